/*
 * A started service that, on each start, reads the device position once and warns the user when it
 * lies near any of 66 fixed points. onCreate fills the parallel lati and longi arrays.
 * onStartCommand gets the position through GPSTracker, then tests every point against a box of
 * 0.04 degrees on each axis. Each hit shows a toast and posts a notification that opens
 * MapsActivity. All hits share notification id 0, so only the last one stays visible.
 */
package nicola.pickpockets;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

public class MyService extends Service {
    /**
     * The size of lati and longi. The loop in onStartCommand runs over all of it, so every index
     * up to 65 must be filled in onCreate.
     */
    int dim_vetto=66;
    /**
     * Parallel arrays: index i of lati and longi together form one point, stored as float and
     * compared in float.
     */
    float[] lati=new float[dim_vetto];
    float[] longi=new float[dim_vetto];
    GPSTracker gps;
    double latitude;

    double longitude;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind; the service is only driven through
        // startService.
        return null;
    }
    @Override
    public void onCreate() {
        // Each line sets one point as a latitude and longitude. onCreate runs before the first
        // onStartCommand, so all 66 indices are filled before the loop reads them.
        lati[0]=41.868805f;longi[0]=12.631073f;
        lati[1]=41.939526f;longi[1]=12.5770445f;
        lati[2]=41.940952f;longi[2]=12.585687f;
        lati[3]=41.939804f;longi[3]=12.578905f;
        lati[4]=41.939594f;longi[4]=12.580872f;
        lati[5]=41.938576f;longi[5]=12.582493f;
        lati[6]=41.937088f;longi[6]=12.582388f;
        lati[7]=41.937570f;longi[7]=12.582938f;
        lati[8]=41.938343f;longi[8]=12.583747f;
        lati[9]=41.937500f;longi[9]=12.584974f;
        lati[10]=41.843452f;longi[10]=12.399319f;
        lati[11]=42.153465f;longi[11]=12.473142f;
        lati[12]=42.152870f;longi[12]=12.475314f;
        lati[13]=41.833775f;longi[13]=12.431055f;
        lati[14]=41.833622f;longi[14]=12.430355f;
        lati[15]=41.890213f;longi[15]=12.490042f;
        lati[16]=41.889280f;longi[16]=12.489885f;
        lati[17]=41.889930f;longi[17]=12.492009f;
        lati[18]=41.890460f;longi[18]=12.489410f;
        lati[19]=41.787530f;longi[19]=12.443389f;
        lati[20]=41.780968f;longi[20]=12.436470f;
        lati[21]=41.780354f;longi[21]=12.436059f;
        lati[22]=41.783936f;longi[22]=12.438973f;
        lati[23]=41.815132f;longi[23]=12.475066f;
        lati[24]=41.813423f;longi[24]=12.467733f;
        lati[25]=41.814080f;longi[25]=12.480135f;
        lati[26]=41.815456f;longi[26]=12.477033f;
        lati[27]=41.722450f;longi[27]=12.255994f;
        lati[28]=41.752216f;longi[28]=12.332245f;
        lati[29]=41.733566f;longi[29]=12.296670f;
        lati[30]=41.791756f;longi[30]=12.380949f;
        lati[31]=41.953323f;longi[31]=12.535864f;
        lati[32]=45.519623f;longi[32]=9.136499f;
        lati[33]=45.519840f;longi[33]=9.141310f;
        lati[34]=45.517982f;longi[34]=9.138316f;
        lati[35]=45.516987f;longi[35]=9.133531f;
        lati[36]=45.516550f;longi[36]=9.140997f;
        lati[37]=45.514805f;longi[37]=9.137925f;
        lati[38]=45.513080f;longi[38]=9.140195f;
        lati[39]=45.510525f;longi[39]=9.135403f;
        lati[40]=45.507698f;longi[40]=9.143743f;
        lati[41]=45.501930f;longi[41]=9.235381f;
        lati[42]=45.520405f;longi[42]=9.171435f;
        lati[43]=45.519836f;longi[43]=9.170542f;
        lati[44]=45.518993f;longi[44]=9.170794f;
        lati[45]=45.518970f;longi[45]=9.168121f;
        lati[46]=45.517006f;longi[46]=9.167576f;
        lati[47]=45.513893f;longi[47]=9.161240f;
        lati[48]=45.511597f;longi[48]=9.168425f;
        lati[49]=45.513557f;longi[49]=9.171791f;
        lati[50]=45.525170f;longi[50]=9.165051f;
        lati[51]=45.527500f;longi[51]=9.161978f;
        lati[52]=45.437870f;longi[52]=9.146603f;
        lati[53]=45.526905f;longi[53]=9.165061f;
        lati[54]=45.503822f;longi[54]=9.169609f;
        lati[55]=45.507545f;longi[55]=9.168375f;
        lati[56]=45.504120f;longi[56]=9.164646f;
        lati[57]=45.504780f;longi[57]=9.179539f;
        lati[58]=45.500603f;longi[58]=9.171296f;
        lati[59]=45.499844f;longi[59]=9.176163f;
        lati[60]=45.501890f;longi[60]=9.1798725f;
        lati[61]=45.500805f;longi[61]=9.183391f;
        lati[62]=45.500416f;longi[62]=9.185588f;
        lati[63]=45.501762f;longi[63]=9.178478f;
        lati[64]=45.496845f;longi[64]=9.175150f;
        lati[65]=45.485893f;longi[65]=9.202094f;

        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new GPSTracker is created on every start; no earlier tracker is kept.
        gps = new GPSTracker(MyService.this);
        // Without a location, latitude and longitude keep the values from the previous start,
        // or 0.0 on the first one, and the comparison below uses those.
        if (gps.canGetLocation()) {


            latitude = gps.getLatitude();
            longitude = gps.getLongitude();


        } else {

            // This only shows the settings prompt; it does not wait for a location fix before the
            // check runs.
            gps.showSettingsAlert();
        }
        // Narrowed to float to match the stored points; float rounding at these magnitudes is a
        // few millionths of a degree, far below the 0.04 tolerance.
        float ilat=(float) latitude;
        float ilong=(float) longitude;
         int I;
        // Each point's signed gap is split into four cases by which side of the device it lies on,
        // so every branch compares a non-negative gap with 0.04 degrees. Example: with the device
        // at 45.5000, 9.1500 and point 32 at 45.5196, 9.1365, the latitude gap is 0.0196 and the
        // longitude gap is 0.0135; both pass, so a warning fires. One pass can warn several times
        // if several points are close.
        for(I=0;I<dim_vetto;I++) {
            if(lati[I]>=ilat) {

                // The point is at or above the device latitude, by at most 0.04 degrees.
                if (lati[I]-ilat <= 0.04) {
                    if(longi[I]>=ilong) {
                    if (longi[I]-ilong <= 0.04) {
                        // This branch's toast has no distance figures; the other three append the
                        // signed gaps ilat minus lati and ilong minus longi.
                        Toast.makeText(getApplicationContext(), "Fai Attenzione\nQua potresti trovare\nDei Borseggiatori", Toast.LENGTH_LONG).show();

                        // Crea una Notifica di Avviso
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(MyService.this);
                        mBuilder.setSmallIcon(R.drawable.sf);
                        mBuilder.setContentTitle("Fai Attenzione Ai Borseggiatori!");

                        // Tapping the notification opens MapsActivity, with its parent stack
                        // rebuilt by TaskStackBuilder.
                        Intent resultIntent = new Intent(this, MapsActivity.class);

                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyService.this);

                        stackBuilder.addParentStack(MapsActivity.class);

                        stackBuilder.addNextIntent(resultIntent);
                        // Request code 0 with FLAG_UPDATE_CURRENT makes every hit reuse one
                        // pending intent, updating it rather than creating another.
                        PendingIntent resultPendingIntent =
                                stackBuilder.getPendingIntent(
                                        0,
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                );
                        mBuilder.setContentIntent(resultPendingIntent);
                        NotificationManager mNotificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Every branch and every hit uses id 0, so each new notification replaces
                        // the previous one.
                        mNotificationManager.notify(0, mBuilder.build());
                        }
                    }
                    else {
                        // The point lies at a lower longitude, so the gap is taken as ilong minus
                        // longi to stay non-negative.
                        if (ilong-longi[I] <= 0.04) {


                        Toast.makeText(getApplicationContext(), "Fai Attenzione\nQua potresti trovare\nDei Borseggiatori"+(ilat-lati[I])+"\n"+(ilong-longi[I]), Toast.LENGTH_LONG).show();



                        // Crea una Notifica di Avviso
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(MyService.this);
                        mBuilder.setSmallIcon(R.drawable.sf);
                        mBuilder.setContentTitle("Fai Attenzione Ai Borseggiatori!");

                        Intent resultIntent = new Intent(this, MapsActivity.class);

                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyService.this);

                        stackBuilder.addParentStack(MapsActivity.class);

                        stackBuilder.addNextIntent(resultIntent);
                        PendingIntent resultPendingIntent =
                                stackBuilder.getPendingIntent(
                                        0,
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                );
                        mBuilder.setContentIntent(resultPendingIntent);
                        NotificationManager mNotificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.notify(0, mBuilder.build());
                        }
                    }
                }
            }
            else{
                // The point lies below the device latitude; the same longitude split follows as in
                // the branch above.
                if (ilat-lati[I] <= 0.04) {
                    if(longi[I]>=ilong) {
                        if (longi[I]-ilong <= 0.04) {
                            Toast.makeText(getApplicationContext(), "Fai Attenzione\nQua potresti trovare\nDei Borseggiatori"+(ilat-lati[I])+"\n"+(ilong-longi[I]), Toast.LENGTH_LONG).show();


                            // Crea una Notifica di Avviso
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(MyService.this);
                            mBuilder.setSmallIcon(R.drawable.sf);
                            mBuilder.setContentTitle("Fai Attenzione Ai Borseggiatori!");

                            Intent resultIntent = new Intent(this, MapsActivity.class);

                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyService.this);

                            stackBuilder.addParentStack(MapsActivity.class);

                            stackBuilder.addNextIntent(resultIntent);
                            PendingIntent resultPendingIntent =
                                    stackBuilder.getPendingIntent(
                                            0,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );
                            mBuilder.setContentIntent(resultPendingIntent);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(0, mBuilder.build());
                        }
                    }
                    else {
                        if (ilong-longi[I] <= 0.04) {

                            Toast.makeText(getApplicationContext(), "Fai Attenzione\nQua potresti trovare\nDei Borseggiatori"+(ilat-lati[I])+"\n"+(ilong-longi[I]), Toast.LENGTH_LONG).show();


                            // Crea una Notifica di Avviso
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(MyService.this);
                            mBuilder.setSmallIcon(R.drawable.sf);
                            mBuilder.setContentTitle("Fai Attenzione Ai Borseggiatori!");

                            Intent resultIntent = new Intent(this, MapsActivity.class);

                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyService.this);

                            stackBuilder.addParentStack(MapsActivity.class);

                            stackBuilder.addNextIntent(resultIntent);
                            PendingIntent resultPendingIntent =
                                    stackBuilder.getPendingIntent(
                                            0,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );
                            mBuilder.setContentIntent(resultPendingIntent);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(0, mBuilder.build());
                        }
                    }
                }
            }
        }
        // START_STICKY asks Android to recreate the service after it is killed. It is then
        // restarted with a null intent, which this method never reads, so the check simply runs
        // again.
        return Service.START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();


    }

}
