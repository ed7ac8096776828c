/*
 * Checked exception that a JAX-WS client raises when the service returns the SOAP fault named
 * plainly "fault" in the service namespace. It holds a message and the fault detail bean.
 * getFaultInfo returns the bean exactly as it was passed to the constructor. Use the
 * three-argument constructor to keep the underlying throwable reachable through getCause.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security;

import javax.xml.ws.WebFault;

/**
 * This is distinct from fault1, fault2 and fault3, so each fault element maps to exactly one
 * class.
 */
@WebFault(name = "fault", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class OperationFailedException extends Exception {

   /**
    * Java type that goes as soapenv:Fault detail element.
    *
    */
   private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.OperationFailedException faultInfo;

   /**
    * @param message
    * @param faultInfo
    */
   public OperationFailedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.OperationFailedException faultInfo) {
      super(message);
      this.faultInfo = faultInfo;
   }

   /**
    * @param message
    * @param faultInfo
    * @param cause
    */
   public OperationFailedException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.OperationFailedException faultInfo, Throwable cause) {
      super(message, cause);
      // The bean is stored after super so the message and cause are set first.
      this.faultInfo = faultInfo;
   }

   /**
    * @return returns fault bean: oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.OperationFailedException
    */
   public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.OperationFailedException getFaultInfo() {
      return faultInfo;
   }

}
