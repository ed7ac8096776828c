package oracle.sysman.eml.target;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;

/**
 * Table of the earlier executions of the multi-target SQL or host command page, kept in the user's
 * session for the page's MultiTargetBean.
 */
public class MultiTargetHistoryTable extends UIXDataSource
{
  private MultiTargetBean m_multiTargetBean;

  public MultiTargetHistoryTable(MultiTargetBean multiTargetBean, PageInfo pageInfo)
  {
    super(new int[0]);
    m_multiTargetBean = multiTargetBean;
  }

  /** The bean of the page that shows the table now. */
  public void setMultiTargetBean(MultiTargetBean multiTargetBean)
  {
    m_multiTargetBean = multiTargetBean;
  }
}
