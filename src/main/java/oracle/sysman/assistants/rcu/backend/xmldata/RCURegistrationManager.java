/*
 * Finds component registration XML files, unmarshals them with JAXB and turns them into the beans
 * and resource bundle lookups that callers ask for. getRCURegistrations is the hub. On its first
 * call it fills a static map keyed by component ID, scanning each product directory's plugins/rcu
 * folder and then a fallback folder, and it keeps the first registration seen for each ID. Product
 * directories come from an inventory API reached by reflection when its enum class can be loaded,
 * and otherwise from listing the subdirectories of the parent of RCU_HOME minus an ignore list.
 * The bean builders and the resource bundle map all read that cached map, which is never rebuilt
 * once filled.
 */
package oracle.sysman.assistants.rcu.backend.xmldata;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentConfigFileBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentStorageFileBean;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.Component;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.ConfigFiles;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.RCURegistration;
import oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen.ResourceBundle;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

public class RCURegistrationManager 
{

	/**
	 * Must be declared before oracleHomeStr, because static field initializers run in textual
	 * order and oracleHomeStr is built from this value.
	 */
	private static String rcuHomeStr = PropertyManager.getProperty("RCU_HOME");
    
	/**
	 * Registration cache keyed by component ID; null until the first getRCURegistrations call,
	 * after which that call only reads it.
	 */
	private static HashMap<String, RCURegistration> rcuRegs = null;
    
	/**
	 * Component ID to its ResourceBundle element, filled lazily from the registration cache; a
	 * value is null when the component has no bundle element.
	 */
	private static HashMap<String, ResourceBundle> resourceBundlePathMap = null; 
		
	private static String FS = java.io.File.separator;
	
	/**
	 * Existing directories named by the ignore list property, filled by the static block and
	 * consulted only by the fallback directory listing.
	 */
	private static List<File> prodDirIgnoreList = new ArrayList<>();
	
	/**
	 * Parent of RCU_HOME, e.g. "/u01/oh/oracle_common" with "/" as separator gives
	 * "/u01/oh/oracle_common/../", the folder whose entries are product directories.
	 */
	private static String oracleHomeStr = rcuHomeStr + FS + ".." + FS;
	
	/**
	 * Appended to each product directory path, e.g. "/u01/oh/prod" becomes
	 * "/u01/oh/prod/plugins/rcu".
	 */
	private static String regXMLDirRelativePath = FS + "plugins" + FS + "rcu";
	
	/**
	 * Only files whose names end with this are parsed, e.g. "xyz_rcu_registration.xml"; other
	 * files in the folder are ignored.
	 */
	private static String regXMLSuffix = "_rcu_registration.xml";
	
	/**
	 * Folder scanned after all product directories; its registrations only fill component IDs not
	 * already found there.
	 */
	private static String regXMLFallBackDir = PropertyManager.getProperty("DYN_DISCOVERY_DEFAULT_REGS_PATH");
	
	private static RCURegistrationManager rcuRegManager = null;
	
	private static boolean dynDiscoveryEnabled = true;
	
	/**
	 * Inventory API names are held as strings and resolved by reflection, so this class loads and
	 * runs when that library is absent; they are assigned in the static block.
	 */
	private static String invUtilClassName;
	
	private static String invUtilGetProdDirMethodName;
	
	private static String fedRelationShipEnumClassName;
	
	private static String fedSortingEnumClassName;
	
	/**
	 * Splits the ignore list on commas, trims each entry and resolves it against oracleHomeStr;
	 * e.g. " bin ,x" yields oracleHomeStr+"bin" and oracleHomeStr+"x", each kept only if it is an
	 * existing directory. The same prefix is used by the fallback listing, so File.equals can
	 * match these paths against its children.
	 */
	static 
	{
		
		String ignorePathStr = PropertyManager.getProperty("DYN_DISCOVERY_SEARCH_PATH_IGNORE_LIST");
		
		if (ignorePathStr != null && ignorePathStr.length() > 0) 
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Ignore dir list from properties file -> " + ignorePathStr);
			String[] paths = ignorePathStr.split(",");
			if (paths != null && paths.length > 0)
			{
				for (String path : paths) 
				{
					if (path != null && path.trim().length() > 0) {
						File fileTmp = new File(oracleHomeStr + path.trim());
						if (fileTmp.exists() && fileTmp.isDirectory())
						{
							prodDirIgnoreList.add(fileTmp);
						}
					}	
				}
			}
		}
		else 
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Ignore dir list from properties file is empty");
		}
		
		invUtilClassName ="com.oracle.cie.gdr.external.InventoryUtil";
		invUtilGetProdDirMethodName = "getFederatedProductDirectories";
		fedRelationShipEnumClassName = "com.oracle.cie.gdr.external.FederatedRelationship";
		fedSortingEnumClassName = "com.oracle.cie.gdr.external.FederatedSorting";
		
	}
	
	private RCURegistrationManager() {
		
	}
	
	/**
	 * The instance holds no fields of its own; all state is static, so every caller shares the
	 * same caches.
	 */
	public static RCURegistrationManager getInstance() {
		
		if (rcuRegManager == null) {
			rcuRegManager = new RCURegistrationManager();
		}
		
		return rcuRegManager;
		
	}
	
	public static boolean isDynamicDiscoveryEnabled() {
		return dynDiscoveryEnabled;
	}
	
	public static void setDynamicDiscoveryEnabled(boolean value) {
		dynDiscoveryEnabled = value;
	}
	
	/**
	 * Later calls return a new fixed-size list over the cached values in HashMap order, not
	 * discovery order, so callers cannot change the cache through it.
	 */
	public List<RCURegistration> getRCURegistrations() 
	{
		if (rcuRegs != null) {
			return Arrays.asList(rcuRegs.values().toArray(new RCURegistration[] {}));
		}
		
		// Assigned before scanning starts, so if getProductDirs throws, later calls find this map
		// non-null and return whatever it holds.
		rcuRegs = new HashMap<String, RCURegistration>();
		
		List<File> productDirs = getProductDirs();

		if (productDirs.size() > 0)
		{

			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Number of product dirs considered for dynamic discovery -> "
					+ productDirs.size());

			for (File prodDir : productDirs)
			{

				String prodDirPath = prodDir.getPath();

				String regXMLDirPath = prodDirPath + regXMLDirRelativePath;

				File regXMLDir = new File(regXMLDirPath);

				if (regXMLDir.exists() && regXMLDir.isDirectory()) 
				{
					File[] regXMLS = regXMLDir.listFiles();
					if (regXMLS != null && regXMLS.length > 0)
					{
						for (File regXML : regXMLS) 
						{
							// Product directories are visited in the order getProductDirs gives
							// them, so the first registration for an ID wins; with the inventory
							// API that order is common homes first.
							if (regXML.exists() && regXML.getName().endsWith(regXMLSuffix)) 
							{
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Registration xml found "
										+ regXML.getAbsolutePath());
								RCURegistration regTmp = parseRegXML(regXML);
								// Selecting the first one found for a component id
								if (regTmp != null && regTmp.getComponent() != null
										&& ! rcuRegs.containsKey(regTmp.getComponent().getID())) {
									rcuRegs.put(regTmp.getComponent().getID(), regTmp);
								}
							}
						}
					}
					else
					{
						LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "No registration xml(s) found under-> "
								+ regXMLDir.getAbsolutePath());
					}
				}
				else
				{
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "No " + regXMLDirRelativePath
							+ " dir found for product-> " + prodDir);
				}
			}
		}
		else 
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("NO_PRODUCT_DIRS_FOUND"));
		}

		// Scanned even when product directories were found; it only adds component IDs still
		// missing from the map.
		File fallBackDir = new File(regXMLFallBackDir);
		
		if (fallBackDir.exists() && fallBackDir.isDirectory()) 
		{
			
			File[] regXMLS = fallBackDir.listFiles();
			
			if (regXMLS != null && regXMLS.length > 0) {
				
				for (File regXML : regXMLS) {
					if (regXML.exists() && regXML.getName().endsWith(regXMLSuffix)) {
						LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Fall back Registration xml found " + regXML.getAbsolutePath());
						RCURegistration regTmp = parseRegXML(regXML);
						if (regTmp != null && regTmp.getComponent() != null
								&& ! rcuRegs.containsKey(regTmp.getComponent().getID())) {
							rcuRegs.put(regTmp.getComponent().getID(), regTmp);
						}
					}
				}
			}
		}
		return Arrays.asList(rcuRegs.values().toArray(new RCURegistration[] {}));
	}
	
	/**
	 * One bean per registration with a component; the config file path stays unset when the
	 * component has no ConfigFiles element.
	 */
	public List<ComponentConfigFileBean> getComponentConfigFileList() {
		
		List<ComponentConfigFileBean> ccfList = new ArrayList<>();
		
		List<RCURegistration> registrations = getRCURegistrations();
		
		for (RCURegistration reg : registrations) {
			
			ComponentConfigFileBean ccfBean = buildComponentConfigFileBean(reg);
			
			if (ccfBean != null) {
				ccfList.add(ccfBean);
			}
		}
		return ccfList;
	}
	
/**
 * Same shape as getComponentConfigFileList, but each bean carries the storage file path instead of
 * the component info file.
 */
public List<ComponentStorageFileBean> getComponentStorageFileList() {
		
		List<ComponentStorageFileBean> csfList = new ArrayList<>();
		
		List<RCURegistration> registrations = getRCURegistrations();
		
		for (RCURegistration reg : registrations) {
			
			ComponentStorageFileBean csfBean = buildComponentStorageFileBean(reg);
			
			if (csfBean != null) {
				csfList.add(csfBean);
			}
		}
		return csfList;
	}
	
	/**
	 * Several registrations can share a group ID; the one met first in the registration map's
	 * iteration order supplies the bean.
	 */
	public List<ComponentInfoBean> getGroupingComponents()
	{
		HashMap<String, ComponentInfoBean> groupComps = new HashMap<>();
		
		List<RCURegistration> registrations = getRCURegistrations();
		
		for (RCURegistration reg : registrations) {
			
			ComponentInfoBean ciBean = buildGroupingComponent(reg);
			
			if (ciBean != null && ! groupComps.containsKey(ciBean.getComponentId())) {
				groupComps.put(ciBean.getComponentId(), ciBean);
			}
		}
		
		return Arrays.asList(groupComps.values().toArray(new ComponentInfoBean[] {}));
	}

	/**
	 * Builds the bundle map on first use. Returns null for a null ID, an ID with no registration,
	 * or a component whose registration has no bundle element, since the map then holds null.
	 */
	public ResourceBundle getResourceBundlePath(String compId)
	{
		if (resourceBundlePathMap == null) {
			buildresourceBundlePathMap();
		}
		
		if (compId != null) 
		{
			if (resourceBundlePathMap.containsKey(compId))
			{
				return resourceBundlePathMap.get(compId);
			}
			else 
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Resource Bundle path not specified in registration xml for comp id -" + compId);
			}
		}
		else 
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Component ID is null");
		}
		return null;
	}
	
	/**
	 * Returns className only once Class.forName has loaded it, first through the default loader
	 * and, failing that, after adding the jar to the system class loader; otherwise null.
	 * Class.forName uses this class's loader, so the retry succeeds only if that loader delegates
	 * to the system class loader.
	 */
	public String getResourceBundleClassName(String compId)
	{
		String rscBundleClassName = null;
		if (compId != null)
		{
			ResourceBundle bundlePath = getResourceBundlePath(compId);

			if (bundlePath != null)
			{
				String jarPath = bundlePath.getJarPath();
				String className = bundlePath.getClassName();

				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"Resource bundle jar path & class name are - " + jarPath + " : " + className);

				boolean needJarToBeloaded = true;

				if (className != null)
				{
					Class<?> loadedClass = null;
					try
					{
						loadedClass = Class.forName(className);	
						if (loadedClass != null) {
							rscBundleClassName = className;
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
									"Resource bundle Class " + className + " available in default classpath");
							needJarToBeloaded = false;
						}
					}
					catch (ClassNotFoundException e)
					{
						LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Resource bundle Class " + className + " is not available in default classpath");
					}

					if (needJarToBeloaded)
					{
						// A null jar path short-circuits to false without calling
						// addJarToClassPath, and only the failure message is logged.
						boolean success = jarPath != null && addJarToClassPath(jarPath);
						if (success)
						{
							try
							{
								loadedClass = Class.forName(className);
								if (loadedClass != null) {
									rscBundleClassName = className;
									LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Resource bundle Class " + className + " available after adding the jar into classpath");
								}
							}
							catch (ClassNotFoundException e)
							{
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Resource bundle Class " + className +" is still not available even after adding the jar into classpath");
							}
						}
						else 
						{
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Could not add jar into classpath using the the jar path " + jarPath);
						}
					}
				}
				else 
				{
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Resource bundle Class Name is missing");
				}
			}
		}
		return rscBundleClassName;
	}

	/**
	 * Produces a bean only when the component has group info; the group ID becomes the bean's
	 * component ID and the grouping flag is the string "true".
	 */
	private ComponentInfoBean buildGroupingComponent(RCURegistration reg) {
		
		if (reg != null && reg.getComponent() != null) 
		{

			Component comp = reg.getComponent();
			
			if (comp.getGroupInfo() != null) 
			{

				ComponentInfoBean ciBean = new ComponentInfoBean();
				ciBean.setIsGroupingComponent("true");
				ciBean.setNlsId(comp.getGroupInfo().getNLSID());
				ciBean.setDisplay(comp.getGroupInfo().getValue());
				ciBean.setComponentId(comp.getGroupInfo().getGROUPID());
				
				return ciBean;
			}
		}
		return null;
	}

	/**
	 * Returns a bean whenever a component exists, even with no ConfigFiles element; null only when
	 * reg or its component is missing.
	 */
	private ComponentConfigFileBean buildComponentConfigFileBean(RCURegistration reg) {
		if (reg != null && reg.getComponent() != null) 
		{
			Component comp = reg.getComponent();
			ComponentConfigFileBean ccfBean = new ComponentConfigFileBean();
			ccfBean.setConfigFileCompID(comp.getID());
			if (comp.getConfigFiles() != null)
			{
				ccfBean.setComponentConfigFile(comp.getConfigFiles().getComponentInfoFile());
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"Component Info File loc for comp id "+ ccfBean.getConfigFileCompID() +" is -> "+ ccfBean.getComponentConfigFile());
			}
			return ccfBean;
		}
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
				"Unable to build ComponentConfigFileBean as reg was either null or component object missing");
		return null;
	}
	
private ComponentStorageFileBean buildComponentStorageFileBean(RCURegistration reg) {
		
		if (reg != null && reg.getComponent() != null) 
		{
			Component comp = reg.getComponent();
			ComponentStorageFileBean csfBean = new ComponentStorageFileBean();
			csfBean.setStorageFileCompID(comp.getID());
			if (comp.getConfigFiles() != null)
			{
				csfBean.setComponentStorageFile(comp.getConfigFiles().getStorageFile());
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"Component Storage File loc for comp id "+ csfBean.getStorageFileCompID() +" is -> "+ csfBean.getComponentStorageFile());
			}
			return csfBean;	
		}
		
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
				"Unable to build ComponentConfigFileBean as reg was either null or component object missing");
		return null;

	}

	/**
	 * A JAXB failure is logged and yields null, so one malformed file is skipped while the scan
	 * goes on; a new JAXBContext is made for each file.
	 */
	private RCURegistration parseRegXML(File regXML) 
	{

		try 
		{

			JAXBContext context = JAXBContext.newInstance(RCURegistration.class);

			Unmarshaller un = context.createUnmarshaller();

			RCURegistration rcuRegObj = (RCURegistration) un.unmarshal(regXML);
			
			if (rcuRegObj != null) {
				// Placeholders are substituted before the object reaches the cache, so every
				// consumer sees resolved paths.
				replacePlaceHolderVariables(rcuRegObj);
			}
			
			return rcuRegObj;

		} catch (JAXBException ex) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Error parsing registration xml -> "
					+ regXML.getAbsolutePath(), ex);
		}

		return null;
	}

	/**
	 * Mutates the parsed object in place. The storage file is substituted only inside the branch
	 * taken when the component info file is non-null.
	 */
	private void replacePlaceHolderVariables(RCURegistration rcuRegObj) {
		if (rcuRegObj != null && rcuRegObj.getComponent() != null) {
			
			Component comp = rcuRegObj.getComponent();
			
			if (comp.getResourceBundle() != null && 
					comp.getResourceBundle().getJarPath() != null) {
				comp.getResourceBundle()
					.setJarPath(VariableSubstUtil.substituteVariables(comp.getResourceBundle().getJarPath()));
			}
			
			if (comp.getConfigFiles() != null) 
			{
				ConfigFiles configFile = comp.getConfigFiles();
				if (configFile.getComponentInfoFile() != null) {
					configFile.setComponentInfoFile(VariableSubstUtil.substituteVariables(configFile.getComponentInfoFile()));
					configFile.setStorageFile((VariableSubstUtil.substituteVariables(configFile.getStorageFile())));
				}
			}
		}
		
	}
	
	/**
	 * The presence of the relationship enum class picks the path. Only ClassNotFoundException
	 * leads to the fallback; a RuntimeException from the inventory path propagates to the caller.
	 */
	public List<File> getProductDirs() 
	{
		
		try 
		{
			
			Class.forName(fedRelationShipEnumClassName);
			
			return getProductDirsUsingNextgenApi();
		}
		catch (ClassNotFoundException e)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"Next Gen Api to support federated oracle home is not available in the class path. Falling back to default way of identifying product directories");
			return getProductDirsFromFallbackMechanism();
		}
		
	}
	
	/**
	 * Reflectively runs new InventoryUtil(canonical oracle
	 * home).getFederatedProductDirectories(ALL, COMMON_FIRST, true) and flattens its map of home
	 * to directory set into one list in the map's iteration order. It returns an empty list when
	 * the oracle home does not exist.
	 */
	private List<File> getProductDirsUsingNextgenApi() 
	{
	
		List<File> finalProdDirs = new ArrayList<>();

		File oraHome = new File(oracleHomeStr);

		if (oraHome != null && oraHome.exists())
		{
			
			try
			{
				Class<?> invUtilClass = Class.forName(invUtilClassName);
				Class<?> fedRelationshipEnumClass = Class.forName(fedRelationShipEnumClassName);
				Class<?> fedSortingEnumClass = Class.forName(fedSortingEnumClassName);
				Enum<?> fedRelationshipEnum_ALL = getEnumObj(fedRelationShipEnumClassName, "ALL");
				Enum<?> fedSortingEnum_COMMON_FIRST = getEnumObj(fedSortingEnumClassName, "COMMON_FIRST");
				Constructor<?> invUtilCons = invUtilClass.getConstructor(java.io.File.class);
				Object invUtilObj = invUtilCons.newInstance(oraHome.getCanonicalFile());
				Class<?>[] paramTypes = { fedRelationshipEnumClass, fedSortingEnumClass, boolean.class };
				Method method = invUtilClass.getMethod(invUtilGetProdDirMethodName, paramTypes);
				Map<String, Set<File>> federatedProductDirs = (Map<String, Set<java.io.File>>) method.invoke(invUtilObj, fedRelationshipEnum_ALL,
						fedSortingEnum_COMMON_FIRST, Boolean.TRUE);
				if (federatedProductDirs == null) 
				{
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "getFederatedProductDirectories returned null");
					// A null map is turned into an exception carrying message RCU-6006, which the
					// catch below wraps again in a RuntimeException.
					throw new RuntimeException(RCUResource.getMessage("RCU-6006", new Object[]{oraHome.getCanonicalFile()}));
				}
				Set<String> ohs = federatedProductDirs.keySet();
				for (String oh : ohs)
				{
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Valid Oracle Home found -> " + oh);
					Set<File> prodDirPaths = federatedProductDirs.get(oh);
					if (prodDirPaths != null)
					{
						for (File prodDir : prodDirPaths)
						{
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Valid Product dir found -> " + prodDir.getAbsolutePath());
							finalProdDirs.add(prodDir);
						}
					}
					else
					{
						LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "No product directories found for oracle home ->" + oh);
					}
				}
			}
			catch (Exception iex) {
				// Every reflective failure, including a missing method or a constructor that
				// throws, is wrapped and rethrown rather than falling back to directory listing.
				throw new RuntimeException(iex);
			}
		}
		
		return finalProdDirs;
	}	
 
	
/**
 * Returns null for an enum with no constants. valueOf is static, so consts[0] only serves as the
 * invoke receiver; an unknown name makes valueOf throw, which reaches the caller wrapped in
 * InvocationTargetException.
 */
private static Enum<?> getEnumObj(String enumClassName, String enumType) throws Exception {
		
		Class<Enum<?>> enumClass = (Class<Enum<?>>) Class.forName(enumClassName);

        Object[] consts = enumClass.getEnumConstants();
        if(consts != null && consts.length > 0) {
            Class<?> sub = consts[0].getClass();
        // It may be that sub is enum subclass of T not T itself
        Method mth = sub.getDeclaredMethod("valueOf", String.class);
        @SuppressWarnings("unchecked")
        Enum<?> val = (Enum<?>) mth.invoke(consts[0], enumType);
        return val;
        }
        return null;	
	}
	
	/**
	 * Lists every existing subdirectory of the oracle home and skips plain files and directories
	 * matched by File.equals against the ignore list; the listing order comes from listFiles.
	 */
	private List<File> getProductDirsFromFallbackMechanism() 
	{
	
		List<File> prodDirs = new ArrayList<>();
		File oraHome = new File(oracleHomeStr);
		if (oraHome != null && oraHome.exists())
		{
			File[] subDirs = oraHome.listFiles();
			if (subDirs != null && subDirs.length > 0)
			{
				boolean isIgnoreDir = false;
				for (File dir : subDirs)
				{
					// Reset for each entry so a match on an earlier directory does not exclude
					// later ones.
					isIgnoreDir = false;
					if (dir != null && dir.exists() && dir.isDirectory())
					{
						for (File ignoreDir : prodDirIgnoreList)
						{
							if (dir.equals(ignoreDir))
							{
								isIgnoreDir = true;
								LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Ignorning dir -> " + dir.getName());
							}
						}
						if (!isIgnoreDir)
						{
							prodDirs.add(dir);
							LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Valid Product dir found -> " + dir.getName());
						}
					}
				}
			}
		}
		return prodDirs;
	}

	/**
	 * Calling getRCURegistrations here triggers discovery if it has not run yet; component IDs are
	 * already unique in that map, so each key is put at most once.
	 */
	private void buildresourceBundlePathMap() {
		
		resourceBundlePathMap = new HashMap<String, ResourceBundle>();
		
		for (RCURegistration rcuReg : getRCURegistrations()) 
		{
			Component comp = rcuReg.getComponent();
			
			if (comp != null) 
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Found resource bundle path for comp id - "  +  comp.getID());
				resourceBundlePathMap.put(comp.getID(), comp.getResourceBundle());
			}
		}
	}
	
	/**
	 * Calls the protected URLClassLoader.addURL on the system class loader through reflection.
	 * This succeeds only when the system class loader is a URLClassLoader; otherwise the
	 * reflective call throws, its message is logged and false is returned. A path that is missing
	 * or not a regular file also returns false.
	 */
	private boolean addJarToClassPath(String jarPath) {
		
		boolean status = false;
		
		File jarFile = new File(jarPath);
		
		if (jarFile.exists() && jarFile.isFile()) 
		{
			try
			{
				Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
				
				method.setAccessible(true);
				
				URL url = jarFile.toURI().toURL();
				
				method.invoke(ClassLoader.getSystemClassLoader(), url);
				
				status = true;
				
			}
			catch (Exception ex) 
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, ex.getMessage());
			}
		}
		else
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
					"The specified jar file path either does not exist or is not a valid file. Path - " + jarPath);
		}
		
		return status;
	}

}
