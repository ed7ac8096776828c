/*
 * Collects a request's time properties, a row limit, a target SQL string and target requests keyed
 * by TargetKey. Callers fill it through the setters and add methods and read it back through the
 * getters; it does no querying itself.
 */
package oracle.sysman.emSDK.targetData;

import java.util.HashMap;

/**
 * Top-level class holding the user specification for a data request:
 * time properties and the target requests.
 */
public class DataRequest 
{
   
   public DataRequest()
   {

   }
  
   public void setTimeProperties(TimeProperties tp)
   {
      m_timeProperties = tp;
   }
   
   public TimeProperties getTimeProperties()
   {
      return m_timeProperties;
   }
   
   // Add a target request to this DataRequest
   public void addTargetRequest(TargetRequest tr)
   {
      // The map is created lazily, so getTargetRequests returns null until the first add.
      if (m_targetRequests == null)
        m_targetRequests = new HashMap();
      // A second request with an equal TargetKey replaces the first.
      m_targetRequests.put(tr.getTargetKey(), tr);
   }
   
   public void removeTargetRequest(TargetRequest tr)
   {
      removeTargetRequest(tr.getTargetKey());
   }

   public void removeTargetRequest(TargetKey tk)
   {
      // Removing before any add does nothing.
      if (m_targetRequests == null) return;
      m_targetRequests.remove(tk);
   }

   public TargetRequest getTargetRequest(TargetKey tk)
   {
      if (m_targetRequests == null || m_targetRequests.get(tk) == null)
        return null;
      return (TargetRequest)m_targetRequests.get(tk);
   }

   // Returns HashMap of TargetRequest objects
   public HashMap getTargetRequests()
   {
      // Returns the field itself, so changes to the returned map change this request.
      return m_targetRequests;
   }
   
   public void setTargetSQLFromConfigSearch(String m_targetSQLFromConfigSearch) 
   {
     this.m_targetSQLFromConfigSearch = m_targetSQLFromConfigSearch;
   }

   public String getTargetSQLFromConfigSearch()
   {
     return m_targetSQLFromConfigSearch;
   }

   public void setLimitRows(int maxTargetCnt)
   {
     m_limitRows = maxTargetCnt;
   }

   public int getLimitRows()
   {
      return m_limitRows;
   }
   
   private TimeProperties m_timeProperties = null;
   private HashMap m_targetRequests = null;
   private String m_targetSQLFromConfigSearch = null;
   /**
    * The default of zero is kept until setLimitRows is called.
    */
   private int m_limitRows = 0;
}
