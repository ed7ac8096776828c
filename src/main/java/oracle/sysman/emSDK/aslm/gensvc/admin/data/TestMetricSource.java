package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcDBUtil;
import oracle.sysman.eml.gensvc.admin.data.MetricSource;
import oracle.sysman.eml.gensvc.admin.data.TargetData;

/**
 * The source of a test based metric of a service: a metric column of one test, collected by the
 * beacons it depends on. In the repository it is a MGMT_SVC_AGG_METRIC_DEP of kind 2, whose
 * metric instances are the beacons' (name, type, metric, column) with the test's transaction id
 * as key value, as SystemMetricSource writes those of the member targets.
 */
public class TestMetricSource extends MetricSource
{
  /** The kind of MGMT_SVC_AGG_METRIC_DEP of a test based metric. */
  public final static int TEST_METRIC_DEP = 2;

  private Test test = null;

  public TestMetricSource()
  {
  }

  public TestMetricSource(Test test)
  {
    this.test = test;
  }

  public Test getTest()
  {
    return test;
  }

  public void setTest(Test test)
  {
    this.test = test;
  }

  /** The beacons' target type. */
  public String getTargetType()
  {
    return "oracle_beacon";
  }

  public Object clone()
  {
    TestMetricSource source = new TestMetricSource(test);

    source.setAggFunction(getAggFunction());
    source.setMetricName(getMetricName());
    source.setMetricColumn(getMetricColumn());
    source.setMetricColumnLabel(getMetricColumnLabel());
    source.setMetricColumnNLSId(getMetricColumnNLSId());
    for (Iterator itr = deps.iterator(); itr.hasNext(); )
    {
      source.addDep((TargetData) itr.next());
    }
    source.setIsSingleSelected(getIsSingleSelected());

    return source;
  }

  /**
   * The source that the repository's MGMT_SVC_AGG_METRIC_DEP holds: its test among the tests,
   * found by the instances' key value, and its beacons among the beacons, by name.
   */
  public static TestMetricSource createTestMetricSourceFromStruct(STRUCT source, List tests,
                                                                  List beacons,
                                                                  OracleConnection conn)
    throws SQLException
  {
    TestMetricSource ms = new TestMetricSource();
    Object[] attributes = source.getAttributes();

    if (attributes[1] != null)
    {
      Object[] instances = (Object[]) ((ARRAY) attributes[1]).getArray();
      for (int i = 0; instances != null && i < instances.length; i++)
      {
        Object[] attr = ((STRUCT) instances[i]).getAttributes();
        String beaconName = (String) attr[0];
        ms.setMetricName((String) attr[2]);
        ms.setMetricColumn((String) attr[3]);
        String txnId = (String) attr[4];

        for (int j = 0; ms.getTest() == null && tests != null && j < tests.size(); j++)
        {
          Test t = (Test) tests.get(j);
          if (txnId != null && txnId.equals(t.getTransactionId()))
            ms.setTest(t);
        }
        for (int j = 0; beacons != null && j < beacons.size(); j++)
        {
          Beacon beacon = (Beacon) beacons.get(j);
          if (beaconName != null && beaconName.equals(beacon.getTargetName()))
          {
            ms.addDep(beacon);
            break;
          }
        }
      }
    }

    String evalFunc = (String) attributes[4];
    if (evalFunc != null)
    {
      ms.setAggFunctionByValue(evalFunc);
    }
    return ms;
  }

  /**
   * The MGMT_SVC_AGG_METRIC_DEP of this source: one metric instance a beacon, keyed by the
   * test's transaction id; null for another type.
   */
  public STRUCT getDBStructObj(String structType, OracleConnection conn)
    throws SQLException
  {
    if (!"MGMT_SVC_AGG_METRIC_DEP".equals(structType))
    {
      return null;
    }
    StructDescriptor structDesc = StructDescriptor.createDescriptor(structType, conn);
    String key = (test == null) ? null : test.getTransactionId();
    ArrayList selectedDeps = new ArrayList();
    for (Iterator itr = deps.iterator(); itr.hasNext(); )
    {
      TargetData beacon = (TargetData) itr.next();
      selectedDeps.add(new Metric(beacon, metricName, metricColumn, key, null));
    }

    Object[] structObj = new Object[5];
    structObj[0] = Integer.valueOf(TEST_METRIC_DEP);
    structObj[1] = GenSvcDBUtil.getDBArray("MGMT_METRIC_INSTANCE_ARRAY", "MGMT_METRIC_INSTANCE", selectedDeps, conn);
    structObj[2] = null; // component deps
    structObj[3] = Integer.valueOf(-1); // aggregate refresh interval
    structObj[4] = aggFunctionNames[aggFunction];
    return new STRUCT(structDesc, conn, structObj);
  }
}
