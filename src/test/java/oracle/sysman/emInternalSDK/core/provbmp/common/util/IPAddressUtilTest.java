package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class IPAddressUtilTest
{
  /** The program prints the PXE file names of the subnet 10.10.0.0/28: the one prefix 0A0A000. */
  @Test
  public void mainPrintsThePxeFileNamesOfItsSubnet() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      IPAddressUtil.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    assertTrue(buf.toString().trim().endsWith("[0A0A000]"), buf.toString());
  }

  /**
   * A range whose start ends in F in the last differing digit but one (0A0A0AF3..0A0A0B10) is
   * covered once, address by address up to 0A0A0AFF, then 0A0A0B0 and 0A0A0B10.
   */
  @Test
  public void rangeAcrossADigitIsCoveredOnce() throws Exception
  {
    assertEquals(IPAddressUtil.getPxeFileNamesForARange("10.10.10.243", "10.10.11.16"),
                 Arrays.asList("0A0A0AF3", "0A0A0AF4", "0A0A0AF5", "0A0A0AF6", "0A0A0AF7", "0A0A0AF8", "0A0A0AF9",
                               "0A0A0AFA", "0A0A0AFB", "0A0A0AFC", "0A0A0AFD", "0A0A0AFE", "0A0A0AFF", "0A0A0B10",
                               "0A0A0B0"));
  }
}
