/*
 * Holds one row of data for a dbfs entry: its name, mount point, the tablespace behind it with
 * that tablespace's status and sizes, width values with text descriptions, and a creation time.
 * The entry's own size, width, last-calculated and file-count figures live in a separate
 * DbfsSizeInfo object. The matching accessors here forward to that object and fall back to zero or
 * null when none is attached. Two boolean getters report whether an allocated size is present, and
 * SfsComparator orders rows by their names read as integers.
 */
package oracle.sysman.db.stgdbfshome.model;

import java.sql.Timestamp;
import java.util.Comparator;

public class SfsTableRow
{
    
    private  String    m_dbfsName;
    private  String    m_mountPoint;
    private  String    m_tablespace; 
    private  String    m_tablespaceStatus;
    /**
     * The four tablespace sizes are kept exactly as set, and nothing here derives free size or
     * percent from allocated and used. For example, changing allocated to 100 and used to 40
     * leaves free at its old value until setTbspFreeSize(60) is called.
     */
    private  double      m_tbspAllocatedSize;
    private  double      m_tbspUsedSize;
    private  double      m_tbspFreeSize;
    private  double      m_tbspUsedPercent;
    /**
     * Widths and their descriptions are also plain stored values with no link to the sizes above;
     * they stay 0.0 and null until set.
     */
    private  double      m_freeSpaceWidthPx;
    private  double       m_usedSpaceWidthPx;
    private  String    m_freeSpaceWidthDesc;    
    private String      m_usedSpaceWidthDesc;        
    
    /**
     * Null until setDbfsSizeInfo is called; every Dbfs*, NumFiles, NumDirs, NumLinks and NumRefs
     * accessor below goes through this reference.
     */
    private  DbfsSizeInfo    m_dbfsSizeInfo;
    /**
     * Kept on the row itself, so unlike the last-calculated time it can still be read when no size
     * info is attached.
     */
    private Timestamp       m_dbfsCreated;
    
    
    
    public void setFreeSpaceWidthDesc(String m_freeSpaceWidthDesc) {
        this.m_freeSpaceWidthDesc = m_freeSpaceWidthDesc;
    }

    public String getFreeSpaceWidthDesc() {
        return m_freeSpaceWidthDesc;
    }

    public void setUsedSpaceWidthDesc(String m_usedSpaceWidthDesc) {
        this.m_usedSpaceWidthDesc = m_usedSpaceWidthDesc;
    }

    public String getUsedSpaceWidthDesc() {
        return m_usedSpaceWidthDesc;
    }

    

    public void setDbfsName(String m_dbfsName) {
        this.m_dbfsName = m_dbfsName;
    }

    public String getDbfsName() {
        return m_dbfsName;
    }

    
    public void setMountPoint(String m_mountPoint) {
        this.m_mountPoint = m_mountPoint;
    }

    public String getMountPoint() {
        return m_mountPoint;
    }

    public void setTablespace(String m_tablespace) {
        this.m_tablespace = m_tablespace;
    }

    public String getTablespace() {
        return m_tablespace;
    }

    public void setTablespaceStatus(String m_tablespaceStatus) {
        this.m_tablespaceStatus = m_tablespaceStatus;
    }

    public String getTablespaceStatus() {
        return m_tablespaceStatus;
    }

    public void setTbspAllocatedSize(double m_tbspAllocatedSize) {
        this.m_tbspAllocatedSize = m_tbspAllocatedSize;
    }

    public double getTbspAllocatedSize() {
        return m_tbspAllocatedSize;
    }

    public void setTbspUsedSize(double m_tbspUsedSize) {
        this.m_tbspUsedSize = m_tbspUsedSize;
    }

    public double getTbspUsedSize() {
        return m_tbspUsedSize;
    }

    public void setTbspFreeSize(double m_tbspFreeSize) {
        this.m_tbspFreeSize = m_tbspFreeSize;
    }

    public double getTbspFreeSize() {
        return m_tbspFreeSize;
    }

    public void setTbspUsedPercent(double m_tbspUsedPercent) {
        this.m_tbspUsedPercent = m_tbspUsedPercent;
    }

    public double getTbspUsedPercent() {
        return m_tbspUsedPercent;
    }

    public void setDbfsCreated(Timestamp m_dbfsCreated) {
        this.m_dbfsCreated = m_dbfsCreated;
    }

    public Timestamp getDbfsCreated() {
        return m_dbfsCreated;
    }

    public void setFreeSpaceWidthPx(double m_freeSpaceWidthPx) {
        this.m_freeSpaceWidthPx = m_freeSpaceWidthPx;
    }

    public double getFreeSpaceWidthPx() {
        return m_freeSpaceWidthPx;
    }

    public void setUsedSpaceWidthPx(double m_usedSpaceWidthPx) {
        this.m_usedSpaceWidthPx = m_usedSpaceWidthPx;
    }

    public double getUsedSpaceWidthPx() {
        return m_usedSpaceWidthPx;
    }

    /**
     * Writes through to the attached size info object; with none attached the value is silently
     * dropped, so setDbfsSizeInfo must come first or later reads still give 0.0.
     */
    public void setDbfsAllocatedSize(double m_dbfsAllocatedSize) {
        if (m_dbfsSizeInfo != null) {
            this.m_dbfsSizeInfo.setDbfsAllocatedSize(m_dbfsAllocatedSize);
        }
    }

    /**
     * Gives 0.0 when no size info is attached, which the two validity getters treat as having no
     * size data.
     */
    public double getDbfsAllocatedSize() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsAllocatedSize();
        }
        else return 0.0;
        
    }

    public void setDbfsUsedSize(double m_dbfsUsedSize) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsUsedSize(m_dbfsUsedSize);
        }
    }

    public double getDbfsUsedSize() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsUsedSize();
        }
        else return 0.0;
    }

    public void setDbfsFreeSize(double m_dbfsFreeSize) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsFreeSize(m_dbfsFreeSize);
        }
    }

    public double getDbfsFreeSize() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsFreeSize();
        }
        else return 0.0;
    }

    public void setDbfsUsedPercent(double m_dbfsUsedPercent) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsUsedPercent(m_dbfsUsedPercent);
        }
    }

    public double getDbfsUsedPercent() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsUsedPercent();
        }
        else return 0.0;
    }

    public void setDbfsFreeSpaceWidthPx(double m_dbfsFreeSpaceWidthPx) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsFreeSpaceWidthPx(m_dbfsFreeSpaceWidthPx);
        }
    }

    public double getDbfsFreeSpaceWidthPx() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsFreeSpaceWidthPx();
        }
        else return 0.0;
    }

    public void setDbfsFreeSpaceWidthDesc(String m_dbfsFreeSpaceWidthDesc) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsFreeSpaceWidthDesc(m_dbfsFreeSpaceWidthDesc);
        }
    }

    /**
     * Gives null when no size info is attached, so callers must check for null before using the
     * text.
     */
    public String getDbfsFreeSpaceWidthDesc() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsFreeSpaceWidthDesc();
        }
        else return null;
    }

    public void setDbfsUsedSpaceWidthPx(double m_dbfsUsedSpaceWidthPx) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsUsedSpaceWidthPx(m_dbfsUsedSpaceWidthPx);
        }
    }

    public double getDbfsUsedSpaceWidthPx() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsUsedSpaceWidthPx();
        }
        else return 0.0;
    }

    public void setDbfsUsedSpaceWidthDesc(String m_dbfsUsedSpaceWidthDesc) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsUsedSpaceWidthDesc(m_dbfsUsedSpaceWidthDesc);
        }
    }

    public String getDbfsUsedSpaceWidthDesc() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsUsedSpaceWidthDesc();
        }
        else return null;
    }

    public void setDbfsLastCalculated(Timestamp m_dbfsLastCalculated) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setDbfsLastCalculated(m_dbfsLastCalculated);
        }
    }

    public Timestamp getDbfsLastCalculated() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getDbfsLastCalculated();
        }
        else return null;
    }

    /**
     * With no size info attached the counts read back as 0, the same as a real count of zero.
     */
    public void setNumFiles(int m_numFiles) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setNumFiles(m_numFiles);
        }
    }

    public int getNumFiles() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getNumFiles();
        }
        else return 0;
    }

    public void setNumDirs(int m_numDirs) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setNumDirs(m_numDirs);
        }
    }

    public int getNumDirs() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getNumDirs();
        }
        else return 0;
    }

    public void setNumLinks(int m_numLinks) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setNumLinks(m_numLinks);
        }
    }

    public int getNumLinks() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getNumLinks();
        }
        else return 0;
    }

    public void setNumRefs(int m_numRefs) {
        if (m_dbfsSizeInfo != null) {
            m_dbfsSizeInfo.setNumRefs(m_numRefs);
        }
    }

    public int getNumRefs() {
        if (m_dbfsSizeInfo != null) {
            return m_dbfsSizeInfo.getNumRefs();
        }
        else return 0;
    }

    /**
     * Stores the reference itself, so the delegating setters above change the passed object and
     * any other holder of it sees those changes; passing null detaches it and returns the getters
     * to their defaults.
     */
    public void setDbfsSizeInfo(DbfsSizeInfo m_dbfsSizeInfo) {
        this.m_dbfsSizeInfo = m_dbfsSizeInfo;
    }

    public DbfsSizeInfo getDbfsSizeInfo() {
        return m_dbfsSizeInfo;
    }
    
    /**
     * True for any allocated size other than zero, negative values included; with no size info
     * attached getDbfsAllocatedSize gives 0.0, so this returns false.
     */
    public boolean getValidDbfsSizeInfo() {
        if (getDbfsAllocatedSize() != 0) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Always the opposite of getValidDbfsSizeInfo, because == and != on a double disagree in every
     * case, NaN included; an allocated size of 0.0 or -0.0 gives true here.
     */
    public boolean getNotValidDbfsSizeInfo() {
    
        return ((getDbfsAllocatedSize() == 0));
    }

    /**
     * Parses each dbfs name with Integer.valueOf, so "9" sorts before "12" rather than in text
     * order. A null, non-numeric or out-of-int-range name throws NumberFormatException and aborts
     * the sort.
     */
    public static class SfsComparator implements Comparator<SfsTableRow> {
        @Override
        public int compare(SfsTableRow row1, SfsTableRow row2) {
            return Integer.valueOf(row1.getDbfsName())
            .compareTo(Integer.valueOf(row2.getDbfsName()));
        }
    }

}
