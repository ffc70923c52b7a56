// Stand-in for the geocoding server behind android.location.Geocoder, which can't be had here: a
// Robolectric shadow, registered for every run in src/test/resources/robolectric.properties, that
// answers from a table of places that the run fills with addPlace. It holds no places of its own.
package geocoding;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(Geocoder.class)
public class ShadowGeocoder {

    private static final Map<String, double[]> places = new HashMap<>();

    public static void addPlace(String name, double latitude, double longitude) {
        places.put(name, new double[] {latitude, longitude});
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        double[] place = places.get(locationName);
        if (place != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(place[0]);
            address.setLongitude(place[1]);
            addresses.add(address);
        }
        return addresses;
    }
}
