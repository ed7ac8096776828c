/*
 * Backs a page that lists WebLogic diagnostic dumps for a server or application target, lets the
 * user pick one and give parameter values, and runs it. On construction the bean resolves the
 * owning server and the session credentials. It then runs a Perl script on the management agent
 * through TMClient to fetch the dump list as Base64 serialized open MBean data, keeping only dumps
 * whose run mode is not synchronous. Running a dump calls the same script with an execute
 * operation and then a temp-path operation, and turns each returned line into a DumpFileInfo.
 * Every remote call depends on the fields filled by initializeCredentials (service URL, agent URL,
 * WLS user and password, host credential reference), so that method must run first.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

import java.util.Base64;

/**
 * OnDemandDumpModel is used to initialize and perform payload operations from the On-Demand Dumps page. It lists the dumps given the target name and target type.
 * Lets the user select a dump, pass in parameter values and run a dump. It also lists the dumps that were triggered by user
 */
public class OnDemandDumpModel extends EMObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_swb_fmw_OnDemandDumpModel";
  /**
   * SCRIPTS_DIR and PERL_BIN are passed as they stand in every operation's command line; nothing
   * in this class expands the percent tokens.
   */
  public static final String SCRIPTS_DIR = "%scriptsdir%";
  public static final String SWB_JMX_SCRIPT = "/swb_weblogic_jmx.pl";
  /**
   * Operation names go in as the second script argument and decide what the script writes back: a
   * serialized dump list, dump file lines, or the path string stored with each dump file.
   */
  public static final String GET_WLS_SYSTEM_DUMPS = "GET_WLS_SYSTEM_DUMPS";
  public static final String GET_APP_DUMPS = "GET_APP_DUMPS";
  public static final String EXECUTE_WLS_DUMP = "EXECUTE_WLS_DUMP";
  public static final String GET_DUMP_CONTENTS = "GET_DUMP_CONTENTS";
  public static final String GET_TEMP_PATH = "GET_TEMP_PATH";
  public static final String PERL_BIN = "%perlbin%/perl";
  /**
   * Component ids looked up from the view root in selectDumpValueChanged: the dump table whose
   * selection is read, and the container re-rendered afterwards.
   */
  private static final String DUMP_TABLE = "emT:t1";
  private static final String PARAMETER_CONTAINER = "emT:ph01";
  /**
   * Dumps whose run mode equals this value are left out of m_dumps by initializeData.
   */
  private static final String SYNCHRONOUS = "SYNCHRONOUS";
  private static final Logger s_log = Logger.getLogger(OnDemandDumpModel.class);
  private String m_serviceUrl;
  private String m_sslListenPortEnabled;
  private String m_emdUrl;
  private boolean m_dumpExecuted = false;
  private DumpInfo m_selectedDump = null;
  private List<DumpInfo> m_dumps = null;
  private List<DumpParameterInfo> m_dumpParams = new ArrayList<DumpParameterInfo>();
  private List<DumpFileInfo> m_dumpFiles = new ArrayList<DumpFileInfo>();
  private String m_hostUserName = null;
  private String m_hostPassword = null;
  private String m_wlsUserName = null;
  private String m_wlsPassword = null;
  private String m_pubKey = null;
  private String m_pvtKey = null;
  /**
   * Server the scripts talk to: the page target itself for a WebLogic server target, otherwise the
   * server the application is deployed on.
   */
  private String serverTargetName = null;
  private String serverTargetType = null;
  /**
   * True while the target is itself a weblogic_j2eeserver; initializeCredentials clears it for any
   * other type, which makes getSystemDumps also fetch application dumps for m_appName.
   */
  private boolean m_serverType = true;
  private String m_appName = null;
  /**
   * Host credential reference taken from the session; each remote call takes its TMAuthScheme from
   * it, so initializeCredentials must set it before any script runs.
   */
  private EMCredentialReference hostCredRef = null;
  
  /**
   * initializeData retrieve the dumps from Weblogic server based on the target name and target type
   * Stores the result in members: m_dumps etc.
   */  
  @Override
  @PostConstruct
  public void initializeData()
  {
    // A new list is built on every call; if no dumps come back it stays empty rather than null.
    m_dumps = new ArrayList<DumpInfo>();
    // Must come first: it fills the server name, URLs, credentials and hostCredRef that
    // getSystemDumps puts into the command.
    initializeCredentials();

    CompositeData[] dumps = null;

    dumps = getSystemDumps();

    if (dumps != null)
    {
      String runMode = null;

      for (CompositeData dump : dumps)
      {
        if (dump.containsKey("runMode"))
          runMode = (String) dump.get("runMode");

        if (runMode == null ||   // Keep dumps that have no run mode
            (runMode != null && !runMode.equals(SYNCHRONOUS)))
        {
          // Add the dump to the list only if the run mode is not Synchronous.
          m_dumps.add(new DumpInfo((String) dump.get("name"),
                                   (String) dump.get("description"),
                                   getMandatoryArguments(dump),
                                   getOptionalArguments(dump)));
        }
      }

      // Sorted by DumpInfo's own compareTo, so the table order does not depend on the order the
      // script returned.
      Collections.sort(m_dumps);
    }
  }
  
  /**
   * Retrieves the system dumps from WLS
   */
  private CompositeData[] getSystemDumps()
  {
    CompositeData[] dumps = null;
    CompositeData[] dumps1 = null;
    CompositeData[] dumps2 = null;
    TMUserDefinedOperation tmOperation;
    TMOperationInput opInput;
    TMOperationOutput opOutput;
    TMClient tmClient;
    TMAuthScheme authScheme;
    
    try
    {
      Locale locale = NLSUtil.getClientLocale();
      String language =locale.getLanguage();
      String country =locale.getCountry();
      String variant=locale.getVariant();

      // Empty locale parts become the literal string "null" so each argument keeps its slot in the
      // script's fixed order; a locale with language en and no country or variant sends en, null,
      // null.
      if (language == null || "".equals(language))
    	  language = "null";
      if (country == null || "".equals(country))
    	  country = "null";
      if (variant == null || "".equals(variant))
    	  variant = "null";
      s_log.fine("gettting system dumps");
      // Arguments are positional: script, operation, server name and type, service URL, language,
      // country, variant, SSL flag, WLS user name.
      List<String> commandArgsList = new ArrayList<String>();
	    commandArgsList.add(SCRIPTS_DIR+SWB_JMX_SCRIPT);
	    commandArgsList.add(GET_WLS_SYSTEM_DUMPS);
	    commandArgsList.add(serverTargetName);
	    commandArgsList.add(serverTargetType);
	    commandArgsList.add(getServiceUrl());
	    commandArgsList.add(language);
	    commandArgsList.add(country);
	    commandArgsList.add(variant);
	    commandArgsList.add(getSslListenPortEnabled());
      commandArgsList.add(m_wlsUserName);
      
      tmClient = TMClientFactory.getTMClient(this.getEmdUrl());
        
      tmOperation = new TMUserDefinedOperation(PERL_BIN,commandArgsList);
      tmOperation.setPluginId(FMWPlugin.getPluginId());             
     
      // The WLS password is handed over as operation input rather than as a command-line argument.
      opInput = new TMInputString(m_wlsPassword); 
      opOutput = tmOperation.output();
      // Synchronous, streamed output lets getStream be read as soon as performOperation returns.
      opOutput.setSynchronous(true);
      opOutput.setStreamed(true);

      // If no host credentials were found in the session, hostCredRef is null; the resulting
      // exception lands in the catch below and the method returns null.
      authScheme = hostCredRef.getTMAuthScheme(this.getEmdUrl());
      s_log.fine("got the auth scheme, now performing the remote operation");
     
      
      tmClient.performOperation(tmOperation,authScheme, opInput,opOutput);
      InputStream inpStream = opOutput.getStream();
       s_log.fine("remote operation done ");
      // Lines are joined without separators, which suits the line-wrapped Base64 that the MIME
      // decoder reads.
      String result = convertStreamToString(inpStream);
      s_log.fine("results form remote operation "+result);
      
      if (result != null)
      {
        dumps = readCompositeDataArray(result);
      }
      // For an application target a second call adds m_appName as an extra argument, and its dumps
      // are appended after the server dumps.
      if(!m_serverType)
      {
    	  s_log.fine("getting the app dumps");
    	  dumps1 = dumps;
          commandArgsList.clear();
    	    commandArgsList.add(SCRIPTS_DIR+SWB_JMX_SCRIPT);
    	    commandArgsList.add(GET_APP_DUMPS);
    	    commandArgsList.add(serverTargetName);
    	    commandArgsList.add(serverTargetType);
    	    commandArgsList.add(getServiceUrl());
    	    commandArgsList.add(language);
    	    commandArgsList.add(country);
    	    commandArgsList.add(variant);
    	    commandArgsList.add(getSslListenPortEnabled());
          commandArgsList.add(m_wlsUserName);
          commandArgsList.add(m_appName);
          tmClient = TMClientFactory.getTMClient(this.getEmdUrl());
            
          tmOperation = new TMUserDefinedOperation(PERL_BIN,commandArgsList);
          tmOperation.setPluginId(FMWPlugin.getPluginId());      
          opInput = new TMInputString(m_wlsPassword); 
          opOutput = tmOperation.output();
          opOutput.setSynchronous(true);
          opOutput.setStreamed(true);

          authScheme = hostCredRef.getTMAuthScheme(this.getEmdUrl());
          tmClient.performOperation(tmOperation,authScheme, opInput,opOutput);
          inpStream = opOutput.getStream();
          result = convertStreamToString(inpStream);
          s_log.fine("result form app dumps "+result);
          if (result != null)
          {
            dumps2 = readCompositeDataArray(result);
          }
          // If the second call returns nothing, dumps keeps the server dumps alone; with 3 server
          // dumps and 2 application dumps the result has 5 entries, the application ones at
          // indexes 3 and 4.
          if(dumps2 != null)
          {
        	  dumps = new CompositeData[dumps1.length + dumps2.length];
        	  System.arraycopy(dumps1, 0, dumps, 0, dumps1.length);  
        	  System.arraycopy(dumps2, 0, dumps, dumps1.length, dumps2.length);  
          }		
      }
    }
    catch (Exception ex)
    {
      // Any failure, including a failed decode, is only logged; the caller then gets null or, if
      // only the application call failed, the server dumps fetched before it.
      s_log.fine("Error in getSystemDumps(): ",ex);
      
    }

    return dumps;
  }

  /**
   * Decodes the Base64 output of the script into an array of open MBean data,
   * accepting only the classes that such data is made of.
   */
  private static CompositeData[] readCompositeDataArray(String encoded)
    throws IOException, ClassNotFoundException
  {
    // The MIME decoder ignores line breaks and other characters outside the Base64 alphabet, so
    // wrapped script output decodes.
    ObjectInputStream ois = new ObjectInputStream(
        new ByteArrayInputStream(Base64.getMimeDecoder().decode(encoded)))
    {
      // Each class named in the stream must pass isOpenDataClass before it is loaded; otherwise
      // reading stops with InvalidClassException.
      @Override
      protected Class<?> resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException
      {
        if (!isOpenDataClass(desc.getName()))
          throw new InvalidClassException(desc.getName(), "Unexpected class in dump data");
        return super.resolveClass(desc);
      }

      // Proxy classes are refused outright, whatever interfaces they list.
      @Override
      protected Class<?> resolveProxyClass(String[] interfaces)
        throws IOException, ClassNotFoundException
      {
        throw new InvalidClassException("Unexpected proxy class in dump data");
      }
    };
    try
    {
      // A top-level object that is not a CompositeData array raises ClassCastException, which
      // getSystemDumps catches like any other error.
      return (CompositeData[]) ois.readObject();
    }
    finally
    {
      // Closing in finally releases the stream whether the read succeeds or throws.
      ois.close();
    }
  }

  /**
   * Returns true if the class name belongs to the open MBean data types
   * or the JDK value and collection classes they are built from.
   */
  private static boolean isOpenDataClass(String name)
  {
    String n = name;
    // Array names are reduced to their element type: "[[I" becomes "I", a single primitive code,
    // and "[Ljavax.management.openmbean.CompositeData;" becomes
    // "javax.management.openmbean.CompositeData".
    while (n.startsWith("["))
      n = n.substring(1);
    if (n.length() == 1)
      return true;
    if (n.startsWith("L") && n.endsWith(";"))
      n = n.substring(1, n.length() - 1);
    // Every class in the openmbean package is accepted, plus ObjectName.
    if (n.startsWith("javax.management.openmbean.") || n.equals("javax.management.ObjectName"))
      return true;
    // Other classes pass only when their package is exactly java.lang, java.math or java.util;
    // subpackages such as java.util.concurrent and classes with no package fail.
    int dot = n.lastIndexOf('.');
    String pkg = dot < 0 ? "" : n.substring(0, dot);
    return pkg.equals("java.lang") || pkg.equals("java.math") || pkg.equals("java.util");
  }

  /**
   * Get the mandatory arguments for a given dump
   * @param dump
   */
  @SuppressWarnings("unchecked")
  private List<Map<String, String>> getMandatoryArguments(CompositeData dump)
  {
    // Each TabularData becomes one map, its rows read as composite data with "key" and "value"
    // items; a missing item gives an empty list, not null.
    TabularData[] mandatoryArgs = (TabularData[])dump.get("mandatoryArguments");
    List<Map<String, String>> mandatoryArguments =
      new ArrayList<Map<String, String>>();
    
    if (mandatoryArgs != null)
    {
      for (TabularData mandatoryArg: mandatoryArgs)
      {
        Collection<CompositeData> values = (Collection<CompositeData>) mandatoryArg.values();
        Map<String, String> map = new HashMap<String, String>();
        
        for (CompositeData data : values)
        {
          String key = (String) data.get("key");
          String value = (String) data.get("value");
          
          // If one table repeats a key, the row iterated last wins.
          map.put(key, value);
        }
        
        mandatoryArguments.add(map);
      }
    }
    
    return mandatoryArguments;
  }
  
  /**
   * Get the optional arguments for a given dump
   * @param dump
   */
  @SuppressWarnings("unchecked")
  private List<Map<String, String>> getOptionalArguments(CompositeData dump)
  {
    // Same conversion as getMandatoryArguments, applied to the "optionalArguments" item.
    TabularData[] optionalArgs = (TabularData[])dump.get("optionalArguments");
    List<Map<String, String>> optionalArguments =
      new ArrayList<Map<String, String>>();

    if (optionalArgs != null)
    {
      for (TabularData optionalArg: optionalArgs)
      {
        Collection<CompositeData> values = (Collection<CompositeData>) optionalArg.values();
        Map<String, String> map = new HashMap<String, String>();
        
        for (CompositeData data : values)
        {
          String key = (String) data.get("key");
          String value = (String) data.get("value");
          
          map.put(key, value);
        }
        
        optionalArguments.add(map);
      }
    }
    
    return optionalArguments;
  }

  /**
   * initializeCredentials updates the credentials object based on target name type.
   * Also updates the fields used by the model
   */
  private void initializeCredentials()
  {
    // Retrieve the target name and type
    String targetName = getTargetName();
    // The page's own target; for an application it is swapped below for the hosting server, while
    // credentials are still looked up under the page target.
    String targetType = getTargetType();
    
    // Look up the server target instance
    try
    {
    	Connection connection = this.getConnection();
      // Without a connection no target lookup is done, so the URLs and the server name and type
      // stay null.
      if(connection != null){
	    TargetManager manager = TargetManager.getInstance();
	    this.serverTargetName = targetName;
	    this.serverTargetType = targetType;
	    // Any type other than weblogic_j2eeserver is treated as an application deployed on a
	    // server.
	    if(!"weblogic_j2eeserver".equals(targetType))
	    {
	    	TargetInstance instance = manager.getTargetInstance(targetName, targetType);
	    	m_appName = instance.getProperty("simpleAppName");
	    	this.m_serverType = false;
	    	this.serverTargetName = FmwSwbLoginUtil.getDeployedServer(targetName, targetType);
	    	this.serverTargetType = "weblogic_j2eeserver";
	    }
        
        TargetInstance instance = manager.getTargetInstance(serverTargetName,serverTargetType, connection);
        
        m_serviceUrl = instance.getProperty("serviceURL");
        // The SSL flag is overwritten only when the property exists; otherwise it keeps its
        // previous value.
        if (instance.getProperty("SSLListenPortEnabled") != null)
          m_sslListenPortEnabled = instance.getProperty("SSLListenPortEnabled");
        m_emdUrl = instance.getEmdUrl();
      }
    }
    catch(TargetException te)
    {
      // After a lookup failure the method still goes on to read credentials.
      s_log.warning("Unable to find the server target for targetName=" + targetName +
                    " and targetType=" + targetType,te);
    }

    // Cleared first so values from an earlier call do not survive when the session holds no
    // credentials.
    m_hostUserName = null;
    m_hostPassword = null;
    m_wlsUserName = null;
    m_wlsPassword = null;

    // Get the host and WLS credentials from the session
    try
    {
      HttpServletRequest servletRequest =
          (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      
       // The session lookup uses the page target, not the server target resolved above.
       hostCredRef = FmwSwbLoginUtil.getHostCredsFromSession(servletRequest, targetType, targetName);
       s_log.warning("got host creds reference from session for "+targetType+" , "+targetName);
       
       if(null != hostCredRef && hostCredRef instanceof EMCredentialReferenceForCredSet)
       {
    	   ((EMCredentialReferenceForCredSet) hostCredRef).setTargetName(targetName);
       }
       if(null != hostCredRef)
       {
    	   s_log.fine("Host creds ref not null");
           EMCredential hostCred = hostCredRef.getCredential();
           s_log.fine("got host creds from session ");
           // Two host credential types are read: HostCreds fill user and password, HostSSHCreds
           // fill the user and, when a private key exists, both keys; any other type is only
           // logged.
           if(hostCred.getCredTypeName().equals("HostCreds"))
           {
        	   m_hostUserName = new String(hostCred.getAttributeValue("HostUserName"));
           s_log.fine("got host creds from session and host username  "+m_hostUserName);
        	   m_hostPassword = new String(hostCred.getAttributeValue("HostPassword"));
           s_log.fine("got host creds from session and host password  ");
           }
           else if(hostCred.getCredTypeName().equals("HostSSHCreds"))
           {
        	   m_hostUserName = new String(hostCred.getAttributeValue("USERNAME"));
        	   if(hostCred.getAttributeValue("SSH_PVT_KEY") != null)
        	   {
        		   s_log.fine("private and public keys are not null ");
		           m_pvtKey = new String(hostCred.getAttributeValue("SSH_PVT_KEY"));
		           m_pubKey= new String(hostCred.getAttributeValue("SSH_PUB_KEY"));
        	   }
           }
           else
           {
        	   s_log.warning("host creds are unknown");
           }
           // WLS credentials are read only when host credentials were found; their user name and
           // password feed every script call.
           EMCredentialReference wlsCredRef =
               FmwSwbLoginUtil.getWlsCredsFromSession(servletRequest,targetType,targetName);
           
           if(wlsCredRef instanceof EMCredentialReferenceForCredSet )
           {
         	  ((EMCredentialReferenceForCredSet) wlsCredRef).setTargetName(targetName);
           }
           EMCredential wlsCred = wlsCredRef.getCredential();

           m_wlsUserName = new String(wlsCred.getAttributeValue("UserName"));
           m_wlsPassword = new String(wlsCred.getAttributeValue("password"));
       }
       else
    	   s_log.severe("Hosts creds ref nullw");
    }
    catch(EMCredentialException ce)
    {
      s_log.warning("Credential exception for targetName=" + targetName +
                    " and targetType=" + targetType,ce);
    }
    
  
  }
  
  /**
   * Reads the stream line by line and joins the trimmed lines into one string
   * @param inputStream
   * @return Value of the result
   * @throws IOException
   */
  public static String convertStreamToString(InputStream inputStream) throws IOException 
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        // Never returns null: an empty stream gives an empty string. Trimmed lines are joined with
        // no separator, so lines " ab " and "cd" give "abcd".
        String result = new String();
        String line = null;
        
        try
        {
        while ((line = reader.readLine()) != null)
        	{
        		result = result + line.trim();
        	}
         }
          finally
          {
        	  // The underlying stream is closed even when reading fails.
        	  inputStream.close();
          }
        
          return result;
        }
  
  /**
   * Reads the stream into a list of trimmed lines.
   * @param inputStream
   * @return Value of the result
   * @throws IOException
   */
  public static List<String> locateDumpFiles(InputStream inputStream) throws IOException 
  {
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      // Every line is kept in order and trimmed, blank ones included as empty strings; an empty
      // stream gives an empty list.
      List<String> results = new ArrayList<String>();
      String line = "";
      
      try
      {
      while ((line = reader.readLine()) != null)
      	{
      		results.add(line.trim());
      	}
       }
        finally
        {
      	  inputStream.close();
        }
      
        return results;
      }

  /**
   * Table selection listener: stores the first selected dump and its parameters in the model, then
   * asks ADF to re-render the parameter container so the new fields appear; with no selection the
   * current choice stays.
   */
  public void selectDumpValueChanged(SelectionEvent event) 
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    UIComponent uic = fc.getViewRoot().findComponent(DUMP_TABLE);
    List<DumpInfo> dumps = TableUtilBean.getSelectedRowData(uic);

    if (dumps.isEmpty())
        return;
    setSelectedDump(dumps.get(0));

    setDumpParams(getSelectedDump().getParameters());

    uic = fc.getViewRoot().findComponent(PARAMETER_CONTAINER);

    if (uic != null)
    {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(uic);
    }
  }
  
  
  /**
   * Execute the dump operation
   * @param actionName
   * @param arguments
   * @throws DiagException
   */
  public void executeDump(String actionName, Map<String, String> arguments)
    throws DiagException
  {
	  // Only the value -2 starts a run; any other value returns at once, and every exit after a
	  // run sets the value to 0, so later calls from the progress poll do nothing.
	  ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      if (ph.getValue() == -2L)
      {
        // This is the first time into executeDump - run the dump.

        m_dumpFiles = new ArrayList<DumpFileInfo>();

        List<String> results = null;
        String path = "";
        
        try
        {
          List<String> userActionCommandArgs = new ArrayList<String>();

          // Setup the arguments
          for (String key: arguments.keySet())
          {
            String value = arguments.get(key);

            // Null or empty values are dropped and the rest go as key, value pairs; {a=1, b=""}
            // adds only a and 1.
            if (value != null && !"".equals(value))
            {
              userActionCommandArgs.add(key);
              userActionCommandArgs.add(value);
            }
          }
          Locale locale = NLSUtil.getClientLocale();
          String language =locale.getLanguage();
          String country =locale.getCountry();
          String variant=locale.getVariant();

          if (language == null || "".equals(language))
        	  language = "null";
          if (country == null || "".equals(country))
        	  country = "null";
          if (variant == null || "".equals(variant))
        	  variant = "null";
          
          List<String> commandArgsList = new ArrayList<String>(8);
    	    commandArgsList.add(SCRIPTS_DIR+SWB_JMX_SCRIPT);
    	    commandArgsList.add(EXECUTE_WLS_DUMP);
    	    commandArgsList.add(serverTargetName);
    	    commandArgsList.add(serverTargetType);
    	    commandArgsList.add(getServiceUrl());
    	    commandArgsList.add(language);
    	    commandArgsList.add(country);
    	    commandArgsList.add(variant);
    	    commandArgsList.add(getSslListenPortEnabled());
          commandArgsList.add(m_wlsUserName);
          commandArgsList.add(actionName);
          // Two literal "null" arguments fill the slots between the action name and the user
          // arguments.
          commandArgsList.add("null");
          commandArgsList.add("null");
          commandArgsList.addAll(userActionCommandArgs);
          
          TMClient tmClient;
          TMUserDefinedOperation tmOperation;
          TMOperationInput opInput;
          TMOperationOutput opOutput;
          TMAuthScheme authScheme;
          
          tmClient = TMClientFactory.getTMClient(this.getEmdUrl());
            
          tmOperation = new TMUserDefinedOperation(PERL_BIN,commandArgsList);
          tmOperation.setPluginId(FMWPlugin.getPluginId());
         
          opInput = new TMInputString(m_wlsPassword); 
          opOutput = tmOperation.output();
          opOutput.setSynchronous(true);
          opOutput.setStreamed(true);

          authScheme = hostCredRef.getTMAuthScheme(this.getEmdUrl());

          tmClient.performOperation(tmOperation,authScheme, opInput,opOutput);
          InputStream inpStream = opOutput.getStream();
          // Each output line is kept; on success each one names a dump file.
          results = locateDumpFiles(inpStream);
  
          // An empty output list makes get(0) throw, which the catch below turns into a
          // DiagException.
          String result = results.get(0);
  
          // A first line that is empty or begins with Error or Exception marks failure; all lines
          // are then joined with single spaces for the log.
          if ("".equals(result) || result.startsWith("Error") || result.startsWith("Exception"))
          {
            String error = "";
  
            for (String r: results)
            {
              if (!error.equals(""))
              {
                error += " ";
              }
              error += r;
            }
            
            s_log.warning("executeDump failed: " + error);
            
            // Progress is set to 0 before throwing so the progress handler sees the run as
            // finished.
            ph.setValue(0L);
            
          	throw new DiagException("Operation failed.",null);
          }
          
          // "No dumps" ends the run normally with a message and leaves m_dumpFiles as the empty
          // list created above.
          if ("No dumps".equals(result))
          {
              ph.setCurrentMessage("There are no dump files for this dump.");
            
              ph.setValue(0L);

              return;
          }

          // A second call fetches the path string that is stored with every dump file.
          commandArgsList.clear();
    	    commandArgsList.add(SCRIPTS_DIR+SWB_JMX_SCRIPT);
    	    commandArgsList.add(GET_TEMP_PATH);
    	    commandArgsList.add(serverTargetName);
    	    commandArgsList.add(serverTargetType);
    	    commandArgsList.add(getServiceUrl());
    	    commandArgsList.add(language);
    	    commandArgsList.add(country);
    	    commandArgsList.add(variant);
    	    commandArgsList.add(getSslListenPortEnabled());
          commandArgsList.add(m_wlsUserName);
          
          tmClient = TMClientFactory.getTMClient(this.getEmdUrl());
            
          tmOperation = new TMUserDefinedOperation(PERL_BIN,commandArgsList);
          tmOperation.setPluginId(FMWPlugin.getPluginId());       
          opInput = new TMInputString(m_wlsPassword); 
          opOutput = tmOperation.output();
          opOutput.setSynchronous(true);
          opOutput.setStreamed(true);

          authScheme = hostCredRef.getTMAuthScheme(this.getEmdUrl());

          tmClient.performOperation(tmOperation,authScheme, opInput,opOutput);
          inpStream = opOutput.getStream();
          path = convertStreamToString(inpStream);
        }
        catch (Exception ex)
        {
          s_log.severe("Exception occurred in WlsUserAction.run(): ", ex);
          
          ph.setValue(0L);
          
          // The new DiagException keeps the original exception as its cause.
          throw new DiagException(ex.getLocalizedMessage(),ex);
        }

        // One DumpFileInfo per output line, tagged with the page target rather than the server
        // target.
        for (String result: results)
        {
          m_dumpFiles.add(new DumpFileInfo(result, path, getTargetName(), getTargetType()));
        }

        ph.setValue(0L);

        return;
      }
  }
  
  /**
   * Returns list of dumps
   */
  public List<DumpInfo> getDumps()
  {
    // Null until initializeData has run.
    return m_dumps;
  }

  /**
   * Return the service URL
   */
  public String getServiceUrl()
  {
    // Null until initializeCredentials finds the server target.
    return m_serviceUrl;
  }
  
  /**
   *Return the EMD URL
   */
  public String getEmdUrl()
  {
    return m_emdUrl;
  }
  
  /**
   * Return the Ssl Listen Port Enabled property of the server target
   */
  public String getSslListenPortEnabled()
  {
    return m_sslListenPortEnabled;
  }

  /**
   * Set the selected dump 
   */
  public void setSelectedDump(DumpInfo selectedDump)
  {
    m_selectedDump = selectedDump;
  }

  /**
   *Return the selected Dump
   */
  public DumpInfo getSelectedDump()
  {
    return m_selectedDump;
  }

  /**
   * Set the dump parameters that were passed
   * @param dumpParams
   */
  public void setDumpParams(List<DumpParameterInfo> dumpParams)
  {
    m_dumpParams = dumpParams;
  }
  
  /**
   * Get the dump parameters
   */
  public List<DumpParameterInfo> getDumpParams()
  {
    return m_dumpParams;
  }

  /**
   * Set the dumpExecuted flag
   */
  public void setDumpExecuted(boolean dumpExecuted)
  {
    m_dumpExecuted = dumpExecuted;
  }

  /**
   * Get the dumpExecuted flag
   */
  public boolean isDumpExecuted()
  {
    return m_dumpExecuted;
  }
  
  /**
   * Set the m_dumpFiles
   */
  public void setDumpFiles(List<DumpFileInfo> m_dumpFiles)
  {
    this.m_dumpFiles = m_dumpFiles;
  }

  /**
   * Get the m_dumpFiles
   */
  public List<DumpFileInfo> getDumpFiles()
  {
    return m_dumpFiles;
  }
}
