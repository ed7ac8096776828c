package oracle.sysman.assistants.common.storage;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.MessageHandler;

/**
 * Data access interface for the storage utility to implement to provide the tablespace and/or
 * database information for both ASM and Non-ASM 
 */
public interface StorageDAO
{

	/** constant for new tablespace */
	public static final String	NEW_TABLESPACE	            = "<New Tablespace>";

	/** constant for &quot;ASM&quot; */
	public static final String	ASM	                        = "ASM";

	/** constant for &quot;OMF&quot; */
	public static final String	OMF	                        = "OMF";
	
	/** constant for &quot;FILE_SYSTEM&quot; */
	public static final String	FILE_SYSTEM	                = "FILE_SYSTEM";

    /** constant for &quot;RAW&quot; */
    public static final String  RAW                         = "RAW";

	/** constant for the ASM prefix character */
	public static final String	ASM_PREFIX	                = "+";

	/** file separator for ASM */
	public static final String	ASM_SEPARATOR	            = "/";

	/** constant for the default tablespace datafile storage type override auto extend "on" */
	public final static String	DEFAULT_TBS_OVERRIDE_AUTOEXTEND	= "DEFAULT_TBS_OVERRIDE_AUTOEXTEND";

	/** constant for the default tablespace datafile storage type override storage maxsize */
	public final static String	DEFAULT_TBS_OVERRIDE_MAXSIZE	= "DEFAULT_TBS_OVERRIDE_MAXSIZE";

	/** constant for the temp tablespace datafile storage type override auto extend "on" */
	public final static String	TEMP_TBS_OVERRIDE_AUTOEXTEND	= "TEMP_TBS_OVERRIDE_AUTOEXTEND";

	/** constant for the temp tablespace datafile storage type override storage maxsize */
	public final static String	TEMP_TBS_OVERRIDE_MAXSIZE	    = "TEMP_TBS_OVERRIDE_MAXSIZE";
	
	/**
	 * @return returns an String array containing the tablespace Names
	 */
	public String[] getTablespaceNames();

	/**
	 * @return returns an String array containing the database Names
	 */
	public String[] getDatabaseNames();
	
	/**
	 * @return returns a StorageDatabaseBean For the specified databaseName
	 */
	public StorageDatabaseBean getDatabase(String databaseName);
	
	/**
	 * @return returns a StorageTablespaceBean For the specified tablespaceName
	 */
	public StorageTablespaceBean getTablespace(String tablespaceName);	

	/**
	 * @param tablespaceName
	 * @return The datafiles of the tablespace with the provided tablespaceName
	 */
	public ArrayList getDatafilesOfTablespace(String tablespaceName);
	
	/**
	 * 
	 * @param tablespaceName - user-specified name of the tablespace to be removed
	 * @see #getTablespace(String)
	 */
	public void removeTablespace(String tablespaceName);

    /**
     * Keeps a link between the old and new names of a renamed tablespace, so either name can be
     * looked up from the other.
     */
    public void mapOldNewTablespaceName(String oldTablespaceName, String newTablespaceName);

    /**
     * Reverse lookup of the mapping above: from the new name back to the old one.
     */
    public String getOldTablespaceName(String newTablespaceName);

    /**
     * Forward lookup of the mapping above: from the old name to the new one.
     */
    public String getNewTablespaceName(String oldTablespaceName);

    public MessageHandler getMessageHandler();

    public void createNewTablespace();

    /**
     * The block size of the database, as an int.
     */
    public int getDatabaseBlockSize();

    public String[] getTablespaceBlockSizes();

    public String getDefaultDatafileLocation();

    /**
     * Diskgroup names that can be used when the storage type is ASM.
     */
    public String[] getASMDiskgroups();

    /**
     * Shows whether the database keeps its files in ASM.
     */
    public boolean isDBUsingASM();

    /**
     * Shows whether RAW storage can be offered as an option.
     */
    public boolean isRawFeasible();

    /**
     * Registers a tablespace bean under the given name.
     */
    public  void addTablespace(String tbsname, StorageTablespaceBean tbs);

	/**
	 * @return returns an String array containing the generated DDLs.
	 */
	public String[] getDDL();
	
	/**
	 * Returns the storage type of the database.
	 */
	public String getDatabaseType();

    /**
     * Writes edited values back to the model and returns whether that succeeded.
     */
    public boolean updateModel();
}
