package oracle.sysman.ccr.diagnostic.common;

import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.exception.SRFormatException;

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

  /**
   * Checks that the service request number is digits, which dots or dashes may separate.
   *
   * @throws SRFormatException when it is not
   */
  public static void validateSRFormat(String srNumber, String packageName) throws SRFormatException
  {
    if (srNumber == null || !srNumber.matches("[0-9]+([.-][0-9]+)*"))
      throw new SRFormatException(prefixMsg(MessageBundle.getInstance(UploaderMsgID.FACILITY)
                                              .getMessage(UploaderMsgID.SR_FORMAT_ERR, false, new Object[] { srNumber }),
                                            srNumber, packageName));
  }
}
