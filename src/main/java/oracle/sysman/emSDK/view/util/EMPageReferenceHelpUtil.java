/*
 * Stores a help topic id in the page's view-scoped help bean, then re-renders the help component
 * so the page shows the new topic.
 */
package oracle.sysman.emSDK.view.util;

import oracle.sysman.core.model.help.PageReferenceHelpBean;

public class EMPageReferenceHelpUtil

{
  private static final String HELP_ID = "emT:help";



  public static void setPageReferenceHelpTopic(String helpTopicId)
  {
    PageReferenceHelpBean helpIdBean = (PageReferenceHelpBean) AdfUtil.resolveVariable("viewScope.page_reference_help_topic_id_bean");

    helpIdBean.setHelpID(helpTopicId);

    AdfUtil.addPartialTarget(HELP_ID);
  }

}
