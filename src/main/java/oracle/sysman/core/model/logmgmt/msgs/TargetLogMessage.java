package oracle.sysman.core.model.logmgmt.msgs;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.model.logmgmt.common.LogMgmtModelUtils;
import oracle.sysman.core.model.logmgmt.common.LogTargetInstance;
import oracle.sysman.core.model.logmgmt.common.NameValuePair;
import oracle.sysman.emSDK.logmgmt.LogMessage;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
//  TargetLogMessage: target message is a tuple filtered by the target matching query, selected
//                    from the union of match query results over the query targets for each type
//                    and returned as a LogMessage/LogTargetInstance pair (here as a tuple)
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public class TargetLogMessage implements Cloneable
{
  private TargetQueryHandle        m_targetQueryHandle;       // target query handle tuple
  private LogTargetInstance        m_logTargetInstance;       // log information attached to target instance
  private LogMessage               m_logMessage;              // log message from target instance
  private String                   m_timestampNLS;            // NLS formatted timestamp
  private String                   m_messageTypeDisplayName;  // display name for message, eg, 'Info', 'Error'
  /**
   * Stays false unless setNewMessage is called; toString prints it as "new" or "old".
   */
  private boolean                  m_newMessage = false;      // new message from target instance
  private List<NameValuePair>      m_supplAttrList;           // supplemental attributes of the message
  /**
   * Filled in once by the constructor and not updated by setLogMessage, so replacing the message
   * keeps the old file name.
   */
  private String                   m_fileName   = null;       // calculated, not stored

  /**
   * Create target message
   * @param targetQueryHandle search result tuple
   * @param logTargetInstance target instance with log information
   * @param logMessage target message
   * @param logmgmtViewRB
   */
  public TargetLogMessage(TargetQueryHandle targetQueryHandle, LogTargetInstance logTargetInstance, LogMessage logMessage, ResourceBundle logmgmtViewRB)
  {
    // Both public constructors go through one private method so the file name derivation is done
    // in a single place.
    _TargetLogMessage(targetQueryHandle, logTargetInstance, logMessage, logmgmtViewRB);
  }

  /**
   * Create target message
   * @param logTargetInstance target instance with log information
   * @param logMessage target message
   * @param logmgmtViewRB
   */
  public TargetLogMessage(LogTargetInstance logTargetInstance, LogMessage logMessage, ResourceBundle logmgmtViewRB)
  {
    // This form leaves the query handle null, so getTargetQueryHandle returns null for messages
    // built this way.
    _TargetLogMessage(null, logTargetInstance, logMessage, logmgmtViewRB);
  }

  /**
   * Internal constructor funnel shared by the constructors
   * @param targetQueryHandle search result tuple
   * @param logTargetInstance target instance with log information
   * @param logMessage target message
   * @param logmgmtViewRB
   */
  private void _TargetLogMessage(TargetQueryHandle targetQueryHandle, LogTargetInstance logTargetInstance, LogMessage logMessage, ResourceBundle logmgmtViewRB)
  {
    m_targetQueryHandle = targetQueryHandle;
    m_logTargetInstance = logTargetInstance;
    m_logMessage        = logMessage;
      
    // A null message leaves the file name null; a message with an empty or null path falls back to
    // the bundle label.
    if (m_logMessage != null)
    {
      // If the message path information is not available, use the
      // generic file label from the resource bundle instead
      if (m_logMessage.getFilePath() != null && !m_logMessage.getFilePath().equals(""))
      {
        // Only the file name part of the path is kept, via LogMgmtModelUtils.getFileName.
        m_fileName = LogMgmtModelUtils.getFileName(m_logMessage.getFilePath());
      }
      else if (logmgmtViewRB != null)
      {
        // Any Throwable from the bundle, such as a missing key, is swallowed so construction still
        // succeeds with a null file name.
        try
        {
          m_fileName = logmgmtViewRB.getString("VIEW_LOG_FILE");
        }
        catch (Throwable t)
        {
          // don't fail the constructor if the resource bundle call fails, just
          // leave the filename null
        }
      }
    }
  }

  /**
   * Clone message
   */
  public Object clone()
  {
    TargetLogMessage targetLogMessage = null;

    try
    {
      // super.clone copies every field by reference; the lines below replace the message and
      // attribute list with copies.
      targetLogMessage                     = (TargetLogMessage) super.clone();
      // Calls getLogMessage without a null check, so cloning a message whose log message is null
      // throws NullPointerException.
      targetLogMessage.m_logMessage        = (LogMessage) getLogMessage().clone();
      if (m_supplAttrList != null)
      {
        // Each pair is rebuilt from its name, label and value, so edits to the clone's attributes
        // do not reach this object.
        List<NameValuePair> supplAttrs = new ArrayList<NameValuePair>();
        for (NameValuePair nvp : m_supplAttrList)
          supplAttrs.add(new NameValuePair(nvp.getName(), nvp.getLabel(), nvp.getValue()));

        targetLogMessage.m_supplAttrList = new ArrayList<NameValuePair>(supplAttrs);
      }
    }

    // Should never get thrown since class implements Cloneable
    catch (CloneNotSupportedException e)
    {
    }

    // The target instance is shared by reference with the original rather than copied.
    targetLogMessage.m_logTargetInstance = m_logTargetInstance;

    return targetLogMessage;
  }

  /**
   * Set log instance
   * @param logTargetInstance log instance
   */
  public void setLogTargetInstance(LogTargetInstance logTargetInstance)
  {
    m_logTargetInstance = logTargetInstance;
  }

  /**
   * Get log instance
   * @return log instance
   */
  public LogTargetInstance getLogTargetInstance()
  {
    return m_logTargetInstance;
  }

  /**
   * Set log message
   * @param logMessage log message
   */
  public void setLogMessage(LogMessage logMessage)
  {
    m_logMessage = logMessage;
  }

  /**
   * Get log message
   * @return log message
   */
  public LogMessage getLogMessage()
  {
    return m_logMessage;
  }

  /**
   * Set NLS timestamp
   * @param timestampNLS NLS timestamp
   */
  public void setTimestampNLS(String timestampNLS)
  {
    m_timestampNLS = timestampNLS;
  }

  /**
   * Get NLS timestamp
   * @return NLS timestamp
   */
  public String getTimestampNLS()
  {
    return m_timestampNLS;
  }

  /**
   * Set message type display name
   * @param messageTypeDisplayName message type display name
   */
  public void setMessageTypeDisplayName(String messageTypeDisplayName)
  {
    m_messageTypeDisplayName = messageTypeDisplayName;
  }

  /**
   * Get message type display name
   * @return message type display name
   */
  public String getMessageTypeDisplayName()
  {
    return m_messageTypeDisplayName;
  }

  /**
   * Set new message indicator
   * @param newMessage new message indicator
   */
  public void setNewMessage(boolean newMessage)
  {
    m_newMessage = newMessage;
  }

  /**
   * Get new message indicator
   * @return new message indicator
   */
  public boolean isNewMessage()
  {
    return m_newMessage;
  }

  /**
   * Set supplemental attribute
   * @param supplAttrList supplemental attribute
   */
  public void setSupplAttrList(List<NameValuePair> supplAttrList)
  {
    m_supplAttrList = supplAttrList;
  }

  /**
   * Get supplemental attribute
   * @return supplemental attribute
   */
  public List<NameValuePair> getSupplAttrList()
  {
    // Never returns null; the first call creates and keeps an empty list, so callers can add to
    // the returned list directly.
    if (m_supplAttrList == null)
      m_supplAttrList = new ArrayList<NameValuePair>();

    return m_supplAttrList;
  }

  /**
   * Override the default Object.toString() method to show a describe-like listing via java.lang.String
   * @return String target log message description
   */
  public String toString()
  {
    // Falls back to Object.toString unless both the message and target instance are present.
    if (m_logMessage != null && m_logTargetInstance != null)
    {
      return
        "(" + (m_newMessage ? "new" : "old") + ")" +
        " time = " + m_timestampNLS +
        ", message type = " + m_logMessage.getMessageType().name() +
        ", message id = " + m_logMessage.getMessageId() +
        ", target = " + m_logTargetInstance.getName() +
        ", type = " + m_logTargetInstance.getType() +
        ", message = " + m_logMessage.getMessageText();
    }
    else
    {
      return super.toString();
    }
  }

  /**
   * Get originating timestamp
   * @return originating timestamp
   */
  public long getTimestampOriginating()
  {
    // With no message the timestamp is 0.
    return (m_logMessage != null ? m_logMessage.getTimestamp() : 0);
  }

  /**
   * Get message type as int (all UI severity numeric values must be negative to order concordantly with
   * the int geq/leq >= / <= compare operators, since order by desc sorts by large positive to large
   * negative numbers!)
   * @return message type int
   */
  public int getMessageTypeInt()
  {
    // Negating the ordinal makes a descending sort match ascending severity order, for example
    // ordinals 0, 1, 2 become 0, -1, -2; with no message the value is the positive 6.
    return (m_logMessage != null ? (-1 * m_logMessage.getMessageType().ordinal()) : 6);
  }

  /**
   * Get message id
   * @return message id
   */
  public String getMessageId()
  {
    return (m_logMessage != null ? m_logMessage.getMessageId() : null);
  }

  /**
   * Get message text
   * @return message text
   */
  public String getMessageText()
  {
    return (m_logMessage != null ? m_logMessage.getMessageText() : null);
  }

  /**
   * Get name of log target instance
   * @return name of log target instance
   */
  public String getName()
  {
    return (m_logTargetInstance != null ? m_logTargetInstance.getName() : null);
  }

  /**
   * Get display name of log target instance
   * @return display name of log target instance
   */
  public String getDisplayName()
  {
    return (m_logTargetInstance != null ? m_logTargetInstance.getDisplayName() : null);
  }

  /**
   * Get log target instance type display name
   * @return log target instance type display name
   */
  public String getTypeDisplayName()
  {
    return (m_logTargetInstance != null ? m_logTargetInstance.getTypeDisplayName() : null);
  }

  /**
   * Get execution context (Job) id
   * @return execution context (Job) id
   */
  public String getExecContextUniqueId()
  {
    return (m_logMessage != null ? m_logMessage.getExecContextUniqueId() : null);
  }

  /**
   * Get execution context (run) id
   * @return execution context (run) id
   */
  public String getExecContextRID()
  {
    return (m_logMessage != null ? m_logMessage.getExecContextRID() : null);
  }

  /**
   * Get component id
   * @return component id
   */
  public String getComponentId()
  {
    return (m_logMessage != null ? m_logMessage.getComponentId() : null);
  }

  /**
   * Get module id
   * @return module id
   */
  public String getModuleId()
  {
    return (m_logMessage != null ? m_logMessage.getModuleId() : null);
  }

  /**
   * Get instance id
   * @return instance id
   */
  public String getInstanceId()
  {
    return (m_logMessage != null ? m_logMessage.getInstanceId() : null);
  }

  /**
   * Get message group
   * @return message group
   */
  public String getMessageGroup()
  {
    return (m_logMessage != null ? m_logMessage.getMessageGroup() : null);
  }

  /**
   * Get message level
   * @return message level
   */
  public int getMessageLevel()
  {
    // Returns 0 when there is no message, which cannot be told apart from a real level of 0.
    return (m_logMessage != null ? m_logMessage.getMessageLevel() : 0);
  }

  /**
   * Get hosting client id
   * @return hosting client id
   */
  public String getHostingClientId()
  {
    return (m_logMessage != null ? m_logMessage.getHostingClientId() : null);
  }

  /**
   * Get organization id
   * @return organization id
   */
  public String getOrganizationId()
  {
    return (m_logMessage != null ? m_logMessage.getOrganizationId() : null);
  }

  /**
   * Get host id
   * @return host id
   */
  public String getHostId()
  {
    return (m_logMessage != null ? m_logMessage.getHostId() : null);
  }

  /**
   * Get host internet address
   * @return host internet address
   */
  public String getHostNwAddr()
  {
    return (m_logMessage != null ? m_logMessage.getHostNwAddr() : null);
  }

  /**
   * Get user id
   * @return user id
   */
  public String getUserId()
  {
    return (m_logMessage != null ? m_logMessage.getUserId() : null);
  }

  /**
   * Get process id
   * @return process id
   */
  public String getProcessId()
  {
    return (m_logMessage != null ? m_logMessage.getProcessId() : null);
  }

  /**
   * Get thread id
   * @return thread id
   */
  public String getThreadId()
  {
    return (m_logMessage != null ? m_logMessage.getThreadId() : null);
  }

  /**
   * Get upstream component id
   * @return upstream component id
   */
  public String getUpstreamCompId()
  {
    return (m_logMessage != null ? m_logMessage.getUpstreamCompId() : null);
  }

  /**
   * Get downstream component id
   * @return downstream component id
   */
  public String getDownstreamCompId()
  {
    return (m_logMessage != null ? m_logMessage.getDownstreamCompId() : null);
  }

  /**
   * Get incident id
   * @return incident id
   */
  public String getIncidentId()
  {
    return (m_logMessage != null ? m_logMessage.getIncidentId() : null);
  }

  /**
   * Get detail location
   * @return detail location
   */
  public String getDetailLocation()
  {
    return (m_logMessage != null ? m_logMessage.getDetailLocation() : null);
  }

  /**
   * Get supplemental details
   * @return supplemental details
   */
  public String getSupplDetail()
  {
    return (m_logMessage != null ? m_logMessage.getSupplDetail() : null);
  }

  /**
   * Get message file name
   * @return filename the message was fetched from
   */
  public String getFileName()
  {
    return m_fileName;
  }

  /**
   * Get target querying handle the message was fetched with
   * @return target querying handle
   */
  TargetQueryHandle getTargetQueryHandle()
  {
    return m_targetQueryHandle;
  }

  /**
   * Get archived message status
   * @return archived message status
   */
  public boolean isArchive()
  {
    // A missing message counts as not archived.
    return (m_logMessage != null ? m_logMessage.isArchive() : false);
  }

}
