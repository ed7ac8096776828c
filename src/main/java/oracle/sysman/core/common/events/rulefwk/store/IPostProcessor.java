package oracle.sysman.core.common.events.rulefwk.store;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import oracle.sysman.core.common.events.rulefwk.ruleengine.DurationMessage;
import oracle.sysman.core.common.events.rulefwk.ruleengine.EventWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.IncidentWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.ProblemWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RepeatMessage;

/**
 * What follows the rules: the event, incident and problem that they processed (each may be
 * null), with the duration or repeated-notification signal that they ran for, are taken into the
 * repository.
 */
public interface IPostProcessor
{
  public void postProcess(Connection conn, EventWrapper ew, IncidentWrapper iw, ProblemWrapper pw,
                          DurationMessage durationMsg, RepeatMessage repeatMsg, boolean isCommit,
                          boolean preNgRuleSignal, Date aqMessageReadyTime, boolean traceRules,
                          RuleSimulationContext ruleSimulationContext, int sqlQueryTimeout) throws SQLException;
}
