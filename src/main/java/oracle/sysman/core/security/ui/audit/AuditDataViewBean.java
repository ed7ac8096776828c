/*
 * Backs the audit data search page. It checks the search criteria held in the shared
 * AuditDataModelBean before handing the search to that model, and reports bad input as JSF error
 * messages attached to the bound start-time or max-rows field. The date-range toggle writes the
 * chosen range into the same model and re-renders the search section through a partial page
 * request. Row selection makes the clicked audit record current, then reads its detail bindings to
 * decide whether the operation info tab is shown. The page must bind both components through their
 * setters before validation can attach messages to them.
 */
package oracle.sysman.core.security.ui.audit;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.sec.audit.CustomAuditAttrResourceBundle;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AuditDataViewBean
{
  // Bound JSF components, used to attach validation messages to the corresponding fields.
  private UIComponent m_startTimeComponent;
  private UIComponent m_maxRowsComponent;

  public AuditDataViewBean()
  {
  }
  public void setStartTimeComponent(UIComponent startTimeComp)
  {
    m_startTimeComponent = startTimeComp;
  }
  public UIComponent getStartTimeComponent()
  {
    return m_startTimeComponent;
  }
  /**
   * Looks up the message summary and detail in the custom audit resource bundle, with empty
   * strings as the fallback, and queues them under the start-time field's client id, so
   * getStartTimeComponent must already be bound when this runs.
   */
  private void showDateErrorMessage()
  {
    String messageText =
      AuditUiUtil.getNlsString("INVALID_DATE_ERR_MSG", CustomAuditAttrResourceBundle.class.getName(), "");
    String messageDetail =
      AuditUiUtil.getNlsString("INVALID_DATE_ERR_DETAIL", CustomAuditAttrResourceBundle.class.getName(), "");
    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, messageText, messageDetail);

    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(getStartTimeComponent().getClientId(context), fm);
  }
  /**
   * Works like the date error but is keyed to the max-rows field, so setMaxRowsComponent must have
   * been called first.
   */
  private void showMaxRowsErrorMessage()
  {
    String messageText =
      AuditUiUtil.getNlsString("MAX_ROWS_ERR_MSG1", CustomAuditAttrResourceBundle.class.getName(), "");
    String messageDetail =
      AuditUiUtil.getNlsString("MAX_ROWS_ERR_MSG1_DETAIL", CustomAuditAttrResourceBundle.class.getName(),
                               "");
    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, messageText, messageDetail);

    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(getMaxRowsComponent().getClientId(context), fm);
  }
  /**
   * The checks run in order: an inverted date range is reported first and ends the method, so a
   * bad row count is only reported once the dates are valid. The model search runs only when both
   * checks pass.
   */
  public void doSearch()
  {
    AuditDataModelBean modelBean = AuditDataModelBean.getInstance();
    if (modelBean.getStartTime().compareTo(modelBean.getEndTime()) > 0) {
      //  show error
      showDateErrorMessage();
    } else {
      // Accepts 1 through 5000 inclusive, the same bound as AuditUiUtil.MAX_ROWS_ALLOWED; for
      // example 0 or 5001 raise the max-rows error, while 5000 goes on to search.
      if (modelBean.getMaxRowsDisplayed() < 1 || modelBean.getMaxRowsDisplayed() > 5000) {
        showMaxRowsErrorMessage();
      } else {
        modelBean.doSearch();
      }
    }
  }
  public void setMaxRowsComponent(UIComponent maxRowsComp)
  {
    this.m_maxRowsComponent = maxRowsComp;
  }
  public UIComponent getMaxRowsComponent()
  {
    return m_maxRowsComponent;
  }
  /**
   * Method to toggle time range selection - Specific Duration/Custom Time.
   */
  public void toggleDateRange(ValueChangeEvent vce)
  {
    //Now write the change value to the model
    AuditDataModelBean modelBean = AuditDataModelBean.getInstance();
    // The new value is cast to String, so the bound component must submit a String.
    modelBean.setDateRange((String)vce.getNewValue());

    //This part does the partial re-render
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIXComponent dateSearchSection =
      (UIXComponent)facesContext.getViewRoot().findComponent("emT:pfl-search");
    // If the section id is not found in the view, the model still changes but nothing is
    // re-rendered in this request.
    if (dateSearchSection != null) {
      RequestContext.getCurrentInstance().addPartialTarget(dateSearchSection);
    }

  }
  /**
   * Method to select row in Audit data (makes the corresponding detail records available)
   */
  public void rowSelected(SelectionEvent selectionEvent)
  {
    // Making the selected row current must come first: the binding reads below resolve against the
    // current row, so without this step they would return values from the previously current row.
    AdfUtil.invokeEL("#{bindings.EmAuditLogROVO.collectionModel.makeCurrent}",
                     new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
    String objectType = (String)AdfUtil.resolveVariable("bindings.ObjectType.inputValue");
    String objectName = (String)AdfUtil.resolveVariable("bindings.ObjectName.inputValue");
    String objectOwner = (String)AdfUtil.resolveVariable("bindings.ObjectOwner.inputValue");
    String moTType = (String)AdfUtil.resolveVariable("bindings.TargetType.inputValue");
    String moTName = (String)AdfUtil.resolveVariable("bindings.TargetName.inputValue");
    String jobType = (String)AdfUtil.resolveVariable("bindings.JobTypeLabel.inputValue");
    String jobName = (String)AdfUtil.resolveVariable("bindings.JobName.inputValue");
    
    String objCol1 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue1.inputValue");
    String objCol2 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue2.inputValue");
    String objCol3 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue3.inputValue");
    String objCol4 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue4.inputValue");
    String objCol5 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue5.inputValue");
    String objCol6 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue6.inputValue");
    String objCol7 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue7.inputValue");
    String objCol8 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue8.inputValue");
    String objCol9 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue9.inputValue");
    String objCol10 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue10.inputValue");
    String objCol11 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue11.inputValue");
    String objCol12 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue12.inputValue");
    String objCol13 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue13.inputValue");
    String objCol14 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue14.inputValue");
    String objCol15 = (String)AdfUtil.resolveVariable("bindings.AuditColumnValue15.inputValue");
    
    String ca1 = (String)AdfUtil.resolveVariable("bindings.CaValue1.inputValue");
    String ca2 = (String)AdfUtil.resolveVariable("bindings.CaValue2.inputValue");
    String ca3 = (String)AdfUtil.resolveVariable("bindings.CaValue3.inputValue");
    
    String clobdata = (String)AdfUtil.resolveVariable("bindings.AuditClobData1.inputValue");


    AuditDataModelBean modelBean = AuditDataModelBean.getInstance();

    // The tab is hidden only when all 26 detail values read above are null; any single non-null
    // value, such as only the CLOB data, shows it, and an empty string counts as a value here.
    if (objectType == null && objectName == null && objectOwner == null && moTName == null &&
        moTType == null && jobName == null && jobType == null && objCol1 == null && objCol2 == null &&
        objCol3 == null && objCol4 == null && objCol5 == null && objCol6 == null && objCol7 == null &&
        objCol8 == null && objCol9 == null && objCol10 == null && objCol11 == null && objCol12 == null &&
        objCol13 == null && objCol14 == null && objCol15 == null &&
        ca1 == null && ca2 == null && ca3 == null && clobdata == null) {
      modelBean.setShowOpInfoTab(false);
    } else {
      modelBean.setShowOpInfoTab(true);
    }
  }
}
