/*
 * Keeps the tablespace, datafile and database storage settings used for repository creation.
 * Tablespaces are kept twice: a working map that callers edit, and clones taken at initialize that
 * serve as templates for new names. initialize loads beans from the repository config after
 * applying override properties, and the populate methods build beans from query rows.
 * populateTablespaces must run before populateDatafiles, since datafiles attach to already-stored
 * tablespaces by name. populateDatabases must run before the database getters, because that map
 * stays null until then.
 */
package oracle.sysman.assistants.rcu.backend.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.storage.StorageDatabaseBean;
import oracle.sysman.assistants.common.storage.StorageDatafileBean;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.RCUCommonUtil;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class StorageModel
{

	/**
	 * Separators used by replaceTbsKey to split datafile paths; the Unix one is tried first and
	 * the Windows one only when no "/" is present.
	 */
	public static final String UNIX_FILE_SEPARATOR = "/";
	public static final String WINDOWS_FILE_SEPARATOR = "\\";

	/**
	 * Working tablespaces keyed by name; after initialize it holds the config manager's list
	 * elements themselves, not copies.
	 */
	private HashMap<String, StorageTablespaceBean> m_tablespaces;
	/**
	 * Clones of each tablespace taken at initialize; this class never edits them and replaceTbsKey
	 * copies them again for user-chosen names.
	 */
	private HashMap<String, StorageTablespaceBean> m_origTablespaces;
	/**
	 * Stays null until populateDatabases runs, so the two database getters throw
	 * NullPointerException before that call.
	 */
	private HashMap<String, StorageDatabaseBean> m_databaseNames;

	private RCUModel m_model;

	/**
	 * Only the two tablespace maps are created here; the database map is created lazily by
	 * populateDatabases.
	 */
	public StorageModel(RCUModel model)
	{
		m_model = model;
		
		// Create default data structures
		m_tablespaces = new HashMap<String, StorageTablespaceBean>();
		m_origTablespaces = new HashMap<String, StorageTablespaceBean>();
	}

	public void initialize()
	{
		String key = null;
		RepositoryConfigManager repConfigMgr = m_model.getRepConfigManager();
		ArrayList<StorageTablespaceBean> list = repConfigMgr
				.getStorageTablespaceBeanList();
		// Remove any existing listing
		m_tablespaces.clear();
		
		// Runs before the loop, so any change it makes to the beans the manager returns is already
		// in place when the clones are taken.
		overrideTbsAttribute();
		for (int i = 0; i < list.size(); i++)
		{
			key = list.get(i)
					.getTablespaceName();
			// A later bean with the same name replaces an earlier one in both maps.
			m_tablespaces.put(key, list.get(i));
			try {
				// If cloning fails, the tablespace stays in the working map but has no original,
				// so replaceTbsKey for that key logs an error and returns without adding anything.
				m_origTablespaces.put(key, (StorageTablespaceBean)(list.get(i)).clone());
			} catch (CloneNotSupportedException e) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
						"Failed to clone tablespace: " + key + " Excepton: ", e);
			}
		}
	}

	/**
	 * Names come from a HashMap key set, so their order is unspecified.
	 */
	public String[] getDatabaseNames()
	{
		String[] databaseNames = new String[m_databaseNames.size()];
		return (String[]) m_databaseNames.keySet().toArray(databaseNames);
	}// getDatabaseNames

	public StorageDatabaseBean getStorageDatabaseBean(String name)
	{
		return m_databaseNames.get(name);
	}// getStorageDatabaseBean

	public String[] getTablespaces()
	{
		String[] tbsNames = new String[m_tablespaces.size()];
		return (String[]) m_tablespaces.keySet().toArray(tbsNames);
	}// getTablespaces

	public StorageTablespaceBean getStorageTablespaceBean(String name)
	{
		return m_tablespaces.get(name);
	}// getStorageTablespaceBean

	public StorageTablespaceBean getOrigStorageTablespaceBean(String name)
	{
		return m_origTablespaces.get(name);
	}// getOrigStorageTablespaceBean
	
	/**
	 * A bean whose name is already present replaces the earlier bean.
	 */
	public void addTablesapce(StorageTablespaceBean bean)
	{
		m_tablespaces.put(bean.getTablespaceName(), bean);
	}// addTablesapce

	public void removeTablespace(String name)
	{
		m_tablespaces.remove(name);
	}// removeTablespace

	public void removeAllTablespaces()
	{
		m_tablespaces.clear();
	}// removeAllTablespaces

	public ArrayList<StorageDatafileBean> getDatafilesOfTablespace(String tablespace)
	{
		// Throws NullPointerException for an unknown tablespace; the cast assumes the bean's list
		// is an ArrayList.
		return (ArrayList<StorageDatafileBean>) getStorageTablespaceBean(
				tablespace).getDatafilesList();
	}// getDatafilesOfTablespace

	public HashMap<String, StorageTablespaceBean> getTablespaceMap()
	{
		// Returns the live map, so changes by the caller change this model.
		return m_tablespaces;
	}

	public void setTablespaceMap(HashMap<String, StorageTablespaceBean> map)
	{
		// Replaces only the working map; the originals kept for replaceTbsKey are unaffected.
		m_tablespaces = map;
	}

	public void populateStorage(ArrayList<String[]> tablespaces, ArrayList<String[]> datafiles)
			throws SQLFatalErrorException
	{
		populateTablespaces(tablespaces);
		populateDatafiles(datafiles);
	}

	/**
	 * Adds a database bean for the name in the first column of each row.
	 * 
	 * @param databases
	 * 
	 * @see StorageDatabaseBean
	 */
	public void populateDatabases(ArrayList<String[]> databases)
	{
		// Repeated calls add to the existing map, and a repeated name replaces its earlier bean.
		if (null == m_databaseNames)
		{
			m_databaseNames = new HashMap();
		}

		for (int i = 0; i < databases.size(); i++)
		{
			String[] row = databases.get(i);
			m_databaseNames.put(row[0], new StorageDatabaseBean(row[0]));
		}
	}

	public void populateTablespaces(ArrayList<String[]> tablespaces)
	{
		// Rows are read by position, and the layout depends on the database type; for other types
		// only the name is set.
		String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();

		for (int i = 0; i < tablespaces.size(); i++)
		{
			StorageTablespaceBean bean = new StorageTablespaceBean();

			String[] row = tablespaces.get(i);

			bean.setTablespaceName(row[0]);

			//set attributes for oracle and EBR database
			if (dbType.equalsIgnoreCase("ORACLE") ||
					dbType.equalsIgnoreCase("EBR"))
			{
				// Oracle and EBR row layout: name, type, block size, bigfile, ASSM, existing,
				// force logging. new Boolean(String) yields true only for "true" in any case, and
				// a bad block size throws out of this method.
				bean.setType(row[1]);
				bean.setBlockSize(Integer.valueOf(row[2]));
				bean.setBigfile(new Boolean(row[3]));
				// Set ASSM attribute. AutomaticSegmentSpaceManagement
				bean.setAutomaticSegmentSpaceManagement(new Boolean(row[4]));
				bean.setExisting(new Boolean(row[5]));
				bean.setForceLogging(new Boolean(row[6]));
			}

			if (dbType.equalsIgnoreCase("IBMDB2"))
			{
				//set temporary type
				if (row[1].contains("TEMP"))
				{
					bean.setType("TEMPORARY");
				}
				//set default type
				else
				{
					bean.setType("PERMANENT");
				}

				try
				{
					// A non-numeric value here stops the remaining setters for this row, but the
					// partly filled bean is still added below.
					bean.setExtentSize(Integer.parseInt(row[2]));
					bean.setExisting(new Boolean(row[3]));
					if (row[4] != null)
					{
						bean.setAutoReSize(row[4]);
					}
					else
					{
						// A null auto-resize column defaults to "1"; null max or increase sizes
						// leave the bean's own defaults.
						bean.setAutoReSize("1");
					}
					if (row[5] != null)
					{
						bean.setMaxSize(Integer.parseInt(row[5]));
					}
					if (row[6] != null)
					{
						bean.setIncreaseSize(Integer.parseInt(row[6]));
					}
					bean.setPageSize(Integer.parseInt(row[7]));
				}
				catch (NumberFormatException nfe)
				{
					//unparsable values are ignored
				}
			}

			addTablesapce(bean);
		}// for
	}// populateTablespace

	/**
	 * 
	 * @param datafiles
	 * @throws SQLFatalErrorException
	 */
	public void populateDatafiles(ArrayList<String[]> datafiles) throws SQLFatalErrorException
	{
		String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
		try
		{
			for (int i = 0; i < datafiles.size(); i++)
			{
				String[] row = datafiles.get(i);
				// The tablespace name is trimmed only for the lookup, and rows naming an unknown
				// tablespace are skipped silently.
				StorageTablespaceBean tbsBean = getStorageTablespaceBean(row[0].trim());
				if (tbsBean != null)
				{
					StorageDatafileBean bean;
					int temp = 0;

					// DB2 row layout: tablespace, name at index 2, size at 5, free MB at 6,
					// existing at 8; null sizes become 0.
					if (dbType.equalsIgnoreCase("IBMDB2"))
					{
						bean = new StorageDatafileBean();
						bean.setTablespace(row[0]);
						bean.setName(row[2]);

						if (row[5] != null)
							bean.setSize(Integer.valueOf(row[5]));
						else
							bean.setSize(0);

						bean.setSizeUnit("MB");

						if (row[6] != null)
							bean.setFreeSpaceMB(Integer.valueOf(row[6]));
						else
							bean.setFreeSpaceMB(0);

						bean.setExisting(new Boolean(row[8]));
					}
					else
					{
						// Datafile block counts below are scaled by the owning tablespace's block
						// size, which populateTablespaces must already have set.
						int blockSizeKB = (new Integer(tbsBean.getBlockSize())).intValue();
						bean = new StorageDatafileBean();

						bean.setTablespace(row[0]);
						bean.setName(row[1]);

						if (row[2] != null)
							bean.setSize(Integer.valueOf(row[2]));
						else
							bean.setSize(0);
						bean.setSizeUnit("MB");

						if (row[3] != null)
							bean.setFreeSpaceMB(Integer.valueOf(row[3]));
						else
							bean.setFreeSpaceMB(0);

						bean.setAutoExtend(new Boolean(row[4]));

						if (row[5] != null)
							temp = Integer.valueOf(row[5]).intValue() * blockSizeKB;
						else
							temp = 0;
						bean.setIncrement(temp);
						bean.setIncrementUnit("KB");

						try
						{
							if (row[6] != null)
								temp = (int) (Long.valueOf(row[6]).longValue() * blockSizeKB / 1024);
							else
								temp = 0;
						}
						catch (Exception ex)
						{
							// Any failure reading the max size, such as a non-numeric value, sets
							// it to 0 rather than aborting the row.
							temp = 0;
						}
						bean.setMaxSize(temp);
						bean.setMaxSizeUnit("MB");

						bean.setExisting(new Boolean(row[7]));
					}

					tbsBean.setDatafile(bean);
				}
			}// for
		}
		catch (Exception ex)
		{
			// Any error in any row, such as a bad number or a short row, aborts the whole load as
			// a SQLFatalErrorException, leaving earlier rows attached.
			throw new SQLFatalErrorException(ex);
		}
	}

	public void setTablespaceExistence(String name)
	{
		// Throws NullPointerException for an unknown name.
		StorageTablespaceBean bean = getStorageTablespaceBean(name);
		bean.setExisting(true);

		List datafiles = bean.getDatafilesList();
		for (int i = 0; i < datafiles.size(); i++)
		{
			StorageDatafileBean datafile = (StorageDatafileBean) datafiles.get(i);
			// An existing tablespace's datafiles report their full size as free space.
			datafile.setFreeSpaceMB(datafile.getSize());
		}
	}// setTablespaceExistence

	public String[] getExistingTablespaceNames()
	{
		ArrayList<String> existingTablespaces = new ArrayList<String>();
		String[] tbsList = getTablespaces();
		for (int i = 0; i < tbsList.length; i++)
		{
			// A tablespace is listed when its bean's existing flag is set, whether it was loaded
			// or set by setTablespaceExistence.
			if (getStorageTablespaceBean(tbsList[i]).isExisting())
			{
				existingTablespaces.add(getStorageTablespaceBean(tbsList[i])
						.getTablespaceName());
			}
		}
		String[] tbsNames = new String[existingTablespaces.size()];
		return (String[]) existingTablespaces.toArray(tbsNames);
	}// getExistingTablespaceNames

	/**
	 * Returns the names of the temporary or the permanent tablespaces.
	 * 
	 * @param temp true for temporary tablespaces, false for permanent ones
	 * @return the tablespace names
	 */
	public String[] getTablespaceNames(boolean temp)
	{
		boolean pickIt = false;
		// Used as a set of names, so a name appears at most once; the values are unused.
		HashMap<String,Object> tbs = new HashMap<String,Object>();
		String[] tbsList = getTablespaces();
		for (int i = 0; i < tbsList.length; i++)
		{
			pickIt = false;

			// get name
			String name = getStorageTablespaceBean(tbsList[i])
					.getTablespaceName();

			String type = getStorageTablespaceBean(tbsList[i])
					.getType();

			// A tablespace with a null type is never picked for either kind.
			if (temp && type != null)
			{
				if (type.equalsIgnoreCase("TEMPORARY"))
				{
					pickIt = true;
				}
			}
			else if (!temp && type != null)
			{
				if (type.equalsIgnoreCase("PERMANENT"))
				{
					pickIt = true;
				}
			}

			if (pickIt)
			{
				tbs.put(name, null);
			}
		}// for

		if (tbs.size() > 0)
		{
			Object[] otbs = tbs.keySet().toArray();
			String[] stbs = new String[otbs.length];
			for (int i=0;i<otbs.length;i++)
			{
				stbs[i]=(String) otbs[i];
			}
			return stbs;
		}
		else
		{
			// An empty array, never null, when nothing matches.
			return new String[0];
		}
	}// getTablespaceNames

	/**
	 * Returns the tablespace names, appending "*" to those that do not exist yet.
	 * 
	 * @param bTemp true for temporary tablespaces, false for permanent ones
	 * @return the marked tablespace names
	 */
	public String[] getMarkedTablespaceNames(boolean bTemp)
	{
		String[] tbs = getTablespaceNames(bTemp);

		for (int i = 0; i < tbs.length; i++)
		{
			// Looks beans up by their own names, which match the map keys for beans added through
			// addTablesapce.
			if (!getStorageTablespaceBean(tbs[i]).isExisting())
			{
				tbs[i] = tbs[i] + "*";
			}
		}

		return tbs;
	}// getMarkedTablespaceNames

	/**
	 * 
	 * @return the temporary tablespace names
	 */
	public String[] getMarkedTempTablespaceNames()
	{
		// Delegates with true; no "*" is appended to the names.
		return getTablespaceNames(true);
	}// getMarkedTempTablespaceNames

	/**
	 * Adds a copy of the original tablespace under the user specified name. The datafile
	 * names of the copy get the given prefix prepended to their file name.
	 * 
	 * @param origKey - default name
	 * @param newKey - user input name
	 * @param prefix - prefix of datafile name eg. mds, iau 
	 */
	public void replaceTbsKey(String origKey, String newKey, String prefix)
	{
		// Runs only when the new name is absent; an existing bean under newKey is left as it is.
		if (getStorageTablespaceBean(newKey) == null)
		{
			// Copy the original tablespace
			StorageTablespaceBean bean = null;			
			try {
				// An unknown origKey makes the lookup return null, and the resulting
				// NullPointerException is logged by the second catch.
				bean = (StorageTablespaceBean) getOrigStorageTablespaceBean(origKey).clone();
			} catch (CloneNotSupportedException e) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
						"Failed to clone tablespace: " + origKey + " Excepton: ", e);
				return; // No point in going further
			} catch (Exception ex) {
				LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
						"Failed to clone tablespace: " + origKey + " Excepton: ", ex);
				return; // No point in going further
			}
			bean.setTablespaceName(newKey);
			bean.setExisting(false);
			
			// We need to rename the datafile(s) as well
			List datafiles = bean.getDatafilesList();
			String path = "" ;
			String fileName = "" ;
			for(int i=0; i<datafiles.size(); i++) 
			{
				StorageDatafileBean datafile = (StorageDatafileBean) datafiles.get(i);
				String fullName = datafile.getName();
				
				// find the last slash			
				String seperator = UNIX_FILE_SEPARATOR;
				// Worked case: "/u01/data/mds.dbf" with prefix "dev" gives lastSlash 9, path
				// "/u01/data" and the new name "/u01/data/dev_mds.dbf".
				int lastSlash = fullName.lastIndexOf(UNIX_FILE_SEPARATOR) ;
				if(lastSlash < 0) 
				{
					lastSlash = fullName.lastIndexOf(WINDOWS_FILE_SEPARATOR) ;
					seperator = WINDOWS_FILE_SEPARATOR;
				}
				// A separator at index 0 or none at all, as in "/x.dbf" or "x.dbf", leaves the
				// name unchanged.
				if(lastSlash >0 ) 
				{
					path = fullName.substring(0, lastSlash) ;
				}				
				else 
				{
					// Always add the name to the path.
					path = fullName ;
				}
				// Get if any VMS database 
                final String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
                if ("ORACLE".equalsIgnoreCase(dbType) ||
                		dbType.equalsIgnoreCase("EBR")) 
                {  
					String platform = m_model.getOptionsModel().getDatabaseModel().getDatabasePlatform();				
					// On a platform whose name contains "VMS" after its first character, no
					// separator is placed between the path and the prefixed file name.
					if (platform.trim().indexOf("VMS") > 0) 
					{
						seperator = "";
					}
                }
                		
				if(lastSlash >0 ) 
				{
					fileName = fullName.substring(lastSlash+1);
					
					// A name ending in a separator has an empty file part and becomes the path
					// without that trailing separator.
					if(StringUtil.isNotEmpty(fileName))
					{
						datafile.setName(path + seperator + prefix + "_" + fileName);	
					}
					else
					{
						// Always add the name to the path.
						datafile.setName(path);
					}					
				}
				else
				{
					//Always add the name to path.
					datafile.setName(path);	
				}
				// Each renamed file is marked as not existing.
				datafile.setExisting(false);
			}
			
			// Only the working map gains the copy; the originals are untouched.
			m_tablespaces.put(newKey, bean);
		}// if
		
	}// replaceTbsKey
	
	/**
	 * Applies the user's tablespace override properties to the system properties and
	 * to the datafiles of the configured tablespaces.
	 */
	private void overrideTbsAttribute()
	{
		final String tmpAutoExtend = PropertyManager.getProperty("TEMP_TBS_OVERRIDE_AUTOEXTEND");
		final String tmpUnlimited = PropertyManager.getProperty("TEMP_TBS_OVERRIDE_MAXSIZE");
		final String defAutoExtend = PropertyManager.getProperty("DEFAULT_TBS_OVERRIDE_AUTOEXTEND");
		final String defUnlimited = PropertyManager.getProperty("DEFAULT_TBS_OVERRIDE_MAXSIZE");
		
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, 
				"Tablespace override properties set by user" +
				" - tmpAutoExtend : " + tmpAutoExtend +
				" tmpUnlimited : " + tmpUnlimited +
				" defAutoExtend : " + defAutoExtend +
				" defUnlimited : " + defUnlimited);
		
		// Each non-empty setting is normalised to "true" or "false" in the system properties; for
		// example, "TRUE" becomes "true" and "yes" becomes "false".
		if (StringUtil.isNotEmpty(tmpAutoExtend))
			System.setProperty("TEMP_TBS_OVERRIDE_AUTOEXTEND", 
				String.valueOf("true".equalsIgnoreCase(tmpAutoExtend)));
		
		if (StringUtil.isNotEmpty(tmpUnlimited))
			System.setProperty("TEMP_TBS_OVERRIDE_MAXSIZE", 
				String.valueOf("true".equalsIgnoreCase(tmpUnlimited)));
		
		if (StringUtil.isNotEmpty(defAutoExtend))
			System.setProperty("DEFAULT_TBS_OVERRIDE_AUTOEXTEND", 
				String.valueOf("true".equalsIgnoreCase(defAutoExtend)));
		
		if (StringUtil.isNotEmpty(defUnlimited))
			System.setProperty("DEFAULT_TBS_OVERRIDE_MAXSIZE", 
				String.valueOf("true".equalsIgnoreCase(defUnlimited)));
		
		// Fetched again here, separately from the list that initialize stores.
		Collection<StorageTablespaceBean> tbsBeans = m_model.getRepConfigManager().getStorageTablespaceBeanList();
				
		 // Override the tablespace attributes for oracle and EBR databases
        final String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        if(("ORACLE".equalsIgnoreCase(dbType) ||
        		"EBR".equalsIgnoreCase(dbType)) 
        		&& tbsBeans != null)
        {    
        	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Setting tablespace override values to bean...");
        	for(StorageTablespaceBean tbsBean : tbsBeans)
        	{        		
        		if(tbsBean != null)
        		{
        			for(StorageDatafileBean datafile : tbsBean.getDatafilesList())
        			{        				
    					// Applied to every datafile of every non-null bean, with the bean's
    					// temporary flag choosing the temp or default settings.
    					RCUCommonUtil.overrideTbsAttribute(datafile, tbsBean.isTemporary());
    				}         			         			       	
        		}         		
        	}   	   
        }         
	}
	
	public void setTbsAttributes()
	{
		// Works on the live working map, so tablespaces added by replaceTbsKey are included.
		Collection<StorageTablespaceBean> tbsBeans = m_tablespaces.values();
		List<ComponentInfoBean> compInfoBeans = m_model.getRepConfigManager().getComponentInfoList();
		 // Apply the command line tablespace properties for oracle and EBR databases
        final String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        if(("ORACLE".equalsIgnoreCase(dbType) ||
        		"EBR".equalsIgnoreCase(dbType)) 
        		&& tbsBeans != null)
        {    
        	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Setting tablespace values to bean provided from command line...");
        	for(StorageTablespaceBean tbsBean : tbsBeans)
        	{        		
        		if(tbsBean != null)
        		{
        			Map<String, String> props = null;
        			String tsName = tbsBean.getTablespaceName();
        			// Finds the components that declare this tablespace with the same temporary or
        			// default kind; with none, props stays null and the bean is left unchanged.
        			List<String> compIds = getComponentId(compInfoBeans, tbsBean.isTemporary(), tsName);
        			if (compIds.size() == 1) {
	                	String propertiesStr = tbsBean.isTemporary() ? m_model.getCommandLineParser().getTempTablespaceProperties(compIds.get(0))
	                			: m_model.getCommandLineParser().getTablespaceProperties(compIds.get(0));
	                	props = m_model.getCommandLineParser().getTablespacePropsMap(propertiesStr);
	                } else if (compIds.size() > 1) {
	                	//print warning message if multiple values set for the same tablespace belongs to different components
	                	List<String> propStrList = new ArrayList<String>();
	                	for (String compId : compIds) {
	                		String propertiesStr = tbsBean.isTemporary() ? m_model.getCommandLineParser().getTempTablespaceProperties(compId)
		                			: m_model.getCommandLineParser().getTablespaceProperties(compId);
		                	if (StringUtil.isNotEmpty(propertiesStr)) {
		                		propStrList.add(propertiesStr);
		                	}
		                	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"tsName: " + tsName + " compId : " + compId + " propertiesStr : " + propertiesStr);
	                	}
	                	// When several components declare the tablespace, the first non-empty
	                	// property string is used, and a warning is logged and printed only if
	                	// more than one is non-empty.
	                	String propStr = null;
	                	if (!propStrList.isEmpty()) {
	                		propStr = propStrList.get(0);
	                	}
	                	if (propStrList.size() > 1) {
	                		LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING,
	                				RCUResource.getMessage("MULTIPLE_TABLESPACE_PROP", new String[] {tsName,compIds.toString(), propStr}));
	                		System.out.println(RCUResource.getMessage("MULTIPLE_TABLESPACE_PROP", new String[] {tsName,compIds.toString(), propStr}));
	                	}
	                	// propStr is null when every component's string is empty.
	                	props = m_model.getCommandLineParser().getTablespacePropsMap(propStr);
	                }
        			
        			// Nothing is applied unless the properties contain BIGFILE; when they do, the
        			// whole map is passed to each datafile.
        			if(props != null && 
        					props.containsKey("BIGFILE")) {
        				
        				String value = props.get("BIGFILE");
        				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                				"Setting "+(tbsBean.isTemporary()?"temp":"")+" tablespace property \""+
                				"BIGFILE"+
            					"\" value \""+value+"\" to bean as specified in command line." );
        										
        				tbsBean.setBigfile(Boolean.parseBoolean(value));
        				for(StorageDatafileBean datafile : tbsBean.getDatafilesList())
            			{ 
        					RCUCommonUtil.setTbsAttribute(datafile, tbsBean.isTemporary(), props);
            			}
        			} 
        		}        		         			         			       	
        	}   	   
        }         
	}
	
	private List<String> getComponentId(List<ComponentInfoBean> compInfoBeans, boolean isTempStorageTsBean, String name) 
	{
		List<String> compIds = new ArrayList<String>();    
		// The kind string must match exactly, and the name comparison is case-sensitive.
		String type = isTempStorageTsBean ? "TEMPORARY_TABLESPACE" : "DEFAULT_TABLESPACE";
        for (ComponentInfoBean compInfoBean: compInfoBeans) {   
        	for (TablespaceBean tsBean : compInfoBean.getTablespaces()) {	
        		if (type.equals(tsBean.getTablespaceType()) && name.equals(tsBean.getTablespaceName())) {
        			// A component can be added more than once if it declares the same tablespace
        			// more than once.
        			compIds.add(tsBean.getComponentId());
        		}
        	}       	
        } 
        return compIds;
	}
}
