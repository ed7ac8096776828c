package oracle.sysman.emas.model.javaeeprov.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.javaeeprov.DeployedApplicationsModel;
import oracle.sysman.emas.model.javaeeprov.TargetInfo;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;

/**
 * This class is a place holder for common utility methods.
 * 
 */
public class JavaEEDPUtil
{
  public static final String IS_EMGC_APP = "isEMGCApp";
  public static final String IS_ORCL_INTERNAL = "isOracleInternal";
  private static final String OH_VERSION_QUERY = "select property_value from mgmt$target_properties where target_name=? and target_type='weblogic_domain' and property_name='orcl_gtp_target_version'";

  public static Set<String> getInternalApps(List<Map<String, Object>> emIntgApps)
  {
    Set<String> internalApps = new HashSet<String>();

    if (emIntgApps == null)
    {
      return internalApps;
    }

    for (Iterator<Map<String, Object>> itr = emIntgApps.iterator(); itr.hasNext();)
    {
      Map<String, Object> emIntgMap = itr.next();

      String application = (String) emIntgMap.get(APPLICATION_METRIC_COL);
      String name = (String) emIntgMap.get(NAME_METRIC_COL);
      String key = (String) emIntgMap.get(KEY_METRIC_COL);
      String value = (String) emIntgMap.get(VALUE_METRIC_COL);

      if (!application.isEmpty() && !name.isEmpty() && !key.isEmpty() && !value.isEmpty())
      {
        // Append application name if key=IS_ORCL_INTERNAL || IS_EMGC_APP and value =
        // "true"
        if ((key.equals(IS_ORCL_INTERNAL) || key.equals(IS_EMGC_APP)) && value.equals("true"))
        {
          internalApps.add(application);
        }
      }

    }
    return internalApps;
  }

  
  public static final String METRIC_APPLICATION_TGTS = "ApplicationTgts";
  public static final String NAME_METRIC_COL = "Name";
  public static final String TARGETS_METRIC_COL = "Targets";
  public static final String TYPE_METRIC_COL = "Type";
  public static final String ROWID_METRIC_COL = "RowID";
  public static final String APPLICATION_METRIC_COL = "Application";
  public static final String KEY_METRIC_COL = "Key";
  public static final String VALUE_METRIC_COL = "Value";

  private static final String KEY_APPLICATION_TGTS[] = { NAME_METRIC_COL };
  private static final String[] STR_METRIC_COLUMNS_APPLICATION_TGTS = { NAME_METRIC_COL,
      TARGETS_METRIC_COL, TYPE_METRIC_COL };
  private static final String[] EMPTY_METRIC_COLUMNS = {};

  public static List<Map<String, Object>> getApplicationTgtsMetrics(String serverTargetName)
  {
    EMASObject emasObj = new EMASObject();
    emasObj.setTargetName(serverTargetName);
    emasObj.setTargetType("weblogic_j2eeserver");

    return MetricUtil.getMetrics(emasObj, METRIC_APPLICATION_TGTS, EMPTY_METRIC_COLUMNS,
        STR_METRIC_COLUMNS_APPLICATION_TGTS, KEY_APPLICATION_TGTS, EMPTY_METRIC_COLUMNS,
        MetricUtil.Duration.REALTIME);
  }

  public static final String METRIC_EM_INTG_APPS = "EMIntegrationApps";

  // Key columns of the EMIntegrationApps metric.
  private static final String[] KEY_EM_INTG_APPS = { ROWID_METRIC_COL, APPLICATION_METRIC_COL };
  private static final String[] STR_METRIC_COLUMNS_EM_INTG_APPS = { NAME_METRIC_COL,
      KEY_METRIC_COL, VALUE_METRIC_COL };

  // Matches each "com.bea:Name=<server>," entry in a targets string.
  private static final String COM_BEA_TARGET_PATTERN = "com.bea:Name=.*?,";

  public static List<Map<String, Object>> getEMIntegrationApps(String domainTargetName)
  {
    EMASObject emasObj = new EMASObject();
    emasObj.setTargetName(domainTargetName);
    emasObj.setTargetType("weblogic_domain");

    return MetricUtil.getMetrics(emasObj, METRIC_EM_INTG_APPS, EMPTY_METRIC_COLUMNS,
        STR_METRIC_COLUMNS_EM_INTG_APPS, KEY_EM_INTG_APPS, EMPTY_METRIC_COLUMNS,
        MetricUtil.Duration.REALTIME);
  }

  public static String getListAsString(List<String> list)
  {
    if (list == null)
    {
      return "";
    }
    boolean comma = false;

    StringBuilder strBuilder = new StringBuilder();

    for (Iterator<String> itr = list.iterator(); itr.hasNext();)
    {
      String str = itr.next();
      if (comma)
      {
        strBuilder.append(",  ");
      }
      strBuilder.append(str);
      comma = true;
    }

    return strBuilder.toString();
  }

  public static String getNonNullValue(String str)
  {
    if (str == null || str.trim().length() == 0)
    {
      return "n/a";
    }

    return str;
  }

  public static String removeBrackets(String str)
  {
    if (str == null)
    {
      return str;
    }

    // If there is a '(' , then remove the last one and any following characters
    int index = str.lastIndexOf('(');
    if (index != -1)
    {
      return str.substring(0, index);
    }
    else
    {
      return str;
    }
  }

  public static int parseInt(String str)
  {
    try
    {
      return Integer.parseInt(str);
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  public static String object2String(Object obj)
  {

    String out = null;
    if (obj != null)
    {
      try
      {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        
        out = encodeWithCompatibleJDK(baos.toByteArray());

      }
      catch (IOException e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return out;
  }

  public static Object string2Object(String str)
  {
    Object out = null;
    if (str != null)
    {
      try
      {
        ByteArrayInputStream bios = new ByteArrayInputStream(decodeWithCompatibleJDK(str));
        ObjectInputStream ois = new ObjectInputStream(bios);
        out = ois.readObject();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return null;
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return out;
  }

  /**
   * Method to get Application file name from a component
   * 
   * @param component
   * @return application file name
   */
  public static String getFileName(Component component)
  {
    String fileName = null;
    try
    {
      FileSet filesList = component.getFileSet();
      FileEntry fileEntry = null;
      if (filesList != null)
      {
        fileEntry = filesList.getMainFileEntry();
      }

      if (fileEntry == null)
      {
        // This is a bundle. Bundles may not have mainfile.
        Iterable<FileEntry> iterable = filesList.getFileEntries();
        if (iterable != null)
        {
          for (Iterator<FileEntry> itr = iterable.iterator(); itr.hasNext();)
          {
            // pick the first entry.
            fileEntry = itr.next();
            break;
          }
        }
      }
      if (fileEntry != null)
      {
        fileName = fileEntry.getFileName();
      }
    }
    catch (Exception e)
    {
    }
    return fileName;
  }

  /**
   * Get the serverName(s) from componentTargets. The componentTargets string can be
   * "com.bea:Name=AdminServer,Location=AdminServer,Type=AppDeploymentRuntime,Application=JwhoisSvc#1.0,ApplicationRuntime=null,name=JwhoisSvc#1.0"
   * "or com.bea:Name=MS2,Location=MS2,Type=AppDeploymentRuntime,Application=sequential#3.0,ApplicationRuntime=null,com.bea:Name=MS1,Location=MS1,Type=AppDeploymentRuntime,Application=sequential#3.0,ApplicationRuntime=null,name=sequential#3.0"
   * . Names will be AdminServer for first case, and MS1 and MS2 for second case.
   * 
   * @param targets
   * @return list of server names
   */
  public static List<String> getServerNameFromTargets(String targets)
  {
    List<String> targetList = new ArrayList<String>();

    if (targets == null)
    {
      return targetList;
    }
    Pattern pattern = Pattern.compile(COM_BEA_TARGET_PATTERN);
    Matcher matcher = pattern.matcher(targets);

    List<String> names = new ArrayList<String>();

    while (matcher.find())
    {
      names.add(matcher.group());
    }

    for (Iterator<String> itr = names.iterator(); itr.hasNext();)
    {

      String name = itr.next();

      // identify the start index
      int startIndex = name.indexOf('=');

      // identify the end index
      int endIndex = name.lastIndexOf(',');

      // get the target name
      if (startIndex != -1 && endIndex != -1 && endIndex > (startIndex + 1))
      {
        String target = name.substring(startIndex + 1, endIndex);
        targetList.add(target);
      }
    }

    return targetList;
  }

  /**
   * Method to split the runtime app name into simple name and version. The runtime appname
   * is of format appName#v1
   * 
   * @param appName
   * @return Array containing the appName and version.
   */
  public static String[] splitRuntimeAppNameIntoSimpleAndVersion(String appName)
  {
    String[] simpleNameVersion = new String[2];

    if (appName == null)
    {
      return simpleNameVersion;
    }

    int startIndex = appName.indexOf('#');
    if (startIndex != -1)
    {
      // split into name and version
      simpleNameVersion[0] = appName.substring(0, startIndex);
      simpleNameVersion[1] = appName.substring(startIndex + 1);
    }
    else
    {
      simpleNameVersion[0] = appName;
    }

    return simpleNameVersion;
  }

  /**
   * Method to split the application name that is shown to the user into simple name and
   * version. The appName is of format
   * flush-infra_infra_PartitionApp_18(PartitionApp,18)
   * 
   * @param appName
   * @return Array containing the appName and version.
   */
  public static String[] splitDisplayAppNameIntoSimpleAndVersion(String appName)
  {
    String[] simpleNameVersion = new String[2];

    if (appName == null)
    {
      return simpleNameVersion;
    }

    int startIndex = appName.lastIndexOf('(');
    if (startIndex != -1)
    {
      /* Get the simple app name */
      simpleNameVersion[0] = appName.substring(0, startIndex);

      /* get the app version */
      int endIndex = appName.lastIndexOf(')');
      if (endIndex != -1)
      {
        String simpleApp = appName.substring(startIndex + 1, endIndex);
        if (simpleApp != null)
        {
          simpleNameVersion[1] = simpleApp.trim();
        }
      }
    }
    else
    {
      simpleNameVersion[0] = appName;
    }

    return simpleNameVersion;
  }

  /**
   * Method to convert a comma separated string to a list.
   * 
   * @param str
   * @return list of strings.
   */
  public static List convertCommaSeparatedToList(String str)
  {

    List<String> list = new ArrayList();
    if (str == null)
    {
      return list;
    }

    return Arrays.asList(str.split(","));
  }

  /**
   * API to replace the substring "pattern" with "replacument" String.
   * 
   * @param str
   * @param pattern
   * @param replacementStr
   * @return String
   */
  public static String replaceString(String str, String pattern, String replacementStr)
  {

    if (str == null)
    {
      return null;
    }

    StringBuilder builder = new StringBuilder();

    // No replacement String passed in.
    if (replacementStr == null || pattern == null)
    {
      return builder.toString();
    }

    int startIndex = str.indexOf(pattern);

    if (startIndex != -1)
    {
      builder.append(str.substring(0, startIndex));

      builder.append(replacementStr);

      // Append rest of the string.
      String suffix = str.substring(startIndex + pattern.length());
      if (suffix != null && !suffix.isEmpty())
      {
        builder.append(suffix);
      }
    }
    else
    {
      builder.append(str);
    }

    return builder.toString();

  }

  /**
   * Replace the ${WLS_HOME} placeholder with wlsHome and every ${FILE_SEP} placeholder
   * with the given file separator.
   * 
   * @param destnDir
   * @param wlsHome
   * @param fileSeparator
   * @return the path with all placeholders replaced
   */
  public static String replaceWLSHome(String destnDir, String wlsHome, String fileSeparator)
  {
    String wlsHomeReplaced = replaceString(destnDir, "${WLS_HOME}", wlsHome);

    // Replace the file separator placeholders by the given file separator.

    String newStr = replaceString(wlsHomeReplaced, "${FILE_SEP}",
        fileSeparator);

    // replace
    while (newStr.indexOf("${FILE_SEP}") != -1)
    {
      newStr = replaceString(newStr, "${FILE_SEP}", fileSeparator);
    }

    return newStr;
  }

  /**
   * Method to get the exception message string from the passed in exception.
   * 
   * @param e
   * @return the error string.
   */
  public static String getExceptionMessage(Exception e)
  {
    if (e == null)
    {
      return "";
    }

    if (e instanceof MBeanException)
    {
      MBeanException mex = (MBeanException) e;
      return mex.getTargetException().getMessage();
    }

    if (e.getCause() != null)
    {
      if (e.getCause() instanceof MBeanException)
      {
        MBeanException mex = (MBeanException) e.getCause();
        return mex.getTargetException().getMessage();
      }
      return e.getCause().getLocalizedMessage();
    }

    if (e.getLocalizedMessage() != null)
    {
      return e.getLocalizedMessage();
    }

    return e.getMessage();
  }

  /**
   * Method to check if domainTarget has active config lock.
   * 
   * @param domainTargetName
   * @return true ot false.
   */
  public static boolean hasActiveConfigLock(String domainTargetName)
  {
    // get all the required metrics from the target
    EMASObject emasObj = new EMASObject();
    emasObj.setTargetName(domainTargetName);
    emasObj.setTargetType("weblogic_domain");

    String metricName = "DomainLockInfo";
    String[] columnNames = new String[] { "CurrentEditor", "CurrentEditorExpired"};

    String[] emptyArray = new String[0];

    List<Map<String, Object>> metricValues = MetricUtil.getMetrics(emasObj, metricName,
        emptyArray, columnNames, emptyArray, emptyArray, MetricUtil.Duration.REALTIME);

    // If metric errors out or metric does not exists
    // return false
    if (metricValues == null || metricValues.size() <= 0)
    {
      return false;
    }

    Map<String, Object> metricRow = metricValues.get(0);

    String currentEditor = (String) metricRow.get("CurrentEditor");

    String currentEditorExpired = (String) metricRow.get("CurrentEditorExpired");

    if(currentEditor == null || currentEditor.trim().length() == 0)
    {
      return false;
    }

    // if editor expired, then return false.
    if(Boolean.valueOf(currentEditorExpired))
    {
      return false;
    }

    return true;

  }

  /*
   * Returns metrics from backend in the following format:
   * Name1:PartitionName1:Type1,Name2:PartitionName2:Type2,...
   * Name:PartitionName:Type will represent a single row in the metric result
   */
  public static String getPartitionMetrics(String domainTargetName)
  {
    StringBuilder metrics = new StringBuilder();

    // get all the required metrics from the target
    EMASObject emasObj = new EMASObject();
    emasObj.setTargetName(domainTargetName);
    emasObj.setTargetType("weblogic_domain");

    String metricName = "DeploymentTargets";
    String[] columnNames = new String[] { "Name", "PartitionName", "Type"};

    String[] emptyArray = new String[0];

    List<Map<String, Object>> metricValues = MetricUtil.getMetrics(emasObj, metricName,
        emptyArray, columnNames, emptyArray, emptyArray, MetricUtil.Duration.REALTIME);

    // If metric errors out or metric does not exists
    // return empty string
    if (metricValues == null || metricValues.size() <= 0)
    {
      return metrics.toString();
    }

    for (Iterator itr = metricValues.iterator(); itr.hasNext(); )
    {
      Map<String, Object> metricRow = (Map<String, Object>) itr.next();

      String name = (String) metricRow.get("Name");
      String partitionName = (String) metricRow.get("PartitionName");
      String type = (String) metricRow.get("Type");
      if(metrics.length() > 0)
      {
        metrics.append(",");
      }
      metrics.append(name).append(":").append(partitionName).append(":").append(type);
    }

    return metrics.toString();
  }

  /**
   * Given a credentials reference get the corresponding display string
   * @param ref
   * @param rb
   * @return
   * @throws Exception
   */
  public static String getCredesDisplayName(EMCredentialReference ref, ResourceBundle rb) throws Exception
  {
    if (ref == null)
    {
      return rb.getString("CREDENTIALS_NOT_SET");
    }

    EMCredentialReference.CredReferenceType refType = ref.getCredReferenceType();
    EMCredential cred = ref.getCredential();

    if (refType == null || cred == null)
    {
      return rb.getString("CREDENTIALS_NOT_SET");
    }

    String credTypeStrTemp = null;
    if (refType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      credTypeStrTemp = rb.getString("PREFERRED_CRED_DETAIL");
    }
    else if (refType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {
      credTypeStrTemp = rb.getString("NAMED_CRED_DETAIL");
    }
    else if (refType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      credTypeStrTemp = rb.getString("NAMED_CRED_DETAIL");
    }

    String name = null;
    if (ref instanceof EMCredentialReferenceForCredName)
    {
      name = ((EMCredentialReferenceForCredName) ref).getCredName();
    }
    else if (ref instanceof EMCredentialReferenceForNewCred)
    {
      name = ((EMCredentialReferenceForNewCred) ref).getCredentialInfo().getCredName();
    }

    String user = cred.getTargetUsername();

    if (credTypeStrTemp != null)
    {
      return MessageFormat.format(credTypeStrTemp, new String[]
      { name, user });
    }

    return user;
  }

  public static EMCredentialReference getCredentailRefFromCredGuid(String credGuid)
  {
    EMCredentialReference credRef = null;
    if (credGuid == null || credGuid.isEmpty())
    {
      return credRef;
    }

    EMSecurityContext.getSecurityContext();
    EMCredentialService svc = EMSecurityContext.getCredentialService();

    try
    {
      credRef = svc.getCredentialReference(credGuid);
    }
    catch (Exception e)
    {
      return null;
    }

    return credRef;
  }

  public static String getTargetsForRedployVersionedApp(List<DeployedApplicationsModel> m_deployedAppList, String appName)
  {
    StringBuffer selectedTargets = new StringBuffer();
    boolean addComma = false;
    Iterator deployedAppItr = m_deployedAppList.iterator();

    // Iterate through A list of deployed Runtime Applications
    while (deployedAppItr.hasNext())
    {
      DeployedApplicationsModel deployedAppInfo = (DeployedApplicationsModel) deployedAppItr.next();

      // Get A list of simple applications or versioned application under the deployed appliaction.
      List<DeployedApplicationsModel> listOfApplications = deployedAppInfo.getChildList();
      
      //iterate through the list to find the application with the same SimpleAppName
      Iterator listOfApplicationsItr = listOfApplications.iterator();
      while (listOfApplicationsItr.hasNext())
      {
        DeployedApplicationsModel deployedAppModel = (DeployedApplicationsModel) listOfApplicationsItr.next();

        if (deployedAppModel.getSimpleAppName().equals(appName))
        {
          Set<String> deplyedTargets = deployedAppModel.getTargets();
          Iterator<String> itr = deplyedTargets.iterator();

          while (itr.hasNext())
          {
            // target info is of the format timesten-instance(instance,net_timesten)
            // So split using brackets and get the first token which is the actual component name.
            String target = itr.next();
            String[] parts = target.split("\\(");
            String targetName = parts[0].trim();

            if (addComma)
            {
              selectedTargets.append(",");
            }
            selectedTargets.append(targetName);
            addComma = true;
          }
        }
      }

    }
    return selectedTargets.toString();
  }

  /**
   * Given a {@link DeployedApplicationsModel} and a Versioned or SimpleApp or Bundle name, return a comma separated
   * list of targets The Targets for SimpleApps will be same across versioned and
   * non-versioned apps. For Versioned/SimpleApps, the name parameter will be name ofthe
   * App, and for Bundles, it will be the bundle name.
   * 
   * @return Comma seperated list of Targetnames to which the app is deployed.
   */
  public static String getTargetsForUndeploy(DeployedApplicationsModel deployedAppInfo, String appName)
  {
    StringBuffer selectedTargets = new StringBuffer();
    boolean addComma = false;
    if (deployedAppInfo.getName().equals(appName))
    {
      Set<String> deplyedTargets = deployedAppInfo.getTargets();
      Iterator<String> itr = deplyedTargets.iterator();

      while (itr.hasNext())
      {
        // target info is of the format timesten-instance(instance,net_timesten)
        // So split using brackets and get the first token which is the actual component
        // name.
        String target = itr.next();
        String[] parts = target.split("\\(");
        String targetName = parts[0].trim();

        if (addComma)
        {
          selectedTargets.append(",");
        }
        selectedTargets.append(targetName);
        addComma = true;
      }
    }
    return selectedTargets.toString();
  }

  /**
   * Return whether a string is null or empty
   *
   * @param str - Input String
   * @return true if String is null or empty
   */
  public static boolean isNullOrEmpty(String str)
  {
    if (str == null || "".equals(str.trim()))
    {
      return true;
    }

    return false;
  }

  public static String getWebLogicVersion(String target_name,
                                                  Connection dbConn) throws SQLException
  {
    String wlsVersion = null;

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try
    {
      pStmt = dbConn.prepareStatement(OH_VERSION_QUERY);
      pStmt.setString(1, target_name);
      rSet = pStmt.executeQuery();
      if(rSet.next())
      {
        wlsVersion = rSet.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rSet);
    }

    return wlsVersion;
  }

  public static String getWlsDomainJdkHome(String wlsDomainTargetName, Connection dbConn)
      throws Exception
  {
    Collection<Target> domainTargets = JavaEEDPUtil.getDomainMembers(wlsDomainTargetName, dbConn);
    for(Target member : domainTargets)
    {
      if("weblogic_j2eeserver".equals(member.getType()) &&
         JavaEEDPUtil.isAdminServer(member.getName(), dbConn))
      {
        return JavaEEDPUtil.getMsTargetProperty(member.getName(),
            "JavaHome",
            dbConn);
      }
    }
    // No admin server found among the domain members.
    return "";
  }

  private static String GET_DOMAIN_MEMBERS_QUERY =
    "select TARGET_NAME, TARGET_TYPE from MGMT_TARGETS where " +
    "TARGET_GUID in (select ASSOC_TARGET_GUID from MGMT_FLAT_TARGET_ASSOC where " +
    "IS_MEMBERSHIP=1 and " +
    "SOURCE_TARGET_GUID = " +
    "(select TARGET_GUID from MGMT_TARGETS where TARGET_NAME = ? and TARGET_TYPE = 'weblogic_domain'))";

  /*
  * API to get all the domain members.
  */
  private static List<Target> getDomainMembers(String targetName, Connection dbConn)
      throws SQLException
  {
    List<Target> result = new ArrayList<Target>();

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try
    {
      pStmt = dbConn.prepareStatement(GET_DOMAIN_MEMBERS_QUERY);
      pStmt.setString(1, targetName);
      rSet  = pStmt.executeQuery();
      while(rSet.next())
      {
        Target member = new Target();
        member.setName(rSet.getString(1));
        member.setType(rSet.getString(2));
        result.add(member);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rSet);
    }

    return result;
  }

  private static String GET_MS_PROPERTY_QUERY =
    "select property_value from MGMT$TARGET_PROPERTIES where " +
    "TARGET_NAME = ? and target_type = 'weblogic_j2eeserver' and " +
    "property_name = ?";

  /*
  * API to get WLS managed server target's agent properties.
  */
  private static String getMsTargetProperty(String targetName, String propName, Connection dbConn)
      throws SQLException
  {
    String  result = null;

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try
    {
      pStmt = dbConn.prepareStatement(GET_MS_PROPERTY_QUERY);
      pStmt.setString(1, targetName);
      pStmt.setString(2, propName);
      rSet  = pStmt.executeQuery();
      while(rSet.next())
      {
        result = rSet.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rSet);
    }
    return result;
  }

  /*
  * API to get check whether the managed server is admin
  * server or not.
  */
  private static boolean isAdminServer(String targetName, Connection dbConn) throws SQLException
  {
    String isAdminServer = getMsTargetProperty(targetName,
                                                "isAdminServer",
                                                dbConn);
    return "YES".equalsIgnoreCase(isAdminServer);
  }
  // ENCODING/DECONDING APIS //

  /**
   * latestJdk is true when java.util.Base64 is available; then java.util.Base64 is used,
   * otherwise the old sun.misc encoder and decoder.
   */
  private static boolean latestJdk = false;

  private static boolean alreadyComputed = false;

  public static boolean isLatestJdk()
  {
    if (!alreadyComputed)
    {
      try
      {
        Class.forName("java.util.Base64");
        latestJdk = true;
      }
      catch (ClassNotFoundException e)
      {
        latestJdk = false;
      }
      alreadyComputed = true;
    }
    return latestJdk;
  }

  private static String encodeWithNewJdk(byte[] byteArray2Encode)
  {
    try
    {
      Class base64Class = Class.forName("java.util.Base64");
      Method getEncoderMethod = base64Class.getMethod("getEncoder");
      Object encoderObject = getEncoderMethod.invoke(null);
      Method encodeMethod = encoderObject.getClass().getMethod("encodeToString", byte[].class);
      return (String) encodeMethod.invoke(encoderObject, byteArray2Encode);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static String encodeWithOldJdk(byte[] byteArray2Encode)
  {
    try
    {
      Class encoderClass = Class.forName("sun.misc.BASE64Encoder");
      Method encodeMethod = encoderClass.getMethod("encode", byte[].class);
      Object encoderObject = encoderClass.newInstance();
      return (String) encodeMethod.invoke(encoderObject, byteArray2Encode);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static String encodeWithCompatibleJDK(byte[] byteArray2Encode)
  {
    if (isLatestJdk())
    {
      return encodeWithNewJdk(byteArray2Encode);
    }
    else
    {
      return encodeWithOldJdk(byteArray2Encode);
    }
  }

  private static byte[] decodeWithNewJdk(String string2Decode)
  {
    try
    {
      Class base64Class = Class.forName("java.util.Base64");
      Method getDecoderMethod = base64Class.getMethod("getDecoder");
      Object decoderObject = getDecoderMethod.invoke(null);
      Method decodeMethod = decoderObject.getClass().getMethod("decode", String.class);
      return (byte[]) decodeMethod.invoke(decoderObject, string2Decode);
    }
    catch (Exception e)
    {
      return new byte[0];
    }
  }

  private static byte[] decodeWithOldJdk(String string2Decode)
  {
    try
    {
      Class decoderClass = Class.forName("sun.misc.BASE64Decoder");
      Method decodeMethod = decoderClass.getMethod("decodeBuffer", String.class);
      Object decoderObject = decoderClass.newInstance();
      return (byte[]) decodeMethod.invoke(decoderObject, string2Decode);
    }
    catch (Exception e)
    {
      return new byte[0];
    }
  }

  private static byte[] decodeWithCompatibleJDK(String string2Decode)
  {
    if (isLatestJdk())
    {
      return decodeWithNewJdk(string2Decode);
    }
    else
    {
      return decodeWithOldJdk(string2Decode);
    }
  }

  /**
   * Method to check whether a given set of target names belong to Global Level.
   * 
   * @param selectedTargets
   *          : Targets chosen during deployment, of a given domain
   * @param domainInfo
   *          : Target details of a given domain.
   * 
   * @return true if any targets chosen during depoyment flow matches with any
   *         deployed targets
   */
  public static boolean checkGlobalScope(Set<String> selectedTargets, TargetInfo domainInfo)
  {
    List<TargetInfo> targetList = domainInfo.getTargetList();

    for (TargetInfo target : targetList)
    {
      if (!(target.getDisplayType().equals("Domain Partition")))
      {
        if (selectedTargets.contains(target.getDisplayName()))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Method to check whether a given set of target names belong to Partition Level.
   * 
   * @param selectedTargets
   *          : Targets chosen during deployment, of a given Partition
   * @param domainInfo
   *          : Target details of a given domain.
   * 
   * @return names of the partitions whose targets contain any of the selected
   *         targets
   */
  public static Set<String> checkPartitionScope(Set<String> selectedTargets, TargetInfo domainInfo)
  {
    Set<String> partitonNames = new HashSet<String>();
    List<TargetInfo> targetList = domainInfo.getTargetList();
    for (TargetInfo target : targetList)
    {
      if (target.getDisplayType().equals("Domain Partition"))
      {
        List<TargetInfo> rgList = target.getTargetList();
        for (Iterator<TargetInfo> itr1 = rgList.iterator(); itr1.hasNext();)
        {
          TargetInfo rgTarget = itr1.next();
          if (selectedTargets.contains(rgTarget.getDisplayName()))
          {
            partitonNames.add(target.getDisplayName());
          }
        }
      }

    }

    return partitonNames;
  }

  /**
   * Given a string, split it by the palce where there is a comma.
   * 
   * @param targetsStr
   *          the string we want to split.
   * @return array of tokens that used to compose the given string
   */
  public static String[] splitTokens(String targetsStr)
  {
    String[] splitTokens = targetsStr.split(",");
    return splitTokens;
  }

  /**
   * This method validates the application where a version of the application is already
   * deployed at global level.
   * 
   * @param appName
   * @param deployedApps
   * @return true or false according to the deployment scennario.
   */
  public static boolean appAlreadyDeployed(String appName,
                                           List<DeployedApplicationsModel> deployedApps)
  {
    boolean valid = true;
    Iterator<DeployedApplicationsModel> deployedAppsItr = deployedApps.iterator();
    while (deployedAppsItr.hasNext())
    {
      DeployedApplicationsModel deployedAppModel = deployedAppsItr.next();
      if (appName.equals(deployedAppModel.getSimpleAppName()))
      {
        Set<String> deployedTargets = deployedAppModel.getTargets();
        /*
         * check if any of the application's targets matches with the selected targets
         * if the application is already deployed at global level, then this should not
         * be allowed
         * at domain level, partition level and resource group level.
         */
        boolean globalScope = JavaEEDPUtil.checkGlobalScope(deployedTargets, deployedAppModel
            .getDomainInfo());
        // get regular domain targets.
        String regularTargets = deployedAppModel.getDomainInfo().getSelectedDomainTargets();
        // get Global resource group targets.
        String grgTargets = deployedAppModel.getDomainInfo().getSelectedArtifactsOfMTDomain(
            "Global Resource Group");
        // get Resource group template targets.
        String rgtTargets = deployedAppModel.getDomainInfo().getSelectedArtifactsOfMTDomain(
            "Resource Group Template");

        // check if any targets are selected.
        if ((!JavaEEDPUtil.isNullOrEmpty(regularTargets)
            || !JavaEEDPUtil.isNullOrEmpty(grgTargets) || !JavaEEDPUtil
            .isNullOrEmpty(rgtTargets)) && globalScope == true)
        {
          valid = false;
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
              JavaEEDPUtil.getResource("APPLICATION_ALREADY_DEPLOYED_TO_GLOBAL_LEVEL",
                  new String[]
                  { appName }));
        }

        /* validate at partition level */
        String partitionTargetsStr = deployedAppModel.getDomainInfo().getSelectedPartition(
            "Domain Partition");

        if (!JavaEEDPUtil.isNullOrEmpty(partitionTargetsStr))
        {
          Set<String> partitionTargets = new HashSet<String>(Arrays.asList(JavaEEDPUtil
              .splitTokens(partitionTargetsStr)));

          Set<String> partitionScope = JavaEEDPUtil.checkPartitionScope(deployedTargets,
              deployedAppModel.getDomainInfo());

          for (String partitionToken : partitionTargets)
          {
            if (partitionScope.contains(partitionToken) == true)
            {
              valid = false;
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                  JavaEEDPUtil.getResource("APPLICATION_ALREADY_DEPLOYED_TO_PARTITION_LEVEL",
                      new String[]
                      { appName, partitionToken }));
            }
          }
        }
      }
    }
    return valid;
  }

  
  public static String getResource(String resourceId)
  {
    return ResourceBundle.getBundle(JavaEEProvMsg.class.getName(), 
                                                   NLSUtil.getClientLocale()).
                                      getString(resourceId);
  }
  
  public static String getResource(String resourceId, Object[] params)
  {
    return MessageFormat.format(getResource(resourceId), params);
  }
  
}
