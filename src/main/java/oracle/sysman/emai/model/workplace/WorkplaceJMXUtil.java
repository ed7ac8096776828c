package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * The Utility class for the Workplace model. It provides the ability to make
 * calls to existing EM JMX APIs.
 *
 */

public class WorkplaceJMXUtil implements WorkplaceEMConstants

{

  /** Logger for this class */

  private static final Logger s_log = Logger.getLogger(WorkplaceJMXUtil.class,
    WorkplaceMsg.class.getName());

  private final static String ADF_CONFIG_MBEAN_QUALIFIER = "oracle.adf.share.config:name=ADFConfig,type=ADFConfig";

  private final static String ADF_CONNECTIONS_MBEAN_QUALIFIER = "oracle.adf.share.connections:name=ADFConnections,type=ADFConnections";

  private final static String J2EE_ASSOCIATION_NAME = "member";

  private final static String J2EE_ASSOCIATION_TYPE = "j2ee_application";

  private final static String J2EE_APP_NAME = "appName";

  private final static String APP_VERSION = "appVersion";

  private final static String PLAN_VERSION = "planVersion";

  private final static String WLS_SERVER_NAME = "ServerNames";

  private static final String ORACLE_WEBCENTER_TYPE = "oracle_webcenter";

  private static final String J2EE_APPLICATION_TYPE = "j2ee_application";

  private static final String CONN_TYPE_BPEL = "BPEL";

  private static final String CONN_TYPE_EXTAPP = "ExtAppConnectionProvider";

  private static final String CONN_TYPE_FILE = "FileSystem";

  private static final String CONN_TYPE_FORUM = "ForumConnectionProvider";

  private static final String CONN_TYPE_JCR = "JCR";

  private static final String CONN_TYPE_MAIL = "MailConnectionProvider";

  private static final String CONN_TYPE_RTC = "RtcConnectionProvider";

  private static final String CONN_TYPE_SES = "SesConnectionProvider";

  private static final String CONN_TYPE_WSRP = "WSRPProducerConnection";

  private static final String CONN_TYPE_COMMUNITY = "WebCenterCommunityEventConnectionProvider";

  private static final String CONN_TYPE_CONFERENCE = "WebCenterConferenceConnectionProvider";

  private static final String CONN_TYPE_PERSONAL = "WebCenterPersonalEventConnectionProvider";

  private static final String CONN_TYPE_WEBPRODUCER = "WebProducerConnection";

  private static final String ATTR_CONNECTION_CHILD_MBEANS = "ConnectionChildMBeans";

  private static final String WLS_SERVER_TAG = ",Location=";

  private static final String WAS_SERVER_TAG = ",process=";
  private static final String WEBCENTER_PLATFORM_PROPERTY = "serverType";
  private static final String WEBSPHERE = "websphere";
  private static final String WEBLOGIC = "weblogic";

  /**
   * Handles Exceptions. Wrap the given Exception into a EMSystemException and
   * throw it.
   *
   * @param exception
   *          Exception to wrap into EMSYstemException
   * @param msgKey
   *          Message Key to be used to find Resource Bundle to format the
   *          message for the EMSystemException. If null, default message key
   *          'MBEAN_SERVER_CONNECTION_GENERIC_ERROR' is used and the message
   *          args are ignored.
   * @param msgArgs
   *          Message Args to use while formatting the message for the
   *          EMSystemException.
   */
  static void handleMBeanException(Exception exception, String msgKey,
    Object[] msgArgs)
  {
    // A null key forces the generic message. Its arguments are dropped, because arguments meant
    // for another key may not fit its placeholders.
    if (msgKey == null)
    {
      // Use a default error key and clear the argument
      msgKey = "MBEAN_SERVER_CONNECTION_GENERIC_ERROR";
      msgArgs = null;
    }

    LocalizedMessage lMsg = null;
    if (msgArgs == null)
    {
      lMsg = new LocalizedMessage(
        WorkplaceMsg.class.getName(), msgKey);
    }
    else
    {
      lMsg = new LocalizedMessage(
        WorkplaceMsg.class.getName(), msgKey, msgArgs);
    }
    // The original exception is kept as the cause so its stack trace stays reachable. This method
    // never returns normally.
    EMSystemException emExc = new EMSystemException(MessageType.ERROR, lMsg,
      null, exception);
    throw emExc;
  }

  public static void handleMBeanException(Exception e)
  {
    handleMBeanException(e, "MBEAN_SERVER_CONNECTION_GENERIC_ERROR", null);
  }

  /**
   * A generic routine that returns a given adf Config Child MBean, creating it
   * if it does not exist yet.
   *
   * @param mbsc
   *          The MBeanServerConnection corresponding to the Agent that manages
   *          the WebLogic Server instance for which the resources will be
   *          configured.
   *
   * @param configMBeanClassName
   *          The name of the Configuration MBean Class. This is used to create
   *          the MBean, on the target server.
   *
   * @param childConfigMBeanType
   *          A substring used to identify Child Config MBean of interest
   *
   * @return The Configuration MBean
   *
   * @throws IOException
   * @throws JMException
   */
  static ObjectName getOrCreateADFConfigChildMBean(MBeanServerConnection mbsc,
    String configMBeanClassName,
    String childConfigMBeanType,
    String targetName,
    String targetType) throws JMException, IOException
  {
    ObjectName adfConfigChildON = getADFConfigChildMBean(mbsc,
      configMBeanClassName,
      childConfigMBeanType, targetName, targetType);
    // A child is created only when the lookup finds none. Creation goes through the parent's
    // "createConfig" operation, with the class name as its single String argument.
    if (adfConfigChildON == null)
    {
      ObjectName adfObjName = buildADFConfigMBeanName(mbsc, targetName, targetType);
     
      adfConfigChildON = (ObjectName) mbsc.invoke(
        adfObjName, "createConfig",
        new Object[]
        { configMBeanClassName }, new String[]
        { String.class.getName() });
    }
    return adfConfigChildON;
  }
  
  
  /**
     * A generic routine that creates a given adf Config Child MBean. 
     * @param mbsc The MBeanServerConnection corresponding to the Agent that
     * manages the WebLogic Server instance for which the resources will be configured.
     * 
     * @param configMBeanClassName The name of the Configuration MBean Class. This is used to create the MBean, on the target server.
     * 
     * @param childConfigMBeanType A substring used to identify Child Config MBean of interest
     * 
     * @param targetName    Identified for EM target
     * 
     * @param targetType    Identified for EM target
     * 
     * @return The Configuration MBean
     * 
     * @throws IOException 
     * @throws JMException 
     */
    static ObjectName createADFConfigChildMBean(
      MBeanServerConnection mbsc, String configMBeanClassName,
      String childConfigMBeanType, String targetName, String targetType)
        throws JMException, IOException 
    {
      // Unlike getOrCreateADFConfigChildMBean, this always invokes "createConfig" without checking
      // for an existing child.
      ObjectName adfObjName = buildADFConfigMBeanName(mbsc, targetName, targetType);
      ObjectName adfConfigChildON = (ObjectName)mbsc.invoke(
                       adfObjName,
                       "createConfig",
                       new Object[] {configMBeanClassName},
                       new String[] { String.class.getName()});
      return adfConfigChildON;
    }

  /**
   * A generic routine that returns the MBean with given adf Config Child MBean.
   * JMX failures are wrapped into an EMSystemException.
   *
   * @param mbsc
   *          The MBeanServerConnection corresponding to the Agent that manages
   *          the WebLogic Server instance for which the resources will be
   *          configured.

   * @param configMBeanClassName
   *          The name of the Configuration MBean Class.
   * @param childConfigMBeanType
   *          A substring used to identify Child Config MBean of interest
   *
   * @return The Configuration MBean, or null if none matches
   */
  static ObjectName getADFConfigChildMBean(MBeanServerConnection mbsc,
    String configMBeanClassName,
    String childConfigMBeanType,
    String targetName,
    String targetType)
  {

    final String METHOD_NAME = "getADFConfigChildMBean";

    if (s_log.isFineEnabled())
    {
      s_log.fine("getADFConfigChildMBean: Going to find ADFConfig Child " +
        "MBean for config type: ." + childConfigMBeanType);
    }
    // get resource, if any
    try
    {
      // Get the ADF Config MBean
      ObjectName adfObjName = buildADFConfigMBeanName(mbsc, targetName, targetType);
      if (adfObjName == null)
      {
        return null;
      }
      // The name from buildADFConfigMBeanName is turned back into a pattern and queried again. The
      // first returned name is then used to read the children.
      ObjectName adfMBeanNamePattern = new ObjectName(adfObjName.toString() + ",*");
      Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern,
        null);
      Iterator itr = adfMBeanNames.iterator();
      ObjectName adfMBeanName = (ObjectName) itr.next();
      ObjectName childADFConfigObjName = null;

      // Look through the config children for one matching the requested type
      ObjectName[] childMBeans = (ObjectName[]) mbsc.getAttribute(adfMBeanName,
        "ConfigChildMBeans");
      childADFConfigObjName = narrowToADFConfigChild(childMBeans,
        childConfigMBeanType);
      if (s_log.isFineEnabled())
      {
        if (childADFConfigObjName == null)
        {
          s_log.fine("getADFConfigChildMBean: Could not find ADFConfigType " +
            "for ADFConfig of type " + childConfigMBeanType);
          // This returns the same null as the final return. It sits inside the logging check, so
          // the result does not depend on the log level.
          return childADFConfigObjName;
        }
        else
        {
          s_log.fine("getADFConfigChildMBean: Found ADFConfigType of type: " +
            childConfigMBeanType);
        }
      }
      return childADFConfigObjName;
    }
    // Distribute the real cause out to the catch blocks
    catch (JMException e)
    {
      // handleMBeanException always throws, so the return null below is reached only to satisfy
      // the compiler.
      handleMBeanException(e);
    }
    catch (IOException e)
    {
      handleMBeanException(e);
    }
    return null;
  }
  
  protected static ObjectName buildADFConnectionsMBeanName(
      MBeanServerConnection mbsc, String targetName, String targetType)
      throws JMException
    {
      String name = ADF_CONNECTIONS_MBEAN_QUALIFIER;

      ObjectName adfMBeanName = null;
      name = ADF_CONNECTIONS_MBEAN_QUALIFIER +
          appendLocationAttr(targetName, targetType);

      try {
        // As with the config MBean, the ",*" pattern matches names carrying extra keys. Only the
        // first match is kept, and an empty result ends up as null.
        ObjectName adfMBeanNamePattern = new ObjectName(name + ",*");

        Set<ObjectName> adfMBeanNames =
          mbsc.queryNames(adfMBeanNamePattern, null);
        Iterator itr = adfMBeanNames.iterator();
        adfMBeanName = (ObjectName) itr.next();
      } catch (Exception ex) {

        s_log.warning(
          "WebCenter : Did not find ADF Connection MBeans. Application is categorized as non-WebCenter application.");
      }

      return adfMBeanName;
    }
  
  protected static ObjectName buildADFConfigMBeanName(
    MBeanServerConnection mbsc, String targetName, String targetType)
    throws JMException
  {
    String name = ADF_CONFIG_MBEAN_QUALIFIER;
    
    ObjectName adfMBeanName = null;
    // The location suffix comes from target properties, so the lookup is scoped to one server and
    // application. An example is ",Location=srv1,Application=app,ApplicationVersion=1.0#2".
    name = ADF_CONFIG_MBEAN_QUALIFIER+appendLocationAttr(targetName, targetType);
    
    try {
      // The trailing ",*" makes this a property-list pattern, so MBeans that carry extra key
      // properties beyond the built name still match.
      ObjectName adfMBeanNamePattern = new ObjectName(name + ",*");

      Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);
      Iterator itr = adfMBeanNames.iterator();
      // Only the first match is used. An empty result makes next() throw, which is caught below
      // and leaves the result null, so callers must handle a null name.
      adfMBeanName = (ObjectName) itr.next();
    } catch (Exception ex) {

      // A missing ADF Config MBean is logged and reported as null rather than thrown. Callers use
      // this to treat the application as non-WebCenter.
      s_log.warning(
        "WebCenter : Did not find ADF Config MBeans. Application is categorized as non-WebCenter application.");
    }    
    
    return adfMBeanName;

  }
  
  protected static ObjectName narrowToADFConfigChild(
    ObjectName[] childMBeans,
    String configChildType)
  {
    // A null attribute value means there are no children, and it gives the same result as finding
    // no match.
    if (childMBeans == null)
    {
      return null;
    }
    ObjectName adfConfigConfigON = null;
    for (ObjectName childMBean : childMBeans)
    {
      String name = childMBean.getCanonicalName();
      // This is a substring match on the canonical name, so a short type string can match several
      // children. Array order decides which one wins.
      if (name.contains(configChildType))
      {
        adfConfigConfigON = childMBean;
        break;
      }
    }
    return adfConfigConfigON;
  }

  /**
   * Generic routine to push a message to Faces
   *
   * @param facesSeverity
   *          Severity Code
   * @param conciseErrMsg
   *          Message Summary
   * @param detailErrMsg
   *          Message details
   */
  public static void pushFacesMessage(
    FacesMessage.Severity facesSeverity,
    String conciseErrMsg,
    String detailErrMsg)
  {
    FacesMessage fmsg = new FacesMessage(
      facesSeverity,
      conciseErrMsg,
      detailErrMsg);

    // This needs an active FacesContext. A null client id makes the message global rather than
    // bound to a component.
    FacesContext.getCurrentInstance().addMessage(null, fmsg);
  }
  

  /**
   * Generic routine that handles the Error Popup. It translates the required
   * data and calls the ErrorPopup.
   *
   * @param resourceBundleClassName
   *          ResourceBundle Class Name to be used to get message used in Error
   *          Popups
   * @param popupTitleKey
   *          Message Key to be used for Popup Title
   * @param conciseErrMsgKey
   *          Message Key to be used for concise error message
   * @param detailErrMsgKey
   *          Message Key to be used for detailed error message. If null, no
   *          details is shown
   * @param conciseErrMsg
   *          Concise message to show if conciseErrMsgKey is null
   * @param detailErrMsg
   *          Detailed message to show if detailErrMsgKey is null and detailed
   *          message needs to be shown
   * @param e
   *          Exception that caused error. This is used by the Error Popup to
   *          set additional stack / root cause details, if applicable
   *
   */
  public static void launchErrorPopup(String resourceBundleClassName,
    String popupTitleKey,
    String conciseErrMsgKey,
    String detailErrMsgKey,
    String conciseErrMsg,
    String detailErrMsg,
    Exception e, String target, String type)
  {
    if (resourceBundleClassName == null)
    {
      resourceBundleClassName = WorkplaceMsg.class.getName();
    }

    if (popupTitleKey == null)
    {
      popupTitleKey = "MBEAN_SERVER_CONNECTION_ERROR_TITLE";
    }

    // First Create the Error Popup
    ErrorPopupData errPopup = new ErrorPopupData(
      resourceBundleClassName,
      popupTitleKey,
      conciseErrMsgKey,
      detailErrMsgKey,
      e,
      NLSUtil.getClientLocale());


    // The literal message is used only when no key is given. A key always takes precedence over
    // the matching text.
    if (conciseErrMsgKey == null && conciseErrMsg != null)
    {
      errPopup.setEmErrorConciseMsg(conciseErrMsg);
    }

    if (detailErrMsgKey == null && detailErrMsg != null)
    {
      errPopup.setEmErrorDetailMsg(detailErrMsg);
    }
    
    // The error popup is tied to the farm that owns the target only when a non-blank farm ID is
    // found. Otherwise it keeps its default target context.
    String farmTargetName = EMASConnectionHandler.getFarmID(target,type);
    String farmTargetType = "oracle_ias_farm";
    
    if(farmTargetName != null && farmTargetName.trim().length() > 0)
    {
      errPopup.setTargetName(farmTargetName);
      errPopup.setTargetType(farmTargetType);
    }

    // Now use this to show the error
    ErrorPopupUtil.showErrorPopup(errPopup);
  }
  
  public static String getTranslatedMessage(String messageKey)
  {
    return getTranslatedMessage(null, messageKey, null, null);
  }

  public static String getTranslatedMessage(String resourceBundleClassName,
    String messageKey,
    Object[] args,
    Locale locale)
  {
    String retVal = "";
    // A null or empty key yields "" without touching any bundle.
    if ((messageKey == null) || (messageKey.length() < 1))
    {
      return retVal;
    }

    if (resourceBundleClassName == null)
    {
      resourceBundleClassName = WorkplaceMsg.class.getName();
    }

    if (locale == null)
    {
      locale = NLSUtil.getClientLocale();
    }

    try
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(
        resourceBundleClassName, locale);

      retVal = resourceBundle.getString(messageKey);
      // MessageFormat is applied only when arguments are given. Bundle text without arguments is
      // returned as is, so quote characters in it are not processed.
      if (args != null)
      {
        retVal = MessageFormat.format(retVal, args);
      }
    }
    catch (Exception e)
    {
      // Any failure, such as a missing bundle, a missing key or bad format arguments, falls back
      // to showing the raw key instead of throwing.
      retVal = messageKey;
    }

    return retVal;

  }
  /**
   * This method will check if the application selected at Instance Home Page is
   * WebCenter or not
   *
   * @return boolean
   */
  public static boolean isWebCenterApp(MBeanServerConnection mbsc, String targetName, String targetType)
  {
    ObjectName[] childMBeans = null;
    try
    {
      ObjectName adfObjName = WorkplaceJMXUtil.buildADFConfigMBeanName(
        mbsc, targetName, targetType);
      // Any failure reading the attribute, including a null config name, is reported as "not
      // WebCenter". A non-null child array, even an empty one, counts as WebCenter.
      childMBeans = (ObjectName[]) mbsc.getAttribute(adfObjName,
        "ConfigChildMBeans");

    }
    catch (Exception ex)
    {
      return false;
    }
    if (childMBeans != null)
    {
      return true;
    }

    return false;

  }
  
  /**
   * This method will check if the J2EE application exposes WebCenter ADF
   * Config or ADF Connections MBeans
   *
   * @return boolean
   */
  public static boolean isWebCenterJ2EEApp(String targetName, String targetType)
  {
    // The connection comes from the per-request MAS connection rather than from the caller, so
    // this only works inside a request that has one.
    MBeanServerConnection mbsc =
      PerRequestMASConnection.getInstance().getMasConn();    
    ObjectName adfConfigObjName = null;
    ObjectName adfConnectionObjName = null;
    
    try
    {      
      adfConfigObjName = WorkplaceJMXUtil.buildADFConfigMBeanName(
        mbsc, targetName, targetType); 
    }
    catch (Exception ex)
    {
      s_log.fine("J2EE MENU REGISTRATION: The J2EE Application does not contain WebCenter ADF Config MBean");
    }
    try
    {
      adfConnectionObjName = WorkplaceJMXUtil.buildADFConnectionsMBeanName(
                mbsc, targetName, targetType);
    }
    catch (Exception ex)
    {
      s_log.fine("J2EE MENU REGISTRATION: The J2EE Application does not contain WebCenter ADF Connection MBean");
    }
    // Either MBean on its own is enough to classify the application as WebCenter.
    if (adfConfigObjName == null && adfConnectionObjName == null)
    {
      return false;
    } else {
      return true;
    }   
  } 
  
  public static String appendLocationAndApplicationAttr(String targetName,
    String targetType)
    {
      String mbeanObjName = null;

      String appName = null;

      String appVersion = null;
      
      String planVersion = null;

      String serverName = null;
      
      String platformType = null;

      // Lookup failures are swallowed. Any value not yet read stays null and appears as the text
      // "null" in the built name.
      try
      {
        TargetManager targetManager = TargetManager.getInstance();
        TargetInstance targetInstance = targetManager.getTargetInstance(
          targetName, targetType);
        appName = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
        serverName = targetInstance.getProperty(WLS_SERVER_NAME);
        appVersion = targetInstance.getProperty(APP_VERSION);
        planVersion = targetInstance.getProperty(PLAN_VERSION);
        platformType = targetInstance.getProperty(WEBCENTER_PLATFORM_PROPERTY);
        platformType = WEBLOGIC;

      }
      catch (Exception e)
      {
        // Ignore the exception and build the name from whatever data was
        // obtained.
      }
      String serverTag = WLS_SERVER_TAG;
      // This is the base form with no version. The branches below replace it with the version and
      // plan forms.
      mbeanObjName = serverTag +  serverName +
      ",Application=" + appName;
      if(appVersion != null)
      {
        // This variant adds an ApplicationName key next to Application, which appendLocationAttr
        // does not add.
        mbeanObjName = serverTag +  serverName +
        ",ApplicationName=" + appName + ",Application=" + appName  + 
        ",ApplicationVersion=" + appVersion;
        
        if(planVersion != null)
        {
          // The plan version is joined to the application version with "#" inside one key. For
          // example, version 1.0 with plan 2 gives "ApplicationVersion=1.0#2".
          mbeanObjName = serverTag +  serverName +
          ",ApplicationName=" + appName + ",Application=" + appName + 
          ",ApplicationVersion=" + appVersion + "#" + planVersion;
        }
      }
      else {
        // Without a version, ApplicationName and Application both carry the simple application
        // name.
        mbeanObjName = serverTag +  serverName + ",ApplicationName="+ appName +
          ",Application=" + appName;
      }
      return mbeanObjName;
    }
  
  public static String appendLocationAttr(String targetName,
        String targetType)
        {
          String mbeanObjName = null;
    
          String appName = null;
    
          String appVersion = null;
          
          String planVersion = null;
    
          String serverName = null;
          
          String platformType = null;
    
          try
          {
            TargetManager targetManager = TargetManager.getInstance();
            TargetInstance targetInstance = targetManager.getTargetInstance(
              targetName, targetType);
            appName = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
            serverName = targetInstance.getProperty(WLS_SERVER_NAME);
            appVersion = targetInstance.getProperty(APP_VERSION);
            planVersion = targetInstance.getProperty(PLAN_VERSION);
            platformType = targetInstance.getProperty(WEBCENTER_PLATFORM_PROPERTY);
          }
          catch (Exception e)
          {
            // Ignore the exception and build the name from whatever data was
            // obtained.
          }
          // Only an explicit "weblogic" platform property selects the ",Location=" key. A missing
          // property, a failed lookup or any other value falls back to the ",process=" key.
          String serverTag =(WEBLOGIC.equals(platformType))? WLS_SERVER_TAG : WAS_SERVER_TAG;
          mbeanObjName = serverTag +  serverName +
          ",Application=" + appName;
          // The plan version is used only when an application version exists. A plan version on
          // its own is ignored.
          if(appVersion != null)
          {
            mbeanObjName = serverTag +  serverName +
            ",Application=" + appName + 
            ",ApplicationVersion=" + appVersion;
            
            if(planVersion != null)
            {
              mbeanObjName = serverTag +  serverName +
              ",Application=" + appName + 
              ",ApplicationVersion=" + appVersion + "#" + planVersion;
            }
          }
          return mbeanObjName;
        }
}
