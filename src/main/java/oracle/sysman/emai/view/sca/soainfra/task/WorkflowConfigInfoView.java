/*
 * Backs a page for editing dynamic assignment functions and their name/value parameters in the
 * workflow configuration held by the view-scoped task engine model. The configuration is fetched
 * lazily and initialised once. Two bound tables, one for functions and one for parameters, drive
 * selection. Popups are opened from the server with queued JavaScript. Values entered through the
 * DynamicAssignment* setters are kept in the m_ fields, and the dialog handlers turn them into
 * added or removed functions and parameters. Edits stay in the configuration object until
 * doApplyChanges saves and reinitialises it; doCancel reinitialises it to drop them.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.DynamicAssignmentFunction;
import oracle.sysman.emai.model.sca.soainfra.task.FunctionProperty;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.model.sca.soainfra.task.WorkflowConfigInfo;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class WorkflowConfigInfoView {
	
    /**
     * Fixed choices APPROVER and INITIAL_ASSIGNEES, built in the constructor and exposed through
     * getSelectItems; each label equals its value.
     */
    private SelectItem [] selectItems;	
    public static String BEAN_NAME = "workflow_config_info_view";
    /**
     * Cached on the first getWorkflowConfigInfo call; doAddFunction and doDeleteFunction do
     * nothing while it is still null.
     */
    private WorkflowConfigInfo workflowConfigInfo;
    /**
     * Row index from the last function-table selection event, starting at 0; deleteDynamicFunction
     * uses it to pick the function to remove.
     */
    private int selectedRowIndex;
    private final int INDEX_OF_FIRST_ROW = 0;
    /**
     * Filled by setFunctionProperties with NVP entries; getFunctionProperties does not read it,
     * but builds its list from the selected table row instead.
     */
    private List functionProperties = null;
    private RichPopup addPopup;
    private RichPopup deletePopup;
    private RichTable functionTable;
    private RichTable paramTable = null;
    private ComponentBindings bindings =null;
    /**
     * Popup input state: m_name and m_className feed a new function, and m_functionParamName and
     * m_functionParamValue feed a new parameter; the parameter pair is reset to null after each
     * parameter add or delete.
     */
    private String m_name = null;
    private String m_className= null;
    private String m_functionParamName= null;
    private String m_functionParamValue= null;
    /**
     * Name of the function picked in the function table. It is set by onRowSelect, used by
     * doDeleteFunction, and cleared after a delete that refreshes the table.
     */
    private String m_selectedFunctionName = null;
    private TaskEngineModel taskEngineModel;
       
    /**
     * Looks up the view-scoped task engine model and the shared component bindings, and starts
     * with row 0 as the selected index and an empty property list.
     */
    public WorkflowConfigInfoView() {
    	taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope." + 
                "task_engine_model");

      bindings = (ComponentBindings)EMObjectUtil.getEMObject("workflow_engine_bindings");
      selectedRowIndex = INDEX_OF_FIRST_ROW;
      functionProperties = new ArrayList();
      selectItems = new SelectItem[2];
      selectItems[0] = new SelectItem("APPROVER","APPROVER",null, false);
      selectItems[1] = new SelectItem("INITIAL_ASSIGNEES","INITIAL_ASSIGNEES",null, false);

    }

    /**
     * Fetches the view-scoped model again if the constructor's lookup returned null, so later
     * callers get it once it exists.
     */
    public TaskEngineModel getModel() {
    	if (taskEngineModel == null)
    		taskEngineModel = 
    			(TaskEngineModel)EMObjectUtil.getEMObject("viewScope." + 
    	                                               "task_engine_model");
    	return taskEngineModel;
    }
    
    /**
     * Takes the configuration from the model and calls init only the first time; later calls
     * return the same object, so unsaved edits are kept as long as this bean is kept.
     */
    public WorkflowConfigInfo getWorkflowConfigInfo() {
        if (workflowConfigInfo == null) {
        	workflowConfigInfo = getModel().getWorkflowConfigInfo();
            workflowConfigInfo.init();
        }
        System.out.println("In WorkflowConfigInfoView.getWorkflowConfigInfo() = "+workflowConfigInfo);
        return workflowConfigInfo;
    }


    /**
     * Records the index of the row added to the selection and remembers that row's function name.
     * If several keys are added, the loop keeps the last one. Each key's string form must parse as
     * an int; for example, a key whose string is "2" sets selectedRowIndex to 2.
     */
    public void onRowSelect(SelectionEvent event) {
        StringBuilder currentkey = new StringBuilder();
        StringBuilder selectedRow = new StringBuilder();
        for(Iterator sel = event.getAddedSet().iterator(); sel.hasNext(); ) {
            selectedRowIndex = Integer.parseInt(sel.next().toString());
        }

        Object selectedObject = event.getSource();
        if (selectedObject instanceof RichTable)
        {
            // Requires the table to have a selected row of type DynamicAssignmentFunction, since
            // its name is read directly.
            DynamicAssignmentFunction rowData = (DynamicAssignmentFunction)((RichTable)selectedObject).getSelectedRowData();
            m_selectedFunctionName = rowData.getName();
            // Parameter rows belong to the previously selected function, so their selection is
            // cleared when the function changes.
            if (paramTable != null)
                removeSelections(paramTable);
        }

    }

    public void onParamRowSelect(SelectionEvent event) {
        System.out.println("Parameter table selected");
    }
    
    // Clears the table's selection and notifies listeners with a selection event
    private void removeSelections(RichTable a_table)
    {
        if (a_table == null) return;
        RowKeySet selectionState = a_table.getSelectedRowKeys();
        // The old key set is copied before clearing, so the broadcast event can report what was
        // deselected.
        RowKeySet oldSelectionState = selectionState.clone();
        if (selectionState != null)
        {
            selectionState.clear();
            a_table.setSelectedRowKeys(selectionState);
            // Re-reads the keys after setting them, so the event carries the table's own current
            // set.
            selectionState = a_table.getSelectedRowKeys();
            SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, a_table);
            a_table.broadcast(se);
        }
    }

    public boolean isFunctionsTableSelected()
    {
        // True only when the function table is bound and has at least one selected row;
        // isParameterTableSelected applies the same test to the parameter table.
        if (functionTable == null) return false;
        List selectedRows = TableUtilBean.getSelectedRowData(functionTable);
        return selectedRows != null && selectedRows.size() > 0;
    }

    public boolean isParameterTableSelected()
    {
        if (paramTable == null) return false;
        List selectedRows = TableUtilBean.getSelectedRowData(paramTable);
        return selectedRows != null && selectedRows.size() > 0;
    }

    /**
     * Rebuilds functionProperties from a name-to-value map, tagging each entry with the current
     * selected function name; a null map leaves the list empty. Keys and values must be Strings.
     * Entry order follows the HashMap's key iteration. Example: map {k1=v1} with selection f
     * yields one NVP(f, k1, v1).
     */
    private void setFunctionProperties(HashMap propsMap)
    {
        if (functionProperties != null)
            functionProperties.clear();
        else
            functionProperties = new ArrayList();
        if (propsMap != null)
        {
            String fName = null;
            String fValue = null;
            for (Iterator iter = propsMap.keySet().iterator(); iter.hasNext(); /*NOOP */) 
            {
                fName = (String)iter.next();
                fValue = (String)propsMap.get(fName);
                functionProperties.add(new NVP(m_selectedFunctionName, fName,fValue));
            }
        }
    }

    public void setSelectedFunctionName(String functionName)
    {
        m_selectedFunctionName = functionName;
    }

    public String getSelectedFunctionName()
    {
        return m_selectedFunctionName;
    }


    /**
     * Returns the property list of the first non-null selected function, or a new empty list when
     * nothing is selected or every selected entry is null.
     */
    public List<FunctionProperty> getFunctionProperties()
    {
        List<FunctionProperty> propsMap = new ArrayList();

        List<DynamicAssignmentFunction> selectedRows = TableUtilBean.getSelectedRowData(functionTable);
        if (selectedRows != null && selectedRows.size() > 0)
        {
            // properties of the first non-null selected function
            for (DynamicAssignmentFunction function : selectedRows) {
                if (function != null)
                {
                   propsMap = function.getProperties();
                   break;
                }
            }
        }
        
        return propsMap;
    }
    
    public void addDynamicFunction() {
    	getWorkflowConfigInfo().addDynamicAssignmentFunction(new DynamicAssignmentFunction("<FUNCTION_NAME>", "<classpath>")); 
    }

    /**
     * Looks up the function at the last selected row index, which must lie within the function
     * list, then removes it through its name.
     */
    public void deleteDynamicFunction() {
        DynamicAssignmentFunction dafObj = 
            getWorkflowConfigInfo().getDynamicAssignmentFunctions().get(selectedRowIndex);
        getWorkflowConfigInfo().removeDynamicAssignmentFunction(dafObj.getName());
    }
    
    /**
     * Marks the component for partial page rendering, so it is re-rendered in the current
     * response.
     */
    private static final void addComponentToPPR(UIComponent component)
    {
        RequestContext reqContext =
            RequestContext.getCurrentInstance();
        System.out.println("**********DEBUG::addComponentToPPR:reqContext :"+reqContext);
        reqContext.addPartialTarget(component);
    }
    
    /**
     * Shows the add popup from the server: the popup is added as a partial target, then a script
     * that finds it by client id and calls show() is queued for the client. Any exception, such as
     * one from an unbound popup, is only printed, and the popup does not open.
     */
    public void doAddPopup(ActionEvent actionEvent)
    {
        try
        {
            RichPopup popup = getAddPopup();
            System.out.println("**********DEBUG::doAddPopup:popup :"+popup);
            addComponentToPPR(popup);
            FacesContext context = FacesContext.getCurrentInstance();
            System.out.println("**********DEBUG::doAddPopup:context :"+context);        
            String jsToEval = "AdfPage.PAGE.findComponent('" + 
                              popup.getClientId(context) +
                              "').show();";
            System.out.println("**********DEBUG::doAddPopup:jsToEval :"+jsToEval);                
            ExtendedRenderKitService service =
                (ExtendedRenderKitService)Service.getRenderKitService(context,
                                                                      ExtendedRenderKitService.class);
            System.out.println("**********DEBUG::doAddPopup:service :"+service);            
            service.addScript(context, jsToEval);
            System.out.println("**********DEBUG::doAddPopup:service.addScript...done");            
        }
        catch(Exception e)
        {
            System.out.println("**********DEBUG::Exception :"+e);
        }
    }    
    
    /**
     * Same steps as doAddPopup for the delete popup, but it reads the field directly rather than
     * through the getter.
     */
    public void doDeletePopup(ActionEvent actionEvent)
    {
        try
        {
            addComponentToPPR(deletePopup);
            FacesContext context = FacesContext.getCurrentInstance();
            String jsToEval = "AdfPage.PAGE.findComponent('" + 
                              deletePopup.getClientId(context) +
                              "').show();";
            ExtendedRenderKitService service =
                (ExtendedRenderKitService)Service.getRenderKitService(context,
                                                                      ExtendedRenderKitService.class);
            service.addScript(context, jsToEval);
        }
        catch(Exception e)
        {
            System.out.println("**********DEBUG::Exception :"+e);
        }
    }

    public void setAddPopup(RichPopup addPopup) {
        System.out.println("**********DEBUG::Setting addPopup :"+addPopup);
        this.addPopup = addPopup;
    }

    public RichPopup getAddPopup() {
        return addPopup;
    }

    public void setDeletePopup(RichPopup deletePopup) {
        System.out.println("**********DEBUG::Setting deletePopup :"+deletePopup);        
        this.deletePopup = deletePopup;
    }

    public RichPopup getDeletePopup() {
        return deletePopup;
    }
    
    /**
     * Builds a function from the name and class fields, gives it one property from the parameter
     * fields, adds it, and refreshes the function table. Does nothing until the configuration has
     * been loaded through getWorkflowConfigInfo.
     */
    public void doAddFunction(DialogEvent event)
    {
        System.out.println("**********DEBUG::Adding Function");
        if (workflowConfigInfo != null)
        {
             DynamicAssignmentFunction func = 
                 new DynamicAssignmentFunction(m_name, m_className);
            func.addProperty(m_functionParamName, m_functionParamValue);
            workflowConfigInfo.addNewDynamicAssignmentFunction(func);
            if(functionTable !=null ) {    
                RequestContext reqContext = RequestContext.getCurrentInstance();
                reqContext.addPartialTarget(functionTable);
            }
        }
    }

    /**
     * Removes the function whose name onRowSelect stored; the stored name is cleared only when the
     * function table is bound.
     */
    public void doDeleteFunction(DialogEvent event)
    {
        System.out.println("**********DEBUG::Deleting Function");
        if (workflowConfigInfo != null)
        {
            workflowConfigInfo.removeDynamicAssignmentFunction(m_selectedFunctionName);
            System.out.println("**********DEBUG::Done deleting Function!!");
            if(functionTable !=null ) {    
                RequestContext reqContext = RequestContext.getCurrentInstance();
                reqContext.addPartialTarget(functionTable);
                m_selectedFunctionName = null;
            }
        }
    }

    /**
     * Adds a parameter from the popup fields to the first selected function, clears those fields
     * for the next entry, and resets and refreshes the parameter table. With no function selected,
     * nothing changes and the fields keep their values.
     */
    public void doAddFunctionParameter(DialogEvent event)
    {
        System.out.println("**********DEBUG::Adding Function Parameter");
        List selectedRows = TableUtilBean.getSelectedRowData(functionTable);
        if (selectedRows != null && selectedRows.size() > 0)
        {
            DynamicAssignmentFunction rowData = (DynamicAssignmentFunction)selectedRows.get(0);
            rowData.addProperty(m_functionParamName, m_functionParamValue);
            m_functionParamName = null;
            m_functionParamValue = null;
            if (paramTable != null)
            {
                //reset selection
                removeSelections(paramTable);
                RequestContext reqContext = RequestContext.getCurrentInstance();
                reqContext.addPartialTarget(paramTable);
            }
        }
    }

    /**
     * Requires a selected parameter row, since the first selected parameter is read directly; it
     * is removed from the first selected function, and the parameter fields and table selection
     * are reset as in doAddFunctionParameter.
     */
    public void doDeleteFunctionParameter(DialogEvent event)
    {
        System.out.println("**********DEBUG::Deleting Function Parameter");
        List selectedRows = TableUtilBean.getSelectedRowData(functionTable);
        if (selectedRows != null && selectedRows.size() > 0)
        {
            DynamicAssignmentFunction rowData = (DynamicAssignmentFunction)selectedRows.get(0);
            List selectedParameter = TableUtilBean.getSelectedRowData(paramTable);
            FunctionProperty param = (FunctionProperty) selectedParameter.get(0);
           rowData.removeProperty(param);
            m_functionParamName = null;
            m_functionParamValue = null;
            if (paramTable != null)
            {
                //reset selection
                removeSelections(paramTable);

                RequestContext reqContext = RequestContext.getCurrentInstance();
                reqContext.addPartialTarget(paramTable);
            }
        }
    }



    /**
     * Name/value pair tagged with the function it belongs to; setFunctionProperties builds these
     * entries.
     */
    public static class NVP
    {
        private String name;
        private String value;
        private String functionName;
        public NVP(String functionName, String name, String value)
        {
            this.name = name;
            this.value = value;
            this.functionName = functionName;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
        
        public String getFunctionName()
        {
            return functionName;
        }

        public void setName(String a_name) {
            this.name = a_name;
        }

        public void setValue(String a_value) {
            this.value = a_value;
        }
        
        public void setFunctionName(String a_functionName)
        {
            this.functionName = a_functionName;
        }
    }



    public SelectItem[] getSelectItems() {
        return selectItems;
    }



    public void setDynamicAssignmentName(String name) {
    
        this.m_name = name;
    }

    public String getDynamicAssignmentName() {
        return m_name;
    }

    public void setDynamicAssignmentClassName(String className) {
        this.m_className = className;
    }

    public String getDynamicAssignmentClassName() {
        return m_className;
    }


    /**
     * Despite its name, this pair stores the parameter name that doAddFunction and
     * doAddFunctionParameter attach to a function; the FunctionValue pair below stores its value.
     */
    public void setDynamicAssignmentFunctionName(String functionParamName) {
        this.m_functionParamName = functionParamName;
    }

    public String getDynamicAssignmentFunctionName() {
        return m_functionParamName;
    }

    public void setDynamicAssignmentFunctionValue(String functionParamValue) {
        this.m_functionParamValue = functionParamValue;
    }

    public String getDynamicAssignmentFunctionValue() {
        return m_functionParamValue;
    }


    /**
     * Loads the configuration if needed, saves it, then calls init so the held state is refreshed
     * after the save.
     */
    public void doApplyChanges()
    {
        System.out.println("**********DEBUG::doApplyChanges");
        if(workflowConfigInfo==null) {
			System.out.println("workflowConfigInfo is null");
			workflowConfigInfo = getWorkflowConfigInfo();
			System.out.println("Got workflowConfigInfo = "+workflowConfigInfo);
        }
        if (workflowConfigInfo != null)
        {
            workflowConfigInfo.save();
            System.out.println("**********DEBUG::Done doApplyChanges!!");
            workflowConfigInfo.init();

            
        }
        
    }

    /**
     * Calls init to discard unsaved edits; if nothing was ever loaded, there is nothing to
     * discard.
     */
    public void doCancel()
    {
        if (workflowConfigInfo != null)
        {
            workflowConfigInfo.init();           
            System.out.println("**********DEBUG::Done doCancel!!");            
        }

    }



    /**
     * Binding for the functions table; isFunctionsTableSelected returns false while it is unbound,
     * and doAddFunction and doDeleteFunction refresh it only when it is bound.
     */
    public void setFunctionTable(RichTable functionTable) {
        this.functionTable = functionTable;
    }

    public RichTable getFunctionTable() {
        return functionTable;
    }

    public void setParameterTable(RichTable a_paramTable)
    {
        this.paramTable = a_paramTable;
    }

    public RichTable getParameterTable()
    {
        return paramTable;
    }


    /**
     * Builds the save confirmation dialog from application resource bundle keys for the title,
     * message and Yes/No labels, in the client's locale.
     */
    public ConfirmationData getConfirmationData() 
    {
        ConfirmationData applyConfirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ResourceUtils.APP_RSC_BUNDLE_NAME, 
                "SAVE_PROPERTIES_TITLE", "PROPERTIES_SAVE_CONFIRM", NLSUtil.getClientLocale());
        applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
        applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
        return applyConfirmData;
    }
}
