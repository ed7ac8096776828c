/*
 * Checks the prerequisite kit exception's printed trace and its message lookup. main is run with
 * System.out swapped for a buffer. traceBack writes one level for each chained cause that is
 * itself a kit exception and stops at a cause of another type. getMessage reads the message by id
 * and returns null for an id it does not know.
 */
package oracle.sysman.emSDK.emdrep.emprereqkit;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.annotations.Test;

/**
 * The prerequisite kit's exception: its trace of the calling sequence, each level's message read
 * by id from the kit's message bundle.
 */
public class EMPKExceptionTest
{
  @Test
  public void mainPrintsTraceWithMessageOfId()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // The swap is undone in finally, so a failure in main does not leave System.out redirected.
    System.setOut(new PrintStream(out, true));
    try
    {
      EMPKException.main(new String[0]);
    }
    finally
    {
      System.setOut(old);
    }
    String text = out.toString();
    assertTrue(text.startsWith("Following exception occured in EMPrereqKit\n"), text);
    assertTrue(text.contains("Class/Method: VerifySig/verify\n"), text);
    assertTrue(text.contains("Id          : SECURITY_EXCEPTION\n"), text);
    assertTrue(text.contains("Message     : A security check failed.\n"), text);
  }

  @Test
  public void traceFollowsPreviousKitExceptionsOnly()
  {
    // Its cause is a plain RuntimeException, and its fourth argument, "wallet", appears in its
    // level of the trace.
    EMPKException inner = new EMPKException("SECURITY_EXCEPTION", "Inner", "check", "wallet",
                                            new RuntimeException("foreign"));
    EMPKException outer = new EMPKException("SECURITY_EXCEPTION", "Outer", "run", inner);
    // "|" is written after each trace line, which the contains checks below rely on.
    String text = outer.traceBack("|");
    assertTrue(text.contains("--level 2"), text);
    assertTrue(text.contains("Class/Method: Inner/check|"), text);
    assertTrue(text.contains(": wallet|"), text);
    // The RuntimeException under the inner exception adds no level, so the trace stops at level 2.
    assertFalse(text.contains("--level 3"), text);
    assertEquals(outer.getMessage(), "A security check failed.");
    // An id with no message in the bundle gives a null message.
    assertNull(new EMPKException("NO_SUCH_ID", "C", "m", null).getMessage());
  }
}
