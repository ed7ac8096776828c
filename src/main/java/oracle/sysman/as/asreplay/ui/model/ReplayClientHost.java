/*
 * Describes one host that runs replay clients: the host target, the credential reference guid used
 * to reach it, the user name resolved from that credential and how many clients to start there. A
 * nested ReplayClientHosts list reads and writes the set as XML. Text goes through
 * ReplayClientHosts.parseXMLDocument to the list constructor, which builds one ReplayClientHost
 * per child element, and writing runs back through toXML and toXMLDocString. Malformed input of
 * any kind is reported as MalformedReplayClientHostException.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ReplayClientHost implements Cloneable 
{
   static private Logger m_log = Logger.getLogger(ReplayClientHost.class);

   public static final String TAG_NAME_REPLAY_CLIENT_HOST = "ReplayClientHost";
   public static final String ATTR_NAME_HOST_NAME = "hostName";
   public static final String ATTR_NAME_HOST_CRED = "hostCred";
   public static final String ATTR_NAME_NUM_CLIENTS = "numClients";

   /**
    * All of these fields are written to XML except username, which is only looked up from the
    * credential.
    */
   private TargetInfo host;
   private String username;
   private String hostCredRefGuid;
   private int numClients;

   /**
    * Starts from the cleared state: an empty host target, no user or credential, and one client.
    */
   public ReplayClientHost() 
   {
      clear();
   }
   
   /**
    * Reads one ReplayClientHost element. DOM getAttribute returns an empty string for a missing
    * attribute, so the isEmpty checks are what catch an absent hostName, hostCred or numClients.
    * After the values are stored, the credential is resolved only to find the user name.
    */
   public ReplayClientHost(Element replayClientHostElem) throws MalformedReplayClientHostException
   {
      if ( !TAG_NAME_REPLAY_CLIENT_HOST.equals(replayClientHostElem.getTagName()) ) {
         String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", 
                                                      new String[] {replayClientHostElem.getTagName()});
         throw new MalformedReplayClientHostException(msg);
      }
      else {
         String hostName = replayClientHostElem.getAttribute(ATTR_NAME_HOST_NAME);
         if ( hostName == null || hostName.isEmpty() ) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                                                         new String[] {ATTR_NAME_HOST_NAME});
            throw new MalformedReplayClientHostException(msg);
         }
         String hostCredRefGuid = replayClientHostElem.getAttribute(ATTR_NAME_HOST_CRED);
         if ( hostCredRefGuid == null || hostCredRefGuid.isEmpty() ) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                                                         new String[] {ATTR_NAME_HOST_CRED});
            throw new MalformedReplayClientHostException(msg);
         }
         String numClients = replayClientHostElem.getAttribute(ATTR_NAME_NUM_CLIENTS);
         if ( numClients == null || numClients.isEmpty() ) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                                                         new String[] {ATTR_NAME_NUM_CLIENTS});
            throw new MalformedReplayClientHostException(msg);
         }
         // numClients must parse as an int of at least 1. "4" passes, while "0", "-2" or "four"
         // all land in the catch and give the non-positive-attribute message with the raw text.
         // Throwing NumberFormatException for values below 1 routes them through that same
         // handler.
         int numClientAsInt = 1;
         try {
            numClientAsInt = Integer.parseInt(numClients);
            if ( numClientAsInt  < 1 ) {
               throw new NumberFormatException();
            }
         }
         catch ( NumberFormatException e ) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_NON_POSITIVE_ATTR",
                                                         new String[] {ATTR_NAME_NUM_CLIENTS, numClients});
            throw new MalformedReplayClientHostException(msg);
         }
         
         // The host is always typed "host" with only its name filled; guid, display name and
         // status keep the TargetInfo defaults.
         TargetInfo host = new TargetInfo();
         host.setTargetName(hostName);
         host.setTargetType("host");
   
         setHost(host);
         setHostCredentialReferenceGuid(hostCredRefGuid);
         setNumClients(numClientAsInt);
         // For a credential-set reference, the host name is set on the reference before the
         // HostUserName attribute is read. A credential error is not fatal here: it is logged only
         // when finer logging is on, and username keeps its current value, which for an object
         // built by this constructor is null.
         try {
            EMCredentialReference credRef = CredentialUtil.getCredentialReference(hostCredRefGuid);
            if ( credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET ) {
               EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
               credRefSet.setTargetName(hostName);
            }
            String username = CredentialUtil.findAttribute(credRef, "HostUserName");
            setUsername(username);
         }
         catch ( EMCredentialException e ) {
            if ( m_log.isFinerEnabled() ) {
               m_log.finer("Error encountered while resolving credential reference guid for host " + hostName +
                           " for user " + EMExecutionContext.getExecutionContext().getEMUser(), e);
            }
         }
      }
   }
   
   /**
    * Builds an unattached element in the given document, or returns null when no document is
    * given. hostName is written whenever the host has a non-null name, which for a cleared host is
    * the empty string. hostCred is written only when set, and numClients is always written;
    * username is left out.
    */
   public Element toXML(Document doc) {
      Element replayClientHostElem = null;
      if ( doc != null ) {
         replayClientHostElem = doc.createElement(TAG_NAME_REPLAY_CLIENT_HOST);
         if ( host != null && host.getTargetName() != null ) {
            replayClientHostElem.setAttribute(ATTR_NAME_HOST_NAME, host.getTargetName());
         }
         if ( hostCredRefGuid != null ) {
            replayClientHostElem.setAttribute(ATTR_NAME_HOST_CRED, hostCredRefGuid);
         }
         replayClientHostElem.setAttribute(ATTR_NAME_NUM_CLIENTS, String.valueOf(numClients));
      }
      
      return replayClientHostElem;
   }
   
   /**
    * Resets to the defaults the no-argument constructor relies on, giving a fresh empty TargetInfo
    * rather than reusing the old one.
    */
   public void clear()
   {
      host = new TargetInfo();
      username = null;
      hostCredRefGuid = null;
      numClients = 1;
   }
   
   public void setHost(TargetInfo host)
   {
      this.host = host;
   }

   public TargetInfo getHost()
   {
      return host;
   }
   
   public String getHostName() {
      return (host != null ? host.getTargetName() : null);
   }
   
   public void setUsername(String username) 
   {
      this.username = username;
   }
   
   public String getUsername()
   {
      return username;
   }
   
   public void setHostCredentialReferenceGuid(String hostCredRefGuid)
   {
      this.hostCredRefGuid = hostCredRefGuid; 
   }
   
   public String getHostCredentialReferenceGuid()
   {
      return hostCredRefGuid;
   }

   /**
    * Rejects zero and negatives with IllegalArgumentException, so numClients stays at least 1
    * through this path; the element constructor and clear keep the same floor.
    */
   public void setNumClients(int numClients)
   {
      if ( numClients < 1 ) {
         String msg = AsAsreplayPojoMsgUtil.getString("RCH_ERR_NON_POSITIVE_NUM_CLIENTS",
                                                      new String[] {String.valueOf(numClients)});
         throw new IllegalArgumentException(msg);
      }
      this.numClients = numClients; 
   }
   
   public int getNumClients()
   {
      return numClients;
   }
   
   /**
    * The object from super.clone shares this host, so the host is cloned separately; the strings
    * and the int need no copy. The fallback path rebuilds an equal object through the setters.
    */
   @Override
   public ReplayClientHost clone() {
      ReplayClientHost clone = null;
      try {
         clone = (ReplayClientHost)super.clone();
         if ( host != null ) {
            clone.setHost(host.clone());
         }
      }
      catch ( CloneNotSupportedException e ) {
         clone = new ReplayClientHost();
         if ( host != null ) {
            clone.setHost(host.clone());
         }
         clone.setUsername(username);
         clone.setHostCredentialReferenceGuid(hostCredRefGuid);
         clone.setNumClients(numClients);
      }
      return clone;
   }
   
   /**
    * Ordered list of hosts with its XML form: the root element is ReplayClientHosts and each child
    * is one ReplayClientHost element.
    */
   public static class ReplayClientHosts {

      public static final String TAG_NAME_REPLAY_CLIENT_HOSTS = "ReplayClientHosts";
      
      private ArrayList<ReplayClientHost> replayClientHosts = new ArrayList<ReplayClientHost>();
      
      public ReplayClientHosts() {
      }
      
      /**
       * Only direct element children named ReplayClientHost are read, in document order;
       * whitespace text and other elements are skipped. One bad child fails the whole list,
       * because its exception is not caught here.
       */
      public ReplayClientHosts(Element replayClientHostsElem) throws MalformedReplayClientHostException {
         if ( !TAG_NAME_REPLAY_CLIENT_HOSTS.equals(replayClientHostsElem.getTagName()) ) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", 
                                                         new String[] {replayClientHostsElem.getTagName()});
            throw new MalformedReplayClientHostException(msg);
         }
         else {
            NodeList replayClientHostNodes = replayClientHostsElem.getChildNodes();
            for ( int i = 0; i < replayClientHostNodes.getLength(); i++ ) {
               Node replayClientHostNode = replayClientHostNodes.item(i);
               if ( Node.ELEMENT_NODE == replayClientHostNode.getNodeType() && 
                    TAG_NAME_REPLAY_CLIENT_HOST.equals(replayClientHostNode.getNodeName()) ) {
                  ReplayClientHost replayClientHost = new ReplayClientHost((Element)replayClientHostNode);
                  replayClientHosts.add(replayClientHost);
               }
            }
         }
      }
      
      /**
       * Serializes the root built by toXML into a string through a default Transformer, with no
       * output properties set.
       */
      public String toXMLDocString() throws TransformerConfigurationException, TransformerException, ParserConfigurationException 
      {
         Element replayClientHostsElem = toXML();
         StringWriter writer = new StringWriter();
         Transformer transformer = TransformerFactory.newInstance().newTransformer();
         transformer.transform(new DOMSource(replayClientHostsElem), new StreamResult(writer));
         String docString = writer.toString();
         return docString;
      }
      
      /**
       * Each call builds a fresh document whose root is the ReplayClientHosts element, then
       * appends one child per host in list order. An empty list gives a root with no children.
       */
      public Element toXML() throws ParserConfigurationException
      {
         DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
         DOMImplementation domImpl = builder.getDOMImplementation();
         Document doc = domImpl.createDocument("", TAG_NAME_REPLAY_CLIENT_HOSTS, null);
         Element replayClientHostsElem = doc.getDocumentElement();
         for ( ReplayClientHost replayClientHost : replayClientHosts ) {
            Element replayClientHostElem = replayClientHost.toXML(doc);
            replayClientHostsElem.appendChild(replayClientHostElem);
         }
         return replayClientHostsElem;
      }
      
      /**
       * Null or empty text means no hosts and returns an empty list. Otherwise DOCTYPE
       * declarations are refused and entity expansion is off before parsing. SAX errors are
       * wrapped in MalformedReplayClientHostException with the raw text attached, so callers can
       * show it.
       */
      public static ReplayClientHosts parseXMLDocument(String xmlDoc) throws ParserConfigurationException, IOException, MalformedReplayClientHostException {
         if ( xmlDoc == null || xmlDoc.isEmpty() ) {
            return new ReplayClientHosts();
         }
         else {
            try {
               DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
               // reject DOCTYPE declarations so no external entities get resolved
               factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
               factory.setExpandEntityReferences(false);
               DocumentBuilder builder = factory.newDocumentBuilder();
               Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));
               return new ReplayClientHosts(doc.getDocumentElement());
            }
            catch ( SAXException e ) {
               MalformedReplayClientHostException wrapperEx = new MalformedReplayClientHostException(e);
               wrapperEx.setMalformedXml(xmlDoc);
               throw wrapperEx;
            }
         }
      }
      
      /**
       * Stores a copy of the given list, so later changes to the caller's list do not reach this
       * one; null becomes an empty list.
       */
      public void setReplayClientHosts(List<ReplayClientHost> replayClientHosts) {
         this.replayClientHosts = (replayClientHosts != null ? new ArrayList<ReplayClientHost>(replayClientHosts) :
                                                               new ArrayList<ReplayClientHost>());
      }
      
      /**
       * Returns the internal list itself, so callers that add or remove hosts change this object
       * directly.
       */
      public List<ReplayClientHost> getReplayClientHosts() {
         return replayClientHosts;
      }
   }
   
   /**
    * Checked exception for bad host XML; when the failure came from parsing text, malformedXml
    * holds that full input.
    */
   public static class MalformedReplayClientHostException extends Exception {
      private String malformedXml;
      
      public MalformedReplayClientHostException() {
      }
      
      public MalformedReplayClientHostException(Throwable cause) {
         super(cause);
      }
      
      public MalformedReplayClientHostException(String message) {
         super(message);
      }
      
      public MalformedReplayClientHostException(String message, Throwable cause) {
         super(message, cause);
      }
      
      public void setMalformedXml(String malformedXml) 
      {
         this.malformedXml = malformedXml;
      }
      
      public String getMalformedXml()
      {
         return malformedXml;
      }
   }
}
