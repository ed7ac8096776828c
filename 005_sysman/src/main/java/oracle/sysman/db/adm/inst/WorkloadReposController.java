package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.workload.WorkloadReposBean;
import oracle.sysman.emo.perf.bean.workload.WorkloadReposInitializer;

import org.apache.log4j.Category;

/**
 * This is complex page where the User can edit the Workload Repository settings.
 */

public class WorkloadReposController extends BaseController
{
  protected static Category s_log = Category.getInstance(WorkloadReposController.class);

  /**
   * returns the default page
   */
  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/workload/workloadRepos";
  }

  /**
   * returns the Edit Settings page jsp
   * 
   * @return Edit Settings page URL
   */
  protected String getSettingsPage()
  {
    return "/database/instance/workload/workloadReposSettings";

  }

  /**
   * returns the Show SQL page jsp
   * 
   * @return Show SQL page URL
   */
  protected String getShowSqlPage()
  {
    return "/database/showSQL";
  }

  @Override
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return WorkloadReposBean.class;
  }

  /**
   * returns the name of the worklod bean
   */
  @Override
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "workloadReposBean";
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                                                                               request)));
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                                                    request)));
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    /**
     * For PDB pdbtarget and pdb type are getting set in the Target and Type. To know if it pdb we have to check for pdbtarget
     * which is cmeTarget and cmeType
     */
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    // If either parameter is missing both are blanked, so the LinkingUtil URLs below are built
    // from empty strings, not a half-set pair.
    if ((target == null) || (type == null))
    {
      target = "";
      type = "";
    }

    TimeUtil.setRefreshTime(request, new Date(),
                            "/console/database/instance/workloadRepos?event=doLoad"
                                + getTargetInfoForLink(pageInfo));

    request.setAttribute("editSettingsLink", request.getContextPath()
                                                 + "/console/database/instance/workloadRepos?event=editSettings"
                                                 + getTargetInfoForLink(pageInfo));

    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    // Version 11.2 or later gets the global AWR report and diff report links; older versions get
    // only the snapshot-based report link and no diff link.
    if (bean.getInstanceVersion_gte112())
    {
      request.setAttribute("runAWRReport", request.getContextPath()
                                               + "/console/database/instance/globalAwrReport?event=doLoad"
                                               + getTargetInfoForLink(pageInfo));

      request.setAttribute("runAWRDiffReport", request.getContextPath()
                                                   + "/console/database/instance/globalAwrDiffReport?event=doLoad"
                                                   + getTargetInfoForLink(pageInfo));

      request.setAttribute("isDBVersionGte112", Boolean.TRUE);

    } else
    {
      request.setAttribute("runAWRReport", request.getContextPath()
                                               + "/console/database/instance/swrfSnapshots?event=runAWRReport"
                                               + getTargetInfoForLink(pageInfo));
      request.setAttribute("isDBVersionGte112", Boolean.FALSE);
    }

    // The "info" attribute set here can be replaced later by setInfoMessage, since both use the
    // same key.
    if (bean.isPDBAWRDisabled())
    {
      Hashtable info = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      info.put("titleText", rb.getString("INFORMATION"));
      String msg = null;
      
      // Autonomous cloud databases get their own PDB AWR text.
      if(BaseController.isAutonomousCloudDB(type))
      {
        msg = rb.getString("PDB_AWR_INFO_ATP");
      }
      else
      {
        msg = rb.getString("PDB_AWR_INFO");
      }

      info.put("mainText", msg);
      request.setAttribute("info", info);
    }

    /**
     * Give the CME Target and CME Type
     */
    String url = LinkingUtil.getSwrfSnapshotsURL(request.getContextPath(), target, type);
    request.setAttribute("rendredEdit", Boolean.TRUE);

    // A PDB request carries both cmeTarget and cmeType. Both must be present before they are
    // appended to the link, otherwise "null" would be written into the URL.
    if ((cmeTarget != null) && (cmeType != null))
    {
      // For PDBs mark rendred edit to false
      url = url + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
      // Editing is hidden only when the bean reports AWR support for this PDB at "12.1". Non-PDB
      // requests keep the TRUE set above.
      if( bean.isAwrSupportedforPdb("12.1") )
        request.setAttribute("rendredEdit", Boolean.FALSE);
    }
    request.setAttribute("snapshotsLink", url);

    /**
     * Link should be set based on the Database Version
     */
    String url1 = LinkingUtil.getAwrBaselinesURL(request.getContextPath(), "doLoad", target, type);
    if ((cmeTarget != null) && (cmeType != null))
      url1 = url1 + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;

    String url2 = LinkingUtil.getSwrfBaselinesURL(request.getContextPath(), target, type);
    if ((cmeTarget != null) && (cmeType != null))
      url2 = url2 + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;

    // Version 11 or later uses the AWR baselines page; older versions use the SWRF baselines page.
    String link = bean.getInstanceVersion_gte11() ? url1 : url2;
    request.setAttribute("baselinesLink", link);

    /**
     * Disable Baseline Link if database is created for ATP cloud
     */
    if (BaseController.isAutonomousCloudDB(type))
      request.setAttribute("baselinesDisable", "true");
    else
      request.setAttribute("baselinesDisable", "false");

    request.setAttribute("statisticsLevelLink", LinkingUtil.getInitParametersFindParamURL(request.getContextPath(),
                                                                                          target, type,
                                                                                          "statistics_level"));
    // set the help topic
    if (getSettingsPage().equals(request.getAttribute("newPage")))
    {
      Help.setHelpTopic(request, "oemdba_consens_workload_repository_edit_settings_page");
    } else
    {
      Help.setHelpTopic(request, "oemdba_consens_workload_repository_page");
    }

  }

  /**
   * Returns the page header
   * 
   * @return page header
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    if (getSettingsPage().equals(request.getAttribute("newPage")))
    {
      return rb.getString("EDIT_SETTINGS");
    } else
    {
      // The standby message is set here, not in setRequestAttributes, so it appears only on the
      // main page header and never on Edit Settings.
      setInfoMessage(pageInfo);
      return rb.getString("WORKLOAD_REPOS");
    }
  }

  private void setInfoMessage(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    WorkloadReposBean bean = getWorkloadBean(pageInfo);

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    /**
     * For PDB pdbtarget and pdb type are getting set in the Target and Type. To know if it pdb we have to check for pdbtarget
     * which is cmeTarget and cmeType
     */
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    Hashtable message = new Hashtable();
    
    // get if it is standby
    boolean isStandby = cmeTarget != null ? TargetUtils.isStandBy(cmeTarget, cmeType, getEMConnection(pageInfo)) : 
                                            TargetUtils.isStandBy(target, type, getEMConnection(pageInfo));
    boolean isPDB = false;
    // A failure while deciding PDB status is logged and treated as not a PDB, so the page still
    // renders; the AWR-enabled check then runs with isPDB false.
    try
    {
      isPDB = TargetUtils.isPDB(target, type, cmeTarget, cmeType) && TargetUtils.isNotCDBRoot(cmeTarget, cmeType);
    } catch (Exception e)
    {
      s_log.error("Unexpected exception when determining isPDB", e);
    }
    // The standby warning applies only to an "apply" event on version 23 or later. Otherwise the
    // info message is raised when AWR is not enabled on such a standby, but never on the Edit
    // Settings page.
    if ("apply".equals(request.getParameter("event")) && bean.getInstanceVersion_gte23() && isStandby)
    {
      // settings applied on a standby, raise warning
      message.put("titleText", rb.getString("WARNING"));
      String msg = rb.getString("DB_AWR_WARN");
      message.put("mainText", msg);
      request.setAttribute("warnings", message);
    } else if (!("editSettings".equals(request.getParameter("event"))) && bean.getInstanceVersion_gte23() && isStandby
        && !TargetUtils.isAWREnabled(getEMConnection(pageInfo), isPDB))
    {
      // standby with AWR not enabled, raise info
      // if it is not a editSettings event
      message.put("titleText", rb.getString("INFORMATION"));
      String msg = rb.getString("DB_AWR_INFO");
      message.put("mainText", msg);
      request.setAttribute("info", message);
    }
  }

  /**
   * returns the workload repository bean
   * 
   * @return workload repository bean
   */
  protected WorkloadReposBean getWorkloadBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // Reuses the bean cached under the default bean name; getBean is called only when none is
    // cached.
    WorkloadReposBean object = (WorkloadReposBean) getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if (object == null)
    {
      return (WorkloadReposBean) getBean(pageInfo);
    } else
    {
      return object;
    }
  }

  /**
   * Validates the data entered in the Edit Settings page
   * 
   * @return Hashtable of the errors
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    if (bean == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    // Request values that fail to convert are reported before bean validation runs, so validate
    // only sees fully populated input.
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    if ((errors != null) && (!errors.isEmpty()))
    {
      return errors;
    }

    bean.validate(errors);
    // Validation errors also get a title and main text and are published as the "errors"
    // attribute; conversion errors above are returned without them.
    if ((errors != null) && (!errors.isEmpty()))
    {
      // Put the error messages in a global place that all can see
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }

    return errors;
  }

  /**
   * applies the changes. called from onEvent
   * 
   * @return hashtable of errors
   */
  protected Hashtable applyChanges(PageInfo pageInfo)
  {
    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    if (bean == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    // Pending SQL changes are checked before anything is applied. Any message here is shown as
    // info and stops the apply.
    bean.checkSqlChanges(errors);
    if ((errors != null) && (!errors.isEmpty()))
    {
      request.setAttribute("info", errors);
      return errors;
    }

    // Errors from applying changes are added to the same table and shown on the settings page.
    WorkloadReposInitializer.applyChanges(bean, getEMConnection(pageInfo), errors);

    if ((errors != null) && (!errors.isEmpty()))
    {
      request.setAttribute("errors", errors);
    }

    return errors;
  }

  /**
   * displays the show sql page
   * 
   * @return URL of the show sql page
   * @throws IOException
   * @throws ServletException
   */
  protected String onShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    Hashtable info = new Hashtable();

    // If checkSqlChanges reports anything, the user stays on Edit Settings with that message and
    // no SQL is shown.
    bean.checkSqlChanges(info);

    if ((info != null) && (!info.isEmpty()))
    {
      request.setAttribute("info", info);
      return getSettingsPage();
    }

    request.setAttribute("mainEmoBean", bean);
    request.getSession(true);
    // The back URL routes Show SQL's OK or Cancel through the finishShowSql event.
    request.setAttribute("backURL", getBackURL(pageInfo));

    return getShowSqlPage();
  }

  /**
   * Returns the URL to redirect to in case the user presses ok or cancel in the ShowSQL page
   * 
   * @return URL for the back button
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    // we need to append the params from httpRequest and the prevPage
    String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" + pageInfo.getPath()
        + "?event=finishShowSql&prevPage=" + pageInfo.getServletRequest().getParameter("pageName");
    // attributes we want to keep in the new url
    String attrs = "target,type,cmeTarget,cmeType,oname,otype,cancelURL";
    // Only the listed parameters are carried into the back URL so that the target context survives
    // the round trip.
    return ParamUtil.appendParams(baseURL, attrs, pageInfo.getServletRequest());
  }

  /**
   * Route to the corresponding page based on the event
   * 
   * @return the URL to redirect to
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    if (event.equals("editSettings"))
    {
      return getSettingsPage();
    } else if (event.equals("apply"))
    {
      // Both calls are needed on success: applyChanges runs only when onSubmitForm returned an
      // empty table, so changes that fail conversion or validation are never applied. onSubmitForm
      // returns null when no bean is found, which would throw here.
      if ((onSubmitForm(pageInfo).isEmpty()) && (applyChanges(pageInfo).isEmpty()))
      {
        resetBean(pageInfo);

        return getDefaultPage(pageInfo);
      }
      return getSettingsPage();
    } else if (event.equals("cancel"))
    {
      resetBean(pageInfo);

      return getDefaultPage(pageInfo);
    } else if (event.equals("showSQL"))
    {
      if ((onSubmitForm(pageInfo).isEmpty()))
      {
        return onShowSql(pageInfo);
      }
      return getSettingsPage();
    } else if (event.equals("finishShowSql"))
    {
      // Only the value "clicked" launches execution; any other value, or none, returns to Edit
      // Settings.
      String launchExecuteSQL = request.getParameter("launchExecuteSQL");
      if ((launchExecuteSQL != null) && (launchExecuteSQL.equals("clicked")))
      {
        return onLaunchExecuteSQL(pageInfo);
      }
      return getSettingsPage();
    } else if (event.equals("selectAWRLoc"))
    {
      // Here the bean comes from getBean directly, not from the cache lookup used by the other
      // events.
      WorkloadReposBean bean = (WorkloadReposBean) getBean(pageInfo);
      BeanUtils.setProperties(bean, request, new String[] { "AWRLoc" });
      // Old repository data is cleared before re-initializing for the newly selected AWR location.
      bean.resetAWRView(); // clear old repos_ info
      WorkloadReposInitializer.initialize(bean, getEMConnection(pageInfo));
      return getDefaultPage(pageInfo);
    } else
    {
      return getDefaultPage(pageInfo);
    }

  }

  /**
   * gets the navigator path
   * 
   * @param pageInfo
   * @return path for navigator
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);

    String newPage = (String) request.getAttribute("newPage");
    if (newPage != null)
    {
      // Both the settings page and Show SQL show an Edit Settings crumb; Show SQL adds a
      // plain-text crumb after it.
      if ((newPage.equals(getSettingsPage())) || (newPage.equals(getShowSqlPage())))
      {
        DBMonitoringLinkFactory.addNormalLink(pageInfo, links, rb.getString("EDIT_SETTINGS"),
                                              getBackURL(pageInfo));
      }
      if (newPage.equals(getShowSqlPage()))
      {
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SHOW_SQL"));
      }
    }
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * return target and type for using it in jspfs
   * 
   * @param pageInfo
   * @return string containing target and type param to append to snapshots link
   */
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Returns an empty string unless both target and type are present. For example, target "db1"
    // and type "oracle_database" give "&target=db1&type=oracle_database".
    if (target != null && type != null)
    {
      targetInfo = "&target=" + target + "&type=" + type;
    }

    return targetInfo;
  }
}
