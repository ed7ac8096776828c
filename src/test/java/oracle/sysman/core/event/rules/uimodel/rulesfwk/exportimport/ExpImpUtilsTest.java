package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.testng.annotations.Test;

/**
 * The export and import of a rule set takes the attribute handler that the registry of event
 * classes names for the class, else the default one.
 */
public class ExpImpUtilsTest
{
  @Test
  public void handlerOfTheEventClassComesFromTheRegistry()
  {
    assertEquals(ExpImpUtils.getEventClassAttributeHandler("metric_alert").getClass(),
                 MetricAlertEventClassSpecificAttributeHandler.class);
    assertEquals(ExpImpUtils.getEventClassAttributeHandler("target_availability").getClass(),
                 TargetAvailabilityEventClassSpecificAttributeHandler.class);
    assertEquals(ExpImpUtils.getEventClassAttributeHandler("no_such_class").getClass(),
                 EventClassSpecificAttributeHandler.class);
  }

  /**
   * A rule set exported before a model change that this repository has passed is refused, also
   * where a part of the versions has more digits on one side (9 against 10).
   */
  @Test(expectedExceptions = ImportRulesetException.class)
  public void anExportFromBeforeAModelChangeIsRefused() throws Exception
  {
    final Connection conn = DriverManager.getConnection("jdbc:h2:mem:ruleModelChange");
    conn.createStatement().execute("CREATE TABLE em_rule_model_change (em_version VARCHAR(20))");
    conn.createStatement().execute("INSERT INTO em_rule_model_change VALUES ('13.5.0.10')");
    final ConnectionService connections = new ConnectionService();
    new MockUp<ConnectionService>()
    {
      @Mock
      ConnectionService getInstance()
      {
        return connections;
      }

      @Mock
      Connection getPrivateConnection()
      {
        return conn;
      }
    };
    new MockUp<AboutApplicationUtil>()
    {
      @Mock
      String getProductReleaseVersion()
      {
        return "13.5.0.12";
      }
    };

    ExpImpUtils.isImportVersionCompatible("13.5.0.9");
  }

  /** A rule set exported at the very release that recorded a model change already has that change. */
  @Test
  public void anExportFromTheReleaseOfAModelChangeImports() throws Exception
  {
    final Connection conn = DriverManager.getConnection("jdbc:h2:mem:ruleModelChangeSameRelease");
    conn.createStatement().execute("CREATE TABLE em_rule_model_change (em_version VARCHAR(20))");
    conn.createStatement().execute("INSERT INTO em_rule_model_change VALUES ('13.5.0.10')");
    final ConnectionService connections = new ConnectionService();
    new MockUp<ConnectionService>()
    {
      @Mock
      ConnectionService getInstance()
      {
        return connections;
      }

      @Mock
      Connection getPrivateConnection()
      {
        return conn;
      }
    };
    new MockUp<AboutApplicationUtil>()
    {
      @Mock
      String getProductReleaseVersion()
      {
        return "13.5.0.12";
      }
    };

    assertEquals(ExpImpUtils.isImportVersionCompatible("13.5.0.10"), true);
  }

  /**
   * A job rule exported after its job was gone carries an empty job value; its import goes on and
   * reports that job as dropped.
   */
  @Test
  public void aJobRuleExportedWithoutItsJobImportsWithTheJobDropped() throws Exception
  {
    EventClassSpecificAttribute job = new EventClassSpecificAttribute();
    job.setAttrName("sys_source_obj_id");
    job.getAttrValue().add("");
    Map<Integer, List<EventClassSpecificAttribute>> groups =
      Collections.singletonMap(1, Arrays.asList(job));

    Map<Integer, EventClassSpecificExpressionGroupMessagePair> result =
      ExpImpUtils.getEventClassAttributeHandler("job_status_change").validateAndTransformWhileImport(null, groups);

    assertEquals(result.get(1).getDroppedAttributeNames(), Arrays.asList(""));
  }
}
