package oracle.sysman.core.app.events.rulefwk;

import java.util.List;

import oracle.sysman.core.common.events.rulefwk.store.RuleSetSimulationException;

/**
 * The simulation of the incident rules on test events: a set of test events copied from events
 * that happened, and a run of the rules on them whose outcome is kept as a result.
 */
public interface RuleSimulationService
{
  /** Copies the events of the instance ids into the named test event set; the ids of the test events. */
  List<Long> insertTestEventSet(String eventSetName, String eventSetDesc, List<String> eventInstList,
                                boolean forceUpdate) throws RuleSetSimulationException;

  /** Runs the rules on the test events; the id of the result. */
  Long simulateTestEvents(List<String> eventInstIdList, List<Long> testEventIdList)
    throws RuleSetSimulationException;
}
