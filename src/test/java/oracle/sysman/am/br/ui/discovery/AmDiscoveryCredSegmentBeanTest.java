/*
 * Checks that AmDiscoveryCredSegmentBean survives a credential failure on its monitoring segment
 * and still returns the host segment's credential reference. The credential factory is faked to
 * hand out one of three injectable segment beans, chosen by instance name. Preferred credentials
 * are reported unset. JMockit expectations make the monitoring segment throw while the host
 * segment returns a known reference.
 */
package oracle.sysman.am.br.ui.discovery;

import static org.testng.Assert.assertSame;

import mockit.Expectations;
import mockit.Injectable;
import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

import org.testng.annotations.Test;

public class AmDiscoveryCredSegmentBeanTest
{
  @Injectable
  EMCredsSegmentBean monitoring;

  @Injectable
  EMCredsSegmentBean host;

  @Injectable
  EMCredsSegmentBean osb;

  @Injectable
  EMCredentialReference hostRef;

  /**
   * A credential error while the monitoring segment is set up leaves the host segment usable, so
   * the host credential entered during discovery can still be read.
   */
  @Test
  public void monitoringSegmentErrorLeavesHostCredentialUsable() throws Exception
  {
    new MockUp<EMCredentialObjectFactory>()
    {
      @Mock
      EMCredsSegmentBean createCredsSegmentBean(String instanceName)
      {
        if ("AMCredsMonitoring".equals(instanceName))
          return monitoring;
        // The name dblraHostCreds gets the host segment, and any other name gets the osb segment.
        return "dblraHostCreds".equals(instanceName) ? host : osb;
      }
    };
    new MockUp<CredentialUtils>()
    {
      @Mock
      boolean isPrefCredsSet(String credType, String targetName, String targetType)
      {
        // Every preferred-credential check answers that none is set.
        return false;
      }
    };
    new Expectations()
    {{
      monitoring.applyInputSettings();
      // Assigning an exception as the result makes the recorded call throw it when the bean
      // invokes it.
      result = new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "no monitoring credential set");
      host.getCredentialReference(true); result = hostRef;
    }};

    // The bean is built after the fakes and expectations, so any segment it creates comes from the
    // fake factory.
    AmDiscoveryCredSegmentBean bean = new AmDiscoveryCredSegmentBean();

    // assertSame requires the very reference the host segment returned.
    assertSame(bean.getNewHostCredentialReference(), hostRef);
  }
}
