/*
 * Builds the backup job details view on construction. It fetches the jobDtl bean from the current
 * page info, sets its skey from the request parameter of that name and populates it. It then sets
 * the page's JSP before reading the header title from the same page info.
 */
package oracle.sysman.db.backupreport;

import java.util.Hashtable;

import oracle.sysman.db.util.rec.BkpMgmtController;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtJobDetails;

public class BackupReportJobView extends BkpMgmtController
{
  private BkpMgmtJobDetails jobsBean;
  private String title;
  public BackupReportJobView()
  {
    init();
  }
  private void init()
  {
    PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
    jobsBean = (BkpMgmtJobDetails) getBean(pageInfo, "jobDtl");
    // getParameter returns null when the request has no skey parameter.
    jobsBean.setSkey(pageInfo.getServletRequest().getParameter("skey"));
    Hashtable errors = new Hashtable();
    if (!populateBean(jobsBean, errors, pageInfo))
    {
    }
    pageInfo.setFileName("/database/rec/bkpmgt/backupDet.jsp");
    title=getPageHeader(pageInfo);
  }
  public String getTitle()
  {
    return title;
  }

  public BkpMgmtJobDetails getJobsBean()
  {
    return jobsBean;
  }
  private static Logger LOGGER  = Logger.getLogger(BackupReportJobView.class);
}
