/*
 * Copies WebLogic authentication-provider entries from an old domain's config/config.xml into a
 * new domain's config.xml, then marks external authentication as enabled in the repository.
 * copyOverWLSSecurityConfig drives the run in this order: parseOldWLSConfig fills
 * parsedproviderlist from the old file, updateNewWLSConfig backs up the new file, replaces its
 * providers with that list and rewrites it, removeEmptyLines strips blank lines, and
 * setOMSProperties commits the property change. Encrypted credentials are decrypted with the old
 * domain's key and encrypted again with the new one, using the olddomainHome and newdomainHome
 * fields, which copyOverWLSSecurityConfig does not set from its own arguments. The instance home
 * and repository password must be set through their setters before a run, because setOMSProperties
 * reads them.
 */
package oracle.sysman.emctl.config.auth;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emctl.util.EmctlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;
import weblogic.security.internal.encryption.EncryptionService;

public class ReconfigureEMSecurity
{
  /**
   * Class-level logger; initLogging raises it to FINEST and adds a file handler, so messages
   * logged before initLogging reach only the handlers the logging configuration already provides.
   */
  private Logger logger =  
    Logger.getLogger(ReconfigureEMSecurity.class.getName());    
  
  /**
   * Providers read from the old config, in document order; parseOldWLSConfig fills it and
   * updateNewWLSConfig reads it. Nothing in this class clears it, so a second run on the same
   * instance appends to what an earlier run left.
   */
  ArrayList<SecurityProvider> parsedproviderlist;
    
  /**
   * olddomainHome and newdomainHome locate the key data used to decrypt and re-encrypt credentials
   * in createElement; instanceHome feeds the repository connection and the OMS name lookup in
   * setOMSProperties.
   */
  private String olddomainHome, newdomainHome, instanceHome;
  
  /**
   * Repository password, handed to EmctlUtil.getReposConn through copyOverWLSSecurityConfig.
   */
  private char[] reposPwd;
  
  private String mwhome;
   
  private static final String EMCLI_BEGIN_DELIMITER = "\n#EMCLI BEGIN\n";
  private static final String EMCLI_END_DELIMITER = "\n#EMCLI END\n";
  
  /**
   * xsi:type value of the providers whose child tags reorderElements re-sequences after parsing.
   */
  private static final String OID_PROVIDER="wls:oracle-internet-directory-authenticatorType";
  
  // security providers of these types are not propagated to the external domain
  private final String[] SKIP_PROVIDERS_IN_EXT_DOMAIN = {"prov:trust-service-identity-asserterType"};
  
  /**
   * Set on every call of the three-argument copyOverWLSSecurityConfig and read by
   * parseOldWLSConfig to decide whether the skip list applies; it keeps its value between runs.
   */
  private boolean m_isCopyingForExtDomain = false; 
 	
  public ReconfigureEMSecurity ()
  {
     // Only the provider list is created here; all other state comes through setters or
     // copyOverWLSSecurityConfig.
     parsedproviderlist = new ArrayList<SecurityProvider>();     
  }
  
  public void initLogging() 
  {
     logger.setLevel(Level.FINEST);
     FileHandler logfile = null;
     try {
          // The path is built from the ORACLE_HOME JVM system property, not an environment
          // variable; if that property is unset the path begins with the text "null". On failure
          // the error goes to standard error and the logger carries on without a file handler.
          logfile = new FileHandler(System.getProperty("ORACLE_HOME")+File.separator+"cfgtoollogs"+File.separator+"omsca"+File.separator+"wlssecuritymigration.log");
          logfile.setFormatter(new SimpleFormatter());    
     } catch (IOException ie) {
         System.err.println("Failed to create log for copying WLS security configuration "+ie.getMessage());
     } 
     if (logfile != null)
       logger.addHandler(logfile);
  }  

  public String getOlddomainHome() {
    return olddomainHome;
  }

  public void setOlddomainHome(String olddomainHome) {
    this.olddomainHome = olddomainHome;
  }

  public String getNewdomainHome() {
    return newdomainHome;
  }

  public void setNewdomainHome(String newdomainHome) {
    this.newdomainHome = newdomainHome;
  }

  /**
   * Reads every authentication-provider element in the WebLogic security namespace into a
   * SecurityProvider that holds its attributes and its element children keyed by qualified name,
   * and appends each kept provider to parsedproviderlist. Builder and parse errors are logged and
   * rethrown for the caller to handle.
   */
  public void parseOldWLSConfig(File configFile) throws ParserConfigurationException, SAXException, IOException {
    
      logger.info("Parsing file " + configFile);
         
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder dBuilder = null;
      Document doc;
      
      try {
          // Namespace awareness is needed for getElementsByTagNameNS and getNamespaceURI below;
          // without it elements carry no local name or namespace and those lookups find nothing.
          dbFactory.setNamespaceAware(true);
          // do not resolve external entities
          dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          dBuilder = dbFactory.newDocumentBuilder();
          doc = null;
      } catch (ParserConfigurationException e) {
         logger.log(Level.WARNING, 
                    "Failed to build DOM builder while trying to parse XML file "+configFile, 
                     e);
         throw e;
      }
      
    
      try {
         doc = dBuilder.parse(configFile);
    } catch (SAXException se) {
      logger.log(Level.WARNING, 
                 "Failed to parse XML file " + configFile, 
                  se);
    throw se;
    } catch (IOException io) {
      logger.log(Level.WARNING, 
                 "IO error while parsing XML file " + configFile, 
                 io);
    throw io;
    }
    
    logger.info ("Searching for WLS security namespace prefix");
    // The prefix the old document binds to the security namespace, used below to re-prefix
    // children from the older namespace so their qualified names match the rest of the file. If
    // the namespace is not declared, lookupPrefix returns null.
    String securityNSPrefix = doc.lookupPrefix("http://xmlns.oracle.com/weblogic/security");
    
    logger.info ("Searching for WLS security providers, looking for tag <authentication-provider>");
    // Following assumes all security providers are not in sub domains 
    NodeList secproviderList =  doc.getElementsByTagNameNS("http://xmlns.oracle.com/weblogic/security", "authentication-provider");
    // Empty by default, so the contains check below can only match during an external-domain copy.
    List<String> skipProviderList = new ArrayList<String>();
    if (m_isCopyingForExtDomain)
    {
      // append list of providers to filter
      skipProviderList = Arrays.asList(SKIP_PROVIDERS_IN_EXT_DOMAIN);
    }
    
    String attribName = null;
    String attribValue = null;
    for (int k=0;k < secproviderList.getLength(); k++) {
      Node node = secproviderList.item(k);
      
      SecurityProvider provider = new SecurityProvider();
      
      NamedNodeMap attrs = node.getAttributes();
      boolean skipProviderEntry = false;
      for (int j = 0; j < attrs.getLength(); j++) {
        
        attribName = attrs.item(j).getNodeName();
        attribValue = attrs.item(j).getNodeValue();
        logger.fine ("Attr " + attrs.item(j) + " attr name " + attribName + " attr value " + attribValue);
        // The attribute is matched by its qualified name, so the check depends on the type
        // attribute carrying the xsi prefix as written in the file. On a match the loop stops at
        // once, leaving attribName and attribValue holding that pair for the log line below.
        if ("xsi:type".equalsIgnoreCase(attribName) && skipProviderList.contains(attribValue))
        {
          // dont add this security provider as filtering is on
          skipProviderEntry = true;
          break;
        }
        // Keys are qualified names as written, such as xsi:type, and createElement writes them
        // back under those same names.
        provider.providerattrs.put(attribName, attribValue);
      }        
      
      
      // A skipped provider is dropped whole, together with any attributes already gathered into
      // it.
      if (skipProviderEntry)
        logger.fine("skipping provider for attribute \"" + attribName + "\" with value \"" + attribValue + "\"");
      else 
      {
        // Walks direct children only; text and comment nodes, such as whitespace between tags, are
        // passed over by the Element check.
        Node provchild = node.getFirstChild();
        
        logger.fine ("provider's first child "+provchild);
       
        while (provchild != null )
        {
          if (provchild instanceof Element)
          {  
            logger.fine("starting tag node name.." + provchild.getNodeName() + " text.." + provchild.getLastChild().getTextContent().trim());  
            // In the case of security, there is a mix of namespaces.  A prefix based approach 
            // does not work.  We have to treat it as a namespace.
            // Essentially, reset prefix to whatever was determined
            if ("http://www.bea.com/ns/weblogic/90/security".equals(provchild.getNamespaceURI()))
              provchild.setPrefix(securityNSPrefix);
              
              // replace "connect-timeout" with "results-time-limit"
              if ("connect-timeout".equals(provchild.getLocalName()))
              {
                // The replacement takes the child's current prefix, which for the older namespace
                // is the one found above. It is swapped into the tree and becomes provchild, so
                // getNextSibling below continues from the same position.
                Element replacement = doc.createElement(provchild.getPrefix() +":results-time-limit");
                replacement.setTextContent(provchild.getTextContent());
                node.replaceChild(replacement, provchild);
                provchild = replacement;
              }
              
            // The child's attributes stay on its node; createElement copies them onto the new child.
            NamedNodeMap childattrs = provchild.getAttributes();
            for (int j = 0; j < childattrs.getLength(); j++) {
              logger.fine("Child Attr " + childattrs.item(j) + " child attr name " + childattrs.item(j).getNodeName() + " child attr value " + childattrs.item(j).getNodeValue());
            }
            // Keyed by qualified name, so a later sibling with the same name replaces the earlier
            // one in the map; the stored Node stays in the old document and is only read by
            // createElement.
            provider.childtags.put(provchild.getNodeName(), provchild);
            
          }
          provchild = provchild.getNextSibling();
        }
      
        if (OID_PROVIDER.equals(provider.providerattrs.get("xsi:type")))
          reorderElements(provider);
      
        logger.fine ("Adding provider obj "+provider);
     
        parsedproviderlist.add(provider);
      }
    }
    
    logger.fine ("*********************");
    logger.fine (parsedproviderlist.size() + " WLS Security providers found "+parsedproviderlist);
  
  }
  
  /**
   * Rebuilds childtags so wls:group-from-name-filter sits directly after wls:results-time-limit,
   * keeping the existing iteration order of every other key. For example, a map iterating as
   * group-from-name-filter, host, results-time-limit, port becomes host, results-time-limit,
   * group-from-name-filter, port. createElement appends children in map order, so this sets the
   * element order in the new file.
   */
  private void reorderElements ( SecurityProvider securityProvider)
  {
    Map<String, Node> newChildTags = new LinkedHashMap<String, Node>();
    Node grpFromNameFilterNode = securityProvider.childtags.get("wls:group-from-name-filter");
    // Removing the entry first keeps the forEach below from copying the filter at its old
    // position.
    securityProvider.childtags.remove("wls:group-from-name-filter");
    securityProvider.childtags.forEach((k,v) -> 
                                       {
                                        newChildTags.put(k, v);
                                        
                                        // insert the group-from-name-filter after results-time-limit
                                        if ("wls:results-time-limit".equals(k) && grpFromNameFilterNode != null)
                                           newChildTags.put("wls:group-from-name-filter", grpFromNameFilterNode);
                                        });
                                        
    securityProvider.childtags = newChildTags;

  }
  
  /**
   * Replaces every authentication-provider in the new domain's config.xml with the providers in
   * parsedproviderlist and writes the file back in place, after saving a byte copy beside it.
   * parseOldWLSConfig must run first; with an empty list the existing providers are removed and
   * none are added.
   */
  public void updateNewWLSConfig(File configFile) throws ParserConfigurationException, SAXException, IOException, TransformerException {
  
    logger.info ("Backing up security configuration file "+configFile);
    // The backup name appends the current time in milliseconds to the full path, so repeated runs
    // keep separate backups.
    File configFileBkp = new File(configFile.getAbsolutePath()+"_"+new Date().getTime());
    // copyDirectory on a plain file copies its bytes; the backup is taken before parsing so the
    // prior contents survive any later failure.
    copyDirectory(configFile, configFileBkp);

    logger.info ("Updating security configuration in "+configFile);
    
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder dBuilder = null;
    Document doc;
      
    try {
        dbFactory.setNamespaceAware(true);
        // do not resolve external entities
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dBuilder = dbFactory.newDocumentBuilder();
        doc = null;
    } catch (ParserConfigurationException pe) {
      logger.log(Level.WARNING,
                 "Failed to build DOM builder while trying to parse XML file "+configFile, 
                 pe);
      throw pe;
    }
    try {
    doc = dBuilder.parse(configFile);
    } catch (SAXException se) {
      logger.log(Level.WARNING, 
                 "Failed to parse XML file " + configFile, 
                  se);
    throw se;
    } catch (IOException io) {
      logger.log(Level.WARNING, 
                 "IO error while parsing XML file " + configFile, 
                 io);
    throw io;
    }
    
   // Following assumes all security providers are not in sub domains   
   NodeList secproviderList =  doc.getElementsByTagNameNS("http://xmlns.oracle.com/weblogic/security","authentication-provider");
   
   logger.fine ("Found # of sec provider "+secproviderList.getLength());
   
   // The first provider's parent, normally the realm, becomes the home for all providers; the new
   // file must hold at least one authentication-provider, or item(0) returns null and the next
   // call throws.
   Node providerparent = secproviderList.item(0).getParentNode();
   
   logger.fine("Parent node of sec provider ns "+providerparent.getNamespaceURI()+" local name "+providerparent.getLocalName());
   
   // Remove element inside realm
   NodeList realmchildren = providerparent.getChildNodes();
   // Walking backwards keeps the indexes of unvisited children valid, since the NodeList is live
   // and shrinks on each removal.
   for (int i=realmchildren.getLength()-1; i >= 0; i--) {
      Node child = realmchildren.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE && "authentication-provider".equals(child.getLocalName())) {
        logger.fine("Removing sec provider "+child);
        providerparent.removeChild(child);
      }
   }
    
    // Following assumes provider elements are inserted before role mapper.
    NodeList secrolemapperList =  doc.getElementsByTagNameNS("http://xmlns.oracle.com/weblogic/security","role-mapper"); 
    // New providers go before the first role-mapper element; insertBefore throws a DOMException if
    // that element is not a direct child of providerparent.
    Node insertnoderef = secrolemapperList.item(0);
    logger.fine("Found role mapper element ns "+insertnoderef.getNamespaceURI()+" local name "+insertnoderef.getLocalName());
    
    // Inserting from the last provider to the first, each before the one just inserted, restores
    // document order. For a list A, B, C: C goes before the role-mapper, then B before C, then A
    // before B, giving A, B, C, role-mapper. Both branches make the same insert and differ only in
    // their log text.
    for (int m=parsedproviderlist.size();m > 0; m--)
    {
      SecurityProvider provider = parsedproviderlist.get(m-1);
      
      Element wlsprovelem  = createElement(provider, doc);
      
      if (m == parsedproviderlist.size())
      {
       providerparent.insertBefore(wlsprovelem, insertnoderef);
       insertnoderef = wlsprovelem;
       logger.fine ("Appended sec provider " + wlsprovelem + " before role mapper");
      } else {
       providerparent.insertBefore(wlsprovelem, insertnoderef);
       logger.fine ("Appended sec provider " + wlsprovelem + " before auth provider.." + insertnoderef);
       insertnoderef = wlsprovelem;
      }
    } 
    
    logger.fine("Normalizing DOM doc..");
    // Merges adjacent text nodes left by the removals before the document is serialised.
    doc.normalize();
    
    // Now save the contents
    TransformerFactory transformerFactory = TransformerFactory.newInstance();
    Transformer transformer = transformerFactory.newTransformer();
    // Any lines the indented output leaves holding only whitespace are stripped afterwards by
    // removeEmptyLines in copyOverWLSSecurityConfig.
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
    DOMSource source = new DOMSource(doc);
    // The result is written to the same file that was parsed, so the backup made at the start
    // holds the only copy of the prior contents.
    StreamResult result = new StreamResult(configFile);

    transformer.transform(source, result);

    logger.fine ("WLS security changes made, config file "+ configFile + " saved!");
    
    
  }  
  
  
  /**
   * Rewrites the file without lines that are empty or hold only whitespace. Kept lines go to a
   * temp file in the default temp directory, which is then moved over the original, so the
   * original is untouched if reading or writing fails part-way.
   */
  private void removeEmptyLines(String fileWithPath) throws IOException {
    
        long timestampMs = System.currentTimeMillis();
        Scanner in = null;
        PrintWriter out = null;

        try {
            // the temp file prefix must not contain path separators
            File noBlankLinesFile = File.createTempFile(new File(fileWithPath).getName()+"_NB"+timestampMs, null);
            File inputFile = new File(fileWithPath);
            
            in = new Scanner(inputFile);
            out = new PrintWriter(noBlankLinesFile);

            while (in.hasNextLine()) {
                String line = in.nextLine();
                if (line.trim().length() > 0) {
                    out.println(line);
                }
            }

            // Both streams are closed before the move so the temp file is fully written when it
            // replaces the original, and nulled so the finally block does not close them again.
            in.close();
            in = null;
            out.close();
            out = null;

            // REPLACE_EXISTING is needed because the target is the original file, which still
            // exists.
            Files.move(noBlankLinesFile.toPath(), inputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            if (in != null)
              in.close();
            if (out != null)
              out.close();
        }
    }  
  
 /**
  * Builds a new provider element in the target document from a parsed SecurityProvider: attributes
  * are copied by qualified name, then one child element per childtags entry, in map order, with
  * that child's attributes and trimmed text. Names go through createElement, not createElementNS,
  * so prefixes such as sec: and wls: stay literal text in the name and rely on declarations
  * already in scope in the target file.
  */
 private Element createElement(SecurityProvider provider, Document doc)
 {
    Element provelem = doc.createElement("sec:authentication-provider");
    
    Iterator<String> attrit = provider.providerattrs.keySet().iterator();
    while (attrit.hasNext())
    {
      String key = attrit.next();
      provelem.setAttribute(key, provider.providerattrs.get(key));
      
      // Every attribute value is checked, not only xsi:type, so any attribute equal to the OAM
      // type adds the declaration.
      if ("ext:oam-identity-asserterType".equals(provider.providerattrs.get(key)))
      {
        logger.fine("Found OAM Identity asserter sec provider in old config, updating it to new format");
        // declare the extension namespace on the provider element
        provelem.setAttribute("xmlns:ext", "http://xmlns.oracle.com/weblogic/security/extension");
      }
    }
    
    Iterator<String> childtagit = provider.childtags.keySet().iterator();
    while (childtagit.hasNext())
    {
      String childkey = childtagit.next();
      
      // Create element for each child tag and append
      Node childval = provider.childtags.get(childkey);
      
      Element child = doc.createElement(childkey);
      logger.fine("Setting attributes for child tag, are there any?? "+ (childval.getAttributes() == null?"0":childval.getAttributes().getLength()));
      if (childval.getAttributes() != null)
      {
       NamedNodeMap childattrs = childval.getAttributes();
       for (int j = 0; j < childattrs.getLength(); j++) {
        logger.fine("Setting child Attr " + childattrs.item(j) + " child attr name " + childattrs.item(j).getNodeName() + " child attr value " + childattrs.item(j).getNodeValue());
        // Copies each attribute by qualified name and value; namespace declarations among them are
        // copied as ordinary attributes.
        child.setAttribute(childattrs.item(j).getNodeName(), childattrs.item(j).getNodeValue());
       }
      }
      
      // Compared ignoring case. The stored text is ciphertext under the old domain's key, so it is
      // decrypted with olddomainHome and encrypted again with newdomainHome; both fields must be
      // set before the run.
      if (childkey.equalsIgnoreCase("wls:credential-encrypted"))
      {
        // decrypt password using old SerializedSystemIni,decrypt
        // encrypt using new SerializedSystemIni, encrypt
        String decryptedpwd = decryptPassword(olddomainHome, provider.childtags.get(childkey).getLastChild().getTextContent().trim());
        child.setTextContent(encryptPassword(newdomainHome, decryptedpwd));
      } else
      child.setTextContent(provider.childtags.get(childkey).getLastChild().getTextContent().trim());
      
      logger.fine("Child tag added: "+child);
      provelem.appendChild(child);
    }
    
    logger.fine("Element created "+provelem);
    return provelem;
 }
 
  /**
   * Loads the encryption service for the domain under domainHome and decrypts the stored value.
   * The string is turned into bytes and back with the platform default charset.
   */
  private String decryptPassword(String domainHome, String encrpwd)
  {
    logger.fine ("Passed in domain "+domainHome);
    EncryptionService ecs = SerializedSystemIni.getEncryptionService(domainHome);
    ClearOrEncryptedService cecs = new ClearOrEncryptedService(ecs);
    String decryptedPassword = null;
    logger.fine ("Is password passed in encrypted? "+cecs.isEncryptedBytes(encrpwd.getBytes()));
    byte[] decbytes = cecs.decryptBytes(encrpwd.getBytes());
    decryptedPassword = new String(decbytes);
    return decryptedPassword;
  }   
  
  /**
   * Encrypts the clear password with the new domain's encryption service, so the result can be
   * read by that domain.
   */
  private String encryptPassword(String domainHome, String decrpwd)
  {
    EncryptionService ecs = SerializedSystemIni.getEncryptionService(domainHome);
    ClearOrEncryptedService cecs = new ClearOrEncryptedService(ecs);
    String encryptedPassword = cecs.encrypt(decrpwd);
    logger.fine ("Password encrypted for domain "+domainHome);
    try 
    {
      // Writes the domain home and the encrypted value to a new temp file with the prefix
      // emwlsupgrade; a failure here is only logged and does not change the returned value.
      File tmpfile = File.createTempFile("emwlsupgrade", "tmp");
      logger.fine("Created temp file "+ tmpfile.getAbsolutePath());
      PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(tmpfile)));
      // store domain home and encrypted password in the temp file
      pr.println(domainHome);
      pr.println(encryptedPassword);
      pr.close();
    } catch (IOException io)
    {
      logger.warning("Error creating temp file to store encrypted password "+io.getMessage());
    }
    
    return encryptedPassword;
  }     
  
  /**
   * Copies a file byte for byte, or a directory recursively by copying each entry into a matching
   * entry under destPath. An existing destination file is overwritten, and an existing destination
   * directory is reused with any extra entries left in place.
   */
  public void copyDirectory(File srcPath, File destPath) throws IOException 
  {

    logger.fine("Attempting to copy from " + srcPath + " to " + destPath);

    if (srcPath.isDirectory() == false) {
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {

        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
        // actually read.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }

        }
        logger.fine("File copied from " + srcPath + " to " + destPath + " successfully");
    } else {
      if (destPath.exists() == false) {
        destPath.mkdir();
        logger.fine("Directory copied from " + srcPath + "  to " + destPath + " successfully");

      }
      String[] folderContents = srcPath.list();
      for (String file : folderContents) {
        File srcFile = new File(srcPath, file);
        File destFile = new File(destPath, file);
        copyDirectory(srcFile, destFile);
      }
    }
  }  
  
 /**
  * Same run with provider filtering off, for copying into a domain that is not external.
  */
 public boolean copyOverWLSSecurityConfig(String oldDomainHome, String newDomainHome) 
 {
   return copyOverWLSSecurityConfig(oldDomainHome, newDomainHome, false);
 }

  
  /**
   * Steps run in a fixed order: validate both homes, parse the old config, rewrite the new config,
   * strip blank lines, then set the OMS property. Any failure except a blank-line cleanup error
   * stops the run and returns false.
   */
  public boolean copyOverWLSSecurityConfig(String oldDomainHome, String newDomainHome, boolean isCopyingForExtDomain)
  {    
    logger.info("Starting the process of reading WLS security config from old install and updating WLS security config in new install");
    // Kept in a field because parseOldWLSConfig reads it instead of taking it as a parameter.
    m_isCopyingForExtDomain = isCopyingForExtDomain;
    logger.info("CopyOverWLSSecurityConfig - isCopyingForExtDomain = " + m_isCopyingForExtDomain);
    // Each home must name an existing directory; the config paths below are built as
    // home/config/config.xml.
    if (oldDomainHome==null || !(new File(oldDomainHome).isDirectory()))
    {
      logger.warning ("Old domain home "+oldDomainHome+" is not set or set to a non-existent dir ");
      return false;
    }
    
    if (newDomainHome==null || !(new File(newDomainHome).isDirectory()))
    {
      logger.warning ("New domain home "+newDomainHome+" is not set or set to a non-existent dir ");
      return false;
    }
    
    try
    {
      parseOldWLSConfig(new File(oldDomainHome+File.separator+"config"+File.separator+"config.xml"));
    } catch (ParserConfigurationException pex)
    {
      logger.log(Level.WARNING, "Failed to parse config.xml from old instance home due to configuration issue", pex);
      return false;
    } catch (SAXException sax) 
    {
      logger.log(Level.WARNING, "Failed to parse config.xml from old instance home", sax);
      return false;
    } catch (IOException iox)
    {
      logger.log(Level.WARNING, "IO error when trying to parse config.xml from old instance home", iox);
      return false;
    } catch (Exception ex)
    {
      logger.log(Level.WARNING, "Generic error when trying to parse config.xml from old instance home", ex);
      return false;
    } 
    
    try
    {
     updateNewWLSConfig(new File(newDomainHome+File.separator+"config"+File.separator+"config.xml"));
    } catch (TransformerException tx)
    {
      logger.log(Level.WARNING, "error when trying to update the new instance home config.xml", tx);
      return false;
    } catch (Exception ex)
    {
      logger.log(Level.WARNING, "Generic error when trying to update the new instance home config.xml", ex);
      return false;
    }
    
    try {
    // A failure here is only logged and the run goes on, since config.xml has already been
    // written.
    removeEmptyLines(newDomainHome+File.separator+"config"+File.separator+"config.xml");
    
    } catch ( IOException ioe )
    {
        logger.log(Level.WARNING, "IO Error when trying to remove blank lines in config.xml", ioe);
    }
    
    try{
      // Uses the password from setReposPwd; a null instance home or password is passed on to
      // EmctlUtil.getReposConn as is.
      setOMSProperties(getReposPwd());
    } catch(Exception ex)
    {
       logger.log(Level.WARNING, "Error when setting OMS property during upgrade", ex);
       return false;
    }
    return true;
  }
  
  /**
   * Sets is_external_authentication_enabled to true for this OMS in the repository and commits.
   * The OMS name comes from the instance home and is mapped to its ID over the same connection.
   */
  public void setOMSProperties(char[] reposPwd) throws Exception
  {
    OracleConnection reposConn = null;
    // Stays true until the commit succeeds, so any failure before or during the commit leads to a
    // rollback in the finally block.
    boolean rollback = true;
    logger.info("Setting emoms property oracle.sysman.core.security.auth.is_external_authentication_enabled");
    try
    {
       reposConn = EmctlUtil.getReposConn(getInstanceHome(), reposPwd);
       ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
       if (mpi == null)
         throw new Exception("Failed to get ManagePropertyInstance");

       String omsName = ManagePropertyInstance.getInstance().getOMSName(getInstanceHome());
       logger.info("OMS Name is : "+omsName);
       int omsID = OMSPropertiesUtil.getOmsIDForOmsName(reposConn, omsName);
       logger.info("OMS ID is : "+omsID);
       mpi.setProperty(reposConn, "oracle.sysman.core.security.auth.is_external_authentication_enabled", "true", omsID);
       reposConn.commit();
       rollback = false;
       logger.info("Successfully set emoms property");
    }
    finally
    {
        // Nested so close still runs when rollback throws; a rollback failure then replaces any
        // exception raised earlier in the try block.
        try
        {
          if (reposConn != null && rollback)
            reposConn.rollback();
        }
        finally
        {
          if (reposConn != null)
            reposConn.close();
        }
          
    }
  }
  
  public static void main (String[] args)
  {
  }
  

  public void setMwhome(String mwhome) {
    this.mwhome = mwhome;
  }

  public String getMwhome() {
    return mwhome;
  }

  public void setInstanceHome(String instanceHome) {
    this.instanceHome = instanceHome;
  }

  public String getInstanceHome() {
    return instanceHome;
  }

  public void setReposPwd(char[] reposPwd) {
    this.reposPwd = reposPwd;
  }

  public char[] getReposPwd() {
    return reposPwd;
  }
}
