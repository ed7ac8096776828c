/*
 * Carries a status text and numeric code for a service call; the no-argument constructor starts it
 * as "Success" with 200, and the error methods overwrite both with a message and a failure code.
 */
package oracle.sysman.core.event.mobile.model;

public class ServiceResponse {
	private String status;
	private int statusCode;
	
	public ServiceResponse(){
		success();
	}
	
	public ServiceResponse(String status, int statusCode){
		this.status = status;
		this.statusCode = statusCode;
	}
	
	public void success(){
		this.status = "Success";
		this.statusCode = 200;
	}
	
	/**
	 * Appends the exception's message after ". " only when both ex and message are non-null, so
	 * "Load failed" with "timeout" gives "Load failed. timeout"; otherwise message alone, even
	 * null, becomes the status.
	 */
	public void error(Exception ex, String message, int statusCode){
		if ((ex == null) || (message == null)){
			error(message, statusCode);
		}
		else{
			error(message + ". " + ex.getMessage(), statusCode);
		}
	}
	
	public void error(Exception ex, String message){
		//statusCode 500 -> server error
		if ((ex == null) || (message == null)){
			error(message, 500);
		}
		else{
			error(message + ". " + ex.getMessage(), 500);
		}
	}
		
	public void error(String status, int statusCode){
		this.status = status;
		this.statusCode = statusCode;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return this.status;
	}
	
	public void setStatusCode(int statusCode){
		this.statusCode = statusCode;
	}
	
	public int getStatusCode(){
		return this.statusCode;
	}
	
}
