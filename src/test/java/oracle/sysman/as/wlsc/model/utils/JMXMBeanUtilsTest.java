/*
 * Checks how JMXMBeanUtils.getMBeanArrayList turns wrapped MBeans into rows of maps. JMockit
 * stands in for the TargetManager that lists server targets, and the recorded expectation returns
 * one weblogic_j2eeserver target, "/base_domain/ms1", for server ms1.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.testng.Assert;
import org.testng.annotations.Test;

public class JMXMBeanUtilsTest
{
  @Mocked
  TargetManager targets;

  /** A store targeted at a server and a migratable target: only the server links to a target. */
  @Test
  public void targetListGivesAMigratableTargetNoServerTargetName() throws Exception
  {
    new Expectations()
    {
      {
        targets.getTargetsByType("weblogic_j2eeserver");
        result = Collections.singletonList(new TargetInstance("weblogic_j2eeserver", "/base_domain/ms1", "ms1", "host1",
                                                              "https://host1:3872/emd/main"));
      }
    };
    WLSMBeanWrapper server = new WLSMBeanWrapper(null, new ObjectName("com.bea:Name=ms1,Type=Server"));
    // The migratable target's name also begins with "ms1", so the null targetName checked below
    // shows it is not matched to the server's target.
    WLSMBeanWrapper migratable = new WLSMBeanWrapper(null, new ObjectName("com.bea:Name=ms1 (migratable),Type=MigratableTarget"));

    List<Map<String, Object>> list = JMXMBeanUtils.getMBeanArrayList(new WLSMBeanWrapper[] { server, migratable });

    Assert.assertEquals(list.size(), 2);
    // Rows come back in the order of the input array.
    Assert.assertEquals(list.get(0).get("targetName"), "/base_domain/ms1");
    Assert.assertEquals(list.get(1).get("targetType"), "MigratableTarget");
    Assert.assertNull(list.get(1).get("targetName"));
  }
}
