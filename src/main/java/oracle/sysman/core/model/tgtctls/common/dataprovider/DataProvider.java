package oracle.sysman.core.model.tgtctls.common.dataprovider;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.core.app.conf.ContextPaneDef;
import oracle.sysman.core.app.conf.TargetTypeDef;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.resources.eml.tgtctls.TargetControlsMsg;

/**
 * This class has the dual role of providing data to the backend and
 * abstracting the data flow, i.e., from the caller to the specific
 * backend implementation based on repository availability. 
 * 
 *
 */
public abstract class DataProvider {

	/**
	 * Getter for obtaining the correct implementation class so that
	 * the application does not have to differentiate.
	 * @return DataProvider
	 */
	public final static DataProvider getDataProvider() {
		// Implementation is chosen on every call from whether the repository is absent, so callers
		// never pick one themselves.
		if(EMServletUtil.isEMRepositoryless()) {
			return RepositorylessDataProvider.getInstance();
		}
		return RepositoryDataProvider.getInstance();
	}
	
	/**
	 * Returns the current enterprise manager user as a string
	 * @return User
	 */
	protected final static String getUser() {
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		return context.getEMUser();
	}
	
	/**
	 * Returns the user locale instance as a Locale 
	 * @return Locale
	 */
	protected final static Locale getLocale() {
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		return context.getLocale();
	}
	
	/**
	 * Returns true if key passed in is a special root context id
	 * that could be passed as default context root context key
	 * instead of a regular target id. Currently no key is treated
	 * as such.
	 *  
	 * @param key
	 * @return boolean
	 */
	private boolean isDefaultRootContextKey(String key) {
		// Always false, so getDefaultRootContextKey never returns an id early and always goes on
		// to validate it.
		return false;
	}

	
	/**
	 * Given a target id, this method will return a default
	 * context for that target
	 * 
	 * @param graph
	 * @param id
	 * @return Graph<String>
	 */
	public final Graph<String> getDefaultContext(Graph<String> graph, String id) {
		// null targetGuid is valid and passed to mean no guids selected.
		if(id != null) {
			String targetName = TargetControlsStandards.extractTargetName(id);
			String targetType = TargetControlsStandards.extractTargetType(id);
			graph =  getDefaultContext(graph, targetName, targetType);
		}
		return graph;
	}
	
	protected abstract Graph<String> getDefaultContext(Graph<String> graph, String targetName, String targetType);
	
	/** Gets a list of all the root targets for a given target id 
	 * 
	 * @param id
	 * @return List<Target>
	 */
	public final List<Target> getAllRoots(String id) {
		String targetName;
		String targetType;
		// Stays null when id is null or its name or type cannot be extracted, so callers must
		// handle a null list.
		List<Target> allRoots = null;
		// null targetGuid is valid and passed to mean no guids selected
		if(id != null) {
			targetName = TargetControlsStandards.extractTargetName(id);
			targetType = TargetControlsStandards.extractTargetType(id);
			if((targetName != null) && (targetType != null)) {
				allRoots = getAllRoots(targetName, targetType);
			}
		}
		return allRoots;
	}
	
	/** Gets a list of all the root targets for a given target name 
	 *  and type.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return List<Target>
	 */
	protected abstract List<Target> getAllRoots(String targetName, String targetType);
	
	/**
	* Returns the validated default root context key.
	* Note that this method is intended to be applied to roots in
	* the tree relationship relevant for the target. Do not confuse
	* with use in Node root context selection in context pane. It
	* is applied to validate the root for the tree from which to
	* pull the context. 
	* @param id
	* @return String
	*/
	public String getDefaultRootContextKey(String id) {
		// Returns id unchanged when it is null or cannot be parsed into a name and type; otherwise
		// returns the subclass's validated key.
		String targetName;
		String targetType;
		String rootKey = id;
		// null targetGuid is valid and passed to mean no guids selected
		if(isDefaultRootContextKey(rootKey)) {
			return rootKey;
		}
		if(rootKey != null) {
			targetName = TargetControlsStandards.extractTargetName(rootKey);
			targetType = TargetControlsStandards.extractTargetType(rootKey);
			if((targetName != null) && (targetType != null)) {
				rootKey = getDefaultRootContextKey(targetName, targetType);
			}
		}
		return rootKey; 
	}
	
	/**
	* Returns the validated default root context key.
	* Note that this method is intended to be applied to roots in
	* the tree relationship relevant for the target. Do not confuse
	* with use in Node root context selection in context pane. It
	* is applied to validate the root for the tree from which to
	* pull the context.
	* 
	* @param targetName
	* @param targetType
	* @return String
	*/
	protected abstract String getDefaultRootContextKey(String targetName, String targetType);
	
	/**
	 * Checks if the target type as root in relationship is
	 * a valid root for displaying the tree in context pane.
	 * The target type must reference a context pane that is
	 * rendered.
	 * @param targetType
	 * @return boolean
	 */
	protected boolean isValidRootTargetTypeForTree(String targetType) {
		// True only when the type has a definition, that definition names a context pane, and that
		// pane exists and is rendered; any missing link gives false.
		boolean isValid = false;
		if(targetType != null) {
			TargetTypeDef ttdef = ApplicationManager.getInstance().getTargetTypeDef(targetType);
			if(ttdef != null) {
				String cpref = ttdef.getContextPaneRef();
				if(cpref != null) {
					ContextPaneDef cpdef = ApplicationManager.getInstance().getContextPaneDef(cpref);
					if((cpdef != null) && (cpdef.isRendered())) {
						isValid = true;
					}
				}
			}
		}
		return isValid;
	}
	
	/**
	 * Gets a graph of nodes for direct memebers of targets passed
	 * in. 
	 * 
	 * @param graph
	 * @param targetGuids
	 * @return Graph<String>
	 */
	public final Graph<String> getDirectMembers(Graph<String> graph, List<String> targetGuids) {
		// Nodes with members produce one "member-of" arc per member; nodes with no or null members
		// are still added as lone nodes so they stay visible. A null map leaves the graph
		// unchanged.
		Map<String, Collection<String>> results;
		Set<String> nodes;
		Collection<String> members;
		results = getDirectMembers(targetGuids);
		if (results == null) return graph;
		nodes = results.keySet();
		for(String node : nodes) {
			members = results.get(node);
			if((members != null) && (!members.isEmpty())) {
				for(String member : members) {
					graph.addArc(new Arc("member-of", node, member));
				}
			} else {
				graph.addNode(node);
			}
		}
		return graph;
	}
	
	/**
	 * Gets a map of direct members for the targets passed
	 * in. {target : {members}} Note that each entry in members
	 * is itself a target whose members may be evaluated via
	 * recursive calls.
	 * 
	 * @param targetGuids
	 * @return Map<String, Collection<String>>
	 */
	protected abstract Map<String, Collection<String>> getDirectMembers(List<String> targetGuids);
	
	/** 
	 * Get the default column metadata for target. This is the 
	 * default column metadata for the context pane table and
	 * other applications that build on top. Applications can
	 * augment this list with specific details.
	 * @param cmdList
	 */
	public void getDefaultColumnMetadata(List<ColumnMetadata> cmdList) {
		// Labels are read from the target controls bundle in the user's locale, not from the
		// palette bundle.
		ResourceBundle rb = ResourceBundle.getBundle(TargetControlsMsg.class.getName(), getLocale());

        // Target name goes first at index 0 and is the primary sort, ascending; type then goes in
        // at index 1. Both insert at the front of the list, shifting any entries already in it.
        TargetPropertyCMD tnamecmd = new TargetPropertyCMD(TargetPropertyCMD.Property.TARGET_NAME);
        tnamecmd.setColumnWidth(360);
        tnamecmd.setColumnLabel(rb.getString("TARGET"));
        tnamecmd.setColumnSorted(true);
        tnamecmd.setColumnSortAscending(true);
        tnamecmd.setColumnSortTier(0);
        cmdList.add(0, tnamecmd);
       
        TargetPropertyCMD ttypecmd = new TargetPropertyCMD(TargetPropertyCMD.Property.TARGET_TYPE);
        ttypecmd.setColumnLabel(rb.getString("TYPE"));
        cmdList.add(1, ttypecmd);
	}
	
	/** 
	 * Gets column metadata for the specific target type
	 * 
	 * @param targetName
	 * @param targetType
	 * @return List<ColumnMetadata>
	 */
	public abstract List<ColumnMetadata> getColumnMetadataFromName(String targetName, String targetType) throws DataProviderException;
	
	/**
	 * Gets data table composed of row maps that are map 
	 * of attribute value per column, property pairs. 
	 * List of ColumnMetadata passed in is used to get the
	 * data properties. The attributes are determined by the
	 * column meta data. This implementation to be provided
	 * by data source specific providers.
	 * 
	 * @param targetGuids
	 * @param cmdList
	 * @return Map<String, Map<String, Object>> data
	 */
	public abstract Map<String, Map<String, Object>> getData(List<String> targetGuids, List<ColumnMetadata> cmdList);
	
	/**
	 * Gets target guids from the ids
	 * 
	 * @param ids
	 * @return List<String>
	 */
	public abstract List<String> getTargetGuidsFromIds(List<String> ids);
	
	/**
	 * Gets the list of MRU targets
	 *	 
	 * @return List<TargetShortcut>
	 */
	public abstract List<TargetShortcut> getMRUTargets();

	/**
	 * Saves a list of MRU targets 
	 * 
	 * @param targets
	 */
	public abstract void saveMRUTargets(List<TargetShortcut> targets);
	
	/**
	 * Identifies an MRU entry by name and type only; the duplicate flag is left out of equals and
	 * hashCode, so two shortcuts differing only in that flag are equal.
	 */
	public static class TargetShortcut {
		public TargetShortcut(String name, String type) {
			_name = name;
			_type = type;
		}
		public String getName() {
			return _name;
		}
		public String getType() {
			return _type;
		}
		public boolean getDuplicate() {
			return _duplicate;
		}
		public void setDuplicate(boolean duplicate) {
			_duplicate = duplicate;
		}
		@Override
		public boolean equals(Object o) {
			if(o == this) {
				return true;
			}
			if((o == null) || (!(o instanceof TargetShortcut))) {
				return false;
			}
			TargetShortcut ts = (TargetShortcut)o;
			// Null-safe comparison: two null names, or two null types, count as equal.
			return ((_name == null ? ts.getName() == null : _name.equals(ts.getName())) &&
					(_type == null ? ts.getType() == null : _type.equals(ts.getType())));
		}
		@Override
		public int hashCode() {
			// XOR of the field hashes, with 0 for null, keeps hashCode consistent with equals.
			return (_name == null ? 0 : _name.hashCode()) ^
				(_type == null ? 0 : _type.hashCode()); 
		}
		private String _type = null;
		private String _name = null;
		private boolean _duplicate = false;
	}

}
