/*
 * Runs start.PhoneWalk under JUnitCore in a child java process, and passes only when that process
 * exits with 0.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp (start.PhoneWalk). It draws in
 * Robolectric's NATIVE graphics mode and native-lib loads once per JVM, so it runs in a JVM of
 * its own, with this run's class path and settings.
 */
public class PhoneWalkTest {

    @Test
    public void theWalkFromTheStartTakesEachTouchOnAPhone() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The class path, library path and fantasy.backend are copied from this run, and inheritIO
        // puts the child's report on this console.
        Process walk = new ProcessBuilder(Arrays.asList(java, "-Xmx2g", "-cp", System.getProperty("java.class.path"),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-Dfantasy.backend=" + System.getProperty("fantasy.backend"),
                "-Drobolectric.usePreinstrumentedJars=false",
                "org.junit.runner.JUnitCore", "start.PhoneWalk")).inheritIO().start();
        // waitFor blocks until the child ends, and JUnitCore exits with 0 only when every test
        // passed.
        assertEquals("start.PhoneWalk failed (its report is above)", 0, walk.waitFor());
    }
}
