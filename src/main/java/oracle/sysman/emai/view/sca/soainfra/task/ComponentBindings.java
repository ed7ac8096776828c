/*
 * Holds ADF component references bound from the task engine pages, together with a fault-type
 * choice string and three statistics views. The statistics views are a tree of per-operation
 * statistics, the active requests and the task processing times. Each is read from the
 * TaskEngineModel bean "viewScope.task_engine_model" on first access, then cached and returned
 * unchanged for the life of this object. Later changes to the model's statistics are therefore not
 * re-read here. The fault choice starts as "showAllFaults" and is replaced only through its
 * setter.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.model.sca.soainfra.task.TaskOperationStatistics;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ComponentBindings {

    public static String BEAN_NAME = "workflow_engine_bindings";

    /**
     * Set only through setFunctionParameterTable, which ignores null arguments.
     */
    private RichTable m_functionParamsTable = null;
    private RichInputText inputTextBox = null;
    private RichPanelTabbed m_workflowEnginePanelTabbed = null;
    private RichPanelGroupLayout m_workflowEnginePanelGroup = null;
    private TreeModel treeModel = null;
    private ArrayList<Object[]> taskProcessingTime = null;
    private ArrayList<Object[]> activeRequests = null;
    private String m_faultTypeChoice = null;
    
    public ComponentBindings() {
        m_functionParamsTable = null;
        // Default fault filter; getFaultTypeChoiceOption returns this until a page sets another
        // value.
        m_faultTypeChoice = "showAllFaults";
    }

    /*  HOLDS THE PARAMETERS TABLE COMPONENT BINDING; A NULL TABLE
        DOES NOT REPLACE THE ONE ALREADY BOUND
     */
    public void setFunctionParameterTable(RichTable a_functionParamTable) 
    {
        if (a_functionParamTable != null) 
        {
            m_functionParamsTable = a_functionParamTable;
        }
        // Printed on every call, including null calls that leave the stored binding unchanged.
        System.out.println("Setting the FunctionParameterTable = " + a_functionParamTable);
    }

    public RichTable getFunctionParameterTable()
    {
        return m_functionParamsTable;
    }

    public void setInputTextBox(RichInputText inputTextBox)
    {
        System.out.println("********DEBUG::Bounded to text box:" + inputTextBox);
        this.inputTextBox = inputTextBox;
    }

    public RichInputText getInputTextBox()
    {
        return inputTextBox;
    }

    public TreeModel getTreeModel()
    {
        System.out.println("getTreeModel() in ComponentBindings");
        // Built on the first call only; the statistics are not re-read on later calls.
        if (treeModel == null)
        {
            // retrieve the task engine model
            TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model"); 
            
            // ChildPropertyTreeModel reads the "children" property of each list element to find
            // its child rows, so each TaskOperationStatistics node must expose that property for
            // the tree to nest.
            ArrayList<TaskOperationStatistics> opsList = taskEngineModel.getStatistics().getWorkflowOperationStatistics();
            // Convert the ArrayList<TaskOperationStatistics> to TreeModel 
            treeModel =  new ChildPropertyTreeModel(opsList, "children");
        }   
        return treeModel;
    }

    public ArrayList<Object[]> getActiveRequests()
    {
        System.out.println("getActiveRequests() in ComponentBindings");
        // Cached after the first non-null result; if the model returns null, the lookup is
        // repeated on the next call.
        if (activeRequests == null)
        {
            // retrieve the task engine model
            TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");

            activeRequests = taskEngineModel.getStatistics().getActiveRequests();
        }
        return activeRequests;
    }

    public ArrayList<Object[]> getTaskProcessingTime()
    {
        System.out.println("getTaskProcessingTime() in ComponentBindings");
        // Same caching as getActiveRequests: fetched once, and fetched again only while the cached
        // value is null.
        if (taskProcessingTime == null)
        {
            // retrieve the task engine model
            TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");

            taskProcessingTime = taskEngineModel.getStatistics().getTaskProcessingTime();
        }
        return taskProcessingTime;
    }



    public RichPanelTabbed getWorkflowEnginePanelTabbed() {
        return m_workflowEnginePanelTabbed;
    }

    public void setWorkflowEnginePanelTabbed(RichPanelTabbed a_workflowEnginePanelTabbed) {
        this.m_workflowEnginePanelTabbed = a_workflowEnginePanelTabbed;
    }

    public RichPanelGroupLayout getWorkflowEnginePanelGroup() {
        return m_workflowEnginePanelGroup;
    }

    public void setWorkflowEnginePanelGroup(RichPanelGroupLayout a_workflowEnginePanelGroup) {
        this.m_workflowEnginePanelGroup = a_workflowEnginePanelGroup;
    }
    
    /**
     * Any string is stored as given, null included; no check is made against known choice values.
     */
    public void setFaultTypeChoiceOption (String choice) {
        m_faultTypeChoice = choice;
    }
    
    public String getFaultTypeChoiceOption () {
        return m_faultTypeChoice;
    }
}
