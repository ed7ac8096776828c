package oracle.sysman.emai.view.soa.instance.auditTrail;

import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.instance.FlowNode;
import oracle.sysman.emai.model.soa.instance.SOAInfraTarget;
import oracle.sysman.emai.model.soa.instance.auditTrail.AuditTreeNode;
import oracle.sysman.emai.model.soa.instance.auditTrail.AuditTreeTextNode;
import oracle.sysman.emai.model.soa.instance.auditTrail.ComponentAuditTrailModel;
import oracle.sysman.emai.model.soa.util.ResourceUtils;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Shared view state for a component's audit trail; subclasses build their tree from the model when
 * updateModel is set.
 */
public class ComponentAuditTrailView {
	public final static String BEAN_NAME = "viewScope.emai_view_soa_ComponentAuditTrailView";
	private static final Logger s_log=Logger.getLogger(ComponentAuditTrailView.class);
	
	/*
	 * status variable used to interact between model and view layer.
	 */
	boolean updateModel=false;
	/**
	 * Tells the human workflow view to reload task details on its next getter call.
	 */
	boolean updateTaksDetails=false;
	
	/* Corresponding Model to get result. */
	ComponentAuditTrailModel model;
	private UIXComponent _tabComp=null;
	private String _currentTab=null;
	private FlowNode selectedComponentNode=null;
	
	protected  String instanceID=null;
	protected String componentInstanceName =null;
	
	protected TreeModel _auditTree=null;
	protected RowKeySet _treeState=null;
	protected List<AuditTreeNode> _nodeList=null;
	protected final static int MAX_NODE_DEPTH_FOR_EXPAND=10;
	protected final static int TOTAL_NODES_FOR_EXPAND=100;
	protected int _node_count;
	protected String _payload;
	protected SOAInfraTarget selectedSoaInfra = null;
	protected String _componentName=null;
	
	/* This function lets the bean registered for this view to clean the cache if the there is change flow trace instance */
	public void clearCache(){
		_componentName=null;
		selectedSoaInfra=null;
		_node_count=0;
		_auditTree=null;
		_treeState=null;
		_nodeList=null;
		_payload=null;
		model.clearCache();
	
	}
	public ComponentAuditTrailView() {
		s_log.finest("### ComponentAuditTrailView");
	}
	//Clients would like to keep track of selected Component Node.
	public FlowNode getSelectedComponentNode() {
		return selectedComponentNode;
	}

	public void setSelectedComponentNode(FlowNode connection) {	
		this.selectedComponentNode = connection;
	}
	
	public ComponentAuditTrailModel getModel() {
		return model;
	}
	public void setModel(ComponentAuditTrailModel model) {
		s_log.finest("### setModel"+model);
		this.model = model;
	}
	/*
	 * Makes call to model layer to retrieve audit trail.
	 */
	
	public void setAuditTrail(SOAInfraTarget soaInfraTarget,String instanceId,String componentName,
			                  String componentType,String compositeDN) {
		setAuditTrail (soaInfraTarget,instanceId,componentName,null,componentType,compositeDN);
	}
	public void setAuditTrail(SOAInfraTarget soaInfraTarget,String instanceId,String componentName,
			String flowInstanceId,
            String componentType,String compositeDN) {

		s_log.finest("### getTreeModel setAuditTrail");
		try {
			selectedSoaInfra = soaInfraTarget;
			//Remember the values as view bean can be used by other views.
			setInstanceID(instanceId);
			setComponentInstanceName(componentName);
			// soaInfraTarget must not be null; any exception here or below is shown as an error
			// message and leaves updateModel unchanged.
			model.getComponentAuditLevel(componentType,compositeDN,soaInfraTarget.getName());
			//Remember the values as view bean can be used by other views.
			_componentName=componentName;
			// With a flow instance id, that id is passed in place of the component name.
			if (flowInstanceId == null) {
			model.getComponentAuditTrail(soaInfraTarget,instanceId,componentType,componentName);
			} else {
				model.getComponentAuditTrail(soaInfraTarget,instanceId,componentType,flowInstanceId);
			}
			s_log.finest("### updatemodel true");
            // Flags are raised only after the model calls succeed, so getters rebuild from fresh
            // data.
            updateModel=true;
            updateTaksDetails=true;
            renderDecisionRegion(true);
		} catch (Exception e) {
			String errMsg = e.getMessage();
			SOADataUtil.showErrMsg(errMsg);
		}
	}
	
	/*
	 * Event handler for tab change
	 */
	public void tabSelected(DisclosureEvent event) {     
		UIXShowDetail comp = (UIXShowDetail)event.getComponent();

		//If tab is expanded remember it and disclose it, else just set the disclosed value to false
		if (event.isExpanded()) {
			_currentTab=comp.getId();
			comp.setDisclosed(true);
		} else {
			comp.setDisclosed(false);
		}
	} 
	
	public String getSelectedTab (){
		return _currentTab;
	}
	
	public void setSelectedTab (String  currentTab ){
		// A null tab id keeps the currently selected tab.
		if (currentTab!=null)
		    _currentTab=currentTab;
	}
	
	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}
	public String getInstanceID() {
		return instanceID;
	}
	public void setComponentInstanceName(String componentName) {		
		if (componentName==null){
			componentInstanceName=null;
		}
		else {
			// Stores a localized label built from the name, not the raw name; needs the model set
			// for its locale.
			componentInstanceName =  ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_DETAILOF", new String[]{componentName},this.getModel().getLocale());
		}
	}
	public String getComponentInstanceName() {
		return componentInstanceName;
	}	
    
	/*
	 * make call to modellayer to fetch the audit level
	 */
	public String getAuditLevel (){
		String auditLevel = model.getAuditLevel();
	    // Falls back to a localized "not available" text when the model has no audit level.
	    if (auditLevel ==null){
	    	ResourceBundle rb = 
			   ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
	    	auditLevel=rb.getString("NOT_AVILABLE");
	    }
	    
	    return auditLevel;		
	}
	
	/*
	 * Remember if we should render the decision region or not.
	 */
	public void renderDecisionRegion (boolean val){
		render = val;
	}
	
	public boolean isRender(){
		return render;
	}
	private boolean render=false;
	
	/*
	 * Discloses all nodes of the tree except text nodes.
	 */
	protected void setTreeState(TreeModel model, RichTree _richTree) {
	    // Disclosure set is built fresh for the given model and then handed to the tree, replacing
	    // its disclosed keys.
	    RowKeySet set=new RowKeySetTreeImpl();
	    set.setCollectionModel(model);
		
		model.setRowIndex(0);
		// Empty trees get an empty disclosure set.
		for (int i=0; i < model.getRowCount(); i++) {
		    model.setRowIndex(i);
		    addRowKeys(model,set,0);
		}
		if (_richTree!=null)
			_richTree.setDisclosedRowKeys(set);
		
	}
	
	/**
	 * Depth-first walk adding every non-text node's key; text nodes and everything below them stay
	 * collapsed. The depth is passed along but never limits the walk.
	 */
	protected void addRowKeys(TreeModel model,
            RowKeySet set,
            int depth){
                    Object o = model.getRowData();
                    if (o == null)
                    return;
                    
                    if (o instanceof AuditTreeTextNode)
                        return;
                    set.add(model.getRowKey());
                    if (model.isContainer()==false)
                        return;
                    // enterContainer and exitContainer must pair so the model's row position is
                    // restored for the caller's loop.
                    model.enterContainer();
                    for (int i=0;  i < model.getRowCount(); i++) {
                            model.setRowIndex(i);
                            addRowKeys(model, set, depth+1);
                    }
                    model.exitContainer();
	}
	
	/*
	 * Remember rich tree /tree table .In case we have to set tree state due to user expand of tab.
	 */
	protected RichTree _richTree=null;
	public void setTree(RichTree tree) {
		_richTree=tree;		
	}
	
	public RichTree getTree() {
		return _richTree;		
	}
	
	/**
	* @return the selectedSOAInfra
	*/
	public SOAInfraTarget getSelectedSoaInfra() {
		return selectedSoaInfra;
	}
}
