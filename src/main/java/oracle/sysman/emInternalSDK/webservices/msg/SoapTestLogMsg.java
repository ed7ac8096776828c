/*
 * Supplies the English log texts for the EM-004nn message ids as a ListResourceBundle, keyed by
 * the constants in SoapTestLogMsgID. Some texts take a {0} argument in MessageFormat style, which
 * callers fill with a reason, a thread result or an HTTP status code.
 */
package oracle.sysman.emInternalSDK.webservices.msg;

import java.util.ListResourceBundle;

public class SoapTestLogMsg extends ListResourceBundle
{
  /**
   * Rows for EM_00406, EM_00408 and EM_00412 contain a {0} placeholder. The other texts are fixed.
   * Adjacent string parts are joined exactly as written, with no separator added between them.
   */
  private static final Object[][] contents = 
  {
      {SoapTestLogMsgID.EM_00401,
       "Failed to initialize WSDL Parser Factory." + 
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00402,
       "Failed to create OperationInfo object." + 
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00403,
       "Failed to set operation arguments." + 
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00404,
       "Failed to create Request Soap Message." + 
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00405,
       "Invocation of operation using SAAJ failed." + 
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00406,
       "Invocation of operation using SAAJ failed. Reason: {0}." +
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00407,
       "SOAP Response could not be de-serialized back into MDDS." + 
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00408,
       "Stress test iteration resulted in an error." + 
           "Thread Result = \n {0}" },
          
      {SoapTestLogMsgID.EM_00409,
       "Dispatch.invoke failed." +
           "Exception stack trace written to trace file." },
          
      {SoapTestLogMsgID.EM_00410,
       "Synchronous getWireRequest failed." +
           "Exception stack trace written to trace file." },

      {SoapTestLogMsgID.EM_00411,
       "Synchronous getWireRequest succeeded," + 
           " but No Application requests found in message queue."},          
          
      {SoapTestLogMsgID.EM_00412,
       "Unexpected REST/HTTP response code: {0}. "
         },

      { SoapTestLogMsgID.OJDL, SoapTestLogMsgID.OJDL}
  };


  /**
   * Returns the static message table "contents". 
   */
  @Override
  public Object[][] getContents ()
  {
    // This returns the shared static array itself, not a copy.
    return contents;
  }
}
