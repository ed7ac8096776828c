/*
 * Builds the text of one SQL SELECT that lists targets with their availability, version property,
 * platform, agent version and OS vendor and version, filtered by a search bean and by positional
 * arguments. The constructor copies option flags and a minimum memory size from a
 * SearchTargetBean. getQuery or buildTargetDataListQuery then clears the shared sbfQuery buffer
 * and fills it in a fixed order: select columns, FROM list, WHERE clause, each shaped also by
 * target_type. The text holds MessageFormat placeholders {0} to {6} and doubles every single
 * quote, so it is valid SQL only after MessageFormat.format turns '' into one quote. The buffer
 * and target_type are instance state, so concurrent calls on one instance would interleave their
 * output.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.util;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean.SearchTargetBean;

public class TargetQueryComputer
{
  // Variables
  StringBuffer sbfQuery                    = null;
  /**
   * Source of the option flags, memory size and cluster subquery; it stays null with the
   * no-argument constructor, so isTgtWithClusterQuery must then stay false, since that branch
   * reads the bean.
   */
  private SearchTargetBean srchBean        = null;

  // Constants

  // Keywords Part
  private static final String COL_SEP          = ",";
  private static final String COL_REF          = ".";
  private static final String SPACER           = " ";
  private static final String AS_CLAUSE        = " AS ";

  // Table Aliases Part
  private static final String MGMT_TARGETS_ALIAS               = "tgt";
  private static final String MGMT_TARGET_PROPERTIES_ALIAS   = "tgt_prop";
  private static final String MGMT_TARGET_PROPERTIES_IP_ALIAS = "tgt_prop_ip";
  private static final String MGMT_ARU_PLATFORMS_ALIAS       = "aru_plat";
  private static final String MGMT_AGENT_PROPERTIES_ALIAS    = "agent_tgt_prop";
  private static final String MGMT_ORHOME_TGT_PROP_ALIAS     = "orhome_tgt_prop";

  // Clauses
  private static final String AND_CLAUSE       = "AND";
  private static final String UNION_CLAUSE     = "UNION";
  private static final String OR_CLAUSE        = "OR";

  // Brackets
  private static final String OPEN_BKT         = "(";
  private static final String CLOSE_BKT        = ")";

  /**
   * Set from the first getQuery argument; only the value "host" adds the IP-address column, table
   * and join. buildTargetDataListQuery does not set it, so there it keeps what an earlier getQuery
   * left, starting from an empty string.
   */
  private String target_type                   = "";

  /**
   * Listed in strTableList and also the key addSelectTables compares against to drop that table
   * for non-host targets, so both uses must stay identical.
   */
  private static final String TGT_PROP_IP_TBALE_EXPRESS = "MGMT_TARGET_PROPERTIES tgt_prop_ip";

  //List of all tables to be included in join
  private static final String[] strTableList = {
      "MGMT_TARGETS tgt",
      "MGMT_TARGET_PROPERTIES tgt_prop",
      TGT_PROP_IP_TBALE_EXPRESS,
      "MGMT_CURRENT_AVAILABILITY avail",
      "MGMT_TARGETS host_tgt",
      "MGMT_ECM_GEN_SNAPSHOT snap",
      "MGMT$OS_SUMMARY os_summ",
      "MGMT_ARU_PLATFORMS aru_plat",
      "MGMT_TARGETS agent_tgt",
      "MGMT_TARGET_PROPERTIES agent_tgt_prop",
      "MGMT$OS_HW_SUMMARY hc_hw"
  };

  /**
   * Substituted by NVL for cur_status when the outer join to the availability table finds no row
   * for a target.
   */
  private static final int STATUS_UNKNOWN      = 6;

  //Querry string representations
  private static final String RAC_TB_WHERE_CL = " tgt.target_name NOT IN(";

  /**
   * Derived table NUM_NIC counting, per host target, the interface rows that have a MAC address.
   */
  private static final String RAC_INTF_QUERY =
    "(select target_name AS tgt_name, count(*) AS INFCOUNT from " +
      "MGMT_TARGETS  tgt_sub, " +
      "MGMT$HW_NIC  nic_sub " +
      "where tgt_sub.target_type = ''host'' and  tgt_sub.target_name = nic_sub.host_name and  " +
      "nic_sub.MAC_ADDRESS IS NOT NULL GROUP BY target_name) NUM_NIC";
  /**
   * Keeps only hosts with at least two such interfaces; a host with one drops out.
   */
  private static final String RAC_INTF_WHERE_CL =
    "NUM_NIC.tgt_name = tgt.target_name AND NUM_NIC.INFCOUNT >= 2";
  /**
   * Compared against comp from RAC_CRS_OR_RAC_BASE; each applies only when its flag is set.
   */
  private static final String TGT_RAC_SEL_CRS_WHERE = "comp.name = ''oracle.crs''";
  private static final String TGT_RAC_SEL_OMS_WHERE = "comp.name = ''oracle.sysman.top.oms''";
  /**
   * Host names that carry a database target whose current availability row has status 1, used
   * inside NOT IN to exclude those hosts.
   */
  private static final String RAC_DB_BASE_QUERY =
    "select distinct(a.host_name) " +
    " from mgmt_targets a, MGMT_CURRENT_AVAILABILITY b " +
    "where target_type = ''oracle_database'' and " +
    "a.TARGET_GUID = b.TARGET_GUID and " +
    "a.host_name is not null and " +
    "b.CURRENT_STATUS = 1";

  /**
   * Host targets whose current inventory snapshot holds some component; it ends without AND, and
   * getRACQueryString adds AND plus at least one component-name test after it.
   */
  private static final String RAC_CRS_OR_RAC_BASE =
    " select s.target_name from mgmt_ecm_snapshot s, " +
    " mgmt_inv_container c, mgmt_inv_component comp " +
    " where s.target_type = ''host'' " +
    " and s.is_current = ''Y'' " +
    " and c.snapshot_guid = s.snapshot_guid " +
    " and c.container_guid = comp.container_guid ";

  /*
    Add property values necessary for comparison/order by clauses
    as instance variables
   */
  public boolean isIntfQuery = false;
  /**
   * These public flags are read at build time, so changing them after construction alters the next
   * built query.
   */
  public boolean isTgtWithCRS = false;
  public boolean isTgtWithDB = false;
  public boolean isTgtWithClusterQuery = false;
  public boolean isTgtWithOMS = false;
  /**
   * Appended straight into the SQL text rather than through a placeholder. It stays "0" unless
   * the bean supplies a numeric size.
   */
  private String RAMSize = "0";

  /**
   * When true, adds the OracleHome property view as an extra column, table and join.
   */
  public boolean oracleHomeQuery = false;

  /**
   * Copies the bean's options once; later changes to the bean are not seen by this instance.
   */
  public TargetQueryComputer(SearchTargetBean srchBean)
  {
    this.srchBean = srchBean;
    this.sbfQuery = new StringBuffer();
    this.isIntfQuery = false;
    this.isTgtWithCRS = false;
    this.isTgtWithDB = false;
    this.isTgtWithOMS = false;

    if (this.srchBean.isTgtWithIntfQuery())
    {
      isIntfQuery = true;
    }

    if (this.srchBean.isTgtWithCRS())
    {
      isTgtWithCRS = true;
    }

    if (this.srchBean.isTgtWithDbUp())
    {
      isTgtWithDB = true;
    }

    if (this.srchBean.isTgtWithOMS())
    {
      isTgtWithOMS = true;
    }

    if (this.srchBean.isTgtWithClusterQuery())
    {
      isTgtWithClusterQuery = true;
    }

    // A blank or missing size leaves the memory filter at hc_hw.MEM >= 0.
    if (srchBean.getStrRAMSize() == null || srchBean.getStrRAMSize().trim().equals("") )
    {
        RAMSize = "0" ;
    }
    else
    {
        // BigDecimal rejects non-numeric text with a NumberFormatException, and toPlainString
        // avoids exponent form, e.g. " 1E3 " becomes 1000, so the appended text is a plain number.
        RAMSize = new BigDecimal(srchBean.getStrRAMSize().trim()).toPlainString();
    }

    this.oracleHomeQuery = false;
    if (this.srchBean.isAddOracleHomeQuery())
    {
      this.oracleHomeQuery = true;
    }

  }

  /**
   * Leaves srchBean null, every flag false and RAMSize "0", which is enough for
   * buildTargetDataListQuery as used by main.
   */
  public TargetQueryComputer()
  {


    this.sbfQuery = new StringBuffer();
  }


  /**
   * Clears the shared buffer so repeated calls do not append to an earlier query; the three
   * appenders must run in this order, each relying on the text before it ending in a space.
   */
  private StringBuffer buildQuery()
  {
    this.sbfQuery.setLength(0);
    this.sbfQuery.append("SELECT").append(SPACER);
    addSelectColumns();
    this.sbfQuery.append("FROM").append(SPACER);
    addSelectTables();
    this.sbfQuery.append(SPACER).append("WHERE").append(SPACER);
    buildWhereClause();
    return this.sbfQuery;

  }

  /**
   * Column order is fixed, and for hosts only ip_address comes first, so result positions shift by
   * one between host and non-host queries. Every column ends with a comma except os_version, which
   * closes the list unless the OracleHome column follows.
   */
  private void addSelectColumns()
  {

    //The following 'if' condition handles the case where cursor is
    //being generated for hosts so that additional IP address column can
    //be added from the mgmt_target_properties table
    if (this.target_type.equals("host")) {
        this.sbfQuery
          .append(MGMT_TARGET_PROPERTIES_IP_ALIAS).append(
          COL_REF).append(
          "property_value").append(
          AS_CLAUSE).append("ip_address").append(COL_SEP);
    }
    //this is to get the guid
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
      "target_guid").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
      "target_type").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
      "type_display_name").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
      "target_name").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
      "display_name").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
            "host_name").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
            "emd_url").append(COL_SEP);
    this.sbfQuery.append(MGMT_TARGETS_ALIAS).append(COL_REF).append(
            "timezone_region").append(COL_SEP);
    //this is to get the currently availablitiy of a target
    this.sbfQuery.append("NVL( avail.current_status, ").append(STATUS_UNKNOWN).append(")").
      append(SPACER).append("cur_status").append(COL_SEP);

    // tgt_prop is narrowed in the WHERE clause to the version property chosen by target type, so
    // this column carries that version.
    this.sbfQuery
      .append(MGMT_TARGET_PROPERTIES_ALIAS).append(
      COL_REF).append(
      "property_value").append(
      AS_CLAUSE).append("tgt_version").append(COL_SEP);

    this.sbfQuery
      .append(MGMT_ARU_PLATFORMS_ALIAS).append(
      COL_REF).append(
      "platform_name").append(
      AS_CLAUSE).append("tgt_platform").append(COL_SEP);

    this.sbfQuery
      .append(MGMT_ARU_PLATFORMS_ALIAS).append(
      COL_REF).append(
      "platform_id").append(
      AS_CLAUSE).append("tgt_platform_id").append(COL_SEP);

    this.sbfQuery
      .append(MGMT_AGENT_PROPERTIES_ALIAS).append(
      COL_REF).append(
      "property_value").append(
      AS_CLAUSE).append("agent_version").append(COL_SEP);

    this.sbfQuery.append("os_summ").append(COL_REF).append(
      "vendor_name").append(
      AS_CLAUSE).append("os_vendor").append(COL_SEP);

    this.sbfQuery.append("os_summ").append(COL_REF).append(
      "base_version").append(AS_CLAUSE).append("os_version").append(SPACER);
    // The comma is added here rather than after os_version, so the list stays valid with or
    // without this column.
    if (this.oracleHomeQuery) {
      this.sbfQuery.append(
        COL_SEP);
     this.sbfQuery
        .append(MGMT_ORHOME_TGT_PROP_ALIAS).append(
        COL_REF).append(
        "property_value").append(
        AS_CLAUSE).append("property_value").append(SPACER);
    }


  }

  /**
   * Optional NIC derived table first, then the fixed tables, then the optional cluster subquery
   * and OracleHome view, each later entry prefixed by its own comma.
   */
  private void addSelectTables()
  {
    //The following condition is required to handle the case where interface query is being
    //run
    if (this.isIntfQuery) {
      this.sbfQuery.append(RAC_INTF_QUERY).append(COL_SEP).
        append(SPACER);
    }
    // A comma follows each table except the array's last; the only skipped entry is the third, so
    // the list never ends in a dangling comma, and a non-host type lists ten tables.
    for (int i = 0; i < this.strTableList.length; i++) {

      //Only host targets join the extra mgmt_target_properties table
      //used for the IP address
      if (this.target_type.equals("host")) {
        this.sbfQuery.append(this.strTableList[i]).append(SPACER);
        if(i != (this.strTableList.length - 1)) {
          this.sbfQuery.append(COL_SEP).append(SPACER);
        }
      }
      else
      {
         if (!this.strTableList[i].equals(TGT_PROP_IP_TBALE_EXPRESS))
         {
           this.sbfQuery.append(this.strTableList[i]).append(SPACER);
           if(i != (this.strTableList.length - 1))
           {
             this.sbfQuery.append(COL_SEP).append(SPACER);
           }
         }
      }
    }

    if(this.isTgtWithClusterQuery) {
      this.sbfQuery.append(COL_SEP).append(SPACER).append(
        OPEN_BKT);
      // The bean's cluster query is inserted verbatim as the derived table tgtswithcluster and
      // then goes through MessageFormat with the rest, so its quotes and braces must already be
      // written for MessageFormat.
      this.sbfQuery.append(this.srchBean.getClusterTargetQuery()).append(
        ")tgtswithcluster").append(SPACER);
    }
    if (this.oracleHomeQuery) {
      this.sbfQuery.append(COL_SEP).append(SPACER).append(
        "MGMT$TARGET_PROPERTIES ").append(MGMT_ORHOME_TGT_PROP_ALIAS);
        this.sbfQuery.append(SPACER);
    }

  }

  /**
   * Each condition appends its own trailing AND; the fixed part ends on the base_version test
   * without one, so callers can append more. Placeholders: {0} target type, {1} target name, {2}
   * host name, {3} version value, {4} platform id, {5} OS vendor, {6} OS base version.
   */
  private void buildWhereClause()
  {
    this.sbfQuery.append(SPACER).append(MGMT_TARGETS_ALIAS).append(
      COL_REF).
      append("target_type = ''{0}''").append(SPACER).append(AND_CLAUSE).append(
      SPACER);
    this.sbfQuery.append(" upper( ").append(MGMT_TARGETS_ALIAS).append(COL_REF).
      append("target_name) LIKE upper(''{1}'')").append(SPACER).append(
        AND_CLAUSE).append(SPACER);
    // NVL turns a missing host name into '%', so such targets still pass when {2} is '%'.
    this.sbfQuery.append(" upper( NVL( ").append(MGMT_TARGETS_ALIAS).append(
      COL_REF).append("host_name, ''%'')) LIKE upper(''{2}'')").append(SPACER).
      append(AND_CLAUSE).append(SPACER);
    // (+) marks avail as the outer-joined side, so targets without an availability row stay in the
    // result with a null status.
    this.sbfQuery.append(SPACER).append(MGMT_TARGETS_ALIAS).append(
      COL_REF).
      append("target_guid = avail.target_guid (+)").append(SPACER).append(
      AND_CLAUSE).append(SPACER);
    this.sbfQuery.append(SPACER).append(MGMT_TARGETS_ALIAS).append(
      COL_REF).
      append("target_guid = ").append(MGMT_TARGET_PROPERTIES_ALIAS).append(
      COL_REF).append("target_guid").append(SPACER).append(AND_CLAUSE).append(
        SPACER);
    //The following condition is required to search the target of type as clusters by looking for a
    //prperty called CRSVersion in the mgmt_target_properties table;
    this.sbfQuery.append(SPACER).append(MGMT_TARGET_PROPERTIES_ALIAS).append(COL_REF).append(
      "property_name = ").append("decode(").
      append("''{0}'', ''cluster'', ''CRSVersion'', ''oracle_database'', ''DBVersion'', ''osm_instance'', ''DBVersion'', ''Version'')").
      append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    // The decode above picks the property name from {0}: cluster gives CRSVersion, oracle_database
    // or osm_instance give DBVersion, any other type such as host gives Version; {3} then filters
    // that value, case-sensitively unlike the name tests.
    this.sbfQuery.append(MGMT_TARGET_PROPERTIES_ALIAS).append(
      COL_REF).
      append("property_value LIKE (''{3}'')").
      append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);


    // Pairs with the extra FROM table and ip_address column; all three read target_type, so they
    // stay in step.
    if (this.target_type.equals("host")) {
      this.sbfQuery.append(SPACER).append(MGMT_TARGETS_ALIAS).append(
        COL_REF).append("target_guid = ").append(
        MGMT_TARGET_PROPERTIES_IP_ALIAS).append(COL_REF).append("target_guid").
        append(SPACER).
        append(AND_CLAUSE).
        append(SPACER);

      this.sbfQuery.append(" lower(" + MGMT_TARGET_PROPERTIES_IP_ALIAS + ".property_name) = lower(''ip_address'')").append(SPACER).
        append(AND_CLAUSE).
        append(SPACER);
    }
    // Joins each target to its host target by name; the host's current ll_host_config snapshot
    // links OS summary and hardware summary rows, and as inner joins these drop targets whose host
    // lacks them.
    this.sbfQuery.append(OPEN_BKT).
      append(MGMT_TARGETS_ALIAS).
      append(COL_REF).
      append("host_name=").
      append("host_tgt").
      append(COL_REF).
      append("target_name").
      append(CLOSE_BKT).
      append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("host_tgt").append(
      COL_REF).
      append("target_type = ''host''").
      append(SPACER).append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("host_tgt").append(COL_REF).
      append("target_name").
      append(SPACER).append("=").
      append(SPACER).
      append("snap").append(COL_REF).
      append("target_name").
      append(SPACER).append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("snap").append(COL_REF).
      append("snapshot_type = ''ll_host_config''").
      append(SPACER).append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("snap").append(COL_REF).
      append("target_type = ''host''").
      append(SPACER).append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("snap").append(COL_REF).
      append("is_current = ''Y''").
      append(SPACER).append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("snap").append(COL_REF).
      append("snapshot_guid").append(" = ").
      append("os_summ").append(COL_REF).
      append("snapshot_guid").append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("snap").append(COL_REF).
      append("snapshot_guid").append(" = ").
      append("hc_hw").append(COL_REF).
      append("snapshot_guid").append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("host_tgt").append(COL_REF).
      append("target_guid").append(" = ").
      append("os_summ").append(COL_REF).
      append("target_guid").append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    // Platform rows are reached through the OS summary's platform_id, which {4} then filters.
    this.sbfQuery.append("aru_plat").append(COL_REF).
      append("platform_id").append(" = ").
      append("os_summ").append(COL_REF).
      append("platform_id").append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    this.sbfQuery.append("aru_plat").append(COL_REF).
      append("platform_id").append(" LIKE (''{4}'')").append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);

    //The following condition handles the case where agent version for the target is to be searched.
    this.sbfQuery.append("agent_tgt").append(
      COL_REF).
      append("target_type = ''oracle_emd''").append(SPACER).append(AND_CLAUSE).
      append(SPACER);

    // Picks the oracle_emd target on the same host as the target and its Version property, which
    // feeds the agent_version column.
    this.sbfQuery.append("agent_tgt").append(
      COL_REF).
      append("host_name = ").append(MGMT_TARGETS_ALIAS).append(COL_REF).
      append("host_name").append(SPACER).append(AND_CLAUSE).
      append(SPACER);

    this.sbfQuery.append("agent_tgt").append(COL_REF).append("target_guid = ").append(MGMT_AGENT_PROPERTIES_ALIAS).append(COL_REF).
      append("target_guid").append(SPACER).append(AND_CLAUSE).
      append(SPACER);

    this.sbfQuery.append(MGMT_AGENT_PROPERTIES_ALIAS).append(COL_REF).append("property_name = ").
      append("''Version''").append(SPACER).append(AND_CLAUSE).
      append(SPACER);



    this.sbfQuery.append("os_summ").append(COL_REF).
      append("vendor_name").append(" LIKE ''{5}''").append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);
    // RAMSize is the only value appended directly instead of through a placeholder; with the
    // default "0" any non-negative MEM passes.
    this.sbfQuery.append("hc_hw").append(COL_REF).
      append("MEM").append(" >=").append(this.RAMSize).append(SPACER).
      append(AND_CLAUSE).
      append(SPACER);

    // Returns either an empty string or text ending in AND, so the base_version test that follows
    // always completes the expression.
    this.sbfQuery.append(getRACQueryString());

    this.sbfQuery.append("os_summ").append(COL_REF).
      append("base_version").append(" LIKE ''{6}'' ");
    // Links the derived table from addSelectTables; the bean's cluster query must return an
    // ASSOC_TARGET_NAME column.
    if(this.isTgtWithClusterQuery) {
      this.sbfQuery.append(SPACER).append(AND_CLAUSE).
        append(SPACER);
      this.sbfQuery.append(SPACER).append("tgtswithcluster").append(COL_REF).
        append("ASSOC_TARGET_NAME").append(SPACER).append("=").append(SPACER).
        append(MGMT_TARGETS_ALIAS).
        append(COL_REF).append("target_name");
    }
    // Matches the OracleHome property row by target type and name.
    if (this.oracleHomeQuery) {
      this.sbfQuery.append(SPACER).append(AND_CLAUSE).append(SPACER);
      this.sbfQuery.append(MGMT_ORHOME_TGT_PROP_ALIAS).append(COL_REF).append("TARGET_TYPE=").
        append(MGMT_TARGETS_ALIAS).append(COL_REF).append("TARGET_TYPE AND ").append(SPACER).
        append(MGMT_ORHOME_TGT_PROP_ALIAS).append(COL_REF).append("TARGET_NAME = ").
        append(MGMT_TARGETS_ALIAS).append(COL_REF).append("TARGET_NAME AND ").
        append(SPACER).append(MGMT_ORHOME_TGT_PROP_ALIAS).append(COL_REF).
        append("PROPERTY_NAME = ''OracleHome'' ");
    }
  }

  /**
   * Builds optional WHERE fragments: the NIC-count join when isIntfQuery, and a tgt.target_name
   * NOT IN(...) subquery when any of the DB, CRS or OMS flags is set. DB with CRS gives NOT IN(db
   * hosts UNION inventory hosts AND comp.name = crs) AND; CRS with OMS gives the inventory select
   * AND ( crs OR oms ). Quotes stay doubled, so the result only suits text passed through
   * MessageFormat.
   */
  public String getRACQueryString()
  {
    StringBuffer sbfRacQuery = new StringBuffer();
    if (this.isIntfQuery)
    {
      sbfRacQuery.append(RAC_INTF_WHERE_CL).append(SPACER).append(AND_CLAUSE).
        append(SPACER);
    }
    if (isTgtWithCRS || isTgtWithDB || isTgtWithOMS)
    {
      sbfRacQuery.append(RAC_TB_WHERE_CL);

      if (isTgtWithDB)
      {
        sbfRacQuery.append(RAC_DB_BASE_QUERY).append(SPACER);
      }
      // UNION only when both subquery branches are present, so it never starts or ends the list.
      if (this.isTgtWithDB && (this.isTgtWithOMS || this.isTgtWithCRS))
      {
        sbfRacQuery.append(UNION_CLAUSE).append(SPACER);
      }
      if (isTgtWithOMS || isTgtWithCRS)
      {
        sbfRacQuery.append(RAC_CRS_OR_RAC_BASE).append(SPACER).append(
          AND_CLAUSE).
          append(SPACER);
      }
      // Brackets keep the OR inside the AND, otherwise the OMS test would stand alone against all
      // inventory rows.
      if (isTgtWithOMS && isTgtWithCRS)
      {
        sbfRacQuery.append(OPEN_BKT).append(SPACER);
      }
      if (isTgtWithCRS)
      {
        sbfRacQuery.append(SPACER).append(
          TGT_RAC_SEL_CRS_WHERE).append(SPACER);
      }
      if (isTgtWithCRS && isTgtWithOMS)
      {
        sbfRacQuery.append(SPACER).append(OR_CLAUSE).append(SPACER);

      }
      if (isTgtWithOMS)
      {
        sbfRacQuery.append(SPACER).append(
          TGT_RAC_SEL_OMS_WHERE).append(SPACER);
      }
      if (isTgtWithOMS && isTgtWithCRS)
      {
        sbfRacQuery.append(CLOSE_BKT).append(SPACER);
      }
      // Closes the NOT IN bracket opened by RAC_TB_WHERE_CL and leaves a trailing AND for the next
      // condition.
      sbfRacQuery.append(CLOSE_BKT).append(AND_CLAUSE).append(SPACER);
    }
    return sbfRacQuery.toString();
  }

  /**
   * strParams needs at least one element, as the first sets target_type before the text is built;
   * values are quote-doubled then filled in, e.g. a name pattern a'b% becomes 'a''b%' in the SQL.
   */
  public String getQuery(String[] strParams)
  {
    this.target_type = strParams[0];
    return (MessageFormat.format(buildQuery().toString(),
                                 (Object[]) escapeQuotes(strParams)));
  }

  // Doubles single quotes so that values stay inside their SQL string literals
  private static String[] escapeQuotes(String[] values)
  {
    String[] escaped = new String[values.length];
    for (int i = 0; i < values.length; i++)
    {
      // MessageFormat inserts arguments as they are, so doubling here keeps a quote inside its SQL
      // literal; null entries stay null and MessageFormat prints them as null.
      escaped[i] = (values[i] == null) ? null : values[i].replace("'", "''");
    }
    return escaped;
  }

  /**
   * Same build order as buildQuery, then restricts tgt.host_name to the bind markers from
   * getListAsString and fills the placeholders with host and % wildcards. The caller binds the
   * list's names to the ? markers in list order.
   */
  public String buildTargetDataListQuery(List targetList)
  {
    this.sbfQuery.setLength(0);
    this.sbfQuery.append("SELECT").append(SPACER);
    addSelectColumns();
    this.sbfQuery.append("FROM").append(SPACER);
    addSelectTables();
    this.sbfQuery.append(SPACER).append("WHERE").append(SPACER);
    buildWhereClause();
    this.sbfQuery.append(SPACER).append("AND").append(SPACER).append(MGMT_TARGETS_ALIAS).append(COL_REF).append("host_name");
    this.sbfQuery.append(SPACER).append("IN").append(SPACER);
    this.sbfQuery.append(OPEN_BKT).append(getListAsString(targetList)).append(CLOSE_BKT);
    // The String[] is taken as the varargs array, so its seven entries fill {0} to {6}.
    return (MessageFormat.format(this.sbfQuery.toString(), new String[] {"host", "%", "%", "%", "%", "%", "%"}));
  }

  /**
   * Returns one ? per entry joined by commas, e.g. three names give ?,?,?; the names themselves
   * never enter the text. A null or empty list gives ''%'', which MessageFormat turns into '%' so
   * the IN list is never empty.
   */
  private String getListAsString(List targetNames)
  {
    String retStr = "";

    if (targetNames == null || targetNames.isEmpty())
    {
      retStr = "''%''";
    }
    else
    {
      for (int i=0; i<targetNames.size(); i++)
      {
        if (retStr.equals(""))
        {
          retStr += "?";
        }
        else
        {
          retStr += ",?";
        }
      }
    }
    System.out.println("getListAsString = " + retStr);
    return retStr;
  }

  /**
   * Prints a query for three host names with every optional flag off and RAMSize 0.
   */
  public static void main(String[] args)
  {
    TargetQueryComputer tgt = new TargetQueryComputer();
    List list = new ArrayList();
    list.add("dbhost01.example");
    list.add("racnode1.example");
    list.add("racnode2.example");
    System.out.println(tgt.buildTargetDataListQuery(list));
  }
}
