package oracle.sysman.core.sec.authz;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.sysman.core.sec.authz.accessControlJaxb.AccessControlGroup;
import oracle.sysman.core.sec.authz.accessControlJaxb.EmAccessControl;
import oracle.sysman.core.sec.authz.accessControlJaxb.RequestParameter;
import oracle.sysman.core.sec.authz.accessControlJaxb.UrlAccessInfo;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.SAXException;

/**
 * Class for building access control tree from XMLFiles
 *
 */

public class AccessControlManager implements EMService {

  //Logger
  private final static Log4jLogger log =
    Log4jLogger.getLogger(AccessControlManager.class);

  protected static AccessControlManager sInstance =
                                         new AccessControlManager();

  //Other settings
  private static final String ACCESS_CONTROL_XML_DIR = "sec";

  private static final String ACCESS_CONTROL_XML_FILE_SUFFIX =
    "_accesscontrol.xml";
  //Schema definition file for XML files
  private static final String accessControlXSDFile =
    "oracle/sysman/emSDK/core/sec/authz/EMAccessControl.xsd";
  //Define constants

  private static final String REQUIRED_PRIV = "required_priv";
  private static final String SECURITY_CLASS = "security_class";
  private static final String PERM_TYPE = "permission_type";
  private static final String PERM_CLASS = "permission_class";
  private static final String ALL_URLS = "all_urls";
  private static final String WILDCARD_FOR_ALL = "*";
  private static final String NONE = "none";
  private static final String URI_SEPARATOR = "/";
  private static final String DEFAULT_PERM_TYPE = "EM";

  public static final String NON_FACES_WRAPPER_URL =
    "em/faces/sdk/nonFacesWrapper";

  public static final String REQ_PRIV_EXPR =
    "REQUIRED_PRIVILEGE_EXPRESSION";
  private static InputStream m_xsdFileStream = null;

  public static final String URL_ACCESS_RULES = "##url_access_rules##";

  //Data objects
  private static TreeMap m_urlAccessControlTree = new TreeMap();
  private static HashMap m_urlAccessCtrlGroupMap = new HashMap();

  //Initialize the object and read and build tree from XML file

  public void init() {
    ConfigManager cm = ConfigManager.getInstance();
    String intgDir = cm.getVirtualDirectory();
    String accessControlXMLDir = intgDir + ACCESS_CONTROL_XML_DIR + "/";
    init(accessControlXMLDir, ACCESS_CONTROL_XML_FILE_SUFFIX);
    }

  /**
   *   Parse and build tree given the directory containing
   *  all the xml files
   */
  
  public void init(String configDir,
                   String fileSuffix) {
    
      m_xsdFileStream = 
          Thread.currentThread().getContextClassLoader().
          getResourceAsStream(accessControlXSDFile);
    
      processAccessControlXMLFiles(configDir, fileSuffix);
      if (m_xsdFileStream != null) {
          try {
              m_xsdFileStream.close();
          } catch (IOException ioe) {
              log.error("Failed to close schema stream : " + ioe.getMessage());
          }
          m_xsdFileStream = null;
      }
    }

  public static AccessControlManager getInstance() {
    return sInstance;
    }

  /**
    *   Register url access control with the given group
    */
  public void registerURLAccessControl(String urlPattern,
                                       String requiredPrivilege,
                                       String groupName) {
    registerURLAccessControl(urlPattern, null, requiredPrivilege, null, null,
                             groupName);
    }

  /**
    *   Register url access control with default group
    */
  public void registerURLAccessControl(String urlPattern,
                                       String securityClass,
                                       String requiredPrivilege,
                                       String permissionType,
                                       String permissionClass) {
    registerURLAccessControl(urlPattern, securityClass, requiredPrivilege,
                             permissionType, permissionClass, null);

    }

  /**
   *   Register url access control
   */
  public void registerURLAccessControl(String urlPattern,
                                       String securityClass,
                                       String requiredPrivilege,
                                       String permissionType,
                                       String permissionClass,
                                       String groupName) {
    UrlAccessInfo urlAccess = new UrlAccessInfo();
    urlAccess.setUrl(urlPattern);
    urlAccess.setSecurityClass(securityClass);
    urlAccess.setRequiredPrivilege(requiredPrivilege);
    urlAccess.setPermissionType(permissionType);
    urlAccess.setPermissionClass(permissionClass);
    TreeMap parent = null;
    if (groupName == null || groupName.trim().equals("")) {
      parent = m_urlAccessControlTree;
    } else {
      HashMap groupMap = getUrlAccessCtrlGroupMap();
      parent = (TreeMap)groupMap.get(groupName);
      if (parent == null) {
        parent = new TreeMap();
        groupMap.put(groupName, parent);
      }
    }
    parseUrlAccessInfo(urlAccess, parent);
    }


  /**
   * Processing all the access control XML files in the given directory.
   * @param String directory
   * @return void
   */

  private void processAccessControlXMLFiles(String acXMLDir,
                                            String fileSuffix) {
      ConfigManager cm = ConfigManager.getInstance();
      //Read all the access controls xml form the specified directory
      if (log.isDebugEnabled()) {
          log.debug("Virtual path for Access Control XML dir: " + acXMLDir);
          }
      if (cm.getResourcePaths(acXMLDir) != null && 
          acXMLDir.endsWith(URI_SEPARATOR)) {
          //the directory exists and is a directory
          String[] accessCntrlXMLFiles = 
              cm.getResourceFiles(acXMLDir, fileSuffix);
          if (accessCntrlXMLFiles == null) {
              log.error("Error in obtaining access control XML files from " +
                        acXMLDir);
              return;
              }
          if (accessCntrlXMLFiles.length == 0) {
              log.error("No XML files for URL access control found in the directory " +
                        acXMLDir);
              return;
              }
          String accessCntrlXMLFile = "";
          for (int i = 0; i < accessCntrlXMLFiles.length; i++) {
          try {
                  accessCntrlXMLFile = accessCntrlXMLFiles[i];
                  // parse the access control XML file
                  parseAccessControlXMLFile(accessCntrlXMLFile);
              } catch (JAXBException jexc) {
                  log.error("Failed to parse access control XML file : " +
                            accessCntrlXMLFile);
                  jexc.printStackTrace();
                  } catch (SAXException se) {
                      log.error("Failed to parse access control XML file : " +
                                 se.getMessage());
                      se.printStackTrace();
                      } catch (IOException ioe) {
                          log.error("Failed to parse access control XML file : " +
                                     ioe.getMessage());
                          ioe.printStackTrace();
                          } catch (Exception e) {
                              log.error("Failed to parse access control XML file : " +
                                         e.getMessage());
                              e.printStackTrace();
                              }
              }
          } else {
          /**
          * Error : the resource pointed to by the property is not a directory
          */
          log.error(acXMLDir + "is not a directory.");
          }
      }

  /**
   * Parse with JAXB and build the EM AccessControl List
   * Here the url, required priviledges are read from xml file and
   * a data structure holding all the information is build
   * @param String xmlFile
   */
  public void parseAccessControlXMLFile(String xmlFile) throws JAXBException,
                                                               SAXException,
                                                               IOException {
      ConfigManager cm = ConfigManager.getInstance();
      if (log.isDebugEnabled()) {
          log.debug("Processing the XML file : " + xmlFile +
                    ".Started Parsing of the AccessControllist.");
          }
      //Open XML file as a stream
      InputStream iXMLStream = cm.getResourceAsStream(xmlFile);
      try {
          parseAccessControlXMLFile(iXMLStream);
      } finally {
          if (iXMLStream != null) {
              iXMLStream.close();
          }
      }
      }

  /**
   * Parse with JAXB and build the EM AccessControl List
   * Here the url, required priviledges are read from xml file and
   * a data structure holding all the information is build
   * @param InputStream xmlFileStream
   */
  public void parseAccessControlXMLFile(InputStream xmlFileStream) throws 
      JAXBException, SAXException, IOException {
      JAXBContext jaxbContext = 
          JAXBContext.newInstance("oracle.sysman.core.sec.authz.accessControlJaxb");
      Unmarshaller u = jaxbContext.createUnmarshaller();
      //Unmarshall Em Access Control XML file
      EmAccessControl urlAccessControl = 
          (EmAccessControl)u.unmarshal(xmlFileStream);
      /**
       * The file may hold a default access list as well as access lists
       * for each group; both are read here.
       */
      if (urlAccessControl != null) {
          List<UrlAccessInfo> urlAccessList = urlAccessControl.getUrlAccessInfo();
          if (urlAccessList != null) {
              int len = urlAccessList.size();
              if (log.isDebugEnabled()) {
                  log.debug("The length of the default access list length = " +
                            len);
                  }
              for (int i = 0; i < len; i++) {
                  //Read urlAccessInfo from XML
                  UrlAccessInfo uai = urlAccessList.get(i);
                  //Parse urlAccessInfo
                  TreeMap parent = m_urlAccessControlTree;
                  parseUrlAccessInfo(uai, parent);
                  }
              }
          List<AccessControlGroup> accessCtrlGrpList = 
              urlAccessControl.getAccessControlGroup();
          if (log.isDebugEnabled()) {
              log.debug("Started Parsing of the AccessControl group list");
              }
          if (accessCtrlGrpList != null) {
              //parse Access Control group list
              HashMap accessCtrlGroupMap = getUrlAccessCtrlGroupMap();
              if (accessCtrlGroupMap == null) {
                  //Set the empty group list
                  accessCtrlGroupMap = new HashMap();
                  setUrlAccessCtrlGroupMap(accessCtrlGroupMap);
                  }
              if (log.isDebugEnabled()) {
                  log.debug("Size of the accessCtrlGrpList is length = " +
                            accessCtrlGrpList.size());
                  }
              for (int j = 0; j < accessCtrlGrpList.size(); j++) {
                  //parse group specific access information
                  AccessControlGroup accessCtrlGrp = 
                      accessCtrlGrpList.get(j);
                  String grpName = accessCtrlGrp.getName();
                  String defaultPriv = accessCtrlGrp.getDefaultPriv();
                  TreeMap urlAccessTree = new TreeMap();
                  List<UrlAccessInfo> grpUrlAccessList = 
                      accessCtrlGrp.getUrlAccessInfo();
                  if (grpUrlAccessList != null) {
                      int len = grpUrlAccessList.size();
                      for (int i = 0; i < len; i++) {
                          //parse urlAccessInfo
                          UrlAccessInfo uai = 
                              grpUrlAccessList.get(i);
                          //Parse UrlAccess Info
                          parseUrlAccessInfo(uai, urlAccessTree);
                          }
                      }
                  if (defaultPriv != null) {
                      /**
                       * If default priv is present, then store it in the
                       * group tree under the
                       * "group name"+"defPriv" key.
                       */
                     //Put default priv only if exists
                     urlAccessTree.put(grpName+"defPriv", defaultPriv);
                    }
                  accessCtrlGroupMap.put(grpName, urlAccessTree);
                  }    
              }       
          }
      if (log.isDebugEnabled()) {
          log.debug("After Processing XML file the Access Control Tree is: " +
                    m_urlAccessControlTree +
                    " The Access Control Group is : " +
                    m_urlAccessCtrlGroupMap);
          }
      }

  /**
   * Before Parsing the access control xml file with JAXB validate it against
   * XSD file
   * @param InputStream xmlInputStream
   * @return void
   */
  private void validateXMLwithXSD(InputStream xmlInputStream) throws 
      SAXException, IOException {
      String schemaType = "http://www.w3.org/2001/XMLSchema";
      //Read the XSD schema
      SchemaFactory  scf = SchemaFactory.newInstance(schemaType);
      Schema xsdSchema = scf.newSchema(new StreamSource(m_xsdFileStream));
      Validator xmlValidator = xsdSchema.newValidator();
      Source xmlSource = new StreamSource(xmlInputStream);
      if (log.isDebugEnabled()) {
          log.debug("Validating " + xmlInputStream + " against " +
                    m_xsdFileStream);
          }
      try {
          xmlValidator.validate(xmlSource);
          if (log.isDebugEnabled()) {
              log.debug("Validated: " + xmlInputStream + " against XSD: " +
                        m_xsdFileStream);
              }
          } catch (SAXException sexc) {
              throw sexc;
              } catch (IOException ioexc) {
                  throw ioexc;
                  }
      }

  /**
   *Build tree given a urlAccessInfo object
   * @param urlAccess urlAccessInfo to be parsed
   * @param parent provides the TreeMap to which root of the tree built by urlAccessInfo hanges. 
   * The tree is internally a set of nested TreeMaps.
   */

  private void parseUrlAccessInfo(UrlAccessInfo urlAccess, TreeMap parent) {

      String urlPattern = urlAccess.getUrl();
      String postFix = null;
      RequiredPrivilegeData privData =
        new RequiredPrivilegeData(urlAccess.getRequiredPrivilege(),
                                  urlAccess.getSecurityClass(),
                                  urlAccess.getPermissionType(),
                                  urlAccess.getPermissionClass());
      List<RequestParameter> reqParams = urlAccess.getRequestParameter();
      // collect the request parameter names and values of this rule
      HashMap requestParamMap = new HashMap();
      if ((reqParams != null) && (reqParams.size() > 0)) {
          for (RequestParameter reqParam : reqParams) {
              requestParamMap.put(reqParam.getName(), 
                                  reqParam.getValue());
              }
           
          }
      //check whether the required previlege expression entered by the user evaluates properly to a boolean expression
      try {
          postFix = getPostFixExp(privData.getRequiredPrivilege());
          } catch (Exception e) {
              log.error(e.getMessage());
              e.printStackTrace();
              // keep the rule; its expression fails evaluation and access is denied
              postFix = "";
              }
      if (postFix != null) {
          UrlAccessRule urlAccessRule = null;
          if (privData.getPermType() == null) {
              privData.setPermType(DEFAULT_PERM_TYPE);
              }
          urlAccessRule = new UrlAccessRule(requestParamMap, privData);
          //If URL starts with / then remove it
          if (urlPattern.charAt(0) == '/') {
              urlPattern = urlPattern.substring(1);
              }
          //Read URL components into an array by using split
          String[] urlPatternTokens = urlPattern.split(URI_SEPARATOR);
          int noOfTokens = urlPatternTokens.length;
          for (int i = 0; i < noOfTokens; i++) {
              // Form the nested TreeMap object
              TreeMap child = (TreeMap)parent.get(urlPatternTokens[i]);
              if (child == null) {
                  child = new TreeMap();
                  child.put(ALL_URLS, Boolean.FALSE);
                  child.put(URL_ACCESS_RULES, new ArrayList());
                  }
              if (i == noOfTokens - 1) {
                 
                      List urlAccessRuleList =
                        (List)child.get(URL_ACCESS_RULES);
                      //The rule is added to the end 
                      //of url access rules for this url pattern. During processing, 
                      //the request parameters for all rules will be checked one by one, and the first match will be 
                      //taken.
                      urlAccessRuleList.add(urlAccessRule);
                      if (urlPatternTokens[i].equals(WILDCARD_FOR_ALL)) {
                          child.put(ALL_URLS, Boolean.TRUE);
                          } else {
                              child.put(ALL_URLS, Boolean.FALSE);
                              }
                      
                  }
              parent.put(urlPatternTokens[i], child);
              parent = child;
              }
          }
      }


/*******************************************************************************************************
/********************* Authorization Work for the Requested URL *****************************************
********************************************************************************************************/

  /**
   * Method for processing the past in request to identify the view id and checking the privileges for it
   @param HttpServletRequest request @return boolean result
   */
  public boolean checkPrivilegeForURL(HttpServletRequest request) {
      boolean consolePage = false;
      log.debug("request uri " + request.getRequestURI());
      //Check if the request URI is for console page,
      //i.e. the uri starts with "/em/console"
      if (request.getRequestURI().startsWith("/em/console")) {
          consolePage = true;
          }
      String viewId = null;
      if (consolePage) {
          viewId = request.getRequestURI();
          } else {
              viewId =
                  request.getContextPath() + "/" + "faces" + AdfUtil.viewId();
              }
      String reqURI = viewId.substring(1);
      return checkPrivilegeForURL(reqURI, request);
      }

  /**
   * This function overloads and calls the same function with a null request value
   * @param	String requestedURL
   */ 
  public boolean checkPrivilegeForURL(String requestedURL) {
      return checkPrivilegeForURL(requestedURL, null);
      }

  /**
   * The function drives the whole logic for checking the priviledges.
   * @param String requestedURL
   * @param HttpServletRequest request
   * @return boolean result -to determine whether the user can access a pirticular page
   */ 
  private boolean checkPrivilegeForURL(String requestedURL, 
                                       HttpServletRequest request) {
      String insufficientPrivUrl = "em/faces/core-security-authz-insufficientPrivErr";
      boolean result = Boolean.FALSE;
      if (log.isDebugEnabled()) {
          log.debug("Requested URL is :" + requestedURL);
          }
      if (requestedURL != null &&
         (requestedURL.equals(NON_FACES_WRAPPER_URL) || 
          requestedURL.equals(insufficientPrivUrl) ||
          requestedURL.equals("em")
          )) {
          //The Requested URL is one of the always allowed URLs so grant access without any checks
          result = Boolean.TRUE;
          } else {
          HashMap privMap =
              getRequiredPrivilegesForURL(requestedURL, request);
          HashMap reqPrivs = (HashMap)privMap.get(REQUIRED_PRIV);
          HashMap reqPrivExp =
              (HashMap)privMap.get(REQ_PRIV_EXPR);
          String requiredPrivExp =
              (String)reqPrivExp.get(REQ_PRIV_EXPR);
          result = checkPrivileges(reqPrivs, requiredPrivExp, request);
          }
      return result;
      }

  /**
   * The function gets the required privileges for a pirticular requested URL
   * @param String requestedURL
   * @param HttpServletRequest request
   * @return HashMap holding the required privileges and the required privilege expression
   */
  public HashMap<String,HashMap> getRequiredPrivilegesForURL(String requestedURL,
                                              HttpServletRequest request) {
      TreeMap accessControlSubTree = null;
      HashMap reqPrivs = new HashMap();
      HashMap tempReqPrivs = null;
      String requiredPrivExp = null;
      String[] privTokens = null;
      String requiredPriv = null;
      Map privMap = new HashMap();
      Map privExp = new HashMap();
      //Get the access control sub tree for the requested URL
      String[] urlTokens = requestedURL.split(URI_SEPARATOR);
      HashMap accessCtrlGroupMap = getUrlAccessCtrlGroupMap();
      /**
       * Look in every AccessControl Group. If the requested URL is found in a
       * group without explicit privileges, the group's default priv is used.
       */
      if (accessCtrlGroupMap != null && !accessCtrlGroupMap.isEmpty()) {
          Iterator iter = accessCtrlGroupMap.keySet().iterator();
          while (iter != null && iter.hasNext()) {
              String key = (String)iter.next();
              accessControlSubTree =
                      (TreeMap)accessCtrlGroupMap.get(key);
              if (isURLExistsInGroup(accessControlSubTree, requestedURL)) {
                  String defaultPriv = 
                      (String)accessControlSubTree.get(key+"defPriv");
                  tempReqPrivs =
                          getPrivilegesForUrl(accessControlSubTree, urlTokens, request);
                  if (tempReqPrivs != null && !tempReqPrivs.isEmpty()) {
                      Iterator iterReqPrivs = 
                          tempReqPrivs.keySet().iterator();
                      while (iterReqPrivs != null &&
                             iterReqPrivs.hasNext()) {
                          String tempKey =
                                  (String)iterReqPrivs.next();
                          if (tempKey.trim().equals(REQ_PRIV_EXPR)) {
                              requiredPrivExp = 
                                      buildRequiredPrivExp(requiredPrivExp, (String)tempReqPrivs.get(tempKey));
                              } else {
                                  reqPrivs.put(tempKey, tempReqPrivs.get(tempKey));
                                  }
                          }
                      } else if (defaultPriv != null) {
                        requiredPrivExp =
                                buildRequiredPrivExp(requiredPrivExp, defaultPriv);
                        // split the default priv expression into privilege names
                        privTokens = getPrivTokens(defaultPriv);
                        for (int i = 0;
                             privTokens != null && i < privTokens.length;
                             i++) {
                            requiredPriv = privTokens[i];
                            // Adds required priv to the permStructure                            
                            reqPrivs.put(requiredPriv, new HashMap());
                            }
                        }
                  }
              }
          }

      //Find in the default access control tree
      accessControlSubTree =  m_urlAccessControlTree;
      tempReqPrivs =
              getPrivilegesForUrl(accessControlSubTree, urlTokens, request);
      if (tempReqPrivs != null && !tempReqPrivs.isEmpty()) {
          Iterator iterReqPrivs = 
              tempReqPrivs.keySet().iterator();
          while (iterReqPrivs != null && iterReqPrivs.hasNext()) {
              String tempKey = 
                  (String)iterReqPrivs.next();
              if (tempKey.trim().equals(REQ_PRIV_EXPR)) {
                  requiredPrivExp = 
                          buildRequiredPrivExp(requiredPrivExp, (String)tempReqPrivs.get(tempKey));
                  } else {
                      reqPrivs.put(tempKey, tempReqPrivs.get(tempKey));
                      }
              }
          }
      if (log.isDebugEnabled()) {
          log.debug("List of required privilege to check is:" + reqPrivs +
                    " Required privilege expression is:" + requiredPrivExp);
          }
      //No required privileges found for this URL so check for the EM access privilege
      if (reqPrivs.size() < 1) {
          reqPrivs.put("ACCESS_EM", new HashMap());
          requiredPrivExp = buildRequiredPrivExp(null, "ACCESS_EM");
          }
      privExp.put(REQ_PRIV_EXPR, requiredPrivExp);
      // The reqPrivs will have the list of reqPriviliges as keys.
      //And the PrivilegeProps HashMap as values
      privMap.put(REQUIRED_PRIV, reqPrivs);
      //The requPrivExprs will have the key as REQ_PRIV_EXPR and val as required privExpression
      privMap.put(REQ_PRIV_EXPR, privExp);
      return (HashMap)privMap;
      }
  
  /**
   *  Gets the list of exact priviliges needed to access a url
   *  based on the existing access controls. note that this is not the same as required priv. expression as used in the registered
   *  access control for a url. This method will get the exact priv set that is needed.
   * @param requestedURL
   * @param request
   * @return comma separated list of the required privileges
   */
  public String getRequiredPrivileges(String requestedURL, HttpServletRequest request) {
      HashMap reqPrivileges =  AccessControlManager.getInstance().getRequiredPrivilegesForURL(requestedURL, request);
      //Process the required privileges and returns only the required priviliges as a string.
      HashMap requiredPrivMap = (HashMap) reqPrivileges.get(REQUIRED_PRIV);
      StringBuilder requiredPriviliges = new StringBuilder();
      if (requiredPrivMap != null) {
         Iterator privItr = requiredPrivMap.keySet().iterator();
         while (privItr.hasNext()) {
           String privName = (String) privItr.next();
             requiredPriviliges.append(privName);
             requiredPriviliges.append(",");
         }
      }
      return requiredPriviliges.toString();
  }
  
  /**
   * The function gets the required privileges for a pirticular requested URL
   * @param TreeMap accessControlSubTree - access control tree to search in
   * @param String[] urlTokens - the tokens of the requested URL
   * @param HttpServletRequest - the request object
   * @return HashMap reqPrivs
   */ 
  private static HashMap getPrivilegesForUrl(TreeMap accessControlSubTree,
                                             String[] urlTokens,
                                             HttpServletRequest request) { //NOPMD
      HashMap reqPrivs = new HashMap();
      HashMap privProps = new HashMap();
      TreeMap child = null;
      RequiredPrivilegeData reqPriv = null;
      String requiredPriv = null;
      String[] privTokens = null;
      String requiredPrivExp = ""; //NOPMD
      for (int i = 0; accessControlSubTree != null && urlTokens != null && i < urlTokens.length; i++) {
         child  =  (TreeMap) accessControlSubTree.get(urlTokens[i]);
         if (child == null) {
            //Get the tree for *
             child  = (TreeMap) accessControlSubTree.get(WILDCARD_FOR_ALL);
              if (child != null) {
                //Found the priviledge for *, return it and break
                  reqPriv = processAccessRulesForPriv((List) child.get(URL_ACCESS_RULES), request);
                  String requiredPrivString = reqPriv.getRequiredPrivilege();
                  requiredPrivExp = buildRequiredPrivExp(requiredPrivExp, requiredPrivString);
                  privTokens = getPrivTokens(requiredPrivString);
                  for (int j = 0; privTokens != null && j < privTokens.length; j++) {
                        requiredPriv = privTokens[j];
                        if (!requiredPriv.trim().equalsIgnoreCase("") && !requiredPriv.equalsIgnoreCase(NONE)) {
                              privProps = new HashMap();
                              privProps.put(SECURITY_CLASS, reqPriv.getSecurityClass());
                              privProps.put(PERM_TYPE, reqPriv.getPermType());
                              privProps.put(PERM_CLASS, reqPriv.getPermClass());
                              reqPrivs.put(requiredPriv, privProps);
                    }
                  }                  
                  break;
                    } else {
                        // Check for the regex matching
                        Iterator childItr =
                            accessControlSubTree.keySet().iterator();
                        String urlToken;
                        while (childItr.hasNext()) {                        
                            urlToken = (String)childItr.next();
                            if (urlTokens[i].matches(wildcardToRegex(urlToken))) {
                                child =
                                        (TreeMap)accessControlSubTree.get(urlToken);
                                reqPriv =
                                        processAccessRulesForPriv((List)child.get(URL_ACCESS_RULES),
                                                                  request);
                                String requiredPrivString =
                                        reqPriv.getRequiredPrivilege();
                                requiredPrivExp =
                                        buildRequiredPrivExp(requiredPrivExp, requiredPrivString);
                                privTokens = getPrivTokens(requiredPrivString);
                                for (int j = 0;
                                     privTokens != null && j < privTokens.length;
                                     j++) {
                                    requiredPriv = privTokens[j];
                                    if (!requiredPriv.trim().equalsIgnoreCase("") &&
                                        !requiredPriv.equalsIgnoreCase(NONE)) {
                                        privProps = new HashMap();
                                        privProps.put(SECURITY_CLASS, reqPriv.getSecurityClass());
                                        privProps.put(PERM_TYPE, reqPriv.getPermType());
                                        privProps.put(PERM_CLASS,
                                                      reqPriv.getPermClass());
                                        reqPrivs.put(requiredPriv,
                                                     privProps);
                                        }
                                    }
                                accessControlSubTree = child;
                                break;
                                }
                            }
                        }
                } else {
                // put all the required previleges into a map.
                  reqPriv = processAccessRulesForPriv((List) child.get(URL_ACCESS_RULES), request);
                  String requiredPrivString = reqPriv.getRequiredPrivilege();
                  requiredPrivExp = buildRequiredPrivExp(requiredPrivExp, requiredPrivString);
                  privTokens = getPrivTokens(requiredPrivString);
                  for (int j = 0; privTokens != null && j < privTokens.length; j++) {                    
                        requiredPriv = privTokens[j];
                        if (!requiredPriv.trim().equalsIgnoreCase("") &&
                            !requiredPriv.equalsIgnoreCase(NONE)) {
                            privProps = new HashMap();
                            privProps.put(SECURITY_CLASS, reqPriv.getSecurityClass());
                            privProps.put(PERM_TYPE, reqPriv.getPermType());
                            privProps.put(PERM_CLASS, reqPriv.getPermClass());
                            reqPrivs.put(requiredPriv, privProps);
                    }
                  }                              
                  accessControlSubTree = child;
            }
      }
      if (reqPrivs != null && !reqPrivs.isEmpty()) {
         reqPrivs.put(REQ_PRIV_EXPR, requiredPrivExp);
         }
      return reqPrivs;
      }

  /**
   * The function returns RequiredPrivilegeData Object from the urlAccessRulesList
   * @param List urlAccessRulesList 
   * @param HttpServletRequest request
   * @return RequiredPrivilegeData object
   */
  private static RequiredPrivilegeData processAccessRulesForPriv(List urlAccessRulesList,
                                                          HttpServletRequest req) {
      RequiredPrivilegeData defaultPriv = new RequiredPrivilegeData();
      if(urlAccessRulesList!=null && urlAccessRulesList.size() > 0) {
          for(int i=0;i<urlAccessRulesList.size();i++) {
              UrlAccessRule rule = (UrlAccessRule) urlAccessRulesList.get(i);
              // a rule without params is used as default if no rule with matching params is found.
              if(rule.getRequestParams().size() == 0 ) {
                  defaultPriv = rule.getPrivData();    
                  }  
              else if(reqParamsMatchRuleParams(rule.getRequestParams(), req)) {
                  return rule.getPrivData();
                  }            
              }            
          }
      return defaultPriv;
      }

  /**
    * Compares the list of parameter names and values in the rule to the request params to determine if they match
    * @param Map ruleParams
    * @param HttpServletRequest requestParams
    **/
  private static boolean reqParamsMatchRuleParams(Map ruleParams, HttpServletRequest req) {
    if(req == null)
            return false;
    Iterator ruleParamKeyIter = ruleParams.keySet().iterator();
    while(ruleParamKeyIter.hasNext()) {
        String ruleParamKey =  (String) ruleParamKeyIter.next();
        String ruleParamValue = (String) ruleParams.get(ruleParamKey);
        String[] reqParamValues  = req.getParameterValues(ruleParamKey);
        if(reqParamValues == null || reqParamValues.length ==0)
                return false;
        if(!Arrays.asList(reqParamValues).contains(ruleParamValue))
                return false;
    }
    return true;
  }

  /**
    *For a priv expression (e.g. priv1 && (priv2 || priv3) return the list of privs)
    *@param String reqPrivString
    * @return String array regPrivStrings
    **/
  private static String[] getPrivTokens(String reqPrivString) {
         String[] privTokens = null;
      //Split the privs on various delimiters such as space, &&, ||, (,),!,[ and ]
          String onlyPrivsRegex = "(\\s+|&{2}|[() !]|[\\[ \\]]|\\|{2})+";
          if (reqPrivString != null) {
                  // split the string to pick the priv names
              privTokens = reqPrivString.split(onlyPrivsRegex);
          }
          return privTokens;
      }


  /**
   *Build the full string of a required privilege expression by concatenating the lower level strings
   *@param String requiredPrivExp - the expression built so far
   *@param String requiredPrivString -  The string from the lower level expression, to be appended to the previous expression(s) joined with &&
   *@return String requiredPrivExp - the new expression
   */
  private static String buildRequiredPrivExp(String requiredPrivExp,
                                      String requiredPrivString) {
      if (requiredPrivExp == null) {
          requiredPrivExp = "";
      }
      if (requiredPrivString == null ||
          requiredPrivString.trim().equals(NONE)) {
          requiredPrivString = "";
      }
      //Check whether there are already some required priveleges in Required Priv Expression
      if (!requiredPrivString.equals("")) {
          if (requiredPrivExp.equals("")) {
              requiredPrivExp += "(" + requiredPrivString + ")";
              } else {
                  requiredPrivExp += " && " + "(" + requiredPrivString + ")";
                  }
          }
      return requiredPrivExp;
      }

  /**
  * This method converts a wildcard URL that contains '*' and '?' to an equivalent JAVA Regular expression.
  *@param String wildcard
  *@return String Java regular expression
  **/
  private static String wildcardToRegex(String wildcard) {
      StringBuilder s = new StringBuilder(wildcard.length() + 3);
      s.append('^');
      int is = wildcard.length();
      for (int i = 0; i < is; i++) {
          char c = wildcard.charAt(i);
          switch (c) {

          case '*':
              s.append(".*");
              break;
          case '?':
              s.append(".");
              break;
          case '(': // Escape regex-sensitive chars
          case ')':
          case '[':
          case ']':
          case '$':
          case '^':
          case '.':
          case '{':
          case '}':
          case '|':
          case '\\':
              s.append("\\");
              s.append(c);
              break;
          default:
              s.append(c);
              break;
          }
      }
      s.append('$');
      return (s.toString());
      }

  /**
   * The function checks for the privileges for the requested URL.
   * @param HashMap requiredPrivs
   * @param String requiredPrivExp
   * @param HttpServletRequest request
   * @return boolean result
   */ 
  private boolean checkPrivileges(HashMap requiredPrivs,
                                  String requiredPrivExp,
                                  HttpServletRequest request) {
     
    // initialize values
     int pdCount = 0;
     String serviceName = "URLPrivilegeCheck";
     HashMap permCheckResultsMap = new HashMap();
     PermissionDescriptor[] pds = new PermissionDescriptor[requiredPrivs.size()];

      /**
       * Build a permission descriptor for each required privilege
       * and perform the permission check.
       */

      Iterator privItr = requiredPrivs.keySet().iterator();
      SecurityClassMetadataManager secClassMgr =
              EMSecurityContext.getSecClassManager();
      SecClassProperties secProps = null;
      String privClass = null;
      String permType = null;
      boolean result = false;
      //Start Block for Permission check
      while (privItr.hasNext()) {
          try {
              String privName = (String)privItr.next();
              HashMap privProps = (HashMap)requiredPrivs.get(privName);
              if (privProps != null) {
                // Get the permission class and permission type from PrivilegesMap.
                privClass = (String) privProps.get(PERM_CLASS);
                permType = (String) privProps.get(PERM_TYPE);
              }            
              if (privClass == null || privClass.equals("")) {
                // check in priv Map
                PrivilegeProperties privilegeProps =
                  secClassMgr.getPrivilege(privName);
                secProps = null;
                if (privilegeProps != null) {
                  secProps = 
                    secClassMgr.getSecurityClass(privilegeProps.getSecurityClass());
                }
                if (secProps != null) {
                    //Obtain the permission class
                      privClass = secProps.getPermissionClass();
                    }
                if (privClass == null || privClass.equals("")) {  
                  //privClass can be set from default
                  privClass= "oracle.sysman.emSDK.sec.authz.perms.EMPermission";
              }
              }
              // if the permission type is not set then use the default
              if ((permType == null) || (permType.trim().equals(""))) {
                // set default permission type                
                permType = DEFAULT_PERM_TYPE;
              }
              if (log.isDebugEnabled()) {
                log.debug("Creating premission descriptor for Permission Type:" +
                    permType + " Class" + privClass + " Privilege Name: " +
                    privName);
              }
           

              //Construct permission decriptors for EMAuthzService to do permission check
              pds[pdCount] =
                      PermissionDescriptor.createPermissionDescriptor(permType,
                                                                      privClass,
                                                                      privName,
                                                                      serviceName);
              pdCount++;
          } catch (Exception e) {
              e.printStackTrace();
              result = Boolean.FALSE;
          }
      }
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService authzSvc = sc.getEMAuthzService();
      try {
          HashMap permCheckResults = 
              authzSvc.checkPermission(pds, request);
          
          if (log.isDebugEnabled()) {
              log.debug("Results After permission check is:" + permCheckResults);
                  }
          //Process the results
          if (permCheckResults != null) {
              Iterator resItr = permCheckResults.keySet().iterator();
              while (resItr.hasNext()) {
                  PermissionDescriptor permDesc =
                      (PermissionDescriptor)resItr.next();
                  if (permDesc != null && permDesc.getAction() != null) {
                      String privName = permDesc.getAction();
                      Boolean check =
                              (Boolean)permCheckResults.get(permDesc);
                      permCheckResultsMap.put(privName, check);
                      }
                  }
              }
          if (evaluateRequiredPrivilegeExpression(requiredPrivExp,
                                                  permCheckResultsMap)) {
              result = Boolean.TRUE;
              } else {
                  result = Boolean.FALSE;
                  }
          //Stop Block for Permission check
          } catch (Exception e) {
              log.error("Exception in checking permission for URL " +
                        e.getMessage());
              result = Boolean.FALSE;
          }
      if (log.isDebugEnabled()) {
          log.debug("Returning the results:" + result);
          }
      return result;
      }

  /**
   * The function evaluates the required privilege expression and returns result according to the permCheckResultsMap
   * @param String requiredPrivExp
   * @param HashMap permCheckResultsMap
   * @return boolean result
   */
  public boolean evaluateRequiredPrivilegeExpression(String requiredPrivExp,
                                               HashMap permCheckResultsMap) {

      String[] tokens = null;
      boolean result = Boolean.TRUE;
      boolean permResult1 = Boolean.TRUE;
      boolean permResult2 = Boolean.TRUE;
      Stack<Boolean> operandStack = new Stack<Boolean>();
      try {
          //Get the postFix expression
          String postFixForm = getPostFixExp(requiredPrivExp);
          if (postFixForm != null && permCheckResultsMap != null &&
              !postFixForm.trim().equals("")) {
              //Tokanize the given postfix notation
              tokens = postFixForm.split("\\s+");

              /**
               * Process the given postfix notation.
               * Ex: PRIV1 PRIV2 PRIV3 && || => for( PRIV1 || (PRIV2 && PRIV3) ) case
               */
              for (int i = 0; tokens != null && i < tokens.length; i++) {
                  String ele = tokens[i];
                  if (!ele.trim().equals("")) {
                      String regex = "(&{2}|[!]|\\|{2})";
                      if (ele.matches(regex)) {
                          //If it is an operator interpret it.
                          //Unary Operator
                          if (ele.equals("!")) {
                              if (operandStack.isEmpty()) {
                                  if (log.isDebugEnabled()) {
                                      log.debug("Error Occured : for Uniary Operator, Operand is missing ");
                                      }
                                  throw new Exception("Error Occured : for Uniary Operator, Operand is missing ");
                                  }
                              permResult1 = operandStack.pop().booleanValue();
                              operandStack.push(!permResult1);
                              //Binary Operator
                              } else {
                                  if (operandStack.size() < 2) {
                                      if (log.isDebugEnabled()) {
                                          log.debug("Error Occured : for Binary Operator, Operand is missing ");
                                          }
                                      throw new Exception("Error Occured : for Binary Operator, Operand is missing ");
                                      }
                                  permResult1 =  operandStack.pop().booleanValue();
                                  permResult2 = operandStack.pop().booleanValue();
                                  if (ele.equals("&&")) {
                                      operandStack.push(permResult2 &&
                                                        permResult1);
                                      } else if (ele.equals("||")) {
                                          operandStack.push(permResult2 ||
                                                            permResult1);
                                          } else {
                                              if (log.isDebugEnabled()) {
                                                  log.debug("Error Occured : Unknown Opertor. Opertor is =  " +
                                                            ele);
                                                  }
                                              throw new Exception("Error Occured : Unknown Opertor. Opertor is =  " +
                                                                  ele);
                                              }
                                  }
                          } else {
                              //If it is not an operator, it is a privilege name;
                            //push its check result if there is one.
                            if (permCheckResultsMap.containsKey(ele)) {
                              permResult1 = (Boolean) permCheckResultsMap.get(ele);
                              operandStack.push(permResult1);
                            }
                          }
                      }
                  }
              /**
               * Finally there can be only one entry in the permResultsStack
               */
              if (operandStack.isEmpty() || operandStack.size() > 1) {
                  if (log.isDebugEnabled()) {
                      log.debug("Error Occured : Error Occured during evaluation");
                      }
                  throw new Exception("Error Occured : Error Occured during evaluation");
                  }
              result = operandStack.pop().booleanValue();
              }
          } catch (Exception e) {
              log.error(e.getMessage());
              e.printStackTrace();
              //Any evaluation error denies access
              return Boolean.FALSE;
              }
      return result;
      }

  /**
   *This function will convert the given infix notation for
   * required privileges to the postfix notation
   *@param String infixExp
   *@return String postFixExp
   *@throws Exception
   */
  public String getPostFixExp(String infixExp) throws Exception {
      String postFixExp = "";
      String[] tokens = null;
      Stack<String> operatorStack = new Stack<String>();
      String topEle = null;
      boolean result = false;
      try {
          if (infixExp != null) {
              if (log.isDebugEnabled()) {
                  log.debug("Given infix expression is  = " + infixExp);
                  }
              //Remove All possible white spaces
              infixExp = infixExp.replaceAll("\\s+", "");
              infixExp = infixExp.replace('[', '(');
              infixExp = infixExp.replace(']', ')');
              String regex = "(\\s+|&{2}|[() !]|[\\[ \\]]|\\|{2})";
              Pattern p = Pattern.compile(regex);
              Matcher m = p.matcher(infixExp);
              //Handled Multiple spaces between two tokens
              tokens = m.replaceAll(" $1 ").split("\\s+");
              //Tokens have been created now
              for (int i = 0; tokens != null && i < tokens.length; i++) {
                  String ele = tokens[i];
                  result = false;
                  if (ele != null) {
                      result = ele.matches(regex);
                      }
                  //result is true for operators and braces
                  
                  if (!result) {
                      //If it is character just add to the Postfix String
                      postFixExp += " " + ele;
                      } else {
                          //pop operators if anyone having higher precedence
                          if (!ele.trim().equals(")")) {
                              //then stack the operator or opening brace
                              int precedence = getPrecedence(ele);
                              while (!operatorStack.isEmpty()) {
                                  topEle = operatorStack.peek();
                                  int topElePrecedence =
                                      getPrecedence(topEle);
                                  if (topElePrecedence >= precedence &&
                                      !topEle.equals("(")) {
                                      topEle = operatorStack.pop();
                                      postFixExp += " " + topEle;
                                      } else {
                                          break;
                                          }
                                  }
                              operatorStack.push(ele);
                              //Pop all elements in the stack up to the nearest ( and discard ( also
                              } else if (operatorStack.isEmpty()) {
                                  if (log.isDebugEnabled()) {
                                      log.debug("Error Occured : Braces Mismatch ");
                                      }
                                  throw new Exception("Error Occured : Braces Mismatch ");
                                  } else {
                                      topEle = operatorStack.pop();
                                      while (!topEle.equals("(")) {
                                          postFixExp += " " + topEle;
                                          topEle = operatorStack.pop();
                                          }
                                      }
                          }
                  }
              while (!operatorStack.isEmpty()) {
                  topEle = operatorStack.pop();
                  postFixExp += " " + topEle;
                  }
              }
          } catch (Exception e) {
              log.error(e.getMessage());
              e.printStackTrace();
              throw e;
              }
      if (log.isDebugEnabled()) {
          log.debug("Properly returned postfix expression is  = " +
                    postFixExp);
          }
      return postFixExp;
      }

  /**
   * Returns the precedence of the operator
   *@param String ele - token that it's precedence should be found
   */
  private int getPrecedence(String ele) {
      if (ele == null) {
          return 0;
          } else if (ele.equals("(")) {
              return 4;
              } else if (ele.equals("!")) {
                  return 3;
                  } else if (ele.equals("&&")) {
                      return 2;
                      } else if (ele.equals("||")) {
                          return 1;
                          }
      return 0;
      }

  /**
   * Destory the access control tree
   */
  public void destroy() {
      m_urlAccessControlTree.clear();
      }

  public static void setUrlAccessCtrlGroupMap(HashMap m_urlAccessCtrlGroupMap) {
      AccessControlManager.m_urlAccessCtrlGroupMap = 
          m_urlAccessCtrlGroupMap;
      }

  public static HashMap getUrlAccessCtrlGroupMap() {
      return m_urlAccessCtrlGroupMap;
      }

  /**
   * This method checks if the given url exists in the AccessControl for the
   * particular group. If url doesn't exist in the group then method returns
   * false.
   */
  public boolean isURLExistsInGroup(Map accessCtrlGroup, String url) {
      //Read URL components into an array by using split
      String[] urlTokens = url.split(URI_SEPARATOR);
      for (String urlToken: urlTokens) {
        if(urlToken==null || urlToken.length()<=0)
          continue;
        Map child = null;
        //Get the tree for current token
        child  = (Map) accessCtrlGroup.get(urlToken);
        if (child == null) {
          //Get the tree for *
          child  = (Map) accessCtrlGroup.get(WILDCARD_FOR_ALL);
          if (child != null) {
            //Found the entry for *
              return true;
          } else {
              // Check for the regex matching
              Iterator childItr =
                  accessCtrlGroup.keySet().iterator();
              String urlToken1;
              while (childItr.hasNext()) {  
                  urlToken1 = (String)childItr.next();
                  if (urlToken.matches(wildcardToRegex(urlToken1))) {
                     return true;
                  }
              }
              //URL not found in current Group
              return false;
          }
       }
       accessCtrlGroup = child;    
      }    
      return true;
  }
  
  /*
   * object for holding single  urlAccess Rule structure.
   * After parsing of xml, this structure is created for each of the 
   * rules defined for the url in the group.
   */
  private class UrlAccessRule {
   HashMap m_requestParams;
   RequiredPrivilegeData m_privData;
   
   public UrlAccessRule(HashMap requestParams, RequiredPrivilegeData privData) {
    m_requestParams = requestParams;
    m_privData = privData;
  }

    public Map getRequestParams() {
      return m_requestParams;
    }

    public RequiredPrivilegeData getPrivData() {
      return m_privData;
  }
 }

  private static class RequiredPrivilegeData {
    private String m_requiredPrivilege = NONE;
    private String m_securityClass = NONE;
    private String m_permType = NONE;
    private String m_permClass = NONE;

    public RequiredPrivilegeData() {
      super();
    }

    public RequiredPrivilegeData(String requiredPrivilege,
                                 String securityClass,
                                 String permType,
                                 String permClass) {
      super();
      m_requiredPrivilege = requiredPrivilege;
      m_securityClass = securityClass;
      m_permType = permType;
      m_permClass = permClass;
    }

    public String getRequiredPrivilege() {
      return m_requiredPrivilege;
    }

    public String getSecurityClass() {
      return m_securityClass;
    }

    public String getPermType() {
      return m_permType;
    }

    public String getPermClass() {
      return m_permClass;
    }

    public void setPermType(String permType) {
      m_permType = permType;
    }
  }
}
