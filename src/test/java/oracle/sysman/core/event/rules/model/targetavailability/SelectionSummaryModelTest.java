/*
 * Checks how SelectionSummaryModel turns the criteria sets of a target availability event
 * selection into summary rows, and how it writes checked states back into the selection. The
 * helpers selection() and add() build the criteria sets by hand. The first test reads two sets of
 * one target type into a single row and checks the row's wait-for-RCA flag. The second test
 * replaces ConfigManager.getInstance so that brownout publishing is on, checks one state, and
 * inspects what processSelection wrote.
 */
package oracle.sysman.core.event.rules.model.targetavailability;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.annotations.Test;

/**
 * A target availability selection is read into a summary for editing and written back from the
 * states the user checks.
 */
public class SelectionSummaryModelTest
{
  /**
   * Every criteria set in these tests uses this one target type, so the model can fold them into a
   * single summary row.
   */
  private static final String SERVICE = "generic_service";

  /** An event selection whose criteria sets accept any attribute, as the event class's would. */
  private static EventSelection selection()
  {
    return new EventSelection("target_availability")
    {
      @Override
      public AttrCriSet createAttrCriSet()
      {
        return new CriteriaSet();
      }
    };
  }

  /**
   * The criterion comes from the set's own factory, gets its name, operator and values, and is
   * then appended, so criteria are found in the order they were added.
   */
  private static void add(AttrCriSet cs, String name, Operator op, String... values)
  {
    AttrCriterion ac = cs.CreateAttrCriterion();
    ac.setAttrName(name);
    ac.setOperator(op);
    ac.setValues(Arrays.asList(values));
    cs.addCriteria(ac);
  }

  @Test
  public void waitForRcaSurvivesTheCorrectiveActionSetsOfTheSameType()
  {
    EventSelection sel = selection();
    // Criteria hold their values as strings, so the state's internal value is joined to an empty
    // string.
    String down = "" + AvailabilityState.DOWN.getInternalValue();
    AttrCriSet main = sel.createAttrCriSet();
    add(main, "sys_target_type", Operator.EQUAL, SERVICE);
    add(main, "avail_severity", Operator.IN, down);
    // This processing status is the only criterion that marks the main set as waiting for root
    // cause analysis.
    add(main, "sys_processing_status", Operator.EQUAL, "" + EventImpl.Status.RCA_UPDATE.getInternalValue());
    sel.addSelection(main);
    AttrCriSet ca = sel.createAttrCriSet();
    add(ca, "sys_target_type", Operator.EQUAL, SERVICE);
    add(ca, "avail_severity", Operator.IN, down);
    add(ca, "sys_ca_status", Operator.IN, "5");
    // The corrective action set shares target type and state with the main set and differs only in
    // its corrective action status and processing status.
    add(ca, "sys_processing_status", Operator.EQUAL, "" + EventImpl.Status.CA_UPDATE.getInternalValue());
    sel.addSelection(ca);

    SelectionSummaryModel model = new SelectionSummaryModel();
    model.initModel(sel, "CREATE");

    // Two sets give one row, and its wait-for-RCA value of 1 shows that merging the corrective
    // action set did not clear the flag taken from the main set.
    assertEquals(model.getSummaryList().size(), 1);
    assertEquals(model.getSummaryList().get(0).getWaitForRCA(), 1);
  }

  @Test
  public void checkedBrownoutAlsoSelectsTheMaintenanceBrownout()
  {
    final ConfigManager config = new ConfigManager();
    config.setProperty("oracle.sysman.core.notification.publish_brownout_events", "true");
    // While this test runs, each ConfigManager.getInstance call returns the config above with
    // brownout publishing enabled.
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    EventSelection sel = selection();
    SelectionSummaryModel model = new SelectionSummaryModel();
    model.initModel(sel, "CREATE");
    // Choosing the target type fills the specific selection list that the loop below walks.
    model.setTargetTypeSelection(SERVICE);
    for (SpecificSelectionItem item : model.getSpecificSelList())
      item.setSelected(item.getAvail() == AvailabilityState.BROWNOUT_STARTED);

    assertTrue(model.processSelection());

    List<String> states = sel.getAllSelections().get(0).getCriteria("avail_severity").getValues();
    // The maintenance brownout state is present although its item was never checked; the failure
    // message prints the whole list.
    assertTrue(states.contains("" + AvailabilityState.MAINTENANCE_BROWNOUT_STARTED.getInternalValue()), "" + states);
  }
}
