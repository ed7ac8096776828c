package oracle.sysman.emInternalSDK.core.job.emcli;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emdrep.jobs.convertor.Convertor;

/**
 * Standard messages whose text comes from the job OMS-side resource bundle.
 */
public enum StandardMessage
{
  // Standard info/error messages in the JobServiceFault
  INTERNAL_ERROR("INTERNAL_ERROR");

  private String m_nlsId;
  private static final String s_resBundleName =
    oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg.class.getName();

  StandardMessage(String nlsId)
  {
    m_nlsId = nlsId;
  }
  
  /**
   * Gets the message for the given id from the resource bundle.
   * 
   * @param locale
   * @param nlsid
   * @return resource message
   */
  private String getNLSMessage(Locale locale, String nlsid)
  {
    return Convertor.getNLSMessage(s_resBundleName, locale, nlsid, new Object[] {});
  }

  public String getNLSMessage(Locale locale)
  {
    return getNLSMessage(locale, m_nlsId);
  }

  /**
   * A list of standard message object
   */
  public static final List<StandardMessage> s_standardMsgList = new ArrayList<StandardMessage>();

  static
  {
    // list the standard messages, indexed by their ordinal
    for(StandardMessage c: EnumSet.allOf(StandardMessage.class))
    {
      s_standardMsgList.add(c.ordinal(), c);
    }
  }
}
