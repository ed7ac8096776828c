/*
 * Runs an event, its incident and its problem through a rule session borrowed from
 * RuleEngineManager, then hands the resulting wrappers to a post-processor that may be retried.
 * Every public assert method funnels into execute, which resets per-call fields, reads processing
 * hints, evaluates event, incident and problem rulesets in that order, returns the session, and
 * then loops over post-processing until it succeeds or a non-retryable SQL error is thrown. Hint
 * flags, wrappers and timings stay in instance fields after a call, so the getters and
 * getDiagnosticData report on the most recent call. Performance maps fetched from each object
 * collect rule, session and processing times along the way.
 */
package oracle.sysman.core.common.events.rulefwk.store;

import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import oracle.dfw.dump.DiagnosticDump;
import oracle.rules.rl.RuleSession;
import oracle.rules.rl.exceptions.RLException;
import oracle.rules.rl.extensions.pool.PoolableObject;
import oracle.sysman.core.common.events.PerfUtil;
import oracle.sysman.core.common.events.diag.dump.GenericObjectDump;
import oracle.sysman.core.common.events.diag.rsc.EventDiagMsg;
import oracle.sysman.core.common.events.diag.util.EventDiagUtil;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.model.RuleDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetDetails;
import oracle.sysman.core.common.events.rulefwk.ruleengine.DurationMessage;
import oracle.sysman.core.common.events.rulefwk.ruleengine.EventWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.GroupingQueueException;
import oracle.sysman.core.common.events.rulefwk.ruleengine.IncidentWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.ProblemWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RepeatMessage;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RuleEngineConstants;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RuleSourceSelection;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class RuleEngineFacade
{

  /**
   * Hint checked on the event, then the incident, then the problem; when any of them carries it,
   * no rules run and, unlike the skip hint, no skip annotation is added.
   */
  public static final String MANUAL_ACTION_DURING_BLACKOUT = "MANUAL_ACTION_DURING_BLACKOUT";

  /**
   * Receives the wrappers after rule evaluation; both constructors fall back to
   * DefaultPostProcessor, so it is never null.
   */
  private IPostProcessor mPostProcessor = null;

  private static final Logger       s_log    = Logger.getLogger("core.common.events.rulefwk.store.RuleEngineFacade");

  /**
   * Shared by all instances; only used to pick the random wait before a post-processing retry.
   */
  private static Random             s_random = new Random();

  /**
   * Millisecond timings of the last execute call; executeTime spans from the start of execute
   * through returning the session, and postProcessTime spans every post-processing attempt
   * including retry waits.
   */
  private long executeTime        = 0L;
  private long postProcessTime    = 0L;
  private long ruleSessionGetTime = 0L;
  private long ruleSessionReturnTime = 0L;

  // AGENT PROCESSING HINTS
  private static final String SKIP_RULE_PROCESSING = "SKIP_RULE_PROCESSING";
  /**
   * Hint names read from the event; the first three are honoured only for the event classes tested
   * in execute, while the trace hint is read from any event.
   */
  private static final String PRE_NG_RULE_SIGNAL   = "PRE_NG_RULE_SIGNAL";
  private static final String SKIP_INCIDENT_RULES  = "SKIP_INCIDENT_RULES";
  private static final String TRACE_RULE_PROCESSING= "TRACE_RULE_PROCESSING";

  /**
   * Derived from hints at the start of each execute call and reset to false first, so values never
   * carry over from an earlier call.
   */
  private boolean m_skipRuleProc      = false;
  private boolean m_preNgRuleSignal   = false;
  private boolean m_skipIncidentRules = false;

  /**
   * Built during execute and handed to the post-processor; cleared at the start of each call but
   * left set afterwards.
   */
  private EventWrapper    m_ew = null;
  private IncidentWrapper m_iw = null;
  private ProblemWrapper  m_pw = null;

  /**
   * Forwarded unchanged to each EventWrapper and to every post-processing call.
   */
  private int mSqlQueryTimeout = -1;

  /**
   * Retries done in the current call; reset to 0 at its start and bounded by the caller's
   * numberOfRetry.
   */
  private int m_retryCounter = 0;

  /**
   * Set to true by execute and cleared only through setInUse; decides whether getDiagnosticData
   * returns the summary or the placeholder text.
   */
  private boolean m_inUse = false;

  //constructor
  public RuleEngineFacade()
  {
    mPostProcessor = new DefaultPostProcessor();
  }

  public RuleEngineFacade(IPostProcessor postProcessor)
  {
    // A null post-processor is treated like the default constructor.
    if(postProcessor == null)
      mPostProcessor = new DefaultPostProcessor();
    else
      mPostProcessor = postProcessor;
  }

  /**
   * Sets the SQL query timeout that is passed on to the event wrapper
   * and to the post processor. Default is -1.
   * @param sqlQueryTimeout
   */
  public void setSqlQueryTimeout(int sqlQueryTimeout)
  {
    // Stored unchecked; it takes effect on the next execute call, when the EventWrapper is built
    // and post-processing runs.
    this.mSqlQueryTimeout = sqlQueryTimeout;
  }
  

  //Methods
  public void assertAllRules(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, boolean isCommit, Date aqMessageReadyTime, long processingStartTime, RetryCallback retryCallback, int numberOfRetry, boolean traceRules, RuleSimulationContext ruleSimulationContext) 
      throws SQLException, RLException
  {
    // AssertType.ALL with no repeat or duration message runs the full rule sets on every object
    // given.
    execute(conn, event, incident, problem, null, null, isCommit, AssertType.ALL, aqMessageReadyTime, processingStartTime, retryCallback, numberOfRetry, traceRules, ruleSimulationContext);
  }

  public void assertAllRules(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, boolean isCommit, Date aqMessageReadyTime, long processingStartTime, RetryCallback retryCallback, int numberOfRetry, boolean traceRules) 
  throws SQLException, RLException
  {
    // Same as the full variant but with no simulation context, so the regular rule session is
    // always used.
    execute(conn, event, incident, problem, null, null, isCommit, AssertType.ALL, aqMessageReadyTime, processingStartTime, retryCallback, numberOfRetry, traceRules, null);
  }
  
  public void assertAllRules(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, boolean isCommit, boolean traceRules, RuleSimulationContext ruleSimulationContext) 
      throws SQLException, RLException
  {
    // Null ready time, zero start time and zero retries mean PROCESSING_TIME is not recorded and a
    // lock-contention error is rethrown on the first failure, since the retry test 0 < 0 fails.
    assertAllRules(conn, event, incident, problem, isCommit, null, 0l, null, 0, traceRules, ruleSimulationContext);
  }

  public void assertAllRules(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, boolean isCommit, boolean traceRules) 
        throws SQLException, RLException
  {
    // Shortest form: no simulation, no processing-time stamp and no retries.
    assertAllRules(conn, event, incident, problem, isCommit, null, 0l, null, 0, traceRules, null);
  }

  public void assertDurationRule(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, boolean isCommit, DurationMessage durationMsg, Date aqMessageReadyTime, long processingStartTime, RetryCallback retryCallback, int numberOfRetry) throws SQLException, RLException
  {
    // A missing message returns before any logging or state change.
    if(durationMsg == null)
      return;// Nothing to evaluate

    if(s_log.isFineEnabled())
      s_log.fine("Duration based signal for rule: " + durationMsg.getRuleId() + "and Event: " + event + " Incident: Problem: " + problem);

    // Returning here skips execute entirely, so fields still hold the previous call's hints,
    // wrappers and timings.
    if(event == null && incident == null && problem == null)
      return; //Nothing to do

    //rule tracing is not used for duration signals
    execute(conn, event, incident, problem, null, durationMsg, isCommit, AssertType.DURATION, aqMessageReadyTime, processingStartTime, retryCallback, numberOfRetry, false, null);
  }

  public void assertRepeatNotifRule(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, boolean isCommit, RepeatMessage repeatMsg, Date aqMessageReadyTime, long processingStartTime, RetryCallback retryCallback, int numberOfRetry) throws SQLException, RLException
  {
    // A missing message returns before any logging or state change.
    if (repeatMsg == null) 
      return;// Nothing to evaluate
  
    if(s_log.isFineEnabled()) 
      s_log.fine("Repeat Notification based signal for rule: " + repeatMsg.getRuleId() + "and Event: " + event + " Incident: " + incident + "Problem: " + problem);

    // Returning here skips execute entirely, so fields still hold the previous call's values.
    if(event == null && incident == null && problem == null)
      return; //Nothing to do

    //rule tracing is not used for repeat notification signals
    execute(conn, event, incident, problem, repeatMsg, null, isCommit, AssertType.REPEAT, aqMessageReadyTime, processingStartTime, retryCallback, numberOfRetry, false, null);
  }

  private void execute(Connection conn, EventImpl event, IncidentImpl incident, ProblemImpl problem, RepeatMessage repeatMessage, DurationMessage durationMessage, boolean isCommit, AssertType assertType, Date aqMessageReadyTime, long processingStartTime, RetryCallback retryCallback, int numberOfRetry, boolean traceRules, RuleSimulationContext ruleSimulationContext) throws SQLException, RLException
  {
    // Start of the call; used for executeTime and for the fine-level total.
    long startTime = System.currentTimeMillis();
    //short constants signifying the progress of rule engine
    short progress = 0;

		// Reset per-call state; postProcessTime is not reset here but is overwritten during this
		// call's post-processing loop.
		executeTime        = 0;
		ruleSessionGetTime = 0;
    ruleSessionReturnTime = 0;
		m_preNgRuleSignal   = false;
		m_skipIncidentRules = false;
    m_skipRuleProc      = false;
    m_retryCounter      = 0;
    
    // Once set, getDiagnosticData reports this instance's fields instead of the placeholder text.
    setInUse(true);


    // For pre-NG rule signals the rules run on the original event severity;
    // the sequence severity is kept here and restored before post-processing.
    SeverityCode sequenceSeverity = null;
    // Distinguishes an incident passed in from one that the event rules create or reopen.
    boolean startedWithIncident = false;
    // Drives both attaching the trace writer and building the diagnostic dump after the session is
    // returned.
    boolean traceRuleProcessing = false;

    // Cleared so a wrapper from an earlier call can never reach the post-processor.
    m_ew = null;
    m_iw = null;
    m_pw = null;

    //Remember whether an incident was passed in
    if(incident != null)
    	startedWithIncident = true;

    // Extract agent event processing hints.
    if(event != null && (
    	event.getEventClass().equals("metric_alert") || 
        event.getEventClass().equals("target_availability") ||
        event.getEventClass().startsWith("qa_") ||
        event.getEventClass().startsWith("test_")))
    {
      // Only metric_alert, target_availability and qa_ or test_ classes get here; every other
      // event keeps all three flags false.
      m_skipRuleProc      = event.hasProcessingHint(SKIP_RULE_PROCESSING);
      m_preNgRuleSignal   = event.hasProcessingHint(PRE_NG_RULE_SIGNAL); 
      if(m_preNgRuleSignal)
      {
        // Saved so it can be put back just before post-processing.
        sequenceSeverity = event.getSeverityCode();
        event.setCurrentSeverityCode(event.getEventSeverity());
      }        
      m_skipIncidentRules = event.hasProcessingHint(SKIP_INCIDENT_RULES);
    }

    // Unlike the other hints, tracing is honoured for any event class.
    if(event != null)
        traceRuleProcessing = event.hasProcessingHint(TRACE_RULE_PROCESSING);

    if(s_log.isFineEnabled())
    {
      s_log.fine("Rule engine hints: skipRuleProc: " + m_skipRuleProc + ", preNgRuleSignal: " + m_preNgRuleSignal + ", skipIncidentRules: " + m_skipIncidentRules);
    }
    
    // Later writes test each map for null before putting values, except the RULE_EXEC_TIME writes
    // inside the rule phases.
    Map<String, String> eventPerfData    = PerfUtil.fetchPerfData(event);
    Map<String, String> incidentPerfData = PerfUtil.fetchPerfData(incident);
    Map<String, String> problemPerfData  = PerfUtil.fetchPerfData(problem);

    //If Manual Action During Blackout is specified for the object,
    //don't process any rules.
    boolean manualActionDurinBlackout = isManualActionDuringBlackout(event, incident, problem);

    // Rules run only when neither the skip hint nor the blackout hint is present; otherwise the
    // else branch only builds wrappers.
    if(!m_skipRuleProc && !manualActionDurinBlackout)
    {
      PoolableObject<RuleSession> pool = null;

      RuleEngineManager rManager = null;
      RuleEngineSession ruleEngineSession = null;
      RuleSession rs = null;
      
      // Created on every rules run but attached to the session only when tracing or finest logging
      // is on.
      Writer traceWriter = new StringWriter();

      try
      {
        rManager = RuleEngineManager.getInstance();

        //check for rule simulation, if yes using simulation staging tables
        if(ruleSimulationContext != null && ruleSimulationContext.isEnforceCompressionPolicy() && ruleSimulationContext.doesIncludeDraftPolicy())
        {
          // The simulation session is chosen only when the context both enforces the compression
          // policy and includes draft policy; any other context uses the regular session.
          ruleEngineSession  = rManager.getSimulationRESession(); 
        }
        else
        {
          ruleEngineSession  = rManager.getRuleEngineSession();
        }
        long currentTime = System.currentTimeMillis(); 
        rs = ruleEngineSession.getRuleSession();
        // Time spent borrowing the rule session, copied into every performance map in the finally
        // block.
        ruleSessionGetTime = System.currentTimeMillis() - currentTime;
        
        if(traceRuleProcessing || s_log.isFinestEnabled())
        {
          rs.setOutputWriter(traceWriter);
          // Echoes rule activity into traceWriter for the finest log and the trace dump.
          rs.callFunction("watchAll");
        }

        if(event != null)
        {
          long evStart = System.currentTimeMillis();
          // Clears rulesets left on the session, then pushes the incident, event and
          // source-selection rulesets, with source selection pushed last.
          rs.callFunction("clearRulesetStack");
          rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.PRIVATE_INCIDENT_RULESET.getInternalValue()); // INCIDENT RULESETS
          rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.BUSINESS_INCIDENT_RULESET.getInternalValue());
          rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.PRIVATE_EVENT_RULESET.getInternalValue()); // EVENT RULESETS
          rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.BUSINESS_EVENT_RULESET.getInternalValue());
          rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.SOURCE_SELECTION_RULESET.getInternalValue());

          // The wrapper carries the connection, session, trace flag and query timeout that the
          // rules use while running.
          m_ew = new EventWrapper(event);
          m_ew.setConnection(conn);
          m_ew.setRuleSession(rs);
          m_ew.setIsTraceRules(traceRules);
          m_ew.setSqlQueryTimeout(mSqlQueryTimeout);
          
          if(ruleSimulationContext != null && ruleSimulationContext.isEnforceCompressionPolicy())
          {
            // Marks the wrapper for policy enforcement in simulation and tags it with the analysis
            // batch ID.
            m_ew.setEnforcePolicyForSimulation(true);
            m_ew.setAnalysisBatchID(ruleSimulationContext.getAnalysisBatchID());
          }

          if(incident != null)
          {
            // Links the incident passed in and stores its acknowledgement as 1 or 0.
            m_ew.setAssoIncident(true);
            m_ew.setAssociatedIncident(new IncidentWrapper(incident));
          	int ack = incident.isAck()?1:0;
            m_ew.setIncAck(ack);
          }

          //SourceSelection
          RuleSourceSelection ss_ew = new RuleSourceSelection(m_ew);

          // The source-selection fact is asserted before the event wrapper, and both are retracted
          // after the run.
          rs.callFunctionWithArgument("assert", ss_ew);
          rs.callFunctionWithArgument("assert", m_ew);

          // ALL fires every matching rule; a duration signal calls the function named "D" plus the
          // rule id, so rule id 42 calls D42 with the wrapper and its source selection.
          if(assertType == AssertType.ALL)
            rs.callFunction("run");
          else if(assertType == AssertType.DURATION)
          {
            // The duration function is called only if the conditional action still exists;
            // otherwise the signal is dropped with a warning.
            if(RuleManager.checkCondActionIdExists(durationMessage.getRuleId(), conn))
            {
              rs.callFunctionWithArguments("D" + durationMessage.getRuleId(),  new Object[]{m_ew, ss_ew});
            }
            else
            {
                s_log.warning("Conditional action ID " + durationMessage.getRuleId() + " is not found in enabled rules. " +
              		"Request to process duration signal for this conditional action on event sequence ID " + 
              		durationMessage.getEventSequenceId() + " is ignored.");
            }
          }
          else if(assertType == AssertType.REPEAT)
          {
            // A repeat signal calls "R" plus the rule id directly, with no existence check.
            rs.callFunctionWithArguments("R" + repeatMessage.getRuleId(),  new Object[]{m_ew, ss_ew});
          }

          if(incident == null)// Get the incident if it was created or re-opened
          {
            // Scans all facts in the session; if several IncidentWrapper facts exist, the last one
            // returned is kept.
            Iterator itr = rs.getFactObjects();
            Object obj = null;
            while(itr.hasNext())
            {
              obj = itr.next();
              if(obj instanceof IncidentWrapper)
              {
                m_iw = (IncidentWrapper)obj;
              }
            }
            // Re-fetched because the incident came from the rules, not from the caller.
            if(m_iw != null)
              // Refresh incident performance data
              incidentPerfData = PerfUtil.fetchPerfData(m_iw.getIncidentObj());
          }
          
          // Retracted so these facts are not seen by the incident or problem phases run on the
          // same session.
          rs.callFunctionWithArgument("retract", ss_ew);
          rs.callFunctionWithArgument("retract", m_ew);
          long evTotal = System.currentTimeMillis() - evStart;
          // Event-phase rule time in milliseconds.
          eventPerfData.put("RULE_EXEC_TIME", String.valueOf(evTotal));
        }

        // Recorded for logError, which annotates only the objects whose phase had not finished
        // when an error occurred.
        progress = 1;// Event processing has been completed

        // If a duration signal on the event created or reopened an incident, that new incident
        // gets the full incident rules; from here on the problem phase and post-processing also
        // treat the call as ALL.
        if( (incident != null || m_iw != null) && !startedWithIncident && 
        	(assertType == AssertType.DURATION))
          assertType = AssertType.ALL;// set the assertType to apply all rules as we are done with incident duration rule

        // The skip-incident hint skips both the incident and the problem phase.
        if(!m_skipIncidentRules && (incident != null || m_iw != null))
        {
          long incStart = System.currentTimeMillis();
          // Wraps the incident passed in when the event phase did not yield one.
          if(m_iw == null)
            m_iw = new IncidentWrapper(incident);

          // With an event present, repeat and duration signals are applied only in the event
          // phase; the incident phase runs for them only when no event was given.
          if(assertType == AssertType.ALL || (event == null && (assertType == AssertType.REPEAT || assertType == AssertType.DURATION)))
          {
            // Only the incident rulesets plus source selection are on the stack for this phase.
            rs.callFunction("clearRulesetStack");
            rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.PRIVATE_INCIDENT_RULESET.getInternalValue());
            rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.BUSINESS_INCIDENT_RULESET.getInternalValue());
            rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.SOURCE_SELECTION_RULESET.getInternalValue());

            //SourceSelection
            RuleSourceSelection ss_iw = new RuleSourceSelection(m_iw);

            rs.callFunctionWithArgument("assert", ss_iw);
            rs.callFunctionWithArgument("assert", m_iw);

            if(assertType == AssertType.ALL)
            {
              rs.callFunction("run");
              // After a full run, the incident's current severity is recorded as the last one
              // processed.
              m_iw.getIncidentObj().setLastProcessedSeverityCode(m_iw.getIncidentObj().getSeverityCode());
            }
            else if(assertType == AssertType.DURATION)
            {
              // The duration function is called only if the conditional action exists; otherwise a
              // warning is logged and the signal is ignored.
              if(RuleManager.checkCondActionIdExists(durationMessage.getRuleId(), conn))
              {
                rs.callFunctionWithArguments("D" + durationMessage.getRuleId(),  new Object[]{m_iw, ss_iw});
              }
              else
              {
                s_log.warning("Conditional action ID " + durationMessage.getRuleId() + " is not valid. " +
                    		"Request to process duration signal for this conditional action on Incident ID " + 
                    		m_iw.getIncidentObj().getIncidentID() + " is ignored.");
              }
            }
            else if(assertType == AssertType.REPEAT)
            {
              // Calls the repeat function "R" plus the rule id for the incident, with no existence
              // check.
              rs.callFunctionWithArguments("R" + repeatMessage.getRuleId(),  new Object[]{m_iw, ss_iw});
            }

            // Retracted so the problem phase does not see incident facts.
            rs.callFunctionWithArgument("retract", ss_iw);
            rs.callFunctionWithArgument("retract", m_iw);
            long incTotal = System.currentTimeMillis() - incStart;
            // Refresh incident performance data
            incidentPerfData = PerfUtil.fetchPerfData(m_iw.getIncidentObj());
            // Written into the freshly fetched map so the rule time is not lost to the refresh.
            incidentPerfData.put("RULE_EXEC_TIME", String.valueOf(incTotal));          
          }
        }
        // Incident phase done, or skipped.
        progress = 2;// Incident processing has been completed

        // Also governed by the skip-incident hint.
        if(!m_skipIncidentRules && problem != null)
        {

          long prbStart = System.currentTimeMillis();
          // Built even when no problem rules run, so the post-processor always receives a wrapper
          // for a given problem.
          m_pw = new ProblemWrapper(problem);

          // Tests the incident argument, not m_iw: a repeat signal given both an incident and a
          // problem runs incident rules only if no event was given, and never runs the problem
          // rules.
          if(assertType == AssertType.ALL || (incident == null && (assertType == AssertType.REPEAT || assertType == AssertType.DURATION)))
          {
            rs.callFunction("clearRulesetStack");
            rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.PRIVATE_PROBLEM_RULESET.getInternalValue());
            rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.BUSINESS_PROBLEM_RULESET.getInternalValue());
            rs.callFunctionWithArgument("pushRuleset",  RuleEngineConstants.RL_RULESET.SOURCE_SELECTION_RULESET.getInternalValue());

            //SourceSelection
            RuleSourceSelection ss_pw = new RuleSourceSelection(m_pw);

            rs.callFunctionWithArgument("assert", ss_pw);
            rs.callFunctionWithArgument("assert", m_pw);

            if(assertType == AssertType.ALL)
            {
              rs.callFunction("run");
              // After a full run, the problem's current severity is recorded as the last one
              // processed.
              m_pw.getProblemObj().setLastProcessedSeverityCode(m_pw.getProblemObj().getSeverityCode());
            }
            else if(assertType == AssertType.DURATION)
            {
              // The duration function is called only if the conditional action exists; otherwise
              // the signal is ignored with a warning.
              if(RuleManager.checkCondActionIdExists(durationMessage.getRuleId(), conn))
              {
                rs.callFunctionWithArguments("D" + durationMessage.getRuleId(),  new Object[]{m_pw, ss_pw});
              }
              else
              {
                s_log.warning("Conditional action ID " + durationMessage.getRuleId() + " is not found in enabled rules. " +
                  		"Request to process duration signal for this conditional action on problem ID " + 
                  		m_pw.getProblemObj().getProblemID() + " is ignored.");
              }
            }
            else if(assertType == AssertType.REPEAT)
            {
              // Calls the repeat function "R" plus the rule id for the problem, with no existence
              // check.
              rs.callFunctionWithArguments("R" + repeatMessage.getRuleId(),  new Object[]{m_pw, ss_pw});
            }

            // Leaves no problem facts on the session before it is returned.
            rs.callFunctionWithArgument("retract", ss_pw);
            rs.callFunctionWithArgument("retract", m_pw);

            long prbTotal = System.currentTimeMillis() - prbStart;
            // Refresh problem performance data
            problemPerfData  = PerfUtil.fetchPerfData(m_pw.getProblemObj());
            // Problem-phase rule time, written after the refresh of the map.
            problemPerfData.put("RULE_EXEC_TIME", String.valueOf(prbTotal));
          }
        }
        progress = 3;// Problem processing has been completed

        if(s_log.isFinestEnabled())
        {
          // Stops echoing rule activity and writes the collected trace to the finest log.
          rs.callFunction("clearWatchAll");
          s_log.finest(traceWriter.toString());
        }

        // Logs the rules applied, duration rules and pending notifications per wrapper, then the
        // elapsed time since execute started.
        if(s_log.isFineEnabled())
        {
          s_log.fine("Rule execution summary:");
          if(m_ew != null)
          {
            s_log.fine("Current Event id:" + m_ew.getEventObj().getEventID());
            s_log.fine("Rule matched for events: " + m_ew.getAppliedRuleList());
            s_log.fine("Duration rule matched:" + m_ew.getDurationList());
            s_log.fine("Pending notifications: " + m_ew.getNotificationList());
          }

          if(m_iw != null)
          {
            s_log.fine("Incident id:" + m_iw.getIncidentObj().getIncidentID());
            s_log.fine("Rule matched for incidents: " + m_iw.getAppliedRuleList());
            s_log.fine("Duration rule matched:" + m_iw.getDurationList());
            s_log.fine("Pending notifications: " + m_iw.getNotificationList());
          }

          if(m_pw != null)
          {
            s_log.fine("Problem id:" + m_pw.getProblemObj().getProblemID());
            s_log.fine("Rule matched for problems: " + m_pw.getAppliedRuleList());
            s_log.fine("Duration rule matched:" + m_pw.getDurationList());
            s_log.fine("Pending notifications: " + m_pw.getNotificationList());
          }
          long endTime = System.currentTimeMillis();

          s_log.fine("Total execution time = " + (endTime - startTime) + "ms");
        }
      }

      catch(RLException rle)
      {
        //Log only if the parent exception is not SQLException
        Throwable cause = rle.getCause();
        // An SQLException cause is rethrown unwrapped, and a GroupingQueueException cause rethrows
        // the original; both skip the severe log and the error annotation below.
        if(cause != null)
        {
          //if the cause of this exception was a SQL exception, propagate it to the upper layer as is.
          if(cause instanceof SQLException)
            throw (SQLException)cause;
          else if(cause instanceof GroupingQueueException)
          {
            throw rle;

          }
        }
        s_log.severe("Error occured inside the rule engine", rle);
        // Annotates the objects whose phase had not completed according to progress.
        logError(conn, rle, event, incident, problem, progress);
        throw rle;
      }

      finally
      {
        // The session is returned only if one was obtained; a failure to return it is logged so
        // that it does not replace the result or an earlier exception.
        if(ruleEngineSession != null)
        {
          try
          {
            long currentTime = System.currentTimeMillis(); 
            ruleEngineSession.returnSessionObject();
            // Time spent returning the session to the pool.
            ruleSessionReturnTime = System.currentTimeMillis() - currentTime;
            ruleEngineSession = null;
          }
          catch(RLException re)
          {
            s_log.severe("Error occured while returning RuleSessionPool inside RuleEngineManager", re);
          }

          // Record rule session timings in the performance data
          if(eventPerfData != null) {
              // Session timings go into every non-null map, so each object records the same borrow
              // and return cost.
              eventPerfData.put("RULE_SESSION_GET_TIME", String.valueOf(ruleSessionGetTime));
              eventPerfData.put("RULE_SESSION_RETURN_TIME", String.valueOf(ruleSessionReturnTime));
          }
          if(incidentPerfData != null) {
            incidentPerfData.put("RULE_SESSION_GET_TIME", String.valueOf(ruleSessionGetTime));
            incidentPerfData.put("RULE_SESSION_RETURN_TIME", String.valueOf(ruleSessionReturnTime));
          }
          if(problemPerfData != null) {
            problemPerfData.put("RULE_SESSION_GET_TIME", String.valueOf(ruleSessionGetTime));
            problemPerfData.put("RULE_SESSION_RETURN_TIME", String.valueOf(ruleSessionReturnTime));
          }

          // traceRuleProcessing is set only when an event exists, so the event can take the
          // annotation below; any failure here is only logged as a warning.
          if(traceRuleProcessing)
          {
          	try
          	{
          		rs.callFunction("clearWatchAll");
          		// Basic, database, event-bus and event-log dumps form the base list; the rule
          		// trace and payload are appended to it.
          		List<DiagnosticDump> diagDumpList = EventDiagUtil.getEventDumps("DUMP_CAT_BASIC", 
	          																	"DUMP_CAT_DB", 
	          																	"DUMP_CAT_EVENT_BUS",
	          																	"DUMP_CAT_EVENT_LOGS");

    	      	// The trace dump carries the writer that collected the watchAll output.
    	      	GenericObjectDump traceDump = new GenericObjectDump("em_event", "ruleEngineTraceDump");
    	    	traceDump.addObject("Rule Engine - Trace Execution", traceWriter);
    	    	((List)diagDumpList).add(traceDump);

    	    	GenericObjectDump payloadDump = new GenericObjectDump("em_event", "ruleEnginePayloadDump");
    	    	// The diagnostic summary is taken before executeTime is set for this call.
    	    	payloadDump.addObject("Diagnostic Data", this.getDiagnosticData());
    	    	payloadDump.addObject("Event", m_ew);
    	    	payloadDump.addObject("Incident", m_iw);
    	    	payloadDump.addObject("Problem", m_pw);
    	    	((List)diagDumpList).add(payloadDump);

    	    	// The capture's incident ID is passed into the localized message and stored as the
    	    	// annotation's parameter.
    	    	EMDiagResult drs = captureDiagData(diagDumpList);

    	    	// The hint name doubles as the message key.
    	    	String nlsID  		  = TRACE_RULE_PROCESSING;
    	        String resourceBundle = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
    	        String msg 		= EventMessageUtil.getLocalizedEventMessage(
    	        									Locale.US, 
    	        									nlsID,
    	                                            EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
    	                                            drs.getIncidentId(),
    	                                            "Tracing rule processing. New diagnostic incident created (ID={0})");
    	        
    	        // The RULES-type annotation goes on the event only, not on the incident or the
    	        // problem.
    	        AnnotationImpl annotation = new AnnotationImpl(msg,
                        nlsID,
                        drs.getIncidentId(),  
                        resourceBundle,
                        "<SYSTEM>",
                        AnnotationType.RULES,
                        false);
          		event.addCurrentAnnotation(annotation);
          	}
          	catch(Exception e)
          	{
        		s_log.warning("Error occured while dumping RuleEngine processing trace: " + e.getMessage(), e);
          	}
          }
        }
        // Set in finally, so it is recorded even when the rules throw; when rules are skipped, it
        // stays 0 from the reset.
        executeTime = (System.currentTimeMillis() - startTime);
      }
    }
    else
    {
      // Reached when the skip hint or the blackout hint is set; the skip hint can be set only when
      // an event exists.
      if(s_log.isFineEnabled())
      {
        if(event != null)
          s_log.fine("Skipped rule processing for event:" + event.getEventID());
        if(incident != null)
          s_log.fine("Skipped rule processing for incident:" + incident.getIncidentID());
        if(problem != null)
          s_log.fine("Skipped rule processing for problem:" + problem.getProblemID());
      }

      // Only a skip requested by the publisher is annotated; because the blackout hint is absent
      // here, the skip hint and so the event must be present.
      if(!manualActionDurinBlackout)
      {
        String nlsID = "SKIP_RULE_PROCESSING";
        String resourceBundle = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
        String msg = "Skipping rule processing as requested by event publisher.";

        // NOTIFICATION-type annotation with no parameters.
        AnnotationImpl annotation = new AnnotationImpl(msg,
                                                       nlsID,
  		                                               null,  
                                                       resourceBundle,
                                                       "<SYSTEM>",
                                                       AnnotationType.NOTIFICATION,
                                                       false);

        event.addCurrentAnnotation(annotation);

        // The same annotation goes on the incident, but the problem is not annotated.
        if(incident != null)
          incident.addCurrentAnnotation(annotation);
      }

      // Wrappers are built without a rule session so the post-processor receives the objects even
      // though no rules ran.
      if(event != null)
      	m_ew = new EventWrapper(event);

      if(incident != null)
      	m_iw = new IncidentWrapper(incident);

      if(problem != null)
      	m_pw = new ProblemWrapper(problem);
    }

    // Zero means the caller gave no start time; otherwise, for example, a start of 1000 and a
    // current time of 1250 store "250".
    if(processingStartTime != 0)
    {
      long processingTime = System.currentTimeMillis() - processingStartTime;
      if(eventPerfData != null)
        eventPerfData.put("PROCESSING_TIME", String.valueOf(processingTime));
      if(incidentPerfData != null)
        incidentPerfData.put("PROCESSING_TIME", String.valueOf(processingTime));
      if(problemPerfData != null)
        problemPerfData.put("PROCESSING_TIME", String.valueOf(processingTime));
    }

    // Measured once before the loop, so postProcessTime includes every failed attempt and retry
    // wait.
    long postProcessStartTime = System.currentTimeMillis();
    // RESTORE ORIGINAL SEQUENCE SEVERITY (for PRE_NG_RULE_SIGNAL)
    if(m_preNgRuleSignal)
    {
      // The sequence severity saved before the rules ran is put back so post-processing sees it.
      event.setCurrentSeverityCode(sequenceSeverity);
    }
    boolean post_proc_complete = false;

    //post-processing will be done in a loop until it is done successfuly
    while(!post_proc_complete)
    {
      try
      {
        // Which message is passed depends on the final assertType; a duration call switched to ALL
        // passes no duration message.
        if(assertType == AssertType.ALL)
        {
          mPostProcessor.postProcess(conn, m_ew, m_iw, m_pw, null, null, isCommit, m_preNgRuleSignal, aqMessageReadyTime, traceRules, ruleSimulationContext, mSqlQueryTimeout);
        }
        else if(assertType == AssertType.DURATION)
        {
          mPostProcessor.postProcess(conn, m_ew, m_iw, m_pw, durationMessage, null, isCommit, m_preNgRuleSignal, aqMessageReadyTime, traceRules, ruleSimulationContext, mSqlQueryTimeout);
        }
        else
        {
          // Repeat signals take this branch.
          mPostProcessor.postProcess(conn, m_ew, m_iw, m_pw, null, repeatMessage, isCommit, m_preNgRuleSignal, aqMessageReadyTime, traceRules, ruleSimulationContext, mSqlQueryTimeout);
        }
        //if we did not get any exceptions, we have done the post-processing successfuly
        post_proc_complete = true;
      }
      catch(SQLException e)
      {
        // Only resource-busy and deadlock errors are retried, and only while the count is below
        // numberOfRetry; with numberOfRetry 3 there are four attempts and the fourth failure is
        // thrown.
        int errorCode = e.getErrorCode();
        //check for resource busy or deadlock detected
        //and if so, wait between 5 and 3000 milliseconds before retrying
        if((errorCode == EventUtility.RESOURCE_BUSY || errorCode == EventUtility.DEADLOCK_DETECTED) && m_retryCounter < numberOfRetry)
        {
          // Without a callback, even a retryable error is thrown at once.
          if(retryCallback == null)
            throw e;
          retryCallback.checkAndPingHealthMonitor();
          m_retryCounter++;
          // nextInt(2996) yields 0 to 2995, so the wait is 5 to 3000 milliseconds.
          long sleepTimeMillis = s_random.nextInt(2996) + 5;
          if(s_log.isFineEnabled())
            s_log.fine("Retry# " + m_retryCounter + " of " + numberOfRetry + ". Encountering lock contention during rule engine processing, will retry after " + sleepTimeMillis + " milli seconds. " + e.getMessage(), e);
          try
          {
            // An interrupt ends the wait early and the loop retries at once.
            Thread.sleep(sleepTimeMillis);
          }
          catch(InterruptedException e1)
          {
            //do nothing
          }
        }
        else
        {
          // Any other SQL error, or running out of retries, ends post-processing with the
          // exception.
          throw e;
        }
      }
      finally
      {
    	// Updated on every pass, so after success it holds the total since postProcessStartTime.
    	postProcessTime = System.currentTimeMillis() - postProcessStartTime;
      }
    }//end of while(!post_proc_complete)
  }//end of execute method
  

  /**
   * Asks the manager to refresh rules with a null argument; a RuleEngineException is logged, not
   * thrown.
   */
  public void refreshAllRules()
  {
    RuleEngineManager rManager = null;

    try
    {
      rManager = RuleEngineManager.getInstance();
      rManager.refreshRules(null);
    }
    catch(RuleEngineException ree)
    {
      s_log.severe("Error occured in RuleEngineFacade.refreshAllRules during refresh rules", ree);
    }
  }

  public long getRuleEvaluationTime()
  {
    // 0 when the last call skipped rules; otherwise it includes the session return and any trace
    // dump.
    return executeTime;
  }

  public long getPostProcessingTime()
  {
    // Not reset at the start of execute, so it keeps the previous call's value until this call's
    // post-processing ends.
    return postProcessTime;
  }

  public long getRuleSessionGetTime()
  {
    return ruleSessionGetTime;
  }

  public long getRuleSessionReturnTime()
  {
    return ruleSessionReturnTime;
  }

  private void logError(Connection conn, Exception ex, EventImpl event, IncidentImpl incident, ProblemImpl problem, short progress)
  {
    // Pulls the rule and action IDs from the exception text, then looks up the rule name and its
    // ruleset name to build the annotation parameter.
    RLExceptionMessageParser rlExceptionMessageParser = new RLExceptionMessageParser(ex.getMessage());
    String ruleID   = rlExceptionMessageParser.getRuleID();
    String actionID = rlExceptionMessageParser.getActionID();

    s_log.severe("Error occured inside the rule engine : ruleID = " + ruleID + " actionID = " + actionID);

    try
    {
      // A non-numeric or null rule ID fails in Long.valueOf with NumberFormatException, which is
      // caught and only logged.
      RuleDetails rd = RuleManager.getRuleDetails(Long.valueOf(ruleID), conn);
      RuleSetDetails rsd = RuleManager.getRuleSetDetails(rd.getRuleSetID(), conn);

      String nlsID = "RULE_ASSERTION_ERROR";
      String resourceBundle = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
      String msg = "Unable to apply rules on this object, error occured during assertion";
      // The parameter takes the form "ruleName : ruleSetName".
      String params = rd.getRuleName() + " : " + rsd.getRuleSetName();
      AnnotationImpl annotation = new AnnotationImpl(msg,
                                                      nlsID,
                                                      params,
                                                      resourceBundle,
                                                      "<SYSTEM>",
                                                      AnnotationType.RULES,
                                                      false);
      //Log the error only if the object did not see the error already during the current processing.
      if(event!=null && progress < 1)
        event.addCurrentAnnotation(annotation);

	  // With progress 0 all three objects are annotated; with 1 only incident and problem; with 2
	  // only the problem.
	  if(incident!=null && progress < 2)
	    incident.addCurrentAnnotation(annotation);

	  if(problem!=null && progress < 3)
	    problem.addCurrentAnnotation(annotation);
    }
    catch(RuleException | NumberFormatException e)
    {
      s_log.severe("Error occured in RuleEngineFacade.logError ", e);
    }
  }

  public IPostProcessor getPostProcessor()
  {
    return mPostProcessor;
  }

  public void setInUse(boolean inUse)
  {
    // Clearing the flag makes getDiagnosticData return the placeholder text until the next
    // execute.
    m_inUse = inUse;
  }

  public String getDiagnosticData()
  {
    // Reports the hint flags, timings and retry count of the current or last execute call.
    if(m_inUse)
    {
    	StringBuffer sb = new StringBuffer();
    	sb.append("Rule Execution Summary:\n");
    	sb.append("Processing hints received:\n");
    	sb.append("  Rule Processing: " + (m_skipRuleProc ? "OFF" : "ON") + "\n");
    	sb.append("  Pre-Ng Rule Signal: " + m_preNgRuleSignal + "\n"); 
    	sb.append("  Process Incident Rules: " + (m_skipIncidentRules ? "OFF" : "ON") + "\n");
    	sb.append("  executeTime: " + executeTime + "\n");
    	sb.append("  postProcessTime: " + postProcessTime + "\n");
    	sb.append("  ruleSessionGetTime: " + ruleSessionGetTime + "\n");
    	sb.append("  ruleSessionReturnTime: " + ruleSessionReturnTime + "\n");
    	sb.append("  m_retryCounter: " + m_retryCounter + "\n");
    	
    	return sb.toString();
    }
    else
    {
    	return "Rule engine phase not yet reached for current issue\n";
    }
  }

  private boolean isManualActionDuringBlackout(EventImpl event, IncidentImpl incident, ProblemImpl problem)
  {
    boolean madb = false;
    // Checks event, then incident, then problem, and stops at the first one that carries the hint.
    madb = (event != null ? event.hasProcessingHint(MANUAL_ACTION_DURING_BLACKOUT) : false);

    if(!madb && incident!=null)
      madb = incident.hasProcessingHint(MANUAL_ACTION_DURING_BLACKOUT);

    if(!madb && problem!=null)
      madb = problem.hasProcessingHint(MANUAL_ACTION_DURING_BLACKOUT);
      
    return madb;
  }

  private static EMDiagResult captureDiagData(List<DiagnosticDump> diagDumpList)
  {
    // Gets a diag object keyed on this class and EventDiagMsg, then captures the given dumps under
    // a fixed message code with no throwable.
    EMDiag emDiag = EMDiagFactory.getInstance("EMOMS")
        .getEMDiagObject(RuleEngineFacade.class, EventDiagMsg.class.getName());
    return emDiag.captureDiagData("EM-03802", null, (Throwable)null, diagDumpList, null);
  }
}
