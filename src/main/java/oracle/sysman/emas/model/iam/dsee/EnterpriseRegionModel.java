/*
 * Builds the data for a DSEE enterprise region view by listing the enterprise's direct members,
 * dividing them into server entries and group names, and enriching every server with current
 * metric values, a response status and a seven-day configuration-change count. fetchRegionData
 * drives the whole flow: each group is expanded into its own servers, which are enriched the same
 * way, and the group gets a repository availability status. Groups are appended after the direct
 * servers in m_memberList. The lists and the count text are instance state rebuilt on each
 * fetchRegionData call, so the two getters reflect only the most recent call.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricAssocDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.IAMMsg;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

/**
 * This class represents the composite model for the region portion of the DSEE Enterprise
 * target type Layout.
 * 
 */
public class EnterpriseRegionModel extends EMASObject 
{
	/*
	 * Bean name under pageFlowScope.
	 */
	public static final String BEAN_NAME = "pageFlowScope." + "emas_model_iam_dsee_EnterpriseRegionModel";
	
	/*
	 * Resource bundles
	 */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * Supplies the NO_DATA text written into a server field whenever its metric has no row.
     */
    private ResourceBundle m_iamBundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());   
    
    /*
     * Logger
     */
	private final static Logger s_log = Logger.getLogger(EnterpriseRegionModel.class);

    //Enterprise Member list - can include DSEE Server, DSEE Group
    private ArrayList<Member> m_memberList;
    
    /**
     * Holds one Member per group that loaded without an exception; each one carries its servers
     * through setMembers.
     */
    private ArrayList<Member> m_groupList;
    /**
     * Group names found among the enterprise members; retrieveEnterpriseMembers fills it and
     * fetchRegionData expands each name into a Member.
     */
    private ArrayList<String> m_groupNameList;

    /**
     * Empty when there are no members, the singular message for one member, and otherwise the
     * plural message formatted with the count.
     */
    private String m_numMember;
    
    /**
     * Each metric name is paired with its column list, and retrieveDSEEServerInfo reads columns by
     * index, so the add order matters: index 0 is the operations rate and index 1 is the elapsed
     * time per operation.
     */
    private static final String m_operations="Operations";
    private static List<String> m_operationsCols = new ArrayList<String>();
    static {
    	m_operationsCols.add("deltatotalopscompletedpersec");
    	m_operationsCols.add("deltaetimeperoper");
    }

    private static final String m_connections="Connections";
    private static List<String> m_connectionsCols = new ArrayList<String>();
    static {
    	m_connectionsCols.add("deltatotalconnectionspersec");
    }
    
    private static final String m_errors="Errors";
    private static List<String> m_errorsCols = new ArrayList<String>();
    static {
    	m_errorsCols.add("deltaallerrorspersec");
    }
    
    /**
     * The single column of this metric is parsed as a double and treated as a percentage when the
     * CPU chart is built.
     */
    private static final String m_rscUsage="DSEEServerResourceUsage";
    private static List<String> m_rscUsageCols = new ArrayList<String>();
    static {
    	m_rscUsageCols.add("totalCpuUsage");
    }


    private static final String m_load="Load";
    private static List<String> m_loadCols = new ArrayList<String>();
    static {
    	m_loadCols.add("totIO");
    }
    
    public EnterpriseRegionModel()
    {
    }

    /*
     * Populate the DSEE Group/Server model
     */
    public String fetchRegionData(Object name)
    {
    	// A null argument keeps the previously set target name.
    	if (name != null)
    		setTargetName(name.toString());
      
        // The lists are recreated on every call so that repeated calls do not accumulate members.
        m_memberList = new ArrayList<Member>();
        m_groupList = new ArrayList<Member>();
        m_groupNameList = new ArrayList<String>();
        /*
         * Get the Enterprise members
         */
        retrieveEnterpriseMembers();
        
        /*
         * Retrieve any DSEE server info for the direct Enterprise members
         */
        if (m_memberList.size()>0)
        	m_memberList = retrieveDSEEServerInfo(getTargetName(), "oracle_dsee_ent", m_memberList);

        // A failing group is logged and skipped; other groups and direct servers are still shown.
        for (String group : m_groupNameList)
        {
	        try
	        {
	        	// A TargetException from member lookup, or any runtime exception while enriching
	        	// the group's servers, ends up in the catch below.
	        	Member groupMember = retrieveDSEEGroupInfo(group);
	        	m_groupList.add(groupMember);
	        }
	        catch (Exception ex)
	        {
	        	/*
	        	 * At this point log and skip this group.. we can still show DSEE servers
	        	 */
	        	s_log.severe("Exception while retrieving DSEE Group info for " + group, ex);
	        }
        }
        
        // Each group counts as a single member, whatever the number of servers it holds; for
        // example, 2 direct servers plus 1 group of 3 servers gives size 3 and the plural text
        // formatted with "3".
        m_memberList.addAll(m_groupList);
        
        /*
         * Display number of members found
         */
        if (m_memberList.size() <= 0)
            m_numMember = "";
        else if (m_memberList.size() == 1)
        	m_numMember = m_bundle.getString("MEMBER_FOUND_SINGLE");            	
        else
        {
        	Object[] arg = { Integer.toString(m_memberList.size()) };
        	m_numMember = MessageFormat.format(m_bundle.getString("MEMBER_FOUND_PLURAL"), arg);	  
        }

        // The same fixed string is returned whether or not any lookup failed.
        return ("init_ent_region_view");
    }   

    /*
     * Retrieve a DSEE Group and then each of its member servers 
     */
    private Member retrieveDSEEGroupInfo (String DSEEGroupName) throws TargetException {
    	/*
    	 * Get all members in the Group
    	 */
    	Member groupInst = new Member();
    	ArrayList<Member> groupMemberList = new ArrayList<Member>();
    	
        // A TargetException thrown here is not caught in this method and propagates to
        // fetchRegionData.
        Collection<TargetInstance> instances =  TargetManager.getInstance().getMembers(DSEEGroupName, "oracle_dsee_grp");
        Iterator iter = instances.iterator();        
        while (iter.hasNext())
        {
            TargetInstance memberInst = (TargetInstance) iter.next();
            // Only "oracle_dsee" servers are collected; members of any other
            // target type within the group are skipped
            if (memberInst.getType().equals("oracle_dsee"))
            {
	            Member dseeServer = new Member ();
	            dseeServer.setName(memberInst.getName());
	            dseeServer.setHost(memberInst.getHost());
	            
	            dseeServer.setVersion(memberInst.getProperty("version"));
	            groupMemberList.add(dseeServer);
            }
        }
        
        // The group is passed as the association root, so the metric batch and the config lookup
        // cover only this group's servers.
        groupMemberList = retrieveDSEEServerInfo(DSEEGroupName, "oracle_dsee_grp", groupMemberList);

      	// The value comes from the repository: -9 when no row matched and 2 when the query failed.
      	groupInst.setStatus(getDSEEGroupStatus(DSEEGroupName));
      	groupInst.setName(DSEEGroupName);
      	groupInst.setMembers(groupMemberList);

    	return groupInst;
    }
    
    /*
     * Get the Availability Status for a specific DSEE Group       
     */
    private int getDSEEGroupStatus(String groupName)
    {
        // -1 is a sentinel meaning no row was read; the finally block turns it into -9. If several
        // rows match, the last one read wins.
        int status = -1;

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String query = "select current_status from mgmt_current_availability" +
                " where target_guid in (select target_guid from mgmt_targets where target_name = ?" +
                " and target_type = 'oracle_dsee_grp')";

        try
        {    
            //Get connection from the execution context
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, groupName);
            result = stmt.executeQuery();
            while (result.next())
            {
            	status=result.getInt(1); 
            }
                  
        } 
        catch(SQLException e)
        {
        	s_log.severe("Exception while querying the repository for DSEE Group status (with query: " + query
                    + ")", e);
            // A SQL failure is reported as status 2 instead of being thrown, and because 2 is not
            // -1, the finally block leaves it unchanged.
            status = 2;
        }
        finally
        {
        	if (status==-1)
        		status=-9;
            JDBCUtil.close(conn, stmt, result);            	
        }
        return status;
    }
    
    /*
     * Retrieves metric, status, and config change data for the given DSEE servers
     * of the selected Enterprise/Group (ie: op/connections, errors, CPU usage).
     */
    private ArrayList<Member> retrieveDSEEServerInfo (String targetName, String targetType, ArrayList<Member> dseeServerList)
    {
        // Both lists are parallel, so index i refers to the same server in each, and the config
        // counts returned later are matched back to names by that index.
        ArrayList<String> targetNameList = new ArrayList<String>();
        ArrayList<String> targetTypeList = new ArrayList<String>();
        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput> ();
        
        for (Member dseeServer: dseeServerList)
        {
            // Each server adds four inputs (operations, connections, errors, resource usage); for
            // example, 3 servers produce 12 inputs in one batch.
            MetricQueryInput mqi = new MetricQueryInput(
            		m_operations, 
            		m_operationsCols, 
            		null);
        	mqi.addTarget(dseeServer.getName(), "oracle_dsee");
        	metricQueryInputList.add(mqi);

        	mqi = new MetricQueryInput(
        			m_connections, 
            		m_connectionsCols, 
            		null);
        	mqi.addTarget(dseeServer.getName(), "oracle_dsee");
        	metricQueryInputList.add(mqi);

        	mqi = new MetricQueryInput(
        			m_errors, 
            		m_errorsCols, 
            		null);
        	mqi.addTarget(dseeServer.getName(), "oracle_dsee");
        	metricQueryInputList.add(mqi);

        	mqi = new MetricQueryInput(
        			m_rscUsage, 
            		m_rscUsageCols, 
            		null);
        	mqi.addTarget(dseeServer.getName(), "oracle_dsee");
        	metricQueryInputList.add(mqi);

        	targetNameList.add(dseeServer.getName());
        	targetTypeList.add("oracle_dsee");
        }

        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS
        		, metricQueryInputList);

        List<String> incTypes = Collections.singletonList("oracle_dsee");
        // Only oracle_dsee members of the given enterprise or group are included in the
        // association query.
        MetricAssocDetail metricAssocDetail = new MetricAssocDetail(targetName, targetType, true, null, incTypes, null);
        mbp.setMetricAssocDetail(metricAssocDetail);
        mbp.setDoublePrecision(false);
        mbp.setStrColDataReqd(false);

        // A single repository query fills the provider; the loop below then reads rows per metric
        // and server with getMetricRows.
        mbp.queryMultiMetricsByAssocOneQuery();
        
        /*
         * Get the config data for many targets in single invocation
         */     
		HashMap<String, Integer> configChangeList = new HashMap<String, Integer>();
        OracleCallableStatement configSt = null;
        // With no servers the procedure call is skipped, and every config count stays absent from
        // the map.
        if ((targetNameList.size() > 0) && (targetNameList.size() > 0)) {

	        try 
	        {

	        	OracleConnection conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            	String configStmt = 
				"begin ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS"
				+ " (p_target_names => ?, p_target_types => ?,"
				+ " p_after_date => ?, p_before_date => ?,"
				+ " p_config_or_assoc => ? , p_grouped => ? ); end; ";

	        	//Create Array Descriptor 
	        	ArrayDescriptor targetTypeDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
				ArrayDescriptor targetNameDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
			
				//Create Array storing config data information
				ARRAY  configCountArray=null;
			
				// Parameter 1 is the function result, registered as a number array of counts.
				configSt = (OracleCallableStatement) conn.prepareCall(configStmt);
				configSt.clearParameters();		      
				configSt.registerOutParameter( 1, OracleTypes.ARRAY, "SMP_NUMBER_ARRAY");
			
				ARRAY targetTypesArray = new ARRAY(targetTypeDesc, conn, targetTypeList.toArray());
				ARRAY targetNamesArray = new ARRAY(targetNameDesc, conn, targetNameList.toArray());
				configSt.setARRAY(2, targetNamesArray);
				configSt.setARRAY(3, targetTypesArray);
			
				Date sysdate =  new Date();
				long currentTime = sysdate.getTime();
				// 1000*60*60*24*7 = 604,800,000 ms, which fits in int arithmetic; the window runs
				// from seven days before now up to now.
				long pastTime = currentTime - (1000 * 60 * 60 * 24 * 7);
				
				configSt.setTimestamp(4, new Timestamp(pastTime));
				configSt.setTimestamp(5, new Timestamp(currentTime));
				configSt.setString(6, "Configuration");
				configSt.setString(7, "Grouped");
				configSt.execute();
			
				configCountArray = (ARRAY)configSt.getObject(1);
				// count[i] belongs to targetNameList.get(i), because the procedure returns the
				// counts in the order of the input name array.
				int[] count = configCountArray.getIntArray();
				
				for (int i=0;i<count.length;i++)
					configChangeList.put(targetNameList.get(i), new Integer(count[i]));            
		
				configSt.close();
			}
	        catch (SQLException sqlEx) 
	        {
	            // On failure the map stays empty or partly filled, and the affected servers simply
	            // receive no config count.
	            s_log.severe("Error getting Configuration Changes for DSEE members: ", sqlEx);
	        }
	        finally 
	        {
	            //close the statement
	            JDBCUtil.close(configSt);
	        }
        }

        /*
         * Iterate through the returned metrics and config changes to update the DSEE Server instances
         */
        for (Member dseeServer: dseeServerList)
        {
	      // SET THE STATUS AS WELL
		  MetricTargetDetail mtd = new MetricTargetDetail(dseeServer.getName(), "oracle_dsee");
	      // The response status is looked up separately for each server rather than through the
	      // batch provider.
	      Map<MetricTargetDetail, Integer> responseMap =
	            MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
	      // The status is set only when a value came back; otherwise the Member keeps its existing
	      // status.
	      if (responseMap.get(mtd) != null)
	        dseeServer.setStatus(responseMap.get(mtd));

            /*
    		 * Now lets extract the metric info and update the current DSEE Server
    		 */  
	    	List<Map<String, Object>> metricList = mbp.getMetricRows(m_operations, dseeServer.getName(),
                      "oracle_dsee");
	    	// Only the first row is used, and a missing row sets NO_DATA for both operations
	    	// fields.
	    	if ((metricList==null) || (metricList.isEmpty()))
	    	{
            	dseeServer.setTotalOperations(m_iamBundle.getString("NO_DATA"));
            	dseeServer.setTotalETime(m_iamBundle.getString("NO_DATA"));        		
	    	}
	    	else
	    	{
            	dseeServer.setTotalOperations(IAMUtils.getMetricValueToString(metricList.get(0), m_operationsCols.get(0)));
            	dseeServer.setTotalETime(IAMUtils.getMetricValueToString(metricList.get(0), m_operationsCols.get(1)));	    		
	    	}
	    	
	    	metricList = mbp.getMetricRows(m_connections, dseeServer.getName(),
                    "oracle_dsee");
	    	if ((metricList==null) || (metricList.isEmpty()))
            	dseeServer.setTotalConnections(m_iamBundle.getString("NO_DATA"));
	    	else
            	dseeServer.setTotalConnections(IAMUtils.getMetricValueToString(metricList.get(0), m_connectionsCols.get(0)));

	    	metricList = mbp.getMetricRows(m_errors, dseeServer.getName(),
                    "oracle_dsee");
	    	if ((metricList==null) || (metricList.isEmpty()))
            	dseeServer.setAllErrors(m_iamBundle.getString("NO_DATA"));
	    	else
            	dseeServer.setAllErrors(IAMUtils.getMetricValueToString(metricList.get(0), m_errorsCols.get(0)));

	    	metricList = mbp.getMetricRows(m_rscUsage, dseeServer.getName(),
                    "oracle_dsee");
	    	if ((metricList==null) || (metricList.isEmpty()))
	    	{
            	dseeServer.setServerCPU(m_iamBundle.getString("NO_DATA"));
            	// With no CPU data the chart is cleared to null instead of being drawn empty.
            	dseeServer.setServerCPUSC(null);
	    	}
	    	else
	    	{
            	dseeServer.setServerCPU(IAMUtils.getMetricValueToString(metricList.get(0), m_rscUsageCols.get(0)));
            	// The chart has two segments, the CPU value and its remainder up to 100; for
            	// example, "37.5" gives 37.5 and 62.5. A non-numeric value makes parseDouble
            	// throw.
            	dseeServer.getServerCPUSC().addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, 
            			m_bundle.getString("SERVER_CPU"), Double.parseDouble(dseeServer.getServerCPU())));

            	dseeServer.getServerCPUSC().addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, 
            			"", 100-Double.parseDouble(dseeServer.getServerCPU())));	    		
	    	}
	    	
	    	//Store the config counts for config drift status
	    	Integer configChanges = configChangeList.get(dseeServer.getName());
	    	// A server missing from the map keeps whatever config change value its Member already
	    	// holds.
	    	if (configChanges != null)
	    		dseeServer.setConfigChanges(configChanges.intValue());  // store the config changes value
	    }
        // The same list that was passed in is returned, with its Member objects updated in place.
        return dseeServerList;
    }
    
    /*
     * Get the Enterprise Members - DSEE Group and DSEE Server specifically
     */
    private void  retrieveEnterpriseMembers()
    {
        // Any exception is logged and swallowed, leaving whatever members were collected before
        // the failure.
        try
        {
          Collection<TargetInstance> instances =  TargetManager.getInstance().getMembers(
        		  										getTargetName(), "oracle_dsee_ent");
          Iterator iter = instances.iterator();        
          
          while (iter.hasNext())
          {
            TargetInstance memberInst = (TargetInstance) iter.next();
            // Members of any type other than a group or a server are ignored.
            if (memberInst.getType().equals("oracle_dsee_grp"))
            	m_groupNameList.add(memberInst.getName());
            else if (memberInst.getType().equals("oracle_dsee"))
            {
            	Member member = new Member();
            	member.setName(memberInst.getName());
            	member.setHost(memberInst.getHost());
    
            	member.setVersion(memberInst.getProperty("version"));
            	m_memberList.add(member);
            }
          }
        } 
        catch(Exception e)
        {
			s_log.severe("Exception while querying the repository for DSEE Enterprise members",
        			e);
        }
    }
    
    /**
     * Null until fetchRegionData has run; afterwards it holds the direct servers followed by the
     * groups.
     */
    public ArrayList<Member> getMemberList()
    {
        return m_memberList;
    }
    /**
     * Null until fetchRegionData has run.
     */
    public String getNumMember()
    {
        return m_numMember;
    }

}
