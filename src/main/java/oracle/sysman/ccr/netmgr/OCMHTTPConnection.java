package oracle.sysman.ccr.netmgr;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.HttpOutputStream;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;

import java.io.IOException;
import java.security.GeneralSecurityException;

import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.common.network.EndPoint;

public class OCMHTTPConnection
{
	private static Logger s_log = Logger.getInstance(OCMHTTPConnection.class);
	protected static final int PACKAGE_SIZE = 4096;
	
	protected HTTPConnection m_connection = null;
	
	
	/**
	 * The repeater subclass is loaded by name, and its first declared constructor is assumed to
	 * take a single HTTPConnection.
	 */
	public static OCMHTTPConnection createConnection(HTTPConnection connection, boolean useRepeaterClass) throws NetworkException
	{
		OCMHTTPConnection theConnection = null;
		Class c;
		if (useRepeaterClass)
		{
			s_log.debug("Creating a OCMRepeaterHTTPConnection object");
			try
			{
				c = Class.forName("oracle.sysman.ccr.netmgr.OCMRepeaterHTTPConnection");
				java.lang.reflect.Constructor[] constructors = c.getDeclaredConstructors();
				theConnection = (OCMHTTPConnection)constructors[0].newInstance(new Object[] {connection});
			}
			catch (Exception e)
			{
				s_log.debug("Can't create a repeater response object", e);
				throw new NetworkException("Can't create a repeater connection object", e);
			}
		}
		else
		{
			s_log.debug("Creating a OCMHTTPConnection object");
			theConnection = new OCMHTTPConnection(connection);
		}
		setNTLMAuthorization(theConnection.getHttpConnection());
		return theConnection;
	}

	private static void setNTLMAuthorization(HTTPConnection conn)
	{
		// Only triggers loading of the uplink configuration. No authorization is set on the
		// connection.
		UplinkSystemConfig.getInstance();
	}
	
	protected OCMHTTPConnection(HTTPConnection connection)
	{
		m_connection = connection;
	}
	
	public HTTPConnection getHttpConnection()
	{
		return m_connection;
	}
	
	public OCMHTTPResponse Post(String file, CollectionInputStream cis, long collSize, NVPair[] requestHeaders) throws ModuleException, IOException, GeneralSecurityException, NetworkException
	{
		HTTPResponse response = null;
		HttpOutputStream postData = null;
		int read;
		byte[] buffer = new byte[PACKAGE_SIZE];
		// URL pattern is "hostname:port" + "/empbs" + "/upload" i.e."https://<proxyhostname>:<proxyport>/empbs/upload"
		if (file.equals("/empbs/upload") || file.equals("/emdiag/upload"))
		{
			String paramString = EndPoint.getURLParamString(requestHeaders);
			if (paramString.length() > 0)
			{
				file = file + "?" + paramString;
			}
		}

		// The declared length is the file size, which has to equal the number of bytes the stream
		// delivers.
		postData = new HttpOutputStream((int)collSize);
    	try
    	{
			// Prime the connection with a GET before posting
			m_connection.Get("/empbs/upload");
			response = m_connection.Post(file, postData, requestHeaders);

			// write the data
    		while ((read = cis.read(buffer)) > 0)
    			postData.write(buffer, 0, read);
    	}
    	finally
    	{
			// Flush and close errors are swallowed, so only a failure in the request itself
			// reaches the caller.
			try {postData.flush();} catch (IOException e){}
			finally
			{
				try{postData.close();} catch (IOException | IllegalAccessError e){}
			}
    	}
		
    	// A response is created even when the POST failed and response is null.
    	return OCMHTTPResponse.createResponse(response, 1, null);
	}
	
	 /**
     * Posts the specified package of data and attaches a list of custom
     * headers to the request.  The data will be posted to the
     * URL through the same connection as was specified in this
     * object's creator.  If <var>file</var> does not start with
     * "http:" or "https:" the URI in the first request line will be
     * '<var>scheme</var>://<var>Host</var>:<var>port</var><var>file</var>'
     * where <var>scheme</var> is either http or https depending on how
     * this connection was setup, <var>Host</var> is the host parameter
     * that was used by the creator of this connection, and
     * <var>port</var> is the port number of the creator.
     *
     * @param  file    the file to be POSTed to
     * @param  data    a byte array having the data.
     * @param  headers an array containing name-value pair <var>HttpHeaderElement</var>s
     * @return a HTTPResponse object for querying the response
     * @exception ModuleException If an error occurs during the processing the module
     * @exception IOException If an error occurs while sending the data
     * @exception GeneralSecurityException if a problem with the password file occurs
     * @exception NetworkException if a problem with the module occurs
     */
    public OCMHTTPResponse Post(String file, byte[] data, NVPair[] headers) throws ModuleException, IOException, GeneralSecurityException, NetworkException
    {
    	String paramUpload = "/emdiag/upload";
    	// Appending the header query string is limited to these diagnostic paths. A null parameter
    	// string is tolerated here, unlike the streaming Post.
    	if(file.equals(paramUpload) || file.equals("/emdiag/restartUpload") || file.equals("/emdiag/continuation"))
    	{
    		String paramString = EndPoint.getURLParamString(headers);
    		if((paramString != null) && (paramString.length() > 0))
    		{
    			file = file + "?" + paramString;
    		}
    	}
		return OCMHTTPResponse.createResponse(m_connection.Post(file, data, headers), 1, null);
    }
    
    
    /**
     * Sends a post request with the specified list of custom headers to URL '<i>scheme</i>://<i>Host</i>:<i>port</i><i>path</i>' where <i>scheme</i> is either http or https depending on how this connection was setup, <i>Host</i> is the host parameter that was used by the creator of this connection, and <i>port</i> is the port number of the creator.<P>
     *
     * @param     path the path of the resource to post to
     * @param     headers an array containing name-value pair <VAR>HttpHeaderElement</VAR>s
     * @return a HTTPResponseObject for querying the response
     * @exception ModuleException If an error occurs during the processing the module
     * @exception IOException If an I/O exception occurs during the processing of the request.
     * @exception GeneralSecurityException if a problem with the password file occurs
     * @exception NetworkException if a problem with the module occurs
     */
	public OCMHTTPResponse Post(String path, NVPair[] headers) 
    							throws ModuleException, IOException, GeneralSecurityException, NetworkException
	{
		return OCMHTTPResponse.createResponse(m_connection.Post(path, headers), 1, null);
	}
	
	 /**
     * Sends a get request to URL '<i>scheme</i>://<i>Host</i>:<i>port</i>
     * <i>path</i>' where <i>scheme</i> is either http or
     * https depending on how this connection was set up, <i>Host</i>
     * is the host parameter that was used by the creator of this connection,
     * and <i>port</i> is the port number of the creator.<P>
     *
     * @param path the path of the resource to get
     * 
     * @return a HTTPResponseObject for querying the response
     * 
     * @exception ModuleException If an error occurs during the processing the module
     * @exception IOException If an I/O exception occurs during the processing of the request
     * @exception GeneralSecurityException if a problem with the password file occurs
     * @exception NetworkException if a problem with the module occurs
     */
    public OCMHTTPResponse Get(String path) 
    							throws ModuleException, IOException, GeneralSecurityException, NetworkException
	{
		// The second createResponse argument is 2 for GET and 1 for every POST.
		return OCMHTTPResponse.createResponse(m_connection.Get(path), 2, null);
	}

}
