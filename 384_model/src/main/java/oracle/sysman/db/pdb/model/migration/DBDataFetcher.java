package oracle.sysman.db.pdb.model.migration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

/**
 * Utility class to fetch data from repository and real-time from Database
 * 
 */
public class DBDataFetcher
{
  /**
   * target name
   */
  private String m_targetName    = null;

  /**
   * target type
   */
  private String m_targetType    = null;

  /**
   * DB credentials
   */
  private EMCredential m_dbCred = null;

  /**
   * Constructor to initialize member variables
   * @param targetName
   * @param targetType
   */
  public DBDataFetcher(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }


  /**
   * Creates an instance and initialize database credentials
   * @param targetName
   * @param targetType
   * @param dbCred
   */
  public DBDataFetcher(String targetName, String targetType, EMCredential dbCred)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_dbCred = dbCred;
  }

  /**
   * Fetch source database property like DB home, DB version, name, SID, data files etc. 
   * @param db
   * @param privateConn use private conn or not
   * @param bIncludeSystemDatafiles if system data files are included
   * @throws Exception
   */
  public void fetchSourceDBProperties(Database db, boolean privateConn, boolean bIncludeSystemDatafiles) throws Exception
  {
    // Get the source properties    
    fetchReposProperties(db);          
    // The target connection is opened here, and fetchCommonProperties opens its own; with a
    // private connection that is two separate sessions, each closed by its own finally block.
    EMConnection dbConn = getTargetConn(privateConn);
    try
    {
      fetchCommonProperties(db, privateConn);      
      // The data file list is read through dbConn, so it must run before the finally block closes
      // a private connection.
      db.setDataFileList(MigrationSQLUtil.getDataFileList(dbConn, bIncludeSystemDatafiles));
    }
    finally
    {
      // Only a private connection is owned by this object and closed here; a shared connection
      // comes from the security context and is left open.
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }
    }
  }


  /**
   * @param db
   * @param privateConn
   * @throws Exception
   */
  public void fetchCDBProperties(Database db, boolean privateConn) throws Exception
  {
    // Repository values such as version and home are set first; the live queries in
    // fetchCommonProperties do not overwrite them.
    fetchReposProperties(db);
    // This connection is not used in the try block, yet a private one is still opened and then
    // closed.
    EMConnection dbConn = getTargetConn(privateConn);
    try
    {
      fetchCommonProperties(db, privateConn);      
    }
    finally
    {
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }
    }
  }

  /**
   * Fetch database property like DB home, DB version, name, SID from Repository 
   * @param db
   * @throws Exception
   */
  public void fetchReposProperties(Database db) throws Exception
  {
    EMConnection reposConn = null;

    // The repository connection belongs to the execution context and is never closed here.
    reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    TargetProperty[] props = null;
    ManageableEntity target = new ManageableEntity(m_targetType, m_targetName);
    EntityManager manager = EntityManager.instance();
    props = manager.getProperties(reposConn, target);
    // A property that is not matched is ignored; if a name repeats, the last value wins.
    for (int j = 0; j < props.length; j++)
    {
      if (props[j].getName().equalsIgnoreCase("DBVersion"))
      {
        db.setVersion(props[j].getValue());
      }
      else if (props[j].getName().equalsIgnoreCase("OracleHome"))
      {
        db.setDbHome(props[j].getValue());
      }
      else if (props[j].getName().equalsIgnoreCase("DBName"))
      {
        db.setName(props[j].getValue());
      }
      else if (m_targetType.equals("oracle_database") && props[j].getName().equalsIgnoreCase("SID"))
      {
        db.setDbSID(props[j].getValue());
      }
    }
  }
  
  /**
   * Method to fetch common set of properties for a database
   * @param db
   * @param privateConn
   * @throws Exception
   */
  public void fetchCommonProperties(Database db, boolean privateConn) throws Exception
  {
    // On the shared path this can be null when the security context holds no connection for the
    // target.
    EMConnection dbConn = getTargetConn(privateConn);
    
    try
    {
      // Get encryption info
      ArrayList<String> encryptionInfo = MigrationSQLUtil.getEncryptionInfo(dbConn, false);
      int encryptedTablespc = 0;
      // A null result leaves the encryption flag unchanged; a count of zero also leaves it
      // unchanged, so this step only ever sets it to true.
      if (encryptionInfo != null)
      {
        // The first element must be a numeric string, e.g. "3" marks the tablespaces as encrypted
        // and "0" does not; a non-number throws NumberFormatException.
        encryptedTablespc = Integer.parseInt(encryptionInfo.get(0));
        if (encryptedTablespc > 0)
        {
          db.setIsTableSpaceEncrypted(true);
        }
      }
      
      // Get wallet status for db
      String walletStatus = MigrationSQLUtil.getWalletStatus(dbConn);
      db.setWalletStatus(walletStatus);
      
      // Get OLS and DV status
      ArrayList<String> DVAndOLSInfo = MigrationSQLUtil.getDVAndOLSInfo(dbConn);
      // Boolean.valueOf is true only for "true" in any case, so "TRUE" gives true while "YES" or
      // null gives false.
      db.setIsOLSEnabled(Boolean.valueOf(DVAndOLSInfo.get(0)));
      db.setIsDVEnabled(Boolean.valueOf(DVAndOLSInfo.get(1)));
      
      // Get platform and endianess
      String[] platformInfo = MigrationSQLUtil.getPlatformAndEndian(dbConn);
      // Endianness sits in the second element, so a result with fewer than two entries leaves it
      // unset.
      if (platformInfo != null && platformInfo.length > 1)
      {
        db.setEndianess(platformInfo[1]);
      }
      
      // Get OMF info
      String omfLoc = MigrationSQLUtil.getOMFInfo(dbConn);
      // A null or empty location means OMF is off, and both OMF fields are left untouched.
      if (omfLoc != null && omfLoc.length() >= 1)
      {
        db.setUsesOmf(true);
        db.setOmfLocation(omfLoc);
      }      
      
      String charSet = MigrationSQLUtil.getNLSCharacterSet(dbConn, "NLS_CHARACTERSET");
      db.setCharSet(charSet);
      
      String ncharSet = MigrationSQLUtil.getNLSCharacterSet(dbConn, "NLS_NCHAR_CHARACTERSET");
      db.setNationalCharSet(ncharSet);      
    }
    finally
    {
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }
    }
  }

  /**
   * Get the first data file location
   * @param privateConn true if own connection required
   * @param hostName
   * @return first data file location
   * @throws Exception If error occurs
   */
  public String getFirstDataFileLoc(boolean privateConn, String hostName) throws Exception
  {
    String firstDataFileloc = "";
    EMConnection dbConn = getTargetConn(privateConn);
    try
    {
      EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      // The path separator depends on the host, so it is read from the repository, not from the
      // target database.
      String pathSep = MigrationSQLUtil.getPathSeparator(reposConn, hostName);
      firstDataFileloc = MigrationSQLUtil.getFirstDataFileLoc(dbConn, null, pathSep);
    }
    finally
    {
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }
    }

    // Returns "" only if the lookup returned "", since an exception propagates past this line.
    return firstDataFileloc;
  }

  
  /**
   * Get the list of files that has to be converted on destination host. 
   * @param privateConn
   * @param destLoc
   * @param hostName Host name
   * @param exportDataFileList : Input list if passed
   * @param useAsm use asm not
   * @param isCdbOmf if CDB OMF enabled
   * @param dataFileNamePrefix data file name prefix
   * @return ArrayList of files to be converted
   * @throws Exception In case of error 
   */
  public ArrayList<String> getDescribeDataFileList(boolean privateConn, String destLoc, String hostName, 
                                                   ArrayList<String> exportDataFileList, boolean useAsm, 
                                                   boolean isCdbOmf, String dataFileNamePrefix) 
                                                   throws Exception
  {
    EMConnection targetConn = null;
    try
    {
      EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      String pathSep = MigrationSQLUtil.getPathSeparator(reposConn, hostName);
      
      // Get the data file list for requested source only if exportDataFileList is null
      if (exportDataFileList == null)
      {
        // The target connection is opened only on this branch, which is why the finally block
        // checks for null before closing.
        targetConn = getTargetConn(privateConn);
        return MigrationSQLUtil.getSourceDataFileList(targetConn, pathSep, destLoc);      
      }
      
      // When a list is given, the target database is not queried; the conversion list is derived
      // from the input alone.
      return MigrationSQLUtil.getDescribeFileConvertList(exportDataFileList, pathSep, destLoc, useAsm, isCdbOmf, dataFileNamePrefix);      
    }
    finally
    {
      // targetConn stays null when exportDataFileList was given, so nothing is opened and nothing
      // is closed.
      if (privateConn && targetConn != null)
      {
        JDBCUtil.close(targetConn);
      }        
    }
  }

  /**
   * Get the current EM user name
   * @return EM user name
   */
  public static String getCurrentEMUser()
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    return secContext.getEMUser();
  }

  /**
   * @return the m_dbCred
   */
  public EMCredential getDbCred()
  {
    return m_dbCred;
  }


  /**
   * @return the m_targetName
   */
  public String getTargetName()
  {
    return m_targetName;
  }


  /**
   * @return the m_targetType
   */
  public String getTargetType()
  {
    return m_targetType;
  }
  
  
  /**
   * @return Target connection to fetch properties/run sql
   * @throws Exception
   */
  private EMConnection getTargetConn(boolean privateConn) throws Exception
  {
    EMConnection dbConn = null;    

    // A private connection is built from m_dbCred, which is null when the two-argument constructor
    // was used.
    if (privateConn)
    {
      // Get DB connection using DB Credentials.  
      DBConnectionFactory conFact = DBConnectionFactory.getSharedFactory();
      dbConn = (EMConnection) conFact.createConnection(m_targetName, m_targetType, m_dbCred);
    }
    else
    {
      // Get DB connection from EM Security context.
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      DBMetaConnection metaconn = (DBMetaConnection) secContext.getTargetConnection(m_targetName, m_targetType);
      // The cast throws ClassCastException if the security context holds a connection of another
      // type; if it holds none, null is returned.
      if (metaconn != null)
      {
        dbConn = (EMConnection) metaconn.getDBConnection();
      }
    }
    
    return dbConn;
  }


  /**
   * Get the default location of DB. 
   * @param type data file or redo log file.
   * @return default location
   * @throws Exception
   */
  public String getDefaultDir(String type, boolean privateConn) throws Exception
  {
    EMConnection dbConn = getTargetConn(privateConn);
    
    String defDir;
    try
    {
      defDir = MigrationSQLUtil.getDefaultLocation(dbConn, type);
    }
    finally
    {
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }     
    }
    
    return defDir;
  }

  /**
   * Validate the wallet password and return the error message if invalid else null. 
   * @param privateConn use private conn or not
   * @param walletPwd Wallet password 
   * @return null if wallet pwd correct else error message
   * @throws Exception If any unknown error occurs
   */
  public String checkCdbWalletPwd(boolean privateConn, String walletPwd) throws Exception
  {
    String erroMsg = null;
    EMConnection dbConn = getTargetConn(privateConn);
    try
    {
      MigrationSQLUtil.validateWalletPwd(dbConn, walletPwd);
    }
    catch (Exception ex)
    {
      erroMsg = ex.getMessage();
      // The finally block still runs before this return, so a private connection is closed on
      // failure too.
      return erroMsg;
    }
    finally
    {
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }     
    }

    return erroMsg;
  } 
  
  /** 
   * @param pdb
   * @param omsPerlPath
   * @return Disk group details
   * @throws Exception
   */
  public ArrayList<DiskGroupAttributes> getAvailableDGs(Database pdb, 
                                                        String omsPerlPath) throws Exception       
  {
    ValidationStep step = new ValidationStep("RConfigValidation");

    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

    ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg");
    
    String stepName = configBundle.getString("EMPDB_VAL_GROUP_PDBID_CHECK");
    step.setValidationName(stepName);
    
    // The info id string must match the key in infoHandlerMap below, or the ASM handler never
    // receives its results.
    ArrayList infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.common.info.GetASMInfoTask");
    step.setInfoIds(infoIds);
    step.setFixup(false);
    DatabaseInfo cdbDbInfo = new DatabaseInfo(pdb.getDbHome());
    cdbDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(m_targetName, m_targetType));
    cdbDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(m_targetName, m_targetType));
    step.setSourceDbInfo(cdbDbInfo);
    ASMInfo asmInfoHandler = new ASMInfo();
    Hashtable<String, IInformationHandler> infoHandlerMap = new Hashtable<String, IInformationHandler>();
    
    infoHandlerMap.put("oracle.sysman.assistants.common.info.GetASMInfoTask", asmInfoHandler);
    step.setInfoHandlerMap(infoHandlerMap);
    
    stepList.add(step);
    ValidationRequest request = new ValidationRequest();
    request.setValidationSteps(stepList);
    // The ASM handler is filled only as a side effect of running this validation and parsing the
    // response.
    ValidationResponse response = ConfigUtil.performValidation(m_targetName, m_targetType, 
                                                               pdb.getDbHost().getCreds(), 
                                                               pdb.getDbHome(), request, 
                                                               "CONFIG_TYPE_STANDALONEDB_IMPORT", 
                                                               pdb.getVersion(), 
                                                               omsPerlPath);
    // parseXML must run before getDiskgroups, or the handler has no disk groups to return.
    response.parseXML();
    return asmInfoHandler.getDiskgroups();          
  }  
  
  /**
   * Return DB ID of source database
   * @param isPdbList whether the IDs are fetched for a PDB list
   * @param privateConn use private conn or not
   * @return DB ID of standalone/CDB source database
   * @throws Exception
   */
  public String getDbId(boolean isPdbList, boolean privateConn) throws Exception
  {
    EMConnection dbConn = getTargetConn(privateConn);
    
    String dbId;
    try
    {
      // Only the first ID is kept; an empty list throws IndexOutOfBoundsException.
      dbId = MigrationSQLUtil.getDbId(dbConn, isPdbList).get(0);      
    }
    finally
    {
      if (privateConn)
      {
        JDBCUtil.close(dbConn);
      }     
    }
    
    return dbId;
  }  
  
}
