package oracle.sysman.emSDK.swb;

import java.util.Date;

/**
 * Diagnosability BaseFileInfo implementation
 */
public class BaseFileInfo implements IDiagFileInfo {
    private long m_size;
    private Date m_time;
    
    /**
     * Creates file info with the given size and time
     */
    public BaseFileInfo(long size, Date time) {
        // Values are fixed at construction; the Date is stored as given, not copied.
        m_size = size;
        m_time = time;
    }
    
    @Override
    public long getFileSize() {
        return m_size;
    }
    
    @Override
    public Date getFileTime() {
        return m_time;
    }
}
