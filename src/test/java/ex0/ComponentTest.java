/*
 * Runs ex0.Component through oms3.Run with standard output captured and checks that it prints its
 * message, or null when none is set.
 */
package ex0;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oms3.Run;

import org.junit.Test;

public class ComponentTest {

    private String run(String... args) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Run.main(args);
        } finally {
            // Restoring in finally keeps a failing run from leaving System.out redirected for
            // later tests.
            System.setOut(out);
        }
        return printed.toString().trim();
    }

    @Test
    public void printsItsMessageOrNull() throws Throwable {
        assertEquals("hello", run("ex0.Component", "message=hello"));
        assertEquals("null", run("ex0.Component"));
    }
}
