package oracle.sysman.emas.view.iam.oid;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Static helpers for the replication pages; all of them need a current FacesContext or
 * RequestContext, so they work only inside a JSF request.
 */
public class ReplUtils
{

	/** Create an OIDErrorView representing the exception ex.
	 *
	 * @param ex the exception that the error view should display
	 */
	public static void createErrorPage(Exception ex)
	{
	    String msg = ex.getMessage();
	    ReplUtils.createErrorPage(msg);
	}

	/** Create an OIDErrorView showing the given message.
	 *
	 * @param msg the msg that the error view should display
	 */
	public static void createErrorPage(String msg)
	{
		// Push the error message into the error page.
		OIDErrorView.getCurrentInstance().setErrorMessage(msg);
		OIDErrorView.getCurrentInstance().launchErrorDialog();
	}


    /**
     * A null component is ignored, so callers may pass the result of findUIComponent directly.
     */
    public static void refreshUIComponent(UIComponent component)
    {
        if (null != component)
        {
            RequestContext.getCurrentInstance().addPartialTarget(component);
        }
    }
    
    /**
     * Return the UI Component with the given id.
     * @param compId the id of the component to return
     * @return the component with the given id - null if not found
     */
    public static UIComponent findUIComponent(String compId)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIViewRoot viewRoot = fc.getViewRoot();
        // findComponent takes a search expression relative to the view root, e.g. "form1:table1";
        // it returns null if no component matches.
        return viewRoot.findComponent(compId);
    }
    
    public static void pushJavaScript(String script)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, script);
    }

    
    /**
     * Launch the given dialog.
     * @param componentId the dialog's component id
     */
    public static void launchPopupDialog(String componentId)
    {
    	// componentId is placed inside single quotes as-is, so an id that contains a quote would
    	// break the generated script.
    	StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent(\'");
        jsResponse.append(componentId);
        jsResponse.append("\').show();");
    	ReplUtils.pushJavaScript(jsResponse.toString());
    }
    
    /**
     * Close the given dialog.
     * @param componentId the dialog's component id
     */
    public static void closePopupDialog(String componentId)
    {
    	StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent(\'");
        jsResponse.append(componentId);
        jsResponse.append("\').hide();");
    	ReplUtils.pushJavaScript(jsResponse.toString());
    }
    
    @SuppressWarnings("unchecked")
    public static void setPageFlowScopeValue(String key, Object value)
    {
        RequestContext.getCurrentInstance().getPageFlowScope().put(key, value);
    }
    
    @SuppressWarnings("unchecked")
    public static Object getPageFlowScopeValue(String key)
    {
        return RequestContext.getCurrentInstance().getPageFlowScope().get(key);
    }
    
    @SuppressWarnings("unchecked")
    public static void removePageFlowScopeKey(String key)
    {
    	RequestContext.getCurrentInstance().getPageFlowScope().remove(key);
    }
    
    // Get the selected row data of the table
    @SuppressWarnings("unchecked")
    public static Object getSelectedTableData(RichTable richTable)
    {
        Object selected = null;
        if (null != richTable)
        {
	        RowKeySet rowKeySet = richTable.getSelectedRowKeys();
	        // Data is read only when at least one row key is selected; a null key set or table
	        // gives null.
	        int size = (null != rowKeySet) ? rowKeySet.getSize() : 0;
	        if (size > 0) 
	        {
	            selected = richTable.getSelectedRowData();
	        }
        }
        return selected;
    }
    
    // Clear the selection on the table
    @SuppressWarnings("unchecked")
    public static void clearTableSelection(RichTable table)
    {
    	// Unlike getSelectedTableData, this has no null checks on the table or its key set.
    	table.getSelectedRowKeys().clear();
    }

    
    @SuppressWarnings("unchecked")
    public static void setSelectedTableRow(RichTable table, int rowIndex)
    {
    	// Explicitly set the selected row in the table
    	RowKeySet rowKeySet = table.getSelectedRowKeys();
    	rowKeySet.clear();
    	// The row index is used as the row key, which only matches tables whose row keys are
    	// integer indexes; e.g. 0 selects the first row.
    	rowKeySet.add(rowIndex);
    	table.setSelectedRowKeys(rowKeySet);
    }
    
    public static String getResourceString(String key)
    {
    	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    	return replModel.getResBundle().getString(key);
    }
    
    /**
     * The bundle text is a MessageFormat pattern, e.g. "Replica {0} of {1}" with (2, 5) gives
     * "Replica 2 of 5".
     */
    public static String getResourceString(String key, Object... arguments)
    {
    	ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
    	String str = replModel.getResBundle().getString(key);
    	return MessageFormat.format(str, arguments);
    }
    
    public static void setMessageOnComponent(String componentId, String message)
    {
        UIComponent comp = findUIComponent(componentId);
        
        FacesContext facesContext = FacesContext.getCurrentInstance();
		FacesMessage facesMsg = new FacesMessage(FacesMessage.SEVERITY_ERROR,message, null);
        // A null from findUIComponent throws here, so componentId must exist in the current view.
        facesContext.addMessage(comp.getClientId(facesContext),facesMsg);
    }

    /**
     * Clears a UIXEditable input component's submitted and local values.
     * 
     * This method is needed because resetting a UIXEditable value by simply
     * calling inputText.setValue(null) is not good enough, if the user had
     * typed in a value in the field. In this case the component local value
     * stays preserved across the full JSF lifecycle and the previous value
     * is set back onto the text component on refresh. 
     * @param componentId the id of the component to clear 
     */
    public static void clearInputComponent(String componentId)
    {
        // The value is cast without a type check, so the id must name a UIXEditableValue; an
        // unknown id is simply skipped.
        UIXEditableValue component = (UIXEditableValue)findUIComponent(componentId);
        if (null != component)
        {
            component.setSubmittedValue(null);
            component.setValue(null);
            component.setLocalValueSet(false);
        }
    }
    
    /**
     * Return the selected tree data.
     * @param tree the tree
     * @param model the tree model
     * @return Object the selected tree data
     */
    public static Object getSelectedTreeData(RichTree tree, TreeModel model)
    {
        Object selected = null;
        Object rowKey = null;
        
        // Retrieve the rowKey from the selected row in the tree
        RowKeySet rksTree = tree.getSelectedRowKeys();
        if (null != rksTree)
        {
            if (rksTree.getSize() > 0)
            {
                // Only the first key in iteration order is used when several rows are selected.
                rowKey = rksTree.iterator().next();
            }
        }
        
        if (null != rowKey)
        {
            // set the rowKey into the model and return the data
            Object oldRowKey = model.getRowKey();
            model.setRowKey(rowKey);
            selected = model.getRowData();
            model.setRowKey(oldRowKey);
        }
        return selected;

    }
    
    /**
     * Return the selected tree node data.
     * @param tree the tree
     * @param model the tree model
     * @return the rowData that was selected in the node
     */
   public static List<Object> getSelectedTreeDatas(RichTree tree, TreeModel model)
    {
		 // Returns null, not an empty list, when nothing is selected; null keys are skipped, so
		 // the list can be shorter than the selection size.
		 List<Object> selectedDatas = null;
    	 
	     // Retrieve the rowKey from the selected row in the tree
	     RowKeySet rksTree = tree.getSelectedRowKeys();
	    	    	 
	     if (null != rksTree)
	     {
	         if (rksTree.getSize() > 0)
	         {
	        	 selectedDatas = new ArrayList<Object>(rksTree.getSize());
	        	 Iterator iter = rksTree.iterator();
	        	 
	        	 while(iter.hasNext())
	        	 {
	        		 Object currKey = iter.next();

	        		 if (null != currKey)
	        		 {
	        			 // set the rowKey into the model and return the data
	        			 Object oldRowKey = model.getRowKey();
	        			 model.setRowKey(currKey);
	        			 selectedDatas.add(model.getRowData());
	        			 model.setRowKey(oldRowKey);
	        		 }
	        		 
	        	 }
	         }
	     }

	    return selectedDatas;
    }
    
}
