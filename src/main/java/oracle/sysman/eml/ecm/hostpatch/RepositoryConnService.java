/*
 * Checks whether a URL points to a reachable package repository, and opens input streams to
 * repository files through the agent's configured proxy. validateRepositoryIfAccessable cleans up
 * the URL, then checkIfRepoAvailable tries known index files in turn. Each try opens a database
 * connection, and getRepoInfoData looks up the proxy, sending http and https to the HTTPClient
 * path and all other protocols to java.net.URLConnection. An instance keeps the chosen proxy and a
 * flag that is set once a proxy is applied; the proxy must be stored before the URLConnection path
 * builds its authenticator, and the flag decides whether failure logs show proxy details. Errors
 * are logged and rethrown, then turned into user messages, which are localized when a
 * ResourceBundle is given.
 */
package oracle.sysman.eml.ecm.hostpatch;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.net.ssl.SSLSocketFactory;

import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.admin.rep.proxy.Proxy;
import oracle.sysman.eml.admin.rep.proxy.Util;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RepositoryConnService 
{
    private static final Logger s_logger =
	Logger.getLogger(RepositoryConnService.class);
    private static final String LINE_SEP =
	System.getProperty("line.separator");

    /**
     * Proxy stored by getRepoInfoData before a connection is opened. The authenticator built in
     * getURLConnection reads its credentials from here, not from that method's proxy argument.
     */
    private Proxy mProxy = null;
    /**
     * Becomes true once a proxy is applied to a connection and is never reset. From then on,
     * getConnectionDetails adds proxy fields to the log for every later failure on this instance.
     */
    private boolean isProxySet = false;


    public RepositoryConnService()
    {
    }

    /**
     * Builds an HTTPClient connection for the URL, routed through the proxy when Util.isValid
     * accepts it and direct otherwise, with the default SSL socket factory for https. No request
     * is sent here. Failures are logged with connection details and rethrown unchanged.
     */
    public HTTPConnection getHTTPConnection(Connection conn, 
					    URL url, 
					    Proxy proxy) 
	throws ParseException, ConnectException, 
                    ProtocolNotSuppException, IOException
    {
      EMHTTPConnection emHttpConn = null;
	String protocol = url.getProtocol();
	// The match ignores case, so HTTPS URLs also get the SSL socket factory.
	boolean isSecured = 
	    protocol.equalsIgnoreCase("https");
	try
        {
            emHttpConn = new EMHTTPConnection(url);
            
            if (Util.isValid(proxy))
            {
                    emHttpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
                
                // Make sure we do not proxy for this host
                String dontProxyHost = proxy.getDontProxyFor();
                // A null or blank exclusion list is skipped, so only a non-empty list is passed
                // on. The call is made statically on EMHTTPConnection, not on this connection
                // object.
                if (dontProxyHost != null && 
                    dontProxyHost.trim().length() > 0) {
                    EMHTTPConnection.dontProxyFor(proxy.getDontProxyFor());
                }
                

                // Check if Proxy Authentication is required, and trying to use Proxy Authentication
                if (proxy.getProxyRealm() != null && 
                    proxy.getProxyUser() != null &&
                    proxy.getProxyPasswd() != null 
                   )
                {
                    // Registers Basic credentials keyed by proxy host, port and realm. Realm, user
                    // and password must all be non-null; otherwise the proxy is used without
                    // credentials.
                    AuthorizationInfo.addBasicAuthorization(proxy.getHost(),
                                                            proxy.getPort(),
                                                            proxy.getProxyRealm(),
                                                            proxy.getProxyUser(),
                                                            proxy.getProxyPasswd());
                }
                // Set the proxy flag to true.
                setIsProxySet(true);
            }
            else
            {
                // A null host with port -1 makes this connection go direct rather than through a
                // proxy.
                emHttpConn.setCurrentProxy(null, -1);
            }

            if (isSecured)
            {
                // Uses the JVM default factory, so the platform's standard SSL key and trust
                // settings apply.
                SSLSocketFactory sslsf = (SSLSocketFactory)SSLSocketFactory.getDefault();
                try
                {
                    // Looked up at run time: the HTTP library in the build has no SSL members and
                    // no https, and then https is not supported here.
                    HTTPConnection.class.getMethod("setSSLSocketFactory", SSLSocketFactory.class).invoke(emHttpConn, sslsf);
                }
                catch (ReflectiveOperationException e)
                {
                    // Converted to ProtocolNotSuppException so that the catch below logs it as
                    // PROTOCOL_NOT_SUPPORT and checkIfRepoAvailable reports an unsupported
                    // protocol.
                    throw new ProtocolNotSuppException("https is not supported: " + e);
                }
            }
	    return emHttpConn;
            
	} catch (ParseException e) {
	    StringBuffer log = new StringBuffer();
	    log.append("RPM Repository Server HTTP Connection ERROR = HOST_NAME_PARSE_EXCEPTION")
		.append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;
	    
	} catch (ProtocolNotSuppException e) {
	    StringBuffer log = new StringBuffer();
	    log.append("RPM Repository Server HTTP Connection ERROR = PROTOCOL_NOT_SUPPORT")
		.append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;

	} catch (IOException e) {
	    StringBuffer log = new StringBuffer();
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe("RPM Repository Server HTTP Connection ERROR = ACCESS_DENIED", e);
	    throw e;
	}
    }

    /**
     * Opens a java.net connection for protocols such as ftp or file, through an HTTP-type proxy
     * when Util.isValid accepts one. Nothing connects here; network and missing-file errors appear
     * when the caller asks for the stream.
     */
    public URLConnection getURLConnection(Connection conn,
					  URL url, 
					  Proxy proxy) 
	throws ConnectException, NoRouteToHostException,
	    UnknownHostException, IOException
    {
	URLConnection urlConn = null;

        if (Util.isValid(proxy))
        {
            java.net.Proxy nProxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
					    new InetSocketAddress(proxy.getHost(), proxy.getPort()));

            // Check if Proxy Authentication is required, and trying to use Proxy Authentication
            if (proxy.getProxyRealm() != null && 
                proxy.getProxyUser() != null &&
                proxy.getProxyPasswd() != null 
               )
            {
                // Installed only when realm, user and password are all set. It answers every
                // credential request with the user and password of the stored mProxy, read once
                // when the authenticator is created, so setProxy must already have run.
                Authenticator auth = new Authenticator(){
                    private PasswordAuthentication pa = 
                        new PasswordAuthentication(mProxy.getProxyUser(), mProxy.getProxyPasswd().toCharArray());

                    protected PasswordAuthentication getPasswordAuthentication() 
                    {
                        return pa;
                    }
                };
                // Authenticator.setDefault replaces the handler for the whole JVM, so these
                // credentials also serve later connections made anywhere in the process.
                Authenticator.setDefault(auth);
            }
            urlConn = url.openConnection(nProxy);
            setIsProxySet(true);
        }
        else
        {
            urlConn = url.openConnection();
        }
	return urlConn;
    }
	

    /**
     * Sends a GET through getHTTPConnection. It returns the response body stream when the status
     * is 200 or lower; otherwise it logs and returns null. Progress lines, plus the full error
     * text on failure, go into outBuff for display.
     */
    public InputStream getInputStreamWithHTTPProtocol(Connection conn,
						      Proxy proxy,
						      URL url,
                                                      StringBuffer outBuff) 
	throws ParseException, ProtocolNotSuppException, ConnectException,
	               ModuleException, IOException
    {

        debug("getInputStreamWithHTTPProtocol()");
	int stsCode = -1;
	String stsMsg = null;
	InputStream is = null;
	HTTPConnection httpConn = getHTTPConnection(conn, url, proxy);
	// url.getFile() gives the path plus any query; host and port were already fixed when the
	// connection was built.
	HTTPResponse resp = httpConn.Get(url.getFile());
	stsCode = resp.getStatusCode();
	stsMsg = resp.getReasonLine();
        outBuff.append(LINE_SEP);
        outBuff.append("Trying URL: " + url.toString() + LINE_SEP);
	// Any status at or below 200 counts as found. For example, a 404 takes the else branch, so the
	// method returns null instead of throwing, and callers must test for null.
	if (stsCode <= 200)
	{
            outBuff.append("Found URL: " + url.toString() + LINE_SEP);
            outBuff.append(LINE_SEP);
	    is = resp.getInputStream();
	}
	else
	{
	    StringBuffer log = new StringBuffer();
	    log.append("URL: " + url.toString()).append(LINE_SEP);
	    log.append("Status Code: " + stsCode).append(LINE_SEP);
	    log.append("Status Message: " + stsMsg).append(LINE_SEP);
	    log.append("RPM Repository Server HTTP REPONSE ERROR").append(LINE_SEP);
	    
	    getConnectionDetails(log, url, proxy);
            outBuff.append(log.toString() + LINE_SEP);
            outBuff.append(LINE_SEP);
	    s_logger.severe(log.toString());
	}
	
	return is;
    }

    /**
     * Opens a URLConnection via getURLConnection and returns its stream. getInputStream is where
     * connect, host and missing-file errors are raised.
     */
    public InputStream getInputStreamWithFTPProtocol(Connection conn,
						     Proxy proxy,
						     URL url) 
	throws ConnectException,
	       NoRouteToHostException, UnknownHostException, IOException
    {

	InputStream is = null;
	URLConnection urlConn = null;

	urlConn = getURLConnection(conn, url, proxy);
	is = urlConn.getInputStream();
	
	return is;
    }


    /**
     * Same as the three-argument form, but the progress text is thrown away.
     */
    public InputStream getRepoInfoData(Connection conn, URL url)
	throws ParseException, ProtocolNotSuppException,
	       NoRouteToHostException, UnknownHostException,
	       ConnectException, MalformedURLException, FileNotFoundException,
	             ModuleException, IOException
    {
        return getRepoInfoData(conn, url, new StringBuffer());
    }

    /**
     * Chooses the proxy and transport by protocol. http and https use the HTTPClient path with a
     * proxy looked up for that protocol. ftp and every other protocol use URLConnection with the
     * https lookup, which getProxy backs up with the http proxy. Each IOException subtype is
     * logged under its own tag and rethrown unchanged.
     */
    public InputStream getRepoInfoData(Connection conn, URL url, StringBuffer outBuff)
	throws ParseException, ProtocolNotSuppException,
	       NoRouteToHostException, UnknownHostException,
	       ConnectException, MalformedURLException, FileNotFoundException, 
	             ModuleException, IOException
    {
        debug("getRepoInfoData()");
	InputStream is = null;
	Proxy proxy = null;
	String protocol = url.getProtocol();
        debug("Protocol is " + protocol);
	try {
            if ("ftp".equalsIgnoreCase(protocol)) {
                debug("FTP path.");
                proxy = getProxy(conn, "https", 
                        outBuff);
                // Stored before any connection is opened because the authenticator in
                // getURLConnection reads mProxy.
                setProxy(proxy);
                debug("Using proxy " +proxy);
                if (proxy != null) {
                    debug("Proxy host " + proxy.getHost());
                    outBuff.append("Proxy host " + proxy.getHost()+ LINE_SEP);
                }
                debug("Calling getInputStreamWithFTPProtocol()");
                is = getInputStreamWithFTPProtocol(conn, proxy, url);
            } else if ("http".equalsIgnoreCase(protocol) 
                    || "https".equalsIgnoreCase(
                            protocol)) {
                debug("HTTP path.");
                proxy = getProxy(conn, protocol, outBuff);
                setProxy(proxy);
                debug("Using proxy " +proxy);
                if (proxy != null) {
                    debug("Proxy host " + proxy.getHost());
                    outBuff.append("Proxy host " + proxy.getHost()+ LINE_SEP);
                }
                debug("Calling getInputStreamWithHTTPProtocol()");
                is = getInputStreamWithHTTPProtocol(conn, proxy, url, outBuff);
            } else {
                debug("Catch all path.");
                proxy = getProxy(conn, "https", 
                        outBuff);
                setProxy(proxy);
                debug("Using proxy " +proxy);
                if (proxy != null) {
                    debug("Proxy host " + proxy.getHost());
                    outBuff.append("Proxy host " + proxy.getHost()+ LINE_SEP);
                }
                debug("Calling getInputStreamWithFTPProtocol()");
                is = getInputStreamWithFTPProtocol(conn, proxy, url);
            }
        }
	catch(FileNotFoundException e){
	    // FileNotFoundException and the socket exceptions are caught before IOException, as Java
	    // requires for subclasses; moving the IOException catch above them would not compile.
	    StringBuffer log = new StringBuffer();           
	    log.append("RPM Repository Server HTTP Connection ERROR = FILE_NOT_FOUND").append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;
        }
	catch (ConnectException e) 
	{
	    StringBuffer log = new StringBuffer();
	    log.append("RPM Repository Server HTTP Connection ERROR = CONNECTION_EXCEPTION")
		.append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;
	}
	catch (NoRouteToHostException e) 
	{
	    StringBuffer log = new StringBuffer();
	    log.append("RPM Repository Server HTTP Connection ERROR = NO_ROUTE_TO_HOST")
		.append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;
	}
	catch (UnknownHostException e) 
	{
	    StringBuffer log = new StringBuffer();
	    log.append("RPM Repository Server HTTP Connection ERROR = UNKNOWN_HOST")
		.append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;
	}
	catch (IOException e) 
	{
	    StringBuffer log = new StringBuffer();
	    // This catch also receives IOExceptions from the HTTP path, despite the FTP tag.
	    log.append("RPM Repository Server FTP Connection ERROR = IO_EXCEPTION")
		.append("; ");
	    getConnectionDetails(log, url, proxy);
	    s_logger.severe(log.toString(), e);
	    throw e;
	}
	return is;
    }

    /**
     * Static entry point taking a string. It parses the string into a URL, logs MALFORMED_URL with
     * the raw string if that fails, and hands off to a new instance so each call has its own proxy
     * state.
     */
    public static InputStream getRepoInfoData(Connection conn,
					      String urlStr)
	        throws ParseException, ProtocolNotSuppException,
                   NoRouteToHostException, UnknownHostException,
	               ConnectException, MalformedURLException, FileNotFoundException,
                   ModuleException, IOException
    {
	InputStream is = null;
	Proxy proxy = null;
	URL url = null;
	String protocol = null;
	RepositoryConnService service = new RepositoryConnService();
	try
	{
	    url = new URL(urlStr);
	    is = service.getRepoInfoData(conn, url);
	}
	catch (MalformedURLException e) 
	{
	    StringBuffer log = new StringBuffer();
	    log.append("RPM Repository Server HTTP Connection ERROR = MALFORMED_URL")
		.append(";");
	    log.append("URL: " + urlStr);
	    s_logger.severe(log.toString(), e);
	    throw e;
	}
	return is;
    }
    
    public static String[] validateRepositoryIfAccessable(String repoUrl, ResourceBundle rb)
    {
        // Same as the three-argument form, but the progress text is thrown away.
        return validateRepositoryIfAccessable(repoUrl, rb, new StringBuffer());
    }

    /**
     * Retrieve the repository URL if found
     * 
     * Returns String[] {
     *          URL or null if not found,
     *          failure reason if URL is null
     *          }
     */
    public static String[] validateRepositoryIfAccessable(String repoUrl, 
            ResourceBundle rb, StringBuffer outBuff)
    {
        debug("validateRepositoryIfAccessable " + repoUrl);
	int index = -1;
	String[] result = new String[2];
	
	// A null URL, or one without ://, returns {null, reason} at once. index keeps the position of
	// :// for the slash clean-up below.
	if (repoUrl == null || ((index = repoUrl.indexOf("://")) == -1)) {
            debug("No protocol specified.");

	    result[1] = "No protocol specified.";

            if (rb != null)
            {
                result[1] = rb.getString("URL_VAL_NO_PROTOCOL");
            }
	    return result;
	}
        
        //for instance, "http://", convert it to "http"
        String protocol = repoUrl.substring(0, index);
        debug("Protocol: " + protocol);
        
        // Only http, ftp and file pass, compared without case; https is rejected here even though
        // getRepoInfoData can handle it.
        if (!"http".equalsIgnoreCase(protocol) &&
             !"ftp".equalsIgnoreCase(protocol) &&
             !"file".equalsIgnoreCase(protocol)) {
            debug("Protocol not supported.");
            result[1] = 
                "Unsupported protocol \"" + protocol + "\". Only http, file, ftp protocols are supported.";
            if (rb != null)
            {
                Object[] args = {protocol};
                result[1] = MessageFormat.format( rb.getString("URL_VAL_UNSUPPORTED_PROTOCOL"), args );
            }
            return result;
        }
  
	debug("Trimming and modifying repo url."); 

	repoUrl = repoUrl.trim() + "/"; //Make sure to have "/" in the end of url 
	repoUrl = repoUrl.substring(0, index+3) 
            + repoUrl.substring(index+3, repoUrl.length()).replaceAll("[//]+","/"); //Make sure only one "/" separate url in the url body 
	
	debug("Repo URL " + repoUrl); 
	
	// The three probe files are tried in order: the YUM header index, then the repodata primary
	// list, then repomd.xml. The first one found decides the reported type.
	String yumInfoFileURL = repoUrl + "headers/header.info";	
        String repodataInfoFileURL = repoUrl + "repodata/primary.xml.gz"; 
        String repomdFileURL = repoUrl + "repodata/repomd.xml";
        
        debug("YUM url " + yumInfoFileURL); 
        
        debug("Up2date url " + repodataInfoFileURL);
	
	result = checkIfRepoAvailable(yumInfoFileURL, rb, outBuff);
        
        // result[0] is null exactly when the probe failed, and in that case result[1] holds that
        // probe's reason.
        if (result[0] == null) {
            result = checkIfRepoAvailable(repodataInfoFileURL, rb, outBuff);

            if (result[0] != null) {
                // On success the returned URL is the cleaned repository root, not the probe file,
                // and the reason slot is replaced by the repository type.
                result[0] = repoUrl;
                result[1] = "Up2date";
                if (rb != null)  
                {
                    Object[] args2 = {"Up2date"};
                    result[1] = MessageFormat.format(rb.getString("URL_VAL_REPO_FOUND"), args2);
                }
            } else {
                //needs to be verified for Up2Date
                result = checkIfRepoAvailable(repomdFileURL, rb, outBuff);
                // If repomd.xml also fails, its failure reason is what the caller sees; the
                // reasons from the earlier probes are discarded.
                if (result[0] != null) {
                        result[0] = repoUrl;
                        result[1] = "Up2date";
                        if (rb != null)  
                        {
                                Object[] args2 = {"Up2date"};
                                result[1] = MessageFormat.format(rb.getString("URL_VAL_REPO_FOUND"), args2);
                        }
                }
            }
        } else {
            result[0] = repoUrl;
            result[1] = "YUM";

            if (rb != null)  
            {
                Object[] args2 = {"YUM"};
                result[1] = MessageFormat.format(rb.getString("URL_VAL_REPO_FOUND"), args2);
            }
        }
	       
	return result; 
    }


    /**
     * This method checks if the passed in repository file URL (for example YUM's header.info) 
     * corresponds to a valid repository URL.
     * 
     * Returns String[] {
     *          URL or null if not found,
     *          failure reason if URL is null
     *          }
     */
    private static String[] checkIfRepoAvailable(String repoFileURL, ResourceBundle rb, StringBuffer outBuff)
    {
        debug("checkIfRepoAvailable " + repoFileURL);
        String[] result = new String[2];

        URL url = null;
        RepositoryConnService service = new RepositoryConnService();
        Connection conn = null;
	try
	{   
            // Each probe takes its own repository database connection for the proxy lookup, and
            // finally closes it whatever the outcome.
            conn = PCHelper.getConnection();
	    url = new URL(repoFileURL);
            debug("Getting input stream from service.");
	    // A null stream means the server answered with a status above 200. That case is reported
	    // the same way as a read error.
	    InputStream inputStream = service.getRepoInfoData(conn, url, outBuff);
            if (inputStream != null) 
	    {
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                if( br != null )
                {
                    // The stream is opened only to prove the file exists; nothing is read, and
                    // both wrappers are closed straight away.
                    br.close();
                    inputStream.close();
                    result[0] = repoFileURL;
                }
            } 
            else 
            {
                debug("Failed retrieving input stream from service.");  
                
                result[1] = "Error occurs while reading the content of File \"" + url.getFile() + "\".";
                 
                if (rb != null)  
                {
                    Object[] args2 = {url.getFile()};
                    result[1] = MessageFormat.format( rb.getString("URL_VAL_IOEXCEPTION"), args2 );
                }
            }
        }
        catch(ParseException e){
            // Each catch maps one failure to a message, using the bundle key instead of the
            // English text when rb is given. MessageFormat fills {0}, and {1} for the connect
            // case, from the URL.
            result[1] = "The Host Name cannot be resolved with the Repository URL \"" + repoFileURL +"\".";
         
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "HOST_NAME_NOT_RESOLVED"), args2 );
            }
            return result;
        }        
        
        catch(ProtocolNotSuppException e){
            result[1] = "The protocol is not supported with the Repository URL \"" + repoFileURL +"\".";
          
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "URL_PROTOCOL_NOT_SUPPORT"), args2 );
            }
            return result;
        }
        
        catch(NoRouteToHostException e){
            result[1] = "The Host specified by the Repository URL \"" + repoFileURL +"\" is not reachable.";
            
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "NO_ROUTE_TO_HOST"), args2 );
            }
            return result;
        }

        catch(ModuleException e){
            result[1] = "Module Exception while trying to connect to the Repository URL \"" + repoFileURL +"\".";
           
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "MODULE_EXCEPTION"), args2 );
            }
            return result;
        }           
        
        catch(MalformedURLException e){
            result[1] = "Specified Repository URL is a Malformed URL \"" + repoFileURL +"\".";
         
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "URL_VAL_MALFORMED"), args2 );
            }
            return result;
        }
        
        catch(FileNotFoundException e){
            result[1] = "No Package Repository was found at location \"" + repoFileURL +"\".";
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "URL_VAL_FILE_NOT_FOUND"), args2 );
            }
            return result;
        }
        
        catch(ConnectException e){
            result[1] = "Cannot connect to Host \"" + url.getHost() + "\" with Protocol \"" + url.getProtocol()+ " \".";
         
            if (rb != null)  
            {
                Object[] args2 = {url.getHost(), url.getProtocol()};
                result[1] = MessageFormat.format( rb.getString( "URL_VAL_CONNECTION"), args2 );
            }
            return result;
        }
        
        catch(UnknownHostException e){
            result[1] = "Unknown Host \"" + url.getHost() + "\". Check the host name and connection settings(Direct or Proxy connection).";

            if (rb != null)  
            {
                Object[] args2 = {url.getHost()};
                result[1] = MessageFormat.format( rb.getString( "URL_VAL_UNKNOWN_HOST"), args2 );
            }
            return result;
        }        
        
        catch(IOException e){
             
                // This catch must stay below the more specific IOException subclasses caught above
                // (FileNotFoundException, MalformedURLException, the socket and host exceptions),
                // or the code would not compile.
                result[1] = "Error occurs while reading the content of File \"" + url.getFile() + "\".";
                 
                if (rb != null)  
                {
                    Object[] args2 = {url.getFile()};
                    result[1] = MessageFormat.format( rb.getString( "URL_VAL_IOEXCEPTION"), args2 );
                }
            return result;
        }      
        
        catch(Exception e){

            // Runtime exceptions from any step of the try end up here.
            result[1] = "Invalid URL. Cannot fetch the data specified by the Repository URL \"" + repoFileURL +"\".";
            
            if (rb != null)  
            {
                Object[] args2 = {repoFileURL};
                result[1] = MessageFormat.format( rb.getString( "URL_VAL_EXCEPTION"), args2 );
            }
            return result;
        }
        finally {
            // Runs on every exit, including the early returns inside the catches.
            JDBCUtil.close(conn);
        }
 
	// Reached only when the try finishes without an exception.
	return result;
    }

    /**
     * Fetches the agent proxy for the protocol from the repository. For https, a proxy that
     * isValidProxy rejects (null, or blank host) is replaced by the http proxy. A SQLException is
     * noted in outBuff and swallowed: if the first lookup fails the result is null, and if only
     * the fallback fails, the first, rejected proxy is returned.
     */
    public static Proxy getProxy(Connection conn, String protocol, 
            StringBuffer outBuff)
    {
        Proxy proxy = null;
        // protocol must be non-null, because equalsIgnoreCase is called on it.
        boolean isSecured = 
	    protocol.equalsIgnoreCase("https");
        try {
            proxy = Util.fetchAgentProxy(conn, protocol);
            if (proxy != null) {
                outBuff.append("Found proxy " + proxy.getHost() + LINE_SEP);
            }
            if (isSecured && !isValidProxy(proxy)) {
                outBuff.append("Found proxy is not valid for HTTPS protocol." 
                        + LINE_SEP);
                outBuff.append("Falling back to HTTP agent proxy." 
                        + LINE_SEP);
                proxy =  Util.fetchAgentProxy(conn, 
                            "http");
            }
        } catch (SQLException e) {
            outBuff.append("Error checking for agent proxy." 
                        + LINE_SEP);
            debug("Error checking for agent proxy " + e.getMessage());
        }
        return proxy;
    }

    /**
     * True only for a non-null proxy whose host contains non-whitespace text; port and credentials
     * are not checked.
     */
    public static boolean isValidProxy(Proxy proxy)
    {
        boolean isProxySet = false;
        if (proxy != null)
        {
	    String proxyHost = proxy.getHost();
	    if (proxyHost != null && !proxy.getHost().trim().isEmpty())
	    {
		isProxySet = true;
	    }
        }
	return isProxySet;
    }

    private void setProxy(Proxy mProxy)
    {
	this.mProxy = mProxy;
    }

    private Proxy getProxy()
    {
	return mProxy;
    }

    private boolean checkIfProxySet()
    {
	return isProxySet;
    }
    
    private void setIsProxySet(boolean isProxySet)
    {
	this.isProxySet = isProxySet;
    }

    /**
     * Appends the protocol, host, port (-1 when the URL names none) and full URL. Proxy host,
     * port, user, realm and exclusion list follow only if a proxy was passed and this instance has
     * applied one. The proxy password is never written.
     */
    private void getConnectionDetails(StringBuffer log, URL url, Proxy proxy)
    {
	if (log != null && url != null)
	{
	    log.append("Protocal:" + url.getProtocol()).append("; ");
	    log.append("Host:" + url.getHost()).append("; ");
	    log.append("Port:" + url.getPort()).append("; ");
	    log.append("URL:" + url.toString());
	    if ( proxy != null && checkIfProxySet())
	    {
		log.append("; ").append("Proxy Host:" + proxy.getHost())
		    .append("; ");
		log.append("Proxy Port:" + proxy.getPort()).append("; ");
		log.append("Proxy User:" + proxy.getProxyUser()).append("; ");
		log.append("Proxy Realm:" + proxy.getProxyRealm())
		    .append("; ");
		log.append("No Proxy For Host(s):" + proxy.getDontProxyFor());
	    }
	}
    }

    private static void debug(String s) {
        debug(s, null);
    }

    /**
     * Logs at FINEST with a DEBUG: prefix, and includes the throwable when one is given.
     */
    private static void debug(String s, Throwable t) {
        if(t != null) {
	    s_logger.finest("DEBUG: " + s, t);
        } else {
	    s_logger.finest("DEBUG: " + s);
        }
    }
}
