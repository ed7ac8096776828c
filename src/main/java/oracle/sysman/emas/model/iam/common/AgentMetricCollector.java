/*
 * Collects current metric values, availability and host mappings for targets by querying a
 * management agent through a TMClient, and reports that it is not in repository mode. For each
 * target, it looks up the EMD URL in the database, fetches the target type's metadata XML and
 * parses it into metric descriptions. Agent results are then matched to those descriptions by
 * metric name and column index. Callers must set the connection wrapper before fetching anything,
 * and must set metric names before getMetrics returns data. Most methods log failures and return
 * whatever was collected so far.
 */
package oracle.sysman.emas.model.iam.common;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.xml.DelegatingHandler;

import org.xml.sax.InputSource;

public class AgentMetricCollector
implements IMetricCollector
{
	
	/**
	 * Logger instance
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(AgentMetricCollector.class);
	/**
	 * Maps a target type to the metric names to collect for it; it stays empty until
	 * setMetricNames is called, so getMetrics yields an empty map before then.
	 */
	private Map<String, Set<String>> m_metricNames = Collections.emptyMap();
	private MetricValue m_status;
	/**
	 * Supplies the TMClient; it must be set through setConnectionWrapper first, since the public
	 * collectors dereference it with no null check.
	 */
	private ConnectionWrapper m_cwrap;

	@Override
	public boolean isRepositoryMode()
	{
		return(false);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Map<TargetMetricKey, MetricValue> getMetrics(Collection<TargetKey> meta)
	{
		// This runs outside the try, so a missing wrapper throws NullPointerException to the
		// caller instead of being logged.
		TMClient tmClient = getConnectionWrapper().getTMClient();
		Map<TargetMetricKey, MetricValue> ret = new HashMap<TargetMetricKey, MetricValue>();
		// One database connection serves every EMD URL lookup in the loop below.
		Connection conn = IAMSystemProcessUtil.getDBConnection();
		
		try
		{
			for(TargetKey elem : meta)
			{
				TargetMetadata tm = new TargetMetadata();
				// Fetches metadata XML for the target's type from the agent at this EMD URL and
				// parses it into tm, which supplies column counts, names and labels for each
				// metric.
				String emd = IAMSystemProcessUtil.getEMDUrl(elem.getTargetName(), elem.getTargetType(), conn);
				TMClientPluginMetadata pluginMetadata = TMClientManager.getInstance().getPluginMetadata();
	            String tgtMetadataContent = pluginMetadata.getTargetTypeMetadata(elem.getTargetType(), emd);
	            DelegatingHandler.parseObj(new InputSource(new StringReader(tgtMetadataContent)), tm);
		        // The active collection holds per-metric collection items whose conditions give
		        // the warning and critical thresholds.
		        TMTargetCollection tm_targetCollection = tmClient.getActiveTargetCollection(TargetID.generateID(elem.getTargetType(), elem.getTargetName())); 
		        TargetCollection tc = new TargetCollection(tm_targetCollection);
		        Vector<Metric> metricsMeta = tm.getMetrics();
		        // Indexes metric descriptions by id so that results can be matched by metric name
		        // below.
		        Map<String, Metric> mmap = new HashMap<String, Metric>();
		        for(Metric val : metricsMeta)
		        {
		        	mmap.put(val.getMetricId(),val);
		        }
		        Vector<MetricQuery> mqv = new Vector<MetricQuery>();
				// A target type with no configured names gets null here and adds nothing to the
				// result.
				Set<String> metricNames = getMetricNames().get(elem.getTargetType());
				List<MetricID> metrics = new ArrayList<MetricID>();
				List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
				
				if(metricNames!=null)
				{
					// The three lists are filled in the same order, so index i in the agent
					// results is paired with mqv.get(i).
					for(String metric : metricNames)
					{
						MetricQuery mq = new MetricQuery(elem.getTargetType(),elem.getTargetName(),metric);
						metrics.add(MetricID.generateID(TargetID.generateID(mq.getTargetType(), mq.getTargetName()), mq.getMetricName()));
						inputs.add(mq.toTMMetricInput());
						mqv.add(mq);
					}
			        // One batched agent call covers all requested metrics for this target.
			        TMCollectionResultList resultset = tmClient.getMetricCollectionResults(metrics, inputs, false);
			        MetricResultAdapter result = new MetricResultAdapter(resultset, true);
			        int len = result.getNumResults();
			        for (int i =0; i < len ; i ++)
			        {
			            MetricResult mr = result.getResult(i);
			            MetricQuery mmq = mqv.get(i);
			            Metric m = mmap.get(mmq.getMetricName());
			            CollectionItem colItem = tc.getCollectionItem(mmq.getMetricName());
			            MetricColl metCol = colItem.getMetricColl(mmq.getMetricName());
			            
			            Vector<Condition> conds = metCol.getConditions();
			            // Conditions are keyed by column name so that each value column can find
			            // its thresholds.
			            Map<String,Condition> mapColumnToCondition = new HashMap<String,Condition>();
			            if(conds!=null)
			            {
			            	for(Condition con : conds)
			            	{
			            		mapColumnToCondition.put(con.getColumnName(), con);
			            	}
			            }
			            
			            Vector<ValueRow> nr = mr.getValueRows();
			            
			            if(nr!=null)
			            {
				            for(ValueRow v : nr)
				            {
				            	Vector values = v.getValues();
				            	// The column count comes from the metadata, not from the row, so a
				            	// row shorter than the metadata still yields an entry for every
				            	// column.
				            	int jlen = m.getColumnNumber();
				            	for ( int j = 0; j < jlen; j++)
				            	{
				            		MetricValue mv = new MetricValue();
				            		// Columns past the end of the row get "n/a", and null or empty
				            		// contents become "0". Otherwise the float content is rounded
				            		// to an integer, so 12.6 becomes "13" and 2.5 becomes "3".
				            		if(j<values.size())
				            		{
				            			oracle.sysman.emSDK.emd.dtd.MetricValue smv = (oracle.sysman.emSDK.emd.dtd.MetricValue) values.get(j);
				            			if(smv.getContents()!=null && smv.getContents().compareTo("")!=0)
				            			{
											int contInt = Math.round(smv.getFloatContent());
											mv.setValue(Integer.toString(contInt));
				            			}
				            			else
				            			{
				            				mv.setValue("0");
				            			}
				            		}
				            		else
				            		{
				            			mv.setValue("n/a");
				            		}
				            		ColumnDescriptor desc = m.getColumnDesc(j);
				            		mv.setLabel(getLabel(desc, tm, elem));
				            		// The timestamp records when the value was processed here, not
				            		// the agent's collection time.
				            		mv.setCollectionTimestamp(new Date());
				            		Condition con = mapColumnToCondition.get(m.getColumnName(j));
			            			if(con!=null)
			            			{
			            				String critical = con.getCritical();
			            				// A threshold equal to "NotDefined" is skipped, which
			            				// leaves that threshold unset on the value.
			            				if(!"NotDefined".equals(critical))
			            					mv.setCriticalThreshold(critical);
			            				String waning = con.getWarning();
			            				if(!"NotDefined".equals(waning))
			            					mv.setWarningThreshold(waning);
 			            			}
				            		// The key holds target type, name, metric and column; here the
				            		// column comes from the descriptor's name, while the branch
				            		// with no rows uses getColumnName(j).
				            		TargetMetricKey tmk = new TargetMetricKey();
									tmk.setTargetType(elem.getTargetType());
									tmk.setTargetName(elem.getTargetName());
									tmk.setMetricName(mmq.getMetricName());
									tmk.setMetricColumn(desc.getName());
									ret.put(tmk, mv);
				            	}
				            }
			            }
			            else
			            {
			            	// With no value rows, the metric still gets one "n/a" entry per
			            	// metadata column, with no thresholds.
			            	int jlen = m.getColumnNumber();
		            		for ( int j = 0; j < jlen; j++)
			            	{
		            			MetricValue mv = new MetricValue();
		            			mv.setValue("n/a");
		            			ColumnDescriptor desc = m.getColumnDesc(j);
			            		mv.setLabel(getLabel(desc, tm, elem));
			            		mv.setCollectionTimestamp(new Date());
			            		TargetMetricKey tmk = new TargetMetricKey();
								tmk.setTargetType(elem.getTargetType());
								tmk.setTargetName(elem.getTargetName());
								tmk.setMetricName(mmq.getMetricName());
								tmk.setMetricColumn(m.getColumnName(j));
								ret.put(tmk, mv);
			            	}
			            }
			        }
				}
			}
			JDBCUtil.close(conn);
		}
		catch(Exception e)
		{
			// Any failure, such as a metric absent from the metadata or the collection, ends
			// collection for all remaining targets, but the entries gathered so far are still
			// returned.
			s_log.error(e);
		}
		return(ret);
	}

	/**
	 * Resolves the column's display label through RepMetricCollector.getLocalizedText. It passes
	 * the metadata's resource bundle package, the target type, and both the short-name and
	 * display-label NLS ids with their plain texts.
	 */
	private String getLabel(ColumnDescriptor desc, TargetMetadata tm,
			TargetKey elem) {
		
		return(RepMetricCollector.getLocalizedText(tm.getResourceBundlePackage(), elem.getTargetType(),
				desc.getShortNameNLSID(),desc.getShortName(),
				desc.getLabelNLSID(),desc.getDisplayLabel()));
	}

	@Override
	public HomeChartModel getMetricsWithHistory(TargetMetricKey meta, Date fromTS, Date toTS) {
		// Always returns null, so callers asking this collector for history must handle null.
		return null;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Map<TargetKey, TargetKey> getHostTarget(
			Collection<TargetKey> targets) {
		// As in getMetrics, the wrapper is dereferenced before the try.
		TMClient tmClient = getConnectionWrapper().getTMClient();
		Map<TargetKey, TargetKey> ret = new HashMap<TargetKey, TargetKey>();
		
		try
		{
			for(TargetKey elem : targets)
			{
				// A copy holding only the name and type, used as the map key.
				TargetKey tk = new TargetKey();
				tk.setTargetName(elem.getTargetName());
				tk.setTargetType(elem.getTargetType());
				TargetInstance ti = new TargetInstance(tmClient.getTargetInstance(TargetID.generateID(elem.getTargetType(), elem.getTargetName())));
		        TargetProperties tp = ti.getProperties();
		        String host = ti.getHost();
		      
		        // The host is taken from the instance first, then from the properties "host",
		        // "HTTPMachine", "Machine" and "MachineName" in that order, and the first non-null
		        // wins. For example, with no instance host and no "host" property but HTTPMachine
		        // set to "web1", the result is a host key named "web1".
		        if(host==null)
		        {
		            host = tp.getValue("host");
		        	if(host==null)
		        	{
		                host = tp.getValue("HTTPMachine");
		                if (host == null)
		                {
		                    host = tp.getValue("Machine");
		                    if (host == null)
		                    {
		                        host = tp.getValue("MachineName");
		                    }
		                }
		            }
		        }
		        
		        // Targets with no host are logged and left out of the map, so callers cannot
		        // expect one entry per input.
		        if(host==null)
		        {
		        	s_log.warn("No host is found for "+elem.getTargetType()+": "+elem.getTargetName());
		        	continue;
		        }
		        TargetKey tkv = new TargetKey();
		        tkv.setTargetName(host);
		        // The value is a target key of type "host", named after the machine.
		        tkv.setTargetType("host");
		        ret.put(tk, tkv);
			}
		}
		catch(Exception e)
		{
			// An exception stops the loop; hosts found before it are kept.
			s_log.error(e);
		}
		return(ret);
	}

	@Override
	public void setConnectionWrapper(ConnectionWrapper cwrap) {
		// Must be called before getMetrics, getHostTarget or getAvailability, and with a wrapper
		// built from a TMClient, since one built from a JDBC Connection returns a null TMClient.
		m_cwrap = cwrap;
	}
	
	private ConnectionWrapper getConnectionWrapper()
	{
		return(m_cwrap);
	}

	@Override
	public Map<TargetMetricKey, MetricValue> getMetricErrors(Collection<TargetKey> targets) {
		// Always returns an empty, immutable map, so no metric errors are reported by this
		// collector.
		Map<TargetMetricKey, MetricValue> nullMap = Collections.emptyMap();
		return(nullMap);
	}
	
	/**
	 * Returns the {@link MetricValue} object represents the
	 * availability of the target.
	 *
	 * @param target:  the target
	 * @return a {@link MetricValue} object.
	 */
	public MetricValue getAvailability(TargetKey target)
	{
		TMClient tmClient = getConnectionWrapper().getTMClient();
		MetricValue mvs = new MetricValue();
		Connection conn = IAMSystemProcessUtil.getDBConnection();
		
		try
		{
				TargetMetadata tm = new TargetMetadata();
				String emd = IAMSystemProcessUtil.getEMDUrl(target.getTargetName(), target.getTargetType(), conn);
				TMClientPluginMetadata pluginMetadata = TMClientManager.getInstance().getPluginMetadata();
		        String tgtMetadataContent = pluginMetadata.getTargetTypeMetadata(target.getTargetType(), emd);
		        DelegatingHandler.parseObj(new InputSource(new StringReader(tgtMetadataContent)), tm);
		        Vector<Metric> metricsMeta = tm.getMetrics();
		        Map<String, Metric> mmap = new HashMap<String, Metric>();
		        List<MetricID> metrics = new ArrayList<MetricID>();
		        List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
		        for(Metric val : metricsMeta)
		        {
		        	mmap.put(val.getMetricId(),val);
		        }
		        Vector<MetricQuery> mqv = new Vector<MetricQuery>();
		        // Only the "Response" metric is requested; its "Status" column holds the
		        // availability code that is read below.
		        MetricQuery mq = new MetricQuery(target.getTargetType(),target.getTargetName(),"Response");
				mqv.add(mq);
				metrics.add(MetricID.generateID(TargetID.generateID(mq.getTargetType(), mq.getTargetName()), mq.getMetricName()));
				inputs.add(mq.toTMMetricInput());
				
		        TMCollectionResultList resultset = tmClient.getMetricCollectionResults(metrics, inputs, false);
		        MetricResultAdapter result = new MetricResultAdapter(resultset, true);
		        //First result contains status value
		        MetricResult mr = result.getResult(0);
		        MetricQuery mmq = mqv.get(0);
		        Metric m = mmap.get(mmq.getMetricName());
		        Vector<ValueRow> nr = mr.getValueRows();
		        if(nr!=null)
		        {
		            for(ValueRow v : nr)
			        {
		            	Vector values = v.getValues();
		            	int jlen = m.getColumnNumber();
		            	for ( int j = 0; j < jlen; j++)
			            {
		            		//Look for status metric
	            			if (( j<values.size()) && ("Status".equals(m.getColumnName(j))))
			            	{
	            				oracle.sysman.emSDK.emd.dtd.MetricValue smv = (oracle.sysman.emSDK.emd.dtd.MetricValue) values.get(j);
								int contInt = Math.round(smv.getFloatContent());
								mvs.setValue(Integer.toString(contInt));
			            	}
			            	else
			            	{
					        	// Every column other than Status, and a Status column missing from
					        	// the row, sets "n/a", so the value left after the loops is
					        	// whatever the last column of the last row set.
					        	mvs.setValue("n/a");
					        }
				        }
			    	}
		        }
		        // A non-numeric value such as "n/a" makes parseInt throw NumberFormatException,
		        // which is caught below, so the value is returned as "n/a" with no label, message
		        // or timestamp.
		        int status = Integer.parseInt(mvs.getValue());
		        // Codes 0, 3 and 4 get a message; any other code, for example 1, leaves the
		        // message unset.
		        switch (status)
		        {
			        case 0:
			            mvs.setMessage("Target Down");
			            break;
			        case 3:
			            mvs.setMessage("Agent Down");
			            break;
			        case 4:
			            mvs.setMessage("Agent Unreachable");
			            break;
			        default:
			            break;
			    }
		        
		        mvs.setLabel("Response");
			    // Rewrites the value from the parsed integer, so a rounded status of 1 is stored
			    // as "1".
			    mvs.setValue(Integer.toString(status));
			    mvs.setCollectionTimestamp(new Date());
			JDBCUtil.close(conn);
		}
		catch(Exception e)
		{
			s_log.error(e);
		}
	    
	    return mvs;
	}
	
	/**
	 * Obtains a TMClient for the agent URL.
	 * 
	 * @param url - the agent url
	 * @return TMClient - the TMClient
	 * @throws Exception if any error occurs
	 */
	public static TMClient createTMClient(String url) throws Exception
	{
		// Builds a client for the given agent URL through TMClientFactory; any failure propagates
		// to the caller.
		return TMClientFactory.getTMClient(url);
	}

	/**
	 * Get and print TMClient status
	 * 
	 * @param url - the agent url
	 * @throws Exception if any error occurs
	 */
	@SuppressWarnings({"rawtypes", "unused"})
	private static void getTMClientStatus(String url) throws Exception
	{
		TMClient tmClient = createTMClient(url);
		try
		{
			String agentVer = tmClient.getClientTerminus().getAgentVersion();

			// Print some TMClient info

			s_log.info("Agent Version ==> " + agentVer);

			// Upload Manager status

			Properties props = tmClient.getUploadManagerStatus();

			for (Enumeration e = props.elements(); e.hasMoreElements(); /* */)
			{
				Object val = e.nextElement();

				s_log.info("UploadManager Status ==> " + val);
			}

			Properties emdStats = new Properties();

			for (Enumeration e = emdStats.elements(); e.hasMoreElements(); /* */)
			{
				Object val = e.nextElement();

				s_log.info("Emd Status ==> " + val);
			}
		}
		catch (Exception e)
		{
			s_log.error(e);
		}

	}

	@Override
	public void setMetricNames(Map<String, Set<String>> metricNames) {
		// Stores the caller's map itself, keyed by target type, so later changes to it are seen by
		// getMetrics.
		m_metricNames = metricNames;
	}

	private Map<String, Set<String>> getMetricNames()
	{
		return(m_metricNames);
	}
	
	/**
	 * Returns the emd_url of the first MGMT_TARGETS row that matches both name and type, or null
	 * when no row matches.
	 */
	public static String getEmdURL(Connection conn, String targetName, String targetType) throws SQLException  
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
		String emd_url = null;
		try 
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				emd_url = rs.getString(1);
			}
		} 
		catch (SQLException e) 
		{
			s_log.error("AgentMetricCollector.getEmdURL(): SQLException: " + e.getMessage());
			// The error is logged and then rethrown for the caller to handle.
			throw e;
		}
		finally
		{
			// The statement and result set are closed on both paths, while the caller's connection
			// stays open.
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
		}
		return emd_url;
	}
	
}
