package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.eml.ip.render.elem.ElemUtil;

import org.apache.log4j.Category;

/**
 * Controller for a chart element; it also streams the chart data to the client as a CSV download.
 */
public class ChartRenderController extends ElemController implements ClientFileSaver
{
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext,
      boolean usePrivateCache)
  {
    return new ChartRenderBean(pageSegmentContext.getHttpServletRequest());
  }

  /**
   * Prepares the chart for rendering.
   */
  public PageForward prepareData(PageSegmentContext pageSegmentContext)
  {
    // The render context may be absent, and in that case the bean is left unconfigured.
    oracle.sysman.eml.ip.render.elem.ElemRenderContext renderCtx = oracle.sysman.eml.ip.render.elem.ElemRenderContext.getElemRenderContext(pageSegmentContext);
    ChartRenderBean dataBean = (ChartRenderBean)pageSegmentContext.getPageSegmentBean();
    HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

    // Set up bind parameters
    ElemUtil.setBindParameterContext(request, pageSegmentContext);

    // Bind parameters are set before this check, so they apply even when there is no render
    // context.
    if (renderCtx != null)
    {
      // Now set the parameters for chart bean
      dataBean.setParameters(request.getSession().getServletContext(), request,
          renderCtx.getParameters());

      // Set the Chart Title.
      // Take the header parameter from the render context. If it is null, use the element's
      // display header. If that is null too, use the page segment instance name.
      String elemHeader = (String)renderCtx.getParameters().get(
          "oracle.sysman.eml.ip.render.elem.headerParam");
      // The title falls back from the header parameter to the element display header and then to
      // the instance name; if all three are null, the title is left unchanged.
      if (elemHeader == null)
        elemHeader = renderCtx.getElement().getDisplayHeader();
      if (elemHeader == null)
        elemHeader = pageSegmentContext.getPageSegmentInstanceName();
      if (elemHeader != null)
        dataBean.setTitle(elemHeader);
      dataBean.setAdditionalKey(pageSegmentContext.getPageSegmentInstanceName());

      dataBean.setIsSystem(renderCtx.getReport().isSystem());
      dataBean.prepareData(request.getSession().getServletContext(), request,
          renderCtx.getTargets(), renderCtx.getParameters());
      // Print mode is set after prepareData, so prepareData runs before print mode has been
      // updated.
      dataBean.setPrintMode(renderCtx.isPrintablePage());
    }
    // Returning null keeps the page on its default forward.
    return null;
  }

  public Serializable getDataToStore(PageSegmentContext pageSegmentContext)
  {
    ChartRenderBean dataBean = (ChartRenderBean)pageSegmentContext.getPageSegmentBean();
    return dataBean.getDataToStore();
  }

  public void setDataFromStore(PageSegmentContext pageSegmentContext, Object obj)
  {
    ChartRenderBean dataBean = (ChartRenderBean)pageSegmentContext.getPageSegmentBean();
    oracle.sysman.eml.ip.render.elem.ElemRenderContext renderCtx = oracle.sysman.eml.ip.render.elem.ElemRenderContext.getElemRenderContext(pageSegmentContext);
    // As in prepareData, nothing is set without a render context.
    if (renderCtx != null)
      dataBean.setDataFromStore(obj, renderCtx.getSavingOMSTimezone());
  }

  public String getPagePath()
  {
    return "/ip/render/elem/chartRender.jsp";
  }

  /**
   * Saves the CSV file that contains metrics.
   * @param response <code>HttpServletResponse</code> Allows access to response parameters
   * in order to transmit a CSV file to the client.
   */
  public void saveCSVFile(HttpServletResponse response, PageSegmentContext context)
  {
    if (response == null || context == null)
      return;
    PrintWriter output = null;
    // The content type, encoding and disposition must be set before getWriter, because the
    // writer's encoding is fixed when it is obtained.
    response.setContentType(ClientFileSaver.CSV_CONTENT_TYPE);
    response.setCharacterEncoding(ClientFileSaver.CSV_CHAR_SET);
    response.setHeader(ClientFileSaver.CONTENT_DISPOSITION, ClientFileSaver.CSV_FILENAME);

    try
    {
      output = response.getWriter();
      ChartRenderBean chartRenderBean = (ChartRenderBean)context.getPageSegmentBean();
      if (chartRenderBean != null)
      {
        // When no bean is present, the response is an empty CSV attachment rather than an error.
        chartRenderBean.writeCSVFile(output);
      }

    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    finally
    {
      if (output != null)
      {
        try
        {
          // The buffer is flushed before the writer is closed so that any buffered content reaches
          // the client.
          response.flushBuffer();
          output.close();
        }
        catch (IOException ie)
        {
          ie.printStackTrace();
        }
      }
    }
  }

  private static Category s_log = Category.getInstance(ChartRenderController.class);
}
