package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.Iteration;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * Implementation of the behavior for a procedure step.
 *
 */
public abstract class BaseStateImpl implements Constants, StepState, GraphNode{

  public static final String LOGGER_NAME = BaseStateImpl.class.getPackage()
      .getName();
  public static final String LOGGER_MODULE = "EM.jobs.paf";
  protected static final String DOT = ".";
  
  /**
   * State factory that holds of registered classes that implement or extend
   * BaseStateImpl.
   */
  protected static PAFStateFactory s_stateFactory;
  
  protected String m_GUID;
  protected String m_stepGUID;
  protected String m_executionGUID;
  protected String m_parentGUID;
  protected ReasonCode m_code;
  protected StatusCode m_status;
  protected String m_note;
  protected Timestamp m_started;
  protected Timestamp m_lastUpdated;
  protected Timestamp m_completed;
  protected int m_index = 0;
  public static final String ERROR_MODE = "errorMode";
  protected String errorMode = null;

  private ProcedureImpl m_rootProcedure;
  private ProcedureImpl m_procedure;
  protected ProcedureExecutionImpl m_execution;
  protected BaseStateImpl m_parent;
  protected StepImpl m_step;
  protected ExecutionContextImpl m_context;
  protected TargetStateImpl           m_tgtState;

  static {
    if (s_stateFactory == null)
    {
      s_stateFactory = PAFStateFactory.instance();
    }
  }

  /**
   * Get the state type.
   *
   * @return State type.
   */
  abstract public int getStateType();

  /**
   * Default constructor.
   */
  protected BaseStateImpl() {
  }

  /**
   * Create BaseStateImpl instance with given parent state.
   *
   * @param parent
   *          Parent state.
   * @param ctx
   *          Execution context.
   */
  public BaseStateImpl (BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    initialize(parent, ctx);
  }

  /**
   * Getter for state factory.
   *
   * @return Instance of State Factory.
   */
  public static PAFStateFactory getStateFactory() {
    return s_stateFactory;
  }

  /**
   * Perform all state (re)initialization.
   *
   * @param parent
   *          Parent state object.
   * @param ctx
   *          Execution context.
   */
  final protected void initialize(BaseStateImpl parent, ExecutionContextImpl ctx) {
    // Every (re)initialization resets the status to SCHEDULED before the parent and context are
    // attached.
    m_status = StatusCode.SCHEDULED;

    attachParent(parent);

    setExecutionContext(ctx);
    if (ctx != null) {
      // The context is pointed at this state so that later evaluations resolve relative to it.
      ctx.setCurrentState(this);
    }
  }

  protected void initStatus(StatusCode status){
    m_status = status;
  }

  /**
   * Attach the parent state.
   * @param        parent -                BaseStateImpl
   */
  public void attachParent(BaseStateImpl parent) {
   // The nearest TargetStateImpl among the ancestors is cached: the parent itself if it is one,
   // otherwise whatever the parent cached. The execution GUID is always taken from the parent.
   TargetStateImpl tgtState = null;
   setParent(parent);
   if (parent != null) {
    m_executionGUID = parent.getExecutionGUID();
    if ( parent instanceof TargetStateImpl){
     tgtState = (TargetStateImpl) parent;
    }
    else{
      tgtState = parent.getAncestorTargetState();
    }
   }
   setAncestorTargetState(tgtState);
  }

  /**
   * This method is responsible for initialising error modes
   * at runtime. If the errorMode is not specified in the Step Def, it is "stop"
   * for the top level state and the parent's error mode otherwise; if it is
   * specified, it can be one of the values 'Stop', 'Continue' or 'Skip'
   *
   */
  public void initErrorMode() throws ParameterEvaluationException
  {
    // An evaluated errorMode must be exactly one of "stop", "skip" or "continue", ignoring case.
    String standardEM = "stopskipcontinue";  //standard value for errorMode
    String emString = getErrorModeString();
    String erMsg = null;
    String errMode=null;
    // Without an errorMode attribute, a root state defaults to "stop". A nested state inherits the
    // nearest non-null ancestor mode, which may still be null if no ancestor has one.
    if (emString == null)
    {
      if (getParent() == null)
      {
        errorMode = "stop";
      }
      else
      {
        //if errormode is null or not specified get errormode from parent state
        errorMode = getParentErrorMode();
      }

    }
    //If the String is not an EL expression set the input directly to
    //errorMode
    else if (!emString.startsWith("$"))
    {
      errorMode= emString.toLowerCase();
    }

    //if String is an EL expression, evaluate and check whether it is one of
    // Continue, Skip or Stop
    else{

      // Expressions need a context. When none is attached, one is built from this execution and
      // procedure and kept in m_context.
      if (m_context == null)
      {
        m_context = new ExecutionContextImpl(m_execution);
        m_context.setCurrentProcedure(m_procedure);
      }

      try
      {
        Object resObj = ExpressionManager.instance().eval(emString, m_context, true, false);
      if (resObj instanceof String){
        errMode = (String) resObj;

      }
      // If the expression yields a non-String or null, errMode stays null and this line throws a
      // NullPointerException. The catch below turns that, and every other failure including the
      // rejection just above, into a ParameterEvaluationException for the errorMode parameter.
      String lowerEM = errMode.toLowerCase();
      if (!"stop".equals(lowerEM) && !"skip".equals(lowerEM) && !"continue".equals(lowerEM)){
        erMsg = "ErrorMode binding value is not stop, skip or continue.";
        log(Level.CONFIG, erMsg);
        throw new ParameterEvaluationException (erMsg);
      }
      else {
        errorMode = errMode.toLowerCase();
      }

      }
      catch(Throwable t){
        erMsg = "Error when evaluating regular expression of staging_area value, fail the job.";
        log(java.util.logging.Level.CONFIG, erMsg, t);
        String paramName = ERROR_MODE;
        throw new ParameterEvaluationException(erMsg, t, paramName, emString, true);
      }
    }

  }

  /**
   * Setter for execution GUID.
   *
   * @param executionGUID
   *          Execution GUID.
   */
  public void setExecutionGUID(String executionGUID) {
    m_executionGUID = executionGUID;
  }

  /**
   * Getter for execution GUID.
   *
   * @return Execution guid.
   */
  public String getExecutionGUID() {
    return this.m_executionGUID;
  }

  /**
   * Called when an event is delivered to this state.
   *
   * @param evt
   *          The new event.
   */
  abstract public void receiveEvent(StateEvent evt);

  /**
   * Called to start the execution of the associated step state.
   */
  abstract public void execute();

  /**
   * Convenience method to return the children state that is currently
   * executing.
   *
   * @return The GUID for the current executing child state. Default, return
   *         null.
   */
  public String getCurrentStateGUID() {
    return null;
  }

  /**
   * Getter for job ID.
   *
   * @return Job Identifier. Default null.
   */
  public String getJobID() {
    return null;
  }

  /**
   * Getter for job execution ID.
   *
   * @return Execution Identifier. Default null.
   */
  public String getJobExecID() {
    return null;
  }

  /**
   * Getter for started timestamp.
   *
   * @return Started timestamp.
   */
  public Timestamp getStarted() {
    return m_started;
  }

  /**
   * Setter for started timestamp.
   *
   * @param t
   *          Timestamp value.
   */
  public void setStarted(Timestamp t) {
    m_started = t;
  }

  /**
   * Getter for last updated timestamp.
   *
   * @return Last updated timestamp.
   */
  public Timestamp getLastUpdated() {
    return m_lastUpdated;
  }

  /**
   * Setter for last updated timestamp.
   *
   * @param t
   *          Timestamp value.
   */
  public void setLastUpdated(Timestamp t) {
    m_lastUpdated = t;
  }

  /**
   * Getter for completed timestamp.
   *
   * @return Completed timestamp.
   */
  public Timestamp getCompleted() {
    return m_completed;
  }

  /**
   * Setter for completed timestamp.
   *
   * @param t
   *          Timestamp value.
   */
  public void setCompleted(Timestamp t) {
    m_completed = t;
  }

  /**
   * Getter for GUID.
   *
   * @return GUID.
   */
  public String getGUID() {
    return m_GUID;
  }

  /**
   * Setter for GUID.
   *
   * @param guid
   *          GUID.
   */
  public void setGUID(String guid) {
    m_GUID = guid;
  }

  /**
   * Getter for step GUID.
   *
   * @return Step GUID.
   */
  public String getStepGUID() {
    return m_stepGUID;
  }

  /**
   * Set the step GUID indicated by the given value.
   * @param        guid -                String
   */
  protected void setStepGUID(String guid)
  {
    m_stepGUID = guid;
  }

  /**
   * Setter for procedure execution.
   *
   * @param execution
   *          Procedure execution.
   */
  public void setExecution(ProcedureExecutionImpl execution) {
    // Setting the execution also refreshes the cached execution GUID and procedure, but only when
    // it is non-null. A null leaves the old values in place.
    m_execution = execution;
    if (m_execution != null) {
      m_executionGUID = m_execution.getExecutionGUID();
      m_procedure = m_execution.getProcedure();
    }
  }

  /**
   * Getter for procedure execution context.
   *
   * @return Procedure execution context.
   */
  public ExecutionContextImpl getExecutionContext() {
    return m_context;
  }

  /**
   * Setter for execution context.
   *
   * @param ctx
   *          Procedure execution context.
   */
  public void setExecutionContext(ExecutionContextImpl ctx) {
    m_context = ctx;
  }

  /**
   * Getter for parent state.
   *
   * @return Parent state.
   */
  public BaseStateImpl getParent() {
    return m_parent;
  }

  /**
   * Setter for parent state.
   *
   * @param p
   *          Parent state.
   */
  public void setParent(BaseStateImpl p) {
    m_parent = p;
  }

  /**
   * Getter for parent GUID state.
   *
   * @return Parent GUID.
   */
  public String getParentGUID() {
    // The parent GUID is cached on first read. A later change of parent or of the parent's GUID is
    // not reflected unless setParentGUID is called.
    if (m_parentGUID != null)
    {
      return m_parentGUID;
    }

    if (m_parent != null)
    {
      m_parentGUID = m_parent.getGUID();
    }

    return m_parentGUID;

  }

  /**
   * Setter for parent GUID.
   *
   * @param pGUID
   *          Parent GUID.
   */
  public void setParentGUID(String pGUID) {
    m_parentGUID = pGUID;
  }

  /**
   * Getter for reason code.
   *
   * @return Reason code.
   */
  public ReasonCode getReasonCode() {
    return m_code;
  }

  /**
   * Setter for reason code.
   *
   * @param code
   *          Reason code of type ReasonCode.
   */
  public void setReasonCode(ReasonCode code) {
    m_code = code;
  }

  /**
   * Getter for status code.
   *
   * @return The current status code.
   */
  final public StatusCode getStatusCode() {
    return m_status;
  }

  /**
   * Set the status of the associated state to the specified value.
   *
   * @param s
   *          The new status code.
   *
   * @return True, if the status changes; False, otherwise.
   */
  final public boolean setStatusCode(StatusCode s) {
    return setStatusCode(s, false);
  }

  /**
   * Set the status of the current (top level) execution.
   *
   * @param s
   *          Status value.
   * @return true if the status is set to a new value; false, otherwise.
   */
  final public boolean setStatusAndNotifyIfRoot(StatusCode s) {
    return setStatusCode(s, getParent() == null);
  }

  /**
   * Set the status and reason code of the current step state.
   *
   * @param s
   *          Step status
   * @param r
   *          Reason code of type ReasonCode
   *
   * @return true if the status is set to a new value; false, otherwise
   */
  final public boolean setStatus(StatusCode s, ReasonCode r) {
    return setStatus(s, r, false);
  }

  /**
   * Set the status and reason code of the current step state if it changes and
   * optional notify based on notify flag.
   *
   * @param s
   *          Step status.
   * @param r
   *          Reason code.
   * @param notify
   *          Indicates if a notification should be send based on a change in
   *          status.
   *
   * @return true if the status is set to a new value, false otherwise
   */
  final public boolean setStatus(StatusCode s, ReasonCode r, boolean notify) {
    setReasonCode(r);
    boolean changed = setStatusCode(s, notify);
    return changed;
  }

  final protected void sendNotification() {
    ProcedureExecutionImpl e = getProcedureExecution();
    if (e != null)
      e.sendNotification();
  }

  /**
   * Set the status of the associated state to the specified value and notify if
   * notificationNeeded flag is set.
   *
   * @param newStatus
   *          The new status code.
   * @param sendNotification
   *          Indicates if a notification should be send based on a change in
   *          status.
   *
   * @return True, if the status changes; False, otherwise.
   */
  public boolean setStatusCode(StatusCode newStatus, boolean sendNotification) {
    StatusCode oldStatus = m_status;

    // A null status is never applied. A repeat of the current status is ignored, except SCHEDULED,
    // which may be set again so a reinitialized state counts as a change. Callers rely on the
    // boolean result to know whether anything moved.
    if (newStatus == null
        || (oldStatus != null && oldStatus == newStatus && newStatus != StatusCode.SCHEDULED)) {
      if (getLogger().isFineEnabled()) {
          getLogger().fine("Ignoring status change from " + oldStatus + " to " + newStatus);
      }
      return false;
    }

    m_status = newStatus;
    logStatusChange(oldStatus, newStatus);

    final ProcedureExecutionImpl exec;
    final ReasonCode code;

    // Only a root state with no parent goes further; nested states just record the new status and
    // return true.
    if (getParent() != null) {
      return true;
    }

    exec = getProcedureExecution();
    if (exec == null) {
      return true;
    }

    // A root state reports its status upward only when its execution is itself embedded in a
    // parent execution; without a parent execution GUID nothing is raised.
    final String parentExecutionGUID = exec.getParentExecutionGUID();
    if (parentExecutionGUID == null) {
      return true;
    }

    code = m_code;
    final StatusCode status = getStatusCode();
    // No ExecutionStatusUpdateEvent for the initial change into SCHEDULED
    if (oldStatus != null || ! StatusCode.SCHEDULED.equals(status)) {
      final String originatingStateGUID = exec.getOriginatingStateGUID();
      final String executionGUID = exec.getExecutionGUID();
      raiseEvent(new ExecutionStatusUpdateEvent(parentExecutionGUID, originatingStateGUID, executionGUID, code, status));
    }
    return true;
  }
  private void logStatusChange(StatusCode oldStatus, StatusCode newStatus) {
    if (getLogger().isFineEnabled()) {
      StringBuilder logString = new StringBuilder("[Updating status: ");
      logString.append("STEPGUID = ").append(getStepGUID()).append(" ");
      logString.append("STATEGUID = ").append(getGUID()).append(" ");

      StepImpl step = getStep();
      if (step != null) {
        logString.append("STEPNAME = ").append(step.getName()).append(" ");
      }

      logString.append("OLDSTATUS = ").append(oldStatus).append(" ");
      logString.append("NEWSTATUS = ").append(newStatus).append(" ");
      logString.append("]");
      getLogger().fine(logString.toString());
    }
  }

  private void raiseEvent(final ProcedureEvent pe) {
    final ProcedureEvent evt = pe;
    final Runnable evtRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          final ProcedureExecutionImpl execution =
            PAFDataSource.instance().getInstanceByExec(evt.getExecutionGUID());

          execution.receiveEvent(evt);
        }
        catch (SQLException e)
        {
          // A failure to load the execution is ignored.
          getLogger().fine("Ignoring SQLException", e);
        }
      }
    };

    // Status updates are forwarded synchronously through the owning execution. Every other event
    // is handed to the background executor, which reloads the target execution by GUID before
    // delivering it.
    if (evt instanceof ExecutionStatusUpdateEvent) {
      getProcedureExecution().forwardEvent(evt);
    } else {
      getProcedureExecution();
      ProcedureExecutionImpl.getBackgroundExecutor().execute(evtRunnable);
    }
  }

  /**
   * @return the note
   */
  public String getNote() {
    return m_note;
  }

  /**
   * @param note
   *          the note to set
   */
  public void setNote(String note) {
    m_note = note;
  }

  /**
   * Gets the index, indicating the ordinal position of the sub step within
   * its parent step.
   * @return        int - index of the state in its parent
   */
  public int getIndex()
  {
    return m_index;
  }

  /**
   * Set index of the state in its parent.
   * @param index int
   */
  public void setIndex(int index)
  {
    m_index = index;
  }

  /**
   * Gets the state of the target associated with (or related to) the state.
   * @return        TargetStateImpl
   */
  public TargetStateImpl getAncestorTargetState()
  {
    return m_tgtState;
  }

  /**
   * Set the target state of the state.
   * @param tgtState -                TargetStateImpl
   */
  public void setAncestorTargetState(TargetStateImpl tgtState)
  {
    m_tgtState = tgtState;
  }

  /**
   * Getter for procedure execution.
   *
   * @return Procedure execution.
   */
  public ProcedureExecutionImpl getProcedureExecution() {
    // The execution is resolved lazily through the ancestor chain and cached. A null result is not
    // cached, so the lookup is repeated on each call.
    if (m_execution == null) {
      // Lookup the procedure execution from the root state
      m_execution = lookupProcedureExecution();
    }

    return m_execution;
  }

  /**
   * Used by subclasses that override getProcedureExecution() to lookup
   * the non-resolved ProcedureExecutionImpl from their parent scopes.
   *
   * @return procedure execution associated with the procedure context
   *            this state is running in
   */
  protected ProcedureExecutionImpl lookupProcedureExecution() {
    // The lookup climbs until a state that overrides it answers. The base root returns null.
    BaseStateImpl parent = getParent();
    if (parent == null) {
      return null;
    }

    return parent.lookupProcedureExecution();
  }


  /**
   * Process the status event locally or forward it to its parent state.
   * Sub classes can override this method to do its own processing.
   *
   * @param evt
   *          The status event happened to this state.
   */
  public void processEvent(StateEvent evt) {
    processEventDefault(evt);
  }

  /**
   * Process the status event locally or forward it to its parent state by
   * default.
   */
  final protected void processEventDefault(StateEvent event) {
    StateEvent evt;
    ReasonCode reasonCode;
    //Step contained in an error mode block should take precedence
    //when reporting an error thru reason code
    if (event instanceof StepCompletedEvent
        && (   ReasonCode.SKIP_TARGET.equals
               (reasonCode = getReasonCode())
            || ReasonCode.CONTINUE_ON_ERROR.equals(reasonCode)))
    {
      StepImpl step = getStep();
      if (step != null && step.isIgnoreFailure())
      {
        log(Level.CONFIG, "Setting Reason code: IGNORE_FAILURE");
        setReasonCode(ReasonCode.IGNORE_FAILURE);

        try {
          // The new reason code is persisted before the event is changed. If the save fails, the
          // failure is logged and the event is still forwarded.
          save(); // save the error reason code.
        } catch (SQLException sqe) {
          log(Level.CONFIG, "Error Saving State:", sqe);
        }

        event.setReasonCode(ReasonCode.IGNORE_FAILURE);
      }
    }

    evt = event;
    log(Level.CONFIG, "Processing event " + evt);

    // Check if parent state is available.
    if (getParent() != null) {
      // Delegate the status event to parent state.
      final BaseStateImpl parent = getParent();
      // This call resolves and caches the execution before the executor is used; it may find it
      // through the parent chain.
      getProcedureExecution();
      ProcedureExecutionImpl.
                             getBackgroundExecutor().
                                                    execute(new Runnable() {
                                                    public void run() {
                                                    parent.processEvent(evt);
                                                    }
                                                    });
    }
    else {
      // Process top level state event.
      processTopStateEventDefault(evt);
    }

  }

  /**
   * Process the event for the top level state. Sub classes can override this
   * method to do more things on the top level state. Check processEventDefault
   * for what it does by default.
   *
   * @param evt
   *          Status event.
   */
  protected void processTopStateEventDefault(StateEvent evt) {
    // Discard event.
    log(Level.CONFIG, "[BaseStateImpl] Discarding event: " + evt);
  }

  /**
   * Create state implementation.
   *
   * @param step
   *          Step definition.
   * @param parent
   *          Parent step state.
   * @param ctx
   *          Process execution context.
   * @return Created step state implementation.
   */
  public BaseStateImpl createStateImpl(StepImpl step, BaseStateImpl parent,
      ExecutionContextImpl ctx) {
    return s_stateFactory.createStateImpl(step, parent, ctx);
  }

  /**
   * Saves the current state. This assumes that all relevant properties are set
   * into the object, and a straight-forward remapping of object properties to
   * its persistence model done here.
   *
   * <p>
   * In case of any exception, processing need not be done, but should be
   * informed back to the caller.
   * </p>
   *
   * @throws SQLException
   *           or to be uncaught.
   */
  public void save() throws SQLException {
    PAFDataSource pDS = PAFDataSource.instance();
    pDS.saveState(this);
  }

  /**
   * Resolve the error mode: the given value if set, otherwise the error mode
   * of the current procedure, otherwise STOP_ON_ERROR.
   *
   */
  protected ErrorMode getErrorMode(ErrorMode errMode)
  {
    // Resolution order: the explicit argument, then the current procedure's error mode, then
    // STOP_ON_ERROR.
    if (errMode != null)
    {
      return errMode;
    }
    if (getExecutionContext() != null && m_context.getCurrentProcedure() != null)
    {
      ProcedureImpl proc = (ProcedureImpl)m_context.getCurrentProcedure();
      errMode = proc.getErrorMode();
    }

    if (errMode == null)
    {
      errMode = ErrorMode.STOP_ON_ERROR;
    }

    return errMode;

  }

  /**
   * Method used to get Error Mode String defined in Step Def
   * @return        String - errormode
   */
  protected String getErrorModeString()
  {
    String errMode = null;

    if (getStep() != null)
    {
      errMode = (String) getStep().getAttributeValue(ERROR_MODE);
    }
    return errMode;
  }

  public String getErrorMode() {
    return errorMode;
  }

  /**
   * @param errMode the errorMode to set
   */
  public void setErrorMode(String errMode) {
    errorMode = errMode;
  }

  /**
   * Method to obtain the RunTime error mode of a step executed. The
   * RunTime errorMode can be Continue, Skip, or Stop.
   */
  protected ErrorMode handleRunTimeErrorMode()
  {
    ErrorMode errMode = null;

    // The runtime error mode comes from the persisted state row keyed by this state's GUID.
    try
    {
      //This is the errorMode taken from EM_PAF_STATES(errormode)
      errMode = ErrorMode.getErrorMode(getRunTimeErrorMode());
    }
    catch (SQLException pe)
    {
      String stName = null;

      if (getStep() != null)
      {
        stName = getStep().getName();
      }
      log(Level.SEVERE, "Error when retriving errorMode of Step " +
      		stName + " from EM_PAF_STATES. Will use STOP_ON_ERROR as default errorMode", pe);
      // On a database error the fallback is STOP_ON_ERROR. It is non-null, so the procedure-level
      // default below is then not consulted.
      errMode = ErrorMode.STOP_ON_ERROR;
    }

    errMode = getErrorMode(errMode);
    return errMode;

  }

  /**
   * Obtain errorMode from EM_PAF_STATES for a step executed at runtime
   */
  public String getRunTimeErrorMode() throws SQLException
  {
    PAFDataSource pDS = PAFDataSource.instance();
    return(pDS.getStepErrorMode(getGUID()));
  }

  /**
   * Method to retrive parent's errormode
   */
  public String getParentErrorMode()
  {
    // Walks up the ancestors until one has a non-null error mode. Returns null when no ancestor
    // has one.
    BaseStateImpl parent = getParent();
    String parentEM = null;
    if(parent!=null)
    {
      parentEM =parent.getErrorMode();
      if (parentEM!= null){
        return parentEM;
      }
      //if errormode is null get parent's parent errormode
      else {
        return parent.getParentErrorMode();
      }
    }
    return parentEM;

  }

  /**
   * @return Human readable state.
   */
  public String toString() {
    return getClassName() + " [ Guid = " + getGUID() + " idx = " + getIndex()
        + " ]";
  }

  /**
   * @return Classname. Useful for reporting and logging.
   */
  public String getClassName() {
    // The package is stripped from the class name, e.g. "a.b.FooState" becomes "FooState". A class
    // with no package keeps its full name.
    String cls = getClass().getName();
    int idx = cls.lastIndexOf(DOT);

    if (idx != -1) {
      return cls.substring(idx + 1, cls.length());
    }

    return cls;
  }

  protected boolean addStepStateMapping(String stepGuid, BaseStateImpl state) {
    // Defer to procedure execution in order to update StepState mapping
    if (getProcedureExecution() == null) {
      return false;
    }

    return getProcedureExecution().addStepStateMapping(stepGuid, state);
  }

  /**
   * Log msg with given log level.
   * @param level -    Log Level.
   * @param msg -      Log message.
   */
  public void log(Level level, String msg) {
    log(level, msg, null);
  }

  /**
   * Log msg with given log level, excetipn t.
   * @param level -    Log Level.
   * @param msg -      Log message.
   * @param t   -      Log exception.
   */
  public void log(Level level, String msg, Throwable t) {
    final Logger l = getLogger();
    if (l.isLoggable(level)){
      StringBuilder prefix = new StringBuilder();
      prefix.append('[').append(getClassName())
            .append(" Step: ").append(m_stepGUID)
            .append(" GUID: ").append(m_GUID)
            .append(" - ");
      // Every message is prefixed with the class name and the step and state GUIDs to tie log
      // lines to a state.
      l.log(level, prefix + msg, t);
    }
  }

  /**
   * Log msg with given log level.
   * @param level -    Log Level.
   * @param msg -      Log message.
   */
  /** @deprecated */
  @Deprecated
  public void log(java.util.logging.Level level, String msg) {
    log(level, msg, null);
    }

  /**
   * Log msg with given log level, excetipn t.
   * @param level -    Log Level.
   * @param msg -      Log message.
   * @param t   -      Log exception.
   */
  /** @deprecated */
  @Deprecated
  public void log(java.util.logging.Level level, String msg, Throwable t) {
      log(ProcedureExecutionImpl.getMappedLevel(level), msg, t);
  }

  /**
   * Returns the state start time.
   *
   * @return State start time.
   */
  public Date getStartTime() {
    return getStarted();
  }

  /**
   * Returns the state end time.
   *
   * @return State end time.
   */
  public Date getEndTime() {
    return getCompleted();
  }

  /**
   * Returns the last updated time.
   *
   * @return Last updated time.
   */
  public Date getLastUpdatedTime() {
    return getLastUpdated();
  }


  /**
   * Return the job status corresponding to the status code of this state.
   *
   * @return Job status of this state.
   */
  public Status getStatus() {
    // Throws a NullPointerException when no status has been set.
    return m_status.getJobStatus();
  }

  /**
   * Returns the procedure that is associated with this state.
   *
   * @return Procedure associated with the state.
   */
  public ProcedureImpl getProcedure() {
    // The procedure is resolved lazily from the execution and cached once found. It stays null
    // while no execution can be found.
    if (m_procedure == null) {
      final ProcedureExecutionImpl execution = getProcedureExecution();
      m_procedure = (execution == null ? null : execution.getProcedure());
    }

    return m_procedure;
  }

  /**
   * Returns the root (i.e. top level) procedure that is associated with this
   * state or null if this is not associated with a Procedure.
   *
   * @return Root procedure associated with this instance, if any.
   */
  public ProcedureImpl getRootProcedure() {
    if (m_rootProcedure == null) {

    }
    return m_rootProcedure;
  }

  /**
   * Set the step definition of the instance to the specified step.
   *
   * @param step
   *          Step definition user for executing the state.
   */
  final protected void setStep(StepImpl step) {
    m_step = step;

    if (m_step != null) {
      m_stepGUID = m_step.getGUID();
    }
  }

  /**
   * Gette step definition user for executing the step.
   *
   * @return Step definition user for executing the state.
   */
  public StepImpl getStep() {
    // The step is looked up by step GUID in the procedure when it was never set directly; it stays
    // null without a procedure.
    if (m_step == null) {
      ProcedureImpl p = getProcedure();
      m_step = (p == null ? null : p.getStep(getStepGUID()));
    }

    return m_step;
  }

  /**
   * Return the target (null, if undefined) associated with this state.
   * This should be implemented appropriately in sub-classes for
   * specific target-related states.
   *
   * @return The target (null, if undefined) that corresponds to the scope in
   *         which this state can access the 'targetList' variable.
   */
  public Target getTarget() {
    final ProcedureExecutionImpl execution = getProcedureExecution();
    final TargetStateImpl targetState = getAncestorTargetState();
    if (targetState == null) { // Not currently in a target-scope
      return null;
    }

    Target tgt = null;
    // Assumes the ancestor target state's step is a Phase with a target list definition and that
    // an execution exists; otherwise this throws.
    final Phase phase = (Phase)targetState.getStep();
    final TargetListDef tlDef = phase.getTargetListDef();
    final String name = tlDef.getName();
    final SimpleMapImpl data = execution.getExecutionData();
    final Map<String, Object> dataMap = data.getInternalMap();
    TargetList tList = null;

    // The first TargetList found in the execution data that contains the named list for this
    // target wins. Within it, the target must match both name and type.
    for (final Object o : dataMap.values()) {
      if (! (o instanceof TargetList)) {
        continue;
      }

      tList = ((TargetListImpl)o).findTargetList(name, targetState.getTargetName());
      if (tList != null) {
        break;
      }
    }

    if (tList != null) {
      for (final Target t : tList.getValues()) {
        if (t.getName().equals(targetState.getTargetName()) &&
            t.getType().equals(targetState.getTargetType())) {
          tgt = t;
          break;
        }
      }
    }

    return tgt;
  }

  /**
   * Returns the completion percentage of the state. StepState sub-classes
   * could implement their version depending on the context.
   * This method is final in order to implement some logic here
   * and leave it to sub-classes to compute the value of the
   * completed children only.
   *
   * @return 1 if the state is completed otherwise getChildrenFractionCompleted().
   */
  final public double getFractionCompleted() {
    // A COMPLETED state always reports 1.0 whatever its children say. Subclasses only supply the
    // value for an unfinished state.
    return isInStatus(StatusCode.COMPLETED) ? 1.0d : getChildrenFractionCompleted();
  }

  /**
   * Return the fraction of completion of this state based on its children.
   * The conditions for completion are different for each particular type,
   * as such subclasses are required to implement the calculation logic.
   *
   * @return By default 1.0.
   */
  protected double getChildrenFractionCompleted() {
    return 1.0;
  }

  /**
   * Return true if any of the children of this state has completed with an error.
   * This is the stock recursive traversal of the status of the children.
   * @return Iff any of the child completed with an error.
   */
  final protected boolean isAnyChildCompletedWithError() {
    final List<StepState> children = getChildren();

    // No children, or an empty list, counts as "no error".
    if (children == null) {
      return false;
    }

    for (final StepState s : children) {
      // Children are assumed to be BaseStateImpl; any other StepState makes this cast fail.
      final BaseStateImpl state = (BaseStateImpl)s;
      if (state.hasCompletedWithError()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Return true if all of the children are skipped. Contrary to isAnyChildCompletedWithError(),
   * it should not consider <i>no children</i> as a successful condition!
   * @return Iff all children exists and are skipped; false if no children or
   * some are not skipped.
   */
  final protected boolean isAllChildSkipped() {
    final List<StepState> children = getChildren();

    // Unlike the error check, an empty child list is not treated as all skipped.
    if ( (children == null) || children.isEmpty()) {
      return false;
    }

    for (final StepState s : children) {
      final BaseStateImpl state = (BaseStateImpl)s;
      if (! state.isInStatus(StatusCode.SKIPPED)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Getter for sub-state list.
   *
   * @return Collection of child sub-state. Default, an empty list.
   */
  public List<StepState> getChildren() {
    return new ArrayList<StepState>();
  }

  /**
   * Convenience method to return the iteration of the state. This is for target
   * list loop body step or for a sub step of those steps.
   *
   * @return Iteration of the state.
   */
  public Iteration getIteration() {
    return getAncestorTargetState();
  }

  /**
   * Convenience method to return the ancestor Iteration.
   *
   * @return List of ancestor Iterations. if any.
   */
  public List<Iteration> getAncestorIterations() {
    final List<Iteration> stateList = new ArrayList<Iteration>();

    // Starts at the nearest target state, not at this state, and collects every Iteration from
    // there up to the root, nearest first.
    for (BaseStateImpl parent = getAncestorTargetState(); parent != null; parent = parent
        .getParent()) {
      if (parent instanceof Iteration) {
        stateList.add((Iteration) parent);
      }
    }

    return stateList;
  }

  /**
   * Lazy initializes the Logger.
   *
   * @return Logger.
   */
  protected Logger getLogger() {
    // Double-checked lazy init. The field is not volatile, so only the synchronized path is
    // ordered.
    if (m_logger != null) {
      return m_logger;
    }

    synchronized(this) {
      if (m_logger != null) {
        return m_logger;
      }

      final ProcedureExecutionImpl pe = getProcedureExecution();

      // The execution's logger is preferred. Otherwise a support logger is keyed by the execution
      // GUID, falling back to the state GUID.
      if (pe != null) {
        m_logger = pe.getLogger();
      }
      else {
        String id = m_executionGUID;
        if (id == null) {
          id = m_GUID;
        }

        m_logger =
            ObjectLogger.getSupportLogger(LOGGER_NAME, LOGGER_MODULE, id,
              null, null, (String)null);
      }
    }

    return m_logger;
  }

  /**
   * @return GUID of an embedded execution; null by default.
   */
  public String getEmbeddedExecutionGUID() {
    return null;
  }
  
  private Logger m_logger = null;

  public void accept(Visitor visitor,VisitorContext context){
    visitor.visit(this, context);
  }

  public GraphNode getParentGraphNode(){
    return m_parent;
  }

  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode){
    List<GraphNode> children = new ArrayList<GraphNode>();
    List<StepState> childStates = getChildren();
    for(StepState child : childStates)
      children.add((GraphNode)child);
    return children;
  }

  public Graph getGraph(){
    return null;
  }

  public String getFQName(){
    return m_stepGUID;
  }

  protected boolean canBeAborted() {
    return StatusCode.COMPLETED != m_status;
  }

  protected final void handleSaveException(SQLException se) {
    handleSaveException(se, false);
  }

  protected final void handleSaveException(SQLException se,
                                           boolean notifyIfNeeded) {
    handleSaveException(se, notifyIfNeeded, false);
  }

  protected final void handleSaveException(SQLException se, boolean notifyIfNeeded, boolean callProcessEvent) {
    log(Level.CONFIG, "Error saving state", se);
    // A failed save always marks the state FAILED with DATABASE_ERROR and emits a StepFailedEvent.
    // Notification is sent only for a root state when requested.
    setStatusCode(StatusCode.FAILED, notifyIfNeeded && getParent() == null);
    setReasonCode(ReasonCode.DATABASE_ERROR);

    StateEvent newEvt = new StepFailedEvent(getExecutionGUID(), getGUID(),
                                            ReasonCode.DATABASE_ERROR);
    // processEvent allows a subclass override. processEventDefault goes straight to the parent or
    // to top-level handling.
    if (callProcessEvent) {
      processEvent(newEvt);
    }
    else {
      processEventDefault(newEvt);
    }
  }

  protected final boolean updateStatus() {
    return isInStatus(StatusCode.ACTION_REQUIRED, StatusCode.RUNNING, StatusCode.FAILED);
  }

  protected final boolean isStatusRunning() {
    return isInStatus(StatusCode.RUNNING);
  }

  final public boolean isInStatus(StatusCode... statusCodes) {
    return LangUtil.isIn(getStatusCode(), statusCodes);
  }

  final public boolean isInReasonCode(ReasonCode... reasonCodes) {
    return LangUtil.isIn(getReasonCode(), reasonCodes);
  }

  /**
   * A skip-target or continue-on-error reason counts as a completion with error even when the
   * status is something else.
   */
  final protected boolean hasCompletedWithError() {
    return isInStatus(StatusCode.COMPLETED_WITH_ERROR) ||
           isInReasonCode(ReasonCode.SKIP_TARGET, ReasonCode.CONTINUE_ON_ERROR);
  }

  final protected StepCompletedEvent getStepCompletedEvent() {
    return getStepCompletedEvent(getGUID());
  }

  final protected StepCompletedEvent getStepCompletedEvent(String stateGuid) {
    return new StepCompletedEvent(getExecutionGUID(), stateGuid,
                                  ReasonCode.STEP_SUCCEEDED);
  }

  /**
   * Both GUIDs must be non-null and equal; a null on either side is never a match.
   */
  final protected boolean isEventOfThisExec(StateEvent evt) {
    final String execGUID = getExecutionGUID();
    return ( (execGUID != null) && (evt != null) && execGUID.equals(evt.getExecutionGUID()) );
  }

  final protected boolean isEventOfThisState(StateEvent evt) {
    final String stateGUID = getGUID();
    return ( (stateGUID != null) && (evt != null) && stateGUID.equals(evt.getStateGUID()) );
  }

  public void skipConditionStep() throws EvaluationException, SQLException {
    log(Level.CONFIG, "Condition evaluated to false. Setting status to skipped for state: "+this);
    // Status and reason are saved before the completion event is sent, so the parent sees the
    // persisted SKIPPED state.
    setStatus(StatusCode.SKIPPED, ReasonCode.CONDITION_FALSE);
    save();
    processEvent(getStepCompletedEvent(getGUID()));
  }

  public StateEvent processConditionFail(EvaluationException ee)
    throws SQLException {
    ee.setExecutionGUID(getExecutionGUID());
    log(Level.CONFIG, "Error evaluating condition", ee);
    final StateEvent newEvt;

    String msgId;
    // A parse failure and an evaluation failure produce different message ids; the message carries
    // the error text and the condition.
    if (ee.getCause() instanceof ELParseException) {
      msgId = "PA_ERROR_PARSE_EXPR";
    } else {
      msgId = "PA_ERROR_EVAL_EXPR";
    }

    String err;
    if (ee.toString() != null) {
      err = ee.toString() + ": " + getStep().getCondition();
    } else {
      err = getStep().getCondition();
    }

    ReasonCode rCode =
      ReasonCode.createStepFailedReasonCode(msgId, new String[]
                                            {err}, ee);

    setStatus(StatusCode.FAILED, rCode);
    // The state is persisted as FAILED before the event is built. The caller is responsible for
    // delivering the returned event.
    save();

    setReasonCode(rCode);
    newEvt = new StepFailedEvent(getExecutionGUID(), getGUID(), rCode);
    
    return newEvt;
  }
}
