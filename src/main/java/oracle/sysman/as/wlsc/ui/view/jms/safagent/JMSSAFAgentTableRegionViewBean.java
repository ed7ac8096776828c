/*
 * View bean for a SAF agent table region: it finds its model bean in page flow scope and exposes
 * the region's intro and link texts. Any failure in either lookup falls back to an empty string
 * instead of breaking the page. It also exposes the agent type choices from the shared SAF agent
 * utilities.
 */
package oracle.sysman.as.wlsc.ui.view.jms.safagent;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.jms.safagent.JMSSAFAgentTableRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.safagent.utils.JMSSAFAgentUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean handling the view layer of a JMS SAF Agent table region.
 * 
 */
public class JMSSAFAgentTableRegionViewBean extends BaseTableViewBean
{

  private static final Logger LOG = Logger.getLogger(JMSSAFAgentTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String BEAN_NAME =
      "oracle_sysman_as_wlsc_ui_view_jms_safagent_JMSSAFAgentTableRegionViewBean";

  @Override
  public String getModelBeanName()
  {
    // Resolved under pageFlowScope, so the region's model persists for the task flow.
    return "pageFlowScope."
        + "oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentTableRegionModelBean";
  }

  public String getWLSCHoppingLinkText()
  {
    String result = "";
    // Any exception from the model lookup or call leaves the link text empty and is logged only at
    // fine level.
    try {
      result = ((JMSSAFAgentTableRegionModelBean) getModel()).getWLSCHoppingLinkText();
    } catch (Exception e) {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }
    return result;
  }

  public List<SelectItem> getSAFAgentTypes()
  {
    return JMSSAFAgentUtils.getSAFAgentTypes();
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }

  public String getTableIntroText()
  {
    String result = "";
    // Falls back to an empty intro in the same way as the link text when the model call fails.
    try {
      result = ((JMSSAFAgentTableRegionModelBean) getModel()).getTableIntroText();
    } catch (Exception e) {
      LOG.fine("Error in getTableIntroText : " + e.getMessage());
    }
    return result;
  }
}
