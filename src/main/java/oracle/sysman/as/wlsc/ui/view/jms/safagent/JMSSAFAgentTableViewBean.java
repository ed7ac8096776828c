package oracle.sysman.as.wlsc.ui.view.jms.safagent;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;

/**
 * View bean handling the view layer of a JMS SAF Agent table.
 * 
 */
public class JMSSAFAgentTableViewBean extends BaseTableViewBean
{
  public static final String BEAN_NAME =
      "oracle_sysman_as_wlsc_ui_view_jms_safagent_JMSSAFAgentTableViewBean";

  @Override
  public String getModelBeanName()
  {
    // Unlike the other SAF Agent view beans, this model lives in view scope.
    return "viewScope."
        + "oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentTableModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    // This returns the JMSMsg resource class name used by the other beans.
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }

  @Override
  public String getPageHeader()
  {
    // add page level reference help id
    setDefaultPageReferenceHelpId("JMSjmssafagentsafagentdomaintabletitle",
        "JMSjmssafagentclustersafagenttabletitle",
        "JMSjmssafagentsafagenttabletitle");
    // If the caption lookup fails, an empty header is shown instead of failing the page.
    String pageHeader;
    try {
      pageHeader =
          this
              .getLocalizedMessage("jms.safagent.safagenttable.caption");
    } catch (Exception e) {
      pageHeader = "";
    }
    return pageHeader;
  }

}
