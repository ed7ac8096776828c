/*
 * Collects replies that web services post back asynchronously and keeps them per response key so
 * callers can poll for them later. getReplyToHostPort issues a key for a user, records it in
 * userKeyMap and encodedKeys, and builds a callback URL. That URL points either at this servlet,
 * whose doGet/doPost accept the key once, or at the embedded HttpServer run by start() and
 * HttpHandlerImpl. Both receiving paths append the body to responseMap through addResponse, keyed
 * by the encoded key. All state is static, so servlet instances and the embedded server share it.
 */
package oracle.sysman.emas.model.wsmgt;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emas.view.wsm.PageUtil;

/**
 * This class handles incoming http listener calls and updates the
 * server response in responseMap.
 * 
 */
public class AsyncResponseHandler extends HttpServlet
{
  //HttpServer based implementation 
  private static HttpServer   server;
  private static HttpHandler  httpHandler = new HttpHandlerImpl();
  /**
   * Chosen once by initializeHttpServerInstance and kept across stop/start; getReplyToHostPort
   * takes its host and port when an HTTPS console port is configured.
   */
  private static InetSocketAddress address;
  /**
   * protocol, hostname, port and contextPath are shared by all callers; when neither branch in
   * getReplyToHostPort assigns them, the URL is built from the values left by earlier calls.
   */
  private static String       protocol  ;
  private static String       hostname  ;
  private static String       port      ;
  private static String       securedPort;
  private static String       replyTo;
  private static String       contextPath;

  //HttpServlet based implementation.
  private static Set<String>  encodedKeys = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Map to hold to incoming response from services calling back to EM. Used
   * internally to store values and also exposed to external java.
   */
  private static Map<String, String>  responseMap = new ConcurrentHashMap<String, String>();
  /**
   * Username to a map of trimmed response key to encoded key; values are typed Object, so readers
   * cast them back to Map<String, String>.
   */
  private static Map<String, Object>  userKeyMap  = new ConcurrentHashMap<String, Object>();
  
  @Override
  public void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException, IOException
  {
    handleHttpRequest(req, resp);
  }

  @Override
  public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException, IOException
  {
    handleHttpRequest(req, resp);
  }

  private void handleHttpRequest(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException, IOException
  {
    final String charSet = PageUtil.getCurrentRequestCharacterEncoding();

    String response = "";
    // The container has already URL-decoded the parameter, so this is the Base64 value issued by
    // getReplyToHostPort, not the caller's own key.
    final String responseKey = req.getParameter("responsekey");

    // A key is accepted only if it was issued, has no stored reply yet and this thread wins the
    // remove; the remove makes the key single-use, so a second callback, even a concurrent one,
    // gets an empty response.
    if (encodedKeys.contains(responseKey) && responseMap.get(responseKey) == null && encodedKeys.remove(responseKey))
    {
      // Asyncronous response handler got a legit request....
      // Prepare response
      
      final InputStream is = req.getInputStream();
      final BufferedReader br = new BufferedReader(new InputStreamReader(is, charSet));

      String line;

      final StringBuffer sb = new StringBuffer();

      while ((line = br.readLine()) != null) {
          sb.append(line).append("\n");
      }

      final String tempString = sb.toString();
      try
      {
        //first try normal xml handling. if it works, please try pretty print it
        Source xmlInput = new StreamSource(new StringReader(tempString));
        StringWriter stringWriter = new StringWriter();
        StreamResult xmlOutput = new StreamResult(stringWriter);
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // Secure processing and empty external DTD and schema access lists keep the identity
        // transform from loading external resources; indent-number 4 sets the indentation that
        // INDENT uses.
        transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        transformerFactory.setAttribute("indent-number", 4); 
        Transformer xsfrmt= transformerFactory.newTransformer();
        xsfrmt.setOutputProperty(OutputKeys.INDENT, "yes");
        xsfrmt.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        // The identity transform reparses the body, so a body that is not well-formed XML throws
        // and the catch keeps the raw text; a body such as <a><b/></a> is stored as indented lines
        // with no XML declaration.
        xsfrmt.transform(xmlInput, xmlOutput);
        String xmlString = xmlOutput.getWriter().toString();
        if (xmlString != null && xmlString.trim().length()>0)
        {
          response += (xmlString+"\n\n");
        }
      }
      catch (Exception ex) //NOPMD
      {
        // parse not possible. use the original content as it is
        if (tempString != null && tempString.trim().length()>0)
        {
          // Blank lines frame the raw text so successive appended replies stay apart; an
          // all-whitespace body adds nothing.
          response += "\n\n"+tempString+"\n\n";
        }
      }

      if (responseKey != null && responseKey.trim().length() > 0)
      {
        addResponse(responseKey.trim(), response);
      }
      // Only accepted keys get this page; rejected requests return with nothing written.
      resp.setContentType("text/html");
      final PrintWriter out = resp.getWriter();
      out.println("<HTML>");
      out.println("<HEAD><TITLE>Asyncronous response handler got the response.</TITLE></HEAD>");
      out.println("<BODY>");
      out.println("</BODY></HTML>");
      return;
    }
  }

  /**
   * Tells whether the user was issued this key by looking up the trimmed key in that user's key
   * map; a null argument or a user with no keys gives false.
   */
  public static boolean isResponsekeyExists(String username, String responseKey)
  {
    if (username == null || responseKey == null)
    {
      return false;
    }
    
    Map<String, String> keyMap = (Map<String, String>)userKeyMap.get(username);
    
    if ( keyMap == null || keyMap.isEmpty())
    {
      return false;
    }
    return keyMap.containsKey(responseKey.trim());
  }

  public static Map<String, String> getKeyMap(String username)
  {
    if (username == null)
    {
      return null;
    }
      
    return (Map<String, String>)userKeyMap.get(username);
  }

  /**
   * Issues a callback URL for the user's key: username and trimmed key are Base64-encoded as
   * "u1:k1" for user u1 and key " k1 ", and that value is registered in encodedKeys and the user's
   * key map before the URL is built.
   */
  public static String getReplyToHostPort(String username, String responseKey) throws Exception
  {
    ConfigManager cm = ConfigManager.getInstance();
    securedPort = cm.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort");
    
    Base64 base64 = new Base64();
    String encodedKey = base64.encode(username+":"+responseKey.trim());
    encodedKeys.add(encodedKey);
    Map<String, String> keyMap;
    // Creating the user's map and putting it into userKeyMap happen under one lock, so two first
    // calls for the same user share a single map.
    synchronized (AsyncResponseHandler.class)
    {
      keyMap = (Map<String, String>)userKeyMap.get(username);
      if (keyMap == null)
      {
        keyMap = new ConcurrentHashMap<String, String>();
        userKeyMap.put(username, keyMap);
      }
    }
    keyMap.put(responseKey.trim(), encodedKey);
    
    // A null or -1 HTTPS port sends the callback to the console's HTTP host and port, served by
    // this servlet; a non-numeric value makes Integer.valueOf throw.
    if (securedPort == null || Integer.valueOf(securedPort).equals(-1))
    {
      protocol = "http://";
      hostname = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
      port     = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
      contextPath = "/em/testpage/async";
    }
    else
    {
      if (address != null)
      {
        protocol = "http://";
        hostname = address.getAddress().getCanonicalHostName();
        port     = address.getPort()+"";
       contextPath = "/em/testpage/async";
      }
    }
    // Base64 output can contain +, / and =, so the key is URL-encoded for the query string.
    replyTo = protocol+hostname+":"+port+contextPath+"?"+"responsekey"+"="+URLEncoder.encode(encodedKey, "UTF-8");
    return replyTo;
  }

  /**
   * Synchronized so reading the old text and writing the concatenation happen together: with "A"
   * stored and "B" arriving, the map holds "AB".
   */
  public static synchronized void addResponse(final String responseKey, final String response)
  {
    responseMap.put(responseKey.trim(), getResponse(responseKey) + response);
  }

  /**
   * Never returns null: a blank key, an empty map or an absent entry gives an empty string, and
   * the key is looked up exactly as passed.
   */
  public static String getResponse(final String responseKey)
  {
    String response = null;
    if (responseKey == null || responseKey.trim().length() == 0)
    {
      return "";
    }
    if (responseMap == null || responseMap.isEmpty())
    {
      return "";
    }
    response = responseMap.get(responseKey);
    if (response == null)
    {
      response = "";
    }
    return response;
  }

  /**
   * Creates but does not start the embedded server; every failure is rethrown wrapped in a plain
   * Exception.
   */
  public static synchronized void initializeHttpServerInstance() throws Exception
  {
    try
    {
      // The address is chosen once; later calls rebind the same host and port unless binding failed.
      if (server == null && address == null)
      {
        address = new InetSocketAddress(InetAddress.getLocalHost(), findAvailablePort());
        port = address.getPort()+"";
      }
      server = HttpServer.create(address, 0);
    }
    catch(BindException be)
    {
      if (be != null)
      {
        final String errMessage = be.getMessage();
        // When the port is already taken the address is cleared so the next call picks a new
        // port, and the error is passed on to the caller.
        if (errMessage != null && errMessage.contains("Address already in use"))
        {
          // Address already in use. Not creating the server instance.
          address = null;
        }
      }
      throw new Exception(be);
    }
    catch(Exception e)
    {
      throw new Exception(e);
    }
  }

  /**
   * Binding port 0 lets the OS pick a free port, and the socket is closed at once; the port is
   * only known to be free at that moment, so a later bind can still fail with Address already in
   * use.
   */
  private static int findAvailablePort() throws IOException
  {
    final ServerSocket serverSocket = new ServerSocket(0);
    final int availablePort = serverSocket.getLocalPort();
    serverSocket.close();
    return availablePort;
  }

  public static synchronized void start() throws Exception
  {
    try
    {
      if (server == null)
      {
        initializeHttpServerInstance();
      }
      if (contextPath == null)
      {
        contextPath = "/em/testpage/async";
      }
      server.createContext(contextPath, httpHandler);
      // A null executor makes HttpServer run exchanges on the thread that start() creates.
      server.setExecutor(null);
      server.start();
    }
    catch(IllegalStateException ise)
    {
      // Every IllegalStateException ends the call without an error; the message check only marks
      // the already-started case.
      if (ise != null)
      {
        final String errMessage = ise.getMessage();
        if (errMessage != null && errMessage.contains("server already started"))
        {
          // Server is already started. Not starting the server.
          return;
        }
      } 
    }
  }

  public static synchronized void stop()
  {
    if (server != null)
    {
      // HttpServer.stop takes its delay in seconds, so this waits until open exchanges finish or
      // 1000 seconds pass; clearing server lets start() build a new one on the kept address.
      server.stop(1000);
      server = null;
    }
  }

  /**
   * Tells whether a reply has arrived, using the key as addResponse stored it, which is the
   * encoded key.
   */
  public static boolean isResponsekeyExists(final String responsekey)
  {
    return responseMap.containsKey(responsekey);
  }
  
  @SuppressWarnings("unused")
  public static void setResponseMap(final Map<String, String> responseMap)
  {
    // Replaces the map for every user of this class; getResponseMap hands out the live field.
    AsyncResponseHandler.responseMap = responseMap;
  }

  public static Map<String, String> getResponseMap()
  {
    return responseMap;
  }

  @SuppressWarnings("unused")
  public static void setUserKeyMap(Map<String, Object> userKeyMap)
  {
    AsyncResponseHandler.userKeyMap = userKeyMap;
  }

  public static Map<String, Object> getUserKeyMap()
  {
    return userKeyMap;
  }

}
