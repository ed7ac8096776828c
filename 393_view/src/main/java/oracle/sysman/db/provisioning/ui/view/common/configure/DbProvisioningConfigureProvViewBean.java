/*
 * Backs a page that lists provisioning configuration tasks in a table and refuses to go on while
 * any task is still unconfigured. The constructor fetches the shared page model by the key
 * configureProvPageModel and has it refresh its task list. doValidation then walks that list, and
 * getMessages hands back the errors the last validation stored. The table binding, collection
 * model, row key set and browse icon path are plain properties for the page to bind.
 */
package oracle.sysman.db.provisioning.ui.view.common.configure;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.configure.DbProvisioningConfigProvUIBean;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DbProvisioningConfigureProvViewBean implements
        DbProvisioningUIPageInterface {
    private static Logger m_log = Logger
        .getLogger(DbProvisioningConfigureProvViewBean.class);

    private DbProvisioningConfigureProvPageModel pageModel;
    private RichTable                            table1;
    private DbProvisioningResourceMapperBean     resMapper     =
            new DbProvisioningResourceMapperBean();
    /**
     * Filled by doValidation and returned by getMessages; it stays null until doValidation has run
     * once.
     */
    private List<FacesMessage>                   errorMessages;
    /**
     * Starts as an empty sortable model, so a table bound to it sees an empty collection rather
     * than null.
     */
    private CollectionModel                      model         =
            new SortableModel(new ArrayList());
    private RowKeySet                            rowKeySet     = null;
    private String                               browseImg     =
            "/images/lov_ena.png";

    public DbProvisioningConfigureProvViewBean() {
        if (null == pageModel) {
            // If the lookup yields null, the bean keeps a null page model, and doValidation then
            // reports success without checking anything.
            Object pm = DbProvisioningUIUtil.getEMObject("configureProvPageModel", true);
            if (null != pm) {
                pageModel = (DbProvisioningConfigureProvPageModel) pm;
                if (null != pageModel) {
                    setPageModel(pageModel);
                    // Both refresh calls run in this order on each construction, so the task list
                    // the page binds to comes from the current model.
                    pageModel.updateTaskListDataFromModel();
                    pageModel.updateTaskList();
                }
            }
        }
    }

    public void setPageModel(DbProvisioningConfigureProvPageModel pageModel) {
        m_log.info(" DbProvisioningConfigureProvViewBean : SET PAGE MODEL :" +
                   pageModel);
        this.pageModel = pageModel;
    }

    public DbProvisioningConfigureProvPageModel getPageModel() {
        return pageModel;
    }

    public void setTable1(RichTable table1) {
        m_log.info(" setting the table " + table1);
        this.table1 = table1;
    }

    public RichTable getTable1() {
        return table1;
    }

    /**
     * On an already bound table this only repaints it. When none is bound yet, it looks up the
     * component with id table1 from the view root and stores it without repainting, so only a
     * later call refreshes the table.
     */
    public void updateTable() {
        if (null != getTable1()) {
            AdfUtil.addPartialTarget(getTable1());
        } else {
            RequestContext.getCurrentInstance();
            setTable1((RichTable) FacesContext.getCurrentInstance()
                      .getViewRoot().findComponent("table1"));
        }
    }

    public void handleTaskFlowCall(ActionEvent actionEvent) {
        m_log.info("  action Event " + actionEvent.getSource());
    }

    @Override
    public boolean doValidation() {
        // A fresh list on each run, so messages from an earlier validation never carry over.
        errorMessages = new ArrayList();
        String sMsg;
        FacesMessage fm;
        if (null != pageModel) {
            List<DbProvisioningConfigProvUIBean> taskListBean =
                pageModel.getTaskList();
            if (null != taskListBean && taskListBean.size() > 0) {
                for (DbProvisioningConfigProvUIBean configUIBean: taskListBean) {
                    // Returns at the first unconfigured task, so at most one message is recorded.
                    // For example, with task A configured and tasks B and C unconfigured, only B
                    // is named in the error.
                    if (configUIBean.getTaskStatus() ==
                        DbProvisioningConfigProvUIBean.TASK_UNCONFIGURED) {
                        sMsg =
 MessageFormat.format(resMapper
     .getResourceString("DB_PROV_CONFIGURE_TASK_INCOMPLETE_ERR_MSG"), new Object[] { 
             configUIBean.getDisplayName() });
                        fm =
 new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
     .getResourceString("DB_PROV_CONFIGURE_TASK_INCOMPLETE_ERR_MSG_TITLE"), sMsg);
                        errorMessages.add(fm);

                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int getPageConfigStatus() {
        // Always reports the page itself as configured; whether its tasks are done is checked only
        // by doValidation.
        return DbProvisioningConfigureProvBean.TASK_CONFIGURED;
    }

    @Override
    public void updateData() {
    }

    @Override
    public List<FacesMessage>
    getMessages(FacesMessage.Severity severityType) {
        // The severity argument is ignored: the list from the last doValidation comes back as is,
        // or null if validation has not run.
        return errorMessages;
    }

    @Override
    public void processSave() {
    }


    public DbProvisioningResourceMapperBean getResMapper() {
        return resMapper;
    }

    public void setModel(CollectionModel model) {
        this.model = model;
    }

    public CollectionModel getModel() {
        return model;
    }


    public void setRowKeySet(RowKeySet rowKeySet) {
        this.rowKeySet = rowKeySet;
    }

    public RowKeySet getRowKeySet() {
        return rowKeySet;
    }

    public void setBrowseImg(String browseImg) {
        this.browseImg = browseImg;
    }

    public String getBrowseImg() {
        return browseImg;
    }

}
