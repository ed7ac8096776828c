/*
 * Holds the time window and point count for workbench graphs, built on GraphTimeRange.
 * setDefaultGraphPoints turns the current range into a graph point count, chosen by span length
 * and point size. updateTime reads a trace's start and end from the database, widens or reshapes
 * that span, and stores it as a custom range. It then re-enables only the range links shorter than
 * the trace. initilizeTimeScaleForSnapshot wraps updateTime with the snapshot flag set so a buffer
 * is added, and initilizeTimeScaleForMetadataSet copies another bean's window and range.
 */
package oracle.sysman.e2e.ad4j.pagemodel.workbench;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.e2e.model.ad4j.ui.trace;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class GraphTimeBean extends GraphTimeRange implements Serializable
{

	private boolean	showCompareWithData  = false;
	/**
	 * Trace whose bounds updateTime queries; initilizeTimeScaleForSnapshot replaces it before
	 * querying.
	 */
	private String traceId = null;
	/**
	 * True only while initilizeTimeScaleForSnapshot runs, which makes updateTime add a buffer
	 * around the span.
	 */
	private boolean isSnapshotTime = false;
	
	public void setTraceId(String id)
	{
		this.traceId = id;
	}
	
	public String getTraceId()
	{
		return this.traceId;
	}
	
	public GraphTimeBean(boolean showCompareWithData)
	{
		this.showCompareWithData = showCompareWithData;
	}

	private String	sliderWindowStartTime  = null;
	private String	sliderWindowEndTime    = null;

	private String	start                  = null;
	private String	end                    = null;

	/**
	 * Null until set directly or by setDefaultGraphPoints.
	 */
	private Integer	graphPoints;

	/**
	 * @param the
	 * graphPoints to set
	 */
	public void setGraphPoints(Integer graphPoints)
	{
		this.graphPoints = graphPoints;
	}

	/**
	 * @return the graphPoints
	 */
	public Integer getGraphPoints()
	{
		return graphPoints;
	}

	public void setDefaultGraphPoints(String graphType, String pointType)
	{
		// Ranges without a case here, such as _5DAY or _INVALID, keep delta at 0. That is not over
		// five minutes, so they end in the last branch and get 10 points.
		long delta = 0;

		switch (m_range)
		{
			case _15MINUTES:
				delta = _15MIN;
				break;
			case _1HOUR:
				delta = _1HR;
				break;
			case _2HOURS:
				delta = _2HR;
				break;
			case _1DAY:
				delta = _1DAY;
				break;			
			case _ALL:
				delta = 2 * _1DAY;
				break;
			// _CUSTOM needs both start and end times set, since getTime is called on each.
			case _CUSTOM:
			{
				final long start = this.getStartTime().getTime();
				final long end = this.getEndTime().getTime();

				delta = end - start;
				break;
			}

		}		

		// Branches run from the longest span down, and in each one an unrecognised pointType gets
		// the last value. Example: _2HOURS gives delta 7,200,000 ms, which is not over a day or
		// over four hours but is over one hour, so "large" yields 65 and an unrecognised type
		// yields 30.
		if (delta > _1DAY)
		{
			graphPoints = "medium".equals(pointType) ? 30
							: "large".equals(pointType) ? 35
											: "vlarge".equals(pointType) ? 40 : 20;
		}
		else if (delta > (2L * _2HR))
		{
			graphPoints = "medium".equals(pointType) ? 35
							: "large".equals(pointType) ? 40
											: "vlarge".equals(pointType) ? 45 : 30;
		}
		else if (delta > _1HR)
		{
			graphPoints = "medium".equals(pointType) ? 50
							: "large".equals(pointType) ? 65
											: "vlarge".equals(pointType) ? 80 : 30;
		}

		else if (delta == _1HR)
		{

			if (graphType.matches("threadState"))
			{
				graphPoints = "medium".equals(pointType) ? 250
								: "large".equals(pointType) ? 300
												: "vlarge".equals(pointType) ? 500 : 100;
			}
			else
			{
				graphPoints = "medium".equals(pointType) ? 40
								: "large".equals(pointType) ? 40
												: "vlarge".equals(pointType) ? 40 : 40;
			}
		}
		else if (delta >= _15MIN)
		{
			if (graphType.matches("threadState"))
			{
				graphPoints = "medium".equals(pointType) ? 100
								: "large".equals(pointType) ? 200
												: "vlarge".equals(pointType) ? 400 : 50;
			}
			else
			{
				graphPoints = "medium".equals(pointType) ? 30
								: "large".equals(pointType) ? 30
												: "vlarge".equals(pointType) ? 30 : 30;
			}
		}
		else if ((5 * _1MIN) < delta)
		{
			if (graphType.matches("threadState"))
			{
				graphPoints = "medium".equals(pointType) ? 60
								: "large".equals(pointType) ? 70
												: "vlarge".equals(pointType) ? 200 : 50;
			}
			else
			{
				graphPoints = "medium".equals(pointType) ? 10
								: "large".equals(pointType) ? 10
												: "vlarge".equals(pointType) ? 10 : 10;
			}
		}
		else
		{
			graphPoints = "medium".equals(pointType) ? 10
							: "large".equals(pointType) ? 10
											: "vlarge".equals(pointType) ? 10 : 10;
		}
	}

	public void setSliderWindowStartTime(String startTime)
	{
		sliderWindowStartTime = startTime;
	}

	public String getSliderWindowStartTime()
	{
		if (sliderWindowStartTime == null)
		{
			setSliderTiming();
		}
		return sliderWindowStartTime;
	}

	public void setSliderWindowEndTime(String endTime)
	{
		sliderWindowEndTime = endTime;
	}

	public String getSliderWindowEndTime()
	{
		if (sliderWindowStartTime == null)
		{
			setSliderTiming();
		}
		return sliderWindowEndTime;
	}

	private void setSliderTiming()
	{

	}

	public Connection getConnection()
	{
		// Returns null instead of throwing when no execution context or connection is available;
		// updateTime passes the result straight to the trace query.
		try
		{
			return EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (final Exception e)
		{

		}
		return null;
	}

	public String getEnd()
	{
		// Epoch milliseconds as a decimal string, or null when no end time is set.
		return getEndTime() == null ? null : String.valueOf(getEndTime().getTime());
	}

	public String getStart()
	{
		return getStartTime() == null ? null : String.valueOf(getStartTime().getTime());
	}

	public void setShowCompareWithData(boolean showCompareWithData)
	{
		this.showCompareWithData = showCompareWithData;
	}

	public boolean isShowCompareWithData()
	{
		return showCompareWithData;
	}

	/**
	 * setRange already runs setTimes, so for fixed ranges the copied dates are replaced by a
	 * window ending now. Only _CUSTOM keeps both copied dates, and _ALL keeps the copied start.
	 */
	public void initilizeTimeScaleForMetadataSet(GraphTimeBean mainGraphTimeBean)
	{
		showAll();
		setStartTime(mainGraphTimeBean.getStartTime());
		setEndTime(mainGraphTimeBean.getEndTime());
		setRange(mainGraphTimeBean.getRange());
		setTimes();
	}

	public void updateTime(long adjustToDuration)
	{
		try
		{
			// The first row is read as start and end strings of epoch milliseconds. An empty
			// result leaves the window unchanged, and any exception is logged instead of thrown.
			final List<Object[]> time = trace.getStartEndDate(getConnection(), traceId);
			if (time.size() > 0 && time.get(0) != null)
			{
				long start = Long.valueOf((String)time.get(0)[0]);
				long end = Long.valueOf((String)time.get(0)[1]);
				long adjustedStartTime = start;
				long adjustedEndTime = end;
				long snapDuration = 0;
				// Example: a 2,000 ms trace becomes 8,000 ms, starting 3,000 ms earlier and ending
				// 3,000 ms later.
				if(end - start < 5000)
				{
					//periods shorter than 5 seconds are widened by 3 seconds on each side
					start = start - 3000;
					end  = end + 3000;
					//reset the adjustedStartTime and adjustedEndTime to avoid confusion
					adjustedStartTime = start;
					adjustedEndTime = end;
				}
				// When adjustToDuration is at least the span, the shortfall is added around it;
				// otherwise the window keeps the trace end and is cut to the last adjustToDuration
				// ms. Example: a span of 8,000 and a request of 60,000 give a shortfall of 52,000.
				// If now is 10,000 ms after end, the end moves 10,000 later and the start 42,000
				// earlier, totalling 60,000.
				if(adjustToDuration > 0)
				{
					snapDuration = end - start;
					long reqAdjustmentDuration = adjustToDuration - snapDuration;
					if(adjustToDuration >= snapDuration)
					{
						if(System.currentTimeMillis() > end + (reqAdjustmentDuration/2))
						{
							//current time is after (end + requested duration/2) which means we can set earlier by half and later by half
							adjustedEndTime = end + (reqAdjustmentDuration/2);
							adjustedStartTime = start - (reqAdjustmentDuration/2);
						}
						else
						{
							//current time is somewhere between end and (end + requested duration/2) substract like that and make total duration same 
							//as requested duration
							long margin = System.currentTimeMillis() - end;
							adjustedEndTime = end + margin;
							adjustedStartTime = start - (reqAdjustmentDuration - margin);
						}
					}
					else
					{
						adjustedStartTime = end - adjustToDuration;
					}
					
				}
				if(isSnapshotTime)
				{
					//called for a snapshot, add a buffer around the period
					snapDuration = adjustedEndTime - adjustedStartTime;
					// Example: a 60,000 ms window gets 6,000 ms on each side, while a 30,000 ms
					// window gets the fixed 30,000 ms instead and becomes 90,000 ms.
					long snap10per = snapDuration/10;
					if(snapDuration < 45000)
					{
						//set it to 30 seconds before and after
						snap10per = 30000;
					}
					adjustedStartTime = adjustedStartTime - snap10per;
					adjustedEndTime = adjustedEndTime + snap10per;
				}
				setStartTime(new Date(adjustedStartTime));
				setEndTime(new Date(adjustedEndTime));
				
				// setRange(_CUSTOM) runs setTimes, which leaves the dates just set untouched.
				showNone();
				setRange(TIME_PERIOD._CUSTOM);
				
				// Link checks use the trace span after the five-second widening, not the adjusted
				// window. Each link shows only when the span is strictly longer than it, and the
				// 15-minute check also turns on the All link.
				if (end - start > _15MIN)
				{
					setShow15MinLink(true);
					setShowAllLink(true);
				}

				if (end - start > _1HR)
				{
					setShow1HrLink(true);
				}

				if (end - start > _2HR)
				{
					setShow2HrsLink(true);
				}

				if (end - start > _1DAY)
				{
					setShowDayLink(true);
				}
			}
		}
		catch (final Exception e)
		{
			Logger.getLogger(GraphTimeBean.class.getName()).log(Level.WARNING, "Unable to read start and end time for trace " + traceId, e);
		}
	}

	public void initilizeTimeScaleForSnapshot(String traceId, long adjustToDuration)
	{
		// updateTime catches its own exceptions, so the flag is cleared again even when reading
		// the trace fails.
		isSnapshotTime = true;
		this.traceId = traceId;
		updateTime(adjustToDuration);
		isSnapshotTime = false;		
	}
}
