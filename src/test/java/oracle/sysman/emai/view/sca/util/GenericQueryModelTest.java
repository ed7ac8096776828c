/*
 * Each test builds a model with two inputText attributes, fault_id with an empty default and
 * fault_msg defaulting to "timeout", then initialises it. The tests run the default search and
 * read getFilterCriteriaList, or save a search through QueryModelBean and update its hints. In
 * both cases they check the search fields of each descriptor's saved search definition.
 */
package oracle.sysman.emai.view.sca.util;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.QueryDescriptor;

import org.testng.annotations.Test;

/**
 * The SOA pages' search: the criteria of a definition's default search, the values a search
 * hands on, and a search saved under a new name.
 */
public class GenericQueryModelTest
{
  private GenericQueryModel model()
  {
    GenericQueryModel model = new GenericQueryModel();
    QueryDefinition def = model.getQueryDefinition();
    def.addAttributeDefinition("fault_id", "Id", String.class, ComponentType.inputText, "", false, null);
    def.addAttributeDefinition("fault_msg", "Message", String.class, ComponentType.inputText, "timeout", false, null);
    // init comes after both attributes are added, so the default search is built from both of
    // them.
    model.init();
    return model;
  }

  private static SearchFieldDefinition field(QueryDescriptor descriptor, int index)
  {
    // Reaches a descriptor's search field by position, in the order the attributes were added: 0
    // is fault_id and 1 is fault_msg.
    return ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition().getSearchFields().get(index);
  }

  @Test
  public void aSearchHandsOnOnlyTheCriteriaThatHaveAValue()
  {
    GenericQueryModel model = model();
    model.processQuery();
    List<Map> criteria = model.getFilterCriteriaList();
    // fault_id's empty default is left out, so only fault_msg with "timeout" is handed on.
    assertEquals(criteria.size(), 1);
    assertEquals(criteria.get(0).get("name"), "fault_msg");
    assertEquals(criteria.get(0).get("value"), "timeout");
  }

  @Test
  public void aSavedSearchIsAUserQueryWithTheValuesAndTheBaseIsReset()
  {
    GenericQueryModel model = model();
    GenericQueryModel.QueryModelBean queries = (GenericQueryModel.QueryModelBean)model.getQueryModel();
    QueryDescriptor base = model.getQueryDescriptor();
    // Changes the base search before it is saved under a new name.
    field(base, 0).setValue("42");

    QueryDescriptor saved = queries.create("mine", base);

    assertEquals(queries.getUserQueries(), Arrays.asList(saved));
    assertEquals(queries.getSystemQueries(), Arrays.asList(base));
    assertEquals(field(saved, 0).getValue(), "42");
    // Saving resets the base field to its empty default, while the saved copy keeps "42".
    assertEquals(field(base, 0).getValue(), "");
  }

  @Test
  public void anUpdateWithANullNameKeepsTheSavedSearchName()
  {
    GenericQueryModel model = model();
    GenericQueryModel.QueryModelBean queries = (GenericQueryModel.QueryModelBean)model.getQueryModel();
    QueryDescriptor saved = queries.create("mine", model.getQueryDescriptor());
    Map<String, Object> hints = new HashMap<String, Object>();
    // A null name hint must leave the saved search's name as it was, while the other hint is still
    // applied.
    hints.put("name", null);
    hints.put("showInList", Boolean.TRUE);

    queries.update(saved, hints);

    assertEquals(saved.getName(), "mine");
    assertEquals(saved.getUIHints().get("showInList"), Boolean.TRUE);
  }
}
