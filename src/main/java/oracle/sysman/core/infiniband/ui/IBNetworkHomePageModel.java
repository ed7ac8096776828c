/*
 * Turns ADF row sets for node HCA ports, switch ports and 10GB Ethernet ports into the maps, lists
 * and tree the IB network home page binds to, and builds a two-row switch throughput summary. Each
 * data getter builds its structure lazily on first use and caches it in a field. resetData nulls
 * those fields and sets the reExecute flags, so the next getter re-runs its query before reading
 * rows. Parent type, SSC context and agent plugin version are loaded together by initData whenever
 * one of their getters finds its field null. A metric refresh needs setRefreshOp first;
 * refreshMetrics then opens a progress dialog that steps doRefresh through its stages and calls
 * onClose at the end, which remembers the op per target type and drops the cached data.
 */
package oracle.sysman.core.infiniband.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.infiniband.ui.util.IBNetworkHomeUtil;
import oracle.sysman.core.infiniband.uimodel.IBNetworkModel;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.xa.common.DbMachineUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Model bean for IBNetworkHome page.
 *
 * Manages the model for all tabs in the IBNetworkHome page. The tabular data is most accessed
 * via getters. The refresh of metrics and triggering of collection are also
 * managed from here.
 */


public class IBNetworkHomePageModel extends EMObject
{

  /**
   * Resets model data and re-initializes
   * 
   * @param None
   * @return None
   */
@Override
public void reset()
  {
    // Clears this class's cached maps and sets its re-query flags before the base class runs its
    // own reset.
    resetData();
    super.reset();
  }

  /**
   * Initialize parent specific information including parent type, context info etc.
   * 
   * @param None
   * @return None
   */
  private void initData()
  {
    Connection     conn         = null;
    ResultSet      rs           = null;
    PreparedStatement stmt      = null;
    String targName             = null;
    String targType             = null;
    String isSuperCluster       = null;
    String parName              = null;

    // targName is read again inside the try; this first read is what the catch block logs if
    // getting the connection fails before the second read.
    targName = getTargetName();

    // Finds at most one enclosing system (rownum = 1) of the three listed aggregate types that has
    // this target as a flat member; the query has no ORDER BY, so with several matches the row
    // chosen is whichever the database returns first.
    StringBuffer query = new StringBuffer();
    query.append("select aggregate_target_name, aggregate_target_type ")
         .append("from mgmt$target_flat_members ")
         .append("where member_target_name=? ")
         .append("  and member_target_type=? ")
         .append("and aggregate_target_type in ('oracle_dbmachine','exalogic_system','oracle_bda_cluster') ")
         .append("and rownum = 1");

    s_log.fine("Executing query " + query);
    
    try
    {
      // getSecurityContext is called before getConnection here, the same pairing used before each
      // database access in this class.
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      
      targName = getTargetName();
      targType = getTargetType();
      stmt = conn.prepareStatement(query.toString());
      stmt.setString(1, targName);
      stmt.setString(2, targType);
      rs = stmt.executeQuery();
      // With no matching row, parName stays null and parentType is left unchanged, to be defaulted
      // below; the virtual platform IP map is still fetched either way and is later read by
      // addNodeRowMap.
      if(rs.next()) 
      {
        parName    = rs.getString(1);
        parentType = rs.getString(2);
      }
      // TODO - Fetch vp info even if parName is null
      vpTgtMap = IBNetworkHomeUtil.getVirtualPlatformIPAddr(targName, targType, conn );
    }
    catch(SQLException sqle)
    {
      // On a query failure the parent type falls back to 'oracle_dbmachine', the same value used
      // below when no row was found.
      s_log.severe("Exception while getting parent type for ("+targName+","+targType+")" +  sqle.getMessage(), sqle);
      // default it to dbmachine
      parentType = "oracle_dbmachine";
      s_log.fine("Setting default value to " + parentType);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // default is dbmachine.
    if(parentType == null)
      parentType = "oracle_dbmachine";
    
    // also get this property from the non-SSC target/parent.
    // this is used for specifying whether SSC IB links not owned by the system are
    // within scope or not. If this returns null, then presumably this is not an SSC.
    try
    {
      // Without a parent there is no target to read IsSuperCluster from, so the SSC context is
      // FALSE.
      if(parName == null)
    	isSSCContext = Boolean.FALSE;
      else
      {
        // IsSuperCluster is parsed as base 10 and only exactly 1 gives TRUE, so null, '0' or '2'
        // give FALSE; a non-numeric value throws NumberFormatException, which the catch below also
        // turns into FALSE.
        final TargetManager tmgr = TargetManager.getInstance();
        final TargetInstance ti = tmgr.getTargetInstance( parName, parentType );
        final TargetProperties lTargetProperties = ti.getProperties();
        isSuperCluster = lTargetProperties.getValue("IsSuperCluster"); 

        if ("exalogic_system".equals( parentType ))
        {
          // If parent is Exalogic then get the discovery type property.
          exalogicDiscoveryType = lTargetProperties.getValue("DiscoveryType"); 
        }
        if((isSuperCluster != null) && ( Integer.parseInt(isSuperCluster, 10) == 1 ))
          isSSCContext = Boolean.TRUE;
        else
          isSSCContext = Boolean.FALSE;
        
      }
    }
    catch(Exception e)
    {
      // Any failure here, including a failed target lookup, leaves isSSCContext FALSE; every path
      // through this block sets it, so it is never null after initData.
      s_log.fine("Exception while getting target property 'isSuperCluster' for Parent: "+ parName + ", Parent Type: "+ parentType);
      s_log.severe(e.getMessage(), e);
      isSSCContext = Boolean.FALSE;
    }
    
    // get plugin version for decision on whether to enable/disable 'refresh' button
    agXAPluginVer = ibNetModel.getAgentXAPluginVersion(targName, "oracle_ibnetwork");

    // After initData, parentType and isSSCContext are non-null, while agXAPluginVer is whatever
    // ibNetModel returned and may be null, in which case getAgXAPluginVer will run initData again
    // on its next call.
    s_log.fine("isSSCContext - " + isSSCContext);
    s_log.fine("parentType - " + parentType);
    s_log.fine("agXAPluginVer - " + agXAPluginVer);
  }
  
  /**
   * Wrapper method to decide whether to render or not.
   * 
   * @param None
   * @return boolean true to render and false do not render.
   */
  public boolean isRenderRefreshIcon()
  {
    // getAgXAPluginVer is called only for its side effect of filling the field. compareVersion
    // must be strictly greater than zero, so exactly 12.1.0.2.0 hides the icon while 12.1.0.3.0
    // shows it; a version still null after the lookup also hides it.
    boolean rendRefreshIcon = false;
    if (agXAPluginVer == null )
      getAgXAPluginVer();

    // plugin versions after "12.1.0.2.0" support the refresh operation.
    if((agXAPluginVer != null) && (VersionUtil.compareVersion(agXAPluginVer, "12.1.0.2.0") > 0))
    {
      // plugin version is above 12.1.0.2.0
      rendRefreshIcon = true;
    }
    
    return rendRefreshIcon;
  }

  public List<Map<String, Object>> getSwitchThroughputStats()
  {
    if (switchLinkThroughput != null)
      return switchLinkThroughput;

    // Built once and cached until resetData clears it, so the values are read again after a
    // refresh.
    switchLinkThroughput = new ArrayList();

    // Each value is read through an EL expression on the current page bindings and may be null; a
    // null stays a null entry in the row instead of becoming zero.
    Number avgSwitchToNode = (Number) AdfUtil.resolveVariable("bindings.AvgSwitchToNode.inputValue");
    Number minSwitchToNode = (Number) AdfUtil.resolveVariable("bindings.MinSwitchToNode.inputValue");
    Number maxSwitchToNode = (Number) AdfUtil.resolveVariable("bindings.MaxSwitchToNode.inputValue");

    Number avgSwitchToSwitch = (Number) AdfUtil.resolveVariable("bindings.AvgSwitchToSwitch.inputValue");
    Number minSwitchToSwitch = (Number) AdfUtil.resolveVariable("bindings.MinSwitchToSwitch.inputValue");
    Number maxSwitchToSwitch = (Number) AdfUtil.resolveVariable("bindings.MaxSwitchToSwitch.inputValue");

    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());

    Map<String, Object> switchToNodeLink = new HashMap<String, Object>();
    switchToNodeLink.put("linkType", msgBundle.getString("SWITCH_TO_NODE_LINK"));
    // Rounds to two decimals: for 12.3456, Math.round(1234.56) gives the long 1235, and dividing
    // by 100.0 gives the double 12.35.
    switchToNodeLink.put("avg", avgSwitchToNode == null ? null : Math.round(avgSwitchToNode.getValue() * 100.0) / 100.0);
    switchToNodeLink.put("min", minSwitchToNode == null ? null : Math.round(minSwitchToNode.getValue() * 100.0) / 100.0);
    switchToNodeLink.put("max", maxSwitchToNode == null ? null : Math.round(maxSwitchToNode.getValue() * 100.0) / 100.0);
    // The list always holds exactly two rows, switch-to-node first and switch-to-switch second,
    // each with the keys linkType, avg, min and max.
    switchLinkThroughput.add(switchToNodeLink);

    Map<String, Object> switchToSwitchLink = new HashMap<String, Object>();
    switchToSwitchLink.put("linkType", msgBundle.getString("SWITCH_TO_SWITCH_LINK"));
    switchToSwitchLink.put("avg", avgSwitchToSwitch == null ? null : Math.round(avgSwitchToSwitch.getValue() * 100.0) / 100.0);
    switchToSwitchLink.put("min", minSwitchToSwitch == null ? null : Math.round(minSwitchToSwitch.getValue() * 100.0) / 100.0);
    switchToSwitchLink.put("max", maxSwitchToSwitch == null ? null : Math.round(maxSwitchToSwitch.getValue() * 100.0) / 100.0);
    switchLinkThroughput.add(switchToSwitchLink);

    return switchLinkThroughput;
  }

  /**
   * getNodePorts builds the caches if needed; keys are the node keys made in addNodeRowMap and
   * each value is a two-slot array of per-port maps.
   */
  public Map<String, Object[]> getNodeHCAPortDetailMap()
  {
    getNodePorts();
    return nodeHCAPortDetailsMap;
  }

  /**
   * Returns only the top-level rows from nodeHCAInfoMap, so host HCAs grouped under a parent
   * appear only through that parent's children list; with no rows the result is null rather than
   * an empty list, and the order follows HashMap iteration.
   */
  public List<Map<String, Object>> getNodeHCAInfoMap()
  {
    getNodePorts();
    List<Map<String, Object>> list = null;
    if ((nodeHCAInfoMap != null) && (!nodeHCAInfoMap.isEmpty())) {
      list = new ArrayList(nodeHCAInfoMap.values());
    }
    return list;
  }

  /**
   * Built from getNodeHCAInfoMap with 'children' as the child property, and cached until resetData
   * nulls it; when there are no nodes it is given a null list.
   */
  public ChildPropertyTreeModel getNodeHCAInfoTree() {
    if (nodeHCAInfoTree == null)
      nodeHCAInfoTree = new IBNetworkHomeView.NodeTreeModel(
        getNodeHCAInfoMap(), "children");
    return nodeHCAInfoTree;
  }

  /**
   * The empty map must exist before getSwitchPorts runs, because addSwitchRowMap writes straight
   * into this field; with no rows the page gets an empty map, and the null check is what lets
   * resetData force a rebuild.
   */
  public Map<String, List<Map<String, Object>>> getSwitchPortStatus()
  {
    if (this.switchPortDetailsMap == null) {
      this.switchPortDetailsMap = new HashMap<String, List<Map<String, Object>>>();
      getSwitchPorts();
    }
    return this.switchPortDetailsMap;
  }

  /**
   * Same pattern as getSwitchPortStatus: the map is created first so addEthernetRowMap, called
   * from getEthernetPorts, has somewhere to write.
   */
  public Map<String, List<Map<String, Object>>> getEthernetPortStatus() {
    if (this.ethernetPortDetailsMap == null) {
      this.ethernetPortDetailsMap = new HashMap<String, List<Map<String, Object>>>();
      getEthernetPorts();
    }
    return this.ethernetPortDetailsMap;
  }

  /**
   * Called once per node port row; each row describes one port of one HCA on one node, so several
   * rows merge into the same entries under one key.
   */
  private void addNodeRowMap(Row row)
  {
    String targetName = (String) row.getAttribute("TargetName");
    String targetType = (String) row.getAttribute("TargetType");
    Integer currentStatus = (Integer) row.getAttribute("CurrentStatus");
    String hcaGuid = (String) row.getAttribute("HcaGuid");
    String caDisplayName = (String) row.getAttribute("CaDisplayName");
    String ipAddress = (String) row.getAttribute("IpAddress");
    Integer portNum = (Integer) row.getAttribute("PortNumber");
    String peerTarget = (String) row.getAttribute("PeerTarget");
    Integer peerPort = (Integer) row.getAttribute("PeerPort");
    Integer linkDegraded = (Integer) row.getAttribute("LinkDegraded");
    Integer totalErrors = (Integer) row.getAttribute("Totalerrors");
    String state = (String) row.getAttribute("State");
    Number throughput = (Number) row.getAttribute("Throughput");
    String parentName = (String) row.getAttribute("ParentName");
    String parentType = (String) row.getAttribute("ParentType");
    oracle.jbo.domain.Date collTime = (oracle.jbo.domain.Date) row.getAttribute("HCAMetricCollTime");

    // Virtual platform targets are keyed by name plus CA display name, all other types by name
    // plus HCA GUID; for example host 'h1' with GUID 'g1' gives the key 'h1_g1'.
    String key = "oracle_si_virtual_platform".equals(targetType) ? 
      targetName + "_" + caDisplayName : 
      targetName + "_" + hcaGuid;

    // ports[0] holds port 1 and ports[1] holds port 2; the code expects PortNumber to be 1 or 2,
    // since the slot is picked as portNum - 1.
    Object[] ports = nodeHCAPortDetailsMap.get(key);
    if (ports == null) {
      ports = new Object[2];
      ports[0] = new HashMap();
      ports[1] = new HashMap();
    }

    // The port array is stored only for rows that carry a port number, so a node whose rows all
    // lack one gets no port-detail entry; throughput is stored as its primitive value and left out
    // when null.
    if (portNum != null)
    {
      Map map = (Map)ports[(portNum.intValue() - 1)];
      map.put("PortNumber", portNum);
      map.put("PeerTarget", peerTarget);
      map.put("PeerPort", peerPort);
      map.put("LinkDegraded", linkDegraded);
      map.put("TotalErrors", totalErrors);
      map.put("State", state);
      if (throughput != null)
      {
        map.put("Throughput", throughput.getValue());
      }
      nodeHCAPortDetailsMap.put(key, ports);
    }
    // The summary map for a key is created from the first row seen for it; later rows for the same
    // key only update port state, and status for virtual platforms.
    Map map = (Map)nodeHCAInfoFlatMap.get(key);
    if (map == null)
    {
      map = new HashMap();
      map.put("Name_Guid_Key", key);
      map.put("Name", targetName);
      map.put("Type", targetType);
      map.put("Status", currentStatus);
      map.put("HcaGuid", hcaGuid);
      map.put("Hca", caDisplayName);
      map.put("IpAddr", ipAddress);
      map.put("children", null);
    if (collTime != null)
      map.put("CollTime",(collTime));
    }

    // For virtual platforms the status is overwritten on every row, so the last row read for the
    // key wins.
    if ("oracle_si_virtual_platform".equals(targetType))
    {
      map.put("Status", currentStatus);

    }

    // Port 1 and port 2 states go to separate keys so one summary row shows both ports; any other
    // port number changes nothing here.
    if (portNum != null)
    {
      if (portNum.intValue() == 1)
        map.put("Port1State", state); else
        if (portNum.intValue() == 2) {
        map.put("Port2State", state);
      }
    }
    // Host rows with a parent name are grouped under a synthetic parent entry keyed by parent name
    // and CA display name; that parent, not the host, becomes the top-level row.
    if (("host".equals(targetType)) && (parentName != null))
    {
      Map hcaParentMap = null;
      String parentKey = parentName + "_" + caDisplayName;
      hcaParentMap = (Map)nodeHCAInfoFlatMap.get(parentKey);
      if (hcaParentMap == null) {
        hcaParentMap = new HashMap();
        hcaParentMap.put("Name_Guid_Key", parentKey);
        hcaParentMap.put("Name", parentName);
        hcaParentMap.put("Type", parentType);
        // The synthetic parent gets status 0 and an empty GUID, since no row supplies these for
        // it.
        hcaParentMap.put("Status", Integer.valueOf(0));
        hcaParentMap.put("HcaGuid", "");
        hcaParentMap.put("Hca", caDisplayName);
        String ipAddr = "";
        Map virtualMachine = vpTgtMap.get(parentName);
        if (virtualMachine != null) { 
          Map hcaNetInterface = IBNetworkHomeUtil.getHCAIBInterfaceMap();
          // When the CA display name has no entry in the interface map, the names 'bondib0', 'ib0'
          // and 'ib1' are used; otherwise the entry's 'bondib', 'ib1' and 'ib2' values name the
          // interfaces.
          String bondibInterfaceName = hcaNetInterface.get(caDisplayName)==null? "bondib0" : ((Map <String,String>)hcaNetInterface.get(caDisplayName)).get("bondib");
          String ibInterface1 = hcaNetInterface.get(caDisplayName)==null? "ib0" : ((Map <String,String>)hcaNetInterface.get(caDisplayName)).get("ib1");
          String ibInterface2 = hcaNetInterface.get(caDisplayName)==null? "ib1" : ((Map <String,String>)hcaNetInterface.get(caDisplayName)).get("ib2");
          if(virtualMachine.get(bondibInterfaceName) != null)
            ipAddr = (String)virtualMachine.get(bondibInterfaceName);
          else
          {
            ipAddr += virtualMachine.get(ibInterface1) != null ? (String)virtualMachine.get(ibInterface1) : "";
            ipAddr = ipAddr.equals("")? ipAddr : ipAddr + ",";
            ipAddr += virtualMachine.get(ibInterface2) != null ? (String)virtualMachine.get(ibInterface2) : "";
          }
        }
        hcaParentMap.put("IpAddr", ipAddr);
        nodeHCAInfoMap.put(parentKey, hcaParentMap);
        nodeHCAInfoFlatMap.put(parentKey, hcaParentMap);
      }
      // Children are gathered in a map keyed by node key, so repeated rows for the same host HCA
      // replace the entry rather than add another; getNodePorts later turns this map into a list.
      Map childMap = (Map)hcaParentMap.get("children");
      if (childMap == null) {
        childMap = new HashMap();
        hcaParentMap.put("children", childMap);
      }
      childMap.put(key, map);
      // ParentName on the child holds the whole parent map, not a name string.
      map.put("ParentName", hcaParentMap);
      // The child goes only into the flat map, never the top-level map, which keeps it out of the
      // list returned by getNodeHCAInfoMap.
      nodeHCAInfoFlatMap.put(key, map);
    }
    else {
      nodeHCAInfoMap.put(key, map);
      nodeHCAInfoFlatMap.put(key, map);
    }
  }

  private void getNodePorts()
  {
    DCIteratorBinding iter;
    // Returns early when both caches exist; the flat map is recreated with them because
    // addNodeRowMap looks up existing entries there.
    if ((nodeHCAPortDetailsMap != null) && (nodeHCAInfoMap != null)) return;
    nodeHCAPortDetailsMap = new HashMap();
    nodeHCAInfoMap = new HashMap();
    nodeHCAInfoFlatMap = new HashMap();

    // Rows come from the NodePortInfo1Iterator binding of the current page's binding container, so
    // this has to run where ADF bindings for that page are current.
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

    iter = bindings.findIteratorBinding("NodePortInfo1Iterator");

    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();

    // The query is re-run only after resetData has set the flag; the flags start false, so the
    // first build reads the rows already in the row set.
    if (reExecuteNodeVO) {
      accessor.executeQuery();
      reExecuteNodeVO = false;
    }

    // After reset, the current row, if any, is handed to addNodeRowMap before the loop advances
    // through the remaining rows with next.
    accessor.reset();
    Row row = accessor.getCurrentRow();
    if (row != null) {
      addNodeRowMap(row);
    }
    while (accessor.hasNext()) {
      row = accessor.next();
      addNodeRowMap(row);
    }

    // Replaces each parent's children map with a list of its values, so the 'children' property
    // read by the tree holds the child maps instead of a map keyed by node key; this runs once per
    // build.
    for (Map<String, Object> mp : nodeHCAInfoMap.values()) {
      Map childMap = (Map)mp.get("children");
      if (childMap != null)
        mp.put("children", new ArrayList(childMap.values()));
    }
  }

  /**
   * Makes one map per switch port row and appends it to the list for its switch name, so rows for
   * one switch keep their row-set order; throughput is stored as its primitive value and left out
   * when null.
   */
  private void addSwitchRowMap(Row row)
  {
    List list = null;

    String switchName = (String) row.getAttribute("SwitchName");
    Integer portNum = (Integer) row.getAttribute("PortNumber");
    String portRow = (String) row.getAttribute("PortRow");
    Integer portCol = (Integer) row.getAttribute("PortCol");
    String peerTarget = (String) row.getAttribute("PeerTarget");
    String peerType = (String) row.getAttribute("PeerType");
    Integer peerPort = (Integer) row.getAttribute("PeerPort");
    Integer linkDegraded = (Integer) row.getAttribute("LinkDegraded");
    Integer totalErrors = (Integer) row.getAttribute("TotalErrors");
    Number throughput = (Number) row.getAttribute("Throughput");
    String state = (String) row.getAttribute("State");

    Map map = new HashMap();
    map.put("SwitchName", switchName);
    map.put("PortNumber", portNum);
    map.put("PortRow", portRow);
    map.put("PortCol", portCol);
    map.put("PeerTarget", peerTarget);
    map.put("PeerType", peerType);
    map.put("PeerPort", peerPort);
    map.put("LinkDegraded", linkDegraded);
    map.put("TotalErrors", totalErrors);
    if (throughput != null) {
      map.put("Throughput", throughput.getValue());
    }
    map.put("State", state);

    // switchPortDetailsMap must already be non-null here; getSwitchPortStatus creates it before
    // calling getSwitchPorts.
    list = (List)this.switchPortDetailsMap.get(switchName);
    if (list != null) {
      list.add(map);
    } else {
      list = new ArrayList();
      list.add(map);
      this.switchPortDetailsMap.put(switchName, list);
    }
  }

  /**
   * Has no cache check of its own; the caller's null check decides whether it runs, and running it
   * again over an existing map would append every row a second time.
   */
  private void getSwitchPorts()
  {
    DCIteratorBinding iter = null;

    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

    iter = bindings.findIteratorBinding("SwitchPortStatus1Iterator");

    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();

    // The flag is cleared once the query has re-run, so later builds read the existing rows until
    // the next resetData.
    if (reExecuteSwitchVO) {
      accessor.executeQuery();
      reExecuteSwitchVO = false;
    }
    accessor.reset();
    Row row = accessor.getCurrentRow();
    if (row != null) {
      addSwitchRowMap(row);
    }
    while (accessor.hasNext()) {
      row = accessor.next();
      addSwitchRowMap(row);
    }
  }

  /**
   * Walks Ethernet10GBPortVO1Iterator the same way getSwitchPorts walks its iterator;
   * ethernetPortDetailsMap must be non-null first, which getEthernetPortStatus ensures.
   */
  public void getEthernetPorts() {
    DCIteratorBinding iter = null;

    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

    iter = bindings.findIteratorBinding("Ethernet10GBPortVO1Iterator");

    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();

    if (reExecuteEthernetVO) {
      accessor.executeQuery();
      reExecuteEthernetVO = false;
    }

    accessor.reset();
    Row row = accessor.getCurrentRow();
    if (row != null) {
      addEthernetRowMap(row);
    }
    while (accessor.hasNext()) {
      row = accessor.next();
      addEthernetRowMap(row);
    }
  }

  /**
   * Each switch gets a two-map list: map1 for connector '0A-ETH' with PortNumber '3', and map2 for
   * '1A-ETH' with PortNumber '1'; a row's port name decides which map receives it as a numbered
   * Port and Status pair.
   */
  public void addEthernetRowMap(Row row) {
    List list = null;
    Map map1 = null; Map map2 = null;

    String switchName = (String)row.getAttribute("EntityName");
    String port = (String)row.getAttribute("MetricKeyValue");
    String status = (String)row.getAttribute("Value");

    list = (List)this.ethernetPortDetailsMap.get(switchName);
    if (list != null) {
      // get(0) is always map1 and get(1) map2, because the list is built in that order below.
      map1 = (Map)list.get(0);
      map2 = (Map)list.get(1);
    }
    else {
      map1 = new HashMap();
      map1.put("PortNumber", "3");
      map1.put("ConnectorName", "0A-ETH");
      map1.put("SwitchName", switchName);
      map1.put("NumberOfPorts", Integer.valueOf(0));

      map2 = new HashMap();
      map2.put("PortNumber", "1");
      map2.put("ConnectorName", "1A-ETH");
      map2.put("SwitchName", switchName);
      map2.put("NumberOfPorts", Integer.valueOf(0));
    }
    // Both next indices are worked out, but only the matching group's count advances; a first row
    // named '0A-ETH-1' sets Port1 and Status1 on map1 and its count to 1, and a second '0A-ETH'
    // row then goes in as Port2.
    int i = ((Integer)map1.get("NumberOfPorts")).intValue() + 1;
    int j = ((Integer)map2.get("NumberOfPorts")).intValue() + 1;
    // Only the '0A-ETH' prefix is tested, so any other port name, not just '1A-ETH' ones, lands in
    // map2.
    if (port.startsWith("0A-ETH")) {
      map1.put("Port" + i, port);
      map1.put("Status" + i, status);
      map1.put("NumberOfPorts", Integer.valueOf(i));
    }
    else {
      map2.put("Port" + j, port);
      map2.put("Status" + j, status);
      map2.put("NumberOfPorts", Integer.valueOf(j));
    }

    // A stored count of 0 means no row has gone to that group yet, so the group is still empty;
    // the same holds for the other group.
    if (((Integer)map1.get("NumberOfPorts")).intValue() == 0)
      map1.put("IsEmpty", "true");
    else {
      map1.put("IsEmpty", "false");
    }

    if (((Integer)map2.get("NumberOfPorts")).intValue() == 0)
      map2.put("IsEmpty", "true");
    else {
      map2.put("IsEmpty", "false");
    }

    // The list is stored only on a switch's first row; later rows change the same two maps in
    // place, so nothing needs storing again.
    if (list == null) {
      list = new ArrayList();
      list.add(map1);
      list.add(map2);
      this.ethernetPortDetailsMap.put(switchName, list);
    }
  }

  /**
   * A null target name is ignored; otherwise the flag is stored per target name, replacing any
   * earlier value for it.
   */
  public void setDisplayLastKnown(String targetName, boolean value)
  {
    Boolean val = value ? Boolean.TRUE : Boolean.FALSE;

    if (targetName != null)
      displayLastKnown.put(targetName, value);
  }

  /**
   * Returns the field itself, so callers see and can change the stored flags.
   */
  public HashMap<String, Boolean> getDisplayLastKnown()
  {
    return displayLastKnown;
  }

  /**
   * A null version runs initData, which also reloads parent type and SSC context; if the lookup
   * still gives null, every call repeats initData.
   */
  public String getAgXAPluginVer()
  {
    if (agXAPluginVer != null)
      return agXAPluginVer;

    initData();
    return agXAPluginVer;
  }

  /**
   * currRefreshOp is used without a null check, so setRefreshOp must have run first. The dialog
   * calls doRefresh as its worker and onClose when it closes, both through the viewScope bean
   * name.
   */
  public void refreshMetrics()
  {
    ProgressHandler ph = new ProgressHandler();
    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
    
    ph.setTaskName(msgBundle.getString("REFRESH_MSG1"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
    ph.setOnDlgCloseMethod("#{viewScope.ib_infiniband_home_model.onClose}");
    ph.setFailureMessage(msgBundle.getString("REFRESH_FAIL"));
    ph.setSuccessMessage(msgBundle.getString("REFRESH_SUCC"));
    ph.setDisplayAllProgressTexts(true);
    ph.setMethod("#{viewScope.ib_infiniband_home_model.doRefresh}");
    ph.setMaximum(-1L);
    ph.setSuccessAction("null");

    // EMD URLs are cached per target name for the bean's lifetime; a null from getEmdUrl is stored
    // too, but get then returns null again, so the lookup is retried on the next refresh.
    String emdUrl = emdUrls.get(currRefreshOp.getTargetName());
    if (emdUrl == null)
    {
      emdUrl = getEmdUrl(currRefreshOp.getTargetName(), currRefreshOp.getTargetType());
      emdUrls.put(currRefreshOp.getTargetName(), emdUrl);

    }
    // RefreshOp is a static class and cannot read this bean's fields, so parent type and SSC
    // context are copied in; both getters may run initData.
    currRefreshOp.setEmdUrl(emdUrl);
    currRefreshOp.setParentType(getParentType());
    currRefreshOp.setIsSscContext(isSSCContext());

    ph.launchProgress();
  }

  /**
   * Stores the finished op under its target type, so the next setRefreshOp for that type reuses
   * its timeout and showTimeoutPopup can read its status, then drops all cached page data; the
   * literal string 'null' is returned.
   */
  public String onClose()
  {
    prevOps.put(currRefreshOp.getTargetType(), currRefreshOp);
    resetData();
    return "null";
  }

  /**
   * Nulls every lazily built structure so the next getter rebuilds it, and sets all three
   * reExecute flags so each rebuild re-runs its query first and picks up newly uploaded data.
   */
  private void resetData() {
    nodeHCAInfoMap = null; nodeHCAInfoFlatMap = null;
    nodeHCAPortDetailsMap = null;
    switchPortDetailsMap = null; ethernetPortDetailsMap = null;
    nodeHCAInfoTree = null;
    switchLinkThroughput = null;
    reExecuteNodeVO = true;
    reExecuteSwitchVO = true; reExecuteEthernetVO = true;
    RefreshBean.refreshPageData();
  }

  /**
   * Works as a three-stage machine on the progress handler's value, one stage per call: -1 shows
   * the wait message and moves to -2, -2 runs the refresh and moves to -3 on success, -3 finishes;
   * any other value does nothing.
   */
  public void doRefresh()
  {
    String targetName = currRefreshOp.getTargetName();
    String targetType = currRefreshOp.getTargetType();

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
    String msg = null;String errorMsg = null;

    if (ph.getValue() == -1L) {
      // The op's timeout fills the first argument of REFRESH_MSG2, so a timeout of 90 puts 90 in
      // the message.
      msg = MessageFormat.format(msgBundle.getString("REFRESH_MSG2"), new Object[] { Integer.valueOf(currRefreshOp.getTimeout()) });
      ph.setCurrentMessage(msg);
      ph.setValue(-2L);
    }
    else if (ph.getValue() == -2L) {
      // refresh returns 'success' or an error text; on failure the value drops to 0, the status
      // becomes FAILED and the error text follows REFRESH_FAIL after ' - '.
      String ret = currRefreshOp.refresh();
      if (!"success".equals(ret))
      {
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
        ph.setCurrentMessage(msgBundle.getString("REFRESH_FAIL") + 
          " - " + ret);

        return;
      }
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      ph.setValue(-3L);
      ph.setCurrentMessage(msgBundle.getString("UPLOAD_SUCC"));
    } else if (ph.getValue() == -3L) {
      ph.setValue(0L);
      // Status 1 marks the op as a completed run; a refresh that set status 0 keeps it, so once
      // onClose stores that op, the next refresh of the same target type shows the timeout popup.
      currRefreshOp.setStatus(1);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }

  /**
   * Looks the target up through TargetManager and returns its EMD URL; any exception is logged at
   * fine level and gives null.
   */
  private String getEmdUrl(String targetName, String targetType)
  {
    Connection conn = null;
    String emdUrl = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();


      TargetManager mgr = TargetManager.getInstance();
      TargetInstance ti = mgr.getTargetInstance(targetName, targetType);
      emdUrl = ti.getEmdUrl();




    }
    catch (Exception sqle)
    {
      s_log.fine("Exception while getting EMD URL for target (" + targetName + "," + targetType + ")" + sqle.getMessage(), sqle);

    }


    return emdUrl;
  }

  /**
   * Package-private; after initData this is never null, because initData falls back to
   * 'oracle_dbmachine'.
   */
  String getParentType()
  {
    if (parentType != null) {
      return parentType;
    }

    initData();
    return parentType;
  }

  public void setRootCredsSegmentBean(EMCredsSegmentBean m_rootCredsSegmentBean)
  {
    this.m_rootCredsSegmentBean = m_rootCredsSegmentBean;
  }

  /**
   * Built on first call in edit mode for preferred 'RootHostCreds' credentials on a host, with new
   * credentials allowed and no test button; applyInputSettings runs after all settings. If any
   * step throws EMCredentialException the field is reset to null and null is returned, so the next
   * call tries again.
   */
  public EMCredsSegmentBean getRootCredsSegmentBean()
  {
    try {
      if (m_rootCredsSegmentBean == null)
      {
        String title = "";
        ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());

        m_rootCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("RootHostCreds");
        m_rootCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_rootCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        m_rootCredsSegmentBean.setStripeName("TARGETS");
        m_rootCredsSegmentBean.setInstruction(msgBundle.getString("ROOT_CREDS_MSG"));
        m_rootCredsSegmentBean.setTitle(title);
        m_rootCredsSegmentBean.setNewCredAllowed(true);
        m_rootCredsSegmentBean.setTarget("", "host");
        m_rootCredsSegmentBean.setAuthenticatingTargetType("host");
        m_rootCredsSegmentBean.setShowTestButton(false);
        m_rootCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

        m_rootCredsSegmentBean.applyInputSettings();
      }
    } catch (EMCredentialException ce) {
      s_log.severe("Exception while constructing root creds bean", ce);

      m_rootCredsSegmentBean = null;
    }
    return m_rootCredsSegmentBean;
  }

  /**
   * Acts only for host refresh ops with a credentials bean present. A chosen credential whose
   * target user name is not 'root' is rejected before anything is stored on the op; the reference
   * is saved only when save is selected, while the commit runs either way.
   */
  public void saveCreds() throws Exception
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
    if ((m_rootCredsSegmentBean != null) && (("host".equalsIgnoreCase(currRefreshOp.getTargetType()))))
    {
      Connection conn = null;

      EMCredentialReference rootHostCredsRef = m_rootCredsSegmentBean.getCredentialReference();
      if ((rootHostCredsRef != null) && (!("root".equals(rootHostCredsRef.getCredential().getTargetUsername()))))
      {
        throw new Exception(msgBundle.getString("ROOT_CREDS_ERROR_MSG"));
      }
      currRefreshOp.setCredsRef(rootHostCredsRef);
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      conn = EMSecurityContext.getConnection();

      if ((m_rootCredsSegmentBean != null) && (m_rootCredsSegmentBean.isSaveCredSelected()))
      {
        cs.saveCredentialReference(conn, rootHostCredsRef);
      }

      conn.commit();
    }
  }

  /**
   * Unboxes the cached Boolean; initData sets it on every path, so the second return never unboxes
   * null.
   */
  public boolean isSSCContext()
  {
    if(isSSCContext != null)
      return isSSCContext;

    initData();
    return isSSCContext;
  }

  /**
   * True only when the last finished op of the current op's target type ended with status 0;
   * status -1 (never run) or 1 gives false, and currRefreshOp must be set.
   */
  public boolean showTimeoutPopup() {
    boolean showTmoPopup = false;

    RefreshOp prevOp = prevOps.get(currRefreshOp.getTargetType());
    if ((prevOp != null) && (prevOp.getStatus() == 0)) {
      showTmoPopup = true;
    }
    return showTmoPopup;
  }

  public void setIbNetModel(IBNetworkModel ibNetModel) {
    this.ibNetModel = ibNetModel;
  }

  public IBNetworkModel getIbNetModel() {
    return ibNetModel;
  }

  /**
   * Needs currRefreshOp; the value is carried into prevOps by onClose and reused by setRefreshOp
   * for the same target type.
   */
  public void setTimeout(int t)
  {
    currRefreshOp.setTimeout(t);
  }

  /**
   * Target name and type come from the current EM page context, not from this bean's target, and
   * the license check uses the current servlet request with the component path
   * '/exadata_ib_throughput'.
   */
  public boolean isThroughputLicensed()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();
      String targetType = pageContext.getType();
      boolean isLicensed =false;
      HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      
      isLicensed = DbMachineUtil.isComponentLicensed(request,targetName,targetType, "/exadata_ib_throughput");
      return isLicensed;
  }

  /**
   * Falls back to 60 when no op is set, the same value as RefreshOp's field default.
   */
  public int getTimeout() {
    if (currRefreshOp != null) {
      return currRefreshOp.getTimeout();
    }

    return 60;
  }

  /**
   * When an op of the same target type finished before, its timeout is carried over, so a timeout
   * changed by the user persists across refreshes of that type.
   */
  public void setRefreshOp(RefreshOp op)
  {
    currRefreshOp = op;

    RefreshOp prevOp = prevOps.get(op.getTargetType());
    if (prevOp != null) {
      op.setTimeout(prevOp.getTimeout());
    }
    // set IB network name also.
    op.setIbNetworkName(getTargetName());
  }
  
/**
   * Retrieves the target name of the Ilom which is the deployed_on associate of the member node
   * name passed as a parameter. This may return null if the Ilom for the node
   * cannot be found.
   *
   * @param p_memberNodeTargetName - The name of the member node target.
   * @param p_memberNodeTargetType - The type of the member node target.
   *
   * @return The target_name of the Ilom or null if no Ilom is found.
   */
  public String getIlomTargetName(
            String p_memberNodeTargetName,
            String p_memberNodeTargetType
           ) throws SQLException
  {
      // Returns the first matching name from m_memberDeployedOnIlomQuery; with several matches the
      // database's row order decides which one. SQLExceptions reach the caller, and the statement
      // and result set are closed on both return paths.
      Connection lConnection = null;
      PreparedStatement lPreparedStatement = null;
      ResultSet lResultSet = null;
      EMSecurityContext.getSecurityContext();

      try
      {
          lConnection = EMSecurityContext.getConnection();
          lPreparedStatement = lConnection.prepareStatement(m_memberDeployedOnIlomQuery);
          lPreparedStatement.setString(1, p_memberNodeTargetName);
          lPreparedStatement.setString(2, p_memberNodeTargetType);
          s_log.finer(new StringBuilder("Querying for Ilom corresponding to node target : ")
                  .append(p_memberNodeTargetName).append(" of type : ")
                  .append(p_memberNodeTargetType).toString());
          lResultSet = lPreparedStatement.executeQuery();
          if(lResultSet.next())
          {
              return lResultSet.getString(1);
          }
          else
          {

              s_log.warning(new StringBuilder("The Ilom corresponding to node target : ")
                      .append(p_memberNodeTargetName).append(" of type : ")
                      .append(p_memberNodeTargetType).append(" could not be found.").toString());
              return null;
          }
      }
      finally
      {
          JDBCUtil.close(lPreparedStatement, lResultSet);
      }
        
  }

  /**
   * Gives the discovery type only when the parent type is 'exalogic_system'; getParentType may run
   * initData, which is where the property is read.
   */
  public String getExalogicDiscoveryType() {
    return ("exalogic_system".equals(getParentType()))?exalogicDiscoveryType:null;
  }

  /**
   * Inner class encapsulating the refresh operation.
   */
  public static class RefreshOp
  {
    /**
     * Target types 'oracle_exadata' and 'oracle_ibswitch' get a default timeout of 90; all others
     * keep the field default of 60.
     */
    public RefreshOp(String name, String type)
    {
      targetName = name;
      targetType = type;

      if (("oracle_exadata".equals(targetType)) || 
      ("oracle_ibswitch".equals(targetType)))
        timeout = 90;
    }

    /**
     * Host targets go through computeNodeRefresh and all other types only run collections; the
     * result is 'success' or an error text, with status 1 on success and 0 on failure or
     * exception.
     */
    public String refresh()
    {
      if ("host".equalsIgnoreCase(targetType))
        return computeNodeRefresh();
      String ret = "";
      try {
        ret = refreshMetricsAndUpload();
        if ("success".equals(ret))
          setStatus(1);
        else {
          setStatus(0);
        }
      }
      catch (Exception e) {
        ret = e.getMessage();
        s_log.severe(e.getMessage(), e);
        setStatus(0); 
      }
      return ret;
    }

    /**
     * Outside an SSC context the agent first runs the embedded Perl script with root credentials
     * to rewrite the IB data files, and collections run only if it exits 0; in an SSC context the
     * script step is skipped.
     */
    private String computeNodeRefresh()
    {
      if(!isSSCContext)
      {
        try
        {
          ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
          TargetID tid = TargetID.generateID(targetType, targetName);
          TMClient emd = TMClientFactory.getTMClient(emdUrl);
          // getCredsRef must be non-null here, which saveCreds arranges for host ops; a null
          // reference throws and is reported through the catch below.
          TMAuthScheme sch = getCredsRef().getTMAuthScheme(emdUrl);
          EMCredentialReference ref = getCredsRef();

          // A non-root credential returns ROOT_CREDS_MSG without touching status, so a new op
          // keeps status -1.
          if(!"root".equals(ref.getCredential().getTargetUsername()))
          {
            return msgBundle.getString("ROOT_CREDS_MSG");
          }

          String[] cmdArray = new String[0];
          // The script is passed as the operation's input to the agent's perl with no arguments,
          // under plugin id 'oracle.sysman.xa'.
          TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl", Arrays.asList(cmdArray));
          op.setPluginId("oracle.sysman.xa");
          op.setInput(compNodeScript.toString());
          TMOperationOutput output = op.output();
          TMOperationInput input = op.input();
          emd.performOperation(op, sch, input, output);

          s_log.fine("IB data files refresh output - " + output.getOutput());
          int status = output.getExitCode();
          // Exit code 2 comes from the script when its lock wait times out because another refresh
          // holds the lock, and maps to REFRESH_FAIL_MSG2; any other nonzero code maps to
          // REFRESH_FAIL_MSG1.
          if (status != 0)
          {
            setStatus(0);
            if(status == 2)
            {
              return msgBundle.getString("REFRESH_FAIL_MSG2");
            }
            else
            {
              return msgBundle.getString("REFRESH_FAIL_MSG1"); 
            }
          }
        }
        catch (Exception e)
        {
          setStatus(0);
          s_log.severe("Execution of perl script failed for target " + targetName + " " + e.getMessage(), new Object[0]);

          return e.getMessage();
        }
      }

      // for SSC case or if perl exec was success, run collection and get results
      String ret = "";
      try
      {
        ret = refreshMetricsAndUpload();
        if ("success".equals(ret))
          setStatus(1);
        else {
          setStatus(0);
        }
      }
      catch(Exception e )
      {
        setStatus(0);
        s_log.severe(e.getMessage(), e);
        return e.getMessage();
      }
      return ret;
    }

    /**
     * Picks the collections from the target type and runs them on the agent at emdUrl, with one
     * shared metric input carrying the timeout: two HCA collections for host, SwitchPerformance
     * and SwitchAlerts for 'oracle_ibswitch', and HCA performance only for 'oracle_exadata'.
     */
    private String refreshMetricsAndUpload() throws Exception {
      String refreshTargetType = getTargetType();
      String refreshTargetName = getTargetName();

      String ret = "";
      TMMetricInput metricInput = new TMMetricInput();
      metricInput.setMetricTimeout(getTimeout());
      TargetID tgId = TargetID.generateID(refreshTargetType, refreshTargetName);

      List items = new ArrayList();
      List inputs = new ArrayList();
      if ("host".equals(refreshTargetType)) {
        items.add(new CollectionID(tgId, "Infiniband_HCA_Performance"));
        items.add(new CollectionID(tgId, "Infiniband_HCA_Configuration"));
        inputs.add(metricInput);
        inputs.add(metricInput);
      }
      else if ("oracle_ibswitch".equals(refreshTargetType)) {
        items.add(new CollectionID(tgId, "SwitchPerformance"));
        items.add(new CollectionID(tgId, "SwitchAlerts"));
        inputs.add(metricInput);
        inputs.add(metricInput);
      }
      else if("oracle_exadata".equals(refreshTargetType)) {
        items.add(new CollectionID(tgId, "Infiniband_HCA_Performance"));
        inputs.add(metricInput);
      }
      else if (("oracle_vm_server".equals(refreshTargetType) || "sun_storage_7000".equals(refreshTargetType)) && "exalogic_system".equals(parentType)) {
        // For VM servers and storage under an 'exalogic_system' parent, the collection runs on the
        // IB network target named by ibnetworkName instead of the member target.
        tgId = TargetID.generateID("oracle_ibnetwork", ibnetworkName);
        items.add(new CollectionID(tgId, "NetworkConfiguration"));
        inputs.add(metricInput);
      }
      else if ("oracle_exa_ilom".equals(refreshTargetType) && "exalogic_system".equals(parentType)) {
        items.add(new CollectionID(tgId, "IlomConfiguration"));
        inputs.add(metricInput);
      }

      // Any other type leaves both lists empty. The first status whose exception carries a message
      // ends the loop with that error text; statuses without either are skipped, so 'success'
      // means no status carried one.
      TMClient emd = TMClientFactory.getTMClient(emdUrl);
      Collection list = emd.runCollections(items, inputs);
      EMSecurityContext.getSecurityContext();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        TMCollectionStatus st = (TMCollectionStatus)iter.next();
        if ((st.getException() == null) || (st.getException().getMessage() == null))
          continue;
        ret = st.getException().getErrorMessage().toString();
        return ret;
      }

      return "success";
    }

    String targetName = null;
    String targetType = null;
    int timeout = 60;
    EMCredentialReference credsRef = null;

    /**
     * -1 until a refresh runs, then 1 for success or 0 for failure; showTimeoutPopup reads 0 as a
     * failed earlier run.
     */
    int status = -1;
    /**
     * emdUrl, parentType and isSSCContext are set by refreshMetrics just before the dialog starts,
     * and ibnetworkName by setRefreshOp.
     */
    String emdUrl = null;
    String parentType = null;
    String ibnetworkName = null;
    boolean isSSCContext = false;

    public void setParentType(String pType)
    {
      parentType = pType;
    }

    public void setIsSscContext(boolean isSSC)
    {
      isSSCContext = isSSC;
    }

    public void setIbNetworkName(String ibnetworkName)
    {
      this.ibnetworkName = ibnetworkName;
    }

    public void setEmdUrl(String url)
    {
      emdUrl = url;
    }

    public void setTargetName(String targetName) {
      this.targetName = targetName;
    }

    public String getTargetName() {
      return targetName;
    }

    public void setTargetType(String targetType) {
      this.targetType = targetType;
    }

    public String getTargetType() {
      return targetType;
    }

    public void setTimeout(int timeout) {
      this.timeout = timeout;
    }

    public int getTimeout() {
      return timeout;
    }

    public void setCredsRef(EMCredentialReference credsRef)
    {
      this.credsRef = credsRef;
    }
    public EMCredentialReference getCredsRef() {
      return credsRef;
    }

    public void setStatus(int status) {
      this.status = status;
    }
    public int getStatus() { return status; }

    /**
     * Perl run on the node by computeNodeRefresh. It exits 0 at once when /opt/oracle.supercluster
     * exists, makes sure the data directory exists, and waits up to 10 seconds for an exclusive
     * lock, exiting 2 on timeout and 1 on other lock failures. It then writes perfquery and
     * ibportstate output for each port and lid from ibstat, when their counts match, plus ibhosts,
     * ibswitches, iblinkinfo, LED and temperature files; only mkdir, chmod, lock and iblinkinfo
     * failures change the exit code.
     */
    private static StringBuilder compNodeScript = new StringBuilder("use Fcntl qw(:flock); ")
												.append("if (-d \"/opt/oracle.supercluster\"){")
												.append("exit 0;")
												.append("}")
												.append("my $PERFQUERY_CMD = \"/usr/sbin/perfquery\";")
												.append("my $IBSTAT_CMD = \"/usr/sbin/ibstat\";")
												.append("my $IBSWITCHES_CMD = \"/usr/sbin/ibswitches\";")
												.append("my $IBHOSTS_CMD = \"/usr/sbin/ibhosts\";")
												.append("my $IBLINKINFO_CMD = \"/usr/sbin/iblinkinfo.pl -l\";")
												.append("my $IBPORTSTATE_CMD = \"/usr/sbin/ibportstate -D\";")
												.append("my $EM_DIR = \"/opt/oracle.SupportTools/em\";")
												.append("my $IPMITOOL_CMD = \"/usr/bin/ipmitool\";")
												.append("my $LOCKFILE = \"$EM_DIR/ibdatafiles.lck\";")
												.append("umask(0022);")
												.append("my $cmd_status = 0;")
												.append("if (! -e $EM_DIR ) {")
												.append("my $output = `mkdir -p $EM_DIR`;")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"mkdir command failed: status:$cmd_status output:$output\\n\";")
												.append("exit $cmd_status;")
												.append("}")
												.append("}")
												.append("else")
												.append("{")
												.append("my $output = `chmod -R 755 $EM_DIR/*`;")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"chmod command failed: status:$cmd_status output:$output\\n\";")
												.append("exit $cmd_status;")
												.append("}")
												.append("}")
												.append("if(!open(LCKFILE,\">$LOCKFILE\")) {")
												.append("  print \"Lock file open failed \\n\";")
												.append("exit 1;")
												.append("}")
												.append("eval {")
												.append("local $SIG{ALRM} = sub {die \"timeout\n\" };")
												.append("alarm 10;")
												.append("flock(LCKFILE,LOCK_EX) or die \"failed\";")
												.append("alarm 0;")
												.append("};")
												.append("if($@) {")
												.append("if($@ eq \"timeout\\n\"){ ")
												.append("print \"Wait for attaining lock timedout.")
												.append("Some other process is refreshing \\n\";")
												.append("exit 2;")
												.append("}")
												.append("if($@ eq \"failed\"){ ")
												.append("print \"Flock failed \\n\";")
												.append("exit 1;")
												.append("}")
												.append("}")
												.append("collect_perfquery_ibportstate();")
												.append("system(\"$IBHOSTS_CMD > $EM_DIR/ibhosts\");")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$IBHOSTS_CMD command failed: status:$cmd_status error:$!\\n\";")
												.append("}")
												.append("system(\"$IBSWITCHES_CMD > $EM_DIR/ibswitches\");") 
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$IBSWITCHES_CMD command failed: status:$cmd_status error:$!\\n\";")
												.append("}")
												.append("system(\"$IBLINKINFO_CMD > $EM_DIR/iblinkinfo\");")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$IBLINKINFO_CMD command failed: status:$cmd_status error:$!\\n\";")
												.append("exit $cmd_status;")
												.append("}")
												.append("system(\"$IPMITOOL_CMD sunoem led get LOCATE  > $EM_DIR/locateLed\");")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$IPMITOOL_CMD for LED command failed: status:$cmd_status error:$!\\n\";")
												.append("}")
												.append("system(\"$IPMITOOL_CMD sunoem cli force \\\"show /SYS/T_AMB value\\\" > $EM_DIR/temperature\");")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$IPMITOOL_CMD command for temp failed: status:$cmd_status error:$!\\n\";")
												.append("}")
												.append("close(LCKFILE);")
												.append("exit 0;")
												.append("sub collect_perfquery_ibportstate")
												.append("{")
												.append("my @ports;")
												.append("my @lids;")
												.append("open FH, \"$IBSTAT_CMD 2>/dev/null |\" or return;")													
												.append("$DEBUG and print \"able to pipe ibstat\n\";")
												.append("while (<FH>) {")
												.append("my $ibsline = $_;")
												.append("chop $ibsline;")
												.append("if ($ibsline =~ /Port\\s+(\\d+):/) {")
												.append("push (@ports, $1);")
												.append("} elsif ( $ibsline =~ /Base lid:\\s+(\\d+)/) {")
												.append("push (@lids, $1);")
												.append("}")
												.append("}")
												.append("close(FH);")
												.append("if ( $#ports > -1 && $#ports == $#lids ) {")
												.append("my $portIndex=0;")
												.append("my $port;")
												.append("my $lid;")
												.append("my $cmd_status=0;")								
												.append("truncate( \"$EM_DIR/perfquery\", 0);")
												.append("truncate( \"$EM_DIR/ibportstate\", 0);")
												.append("foreach $port (@ports) {")
												.append("$lid= $lids[$portIndex++];")
												.append("system(\"$PERFQUERY_CMD $lid $port >> $EM_DIR/perfquery\");")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$PERFQUERY_CMD for $lid:$port failed status:$cmd_status error:$!\\n\";")
												.append("}")
												.append("system(\"$IBPORTSTATE_CMD  $lid $port >> $EM_DIR/ibportstate\");")
												.append("$cmd_status = $?>>8;")
												.append("if($cmd_status != 0){")
												.append("print \"$IBPORTSTATE_CMD for $lid:$port failed status:$cmd_status error:$!\\n\";")
												.append("}")		
												.append("}")
												.append("}")
												.append("else {")
												.append("$DEBUG and print \"Error parsing ibstat \\n\";")
												.append("}")												
												.append("}");

  }

  /**
   * Lives as long as this bean; resetData does not clear it.
   */
  private HashMap<String, String> emdUrls = new HashMap();
  private EMCredsSegmentBean m_rootCredsSegmentBean;
  private String parentType = null;
  /**
   * A Boolean so that null can mean not yet loaded; initData fills it.
   */
  private Boolean isSSCContext = null;
  private String agXAPluginVer = null;
  /**
   * Filled by initData and keyed by parent target name; each inner map gives an address per
   * interface name, read by addNodeRowMap for synthetic parent rows.
   */
  Map <String,Map<String,String>> vpTgtMap = null;
  private HashMap<String, Boolean> displayLastKnown = new HashMap();

  private IBNetworkModel ibNetModel;
  private static final String UI_MSG_BUNDLE = "oracle.sysman.core.infiniband.ui.CoreInfinibandUiMsg";
  private IBNetworkHomePageModel.RefreshOp currRefreshOp = null;

  /**
   * These start false so the first build reads the rows as they stand; resetData sets them true
   * and each build clears its own flag.
   */
  private boolean reExecuteNodeVO = false;
  private boolean reExecuteSwitchVO = false;
  private boolean reExecuteEthernetVO = false;

  /**
   * Last finished op per target type, written by onClose and read by setRefreshOp and
   * showTimeoutPopup.
   */
  private HashMap<String, RefreshOp> prevOps = new HashMap();
  private Map<String, List<Map<String, Object>>> switchPortDetailsMap = null;
  private Map<String, List<Map<String, Object>>> ethernetPortDetailsMap = null;
  private Map<String, Object[]> nodeHCAPortDetailsMap = null;
  private Map<String, Map<String, Object>> nodeHCAInfoMap = null;
  /**
   * Holds every node and synthetic parent entry by key, children included, whereas nodeHCAInfoMap
   * holds only the top-level rows.
   */
  private Map<String, Map<String, Object>> nodeHCAInfoFlatMap = null;
  private List<Map<String, Object>> switchLinkThroughput = null;

  private ChildPropertyTreeModel nodeHCAInfoTree = null;

  /**
   * Finds targets of type 'oracle_exa_ilom' that the given source target is 'deployed_on', through
   * the association table.
   */
  private static final String m_memberDeployedOnIlomQuery = 
      "SELECT D.TARGET_NAME " +
      "FROM MGMT_TARGETS S, GC$ASSOC_INSTANCES A, MGMT_TARGETS D " +
      "WHERE S.TARGET_GUID = A.SOURCE_ME_GUID " +
      "AND A.ASSOC_TYPE = 'deployed_on' " +
      "AND D.TARGET_GUID = A.DEST_ME_GUID " +
      "AND S.TARGET_NAME = ? " +
      "AND S.TARGET_TYPE = ? " +
      "AND D.TARGET_TYPE = 'oracle_exa_ilom'";


  /**
   * Read from the parent's DiscoveryType property in initData, and only for 'exalogic_system'
   * parents.
   */
  private String exalogicDiscoveryType;
  private static Logger s_log = Logger.getLogger(IBNetworkHomePageModel.class);
}
