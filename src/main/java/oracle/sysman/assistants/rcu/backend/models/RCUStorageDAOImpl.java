package oracle.sysman.assistants.rcu.backend.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.assistants.common.storage.StorageDAO;
import oracle.sysman.assistants.common.storage.StorageDatabaseBean;
import oracle.sysman.assistants.common.storage.StorageDatafileBean;
import oracle.sysman.assistants.common.storage.StorageException;
import oracle.sysman.assistants.common.storage.StorageSQLGenerator;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.MessageHandler;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

/**
   Storage DAO implementation for RCU.
 */
public class RCUStorageDAOImpl implements StorageDAO
{
  private String[] m_initialTablespaces;

  private RCUModel m_model;

  HashMap<String, String> m_oldNewTablespaceNameMap = new HashMap<String, String>();
  HashMap<String, String> m_newOldTablespaceNameMap = new HashMap<String, String>();


  HashMap<String, StorageTablespaceBean> m_tablespaceMap = new HashMap<String, StorageTablespaceBean>();
  HashMap<String, StorageDatabaseBean> m_databaseMap = new HashMap<String, StorageDatabaseBean>();


  public RCUStorageDAOImpl(RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Constructing RCUStorageDAOImpl ");
    m_model = model;
    // Only SQL Server and MySQL fill the database map; for every other type getDatabaseNames
    // returns an empty array.
    if("SQLSERVER".equals(model.getOptionsModel().getConnectionModel().getDatabaseType()) || "MYSQL".equals(model.getOptionsModel().getConnectionModel().getDatabaseType()))
    {
      String[] databaseNames = m_model.getOptionsModel().getStorageModel().getDatabaseNames();
      for(int i=0; i<databaseNames.length; i++)
        m_databaseMap.put(databaseNames[i], m_model.getOptionsModel().getStorageModel().getStorageDatabaseBean(databaseNames[i]));
   
    }
 

    if("IBMDB2".equals(model.getOptionsModel().getConnectionModel().getDatabaseType()))
    {
      String[] tablespaces = m_model.getOptionsModel().getCompSelectionModel().getTbsForSelectedComponents();
    
      for(int i=0; i < tablespaces.length; i++)
      {
        StorageTablespaceBean  tablespaceBean = m_model.getOptionsModel().getStorageModel().getStorageTablespaceBean(tablespaces[i]);  
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "StorageTablespaceBean (" + tablespaces[i] + "): " + tablespaceBean);     
        try {
             // We need to clone each tbs bean since all the components share the same bean object
             // and we need a new one for each tbs so that we can update all of its param values
             StorageTablespaceBean clonedBean = (StorageTablespaceBean)tablespaceBean.clone();        
             // Only tablespaces that do not exist yet get their datafile names resolved
             if(!clonedBean.isExisting())
             {                  
               for(  int j = 0;j<clonedBean.getDatafilesList().size();j++)
               {
                 StorageDatafileBean datafileBean =clonedBean.getDatafilesList().get(j);
                 HashMap<String, String> map = new HashMap<String, String>();
                 map.put("DATAFILE_LOCATION",getDefaultDatafileLocation());
                 String datafileName;
                 try
                 {       
                      datafileName = VariableSubstUtil.substituteVariables(datafileBean.getName(), map); 
                      datafileBean.setName(datafileName);
                      // Determine if this is ASM diskgroup
             
                      if ( isDBUsingASM() && datafileName.startsWith("+") )
                      {
                        int asmSepIndex = datafileName.indexOf("/");
                        // A value above 1 means at least one character lies between "+" and "/".
                        // For "+DATA/rcu.dbf" the index is 5 and the diskgroup is "DATA";
                        // otherwise the storage type is left as cloned.
                        if ( asmSepIndex > 1 )
                        {
                          datafileBean.setDiskgroup(datafileName.substring(1,asmSepIndex));
                          datafileBean.setStorageType("ASM");
                        }  
                      }
                 }
                 catch(VariableSubstException vse)
                 {
                   // On a substitution failure the datafile keeps its unresolved name and the bean
                   // is still added to the map.
                   LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "variable substitution Exception ", vse);
                 }     
               }              
             }
             m_tablespaceMap.put(clonedBean.getTablespaceName(), clonedBean);
        }
        catch(CloneNotSupportedException e)
        {
          // A tablespace that cannot be cloned is left out of this session entirely, and so it is
          // also absent from m_initialTablespaces.
          LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, "Failed to clone tablespace: " + tablespaces[i] + " Excepton: ", e);  
        }
      }
    }
    if("ORACLE".equals(model.getOptionsModel().getConnectionModel().getDatabaseType()) || "EBR".equals(model.getOptionsModel().getConnectionModel().getDatabaseType()))
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Getting Mapped tablespaces from selected components");
      String[] tablespaces = m_model.getOptionsModel().getCompSelectionModel().getTbsForSelectedComponents();
    
      for(int i=0; i < tablespaces.length; i++)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "cloning StorageTablespaceBean: " + tablespaces[i]);
        StorageTablespaceBean  tablespaceBean = m_model.getOptionsModel().getStorageModel().getStorageTablespaceBean(tablespaces[i]);        
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "StorageTablespaceBean (" + tablespaces[i] + "): " + tablespaceBean);            
        try {
             // We need to clone each tbs bean since all the components share the same bean object
             // and we need a new one for each tbs so that we can update all of its param values
             StorageTablespaceBean clonedBean = (StorageTablespaceBean)tablespaceBean.clone();        
             // Only tablespaces that do not exist yet get their datafile names resolved
             if(!clonedBean.isExisting())
             {                  
               for(  int j = 0;j<clonedBean.getDatafilesList().size();j++)
               {
                 StorageDatafileBean datafileBean =clonedBean.getDatafilesList().get(j);
                 HashMap<String, String> map = new HashMap<String, String>();
                 map.put("DATAFILE_LOCATION",getDefaultDatafileLocation());
                 String datafileName;
                 try
                 {       
                      datafileName = VariableSubstUtil.substituteVariables(datafileBean.getName(), map); 
                      datafileBean.setName(datafileName);
                      // Determine if this is ASM diskgroup
             
                      if ( isDBUsingASM() && datafileName.startsWith("+") )
                      {
                        int asmSepIndex = datafileName.indexOf("/");
                        // A value above 1 means at least one character lies between "+" and "/".
                        // For "+DATA/rcu.dbf" the index is 5 and the diskgroup is "DATA". "+/x" or
                        // a name with no "/" keeps its storage type.
                        if ( asmSepIndex > 1 )
                        {
                          datafileBean.setDiskgroup(datafileName.substring(1,asmSepIndex));
                          datafileBean.setStorageType("ASM");
                        }  
                      }
                 }
                 catch(VariableSubstException vse)
                 {
                    // On a substitution failure the datafile keeps its unresolved name and the
                    // bean is still added to the map.
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "variable substitution Exception ", vse);
                 }     
               }              
             }
             m_tablespaceMap.put(clonedBean.getTablespaceName(), clonedBean);
        }
        catch(CloneNotSupportedException e)
        {
          // A tablespace that cannot be cloned is left out of this session entirely, and so it is
          // also absent from m_initialTablespaces.
          LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, "Failed to clone tablespace: " + tablespaces[i] + " Excepton: ", e);  
        }
      }
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Getting Existing tablespaces ");  
    String[] existingTablespaces = m_model.getOptionsModel().getStorageModel().getExistingTablespaceNames();
    // Existing tablespaces already cloned from the selected components are skipped, so that clone,
    // with its resolved datafile names, is the one kept.
    for(int i=0;i<existingTablespaces.length;i++)
    { 
      if(m_tablespaceMap.get(existingTablespaces[i])==null)
      {
        StorageTablespaceBean  tablespaceBean = m_model.getOptionsModel().getStorageModel().getStorageTablespaceBean(existingTablespaces[i]);
        try {
               StorageTablespaceBean clonedBean = (StorageTablespaceBean)tablespaceBean.clone();
               m_tablespaceMap.put(clonedBean.getTablespaceName(), clonedBean);
        }
        catch(CloneNotSupportedException e)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, "Failed to clone tablespace: " + existingTablespaces[i] + " Excepton: ", e);  
        }
      }
    }
  
    // This snapshot must be taken only after every clone is added, because updateModel removes
    // exactly these names from the storage model before copying the session map back. Tablespaces
    // added later in the session are not in it, and those removed later are still removed from the
    // model.
    m_initialTablespaces = new String[m_tablespaceMap.keySet().size()];
    m_tablespaceMap.keySet().toArray(m_initialTablespaces);
  }

  /**
    Returns "ORACLE", "SQLSERVER", "EBR", "MYSQL", "JAVADB" or "IBMDB2".
    @return String
   */
   public String getDatabaseType()
   {
     // Any type not matched here, including a null-free unknown value, is reported as "IBMDB2". A
     // null type throws NullPointerException.
     if(m_model.getOptionsModel().getConnectionModel().getDatabaseType().equals("ORACLE"))
      return "ORACLE";
     if (m_model.getOptionsModel().getConnectionModel().getDatabaseType().equals("SQLSERVER")) 
      return "SQLSERVER";
     if (m_model.getOptionsModel().getConnectionModel().getDatabaseType().equals("EBR")) 
      return "EBR";
      if (m_model.getOptionsModel().getConnectionModel().getDatabaseType().equals("MYSQL")) 
      return "MYSQL";
      if (m_model.getOptionsModel().getConnectionModel().getDatabaseType().equals("JAVADB")) 
      return "JAVADB";

    return "IBMDB2";
   }

  /**
   Returns the names of all the databases.
   @return Array of database names.
  */
  public String[] getDatabaseNames()
  {
   // The order comes from the HashMap and is not stable across calls that change the map.
   String[] databaseNames = new String[m_databaseMap.keySet().size()];
   m_databaseMap.keySet().toArray(databaseNames);
   return databaseNames;
  }

  /**
   Returns the database that exists with the specified name.
   @param databaseName The name of the database.
   @return The database, null if there is no database with the specified name.
  */
  public StorageDatabaseBean getDatabase(String databaseName)
  {
    StorageDatabaseBean databaseBean = null;

    if(m_databaseMap.containsKey(databaseName))
      databaseBean = m_databaseMap.get(databaseName);
    return databaseBean;
  }


  /**
   Returns the names of all the tablespaces, new ones first and existing
   ones after them, each group sorted alphabetically.
   @return Array of tablespace names.
  */
  public String[] getTablespaceNames()
  {
    String[] tbsNames = new String[m_tablespaceMap.keySet().size()];
    m_tablespaceMap.keySet().toArray(tbsNames);
    return sortTsNames(tbsNames);
  }

  /**
   Returns the tablespace that exists with the specified name.
   @param tablespaceName The name of the tablespace.
   @return The tablespace, null if there is no tbs with the specified name.
  */
  public StorageTablespaceBean getTablespace(String tablespaceName)
  {
    StorageTablespaceBean tablespaceBean = null;

    if(m_tablespaceMap.containsKey(tablespaceName))
      tablespaceBean = m_tablespaceMap.get(tablespaceName);
    return tablespaceBean;
  }

  /**
   method to return list of datafiles for a give tablespace
   @param tablespaceName The name of the tablespace.
  */
  public ArrayList getDatafilesOfTablespace(String tablespaceName)
  {
    // An unknown tablespace name throws NullPointerException rather than returning null.
    return (ArrayList)m_tablespaceMap.get(tablespaceName).getDatafilesList();
  }

  /**
   Creates a new tablespace that does not exist yet and adds it
   under the name "<New Tablespace>".
  */
  public void createNewTablespace()
  {
    StorageTablespaceBean tbsBean = new StorageTablespaceBean();
    tbsBean.setExisting(false);
    // The key is fixed, so a second call replaces the first unnamed tablespace until it is
    // re-added under a real name.
    addTablespace("<New Tablespace>", tbsBean);
  }

  /**
   Returns the db_block_size for the target database in kilobytes.
   @return int the block size in kilobytes.
  */
  public int getDatabaseBlockSize()
  {
    String blockSize =  m_model.getOptionsModel().getDatabaseModel().getInitParameterValue("db_block_size");
    Integer size = new Integer(blockSize);
    // db_block_size is in bytes, so 8192 gives 8. A null or non-numeric value throws
    // NumberFormatException from the Integer constructor.
    int intBlockSize = size.intValue()/1024;
    return intBlockSize;
  }

  /**
   Returns an array of possible allowable block sizes that a tablespace
   can have.
   @return String[] The list of allowable block sizes
  */
  public String[] getTablespaceBlockSizes()
  {
    return  new String[]{"2", "4", "8", "16", "32"};
  }

  /**
   Removes the Tablespace bean from this session.
   @param tablespaceName The name of the tablespace to remove
  */
  public void removeTablespace(String tablespaceName)
  {
    // Only the session map changes here; the storage model changes when updateModel runs.
    m_tablespaceMap.remove(tablespaceName);
  }

  /**
   Maps the old TS name to the new TS name and the new name back to
   the old one.
   @param oldTablespaceName the old name of the tablespace
   @param newTablespaceName the new name of the tablespace
  */
  public void mapOldNewTablespaceName(String oldTablespaceName,
                                       String newTablespaceName)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                   "oldTablespaceName: " + oldTablespaceName +
                                   ", newTablespaceName: " + newTablespaceName);
    // Both directions are stored so either name can be looked up. Mapping the same old name twice
    // leaves the earlier new name in the reverse map.
    m_oldNewTablespaceNameMap.put(oldTablespaceName, newTablespaceName);
    m_newOldTablespaceNameMap.put(newTablespaceName, oldTablespaceName);
  }

  /**
   Returns the new name for any modifications the user may have done.
   @param oldTablespaceName the old name of the tablespace
   @return the new name of the tablespace, null if none is mapped
  */
  public String getNewTablespaceName(String oldTablespaceName)
  {
    return m_oldNewTablespaceNameMap.get(oldTablespaceName);
  }

  /**
   Returns the old name if any modifications the user may have done.
   @param newTablespaceName the new name of the tablespace
   @return the old name of the tablespace, null if none is mapped
  */
  public String getOldTablespaceName(String newTablespaceName)
  {
    return m_newOldTablespaceNameMap.get(newTablespaceName);  
  }

  public MessageHandler getMessageHandler()
  {
    return m_model.getMessageHandler();
  }
  /**
   Returns the default datafile location for the target database.
   The DATAFILE_LOCATION property wins if set, otherwise this is taken
   from db_create_file_dest value.
   @return the default datafile location for the target database.
  */
  public String getDefaultDatafileLocation()
  {
    //Property set by user wins.
    String dataFileLocProperty = PropertyManager.getProperty("DATAFILE_LOCATION");  
    //Otherwise use db_create_file_dest from the init parameters.
    String datafileLocation =  m_model.getOptionsModel().getDatabaseModel().
                               getInitParameterValue("db_create_file_dest");
    // A non-empty property overrides db_create_file_dest, and the override is logged every time it
    // is used.
    if(StringUtil.isNotEmpty(dataFileLocProperty))
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("DATAFILE_LOCATION_OVERRIDDEN",new String[]{dataFileLocProperty}));
      datafileLocation =  dataFileLocProperty;
    }
    // A null or blank value from either source falls back to the database model's default
    // location.
    if(datafileLocation == null || datafileLocation.trim().equals("")) //db_create_file_dest not set, use default.
      datafileLocation = m_model.getOptionsModel().getDatabaseModel().getDefaultDatafileLoc();
    return datafileLocation;
  }
 

  /**
   This method will be used to add a new tablespace or modify and existing
   tablespace.
   @param tablespaceName The name of the tablespace
   @param tablespaceBean The tablespace to add/update into the model.
  */
  public void addTablespace(String tablespaceName,
                             StorageTablespaceBean tablespaceBean)
  {
    m_tablespaceMap.put(tablespaceName, tablespaceBean);
  }


  /**
   Generates the DDL and returns the ddl as a String[].
   @return String[] the ddl statements that will cause all
   of the modifications to occur. Returns "String[0]" if the
   generation fails.
  */
  public String[] getDDL()
  {
    String[] sql = new String[0];
    boolean flag = m_model.getCommandLineParser().isOMFSelected();
    boolean encryptTablespace = m_model.getCommandLineParser().isEncryptTablespaceSelected();
    String encryptionClause = null;
    encryptionClause = PropertyManager.getProperty("TDE_ENCRYPTION_CLAUSE");
    try
    { 
      if (encryptionClause!=null && encryptionClause.length()>0)
      {
        // The generator settings are static and shared, so they must be set before generateSQL. An
        // empty or unset property leaves whatever clause the generator already holds.
        StorageSQLGenerator.encryptionClause = encryptionClause; 
      }
      StorageSQLGenerator.encryptTablespace(encryptTablespace);
      StorageSQLGenerator.honorOMF(flag);
      sql = StorageSQLGenerator.generateSQL(this);
    }catch (StorageException se)
    {
      // On failure the empty array from above is returned, and the cause is logged only at trace
      // level.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Storage Exception ", se);     
    }
    return sql;
  }

  /**
   Updates the storage model with the tablespaces of this session,
   replacing the tablespaces it started with.
   @return always TRUE
  */
  public boolean updateModel()
  {
    StorageModel storageModel = m_model.getOptionsModel().getStorageModel();

    // Removal comes before putAll so that tablespaces dropped or renamed in this session also
    // vanish from the model, while the ones kept are put back from the session map.
    for(int i=0; i < m_initialTablespaces.length; i++)
      storageModel.removeTablespace(m_initialTablespaces[i]);
    storageModel.getTablespaceMap().putAll(m_tablespaceMap);
    return true;
  }

  /**
   Returns the ASM disk groups of the target database.
   @return The ASM disk groups.
  */
   public String[] getASMDiskgroups() 
    {
      return m_model.getOptionsModel().getDatabaseModel().getASMDiskgroups();
    }
   /**
   returns true if the database is using ASM for storage, false otherwise.
  */
 public boolean isDBUsingASM() 
  {
    // A null storage type throws NullPointerException; the comparison ignores case, so "asm" also
    // counts.
    return m_model.getOptionsModel().getDatabaseModel().getStorageType().equalsIgnoreCase("ASM");
  }

  /**
   @return boolean Always returns false.
  */
  public boolean isRawFeasible() 
  {
    return false;
  }
  
  private String[] sortTsNames(String[] names)
  {
    String[] sortedNames = names;
    
    if (names != null)
    {
      List<String> existingTs = new ArrayList<String>();
      List<String> newTs = new ArrayList<String>();
      
      for (String name : names)
      {
        // Every name here comes from the map's own keys, so the bean is never null for names from
        // getTablespaceNames.
        StorageTablespaceBean bean = getTablespace(name);
        if (bean.isExisting())
        {
          existingTs.add(name);
        }
        else
        {
          newTs.add(name);
        }
      }
      
      //sort each array individually, then put new tablespaces first, followed by existing tablespaces, both alpha ordered.
      Collections.sort(newTs);
      Collections.sort(existingTs);
      // New tablespaces come first, for example {"B"(new), "A"(existing), "C"(new)} gives B, C, A.
      newTs.addAll(existingTs);
      
      sortedNames = newTs.toArray(new String[newTs.size()]);
    }
    
    return sortedNames;
  }
}
