/*
 * Drives RuleEngineFacade with a Recorder in place of the post-processor, so each test can read
 * back what the facade handed on after the rules ran. That includes the wrappers, the duration
 * message, the pre-rule-signal flag and the event's severity at that moment. Events are built in
 * memory, and incidents from a FakeRepository row. The checks look at the perf data and
 * annotations left on those objects and at how often the retry callback ran. The duration and
 * simulation tests pass a FakeRepository connection and inspect its recorded calls, binds and
 * commits.
 */
package oracle.sysman.core.common.events.rulefwk.store;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.rules.rl.exceptions.RLException;
import oracle.sysman.core.common.events.FakeRepository;
import oracle.sysman.core.common.events.PerfUtil;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.rulefwk.ruleengine.DurationMessage;
import oracle.sysman.core.common.events.rulefwk.ruleengine.EventWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.IncidentWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.ProblemWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RepeatMessage;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The rule engine's run over an event and its incident: the processing hints of the event's
 * publisher, the severity of a signal from before the rules, the retries of a post-processing that
 * meets a lock, duration signals, tracing and simulations.
 */
public class RuleEngineFacadeTest
{
  /** A post-processor that keeps what it was handed, failing first with the given error codes. */
  static class Recorder implements IPostProcessor
  {
    /**
     * One entry per post-processing that got through. Index 0 is the event wrapper, 1 the incident
     * wrapper, 2 the problem wrapper, 3 the duration message, 4 the preNgRuleSignal flag and 5 the
     * event's severity.
     */
    final List<Object[]> runs = new ArrayList<Object[]>();
    /**
     * Queued vendor error codes. Each call removes one and throws until the queue is empty, so a
     * single queued 54 makes the first attempt fail and the second succeed.
     */
    final List<Integer> failures = new ArrayList<Integer>();

    public void postProcess(Connection conn, EventWrapper ew, IncidentWrapper iw, ProblemWrapper pw,
                            DurationMessage durationMsg, RepeatMessage repeatMsg, boolean isCommit,
                            boolean preNgRuleSignal, Date aqMessageReadyTime, boolean traceRules,
                            RuleSimulationContext ctx, int sqlQueryTimeout) throws SQLException
    {
      // A failing attempt throws before anything is recorded, so runs counts only attempts that
      // got through.
      if (!failures.isEmpty())
        throw new SQLException("busy", "61000", failures.remove(0));
      // The severity is read at post-processing time, so it reflects any severity set on the event
      // before then. With no event, it is recorded as null.
      runs.add(new Object[] { ew, iw, pw, durationMsg, preNgRuleSignal,
                              ew == null ? null : ew.getEventObj().getSeverityCode() });
    }
  }

  private static EventImpl event(String eventClass, SeverityCode severity, String... hints)
  {
    EventImpl e = new EventImpl(eventClass, "cpu", new Date(), new EventSourceImpl("TARGET", "0A0B", "host1",
                                "SYSMAN", "host", (String)null), new MessageImpl("CPU high", null, null, null), severity);
    for (String hint : hints)
      e.addProcessingHint(hint);
    return e;
  }

  /**
   * The row carries the internal value of CRITICAL as the incident's severity.
   */
  private static IncidentImpl incident(String... hints) throws SQLException
  {
    IncidentImpl inc = IncidentImpl.createIncidentImpl(FakeRepository.issue("EM_INCIDENT_OBJ", 0, "1A2B", 1, 7,
                                                                            2, SeverityCode.CRITICAL.getInternalValue()));
    for (String hint : hints)
      inc.addProcessingHint(hint);
    return inc;
  }

  /**
   * Keeps annotation order, so a list's toString can be compared with a literal such as
   * "[SKIP_RULE_PROCESSING]".
   */
  private static List<String> nlsIds(List<AnnotationImpl> annotations)
  {
    List<String> ids = new ArrayList<String>();
    for (AnnotationImpl a : annotations)
      ids.add(a.getNLSID());
    return ids;
  }

  @Test
  public void rulesRunOnTheEventAndItsIncidentBeforePostProcessing() throws Exception
  {
    Recorder post = new Recorder();
    EventImpl event = event("metric_alert", SeverityCode.CRITICAL);
    IncidentImpl incident = incident();
    // With no connection and no problem given, the rules still run and post-processing is called
    // exactly once.
    new RuleEngineFacade(post).assertAllRules(null, event, incident, null, false, false);

    Assert.assertEquals(post.runs.size(), 1);
    Object[] run = post.runs.get(0);
    Assert.assertSame(((EventWrapper)run[0]).getEventObj(), event);
    Assert.assertSame(((IncidentWrapper)run[1]).getIncidentObj(), incident);
    // No problem wrapper was produced for this run.
    Assert.assertNull(run[2]);
    Map<String, String> perf = PerfUtil.fetchPerfData(event);
    // Rule timing is recorded as perf data on the event (execution and session time) and on the
    // incident (execution time).
    Assert.assertTrue(perf.containsKey("RULE_EXEC_TIME") && perf.containsKey("RULE_SESSION_GET_TIME"));
    Assert.assertTrue(PerfUtil.fetchPerfData(incident).containsKey("RULE_EXEC_TIME"));
    // A run with no processing hints leaves no annotation.
    Assert.assertTrue(event.getCurrentAnnotations().isEmpty());
  }

  @Test
  public void publisherHintsSkipTheRules() throws Exception
  {
    Recorder post = new Recorder();
    // On a metric_alert, SKIP_RULE_PROCESSING annotates both the event and its incident with that
    // NLS id, yet post-processing still receives the incident.
    EventImpl event = event("metric_alert", SeverityCode.WARNING, "SKIP_RULE_PROCESSING");
    IncidentImpl incident = incident();
    new RuleEngineFacade(post).assertAllRules(null, event, incident, null, false, false);
    Assert.assertEquals(nlsIds(event.getCurrentAnnotations()).toString(), "[SKIP_RULE_PROCESSING]");
    Assert.assertEquals(nlsIds(incident.getCurrentAnnotations()).toString(), "[SKIP_RULE_PROCESSING]");
    Assert.assertSame(((IncidentWrapper)post.runs.get(0)[1]).getIncidentObj(), incident);

    // an event of another class keeps its hint to itself: the rules run
    Recorder other = new Recorder();
    EventImpl jobEvent = event("job_status_change", SeverityCode.WARNING, "SKIP_RULE_PROCESSING");
    new RuleEngineFacade(other).assertAllRules(null, jobEvent, null, null, false, false);
    Assert.assertTrue(jobEvent.getCurrentAnnotations().isEmpty());
    // The RULE_EXEC_TIME perf entry shows the rules really ran for the job event.
    Assert.assertTrue(PerfUtil.fetchPerfData(jobEvent).containsKey("RULE_EXEC_TIME"));

    // a manual action during a blackout: no rules and no note
    Recorder blackout = new Recorder();
    // The blackout hint on an incident with no event skips the rules without an annotation or
    // timing, but the incident still reaches post-processing.
    IncidentImpl blackedOut = incident(RuleEngineFacade.MANUAL_ACTION_DURING_BLACKOUT);
    new RuleEngineFacade(blackout).assertAllRules(null, null, blackedOut, null, false, false);
    Assert.assertTrue(blackedOut.getCurrentAnnotations().isEmpty());
    Assert.assertFalse(PerfUtil.fetchPerfData(blackedOut).containsKey("RULE_EXEC_TIME"));
    Assert.assertSame(((IncidentWrapper)blackout.runs.get(0)[1]).getIncidentObj(), blackedOut);
  }

  @Test
  public void signalFromBeforeTheRulesKeepsTheSequenceSeverity() throws Exception
  {
    Recorder post = new Recorder();
    EventImpl event = event("target_availability", SeverityCode.CRITICAL, "PRE_NG_RULE_SIGNAL");
    // Built as CRITICAL, then given WARNING as its current severity. Post-processing sees the flag
    // as true and the severity as WARNING.
    event.setCurrentSeverityCode(SeverityCode.WARNING);
    new RuleEngineFacade(post).assertAllRules(null, event, null, null, false, false);
    Assert.assertEquals(post.runs.get(0)[4], Boolean.TRUE);
    Assert.assertEquals(post.runs.get(0)[5], SeverityCode.WARNING);
  }

  @Test
  public void lockContentionIsRetriedOtherFailuresAreNot() throws Exception
  {
    // A one-element array, so the lambda can change a count captured from an effectively final
    // variable.
    int[] pings = { 0 };
    RetryCallback ping = () -> pings[0]++;
    Recorder post = new Recorder();
    // The first post-processing throws code 54. The facade calls ping once and tries again, and
    // that attempt is recorded.
    post.failures.add(54);
    new RuleEngineFacade(post).assertAllRules(null, event("metric_alert", SeverityCode.WARNING), null, null, false,
                                              null, 0L, ping, 2, false);
    Assert.assertEquals(pings[0], 1);
    Assert.assertEquals(post.runs.size(), 1);

    Recorder failing = new Recorder();
    // Code 942 is not retried: the SQLException reaches the caller with its code, and ping is not
    // called.
    failing.failures.add(942);
    try
    {
      new RuleEngineFacade(failing).assertAllRules(null, event("metric_alert", SeverityCode.WARNING), null, null,
                                                   false, null, 0L, ping, 2, false);
      Assert.fail("not retried");
    }
    catch (SQLException e)
    {
      Assert.assertEquals(e.getErrorCode(), 942);
    }
    // Still 1 from the first half, because the counter is shared and 942 added nothing.
    Assert.assertEquals(pings[0], 1);
  }

  @Test
  public void durationSignalRunsOnlyTheActionOfAnEnabledRule() throws Exception
  {
    // Its 7 is the value bound in the em_rule_cond_actions query and the "D7" in the error below.
    DurationMessage signal = new DurationMessage(2, 7, 300, new Date());
    // A count of 0 from the condition-action lookup lets the duration action run.
    FakeRepository repo = new FakeRepository().answer("em_rule_cond_actions", 0, FakeRepository.count(0));
    Recorder post = new Recorder();
    new RuleEngineFacade(post).assertDurationRule(repo.connection(), null, incident(), null, false, signal, null, 0L,
                                                  null, 0);
    // The message's 7 is bound as a long at bind index 1.
    Assert.assertEquals(repo.calls("em_rule_cond_actions").get(0).binds.get(1), 7L);
    // The same duration message object is passed through to post-processing.
    Assert.assertSame(post.runs.get(0)[3], signal);

    // the action's function is one of the rule sets', which the session does not hold
    repo.answer("em_rule_cond_actions", 0, FakeRepository.count(1));
    try
    {
      new RuleEngineFacade(new Recorder()).assertDurationRule(repo.connection(), null, incident(), null, false,
                                                              signal, null, 0L, null, 0);
      Assert.fail("the action ran");
    }
    catch (RLException e)
    {
      Assert.assertTrue(e.getMessage().contains("D7"), e.getMessage());
    }
  }

  @Test
  public void tracedRulesLeaveADiagnosticIncident() throws Exception
  {
    EventImpl event = event("metric_alert", SeverityCode.WARNING, "TRACE_RULE_PROCESSING");
    // The last argument turns tracing on. With the TRACE_RULE_PROCESSING hint, the event gets a
    // RULES annotation whose parameters are not null.
    new RuleEngineFacade(new Recorder()).assertAllRules(null, event, null, null, false, true);
    AnnotationImpl note = event.getCurrentAnnotations().get(0);
    Assert.assertEquals(note.getAnnotationType(), AnnotationType.RULES);
    Assert.assertEquals(note.getNLSID(), "TRACE_RULE_PROCESSING");
    Assert.assertNotNull(note.getMsgParams(), "the diagnostic incident's id");
  }

  @Test
  public void simulationWritesNothing() throws Exception
  {
    FakeRepository repo = new FakeRepository();
    IncidentImpl incident = incident();
    // A pending comment annotation on the incident is still not written during the simulation.
    incident.addCommentAnnotation("look", "SYSMAN");
    // With a RuleSimulationContext, the run leaves the repository with no recorded calls and no
    // commits.
    new RuleEngineFacade().assertAllRules(repo.connection(), event("metric_alert", SeverityCode.WARNING), incident,
                                          null, true, true, new RuleSimulationContext());
    Assert.assertTrue(repo.calls.isEmpty());
    Assert.assertEquals(repo.commits, 0);
  }
}
