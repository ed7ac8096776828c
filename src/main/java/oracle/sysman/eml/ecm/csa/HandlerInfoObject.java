/*
 * Holds handler protocol version, type and info; by default the version is a single space and the
 * type is 0.
 */
package oracle.sysman.eml.ecm.csa;

class HandlerInfoObject {
   public String protocolVer;
   public int handlerType;
   public String handlerInfo;

   public HandlerInfoObject() {
      this.protocolVer = " ";
      this.handlerType = 0;
   }
}
