package oracle.sysman.db.svc.model.region;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class ExportRegionModel
  extends DbServiceAbstractRegionModel
{
  private String m_ssaUserName = null;
  private static final String FOLDER_SEP = "/";

  private static final String GET_SCAN_DETAILS =
      "{ ? = call dbprov_profile.fetch_scan_name(?)}";

  private static final String GET_RAC_NODE_LIST =
      "{ ? = call dbprov_profile.fetch_rac_node_list(?)}";

  public static final String HOST_PROP_NAME = "HOST_PROP_NAME";


  private static final Logger logger =
    Logger.getLogger(ExportRegionModel.class);

  /**
   * no argument constructor
   **/
  public ExportRegionModel()
  {

  }


  /**
   * constructor taking the target and the SSA user
   **/
  public ExportRegionModel(String targetName, String targetType,
      String ssaUserName)
  {
    this();
    super.setTargetName(targetName);
    super.setTargetType(targetType);
    // Runs after the name and type are set, so it sees them. The SSA user is stored afterwards and
    // is used by the submission methods.
    initializeTargetContext();
    m_ssaUserName = ssaUserName;
  }

  /**
   * Initialize data
   *
   * @return outcome
   */
  @PostConstruct
  public String initializeData()
  {
    // Always returns "success" and loads nothing.
    return "success";
  }

  /**
   * Submission of schema export
   * 
   * @param profileName
   * @param profileDesc
   * @param schedule
   * @return guid
   */
  public String exportSchemas(String profileName, String profileDesc,
      Schedule schedule) throws DBServiceException
  {
    String guid = null;

        // The operation classes are loaded and called by name through reflection, so this class
        // does not link against them at compile time. Any failure, from a missing class to a
        // mismatched constructor or an exception inside exportSchema, is logged and rethrown
        // wrapped in a DBServiceException.
        try {
          
          //get SchaasExportOperation class
          Class<?> schaasExportOperationClass = Class.forName("oracle.sysman.ssa.dbaas.model.sch.request.beans.SchaasExportOperation");
          
          // The parameter types must match the declared constructor exactly, and the argument
          // array below must keep the same order. The target name and type are passed twice, and
          // the last three arguments are profile name, SSA user and description.
          Class<?>[] schaasExportOperationClassArgTypes =
          { String.class, String.class, String.class, String.class, Schedule.class, String.class, String.class,String.class };
          
          Constructor<?> schaasExportOperationClassConstructor = schaasExportOperationClass.getDeclaredConstructor(schaasExportOperationClassArgTypes);

          Object[] schaasExportOperationClassArguments =
          {
            m_targetName, m_targetType, m_targetName, m_targetType,schedule, profileName, 
            m_ssaUserName,profileDesc
          }; 
          Object schaasExportOperationInstance = schaasExportOperationClassConstructor.newInstance(schaasExportOperationClassArguments);
  
          
          //get SchaasSsaDbLifecycleOperation class
          Class<?>dbLifecycleClass = Class.forName("oracle.sysman.ssa.dbaas.model.sch.request.impl.SchaasSsaDbLifecycleOperation");
          Constructor<?> dbLifecycleClassConstructor = dbLifecycleClass.getDeclaredConstructor();
          Object dbLifecycleClassInstance = dbLifecycleClassConstructor.newInstance();
  
          //get DbaasBasicOperation class
          Class<?> dbaasBasicOperationClass = Class.forName("oracle.sysman.ssa.dbaas.model.common.request.beans.DbaasBasicOperation");
  
          Method dbLifecycleClassInstMethod = dbLifecycleClass.getMethod("exportSchema", dbaasBasicOperationClass);
          // The returned Long is unboxed here. A null result throws inside the try, so it also
          // surfaces as a DBServiceException.
          long requestId = (long)dbLifecycleClassInstMethod.invoke(dbLifecycleClassInstance, schaasExportOperationInstance);
          guid = String.valueOf(requestId);
        } catch (Exception e) {
          logger.severe("Unable to submit procedure. " + e.getMessage(),e );
          throw new DBServiceException("Unable to submit procedure. " + e.getMessage(), e);
        }
        logger.info("Procedure successfully submitted. GUID = " + guid);

    return guid;
  }

  /**
   * Import Schema
   *
   * @param profileName
   * @return guid
   * @throws DBServiceException
   */
  public String importSchemas(String profileName)
    throws DBServiceException
  {
    String guid=null;
    
    try {
      
      //get SchaasImportOperation class
      Class<?> schaasImportOperationClass = Class.forName("oracle.sysman.ssa.dbaas.model.sch.request.beans.SchaasImportOperation");
      
      // Seven parameters, one fewer than the export constructor: there is no description. The
      // schedule is always a fresh default Schedule.
      Class<?>[] schaasImportOperationClassArgTypes =
      { String.class, String.class, String.class, String.class, Schedule.class, String.class, String.class };
      
      Constructor<?> schaasImportOperationClassConstructor = schaasImportOperationClass.getDeclaredConstructor(schaasImportOperationClassArgTypes);

      Object[] schaasImportOperationClassArguments =
      {
        m_targetName, m_targetType, m_targetName, m_targetType,new Schedule(), profileName,m_ssaUserName
      }; 
      Object schaasImportOperationInstance = schaasImportOperationClassConstructor.newInstance(schaasImportOperationClassArguments);
    
      //get SchaasSsaDbLifecycleOperation class "oracle.sysman.ssa.dbaas.model.sch.request.impl.SchaasSsaDbLifecycleOperation"
      Class<?>dbLifecycleClass = Class.forName("oracle.sysman.ssa.dbaas.model.sch.request.impl.SchaasSsaDbLifecycleOperation");
      Constructor<?> dbLifecycleClassConstructor = dbLifecycleClass.getDeclaredConstructor();
      Object dbLifecycleClassInstance = dbLifecycleClassConstructor.newInstance();
    
      //get DbaasBasicOperation class
      Class<?> dbaasBasicOperationClass = Class.forName("oracle.sysman.ssa.dbaas.model.common.request.beans.DbaasBasicOperation");
    
      Method dbLifecycleClassInstMethod = dbLifecycleClass.getMethod("importSchema", dbaasBasicOperationClass);
      
      long requestId = (long)dbLifecycleClassInstMethod.invoke(dbLifecycleClassInstance, schaasImportOperationInstance);
      guid = String.valueOf(requestId);
    } catch (Exception e) {
      logger.severe("Unable to submit procedure. " + e.getMessage(),e );
      throw new DBServiceException("Unable to submit procedure. " + e.getMessage(), e);
    }
    logger.info("Procedure successfully submitted. GUID = " + guid);

    return guid;
  }

  /*
   * @param configData
   * 
   * @param variableName
   * 
   * @param value
   * 
   * @throws LockedVariableException
   */
  public static void setStringValueToDPVariable(ConfigData configData,
      String variableName, String value) throws LockedVariableException
  {
    // Does nothing when configData or variableName is null, when the variable does not exist, or
    // when its value is not a ScalarValue. A null value is passed through as the new actual value.
    if (null != configData && null != variableName)
    {
      Variable dpVar = configData.getVar(variableName);

      if ((null != dpVar) && (null != dpVar.getValue())
          && (dpVar.getValue() instanceof ScalarValue))
      {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          // The variable is unlocked before the value is set, so the write is not refused because
          // of a lock. It remains unlocked afterwards.
          dpVar.unlock();
          scalarVal.setActualValue(value);
        }
      }
    }
  }

  /**
   * Method to get the create profile component based on component name
   * 
   * @param componentName
   * @param folderPath
   * @param subType
   * @return the matching component, or null if none is found
   * @throws ComponentException
   * @throws EntitySearchException
   */
  public Component getComponent(String componentName, String folderPath,
      String subType) throws ComponentException, EntitySearchException
  {
    Component cmpt = null;

    // Get the component manager
    ComponentManager cmptManager =
        ComponentManagerFactory.getInstance().getComponentManager();
    // get the search manager
    SearchManager srchMgr =
        ComponentManagerFactory.getInstance().getSearchManager();
    // Set the attribute name on which search has to be performed
    SearchProperty sp = srchMgr.createSearchProperty(BasicPropertiesEnum.NAME);
    // Create a name filter based on the component name
    Filter nameFilter = srchMgr.createEqualsFilter(sp, componentName);
    // Call method to traverse the folder hierarchy and extract the leaf
    // directory return type category
    ComponentCategory category = getLeafDirectoryCategory(cmptManager, folderPath);
    // Only if category is found to search for components
    if (category == null)
    {
      return cmpt;
    }
    // pass flag as false only if components need to be search in the current
    // folder
    Filter dirFilter =
        srchMgr.createInDirectoryFilter(category.getUrn().getGuid(), false);
    ComponentType type = ComponentType.COMPONENT;
    // subtype
    ComponentSubtype subtype = type.getSubtypeFromInternalName(subType);
    // subtype filter
    List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
    // The subtype comes from the internal name passed by the caller.
    subTypeList.add(subtype);
    Filter subTypeFilter = srchMgr.createSubTypeFilter(subTypeList);
    // AND filter
    ANDFilter andFilter = srchMgr.createANDFilter();
    andFilter.addFilter(nameFilter);
    andFilter.addFilter(dirFilter);
    andFilter.addFilter(subTypeFilter);
    ComponentSummary[] cmptsSummary = srchMgr.search(andFilter, true);
    if (cmptsSummary != null && cmptsSummary.length > 0)
    {
      // Each pass overwrites cmpt, so when several summaries match, the component for the last one
      // in the returned array is the one returned.
      for (ComponentSummary summary : cmptsSummary)
        cmpt = cmptManager.getComponent(summary.getUrn());
    }
    return cmpt;
  }

  /**
   * Walks folderPath one name at a time from the root category, matching each name against the
   * display names of the current category's children. It stops at the first name with no match and
   * returns null. For example, "a/b/c" where only a/b exists returns null, so the caller does not
   * search an ancestor folder instead.
   */
  private ComponentCategory getLeafDirectoryCategory(
      ComponentManager cmptManager, String folderPath)
      throws ComponentException
  {
    List<String> folders = explodeString(folderPath, FOLDER_SEP);
    Map<String, Describeable> existingNodeMap =
        new HashMap<String, Describeable>();
    ComponentCategory category = cmptManager.getRootCategory();
    Describeable[] children = category.getChildren();
    for (String folderName : folders)
    {
      // The map is rebuilt for every level, so a name is only matched among the children of the
      // category reached so far. If two children share a display name, the later one in the array
      // wins.
      existingNodeMap.clear();
      if ((children != null) && (children.length > 0))
      {
        for (Describeable child : children)
        {
          existingNodeMap.put(child.getDisplayName(), child);
        }
      }
      if (existingNodeMap.containsKey(folderName))
      {
        category =
            cmptManager.getCategory(existingNodeMap.get(folderName).getUrn());
        logger.fine("createDirectories=>category found and its name is: "
            + category.getDisplayName());
        children = category.getChildren();
      }
      else
      {
        return null;
      }
    }
    return category;
  }

  /**
   * Keeps empty tokens, so "/a/b" gives ["", "a", "b"]. The leading "" matches no child by display
   * name, which stops the folder walk with no folder found.
   */
  private List<String> explodeString(String text, String delimiter)
  {
    return explodeString(text, delimiter, false);
  }

  /**
   * Explodes a string by a delimiter.
   * 
   * @param text
   *          The text to explode
   * @param delimiter
   *          The delimiter to explode the text by.
   * @param ignoreWS
   *          Ignore elements that have white space
   * @return textArray The array of text
   */
  private List<String> explodeString(String text, String delimiter,
      boolean ignoreWS)
  {
    // A null or empty delimiter falls back to a single space, which avoids an endless loop:
    // indexOf("") is always 0 and would never consume any input.
    if (null == delimiter || delimiter.equals(""))
    {
      delimiter = " ";
    }
    int delimLen = delimiter.length();
    List<String> result = new ArrayList<String>();
    int index = -1;
    // A null or empty text yields an empty list, so getLeafDirectoryCategory returns the root
    // category.
    String remaining = (null != text) ? text : ""; // initialize the value if
                                                   // null input.
    while (0 < remaining.length())
    {
      index = remaining.indexOf(delimiter, 0);
      // Tokens are trimmed. With ignoreWS false, "a//b" gives ["a", "", "b"], while a trailing
      // delimiter adds nothing: "a/" gives ["a"], because the loop ends once remaining is empty.
      String token = (-1 == index) ? remaining : remaining.substring(0, index);
      token = token.trim();
      if (isNullOrEmpty(token))
      {
        if (!ignoreWS)
        {
          result.add(token);
        }
      }
      else
      {
        result.add(token);
      }
      // Skips past the whole delimiter using its length, so multi-character delimiters work too.
      remaining = (-1 == index) ? "" : remaining.substring(index + delimLen);
    }
    return result;
  }

  /**
   * Checks if the given string is NULL or empty.
   * 
   * @param text
   *          The string to be checked.
   * @return boolean indicating status.
   */
  private boolean isNullOrEmpty(String text)
  {
    if (text == null || "".equals(text.trim()))
    {
      return true;
    }
    return false;
  }

  /**
   * Creates JDBC connection.
   * 
   * @param targetName
   * @param targetType
   * @param dbCredRef
   * @return the monitored connection to the target
   * @throws InvalidArgumentException
   * @throws SQLException
   * @throws TargetException
   * @throws EMCredentialException
   */
  public Connection createConnection(String targetName, String targetType,
      EMCredentialReference dbCredRef) throws InvalidArgumentException,
      SQLException, TargetException, EMCredentialException
  {
    EMConnection reposConn = null;
    Connection connection = null;
    // The returned context is not used. Only the call itself is made, before the connection is
    // read.
    EMSecurityContext.getSecurityContext();
    reposConn = (EMConnection) EMSecurityContext.getConnection();
    // dbCredRef must not be null, because getCredential is called on it directly.
    connection =
        DBConnectionUtil.getConnection(targetName, targetType,
            dbCredRef.getCredential(), reposConn);
    // Secondly, we wrap the JDBC Connection in new Connection with
    // DBMonitoringObservers in order to get JDBC Monitoring events for the
    // Target
    connection =
        DBConnectionUtil.getMonitoringConnection(targetName, targetType,
            connection);

    return connection;
  }

  /**
   * Method to get the connection descriptor string of both SIDB/RACDB
   * 
   * @return connection descriptor
   */
  public String getConnectionDescriptor(String targetName, String targetType)
      throws TargetException, SQLException
  {
    String connectDescriptor = null;
    // The branch is chosen by the targetType argument. Only
    // "rac_database" takes the RAC path.
    if ("rac_database".equals(targetType))
    {
      connectDescriptor = getRACConnectString(targetName, targetType);
    }
    else
    {
      connectDescriptor = getSIConnectString(targetName, targetType);
    }
    return connectDescriptor;
  }

  /**
   * Get SIDB connection string
   * 
   * @return connection descriptor
   */
  private String getSIConnectString(String targetName, String targetType)
      throws TargetException
  {
    String connectDescriptor = null;
    String connDescTemplate =
        "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))";
    TargetInstance tgt =
        TargetManager.getInstance().getTargetInstance(targetName, targetType);
    // Values are formatted into {0} host, {1} Port and {2} SID. A missing property is formatted as
    // the text "null".
    Object[] props = new String[3];
    props[0] = tgt.getHost();
    props[1] = tgt.getProperty("Port");
    props[2] = tgt.getProperty("SID");
    connectDescriptor = MessageFormat.format(connDescTemplate, props);

    return connectDescriptor;
  }

  /**
   * Get the connection string of RACDB If DBVERSION is later than 11.2.0.0.0
   * then get the SCAN name based on the machine Else generate the
   * ADDRESS_LIST based on Node Members of RAC database
   *
   * @return connectString
   * @throws TargetException
   * @throws SQLException
   */
  private String getRACConnectString(String targetName, String targetType)
      throws TargetException, SQLException
  {
    String connectString = "";
    String CONNECT_STRING_TEMPLATE =
        "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2}))"
            + ")";
    String DESC_STRING =
        "(DESCRIPTION=(LOAD_BALANCE=on)(FAILOVER=ON)(ADDRESS_LIST=";
    String ADDR_STRING =
        "(ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1}))";
    String CONN_DATA = ")(CONNECT_DATA=(SERVICE_NAME= {0})))";

    TargetInstance tgtInstance =
        TargetManager.getInstance().getTargetInstance(targetName, targetType);
    String version = tgtInstance.getProperty("DBVersion");
    String serviceName = tgtInstance.getProperty("ServiceName");
    String BASE_VERSION = "11.2.0.0.0";
    // A null or empty DBVersion returns "", with neither a SCAN nor a node-based descriptor built.
    if ((version != null) && (!version.isEmpty()))
    {
      OiiiVersion baseVersion = new OiiiVersion(BASE_VERSION);
      OiiiVersion tgtVersion = new OiiiVersion(version);
      // laterThan is strict, so a version equal to 11.2.0.0.0 takes the node-list branch.
      if (tgtVersion.laterThan(baseVersion))
      {// ==> version > 11.2.0.0.0
        Map<String, String> scanDetails = getScanDetails(targetName);
        // A null or empty SCAN result leaves connectString as "".
        if ((scanDetails != null) && (!scanDetails.isEmpty()))
        {
          String scanName = scanDetails.get("SCANNAME");
          String scanPort = scanDetails.get("SCANPORT");
          connectString =
              MessageFormat.format(CONNECT_STRING_TEMPLATE, scanName, scanPort,
                  serviceName);
        }
      }
      else
      {// ==> version <= 11.2.0.0.0
        StringBuffer tgtConnString = new StringBuffer();
        tgtConnString.append(DESC_STRING);
        List<String> nodeList = getRACNodeList(targetName);
        // With no nodes, the descriptor is still closed with CONNECT_DATA, leaving an empty
        // ADDRESS_LIST.
        if ((nodeList != null) && (!nodeList.isEmpty()))
        {
          for (String tgtName : nodeList)
          {
            // Each node name is looked up as an "oracle_database" target, and its MachineName and
            // Port supply one ADDRESS entry.
            TargetInstance tgtchildInstance =
                TargetManager.getInstance().getTargetInstance(tgtName,
                    "oracle_database");
            String machineName = tgtchildInstance.getProperty("MachineName");
            String port = tgtchildInstance.getProperty("Port");
            tgtConnString.append(MessageFormat.format(ADDR_STRING, machineName,
                    port));
          }
        }

        tgtConnString.append(MessageFormat.format(CONN_DATA, serviceName));
        connectString = tgtConnString.toString();
      }
    }
    return connectString;
  }

  /**
   * Get the node list of database instances
   *
   * @return nodeList
   * @throws SQLException
   */
  private List<String> getRACNodeList(String targetName) throws SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    CallableStatement cstmt = null;
    List<String> nodeList = null;
    ResultSet rs = null;
    try
    {
      // A null or closed repository connection returns null rather than an empty list. Callers
      // treat null and empty the same.
      if ((conn != null) && (!conn.isClosed()))
      {
        cstmt = conn.prepareCall(GET_RAC_NODE_LIST);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, targetName);
        cstmt.execute();
        rs = (ResultSet) cstmt.getObject(1);
        if (rs != null)
        {
          nodeList = new ArrayList<String>();
          while (rs.next())
          {
            String tgtName = rs.getString("target_name");
            if ((tgtName != null) && (!tgtName.isEmpty()))
            {
              // Rows with a null or empty target_name are skipped.
              nodeList.add(tgtName);
            }
          }
        }
      }
    } finally {
      // The statement and cursor are closed even if the call fails. The connection comes from the
      // security context and is left open.
      JDBCUtil.close(cstmt, rs);
    }
    return nodeList;
  }

  /**
   * get SCAN details based on database target name
   * 
   * @param targetName
   * @return map of SCAN property names to values
   * @throws SQLException
   */
  private Map<String, String> getScanDetails(String targetName)
      throws SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    CallableStatement cstmt = null;
    Map<String, String> scanMap = null;
    ResultSet rs = null;
    try
    {
      if ((conn != null) && (!conn.isClosed()))
      {
        cstmt = conn.prepareCall(GET_SCAN_DETAILS);
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.setString(2, targetName);
        cstmt.execute();
        rs = (ResultSet) cstmt.getObject(1);
        if (rs != null)
        {
          scanMap = new HashMap<String, String>();
          while (rs.next())
          {
            String propName = rs.getString("property_name");
            String propValue = rs.getString("property_value");
            if ((propName != null) && (!propName.isEmpty()))
            {
              // Rows with an empty property name are dropped. If a name repeats, the last row read
              // wins.
              scanMap.put(propName, propValue);
            }
          }
        }
      }
    } finally {
      JDBCUtil.close(cstmt, rs);
    }
    return scanMap;
  }

  /**
   * Method to delete the profile
   * 
   * @param compMgr
   * @param stringUrn
   * @throws ComponentException
   * @throws PropertyException
   * @throws UrnException
   */
  public void deleteProfile(ComponentManager compMgr, String stringUrn)
      throws ComponentException, PropertyException, UrnException
  {
    // The data content component named by DATA_CONTENT_ENTITY_URN is deleted before the profile
    // itself. The profile is deleted even when that property is null or empty.
    URN urn = URN.fromString(stringUrn);
    Component comp = compMgr.getComponent(urn);
    PropertyGetter props = comp.getConfigurationProperties();
    // Get the DB Component and delete
    String dbCompUrn =
        props.getPropertyGetter("DATA_CONTENT_ENTITY_URN")
            .getAsString();

    if (!ProvCommonUtil.isNullOrEmpty(dbCompUrn))
    {
      ExportRegionModel.deleteComponent(compMgr, URN.fromString(dbCompUrn));
    }
    // Delete the Logical DB Profile Now
    ExportRegionModel.deleteComponent(compMgr, urn);
  }

  /**
   * Method to delete the profile component based on URN
   *
   * @param compMgr
   * @param urn
   * @throws ComponentException
   */
  private static void deleteComponent(ComponentManager compMgr, URN urn)
      throws ComponentException
  {
    if (urn != null)
    {
      // Every revision of the component is deleted, not just the one the URN names. A null URN or
      // a lookup with no revisions does nothing.
      Component[] comps = compMgr.getAllRevisions(urn);
      if ((null != comps) && (comps.length > 0))
      {
        for (Component comp : comps)
        {
          compMgr.deleteComponent(comp.getUrn());
        }
      }
    }
  }

  /**
   * Method to delete profile.
   * 
   * @param componentName
   * @param stringUrn
   * @throws DBServiceException
   */
  public void deleteProfile(String componentName, String stringUrn)
    throws DBServiceException
  {
    // The request id is only logged. This method returns nothing to the caller.
    String guid=null;

    try {
      
      //get SchaasDeleteExportOperation class
      Class<?> schaasDeleteExportOperationClass = Class.forName("oracle.sysman.ssa.dbaas.model.sch.request.beans.SchaasDeleteExportOperation");
      
      // The order must match the constructor: target name and type twice, a new default Schedule,
      // then the component name, the SSA user and the URN string.
      Class<?>[] schaasDeleteExportOperationClassArgTypes =
      { String.class, String.class, String.class, String.class, Schedule.class, String.class, String.class, String.class };

      Constructor<?> schaasDeleteExportOperationClassConstructor = schaasDeleteExportOperationClass.getDeclaredConstructor(schaasDeleteExportOperationClassArgTypes);

      Object[] schaasDeleteExportOperationClassArguments =
      {
        m_targetName, m_targetType, m_targetName, m_targetType, new Schedule(), componentName,
        m_ssaUserName, stringUrn
      }; 
      Object schaasDeleteExportOperationInstance = schaasDeleteExportOperationClassConstructor.newInstance(schaasDeleteExportOperationClassArguments);

      //get SchaasSsaDbLifecycleOperation class "oracle.sysman.ssa.dbaas.model.sch.request.impl.SchaasSsaDbLifecycleOperation"
      Class<?>dbLifecycleClass = Class.forName("oracle.sysman.ssa.dbaas.model.sch.request.impl.SchaasSsaDbLifecycleOperation");
      Constructor<?> dbLifecycleClassConstructor = dbLifecycleClass.getDeclaredConstructor();
      Object dbLifecycleClassInstance = dbLifecycleClassConstructor.newInstance();
    
      //get DbaasBasicOperation class
      Class<?> dbaasBasicOperationClass = Class.forName("oracle.sysman.ssa.dbaas.model.common.request.beans.DbaasBasicOperation");
    
      Method dbLifecycleClassInstMethod = dbLifecycleClass.getMethod("deleteExport", dbaasBasicOperationClass);
      
      long requestId = (long)dbLifecycleClassInstMethod.invoke(dbLifecycleClassInstance, schaasDeleteExportOperationInstance);
      guid = String.valueOf(requestId);
    } catch (Exception e) {
      logger.severe("Unable to submit procedure. " + e.getMessage(),e );
      throw new DBServiceException("Unable to submit procedure. " + e.getMessage(), e);
    }
    logger.info("Procedure successfully submitted. GUID = " + guid);
  }

  /**
   * Method to set target property for the specified property name
   * @param target
   * @param propertyName 
   * @param propertyValue
   */
  public void setTargetPropertyForStringVal(Target target, String propertyName, String propertyValue) {
    // Null or empty names and values are ignored silently, unlike setStringValueToDPVariable,
    // which accepts a null value.
    if ((target == null) || (propertyName == null) || (propertyName.isEmpty())
        || (propertyValue == null)
        || (propertyValue.isEmpty()))
    {
      return;
    }
    ValueObject property = target.getProperty(propertyName);
    if((property == null) || !(property instanceof ScalarValue)) 
    {
      return;
    }
    try
    {
      ((ScalarValue)property).setActualValue(propertyValue);
      // The property is put back on the target after it has been changed.
      target.setProperty(propertyName, property);
    } 
    catch (LockedVariableException e)
    {
      // A locked property is only logged. The caller is not told that the value was not set.
      logger.severe("Error occured while setting target property.", e);
    }
  }
}
