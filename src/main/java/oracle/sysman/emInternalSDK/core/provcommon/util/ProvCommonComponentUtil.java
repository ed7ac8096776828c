/*
 * Creates and reads components and their category folders in a software library through the emSDK
 * component, storage and file-transfer managers. createNewComponent is the main path: it looks for
 * an existing component by folder and name; if none is found, it resolves or creates the folder
 * chain and builds a ComponentState with a file set, configuration properties and a
 * PRODUCT_VERSION property, then creates the component. In both cases it uploads the binary and
 * sets status and maturity. Methods that use a Connection construct ComponentUtil before reading
 * ComponentUtil.COMP_FACTORY, so the factory is ready when the manager is fetched. Category paths
 * are "/"-separated strings walked token by token from the root category. User-defined key/value
 * pairs are written and read back in the same indexed list layout.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean.ComponentData;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.eml.ecm.patch.TreeNode;

import org.apache.log4j.Category;

/**
 * Provisioning Utility functions related to CompLib.
 *
 */
public class ProvCommonComponentUtil
{

	/**
	 * Default Constructor
	 */
	public ProvCommonComponentUtil()
	{
	}

	/**
	 * Returns the first component whose display name equals CompName exactly and whose library
	 * path starts with the adjusted searchPattern, or null when none matches. The name-pattern
	 * search can return several candidates, so the path and exact-name checks narrow them to one.
	 */
	public static Component checkIfCompExist(final Connection conn, String searchPattern, final String CompName, final String user) throws Exception
	{

		boolean CompExist = false;
		Component cmpt = null;
		LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist() - searchPattern: " + searchPattern);
		LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist() - CompName: " + CompName);
		LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist() - user: " + user);
		// The part before the first "/" is replaced with "Components", so "Custom/Tools" becomes
		// "Components/Tools". A pattern with no "/" or one starting with "/" (index 0) is left
		// unchanged.
		if ((searchPattern).indexOf('/') > 0) {
			final String substr = "Components" + searchPattern.substring(searchPattern.indexOf('/'), searchPattern.length());
			searchPattern = substr;
		}
		// constructed for its side effects on ComponentUtil.COMP_FACTORY
		new ComponentUtil(conn, user);
		final ComponentManagerFactory compFactory = ComponentUtil.COMP_FACTORY;
		final ComponentManager compMgr = compFactory.getComponentManager();
		final ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
		searchCriteria.setNamePattern(CompName);
		final ComponentSummary[] compSumm = compMgr.findComponents(searchCriteria);
		LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist() -  compSumm[]: " + compSumm);
		if (null != compSumm) {
			// The loop stops at the first match, so a later candidate that also matches is never
			// fetched.
			for (int i = 0; i < compSumm.length && !CompExist; i++) {
				final String compPath = compMgr.getComponentPath(compSumm[i].getUrn());
				LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist()=>for loop  -  compPath: " + compPath);
				LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist()=>for loop  -  compSumm[i].getDisplayName(): " + compSumm[i].getDisplayName());
				LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist()=>for loop  -  : " + compSumm[i].getUrn());
				if (compPath.startsWith(searchPattern) && compSumm[i].getDisplayName().equals(CompName)) {
					final URN urn = compSumm[i].getUrn();
					cmpt = compMgr.getComponent(urn);
					CompExist = true;
				}

			}
			LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist() -  CompExist: " + CompExist);
		}
		// This path lookup feeds only the log message; its result is not used.
		LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist()=>compMgr.getURNForPath() : " + compMgr.getURNForPath(searchPattern + "/" + CompName));
		LOGGER.debug("ProvCommonComponentUtil:checkIfCompExist()=>Final Component Value: " + cmpt);

		return cmpt;

	}
	/**
	 * Separator used to tokenize category paths, both when building the path tree and when walking
	 * existing categories.
	 */
	private static final String COMP_SEP = "/";

	private static final Category LOGGER = Category.getInstance(ProvCommonComponentUtil.class);

	/**
	 * API to Create new allreadygenerated component in the given component category folder
	 * @param conn
	 * @param componentName
	 * @param componentURN
	 * @param binaryPath
	 * @param compDesc
	 * @throws Exception
	 */
	public static void createNewComponent(final String mimeType, final InputStream is, final String componentURN, final String componentName, final String compDesc, final String binaryPath, final Connection conn,
			final String connUserName, final String Subtype, final String ProductVersion, final String[][] ComponentProperties) throws Exception
	{

		// Delegates with a null filename, so the stored file is named after componentName plus
		// ".zip".
		createNewComponent(mimeType, is, componentURN, componentName, compDesc, binaryPath, conn, connUserName, Subtype, ProductVersion, null, ComponentProperties);
	}

	/**
	 * Allows an optional filename for the read-in inputstream over the binary
	 * @param mimeType
	 * @param is
	 * @param componentURN
	 * @param componentName
	 * @param compDesc
	 * @param binaryPath
	 * @param conn
	 * @param connUserName
	 * @param Subtype
	 * @param ProductVersion
	 * @param filename
	 * @param ComponentProperties
	 * @throws Exception
	 */
	public static void createNewComponent(final String mimeType, final InputStream is, final String componentURN, final String componentName, final String compDesc, final String binaryPath, final Connection conn,
			final String connUserName, final String Subtype, final String ProductVersion, final String filename, final String[][] ComponentProperties) throws Exception
	{

		// Delegates with no user-defined pairs and no property name, so only ComponentProperties
		// and ProductVersion are applied.
		createNewComponent(mimeType, is, componentURN, componentName, compDesc, binaryPath, conn, connUserName, Subtype, ProductVersion, filename, ComponentProperties, null, null);
	}

	/**
	 * Overloaded method to handle the user defined kvpairs
	 * @param userDefinedValues
	 * @param compUserDefValues
	 * @throws Exception
	 */
	public static void createNewComponent(final String mimeType, final InputStream is, final String componentURN, final String componentName, final String compDesc, final String binaryPath, final Connection conn,
			final String connUserName, final String Subtype, final String ProductVersion, final String filename, final String[][] ComponentProperties, final Map userDefinedValues, final String compUserDefValues)
			throws Exception
	{

		ComponentManager compManager = null;
		ComponentUtil compUtil = null;
		ComponentState componentState = null;
		ComponentManagerFactory compFactory = null;

		ComponentCategory parent = null;
		Component component = null;
		// Constructing ComponentUtil here makes ComponentUtil.COMP_FACTORY usable on the next
		// line.
		compUtil = new ComponentUtil(conn, connUserName);
		compFactory = ComponentUtil.COMP_FACTORY;
		compManager = compFactory.getComponentManager();
		String cmptName = "";
		// Always holds exactly one entry, the binary path, and is passed to both getFileSet and
		// doInsertBinaryData.
		final String[] compFiles = new String[1];
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>componentURN: " + componentURN);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>componentName: " + componentName);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>compDesc: " + compDesc);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>binaryPath: " + binaryPath);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>connUserName: " + connUserName);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>Subtype: " + Subtype);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>ProductVersion: " + ProductVersion);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>filename: " + filename);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>ComponentProperties: " + ComponentProperties);
		// If a filename is available use it as the cmpt name else use the component name with a .zip extension
		if(!(null == filename) && !(0 == filename.trim().length()))
			cmptName = filename;
		else
			cmptName = componentName + ".zip";
		// When binaryPath is null the single slot stays null.
		if(!(null == binaryPath))
		{
			compFiles[0] = binaryPath;
		}
		// check if the component exists
		boolean bolNewComponent = false;
		// componentURN serves as the folder path here; checkIfCompExist rewrites its first segment
		// to "Components" before matching.
		final Component cmpt = checkIfCompExist(conn, componentURN, componentName, connUserName);
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=>After checkIfCompExist() : " + cmpt);
		if(cmpt == null) // it does not exist yet, so create it
		{
			LOGGER.debug("Component URN is : " + componentURN);
			// Creates any missing folders along componentURN before the new component is attached
			// to the last one.
			parent = getCategory(compManager, componentURN);
			// The Subtype string is an internal name mapped to a ComponentSubtype by
			// ComponentType.COMPONENT.
			componentState = setComponentStateProperties(parent, componentName, compDesc, ComponentType.COMPONENT.getSubtypeFromInternalName(Subtype));
			// The file set records only the base file name; the actual bytes are uploaded later by
			// doInsertBinaryData under the same name.
			componentState.setFileSet(getFileSet(compFiles));
			LOGGER.debug("Setting file name " + cmptName);
			// Upload and configuration status are marked done and complete before newComponent is
			// called, even though the binary upload follows afterwards.
			componentState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
			componentState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
			LOGGER.debug("before setting properties  ");
			if(!(null == ComponentProperties))
			{
				setComponentConfigurationProperties(ComponentProperties, componentState, userDefinedValues, compUserDefValues);
			}
			LOGGER.debug("set properties  ");
			// PRODUCT_VERSION is stored as a string-typed entity property with the version as its
			// initial value; addDetails reads it back from the same key.
			if((null != ProductVersion) && ProductVersion.trim().length() > 0)
			{
				final EntityPropertyDictionary epd = componentState.getEntityPropertyDictionary();
				if(null != epd)
				{
					EntityPropertyType entProp1 = epd.getStringPropertyType();
					entProp1 = epd.setInitialValue(entProp1, ProductVersion);
					epd.putType("PRODUCT_VERSION", entProp1);
					componentState.setEntityPropertyDictionary(epd);
				}
			}
			component = compManager.newComponent(componentState);
			bolNewComponent = false;
		}
		else
		{
			// An existing component keeps its state, file set and properties; only the binary is
			// uploaded again and the status and maturity are reset below.
			component = cmpt;  // reuse the existing component for the update
			bolNewComponent = true;
		}
		LOGGER.debug("ProvCommonComponentUtil:createNewComponent()=> Before uploading binary : " + component);
		doInsertBinaryData(compManager, component, compFiles);
		// The state is fetched again by URN after the upload, so the update applies to what the
		// manager now holds rather than to the state built above.
		final ComponentState cmpstate = compManager.getComponentState(component.getUrn());

		// The subtype internal name "SUB_Generic" ends in READY; every other subtype, including
		// null, ends in ACTIVE.
		if((null != Subtype) && Subtype.equals("SUB_Generic"))
		{
			cmpstate.setStatus(StateType.READY);
		}
		else
		{
			cmpstate.setStatus(StateType.ACTIVE);
		}
		cmpstate.setMaturity(MaturityType.getHighest());
		// Commits the status and the highest maturity. Both the create path and the reuse path
		// reach this update.
		compManager.updateComponent(cmpstate, false);
	}

	/**
	 * API to create the FileSet Requiered to create entry in to the DBTable
	 *
	 * @param files
	 * @return
	 * @throws StorageException
	 */
	public static FileSet getFileSet(final String[] files) throws StorageException {

		// Builds a writable file set from the default storage manager, with one entry per given
		// path.
		final StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
		final WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
		if(!(null == files))
		{
			for (int i=0; i<files.length; i++){
				final File f = new File(files[i]);

				// Only the base name is added, so "/tmp/build/app.zip" becomes the entry
				// "app.zip"; doInsertBinaryData keys its upload streams by the same base name.
				wfs.addFileEntry(f.getName());
			}
		}
		return wfs;

	}

	/**
	 * Returns the category at ComponentFolderPath, creating the missing folders first when the
	 * walk fails.
	 */
	public static ComponentCategory getCategory(final ComponentManager compManager, final String ComponentFolderPath) throws Exception {

		ComponentCategory parent = null;
		boolean pathNotFound = false;
		String paths[] = null;
		try {

			parent = getComponentCategory(compManager, ComponentFolderPath);
		}
		catch (final NullPointerException  e) {
			pathNotFound = true;
		}
		if (parent == null || pathNotFound) {

			paths = appendToTopLevelCategories(new String[] {ComponentFolderPath});
			createCategories(compManager, paths);
			// The second lookup is not guarded; if the path still cannot be walked, the
			// NullPointerException reaches the caller.
			parent = getComponentCategory(compManager, ComponentFolderPath);
		}
		return parent;
	}

	/**
	 * Builds an unsaved COMPONENT state under parent; nothing is persisted until the caller passes
	 * it to newComponent.
	 */
	public static ComponentState setComponentStateProperties(final ComponentCategory parent, final String componentName, String compDesc, final ComponentSubtype subtype) throws Exception
	{

		final ComponentState componentState = new ComponentState(ComponentType.COMPONENT);
		componentState.setParentUrn(parent.getUrn());
		componentState.setSubtype(subtype);
		// A null description is stored as an empty string.
		compDesc = (compDesc == null) ? "" : compDesc;
		componentState.setDescription(compDesc);

		componentState.setDisplayName(componentName);
		return componentState;
	}

	/**
	 * Merges all paths into one tree first, so shared prefixes are handled once, then creates the
	 * missing nodes under the root category.
	 */
	public static void createCategories(final ComponentManager mgr, final String[] paths) throws Exception {

		final ComponentCategory root = mgr.getRootCategory();
		final oracle.sysman.eml.ecm.patch.TreeNode node = buildPathTree(paths);
		createCategories(mgr, root, node);
	}

	/**
	 * Copies paths into a new array in the same order; a null argument gives an empty array.
	 */
	public static String[] appendToTopLevelCategories(final String[] paths)
	{
		final ArrayList list = new ArrayList();
		for (int i = 0; null != paths && i < paths.length; i++)
		{
			list.add(paths[i]);
		}

		final String[] names = new String[list.size()];
		list.toArray(names);
		return names;
	}
	/**
	 * Recursively matches tree nodes against the children of parent by internal name, creating a
	 * category only where no child of that name exists.
	 */
	private static void createCategories(final ComponentManager mgr, final ComponentCategory parent, final oracle.sysman.eml.ecm.patch.TreeNode node) throws Exception {

		final Describeable[] existing = parent.getChildren();
		final Map exists = new HashMap();
		for (int i = 0; null != existing && i < existing.length; i++) {
			exists.put(existing[i].getInternalName(), existing[i]);
		}
		final oracle.sysman.eml.ecm.patch.TreeNode[] children = node.getChildren();
		for (int i = 0; i < children.length; i++) {
			// An existing child is reused as is; if it is not a ComponentCategory and the node has
			// children, the cast below throws ClassCastException.
			Object o = exists.get(children[i].getName());
			if (null == o) {
				final ComponentDescriptionState state = new ComponentDescriptionState();
				state.setDisplayName(children[i].getName());
				state.setParentUrn(parent.getUrn());
				o = mgr.newCategory(state);
			}
			// Leaf nodes end the recursion, so only the categories on each path are visited.
			if (children[i].getChildCount() > 0) {
				createCategories(mgr, (ComponentCategory) o, children[i]);
			}
		}
	}

	/**
	 * Searches by name pattern and subtype, with the type taken from ComponentType code 0. Unlike
	 * the other methods, this one is an instance method.
	 */
	public final ComponentSummary[] findComponent(final ComponentManager mgr, final String name, final String subType) throws Exception {

		final ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
		final ComponentType compType = ComponentType.fromCode(0);
		searchCriteria.setType(compType.getKey().toString());
		searchCriteria.setSubType(subType);
		searchCriteria.setNamePattern(name);
		final ComponentSummary[] comps = mgr.findComponents(searchCriteria);
		return comps;
	}

	private static oracle.sysman.eml.ecm.patch.TreeNode buildPathTree(final String[] paths)
	{
		// The "root" node is a placeholder matching the library's root category; only its children
		// become categories.
		final oracle.sysman.eml.ecm.patch.TreeNode root = new oracle.sysman.eml.ecm.patch.TreeNode(null, "root");
		for (int i = 0; i < paths.length; i++)
		{
			// StringTokenizer skips empty tokens, so "A//B/" yields "A" and "B", and a leading "/"
			// adds no empty folder.
			final StringTokenizer pathElements = new StringTokenizer(paths[i], COMP_SEP);
			createTreePath(root, pathElements);
		}
		return root;
	}

	/**
	 * Descends one token per call, reusing an existing child node so that "A/B" and "A/C" share a
	 * single "A" with children "B" and "C".
	 */
	private static void createTreePath(final oracle.sysman.eml.ecm.patch.TreeNode parent, final StringTokenizer pathElements)
	{
		if (!pathElements.hasMoreTokens())
		{
			return;
		}

		final String childName = pathElements.nextToken();
		oracle.sysman.eml.ecm.patch.TreeNode child = parent.getChild(childName);
		if (child == null)
		{
			child = new oracle.sysman.eml.ecm.patch.TreeNode(parent, childName);
			parent.addChild(child);
		}
		createTreePath(child, pathElements);
	}

	/**
	 * An empty path, or one made only of "/", returns the root category itself.
	 */
	public static ComponentCategory getComponentCategory(final ComponentManager mgr, final String path) throws Exception {
		final ComponentCategory root = mgr.getRootCategory();
		final StringTokenizer pathElements = new StringTokenizer(path, COMP_SEP);
		return getComponentCategory(mgr, root, pathElements);
	}

	/**
	 * Each step picks the first child whose internal name equals the token and which is a
	 * category; components with the same name are skipped.
	 */
	private static ComponentCategory getComponentCategory(final ComponentManager mgr, final ComponentCategory parent, final StringTokenizer pathElements) throws Exception {
		if (!pathElements.hasMoreTokens()) {
			return parent;
		}
		final String childName = pathElements.nextToken();
		final Describeable[] children = parent.getChildren();
		ComponentCategory child = null;
		for (int i = 0; null != children && i < children.length && null == child; i++) {
			if (childName.equals(children[i].getInternalName()) && children[i] instanceof ComponentCategory) {
				child = (ComponentCategory) children[i];
			}
		}
		if (null == child) {
			// The NullPointerException type matters: getCategory catches it to decide that folders
			// must be created.
			throw new NullPointerException("Category, '" + parent.getDisplayName() + "', has no child named, '" + childName + "'");
		}
		return getComponentCategory(mgr, child, pathElements);
	}

	/**
	 * Need a method having a two dimensional array of strings, one string
	 * containing "key" of the property and the other "value" and a ComponentState
	 * which is to be updated with these <key,value> pairs into the configuration
	 * properties of the ComponentState.
	 *
	 * API to Set Configuration properties for Component Configuration are those properties that describe the binary itself (like it's platform, generation date, size etc.)
	 *
	 *  @param Confprops 2 Dimensional String Array<property,value> to be set as config props.
	 *  @param componentState The ComponentState for which Configuration Properties is to be .set
	 * @param userDefinedValues
	 * @param userDefValuesPropName
	 * @throws ComponentException
	 * @throws PropertyException
	 **/
	public static void setComponentConfigurationProperties(final String[][] Confprops, final ComponentState componentState, final Map userDefinedValues, final String userDefValuesPropName) throws PropertyException,
	ComponentException
	{

		// Does nothing when either argument is null, and returns early when the state has no
		// configuration-property setter.
		if (!(null == Confprops) && !(null == componentState))
		{
			final PropertySetter props = componentState.getConfigurationProperties();
			if (null == props)
			{
				return;
			}
			// Each row needs at least two elements. Rows with a null key or a null value are
			// skipped, not cleared.
			for (int i = 0; i < Confprops.length; i++)
			{
				if (!(null == Confprops[i][0]) && !(null == Confprops[i][1]))
				{
					props.set(Confprops[i][0], Confprops[i][1]);
				}
			}
			if (null != userDefinedValues && !userDefinedValues.isEmpty()) {
				// Pair i is written as name.[i].[0] = key and name.[i].[1] = value, so
				// {"os":"linux"} under "UDV" gives UDV.[0].[0]="os" and UDV.[0].[1]="linux". The
				// order follows the map's key iteration, and keys and values must be Strings or
				// the casts fail.
				final List keys = new ArrayList(userDefinedValues.keySet());
				for (int i = 0; i < keys.size(); i++) {
					final String key = (String) keys.get(i);
					final String value = (String) userDefinedValues.get(key);
					// Each extendList call adds one slot: one to the outer list for pair i, then
					// one slot in pair i for the key and another for the value. The two set calls
					// rely on these slots already existing.
					props.getPropertySetter(userDefValuesPropName).extendList();
					props.getPropertySetter(userDefValuesPropName + ".[" + i + "]").extendList();
					props.set(userDefValuesPropName + ".[" + i + "].[0]", key);
					props.getPropertySetter(userDefValuesPropName + ".[" + i + "]").extendList();
					props.set(userDefValuesPropName + ".[" + i + "].[1]", value);
				}
			}
			else
			{
				LOGGER.debug("User def values are empty");
			}
			LOGGER.debug("Setting properties to state");
			// The modified setter is written back to the state before the upload parameters are
			// set.
			componentState.setConfigurationProperties(props);
			componentState.setConfUploadParams();


		}
	}


	/**
	 * API to store Binary for the component created
	 * @param mgr
	 * @param component
	 * @param files
	 * @throws ComponentException
	 */
	public static void doInsertBinaryData(final ComponentManager mgr, final Component component, final String[] files) throws ComponentException
	{
		Component comp = null;
		// Does nothing for a null or empty array. Each file is read from the local file system and
		// uploaded to the component identified by component's URN.
		if (!(null == files) && files.length>0 )
		{
			try
			{
				final Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap();
				if (!(null == files))
				{

					final URN entityUrn = component.getUrn();
					final FileTransferManager ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
					for (final String file : files)
					{
						final File f1 = new File(file);
						final String fileName = f1.getName();
						LOGGER.debug("Filename is " + fileName + f1.exists());
						// A missing file makes this constructor throw FileNotFoundException, which
						// is rethrown below as a ComponentException.
						final InputStream is1 = new FileInputStream(f1);
						if(is1==null)
							LOGGER.debug("Input Stream is NULL");
						final FileEntryStreamUploadInfo isInfo1 = ftmgr.createFileEntryStreamUploadInfo(fileName, is1, f1.length(), null, "application/octet-stream");
						if(isInfo1==null)
							LOGGER.debug("FileEntryUploadInfo is NULL");
						// Entries are keyed by base name, so two paths with the same file name
						// leave only the later one in the upload.
						streamMap.put(f1.getName(), isInfo1);
					}

					// Upload the input streams to the Component Library
					if(streamMap!=null)
					{
						final FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(entityUrn, streamMap);

						// Failures below are logged and rethrown, so the caller does not update
						// the component state when the upload failed. Opened streams are handed
						// to the transfer manager and are not closed here.
						comp = mgr.uploadFiles(fsUploadInfo);
					}
				}

			}
			catch (final FileNotFoundException e)
			{
				e.printStackTrace();
				LOGGER.error("FileNotFoundException" + e);
				throw new ComponentException(e);
			}
			catch (final ComponentException e)
			{
				e.printStackTrace();
				LOGGER.error("ComponentException " + e);
				throw e;
			}
			catch (final TransferException e)
			{
				e.printStackTrace();
				LOGGER.error("TransferException" + e);
				throw new ComponentException(e);
			}
			catch (final IOException e)
			{
				e.printStackTrace();
				LOGGER.error("IOException" + e);
				throw new ComponentException(e);
			}
		}
	}


	/**
	 *
	 * @param completePath Component path and component name in given format path/componentName
	 * @param dbUser Database user
	 * @return ComponentData
	 * @throws ComponentException
	 * @throws UrnException
	 */
	public static ComponentData getComponentData(Connection conn, String completePath, String dbUser) throws ComponentException, UrnException
	{

		String compName = null;
		String path = null;
		ComponentData cmpData = null;
		if (ProvCommonUtil.isNullOrEmpty(completePath) || ProvCommonUtil.isNullOrEmpty(dbUser))
		{
			return cmpData;
		}

		int index = completePath.lastIndexOf("/");

		if (index>0 && index+1 < completePath.length())
		{
			path = completePath.substring(0, index);
			compName = completePath.substring(index + 1, completePath.length());

			cmpData = getComponentData(conn, compName, path, dbUser);
		}

		return cmpData;
	}

	/**
	 *
	 * @param componentName Component Name
	 * @param path Component path
	 * @param dbUser Database user
	 * @return ComponentData
	 * @throws ComponentException
	 * @throws UrnException
	 */
	public static ComponentData getComponentData(Connection conn, String componentName,
			String path, String dbUser) throws ComponentException, UrnException
			{
		ComponentUtil compUtil = null;
		ComponentManagerFactory compFactory = null;
		ComponentManager compMgr = null;
		ComponentData cmpData = null;
		if (null == conn || ProvCommonUtil.isNullOrEmpty(componentName) || ProvCommonUtil.isNullOrEmpty(path) || ProvCommonUtil.isNullOrEmpty(dbUser))
		{
			return cmpData;
		}

		compUtil = new ComponentUtil(conn,dbUser);
		compFactory = ComponentUtil.COMP_FACTORY;
		compMgr = compFactory.getComponentManager();

		if(null == compMgr)
		{
			return cmpData;
		}
		ComponentSearchCriteria criteria = new ComponentSearchCriteria();
		criteria.setRevision("LATEST_MATCHING");  // when there are multiple revisions of the same component
		criteria.setNamePattern(componentName);

		ComponentSummary[] componentsFetched = compMgr.findComponents(criteria);

		Component cmpt = null;

		if(null != componentsFetched)
		{
			// Every candidate is examined, and each match replaces cmpData, so the last matching
			// summary in the search result wins.
			for(int i=0; i< componentsFetched.length; i++)
			{
				URN urn = componentsFetched[i].getUrn();
				cmpt = compMgr.getComponent(urn);

				// The path check is a plain prefix test, so path "Components/App" also accepts a
				// component under "Components/Apps".
				if(null != cmpt &&  compMgr.getComponentPath(cmpt.getUrn()).startsWith(path))
				{
					cmpData = new ComponentData();
					addDetails(cmpt, cmpData, compMgr);
				}
			}
		}

		return cmpData;
	}

	/**
	 * Fills cmpData with the details of the given component.
	 * @param cmpt
	 * @param cmpData
	 * @param cmptMgr
	 * @throws ComponentException
	 */
	private static void addDetails(Component cmpt , ComponentData cmpData, ComponentManager cmptMgr) throws ComponentException
	{
		FileEntry entry = null;
		String fileName = null;
		Iterator fileEntryIter = null;
		if ( !(null == cmpData || null == cmpt) )
		{
			try
			{
				// Only the first file entry is used as the file name; with no entries the name
				// stays null.
				fileEntryIter = cmpt.getFileSet().getFileEntries().iterator();

				if (fileEntryIter.hasNext()){
					entry = (FileEntry) fileEntryIter.next();
				}

				if ( !(null == entry) )
				{
					fileName = entry.getFileName();
				}

				EntityPropertyDictionary epd = cmpt.getEntityPropertyDictionary();
				// These entity properties are read through getType; PRODUCT_VERSION is the key
				// written by createNewComponent.
				String ProductVersion = (String)epd.getType("PRODUCT_VERSION").getInitialValue();
				String productName = (String)epd.getType("PRODUCT").getInitialValue();
				String vendor = (String)epd.getType("VENDOR").getInitialValue();

				cmpData.setComponentLocation(cmptMgr.getComponentPath(cmpt.getUrn()));
				cmpData.setCreator(cmpt.getCreator());
				cmpData.setDescription(cmpt.getDescription());
				cmpData.setName(cmpt.getDisplayName());
				cmpData.setFileName(fileName);
				cmpData.setLastModifiedBy(cmpt.getLastModifier());
				cmpData.setMaturity(cmpt.getMaturity().toString());

				// Product name and vendor are set only when present, but the product version is
				// always set, even to null.
				if (null != productName)
				{
					cmpData.setProductName(productName);
				}
				cmpData.setProductVersion(ProductVersion);

				cmpData.setStatus(cmpt.getStateType().toString());
				cmpData.setType(cmpt.getType().toString());
				cmpData.setUrn(cmpt.getUrn().toString());

				if (null != vendor)
				{
					cmpData.setVendor(vendor);
				}

				cmpData.setVersion(cmpt.getVersion());
				cmpData.setSubtype(cmpt.getSubtype().getKey().toString());

				// Marks the data as describing a stored library component.
				cmpData.setRealComponent(Boolean.TRUE);
				cmpData.setConfigurationProperties(cmpt.getConfigurationProperties());
			}
			catch (StorageException e)
			{
				LOGGER.debug("Exception in fetching component data. \n" + e);
				throw new ComponentException(e);
			}
			catch (PropertyException e)
			{
				LOGGER.debug("Exception in fetching component data. \n" + e);
				throw new ComponentException(e);
			}
		}
	}

	/**
	 * Returns the user defined key-value pairs stored in the configuration properties as a list,
	 * where "name.[i].[0]" holds the key and "name.[i].[1]" holds the value of the i-th pair.
	 *
	 * Note that the number of key-value pairs is known from pg.size and could also happen zero times making this map returned as empty and not null.
	 *
	 * @param pg of the component state
	 * @param userDefValuesPropName String name of the property inside config props that holds all the list of named user defined values
	 *
	 * */
	public static Map getUserDefinedValues(final PropertyGetter pg, final String userDefValuesPropName) throws PropertyException
	{
		final Map ret = new HashMap();

		LOGGER.debug("Prior to reading user def values from Configuration Properties");

		final int size = pg.size(userDefValuesPropName);

		LOGGER.debug("User Defined Values List-of-KeyValues size: " + size);

		for (int i = 0; i < size; i++)
		{
			final String key = (String) pg.get(userDefValuesPropName+".[" + i + "].[0]");
			final String value = (String) pg.get(userDefValuesPropName+".[" + i + "].[1]");
			LOGGER.debug("Obtained Key-Value pair: " + key + " ==> " + value);

			ret.put(key, value);
		}

		LOGGER.debug("User def values from Configuration Properties: "+ret);

		return ret;
	}




	/**
	 * Returns null for a null getter. Otherwise it returns the "aruid" value, or the "ouiPlatform"
	 * value when ProvCommonUtil.isNullOrEmpty reports the first as missing.
	 */
	public static String getPlatformId(PropertyGetter propgetter) {
		String pltform = "";
		if (null == propgetter)
		{
			return null;
		}
		// Each lookup failure is logged and printed, not thrown, so a failed "aruid" read still
		// lets the "ouiPlatform" fallback run.
		try {
			pltform = propgetter.getAsString("aruid");
		} catch (PropertyException propExcep) {
			LOGGER.debug(
					"Exception occurred while fetching the platform id by property:aruid."
							+ propExcep.getMessage());
			propExcep.printStackTrace();
		}
		try {
			if (ProvCommonUtil.isNullOrEmpty(pltform)) {
				pltform = propgetter.getAsString("ouiPlatform");
			}
		} catch (PropertyException propExcep) {
			LOGGER.debug("Exception occurred while fetching the platform id by property:ouiPlatform."
					+ propExcep.getMessage());
			propExcep.printStackTrace();
		}

		return pltform;

	}
}
