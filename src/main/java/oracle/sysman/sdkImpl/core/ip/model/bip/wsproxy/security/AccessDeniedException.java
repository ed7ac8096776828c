/*
 * Checked exception that a JAX-WS client raises when the service returns the SOAP fault named
 * fault1. It pairs a message with a fault detail bean, and the bean's type declares no content, so
 * the message and optional cause carry the details. Both constructors store the bean so that
 * getFaultInfo can return it unchanged.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security;

import javax.xml.ws.WebFault;

/**
 * The fault name and namespace must match the fault element in the service contract, or the
 * runtime cannot map the fault to this class.
 */
@WebFault(name = "fault1", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class AccessDeniedException extends Exception {

   /**
    * Java type that goes as soapenv:Fault detail element.
    *
    */
   private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AccessDeniedException faultInfo;

   /**
    * @param message
    * @param faultInfo
    */
   public AccessDeniedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AccessDeniedException faultInfo) {
      super(message);
      this.faultInfo = faultInfo;
   }

   /**
    * @param message
    * @param faultInfo
    * @param cause
    */
   public AccessDeniedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AccessDeniedException faultInfo, Throwable cause) {
      super(message, cause);
      this.faultInfo = faultInfo;
   }

   /**
    * @return returns fault bean: oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AccessDeniedException
    */
   public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.AccessDeniedException getFaultInfo() {
      return faultInfo;
   }

}
