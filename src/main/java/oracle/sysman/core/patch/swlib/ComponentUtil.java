/*
 * Searches, creates, extends and deletes patch components in the software library through the
 * component, search, storage and file transfer managers. Each constructor first installs a
 * DeplContext through ProvisioningRequest.setContext, so every later call runs with that
 * connection and user. Searches filter components by patch metadata properties, load each full
 * component and keep only those whose property values pass completeness checks. Creation first
 * makes sure the "Patch Components/<parent>" category chain exists, registers the file names in a
 * writeable file set, creates the component with upload status pending and then streams the files
 * in. If creation or upload fails, the half-created component is deleted.
 */
package oracle.sysman.core.patch.swlib;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.swlib.URN;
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
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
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
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.spi.storage.AbstractWriteableFileSet;

import org.xml.sax.SAXException;

/**
 *  This util class contains utility methods to handle the interaction with software deployment provided Component framework.
 *  Such as storing the patch zip file as component into SWLIB component framework
 */

public class ComponentUtil {
	/**
	 * Set only by the BajaContext constructor and null otherwise; it is passed to the
	 * duplicate-name exception built in newSWLibComponent.
	 */
	private BajaContext m_context;
	/**
	 * Set by the three-argument constructor; if still null when a duplicate name is found,
	 * newSWLibComponent fills it from the execution context and keeps it for later calls.
	 */
	private Locale m_locale;

	/**
	 * Top-level category; every created component is placed under PATCH_COMPONENTS_CAT + "/" +
	 * parentCategory.
	 */
	public static final String PATCH_COMPONENTS_CAT = "Patch Components";

	/**
	 * Shared factory used by most methods to obtain a ComponentManager per call.
	 */
	public static final ComponentManagerFactory COMP_FACTORY =
		ComponentManagerFactory.getInstance();
	
	private static final oracle.sysman.emSDK.util.logging.Logger LOGGER =
		   oracle.sysman.emSDK.util.logging.Logger.getLogger( ComponentUtil.class );


	/**
	 * Constructor for ComponentUtil.
	 *
	 * @param conn
	 * @param bajaContext
	 */
	public ComponentUtil(Connection conn, BajaContext bajaContext) {
		// The user name comes from the UI context and, together with the connection, builds the
		// provisioning context.
		String user = LoginUtil.getUserName(bajaContext);
		ProvisionContext provContext = new DeplContext(conn, user);
		// Registered through a static setter, so it applies to the component calls made
		// afterwards, not only to this instance.
		ProvisioningRequest.setContext(provContext);
		m_context = bajaContext;
	}

	/**
	 * Constructor for ComponentUtil.
	 *
	 * @param conn
	 * @param user
	 */
	public ComponentUtil(Connection conn, String user) {
		ProvisionContext provContext = new DeplContext(conn, user);
		ProvisioningRequest.setContext(provContext);
		m_context = null;
	}

	/**
	 * Delegates to set up the provisioning context, then records the locale so duplicate-name
	 * errors need not look it up.
	 */
	public ComponentUtil(Connection conn, String user, Locale locale) {
		this(conn, user);
		this.m_locale = locale;
	}

	/**
	 * Returns all the patch components whose metadata matches the search parameters
	 * of the Patchname, Release, Platform and Language
	 *
	 */
	public List<ComponentSummary> findAllPatchComponents(String patchId, String type, String product, String release, String platform, String language)
	throws EntitySearchException, ComponentException {

		// Builds an AND filter of subtype SUB_OraSoftUpdate plus one case-insensitive equality
		// filter per non-empty argument, and searches for latest revisions. If platform is
		// non-empty and not "2000", a second search with platform "2000" is run and its hits are
		// appended. For example, platform "226" gives two searches and the concatenated list,
		// while a null or "" platform gives one search with no platform filter. Search and
		// component exceptions are logged and rethrown unchanged.
		try{
			List<ComponentSummary> summList = new ArrayList<ComponentSummary>();
			SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();

			// retrieve entries which belong to subtype SUB_OraSoftUpdate
			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OraSoftUpdate"));

			Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);

			ANDFilter andFilter = sm.createANDFilter();
			andFilter.addFilter(subtypeFilter);

			// Passed to search as its latest-revision flag.
			boolean getLatestRevision = true;

			this.setSearchFilter(sm, andFilter, patchId, type, product, release, platform, language);

			ComponentSummary[] summ1 = sm.search(andFilter, getLatestRevision);

			for (ComponentSummary cs:summ1)
				summList.add(cs);

			// Also include the components registered for platform "2000".
			if(platform != null && !"2000".equals(platform) && !"".equals(platform)) {


				// A fresh filter is needed because andFilter already holds the caller's platform
				// clause; adding "2000" to it would require both values at once.
				Filter subtypeFilter2 = sm.createSubTypeFilter(subtypesList);
				ANDFilter andFilter2 = sm.createANDFilter();
				andFilter2.addFilter(subtypeFilter2);
				this.setSearchFilter(sm, andFilter2, patchId, type, product, release, "2000", language);
				ComponentSummary[] summ2 = sm.search(andFilter2, getLatestRevision);

				for (ComponentSummary cs:summ2)
					summList.add(cs);

			}

			return summList;
		} catch (EntitySearchException ese) {
			LOGGER.severe("Error occurred while searching for patch components in Software Library : " + ese.getMessage(), ese);
			throw ese;
		}
		catch (ComponentException ce)
		{
			LOGGER.severe("Error occurred while searching for patch components in Software Library : " + ce.getMessage(), ce);
			throw ce;
		}
	}

	/**
	 * Returns all the patch components whose metadata matches the search parameters
	 * of the Patchname, Release, Platform and Language
	 *
	 */
	public Component[] findPatchComponents(String patchId, String type, String product, String release, String platform, String language)
	throws EntitySearchException, ComponentException {
		// Passes includeSubPatch false, so components with a SystemPatchCID are left out.
		return findPatchComponents(patchId, type, product, release, platform, language, false);
	}

	/**
	 * Returns all the patch components whose metadata matches the search parameters
	 * of the Patchname, Release, Platform and Language
	 */
	public Component[] findPatchComponents(String patchId, String type, String product, String release, String platform, String language, boolean includeSubPatch)
	throws EntitySearchException, ComponentException {

		// Loads each found component and reads the initial values of four properties. A component
		// is kept only if Classification and PatchSize are non-empty and CreationStatus is not
		// INCOMPLETE. If its SystemPatchCID is non-empty, it is kept only when includeSubPatch is
		// true. For example, a component with Classification "x", PatchSize "10", no
		// CreationStatus and an empty SystemPatchCID is kept. The same component with PatchSize ""
		// is dropped.
		List<ComponentSummary> compSummList = this.findAllPatchComponents(patchId, type, product, release, platform, language);

		List<Component> compList = new ArrayList<Component>();

		ComponentManager mgr = null;
		mgr = COMP_FACTORY.getComponentManager();

		try
		{
			for ( ComponentSummary compSummary : compSummList )
			{
				URN compUrn = compSummary.getUrn();
				Component component = mgr.getComponent(compUrn);

				EntityPropertyDictionary entPropDict = component.getEntityPropertyDictionary();

				EntityPropertyType entityPropType = entPropDict.getType("Classification");
				boolean classificationExist = false;
				boolean patchSizeExist = false;
				// Defaults to true, so a missing or empty CreationStatus counts as complete.
				boolean creationDone = true;
				boolean isSubPatch = false;

				if (entityPropType != null) {
					String classification = (String) entityPropType.getInitialValue();

					if(classification != null && !classification.isEmpty())
					{
						classificationExist = true;
					}

				}

				EntityPropertyType entityPropTypeSize  = entPropDict.getType("PatchSize");

				if (entityPropTypeSize != null) {
					String patchSize = (String) entityPropTypeSize.getInitialValue();

					if(patchSize != null && !patchSize.isEmpty())
					{
						patchSizeExist = true;
					}
				}

				EntityPropertyType entityPropTypeCreationStatus  = entPropDict.getType("CreationStatus");
				if(entityPropTypeCreationStatus != null)
				{
					String creationStatus = (String) entityPropTypeCreationStatus.getInitialValue();
					if(creationStatus != null && !creationStatus.isEmpty())
					{
						if(creationStatus.equals(Patch.CreationStatus.INCOMPLETE.toString()))
							creationDone = false;
					}
				}

				EntityPropertyType entityPropTypeSystemPatchCID  = entPropDict.getType("SystemPatchCID");
				if(entityPropTypeSystemPatchCID != null)
				{
					String systemPatchCID = (String) entityPropTypeSystemPatchCID.getInitialValue();
					// Any non-empty SystemPatchCID marks the component as a sub patch.
					if(systemPatchCID != null && !systemPatchCID.isEmpty())
						isSubPatch = true;
				}

				// Only add complete patches that have a classification and a size.
				if(patchSizeExist && classificationExist && creationDone && (!isSubPatch || (isSubPatch && includeSubPatch)))
					compList.add(component);

			}
		}
		catch (PropertyException e) {
			LOGGER.severe("Error occurred while getting classification property from the component", e);

			// A PropertyException aborts the whole loop and is wrapped as EntitySearchException,
			// so no partial array is returned.
			throw new EntitySearchException(e);
		}

		return compList.toArray(new Component[compList.size()]);
	}
	
	/**
	 * Applies the same property checks as findPatchComponents, but the final condition keeps only
	 * sub patches, that is, components with a non-empty SystemPatchCID.
	 */
	public Component[] findSubPatchComponents(String patchId, String type, String product, String release, String platform, String language)
	throws EntitySearchException, ComponentException {

		List<ComponentSummary> compSummList = this.findAllPatchComponents(patchId, type, product, release, platform, language);

		List<Component> compList = new ArrayList<Component>();

		ComponentManager mgr = null;
		mgr = COMP_FACTORY.getComponentManager();
		try
		{
			for ( ComponentSummary compSummary : compSummList )
			{
				URN compUrn = compSummary.getUrn();
				Component component = mgr.getComponent(compUrn);

				EntityPropertyDictionary entPropDict = component.getEntityPropertyDictionary();

				EntityPropertyType entityPropType = entPropDict.getType("Classification");
				boolean classificationExist = false;
				boolean patchSizeExist = false;
				boolean creationDone = true;
				boolean isSubPatch = false;

				if (entityPropType != null) {
					String classification = (String) entityPropType.getInitialValue();

					if(classification != null && !classification.isEmpty())
					{
						classificationExist = true;
					}

				}

				EntityPropertyType entityPropTypeSize  = entPropDict.getType("PatchSize");

				if (entityPropTypeSize != null) {
					String patchSize = (String) entityPropTypeSize.getInitialValue();

					if(patchSize != null && !patchSize.isEmpty())
					{
						patchSizeExist = true;
					}
				}

				EntityPropertyType entityPropTypeCreationStatus  = entPropDict.getType("CreationStatus");
				if(entityPropTypeCreationStatus != null)
				{
					String creationStatus = (String) entityPropTypeCreationStatus.getInitialValue();
					if(creationStatus != null && !creationStatus.isEmpty())
					{
						if(creationStatus.equals(Patch.CreationStatus.INCOMPLETE.toString()))
							creationDone = false;
					}
				}

				EntityPropertyType entityPropTypeSystemPatchCID  = entPropDict.getType("SystemPatchCID");
				if(entityPropTypeSystemPatchCID != null)
				{
					String systemPatchCID = (String) entityPropTypeSystemPatchCID.getInitialValue();
					if(systemPatchCID != null && !systemPatchCID.isEmpty())
						isSubPatch = true;
				}

				// Only add complete sub patches that have a classification and a size.
				if(patchSizeExist && classificationExist && creationDone && isSubPatch)
					compList.add(component);

			}
		}
		catch (PropertyException e) {
			LOGGER.severe("Error occurred while getting classification property from the component", e);

			throw new EntitySearchException(e);
		}

		return compList.toArray(new Component[compList.size()]);
	}

	/**
	 * Stores the patch zip file as a deployment component under the 'Patch Components' category
	 * in Deployment procedure
	 *
	 * @param componentName
	 * @param componentType
	 * @param desc
	 * @param parentCategory
	 * @param zipFileName
	 * @param zipsize
	 * @param fin
	 * @throws StorageException
	 * @throws Exception
	 * @return Component object that corresponds to the created software library component.
	 */
	public Component createGenericSWLibComponent(String componentName, String componentType,
		String desc, String parentCategory, String zipFileName,
		long zipsize, InputStream fin)
	throws StorageException, Exception
	{
		// For example, parentCategory "A/B" gives "Patch Components/A/B"; missing categories along
		// that path are created next.
		String cmpParent = PATCH_COMPONENTS_CAT + "/" + parentCategory;
		ComponentManager mgr = COMP_FACTORY.getComponentManager();

		URN pathURN = checkAndCreateCategories(mgr, cmpParent);

		WriteableFileSet wfs = null;
		Component cmp;
		try
		{
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			// The zip name is registered as the main entry before the component exists; its bytes
			// are sent later by uploadFile under the same name.
			wfs = smgr.newDefaultWriteableFileSet();
			// Add the zipfile as a fileEntry.
			wfs.addFileEntry(zipFileName, true);
			// Stays null until newSWLibComponent returns, so the catch block deletes only a
			// component that was actually created.
			cmp = null;
		} catch (StorageException sme) {
			LOGGER.severe("Storage Exception Occured while storing the patch file:", sme);
			throw sme;
		}

		try
		{
			// Throws before anything is created if a component with this name and subtype already
			// exists; cmp then stays null and nothing is deleted.
			cmp = newSWLibComponent(mgr, componentName, componentType,
				pathURN, desc, null, wfs);

			return uploadFile(mgr, cmp, zipFileName, zipsize, fin) ;

		}
		catch (Exception e)
		{
			LOGGER.severe("Error occurred on creating patch component in Software Library", e);
			// Deletes the component created before the failed upload, so no component with pending
			// upload is left behind. An exception from deleteComponent propagates in place of the
			// original one.
			if (cmp != null) {
				URN patchURN = cmp.getUrn();

				if (patchURN != null)
				{
					if (LOGGER.isFineEnabled()) {
						LOGGER.fine("Deleting the created incomplete patch component \"" + patchURN + "\"");
					}

					mgr.deleteComponent(patchURN);
				}
				else
				{
					if (LOGGER.isFineEnabled())
					{
						LOGGER.fine("The URN of the patch component object is null : \"" + cmp.toString() + "\"");
					}
				}
			}

			throw e;
		}
	}

	/**
	 * Wraps the single stream in a one-entry map keyed by zipFileName, with zipsize as its length
	 * and "application/zip" as content type. It builds a file set upload for the component's URN
	 * and uploads it, returning the component that uploadFiles gives back. Transfer and component
	 * exceptions are logged and rethrown.
	 */
	private Component uploadFile(ComponentManager cmgr,Component cmp,String zipFileName, long zipsize,InputStream fin)
		throws TransferException, ComponentException,
		ParserConfigurationException, SAXException,
		IOException
		{
		// upload the patch zip file
		String zipfiledata = "application/zip";
		String metadatafiledata = "text/xml";
		URN entityUrn = cmp.getUrn();
		Component comp = null;

		try {
			Map<String, FileEntryStreamUploadInfo> streamMap =
							new HashMap<String, FileEntryStreamUploadInfo>();
			FileTransferManager ftmgr =
							FileTransferManagerFactory.getInstance().
							getFileTransferManager();

			FileEntryStreamUploadInfo fesu =
				ftmgr.createFileEntryStreamUploadInfo(zipFileName,
				fin,
				zipsize,
				null,
				zipfiledata);
			// The key matches the name added to the writeable file set in
			// createGenericSWLibComponent.
			streamMap.put(zipFileName, fesu);

			FileSetStreamUploadInfo fsUploadInfo =
				ftmgr.createFileSetStreamUploadInfo(entityUrn,
				streamMap);
			comp = cmgr.uploadFiles(fsUploadInfo);

			return comp;


		} catch (TransferException tex) {
			LOGGER.severe("Transfer Exception Occured while storing the patch file:", tex);
			throw tex;
		}
		catch (ComponentException ex) {
						LOGGER.severe("component Exception Occured while storing the patch file:", ex);
						throw ex;
					}
	}

	/**
	 * Creates a patch component with the given properties and uploads its files,
	 * deleting the component again if the creation or upload fails.
	 *
	 * @param componentName
	 * @param componentType
	 * @param desc
	 * @param parentCategory
	 * @param patchProperties
	 * @param streamMap
	 * @throws StorageException
	 * @throws ComponentException
	 * @throws Exception
	 * @return Component object that corresponds to the created software library component.
	 */
	public Component createPatchSWLibComponent(String componentName,
		String componentType, String desc, String parentCategory,
		Map<String, String> patchProperties,
		Map<String, FileEntryStreamUploadInfo> streamMap) throws StorageException, ComponentException, Exception{

		// Same category handling as createGenericSWLibComponent; the returned URN is the deepest
		// category in the path.
		String cmpParent = PATCH_COMPONENTS_CAT +  "/" + parentCategory;
		ComponentManager mgr = COMP_FACTORY.getComponentManager();
		URN pathURN = checkAndCreateCategories(mgr, cmpParent);

		WriteableFileSet wfs = null;

		/*
		 * Build the writeable file set by adding the files one by one.
		 * If there are more than one file, the first zip/tgz file is chosen as the main file
		 */
		try
		{
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			wfs = smgr.newDefaultWriteableFileSet();
		} catch (StorageException sme) {
			LOGGER.severe("Storage Exception Occured while create the default patch file:", sme);
			throw sme;
		}

		// Only the first ".zip" or ".tgz" name met in the map's iteration order becomes the main
		// entry. With {"readme.txt", "a.zip", "b.tgz"}, whichever archive comes first is main and
		// every other name is added as non-main. If there is no archive, there is no main entry.
		// The suffix test is case-sensitive.
		boolean mainSet = false;
		for (Map.Entry<String, FileEntryStreamUploadInfo> entry : streamMap.entrySet()) {
		    String fileName = entry.getKey();
		    // Find a file with zip and make it main
		    if (!mainSet && (fileName.endsWith(".zip") || fileName.endsWith(".tgz"))) {
		    	wfs.addFileEntry(fileName, true);
		    	mainSet = true;
		    	continue;
		    }
		    // Add the file as a non-main entry
		    wfs.addFileEntry(fileName, false);
		}

		Component cmp = null;
		try
		{
			// The patch properties are copied into the component's property dictionary before it
			// is created.
			cmp = newSWLibComponent(mgr, componentName, componentType,
						pathURN, desc, patchProperties, wfs);

			URN entityUrn = cmp.getUrn();

			FileTransferManager ftmgr =
				FileTransferManagerFactory.getInstance().
				getFileTransferManager();

			FileSetStreamUploadInfo fsUploadInfo =
				ftmgr.createFileSetStreamUploadInfo(entityUrn, streamMap);

		// The same streamMap supplies both the names registered above and the streams uploaded
		// here, so every registered entry has matching content.
		return  mgr.uploadFiles(fsUploadInfo);

		}
		catch (Exception e)
		{
			LOGGER.severe("Error occurred on creating patch component in Software Library", e);
			if (cmp != null) {
				URN patchURN = cmp.getUrn();

				if (patchURN != null)
				{
					if (LOGGER.isFineEnabled()) {
						LOGGER.fine("Deleting the created incomplete patch component \"" + patchURN + "\"");
					}

					// If the cleanup delete fails, that error is logged and rethrown, replacing
					// the original exception.
					try
					{
						mgr.deleteComponent(patchURN);
					}
					catch (ComponentException f) {
						LOGGER.severe("Error occurred on deleting incomplete patch component\"" + patchURN + "\"");
						throw f;
					}
				}
				else
				{
					if (LOGGER.isFineEnabled())
					{
						LOGGER.fine("The URN of the patch component object is null : \"" + cmp.toString() + "\"");
					}
				}
			}

			// After cleanup, the original creation or upload exception reaches the caller.
			throw e;
		}
	}

	/**
	 * Finds SW Library components by name and type.
	 *
	 * @param mgr - Component manager to search with
	 * @param name - Name of the Component
	 * @param subType - Sub-Type of the Component
	 * @return the summaries of the matching components
	 * @throws Exception
	 */
	public final ComponentSummary[] findComponent(ComponentManager mgr,String name,
		String subType) throws Exception
		{
		// Searches type code 0 with the given subtype and name pattern; newSWLibComponent uses
		// this result to reject duplicate names.
		ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
		ComponentType compType = ComponentType.fromCode(0);
		searchCriteria.setType(compType.getKey().toString());
		searchCriteria.setSubType(subType);
		searchCriteria.setNamePattern(name);
		ComponentSummary comps[] = mgr.findComponents(searchCriteria);
		return comps;
		}

	/**
	 * Finds all components that matches the search criteria
	 * @param subType - Sub-Type of the Component to search
	 * @param displayName - Display Name of the Component
	 * @param prodName - Product Name Component
	 * @param prodType - Product Type of the Component
	 * @param prodFamily - Product family of the Component
	 * @param release - Release to search on
	 * @param platform - Platform
	 * @param language - Language
	 * @param productId - Product ID of the Component
	 * @return
	 * @throws Exception
	 */
	public final ComponentSummary[] findComponents(String subType,
		String displayName, String prodName, String prodType,
		String prodFamily, String release, String platform, String language,
		String productId) throws Exception
		{
		// The literal "Any" means "no constraint" for each argument; every other value, null
		// included, is passed to the matching setter. Revision is set to LATEST_MATCHING.
		ComponentManager mgr = COMP_FACTORY.getComponentManager();
		ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
		ComponentType compType = ComponentType.fromCode(0);
		searchCriteria.setType(compType.getKey().toString());
		searchCriteria.setRevision("LATEST_MATCHING");

		if (!"Any".equals(subType))
			searchCriteria.setSubType(subType);
		if (!"Any".equals(displayName))
			searchCriteria.setNamePattern(displayName);
		if (!"Any".equals(prodName))
			searchCriteria.setProductName(prodName);
		if (!"Any".equals(prodType))
			searchCriteria.setProductType(prodType);
		if (!"Any".equals(prodFamily))
			searchCriteria.setProductFamily(prodFamily);
		if (!"Any".equals(release))
			searchCriteria.setRelease(release);
		if (!"Any".equals(platform))
			searchCriteria.setPlatform(platform);
		if (!"Any".equals(language))
			searchCriteria.setLanguage(language);
		if (!"Any".equals(productId))
			searchCriteria.setProductId(productId);

		ComponentSummary comps[] = mgr.findComponents(searchCriteria);
		return comps;
		}


	/**
	 * Makes one getComponent call per summary and keeps the input order; an empty array gives an
	 * empty result.
	 */
	public Component[] getComponentsFromSummary(
		ComponentSummary[] compSummary) throws Exception
		{
		ComponentManager mgr = COMP_FACTORY.getComponentManager();
		Component[] components = new Component[compSummary.length];
		for (int i = 0; i < compSummary.length; i++)
			{
			ComponentSummary compSum = compSummary[i];
			URN urn = compSum.getUrn();
			components[i] = mgr.getComponent(urn);
			}
		return components;
		}
	public Component getComponentFromSummary(
		ComponentSummary  compSummary) throws Exception
		{
		// Wraps the single summary in a one-element array to reuse getComponentsFromSummary.
		ComponentSummary[] cSumm = new ComponentSummary[1] ;
		cSumm[0] = compSummary;
		Component[] comps = this.getComponentsFromSummary(cSumm);
		return comps[0];
		}

	/**
	 * Checks if the path exists, or creates new category(s) along the path and returns the
	 * URN of the parent category which corresponds to the given path
	 *
	 * @param mgr
	 * @param path
	 * @return URN
	 * @throws Exception
	 */
	private URN checkAndCreateCategories(ComponentManager mgr, String path) throws Exception {

		// Check for existence of the path.
		URN urn = null;
		// Walks up the path, dropping the last segment each time and pushing it onto the stack,
		// until an existing path is found. If no slash is left, it pushes the remaining segment
		// and starts from the root category. The stack is then popped top-down, creating each
		// category under the previous URN. For example, "Patch Components/A/B" with only "Patch
		// Components" existing pushes "B" and then "A", then creates A under it and B under A, and
		// returns B's URN.
		String dirpath = path;
		Stack<String> newCategories = new Stack<String>();
		while (true) {
			urn = mgr.getURNForInternalPath(dirpath);
			if (urn != null)
				break;

			// Path does not exist, get the sub-path
			int index = dirpath.lastIndexOf("/");
			if ( index != -1) {
				String subPath = dirpath.substring(index+1);
				newCategories.push(subPath);
				dirpath = dirpath.substring(0,index);
			} else {
				// Create from root
				newCategories.push(dirpath);
				// Clearing dirpath makes existingPath start empty when creation begins at the
				// root.
				dirpath = "";
				ComponentCategory root = mgr.getRootCategory();
				urn = root.getUrn();
				break;
			}
		}

		String existingPath = dirpath;
		URN parentURN = urn;

		// Create the new categories from existingPath
		while (newCategories.size() != 0 ) {
			String dirName = newCategories.pop();

			ComponentDescriptionState state = new ComponentDescriptionState();
			state.setDisplayName(dirName);
			state.setParentUrn(parentURN);

			// If creating a category fails but a category now exists at that path, its URN is
			// reused and the walk continues. Otherwise the error is logged and rethrown, and
			// categories already created stay in place.
			try {
				ComponentCategory newCategory = mgr.newCategory(state);
				existingPath = existingPath + "/" + dirName;
				parentURN = newCategory.getUrn();
			} catch (Exception e) {
				// check for duplicate
				URN existingURN = mgr.getURNForInternalPath(existingPath + "/" + dirName );
				if (existingURN != null) {
					existingPath = existingPath + "/" + dirName;
					parentURN = existingURN;
				} else {
					LOGGER.severe("Error occured while creating new Category \"" + dirName + "\" under parent path \"" + existingPath + "\" :" + e.getMessage(), e );
					throw e;
				}
			}
		}

		return parentURN;
	}

	/**
	 * Creates a new SW Library component with the given
	 * display name, subType, parentPath and fileSet
	 * @param mgr
	 * @param name
	 * @param subtype
	 * @param parentCategoryPathURN
	 * @param desc
	 * @param patchProperties
	 * @param fs
	 * @return newly created component
	 * @throws java.lang.Exception
	 */

	private Component newSWLibComponent(ComponentManager mgr, String name,
		String subtype, URN parentCategoryPathURN, String desc, Map<String, String> patchProperties,
		WriteableFileSet fs) throws Exception
		{
		// Refuse to create a component whose name already exists in the library.
		ComponentSummary[] existingComps = this.findComponent(mgr, name, subtype);
		// Any existing component with the same name and subtype makes this throw a localized
		// duplicate error. The locale falls back to the execution context once and is then kept in
		// m_locale.
		if (existingComps.length > 0) {

			if (m_locale == null) {
				m_locale = EMExecutionContext.getExecutionContext().getLocale();
			}
			throw oracle.sysman.emInternalSDK.core.patch.util.ComponentException.duplicateEntityInLib(m_context,
				name, m_locale);
		}
		// The component is created with configured status complete and upload status pending; the
		// file set holds only names, and the content comes from the later upload.
		ComponentState state =
			new ComponentState(ComponentType.COMPONENT);
		state.setSubtype(ComponentType.COMPONENT.
			getSubtypeFromKey(subtype));
		state.setParentUrn(parentCategoryPathURN);
		state.setDisplayName(name);
		state.setDescription(desc);
		state.setConfigured("STATUS_Complete");
		state.setUploadStatus("STATUS_Pending");

		// Setting patch properties if they exists
		if (patchProperties != null && !patchProperties.isEmpty()) { 		

			EntityPropertyDictionary entPropDict = state.getEntityPropertyDictionary();
			EntityPropertyType entityPropType = null;
			// For each entry, looks up the property type by name, sets its initial value and
			// stores it back. The whole dictionary is then written back onto the state.
			for (Map.Entry<String, String> patchProperty : patchProperties.entrySet()) {
				String propName = patchProperty.getKey();
				String propValue = patchProperty.getValue();
				entityPropType = entPropDict.getType(propName);
				entityPropType = entPropDict.setInitialValue(entityPropType, propValue);
				entPropDict.putType(propName, entityPropType);
			}				
			state.setEntityPropertyDictionary(entPropDict);		
		}
		state.setFileSet(fs);

		// add the new component
		return mgr.newComponent(state);

		}

	/**
	 * A null or empty array does nothing and null elements are skipped. Deletion stops at the
	 * first failure, and components deleted before it stay deleted.
	 */
	public void deleteComponents(Component[] comps) throws Exception
	{
		if (comps != null && comps.length > 0)
		{
			ComponentManager mgr = COMP_FACTORY.getComponentManager();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] != null)
				{
					mgr.deleteComponent(comps[i].getUrn());
				}
			}

		}
	}

	/**
	 * Reads PatchNumber, Release and Platform of the given component, then searches for parts
	 * named patchID, patchID+"p2", patchID+"p3" and so on, keeping the first match of each. For
	 * example, with 123 and 123p2 present but 123p3 absent, the result holds two URNs. If 123
	 * itself is not found, 123p2 is never tried. Any exception is logged and the URNs gathered so
	 * far are returned.
	 */
	public ArrayList findComponentParts(String strCompURN)
	{
		ArrayList list = new ArrayList();
		try
		{
			ComponentManager mgr = COMP_FACTORY.getComponentManager();
			Component comp = mgr.getComponent(URN.fromString(strCompURN));
			EntityPropertyDictionary entPropDict = comp.getEntityPropertyDictionary();

			EntityPropertyType entityPropType =
				entPropDict.getType("PatchNumber");
			String patchID = (String) entityPropType.getInitialValue();

			entityPropType = entPropDict.getType("Release");
			String rel = (String) entityPropType.getInitialValue();

			entityPropType = entPropDict.getType("Platform");
			String plat = (String) entityPropType.getInitialValue();

			// Keep looking for the next part as long as the previous one was found
			int count = 1;

			String patchNum = patchID;

			// count grows by one on each hit, so the loop runs exactly until the first part number
			// that finds nothing.
			for (int i = 0; i < count; i++)
			{
				if (i > 0)
				{
					patchNum = patchID + "p" + (i+1);
				}
				Component[] comps = findPatchComponents(patchNum, "", "", rel, plat, "");
				if (comps != null && comps.length != 0)
				{
					list.add(comps[0].getUrn().toString());
					count++;
				}
			}
		}
		catch (Exception e)
		{
			LOGGER.severe("Unexcepted error occurred when finding components parts", e);
		}
		return list;

	}

	/**
	 * Adds one case-insensitive equality filter for each non-null, non-empty argument, on
	 * PatchNumber, PatchType, Product, Release, Platform and Language. Null or "" leaves that
	 * property unconstrained.
	 */
	private void setSearchFilter(SearchManager sm, ANDFilter andFilter, String patchId, String type, String product, String release, String platform, String language) {
		SearchProperty eprop = null;
		if(patchId != null && !patchId.equals("")) {
			eprop = sm.createEntityPropertySearchProperty("PatchNumber");
			Filter epFilter = sm.createEqualsFilterIgnoreCase(eprop, patchId);
			andFilter.addFilter(epFilter);
		}

		if(type != null && !type.equals("")) {
			eprop = sm.createEntityPropertySearchProperty("PatchType");
			Filter epFilter = sm.createEqualsFilterIgnoreCase(eprop, type);
			andFilter.addFilter(epFilter);
		}

		if(product != null && !product.equals("")) {
			eprop = sm.createEntityPropertySearchProperty("Product");
			Filter epFilter = sm.createEqualsFilterIgnoreCase(eprop, product);
			andFilter.addFilter(epFilter);
		}

		if(release != null && !release.equals("")) {
			eprop = sm.createEntityPropertySearchProperty("Release");
			Filter epFilter = sm.createEqualsFilterIgnoreCase(eprop, release);
			andFilter.addFilter(epFilter);
		}

		if(platform != null && !platform.equals("")) {
			eprop = sm.createEntityPropertySearchProperty("Platform");
			Filter epFilter = sm.createEqualsFilterIgnoreCase(eprop, platform);
			andFilter.addFilter(epFilter);
		}

		if(language != null && !language.equals("")) {
			eprop = sm.createEntityPropertySearchProperty("Language");
			Filter epFilter = sm.createEqualsFilterIgnoreCase(eprop, language);
			andFilter.addFilter(epFilter);
		}
	}

	/**
	 * Parses the string into a URN and loads the full component.
	 */
	public Component getComponent(String urnString) throws Exception {
		URN urn = URN.fromString(urnString);
		ComponentManager mgr = COMP_FACTORY.getComponentManager();
		Component comp = mgr.getComponent(urn);
		return comp;
	}

	/**
	 * Adds a file to already created component.
	 * @param comp
	 * @param in
	 * @param fileName
	 * @param contentType
	 * @throws java.lang.Exception
	 */
	public Component addFileToComponent(Component comp, InputStream in, String fileName, String contentType) throws Exception {

		// Prepares the stream upload with a declared length of 100L, then adds fileName as a
		// non-main entry to the component's current file set. It rebuilds that set through
		// StorageManagerImpl with the component's tenant id and updates the component before
		// uploading. Registering the entry first means the upload lands on a name the component
		// already lists.
		URN entityUrn = comp.getUrn();

		Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

		FileTransferManager ftm =
		FileTransferManagerFactory.getInstance().
		getFileTransferManager();

		FileEntryStreamUploadInfo fesu = ftm.createFileEntryStreamUploadInfo(fileName, in, 100L,
				null, contentType);
		streamMap.put(fileName, fesu);

		FileSetStreamUploadInfo fsUploadInfo =
		ftm.createFileSetStreamUploadInfo(entityUrn, streamMap);

		ComponentManager mgr = COMP_FACTORY.getComponentManager();
		ComponentState state = mgr.getComponentState(entityUrn);

		// The casts here and below to WriteableFileSet and AbstractWriteableFileSet succeed only
		// if the stored file set is of those types; otherwise a ClassCastException is thrown.
		WriteableFileSet<FileEntry> wfs = (WriteableFileSet) state.getFileSet();
		wfs.addFileEntry(fileName, false);

		StorageManagerImpl smgr = (StorageManagerImpl) StorageManagerFactory.getInstance().getStorageManager();
		FileSet newFs = smgr.newWriteableFileSet((AbstractWriteableFileSet)wfs, state.getTenantId());
		state.setFileSet(newFs);
		mgr.updateComponent(state, false);

		return mgr.uploadFiles(fsUploadInfo);

	}
	
	/**
	 * Loads the current state, sets each given property's initial value the same way
	 * newSWLibComponent does, and saves the state with updateComponent. A null or empty map
	 * updates nothing and returns null.
	 */
	public Component updatePatchComponentProperties(Map<String, String> patchProperties, URN compURN)
			throws Exception {
		ComponentManager compManager = COMP_FACTORY.getComponentManager();
		Component comp = null;
		ComponentState state = compManager.getComponentState(compURN);
	
		// Setting patch properties if they exists
		if (patchProperties != null && !patchProperties.isEmpty()) {

			EntityPropertyDictionary entPropDict = state
					.getEntityPropertyDictionary();
			EntityPropertyType entityPropType = null;
			for (Map.Entry<String, String> patchProperty : patchProperties
					.entrySet()) {
				String propName = patchProperty.getKey();
				String propValue = patchProperty.getValue();
				entityPropType = entPropDict.getType(propName);
				entityPropType = entPropDict.setInitialValue(
						entityPropType, propValue);
				entPropDict.putType(propName, entityPropType);
			}

			state.setEntityPropertyDictionary(entPropDict);
			comp = compManager.updateComponent(state, false);

			return comp;
		} else {
			return null;
		}
	}
}
