package oracle.sysman.emInternalSDK.webservices.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.SSLException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import oracle.j2ee.ws.mdds.SOAPEnevlopeSource;
import oracle.j2ee.ws.mdds.WriterEnvelopeBuilder;
import oracle.j2ee.ws.mdds.adt.ADTEnvelopeDeserializer;
import oracle.j2ee.ws.mdds.adt.ADTEnvelopeSerializer;
import oracle.j2ee.ws.mdds.adt.HttpMessageDeserializer;
import oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnection;
import oracle.j2ee.ws.saaj.soap.MessageFactoryImpl;
import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.ArrayArgType;
import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.api.Header;
import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.api.ServiceDispatch;
import oracle.sysman.emInternalSDK.webservices.api.SimpleArgType;
import oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg;
import oracle.sysman.emInternalSDK.webservices.util.MessagePair;
import oracle.sysman.emInternalSDK.webservices.util.RESTMessageUtil;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.HeaderPrototype;
import oracle.webservices.mdds.HttpMessagePrototype;
import oracle.webservices.mdds.MessagePrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.ComplexNode;
import oracle.webservices.mdds.adt.DataTreeFactory;
import oracle.webservices.mdds.adt.MessageNode;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;
import oracle.webservices.model.http.HttpPort;
import oracle.webservices.model.soap.SoapOperation;
import oracle.webservices.model.soap.SoapPort;

/**
 * <b>Description:</b>
 * <p>This module provides the implementation for the {@link OperationInfo}
 * interface. It can be used to lookup information about the operation and
 * to do things like invoke it, set arguments, check return parameters etc.
 * <p>
 *
 */
public class OperationInfoImpl implements OperationInfo
{
  private Operation              m_operation         = null;
  private SoapOperation          m_soapOp            = null;
  private boolean                m_soapActionEnableFlag  = true;
  private MessagePrototype       m_prototype         = null;
  private MessagePrototype       m_outputPrototype   = null;
  private MessageNode            m_node              = null;
  private SOAPMessage            m_requestMsg        = null;
  private SOAPMessage            m_responseMessage   = null;
  private SOAPFault              m_responseFault     = null;
  private ArrayList<OperationArgument> m_headerArguments   = null;
  private ArrayList<OperationArgument> m_operationArguments   = null;
  private ArrayList<OperationArgument> m_outputMsgArgs   = null;
  private ArrayList<OperationArgument> m_returnValues   = null;
  private String                 m_endpointUrl     = null;
  private HashMap<String, String>    m_policies     = null;
  private Set<String>           m_disabledPolicyCategories = null;
  // Map of name value pairs for a policy
  // Some advanced policies need to know may need a list pairs of
  // configuration properties. These set of properties are passed
  // to those speial policies.
  private Map<String, String> m_policyConfigProperties = null;

  private String                 m_username           = null;
  private String                 m_password           = null;

  private HashMap<String, OperationArgument> m_simpleContents = null;

  private HttpMessagePrototype m_prototypeHttp         = null;
  private HttpMessagePrototype m_outputPrototypeHttp   = null;
  private RESTMessageUtil.HttpResponse httpResponse    = null; //only for http.  can be error message or real message
  private String                 httpProxyHost           = null;
  private int                    httpProxyPort           = 0;
  private boolean                enableValidation=true;

  private String                 m_replyTo               = null;
  private MimeHeaders            m_mimeHeaders           = new MimeHeaders();

  private static final Logger S_LOG =
    Logger.getLogger(OperationInfoImpl.class, "oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg");
  private static ResourceBundle msgBundle =
    SoapTestLogMsg.getBundle("oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg", Locale.getDefault());

  /**
   * Constructor for objects of this type.
   * @param op Operation
   * @throws SoapTestException
   */
  public OperationInfoImpl(Operation op) throws SoapTestException
  {
    // Only one prototype pair is filled, chosen by port type; methods that read m_prototype
    // directly expect a SOAP port.
    try
    {
      m_operation = op;
      if(isSOAPPort()){
        m_prototype         = (MessagePrototype)op.getInputMessage().getExtension(MessagePrototype.EXTENSION_TYPE);
        m_outputPrototype   = (MessagePrototype)m_operation.getOutputMessage().getExtension(MessagePrototype.EXTENSION_TYPE);
      }else{

        m_prototypeHttp     = (HttpMessagePrototype)op.getInputMessage().getExtension(HttpMessagePrototype.EXTENSION_TYPE);
        m_outputPrototypeHttp = (HttpMessagePrototype)m_operation.getOutputMessage().getExtension(HttpMessagePrototype.EXTENSION_TYPE);
      }
      m_node              = DataTreeFactory.newInstance().createMessageNode();

      //this might be a null object
      m_soapOp              = (SoapOperation)op.getExtension(SoapOperation.EXTENSION_TYPE);
    } catch (Exception ex) {
      S_LOG.info(msgBundle.getString("EM-00402"), new Object[0]);
      throw new SoapTestException(ex);
    }
  }

  /**
   * Returns port name on which the operation is available
   * @return QName
   * @throws SoapTestException
   */
  public QName getOperationPortName() throws SoapTestException
  {
    QName portName = null;
    try
    {
      portName = m_operation.getPort().getName();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return portName;
  }

  /**
   * Returns name of the operation
   * @return QName
   * @throws SoapTestException
   */
  public QName getOperationName() throws SoapTestException
  {
    QName opName = null;
    try
    {
      opName = m_operation.getName();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return opName;
  }

  /**
   * Returns name of the operation
   * @return String
   * @throws SoapTestException
   */
  public String getOperationNameStr() throws SoapTestException
  {
    String opName = null;
    try
    {
      opName = m_operation.getOperationName();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return opName;
  }

  /**
   * Returns operation input message name
   * @return String
   * @throws SoapTestException
   */
  public String getInputMessageName() throws SoapTestException
  {
    String imsg = null;
    try
    {
      imsg = m_operation.getInputMessage().getMessageQName().getLocalPart();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return imsg;
  }

  /**
   * Returns operation output message name
   * @return String
   * @throws SoapTestException
   */
  public String getOutputMessageName() throws SoapTestException
  {
    String omsg = null;
    try
    {
      omsg = m_operation.getOutputMessage().getMessageQName().getLocalPart();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return omsg;
  }

  /**
   * Returns input parameters for an operation, based on the WSDL definition of the operation.
   *
   * @return ArrayList of OperationArguments
   * @throws SoapTestException
   */
  public ArrayList<OperationArgument> getOperationArguments() throws SoapTestException
  {
    // Each call rebuilds the argument list from the prototype, so values set on a previously
    // returned list are not kept here.
    if(isSOAPPort()){

      m_operationArguments  = getArgsFromPrototype(m_prototype);

    }else{

      m_operationArguments  = getArgsFromPrototype(m_prototypeHttp);
    }

    return m_operationArguments;
  }


  /**
   * Gets the currenty set input or output parameters of the operation.
   *
   * @return ArrayList of OperationArguments
   */
  public ArrayList<OperationArgument> getCurrentOperationArguments()
  {
    return m_operationArguments;
  }

  /**
   * Parses the input arguments and there values for an operation, from a given request message.
   *
   * @return ArrayList of OperationArguments
   * @throws SoapTestException
   */
  public ArrayList<OperationArgument> getParamsFromRequestMessage(String requestMessage)
    throws SoapTestException
  {
    if(isSOAPPort()){
      // Only the SOAP path rejects null; the HTTP path passes the text on and fails later when
      // parsing it.
      if(requestMessage==null){
        throw new SoapTestException("NULL_MSG");
      }
      m_requestMsg = buildSoapMessageFromString(requestMessage);
      m_operationArguments = getArgsForPrototypeFromMessage(m_prototype, m_requestMsg, requestMessage, true);
    }else{ // HTTP Post

      String msg = requestMessage;
      // A REST GET request is given as parameters and is rewritten as POST-style XML under the
      // prototype's qualified name before parsing.
      if(isRESTGet()){ //http get with parameters that are mapped to methods.  this script translates the GET param=value; to POST xml
        try {
          QName qn = m_prototypeHttp.getQName();
          msg = RESTMessageUtil.buildRESTPostXMLMessage(requestMessage, qn.getNamespaceURI(), qn.getLocalPart(), qn.getPrefix());
        } catch (Exception e) {
          throw new SoapTestException(e);
        }
      }

      m_operationArguments = getArgsForPrototypeFromMessage(m_prototypeHttp, null, msg, true);
    }

    return m_operationArguments;
  }


  /**
   * Lists the names of the operation's arguments.
   *
   * @return String[]
   * @throws SoapTestException
   */
  public String[] getArgumentNames() throws SoapTestException
  {
    int numParts = 0;
    String[] argNames = null;

    ComplexPrototype prototype=null;
    if(isSOAPPort()){
      prototype=m_prototype;

    }else{
      prototype=m_prototypeHttp;
    }

    try
    {
      numParts = prototype.getNumParts();
      argNames = new String[numParts];
      for (int i = 0 ; i < numParts ; i++)
      {
        argNames[i] = prototype.getPartName(i);
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

    return argNames;
  }

  /**
   * Returns a list of the response arguments.
   *
   * @return ArrayList of OperationArguments
   * @throws SoapTestException
   */
  public ArrayList<OperationArgument> getResponseArguments()
    throws SoapTestException
  {

    if(!isSOAPPort()){

      m_outputMsgArgs = getArgsFromPrototype( m_outputPrototypeHttp);

    }else{
      if(m_outputPrototype==null)
      {
        throw new SoapTestException("NO_OPMSG");
      }

      m_outputMsgArgs = getArgsFromPrototype(m_outputPrototype);
    }
    return m_outputMsgArgs;
  }

  /**
   * Returns the number of SOAP headers used in a request to the operation.
   *
   * @return integer
   * @throws SoapTestException
   */
  public int getNumHeaders() throws SoapTestException
  {
    int numHdrs = 0;
    try
    {
      numHdrs = m_prototype.getNumHeaders();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return numHdrs;
  }

  /**
   * Gets the SOAP Headers (as an ArrayList) that are used in a request to the operation.
   *
   * @return ArrayList of Headers
   * @throws SoapTestException
   */
  public ArrayList<Header> getHeaders() throws SoapTestException
  {
    ArrayList<Header> headers = null;
    try
    {
      int numHdrs = m_prototype.getNumHeaders();
      headers = new ArrayList<Header>(numHdrs);
      for (int i = 0 ; i<numHdrs ; i++)
      {
        headers.add(new HeaderImpl(m_prototype.getHeaderPrototype(i)));
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

    return headers;
  }

  /**
   * Returns a list of all the header arguments, as OperationArguments. If none are set yet,
   * they are built from the header prototypes of the operation.
   *
   * @return ArrayList of OperationArguments
   * @throws SoapTestException
   */
  public ArrayList<OperationArgument> getHeaderArguments() throws SoapTestException
  {
    // The header argument list is cached; it is rebuilt from the prototypes only while it is null
    // or empty, so an operation without headers rebuilds it on each call.
    if (m_headerArguments == null || m_headerArguments.isEmpty())
    {
        int numHdrs = 0;
        ArrayList<OperationArgument> headerArguments = null;
        try
        {
          numHdrs = m_prototype.getNumHeaders();
          headerArguments = new ArrayList<OperationArgument>(numHdrs);
          // A freshly created list is always empty, so this branch always runs.
          if (headerArguments.isEmpty())
          {
            for (int i=0 ; i<numHdrs ; i++)
            {
              HeaderPrototype headerPrototype = m_prototype.getHeaderPrototype(i);
              OperationArgument arg =
                new OperationArgumentImpl(headerPrototype,headerPrototype.getQName().getLocalPart());
              headerArguments.add(arg);
            }
          }
        }
        catch (Exception ex)
        {
          throw new SoapTestException(ex);
        }
        m_headerArguments = headerArguments;
      }
    return m_headerArguments;
  }

  private void setHeaderArguments(ArrayList<OperationArgument> headers)
  {
    m_headerArguments = headers;
  }

  /**
   * Returns the SOAP Headers (as an array) that are used in a request to the operation,
   * at the position defined by the parameter pos
   *
   * @param pos
   * @return Header
   * @throws SoapTestException
   */
  public Header getHeader(int pos) throws SoapTestException
  {
    Header header = null;
    try
    {
      header = new HeaderImpl(m_prototype.getHeaderPrototype(pos));
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
    return header;
  }


  /**
   * Sets the SOAP Header to the value defined by hdr, at the position defined by pos.
   * @param hdr
   * @param pos
   * @throws SoapTestException
   */
  public void setHeader(Header hdr, int pos) throws SoapTestException
  {
    try {
      // The header must be a ComplexArgTypeImpl whose value is a ComplexNode; any other
      // implementation fails the cast and is wrapped in SoapTestException.
      m_node.setHeaderPart(pos,(ComplexNode)((ComplexArgTypeImpl)hdr).getValue());
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }



  /**
   * Sets the SOAP Header to the value defined by hdr, at the position defined by pos.
   * @param hdr
   * @param pos
   * @throws SoapTestException
   */
  public void setHeader(ArgType hdr, int pos) throws SoapTestException
  {
    try {
      m_node.setHeaderPart(pos,(ComplexNode)((ComplexArgTypeImpl)hdr).getValue());
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }

  /**
   * Sets the value for the input arguments of an operation
   *
   * @param argValues
   * @throws SoapTestException
   */
  public void setArguments(ArrayList<OperationArgument> argValues) throws SoapTestException
  {
    try
    {
      for (OperationArgument op: argValues)
      {
        ArgType argType = op.getArgumentType();
        String argName = op.getArgumentName();
        // For a complex argument with simple content, its text is taken from the matching
        // "_content" argument before the part is stored. getArgsFromPrototype must have run first,
        // or m_simpleContents and its entry may be null.
        if(argType !=null && argType instanceof ComplexArgType && ((ComplexArgType)argType).hasContent()){

          OperationArgument contentArg=m_simpleContents.get(argName);
          ArgType contentArgType = contentArg.getArgumentType();
          ((ComplexArgType)argType).setContent(contentArgType.getValue());
          op.setArgumentValue(argType);
        }

        m_node.setPart(op.getArgumentName(),((OperationArgumentImpl)op).getArgumentValue());

      }
    }
    catch (Exception ex)
    {
      S_LOG.info(msgBundle.getString("EM-00402"), new Object[]{ex});
      throw new SoapTestException(ex);
    }
    // Clearing the cached request and response makes the next getSOAPMessage rebuild the message
    // from the new argument values.
    refreshOperationArguments();
  }


  /**
   * Returns the content type of the message
   *
   * @return String
   * @throws SoapTestException
   */
  public String getContentType() throws SoapTestException
  {
    String contentType = "";
    try
    {
      // Version 2 means SOAP 1.2 here; SOAP 1.1 and HTTP ports use text/xml.
      if(isSOAPPort() && m_prototype.getSoapVersion()== 2){
        contentType= "application/soap+xml";
      }else{
        contentType= "text/xml";
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

  return contentType;
  }


  /**
   * Returns whether the document is doc-lit-wrapped
   *
   * @return boolean
   * @throws SoapTestException
   */
  public boolean isDocLitWrapped() throws SoapTestException
  {
    try
    {
      if(!isSOAPPort()){//httpget
        return true;
      }else{
        return m_prototype.isDocLitWrapped();
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

  }
  /**
   * Returns the SOAP version of the operation
   *
   * @return int
   * @throws SoapTestException
   */
  public int getSoapVersion() throws SoapTestException
  {
    try
    {
      return m_prototype.getSoapVersion();
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

  }

  /**
   * Get the SOAP Action from the WSDL definition for this operation.
   *
   * @return String
   * @throws SoapTestException
   */
  public String getSoapAction() throws SoapTestException
  {
    if (m_soapOp !=null)
    {
      try
      {
        return m_soapOp.getSoapAction();
      } catch (Exception ex)
      {
        throw new SoapTestException(ex);
      }
    }
    else
    {
      return "";
    }
  }

  /**
   * Sets the SOAP Action from the WSDL definition for this operation.
   *
   * @return void
   * @throws SoapTestException
   */
  public void setSoapAction(String soapAction) throws SoapTestException
  {
    if (m_soapOp !=null)
    {
      try
      {
        m_soapOp.setSoapAction(soapAction);
      } catch (Exception ex)
      {
        throw new SoapTestException(ex);
      }
    }

  }

  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.webservices.api.OperationInfo#getSoapActionEnableFlag()
   */
  public boolean getSoapActionEnableFlag(){
    return m_soapActionEnableFlag;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.webservices.api.OperationInfo#setSoapActionEnableFlag(boolean)
   */
  public void setSoapActionEnableFlag(boolean soapActionEnableFlag){
    m_soapActionEnableFlag = soapActionEnableFlag;
  }

  /**
   * Returns the style of the SOAP Action
   *
   * @return int
   * @throws SoapTestException
   */
  public int getStyle() throws SoapTestException
  {
    try
    {
      return m_prototype.getStyle();
    }
  catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }

  /**
   * Returns  the Style Encoding of the operation soap action
   *
   * @return String
   * @throws SoapTestException
   */
  public String getEncodingStyle() throws SoapTestException
  {
    try
    {
      return m_prototype.getEncodingStyle();
    }catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }


  /**
   * Returns  the use of the operation soap action- literal...
   * @return int
   * @throws SoapTestException
   */
  public int getUse() throws SoapTestException
  {
    try
    {
      return m_prototype.getUse();
    }catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }



  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.webservices.api.OperationInfo#refreshOperationArguments()
   */
  public void refreshOperationArguments() {
      // Clears the cached request and response so the next request is serialised again from
      // m_node; m_responseFault is not cleared.
      m_returnValues = null;
      m_requestMsg = null;
      m_responseMessage = null;
   }

  /**
   * Gets the formatted message as a type of SOAPMessage. This
   * uses the SOAP Prototype and the Message Node created using
   * the ArgType values to build a SOAP message.
   * @return SOAPMessage
   */
  public SOAPMessage getSOAPMessage() throws SoapTestException{

    // A cached request is returned as is; call refreshOperationArguments or setArguments to
    // rebuild it after changing values.
    if(m_requestMsg!=null){
      return m_requestMsg;
    }

    try{
      StringWriter sw = new StringWriter();
      WriterEnvelopeBuilder web = new WriterEnvelopeBuilder(sw);
      ADTEnvelopeSerializer aes = new ADTEnvelopeSerializer();
      aes.setValidating(enableValidation);
      aes.serialize(m_prototype,m_node,web);

      String serializedMessage = sw.toString();
      m_requestMsg = buildSoapMessageFromString(serializedMessage);

    }catch(Exception e){

      Exception ex = e;
      S_LOG.info(msgBundle.getString("EM-00404"),new Object[]{ex});
      // A bare NullPointerException is wrapped with the logged message text before wrapping, so
      // callers get a readable cause.
      if (ex instanceof NullPointerException)
      {
          ex = new Exception(msgBundle.getString("EM-00404"), ex);
      }
      throw new SoapTestException(ex);
    }
    return m_requestMsg;

  }
  /**
   * Returns the SOAP message produced by the ServiceDispatch from a copy
   * of the current request message.
   * @return SOAPMessage
   * @throws SoapTestException
   * @param wsdlURL
   * @param serviceQName
   * @param portQName
   */
  public SOAPMessage getSOAPMessageWithDispatch(
    String wsdlURL,
    QName serviceQName,
    QName portQName)
    throws SoapTestException {
    try{
      // The endpoint is resolved from the SOAP port only once; a URL set by setEndpointURL takes
      // precedence.
      if(m_endpointUrl ==null){
        Port operationPort = m_operation.getPort();
        SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
        m_endpointUrl = soapport.getAddressUrl();
      }
      // m_requestMsg will be null when user has not called the getSOAPMessage()
      if(m_requestMsg==null)
      {
        m_requestMsg = getSOAPMessage();
      }
      boolean useSoap12 = false;
      if(m_prototype.getSoapVersion()==2){
        useSoap12 = true;
      }
      ServiceDispatch dispatch =
        ServiceDispatchFactory.getDispatch(wsdlURL,
                                serviceQName, portQName);

      dispatch.setup(m_policies, m_disabledPolicyCategories, m_username, m_password, m_endpointUrl, useSoap12);
      // Make a copy of the request so that the original is not modified
      SOAPMessage defensiveCopyMsg = buildDefensiveCopy(m_requestMsg);
      SOAPMessage soapMessage = dispatch.getSOAPMessage(defensiveCopyMsg);
      return soapMessage;
    }catch(Exception ex){
      throw new SoapTestException(ex);
    }
  }


  /**
   * Invoke the operation with the SOAPMessage created from the SOAP Prototype.
   * Passes the MessageNode to ADTEnvelopeSerializer and than serialized message to SOAPMessageFactory
   * to make a SOAPMessage. SAAJ invokes the SOAPMessage and sets a response SOAPMessage.
   * The response is deserialized using ADTEnvelopeDeserializer. The values from the response are
   * passed to MessageNode. MessageNode has values for all the parts in the WSDL Prototype.
   * Returns response SOAPMessage.
   * @return SOAPMessage
   * @throws SoapTestException
   * @param username
   * @param password
   */
  public SOAPMessage invokeOperation(String username, String password, String proxyHost, int proxyPort) throws SoapTestException
  {
    try {
      if(m_endpointUrl ==null){
        Port operationPort = m_operation.getPort();
        SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
        m_endpointUrl = soapport.getAddressUrl();
      }

      // Will be null m_requestMsg when user has not called the getSOAPMessage()
      if(m_requestMsg == null)
      {
        m_requestMsg = getSOAPMessage();
      }

      SOAPConnectionFactory soapConnectionFactory =
        SOAPConnectionFactory.newInstance();

      HttpSOAPConnection soapConnection =
        (HttpSOAPConnection) soapConnectionFactory.createConnection();

      // Set the credentials for the connection
      if (username != null && username.trim().length() > 0)
      {
        soapConnection.setUserName(username);
      }
      if (password != null && password.trim().length() > 0) {
        soapConnection.setAllowUserInteraction(true);
        soapConnection.setPassword(password);
      }

      // The request is sent as cached; unlike the dispatch paths, no defensive copy is taken, so
      // headers added through addHeaderElement go out directly.
      m_responseMessage = soapConnection.call(m_requestMsg, m_endpointUrl);

      // A failure to parse the response is logged and swallowed, so the raw response is still
      // returned while m_returnValues keeps its earlier value.
      try
      {
        m_returnValues = processResponseMessage();
      }
      catch (SoapTestException e)
      {
        if(S_LOG.isFinestEnabled()) S_LOG.finest(msgBundle.getString("EM-00407"),e);
        e.printStackTrace();
      }
    } catch (SOAPException e) {
      if(S_LOG.isFinestEnabled()) {
          S_LOG.finest("Encountered SOAPException while invoking using SAAJ");
          S_LOG.finest("Endpoint URL = " + m_endpointUrl);
      }
      String result = null;
      Throwable cause = e.getCause();
      // For SSL failures inside a privileged call, the innermost cause's message becomes the
      // exception text so the TLS reason is shown. Any other shape of failure keeps the original
      // SOAPException.
      if (cause instanceof PrivilegedActionException) {
          cause = cause.getCause();
          if (cause instanceof SOAPException) {
              cause = cause.getCause();
              if (cause instanceof SSLException) {
                  while (cause.getCause() != null) {
                      cause = cause.getCause();
                  }
                  result = cause.getMessage();
              }
          }
      }
      if (result == null) {
        S_LOG.info(msgBundle.getString("EM-00405"),new Object[]{e});
        throw new SoapTestException(e);
      } else {
          S_LOG.info(msgBundle.getString("EM-00406"),new Object[]{e});
          throw new SoapTestException(result, e);
      }
    }
    catch (Exception ex)
    {
      S_LOG.info(msgBundle.getString("EM-00405"),new Object[]{ex});
      throw new SoapTestException(ex);
    }
    return m_responseMessage;
  }


  public boolean isResponseFault()
  {
    if (m_responseFault != null)
    {
      return true;
    }
    return false;
  }

  public SOAPFault getResponseFault()
  {
    return m_responseFault;
  }



  /**
   * Gets the return values from the response message
   * @return ArrayList
   */
  public ArrayList<OperationArgument> getReturnValues() {
    return m_returnValues;
  }


  /**
   * Adds a new SOAPHeaderElement to the SOAP request message for the operation, with the given name, prefix
   * and namespace. It also returns the new SOAPHeaderElement.
   * @return SOAPHeaderElement
   * @throws SoapTestException
   * @param nsURI
   * @param nsPrefix
   * @param localName
   */
  public SOAPHeaderElement addHeaderElement(String localName, String nsPrefix, String nsURI) throws SoapTestException {
    SOAPHeaderElement hdr = null;
    if(!isSOAPPort()){
      //not implemented
      return null;
    }

    try {
      if(m_requestMsg==null)
      {
        m_requestMsg = getSOAPMessage();
      }
      SOAPEnvelope env = m_requestMsg.getSOAPPart().getEnvelope();
      Name headerName = env.createName(localName, nsPrefix, nsURI);
      SOAPHeader soaphdr = m_requestMsg.getSOAPHeader();
      if (soaphdr==null) {
        soaphdr = env.addHeader();
      }
      hdr = soaphdr.addHeaderElement(headerName);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return hdr;
  }

  /**
   * Adds a new SOAPHeaderElement to the SOAP request message for the operation.
   * @throws SoapTestException
   * @param soapHeaderElement
   */
  public void addHeaderElement(SOAPHeaderElement soapHeaderElement) throws SoapTestException {
    try {
      if(m_requestMsg==null)
      {
        m_requestMsg = getSOAPMessage();
      }
      SOAPEnvelope env = m_requestMsg.getSOAPPart().getEnvelope();
      if(env!=null){
        SOAPHeader header = env.getHeader();
        if (header==null) {
          header = env.addHeader();
        }
        header.addChildElement(soapHeaderElement);
      }
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
  }

  /**
   * Gets the End Point URL on which the service defined by the WSDL operation, is available.
   * @return String
   * @throws SoapTestException
   */
  public String getEndpointURL() throws SoapTestException {
    if (m_endpointUrl == null)
    {
      try
      {
        Port operationPort = m_operation.getPort();
        if(isSOAPPort()){
          SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
          m_endpointUrl = soapport.getAddressUrl();
        }else{
          HttpPort httpport = (HttpPort) operationPort.getExtension(HttpPort.EXTENSION_TYPE);
          m_endpointUrl = httpport.getAddressUrl();
        }

      }
      catch (Exception ex)
      {
        throw new SoapTestException(ex);
      }
    }
    return m_endpointUrl;
  }

  /**
   * Sets the end point URL for the SOAP Message.
   * @param endpointURL
   */
  public void setEndpointURL(String endpointURL) {
    m_endpointUrl = endpointURL;
  }

  /**
   * Adds a policy reference to the operation, for example, security policy.
   * @throws SoapTestException
   * @param URI
   * @param policyCategory
   */
   public void addPolicyReference(String policyCategory, String URI) throws SoapTestException
   {
     if(policyCategory==null || URI == null){
       // Null category or URI is rejected; a repeated category replaces the earlier URI.
       throw new SoapTestException("BADPOLREFS");
     }
     if (m_policies==null) {
        m_policies = new HashMap<String, String>(5);
     }
     m_policies.put(policyCategory,URI);
   }

   /**
    * Adds Policy References to the operation.
    * @throws SoapTestException
    * @param URIs
    * @param policyCategories
    */
   public void addPolicyReferences(ArrayList<String> policyCategories,
                                   ArrayList<String> URIs) throws SoapTestException
   {
     // Both lists must be null together or have equal size; entries pair up by index, and two
     // nulls add nothing.
     if ( (policyCategories == null && URIs != null) ||
          (policyCategories != null && URIs == null) ||
           (policyCategories!= null && URIs != null && policyCategories.size() != URIs.size())
        )
     {
       throw new SoapTestException("BADPOLREFS");
     }
     if (m_policies==null) {
        m_policies = new HashMap<String, String>(5);
     }
     for (int i=0 ; policyCategories != null && i<policyCategories.size() ; i++) {
       String categ = policyCategories.get(i);
       String uri = URIs.get(i);
       m_policies.put(categ, uri);
     }
   }


  /**
   *
   * @param policyCategory - The policy category for which the policy is disabled. For e.g. oracle/wss_username_token
   * @throws SoapTestException
   */
  public void addDisabledPolicyCatetory(String policyCategory) throws SoapTestException {
      if (m_disabledPolicyCategories == null)
      {
          m_disabledPolicyCategories = new HashSet<String>(5);
      }
      m_disabledPolicyCategories.add(policyCategory);
  }


  /**
   * Sets the policy configuration properties. A null or empty map is ignored;
   * otherwise it replaces the previously set properties.
   * @param policyConfigProperties
   * @throws SoapTestException
   */
   public void addPolicyConfigProperties(Map<String, String>
     policyConfigProperties) throws SoapTestException {
     // A null or empty map leaves previously set properties in place.
     if(policyConfigProperties==null || policyConfigProperties.isEmpty())
     {
       // nothing to do here.
       return;
     }
     else
     {
       // Kept for the dispatch created in invokeWithDispatch.
       m_policyConfigProperties = policyConfigProperties;
     }
   }


   /**
    * Pass in the policy category for which you want to clear the policy reference.
    * @param policyCategory The name of the policy category to be removed
    */
   public void clearPolicyReference(String policyCategory)
   {
     if (m_policies == null) return;
     m_policies.remove(policyCategory);
   }

   /**
    * Clears all the policy references for the Operation/
    */
   public void clearAllPolicyReferences()
   {
     if (m_policies == null) return;
     m_policies.clear();
   }

   /**
    * Clears all the disabled policy categories for the Operation/
    */
   public void clearAllDisabledPolicyCategories()
   {
     if (m_disabledPolicyCategories == null) return;
     m_disabledPolicyCategories.clear();
   }

   /**
    * Sets the username/password information, to be sent with the SOAP Message.
    * @param username
    * @param password
    */
   public void setAuthContext(String username, String password)
   {
      m_username = username;
      m_password = password;
   }

   public void setProxyInfo(String proxyHost, int proxyPort) {
     httpProxyHost=proxyHost;
     httpProxyPort=proxyPort;
   }


   /**
    * Returns the message that will be sent on the wire.
    * ServiceDispatch is invoked using the new userModified Message
    * in order to create the message that would be sent on the wire.
    * This method can be invoked only on a Sync Request.
    * The other getWireRequest will be used for Async Requests.
    * @return String
    * @param userModifiedMessage
    * @param wsdlURL
    * @param serviceQName
    * @param portQName
    * @throws SoapTestException
    */
    public String getWireRequest(
      String userModifiedMessage,
      String wsdlURL,
      QName serviceQName,
      QName portQName)
      throws SoapTestException
   {
     try
     {
       if (m_endpointUrl == null) {
         Port operationPort = m_operation.getPort();
         SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
         m_endpointUrl = soapport.getAddressUrl();
       }
     }
     catch (Exception ex)
     {
       throw new SoapTestException(ex);
     }

     // The dispatch here is not set up with policies, credentials or endpoint, and useSoap12 is
     // computed but not passed on.
     ServiceDispatch dispatch =
       ServiceDispatchFactory.getDispatch(wsdlURL,
                                          serviceQName, portQName);
       boolean useSoap12 = false;
       if(this.m_prototype.getSoapVersion()== 2){
         useSoap12 = true;
       }

     SOAPMessage request = buildSoapMessageFromString(userModifiedMessage);

     return dispatch.getSyncWireRequest(request);
   }

   /**
    * Returns a queue of MessagePair objects for an asynchronous request
    * built from the user modified message, which can be used to compare
    * what was actually sent by the client.
    * @return ArrayBlockingQueue<MessagePair>
    * @param userModifiedMessage
    * @param wsdlURL
    * @param serviceQName
    * @param portQName
    * @throws SoapTestException
    */
   public ArrayBlockingQueue<MessagePair> getWireRequestAsynchronous(
     String userModifiedMessage,
     String wsdlURL,
     QName serviceQName,
     QName portQName)
     throws SoapTestException
  {
    try
    {
      if (m_endpointUrl == null) {
        Port operationPort = m_operation.getPort();
        SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
        m_endpointUrl = soapport.getAddressUrl();
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

    ServiceDispatch dispatch =
      ServiceDispatchFactory.getDispatch(wsdlURL,
                                         serviceQName, portQName);
    boolean useSoap12 = false;
    if(this.m_prototype.getSoapVersion()== 2){
      useSoap12 = true;
    }

    // This overload omits the disabled policy categories that getSOAPMessageWithDispatch passes to
    // setup.
    dispatch.setup(m_policies, m_username, m_password, m_endpointUrl, useSoap12);
    SOAPMessage request = buildSoapMessageFromString(userModifiedMessage);
    return dispatch.getAsyncWireRequest(request);
   }



  /**
   * Invoke the SOAP Message using the ServiceDispatch API.
   * @return SOAPMessage
   * @throws SoapTestException
   * @param wsdlURL
   * @param serviceQName
   * @param portQName
   */
  public SOAPMessage invokeWithDispatch(
    String wsdlURL,
    QName serviceQName,
    QName portQName) throws SoapTestException {
      // Passing null means no policy categories are disabled for this call.
      return invokeWithDispatch(wsdlURL, serviceQName, portQName, null);
  }

  /**
   * Invoke the SOAP Message using the ServiceDispatch API.
   * @return SOAPMessage
   * @throws SoapTestException
   * @param disabledPolicyCategories
   * @param wsdlURL
   * @param serviceQName
   * @param portQName
   */
  public SOAPMessage invokeWithDispatch(
    String wsdlURL,
    QName serviceQName,
    QName portQName,
    Set<String> disabledPolicyCategories) throws SoapTestException {

    try
    {
      if (m_endpointUrl == null) {
        Port operationPort = m_operation.getPort();
        SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
        m_endpointUrl = soapport.getAddressUrl();
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

    boolean useSoap12 = false;
    if(this.m_prototype.getSoapVersion()== 2){
      useSoap12 = true;
    }
    //create dispatch object for the operation
    ServiceDispatch dispatch = new ServiceDispatchImpl(wsdlURL, serviceQName, portQName,
        m_username, m_password, m_endpointUrl, useSoap12, m_policies, disabledPolicyCategories, m_policyConfigProperties);

    // Using replyTo
    if(dispatch instanceof ServiceDispatchImpl && m_replyTo!=null && m_replyTo.trim().length()>0){
      ((ServiceDispatchImpl)dispatch).setReplyTo(m_replyTo);
    }

    ((ServiceDispatchImpl)dispatch).setup();

    // Make a copy of the request so that the original is not modified
    SOAPMessage defensiveCopyMsg = buildDefensiveCopy(m_requestMsg);
    m_responseMessage = dispatch.invoke(defensiveCopyMsg);

    try {
      m_returnValues = processResponseMessage();
    } catch (SoapTestException e) {
      if(S_LOG.isFinestEnabled()) S_LOG.finest(msgBundle.getString("EM-00407"),e);
      e.printStackTrace();
    }
    return m_responseMessage;
  }


  /**
   * Invoke the SOAP Message using the ServiceDispatch API.
   * @param userModifiedMessage
   * @param wsdlURL
   * @param serviceQName
   * @param portQName
   */
  public SOAPMessage invokeWithDispatch(
    String userModifiedMessage,
    String wsdlURL,
    QName serviceQName,
    QName portQName)
    throws SoapTestException {
    ServiceDispatch dispatch =
      ServiceDispatchFactory.getDispatch(wsdlURL,
                              serviceQName, portQName);
    try
    {
      if (m_endpointUrl == null) {
        Port operationPort = m_operation.getPort();
        SoapPort soapport = (SoapPort) operationPort.getExtension(SoapPort.EXTENSION_TYPE);
        m_endpointUrl = soapport.getAddressUrl();
      }
    }
    catch (Exception ex)
    {
      throw new SoapTestException(ex);
    }

    boolean useSoap12 = false;
    if(this.m_prototype.getSoapVersion()== 2){
      useSoap12 = true;
    }

    dispatch.setup(m_policies, m_username, m_password, m_endpointUrl, useSoap12);

    SOAPMessage request = buildSoapMessageFromString(userModifiedMessage);
    m_responseMessage = dispatch.invoke(request);


    try {
      m_returnValues = processResponseMessage();
    } catch (SoapTestException e) {
      if(S_LOG.isFinestEnabled()) S_LOG.finest(msgBundle.getString("EM-00407"),e);
      e.recursivePrintStackTrace();
    }
    return m_responseMessage;

  }
  /**
   * Convenience method to process the response message returned
   * from server. Records a fault if present, otherwise returns the
   * arguments parsed from the response.
   * @throws SoapTestException
   * @return ArrayList
   */
  private ArrayList<OperationArgument> processResponseMessage() throws SoapTestException {
    // With no response there are no return values; a missing output prototype is reported as
    // NO_OPMSG.
    if(m_responseMessage == null)
      return null;

    if(m_outputPrototype==null){
      throw new SoapTestException("NO_OPMSG");
    }
    try {

      SOAPPart part = m_responseMessage.getSOAPPart();
      SOAPEnvelope envelope = part.getEnvelope();
      SOAPBody body = envelope.getBody();
      SOAPFault fault = body.getFault();
      // A fault is stored for isResponseFault and gives null return values. A response without a
      // fault does not clear a fault stored earlier.
      if(fault != null) { // this is a fault! - get the detail
        m_responseFault = fault;
        return null;
      }
    } catch (SOAPException ex) {
      throw new SoapTestException(ex);
    }

    return  getArgsForPrototypeFromMessage(m_outputPrototype, m_responseMessage, null, false);

  }

  /**
   *
   * @param prot - SOAPPrototype
   * @param msg  - SOAPMessage
   * @returns ArrayList<OperationArgument>
   * @throws SoapTestException
   */
  private ArrayList<OperationArgument> getArgsForPrototypeFromMessage(ComplexPrototype prot, SOAPMessage msg, String xmlPOSTMsg, boolean isInputMsg)
    throws SoapTestException
  {
    MessageNode mNode = null;
    ArrayList<OperationArgument> retVal = null;
    try {
      if(isSOAPPort()){
        SOAPEnevlopeSource envsrc = new SOAPEnevlopeSource(msg);
        ADTEnvelopeDeserializer ads = new ADTEnvelopeDeserializer();
        ads.setValidating(enableValidation);
        mNode = (MessageNode)ads.deserialize((MessagePrototype)prot,envsrc);

      // Get the header parts of the message, that will be used to
      // get the input arguments for the operation.
      if(this.isSOAPPort()) {
        // Each header part of the parsed node is copied into m_node and into the cached header
        // argument at the same index, so header values read from a request are sent again when the
        // message is rebuilt.
        if (getHeaderArguments().size() > 0)
        {
          ArrayList<OperationArgument> headers = new ArrayList<OperationArgument>(getHeaderArguments().size());
          for(int i=0; i<getHeaderArguments().size(); i++)
          {
            ComplexNode nodePart = mNode.getHeaderPart(i);
            //Set the Header Part in the Message Node.
            m_node.setHeaderPart(i, nodePart);
            OperationArgument arg = getHeaderArguments().get(i);
            ArgType argtype = arg.getArgumentType();
            argtype = traverseNode((ComplexArgType)argtype, nodePart, isInputMsg);
            arg.setArgumentValue(argtype);
            headers.add(arg);
          }
          //Set the Headers.
          setHeaderArguments(headers);
        }
      }
      }else{

        HttpMessageDeserializer hds = new HttpMessageDeserializer();

        DocumentBuilderFactory docbf = DocumentBuilderFactory.newInstance( );
        docbf.setNamespaceAware(true);
        // do not resolve external entities from the parsed message
        docbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        docbf.setExpandEntityReferences(false);

        // The HTTP path parses the stored httpResponse for output and xmlPOSTMsg for input, so
        // invokeRESTOperation must have set httpResponse before an output parse and callers must
        // pass a non-null string for an input parse.
        if(!isInputMsg){
        mNode = (MessageNode)hds.deserialize((HttpMessagePrototype)prot,
               docbf.newDocumentBuilder().parse(new ByteArrayInputStream(httpResponse.getMessageInBytes()))
        );
        }else{
          mNode = (MessageNode)hds.deserialize((HttpMessagePrototype)prot,
                 docbf.newDocumentBuilder().parse(new ByteArrayInputStream(xmlPOSTMsg.getBytes("UTF-8")))
          );
        }
      }

      ArrayList<OperationArgument> args = null;
      if(isInputMsg){
        args = this.getOperationArguments();
      }else{
        args = this.getResponseArguments();
      }

      // args.size() is called before the null check in the loop condition, so a null argument list
      // surfaces as the generic NullPointerException message below.
      retVal = new ArrayList<OperationArgument>(args.size());

      for(int i=0; args!=null && i<args.size(); i++)
      {
        OperationArgument arg = args.get(i);
        ArgType argtype = arg.getArgumentType();
        String argname = arg.getArgumentName();
        Object nodePart  = mNode.getPart(argname);


        //HTTP GET will have null content if the simple content does not exist
        if(nodePart!=null || this.m_simpleContents == null || !this.m_simpleContents.containsValue(arg)){
          if (argtype instanceof ComplexArgType)
          {
            if(((ComplexArgType)argtype).isAny()){
              ((ComplexArgType)argtype).setAnyValue(nodePart);
              continue;
            }

            argtype = traverseNode((ComplexArgType)argtype, nodePart, isInputMsg);

          }
          else if (argtype instanceof ArrayArgType){

            ArgType childtype = ((ArrayArgType)argtype).getElementType();
            if (childtype instanceof ComplexArgType){

              ComplexNode[] childElems = (ComplexNode[])((ArrayNode)nodePart).getValues();
              ((ArrayArgTypeImpl)argtype).setArraySize(childElems.length);
              ArrayList<ArgType> childtypes = argtype.getAllChildElements();
              // The array's child list is rebuilt by add, so it is emptied first; otherwise
              // traversed elements would be appended after the placeholders that setArraySize
              // created.
              childtypes.clear(); //since we are going to call add, we need to make sure that this child elements list is of size zero.

              for(int j=0; j<childElems.length; j++){
                ArgType tempChildtype;
                // The first array element reuses the element type already obtained, and later
                // elements ask getElementType again, so each traversed element starts from the
                // type that call returns.
                if(j==0){
                  tempChildtype = childtype;
                }else{
                  tempChildtype = ((ArrayArgType)argtype).getElementType();

                }
              childtypes.add( traverseNode((ComplexArgType)tempChildtype,childElems[j],isInputMsg));
              }
            }
            else if (childtype instanceof SimpleArgType){

              //NOTE: this may be a problem when this array is of type string and it is  NULL, the native SOAP response deserializer
              //will update this to String[0]
              Object[] values = (Object[])((ArrayNode)nodePart).getValues();

              // A null value array ends the whole parse early and returns only the arguments
              // collected so far; the arguments after this one are not read.
              if(values==null){
                return retVal;
              }

              ((ArrayArgTypeImpl)argtype).setArraySize(values.length);
              ArrayList<ArgType> childtypes = argtype.getAllChildElements();
              for (int j=0;j<values.length;j++){
                ((SimpleArgType)childtypes.get(j)).setValue(values[j]);
              }
            }
          }
          else if (argtype instanceof SimpleArgType)
          {
            ((SimpleArgType)argtype).setValue(nodePart);
          }
          arg.setArgumentValue(argtype);
          retVal.add(arg);

          // A complex argument with simple content also carries its text in a separate "_content"
          // argument, which is filled from the parsed content and appended right after the complex
          // argument.
          if(argtype !=null && argtype instanceof ComplexArgType){

            if(((ComplexArgType)argtype).hasContent()){

              OperationArgument contentArg = m_simpleContents.get(arg.getArgumentName());
              ArgType contentArgType = contentArg.getArgumentType();

              ((SimpleArgType)contentArgType).setValue(((ComplexArgType)argtype).getContent());

              contentArg.setArgumentValue(contentArgType);
              retVal.add(contentArg);
            }

          }

        }

      }
    } catch (NullPointerException ex) {
      throw new SoapTestException(new Exception("Cannot get arguments from request message."));
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }

    return retVal;
  }

  /**
   * Dispatches on the runtime node type; any other node, including null, gives null, which callers
   * then store as the child or argument value.
   */
  private ComplexArgType traverseNode(ComplexArgType part, Object node, boolean isInputMsg) throws SoapTestException{
    if (node instanceof ComplexNode){
      return  traverseComplexNode(part,(ComplexNode)node, isInputMsg);
    }
    else if (node instanceof ArrayNode)
      return traverseArrayNode(part, (ArrayNode)node, isInputMsg);
    return null;
  }


  private ComplexArgType traverseComplexNode(ComplexArgType part, ComplexNode node, boolean isInputMsg) throws SoapTestException
  {

    // A fresh result type is built from the template's prototype so the template is not filled in
    // place; only its optional flag is carried over.
    ComplexArgType returnType = new ComplexArgTypeImpl((ComplexPrototype)((ComplexArgTypeImpl)part).getPrototype(),part.getName());
    if(!part.isRequired()){
      ((ArgTypeImpl)returnType).setRequired(false);
    }

    // A null node yields an empty result type that keeps the template's name and optional flag.
    if (node==null) {
      return returnType;
    }

    ((ComplexArgTypeImpl)returnType).setResponseContent(node.getContent());


    try {
      int numAtts = part.getNumAttributes();
      for(int i=0; i<numAtts; i++)
      {
        String attName = part.getAttributeName(i);
        SimpleArgType attType = part.getAttributeType(i);
        attType.setValue(node.getAtt(attName));
        ((ComplexArgTypeImpl)returnType).setAttributeType(attType);
        ((SimpleArgTypeImpl)attType).setParent(returnType);
      }
      int numChildren = part.getNumChildren();


      int pos=-1;
      for(int i=0; i<numChildren; i++)
      {

        ArgType argtype = part.getChildType(i);
        String partname = part.getChildName(i);

        Object nodePart = node.getPart(partname);
        // A child missing from the node is an error only when parsing a request, the child is
        // required and it is not one branch of a choice; responses and optional or choice children
        // are skipped.
        if (nodePart==null) {
          if((isInputMsg && !(((ComplexArgTypeImpl)part).checkInChoice(i))) && argtype.isRequired()){
            throw new SoapTestException(new Exception("In request message, node " + partname + " is empty."));
          }
          else {
            //we might need to set the Nil flag
            continue;
          }
        }

        // pos counts only the children actually present, so the children of the returned type are
        // packed without gaps and need not match the prototype indexes i.
        pos++;
        if ((argtype instanceof ComplexArgType)){

          if(((ComplexArgType)argtype).isAny()){
             ((ComplexArgType)argtype).setAnyValue(nodePart);
             ((ComplexArgTypeImpl)returnType).setChildType(argtype, pos);
             ((ComplexArgTypeImpl)argtype).setParent(returnType);
             continue;
          }

          ComplexArgType childtype = traverseNode((ComplexArgType)argtype, nodePart, isInputMsg);
          ((ComplexArgTypeImpl)returnType).setChildType(childtype,pos);
          ((ComplexArgTypeImpl)childtype).setParent(returnType);

        } else if (argtype instanceof ArrayArgType) {

          ArgType childtype = ((ArrayArgType)argtype).getElementType();

          if(nodePart==null){
            ((ArrayArgTypeImpl)argtype).setReturnArray(null);
          }
          else{
            if (childtype instanceof ComplexArgType){

            Object[] childElems = (Object[])((ArrayNode)nodePart).getValues();
            ((ArrayArgTypeImpl)argtype).setArraySize(childElems.length);
            ArrayList<ArgType> childtypes = argtype.getAllChildElements();
            childtypes.clear(); //since we are going to call add, we need to make sure that this child elements list is of size zero.

            for(int j=0; j<childElems.length; j++){
              ArgType tempChildtype;
              if(j==0){
                tempChildtype = childtype;
              }else{
                tempChildtype = ((ArrayArgType)argtype).getElementType();
              }
              childtypes.add( traverseNode((ComplexArgType)tempChildtype,childElems[j],isInputMsg));
            }
          }
            else if (childtype instanceof SimpleArgType){

              //NOTE: this may be a problem when this array is of type string and it is  NULL, the native SOAP response deserializer
              //will update this to String[0]
              Object[] values = (Object[])((ArrayNode)nodePart).getValues();

              // A null value array returns the partly built type at once, leaving the children
              // after this one unset.
              if(values==null){
                return returnType;
              }
              ((ArrayArgTypeImpl)argtype).setArraySize(values.length);
              ArrayList<ArgType> childtypes = argtype.getAllChildElements();

              for (int j=0;j<values.length;j++){
                ((SimpleArgType)childtypes.get(j)).setValue(values[j]);
              }
            }

            ((ComplexArgTypeImpl)returnType).setChildType(argtype,pos);
            ((ArrayArgTypeImpl)argtype).setParent(returnType);
          }


        } else if (argtype instanceof SimpleArgType)
        {

          // Simple children get a new SimpleArgTypeImpl built from the child prototype at index i,
          // so values are not written into the shared template type; complex and array children
          // reuse the template objects.
          SimpleArgTypeImpl  childtype = new SimpleArgTypeImpl((AtomicPrototype)((ComplexArgTypeImpl)part).
                                                 getChildPrototype(i),partname);
          childtype.setParent(part);
          childtype.setValue(nodePart);
          if(!argtype.isRequired()){
            childtype.setRequired(false);
          }
          ((ComplexArgTypeImpl)returnType).setChildType(childtype, pos);
          childtype.setParent(returnType);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new SoapTestException(ex);
    }

    return returnType;
  }

  private ComplexArgType traverseArrayNode(ComplexArgType part, ArrayNode node, boolean isInputMsg) throws SoapTestException
  {
    ComplexArgType returnType = new ComplexArgTypeImpl((ComplexPrototype)((ComplexArgTypeImpl)part).getPrototype(),part.getName());
    if(!part.isRequired()){
      ((ArgTypeImpl)returnType).setRequired(false);
    }

    if (node==null) {
      return returnType;
    }
    try {
      int numAtts = part.getNumAttributes();
      // Unlike traverseComplexNode, attribute values are not read from the node here; the template
      // attribute types are attached as they are.
      for(int i=0; i<numAtts; i++)
      {
        String attName = part.getAttributeName(i);
        SimpleArgType attType = part.getAttributeType(i);
        ((ComplexArgTypeImpl)returnType).setAttributeType(attType);
        ((SimpleArgTypeImpl)attType).setParent(returnType);
      }
      int numChildren = part.getNumChildren();
      int pos=-1;
      for(int i=0; i<numChildren; i++)
      {
        ArgType argtype = part.getChildType(i);
        String partname = part.getChildName(i);

        // Every child is read from the array node's value list rather than by part name, so all
        // children of an array node see the same values.
        Object nodePart = node.getValues();
        //when there are multiple values, getValues will be null and getValue will have a value.
        //might need to change here to get the value of the parent complex nodes
        if (nodePart==null) {
          if((isInputMsg && !(((ComplexArgTypeImpl)part).checkInChoice(i))) && argtype.isRequired()){
            throw new SoapTestException(new Exception("In request message, node " + partname + " is empty."));
          }
          else {
            //we might need to set the Nil flag
            continue;
          }
        }
        pos++;
        if ((argtype instanceof ComplexArgType)){
          if(((ComplexArgType)argtype).isAny()){

             ((ComplexArgType)argtype).setAnyValue(nodePart);
             ((ComplexArgTypeImpl)returnType).setChildType(argtype, pos);
             ((ComplexArgTypeImpl)argtype).setParent(returnType);
             continue;
          }
          ComplexArgType childtype = traverseNode((ComplexArgType)argtype, nodePart, isInputMsg);
          ((ComplexArgTypeImpl)returnType).setChildType(childtype,pos);
          ((ComplexArgTypeImpl)childtype).setParent(returnType);
        } else if (argtype instanceof ArrayArgType) {

          ArgType childtype = ((ArrayArgType)argtype).getElementType();
          if(nodePart==null){
            ((ArrayArgTypeImpl)argtype).setReturnArray(null);
          }
          else{
            if (childtype instanceof ComplexArgType){

            Object[] childElems = (Object[])((ArrayNode)nodePart).getValues();
            ((ArrayArgTypeImpl)argtype).setArraySize(childElems.length);
            ArrayList<ArgType> childtypes = argtype.getAllChildElements();
            childtypes.clear(); //since we are going to call add, we need to make sure that this child elements list is of size zero.

            for(int j=0; j<childElems.length; j++){
              ArgType tempChildtype;
              if(j==0){
                tempChildtype = childtype;
              }else{
                tempChildtype = ((ArrayArgType)argtype).getElementType();
              }
              childtypes.add( traverseNode((ComplexArgType)tempChildtype,childElems[j],isInputMsg));
            }
          }
            else if (childtype instanceof SimpleArgType){
              Object[] values = (Object[])((ArrayNode)nodePart).getValues();
              if(values==null){
                return returnType;
              }
                ((ArrayArgTypeImpl)argtype).setArraySize(values.length);
                ArrayList<ArgType> childtypes = argtype.getAllChildElements();
                for (int j=0;j<values.length;j++){
                  ((SimpleArgType)childtypes.get(j)).setValue(values[j]);
                }
              }
              ((ComplexArgTypeImpl)returnType).setChildType(argtype,pos);
              ((ArrayArgTypeImpl)argtype).setParent(returnType);
            }

        }
        else if (argtype instanceof SimpleArgType)
        {
          SimpleArgTypeImpl  childtype = new SimpleArgTypeImpl((AtomicPrototype)((ComplexArgTypeImpl)part).getChildPrototype(i),partname);
          childtype.setParent(part);
          // When the array node holds several complex nodes, each one's part with this name is
          // written in turn, so the value of the last non-null element wins.
          if (nodePart instanceof Object[]) {
            Object[] childElems = (Object[])nodePart;

            for(int j=0; j<childElems.length; j++){
              //could be null for sparse arrays
              if (childElems[j]!=null && childElems[j] instanceof ComplexNode) {
                childtype.setValue(((ComplexNode)childElems[j]).getPart(partname));
              }
            }
          } else {
            childtype.setValue(nodePart);
          }

          if(!argtype.isRequired()){
            childtype.setRequired(false);
          }
          ((ComplexArgTypeImpl)returnType).setChildType(childtype,pos);
          childtype.setParent(returnType);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new SoapTestException(ex);
    }
    return returnType;
  }


  private SOAPMessage buildSoapMessageFromString(String message) throws SoapTestException
  {
    SOAPMessage convertedMsg=null;
     try {
       MessageFactoryImpl factory=new MessageFactoryImpl();
       MimeHeaders headers = new MimeHeaders();
       headers.addHeader("Content-Type", getContentType());

       //lets add soapAction in header
       String soapAction = this.getSoapAction();
       // The SOAPAction header value is wrapped in double quotes, e.g. action urn:x gives "urn:x".
       // An operation without a SOAP binding gives an empty string, so an empty quoted pair is
       // still sent unless the flag is off.
       if (soapAction != null && m_soapActionEnableFlag)
       {
         headers.setHeader("SOAPAction", "\""+soapAction+"\"");
       }

      // SOAP version 2 selects the 1.2 message factory mode; the content type from getContentType
      // must match it, and it is application/soap+xml only for version 2.
      if(m_prototype.getSoapVersion()==2){
        convertedMsg=factory.createVersionedMessage(
                                                    headers,new ByteArrayInputStream(message.getBytes("UTF-8")),
                                                    "soap1.2");
      }else{
        convertedMsg=factory.createMessage(headers,new ByteArrayInputStream(message.getBytes("UTF-8")));
      }
      }catch(Exception ex){
         throw new SoapTestException(ex);
      }
      return convertedMsg;
  }

  /**
   * Builds one argument per prototype part, plus an extra "<part>_content" argument right after
   * each complex part that has simple content. The extra argument is also recorded in
   * m_simpleContents under the plain part name, e.g. part "price" adds "price_content", stored
   * under key "price".
   */
  private ArrayList<OperationArgument> getArgsFromPrototype(ComplexPrototype prot)
    throws SoapTestException
  {
    int numParts = 0;
    ArrayList<OperationArgument> opArgs = null;
    try {
      // A null prototype, such as a missing input or output message extension, is reported as
      // NULL_WSDL.
      if(prot==null){
        throw new SoapTestException("NULL_WSDL");
      }

      numParts = prot.getNumParts();
      opArgs = new ArrayList<OperationArgument>(numParts);
      for (int i = 0 ; i < numParts ; i++){

        Prototype childpart = prot.getPartPrototype(i);
        OperationArgument arg = new OperationArgumentImpl(childpart,prot.getPartName(i));
        opArgs.add(arg);

        if(childpart !=null && childpart instanceof ComplexPrototype){

          if(((ComplexPrototype)childpart).hasContent()){

            OperationArgument contentArg = new OperationArgumentImpl(((ComplexPrototype)childpart).getContentPrototype(),prot.getPartName(i) + "_content");
            ArgType contentArgType = contentArg.getArgumentType();

            ((ArgTypeImpl)contentArgType).setParent(arg.getArgumentType());
            if(m_simpleContents==null){
              m_simpleContents = new HashMap<String, OperationArgument>(3);
            }
            m_simpleContents.put(prot.getPartName(i), contentArg);
            opArgs.add(contentArg);

          }
        }

      }
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return opArgs;
  }


  /**
   * Serialises and parses the message again, so later dispatch handling of the copy cannot change
   * m_requestMsg. The copy takes this operation's content type and SOAPAction, not the original's
   * MIME headers.
   */
  private SOAPMessage buildDefensiveCopy(SOAPMessage orig)
        throws SoapTestException
  {

      try {

          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          orig.writeTo(bos);
          // Written bytes are read back as UTF-8, matching the encoding buildSoapMessageFromString
          // uses.
          String soapStr = bos.toString("UTF-8");
          // Create a defensive copy of this message so that the original
          // is not modified
          SOAPMessage defensiveCopy = buildSoapMessageFromString(soapStr);
          return defensiveCopy;

      } catch (Exception ex) {
          throw new SoapTestException( ex);
      }

  }

  public boolean isRESTGet() {
    return RESTMessageUtil.isHttpGetPort(this.getOperation().getPort());
  }

  public Operation getOperation() {
    return this.m_operation;
  }

  /**
   * The port counts as SOAP only when it has a SOAP port extension; everything else takes the
   * HTTP/REST branches, which use the HTTP prototypes.
   */
  public boolean isSOAPPort(){
   Object ext = m_operation.getPort().getExtension(SoapPort.EXTENSION_TYPE);
   return (ext!=null);
  }


  public boolean invokeRESTOperation(String message) throws SoapTestException {

    if(this.isSOAPPort()){
      return false;
    }
    try {
      // The HTTP response is stored before parsing, because the output parse reads its bytes from
      // this field.
      this.httpResponse = RESTMessageUtil.invoke(this, message, this.m_username, this.m_password);

      m_returnValues = processRESTResponseMessage();

      return true;
    } catch (Exception e) {
      if(S_LOG.isFinestEnabled()) S_LOG.finest(msgBundle.getString("EM-00407"),e);
      throw new SoapTestException(e);
    }


  }


  private ArrayList<OperationArgument> processRESTResponseMessage() throws SoapTestException {
    try{
      if(m_outputPrototypeHttp==null){
        throw new SoapTestException("NO_OPMSG");
      }

      // An HTTP error response gives null return values; the error text is available from
      // getHttpErrorMessage.
      if(this.httpResponse.isError()){
        return null;
      }else{
        return getArgsForPrototypeFromMessage(m_outputPrototypeHttp, null, null, false);
      }
    }catch(SoapTestException e){
      throw e;
    }catch(Exception e){
      throw new SoapTestException(e);
    }

  }

  /**
   * These accessors need a prior invokeRESTOperation, since httpResponse stays null until then.
   */
  public boolean isHttpError() {
    return this.httpResponse.isError();
  }


  public String getHttpErrorMessage() throws UnsupportedEncodingException {
    return httpResponse.getErrorMessage();
  }

  public String getHttpResponseMessage() throws UnsupportedEncodingException {

    return this.httpResponse.getMessage();
  }

  public void setEnableValidation(boolean enableValidation)
  {
    this.enableValidation=enableValidation;
  }

  public boolean isEnableValidation()
  {
    return enableValidation;
  }

  /**
   * <b>Description:</b>
   * <p>Sets the replyTo address
   *
   * @param replyTo
   *    The reply-to address to use.
   */
  public void setReplyTo(String replyTo)
  {
    m_replyTo = replyTo;
  }

  /**
   * <b>Description:</b>
   * <p>
   *
   * @return The async status
   */
  public boolean isAsync()
  {
    // An operation counts as asynchronous when neither a SOAP nor an HTTP output message prototype
    // exists.
    return m_outputPrototype == null && m_outputPrototypeHttp == null;
  }

  public MimeHeaders getMimeHeaders()
  {
    return m_mimeHeaders;
  }
}
