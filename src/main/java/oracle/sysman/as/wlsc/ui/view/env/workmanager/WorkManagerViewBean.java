/*
 * Backs the page for a single work manager. It builds a header from a localized prefix followed by
 * the JMX handle's display name, reads the WebLogic console URL from a model bean held in view
 * scope, and returns the main view outcome for navigation. Lookup failures end in null values
 * rather than exceptions.
 */
package oracle.sysman.as.wlsc.ui.view.env.workmanager;

import oracle.sysman.as.wlsc.model.env.workmanager.WorkManagerModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The main View Bean class for WorkManager.
 */
public class WorkManagerViewBean extends BaseViewBean
{
    private static final Logger LOG = Logger.getLogger(WorkManagerViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg");
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_workmanager_WorkManagerViewBean";
    private static final String MAIN_VIEW_ID = "goto_as_envworkmanager_main";
    /**
     * The prefix is localized once, when the bean is constructed, and ends in " : ". setPageHeader
     * replaces this whole value, so getPageHeader then appends to the replacement.
     */
    private String m_pageHeader = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.workmanager")+" : ";
    /** Constructor */
    public WorkManagerViewBean()
    {
    }


    @Override
    public String getPageHeader()
    {
        // With a handle whose display name is X, the header becomes "<prefix> : X". Without a
        // handle, only the prefix is shown.
        if(getJMXHandle() != null)
            return m_pageHeader + getJMXHandle().getDisplayName();
        return m_pageHeader;
    }

    @Override
    public String getPageTitle() {
        // The title is built by the inherited helper from the handle and the "settings.for"
        // message key.
        return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
    }
    public void setPageHeader(String pageHeader)
    {
        m_pageHeader = pageHeader;
    }

    /**
     * The result is null in two cases, when no model bean is found and when the model bean throws.
     * Otherwise it is the model's console URL, which can itself be null.
     */
    public String getWebLogicConsoleText()
    {
        String url = null;
        try
        {
            WorkManagerModelBean model = (WorkManagerModelBean)getModel();
            if (model == null)
            {
                return null;
            }
            url = model.getWLSConsoleURL();
        }
        catch(Exception e)
        {
            LOG.warning("Error in WorkManagerViewBean in method getWebLogicConsoleText(): " + e.getMessage());
            return null;
        }
        
        return url;
    }

    /**
     * Cancel handler; returns to the main view.
     */
    public String doCancel()
    {
        // Cancelling returns the same outcome as getMainViewId, so both lead to the main work
        // manager view.
        return MAIN_VIEW_ID;
    }

    /**
     * Get the view ID of main part.
     */
    public String getMainViewId()
    {
        return MAIN_VIEW_ID;
    }

    @Override
    public String getModelBeanName() { return "viewScope.oracle_sysman_as_wlsc_model_env_workmanager_WorkManagerModelBean"; }

    @Override
    public String getMsgResourceClassName() { return "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg"; }
}
