package oracle.sysman.emSDK.logmgmt;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Each LogFileMetadata instance contains metadata that describes a log file.
 */
public class LogFileMetadata 
{
   private String        m_baseFileName;         // log file base name, for example, agent.log
   private String        m_filePath;             // log file path, for example, \agent12c 
   private long          m_size;                 // log file size in bytes
   private String        m_logType;              // log file type, using one of the LogType constants
   private boolean       m_isODL;                // true if the file is in the Oracle Diagnostic Logging format
   private long          m_lastModified;         // log file last modified data in milliseconds
   private LogProvider   m_logProvider;          // log file log provider
   private TargetInstance m_targetInstance;      // log file target instance
   private boolean 		 m_registered;
   private boolean       m_fileRotated;
   /**
    * Defaults to false; only setLocal changes it.
    */
   private boolean       m_local = false;          // indicate whether this file is a local file
   private String 		 m_partitionName;        // partition owning this file, or null

   public LogFileMetadata(String baseFileName, String filePath, long size, String logType, boolean isODL, long lastModified)
   {
	   // Delegates with a null provider, so getLogProvider returns null for files built this way.
	   _LogFileMetadata(baseFileName, filePath, size, logType, isODL, lastModified,null);
   }
   
   public LogFileMetadata(String baseFileName, String filePath, long size, String logType, boolean isODL, long lastModified
                        , LogProvider logProvider) 
   {
	   _LogFileMetadata(baseFileName, filePath, size, logType, isODL, lastModified,logProvider);

   }
   
   private void _LogFileMetadata(String baseFileName, String filePath, long size, String logType, boolean isODL
           , long lastModified, LogProvider logProvider) 
   	{
	   m_baseFileName = baseFileName;
	   m_filePath = filePath;
	   m_size = size;
	   m_logType = logType;
	   m_isODL = isODL;
	   m_lastModified = lastModified;
	   m_logProvider = logProvider;
	   // Every constructed file starts as registered; callers clear it through setRegistered.
	   m_registered = true;

   	}
   
   @Override
   public boolean equals(Object object) 
   {
      if (this == object)
         return true;
      if (!(object instanceof LogFileMetadata)) 
         return false;
      final LogFileMetadata lfm = (LogFileMetadata)object;
      
      // Equality uses only base name and path, comparing by reference first so two null values
      // count as equal.
      if((m_baseFileName != lfm.getBaseFileName() && (m_baseFileName == null || !m_baseFileName.equals(lfm.getBaseFileName())))
            || (m_filePath != lfm.getFilePath() && (m_filePath == null || !m_filePath.equals(lfm.getFilePath()))))
            return false;
      return true;
   }

   @Override
   public int hashCode() 
   {
      int result = 7;
      result = 17 * result + (m_baseFileName != null ? m_baseFileName.hashCode() : 0);
      result = 17 * result + (m_filePath != null ? m_filePath.hashCode() : 0);
      // The hash also mixes in the target instance, which equals ignores, so two equal files with
      // different target instances hash differently; setting the target instance after insertion
      // also moves the entry's hash.
      result = 17 * result + (m_targetInstance != null ? m_targetInstance.hashCode() : 0);
      return result;
   }
   
   /**
    * Gets the target instance of the file.  This can return <code>null</code>, if the target type is not loaded into the repository yet.
    *
    * @return target instance of the file
    */
   public TargetInstance getTargetInstance()
   {
     return m_targetInstance;
   }

   /**
    * Gets the log file base name
    *
    * @return log file base name
    */
   public String getBaseFileName()
   {
     return m_baseFileName;
   }

   /**
    * Gets the log file path
    *
    * @return log file path
    */
   public String getFilePath()
   {
     return m_filePath;
   }

   /**
    * Gets the log file size in bytes
    *
    * @return log file size in bytes
    */
   public long getSizeInBytes()
   {
     return m_size;
   }

   /**
    * Gets the log file type
    *
    * @return log file type
    */
   public String getLogType()
   {
     return m_logType;
   }

   /**
    * Returns whether the file is in the Oracle Diagnostic Logging (ODL) format
    *
    * @return true, if the file is in the format; otherwise false
    */
   public boolean isODL()
   {
     return m_isODL;
   }

   /**
    * Gets the log file last modified time in milliseconds
    *
    * @return log file last modified timestamp in milliseconds
    */
   public long getLastModified()
   {
     return m_lastModified;
   }

   /**
    * Sets the target instance of the file.
    *
    * @param targetInstance target instance of the file
    */
   public void setTargetInstance(TargetInstance targetInstance)
   {
     m_targetInstance = targetInstance;
   }

   public void setBaseFileName(String baseFileName)
   {
     m_baseFileName = baseFileName;
   }

   public void setFilePath(String filePath)
   {
     m_filePath = filePath;
   }

   public void setSizeInBytes(long size)
   {
     m_size = size;
   }

   public void setLogType(String logType)
   {
     m_logType = logType;
   }

   public void setIsODL(boolean isODL)
   {
     m_isODL = isODL;
   }

   public void setLastModified(long lastModified)
   {
     m_lastModified = lastModified;
   }

   public LogProvider getLogProvider()
   {
     return m_logProvider;
   }
   
   public void setRegistered(boolean isInRepos)
   {
	   m_registered = isInRepos;
   }
   
   public boolean isRegistered()
   {
	   return m_registered;
   }

   public String toString() 
   {
	
	  // The time is rendered in the default locale and time zone, so output varies by machine;
	  // size and the flags after m_isODL are left out.
	  return "m_baseFileName= " + m_baseFileName + ", m_filePath= " + m_filePath + ", m_size(bytes)= " + m_size + ", m_logType= " + m_logType
          + ", m_isODL= " + m_isODL +  ", m_lastModified= " + NLSUtil.getFormattedDateWithTZ(Locale.getDefault(), new Date(m_lastModified), TimeZone.getDefault().getID());
   }

   public void setFileRotated(boolean m_fileRoatated) {
       this.m_fileRotated = m_fileRoatated;
   }

   public boolean isFileRotated() {
       return m_fileRotated;
   }
   
   public void setLocal(boolean m_local) {
       this.m_local = m_local;
   }

   public boolean isLocal() {
       return m_local;
   }

   public void setPartitionName(String m_partitionName) {
       this.m_partitionName = m_partitionName;
   }

   public String getPartitionName() {
       return m_partitionName;
   }

   public boolean isPartitionPrivate() {
           // A file is partition private exactly when a partition name has been set, even an empty
           // one.
           return null != m_partitionName; // if a file belongs to a specific partition...
   }
}
