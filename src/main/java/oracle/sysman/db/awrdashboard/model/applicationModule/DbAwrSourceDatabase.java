/*
 * Serializable record for one source database, filled from query columns by
 * DbAwrSourceDatabaseList. The constructor derives two values: the inactive flag from a numeric
 * setup status, and localized retention text from the retention string. getSourceDisplayName
 * returns a localized label for the source type, while the stored display name is only read
 * through getSourceDisplayName1.
 */
package oracle.sysman.db.awrdashboard.model.applicationModule;

import java.io.Serializable;

import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class DbAwrSourceDatabase
  implements Serializable
{
  private int m_emId;
  private String m_dbName;
  private String m_sourceName;
  private String m_sourceType;
  private String m_sourceDisplayName;
  private String m_owner;
  /**
   * Holds the inactive value given when setup succeeded, "P" when setup is pending, and "X" for
   * any other status.
   */
  private String m_inactive;
  private String m_deleted;
  private String m_oldestSnapshot;
  private String m_newestSnapshot;
  private String m_cawSrcId;
  private String m_numDays;
  private String m_countSnapId;
  private String m_dbVersion;
  private String m_retention;
  private String m_upload_interval;
  /**
   * Derived from m_retention; both the constructor and setRetention keep it in step.
   */
  private String m_retention_disp;

  public DbAwrSourceDatabase()
  {
  }

  /**
   * The status argument is only used to derive m_inactive and is not stored; a non-numeric status
   * throws NumberFormatException.
   */
  public DbAwrSourceDatabase(int emid, String dbName, String sourceName, String sourceType, String srcDisplayName, String owner, 
    String inactive, String deleted, String oldestSnapshot, String newestSnapshot, String cawSrcId, 
    String numDays, String countSnapId, String dbVersion , String status, String retention, String uploadInterval)
  {
    this.m_emId = emid;
    this.m_dbName = dbName;
    this.m_sourceName = sourceName;
    this.m_sourceType = sourceType;
    this.m_sourceDisplayName = srcDisplayName;
    this.m_owner = owner;  
    int statusInt =  Integer.parseInt(status);
	  // Status is compared with SetupStatus ordinals, so reordering that enum changes the mapping;
	  // a number matching neither the success nor the pending ordinal becomes "X".
	  if(statusInt == DbAwrConstants.SetupStatus.STATUS_SUCCESS.ordinal()) {
	      this.m_inactive  = inactive;
	  }
	  else if(statusInt == DbAwrConstants.SetupStatus.STATUS_PENDING.ordinal()) {
	      this.m_inactive = "P";
	  }
	  else {
	      this.m_inactive = "X";
	  }
    this.m_deleted = deleted;
    this.m_oldestSnapshot = oldestSnapshot;
    this.m_newestSnapshot = newestSnapshot;
    this.m_cawSrcId =  cawSrcId;
    this.m_numDays = numDays;
    this.m_countSnapId = countSnapId;
    this.m_dbVersion = dbVersion;
    this.m_retention = retention;
    // Computed from the same retention argument so the two fields agree.
    this.setRetention_disp(retention);
    this.m_upload_interval = uploadInterval ; 
  }

  public void setEmId(int emId)
  {
    m_emId = emId;
  }

  public int getEmId()
  {
    return m_emId;
  }

  public void setSourceName(String dbname)
  {
    m_sourceName = dbname;
  }

  public String getSourceName()
  {
    return m_sourceName;
  }

  public void setSourceType(String srcType)
  {
    m_sourceType = srcType;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getOwner()
  {
    return m_owner;
  }

  /**
   * Returns the stored display name, which getSourceDisplayName does not use.
   */
  public String getSourceDisplayName1()
  {
    return m_sourceDisplayName;
  }

  public void setDeleted(String deleted)
  {
    m_deleted = deleted;
  }

  public String getDeleted()
  {
    return m_deleted;
  }

  public void setOldestSnapshot(String oldestSnapfmt)
  {
    m_oldestSnapshot = oldestSnapfmt;
  }

  public String getOldestSnapshot()
  {
    return m_oldestSnapshot;
  }

  public void setNewestSnapshot(String newestSnapfmt)
  {
    m_newestSnapshot = newestSnapfmt;
  }

  public String getNewestSnapshot()
  {
    return m_newestSnapshot;
  }

  public void setDbName(String dbName)
  {
    m_dbName = dbName;
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public void setSourceDisplayName(String sourceDisplayName)
  {
    m_sourceDisplayName = sourceDisplayName;
  }

  /**
   * Computed on each call from m_sourceType, so setSourceDisplayName has no effect on this result.
   */
  public String getSourceDisplayName()
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(m_sourceType);
  }

  public void setCawSrcId(String cawSrcId)
  {
    m_cawSrcId = cawSrcId;
  }

  public String getCawSrcId()
  {
    return m_cawSrcId;
  }

  public void setNumDays(String numDays)
  {
    m_numDays = numDays;
  }

  public String getNumDays()
  {
    return m_numDays;
  }

  public void setCountSnapId(String countsnapId)
  {
    this.m_countSnapId = countsnapId;
  }

  public String getCountSnapId()
  {
    return this.m_countSnapId;
  }
  
  /**
   * Stores the value as given, without the status mapping the constructor applies.
   */
  public void setInactive(String inactive)
  {
    m_inactive = inactive;
  }

  public String getInactive()
  {
    return m_inactive;
  }

  public void setDbVersion(String dbversion)
  {
    this.m_dbVersion = dbversion;
  }

  public String getDbVersion()
  {
    return this.m_dbVersion;
  }
  
  public void setRetention(String retention)
  {
    // The display text is computed first, so if the retention fails to parse and throws,
    // m_retention keeps its old value.
    setRetention_disp(retention);
    this.m_retention = retention;
  }

  public String getRetention()
  {
    return this.m_retention;
  }
  
  public void setUpload_interval(String upload_interval)
  {
    this.m_upload_interval = upload_interval;
  }

  public String getUpload_interval()
  {
    return this.m_upload_interval;
  }
  
  /**
   * Expects "<number> <unit>"; for "7 days" the split gives 7 and "DAYS", so the text is "7 " plus
   * the DISP_DAYS message. A null or unknown unit gives an empty string; a non-numeric count or a
   * missing unit throws.
   */
  public void setRetention_disp(String retention) {
	  String dispVal = "";
    if(null != retention){
    	// Splits on a single space, so "7  days" gives an empty unit and an empty display string.
    	String[] ar = retention.split(" ");
    	int snapshotPeriod = Integer.parseInt(ar[0]);
        String retentionin = ar[1].toUpperCase();
        
         if("DAYS".equals(retentionin)){
    		dispVal = snapshotPeriod + " " +DbAwrUtils.getDisplayMessage("DISP_DAYS", null);
    	}
    	 if("MONTHS".equals(retentionin)){
     		dispVal = snapshotPeriod + " " + DbAwrUtils.getDisplayMessage("DISP_MONTHS", null);
     	}
         if("YEARS".equals(retentionin)){
             dispVal = snapshotPeriod + " " + DbAwrUtils.getDisplayMessage("DISP_YEARS", null);
         }
    }
    this.m_retention_disp = dispVal;
  }

	public String getRetention_disp() {
		return m_retention_disp;
	}
  
}
