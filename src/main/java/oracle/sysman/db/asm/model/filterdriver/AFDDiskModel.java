/*
 * Holds one disk row read by AFDService and serves both the available and the provisioned lists.
 * Its fields are plain values, set column by column from the query results.
 */
package oracle.sysman.db.asm.model.filterdriver;

import oracle.sysman.emSDK.model.EMObject;

public class AFDDiskModel extends EMObject {

    /**
     * For disks in the provisioned list this starts with AFD:.
     */
    private String m_diskPath;
    private String m_headerStatus;
    /**
     * Taken from the os_mb column, so it is in megabytes as the operating system reports them.
     */
    private double m_size;
    private String m_state;
    /**
     * Holds NA when the disk belongs to no disk group, because of the NVL in the queries.
     */
    private String m_diskGroupName;
    private String m_afdLabel;
    private String m_library;

    public void setDiskPath(String diskPath) {
        m_diskPath = diskPath;
    }

    public String getDiskPath() {
        return m_diskPath;
    }

    public void setHeaderStatus(String headerStatus) {
        m_headerStatus = headerStatus;
    }

    public String getHeaderStatus() {
        return m_headerStatus;
    }


    public void setSize(double size) {
        m_size = size;
    }

    public double getSize() {
        return m_size;
    }

    public void setState(String state) {
        m_state = state;
    }

    public String getState() {
        return m_state;
    }

    public void setDiskGroupName(String diskGroupName) {
        m_diskGroupName = diskGroupName;
    }

    public String getDiskGroupName() {
        return m_diskGroupName;
    }

    public void setAfdLabel(String afdLabel) {
        m_afdLabel = afdLabel;
    }

    public String getAfdLabel() {
        return m_afdLabel;
    }

    public void setLibrary(String library) {
        m_library = library;
    }

    public String getLibrary() {
        return m_library;
    }    
}
