package oracle.sysman.emSDK.logmgmt.agent.provider;

import java.util.List;

import oracle.sysman.emSDK.logmgmt.SearchCriteria;

/**
 * Host Logs Provider QueryHandle object - contains the SearchCriteria and HostLogFileMetadata  
 *
 */
public class HostLogQueryHandle {
	private SearchCriteria m_searchCriteria;
	private HostLogProvider m_hostLogProvider;
	/**
	 * Default of -1 means all records; the constructor always overwrites it with the caller's
	 * value.
	 */
	private int m_msgCountFromEnd = -1;
	
	private HostLogFileMetadata m_hostLogFileMetadata = null;
	
	//Context handle can be used here to hold meta-data to uniquely identify the search execution 
	private String m_messagesQueryHandle = null;
	/**
	 * Null until setLogRecords is called, so a null list means no records were stored yet, not an
	 * empty result.
	 */
	private List<String> m_logRecords = null;

	public HostLogQueryHandle(SearchCriteria criteria, HostLogProvider hostLogProvider, HostLogFileMetadata hostLogFileMetadata, int msgCountFromEnd)  
	{
		m_searchCriteria = criteria;
		m_hostLogProvider = hostLogProvider;
		m_hostLogFileMetadata = hostLogFileMetadata;
		m_msgCountFromEnd = msgCountFromEnd;
	}
	
	/**
	 * 
	 * @return searchCriteria
	 */
	public SearchCriteria getSearchCriteria()
	{
		return m_searchCriteria;
	}
	
	public HostLogProvider getHostLogProvider()
	{
		return m_hostLogProvider;
	}
	
	/** getMsgCountFromEnd()
    *
    * @return  -1 return all records
    * 		   non-zero: return the last m_msgCountFromEnd records
    */	
   public int getMsgCountFromEnd()
   {
 	   // Any value other than -1 is passed through unchecked, including zero or negative counts.
 	   return m_msgCountFromEnd;
   }
   
   public HostLogFileMetadata getHostLogFileMetadata()
   {
 	   return m_hostLogFileMetadata;
   } 
	
   public void setMessagesQueryHandle(String messagesQueryHandle)
   {
	   m_messagesQueryHandle = messagesQueryHandle;
   }
   
   public String getMessagesQueryHandle()
   {
	   return m_messagesQueryHandle ;
   }
   
   public void setLogRecords(List<String> logRecords)
   {
	   m_logRecords  = logRecords;
   }
  
   public List<String> getLogRecords()
   {
	   return m_logRecords;
   }
}
