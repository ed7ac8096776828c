/*
 * Drives a text element on a page segment. It gives each segment a new TextRenderBean and, on
 * prepareData, fills it from the element render context's parameters and targets before setting
 * print mode. The store methods simply pass through to the bean, which saves only a marker.
 */
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.eml.ip.render.elem.ElemRenderContext;

import org.apache.log4j.Category;

public class TextRenderController extends ElemController
{
  public TextRenderController()
  {
  }

  public Object getPageSegmentBean(PageSegmentContext context, boolean newPSE)
  {
	// Each call creates a fresh bean; the instance name and newPSE are not used.
	return (new TextRenderBean());
  }

  public PageForward prepareData(PageSegmentContext pageContext)
  {
    ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageContext);
    TextRenderBean bean = (TextRenderBean)pageContext.getPageSegmentBean();

    HttpServletRequest req = pageContext.getHttpServletRequest(); 
    HttpSession session = req.getSession();
    ServletContext context = session.getServletContext();

    // The render context is used without a null check, so this method needs one to be present.
    HashMap eleParams = renderCtx.getParameters();
    IPTarget[] targets = renderCtx.getTargets();
    
    bean.prepareData(context, req, eleParams, targets);
    // Print mode is set after the data is prepared; the bean reads it when the destination is
    // displayed.
    bean.setPrintMode(renderCtx.isPrintablePage());
    return (null);
  }

  public Serializable getDataToStore(PageSegmentContext pageSegmentContext)
  {
    TextRenderBean bean = (TextRenderBean)pageSegmentContext.getPageSegmentBean();
    return (bean.getDataToStore());
  }

  public void setDataFromStore(PageSegmentContext pageSegmentContext, Object dataToStore)
  {
    TextRenderBean bean = (TextRenderBean)pageSegmentContext.getPageSegmentBean();
    // The bean's restore ignores the data, so this call leaves its state as it was.
    bean.setDataFromStore(dataToStore);
  }

  public String getPagePath() { return(pagePath); }

  private static Category s_log = Category.getInstance(TextRenderController.class);

  private final static String pagePath = "/ip/render/elem/textRender.jsp";

}
