/*
 * Backs the durable subscriber detail page. It builds a localized page header from the JMX
 * handle's display name and returns the view-scoped expression that names its model bean. It also
 * hands the page the model's detail table bean. Both getters that touch the handle or the model
 * catch any exception, so a failure gives an empty header or null rather than an error while the
 * page renders.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.topic;

import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDurSubsRTTableBean;
import oracle.sysman.as.wlsc.model.jms.resources.topic.JMSTopicDurSubsDetailModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/** 
 * View Bean handles the data and actions for the 
 * JMS Topic Durable Subscriber Detail page
 *   
 */

public class JMSTopicDurSubsDetailViewBean extends BaseViewBean {

    /**
     * Logs through the JMS message bundle; only the detail-bean getter writes to it.
     */
    private final static Logger LOG =
        Logger.getLogger(JMSTopicDurSubsDetailViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_topic_JMSTopicDurSubsDetailViewBean";

    /**
     * Default constructor.
     */
    public JMSTopicDurSubsDetailViewBean()
    {
    }

    @Override
    public String getPageHeader()
    {
        try
        {
            // Recomputed on every call and stored in _pageHeader; the display name fills the
            // message's first placeholder.
            _pageHeader =
                    getLocalizedMessage("jms.durablesubscriber.detail.page.header",
                                        new Object[] { getJMXHandle().getDisplayName() });
        }
        catch (Exception e)
        {
            // Any failure, including a null JMX handle, leaves an empty header instead of an
            // exception.
            _pageHeader = "";
        }
        return _pageHeader;
    }

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicDurSubsDetailModelBean";
    }

    /**
     * Returns the JMS Durable Subscriber Detail TableBean
     * @return JMSDurSubsRTTableBean
     */
    public JMSDurSubsRTTableBean getDurSubsDetailBean()
    {
        try
        {
            JMSTopicDurSubsDetailModelBean model =
                (JMSTopicDurSubsDetailModelBean)getModel();

            // A missing model returns null quietly, without the warning that the exception path
            // logs.
            if (model == null)
            {
                return null;
            }
            
            return model.getDurSubsDetailBean();
        }
        catch (Exception e)
        {
            // The warning text is looked up by key in the common bundle, with the exception
            // attached for the stack trace.
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "data.retrieve.error"), e);

            return null;
        }
    }
    
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }
    
    /**
     * Members
     */

    private String _pageHeader;
 
}
