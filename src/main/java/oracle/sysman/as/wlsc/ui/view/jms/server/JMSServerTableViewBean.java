package oracle.sysman.as.wlsc.ui.view.jms.server;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;

/**
 *
 * Backing beans for top level table.
 * 
 */
public class JMSServerTableViewBean extends BaseViewBean {

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_JMSServerTableViewBean";

    /**
     *
     * @return the model bean name
     */
    @Override
    public String getModelBeanName() {
        // Unlike the region beans, both models here are looked up in viewScope.
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerTableModelBean";
    }

    @Override
    public String getDeleteModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDeleteModelBean";
    }

    /**
     * @return the resouce bundle class name
     */
    @Override
    public String getMsgResourceClassName() {
        // This bundle name lacks the ".JMSMsg" suffix that the region beans use.
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }

    /**
        * Set the default help ids and get the page header text.
        *
        * @return The page header text, or an empty string if it can't be loaded.
        */
    @Override
    public String getPageHeader() {
        
        // The help ids are set on every header request, before the message lookup, so they are set
        // even when the lookup fails.
        setDefaultPageReferenceHelpId("JMSjmsserverjmsserverdomaintabletitle","JMSjmsserverjmsserverclustertabletitle","JMSjmsserverjmsservertabletitle");
        
        String pageHeader;
        try {
            pageHeader = getLocalizedMessage("jms.server.jmsservertable.caption");
        } catch (Exception e) {
            // A failed lookup leaves an empty header rather than an error.
            pageHeader = "";
        }

        return pageHeader;
    }
}
