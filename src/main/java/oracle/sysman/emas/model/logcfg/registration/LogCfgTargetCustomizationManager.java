/*
 * Loads per-target-type logcfg customization data from registration XML files into one shared
 * instance. In repositoryless mode init scans ORACLE_HOME/sysman/config/logcfg/ under each Oracle
 * home; otherwise it scans metadata/logcfg/ under the EM plugin root. processRegnConfigDir lists
 * the .xml files in a directory, deserializes each one through LogCfgTargetCustomizationData and
 * stores the result in m_targetRegistrations, keyed by target type. Callers obtain the instance
 * through getInstance and call init before reading the map through getTargetRegistrations.
 */
package oracle.sysman.emas.model.logcfg.registration;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXParseException;

/**
 * LogCfgTargetCustomizationManager reads the additional logcfg data introduced by logcfg targets from the
 * XML files present in the logcfg registration directories and stores the data per target type.  
 *
 */
public class LogCfgTargetCustomizationManager
{
    private static LogCfgTargetCustomizationManager   m_instance = null;
    
    /**
     * The map is never cleared, so a repeated init adds to or overwrites what is already there
     * rather than starting from an empty map.
     */
    private HashMap<String, LogCfgTargetCustomizationData> m_targetRegistrations = null;
    
    /**
     * Per instance, unlike the static flag in GenLogCfgRegistrationInfo. It is set by init and by
     * setInitialized, and read only through isInitialized.
     */
    private boolean initialized = false;

    
    private static Logger   m_log = Logger
        .getLogger("oracle.sysman.emas.model.logcfg.registration.LogCfgTargetCustomizationManager",
                   "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

    
    private LogCfgTargetCustomizationManager()
    {
      m_targetRegistrations = new HashMap<String, LogCfgTargetCustomizationData>();
    }
    
    public static synchronized LogCfgTargetCustomizationManager getInstance()
    {
      if (m_instance == null)
      {
        m_instance = new LogCfgTargetCustomizationManager();
      }
      
      return m_instance;
    }
    
    
    /**
     * Does not check initialized, so each call rescans the directories. It returns early, leaving
     * the flag false, when repositoryless mode yields no Oracle homes. In every other case it
     * finishes by setting the flag, even if no directory was processed.
     */
    public void init()
    {
        if (EMServletUtil.isEMRepositoryless())
        {
          //repository less mode
            
          ArrayList<String> oracleHomes = ConfigManager.getOracleHomeList();
            if((oracleHomes == null) || (oracleHomes.size() == 0)){
                String message = "Failed to load logcfg metadata [Null Oracle Home List Received]";

                m_log.severe(message);

                return; // No need of loading registration information.
            }

        
            // important metadata file location is  ORACLE_HOME/sysman/config/logcfg

            for (String oracleHome:oracleHomes){
                if (m_log.isFinestEnabled())
                {
                    String message = "processing oracle home: " + oracleHome;

                    m_log.finest(message);
                }
            
                if((oracleHome == null) || (oracleHome.trim().length() == 0))
                {
                    if(m_log.isFinestEnabled()){
                        String message = "Null oracle home directory passed.";

                        m_log.finest(message);
                    }

                    continue;
                }
            
                String regnConfigDir = null;
            
                // Same separator handling as the plugin branch: /u01/oh and /u01/oh/ both give
                // /u01/oh/sysman/config/logcfg/, and processRegnConfigDir relies on that trailing
                // separator when it appends file names.
                if(oracleHome.endsWith(File.separator)){
                    regnConfigDir = oracleHome +"sysman" +File.separator +"config" +File.separator +"logcfg" + File.separator;
                }else{
                    regnConfigDir = oracleHome +File.separator +"sysman" +File.separator +"config" +File.separator +"logcfg" + File.separator;
                }
                
                boolean processed = false;

                processed = processRegnConfigDir(regnConfigDir);
                
                // The continue only skips the "not processed" message. When finest logging is off,
                // neither message is written and the loop simply moves on.
                if(m_log.isFinestEnabled() && processed)
                {
                  String message = "directory - " +regnConfigDir + " is processed.";
                  
                  m_log.finest(message);
                  
                  continue;
                }
                
                if(m_log.isFinestEnabled())
                {
                  String message = "directory - " +regnConfigDir + " is not processed.";
                  
                  m_log.finest(message);
                }

        
            }
        }
        // Repository mode: metadata is read from the EM plugin root
        else
        {
            // Only one directory is read in this mode; the Oracle home list is not consulted.
            String pluginRootDir = FMWPlugin.getEMPluginRoot();
            
            String regnConfigDir = null;
            
            if(pluginRootDir.endsWith(File.separator))
            {
                regnConfigDir = pluginRootDir + "metadata" +File.separator +"logcfg" + File.separator;
            }
            else
            {
                regnConfigDir = pluginRootDir +File.separator +"metadata" +File.separator +"logcfg" + File.separator;
            }
            
            
            boolean processed = false;
            
            processed = processRegnConfigDir(regnConfigDir);
            
            if(m_log.isFinestEnabled() && processed)
            {
              String message = "directory - " +regnConfigDir + " is processed.";
              
              m_log.finest(message);
            }
            else if(m_log.isFinestEnabled())
            {
              String message = "directory - " +regnConfigDir + " is not processed.";
              
              m_log.finest(message);
            }

            
        }
        
        if(m_log.isFinestEnabled())
        {
          // The count is the number of distinct target types in the map, not the number of files
          // read. For example, three parsed files, two of them with the same target type, report
          // 2, and entries left over from earlier init calls are counted too.
          String message = "LogCfgTargetCustomizationManager parsed " +m_targetRegistrations.size() +" files successfully.";
          
          m_log.finest(message);
        }
        
        initialized = true;
           
    }

    /**
     * Process XML files present in the target registration directory
     * 
     * @param regnConfigDir the registration directory, ending with a separator
     * @return false if the directory does not exist or cannot be listed, true otherwise
     */
    public boolean processRegnConfigDir(String regnConfigDir)
    {
      // A missing path, or one that names a plain file, gives false so the caller can report the
      // directory as not processed.
      File regnConfigDirectory = new File(regnConfigDir);
      
      if(!regnConfigDirectory.isDirectory())
      {
          if (m_log.isFinestEnabled())
          {
              String message = "Log config target registration directory - " + regnConfigDir + " does not exist.";

              m_log.finest(message);
          }

          return false;
      }

      if (m_log.isFinestEnabled())
      {
          String message = "Log config target registration directory = " + regnConfigDir;

          m_log.finest(message);
      }

      XMLFileFilter xmlFileFilter = new XMLFileFilter();

      // File.list returns null on an I/O error; the directory is then reported as not processed.
      String regnFiles[] = regnConfigDirectory.list(xmlFileFilter);

      if (regnFiles == null)
      {
          m_log.severe("Failed to list log config target registration directory - " + regnConfigDir);

          return false;
      }

      // Each file is handled in its own try, so a failing file is skipped and the rest are still
      // read. True is returned even if every file fails.
      for (String regnFileName : regnFiles)
      {
          try
          {
              LogCfgTargetCustomizationData obj = 
                                                  LogCfgTargetCustomizationData.deserialize(regnConfigDir +regnFileName);
              
              // The target type read from the file is the key, so when two files share a type,
              // only the one listed later stays.
              m_targetRegistrations.put(obj.getTargetType(), obj);

              if (m_log.isFinestEnabled())
              {
                  String message = "Log Config target registration file processed successfully : " + regnConfigDir +regnFileName;

                  m_log.finest(message);
              }
          }
          catch (Exception e)
          {
              // XML syntax errors are dropped silently. Other exceptions are logged at finest with
              // the file path and message, and nothing is logged when finest is off.
              if(!(e instanceof SAXParseException) && m_log.isFinestEnabled())
              {
                String message = "Error processing Log config target registration file : " +regnConfigDir
                                 + regnFileName;

                m_log.finest(message);
                m_log.finest(e.getMessage());
              }
          }

      }
      
      return true;
    }
    
    /**
     * Returns the live map, so callers see entries added by later init calls, and any change they
     * make reaches this instance.
     */
    public HashMap <String,LogCfgTargetCustomizationData> getTargetRegistrations()
    {
        return m_targetRegistrations;
    }

    /**
     * Only changes what isInitialized reports; init does not read the flag and still rescans when
     * called.
     */
    public void setInitialized(boolean param)
    {
       
        initialized = param;
        
    }

    public boolean isInitialized()
    {
        return initialized;
    }
    

    /**
     * An inner class tied to the manager instance. It accepts only names ending in lower-case
     * .xml, so LOG.XML is skipped, and it ignores the directory argument.
     */
    class XMLFileFilter implements FilenameFilter
    {
        @Override
        public boolean accept(
            File dir,
            String name)
        {
            if(name.endsWith(".xml"))
            {
                return true;
            }
            
            return false;
        }
    }
    
    
    


}
