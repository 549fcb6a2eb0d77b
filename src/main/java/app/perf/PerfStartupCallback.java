package app.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.logging.AndroidLogger;

/**
 * Cold-start callback whose only work is to load FirebasePerformance and resolve it through the app
 * component.
 */
public final class PerfStartupCallback implements AppStateMonitor.AppColdStartCallback {
	@Override
	public final void onAppColdStart() {
		// Reading the static logger loads FirebasePerformance before the instance is fetched
		AndroidLogger logger = FirebasePerformance.logger;
		FirebaseApp app = FirebaseApp.getInstance();

		FirebasePerformance perf = app.get(FirebasePerformance.class);
	}
}
