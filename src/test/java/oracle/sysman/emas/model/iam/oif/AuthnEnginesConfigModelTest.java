package oracle.sysman.emas.model.iam.oif;

import static org.testng.Assert.assertEquals;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

import org.testng.annotations.Test;

/**
 * The server's enabled authentication engines are recorded here in place of its config MBean.
 */
public class AuthnEnginesConfigModelTest
{
  @Test
  public void keepsOneChoiceForAnEngineEnabledAgain() throws Exception
  {
    new MockUp<EMASObject>()
    {
      @Mock
      MBeanServerConnection getMasConn()
      {
        return null;
      }
    };
    new MockUp<OIFUtils>()
    {
      @Mock
      String[] retrieveAllPropertyValues(MBeanServerConnection wlsConn, ObjectName configObjectName)
      {
        return new String[] { "oam", "ldap" };
      }
    };
    AuthnEnginesConfigModel model = new AuthnEnginesConfigModel();
    model.fetchEnabledAuthnEngines();

    // each submit of the page sets the checked engines again
    model.setOamenabled(true);
    model.setLdapenabled(true);

    assertEquals(model.getDefaultAuthnEnginesList().size(), 2);
  }
}
