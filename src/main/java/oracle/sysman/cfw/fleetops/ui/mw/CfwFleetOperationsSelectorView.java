package oracle.sysman.cfw.fleetops.ui.mw;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Class that provides the logic between CfwFleetOperationsSelectorModel and view page fragment
 */
public class CfwFleetOperationsSelectorView {
    private final static Logger logger = Logger.getLogger(CfwFleetOperationsSelectorView.class);
    private FleetOperationType m_selectedFleetopType;
    private String m_selectedServiceType;
    private ComponentReference<RichTable> serviceTable;
    
    /**
     * Gets the model bean from the page flow scope
     * @return
     */
    public CfwFleetOperationsSelectorModel getModelBean() {
        // The model is looked up again on every call, so the view keeps no model state of its own
        // and relies on the page flow scope variable existing.
        return (CfwFleetOperationsSelectorModel) AdfUtil.resolveVariable("pageFlowScope.fleetopTypeSelectorModel");
    }
    
    /**
     * Gets the list of all service types
     * @return
     */
    public List<ServiceType> getServiceTypes() {
        return getModelBean().getServiceTypeList();
    }
    
    /**
     * Gets the fleetop types
     * @return
     */
    public List<FleetOperationType> getFleetopTypes() {
        // Returns null until a service type is selected, or when that service type has no fleet
        // operation types.
        return getModelBean().getSelectedServiceTypeFleetopTypeList();
    }
    
    /**
     * Method called when user selects a row on service types table.
     * 
     * @param selectionEvent
     */
    public void onServiceSelection(SelectionEvent selectionEvent) {
        List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedRows != null && !selectedRows.isEmpty()) {
            ServiceType selectedNode = (ServiceType)selectedRows.get(0);
            // The model list is swapped right after this call, so the fleetop table starts with a
            // fresh selection for the new service type.
            getModelBean().setSelectedFleetopType(null);
            // The lookup is by service type name, the same key that initializeData uses in the
            // map.
            getModelBean().setSelectedServiceTypeFleetopTypeList(getModelBean().getServiceToTypeMap().get(selectedNode.getSummary().getName()));
            m_selectedServiceType = selectedNode.getSummary().getName();
        }
    }
    
    /**
     * Method that fires when user selects fleetop type in fleetop type table
     * 
     * @param selectionEvent
     */
    public void onFleetopTypeSelection(SelectionEvent selectionEvent) {
        List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedRows != null && !selectedRows.isEmpty()) {
            FleetOperationType selectedFleetopType = (FleetOperationType)selectedRows.get(0);
            // Only the first selected row is used.
            getModelBean().setSelectedFleetopType(selectedFleetopType);
        }
    }
    
    /**
     * Determines when to disable the select button in the service type and fleetop type table.
     * It will be disabled if no item was selected in the fleetop type table.
     * 
     * @return
     */
    public boolean isSelectBtnDisabled(){
    
        boolean disabled = true;
        //it will only be enabled if an item in the fleetop type table is selected.
        if(getModelBean().getSelectedFleetopType() != null){
            disabled = false;
        }
        
        return disabled;
    }
    
    /**
     * Sets the serviceTable
     */
    public void setServiceTable(RichTable serviceTable) {
        // A ComponentReference is kept rather than the component itself, so the bean never holds a
        // RichTable instance across requests.
        this.serviceTable = ComponentReference.newUIComponentReference(serviceTable);
    }
    
    /**
     * Gets the serviceTable
     */
    public RichTable getServiceTable() {
        return serviceTable == null ? null : serviceTable.getComponent();
    }
    
    /**
     * Method that clears the selected row keys of the service type table
     */
    private void clearSelectedRowKeys(){

        //get instance of the serviceTable from the page fragment
        if(getServiceTable() != null){

            RowKeySet keySet = getServiceTable().getSelectedRowKeys();
            if(keySet != null && !keySet.isEmpty()){
                keySet.clear();
            }

        }

    }
    
    /**
     * Method that attaches to "Select" button that resides inside the fleetop selector modal dialog.
     * It enables this dialog to hold the selected fleetop type.
     * 
     * @param actionEvent
     */
    public void onSelectionClick(ActionEvent actionEvent) {

        // The choice is copied from the model only on Select, so picking rows without pressing
        // Select leaves the dialog result unchanged.
        m_selectedFleetopType = getModelBean().getSelectedFleetopType();
    }
    
    /**
     * Method that sets the selected fleetop type
     * 
     * @param selectedType
     */
    public void setSelectedFleetopType(FleetOperationType selectedType) {
        this.m_selectedFleetopType = selectedType;
    }
    
    /**
     * Method that gets the selected fleetop type
     * 
     */
    
    public FleetOperationType getSelectedFleetopType() {
        return m_selectedFleetopType;
    }
    
    /**
     * Method that sets the selected service type
     * 
     * @param selectedServiceType
     */
    public void setSelectedServiceType(String selectedServiceType) {
        this.m_selectedServiceType = selectedServiceType;
    }
    
    /**
     * Method that gets the selected service type
     * 
     */
    public String getSelectedServiceType() {
        return m_selectedServiceType;
    }
    
}
