/*
 * Checks how the report search definition turns filled-in criteria into a where clause with bind
 * values, and how it checks date ranges. setUp sets an English execution context, builds a new
 * page definition and adds one saved search to it. The field helper registers an attribute and a
 * matching search field, then sets that field's operator and first value. The tests read the where
 * clause from the saved search's toString.
 */
package oracle.sysman.db.dv.ui.view.report.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.util.Date;
import java.util.Locale;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;
import oracle.adf.view.rich.model.QueryDescriptor.QueryMode;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.ConjunctionDef;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.OperatorDef;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchPageDef.SearchFieldDef;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The search panel of the Database Vault reports: the criteria a user fills in are checked and
 * turned into the where clause that is added to the report's query.
 */
public class ReportSearchPageDefTest
{
  private ReportSearchPageDef pageDef;
  private ConjunctionDef search;

  @BeforeMethod
  public void setUp()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.ENGLISH);
    EMExecutionContext.setExecutionContext(ctx);
    pageDef = new ReportSearchPageDef();
    search = pageDef.addSavedSearchDef("Search", false, QueryMode.BASIC, false, true, false, false);
  }

  @AfterMethod
  public void tearDown()
  {
    EMExecutionContext.clearExecutionContext();
  }

  private SearchFieldDef field(String name, Class type, OperatorDef operator, Object value)
  {
    pageDef.addAttributeDef(name, name, type, AttributeDescriptor.ComponentType.inputText, false, null, false, false);
    search.addSearchFieldDef(name, Conjunction.AND, null, null, false, false, new boolean[] { false, false });
    // The new field is taken as the last in the list, so fields have to be added one at a time
    // through this helper.
    SearchFieldDef field = search.getSearchFields().get(search.getSearchFields().size() - 1);
    field.setOperator(operator);
    // Only the first value slot is set. For BETWEEN, the second slot is left untouched.
    field.getValues().set(0, value);
    return field;
  }

  @Test
  public void criterionWithAnEmptyValueIsLeftOutOfTheWhereClause()
  {
    field("OWNER", String.class, OperatorDef.EQUALS, null);
    field("NAME", String.class, OperatorDef.LIKE, "HR");

    assertEquals(search.toString(), " AND (NAME LIKE :NAME)");
    // The LIKE value is bound with a trailing % added, so "HR" matches every name that starts with
    // HR.
    assertEquals(search.getAttrValuesMap().get("NAME"), "HR%");
  }

  @Test
  public void dateRangeWithOnlyAStartDatePassesTheCheck()
  {
    field("EVENT_TIME", Date.class, OperatorDef.BETWEEN, new Date(0));

    assertNull(search.validateCustomizedDateIssues());
  }
}
