package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.DataOverflowSQLException;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.framework.proxy.DebugProxy;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;
import oracle.sysman.emdrep.olog.ObjectLoggerService;
import oracle.sysman.eml.jobs.create.TargetProperty;

/**
 * JDBC data source for PAF objects.
 */

public class PAFDataSource
{

  /**
   * Shared by every caller through the static instance, so any state added to this class is shared
   * across threads.
   */
  private static final Logger s_log = Logger.getLogger(PAFDataSource.class);

  //
  // Generic constants
  //
  public static final Calendar    UTC                 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
  public static final String      ORACLE_CORP_USER    = "ORACLE_CORP_USER";
  public static final String      NON_ORACLE_CORP_USERS = "NON_ORACLE_CORP_USERS";

  //
  // singleton access
  //
  private static final PAFDataSource s_instance = new PAFDataSource();

  /**
   * Every DAO below is created once with this singleton, so the DAOs are reused by all callers and
   * threads.
   */
  public static PAFDataSource instance() { return s_instance; }

  //
  // DB objects
  //
  private GetCustomAttributes m_getCustomAttrs = new GetCustomAttributes();
  private StopExecutions m_stopExecutions = new StopExecutions();
  private SetCustomAttributes m_setCustomAttrs = new SetCustomAttributes();
  private GetConfiguration      m_getConfiguration      = new GetConfiguration();
  private GetProcedure          m_getProcedure          = new GetProcedure();
  private GetProcedures         m_getProcedures      = new GetProcedures();
  private GetProcedureType      m_getProcedureType      = new GetProcedureType();
  private GetAllProcedureTypes  m_getAllProcedureTypes  = new GetAllProcedureTypes();
  private SaveProcedure         m_saveProcedure         = new SaveProcedure();
  private SaveConfiguration     m_saveConfiguration     = new SaveConfiguration();
  private DeleteProcedure       m_deleteProcedure       = new DeleteProcedure();
  private DeregisterProcedure   m_deregisterProcedure   = new DeregisterProcedure();
  private DeleteInstance        m_deleteInstance        = new DeleteInstance();
  private GetGUID               m_getGUID               = new GetGUID();
  private GetProcedureListData  m_getProcedureList  = new GetProcedureListData();
  private GetInstances          m_getInstances          = new GetInstances();
  private GetAllJobTypes        m_getAllJobTypes        = new GetAllJobTypes();
  private GetJobType            m_getJobType            = new GetJobType();
  private GetJobTypeParams      m_getJobTypeParams      = new GetJobTypeParams();
  private SaveTextualData       m_saveTextualData       = new SaveTextualData();
  private GetTextualData        m_getTextualData        = new GetTextualData();
  private SaveInstance          m_saveInstance          = new SaveInstance();
  private GetInstance           m_getInstance           = new GetInstance();
  private GetSysDate            m_getSysDate            = new GetSysDate();
  private SavePAFJob          m_savePAFJob            = new SavePAFJob();
  private GetCreatedByList      m_createdBy             = new GetCreatedByList();
  private SaveState             m_saveState             = new SaveState();
  private GetJobInfo            m_getJobInfo            = new GetJobInfo();
  private GetProcedureState     m_getProcState          = new GetProcedureState();
  private GetTargetProperties   m_getTargetProps        = new GetTargetProperties();
  private GetPAFFunction        m_getPAFFunction        = new GetPAFFunction();
  private GetMGMTParam          m_getMGMTParam          = new GetMGMTParam();
  private SetMGMTParam          m_setMGMTParam          = new SetMGMTParam();
  private GetStateStatus        m_getStateStatus        = new GetStateStatus();
  private SetEmUser             m_setEmUser             = new SetEmUser();
  private GetMessage            m_getMessage            = new GetMessage();
  private GetCurrentEmUser      m_getCurrentEmUser      = new GetCurrentEmUser();
  private CheckEMTarget         m_checkEMTarget         = new CheckEMTarget();
  private GetJobScheduledDate   m_getJobScheduledDate   = new GetJobScheduledDate();
  private PAFEvents           m_events                = new PAFEvents();
  private Encrypt               m_encrypt               = new Encrypt();
  private Decrypt               m_decrypt               = new Decrypt();
  private GetEMDURL             m_getEMDURL             = new GetEMDURL();
  private GetRuntimeData        m_getRuntimeData        = new GetRuntimeData();
  private SaveRuntimeData       m_saveRuntimeData       = new SaveRuntimeData();
  private GetRepositoryMode     m_getRepositoryMode     = new GetRepositoryMode();
  private UpdateJobSchedule     m_updateJobSchedule     = new UpdateJobSchedule();
  private GetPDPType            m_getPDPType            = new GetPDPType();
  private IsJobExecRetry        m_isJobExecRetry        = new IsJobExecRetry();
  private GetLifecycle          m_getLifecycle           = new GetLifecycle();
  private SubmitDPStepJob       m_jobSubmitter          = new SubmitDPStepJob();
  private DeleteConfiguration   m_deleteConfig          = new DeleteConfiguration();
  private GetStepErrorMode      m_getStepErrorMode      = new GetStepErrorMode();
  private GetProcedureInstanceInfo m_getProcedureInstanceInfo = new GetProcedureInstanceInfo();
  private GetDisplayInfoForJobParam m_getDisplayInfoForJobParam = new GetDisplayInfoForJobParam();
  private GetProcedureInstanceCount m_getProcedureInstanceCount = new GetProcedureInstanceCount();
  private GetInstanceDetailsFromExecutionID m_getInstanceDetailsFromExecutionID =
                                                                        new GetInstanceDetailsFromExecutionID();
  /**
   * Read lazily from configuration on the first call to canOperateOnCacheForExec for a thread not
   * matched by name; null means not read yet.
   */
  private Boolean m_useExecCache = null;
  
 /**
   * Default constructor
   */
  private PAFDataSource()
  {
  }
  
  /**
   * Checks the thread (that is making the DAL call) to determine if the JEC can operate on the cache to see
   * if there are any entries relevant to the request in it.
   * @return boolean indicating whether the cache can be used or not
   */
  private boolean canOperateOnCacheForExec()
  {
    // The decision rests only on the thread's name, so renaming threads changes caching behavior.
    String threadName = Thread.currentThread().getName();
    //The main thread does not use the cache
    if (threadName.equals("main"))
    {
      return false;
    }
    //In job step execution and daemon flows, we need to access the cache
    if (threadName.contains("Job Step") || threadName.contains("PAFDaemon"))
    {
      return true;
    }
    
    //unknown context
    //if our flags suggest that we can use the cache, then return true
    if (m_useExecCache == null)
    {
      // The property defaults to true, so other threads cache unless it is set to false.
      m_useExecCache = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.procedure.use_exec_cache", true);
    }
    
    // Other threads need both the property and PAFDepot's cache switch to be on.
    if ((m_useExecCache != null) && (m_useExecCache.booleanValue()) && (PAFDepot.instance().isCacheEnabled()) )
    {
      return true;
    }
    
    //cache should not be used
    return false;
  }
  
   /**
   * Gets an object associated with an key from the EM cache for execution objects if it exists.  
   * @return the object associatd with the key from the cache if the key exists, otherwiwse a null. 
   */
  private Object getFromEMExecCache( final Object key )
  {
    // Reads are not gated by canOperateOnCacheForExec, so any thread can get an entry that an
    // allowed thread stored. Returns null when the cache does not exist.
    if (PAFDepot.instance().getLRUExecCache() != null)
    {
      return PAFDepot.instance().getLRUExecCache().get(key);
    }
    else
    {
      return null;
    }
  }

  /**
   * Associates a value with an key in the EM cache for execution objects if the current thread may operate on the cache. 
   * If the cache cannot be operated on, this will fall through, but the cache will not be modified. 
   */
  private void putToEMExecCache( final Object key, final Object value )
  {
    // Writes are dropped without notice for threads that may not use the cache, so a later get on
    // the same key still misses and goes to the repository.
    if (canOperateOnCacheForExec())
    {
      if (PAFDepot.instance().getLRUExecCache() != null)
      {
        PAFDepot.instance().getLRUExecCache().put(key, value);
      }
    }
  }

  /**
   * Removes any key entry from the EM cache for execution objects.
   */
  private void removeFromEMExecCache( final Object key )
  {
    if (PAFDepot.instance().getLRUExecCache() != null)
    {
      // Removal happens only when a non-null value is found, so a key mapped to null is left as it
      // is.
      if (this.getFromEMExecCache(key) != null)
      {
        PAFDepot.instance().getLRUExecCache().remove(key);
      }
    }
  }

  /**
   * Gets an object associated with an key from the EM cache if it exists.  
   * @return the object associatd with the key from the cache if the key exists, otherwiwse a null. 
   */
  private Object getFromEMCache( final Object key )
  {
    // This general cache is shared by procedures and configurations under different keys: GUIDs,
    // and name|version strings.
    if (PAFDepot.instance().getLRUCache() != null)
    {
      return PAFDepot.instance().getLRUCache().get(key);
    }
    else
    {
      return null;
    }
  }

  /**
   * Associates a value with an key in the EM cache. 
   */
  private void putToEMCache( final Object key, final Object value )
  {
    // Unlike putToEMExecCache, this is not gated by the calling thread.
    if (PAFDepot.instance().getLRUCache() != null)
    {
      PAFDepot.instance().getLRUCache().put(key, value);
    }
  }

  /**
   * Removes any key entry from the EM cache.
   */
  private void removeFromEMCache( final Object key )
  {
    if (PAFDepot.instance().getLRUCache() != null)
    {
      // Removal happens only when a non-null value is found under the key.
      if (this.getFromEMCache(key) != null)
      {
        PAFDepot.instance().getLRUCache().remove(key);
      }
    }
  }

  /**
   * Performs the data source lookup.
   * 
   * @exception DALException from errors while obtaining connection
   */
  protected Connection getConnection() throws DALException
  {
    // Get the connection
    Connection c = PAFDepot.instance().getRepoConnection();
    
    // A missing connection is reported as its own exception type rather than a null return, so
    // callers never get a null Connection.
    if ( c == null ) {
      throw new NoConnectionException();
    }
    
    // Check if it is still usable
    try {
      // A connection that is already closed is rejected here, so the DAOs get an open connection
      // at the time of this call.
      if ( c.isClosed() ) {
        throw new ClosedConnectionException();
      }
    }
    catch (ClosedConnectionException cce ) {
      throw cce;
    }
    catch (SQLException sqe) {
      throw new DALException( sqe );
    }
    
    // Debug functionality.
    Connection proxy = c;
    Connection realConn = PAFUtil.getRealConnection(proxy);
    // The connection is wrapped only when it is not already a proxy, which is when
    // getRealConnection returns the same object. This keeps proxies from being stacked.
    if ( proxy == realConn )
    {
      proxy = (Connection)DebugProxy.newInstance(realConn, null);
    }
    
    return( proxy ); 
  }

  /**
   * Gets a procedure type based on internal name
   *
   * @param applName
   * @return <code>ProcedureType</code>
   *
   * @throws SQLException
   */
  public ProcedureType getProcedureType( String applName )
    throws SQLException
  {
    // Every public DAL method gets a new connection through getConnection, so the checks and proxy
    // wrapping above apply on each call.
    return m_getProcedureType.getProcedureType(getConnection(), applName);
  }

  /**
   * Gets all the procedure types
   *
   * @return <code>List</code> of procedure types
   *
   * @throws SQLException
   */
  public List getAllProcedureTypes()
    throws SQLException
  {
    return m_getAllProcedureTypes.getAllProcedureTypes( getConnection() );
  }

  /**
   * Gets all the procedures based on input procedure name
   *
   * @param name
   * @return <code>List</code> of procedures
   *
   * @throws SQLException
   */
  public List getAllVersions( String name )
    throws SQLException
  {
    // Default to not filtering
    return getAllVersions( name, false );
  }

  /**
   * Gets all the procedures based on input procedure name
   *
   * @param name
   * @param shouldFilter
   * @return <code>List</code> of procedures
   *
   * @throws SQLException
   */
  public List getAllVersions( String name, boolean shouldFilter )
    throws SQLException
  {
    List impl 
        = m_getProcedures.getProcedures( getConnection(), name, shouldFilter );
    
    return( impl );
  }

  /**
   * Gets procedure based on GUID
   *
   * @param guid
   * @return ProcedureImpl
   *
   * @throws SQLException
   */
  public ProcedureImpl getProcedure( String guid )
    throws SQLException
  {
    ProcedureImpl impl = null;

    // check cache.
    Object obj = getFromEMCache( guid );
    // The same key space holds configurations, so the type check keeps a configuration cached
    // under this GUID from being returned as a procedure.
    if ( obj != null && obj instanceof ProcedureImpl )
    {
      return( (ProcedureImpl)obj );
    }
    
    impl 
        = m_getProcedure.getProcedure( getConnection(), guid );

    // The GUID is set on the result before caching, so the cached object always carries the key it
    // is stored under.
    impl.setGUID( guid );

    // cache.
    putToEMCache( guid, impl );

    return( impl );
  }

  /**
   * Gets procedure based on the name and version
   * 
   * @param name
   * @param version
   * @return ProcedureImpl
   * 
   * @throws SQLException
   */
  public ProcedureImpl getProcedureByName( String name, String version )
        throws SQLException
  {
    ProcedureImpl impl = null;

    // check cache.
    Object obj = getFromEMCache( name + "|" + version );
    if ( obj != null && obj instanceof ProcedureImpl )
    {
      return( (ProcedureImpl)obj );
    }

    impl = m_getProcedure.getProcedureWithNameVersion( getConnection(), name, version );

    // cache.
    putToEMCache( name + "|" + version, impl );

    return( impl );
  }

  /**
   * Gets procedure configurations based on configuration for procedure properties
   *
   * @param type
   * @param subtype
   * @param createdBy
   * @param searchString
   * @return List of procedure configurations
   *
   * @throws SQLException
   */
  public List getProcedureConfigurationInfos( ProcedureType type, String subtype, String createdBy, String searchString )
    throws SQLException
  {
    return m_getConfiguration.getProcedureConfigurations(getConnection(), type, subtype, createdBy, searchString);
  }

  /**
   * Gets Procedure Configration Implementation based on configuration Name
   * and Owner
   * 
   * @param name
   * @param owner
   * @return An Implementation of ProcedureConfiguration
   * 
   * @throws SQLException
   */
  public ProcedureConfigurationImpl getConfigurationByNameAndOwner(
      String name, String owner) throws SQLException
  {
    ProcedureConfigurationImpl impl = null;
    impl = m_getConfiguration.getConfigurationByNameAndOwner( getConnection(), name, owner );
    return impl;
  }

  /**
   * Gets procedure configurations based on configuration for procedures properties
   * 
   * @param procGuid
   * @return <code>List</code>
   * 
   * @throws SQLException
   */
  public List<ProcedureConfiguration> getProcedureConfigurationsForProc( String procGuid )
    throws SQLException
  {
    return m_getConfiguration.getConfigurationsByProc(getConnection(), procGuid);
  }


  /**
   * Gets procedure configuration based on configuration GUID
   *
   * @param guid
   * @return ProcedureConfigurationImpl
   *
   * @throws SQLException
   */
  public ProcedureConfigurationImpl getProcedureConfiguration(String guid)
    throws SQLException
  {
    ProcedureConfigurationImpl impl = null;
  
    // check cache.
    Object obj = getFromEMCache( guid );
    // The type check keeps a procedure cached under the same GUID from being returned as a
    // configuration.
    if ( obj != null && obj instanceof ProcedureConfigurationImpl )
    {
      return( (ProcedureConfigurationImpl)obj );
    }

    impl = m_getConfiguration.getProcedureConfiguration(getConnection(), guid );

    // cache.
    putToEMCache( guid, impl );

    return impl;
  }

  public ProcedureImpl getLatestUserProcWithInternalName( String internalName )
    throws SQLException
  {
    ProcedureImpl impl 
       = m_getProcedure.getLatestUserProcWithInternalName( getConnection(), internalName );

    return impl;
  }

  public ProcedureImpl getLatestUserProcByNameAndOwner(String procName, String owner)
    throws SQLException
  {
    ProcedureImpl impl 
       = m_getProcedure.getLatestUserProcWithNameAndOwner( getConnection(), procName, owner );

    return( impl );
  }

  public ProcedureImpl getLatestOOBProcByName( String procName )
    throws SQLException
  {
    ProcedureImpl impl 
       = m_getProcedure.getLatestOOBProcWithName( getConnection(), procName );

    return( impl );
  }

  public ProcedureImpl getLatestProcedureByName( String procName )
    throws SQLException
  {
    ProcedureImpl impl 
       = m_getProcedure.getLatestProcedureWithName( getConnection(), procName );

    return( impl );
  }

  public ProcedureImpl getLatestProcedureWithBaseGUID( String baseGUID )
    throws SQLException
  {
    ProcedureImpl impl = null;
    String guid = m_getProcedure.getLatestProcedureGUIDWithBaseGUID( getConnection(), baseGUID );
    if(guid != null) {
      // The lookup goes through getProcedure, so the result is read from and stored in the GUID
      // cache.
      impl = getProcedure( guid );
    }

    return impl; 
  }

  public ProcedureImpl getLatestProcedure( String procGUID )
    throws SQLException
  {
    ProcedureImpl impl = null;
    String guid = getLatestProcedureGUID( procGUID );
    if ( guid != null )
    {
      // A null GUID from the latest-version lookup gives null instead of a cache lookup.
      impl = getProcedure( guid );
    }
    
    return( impl );
  }
  
  public String getLatestProcedureGUID( String procGUID )
    throws SQLException
  {
    return( m_getProcedure.getLatestProcedureGUID( getConnection(), procGUID ) );
  }

  /**
   * Gets a list of procedures based on input guids
   *
   * @param guids
   * @return <code>List</code>
   *
   * @throws SQLException
   */
  public List getProcedures( String[] guids )
    throws SQLException
  {
    // Default to not filtering
    return getProcedures( guids, false );
  }

  
  /**
   * Gets the procedures with the given names.
   * 
   * @param names Procedure names to look up
   * @return Procedures keyed by name
   */
  public Map<String, Procedure> getProceduresByNames(Set<String> names)
    throws SQLException
  {
    // The set is copied into an array for the DAO. An empty set gives an empty array.
    String[] procNames = (String[])names.toArray(new String[names.size()]);
    
    return m_getProcedures.getProceduresByNames(getConnection(),
                               procNames, false);
  }
  
  
  /**
   * Gets a list of procedures based on input guids
   *
   * @param guids
   * @param shouldFilter
   * @return <code>List</code>
   * 
   * @throws SQLException
   */
  public List getProcedures( String[] guids, boolean shouldFilter )
    throws SQLException
  {
     List impl 
         = m_getProcedures.getProcedures( getConnection(), guids, shouldFilter );
    
     return( impl );
  }

  /**
   * Get the user procedure name of the internal procedure specified by GUID
   *
   * @param guid GUID of procedure
   * @return name of procedure specified by GUID
   *
   * @throws SQLException
   */
  public String getUserProcedureName( String guid )
    throws SQLException
  {
    return m_getProcedure.getUserProcedureName(getConnection(), guid);
  }

  /**
   * Saves procedure properties in library
   *
   * @param cdp
   * @throws SQLException
   */
  public void saveProcedureConfiguration( ProcedureConfigurationImpl cdp )
    throws SQLException
  {
    m_saveConfiguration.saveProcedureConfiguration( getConnection(), cdp );
  }

  public ProcedureConfiguration saveAsProcedureConfiguration(ProcedureConfigurationImpl cdp, String name)
      throws SQLException
  {
    return m_saveConfiguration.saveAsProcedureConfiguration(getConnection(), cdp, name);
  }

  /**
   * Saves procedure
   *
   * @param impl
   * @throws ValidationException, SQLException
   */
  public void saveProcedure(ProcedureImpl impl)
    throws ValidationException, SQLException
  {
    // By default the DP creation check is on.
    saveProcedure(impl, true);
  }

  /**
   * Saves procedure
   *
   * @param impl
   * @param checkCreateDP
   * @throws ValidationException, SQLException
   */
  public void saveProcedure(ProcedureImpl impl, boolean checkCreateDP)
    throws ValidationException, SQLException
  {
    // Validate the procedure
    PAFUtil.validateProcedure( impl );

    // Validation passed, save the procedure
    try {
      m_saveProcedure.saveProcedure( getConnection(), impl, checkCreateDP );
    }
    catch (SQLIntegrityConstraintViolationException sicve )
    {
      throw new ValidationException( new NLSedStringImpl( "PROCEDURE_NAME_NOT_UNIQUE_ERROR" ),
                                     (Throwable)sicve );
    }
  }
  
  /**
   * Get a new GUID from the database
   * 
   * @return the next GUID value
   * 
   * @throws SQLException
   */
  public String getGUID()
    throws SQLException
  {
    return( m_getGUID.getGUID( getConnection() ) );
  }

  /**
   * Gets all procedure list data
   *
   * @return <code>List</code>
   *
   * @throws SQLException
   */
  public List<Procedure> getProcedureListData()
    throws SQLException
  {
    return m_getProcedureList.getProcedureList(getConnection());
  }

  /**
   * Gets procedure list data based on input parameters
   *
   * @param type
   * @param subtype
   * @param createdBy
   * @param searchString
   * @return List of procedures
   *
   * @throws SQLException
   */
  public List<Procedure> getProcedureListData( ProcedureType type, String subtype,
                                               String createdBy, String searchString,
                                               Boolean deleted )
    throws SQLException
  {
    // Do not supply request for default case
    return getProcedureListData( type, subtype, createdBy, searchString, deleted, null );
  }

  /**
   * Gets procedure list data based on input parameters
   *
   * @param type
   * @param subtype
   * @param createdBy
   * @param searchString
   * @param request
   * @return List of procedures
   *
   * @throws SQLException
   */
  public List<Procedure> getProcedureListData( ProcedureType type, String subtype,
                                               String createdBy, String searchString,
                                               Boolean deleted, HttpServletRequest request )
    throws SQLException
  {
    return m_getProcedureList.getProcedureList(getConnection(), type, subtype, createdBy,
                                               searchString, deleted, request);
  }

  /**
   * Gets procedure list data based on input parameters
   * @param request 
   * @param applyFilter 
   *
   * @param type
   * @param subtype
   * @param createdBy
   * @param searchString
   * @return List of procedures
   *
   * @throws SQLException
   */
  public List<ProcedureInfo> getProcedureInfoListData( ProcedureType type, String subtype, String createdBy,
                                                       String searchString, Boolean deleted, 
                                                       HttpServletRequest request, Boolean applyFilter )
    throws SQLException
  {
    return getProcedureInfoListData( type, subtype, createdBy, searchString, deleted, request, applyFilter, null );
  }

  /**
   * Gets procedure list data based on input parameters - optional parameter customAttributes
   * @param request
   * @param applyFilter
   * @param customAttributes
   *
   * @param type
   * @param subtype
   * @param createdBy
   * @param searchString
   * @return List of procedures
   *
   * @throws SQLException
   */
  public List<ProcedureInfo> getProcedureInfoListData( ProcedureType type, String subtype, String createdBy,
                                                       String searchString, Boolean deleted, HttpServletRequest request,
                                                       Boolean applyFilter, Map<String, String> customAttributes )
    throws SQLException
  {
    return
        ( m_getProcedureList.getProcedureInfoList(
                                getConnection(), type, subtype, createdBy,
                                searchString, deleted, request, applyFilter, customAttributes ) );
  }

  /**
   * Gets procedures created using the user provided procedure as base
   *
   * @param guid
   * @return List of procedure infos
   *
   * @throws SQLException
   */
  public List<ProcedureInfo> getCreatedLikeProcedures( String guid )
    throws SQLException
  {
    return m_getProcedureList.getCreatedLikeProcedures(getConnection(), guid);
  }

  /**
   * Returns a list of Created By Values
   * 
   * @param includeOracleProcs Whether or not to include Oracle procedures
   * 
   * @return List of strings
   * 
   * @throws SQLException
   */
  public List getCreatedByList( boolean includeOracleProcs )
    throws SQLException
  {
    return( m_createdBy.getCreatedByList(getConnection(), includeOracleProcs) );
  }

  /**
   * Get all versions of procedure for procedure GUID
   *
   * @param procedureGUID
   * @return List of procedure info
   *
   * @throws SQLException
   */
  public List getAllVersionsForProcedure( String procedureGUID )
    throws SQLException
  {
    return m_getProcedureList.getAllVersions(getConnection(), procedureGUID);
  }

  /**
   * Get latest version for procedure for procedure GUID
   * 
   * @param procedureGUID
   * @return latest procedure version
   * 
   * @throws SQLException
   */
  public String getLatestVersionForProcedure( String procedureGUID )
    throws SQLException
  {
    // This dereferences the latest version directly, so a null result from the DAO surfaces as a
    // NullPointerException.
    return m_getProcedureList.getLatestVersion( getConnection(), procedureGUID ).getVersion();
  }

  /**
   * Get the GUID of the latest version for procedure GUID
   * 
   * @param procedureGUID
   * @return GUID of the latest procedure version
   * 
   * @throws SQLException
   */
  public String getLatestVersionGUIDForProcedure( String procedureGUID )
    throws SQLException
  {
    return m_getProcedureList.getLatestVersion( getConnection(), procedureGUID ).getGUID();
  }
  /**
   * Gets procedure instance based on input the GUID
   *
   * @param guid
   * @return <code>ProcedureExecutionImpl</code>
   */
  public ProcedureExecutionImpl getInstance(String guid)
    throws SQLException
  {
    return m_getInstance.getInstance(getConnection(), guid);
  }

  /**
   * Gets procedure instance based on the execution GUID
   * 
   * @param guid The GUID of a procedure instance execution
   * 
   * @return The instance
   * 
   * @throws SQLException
   */
  public ProcedureExecutionImpl getInstanceByExec( String guid )
    throws SQLException
  {
    ProcedureExecutionImpl impl = null;
    
    // check cache.
    ProcedureExecutionImpl obj = (ProcedureExecutionImpl)getFromEMExecCache( guid );
    if ( obj != null )
    {
      return( obj );
    }

    impl = m_getInstance.getInstanceByExec( getConnection(), guid );

    // cache.
    if ( impl != null )
    {
      // The entry is stored under the execution GUID reported by the result, not the argument. A
      // lookup is served from the cache again only when the two match.
      putToEMExecCache( impl.getExecutionGUID(), impl );
    }

    return impl;
  }
  
  public String getExecutionName( String guid )
    throws SQLException
  {
    return( m_getInstance.getExecutionName( getConnection(), guid ) );
  }

  /**
   * Gets top-level execution metadata for an instance.
   * 
   * @param instanceGuid
   * @return List of top level executions of a given instance.
   */
  public List<ProcedureExecutionInfo> getTopLevelExecutions( String instanceGuid )
    throws SQLException
  {
    
    List<ProcedureExecutionInfo> execList = 
      m_getProcedureInstanceInfo.getTopLevelExecutions(getConnection(), instanceGuid);
    
    return(execList);
  }

  
  public String getLatestExecutionGuid( String instanceGuid )
    throws SQLException
  {
    String executionGuid = 
      m_getProcedureInstanceInfo.getLatestExecutionGuid(getConnection(), instanceGuid);
    return(executionGuid);
  }

  /**
   * Saves the provided procedure instance to the repository
   *
   * @param instance
   * @throws SQLException
   */
  public void saveInstance( ProcedureExecutionImpl instance )
    throws SQLException
  {
    // Default to run time data saving
    saveInstance( instance, true );
  }

  /**
   * Saves the provided procedure instance to the repository
   * 
   * @param instance The instance
   * @param saveRuntimeData If true then save the runtime (parameter) data
   * @throws SQLException
   */
  public void saveInstance( ProcedureExecutionImpl instance, boolean saveRuntimeData )
    throws SQLException
  {
    // Default to NOT forcing a save
    saveInstance( instance, saveRuntimeData, false );
  }

  public void rescheduleInstance( String submissionGUID,
                                  Schedule sched )
    throws SQLException
  {
    m_saveInstance.rescheduleInstance( getConnection(), submissionGUID, sched );
  }
  
  /**
   * Saves the provided procedure instance to the repository
   * 
   * @param instance The instance
   * @param saveRuntimeData If true then save the runtime (parameter) data
   * @param force If true then forces the save of the instance
   * @throws SQLException
   */
  public void saveInstance( ProcedureExecutionImpl instance, boolean saveRuntimeData, boolean force )
    throws SQLException
  {
    // Save to repo
    m_saveInstance.saveInstance(getConnection(),
                                instance, saveRuntimeData, force);
  }

  /**
   * Saves the current state of procedure to repository
   *
   * @param state
   * @throws SQLException
   */
  public void saveState(BaseStateImpl state)
    throws SQLException
  {
    // Default to using run time data for saving
    saveState( state, true );
  }

  public void saveState(BaseStateImpl state, boolean saveRuntimeData)
    throws SQLException
  {
    // Save state info
    m_saveState.saveState(getConnection(), state, saveRuntimeData);
  }

  /**
   * Saves the given data to the repository
   *
   * @param in
   * @return GUID of saved data object
   * @throws SQLException
   */
  public String saveTextualData(byte[] in)
    throws SQLException
  {
    // The third argument is always true from this entry point.
    return m_saveTextualData.insertTextualData( getConnection(), in, true );
  }

  /**
   * Gets the textual data from the repository given GUID
   *
   * @param guid
   * @return data as bytes
   * @throws SQLException
   */
  public byte[] getTextualData(String guid)
    throws SQLException
  {
    return m_getTextualData.getTextualData( getConnection(), guid );
  }

  /**
   * Deletes procedure
   *
   * @param guid
   * @throws SQLException
   *
   */
  public void deleteProcedure(String guid)
    throws SQLException
  {
    m_deleteProcedure.deleteProcedure(getConnection(), guid);
  }

  public void deregisterProcedure(Connection conn, String dpName, String dpVersion)
    throws SQLException
  {
    // This uses the caller's connection, not getConnection, so the work joins whatever transaction
    // the caller holds on it.
    m_deregisterProcedure.deregisterProcedure(conn, dpName, dpVersion);
  }
  
  public boolean isProcedureDeletable(String guid)
    throws SQLException
  {
    return m_deleteProcedure.isProcedureDeletable( getConnection(), guid );
  }

  public List<String> getNonDeletableProcedures ()
    throws SQLException
  {
    return m_deleteProcedure.getNonDeletableProcedures(getConnection()) ;
  }

  public boolean deleteProcedurePerm(String guid, boolean force)
    throws SQLException
  {
    boolean deleted = m_deleteProcedure.deleteProcedurePerm(getConnection(), guid, force);
    // The GUID entry is evicted only after a confirmed permanent delete. The bulk and
    // non-permanent deletes leave cache entries in place.
    if(deleted) {
      removeFromEMCache(guid);
    }
    return deleted;
  }

  public void deleteProceduresPerm(String[] guids, boolean force)
    throws SQLException
  {
    m_deleteProcedure.deleteProceduresPerm(getConnection(), guids, force);
  }

  public void undeleteProcedures(String[] guids)
    throws SQLException
  {
    m_deleteProcedure.undeleteProcedures(getConnection(), guids);
  }

  /**
   * Deletes procedure configuration
   *
   * @param guid
   * @throws SQLException
   */
  public void deleteConfiguration(String guid)
    throws SQLException
  {
    // By default, should pass default delete options
    deleteConfiguration( guid, true, false );
  }

  /**
   * Deletes procedure configuration given configuration GUID
   * 
   * @param guid Configuration GUID
   * @param library
   * @param force
   * 
   * @throws SQLException
   */
  public void deleteConfiguration(String guid, boolean library, boolean force )
    throws SQLException
  {
    m_deleteConfig.deleteConfiguration(getConnection(), guid, library, force);
  }

  /**
   * Deletes procedure instance
   *
   * @param guid
   * @throws SQLException
   */
  public boolean deleteInstance(String guid)
    throws SQLException
  {
    return m_deleteInstance.deleteInstance(getConnection(), guid);
  }

  /**
   * Deletes a procedure submission execution
   */
  public void deleteExecution( String executionGUID, boolean permDel )
    throws SQLException
  {
    m_deleteInstance.deleteExecution(getConnection(), executionGUID, permDel);
  }

  /**
   * Deletes all submission executions of a procedure instance for a particular status
   */
  public void deleteExecutionsInStatus( String instanceGUID, Status status, boolean permDel )
    throws SQLException
  {
    // Status is passed by its numeric code, so status must be non-null.
    m_deleteInstance.deleteExecutionsInStatus( getConnection(), instanceGUID, status.getCode(), permDel );
  }

  /**
   * Undeletes a procedure submission execution
   */
  public void unDeleteExecution( String executionGUID)
    throws SQLException
  {
    m_deleteInstance.unDeleteExecution(getConnection(), executionGUID);
  }

  /**
   * Undeletes all executions of a procedure instance for a particular status
   */
  public void unDeleteExecutionsInStatus( String instanceGUID,
                                          Status status )
    throws SQLException
  {
    m_deleteInstance.unDeleteExecutionsInStatus(getConnection(), instanceGUID, status.getCode() );
  }

  /**
   * Permanently deletes instances of a specific procedure
   *
   * @param guids
   * @return result reported by the repository delete
   * @throws SQLException
   */
  public boolean deleteInstancesPerm(String [] guids)
    throws SQLException
  {
    return m_deleteInstance.deleteInstancesPerm(getConnection(), guids);
  }

  /**
   * Undeletes instances of a specific procedure
   *
   * @param guids
   * @throws SQLException
   */
  public void undeleteInstances(String [] guids)
    throws SQLException
  {
    m_deleteInstance.undeleteInstances(getConnection(), guids);
  }

  /**
   * Get general info on all job types
   *
   * @return List of <code>JobTypeData</code> objects
   * @throws SQLException
   */
  public List<JobTypeData> getAllJobTypes()
    throws SQLException
  {
    return m_getAllJobTypes.getAllJobTypes( getConnection() );
  }

  /**
   * Get general info on specific job type
   *
   * @param guid
   * @return <code>JobTypeData</code> object
   * @throws DALException
   * @throws SQLException
   */
  public JobTypeData getJobType(String guid)
    throws DALException, SQLException
  {
    return m_getJobType.getJobType(getConnection(), guid);
  }
  
  /**
   * Get job type data given job type name
   *
   * @param uniqueName
   * @return <code>JobTypeData</code> object
   * @throws DALException
   * @throws SQLException
   */
  public JobTypeData getJobTypeByName(String uniqueName)
    throws DALException, SQLException
  {
    return m_getJobType.getJobTypeByName(getConnection(), uniqueName);
  }

  /**
   * Returns the datatypes and other details for the parameters of a specified
   * job type
   *
   * @param guid
   * @return List of <code>JobTypeParamData</code> object
   * @throws SQLException
   */
  public List<JobTypeParamData> getJobTypeParams(String guid)
    throws SQLException
  {
    return m_getJobTypeParams.getJobTypeParams(getConnection(), guid);
  }

  /**
   * Gets instances of specified procedure
   * 
   * @param type
   * @param subtype
   * @param procedureInternalName
   * @param createdBy
   * @param status
   * @param searchString
   * @param deleted
   * @return List 
   * 
   * @throws SQLException
   */
  public List getInstances(ProcedureType type, String subtype,
                           String procedureInternalName, String createdBy,
                           int status, String searchString, Boolean deleted)
    throws SQLException
  {
    // This overload passes null for the request object.
    return m_getInstances.getInstances(getConnection(), type, subtype, procedureInternalName, 
                                       createdBy, status, searchString, deleted, null);
  }

  /**
   * Gets instances of specified procedure
   * 
   * @param type
   * @param subtype
   * @param createdBy
   * @param searchString
   * @param status
   * @param deleted
   * @return List 
   * 
   * @throws SQLException
   */
  public List getInstances(ProcedureType type, String subtype,
                           String createdBy, int status, String searchString, Boolean deleted)
    throws SQLException
  {
    // Default to not using optional request object
    return m_getInstances.getInstances(getConnection(), type, subtype, createdBy, 
                                       status, searchString, deleted, null);
  }

  /**
   * Gets instances of specified procedure
   * 
   * @param type
   * @param createdBy
   * @param status
   * @param searchString
   * @param deleted
   * @return List 
   * 
   * @throws SQLException
   */
  public List getInstances(ProcedureType type, String createdBy, int status,
                           String searchString, Boolean deleted) 
          throws SQLException
  {
    // Default to not using optional request object
    return m_getInstances.getInstances(getConnection(), type, createdBy, status, 
                                       searchString, deleted, null);
  }

  /**
   * Gets instances of specified procedure
   * 
   * @param type
   * @param createdBy
   * @param status
   * @param searchString
   * @param deleted
   * @param request
   * @return List 
   * 
   * @throws SQLException
   */
  public List getInstances(ProcedureType type, String createdBy, int status,
                           String searchString, Boolean deleted, 
                           HttpServletRequest request) 
          throws SQLException
  {
    return m_getInstances.getInstances(getConnection(), type, createdBy, status,
                                       searchString, deleted, request);
  }

  /**
   * Gets the current date/time from the database
   * 
   * @return System date as a <code>Timestamp</code>
   * 
   * @throws SQLException
   */
  public Timestamp getSysDate()
    throws SQLException
  {
    return( m_getSysDate.getSysDate( getConnection() ) );
  }

  /**
   * Get job info for top level jobs given top level job IDs
   *
   * @param jobIds
   * @return <code>Map</code> object
   * @throws SQLException
   */
  public Map getJobInfo(List jobIds)
    throws SQLException
  {
    return( m_getJobInfo.getJobInfo(getConnection(), jobIds) );
  }

  /**
   * Get Procedure State
   *
   * @param pInst
   * @return ProcedureState
   * @throws SQLException
   */
  public ProcedureStateImpl getProcedureState(ProcedureExecutionImpl pInst)
    throws SQLException
  {
    return( m_getProcState.getProcedureState(getConnection(), pInst) );
  }

  /**
   * Gets all properties of the targets monitored by EM
   * 
   * @return Array of target properties
   * @throws SQLException
   */
  public TargetProperty[] getTargetProperties()
    throws SQLException
  {
    return( m_getTargetProps.getTargetProperties(getConnection()) );
  }

  /**
   * Get the output of a PAF function
   *
   * @param funcName
   * @return output of a PAF Function is a String
   * @throws SQLException
   */
  public String getPAFFunction(String funcName)
    throws SQLException
  {
    return( m_getPAFFunction.getPAFFunction(getConnection(), funcName) );
  }

  /**
   * To get External Messages from DB
   * @param subsystem
   * @param language
   * @param country
   * @return HashMap
   * @throws SQLException
   */
  public HashMap getMessages(String subsystem, String language, String country)  
    throws SQLException
  {
    return m_getMessage.getMessages(getConnection(), subsystem, language, country);
  }

  /**
   * Get a repository parameter
   * 
   * @param paramName Name of parameter to return
   * @return Parameter value
   * @throws SQLException
   */
  public String getMGMTParam(String paramName)
    throws SQLException
  {
    return( m_getMGMTParam.getMGMTParam(getConnection(), paramName) );
  }

  /**
   * Set a repository parameter
   * 
   * @param paramName Name of parameter to set
   * @param paramValue Value to set
   * @throws SQLException
   */
  public void setMGMTParam( String paramName, String paramValue )
    throws SQLException
  {
    m_setMGMTParam.setMGMTParam(getConnection(), paramName, paramValue);
  }

  /**
   * Get the status of a procedure for a given state GUID
   * 
   * @param stateGUID
   * @return Status ID
   * @throws SQLException
   */
  public int getStateStatus( String stateGUID )
    throws SQLException
  {
    return( m_getStateStatus.getStateStatus(getConnection(), stateGUID) );
  }

  /**
   * Get the step error mode of a procedure for given state GUID
   * @param stateGUID
   * @return current Step error mode
   */
  
  public String getStepErrorMode(String stateGUID)
    throws SQLException
  {
    return m_getStepErrorMode.getStepErrorMode(getConnection(), stateGUID);
  }
  
  
  /**
   * Sets the OEM user in the session
   * 
   * @param username
   * @throws SQLException
   */  
  public void setEmUser( String username)
    throws SQLException
  {
    m_setEmUser.setEmUser(getConnection(), username);
  }

  /**
   * Gets the OEM user of the session
   * @return Username
   * @throws SQLException
   */
  public String getCurrentEmUser( )
    throws SQLException
  {
    return m_getCurrentEmUser.getCurrentEmUser(getConnection());
  }

  /**
   * Gets the content directories of the software library
   * 
   * @return Array of directory paths
   * @throws ComponentException
   */
  public String[] getSoftwareLibraryDirectories()
    throws ComponentException
  {
    ComponentManagerFactory factory = ComponentManagerFactory.getInstance();
    ComponentManager manager = factory.getComponentManager();
    return manager.getLibraryContentDirectories();
  }

  /**
   * Given the name and type of a target, whether or not it exists in the GC
   * Repository will be found
   * 
   * @param targetName
   * @param targetType
   * @return True if target exists otherwise false
   * @throws SQLException
   */
  public boolean doesTargetExist( String targetName, String targetType )
    throws SQLException
  {
     return m_checkEMTarget.doesTargetExist(getConnection(), targetName, targetType);
  }

  /**
   * Given the name of a target, whether or not it exists in the GC Repository
   * will be found
   * 
   * @param targetName
   * @return True if target exists otherwise false
   * @throws SQLException
   */
  public boolean doesTargetNameExist( String targetName )
    throws SQLException
  {
    return m_checkEMTarget.doesTargetNameExist(getConnection(), targetName);
  }

  /**
   * Given the type of a target, whether or not it exists in the GC Repository
   * will be found
   * 
   * @param targetType
   * @return True if target exists otherwise false
   * @throws SQLException
   */
  public boolean doesTargetTypeExist( String targetType ) 
    throws SQLException
  {
    return m_checkEMTarget.doesTargetTypeExist(getConnection(), targetType);
  }

  /**
   * For a given procedure GUID this method returns its scheduled date as a string
   * 
   * @param instanceGUID
   * @param request HTTP request from user if available
   * @return the scheduled date as a string
   * @throws SQLException
   */
  public String getInstanceScheduledDateString( String instanceGUID,
                                                HttpServletRequest request )
    throws SQLException
  {
    return m_getJobScheduledDate.getJobScheduledDateString(getConnection(), instanceGUID, request);
  }

  /**
   * For a given procedure GUID this method returns its scheduled date as a string
   * 
   * @param instanceGUID
   * @param locale Locale to use for scheduled date string format
   * @return the scheduled date as a string
   * @throws SQLException
   */
  public String getInstanceScheduledDateString( String instanceGUID, Locale locale ) throws SQLException
  {
      return m_getJobScheduledDate.getJobScheduledDateString(getConnection(), instanceGUID, locale);
  }

  /**
   * Returns the Timestamp of a Procedure Instance
   * 
   * @param instanceGUID
   * @return the scheduled date as a Timestamp
   * @throws SQLException
   */
  public Timestamp getInstanceScheduledDate( String instanceGUID )
    throws SQLException
  {
     return m_getJobScheduledDate.getJobScheduledDate(getConnection(), instanceGUID);
  }

  /**
   * Returns the TimeZone in which a Procedure Instance is/was scheduled
   * 
   * @param instanceGUID
   * @return the scheduled timezone as a TimeZone object
   * @throws SQLException
   */
  public TimeZone getInstanceTimeZone( String instanceGUID )
    throws SQLException
  {
    return m_getJobScheduledDate.getJobTimeZone(getConnection(), instanceGUID);
  }

  /**
   * Creates the DBMS job for status callback processing; failures are only logged.
   */
  public void createJobForStatusCbkProcess( )
  {
    // Failures here are never thrown to the caller. They are logged only at FINE level, so at
    // default logging they pass without a trace.
    try
    {
      m_events.createJobForStatusCbkProcess( getConnection() );
    }
    catch ( DALException de )
    {
      if ( s_log.isFineEnabled() )
      {
        s_log.fine("Exception is getting the connection: "+de.getMessage(), de);
      }
    }
    catch( Exception e )
    {
      if ( s_log.isFineEnabled() )
      {
        s_log.fine("Unexpected exception in creating the DBMS job: "+e.getMessage(), e);
      }
    }
  }

  /**
   * Marks the event as processed.
   * 
   * @param seqID
   */
  public void enqueueResponse( int seqID )
    throws SQLException
  {
    m_events.markEventProcessed( getConnection(), seqID );
  }

  /**
   * Marks the event as failed with the given message.
   * 
   * @param seqID
   * @param errorMsg
   * @throws SQLException
   */
  public void markEventStatusError( int seqID, String errorMsg )
    throws SQLException
  {
    m_events.markEventProcessError( getConnection(), seqID, errorMsg );
  }

  /**
   * @param conn Connection to database used by caller
   * @param executionGUID
   * @throws SQLException
   */
  public void lockExecution( Connection conn, String executionGUID )
    throws SQLException
  {
    // This uses the caller's connection, so any lock taken lasts as long as the caller's
    // transaction on that connection.
    m_events.lockExecution( conn, executionGUID );
  }

  /**
   * @param dispID
   * @return List of GUIDs for orphan executions.
   * @throws SQLException
   */
  public List<String> detachOrphanExecutions( long dispID )
    throws SQLException
  {
    return m_events.detachOrphanExecutions( getConnection(), dispID );
  }

  /**
   * @param executionGUID
   * @param dispID
   * @throws SQLException
   */
  public void detachExecution( String executionGUID, long dispID )
    throws SQLException
  {
    m_events.detachExecution( getConnection(), executionGUID, dispID );
  }

  /**
   * @param dispID
   * @param numWorker
   * @return Array of command objects.
   * @throws SQLException
   */
  public AQCommand[] dequeueRequests( long dispID, int numWorker )
    throws SQLException
  {
    return m_events.getEventsForProcessing( getConnection(), dispID, numWorker );
  }

  /**
   * @param executionGUID
   * @param func
   * @param eventType
   * @throws SQLException
   */
  public void insertEvent( String executionGUID, AQFunction func, int eventType )
    throws SQLException
  {
    m_events.insertEvent( getConnection(), executionGUID, func, eventType );
  }

  /**
   * Encrypts a value for the given base GUID
   * 
   * @param data Value to encrypt
   * @param guid Base GUID
   * @return GUID of the encrypted value
   * @throws SQLException
   */
  public String encrypt( String data, String guid )
    throws SQLException
  {
    return m_encrypt.encrypt( getConnection(), data, guid );
  }

  /**
   * Encrypts a list of values for the given base GUID
   * 
   * @param dataList Values to encrypt
   * @param guid Base GUID
   * @return List of encrypted values
   * @throws SQLException
   */
  public List<String> encryptList( List<String> dataList, String guid )
    throws SQLException
  {
    try
    {
      return m_encrypt.encryptList( getConnection(), dataList, guid );
    }
    catch ( SQLException se )
    {
      // Any SQL failure in list encryption is rethrown as DataOverflowSQLException with the
      // original as its cause, whatever the real cause was.
      throw new DataOverflowSQLException( se );
    }
  }

  public String directEncrypt( String value )
    throws SQLException
  {
    return m_encrypt.directEncrypt( getConnection(), value );
  }

  public String decrypt( String data, String guid )
    throws SQLException
  {
    return m_decrypt.decrypt( getConnection(), data, guid );
  }

  public List<String> decryptList( List<String> dataList )
    throws SQLException
  {
    try
    {
      return m_decrypt.decryptList( getConnection(), dataList );
    }
    catch ( SQLException se )
    {
      // Any SQL failure in list decryption is rethrown as BindingSQLException with the original as
      // its cause.
      throw new BindingSQLException( se );
    }
  }

  public String directDecrypt( String encryptedValue )
    throws SQLException
  {
    return m_decrypt.directDecrypt( getConnection(), encryptedValue );
  }

  public String getEMDURL( String targetName, String targetType )
    throws SQLException
  {
    return m_getEMDURL.getEMDURL( getConnection(), targetName, targetType );
  }

  public boolean isEffectiveOwnerOfInstance( String execGUID, String userName )
    throws SQLException
  {
    return m_saveRuntimeData.isEffectiveOwnerOfInstance( getConnection(), execGUID, userName );
  }

  public String saveRuntimeData( String executionGUID, String guid, ConfigDataImpl rData )
    throws SQLException
  {
    return m_saveRuntimeData.saveRuntimeData( getConnection(), executionGUID, guid, rData );
  }

  public ExecutionDataImpl getExecutionData( String guid, ProcedureImpl pImpl )
    throws SQLException
  {
    // pImpl is not used. Only the GUID drives the lookup.
    return m_getRuntimeData.getExecutionData( getConnection(), guid );
  }

  public ConfigDataImpl getSubmissionData( String guid, ProcedureImpl pImpl )
    throws SQLException
  {
    ConfigDataImpl cd = m_getRuntimeData.getSubmissionData( getConnection(), guid );
    // The caller's procedure is attached to the loaded data. A null result from the DAO would fail
    // here.
    cd.setProcedure( pImpl );
    return cd;
  }

  /**
   * Checks whether the error code of the exception indicates a lost connection
   * 
   * @param e
   * @return true if the connection is considered lost
   */
  public static final boolean isConnectionLost( SQLException e )
  {
    // A fixed set of vendor error codes counts as a lost connection; every other code returns
    // false. Code 0 is included, so errors with no vendor code are also treated as lost.
    switch ( e.getErrorCode() )
    {
      case 0:
      case 28:
      case 1012:
      case 1034:
      case 1089:
      case 1092:
      case 3113:
      case 3114:
      case 3121:
      case 6109:
      case 6110:
      case 12224:
      case 17002:
      case 17008:
      case 17027:
      case 17410:
        return true;
      default:
        return false;
    }
  }

  
  private static class Encrypt extends DataAccessObject
  {
    /**
     * Default constructor
     */
    Encrypt()
    {
      super();
    }

    /**
     * Encrypts the input value for the given base GUID
     * 
     * @param conn Database connection
     * @param input User input value
     * @param base_guid Base GUID
     * @return GUID of the encrypted value
     * @throws SQLException
     */
    public String encrypt(Connection conn, String input, String base_guid)
      throws SQLException
    {
      CallableStatement stmt = null;
      ResultSet rs = null;

      try
      {
        String sql = "BEGIN " +
                        "MGMT_PAF_UTL.ENCRYPT_STRING(" +
                          "p_base_guid=>:1, " +
                          "p_string=> :2, " +
                          "x_guid => :3); " +
                      "END;";
       
        stmt = conn.prepareCall(sql);

        // The base GUID is bound as RAW through setRawParam, not as a string.
        setRawParam(stmt, 1, base_guid);
        stmt.setString(2, input);
        stmt.registerOutParameter(3, OracleTypes.VARCHAR);
        
        stmt.execute();
        
        // The output is the GUID under which the encrypted value is stored, not the ciphertext.
        return( stmt.getString(3) );
      }
      catch ( SQLException e )
      {
        throw( e );
      }
      finally
      {
        // rs is never assigned, so closing it has nothing to release.
        closeStatement(stmt);
        closeResultSet(rs);
      }
      
    }

    /**
     * Encrypt a list of string in the manner as is done in encrypt().
     * 
     * @param conn Database connection to use for method call
     * @param inputList The list of inputs to encrypt
     * @param base_guid The GUID of a base
     * @return The list of encrypted values
     * 
     * @see #encrypt(Connection, String, String)
     */
    public List<String> encryptList( Connection conn, List<String> inputList,
                                     String base_guid )
      throws SQLException
    {
      OracleCallableStatement stmt = null;
      
      try
      {
        // Setup sql statement
        stmt = (OracleCallableStatement)conn.prepareCall(
                            "BEGIN " +
                              "MGMT_PAF_UTL.ENCRYPT_LIST(" +
                                ":1, " +
                                ":2, " +
                                ":3); " +
                            "END;");
        // Bind GUID to BASE
        int bindIndex = 0;
        bindIndex++;
        setRawParam( stmt, bindIndex, base_guid );
        
        // Bind input list to String array
        ARRAY valueList = JDBCUtil.getArray(conn, "SMP_EMD_LONG_STRING_ARRAY", 
                                            inputList.toArray());
        bindIndex++;
        stmt.setArray(bindIndex, valueList);

        bindIndex++;
        stmt.registerOutParameter(bindIndex, OracleTypes.ARRAY,
                                  "MGMT_JOB_GUID_ARRAY");
        stmt.execute();
        
        // Extract the list
        String [] enValueList 
          = RepositorySerializer.extractRAWArray( stmt, bindIndex );

        List<String> encryptedList = new ArrayList<String>();
        for ( String value : enValueList )
        {
          encryptedList.add( value );
        }
        
        return( encryptedList );
      }
      catch ( SQLException e )
      {
        throw( e );
      }
      finally {
        closeStatement(stmt);
      }
    }

    /**
     * Encrypts the input using EM_CRYPTO.
     * 
     * @param conn The connection used in this method
     * @param value The plaintext to encrypt
     * @return The encrypted value of the input
     */
    public String directEncrypt( Connection conn, String value ) throws SQLException
    {
      CallableStatement stmt = null;
      
      try
      {
        // The EM_CRYPTO result is cast to RAW inside the block and read back as VARCHAR.
        // directDecrypt applies the reverse cast before decrypting, so the two must stay paired.
        stmt = conn.prepareCall(
                "BEGIN :1 := UTL_RAW.cast_to_raw(EM_CRYPTO.encrypt(:2)); END;");
        
        stmt.registerOutParameter(1, OracleTypes.VARCHAR);
        stmt.setString(2, value);
        
        stmt.execute();
        
        return( stmt.getString(1) );
      }
      catch ( SQLException e )
      {
        throw( e );
      }
      finally {
        closeStatement(stmt);
      }
    }
  }
  
  private static class Decrypt extends DataAccessObject
  {
    /**
     * Default constructor
     */
    Decrypt()
    {
      super();
    }

    /**
     * Decrypts the value stored under the given GUID
     * 
     * @param conn Database connection
     * @param input GUID of the encrypted value
     * @param base_guid Base GUID
     * @return Decrypted string
     * @throws SQLException
     */
    public String decrypt(Connection conn, String input, String base_guid)
      throws SQLException
    {
      CallableStatement stmt = null;
      
      try
      {
        String sql = "BEGIN " +
                        "MGMT_PAF_UTL.DECRYPT_STRING(" + 
                          "p_guid => :1 ," + 
                          "x_value => :2 ); " + 
                      "END;";

        stmt = conn.prepareCall(sql);
        // The output is registered before the input is bound; JDBC accepts either order.
        stmt.registerOutParameter( 2, OracleTypes.VARCHAR );

        // Set the raw data parameter
        setRawParam(stmt, 1, input );

        stmt.execute();
        
        return( stmt.getString( 2 ) );
      }
      catch ( SQLException se )
      {
        throw( se );
      }
      finally {
        closeStatement(stmt);
      }
    }
    
    /**
     * Decrypt the input list of strings using the same procedure as is done in 
     * decrypt().
     * 
     * @param conn Database connection
     * @param inputList The list of GUIDs to decrypt
     * @return The list of decrypted values
     * 
     * @see #decrypt(Connection, String, String)
     */
    public List<String> decryptList( Connection conn, List<String> inputList )
      throws SQLException
    {
      OracleCallableStatement stmt = null;
      
      try
      {
        // Setup sql statement
        stmt = (OracleCallableStatement)conn.prepareCall(
                          "BEGIN " +
                            "MGMT_PAF_UTL.DECRYPT_LIST(" +
                              ":1, " +
                              ":2 ); " +
                          "END;");
        
        // Bind input list as MGMT_JOB_GUID_ARRAY
        ARRAY guidArray 
            = JDBCUtil.getArray(conn, "MGMT_JOB_GUID_ARRAY", inputList.toArray());
        
        stmt.setArray(1, guidArray);
        
        // Register output as String array
        stmt.registerOutParameter(2, OracleTypes.ARRAY,
                                  "SMP_EMD_LONG_STRING_ARRAY");

        stmt.execute();
        
        // Extract the list
        String [] valueList = RepositorySerializer.extractStringArray( stmt, 2 );
        List<String> decryptedList = new ArrayList<String>();
        for ( String value : valueList )
        {
          decryptedList.add( value );
        }
        
        return( decryptedList );
      }
      catch ( SQLException e )
      {
        throw( e );
      }
      finally {
        closeStatement(stmt);
      }
    }

    /**
     * Decrypts the input using EM_CRYPTO.
     * 
     * @param conn The database connection to use for statement creation
     * @param encryptedValue The encryptedValue
     * @return The decrypted result
     */
    public String directDecrypt( Connection conn, String encryptedValue )
      throws SQLException
    {
      CallableStatement stmt = null;
      
      try
      {
        stmt = conn.prepareCall(
                "BEGIN :1 := EM_CRYPTO.decrypt(UTL_RAW.cast_to_varchar2(:2)); END;");
        
        stmt.registerOutParameter(1, OracleTypes.VARCHAR);
        stmt.setString(2, encryptedValue);
        
        stmt.execute();
        
        return( stmt.getString(1) );
      }
      catch ( SQLException e )
      {
        throw( e );
      }
      finally {
        closeStatement(stmt);
      }
    }
  }

  private static class GetEMDURL extends DataAccessObject
  {
    /**
     * Given a target name and type of the GC server will return the EMD URL
     * 
     * @param targetName
     * @param targetType
     * @return EMD URL as a String
     * @throws SQLException
     */
    public String getEMDURL( Connection conn, String targetName, String targetType )
      throws SQLException
    {
      CallableStatement stmt = null;

      try
      {
        // Binds 4 and 5 are output parameters and must be registered for the call to run, but only
        // the function result in bind 1 is returned.
        stmt = conn.prepareCall(
               "BEGIN :1 := MGMT_JOB_ENGINE.get_emd_url(:2,:3,:4,:5);END;");

        stmt.registerOutParameter(1, OracleTypes.VARCHAR);
        stmt.setString(2, targetName);
        stmt.setString(3, targetType);
        stmt.registerOutParameter(4, OracleTypes.VARCHAR);
        stmt.registerOutParameter(5, OracleTypes.VARCHAR);
        stmt.execute();

        return( stmt.getString(1) );
      }
      catch (SQLException se)
      {
        throw( se );
      }
      finally
      {
        closeStatement(stmt);
      }
    }
  }
  
  /**
   * Retrieves the repository mode.
   * @return String with value similar to the RepositoryMode enum values.
   * @throws SQLException
   */
  public String getRepositoryMode( )
    throws SQLException
  {
    return m_getRepositoryMode.getRepositoryMode( getConnection() );
  }
  
  
  public ProcedureExecutionInfo getProcedureExecutionInfoByExec( String executionGUID )
    throws SQLException
  {
    // Unlike most methods, no connection is passed here.
    return m_getProcedureInstanceInfo.getProcedureInfoByExec(executionGUID);
  }

  /**
   * Gets execution info for a procedure instance
   * 
   * @param instanceGUID
   * @return execution info of the instance
   * @throws SQLException
   */
  public ProcedureExecutionInfo getProcedureExecutionInfo( String instanceGUID )
    throws SQLException
  {
    return m_getProcedureInstanceInfo.getProcedureInfo(instanceGUID);
  }

  /**
   * Gets execution infos matching the given criteria
   * 
   * @param pType
   * @param subtype
   * @param procedureInternalName
   * @param createdBy
   * @param searchString
   * @param sCode
   * @param deleted
   * @return List of execution infos
   * @throws SQLException
   */
  public List getProcedureExecutionInfo( ProcedureType pType, String subtype,
                                         String procedureInternalName, String createdBy,
                                         String searchString, StatusCode sCode,
                                         Boolean deleted )
    throws SQLException
  {
    return m_getProcedureInstanceInfo.getProcedureExecutionInfo( pType, 
                                                                 subtype,
                                                                 procedureInternalName,
                                                                 createdBy,
                                                                 searchString,
                                                                 sCode,
                                                                 deleted );
  }

  public List getProcedureExecutionInfo( StatusCode sCode, ProcedureType pType )
    throws SQLException
  {
    // The overload with fewer filters passes null for every filter it does not take.
    return getProcedureExecutionInfo( pType, 
                                      null,
                                      null,
                                      null,
                                      null,
                                      sCode,
                                      null );
  }
  
  public String getInstanceGuidByNameAndOwner( String name, String owner)
    throws SQLException
  {
    return m_getInstance.getInstanceGUID( getConnection(), name, owner );
  }

  /**
   * Gets display meta data for a job type parameter
   *
   * @param jobType
   * @param paramName Name of job parameter
   * @return JobDisplayParamInfo object of display meta data for the parameter
   * @throws SQLException
   */
  public JobDisplayParamInfo getDisplayInfoForJobParam( String jobType, String paramName )
    throws SQLException
  {
    return(
      m_getDisplayInfoForJobParam.getDisplayInfoForJobParam( getConnection(), jobType, paramName ) );
  }

  /**
   * Checks whether a job execution is a retry attempt
   *
   * @param execID guid of execution
   * @return true if job is a retry attempt
   * @throws SQLException
   */
  public Boolean isJobExecRetry( String execID )
    throws SQLException
  {
    return( m_isJobExecRetry.isJobExecRetry( getConnection(), execID ) );
  }

  public String updateJobSchedule( String jobName, Schedule sch )
    throws SQLException
  {
    return m_updateJobSchedule.updateJobSchedule( getConnection(), jobName, sch );
  }

  public String getPDPType( String targetName, String targetType)
    throws SQLException
  {
    return m_getPDPType.getPDPType( getConnection(), targetName, targetType );
  }
  
  /**
   * Gets the instance details from the given execution ID
   *
   * @param executionID execution ID
   * @return a map of instance details
   * @throws SQLException
   */
  public Map getInstanceDetailsFromExecutionID(String executionID)
    throws SQLException
  {
    return( m_getInstanceDetailsFromExecutionID.getInstanceDetailsFromExecutionID( getConnection(),
                                                                                   executionID ));
  }

  /**
   * Get number of Procedure Instances
   *
   * @param nonCompleted  whether to count only non-completed instances
   * @return              number of instances
   * @throws SQLException
   */
  public int getProcedureInstanceCount(boolean nonCompleted)
    throws SQLException
  {
    return(
      m_getProcedureInstanceCount.getProcedureInstanceCount( getConnection(), nonCompleted ));
  }

  public Map<String, NLSedString> getDeprecatingProcsAndReasons(String procName)
    throws SQLException
  {
    return m_getLifecycle.getDeprecatingProcs(getConnection(), procName);
  }

  public Map<String, NLSedString> getObsoletingProcsAndReasons(String procName)
    throws SQLException
  {
    return m_getLifecycle.getObsoletingProcs(getConnection(), procName);
  }

  /**
   * Set custom attributes on procedure instance.
   * 
   * @param submissionGUID
   * @param execGUID
   * @param properties
   * @throws SQLException
   */
  public void setCustomAttributes( String submissionGUID,
                                   String execGUID,
                                   Map<String,String> properties )
    throws SQLException
  {
    m_setCustomAttrs.setCustomAttributes( getConnection(),
                                          submissionGUID,
                                          execGUID,
                                          properties );
  }

  /**
   * Get custom attributes on procedure instance
   * 
   * @param submissionGUID
   * @param execGUID
   * @return Map of attributes.
   * @throws SQLException
   */
  public Map<String,String> getCustomAttributes( String submissionGUID,
                                                 String execGUID )
    throws SQLException
  {
    return m_getCustomAttrs.getCustomAttributes(getConnection(),
                                                submissionGUID, execGUID);
  }

  /**
   * Get custom attributes on procedure
   * 
   * @param procGUID
   * @return Map of attributes.
   * @throws SQLException
   */
  public Map<String,String> getCustomAttributes( String procGUID )
    throws SQLException
  {
    return m_getCustomAttrs.getCustomAttributes(getConnection(),
                                                procGUID );
  }

  /**
   * Stop all running executions a procedure instance
   * 
   * @param instanceName
   * @param owner
   * @throws SQLException
   */
  public void stopAllExecutions( String instanceName, String owner )
    throws SQLException
  {
    m_stopExecutions.stopAllDPInstExecutions( getConnection(), instanceName, owner );
  }

  public void savePAFJobStatus(String stateGUID, int jobStatus, String jobExecID)
    throws SQLException
  {
      m_savePAFJob.savePAFJobStatus( getConnection(), stateGUID, jobStatus, jobExecID );
  }

  public Level getDPLoggingLevel(String executionGuid)
    throws SQLException
  {
    ObjectLoggerService olog = ObjectLoggerService.getInstance();
    JobEngine jobEngine = JobEngine.instance();
    Connection conn = this.getConnection();

    // The integer level from the job engine is mapped to a Level through ObjectLoggerService.
    int level = jobEngine.getObjectLoggingLevel(conn, executionGuid);
    return olog.getLevel(level, 1);    
  
  }

  public boolean setDPLogging(String executionGuid, String procedureDisplayName)
    throws DALException 
  {
    JobEngine jobEngine = JobEngine.instance();
    Connection conn = this.getConnection();
    boolean success = jobEngine.debugJobExecution(conn, executionGuid, procedureDisplayName);
    return success;
  }
  
  /**
   * Submit a job list of steps and set the corresponding state GUID and top job ID
   *
   * @param job
   * @param stateGUID
   * @param topJobID
   * @throws SQLException
   */
  public void submitJob( Job job, String stateGUID, String topJobID )
    throws SQLException
  {
    Connection conn = this.getConnection();
    // One connection is obtained and handed to the submitter for the whole submission.
    m_jobSubmitter.submitJob( conn, job, stateGUID, topJobID );
  }

  /**
   * Submit a library job and set corresponding state GUID and top job ID
   *
   * @param libJobName
   * @param libJobOwner
   * @param stateGUID
   * @param topJobID
   * @return submission ID
   * @throws SQLException
   * @throws CredentialException
   */
  public String submitLibJob( String libJobName, String libJobOwner, String stateGUID,
                              String topJobID )
    throws SQLException, CredentialException
  {
    Connection conn = this.getConnection();
    return m_jobSubmitter.submitLibJob( conn, libJobName, libJobOwner, stateGUID, topJobID );
  }

  /**
   * Clears out the cache used for storing procedure execution details.
   */
  public void cleanupProcedureExecutionCache()
  {
    // The execution cache is cleared for everyone, whichever thread calls this.
    if (PAFDepot.instance().getLRUExecCache() != null)
    {
      PAFDepot.instance().getLRUExecCache().clear();
    }
  }

  /**
   * Per-thread cache store, initialized with an empty synchronized map
   */
  private static ThreadLocal m_threadCacheStore =
                                                    new ThreadLocal()
                                                    {
                                                      protected Object initialValue()
                                                      {
                                                        // Each thread gets its own map, synchronized so a
                                                        // map shared across threads stays consistent. A
                                                        // thread's first get creates an empty map.
                                                        return Collections.synchronizedMap(new HashMap());
                                                      }
                                                    };
}
