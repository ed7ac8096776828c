package oracle.sysman.emdrep.olog;

/**
 * The visibility of a message.
 * 
 * This allows us to tag messages as belonging or pertinent to the end user,
 * or belonging or pertinent to support engineers.
 * 
 * This is important because it allows us to separate or segregate messages
 * in views appropriately, so the support engineer, who must otherwise take
 * an indirect path to this (through knowledge of message contents) can
 * quickly start working pulling SUPPORT ONLY messages.  This is a powerful
 * diagnostic and also a great assist for support.
 */
public enum Visibility
{
  /** When a message is only of interest to support engineers, this should be used. */
  SUPPORT_ONLY(1),
  /** When a message is only of interest to the customer, this should be used. In fact, if the message is of interest to the user and not support engineers it's quite right to log it here */
  USER(2),
  /** When a message is of interest to the system, and of interest to both support engineers as well as users (tha vast majority of messages) this should be used. */
  SYSTEM(3);
  
  /**
   * The numeric code (1, 2 or 3) is the value stored for a message, so changing a code changes the
   * meaning of messages already stored with it.
   */
  private int m_visibility;
  
  Visibility(int visibility)
  {
    m_visibility = visibility;
  }
  
  public int intValue() { return m_visibility; }
  
  public static Visibility valueOf(int visibility)
  { 
    for (Visibility v : values())
    {
      if (v.m_visibility == visibility)
        return v;
    }
    // Callers must handle null for codes other than 1, 2 or 3.
    return null; // if nothing is found, return null instead of throwing IllegalArgumentException 
  }
  
}
