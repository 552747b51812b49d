package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Keeps the stack trace of an uncaught exception as a file in the folder named by the
 * constructor (below the temporary directory, the app's cache on Android), then hands the
 * exception on to the handler that was installed before.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final String dirName;
	private final Thread.UncaughtExceptionHandler previousHandler;

	public CustomizedExceptionHandler(String dirName) {
		this.dirName = dirName;
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		File dir = new File(System.getProperty("java.io.tmpdir"), dirName);
		dir.mkdirs();
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".stacktrace")))) {
			e.printStackTrace(writer);
		} catch (Exception ignored) {
			// Keeping the trace must not hide the crash itself.
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(t, e);
		}
	}
}
