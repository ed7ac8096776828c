/*
 * Holds one chart point as a timestamp, a series name and a numeric value, and builds fixed sample
 * lists of such points for a loader chart. Rows order themselves by timestamp through compareTo,
 * so a list of them can be sorted into time order no matter how the rows were added. The two
 * getDate helpers turn text or a SQL timestamp into a minute-precision Date and yield null instead
 * of throwing when parsing fails. getDummyLineData and getDummyLineData1 each return a new list of
 * 126 rows split evenly into two named series, built from hard-coded timestamp strings passed
 * through the static getDate.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a row in the LoaderChart
 *  
 */
public class LoaderChartRow implements Comparable<LoaderChartRow>
{

	/**
	 * Public raw list that starts as null; none of the methods below assign or read it, so
	 * anything it holds is put there by outside code.
	 */
	public ArrayList dt = null;
	
	/**
	 * Target name of the metric.
	 */
	private String m_targetName;

	/**
	 * Data point at which metric data was collected.
	 */
	private java.util.Date m_dataPointDate;
	
	/**
	 * Actual metric data
	 */
	private double m_dataPoint;
	
	/**
	 * Leaves the date and target name null and the data point at 0.0; because compareTo returns 0
	 * when either date is null, a row made this way compares equal to every other row until
	 * setDataPointDate is called.
	 */
	public LoaderChartRow()
	{		
	}
	
	/**
	 * 
	 * @param dataPointDate date of the data point
	 * @param tgtName target name of the metric
	 * @param data actual metric data
	 */
	public LoaderChartRow(java.util.Date dataPointDate, String tgtName, double data)
	{
		// Stores the given Date reference itself rather than a copy, so changing that Date object
		// later also moves this row when a list of rows is sorted again.
		m_targetName = tgtName;
		m_dataPoint = data;
		m_dataPointDate = dataPointDate;
	}
	
	/**
	 * Compares this object with the specified object for order
	 * @param o the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object 
	 * is less than, equal to, or greater than the specified object.
	 */
	public int compareTo(LoaderChartRow o)
	{
		// Orders rows only by their date, so the target name and value play no part: an Inflow row
		// and an Outflow row at the same minute compare as 0. If either date is null the rows also
		// count as equal, which lets rows whose date failed to parse stay where they are relative
		// to others in a stable sort. For two rows stamped 18:30 and 19:00 on the same day, the
		// 18:30 row returns a negative number and sorts first.
		if ( m_dataPointDate == null || o.getDataPointDate() == null)
			return 0;
		else
			return m_dataPointDate.compareTo(o.getDataPointDate());
	}

	/**
	 * Sets the target name of the metric.
	 * @param m_targetName
	 */
	public void setTargetName(String m_targetName)
	{
		// Replaces the series name; any grouping by name done after this sees the new value.
		this.m_targetName = m_targetName;
	}

	/**
	 * Gets the target name of the metric.
	 * @return target name
	 */
	public String getTargetName()
	{
		return m_targetName;
	}

	/**
	 * Sets the data point date
	 * @param m_dataPointDate
	 */
	public void setDataPointDate(java.util.Date m_dataPointDate)
	{
		// Changing the date changes where this row falls under compareTo, so a list that was
		// sorted earlier must be sorted again after this call.
		this.m_dataPointDate = m_dataPointDate;
	}

	/**
	 * Gets the data point date
	 * @return data point date
	 */
	public java.util.Date getDataPointDate()
	{
		return m_dataPointDate;
	}

	/**
	 * Sets the actual data
	 * @param m_dataPoint
	 */
	public void setDataPoint(double m_dataPoint)
	{
		// Overwrites the plotted value; the sort order is unaffected because compareTo ignores it.
		this.m_dataPoint = m_dataPoint;
	}

	/**
	 * Gets actual data
	 * @return actual metric data
	 */
	public double getDataPoint()
	{
		return m_dataPoint;
	}

	
	/**
	 * Getter method - to get a date object from string
	 */
	private static java.util.Date getDate(String dateString)
	{
		// A new formatter is made on each call because SimpleDateFormat keeps mutable parse state,
		// and a shared static instance could be corrupted by concurrent callers; the pattern
		// accepts year, month, day, hour and minute only.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date date = null;
		try
		{
			// DateFormat.parse(String) reads from the start of the text and ignores anything after
			// the minutes, reads the fields in the JVM's default time zone, and by default is
			// lenient, so an out-of-range field such as minute 75 rolls over into the next hour
			// instead of failing.
			date = df.parse(dateString);
		}
		catch (Exception e)
		{
			// A null or unparseable string raises NullPointerException or ParseException here; the
			// trace is printed and execution goes on with date still null.
			e.printStackTrace();
		}

		// Returns null on failure, so a row built from a bad string has no date and compares equal
		// to all rows.
		return date;
	}
	
	/**
	 * Getter method - to get a date object from timestamp
	 */
	private java.util.Date getDate(java.sql.Timestamp dateTs)
	{
		// Same pattern as the static String version, so both helpers cut values to the minute;
		// unlike that version this one is an instance method and needs a row object to be called.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date date = null;
		try
		{
			// Timestamp.toString gives text of the form yyyy-mm-dd hh:mm:ss.fffffffff; parsing
			// stops after the minutes, so a timestamp at 14:55:30.5 becomes a Date at 14:55:00
			// with seconds and fractions dropped.
			date = df.parse(dateTs.toString());
		}
		catch (Exception e)
		{
			// A null timestamp throws NullPointerException from toString, which is caught here
			// like a parse error, so the method returns null instead of propagating it.
			e.printStackTrace();
		}

		// Either the minute-truncated Date or null; callers must handle null before using the
		// result as a date.
		return date;
	}

	
	/**
	 * Returns the list of points to be plotted
	 * @return list of points
	 */
	public static List getDummyLineData()
	{
		
		// Builds a fresh list on every call, so callers can sort or change it without affecting
		// later calls; the raw List return type means callers see unchecked elements, all of which
		// are LoaderChartRow.
		ArrayList<LoaderChartRow> relRows = new ArrayList<LoaderChartRow>();

		// The Inflow series runs here: 63 rows whose values rise from 15 to 78. Each getDate call
		// parses its literal afresh, and new Double(n).doubleValue() simply yields n as a double,
		// for example 15.0.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Inflow",new Double(15).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Inflow",new Double(16).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Inflow",new Double(17).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Inflow",new Double(18).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Inflow",new Double(19).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Inflow",new Double(20).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Inflow",new Double(21).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Inflow",new Double(22).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Inflow",new Double(23).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Inflow",new Double(24).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Inflow",new Double(25).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Inflow",new Double(26).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Inflow",new Double(27).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Inflow",new Double(28).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Inflow",new Double(29).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Inflow",new Double(30).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Inflow",new Double(31).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Inflow",new Double(32).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Inflow",new Double(33).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Inflow",new Double(34).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Inflow",new Double(35).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Inflow",new Double(36).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Inflow",new Double(37).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Inflow",new Double(38).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Inflow",new Double(39).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Inflow",new Double(40).doubleValue()));
		// This row's value is 42 where the step of one from 40 would give 41, so the Inflow values
		// skip 41 and the series still ends at 78.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Inflow",new Double(42).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Inflow",new Double(43).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Inflow",new Double(44).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Inflow",new Double(45).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Inflow",new Double(46).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Inflow",new Double(47).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Inflow",new Double(48).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Inflow",new Double(49).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Inflow",new Double(50).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Inflow",new Double(51).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Inflow",new Double(52).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Inflow",new Double(53).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Inflow",new Double(54).doubleValue()));
		// Up to 15:55 each five-minute step carries three rows; at 16:00 twelve Inflow rows share
		// one minute, so a chart drawing one point per row stacks twelve values at the same x
		// position.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(55).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(56).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(57).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(58).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(59).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(60).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(61).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(62).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(63).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(64).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(65).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Inflow",new Double(66).doubleValue()));
		// After 16:00 the spacing becomes irregular: single rows at 18:00, 19:00 and 18:30 in that
		// insertion order, then three rows each at 01:00, 03:00 and 05:00 of the following day.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:00"),"Inflow",new Double(67).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 19:00"),"Inflow",new Double(68).doubleValue()));
		// The 18:30 row is added after the 19:00 row, so the list is not in time order as
		// returned; sorting with compareTo moves it ahead of the 19:00 row, and a plot drawn in
		// list order would step back in time here.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:30"),"Inflow",new Double(69).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Inflow",new Double(70).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Inflow",new Double(71).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Inflow",new Double(72).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Inflow",new Double(73).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Inflow",new Double(74).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Inflow",new Double(75).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Inflow",new Double(76).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Inflow",new Double(77).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Inflow",new Double(78).doubleValue()));
		
		// The Outflow series reuses the same 63 timestamps in the same order as Inflow but with
		// lower values, starting at 10 and ending at 71, so both series share one set of x
		// positions.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Outflow",new Double(10).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Outflow",new Double(12).doubleValue()));
		// Value 12 appears twice at 14:55, so Outflow begins 10, 12, 12 rather than rising by one
		// at each row.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Outflow",new Double(12).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Outflow",new Double(13).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Outflow",new Double(14).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Outflow",new Double(15).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Outflow",new Double(16).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Outflow",new Double(17).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Outflow",new Double(18).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Outflow",new Double(19).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Outflow",new Double(20).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Outflow",new Double(21).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Outflow",new Double(22).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Outflow",new Double(23).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Outflow",new Double(24).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Outflow",new Double(25).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Outflow",new Double(26).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Outflow",new Double(27).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Outflow",new Double(28).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Outflow",new Double(29).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Outflow",new Double(30).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Outflow",new Double(31).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Outflow",new Double(32).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Outflow",new Double(33).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Outflow",new Double(34).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Outflow",new Double(35).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Outflow",new Double(36).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Outflow",new Double(37).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Outflow",new Double(38).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Outflow",new Double(39).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Outflow",new Double(40).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Outflow",new Double(41).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Outflow",new Double(42).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Outflow",new Double(43).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Outflow",new Double(44).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Outflow",new Double(45).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Outflow",new Double(46).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Outflow",new Double(47).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Outflow",new Double(48).doubleValue()));
		// As with Inflow, twelve Outflow rows share the 16:00 minute, with values 49 through 60.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(49).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(50).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(51).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(52).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(53).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(54).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(55).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(56).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(57).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(58).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(59).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Outflow",new Double(60).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:00"),"Outflow",new Double(61).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 19:00"),"Outflow",new Double(62).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:30"),"Outflow",new Double(63).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Outflow",new Double(64).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Outflow",new Double(65).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Outflow",new Double(66).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Outflow",new Double(67).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Outflow",new Double(68).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Outflow",new Double(69).doubleValue()));
		// Value 69 repeats here after the 03:00 row with the same value, so the last step of
		// Outflow holds 69, 70 and 71.
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Outflow",new Double(69).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Outflow",new Double(70).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Outflow",new Double(71).doubleValue()));


		
		// The returned list holds 126 rows, Inflow first and Outflow second, each in insertion
		// order and not sorted by time.
		return relRows;
	}
	
	/**
	 * Builds a second sample list with the same 63 timestamps and the same two value sequences as
	 * getDummyLineData, but under the series names Capacity and Used instead of Inflow and
	 * Outflow; it also returns 126 rows in a new list on each call.
	 */
	public static List getDummyLineData1()
	{
		
		// A new list per call, as in getDummyLineData, so changes made by one caller never leak
		// into the next.
		ArrayList<LoaderChartRow> relRows = new ArrayList<LoaderChartRow>();

		
		// The Capacity rows repeat the Inflow values exactly, running from 15 to 78 across the
		// same times, three rows per five-minute step through 15:55.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Capacity",new Double(15).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Capacity",new Double(16).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Capacity",new Double(17).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Capacity",new Double(18).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Capacity",new Double(19).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Capacity",new Double(20).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Capacity",new Double(21).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Capacity",new Double(22).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Capacity",new Double(23).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Capacity",new Double(24).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Capacity",new Double(25).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Capacity",new Double(26).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Capacity",new Double(27).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Capacity",new Double(28).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Capacity",new Double(29).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Capacity",new Double(30).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Capacity",new Double(31).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Capacity",new Double(32).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Capacity",new Double(33).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Capacity",new Double(34).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Capacity",new Double(35).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Capacity",new Double(36).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Capacity",new Double(37).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Capacity",new Double(38).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Capacity",new Double(39).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Capacity",new Double(40).doubleValue()));
		// Value 42 follows 40 here, so Capacity skips 41 in the same way as Inflow.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Capacity",new Double(42).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Capacity",new Double(43).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Capacity",new Double(44).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Capacity",new Double(45).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Capacity",new Double(46).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Capacity",new Double(47).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Capacity",new Double(48).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Capacity",new Double(49).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Capacity",new Double(50).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Capacity",new Double(51).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Capacity",new Double(52).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Capacity",new Double(53).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Capacity",new Double(54).doubleValue()));
		// Twelve Capacity rows share the 16:00 minute, with values 55 through 66.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(55).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(56).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(57).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(58).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(59).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(60).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(61).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(62).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(63).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(64).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(65).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Capacity",new Double(66).doubleValue()));
		// The 18:00, 19:00, 18:30 insertion order is kept here as well, so sorting by compareTo
		// reorders these three rows before any time-ordered plot.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:00"),"Capacity",new Double(67).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 19:00"),"Capacity",new Double(68).doubleValue()));
		// The 18:30 row sits after the 19:00 row in the list; sorting swaps their relative order,
		// and all later rows belong to the following day and stay after them.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:30"),"Capacity",new Double(69).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Capacity",new Double(70).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Capacity",new Double(71).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Capacity",new Double(72).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Capacity",new Double(73).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Capacity",new Double(74).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Capacity",new Double(75).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Capacity",new Double(76).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Capacity",new Double(77).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Capacity",new Double(78).doubleValue()));
		

		
				
		// The Used rows repeat the Outflow values, starting at 10, 12, 12 at 14:55 and rising to
		// 71, so Used stays at or below Capacity at every timestamp shown.
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Used",new Double(10).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Used",new Double(12).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 14:55"),"Used",new Double(12).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Used",new Double(13).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Used",new Double(14).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:00"),"Used",new Double(15).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Used",new Double(16).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Used",new Double(17).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:05"),"Used",new Double(18).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Used",new Double(19).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Used",new Double(20).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:10"),"Used",new Double(21).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Used",new Double(22).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Used",new Double(23).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:15"),"Used",new Double(24).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Used",new Double(25).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Used",new Double(26).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:20"),"Used",new Double(27).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Used",new Double(28).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Used",new Double(29).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:25"),"Used",new Double(30).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Used",new Double(31).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Used",new Double(32).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:30"),"Used",new Double(33).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Used",new Double(34).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Used",new Double(35).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:35"),"Used",new Double(36).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Used",new Double(37).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Used",new Double(38).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:40"),"Used",new Double(39).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Used",new Double(40).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Used",new Double(41).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:45"),"Used",new Double(42).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Used",new Double(43).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Used",new Double(44).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:50"),"Used",new Double(45).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Used",new Double(46).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Used",new Double(47).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 15:55"),"Used",new Double(48).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(49).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(50).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(51).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(52).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(53).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(54).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(55).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(56).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(57).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(58).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(59).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 16:00"),"Used",new Double(60).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:00"),"Used",new Double(61).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 19:00"),"Used",new Double(62).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-05 18:30"),"Used",new Double(63).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Used",new Double(64).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Used",new Double(65).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 01:00"),"Used",new Double(66).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Used",new Double(67).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Used",new Double(68).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 03:00"),"Used",new Double(69).doubleValue()));
		// Value 69 appears at both 03:00 and 05:00, matching the Outflow series row for row.
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Used",new Double(69).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Used",new Double(70).doubleValue()));
		relRows.add(new LoaderChartRow(getDate("1998-05-06 05:00"),"Used",new Double(71).doubleValue()));
		
		// Returns Capacity rows followed by Used rows, 126 in total, unsorted; callers that need
		// time order must sort with compareTo first.
		return relRows;
	}
}
