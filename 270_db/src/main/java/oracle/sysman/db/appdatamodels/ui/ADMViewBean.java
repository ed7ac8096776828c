/*
 * Holds page state for viewing an application data model: target name and type, a table versus
 * tree-table display flag, and an object-type filter. The sensitive column tab is shown only if a
 * Data Masking license check for the target succeeds, and the result of that single check is kept
 * for later calls. The filter is passed to the setObjectTypes operation binding when its value
 * changes and when a disclosure event calls initialize.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ADMViewBean {
	private static Logger m_log = Logger.getLogger(ADMViewBean.class);
	private Integer ddrmId = null;
	private String targetName;
	private String targetType;
	/**
	 * Display mode, starting as "table".
	 */
	private String viewAs = "table";
	/**
	 * Table and tree-table selection share this one flag, so they are always opposites.
	 */
	private boolean tableSelected = true;
	/**
	 * Guards the license check so it runs at most once per bean.
	 */
	private boolean renderSenColTabSQLExecuted = false;
	private boolean renderSenColTab = false;
	/* default object type filter: Table and Edition View */
	private String [] filterObjectType = new String[]{"Table","Edition View"};
    
	public void setFilterObjectType(String[] filterObjectType) {
        this.filterObjectType = filterObjectType;
    }

    public String[] getFilterObjectType() {
        return filterObjectType;
    }

	public void setDdrmId(Integer ddrmId) {
		this.ddrmId = ddrmId;
	}

	public Integer getDdrmId() {
		return ddrmId;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setViewAs(String viewAs) {
		this.viewAs = viewAs;
	}

	public String getViewAs() {
		return viewAs;
	}

	 
	public void setTableSelected(boolean tableSelected) {
		this.tableSelected = tableSelected;
	}

	public boolean isTableSelected() {
		return tableSelected;
	}

	/**
	 * Choosing the tree table clears the table flag, and the reverse.
	 */
	public void setTreeTableSelected(boolean treeTableSelected) {
		
		this.tableSelected = !treeTableSelected;
	}

	public boolean isTreeTableSelected() {
		
		return !tableSelected;
	}
	
	/**
	 * Returns whether the sensitive column tab is rendered; the Data Masking
	 * license check for the target runs only once.
	 */
	public boolean isRenderSenColTab() {



		if (!renderSenColTabSQLExecuted) {
			// The guard is set before the check, so a skipped check (empty target name or type) or
			// a failing one is not retried and the tab stays hidden.
			renderSenColTabSQLExecuted = true;

			try{
				if ((targetName != null) && (targetName.length() > 0) && (targetType != null) && (targetType.length() > 0))
				    renderSenColTab = ADMSQLBean.checkDMLicenseForTarget(targetName, targetType);
		   	}
			catch(Exception e){
				m_log.warning("Exception checking Data Masking licensed for target",e);
		   }
		}

		return renderSenColTab;
	}
	public void searchoType(ValueChangeEvent ve){
	    String [] objectTypes = (String[]) ve.getNewValue();
	    // A null selection skips the call, leaving the previous filter in place.
	    if (objectTypes != null) {
	        BindingContext bc = BindingContext.getCurrent();
	        DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
	        OperationBinding ob = binding.getOperationBinding("setObjectTypes");
	        Map params = ob.getParamsMap();
	        params.put("objectTypes",objectTypes);
	        ob.execute();
	    }
	}
	
	public void initialize(DisclosureEvent disclosureEvent){
	    BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
        OperationBinding ob = binding.getOperationBinding("setObjectTypes");
        // If the operation binding is absent the event does nothing; otherwise the current filter,
        // by default Table and Edition View, is applied.
        if (ob != null) {
            Map params = ob.getParamsMap();
            params.put("objectTypes",filterObjectType);
            ob.execute();
        }
    }
}
