/*
 * Integration tests run the median component through oms3.Run on a three-row CSV in a temporary
 * folder and compare the CSV it writes with the expected medians; after each test any local Rserve
 * server is shut down.
 */
package engr.csu;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import oms3.Run;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.rosuda.REngine.REXP;
import org.rosuda.REngine.Rserve.RConnection;
import org.rosuda.REngine.Rserve.RserveException;

public class medianIT {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopRserve() {
        try {
            // Connects to the default local Rserve port; if nothing is listening, the constructor
            // throws and the exception is swallowed.
            new RConnection().shutdown();
        } catch (RserveException e) {
            // already shut down by median
        }
    }

    private String[] args() throws Exception {
        Path table = folder.getRoot().toPath().resolve("flow.csv");
        // Only flow and depth are numeric: flow sorts to 1,3,10 and depth to 2.5,4,8, giving
        // medians 3 and 4.
        Files.writeString(table, "site,flow,depth\na,1,4\nb,3,2.5\nc,10,8\n");
        // The prefix ends in run1_, so the output file is run1_median.csv.
        return new String[] {"engr.csu.median", "path=" + table, "prefix=" + folder.getRoot() + "/run1_"};
    }

    private void assertMedians() throws Exception {
        assertEquals(List.of("\"column\",\"median\"", "\"flow\",3", "\"depth\",4"),
                Files.readAllLines(folder.getRoot().toPath().resolve("run1_median.csv")));
    }

    @Test
    public void writesTheMedianOfEachNumericColumn() throws Throwable {
        Run.main(args());
        assertMedians();
    }

    @Test
    public void readsTheScriptFromAJarInAFolderWithSpaces() throws Throwable {
        Path jar = folder.newFolder("a b").toPath().resolve("c.jar");
        Files.copy(Path.of(median.class.getProtectionDomain().getCodeSource().getLocation().toURI()), jar);
        URL[] urls = {jar.toUri().toURL(), RConnection.class.getProtectionDomain().getCodeSource().getLocation(),
                REXP.class.getProtectionDomain().getCodeSource().getLocation()};
        // With the platform loader as parent, oms3.Run and median load only from the copied jar in
        // a folder whose name has a space.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            // The cast passes the array as main's single argument instead of spreading it as
            // varargs.
            loader.loadClass("oms3.Run").getMethod("main", String[].class).invoke(null, (Object) args());
        }
        assertMedians();
    }

    @Test(expected = RserveException.class)
    public void aMissingTableThrows() throws Throwable {
        // Run.main rethrows the component's own exception, so JUnit sees the RserveException
        // directly.
        Run.main(new String[] {"engr.csu.median", "path=" + folder.getRoot() + "/none.csv",
                "prefix=" + folder.getRoot() + "/"});
    }
}
