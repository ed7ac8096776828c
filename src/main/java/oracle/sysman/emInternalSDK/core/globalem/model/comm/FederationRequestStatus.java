/*
 * Serializable, mutable result of a create, delete or modify request. It holds an outcome code,
 * optional error text and error message NLS id, the server version and the plugins on the server.
 * Every field starts null and is filled only through setters, so callers must null-check each
 * getter.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.comm;

import java.io.Serializable;

/**
 * FederationRequestStatus represents the status that is returned from 
 * creating, deleting or modifying a resource
 * 
 */
public class FederationRequestStatus implements Serializable {
    private static final long serialVersionUID = 1L;

	public enum FederatedEntityStatus {
      SUCCESS,
      RESOURCE_NOT_FOUND,
      SERVER_UNEXPECTED_ERROR,
      ACCESS_DENIED,
      REQUEST_TIMED_OUT,
      DESERIALIZE_ERROR,
      JMS_PROCESSING_ERROR;
      
      /**
       * Enums serialize by constant name, so this field has no effect; renaming or removing a
       * constant breaks deserialization of stored statuses.
       */
      private static final long serialVersionUID = 3567652491060394677L ;
    }
    
    /**
     * Package-private, so classes in this package can read or set it directly without going
     * through setEntityStatus.
     */
    FederatedEntityStatus status = null;
    private String serverVersion;
    private String[] pluginsOnServer;
    private String errorMessage;
    private String errorMessageNlsId;

   public FederatedEntityStatus  getEntityStatus() { return status; }
   
   public void  setEntityStatus(FederatedEntityStatus  status) { 
     this.status =status ;     
   }
   
   public void setErrorMessage(String errorMessage) {
     this.errorMessage = errorMessage;
   }

   public String getErrorMessage() {
     return errorMessage;
   }
    
   public void setErrorMessageNlsId(String errorMessageNlsId) {
     this.errorMessageNlsId= errorMessageNlsId;
   }

   public String getErrorMessageNlsId() {
     return errorMessageNlsId;
   }
   
   public void setServerVersion(String serverVersion) {
     this.serverVersion = serverVersion;
   }
   
   public String getServerVersion() {
     return serverVersion;
   }
   
   /**
    * Keeps the caller's array reference, so later changes to that array show through
    * getPluginsOnServer.
    */
   public void setPluginsOnServer(String[] plugins) {
     this.pluginsOnServer = plugins;
   }
   
   public String[] getPluginsOnServer() {
     return this.pluginsOnServer;
   }


}
