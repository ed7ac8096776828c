/*
 * Mutable holder for one log file's metadata: name, path, size, a log type string, an ODL flag and
 * a last-modified value. It is filled either all at once through the six-argument constructor or
 * built empty and populated through the setters; nothing checks or derives any value.
 */
package oracle.sysman.emSDK.logmgmt.agent;

/**
  This class is used to group all the metadata related to a log file.
 */
public class LogFile {

    private String m_fileName=null;
    private String m_filePath=null;
    /**
     * Stays 0 until set, so an object built by the no-argument constructor reports size 0.
     */
    private long m_size = 0;
    private String m_logType=null;
    private boolean m_isODL = false;
    private long m_lastModified=0;

    //constructors
    public LogFile(){
    }

    /**
     * Stores every argument exactly as given, so nulls and negative numbers pass through
     * unchanged.
     */
    public LogFile(String fileName, String filePath, long size, String logType, boolean isODL, long lastModified){
        this.m_fileName=fileName;
        this.m_filePath=filePath;
        this.m_size= size;
        this.m_logType=logType;
        this.m_isODL=isODL;
        this.m_lastModified=lastModified;
    }

    //setters
    public void setFileName(String value){ m_fileName=value;}
    public void setFilePath(String value){ m_filePath=value;}
    public void setSize(long value){ m_size=value;}
    public void setLogType(String value){ m_logType=value;}
    public void setODL(boolean value){ m_isODL=value;}
    public void setLastModified(long value){ m_lastModified=value;}

    //getters
    public String getFileName(){ return m_fileName;}
    public String getFilePath(){ return m_filePath;}
    public long getSize(){ return m_size;}
    public String getLogType(){ return m_logType;}
    public boolean isODL(){ return m_isODL;}
    public long getLastModified(){ return m_lastModified;}
}
