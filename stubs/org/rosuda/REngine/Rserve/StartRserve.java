// A small working replacement for StartRserve, which the published Rserve client jar lacks:
// it has R start Rserve, which goes on as a daemon on port 6311.
package org.rosuda.REngine.Rserve;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartRserve {

    public static boolean launchRserve(String cmd, String rargs, String rsrvargs, boolean debug) throws InterruptedException {
        List<String> command = new ArrayList<>(List.of(cmd));
        command.addAll(Arrays.asList(rargs.split(" ")));
        command.add("-e");
        command.add("library(Rserve); Rserve(" + (debug ? "TRUE" : "FALSE") + ", args = '" + rsrvargs + "')");
        try {
            // R's output is discarded: the daemon would inherit it and hold it open.
            return new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        } catch (IOException e) {
            return false;
        }
    }
}
