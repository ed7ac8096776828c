/*
 * Exports hourly usage, and optionally charge, rows for a cost center as comma-separated lines on
 * the output stream. execute first calls validateInput, which reads the options, derives a start
 * and end date, and stores the overlapping charge periods as start/end pairs in two parallel
 * lists. For each period execute looks up the cost center's level in the consumer hierarchy and
 * passes it to the charge query, which breaks rows down by the consumer one level below. The
 * charge flag picks the header and row layout and also limits rows to those with a plan. Options,
 * period bounds and level live in instance fields, so validateInput must fill them before the loop
 * reads them.
 */
package oracle.sysman.cat.cba.emcli.verb.report;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;

/**
 * Keeps parsed options and the current period in fields that execute and validateInput share.
 */
public class GetChargeDataVerb implements Verb
{
  private Connection m_conn;
  private String m_user;
  private ResourceBundle m_rb = null;
  /**
   * Defaults to the calling user's name when the cost_center option is omitted.
   */
  String costCenter;
  /**
   * Set per period from the hierarchy query and bound to DECODE as '1' to '8'; any other value, or
   * null, makes NVL fall back to the row's own consumer_id.
   */
  String level;
  String targetName;
  String targetType;
  String startDateStr;
  String endDateStr;
  /**
   * True when the charge flag is given; it selects the output layout and is bound into the
   * plan-name filter of the charge query.
   */
  Boolean isCharge;
  /**
   * Parallel with endDateArr: index i of both lists forms one charge period.
   */
  List<Date> startDateArr;
  List<Date> endDateArr;
  /**
   * First hold the requested range, then the bounds of whichever period execute is processing.
   */
  Date startDate;
  Date endDate;

  private static final String DELIMITER = ",";
  private static final String COST_CENTER_KEY = "cost_center";
  private static final String TARGET_NAME_KEY = "target_name";
  private static final String TARGET_TYPE_KEY = "target_type";
  private static final String START_DATE_KEY = "start_date";
  private static final String END_DATE_KEY = "end_date";
  private static final String CHARGE_KEY = "charge";

  /**
   * Every valid association starts a walk from parents to children, and only rows for the named
   * cost center are kept afterwards, so MAX(LEVEL) is the longest chain from a top consumer down
   * to it, with 1 meaning no parent. An association counts only if it starts on or before the
   * window start and ends on or after the window end, or is open-ended.
   */
  private static final String GET_COSTCENTER_LEVEL_QUERY = "SELECT   MAX(hier_level) AS HIER_LEVEL FROM   (     SELECT       consumer_name,       LEVEL AS hier_level,       SYS_CONNECT_BY_PATH (t2.parent_id,'/')     FROM       EMCT_CBA_CONSUMERS t1,       EMCT_CBA_CONSUMER_ASSOCS t2     WHERE       t1.consumer_name = ?     AND t1.consumer_id = t2.consumer_id       START WITH       (         t2.consumer_id   = t1.consumer_id       AND t2.start_date <= ?       AND         (           t2.end_date  >= ?         OR t2.end_date IS NULL         )       )       CONNECT BY NOCYCLE ( PRIOR t2.consumer_id = t2.parent_id     AND t2.start_date                          <= ?     AND       (         t2.end_date  >= ?       OR t2.end_date IS NULL       )       )   ) ";
  /**
   * pgroup matches the cost center at its own level column and cgroup takes the next level's id,
   * so level '2' compares level_2_id and groups by level_3_id. Each "= ? OR ? IS NULL" pair binds
   * the same value twice so a null option disables that filter. The date test is half-open by day.
   */
  private static final String GET_CHARGE_DATA_QUERY = "SELECT   cgroup.consumer_name ,   target_type ,   target_name ,   item_type,   category_name ,   key_part_1 AS shared_entity,   item_display_name ,   string_value ,   plan_name,   collection_date,   peak_hour_type,   formular_type,   charge,   ROUND(value_average, 4) AS value_average,   DEFINED_RATE,   RATE_TYPE,   RATE_FACTOR,   CHARGE_RATE_UNIT,   CHARGE_TIME_UNIT,   normalize_rate,   adjust_rate,   data_type,   unit FROM   sysman.emct$cba_hourly_charge chg,   sysman.emct_cba_consumers pgroup,   sysman.emct_cba_consumers cgroup WHERE   pgroup.consumer_name = ? AND pgroup.consumer_id = NVL(DECODE(?,'1',level_1_id,'2',   level_2_id, '3',level_3_id,'4',level_4_id,'5',level_5_id,'6',level_6_id,   '7',level_7_id, '8',level_8_id),chg.consumer_id) AND cgroup.consumer_id = NVL(DECODE(?,'1',level_2_id,'2',   level_3_id, '3',level_4_id,'4',level_5_id,'5',level_6_id,'6',level_7_id,   '7',level_8_id), chg.consumer_id) AND TRUNC(collection_date) >= TRUNC(?) AND TRUNC(collection_date) <  TRUNC(?) AND   (     target_type      = ?   OR ? IS NULL   ) AND   (     target_name      = ?   OR ? IS NULL   ) AND (   (     ? = 1     AND chg.plan_name IS NOT NULL   )   OR ? = 0 ) ORDER BY   consumer_name,   target_type ,   target_name ,   item_type ,   category_name ,   key_part_1 ,   item_display_name ,   string_value ,   plan_name,   collection_date ";
  /**
   * Selects periods overlapping the window: a period starting before the requested end and ending
   * after the requested start. For 03152024 with the default end 04012024, any period spanning
   * part of March 15 to April 1 qualifies.
   */
  public static String GET_CHARGE_PERIODS = "SELECT   start_date,   end_date FROM   emct_cba_charge_periods WHERE   start_date < ? AND end_date > ? ORDER BY   start_date";


  public GetChargeDataVerb(String user, Connection conn)
  {
    m_conn = conn;
    m_user = user;
  }

  /**
   * Returns validateInput's non-zero code before printing anything; otherwise prints one header
   * and then the rows for every period in order.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    Locale locale = command.getLocale();
    int retcode = validateInput(command, out, err);
    if (retcode != 0)
    {
      return retcode;
    }
    // The header columns must stay in the same order as the row fields printed in the matching
    // branch below.
    if(isCharge)
      {
      out.println("Cost Center" + DELIMITER + "Target Type" + DELIMITER +
          "Target Name" + DELIMITER + "Item Type" + DELIMITER +
          "Category Name" + DELIMITER + "Shared Entity" + DELIMITER +
          "Item Name"+ DELIMITER + "String Value" + DELIMITER +
          "Charge Plan" + DELIMITER + "Collection Time" + DELIMITER +
          "Charge"+ DELIMITER + "Usage" + DELIMITER +
          "Defined Rate" + DELIMITER + "Rate Type" + DELIMITER +
          "Rate Factor" + DELIMITER + "Charge Rate Unit" + DELIMITER +
          "Charge Time Unit"+ DELIMITER + "Data Type" + DELIMITER +
          "Unit" + DELIMITER + "Peak/Off Hour" + DELIMITER +
          "Formula Type"
              );
    }
    else
    {
      out.println("Cost Center" + DELIMITER + "Target Type" + DELIMITER +
                "Target Name" + DELIMITER + "Item Type" + DELIMITER +
                "Category Name" + DELIMITER + "Shared Entity" + DELIMITER +
                "Item Name"+ DELIMITER + "String Value" + DELIMITER +
                "Collection Time" + DELIMITER +
                "Usage" + DELIMITER +
                "Data Type" + DELIMITER +
                "Unit"
      );
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    // A failure in one period prints its message, sets retcode to 1 and the loop continues with
    // the next period.
    for(int i=0; i<startDateArr.size(); i++)
    {
      // Overwrites the shared fields so the binds below use this period's bounds rather than the
      // requested range.
      startDate = startDateArr.get(i);
      endDate = endDateArr.get(i);

      rs = null;
      pstmt = null;
      try
      {
        pstmt = m_conn.prepareStatement(GET_COSTCENTER_LEVEL_QUERY);
        pstmt.setString(1, costCenter);
        pstmt.setDate(2, startDate);
        pstmt.setDate(3, endDate);
        pstmt.setDate(4, startDate);
        pstmt.setDate(5, endDate);
        rs = pstmt.executeQuery();
        // MAX over no matching rows still returns one row holding null, so level becomes null and
        // both NVL calls fall back to chg.consumer_id, matching only rows recorded directly
        // against the cost center.
        if (rs.next())
        {
          level= rs.getString("HIER_LEVEL");
        }
        // Closed before pstmt and rs are reassigned to the charge query, so the first statement is
        // not left open.
        rs.close();

        pstmt.close();

        pstmt = m_conn.prepareStatement(GET_CHARGE_DATA_QUERY);
        pstmt.setString(1, costCenter);
        pstmt.setString(2, level);
        pstmt.setString(3, level);
        pstmt.setDate(4, startDate);
        pstmt.setDate(5, endDate);
        pstmt.setString(6, targetType);
        pstmt.setString(7, targetType);
        pstmt.setString(8, targetName);
        pstmt.setString(9, targetName);
        // Bound twice for the "? = 1" and "? = 0" tests: true keeps only rows with a plan name,
        // false keeps all rows.
        pstmt.setBoolean(10, isCharge);
        pstmt.setBoolean(11, isCharge);
        rs = pstmt.executeQuery();

        while (rs.next())
        {
          String costCenterName = rs.getString("CONSUMER_NAME"); // Name
          String targetType1 = rs.getString("TARGET_TYPE");
          String targetName1 = rs.getString("TARGET_NAME");
          String itemType = rs.getString("ITEM_TYPE");
          String categoryName = rs.getString("CATEGORY_NAME");
          String sharedEntity = rs.getString("SHARED_ENTITY");
          String itemDisplayName = rs.getString("ITEM_DISPLAY_NAME");
          String stringValue = rs.getString("STRING_VALUE");
          String planName = rs.getString("PLAN_NAME");
          Timestamp collectionDate = rs.getTimestamp("COLLECTION_DATE"); // Collection time
          // 24-hour pattern, so 1 PM on March 15, 2024 prints as 2024-03-15 13:00:00.
          DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          String collectionDateStr = formatter.format(collectionDate);
          String charge = rs.getString("CHARGE"); // Charge
          String valueAverage = rs.getString("VALUE_AVERAGE"); //Usage
          String definedRate = rs.getString("DEFINED_RATE");
          String rateType = rs.getString("RATE_TYPE");
          String rateFactor = rs.getString("RATE_FACTOR");
          String chargeRateUnit = rs.getString("CHARGE_RATE_UNIT");
          String chargeTimeUnit = rs.getString("CHARGE_TIME_UNIT");
          // Only 1 prints Peak; any other value, including a null column that getInt reads as 0,
          // prints Off-Peak.
          String peakOffHour = (rs.getInt("peak_hour_type") == 1) ? "Peak" : "Off-Peak";
          String formulaType = rs.getString("formular_type");
          String dataType = rs.getString("DATA_TYPE");
          String unit = rs.getString("UNIT");
          // Null columns print as the text "null" through string concatenation.
          if (isCharge)
          {
            out
                .println(costCenterName + DELIMITER + targetType1 + DELIMITER +
                       targetName1 + DELIMITER + itemType + DELIMITER +
                       categoryName + DELIMITER + sharedEntity + DELIMITER +
                       itemDisplayName+ DELIMITER + stringValue + DELIMITER +
                       planName+ DELIMITER + collectionDateStr + DELIMITER +
                       charge+ DELIMITER + valueAverage + DELIMITER +
                       definedRate + DELIMITER + rateType + DELIMITER +
                       rateFactor + DELIMITER + chargeRateUnit + DELIMITER +
                       chargeTimeUnit+ DELIMITER + dataType + DELIMITER +
                       unit + DELIMITER + peakOffHour + DELIMITER + formulaType
                );
          }
          else
          {
            out
                .println(costCenterName + DELIMITER + targetType1 + DELIMITER +
                         targetName1 + DELIMITER + itemType + DELIMITER +
                         categoryName + DELIMITER + sharedEntity + DELIMITER +
                         itemDisplayName + DELIMITER + stringValue + DELIMITER +
                         collectionDateStr+ DELIMITER + valueAverage + DELIMITER +
                         dataType + DELIMITER +unit
                );
          }
        }
      }
      catch (Exception e)
      {

        // Only this period's rows stop; the finally block still closes its statement and result
        // set.
        err.println(e.getMessage());
        retcode = 1;
      }
      finally
      {
        try
        {
          // Closes whatever this iteration left open, which after a successful first query is the
          // charge query's statement and result set.
          if (rs != null)
          {
            rs.close();
          }
          if (pstmt != null)
          {
            pstmt.close();
          }
        }
        catch (Exception e)
        {
          err.println(e.getMessage());
        }
      }
    }
    // retcode is nonzero here if any period's query failed.
    return retcode;
  }

  /**
   * Fills the option and period fields and returns 0, or prints the problem to err and returns a
   * non-zero code.
   */
  private int validateInput(Command command, PrintStream out, PrintStream err)
  {
    Locale locale = command.getLocale();

    // Builds "start_date:s,end_date:s,cost_center:s,target_name:s,target_type:s,charge!"; the
    // string options are read with getStringArg and charge with getBooleanArg.
    String optionSpec = START_DATE_KEY + ":" + 's' + "," + END_DATE_KEY
                        + ':' + 's' + "," + COST_CENTER_KEY + ":" + 's' + ","
                        + TARGET_NAME_KEY + ":" + 's' + "," +
                        TARGET_TYPE_KEY + ":" + 's' + ","
                        + CHARGE_KEY + '!';

    // Null defaults for target type and name turn off those filters in the charge query.
    HashMap defaults = new HashMap();
    defaults.put(START_DATE_KEY, null);
    defaults.put(END_DATE_KEY, null);
    defaults.put(COST_CENTER_KEY, m_user);
    defaults.put(TARGET_TYPE_KEY, null);
    defaults.put(TARGET_NAME_KEY, null);

    CommandOptions opt = new CommandOptions(optionSpec, defaults);
    int errCode = opt.readOptions(command.getOptions(), locale);

    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (errCode != 0)
    {
      return errCode;
    }

    costCenter = opt.getStringArg(COST_CENTER_KEY);
    targetName = opt.getStringArg(TARGET_NAME_KEY);
    targetType = opt.getStringArg(TARGET_TYPE_KEY);
    startDateStr = opt.getStringArg(START_DATE_KEY);
    endDateStr = opt.getStringArg(END_DATE_KEY);
    isCharge = (Boolean) opt.getBooleanArg(CHARGE_KEY);

    Calendar cal = null;
    try
    {
      DateFormat
          formatter = new SimpleDateFormat("MMddyyyy");
      java.util.Date utilDate = null;
      if(startDateStr != null){
        // The date options use the MMddyyyy format, so 03152024 means March 15, 2024. A parse
        // failure is printed and ends the command with an error.
        utilDate = formatter.parse(startDateStr);
      }
      else{
        // Without a start date the range begins now, so it runs from today to the first day of
        // next month.
        utilDate = new java.util.Date();
      }
      startDate = new java.sql.Date(utilDate.getTime());

      cal = Calendar.getInstance();
      cal.setTime(utilDate);
      // For 03152024 this moves to March 1, then adds a month, giving April 1, 2024; setting the
      // day first keeps the result on day 1 even from the 31st.
      cal.set(Calendar.DAY_OF_MONTH, 1);
      cal.add(Calendar.MONTH, 1); // Default end: first day of the following month.
      endDate = new java.sql.Date(cal.getTime().getTime());
      // An explicit end date replaces the default.
      if(endDateStr != null){
        utilDate = formatter.parse(endDateStr);
        endDate = new java.sql.Date(utilDate.getTime());
      }

    }
    catch (Exception e)
    {
      err.println(e.getMessage());
      return 1;
    }
    // Rebuilt on every call so periods from an earlier command do not carry over.
    startDateArr = new ArrayList<Date>();
    endDateArr = new ArrayList<Date>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = m_conn.prepareStatement(GET_CHARGE_PERIODS);
      // The end is bound first because the query compares period start with the requested end and
      // period end with the requested start.
      pstmt.setDate(1, endDate);
      pstmt.setDate(2, startDate);
      rs = pstmt.executeQuery();

      while (rs.next())
      {
        startDateArr.add(rs.getDate("START_DATE"));
        endDateArr.add(rs.getDate("END_DATE"));
      }

      // With an explicit start, the first period is cut to begin on that date; without one, the
      // first period keeps its own start even if it precedes today.
      if(startDateStr != null){
        startDateArr.set(0,startDate);
      }
      // The last period's end is always replaced by the requested or default end date. If no
      // period overlaps, the list is empty, index -1 throws, and the exception is reported as an
      // error.
      endDateArr.set(endDateArr.size()-1, endDate);
    }
    catch (Exception e)
    {
      err.println(e.getMessage());
      return 1;
    }
    finally
    {
      try
      {
        if (rs != null)
        {
          rs.close();
        }
        if (pstmt != null)
        {
          pstmt.close();
        }
      }
      catch (Exception e)
      {
        err.println(e.getMessage());
      }
    }
    // Zero tells execute that the fields and period lists are ready.
    int retcode = 0;
    return retcode;
  }

}
