/*
 * Builds the value half of an SQL BETWEEN condition on job start time as two Oracle TO_DATE
 * expressions in UTC. A numeric timeframe code picks a window around the current time. A value
 * containing "-" is split into two dates and reformatted in UTC with English names. An empty or
 * unmatched value, or a parse failure, falls back to the current time for both bounds. The
 * constructor and setOnSelect keep the operator at BETWEEN, and
 * convertInternalCriteriaToUiCriteria maps job timeframe constants to their display strings.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.eml.jobs.JobConstants;

public class JobStartTimeSearchCriteria extends SearchCriteria
{
	private static final String BETWEEN_DATE_FORMAT = "TO_DATE ('{0}', 'DD-MM-YYYY HH24:MI:SS') AND TO_DATE ('{1}', 'DD-MM-YYYY HH24:MI:SS')";
	private static final String DATE_FORMAT = "DD-MM-YYYY HH24:MM:SS";

	/**
	 * Positions of the begin and end dates in a custom value after it is split on "-".
	 */
	private static final Integer FROM_CUSTOM_DATE_INDEX = 0;
	private static final Integer TO_CUSTOM_DATE_INDEX = 1;

	public JobStartTimeSearchCriteria()
	{
		m_nodeType = CriteriaType.JOB_START_TIME;
		// The spaces around BETWEEN let the operator be joined between the column and the TO_DATE
		// pair.
		setEquivalenceOperator(" BETWEEN ");
		// Newest start times come first in the results.
		setOrderByClause("START_TIME DESC");
	}

	@Override
	public String getWhereClauseCriteriaValue()
	{
		String startTime = getCriteriaValue();
		TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
		Calendar fromTime = Calendar.getInstance(utcTimeZone, Locale.ENGLISH);
		Calendar toTime = Calendar.getInstance(utcTimeZone, Locale.ENGLISH);
		boolean convert = true;
		if (!LangUtil.isEmpty(startTime))
		{

			// A non-numeric value leaves 0 here, so it goes on to the code comparisons and then to
			// the "-" check.
			int _startTime = 0;
			try{
			   _startTime = Integer.parseInt(startTime);

			}catch(NumberFormatException ex){
				//Do nothing here as we need to parse date
			}
			// Future windows start one hour back and past windows end one hour ahead. For example,
			// at 10:00 UTC the next-24-hours code gives 09:00 today to 10:00 tomorrow.
			if (CriteriaType.START_TIME_NEXT_MONTH.getInternalCode() == _startTime)
			{
				toTime.add(Calendar.MONTH, 1);
				fromTime.add(Calendar.HOUR_OF_DAY, -1);
			}
			else if (CriteriaType.START_TIME_NEXT_THREE_DAYS.getInternalCode() == _startTime)
			{
				toTime.add(Calendar.DATE, 3);
				fromTime.add(Calendar.HOUR_OF_DAY, -1);

			}
			else if (CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getInternalCode() == _startTime)
			{
				toTime.add(Calendar.HOUR_OF_DAY, 24);
				fromTime.add(Calendar.HOUR_OF_DAY, -1);

			}
			else if (CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getInternalCode() == _startTime)
			{
				fromTime.add(Calendar.HOUR_OF_DAY, -24);
				toTime.add(Calendar.HOUR_OF_DAY, 1);

			}
			else if (CriteriaType.START_TIME_LAST_THREE_DAYS.getInternalCode() == _startTime)
			{
				fromTime.add(Calendar.DATE, -3);
				toTime.add(Calendar.HOUR_OF_DAY, 1);

			}
			else if (CriteriaType.START_TIME_LAST_MONTH.getInternalCode() == _startTime)
			{
				fromTime.add(Calendar.MONTH, -1);
				toTime.add(Calendar.HOUR_OF_DAY, 1);

			}else if(startTime.contains("-")){
				String times[] = startTime.split("-");
				try{
					// Cleared before parsing so the built string is returned as is; the catch sets
					// it back so a bad date yields the current-time window.
					convert = false;
					String beginUTCDateStr = getUTCDateStr(times[FROM_CUSTOM_DATE_INDEX]);
					String endUTCDateStr = getUTCDateStr(times[TO_CUSTOM_DATE_INDEX]);

					StringBuffer beginFormat = new StringBuffer("DAY,MONTH dd, YYYY HH:MI:SS");
					// The Oracle pattern needs the meridian, which is read from the formatted
					// text: "... 01:05:00 PM" has no "AM", so PM is appended.
					beginFormat.append((beginUTCDateStr.contains("AM")?"AM":"PM")); //$NON-NLS-1$

					StringBuffer endFormat = new StringBuffer("DAY,MONTH dd, YYYY HH:MI:SS");
					endFormat.append((endUTCDateStr.contains("AM")?"AM":"PM")); //$NON-NLS-1$

					startTime = "TO_DATE ('" + beginUTCDateStr + "', '" + beginFormat.toString() + "') AND TO_DATE ('" + endUTCDateStr  +"', '" + endFormat.toString() + "')" ;

				}catch(ParseException ex){
					convert = true;
					if (m_log.isFinestEnabled())
					{
						m_log.finest("Error in parsing any of these dates : " +times[FROM_CUSTOM_DATE_INDEX]
						+ " : " + times[TO_CUSTOM_DATE_INDEX] , ex);
					}
				}
			}
		}
		else
			startTime = ""; //$NON-NLS-1$
		if(convert){
			// Only numeric fields are formatted, in UTC, to match the DD-MM-YYYY HH24:MI:SS mask
			// in the SQL.
			DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault());
			formatter.setTimeZone(utcTimeZone);
			startTime = "TO_DATE ('"+formatter.format(fromTime.getTime()) + "', 'DD-MM-YYYY HH24:MI:SS' ) AND TO_DATE ('" + formatter.format(toTime.getTime()) + "', 'DD-MM-YYYY HH24:MI:SS')";
		}
		return startTime;
	}

	@Override
	public void setOnSelect(boolean onSelect)
	{
		super.setOnSelect(onSelect);
		// Set again after the superclass call so the operator is BETWEEN whatever that call did.
		setEquivalenceOperator(" BETWEEN ");
	}

	@Override
	public String convertInternalCriteriaToUiCriteria(String startTimeInternalName)
	{
		try{
			int _startTime = Integer.parseInt(startTimeInternalName);
			// Past timeframe constants map to the LAST_* strings and future ones to NEXT_*; an
			// unmatched number is returned unchanged.
			if (JobConstants.JOB_TIMEFRAME_DAY.intValue() == _startTime)
				startTimeInternalName = CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getString();
			else if (JobConstants.JOB_TIMEFRAME_THREE_DAYS.intValue() == _startTime)
				startTimeInternalName = CriteriaType.START_TIME_LAST_THREE_DAYS.getString();
			else if (JobConstants.JOB_TIMEFRAME_MONTH.intValue() == _startTime)
				startTimeInternalName = CriteriaType.START_TIME_LAST_MONTH.getString();
			else if (JobConstants.JOB_TIMEFRAME_NEXT_DAY.intValue() == _startTime)
				startTimeInternalName = CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getString();
			else if (JobConstants.JOB_TIMEFRAME_NEXT_THREE_DAYS.intValue() == _startTime)
				startTimeInternalName = CriteriaType.START_TIME_NEXT_THREE_DAYS.getString();
			else if (JobConstants.JOB_TIMEFRAME_NEXT_MONTH.intValue() == _startTime)
				startTimeInternalName = CriteriaType.START_TIME_NEXT_MONTH.getString();
		}catch(NumberFormatException ex){
			// not a timeframe code; keep the value as it is
		}
		return startTimeInternalName;
	}

	private String getUTCDateStr(String p_dateStr) throws ParseException
	{
		// The date is parsed in the default JVM time zone and locale, as SearchTreeViewBean writes
		// it, and then formatted in UTC with the same pattern in English, so the AM/PM check and
		// TO_DATE get English day, month and meridian names.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm:ss aa");
		// A string that does not match the pattern throws ParseException, which the caller catches
		// to fall back to the current-time window.
		Date date = dateFormat.parse(p_dateStr); 
		SimpleDateFormat utcFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm:ss aa", Locale.ENGLISH);
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utcFormat.format(date);
	}
}
