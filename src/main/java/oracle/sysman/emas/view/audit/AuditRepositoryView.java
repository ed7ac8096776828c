/*
 * Backs the audit repository configuration page, holding its state in a view-scoped
 * AuditRepositoryPageModel that is cached on first use. showDatasourceListDialog loads the
 * datasource details and then opens the picker. When the picker closes with ok,
 * returnSelectedDataSource copies the first selected row's datasource and JNDI name into the
 * model. submit checks that a JNDI name is set, marks the repository as database-backed, submits
 * through the model and shows a confirmation naming the datasource.
 */
package oracle.sysman.emas.view.audit;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.audit.AuditDatasource;
import oracle.sysman.emas.model.audit.AuditUtil;
import oracle.sysman.emas.pagemodel.audit.AuditRepositoryPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * ViewHandler class for Repository configuration
 */
public class AuditRepositoryView
{

  
  // Bean Name Constant
  public static final String BEAN_NAME = "emas_view_audit_AuditRepositoryView";
  private AuditRepositoryPageModel m_pageModel;

  private AuditRepositoryPageModel getRepositoryPageModel()
  {
    if (m_pageModel == null)
    {
      m_pageModel = (AuditRepositoryPageModel) EMObjectUtil
          .getEMObject("viewScope.emas_pagemodel_audit_AuditRepositoryPageModel");
    }
    return m_pageModel;
  }

  /**
   * Acts only on the ok outcome; any other outcome, or an empty selection, leaves the model
   * unchanged. With several rows selected, only the first is used.
   */
  public void returnSelectedDataSource(DialogEvent event)
  {

    AuditRepositoryPageModel pageModel = (AuditRepositoryPageModel) EMObjectUtil
        .getEMObject("viewScope.emas_pagemodel_audit_AuditRepositoryPageModel");

    if (pageModel != null)
    {
      String outcome = event.getOutcome().name();

      if (outcome.equals("ok"))
      {

        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTable table = (RichTable) facesContext.getViewRoot().findComponent("dataSourceDetailsTable");
        @SuppressWarnings("unchecked")
        List<AuditDatasource> datasourceList = TableUtilBean.getSelectedRowData(table);
        if (datasourceList != null && !datasourceList.isEmpty())
        {
          getRepositoryPageModel().setDatasource(datasourceList.get(0));
          getRepositoryPageModel().setJndiName(datasourceList.get(0).getJndiName());
          // Re-renders the service configuration area so the newly chosen datasource shows at
          // once.
          reloadComponent("emT:auditSvcCfg");
        }
      }
    }

  }

  public void showDatasourceListDialog(ActionEvent event)
  {
    // The details are loaded before the open script is queued, so the dialog's table has rows to
    // show.
    getRepositoryPageModel().getAuditDatasourceDetails();
    AdfUtil.addScript("AuditConfig.showDatasourceListDialog();");
  }

  private void reloadComponent(String name)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIComponent obj = facesContext.getViewRoot().findComponent(name);
    RequestContext reqCntx = RequestContext.getCurrentInstance();
    reqCntx.addPartialTarget(obj);
  }

  public boolean isJndiNameSet()
  {
    return !(AuditUtil.isNullOrEmpty(getRepositoryPageModel().getJndiName()));
  }

  /**
   * Messages come from the bundle in the model's locale. With a blank JNDI name an error is queued
   * and the datasource is reset to a new empty AuditDatasource, and nothing is submitted.
   */
  public void submit()
  {
    ResourceBundle bundle = ResourceBundle.getBundle(
        "oracle.sysman.emas.rsc.audit.AuditMsg", getRepositoryPageModel().getLocale());
    // Validations for given inputs
    if (AuditUtil.isNullOrEmpty(getRepositoryPageModel().getJndiName()))
    {
      String conciseMessage = bundle.getString("INVALID_JNDINAME");
      FacesContext context = FacesContext.getCurrentInstance();
      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, conciseMessage,
          conciseMessage));
      getRepositoryPageModel().setDatasource(new AuditDatasource());
    } 
    else
    {
      // The type is set before the model's submit so the submission carries it.
      getRepositoryPageModel().setRepositoryType("Db");
      // Refresh the configuration message area before submitting
      reloadComponent("emT:auditDSConfigMsg");

      getRepositoryPageModel().submit();

      // The success text fills the bundle's format pattern with the selected datasource's name and
      // appears as a confirmation inside emT:inlineMsgParentLayout.
      String msg = String.format(
          bundle.getString("DATA_STORE_SUCCESS_MESSAGE"),
          getRepositoryPageModel().getDatasource().getDataSourceName());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    }
  }
  
  /**
   * Copies the newly selected timezone value straight into the model.
   */
  public void valueChangeTimezone(ValueChangeEvent e)
  {
      String value = (String) e.getNewValue();
      getRepositoryPageModel().setTimezone(value);
  }

}
