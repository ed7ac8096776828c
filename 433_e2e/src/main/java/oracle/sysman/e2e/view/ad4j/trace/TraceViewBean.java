/*
 * Shows a table of traces for one target over a time window, optionally narrowed to a single trace
 * id. The list is built lazily: getAvailableTracesList calls refreshTableData on first use, and
 * that method fetches rows through trace.listTraces using the current EM user and the target, type
 * and time fields set through the setters. Selecting a table row copies that row's trace id into
 * traceId, and its id and name into the attached TraceSelectorParams when one is set. Because
 * traceId also filters the list, a later refresh shows only the selected trace.
 */
package oracle.sysman.e2e.view.ad4j.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.ui.trace;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.TraceSelectorParams;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TraceViewBean
{
  private String startTime;
  private String endTime;
  private String targetName;
  private String targetType;
  private String traceId;
  private RichTable table;
  /**
   * Row map of the most recent selection, read from the bound table; it stays null until a row is
   * selected.
   */
  HashMap selectedTrace;
  public static final String BEAN_NAME = "emas_jvmd_traceViewBean";
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(TraceViewBean.class);
  /**
   * Stays null until the first read or refresh; its elements are cast to HashMap and looked up by
   * the "traceId" key.
   */
  private List availableTracesList;
  private TraceSelectorParams traceSelector = null;


  public TraceViewBean()
  {
  }


  /**
   * Set the target name, type and time fields first, since they are passed to the fetch unchanged.
   */
  public void refreshTableData()
  {
    // A failed fetch leaves this empty list in place, so the getter will not retry on each read.
    if (this.availableTracesList == null)
      this.availableTracesList = new ArrayList();
    try
    {
      List tmpList = new ArrayList();
      String user = commonUtil.getEMUser();
      // If the fetch returns null, the else branch stores null, and the next
      // getAvailableTracesList call fetches again.
      tmpList = trace.listTraces(user, this.targetName, this.targetType, this.startTime, this.endTime);
      // A non-blank traceId keeps only rows whose "traceId" value, as a string, equals the trimmed
      // id; matches replace the current list. A blank or null id
      // takes the whole fetched list instead.
      if (this.traceId != null && !"".equals(this.traceId.trim()) && tmpList != null) {
        this.availableTracesList = new ArrayList();
        for (int i = 0; i < tmpList.size(); i++) {
          // With traceId " 42 ", a row holding Integer 42 gives "42" and matches, while a row with
          // no "traceId" key gives "null" and is skipped.
          if (String.valueOf(((HashMap)tmpList.get(i)).get("traceId")).equals(this.traceId.trim()))
            this.availableTracesList.add(tmpList.get(i));
        }
      } else
        this.availableTracesList = tmpList;
    }
    catch (Exception e) {
      // The failure is only logged, and the list keeps whatever it held before this call.
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "TraceViewBean:: Exception in Getting the data " + e.getMessage());
    }
  }

  public List getAvailableTracesList()
  {
    if (this.availableTracesList == null)
    {
      this.refreshTableData();
    }
    return this.availableTracesList;
  }


  /**
   * Needs the table bound through setTable; outside a faces request context it returns without
   * reading the selection.
   */
  public void rowSelectionListener(SelectionEvent selectionEvent)
  {
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    if (context == null){
      return;
    }
    selectedTrace = (HashMap)this.table.getSelectedRowData();
    if (selectedTrace != null)
    {
      String traceName = (String)selectedTrace.get("traceName");
      Integer tmpTrace = (Integer)selectedTrace.get("traceId");
      if (tmpTrace != null)
      {
        // The Integer is turned into a string, matching the String.valueOf comparison used when
        // filtering in refreshTableData.
        this.setTraceId(tmpTrace + "");
      if (this.traceSelector != null){
          this.traceSelector.setTraceId(this.getTraceId());
          this.traceSelector.setTraceName(traceName);
      }
      }
    }
  }

  /**
   * Queues the bound table for partial-page rendering and does nothing before setTable has been
   * called.
   */
  private void initTable()
  {
    if (null != this.table)
    {
      UIUtil.pprComp(this.table);
    }
  }

  /**
   * Always returns the fixed outcome "init_model".
   */
  public String regionPreTask()
  {
    return "init_model";
  }



  public void setStartTime(String startTime)
  {
    this.startTime = startTime;
  }

  public String getStartTime()
  {
    return startTime;
  }

  public void setEndTime(String endTime)
  {
    this.endTime = endTime;
  }

  public String getEndTime()
  {
    return endTime;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTraceId(String traceId)
  {
    this.traceId = traceId;
  }

  public String getTraceId()
  {
    return traceId;
  }

  public void setTable(RichTable table)
  {
    this.table = table;
  }

  public RichTable getTable()
  {
    return table;
  }


  public void setTraceSelector(TraceSelectorParams traceSelector)
  {
    this.traceSelector = traceSelector;
  }

  public TraceSelectorParams getTraceSelector()
  {
    return traceSelector;
  }
}
