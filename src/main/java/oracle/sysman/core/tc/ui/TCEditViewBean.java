package oracle.sysman.core.tc.ui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean class to support view part of the template collection edit page.
 */
public class TCEditViewBean
{
    
    // tabs RichPanel component of page
    private RichPanelTabbed tabs;
    
    /**
     * Keyed by template entity type, the same int that selectTemplateType stores in the model;
     * getContentsTable looks the active tab's table up here, so a type with no entry yields a null
     * table.
     */
    private Map< Integer, RichTable > contentsTableMap = new HashMap< Integer, RichTable >();

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    
    ResourceBundle tcMsg = ProxyUtil.
                                    getBundle(CoreTcUiMsg.class.getName(),
                                              locale);
    // logger
    private static final Category s_log =
            Category.getInstance("TCEditViewBean");
    
    /**
     * Returns a list of all template types that can be included in a collection
     *
     * @return Template List
     */
    public List< TemplateType > getTemplateTypes()
    {
        return TCIntgManager.getAllTemplateTypes();
    }
    
    /**
     * Gets the underlying TCEditBean instance for the page flow
     *
     * @return TCEditBean
     */
    private TCEditBean getModel()
    {
        // This EL name must match the page flow scope bean definition; if it does not resolve,
        // every handler in this class gets a null model.
        String modelId = "pageFlowScope.core_tc_tcEdit_bean";

        TCEditBean model =
            (TCEditBean)AdfUtil.resolveVariable(modelId);
        return model;
    }
    
    /**
     * Handles tab switch event by the user
     *
     * @param event Disclosure Event 
     */
    public void selectTemplateType(DisclosureEvent event)
    {
        // Stays -1 when the id suffix is not numeric; in that case the model is not updated and
        // the previous type remains active.
        int editEntityType = -1;

          // Retrieving DisclosureEvent Item
        RichShowDetailItem detailItem =
            (RichShowDetailItem)event.getComponent();

          // Managed Bean instance
        TCEditBean model = getModel();

          // If the RichShowDetailItem is disclosed
        if (detailItem.isDisclosed())
        {
              // Removing the three-character prefix from the component id
            String strId = detailItem.getId().substring(3);

            // The id must be a three-character prefix followed by the type number, for example
            // "tab5" gives 5. An id shorter than three characters throws
            // StringIndexOutOfBoundsException before this try block, and that exception is not
            // caught.
            try
            {
                  // Parsing integer value from String
                editEntityType = Integer.parseInt(strId);

                  // Setting selected Entity Type in TCEditBean                
                model.setEditEntityType(editEntityType);
                
                // The library page map is taken from the type registry for the newly selected
                // type, so it always matches the type just set on the model.
                Map editEntityTypeLibraryPage = TCIntgManager.getTemplateType(editEntityType).getLibraryPageURL();
                model.setEditEntityTypeLibraryPage(editEntityTypeLibraryPage);
            }
            catch (NumberFormatException ex)
            {
                // Only the parse failure is caught and logged; the tab switch then continues with
                // the old entity type in the model.
                s_log.error("Error in TCEditBean.selectTemplateType: while getting numeric ID of showDetailItem:",
                            ex);
            }
            // clear existing row selection so the remove button state is retained properly.
            clearSelection(getContentsTable());
        }
    }
    
    /**
     * Removes the template entities selected in the contents table of the currently active 
     * show detail item.
     *
     * @param e ActionEvent
     */
    public void removeTEOp(ActionEvent e)
    {
        TCEditBean model = getModel();

        List< TemplateEntity > includedTEs =
            model.getCurrentTypeIncludedEntities();

        // Row keys are treated as Integer list positions in the included entities of the current
        // type, so this relies on the table's row keys being indexes into that list.
        RowKeySet rows = getContentsTable().getSelectedRowKeys();

        // The array is sized from the selection, so an empty selection removes nothing.
        int[] listIndexes = new int[rows.size()];

        // Retrieving set of integer Indexes
        int indexesCount = 0;

        for (Object rowKey : rows)
            listIndexes[indexesCount++] = (Integer)rowKey;

        // Sorting the indexes of selected elements
        Arrays.sort(listIndexes);

        // Removing from the highest index downwards keeps the lower indexes valid. With selection
        // {1, 3}, removing 1 first would shift the old index 3 to 2, and the wrong entity would be
        // removed.
        for (int i = listIndexes.length - 1; i >= 0; --i)
            includedTEs.remove(listIndexes[i]);

        // Repainting the whole tab panel refreshes both the table contents and the remove button
        // state.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTabs());
        // clear already selected rows in the table so that remove button can be disabled properly
        clearSelection(getContentsTable());
    }

    /**
     * Row selection listener; no processing is required
     *
     * @param event SelectionEvent
     */
    public void processRowSelection(SelectionEvent event)
    {
    }
    
    /**
     * Return handler for AddTE Targets Selector
     *
     * @param event  Return Event
     */
    public void returnFromAddTESelector(ReturnEvent event)
    {
        
        // After the selector returns, the tabs are repainted so that entities added elsewhere show
        // up, and any stale selection is dropped.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTabs());
        clearSelection(getContentsTable());
    }
    
    /**
     * Handle Return from regions
     */
    private void handleReturnFromRegion()
    {
        // getReturnContext() must hold a "paramsMap" entry; its value is handed unchanged to the
        // caller page.
        TCEditBean model = getModel();
        // Passing parameters to caller page using InterPageMessageBean
        InterPageMessageBean.getCurrentInstance().
              setParams((Map)model.getReturnContext().get("paramsMap"));
    }
    
    /**
     * Saves the template collection after the user confirmed the SaveTC operation
     *
     * @param e ActionEvent
     */
    public void saveTCConfirmed(ActionEvent e)
    {
        TCEditBean model = getModel();
        boolean successfullySaved = model.save();
        if (successfullySaved)
        {
            // A return action of "calculateTemplatesLibraryOutCome", set by
            // saveAndNavigateToTemplatesLibrary, sends the user to the library page instead of
            // back to the parent region.
            if (model.getReturnAction().equals("calculateTemplatesLibraryOutCome"))
            {
                model.calculateTemplatesLibraryOutCome();
            }
            else
            {
                model.setReturnAction("returnToParent");
                handleReturnFromRegion();
            }
        }
        else
            model.setReturnAction("failed");
    }
    
    /**
     * Cancels the save Template collection operation and closes the popup
     *
     * @param e ActionEvent
     */
    public void cancelSaveTC(ActionEvent e)
    {
        TCEditBean model = getModel();
        model.setReturnAction("cancelled");
    }
    
    /**
     * Initiates the SaveTC operation by first showing a confirmation popup showing details
     * about number of targets affected.
     *
     * @param e ActionEvent
     */
    public void saveTC(ActionEvent e)
    { 
        TCEditBean model = getModel();
        int detailAction = model.getDetailAction();
        String outcome = "";
        
        // A detail action of 1 skips the affected-targets check and the confirmation popup, and
        // saves at once.
        if(detailAction == 1)
        {
            saveTCConfirmed(null);
        }
        else
        {
            boolean targetsAffected = model.calculatePendingTargets();
            //If affected targets are there show the confirmation popup
            if (targetsAffected)
            {
                // Until the user confirms, the action is marked "failed" so that navigation stays
                // on the page while the popup is open. A pending library navigation is kept so
                // that saveTCConfirmed can still carry it out.
                if(!model.getReturnAction().equals("calculateTemplatesLibraryOutCome"))
                    model.setReturnAction("failed");
                FacesContext context = FacesContext.getCurrentInstance();
                    ExtendedRenderKitService service =
                        (ExtendedRenderKitService)Service.getRenderKitService(context,
                                                                ExtendedRenderKitService.class);
                    // The client-side showPopup() must exist on the page; the actual save happens
                    // later through saveTCConfirmed.
                    service.addScript(context, "showPopup();");
            }
            else{
                saveTCConfirmed(null);
            }    
        }        
    }
    
     /**
     * Returns to parent template collection creation region
     * 
     * @param e ActionEvent
     */
    public void exitFromRegion(ActionEvent e) 
    {
        TCEditBean model = getModel();
        model.setReturnAction("returnToParent");
        handleReturnFromRegion();
    }
    
    /**
     * Saves the template collection and then navigates to the templates library
     * 
     * @param e ActionEvent
     */
    public void saveAndNavigateToTemplatesLibrary(ActionEvent e)
    {
        TCEditBean model = getModel();
        model.setReturnAction("calculateTemplatesLibraryOutCome");        
        saveTC(null);        
    }
    
    /**
     * Reverts the template collection and then navigates to the templates library
     * 
     * @param e ActionEvent
     */
    public void revertAndNavigateToTemplatesLibrary(ActionEvent e)
    {
        TCEditBean model = getModel();
        // The revert must come first so that the library outcome is computed from the reverted
        // state.
        model.revertOp();
        model.calculateTemplatesLibraryOutCome();
    }

    /**
     * Returns the disabled state of the remove button depending
     * on whether any rows have been selected
     *
     * @return True if no rows are selected
     */
    public boolean isRemoveButtonDisabled()
    {
        TCEditBean model = getModel();

        RichTable table = getContentsTable();
        boolean result = true;


        // The button is enabled only for detail action 1 or 2, a privileged user, and at least one
        // selected row; every other case leaves it disabled.
        if ((model.getDetailAction() == 2 || model.getDetailAction() == 1) &&
            (model.isPrivilegedUser()))
        {
            if (table != null && table.getSelectedRowKeys() != null &&
                table.getSelectedRowKeys().size() > 0)
            {
                result = false;
            }
        }
        
        return result;
    
    }
    /**
     * Helper method used to clear the table of its row selection
     *
     * @param table RichTable to clear
     */
    private void clearSelection(RichTable table)
    {
        if (table != null)
        {
            RowKeySet keySet = table.getSelectedRowKeys();
            if(keySet != null)
                keySet.clear();
        }
    }
    
    /**
     * Sets the tabs RichPanel in the model for common access
     *
     * @param tabs RichPanelTabbed
     */
    public void setTabs(RichPanelTabbed tabs)
    {
        this.tabs = tabs;
    }

    /**
     * Returns the tabs RichPanel component
     *
     * @return RichPanelTabbed
     */
    public RichPanelTabbed getTabs()
    {
        return this.tabs;
    }
    
    /**
     * Returns the table of the currently active show detail item in the view.
     *
     * @return Contents table
     */
    public RichTable getContentsTable()
    {
        TCEditBean model = getModel();
        
        int editEntityType = model.getEditEntityType();
        RichTable table = null;
        
        // The map may have been replaced with null through setContentsTableMap, so it is guarded
        // here.
        if(contentsTableMap != null)
            table = contentsTableMap.get(editEntityType);
        
        return table;
    }
    
    /**
     * Sets map having template entity type as key and contents table as value
     *
     * @param contentsTableMap Map
     */
    public void setContentsTableMap(Map< Integer, RichTable > contentsTableMap)
    {
        this.contentsTableMap = contentsTableMap;
    }
    
    /**
     * Returns map having template entity type as key and contents table as value
     *
     * @return Map Map having template entity type as key and contents table as value
     */
    public Map< Integer, RichTable > getContentsTableMap()
    {
        return this.contentsTableMap;
    }
}
