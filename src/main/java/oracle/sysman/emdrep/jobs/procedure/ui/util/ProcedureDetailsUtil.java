package oracle.sysman.emdrep.jobs.procedure.ui.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.HGridProxyBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

/**
 * Procedure Details Util class
 */
public class ProcedureDetailsUtil
{
  private static final String DONT_RENDER_FOR_NG = "dontRenderForNG";

  /**
   * this method will allocate a ProcedureBean, or reuse the previously saved one in the session.
   * 
   * @param pageInfo
   * @param reload - true if you want to reload, i.e. renew the bean from its GUID
   * @return a ProcedureBean, or null if there is no bean in the session and no GUID in the request
   */
  public static ProcedureBean initializeProcedureBean(PageInfo pageInfo, boolean reload)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    initializeHGridProxy(request);
    // The bean is cached in the session, so it outlives this request; the request attribute set at
    // the end is what the page reads.
    ProcedureBean procedureBean = PAUtil.getProcedureBean(session);

    // "guid" wins over "procedureGUID" only when it is absent; an empty "guid" is kept and treated
    // as no GUID below.
    String guid = PAUtil.getProperty(pageInfo, "guid");
    if (guid == null)
    {
      guid = PAUtil.getProperty(pageInfo, "procedureGUID");
    }

    if (procedureBean == null)
    {
      if (JCLUtil.isEmpty(guid))
      {
        return null;
      }

      procedureBean = new ProcedureBean(guid, NLSUtil.getClientLocale(request));
      PAUtil.setProcedureBean(session, procedureBean);
    }
    else
    {
      String currGuid = procedureBean.getProcedure().getGUID();
      // A different non-empty GUID always replaces the cached bean, even when reload is false.
      if (!JCLUtil.isEmpty(guid) && !guid.equals(currGuid))
      {
        procedureBean = new ProcedureBean(guid, NLSUtil.getClientLocale(request));
        PAUtil.setProcedureBean(session, procedureBean);
      }
      else if (reload)
      {
        // reload == true--> we renew the bean !
        procedureBean = new ProcedureBean(procedureBean.getGUID(), NLSUtil.getClientLocale(request));
        PAUtil.setProcedureBean(session, procedureBean);
      }
      else
      {
        // The cached bean is kept, but its locale follows the current client, which may differ
        // between requests in one session.
        procedureBean.resetLocale(NLSUtil.getClientLocale(request));
      }
    }

    request.setAttribute("procedureBean", procedureBean);
    return procedureBean;
  }

  /**
   * initialize ProxyBean that is used in PA procedure details pages
   * 
   * @param request
   */
  private static void initializeHGridProxy(HttpServletRequest request)
  {
    // Only created once per request, so repeated calls keep the same proxy.
    if (request.getAttribute("proxyBean") == null)
    {
      HGridProxyBean proxy = new HGridProxyBean();
      request.setAttribute("proxyBean", proxy);
    }
  }

  /**
   * set flag in request object based on the NG check
   * 
   * @param request
   * @param procedure
   * @throws PAFException
   */
  public static void setNGFlag(HttpServletRequest request, ProcedureImpl procedure)
      throws PAFException
  {
    // Non-NG procedures set the flag to TRUE, so NG-only parts are hidden for them.
    if (procedure.isNGProcedure())
    {
      request.setAttribute(DONT_RENDER_FOR_NG, Boolean.FALSE);
    }
    else
    {
      request.setAttribute(DONT_RENDER_FOR_NG, Boolean.TRUE);
    }
  }

}
