/*
 * Builds the data behind a JSF page for creating or editing a system of identity-management
 * targets, reading everything from the management repository over JDBC. initializeData reads the
 * request parameter event: Create fills m_installList with one row per discovered install, and
 * Edit loads the members of the named system into m_targetList after a privilege check. When the
 * user picks an install row, initializeTargets clears m_targetList and refills it with that
 * install's targets. It then pulls in their hosts, the databases named in their connection
 * strings, and those databases' listeners or database systems. getAllTimeZones reads m_targetList,
 * so one of these steps must fill it first.
 */
package oracle.sysman.emas.model.iam.system;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.FetchStoreInfo;

import org.apache.log4j.Category;

/**
 * 
 * <b>CreateSysModel</b> backs the Create and Edit IDM System page. For the create case it
 * collects the already discovered installs (WebLogic domains, IAS and DSEE enterprises) with
 * their targets and makes them available for the user to create a system. For the edit case
 * it loads the members of an existing system.
 * 
 * @see oracle.sysman.emas.model.iam.system.SelectInstallModel
 * @see oracle.sysman.emas.model.iam.system.SelectTargetModel
 *
 */
public class CreateSysModel extends EMASObject
{
  /**
   * m_log is used only for the debug message on a failed privilege check; every other message goes
   * through logger.
   */
  private static final Category m_log = Category.getInstance(CreateSysModel.class);
  /**
   * for accessing reference to backing bean object from JSF pages by EL
   */
  public final static String BEAN_NAME = "pageFlowScope.emas_model_iam_system_CreateSysModel";

  /**
   * Install rows offered for selection; initializeCreateIDMSystemData only appends to this list,
   * so each call adds rows after any already present.
   */
  private List<SelectInstallModel> m_installList = new ArrayList<SelectInstallModel>();
  /**
   * Targets of the chosen install or of the edited system. initializeTargets clears it before
   * refilling it; initializeEditIDMSystemData and the add helpers append to it. Duplicates are
   * filtered with List.contains, so they follow SelectTargetModel's equals.
   */
  private List<SelectTargetModel> m_targetList = new ArrayList<SelectTargetModel>();
  private String m_systemName;
  private String m_systemTimeZone;
  private String m_selectedInstallVer;
  private String m_selectedIAS;
  private String m_selectedSysType;

  /**
   * Holds CREATE_EVENT or EDIT_EVENT once initialize has matched the request's event parameter; it
   * stays null when the parameter is absent or matches neither.
   */
  private String m_event;
  public static final String CREATE_EVENT = "Create";
  public static final String EDIT_EVENT = "Edit";

  /**
   * Lists targets of type weblogic_domain that have an INSTANCE property serviceURL; each row's
   * TARGET_GUID keys SQL_AS11_PS1_TARGETS_QUERY and its TARGET_NAME names the install row.
   */
  private static final String SQL_IAS_FARM_QUERY = "select tgt.target_name, tgt.target_guid, propsjmx.property_value as jmxconurl from mgmt_targets tgt, mgmt_target_properties propsjmx where tgt.target_guid = propsjmx.target_guid and tgt.target_type = 'weblogic_domain' and propsjmx.property_type='INSTANCE' and propsjmx.property_name='serviceURL'";

  /**
   * Takes the system target name as its only parameter and returns one row per member found
   * through gc_system_members. The left join on the version property keeps members that have none,
   * with a null version, and the decode yields the value only for the version row.
   */
  private static final String SQL_GET_SYSTEM_DATA = "select t1.target_guid sys_guid, t1.target_name sys_target, \n" + "t2.target_guid mem_guid, t2.target_name mem_target, t2.target_type mem_target_type, t2.display_name, t2.type_display_name, t1.timezone_region, \n" + "decode (p.property_name,'version',p.property_value,'') as version \n" + "from mgmt_targets t1, gc_system_members m, mgmt_targets t2 " + "left join mgmt_target_properties p on p.target_guid = t2.target_guid and p.property_type='INSTANCE' \n" + "and p.property_name='version' where t1.target_name=? \n" + "and t1.target_guid=m.system_guid and m.member_guid=t2.target_guid";

  /**
   * Takes the domain GUID as hex text, which hextoraw turns into a raw value, and returns the
   * identity targets linked to it by a farm association, ordered by farmguid. Each decode column
   * gives a value only when the joined property row has the matching name, otherwise '' which the
   * database treats as null; callers therefore test CONNECTDESC, OIMDBURL and OAAMDBURL for null.
   * OAAMDBURL comes from the latest JDBCURL metric of the JDBCDataStore group, and only for
   * oracle_oaam_cluster targets.
   */
  private static final String SQL_AS11_PS1_TARGETS_QUERY = "select unique props.target_guid, tgt.target_name, tgt.display_name, tgt.timezone_region, tgt.target_type, tgt.host_name, tgt.emd_url, "
    + "decode (props.property_name,'ConnectDescriptor', props.property_value,'') as connectdesc, decode (prp.property_name,'oimdb_url',prp.property_value,'') as oimdburl, "
    + "typ.type_display_name as displayname, typ.type_display_nlsid as rbkey, decode (p.property_name,'version',p.property_value,'') as version, typ.type_resource_bundle as rbname, "
    + "asso.assoc_allowed_pair_guid, def.assoc_type, asso.source_me_guid, asso.dest_me_guid as farmguid, "
    + "(CASE when tgt.target_type = 'oracle_oaam_cluster' then (select unique mtr.value from gc_metric_str_values_latest mtr, gc_metric_values mt where mt.entity_guid=tgt.target_guid and mt.metric_group_guid= mtr.metric_group_guid "
    + " and mt.metric_group_name='JDBCDataStore' and mt.metric_column_name='JDBCURL') else null end) as oaamdburl "
    + "from mgmt_targets tgt, mgmt_target_properties props, mgmt_target_properties p, mgmt_target_properties prp, mgmt_target_types typ, "
    + "gc_assoc_type_allowed_pairs def, gc_agent_assoc_instances asso where tgt.target_type = typ.target_type and tgt.target_guid = props.target_guid and tgt.target_guid = prp.target_guid "
    + "and tgt.target_type in ('oracle_eps_server','oracle_ldap','oracle_federation','oracle_ovd','oracle_oim','oracle_oim_cluster','oracle_oam','oracle_oam_cluster','oracle_oaam','oracle_oaam_cluster', 'oracle_apm') "
    + "and props.property_type='INSTANCE' and ((tgt.target_type = 'oracle_ldap' and props.property_name in('ConnectDescriptor')) or (tgt.target_type <> 'oracle_ldap')) and prp.property_type='INSTANCE' "
    + "and ((tgt.target_type = 'oracle_oim_cluster' and props.property_name in('oimdb_url')) or (tgt.target_type <> 'oracle_oim_cluster')) and p.property_type='INSTANCE' and p.property_name='version' "
    + "and p.target_guid = tgt.target_guid and tgt.target_guid=asso.source_me_guid and asso.assoc_allowed_pair_guid = def.assoc_allowed_pair_guid and def.assoc_type='farm' and asso.dest_me_guid=hextoraw(?) order by farmguid";

  /**
   * Lists every oracle_dsee_ent target with its version property; PROPERTY_VALUE becomes the
   * suffix of that enterprise's install version string.
   */
  private static final String SQL_DSEE_ENT_QUERY = "select unique t.target_guid, t.target_name, props.property_value from mgmt_targets t, mgmt_target_properties props where t.target_type = 'oracle_dsee_ent' and t.target_guid = props.target_guid and props.property_name='version' and props.property_type='INSTANCE'";

  /**
   * All three placeholders take the same enterprise GUID. The first branch returns oracle_dsee
   * targets the enterprise contains directly through an app_composite_contains association. The
   * second returns those that are members of an oracle_dsee_grp target it contains, and the third
   * returns the target with that GUID itself. The union drops rows repeated across branches.
   */
  private static final String SQL_DSEE_TARGETS_QUERY = "select unique tgt.target_guid, tgt.target_name, tgt.display_name, tgt.timezone_region,tgt.target_type, tgt.host_name, tgt.emd_url, typ.type_display_name as displayname, typ.type_display_nlsid as rbkey, typ.type_resource_bundle as rbname,"
    + " asso.source_me_guid as entguid, p.property_value as version from mgmt_targets tgt, mgmt_target_properties p, mgmt_target_types typ, gc_assoc_instances asso, gc_assoc_type_allowed_pairs def where tgt.target_type = 'oracle_dsee' and tgt.target_type = typ.target_type and tgt.target_guid = asso.dest_me_guid and asso.assoc_allowed_pair_guid = def.assoc_allowed_pair_guid "
    + "and def.assoc_type = 'app_composite_contains' and asso.source_me_guid = ? and p.target_guid = tgt.target_guid and p.property_name = 'version' and p.property_type = 'INSTANCE' "
    + "union "
    + "select unique tgt.target_guid, tgt.target_name, tgt.display_name, tgt.timezone_region, tgt.target_type, tgt.host_name, tgt.emd_url, typ.type_display_name as displayname, typ.type_display_nlsid as rbkey, typ.type_resource_bundle as rbname, asso.source_me_guid as entguid, p.property_value as version "
    + "from mgmt_targets tgt, mgmt_target_properties p, mgmt_target_types typ, gc_assoc_instances asso, gc_assoc_type_allowed_pairs def, mgmt$target_members m, mgmt_targets t "
    + "where t.target_type='oracle_dsee_grp' and t.target_guid = asso.dest_me_guid and asso.assoc_allowed_pair_guid = def.assoc_allowed_pair_guid and def.assoc_type='app_composite_contains' and asso.source_me_guid=? and tgt.target_type='oracle_dsee' and tgt.target_type = typ.target_type "
    + "and tgt.target_guid = m.member_target_guid and m.aggregate_target_guid = t.target_guid and tgt.target_guid = p.target_guid and p.property_name = 'version' and p.property_type = 'INSTANCE' "
    + "union "
    + "select unique tgt.target_guid, tgt.target_name, tgt.display_name, tgt.timezone_region, tgt.target_type, tgt.host_name, tgt.emd_url, typ.type_display_name as displayname, typ.type_display_nlsid as rbkey, typ.type_resource_bundle as rbname, tgt.target_guid as entguid, p.property_value as version "
    + "from mgmt_targets tgt, mgmt_target_types typ, mgmt_target_properties p where tgt.target_type = typ.target_type and tgt.target_guid = ? and p.target_guid = tgt.target_guid and p.property_name = 'version' and p.property_type = 'INSTANCE' order by entguid";

  /**
   * Looks up one target by name; addDBTarget uses it for the name returned by
   * FetchStoreInfo.getDBSysTarget.
   */
  public static final String SQL_DBSYS_QUERY = "SELECT tgt.display_name, tgt.target_guid, tgt.target_name, tgt.timezone_region,tgt.target_type, tgt.TYPE_DISPLAY_NAME as displayname from mgmt_targets tgt where tgt.target_name=? ";

  /**
   * Finds oracle_database targets by SID, Port and a MachineName equal to either the short or the
   * fully qualified host, bound in that order. It also returns their OracleHome, aliased
   * ORACLE_HOME, and version, the version name being matched in any case. A database lacking any
   * of these INSTANCE properties is not returned, because each one is an inner join.
   */
  private static final String SQL_DB_QUERY = "select tgt.target_guid, tgt.display_name, tgt.target_name, tgt.host_name, tgt.emd_url, tgt.timezone_region, props.property_name, props.property_value, tgt.target_type, typ.TYPE_DISPLAY_NAME as displayname, typ.TYPE_DISPLAY_NLSID as rbkey, typ.TYPE_RESOURCE_BUNDLE as rbname, "
    + "prt.property_name, prt.property_value, hst.property_name, hst.property_value, hm.property_name, hm.property_value as ORACLE_HOME, p.property_name, p.property_value as version from mgmt_targets tgt, mgmt_target_properties props , mgmt_target_properties prt, mgmt_target_types typ, "
    + "mgmt_target_properties p, mgmt_target_properties hst, mgmt_target_properties hm where tgt.target_type = typ.target_type and tgt.target_guid = props.target_guid and tgt.target_guid = prt.target_guid and tgt.target_guid = hst.target_guid and tgt.target_guid = hm.target_guid and "
    + "tgt.target_type='oracle_database' and props.property_type='INSTANCE' and props.property_name='SID' and prt.property_type='INSTANCE' and prt.property_name='Port' and hst.property_type='INSTANCE' and hst.property_name='MachineName' and props.property_value=? "
    + "and prt.property_value=? and hst.property_value in (?,?) and hm.property_type='INSTANCE' and hm.property_name='OracleHome' and tgt.target_guid = p.target_guid and p.property_type = 'INSTANCE' and lower(p.property_name) = 'version'";

  /**
   * Finds oracle_listener targets whose Machine is either host form (binds 1 and 2), whose Port is
   * bind 3 and whose OracleHome is bind 4; addListenerTarget feeds it the values found for a
   * database.
   */
  private static final String SQL_LISTENER_QUERY = "select tgt.target_guid, tgt.display_name, tgt.target_name, tgt.host_name, tgt.emd_url, tgt.timezone_region, props.property_name, props.property_value, tgt.target_type, typ.TYPE_DISPLAY_NAME as displayname, typ.TYPE_DISPLAY_NLSID as rbkey, typ.TYPE_RESOURCE_BUNDLE as rbname, "
    + "prt.property_name, prt.property_value, oh.property_name, oh.property_value from mgmt_targets tgt,mgmt_target_properties props, mgmt_target_properties prt, mgmt_target_properties oh, mgmt_target_types typ where tgt.target_type = typ.target_type "
    + "and tgt.target_guid = oh.target_guid and tgt.target_guid = props.target_guid and tgt.target_guid = prt.target_guid and tgt.target_type='oracle_listener' and prt.property_type='INSTANCE' and prt.property_name='Port' and props.property_type='INSTANCE' and props.property_name='Machine' "
    + "and oh.property_type='INSTANCE' and oh.property_name='OracleHome' and props.property_value in(?,?) and prt.property_value=? and oh.property_value=?";

  /**
   * Returns the listed target types that are members of an oracle_ias composite, with the
   * composite's name and GUID, ordered by composite GUID. connectdesc is filled only for
   * oracle_eps_server and oracle_ldap targets, whose rows are narrowed to the ConnectDescriptor
   * property.
   */
  private static final String SQL_1014_TARGETS_QUERY = "select unique decode(props.property_name,'ConnectDescriptor', props.property_value,'') as connectdesc, tgt.target_guid, tgt.display_name, tgt.timezone_region, tgt.target_name, tgt.target_type,  tgt.host_name, tgt.emd_url, flat.composite_target_guid,flat.composite_target_name,"
    + "flat.composite_target_type, typ.TYPE_DISPLAY_NAME as displayname, typ.TYPE_DISPLAY_NLSID as rbkey, typ.TYPE_RESOURCE_BUNDLE as rbname, p.property_value as version  from mgmt_targets tgt, mgmt_flat_target_memberships flat, mgmt_target_properties props,mgmt_target_types typ, mgmt_target_properties p "
    + "where tgt.target_type = typ.target_type and tgt.target_guid = props.target_guid and tgt.target_type in ('oracle_eps_server','oracle_ldap','oracle_sso_server','oracle_das_server','oracle_federation','oracle_ovd') and tgt.target_guid = flat.member_target_guid and flat.composite_target_type='oracle_ias' and (tgt.target_type not in ('oracle_eps_server','oracle_ldap') or "
    + "(tgt.target_type in ('oracle_eps_server','oracle_ldap') and props.property_name in ('ConnectDescriptor'))) and p.target_guid = tgt.target_guid and p.property_name = 'version' and p.property_type = 'INSTANCE'  order by flat.composite_target_guid";

  private static final LoggerWrapper logger = LoggerWrapper.getLogger(CreateSysModel.class);

  /**
   * Calls method to populate data
   */
  @Override
  public void initializeData()
  {
    try{
      initialize();

    }catch(Exception e){
      // Any failure, including the EMSystemException for missing privilege, is rethrown as a
      // RuntimeException whose message carries the bean name and the exception text.
      throw new RuntimeException("Unable to initialize data for " + BEAN_NAME + " Exception: " + e);
    }
  }


  private void initialize() throws Exception
  {
    // The current JSF request supplies the parameters: event chooses the path and target names the
    // system to edit.
    HttpServletRequest req = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    HttpServletResponse res = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
    String event = req.getParameter("event");
    String targetName = req.getParameter("target");
    String type = req.getParameter("type");

    // A missing or unknown event matches neither branch, so both lists stay as they were.
    if(event!=null && CreateSysModel.CREATE_EVENT.equals(event))
    {
      m_event = CreateSysModel.CREATE_EVENT;
      initializeCreateIDMSystemData();
    }
    else if(event!=null && CreateSysModel.EDIT_EVENT.equals(event))
    {
      // The system name is kept for getSystemName, and the same value drives the privilege check
      // and the member query.
      m_systemName = targetName;
      m_event = CreateSysModel.EDIT_EVENT;
      initializeEditIDMSystemData(targetName);
    }
  }

  /**
   * Populates the target list with the members of an existing system
   * @param targetName System name to get related system data
   * @throws Exception
   */
  public void initializeEditIDMSystemData(final String targetName) throws Exception
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // One connection serves both the privilege check and the member query; the finally block
      // closes the result set, the statement and the connection in that order.
      conn = this.getConnection();
      // Asks the repository whether the current user holds OPERATOR_TARGET on the named target as
      // type generic_idm_system. Without it the method throws before reading members, leaving
      // m_targetList untouched.
      boolean priv = hasPriv(conn, "OPERATOR_TARGET", targetName, "generic_idm_system");
      if(!priv)
      {
        if(m_log.isDebugEnabled())
          m_log.debug("User " + EMSecurityContext.getSecurityContext().getEMUser() + " Does not have Enough Priv on " + this.getTargetName() + ", " + this.getTargetType());

        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "INSUFFICIENT_PRIV"));
      }
      stmt = conn.prepareStatement(SQL_GET_SYSTEM_DATA);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      // m_targetList is not cleared here, so members are appended after anything already in it; a
      // member already present by equals is skipped.
      while(rs != null && rs.next())
      {
        final String tgtName = rs.getString("mem_target");
        final String tgtType = rs.getString("mem_target_type");
        final String guid = rs.getString("mem_guid");
        final String displayName = rs.getString("display_name");
        final String typeDisplayName = rs.getString("type_display_name");
        final String timeZone = rs.getString("timezone_region");
        final String verson = rs.getString("version");

        SelectTargetModel model = new SelectTargetModel();
        model.setDisplayName(displayName);
        model.setTargetName(tgtName);
        model.setDisplayType(typeDisplayName);
        model.setTargetType(tgtType);
        model.setTargetGUID(guid);
        model.setTimeZone(timeZone);
        model.setVersion(verson);

        if(!m_targetList.contains(model))
        {
          m_targetList.add(model);
        }

      }
    }
    catch(SQLException sqle)
    {
      // SQL errors become an EMSystemException whose detail is text from the database message,
      // with the original exception attached as cause.
      final String sqlmsg = sqle.getMessage();
      // The message is split on newlines and only the first line is kept, then split on ": " to
      // take the text after the error code prefix; a message without ": " keeps the whole first
      // line.
      final String[] msgArr = sqlmsg.split("\n");
      final String[] msg = msgArr[0].split(": ");
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(msg.length > 1 ? msg[1] : msgArr[0]), sqle);
    }
    finally
    {
      if(rs != null)
        rs.close();
      if(stmt != null)
        stmt.close();
      if(conn != null)
        conn.close();
    }

  }

  /**
   * Calls the repository function mgmt_user.has_priv with the current EM user, the privilege, the
   * target name and the target type, and maps its integer result to a boolean. The caller keeps
   * ownership of repConn; only the statement is closed here.
   */
  public static boolean hasPriv(final Connection repConn, final String privName, final String targetName, final String targetType) throws SQLException
  {
    CallableStatement stmt = null;
    String query = "begin ? := mgmt_user.has_priv(?,?,?,?); end; ";
    final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    final String emUser = sc.getEMUser();

    int iBind;
    try
    {
      stmt = repConn.prepareCall(query);

      //Clear any bindings that have been previously applied
      stmt.clearParameters();

      // Position 1 is the function result, registered as an INTEGER out parameter; iBind then runs
      // from 2 to 5 for the four inputs, in the order the call lists them.
      int retvalBindNum = (iBind = 1);
      stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER); // return value

      stmt.setString(iBind++, emUser);/* user string */
      stmt.setString(iBind++, privName);/* privilege name*/
      stmt.setString(iBind++, targetName);/* target name*/
      stmt.setString(iBind++, targetType);/* target type*/

      stmt.execute();

      int result = stmt.getInt(retvalBindNum);

      // Zero means no privilege and any other value grants it; getInt also returns 0 for a SQL
      // NULL result, which therefore counts as no privilege.
      if(result == 0)
        return false;
      else
        return true;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Populates data for Create IDM System
   * @throws Exception
   */
  @SuppressWarnings("unchecked")
  public void initializeCreateIDMSystemData() throws Exception
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet set = null;

    PreparedStatement iasStmt = null;
    ResultSet iasSet = null;
    try
    {
      // First pass: for each domain from SQL_IAS_FARM_QUERY, run SQL_AS11_PS1_TARGETS_QUERY on the
      // same connection and join the targets' display names and type names into two parallel
      // strings.
      conn = this.getConnection();
      iasStmt = conn.prepareStatement(SQL_IAS_FARM_QUERY);
      iasSet = iasStmt.executeQuery();
      String targetGUID;
      while(iasSet != null && iasSet.next())
      {
        targetGUID = iasSet.getString("TARGET_GUID");

        final String farm = iasSet.getString("TARGET_NAME");
        // A new statement is prepared for each domain; it and its result set are closed at the end
        // of each iteration, before the next domain replaces them.
        stmt = conn.prepareStatement(SQL_AS11_PS1_TARGETS_QUERY);
        stmt.setString(1, targetGUID);
        set = stmt.executeQuery();
        String targetDispName;
        String typeDispName;
        String list = null;
        String types = null;
        if(set != null)
        {
          while(set.next())
          {
            targetDispName = set.getString("DISPLAY_NAME");
            typeDispName = set.getString("DISPLAYNAME");
            // Joins with " , ": display names A then B give "A , B", and the type list grows in
            // the same order so the two strings stay aligned.
            if(list != null)
            {
              list = list + " , " + targetDispName;
            }
            else
            {
              list = targetDispName;
            }
            if(types != null)
            {
              types = types + " , " + typeDispName;

            }
            else
            {
              types = typeDispName;
            }
          }
          // A domain with no matching targets leaves list null and gets no install row.
          if(list != null)
          {
            // Domain rows get install version IDM11, which initializeTargets matches exactly.
            final SelectInstallModel model = new SelectInstallModel("IDM11", farm, list, types);
            m_installList.add(model);
          }
        }
        set.close();
        stmt.close();
      }
      iasSet.close();
      iasStmt.close();
      conn.close();
    }
    catch(SQLException e)
    {
      logger.error("SQLException: Unable to read table", e);
      // Both catches rethrow unchanged, and only SQL failures are logged first; the finally block
      // then closes whatever is still open.
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      if(set != null)
        set.close();
      if(stmt != null)
        stmt.close();
      if(iasSet != null)
        iasSet.close();
      if(iasStmt != null)
        iasStmt.close();
      if(conn != null)
        conn.close();
    }
    try
    {
      // Second pass: a fresh connection reads SQL_1014_TARGETS_QUERY and groups its rows by
      // composite name into IDM10 install rows.
      conn = this.getConnection();
      stmt = null;
      set = null;
      stmt = conn.prepareStatement(SQL_1014_TARGETS_QUERY);
      set = stmt.executeQuery();
      while(set.next())
      {
        final String ias = set.getString("COMPOSITE_TARGET_NAME");
        final String targetDispName = set.getString("DISPLAY_NAME");
        final String typeDispName = set.getString("DISPLAYNAME");
        // getAllIAS is rebuilt for every row from the current install list, so a composite first
        // seen on an earlier row of this pass is found here. Example: rows (ias1, X) then (ias1,
        // Y) give one row ias1 with targets "X , Y". The match is by name only, so a composite
        // named like a domain row from the first pass extends that row.
        if(getAllIAS().contains(ias))
        {
          Iterator i = m_installList.iterator();
          while(i.hasNext())
          {
            final SelectInstallModel model = (SelectInstallModel) i.next();
            // indexOf gives the position of the first element equal to model; set stores model
            // back at that position once its lists are updated.
            final int j = m_installList.indexOf(model);
            if(model.getIas().equals(ias))
            {
              String targets = model.getTargetList();
              if(targets != null)
              {
                targets = targets + " , " + targetDispName;
              }
              else
              {
                targets = targetDispName;
              }
              String types = model.getTypeList();
              if(types != null)
              {
                types = types + " , " + typeDispName;
              }
              else
              {
                types = typeDispName;
              }
              model.setTargetList(targets);
              model.setTypeList(types);
              m_installList.set(j, model);
              // Only the first install row with this name is extended.
              break;
            }
          }
        }
        else
        {
          // A composite not seen before starts a new IDM10 row holding this single target.
          final SelectInstallModel model = new SelectInstallModel("IDM10", ias, targetDispName, typeDispName);
          m_installList.add(model);
        }
      }
      set.close();
      stmt.close();
      conn.close();
    }
    catch(SQLException e)
    {
      logger.error("SQLException: Unable to read table", e);
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {

      if(set != null)
        set.close();
      if(stmt != null)
        stmt.close();
      if(conn != null)
        conn.close();
    }
    // Third pass: for each oracle_dsee_ent enterprise, SQL_DSEE_TARGETS_QUERY gathers its
    // directory targets and joins their names the same way as the domain pass.
    try
    {
      conn = this.getConnection();

      iasStmt = conn.prepareStatement(SQL_DSEE_ENT_QUERY);
      iasSet = iasStmt.executeQuery();
      String targetGUID;
      while(iasSet != null && iasSet.next())
      {
        targetGUID = iasSet.getString("TARGET_GUID");
        final String enterprise = iasSet.getString("TARGET_NAME");
        // The install version is DSEE followed by the enterprise's version property, so 7.0 gives
        // DSEE7.0; initializeTargets recognises it with contains("DSEE").
        final String dseeVersion = "DSEE".concat(iasSet.getString("PROPERTY_VALUE"));
        stmt = conn.prepareStatement(SQL_DSEE_TARGETS_QUERY);
        // The same GUID fills all three placeholders, one for each branch of the union.
        stmt.setString(1, targetGUID);
        stmt.setString(2, targetGUID);
        stmt.setString(3, targetGUID);
        set = stmt.executeQuery();
        String targetDispName;
        String typeDispName;
        String list = null;
        String types = null;
        if(set != null)
        {
          while(set.next())
          {
            targetDispName = set.getString("DISPLAY_NAME");
            typeDispName = set.getString("DISPLAYNAME");

            if(list != null)
            {
              list = list + " , " + targetDispName;
            }
            else
            {
              list = targetDispName;
            }
            if(types != null)
            {
              types = types + " , " + typeDispName;
            }
            else
            {
              types = typeDispName;
            }
          }
          // As with domains, an enterprise without targets adds no install row.
          if(list != null)
          {
            final SelectInstallModel model = new SelectInstallModel(dseeVersion, enterprise, list, types);
            m_installList.add(model);
          }
        }
        set.close();
        stmt.close();
      }
      iasSet.close();
      iasStmt.close();
      conn.close();
    }
    catch(SQLException e)
    {
      logger.error("SQLException: Uable to read table", e);
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {

      if(set != null)
        set.close();
      if(stmt != null)
        stmt.close();
      if(iasSet != null)
        iasSet.close();
      if(iasStmt != null)
        iasStmt.close();
      if(conn != null)
        conn.close();
    }
  }

  /**
   * Populates data for target list when user clicks on install list
   * @param row contains install type info for selected row
   * @throws Exception
   */
  public void initializeTargets(final SelectInstallModel row) throws Exception
  {
    // The list is emptied first so that only the chosen install's targets remain; rows added later
    // by the helpers are checked against this fresh list.
    if(m_targetList.size() > 0)
      m_targetList.clear();
    Connection conn = null;
    PreparedStatement iasStmt = null;
    ResultSet iasSet = null;

    PreparedStatement stmt = null;
    ResultSet set = null;

    // A row without a target string cannot be expanded; the explicit NullPointerException is
    // thrown before any connection is opened.
    if(row.getTargetList() == null)
    {
      throw new NullPointerException("Target List is null. No target in the list.");
    }
    try
    {
      // The install version picks the query. IDM11 and IDM10 must match exactly, while any version
      // containing DSEE takes the enterprise branch; any other version leaves the list empty.
      if(row.getInstallVer().equals("IDM11"))
      {
        conn = this.getConnection();
        // The domain query is read again and filtered in Java by name, because the install row
        // holds only the domain name; each match supplies the GUID for SQL_AS11_PS1_TARGETS_QUERY.
        iasStmt = conn.prepareStatement(SQL_IAS_FARM_QUERY);
        iasSet = iasStmt.executeQuery();
        while(iasSet != null && iasSet.next())
        {
          if(iasSet.getString("TARGET_NAME").equals(row.getIas()))
          {
            final String targetGUID = iasSet.getString("TARGET_GUID");
            stmt = conn.prepareStatement(SQL_AS11_PS1_TARGETS_QUERY);
            stmt.setString(1, targetGUID);
            set = stmt.executeQuery();

            while(set != null && set.next())
            {
              final SelectTargetModel model = new SelectTargetModel();
              model.setDisplayName(set.getString("DISPLAY_NAME"));
              model.setTargetName(set.getString("TARGET_NAME"));
              model.setDisplayType(set.getString("DISPLAYNAME"));
              model.setTargetType(set.getString("TARGET_TYPE"));
              model.setTargetGUID(set.getString("TARGET_GUID"));
              model.setTimeZone(set.getString("TIMEZONE_REGION"));
              model.setVersion(set.getString("VERSION"));
              if(!m_targetList.contains(model))
              {
                m_targetList.add(model);
              }
              // Each target also brings in its host when that host is a discovered host target;
              // addHostTarget and addDBTarget open their own connections while this one stays
              // open.
              addHostTarget(set.getString("HOST_NAME"), set.getString("TIMEZONE_REGION"));

              // A target can name up to three databases: a connect descriptor, an OIM database URL
              // and an OAAM database URL. Each non-null one is parsed by addDBTarget, with this
              // target's host supplying a missing domain.
              if(set.getString("CONNECTDESC") != null)
              {
                addDBTarget(set.getString("CONNECTDESC"), set.getString("HOST_NAME"));
              }
              if(set.getString("OIMDBURL") != null)
              {
                addDBTarget(set.getString("OIMDBURL"), set.getString("HOST_NAME"));
              }
              if(set.getString("OAAMDBURL") != null)
              {
                addDBTarget(set.getString("OAAMDBURL"), set.getString("HOST_NAME"));
              }
            }
          }
        }
      }
      else if(row.getInstallVer().equals("IDM10"))
      {
        conn = this.getConnection();
        stmt = conn.prepareStatement(SQL_1014_TARGETS_QUERY);
        set = stmt.executeQuery();
        // The whole SQL_1014_TARGETS_QUERY result is read and filtered in Java on composite name;
        // here only the connect descriptor can add a database.
        while(set.next())
        {
          if(set.getString("COMPOSITE_TARGET_NAME").equals(row.getIas()))
          {
            final SelectTargetModel model = new SelectTargetModel();
            model.setDisplayName(set.getString("DISPLAY_NAME"));
            model.setTargetName(set.getString("TARGET_NAME"));
            model.setDisplayType(set.getString("DISPLAYNAME"));
            model.setTargetType(set.getString("TARGET_TYPE"));
            model.setTargetGUID(set.getString("TARGET_GUID"));
            model.setTimeZone(set.getString("TIMEZONE_REGION"));
            model.setVersion(set.getString("VERSION"));
            if(!m_targetList.contains(model))
            {
              m_targetList.add(model);
            }
            addHostTarget(set.getString("HOST_NAME"), set.getString("TIMEZONE_REGION"));
            if(set.getString("CONNECTDESC") != null)
            {
              addDBTarget(set.getString("CONNECTDESC"), set.getString("HOST_NAME"));
            }
          }
        }
      }
      else if(row.getInstallVer().contains("DSEE"))
      {
        conn = this.getConnection();
        // DSEE rows add their hosts but no databases.
        iasStmt = conn.prepareStatement(SQL_DSEE_ENT_QUERY);
        iasSet = iasStmt.executeQuery();
        while(iasSet != null && iasSet.next())
        {
          if(iasSet.getString("TARGET_NAME").equals(row.getIas()))
          {
            final String targetGUID = iasSet.getString("TARGET_GUID");
            stmt = conn.prepareStatement(SQL_DSEE_TARGETS_QUERY);
            stmt.setString(1, targetGUID);
            stmt.setString(2, targetGUID);
            stmt.setString(3, targetGUID);
            set = stmt.executeQuery();
            while(set != null && set.next())
            {
              final SelectTargetModel model = new SelectTargetModel();
              model.setDisplayName(set.getString("DISPLAY_NAME"));
              model.setTargetName(set.getString("TARGET_NAME"));
              model.setDisplayType(set.getString("DISPLAYNAME"));
              model.setTargetType(set.getString("TARGET_TYPE"));
              model.setTargetGUID(set.getString("TARGET_GUID"));
              model.setTimeZone(set.getString("TIMEZONE_REGION"));
              model.setVersion(set.getString("VERSION"));
              if(!m_targetList.contains(model))
              {
                m_targetList.add(model);
              }
              addHostTarget(set.getString("HOST_NAME"), set.getString("TIMEZONE_REGION"));
            }
          }
        }
      }
    }
    catch(SQLException e)
    {
      // Failures are rethrown after the SQL case is logged; the finally block closes both
      // statement and result set pairs and the connection.
      logger.error("SqlException occured while populating Targets: " + e);
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      if(iasSet != null)
        iasSet.close();
      if(iasStmt != null)
        iasStmt.close();

      if(set != null)
        set.close();
      if(stmt != null)
        stmt.close();
      if(conn != null)
        conn.close();
    }
  }

  /**
   * Helper method populating Host targets for selected install type
   * @param hostName
   * @param timeZone
   */
  private void addHostTarget(final String hostName, final String timeZone)
  {
    // A host is added only when both its name and time zone are known and a target of type host
    // with that name exists; duplicates are filtered by isTargetPresent.
    if(hostName != null && timeZone != null)
    {
      if(isTargetDiscovered(hostName, "host"))
      {
        final SelectTargetModel model = new SelectTargetModel();
        model.setDisplayName(hostName);
        model.setTargetName(hostName);
        // A host entry carries no GUID or version, and its display type is the fixed text Host.
        model.setDisplayType("Host");
        model.setTargetType("host");
        model.setTimeZone(timeZone);
        if(!this.isTargetPresent(model))
        {
          m_targetList.add(model);
        }
      }
    }
  }

  /**
   * Helper method see if target is discovered
   * @param targetName
   * @param targetType
   * @return true if target is discovered, false otherwise
   */
  private boolean isTargetDiscovered(final String targetName, final String targetType)
  {
    // Opens its own connection on each call, and the row loop checks the name again. Any
    // SQLException, from the query or from closing, is logged at debug level and leaves the result
    // false, so a failed lookup reads as not discovered.
    boolean flag = false;
    String query = "Select tgt.target_name, tgt.target_type from mgmt_targets tgt where tgt.target_name=? and tgt.target_type=?";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet set = null;
    try
    {
      try
      {
        conn = this.getConnection();
        stmt = conn.prepareStatement(query);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        set = stmt.executeQuery();
        while(set != null && set.next())
        {
          if(set.getString("TARGET_NAME").equals(targetName))
          {
            flag = true;
            break;
          }
        }
      }
      catch(SQLException e)
      {
        logger.debug("SQLException occured while searching for host target: " + e);
      }
      finally
      {
        if(set != null)
          set.close();
        if(stmt != null)
          stmt.close();
        if(conn != null)
          conn.close();
      }
    }
    catch(SQLException e)
    {
      logger.debug("SQLException occured while searching for host target: " + e);
    }
    return flag;
  }

  /**
   * Helper method to populate database targets for selected install type
   * @param connString
   * @param hostName
   */
  private void addDBTarget(final String connString, final String hostName)
  {
    String[] arrayStr;
    String hostDomain;

    int indexOfDot;
    String hostLongName = null;
    String host = null;
    String port = null;
    String sid = null;
    // Two connection string forms are parsed: a descriptor containing (DESCRIPTION= and a URL
    // containing jdbc:. Anything else leaves host, port and sid null, and the method then does
    // nothing.
    if(connString.contains("(DESCRIPTION="))
    {
      // Splitting on ")" leaves pieces such as "(HOST=dbhost" or
      // "(DESCRIPTION=(ADDRESS=(HOST=dbhost", whose value follows the last "=", so lastIndexOf("=")
      // takes it; both yield "dbhost".
      arrayStr = connString.split("(\\))");
      for(int i = 0; i < arrayStr.length; i++)
      {
        if(arrayStr[i].contains("HOST"))
        {
          host = arrayStr[i].substring(arrayStr[i].lastIndexOf("=") + 1);
          if(!host.contains("."))
          {
            // A short host name borrows the domain of the agent host; for host "db1" and hostName
            // "app1.example.com" indexOfDot is 4 and hostLongName becomes "db1.example.com". If
            // hostName has no dot, the short host name is used as is.
            indexOfDot = hostName.indexOf(".", 0);
            hostDomain = indexOfDot < 0 ? "" : hostName.substring(indexOfDot, hostName.length());
            hostLongName = host.concat(hostDomain);
          }
          else
          {
            hostLongName = host;
          }

        }
        else if(arrayStr[i].contains("PORT"))
        {
          // A piece such as (PORT=1234 gives port 1234 the same way.
          port = arrayStr[i].substring(arrayStr[i].lastIndexOf("=") + 1);
        }
        else if(arrayStr[i].contains("SERVICE_NAME"))
        {
          // Only SERVICE_NAME supplies the sid, cut at its first dot, so svc.example.com gives
          // svc; a descriptor with no SERVICE_NAME leaves sid null and no lookup is made.
          String service = arrayStr[i].substring(arrayStr[i].lastIndexOf("=") + 1);
          if(service.contains("."))
          {
            sid = service.substring(0, service.indexOf("."));

          }
          else
          {
            sid = service;

          }
        }
      }
    }
    else if(connString.contains("jdbc:"))
    {
      // Splitting on : turns jdbc:drv:@db1:1234:orcl into jdbc, drv, @db1, 1234 and orcl. The @
      // piece gives host db1, then 1234 becomes the port and orcl the sid, while a piece like
      // 1234/orcl gives both at once. The pieces before the @ piece match no branch, because host
      // and port are still null.
      arrayStr = connString.split(":");
      for(int i = 0; i < arrayStr.length; i++)
      {
        if(arrayStr[i].contains("@"))
        {
          // host takes the text after @, and a short name gets the agent host's domain as in the
          // descriptor branch.
          host = arrayStr[i].substring(arrayStr[i].indexOf("@") + 1);
          if(!host.contains("."))
          {
            indexOfDot = hostName.indexOf(".", 0);
            hostDomain = indexOfDot < 0 ? "" : hostName.substring(indexOfDot, hostName.length());
            hostLongName = host.concat(hostDomain);
          }
          else
          {
            hostLongName = host;
          }
        }
        else if(arrayStr[i].contains("/"))
        {
          String[] ar = arrayStr[i].split("/");
          port = ar[0];
          sid = ar[1];

        }
        else if(host != null && port == null)
        {
          port = arrayStr[i];
        }
        else if(port != null && sid == null)
        {
          sid = arrayStr[i];
        }
      }
    }

    // The repository lookup runs only when all three values were found.
    if(sid != null && port != null && host != null)
    {
      Connection conn = null;
      PreparedStatement prep = null;
      ResultSet set = null;

      PreparedStatement prep1 = null;
      ResultSet rs1 = null;
      String dbSysTgt = null;
      SelectTargetModel model;
      // A new model instance is created for every row and for the database system lookup, so
      // targets already in the target list keep their fields.
      model = new SelectTargetModel();
      try
      {
        try
        {
          // Both the short host and the fully qualified host are bound, so a database registered
          // under either MachineName form matches.
          conn = this.getConnection();
          prep = conn.prepareStatement(SQL_DB_QUERY);
          prep.setString(1, sid);
          prep.setString(2, port);
          prep.setString(3, host);
          prep.setString(4, hostLongName);
          set = prep.executeQuery();

          String tgtName;
          while(set != null && set.next())
          {
            tgtName = set.getString("TARGET_NAME");
            // Every matched database brings in its host.
            addHostTarget(set.getString("HOST_NAME"), set.getString("TIMEZONE_REGION"));
            // When getDBSysTarget returns null, the database row and its listener are added;
            // otherwise the returned name is looked up below with SQL_DBSYS_QUERY. dbSysTgt keeps
            // only the last row's value, and that value alone decides whether the lookup runs.
            dbSysTgt = FetchStoreInfo.getDBSysTarget(tgtName, conn);
            if(dbSysTgt == null)
            {
              model = new SelectTargetModel();
              model.setDisplayName(set.getString("DISPLAY_NAME"));
              model.setTargetName(tgtName);
              model.setDisplayType(set.getString("DISPLAYNAME"));
              model.setTargetType(set.getString("TARGET_TYPE"));
              model.setTimeZone(set.getString("TIMEZONE_REGION"));
              model.setTargetGUID(set.getString("TARGET_GUID"));
              model.setVersion(set.getString("VERSION"));
              final String OracleHome = set.getString("ORACLE_HOME");
              if(!m_targetList.contains(model))
              {
                m_targetList.add(model);

              }
              // The listener search uses the parsed host and port together with the database's
              // ORACLE_HOME.
              addListenerTarget(host, port, OracleHome, hostName);
            }
          }
        }
        catch(SQLException e)
        {
          logger.error("SQLException: " + e);
        }
        finally
        {
          // Only the statement and result set are closed here; conn stays open for the system
          // lookup or is closed in the else branch.
          oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(prep, set);
        }

        if(dbSysTgt != null)
        {
          try
          {
            prep1 = conn.prepareStatement(SQL_DBSYS_QUERY);
            prep1.setString(1, dbSysTgt);
            rs1 = prep1.executeQuery();
            while(rs1.next())
            {
              // The system row gets no version, unlike the database rows.
              model = new SelectTargetModel();
              model.setDisplayName(rs1.getString("DISPLAY_NAME"));
              model.setTargetName(rs1.getString("TARGET_NAME"));
              model.setDisplayType(rs1.getString("DISPLAYNAME"));
              model.setTargetType(rs1.getString("TARGET_TYPE"));
              model.setTimeZone(rs1.getString("TIMEZONE_REGION"));
              model.setTargetGUID(rs1.getString("TARGET_GUID"));
              if(!m_targetList.contains(model))
                m_targetList.add(model);
            }
          }
          catch(SQLException e)
          {
            logger.error("SQLException: " + e);
          }
          finally
          {
            // This close also releases the connection kept open since the database query.
            oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(conn, prep1, rs1);
          }
        }
        else if(conn != null)
        {
          // no database system lookup follows, so the connection is released here
          conn.close();
        }
      }
      catch(Exception e)
      {
        // Failures here are logged and swallowed, so a database that cannot be read is simply
        // absent from the target list.
        logger.error("Exception: " + e);
      }
    }
  }

  /**
   * Helper method to populate listener targets for selected install type
   * @param host
   * @param port
   * @param OracleHome
   * @param hostName
   */
  private void addListenerTarget(final String host, final String port, final String OracleHome, final String hostName)
  {
    String hostLongName = null;
    // Uses the same domain borrowing as addDBTarget: host db1 with hostName app1.example.com gives
    // db1.example.com.
    if(!host.contains("."))
    {
      int indexOfDot = hostName.indexOf(".", 0);
      String hostDomain = indexOfDot < 0 ? "" : hostName.substring(indexOfDot, hostName.length());
      hostLongName = host.concat(hostDomain);
    }
    else
    {
      hostLongName = host;
    }

    // No lookup runs unless the home, the port and the host are all non-null.
    if(OracleHome != null && port != null && host != null)
    {
      Connection conn = null;
      PreparedStatement prep = null;
      ResultSet set = null;
      try
      {
        try
        {
          conn = this.getConnection();
          prep = conn.prepareStatement(SQL_LISTENER_QUERY);
          prep.setString(1, host);
          prep.setString(2, hostLongName);
          prep.setString(3, port);
          prep.setString(4, OracleHome);
          set = prep.executeQuery();
          while(set != null && set.next())
          {
            SelectTargetModel model = new SelectTargetModel();
            model.setDisplayName(set.getString("DISPLAY_NAME"));
            model.setTargetName(set.getString("TARGET_NAME"));
            model.setDisplayType(set.getString("DISPLAYNAME"));
            model.setTargetType(set.getString("TARGET_TYPE"));
            model.setTimeZone(set.getString("TIMEZONE_REGION"));
            model.setTargetGUID(set.getString("TARGET_GUID"));
            // A listener's host is added only when the listener itself is new to the list.
            if(!m_targetList.contains(model))
            {
              m_targetList.add(model);
              addHostTarget(set.getString("HOST_NAME"), set.getString("TIMEZONE_REGION"));
            }
          }
        }
        catch(SQLException e)
        {
          logger.error("SQLException: " + e);
        }
        finally
        {
          if(set != null)
            set.close();
          if(prep != null)
            prep.close();
          if(conn != null)
            conn.close();
        }
      }
      catch(Exception e)
      {
        // Errors are logged and swallowed, as in addDBTarget.
        logger.error("Exception: " + e);
      }

    }
  }

  /**
   * Returns all IAS under installlist
   * @return IAS List
   */
  @SuppressWarnings("unchecked")
  private List<String> getAllIAS()
  {
    // Collects the distinct ias names of the install rows in the order they appear, so two rows
    // named farm1 give one entry.
    List<String> list = new ArrayList<String>();
    Iterator i = m_installList.iterator();
    while(i.hasNext())
    {
      final SelectInstallModel model = (SelectInstallModel) i.next();
      if(!list.contains(model.getIas()))
      {
        list.add(model.getIas());
      }
    }
    return list;
  }

  /**
   * Checks whether target is already added or not in target list
   * @param model Target Info
   * @return true if target already exists, false otherwise
   */
  public boolean isTargetPresent(final SelectTargetModel model)
  {
    // Uses List.contains, so presence follows SelectTargetModel's equals.
    return m_targetList.contains(model);
  }

  public List<SelectInstallModel> getInstallList()
  {
    return m_installList;
  }

  public List<SelectTargetModel> getTargetList()
  {
    return m_targetList;
  }

  public void setInstallList(final List<SelectInstallModel> list)
  {
    // Replaces the reference, so later appends by this bean go into the given list itself.
    m_installList = list;
  }

  public void setTargetList(final List<SelectTargetModel> list)
  {
    m_targetList = list;
  }

  /**
   * Returns all the timezone list found in targetlist
   * @return List of timezone
   */
  @SuppressWarnings("unchecked")
  public List<SelectItem> getAllTimeZones()
  {
    List<SelectItem> timeZoneList = new ArrayList<SelectItem>();
    // m_targetList must not be empty, since get(0) throws IndexOutOfBoundsException otherwise.
    // Each call also resets the system time zone to the first target's zone.
    this.setSystemTimeZone(m_targetList.get(0).getTimeZone()); //setting default timezone
    Iterator i = m_targetList.iterator();
    while(i.hasNext())
    {
      final String timeZone = ((SelectTargetModel) i.next()).getTimeZone();
      boolean flag = false;
      Iterator j = timeZoneList.iterator();
      // Compares against the items added so far and stops at the first equal value; time zones A,
      // B, A give items A and B in that order.
      while(j.hasNext() && !flag)
      {
        final SelectItem item = (SelectItem) j.next();
        if(item.getValue().equals(timeZone))
        {
          flag = true;
        }
      }

      if(!flag)
      {
        // The label and the value are both the time zone string.
        timeZoneList.add(new SelectItem(timeZone, timeZone));
      }
    }
    return timeZoneList;
  }

  public void setSystemName(String m_systemName)
  {
    this.m_systemName = m_systemName;
  }

  public String getSystemName()
  {
    return m_systemName;
  }

  public void setSystemTimeZone(String m_sytemTimeZone)
  {
    // getAllTimeZones also writes this field, so a value set earlier is replaced whenever the time
    // zone list is fetched.
    this.m_systemTimeZone = m_sytemTimeZone;
  }

  public String getSystemTimeZone()
  {
    return m_systemTimeZone;
  }

  public void setSelectedInstallVer(String m_selectedInstallVer)
  {
    this.m_selectedInstallVer = m_selectedInstallVer;
  }

  public String getSelectedInstallVer()
  {
    return m_selectedInstallVer;
  }

  public void setSelectedIAS(String m_selectedIAS)
  {
    this.m_selectedIAS = m_selectedIAS;
  }

  public String getSelectedIAS()
  {
    return m_selectedIAS;
  }

  public void setSelectedSysType(String m_selectedSysType)
  {
    this.m_selectedSysType = m_selectedSysType;
  }

  public String getSelectedSysType()
  {
    return m_selectedSysType;
  }

  public void setEvent(String m_event)
  {
    // initialize also writes this field from the request's event parameter.
    this.m_event = m_event;
  }

  public String getEvent()
  {
    return m_event;
  }
}
