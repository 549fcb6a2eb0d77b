// Stand-in for Firebase Remote Config's component (firebase-config is not served here): only the
// type that performance monitoring is handed a provider of.
package com.google.firebase.remoteconfig;

public final class RemoteConfigComponent {
}
