/*
 * Fakes the target lookup to return null and fakes MetricUtil.getMetrics to answer by metric name.
 * It then starts an OAMServicesModel with STS on and no cluster, and compares the token type
 * labels of its STS core operations list with the expected order.
 */
package oracle.sysman.emas.model.iam.oam;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.testng.annotations.Test;

public class OAMServicesModelTest
{
  /**
   * Builds metric rows that each carry only a Name column, one per given name, in order.
   */
  private static List<Map<String, Object>> rows(String... names)
  {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    for (String name : names)
    {
      Map<String, Object> row = new HashMap<String, Object>();
      row.put("Name", name);
      rows.add(row);
    }
    return rows;
  }

  /**
   * Each validated token type without issued tokens gets its own row after the issued ones.
   */
  @Test
  public void listsEveryValidatedTokenTypeWithoutIssuedTokens()
  {
    new MockUp<TargetManager>()
    {
      @Mock
      TargetInstance getTargetInstance(String name, String type)
      {
        // The target instance is null, so the model has to build its list without one.
        return null;
      }
    };
    new MockUp<MetricUtil>()
    {
      @Mock
      List<Map<String, Object>> getMetrics(EMASObject target, String metricName, String[] columns,
                                           MetricUtil.Duration duration)
      {
        // SAML is the only issued type; JWT and OAuth are only validated, and every other metric
        // gives no rows.
        if (metricName.equals("Core_Token_Generation"))
          return rows("SAML");
        if (metricName.equals("Core_Token_Validation"))
          return rows("JWT", "OAuth");
        return Collections.emptyList();
      }
    };
    OAMServicesModel model = new OAMServicesModel();
    model.setSts("true");
    model.setIsCluster("false");
    model.initializeData();

    List<String> labels = new ArrayList<String>();
    for (STSInfo info : model.getStsCoreOperationsList())
      labels.add(info.getTokenTypeLabel());
    // The issued type comes first, then the two validated types in the order of their validation
    // rows.
    assertEquals(labels, Arrays.asList("SAML", "JWT", "OAuth"));
  }
}
