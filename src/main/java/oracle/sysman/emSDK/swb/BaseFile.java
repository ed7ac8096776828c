/*
 * Holds metadata for one file attached to an incident: the incident id, full path, size and time,
 * all set through setters. The directory and file name are not stored. Each call to getPath or
 * getName splits the current full path with PathUtil, so setFullPath must be called first, and
 * later changes to the path show up at once.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

import oracle.sysman.eml.swb.framework.util.PathUtil;

/**
 * Abstract base for diagnosability files
 */
public abstract class BaseFile implements IDiagFile {

	private long m_incidentId;
	private int m_ownerId;
	private String m_fullPath;
	private int m_flags;
	private long m_size;
	private Date m_time;
	
    /**
     * Default constructor
     */
    public BaseFile() {
    }


    @Override
    public long getIncidentId() {
        return m_incidentId;
    }

    public void setIncidentId(long incidentId) {
        m_incidentId = incidentId;
    }

    @Override
    @Deprecated  
    public int getOwnerId() {
        return m_ownerId;
    }

    
    @Override
    public String getFullPath() {
        return m_fullPath;
    }

    public void setFullPath(String fullPath) {
        m_fullPath = fullPath;
    }
    
    @Override
    public String getPath() {
        return PathUtil.getFilePath(m_fullPath);
    }
    
    @Override
    public String getName() {
        return PathUtil.getFileName(m_fullPath);
    }

    @Override
    @Deprecated
    public int getFlags() {
        return m_flags;
    }

    @Override
    public long getSize() {
        return m_size;
    }
   
    /**
     * Named setFileSize, but it sets the value that getSize returns.
     */
    public void setFileSize(long size) {
        m_size = size;
    }

    @Override
    public Date getTime() {
        return m_time;
    }
    
    public void setTime(Date time) {
        m_time = time;
    }
}
