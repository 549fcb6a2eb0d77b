package app.perf;

import app.core.AppComponent;
import app.logging.AppLogger;
import app.startup.StartupRegistry;

/**
 * Startup listener whose only work is to load PerfComponent and resolve it through the app
 * component.
 */
public final class PerfStartupCallback implements StartupRegistry.Listener {
	@Override
	public final void onStartup() {
		// Reading the static logger loads PerfComponent before the instance is fetched
		AppLogger logger = PerfComponent.logger;
		AppComponent app = AppComponent.getInstance();

		PerfComponent perf = app.get(PerfComponent.class);
	}
}
