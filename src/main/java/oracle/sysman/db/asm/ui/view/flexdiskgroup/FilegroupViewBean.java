/*
 * Backs a filegroup page: switching between view and edit modes, reverting, saving through the
 * superclass handleOK, editing a list of availability specifications, and validating before save.
 * Its state lives in two view-scope objects fetched by EL on every call: the FilegroupModel, which
 * carries a separate editable model that validate compares it against, and the
 * FilegroupsPageModel, which holds the resource bundle, the spec being edited and a rendering
 * flag. Template selection takes two steps: handleLaunchTemplatePopup records which spec row
 * opened the popup, and handleTemplateSelection then writes the chosen template's values into that
 * spec. Creating a new filegroup hands off to the quota group flow by storing the model in session
 * scope.
 */
package oracle.sysman.db.asm.ui.view.flexdiskgroup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelDashboard;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.jbo.Key;
import oracle.sysman.db.asm.model.flexdiskgroup.AvailabilitySpecification;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.ui.Util;
import oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup.FilegroupsPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class FilegroupViewBean extends FlexDiskgroupConfigBaseViewBean {
    
    private RichTable availSpecsTable;
    
    private RichPanelDashboard fgDashboard;
    private RichPanelBox generalSection;    
    private RichPanelHeader fgPanelHeader;
    private RichSelectOneChoice clientTypeSelectOneChoice;
    private RichPanelGroupLayout availSpecPanelGroup;
    
    public FilegroupViewBean() {
        super();
    }
    
    public void setGeneralSection(RichPanelBox generalSection) {
        this.generalSection = generalSection;
    }

    public RichPanelBox getGeneralSection() {
        return generalSection;
    }

    public void setFgDashboard(RichPanelDashboard fgDashboard) {
        this.fgDashboard = fgDashboard;
    }

    public RichPanelDashboard getFgDashboard() {
        return fgDashboard;
    }

    public void setClientTypeSelectOneChoice(RichSelectOneChoice clientTypeSelectOneChoice) {
        this.clientTypeSelectOneChoice = clientTypeSelectOneChoice;
    }

    public RichSelectOneChoice getClientTypeSelectOneChoice() {
        return clientTypeSelectOneChoice;
    }

    public void setAvailSpecPanelGroup(RichPanelGroupLayout availSpecPanelGroup) {
        this.availSpecPanelGroup = availSpecPanelGroup;
    }

    public RichPanelGroupLayout getAvailSpecPanelGroup() {
        return availSpecPanelGroup;
    }
    
    public FilegroupModel getModel() {
        // Evaluated on every call, so it returns whatever object view scope currently holds, which
        // may be null.
        return (FilegroupModel)AdfUtil.evaluateExpression("#{viewScope.db_asm_filegroup_model}", FilegroupModel.class);
    }
    
    public FilegroupsPageModel getPageModel() {
        return (FilegroupsPageModel)AdfUtil.evaluateExpression("#{viewScope.db_asm_filegroup_pagemodel}", FilegroupsPageModel.class);
    }

    public String getCreateSuccessMessage() {
        return getPageModel().getUiBundle().getString("FG_CREATED_SUC");
    }

    public String getEditSuccessMessage() {
        return getPageModel().getUiBundle().getString("FG_MODIFIED_SUC");
    }

    public String getSuccessAction() {
        return null;
    }
    
    public void handleEdit(ActionEvent actionEvent) {
        String id = actionEvent.getComponent().getId();  
        FilegroupModel model = getModel();
        // The ids are those of the buttons. "b1" switches to EDIT. "b2" returns to VIEW and
        // replaces the editable model with a fresh clone, dropping whatever it held. Any other id
        // changes no mode, but the two components are still refreshed.
        if("b1".equals(id)) {            
            model.setMode("EDIT");              
        } else if("b2".equals(id)) {
            model.setMode("VIEW");
            model.setEditableModel(model.clone());      
        }       
        getFacesContext().addPartialTarget(fgDashboard);
        getFacesContext().addPartialTarget(fgPanelHeader);
    }
    
    public void handleRevert(ActionEvent actionEvent) {
        FilegroupModel model = getModel();       
        // The add and remove handlers edit the model's own spec list, so revert copies the
        // editable model's list back over it. Cloning comes last, so the new editable model is
        // made from the already restored state.
        model.setAvailabilitySpecifications(model.getEditableModel().getAvailabilitySpecifications());
        model.setAvailabilitySpecificationsModified(false);
        model.setEditableModel(getModel().clone()); 
        
        getFacesContext().addPartialTarget(fgDashboard);
        getFacesContext().addPartialTarget(fgPanelHeader);
    }
    
    public void handleOK(ActionEvent event) {        
        try
        {
            // An exception from the superclass save is caught and ignored, so the steps below
            // always run and the config page switches to VIEW for this filegroup.
            super.handleOK(event);
        }
        catch (Exception e)
        {
            
        }
        FilegroupModel model = getModel();
        // The object type, name and number tell the config page model which filegroup to show in
        // VIEW mode.
        getFlexConfigPageModel().setObjectType("Filegroup");        
        getFlexConfigPageModel().setCurrentFgName(model.getName());
        getFlexConfigPageModel().setCurrentFgNumber(model.getNumber());
        getFlexConfigPageModel().setMode("VIEW");
        getFacesContext().addPartialTarget(fgDashboard);
    } 
    
    public void handleAddAvailabilitySpec(ActionEvent actionEvent) {
        // Inserting at index 0 shifts the index of every existing row by one. This matters because
        // handleLaunchTemplatePopup maps rows to the list by position.
        getModel().getAvailabilitySpecifications().add(0, new AvailabilitySpecification());
    }
    
    public void handleRemoveAvailabilitySpec(ActionEvent actionEvent) {  
        // Requires availSpecsTable to be bound. For each selected key the row is made current, and
        // its spec is removed from the model's list with List.remove(Object), which drops the
        // first equal element.
        RowKeySet rowKeySet = availSpecsTable.getSelectedRowKeys();
        if (rowKeySet != null) {
            for (Iterator it = rowKeySet.iterator(); it.hasNext();) {
                Object rowKey = it.next();
                if (rowKey != null) {
                  availSpecsTable.setRowKey(rowKey);
                  AvailabilitySpecification as = (AvailabilitySpecification) availSpecsTable.getRowData();
                  if (as == null) {
                    continue;
                  }                  
                  getModel().getAvailabilitySpecifications().remove(as);
                }
            }
        }
    }    
    
    public void handleTemplateSelection(ReturnPopupEvent returnPopupEvent) {
        // Only the first key in the returned set is used, so the set must hold at least one. Each
        // key is a List whose first element is a Key. Its attribute values are read by position: 0
        // template name, 1 striping, 2 redundancy, 3 mirror split copies.
        RowKeySet returnedValue = (RowKeySet)returnPopupEvent.getReturnValue();
        FilegroupModel model = getModel();        
        FilegroupsPageModel pageModel = getPageModel();
        if(returnedValue != null) {
            List tableRowKey = (List)returnedValue.iterator().next(); 
            if(tableRowKey != null) {
                Key key = (Key)tableRowKey.get(0);
                if(key != null && pageModel.getCurrentAvailabilitySpec() != null) {
                   pageModel.getCurrentAvailabilitySpec().setTemplate((String)key.getAttributeValues()[0]); //set the Name String as the disp field
                   pageModel.getCurrentAvailabilitySpec().setStriping((String)key.getAttributeValues()[1]); //set Striping string too for readonly field
                   pageModel.getCurrentAvailabilitySpec().setRedundancy((String)key.getAttributeValues()[2]);  
                   pageModel.getCurrentAvailabilitySpec().setMirrorSplitCopies((String)key.getAttributeValues()[3]);
                   
                   // Flagging both the spec and the model means validate's unchanged check no
                   // longer fails on an edit made only through a template change.
                   pageModel.getCurrentAvailabilitySpec().setModified(true);
                   model.setAvailabilitySpecificationsModified(true);
                } 
            }
        }
    }
    
    public void handleLaunchTemplatePopup(LaunchPopupEvent launchPopupEvent) {
        RichInputListOfValues id = (RichInputListOfValues)launchPopupEvent.getSource();     
        String clientId = id.getClientId();        
        // the row index is the fifth segment of the component's client id
        int rowNum = Integer.parseInt(clientId.split(":")[4]);
        // For a client id such as "a:b:c:d:2:lov", the split gives six segments, so index 4 yields
        // "2" and the spec at position 2 of the model's list becomes current. A non-numeric
        // segment throws NumberFormatException, and an index past the end throws
        // IndexOutOfBoundsException.
        getPageModel().setCurrentAvailabilitySpec(getModel().getAvailabilitySpecifications().get(rowNum));
    }

    public void setAvailSpecsTable(RichTable availSpecsTable) {
        this.availSpecsTable = availSpecsTable;
    }

    public RichTable getAvailSpecsTable() {
        return availSpecsTable;
    }
    
    /**
     * The else-if chain reports only the first failing check. In EDIT mode, the first check fails
     * with UNCHANGED when every Util.validateIfModified comparison returns false and the spec list
     * is not flagged modified. The second fails when the editable model's rebalance power is
     * empty. The third fails when that value passes neither the positive-decimal nor the
     * positive-integer check, and it uses the quota-limit message keys. VIEW mode always fails as
     * unchanged, and any other mode passes.
     */
    protected boolean validate() {
        FilegroupModel model = getModel();
        FilegroupsPageModel pageModel = getPageModel();
        ResourceBundle rb = pageModel.getUiBundle();
        boolean isValid = true;                
        String error = rb.getString("ERROR");
        if("EDIT".equals(model.getMode())) {
            if(!Util.validateIfModified(model.getRebalancePower(), model.getEditableModel().getRebalancePower()) && 
               !Util.validateIfModified(model.getUser(), model.getEditableModel().getUser()) &&
               !Util.validateIfModified(model.getPriority(), model.getEditableModel().getPriority()) &&            
               !Util.validateIfModified(model.getStriping(), model.getEditableModel().getStriping()) &&
               !Util.validateIfModified(model.getRedundancy(), model.getEditableModel().getRedundancy()) &&
               !Util.validateIfModified(model.getUser(), model.getEditableModel().getUser()) &&
               !Util.validateIfModified(model.getUserGroup(), model.getEditableModel().getUserGroup()) &&
               !model.isAvailabilitySpecificationsModified()) {                
                addErrorMessage(null, error, rb.getString("UNCHANGED"));
                isValid = false;               
            } else if(!Util.validateIfNotEmpty(model.getEditableModel().getRebalancePower())) {
                addErrorMessage(null, error, rb.getString("QUOTA_LIMIT_EMPTY"));
                isValid = false;
            } else if(!Util.validateIfPositiveDecimal(model.getEditableModel().getRebalancePower()) && 
                                   !Util.validateIfPositiveInteger(model.getEditableModel().getRebalancePower())) {
                addErrorMessage(null, error, rb.getString("QUOTA_LIMIT_NOT_A_NUMBER"));
                isValid = false;
            }                                                                       
        } else if("VIEW".equals(model.getMode())) {            
            addErrorMessage(null, error, rb.getString("UNCHANGED"));
            isValid = false;
        }                
        return isValid;
    }
    
    public void handleCreateNewFG(ActionEvent event) {        
        FilegroupModel model = getModel();
        // The model is stored in session under target name + target type + "newFG". For example,
        // target name "A" and type "B" give the key "ABnewFG", and a null name is concatenated as
        // "null". The quota group name is set to "<NEW>" first, so the stored model carries that
        // marker.
        model.setQuotaGroupName("<NEW>");
        ADFContext adfCtx = ADFContext.getCurrent();
        Map sessionMap = adfCtx.getSessionScope();
        String tn = model.getTargetName();
        String tt = model.getTargetType();        
        String key = tn + tt + "newFG";
        sessionMap.put(key, model);        
        getFlexConfigPageModel().setObjectType("Quotagroup");
        getFlexConfigPageModel().initializeQuotagroupsFlow(false);
    }
    
    public void handleCancelCreateFG(ActionEvent actionEvent) {
        // Returns to the quota group flow without storing anything in session.
        getFlexConfigPageModel().setObjectType("Quotagroup");
        getFlexConfigPageModel().initializeQuotagroupsFlow(false);
    }

    public void setFgPanelHeader(RichPanelHeader fgPanelHeader) {
        this.fgPanelHeader = fgPanelHeader;
    }

    public RichPanelHeader getFgPanelHeader() {
        return fgPanelHeader;
    }

    public void availabilitySpecChangeListener(AttributeChangeEvent attributeChangeEvent) {
        // Any attribute change inside the spec table marks the list modified, so validate treats
        // the filegroup as changed.
        getModel().setAvailabilitySpecificationsModified(true);
    }

    public void clientTypeValueChangeListener(ValueChangeEvent valueChangeEvent) {
        // The rendering flag changes only in create mode. It reads the component's local value
        // rather than the event's new value. "VOLUME" turns the flag off, and any other value,
        // including null or an unbound component, turns it on. The panel group is refreshed in
        // every mode.
        if(getModel().isCreateMode()) {            
            String clientTypeChoice = (clientTypeSelectOneChoice != null) ? (String)clientTypeSelectOneChoice.getLocalValue() : null;
            if(clientTypeChoice != null && "VOLUME".equals(clientTypeChoice)) {
                getPageModel().setClientTypeBasedASRendering(false);    
            } else {
                getPageModel().setClientTypeBasedASRendering(true);
            }          
        }              
        AdfFacesContext.getCurrentInstance().addPartialTarget(availSpecPanelGroup);
    }
}
