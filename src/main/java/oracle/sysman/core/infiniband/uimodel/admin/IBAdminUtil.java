/*
 * Static helpers that read an InfiniBand network's membership and port layout from the repository
 * over JDBC, and gather credentials and agent checks for admin jobs. The lookup methods return
 * IBTargetData lists for the DB machines, switches, cells and hosts tied to a network. Their
 * target names then feed the matching get*PortProperties method, which keys query rows by target
 * name and writes ports into those same objects in place rather than returning a result. The
 * credential helpers turn a credential reference into a map from a target's username and password
 * column names to their values. isInNonGlobalZone runs a Perl script through a target's agent and
 * reads its printed answer.
 */
package oracle.sysman.core.infiniband.uimodel.admin;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.infiniband.uimodel.admin.pojo.IBTargetData;
import oracle.sysman.core.infiniband.uimodel.admin.pojo.PortProperty;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class IBAdminUtil
{
  private static final Logger log = Logger.getLogger(IBAdminUtil.class.getName());
  /**
   * Plugin id set on the agent operation in isInNonGlobalZone.
   */
  private static final String XA_PLUGIN_ID = "oracle.sysman.xa";

  /**
   * Returns the names of every oracle_dbmachine aggregate that has the given IB network as a
   * member, in query order. The list is empty when there are none and null when the query fails.
   */
  public static List<String> getDBMachineNameForIBNetwork(String ibTargetName, Connection con)
  {
    // One network can sit under several DB machine aggregates, so each matching row adds one name.
    final String QUERY_FETCH_DB_MACHINE_NAME = "select aggregate_target_name "
            + "from mgmt$target_flat_members "
            + "where member_target_type = 'oracle_ibnetwork' "
            + "and member_target_name = ? "
            + "and aggregate_target_type = 'oracle_dbmachine'";

    List<String> dbMachineNames = new ArrayList<String>();
    PreparedStatement stmt      = null;
    ResultSet rs                = null;

    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_DB_MACHINE_NAME);
      stmt.setString(1, ibTargetName);
      rs = stmt.executeQuery();
      
      while(rs.next())
      {
        dbMachineNames.add(rs.getString("aggregate_target_name"));
      }
    }
    catch (SQLException sqlExc)
    {
      log.severe("Error occured getting DB Machine Name for the IB Network ", sqlExc);
      // A null return marks a query failure, as opposed to an empty list for no matches, so
      // callers must check for null.
      return null;
    }
    finally
    {
      try
      {
        // Errors while closing are only logged, so the list built above is still returned.
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting DB Machine Name for the IB Network " +ibTargetName, sqlExc);
      }
    }
    return dbMachineNames;
  }

  /**
   * Lists the IB network's switch members as IBTargetData sorted by name. Each carries the
   * Hostname property as its host name and the switch configuration snapshot's model version as
   * its firmware version.
   */
  public static List<IBTargetData> getSwitchTargetsForIBNetwork(String ibTargetName, Connection con)
  {
    // The inner join on properties drops any switch that has no Hostname property. The two left
    // joins keep a switch that has no current SwitchConfiguration snapshot or version row, with a
    // null firmware version.
    final String QUERY_FETCH_SWITCH_TARGETS = "select members.member_target_name, "
            + "props.property_value as property_value, "
            + "ver.model_version as model_version "
            + "from mgmt$target_flat_members members "
            + "join MGMT_TARGET_PROPERTIES props on props.target_guid = members.member_target_guid "
            + "left join mgmt$ecm_current_snapshots snap on snap.target_type=members.member_target_type and snap.target_name=members.member_target_name "
            + "and snap.snapshot_type='SwitchConfiguration' "
            + "left join EM_IB_SWITCH_VERSION ver on ver.ecm_snapshot_id=snap.ecm_snapshot_id "
            + "where members.aggregate_target_type = 'oracle_ibnetwork' "
            + "and members.aggregate_target_name=? and members.member_target_type = 'oracle_ibswitch' "
            + "and props.property_name='Hostname' " + "order by members.member_target_name";

    List<IBTargetData> dataList = new ArrayList<IBTargetData>();
    PreparedStatement stmt      = null;
    ResultSet rs                = null;

    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_SWITCH_TARGETS);
      stmt.setString(1, ibTargetName);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        IBTargetData data = new IBTargetData("oracle_ibswitch");
        data.setTargetName(rs.getString("member_target_name"));
        data.setHostName(rs.getString("property_value"));
        data.setFirmwareVersion(rs.getString("model_version"));
        dataList.add(data);
      }
    }
    catch (SQLException sqlExc)
    {
      log.severe("Error occured getting Switch Targets for the IB Network ", sqlExc);
      // Unlike the DB machine lookup, a failure returns the switches collected before the error,
      // which may be a partial list.
      return dataList;
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting Switch Targets for the IB Network ", sqlExc);
      }
    }
    return dataList;
  }

  /**
   * Takes a DB machine name, not an IB network name, and lists its oracle_exadata members sorted
   * by name. The MgmtIPAddr property is stored as the host name.
   */
  public static List<IBTargetData> getCellTargetsForIBNetwork(String dbMachineName, Connection con)
  {
    final String QUERY_FETCH_CELL_TARGETS = "select member_target_name, props.property_value as property_value " 
            + "from mgmt$target_flat_members members "
            + "join MGMT_TARGET_PROPERTIES props "
            + "     on props.target_guid = members.member_target_guid "
            + "where aggregate_target_type = 'oracle_dbmachine' "
            + "     and aggregate_target_name =? and member_target_type = 'oracle_exadata' "
            + "and props.property_name='MgmtIPAddr' " + "order by member_target_name";

    List<IBTargetData> dataList = new ArrayList<IBTargetData>();
    PreparedStatement stmt      = null;
    ResultSet rs                = null;

    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_CELL_TARGETS);
      stmt.setString(1, dbMachineName);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        IBTargetData data = new IBTargetData("oracle_exadata");
        data.setTargetName(rs.getString("member_target_name"));
        data.setHostName(rs.getString("property_value"));
        dataList.add(data);
      }
    }
    catch (SQLException sqlExc)
    {
      // On failure the rows read so far are returned, so the list may be partial or empty.
      log.severe("Error occured getting Cell Targets for the IB Network", sqlExc);
      return dataList;
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting Cell Targets for the IB Network ", sqlExc);        
      }
    }
    return dataList;
  }

  /**
   * Takes a DB machine name and lists its host members sorted by name. The IP_address property is
   * stored as the host name, so no DNS name is fetched.
   */
  public static List<IBTargetData> getHostTargetsForIBNetwork(String dbMachineName, Connection con)
  {
    final String QUERY_FETCH_SWITCH_TARGETS = "select member_target_name, props.property_value as property_value " 
            + "from mgmt$target_flat_members members "
            + "join MGMT_TARGET_PROPERTIES props "
            + "     on props.target_guid = members.member_target_guid "
            + "where aggregate_target_type = 'oracle_dbmachine' "
            + "     and aggregate_target_name =? and member_target_type = 'host' "
            + "and props.property_name='IP_address' " + "order by member_target_name";

    List<IBTargetData> dataList = new ArrayList<IBTargetData>();
    PreparedStatement stmt      = null;
    ResultSet rs                = null;

    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_SWITCH_TARGETS);
      stmt.setString(1, dbMachineName);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        IBTargetData data = new IBTargetData("host");
        data.setTargetName(rs.getString("member_target_name"));
        data.setHostName(rs.getString("property_value"));
        dataList.add(data);
      }
    }
    catch (SQLException sqlExc)
    {
      // As with cells, a failure yields the partial list rather than null.
      log.severe("Error occured getting Host Targets for the IB Network ", sqlExc);
      return dataList;
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting Host Targets for the IB Network ", sqlExc);
      }
    }
    return dataList;
  }

  /**
   * Quotes each entry and joins them inside parentheses, so ["a","b"] becomes "('a','b')" and
   * ["a"] becomes "('a')". A null or empty list yields just "(" with no closing parenthesis.
   */
  private static String convertListToBracketedCSV(List<String> data)
  {
    String result = "(";
    if (data != null && data.size() > 0)
    {
      for (int i = 0; i < data.size() - 1; i++)
      {
        result += "'" + data.get(i) + "',";
      }
      result += "'" + data.get(data.size() - 1) + "')";
    }
    return result;
  }

  /**
   * Fills each host's port map from its HCA port configuration snapshot and records the URL of the
   * agent monitoring it. Nothing is returned; results land in the passed objects.
   */
  public static void getHostPortProperties(List<IBTargetData> hosts, Connection con)
  {
    // Returning early also avoids binding an empty array and a cardinality hint of zero.
    if (hosts == null || hosts.size() == 0)
      return;

    List<String> hostNames               = new ArrayList<String>();
    Map<String, IBTargetData> targetMap  = new HashMap<String, IBTargetData>();

    for (int i = 0; i < hosts.size(); i++)
    {
      // The map lets each result row find its IBTargetData by target name. If two entries share a
      // name, the later one receives all the rows.
      targetMap.put(hosts.get(i).getTargetName(), hosts.get(i));
      hostNames.add(hosts.get(i).getTargetName());
    }
    
    // Each inner two-element array becomes one MGMT_TARGET_ARRAY element of name then type, which
    // the SQL reads through t.target_name.
    Object  hostTargets[][] = new Object[hostNames.size()][2];
    for (int i = 0; i < hostNames.size(); i++)
    {
      hostTargets[i][0]=hostNames.get(i);
      hostTargets[i][1]="host";
    }

    // The cardinality hint passes the real array size to the optimizer, for example cardinality(t
    // 3) for three hosts. The outer join keeps ports whose snapshot has no HCA config row, leaving
    // ca_display_name null.
    final String QUERY_FETCH_PORT_DATA = "select /*+ cardinality(t " + hostNames.size() + ") */ " +
    		"c.ca_display_name, pc.port_number, pc.port_guid, s.target_name, a.agent_emd_url " +
    		"from table(cast(? as MGMT_TARGET_ARRAY)) t, gc_host_hca_port_config pc , " +
    		"mgmt$agents_monitoring_targets a, mgmt$ecm_current_snapshots s " +
    		" left outer join gc_host_hca_config c on s.ecm_snapshot_id = c.ecm_snapshot_id " +
    		"where s.ecm_snapshot_id = pc.ecm_snapshot_id and s.target_type = 'host' " +
    		" and s.target_name = t.target_name " +
    		" and a.target_name = s.target_name " +
    		" and a.target_type = s.target_type " +
    		" and a.target_guid = s.target_guid " +
    		"order by c.ca_display_name, pc.port_number";

    PreparedStatement stmt      = null;
    ResultSet rs                = null;
    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_PORT_DATA);
      // The array type descriptor is resolved by its SQL type name on this connection, and the
      // driver-specific ARRAY wraps the Object matrix so a single bind parameter carries every
      // host.
      ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", con);
      Array sqlArray        = new ARRAY(descr, con, hostTargets);
      stmt.setArray(1, sqlArray);
      
      rs = stmt.executeQuery();
      while (rs.next())
      {
        IBTargetData target = targetMap.get(rs.getString("target_name"));
        String portNumber = rs.getString("port_number");
        // Java string concatenation turns a null ca_display_name into "null". For example, display
        // name CA1 and port 2 give "CA1 Port 2".
        String displayName = rs.getString("ca_display_name")+ " Port " + portNumber;
        PortProperty portProp = new PortProperty(displayName, rs.getString("port_guid"), portNumber);
        // Ports are keyed by display name, so a second row with the same name replaces the first.
        target.getPortPropertiesMap().put(displayName, portProp);
        // Rewritten on every row for the host, so the last row's agent URL is the one kept.
        target.setEmdUrl(rs.getString("agent_emd_url"));
      }
    }
    catch (SQLException sqlExc)
    {
      // Failures are only logged, so targets keep any ports added before the error and the caller
      // gets no signal.
      log.severe("Error occured getting Port properties for the IB Network Hosts ", sqlExc);
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting Port properties for the IB Network Hosts ", sqlExc);
      }
    }
    return;
  }

  /**
   * Builds switch ports from the switch's NUMPORTS and IBGUID properties instead of from a
   * snapshot. Every port on one switch shares the same GUID.
   */
  public static void getSwitchPortProperties(List<IBTargetData> switches, Connection con)
  {
    if (switches == null || switches.size() == 0)
      return;

    List<String> switchNames             = new ArrayList<String>();
    Map<String, IBTargetData> targetMap  = new HashMap<String, IBTargetData>();
    for (int i = 0; i < switches.size(); i++)
    {
      targetMap.put(switches.get(i).getTargetName(), switches.get(i));
      switchNames.add(switches.get(i).getTargetName());
    }

    Object  switchTargets[][] = new Object[switchNames.size()][2];
    for (int i = 0; i < switchNames.size(); i++)
    {
      switchTargets[i][0]=switchNames.get(i);
      switchTargets[i][1]="oracle_ibswitch";
    }

    // Two copies of the properties table are joined so that one row carries both IBGUID and
    // NUMPORTS. The name match uses upper(), so the property names match in any letter case.
    final String QUERY_FETCH_PORT_DATA = "select /*+ cardinality(t " + switchNames.size() + ") */ " +
    		"tgt.target_name, prop1.property_value as ibguid, prop2.property_value as numports " +
    		"from table(cast(? as MGMT_TARGET_ARRAY)) t, " +
    		"       MGMT_TARGETS tgt , " +
    		"MGMT_TARGET_PROPERTIES prop1, " +
    		"MGMT_TARGET_PROPERTIES prop2 " +
    		"     where tgt.target_type='oracle_ibswitch' and prop1.target_guid = tgt.target_guid and prop2.target_guid = tgt.target_guid " +
    		"    and tgt.target_name = t.target_name " +
    		"     and upper(prop1.property_name) = 'IBGUID' " +
    		"and upper(prop2.property_name)='NUMPORTS'";

    PreparedStatement stmt      = null;
    ResultSet rs                = null;
    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_PORT_DATA);
      ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", con);
      Array sqlArray        = new ARRAY(descr, con, switchTargets);
      stmt.setArray(1, sqlArray);
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        IBTargetData target = targetMap.get(rs.getString("target_name"));
        String sizeStr      = rs.getString("numports");
        // A non-numeric NUMPORTS throws NumberFormatException, which the SQLException handler
        // below does not catch, so it leaves this method.
        int size            = Integer.parseInt(sizeStr);
        // The stored IBGUID is prefixed with 0x, so a value ABC becomes 0xABC.
        String ibGuid       = "0x" + rs.getString("ibguid");

        //Add the ports based on the num ports attribute
        Map<Integer,PortProperty> sortedMap = new TreeMap<Integer,PortProperty>();
        
        // Ports are numbered from 1 to NUMPORTS inclusive. With NUMPORTS 3 this creates ports "1",
        // "2" and "3", each with the port number as both name and number. A value of zero or less
        // adds no ports.
        for (int i = 1; i <= size; i++)
        {
          String portNumber     = Integer.toString(i);
          PortProperty portProp = new PortProperty(portNumber, ibGuid, portNumber);
          // The TreeMap orders keys numerically, so port 10 follows 9 and does not fall between 1
          // and 2 as a string sort would place it.
          sortedMap.put(new Integer(i), portProp);
        }
        //iterate over the treemap
        Iterator<Integer> itr = sortedMap.keySet().iterator();
        while (itr.hasNext())
        {
          Integer i = itr.next();
          // Ports are inserted in ascending numeric order, keyed by the number's string form.
          target.getPortPropertiesMap().put(i.toString(), sortedMap.get(i));
        }
      }
    }
    catch (SQLException sqlExc)
    {
      log.severe("Error occured getting Port properties for the IB Network Switches ", sqlExc);
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting Port properties for the IB Network Switches ", sqlExc);
      }
    }
    return;
  }

  /**
   * Fills each cell's ports from its HCA port configuration snapshot. Any cell still without ports
   * afterwards gets ports 1 and 2 by default.
   */
  public static void getCellPortProperties(List<IBTargetData> cells, Connection con)
  {
    if (cells == null || cells.size() == 0)
      return;

    List<String> cellNames           = new ArrayList<String>();
    Map<String, IBTargetData> targetMap  = new HashMap<String, IBTargetData>();
    for (int i = 0; i < cells.size(); i++)
    {
      targetMap.put(cells.get(i).getTargetName(), cells.get(i));
      cellNames.add(cells.get(i).getTargetName());
    }

    Object  cellTargets[][] = new Object[cellNames.size()][2];
    for (int i = 0; i < cellNames.size(); i++)
    {
      cellTargets[i][0]=cellNames.get(i);
      cellTargets[i][1]="oracle_exadata";
    }

    // Ports come back ordered by port number across all the cells in the array.
    final String QUERY_FETCH_PORT_DATA = " select /*+ cardinality(t " + cellNames.size() + ") */ " +
    		"pc.port_number, s.target_name from table(cast(? as MGMT_TARGET_ARRAY)) t, " +
    		"em_cell_hca_port_config pc , mgmt$ecm_current_snapshots s " +
    		"where s.ecm_snapshot_id = pc.ecm_snapshot_id and " +
    		"s.target_type = 'oracle_exadata'  " +
    		"and s.target_name=t.target_name " +
    		"order by pc.port_number";


    PreparedStatement stmt      = null;
    ResultSet rs                = null;
    try
    {
      stmt = con.prepareStatement(QUERY_FETCH_PORT_DATA);
      ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", con);
      Array sqlArray        = new ARRAY(descr, con, cellTargets);
      stmt.setArray(1, sqlArray);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        IBTargetData target   = targetMap.get(rs.getString("target_name"));
        String portNumber     = rs.getString("port_number");
        // The display name is the bare port number. A cell reporting port 1 twice keeps only the
        // last row.
        String displayName    = portNumber;
        // Cell ports carry no GUID, and the third value is the quoted form 'HCA-1:n', so port 2
        // becomes 'HCA-1:2'.
        PortProperty portProp = new PortProperty(portNumber, null, "'HCA-1:" + portNumber + "'");
        target.getPortPropertiesMap().put(displayName, portProp);
      }
    }
    catch (SQLException sqlExc)
    {
      // The error is logged and processing continues, so the defaulting below still runs after a
      // failed query.
      log.severe("Error occured getting Port properties for the IB Network Cells ", sqlExc);
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (SQLException sqlExc)
      {
        log.severe("Error occured getting Port properties for the IB Network Cells ", sqlExc);
      }
    }
    //Add the default port numbers
    for (IBTargetData cellTgt : cells)
    {
      // Only cells whose map is still empty are defaulted. This covers a cell with no snapshot
      // rows, a failed query, or an empty list, and leaves alone a cell that already had ports
      // before the call.
      if (cellTgt.getPortPropertiesMap().isEmpty())
      {
        PortProperty portProp1 = new PortProperty("1", null, "'HCA-1:1'");
        PortProperty portProp2 = new PortProperty("2", null, "'HCA-1:2'");
        cellTgt.getPortPropertiesMap().put("1", portProp1);
        cellTgt.getPortPropertiesMap().put("2", portProp2);
      }
    }
    return;
  }

  
  /**
   * Builds "ibAdmin_" followed by the local day, month, year, hour, minute and second run
   * together. The fields are not zero-padded, so the name length varies.
   */
  public static String prepareJobName()
  {
    StringBuilder timeString      = new StringBuilder();
    Calendar cal = Calendar.getInstance();
    timeString.append(cal.get(Calendar.DATE));
    // Calendar.MONTH counts from zero, so one is added to get the usual month number.
    timeString.append(cal.get(Calendar.MONTH) + 1);
    timeString.append(cal.get(Calendar.YEAR));
    timeString.append(cal.get(Calendar.HOUR_OF_DAY));
    timeString.append(cal.get(Calendar.MINUTE));
    timeString.append(cal.get(Calendar.SECOND));
    String m_jobName = "ibAdmin_" + timeString.toString();
    return m_jobName;
  }

  /**
   * Get the per target credentials
   */
  public static Map<String, Map> getPreferredCreds(EMCredentialReference emref,
          List<IBTargetData> selectedTargets) throws EMCredentialException
  {
    // A null reference returns null rather than an empty map.
    Map<String, Map> creds = null;
    if (emref == null)
      return creds;
    
    // The cast requires a credential-set reference; any other kind throws ClassCastException.
    EMCredentialReferenceForCredSet refset  = (EMCredentialReferenceForCredSet) emref;
    creds                                   = new HashMap<String, Map>();

    for (IBTargetData targetData : selectedTargets)
    {
      // One reference object is retargeted before each fetch, so getCredential returns that
      // target's preferred credential. After the loop the reference is left pointing at the last
      // target.
      refset.setTargetName(targetData.getTargetName());
      EMCredential emc = emref.getCredential();
      Map targetCreds = getCreds(emc, targetData);
      // getCreds never returns null, so every selected target gets an entry, which may be an empty
      // map.
      if (targetCreds != null)
        creds.put(targetData.getTargetName(), targetCreds);
    }
    return creds;
  }
  
  /**
   * Get named credentials
   */
  public static Map getNamedCreds(EMCredentialReference emref, IBTargetData targetData) throws EMCredentialException
  {
    Map namedCreds = null;
    if (emref == null)
      return namedCreds;
    // The reference is used as given with no target set, so the same named credential serves
    // whatever target is passed.
    EMCredential emc = emref.getCredential();
    namedCreds = getCreds(emc, targetData);
    return namedCreds;
  }

  /**
   * Reads the credential from a new, inline reference. A reference of any other kind fails the
   * cast below with ClassCastException.
   */
  public static Map getInlineCreds(EMCredentialReference emref, IBTargetData targetData) throws EMCredentialException
  {
    Map inlineCreds = null;
    if (emref == null)
      return inlineCreds;
    EMCredentialReferenceForNewCred refset  = (EMCredentialReferenceForNewCred) emref;
    EMCredential emc = refset.getCredential();
    inlineCreds = getCreds(emc, targetData);
    return inlineCreds;
  }

  /**
   * Looks up the target's username and password attributes by the column names that its
   * IBTargetData reports, and copies both into a new map keyed by those column names. If either
   * attribute is null the map stays empty, so a single value is never copied on its own.
   */
  public static Map getCreds(EMCredential emc, IBTargetData targetData) throws EMCredentialException
  {
    Map creds = null;
    String userNameColumn    = targetData.getUserNameColumn();
    String passwordColumn    = targetData.getPasswordColumn();
    creds = new HashMap();
    if (emc.getAttributeValue(userNameColumn) != null 
         && emc.getAttributeValue(passwordColumn) != null)
    {
      creds.put(userNameColumn, new String(emc.getAttributeValue(userNameColumn)));
      creds.put(passwordColumn, new String(emc.getAttributeValue(passwordColumn)));
    }
    return creds;
  }


  /**
   * Saves the reference through the credential service, then loads it back by the returned GUID,
   * so the caller gets the stored reference and not the one passed in.
   */
  public static EMCredentialReference getNewCredsReference(Connection conn, EMCredentialReference ref) throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs  = EMSecurityContext.getCredentialService();
    String  credsGuid       = cs.saveCredentialReference(conn,  ref);
    EMCredentialReference ecr    = cs.getCredentialReference(credsGuid);
    return ecr;
  }

  /**
   * Runs ngzScript through the agent at emdUrl and returns true only when the script exits with
   * status 0 and prints "yes" in any letter case after trimming. Agent and credential errors
   * propagate as exceptions.
   */
  public static boolean isInNonGlobalZone(String emdUrl, EMCredentialReference credsRef) throws Exception
  {
    TMClient emd = TMClientFactory.getTMClient(emdUrl);
    TMAuthScheme sch = credsRef.getTMAuthScheme(emdUrl);
    // No arguments are passed, so perl reads its program from the operation input set below.
    String[] cmdArray = {};
    TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl", Arrays.asList(cmdArray));
    op.setPluginId(XA_PLUGIN_ID);
    op.setInput(ngzScript.toString());
    TMOperationOutput output = op.output();
    TMOperationInput input = op.input();
    emd.performOperation(op, sch, input, output);
    int status = output.getExitCode();
    // A nonzero exit is treated as "not in a non-global zone" rather than as an error.
    if (status != 0)
      return false;
    if ("yes".equalsIgnoreCase(output.getOutput().trim()))
      return true;
    return false;
  }
  
  // Perl script that prints "yes" when run inside a Solaris non-global zone, otherwise "no"
  protected static StringBuilder ngzScript = new StringBuilder("use File::Spec; ")
      .append("if ((").append("$^O")
      .append(" eq \"solaris\") || ($^O eq \"SunOS\")) {")
      .append("my $command = File::Spec->catfile(File::Spec->rootdir(),\"sbin\",\"zonename\"); ")
      .append("my $zonename = `$command`; ")
      .append("chomp($zonename); ")
      .append("if (defined($zonename) && !($zonename eq \"\") && !($zonename eq \"global\")) {")
      .append("print \"").append("yes").append("\"; exit 0; ").append("} ")
      .append("} ").append("print \"").append("no").append("\"; ");
}
