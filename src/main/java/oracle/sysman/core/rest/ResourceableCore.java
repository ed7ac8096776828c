package oracle.sysman.core.rest;

import javax.servlet.http.HttpServletRequest;

/**
 * An instance which implements this interface represent that it is a resource.
 * The resource is a server-side concept whose description could be mapped to the
 * Resouce description in RESTFul. 
 * The JSON presentation of a resource is a case of representation of a 
 * resource
 * 
 * A resource
 *  have operation
 *  have attributes values
 *  have content type
 *  could be identify by content location
 *  
 *  In the current functionality a resource could only have one process
 */
public interface ResourceableCore {

	
	/**
	 * Return the content type which serves as identify the resource
	 * 
	 * @return
	 */
	public String getContentType();
	
	/**
	 * Return the content location which serves as identify the resource
	 * 
	 * @return
	 */
	public String getContentLocation();
	
	/**
	 * A processing which indicate the properly request response
	 * 
	 * String status will be sent back instead of Object
	 * 
	 * @param request
	 * @return
	 * @throws RestCoreServletException : if the exception happened due to 500 internal error, the cause shall be forwarded, so that the cause could be send back as message. 
	 */
	public RestResponseCore processRequest(HttpServletRequest request) throws RestCoreServletException;

	

}
