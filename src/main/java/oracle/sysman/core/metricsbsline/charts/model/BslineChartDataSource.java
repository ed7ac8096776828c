/*
 * Holds a metric's raw chart points and baseline statistics and turns them into series rows for a
 * chart, each row an Object[] of time, series label and value. Callers add points with
 * addRawDataPoint or setRawData, supply the time list and statistics rows, then call
 * generateWarnCritSeries to compute one warning row and one critical row per time entry.
 * getFormattedChartData then merges the raw rows with step-shaped threshold rows from maskThrData
 * and regroups them through GraphUtil. Its result is cached until generateWarnCritSeries clears
 * it.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.metricsbsline.charts.ui.BslineChartsView;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;
import oracle.sysman.core.metricsbsline.model.BusinessTimeSetting;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.GraphUtil;

public class BslineChartDataSource {

	/**
	 * Defaults to the moment of construction; only the three-argument constructor or
	 * setCurrentTargetTime replace it.
	 */
	private Date m_currentTargetTime = new Date();

	public BslineChartDataSource( ) {

	}

	public BslineChartDataSource(AdaptiveThrMetricRow meta,
			BusinessTimeSetting timeSetting, Date currentTargetTime) {
		this();
		this.m_businessTimeSetting = timeSetting;
		this.m_chartInfo = meta;
		this.m_currentTargetTime = currentTargetTime;
	}

	/**
	 * Starts at construction time, so addRawDataPoint can only move it earlier; points collected
	 * after creation never change it.
	 */
	private Date m_minCollectionDate = new Date();

	protected BusinessTimeSetting m_businessTimeSetting = null;

	AdaptiveThrMetricRow m_chartInfo;
	List<ChartDataPoint> m_rawData = new ArrayList<ChartDataPoint>();
	/**
	 * Stays null until getFormattedChartData builds it; generateWarnCritSeries resets it to an
	 * empty list so that the next call rebuilds it.
	 */
	List<Object[]> m_formattedChartData = null;
	List<Object[]> m_warnThrData = new ArrayList<Object[]>();
	List<Object[]> m_critThrData = new ArrayList<Object[]>();

	/**
	 * Each entry's check index selects the row of m_stats whose statistics give the thresholds for
	 * that time.
	 */
	List<BslineChartsModel.DateIndex> m_timeList;
	private List<AdaptiveThrMetricRow> m_stats = null;

	public void setStats( List<AdaptiveThrMetricRow> m_stats ) {
		this.m_stats = m_stats;

	}

	public List<AdaptiveThrMetricRow> getStats( ) {

		return this.m_stats;
	}

	public void setTimeList( List<BslineChartsModel.DateIndex> m_timeList ) {
		this.m_timeList = m_timeList;

	}

	public List<BslineChartsModel.DateIndex> getTimeList( ) {

		return this.m_timeList;
	}

	public void setChartInfo( AdaptiveThrMetricRow m_chartInfo ) {
		this.m_chartInfo = m_chartInfo;
	}

	public AdaptiveThrMetricRow getChartInfo( ) {
		return this.m_chartInfo;
	}

	public void setRawData( List<ChartDataPoint> m_rawData ) {
		this.m_rawData = m_rawData;
	}

	/**
	 * Adds a data point, tracking the earliest collection time seen.
	 * @param p
	 */
	public void addRawDataPoint( ChartDataPoint p ) {

		// A point with no collection time is still stored, but it is ignored when tracking the
		// minimum.
		if (p.getCollectionTime( ) != null
				&& p.getCollectionTime( ).before(m_minCollectionDate))
			m_minCollectionDate = p.getCollectionTime( );

		this.m_rawData.add(p);
	}

	public List<ChartDataPoint> getRawData( ) {
		return this.m_rawData;
	}

	public List<Object[]> getFormattedChartData( ) {
		// short circuit. Already generated in a previous step, simply re-use
		// it
		if (m_formattedChartData != null && m_formattedChartData.size( ) > 0)

			return m_formattedChartData;

		m_formattedChartData = new ArrayList<Object[]>( );

		ArrayList<Object[]> l = new ArrayList<Object[]>( );

		// Raw rows are labelled with the key display name, falling back to the plain display name
		// when the key name is blank after trimming.
		String dName = getChartInfo( ).getKeyDisplayName( ).trim( ).equals("") ? getChartInfo( )
				.getDisplayName( ) : getChartInfo( ).getKeyDisplayName( );

		for (ChartDataPoint d : m_rawData) {
			// collection time, display name, value
			l.add(new Object[] { d.getCollectionTime( ), dName,
					d.getValue( ) });
		}

		// Check to see if the warning/critical values have been initialized
		// from calling generateWarnCritSeries.  If not then just add a single "0" value to the series to seed it, this will be used to create the seriesdefintion
		// on the chart and then it should be updated.
		if ((this.getWarnThrData( ) == null || this.getWarnThrData( ).size( ) == 0) && l.size( ) > 0) {
			// The seed row reuses the first raw point's time, e.g. raw points at t0 and t1 with no
			// warning data give a warning-label row at t0 with value 0.
			l.add(new Object[] {
					l.get(0)[0],
					BslineChartsView
							.getWarningThrLabel(EMExecutionContext.getExecutionContext( )
									.getLocale( )), Integer.valueOf(0) });
		}

		l.addAll(maskThrData(this.getWarnThrData( )));
		l.addAll(maskThrData(this.getCritThrData( )));

		m_formattedChartData.addAll(l);

		// GraphUtil regroups the tabular (time, label, value) rows by series label; this converted
		// list is what gets cached and returned.
		m_formattedChartData = GraphUtil
				.convertTabularToMixedFrequencyBySeries(l);

		return m_formattedChartData;
	}

	public void setWarnThrData( List<Object[]> m_warnThrData ) {
		this.m_warnThrData = m_warnThrData;

	}

	public List<Object[]> getWarnThrData( ) {
		return this.m_warnThrData;
	}
	
	/**
	 * Returns a new list but rewrites values inside the caller's arrays. Each non-null value is
	 * rounded to four decimals, and every row after the first whose value and predecessor's value
	 * are both non-null gets .001 added. Where a rounded value differs from its predecessor, an
	 * extra row at the current time plus 100 ms, carrying the previous value, is inserted before
	 * the current row. Example: rows (t0, 10.0), (t1, 12.5) become (t0, 10.0), (t1+100ms, 10.0),
	 * (t1, 12.501). A null list is returned as is.
	 */
	public static List<Object[]> maskThrData(List<Object[]> data){
	  if(data == null)
	    return data;
	  
     List<Object[]> maskedData=new  ArrayList<Object[]>();

    for (int i = 0; i < data.size( ); i++) {
      Object[] currData = data.get(i);
      NumberFormat nf = NumberFormat.getInstance(Locale.US);
      nf.setMaximumFractionDigits(3);

      if (i > 0) {
        Object[] prev = data.get(i - 1);

        if (currData[2] != null && prev[2] != null) {

          DecimalFormat df = new DecimalFormat("##.####",
              new DecimalFormatSymbols(Locale.US));
          Double previous = Double.parseDouble(df.format(prev[2]));
          // The rounded previous value is written back into the previous row, which is already in
          // maskedData.
          prev[2] = previous;

          Double curr = Double.parseDouble(df.format(currData[2]));
          currData[2] = curr;

          // Compares the rounded values, so a step point is added only where the value changes.
          if (!curr.equals(previous)) {

            // Insert an extra point 100 ms after the current one that keeps
            // the previous value, so the threshold line is drawn as a step

            Double useval = curr;
            Date useDate = (Date) currData[0];
            if (curr > previous) {
              useval = previous;
              useDate = (Date) currData[0];
            } else if (curr < previous) {
              useval = previous;
              useDate = (Date) currData[0];
            }

            Date dt = useDate;

            long timemillis = dt.getTime( );

            timemillis = timemillis + 100;

            Date pushD = new Date(timemillis);
            
            Object[] pushObject = new Object[] {pushD,currData[1] , new Double(useval)};
            maskedData.add(pushObject);

          }
          // Applied after the comparison, so the next iteration compares against this shifted
          // value.
          currData[2] = (Double) currData[2] + .001;
          maskedData.add(currData);

        } else {
          // Rows with a null value on either side pass through unchanged and add no step point.
          maskedData.add(currData);

        }

      } else {

        maskedData.add(currData);

      }
    }
    return maskedData;

  }


	public void setCritThrData( List<Object[]> m_critThrData ) {
		this.m_critThrData = m_critThrData;

	}

	public List<Object[]> getCritThrData( ) {
		return this.m_critThrData;
	}

	/**
	 * Builds the warning and critical threshold series for each entry of the time list.
	 * @param calculationType
	 * @param warnThr
	 * @param critThr
	 * @param currentTimeStamp
	 */
	public void generateWarnCritSeries( String calculationType, Double warnThr,
			Double critThr, Date currentTimeStamp ) {

		// Clearing m_formattedChartData forces getFormattedChartData to rebuild with the new
		// threshold rows.
		m_warnThrData = new ArrayList<Object[]>( );
		m_critThrData = new ArrayList<Object[]>( );
		m_formattedChartData = new ArrayList<Object[]>( );

		// Only when both thresholds are given and both are negative does it stop here, leaving all
		// three lists empty.
		if (warnThr != null && warnThr.doubleValue( ) < 0
				&& critThr != null && critThr.doubleValue( ) < 0) {
			return;
		}

		String warnLbl = BslineChartsView
				.getWarningThrLabel(EMExecutionContext.getExecutionContext( )
						.getLocale( ));
		String critLbl = BslineChartsView
				.getCriticalThrLabel(EMExecutionContext.getExecutionContext( )
						.getLocale( ));

		AdaptiveThrMetricRow rowToUse = null;

		Object[] o = null;
		Object[] oc = null;

		Double warn = null;
		Double crit = null;

		int chkIdx;

		// setTimeList and setStats must have been called first, and each check index must be a
		// valid position in m_stats.
		for (BslineChartsModel.DateIndex di : m_timeList) {
			o = null;
			oc = null;
			warn = null;
			crit = null;

			chkIdx = di.getChkIndex( );
			rowToUse = m_stats.get(chkIdx);

			if (rowToUse != null && di != null) {

				switch ( calculationType ) {
					// Percent of average: an average of 200 with warnThr 80 gives warn 160.
					case "PCTAVG":
						if (warnThr != null)
							warn = rowToUse.getAverage( ) *
									(warnThr / 100);
						if (critThr != null)
							crit = rowToUse.getAverage( )  *
									(critThr / 100);
						break;
					// Percent of the estimated 99th percentile: an estimate of 50 with critThr 120
					// gives crit 60.
					case "PCTMAX":
						if (warnThr != null)
							warn = rowToUse
									.getEstPercentile99( ) * warnThr / 100;
						if (critThr != null)
							crit = rowToUse
									.getEstPercentile99( ) * critThr / 100;
						break;
					case "SIGLVL":
							if (warnThr != null) {
								// The threshold must equal one of the listed levels exactly; any
								// other level, or an unlisted calculation type, leaves the value
								// null.
								if (warnThr == 0.50)
									warn = rowToUse.getPercentile50( );
								else if (warnThr == 0.95)
									warn = rowToUse.getPercentile95( );
								else if (warnThr == 0.96)
									warn = rowToUse.getPercentile96( );
								else if (warnThr == 0.97)
									warn = rowToUse.getPercentile97( );
								else if (warnThr == 0.98)
									warn = rowToUse.getPercentile98( );
								else if (warnThr == 0.99)
									warn = rowToUse.getEstPercentile99( );
								else if (warnThr == 0.999)
									warn = rowToUse.getEstPercentile999( );
								else if (warnThr == 0.75)
									warn = rowToUse.getPercentile75( );
										
							}
							if (critThr != null) {
								if (critThr == 0.50)
									crit = rowToUse.getPercentile50( );
								else if (critThr == 0.95)
									crit = rowToUse.getPercentile95( );
								else if (critThr == 0.96)
									crit = rowToUse.getPercentile96( );
								else if (critThr == 0.97)
									crit = rowToUse.getPercentile97( );
								else if (critThr == 0.98)
									crit = rowToUse.getPercentile98( );
								else if (critThr == 0.99)
									crit = rowToUse.getEstPercentile99( );
								else if (critThr == 0.999)
									crit = rowToUse.getEstPercentile999( );
								else if (critThr == 0.75)
									crit = rowToUse.getPercentile75( );
								
							}
							break;
					case "NULL":
						if (warnThr != null)
							warn = warnThr;
						if (critThr != null)
							crit = critThr;
						break;

				}

			}

			// A row is added for every time entry even when its value stays null, so both series
			// hold one row per entry of m_timeList.
			o = new Object[] { di.getDate( ), warnLbl, warn };
			oc = new Object[] { di.getDate( ), critLbl, crit };

			m_warnThrData.add(o);
			m_critThrData.add(oc);

		}

	}

	public void setMinCollectionDate( Date m_minCollectionDate ) {

		this.m_minCollectionDate = m_minCollectionDate;
	}

	public Date getMinCollectionDate( ) {
		return m_minCollectionDate;
	}

	public void setCurrentTargetTime( Date m_currentTargetTime ) {

		this.m_currentTargetTime = m_currentTargetTime;
	}

	public Date getCurrentTargetTime( ) {
		return m_currentTargetTime;
	}

	public BusinessTimeSetting getBusinessTimeSetting( ) {
		return this.m_businessTimeSetting;
	}
}
