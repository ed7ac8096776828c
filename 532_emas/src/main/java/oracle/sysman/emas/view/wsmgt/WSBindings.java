/*
 * Binds the tree tables of a web-service test page and discloses the first rows of each tree when
 * the model flags a change. Rows come from the selected port of the view-scoped WSTestModel:
 * operation arguments for the data tree, headers for the header tree and return arguments for the
 * response tree. The setters and the lazy getters call a private expand method, which builds a
 * disclosed-row key set and then clears the port's change flag, so each change expands a tree
 * once. The data and header trees read and clear the same operation-change flag, so only the first
 * of them to run after a change discloses rows.
 */
package oracle.sysman.emas.view.wsmgt;

import java.util.ArrayList;
import java.util.Random;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.PortName;
import oracle.sysman.emas.model.wsmgt.WSTestModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

/**
 * Bean holding the WS Bindings (holds the hierarchical data too)
 */
public class WSBindings extends EMASObject {
	/** Bean Name Constant */
	public static final String BEAN_NAME = "viewScope.emas_view_wsmgt_wsbindings";


	// Logger for the class WSBindings
	private static LoggerWrapper logger = LoggerWrapper.getLogger(WSBindings.class);
	
	/**
	 * Per-instance identifier from a random int; it may be negative and is not guaranteed unique.
	 */
	public String id=""+ new Random().nextInt();
	
	// Private Data Members
	private RichTreeTable headerTreeTable = null;
	private RichTreeTable dataTreeTable = null;
	private RichTreeTable responseTreeTable = null;
	private RichTreeTable partTable = null;
	/**
	 * Set only by setDataTreeTable, to whether that call disclosed rows.
	 */
	private boolean expanded=false;
	
	private RichPoll poll=null;
	
	/**
	 * Target type and name from the last initializeData call. Both are null before the first call,
	 * so that call reinitializes the model unless a WSDL URL parameter is present.
	 */
	private String oldType = null;
	private String oldTarget = null;
	/**
	 * constructor
	 */
	public WSBindings() {
	}

	/**
	 * Initialize Data bean : the model is reinitialized only when the target changes
	 */

	@Override
	public void initializeData() {
	
		String type = this.getTargetType();
		String target = this.getTargetName();
		// A non-blank WSDL URL parameter skips reinitialization but still records the target. A
		// later call for the same target without the parameter therefore also leaves the model
		// alone.
		String input = (String)AdfUtil.resolveVariable("sdk_ipmbean.params.inputWSDLURL");
		if(input !=null && input.trim().length() >0 ) {
			oldTarget =target;oldType=type;
			return;
		}
		// Names compare ignoring case. A null current name against a non-null old one makes
		// equalsIgnoreCase false, which forces reinitialization.
		if(oldTarget == null || oldType == null ||  !oldTarget.equalsIgnoreCase(target) || !oldType.equalsIgnoreCase(type)) {
		WSTestModel model = getWSModel();
		if(model != null)
			model.initializeData();
		}
		oldTarget =target;oldType=type;	

		
	}
	
	public void resetDataTreeNodeStamp()
	{
		if (dataTreeTable != null)
			dataTreeTable.resetStampState();
	}
	
	public void setHeaderTreeTable(RichTreeTable headerTreeTable) throws SoapTestException{
		this.headerTreeTable = headerTreeTable;
		if (this.headerTreeTable != null)
			expandFirstLevelOfHeaderTree();
	}
	
	/**
	 * Only a newly created table is expanded here; an existing one is returned untouched.
	 */
	public RichTreeTable getHeaderTreeTable() throws SoapTestException{
		if (headerTreeTable == null) {
			headerTreeTable = new RichTreeTable();
			expandFirstLevelOfHeaderTree();
		}

		return headerTreeTable;
	}
	
    	
    	
	public void setDataTreeTable(RichTreeTable param) throws SoapTestException  {
		this.dataTreeTable = param;
		if (this.dataTreeTable != null)
			expanded =expandFirstLevelOfTree();
	}
	
	public RichTreeTable getDataTreeTable() throws SoapTestException  {
		if (this.dataTreeTable == null)
		{
			dataTreeTable = new RichTreeTable();
			
			expandFirstLevelOfTree();
	
		}
		
		
		
		return dataTreeTable;
	}
	
	public void setResponseTreeTable(RichTreeTable param) throws SoapTestException  {
		this.responseTreeTable = param;
		if (this.responseTreeTable!= null)
			expandFirstLevelOfResponseTree();
	}
	
	public RichTreeTable getResponseTreeTable() throws SoapTestException  {
		if (responseTreeTable== null)
		{
			responseTreeTable = new RichTreeTable();
		}

		
		// Runs on every read, not only on creation, so a response change flagged after the table
		// exists is disclosed on the next read.
		expandFirstLevelOfResponseTree();
		return responseTreeTable;
	}
    	
    	public void setPoll(RichPoll param)
    	{
    		poll=param;
    	}
    	
    	public RichPoll getPoll()
    	{
    		return poll;
    	}
	
	
	/**
	 * Returns false without touching the table in four cases: there is no model or selected port,
	 * the response has not changed, or the response data is missing or not a
	 * ChildPropertyTreeModel.
	 */
	private boolean expandFirstLevelOfResponseTree() throws SoapTestException {
		boolean ret = false;
		WSTestModel model = null;
		PortName name = null;
		
		try {
			model = getWSModel();
			name = model.getSelectedServiceName().getSelectedPortName();
		}catch(Exception ex) {
			return ret;
		}
	    	boolean expand = name.isRespChange();
	    	if(!expand)
	    		return ret;
		ChildPropertyTreeModel data = null;
		
		try {
			data = getResponseTreeTableData();
		}catch(Exception ex) {
			return ret; 
		}
		
		if(data == null)
			return ret;

		// Row keys are index paths, and [0,0] is the first child of the first root row. The loop
		// adds each proper prefix, which here is only [0], so both the root row and its first
		// child are disclosed.
		RowKeySet treeState = new RowKeySetTreeImpl();
		treeState.setCollectionModel(data);
		ArrayList<Integer> level1 = new ArrayList<Integer>();
		level1.add(0);
		level1.add(0);
		
		treeState.add(level1);
		
		for (int i = 0; i < level1.size() - 1; ++i) 
			treeState.add(level1.subList(0, i + 1));

		// The flag is cleared before getResponseTreeTable is called because that getter calls this
		// method again. With the flag already false, the inner call returns at once instead of
		// recursing.
		name.setRespChange(false);
		getResponseTreeTable().setDisclosedRowKeys(treeState);
		
		ret = true;
		return ret;
	}

	private boolean expandFirstLevelOfTree() throws SoapTestException {
		boolean ret = false;
		WSTestModel model = getWSModel();
		boolean expand = model.isValidWSDL();
		if(!expand)
			return ret;
		 
		PortName name = null;
		try {
			name = model.getSelectedServiceName().getSelectedPortName();
		}catch(Exception ex) {
			return ret;
		}
	    	
	    	expand = name.isOpChange();
		if(!expand)
	    		return ret;
	    		
		RowKeySet treeState = new RowKeySetTreeImpl();
		
		ChildPropertyTreeModel data =null;
		
		try {
			data = getTreeTableData();
		}catch(Exception ex) {
			return ret; 
		}
		
		treeState.setCollectionModel(data);
		ArrayList<Integer> level1 = new ArrayList<Integer>();
		level1.add(0);
		level1.add(0);
		
		treeState.add(level1);
		
		for (int i = 0; i < level1.size() - 1; ++i) 
			treeState.add(level1.subList(0, i + 1));

		// Clearing the shared flag here makes a header-tree expansion for the same change return
		// false.
		name.setOpChange(false);
		getDataTreeTable().setDisclosedRowKeys(treeState);
		
		ret = true;
		return ret;
	}
	
	private boolean expandFirstLevelOfHeaderTree() throws SoapTestException {
		boolean ret = false;
		WSTestModel model = getWSModel();
		boolean expand = model.isValidWSDL();
		if(!expand)
			return ret;
		PortName name = null;
		try {
			name = model.getSelectedServiceName().getSelectedPortName();
		}catch(Exception ex) {
			return ret;
		}
	    
	    	expand = name.isOpChange();
		if(!expand)
	    		return ret;
	    		
		RowKeySet treeState = new RowKeySetTreeImpl();
		ChildPropertyTreeModel data =null;
		
		try {
			data = getHeaderTreeTableData();
		}catch(Exception ex) {
			return ret; 
		}
		
		treeState.setCollectionModel(data);
		ArrayList<Integer> level1 = new ArrayList<Integer>();
		level1.add(0);
		level1.add(0);
		
		treeState.add(level1);
		
		for (int i = 0; i < level1.size() - 1; ++i) 
			treeState.add(level1.subList(0, i + 1));

		name.setOpChange(false);
		getHeaderTreeTable().setDisclosedRowKeys(treeState);
		
		ret = true;
		return ret;
	}
    	
	/**
	 * Builds the same [0] and [0,0] disclosure for the request data but reads no change flag and
	 * touches no table. It returns null when there is no model, the WSDL is invalid, no port is
	 * selected or there is no data.
	 */
	public RowKeySet getRequestDisclosedKeys()
	{
			RowKeySet ret = null;
			WSTestModel model = getWSModel();
			
			if(model == null || !model.isValidWSDL())
				return ret;
			PortName name = null;
			ChildPropertyTreeModel data =null;
			
			try {
				name = model.getSelectedServiceName().getSelectedPortName();
			}catch(Exception ex) {
				return ret;
			}
			
			try {
				data = getTreeTableData();
				if(data == null) throw new NullPointerException("The data is null");
			}catch(Exception ex) {
				return ret; 
			}
			
			ret = new RowKeySetTreeImpl();
			ret.setCollectionModel(data);
			ArrayList<Integer> level1 = new ArrayList<Integer>();
			level1.add(0);
			level1.add(0);
			
			ret.add(level1);
			
			for (int i = 0; i < level1.size() - 1; ++i) 
				ret.add(level1.subList(0, i + 1));
			
			return ret;	    		
	}
	
	/**
	 * Each data getter walks from the model to the selected service and port without null checks
	 * and casts the result. A missing link or another tree model type therefore surfaces as an
	 * exception, which the callers catch.
	 */
	private ChildPropertyTreeModel getResponseTreeTableData() throws SoapTestException{
		ChildPropertyTreeModel ret = null;
		ret = (ChildPropertyTreeModel)getWSModel().getSelectedServiceName().getSelectedPortName().getReturnOperationArguments();		
		return ret;
	}
	
	private ChildPropertyTreeModel getTreeTableData() throws SoapTestException {
		ChildPropertyTreeModel ret = null;
		ret = (ChildPropertyTreeModel)getWSModel().getSelectedServiceName().getSelectedPortName().getOperationArguments();		
		return ret;
	}
	
	private ChildPropertyTreeModel getHeaderTreeTableData() throws SoapTestException {
		ChildPropertyTreeModel ret = null;
		ret = (ChildPropertyTreeModel)getWSModel().getSelectedServiceName().getSelectedPortName().getHeaders();		
		return ret;
	}

	/**
	 * Looks up the view-scoped test model by its EL name on every call.
	 */
	private WSTestModel getWSModel() {
		RequestContext.getCurrentInstance();
		WSTestModel model = (WSTestModel)EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
		return model;
	}
	
	
	public void setPartTable(RichTreeTable partTable) {
		this.partTable = partTable;
	}

	public RichTreeTable getPartTable() {
		return partTable;
	}
}
