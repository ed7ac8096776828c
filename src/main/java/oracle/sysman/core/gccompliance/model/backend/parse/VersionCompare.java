package oracle.sysman.core.gccompliance.model.backend.parse;

import java.math.BigInteger;

import oracle.sysman.emSDK.util.logging.Logger;

public class VersionCompare
{
  private static Logger log = Logger.getLogger(VersionCompare.class);
  
  /**
   * Returns the sign of changeListVersion minus currentVersion, so a positive result means the
   * change list is newer. Both strings are padded and stripped of dots, then compared as whole
   * integers.
   */
  public static int compare(String currentVersion, String changeListVersion)
  {
    currentVersion = padVersion(currentVersion);
    changeListVersion = padVersion(changeListVersion);
    BigInteger changeListVersionNum = new BigInteger(changeListVersion.replaceAll("\\.", ""));
    BigInteger currentVersionNum = new BigInteger(currentVersion.replaceAll("\\.", ""));
    log.fine("VersionCompare : currentVersion: " + currentVersionNum + " changeListVersion: " + changeListVersionNum + " compare: " + changeListVersionNum.compareTo(currentVersionNum));
    return changeListVersionNum.compareTo(currentVersionNum);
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
