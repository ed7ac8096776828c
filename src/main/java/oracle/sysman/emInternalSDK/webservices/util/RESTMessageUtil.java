/*
 * Builds and sends REST calls for a web-service operation whose input message carries an HTTP
 * message prototype. getMessage fills the prototype's parts from the operation's current arguments
 * and serializes them: as a full URL (endpoint plus "/opName?query") when the port's verb is GET,
 * or as an XML payload otherwise. invoke sends a GET URL through invokeGET and any other message
 * through invokePOST. Both read the reply through readHttpResponse into an HttpResponse, whose
 * accessors split on whether the status is 400 or above. buildRESTPostXMLMessage separately turns
 * a query string into an XML element tree.
 */
package oracle.sysman.emInternalSDK.webservices.util;

import HTTPClient.Codecs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;
import oracle.j2ee.ws.mdds.adt.HttpMessageSerializer;
import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.HttpMessagePrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.adt.MessageNode;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility for REST messages and invocation.
 */
public class RESTMessageUtil {
  /**
   * Charset used for URL encoding, the POST body, and decoding response bodies.
   */
  private static final String UTF8_ENCODING  = "UTF-8";
  /**
   * Codes at or above this are errors, both when readHttpResponse chooses the stream and in
   * HttpResponse.isError.
   */
  private static final int    HTTP_STATUS_ERROR = 400;
  private static final Logger S_LOG  = Logger.getLogger(RESTMessageUtil.class,
                                        SoapTestLogMsg.class.getName());

  /**
   * Returns the message for the specified operation.
   * 
   * @param operationInfo
   *          OperationInfo object for which the message is to be generated.
   * @return A String representing the message.
   * @throws SoapTestException
   *           if unable to generate the message.
   */
  public static String getMessage(OperationInfo operationInfo)
      throws SoapTestException {
    try {
      Operation operation = operationInfo.getOperation();
      HttpMessagePrototype prototype = (HttpMessagePrototype) operation
          .getInputMessage().getExtension(HttpMessagePrototype.EXTENSION_TYPE);
      Port port = operation.getPort();
      // An input message without an HTTP prototype gives a null message rather than an exception.
      if (prototype == null) {
        return null;
      }
      MessageNode messageNode = HttpMessageSerializer
          .makeNewMessageNode(prototype);

      // Construct Map of argument names and values from arguments list.
      ArrayList<OperationArgument> args = operationInfo
          .getCurrentOperationArguments();
      // Keyed by argument name; a duplicate name keeps the last value put.
      HashMap argMap = new HashMap();
      for (int i = 0; i < args.size(); i++) {
        OperationArgument arg = args.get(i);
        argMap.put(arg.getArgumentName(), arg.getArgumentType().getValue());
      }

      int numParts = prototype.getNumParts();
      // Each prototype part is filled from the argument of the same name, and a part with no
      // matching argument gets null. The cast requires a ComplexPrototypeImpl; a failed cast is
      // wrapped below like any other failure.
      for (int i = 0; i < numParts; i++) {
        ComplexPrototype.Part part = ((ComplexPrototypeImpl) prototype)
            .getPart(i);
        String partName = part.getName();
        messageNode.setPart(partName, argMap.get(partName));

      }
      // For GET the result is a complete URL that invokeGET opens as is, e.g. endpoint E plus
      // "/op?x=1" gives E + "/op?x=1"; other verbs return only the XML body.
      if (isHttpGetPort(port)) {
        return operationInfo.getEndpointURL()
            + createRESTMessage(operation, messageNode);
      }

      return createRESTMessage(operation, messageNode);
    } catch (Exception e) {
      throw new SoapTestException(e);
    }
  }

  /**
   * Returns true if the port has the HTTP GET verb.
   */
  public static boolean isHttpGetPort(Port port) {
    // Only the port's first operation is examined, so its verb decides for every operation on the
    // port.
    HttpMessagePrototype httpProto = (HttpMessagePrototype) port
        .getOperations()[0].getInputMessage().getExtension(
        HttpMessagePrototype.EXTENSION_TYPE);
    // Calling equalsIgnoreCase on the literal accepts a null verb and any letter case.
    return ((httpProto != null) && ("GET".equalsIgnoreCase(httpProto.getVerb())));
  }

  /**
   * Creates the REST message from the MDDS Http message prototype.
   */
  private static String createRESTMessage(Operation httpOp,
      MessageNode messageNode) throws MddsException,
      UnsupportedEncodingException {
    Port soapPort = httpOp.getPort();
    String opName = httpOp.getOperationName();
    ComplexPrototype baseMsgProto = (HttpMessagePrototype) httpOp
        .getInputMessage().getExtension(HttpMessagePrototype.EXTENSION_TYPE);

    HttpMessageSerializer hser = new HttpMessageSerializer();
    StringWriter w = new StringWriter();
    // For GET the serializer writes a name=value query string, which is re-encoded parameter by
    // parameter and prefixed with the URL-encoded operation name.
    if (RESTMessageUtil.isHttpGetPort(soapPort)) {
      hser.serialize((HttpMessagePrototype) baseMsgProto, messageNode, w);
      String queryStr = encodeQueryString(w.toString());
      // Example: operation "get item" and query "a b=1" give "/get+item?a+b=1", since URLEncoder
      // turns a space into '+'.
      return '/' + URLEncoder.encode(opName, UTF8_ENCODING) + '?' + queryStr;
    } else {
      hser.serializeToXmlPayload((HttpMessagePrototype) baseMsgProto,
          messageNode, w);
    }

    return w.toString();

  }

  /**
   * Returns a encoded query string of the specified query string.
   */
  private static String encodeQueryString(String queryStr)
      throws UnsupportedEncodingException {
    String encodedQueryStr = "";
    // StringTokenizer drops empty tokens, so "a=1&&b=2" yields two parameters; a value containing
    // '=' is kept whole.
    StringTokenizer paramList = new StringTokenizer(queryStr, "&");
    while (paramList.hasMoreTokens()) {
      StringTokenizer param = new StringTokenizer(paramList.nextToken(), "=");
      // Only the parameter name is URL-encoded; the value is copied exactly as the serializer
      // wrote it.
      String arg = URLEncoder.encode(param.nextToken(), UTF8_ENCODING);
      // nextToken("") takes the rest of the token with no delimiter, including its leading '=',
      // which substring(1) drops. A token "=v" has its leading '=' skipped, so it yields name "v"
      // and an empty value.
      String value = (param.hasMoreTokens()) ? param.nextToken("").substring(1) : "";
      encodedQueryStr += "&" + arg + '=' + value;
    }

    // Drops the leading '&' added before the first parameter; an input with no parameters gives
    // "".
    return encodedQueryStr.isEmpty() ? "" : encodedQueryStr.substring(1);
  }

  private static void setCredential(HttpURLConnection connection,
      String username, String password) {
    // Sends a Basic Authorization header holding base64 of "username:password"; no header is sent
    // when the username is null or empty.
    if ((username != null) && !username.equalsIgnoreCase("")) {
      // Set credential.
      String encoding = Codecs.base64Encode(username + ':' + password);
      connection.setRequestProperty("Authorization", "Basic " + encoding);
    }
  }

  /**
   * Invokes a REST operation.
   */
  public static HttpResponse invoke(OperationInfo operation, String message,
  	String username, String password)
      throws SoapTestException {
    
    // A null message is rebuilt from the operation's current arguments. For a GET port that
    // message is already the full URL, so the endpoint is read here only for POST.
    if (message == null) {
      message = getMessage(operation);
    }
    
    String endpointURL = operation.getEndpointURL();
    if (isHttpGetPort(operation.getOperation().getPort())) {
    	// Invoke using GET.
    	return invokeGET(message, username, password);
    }
    
    // Invoke using POST.
    return invokePOST(message, endpointURL, username, password);
  }
  
  /**
   * Invokes the REST message through POST verb.
   */
  public static HttpResponse invokePOST(String message, String endpointURL,
      String username, String password)
      throws SoapTestException {
    try {

      // The message is posted to the endpoint; requesting the output stream makes
      // HttpURLConnection switch its default GET to POST.
      URL url = new URL(endpointURL);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setRequestProperty("Content-Type", "text/xml; charset="
          + UTF8_ENCODING);
      setCredential(connection, username, password);
      connection.setDoOutput(true);
      OutputStream outputStream = connection.getOutputStream();
      // The body is UTF-8 bytes, matching the charset declared in Content-Type.
      outputStream.write(message.getBytes(UTF8_ENCODING));

      // The response code and body are read through the same connection after the body has been
      // written.
      return readHttpResponse(connection);
    } catch (Exception e) {
      throw new SoapTestException(e);
    }
  }

  /**
   * Invokes the REST message through GET verb.
   */
  public static HttpResponse invokeGET(String queryStr, String username,
      String password) throws SoapTestException {
    try {
      if (S_LOG.isFinestEnabled()) {
        S_LOG.finest("REST/Get URL: " + queryStr);
      }

      // queryStr must be an absolute URL, as getMessage produces for GET ports; otherwise the URL
      // constructor throws and the error is wrapped below.
      URL url = new URL(queryStr);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      setCredential(connection, username, password);
      connection.setDoOutput(true);
      connection.setRequestMethod("GET");
      // Caching is turned off so every call reaches the server.
      connection.setUseCaches(false);
      connection.connect();

      return readHttpResponse(connection);
    } catch (Exception e) {
      throw new SoapTestException(e);
    }
  }

  /**
   * Builds a POST XML message from the URL query string.
   */
  public static String buildRESTPostXMLMessage(String queryStr, String nsuri,
      String localPart, String prefix)
      throws ParserConfigurationException, UnsupportedEncodingException,
      TransformerConfigurationException, TransformerException {

    // The root element takes nsuri, localPart and prefix, and gets one child element without a
    // namespace for each query parameter, in query order.
    DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = fact.newDocumentBuilder();
    Document doc = builder.newDocument();
    Element root = doc.createElementNS(nsuri, localPart);
    root.setPrefix(prefix);
    doc.appendChild(root);

    // Everything after the first '?' is parsed; with no '?' indexOf returns -1, so the whole
    // string is used.
    String paramStr = queryStr.substring(queryStr.indexOf("?") + 1);
    StringTokenizer paramList = new StringTokenizer(paramStr, "&");
    while (paramList.hasMoreTokens()) {
      StringTokenizer param = new StringTokenizer(paramList.nextToken(), "=");
      // Names and values are URL-decoded, e.g. "q=a%2Bb" becomes an element q with text "a+b".
      String arg = URLDecoder.decode(param.nextToken(), UTF8_ENCODING);
      // Round-trip the decoded text through UTF-8.
      arg = new String(arg.getBytes(UTF8_ENCODING), UTF8_ENCODING);
      String value = URLDecoder.decode(
          (param.hasMoreTokens()) ? param.nextToken("").substring(1) : "", UTF8_ENCODING);
      // Round-trip the decoded text through UTF-8.
      value = new String(value.getBytes(UTF8_ENCODING), UTF8_ENCODING);

      // createElement throws a DOMException when the decoded name is not a valid XML name.
      Element e = doc.createElement(arg);
      e.appendChild(doc.createTextNode(value));
      root.appendChild(e);
    }

    return getXMLString(doc);
  }

  /**
   * Converts the specified XML document to a String.
   */
  private static String getXMLString(Document doc)
      throws TransformerConfigurationException, TransformerException {
    // Output is indented and has no XML declaration.
    Transformer xformer = TransformerFactory.newInstance().newTransformer();
    xformer.setOutputProperty(OutputKeys.INDENT, "yes");
    xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    Source source = new DOMSource(doc);
    StringWriter w = new StringWriter();
    Result result = new StreamResult(w);
    xformer.transform(source, result);

    return w.toString();
  }

  /**
   * Returns a HttpResponse object representing the response.
   */
  private static HttpResponse readHttpResponse(HttpURLConnection connection)
      throws Exception {
    // Errors from getResponseCode or the streams propagate to the invoke methods, which wrap them.
    InputStream is = null;
    if (S_LOG.isFinestEnabled()) {
      S_LOG.finest("REST/Get Response Code: " + connection.getResponseCode());
    }

    String logStr = "REST/Get Response Message: ";
    // For error statuses the body comes from getErrorStream, which can be null, e.g. when the
    // server sent no body; the body is then empty.
    if (connection.getResponseCode() < HTTP_STATUS_ERROR) {
      is = connection.getInputStream();
    } else {
      is = connection.getErrorStream();
      // Log label marking that the body came from the error stream.
      logStr = "REST/Get Error Response Message: ";
    }

    ByteArrayOutputStream bos;
    try {
      bos = (is == null) ? new ByteArrayOutputStream() : readResponse(is);
    } finally {
      // The stream is closed in finally, so it is released even when reading fails.
      if (is != null) {
        is.close();
      }
    }

    // The body is logged only when the server declared a positive length; an unknown length is
    // reported as -1, and such a body is not logged.
    if ((connection.getContentLength() > 0) && S_LOG.isFinestEnabled()) {
      S_LOG.finest(logStr + bos.toString(UTF8_ENCODING));
    }

    // The content length passed here can be -1 when the server did not declare it.
    return new HttpResponse(connection.getResponseCode(), bos, connection
        .getContentLength(), connection.getContentType(), connection
        .getHeaderFields());
  }

  /**
   * Returns a ByteArrayOutputStream of the specified input stream.
   */
  private static ByteArrayOutputStream readResponse(InputStream is)
      throws IOException {
    // Reads in 512-byte chunks until read returns -1; closing the stream is left to the caller.
    byte[] data = new byte[512];
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    int n = 0;
    while (n != -1) {
      n = is.read(data, 0, data.length);
      if (n != -1) {
        bos.write(data, 0, n);
      }
    }
    bos.flush();
    return bos;
  }

  /**
   * A class represents a HTTP response.
   */
  public static class HttpResponse {
    /**
     * Values are set once in the private constructor, so only readHttpResponse creates instances.
     */
    private int                     statusCode;
    private int                     contentLength;
    private String                  contentType;
    private Map<String, List<String>> headers;
    private ByteArrayOutputStream   data;

    /**
     * Returns a HttpResponse object.
     */
    private HttpResponse(int httpStatusCode, ByteArrayOutputStream bos,
        int contentLength, String contentType, Map<String, List<String>> headers) {
      statusCode = httpStatusCode;
      data = bos;
      this.contentLength = contentLength;
      this.contentType = contentType;
      this.headers = headers;
    }

    /**
     * Returns true if the response is error.
     */
    public boolean isError() {
      // Example: 404 and 500 are errors, while 200 and 302 are not.
      return statusCode >= HTTP_STATUS_ERROR;
    }

    /**
     * Returns the returned message if no error.
     */
    public String getMessage() throws UnsupportedEncodingException {
      // getMessage and getErrorMessage exclude each other: for any status one returns the body
      // decoded as UTF-8 and the other returns null.
      if (!isError())
        return new String(data.toByteArray(), UTF8_ENCODING);
      else
        return null;
    }
    
    /**
     * The raw body bytes, as a new array on each call, or null for an error status.
     */
    public byte[] getMessageInBytes() throws UnsupportedEncodingException {
      byte[] msg = null;
      if (!isError()) {
    	  msg = data.toByteArray();
      }
      
      return msg;
    }

    /**
     * Returns the error message is any.
     */
    public String getErrorMessage() throws UnsupportedEncodingException {
      if (isError())
        return new String(data.toByteArray(), UTF8_ENCODING);
      else
        return null;
    }

    /**
     * Returns the content length.
     */
    public int getContentLength() {
      return contentLength;
    }

    /**
     * Returns the content type.
     */
    public String getContentType() {
      return contentType;
    }

    /**
     * Returns the headers as a Map.
     */
    public Map<String, List<String>> getHeaders() {
      // The header map from HttpURLConnection.getHeaderFields, stored as it was received.
      return headers;
    }
  }

}
