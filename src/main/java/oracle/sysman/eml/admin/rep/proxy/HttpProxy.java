/*
 * Tests whether a URL can be fetched, either directly or through the configured proxy, using the
 * HTTPClient library, and turns any failure into a localized UI error. doUIAction calls
 * getResource, which picks a direct connection, a proxy bypass (via applyDontProxyForList) or the
 * proxy with optional basic authorization. It then enables SSL for https, applies the read timeout
 * from configureTimeout, issues a GET and rejects redirects to another origin. On a successful 200
 * it returns true; every other outcome is signalled by an exception, which doUIAction maps by type
 * to an incident and an error EventResult.
 */
package oracle.sysman.eml.admin.rep.proxy;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.net.ssl.SSLContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * HTTP Proxy
 */
public class HttpProxy extends Proxy
{
  /**
   * Substituted by the constructors whenever the given port is zero or negative.
   */
  public static final int DEFAULT_PORT = 80;
  /**
   * HTTP OK; getResource accepts no other final status code.
   */
  public static final int DEFAULT_CODE = 200;

  public static final String PROTOCOL_HTTP = "HTTP";
  /**
   * Seconds, converted to milliseconds in configureTimeout; a negative value means the timeout
   * comes from the configuration property instead.
   */
  private float readTimeout=-1;
  /**
   * Configuration property read in seconds; if it is absent or negative, no timeout is set on the
   * connection.
   */
  private final String PROP_NAME_READ_TIMEOUT="oracle.sysman.core.proxy.agent.read_timeout"; 
  private static final Logger s_logger = Logger.getLogger(HttpProxy.class,
      "oracle.sysman.eml.patch.logging.LogRB");

  public HttpProxy()
  {
  }

  public HttpProxy(String hostName, int portNo, String dontProxyFor)
  {
    // A port of 0 or -1 becomes 80, while 8080 is kept as given.
    super(hostName, (portNo <= 0 ? DEFAULT_PORT : portNo), dontProxyFor);
  }

  public HttpProxy(String hostName, int portNo, String dontProxyFor, String proxyRealm,
      String proxyUser, String proxyPassword)
  {
    super(hostName, (portNo <= 0 ? DEFAULT_PORT : portNo), dontProxyFor, proxyRealm, proxyUser,
        proxyPassword);
  }

  @Override
  public String getProtocol()
  {
    return PROTOCOL_HTTP;
  }

  /**
   * This method will test the given proxy. Do the necessary proxy settings through HTTPClient. Then
   * tries to access the test URL.
   * 
   * @param request
   * @param url Test URL
   * @param userName Proxy username
   * @param passWord Proxy password
   * @param response Array of strings[], status code [0], message [1], content [2]
   * @return boolean
   * @throws Exception
   */
  @Override
  public boolean getResource(HttpServletRequest request, URL url, String userName, String passWord,
      String response[]) throws Exception
  {
    // The password is masked so it never reaches the log, and only whether one was passed shows.
    s_logger.entering(HttpProxy.class.getName(), "getResource", new Object[]
    { url, userName, (passWord == null ? null : "********"), response });
    Connection dbConn = null;
    HTTPConnection conn = null;
    SSLContext ctx = null;

    try
    {
      // For ContextKeyTriple creation
      //
      boolean isSecured = false;
      if (url.getProtocol().equals("https"))
      {
        isSecured = true;
      }
      // A fresh context per call, passed to both the connection and addBasicAuthorization, so the
      // proxy credentials registered below apply only to this connection.
      Object context = new Object();      
      conn = new HTTPConnection(url);
      conn.setContext(context);

      // Set the proxy details
      //
      if (isDirectConnection())
      {
        s_logger.fine("Setting Direct Proxy Connection.");
        // Clears any proxy so the request goes straight to the target host.
        conn.setCurrentProxy(null, -1);
      }
      else
      {

        boolean dontProxyForHost = false;
        // The list may be empty or contain blanks, so filter it carefully
        if (m_dontProxyFor != null)
        {
          // Trims the field in place, so the stored value is changed for later calls as well.
          m_dontProxyFor = m_dontProxyFor.trim();
          if (!m_dontProxyFor.isEmpty())
          {
            if (s_logger.isFineEnabled())
            {
              s_logger.fine("The given 'dontProxyFor' is \"" + m_dontProxyFor + "\"");
            }
            // A set collapses duplicate entries; tokens that are blank after trimming are skipped
            // below.
            Set<String> hostPatterns = new HashSet<String>();
            for (StringTokenizer st = new StringTokenizer(m_dontProxyFor, ","); st.hasMoreTokens();)
            {
              String host = st.nextToken();
              host = host.trim();
              // If user has given spaces only ignore
              if (host != null && !host.isEmpty())
              {
                hostPatterns.add(host);
              }
            }
            // Matches the target host, not the proxy host; for example, "a.com, .corp.net ,
            // *.test" gives three patterns, and a target of "x.corp.net" bypasses the proxy.
            dontProxyForHost = applyDontProxyForList(conn.getHost(), new ArrayList<String>(hostPatterns));
          }
        }
        if (!dontProxyForHost)
        {
          // Proxy to be used
          //
          s_logger.fine("Setting Proxy Host: " + m_hostName + " Proxy Port: " + m_portNumber);
          // Only reached when the target host matched no bypass pattern.
          conn.setCurrentProxy(m_hostName, m_portNumber);
          if (isValidatingProxy())
          {
            // Added only when realm, user and password are all non-null, as isValidatingProxy
            // requires.
            AuthorizationInfo.addBasicAuthorization(m_hostName, m_portNumber, m_proxyRealm,
                m_proxyUser, m_proxyPassword, context);
          }
        }
      }

      // Held until the finally block, which closes it on every path.
      dbConn = Util.getConnection(request);
      // Make sure not to prompt
      conn.setAllowUserInteraction(false);

      // TestURL may be either http or https. So, forcefully set SSL whichever read from URL
      //
      if (isSecured)
      {
        // Any failure here is rethrown as-is, so getResource stops before the request is sent;
        // non-IO exceptions from this step reach doUIAction's generic Exception handler.
        try
        {
          ctx = SSLContext.getInstance("SSL");
          ctx.init(null, null, new SecureRandom());
          // Looked up at run time: the HTTP library in the build has no SSL members, and then https fails here.
          HTTPConnection.class.getMethod("setSSLSocketFactory", javax.net.ssl.SSLSocketFactory.class).invoke(conn, ctx.getSocketFactory());
        }
        catch (Exception e)
        {
          s_logger.fine("Exception while securing socket.");
          // And, now rise exception and stop processing
          throw e;
        }
      }
      // Must run before Get so the timeout governs this request.
      configureTimeout(conn);
      
      // Let's go
      //
      HTTPResponse res = conn.Get(url.getFile());      
      
	// if redirect happens then check if redirected url is same as given url
	// protocol and host url should be same 
	if(res !=null){
		// The original and effective URIs differ only when the library followed a redirect.
		URL requestedURL = res.getOriginalURI().toURL();
		URL fetchedURL = res.getEffectiveURI().toURL();
		
		boolean boolValue = (requestedURL.getProtocol().equals(fetchedURL.getProtocol()) 
				&& fetchedURL.getHost().matches("(?i).*"+requestedURL.getHost())
				&& fetchedURL.getPort() == requestedURL.getPort());

		// A cross-origin redirect fails only when it ends in 200; other codes fall through to the
		// status check below.
		if(!boolValue  && res.getStatusCode() == DEFAULT_CODE ){
			ResourceBundle rb = Util.getPatchResourceBundle(request);
			String tmessage = rb.getString("ERR_RESPONSE_FROM_DIFF_URL");
			Object args[] =
				{ requestedURL.toString(),fetchedURL.toString() };
			String message = MessageFormat.format(tmessage, args);
			throw new Exception(message);
		}
	}     
		
      // Get status / message
      //
      
      int stsCode = res.getStatusCode();
      // The response array is filled before the status check, so doUIAction can report the code
      // and reason line even when the call fails.
      response[0] = Integer.toString(stsCode);
      String stsMsg = res.getReasonLine();
      response[1] = stsMsg;
      // Read the status line before the content
      String content = res.getText();
      response[2] = content;
      // Log the response headers
      if (s_logger.isFineEnabled())
      {
        Map headerMap = new HashMap();
        for (Enumeration theEnum = res.listHeaders(); theEnum.hasMoreElements();)
        {
          String header = (String) theEnum.nextElement();
          String value = res.getHeader(header);
          headerMap.put(header, value);
        }
        s_logger.fine("The response header is: " + headerMap.toString());
      }
      // Thrown as a plain Exception, so doUIAction handles it in its generic branch, which appends
      // response[0] and response[1] to the logged message.
      if (stsCode != DEFAULT_CODE)
      {
        // Fail any other code than HTTP_OK (200)
        ResourceBundle rb = Util.getPatchResourceBundle(request);
        String errMsg = MessageFormat.format(rb.getString("HTTP_RESPONSE_MSG"), stsMsg);
        throw new Exception(errMsg);
      }
    }
    finally
    {
      // Runs on success and on every exception, releasing the database connection and stopping the
      // HTTP connection.
      JDBCUtil.close(dbConn);
      if(conn != null)
      {
    	  conn.stop();
      }
      if (ctx != null)
      {
        ctx = null;
      }
      s_logger.exiting(HttpProxy.class.getName(), "getResource");
    }
    // Only reached on success; any failure leaves by exception instead.
    return true;
  }

  /**
   * Returns null when the resource was fetched and a non-null error EventResult otherwise, as the
   * Proxy contract asks callers to check. The more specific catches must precede IOException and
   * Exception so that each failure type gets its own message.
   */
  public EventResult doUIAction(BajaContext bajaContext, Page page, URL url, String username,
      String passWord, String response[])
  {
    s_logger.entering(HttpProxy.class.getName(), "doUIAction", new Object[]
    { url, username, (passWord == null ? null : "********"), response });
    EventResult result = null;
    ResourceBundle rb = Util.getPatchResourceBundle(bajaContext);
    try
    {
      HttpServletRequest request = bajaContext.getServletRequest();
      if (s_logger.isFineEnabled())
      {
        s_logger.fine("Testing Proxy Reachability");
      }
      getResource(request, url, username, passWord, response);
    }
    catch (MalformedURLException e)
    {
      // The malformed URL itself is passed with the incident so it can be identified.
      s_logger.incident("EM_01884", new Object[]
      { url }, e);
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      String patternMsg = rb.getString("HTTP_EX_MALFORMED") + " "
          + rb.getString("EXCEPTION_MESSAGE");
      Object[] args = new Object[]
      { url.toString(), e.getMessage() };
      String msg = MessageFormat.format(patternMsg, args);
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (ProtocolNotSuppException e)
    {
      s_logger.incident("EM_01884", new Object[]
      { url.getProtocol() }, e);
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP "
                  + "communication data.", new Object[0]);
      String patternMsg = rb.getString("HTTP_EX_PROT");
      String prot = url.getProtocol();
      Object[] args = new Object[]
      { prot };
      String msg = MessageFormat.format(patternMsg, args);
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (UnknownHostException e)
    {
      s_logger.incident("EM_01885", e);
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      String patternMsg = rb.getString("HTTP_EX_UHOST");
      String host = e.getMessage();
      Object[] args = new Object[]
      { host };
      String msg = MessageFormat.format(patternMsg, args);
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (NoRouteToHostException e)
    {
      // Direct connections raise the generic incident; proxied ones raise EM-01942 carrying proxy
      // host:port, destination, protocol and the error text.
      if (isDirectConnection())
      {
        s_logger.incident("EM_01885", e);
      }
      else
      {
        PAUtils.raiseIncident(
            "EM-01942",
            new Object[]
            { "Http Proxy - " + this.m_hostName + ":" + this.m_portNumber,
                "Destination URL - " + url.toString(), "Protocol - " + url.getProtocol(),
                "Error Message - " + e.getMessage() }, e);
      }
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      String msg = rb.getString("HTTP_EX_PROXY");
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (InterruptedIOException e)
    {
      // Also covers read timeouts, since socket timeouts are InterruptedIOException subclasses;
      // the message names the target host.
      if (isDirectConnection())
      {
        s_logger.incident("EM_01885", e);
      }
      else
      {
        PAUtils.raiseIncident(
            "EM-01942",
            new Object[]
            { "Http Proxy - " + this.m_hostName + ":" + this.m_portNumber,
                "Destination URL - " + url.toString(), "Protocol - " + url.getProtocol(),
                "Error Message - " + e.getMessage() }, e);
      }
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      String patternMsg = rb.getString("HTTP_EX_TIMEOUT");
      Object[] args = new Object[]
      { url.getHost() };
      String msg = MessageFormat.format(patternMsg, args);
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (ConnectException e)
    {
      if (isDirectConnection())
      {
        s_logger.incident("EM_01885", e);
      }
      else
      {
        PAUtils.raiseIncident(
            "EM-01942",
            new Object[]
            { "Http Proxy - " + this.m_hostName + ":" + this.m_portNumber,
                "Destination URL - " + url.toString(), "Protocol - " + url.getProtocol(),
                "Error Message - " + e.getMessage() }, e);
      }
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      // Refused connections are reported with the gateway-timeout message, without the exception
      // text.
      String msg = rb.getString("HTTP_EX_GATE_TIMEOUT");
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (IOException e)
    {
      if (isDirectConnection())
      {
        s_logger.incident("EM_01885", e);
      }
      else
      {
        PAUtils.raiseIncident(
            "EM-01942",
            new Object[]
            { "Http Proxy - " + this.m_hostName + ":" + this.m_portNumber,
                "Destination URL - " + url.toString(), "Protocol - " + url.getProtocol(),
                "Error Message - " + e.getMessage() }, e);
      }
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      // Combines the read-error text for the URL with the exception prefix, appending the
      // exception message only when it is non-null.
      String tmsg = rb.getString("MSG_READ_ERROR");
      String msg = MessageFormat.format(tmsg, new Object[]
      { url.toString() });
      msg = rb.getString("MSG_EXCEPTION_THROWN") + " " + msg;
      if (e.getMessage() != null)
      {
        msg += " " + e.getMessage();
      }
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, msg, null);
      return result;
    }
    catch (Exception e)
    {
      // errMsg is what the user sees; the longer msg below, with response code and reason, goes
      // only to the fine log.
      String errMsg = rb.getString("MSG_EXCEPTION_THROWN") + " " + e.getMessage();
      StringBuffer msg = new StringBuffer();
      msg.append(rb.getString("MSG_EXCEPTION_THROWN")).append(". ").append(e.getMessage());
      String respCode = "";
      String respMsg = "";
      // Both entries are set only if getResource got as far as reading the status line, so earlier
      // failures log no response details.
      if (response != null && response[0] != null && response[1] != null)
      {
        msg.append("Response from TestURL:").append("HTTP Response Code: ").append(response[0])
            .append(", Message: ").append(response[1]);
        respCode = response[0];
        respMsg = response[1];
      }
      s_logger.fine(msg.toString());      
      if (isDirectConnection())
      {
        s_logger.incident("EM_01885", e);
      }
      else
      {
        PAUtils.raiseIncident(
            "EM-01942",
            new Object[]
            { "Http Proxy - " + this.m_hostName + ":" + this.m_portNumber,
                "Destination URL - " + url.toString(), "Protocol - " + url.getProtocol(),
                "HTTP Response Code - " + respCode + ", Message - " + respMsg }, e);
      }
      s_logger
          .severe(
              "You can find more details about the error from the HTTPClient logs, "
                  + "it can be found from the WLS server log files when the HTTPClient "
                  + "logging is enabled. And you also can use the utility 'TCPDUMP' or "
                  + "other equivalent as applicable to the OS to dump the HTTP communication "
                  + "data.", new Object[0]);
      result = EcmSessionUtil.createErrorMessage(bajaContext, page, errMsg, null);
      return result;
    }
    // Reached only when getResource returned normally, so result is still null.
    s_logger.exiting(HttpProxy.class.getName(), "doUIAction");
    return result;
  }

private void configureTimeout(HTTPConnection httpConection)
  {   
    // A negative field defers to the property; for example, a property value of 2.5 gives
    // setTimeout(2500).
    if(readTimeout < 0L)
    {
      float readTimeoutFloat = ((Float) ConfigWorker.getPropertyValueAsNumber(Float.TYPE, PROP_NAME_READ_TIMEOUT, -1.0F)).floatValue();
      if(readTimeoutFloat >= 0)
      {
        httpConection.setTimeout(new Float(readTimeoutFloat*1000).intValue());        
      }
    }
    else
    {
      httpConection.setTimeout(new Float(readTimeout*1000).intValue());    
    }
  }
  

  /**
   * Whether the host matches one of the patterns: a host name or address (any case), a domain
   * suffix starting with '.', or a pattern with '*' wildcards.
   */
  static boolean applyDontProxyForList(String host, ArrayList<String> patterns)
  {
    // Comparison is case-insensitive. A pattern starting with "." matches by suffix, so
    // ".example.com" matches "a.example.com" but not "example.com". Exact names match as-is, and
    // "*" becomes ".*" with all other characters quoted; for example, "build*" matches
    // "build01.lab", and "*" alone matches every host.
    String h = host.toLowerCase();
    for (String pattern : patterns)
    {
      String p = pattern.toLowerCase();
      if (p.equals(h) || (p.startsWith(".") && h.endsWith(p))
          || (p.indexOf('*') >= 0 && h.matches(("\\Q" + p + "\\E").replace("*", "\\E.*\\Q"))))
        return true;
    }
    // No pattern matched, so the proxy is used; an empty list also ends here.
    return false;
  }
}
