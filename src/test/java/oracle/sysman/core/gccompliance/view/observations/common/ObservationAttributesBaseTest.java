/*
 * Builds an observation's impact tree from canned member rows through a MockUp of the reporting
 * module, whose every score lookup gives "80", and checks which rows become child nodes. Each row
 * holds six strings: the source id, name and type, then the destination id, name and type. The
 * second and third rows each have one empty name.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;

import org.testng.annotations.Test;

public class ObservationAttributesBaseTest
{
  /**
   * Member rows whose source or destination has no name are left out of the impact tree; the
   * other rows still build it.
   */
  @Test
  public void impactTreeSkipsMemberRowsWithoutASourceOrDestinationName()
  {
    final List<String[]> members = Arrays.asList(
      new String[] { "obs1", "The observation", "observation", "g1", "db1", "oracle_database" },
      new String[] { "g2", "", "host", "g3", "h1", "host" },
      new String[] { "obs1", "The observation", "observation", "g4", "", "host" });
    new MockUp<CCCReportingCommonAMImpl>()
    {
      @Mock
      List<String[]> getMembers(String obsGuid)
      {
        return members;
      }

      @Mock
      String getCompScore(String nodeType, String nodeGuid)
      {
        return "80";
      }
    };
    final CCCReportingCommonAMImpl am = new CCCReportingCommonAMImpl();
    ObservationAttributesBase obs = new ObservationAttributesBase()
    {
      @Override
      public CCCReportingCommonAMImpl getDataControl()
      {
        return am;
      }
    };

    List<CompImpactTreeNodeBean> roots = obs.getTreeNodesForObs("obs1");

    List<CompImpactTreeNodeBean> children = roots.get(0).getChildren();
    assertEquals(children.size(), 1);
    // The child's key joins the destination name and type with an underscore, giving
    // db1_oracle_database.
    assertEquals(children.get(0).getPK(), "db1_oracle_database");
    assertEquals(children.get(0).getCompScore(), "80");
  }
}
