/*
 * Holds one pending cloud request: its account name, action name, request id and a url, all set in
 * the constructor and read through getters.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

class CfwCloudRequest {
	
	String account,action,url;
	int requestId;
	
	public CfwCloudRequest(String account, String action, int requestId,String url) {
		super();
		this.account = account;
		this.action = action;
		this.requestId = requestId;
		this.url = url;
	}

	public String getAccount() {
		return account;
	}

	public String getAction() {
		return action;
	}

	public int getRequestId() {
		return requestId;
	}
	
	public String getUrl() {
		return url;
	}


}
