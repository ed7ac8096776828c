/*
 * Loads a plugin's policies file into the security store by running two wlst scripts. main reads
 * ORACLE_HOME and INSTANCE_HOME from system properties, starts logging, parses the command line
 * into a CommandContext and maps the result of loadPolicies to an exit code. loadPolicies checks
 * both homes and the arguments, reads emgc.properties and the domain's jps-config.xml, and fills a
 * timestamped copy of the merge-jps template, adding SSL properties first when a SecureOMRConfig
 * loads. It then runs add_bootstrap_cred.py and, only if that exits with 0,
 * migrate_security_store.py, feeding the password to both on standard input.
 */
package oracle.sysman.emctl.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.core.sec.config.omr.SecureOMRConfigException;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Takes as input a policies file and a plugin_id Then
 * - instantiates a merge jps configuration xml from the corresponding template 
 * - calls the migrate_security_store.py under the hood to do the policies load
 */

public class LoadPolicies
{
  /**
   * Argument names accepted on the command line; getValidArgs marks plugin_id, policies_file and
   * sysman_opss_pwd mandatory and the other two optional.
   */
  public static final String  PLUGIN_ID           = "plugin_id";
  public static final String  POLICIES_FILE       = "policies_file";
  public static final String  OVERWRITE           = "overwrite";
  public static final String  USEPLUGINIDASDEST   = "use_pluginid_as_dest";
  public static final String  SYSMAN_OPSS_PWD     = "sysman_opss_pwd";
  private static final String SYSMAN_OPSS_PWD_PROMPT     = "Enter OPSS Admin User Password : ";


  /**
   * Exit codes set by main: 0 on success, 2 for a CommandContextException, and 1 for a false
   * result or any other exception.
   */
  public static final int     LOAD_POLICIES_SUCCESS = 0;
  public static final int     LOAD_POLICIES_FAILED  = 1;
  public static final int     INVALID_INPUT         = 2;

  private static final String POLICIES_FILE_NOT_EXISTS  = "Policies file does not exist.";

  private static final Logger s_log                 = Logger.getLogger("emctl.util.LoadPolicies");
  
  /**
   * Both homes come from JVM system properties, not from environment variables.
   */
  public static void main(String[] args)
  {
    // Default exit code; each branch below reassigns it before System.exit.
    int ret = LOAD_POLICIES_FAILED;
    String oh = System.getProperty("ORACLE_HOME");
    String ih = System.getProperty("INSTANCE_HOME");

    // The log location is computed before the try block so the generic failure message can point
    // the user to it.
    String logLoc = SecureOMSCmds.getSysmanLogLoc(ih);
    
    try
    {
      System.out.println("Loading Policies ... Started.");
      EmctlUtil.initLogging(logLoc, true);

      s_log.info("Loading Policies ... Started");
      
      ArrayList<CommandArgument> validArgs = getValidArgs();
      CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
      
      // The homes reach loadPolicies as environment parameters of the context, where their
      // presence and existence are checked.
      cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
      cmdCtxt.setEnvParameter("INSTANCE_HOME", ih);

      boolean status = loadPolicies(cmdCtxt);
      
      if(status)
      {
        System.out.println("Loading Policies ... Successful");
        s_log.info("Loading Policies ... Successful");
        ret = LOAD_POLICIES_SUCCESS;
      }
      else
      {
        System.out.println("Loading Policies ... Failed");
        s_log.info("Loading Policies ... Failed");
        ret = LOAD_POLICIES_FAILED;
      }
    }
    catch (CommandContextException cce)
    {
      // Reached both for argument parsing errors and for the validation failures thrown by
      // loadPolicies, such as a missing home or policies file.
      s_log.error("Invalid input: " + cce.getMessage(), cce);
      System.out.println(cce.getMessage());
      ret = INVALID_INPUT;
    }
    catch(Exception e)
    {     
      System.out.println("Loading Policies ... Failed. Check the log " + logLoc);
      s_log.error("Failed to load the policies : " + e.getMessage(), e);
      ret = LOAD_POLICIES_FAILED;
    }
    
    // Terminates the JVM with the computed code so the invoking shell can branch on 0, 1 or 2.
    System.exit(ret);
  }
  
  /**
   * Returns true only when both wlst scripts exit with 0, and false when either exits non-zero.
   * Invalid input surfaces as CommandContextException; parsing, copying and saving failures
   * propagate as other exceptions.
   */
  public static boolean loadPolicies(CommandContext cmdCtxt) throws Exception
  {
    boolean ret = false;
    
    ArrayList<CommandArgument> validArgs = getValidArgs();
  
    // Check validity of input and set default values, if any 
    cmdCtxt.validateAndSetDfltVals(validArgs);

    String oh = cmdCtxt.getEnvParameter("ORACLE_HOME");

    if ((null == oh) || oh.equals(""))
      throw new CommandContextException("Missing value of property ORACLE_HOME");
    File fileOH = new File(oh);

    if ((! fileOH.exists()) || (! fileOH.isDirectory()))
      throw new CommandContextException("ORACLE_HOME directory doesn't exist");

    String ih = cmdCtxt.getEnvParameter("INSTANCE_HOME");

    if ((null == ih) || ih.equals(""))
      throw new CommandContextException("Missing value of property INSTANCE_HOME");
    File fileIH = new File(ih);

    // INSTANCE_HOME must also be writable, because the merged config, any copied policies file and
    // the rewritten template are all created beneath it.
    if ((! fileIH.exists()) || (! fileIH.isDirectory()) || (! fileIH.canWrite()))
      throw new CommandContextException("INSTANCE_HOME directory doesn't exist");

    // read emgc.properties
    Properties emgcProps = EmctlUtil.getProperties(ih);
    // EM_DOMAIN_HOME locates the domain's jps-config.xml, whose farm name becomes the
    // #EMGC_DOMAIN_NAME# substitution.
    String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
    String domainName = getDomainNameFromJpsConfig(domainHome);
    String commonOH = emgcProps.getProperty("COMMON_ORACLE_HOME");
    String reposConnDesc = emgcProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR");

    String pluginID = cmdCtxt.getParameter(PLUGIN_ID);
    String policiesXmlLoc = cmdCtxt.getParameter(POLICIES_FILE);
    String overWrite = cmdCtxt.getParameter(OVERWRITE);

    // An absent or empty overwrite argument is passed to the migrate script as the literal false.
    if ((null == overWrite)||overWrite.equals(""))
    {
      overWrite = "false";
    }

    // Flag argument with default false; when set, the migration destination becomes the plugin id
    // instead of emgc.
    boolean usepluginidasdest = cmdCtxt.getBooleanParameter(USEPLUGINIDASDEST);
 // check if the policies file exists
    File policiesXmlFile = new File(policiesXmlLoc);
    
    // Only existence is tested, so a directory path also passes this check.
    if (! policiesXmlFile.exists())
    {
      throw new CommandContextException(POLICIES_FILE_NOT_EXISTS);
    }

    // The resolved inputs are logged; the password is not among them.
    s_log.info("Domain Name: " + domainName);
    s_log.info("Domain Home: " + domainHome);
    s_log.info("Repos Conn Desc: " + reposConnDesc);
    s_log.info("Plugin ID: " + pluginID);
    s_log.info("Policies File: " + policiesXmlLoc);
    s_log.info("overWrite flag: " + overWrite);
    s_log.info("use plugin_id_as_dest flag: " + usepluginidasdest);

    // Instantiate the jps merge jps configuration file from the template
    String jpsXmlTemplateLoc = getEmgcMergeJpsTmplXmlLoc(oh);
    
    String timeStamp = getTimeStamp();
    // Example: plugin id p1 gives emgc-mergejps-p1-<stamp>.xml inside
    // INSTANCE_HOME/sysman/config/opss_<timeStamp>.
    String destFileName = "emgc-mergejps-" + pluginID + "-" + getTimeStamp() + ".xml";
    String jpsXmlLoc = getEmgcMergeJpsXmlLoc(ih, destFileName, timeStamp);

    File opssConfigDirTmp = new File(jpsXmlLoc).getParentFile();
    // Creates the opss_<timeStamp> directory that receives the merged config and, when
    // SecureOMRConfig loads, the rewritten template.
    opssConfigDirTmp.mkdirs();
    
    // A policies file named jazn-data.xml is copied locally under a plugin-specific name
    
    String localjazn;
    
    // Only a file named jazn-data.xml, in any case, gets a local copy named
    // <pluginID>-jazn-data.xml; any other name is used in place. Because the opss_ directory was
    // just created empty, getLocalJaznLoc normally returns a path in that same directory.
    if(new File(policiesXmlLoc).getName().equalsIgnoreCase("jazn-data.xml"))
    {
      localjazn = getLocalJaznLoc(ih, pluginID + "-jazn-data.xml", timeStamp);
    }
    else
    {
      localjazn = policiesXmlLoc;
    }

    File localjaznfile = new File(localjazn);
    
    // The paths differ only when a local copy was chosen above; the comparison ignores case.
    if(!policiesXmlLoc.equalsIgnoreCase(localjazn))
    {
      s_log.info("Copying passed in jazn policies file to local fs " + localjazn + " to avoid filelock issues");
      CoreOMSConfigAssistantUtil.regularCopy(new File(policiesXmlLoc), localjaznfile);
      s_log.info("Successfully copied policies file to local fs");
    }
    else
    {
      s_log.info("No need to copy as jazn policies file " + localjazn + " is on local fs");
    }

    // The loader reads emgc.properties and a wallet store under INSTANCE_HOME/../omrWallets, both
    // supplied lazily; a null result skips the template rewrite and keeps the original template
    // path.
    SecureOMRConfig secureOMRConfig = SecureOMRConfig.load(
            () -> Paths.get(ih, "emgc.properties"),
            () -> new SSOWalletCredentialStore(Paths.get(ih, "..", "omrWallets").normalize())
    );

    if (secureOMRConfig != null) {
      // The template is parsed, SSL properties are appended and the result is saved beside the
      // merged config; jpsXmlTemplateLoc is then repointed so the substitution below reads this
      // rewritten copy.
      Document updatedTemplate = updateTeample(jpsXmlTemplateLoc, secureOMRConfig);
      String tempTemplate = "emgc-template-" + pluginID + "-" + timeStamp + ".xml";
      jpsXmlTemplateLoc =  String.join(File.separator, opssConfigDirTmp.getAbsolutePath(), tempTemplate);
      saveDocument(updatedTemplate, jpsXmlTemplateLoc);
    }

    // Placeholders and values pair by index: repository connect descriptor, local policies path,
    // domain name.
    String srcStrs[] = { "#EMGC_REPOS_CONNDESCRIPTOR#", "#EMGC_JAZN_POLICIES#", "#EMGC_DOMAIN_NAME#"};
    String destStrs[] = { reposConnDesc, localjazn, domainName };
    
    s_log.info("Instantiating " + jpsXmlTemplateLoc + " to " + jpsXmlLoc);
    CoreOMSConfigAssistantUtil.replace(jpsXmlTemplateLoc, jpsXmlLoc, srcStrs, destStrs);
    s_log.info("Done instantiating xml");
    
    // Launch wlst cmd to create the sysman_opss_key bootstrap credential
    String opssUser = emgcProps.getProperty("OPSS_USER");
    
    s_log.info("Launching add_bootstrap_cred.py to create bootstrap wallet");
    
    String addBootStrapCredScriptLoc = getAddBootStrapCredScriptLoc(oh);
    // Arguments in order are the context EMGC, the key sysman_opss_key, OPSS_USER from
    // emgc.properties and the merged config path; the leading space separates them from the script
    // path.
    String addBootStrapCmdArgs = " EMGC sysman_opss_key " + opssUser + " " + jpsXmlLoc;
        
    String addBootStrapWlstCmd = getWlstCmd(commonOH, addBootStrapCredScriptLoc + addBootStrapCmdArgs);
    s_log.info("Cmd being launched: " + addBootStrapWlstCmd);

    // getSensitiveParam holds the password argument; it becomes a String here so a newline can be
    // appended.
    char[] passwd = cmdCtxt.getSensitiveParam(SYSMAN_OPSS_PWD).getPassword();

    // The same password line is written to the standard input of both launches, so it never
    // appears on the logged command lines.
    String inputStr = new String(passwd) + "\n";
    int status = EmctlUtil.execCommand(addBootStrapWlstCmd, inputStr, getEnvArray(oh, ih));
    s_log.info("Done creating bootstrap wallet with exit code = " + status);

    // Migration runs only after the bootstrap credential exists; a non-zero exit stops here with
    // false.
    if (status != 0)
      return false;

    s_log.info("Launching migrateSecurityStore.py to migrate the policies");
    
    // Launch wlst cmd to migrate policies
    String scriptLoc = getMigrateSecStoreScriptLoc(oh);
    
    // Example with plugin id p1, the flag unset and overwrite empty: the arguments end in
    // appPolicies source p1 dest emgc <jpsXmlLoc> false.
    String cmdArgs = " EMGC sysman_opss_key " + opssUser + " appPolicies source " + pluginID + " dest ";
    if(usepluginidasdest)
    {
      cmdArgs += pluginID;
    }
    else
    {
      cmdArgs += "emgc";
    }
    
    cmdArgs += " " + jpsXmlLoc + " " + overWrite;
    
    String wlstCmd = getWlstCmd(commonOH, scriptLoc + cmdArgs);
    
    s_log.info("Cmd being launched: " + wlstCmd);

    status = EmctlUtil.execCommand(wlstCmd, inputStr, getEnvArray(oh, ih));    
    s_log.info("Done migrating policies with exit code = " + status);
    
    if(status == 0)
      ret = true;

    return ret;
  }

  /**
   * Parses the template from disk and appends SSL properties through update. Parse failures are
   * logged and rethrown as SecureOMRConfigException, which is unchecked since no throws clause is
   * declared.
   */
  private static Document updateTeample(String jpsTemplateStr, SecureOMRConfig secureOMRConfig) {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    Path jpsTemplatePath = Paths.get(jpsTemplateStr);
    try {
      DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
      Document jpsTemplate = documentBuilder.parse(jpsTemplatePath.toFile());
      update(jpsTemplate, secureOMRConfig);
      System.out.println(jpsTemplate.toString());
      return jpsTemplate;
    } catch (ParserConfigurationException | SAXException | IOException e) {
      s_log.fatal("Error parsing Jps template " + jpsTemplateStr, e);
      throw new SecureOMRConfigException("Error parsing Jps template " + jpsTemplateStr, e);
    }
  }

  /**
   * Only the first propertySet element in document order is changed. The trust store entry is
   * always added, while trust-store password and type and key-store location, password and type
   * are added only when their Optional is present. A template with no propertySet yields null from
   * item(0), so the first append throws NullPointerException.
   */
  private static void update(Document xmlDoc, SecureOMRConfig secureOMRConfig) {
    NodeList propertySets = xmlDoc.getElementsByTagName("propertySet");
    Node dbPropertySet = propertySets.item(0);
    dbPropertySet.appendChild(createPropertyElement(xmlDoc, secureOMRConfig.getTrustStore(), "javax.net.ssl.trustStore"));
    secureOMRConfig.getTrustStorePassword().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.trustStorePassword")));
    secureOMRConfig.getTrustStoreType().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.trustStoreType")));
    secureOMRConfig.getKeyStore().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.keyStore")));
    secureOMRConfig.getKeyStorePassword().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.keyStorePassword")));
    secureOMRConfig.getKeyStoreType().ifPresent(x -> dbPropertySet.appendChild(createPropertyElement(xmlDoc, x, "javax.net.ssl.keyStoreType")));
  }

  /**
   * Builds a property element whose name attribute is s and whose value attribute is x.
   */
  private static Element createPropertyElement(Document xmlDoc, String x, String s) {
    Element keystoreLocation = xmlDoc.createElement("property");
    keystoreLocation.setAttribute("name", s);
    keystoreLocation.setAttribute("value", x);
    return keystoreLocation;
  }

  private static void saveDocument(Document document, String location) {
    try (OutputStream fos = Files.newOutputStream(Paths.get(location), StandardOpenOption.CREATE)) {
      // The transformer factory is requested by class name with this class's loader; INDENT yes
      // makes the saved template pretty-printed.
      Transformer transformer = TransformerFactory.newInstance("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl", LoadPolicies.class.getClassLoader()).newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      DOMSource source = new DOMSource(document);
      StreamResult result = new StreamResult(fos);
      transformer.transform(source, result);
    } catch (IOException | TransformerException e) {
      s_log.fatal("Error saving document " + document, e);
      throw new SecureOMRConfigException("Error saving document " + document, e);
    }
  }

  private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
  {
    ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
    
    CommandArgument cmdArg = null;

    // plugin_id, policies_file and sysman_opss_pwd are mandatory; use_pluginid_as_dest is a
    // boolean with no value argument and default false.
    cmdArg = new CommandArgument(PLUGIN_ID, "mandatory", "string", "onearg", "");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(POLICIES_FILE, "mandatory", "string", "onearg", "");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(OVERWRITE, "optional", "string", "onearg", "");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(USEPLUGINIDASDEST, "optional", "boolean", "noarg", "false");
    validArgs.add(cmdArg);

    // The password argument carries SYSMAN_OPSS_PWD_PROMPT and a null default; loadPolicies reads
    // it through getSensitiveParam.
    cmdArg = new CommandArgument(SYSMAN_OPSS_PWD, "mandatory", "password", "onearg", null, SYSMAN_OPSS_PWD_PROMPT);
    validArgs.add(cmdArg);

    return validArgs;
  }

  // Get path of wlst script  
  private static String getMigrateSecStoreScriptLoc(String oh)
  {
    // Resolves to ORACLE_HOME/sysman/omsca/scripts/wls/migrate_security_store.py with the platform
    // separator.
    String scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" 
        + File.separator + "wls" + File.separator + "migrate_security_store.py";

    return scriptLoc;
  }

  // Get path of wlst script  
  private static String getAddBootStrapCredScriptLoc(String oh)
  {
    String scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" 
        + File.separator + "wls" + File.separator + "add_bootstrap_cred.py";

    return scriptLoc;
  }

  // Get Path of emgc-mergejps.xml.template
  private static String getEmgcMergeJpsTmplXmlLoc(String oh)
  {
    String jpsXmlTemplateLoc = oh + File.separator + "sysman" + File.separator + "config" + File.separator 
        + "emgc-mergejps.xml.template";

    return jpsXmlTemplateLoc;
  }

  // Get Path of emgc-mergejps.xml
  private static String getEmgcMergeJpsXmlLoc(String ih, String xmlName, String timeStamp)
  {
    // Example: ih /ih, stamp T and name n.xml give /ih/sysman/config/opss_T/n.xml.
    String jpsXmlLoc = ih + File.separator + "sysman" + File.separator + "config" + File.separator + "opss_" 
        + timeStamp + File.separator + xmlName;

    return jpsXmlLoc;
  }

  private static String getLocalJaznLoc(String ih, String xmlName, String timeStamp)
  {
    String dir = ih + File.separator + "sysman" + File.separator + "config" + File.separator + "opss_" + timeStamp;
    
    // Use a fresh directory when the timestamped one is already in use
    File fdir = new File(dir);
    // An existing non-empty directory gets an underscore and System.currentTimeMillis() appended,
    // and that new directory is created; an empty or missing one is used as is.
    if(fdir.exists() && fdir.list().length > 0)  // If directory exists and is not empty
    {
      dir += "_" + System.currentTimeMillis();
      s_log.info("Dir " + fdir + " exists and is not empty, so creating dir " + dir);
      new File(dir).mkdirs();
    }

    String jpsXmlLoc = dir + File.separator + xmlName;
      
    return jpsXmlLoc;
  }

  private static String getTimeStamp()
  {
    // Fields are joined by underscores so the result is usable in file and directory names; hh is
    // the 12-hour field of SimpleDateFormat.
    final String pattern = "yyyy_MM_dd_hh_mm_ss_SSS";
    final SimpleDateFormat df = new SimpleDateFormat(pattern);
    return df.format(new Date());
  }

  private static String getWlstCmd(String commonOH, String jythonFile)
  {
    String os = System.getProperty("os.name");

    String cmd = null;

    // Any os.name containing Window selects wlst.cmd; every other platform gets wlst.sh. The
    // script path and its arguments follow after a space as one command string.
    if (os.indexOf("Window") != -1)
    {
      cmd = commonOH + File.separator + "common" + File.separator + "bin" + File.separator + "wlst.cmd " + jythonFile;
    }
    else
    {
      cmd = commonOH + File.separator + "common" + File.separator + "bin" + File.separator + "wlst.sh " + jythonFile;
    }
    
    return cmd;
  }

  /**
   * Copies the whole current process environment as KEY=VALUE entries, then appends
   * WLST_PROPERTIES with the trust settings from getTrustSysProps, and CLASSPATH and
   * WLST_EXT_CLASSPATH pointing at ORACLE_HOME/sysman/jlib/emConfig.jar.
   */
  private static String[] getEnvArray(final String oh, String ih) throws Exception
  {
    final String trustProp = EmctlUtil.getTrustSysProps(ih);

    Map<String,String> envMap = System.getenv();
    
    ArrayList<String> envArrayList = new ArrayList<String>();
    
    for (String key: envMap.keySet())
    {
      envArrayList.add(key + "=" + envMap.get(key));
    }

    envArrayList.add("WLST_PROPERTIES=" + trustProp);

    // Add emConfig.jar to the environment classpaths

    final String emConfigJarLoc = oh + File.separator + "sysman" + File.separator + "jlib" + File.separator + "emConfig.jar";

    String classPath = emConfigJarLoc;
    if (classPath == null || "".equals(classPath))
      classPath = System.getProperty("java.class.path");
    
    envArrayList.add("CLASSPATH=" + classPath);    
    envArrayList.add("WLST_EXT_CLASSPATH=" + classPath);    
    
    return envArrayList.toArray(new String[0]);
  }
  
  /**
   * Deletes a tree depth-first: each subdirectory is emptied recursively before it and the top
   * directory are deleted; a missing directory returns at once.
   */
  public static void deleteDir(File topLevelDir)
  {
    
    if (!topLevelDir.exists())
      return;
    
    File[] f = topLevelDir.listFiles();
    for (int i = 0; i < f.length; i++)
    {
      if (f[i].isDirectory())
        deleteDir(f[i]);
      
      f[i].delete();
    }
    
    topLevelDir.delete();
  }

  /**
   * Parses DOMAIN_HOME/config/fmwconfig/jps-config.xml and returns the value attribute of the
   * first property named oracle.security.jps.farm.name, or null when none matches. Any exception,
   * including one from a property lacking a name attribute, is logged and rethrown.
   */
  public static String getDomainNameFromJpsConfig(String domainHome) throws Exception
  {
    String domainName = null;
    File jpsConfigFile = new File(domainHome + File.separator + "config" + File.separator +
                                   "fmwconfig" + File.separator + "jps-config.xml");
    try
    {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      Document doc = dBuilder.parse(jpsConfigFile);
      NodeList propList = doc.getElementsByTagName("property");

      for (int i = 0; i < propList.getLength(); i++)
      {
        Node node = propList.item(i);
        NamedNodeMap attrs = node.getAttributes();
        if ("oracle.security.jps.farm.name".equals(attrs.getNamedItem("name").getNodeValue()))
          return attrs.getNamedItem("value").getNodeValue();
      }
    }
    catch(Exception e)
    {
      s_log.error("Exception while fetching domain name from jps-config.xml:" + e.getMessage(), e);
      throw e;
    }
    
    return domainName;
  }
}
