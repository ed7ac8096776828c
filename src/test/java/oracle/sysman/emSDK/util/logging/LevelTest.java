/*
 * Checks how Level parses a message type with a sublevel into a Level, and that Logger's
 * convenience methods all reach logp with their parameters and throwable.
 */
package oracle.sysman.emSDK.util.logging;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;

/** Levels as the repository's log tables keep them, and the logger's one path for its calls. */
public class LevelTest
{
  @Test
  public void typeAndSubLevelGiveTheNearestLevelOfTheType()
  {
    // TRACE:16 and TRACE:20 both resolve to FINER.
    assertSame(Level.parse("TRACE:16"), Level.FINER);
    assertSame(Level.parse("TRACE:20"), Level.FINER);
    assertSame(Level.parse("NOTIFICATION:1"), Level.INFO);
    assertSame(Level.parse("ERROR:1"), Level.SEVERE);
    // An unknown message type gives OFF.
    assertSame(Level.parse("UNKNOWN:1"), Level.OFF);
    // A plain level name is also accepted, here in lower case.
    assertSame(Level.parse("finest"), Level.FINEST);
    assertEquals(Level.WARNING.getMessageType().intValue(), MessageType.WARNING.intValue());
  }

  @Test
  public void everyCallReachesLogpWithItsParametersAndThrowable()
  {
    final List<String> calls = new ArrayList<String>();
    // Only logp is overridden, so each call below is recorded only if it is routed through logp.
    Logger log = new Logger()
    {
      public void logp(Level level, String sourceClass, String sourceMethod, String msg,
                       Object[] params, Throwable thrown)
      {
        // Each call is recorded as its level, its unformatted message, its parameter count, and
        // its throwable's message or "-".
        calls.add(level + " " + msg + " " + (params == null ? 0 : params.length) + " "
                  + (thrown == null ? "-" : thrown.getMessage()));
      }
    };
    // A single parameter arrives as an array of one.
    log.warning("w {0}", "one");
    log.info("i {0} {1}", new Object[] { "a", "b" });
    // A throwable with no parameters gives a count of 0.
    log.fine("f", new IllegalStateException("boom"));
    // incident logs at INCIDENT with the message id as its message.
    log.incident("EM-1", new Object[] { "x" }, new RuntimeException("cause"));
    assertEquals(calls.toString(),
                 "[WARNING w {0} 1 -, INFO i {0} {1} 2 -, FINE f 0 boom, INCIDENT EM-1 1 cause]");
  }
}
