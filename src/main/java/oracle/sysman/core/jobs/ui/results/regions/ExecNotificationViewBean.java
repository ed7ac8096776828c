/*
 * Backs the notifications region of an execution: on construction it reads the execution id from
 * page flow scope and has a model bean load data for that id. The model bean is kept in page flow
 * scope, not in a field, and is created and stored on first lookup. Every instance of this bean in
 * the same page flow therefore shares one model.
 */
package oracle.sysman.core.jobs.ui.results.regions;

import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.sysman.core.jobs.uimodel.results.region.ExecNotificationModelBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * ViewBean for the 'selected notifications' region
 * 
 */
public class ExecNotificationViewBean
{
    private String        m_exec_id;
    private RichButton    m_closeBtn;
    private Logger        s_logger = Logger.getLogger(this.getClass().getName());

    public ExecNotificationViewBean() {
        init();
    }

    private void init() {
        m_exec_id = (String) AdfUtil.evaluateExpression("#{pageFlowScope.execId}", String.class);
        m_closeBtn = new RichButton();
        // Must run after m_exec_id is assigned, because getExecId supplies the id that the model
        // loads; the model is fetched or created through getExecNotificationModelBean.
        getExecNotificationModelBean().initializeData(getExecId());

    }

    public void setExecNotificationModelBean(ExecNotificationModelBean modelBean) {
        AdfUtil.valueExpression("#{pageFlowScope.core_jobs_results_exec_notifModelBean}", ExecNotificationModelBean.class).setValue(AdfUtil
                .elContext(), modelBean);
    }

    public ExecNotificationModelBean getExecNotificationModelBean() {
        ExecNotificationModelBean modelBean = (ExecNotificationModelBean) AdfUtil.evaluateExpression(
                "#{pageFlowScope.core_jobs_results_exec_notifModelBean}", ExecNotificationModelBean.class);
        // On first use the new model is stored back into page flow scope, so later lookups return
        // this same instance instead of creating another.
        if (modelBean == null)
        {
            if (s_logger.isFinestEnabled())
                s_logger.finest("empty modelBean. Creating one.");
            modelBean = new ExecNotificationModelBean();
            setExecNotificationModelBean(modelBean);
        }
        return modelBean;
    }

    public void setExecId(String exec_id) {
        m_exec_id = exec_id;
    }

    public String getExecId() {
        return m_exec_id;
    }

    public void setCloseBtn(RichButton closeBtn) {
        m_closeBtn = closeBtn;
    }

    public RichButton getCloseBtn() {
        return m_closeBtn;
    }

}
