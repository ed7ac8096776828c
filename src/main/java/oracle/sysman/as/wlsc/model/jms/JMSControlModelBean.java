package oracle.sysman.as.wlsc.model.jms;

import oracle.sysman.as.wlsc.model.BaseModelBean;

/**
 * Controls the model for the JMS Control portal page.
 *
 */
public class JMSControlModelBean extends BaseModelBean {

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_JMSControlModelBean";    // NOSONAR

    /**
     * The Servers tab is shown only at domain or server scope.
     */
    public boolean isRenderedServersTab (){
        return isDomainScope() || isServerScope();
    }

}
