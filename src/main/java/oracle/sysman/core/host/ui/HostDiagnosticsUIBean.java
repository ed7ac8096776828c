/*
 * Backs a host diagnostics page: it loads one alert's details and a series of collection
 * timestamps around that alert, then lets a range slider choose a window of those timestamps for a
 * diagnostics query. initializeData reads the first alert row into fields, fills two maps keyed by
 * Long row index with UTC epoch values and display Dates, and sets the slider range t1 to cover
 * every index. listenInputRangeSlider stores the new range and re-runs a query bounded by getTime1
 * and getTime2, which map the range ends back to epoch values. As a JSF Converter it turns a
 * slider index into a clock time.
 */
package oracle.sysman.core.host.ui;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.model.NumberRange;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;

/**
 * All state sits in public fields shared by the getters; initializeData must run first, or the
 * maps stay empty and every time lookup returns 0 or "-".
 */
public class HostDiagnosticsUIBean extends EMObject implements Converter{
		public String metric = null;
    public String metricColumn = null;
    public String keyValue = null;
    public String severityGuid = null;
    public String timeZone = null;
    /**
     * Epoch seconds (the row's milliseconds divided by 1000); 0 until an alert row with a first
     * reported time is read.
     */
    public long firstEventOccurenceTime = 0;
    /**
     * Parsed from the alert row's ReportedTimeDbEpoch3 string and sent as EVENT_OCCURRENCE_TIME;
     * stays at its last value, or 0, when that column is null.
     */
    public long eventOccurenceTimeDBEpoch = 0;
    /**
     * Minutes on each side of the first event: getStartTime and getEndTime multiply it by 60, and
     * it is also sent as TIME_PERIOD.
     */
    public long timePeriod = 20;
    public long startTime;
    public long endTime;
    
    /**
     * Range of row indices, not times; its minimum and maximum are used as keys into both
     * collection maps.
     */
    public NumberRange t1 = new NumberRange(new Long(0), new Long(0));
	/**
	 * It stores the collection_time_stamp in the View Object
	 * as long value against the row index.
	 */

	public Map collectionTimeStampMap = new HashMap();
	/**
	 * It stores the collectiontime as Date object for a particular
	 * row index, so that the collection time can be displayed
	 * for slider actions without querying the view object again.
	 */
	public Map collectionTimeStampMapToDisplay = new HashMap();

    public static String HOST_TGT_TYPE = "host";
    public String defaultMetricColumnName = null;
    public String metricColumnNameNlsid = null;
    public String messageNlsid = null;
    public String firstDefaultMessage = null;
    public String firstMessageParams = null;
    public String firstEventSeverity = null;
    public long lastEventOccurenceTime = 0;
    public String lastDefaultMessage = null;
    public String lastMessageParams = null;
    public String lastEventSeverity = null;
    /**
     * Highest slider index, row count minus one, so -1 when the time series query returns no rows.
     */
    public int rsMaxValue = 0;
    
    private static final Category m_log = Category.getInstance(HostDiagnosticsUIBean.class.getName());		
	
	public HostDiagnosticsUIBean() {
	}	
    
    public void initializeData() {
				
		// Without a binding container or the named data control there is no application module,
		// and the method returns before changing any field.
		DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		
		ApplicationModule am = null;
		DCDataControl dc = null;
		
		if (bc != null) {
			dc = bc.findDataControl("HostAppModuleAMDataControl");
			
			if (dc != null) {
				am = dc.getApplicationModule();
			}
		}
		
		if (am == null) {
			return;
		}
		
	
		ViewObject voAlertDetails = am.findViewObject("HostDiagnosticsAlertDetail1");
		
		voAlertDetails.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
		voAlertDetails.setNamedWhereClauseParam("TARGET_TYPE",getTargetType());
		voAlertDetails.setNamedWhereClauseParam("SEVERITY_GUID", getSeverityGuid());
		
		m_log.debug(voAlertDetails.getQuery());
		m_log.debug("Estimated row count before:" + voAlertDetails.getEstimatedRowCount());
		
		voAlertDetails.executeQuery();
		
		m_log.debug("Estimated row count after:" + voAlertDetails.getEstimatedRowCount());
		
		int alertDetailsRowCount = 0;
		// Only the first alert row is read; any further rows are ignored.
		if (voAlertDetails.hasNext()) {
			Row curRow = voAlertDetails.next();
			String defaultMetricGroup = (String) curRow.getAttribute("DefaultMetricGroup");
            String defaultMetricGroupNlsid = (String) curRow.getAttribute("DefaultMetricGroupNlsid");
            defaultMetricColumnName = (String) curRow.getAttribute("DefaultMetricColumnName");
            metricColumnNameNlsid = (String) curRow.getAttribute("MetricColumnNameNlsid");
            String KeyValue = (String) curRow.getAttribute("KeyValue");
            
            oracle.jbo.domain.Number firstViolationLevel = (oracle.jbo.domain.Number) curRow.getAttribute("FirstViolationLevel");
            Date firstReportedTime = (Date) curRow.getAttribute("FirstReportedTime");
            String eventOccurenceTimeDBEpochStr = (String) curRow.getAttribute("ReportedTimeDbEpoch3");
            firstDefaultMessage = (String) curRow.getAttribute("FirstDefaultMessage");
            messageNlsid = (String) curRow.getAttribute("MessageNlsid");
            firstMessageParams = (String) curRow.getAttribute("FirstMessageParams");
            
            oracle.jbo.domain.Number lastViolationLevel = (oracle.jbo.domain.Number) curRow.getAttribute("LastViolationLevel");
            Date lastReportedTime = (Date) curRow.getAttribute("LastReportedTime");
            lastDefaultMessage = (String) curRow.getAttribute("LastDefaultMessage");
            lastMessageParams = (String) curRow.getAttribute("LastMessageParams");
			
			setMetricColumn(defaultMetricColumnName);
			
			// A null or blank key value is shown as "-".
			if(KeyValue == null || KeyValue.trim().length() == 0) {
				setKeyValue("-"); 
			} else {
				setKeyValue(KeyValue); 
			}

			if(firstReportedTime != null) {
				java.util.Date tmpEventDate = firstReportedTime.getValue();
				// Converts milliseconds to whole seconds, e.g. 1,700,000,000,500 ms becomes
				// 1,700,000,000.
				long tmpEventOccurenceTime = tmpEventDate.getTime()/1000;
				setFirstEventOccurenceTime(tmpEventOccurenceTime);
			}
			
			if(eventOccurenceTimeDBEpochStr != null) {
				// A non-numeric string makes the Long constructor throw NumberFormatException,
				// which ends initialization here.
				eventOccurenceTimeDBEpoch = new Long(eventOccurenceTimeDBEpochStr);
			}
			
			if(firstViolationLevel != null) {
				// The severity is kept as the integer level in text form; a null level becomes
				// "-".
				setFirstEventSeverity(Integer.toString(firstViolationLevel.intValue()));
			}
			else {
				setFirstEventSeverity("-");
			}
			
       		if(lastViolationLevel != null) {
				setLastEventSeverity(Integer.toString(lastViolationLevel.intValue()));
			}
			else {
				setLastEventSeverity("-");
			}

        	if(lastReportedTime != null) {
				java.util.Date tmpEventDate = lastReportedTime.getValue();
				long tmpEventOccurenceTime = tmpEventDate.getTime()/1000;
				setLastEventOccurenceTime(tmpEventOccurenceTime);
			}

			
		}
		ViewObject vo = am.findViewObject("HostdiagnosticsTS1");
		
		vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
		vo.setNamedWhereClauseParam("TARGET_TYPE",getTargetType());
		
		// The series query is centered on the alert by its epoch and period; if no alert row was
		// read, the epoch left from an earlier call, or 0, is sent.
		vo.setNamedWhereClauseParam("EVENT_OCCURRENCE_TIME", new Long(eventOccurenceTimeDBEpoch));
		vo.setNamedWhereClauseParam("TIME_PERIOD", new Long(timePeriod));	
		
		m_log.debug(vo.getQuery());
		m_log.debug("Estimated row count before:" + vo.getEstimatedRowCount());
		
		vo.executeQuery(); 
		
		m_log.debug("Estimated row count after:" + vo.getEstimatedRowCount());
		
		int rowCount = 0;
		// Both maps are cleared before refilling so entries from an earlier call cannot outlive
		// the new row count.
		collectionTimeStampMap.clear();
		collectionTimeStampMapToDisplay.clear();
		// The JVM default zone remains only when the query returns no rows; otherwise the first
		// row's region replaces it, and a null region later falls back to GMT in the formatters.
		timeZone = TimeZone.getDefault().getID();
		while (vo.hasNext()) {
			Row curRow = vo.next();
			String collectionTime = (String) curRow.getAttribute("CollectionTimestamp");
			m_log.debug("row count:"+rowCount+" Collectiontime: "+collectionTime);
			Long tLong = new Long(collectionTime);//This is in Epoch in UTC

			// Keys are Long row indices 0, 1, 2 and so on, so lookups must use Long keys to match.
			collectionTimeStampMap.put(new Long(rowCount),tLong);
			//The time zone region of the first row is used
			//to display the collection times
			if(rowCount == 0){
				timeZone = (String) curRow.getAttribute("TimezoneRegion");
			}

			Date collectionTimeToDisplay = (Date) curRow.getAttribute("Collectiontimestamptodisplay");
			// A row with a null display timestamp gets no entry, so its index formats as "-".
			if(collectionTimeToDisplay != null){
				collectionTimeStampMapToDisplay.put(new Long(rowCount),collectionTimeToDisplay.getValue());
			}
			rowCount++;
			
		}
		rsMaxValue = rowCount-1;
		// The range starts out covering every index: 5 rows give 0 to 4, and no rows give 0 to -1.
		setT1(new NumberRange(new Long(0), new Long(collectionTimeStampMap.size() - 1)));
		super.initializeData();
	}
	
    public void setMetric(String metric) {
        this.metric = metric;
    }

    public String getMetric() {
        return metric;
    }

	public void setMetricColumn(String metricColumn) {
        this.metricColumn = metricColumn;
    }

    /**
     * Ignores the metricColumn field and builds a localized label from defaultMetricColumnName and
     * metricColumnNameNlsid for the host target type.
     */
    public String getMetricColumn() {
        return TargetMetricUtil.getLocalizedDisplayLabel(
        	HOST_TGT_TYPE, defaultMetricColumnName, metricColumnNameNlsid);
    }

	public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    } 
    
	public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    public long getTimePeriod() {
        return timePeriod;
    } 
	
	//These are UTC epoch values which are passed to the VO
	//for the slider's selected range.
	public long getTime1() {		
		Long tempTime=null;
		long tempTimeLong=0;
		if(collectionTimeStampMap != null){
			// The range minimum is an index: with t1 set to 2..4 this returns the epoch stored for
			// row 2, and an index with no entry gives 0.
			Long userSelectedValue = (Long) t1.getMinimum();	
			tempTime = (Long)collectionTimeStampMap.get(userSelectedValue);
		}
		if(tempTime != null){
			tempTimeLong = tempTime.longValue();
		}
		return tempTimeLong;

	}
	public long getTime2() {		
		Long tempTime=null;
		long tempTimeLong=0;
		if(collectionTimeStampMap != null){
			// The range maximum is the index, so t1 set to 2..4 returns row 4's epoch, or 0 when
			// it has no entry.
			Long userSelectedValue = (Long) t1.getMaximum();	
			tempTime = (Long)collectionTimeStampMap.get(userSelectedValue);
		}
		if(tempTime != null){
			tempTimeLong = tempTime.longValue();
		}
		return tempTimeLong;
	}
	
	public long getStartTime() {
		// Seconds minus the period in seconds, scaled to milliseconds: a first event at 10,000 s
		// with 20 minutes gives (10,000 - 1,200) * 1000 = 8,800,000 ms.
		startTime = (getFirstEventOccurenceTime()-(timePeriod*60))*1000l;
		return startTime;
	}
	
	public long getEndTime() {
		// The same window on the later side: 10,000 s and 20 minutes give (10,000 + 1,200) * 1000
		// = 11,200,000 ms.
		endTime = (getFirstEventOccurenceTime()+(timePeriod*60))*1000l;	
		return endTime;
	}		

	public void setT1(NumberRange t1) {
		this.t1 = t1;
	}

	public NumberRange getT1() {
		return t1;
	}

    public void listenInputRangeSlider(ValueChangeEvent event) {
        int i = 0;
        i++;

        String id =
            event.getComponent().getId();
        Object old1 = event.getOldValue();
        Object new1 = event.getNewValue();
        // Only a NumberRange replaces t1; any other value keeps the previous range, and the query
        // below still runs with it.
        if (new1 instanceof oracle.adf.view.rich.model.NumberRange) {
            
            setT1((oracle.adf.view.rich.model.NumberRange)new1);
        }
        
		DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		
		ApplicationModule am = null;
		DCDataControl dc = null;
		
		if (bc != null) {
			dc = bc.findDataControl("HostAppModuleAMDataControl");
			
			if (dc != null) {
				am = dc.getApplicationModule();
			}
		}
		
		if (am == null) {
			return;
		}
		
		ViewObject vo = am.findViewObject("HostDiagnostics1");
	
		vo.setNamedWhereClauseParam("TARGET_NAME", getTargetName());
		vo.setNamedWhereClauseParam("TARGET_TYPE",getTargetType());

		// getTime1 and getTime2 read t1, so setT1 above must come first for the query to use the
		// new slider bounds.
		vo.setNamedWhereClauseParam("TIME1", new Long(getTime1()));
		vo.setNamedWhereClauseParam("TIME2", new Long(getTime2()));
	
		m_log.debug(vo.getQuery());
		m_log.debug("Estimated row count before:" + vo.getEstimatedRowCount());
	
		vo.executeQuery(); 
	
		m_log.debug("Estimated row count after:" + vo.getEstimatedRowCount());
    }

	/**
	 * Returns the submitted value unchanged.
	 */
	public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String param) throws ConverterException {
		String s = param;
		return param;
	}

	/**
	 * Converts the slider index (a number) to the collection time
	 * stored in collectionTimeStampMapToDisplay, formatted in the
	 * target's time zone.
	 */
	public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object obj) throws ConverterException {
		String strToReturn = null;

		 java.util.Date displayDateObj = null;
		 try{
			 // A non-numeric value, including null, returns null rather than throwing.
			 if (obj instanceof Number) {
				 //For this index get the date object from map.
				 Long tmpIndex = new Long(((Number) obj).longValue());
				 java.util.Date displayDate = (java.util.Date)
						 collectionTimeStampMapToDisplay.get(tmpIndex);
				 if (displayDate == null) {
					 return "-";
				 }
				 // An unknown or null time zone ID falls back to GMT.
				 TimeZone tmpTimeZone = TimeZone.getTimeZone(timeZone != null ? timeZone : "GMT");
				 SimpleDateFormat sdf = new SimpleDateFormat();
				 // Shows only hour and minute with AM/PM, such as 3:05 PM, with no date part.
				 sdf.applyPattern("h:mm a");
				 sdf.setTimeZone(tmpTimeZone);
				 // A formatting error is rethrown as a ConverterException.
				 strToReturn = sdf.format(displayDate);

			 }
		 }catch(Exception exception){
			 throw new ConverterException(exception);	
		 }


		 return strToReturn;


	}		            

	public void setSeverityGuid(String severityGuid) {
        this.severityGuid = severityGuid;
    }

    public String getSeverityGuid() {
        return severityGuid;
    }

	public String getFirstEventMessage() {
     
        // Both messages share messageNlsid from the alert row and differ only in default text and
        // parameters.
        return TargetMetricUtil.getLocalizedSeverityMessage(
        		HOST_TGT_TYPE, firstDefaultMessage, messageNlsid, firstMessageParams);
    }

	public String getLastEventMessage() {
     
        return TargetMetricUtil.getLocalizedSeverityMessage(
        		HOST_TGT_TYPE, lastDefaultMessage, messageNlsid, lastMessageParams);
    }

	public String getFormattedFirstEventOccurenceTime() {		
		 // The stored seconds are scaled back to milliseconds and shown in the series time zone
		 // held in timeZone.
		 return NLSUtil.getFormattedDateWithTZ(
				 NLSUtil.getClientLocale(),
				 new java.util.Date(getFirstEventOccurenceTime()*1000l),
				 timeZone );		
    }

	public String getFormattedLastEventOccurenceTime() {
		return NLSUtil.getFormattedDateWithTZ(
				NLSUtil.getClientLocale(),
				new java.util.Date(getLastEventOccurenceTime()*1000l),
				timeZone );
    }

	public String getDisplayTimeT1() {
		String strToReturn = null;
		java.util.Date displayDateObj = null;
		
		if(collectionTimeStampMapToDisplay != null){
			// As in getTime1 the range minimum picks the index, but this formats that row's
			// display Date as h:mm a, or returns "-" when it has no entry.
			Long userSelectedValue = (Long) t1.getMinimum();	
			//For this index get the date object from map.
			displayDateObj = (java.util.Date)collectionTimeStampMapToDisplay.get(userSelectedValue);
		}
		if(displayDateObj ==  null){
			return "-";
		}

		TimeZone tmpTimeZone = TimeZone.getTimeZone(timeZone != null ? timeZone : "GMT");
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("h:mm a");
		sdf.setTimeZone(tmpTimeZone);
		strToReturn = sdf.format(displayDateObj);

		return strToReturn;
	}

	public String getDisplayTimeT2() {
		String strToReturn = null;
		java.util.Date displayDateObj = null;

		if(collectionTimeStampMapToDisplay != null){
			// Same as getDisplayTimeT1, but for the range maximum.
			Long userSelectedValue = (Long) t1.getMaximum();	
			//For this index get the date object from map.
			displayDateObj = (java.util.Date)collectionTimeStampMapToDisplay.get(userSelectedValue);
		}
		if(displayDateObj ==  null){
			return "-";
		}
		
		TimeZone tmpTimeZone = TimeZone.getTimeZone(timeZone != null ? timeZone : "GMT");
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("h:mm a");
		sdf.setTimeZone(tmpTimeZone);
		strToReturn = sdf.format(displayDateObj);

		return strToReturn;
	}

	public void setFirstEventSeverity(String firstEventSeverity) {
        this.firstEventSeverity = firstEventSeverity;
    }

    public String getFirstEventSeverity() {
        return firstEventSeverity;
    }
    
    public void setLastEventSeverity(String lastEventSeverity) {
        this.lastEventSeverity = lastEventSeverity;
    }

    public String getLastEventSeverity() {
        return lastEventSeverity;
    }
    
	public void setFirstEventOccurenceTime(long firstEventOccurenceTime) {
        this.firstEventOccurenceTime = firstEventOccurenceTime;
    }

    public long getFirstEventOccurenceTime() {
        return firstEventOccurenceTime;
    }
	
    public void setLastEventOccurenceTime(long lastEventOccurenceTime) {
        this.lastEventOccurenceTime = lastEventOccurenceTime;
    }

    public long getLastEventOccurenceTime() {
        return lastEventOccurenceTime;
    }
    
	public void setRsMaxValue(int rsMaxValue) {
        this.rsMaxValue = rsMaxValue;
    }

    public int getRsMaxValue() {
        return rsMaxValue;
    }
}
