package oracle.sysman.emai.model.irm.pojo;

/**
 * POJO for the target of a status page redirection: URL and method.
 */
public class StatusPageRedirectTarget {
	
      private String statusPgUrl;
     /**
      * Starts as "" while the URL starts as null, so only the method is never null by default.
      */
     private String statusPgMethod = "";
	
	public void setStatusPgUrl(String statusPgUrl) {
		this.statusPgUrl = statusPgUrl;
	}
     public String getStatusPgUrl() {
		return statusPgUrl;
     }

	public void setStatusPgMethod(String statusPgMethod) {
		this.statusPgMethod = statusPgMethod;
	}
	
	public String getStatusPgMethod() {
		return statusPgMethod;
	}
}
