package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.SAXException;

/**
 * This object contains the job type definition. (Corresponds to jobtype tags
 * within datafiles.)
 */
public class JobType implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "jobtype";

  private static final String ATTR_VER                = "version";
  private static final String ATTR_NAME               = "name";
  private static final String ATTR_SERIALIZED         = "serialized";
  private static final String ATTR_CATEGORY           = "category";
  private static final String ATTR_AGENTBOUND         = "agentBound";
  private static final String ATTR_SUSPEND_ON_NOCREDS = "suspendOnNoCreds";
  private static final String ATTR_SINGLETARGET       = "singleTarget";
  private static final String ATTR_TARGETTYPES        = "targetTypes";
  private static final String ATTR_DEFAULT_TTYPE      = "defaultTargetType";
  private static final String ATTR_EDITABLE           = "editable";
  private static final String ATTR_SUSPENDABLE        = "suspendable";
  private static final String ATTR_RESTARTABLE        = "restartable";
  private static final String ATTR_TRUSTED            = "trusted";

  static final String JOB_TYPE_NAME_VAR      = "l_job_type_name";
  static final String JOB_TYPE_ID_VAR        = "l_job_type_id";
  static final String JOB_TYPE_MAJOR_VER_VAR = "l_major_version";
  static final String JOB_TYPE_MINOR_VER1_VAR = "l_minor_version1";
  static final String JOB_TYPE_MINOR_VER2_VAR = "l_minor_version2";

  public static final int CATEGORY_INTERNAL = 0;
  public static final int CATEGORY_DRAFT    = 1;
  public static final int CATEGORY_SHARED   = 2;
  public static final int CATEGORY_HIDDEN   = 3;
  
  public static final int TRUSTED = 1;
  public static final int NOT_TRUSTED = 0;
  public static final int TRUSTED_UNDEFINED = -1;

  public static final int NO_ECHO  = 0;
  public static final int ECHO_ON  = 1;
  public static final int ECHO_OFF = 2;

  private static final String ALL_TARGET_TYPES = "all";

  private static final String CURRENT_VERSION = "1.0";

  /**
   * The metadata version for this job type.
   */
  private String m_metaVer = null;

  /**
   * Name of the job type.
   */
  private String m_name = null;
  
  /**
   * The master category of the jobtype.It ranges from 0-3.
   * Default category is 0. Please refer above definition.
   */
  private int m_category = CATEGORY_INTERNAL;
  
  /**
   * A single target job operates on a single target and is associated with that
   * target when executed
   */
  private boolean m_singleTargetJob = false;
  
  /**
   * Set when the job type applies to all target types.
   */
  private boolean m_allTargetTypes = false;
  
  /**
   * If it is a single target job, we can define
   * multiple target types that it may apply to as a comma separated list
   * These will be stored as multiple entries in the repository.
   * If the first element is "all", m_allTargetTypes is set to true.
   */
  private String[] m_targetTypes = null;
  
  /**
   * Default target type for the job type.
   */
  private String m_defaultTargetType = null;

  /**
   * Stepset to be run when executing the jobtype.
   */
  StepSet m_initialStepSet = null;

  /**
   * The agentBound flag in the job type indicates whether the job is to be run
   * on an OMS or on an Agent machine
   */
  private boolean m_agentBound = false;
  /**
   * Whether jobs of this type are suspended when credentials are missing.
   */
  private boolean m_suspendOnNoCreds = false;
    
  /**
   * Parameters to be associated with the jobtype.
   */
  ParamInfo m_paramInfo = null;

  SecurityInfo m_securityInfo = null;

  LockInfo m_lockInfo = null;

  CallbackList m_callbackList = null;
  
  /**
   * Given the step name, provides the real step/stepset object.
   */
  HashMap m_stepNames = new HashMap();

  /**
   * Job type display info.
   */
  DisplayInfo m_displayInfo = null;

  /**
   * Applications associated with the jobtype.
   */
  AppInfo m_appInfo = null;

  /**
   * If m_restartable is true, jobs of this jobtype can be restarted 
   * by the correpsonding user
   */
  private boolean m_restartable = false;
  /**
   * If m_editable is true, jobs of this jobtype stored in the job library can be edited 
   */
  private boolean m_editable = false;
  /**
   * If m_suspendable is true, jobs of this jobtype can be suspended 
   * by the correpsonding user
   */
  private boolean m_suspendable = false;
  /**
   * Trusted flag: TRUSTED, NOT_TRUSTED or TRUSTED_UNDEFINED.
   */
  private int m_trusted = TRUSTED_UNDEFINED;
  
  private static final Log4jLogger m_log = Log4jLogger.getInstance("em.jobs");

  static final String VEC_PARAMS_TYPE = "MGMT_JOB_VECTOR_PARAMS";

  JobTypeDisplayInfo     m_jobTypeDisplayInfo = null;
  HashMap<String,CredentialData> m_credentials = null;
  
  public void addCredentials(String taskName,CredentialData credData)
  {
    if(m_credentials == null)
      m_credentials = new HashMap<String,CredentialData>();
    CredentialData creds = m_credentials.get(taskName);
    if(creds == null)
      creds = new CredentialData();
    creds.addCredential(credData);
    m_credentials.put(taskName,creds);
  }

  public Map<String,CredentialData> getTasksCredentialsMapping()
  {
    return this.m_credentials;
  }

  public JobTypeDisplayInfo getJobTypeDisplayInfo()
  {
    return this.m_jobTypeDisplayInfo;
  }
  public void setJobTypeDisplayInfo(JobTypeDisplayInfo p_jobTypeDisplayInfo)
  {
    this.m_jobTypeDisplayInfo = p_jobTypeDisplayInfo;
  }
  private static boolean m_jdbcFlag = false;
  public void setJdbcFlag()
  {
    m_jdbcFlag = true;
  }
  public void resetJdbcFlag()
  {
    m_jdbcFlag = false;
  }
  public boolean getJdbcFlag()
  {
    return m_jdbcFlag;
  }
  /**
   * Constructor.
   */
  public JobType()
  {
  }

  /**
   * We need to require a metadata version and name.
   * @param metaVer
   * @param name
   */
  public JobType(String metaVer, String name)
  {
    this();
    m_metaVer = metaVer;
    m_name = name;
  }

  /**
   * We need to require a metadata version and name.
   * @param metaVer
   * @param name
   * @param agentBound
   * @param editable
   * @param restartable
   * @param suspendable
   */
  public JobType(String metaVer, String name, boolean agentBound, boolean editable, boolean restartable, boolean suspendable)
  {
    this();
    m_metaVer = metaVer;
    m_name = name;
    m_agentBound = agentBound;
    m_editable = editable;
    m_restartable = restartable;
    m_suspendable = suspendable;
  }

  public void setDefaultTargetType(String defaultTargetType)
  {
    m_defaultTargetType = defaultTargetType;
  }

  public void setAllTargetTypesFlag(boolean allTargetTypes)
  {
    m_allTargetTypes = allTargetTypes;
  }

  public boolean getAllTargetTypesFlag()
  {
    return m_allTargetTypes;
  }

  // XmlParseable interface method
  // ==============================
  public void init(org.xml.sax.Attributes atts) throws org.xml.sax.SAXException
  {
    m_metaVer = atts.getValue(ATTR_VER);
    m_name = atts.getValue(ATTR_NAME);

    if (m_metaVer == null || (m_metaVer.equals("")) || 
                                (!(m_metaVer.equals(CURRENT_VERSION))))
    {
      throw new org.xml.sax.SAXException("Invalid value for version in " +
                                             TAGNAME + ", must be " + 
                                             CURRENT_VERSION);
    }
    if (m_name == null || m_name.length() == 0)
    {
      throw new org.xml.sax.SAXException("Attribute name must be provided in  " +
                                             TAGNAME);
    } 
    String serializedType = atts.getValue(ATTR_SERIALIZED);
    if (serializedType != null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Warning: The \"serialized\" attribute is deprecated and no longer supported. " + 
                        "Use <lockInfo> to achieve the same effect. Serialized directive ignored.");
    }
    String singleTarget = atts.getValue(ATTR_SINGLETARGET);
    if (singleTarget != null && singleTarget.equalsIgnoreCase("true"))
    {
      m_singleTargetJob = true;
    }
    if (m_singleTargetJob)
    {
      m_agentBound = true;
      m_suspendOnNoCreds = true;
      m_targetTypes = getStrings(atts.getValue(ATTR_TARGETTYPES), ATTR_TARGETTYPES);
      if (m_targetTypes == null)
      {
        throw new org.xml.sax.SAXException("For single-target job types, \"" + 
            ATTR_TARGETTYPES + "\" must be specified");
      }
      if (m_targetTypes[0].equalsIgnoreCase(ALL_TARGET_TYPES))
      {
        m_allTargetTypes = true;
      }
      if (m_targetTypes.length > 1 || m_allTargetTypes)
      {
        m_defaultTargetType = atts.getValue(ATTR_DEFAULT_TTYPE);
      }
    }
    String agentBound = atts.getValue(ATTR_AGENTBOUND);
    if (agentBound != null)
    {
      if (agentBound.equalsIgnoreCase("true"))
      {
        m_agentBound = true;
      }
      else
      {
        setAgentBound(false);
      }
    }
    String suspendOnNoCreds = atts.getValue(ATTR_SUSPEND_ON_NOCREDS);
    if (suspendOnNoCreds != null)
    {
      if (suspendOnNoCreds.equalsIgnoreCase("true"))
      {
        m_suspendOnNoCreds = true;
      }
      else
      {
        m_suspendOnNoCreds = false;
      }
    }
    String s;
    if ((s = atts.getValue(ATTR_SUSPENDABLE)) != null)
      m_suspendable = s.equalsIgnoreCase("true");
    if ((s = atts.getValue(ATTR_RESTARTABLE)) != null)
      m_restartable = s.equalsIgnoreCase("true");
    if ((s = atts.getValue(ATTR_EDITABLE)) != null)
      m_editable = s.equalsIgnoreCase("true");
    //trusted attribute
    s = atts.getValue(ATTR_TRUSTED);
    if(s != null)
    {
      if(s.equalsIgnoreCase("true"))
        m_trusted = TRUSTED;
      else if(s.equalsIgnoreCase("false"))
        m_trusted = NOT_TRUSTED;
      else
        throw new SAXException("JobType "+m_name+":invalid value for attr "
                +ATTR_TRUSTED+" "+s);
    }
  }

  public String getMetaVer()
  {
    return m_metaVer;
  }
  public void setMetaVer(String ver)
  {
    m_metaVer = ver;
  }

  public String getName()
  {
    return m_name;
  }
  
  public void setName(String name)
  {
    m_name = name;
  }
  
  public int getCategory() {
	return m_category;
  }

  public void setCategory(int category) {
	m_category = category;
  }

  public boolean isAgentBound()
  {
    return m_agentBound;
  }
  
  public void setAgentBound(boolean agentBound) throws SAXException
  {
    if (!agentBound && m_singleTargetJob)
    {
      throw new SAXException("For single-target job types, \"" + 
          ATTR_AGENTBOUND + "\" must be true");
    }
    m_agentBound = agentBound;
  }
  
  public boolean isEditable()
  {
    return m_editable;
  }
  
  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }
  
  public boolean isRestartable()
  {
    return m_restartable;
  }
  
  public void setRestartable(boolean restartable)
  {
    m_restartable = restartable;
  }

  public boolean isSuspendable()
  {
    return m_suspendable;
  }
  
  public void setSuspendable(boolean suspendable)
  {
    m_suspendable = suspendable;
  }
  
  public boolean isSingleTarget()
  {
    return m_singleTargetJob;
  }
  
  public void setSingleTarget(boolean singleTarget, String[] targetTypes, 
      String defaultTarget) throws IllegalArgumentException
  {
    if (singleTarget)
    {
      m_singleTargetJob = true;
      m_agentBound = true;
      m_targetTypes = targetTypes;
      if (m_targetTypes == null)
      {
        throw new IllegalArgumentException("For single-target job types, \"" + 
            "targetTypes" + "\" must be specified");
      }
      if (m_targetTypes.length > 1 || m_targetTypes[0].equalsIgnoreCase(ALL_TARGET_TYPES))
      {
        m_defaultTargetType = defaultTarget;
      }
    }
    else
    {
      m_singleTargetJob = false;
      if (targetTypes != null || defaultTarget != null)
      {
        throw new IllegalArgumentException("For non single-target job types, \"" + 
            "targetTypes or \"defaultTargetType\" dont have any meaning");
      }
    }
  }
  
  public String getSingleTargetType()
  {
    if (m_targetTypes != null && 
        m_targetTypes.length == 1 &&
        m_targetTypes[0] != null)
    {
      return m_targetTypes[0];
    }
    else
    {
      return null;
    }
  }

  public StepSet getInitialStepSet()
  {
    return m_initialStepSet;
  }

  public void setFirstStepSet(StepSet stepSet)
  {
    m_initialStepSet = stepSet;
  }
  
  public void setInitialStepSet(StepSet stepSet) throws SAXException
  {
    if (m_initialStepSet != null)
    {
      throw new SAXException("A job type can have only one top-level stepset");
    }
    m_initialStepSet = stepSet;
  }

  /**
   * Sets the top level parameter info for the job type.
   * @param pinfo top level parameter info for this job
   */
  public void setParameterInfo(ParamInfo pinfo)
  {
    m_paramInfo = pinfo;
  }
  
  public void setParamInfo(ParamInfo pinfo) throws SAXException
  {
    if (m_paramInfo != null)
    {
      throw new SAXException("Cannot have more than one paramInfo block in a job type");
    }
    m_paramInfo = pinfo;
  }

  public ParamInfo getParamInfo()
  {
    return m_paramInfo;
  }

  public void setSecurityInfo(SecurityInfo sinfo) throws SAXException
  {
    if (m_securityInfo != null)
    {
      throw new SAXException("Cannot have more than one securityInfo block in a job type");
    }
    m_securityInfo = sinfo;
  }

  public SecurityInfo getSecurityInfo()
  {
    return m_securityInfo;
  }
  
  public void setLockInfo(LockInfo linfo) throws SAXException
  {
    if(m_lockInfo != null)
    {
      throw new SAXException("Cannot have more than one lockInfo block in a job type");
    }
    m_lockInfo = linfo;
  }

  public LockInfo getLockInfo()
  {
    return m_lockInfo;
  }


  /**
   * 
   * @param list
   * @throws SAXException if a callback list is already set
   */
  public void setCallbackList(CallbackList list) throws SAXException
  {
    if (m_callbackList != null)
    {
      throw new SAXException("Cannot have more than one callbackList in a job type");
    }
    m_callbackList = list;
  }

  
  /**
   * @return the callback list of this job type
   */
  public CallbackList setCallbackList()
  {
    return m_callbackList;
  }

  
  /**
   * Process the top level information of the job type.
   * @throws SAXException
   */
  void process() throws SAXException
  {
    // add parameter info for input parameters
    if (m_lockInfo != null || m_securityInfo != null)
    {
      boolean noEvalAtSubmitExists = false;
      if (m_paramInfo != null)
      {
        // check if substitution parameters exist
        ParamSource psource = null;
        for (Iterator jt = m_paramInfo.getParamSourceVector().iterator(); !noEvalAtSubmitExists && jt.hasNext();)
        {
          psource = (ParamSource) jt.next();
          noEvalAtSubmitExists |= !psource.isAtSubmission();
        }
      }
      else
      {
        m_paramInfo = new ParamInfo(this, null);
      }
      if (!noEvalAtSubmitExists)
      {
        ParamSource psource = new ParamSource(this, "user", new String[] {"$$"});
        psource.setBoolean(false, false, false, false, false);
        m_paramInfo.addParamSource(psource);
      }
    }
    if (m_paramInfo != null)
    {
      m_initialStepSet.addParamInfo(m_paramInfo);
    }
  }

  
  /**
   * This is called once per step/step set in the job at load time.
   * Registers the entity under its name, which must be unique.
   * @param name
   * @param entity
   * @throws SAXException if the name is already registered
   */
  void addSchedulableEntity(String name, SchedulableEntity entity) 
    throws SAXException
  {
    if (m_stepNames.get(name) != null)
      throw new SAXException("Step/Stepset/Job name " + name + " is not unique");
    m_stepNames.put(name, entity);
  }

  
  /**
   * Returns a Step or Stepset object registered with the specified name.
   * @param name Step or Job Name
   * @return The Step/Stepset
   */
  SchedulableEntity getSchedulableEntity(String name)
  {
    SchedulableEntity e = (SchedulableEntity) m_stepNames.get(name);

    return e;
  }

  
  /**
   * 
   * @param displayInfo
   * @throws SAXException
   */
  public void setDisplayInfo(DisplayInfo displayInfo) throws SAXException
  {
    if (m_displayInfo != null)
    {
      TagException.duplicateChildTag(JobType.TAGNAME,
                                     "displayInfo");
    }
    m_displayInfo = displayInfo;
  }

  
  /**
   * 
   * @param appInfo
   * @throws SAXException
   */
  public void setAppInfo(AppInfo appInfo) throws SAXException
  {
    if (m_appInfo != null)
    {
      TagException.duplicateChildTag(JobType.TAGNAME,
                                     "appInfo");
    }
    m_appInfo = appInfo;
  }

  /**
   * 
   * @param displayInfo
   */
  public void setDisplayMetadata(DisplayInfo displayInfo)
  {
    m_displayInfo = displayInfo;
  }

  public DisplayInfo getDisplayInfo()
  {
    return m_displayInfo;
  }
  /**
   * Nested job types and commands referenced by this job type.
   */
  private final HashMap m_nestedJobTypes = new HashMap();
  private final HashMap m_commands       = new HashMap();

  static final String OPEN_VALUES_STRING  = " VALUES\n\t( ";
  static final String CLOSE_VALUES_STRING = " );\n\n";
  
  /**
   * 
   * @param nestedJobTypeName
   */
  void registerNestedJobType(String nestedJobTypeName)
  {
    m_nestedJobTypes.put(nestedJobTypeName, nestedJobTypeName);
  }


  HashMap getNestedJobTypes()
  {
    return m_nestedJobTypes;
  }


  /**
   * 
   * @param commandName
   */
  void registerCommand(String commandName)
  {
    m_commands.put(commandName, commandName);
  }


  HashMap getCommands()
  {
    return m_commands;
  }


  /**
   * This function converts the job Type from string name to the job type Id,
   * which is the primary identifier and the variable we store in all the tables
   * 
   * @param conn :
   *          The connection to the DB
   * @param jobTypeName :
   *          The job type name
   * 
   * @return The job Type Id.
   * 
   * @throws SQLException if the query fails
   */
  static String getJobTypeId(Connection conn, String jobTypeName) 
    throws SQLException
  {
    final String SQL = 
      "SELECT job_type_id FROM " +
      "  MGMT_JOB_TYPE_MAX_VERSIONS " +
      "WHERE " +
      " job_type=? " +
      "AND " +
      "   major_version = ( " + 
      "  SELECT MAX(major_version) " +
      "   FROM   MGMT_JOB_TYPE_MAX_VERSIONS " + 
      "   WHERE  job_type=? )";
    PreparedStatement stmt = null;
    ResultSet         rs = null;

    try
    {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, jobTypeName);
      stmt.setString(2, jobTypeName);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;                        // no such job type
      return rs.getString(1);
    } 
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
   * This function returns an array of string corresponding to comma separated
   * string
   *
   * @param commaSep : The comma separated string
   * @param paramName : The name of the parameter
   * @return the string param
   * @throws SAXException if a value is empty
   */
  static String[] getStrings(String commaSep, String paramName) 
    throws org.xml.sax.SAXException
  {
    if (commaSep == null)
    {
      return null;
    }
    String[] params;
    java.util.Vector vparams = new java.util.Vector();
    StringTokenizer stok = new StringTokenizer(commaSep, ",");
    while (stok.hasMoreTokens()) 
    {
      String s = stok.nextToken().trim();
      if (s.length() == 0)
      {
        throw new org.xml.sax.SAXException("Cannot have empty value(s) in " + 
            paramName);
      }
      vparams.addElement(s);
    }
    params = new String[vparams.size()];
    vparams.copyInto(params);
    return params;
  }


  /**
   * This function converts the job Type String value to boolean datatype
   *
   * @param atts the attributes
   * @param paramName : The name of the parameter
   * @param defaultValue : Default boolean value
   *
   * @return boolean value
   */
  static boolean getBoolean(org.xml.sax.Attributes atts, String paramName, boolean defaultValue)
  {
    String s = atts.getValue(paramName);
    if (s != null)
      return (new Boolean(s)).booleanValue();
    return defaultValue;
  }
  
  private void genJobTypeCheck(StringBuffer sql)
  {
    final String COMMANDS_STRING   = "l_commands";
    final String JOBTYPES_STRING   = "l_nested_jobtypes";
    final String STRINGARRAY_TYPE  = "SMP_EMD_STRING_ARRAY";
    
    final String[] VAR_ARRAY  = { COMMANDS_STRING, JOBTYPES_STRING };
    final String[] TYPE_ARRAY = { STRINGARRAY_TYPE, STRINGARRAY_TYPE };

    final String SQL =
     "EM_JOBTYPE.validate_job_type(";
    
    String[] commands = new String[m_commands.size()];
    m_commands.values().toArray(commands);
    String[] nestedJobTypes = new String[m_nestedJobTypes.size()];
    m_nestedJobTypes.values().toArray(nestedJobTypes);
    comment(sql, "CHECK TO VALIDATE REFERENCED COMMANDS/NESTED JOB TYPES", 0);
    beginPLSQLBlock(sql, VAR_ARRAY, TYPE_ARRAY, 0);
    appendArray(sql, COMMANDS_STRING, commands, 1);
    appendArray(sql, JOBTYPES_STRING, nestedJobTypes, 1);
    indent(sql, 1);
    sql.append(SQL);
    appendVariable(sql, JOB_TYPE_NAME_VAR, true);
    appendVariable(sql, COMMANDS_STRING, true);
    appendVariable(sql, JOBTYPES_STRING, false);
    sql.append(CLOSE_VALUES_STRING);
    endPLSQLBlock(sql);
  }

  
  private void genHeader(Writer w, int echo) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    sb.append(
          "REM ############################################################################\n");
    sb.append("REM \n");
    sb.append("REM Copyright (c) 2002, 2003, Example Vendor Ltd.  All rights reserved.  \n");
    sb.append("REM \n");
    sb.append("REM \n");
    sb.append("REM PRODUCT\n");
    sb.append("REM  Oracle Enterprise Manager\n");
    sb.append("REM \n");
    sb.append("REM THIS FILE IS MACHINE GENERATED. DO NOT EDIT!\n");
    sb.append("REM \n");
    sb.append("REM JOB TYPE SQL FOR JOB TYPE: " + m_name + "\n");
    sb.append("REM \n");
    sb.append(
          "REM #############################################################################\n\n");
    if (echo == ECHO_OFF)
    {
      sb.append("SET ECHO OFF\n\n");
      sb.append("SET FEEDBACK OFF\n\n");
    }
    else if (echo == ECHO_ON)
    {
      sb.append("SET ECHO ON\n\n");
    }
    sb.append("SET DEFINE OFF\n\n");
    sb.append("SET SQLPREFIX OFF\n\n");
    w.write(sb.toString());
    w.flush();
  }

  
  private void genFooter(Writer w, int echo) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    if (echo == ECHO_ON) sb.append("SET ECHO OFF\n\n");
    sb.append("SET DEFINE ON\n\n");
    sb.append("SET SQLPREFIX ON\n\n");
    w.write(sb.toString());
  }

  private void genPrologue(StringBuffer s)
  {
    final String[] varNames = {
        JOB_TYPE_NAME_VAR + " MGMT_JOB_TYPE_INFO.job_type%TYPE",
        JOB_TYPE_ID_VAR   + " MGMT_JOB_TYPE_INFO.job_type_id%TYPE",
        JOB_TYPE_MAJOR_VER_VAR + " MGMT_JOB_TYPE_INFO.major_version%TYPE",
        JOB_TYPE_MINOR_VER1_VAR + " MGMT_JOB_TYPE_INFO.minor_version1%TYPE",
        JOB_TYPE_MINOR_VER2_VAR + " MGMT_JOB_TYPE_INFO.minor_version2%TYPE"
    };
    final String SQL = 
      "\n" + 
      "BEGIN \n" + 
      "EM_JOBTYPE.fix_flatten_steps(TRUE); \n" + 
      "EM_JOBTYPE.get_max_versions(" + JOB_TYPE_NAME_VAR + ", " + 
                         JOB_TYPE_MAJOR_VER_VAR + ",\n                   " +
                         JOB_TYPE_MINOR_VER1_VAR + ", " + 
                         JOB_TYPE_MINOR_VER2_VAR + ", " +
                         "\n                   " + JOB_TYPE_ID_VAR + "); \n" +
                         "                         \n" + 
      JOB_TYPE_MINOR_VER2_VAR + " := " + JOB_TYPE_MINOR_VER2_VAR + "+1; \n" + 
      "     \n" +
      "EXCEPTION \n" + 
      "    WHEN OTHERS THEN \n" + 
      "        IF SQLCODE=MGMT_GLOBAL.INVALID_JOB_TYPE_ERR THEN " + 
      "            " + JOB_TYPE_MAJOR_VER_VAR + " := 1; \n" + 
      "            " + JOB_TYPE_MINOR_VER1_VAR + " := 0; \n" + 
      "            " + JOB_TYPE_MINOR_VER2_VAR + " := 1; \n" + 
      "        ELSE \n" + 
      "            RAISE;\n" + 
      "        END IF; \n" + 
      "END; \n\n";
    beginPLSQLBlock(s, varNames, null, 0);
    s.append("\n"+JOB_TYPE_NAME_VAR+":= ");
    s.append("'");
    s.append(m_name == null ? null : escapeChars(m_name));
    s.append("';\n");
    s.append(SQL);
  }

  private void genMTCredInfo(Writer w) throws IOException
  {
    StringBuffer s = new StringBuffer();
    comment(s,"Generate credential usages and step cred bindings",0);
    s.append("EM_JOBTYPE.add_multi_task_cred_info(");
    s.append(JOB_TYPE_ID_VAR);
    s.append("); \n");
    w.write(s.toString());
  }
  
  private void genEpilogue(Writer w) throws IOException
  {
    StringBuffer s = new StringBuffer();
    
    comment(s,"Ensure that all existing scheduled executions use the new jobtype version",0);
    s.append("MGMT_JOB_ENGINE.reschedule_on_new_jobtype_ver(");
    s.append(JOB_TYPE_ID_VAR);
    s.append(");\n");
    
    comment(s,"Patch NLS information for backward-compatibility",0);
    s.append("EM_JOBTYPE.update_job_type_nls_info(");
    s.append(JOB_TYPE_ID_VAR);
    s.append(", ");
    s.append(JOB_TYPE_NAME_VAR);
    s.append(");\n");

    endPLSQLBlock(s);
    w.write(s.toString());
  }


  /**
   * Writes the SQL for this job type to the Writer 
   *
   * @param w the writer for writing sql
   * @param echo the type of echo
   * @throws IOException if it happens while writing io to writer
   */
  public void writeSQL(Writer w, int echo) throws IOException
  {
    if (!m_jdbcFlag) genHeader(w, echo);
    final String DELSQL =
      "DELETE FROM MGMT_JOB_TYPE_INFO WHERE job_type=";
    
    final String TARGET_TYPES_SQL = 
      "INSERT INTO MGMT_JOB_SINGLE_TARGET_TYPES(job_type_id, single_target_type) ";
    
    StringBuffer sql = new StringBuffer();
    sql.append("\nBEGIN \n");
    genPrologue(sql);
    genJobTypeCheck(sql);
    final String SQL = "INSERT INTO MGMT_JOB_TYPE_INFO(job_type, " +
                       "version, " +
                       "major_version, " +
                       "minor_version1, " +
                       "minor_version2, " +
                       "job_type_category, " +
                       "all_target_types, " +
                       "agent_bound, " +
                       "single_target, " +
                       "suspend_on_nocreds, " +
                       "default_target_type, " +
                       "restartable, " +
                       "editable, " +
                       "suspendable," +
                       "job_type_nlsid," +
                       "job_type_default," +
                       "create_text_nlsid," +
                       "create_text_default,"+
                       "delete_text_nlsid," +
                       "delete_text_default, " +
                       "trusted" +
                       ") ";

    final String RETURNING_SQL = "RETURNING job_type_id INTO " + JOB_TYPE_ID_VAR + ";\n\n";
    comment(sql, "JOBTYPE ENTRY", 0);
    sql.append(SQL);
    sql.append(OPEN_VALUES_STRING);
    appendVariable(sql, JOB_TYPE_NAME_VAR,true);
    appendValue(sql, m_metaVer, true);
    appendVariable(sql, JOB_TYPE_MAJOR_VER_VAR, true);
    appendVariable(sql, JOB_TYPE_MINOR_VER1_VAR, true); 
    appendVariable(sql, JOB_TYPE_MINOR_VER2_VAR, true); 
    appendValue(sql, m_category, true); 
    appendValue(sql, m_allTargetTypes, true);
    appendValue(sql, m_agentBound, true);
    appendValue(sql, m_singleTargetJob, true);
    appendValue(sql, m_suspendOnNoCreds, true);
    appendValue(sql, m_defaultTargetType, true);
    appendValue(sql, m_restartable, true);
    appendValue(sql, m_editable, true);
    appendValue(sql, m_suspendable, true);
    if(m_jobTypeDisplayInfo!=null 
            && m_jobTypeDisplayInfo.getNlsValue()!=null)
    {
      appendValue(sql, m_jobTypeDisplayInfo.getNlsValue().getNlsId(), true); 
      appendValue(sql, m_jobTypeDisplayInfo.getNlsValue().getNlsTextValue(), true); 
    }
    else
    {
      appendValue(sql, null, true); 
      appendValue(sql, null, true); 
    }
    if(m_displayInfo!=null && m_displayInfo.getCreateInstructionText()!=null 
                && m_displayInfo.getCreateInstructionText().getNlsValue()!=null )
    {
      appendValue(sql,m_displayInfo.getCreateInstructionText().getNlsValue().getNlsId(),true);
      appendValue(sql,m_displayInfo.getCreateInstructionText().getNlsValue().getNlsTextValue(),true); 
    }
    else
    {
      appendValue(sql, null, true); 
      appendValue(sql, null, true); 
    }
    if(m_displayInfo!=null && m_displayInfo.getDeleteInstructionText()!=null 
                && m_displayInfo.getDeleteInstructionText().getNlsValue()!=null )
    {
      appendValue(sql,m_displayInfo.getDeleteInstructionText().getNlsValue().getNlsId(),true);
      appendValue(sql,m_displayInfo.getDeleteInstructionText().getNlsValue().getNlsTextValue(),true); 
    }
    else
    {
      appendValue(sql, null, true); 
      appendValue(sql, null, true); 
    }
    appendValue(sql, m_trusted, false);
    sql.append(")\n");
    sql.append(RETURNING_SQL);

    if (m_allTargetTypes)
    {
      sql.append ("EM_JOBTYPE.insert_host_cred_target_types(");
      sql.append (JOB_TYPE_ID_VAR);
      sql.append (");\n\n");
    }
    else if (m_targetTypes != null)
    {
      for (int i = 0; i < m_targetTypes.length; ++i)
      {
        sql.append(TARGET_TYPES_SQL);
        sql.append(OPEN_VALUES_STRING);
        appendVariable(sql, JOB_TYPE_ID_VAR, true);
        appendValue(sql, m_targetTypes[i], false);
        sql.append(CLOSE_VALUES_STRING);
      }
      sql.append("EM_JOBTYPE.insert_cluster_target_types(");
      sql.append(JOB_TYPE_ID_VAR);
      sql.append(");\n\n");
    }

    w.write(sql.toString());

    m_initialStepSet.writeSQL(w);
    
    if (m_securityInfo != null)
    {
      m_securityInfo.writeSQL(w);
    }
    if (m_lockInfo != null)
    {
      m_lockInfo.writeSQL(w);
    }
    if(m_displayInfo !=null )
    {
      m_displayInfo.writeSQL(w);
    }
    if(m_callbackList != null)
    {
      m_callbackList.writeSQL(w);
    }
    
    if ( m_appInfo != null)
    {
      m_appInfo.writeSQL(w);
    }

    genMTCredInfo(w);
    
    // be sure to call the epilogue --after-- the steps have been written out
    genEpilogue(w);

    // Make sure the fix_flatten variable is reset in case of any error too!
    w.write("EM_JOBTYPE.fix_flatten_steps(FALSE); \n");
    w.write("EXCEPTION \n");
    w.write("    WHEN OTHERS THEN \n");
    w.write("        ROLLBACK; \n");
    w.write("        EM_JOBTYPE.fix_flatten_steps(FALSE); \n");
    w.write("        RAISE; \n");
    w.write("END; \n");
    if (!m_jdbcFlag) w.write("/\n");

    if (!m_jdbcFlag)
    {
       w.write("COMMIT;\n");
       genFooter(w, echo);
    }
  }

  
  /**
   * printXml - Prints the stored information as XML to the specified PrintWriter.
   *
   * @param pw       PrintWriter
   */
  @Override
  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_VER, m_metaVer);
    pw.printAttr(ATTR_NAME, m_name);
    pw.printAttr(ATTR_AGENTBOUND,m_agentBound?"true":"false");
    pw.printAttr(ATTR_SINGLETARGET,m_singleTargetJob?"true":"false");
    if (m_defaultTargetType != null)
    {
      pw.printAttr(ATTR_DEFAULT_TTYPE,m_defaultTargetType);
    }
    if (m_targetTypes != null)
    {
      String targetTypesStr = m_targetTypes[0];
      for (int i = 1; i < m_targetTypes.length; ++i)
      {
        targetTypesStr+=","+m_targetTypes[i];
      }
      pw.printAttr(ATTR_TARGETTYPES,targetTypesStr);
    }
    pw.println ('>');
    if(m_paramInfo != null)
    {
      pw.indentIn();
      pw.printXml(m_paramInfo);
      pw.indentOut();
    }
    if(m_lockInfo != null)
    {
      pw.indentIn();
      pw.printXml(m_lockInfo);
      pw.indentOut();
    }
    pw.indentIn();
    pw.printXml(m_initialStepSet);
    pw.indentOut();
    pw.printIndent();
    if(m_displayInfo != null)
    {
    m_displayInfo.printXml(pw);
    }
    pw.endTag(TAGNAME);
  }
  private static final Object dobj = new Object();

  
  /**
   * The function provides the ease of appending variable types
   *
   * @param s StringBuffer for the SQL String
   * @param varName : Variable Name
   * @param var : Object
   * @param addComma whether a comma needs to be appended
   */
  static void appendVariable(StringBuffer s, String varName, 
      Object var, boolean addComma)
  {
    if (var == null)
    {
      s.append("null");
    } 
    else
    {
      s.append(varName);
    }
    if (addComma) s.append(", ");
  }

  
  /**
   * The function provides the ease of appending variable types
   *
   * @param s StringBuffer for the SQL String
   * @param varName : Variable Name
   * @param addComma whether a comma needs to be appended
   */
  static void appendVariable(StringBuffer s, String varName, boolean addComma)
  {
     appendVariable(s, varName, dobj, addComma);
  }


  /**
   * escapeChars converts single inverted commas ' to iterative single inverted comma  and
   *  converts @ to ||CHR(ASCII('@') || 
   *
   * @param inString : String to be processed 
   * @return String after processing
   */
  public static String escapeChars(String inString)
  {
   
    final String DELIM_STRING = "'@";
    StringTokenizer st = new StringTokenizer(inString, DELIM_STRING, true);
    StringBuffer    sb = new StringBuffer();

    while (st.hasMoreTokens()) 
    {
      String t = st.nextToken();

      if ((t.length() != 1) || (!(DELIM_STRING.indexOf(t) >= 0)))
        sb.append(t);               
      else
       if(t.equals("'"))
       {
          sb.append("''"); 
       }
       else
       {
         sb.append("' || CHR(ASCII('");
         sb.append(t);
         sb.append("')) || '");
       }
    }
    return sb.toString();
  }

  
  /**
   * The function provides the ease of appending String values to StrinBuffer
   *
   * @param s StringBuffer for the SQL String
   * @param v : String to be appended
   * @param addComma whether a comma needs to be appended
   */
  static void appendValue(StringBuffer s, String v, boolean addComma)
  {
    if (v == null)
    {
      s.append("null");
    }
    else 
    {
      s.append("'");
      s.append(escapeChars(v));
      s.append("'");
    }
    if (addComma) 
    {
      s.append(", ");
    }
  }


  /**
   * The function provides the ease of appending int values to StrinBuffer
   *
   * @param s StringBuffer for the SQL String
   * @param i : int to be appended
   * @param addComma whether a comma needs to be appended
   */
  static void appendValue(StringBuffer s, int i, boolean addComma)
  {
    s.append((new Integer(i)).toString());
    if (addComma) 
    {
      s.append(", ");
    }
  }


  /**
   * The function provides the ease of appending boolean values to StrinBuffer
   *
   * @param s StringBuffer for the SQL String
   * @param b : boolean to be appended
   * @param addComma whether a comma needs to be appended
   */
  static void appendValue(StringBuffer s, boolean b, boolean addComma)
  {
    s.append(b?"1":"0");
    if (addComma) s.append(", ");
  }


  /**
   * The function provides the ease of indentation.
   *
   * @param s StringBuffer for the SQL String
   * @param level : the level to which has to be indented to
   */
  static void indent(StringBuffer s, int level)
  {
    for (int i = 0; i < level; ++i)
      s.append("    ");
  }


  /**
   * The function begins the PLSQL part of the block by providing all the
   * declarations.
   *
   * @param s StringBuffer for the SQL String
   * @param vars: declaration variables
   * @param types: types of the declarations
   * @param indentLevel the level to which has to be indented to
   */
  static void beginPLSQLBlock(StringBuffer s, String vars[], 
      String types[], int indentLevel)
  {
    if (indentLevel > 0)
    {
      indent(s, indentLevel);
    }
    s.append("BEGIN\nDECLARE\n");
    if (vars != null && vars.length > 0)
    {
      for (int i = 0; i < vars.length; ++i)
      {
        indent(s, indentLevel + 1);
        s.append(vars[i]);
        if (types != null && types[i] != null) 
        {
          s.append(" ");
          s.append(types[i]);
          s.append(" := ");
          s.append(types[i]);
          s.append("();\n");
        }
        else 
        {
          s.append(";\n");
        }
      }
    }
    s.append("BEGIN\n");
  }


  /**
   * The function finishes the PLSQL Block
   *
   * @param s StringBuffer for the SQL String
   */
  static void endPLSQLBlock(StringBuffer s)
  {
    endPLSQLBlock(s, false);
  }


  /**
   * The function finishes the PLSQL Block
   *
   * @param s StringBuffer for the SQL String
   * @param outerBlock whether the block is terminated with "/" (not in JDBC mode)
   */
  static void endPLSQLBlock(StringBuffer s, boolean outerBlock)
  {
    if (m_jdbcFlag || !outerBlock)
    {
      s.append("\nEND;\nEND;\n\n\n");
    } else
    {
      s.append("\nEND;\nEND;\n/\n\n");
    }
  }


  /**
   * The function appends array to StringBuffer
   *
   * @param s StringBuffer for the SQL String
   * @param var :String variable
   * @param indentLevel the position to which the block has to be indented to
   * @param values  the string array 
   */
  static void appendArray(StringBuffer s, String var, String[] values, int indentLevel)
  {
    if (values == null || values.length == 0) return;
    s.append("\n");
    indent(s, indentLevel);
    s.append(var); 
    s.append(".trim(");  
    s.append(var); 
    s.append(".count);\n");  
    s.append("\n");
    indent(s, indentLevel);
    s.append(var); s.append(".extend("); s.append(values.length); s.append(");\n");
    for (int i = 0; i < values.length; i++)
    {
      indent(s, indentLevel);
      s.append(var);
      s.append("("); s.append(i+1); s.append(") := ");
      appendValue(s, values[i], false);
      s.append(";\n");
    }
  }


  /**
   * The function appends array to StringBuffer
   *
   * @param s StringBuffer for the SQL String
   * @param var :String variable
   * @param indentLevel the position to which the block has to be indented to
   * @param values  the int array 
   */
  static void appendArray(StringBuffer s, String var, int[] values, int indentLevel)
  {
    if (values == null || values.length == 0) return;
    s.append("\n");
    indent(s, indentLevel);
    s.append(var); 
    s.append(".trim(");  
    s.append(var); 
    s.append(".count);\n");  
    s.append("\n");
    indent(s, indentLevel);
    s.append(var); s.append(".extend("); s.append(values.length); s.append(");\n");
    for (int i = 0; i < values.length; i++)
    {
      indent(s, indentLevel); s.append(var);
      s.append("("); s.append(i+1); s.append(") := ");
      appendValue(s, values[i], false);
      s.append(";\n");
    }
  }


  /**
   * The function appends comments to the SQL String
   *
   * @param s StringBuffer for the SQL String
   * @param c string comment
   * @param indentLevel the position to which the block has to be indented to
   */
  static void comment(StringBuffer s, String c, int indentLevel)
  {
    if (m_jdbcFlag) return;
    if (indentLevel > 0) indent(s, indentLevel);
    s.append("-- "); s.append(c); s.append("\n");
  }
}
