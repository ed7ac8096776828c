package oracle.sysman.core.model.logmgmt.msgs;

import java.util.List;

import oracle.sysman.core.model.logmgmt.common.LogTargetInstance;
import oracle.sysman.emSDK.logmgmt.UniqueMessageSummary;

/**
 * Container class encapsulating the UniqueMessageSummary object
 * and its associated Log Target Instance object returned by the scan.
 */
public class TargetUniqueMessageSummary
{
  private LogTargetInstance m_logTargetInstance;
  private UniqueMessageSummary m_uniqueMessageSummary;
  private String             m_messageTypeDisplayName;
  private boolean m_messageCountChanged = false;

  /**
   * Constructor
   * @param logTargetInstance LogTargetInstance object
   * @param uniqueMessageSummary UniqueMessageSummary object
   */
  public TargetUniqueMessageSummary(LogTargetInstance logTargetInstance, UniqueMessageSummary uniqueMessageSummary)
  {
    m_logTargetInstance = logTargetInstance;
    m_uniqueMessageSummary = uniqueMessageSummary;
  }

  /**
   * Set Log Target Instance object
   * @param logTargetInstance LogTargetInstance object to set
   */
  public void setLogTargetInstance(LogTargetInstance logTargetInstance)
  {
    m_logTargetInstance = logTargetInstance;
  }

  /**
   * Get Log Target Instance object
   * @return LogTargetInstance object
   */
  public LogTargetInstance getLogTargetInstance()
  {
    return m_logTargetInstance;
  }

  /**
   * Set UniqueMessageSummary object
   * @param uniqueMessageSummary UniqueMessageSummary object to set
   */
  public void setUniqueMessageSummary(UniqueMessageSummary uniqueMessageSummary)
  {
    m_uniqueMessageSummary = uniqueMessageSummary;
  }

  /**
   * Get UniqueMessageSummary object
   * @return UniqueMessageSummary object
   */
  public UniqueMessageSummary getUniqueMessageSummary()
  {
    return m_uniqueMessageSummary;
  }

  /**
   * Set message type display name
   * @param messageTypeDisplayName Message type display name
   */
  public void setMessageTypeDisplayName(String messageTypeDisplayName)
  {
    m_messageTypeDisplayName = messageTypeDisplayName;
  }

  /**
   * Get message type display name
   * @return Message type display name
   */
  public String getMessageTypeDisplayName()
  {
    return m_messageTypeDisplayName;
  }
  /**
   * Set if count changed
   * @param flag Flag to indicate if count changed
   */
  public void setMessageCountChanged(boolean flag)
  {
    m_messageCountChanged = flag;
  }

  /**
   * Get if message count changed
   * @return return true if message count changed
   */
  public boolean isMessageCountChanged()
  {
    return m_messageCountChanged;
  }

  /**
   * Get string description for logging and debugging purpose
   * @return String description
   */
  @Override
  public String toString()
  {
    // Without both objects there is nothing to describe, so this falls back to Object's identity
    // string instead of throwing. Once both are set, the message type must be non-null, because
    // name() is called on it.
    if ((m_uniqueMessageSummary == null) || (m_logTargetInstance == null)) {
      return super.toString();
    }
  
    // Reports the count together with whether the scan marked it as changed, e.g. "occurrences =
    // 12 (changed)".
    String desc =  "message id = " + m_uniqueMessageSummary.getMessageId() +
                   ", message type = " + m_uniqueMessageSummary.getMessageType().name() + 
                   ", occurrences = " + m_uniqueMessageSummary.getMessageCount() + " (" + 
                   (m_messageCountChanged ? "changed" : "unchanged") + ")" +
                   ", target = " + m_logTargetInstance.getName() +
                   ", type = " + m_logTargetInstance.getType() +
                   ", message group = " + m_uniqueMessageSummary.getMessageGroup() +
                   ", message level = " + m_uniqueMessageSummary.getMessageLevel() + 
                   ", component id = " + m_uniqueMessageSummary.getComponentId() + 
                   ", module id = " + m_uniqueMessageSummary.getModuleId() +
                   ", organization id = " + m_uniqueMessageSummary.getOrganizationId();
    return desc;
  }  

  /**
   * Get message id
   * @return message id
   */
  public String getMessageId()
  {
    // The getters below delegate to the wrapped objects and return null, 0 or a fixed value when
    // the matching object is unset. Callers can read any field without a null check of their own.
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getMessageId() : null;
  }
  
  /**
   * Get message type
   * @return message type
   */
  public int getMessageTypeInt()
  {
    // The result is the negated ordinal of the message type, so it is zero or negative when a
    // summary is set: an ordinal of 2 gives -2. Without a summary it returns 6. This method throws
    // if the summary's message type is null.
    return  m_uniqueMessageSummary != null ? -(m_uniqueMessageSummary.getMessageType().ordinal()) : 6;
  }
  
  /**
   * Get message count
   * @return message count 
   */
  public long getMessageCount()
  {
    // Returns 0 when no summary is set, which matches an empty count.
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getMessageCount() : 0;
  }
  
  /**
   * Get target name
   * @return target name
   */
  public String getName()
  {
    return  m_logTargetInstance != null ? m_logTargetInstance.getName() : null;
  }
  
  /**
   * Get target display name
   * @return target display name
   */
  public String getDisplayName()
  {
    return  m_logTargetInstance != null ? m_logTargetInstance.getDisplayName() : null;
  }

  /**
   * Get target type display name
   * @return target type display name
   */
  public String getTypeDisplayName()
  {
    return  m_logTargetInstance != null ? m_logTargetInstance.getTypeDisplayName() : null;
  }

  /**
   * Get message group
   * @return message group
   */
  public String getMessageGroup()
  {
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getMessageGroup() : null;
  }
  
  /**
   * Get message level
   * @return message level
   */
  public int getMessageLevel()
  {
    // Returns 0 when no summary is set.
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getMessageLevel() : 0;
  }
  
  /**
   * Get component id
   * @return component id
   */
  public String getComponentId()
  {
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getComponentId() : null;
  }
  
  /**
   * Get module id
   * @return module id
   */
  public String getModuleId()
  {
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getModuleId() : null;
  }

  /**
   * Get organization id
   * @return organization id
   */
  public String getOrganizationId()
  {
    return  m_uniqueMessageSummary != null ? m_uniqueMessageSummary.getOrganizationId() : null;
  }

  /**
   * Helper method to compare metadata of UniqueMessageSummary object
   * @Param ums1 First UniqueMessageSummary object
   * @Param ums2 Second UniqueMessageSummary object
   * @return true or false
   */
  public static boolean metadataEquals(UniqueMessageSummary ums1, UniqueMessageSummary ums2)
  {
    // Two summaries match on type, level, id, group, component, module and organization. Message
    // count is never compared, so the same message with a new count still matches. Neither
    // argument may be null, and ums1's message type must be non-null.
    if (!ums1.getMessageType().equals(ums2.getMessageType())) {
      return false;
    }
    if (ums1.getMessageLevel() != ums2.getMessageLevel()) {
      return false;
    }
    // For each String field, two nulls match, a null never matches a non-null value, and two
    // non-null values are compared with equals().
    if ((ums1.getMessageId() == null && ums2.getMessageId() != null) ||
        (ums1.getMessageId() != null && ums2.getMessageId() == null) ||
        (ums1.getMessageId() != null && ums2.getMessageId() != null &&
         !ums1.getMessageId().equals(ums2.getMessageId()))) {
      return false;
    }
    if ((ums1.getMessageGroup() == null && ums2.getMessageGroup() != null) ||
        (ums1.getMessageGroup() != null && ums2.getMessageGroup() == null) ||
        (ums1.getMessageGroup() != null && ums2.getMessageGroup() != null &&
         !ums1.getMessageGroup().equals(ums2.getMessageGroup()))) {
      return false;
    }
    if ((ums1.getComponentId() == null && ums2.getComponentId() != null) ||
        (ums1.getComponentId() != null && ums2.getComponentId() == null) ||
        (ums1.getComponentId() != null && ums2.getComponentId() != null &&
         !ums1.getComponentId().equals(ums2.getComponentId()))) {
      return false;
    }
    if ((ums1.getModuleId() == null && ums2.getModuleId() != null) ||
        (ums1.getModuleId() != null && ums2.getModuleId() == null) ||
        (ums1.getModuleId() != null && ums2.getModuleId() != null &&
         !ums1.getModuleId().equals(ums2.getModuleId()))) {
      return false;
    }
    if ((ums1.getOrganizationId() == null && ums2.getOrganizationId() != null) ||
        (ums1.getOrganizationId() != null && ums2.getOrganizationId() == null) ||
        (ums1.getOrganizationId() != null && ums2.getOrganizationId() != null &&
         !ums1.getOrganizationId().equals(ums2.getOrganizationId()))) {
      return false;
    }
    return true;
  }
  
  /**
   * Helper method to check if a UniqueMessageSummary object is contained in the list
   * @Param umSummaries List of UniqueMessageSummary objects
   * @Param umSummary UniqueMessageSummary object to check if exist in the list
   * @return Position of umSummary object found in the list. -1 if not found.
   */
  public static int rowIndexOf(List<UniqueMessageSummary> umSummaries, UniqueMessageSummary umSummary)
  {
    // An empty list gives -1 without entering the loop. A null list throws.
    if (umSummaries.size() == 0) {
      return -1;
    }
    // This is a linear scan that returns the first matching index, so when duplicates exist the
    // later ones are never found.
    for (int i=0; i<umSummaries.size(); i++) {
      if (TargetUniqueMessageSummary.metadataEquals(umSummaries.get(i), umSummary)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Helper method to check if a UniqueMessageSummary object associated with a LogTargetInstance object 
   * is contained in the list of TargetUniqueMessageSummary objects
   * @Param tumSummaries List of TargetUniqueMessageSummary objects
   * @Param umSummary UniqueMessageSummary object to check if exist in the list maintained by tumSummaries 
   * @Param logTargetInstance LogTargetInstance object associated UniqueMessageSummary object to check
   * @return Position of umSummary object found in the list. -1 if not found.
   */
  public static int rowIndexOf(List<TargetUniqueMessageSummary> tumSummaries, UniqueMessageSummary umSummary, LogTargetInstance logTargetInstance)
  {
    if (tumSummaries.size() == 0) {
      return -1;
    }
    for (int i=0; i<tumSummaries.size(); i++) {
      // The row must match on both the target instance and the summary metadata. Every element
      // must have a non-null target instance, or the equals() call throws.
      if (tumSummaries.get(i).getLogTargetInstance().equals(logTargetInstance) &&
          TargetUniqueMessageSummary.metadataEquals(tumSummaries.get(i).getUniqueMessageSummary(), umSummary)) {
        return i;
      }
    }
    return -1;
  }

}
