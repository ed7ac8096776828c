package oracle.sysman.eml.ip.render.util;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.help.Help;

/**
 * Help of the information publisher's report pages.
 */
public class IPHelp
{
  /**
   * Makes the topic the help of the page that the segment renders in.
   */
  public static void setHelpTopic(PageSegmentContext pageSegmentContext, String strHelpTopic)
  {
    Help.setHelpTopic(pageSegmentContext.getHttpServletRequest(), strHelpTopic);
  }
}
