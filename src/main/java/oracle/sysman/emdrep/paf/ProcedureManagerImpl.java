package oracle.sysman.emdrep.paf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.paf.PAFContext;
import oracle.sysman.emSDK.core.paf.PAFException;
import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureInstanceInfo;
import oracle.sysman.emSDK.core.paf.ProcedureType;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.core.paf.SimpleMap;
import oracle.sysman.emSDK.core.paf.StatusCode;
import oracle.sysman.emSDK.core.paf.Target;
import oracle.sysman.emSDK.core.paf.TargetList;
import oracle.sysman.emSDK.core.paf.TargetListDef;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionInfoImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;

/**
 * Singleton facade for access to the procedure repository layer. The basic usage
 * pattern is to first set the PAF context, then perform queries and runtime management 
 * operations.
 * 
 * @see oracle.sysman.emSDK.core.paf.Procedure
 * @see oracle.sysman.emSDK.core.paf.ProcedureType
 */
public class ProcedureManagerImpl
{

    /**
     * Shared by every caller; all state lives in PAFDepotImpl, so this class itself keeps no
     * per-user data.
     */
    private static Logger s_log = Logger.getLogger(ProcedureManagerImpl.class);
    /**
     * Created eagerly when the class loads, so instance() never returns null and needs no locking.
     */
    private static ProcedureManagerImpl  m_instance = new ProcedureManagerImpl();
    
    /**
     * @return the singleton instance
     */
    public static ProcedureManagerImpl instance()
    {   
        return m_instance;
    }

    /** 
     * Constructor
     */
    private ProcedureManagerImpl()
    {
    }

    /**
     * @return procedure exec manager
     */
    private ProcedureExecutionManagerImpl getExecManager()
    {
        // Each call fetches the repository connection from the current PAF context, so the manager
        // returned is tied to whatever context is set at call time.
        try
        {
            Connection    conn        = getPAFContext().getRepositoryConnection();
            ProcedureExecutionManagerImpl pExecMgr    = ProcedureExecutionManagerImpl.instance(conn);
            return pExecMgr;
        }
        catch( Exception e )
        {
            // Any failure, including no PAF context set, is logged and turned into null, so
            // callers that dereference the result fail with a NullPointerException instead.
            s_log.severe("Cannot get execution manager", e);
            return null;        
        }
    }

    /**
     * Same contract as getExecManager: looked up per call from the current context's connection,
     * and null on any failure.
     */
    private ProcedureMetadataManagerImpl getMetadataManager()
    {
        try
        {
            Connection    conn        = getPAFContext().getRepositoryConnection();
            ProcedureMetadataManagerImpl pMetadataMgr = ProcedureMetadataManagerImpl.instance(conn);
            return pMetadataMgr;
        }
        catch( Exception e )
        {
            // The log text names the execution manager although this path fetches the metadata
            // manager.
            s_log.severe("Cannot get execution manager", e);
            return null;        
        }
    }
    

    /**
     * Sets up the environment for the runtime operations. 
     * This method sets up the user security and repository context.
     */
    public void setPAFContext(PAFContext ctx)
    {
        // The context is held by PAFDepotImpl, not here, so every reader of getPAFContext sees
        // what was set through the depot.
        PAFDepotImpl.instance().setPAFContext(ctx);
    }


    /**
     * Sets up the environment for the runtime operations. 
     * This method sets up the user security and repository context.
     * @param conn a database connection
     * @param username the username
     */
    public void setPAFContext(Connection conn, String username)
    {
        // A null cache manager is passed through to PAFDepotImpl unchanged.
        setPAFContext(conn, username, null);
    }


    /**
     * Sets up the environment for the runtime operations. 
     * This method sets up the user security and repository context.
     * @param conn a database connection
     * @param username the username
     * @param cacheMgr cache manager used for security caching
     */
    public void setPAFContext(Connection conn, String username, CacheManager cacheMgr)
    {
        PAFDepotImpl.instance().setPAFContext(conn, username,cacheMgr);
    }


    /**
     * @return the current PAF context
     */
    public PAFContext getPAFContext()
    {
        return PAFDepotImpl.instance().getPAFContext();
    }


    /**
     * Creates a SimpleMap.
     * @return Returns an object implementing a SimpleMap.
     */
    public SimpleMap createSimpleMap()
    {
        // Public wrapper around a fresh internal map; the two SimpleMapImpl classes are different
        // types in different packages.
        oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl map = new oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl();
        return (new SimpleMapImpl(map));        
    }


    /**
     * Creates a RuntimeData.
     * @return Returns an object implementing a RuntimeData.
     */
    public RuntimeData createRuntimeData()
    {
        // The execution data is flagged as a child before wrapping, so every RuntimeData made here
        // starts with that flag set.
        ExecutionDataImpl data = new ExecutionDataImpl();
        data.setExecDataChild(true);
        return (new RuntimeDataImpl(data));        
    }

    /**
     * Creates a TargetList used to set up an execution. 
     * @param def a target list definition
     * @return a target list
     */
    public TargetList createTargetList(TargetListDef def) {
        // Only this package's TargetListDefImpl is accepted; any other TargetListDef
        // implementation throws ClassCastException.
        TargetListDefImpl tlDef = (TargetListDefImpl)def;
        oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl    tlDefDlg = null;
        // A null definition is allowed and leaves the new target list with a null definition.
        if (tlDef != null)
        {
            tlDefDlg = (oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl)tlDef.getDelegate();
        }
        oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl impl = new oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl();
        impl.setDef(tlDefDlg);
        return new TargetListImpl(impl);
    }
    
    public Target createTarget()
    {
        oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl tgt = new oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl();
        return new TargetImpl(tgt);
    }


    /**
     * Gets a Procedure object in the system.
     * 
     * @param guid  procedure GUID 
     * @return a procedure. null if not found
     * @throws SQLException
     */
    public Procedure getProcedure(String guid) throws SQLException
    {
        // Metadata lookup failures arrive as SQLException from getProcedureImpl; only a missing
        // procedure gives null.
        oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl proc = getProcedureImpl(guid);
        if (proc != null)
        {
            return new ProcedureImpl(proc);
        }
        return null;
    }


    private oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl getProcedureImpl(String guid) throws SQLException
    {
        // Any failure, including a null metadata manager, is rethrown as SQLException wrapping the
        // cause.
        try
        {
            ProcedureMetadataManagerImpl pMetadataMgr = getMetadataManager();
            return (oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl)pMetadataMgr.getProcedure(guid);
        }
        catch( Exception e )
        {
            throw new SQLException(e);
        }
    }

    /**
     * Gets a ProcedureType object in the system.
     * 
     * @param appName the application name
     * @return a procedure type
     * @throws SQLException
     */
    public ProcedureType getProcedureType(String appName) throws SQLException
    {
        try
        {
            ProcedureMetadataManagerImpl pMetadataMgr = getMetadataManager();
            // Unlike getProcedure, a missing type is not turned into null; it is wrapped as-is.
            return new ProcedureTypeImpl((oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl)pMetadataMgr.getProcedureType(appName));
        }
        catch( Exception e )
        {
            throw new SQLException(e);
        }
    }


    /**
     * Gets the latest version of a Procedure.
     * 
     * @param baseGUID a procedure GUID 
     * @return a procedure
     * @throws SQLException
     */
    public Procedure getLatestProcedureWithBaseGUID(String baseGUID) throws SQLException
    {
        try
        {
            ProcedureMetadataManagerImpl pMetadataMgr = getMetadataManager();
            // The lookup result is wrapped without a null check, so a missing procedure gives a
            // wrapper around null.
            return new ProcedureImpl((oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl)pMetadataMgr.getLatestProcedureWithBaseGUID(baseGUID));
        }
        catch( Exception e )
        {
            throw new SQLException(e);
        }
    }
   
    
    /**
     * Gets the latest version of a Procedure.
     * 
     * @param guid procedure GUID 
     * @return a procedure
     * @throws SQLException
     */
    public Procedure getLatestProcedure(String guid) throws SQLException
    {
        // Checked up front so a missing context gives a clear IllegalStateException, which is not
        // wrapped in SQLException because it is thrown outside the try.
        if (getPAFContext() == null)
        {
            throw new IllegalStateException("PAFContext not set");
        }
        try
        {
            ProcedureMetadataManagerImpl pMetadataMgr = getMetadataManager();
            // Wraps the result without a null check, as in getLatestProcedureWithBaseGUID.
            return new ProcedureImpl((oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl)pMetadataMgr.getLatestProcedure(guid));
        }
        catch( Exception e )
        {            
            throw new SQLException(e);
        }
    }
    
    /**
     * Submits a new Procedure job.
     * 
     * If the operation fails, null is returned.
     * 
     * @param guid GUID of the Procedure
     * @param sch schedule for the job
     * @param d runtime data
     * @return the resulting submission id
     */
    public String submitProcedure(String guid, Schedule sch, RuntimeData d)
    {
        // A null instance name is passed on to the execution manager.
        return submitProcedure(guid, null, sch, d);
    }

    /**
     * Updating the grant list of a procedure instance is not supported; this does nothing.
     * @param instanceGuid procedure instance guid
     * @param privilegeList list of grants
     * @param request HttpServletRequest 
     */
     public void updateGrantListForInstance(String instanceGuid, Iterator privilegeList, HttpServletRequest  request) throws PAFException
    {
    }
    
    /**
     * Submits a new Procedure job.
     * 
     * If the operation fails, null is returned.
     * 
     * @param guid GUID of the Procedure
     * @param instanceName name of the procedure instance
     * @param sch schedule for the job
     * @param d runtime data
     * @return the resulting submission id
     */
    public String submitProcedure(String guid, String instanceName, Schedule sch, RuntimeData d)
    {
        // Failures are logged and reported only as a null return; this overload never throws.
        try
        {
            RuntimeDataImpl        rData        = (RuntimeDataImpl)d;
            ConfigDataImpl configData = (ConfigDataImpl)rData.getDelegate();

            ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
            // Credentials are merged into the config data before submission, so the submitted
            // configuration carries them.
            addCredentials(getProcedureImpl(guid), configData);

            // The configuration delegate is submitted, not the RuntimeData wrapper.
            return pExecMgr.submitProcedure(guid, instanceName ,sch, configData);
        }
        catch( Exception e )
        {
            s_log.severe("Error submitting procedure", e);
            return null;
        }
    }
    
    public void encryptAll(Procedure pd, RuntimeData d)
    {
    }
   

    /**
     * Submits a new Procedure job.
     * 
     * @param guid GUID of the Procedure
     * @param sch schedule for the job
     * @param d runtime data
     * @param req Http Servlet Request
     * @return the resulting submission id
     * @throws PAFException if the submission fails
     */
    public String submitProcedure(String guid, Schedule sch, RuntimeData d, HttpServletRequest req)
        throws PAFException
    {
        // A null instance name is passed on unchanged.
        return submitProcedure(guid, null, sch, d, req);
    }    

    /**
     * Submits a new Procedure job.
     * 
     * @param guid GUID of the Procedure
     * @param sch  schedule for the job
     * @param d     runtime data
     * @param httpServletRequest   Http Servlet Request
     * @param prodInstanceGuid  procedure instance guid
     * @return the resulting submission id
     * @throws PAFException if the submission fails
     */
    public String submitProcedure(String guid, Schedule sch, RuntimeData d, HttpServletRequest httpServletRequest, String prodInstanceGuid)
    throws PAFException
    {
    // A null instance name is passed on unchanged.
    return submitProcedure(guid, null, sch, d, httpServletRequest,  prodInstanceGuid);
    }
    
    public String submitProcedure(String guid, String instanceName, Schedule sch, RuntimeData d, 
            HttpServletRequest req)
        throws PAFException
        {
           // A null instance guid is passed on unchanged.
           return submitProcedure(guid, instanceName, sch, d,  req, null);
        }
    /**
     * Checks if the required payload is missing.
     * @param compUrnString component URN
     * @return true if the required payload is missing, otherwise false.
     */
    public boolean isRequiredPayloadMissing(String compUrnString)
    {
       // Throws NullPointerException if the execution manager cannot be obtained.
       return getExecManager().isRequiredPayloadMissing(compUrnString);
    }

    /**
     * Submits a new Procedure job.
     * 
     * @param guid GUID of the Procedure
     * @param instanceName name to be given to the procedure-instance
     * @param sch schedule for the job
     * @param d runtime data
     * @param req Http Servlet Request
     * @param prodInstanceGuid procedure instance guid
     * @return the resulting submission id
     * @throws PAFException if the submission fails
     */
    public String submitProcedure(String guid, String instanceName, Schedule sch, RuntimeData d, 
        HttpServletRequest req, String prodInstanceGuid)
        throws PAFException
    {
        // A null privilege list is passed on unchanged.
        return submitProcedure(guid, instanceName, sch, d,  req, prodInstanceGuid, null);
    }
    /**
     * Submits a new Procedure job.
     * 
     * @param guid GUID of the Procedure
     * @param instanceName name to be given to the procedure-instance
     * @param sch schedule for the job
     * @param d runtime data
     * @param req Http Servlet Request, used for the locale of the error message
     * @param prodInstanceGuid  procedure instance guid
     * @param privilegeList list of privileges/grants
     * @return the resulting submission id
     * @throws PAFException if the submission fails
     */
    public String submitProcedure(String guid, String instanceName, Schedule sch, RuntimeData d, 
                                  HttpServletRequest req, String prodInstanceGuid, Iterator privilegeList)
    throws PAFException
    {
        // The instance guid and privilege list are accepted but not used in this body.
        try
        {
            // d must be a RuntimeDataImpl built on a ConfigDataImpl; anything else throws
            // ClassCastException, which the general catch reports as PAFException.
            RuntimeDataImpl        rData        = (RuntimeDataImpl)d;
            ConfigDataImpl configData = (ConfigDataImpl)rData.getDelegate();

            // Add credentials to the execution data
            addCredentials(getProcedureImpl(guid), configData);

            // Credentials are added before the manager is fetched, so a credential failure is
            // reported even when no context is set.
            ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
            return   pExecMgr.submitProcedure(guid, instanceName,sch, configData);
        }
        catch( oracle.sysman.emSDK.core.job.procedure.exception.PAFException pe)
        {
            // The message is localized for the request's locale when a request is given, otherwise
            // for the JVM default locale.
            Locale locale = Locale.getDefault();
            if (req != null)
            {
                locale = req.getLocale();
            }
            String msg    = pe.getLocalizedMessage(locale);
            s_log.severe("Error submitting procedure. "+ msg, new Object[0]);
            // The internal PAFException is re-raised as the SDK PAFException with its cause kept,
            // not the exception itself.
            throw new PAFException(msg, pe.getCause());
        }
        catch( Exception e)
        {
            s_log.severe("Error submitting procedure.", e);
            // Only the message and the cause of e are passed on; e itself does not become the
            // cause.
            throw new PAFException(e.getMessage(), e.getCause());
        }
    }


    /**
     * Saving runtime data is not supported; an empty string is returned.
     * 
     * @param guid GUID of the Procedure
     * @param d the runtime data
     * @return an empty string
     */
    public String saveRuntimeData(String guid, RuntimeData d)
    {
        // All overloads end in the four-argument form, which returns "" without storing anything.
        return saveRuntimeData(guid, null, d, null);
    }

    public String saveRuntimeData(String guid, RuntimeData d, String prodInstanceGuid)
    {
        return saveRuntimeData(guid, null, d, prodInstanceGuid);
    }
    
    public String saveRuntimeData(String guid, String instanceName ,RuntimeData d)
    {
        return saveRuntimeData(guid, instanceName, d, null);
    }

    /**
     * Saving runtime data is not supported; an empty string is returned.
     * 
     * @param guid GUID of the Procedure
     * @param instanceName Name of the procedure Instance
     * @param d the runtime data
     * @param prodInstanceGuid instance Guid of the procedure Instance
     * @return an empty string
     */
    public String saveRuntimeData(String guid, String instanceName, RuntimeData d, String prodInstanceGuid)
    {
        return "";
    }

    /**
     * Gets a RuntimeData object in the system.
     * 
     * @param d_id runtime data id
     * @return runtime data object. null if the lookup fails
     */  
    public RuntimeData getRuntimeData(String d_id) 
    {
        try
        {
            // A null second argument is passed to the data source lookup.
            ExecutionDataImpl data = PAFDataSource.instance().getExecutionData(d_id,null);
            // Only SQLException is caught; other runtime failures reach the caller.
            return new RuntimeDataImpl(data);
        }
        catch( java.sql.SQLException se )
        {
            s_log.severe("Cannot get runtime data",se);
            return null;
        }
    }


    /**
     * Gets a ProcedureInstanceInfo object.
     * 
     * @param procedure_instance_guid procedure instance guid
     * @return procedure instance info object. null if there is not exactly one match
     * @throws SQLException
     */  
    public ProcedureInstanceInfo getProcedureInfo(String procedure_instance_guid) throws SQLException
    {
        try
        {
            // Each instance guid is looked up as a submission id.
            List<ProcedureExecutionInfo> execInfos = getExecInfosFromInstance(procedure_instance_guid);
            // Both no match and several matches give null rather than an error.
            if (execInfos.size() != 1)
            {
                return null;
            }
            ProcedureExecutionInfoImpl execInfo = (ProcedureExecutionInfoImpl)execInfos.get(0);
            ProcedureInstanceInfoImpl impl = new ProcedureInstanceInfoImpl(execInfo);
            return impl;
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }
    }

    /**
     * Gets an iterator consisting of ProcedureInstanceInfo objects that have a matching
     * status.
     * 
     * @param status a status code
     * @return an iterator over the procedure instance infos
     * @throws SQLException
     */
    public Iterator getProcedureInstanceInfo(StatusCode status) throws SQLException
    {
        return getProcedureInstanceInfo(status, null);
    }
    
    public Iterator getProcedureInstanceInfo(ProcedureType pType) throws SQLException
    {
        return getProcedureInstanceInfo(null, pType);
    }
    
    public Iterator getProcedureInstanceInfo(StatusCode status, ProcedureType pType) throws SQLException {
        try
        {
            // A null status or type is left null, which is passed to the data source unfiltered as
            // given.
            oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode s = null;
            oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl type = null;
            if (status != null)
            {
                s = MappingUtility.convertStatus(status);
            }
            if (pType != null)
            {
                type= ((ProcedureTypeImpl)pType).delegate();
            }
            List l = PAFDataSource.instance().getProcedureExecutionInfo(s,type);
            return MappingUtility.convertList(l).iterator();
        }
        catch (Exception e)
        {
            // As in the other lookups, failures are wrapped in SQLException.
            throw new SQLException(e);
        }
    }
    

    public String updateJobSchedule(String guid, Schedule newSch) throws SQLException 
    {
        // Does not change any schedule; always returns "".
        return "";
    }

    
    /**
     * Checks if an instance is valid.
     * 
     * @param instance_guid instance guid
     * @return true if the instance has any matches in the system
     * @throws SQLException
     */
    public boolean isInstanceValid(String instance_guid) throws SQLException
    {
        // A null manager gives a NullPointerException inside the try, which is rethrown as
        // SQLException.
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        try
        {
            List<ProcedureExecutionInfo> execInfos = pExecMgr.getExecutionInfosBySubmissionID(instance_guid);
            // Any number of matches counts as valid, unlike getInstanceStatus which needs exactly
            // one.
            return (execInfos.size() >= 1);
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }
    }

    /**
     * Checks if an instance is scheduled or running
     * 
     * @param instance_guid instance guid
     * @return true if the instance is scheduled or running. Otherwise, false.
     * @throws SQLException
     */
    public boolean isInstanceScheduled(String instance_guid) throws SQLException
    {
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        // Only the first execution is checked; an instance with no executions is not scheduled.
        List<ProcedureExecutionInfo> infos = getExecInfosFromInstance(instance_guid);
        if (infos.isEmpty())
        {
            return false;
        }

        ProcedureExecutionImpl exec = (ProcedureExecutionImpl)pExecMgr.getExecution(infos.get(0).getGUID());
        StatusCode sc     = MappingUtility.convertStatus(exec.getProcedureState().getStatusCode());

        // Only SCHEDULED and RUNNING count; every other status gives false.
        return (sc.equals(StatusCode.SCHEDULED) || sc.equals(StatusCode.RUNNING));
    }
    
    /**
     * Gets the instance status.
     * 
     * @param instance_guid instance guid
     * @return the status code of the procedure instance. null if there is not exactly one match.
     * @throws SQLException
     */
    public StatusCode getInstanceStatus(String instance_guid) throws SQLException
    {
        try
        {
            List<ProcedureExecutionInfo> execInfos = getExecInfosFromInstance(instance_guid);
            // Both no match and several matches give null.
            if (execInfos.size() != 1)
            {
                return null;
            }
            ProcedureExecutionInfoImpl execInfo = (ProcedureExecutionInfoImpl)execInfos.get(0);
            return MappingUtility.convertStatus(execInfo.getStatusCode());
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }
    }


    /**
     * Stops a procedure instance. 
     * 
     * @param instance_guid GUID of instance to stop
     * @param username username
     * @return  true if successful; false if it was not stopped or an error occurred.
     * @throws SQLException
     */
    public boolean stopInstance(String instance_guid, String username) throws SQLException
    {
        // Only the first execution for the instance is stopped; no match or any failure gives
        // false rather than an exception.
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        try
        {
            List<ProcedureExecutionInfo> infos = getExecInfosFromInstance(instance_guid);
            return pExecMgr.stop(infos.get(0).getGUID());
        }
        catch ( Exception e )
        {
            return false;           
        }
    }

    /**
     * Suspends a procedure instance. 
     * 
     * @param instance_guid GUID of instance to suspend
     * @param username username
     * @return  true if successful; false if it was not suspended or an error occurred.
     * @throws SQLException
     */
    public boolean suspendInstance(String instance_guid, String username) throws SQLException
    {
        // Only the first execution is suspended; no match or any failure gives false.
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        try
        {
            List<ProcedureExecutionInfo> infos = getExecInfosFromInstance(instance_guid);
            return pExecMgr.suspend(infos.get(0).getGUID());
        }
        catch ( Exception e )
        {
            return false;           
        }
    }


    /**
     * Resumes a suspended procedure instance. 
     * 
     * @param instance_guid GUID of instance to resume
     * @param username username
     * @return  true if successful; false if it was not resumed or an error occurred.
     * @throws SQLException
     */
    public boolean resumeInstance(String instance_guid, String username) throws SQLException
    {
        // Only the first execution is resumed; no match or any failure gives false.
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        try
        {
            List<ProcedureExecutionInfo> infos = getExecInfosFromInstance(instance_guid);
            return pExecMgr.resume(infos.get(0).getGUID());
        }
        catch ( Exception e )
        {
            return false;           
        }
    }

    /**
     * Retries a failed procedure instance. 
     * 
     * @param instance_guid GUID of instance to retry
     * @param username username
     * @return  true if successful; false if it was not retried or an error occurred.
     * @throws SQLException
     */
    public boolean retryInstance(String instance_guid, String username) throws SQLException
    {
        // Only the first execution is retried; no match or any failure gives false.
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        try
        {
            List<ProcedureExecutionInfo> infos = getExecInfosFromInstance(instance_guid);
            return pExecMgr.retry(infos.get(0).getGUID());
        }
        catch ( Exception e )
        {
            return false;           
        }
    }
    
   
    public Vector getProcedureInfoList(ProcedureType procedureType, String createdBy, 
            String searchString, Boolean deleted, HttpServletRequest request) throws SQLException
    {
        // An empty subtype is passed for callers that give none.
        return getProcedureInfoList(procedureType, "", createdBy, searchString, deleted, request);
    }
    
    /**
     * Returns the procedure infos of a procedure type.
     * @param subtype procedure subtype
     * @return vector containing the procedure infos
     */
    public Vector getProcedureInfoList(ProcedureType procedureType, String subtype, String createdBy, 
            String searchString, Boolean deleted, HttpServletRequest request) throws SQLException
    {
        // procedureType must be non-null and of this package's ProcedureTypeImpl; it is
        // dereferenced outside the try, so failures are not wrapped.
        ProcedureTypeImpl pType_impl = (ProcedureTypeImpl)procedureType;
        oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl type = pType_impl.delegate();

        try
        {
            ProcedureMetadataManagerImpl pMetadataMgr = getMetadataManager();
            // deleted and request are accepted but not passed to the lookup.
            return MappingUtility.convertVector(pMetadataMgr.getProcedureInfos(type, subtype, createdBy, searchString)); 
        }
        catch (oracle.sysman.emSDK.core.job.procedure.exception.PAFException pe)
        {
            throw new SQLException(pe.getMessage(),pe);
        }
    }
    
    
    public String getResourceString(Locale locale, String bundle_name, String resourceId,
            boolean retkey, String[] args)
    {
       // Throws NullPointerException if the metadata manager cannot be obtained.
       ProcedureMetadataManagerImpl pMetadataMgr = getMetadataManager();
       return pMetadataMgr.getResourceString(locale, bundle_name, resourceId, retkey, args);
    }
    
    
    private List<ProcedureExecutionInfo> getExecInfosFromInstance(String instance_guid) throws SQLException
    {
        // Obtained outside the try, but a null manager fails inside it and is rethrown as
        // SQLException.
        ProcedureExecutionManagerImpl pExecMgr    = getExecManager();
        try
        {
            List<ProcedureExecutionInfo> execInfos = pExecMgr.getExecutionInfosBySubmissionID(instance_guid);
            return execInfos;
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }        
    }
    
    /**
     * Reruns credential processing on an existing runtime configuration, which can be called after
     * variables change and before submission.
     */
    public void recalculateCredentials(Procedure proc, RuntimeData runtime) throws PAFException
    {
        ProcedureImpl       procImpl        = (ProcedureImpl)proc;
        oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl procedure     = (oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl)procImpl.getDelegate();
        RuntimeDataImpl     rData           = (RuntimeDataImpl)runtime;
        ConfigDataImpl configData   = (ConfigDataImpl)rData.getDelegate();
        addCredentials(procedure, configData);
    }
    
    private void addCredentials(oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl procImpl, ConfigDataImpl configDataImpl) throws PAFException
    {
        try
        {
            // Only CredentialException is converted; other failures from processing propagate
            // unchanged.
            CredentialCompatibility credCompat = new CredentialCompatibility(procImpl, configDataImpl);
            credCompat.process();
        }
        catch (CredentialException e)
        {
           throw new PAFException(e.getMessage(), e);
        }
    }
}
