/*
 * Holds the description of one metadata repository as plain mutable fields with getters and
 * setters. There is no validation and no default beyond null and false. RepositoryMModel fills one
 * instance per repository. For a database-backed entry it sets the database name, user, type, JNDI
 * name and JDBC URL; for a file-backed entry it sets the directory. It later splits its lists on
 * the file-based flag. Setters store the passed references as they are, so getPartitions returns
 * the very array that was set.
 */
package oracle.sysman.emas.model.postInstallConfig.repo;

public class RepositoryInfo {
  private String m_repoId;
  
  /**
   * Display name. RepositoryMModel derives it from the target name through
   * WLSUtils.extractDisplayName, and also matches it against a target's RepositoryName property.
   */
  private String m_repoName;
  
  private String m_mrcName;
  
  private String m_mrName;
  
  private String m_repoType;
  
  /**
   * True when the RepositoryType property is File, false when it is DB. A boolean defaults to
   * false, so an instance whose flag was never set counts among the database-based repositories.
   */
  private boolean m_fileBased;
  
  /**
   * For database-backed repositories this receives the target's DatabaseUser property.
   */
  private String m_owner;
  
  private String m_version;
  
  private String m_status;
  
  private String m_startTime;
  
  private String m_modifiedTime;
  
  private String m_registeredFarm;
  
  private String m_details;

  private String m_SchemaName;
  
  private String m_DatabaseType;
  
  private String m_DatabaseName;
  
  // directory of metadata file system
  private String m_Directory;
  
  /**
   * Nothing here derives m_text4IsRegistered from this flag; each is set only through its own
   * setter.
   */
  private boolean m_isRegistered;
  
  // text for "m_isRegistered"
  private String m_text4IsRegistered;
  
  /**
   * Full target name as the target manager reports it, while the repo name holds only the display
   * part extracted from it.
   */
  private String m_targetName;
  
  private String m_targetType;
  
  private boolean m_toBeConfirmed;
  
  private String m_jndiLocation;
  
  /**
   * Filled from the target's JdbcUrl property for database-backed repositories only; file-backed
   * entries leave it null.
   */
  private String m_jdbcUrl;
  
  /**
   * Partition names. getPartitionString joins them, and getPartitions hands back this same array,
   * so a caller's changes to it show up here.
   */
  private String[] m_partitions;
  
  private String m_dbHostName;
  
  private String m_dbPort;
  
  public void setRepoName(String m_repoName) {
    this.m_repoName = m_repoName;
  }


  public String getRepoName() {
    return m_repoName;
  }


  public void setRepoType(String m_repoType) {
    this.m_repoType = m_repoType;
  }


  public String getRepoType() {
    return m_repoType;
  }


  public void setRegisteredFarm(String m_registeredFarm) {
    this.m_registeredFarm = m_registeredFarm;
  }


  public String getRegisteredFarm() {
    return m_registeredFarm;
  }


  public void setDetails(String m_details) {
    this.m_details = m_details;
  }


  public String getDetails() {
    return m_details;
  }


  public void setIsRegistered(boolean m_isRegistered) {
    this.m_isRegistered = m_isRegistered;
  }


  public boolean isIsRegistered() {
    return m_isRegistered;
  }


  public void setRepoId(String m_repoId) {
    this.m_repoId = m_repoId;
  }


  public String getRepoId() {
    return m_repoId;
  }


  public void setMrcName(String m_mrcName) {
    this.m_mrcName = m_mrcName;
  }


  public String getMrcName() {
    return m_mrcName;
  }


  public void setMrName(String m_mrName) {
    this.m_mrName = m_mrName;
  }


  public String getMrName() {
    return m_mrName;
  }


  public void setOwner(String m_owner) {
    this.m_owner = m_owner;
  }


  public String getOwner() {
    return m_owner;
  }


  public void setVersion(String m_version) {
    this.m_version = m_version;
  }


  public String getVersion() {
    return m_version;
  }


  public void setStatus(String m_status) {
    this.m_status = m_status;
  }


  public String getStatus() {
    return m_status;
  }


  public void setStartTime(String m_startTime) {
    this.m_startTime = m_startTime;
  }


  public String getStartTime() {
    return m_startTime;
  }


  public void setModifiedTime(String m_modifiedTime) {
    this.m_modifiedTime = m_modifiedTime;
  }


  public String getModifiedTime() {
    return m_modifiedTime;
  }


  public void setTargetName(String m_targetName) {
    this.m_targetName = m_targetName;
  }


  public String getTargetName() {
    return m_targetName;
  }


  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }


  public String getTargetType() {
    return m_targetType;
  }


  public void setFileBased(boolean m_fileBased) {
    this.m_fileBased = m_fileBased;
  }


  public boolean isFileBased() {
    return m_fileBased;
  }


  public void setSchemaName(String m_SchemaName) {
    this.m_SchemaName = m_SchemaName;
  }


  public String getSchemaName() {
    return m_SchemaName;
  }


  public void setDatabaseType(String m_DatabaseType) {
    this.m_DatabaseType = m_DatabaseType;
  }


  public String getDatabaseType() {
    return m_DatabaseType;
  }


  public void setDatabaseName(String m_DatabaseName) {
    this.m_DatabaseName = m_DatabaseName;
  }


  public String getDatabaseName() {
    return m_DatabaseName;
  }


  public void setDirectory(String m_Directory) {
    this.m_Directory = m_Directory;
  }


  public String getDirectory() {
    return m_Directory;
  }


  public void setToBeConfirmed(boolean m_toBeConfirmed) {
    this.m_toBeConfirmed = m_toBeConfirmed;
  }


  public boolean isToBeConfirmed() {
    return m_toBeConfirmed;
  }


  public void setJdbcUrl(String m_jdbcUrl) {
    this.m_jdbcUrl = m_jdbcUrl;
  }


  public String getJdbcUrl() {
    return m_jdbcUrl;
  }


  public void setJndiLocation(String m_jndiLocation) {
    this.m_jndiLocation = m_jndiLocation;
  }


  public String getJndiLocation() {
    return m_jndiLocation;
  }


  public void setPartitions(String[] m_partitions) {
    this.m_partitions = m_partitions;
  }


  public String[] getPartitions() {
    return m_partitions;
  }


  // comma-separated list of the partition names
  public String getPartitionString() {
    // Starting from an empty string makes a null or empty array produce "" rather than null.
    String str = "";
    if(m_partitions != null){
      for(String p : m_partitions){
        // The separator is added only once text has been written, so {"a", "b", "c"} gives "a, b,
        // c" with no leading comma.
        if(str.length() == 0){
          str += p;
        }else {
          str += (", " + p);
        }
      }
    }
    return str;
  }

  public void setText4IsRegistered(String m_text4IsRegistered) {
    this.m_text4IsRegistered = m_text4IsRegistered;
  }


  public String getText4IsRegistered() {
    return m_text4IsRegistered;
  }


  public void setDbHostName(String m_dbHostName) {
    this.m_dbHostName = m_dbHostName;
  }


  public String getDbHostName() {
    return m_dbHostName;
  }


  public void setDbPort(String m_dbPort) {
    this.m_dbPort = m_dbPort;
  }


  public String getDbPort() {
    return m_dbPort;
  }
}
