/*
 * Backs a confirmation page that deletes a database machine system target from the repository and
 * can first remove SNMP subscriptions from its cells (oracle_exadata), IB switches
 * (oracle_ibswitch) and server maps (oracle_si_server_map). The constructor reads the target from
 * the page context. It then queries which members belong only to this system and which are shared,
 * and derives which unsubscription options to show. It also decides from the cell metric sources
 * whether the ExaCLI path applies, and builds one credential template bean per member kind. Each
 * member row carries its own credential bean; deleteDbm checks them with isCredsAvail,
 * unsubscribes, then calls the em_dbm.delete_dbm_system procedure.
 */
package oracle.sysman.db.dbmachine.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/*
ADF Managed Bean for Confirmation page
On instantiation, grabs the current context object,
gets target, target type and the return url
*/
public class DbmDeletionBean
{

  /**
   * Seeded with a fixed value, so every bean instance draws the same sequence of suffixes.
   * nextInt() can return negative numbers, which then show up with a minus sign in the credential
   * bean instance names built by the prepare methods.
   */
  private Random m_randomNumberGenerator = new Random(99999);
  private Locale m_locale;
  private ResourceBundle m_msgBundle;
  private String m_targetName;
  private String m_targetType;
  private String m_returnUrl;
  /**
   * Passed unchanged as the second argument of em_dbm.delete_dbm_system; it holds
   * REMOVE_ALL_DBM_MEMBER_TARGETS (0) or REMOVE_ONLY_DBM_MEMBER_SYSTEM_TARGETS (1) as set through
   * setDeleteSystemOnly.
   */
  private int m_deleteSystemOnly = 0;
  /**
   * Members counted under only one database machine aggregate, i.e. owned by this system alone;
   * only these lists are walked by the credential checks and the unsubscription.
   */
  private ArrayList<CustomizedTarget> m_cellTargets = new ArrayList<CustomizedTarget>(0);
  private ArrayList<CustomizedTarget> m_ibSwitchTargets = new ArrayList<CustomizedTarget>(0);
  private ArrayList<CustomizedTarget> m_serverTargets = new ArrayList<CustomizedTarget>(0);
  /**
   * One entry per distinct agent URL among the owned cells, filled by fetchCellAgentTargets and
   * only in ExaCLI mode.
   */
  private ArrayList<AgentTarget> m_cellAgentTargets = new ArrayList<AgentTarget>(0);
  /**
   * Names of cells and switches that also appear under another database machine; they are kept by
   * name only and never unsubscribed here.
   */
  private List<String> m_dbmCellsShared = new ArrayList<String>(0);
  private List<String> m_dbmIbswitchesShared = new ArrayList<String>(0);
  /**
   * While false, deleteDbm reads no credentials and unsubscribes nothing; setDeleteSystemOnly
   * forces it back to false when only system targets are deleted.
   */
  private boolean m_removeSnmp = false;
  /**
   * These three flags start true and are cleared once by the constructor: a kind's flag goes false
   * when it has shared members but none owned only here, and the combined flag goes false when
   * both kind flags did.
   */
  private boolean m_displayCellSnmpUnsubscription = true;
  private boolean m_displayIbSwitchSnmpUnsubscription = true;
  private boolean m_displaySnmpSubscription = true;
  /**
   * Computed from the system name in the constructor and exposed to the page together with the
   * three localized labels below.
   */
  private boolean m_dbmSiBased = false;
  /**
   * Raw map from target type to localized label; values are cast to String when the three labels
   * are read, and the labels stay null if the map is null.
   */
  private HashMap         m_tgtTypeMap;
  private String          m_siPduTgtTypeLbl;
  private String          m_siSwitchTgtTypeLbl;
  private String          m_siRackTgtTypeLbl;
  /**
   * Selects the ExaCLI path: cells accept the ExaCLICred type, cell agents need their own
   * credentials, cells skip the root-user rule and unsubscribe through the agent's auth scheme. It
   * must be settled before prepareCellCredsSegmentBean runs.
   */
  private boolean m_exaCliSupport = false;
  /**
   * Cell target name mapped to its metric source text; read by verifyCellsExaCliBasedMonitoring
   * and, per cell, during ExaCLI unsubscription.
   */
  private Map<String,String> m_metricSources = null;

  public boolean isDbmSiBased() {
      return m_dbmSiBased;
  }

  public String getSiPduTgtTypeLbl() {
      return m_siPduTgtTypeLbl;
  }

  public String getSiSwitchTgtTypeLbl() {
      return m_siSwitchTgtTypeLbl;
  }

  public String getSiRackTgtTypeLbl() {
      return m_siRackTgtTypeLbl;
  }

  public static final String MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

  private final String TARGETS_EXADATA = "goto_dbmachine_allDbmachines";
  private final String ALL_TARGETS_HOME = "goto_emcore-uifwk-targetSearch-home";
  /**
   * Navigation outcome returned by cancelDeletion and by deleteDbm on both success and failure.
   */
  private final String RETURN_TO_CALLER_OUTCOME = "returnToCaller";

  /**
   * User name that isCredsAvail demands for switch and server credentials, and for cell
   * credentials outside ExaCLI mode.
   */
  private static final String ROOT_USER_NAME = "root";

  public static final int REMOVE_ALL_DBM_MEMBER_TARGETS = 0;
  public static final int REMOVE_ONLY_DBM_MEMBER_SYSTEM_TARGETS = 1;

  /**
   * Default value of the four per-kind credential selection options, each of which starts with its
   * choice disabled.
   */
  public static final String ALL_TARGET_SEL_OPTION = "all";
  private boolean m_disableCellCredsSelectionOption = true;
  private String  m_cellCredSelOption = ALL_TARGET_SEL_OPTION;
  private boolean m_disableAgentCredsSelectionOption = true;
  private String  m_agentCredSelOption = ALL_TARGET_SEL_OPTION;
  private boolean m_disableIbSwitchCredsSelectionOption = true;
  private String  m_ibSwitchCredSelOption = ALL_TARGET_SEL_OPTION;
  private boolean m_disableServerCredsSelectionOption = true;
  private String  m_serverCredSelOption = ALL_TARGET_SEL_OPTION;

  
  private Map<Set<String>,EMCredsSegmentBean> m_agentCredsToTrack = new HashMap<Set<String>,EMCredsSegmentBean>();
  private Map<Set<String>,EMCredsSegmentBean> m_cellCredsToTrack = new HashMap<Set<String>,EMCredsSegmentBean>();
  private Map<Set<String>,EMCredsSegmentBean> m_ibSwitchCredsToTrack = new HashMap<Set<String>,EMCredsSegmentBean>();
  private Map<Set<String>,EMCredsSegmentBean> m_serverCredsToTrack = new HashMap<Set<String>,EMCredsSegmentBean>();

  /**
   * Template credential beans, one per member kind, built by the prepare methods; the agent one is
   * built only in ExaCLI mode.
   */
  private EMCredsSegmentBean    m_cellTargetCredsSegmentBean;
  private EMCredsSegmentBean    m_ibSwitchTargetCredsSegmentBean;
  private EMCredsSegmentBean    m_agentTargetCredsSegmentBean;
  private EMCredsSegmentBean    m_serverTargetCredsSegmentBean;
  /**
   * Index from agent URL to the matching AgentTarget in m_cellAgentTargets, so
   * deleteSnmpSubscription finds a cell's agent from the cell's emd URL in one lookup.
   */
  private HashMap<String, AgentTarget> m_quickRetrievalCellAgentTargets = new HashMap<String, AgentTarget>(0);

  private static Logger m_log = Logger.getLogger(DbmDeletionBean.class);

  /**
   * One owned member row on the page: name, type and agent URL, plus the credential bean chosen
   * for it and the masked text shown in its place. Being an inner class lets its field initializer
   * read the outer bean's message bundle.
   */
  public class CustomizedTarget
  {

    private String m_targetName;
    private String m_targetType;
    private String m_emdUrl;
    private EMCredsSegmentBean m_credsSegmentBean;
    /**
     * Starts as the localized not-set text; this needs the outer m_msgBundle already loaded, which
     * the constructor does before any row is created.
     */
    private String m_credsToDisp = m_msgBundle.getString("REQUIRED_NOT_SET");

    public CustomizedTarget(String targetName, String targetType, String emdUrl)
    {
      m_targetName = targetName;
      m_targetType = targetType;
      m_emdUrl = emdUrl;
    }

    public void setTargetName(String m_targetName)
    {
      this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
      return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
      this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
      return m_targetType;
    }

    public void setCredsSegmentBean(EMCredsSegmentBean exaCredsSegmentBean)
    {
      this.m_credsSegmentBean = exaCredsSegmentBean;
  
      if(m_credsSegmentBean != null)
      {
        try
        {
          EMCredentialReference emref = m_credsSegmentBean.getCredentialReference();
          EMCredential cred = emref.getCredential();
  
          m_credsToDisp = cred.getTargetUsername() + "/" + "*****";
  
        }
        catch(EMCredentialException emce)
        {
          DbmDeletionBean.m_log.severe("Exception occurred while setting exaCredsSegmentBean", emce);
        }
      }
    }

    public EMCredsSegmentBean getCredsSegmentBean()
    {
      return m_credsSegmentBean;
    }

    public void setCredsToDisp(String m_credsToDisp)
    {
      this.m_credsToDisp = m_credsToDisp;
    }

    public String getCredsToDisp()
    {
      return m_credsToDisp;
    }

    public void setEmdUrl(String m_emdUrl)
    {
      this.m_emdUrl = m_emdUrl;
    }

    public String getEmdUrl()
    {
      return m_emdUrl;
    }
  }

  /**
   * Row for the agent that runs a cell's ExaCLI calls; fetchCellAgentTargets passes the agent URL
   * as its name, and the type is fixed to oracle_emd.
   */
  public class AgentTarget
  {
    String m_targetName;
    String m_targetType;
    EMCredsSegmentBean m_agentCredsSegmentBean;
    String m_agentCredsToDisp = m_msgBundle.getString("REQUIRED_NOT_SET");

    public AgentTarget(String targetName)
    {
      m_targetName = targetName;
      m_targetType = "oracle_emd";
    }

    public void setTargetName(String m_targetName)
    {
      this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
      return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
      this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
      return m_targetType;
    }

    public void setAgentCredsSegmentBean(EMCredsSegmentBean m_agentCredsSegmentBean)
    {
      this.m_agentCredsSegmentBean = m_agentCredsSegmentBean;

      if(m_agentCredsSegmentBean != null)
      {
        try
        {
          EMCredential cred = m_agentCredsSegmentBean.getCredentialReference().getCredential();
          this.m_agentCredsToDisp = cred.getTargetUsername() + "/" + "*****";
        }
        catch(EMCredentialException emce)
        {
          m_log.severe("DbmDeletionBean: Error while setting agent creds segement bean", emce);
        }
      }
    }

    public EMCredsSegmentBean getAgentCredsSegmentBean()
    {
      return m_agentCredsSegmentBean;
    }

    public void setAgentCredsToDisp(String m_agentCredsToDisp)
    {
      this.m_agentCredsToDisp = m_agentCredsToDisp;
    }

    public String getAgentCredsToDisp()
    {
      return m_agentCredsToDisp;
    }

  }
  
  
  
  /**
   * Replacing the map after construction changes the source passed per cell during ExaCLI
   * unsubscription but not m_exaCliSupport, which the constructor already fixed.
   */
  public void setMetricSources(Map<String,String> srcs) {
      this.m_metricSources = srcs;
  }
  
  public Map<String,String> getMetricSources() {
      return this.m_metricSources;
  }
 

  /**
   * Order matters here: the bundle must be loaded before fetchCellIbSwitchServerTargets builds
   * rows, the display flags depend on the fetched lists, and m_exaCliSupport must be known before
   * prepareCellCredsSegmentBean picks credential types.
   */
  public DbmDeletionBean()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    m_targetType = pageContext.getType();
    m_targetName = pageContext.getName();

    Map<String, Object> ctxParamMap = pageContext.getParamMap();
    m_returnUrl = (String) ctxParamMap.get("returnUrl");
    // A missing or empty returnUrl parameter falls back to the all-targets search page path.
    if (TextUtil.isNullOrEmpty(m_returnUrl))
    {
      m_returnUrl = "/em/faces/emcore-uifwk-targetSearch-home";
    }

    m_locale = EMExecutionContext.getExecutionContext().getLocale();
    m_msgBundle = ResourceBundle.getBundle(MSG_BUNDLE, m_locale);
    
    m_dbmSiBased = DbMachineUtil.isDbMachineSiBased(m_targetName);
    m_tgtTypeMap = TargetMetricUtil.getLocalizedTargetTypeLabelMap();
    if (m_tgtTypeMap != null) {
      m_siPduTgtTypeLbl    = (String)m_tgtTypeMap.get("oracle_si_pdu");
      m_siSwitchTgtTypeLbl = (String)m_tgtTypeMap.get("oracle_si_netswitch");
      m_siRackTgtTypeLbl   = (String)m_tgtTypeMap.get("oracle_si_rack");
    }

    fetchCellIbSwitchServerTargets();
    // Example: two cells, both shared with another system and none owned here, give an empty
    // m_cellTargets and a shared list of size 2, so the cell option is hidden; a system with no
    // cells at all keeps the option shown.
    if (m_dbmCellsShared != null && m_cellTargets.isEmpty() && m_dbmCellsShared.size() != 0)
    {
      m_displayCellSnmpUnsubscription = false;
    }

    if (m_dbmIbswitchesShared != null && m_ibSwitchTargets.isEmpty() && m_dbmIbswitchesShared.size() > 0)
    {
      m_displayIbSwitchSnmpUnsubscription = false;
    }

    // With neither kind offering unsubscription the SNMP section is hidden; servers play no part
    // in this decision.
    if (!m_displayCellSnmpUnsubscription && !m_displayIbSwitchSnmpUnsubscription)
    {
      m_displaySnmpSubscription = false;
    }
    
    // When cell unsubscription is hidden, metric sources are never loaded and ExaCLI support stays
    // false, so no agent rows and no agent credential bean are built.
    if ( m_displayCellSnmpUnsubscription) {
        initCellMetricSource();
        verifyCellsExaCliBasedMonitoring();
    }

    prepareCellCredsSegmentBean();
    prepareIbSwitchCredsSegmentBean();
    prepareServerCredsSegmentBean();

    if(m_exaCliSupport)
    {
      fetchCellAgentTargets();
      prepareAgentCredsSegmentBean();
    }

  }
  /**
   * On any exception the error is logged and m_metricSources keeps its prior value, null during
   * construction, which leaves ExaCLI support off.
   */
  private void initCellMetricSource(){
      try
      {
        this.m_metricSources = XaModelUtil.getMetricSources(this.m_targetName,this.m_targetType);
      } catch (Exception e)
      {
        m_log.severe("not abble to get cell metric source property for "+m_targetName + " " +e.getMessage(),e);
      }
  }
  /**
   * Sets m_exaCliSupport to true when the metric source of the first cell
   * is not CellCLI.
   */
  private void verifyCellsExaCliBasedMonitoring()
  {
    // Only the first key the map's iterator yields decides the mode, and a null or empty map
    // leaves it false. Example: {cellA=cellcli} stays false because the comparison ignores case,
    // while any other source text sets true.
    m_exaCliSupport = false;
    
    if(m_metricSources != null){
        Iterator<String> iterator = m_metricSources.keySet().iterator();
        if(iterator.hasNext()) {
            String cell =  iterator.next();
            String mtrSrc = m_metricSources.get(cell);
            if (!mtrSrc.equalsIgnoreCase("CellCLI")) {
                m_exaCliSupport = true;
            }
        }
    }

  }

  /*
   * Removes the SNMP subscriptions if requested and deletes the DB Machine
   * system, then returns to the caller
   */
  public String deleteDbm()
  {
    // With the option on, a failed check returns null so the page stays open with the problem
    // dialog, and nothing is deleted.
    if (isRemoveSnmp())
    {
      if(!isCredsAvail())
      {
        // do nothing and continue displaying confirmation page with edit credentials dialog to provide creds
        return null;
      }
      
      // Unsubscription failures are only logged per target, so deletion goes ahead even if some
      // members keep their subscriptions.
      deleteSnmpSubscription();
    }

    OracleCallableStatement stmt = null;
    try
    {
      // The procedure takes the system name and the 0/1 deletion mode; the statement is closed in
      // finally whether or not execute throws.
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      final String sql = "BEGIN em_dbm.delete_dbm_system(?,?); END;";
      stmt = (OracleCallableStatement) repConn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, m_targetName);
      stmt.setInt(2, m_deleteSystemOnly);
      stmt.execute();

    } catch (Exception ex)
    {
      // On failure the error is logged and passed to the page as an error message naming the
      // system, yet the same outcome is returned, so the caller page is shown either way.
      m_log.severe(ex.getMessage(), ex);
      String errMsg = MessageFormat.format(m_msgBundle.getString("DBM_DELETE_EXCEPTION"), m_targetName);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, ex.toString(), true);
      return RETURN_TO_CALLER_OUTCOME;
    } finally
    {
      JDBCUtil.close(stmt);
    }

    return RETURN_TO_CALLER_OUTCOME;
  }

  public String cancelDeletion()
  {
    return RETURN_TO_CALLER_OUTCOME;
  }

  /**
   * Puts the system name into the first argument of the bundle's confirmation pattern.
   */
  public String getConfirmMessage()
  {
    return MessageFormat.format(m_msgBundle.getString("DBM_DELETE_CONFIRM"), m_targetName);
  }

  public String getWarningMessage()
  {
    return m_msgBundle.getString("DBM_DELETE_WARN");
  }

  public void setReturnUrl(String returnUrl)
  {
    this.m_returnUrl = returnUrl;
  }

  public String getReturnUrl()
  {
    return m_returnUrl;
  }

  /**
   * Lists the system's cells, switches and server maps with their agent URL and the number of
   * flat-membership rows under any oracle_dbmachine aggregate. The inner select picks this
   * system's members; the outer join counts their appearances system-wide. Example: a cell in
   * systems A and B yields count 2 when deleting A.
   */
  private static String FETCH_SYSTEM_CELL_IBSWITCH_SERVER_TARGETS_REF_COUNT =
      "SELECT f.member_target_name, f.member_target_type, targets.emd_url, count(*) AS count " +
      " FROM mgmt$target_flat_members f, mgmt_targets targets, " +
      "      (SELECT member_target_guid FROM mgmt$target_flat_members " +
      "         WHERE aggregate_target_type='oracle_dbmachine' " +
      "        AND aggregate_target_name=? " +
      "        AND member_target_type in ('oracle_exadata', 'oracle_ibswitch', 'oracle_si_server_map')) m " +
      " WHERE f.aggregate_target_type='oracle_dbmachine' " +
      " AND f.member_target_guid = m.member_target_guid " +
      " AND f.member_target_guid = targets.target_guid " +
      " GROUP BY f.member_target_name, f.member_target_type, targets.emd_url ";

  /**
   * Maps the server map's name to its host name, then returns the agent URLs that monitor that
   * host target.
   */
  private static final String FETCH_SERVER_TARGET_MON_AGENTS =
                          "SELECT agent_emd_url FROM gc_agents_monitoring_targets " +
                          " WHERE target_name = (select host_name from mgmt_targets where target_name=? and target_type='oracle_si_server_map') " +
                          " AND target_type = 'host'";

  /**
   * Fills the three owned lists and the two shared-name lists in one pass over the query. A null
   * connection or a query error is logged and leaves the lists as far as they were filled, and
   * construction continues.
   */
  private void fetchCellIbSwitchServerTargets()
  {
    if (m_targetName != null && m_targetType != null)
    {
      String memberTargetName = "";
      String memberTargetType = "";
      CustomizedTarget target = null;
      String emdUrl = "";

      Connection con = DbMachineUtil.getConnection();
      if (con == null)
      {
        m_log.severe("fetchDbmMemberTargets :  getConnection() method returns null");
        return;
      }

      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        ps = con.prepareStatement(FETCH_SYSTEM_CELL_IBSWITCH_SERVER_TARGETS_REF_COUNT);
        ps.setString(1, m_targetName);
        rs = ps.executeQuery();
        while (rs.next())
        {
          memberTargetName = rs.getString("member_target_name");
          memberTargetType = rs.getString("member_target_type");

          // Count 1 means the member belongs only to this system, so it becomes a row that needs
          // credentials; any larger count marks it shared.
          if ((rs.getInt("count")) == 1)
          {
	    emdUrl = rs.getString("emd_url");
            // A server map without its own agent URL takes the URL of an agent monitoring its host
            // instead, which may still come back null or empty.
            if ((null == emdUrl) && ("oracle_si_server_map".equals(memberTargetType))) {
                emdUrl = fetchServerEmdUrl( memberTargetName );
            }
            target = new CustomizedTarget(memberTargetName, memberTargetType, emdUrl);

            if ("oracle_exadata".equals(memberTargetType))
            {
              m_cellTargets.add(target);
            } else if ("oracle_ibswitch".equals(memberTargetType))
            {
              m_ibSwitchTargets.add(target);
            }
            else if ("oracle_si_server_map".equals(memberTargetType))
            {
              m_serverTargets.add(target);
            }
          } else
          {
            // Shared members are kept by name only; a shared server map is placed in no list at
            // all.
            if ("oracle_exadata".equals(memberTargetType))
            {
              m_dbmCellsShared.add(memberTargetName);
            } else if ("oracle_ibswitch".equals(memberTargetType))
            {
              m_dbmIbswitchesShared.add(memberTargetName);
            }
          }
        }
      } catch (Exception e)
      {
        m_log.severe("Error while fetching cell and ibswitch members of DbMachine:" + m_targetName);
        m_log.severe(e.getMessage(), e );
        return;
      } finally
      {
        JDBCUtil.close(con, ps, rs);
      }
    } else
    {
      m_log.severe("Unable to fetch cell and ibswitch targets of DBM due to targetName:" + m_targetName + " targetType:" + m_targetType);
    }
  }

  /**
   * Opens its own connection, separate from the caller's open one. Returns the first non-null
   * agent URL: no rows give the empty string, rows that are all null give null, and a query error
   * returns whatever was read before it.
   */
  private String fetchServerEmdUrl( String name )
  {
    if ( m_targetName != null && m_targetType != null )
    {

      Connection con = DbMachineUtil.getConnection();
      if ( con == null )
      {
        m_log.severe("fetchDbmMemberTargets :  getConnection() method returns null");
        return null;
      }

      PreparedStatement ps = null;
      ResultSet rs = null;
      String emdUrl = "";
      try
      {
        String sqlText = FETCH_SERVER_TARGET_MON_AGENTS;
        ps = con.prepareStatement( sqlText);
        ps.setString(1,name);
        rs = ps.executeQuery();
        while ( rs.next() )
        {
          emdUrl = rs.getString("agent_emd_url");
          if ( null != emdUrl ) {
              break;
          }
        }
      }
      catch ( Exception e )
      {
        m_log.severe( "Error while fetching emdUrl for compute node members of DbMachine:" + m_targetName );
        m_log.severe(e.getMessage(), e );
      }
      finally
      {
        JDBCUtil.close( con, ps, rs);
      }

      return emdUrl;
    }
    else
    {
      m_log.severe("Unable to fetch compute node targets of DBM due to targetName:" + m_targetName + " targetType:" + m_targetType );
      return null;
    }
  }

  /**
   * Checks credentials kind by kind and stops at the first kind with problems, showing them in an
   * HTML dialog titled for that kind and returning false. The buffer is shared, but each dialog
   * returns before the next kind is checked, so a dialog lists only its own kind. It returns true
   * when the option is off or every owned member passes.
   */
  private boolean isCredsAvail()
  {
    StringBuffer statusMsgsList = new StringBuffer();

    //check if creds are available for dbm targets
    if (m_removeSnmp)
    {
      //check if creds are available for cells
      if (isDbmHasCells())
      {
        String[] cellCreds = null;
        for (CustomizedTarget cell : m_cellTargets)
        {
          try
          {
            if(cell.getCredsSegmentBean() == null)
            {
              statusMsgsList.append(cell.getTargetName() + ": " + m_msgBundle.getString("CREDS_NOT_AVAIL")).append("<br>");
            }
            else
            {
              cell.getCredsSegmentBean().getCredentialReference().getCredential(); //force creds connection

              //check if the username is root
              if(!m_exaCliSupport)
              {
                cellCreds = DbMachineUtil.getCreds(cell.getCredsSegmentBean());
                if(!ROOT_USER_NAME.equals(cellCreds[0]))
                {
                  statusMsgsList.append(cell.getTargetName() + ": " + m_msgBundle.getString("CRED_USERNAME_ROOT")).append("<br>");
                }
              }
            }
          } catch (EMCredentialException emce)
          {
            m_log.fine("DbmDeletionBean: Exception occurred while fetching credentials for target " + cell.getTargetName(), emce);
            statusMsgsList.append(cell.getTargetName() + ":" + emce.getLocalizedMessage()).append("<br>");
          }
        }

        //Display cell creds status
        if(statusMsgsList.length()!=0)
        {
          DbMachineUtil.dispHtmlInfoMsgDialog(m_msgBundle.getString("EXADATA_STORAGE_SERVERS"), statusMsgsList);
          return false;
        }

        //check if creds are available for agents on cells in ExaCLI mode
        if(m_exaCliSupport)
        {
          for (AgentTarget agent : m_cellAgentTargets)
          {
            try
            {
              if(agent.getAgentCredsSegmentBean() == null)
              {
                statusMsgsList.append(agent.getTargetName() + ": " + m_msgBundle.getString("CREDS_NOT_AVAIL")).append("<br>");
              }
              else
              {
                agent.getAgentCredsSegmentBean().getCredentialReference().getCredential(); //force creds connection
              }
              
            } catch (EMCredentialException emce)
            {
              m_log.fine("DbmDeletionBean: Exception occurred while fetching credentials for target " + agent.getTargetName(), emce);
              statusMsgsList.append(agent.getTargetName() + ":" + emce.getLocalizedMessage()).append("<br>");
            }
          }

          //Display agent creds status
          if(statusMsgsList.length()!=0)
          {
            DbMachineUtil.dispHtmlInfoMsgDialog(m_msgBundle.getString("AGENT_CREDENTIALS"), statusMsgsList);
            return false;
          }
        }
      }
      
      //check if creds are available for switches
      if (isDbmHasSwitches())
      {
        String[] switchCreds = null;
        for (CustomizedTarget ibSwitch : m_ibSwitchTargets)
        {
          try
          {
            if(ibSwitch.getCredsSegmentBean() == null)
            {
              statusMsgsList.append(ibSwitch.getTargetName() + ": " + m_msgBundle.getString("CREDS_NOT_AVAIL")).append("<br>");
            }
            else
            {
              ibSwitch.getCredsSegmentBean().getCredentialReference().getCredential(); //force creds connection

              //check if the username is root
              switchCreds = DbMachineUtil.getCreds(ibSwitch.getCredsSegmentBean());
              // Switches need root in both modes. Example: switch sw1 stored with user admin adds
              // sw1: plus the root-user message, the switch dialog opens, and servers are not
              // checked.
              if(!ROOT_USER_NAME.equals(switchCreds[0]))
              {
                statusMsgsList.append(ibSwitch.getTargetName() + ": " + m_msgBundle.getString("CRED_USERNAME_ROOT")).append("<br>");
              }
            }
          } catch (EMCredentialException emce)
          {
            m_log.severe("DbmDeletionBean: Exception occurred while fetching credentials for target " + ibSwitch.getTargetName(), emce);
            statusMsgsList.append(ibSwitch.getTargetName() + ":" + emce.getLocalizedMessage()).append("<br>");
          }
        }
      }

      //Display switch creds status
      if(statusMsgsList.length() != 0)
      {
        DbMachineUtil.dispHtmlInfoMsgDialog(m_msgBundle.getString("INFINIBAND_SWITCHES"), statusMsgsList);
        return false;
      }

      //check if creds are available for servers
      if (isDbmHasServers())
      {
        for (CustomizedTarget server : m_serverTargets)
        {
          try
          {
            if (server.getCredsSegmentBean() == null)
            {
              statusMsgsList.append(server.getTargetName() + ": " + m_msgBundle.getString("CREDS_NOT_AVAIL")).append("<br>");
            }
            else
            {
              //check if the username is root
              if(!ROOT_USER_NAME.equals(server.getCredsSegmentBean().getCredentialReference().getCredential().getTargetUsername()))
              {
                statusMsgsList.append(server.getTargetName() + ": " + m_msgBundle.getString("CRED_USERNAME_ROOT")).append("<br>");
              }
            }
          } catch (EMCredentialException emce)
          {
            m_log.severe("DbmDeletionBean: Exception occurred while fetching credentials for target " + server.getTargetName(), emce);
            statusMsgsList.append(server.getTargetName() + ":" + emce.getLocalizedMessage()).append("<br>");
          }
        }
      }

      //Display compute node creds status
      if (statusMsgsList.length() != 0)
      {
        DbMachineUtil.dispHtmlInfoMsgDialog(m_msgBundle.getString("EXADATA_COMPUTE_NODES"), statusMsgsList);
        return false;
      }
    }
    return true;
  }



  /**
   * Unsubscribes owned cells, then switches, then servers. Every per-target problem is logged and
   * the loop moves on, so one bad target does not stop the rest. deleteDbm calls it only after
   * isCredsAvail returned true, which has checked each owned row for a bean.
   */
  private void deleteSnmpSubscription()
  {
    if (m_removeSnmp)
    {
      //Remove SNMP subscription for cell targets
      if (isDbmHasCells())
      {
        for (CustomizedTarget cell : m_cellTargets)
        {
          try
          {
            String[] cellCreds = DbMachineUtil.getCreds(cell.getCredsSegmentBean());

            if (cellCreds == null)
            {
              m_log.severe("DbmDeletionBean: creds for target " + cell.getTargetName() + " are null ");
              continue;
            } else
            {
               String emdUrl = cell.getEmdUrl();
               // Outside ExaCLI the cell is unsubscribed through its agent URL with the stored
               // user and password.
               if(!m_exaCliSupport){
                 DbMachineUtil.unsubscribeSnmpSubscriptionOnCell(cell.getTargetName(), emdUrl, cellCreds[0], cellCreds[1], null);
               }else{
                 // ExaCLI path: the agent row is found by the cell's agent URL, its credential
                 // supplies the auth scheme for that URL, and the cell's metric source and
                 // properties are passed along; a cell without an agent row is skipped.
                 AgentTarget agentTarget = m_quickRetrievalCellAgentTargets.get(cell.getEmdUrl());
                 if(agentTarget == null){
                   m_log.severe("DbmDeletionBean: agent target for cell target:" + cell.getTargetName() + " is not available");
                   continue;
                 }

                 TMAuthScheme authScheme = agentTarget.getAgentCredsSegmentBean().getCredentialReference().getTMAuthScheme(emdUrl);

                 Map cellProps = DbMachineUtil.getCellPropsForRestAPI(cell.getTargetName());
                 DbMachineUtil.unsubscribeSnmpSubscriptionOnCell(cell.getTargetName(), emdUrl, cellCreds[0], cellCreds[1], null,authScheme,this.m_metricSources.get(cell.getTargetName()),cellProps);
               }
            }
          } catch (EMCredentialException emce)
          {
            m_log.severe("DbmDeletionBean: Exception occurred while fetching credentials for target " + cell.getTargetName(), emce);
          }
        }
      }

      //Remove snmp subscription on Ib Switches
      if (isDbmHasSwitches())
      {
        for (CustomizedTarget ibSwitch : m_ibSwitchTargets)
        {
          try
          {
            String[] ibSwitchCreds = DbMachineUtil.getCreds(ibSwitch.getCredsSegmentBean());
            if (ibSwitchCreds == null)
            {
              m_log.severe("DbmDeletionBean: creds for target " + ibSwitch.getTargetName() + " are null ");
              continue;
            } else
            {
              DbMachineUtil.unsubscribeSNMPSubscriptionOnIbSwitch(ibSwitch.getTargetName(), ibSwitchCreds[0], ibSwitchCreds[1]);
            }
          } catch (EMCredentialException emce)
          {
            m_log.severe("DbmDeletionBean: Exception occurred while fetching credentials for target " + ibSwitch.getTargetName(), emce);
          }
        }
      }

      // Any exception here, including one from the unsubscribe call itself, is logged and the loop
      // continues with the next server.
      if (isDbmHasServers())
      {
        EMCredential cred = null;
        for (CustomizedTarget server : m_serverTargets)
        {
          try
          {
            cred = server.getCredsSegmentBean().getCredentialReference().getCredential();
            if (null == cred)
            {
              m_log.severe("DbmDeletionBean: creds for target " + server.getTargetName() + " are null ");
              continue;
            } else
            {
              DbMachineUtil.unsubscribeSNMPSubscriptionOnServer(server.getTargetName(), cred);
            }
          } catch (Exception emce)
          {
            m_log.severe("DbmDeletionBean: Exception occurred while removing SNMP subscription for target " + server.getTargetName(), emce);
          }
        }
      }
    }
  }

  /**
   * True only when some cell is owned solely by this system; shared cells do not count.
   */
  public boolean isDbmHasCells()
  {
    if (m_cellTargets == null || m_cellTargets.size() == 0)
    {
      return false;
    } else
    {
      return true;
    }
  }

  public boolean isDbmHasSwitches()
  {
    if (m_ibSwitchTargets == null || m_ibSwitchTargets.size() == 0)
    {
      return false;
    } else
    {
      return true;
    }
  }

  public boolean isDbmHasServers()
  {
    if (m_serverTargets == null || m_serverTargets.size() == 0)
    {
      return false;
    } else
    {
      return true;
    }
  }

  /**
   * Setting 0 leaves m_removeSnmp as it was; setting 1 clears it directly, without the partial
   * refresh that setRemoveSnmp triggers.
   */
  public void setDeleteSystemOnly(int deleteSystemOnly)
  {
    m_deleteSystemOnly = deleteSystemOnly;
    if (REMOVE_ONLY_DBM_MEMBER_SYSTEM_TARGETS == deleteSystemOnly)
    {
      m_removeSnmp = false; //SNMP subscription removal option is not valid when all member targets are not being removed
    }
  }

  public int getDeleteSystemOnly()
  {
    return m_deleteSystemOnly;
  }

  public boolean isDeleteDbmSystemTargetsOnly()
  {
    if (m_deleteSystemOnly == REMOVE_ONLY_DBM_MEMBER_SYSTEM_TARGETS)
    {
      return true;
    } else
    {
      return false;
    }
  }

  public void setDisplayCellSnmpUnsubscription(boolean m_displayCellSnmpUnsubscription)
  {
    this.m_displayCellSnmpUnsubscription = m_displayCellSnmpUnsubscription;
  }

  public boolean isDisplayCellSnmpUnsubscription()
  {
    return m_displayCellSnmpUnsubscription;
  }

  public void setDisplayIbSwitchSnmpUnsubscription(boolean m_displayIbSwitchSnmpUnsubscription)
  {
    this.m_displayIbSwitchSnmpUnsubscription = m_displayIbSwitchSnmpUnsubscription;
  }

  public boolean isDisplayIbSwitchSnmpUnsubscription()
  {
    return m_displayIbSwitchSnmpUnsubscription;
  }

  public void setDisplaySnmpSubscription(boolean m_displaySnmpSubscription)
  {
    this.m_displaySnmpSubscription = m_displaySnmpSubscription;
  }

  public boolean isDisplaySnmpSubscription()
  {
    return m_displaySnmpSubscription;
  }

  /**
   * The emT component is refreshed only when the value actually changes, so resubmitting the same
   * choice causes no partial refresh.
   */
  public void setRemoveSnmp(boolean removeSnmp)
  {
    if (removeSnmp != m_removeSnmp)
    {
      AdfUtil.addPartialTarget("emT");
    }
    m_removeSnmp = removeSnmp;
  }

  public boolean isRemoveSnmp()
  {
    return m_removeSnmp;
  }

  public void setDbmCellsShared(List<String> m_dbmCellsShared)
  {
    this.m_dbmCellsShared = m_dbmCellsShared;
  }

  public List<String> getDbmCellsShared()
  {
    return m_dbmCellsShared;
  }

  public void setDbmIbswitchesShared(List<String> m_dbmIbswitchesShared)
  {
    this.m_dbmIbswitchesShared = m_dbmIbswitchesShared;
  }

  public List<String> getDbmIbswitchesShared()
  {
    return m_dbmIbswitchesShared;
  }

  /**
   * True when at least one cell also belongs to another system, so the page can list those names.
   */
  public boolean isDbmCellsAreShared()
  {
    if (m_dbmCellsShared == null || m_dbmCellsShared.isEmpty())
    {
      return false;
    } else
    {
      return true;
    }
  }

  public boolean isDbmIbSwitchesAreShared()
  {
    if (m_dbmIbswitchesShared == null || m_dbmIbswitchesShared.isEmpty())
    {
      return false;
    } else
    {
      return true;
    }
  }

  /**
   * Looks first in the view scope under exaAdminCredsPageModel and, if nothing is stored there,
   * resolves the bean through its view-scope EL name.
   */
  public static DbmDeletionBean getDbmDeletionBean()
  {
    //get the managed bean from the viewMap
    Map<String, Object> viewMap = RequestContext.getCurrentInstance().getViewMap();
    DbmDeletionBean dbmDeletionBean = (DbmDeletionBean)viewMap.get("exaAdminCredsPageModel");
    if(dbmDeletionBean == null)
    {
      dbmDeletionBean = (DbmDeletionBean)AdfUtil.evaluateExpression("#{viewScope.xa_dbmachine_dbmDeletionBean}", DbmDeletionBean.class);
    }
    return dbmDeletionBean;
  }

  /**
   * Changing this after construction rebuilds neither the cell credential types nor the agent
   * rows, which the constructor derived from the earlier value.
   */
  public void setExaCliSupport(boolean m_exaCliSupport)
  {
    this.m_exaCliSupport = m_exaCliSupport;
  }

  public boolean isExaCliSupport()
  {
    return m_exaCliSupport;
  }

  public void setDisableCellCredsSelectionOption(boolean m_disableCellCredsSelectionOption)
  {
    this.m_disableCellCredsSelectionOption = m_disableCellCredsSelectionOption;
  }

  public void setDisableServerCredsSelectionOption(boolean m_disableServerCredsSelectionOption)
  {
    this.m_disableServerCredsSelectionOption = m_disableServerCredsSelectionOption;
  }
  public boolean isDisableCellCredsSelectionOption()
  {
    return m_disableCellCredsSelectionOption;
  }

  public void setCellCredSelOption(String m_cellCredSelOption)
  {
    this.m_cellCredSelOption = m_cellCredSelOption;
  }
  public void setServerCredSelOption(String m_serverCredSelOption)
  {
    this.m_serverCredSelOption = m_serverCredSelOption;
  }
  public boolean getDisableServerCredsSelectionOption()
  {
    return m_disableServerCredsSelectionOption;
  }

  public String getCellCredSelOption()
  {
    return m_cellCredSelOption;
  }
  public String getServerCredSelOption()
  {
    return m_serverCredSelOption;
  }
  
  public void setDisableAgentCredsSelectionOption(boolean m_disableAgentCredsSelectionOption)
  {
    this.m_disableAgentCredsSelectionOption = m_disableAgentCredsSelectionOption;
  }

  public boolean isDisableAgentCredsSelectionOption()
  {
    return m_disableAgentCredsSelectionOption;
  }

  public void setAgentCredSelOption(String m_agentCredSelOption)
  {
    this.m_agentCredSelOption = m_agentCredSelOption;
  }

  public String getAgentCredSelOption()
  {
    return m_agentCredSelOption;
  }

  public void setDisableIbSwitchCredsSelectionOption(boolean m_disableIbSwitchCredsSelectionOption)
  {
    this.m_disableIbSwitchCredsSelectionOption = m_disableIbSwitchCredsSelectionOption;
  }

  public boolean isDisableIbSwitchCredsSelectionOption()
  {
    return m_disableIbSwitchCredsSelectionOption;
  }

  public void setIbSwitchCredSelOption(String m_ibSwitchCredSelOption)
  {
    this.m_ibSwitchCredSelOption = m_ibSwitchCredSelOption;
  }

  public String getIbSwitchCredSelOption()
  {
    return m_ibSwitchCredSelOption;
  }

  public void setAgentCredsToTrack(Map<Set<String>, EMCredsSegmentBean> m_agentCredsToTrack)
  {
    this.m_agentCredsToTrack = m_agentCredsToTrack;
  }

  public Map<Set<String>, EMCredsSegmentBean> getAgentCredsToTrack()
  {
    return m_agentCredsToTrack;
  }

  public void setCellCredsToTrack(Map<Set<String>, EMCredsSegmentBean> m_cellCredsToTrack)
  {
    this.m_cellCredsToTrack = m_cellCredsToTrack;
  }

  public Map<Set<String>, EMCredsSegmentBean> getCellCredsToTrack()
  {
    return m_cellCredsToTrack;
  }

  public Map<Set<String>, EMCredsSegmentBean> getServerCredsToTrack()
  {
    return m_serverCredsToTrack;
  }


  /**
   * Thin wrapper over the factory; the prepare methods pass instance names with a random suffix so
   * the four template beans get distinct names.
   */
  public EMCredsSegmentBean createEmCredsSegmentBean(String instanceName)
  {

    return EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
  }

  public void setIbSwitchCredsToTrack(Map<Set<String>, EMCredsSegmentBean> m_ibSwitchCredsToTrack)
  {
    this.m_ibSwitchCredsToTrack = m_ibSwitchCredsToTrack;
  }

  public Map<Set<String>, EMCredsSegmentBean> getIbSwitchCredsToTrack()
  {
    return m_ibSwitchCredsToTrack;
  }

  public void setCellTargetCredsSegmentBean(EMCredsSegmentBean m_cellTargetCredsSegmentBean)
  {
    this.m_cellTargetCredsSegmentBean = m_cellTargetCredsSegmentBean;
  }

  public EMCredsSegmentBean getCellTargetCredsSegmentBean()
  {
    return m_cellTargetCredsSegmentBean;
  }

  public void setServerTargetCredsSegmentBean(EMCredsSegmentBean m_serverTargetCredsSegmentBean)
  {
    this.m_serverTargetCredsSegmentBean = m_serverTargetCredsSegmentBean;
  }

  public EMCredsSegmentBean getServerTargetCredsSegmentBean()
  {
    return m_serverTargetCredsSegmentBean;
  }
  public void setIbSwitchTargetCredsSegmentBean(EMCredsSegmentBean m_ibSwitchTargetCredsSegmentBean)
  {
    this.m_ibSwitchTargetCredsSegmentBean = m_ibSwitchTargetCredsSegmentBean;
  }

  public EMCredsSegmentBean getIbSwitchTargetCredsSegmentBean()
  {
    return m_ibSwitchTargetCredsSegmentBean;
  }

  public void setAgentTargetCredsSegmentBean(EMCredsSegmentBean m_agentTargetCredsSegmentBean)
  {
    this.m_agentTargetCredsSegmentBean = m_agentTargetCredsSegmentBean;
  }

  public EMCredsSegmentBean getAgentTargetCredsSegmentBean()
  {
    return m_agentTargetCredsSegmentBean;
  }

  /**
   * These setters replace the lists that the checks and unsubscription walk; agent rows and the
   * URL index are not rebuilt from a new cell list.
   */
  public void setCellTargets(ArrayList<CustomizedTarget> m_cellTargets)
  {
    this.m_cellTargets = m_cellTargets;
  }

  public ArrayList<CustomizedTarget> getCellTargets()
  {
    return m_cellTargets;
  }

  public void setIbSwitchTargets(ArrayList<CustomizedTarget> m_ibSwitchTargets)
  {
    this.m_ibSwitchTargets = m_ibSwitchTargets;
  }

  public ArrayList<CustomizedTarget> getIbSwitchTargets()
  {
    return m_ibSwitchTargets;
  }

  public void setServerTargets(ArrayList<CustomizedTarget> m_serverTargets)
  {
    this.m_serverTargets = m_serverTargets;
  }

  public ArrayList<CustomizedTarget> getServerTargets()
  {
    return m_serverTargets;
  }

  public void setCellAgentTargets(ArrayList<AgentTarget> m_cellAgentTargets)
  {
    this.m_cellAgentTargets = m_cellAgentTargets;
  }

  public ArrayList<AgentTarget> getCellAgentTargets()
  {
    return m_cellAgentTargets;
  }

  /**
   * Builds one AgentTarget per distinct cell agent URL. Example: cells c1 and c2 on URL A and c3
   * on URL B give two agent rows, A and B, both indexed by URL. A null URL counts as one more
   * distinct key.
   */
  private void fetchCellAgentTargets()
  {
    if(isDbmHasCells())
    {
      Set<String> urlNames = new HashSet<String>();
      for (CustomizedTarget cell : m_cellTargets)
      {
        if(!urlNames.contains(cell.getEmdUrl()))
        {
          urlNames.add(cell.getEmdUrl());
          AgentTarget agent = new AgentTarget(cell.getEmdUrl());
          m_quickRetrievalCellAgentTargets.put(cell.getEmdUrl(), agent);
          m_cellAgentTargets.add(agent);
        }
      }
    }
  }

  /**
   * Builds the cell template in edit mode with new credentials allowed and always saved; ExaCLI
   * mode adds the ExaCLICred type. If a setter throws, the field keeps the partly configured bean
   * and the error is logged.
   */
  public void prepareCellCredsSegmentBean()
  {
    try
    {
      m_cellTargetCredsSegmentBean = createEmCredsSegmentBean("Exadata_Administration_Creds_" + m_randomNumberGenerator.nextInt());
      m_cellTargetCredsSegmentBean.setTitle("");

      m_cellTargetCredsSegmentBean.setAuthenticatingTargetType("oracle_exadata");
      // No target name is bound, only the type, so the bean is not tied to any one cell.
      m_cellTargetCredsSegmentBean.setTarget("", "oracle_exadata");
      m_cellTargetCredsSegmentBean.setSupportedCredSets(new String[]{"ExaAdminCreds"});
      if(!m_exaCliSupport){
        m_cellTargetCredsSegmentBean.setSupportedCredTypes(new String[]{"ExaCreds"});
      }else{
        m_cellTargetCredsSegmentBean.setSupportedCredTypes(new String[]{"ExaCreds","ExaCLICred"});
      }
      m_cellTargetCredsSegmentBean.setAlwaysSaveNewCred(true);
      m_cellTargetCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_cellTargetCredsSegmentBean.setStripeName("TARGETS");
      m_cellTargetCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_cellTargetCredsSegmentBean.setNewCredAllowed(true);
      m_cellTargetCredsSegmentBean.applyInputSettings();

    }
    catch(EMCredentialException e)
    {
      m_log.severe("DbmDeletionBean: Exception while preparing cell creds segment bean", e);
    }
  }

  /**
   * Same settings as the cell template, but for oracle_ibswitch with only the IBSwitchCreds type
   * and no credential set restriction.
   */
  public void prepareIbSwitchCredsSegmentBean()
  {
    try
    {
      m_ibSwitchTargetCredsSegmentBean = createEmCredsSegmentBean("IBSWITCH_Administration_Creds_" + m_randomNumberGenerator.nextInt());
      m_ibSwitchTargetCredsSegmentBean.setTitle("");

      m_ibSwitchTargetCredsSegmentBean.setAuthenticatingTargetType("oracle_ibswitch");
      m_ibSwitchTargetCredsSegmentBean.setTarget("", "oracle_ibswitch");
      m_ibSwitchTargetCredsSegmentBean.setSupportedCredTypes(new String[]{"IBSwitchCreds"});
      m_ibSwitchTargetCredsSegmentBean.setAlwaysSaveNewCred(true);
      m_ibSwitchTargetCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_ibSwitchTargetCredsSegmentBean.setStripeName("TARGETS");
      m_ibSwitchTargetCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_ibSwitchTargetCredsSegmentBean.setNewCredAllowed(true);
      m_ibSwitchTargetCredsSegmentBean.applyInputSettings();

    }
    catch(EMCredentialException e)
    {
      m_log.severe("DbmDeletionBean: Exception while preparing IB Switch creds segment bean", e);
    }
  }

  /**
   * Authenticates against the host type while the bean's target type is oracle_emd, offering
   * password or SSH host credentials; the constructor builds it only in ExaCLI mode.
   */
  public void prepareAgentCredsSegmentBean()
  {
    try
    {
      m_agentTargetCredsSegmentBean = createEmCredsSegmentBean("Agent_Creds_" + m_randomNumberGenerator.nextInt());
      m_agentTargetCredsSegmentBean.setTitle("");

      m_agentTargetCredsSegmentBean.setAuthenticatingTargetType("host");
      m_agentTargetCredsSegmentBean.setTarget("", "oracle_emd");
      m_agentTargetCredsSegmentBean.setSupportedCredTypes(new String[]{"HostCreds", "HostSSHCreds"});
      m_agentTargetCredsSegmentBean.setAlwaysSaveNewCred(true);
      m_agentTargetCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_agentTargetCredsSegmentBean.setStripeName("TARGETS");
      m_agentTargetCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_agentTargetCredsSegmentBean.setNewCredAllowed(true);
      m_agentTargetCredsSegmentBean.applyInputSettings();

    }
    catch(EMCredentialException e)
    {
      m_log.severe("DbmDeletionBean: Exception while preparing Agent creds segment bean", e);
    }
  }

  /**
   * Delegates setup to the discovery helper with host as authenticating type and the two host
   * credential types, then keeps only its inner credential bean. No exception is caught here, so
   * one would reach the constructor.
   */
  public void prepareServerCredsSegmentBean()
  {
    DbmDiscoveryTargetsCredSegmentBean  discoveryTargetsCredSegmentBean = null;
    ArrayList<String> supportedCredTypes = new ArrayList<String>();

    supportedCredTypes.add("HostCreds");
    supportedCredTypes.add("HostSSHCreds");

    discoveryTargetsCredSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("computeNodeAdminCreds_" + m_randomNumberGenerator.nextInt(), "host", supportedCredTypes);
    discoveryTargetsCredSegmentBean.setApplyInputChanges();
    m_serverTargetCredsSegmentBean = discoveryTargetsCredSegmentBean.getEmCredsSegmentBean();
  }
}
