/*
 * Extends the Firebase messaging service without overriding any callback and holds two static
 * integer type values.
 */
package com.torvonex.videoplayer.ad.online.features.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MxFirebaseMessagingService extends FirebaseMessagingService {

  private static int typeFirst = 0x100001;
  private static int typeSecond = 0x200001;

}
