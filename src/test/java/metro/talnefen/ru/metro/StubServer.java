package metro.talnefen.ru.metro;

import java.io.IOException;
import java.nio.file.Path;

import ru.talnefen.metro.stubs.UpdateServer;

/** Starts the stub update server over stubs/data once per test JVM and points the app at it. */
public final class StubServer {
    private StubServer() {
    }

    public static synchronized void start() throws IOException {
        if (System.getProperty("metro.api.url") == null) {
            String url = "http://127.0.0.1:" + UpdateServer.start(Path.of("stubs/data"), 0).getAddress().getPort() + "/";
            System.setProperty("metro.api.url", url);
            System.setProperty("metro.schedule.url", url + "schedule.html");
        }
    }
}
