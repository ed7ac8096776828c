/*
 * Holds the ADF tables and panel layout bound on the saved-test page and keeps each test table's
 * selection on its first row. initializeData resets the view-scoped WSTestModel page to its
 * defaults only when the target name or type changes, ignoring case, and it skips the reset while
 * a WSDL URL parameter is present. Each table getter creates its table on first access. On every
 * call it also replaces the table's selected row keys with the single key 0 before returning it.
 */
package oracle.sysman.emas.view.wsmgt.repo;

import java.util.Random;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.WSTestModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Class holding bindings for the SaveTest Page
 */
public class SaveTestBindings extends EMASObject {
	/** Bean Name Constant */
	public static final String BEAN_NAME = "viewScope.emas_view_wsmgt_repo_savetestbindings";
	
	
	// Logger for the class SaveTestBindings
	private static LoggerWrapper logger = LoggerWrapper.getLogger(SaveTestBindings.class);
	/**
	 * Per-instance identifier from a random int; it may be negative and is not guaranteed unique.
	 */
	public String id=""+ new Random().nextInt();
	// Private Data Members
	private RichTable savedTestsTable = null;
	private RichTable soapTestsTable = null;
	private RichTable restTestsTable = null;
	
	/**
	 * Last target type and name; both are null before the first initializeData call, so that call
	 * resets the page.
	 */
	private String oldType = null;
	private String oldTarget = null;
	
	private RichPanelGroupLayout m_richPanelGroupLayout=null;
	
	
	
	/**
	 * constructor
	 */
	public SaveTestBindings() {
	}

	/**
	 * Initialize Data bean : the page is reset to default only when the target changes
	 */

	@Override
	public void initializeData() {
		String type = this.getTargetType();
		String target = this.getTargetName();
		String input = (String)AdfUtil.resolveVariable("sdk_ipmbean.params.inputWSDLURL");
		// With a WSDL URL parameter the target is recorded but the page keeps its state. The next
		// call for the same target without the parameter then does not reset it either.
		if(input !=null && input.trim().length() >0 ) {
			oldTarget =target;oldType=type;
			return;
		}
		if(oldTarget == null || oldType == null ||  !oldTarget.equalsIgnoreCase(target) || !oldType.equalsIgnoreCase(type)) {	
			WSTestModel model = getWSModel();
			if(model != null) 
				model.resetPageToDefault(false);
		}
		oldTarget =target;oldType=type;
	}
	
	/**
     * @return the Table
     */
	public RichTable getSavedTestsTable() {
		if (this.savedTestsTable == null)
		{
			savedTestsTable = new RichTable();
		}
		// Make sure the selected row is always 0
		try
		{
			// Any failure while changing the selection is logged at debug level. The table is
			// still returned with whatever selection it already had.
			RowKeySet rowKeySet = this.savedTestsTable.getSelectedRowKeys();
			if(rowKeySet != null)
			{
				// The existing key set is emptied, refilled with key 0 and set back, so any
				// earlier row choice is overwritten on each read. When the table returns no key
				// set, the selection is left unchanged.
				rowKeySet.removeAll();
				rowKeySet.add(0);
				this.savedTestsTable.setSelectedRowKeys(rowKeySet);
			}
		}catch(Exception e)
		{
			logger.debug(e.getMessage());
		}
		
		return savedTestsTable;        
    }

    /**
     * @param Table
     */
    public void setSavedTestsTable(RichTable Table) {
		
		this.savedTestsTable = Table;
	}
    
 // SOAP Table Section Start
    /**
     * @return the Table
     */
	public RichTable getSoapTestsTable() {
		if (this.soapTestsTable == null)
		{
			soapTestsTable = new RichTable();
		}
		// Make sure the selected row is always 0
		try
		{
			// Same forced first-row selection as the saved-tests table, applied to the SOAP test
			// table.
			RowKeySet rowKeySet = this.soapTestsTable.getSelectedRowKeys();
			if(rowKeySet != null)
			{
				rowKeySet.removeAll();
				rowKeySet.add(0);
				this.soapTestsTable.setSelectedRowKeys(rowKeySet);
			}
		}catch(Exception e)
		{
			logger.debug(e.getMessage());
		}
		
		return soapTestsTable;        
    }

    /**
     * @param Table
     */
    public void setSoapTestsTable(RichTable Table) {
		
		this.soapTestsTable = Table;
	}
    
 // Rest Table Section Start
    /**
     * @return the Table
     */
	public RichTable getRestTestsTable() {
		if (this.restTestsTable == null)
		{
			restTestsTable = new RichTable();
		}
		// Make sure the selected row is always 0
		try
		{
			// Same forced first-row selection, applied to the REST test table.
			RowKeySet rowKeySet = this.restTestsTable.getSelectedRowKeys();
			if(rowKeySet != null)
			{
				rowKeySet.removeAll();
				rowKeySet.add(0);
				this.restTestsTable.setSelectedRowKeys(rowKeySet);
			}
		}catch(Exception e)
		{
			logger.debug(e.getMessage());
		}
		
		return restTestsTable;        
    }

    /**
     * @param Table
     */
    public void setRestTestsTable(RichTable Table) {
		
		this.restTestsTable = Table;
	}
	
	/**
	 * Fetches the view-scoped test model by its EL name on each call, with no caching.
	 */
	private WSTestModel getWSModel() {
		RequestContext.getCurrentInstance();
		WSTestModel model = (WSTestModel)EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		return model;
	}
    
	
	public void setPanelGroupLayout(RichPanelGroupLayout param)
	{
		m_richPanelGroupLayout=param;
	}
	
	public RichPanelGroupLayout getPanelGroupLayout()
	{
		return m_richPanelGroupLayout;
	}
	
	
}
