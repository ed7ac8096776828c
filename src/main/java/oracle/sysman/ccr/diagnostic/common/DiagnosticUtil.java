package oracle.sysman.ccr.diagnostic.common;

/**
 * Helpers of the diagnostic uploads.
 */
public class DiagnosticUtil
{
  /**
   * The message prefixed with the service request and the package it is about:
   * "SR NUMBER, PACKAGE: MESSAGE"; a part that is null or empty is left out.
   */
  public static String prefixMsg(String msg, String srNumber, String packageName)
  {
    StringBuffer prefix = new StringBuffer();
    if (srNumber != null && srNumber.length() > 0)
      prefix.append("SR ").append(srNumber);
    if (packageName != null && packageName.length() > 0)
    {
      if (prefix.length() > 0)
        prefix.append(", ");
      prefix.append(packageName);
    }
    return (prefix.length() == 0) ? msg : prefix.append(": ").append(msg).toString();
  }
}
