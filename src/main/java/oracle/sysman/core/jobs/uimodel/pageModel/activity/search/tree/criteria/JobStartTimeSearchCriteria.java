/*
 * Turns a job start-time criterion into a BETWEEN range bound through two JDBC date parameters.
 * The value is either a numeric relative time frame, which becomes a window around the current UTC
 * instant, or a custom "from-to" pair of long-form dates, which are parsed into the two end
 * points. getWhereClauseCriteriaString emits the matching "? AND ?" placeholders.
 * getWhereClauseCriteriaValue returns bind functions in start-then-stop order, and the caller
 * applies them at its own parameter indexes. Stored numeric codes can also be mapped to UI
 * criterion names.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BiFunction;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.eml.jobs.JobConstants;

public class JobStartTimeSearchCriteria extends SearchCriteria
{

   /**
    * Positions of the from and to parts in the array produced by splitting a custom range on "-".
    */
   private final static Integer FROM_CUSTOM_DATE_INDEX = 0;
   private final static Integer TO_CUSTOM_DATE_INDEX = 1;

   /**
    * The BETWEEN operator pairs with the "? AND ?" criteria string; START_TIME DESC lists the
    * newest starts first.
    */
   public JobStartTimeSearchCriteria()
   {
      m_nodeType = CriteriaType.JOB_START_TIME;
      setEquivalenceOperator(" BETWEEN ");
      setOrderByClause("START_TIME DESC");
   }

   /**
    * Overridden as we only get a startTime range as the criteria value.
    */
   @Override
   public String getWhereClauseCriteriaString()
   {
      // Both placeholders appear only when a criteria value exists; a null or empty value yields
      // no criteria text.
      return ((getCriteriaValue() == null || LangUtil.isEmpty(getCriteriaValue())) ? ("") : ("? AND ?"));
   }

   @Override
   public String getWhereClauseCriteriaString(String... values)
   {
      // Explicit values are ignored here, so the placeholder text depends only on the stored
      // criteria value.
      return getWhereClauseCriteriaString();
   }

   @Override
   public List<BiFunction<Integer, PreparedStatement, PreparedStatement>> getWhereClauseCriteriaValue(final Connection con, String... values)
   {
      List<BiFunction<Integer, PreparedStatement, PreparedStatement>> list = new ArrayList<BiFunction<Integer, PreparedStatement, PreparedStatement>>();
      String startTime = "";
      // A single explicit value overrides the stored criteria value; null, zero or several values
      // fall back to it.
      if (values != null && values.length == 1)
      {
         startTime = values[0];
      }
      else
      {
         startTime = getCriteriaValue();
      }

      // Both calendars start at the current instant in UTC, and each branch below shifts one or
      // both ends.
      TimeZone timeZone = TimeZone.getTimeZone("UTC");
      Calendar fromTime = Calendar.getInstance(timeZone, Locale.ENGLISH);
      Calendar toTime = Calendar.getInstance(timeZone, Locale.ENGLISH);

      // Assume the value returned is in relative times format like ( 2 hours,
      // 1 month) also represented as a number JobConstants.JOB_TIMEFRAME_DAY.
      boolean convert = true;
      if (!LangUtil.isEmpty(startTime))
      {
         // A value that does not parse leaves the code at 0, which is then compared against the
         // time-frame codes like any parsed number.
         int startTimeCode = 0;
         try
         {
            startTimeCode = Integer.parseInt(startTime);
         }
         catch (NumberFormatException nfe)
         {
            // ignore;
         }

         // Future windows run from one hour before now to the chosen span ahead. For example, at
         // 12:00 UTC the next-three-days range is 11:00 today to 12:00 three days later.
         if (CriteriaType.START_TIME_NEXT_MONTH.getInternalCode() == startTimeCode)
         {
            toTime.add(Calendar.MONTH, 1);
            fromTime.add(Calendar.HOUR_OF_DAY, -1);
         }
         else if (CriteriaType.START_TIME_NEXT_THREE_DAYS.getInternalCode() == startTimeCode)
         {
            toTime.add(Calendar.DATE, 3);
            fromTime.add(Calendar.HOUR_OF_DAY, -1);
         }
         else if (CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getInternalCode() == startTimeCode)
         {
            toTime.add(Calendar.HOUR_OF_DAY, 24);
            fromTime.add(Calendar.HOUR_OF_DAY, -1);
         }
         else if (CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getInternalCode() == startTimeCode)
         {
            // Past windows end one hour after now. For example, at 12:00 UTC the last-24-hours
            // range is 12:00 the previous day to 13:00 today.
            fromTime.add(Calendar.HOUR_OF_DAY, -24);
            toTime.add(Calendar.HOUR_OF_DAY, 1);
         }
         else if (CriteriaType.START_TIME_LAST_THREE_DAYS.getInternalCode() == startTimeCode)
         {
            fromTime.add(Calendar.DATE, -3);
            toTime.add(Calendar.HOUR_OF_DAY, 1);
         }
         else if (CriteriaType.START_TIME_LAST_MONTH.getInternalCode() == startTimeCode)
         {
            fromTime.add(Calendar.MONTH, -1);
            toTime.add(Calendar.HOUR_OF_DAY, 1);
         }
         // check if the incoming string is in the format
         // "date-date" (Ex: Monday, March 11, 2013 7:03:51 PM-Tuesday, March 19, 2013 7:03:51 PM)
         else if (startTime.contains("-"))
         {
            // then it is custom "from"-"To" format
            String[] times = startTime.split("-");
            // Long-form dates contain no hyphen, so a range such as "Monday, March 11, 2013
            // 7:03:51 PM-Tuesday, March 19, 2013 7:03:51 PM" splits into exactly the two end
            // points read below.
            try
            {
               // convert is cleared before parsing; a parse failure sets it again, so the
               // "? AND ?" produced for a non-empty value still gets its bind functions.
               convert = false;

               // Each end is parsed in the JVM default zone and re-rendered as UTC text, which the
               // UTC formatter below parses back. The bound instant therefore equals the time as
               // read in the default zone.
               String beginUTCDateStr = getUTCDateStr(times[FROM_CUSTOM_DATE_INDEX.intValue()]);
               String endUTCDateStr = getUTCDateStr(times[TO_CUSTOM_DATE_INDEX.intValue()]);

               SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm:ss aa");
               formatter.setTimeZone(timeZone);

               Date beginDateUtil = formatter.parse(beginUTCDateStr);
               final java.sql.Date startDate = new java.sql.Date(beginDateUtil.getTime());

               Date endDateUtil = formatter.parse(endUTCDateStr);
               final java.sql.Date stopDate = new java.sql.Date(endDateUtil.getTime());

               // The start bind is added before the stop bind so they fill the first and second
               // BETWEEN placeholders in order. A SQLException is logged at FINE and rethrown
               // unchecked.
               list.add((index, s) -> {
                  try
                  {
                     s.setDate(index, startDate);
                     return s;
                  }
                  catch (SQLException e)
                  {
                     m_log.log(Level.FINE, "Not able to set bind variable on JobStartTimeSearchCriteria sql", e);
                     throw new RuntimeException(e);
                  }
               });

               list.add((index, s) -> {
                  try
                  {
                     s.setDate(index, stopDate);
                     return s;
                  }
                  catch (SQLException e)
                  {
                     m_log.log(Level.FINE, "Not able to set bind variable on JobStartTimeSearchCriteria sql", e);
                     throw new RuntimeException(e);
                  }
               });

            }
            catch (ParseException ex)
            {
               // Both parses finish before any bind is added, so a failure leaves the list empty
               // and the fallback below supplies both binds instead.
               if (m_log.isFinestEnabled())
               {
                  m_log.finest("Error in parsing any of these dates : " + times[FROM_CUSTOM_DATE_INDEX.intValue()] + " : " + times[TO_CUSTOM_DATE_INDEX.intValue()], ex);
               }
               convert = true;
            }

         }
         else
         {
            // it is neither a known time frame nor a custom range,
            // so it cannot be interpreted and both ends stay at the current instant
            convert = true;
         }
      }
      else
      {
         // An empty value keeps convert true, so two binds carrying the current instant are still
         // returned.
         startTime = "";
      }

      // Reached for relative frames, unrecognised values and failed custom parses; in the last two
      // cases both binds carry the same current instant.
      if (convert)
      {
         fromTime.setTimeZone(timeZone);
         toTime.setTimeZone(timeZone);
         final java.sql.Date startTimeSQL = new java.sql.Date(fromTime.getTime().getTime());
         list.add((index, s) -> {
            try
            {
               s.setDate(index, startTimeSQL);
               return s;
            }
            catch (SQLException e)
            {
               m_log.log(Level.FINE, "Not able to set bind variable on JobStartTimeSearchCriteria sql", e);
               throw new RuntimeException(e);
            }
         });

         final java.sql.Date stopTimeSQL = new java.sql.Date(toTime.getTime().getTime());
         list.add((index, s) -> {
            try
            {
               s.setDate(index, stopTimeSQL);
               return s;
            }
            catch (SQLException e)
            {
               m_log.log(Level.FINE, "Not able to set bind variable on JobStartTimeSearchCriteria sql", e);
               throw new RuntimeException(e);
            }
         });
      }

      return list;
   }

   /**
    * This overridden method is used to ensure that the Operator is always set
    * to "BETWEEN".
    */
   @Override
   public void setOnSelect(boolean val)
   {
      // The base call runs first and the operator is reset afterwards, so whatever operator the
      // base sets is replaced by BETWEEN.
      super.setOnSelect(val);

      // ensure the Operator is "BETWEEN" so that Start Time etc can be
      // properly set in the String
      setEquivalenceOperator(" BETWEEN ");
   }

   /**
    * 
    * method is used to convert the internal names stored in the database/cookie
    * to the criteria names meaningful in the UI.
    * 
    * @param startTimeInternalName
    * @return
    */
   @Override
   public String convertInternalCriteriaToUiCriteria(String startTimeInternalName)
   {
      int startTimeCode;
      try
      {
         // Day, three-days and month codes map to the "last" frames, and the next-day,
         // next-three-days and next-month codes map to the "next" frames. Other numbers, and
         // non-numeric names, are returned unchanged.
         startTimeCode = Integer.parseInt(startTimeInternalName);
         if (JobConstants.JOB_TIMEFRAME_DAY.intValue() == startTimeCode)
         {
            startTimeInternalName = CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getString();
         }
         else if (JobConstants.JOB_TIMEFRAME_THREE_DAYS.intValue() == startTimeCode)
         {
            startTimeInternalName = CriteriaType.START_TIME_LAST_THREE_DAYS.getString();
         }
         else if (JobConstants.JOB_TIMEFRAME_MONTH.intValue() == startTimeCode)
         {
            startTimeInternalName = CriteriaType.START_TIME_LAST_MONTH.getString();
         }
         // next day
         else if (JobConstants.JOB_TIMEFRAME_NEXT_DAY.intValue() == startTimeCode)
         {
            startTimeInternalName = CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getString();
         }
         else if (JobConstants.JOB_TIMEFRAME_NEXT_THREE_DAYS.intValue() == startTimeCode)
         {
            startTimeInternalName = CriteriaType.START_TIME_NEXT_THREE_DAYS.getString();
         }
         else if (JobConstants.JOB_TIMEFRAME_NEXT_MONTH.intValue() == startTimeCode)
         {
            startTimeInternalName = CriteriaType.START_TIME_NEXT_MONTH.getString();
         }
      }
      catch (NumberFormatException nfe)
      {
         // ignore
      }

      return startTimeInternalName;
   }

   // "Monday, March 11, 2013 7:03:51 PM"
   private String getUTCDateStr(String dateString) throws ParseException
   {
      // Parses in the JVM default zone and formats in UTC. For example, with a default zone of
      // UTC+5:30, "Monday, March 11, 2013 7:03:51 PM" becomes "Monday, March 11, 2013 01:33:51
      // PM".
      SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm:ss aa");
      Date date = dateFormat.parse(dateString);
      // convert to UTC
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      return dateFormat.format(date);
   }
}
