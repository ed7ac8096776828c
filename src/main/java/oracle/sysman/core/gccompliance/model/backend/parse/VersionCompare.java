package oracle.sysman.core.gccompliance.model.backend.parse;

import java.math.BigInteger;

import oracle.sysman.emSDK.util.logging.Logger;

public class VersionCompare
{
  private static Logger log = Logger.getLogger(VersionCompare.class);
  
  /**
   * Returns the sign of changeListVersion minus currentVersion, so a positive result means the
   * change list is newer. Both strings are compared dot segment by dot segment as integers,
   * with missing segments counting as zero.
   */
  public static int compare(String currentVersion, String changeListVersion)
  {
    String[] currentParts = currentVersion.split("\\.");
    String[] changeListParts = changeListVersion.split("\\.");
    int result = 0;
    for (int i = 0; result == 0 && i < Math.max(currentParts.length, changeListParts.length); i++)
    {
      result = segment(changeListParts, i).compareTo(segment(currentParts, i));
    }
    log.fine("VersionCompare : currentVersion: " + currentVersion + " changeListVersion: " + changeListVersion + " compare: " + result);
    return result;
  }

  private static BigInteger segment(String[] parts, int i)
  {
    return (i < parts.length && parts[i].length() > 0) ? new BigInteger(parts[i]) : BigInteger.ZERO;
  }
 
  /**
   * Left-pads each one-character dot segment with a zero, so "1.2.10" becomes "010210". Longer
   * segments are kept as they are.
   */
  private static String padVersion(String version)
  {
    StringBuffer sb = new StringBuffer("");
    String[] padding = version.split("\\.");
    for (String pad : padding)
    {
      if (pad.length() == 1) 
      {
	sb.append("0" + pad);
      } 
      else 
      {
	sb.append(pad);
      }
    }
    return sb.toString();
  }
}
