/*
 * Extends the database model record with per-row table state: a backup link, frozen and selected
 * flags, a backup warning flag, and a status icon path that is looked up from the inherited
 * status. The copy constructor copies the model's fields and derives the warning flag from the
 * last-backup details. The no-argument constructor only builds the icon table, so its warning flag
 * stays false until it is set.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provupgrade.model.beans.DbModelData;

public class DatabaseDetailBean extends DbModelData
{

  private String backUpLink = null;
  private String statusImage = null;
  private boolean dbRowFrozen = false;
  private boolean dbRowSelected = false;
  private boolean displayBackUpWarning = false;
  /**
   * Maps a status code to an icon path. Both constructors build it through initializeMap, so
   * getStatusImage always has a map to read.
   */
  private Map<Integer, String> imageMap = null;

  public DatabaseDetailBean()
  {
    initializeMap();
  }

  /**
   * Codes 7 to 13 reuse the icons of codes 0 to 6 in the same order, so code 8 gives the same path
   * as code 0. Calling this again replaces the map and drops any entries added after construction.
   */
  public void initializeMap()
  {
    imageMap = new HashMap<Integer, String>();
    imageMap.put(1, "/images/Target_Up_16.png");
    imageMap.put(0, "/images/Target_Down_16.png");
    imageMap.put(2, "/images/pending_16.png");
    imageMap.put(3, "/images/agenterror_ena.png");
    imageMap.put(4, "/images/agentdown_ena.png");
    imageMap.put(5, "/images/blackout_16.png");
    imageMap.put(6, "/images/metriccollerror_ena.png");

    imageMap.put(7, "/images/Target_Up_16.png");
    imageMap.put(8, "/images/Target_Down_16.png");
    imageMap.put(9, "/images/pending_16.png");
    imageMap.put(10, "/images/agenterror_ena.png");
    imageMap.put(11, "/images/agentdown_ena.png");
    imageMap.put(12, "/images/blackout_16.png");
    imageMap.put(13, "/images/metriccollerror_ena.png");
  }

  public DatabaseDetailBean(DbModelData modelData)
  {
    initializeMap();
    setDatabaseName(modelData.getDatabaseName());
    setHostName(modelData.getHostName());
    setOracleHomeLocation(modelData.getOracleHomeLocation());
    setTargetGroup(modelData.getTargetGroup());
    setLatestBackUp(modelData.getLatestBackUp());
    setLastBackUpDetails(modelData.getLastBackUpDetails());
    setStatus(modelData.getStatus());
    setOracleHomeTargetName(modelData.getOracleHomeTargetName());
    // The warning is on only for these two backup states; any other value turns it off. The
    // comparison reads the value just copied from modelData.
    if (getLastBackUpDetails().equals(DbModelData.LAST_BACKUP.BACK_UP_OLD) 
        || getLastBackUpDetails().equals(DbModelData.LAST_BACKUP.NO_BACKUP_AVLBL))
    {
      setDisplayBackUpWarning(true);
    }
    else
    {
      setDisplayBackUpWarning(false);
    }
  }

  public void setBackUpLink(String backUpLink)
  {
    this.backUpLink = backUpLink;
  }

  public String getBackUpLink()
  {
    return backUpLink;
  }

  public void setDbRowFrozen(boolean dbRowFrozen)
  {
    this.dbRowFrozen = dbRowFrozen;
  }

  public boolean isDbRowFrozen()
  {
    return dbRowFrozen;
  }

  public void setDbRowSelected(boolean dbRowSelected)
  {
    this.dbRowSelected = dbRowSelected;
  }

  public boolean isDbRowSelected()
  {
    return dbRowSelected;
  }

  public void setDisplayBackUpWarning(boolean displayBackUpWarning)
  {
    this.displayBackUpWarning = displayBackUpWarning;
  }

  public boolean isDisplayBackUpWarning()
  {
    return displayBackUpWarning;
  }
  
  /**
   * Returns null for any status that has no entry, which means any code outside 0 to 13.
   */
  public String getStatusImage()
  {
    return imageMap.get(getStatus());
  }

}
