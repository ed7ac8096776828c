package oracle.sysman.emas.sdk.wsm;

import javax.xml.soap.SOAPHeaderElement;

/**
 * Callback used by the WSM Policy Manager API to let the caller add
 * addressing and security headers before the message is sent to the
 * registered interceptors.
 */
public interface SOAPHeaderCallback 
{
   /**
    * Implementations may return null when no header is added; the no-arg form picks a default SOAP
    * version.
    */
   public SOAPHeaderElement addConversationHeader() throws Exception;
   public SOAPHeaderElement addConversationHeader(int soapVersion) throws Exception;
}
