package oracle.sysman.db.dbreplay.ui;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.StepType;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Dbreplay create workload option backing bean.
 *
 */
public class CreateWorkloadOptionView 
{
   /**
    * Create workload train bean.
    */
   private WorkloadTrainView trainBean;

   /**
    * Main content on option page.
    */
   private RichPanelHeader   contentPH;
   
   /**
    * Filter table tool bar
    */
   private RichToolbar filterTableToolbar;
   
   /**
    * Filter table tool bar add button.
    */
   private RichCommandToolbarButton filterTableToolbarAddButton;
   /**
    * Filter table tool bar edit button.
    */
   private RichCommandToolbarButton filterTableToolbarEditButton;
   /**
    * Filter table tool bar delete button.
    */
   private RichCommandToolbarButton filterTableToolbarDeleteButton;
   
   /**
    * Filter table.
    */
   private RichTable filterTable;

   /**
    * Handler for the next button on the create workload option page. This handler has 
    * both the page specific processing and navigation logic.
    *
    * @return null if there is a page validation error, otherwise the workload train bean action.
    */
   public String doNextButton()
   {
      // processPage reports problems only by queuing faces messages, so the error check must run
      // after it and must not be moved ahead of it.
      processPage(trainBean);
      
      // Any message in the faces context counts, including ones queued earlier in the same
      // request, not only the ones processPage added.
      if (hasErrorMessages())
      {
         // A null outcome keeps the user on the option page so the queued error dialog is shown.
         return null;
      }
      else
      {
         return trainBean.doNext();
      }
   } // end doNextButton
   
   /**
    * Contains the processing used by the next button.
    *
    * @param trainView workload train model data.
    */
   public static void processPage(WorkloadTrainView trainView)
   {
      // Inclusion filters are only required when the mode is not EXCLUDE; any other mode value,
      // including null, is treated as inclusion.
      if ( !isExclusionFilterSelected(trainView) )
      {
         // validate there are inclusion filters.
         Filters filters = trainView.getWorkloadProperties()
                                      .getInWorkloadFilterList();
         // A null filter list and an empty one are treated alike, so both raise the missing
         // inclusion filter error.
         if (filters == null || filters.getFilter().isEmpty())
         {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                  "ERR_NO_INCLUSION_FILTER");
         }
      }
      // Reset SQL Tuning Set data to false when on RAC.
      if (false == hasErrorMessages() && trainView.isRAC())
      {
         // STS capture is cleared only after validation passed, so a failed page leaves the model
         // unchanged.
         trainView.getWorkloadProperties().setEnableSTSCapture(false);
      }
   } // end processPage
   
   /**
    * Returns true if there are any messages in the message bundle.
    *
    * @return true if there are any messages in the message bundle.
    */
   private static boolean hasErrorMessages()
   {
      // This checks all queued messages of every severity, not only errors.
      return FacesContext.getCurrentInstance().getMessages().hasNext();
   } // end hasErrorMessages
   
   /**
    * Method to set the value of trainBean.
    *
    * @param trainBean CreateWorkloadTrainBean backing bean.
    */
   public void setTrainBean(WorkloadTrainView trainBean)
   {
      this.trainBean = trainBean;
   }

   /**
    * Method to get the value of trainBean.
    *
    * @return CreateWorkloadTrainBean backing bean.
    */
   public WorkloadTrainView getTrainBean()
   {
      return trainBean;
   }
   
   /**
    * Whether an exclude filter is selected.
    * 
    * @return exclude filter is selected.
    */
   public boolean isRenderExclusionPH()
   {
      // The exclusion panel header is rendered only when the filter mode equals the EXCLUDE value
      // exactly.
      return isExclusionFilterSelected(trainBean);
   } // end isRenderExclusionPH
   
   /**
    * Whether an exclude filter is selected.
    * 
    * @param trainView workload train model data.
    * 
    * @return exclude filter is selected.
    */
   private static boolean isExclusionFilterSelected(WorkloadTrainView trainView)
   {
      String filterMode = trainView.getWorkloadProperties().getFilterMode();
      // The constant is the receiver of equals, so a null filter mode yields false instead of
      // throwing.
      return FilterModeType.EXCLUDE.value().equals(filterMode);
   } // end isExclusionFilterSelected
   
   /**
    * Handler for adjusting the inclusion panel header depending upon the use case.
    * The panel header is afforded to both inclusion and exclusion, but only one
    * can be displayed at a time.
    *
    * @param valueChangeEvent value change event for filtering options. 
    * Presently not used.
    */
   public void handleFilterModeChangeEvent(ValueChangeEvent valueChangeEvent)
   {
      // The whole content panel header is re-rendered because switching modes swaps which panel is
      // shown.
      refreshContentPanelHeader();
   } // end handleFilterModeChangeEvent

   /**
    * Mutator for content panel header.
    *
    * @param contentPH contents panel header.
    */
   public void setContentPH(RichPanelHeader contentPH)
   {
      this.contentPH = contentPH;
   }

   /**
    * Accessor for content panel header.
    * 
    * @return content panel header.
    */
   public RichPanelHeader getContentPH()
   {
      return contentPH;
   }

   /**
    * Mutator for filter table tool bar.
    *
    * @param filterTableToolbar filter table tool bar.
    */
   public void setFilterTableToolbar(RichToolbar filterTableToolbar)
   {
      this.filterTableToolbar = filterTableToolbar;
   }

   /**
    * Accessor for filter table tool bar.
    *
    * @return filter table tool bar.
    */
   public RichToolbar getFilterTableToolbar()
   {
      return filterTableToolbar;
   }
   
   /**
    * Mutator for filterTableToolbar add button.
    *
    * @param filterTableToolbarAddButton filter table tool bar add button.
    */
   public void setFilterTableToolbarAddButton(RichCommandToolbarButton filterTableToolbarAddButton)
   {
      this.filterTableToolbarAddButton = filterTableToolbarAddButton;
   }

   /**
    * Accessor for the filter table tool bar add button.
    *
    * @return filter table tool bar add button.
    */
   public RichCommandToolbarButton getFilterTableToolbarAddButton()
   {
      return filterTableToolbarAddButton;
   }

   /**
    * Mutator for filterTableToolbar edit button.
    *
    * @param filterTableToolbarEditButton filter table tool bar edit button.
    */
   public void setFilterTableToolbarEditButton(RichCommandToolbarButton filterTableToolbarEditButton)
   {
      this.filterTableToolbarEditButton = filterTableToolbarEditButton;
   }

   /**
    * Accessor for the filter table tool bar edit button.
    *
    * @return filter table tool bar edit button.
    */
   public RichCommandToolbarButton getFilterTableToolbarEditButton()
   {
      return filterTableToolbarEditButton;
   }

   /**
    * Mutator for filterTableToolbar delete button.
    *
    * @param filterTableToolbarDeleteButton filter table tool bar delete button.
    */
   public void setFilterTableToolbarDeleteButton(RichCommandToolbarButton filterTableToolbarDeleteButton)
   {
      this.filterTableToolbarDeleteButton = filterTableToolbarDeleteButton;
   }

   /**
    * Accessor for the filter table tool bar delete button.
    *
    * @return filter table tool bar delete button.
    */
   public RichCommandToolbarButton getFilterTableToolbarDeleteButton()
   {
      return filterTableToolbarDeleteButton;
   }

   /**
    * Mutator for filterTable.
    *
    * @param filterTable filter table.
    */
   public void setFilterTable(RichTable filterTable)
   {
      this.filterTable = filterTable;
   }

   /**
    * Accessor for the filter table.
    *
    * @return filter table.
    */
   public RichTable getFilterTable()
   {
      return filterTable;
   }
   
   /**
    * Refreshes the filter table tool bar.
    */
   private void refreshFilterTableToolbar()
   {
      // The toolbar is re-rendered so the disabled state of its buttons is evaluated again.
      AdfUtil.addPartialTarget(getFilterTableToolbar());
   } // end refreshFilterTableToolbar
   
   /**
    * Refreshes the content panel header.
    */
   private void refreshContentPanelHeader()
   {
      AdfUtil.addPartialTarget(getContentPH());
   } // end refreshContentPanelHeader
   
   /**
    * Refreshes the filter table.
    */
   private void refreshFilterTable()
   {
      AdfUtil.addPartialTarget(getFilterTable());
   } // end refreshFilterTable
   
   /**
    * Handler for filter table buttons. This has the logic for the reusable dialogs.
    *
    * @param popupFetchEvent popup fetch events.
    */
   public void processFilterTableButtonMode(PopupFetchEvent popupFetchEvent)
   {
      FacesContext context = FacesContext.getCurrentInstance();
      // The launching button's client id decides the step type, so the toolbar buttons must stay
      // bound to this bean.
      String sourceClientId = popupFetchEvent.getLaunchSourceClientId();
      
      // If the source matches none of the three buttons, the step type and dialog state are left
      // unchanged.
      if (sourceClientId.equals(getFilterTableToolbarAddButton().getClientId(context)))
      {
         trainBean.setStepType(StepType.ADD);
         // The dialog fields are cleared first, and then the mode is taken from the page filter
         // mode, so a new filter always has the mode currently on screen.
         trainBean.getWorkloadFilter().initializeFilter();
         
         if (isExclusionFilterSelected(trainBean))
         {
            trainBean.getWorkloadFilter().setMode(FilterModeType.EXCLUDE);
         }
         else
         {
            trainBean.getWorkloadFilter().setMode(FilterModeType.INCLUDE);
         }

      } // end add step type processing
      else if (sourceClientId.equals(getFilterTableToolbarEditButton().getClientId(context)))
      {
         trainBean.setStepType(StepType.EDIT);
         
         RowKeySet selRowKeySet = trainBean.getFilterTableSelectedRowKeySet();
         // With no selection the dialog keeps whatever the workload filter already holds; the
         // buttons are normally disabled in that case.
         if (selRowKeySet.size() > 0)
         {
            int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
            // The selected row index is used directly as an index into the workload filter list,
            // so the table rows must line up with that list's order.
            FilterType  selectedFilter = trainBean.getWorkloadProperties().getWorkloadFilterList().get(row);
            trainBean.getWorkloadFilter().setMode(selectedFilter.getMode());
            trainBean.getWorkloadFilter().setName(selectedFilter.getName());
            trainBean.getWorkloadFilter().setSessionAttribute(selectedFilter.getSessionAttribute());
            trainBean.getWorkloadFilter().setValue(selectedFilter.getValue());
         }
         
      } // end edit step type processing
      else if (sourceClientId.equals(getFilterTableToolbarDeleteButton().getClientId(context)))
      {
         trainBean.setStepType(StepType.DELETE);
      } // end delete step type processing
   } // end processFilterTableButtonMode
   
   /**
    * Returns the filter popup header. The header is generated from the step type.
    *
    * @return filter popup header.
    */
   public String getFilterPopupHeader()
   {
      // The delete step and any other step have no header, so null is returned for them.
      switch(trainBean.getStepType())
      {
      case ADD:
         return DbreplayUiUtil.getString("CW_ADD_ENRTY");
      case EDIT:
         return DbreplayUiUtil.getString("CW_EDIT_ENRTY");
      default:
         return null;
      } // end step type switch
   } // end getFilterPopupHeader
   
   /**
    * Process the dialog OK button based upon the step type.
    *
    * @param dialogEvent dialog event.
    */
   public void processDialogOkButton(DialogEvent dialogEvent)
   {
      // create the filter type using the data from the workload filter.
      FilterType newFilter = new FilterType();
      // A new FilterType is built instead of reusing the workload filter, because that object is
      // cleared below and reused for the next dialog.
      newFilter.setMode(trainBean.getWorkloadFilter().getMode());
      newFilter.setName(trainBean.getWorkloadFilter().getName());
      newFilter.setSessionAttribute(trainBean.getWorkloadFilter().getSessionAttribute());
      newFilter.setValue(trainBean.getWorkloadFilter().getValue());
      
      // Only ADD and EDIT change the list; for the delete step the OK button adds nothing and only
      // resets the dialog.
      switch(trainBean.getStepType())
      {
      case ADD:
      {
         trainBean.getWorkloadProperties().getWorkloadFilterList().add(newFilter);
         break;
      } // end add step type processing
      case EDIT:
      {
         RowKeySet selRowKeySet = trainBean.getFilterTableSelectedRowKeySet();
         int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
         // EDIT replaces the row in place at the selected index, so the filter keeps its position
         // in the list.
         trainBean.getWorkloadProperties().getWorkloadFilterList().set(row, newFilter);
         break;
      } // end edit step type processing
      } // end step type switch
      
      // Initialize the filter for the next filter.
      trainBean.getWorkloadFilter().initializeFilter();
      
      // Refresh the content panel.
      AdfUtil.addPartialTarget(getContentPH());
   } // end processDialogOkButton
   
   /**
    * Determines whether the filter table tool bar buttons are disabled. Filter table tool
    * bar buttons are disabled whenever the filter table is empty or no row is selected.
    *
    * @return whether the filter table tool bar buttons are disabled.
    */
   public boolean isFilterTableToolbarButtonDisabled()
   {
      boolean disabled = false;
      RowKeySet selRowKeySet = trainBean.getFilterTableSelectedRowKeySet();
      // The buttons are disabled when the list is empty or nothing is selected; both tests use <=
      // 0 only as a guard.
      if (trainBean.getWorkloadProperties().getWorkloadFilterList().size() <= 0 ||
          selRowKeySet.size() <= 0)
      {
         disabled = true;
      }
      return disabled;
   } // end isFilterTableToolbarButtonDisabled
   
   /**
    * Handler for the delete dialog. This will remove the selected filter.
    *
    * @param dialogEvent dialog event. Not currently used.
    */
   public void handleDeleteFilterPopup(DialogEvent dialogEvent)
   {
      RowKeySet selRowKeySet = trainBean.getFilterTableSelectedRowKeySet();
      // The selection is read before the list changes, because clearing it afterwards would lose
      // the row index.
      int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);

      // Remove the selected filter.
      trainBean.getWorkloadProperties().getWorkloadFilterList().remove(row);

      // reset the selection.
      selRowKeySet.clear();
      // Both the table and the toolbar are refreshed, since the cleared selection must disable the
      // edit and delete buttons.
      refreshFilterTable();
      refreshFilterTableToolbar();
   } // end handleDeleteFilterPopup
   
   /**
    * Handles filter table selection events by updating the filter table toolbar.
    *
    * @param selectionEvent selection event. Not currently used.
    */
   public void handleFilterTableSelection(SelectionEvent selectionEvent)
   {
      // Refreshing the toolbar re-evaluates isFilterTableToolbarButtonDisabled for the new
      // selection.
      refreshFilterTableToolbar();
   } // end handleFilterTableSelection
}
