package oracle.sysman.db.util.rec;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.backupreport.BackupReportUtil;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtDBJobs;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtJobDetails;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtObject;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

/**
 * The base of the backup report pages: their beans, kept in the user's session for the database
 * of the request (target and type parameters), and their loading from that database, through the
 * user's login to it, and from the repository.
 */
public class BkpMgmtController
{
  private static Logger LOGGER = Logger.getLogger(BkpMgmtController.class);
  private static final String BEAN_KEY = BkpMgmtController.class.getName() + ".";

  /** The beans by the names that the pages use. */
  private static final Map<String, Class> BEANS = new HashMap<String, Class>();
  static
  {
    BEANS.put("jobs", BkpMgmtDBJobs.class);
    BEANS.put("jobRpt", BkpMgmtReport.class);
    BEANS.put("jobDtl", BkpMgmtJobDetails.class);
  }

  /** The named bean of the request's database in the session, made the first time. */
  protected Object getBean(PageInfo pageInfo, String name)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String key = BEAN_KEY + name + "." + request.getParameter("target") + "." + request.getParameter("type");
    BkpMgmtObject bean = (BkpMgmtObject) session.getAttribute(key);
    if (bean == null)
    {
      try
      {
        bean = (BkpMgmtObject) BEANS.get(name).newInstance();
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException("No backup report bean " + name, e);
      }
      bean.init(request.getParameter("target"), request.getParameter("type"), request.getLocale());
      session.setAttribute(key, bean);
    }
    return bean;
  }

  /** Drops the beans of the session, so the next getBean makes them anew. */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpSession session = pageInfo.getServletRequest().getSession(true);
    for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();)
    {
      String name = (String) e.nextElement();
      if (name.startsWith(BEAN_KEY))
        session.removeAttribute(name);
    }
  }

  protected boolean populateBean(BkpMgmtObject bean, Hashtable errors, PageInfo pageInfo)
  {
    return populateBean(bean, errors, pageInfo, getRepositoryConnection(pageInfo));
  }

  /**
   * Loads the bean from the request's database, through the user's login to it, and from the
   * repository; a failure is put in errors under "mainText" and kept as the bean's message.
   */
  protected boolean populateBean(BkpMgmtObject bean, Hashtable errors, PageInfo pageInfo, EMConnection repConn)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      bean.setErrMsg(null);
      bean.setEMConnection(repConn);
      bean.setTargetConnection(getTargetConnection(request.getParameter("target"), request.getParameter("type")));
      bean.doPopulate();
      return true;
    }
    catch (Exception e)
    {
      LOGGER.severe("Loading " + bean.getClass().getName(), e);
      String message = e.getMessage() == null ? e.toString() : e.getMessage();
      bean.setErrMsg(message);
      errors.put("mainText", message);
      return false;
    }
  }

  /** The user's connection to the database target, through the login to it. */
  private static EMConnection getTargetConnection(String target, String type) throws Exception
  {
    EMSecurityContext esc = EMSecurityContext.getSecurityContext();
    EMTargetConnection conn = esc == null ? null : esc.getTargetConnection(target, type);
    if (conn == null)
      throw new IllegalStateException("Not logged in to " + target);
    Object c = conn.getConnection();
    return c instanceof EMConnection ? (EMConnection) c : new ConnectionWrapper((OracleConnection) c, null);
  }

  /** The repository connection of the user's security context, or null. */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
    try
    {
      return (EMConnection) EMSecurityContext.getConnection();
    }
    catch (Exception e)
    {
      LOGGER.severe("getRepositoryConnection", e);
      return null;
    }
  }

  /** The title of the page of pageInfo's file name (its base name a key of the report's bundle). */
  protected String getPageHeader(PageInfo pageInfo)
  {
    String file = pageInfo.getFileName();
    String key = file.substring(file.lastIndexOf('/') + 1).replaceFirst("\\.jsp$", "");
    HttpServletRequest request = pageInfo.getServletRequest();
    return MessageFormat.format(BackupReportUtil.getString(BackupReportUtil.getBundle(request.getLocale()), key),
                                request.getParameter("target"));
  }
}
