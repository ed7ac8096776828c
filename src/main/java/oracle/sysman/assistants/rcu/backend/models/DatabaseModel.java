/*
 * Holds what is known about one target database: a map of its initialization parameters, version,
 * platform, unique name, RAC node list, storage type, ASM disk groups, default tablespaces and
 * datafile location, each set and read through plain accessors. Parameter lookups lowercase the
 * requested name with Locale.US, so the map must be filled with lowercase keys, as in the
 * parameter-name constants. Two static helpers stand apart from the instance state. One turns a
 * size string with a K or M suffix into a number in the requested unit, and the other pulls
 * tablespace names out of row arrays.
 */
package oracle.sysman.assistants.rcu.backend.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DatabaseModel
{
  public static final String DB_NAME = "db_name";
  public static final String DB_UNIQUE_NAME = "db_unique_name";
  public static final String DB_DOMAIN = "db_domain";
  public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
  public static final String CLUSTER_DATABASE = "cluster_database";
  public static final String DB_CREATE_ONLINE_LOG_DEST = "db_create_online_log_dest";
  public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
  public static final String JOB_QUEUE_PROCESSES = "job_queue_processes";
  public static final String PGA_AGGREGATE_TARGET = "pga_aggregate_target";
  public static final String SGA_TARGET = "sga_target";
  public static final String PROCESSES = "processes";
  public static final String OPEN_CURSORS = "open_cursors";
  public static final String BACKGROUND_DUMP_DEST = "background_dump_dest";
  public static final String CONTROL_FILES = "control_files";
  public static final String COMPATIBLE = "compatible";
  public static final String CORE_DUMP_DEST = "core_dump_dest";
  public static final String JAVA_POOL_SIZE = "java_pool_size";
  public static final String DB_BLOCK_SIZE = "db_block_size";
  public static final String SERVICE_NAMES = "service_names";
  public static final String SHARED_POOL_SIZE = "shared_pool_size";
  public static final String DB_CACHE_SIZE = "db_cache_size";
  public static final String USER_DUMP_DEST = "user_dump_dest";
  public static final String UNDO_TABLESPACE = "undo_tablespace";
  public static final String CLUSTER_DATABASE_INSTANCES = "cluster_database_instances";
  public static final String SESSIONS = "sessions";
  public static final String LARGE_POOL_SIZE = "large_pool_size";
  public static final String INSTANCE_NAME = "instance_name";
  public static final String INSTANCE_NUMBER = "instance_number";
  public static final String SPFILE = "spfile";
  public static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";


  public static final String DEFAULT_PERMANENT_TABLESPACE =
    "DEFAULT_PERMANENT_TABLESPACE";
  public static final String DEFAULT_TEMP_TABLESPACE =
    "DEFAULT_TEMP_TABLESPACE";
  public static final String DATAFILE_LOCATION = "DATAFILE_LOCATION";
  public static final String SYS_TABLESPACE = "SYS";
  public static final String SYSTEM_TABLESPACE = "SYSTEM";
  public static final String SYSAUX_TABLESPACE = "SYSAUX";
  public static final String USERS_TABLESPACE = "USERS";
  public static final String TEMP_TABLESPACE = "TEMP";
  public static final String UNDO_TBS = "UNDO";
  /**
   * Maps parameter name to value. Values are cast to String on lookup, so every value put in must
   * be a String. The map is null until setInitParams is called.
   */
  private HashMap m_initParams;
  private boolean m_registryExists;
  private String m_version;
  private String m_platform = "";
  private String m_dbUniqueName;
  private String m_defaultDatafileLoc;
  /**
   * Defaults to FILE_SYSTEM until setStorageType replaces it.
   */
  private String m_storageType = "FILE_SYSTEM";
  /**
   * Null means the database is not RAC; see isRACDatabase.
   */
  private String[] m_racNodes;
  private String m_defaultPermanentTablespace;
  private String m_defaultTempTablespace;

  private String[] m_diskgroups;

  public DatabaseModel()
  {
  }

  /**
   * Returns null when no map has been set or the name has no entry, and a null param throws
   * NullPointerException from toLowerCase. For example, asking for "DB_NAME" looks up "db_name".
   */
  public String getInitParameterValue(String param)
  {
    if(m_initParams != null)
      return (String)m_initParams.get(param.toLowerCase(Locale.US));
    return null;
  }

  // Converts a size with an optional K/KB/M/MB suffix into bytes, KB or MB
  public static long getParameterValue(String sInitParamValue,
                                String unit) throws NumberFormatException
  {
    long iPower = 1;
    long iReturnValue = 1;

    // Single-letter suffixes are tested first, but "512KB" ends in "B" rather than "K", so it
    // falls through to the two-letter branch. Mixed forms such as "kB" or "mB", and any G suffix,
    // are not stripped and reach Long.valueOf unchanged, which then throws NumberFormatException.
    if(sInitParamValue.endsWith("k") || sInitParamValue.endsWith("K"))
    {
      iPower = 1024;
      sInitParamValue = sInitParamValue.substring(0,
                           sInitParamValue.length() - 1).trim();
    }
    else if(sInitParamValue.endsWith("kb") || sInitParamValue.endsWith("KB") ||
            sInitParamValue.endsWith("Kb"))
    {
      iPower = 1024;
      sInitParamValue = sInitParamValue.substring(0,
                           sInitParamValue.length() - 2).trim();
    }
    else if(sInitParamValue.endsWith("m") || sInitParamValue.endsWith("M"))
    {
      iPower = 1048576;
      sInitParamValue = sInitParamValue.substring(0,
                           sInitParamValue.length() - 1).trim();
    }
    else if(sInitParamValue.endsWith("mb") || sInitParamValue.endsWith("MB") ||
            sInitParamValue.endsWith("Mb"))
    {
      iPower = 1048576;
      sInitParamValue = sInitParamValue.substring(0,
                           sInitParamValue.length() - 2).trim();
    }

    // Only the number before a stripped suffix is trimmed, so "512 " with no suffix throws here.
    // For example, "512M" gives 512 * 1048576 = 536870912 bytes.
    iReturnValue = Long.valueOf(sInitParamValue).longValue();
    iReturnValue = iReturnValue * iPower;

    // Any unit other than KB or MB, in any case, leaves the result in bytes. Division truncates:
    // "1500K" requested in MB is 1536000 / 1024 / 1024 = 1, while in KB it is 1500.
    if(unit.equalsIgnoreCase("KB"))
    {
      iReturnValue = iReturnValue / 1024;
    }
    else if(unit.equalsIgnoreCase("MB"))
    {
      iReturnValue = iReturnValue / 1024 / 1024;
    }

    return iReturnValue;
  }

  public boolean isRegistryExists()
  {
    return m_registryExists;
  }

  public void setRegistryExists(boolean registryExists)
  {
    m_registryExists = registryExists;
  }

  public String getDatabaseVersion()
  {
    return m_version;
  }

  public void setDatabaseVersion(String version)
  {
    m_version = version;
  }

  public String getDatabasePlatform()
  {
    return m_platform;
  }

  public void setDatabasePlatform(String platform)
  {
    m_platform = platform;
  }

  public String getDatabaseUniqueName()
  {
    return m_dbUniqueName;
  }

  public void setDatabaseUniqueName(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName;
  }

  public String[] getRACNodes()
  {
    return m_racNodes;
  }

  /**
   * Any non-null node array counts, even an empty one.
   */
  public boolean isRACDatabase()
  {
      if (m_racNodes != null)
      {       
        return true;
      }
    return false;
  }

  public void setRACNodes(String[] nodes)
  {
    m_racNodes = nodes;
  }

  public String getDefaultDatafileLoc()
  {
    return m_defaultDatafileLoc;
  }

  public void setDefaultDatafileLoc(String location)
  {
    m_defaultDatafileLoc = location;
  }

  public String getDefaultPermanentTablespace()
  {
    return m_defaultPermanentTablespace;
  }

  public void setDefaultPermanentTablespace(String tablespace)
  {
    m_defaultPermanentTablespace = tablespace;
  }

  public String getDefaultTempTablespace()
  {
    return m_defaultTempTablespace;
  }

  public void setDefaultTempTablespace(String tablespace)
  {
    m_defaultTempTablespace = tablespace;
  }

  public String getStorageType()
  {
    return m_storageType;
  }

  public void setStorageType(String storageType)
  {
    m_storageType = storageType;
  }

  public String[] getASMDiskgroups()
  {
    return m_diskgroups;
  }

  public void setASMDiskgroups(String[] diskgroups)
  {
    m_diskgroups = diskgroups;
  }

  /**
   * Each list element must be a String[] whose index 0 holds the name, and the other columns are
   * ignored. An empty list gives an empty array, and an element that is not a String[] throws
   * ClassCastException.
   */
  public static String[] getTablespaceNames(ArrayList alTableSpaces)
  {
    String[] sTablespaces = new String[alTableSpaces.size()];
    for(int i = 0; i < alTableSpaces.size(); i++)
    {
      String[] data = (String[])alTableSpaces.get(i);
      sTablespaces[i] = data[0];
    } 
    return sTablespaces;
  }

  public HashMap getInitParams()
  {
    return m_initParams;
  }

  /**
   * Keeps the given map itself, so later changes to it show through getInitParameterValue.
   */
  public void setInitParams(HashMap initParams)
  {
    m_initParams = initParams;
  } 
}
