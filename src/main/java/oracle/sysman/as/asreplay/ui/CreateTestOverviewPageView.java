package oracle.sysman.as.asreplay.ui;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Key;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the test overview page; it edits the test row held by the CreateTestTaskFlow
 * bean injected through setTaskFlowBean.
 */
public class CreateTestOverviewPageView
{
  private CreateTestTaskFlow taskFlowBean;
  private RichPopup workloadPopup;
  private RichCommandButton workloadDialogOkButton;
  private RichCommandButton workloadDialogCancelButton;
  private RichTable workloadDialogTable;
  private RichInputText workloadNameText;

  public CreateTestOverviewPageView()
  {
    super();
  }
  
  public void processWorkloadPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    // The workload table is re-queried each time the popup opens, so workloads created since the
    // last opening are listed.
    refreshWorkloadTableContent();
  }

  public void processWorkloadDialog(ActionEvent actionEvent)
  {
    UIComponent source = actionEvent.getComponent();
    
    // Only the OK button applies the selection; any other source just closes the popup.
    if(source.equals(getWorkloadDialogOkButton()))
    {
      setSelectedWorkload();
    }
    // do nothing for cancel, just hide it
    getWorkloadPopup().hide();
    
    // The name field is repainted after the popup closes so it shows the newly applied workload.
    refreshWorkloadNameText();
    
  }
  
  /** 
   * Obtains the selected row of the workload dialog's table from 
   * ASReplayWorkloadVOIterator and applies it as the workload object 
   * to the ASReplayTestVO retrieved from TaskFlow Bean
   */
  private void setSelectedWorkload()
  {
    // Obtain selected row in workload dialog's table
    RowKeySet workloadTableRowKeySet = workloadDialogTable.getSelectedRowKeys();
    // Obtain iterator for that selected row set
    Iterator workloadTableRowKeyIter = workloadTableRowKeySet.iterator();
    // if iterator has data i.e. selected row key...
    if (workloadTableRowKeyIter.hasNext())
    {
      // Retrieve first key from the set
      List<Key> workloadTableRowKey = (List<Key>)workloadTableRowKeyIter.next();
      
      // Obtain ADF Iterator binding for ASREplay table
      JUIteratorBinding workloadIterBind = 
      (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");
      // Obtain Row set iterator for iterator binding
      RowSetIterator workloadIter = workloadIterBind.getRowSetIterator();
      // Retrieve the workload at the key obtained above.
      ASReplayWorkloadVORow workload = 
        (ASReplayWorkloadVORow)workloadIter.getRow(workloadTableRowKey.get(0));
    // Only the first selected key is used; with nothing selected the test keeps its current
    // workload.
    ASReplayTestVORow test = taskFlowBean.getTest();
      // Apply workload retrieved above
  test.setWorkload(workload);
  
      }
    }

  public String getSelectedWorkloadName() {
    ASReplayWorkloadVORow workload = taskFlowBean.getWorkload();
    return (workload != null)? workload.getName() : null;
  }
  /**
   * Empty on purpose: the name is derived from the test's workload, and the setter exists only so
   * the field can be bound.
   */
  public void setSelectedWorkloadName(String name) {}

  public boolean isWorkloadSelectionDisabled()
  {
    // disabled if a workload id was supplied or when edit mode.
    return taskFlowBean.getCalledWithWorkloadContext() || taskFlowBean.isInEditMode();
  }
  
  private void refreshWorkloadTableContent()
  {
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    // Execute work load task flow iterator to refresh iterator of workload     
    bc.getOperationBinding("ASReplayWorkloadExecute").execute();
    AdfUtil.addPartialTarget(getWorkloadDialogTable());
  }

  public void validateNameInput(FacesContext facesContext, UIComponent component, Object value)
    {
        // Always be friendly, trim leading and trailing spaces.
        String name = (String)value;
        // This is read before the emptiness check, so a test row with a null id would fail here
        // even for blank input.
        oracle.jbo.domain.Number id = taskFlowBean.getTest().getId();
        if (name != null && !name.isEmpty())
        {
            // The lookup uses the trimmed name, so names that differ only in surrounding spaces
            // count as duplicates.
            name = name.trim();
        AsReplayApp am = AsreplayUtil.getApplicationModule();
        ASReplayTestVORow testRow = am.findTestByName(name);
            // A match with the same id is the test being edited itself and is not reported as a
            // duplicate.
            if (testRow != null && !id.equals(testRow.getId()))
            {
              AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(component.getClientId(facesContext),
                                                                  AdfUtil.MESSAGE_TYPE.ERROR,
                                                                  "DUPLICATE_TEST_NAME", name);
            }
        }
    }
  private void refreshWorkloadNameText()
    {
      AdfUtil.addPartialTarget(getWorkloadNameText());
    }
  public void setTaskFlowBean(CreateTestTaskFlow taskFlowBean)
  {
    this.taskFlowBean = taskFlowBean;
  }

  public void setWorkloadPopup(RichPopup workloadPopup)
  {
    this.workloadPopup = workloadPopup;
  }

  public RichPopup getWorkloadPopup()
  {
    return workloadPopup;
  }

  public void setWorkloadDialogOkButton(RichCommandButton workloadDialogOkBtn)
  {
    this.workloadDialogOkButton = workloadDialogOkBtn;
  }

  public RichCommandButton getWorkloadDialogOkButton()
  {
    return workloadDialogOkButton;
  }

  public void setWorkloadDialogCancelButton(RichCommandButton workloadDialogCancelButton)
  {
    this.workloadDialogCancelButton = workloadDialogCancelButton;
  }

  public RichCommandButton getWorkloadDialogCancelButton()
  {
    return workloadDialogCancelButton;
  }

  public void setWorkloadDialogTable(RichTable workloadDialogTable)
  {
    this.workloadDialogTable = workloadDialogTable;
  }

  public RichTable getWorkloadDialogTable()
  {
    return workloadDialogTable;
  }

  public void setWorkloadNameText(RichInputText workloadNameText)
  {
    this.workloadNameText = workloadNameText;
  }

  public RichInputText getWorkloadNameText()
  {
    return workloadNameText;
  }

}
