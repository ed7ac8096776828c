/*
 * Checked exception that a JAX-WS client raises when the service returns the SOAP fault named
 * fault2. It holds the message given to Exception and the detail bean from the fault. Both
 * constructors differ only in whether a cause is chained. The stored bean is returned as-is by
 * getFaultInfo and may be null if the caller passed null.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security;

import javax.xml.ws.WebFault;

/**
 * The fault element name ties this class to the second declared fault in the service namespace.
 */
@WebFault(name = "fault2", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class InvalidParametersException extends Exception {

   /**
    * Java type that goes as soapenv:Fault detail element.
    *
    */
   private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.InvalidParametersException faultInfo;

   /**
    * @param message
    * @param faultInfo
    */
   public InvalidParametersException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.InvalidParametersException faultInfo) {
      super(message);
      this.faultInfo = faultInfo;
   }

   /**
    * @param message
    * @param faultInfo
    * @param cause
    */
   public InvalidParametersException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.InvalidParametersException faultInfo, Throwable cause) {
      super(message, cause);
      this.faultInfo = faultInfo;
   }

   /**
    * @return returns fault bean: oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.InvalidParametersException
    */
   public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.InvalidParametersException getFaultInfo() {
      // Returns the same bean reference the constructor received.
      return faultInfo;
   }

}
