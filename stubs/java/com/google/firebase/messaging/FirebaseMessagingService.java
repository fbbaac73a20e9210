/* Stand-in for Firebase Messaging's FirebaseMessagingService (served only for AndroidX): a plain service that push messages would reach; there is no push service here. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
