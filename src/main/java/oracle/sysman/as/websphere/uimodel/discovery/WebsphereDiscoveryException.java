/*
 * Checked exception for WebSphere discovery errors that keeps its own message and an optional
 * error code. getMessage returns that stored message, and getErrorCode returns null after the
 * one-argument constructor.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

/**
 *
 *	WebsphereDiscoveryException extends java.lang.Exception
 *
 *	Provides error information that arises during WebSphere discovery.
 *	
 */

public class  WebsphereDiscoveryException extends Exception {

 String message;
 String errCode;
 
  public WebsphereDiscoveryException( String msg, String errCode ) {
	message = msg;
        this.errCode = errCode;
  }


  public WebsphereDiscoveryException( String msg ) {
	message = msg;
  }

  @Override
  public String getMessage() {
	return message;
  }

  public String getErrorCode() {
	return errCode;
  }

}
