// Stand-in for Firebase Cloud Messaging (not the real SDK): a received message.
package com.google.firebase.messaging;

public class RemoteMessage {
}
