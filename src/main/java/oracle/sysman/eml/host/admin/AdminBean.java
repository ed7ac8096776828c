/*
 * Wraps a DictionaryData so an object's key, status and other named values can be read and set;
 * getters look values up by name with a null context, and setters write with put.
 */
package oracle.sysman.eml.host.admin;

import oracle.cabo.ui.data.DictionaryData;

public class AdminBean
{
   protected DictionaryData m_ClassData = null;
   
   public AdminBean()
   {
   }
   
   /**
    * Call this before any accessor, because m_ClassData starts as null.
    */
   public void setData(DictionaryData theData)
   {
      m_ClassData = theData;
   }
   
   public DictionaryData getData()
   {
      return m_ClassData;
   }
   
   public Integer getKey()
   {
      return (Integer)m_ClassData.selectValue(null, "key");
   }
   
   public void setKey(Integer key)
   {
      m_ClassData.put("key", key);
   }
   
   public String getStatus()
   {
      return (String)m_ClassData.selectValue(null, "objectstatus");
   }
   
   public void setStatus(String status)
   {
      m_ClassData.put("objectstatus", status);
   }
   
   /**
    * The stored value is cast to String.
    */
   public String getValueOfKey(String key)
   {
      return (String)m_ClassData.selectValue(null, key);
   }

}
