package oracle.sysman.db.sensitivedbs.ui;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SDBDetailBean
{
  /**
   * One shared instance is returned for every cell that shows a protection type.
   */
  protected SDBUiUtils.SDBCellValueProtectionType cvProtectionType = new SDBUiUtils.SDBCellValueProtectionType();

  public SDBUiUtils.SDBCellValueProtectionType getProtectionTypeCellValue()
  {
    return cvProtectionType;
  }

  /**
   * Get Jobs table component
   */
  public RichTable getJobsTable()
  {
    return (RichTable) AdfUtil.findComponent("emT:jobtbl");
  }

  /**
   * Return true if a job is selected
   */
  public boolean isJobSelected()
  {
    return SDBUiUtils.isOneRowSelected(getJobsTable());
  }

  /**
   * Render the job results, depends on a job being selected
   */
  public boolean isRenderResults()
  {
    // Results render only when exactly one job row is selected.
    return isJobSelected();
  }

  /*
   * Custom header for the entire detail page
   */
  public String getHeader()
  {
    // Use the page bindings to access the db target name
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    // Throws if the page definition has no TargetName binding.
    AttributeBinding targetNameBinding = (AttributeBinding) bindings.getControlBinding("TargetName");
    String targetName = (String)targetNameBinding.getInputValue();
    return SDBUiUtils.getMessage("DISCOVERY_RESULTS_FOR", targetName);
  }
  
  /**
   * Get header for results section of discovery job details. 
   */
  public String getResultsHeader()
  {
    if (isRenderResults())
    {
      // Use the page bindings to access the job name
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      AttributeBinding jobNameBinding = (AttributeBinding) bindings.getControlBinding("JobName");
      String jobName = (String)jobNameBinding.getInputValue();
      return SDBUiUtils.getMessage("RESULTS_FOR_JOB", jobName);
    }
    else
      return SDBUiUtils.getMessage("NO_JOB_SELECTED");
  }
  
  /**
   * Called when a new row is selected on the job table
   */
  public void selectionListener(SelectionEvent selectionEvent)
  {
    String id = selectionEvent.getComponent().getId();
    if (id == null)
      return;
    if (id.contains("jobtbl"))
    {
      // Makes the selected job row current so the results area below shows that job.
      AdfUtil.invokeEL("#{bindings.SDBDiscoveryDtlJob1.collectionModel.makeCurrent}",
          new Class[]{SelectionEvent.class},
          new Object[]{selectionEvent});
      // Re-render the results area for the new job.
      AdfUtil.addPartialTarget("emT:ph2");
    }
  }
  
  /**
   * Called when the cancel button is clicked 
   */
  public void cancelActionListener(ActionEvent actionEvent)
  {
    AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
  }

}
