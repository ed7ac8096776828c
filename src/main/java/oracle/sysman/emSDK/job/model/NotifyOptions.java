package oracle.sysman.emSDK.job.model;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.job.NotifyStates;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;

/**
 * The event notification options. This is a simple value object that encapsulates the Job Notification Options
 */
public class NotifyOptions
{
  private EnumSet<Status> m_states;
  private EnumSet<SeverityCode> m_severities;
  private Option m_option;
  
  /**
   * Instantiates a new instance of NotifyOptions
   */
  public NotifyOptions()
  {
    m_states = EnumSet.noneOf(Status.class);
    m_severities = EnumSet.noneOf(SeverityCode.class);
    m_option = Option.EITHER;
  }

  /**
   * Create a new instance of NotifyOptions, initializing with the given values
   * 
   * @param states     the Job States to apply
   * @param severities the Severities to apply
   * @param option     the matching option
   */
  public NotifyOptions(Set<Status> states, Set<SeverityCode> severities, Option option)
  {
    // A null argument leaves the field null rather than empty, unlike the no-argument constructor;
    // callers of getStates and getSeverities must allow for null.
    m_states = null;
    if (null != states)
    {
      // The input set is copied into a new EnumSet, so later changes to the caller's set do not
      // reach this object.
      m_states = EnumSet.noneOf(Status.class);
      m_states.addAll(states);
    }
    m_severities = null;
    if (null != severities)
    {
      m_severities = EnumSet.noneOf(SeverityCode.class);
      m_severities.addAll(severities);
    }
    // A null option falls back to EITHER, the same default the no-argument constructor uses.
    if (null != option) 
    {
      m_option = option;
    }
    else
    {
      m_option = Option.EITHER;
    }
  }

  /**
   * Maps the legacy int codes through Status.get, so each code is read with a detail of zero;
   * codes with no matching Status are dropped silently.
   */
  public NotifyOptions(NotifyStates nStates)
  {
    m_states = EnumSet.noneOf(Status.class);
    if(nStates != null)
    {
        int[] states = nStates.getStatesToNotify();
        for(int i = 0; i < states.length; i++)
        {
          Status status = Status.get(states[i]);
          if (null != status)
          {
            m_states.add( status );
          }
        }
    }
    // Severities start empty rather than null here, and the option is always EITHER.
    m_severities = EnumSet.noneOf(SeverityCode.class);
    m_option = Option.EITHER;
  }


  /**
   * Set states
   * 
   * @param states the Job States to apply
   */
  public void setStates(Set<Status> states)
  {
    m_states = null;
    if (null != states)
    {
      m_states = EnumSet.noneOf(Status.class);
      m_states.addAll(states);
    }
  }
  
  /**
   * Set states -- the existing (int based) schema
   * @param intStates any int
   */
  public void setStates(int [] intStates)
  {
    // A null or empty array leaves the states null, not an empty set.
    m_states = null;
    if (!LangUtil.isEmpty(intStates))
    {
      m_states = EnumSet.noneOf(Status.class);
      
      for (int state: intStates)
      {
        // Unlike the NotifyStates constructor, this maps codes through
        // JobEngineConstants.getStatus, so the two paths may give different statuses for the same
        // int.
        Status status = JobEngineConstants.getStatus(state);
        if (null != status)
        {
          m_states.add(status);
        }
      }
    }
  }  
  
  /**
   * Set states -- the legacy notification states
   * @param notifyStates the notify states to map from
   */
  public void setStates(NotifyStates notifyStates)
  {
    // Cleared first so that a null argument leaves the states null instead of keeping the old
    // value.
    m_states = null;
    if (null != notifyStates)
    {
      setStates(notifyStates.getStatesToNotify());
    }
  }  
  
  
  /**
   * Get states
   * 
   * @return EnumSet of Job States
   */
  public EnumSet<Status> getStates()
  {
    return m_states;
  }

  /**
   * Get NotifyStates (for caompatibility)
   * @return the NotifyStates for backward compatibility
   */
  public NotifyStates getNotifyStates()
  {
    // Null states, which the constructors and setters above allow, give an empty NotifyStates.
    if (null == m_states)
    {
      return new NotifyStates(new int[0]);
    }
    int [] s = new int[m_states.size()];
    int i = 0;
    for (Status state: m_states)
    {
      // Statuses that share a code (for example SKIPPED and its detailed variants) all write the
      // same int, so duplicates can appear in the array.
      s[i++] = state.getCode();
    }
    return new NotifyStates(s);
  }

  /**
   * Set the severities
   * 
   * @param severities the Severities to apply
   */
  public void setSeverities(Set<SeverityCode> severities)
  {
    m_severities = null;
    if (null != severities)
    {
      m_severities = EnumSet.noneOf(SeverityCode.class);
      m_severities.addAll(severities);
    }
  }

  /**
   * Get the severities
   * 
   * @return the severities
   */
  public EnumSet<SeverityCode> getSeverities()
  {
    return m_severities;
  }

  /**
   * The supported Matching option
   */
  public enum Option
  {
    /**
     * allows the rule to match if EITHER the state or severity (where specified) match
     * @see #setOption(boolean)
     */
    EITHER("EVENT_OPERATOR_MATCH_EITHER"),
    
    /**
     * allows the rule to match if BOTH the state and severity (where specified) match
     * @see #setOption(boolean)
     */
    BOTH("EVENT_OPERATOR_MATCH_BOTH");
        
    /**
     * The NLS id
     */
    String m_nlsId;
    
    // Bundle to be used during string retrievals
    private static final String s_rsBndl =
        "oracle.sysman.resources.eml.jobs.JobsResourceMsg";

	/* Ordinal (value) -> Option */
    public static final List<Option> s_OptionList;
    
    static {
        s_OptionList = new ArrayList<Option>();
        for (Option o : EnumSet.allOf(Option.class)) {
            // add(index, element) requires indexes in order from zero; this holds because
            // EnumSet.allOf iterates in ordinal order, so list position equals ordinal.
            s_OptionList.add(o.ordinal(), o);
        }
    }

    /**
     * Instantiates a new instance of Option
     * @param nlsId the id
     */
    Option(String nlsId)
    {
      m_nlsId = nlsId;
    }

    /**
     * Gets the text for this Option programatically
     * @param locale the locale
     * @return The text for this Option programatically
     */
    public String text(Locale locale) 
    {
       NLSedString text = new NLSedStringImpl(m_nlsId, m_nlsId, s_rsBndl);
       return text.getString(locale);
    }
  }

  /**
   * Sets the match option between interest in job state and severity changes
   * 
   * @param option the match option
   */
  public void setOption(Option option)
  {
    // A null option is ignored and the current option is kept.
    if (null != option) 
    {
      m_option = option;
    }
  }
  
  /**
   * Sets the match option between interest in job state and severity changes
   * 
   * @param isMatchBoth the match option
   */
  public void setOption(boolean isMatchBoth)
  {
    if (isMatchBoth)
    {
      m_option = Option.BOTH;
    }
    else
    {
      m_option = Option.EITHER;
    }
  }
  
  /**
   * Get the match option between interest in job state and severity changes
   * 
   * @return m_option the match option
   */
  public Option getOption()
  {
    return m_option;
  }  
}
