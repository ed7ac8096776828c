package oracle.sysman.emas.model.iam.dsee;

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
 * GroupMembersRegionModel backs the DSEE group members region.
 * For each DSEE Group Member it creates a Member to hold the information displayed in the
 * region.
 *
 */
public class GroupMembersRegionModel
{
  // bean name
  public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_dsee_GroupMembersRegionModel";
  //resource bundle

  private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());
  private ResourceBundle m_iamBundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());

  //logger
  private static final Logger s_log = Logger.getLogger(GroupMembersRegionModel.class);

  // The selected group
  private String m_targetName;
  //list of Member objects, each holding information related to one group member.
  private ArrayList<Member> m_memberList;

  private String m_numMember;

  /**
   * The target names.
   */
  private ArrayList<String> m_targetNameList;

  /**
   * The target types.
   */
  private ArrayList<String> m_targetTypeList;

  /**
   * HashMap that holds the target names and number of config changes.
   */
  private HashMap<String, Integer> m_configChangeList;

  //Metric Constants
  private static final String m_operations = "Operations";
  private static List<String> m_operationsCols = new ArrayList<String>();

  private static final String m_connections = "Connections";
  private static List<String> m_connectionsCols;

  private static final String m_errors = "Errors";
  private static List<String> m_errorsCols;

  private static final String m_rscUsage = "DSEEServerResourceUsage";
  private static List<String> m_rscUsageCols;

  private static final String m_load = "Load";
  private static List<String> m_loadCols;


  /**
   * Fills the column lists once per class load; the operations list is created at its declaration,
   * the others here, so each list must exist before its add calls run.
   */
  static
  {
    m_operationsCols.add("deltatotalopscompletedpersec");
    m_operationsCols.add("deltaetimeperoper");
    m_connectionsCols = new ArrayList<String>();
    m_connectionsCols.add("deltatotalconnectionspersec");
    m_errorsCols = new ArrayList<String>();
    m_errorsCols.add("deltaallerrorspersec");
    m_rscUsageCols = new ArrayList<String>();
    m_rscUsageCols.add("totalCpuUsage");
    m_loadCols = new ArrayList<String>();
    m_loadCols.add("totIO");
  }


  /**
   * GroupMembersRegionModel() constructor.
   */
  public GroupMembersRegionModel()
  {
    // Nothing to do here.
  }

  /**
   * Gets information on the group members of the current DSEE group target and
   * stores it in a list of Member objects (m_memberList).
   *
   * @param name : the target id as a String object
   * @return name of the view
   */
  public String fetchRegionData(Object name)
  {
    // A null argument keeps the group name set earlier, so the region can be refreshed without
    // passing the name again.
    if (name != null)
    {
      setTargetName(name.toString());
    }
    //list of Member objects, each holding information related to one group member.
    m_memberList = new ArrayList<Member>();
    // Every list is rebuilt on each call so that members from an earlier group never carry over
    // into this one.
    m_numMember = "";
    m_targetNameList = new ArrayList<String>();
    m_targetTypeList = new ArrayList<String>();
    TargetInstance memberInstance;
    Member dseeServer;
    try
    {
      List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
      MetricQueryInput mqi;
      /* For each DSEE member, create a Member object to store the related information,
         and add it to m_memberList */
      Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
      Iterator iter = instances.iterator();
      while (iter.hasNext())
      {
        memberInstance = (TargetInstance) iter.next();
        // Only members of type oracle_dsee are shown; any other member type in the group is
        // skipped and gets no metric queries.
        if (memberInstance.getType().equals("oracle_dsee"))
        {
          dseeServer = new Member();
          dseeServer.setName(memberInstance.getName());
          dseeServer.setHost(memberInstance.getHost());
          dseeServer.setVersion(memberInstance.getProperty("version"));
          // Four metric queries are queued per server, one each for operations, connections,
          // errors and resource usage; the Load metric is not queried here.
          mqi = new MetricQueryInput(m_operations, m_operationsCols, null);
          mqi.addTarget(dseeServer.getName(), "oracle_dsee");
          metricQueryInputList.add(mqi);
          mqi = new MetricQueryInput(m_connections, m_connectionsCols, null);
          mqi.addTarget(dseeServer.getName(), "oracle_dsee");
          metricQueryInputList.add(mqi);
          mqi = new MetricQueryInput(m_errors, m_errorsCols, null);
          mqi.addTarget(dseeServer.getName(), "oracle_dsee");
          metricQueryInputList.add(mqi);
          mqi = new MetricQueryInput(m_rscUsage, m_rscUsageCols, null);
          mqi.addTarget(dseeServer.getName(), "oracle_dsee");
          metricQueryInputList.add(mqi);
          m_memberList.add(dseeServer);
          // The name and type lists are appended together, so index i refers to the same target in
          // both arrays passed to the procedure.
          m_targetNameList.add(memberInstance.getName());
          m_targetTypeList.add("oracle_dsee");
        }
      }

      //Get Metrics
      MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
      // A null provider skips the batch query, and the loop further down then shows no metric
      // data.
      if (mbp != null)
      {
        //create the group association
        List<String> incTypes = Collections.singletonList("oracle_dsee");
        // The query runs through the group association, limited to oracle_dsee members, so a
        // single round trip loads metrics for every member.
        MetricAssocDetail metricAssocDetail = new MetricAssocDetail(getTargetName(), "oracle_dsee_grp", true, null, incTypes,
                                                                    null);
        mbp.setMetricAssocDetail(metricAssocDetail);
        mbp.setDoublePrecision(false);
        mbp.setStrColDataReqd(false);
        mbp.queryMultiMetricsByAssocOneQuery();
      }

      // Get CFGCHANGE COUNTS
      // Get the array to pass to get_config_changes_counts
      OracleCallableStatement configSt = null;
      try
      {
        // Holder of Targets vs CFGCHANGE COUNTS data
        m_configChangeList = new HashMap<String, Integer>();

        // With no DSEE members the database call is skipped and the map stays empty.
        if ((m_targetNameList.size() > 0) && (m_targetNameList.size() > 0))
        {
          OracleConnection conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
          String configStmt = "begin ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS (p_target_names => ?, p_target_types => ?, p_after_date => ?, p_before_date => ?, p_config_or_assoc => ? , p_grouped => ? ); end; " ;
          ArrayDescriptor targetTypeDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
          ArrayDescriptor targetNameDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
          ARRAY configCountArray = null;
          int[] count;

          configSt = (OracleCallableStatement) conn.prepareCall(configStmt);
          configSt.clearParameters();
          // The function result is a number array holding one count per target.
          configSt.registerOutParameter(1, OracleTypes.ARRAY, "SMP_NUMBER_ARRAY");
          ARRAY targetTypesArray =  new ARRAY( targetTypeDesc, conn, m_targetTypeList.toArray() );
          ARRAY targetNamesArray =  new ARRAY( targetNameDesc, conn, m_targetNameList.toArray() );
          configSt.setARRAY(2, targetNamesArray);
          configSt.setARRAY(3, targetTypesArray);
          // Cycle should be of a week. So, get systime and subtract a week from it
          Date sysdate = new Date();
          long currentTime = sysdate.getTime();
          // One week in milliseconds is 604800000, which fits in an int; the cast to long happens
          // only after the multiply.
          long pastTime = currentTime - (long)(7*24*60*60*1000);
          configSt.setTimestamp(4, new Timestamp(pastTime));
          configSt.setTimestamp(5, new Timestamp(currentTime));
          configSt.setString(6, "Configuration");
          configSt.setString(7, "Grouped");
          configSt.execute();
          configCountArray = (ARRAY) configSt.getObject(1);
          count = configCountArray.getIntArray();
          for (int i=0; i<count.length; i++)
          {
            // The counts are taken to come back in the same order as the names sent in; count i is
            // stored under the name at index i.
            m_configChangeList.put(m_targetNameList.get(i), new Integer(count[i]));
          }
          configSt.close();
        }
      }
      catch (SQLException ex)
      {
        // A failed count query is logged and the page still loads; members then get no
        // config-change count from the map.
        s_log.severe("Error getting Configuration Changes for DSEE Group members: ", ex);
      }
      finally
      {
        // Always closes the statement, including after the close already done on the success path.
        JDBCUtil.close(configSt);
      }

      /* get information to set for all Member objects from target properties */
      for (Member dseeGrpMember : m_memberList)
      {
        /**
         * Set target availability status
          */
        MetricTargetDetail mtd = new MetricTargetDetail(dseeGrpMember.getName(), "oracle_dsee");
        Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
        // A target with no current status keeps the member's initial status.
        if (responseMap.get(mtd) != null)
          dseeGrpMember.setStatus(responseMap.get(mtd));
        /**
         * load metrics
         */
        List<Map<String, Object>> metricList = mbp == null ? null : mbp.getMetricRows(m_operations, dseeGrpMember.getName(), "oracle_dsee");
        if (metricList != null && !metricList.isEmpty())
        {
          // Only the first row is read, since the CURRENT duration is expected to give one row per
          // target.
          dseeGrpMember.setTotalOperations(IAMUtils.getMetricValueToString(metricList.get(0), m_operationsCols.get(0)));
          dseeGrpMember.setTotalETime(IAMUtils.getMetricValueToString(metricList.get(0), m_operationsCols.get(1)));
        }
        else
        {
          // A missing metric shows the localized NO_DATA text instead of a number.
          dseeGrpMember.setTotalOperations(m_iamBundle.getString("NO_DATA"));
          dseeGrpMember.setTotalETime(m_iamBundle.getString("NO_DATA"));
        }
        metricList = mbp == null ? null : mbp.getMetricRows(m_connections, dseeGrpMember.getName(), "oracle_dsee");
        if (metricList!= null && !metricList.isEmpty())
        {
          dseeGrpMember.setTotalConnections(IAMUtils.getMetricValueToString(metricList.get(0), m_connectionsCols.get(0)));
        }
        else
        {
          dseeGrpMember.setTotalConnections(m_iamBundle.getString("NO_DATA"));
        }
        metricList = mbp == null ? null : mbp.getMetricRows(m_errors, dseeGrpMember.getName(), "oracle_dsee");
        if (metricList!= null && !metricList.isEmpty() )
        {

          dseeGrpMember.setAllErrors(IAMUtils.getMetricValueToString(metricList.get(0), m_errorsCols.get(0)));
        }
        else
        {
          dseeGrpMember.setAllErrors(m_iamBundle.getString("NO_DATA"));
        }
        metricList = mbp == null ? null : mbp.getMetricRows(m_rscUsage, dseeGrpMember.getName(), "oracle_dsee");
        if (metricList!= null && !metricList.isEmpty())
        {
          // The CPU value is parsed back to a double for the graph, so it must be numeric text
          // here.
          dseeGrpMember.setServerCPU(IAMUtils.getMetricValueToString(metricList.get(0), m_rscUsageCols.get(0)));
          //create StackedCigar object to hold the info to display in the CPU cigar graph.
          dseeGrpMember.getServerCPUSC().addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,
                                                                                 m_bundle.getString("SERVER_CPU"), Double.parseDouble(dseeGrpMember.getServerCPU())));
          // remainder of the cigar up to 100%.
          dseeGrpMember.getServerCPUSC().addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "",
                                                                                 100 - Double.parseDouble(dseeGrpMember.getServerCPU())));
        }
        else
        {
          dseeGrpMember.setServerCPU(m_iamBundle.getString("NO_DATA"));
          // With no CPU data the bar is dropped, and the view must handle a null graph.
          dseeGrpMember.setServerCPUSC(null);
        }

        // The lookup result is unboxed into an int, so a member with no count in the map raises an
        // exception.
        dseeGrpMember.setConfigChanges(m_configChangeList.get(dseeGrpMember.getName()));
      }

      // set number of group members found.
      if (m_memberList.size() <= 0)
      {
        // No members gives an empty label, not a zero count.
        m_numMember = "";
      }
      else
        if (m_memberList.size() == 1)
        {
          m_numMember = m_bundle.getString("MEMBER_FOUND_SINGLE");
        }
        else
        {
          Object[] arg =
          { Integer.toString(m_memberList.size()) };
          // The count is passed as text, so MessageFormat inserts it without locale number
          // grouping.
          m_numMember = MessageFormat.format(m_bundle.getString("MEMBER_FOUND_PLURAL"), arg);
        }

    }
    /* Note: no error message will be displayed if this fails. */
    catch (TargetException e)
    {
      // Only TargetException is caught here, so a partly built member list can still be returned.
      s_log.severe("Exception while retrieving group members for DSEE group " + getTargetName() + ". ", e);
    }

    // Always returns the same view name, even when loading failed.
    return "init_groupmembers_region_view";
  }

  /**
   * Set name of the current DSEE group target.
   *
   * @param tName : the name of the current DSEE group target.
   */
  public void setTargetName(String tName)
  {
    m_targetName = tName;
  }

  /**
   * Get name of the current DSEE group target.
   *
   * @return  the name of the current DSEE group target.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Return type of the current target.
   *
   * @return   type of selected target.
   */
  public String getTargetType()
  {
    return "oracle_dsee_grp";
  }

  /**
   * Get the list of group members as an ArrayList of Member objects.
   * Each Member object stores information about one group member, including name, host and all relevant information.
   *
   * @return  list of members as an ArrayList of Member objects.
   */
  public ArrayList<Member> getMemberList()
  {
    return m_memberList;
  }

  /**
   * Get a string object containing the number of group members found.
   * This label is either blank (if there are no members), the singular value of MEMBER_FOUND_SINGLE
   * (if there is 1 member), or the plural value of MEMBER_FOUND_PLURAL (if there are two or more members).
   *
   * @return number of members found a string
   */
  public String getNumMember()
  {
    return m_numMember;
  }

}
