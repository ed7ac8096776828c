/*
 * Drives the score events table build of the event region module down to a failing JDBC call and
 * expects the failure to reach the caller as a JboException. JMockit mocks stand in for the page
 * flow variable, an event selection holding one standard, that standard's criteria, and the
 * transaction whose prepared statement yields the connection. The module is an anonymous subclass
 * that returns the mocked transaction and score events view object, so no framework runtime is
 * needed.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mockit.Expectations;
import mockit.Mocked;

import oracle.jbo.JboException;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.gccompliance.model.eventRegions.view.CSScoreEventsVOImpl;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

/**
 * The score events region looks each selected standard up in the repository; a failed lookup is
 * an error of the region, not a silently shorter list of events.
 */
public class EventRegionAMImplTest
{
  @Mocked
  AdfUtil adfUtil;

  @Mocked
  EvtSelection selection;

  @Mocked
  AttrCriSet standard;

  @Mocked
  AttrCriterion criterion;

  @Mocked
  DBTransaction tx;

  @Mocked
  PreparedStatement commit;

  @Mocked
  Connection conn;

  @Mocked
  CSScoreEventsVOImpl scoreEvents;

  @Test(expectedExceptions = JboException.class)
  public void failedStandardLookupFailsTheScoreEvents() throws Exception
  {
    // All three keys map to the same mocked criterion, so the standard's name, author and version
    // criteria are all read from one mock.
    final Map<String, AttrCriterion> criteria = new HashMap<String, AttrCriterion>();
    criteria.put("root_cs_iname|EQUAL", criterion);
    criteria.put("root_cs_author|EQUAL", criterion);
    criteria.put("root_cs_version|EQUAL", criterion);
    new Expectations()
    {{
      AdfUtil.resolveVariable("pageFlowScope.srcData"); result = selection;
      selection.getAllSelections(); result = Arrays.asList(standard);
      standard.getAllCriteria(); result = criteria;
      tx.createPreparedStatement("commit", 1); result = commit;
      commit.getConnection(); result = conn;
      // Every statement prepared on this connection fails, however the lookup is phrased, so the
      // test passes only if that failure surfaces as a JboException.
      conn.prepareStatement(anyString); result = new SQLException("ORA-03113: end-of-file on communication channel");
    }};

    new EventRegionAMImpl()
    {
      public DBTransaction getDBTransaction()
      {
        return tx;
      }

      public CSScoreEventsVOImpl getCSScoreEventsVO1()
      {
        return scoreEvents;
      }
    }.createCSEScoreventsTable();
  }
}
