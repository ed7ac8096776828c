/*
 * Two tests of the audit policy model, each on a fresh AuditFilterModel with no shared state. The
 * first builds open-MBean category and event records by hand, hands them to the category-list
 * builder together with a preset name and a map of presets, and checks each event's flags and the
 * category's all-success flag. The second checks the component type reported for an empty
 * definition list.
 */
package oracle.sysman.emas.model.audit;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import org.testng.annotations.Test;

/**
 * The audit policy page's model: the categories and events built from the audit MBean's data for
 * a chosen filter preset, and the component type it names.
 */
public class AuditFilterModelTest
{
  /**
   * The category names two events, but preset "Low" configures only UserLogin, so UserLogout has
   * no record to take its flags from.
   */
  @Test
  public void eventMissingFromThePresetIsShownUnchecked() throws Exception
  {
    // The item names double as their descriptions, and "events" is a one-dimensional String array
    // type, so a category carries the names of its events.
    String[] catNames = { "name", "displayName", "helpText", "events" };
    CompositeType catType = new CompositeType("category", "category", catNames, catNames,
                                              new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING,
                                                                  SimpleType.STRING,
                                                                  new ArrayType<String[]>(1, SimpleType.STRING) });
    CompositeData category = new CompositeDataSupport(catType, catNames,
                                                      new Object[] { "Authentication", "Authentication", "",
                                                                     new String[] { "UserLogin", "UserLogout" } });
    // An event record holds its name, two boolean enabled flags and two criteria strings, all of
    // which the preset's entry must supply.
    String[] evtNames = { "name", "successEnabled", "failureEnabled", "successCriteria", "failureCriteria" };
    CompositeType evtType = new CompositeType("event", "event", evtNames, evtNames,
                                              new OpenType<?>[] { SimpleType.STRING, SimpleType.BOOLEAN,
                                                                  SimpleType.BOOLEAN, SimpleType.STRING,
                                                                  SimpleType.STRING });
    // Preset events are keyed by event name; leaving UserLogout out of this map is the case under
    // test.
    Map<String, CompositeData> presetEvents = new HashMap<String, CompositeData>();
    presetEvents.put("UserLogin", new CompositeDataSupport(evtType, evtNames,
                                                           new Object[] { "UserLogin", Boolean.TRUE, Boolean.TRUE,
                                                                          "", "" }));
    // The outer map is keyed by preset name, and the "Low" passed to the builder is looked up in
    // it.
    Map<String, Map<String, CompositeData>> presets = new HashMap<String, Map<String, CompositeData>>();
    presets.put("Low", presetEvents);

    // The method name is called as it stands; the second array is empty, so only the one category
    // and the preset feed the result.
    List<CategoryDefinition> categories =
      new AuditFilterModel().perpareCategoryList(new CompositeData[] { category }, new CompositeData[0], "Low",
                                                 presets);

    // The events come back in the order of the category's events array, UserLogin first and
    // UserLogout second.
    List<EventDefinition> events = categories.get(0).getEventList();
    assertEquals(events.size(), 2);
    assertEquals(events.get(0).getEventName(), "UserLogin");
    assertTrue(events.get(0).isSuccessEnabled());
    assertEquals(events.get(1).getEventName(), "UserLogout");
    assertFalse(events.get(1).isSuccessEnabled());
    // With one of its two events unchecked, the category's all-success box must be unchecked too.
    assertFalse(categories.get(0).isAllSuccessChecked());
  }

  @Test
  public void componentTypeOfAnEmptyDefinitionListIsEmpty() throws Exception
  {
    AuditFilterModel model = new AuditFilterModel();
    // An empty list is set before the call, and the type read from it comes back as an empty
    // string rather than as an error.
    model.setAllEventsDefList(new ArrayList<ComponentEventDefinition>());

    assertEquals(model.getComponentType(), "");
  }
}
