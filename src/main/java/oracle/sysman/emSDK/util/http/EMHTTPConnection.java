package oracle.sysman.emSDK.util.http;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.HttpOutputStream;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Normal use:
 * <pre>
 *    EMHTTPConnection emhttp = new EMHTTPConnection("oms.example", 8082);
 *    emhttp.setUserName(authenticator.getUserName());
 *    emhttp.setPassword(authenticator.getPassword());
 *    Map requestParams = new HashMap();
 *    String responseXml = emhttp.doGet("/em/dbhoming?auth=T&resetSSO=FALSE&targetName=db01.example", requestParams, null);
 * </pre>
 * Alternative usage:
 * <pre>
 *    EMHTTPConnection emhttp = new EMHTTPConnection("oms.example", 8082);
 *    emhttp.setUserName(authenticator.getUserName());
 *    emhttp.setPassword(authenticator.getPassword());
 *    InputStream emPageStream = emhttp.doGetAsInputStream("/em/dbhoming?auth=T&resetSSO=FALSE&targetName=db01.example");
 *    XMLNode emPageTree = XMLNode.getNode(emPageStream);
 * </pre>
 */
public class EMHTTPConnection extends HTTPConnection{
	private static final Category s_log = Category.getInstance(EMHTTPConnection.class);

	//RETURN TYPE
	private static final String RETURN_DATA_TYPE_STRING       = "string";
	private static final String RETURN_DATA_TYPE_INPUT_STREAM = "inputStream";

	private String userName;
	private char[] password;

	public EMHTTPConnection(String host){
		super(host);
		instanceCreated(null, null, null);
	}

	public EMHTTPConnection(String host, String userName, char[] password, Object sharedContext){
		super(host);
		instanceCreated(userName, password, sharedContext);
	}

	public EMHTTPConnection(String host, int port){
		super(host, port);
		instanceCreated(null, null, null);
	}

	public EMHTTPConnection(String host, int port, String userName, char[] password, Object sharedContext){
		super(host, port);
		instanceCreated(userName, password, sharedContext);
	}

	public EMHTTPConnection(String protocol, String host, int port) throws ProtocolNotSuppException{
		super(protocol, host, port);
		instanceCreated(null, null, null);
	}

	public EMHTTPConnection(String protocol, String host, int port, String userName, char[] password, Object sharedContext) throws ProtocolNotSuppException{
		super(protocol, host, port);
		instanceCreated(userName, password, sharedContext);
	}

	public EMHTTPConnection(String protocol, String host, int port, InetAddress localAddr, int localPort) throws ProtocolNotSuppException{
		super(protocol, host, port, localAddr, localPort);
		instanceCreated(null, null, null);
	}

	public EMHTTPConnection(String protocol, String host, int port, InetAddress localAddr, int localPort, String userName, char[] password, Object sharedContext) throws ProtocolNotSuppException{
		super(protocol, host, port, localAddr, localPort);
		instanceCreated(userName, password, sharedContext);
	}

	public EMHTTPConnection(URI uri) throws ProtocolNotSuppException{
		super(uri);
		instanceCreated(null, null, null);
	}

	public EMHTTPConnection(URI uri, String userName, char[] password, Object sharedContext) throws ProtocolNotSuppException{
		super(uri);
		instanceCreated(userName, password, sharedContext);
	}

	public EMHTTPConnection(URL url) throws ProtocolNotSuppException{
		super(url);
		instanceCreated(null, null, null);
	}

	public EMHTTPConnection(URL url, String userName, char[] password, Object sharedContext) throws ProtocolNotSuppException{
		super(url);
		instanceCreated(userName, password, sharedContext);
	}

	private void instanceCreated(String userName, char[] password, Object sharedContext){
		this.userName = userName;
		this.password = password;

		// A null context or an empty string leaves the connection on its default context, so it
		// shares no cookies or state with other connections.
		if (sharedContext != null && !"".equals(sharedContext)){
			this.setContext(sharedContext);
		}

		// The default headers are set on every construction path, and user interaction is turned
		// off so that an authentication challenge never waits for a prompt.
		HTTPHelper.setDefaultHeaders(this);
		this.setAllowUserInteraction(false);
	}


	public void setUserName(String userName){
		this.userName = userName;
	}

	protected String getUserName(){
		return this.userName;
	}

	public void setPassword(char[] password){
		this.password = password;
	}

	protected char[] getPassword(){
		return this.password;
	}


	public String doGet(String url) throws LoginFailureException, EMHTTPException, ChangePasswordException{
		String data = null;
		data = doGet(url, null, null);
		return data;
	}

	public String doGet(String url, Map paramsMap, Map headersMap) throws EMHTTPException, LoginFailureException, ChangePasswordException{
		return doGet(url, paramsMap, headersMap, null);
	}

	public String doGet(String url, Map paramsMap, Map headersMap, Map responseMetaData) throws EMHTTPException, LoginFailureException, ChangePasswordException{
		String data = null;
		data = (String) sendRequest(url, paramsMap, headersMap, responseMetaData, "GET", RETURN_DATA_TYPE_STRING);
		return data;
	}

	public String doPost(String url) throws EMHTTPException{
		String data = null;
		data = doPost(url, null, null);
		return data;
	}

	public String doPost(String url, Map paramsMap, Map headersMap) throws EMHTTPException{
		return doPost(url, paramsMap, headersMap, null);
	}

	public String doPost(String url, Map paramsMap, Map headersMap, Map responseMetaData) throws EMHTTPException{
		String data = null;
		data = (String) sendRequest(url, paramsMap, headersMap, responseMetaData, "POST", RETURN_DATA_TYPE_STRING);

		return data;
	}

	public InputStream doGetAsInputStream(String url) throws EMHTTPException, LoginFailureException, ChangePasswordException{
		InputStream inputStream;
		inputStream = doGetAsInputStream(url, null, null);
		return inputStream;
	}

	public InputStream doGetAsInputStream(String url, Map paramsMap, Map headersMap) throws EMHTTPException, LoginFailureException, ChangePasswordException{
		InputStream inputStream;
		inputStream = doGetAsInputStream(url, paramsMap, headersMap, null);
		return inputStream;
	}

	public InputStream doGetAsInputStream(String url, Map paramsMap, Map headersMap, Map responseMetaData) throws EMHTTPException, LoginFailureException, ChangePasswordException{
		InputStream data = (InputStream)sendRequest(url, paramsMap, headersMap, responseMetaData, "GET", RETURN_DATA_TYPE_INPUT_STREAM);
		return data;
	}

	public InputStream doPostAsInputStream(String url) throws EMHTTPException{
			return doPostAsInputStream(url, null, null);
	}

	public InputStream doPostAsInputStream(String url, Map paramsMap, Map headersMap) throws EMHTTPException{
		return doPostAsInputStream(url, paramsMap, headersMap, null);
	}

	public InputStream doPostAsInputStream(String url, Map paramsMap, Map headersMap, Map responseMetaData) throws EMHTTPException{
		InputStream data = null;
		data = (InputStream)sendRequest(url, paramsMap, headersMap, responseMetaData, "POST", RETURN_DATA_TYPE_INPUT_STREAM);

		return data;
	}



	/**
	 * Copies the input in 2048-byte chunks until read returns zero or less, then closes the output
	 * stream. Closing it ends the streamed request body. The input stream is left open.
	 */
	protected void transferToOutputStream(InputStream inStream, OutputStream outStream) throws IOException{
		int bytesRead = 0;
		byte[] bytes = new byte[2048];

		do{
			bytesRead = inStream.read(bytes);

			if (bytesRead > 0){
				outStream.write(bytes, 0, bytesRead);
			}
		}while (bytesRead > 0);

		outStream.close();
	}


	/**
	 * Returns the entire response as a string
	 * @param response the HTTP response to read
	 * @return the response body as text
	 */
	protected String getResponseAsString(HTTPResponse response) throws EMHTTPException, LoginFailureException, ChangePasswordException, IOException, ModuleException {
		//If we didnt' get back a 200 OK, then error
		validateResponse(response);

		//Get the data from the response
		String data = null;
			//Get the data as a string
			try {
				data = response.getText();
			}catch (ParseException e){
				throw new IOException("Unable to get text response: " + e.getMessage(), e);
			}
		return data;
	}

	/**
	 * Returns the response as an input stream. It is your responsibility to
	 * close the input stream when done.
	 * Typically, this is done in a finally block.
	 *
	 */
	protected InputStream getResponseAsInputStream(HTTPResponse response) throws LoginFailureException, ChangePasswordException,EMHTTPException, IOException, ModuleException{
		validateResponse(response);

		//Get the data from the response
		InputStream data = response.getInputStream();

		return data;
	}

	/**
	 * Any status other than 200 throws. A 409 carries an SSO failure document and becomes a
	 * LoginFailureException. If that document cannot be parsed, the code falls through to the
	 * generic IOException, whose message holds the status, the reason line and the body.
	 */
	protected void validateResponse(HTTPResponse response) throws LoginFailureException, ChangePasswordException ,IOException, ModuleException{
		//If we didnt' get back a 200 OK, then error
		if (response.getStatusCode() != 200){

			if(response.getStatusCode() == 409){
				// The body is decoded with the platform default charset.
				String xmlError = new String(response.getData());

				try{
					SSOAuthenticationFailure ssoAuthFailure = SSOAuthenticationFailure.getInstance(xmlError);
					throw new LoginFailureException(ssoAuthFailure.getErrorCode(), ssoAuthFailure.getErrorDesc());
				}catch(SAXException e){
					e.printStackTrace();
				}
			}

			throw new IOException("IO Error: Status code: " + response.getStatusCode() + ", Reason: " + response.getReasonLine() + ", HTML:" + new String(response.getData()));
		}
	}

	/**
	 * Posts the entire input stream. The input stream is read to its end;
	 * closing it is your responsibility.
	 *
	 * @param uploadSize The size in bytes to upload. When positive, the
	 * HttpOutputStream is created with this length so the request can declare
	 * "Content-Length". Otherwise the HttpOutputStream does not know how large
	 * the data will be.
	 *
	 */
	public String doUpload(String url, InputStream inStream, int uploadSize) throws EMHTTPException{
		return doUpload(url, inStream, uploadSize, null);
	}

	public String doUpload(String url, InputStream inStream, int uploadSize, Map headersMap) throws EMHTTPException{
		return doUpload(url, inStream, uploadSize, headersMap, null);
	}

	public String doUpload(String url, InputStream inStream, int uploadSize, Map headersMap, Map responseMetaData) throws EMHTTPException{
		String data = null;

		data = (String)sendRequestUsingOutputStream(url, inStream, uploadSize, headersMap, responseMetaData, RETURN_DATA_TYPE_STRING);
		return data;
	}

	public InputStream doUploadAsInputStream(String url, InputStream inStream, int uploadSize) throws EMHTTPException{
		return doUploadAsInputStream(url, inStream, uploadSize, null);
	}

	public InputStream doUploadAsInputStream(String url, InputStream inStream, int uploadSize, Map headersMap) throws EMHTTPException{
		return doUploadAsInputStream(url, inStream, uploadSize, headersMap, null);
	}

	public InputStream doUploadAsInputStream(String url, InputStream inStream, int uploadSize, Map headersMap, Map responseMetaData) throws EMHTTPException{
		InputStream data = null;

		data = (InputStream)sendRequestUsingOutputStream(url, inStream, uploadSize, headersMap, responseMetaData, RETURN_DATA_TYPE_INPUT_STREAM);
		return data;
	}

	protected void populateResponseMetaDataMap(Map responseMetaData, HTTPResponse response) throws IOException, ModuleException {
		String contentType = response.getHeader("Content-Type");
		String contentDisposition = response.getHeader("Content-Disposition");
		// Content-Type is always put, even when it is null. Content-Disposition is added only when
		// the response has one.
		responseMetaData.put("Content-Type", contentType);

		if (contentDisposition != null){
			responseMetaData.put("Content-Disposition", contentDisposition);
		}
	}

	/**
	 * The method is matched case-insensitively. Anything other than GET or POST raises a
	 * RuntimeException, and it is not wrapped. An InterruptedIOException is caught before the
	 * general IOException so that a timeout reaches the caller as a TimeoutException, not as a
	 * plain EMHTTPException. Every wrapped exception gets error code 0.
	 */
	protected Object sendRequest(String url, Map paramsMap, Map headersMap, Map responseMetaData, String method, String returnDataType)
	throws EMHTTPException, LoginFailureException, ChangePasswordException
	{
		//Convert the parameter and header maps to NVPair[]
		NVPair[] formData = HTTPHelper.getNVPairs(paramsMap);
		NVPair[] headers  = HTTPHelper.getNVPairs(headersMap);

		try{
			//Make an HTTP GET or POST for the response
			HTTPResponse response = null;

			try{
				if ("GET".equalsIgnoreCase(method)){
					// This logs the array's identity string, not its name/value pairs.
					s_log.debug("GET  " + url + "?" + formData.toString());
					response = super.Get(url, formData, headers);
				}else if ("POST".equalsIgnoreCase(method)){
					s_log.debug("POST " + url + "?" + formData.toString());
					response = super.Post(url, formData, headers);
				}else{
					throw new RuntimeException("Unsupported method: " + method);
				}

				Object data = getResponse(response, returnDataType, responseMetaData);
				return data;
			}catch(InterruptedIOException e) {
		    	throw new TimeoutException(0, e.getMessage(), e);
		    }catch(IOException e) {
		    	throw new EMHTTPException(0, e.getMessage(), e);
		   }
		}catch(ModuleException e){
			throw new EMHTTPException(0, e.getMessage(), e);
		}
	}

	/**
	 * This will post to a HTTP URL
	 *
	 * @param uploadSize See .doUpload(url, inputStream, uploadSize) for details.
	 */
	protected Object sendRequestUsingOutputStream(String url, InputStream inStream, int uploadSize, Map headersMap, Map responseMetaData, String returnDataType) throws EMHTTPException{
		try{
			HttpOutputStream outStream = null;

			if (uploadSize > 0){
				outStream = new HttpOutputStream(uploadSize);
			}else{
				//length unknown; passing an upload size is preferable
				//when it is available.
				outStream = new HttpOutputStream();
			}

			//Convert the header map to NVPair[]
			NVPair[] headers = HTTPHelper.getNVPairs(headersMap);

			//Start the POST; the body is streamed through outStream
			HTTPResponse response = Post(url, outStream, headers);

			try{
				transferToOutputStream(inStream, outStream);
			}catch (IOException e){
				//with a declared length, closing short aborts the streamed request so the connection
				//is not left held by it; without one, closing would send the partial upload as complete
				if (uploadSize > 0){
					try{
						outStream.close();
					}catch (IOException closeError){
						s_log.debug("Error closing upload stream: " + closeError.getMessage());
					}
				}
				throw e;
			}

			Object data = getResponse(response, returnDataType, responseMetaData);
			return data;
		}catch (EMHTTPException e){
			throw new EMHTTPException(0, e.getMessage(), e);
		}catch (ModuleException e){
			throw new EMHTTPException(0, e.getMessage(), e);
		}catch (IOException e){
			throw new EMHTTPException(0, e.getMessage(), e);
		}
	}

	/**
	 * The status is checked before any data is read, so a failed request throws and the metadata
	 * map is not filled with headers. The finally block still records the status and reason
	 * details for successes and failures alike.
	 */
	protected Object getResponse(HTTPResponse response, String returnDataType, Map respMetaDataMap) throws EMHTTPException, LoginFailureException, ChangePasswordException, IOException, ModuleException{
		try{
			Object data;
			if (RETURN_DATA_TYPE_STRING.equalsIgnoreCase(returnDataType)){
				//Get the data as a string
				data = getResponseAsString(response);
			}else if (RETURN_DATA_TYPE_INPUT_STREAM.equalsIgnoreCase(returnDataType)){
				data = getResponseAsInputStream(response);
			}else{
				throw new RuntimeException("Unknown Return Type:" + returnDataType);
			}

			if (respMetaDataMap != null){
				populateResponseMetaDataMap(respMetaDataMap, response);
			}

			return data;

		}finally{
			//record the response details in the meta data map.
			//This is in its own try block so that if
			//this fails, it does not fail the request
			try{
				if (respMetaDataMap != null && response != null){
					respMetaDataMap.put("HTTP_RESPONSE_DETAILS", response.toString());
					if(response.getOriginalURI() != null){
						respMetaDataMap.put("HTTP_RESPONSE_ORIGINAL_URI", response.getOriginalURI().toString());
					}

					try {
                        int statusCode = response.getStatusCode();
						respMetaDataMap.put("HTTP_RESPONSE_STATUS_CODE", String.valueOf(statusCode));
						// A status of 500 or 401 is flagged as a token validation error. So is a
						// ProtocolException raised while reading the status.
						if( statusCode == 500 || statusCode == 401 ) {
							respMetaDataMap.put("HTTP_RESPONSE_TOKEN_VALIDATION_ERROR", "true");
						}
                    } catch (ProtocolException pe) {
						respMetaDataMap.put("HTTP_RESPONSE_TOKEN_VALIDATION_ERROR", "true");
                    }
					respMetaDataMap.put("HTTP_RESPONSE_REASON_LINE", response.getReasonLine());
				}
			}catch(Exception e){
				//log the error but don't throw it again.
				s_log.error("Error occurred while getting HTTP response details : " + e.getMessage(), e );
			}
		}
	}
}
