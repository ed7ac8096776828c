/*
 * Controls a table element on a page segment: it builds an empty TableRenderBean, fills it from
 * the element's render context, and changes its filter, paging and sort state in response to
 * client events. handleEvent checks whether an event belongs to this segment, using the request's
 * source parameter and the instance's filter event name, and then dispatches to handleFilter,
 * handleGoto or handleSort. The same bean, read back through
 * pageSegmentContext.getPageSegmentBean(), carries state between these calls. Its stored state
 * leaves and returns through getDataToStore and setDataFromStore, and saveCSVFile streams its rows
 * as a CSV download.
 */
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.eml.ip.render.elem.ElemRenderContext;
import oracle.sysman.eml.ip.render.elem.ElemUtil;

import org.apache.log4j.Category;

public class TableRenderController extends ElemController implements ClientFileSaver
{
  /**
   * Sends the table as a CSV attachment. If either argument is null it returns without touching
   * the response; if the segment has no bean, only the headers go out.
   */
  public void saveCSVFile(HttpServletResponse res, PageSegmentContext pageContext)
  {
    if ((res == null) || (pageContext == null))
      return;
    PrintWriter out = null;
    // The content type, encoding and disposition are set before getWriter is called, because the
    // servlet API ignores a character encoding set after the writer has been obtained.
    res.setContentType("text/csv");
    res.setCharacterEncoding("x-UTF-16LE-BOM");
    String fileName = "ExecutionResults.csv";
    res.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
    try
    {
      out = res.getWriter();
      TableRenderBean tableRenderBean = (TableRenderBean)pageContext.getPageSegmentBean();
      if (tableRenderBean != null)
      {
        tableRenderBean.writeCSVFile(out);
      }
    }
    catch (IOException ioe)
    {
      // A failure in getWriter or while writing is only printed; the finally block still flushes
      // and closes when a writer was obtained.
      ioe.printStackTrace();
    }
    finally
    {
      // If getWriter threw, out is still null and there is nothing to flush or close.
      if (out != null)
      {
        try
        {
          res.flushBuffer();
          out.close();
        }
        catch (IOException ie)
        {
          ie.printStackTrace();
        }
      }
    }
  }

  /**
   * Each call makes a new bean keyed by the segment instance name, whether or not newPSE is set.
   */
  public Object getPageSegmentBean(PageSegmentContext context, boolean newPSE)
  {
    // Create a new TableRenderBean but don't prepare it. In essence this is an empty shell
    return (new TableRenderBean(context.getPageSegmentInstanceName()));
  }

  /**
   * Always returns null, so the request stays on the current page.
   */
  public PageForward prepareData(PageSegmentContext pageSegmentContext)
  {
    ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);
    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
    
    // setup the bind parameter context for use by the report providers.
    ElemUtil.setBindParameterContext(request, pageSegmentContext);

    // The bind parameter context is set up before this check, so it is in place even when there is
    // no render context and the bean is left unprepared.
    if (renderCtx==null)
    {
      return (null);
    }
    
    bean.setSummaryString(ElemUtil.getElementHeader(renderCtx.getElement()));
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    // The summary header is set before the data is loaded; the element's targets, parameters and
    // printable flag go straight to the bean.
    bean.prepareData(context, request, renderCtx.getTargets(), renderCtx.getParameters(), renderCtx.isPrintablePage());

    // set the print mode as determined by the caller.
    bean.setPrintMode(renderCtx.isPrintablePage());

    return (null);
  }


  /**
   * This method must be overridden by any post controller that wishes
   * to accept and act upon client-generated events.
   * 
   * @param   pageSegmentContext PageSegmentContext for this request
   * @return If the handler wishes to forward to a different page in
   *         the form, it must create the PageForward object and return it
   */
  protected oracle.sysman.emSDK.svlt.PageForward handleEvent(PageSegmentContext pageSegmentContext)
  {
    PageForward ret = null;
    HttpServletRequest req = pageSegmentContext.getHttpServletRequest();
    ServletContext context = req.getSession().getServletContext();
    HttpSession session = req.getSession();
    String eventName = null;
    eventName = req.getParameter("event");
    String source = req.getParameter("source");
    String value = req.getParameter("value");
    String instName = pageSegmentContext.getPageSegmentInstanceName();

    // if we don't have a source for this event
    // then it is not for this table
    if (source==null || !source.startsWith(instName))
    {
      // An event whose source is missing or belongs to another segment is still accepted when it
      // is this instance's filter event; any other foreign event returns null with no change.
      if (eventName == null || !eventName.equals(TableRenderBean.getFilterEventName(instName)))
      {
        return ret;
      }
    }

    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    
    // Goto and sort also need a value parameter, and an unrecognised event falls through, so every
    // path returns null with the bean either updated or untouched.
    if (eventName==null)
    {
      return ret;
    }
    else if (eventName.equals(bean.getFilterEventName()))
    {
      ret = handleFilter(pageSegmentContext);
    }
    else if (eventName.equals("goto") && value!=null)
    {
      ret = handleGoto(pageSegmentContext);
    }
    else if (eventName.equals("sort") && value!=null)
    {
     ret = handleSort(pageSegmentContext);
    } 

    return (ret);    
  }

  /**
   * Reloads the bean's data with filtering on; without a render context nothing changes.
   */
  protected oracle.sysman.emSDK.svlt.PageForward handleFilter(PageSegmentContext pageSegmentContext)
  {
    PageForward ret = null;
    HttpServletRequest req = pageSegmentContext.getHttpServletRequest();
    HttpSession session = req.getSession();
    ServletContext context = session.getServletContext();

    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);

    if (renderCtx!=null)
    {
       // The time period and timezone region are added from the bean only when the map lacks them,
       // so values the element already carries are kept.
       HashMap eleParams = renderCtx.getParameters();

      // add the time period and timezone region onto the eleParams to ensure they are both included.
      if (eleParams.get("oracle.sysman.eml.ip.render.elem.TimePeriodParam")==null)
      {
        eleParams.put("oracle.sysman.eml.ip.render.elem.TimePeriodParam", bean.getDateRangeText());
      }
      if (eleParams.get("oracle.sysman.eml.ip.render.elem.TimezoneRegion")==null)
      {
        eleParams.put("oracle.sysman.eml.ip.render.elem.TimezoneRegion", bean.getTimeZone());
      }

      bean.setSummaryString(ElemUtil.getElementHeader(renderCtx.getElement()));
      // now we need to check to see if this is a system table
      boolean isSystem = renderCtx.getReport().isSystem();
      bean.setIsSystem(isSystem);

      // pass in true to tell the prepareData that we are filtering and that the PSE manager
      // modifier should be set.
      bean.prepareData(context, req, renderCtx.getTargets(), eleParams, renderCtx.isPrintablePage(), true);
      // set the isAllValues to ensure that the snapshot passes correctly to the PSE
      bean.setAllValues(1);
    }

    return (ret);    
  }

  /**
   * Sorts one split sub-table when the source ends in a split index, and otherwise sorts the whole
   * table.
   */
  protected oracle.sysman.emSDK.svlt.PageForward handleSort(PageSegmentContext pageSegmentContext)
  {
    PageForward ret = null;
    HttpServletRequest req = pageSegmentContext.getHttpServletRequest();
    ServletContext context = req.getSession().getServletContext();
    HttpSession session = req.getSession();
    String eventName = null;
    eventName = req.getParameter("event");
    String source = req.getParameter("source");
    String value = req.getParameter("value");
    String state = req.getParameter("state");

    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    try
    {
      // The source is the bean's ref ID followed by the split index, e.g. ref ID "t" and source
      // "t3" give index 3; a source with no numeric suffix throws and takes the whole-table path.
      int index = Integer.parseInt(source.substring(bean.getRefID().length()));
      // Column numbers at or past the split column move up by one, e.g. with split column 2 a
      // value of "3" becomes "4" while "1" is unchanged.
      if( bean.getSplitColumnIndex() <= Integer.parseInt(value) )
        value = "" + (Integer.parseInt(value) + 1);
      // Picking the current key again flips that split's order; a new key resets the order to
      // true.
      if( bean.getSplitSortKey(index).equals(value) )
        bean.setSplitSortOrder( index, !bean.getSplitSortOrder(index) );
      else
      {
        bean.setSplitSortOrder( index, true );
        bean.setSplitSortKey( index, value );
      }
    }
    catch( Exception e )
    {
      // Any exception in the split path, including a non-numeric value, ends here and applies
      // value and state to the whole table.
      bean.setSortKey(value, state);
    }
    return (ret);    
  }

  /**
   * Pages one split sub-table, or the whole table when the source has no split index; "all" shows
   * every row, and any other value chooses a page.
   */
  protected oracle.sysman.emSDK.svlt.PageForward handleGoto(PageSegmentContext pageSegmentContext)
  {
    PageForward ret = null;
    HttpServletRequest req = pageSegmentContext.getHttpServletRequest();
    ServletContext context = req.getSession().getServletContext();
    HttpSession session = req.getSession();
    String eventName = null;
    eventName = req.getParameter("event");
    String source = req.getParameter("source");
    String value = req.getParameter("value");

    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    try
    {
      int index = Integer.parseInt(source.substring(bean.getRefID().length()));
      if( value.equals("all") )
        bean.setSplitShowAll( index, true );
      else
      {
        bean.setSplitShowAll( index, false );
        bean.setSplitValue( index, Integer.parseInt(value) );
      }
    }
    catch( Exception e )
    {
      // value is never null here because handleEvent only calls this method when a value is
      // present.
      if( value.equals("all") )
        bean.setShowAll( true );
      else
      {
        bean.setShowAll( false );
        bean.setValue(value);
      }
    }

    return (ret);    
  }

  public Serializable getDataToStore(PageSegmentContext pageSegmentContext)
  {
    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    return (bean.getDataToStore());
  }

  /**
   * Without a render context the stored data is dropped, because restoring it needs the saving OMS
   * timezone.
   */
  public void setDataFromStore(PageSegmentContext pageSegmentContext, Object dataToStore)
  {
    TableRenderBean bean = (TableRenderBean)pageSegmentContext.getPageSegmentBean();
    ElemRenderContext renderCtx = ElemRenderContext.getElemRenderContext(pageSegmentContext);
    if (renderCtx==null)
    {
      return;
    }
    bean.setDataFromStore(dataToStore, renderCtx.getSavingOMSTimezone());
  }

  public String getPagePath()
  {
    // The JSP that renders this element.
    return("/ip/render/elem/tableRender.jsp");
  }

  private static Category s_log = Category.getInstance(TableRenderController.class);

}
