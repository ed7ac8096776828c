/*
 * Holds only the view-scope name under which this JMS server table model bean is registered.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import oracle.sysman.as.wlsc.model.BaseModelBean;

/**
 * Model Bean for JMS Servers.
 */
public class JMSServerTableModelBean extends BaseModelBean
{
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerTableModelBean";
    
}
