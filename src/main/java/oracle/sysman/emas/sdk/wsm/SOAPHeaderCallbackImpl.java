package oracle.sysman.emas.sdk.wsm;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPHeaderElement;

/**
 * Default implementation of Fusion Middleware's SOAPHeaderCallback interface
 */
public class SOAPHeaderCallbackImpl implements SOAPHeaderCallback 
{
   public SOAPHeaderCallbackImpl()
   {
   }

   public SOAPHeaderElement addConversationHeader() throws Exception 
   {
      // Version 1 selects SOAP 1.1, so this is the SOAP 1.1 default.
      return addConversationHeader(1);
   }

   public SOAPHeaderElement addConversationHeader(int soapVersion) throws Exception
   {
      // No header is added; only a message factory for the requested protocol is created.
      String soapVersionStr = null;
      // Any value other than 1 or 2 leaves soapVersionStr null and falls back to the factory's
      // default protocol.
      switch(soapVersion)
      {
         case 1: soapVersionStr = SOAPConstants.SOAP_1_1_PROTOCOL; break; 
         case 2: soapVersionStr = SOAPConstants.SOAP_1_2_PROTOCOL; break; 
      }
      if (soapVersionStr != null)
         MessageFactory.newInstance(soapVersionStr);
      else
         MessageFactory.newInstance();
      // Always returns null, so callers must not dereference the result.
      return null;
   }
}
