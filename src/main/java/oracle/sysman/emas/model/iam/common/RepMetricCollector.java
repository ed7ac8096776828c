/*
 * Reads metric data for monitored targets from the management repository over JDBC and packages it
 * for display. Every query method gets its connection from the wrapper stored by
 * setConnectionWrapper, so that setter must be called before any of them. getMetrics returns
 * current values with severity and thresholds. getMetricsWithHistory returns a chart title plus
 * time-ordered samples. getMetricErrors merges current collection errors with a down-state entry
 * built by getAvailability, and getHostTarget maps targets to their hosts. Display labels and
 * messages go through getLocalizedText, which falls back to stored text when a bundle or key is
 * missing. SQL failures are logged, and whatever was gathered so far is returned.
 */
package oracle.sysman.emas.model.iam.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class collects metric information from the management repository.
 *
 */
public class RepMetricCollector implements IMetricCollector{

    /**
     * Shared by all instances; query failures are reported here rather than thrown to callers.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(RepMetricCollector.class);
    /**
     * Null until setConnectionWrapper runs; every query method dereferences it through
     * getConnectionWrapper.
     */
    private ConnectionWrapper m_cwrap = null;


    /**
     * initialize RepMetricCollector class
     *
     */
    public RepMetricCollector(){
    }


    /**
     * Collects the current metric values of the given targets
     */
    @Override
    public Map<TargetMetricKey, MetricValue> getMetrics(Collection<TargetKey> targets){
    	
    	// Rows from every target accumulate in this one map, so a failure on a later target leaves
    	// earlier targets' entries in place.
    	Map<TargetMetricKey, MetricValue> allMetrics = new HashMap<TargetMetricKey, MetricValue>();
    	
        // iterate through all the targets & get the metric values
    	for(TargetKey target: targets){
    		
    		PreparedStatement ps = null;
            ResultSet rs = null;
            
            // The try sits inside the loop, so a failing target is logged and the loop moves on to
            // the next target.
            try{
            	 // The inner view tgtmet selects each non-blank metric column for the target's
            	 // type and metadata version whose category props match the target's or are the
            	 // blank wildcard. Outer joins (+) keep metrics that have no current value,
            	 // severity or threshold row. NVL then supplies ' ' as the key, 'n/a' for the
            	 // value and thresholds, and 15 for severity. Severity and thresholds are matched
            	 // on the current row's key value, or on ' ' when no current row exists.
            	 ps = getConnectionWrapper().getConnection().prepareStatement(
                "SELECT tgtmet.metric_name," +
                " tgtmet.metric_column," +
                "  NVL(cm.key_value,      ' ')," +
                "  NVL(TO_CHAR(cm.value), 'n/a')," +
                " cm.collection_timestamp," +
                "  NVL(cs.severity_code, 15)," +
                "  NVL(th.warning_threshold, 'n/a')," +
                " NVL(th.critical_threshold, 'n/a')," +
                "       tgtmet.type_resource_bundle," +
                "        tgtmet.column_label_nlsid,"+
                "       tgtmet.column_label,"+
                "       tgtmet.short_name_nlsid,"+
                "       tgtmet.short_name,"+
                "       cs.message_nlsid,"+
                "       cs.message" +
                " FROM mgmt_current_metrics cm," +
                "       gc_metric_thresholds th," +
                "       mgmt_current_severity cs," +
                " (  SELECT tgt.target_guid, met.metric_guid, met.metric_name, met.metric_column," +
                "         mtt.type_resource_bundle, met.short_name_nlsid, met.short_name," +
                "         met.column_label, met.column_label_nlsid" +
                "    FROM mgmt_targets tgt, mgmt_metrics met, mgmt_target_types mtt" +
                "   WHERE tgt.target_type   = ?" +
                "   AND   tgt.target_name   = ?" +
                "   AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')" +
                "   AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')" +
                "   AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')" +
                "   AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')" +
                "   AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')" +
                "   AND tgt.type_meta_ver = met.type_meta_ver" +
                "   AND tgt.target_type   = met.target_type" +
                "   AND met.metric_column <> ' '" +
                "   AND tgt.target_type = mtt.target_type) tgtmet" +
                " WHERE tgtmet.target_guid = cm.target_guid(+)" +
                "  AND tgtmet.metric_guid = cm.metric_guid(+)" +
                "  AND tgtmet.target_guid = cs.target_guid(+)" +
                "  AND tgtmet.metric_guid = cs.metric_guid(+)" +
                "  AND tgtmet.target_guid = th.target_guid(+)" +
                "  AND tgtmet.metric_guid = th.metric_guid(+)" +
                "  AND cs.key_value(+) = NVL(cm.key_value, ' ')" +
                "  AND th.key_value(+) = NVL(cm.key_value, ' ')");
            
            // Bind order follows the placeholders: the target type first, then the target name.
            ps.setString(1, target.getTargetType());
            ps.setString(2, target.getTargetName());
            
            rs = ps.executeQuery();
            
	            while (rs.next()) {
	
	                String metricName = rs.getString(1);
	                String metricColumn = rs.getString(2);
	                String keyValue = rs.getString(3);
	                String value = rs.getString(4);
	                // 'n/a' marks a metric with no current value and passes through unchanged. Any
	                // other text is parsed as a float and rounded to the nearest int, so "42.6"
	                // becomes "43" and "2.5" becomes "3".
	                if (value.compareTo("n/a") != 0) {
	                    Float floatValue = new Float(value);
	                    int intValue = Math.round(floatValue);
	                    value = Integer.toString(intValue);
	                }
	
	                Timestamp collectionTimestamp = rs.getTimestamp(5);
	                // Thanks to NVL in the query, a metric without a severity row reads as 15
	                // rather than 0.
	                int severityCode = rs.getInt(6);
	                String warningThreshold = rs.getString(7);
	                String criticalThreshold = rs.getString(8);
	                String resbStr = rs.getString(9);
	                String labelNlsId = rs.getString(10);
	                String labelFallback = rs.getString(11);
	                String shortNameNlsId = rs.getString(12);
	                String ShortNameFallback = rs.getString(13);
	                String messageResbKey = rs.getString(14);
	                String messageFallback = rs.getString(15);
	                
	                TargetMetricKey tmm = new TargetMetricKey();
	                tmm.setTargetName(target.getTargetName());
	                tmm.setTargetType(target.getTargetType());
	                tmm.setMetricName(metricName);
	                tmm.setMetricColumn(metricColumn);
	                tmm.setKeyValue(keyValue);
	                // The short-name nlsid is tried first. The column-label pair is used only when
	                // that nlsid is null. If both nlsids are null, the short-name text (or '###
	                // Unknown ###') is returned, not the column label.
	                String label = getLocalizedText(resbStr, target.getTargetType(), shortNameNlsId,ShortNameFallback, labelNlsId, labelFallback);
	                // The same key and fallback are passed as both pairs, so the default pair
	                // never changes the outcome. Without a message nlsid, the stored message text
	                // is used.
	                String message = getLocalizedText(resbStr, target.getTargetType(), messageResbKey, messageFallback, messageResbKey, messageFallback);
	                
	                MetricValue mvs = new MetricValue();
	                mvs.setValue(value);
	                mvs.setLabel(label);
	                mvs.setSeverity(severityCode);
	                // Converted to a plain Date. It stays null when the outer join found no
	                // current-value row.
	                mvs.setCollectionTimestamp(collectionTimestamp != null ? new Date(collectionTimestamp.getTime()) : null);
	                mvs.setWarningThreshold(warningThreshold);
	                mvs.setCriticalThreshold(criticalThreshold);
	                mvs.setMessage(message);
	                allMetrics.put(tmm, mvs);
	            }
	            
            } catch (Exception e){
            	// This catches every exception, including a value that cannot be parsed as a
            	// float. The rest of this target's rows are skipped, but entries already put are
            	// kept.
            	s_log.error(e);
            } finally {
                // Only the statement and result set are closed; the connection from the wrapper is
                // not closed here.
                JDBCUtil.close(ps, rs);
            }
    	}
    	
        return allMetrics;
    }


    /**
     * This collector can access repository metrics
     */
    @Override
    public final boolean isRepositoryMode() {
    	// A constant; no state affects it.
    	return true;
    }
    
    
    /**
     * get the history metric data
     */
    @Override
    public HomeChartModel getMetricsWithHistory(TargetMetricKey meta, Date fromTS, Date toTS){
    	
    	// Returned even when both queries fail. In that case the title may be unset and the data
    	// list empty.
    	HomeChartModel ret = new HomeChartModel();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	
    	// Get the localized text
    	try{
    		// The first query resolves only the chart title: the column label of the requested
    		// metric column for this target.
    		ps = getConnectionWrapper().getConnection().prepareStatement(
    				"SELECT mtt.type_resource_bundle, met.column_label_nlsid, met.column_label" +
    				"    FROM mgmt_targets tgt, mgmt_metrics met, mgmt_target_types mtt" +
    				"   WHERE tgt.target_type   = ?" +
    				"   AND   tgt.target_name   = ?" +
    				"   AND   met.metric_name   = ?" +
    				"   AND   met.metric_column = ?" +
    				"   AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')" +
    				"   AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')" +
    				"   AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')" +
    				"   AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')" +
    				"   AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')" +
    				"   AND tgt.type_meta_ver = met.type_meta_ver" +
    				"   AND tgt.target_type   = met.target_type" +
    				"   AND mtt.target_type   = tgt.target_type");

    		ps.setString(1, meta.getTargetType());
    		ps.setString(2, meta.getTargetName());
    		ps.setString(3, meta.getMetricName());
    		ps.setString(4, meta.getMetricColumn());

    		rs = ps.executeQuery();

    		// Only the first matching row is used. With no row, a fixed placeholder title is set.
    		if(rs.next()){
    			String resbStr = rs.getString(1);
    			String resbKeyStr = rs.getString(2);
    			String resbFallback = rs.getString(3);
    			String label = getLocalizedText(resbStr, meta.getTargetType(), resbKeyStr, resbFallback, resbKeyStr, resbFallback);
    			ret.setTitle(label);
    		} else {
    			ret.setTitle("###Unknown Metrics###");
    		}
    	} catch(SQLException e){
    		// The failure is logged and execution still continues to the history query below.
    		s_log.error(e);
    	} finally {
    		JDBCUtil.close(ps, rs);
    	}

    	// Get the history data
    	List<Object[]> data = new ArrayList<Object[]>();
    	// Reuses ps and rs; the previous finally block already closed them.
    	try{
    		// Raw samples are read for the exact key value within the half-open range [fromTS,
    		// toTS), in ascending time order. A sample stamped exactly at toTS is excluded.
    		ps = getConnectionWrapper().getConnection().prepareStatement(
    				"SELECT mmr.collection_timestamp, mmr.value   " +
    				" FROM mgmt_targets tgt, mgmt_metrics met," +
    				"          mgmt_metrics_raw mmr" +
    				"   WHERE tgt.target_type   = ?" +
    				"   AND   tgt.target_name   = ?" +
    				"   AND   met.metric_name   = ?" +
    				"   AND   met.metric_column = ?" +
    				"   AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')" +
    				"   AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')" +
    				"   AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')" +
    				"   AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')" +
    				"   AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')" +
    				"   AND tgt.type_meta_ver = met.type_meta_ver" +
    				"   AND tgt.target_type   = met.target_type" +
    				"   AND mmr.target_guid   = tgt.target_guid" +
    				"   AND mmr.metric_guid   = met.metric_guid" +
    				"   AND mmr.key_value = ?" +
    				"   AND mmr.collection_timestamp >= ?" +
    				"   AND mmr.collection_timestamp <  ?" +
    				"   ORDER BY mmr.collection_timestamp");

    		ps.setString(1, meta.getTargetType());
    		ps.setString(2, meta.getTargetName());
    		ps.setString(3, meta.getMetricName());
    		ps.setString(4, meta.getMetricColumn());
    		ps.setString(5, meta.getKeyValue());

    		// Both dates must be non-null, because their epoch millis are read to build the bound
    		// timestamps.
    		ps.setTimestamp(6, new Timestamp(fromTS.getTime()));
    		ps.setTimestamp(7, new Timestamp(toTS.getTime()));
    		
    		rs = ps.executeQuery();

    		while(rs.next()){
    			Timestamp ts = rs.getTimestamp(1);
    			// getDouble returns 0.0 for a SQL NULL, so a null sample plots as zero.
    			Double value = rs.getDouble(2);
    			// Each row is {sample time, series name, value}. The series name is always the
    			// title, so every point belongs to one series.
    			data.add(new Object[]{new Date(ts.getTime()), ret.getTitle(), value});
    		}

    		// if we don't have data for the time bucket - create an empty entry for the graph
    		if(data.size() == 0){
    			// Gives the chart at least one point, at the current time with the Integer value
    			// 0. This is reached only when the query succeeded with no rows; after an
    			// SQLException the list stays empty.
    			data.add(new Object[]{new Date(), ret.getTitle(), 0});
    		}

    	} catch(SQLException e){
    		s_log.error(e);
    	} finally {
    		JDBCUtil.close(ps, rs);
    	}
    	// Set even when empty, so callers always receive a non-null list.
    	ret.setData(data);
    	return ret;
    }

    /**
     * Maps each of the given targets to the host target it runs on.
     */
    @Override
    public Map<TargetKey, TargetKey> getHostTarget(Collection<TargetKey> targets){
    	// Targets with no matching repository row are simply absent from the result.
    	Map<TargetKey, TargetKey> ret = new HashMap<TargetKey, TargetKey>();

    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	
    	try{
    		// One try wraps the whole loop, so an SQLException on any target ends the loop and
    		// returns only the entries gathered before it.
    		for(TargetKey elem: targets){
    			// Builds the host key from the target's host_name column and the literal type
    			// 'host'.
    			ps = getConnectionWrapper().getConnection().prepareStatement(
    				" SELECT host_name, " +
    				"'host'  " +
    				" FROM mgmt_targets" +
    				" WHERE  target_name = ?   " +
    				" AND target_type = ?");

    			ps.setString(1, elem.getTargetName());
    			ps.setString(2, elem.getTargetType());
				
    			rs = ps.executeQuery();
				
    			// Only the first row is used if the name and type match more than one row.
    			if(rs.next()){
    				String targetName = rs.getString(1);
    				String targetType = rs.getString(2);
					
    				TargetKey tk = new TargetKey();
    				tk.setTargetName(targetName);
    				tk.setTargetType(targetType);
					
    				ret.put(elem, tk);
    			}

    			// Closed inside each iteration. Nulling the variables afterward means the finally
    			// block only closes a statement that an exception left open.
    			JDBCUtil.close(ps, rs);
    			ps = null;
    			rs = null;
    		}
    	}catch(SQLException e){
    		s_log.error(e);
    	} finally {
    		JDBCUtil.close(ps, rs);
    	}
	
    	return ret;
    }
    
    /**
     * This method is meant to determine how a given metric's key and value names should
     * be localized. It first tries using resources nlsid'ed for a specific metric.
     * If those are not defined, it'll try using the 'default' ones.
     *
     * @param resbStr - Name of the resource bundle where to look for localized text
     * @param targetType - Target type, used to build the resource bundle name
     * @param key - Nlsid key (specific)
     * @param fallback - Fallback text to be used if nlsid is not found (specific)
     * @param key2 - Nlsid key (default)
     * @param fallback2 - Fallback text to be used if nlsid is not found (default)
     */
    public static String getLocalizedText(String resbStr, String targetType, String key,
                                          String fallback, String key2, String fallback2) {

        // Without any key, show the fallback text or '### Unknown ###'
        if (key == null && key2 == null) {
            // With neither key present, no bundle is consulted. For example, (key null, fallback
            // "CPU") returns "CPU", and (null, null) returns the placeholder.
            if(fallback != null)
                return fallback;
            else
                return "### Unknown ###";
        }

        // Try to use metric-specific info for the nlsid data
        String keyLocal = key;
        // The specific key wins whenever it is non-null; key2 and fallback2 are used only when key
        // is null.
        String fallbackLocal = fallback;

        // If no metric-specific keys were found, use default ones
        if (key == null && key2 != null) {
            keyLocal = key2;
            fallbackLocal = fallback2;
        }

        // The bundle name is the bundle prefix, a dot, the target type and the suffix "Msg". For
        // example, prefix "a.b" with type "t" gives "a.b.tMsg".
        String resbName = resbStr + "." + targetType + "Msg";
        try {
            // getBundle uses the default locale. A missing bundle and a missing key both raise
            // MissingResourceException, and both are handled by the catch below.
            ResourceBundle resb = ResourceBundle.getBundle(resbName);
            return resb.getString(keyLocal);
        } catch (MissingResourceException e) {
            s_log.info ("Resource Bundle \"" + resbName +
                                                  "\" doesn't include the localized text for " + keyLocal);
            
            // Value to use if resources is not found (Fallback)
            return fallbackLocal;
        }
    }


    @Override
    public void setConnectionWrapper(ConnectionWrapper cwrap) {
        // Must be called before any query method, since each one reads this field.
        this.m_cwrap = cwrap;
    }


    /**
     * Returns null if the setter was never called.
     */
    private ConnectionWrapper getConnectionWrapper() {
        return m_cwrap;
    }


    /**
     * A no-op: this collector queries every metric column, so the given names are ignored.
     */
    @Override
    public void setMetricNames(Map<String, Set<String>> metricNames) {
    }
    
/**
 * Collects each target's current metric collection errors. It adds a synthetic Response/Status
 * entry when availability reports a down or unreachable state. Error entries carry a label,
 * timestamp and message but no value or severity.
 */
@Override
public Map<TargetMetricKey, MetricValue> getMetricErrors(Collection<TargetKey> targets){
    	
    	Map<TargetMetricKey, MetricValue> allMetrics = new HashMap<TargetMetricKey, MetricValue>();
    	
      // iterate through all the targets, get the errors
    	
    	for(TargetKey target: targets){

    		PreparedStatement ps = null;
            ResultSet rs = null;

            try{
            	 // The inner join with the current-error table returns only metrics that have a
            	 // current error. The label here comes from the metric label, not the column
            	 // label.
            	 ps = getConnectionWrapper().getConnection().prepareStatement(
            			 "  SELECT met.metric_name," +
			                     "       met.metric_column," +
			                     "       cme.collection_timestamp," +
			                     "       cme.ERROR_MESSAGE," +
			                     "       mtt.type_resource_bundle," +
			                     "       met.metric_label_nlsid," +
			                     "       met.metric_label" +
			                     "       FROM GC$METRIC_ERROR_CURRENT cme," +
			                     "            mgmt_targets tgt," +
			                     "            mgmt_metrics met," +
			                     "            mgmt_target_types mtt" +
			                     "       WHERE tgt.target_type   = ?" +
			                     "       AND   tgt.target_name   = ?" +
			                     "       AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')" +
			                     "       AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')" +
			                     "       AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')" +
			                     "       AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')" +
			                     "       AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')" +
			                     "       AND tgt.type_meta_ver = met.type_meta_ver" +
			                     "       AND tgt.target_type   = met.target_type" +
			                     "       AND tgt.target_type = mtt.target_type" +
			                     "       AND tgt.target_guid = cme.target_guid" +
			                     "       AND met.metric_guid = cme.metric_guid");

            
            ps.setString(1, target.getTargetType());
            ps.setString(2, target.getTargetName());

            rs = ps.executeQuery();

	            while (rs.next()) {
	            	
	                String metricName = rs.getString(1);
	                String metricColumn = rs.getString(2);
	                Timestamp collectionTimestamp = rs.getTimestamp(3);
	                String errorMessage = rs.getString(4);
	                String resbStr = rs.getString(5);
	                String labelNlsId = rs.getString(6);
	                String labelFallback = rs.getString(7);
	                
	                // Initialize the key
	                TargetMetricKey tmm = new TargetMetricKey();
	                tmm.setTargetName(target.getTargetName());
	                tmm.setTargetType(target.getTargetType());
	                tmm.setMetricName(metricName);
	                tmm.setMetricColumn(metricColumn);
	                
	                // The same nlsid and fallback are passed as both pairs, so only that one label
	                // is ever tried.
	                String label = getLocalizedText(resbStr, target.getTargetType(), labelNlsId,labelFallback, labelNlsId, labelFallback);
	                MetricValue mvs = new MetricValue();
	                mvs.setLabel(label);
	                // Converted to a plain Date, or left null when no timestamp was stored.
	                mvs.setCollectionTimestamp(collectionTimestamp != null?new Date(collectionTimestamp.getTime()): null);
	                mvs.setMessage(errorMessage);
	                allMetrics.put(tmm, mvs);
	            	
	            }
	            
            } catch (SQLException e){
            	// Only SQLException is caught here. Even after a failure, the availability check
            	// below still runs for this target.
            	s_log.error(e);
            } finally {
                JDBCUtil.close(ps, rs);
            }
            
            // getAvailability always returns an object. Its message is non-null only for status 0,
            // 3 or 4, so any other status adds no entry.
            MetricValue mvs = getAvailability(target);
            if(mvs.getMessage() != null){
            	TargetMetricKey tmm = new TargetMetricKey();
                tmm.setTargetName(target.getTargetName());
                tmm.setTargetType(target.getTargetType());
                // The key value of this synthetic key is left unset.
                tmm.setMetricName("Response");
                tmm.setMetricColumn("Status");
            	allMetrics.put(tmm, mvs);
            }
            
    	}

    	return allMetrics;
    
    }
    
    /**
     * Reads the target's current availability row. With no row, or after an SQLException, it
     * returns an empty MetricValue with no message, label or value.
     */
    public MetricValue getAvailability(TargetKey target){

    	MetricValue mvs = new MetricValue();
    	
    	PreparedStatement ps = null;
    	ResultSet rs = null;

    	try{

    		ps = getConnectionWrapper().getConnection().prepareStatement(
	
    				" SELECT mca.current_status, mca.start_collection_timestamp " +
    				" FROM mgmt_current_availability mca, mgmt_targets tgt" +
    				" WHERE tgt.target_type = ?" +
    				"   AND tgt.target_name = ?" +
    				"   AND tgt.target_guid = mca.target_guid");

    		ps.setString(1, target.getTargetType());
    		ps.setString(2, target.getTargetName());
    		rs = ps.executeQuery();

    		// Only the first availability row for the target is read.
    		if (rs.next()) {
    			int status = rs.getInt(1);
    			Timestamp collectionTimestamp = rs.getTimestamp(2);

    			// Only down or unreachable states get a message
    			switch (status) {
    				// Statuses other than 0, 3 and 4 leave the message null, which getMetricErrors
    				// treats as "no error".
    				case 0:
    					mvs.setMessage("Target Down");
    					break;

    				case 3:
    					mvs.setMessage("Agent Down");
    					break;

    				case 4:
    					mvs.setMessage("Agent Unreachable");
    					break;
    			}
    			
    			// Initialize the value
    			mvs.setLabel("Availability");
    			// The raw status code is stored as text; for example, 3 becomes "3".
    			mvs.setValue(Integer.toString(status));
    			mvs.setCollectionTimestamp(new Date((collectionTimestamp.getTime())));
    		}

    	} catch (SQLException e){
    		s_log.error(e);
    	} finally {
    		JDBCUtil.close(ps, rs);
    	}
    	
    	return mvs;
  
    }
}
