/*
 * Supplies static helpers for SAF agent pages: a choice list of localized service-type labels, and
 * six predicates that scan table rows and report whether any row is paused, or not paused, for
 * incoming, forwarding or receiving. The incoming and forwarding checks look at both stats rows
 * and remote endpoint rows. The receiving checks look only at stats rows. Rows of any other type
 * are skipped. Each predicate returns false for a null or empty list and stops at the first row
 * that matches, so its cost depends on where that row sits.
 */
package oracle.sysman.as.wlsc.ui.view.jms.safagent.utils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrRemoteEndPntTableBean;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrStatsTableBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Util class for all SAF Agents.
 */
public class JMSSAFAgentUtils extends JMSTableUtils
{
  
  private static final Logger LOG = Logger.getLogger(JMSSAFAgentUtils.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  /**
   * Bundle keys for the three service-type labels; their order here does not set the display
   * order, because getSAFAgentTypes sorts the resolved texts.
   */
  private static final String[] SAF_AGENT_TYPE_KEYS = 
    new String[]{"jms.safagent.createsafagent.servicetype.both.label",
                 "jms.safagent.createsafagent.servicetype.sendingonly.label",
                 "jms.safagent.createsafagent.servicetype.receivingonly.label"};
    
  /**
   * Builds the service-type choice list from a blank entry plus one localized label per key,
   * handed to GeneralUtil for conversion into select items.
   */
  public static List<SelectItem> getSAFAgentTypes()
  {
    // A TreeSet sorts the labels in natural string order and drops duplicates, so the blank entry
    // comes first and two keys that resolve to the same text give a single option.
    Set<String> options = new TreeSet<String>();
    options.add("");
    for (String typeKey : SAF_AGENT_TYPE_KEYS)
    {
      String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", typeKey);
      options.add(msg);
    }
    
    // The set holds up to four strings (three labels plus the blank), but the array passed in has
    // length three; toArray allocates a new, large enough array when the given one is too small,
    // so no entry is lost.
    return GeneralUtil.getSelectChoiceUIData(options.toArray(new String[SAF_AGENT_TYPE_KEYS.length]));
  }
  
  /**
   * True once any stats or remote endpoint row reports itself paused for incoming messages; a list
   * holding only other row types gives false.
   */
  public static boolean isAnyIncomingPaused(List<ConsoleValueObject> rows)
  {
    boolean result = false;
    if (rows != null)
    {
      for (ConsoleValueObject row : rows)
      {
        if (row instanceof SAFAgentMntrStatsTableBean)
        {
          SAFAgentMntrStatsTableBean tableBean = (SAFAgentMntrStatsTableBean)row;
          if (tableBean.isPausedForIncoming())
          {
            result = true;
            break;
          }
        }
        else if (row instanceof SAFAgentMntrRemoteEndPntTableBean) 
        {
          SAFAgentMntrRemoteEndPntTableBean tableBean = (SAFAgentMntrRemoteEndPntTableBean)row;
          if (tableBean.isPausedForIncoming())
          {
            result = true;
            break;
          }
        }
      }
    }
    
    return result;
  }
    
  /**
   * Mirror of isAnyIncomingPaused; for example, rows [paused, running] make both methods true, so
   * a mixed selection can offer both pause and resume.
   */
  public static boolean isAnyIncomingResumed(List<ConsoleValueObject> rows)
  {
    boolean result = false;
    if (rows != null)
    {
      for (ConsoleValueObject row : rows)
      {
        if (row instanceof SAFAgentMntrStatsTableBean)
        {
          SAFAgentMntrStatsTableBean tableBean = (SAFAgentMntrStatsTableBean)row;
          if (!tableBean.isPausedForIncoming())
          {
            result = true;
            break;
          }
        }
        else if (row instanceof SAFAgentMntrRemoteEndPntTableBean) 
        {
          SAFAgentMntrRemoteEndPntTableBean tableBean = (SAFAgentMntrRemoteEndPntTableBean)row;
          if (!tableBean.isPausedForIncoming())
          {
            result = true;
            break;
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * Same scan as isAnyIncomingPaused, but tests the forwarding pause flag.
   */
  public static boolean isAnyForwardingPaused(List<ConsoleValueObject> rows)
  {
    boolean result = false;
    if (rows != null)
    {
      for (ConsoleValueObject row : rows)
      {
        if (row instanceof SAFAgentMntrStatsTableBean)
        {
          SAFAgentMntrStatsTableBean tableBean = (SAFAgentMntrStatsTableBean)row;
          if (tableBean.isPausedForForwarding())
          {
            result = true;
            break;
          }
        }
        else if (row instanceof SAFAgentMntrRemoteEndPntTableBean) 
        {
          SAFAgentMntrRemoteEndPntTableBean tableBean = (SAFAgentMntrRemoteEndPntTableBean)row;
          if (tableBean.isPausedForForwarding())
          {
            result = true;
            break;
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * True once any stats or remote endpoint row is not paused for forwarding.
   */
  public static boolean isAnyForwardingResumed(List<ConsoleValueObject> rows)
  {
    boolean result = false;
    if (rows != null)
    {
      for (ConsoleValueObject row : rows)
      {
        if (row instanceof SAFAgentMntrStatsTableBean)
        {
          SAFAgentMntrStatsTableBean tableBean = (SAFAgentMntrStatsTableBean)row;
          if (!tableBean.isPausedForForwarding())
          {
            result = true;
            break;
          }
        }
        else if (row instanceof SAFAgentMntrRemoteEndPntTableBean) 
        {
          SAFAgentMntrRemoteEndPntTableBean tableBean = (SAFAgentMntrRemoteEndPntTableBean)row;
          if (!tableBean.isPausedForForwarding())
          {
            result = true;
            break;
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * Only stats rows are tested here, so a list made up only of remote endpoint rows always gives
   * false.
   */
  public static boolean isAnyReceivingPaused(List<ConsoleValueObject> rows)
  {
    boolean result = false;
    if (rows != null)
    {
      for (ConsoleValueObject row : rows)
      {
        if (row instanceof SAFAgentMntrStatsTableBean)
        {
          SAFAgentMntrStatsTableBean tableBean = (SAFAgentMntrStatsTableBean)row;
          if (tableBean.isPausedForReceiving())
          {
            result = true;
            break;
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * True once any stats row is not paused for receiving; remote endpoint rows are ignored.
   */
  public static boolean isAnyReceivingResumed(List<ConsoleValueObject> rows)
  {
    boolean result = false;
    if (rows != null)
    {
      for (ConsoleValueObject row : rows)
      {
        if (row instanceof SAFAgentMntrStatsTableBean)
        {
          SAFAgentMntrStatsTableBean tableBean = (SAFAgentMntrStatsTableBean)row;
          if (!tableBean.isPausedForReceiving())
          {
            result = true;
            break;
          }
        }
      }
    }
    
    return result;
  }
}
