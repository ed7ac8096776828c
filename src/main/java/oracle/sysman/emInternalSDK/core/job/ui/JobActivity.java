package oracle.sysman.emInternalSDK.core.job.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Job activity utilities.  Use this to get the URL to the job activity page.  This can be used in
 * anchor tags.
 */
public class JobActivity
{

  /**
   * Get job activity URL
   *
   * @param filters  Selection filters
   * @param context  Servlet context
   *
   * @return Job activity URL
   */
  public static String getURL(JobSearch filters, ServletContext context)
  {
    // Get URL Base path
    return(URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
                          + "/" + "jobs/jobsTable",
                          filters.getFilters()));
  }

  /**
   * Get job activity ADF URL, with a leading "/em/" prefix removed.
   *
   * @param filters  Selection filters
   * @param context  Servlet context
   *
   * @return Job activity URL
   */
  public static String getADFURL(JobSearch filters, ServletContext context)
  {
    // Get URL Base path
    String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
                          + "/" + "jobs/jobsTable",
                          filters.getFilters());
    // Only the first "/em/" is turned into "/"; for example "/em/console/jobs/jobsTable?x=1"
    // becomes "/console/jobs/jobsTable?x=1". A URL starting with "/em" but not "/em/" is left as
    // is.
    url = url.startsWith("/em") ? url.replaceFirst("/em/", "/") : url;
    return(url);
  }
}
