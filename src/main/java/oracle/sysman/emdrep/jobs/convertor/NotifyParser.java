/*
 * Converts a job's notification settings between property text and the Job object. marshall takes
 * one name/value pair and picks a branch by name: the notify token, "severities" or "match". It
 * parses a comma list or a single word into enum values, stores them on the job, and throws
 * PropertyParsingException for any unknown word. unmarshall writes the same settings back as
 * name/value lines, at the top level only and never per task.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.ExecutionStatusType;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.NotifyMatchOption;
import oracle.sysman.emWebservices.inbound.jobs.Severities;

public class NotifyParser extends BaseParser
{
  private static final Logger s_log = Logger.getLogger(NotifyParser.class);

  /**
   * These allowed-value lists are shown to users in parse errors and in the verbose header.
   * Nothing in the code checks them against the enum lookups.
   */
  private static final String m_s_ALLOWED_STATES = "SCHEDULED, RUNNING, ACTION_REQUIRED, SUSPENDED, SUCCEEDED, PROBLEMS";
  private static final String m_s_ALLOWED_SEVERITIES = "CRITICAL, INFORMATIONAL";
  private static final String m_s_ALLOWED_MATCH_OPTION = "BOTH or EITHER";

  private static final String m_s_SUGGESTED = "ACTION_REQUIRED, PROBLEMS";
  /**
   * States may be written without this prefix, because marshall tries the prefixed name first and
   * unmarshall strips the prefix on output.
   */
  private static final String m_s_STATE_PREFIX = "JOB_RUN_";

  public void marshall(Job job, String name, String value) throws JobServiceFault
  {
    if(null == value)
    {
      throw new IllegalStateException("value must not be null");
    }

    if(name.equals(Parser.Element.NOTIFY.getElementToken()))
    {
      // The value is split on commas only, and each piece is trimmed below, so "SCHEDULED,
      // RUNNING" yields two states. Empty pieces are skipped, and a state given twice is stored
      // once in the set.
      String[] stateStrings = value.split("[,]");
      Set<ExecutionStatusType> states = new HashSet<ExecutionStatusType>();
      for(String stateStr: stateStrings)
      {
        if(!oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty(stateStr))
        {
          stateStr = stateStr.trim();
          // "RUNNING" is first looked up as "JOB_RUN_RUNNING", and only if that finds nothing as
          // "RUNNING" itself, so both the short and the full name are accepted.
          ExecutionStatusType stateType = ExecutionStatusType.get(m_s_STATE_PREFIX + stateStr);
          if(null == stateType)
          {
            stateType = ExecutionStatusType.get(stateStr);
          }
          if(null == stateType)
          {
            // One unrecognised word fails the whole value, and the job's states are not set.
            throw new PropertyParsingException("PARSING_NOTIFY_STATE_ERROR", stateStr, m_s_ALLOWED_STATES);
          }
          states.add(stateType);
        }
      }
      job.setNotifyStates(states);
    }
    else if(name.equals("severities"))
    {
      String[] severitiesStrings = value.split("[,]");
      Set<Severities> severities = new HashSet<Severities>();
      for(String severityStr: severitiesStrings)
      {
        if(!oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty(severityStr))
        {
          severityStr = severityStr.trim();
          // Severity words are looked up exactly as written after trimming, with no prefix
          // fallback as there is for states.
          Severities severityType = Severities.get(severityStr);
          if(null == severityType)
          {
            throw new PropertyParsingException("PARSING_NOTIFY_SEVERITY_ERROR", severityStr, m_s_ALLOWED_SEVERITIES);
          }
          severities.add(severityType);
        }
      }
      job.setNotifySeverities(severities);
    }
    else if(name.equals("match"))
    {
      // parse string into an ENUM type.
      String matchStr = value.trim();
      // A blank match value leaves the job's match option untouched instead of raising an error.
      if(!oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty(matchStr))
      {
        NotifyMatchOption notifyMatchOptionType = NotifyMatchOption.get(matchStr);
        if(null == notifyMatchOptionType)
        {
          throw new PropertyParsingException("PARSING_NOTIFY_MATCH_OPTION_ERROR", matchStr, m_s_ALLOWED_MATCH_OPTION);
        }
        job.setNotifyMatchOption(notifyMatchOptionType);
      }
    }
  }

  public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
  {
    // Output goes in at the very top -- not per task
    if(!oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty(taskPrefix))
      return "";

    StringBuilder buf = new StringBuilder();
    
    // The verbose header names each notification property with its allowed values and the
    // suggested states.
    if(Boolean.TRUE.equals(verbose))
    {
      buf.append(convertor.getNLSMessage("JOB_TYPE_NOTIFY_HEADER"
          , Element.NOTIFY.getElementToken()
          , m_s_ALLOWED_STATES
          , m_s_SUGGESTED
          , concatName(Element.NOTIFY.getElementToken(), "severities")
          , m_s_ALLOWED_SEVERITIES
          , concatName(Element.NOTIFY.getElementToken(), "match")
          , m_s_ALLOWED_MATCH_OPTION
          ));
    }

    // convert JobTypes into Strings and join them with commas.
    if(null != convertor.getJob())
    {
      Set<ExecutionStatusType> states = convertor.getJob().getNotifyStates();
      // In verbose mode each line is written even when unset, so every notification key appears.
      // Otherwise empty sets and a null match option are left out.
      if(Boolean.TRUE.equals(verbose) || !oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty(states))
      {
        String st = oracle.sysman.emSDK.util.jdk.LangUtil.concat(states);
        // Every JOB_RUN_ occurrence is removed from the joined text, so JOB_RUN_RUNNING is written
        // as RUNNING, a form marshall accepts back.
        st = st.replaceAll(m_s_STATE_PREFIX, "");
        buf.append(concatNVPair(null, Element.NOTIFY.getElementToken(), st));
      }
      
      Set<Severities> severities = convertor.getJob().getNotifySeverities();
      if(Boolean.TRUE.equals(verbose) || !oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty(severities))
      {
        String sev = oracle.sysman.emSDK.util.jdk.LangUtil.concat(severities);
        buf.append(concatNVPair(null, concatName(Element.NOTIFY.getElementToken(), "severities"), sev));
      }
      
      NotifyMatchOption notifyMatchOption = convertor.getJob().getNotifyMatchOption();
      if(Boolean.TRUE.equals(verbose) || null != notifyMatchOption)
      {
        // The single option is wrapped in a one-element array so that the same join helper formats
        // it.
        String option = oracle.sysman.emSDK.util.jdk.LangUtil.concat(new Object[]{notifyMatchOption});
        buf.append(concatNVPair(null, concatName(Element.NOTIFY.getElementToken(), "match"), option));
      }
    }
    else
    {
      // job properties
      buf.append(concatNVPair(null
                            , Element.NOTIFY.getElementToken()
                            , null
                            , Boolean.FALSE
                            , "Notify the job owner when a selected state occurs"
                            , "Allowed Values:  " + m_s_ALLOWED_STATES));
    }
    
    return buf.toString();
  }
}
