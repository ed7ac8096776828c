/*
 * Supplies the English texts for the SOAP test exception keys as a ListResourceBundle.
 * ResourceBundle lookups by key reach this table through getContents, and each key comes from
 * SoapTestExceptionMsgID.
 */
package oracle.sysman.emInternalSDK.webservices.msg;

import java.util.ListResourceBundle;

public class SoapTestExceptionMsg extends ListResourceBundle
{
  /**
   * Each row is a {key, text} pair. ListResourceBundle rejects a null key or value with
   * NullPointerException, and if a key repeats, the later row replaces the earlier one. No text
   * here takes a {0} argument.
   */
  private static final Object[][] contents = 
  {
   { SoapTestExceptionMsgID.NULL_WSDL,     "Parsed WSDL model is null." },
   { SoapTestExceptionMsgID.NO_OPMSG,      "No Output Message for Operation" },
   { SoapTestExceptionMsgID.NULL_MSG,      "Response message is NULL" },
   { SoapTestExceptionMsgID.NOSTRESSPARAMS,
    "Stress test parameters are undefined. Please specify number of threads, " + 
        "number of loops per thread and delay between iterations. " },
   { SoapTestExceptionMsgID.NO_RQSTMSG,    "No Request Message specified" },
   { SoapTestExceptionMsgID.NOTANY,        "Complex type is not of type xs:any" },
   { SoapTestExceptionMsgID.BADPOLREFS,    
     "The list of policy categories does not match the " + 
     "corresponding list of URIs. The two lists are either not the same " + 
     "size - or one of them is null." },
  { SoapTestExceptionMsgID.NOWIREREQ, "Wire Request is unavailable" },
  { SoapTestExceptionMsgID.NOAPPREQ, "Wire requests do not contain Application request!" },
  { SoapTestExceptionMsgID.EOS, "Unexpected end of stream before end of headers" },
  { SoapTestExceptionMsgID.HDRMISS, "Required HTTP header line missing from stream" },
  { SoapTestExceptionMsgID.INVALHDR, "Invalid Header received" },
  { SoapTestExceptionMsgID.INVALCMD, "Invalid Command line received" },
  { SoapTestExceptionMsgID.INVALSTA, "Invalid Status line received" },
  { SoapTestExceptionMsgID.NOCHAN, "Cannot intercept channels" }
  };


  /**
   * Returns the static message table "contents". 
   */
  @Override
  public Object[][] getContents ()
  {
    // This returns the shared static array itself, so a caller that changes it changes the
    // bundle's source rows.
    return contents;
  }
}
