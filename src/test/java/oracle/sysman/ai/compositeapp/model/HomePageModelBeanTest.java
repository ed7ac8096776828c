/*
 * Builds the home page model against a Connection proxy that answers every prepareStatement with a
 * statement whose query returns one of two shared in-memory results. Which result it returns
 * depends on whether the SQL mentions mgmt_current_availability. The member row alone serves every
 * other query, and the availability query sees the member row and then the service row.
 * CompositeAppUtils.getConnection is replaced so the bean gets this proxy, and the test reads the
 * labels of the first application's services status rows. Unhandled proxy methods return null, so
 * any primitive-returning method the bean calls, other than next and getInt, fails with a
 * NullPointerException.
 */
package oracle.sysman.ai.compositeapp.model;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg;

import org.testng.annotations.Test;

/**
 * The services chart of the composite application home page, built from the repository rows of
 * one application that provides a single service, which is under blackout.
 */
public class HomePageModelBeanTest
{
  @Test
  public void servicesChartCountsAServiceUnderBlackout() throws Exception
  {
    Map<String, Object> member = new HashMap<String, Object>();
    member.put("appName", "app1");
    member.put("appType", "composite_application_system");
    member.put("appDisplayType", "Composite Application");
    member.put("assoc_type", "app_composite_contains");
    member.put("target_type", "j2ee_application");
    // Counts are stored as strings because the result proxy's getInt parses the stored text.
    member.put("target_count", "1");
    Map<String, Object> service = new HashMap<String, Object>();
    service.put("appName", "app1");
    service.put("assoc_type", "provided_by");
    service.put("target_count", "1");
    service.put("status", "5");
    service.put("substatus", "99");
    service.put("brownoutstatus", "0");
    service.put("slacount", "0");
    // Each ResultSet is one shared instance with its own cursor. A second query that gets it sees
    // rows again only if beforeFirst is called in between.
    final ResultSet members = rows(member);
    final ResultSet statuses = rows(member, service);
    final Connection conn = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) ->
            !method.getName().equals("prepareStatement") ? null
                : statement(((String) args[0]).contains("mgmt_current_availability") ? statuses : members));
    // The mock lasts for this test, and every getConnection call returns the same proxy.
    new MockUp<CompositeAppUtils>()
    {
      @Mock
      public Connection getConnection()
      {
        return conn;
      }
    };
    ResourceBundle bundle = ResourceBundle.getBundle(CompositeAppMsg.class.getName(), Locale.ENGLISH);
    HomePageModelBean model = new HomePageModelBean(bundle, null);

    model.getAllCompositeApps("SELECTED", null);

    List<String> labels = new ArrayList<String>();
    // The cast is unchecked. Each status entry is an Object[] whose second element is the label.
    for (Object[] row : (List<Object[]>) model.getCompositeAppList().get(0).get(HomePageModelBean.servicesStatusArray))
      labels.add((String) row[1]);
    // The one service is expected under Under Maintenance, and the order Up, Down, Under
    // Maintenance, Others is part of the check.
    assertEquals(labels, Arrays.asList("Up(0)", "Down(0)", "Under Maintenance(1)", "Others(0)"));
  }

  private static PreparedStatement statement(final ResultSet result)
  {
    return (PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (proxy, method, args) ->
            method.getName().equals("executeQuery") ? result : null);
  }

  /** A scrollable result over the given rows; a column a row lacks reads as null, or 0. */
  @SafeVarargs
  private static ResultSet rows(final Map<String, Object>... rows)
  {
    // A one-element array lets the lambda move the cursor, with -1 meaning before the first row.
    final int[] at = { -1 };
    return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
        new Class<?>[] { ResultSet.class }, (proxy, method, args) -> {
          switch (method.getName())
          {
            case "beforeFirst":
              at[0] = -1;
              return null;
            case "next":
              // next increments first. With two rows it gives true at 0, true at 1 and false at 2,
              // and any read after that is out of range.
              return ++at[0] < rows.length;
            case "getString":
              return (String) rows[at[0]].get(args[0]);
            case "getInt":
              Object value = rows[at[0]].get(args[0]);
              // A missing column reads as 0, and a present one must hold digits.
              return value == null ? 0 : Integer.parseInt((String) value);
            default:
              return null;
          }
        });
  }
}
