/*
 * Backs a journal grid of compliance observations whose columns are time slots. The browse
 * position (drill level plus the selected items' ids and names) is kept in pfs, and the time scale
 * (current_interval, year, month, date, hour) is kept in session attributes. Drill-down handlers
 * and slot clicks update those values, then doJournalSubmit reloads data through the base class,
 * calls journalTableColumnDef to relabel, hide and regroup the slot columns, and marks the table
 * for partial refresh. goDetail saves the previous scale in old_interval and sets session key "0"
 * to "2", and handleBrowseBack uses both to restore that scale on return. The interval codes, per
 * the code's own comments, are 0 days of a month, 1 seven days from the date, 2 hours, 3
 * five-minute slots of an hour, 4 last seven days, 5 last 31 days and 6 by five minutes.
 */
package oracle.sysman.core.gccompliance.view.observations.browseby;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class JournalReportBean extends JournalReportBaseBean
{
  /**
   * Stays 0 until beforeViewPhase first builds the columns during a render-response phase, then
   * becomes 2 so later render phases skip that rebuild.
   */
  private int flowStatus = 0;
  
  private static Logger logger = Logger.getLogger(JournalReportBean.class);
  
  public JournalReportBean()
  {
    super();
    // Runs before initJournalSummary, whose browse-back step and column build read the session
    // interval attributes and unbox current_interval.
    initDateInterval();
    
    initJournalSummary();
  }

  /**
   * initialize the compliance summary data of journal view for first enter
   */
  protected void initJournalSummary()
  {
    // Sets the observation view only when none is stored, so a view already chosen through
    // journalViewSelectorOnChange is kept.
    if(pfs.get("journalView")==null)
    {
      pfs.put("journalView", "JOURNAL_VIEW_OBSERVATION");
    }
    
    // Must come before the submit so the data and columns are built for the restored interval
    // rather than the one the detail page left behind.
    handleBrowseBack();
    
    doJournalSubmit(null);
  }
  
  
  /**
   * wizard back from detail->grid
   */
  private void handleBrowseBack()
  {
    //if it is back, then reset current_interval from old_interval
    String drdwn = (String)session.getAttribute("0");
    Integer currv = (Integer) session.getAttribute("current_interval");
    Integer oldv = (Integer) session.getAttribute("old_interval");
    String journalType = (String)pfs.get("journalType");
    // Restores the scale saved by setIntervalForGoDetail when a scale other than 0 is active, a
    // saved one exists and key "0" is not "0"; goDetail sets that key to "2". Resetting it to "0"
    // makes the restore happen only once. Example: from the hourly grid (2), goDetail stores old 2
    // and current 3, so returning here shows hours again.
    if(currv>0 && oldv != null && !drdwn.equals("0"))
    {
      session.setAttribute("0", "0");
      session.setAttribute("current_interval", oldv);     
    }
    //if the current_interval is 6 or more, then take it to 3 as it is not applicable here
    currv = (Integer) session.getAttribute("current_interval");
    int intValue = currv.intValue();
    // Codes 6 and above become 3, so a five-minute scale reached through goDetail is shown here as
    // the by-minute grid of 12 slots.
    if(intValue >= 6)
    {
      currv = 3;
      session.setAttribute("current_interval", currv);
    }
  }
  /**
   * drill down
   * 
   * @param actionEvent
   */
  public void doDrillDown(ActionEvent actionEvent)
  {
    // Looked up before the level switch; only the entity-type branch uses it, to make the audit
    // status chooser visible.
    RichSelectOneChoice auditStatusSelection = (RichSelectOneChoice) findComponent("auditStatusSelection");

    if(((String)pfs.get("journalLevel")).equals("JOURNAL_TYPE_BROWSEBY_ROOTCS") || ((String)pfs.get("journalLevel")).equals("JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET") || ((String)pfs.get("journalLevel")).equals("JOURNAL_TYPE_BROWSEBY_CSGROUP"))
    {
    }

    // Each branch moves one level down the browse hierarchy and records the clicked row's Id and
    // Name under that level's keys. An unrecognized level leaves pfs unchanged but still
    // resubmits.
    if("LEVEL_CS_GROUP".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("journalLevel", "LEVEL_SUB_CS_GROUP");
      pfs.put("csGroupGuid", getSelectedRowValue("Id"));
      pfs.put("csGroupName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_SUB_CS_GROUP".equals((String)pfs.get("journalLevel")))
    {
      // A branch-subgroup row keeps the level at LEVEL_SUB_CS_GROUP and extends the subgroup path.
      // Any other row type moves on to LEVEL_RQS as the root item.
      if(getSelectedRowValue("Type").equals("branch-subgroup"))
      {
        pfs.put("journalLevel", "LEVEL_SUB_CS_GROUP");
        pfs.put("subCsGroupGuid", getSelectedRowValue("Id"));
        pfs.put("subCsGroupName", getSelectedRowValue("Name"));
        
        // The full path joins ids and names with "^_^". Starting empty, choosing A and then B
        // stores "A" and then "A^_^B".
        if(pfs.get("subCsGroupFullGuid")!=null && !((String)pfs.get("subCsGroupFullGuid")).equals(""))
        {
          pfs.put("subCsGroupFullGuid", (String)pfs.get("subCsGroupFullGuid") + "^_^" + getSelectedRowValue("Id"));
          pfs.put("subCsGroupFullName", (String)pfs.get("subCsGroupFullName") + "^_^" + getSelectedRowValue("Name"));
        }
        else
        {
          pfs.put("subCsGroupFullGuid", getSelectedRowValue("Id"));
          pfs.put("subCsGroupFullName", getSelectedRowValue("Name"));
        }
      }
      else
      {
        pfs.put("journalLevel", "LEVEL_RQS");
        pfs.put("rootCsGuid", getSelectedRowValue("Id"));
        pfs.put("rootCsName", getSelectedRowValue("Name"));
      }
    }
    else if("LEVEL_RQS".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("journalLevel", "LEVEL_TARGET");
      pfs.put("rqsGuid", getSelectedRowValue("Id"));
      pfs.put("rqsName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_SYSTEM_TARGET".equals((String)pfs.get("journalLevel")))
    {
      // System targets and requirement-set rows both lead to the target level, but each stores its
      // selection under its own keys.
      pfs.put("journalLevel", "LEVEL_TARGET");
      pfs.put("systemTargetGuid", getSelectedRowValue("Id"));
      pfs.put("systemTargetName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_TARGET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("journalLevel", "LEVEL_ENTITY_TYPE");
      pfs.put("targetGuid", getSelectedRowValue("Id"));
      pfs.put("targetName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_ENTITY_TYPE".equals((String)pfs.get("journalLevel")))
    {
      // Entering the facet level forces the observation view and shows the audit status chooser,
      // whatever view was selected before.
      pfs.put("journalView", "JOURNAL_VIEW_OBSERVATION");
      auditStatusSelection.setVisible(true);
      pfs.put("journalLevel", "LEVEL_FACET");
      pfs.put("entityTypeGuid", getSelectedRowValue("Id"));
      pfs.put("entityTypeName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_FACET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("journalLevel", "LEVEL_ENTITIES");
      pfs.put("facetGuid", getSelectedRowValue("Id"));
      pfs.put("facetName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_ENTITIES".equals((String)pfs.get("journalLevel")))
    {
      // At the entity level the level stays the same and only the chosen entity changes.
      pfs.put("journalLevel", "LEVEL_ENTITIES");
      pfs.put("entityId", getSelectedRowValue("Id"));
      pfs.put("entityName", getSelectedRowValue("Name"));
    }

    // Reloads data for the new level and rebuilds the slot columns. The override below also adds
    // the table as a partial target.
    doJournalSubmit(actionEvent);
  }

  /**
   * smaller scale
   * 
   * @param actionEvent
   */
  public void doSmallerScale(ActionEvent actionEvent)
  {
    UIComponent current = actionEvent.getComponent();

    // The clicked header link sits inside a slot column whose id is "SlotCount" followed by the
    // slot index.
    RichColumn column = (RichColumn) current.getParent();
    // Stripping the prefix from "SlotCount12" leaves "12", giving slot 12. An id that is not
    // prefix plus digits makes the Long constructor throw NumberFormatException.
    Long nextSlot = new Long(column.getId().replaceAll("SlotCount", ""));

    setIntervalForDoSmallerScale(nextSlot == null ? 0 : nextSlot.intValue());

    // Unlike goDetail, this stays on the grid page and only redraws it at the finer scale.
    doJournalSubmit(actionEvent);
  }
  
  /**
   * Drill down from grid to interval detail
   * @param _ntInterval
   */
  protected void setIntervalForDoSmallerScale(int _ntInterval)
  {
    Integer intervalSelectorValue = (Integer)session.getAttribute("current_interval");
    // Saves the active scale as old_interval before switching to a finer one, so handleBrowseBack
    // can return to it.
    session.setAttribute("old_interval", intervalSelectorValue);
    Integer yearSelectorValue = (Integer) session.getAttribute("year");
    Integer monthSelectorValue = (Integer)session.getAttribute("month");
    Date dateTimeSelectorValue = (Date) session.getAttribute("date");
    
    Calendar baseStartTime = Calendar.getInstance(locale);
    // In the day-of-month grid, slot n is day n+1 of the selected month, so the new hourly view
    // starts at midnight of that day. The year attribute is an offset from 2009, so an offset of n
    // sets year 2009+n.
    if(intervalSelectorValue.equals(0))//by day
    {
      intervalSelectorValue = 2; //by hour
      baseStartTime.set(Calendar.YEAR, yearSelectorValue+2009);
      // The stored month is used directly as Calendar.MONTH, so it is zero-based.
      baseStartTime.set(Calendar.MONTH, monthSelectorValue);
      baseStartTime.set(Calendar.DAY_OF_MONTH, 1);
      baseStartTime.set(Calendar.HOUR_OF_DAY, 0);
      baseStartTime.set(Calendar.MINUTE, 0);
      baseStartTime.set(Calendar.SECOND, 0);
      baseStartTime.set(Calendar.MILLISECOND, 0);
      // Example: month index 1 and slot 4 give midnight on the fifth day of the second month.
      baseStartTime.add(Calendar.DAY_OF_MONTH, (_ntInterval));
    
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
    }
    else if(intervalSelectorValue.equals(1))//7 days
    {
      intervalSelectorValue = 2;//by hour
      // The seven-day grid starts at the stored date, so slot n is n days after it.
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      baseStartTime.add(Calendar.DAY_OF_MONTH, _ntInterval);
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
    }
    else if(intervalSelectorValue.equals(5)) //last 31 days
    {
      intervalSelectorValue = 2;//by hour
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      // The stored date is the last of the 31 days: slot 0 goes back 30 days and slot 30 is the
      // date itself.
      baseStartTime.add(Calendar.DAY_OF_MONTH, -30 + _ntInterval); //start with first day
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
    }
    
    else if(intervalSelectorValue.equals(4))//last seven days
    {
      intervalSelectorValue = 2;//2-by hour
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      // Slot 0 is six days before the stored date and slot 6 is the stored date.
      baseStartTime.add(Calendar.DAY_OF_MONTH, -6 + _ntInterval); //begin with first day of last seven days
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
    }
    else if(intervalSelectorValue.equals(2))//by hour
    {
      intervalSelectorValue = 3;//by minute
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      // Slot n adds n hours to the stored date. n is also saved as hour, which the by-minute group
      // header displays.
      baseStartTime.add(Calendar.HOUR_OF_DAY, (_ntInterval));
      
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
      session.setAttribute("hour", _ntInterval);
    }
    
    // Codes with no branch above, such as 3, keep their value, while old_interval has still been
    // overwritten with it.
    session.setAttribute("current_interval", intervalSelectorValue);
  }

  /**
   * Drill down from grid to interval detail
   * @param actionEvent
   */
  public void goDetail(ActionEvent actionEvent)
  {
    UIComponent current = actionEvent.getComponent();

    RichColumn column = (RichColumn) current.getParent();
    // Parses the slot index from the column id exactly as doSmallerScale does.
    Long nextSlot = new Long(column.getId().replaceAll("SlotCount", ""));
    
    // The scale changes first. The row captures below only record which item the detail page is
    // for and leave journalLevel unchanged, unlike doDrillDown.
    setIntervalForGoDetail(nextSlot == null ? 0 : nextSlot.intValue());
    
    if("LEVEL_CS_GROUP".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("csGroupGuid", getSelectedRowValue("Id"));
      pfs.put("csGroupName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_SUB_CS_GROUP".equals((String)pfs.get("journalLevel")))
    {
      // Builds the same "^_^"-joined subgroup path as doDrillDown.
      if(getSelectedRowValue("Type").equals("branch-subgroup"))
      {
        pfs.put("subCsGroupGuid", getSelectedRowValue("Id"));
        pfs.put("subCsGroupName", getSelectedRowValue("Name"));
        
        if(pfs.get("subCsGroupFullGuid")!=null && !((String)pfs.get("subCsGroupFullGuid")).equals(""))
        {
          pfs.put("subCsGroupFullGuid", (String)pfs.get("subCsGroupFullGuid") + "^_^" + getSelectedRowValue("Id"));
          pfs.put("subCsGroupFullName", (String)pfs.get("subCsGroupFullName") + "^_^" + getSelectedRowValue("Name"));
        }
        else
        {
          pfs.put("subCsGroupFullGuid", getSelectedRowValue("Id"));
          pfs.put("subCsGroupFullName", getSelectedRowValue("Name"));
        }
      }
      else
      {
        pfs.put("rootCsGuid", getSelectedRowValue("Id"));
        pfs.put("rootCsName", getSelectedRowValue("Name"));
      }
    }
    else if("LEVEL_RQS".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("rqsGuid", getSelectedRowValue("Id"));
      pfs.put("rqsName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_SYSTEM_TARGET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("systemTargetGuid", getSelectedRowValue("Id"));
      pfs.put("systemTargetName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_TARGET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("targetGuid", getSelectedRowValue("Id"));
      pfs.put("targetName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_ENTITY_TYPE".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("entityTypeGuid", getSelectedRowValue("Id"));
      pfs.put("entityTypeName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_FACET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("facetGuid", getSelectedRowValue("Id"));
      pfs.put("facetName", getSelectedRowValue("Name"));
    }
    else if("LEVEL_ENTITIES".equals((String)pfs.get("journalLevel")))
    {
      // At the entity level the row's Type is also kept, as entryType.
      pfs.put("entryType", getSelectedRowValue("Type"));
      pfs.put("entityId", getSelectedRowValue("Id"));
      pfs.put("entityName", getSelectedRowValue("Name"));
    }
    UIXCommand command = (UIXCommand) actionEvent.getSource();
    //set action value to detail view
    session.setAttribute("0", "2");
    // Points the clicked command's action at the detail-view outcome.
    command.setAction(new EMActionOutcome("goto_core-gccompliance-judgeJournalView"));
  }
  
  /**
   * Drill down to interval detail
   * @param _ntInterval
   */
  protected void setIntervalForGoDetail(int _ntInterval)
  {
    Integer intervalSelectorValue = (Integer) session.getAttribute("current_interval");
    session.setAttribute("old_interval", intervalSelectorValue);
    Integer yearSelectorValue = (Integer) session.getAttribute("year");
    Integer monthSelectorValue = (Integer) session.getAttribute("month");
    Date dateTimeSelectorValue = (Date) session.getAttribute("date");
    
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);
    
    String dateTimeString = "";
    dateTimeString = dateTimeFormat.format(dateTimeSelectorValue);
    
    // Stores the pre-drill date under reserved_journal_date before the branches below replace the
    // session date.
    pfs.put("reserved_journal_date", dateTimeSelectorValue);
    
    session.setAttribute("current_interval", intervalSelectorValue);
    Calendar baseStartTime = Calendar.getInstance(locale);
    if(intervalSelectorValue.equals(0))//by day
    {
      intervalSelectorValue = 2; //by hour
      baseStartTime.set(Calendar.YEAR, yearSelectorValue+2009);
      baseStartTime.set(Calendar.MONTH, monthSelectorValue);
      baseStartTime.set(Calendar.DAY_OF_MONTH, 1);
      baseStartTime.set(Calendar.HOUR_OF_DAY, 0);
      baseStartTime.set(Calendar.MINUTE, 0);
      baseStartTime.set(Calendar.SECOND, 0);
      baseStartTime.set(Calendar.MILLISECOND, 0);
      baseStartTime.add(Calendar.DAY_OF_MONTH, (_ntInterval));
      
      Date date = new Date(baseStartTime.getTimeInMillis());
      session.setAttribute("date", date);
    }
    else if(intervalSelectorValue.equals(1))//7 days
    {
      intervalSelectorValue = 2;//by hour
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      baseStartTime.add(Calendar.DAY_OF_MONTH, _ntInterval);
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
    }
    else if(intervalSelectorValue.equals(5)) //last 31 days
    {
      intervalSelectorValue = 2;//by hour
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      baseStartTime.add(Calendar.DAY_OF_MONTH, -30 + _ntInterval); //start with first day of last 31 days
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
    }
    else if(intervalSelectorValue.equals(4))//last seven days
    {
      // Same shift as the last-seven-days case in setIntervalForDoSmallerScale. Here the code
      // changes to 2 after the date is stored, which gives the same result.
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      baseStartTime.add(Calendar.DAY_OF_MONTH, -6 + _ntInterval); //begin with first day of last seven days
      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
      intervalSelectorValue = 2;//2-by hour
    }
    else if(intervalSelectorValue.equals(2))//by hour
    {
      intervalSelectorValue = 3;//by minute
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      baseStartTime.add(Calendar.HOUR_OF_DAY, (_ntInterval));

      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
      session.setAttribute("hour", _ntInterval);
    }
    else if(intervalSelectorValue.equals(3))//by minute
    {
      // Only this method goes from the by-minute scale (3) to code 6. Each of the 12 minute slots
      // is five minutes wide.
      intervalSelectorValue = 6;//by 5 minute
      baseStartTime.setTimeInMillis(dateTimeSelectorValue.getTime());
      // Example: slot 4 moves the date forward 20 minutes, and 4 is saved as fiveMinutes.
      baseStartTime.add(Calendar.MINUTE, (_ntInterval*5));

      session.setAttribute("date", new Date(baseStartTime.getTimeInMillis()));
      session.setAttribute("fiveMinutes", _ntInterval);
    }
    session.setAttribute("current_interval", intervalSelectorValue);
  }
  /**
   * reset table column width when PPR refresh table
   * @param actionEvent
   */
  public void resetJournalTableColumnWidth(ActionEvent actionEvent)
  {
    // A missing interval is treated as the day-of-month scale (0).
    Integer intervalSelectorValue4Journal = (Integer)session.getAttribute("current_interval");
    if(intervalSelectorValue4Journal == null)
    {
     intervalSelectorValue4Journal = 0;
    }

    List<UIComponent> journalTableChildren = journalMainTable.getChildren();

    if(journalTableChildren != null)
    {
      for (UIComponent journalTableChild : journalTableChildren)
      {
        if(journalTableChild.getId().equalsIgnoreCase("timeSlotsGroup"))
        {
          List<UIComponent> timeSlots = journalTableChild.getChildren();

          for (UIComponent slotComponent : timeSlots)
          {
            // Scales with many slots (31 days for 0 and 5, 24 hours for 2) get width 22. Scales
            // with 7 or 12 slots (1, 4, 3) get width 35. Any other code keeps the current widths.
            if(intervalSelectorValue4Journal.equals(0) || intervalSelectorValue4Journal.equals(2) || intervalSelectorValue4Journal.equals(5))
            {
              ((RichColumn) slotComponent).setWidth("22");
            }
            else if(intervalSelectorValue4Journal.equals(3) || intervalSelectorValue4Journal.equals(1) || intervalSelectorValue4Journal.equals(4))
            {
              ((RichColumn) slotComponent).setWidth("35");
            }
          }
          
          // A group of one to six slots is then widened so its header text fits. With seven or
          // more slots this has no effect.
          widenColumn4LongHeaderText(timeSlots);          
        }
      }
    }
  }
  
  @Override
  public void doJournalSubmit(ActionEvent actionEvent)
  {
    // The base submit runs first so the columns are rebuilt afterwards. The partial refresh is
    // skipped when no table is bound.
    super.doJournalSubmit(actionEvent);
    
    // Set column properties and display text
    journalTableColumnDef();
    
    // PPR table once
    if(journalMainTable != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(journalMainTable);
    }
  }

  /**
   * set the views and mutiple headers of journal view main table after the intervalSelectorValue4Journal changed
   */
  protected void journalTableColumnDef()
  {
    // current_interval, year and date must be present, because they are compared, unboxed or
    // formatted unconditionally below. hour is unboxed only at code 3.
    Integer intervalSelectorValue4Journal = (Integer) session.getAttribute("current_interval");
    // The year attribute is an offset from 2009, so the headers below use the full year 2009+n.
    Integer yearSelectorValue = (Integer) session.getAttribute("year")+2009;
    Integer monthSelectorValue = (Integer) session.getAttribute("month");
    Integer hourSelectorValue = (Integer) session.getAttribute("hour");
    Date dateTimeSelectorValue = (Date) session.getAttribute("date");
    
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);
    
    String dateTimeString = "";
    dateTimeString = dateTimeFormat.format(dateTimeSelectorValue);
    
    Calendar dateTimeCalendar = Calendar.getInstance(locale);
    dateTimeCalendar.setTime(dateTimeSelectorValue);
    
    // Number of slot columns left visible; slots at or past this index are hidden. Code 6 has no
    // header branch below.
    int columnCount = 31;
    
    if(intervalSelectorValue4Journal.equals(0))//days of the month
    {
      // Code 0 uses the real length of the selected month, so a 30-day month shows 30 slots. The
      // stored month is zero-based, hence the +1.
      columnCount = getDayCountOfMonth(yearSelectorValue, monthSelectorValue+1);
    }
    else if(intervalSelectorValue4Journal.equals(2))
    {
      columnCount = 24;
    }
    else if(intervalSelectorValue4Journal.equals(3))
    {
      columnCount = 12;
    }
    else if(intervalSelectorValue4Journal.equals(6))
    {
      columnCount = 15;
    }
    else if(intervalSelectorValue4Journal.equals(1) || intervalSelectorValue4Journal.equals(4))
    {
      columnCount = 7;
    }
    else if(intervalSelectorValue4Journal.equals(5))
    {
      columnCount = 31;
    }

    List<UIComponent> journalTableChildren = null;
    UIComponent removeChild = null;
    
    if(journalMainTable != null)
    {
      journalTableChildren = journalMainTable.getChildren();
      // Slots moved into the extra month groups by an earlier call are first put back into
      // timeSlotsGroup in order, so slotIndex below counts from the first slot.
      regroupTimeSlots(journalTableChildren);
    }
    else
    {
      return;
    }

    // newGroupColumn collects slots from a month other than the stored date's month.
    // thirdGroupColumn collects February slots when a 31-day range ends in March. Both are created
    // fresh on each call and replace earlier ones.
    RichColumn newGroupColumn = new RichColumn();
    newGroupColumn.setHeaderNoWrap(true);
    
    RichColumn thirdGroupColumn = new RichColumn();
    thirdGroupColumn.setHeaderNoWrap(true);
    
    RichColumn oldGroupColumn = new RichColumn();

    List newGroupList = new ArrayList();
    List thirdGroupList = new ArrayList();
    List oldGroupList = new ArrayList();
    List hiddenSlotList = new ArrayList();
    // 0 inserts the extra group at the position of timeSlotsGroup, ahead of it, for earlier days.
    // The seven-day scale sets it to 1 so its later-month group follows.
    int insertIndexOffset = 0;
    
    newGroupColumn.setId("newGroupColumnID");
    newGroupColumn.setAlign("center");
    
    thirdGroupColumn.setId("thirdGroupColumnID");
    thirdGroupColumn.setAlign("center");
    
    if(journalTableChildren != null)
    {
      for (UIComponent journalTableChild : journalTableChildren)
      {
        if(journalTableChild.getId().equalsIgnoreCase("timeSlotsGroup"))
        {
          StringBuffer timeslotGroupHeaderText = new StringBuffer();
          oldGroupColumn = (RichColumn) journalTableChild;
          Calendar startTime = Calendar.getInstance(locale);
          // Each group header names the selected month and year plus a scale label from the
          // resource bundle. MONTH_MAP is looked up with the zero-based month.
          if(intervalSelectorValue4Journal.equals(0))//by month
          {
            timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(monthSelectorValue)).append(", ").append(yearSelectorValue).append(" (")
                .append(viewResourceBundle.getString("timescale_by_days") + ")");
            oldGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
          }
          else if(intervalSelectorValue4Journal.equals(2))//24 hours
          {
            timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(monthSelectorValue)).append(" ").append(dateTimeCalendar.get(Calendar.DAY_OF_MONTH)).append(", ")
                .append(yearSelectorValue).append(" (").append(viewResourceBundle.getString("timescale_by_hours") + ")");
            oldGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
          }
          else if(intervalSelectorValue4Journal.equals(3))//60 minutes
          {
            String hRnt = "";
            // Pads the hour to two digits: hour 7 gives "07:xx".
            if(hourSelectorValue < 10)
              hRnt = "0" + String.valueOf(hourSelectorValue);
            else
              hRnt = String.valueOf(hourSelectorValue);
            timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(monthSelectorValue)).append(" ").append(dateTimeCalendar.get(Calendar.DAY_OF_MONTH)).append(", ")
                .append(yearSelectorValue).append(" ").append(hRnt).append(":xx").append(" (").append(viewResourceBundle.getString("timescale_by_minutes") + ")");
            oldGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
          }
          else if(intervalSelectorValue4Journal.equals(1))//7 days
          {
            timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(monthSelectorValue)).append(", ").append(yearSelectorValue).append(" (")
                .append(viewResourceBundle.getString("timescale_by_7_days") + ")");
            oldGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
          }
          else if(intervalSelectorValue4Journal.equals(4))//last seven days
          {
            timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(monthSelectorValue)).append(", ").append(yearSelectorValue).append(" (")
                .append(viewResourceBundle.getString("timescale_by_last_7_days") + ")");          
            oldGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
          }
          else if(intervalSelectorValue4Journal.equals(5))//last 31 days
          {
            timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(monthSelectorValue)).append(", ").append(yearSelectorValue).append(" (")
                .append(viewResourceBundle.getString("timescale_by_last_31_days") + ")");
            oldGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
          }

          List<UIComponent> timeSlots = journalTableChild.getChildren();
          int slotIndex = 0;
          for (UIComponent slotComponent : timeSlots)
          {
            StringBuffer timeSlotHeaderText = new StringBuffer();
            UIComponent facetHeader = ((RichColumn) slotComponent).getFacet("header");

            // Slots past columnCount are hidden but kept in hiddenSlotList, so they stay in the
            // table for a later scale with more slots.
            if(slotIndex >= columnCount)
            {
              ((RichColumn) slotComponent).setRendered(false);
              hiddenSlotList.add(slotComponent);
              continue;
            }
            else
            {
              ((RichColumn) slotComponent).setRendered(true);
            }

            ((RichColumn) slotComponent).setSortable(false);
            if(intervalSelectorValue4Journal.equals(0))//by day
            {
              ((RichColumn) slotComponent).setWidth("22");
              // Day headers are 1-based: slot 0 shows 1 and slot 30 shows 31.
              timeSlotHeaderText.append(slotIndex + 1);
              ((RichColumn) slotComponent).setHeaderText(timeSlotHeaderText.toString());
              if(facetHeader != null)
              {
                facetHeader.setRendered(true);
                if(facetHeader instanceof RichCommandLink)
                  ((RichCommandLink) facetHeader).setText("" + (slotIndex + 1));                
              }
              
              oldGroupList.add(slotComponent);
            }
            else if(intervalSelectorValue4Journal.equals(2))//by hour
            {
              ((RichColumn) slotComponent).setWidth("22");
              // Hour headers have two digits: slot 3 shows "03" and slot 15 shows "15".
              if(slotIndex < 10)
              {
                timeSlotHeaderText.append("0").append(slotIndex);
                ((RichColumn) slotComponent).setHeaderText(timeSlotHeaderText.toString());
                if(facetHeader != null)
                {
                  facetHeader.setRendered(true);
                  if(facetHeader instanceof RichCommandLink)
                    ((RichCommandLink) facetHeader).setText(timeSlotHeaderText.toString());                
                }                
              }
              else
              {
                timeSlotHeaderText.append(slotIndex);
                ((RichColumn) slotComponent).setHeaderText(timeSlotHeaderText.toString());
                if(facetHeader != null)
                {
                  facetHeader.setRendered(true);
                  if(facetHeader instanceof RichCommandLink)
                    ((RichCommandLink) facetHeader).setText(timeSlotHeaderText.toString());                  
                }                
              }
              
              oldGroupList.add(slotComponent);
            }
            else if(intervalSelectorValue4Journal.equals(3))//by 5 minute
            {
              ((RichColumn) slotComponent).setWidth("35");
              // Each of the 12 slots covers five minutes: slot 1 gives "05-09" and slot 2 gives
              // "10-14". Only slots 0 and 1 need a leading zero on both ends.
              if(slotIndex <= 1)
              {
                timeSlotHeaderText.append("0").append(slotIndex * 5).append("-0").append(((slotIndex + 1) * 5) - 1);
              }
              else
              {
                timeSlotHeaderText.append(slotIndex * 5).append("-").append(((slotIndex + 1) * 5) - 1);
              }
              ((RichColumn) slotComponent).setHeaderText(timeSlotHeaderText.toString());
              if(facetHeader != null)
              {
                // At this scale the header link facet is not rendered, while the column header
                // text is still set.
                facetHeader.setRendered(false);
                if(facetHeader instanceof RichCommandLink)
                  ((RichCommandLink) facetHeader).setText(timeSlotHeaderText.toString());
              }
              
              oldGroupList.add(slotComponent);
            }
            else if(intervalSelectorValue4Journal.equals(1))//7 days
            {
              ((RichColumn) slotComponent).setWidth("35");
              // Slot n is n days after the stored date. A day that falls in a later month goes to
              // newGroupColumn with that month's header. Example: starting on the 29th of a 30-day
              // month, slots 0 and 1 show 29 and 30 and stay in the old group, and slots 2 to 6
              // show 1 to 5 under the next month.
              startTime.setTimeInMillis(dateTimeSelectorValue.getTime());
              startTime.add(Calendar.DAY_OF_MONTH, slotIndex);
              
              Calendar selectedDateTime = Calendar.getInstance(locale); 
              selectedDateTime.setTimeInMillis(dateTimeSelectorValue.getTime()); 
              //check to see if the end date is on different month from start date.  if so, need to show another header as top level    
              if (selectedDateTime.get(Calendar.MONTH) != startTime.get(Calendar.MONTH)) 
              {
                newGroupList.add(slotComponent);
                timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(startTime.get(Calendar.MONTH))).append(", ").append(startTime.get(Calendar.YEAR)).append(" (")
                    .append(viewResourceBundle.getString("timescale_by_7_days") + ")");
                newGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
                insertIndexOffset = 1;
              }
              else
              {
                oldGroupList.add(slotComponent);
              }
              
              timeSlotHeaderText.append(startTime.get(Calendar.DAY_OF_MONTH));
              ((RichColumn) slotComponent).setHeaderText(timeSlotHeaderText.toString());
              if(facetHeader != null)
              {
                facetHeader.setRendered(true);
                if(facetHeader instanceof RichCommandLink)
                  ((RichCommandLink) facetHeader).setText(timeSlotHeaderText.toString());                  
              }
            }
            else if(intervalSelectorValue4Journal.equals(4))//last seven days
            {
              ((RichColumn) slotComponent).setWidth("35");
              // The range ends on the stored date, so slot 0 is six days earlier. Example: from
              // the 3rd of a month that follows a 30-day month, slots 0 to 3 show 27 to 30 in the
              // new group placed before the old one, and slots 4 to 6 show 1 to 3.
              startTime.setTimeInMillis(dateTimeSelectorValue.getTime());
              startTime.add(Calendar.DAY_OF_MONTH, -6);
              startTime.add(Calendar.DAY_OF_MONTH, slotIndex);
              Calendar selectedDateTime = Calendar.getInstance(locale); 
              selectedDateTime.setTimeInMillis(dateTimeSelectorValue.getTime()); 
              //check to see if the end date is on different month from start date.  if so, need to show another header as top level    
              if(startTime.get(Calendar.MONTH) != selectedDateTime.get(Calendar.MONTH)) 
              {
                newGroupList.add(slotComponent);
                timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(startTime.get(Calendar.MONTH))).append(", ").append(startTime.get(Calendar.YEAR)).append(" (")
                    .append(viewResourceBundle.getString("timescale_by_last_7_days") + ")");
                newGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
              }
              else
              {
                oldGroupList.add(slotComponent);
              }
              
              ((RichColumn) slotComponent).setHeaderText("" + startTime.get(Calendar.DAY_OF_MONTH));
              if(facetHeader != null)
              {
                facetHeader.setRendered(true);
                if(facetHeader instanceof RichCommandLink)
                  ((RichCommandLink) facetHeader).setText("" + startTime.get(Calendar.DAY_OF_MONTH));                  
              }
            }
            else if(intervalSelectorValue4Journal.equals(5))//last 31 days
            {
              ((RichColumn) slotComponent).setWidth("22");
              // The 31 days end on the stored date, so slot 0 is 30 days before it.
              startTime.setTimeInMillis(dateTimeSelectorValue.getTime());
              startTime.add(Calendar.DAY_OF_MONTH, -30);
              startTime.add(Calendar.DAY_OF_MONTH, slotIndex);
              Calendar selectedDateTime = Calendar.getInstance(locale); 
              selectedDateTime.setTimeInMillis(dateTimeSelectorValue.getTime());
              
              //if the end date is in March, the range may also cover January and February, so two other headers are needed as 2nd and 3rd level    
              if(selectedDateTime.get(Calendar.MONTH) == 2) 
              {
                // A range ending in March can reach through February into January. January slots
                // go to newGroupColumn, February slots go to thirdGroupColumn, and March slots
                // stay. Example: ending on March 1 of a non-leap year, slots 0 and 1 are January
                // 30 and 31, slots 2 to 29 are February, and slot 30 is March 1.
                if(startTime.get(Calendar.MONTH) == 0) // January
                {
                  newGroupList.add(slotComponent);
                  timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(startTime.get(Calendar.MONTH))).append(", ").append(startTime.get(Calendar.YEAR)).append(" (")
                      .append(viewResourceBundle.getString("timescale_by_last_31_days") + ")");
                  newGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
                }
                else if(startTime.get(Calendar.MONTH) == 1) // February 
                {
                  thirdGroupList.add(slotComponent);
                  timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(startTime.get(Calendar.MONTH))).append(", ").append(startTime.get(Calendar.YEAR)).append(" (")
                      .append(viewResourceBundle.getString("timescale_by_last_31_days") + ")");
                  thirdGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
                }
                else if(startTime.get(Calendar.MONTH) == 2) // March 
                {
                  oldGroupList.add(slotComponent);
                }
              }
              
              //check to see if the end date is on different month from start date.  if so, need to show another header as top level 
              else if(startTime.get(Calendar.MONTH) != selectedDateTime.get(Calendar.MONTH)) 
              {
                // Outside March only one earlier month can be reached, and its slots go to
                // newGroupColumn.
                newGroupList.add(slotComponent);
                timeslotGroupHeaderText = new StringBuffer().append(MONTH_MAP.get(startTime.get(Calendar.MONTH))).append(", ").append(startTime.get(Calendar.YEAR)).append(" (")
                    .append(viewResourceBundle.getString("timescale_by_last_31_days") + ")");
                newGroupColumn.setHeaderText(timeslotGroupHeaderText.toString());
              }
              else
              {
                oldGroupList.add(slotComponent);
              }
              
              ((RichColumn) slotComponent).setHeaderText("" + startTime.get(Calendar.DAY_OF_MONTH));
              if(facetHeader != null)
              {
                facetHeader.setRendered(true);
                if(facetHeader instanceof RichCommandLink)
                  ((RichCommandLink) facetHeader).setText("" + startTime.get(Calendar.DAY_OF_MONTH));                  
              }
            }
            
            // Not reached for hidden slots. Once one slot is hidden, every later slot is hidden
            // too, so the index no longer matters.
            slotIndex++;
          }
          
          //remove all column from timeSlotsGroup
          journalTableChild.getChildren().clear();
          // The group keeps the slots assigned to the main list and the hidden slots. Slots moved
          // to the other groups now belong to those groups.
          if(oldGroupList != null && oldGroupList.size() > 0)
            //add in the new columns
            journalTableChild.getChildren().addAll(oldGroupList);
          // Hidden slots go after the visible ones, the same order regroupTimeSlots keeps.
          journalTableChild.getChildren().addAll(hiddenSlotList);
        }
      }
    }
    
    // Drops the extra group columns added by the previous call. Their slots were already moved
    // back by regroupTimeSlots, and new groups are added below only if this call gave them slots.
    Iterator<UIComponent> iterator = journalTableChildren.iterator();
    
    while (iterator.hasNext()) 
    {
      removeChild = iterator.next();
      if(removeChild.getId().equalsIgnoreCase("newGroupColumnID") || removeChild.getId().equalsIgnoreCase("thirdGroupColumnID")){
        iterator.remove();
      }  
    }

    widenColumn4LongHeaderText(oldGroupList);
    
    // Taken after the removal, so the new groups are placed relative to where timeSlotsGroup now
    // sits.
    int oldGroupIndex = journalTableChildren.indexOf(oldGroupColumn);
    
    if(newGroupList != null && newGroupList.size() > 0)
    {
      // With offset 0 the group goes in just before timeSlotsGroup, and with offset 1 just after
      // it. The post-increment puts the third group between the new group and timeSlotsGroup,
      // giving January, February, March.
      newGroupColumn.getChildren().clear();
      newGroupColumn.getChildren().addAll(newGroupList);
      ((List)journalTableChildren).add(insertIndexOffset++ + oldGroupIndex, newGroupColumn);
      widenColumn4LongHeaderText(newGroupList);
    }
    if(thirdGroupList != null && thirdGroupList.size() > 0)
    {
      thirdGroupColumn.getChildren().clear();
      thirdGroupColumn.getChildren().addAll(thirdGroupList);
      ((List)journalTableChildren).add(insertIndexOffset + oldGroupIndex, thirdGroupColumn);
      widenColumn4LongHeaderText(thirdGroupList);
    }
  }
  
  /**
   * Moves the slot columns of the extra groups back into timeSlotsGroup in table order, with the
   * hidden slots last.
   */
  private void regroupTimeSlots(List<UIComponent> journalTableChildren)
  {
    // Rendered slots of all three groups are gathered in table order, which is chronological
    // because of how journalTableColumnDef places the groups. Unrendered slots are appended after
    // them.
    List<UIComponent> allSlots = new ArrayList<UIComponent>();
    List<UIComponent> hiddenSlots = new ArrayList<UIComponent>();
    UIComponent slotsGroup = null;
    for (UIComponent child : journalTableChildren)
    {
      String childId = child.getId();
      if(childId.equalsIgnoreCase("timeSlotsGroup"))
        slotsGroup = child;
      if(childId.equalsIgnoreCase("timeSlotsGroup") || childId.equalsIgnoreCase("newGroupColumnID") || childId.equalsIgnoreCase("thirdGroupColumnID"))
      {
        for (UIComponent slot : child.getChildren())
        {
          if(slot.isRendered())
            allSlots.add(slot);
          else
            hiddenSlots.add(slot);
        }
      }
    }
    // Without a timeSlotsGroup child, no slots are moved.
    if(slotsGroup != null)
    {
      allSlots.addAll(hiddenSlots);
      slotsGroup.getChildren().clear();
      slotsGroup.getChildren().addAll(allSlots);
    }
  }

  /**
   * Width is 168 divided by the slot count and truncated: 1 gives 168, 5 gives 33, 6 gives 28.
   * Lists of seven or more keep their current widths.
   */
  private void widenColumn4LongHeaderText(List<UIComponent> list)
  {
    // Widen the columns of small groups so the group header text fits
    int size = list.size();
    if(list != null && size > 0)
    {
      // Any exception while setting widths, such as a child that is not a RichColumn, is ignored,
      // and the slots not yet reached keep their widths.
      try{
        switch (size)
        {
          case 1:
            ((RichColumn) list.get(0)).setWidth("168");
            break;
          case 2:
            for (UIComponent c : list)
            {
              ((RichColumn) c).setWidth("84");
            }
            break;
          case 3:
            for (UIComponent c : list)
            {
              ((RichColumn) c).setWidth("56");
            }
            break;
          case 4:
            for (UIComponent c : list)
            {
              ((RichColumn) c).setWidth("42");
            }
            break;
          case 5:
            for (UIComponent c : list)
            {
              ((RichColumn) c).setWidth("33");
            }
            break;
          case 6:
            for (UIComponent c : list)
            {
              ((RichColumn) c).setWidth("28");
            }
            break;
          default:
            break;
        }
      } catch(Exception e){}
    }
  }

  /**
   * set some properties when journal viewSelectorOnChange event triggered
   * @param valueChangeEvent
   */
  public void journalViewSelectorOnChange(ValueChangeEvent valueChangeEvent)
  {
    // The new view is stored before the submit so the reload uses it. The audit status chooser is
    // refreshed along with the table.
    pfs.put("journalView", (String)valueChangeEvent.getNewValue());
    addPPR("auditStatusSelection");//Add PPR here
    doJournalSubmit(null);
  }
  
  public void setJournalMainTable(RichTable journalMainTable)
  {
    this.journalMainTable = journalMainTable;
  }

  public RichTable getJournalMainTable()
  {
    // The getter rebuilds the slot columns on every call, so each evaluation of the table binding
    // relabels the table for the current session scale.
    journalTableColumnDef();
    return journalMainTable;
  }
  /**
   * get table component for PPR refresh
   * @return the journal main table
   */
  @Override
  public RichTable getMainTable()
  {
    // Returns the bound table without rebuilding its columns, unlike getJournalMainTable.
    return journalMainTable;
  }
  /**
   * reload table components when in render response phase
   * @param phaseEvent
   */
  public void beforeViewPhase(PhaseEvent phaseEvent)
  {
    // Builds the columns once, in the first render-response phase seen by this bean. flowStatus
    // then stops further builds from this listener.
    if(phaseEvent.getPhaseId().equals(PhaseId.RENDER_RESPONSE) && flowStatus==0)
    {
      journalTableColumnDef();
      flowStatus = 2;
    }
  }
}
