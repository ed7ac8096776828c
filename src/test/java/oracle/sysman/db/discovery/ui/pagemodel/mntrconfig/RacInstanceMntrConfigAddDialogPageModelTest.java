/*
 * Tests the monitoring-configuration add-instance dialog with every repository call failing and
 * the RAC database bean mocked. The page-flow scope maps bean_mntrconfigRacDb to that mock, and
 * its edit list holds one instance made from a name and a type only. Constructing the dialog must
 * still give a non-empty property list.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import static org.testng.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.testng.annotations.Test;

/**
 * The add-instance dialog of the RAC database monitoring configuration.
 */
public class RacInstanceMntrConfigAddDialogPageModelTest
{
  @Mocked
  RequestContext requestContext;

  /**
   * Calls on this bean that the Expectations don't record return JMockit's default values.
   */
  @Mocked
  RacDbMntrConfigBean racDb;

  /**
   * When the database's existing instance has no Oracle home property, the dialog still shows
   * its property rows.
   */
  @Test
  public void rowsAreShownWhenTheExistingInstanceHasNoOracleHome()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection((Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) -> {
          throw new SQLException("the repository is down");
        }));
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      final Map<String, Object> pageFlowScope = new HashMap<String, Object>();
      pageFlowScope.put("bean_mntrconfigRacDb", racDb);
      new Expectations()
      {{
        RequestContext.getCurrentInstance().getPageFlowScope(); result = pageFlowScope;
        racDb.getRacInstancesEditList();
        // The edit list's only instance; the test relies on it having no Oracle home property.
        result = Arrays.asList(new RacInstanceTargetEntity("sales_sales1", "oracle_database"));
      }};

      RacInstanceMntrConfigAddDialogPageModel dialog = new RacInstanceMntrConfigAddDialogPageModel();

      // The rows are read right after construction, with no other setup.
      assertFalse(dialog.getProperties().isEmpty());
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
