package engr.csu;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import oms3.Run;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.rosuda.REngine.Rserve.RConnection;
import org.rosuda.REngine.Rserve.RserveException;

public class medianIT {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopRserve() {
        try {
            new RConnection().shutdown();
        } catch (RserveException e) {
            // already shut down by median
        }
    }

    @Test
    public void writesTheMedianOfEachNumericColumn() throws Throwable {
        Path table = folder.getRoot().toPath().resolve("flow.csv");
        Files.writeString(table, "site,flow,depth\na,1,4\nb,3,2.5\nc,10,8\n");
        String prefix = folder.getRoot() + "/run1_";
        Run.main(new String[] {"engr.csu.median", "path=" + table, "prefix=" + prefix});
        assertEquals(List.of("\"column\",\"median\"", "\"flow\",3", "\"depth\",4"),
                Files.readAllLines(Path.of(prefix + "median.csv")));
    }

    @Test(expected = RserveException.class)
    public void aMissingTableThrows() throws Throwable {
        Run.main(new String[] {"engr.csu.median", "path=" + folder.getRoot() + "/none.csv",
                "prefix=" + folder.getRoot() + "/"});
    }
}
