package oracle.sysman.swlib.common.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

//Messages of one sub-system, loaded from the repository.
class MessageBundle
{
  private static final Logger s_log = Logger.getLogger("swlib.common");

  // Sub-System of the message bundle.
  String          m_subsystem;

  // Map<MessageId, Message> - contains messages for the sub-system.
  Map<String, String> m_msgs;

  boolean         m_isLoading;

  SQLException    loadEx     = null;

  String          m_lang;
  String          m_co;

  //set once the messages of the bundle have been loaded
  boolean valid = false;
  
  // Time when this bundle was created.
  long            timestamp = System.currentTimeMillis();

  /**
   * Builds a bundle marked invalid, with no message map; getMsg and getKeys would fail on it.
   */
  MessageBundle()
  {
    valid = false;
  }
  
  boolean isValid()
  {
    return valid;
  }
  
  /**
   * Loads all messages of the sub-system eagerly; valid is set only if loading does not throw.
   * nlsid is not used by the load.
   */
  MessageBundle(String lang, String co, String subs, String nlsid) throws SQLException, ProvisionContextException
  {
    m_lang = lang;
    m_co = co;
    m_subsystem = subs;
    
    loadMsgs(nlsid);
    valid = true;
  }
  
  // Returns the cached message or loads it from the repository.
  public String getMsg(String nlsid) throws ProvisionContextException, SQLException
  {
    // A message stored as null is treated as missing and re-queried.
    String ms = m_msgs.get(nlsid);

    if (ms != null)
    {
      return ms;
    } else
    {
      // As in loadMsgs, a missing provision context means nothing can be queried.
      ProvisionContext pc = ProvisioningRequest.getContext();
      if (pc == null)
      {
        return ms;
      }
      Connection conn = pc.getRepositoryConnection();
      GetMessage gm = new GetMessage();
      Map<String, String> loadedMsg = gm.getMessages(conn, m_lang, m_co,
          m_subsystem, nlsid);
      if (loadedMsg.get(nlsid) != null)
      {
        m_msgs.put(nlsid, loadedMsg.get(nlsid));
        // After adding a message, the shared cache is trimmed back to 4000 entries.
        int currentCacheSize = DBResourceBundle.getCacheSize();
        // 4000 - Maximum Number of Messages to be cached.
        if (4000 < currentCacheSize)
        {
          // make sure the cache size does not go beyond a 4000
          // message limit.
          DBResourceBundle.removeLastAccessedItem(currentCacheSize - 4000);
        }
        return loadedMsg.get(nlsid);
      } else
      {
        // Returns null when the repository has no such message.
        return ms;
      }
    }
  }

  // Load a list of Messages from the DB.
  private void loadMsgs(String nlsid) throws SQLException, ProvisionContextException
  {
    // Without a ProvisionContext the bundle starts with an empty map.
    ProvisionContext pc = ProvisioningRequest.getContext();
    if (pc != null)
    {
      Connection conn = pc.getRepositoryConnection();
      GetMessage gm = new GetMessage();
      m_msgs = gm.getMessages(conn, m_lang, m_co, m_subsystem);
    } else
    {
      m_msgs = Collections.synchronizedMap(new LinkedHashMap<String, String>(16, 0.75f, true));
    }
  }

  // Get the message ids of this bundle.
  Collection<String> getKeys()
  {
    return m_msgs.keySet();
  }

  // Get the number of messages in this MessageBundle.
  int getSize()
  {
    return (m_msgs.size());
  }

  // Get sub-system of this MessageBundle.
  String getSubsystem()
  {
    return (m_subsystem);
  }

  // Get timestamp when this bundle was created.
  long getTimestamp()
  {
    return (timestamp);
  }
  
  /**
   * Removes one entry; returns false when the map is null or empty.
   */
  boolean removeLastAccessedItem()
  {
    boolean isSuccessful = false;
    //Removes the first entry, which is the least recently accessed one of the access-ordered map.
    if(m_msgs != null && m_msgs.size()>0)
    {
      // With access order, the first key in iteration is the least recently accessed entry.
      synchronized (m_msgs)
      {
      Iterator iterator = m_msgs.keySet().iterator();
      if(iterator.hasNext())
      {
        String msg = (String)iterator.next();
        m_msgs.remove(msg);
        isSuccessful = true;
        return true;
      }
      else
        return isSuccessful;
      }
    }
    else
      return isSuccessful;
  }
}
