/*
 * Sets the current help topic by writing the given id onto a help bean looked up in view scope.
 */
package oracle.sysman.emSDK.pagemodel.help;

import oracle.sysman.core.model.help.HelpIdServiceBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class EMHelpUtil
{
  public static void setHelpTopic(String helpTopicID)
  {
    HelpIdServiceBean helpIdBean = (HelpIdServiceBean)EMObjectUtil.getEMObject("viewScope.uifwk_help_topic_id_bean", true);
    helpIdBean.setHelpID(helpTopicID);
  }
}
