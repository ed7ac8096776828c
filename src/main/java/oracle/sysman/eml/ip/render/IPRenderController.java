package oracle.sysman.eml.ip.render;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.eml.ip.render.reg.IPRegistration;
import oracle.sysman.eml.ip.render.reg.IPReport;
import oracle.sysman.eml.ip.render.util.IPCacheManager;

/**
 * Request-wide state of a report rendering: the report being previewed and the user whose
 * rights the report's data is read with.
 */
public class IPRenderController
{
  /**
   * @return the preview bean kept with the request, or null when no preview is rendering
   */
  public static PreviewRenderBean getPreviewRenderBean(HttpServletRequest request)
  {
    return (PreviewRenderBean) request.getAttribute(PreviewRenderBean.class.getName());
  }

  /**
   * The user the report renders as: the owner render context stored for the previewed report
   * (IPRegistration.setReportOwnerRenderContext), else the logged-in user.
   */
  public static String getRenderContextUsername(HttpServletRequest request)
  {
    PreviewRenderBean preview = getPreviewRenderBean(request);
    if (preview != null && preview.getReport() != null && preview.getReport().getOwner() != null)
    {
      IPReport report = preview.getReport();
      Object owner = IPCacheManager.getCachedObject(request,
          IPRegistration.getOwnerCacheKey(report.getTitle(), report.getOwner()));
      if (owner instanceof String)
        return (String) owner;
    }
    return LoginUtil.getUserName(request);
  }
}
