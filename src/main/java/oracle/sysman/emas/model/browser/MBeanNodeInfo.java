/*
 * MBeanNodeInfo is a browser tree node that is either a label-only grouping node or a node bound
 * to an ObjectName, with all reads, writes, invocations and searches going through its JMXAccess.
 * Type and name come from a TreeBuilder when one is given, otherwise from the ObjectName's key
 * properties, and labels are built from them. Attribute writes and operation calls are wrapped in
 * a ChangeCenterManager edit session when isMasTransactional holds; that flag is taken from the
 * node itself or else from the tree root. The MBean info map is fetched lazily and cached until
 * reloadMBeanInfoMap, and findRecursive walks the subtree depth-first collecting matching object
 * names up to a configured limit.
 */
package oracle.sysman.emas.model.browser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public class MBeanNodeInfo extends AbstractTreeNode {
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanNodeInfo.class);
	
	public final static String TARGET_NODE_TYPE_GROUP = "FarmRoot.Farm.Group";
	public final static String TARGET_NODE_TYPE_OC4J = "FarmRoot.Farm.ASInstance.OC4JComponent";
	public final static String TARGET_NODE_TYPE_OHS = "FarmRoot.Farm.ASInstance.OHSComponent";
	public static final String TARGET_NODE_TYPE_OC4J_APP = "FarmRoot.Farm.ASInstance.OC4JComponent.OC4JApplication";
	public static final String NODE_TYPE_PURE_GROUPING = "PureGroupingNode";
	public static final String NODE_TYPE_JMX_DOMAIM_SERVER_SUBGROUPING = "JMXDomainServerSubGrouping";
	public static final String NODE_TYPE_JMX_DOMAIM_NO_SERVER_SUBGROUPING = "JMXDomainNoServerSubGrouping";
	public static final String NODE_TYPE_MBEAN = "MBeanNode";
	public static final String NODE_TYPE_DUMMY = "Dummy";
	public final static String CONFIG_MBEAN = "ConfigMBean";
	public final static String RUNTIME_MBEAN = "RuntimeMBean";
	public final static String APPLICATION_MBEAN = "ApplicationMBean";
	
	public final static String NODE_TYPE_DOMAIN = "Domain";
	public final static String NODE_TYPE_CLUSTER = "Cluster";
	public final static String NODE_TYPE_SERVER = "Server";
	public final static String NODE_TYPE_APP = "Application";
	
	/**
	 * Incremented by the ObjectName constructors and by finalize; the label-only constructors do
	 * not add to _instanceCreated.
	 */
	public static int _instanceCreated = 0;
	public static int _instanceGced = 0;
	
	protected ObjectName _objectName;
	/**
	 * Cached on the first getKeyProperties call that has an object name.
	 */
	protected Hashtable _keyProperties = null;
	protected String _type;
	protected String _name;
	protected String _icon = null;
	
	protected String _longLabel = "";
	
	//Either pure grouping node or one of type_xxx above
	protected String _nodeType = NODE_TYPE_PURE_GROUPING;
	
	protected boolean _isTargetNode = false;
	
	/**
	 * Null means no local setting, so isMasTransactional falls back to the root node's value.
	 */
	protected Boolean _isMasTransactional = null;
	
	protected JMXAccess _access;
	protected Map<String, Object> _mbeanInfoMap = null;
	
	private int _childMBeanNodeCount = 0;
	private int _directChildMBeanNodeCount = 0;
		
	public MBeanNodeInfo(String label) {
		this(label, null);
	}
	
	public MBeanNodeInfo(ObjectName mbeanName, TreeBuilder treeBuilder, JMXAccess access) {
		this(mbeanName, treeBuilder, access, null);
	}
	/**
	 * A null nodeType or NODE_TYPE_MBEAN makes a clickable leaf; any other type makes a
	 * non-clickable group node that also counts as a target node for getParentTargetNode.
	 */
	public MBeanNodeInfo(ObjectName mbeanName, TreeBuilder treeBuilder, JMXAccess access, String nodeType) {
		_instanceCreated++;
		
		_access = access;
		
		if ( (nodeType == null) || nodeType.equals(NODE_TYPE_MBEAN)) {
			_nodeType = NODE_TYPE_MBEAN;
			setClickableNode(true);
			_groupNode = false;
		}
		else {
			_nodeType = nodeType;
			setClickableNode(false);
			_groupNode = true;
			_isTargetNode = true;
		}
		
		_objectName = mbeanName;
		// Must run before the labels are built, since both label paths read _type and _name.
		_initNameTypeLabel(_objectName, treeBuilder);
		if (treeBuilder != null) {
			_longLabel = treeBuilder.getTreeNodeLongLabel(_objectName, _type, _name);
			setText(treeBuilder.getTreeNodeShortLabel(_objectName, _type, _name));
		}
		else {
			// Without a builder, type "Server" and name "s1" give long label "Server:s1" and text
			// "s1"; a missing key shows up as "null" in the long label.
			_longLabel = _type + ":" + _name;
			setText(_name);
		}
	}
	
	/**
	 * Grouping nodes get the literal destination string "null" and no object name, so every MBean
	 * call on them takes the null-object-name shortcut.
	 */
	public MBeanNodeInfo(String label, String nodeType) {
		_groupNode = true;
		setClickableNode(false);
		setDestination("null");
		setText(label);
		if (nodeType != null) {
			_nodeType = nodeType;
		}
		else {
			_nodeType = NODE_TYPE_PURE_GROUPING;
		}
	}

	/**
	 * Returns early with _type and _name left null when there is no object name. The fallback
	 * order is j2eeType, type, Type for the type and name, Name for the name.
	 */
	private void _initNameTypeLabel(ObjectName objectName, TreeBuilder treeBuilder) {
		Hashtable keyProps = getKeyProperties();
		if (keyProps == null) return;
		
		if (treeBuilder != null) {
			_type = treeBuilder.getMBeanNodeType(objectName, keyProps);
			_name = treeBuilder.getMBeanNodeName(objectName, keyProps);
		}
		else {
			_type = (String)keyProps.get("j2eeType");
	        if (_type == null) {
	        	_type = (String)keyProps.get("type");
	        }
	        if (_type == null) {
	        	_type = (String)keyProps.get("Type");
	        }
	        _name = (String)keyProps.get("name");
	        if (_name == null) {
	        	_name = (String)keyProps.get("Name");
	        }
		}
	}
	
	/**
	 * On failure the map stays null, so the next getMBeanInfoMap call tries the fetch again.
	 */
	private void _initMBeanInfoMap() {
		try {
			_mbeanInfoMap = getMBeanDescription();
		}
		catch (Exception e) {
			s_log.error("Exception in getting mbean description: " + _objectName, e);
		}
	}
	
	private ChangeCenterManager _getChangecenterManager() {
		return ChangeCenterManager.getChangeCenterManagerForCurrentView();
    }
	
	public void lazyLoadChildren() {
	}
	
	public void loadChildren() {
	}
	
	public String getLabel() {
		return getText();
	}
	
	public List getKids() {
		return getChildren();
	}

	/**
	 * Returns null for grouping nodes built from a label only.
	 */
	public Hashtable getKeyProperties() {
		if (_keyProperties == null && _objectName != null) {
			_keyProperties =_objectName.getKeyPropertyList();
		}
		return _keyProperties;
	}
	
	public String getType() {
		return _type;
	}
	
	public String getName() {
		return _name;
	}
	
	/**
	 * The icon is fixed at the first call; a later change to the group flag does not alter it.
	 */
	public String getIcon() {
		if (_icon != null) return _icon;
		
		if (isGroupNode()) {
			_icon = "/images/folder_ena.png";
		}
		else {
			_icon = "/as/images/bean.jpg";
		}
		return _icon;
	}
	
	public String toString() {
		return getText();
	}
	
    public JMXAccess getJMXAccess() {
		return _access;
	}
	
	public void setJMXAccess(JMXAccess data) {
		_access = data;
	}

	public String getModelMBeanInfoDump() {
		return _access.dumpModelMBeanInfo(_objectName);
	}
	
	public Set<String>[] getModelMBeanFieldKeys() {
		return _access.getModelMBeanDescriptorKeys(_objectName);		
	}


	
	/**
	 * Force to reload the mbeanInfo map.
	 */
	public Map<String, Object> reloadMBeanInfoMap(){
		// Clearing the cache first makes getMBeanInfoMap fetch a fresh description.
		_mbeanInfoMap = null;
		return getMBeanInfoMap();
	}
	
	public Map<String, Object> getMBeanInfoMap() {
		if (_mbeanInfoMap == null) {
			_initMBeanInfoMap();
			
			if (s_log.isDebugEnabled()) {
				s_log.debug(_access.dumpMBeanInfo(_objectName));
			}
		}
		return _mbeanInfoMap;
	}
	
	public MBeanNodeInfo getRoot() {
		return (MBeanNodeInfo)super.getRoot();
	}
	
	public void addChild(AbstractTreeNode childNode) {
		super.addChild(childNode);
	}
	
	public int getChildMBeanNodeCountInt() {
		return _childMBeanNodeCount;
	}
	
	public String getChildMBeanNodeCount() {
		return Integer.toString(_childMBeanNodeCount);
	}
	
	public int getDirectChildMBeanNodeCount() {
		return _directChildMBeanNodeCount;
	}
	
	public String getShortLabel() {
		return getText();
	}
	
	public String getLongLabel() {
		return _longLabel;
	}
	
	public String getDescString() {
		String result = "";
		if (isTargetNode()) {
			result = _type; 
		}
		result = _objectName == null? "":_objectName.toString();
		return result;
	}
	
	public boolean isTargetNode() {
		return _isTargetNode;
	}
	
	public String getTargetNodeType() {
		return _nodeType;
	}
	
	/**
	 * Starts from the parent, so this node itself is never returned; yields null if no ancestor up
	 * to the root is a target node.
	 */
	public MBeanNodeInfo getParentTargetNode() {
		MBeanNodeInfo parentTargetNode = this;
		while(true) {
			MBeanNodeInfo parent = (MBeanNodeInfo)parentTargetNode.getParent();
			if (parent == null) return null;
			if (parent.isTargetNode()) {
				return parent;
			}
			parentTargetNode = parent;
		}
	}
	
	public String getObjectNameString() {
		return (_objectName == null)? "null":_objectName.toString();
	}
	
	public ObjectName getObjectName() {
		return _objectName;
	}
	
	/**
	 * Only an impact of exactly 0 (JMX's INFO impact) counts as non-transactional; a missing
	 * Impact or any other value is treated as transactional.
	 */
	public boolean isOperationTransactional(Map operationMap) {
        Integer impact = (Integer)operationMap.get("Impact");
        if (impact != null && impact.intValue() == 0) {
            return false;
        }
        else {
            return true;
        }
	}
	
	public Map getMBeanDescription() throws Exception {
		// A null object name yields an empty result instead of a JMXAccess call; the other
		// description getters follow the same rule.
		if (_objectName == null) return new HashMap<String, Object>();
		return _access.getMBeanDescription(_objectName);
	}
	
	public List getAttributeDescriptions() throws Exception {
		if (_objectName == null) return new ArrayList();
		// Passes the browser-wide filter, so attributes the filter hides are left out of the
		// result.
		return _access.getAttributeDescriptions(_objectName, MBeanBrowserAdminModel.getMBeanBrowserFilter());
	}
	
	public List getOperationDescriptions() throws Exception {
		if (_objectName == null) return new ArrayList();
		List operInfos = _access.getOperationDescriptions(_objectName, MBeanBrowserAdminModel.getMBeanBrowserFilter());
		return operInfos;
	}
	
	public Map getOperationParameters(String operKey) throws Exception {
		if (_objectName == null) return new HashMap();
		return _access.getOperationParameters(_objectName, operKey);
	}
	
	public List getNotificationDescriptions() throws Exception {
		if (_objectName == null) return new ArrayList();
		return _access.getNotificationDescriptions(_objectName);
	}
	
	public List<Map> getMBeanStats(Map<String, Boolean> availableMeasurements) throws Exception {
		if (_objectName == null) return new ArrayList<Map>();
		return JSR77Util.getMBeanStats(null, _access, availableMeasurements, _objectName);
	}
	
	public Object getAttributeValue(String attrName) throws Exception {
		if (_objectName == null) return null;
		return _access.getAttribute(_objectName, attrName);
	}
	
	public void setAttribute(String attrName, Object value) throws Exception {
		if (_objectName == null) return;
		
		// Decides between a direct set and one wrapped in an edit session.
		boolean isTransactional = isMasTransactional();
		
		if(s_log.isDebugEnabled()) {
			s_log.debug("================= setting attribute on on " + getObjectNameString());
			s_log.debug("================= isMasTransactional = " + isTransactional);
		}

    	if (!isTransactional) {
			_access.setAttribuite(_objectName, attrName, value);
		}
		else {
			// If startEdit throws, the error propagates before the second try block, so neither
			// undoEdit nor refresh runs. Once the edit has started, a failed set or endEdit
			// triggers undoEdit, a rollback failure is only logged, the original exception is
			// rethrown, and refresh runs in every case.
			ChangeCenterManager changecenterManager = _getChangecenterManager();
	        try {
	            changecenterManager.startEdit();
	        }
	        catch(Exception e) {
	        	throw e;
	        }
	        try {
	            _access.setAttribuite(_objectName, attrName, value);
	        	changecenterManager.endEdit();
	        }
	        catch (Exception e) {
	            try {
	                changecenterManager.undoEdit();
	            }
	            catch (Exception ex) {
	                s_log.error("Exception recevied in rolling back changes. ", ex);
	            }
	            throw e;
	        }
	        finally {
	        	if (changecenterManager != null) {
	        		changecenterManager.refresh();
	        	}
	        }
		}
		
	}
	
	/**
	 * Collects each entry's "Name" in list order and reads all values in one bulk call; returns
	 * null rather than an empty map for a null list or grouping node.
	 */
	public Map getAttributeValues(List attributeDescs) throws Exception {
		if (_objectName == null || attributeDescs == null) return null;
		String[] attrNames = new String[attributeDescs.size()];
		for (int i=0; i<attributeDescs.size(); i++) {
			Map entry = (Map)attributeDescs.get(i);
			String name = (String)entry.get("Name");
			attrNames[i] = name;
		}
		return _access.getAttributeValues(_objectName, attrNames);
	}
	
	public Map setAttributes(Map<String, Object> data) throws Exception {
		if (_objectName == null) return null;
		
		boolean isTransactional = isMasTransactional();
		
		if(s_log.isDebugEnabled()) {
			s_log.debug("================= setting attributes on on " + getObjectNameString());
			s_log.debug("================= isMasTransactional = " + isTransactional);
		}
		
		// The non-transactional path returns the access layer's result directly, with no edit
		// session and no refresh.
		if (!isTransactional) {
			Map result = _access.setAttribuites(_objectName, data);
			return result;
		}

		ChangeCenterManager changecenterManager = _getChangecenterManager();
        try {
            changecenterManager.startEdit();
        }
        catch(Exception e) {
        	throw e;
        }
        try {
            Map result = _access.setAttribuites(_objectName, data);
        	changecenterManager.endEdit();
        	return result;
        }
        catch (Exception e) {
            try {
                changecenterManager.undoEdit();
            }
            catch (Exception ex) {
                s_log.error("Exception recevied in rolling back changes. ", ex);
            }
            throw e;
        }
        finally {
        	if (changecenterManager != null) {
        		changecenterManager.refresh();
        	}
        }
	}
	
	public Object invokeOperation(String operKey, Object[] params, Map operInfoMap) throws Exception {
		if (_objectName == null) return null;
		
		// An InvokeInTrans of false in the operation info opts this call out of the edit session;
		// null or true keep the node's setting. Example: with the root set to transactional and
		// InvokeInTrans false, the operation is invoked directly.
		Boolean inTrans = (Boolean)operInfoMap.get("InvokeInTrans");
        boolean isTransactional = isMasTransactional() && (inTrans == null || inTrans);
        if (s_log.isDebugEnabled()) {
			s_log.debug("================= invoking operation on " + getObjectNameString());
			s_log.debug("================= isMasTransactional = " + isTransactional);
		}
        if (!isTransactional) {
        	Object result = _access.invoke(_objectName, operKey, params);
        	return result;
        }
        
       	// Same edit, undo-on-failure and refresh sequence as setAttribute, obtaining the manager
       	// for the current view directly.
       	ChangeCenterManager mgr = ChangeCenterManager.getChangeCenterManagerForCurrentView();
        try {
            mgr.startEdit();
        }
        catch (Exception e) {
        	throw e;
        }
        try {
            Object result = _access.invoke(_objectName, operKey, params);
        	mgr.endEdit();
        	return result;
        }
        catch (Exception e) {
            try {
                mgr.undoEdit();
            }
            catch (Exception ex) {
                s_log.error("Exception recevied in rolling back changes. ", ex);
            }
            throw e;
        }
        finally {
        	if (mgr != null) {
        		mgr.refresh();
        	}
        }
	}
	
	public boolean objectNameMatch(String searchData) throws Exception {
		if (_objectName == null) return false;
		return _access.objectNameMatch(getObjectNameString(), searchData);
	}
	
	public boolean hasAttribute(String searchData) throws Exception {
		// Passes _objectName without a null check, so unlike objectNameMatch this runs for
		// grouping nodes too.
		return _access.hasAttribute(_objectName, searchData, MBeanBrowserAdminModel.getMBeanBrowserFilter());
	}
	
	public boolean hasOperation(String searchData) throws Exception {
		return _access.hasOperation(_objectName, searchData, MBeanBrowserAdminModel.getMBeanBrowserFilter());
	}
	
	public boolean isReadonlyModel() {
		return false;
	}
	
	/**
	 * A local flag overrides the root's; a root with no flag counts as false. A true result is
	 * then vetoed for nodes whose type is ConfigurationSessionManager or ends in
	 * ".ConfigurationSessionManager", for example "x.ConfigurationSessionManager" yields false.
	 */
	public boolean isMasTransactional() {
		boolean result = false;
		//Locally set value takes precedence.
		if (_isMasTransactional != null) {
			result = _isMasTransactional.booleanValue();
		}
		//Get root's value.
		else {
			MBeanNodeInfo root = getRoot();
			result = (root._isMasTransactional != null && root._isMasTransactional.booleanValue());
		}

		if (!result) {
			return result;
		}
		
		//Now we know result is true
		//We need to check something like ConfigurationSessionManager which is valid mbean name in browser
		//But not allow any update on it.
 		String type = getType();
		if (type != null && (type.equals("ConfigurationSessionManager") || 
				type.endsWith(".ConfigurationSessionManager"))) {
			return false;
		}
		else {
			return true;
		}
	}
	
	public void setMasTransactional(boolean isTransactional) {
		_isMasTransactional = Boolean.valueOf(isTransactional);
	}

	protected void finalize() throws Throwable {
		_instanceGced ++;
	}

	/**
	 * Climbs to the topmost ancestor and compares its label case-insensitively with three bundle
	 * strings, returning null if none match; ResourceBundle.getString throws
	 * MissingResourceException for an absent key.
	 */
	public String getMBeanType (ResourceBundle rscBundle) {
		MBeanNodeInfo node = this;
		//Get its root node.
		while (node.getParent() != null) {
			node = (MBeanNodeInfo)node.getParent();
		}
		String rootLabel = node.getLabel();
		if (rootLabel.equalsIgnoreCase(rscBundle.getString("TREE_NODE_WLS_RUNTIME_MBEANS"))) {
			return RUNTIME_MBEAN;
		}
		else if (rootLabel.equalsIgnoreCase(rscBundle.getString("TREE_NODE_WLS_CONFIG_MBEANS"))) {
			return CONFIG_MBEAN;
		}
		else if (rootLabel.equalsIgnoreCase(rscBundle.getString("TREE_NODE_APP_MBEANS"))) {
			return APPLICATION_MBEAN;
		}
		else return null;
	}
	
	protected boolean isMatchingMBean(int searchType, String searchData, 
			ObjectName mbeanName) throws Exception {
		
		if (mbeanName == null) return false;
		
		// Search types 1 and 4 compare against the canonical name, while objectNameMatch on this
		// node uses toString; any other search type falls through to false.
		String mbeanNameString = mbeanName.getCanonicalName();
		// 1: object name, 2: attribute name, 3: operation name, 4: mbean name pattern
		switch (searchType) {
		case 1:
			if (_access.objectNameMatch(mbeanNameString, searchData)) return true;
			break;
		case 2:
			if (_access.hasAttribute(mbeanName, searchData, MBeanBrowserAdminModel.getMBeanBrowserFilter())) return true;
			break;
		case 3:
			if (_access.hasOperation(mbeanName, searchData, MBeanBrowserAdminModel.getMBeanBrowserFilter())) return true;
			break;
		case 4:
			if (JMXUtil.matchPattern(mbeanNameString, searchData)) return true;
			break;
		}
		return false;
	}
	
	/**
	 * Returns true only once the result limit is reached, which makes every caller up the
	 * recursion stop at once. Group nodes are never matched themselves, but their children are
	 * searched.
	 */
	protected boolean findRecursive(int searchType, String searchData, 
			Collection<ObjectName> result, MBeanBrowserConfig config) throws Exception {
		try {
			if (!isGroupNode()) {
				if (isMatchingMBean(searchType, searchData, getObjectName())) {
					result.add(getObjectName());
					// The limit is checked only after an add, so at least one match is collected:
					// with a limit of 0, the first match makes the size 1, which is at least 0,
					// and the search stops.
					if (result.size() >= config.getSearchResultSizeLimitFilter()) {
						return true;
					}
				}
			}
			
			List<MBeanNodeInfo> children = getChildren();
			if (children == null || children.size() == 0) {
				return false;
			}
			else {
				for (int i=0; i<children.size(); i++) {
					MBeanNodeInfo child = children.get(i);
					boolean exceedLimit = child.findRecursive(searchType, searchData, result, config);
					if (exceedLimit) {
						return true;
					}
				}
				return false;
			}
		}
		catch (Throwable e) {
			s_log.warn("Exception occurs while matching. " +
					"The node " + getObjectNameString() + " and all its child nodes are skipped." );
			// The stack trace is written at warn level, but only when info logging is enabled.
			if (s_log.isInfoEnabled()) {
				s_log.warn("Exception stacktrace : ", e);
			}
			return false;
		}
	}
}
