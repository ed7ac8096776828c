/*
 * Holds size figures and counts for one DBFS store: allocated, used and free size, used percent,
 * widths and text for drawing used and free space, counts of files, directories, links and
 * references, and the last calculation time. Every method only stores or returns one field, so
 * nothing is derived or checked here, and callers must keep size, used, free and percent
 * consistent themselves.
 */
package oracle.sysman.db.stgdbfshome.model;

import java.sql.Timestamp;

/**
 * Bean used to store DBFS size information that appears throughout
 * the application.
 */
public class DbfsSizeInfo {
  private double m_dbfsAllocatedSize;
  private double m_dbfsUsedSize;
  private double m_dbfsFreeSize;
  private double m_dbfsUsedPercent;
  /**
   * Each width and its Desc string are set separately, so they can disagree if only one is
   * updated.
   */
  private double m_dbfsFreeSpaceWidthPx;
  private double m_dbfsUsedSpaceWidthPx;
  private String m_dbfsFreeSpaceWidthDesc;
  private String m_dbfsUsedSpaceWidthDesc;
  /**
   * The counts are primitives starting at 0, so an unset count cannot be told apart from a real
   * zero.
   */
  private int m_numFiles;
  private int m_numDirs;
  private int m_numLinks;
  private int m_numRefs;
  /**
   * Null until setDbfsLastCalculated is called; the setter keeps the reference it is given.
   */
  private Timestamp m_dbfsLastCalculated;
 
  public DbfsSizeInfo() {
    super();
  }

  public void setDbfsFreeSpaceWidthDesc(String val) {
    this.m_dbfsFreeSpaceWidthDesc = val;
  }

  public String getDbfsFreeSpaceWidthDesc() {
    return m_dbfsFreeSpaceWidthDesc;
  }

  public void setDbfsUsedSpaceWidthDesc(String val) {
    this.m_dbfsUsedSpaceWidthDesc = val;
  }

  public String getDbfsUsedSpaceWidthDesc() {
    return m_dbfsUsedSpaceWidthDesc;
  }

  public void setDbfsAllocatedSize(double val) {
    this.m_dbfsAllocatedSize = val;
  }

  public double getDbfsAllocatedSize() {
    return m_dbfsAllocatedSize;
  }

  public void setDbfsUsedSize(double val) {
    this.m_dbfsUsedSize = val;
  }

  public double getDbfsUsedSize() {
    return m_dbfsUsedSize;
  }

  public void setDbfsFreeSize(double val) {
    this.m_dbfsFreeSize = val;
  }

  public double getDbfsFreeSize() {
    return m_dbfsFreeSize;
  }

  public void setDbfsUsedPercent(double val) {
    this.m_dbfsUsedPercent = val;
  }

  public double getDbfsUsedPercent() {
    return m_dbfsUsedPercent;
  }

  public void setDbfsFreeSpaceWidthPx(double val) {
    this.m_dbfsFreeSpaceWidthPx = val;
  }

  public double getDbfsFreeSpaceWidthPx() {
    return m_dbfsFreeSpaceWidthPx;
  }

  public void setDbfsUsedSpaceWidthPx(double val) {
    this.m_dbfsUsedSpaceWidthPx = val;
  }

  public double getDbfsUsedSpaceWidthPx() {
    return m_dbfsUsedSpaceWidthPx;
  }

  public void setDbfsLastCalculated(Timestamp val) {
    this.m_dbfsLastCalculated = val;
  }

  public Timestamp getDbfsLastCalculated() {
    return m_dbfsLastCalculated;
  }

    public void setNumFiles(int numFiles) {
        this.m_numFiles = numFiles;
    }

    public int getNumFiles() {
        return m_numFiles;
    }

    public void setNumDirs(int numDirs) {
        this.m_numDirs = numDirs;
    }

    public int getNumDirs() {
        return m_numDirs;
    }

    public void setNumLinks(int numLinks) {
        this.m_numLinks = numLinks;
    }

    public int getNumLinks() {
        return m_numLinks;
    }

    public void setNumRefs(int numRefs) {
        this.m_numRefs = numRefs;
    }

    public int getNumRefs() {
        return m_numRefs;
    }
  
}
