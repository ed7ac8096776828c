package oracle.sysman.emSDK.core.util.jdk;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.annotations.Test;

/**
 * Runs the buffer's self-check as bin/run starts it: each case prints its kept head, the " ... "
 * where characters were dropped, and its tail; a case that goes wrong is printed on standard error.
 */
public class BoundedStringBufferTest
{
  @Test
  public void mainKeepsHeadAndTailOfEachCase()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream oldOut = System.out;
    PrintStream oldErr = System.err;
    System.setOut(new PrintStream(out, true));
    System.setErr(new PrintStream(err, true));
    try
    {
      BoundedStringBuffer.main(new String[0]);
    }
    finally
    {
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    assertEquals(err.toString(), "");
    assertEquals(out.toString().trim().split("\\R"), new String[] {
      "A[80] .[3] C[140]D[20]",
      "A[70]B[10] .[3] B[5]C[135]D[20]",
      "A[70]B[20]C[105]D[20]",
      "A[70]B[10] .[3] B[10]C[105]D[20]",
      "A[80] .[3] C[60]D[20]E[20]" });
  }

  /**
   * A tail that exactly fills a chunk is kept when the next append overflows part of it, and no
   * " ... " is shown while nothing was dropped.
   */
  @Test
  public void tailFilledExactlyKeepsItsNewestPart()
  {
    BoundedStringBuffer buf = new BoundedStringBuffer(4, 4);
    buf.append("AAAA");
    buf.append("BBBB");
    buf.append("CCCCCC");
    assertEquals(buf.toString(), "AAAA ... BBCCCCCC");

    buf = new BoundedStringBuffer(4, 4);
    buf.append("AAAA");
    buf.append("BBBB");
    buf.append("CC");
    assertEquals(buf.toString(), "AAAABBBBCC");
  }
}
