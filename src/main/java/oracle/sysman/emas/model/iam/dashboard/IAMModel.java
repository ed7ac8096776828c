/*
 * Backs an identity-management summary dashboard. On initializeData it records which identity
 * target types the target manager knows. It then builds two top-three resource series for charts,
 * logs one feature-usage row, and reads every identity target's availability and incidents from
 * the repository. Results sit in fields that getters expose: three-element chart rows (series
 * label, label with count in parentheses, count as a Double), a newest-first list of
 * IncidentsInfo, per-type discovery flags, and comma-separated strings whose positions line up
 * across the name, type, metric and column lists. initializeChartsData, initializeData and
 * logFeatureUsage each reassign the shared conn field in turn, and the steps must run in
 * initializeData's order, because the chart step reads the OAM flag that discovery sets.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/**
 * Holds the dashboard state for one view; getters return what initializeData last computed, so
 * lists and strings are null until it has run.
 */
public class IAMModel extends EMASObject {
	public static final String BEAN_NAME = "viewScope.emas_model_iam_dashboard_IAMModel";
	private static final Logger s_log = Logger.getLogger(IAMModel.class);

	/**
	 * Pack label and feature id passed to GC$FEATURE_USAGE.LOG_FEATURE by logFeatureUsage.
	 */
	private final String feature_id = "IAM_SUMMARY";
	private final String pack_label = "identity_mgmt";
	/**
	 * Three of these keys, appName, appType and appDisplayType, equal column aliases of
	 * getMemberStatus; fetchMembersStatus reads those columns by the literal names rather than
	 * through the constants.
	 */
	public static final String StatusArray = "StatusArray";
	public static final String applicationName = "appName";
	public static final String appDisplayType = "appDisplayType";
	public static final String applicationType = "appType";
	public static final String members = "members";
	public static final String targetType = "targetType";
	public static final String targetTypeDisplay = "targetTypeDisplay";
	public static final String targetCount = "targetCount";
	public static final String appHomePage = "appHomePage";
	public static final String membersStatusArray = "membersStatusArray";
	/**
	 * Defaults to the OAM target type; in this class only the setter and getter below change or
	 * read it.
	 */
	private String m_targetTypeArray = "oracle_oam";
	
	private final String SQL_CPU_USAGE = "SELECT * "
			+ "FROM (SELECT entity_name, entity_type, metric_group_name, metric_column_name, value as cpu_usage "
			+ "                    FROM gc_metric_values_latest "
			+ "                    WHERE "
			+ " ((entity_type = 'oracle_dsee' and metric_group_name = 'DSEEServerResourceUsage' and metric_column_name = 'totalCpuUsage') OR "
			+ "                         (entity_type = 'oracle_ldap' and metric_group_name = 'LDAPserverResourceUsage' and metric_column_name = 'totalCpuUsage') OR "
			+ "                         (entity_type = 'oracle_oud_directory' and metric_group_name = 'SystemResourceUsage' and metric_column_name = 'totalCpuUsage') OR "
			+ "                         (entity_type IN ('oracle_eps_server', 'oracle_federation', 'oracle_oaam', 'oracle_oam', 'oracle_oim', 'oracle_ovd', 'oracle_apm') and "
            + "                        metric_group_name = 'ResourceUsage' and metric_column_name = 'cpu.component'))\n"
			+ "                       ORDER BY cpu_usage DESC) where cpu_usage >=0 and rownum <= 3 ";
    
	/**
	 * Memory metrics per family: percentage columns for DSEE, LDAP and the ResourceUsage family,
	 * but the usedMemory column for OUD. The inner query sorts descending and the outer WHERE
	 * keeps non-negative values and at most three rows, so ROWNUM applies after the sort.
	 */
	private final String SQL_MEM_USAGE = "SELECT * "
			+ "FROM (SELECT entity_name, entity_type, metric_group_name, metric_column_name, value as memory_usage "
			+ "                    FROM gc_metric_values_latest "
			+ "                 WHERE "
			+ "((entity_type = 'oracle_dsee' and metric_group_name = 'DSEEServerResourceUsage' and metric_column_name = 'totalMemoryUsagePct') OR "
			+ "                         (entity_type = 'oracle_ldap' and metric_group_name = 'LDAPserverResourceUsage' and metric_column_name = 'totalMemoryUsagePct') OR "
			+ "                         (entity_type = 'oracle_oud_directory' and metric_group_name = 'ServerResourceUsage' and metric_column_name = 'usedMemory') OR "
			+ "                         (entity_type IN ('oracle_eps_server', 'oracle_federation','oracle_oaam','oracle_oam','oracle_oim', 'oracle_ovd', 'oracle_apm') and "
			+ "                        metric_group_name = 'ResourceUsage' and metric_column_name = 'memoryPercentage.component'))"
			+ "                        ORDER BY memory_usage DESC) where memory_usage >=0 and rownum <= 3";

	public static final String STATUS = "STATUS";

	/**
	 * Chart rows rebuilt on each load: availability counts, per-display-type counts and incident
	 * severity totals, each row being series label, label with count, and count as a Double.
	 */
	private ArrayList<Object[]> membersStatus;
	private ArrayList<Object[]> idmTargetType; 
	private ArrayList<Object[]> incidentTargetAll; 

	/**
	 * Incidents of all identity targets, sorted newest first by getAllIdmTargetsStatus.
	 */
	private ArrayList<IncidentsInfo> incidentInfo; 

	/**
	 * Labels come from IAMMsg in the client locale read when the model is constructed; a missing
	 * key makes getString throw MissingResourceException.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle( IAMMsg.class.getName(), NLSUtil.getClientLocale() );

	/**
	 * One row per identity target of the listed types, with name, type, display name, GUID and
	 * current availability; fetchMembersStatus treats status 1 as up, 0 as down and anything else
	 * as other. No ORDER BY is given, so rows come in whatever order the database returns.
	 */
	private static final String getMemberStatus = "SELECT tgt1.target_name appName,   " +
			"  tgt1.target_type appType,  " + 
			" tgt1.type_display_name appDisplayType,  " + 
			" mgmt_target.get_avail_current_status(tgt1.target_guid) status,  " + 
			" COUNT(tgt1.target_name) target_count,  " + 
			" tgt1.target_guid guid " +
			"FROM mgmt_targets tgt1 " +
			"WHERE tgt1.target_type IN ('oracle_ldap','oracle_federation','oracle_oim','oracle_oim_cluster','oracle_apm','oracle_eps_server', 'oracle_dsee_ent','oracle_dsee','oracle_oaam_cluster','oracle_oaam','oracle_oam_cluster','oracle_oam','oracle_ovd') " +
			"GROUP BY tgt1.target_name,  " + 
			" tgt1.target_type,  " + 
			" tgt1.type_display_name,  " + 
			" mgmt_target.get_tgt_avail_current_status(tgt1.target_guid),  " + 
			" tgt1.target_guid " +
			"  ";
     
	/**
	 * One flag per identity target family, cleared and then set by checkTargetsDiscovery; for
	 * eps_server and federation the flag also needs an instance whose version property starts with
	 * 11.
	 */
	private boolean m_dseeDiscovered;
	private boolean m_oidDiscovered;
	private boolean m_ovdDiscovered;
	private boolean m_oimDiscovered;
	private boolean m_oamDiscovered;
	private boolean m_oaamDiscovered;
	private boolean m_dipDiscovered; 
	private boolean m_oifDiscovered; 
	private boolean m_oudDiscovered; 
	private boolean m_apmDiscovered;

	HashMap<String, HashMap> idmTargetList;
	/**
	 * Holds a true entry for each discovered type name and no entry for the others, so a missing
	 * key means not discovered.
	 */
	HashMap<String, Boolean> idmTargetDiscovery; 
    
	/**
	 * Parallel comma-separated lists for the CPU chart (no suffix) and the second chart (_mem
	 * suffix), rebuilt by initializeChartsData; the nth item of each list describes the same
	 * result row.
	 */
	private StringBuilder targetNames;
	private StringBuilder targetTypes;
	private StringBuilder metricNames;
	private StringBuilder metricColumnNames;
	private StringBuilder targetNames_mem;
	private StringBuilder targetTypes_mem; 
	private StringBuilder metricNames_mem;
	private StringBuilder metricColumnNames_mem;
	
	/**
	 * Lists every OAM target name; used instead of the memory query when OAM is discovered.
	 */
	private final String OAM_REQUEST = "select target_name from mgmt$target where target_type='oracle_oam'";

	/**
	 * Captured from the current JSF request in getAllIdmTargetsStatus and passed on to build
	 * incident URLs.
	 */
	private ServletContext m_servContext = null;
	private HttpServletRequest m_servRequest = null;
	
	/**
	 * Shared by the loading methods; whichever assignment ran last decides which connection
	 * getAllIdmTargetsStatus uses.
	 */
	Connection conn = null;

	public IAMModel() {
	}
 
	@Override
	public void initializeData() {
		super.initializeData();
		// Discovery must come before initializeChartsData, which picks the second chart by
		// m_oamDiscovered.
		checkTargetsDiscovery();
		initializeChartsData();
		// This value is replaced again inside logFeatureUsage, which assigns the execution-context
		// connection to conn before getAllIdmTargetsStatus runs.
		conn =  IAMSystemProcessUtil.getDBConnection();
        logFeatureUsage();
		// Failures while loading status, including a missing FacesContext, end here with a log
		// entry instead of propagating out of initializeData.
		try {
			getAllIdmTargetsStatus();
		}  catch (Exception e) {
			s_log.severe("Unale to get status of IDM targets for IAM Dashbaord", e);
		}
	}
	
		/**
		 * Asks the target manager once per type, in a fixed order, and raises the matching flag
		 * and map entry when at least one target exists; a TargetException leaves only that type
		 * undiscovered and moves on to the next.
		 */
		private void checkTargetsDiscovery() {
	   		    // A new map on each call, so types no longer present drop out.
	   		    idmTargetDiscovery = new HashMap<String,Boolean>();
				Collection<TargetInstance> instances;
				// All flags are cleared first so a rerun never keeps a stale true.
				m_dseeDiscovered=false;
				m_oidDiscovered=false;
				m_ovdDiscovered=false;
				m_oimDiscovered=false;
				m_oamDiscovered=false;
				m_oaamDiscovered=false;
				m_dipDiscovered=false;
				m_oifDiscovered = false;
				m_oudDiscovered = false;
				m_apmDiscovered = false;
				
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_dsee");
					if (instances != null && instances.size() > 0) {
						m_dseeDiscovered=true;
						idmTargetDiscovery.put("oracle_dsee", true);
					}
				} catch (TargetException e) {
					m_dseeDiscovered=false;
				}
				
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_ldap");
					if (instances != null && instances.size() > 0) {
						m_oidDiscovered = true;
						idmTargetDiscovery.put("oracle_ldap", true);
					}
				} catch (TargetException e) {
					m_oidDiscovered = false;
				}

				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_ovd");
					if (instances != null && instances.size() > 0) {
						m_ovdDiscovered=true;
						idmTargetDiscovery.put("oracle_ovd", true);
					}
				} catch (TargetException e) {
					m_ovdDiscovered=false;
				}

				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_oim");
					if (instances != null && instances.size() > 0) {
						m_oimDiscovered=true;
						idmTargetDiscovery.put("oracle_oim", true);
					}
				} catch (TargetException e) {
					m_oimDiscovered=false;
				}
				
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_oam");
					if (instances != null && instances.size() > 0) {
						m_oamDiscovered=true;
						idmTargetDiscovery.put("oracle_oam", true);
					}
				} catch (TargetException e) {
					m_oamDiscovered=false;
				}
				
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_oaam");
					if (instances != null && instances.size() > 0) {
						m_oaamDiscovered=true;
						idmTargetDiscovery.put("oracle_oaam", true);
					}
				} catch (TargetException e) {
					m_oaamDiscovered=false;
				}
				
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_apm");
					if (instances != null && instances.size() > 0) {
						m_apmDiscovered=true;
						idmTargetDiscovery.put("oracle_apm", true);
					}
				} catch (TargetException e) {
					m_apmDiscovered=false;
				}

				// Only instances whose version property starts with 11 count here; the loop stops
				// at the first match, so two matching instances still give one entry.
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_eps_server");
					if (instances != null && instances.size() > 0) {
				        for (Iterator<TargetInstance> iterator = instances.iterator(); iterator.hasNext();) {
				            TargetInstance instance = iterator.next();
				            if (instance.getProperties().getValue("version").startsWith("11")) {
					            m_dipDiscovered=true;
								idmTargetDiscovery.put("oracle_eps_server", true);
								break;
				            }
				        }   	
					
					}
				} catch (TargetException e) {
					m_dipDiscovered=false;
					
				}

				// Same version test as the eps_server block, for federation targets.
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_federation");
					if (instances != null && instances.size() > 0) {
				        for (Iterator<TargetInstance> iterator = instances.iterator(); iterator.hasNext();) {
				            TargetInstance instance = iterator.next();
				            if ((instance.getProperties().getValue("version")).startsWith("11")) {
				            	m_oifDiscovered = true;
								idmTargetDiscovery.put("oracle_federation", true);
								break;
				            }
				        }
					}
				} catch (TargetException e) {
					m_oifDiscovered = false;
				}
				
				try {
					instances = TargetManager.getInstance().getTargetsByType("oracle_oud_directory");
					if (instances != null && instances.size() > 0) {
						m_oudDiscovered=true;
						idmTargetDiscovery.put("oracle_oud_directory", true);
					}
				} catch (TargetException e) {
					m_oudDiscovered = false;
				}
	        
		}
		
		/**
		 * Records one use of the summary feature by running the LOG_FEATURE PL/SQL block with the
		 * pack label, feature id, null target name and type, and a count of 1; SQL errors are
		 * logged, not rethrown.
		 */
		private void logFeatureUsage() {
			


            PreparedStatement stmt = null;
            ResultSet result = null;

            String logFeatureUsageQuery = "begin GC$FEATURE_USAGE.LOG_FEATURE(pack_label=> ?, feature_id=> ?, tgt_name => ?, tgt_type => ?, cnt => ?); end;";

            try {
            	// Replaces conn with the execution-context connection, which is the one
            	// getAllIdmTargetsStatus later uses.
            	conn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = conn.prepareStatement(logFeatureUsageQuery);

    //			set the values for the placeholders in the query
                stmt.setString( 1, pack_label);
                stmt.setString( 2, feature_id);
                stmt.setString( 3, null);
                stmt.setString( 4, null);
                stmt.setInt( 5, 1);

                result = stmt.executeQuery();

            }
            catch( SQLException e ) {
                s_log.severe("Exception while executing "+ "GC$FEATURE_USAGE.LOG_FEATURE" +" to log IdM Summary Usage into repository", e);

            }
            finally {
                // Closes the statement and result only; conn is not passed and stays open for the
                // later steps.
                JDBCUtil.close( stmt, result );
            }

        }

		/**
		 * Runs the member query, turns its rows into chart rows and Target objects, then totals
		 * incident counts over those targets and collects each target's incidents. Requires a
		 * current FacesContext holding an HTTP request and a conn set beforehand; query and
		 * incident errors are logged, leaving whatever lists were filled so far.
		 */
		public void getAllIdmTargetsStatus() throws Exception {
	
			// Totals across all targets; each stays 0 when no target is found.
			int fatalIncident = 0,criticalIncident=0, warningIncident=0, escalatedIncident = 0;
			// Fresh lists on each call, so repeated loads do not duplicate entries.
			incidentInfo = new ArrayList<IncidentsInfo>();
			incidentTargetAll = new ArrayList<Object[]>();
			List<IncidentSummary> listIncident = new ArrayList<IncidentSummary>();
		
			m_servRequest = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
			m_servContext = m_servRequest.getSession().getServletContext();
			
			List<Target> targetList= new ArrayList<Target>(); 
			
			PreparedStatement stmt = null;
			ResultSet result = null;
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			
			try {
				// Scroll-insensitive so fetchMembersStatus can call beforeFirst on the result.
				stmt = conn.prepareStatement(getMemberStatus, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				result = stmt.executeQuery();
				resultMap = new HashMap<String, Object>();
				fetchMembersStatus(result, targetList);
				
				if (targetList.size() > 0) {
					// One bulk call fetches counts for all targets and the loop sums them per
					// severity; two targets with 1 and 3 warnings give warningIncident 4.
					IncidentCountList icList = EventAccessManager.getIncidentCounts(targetList, 1, conn);
				
					 for (Target t : targetList) {
						 	fatalIncident += icList.getFatalCount(t);
						 	criticalIncident += icList.getCriticalCount(t);
						 	warningIncident += icList.getWarningCount(t);
						 	escalatedIncident += icList.getEscalatedCount(t);

						 	// Each target's incidents are fetched separately and replace the
						 	// previous target's list.
						 	listIncident =  EventAccessManager.getIncidents(t, conn);
						
						 
	                     for (IncidentSummary is : listIncident) {
	 
		                    IncidentsInfo incident = new IncidentsInfo();
		                    // Texts are taken in Locale.US, so the severity comparisons below
		                    // match the English words whatever the client locale is.
		                    incident.setCategory(is.getCategory(Locale.US));
		                    incident.setIncidentMessage(is.getMessage(Locale.US));
		                    incident.setLastUpdated(is.getLastUpdatedDate());
		                    incident.setPriority(is.getPriority(Locale.US));
		                    incident.setSeverity(is.getSeverityLabel(Locale.US));
		                    incident.setIncidentUrL(EventAccessManager.getIncidentURL(is, m_servContext, m_servRequest));
		                    String flag = incident.getSeverity(); 
		                    // Short badge label: Critical gives CR, Fatal gives F and Warning
		                    // gives W; Escalated sets the escalated flag instead, and any other
		                    // severity gets neither.
		                    if (flag.equals("Critical")) {
		                    	incident.setSeverityLabel("CR");
		                    }
		                    else if (flag.equals("Fatal")) {
			                    incident.setSeverityLabel("F"); 
		                    }
		                    else if (flag.equals("Warning")) {
		                    	incident.setSeverityLabel("W");
		                    }
		                    else if (flag.equals("Escalated")) {
		                    	incident.setEscalatedFlag("True");
		                    }
		                    	
		                  	
		                    incident.setSeverityPath(is.getSeverityIconPath());
		                    incident.setTargetName(is.getTargetName());
		                    incident.setTargetType(is.getTargetType());
		                    incidentInfo.add(incident);
	                     }
					 }
					 // Sorts by last-updated date, newest first, by negating the natural
					 // comparison; for d1 before d2, compare(d1, d2) is positive, so d2 goes
					 // first.
					 Collections.sort(incidentInfo, new Comparator<IncidentsInfo>() {
	                        @Override
	                        public int compare(IncidentsInfo inc1, IncidentsInfo inc2) {

	                            return -1 * inc1.getLastUpdated().compareTo(inc2.getLastUpdated());
	                        }
	                    });
			    } 
				
				
				// The four severity rows are added only when some incident exists, otherwise
				// incidentTargetAll stays empty. With 2 warnings, the first row's label is the
				// WARNING text followed by (2) and its value is 2.0.
				if (!incidentInfo.isEmpty()) {
					    incidentTargetAll.add(new Object[] {m_bundle.getString("INCIDENTS"), m_bundle.getString("WARNING")+"(" + warningIncident + ")", new Double(warningIncident) });
		    	    	incidentTargetAll.add(new Object[] {m_bundle.getString("INCIDENTS"), m_bundle.getString("CRITICAL")+"("+ criticalIncident +")" , new Double(criticalIncident)});
		    	    	incidentTargetAll.add(new Object[] {m_bundle.getString("INCIDENTS"), m_bundle.getString("ESCALATED")+"(" +escalatedIncident+")", new Double(escalatedIncident) });
		    	    	incidentTargetAll.add(new Object[] {m_bundle.getString("INCIDENTS"), m_bundle.getString("FATAL")+"("+fatalIncident+")",new Double(fatalIncident) });
					} 
				
	
	        }
			catch(Exception e) {
				s_log.severe("Unable to fetch query results to get target status for IDM targets", e);
			}
			finally {
	            // Closes the member query statement and result; conn stays open.
	            JDBCUtil.close( stmt, result );
	        }
	    
		}
		
					
		
		/**
		 * Walks the member result once, counting targets per display type and per availability
		 * status, and appends one Target per row to targetList for the incident lookups. Statuses
		 * 1, 1, 0, 5 give Up(2), Down(1) and Other(1). Errors are caught here, so the declared
		 * SQLException never reaches the caller.
		 */
		private void fetchMembersStatus(ResultSet result, List<Target> targetList)  throws SQLException {

			// Reset before reading, so a failure leaves empty lists rather than data from an
			// earlier load.
			membersStatus = new ArrayList<Object[]>();
			idmTargetType = new ArrayList<Object[]>();
			
 			final String upLabel = m_bundle.getString( "STATUS_UP" );
			final String downLabel = m_bundle.getString( "STATUS_DOWN" );
			final String othersLabel = m_bundle.getString( "STATUS_OTHER" );
			final String pendingLabel = m_bundle.getString ("STATUS_PENDING");
			final String Status = m_bundle.getString("STATUS"); 
			final HashMap <String, Integer> memberTargetType = new HashMap<String, Integer>();
			final String targetTypeString = m_bundle.getString("TARGET_TYPE");
			
			// Zero-count defaults, replaced after the loop before anything is added.
			Object[] membersDown = new Object[] { Status, downLabel+"(0)", new Double(0) };
			Object[] membersUp = new Object[] { Status, upLabel +"(0)", new Double(0) };
		    Object[] membersOther = new Object[] { Status, pendingLabel+"(0)", new Double(0) };
			
		    int membersUpCount = 0;
			int membersDownCount = 0;
			int membersUnknownCount = 0;
			
			try{
				// Rewinds to the first row, which needs the scrollable result the caller creates.
				result.beforeFirst(); 
				while (result.next()) {
					int status = result.getInt("status");
						 	
				    // Counts rows per display type; the first row of a type stores 1.
				    if (memberTargetType.containsKey(result.getString("appDisplayType"))) {   
				 	    int count = memberTargetType.get(result.getString("appDisplayType")) +1;
			            memberTargetType.put(result.getString("appDisplayType"), count);
				    }
				    else {
				   	    memberTargetType.put(result.getString("appDisplayType"), 1);
				    }
				    
					if ( status == 1 ) { membersUpCount++; } 
					else if ( status == 0 ) { membersDownCount++; } 
					else {  membersUnknownCount++; }
					
					// Each row yields one Target, so targetList has as many entries as the query
					// has rows.
					Target target = new Target();
					target.setName(result.getString("appName"));
					target.setType(result.getString("appType"));
					target.setGuid(result.getString("guid"));
					
					targetList.add(target);
				}
				
				//Prepare rows for Member Target Types
				Iterator<Map.Entry<String, Integer>> it = memberTargetType.entrySet().iterator();
			    while (it.hasNext()) {
			    	 Map.Entry pairs = (Map.Entry)it.next();
			    	 // One row per display type; a type seen three times gives the label Type(3)
			    	 // and the value 3.0. HashMap iteration order means these rows come in no
			    	 // fixed order.
			    	 idmTargetType.add(new Object[] { targetTypeString, pairs.getKey()+"("+pairs.getValue().toString()+")", new java.lang.Double(Double.parseDouble(pairs.getValue().toString()))}); 
				}
			 
			    //Prepare rows for Member Status
				 membersDown = new Object[] { Status, downLabel+"("+membersDownCount+")", new Double(membersDownCount) };
				 membersUp = new Object[] { Status, upLabel+"("+membersUpCount+")", new Double(membersUpCount) };
				 membersOther  = new Object[] { Status, (othersLabel+"("+membersUnknownCount+")"), new Double(membersUnknownCount) };
				 // When the loop completes, the status rows are added in the order Up, Down,
				 // Other.
				 membersStatus.add(membersUp);
				 membersStatus.add(membersDown);
				 membersStatus.add(membersOther);
		 		
			 }
			catch (Exception sqlex){
				s_log.severe("SQLException Thrown while fetching Member Status for IAM Dashboard", sqlex);
			}
	}
		
		/**
		 * Builds the two top-usage series as comma-separated strings. The CPU series comes from a
		 * UNION over four metric families, keeping the three highest non-negative values; the
		 * second series is memory usage, or OAM authentication requests when an OAM target is
		 * discovered. Returns the same outcome string whether or not a query fails.
		 */
		public String initializeChartsData() {
			PreparedStatement stmt = null;
			ResultSet cpuResult = null;
			ResultSet memResult = null;
            // Marks the first row of each series, so a comma comes before every later item only.
            Boolean cpuFirst = true, memFirst = true;
			targetNames = new StringBuilder();
			targetTypes = new StringBuilder();
			metricNames = new StringBuilder();
			metricColumnNames = new StringBuilder();
			targetNames_mem = new StringBuilder();
			targetTypes_mem = new StringBuilder();
			metricNames_mem = new StringBuilder();
			metricColumnNames_mem = new StringBuilder();
			
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				// ROWNUM in the outer query applies after the inner ORDER BY, so the three highest
				// non-negative CPU values are kept.
				stmt = conn.prepareStatement("  SELECT   * FROM   (     SELECT       entity_name,       entity_type,       metric_group_name,       metric_column_name,       value AS cpu_usage     FROM       gc_metric_values_latest     WHERE       (         (           entity_type          = 'oracle_dsee'         AND metric_group_name  = 'DSEEServerResourceUsage'         AND metric_column_name = 'totalCpuUsage'         )) UNION                 SELECT       entity_name,       entity_type,       metric_group_name,       metric_column_name,       value AS cpu_usage     FROM       gc_metric_values_latest     WHERE       (         (           entity_type          = 'oracle_ldap'         AND metric_group_name  = 'LDAPserverResourceUsage'         AND metric_column_name = 'totalCpuUsage'         )       )UNION       SELECT       entity_name,       entity_type,       metric_group_name,       metric_column_name,       value AS cpu_usage     FROM       gc_metric_values_latest     WHERE       (         (           entity_type          = 'oracle_oud_directory'         AND metric_group_name  = 'SystemResourceUsage'         AND metric_column_name = 'totalCpuUsage'         ) ) UNION       SELECT       entity_name,       entity_type,       metric_group_name,       metric_column_name,       value AS cpu_usage     FROM       gc_metric_values_latest     WHERE       (         (           entity_type IN ('oracle_eps_server', 'oracle_federation',           'oracle_oaam', 'oracle_oam', 'oracle_oim', 'oracle_ovd', 'oracle_apm'           )         AND metric_group_name  = 'ResourceUsage'         AND metric_column_name = 'cpu.component'         )       )     ORDER BY       cpu_usage DESC   ) WHERE   cpu_usage >=0 and rownum <=3");
				cpuResult = stmt.executeQuery();
				// Rows (a, oracle_oim) then (b, oracle_ldap) give targetNames a,b and targetTypes
				// oracle_oim,oracle_ldap; the metric lists gain items in the same positions.
				while(cpuResult.next()){
					if(cpuFirst){
						cpuFirst = false;
						targetNames.append(cpuResult.getString(1));
						targetTypes.append(cpuResult.getString(2));
						metricNames.append(cpuResult.getString(3));
						metricColumnNames.append(cpuResult.getString(4));
					}
					else {
						targetNames.append(",");
						targetNames.append(cpuResult.getString(1));
						targetTypes.append(",");
						targetTypes.append(cpuResult.getString(2));
						metricNames.append(",");
						metricNames.append(cpuResult.getString(3));
						metricColumnNames.append(",");
						metricColumnNames.append(cpuResult.getString(4));
					}
				}
				cpuResult.close();
				stmt.close();
				// The choice depends on m_oamDiscovered, so checkTargetsDiscovery must have run
				// before this method.
				if(!m_oamDiscovered) {
					stmt = conn.prepareStatement(SQL_MEM_USAGE);
					memResult = stmt.executeQuery();
					// SQL_MEM_USAGE already limits the result to three rows, so this counter does
					// not shorten the list further.
					int count = 3;
					while(memResult.next() && count >= 0){
						if(memFirst){
							memFirst = false;
							targetNames_mem.append(memResult.getString(1));
							targetTypes_mem.append(memResult.getString(2));
							metricNames_mem.append(memResult.getString(3));
							metricColumnNames_mem.append(memResult.getString(4));
							count--;
						}
						else {
							targetNames_mem.append(",");
							targetNames_mem.append(memResult.getString(1));
							targetTypes_mem.append(",");
							targetTypes_mem.append(memResult.getString(2));
							metricNames_mem.append(",");
							metricNames_mem.append(memResult.getString(3));
							metricColumnNames_mem.append(",");
							metricColumnNames_mem.append(memResult.getString(4));
							count--;
						}
					}
					memResult.close();
					stmt.close();
				}
				
				else {
					// With OAM present, the second chart lists up to three OAM targets. Each is
					// paired with the fixed type, the Authentications metric group and the
					// AuthnRequests.persec column.
					stmt = conn.prepareStatement(OAM_REQUEST);
					memResult = stmt.executeQuery();
					int i = 3;
					// i counts down from 3, and the loop ends when it reaches 0 or the rows run
					// out.
					while (memResult.next() && i>0){
						if(memFirst){
							memFirst = false;
							targetNames_mem.append(memResult.getString(1));
							targetTypes_mem.append("oracle_oam");
							metricNames_mem.append("Authentications");
							metricColumnNames_mem.append("AuthnRequests.persec");
							i--;
						}
						else {
							targetNames_mem.append(",");
							targetNames_mem.append(memResult.getString(1));
							targetTypes_mem.append(",");
							targetTypes_mem.append("oracle_oam");
							metricNames_mem.append(",");
							metricNames_mem.append("Authentications");
							metricColumnNames_mem.append(",");
							metricColumnNames_mem.append("AuthnRequests.persec");
							i--;
						}
					}
					memResult.close();
					stmt.close();
			
				}
			} catch (SQLException e) {
				s_log.severe("Exception while querying top resouce usage for IdM components", e);
			}
			finally {
				// Both result sets are closed again with the statement here, which also covers an
				// exception thrown before the explicit closes above.
				JDBCUtil.close( stmt, cpuResult );
				JDBCUtil.close( stmt, memResult );
			}
			
			// Returned even after a logged SQL failure, with the series holding whatever was
			// appended before it.
			return "init_topResourceUsageView";
		}

	

		/**
		 * Up, Down and Other rows built by fetchMembersStatus; the setter replaces the list the
		 * getter returns.
		 */
		public void setMembersStatus(ArrayList<Object[]> membersStatus) {
		this.membersStatus = membersStatus;
	}

	public ArrayList<Object[]> getMembersStatus() {
		return membersStatus;
	}

	public void setIdmTargetType(ArrayList<Object[]> idmTargetType) {
		this.idmTargetType = idmTargetType;
	}

	/**
	 * Per-display-type count rows built by fetchMembersStatus.
	 */
	public ArrayList<Object[]> getIdmTargetType() {
		return idmTargetType;
	}
	
    public void setIdmTargetDiscovery(HashMap<String, Boolean> idmTargetDiscovery) {
		this.idmTargetDiscovery = idmTargetDiscovery;
	}
	
	/**
	 * Holds only true entries, one for each type found by checkTargetsDiscovery.
	 */
	public HashMap<String, Boolean> getIdmTargetDiscovery() {
		return idmTargetDiscovery;
	}

	public void setIncidentTargetAll(ArrayList<Object[]> incidentTargetAll) {
		this.incidentTargetAll = incidentTargetAll;
	}

	/**
	 * Empty when no incident was found, otherwise the four severity total rows.
	 */
	public ArrayList<Object[]> getIncidentTargetAll() {
		return incidentTargetAll;
	} 

	public void setIncidentInfo(ArrayList<IncidentsInfo> incidentInfo) {
		this.incidentInfo = incidentInfo;
	}

	/**
	 * Incidents of all member targets, newest first.
	 */
	public ArrayList<IncidentsInfo> getIncidentInfo() {
		return incidentInfo;
	}

	public void setTtargetTypeArray(String m_targetTypeArray) {
		this.m_targetTypeArray = m_targetTypeArray;
	}

	public String getTargetTypeArray() {
		return this.m_targetTypeArray;
	}
	public void setTargetNames_mem(StringBuilder targetNames_mem) {
		this.targetNames_mem = targetNames_mem;
	}
	
	/**
	 * Returns the built string; throws NullPointerException if initializeChartsData has not run,
	 * since the builder is created only there.
	 */
	public String getTargetNames_mem() {
		return this.targetNames_mem.toString();
	}
	public void setTargetTypes_mem(StringBuilder targetTypes_mem) {
		this.targetTypes_mem = targetTypes_mem;
	}
	
	public String getTargetTypes_mem() {
		return this.targetTypes_mem.toString();
	}

	public void setMetricNames_mem(StringBuilder metricNames_mem) {
		this.metricNames_mem = metricNames_mem;
	}
	
	public String getMetricNames_mem() {
		return this.metricNames_mem.toString();
	}
	
	public void setMetricColumnNames_mem(StringBuilder metricColumnNames_mem) {
		this.metricColumnNames_mem = metricColumnNames_mem;
	}
	
	public String getMetricColumnNames_mem() {
		return this.metricColumnNames_mem.toString();
	}

	public void setTargetNames(StringBuilder targetNames) {
		this.targetNames = targetNames;
	}
	
	/**
	 * Same precondition as the _mem getters: the builder exists only after initializeChartsData.
	 */
	public String getTargetNames() {
		return this.targetNames.toString();
	}

	public void setTargetTypes(StringBuilder targetTypes) {
		this.targetTypes = targetTypes;
	}
	
	public String getTargetTypes() {
		return this.targetTypes.toString();
	}

	public void setMetricNames(StringBuilder metricNames) {
		this.metricNames = metricNames;
	}
	
	public String getMetricNames() {
		return this.metricNames.toString();
	}
	
	public void setMetricColumnNames(StringBuilder metricColumnNames) {
		this.metricColumnNames = metricColumnNames;
	}
	
	public String getMetricColumnNames() {
		return this.metricColumnNames.toString();
	}

	public void setServContext(ServletContext m_servContext) {
		this.m_servContext = m_servContext;
	}
	/**
	 * Set by getAllIdmTargetsStatus from the current request; null before it runs.
	 */
	public ServletContext getServContext() {
		return m_servContext;
	}

	public void setServRequest(HttpServletRequest m_servRequest) {
		this.m_servRequest = m_servRequest;
	}
	
	public HttpServletRequest getServRequest() {
		return m_servRequest;
	}

  	/**
  	 * Read-only views of the flags set by checkTargetsDiscovery; they stay false until it runs.
  	 */
  	public boolean isOidDiscovered() { 
  		return m_oidDiscovered; 
  	}
  	
  	public boolean isOvdDiscovered() { 
  		return m_ovdDiscovered; 
  	}

  	public boolean isOamDiscovered() { 
  		return m_oamDiscovered; 
  	}

  	public boolean isOaamDiscovered() { 
  		return m_oaamDiscovered; 
  	}
  	
  	public boolean isOimDiscovered() { 
  		return m_oimDiscovered; 
  	}
  	
   	public boolean isDseeDiscovered() { 
  		return m_dseeDiscovered; 
  	}

	/**
	 * Setting a flag here does not change idmTargetDiscovery, so the flag and the map can
	 * disagree.
	 */
	public void setDipDiscovered(boolean m_dipDiscovered) {
		this.m_dipDiscovered = m_dipDiscovered;
	}

	public boolean isDipDiscovered() {
		return m_dipDiscovered;
	}

	public void setOifDiscovered(boolean m_oifDiscovered) {
		this.m_oifDiscovered = m_oifDiscovered;
	}

	public boolean  isOifDiscovered() {
		return m_oifDiscovered;
	}
	public void setOudDiscovered(boolean m_oudDiscovered) {
		this.m_oudDiscovered = m_oudDiscovered;
	}

	public boolean  isOudDiscovered() {
		return m_oudDiscovered;
	}
	
}
