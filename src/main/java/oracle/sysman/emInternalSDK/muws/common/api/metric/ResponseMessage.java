package oracle.sysman.emInternalSDK.muws.common.api.metric;

import jakarta.ws.rs.core.MultivaluedMap;

import java.io.InputStream;
import java.util.List;

/**
 * The interface for a response message. It represents response data by a REST request. 
 */
public interface ResponseMessage {

	/**
	 * Gets HTTP response messages cookies.
	 * 
	 * @return http response messages cookies.
	 */
	public List<String> getCookies();

	/**
	 * Gets HTTP response messages headers.
	 * 
	 * @return HTTP response messages headers.
	 */
	public MultivaluedMap<String, String> getHeaders();

	/**
	 * Returns -1 if the message is empty or there is not enough data to get a reliable prediction.
	 * 
	 * @return a number indicates the size of the message body if available, -1 otherwise
	 */
	public int getContentLength();

	/**
	 * Gets Media type of response messages body. Note that, the media type is MIME type
	 * 
	 * @return media type of response messages body.
	 */
	public String getMediaType();

	/**
	 * Gets HTTP messages body. If the message body is not read, the caller is responsible to call this method to read the message body.
	 * To read the body of a message twice, the message must be buffered before calling this method. 
	 * If message is used as an entity of another message, responsibility to close it is be retained by the original creator.
	 * 
	 * @return HTTP messages body
	 */
	public String getMessageBody();

	/**
	 * 
	 * @return int value of the HTTP status code. It supports standard (RFC 2616) HTTP status codes as well as extension status codes.
	 */
	public int getHttpStatusCode();

	/**
	 * 
	 * @return returns HTTP response messages resource.
	 */
	public InputStream getSourceStream();
	
}
