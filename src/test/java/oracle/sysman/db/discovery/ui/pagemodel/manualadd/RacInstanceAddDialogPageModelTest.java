/*
 * Tests the RAC manual-add instance dialog when the repository fails. The execution context's
 * connection is a proxy that throws SQLException on every call. JMockit's mocked RequestContext
 * hands the dialog a page-flow scope that holds a prepared RAC database bean under bean_addRACDb.
 * The test checks that the new instance takes its Oracle home from that bean and gets TCP as its
 * protocol.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.testng.annotations.Test;

/**
 * The RAC instance dialog of the RAC database manual-add flow.
 */
public class RacInstanceAddDialogPageModelTest
{
  @Mocked
  RequestContext requestContext;

  /**
   * When the repository can't give the instance type's properties, the dialog still makes the new
   * instance, with the database's Oracle home and the default TCP protocol.
   */
  @Test
  public void instanceIsMadeWhenTheTypePropertiesCannotBeRead()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection((Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) -> {
          // Every connection method throws, so any repository read made while the instance is
          // built fails.
          throw new SQLException("the repository is down");
        }));
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      RacDbAddBean racDb = new RacDbAddBean();
      racDb.init();
      racDb.getRacDbAllPropertiesMap().put("OracleHome",
          new TargetEntityProperty("OracleHome", "/u01/app/db", "Oracle Home", true));
      racDb.getRacDbAllPropertiesMap().put("ServiceName",
          new TargetEntityProperty("ServiceName", "sales", "Service Name", true));
      final Map<String, Object> pageFlowScope = new HashMap<String, Object>();
      pageFlowScope.put("bean_addRACDb", racDb);
      new Expectations()
      {{
        RequestContext.getCurrentInstance().getPageFlowScope(); result = pageFlowScope;
      }};

      RacInstanceAddDialogPageModel dialog = new RacInstanceAddDialogPageModel();
      dialog.setTargetName("sales_sales1");
      dialog.setHostName("node1.example.com");
      RacInstanceTargetEntity instance = dialog.getNewRacInstance();

      assertEquals(instance.getPropertyValue("OracleHome"), "/u01/app/db");
      assertEquals(instance.getPropertyValue("Protocol"), "TCP");
    }
    finally
    {
      // Clears the thread's context so that the throwing connection doesn't reach later tests.
      EMExecutionContext.clearExecutionContext();
    }
  }
}
