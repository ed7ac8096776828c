package oracle.sysman.core.model.logmgmt.registration;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.model.logmgmt.common.LogMgmtModelUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.SAXParseException;

/**
 * Manager class that manages the target registration done for Enterprise Manager Log Management. 
 * This is a singleton class
 */
public class LogMgmtTargetRegistrationManager implements EMService
{
	
	// Singleton Instance for the LogMgmtTargetRegistrationManager class
	private static LogMgmtTargetRegistrationManager s_instance = null;

	// Map that contains the target registration for each target type
	private Map <String, LogMgmtTargetRegistrationInfo> m_targetRegistrations = new HashMap <String, LogMgmtTargetRegistrationInfo> (); 

	// List of target types with associated logs
	private List <String> m_targetTypesWithAssociatedLogs = new ArrayList <String>  ();

	// List of target types with associated logs in the SQL IN string format
	private String m_targetTypesWithAssociatedLogsSqlString ="";
	
	// List of target types registered for log management
	private String m_targetTypesString ="";

	// Logger
	private static final Log4jLogger s_log = Log4jLogger.getLogger(LogMgmtTargetRegistrationManager.class);


	/**
 	 * Private constructor 
 	 */
	private LogMgmtTargetRegistrationManager()
	{
	}
	
	/**
	 * Retrieves the singleton instance for LogMgmtTargetRegistrationManager
	 * @return LogMgmtTargetRegistrationManager
	 */
	public static synchronized LogMgmtTargetRegistrationManager getInstance()
	{
	
		// Creation is lazy and guarded by the class lock, so concurrent first callers still share
		// one instance.
		if (s_instance == null)
		{
			s_instance = new LogMgmtTargetRegistrationManager();
		}
		return s_instance;
	} 	

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.svc.EMService#init()
	 */

	public void init ()
	{
	    // Oracle Home files are parsed first so their target types are already in
	    // m_targetTypesString and the map when plugin registrations are fetched, and a plugin
	    // entry never replaces a file entry.
	    parseOHTargetRegistrationFiles();

	    if (EMServletUtil.isEMRepositoryless() == false)
	    {
		// Plugin registrations are read only when a repository is present; repositoryless mode
		// relies on the Oracle Home metadata files alone.
		updatePluginRegistrationFiles();
	    }
	}

	/**
	 * Processes each of the target registration xml files in the Oracle Home directories and 
	 * builds the m_targetRegistrations data structure so that it can be 
	 * referenced from the servlets
	 */
	private void parseOHTargetRegistrationFiles()
	{

		// Each Oracle Home gives one candidate directory; with homes "/a" and "/b" and a
		// repository, the candidates are "/a/sysman/config/logmgmt" and
		// "/b/sysman/config/logmgmt".
		String regnConfigDir = null;
		ArrayList<String> configDirs = new ArrayList<String>();

                ArrayList<String> ohs = ConfigManager.getOracleHomeList();

		if (ohs != null)
		{
		    if (s_log.isDebugEnabled())
		    {
			    s_log.debug("Total Oracle Homes availables for Log Management Registration:" + ohs.size());
	 		}
		    for (String oh : ohs ) 
		    { 
			    if (s_log.isDebugEnabled())
			    {
				    s_log.debug("Oracle Home for Log Management Registration: " + oh);
			    }
			    // Repositoryless installs keep registrations under metadata/logmgmt instead of
			    // sysman/config/logmgmt.
			    if (EMServletUtil.isEMRepositoryless() == false)
			    {
				    regnConfigDir = oh + File.separator + "sysman"
					    + File.separator + "config" + File.separator + "logmgmt";
			    }
			    else
			    {
				    regnConfigDir = oh + File.separator + "metadata" + File.separator + "logmgmt";
			    }
			    configDirs.add(regnConfigDir);
		    }
		}
		else
		{
			if (s_log.isDebugEnabled())
			{
			    s_log.debug("No Oracle Homes available for Log Management Registration");
			}
		}

		// With a null home list configDirs stays empty and nothing is loaded, leaving both type
		// strings empty.
		if (configDirs != null && configDirs.size() != 0)
		{
			for (String configDir : configDirs)
			{
				// A failure in one directory is logged and the remaining directories are still
				// processed.
				try
				{
			regnConfigDir = configDir;
			File regnConfigDirectory = new File(regnConfigDir);
			// Missing directories are skipped quietly, since not every home carries registration
			// files.
			if (regnConfigDirectory.isDirectory() == false)
			{
			    if (s_log.isDebugEnabled())
			    {
			        s_log.debug("Log Mgmt target registration directory does not exist : " + regnConfigDirectory);
			    }
			    continue;
			}
			if (s_log.isDebugEnabled())
			{
				s_log.debug("Log Mgmt target registration directory = " + regnConfigDir);
			}

			// Load all the registration information by reading the 
			// xml file in the regn configuration directory 
			XMLFileFilter xmlFileFilter = new XMLFileFilter();
			// Only names ending in ".xml" are read; the check is case sensitive.
			String[] regnFiles = regnConfigDirectory.list(xmlFileFilter);

			// Loop thru adding all the information for each target to the hashMap
			for (String regnFileName : regnFiles)
			{
				// Each file is guarded on its own so one bad file does not stop the rest of the
				// directory.
				try
				{	
					// Deserialize the target registration info file
					LogMgmtTargetRegistrationInfo obj = LogMgmtTargetRegistrationInfo.deserialize(regnConfigDir + File.separator + regnFileName);

					// Add the target registration object to the hashmap that contains the
					// details for the target
					m_targetRegistrations.put(obj.getTargetType(), obj );

					// add the target type to the list of target types 
					if (m_targetTypesString.length() == 0)
					{
						// The result is a quoted, comma separated list for a SQL IN clause, e.g.
						// types A then B give "'A', 'B'". A type seen twice is put in the map
						// once, but it is appended here again.
						m_targetTypesString += "'" + obj.getTargetType() +  "'";
					}
					else
					{
						m_targetTypesString += ", '" + obj.getTargetType() +  "'";
					}

					// If the target type has log viewer implementation get add it to the list 
					// of target types with associated logs
					if (obj.getLogViewerImplClass() != null)
					{
						// Only types with a log viewer class are listed here, so this list is a
						// subset of the registered types.
						m_targetTypesWithAssociatedLogs.add(obj.getTargetType());
						if (m_targetTypesWithAssociatedLogsSqlString.length() == 0)
						{
							m_targetTypesWithAssociatedLogsSqlString += "'" + obj.getTargetType() +  "'";
						}
						else
						{
							m_targetTypesWithAssociatedLogsSqlString += ", '" + obj.getTargetType() +  "'";
						}
					}
			
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Log Mgmt target registration file processed successfully : " + regnFileName);
					}
				}
				catch (Throwable e)
				{
					// Log any error other than an XML parse error
					if (! (e instanceof SAXParseException))
					{
						// XML parse errors are dropped without logging; every other failure is
						// logged with the file name.
						s_log.error("Error processing Log Mgmt target registration file : " + regnFileName,e);
					}
				}
			}
				}
				catch (Throwable e)
				{
					s_log.error("Could not process registration directory: " + configDir ,e);
				}
			}
		}
	}

	/**
	 * Loads registrations supplied by plugins for types not yet registered from Oracle Home files.
	 */
	private void updatePluginRegistrationFiles()
	{
	    // The already-registered types are passed in the SQL list format built above.
	    HashMap<String, String> pluginFilesMap =  LogMgmtModelUtils.getPluginLogmgmtRegnFiles(m_targetTypesString);
	    if (pluginFilesMap != null && pluginFilesMap.size() > 0)
	    {
		Iterator it = pluginFilesMap.keySet().iterator();
		while (it.hasNext())
		{
		    String targetType = (String)it.next();
		    String xmlString = pluginFilesMap.get(targetType);
		    // A registration that is already present is kept and the plugin copy is ignored.
		    if (m_targetRegistrations.get(targetType) != null) 
		    {
			// If the Target registration info blob already present , bypass the following steps
			continue;
		    }
			
		    loadTargetRegistration(targetType, xmlString);
		}
	    }
	}

	/**
	 * Parses one registration XML string and adds it to the map, both type strings and the
	 * log-type list. The map key is the type read from the XML, not the targetType argument. Parse
	 * errors are swallowed without logging, as in the file path.
	 */
	private void loadTargetRegistration(String targetType, String xmlString)
	{
	    if (s_log.isDebugEnabled())
	    {
		s_log.debug("Parsing the plugin Log Mgmt target registration file for the target type = " + targetType);
	    }
	    // Deserialize the target registration info file
	    try
	    {
		    LogMgmtTargetRegistrationInfo obj = LogMgmtTargetRegistrationInfo.deserializeString(xmlString);

		    // Add the target registration object to the hashmap that contains the
		    // details for the target
		    m_targetRegistrations.put(obj.getTargetType(), obj);

		    // add the target type to the list of target types
		    if (m_targetTypesString.length() == 0)
		    {
			    m_targetTypesString += "'" + obj.getTargetType() + "'";
		    }
		    else
		    {
			    m_targetTypesString += ", '" + obj.getTargetType() + "'";
		    }

		    // If the target type has log viewer implementation get add it to the list
		    // of target types with associated logs
		    if (obj.getLogViewerImplClass() != null)
		    {
			m_targetTypesWithAssociatedLogs.add(obj.getTargetType());
			if (m_targetTypesWithAssociatedLogsSqlString.length() == 0)
			{
				m_targetTypesWithAssociatedLogsSqlString += "'" + obj.getTargetType()
				+ "'";
			}
			else
			{
				m_targetTypesWithAssociatedLogsSqlString += ", '" + obj.getTargetType()
				+ "'";
			}
		    }

		    if (s_log.isDebugEnabled())
		    {
			    s_log.debug("Log Mgmt plugin target registration processed successfully for target type: " + targetType);
		    }
	    }
	    catch (Throwable e)
	    {
		    // Log any error other than an XML parse error
		    if (!(e instanceof SAXParseException))
		    {
			    s_log.error("Error processing Log Mgmt plugin target registration for target type: " + targetType, e);
		    }
	    }
	}

	/**
	 * Loads the registration for the given target type from the repository
	 * if it has not been registered yet
	 * @param targetType target type
	 */
	public synchronized void checkTargetRegistration(String targetType)
	{
	    // Repositoryless mode loads nothing on demand, because this lookup reads from the
	    // repository.
	    if ((targetType == null) || (EMServletUtil.isEMRepositoryless() == true))
	    {
		return;
	    }
	    LogMgmtTargetRegistrationInfo targetRegnInfo = m_targetRegistrations.get(targetType);

	    if (targetRegnInfo != null)
	    {
		return;
	    }

	    String xmlString = LogMgmtModelUtils.getLogMgmtRegnFile(targetType);
            // No registration is stored for this type, so the lookup is simply left empty.
            if (xmlString == null) 
	    {
		return;
	    }
	    
	    // Because this method is synchronized, two callers cannot both load the same missing type;
	    // some other readers of these fields are not synchronized.
	    loadTargetRegistration(targetType, xmlString);
	    	
	}

	/**
	 *
	 * Method to get the target registrations for all target types
	 * @return Map of target type to its target registration
	 */
	public synchronized Map <String, LogMgmtTargetRegistrationInfo> getTargetRegistrations()
	{
		return new HashMap <String, LogMgmtTargetRegistrationInfo> (m_targetRegistrations);
	}

	/**
	 *
	 * Method to get the target registration for a target type
	 * @param targetType target type
	 * @return LogMgmtTargetRegistrationInfo target registration, or null if not registered
	 */
	public synchronized LogMgmtTargetRegistrationInfo getLogMgmtTargetRegistrationInfo(String targetType)
	{
		return m_targetRegistrations.get(targetType);
	}

	/**
	 *
	 * Method to get the list of target types associated with logs 
	 * @return List <String> list of target types with logs
	 */

	public synchronized List <String> getTargetTypesWithAssociatedLogs()
	{
		return new ArrayList <String> (m_targetTypesWithAssociatedLogs);
	}
	
	/**
	 *
	 * Method to get the list of target types associated with logs in the 
	 * format of a SQL IN string 
	 * @return String list of target types in the format of a SQL IN string
	 */
	public String getTargetTypesWithAssociatedLogsSqlString()
	{
		// Empty when no registered type has a log viewer, which is not a valid IN list by itself.
		return m_targetTypesWithAssociatedLogsSqlString;
	}

	/**
	 *
	 * Method to get the list of target types registered for log management
	 * @return String list of target types in the format of a SQL IN string
	 */
	public String getTargetTypesString()
	{
		return m_targetTypesString;
	}

	/**
	 * XML file filter 
	 */
	class XMLFileFilter implements FilenameFilter
	{

		/* (non-Javadoc)
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		public boolean accept(File dir, String name)
		{
			if(name.endsWith(".xml"))
				return true;
			else
				return false;
		}
	}

	public void destroy(){}
}
