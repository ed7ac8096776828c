/*
 * Holds one monitored target: its key, display names, availability status and alert counts,
 * blackout, metrics keyed by metric name, and a list of alerts. The metric and alert collections
 * are created lazily, so their getters return null until something is added. mergeMetric lets
 * several query results for the same target be folded into one object.
 */
package oracle.sysman.emSDK.targetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.eml.SDKUIMsg;

public class Target {
	public Target(String targetName, String targetType) {
		setTargetKey(new TargetKey(targetName, targetType));
	}

	public Target( TargetKey tKey) {
	    setTargetKey(tKey);
	}

	public void setTargetKey(TargetKey tk) {
		m_tKey = tk;
	}

	public TargetKey getTargetKey() { return m_tKey; }

	// Added getter setter methods for the target display, target type display
	// names.
	public void   setTargetDisplayName(String dn)		{  m_tgtDispName = dn; }

	public String getTargetDisplayName()	{		return m_tgtDispName; }

	public void  setTargetTypeDisplayName(String tn)	{  m_tgtTypeDispName = tn; }

	public String getTargetTypeDisplayName()		{     return m_tgtTypeDispName; }


	public void setCriticalCount(int ct)	{   m_criticalCt = ct;}
	public int getCriticalCount()		{ return m_criticalCt;}

	public void setWarningCount(int ct)	{     m_warnCt = ct;}
	public int getWarningCount()		{ return m_warnCt;}

	public void     setStatus(int s)	{  m_status = s;  }
	public int      getStatus()		{ return m_status;}

	public String   getStatusString() { return getStatusString(Locale.getDefault()); }

	/**
	 * Maps the status code to a message key and looks that key up in the SDKUIMsg bundle for the
	 * locale, loading the bundle on every call. For example, the default status 1 gives AVAIL_UP,
	 * -9 gives AVAIL_NA, and any code not listed gives AVAIL_COMBINED_UNKNOWN.
	 */
	public String   getStatusString(Locale locale)	{
		String msgID;
		ResourceBundle m_sdkuims_resourceBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
		switch(getStatus()) {
	
		 case 1:          msgID = "AVAIL_UP"; break;
		 case 0:          msgID = "AVAIL_DOWN"; break;
		 case 2:          msgID = "AVAIL_ERROR"; break;
		 case 3:          msgID = "AVAIL_AGENT_DOWN"; break; 
		 case 4:          msgID = "AVAIL_UNREACHABLE"; break;
		 case 5:          msgID = "AVAIL_BLACKOUT"; break;
		 case 6:          msgID = "AVAIL_UNKNOWN"; break;
		 case 7: 
				                         msgID = "AVAIL_REM_HOST_UNREACHABLE"; break;
		 case -9:         msgID = "AVAIL_NA"; break;
		 default:                             msgID = "AVAIL_COMBINED_UNKNOWN"; break;
		}
		return m_sdkuims_resourceBundle.getString(msgID);
	}

	public Blackout getBlackout(){
		return m_blackout;
	}

	public void setBlackout(Blackout b){
		m_blackout = b;
	}


	/**
	 * Replaces any metric already stored under the same name.
	 */
	public void addMetric(Metric m){
		if (m_metrics == null)
			m_metrics = new HashMap();
		m_metrics.put(m.getMetricName(), m);
	}


	/**
	 * When a metric with this name already exists, each non-null column of the incoming metric is
	 * merged into it through mergeColumn. Otherwise the incoming metric is added as it is. The
	 * incoming metric's column map must not be null.
	 */
	public void mergeMetric(Metric m){
		if (m_metrics != null && m_metrics.get(m.getMetricName()) != null) {
			Metric     oldM = (Metric)m_metrics.get(m.getMetricName());
			HashMap columns = m.getColumns();
			Set colKeys = columns.keySet();
			for(Iterator colIter = colKeys.iterator(); colIter.hasNext();) {
				String  cn = (String )colIter.next();
				Column col = (Column)columns.get(cn);
				if (col == null) continue;
				oldM.mergeColumn(col);
			}
			m_metrics.put(oldM.getMetricName(), oldM);
		} else addMetric(m);
	}



	public void removeMetric(Metric m) {
		removeMetric(m.getMetricName());	
	}

	/**
	 * Does nothing if no metric has ever been added.
	 */
	public void removeMetric(String metricName) {
		if (m_metrics == null)
			return;
		m_metrics.remove(metricName);
	}

	public Metric getMetric(String metricName) {
		if (m_metrics == null || m_metrics.get(metricName) == null)
			return null;
		return (Metric)m_metrics.get(metricName);
	}

	/**
	 * Returns the field itself, so changes made through the map affect this target.
	 */
	public HashMap getMetrics(){
		return m_metrics;	
	}

	public void addAlert(Alert a) {
		if (m_alerts == null)
			m_alerts = new ArrayList();
		m_alerts.add(a);
	}


	public ArrayList getAlerts(){
		return m_alerts;	
	}


	private HashMap m_metrics = null;
	private ArrayList m_alerts = null;
	private TargetKey m_tKey;
	/**
	 * Status starts at 1, which getStatusString maps to AVAIL_UP.
	 */
	private int m_status = 1;
	private Blackout m_blackout = null;
	private int m_criticalCt = 0;
	private int m_warnCt = 0;
	private String m_tgtDispName;
	private String m_tgtTypeDispName;
}
