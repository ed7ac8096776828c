/*
 * Backs the quota group detail page. It reads the quota group model and page model from view
 * scope, edits the model's file group list from the filegroups table and from a returned
 * selection, switches quota limit editing on and off, and checks the model before the inherited OK
 * handler saves it. Creating a file group copies this quota group's name and number into the
 * shared flex config page model and starts the file group flow. After a successful OK, that shared
 * page model shows this quota group in VIEW mode and the right pane is redrawn.
 */
package oracle.sysman.db.asm.ui.view.flexdiskgroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelDashboard;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;
import oracle.sysman.db.asm.ui.Util;
import oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup.QuotagroupPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for Quotagroup pages.
 * 
 */
public class QuotagroupViewBean extends FlexDiskgroupConfigBaseViewBean
{

  /**
   * Table bound from the page listing the model's file groups; handleRemoveFilegroup reads its
   * selected rows.
   */
  private RichTable filegroupsTable;
  private RichPanelFormLayout generalSection;
  private RichPanelDashboard qgDashboard;
  private RichPanelStretchLayout rightPane;

  public void setRightPane(RichPanelStretchLayout rightPane)
  {
    this.rightPane = rightPane;
  }

  public RichPanelStretchLayout getRightPane()
  {
    return rightPane;
  }

  public void setQgDashboard(RichPanelDashboard qgDashboard)
  {
    this.qgDashboard = qgDashboard;
  }

  public RichPanelDashboard getQgDashboard()
  {
    return qgDashboard;
  }

  public void setGeneralSection(RichPanelFormLayout generalSection)
  {
    this.generalSection = generalSection;
  }

  public RichPanelFormLayout getGeneralSection()
  {
    return generalSection;
  }

  /**
   * Returns instance of flex diskgroup quotagroup model
   */
  @Override
  public QuotagroupModel getModel()
  {
    // The model and page model are looked up in view scope on each call rather than kept in a
    // field, so each call returns the instance that view scope holds at that moment.
    return (QuotagroupModel) AdfUtil.evaluateExpression("#{viewScope.db_asm_quotagroup_model}",
        QuotagroupModel.class);
  }

  /**
   * Returns instance of flex diskgroup quotagroup page model.
   */
  @Override
  public QuotagroupPageModel getPageModel()
  {
    return (QuotagroupPageModel) AdfUtil.evaluateExpression(
        "#{viewScope.db_asm_quotagroup_pagemodel}", QuotagroupPageModel.class);
  }

  public void handleCreateFilegroup(ActionEvent actionEvent)
  {
    QuotagroupModel model = getModel();
    // The shared page model learns which quota group owns the new file group, and the file group
    // name and number are blanked so the flow starts with no file group chosen.
    getFlexConfigPageModel().setCurrentQgName(model.getName());
    getFlexConfigPageModel().setCurrentQgNumber(model.getNumber());

    getFlexConfigPageModel().setObjectType("Filegroup");
    getFlexConfigPageModel().setCurrentFgName("");
    getFlexConfigPageModel().setCurrentFgNumber("");

    // Only VIEW is changed to EDIT; any other mode stays as it is.
    if ("VIEW".equals(getFlexConfigPageModel().getMode()))
      getFlexConfigPageModel().setMode("EDIT");

    // The flow starts only after the quota group and blanked file group fields are set, and it
    // runs in mode CREATEFG.
    getFlexConfigPageModel().initializeFilegroupsFlow("CREATEFG");

  }

  public void handleFilegroupSelection(ReturnEvent returnEvent)
  {
    @SuppressWarnings("unchecked") List<FilegroupModel> selectedFilegroups = (List<FilegroupModel>) returnEvent
        .getReturnValue();

    // The list is created on first use so addAll has a target; a null return value adds nothing,
    // and groups already in the list are added again.
    if (getModel().getFileGroups() == null)
      getModel().setFileGroups(new ArrayList<FilegroupModel>());

    if (selectedFilegroups != null)
      getModel().getFileGroups().addAll(selectedFilegroups);
  }

  /**
   * This method is called to remove the selected rows from the user interface.
   * 
   * @param actionEvent
   */
  @SuppressWarnings("unchecked")
  public void handleRemoveFilegroup(ActionEvent actionEvent)
  {
    RowKeySet rowKeySet = filegroupsTable.getSelectedRowKeys();
    if (rowKeySet != null)
    {
      for (Iterator it = rowKeySet.iterator(); it.hasNext();)
      {
        Object rowKey = it.next();
        if (rowKey != null)
        {
          // Moving the table's current row to the key makes getRowData return that row's file
          // group, which is then removed from the model's list by equality.
          filegroupsTable.setRowKey(rowKey);
          FilegroupModel fg = (FilegroupModel) filegroupsTable.getRowData();
          if (fg == null)
            continue;
          getModel().getFileGroups().remove(fg);
          // Setting EDIT on each removal makes validate apply the edit-mode change checks.
          getModel().setMode("EDIT");
        }
      }
    }
  }

  public void setFilegroupsTable(RichTable filegroupsTable)
  {
    this.filegroupsTable = filegroupsTable;
  }

  public RichTable getFilegroupsTable()
  {
    return filegroupsTable;
  }

  @Override
  public String getCreateSuccessMessage()
  {
    return getPageModel().getUiBundle().getString("QG_CREATE_SUCCESS");
  }

  @Override
  public String getEditSuccessMessage()
  {
    return getPageModel().getUiBundle().getString("QG_MODIFY_SUCCESS");
  }

  @Override
  public String getSuccessAction()
  {
    return "onSuccess";
  }

  /**
   * Switches the quota limit between view and edit, depending on the component that fired the event.
   * 
   * @param actionEvent
   */
  public void updateQuotaLimit(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    // Id b1 ends editing and resets the typed limit to the stored quota limit, which discards the
    // edit; i2 enables editing in the model, the shared page model and this page model.
    if ("b1".equals(id))
    {
      getPageModel().setEnableEditQuotaLimit(false);
      getModel().setMode("VIEW");
      getModel().setUpdatedQuotaLimit(getModel().getQuotaLimitGb());
    }
    else if ("i2".equals(id))
    {  
      getModel().setMode("EDIT");
      getFlexConfigPageModel().setMode("EDIT");
      getPageModel().setEnableEditQuotaLimit(true);
    } 
    // The general section is redrawn for either id, and also for any other id, which changes
    // nothing else.
    getFacesContext().addPartialTarget(generalSection);
  }

  /**
   * Handles the click event when user performs an action on submit buttons (OK/Show Command)
   * 
   * @param event
   */
  @Override
  public void handleOK(ActionEvent event)
  {
    try
    {
      // The base handler reports its own failures; after one the page stays in its current mode.
      super.handleOK(event);
    }
    catch (Exception e)
    {
      return;
    }

    QuotagroupModel model = getModel();
    getFlexConfigPageModel().setObjectType("Quotagroup");
    getFlexConfigPageModel().setCurrentQgName(model.getName());
    getFlexConfigPageModel().setCurrentQgNumber(model.getNumber());
    // After a save, the shared page model points at this quota group in VIEW mode and the quota
    // limit field turns read-only.
    getFlexConfigPageModel().setMode("VIEW");
    getPageModel().setEnableEditQuotaLimit(false);
    getFacesContext().addPartialTarget(rightPane);
  }

  /**
   * This method is called to validate the quotagroup model.
   */
  @Override
  protected boolean validate()
  {
    QuotagroupModel model = getModel();
    QuotagroupPageModel pageModel = getPageModel();
    ResourceBundle rb = pageModel.getUiBundle();
    boolean isValid = true;
    String error = rb.getString("ERROR");

    // In CREATE mode the limit must be non-empty and a positive decimal; emptiness is checked
    // first, so at most one message is added.
    if ("CREATE".equals(model.getMode()))
    {
      if (!Util.validateIfNotEmpty(model.getQuotaLimitGb()))
      {
        addErrorMessage(null, error, rb.getString("QUOTA_LIMIT_EMPTY"));
        isValid = false;
      }
      else if (!Util.validateIfPositiveDecimal(model.getQuotaLimitGb()))
      {
        addErrorMessage(null, error, rb.getString("QUOTA_LIMIT_NOT_A_NUMBER"));
        isValid = false;
      }
    }
    else if ("EDIT".equals(model.getMode())
        || "VIEW".equals(model.getMode())
        || "CREATEFG".equals(model.getMode()))
    {
      if (pageModel.isEnableEditQuotaLimit())
      {
        // Changes are detected by comparing list sizes and contents.
        if (model.getQuotaLimitGb().equals(model.getUpdatedQuotaLimit())
            && model.getFileGroups().size() == model.getOriginalFileGroups().size()
            && model.getFileGroups().containsAll(model.getOriginalFileGroups()))
        {
          addErrorMessage(null, error, rb.getString("UNCHANGED"));
          isValid = false;
        }
        else if (!Util.validateIfNotEmpty(model.getUpdatedQuotaLimit()))
        {
          addErrorMessage(null, error, rb.getString("QUOTA_LIMIT_EMPTY"));
          isValid = false;
        }
        else if (!Util.validateIfPositiveDecimal(model.getUpdatedQuotaLimit()))
        {
          addErrorMessage(null, error, rb.getString("QUOTA_LIMIT_NOT_A_NUMBER"));
          isValid = false;
        }
      }
      else
      {
        // With limit editing off, only the file group list is compared, so a same-size list
        // holding every original group is rejected as unchanged.
        if (model.getFileGroups().size() == model.getOriginalFileGroups().size()
            && model.getFileGroups().containsAll(model.getOriginalFileGroups()))
        {
          addErrorMessage(null, error, rb.getString("UNCHANGED"));
          isValid = false;
        }

      }
    }
    // A mode outside CREATE, EDIT, VIEW and CREATEFG passes without any check.
    return isValid;
  }
}
