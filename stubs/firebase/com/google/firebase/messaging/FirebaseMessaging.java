/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, compiled into the app from stubs/.
 * The real push service (Google Play services on the device and Google's servers) cannot run
 * here; this one hands out a push token made once per app process, as a completed Task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private final String token = UUID.randomUUID().toString();

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public Task<String> getToken() {
    return Tasks.forResult(token);
  }
}
