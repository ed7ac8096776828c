/*
 * Holds the string keys for SoapTestExceptionMsg, and each value equals its constant's name.
 * Interface fields are implicitly public static final.
 */
package oracle.sysman.emInternalSDK.webservices.msg;

/**
 * Message keys for the SoapTestExceptionMsg resource bundle.
 */
public interface SoapTestExceptionMsgID
{
  /**
   * Every key here must have a row in SoapTestExceptionMsg, or getString on the bundle throws
   * MissingResourceException. All fifteen keys are currently listed there.
   */
  public static final String NULL_WSDL =     "NULL_WSDL";
  public static final String NO_OPMSG =      "NO_OPMSG";
  public static final String NO_RQSTMSG =    "NO_RQSTMSG";
  public static final String NOTANY =        "NOTANY";

  public static final String NULL_MSG =      "NULL_MSG";
  public static final String NOSTRESSPARAMS ="NOSTRESSPARAMS";
  public static final String BADPOLREFS =    "BADPOLREFS";

  public static final String NOWIREREQ =     "NOWIREREQ";
  public static final String NOAPPREQ =      "NOAPPREQ";
  public static final String EOS =           "EOS";
  public static final String HDRMISS =       "HDRMISS";
  public static final String INVALHDR =      "INVALHDR";
  public static final String INVALCMD =      "INVALCMD";
  public static final String INVALSTA =      "INVALSTA";
  public static final String NOCHAN =        "NOCHAN";

}
