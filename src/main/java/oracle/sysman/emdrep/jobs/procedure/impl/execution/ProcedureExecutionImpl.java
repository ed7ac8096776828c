/*
 * Represents one run of a procedure in the job repository and turns caller actions into events
 * that are queued and later handled against the run looked up again by GUID. The scheduling
 * factories create three kinds of run: top-level runs from a configuration, nested runs for
 * embedded procedure steps, and related runs built from a base run's data. Each of these is saved
 * through init before anything executes. Most user actions check manage-job permission and then
 * pass through forwardEvent, which stores a ReceiveEventFunction whose execute looks the run up
 * and calls _receiveEvent. _receiveEvent starts the run, refreshes execution data and per-phase
 * targets, or hands state events to a background executor, while m_stepStateMap indexes states
 * under their step or procedure GUID. Per-GUID logger bins and two engine singletons are held in
 * static fields shared by all instances.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.DALException;
import oracle.sysman.emdrep.jobs.procedure.dal.OnewayFunction;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.dal.SaveTextualData;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.DiagnosabilityService;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BackgroundExecutor;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ContainerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.EnableDebugEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ExecuteEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ExecutionStatusUpdateEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.IllegalTargetListException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerDynamicProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InstanceRetryEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.MultiStateEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.PhaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StateEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.UpdateDataEvent;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.UserActionEvent;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.EmbeddedStep;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;

public class ProcedureExecutionImpl implements ProcedureExecution
{

	private static final String DOT = ".";
	private static final String FWD_SLASH = "/";
	private static final String BK_SLASH = "\\";
	/**
	 * Shared by all instances; createInstanceName synchronizes on it because SimpleDateFormat
	 * keeps mutable state and is not thread-safe. The pattern always yields 19 characters.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd_HH-mm-ss");

	/**
	 * Longest name prefix allowed in a top-level log file name; getLogFilePath cuts longer
	 * prefixes to LOG_PREFIX_MAX_LENGTH - 1, that is 14 characters.
	 */
	protected static final int LOG_PREFIX_MAX_LENGTH = 15;

	//Local copy of the saved exec info
	protected String m_parentExecutionGUID = null;
	protected String m_originatingStateGUID = null;
	protected String m_createdBy;
	protected Timestamp m_createdOn;
	protected Timestamp m_scheduled;
	protected Timestamp m_started;
	protected Timestamp m_lastUpdated;
	protected Timestamp m_completed;
	protected String m_name;
	protected ConfigDataImpl m_submissionData;
	protected ExecutionDataImpl m_executionData;
	protected ProcedureImpl m_proc;
	protected String m_instanceGUID;
	protected String m_procGUID;
	protected String m_stateGUID;
	protected String m_executionGUID;
	protected String m_dataGUID;

	//Local Objects/Properties (not saved)
	protected ProcedureStateImpl m_state;
	protected String m_logLoc;
	protected boolean m_reInterviewable = false;
	protected boolean m_deleted = false;

	protected Logger m_logger;
	/**
	 * Translates java.util.logging levels to the SDK logger's levels for the deprecated log
	 * methods; it is filled once in the static block below and read by getMappedLevel.
	 */
	private static final Map<Level, oracle.sysman.emSDK.util.logging.Level> s_levelMap = new HashMap<Level, oracle.sysman.emSDK.util.logging.Level>();

	static
	{
		s_levelMap.put(Level.SEVERE, oracle.sysman.emSDK.util.logging.Level.SEVERE);
		s_levelMap.put(Level.WARNING, oracle.sysman.emSDK.util.logging.Level.WARNING);
		s_levelMap.put(Level.INFO, oracle.sysman.emSDK.util.logging.Level.INFO);
		s_levelMap.put(Level.CONFIG, oracle.sysman.emSDK.util.logging.Level.CONFIG);
		s_levelMap.put(Level.FINE, oracle.sysman.emSDK.util.logging.Level.FINE);
		s_levelMap.put(Level.FINER, oracle.sysman.emSDK.util.logging.Level.FINER);
		s_levelMap.put(Level.FINEST, oracle.sysman.emSDK.util.logging.Level.FINEST);
		s_levelMap.put(Level.ALL, oracle.sysman.emSDK.util.logging.Level.ALL);
	}

	/**
	 * MAIN only for runs built directly through the constructors; createInstance always overwrites
	 * it with its blockType argument, which is null for the one- and two-argument forms.
	 * setRelatedExecutions groups related runs by this value.
	 */
	protected BlockType m_execType = BlockType.MAIN;

	protected String m_instanceURL;
	private static Logger s_log = Logger
			.getLogger("oracle.sysman.emdrep.jobs.procedure.engine");
	/**
	 * Engine-wide singletons filled by the first constructor call; getBackgroundExecutor and
	 * getDiag return null until some execution has been constructed.
	 */
	private static BackgroundExecutor s_backgroundExecutor;
	private static DiagnosabilityService s_diag;

	private String m_topExecutionGUID;
	private String m_topJobID;

	private boolean m_debugValue;
	private String m_runIdentity;

	public static DiagnosabilityService getDiag() {
		return s_diag;
	}

	/**
	 * Builds the manager around the current repository connection on each call.
	 */
	private static ProcedureExecutionManagerImpl getExecMgr() {		
		return ProcedureExecutionManagerImpl.instance(PAFDepot.instance().getRepoConnection());
	}

	public static BackgroundExecutor getBackgroundExecutor() {
		return s_backgroundExecutor;
	}

	private boolean m_stopAllFutureExecutions;


	//Container Level States to Child States mapping
	protected Map<String, Map<String, BaseStateImpl>> m_stepStateMap = new LinkedHashMap<String, Map<String, BaseStateImpl>>();
	
	//Container Level States to Child Job States mapping
	protected Map<String, Map<String, JobProducerStateImpl>> m_stepJobStateMap = new LinkedHashMap<String, Map<String, JobProducerStateImpl>>();
	
	//Additional executions
	protected Map<BlockType, List<ProcedureExecution>> m_relatedExecs;
	
	//Base execution if this execution is a related execution
	protected ProcedureExecutionImpl m_baseExec;

	/**
	 * Logger bins keyed by execution GUID for inner runs and by instance GUID otherwise (see
	 * getStaticLogger); an entry stays until removeStaticLogger drops it.
	 */
	protected static Map<String, LoggerBin> s_loggers = Collections.synchronizedMap(new HashMap<String, LoggerBin>());

	//	============================ CONSTRUCTORS ========================================	
	protected ProcedureExecutionImpl(String name, String createdBy,
			String instanceGUID, ProcedureImpl procedure)
	{

		// All other constructors delegate here. The instance GUID may be null (createInstance) and
		// set later; the procedure must not be null because its GUID is read below.
		m_name = name;
		m_createdBy = createdBy;
		m_instanceGUID = instanceGUID;
		m_proc = procedure;
		m_procGUID = procedure.getGUID();

		// Only the first construction sets these; later ones keep the values already stored.
		if (s_backgroundExecutor == null)
		{
			s_backgroundExecutor = BackgroundExecutor.instance();
		}

		if (s_diag == null)
		{
			s_diag = DiagnosabilityService.instance();
		}

	}

	protected ProcedureExecutionImpl(ProcedureConfigurationImpl config)
	{
		// The configuration's GUID becomes the instance GUID and its owner the creator.
		this(config.getName(), config.getOwner(), config.getGUID(),
				(ProcedureImpl) config.getProcedure());
		m_submissionData = (ConfigDataImpl) config.getConfigData();

		// _execute rebuilds execution data from the submission data in the same way if it is later
		// found null or empty.
		m_executionData = new ExecutionDataImpl(m_submissionData);
	}

	/**
	 * Constructor for inner procedure
	 * @param parentExec the parent execution for which this execution is created
	 * @param innerProc the procedure to be run in this execution
	 */
	protected ProcedureExecutionImpl(ProcedureExecutionImpl parentExec,
			ProcedureImpl innerProc, String instName)
	{
		// An inner run inherits creator and instance GUID from its parent.
		this(instName, parentExec.m_createdBy, parentExec.m_instanceGUID,
				innerProc);
		// A non-null parent GUID marks the run as inner, so getLogFilePath, initializeLogger and
		// getStaticLogger key on this run's own execution GUID. The parent's execution GUID is
		// read at construction, so it must already be set.
		m_parentExecutionGUID = parentExec.m_executionGUID;
	}

	public static ProcedureExecutionImpl createInstance(Procedure proc)
	{
		return createInstance(proc, null);
	}

	private static ProcedureExecutionImpl createInstance(Procedure proc,
			String instanceName)
	{
		return createInstance(proc, instanceName, null);
	}

	private static ProcedureExecutionImpl createInstance(Procedure proc,
			String instanceName, BlockType blockType)
	{
		// A generated name is made from the procedure name, an optional block type, the user and a
		// timestamp, capped near 64 characters (see createInstanceName).
		if (instanceName == null)
		{
			instanceName = createInstanceName(proc, blockType);
		}
		// The creator is the current depot user and the instance GUID is left null;
		// scheduleRelatedExecution fills it in before scheduling.
		ProcedureExecutionImpl instance = new ProcedureExecutionImpl(
				instanceName, PAFDepot.instance().getUserName(), null,
				(ProcedureImpl) proc);

		instance.setExecutionType(blockType);
		return instance;
	}

	public static ProcedureExecutionImpl scheduleNestedExecution(
			InnerProcedureStateImpl procState, ExecutionContextImpl ctx)
			throws SQLException, IOException, ParameterEvaluationException
	{

		// getStep must return an EmbeddedStep, or this cast throws ClassCastException.
		EmbeddedStep ps = (EmbeddedStep) procState.getStep();
		ProcedureImpl innerProc = null;
		// With these defaults, every non-dynamic embedded step takes the latest procedure of its
		// resolved name through getLatestProcedureByName, since isUsrProc stays false.
		boolean useLatest = true;
		boolean isUsrProc = false;
		ExecutionData executionData = null;
		// For dynamic steps, a procedure whose isOracle is false is looked up by internal name,
		// and useLatestProcedure decides whether the resolved procedure is replaced by the latest
		// one.
		if (StepType.DYNAMIC_PROC_STEP.equals(ps.getStepType()))
		{
			innerProc = ps.getProcedure(ctx);
			isUsrProc = !innerProc.isOracle();
			useLatest = ((DynamicProcedureStepImpl) ps).useLatestProcedure();
		}

		s_log.fine("Scheduling nested execution for Step: "
				+ procState.getStep().getName());
		if (useLatest)
		{
			s_log.fine("Use latest flag is True");
			if (isUsrProc)
			{
				innerProc = PAFDataSource
						.instance()
						.getLatestUserProcWithInternalName(
								ps.getResolvedProcedureName(ctx));
			}
			else
			{
				innerProc = PAFDataSource.instance()
						.getLatestProcedureByName(
								ps.getResolvedProcedureName(ctx));
			}
			// Embedded data is rebuilt against the procedure only when it was replaced by the
			// latest one; otherwise the state's own embedded data is used below.
			if (procState instanceof InnerDynamicProcedureStateImpl)
			{
				s_log.fine("Creating embeded data for Dynamic Step");
				executionData = ((InnerDynamicProcedureStateImpl) procState)
						.getEmbeddedExecutionData(innerProc);
			}
		}

		if (executionData == null)
		{
			executionData = procState.getEmbeddedExecutionData();
		}

		// procState's execution becomes the parent, and the inner procedure's name is used as the
		// instance name.
		ProcedureExecutionImpl exec = new ProcedureExecutionImpl(
				procState.getProcedureExecution(), innerProc,
				innerProc.getName());

		// Set before schedule, so the link is already in place when init saves the run.
		exec.m_originatingStateGUID = procState.getGUID();
		// executionData must be a ConfigDataImpl or null, because schedule casts it.
		exec.schedule(executionData);
		return exec;
	}

	public static ProcedureExecutionImpl scheduleExecution(
			ProcedureConfigurationImpl config) throws SQLException, IOException
	{
		// Constructs and persists only; nothing runs until execute queues an ExecuteEvent.
		ProcedureExecutionImpl exec = new ProcedureExecutionImpl(config);
		exec.init();
		return exec;
	}

	public void scheduleRelatedExecution(BlockType blockType)
			throws SQLException, IOException
	{
		// Creates a run of the same procedure, named with the block type and typed by it.
		ProcedureExecutionImpl execution = ProcedureExecutionImpl
				.createInstance(getProcedure(), null, blockType);

		ExecutionDataImpl data = getExecutionData();
		execution.setExecutionData(data);
		// The instance GUID must be set before schedule, because init reads the scheduled date by
		// it.
		execution.setInstanceGUID(getInstanceGUID());
		execution.setBaseExecution(this);
		// schedule takes this run's execution data as the related run's submission data and builds
		// fresh execution data from it.
		execution.schedule(data);
	}

	private void schedule(ConfigData data) throws SQLException, IOException
	{
		schedule(data, null);
	}

	private void schedule(ConfigData data, Schedule sch) throws SQLException,
			IOException
	{
		if (sch == null)
		{
			sch = new Schedule();
		}

		// Null data becomes an empty ConfigDataImpl, so a scheduled run always has both submission
		// and execution data.
		if (data == null)
		{
			data = new ConfigDataImpl();
		}

		setSubmissionData((ConfigDataImpl) data);
		ExecutionDataImpl execData = new ExecutionDataImpl(
				(ConfigDataImpl) data);
		setExecutionData(execData);
		// Persists only after both data objects are set.
		this.init();


	}

	//	============================ OTHER METHODS ======================================
	public String getCreatedBy()
	{
		return m_createdBy;
	}

	public String getElapsedTime(Locale locale)
	{
		// Delegates to PAFUtil with all three timestamps and the status; the status may be null
		// when no procedure state can be loaded.
		return PAFUtil.getExecutionElapsedTime(locale, this.getStarted(),
				this.getCompleted(), this.getLastUpdated(),this.getStatusCode());
	}

	public void setCreatedOn(Timestamp t)
	{
		m_createdOn = t;
	}

	public Timestamp getCreatedOn()
	{
		return m_createdOn;
	}

	public void setStarted(Timestamp t)
	{
		m_started = t;
	}

	public Timestamp getStarted()
	{
		return m_started;
	}

	public void setScheduled(Timestamp t)
	{
		m_scheduled = t;
	}

	public Timestamp getScheduled()
	{
		return m_scheduled;
	}

	public void setLastUpdated(Timestamp t)
	{
		m_lastUpdated = t;
	}

	public Timestamp getLastUpdated()
	{
		return m_lastUpdated;
	}

	public void setCompleted(Timestamp t)
	{
		m_completed = t;
	}

	public Timestamp getCompleted()
	{
		return m_completed;
	}

	public boolean isCompleted()
	{
		// Only the two completed codes count here; an ABORTED, SKIPPED or FAILED run is not
		// completed by this test.
		return LangUtil.isIn(this.getStatusCode(), new StatusCode[] {
				StatusCode.COMPLETED, StatusCode.COMPLETED_WITH_ERROR });
	}

	public boolean canRun()
	{
		StatusCode status = this.getStatusCode();
		// A run without a loadable state cannot run. Any status outside the four listed terminal
		// ones, FAILED and PAUSED included, allows running.
		return (status != null)
				&& !(LangUtil.isIn(status, new StatusCode[] {
						StatusCode.COMPLETED, StatusCode.COMPLETED_WITH_ERROR,
						StatusCode.ABORTED, StatusCode.SKIPPED }));
	}

	/**
	 * May load the state from the repository through getProcedureState.
	 */
	private StatusCode getStatusCode()
	{
		ProcedureStateImpl state = this.getProcedureState();
		return (state == null) ? null : state.getStatusCode();
	}

	public void setSubmissionData(ConfigDataImpl submissionData)
	{
		m_submissionData = submissionData;
	}

	public void setExecutionData(ExecutionDataImpl executionData)
	{
		m_executionData = executionData;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public String getSubmissionGUID()
	{
		// Submission GUID and instance GUID are the same value; getGUID below returns the
		// execution GUID instead.
		return getInstanceGUID();
	}

	public String getInstanceGUID()
	{
		return m_instanceGUID;
	}

	public void setInstanceGUID(String guid)
	{
		m_instanceGUID = guid;
	}

	public String getGUID()
	{
		return getExecutionGUID();
	}

	public void setGUID(String guid)
	{
		setExecutionGUID(guid);
	}

	public String getExecutionDataGUID()
	{
		return m_dataGUID;
	}

	public void setExecutionDataGUID(String guid)
	{
		m_dataGUID = guid;
	}

	public void setReInterviewable(boolean b)
	{
		m_reInterviewable = b;
	}

	public boolean isReInterviewable()
	{
		return m_reInterviewable;
	}

	public ProcedureImpl getProcedure()
	{
		return m_proc;
	}

	public void setCreatedBy(String createdBy)
	{
		m_createdBy = createdBy;
	}

	public void setProcedureGUID(String guid)
	{
		m_procGUID = guid;
	}

	public String getProcedureGUID()
	{
		return m_procGUID;
	}

	public String getOriginatingStateGUID()
	{
		return m_originatingStateGUID;
	}

	public String getParentExecutionGUID()
	{
		return m_parentExecutionGUID;
	}

	public void setOriginatingStateGUID(String originatingStateGUID)
	{
		m_originatingStateGUID = originatingStateGUID;
	}

	public void setParentExecutionGUID(String parentExecutionGUID)
	{
		this.m_parentExecutionGUID = parentExecutionGUID;
	}

	public String getExecutionGUID()
	{
		return m_executionGUID;
	}

	public void setExecutionGUID(String guid)
	{
		m_executionGUID = guid;
	}

	public String getStateGUID()
	{
		return m_stateGUID;
	}

	public void setProcedure(ProcedureImpl impl)
	{
		m_proc = impl;
		// Keeps m_procGUID in step with the procedure; a null impl throws here.
		m_procGUID = impl.getGUID();
	}

	public synchronized void refreshProcedureState()
	{
		try
		{
			// Replaces the cached state with the repository copy. On SQLException the old state is
			// kept and only a config-level log is written.
			this.setProcedureState(PAFDataSource.instance().getProcedureState(
					this));
		}
		catch (SQLException se)
		{
			this.getLogger().config("Error getting procedureState",
					new Object[] { se });
		}
	}

	public ProcedureStateImpl getProcedureState()
	{
		// While loading keeps failing, m_state stays null and every call tries the repository
		// again, so callers must handle a null result.
		if (m_state == null)
		{
			this.refreshProcedureState();
		}
		return m_state;
	}

	public StatusCode getProcedureStateStatus()
	{
		ProcedureStateImpl state = this.getProcedureState();
		if (state == null)
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Procedure state is null.");
			}
			return null;
		}
		return state.getStatusCode();
	}

	public synchronized void setProcedureState(ProcedureStateImpl pState)
	{
		m_state = pState;
	}

	public void save() throws SQLException
	{
		PAFDataSource.instance().saveInstance(this);
	}

	public String saveStepParameterList(StepParameterList sParamList)
			throws PAFException
	{

		try
		{
			ConfigDataImpl rData = null;

			// The list's state must be a JobProducerStateImpl. A ClassCastException, like any
			// failure here, is logged and rethrown as PAFException.
			rData = ((JobProducerStateImpl) sParamList.getState())
					.getRetryParamsListAsData(sParamList);

			// Null execution and data GUIDs are passed; retryEventForState uses the returned
			// string as the retry event's data GUID.
			return PAFDataSource.instance().saveRuntimeData(null, null, rData);

		}
		catch (Exception ex)
		{
			this.getLogger().warning("Error saving step param list", ex);
			throw new PAFException("Error saving step param list", ex);
		}
	}

	public void createProcedureState() throws SQLException
	{

		try
		{
			this.getLogger().config("Creating proc state", new Object[] {});
			this.setProcedureState(ProcedureStateImpl
					.createProcedureStateImpl(this));
			m_state.setExecutionGUID(this.getExecutionGUID());
			m_state.setStatusCode(StatusCode.SCHEDULED);
			// If the error mode cannot be evaluated, the state falls back to the literal mode
			// "stop" rather than failing creation.
			try
			{
				m_state.initErrorMode();
			}
			catch (ParameterEvaluationException e)
			{
				m_state.setErrorMode("stop");
			}
			m_state.save();

			// The root state is filed under the execution GUID itself rather than a step GUID, so
			// getState can find it like any step state.
			this.addStepStateMapping(this.getExecutionGUID(), m_state);

			this.getLogger().config("proc state" + m_state, new Object[] {});
		}
		catch (SQLException e)
		{
			this.getLogger().config("Error saving state", new Object[] { e });
			// Logged and rethrown; the state is already assigned at this point, so _execute's
			// handler marks it FAILED.
			throw e;
		}
	}

	public void execute() throws SQLException
	{
		// Queues the run instead of running it: the ExecuteEvent reaches _execute through
		// forwardEvent and the event store.
		forwardEvent(new ExecuteEvent(this.getExecutionGUID()));
	}

	protected void _execute()
	{
		try
		{

			// Execution data is rebuilt from the submission data if it is missing. If it is
			// present but empty, it is rebuilt under the same GUID and marked changed, so the same
			// stored record is reused.
			if (m_executionData == null)
			{
				m_executionData = new ExecutionDataImpl(m_submissionData);
			}
			else if (m_executionData.isEmpty())
			{
				String dataGuid = m_executionData.getGUID();
				m_executionData = new ExecutionDataImpl(m_submissionData);
				m_executionData.setChanged(true);
				m_executionData.setGUID(dataGuid);
			}

			save();
			// Only the first execution creates a state; when one already exists in memory or in
			// the repository, that state is executed again.
			if (this.getProcedureState() == null)
			{
				createProcedureState();
				sendNotification();
				// m_stateGUID is set only here in this class.
				m_stateGUID = m_state.getGUID();
			}
			this.getProcedureState().execute();

		}
		catch (Exception e)
		{
			// Any failure, a failed save or state creation included, marks an existing state
			// FAILED and raises incident EM-03705 with the run GUID, name and exception; nothing
			// is rethrown.
			if (this.getProcedureState() != null)
			{
				m_state.setStatusCode(StatusCode.FAILED);
			}
			this.getLogger().incident("EM-03705", new Object[] { getGUID(),
					getName(), e });
		}

	}

	//	============================= UTIL METHODS ===========================================	

	public Map<String, Map<String, BaseStateImpl>> getStepStateMapping()
	{
		return m_stepStateMap;
	}

	public Map<String, Map<String, JobProducerStateImpl>> getStepJobStateMapping()
	{
		return m_stepJobStateMap;
	}

	public boolean addStepStateMapping(String stepOrProcGuid,
			BaseStateImpl stateImpl)
	{
		// Two-level index: the outer key is a step or procedure GUID and the inner key a state
		// GUID; LinkedHashMaps keep insertion order at both levels.
		Map<String, BaseStateImpl> map = m_stepStateMap.get(stepOrProcGuid);

		if (map == null)
		{
			map = new LinkedHashMap<String, BaseStateImpl>();
		}

		// A state without a GUID is rejected and the call returns false; a state whose GUID is
		// already present replaces the earlier entry.
		if (stateImpl.getGUID() == null)
			return false;

		map.put(stateImpl.getGUID(), stateImpl);
		m_stepStateMap.put(stepOrProcGuid, map);

		// Job-producing states are also indexed in m_stepJobStateMap under the same step GUID.
		if(stateImpl instanceof JobProducerStateImpl){
			this.addStepJobStateMapping(stepOrProcGuid, (JobProducerStateImpl)stateImpl);
		}

		return true;
	}
	
	protected boolean addStepJobStateMapping(String stepGuid,
			JobProducerStateImpl jobStateImpl)
	{
		// Same scheme as addStepStateMapping, limited to job producer states.
		Map<String, JobProducerStateImpl> map = m_stepJobStateMap.get(stepGuid);

		if (map == null)
		{
			map = new LinkedHashMap<String, JobProducerStateImpl>();
		}

		if (jobStateImpl.getGUID() == null)
			return false;

		map.put(jobStateImpl.getGUID(), jobStateImpl);
		m_stepJobStateMap.put(stepGuid, map);

		return true;
	}

	/**
	 * _execute calls this right after it first creates the state. The body is empty here, and
	 * since the method is public, an override in a subclass runs at that point.
	 */
	public void sendNotification()
	{

	}

	private void init() throws SQLException
	{
		try
		{
			// Saves, commits the repository connection, then reads the scheduled date stored for
			// this instance GUID; a failure in any of these is logged and rethrown.
			save();
			PAFDepot.instance().getRepoConnection().commit();
			m_scheduled = PAFDataSource.instance().getInstanceScheduledDate(
					getInstanceGUID());
		}
		catch (SQLException e)
		{
			this.getLogger().config("Error saving execution.",
					new Object[] { e });
			throw e;
		}
	}

	public void receiveEvent(ProcedureEvent evt)
	{
		// In the automatic context the event is handled on this thread; in any other context it is
		// queued through forwardEvent.
		if (PAFDepot.instance().getPAFContext() instanceof PAFDepot.AutoPAFContext)
		{
			this.getLogger().info("_receiving event " + evt, new Object[] {});
			this._receiveEvent(evt);
		}
		else
		{
			this.forwardEvent(evt);
		}

	}

	public void forwardEvent(ProcedureEvent evt)
	{
		try
		{
			String guid = this.getExecutionGUID();

			// Event types: 0 = execute, 2 = data update, 4 = status update,
			// 3 = any other event. A status update event is forwarded to the
			// execution it names.
			int eventType = 3;
			if (evt instanceof ExecuteEvent)
			{
				eventType = 0;
			}
			else if (evt instanceof UpdateDataEvent)
			{
				eventType = 2;
			}
			else if (evt instanceof ExecutionStatusUpdateEvent)
			{
				eventType = 4;
				guid = ((ExecutionStatusUpdateEvent) evt).getExecutionGUID();
			}

			this.getLogger().info("Forwarding event " + evt + " to " + guid,
					new Object[] {});
			// The stored ReceiveEventFunction carries the target GUID and the event. Any failure
			// here is logged as a warning and swallowed, so the caller gets no sign that the event
			// was not queued.
			PAFDataSource.instance().insertEvent(guid,
					new ReceiveEventFunction(guid, evt), eventType);
		}
		catch (Exception e)
		{
			this.getLogger().warning(e.toString(), new Object[] {});
		}
	}

	/**
	 * A queued unit of work: its execute looks the execution up by GUID through the data source
	 * and passes the stored event to _receiveEvent on that object, not on the instance that queued
	 * it.
	 */
	public static class ReceiveEventFunction implements OnewayFunction
	{
		static final long serialVersionUID = 1251500463173461638L;

		protected String executionGUID;
		protected ProcedureEvent evt;

		ReceiveEventFunction(String guid, ProcedureEvent e)
		{
			this.executionGUID = guid;
			this.evt = e;
		}

		public void execute()
		{
			try
			{
				ProcedureExecutionImpl i = PAFDataSource.instance()
						.getInstanceByExec(executionGUID);
				i._receiveEvent(evt);

				// With fine logging on, the execution data is also captured to a text file after
				// the event.
				if (s_log.isFineEnabled())
				{
					SaveTextualData std = new SaveTextualData();
					String logfile = std.capture(i.getExecutionDataGUID(),
							i.getExecutionData());
					s_log.fine("Saving logfile " + logfile
							+ " after executing event " + evt);
				}
			}
			catch (Exception e)
			{
				// Lookup and handling errors are logged and not rethrown.
				s_log.warning("Error executing event " + evt, e);
			}
		}

		public ProcedureEvent getEvent()
		{
			return this.evt;
		}
	}

	private void saveDebugMode(ProcedureStateImpl state)
	{
		try
		{
			// Only enabling is persisted; with the flag false nothing is written. A DALException
			// is logged at fine level and ignored.
			if (m_debugValue)
			{
				String procedureDisplayName = state.getProcedureExecution()
						.getProcedure().getDisplayName().getString();
				PAFDataSource.instance().setDPLogging(
						state.getExecutionGUID(), procedureDisplayName);
			}
		}
		catch (DALException e)
		{
			this.getLogger().fine("Failed to set the procedure to DEBUG mode.",
					e);
		}
	}
	
	protected void _receiveEvent(ProcedureEvent evt)
	{
		this.getLogger().fine("Receiving event " + evt);

		// Multi-state user actions are expanded into one event per state and handled here
		// directly; any other reason code, or a null one, is ignored.
		if (evt instanceof MultiStateEvent)
		{
			MultiStateEvent msEvt = (MultiStateEvent) evt;
			ReasonCode reason = msEvt.getCode();
			if (reason != null)
			{
				if (reason.equals(ReasonCode.USER_CONFIRM))
				{
					this._confirmManualStepForStates(msEvt);
				}
				else if (reason.equals(ReasonCode.USER_IGNORE))
				{
					this._ignoreEventForStates(msEvt);
				}
				else if (reason.equals(ReasonCode.USER_RETRY))
				{
					this._retryEventForStates(msEvt);
				}
			}
		}
		else if (evt instanceof ExecuteEvent)
		{
			this._execute();
		}
		else if (evt instanceof UpdateDataEvent)
		{
			// A null expression reloads execution data from the repository; updateExecutionData
			// sends this form after saving. An expression-language expression assigns the value,
			// wrapping a String as ScalarDataImpl, and saves. In either case the target lists are
			// then recomputed.
			UpdateDataEvent ude = (UpdateDataEvent) evt;
			ExecutionContextImpl ctx = new ExecutionContextImpl(this);
			ctx.setCurrentProcedure(this.getProcedure());

			try
			{
				if (ude.getExpression() == null)
				{
					this.setExecutionData(PAFDataSource
							.instance()
							.getExecutionData(this.getExecutionDataGUID(),
									this.getProcedure()));
				}
				else if (ExpressionManager.instance().isExprLangString(
						ude.getExpression()))
				{
					// Assignment or save failures are logged at config level only, and
					// updateRuntimeDataValues still runs.
					try
					{
						Object obj = ude.getValue();
						if (obj instanceof String)
						{

							obj = new ScalarDataImpl((String) obj);
						}

						ExpressionManager.instance().assign(ude.getExpression(),
								ctx, obj);
						this.save();
					}
					catch (Exception e)
					{
						this.getLogger().config(e.toString(), new Object[] { e });
					}
				}

				// This also runs for a non-null expression that is not an expression-language
				// string, which assigns nothing.
				this.updateRuntimeDataValues();
			}
			catch (SQLException sqe)
			{
				this.getLogger().warning("Error updating runtime data", sqe);
			}
			catch (IllegalTargetListException ilte)
			{
				this.getLogger().warning("Error updating runtime data values",
						ilte);
			}
			catch (EvaluationException ee)
			{
				this.getLogger().warning("Error updating runtime data values",
						ee);
			}
		}
		else
		{
			final ProcedureStateImpl state = this.getProcedureState();
			// Other events need a procedure state; when there is none, or the event is null, the
			// event is logged and dropped.
			if(state==null ||evt==null){
				getLogger().warning("Procedure state null, discarding event: "+evt, new Object[] {});
			}
			else
			{
				// EnableDebug sets the flag, records debug logging and saves, then returns early,
				// which skips the fine-level data capture at the end.
				if(evt instanceof EnableDebugEvent){
					try
					{
						this.setDebugValue(true);
						saveDebugMode(state);
						save();
					}
					catch (SQLException e)
					{
						this.getLogger().warning("Error in enabling debug mode", e);
					}
					
					return;
				}	
				
				// A retry event may carry a new debug setting. Either way, the current setting is
				// applied again through saveDebugMode before the event is passed on.
				if(evt instanceof InstanceRetryEvent && ((InstanceRetryEvent) evt).shouldSetDebugMode())
					this.setDebugValue(((InstanceRetryEvent) evt).getDebugMode());
				
				if(evt instanceof InstanceRetryEvent)
					saveDebugMode(state);
						
				if (evt instanceof StateEvent)
				{
					// State events are handled on the background executor, so this method returns
					// before the state has processed them.
					s_backgroundExecutor.execute(new Runnable()
					{
						public void run()
						{
							state.receiveEvent((StateEvent) evt);
						}
					});
				}
			}
		}
		// After events that do not return early, fine logging captures the execution data to a
		// file; capture errors are logged and ignored.
		if (this.getLogger().isFineEnabled())
		{
			SaveTextualData std = new SaveTextualData();
			try
			{
				String logfile = std.capture(this.getExecutionDataGUID(),
						this.getExecutionData());
				this.getLogger().fine("Logfile " + logfile
						+ " saved after event " + evt);
			}
			catch (Exception e)
			{
				this.getLogger().fine("Error getting logfile for data", e);
			}
		}
	}

	public void updateRuntimeDataValues() throws IllegalTargetListException,
			EvaluationException
	{
		this.updateRuntimeDataValuesInContainerState(this.getProcedureState());
	}

	public void updateRuntimeDataValuesInContainerState(ContainerStateImpl container) throws IllegalTargetListException, EvaluationException
	{
		// Walks child states depth first and copies the container's current target into each
		// child's context before descending, so nested steps see the target of their enclosing
		// container.
		Iterator states = container.elements();
		while (states.hasNext())
		{
			BaseStateImpl state = (BaseStateImpl) states.next();
			state.getExecutionContext().setCurrentTarget(
					container.getExecutionContext().getCurrentTarget());

			// Phases take their own path because they rebuild their target list.
			if (state instanceof PhaseStateImpl)
			{
				this.updateRuntimeDataValuesInPhaseState((PhaseStateImpl) state);
			}
			else if (state instanceof ContainerStateImpl)
			{
				this.updateRuntimeDataValuesInContainerState((ContainerStateImpl) state);
			}

		}
	}

	public void updateRuntimeDataValuesInPhaseState(PhaseStateImpl phase)
			throws IllegalTargetListException, EvaluationException
	{
		PhaseImpl phaseImpl = phase.getPhase();
		// A phase whose condition is false is left untouched, along with its targets and children.
		if(phaseImpl.isConditionTrue(phase.getExecutionContext(), phase))
		{
			this.getLogger().config("Updating target list in phase state: " + phase, new Object[]{});
			// Re-evaluates the target list, which may differ after execution data changed.
			phase.initializeTargetList(phase.getExecutionContext());
			TargetListImpl targetList = phase.getTargetList();
			Iterator states = phase.elements();
			int cntr = 0;
			while (states.hasNext())
			{
				// Children are paired with targets by position: the first child state gets target
				// 0, the second target 1, and so on. Each child must be a TargetStateImpl.
				Target target = targetList.getTargetAt(cntr++);
				TargetStateImpl targetState = (TargetStateImpl) states.next();
				this.getLogger().config("Updating target : " + target + " in target state : " + targetState, new Object[]{});
				targetState.setTarget(target);
				targetState.getExecutionContext().setCurrentTarget(target);
				this.updateRuntimeDataValuesInContainerState(targetState);
			}
		}
	}

	public void updateData(String step, String expr, String value)
	{
		// Queues an UpdateDataEvent with the expression and value; the step argument is not passed
		// on.
		this.forwardEvent(new UpdateDataEvent(this.getExecutionGUID(), expr,
				value));
	}

	public boolean isAborted()
	{
		return StatusCode.ABORTED.equals(getStatusCode());
	}

	public void abort()
	{
		this.abort(null);
	}

	public void abort(String username)
	{
		// A caller without manage-job permission gets a silent return, and the same check opens
		// the other user actions below. The procedure state must exist, since its GUID goes into
		// the event.
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config("Aborting procedure execution.", new Object[]{});
		ProcedureEvent abortEvent = UserActionEvent.createAbortEvent(this.getExecutionGUID(), this.getProcedureState().getGUID(), username);
		this.forwardEvent(abortEvent);
	}
	
	public void stopAllExecutions()
	{
		this.stopAllExecutions(null);
	}

	public void stopAllExecutions(String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config("Stopping all scheduled / future procedure executions.", new Object[]{});
		// Same shape as abort, but the event is a stop-all-executions event aimed at the root
		// state.
		ProcedureEvent abortEvent = UserActionEvent.createStopAllExecutionsEvent(this.getExecutionGUID(), this.getProcedureState().getGUID(), username);
		this.forwardEvent(abortEvent);
	}
	
	public void pause()
	{
		this.pause(null);
	}

	public void pause(String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config("Pausing procedure execution.", new Object[]{});
		ProcedureEvent pauseEvent = UserActionEvent.createPauseEvent(this.getExecutionGUID(), this.getProcedureState().getGUID(), username);
		this.forwardEvent(pauseEvent);
	}
	
	public void resume()
	{
		this.resume(null);
	}

	public void resume(String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		// Resume is sent only from PAUSED; in any other status, including when no state loads, the
		// call is only logged.
		if(StatusCode.PAUSED.equals(this.getStatusCode()))
		{
			this.getLogger().config("Resuming paused execution.", new Object[]{});
			ProcedureEvent resumeEvent = UserActionEvent.createResumeEvent(this.getExecutionGUID(), this.getProcedureState().getGUID(), username);
			this.forwardEvent(resumeEvent);
		}
		else
		{
			this.getLogger().config("Ignore resume as procedure is not in paused state", new Object[]{});
		}
	}

	public void confirmManualStepForState(String stateGUID)
	{
		this.confirmManualStepForState(stateGUID, null, null);
	}

	public void confirmManualStepForState(String stateGUID, String username)
	{
		this.confirmManualStepForState(stateGUID, null, username);
	}

	public void confirmManualStepForState(String stateGUID, String note,
			String username)
	{
		this.confirmManualStepForState(stateGUID, note, username, null);
	}

	public void confirmManualStepForState(String stateGUID, String note,
			String username, Map<String, String> data)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config(
				"Creating confirm event with exec id: "
						+ this.getExecutionGUID() + " stateID: " + stateGUID,
				new Object[] {});
		// The optional data map travels with the confirm event.
		this.forwardEvent(UserActionEvent.createConfirmEvent(this
				.getExecutionGUID(), stateGUID, note, username, data));
	}

	public void confirmManualStepForStates(String[] stateGUIDs)
	{
		this.confirmManualStepForStates(stateGUIDs, null, null);
	}

	public void confirmManualStepForStates(String[] stateGUIDs, String username)
	{
		this.confirmManualStepForStates(stateGUIDs, null, username);
	}

	public void confirmManualStepForStates(String[] stateGUIDs, String[] notes)
	{
		this.confirmManualStepForStates(stateGUIDs, notes, null);
	}

	public void confirmManualStepForStates(String[] stateGUIDs, String[] notes,
			String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		// When notes are given, they are read in parallel with stateGUIDs while the event is
		// handled, so the notes array needs at least as many entries.
		this.forwardEvent(new MultiStateEvent(this.getExecutionGUID(),
				stateGUIDs, ReasonCode.USER_CONFIRM, notes, username));
	}

	private void _confirmManualStepForStates(MultiStateEvent evt)
	{
		String[] stateGUIDs = evt.getStateGUIDs();
		String[] notes = evt.getNotes();
		// A step-wide confirm carries no state GUIDs, so it is expanded into every state of that
		// step, each given the same note. If the step has no states, nothing is confirmed.
		if (stateGUIDs == null && evt.getStepGUID() != null)
		{
			BaseStateImpl[] states = m_state.getStatesForStep(evt.getStepGUID());
			if (states != null)
			{
				stateGUIDs = new String[states.length];
				notes = new String[states.length];
				for (int i = 0; i < states.length; i++)
				{
					stateGUIDs[i] = states[i].getGUID();
					notes[i] = evt.getNote();
				}
			}
		}

		if (stateGUIDs != null)
		{
			for (int i = 0; i < stateGUIDs.length; i++)
			{
				this.getLogger().config(
						"Creating confirm event with exec id: "
								+ this.getExecutionGUID() + " stateID: "
								+ stateGUIDs[i], new Object[] {});
				// Each confirm is handled directly through _receiveEvent rather than queued again.
				if (notes != null)
					this._receiveEvent(UserActionEvent.createConfirmEvent(this
							.getExecutionGUID(), stateGUIDs[i], notes[i], evt
							.getUsername()));
				else
					this._receiveEvent(UserActionEvent.createConfirmEvent(this
							.getExecutionGUID(), stateGUIDs[i], null, evt
							.getUsername()));
			}
		}
	}

	public void updateExecutionData() throws Exception
	{
		// Saves the in-memory execution data under this run's data GUID, then queues an
		// UpdateDataEvent with no expression, so handling reloads the data and recomputes target
		// lists.
		ConfigDataImpl rData = getExecutionData();

		if (this.getLogger().isFinestEnabled())
		{
			SaveTextualData std = new SaveTextualData();
			String logfile = std.capture(this.getExecutionDataGUID(), rData);
			this.getLogger().finest(
					"Execution data file " + logfile + " has been created.");
		}
		PAFDataSource.instance().saveRuntimeData(this.getExecutionGUID(),
				this.getExecutionDataGUID(), rData);

		this.getLogger().config(
				"Creating update data event with exec id: "
						+ this.getExecutionGUID(), new Object[] {});
		this.forwardEvent(new UpdateDataEvent(this.getExecutionGUID(), null,
				null, null));
	}

	public void confirmManualStep(String stepGUID)
	{
		this.confirmManualStep(stepGUID, null);
	}

	public void confirmManualStep(String stepGUID, String username)
	{
		this.confirmManualStep(stepGUID, null, username);
	}

	public void confirmManualStep(String stepGUID, String note, String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		// Carries only the step GUID; _confirmManualStepForStates expands it into the step's
		// states.
		this.forwardEvent(new MultiStateEvent(this.getExecutionGUID(), stepGUID,
				ReasonCode.USER_CONFIRM, note, username));
	}

	public void ignoreEventForState(String stateGUID)
	{
		this.ignoreEventForState(stateGUID, null, null);
	}

	public void ignoreEventForState(String stateGUID, String username)
	{
		this.ignoreEventForState(stateGUID, null, username);
	}

	public void ignoreEventForState(String stateGUID, String note,
			String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config(
				"Creating ignore event with exec id: " + this.getExecutionGUID()
						+ " stateID: " + stateGUID, new Object[] {});
		this.forwardEvent(UserActionEvent.createIgnoreEvent(this
				.getExecutionGUID(), stateGUID, note, username));
	}

	public void ignoreEventForStates(String[] stateGUIDs)
	{
		this.ignoreEventForStates(stateGUIDs, null, null);
	}

	public void ignoreEventForStates(String[] stateGUIDs, String username)
	{
		this.ignoreEventForStates(stateGUIDs, null, username);
	}

	public void ignoreEventForStates(String[] stateGUIDs, String[] notes)
	{
		this.ignoreEventForStates(stateGUIDs, notes, null);
	}

	public void ignoreEventForStates(String[] stateGUIDs, String[] notes,
			String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.forwardEvent(new MultiStateEvent(this.getExecutionGUID(),
				stateGUIDs, ReasonCode.USER_IGNORE, notes, username));
	}

	private void _ignoreEventForStates(MultiStateEvent evt)
	{
		// Unlike confirm, ignore has no step-wide expansion, so null stateGUIDs do nothing.
		String[] stateGUIDs = evt.getStateGUIDs();
		String[] notes = evt.getNotes();
		if (stateGUIDs != null)
		{
			for (int i = 0; i < stateGUIDs.length; i++)
			{
				this.getLogger().config(
						"Creating ignore event with exec id: "
								+ this.getExecutionGUID() + " stateID: "
								+ stateGUIDs[i], new Object[] {});
				if (notes != null)
					this._receiveEvent(UserActionEvent.createIgnoreEvent(this
							.getExecutionGUID(), stateGUIDs[i], notes[i], evt
							.getUsername()));

				else
					this._receiveEvent(UserActionEvent.createIgnoreEvent(this
							.getExecutionGUID(), stateGUIDs[i], null, evt
							.getUsername()));
			}
		}
	}

	public void retry()
	{
		this.retry(null);
	}

	public void retry(String username)
	{
		this.retry(username, false, false);
	}

	public void retry(String username, boolean shouldSetDebugMode, boolean debugMode)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		// An instance-level retry is aimed at the root state. The two flags say whether to change
		// debug mode and to what value; _receiveEvent applies them.
		String stateGUID = this.getProcedureState().getGUID();
		this.getLogger().config(
				"Creating Instance level retry event with inst id: "
						+ this.getInstanceGUID() + " stateID: " + stateGUID,
				new Object[] {});
		this.forwardEvent(InstanceRetryEvent
				.createInstanceRetryEvent(this.getExecutionGUID(), stateGUID,
						username, shouldSetDebugMode, debugMode));
	}

	public void enableDebug()
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		String stateGUID = this.getProcedureState().getGUID();
		this.getLogger().config(
				"Creating execution level EnableDebug event with exec id: "
						+ this.getExecutionGUID() + " stateID: " + stateGUID,
				new Object[] {});
		// The root state GUID is only logged; the event carries just the execution GUID.
		this.forwardEvent(new EnableDebugEvent(this.getExecutionGUID()));
	}

	public void resumeEventForState(String stateGUID)
	{
		this.resumeEventForState(stateGUID, null);
	}

	public void resumeEventForState(String stateGUID, String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config(
				"Creating resume event with execution id: "
						+ this.getExecutionGUID() + " stateID: " + stateGUID,
				new Object[] {});
		this.forwardEvent(UserActionEvent.createResumeEvent(this
				.getExecutionGUID(), stateGUID, username));
	}

	public void suspendEventForState(String stateGUID)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.suspendEventForState(stateGUID, null);
	}

	public void suspendEventForState(String stateGUID, String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config(
				"Creating suspend event with execution id: "
						+ this.getExecutionGUID() + " stateID: " + stateGUID,
				new Object[] {});
		// Suspending a single state uses the same pause event as pausing the whole run, aimed at
		// the given state.
		this.forwardEvent(UserActionEvent.createPauseEvent(this
				.getExecutionGUID(), stateGUID, username));
	}

	public void stopEventForState(String stateGUID)
	{
		this.stopEventForState(stateGUID, null);
	}

	public void stopEventForState(String stateGUID, String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config(
				"Creating stop event with execution id: "
						+ this.getExecutionGUID() + " stateID: " + stateGUID,
				new Object[] {});
		// Stopping a single state is an abort event aimed at that state.
		this.forwardEvent(UserActionEvent.createAbortEvent(this
				.getExecutionGUID(), stateGUID, username));
	}

	public void retryEventForState(String stateGUID)
	{
		// The cast selects the username overload over the StepParameterList one.
		this.retryEventForState(stateGUID, (String) null);
	}

	public void retryEventForState(String stateGUID, String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.getLogger().config(
				"Creating retry event with execution id: "
						+ this.getExecutionGUID() + " stateID: " + stateGUID,
				new Object[] {});
		this.forwardEvent(UserActionEvent.createRetryEvent(this
				.getExecutionGUID(), stateGUID, username));
	}

	public void retryEventForState(String stateGUID,
			StepParameterList sParamList) throws PAFException
	{
		this.retryEventForState(stateGUID, sParamList, null);
	}

	public void retryEventForState(String stateGUID,
			StepParameterList sParamList, String username) throws PAFException
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		String dataGUID = null;
		// Custom parameters are saved first, so the retry event can reference them by data GUID;
		// without a list the data GUID stays null. A save failure throws PAFException and no event
		// is sent.
		if (sParamList != null)
			dataGUID = this.saveStepParameterList(sParamList);

		this.getLogger().config(
				"Creating retry event with exec id: " + this.getExecutionGUID()
						+ " stateID: " + stateGUID, new Object[] {});
		this.forwardEvent(UserActionEvent.createRetryEvent(this
				.getExecutionGUID(), stateGUID, dataGUID, username));
	}

	public void retryEventForStates(String[] stateGUIDs)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.forwardEvent(new MultiStateEvent(this.getExecutionGUID(),
				stateGUIDs, ReasonCode.USER_RETRY, null, null));
	}

	public void retryEventForStates(String[] stateGUIDs, String username)
	{
		if(!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID())){
			return;
		}
		this.forwardEvent(new MultiStateEvent(this.getExecutionGUID(),
				stateGUIDs, ReasonCode.USER_RETRY, null, username));
	}

	private void _retryEventForStates(MultiStateEvent evt)
	{
		String[] stateGUIDs = evt.getStateGUIDs();
		if (stateGUIDs != null)
		{
			for (int i = 0; i < stateGUIDs.length; i++)
			{
				this.getLogger().config(
						"Creating retry event with exec id: "
								+ this.getExecutionGUID() + " stateID: "
								+ stateGUIDs[i], new Object[] {});
				// Retry events carry no notes; each state gets a plain retry event.
				this._receiveEvent(UserActionEvent.createRetryEvent(this
						.getExecutionGUID(), stateGUIDs[i], evt.getUsername()));
			}
		}
	}

	public String incidentEvent()
	{
		UserActionEvent evt = UserActionEvent.createIncidentEvent(this
				.getExecutionGUID(), null);
		this.forwardEvent(evt);

		// The request ID is read from the event's own data map, so it can be returned before the
		// queued event is handled.
		return evt.getData().get("requestID"); //$NON-NLS-1$
	}

	public String toString()
	{
		return this.getClassName() + " [ Inst Name: " + getName()
				+ " instance guid: " + this.getInstanceGUID()
				+ " execution guid: " + this.getExecutionGUID() + " ]";
	}

	public String getClassName()
	{
		// Returns the simple class name: a.b.ProcedureExecutionImpl gives ProcedureExecutionImpl,
		// and a subclass reports its own name.
		String cls = this.getClass().getName();
		int idx = cls.lastIndexOf(DOT);
		if (idx != -1)
			return cls.substring((idx + 1), cls.length());

		else
			return cls;
	}

	public Logger getLogger()
	{
		// Created once per object with double-checked locking. The execution GUID at the first
		// call is fixed in the logger, so a logger created before the GUID is set keeps a null
		// GUID.
		if (m_logger == null)
		{
			synchronized (this)
			{
				if (m_logger == null)
				{
					m_logger = ObjectLogger.getSupportLogger(
							BaseStateImpl.LOGGER_NAME, "EM.jobs.paf",
							this.getExecutionGUID(), null, null, new String[] {
									null });
				}
			}
		}
		return m_logger;
	}

	public String getLogFilePath()
	{
		// Inner runs log to INNER_EXECUTION_<execution GUID>.log in the instance log directory.
		if (m_parentExecutionGUID != null)
		{
			return PAFDepot.instance().getInstanceLogDir() + File.separator
					+ "INNER_EXECUTION_" + this.getExecutionGUID() + ".log";
		}
		else
		{
			// Top-level runs use a name prefix in which spaces, forward slashes and backslashes
			// become underscores. For example, "Nightly Patch Run 7" becomes "Nightly_Patch_Run_7"
			// (19 characters), which is cut to the 14 characters "Nightly_Patch_", giving
			// Nightly_Patch__<instance GUID>.log.
			String logFilePrefix = this.getName();
			logFilePrefix = logFilePrefix.replaceAll(" ", "_");
			logFilePrefix = logFilePrefix.replaceAll(FWD_SLASH, "_");
			logFilePrefix = logFilePrefix.replaceAll("\\\\", "_");
			if (logFilePrefix.length() > LOG_PREFIX_MAX_LENGTH)
			{
				logFilePrefix = logFilePrefix.substring(0, (LOG_PREFIX_MAX_LENGTH - 1));
			}
			return PAFDepot.instance().getInstanceLogDir() + File.separator
					+ logFilePrefix + "_" + this.getInstanceGUID()
					+ ".log";
		}
	}

	protected LoggerBin initializeLogger()
	{

		// Same GUID choice as getStaticLogger. A null GUID is only logged, and the bin is still
		// returned with the object logger and m_logLoc.
		String guid = ((m_parentExecutionGUID != null) ? m_executionGUID
				: m_instanceGUID);
		Logger logger = this.getLogger();
		if (guid == null)
		{
			s_log.info("Could not create instance logger.", new Object[] {});
		}

		return new LoggerBin(logger, guid, m_logLoc, System.currentTimeMillis());
	}

	@Deprecated
	protected void log(Level level, String msg)
	{
		log(level, msg, null);
	}

	@Deprecated
	protected void log(Level level, String msg, Throwable t)
	{

		// The deprecated path logs through the shared engine logger rather than this run's logger,
		// mapping the level through getMappedLevel.
		s_log.log(this.getMappedLevel(level), msg, t);
	}

	protected static Logger getStaticLogger(ProcedureExecutionImpl g)
	{
		// An inner run gets its own bin, while all top-level runs of one instance share the
		// instance GUID's bin, whose logger comes from whichever run created it first. A null GUID
		// is stored under the null key, which HashMap allows.
		String guid = null;
		if (g.getParentExecutionGUID() != null)
			guid = g.getExecutionGUID();
		else
			guid = g.getInstanceGUID();

		// Double-checked lookup. The first get takes only the synchronized map's own lock. The
		// second get, inside the lock, stops two threads from both creating and storing a
		// LoggerBin for the same GUID.
		LoggerBin l = s_loggers.get(guid);

		if (l == null)
		{
			//synch as we need to create a logger
			synchronized (s_loggers)
			{
				//check again to see if someone else created it
				l = s_loggers.get(guid);
				if (l == null)
				{
					l = g.initializeLogger();
					s_loggers.put(guid, l);
				}
			}
		}

		return l.logger;
	}

	protected static void removeStaticLogger(String guid)
	{
		synchronized (s_loggers)
		{
			// Afterwards, the next getStaticLogger call for this GUID creates a fresh bin.
			s_loggers.remove(guid);
		}

	}

	/**
	 * Cache entry that pairs a logger with its GUID, log location and creation time in
	 * milliseconds.
	 */
	protected static class LoggerBin
	{
		Logger logger;
		long timestamp;
		String guid;
		String logLoc;

		LoggerBin(Logger l, String g, String loc, long t)
		{
			logger = l;
			timestamp = t;
			guid = g;
			logLoc = loc;
		}
	}

	public void setTopExecutionGUID(String topExGuid)
	{
		this.m_topExecutionGUID = topExGuid;
	}

	public String getTopExecutionGUID()
	{
		return this.m_topExecutionGUID;
	}

	public void setTopJobID(String topJobID)
	{
		this.m_topJobID = topJobID;
	}

	public String getTopJobID()
	{
		return this.m_topJobID;
	}

	public void setStopAllFutureExecutions(boolean p_stopAllFutureExecutions)
	{
		this.m_stopAllFutureExecutions = p_stopAllFutureExecutions;

	}

	public boolean isStopAllFutureExecutions()
	{
		return this.m_stopAllFutureExecutions;
	}

	public void setDeleted(boolean p_deleted)
	{
		this.m_deleted = p_deleted;
	}

	public boolean isDeleted()
	{
		return this.m_deleted;
	}

	public String getInstanceURL()
	{
		return this.m_instanceURL;
	}

	public void setInstanceURL(String m_instanceurl)
	{
		this.m_instanceURL = m_instanceurl;
	}

	public StepState getState(String stateGUID)
	{
		// Searches every step's map in step insertion order and returns the first state with that
		// GUID, or null.
		for (Map<String, BaseStateImpl> stateMap : m_stepStateMap.values())
		{
			if (stateMap.containsKey(stateGUID))
			{
				return stateMap.get(stateGUID);
			}
		}
		return null;
	}

	public StepState getExecutionRoot()
	{
		return this.getProcedureState();
	}

	public ProcedureExecutionInfo getInfo()
	{
		ProcedureExecutionInfo info = null;

		try
		{
			// Queries the repository on every call; on SQLException it returns null after a
			// warning.
			info = PAFDataSource.instance().getProcedureExecutionInfoByExec(
					this.getExecutionGUID());
		}
		catch (SQLException se)
		{
			this.getLogger().warning("Error getting execution info", se);
			info = null;
		}

		return info;
	}

	public ConfigDataImpl getSubmissionData()
	{
		return this.m_submissionData;
	}

	public ExecutionDataImpl getExecutionData()
	{
		return this.m_executionData;
	}


	public List<StepState> getStepStates(Step step)
	{
		// A null step gives an empty list.
		if (step == null)
			return new ArrayList<StepState>();
		
		// With no mappings yet, the procedure state is reloaded from the repository before the
		// step is looked up.
		if(m_stepStateMap.size()==0)
			this.refreshProcedureState();

		Map<String, BaseStateImpl> map = m_stepStateMap.get(step
				.getGUID());

		// Builds a new list on each call, so callers may change it without touching the index.
		List<StepState> stateList = new ArrayList<StepState>();

		if (map != null && !map.isEmpty())
		{
			stateList.addAll(map.values());
		}

		return stateList;
	}

	public Status getStatus()
	{
		// Status comes from the repository info, not from the in-memory state.
		return this.getInfo().getStatus();
	}

	public List<ProcedureExecution> getRelatedExecutions(BlockType blockType)
	{
		// Returns null for a block type that has no related runs.
		return m_relatedExecs.get(blockType);
	}

	public void setRelatedExecutions(List<ProcedureExecution> relatedExecs)
	{
		// Rebuilds the grouping from scratch, keyed by each run's execution type, keeping the
		// given order within each type.
		m_relatedExecs = new HashMap<BlockType, List<ProcedureExecution>>();

		for (ProcedureExecution exec : relatedExecs)
		{
			BlockType blockType = exec.getExecutionType();
			List<ProcedureExecution> execs = m_relatedExecs.get(blockType);
			if (execs == null)
			{
				execs = new ArrayList<ProcedureExecution>();
			}
			execs.add(exec);

			m_relatedExecs.put(blockType, execs);
		}
	}

	public BlockType getExecutionType()
	{
		return this.m_execType;
	}

	public void setExecutionType(BlockType execType)
	{
		this.m_execType = execType;
	}

	public void setBaseExecution(ProcedureExecutionImpl baseExec)
	{
		m_baseExec = baseExec;
	}

	public ProcedureExecutionImpl getBaseExecution()
	{
		return m_baseExec;
	}

	public boolean getDebugValue()
	{
		return m_debugValue;
	}
	
	public void setDebugValue(boolean debugValue)
	{
		this.m_debugValue = debugValue;
	}

	public void setRunIdentity(String runIdentity)
	{
		this.m_runIdentity = runIdentity;
	}

	public String getRunIdentity()
	{
		return m_runIdentity;
	}

	public String getEffectiveOwner()
	{
		// A run identity, when set, takes precedence over the creator as owner.
		if (m_runIdentity != null)
		{
			return m_runIdentity;
		}
		else
		{
			return m_createdBy;

		}
	}

	private static String createInstanceName(Procedure proc, BlockType blockType)
	{
		// The name is <procedure>[_<block type>]_<user>_<timestamp>. With a 5-character user name
		// and no block type, the suffix is 1+5+1+19 = 26 characters, leaving 38; a 50-character
		// procedure name is cut to 38, giving 64 in total.
		String uName = PAFDepot.instance().getUserName();
		String pName = proc.getName();
		String time;
		synchronized (DATE_FORMAT)
		{
			time = DATE_FORMAT.format(new Date());
		}

		String iName = "_" + uName + "_" + time;

		if (blockType != null)
		{
			iName = "_" + blockType.toString() + iName;
		}

		final int maxLength = 64;

		int procNameLength = maxLength - iName.length();
		// When the suffix alone reaches 64 characters, the procedure name is kept whole, so the
		// result can then exceed 64.
		if (procNameLength > 0)
		{
			if (procNameLength < pName.length())
			{
				pName = pName.substring(0, procNameLength);
			}
		}

		iName = pName + iName;

		return iName;
	}

	public static oracle.sysman.emSDK.util.logging.Level getMappedLevel(
			Level level)
	{
		oracle.sysman.emSDK.util.logging.Level l = s_levelMap.get(level);
		// Levels not in the map, such as OFF, fall back to INFO.
		return (l == null) ? oracle.sysman.emSDK.util.logging.Level.INFO : l;
	}

	public List<String> getCustomAttributeNames()
	{
			// Copies the keys, so the list does not depend on the attribute map.
			return new ArrayList<String>(this.getCustomAttributes().keySet());
	}

	public String getCustomAttributeValue(String name)
	{
		return this.getCustomAttributes().get(name);
	}

	public Map<String, String> getCustomAttributes()
	{
		try
		{
			// Each call queries the execution manager by execution GUID.
			Map<String, String> customAttrs = this.getExecMgr()
					.getCustomAttributesForExec(this.getGUID());

			return customAttrs;
		}
		catch (PAFException pe)
		{
			// Lookup failure is logged and gives an empty map.
			this.getLogger().warning("Error getting custom attributes", pe);
			return new HashMap<String, String>();
		}
	}
	
	public String[] getIncidentIds() throws PAFException
	{
			
			// Unlike getCustomAttributes, manager failures here propagate as PAFException.
			ProcedureExecutionManagerImpl pExecMgr = ProcedureExecutionManagerImpl.instance(PAFDepot.instance().getRepoConnection());
			Map<String, String> props = pExecMgr.getCustomAttributesForExec(this.getGUID());
			// INCIDENTS holds comma-separated IDs. "12,15" yields "12" and "15" with no trimming,
			// so "12, 15" yields "12" and " 15". Without properties the value is "", and when
			// isEmpty reports a value empty, a zero-length array is returned.
			String incidentIds = ((props != null)?  props.get("INCIDENTS"):"");
			
			if(! LangUtil.isEmpty(incidentIds))
			{
				return incidentIds.split(",");
			} else
			{
				return new String[0];
			}
		}
	
	public void abortJob() throws SQLException{
		Connection conn = PAFDepot.instance().getRepoConnection();
	
		String guid = this.getGUID();
		JobManager mgr = JobManager.instance();
		// Uses this run's execution GUID as the job execution ID and stops it only while it is
		// EXECUTING or SCHEDULED; other statuses are left alone.
		Status status = mgr.getJobExecutionStatus(conn,guid).getStatus();
		if(status.equals(Status.EXECUTING) || status.equals(Status.SCHEDULED)){
			mgr.stopJobExecution(conn,guid);
		}
	}

	public Properties describeExecutionData()
	{
		ProcedureImpl p = this.getProcedure();
		Properties props = new Properties();
		ExecutionDataImpl execData = this.getExecutionData();
		// describeInput flattens the execution data against the procedure. Null values are stored
		// as empty strings because Properties, a Hashtable, rejects null values.
		Map<String, String> listout = ProcedureConfigurationImpl.describeInput(execData, p, new StringBuilder());

		Set<String> keySet=listout.keySet();
		for(String key : keySet)
		{
			String value = listout.get(key);
			if(value!=null)
			{
				props.setProperty(key, value);
			}
			else
			{
				props.setProperty(key, "");
			}
		}
		return props;

	}
	
}
