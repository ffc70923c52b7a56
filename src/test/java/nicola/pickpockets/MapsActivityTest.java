/*
 * Robolectric tests that start MapsActivity and read the GoogleMap it draws on, the ShadowGeocoder
 * place table, toasts, the keyboard and started services, to check its markers, camera moves,
 * searches, interstitial ad requests, location layer and service starts. A test fills the geocoder
 * table before the activity launches, since the launch markers are looked up then. mapOf and
 * startedServices both drain a queue, the main looper and the started-service list, so each call
 * sees only what happened since the previous one.
 */
package nicola.pickpockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import geocoding.ShadowGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Set by the callback in mapOf; a second call in the same test overwrites it with the new
     * activity's map.
     */
    private GoogleMap readyMap;

    /**
     * getMapAsync only posts the callback to the main looper, so without the idle call readyMap
     * would not yet be set on return. The fragment holds a single GoogleMap, so this is the same
     * object the activity adds markers to.
     */
    private GoogleMap mapOf(MapsActivity activity) {
        SupportMapFragment fragment =
                (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                readyMap = googleMap;
            }
        });
        ShadowLooper.idleMainLooper();
        return readyMap;
    }

    /**
     * getNextStartedService removes each intent it returns, so the loop empties the list and a
     * later call counts only newer starts; any service other than MyService fails the test.
     */
    private int startedServices() {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; count++) {
            assertEquals(MyService.class.getName(), i.getComponent().getClassName());
        }
        return count;
    }

    /**
     * Relies on the search trigger being the child at index 1 of the address field's parent.
     */
    private void search(MapsActivity activity, String text) {
        EditText field = activity.findViewById(R.id.TFaddress);
        field.setText(text);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
    }

    @Test
    public void launchMarksTheKnownPlacesAndStartsTheService() {
        // The geocoder matches names exactly, so the activity must ask with these strings, the
        // missing space after the comma included.
        ShadowGeocoder.addPlace("Roma, Colosseo", 41.8902, 12.4922);
        ShadowGeocoder.addPlace("Milano,Stazione Centrale", 45.4862, 9.2045);
        GoogleMap map = mapOf(Robolectric.setupActivity(MapsActivity.class));

        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // Marker order follows the order of addMarker calls.
        assertEquals(List.of("Roma, Colosseo", "Milano,Stazione Centrale"), titles);
        assertEquals(45.4862, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        // onResume and onMapReady each start it.
        assertEquals(2, startedServices());
    }

    @Test
    public void searchMarksTheCityAndMovesTheCamera() {
        ShadowGeocoder.addPlace("Roma", 41.9028, 12.4964);
        MapsActivity activity = Robolectric.setupActivity(MapsActivity.class);
        GoogleMap map = mapOf(activity);
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Launch markers come first, so a search's marker lands at index before.
        int before = map.getMarkers().size();

        search(activity, "Roma");
        MarkerOptions marker = map.getMarkers().get(before);
        assertEquals("Roma", marker.getTitle());
        assertEquals(41.9028, marker.getPosition().latitude, 1e-9);
        assertEquals(12.4964, map.getCameraTarget().longitude, 1e-9);

        // A name missing from the table gets an empty address list, so no marker is added.
        search(activity, "Atlantide");
        assertEquals(before + 1, map.getMarkers().size());

        // The keyboard is shown first so the last assert proves that even an empty search hides
        // it.
        imm.showSoftInput(activity.findViewById(R.id.TFaddress), 0);
        search(activity, "");
        assertEquals("Inserisci una città", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, map.getMarkers().size());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void anAdIsShownAtEachSearchAndAFreshOneRequestedAfterItCloses() {
        MapsActivity activity = Robolectric.setupActivity(MapsActivity.class);
        // One request is made at launch.
        assertEquals(1, activity.mInterstitialAd.getRequestCount());

        // The load posted at launch has already completed, so an ad is ready before the first
        // search.
        assertTrue(activity.mInterstitialAd.isLoaded());

        // show() uses the ready ad and calls onAdClosed, which brings the count from 1 to 2 while
        // loaded stays false.
        search(activity, "Atlantide");
        // The ready ad is shown, and closing it requests the next one.
        assertEquals(2, activity.mInterstitialAd.getRequestCount());
        // Runs the posted load; its request number equals the count, so the ad becomes ready.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void myLocationLayerNeedsALocationPermission() {
        // With no location permission granted the layer stays off.
        assertFalse(mapOf(Robolectric.setupActivity(MapsActivity.class)).isMyLocationEnabled());

        // The coarse permission alone is enough for the next activity.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(mapOf(Robolectric.setupActivity(MapsActivity.class)).isMyLocationEnabled());
    }

    @Test
    public void pauseAndResumeStartTheServiceAgain() {
        ActivityController<MapsActivity> controller =
                Robolectric.buildActivity(MapsActivity.class).setup();
        // Drains the starts made by setup so the counts below cover pause and resume only.
        startedServices();

        controller.pause();
        assertEquals(1, startedServices());
        controller.resume();
        assertEquals(1, startedServices());
    }
}
