/*
 * Robolectric tests of MyService that grant fine location, place a GPS fix in the shadow
 * LocationManager and send start commands, then read toasts, notification 0, the latest alert
 * dialog and started activities. startAt sets a fresh position before each command, so one test
 * can step through several positions and check toast counts that add up across them. Positions are
 * chosen around entry 0 of the service's table to probe the 0.04-degree warning distance from
 * every side.
 */
package nicola.pickpockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    // Table entry 0.
    private static final double LAT0 = 41.868805;
    /**
     * Together with LAT0, the centre for the threshold test.
     */
    private static final double LONG0 = 12.631073;

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager locations;
    private ServiceController<MyService> service;

    @Before
    public void setUp() {
        // Granted before the service is created, so reading the last known location does not
        // throw.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Only created here; each startCommand then runs one start command.
        service = Robolectric.buildService(MyService.class, new Intent(app, MyService.class)).create();
    }

    /** Plays Android's part: a start command of MyService at this GPS position. */
    private void startAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The provider must be enabled too, or the fix is not read.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        service.startCommand(0, 1);
    }

    private Notification latestNotification() {
        // Null when nothing was posted with id 0.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
    }

    @Test
    public void warnsNearAPointAndNotFarFromAll() {
        // Far from every entry, so neither a toast nor a notification appears.
        startAt(44.0, 11.0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(latestNotification());

        startAt(41.90, 12.50);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fai Attenzione"));
        assertEquals("Fai Attenzione Ai Borseggiatori!",
                shadowOf(latestNotification()).getContentTitle());
    }

    @Test
    public void theNotificationOpensTheMapScreen() {
        startAt(41.90, 12.50);
        // The last saved intent is the screen the notification opens.
        Intent[] intents = shadowOf(latestNotification().contentIntent).getSavedIntents();
        assertEquals(MapsActivity.class.getName(),
                intents[intents.length - 1].getComponent().getClassName());
    }

    @Test
    public void warnsOnEachSideWithinTheThresholdOnly() {
        // Close to the threshold; 0.028 keeps entries 1 to 9, to the north, more than 0.04 away.
        double[][] offsets = {{-0.039, -0.039}, {-0.039, 0.039}, {0.028, -0.039}, {0.039, 0.039}};
        for (int i = 0; i < offsets.length; i++) {
            startAt(LAT0 + offsets[i][0], LONG0 + offsets[i][1]);
            // Each offset is at most 0.039 from entry 0 on both axes, so each step adds one toast:
            // 1, 2, 3, 4.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        // 0.041 on a single axis is already past the threshold, so both positions leave the count
        // at 4.
        startAt(LAT0 - 0.041, LONG0);
        startAt(LAT0, LONG0 + 0.041);
        assertEquals(offsets.length, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutALocationItOffersTheSettingsAndKeepsThePreviousPosition() {
        startAt(41.90, 12.50);
        int toasts = ShadowToast.shownToastCount();
        // With GPS off and no network provider enabled, no position can be read.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        service.startCommand(0, 2);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // A toast still follows, which the test takes as the earlier position being kept.
        assertTrue(ShadowToast.shownToastCount() > toasts);

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's activity start finish before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }
}
