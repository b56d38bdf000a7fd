// Part of the replacement backend (stubs/server): a JUnit listener that surefire loads once per test
// JVM; it brings the backend up before the first test and down when the JVM ends.
package tutorserver;

import java.io.IOException;

import org.junit.runner.notification.RunListener;

public final class ServerListener extends RunListener {

    public ServerListener() throws IOException {
        TutorServer.start();
        Runtime.getRuntime().addShutdownHook(new Thread(TutorServer::stop));
    }
}
