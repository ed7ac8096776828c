package oracle.sysman.emSDK.model.graph;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *  Utility class to convert data that includes multiple series.
 *
 *  Mixed frequency charts (time series charts) require the Date value to be paired with the metric value in two separate columns
 *  instead of having the Date in the first column, a series name in the second column, and the metric value in the
 *  third column.
 *
 *  Tabular data on the other hand, uses 1 column for the time and a pair of columns (or set of columns) for the series key and
 *  the metric pair.
 *
 *  Tabular data to Mixed Frequency Data can be represented as:
 *
 *  Time  Series Value
 *  ----  ------ -----
 *
 *  converts to a mixed frequency chart as:
 *
 *   S1   S1               S2    S2
 *   Time Value            Time  Value
 *   ---- -----            ----  -----
 *
 *
 *
 *  Time  Series Value
 *  ----  ------ -----
 *
 *  converts to a mixed frequency chart as:
 *
 *  Time  S1     S1     Time     S2     S2    ..... ....     .....      ...     .....
 *  ----  value  Series   value   value  series
 *
 *
 *  This class deals with both cases.
 *
 */

public class GraphUtil
{


	

	/**
	 * Column positions read from each input row by the two tabular conversions; every row needs at
	 * least three elements.
	 */
	public static final int DATE_INDEX = 0;
	public static final int SERIES_INDEX = 1;
	public static final int VALUE_INDEX = 2;




/**
 * Given a list of object rows, like such below, convert to mixed frquency data by series:
 *
 *  Time  Series Value
 *  ----  ------ -----
 *	Object[]
 *		+
 *	Object[]
 *		+......
 *
 *	to:
 *
 *   S1   S1               S2    S2
 *   Time Value            Time  Value
 *   ---- -----            ----  -----
 *	Object[]
 *		+
 *	Object[]
 *		+......
 *
 * @param rowsIn - the list of all rows with all series
 * @return the converted rows
 */
public static ArrayList<Object[]> convertTabularToMixedFrequencyBySeries (ArrayList<Object[]> rowsIn)
{
	// Every input row yields two output rows of the form {column name, series, date or value}, so
	// the output is twice the input size and empty input gives an empty list.
	ArrayList<Object[]> rowsOut = new ArrayList<Object[]>();

	// note:  we don't have to hold anything in the map except
	// the column offset that is needed to hold the series or the value.
	HashMap<Object, Integer> offsetMap = new HashMap<Object, Integer>();
	// Each series keeps its own next free column, starting at 1 and advancing by 2 per row.
	// Example: rows A, A, B give A Col 1/Col 2, then A Col 3/Col 4, then B Col 1/Col 2. Series are
	// matched by equals/hashCode, and a null series is a valid map key.
	for (Object[] rowIn:rowsIn){
		Integer offset = offsetMap.get(rowIn[SERIES_INDEX]);
		if (offset == null){
			// no series assigned
			offset = new Integer(1);
		}
		// reassign the pointer...
		offsetMap.put(rowIn[SERIES_INDEX], new Integer(offset.intValue() + 2));  // series next column, value the following column (2 columns are used)
		
		// concatenate "Col " with the next index before incrementing it
		String colname1 = "Col " + offset.intValue();
		String colname2 = "Col " + (offset.intValue() + 1);
		
		Object[] rowout1 = {colname1, rowIn[SERIES_INDEX], rowIn[DATE_INDEX]};  // series comes before the date/time value
		rowsOut.add(rowout1);
		
		Object[] rowout2 = {colname2, rowIn[SERIES_INDEX], rowIn[VALUE_INDEX]}; // series comes before the data/value
		rowsOut.add(rowout2);		

	}

	return rowsOut;
}



/**
 * Converts tabular data represented as a tabular for series and dates as follows to mixed frequency (by date):
 *
 * Time  Series Value
 * ----  ------ -----
 *  ......
*
* converts to a mixed frequency chart as:
*
*  Time  S1     S1     Time     S2     S2    ..... ....     .....      ...     .....
*  ----  value  Series   value   value  series
*
*/
public static ArrayList<Object[]> convertTabularToMixedFrequencyByDate (ArrayList<Object[]> rowsIn)
{
	ArrayList<Object[]> rowsOut = new ArrayList<Object[]>();
	
	
	int offset = 0;
	// Unlike the by-series conversion, numbering here starts at Col 0/Col 1.
	String colname1 = "Col " + offset;  // note this will be updated when the date changes--if a different time = different series
	String colname2 = "Col " + (offset+1);  // note this will be updated when the date changes--if a different time = different series
	Date prevDate = null;
  
	for (Object[] rowIn:rowsIn)
	{
		// Every row must hold a non-null Date at DATE_INDEX; otherwise the cast or getTime throws.
		if(prevDate == null) 
			prevDate = (Date)rowIn[DATE_INDEX]; // this line is only executed the first time through... 
		
		// if there is a change in date then we need to increment the offset.
		// we rely on the fact that the time index monotonically increases as we loop through the data or that the rows are in a default of sorted order.
		Date curDate = (Date)rowIn[DATE_INDEX]; 
		// Only a strictly later time moves to the next column pair; an equal or earlier time
		// reuses the current pair and leaves prevDate as it is. Example: times t1, t1, t2, t1 give
		// Col 0/1, Col 0/1, Col 2/3, Col 2/3.
		if(prevDate.getTime() < curDate.getTime()) {
			offset+=2;
			
			colname1 = "Col " + offset;  // note this will be updated when the date changes--if a different time = different series
			colname2 = "Col " + (offset+1);  // note this will be updated when the date changes--if a different time = different series
			
			prevDate = curDate;
		}
		
		Object[] rowout1 = {colname1, rowIn[SERIES_INDEX], rowIn[DATE_INDEX] };
		rowsOut.add(rowout1);
		
		Object[] rowout2 = {colname2, rowIn[SERIES_INDEX], rowIn[VALUE_INDEX] };
		rowsOut.add(rowout2);		

		
		
	}

	return rowsOut;
	
}
/**
 * Converts a list of metric data represented as a tabular for series and dates as follows to mixed frequency (by series):
 *
* Time  Series Value
* ----  ------ -----
 *  ......
*
* converts to a mixed frequency chart as:
*
* S1   S1               S2    S2
* Time Value            Time  Value
* ---- -----            ----  -----
 *  ......
 * @param rowsIn - the metric data of all series
 * @return the converted rows
 */
public static List<Object[]> convertADFmDataToMixedFrequencyBySeries(List<MetricData> rowsIn)
{
	List<Object[]> rowsOut = new ArrayList<Object[]>();

	// note:  we don't have to hold anything in the map except
	// the column offset that is needed to hold the series or the value.
	HashMap<String, Integer> offsetMap = new HashMap<String, Integer>();
	// Same numbering as convertTabularToMixedFrequencyBySeries, keyed by getKey(), which
	// MetricData never leaves null. The value column holds null when the sample has no value.
	for (MetricData m:rowsIn){
		Integer offset = offsetMap.get(m.getKey());
		
		if (offset == null){
			// no series assigned
			offset = new Integer(1);
		}
		// reassign the pointer...
		offsetMap.put(m.getKey(), new Integer(offset.intValue() + 2));  // series next column, value the following column (2 columns are used)

		// concatenate "Col " with the next index before incrementing it
		String colname1 = "Col " + offset.intValue();
		String colname2 = "Col " + (offset.intValue() + 1);
		
		 // note:  - the series is stored in m.getKey(), the timestamp in m.getCollectedTime()
		Object[] rowout1 = {colname1, m.getKey(), m.getCollectedTime()};  // series comes before the date/time value
		rowsOut.add(rowout1);
		
		 // note:  - the value is stored in m.getDoubleValue()
		Object[] rowout2 = {colname2, m.getKey(), m.getDoubleValue()}; // series comes before the data/value
		rowsOut.add(rowout2);		

	}

	return rowsOut;

}

}
