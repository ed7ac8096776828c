/*
 * Backing-bean handlers for a popup flow that builds the list of object-action entries for an
 * audit policy. The user picks an owner in one popup, which enables the object type. Choosing a
 * type enables the name and action controls, and the user picks a name in a second popup. In both
 * popups a row selection is only held as pending in the page model until the user presses OK.
 * addNewObject turns the chosen owner, type, name and actions into entries appended to the page
 * model's added list, and removeObject moves selected rows to its removed list. All data lives in
 * the page-flow-scoped page model; this class only keeps component bindings for partial refresh
 * and three disable flags, which resetPopUp puts back to their starting state.
 */
package oracle.sysman.db.audit.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ObjectActionsView {

    /**
     * Component bindings set by the page; the handlers pass them to AdfUtil.addPartialTarget so
     * those parts re-render after the page model changes.
     */
    private UIComponent m_objOwner;
    private UIComponent m_objName;
    private UIComponent m_objTable;
    private UIComponent m_objType;
    private UIComponent m_objNameLov;
    private UIComponent selectAction;
    private RichTable ownerPopupTable;
    private UIComponent namePopupTable;
    private UIComponent m_searchText;
    private UIComponent m_searchName;
    /**
     * All three flags start true, so the type, name and action controls stay locked until an owner
     * and then a type are chosen; resetPopUp sets them back to true.
     */
    private boolean disableObjType = true;
    private boolean disableObjName = true;
    private boolean disableSelAction = true;
   
    //Table Selection Event
    public void setSelectedOwner(SelectionEvent ev){
        // Only a single-row selection is recorded, as the pending owner row; an empty or multi-row
        // selection leaves the earlier pending value in place. It becomes the chosen owner only
        // when objOwnerPopupReturn sees OK.
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        List tableList = TableUtilBean.getSelectedRowData(ev);
        if(tableList!=null && tableList.size()==1){
            String selectedRow = (String)tableList.get(0);
            
            pageModel.setSelOwnRow(selectedRow);
           
            }
            
      
       
    }
    
    //Table Selection Event
    public void setSelectedName(SelectionEvent ev){
        // Same rule as for owners: one selected row becomes the pending name, committed by
        // objNamePopupReturn on OK.
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        List tableList = TableUtilBean.getSelectedRowData(ev);
        if(tableList!=null && tableList.size()==1){
            String selectedRow = (String)tableList.get(0);
            pageModel.setSelNameRow(selectedRow);
            }
            
    }
    
    public void clearObjOwnerPopup(PopupFetchEvent popupFetchEvent) {
    
        // Runs each time the owner popup is fetched, so it opens with no search text, the
        // Oracle-base filter off and no row highlighted.
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        pageModel.setSearchForSchema(null);
        pageModel.setSelectOracleBase(false);
        UiUtil.clearTableRowSelection(ownerPopupTable);
    }  
    //User Clicks Ok button on Owner Popup
    public void objOwnerPopupReturn(DialogEvent ev) {
        
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        String evComponentId = ev.getComponent().getId();

        if(ev.getOutcome().equals(DialogEvent.Outcome.ok)){
        
            // Commits the pending row; if none was picked the owner stays null and the type
            // control is not enabled here.
            pageModel.setSelectedOwner(pageModel.getSelOwnRow());    
            if(pageModel.getSelectedOwner() != null){
                
                setDisableObjType(false);
            }
            // A new owner invalidates the type, name and actions chosen for the previous one, so
            // they are cleared together with the search text, the owner list and the pending row.
            pageModel.setSearchForSchema(null);
            pageModel.setOwnerList(null, false);
            pageModel.setSelOwnRow(null);
            pageModel.setSelectedType(null);
            pageModel.setSelectedName(null);
            pageModel.setSelectedActions(null);
         
            AdfUtil.addPartialTarget(m_searchText);
            AdfUtil.addPartialTarget(ownerPopupTable);
            AdfUtil.addPartialTarget(m_objOwner);
            AdfUtil.addPartialTarget(m_objType);
            AdfUtil.addPartialTarget(m_objName);
            AdfUtil.addPartialTarget(selectAction);
        }
    }  
  
  //User Clicks Ok button on Name Popup  
    public void objNamePopupReturn(DialogEvent ev) {
        
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        String evComponentId = ev.getComponent().getId();

        if(ev.getOutcome().equals(DialogEvent.Outcome.ok)){

            // Commits the pending name, then clears the name search, its result list and the
            // pending row so the popup reopens empty.
            pageModel.setSelectedName(pageModel.getSelNameRow());
            AdfUtil.addPartialTarget(m_objName);
            AdfUtil.addPartialTarget(selectAction);
            pageModel.setSearchForObject(null);
            pageModel.setNameList(null);
            pageModel.setSelNameRow(null);
          
            AdfUtil.addPartialTarget(m_searchName);
            AdfUtil.addPartialTarget(namePopupTable);
        }
    }    
    
    //Enable Object Name and Actions once an Object Type is chosen
    public void objTypeValueChange(ValueChangeEvent ve) {
        
        // A cleared type (null) changes nothing: the name and action controls are not disabled
        // again here.
        if(ve.getNewValue() != null){
            setDisableObjName(false);
            AdfUtil.addPartialTarget(m_objName);
            AdfUtil.addPartialTarget(m_objNameLov);
            setDisableSelAction(false);
            AdfUtil.addPartialTarget(selectAction);
        }
    }
 
    public void setObjOwner(UIComponent m_ObjOwner) {
        this.m_objOwner = m_ObjOwner;
    }

    public UIComponent getObjOwner() {
        return m_objOwner;
    }

    public void setObjName(UIComponent m_ObjName) {
        this.m_objName = m_ObjName;
    }

    public UIComponent getObjName() {
        return m_objName;
    }
    
    //Add a new object to the Selected Objects Table
    public void addNewObject(DialogEvent ev) {
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");

        if(ev.getOutcome().equals(DialogEvent.Outcome.ok)){
            ArrayList<AuditPolicy.ObjectAction> newList = null;
            AuditPolicy policy = pageModel.getAuditPolicyModel().getAuditPolicy();

            String name = pageModel.getSelectedName();
            String schema = pageModel.getSelectedOwner();
            List<String> object = pageModel.getSelectedActions();
            String type = pageModel.getSelectedType();

            // All four parts are required; if any is missing an error dialog is shown and the
            // popup is not reset, so the user can complete the entry.
            if(name != null && schema != null && object != null && type != null){
                // Reusing the existing list lets entries accumulate across several additions.
                if(pageModel.getAddedObjectList() == null){
                    newList = new ArrayList<AuditPolicy.ObjectAction>();
                }
                else{
                    newList = pageModel.getAddedObjectList();
                }
                // Selecting every offered action collapses to one ALL entry: with five actions
                // offered and five selected, one ObjectAction with action ALL is added instead of
                // five. Only the counts are compared.
                if(object.size() == pageModel.getObjActions().size()){
                   object = new ArrayList<String>(Arrays.asList(new String[]{"ALL"}));
               }
    
                // Each non-null action gives its own entry with the same name, schema and type;
                // for two actions on one table, two rows are appended.
                for(String action : object){
                    if(action != null){
                        AuditPolicy.ObjectAction newObj = policy.new ObjectAction(name, schema, action, type); 
                        newList.add(newObj);
                    }
                }
                pageModel.setAddedObjectList(newList);
                // The popup is reset after a successful add, and on cancel as well, so the next
                // opening starts blank.
                resetPopUp();
                AdfUtil.addPartialTarget(m_objTable);
            }
            else{
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pageModel.getMssgBundle().getString("MANDATORY_PARAMS_MISSING"), pageModel.getMssgBundle().getString("MANDATORY_PARAMS_MISSING"));
            }
        }
        else{
            resetPopUp();
        }
    }
    
    public void setSelectedObject(SelectionEvent ev){
        // Records the single selected row of the objects table in the page model; removeObject
        // later moves this selection to a neighbouring row.
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        UIComponent container = ev.getComponent().getParent();
        UIXTable table = (UIXTable)container.findComponent("objTab");
        List tableList = TableUtilBean.getSelectedRowData(ev);
        if(tableList!=null && tableList.size()==1){
            AuditPolicy.ObjectAction selectedRow = (AuditPolicy.ObjectAction)tableList.get(0);
            pageModel.setSelectedObject(selectedRow);
            }
    }
    //Remove Selected Objects from Selected Objects Table
    public void removeObject(ActionEvent event) {
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");

        UIComponent container = event.getComponent().getParent();
        UIXTable table = (UIXTable)container.findComponent("objTab");

        ResourceBundle rBundle = pageModel.getMssgBundle();

        // Each selected row key is turned into a list index by making it the table's current row
        // and reading its row index.
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        Iterator i = rowKeySet.iterator();

        ArrayList<AuditPolicy.ObjectAction> objectList = pageModel.getAddedObjectList();
        int noOfRowsDeleted = 0;

        // An empty or null object list, or no selected rows, shows the NO_OBJECTS_SELECTED error
        // instead.
        if(objectList!=null && objectList.size()!=0 && !rowKeySet.isEmpty()){
            while(i.hasNext()){
                table.setRowKey(i.next());
                // Subtracting the rows already removed in this loop accounts for the leftward
                // shift after each removal: with rows 1 and 3 selected out of five, the first pass
                // removes index 1 and the second computes 3 - 1 = 2, which is the old row 3.
                int index = table.getRowIndex() - noOfRowsDeleted;
                // An out-of-range index stops the loop with an error; rows removed before it stay
                // removed.
                if(index>=objectList.size() || index < 0){
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rBundle.getString("NO_OBJECTS_SELECTED"), rBundle.getString("NO_OBJECTS_SELECTED"));
                    break;
                }
                // The next selection is the following row, or the previous one when removing the
                // last row. It is read before the removal, so the right object is kept: removing
                // the only row gives 0 - 1 = -1 and clears the selection.
                int newSelIndex = 0;
                if(index < objectList.size()-1){
                    newSelIndex = index + 1;
                }
                else{
                    newSelIndex = index - 1;
                }
                //No row remains to be selected after deletion
                if(newSelIndex == -1){
                    pageModel.setSelectedObject(null);
                }
                else{
                    pageModel.setSelectedObject(objectList.get(newSelIndex));
                }
                // Removed entries collect in the page model's removed list, created on first use.
                ArrayList<AuditPolicy.ObjectAction> remList = pageModel.getRemovedObjectList();
                if(remList == null){
                    remList = new ArrayList<AuditPolicy.ObjectAction>();
                }
                remList.add(objectList.get(index));
                pageModel.setRemovedObjectList(remList);
                
                objectList.remove(index);
                noOfRowsDeleted++;
            }
        }
        else{
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rBundle.getString("NO_OBJECTS_SELECTED"), rBundle.getString("NO_OBJECTS_SELECTED"));
        }
        
        // Runs whether or not anything was removed, then the table is refreshed.
        resetPopUp();
        AdfUtil.addPartialTarget(table);
    }

    public void setObjTable(UIComponent m_objTable) {
        this.m_objTable = m_objTable;
    }

    public UIComponent getObjTable() {
        return m_objTable;
    }

    public void setObjType(UIComponent m_objType) {
        this.m_objType = m_objType;
    }

    public UIComponent getObjType() {
        return m_objType;
    }

   
    public void setDisableObjType(boolean enableObjType) {
        // The value is stored as given: passing false enables the type control.
        this.disableObjType = enableObjType;
    }

    public boolean isDisableObjType() {
        return disableObjType;
    }

    public void setDisableObjName(boolean disableObjName) {
        this.disableObjName = disableObjName;
    }

    public boolean isDisableObjName() {
        return disableObjName;
    }

    public void setObjNameLov(UIComponent m_objNameLov) {
        this.m_objNameLov = m_objNameLov;
    }

    public UIComponent getObjNameLov() {
        return m_objNameLov;
    }


    public void setSelectAction(UIComponent selectAction) {
        this.selectAction = selectAction;
    }

    public UIComponent getSelectAction() {
        return selectAction;
    }

    public void setDisableSelAction(boolean disableselAction) {
        this.disableSelAction = disableselAction;
    }

    public boolean isDisableSelAction() {
        return disableSelAction;
    }
    
    //To reset pop up elements
    public void resetPopUp(){
        // Clears every popup choice and search in the page model and locks the type, name and
        // action controls again; the pending owner and name rows are left as they are.
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");
        pageModel.setSelectedName(null);
        pageModel.setSelectedActions(null);
        pageModel.setSelectedOwner(null);
        pageModel.setSelectedType(null);
        pageModel.setSearchForSchema(null);
        pageModel.setSearchForObject(null);
        pageModel.setObjectNames(null);
        setDisableObjName(true);
        setDisableObjType(true);
        setDisableSelAction(true);
        AdfUtil.addPartialTarget(m_searchText);
        AdfUtil.addPartialTarget(ownerPopupTable);
        AdfUtil.addPartialTarget(m_searchName);
        AdfUtil.addPartialTarget(namePopupTable);
    }
    
    //Method to search for a particular "schema" when user clicks on Search button    
    public void searchSchema(ActionEvent ae) {
        
        List<String> schemaList = null;
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");


        // A null or empty search becomes the catch-all pattern "%", so the owner list shows every
        // owner, filtered by the Oracle-base flag.
        String search = pageModel.getSearchForSchema();
        
        if(search != null){
        
         
        if("".equals(search)){
            search = "%";
        }
         pageModel.setOwnerList(search, pageModel.isSelectOracleBase());
        }else{
           pageModel.setOwnerList("%",pageModel.isSelectOracleBase());           
            }
        // The table selection is cleared because the rows shown may have changed.
        UiUtil.clearTableRowSelection(ownerPopupTable);
        AdfUtil.addPartialTarget(ownerPopupTable);
    }
    
    //Method to search for a particular "object" when user clicks on Search button
    public void searchObject(ActionEvent ae) {
        
        List<String> objList = null;
        ObjectActionsPageModel pageModel = (ObjectActionsPageModel)AdfUtil.resolveVariable("pageFlowScope.objActionsPageModel");


        String search = pageModel.getSearchForObject();

        // A search shorter than three characters, including an empty string, shows SEARCH_ERROR
        // and leaves the list as it was; "ab" is rejected and "abc" runs. A null search clears the
        // name list.
        if(search != null){
        
                if(search.length() < 3){
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pageModel.getMssgBundle().getString("SEARCH_ERROR"), pageModel.getMssgBundle().getString("SEARCH_ERROR"));
                }else{
                        pageModel.setNameList(search);
                        // The search-action flag is set only after a search that actually ran.
                        pageModel.setSearchObjectAction(true);
                        }
        }else{
            pageModel.setNameList(null);
        }
        
        AdfUtil.addPartialTarget(namePopupTable);
    }
    
    

    public void setOwnerPopupTable(RichTable ownerPopupTable) {
        this.ownerPopupTable = ownerPopupTable;
    }

    public RichTable getOwnerPopupTable() {
        return ownerPopupTable;
    }

    public void setSearchText(UIComponent m_searchText) {
        this.m_searchText = m_searchText;
    }

    public UIComponent getSearchText() {
        return m_searchText;
    }

    public void setSearchName(UIComponent m_searchName) {
        this.m_searchName = m_searchName;
    }

    public UIComponent getSearchName() {
        return m_searchName;
    }

    public void setNamePopupTable(UIComponent namePopupTable) {
        this.namePopupTable = namePopupTable;
    }

    public UIComponent getNamePopupTable() {
        return namePopupTable;
    }
}
