package oracle.sysman.as.exalogicdiscovery.uimodel;

import static org.testng.Assert.assertEquals;

import java.util.ResourceBundle;

import org.testng.annotations.Test;

public class ExalogicDiscoveryHelperTest
{
  private final ResourceBundle m_bundle =
    ResourceBundle.getBundle("oracle.sysman.as.exalogicdiscovery.uimodel.rsc.ExalogicDiscoveryUiMsg");

  /**
   * The agent's discovery warnings are told apart by their category: an internal error (its
   * message names the cloud machine for an OPCM system) and no target found; any other code shows
   * the agent's own message.
   */
  @Test
  public void discoveryErrorCodesMapToTheirCategoryMessages()
  {
    assertEquals(ExalogicDiscoveryHelper.getDiscoveryErrorMsg("exalogic_system", "INIT_ERROR", "x", m_bundle),
                 m_bundle.getString("FOXTROT_AGENT_DISCOEVRY_EXCEPTION"));
    assertEquals(ExalogicDiscoveryHelper.getDiscoveryErrorMsg("opcm_system", "INIT_ERROR", "x", m_bundle),
                 m_bundle.getString("OPCM_FOXTROT_AGENT_DISCOVERY_EXCEPTION"));
    assertEquals(ExalogicDiscoveryHelper.getDiscoveryErrorMsg("exalogic_system", "NO_TARGETS_DISCOVERED", "x", m_bundle),
                 m_bundle.getString("NO_TARGETS_DISCOVERED_CATEGORY_MSG"));
    assertEquals(ExalogicDiscoveryHelper.getDiscoveryErrorMsg("exalogic_system", "SOMETHING_ELSE", "host unreachable", m_bundle),
                 "Exception: host unreachable.");
  }
}
