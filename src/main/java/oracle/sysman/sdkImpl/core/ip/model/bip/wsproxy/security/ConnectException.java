package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security;

import javax.xml.ws.WebFault;

/**
 * Mapped by fault name and namespace; changing either stops incoming faults of this kind being
 * turned into this exception.
 */
@WebFault(name = "fault3", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class ConnectException extends Exception {

   /**
    * Java type that goes as soapenv:Fault detail element.
    *
    */
   private oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ConnectException faultInfo;

   /**
    * @param message
    * @param faultInfo
    */
   public ConnectException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ConnectException faultInfo) {
      super(message);
      this.faultInfo = faultInfo;
   }

   /**
    * @param message
    * @param faultInfo
    * @param cause
    */
   public ConnectException(String message, oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ConnectException faultInfo, Throwable cause) {
      super(message, cause);
      this.faultInfo = faultInfo;
   }

   /**
    * @return returns fault bean: oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ConnectException
    */
   public oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types.ConnectException getFaultInfo() {
      return faultInfo;
   }

}
