/*
 * Declares a table model for SAF agents that adds only its view-scope lookup name to the base
 * model.
 */
package oracle.sysman.as.wlsc.model.jms.safagent;

import oracle.sysman.as.wlsc.model.BaseModelBean;

public class JMSSAFAgentTableModelBean
  extends BaseModelBean
{

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentTableModelBean";

  public JMSSAFAgentTableModelBean()
  {
  }
}
