/*
 * Shows a map, marks a fixed list of place names on it by geocoding them, lets the user search for
 * a typed place, and shows interstitial ads. onCreate asks for the map asynchronously and sets up
 * the ad. The map arrives later in onMapReady, which stores it in mMap, starts MyService and drops
 * a marker for each listed place whose lookup succeeds. onSearch is the layout's click handler (it
 * takes a View). It geocodes the text field, shows an ad, and marks the first match, so it relies
 * on mMap already having been set by onMapReady. MyService is started again from onMapReady,
 * onPause and onResume, and each start gives the service one more onStartCommand.
 */
package nicola.pickpockets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {


    /**
     * Assigned only in onMapReady, so it stays null until the map is ready.
     */
    private GoogleMap mMap;
    /**
     * A single interstitial is reused for every show, and the listener set in onCreate reloads it
     * after each close.
     */
    InterstitialAd mInterstitialAd;
    GPSTracker gps;
    double latitude;
    double longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Returns at once; the map is delivered later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading the next ad as soon as one is closed keeps an ad ready for the following search.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // The first load, so that an ad may already be ready by the first search.
        requestNewInterstitial();

    }
    /**
     * Starts loading a fresh ad into mInterstitialAd; whether it has finished is checked later
     * through isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Empty text only shows a toast. Any other text is looked up for at most one address, an ad is
     * shown or requested, and the first match is marked and centred. The keyboard is hidden in
     * both cases.
     */
    public void onSearch(View view) {
        EditText location_tf = findViewById(R.id.TFaddress);
        String location = location_tf.getText().toString();
        // Stays null when the text is empty or the lookup throws, which the marker step below
        // checks for.
        List<Address> addressList = null;

        if (location.equals("")){
            Toast.makeText(getApplicationContext(), "Inserisci una città", Toast.LENGTH_LONG).show();
        }

        if (!location.equals("")) {
            Geocoder geocoder = new Geocoder(this);
            try {
                // Asks for at most one result. An IOException, for example when the geocoder
                // service cannot be reached, leaves addressList null.
                addressList = geocoder.getFromLocationName(location, 1);

            } catch (IOException e) {
                e.printStackTrace();
            }
                    // The ad step runs for every non-empty search, whether or not the lookup found
                    // anything.
                    if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();

                    } else {

                        AdRequest adRequest = new AdRequest.Builder()

                                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")

                                .build();

                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.show();
                    }


            // Geocoding may fail or find nothing for the typed place
            if (addressList != null && !addressList.isEmpty()) {
                   Address address = addressList.get(0);


            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

            // Each search adds a new marker titled with the typed text; earlier markers stay on
            // the map.
            mMap.addMarker(new MarkerOptions().position(latLng).title(location));
            mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }


        }
        // Runs for empty and non-empty input alike, closing the keyboard opened by the text field.
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(location_tf.getWindowToken(), 0);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Starts MyService so a proximity check runs as soon as the map is up.
        Intent intent = new Intent(MapsActivity.this, MyService.class);
        startService(intent);
        gps = new GPSTracker(MapsActivity.this);
        mMap = googleMap;

            int i;
            // n must equal the number of entries filled below; indices 0 through 47 are all set,
            // so the loop reads no unset slot.
            int n=48;
            String[] places = new String[n];
            // Roma
            places[0] = "Roma,Quartiere San Basilio";
            places[1] = "Roma,Quartiere Tor Bella Monaca";
            places[2] = "Roma,Quartiere Corviale";
            places[3] = "Roma,Quartiere Trullo";
            places[4] = "Roma,Quartiere Magliana";
            places[5] = "Roma, Colosseo";
            places[6] = "Roma,Quartiere Spinaceto";
            places[7] = "Roma,Quartiere Laurentino 38";
            places[8] = "Roma,Quartiere Ostia";
            places[9] = "Roma,Quartiere Vigne Nuove ";
            //Milano
            places[10] = "Milano,Via Longarone";
            places[11] = "Milano,Via Carlo Amoretti";
            places[12] = "Milano,Via Luigi Capuana";
            places[13] = "Milano,Via Sebastiano Satta";
            places[14] = "Milano,Via Michele Lessona";
            places[15] = "Milano,Via Cesare Pascarella";
            places[16] = "Milano,Via Privata Trilussa";
            places[17] = "Milano,Via Arturo Graf";
            places[18] = "Milano,Via Eritrea";
            places[19] = "Milano,Via Porretta";
            places[20] = "Milano,Via Padova";
            places[21] = "Milano,Quartiere Quarto Oggiaro";
            places[22]="Milano,Quartiere Affori";
            places[23]="Milano,Via Iseo";
            places[24]="Milano,Via Gaeta";
            places[25]="Milano,Via George Sand";
            places[26]="Milano,Via Alessandro Astesani";
            places[27]="Milano,Viale Affori";
            places[28]="Milano,Via Ernesto Teodoro Moneta";
            places[29]="Milano,Via Enrico Cialdini";
            places[30]="Milano,Affori Centro";
            places[31]="Milano,Quartiere Comasina";
            places[32]="Milano,Via Gerolamo Forni";
            places[33]="Milano,Via Comasina";
            places[34]="Milano,Via Salerni";
            places[35]="Milano,Viale Rubicone";
            places[36]="Milano,Quartiere Dergano";
            places[37]="Milano,Via Cevedale";
            places[38]="Milano,Via Giuseppe Candiani";
            places[39]="Milano,Via Cannero";
            places[40]="Milano,Via Caianello";
            places[41]="Milano,Via Livigno";
            places[42]="Milano,Via Carlo Imbonati";
            places[43]="Milano,Via Benigno Crespi";
            places[44]="Milano,Via Valassina";
            places[45]="Milano,Via Legnone";
            places[46]="Milano,Viale Edoardo Jenner";
            places[47]="Milano,Stazione Centrale";
            // The names are geocoded one after another. A failed or empty lookup just skips that
            // marker, so the map may show fewer than 48 of them.
            for(i=0;i<n;i++) {
                List<Address> addressList = null;
                if (places[i] != null || !places[i].equals("")) {
                    Geocoder geocoder = new Geocoder(this);
                    try {
                        addressList = geocoder.getFromLocationName(places[i], 1);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    if (addressList != null && !addressList.isEmpty()) {
                    Address address = addressList.get(0);

                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

                    mMap.addMarker(new MarkerOptions().position(latLng).title(places[i]));
                    }


                }
            }
            // setMyLocationEnabled needs one of the two location permissions, so the own-location
            // layer is only turned on when fine or coarse location is already granted; this check
            // does not request either permission.
            if (ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
        }






    @Override
    protected void onPause() {
        super.onPause();

        // onPause and onResume each start MyService again. If it is already running, Android
        // delivers one more onStartCommand, which reruns the location check.
        Intent intent = new Intent(MapsActivity.this, MyService.class);
        startService(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = new Intent(MapsActivity.this, MyService.class);
        startService(intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

}
