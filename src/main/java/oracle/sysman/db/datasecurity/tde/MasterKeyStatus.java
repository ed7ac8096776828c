package oracle.sysman.db.datasecurity.tde;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class holds various status fields of the master key
 */
public class MasterKeyStatus {

  /**
   * MasterKeyStatus holds the state of one master key, and its backup id decides which SQL
   * MasterKey builds.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(MasterKeyStatus.class);

  private String                   id;

  private boolean                  enabled;

  private boolean                  inUse;

  private boolean                  backedUp;

  /**
   * A null or empty backupId makes MasterKey back up with WITH BACKUP alone, with no USING
   * identifier.
   */
  private String                   backupId;

  /**
   * Sets the master Key Identifier
   * 
   * @param id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Set whether the status of the master Key is in use or not
   * 
   * @param inUse
   */
  public void setInUse(boolean inUse) {
    this.inUse = inUse;
  }

  /**
   * Return true if the master Key is in use, false otherwise
   * 
   * @return whether the master Key is in use
   */
  public boolean isInUse() {
    return inUse;
  }

  /**
   * Set whether the master Key has been backed up or not
   * 
   * @param backedUp
   */
  public void setBackedUp(boolean backedUp) {
    this.backedUp = backedUp;
  }

  /**
   * Is the Master key backed up
   * 
   * @return whether the master Key has been backed up
   */
  public boolean isBackedUp() {
    return backedUp;
  }

  /**
   * Set the Backup Identifier, if the Master key has been Backed up
   * 
   * @param backupId
   */
  public void setBackupId(String backupId) {
    this.backupId = backupId;
  }

  /**
   * Get the backup Identifier for the Backup
   * 
   * @return the backup Identifier
   */
  public String getBackupId() {
    return backupId;
  }
}
