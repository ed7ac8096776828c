package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhSwlibManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonSwlibUtil {

	private static final Logger logger = Logger
			.getLogger(DbProvCommonSwlibUtil.class);

	public static final boolean setSwlibProvisioningContext() {
		boolean ctxSet = false;
		DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();

		try {
			ctxSet = dbProvProcUtil.setProvisioningContext(EMExecutionContext
					.getExecutionContext().getConnection(), EMExecutionContext
					.getExecutionContext().getEMUser());
		} catch (SQLException e) {
			logger.fine("connection is not established" + (e).getMessage());

		}
		return ctxSet;
	}

	/**
	 * Returns the existing component at folderPath/componentName unchanged, without applying the
	 * given properties. Otherwise it builds a new component with configured status complete and
	 * upload status pending, and creates any missing categories along folderPath.
	 */
	public static final Component createComp(ComponentManager cmgr,
			String[][] properties, String componentName,
			String componentDescription, String productName,
			String productVersion, String folderPath, String subtype)
			throws ComponentException, PropertyException {

		// Check if component already exists
		Component cmpt = checkIfComponentExists(cmgr, folderPath, componentName);
		ComponentState state = null;
		if (cmpt != null) {
			logger.fine("This component already exists.");
			return cmpt;
		} else {
			logger
					.fine("This component does not exist. A new component will be created.");
			state = new ComponentState(ComponentType.COMPONENT);
		}
		// The state is rebuilt here whether or not the else branch ran, so the assignment in the
		// else branch has no effect of its own.
		state = new ComponentState(ComponentType.COMPONENT);

		state.setSubtype(ComponentType.COMPONENT
				.getSubtypeFromInternalName(subtype));

		// This may create the missing categories of folderPath, so it must run before the parent
		// URN is read.
		ComponentCategory parent = getComponentCategory(cmgr, folderPath);

		state.setParentUrn(parent.getUrn());

		state.setDisplayName(componentName);

		state.setDescription(componentDescription);

		state.setProductName(productName);
		state.setProductVersion(productVersion);
		state.setConfigured(ConfiguredStatusType.getComplete().getKey()
				.toString());
		state.setUploadStatus(UploadStatusType.getPending().getKey().toString());

		if (properties != null) {
			// List elements must exist in the state before indexed values such as "a[0]" can be
			// set on them.
			setConfigurationProperties(properties, state);

		}
		cmpt = cmgr.newComponent(state);
		return cmpt;

	}

	/*
	 * Function to check if the component exists
	 */
	public static Component checkIfComponentExists(ComponentManager mgr,
			String folderPath, String componentName) throws ComponentException
	{
		// Get the URN object for the component
		Component cmpt = null;
		// The lookup key is the folder path joined to the name with "/", so the folder path should
		// not end in "/".
		URN urn1 = mgr.getURNForInternalPath(folderPath + "/" + componentName);

		if (urn1 != null)// Non-null means component exists...return that
		{
			cmpt = mgr.getComponent(urn1);
			logger.fine("================\n");
			logger.fine(cmpt.getDisplayName() + "\n");
			logger.fine("================\n");
		}
		return cmpt;

	}

	/**
	 * Sets the configuration properties for the given component state. All
	 * lists must be properly defined before non-list (ie "flat" properties) are
	 * set.
	 * 
	 * @param properties
	 * @param state
	 * @throws ComponentException
	 * @throws PropertyException
	 */
	public static final void setConfigurationProperties(String[][] properties,
			ComponentState state) throws ComponentException, PropertyException {
		if (null == properties) {
			return;

		}
		// The dictionary is required before any property is set. Failing fast here stops a partial
		// update of the state.
		if (null == state.getPropertyDictionary()) {
			throw new NullPointerException("dictionary");
		}

		// Only paths containing "[...]" give nodes with children. A flat name like "x" gives no
		// list node, because createListType attaches a node only when an index follows it.
		TestTreeNode lists = buildListTypeTree(properties);
		logger.fine("Properties for " + state.getDisplayName() + ":\n"
				+ lists.toString() + "");
		PropertySetter props = state.getConfigurationProperties();
		// Lists are rebuilt before any flat values are written, so an indexed name always refers
		// to an existing element.
		addListElements(lists, props);
		for (int i = 0; i < properties.length; i++) {

			try {
				// Rows with a null or empty name are skipped. The value in column 1 is passed as
				// is, even when it is null.
				if (!DbProvCommonUtil.isNullOrEmpty(properties[i][0])
						&& !DbProvCommonUtil.isNullOrEmpty(properties[i][0])) {
					props.setFromString(properties[i][0], properties[i][1]);
				}
			}

			catch (PropertyException e) {
				throw new PropertyException(e);
			}
		}

		state.setConfigurationProperties(props);
	}

	/**
	 * Builds a test tree structure for defining the list contents. The first
	 * token in each definition will be used to distinguish the property type as
	 * a list type or as a non-list type (flat property type).
	 * 
	 * @param properties
	 * @return The test tree structure for all properties that are lists. These
	 *         definitions describe the various elements in each list, not the
	 *         lists themsleves.
	 */
	private static final TestTreeNode buildListTypeTree(String[][] properties) {
		TestTreeNode root = new TestTreeNode(null, "root");
		for (int i = 0; i < properties.length; i++) {
			if ((null != properties[i]) && (null != properties[i][0])) {

				// Tokenizing "a[0]b[1]" on '[' and ']' gives "a", "0", "b", "1": names and indexes
				// alternate. A dotted tail such as "[0].c" keeps ".c" as a name token.
				StringTokenizer pathElements = new StringTokenizer(
						properties[i][0], "[]");
				createListType(root, pathElements);
			}

		}
		return root;
	}

	/**
	 * Populates each list below the given node.
	 * 
	 * @param element
	 * @param properties
	 * @throws PropertyException
	 */
	private static final void addListElements(TestTreeNode element,
			PropertySetter properties) throws PropertyException {
		// Each direct child is one list name, and its children are that list's indexes.
		TestTreeNode[] lists = element.getChildren();
		for (int i = 0; i < lists.length; i++) {
			addElementsToList(lists[i], properties);
		}

	}

	/**
	 * Creates a property list type. THe input value is tokenized by '[' and
	 * ']'. Even tokens are names and Odd indices are the 'index'es.
	 * 
	 * 
	 * @param parent
	 * @param pathElements
	 */
	private static final void createListType(TestTreeNode parent,
			StringTokenizer pathElements) {
		if (!pathElements.hasMoreTokens()) {
			return;
		}
		// Create entries for the list and index levels
		String listName = pathElements.nextToken();
		TestTreeNode list = parent.getChild(listName);
		if (list == null) {
			list = new TestTreeNode(parent, listName);
		}
		// A list node is attached only when an index token follows the name. The getChild check
		// keeps an existing node from being added twice.
		if (createListElement(list, pathElements)) {
			// The list had a tail. So we'll attach it
			if (null == parent.getChild(listName)) {
				parent.addChild(list);
			}
		}

	}

	/**
	 * Returns true when an index token was consumed, which tells the caller the name is a list.
	 */
	private static final boolean createListElement(TestTreeNode parent,
			StringTokenizer pathElements) {
		if (!pathElements.hasMoreTokens()) {
			return false;
		}
		// Get the list index
		String index = pathElements.nextToken();
		TestTreeNode element = parent.getChild(index);
		if (null == element) {
			element = new TestTreeNode(parent, index);
			parent.addChild(element);
		}
		// If the list type has children, create those definitions
		createListType(element, pathElements);
		return true;

	}

	/**
	 * Populates a list with elements
	 * 
	 * @param list
	 * @param properties
	 * @throws PropertyException
	 */
	private static final void addElementsToList(TestTreeNode list,
			PropertySetter properties) throws PropertyException {
		// Remove existing entries
		int cnt = properties.size(list.getName());
		// Existing elements are removed from the highest index down, so earlier indexes stay valid
		// while removing.
		for (int i = (cnt - 1); i >= 0; i--) {
			String name = list.getName() + "[" + i + "]";
			properties.removeElement(name);
		}

		// Add new entries
		TestTreeNode[] elements = list.getChildren();
		// Elements are renumbered 0..n-1 in the order their indexes first appeared, not by the
		// index text itself. For example, inputs "[5]" then "[2]" become [0] and [1].
		for (int i = 0; i < elements.length; i++) {
			properties.extendList(list.getName());
			String name = list.getName() + "[" + i + "]";
			PropertySetter element = properties.getPropertySetter(name);
			// Nested lists inside this element are rebuilt through the element's own setter.
			addListElements(elements[i], element);
		}
	}

	/**
	 * Returns the category at the given path below the root, creating any
	 * missing categories. Path elements are delimited with '/'.
	 * 
	 * @param mgr
	 * @param path
	 *            Category path specified relative to the root category.
	 * @throws ComponentException
	 */
	public static final ComponentCategory getComponentCategory(
			ComponentManager mgr, String path) throws ComponentException {
		ComponentCategory root = null;
		StringTokenizer pathElements = null;

		// On a missing path element, the categories are created and the lookup is repeated once.
		// If the lookup still fails, the result is the root category. A ComponentException is
		// passed on to the caller.
		try {
			root = mgr.getRootCategory();
			pathElements = new StringTokenizer(path, "/");
			return getComponentCategory(mgr, root, pathElements);
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		} catch (MissingChildException e) {
			// Categories don't exist. Create 'em and try again
			createCategories(mgr, new String[] { path });
			try {
				pathElements = new StringTokenizer(path, "/");
				root = getComponentCategory(mgr, root, pathElements);
			} catch (MissingChildException f) {
				Logger.getLogger(f.getMessage());
			}
		}
		return root;
	}

	/**
	 * An exception class used to indicate that a category path was not found.
	 */
	private static class MissingChildException extends Exception {
		/**
		 * Create an uninitialized exception
		 */
		public MissingChildException() {
		}

		/**
		 * @param message
		 */
		public MissingChildException(String message) {
			super(message);
		}

		private static final long serialVersionUID = 1L;

	}

	/**
	 * @param mgr
	 * @param parent
	 * @param pathElements
	 * @throws ComponentException
	 * @throws MissingChildException
	 */
	private static final ComponentCategory getComponentCategory(
			ComponentManager mgr, ComponentCategory parent,
			StringTokenizer pathElements) throws ComponentException,
			MissingChildException {
		if (!pathElements.hasMoreTokens()) {
			return parent;
		}
		String childName = pathElements.nextToken();
		Describeable[] children = parent.getChildren();
		ComponentCategory child = null;
		// The first child whose display name matches and that is a category wins. A component with
		// the same name is passed over.
		for (int i = 0; (null != children) && i < children.length
				&& null == child; i++) {
			if (childName.equals(children[i].getDisplayName())) {
				if (children[i] instanceof ComponentCategory) {
					child = (ComponentCategory) children[i];
				}

			}
		}
		if (null != child) {
			return getComponentCategory(mgr, child, pathElements);
		} else {
			throw new MissingChildException("Category, '"
					+ parent.getDisplayName() + "', has no child named, '"
					+ childName + "'");
		}
	}

	/**
	 * Creates the category hierarchy specified in the input paths below the
	 * root. Paths must be specified as absolute (rooted) paths with each
	 * category path element delimited with '/'.
	 * 
	 * @param mgr
	 * @param paths
	 *            Category paths specified relative to the root category.
	 * @throws ComponentException
	 */
	public static final void createCategories(ComponentManager mgr,
			String[] paths) throws ComponentException {
		// Build a tree of paths from the input list. This
		// will facilitate creating missing path elements.
		ComponentCategory root = mgr.getRootCategory();
		TestTreeNode node = buildPathTree(paths);
		createCategories(mgr, root, node);

	}

	/**
	 * Builds a tree structure representing the category paths given.
	 * 
	 * @param paths
	 * @return The test tree root node
	 */
	private static final TestTreeNode buildPathTree(String[] paths) {
		TestTreeNode root = new TestTreeNode(null, "root");
		for (int i = 0; i < paths.length; i++) {
			StringTokenizer pathElements = new StringTokenizer(paths[i], "/");
			createTreePath(root, pathElements);
		}
		return root;
	}

	/**
	 * Recursively creates each of the path entries.
	 * 
	 * @param parent
	 * @param pathElements
	 */
	private static final void createTreePath(TestTreeNode parent,
			StringTokenizer pathElements) {
		if (!pathElements.hasMoreTokens()) {
			return;
		}
		String childName = pathElements.nextToken();
		TestTreeNode child = parent.getChild(childName);
		if (null == child) {
			child = new TestTreeNode(parent, childName);
			parent.addChild(child);
		}
		createTreePath(child, pathElements);
	}

	/**
	 * Creates the categories of the given tree that are missing below the
	 * parent.
	 * 
	 * @param mgr
	 * @param parent
	 * @param node
	 */
	private static final void createCategories(ComponentManager mgr,
			ComponentCategory parent, TestTreeNode node)
			throws ComponentException {
		// Get the children of the parent
		Describeable[] existing = parent.getChildren();

		// Add each existing child to a map
		HashMap exists = new HashMap();
		// Existing children are keyed by display name, so when names repeat, the last one seen is
		// the one kept.
		for (int i = 0; (null != existing) && (i < existing.length); i++) {
			exists.put(existing[i].getDisplayName(), existing[i]);
		}

		TestTreeNode[] children = node.getChildren();
		for (int i = 0; i < children.length; i++) {

			Describeable child = (Describeable) exists.get(children[i]
					.getName());
			if (null == child) {
				ComponentDescriptionState state = new ComponentDescriptionState();
				state.setDisplayName(children[i].getName());
				state.setParentUrn(parent.getUrn());
				child = mgr.newCategory(state);
				logger.fine("Created category, '" + child.getDisplayName()
						+ "', below parent, '" + parent.getDisplayName() + "'");

			} else {
				logger.fine("Category, '" + children[i].getName()
						+ "', already exists below parent, '"
						+ parent.getDisplayName() + "'");

			}
			// This assumes a child with that name is a category. An existing component with the
			// same name would fail the cast here.
			if (children[i].getChildCount() > 0) {
				createCategories(mgr, (ComponentCategory) child, children[i]);
			}

		}

	}

	/**
	 * A simple named tree used to group path tokens. Children keep insertion order, and names are
	 * unique among siblings only through getChild checks made by callers.
	 */
	private static class TestTreeNode {
		/**
		 * Create a test tree node
		 */
		public TestTreeNode(TestTreeNode parent, String name) {
			_parent = parent;
			_name = name;
			_children = new ArrayList();

		}

		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			toString("", buf);
			return buf.toString();
		}

		/**
		 * @return the node name
		 */
		public String getName() {
			return _name;
		}

		/**
		 * @return the children count
		 */
		public int getChildCount() {
			return _children.size();
		}

		/**
		 * @param child
		 */
		public void addChild(TestTreeNode child) {
			_children.add(child);
		}

		/**
		 * @param name
		 * @return The child input tree node whose name matches the given input
		 *         name.
		 */
		public TestTreeNode getChild(String name) {
			for (int i = 0; i < _children.size(); i++) {
				TestTreeNode child = (TestTreeNode) _children.get(i);
				// Throws NullPointerException when name is null. Callers pass only tokenizer
				// output, which is never null.
				if (name.equals(child.getName())) {
					return child;
				}
			}
			return null;
		}

		/**
		 * @return the children
		 */
		public TestTreeNode[] getChildren() {
			TestTreeNode[] children = new TestTreeNode[_children.size()];
			_children.toArray(children);
			return children;
		}

		/**
		 * @return the set of child names
		 */
		public Set getChildrenNames() {
			HashSet names = new HashSet(_children.size());
			for (int i = 0; i < _children.size(); i++) {
				names.add(((TestTreeNode) _children.get(i)).getName());
			}
			return names;
		}

		/**
		 * @param indent
		 * @param buf
		 */
		private void toString(String indent, StringBuffer buf) {
			buf.append(indent);
			buf.append(_name);
			buf.append('\n');
			for (int i = 0; i < _children.size(); i++) {

				String newIndent = indent + "    ";
				TestTreeNode child = (TestTreeNode) _children.get(i);
				child.toString(newIndent, buf);
			}
		}

		private final TestTreeNode _parent;

		private final String _name;

		private ArrayList _children;
	}

	public static StoragePluginType getStoragePluginType(String typeName) {
		if (null != typeName) {
			// The match is case-insensitive. Any other name, or null, gives null.
			if (typeName.compareToIgnoreCase("OMS") == 0) {
				return StoragePluginType.OMS;
			} else if (typeName.compareToIgnoreCase("AGENT") == 0) {
				return StoragePluginType.AGENT;
			}
		}
		return null;
	}

	/*
	 * This method will fetch the software library storage locations.
	 */

	public static Map<StoragePluginType, List<String>> fetchSwlibStorageLocs(
			boolean readOnlyLocations) {
		Map<StoragePluginType, List<String>> activeSwlibStorageTypeAndLocs = new HashMap<StoragePluginType, List<String>>();

		Map<StoragePluginType, List<String>> swlibStorageTypesAndLocs = null;
		EMExecutionContext emCtx = null;
		Connection conn = null;
		Locale locale = null;
		String emUser = null;
		CloneOhSwlibManager cloneSwlibMgr = null;

		try {
			// The clone context is set only once. Later calls reuse the connection, locale and
			// user from the first caller.
			if (!CloneOhCompFactory.isCloneOhContextSet()) {
				emCtx = EMExecutionContext.getExecutionContext();
				conn = emCtx.getConnection();
				locale = emCtx.getLocale();
				emUser = emCtx.getEMUser();
				CloneOhCompFactory.setCloneOhCompContext(conn, locale, emUser);
			}
			cloneSwlibMgr = CloneOhCompFactory.getCloneOhSwlibManager();
			if (readOnlyLocations)
				swlibStorageTypesAndLocs = cloneSwlibMgr
						.fetchConfiguredReadOnlyStorageTypeAndNames();
			else
				swlibStorageTypesAndLocs = cloneSwlibMgr
						.fetchConfiguredWriteableStorageTypeAndLocations();

			// An empty configuration is an error. Locations that exist but are all inactive
			// instead give an empty map.
			if (swlibStorageTypesAndLocs == null
					|| swlibStorageTypesAndLocs.isEmpty())
				throw new EMSystemException(
						MessageType.ERROR,
						new LocalizedMessage(
								"An error was occured while fetching the SoftwareLibrary Storage locations. Plese check whether the Softeare library location is configured"),
						new LocalizedMessage(
								"Software Library Locations are not configured"));

			StorageManager stoMgr = StorageManagerFactory.getInstance()
					.getStorageManager();
			Iterator<Map.Entry<StoragePluginType, List<String>>> itr = swlibStorageTypesAndLocs
					.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<StoragePluginType, List<String>> pair = itr.next();
				StoragePlugin sPlugin = stoMgr.getStoragePlugin(pair.getKey());
				List<String> storagelocs = pair.getValue();
				LocationStatusType statusType = null;
				List<String> activelocs = new ArrayList<String>();
				for (String loc : storagelocs) {
					// Agent locations are checked through their StorageLocation object. Other
					// plugin types are asked for the location status directly.
					if (sPlugin.getType().equals(StoragePluginType.AGENT)) {
						StorageLocation sl = sPlugin.getStorageLocation(loc);
						statusType = sl.getStatus();
					} else
						statusType = sPlugin.getStatus(loc);

					// status code 0 means the location is usable
					if (statusType != null
							&& statusType.getCode() == 0)
						activelocs.add(loc);
				}
				// Storage types with no usable location are left out of the result entirely.
				if (null != activelocs && activelocs.size() > 0)
					activeSwlibStorageTypeAndLocs.put(pair.getKey(), activelocs);
			}
			return activeSwlibStorageTypeAndLocs;
		} catch (EMSystemException emExp) {
			// Rethrown as is, so the catch below does not hide the specific message in a generic
			// one.
			throw emExp;
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(
							"An error was occured while fetching the SoftwareLibrary Storage data. Check the log for details."),
					null);
		}
	}

}
