// Stand-in for Firebase Performance Monitoring's transport manager (firebase-perf is not served
// here): the transport a network metric is built for; nothing is sent through it.
package com.google.firebase.perf.transport;

public final class TransportManager {
}
