package oracle.sysman.db.exadatadisc.model;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbmDiscovery
{
  private Locale           locale;
  private String           discEmdUrl;
  private boolean          useRemoteAgent;
  private boolean          isOlderThan_12_1_0_4_0;
  private boolean          isOlderThan_13_1_0_0_0;
  private String           ibSwitchHostname;
  private String           nm2userPassword;

  private ArrayList<DiscoveredCellTarget>            cellTargets;
  private ArrayList<DiscoveredIbSwitchTarget>        discoveredIbSwitchTargets;  // ALL ib switches 
  private ArrayList<DiscoveredIbSwitchTarget>        ibSwitchTargets;            // ib switches offered for selection
  private ArrayList<DiscoveredComputeNodeTarget>     computeNodes;               // discovered compute nodes
  private ArrayList<DiscoveredEthernetSwitchTarget>  ethernetSwitchTargets;
  private ArrayList<DiscoveredKvmTarget>             kvmTargets;
  private ArrayList<DiscoveredPduTarget>             pduTargets;
  private ArrayList<DiscoveredIlomTarget>            ilomTargets;
  private DiscoveredTarget discGridTarget;
  private DiscoveredTarget discIbnTarget;
  private TargetInstance exadataGridTarget;
  private TargetInstance ibNetworkTarget;
  private TargetInstance dbmTarget;
  private StringBuilder discWarnings;

  private HashSet<String> existingCellTargets            = new HashSet<String>(0);
  private HashSet<String> existingIbSwitchTargets        = new HashSet<String>(0);
  private HashSet<String> allComputeNodeMembers          = new HashSet<String>(0);
  private HashSet<String> existingEthernetSwitchTargets  = new HashSet<String>(0);
  private HashSet<String> existingIlomTargets            = new HashSet<String>(0);
  private HashSet<String> existingKvmTargets             = new HashSet<String>(0);
  private HashSet<String> existingPduTargets             = new HashSet<String>(0);

  private ArrayList<DiscoveredTarget>                newSystemTargets           = new ArrayList<DiscoveredTarget>(0);
  private ArrayList<DiscoveredTarget>                newAgentSideSystemTargets  = new ArrayList<DiscoveredTarget>(0);
  private boolean discoverNewDbm = false;
  private boolean isVirtualExadata = false;

  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);

  public ArrayList<DiscoveredCellTarget> getCellTargets() {
    return cellTargets;
  }
  public ArrayList<DiscoveredIbSwitchTarget> getIbSwitchTargets() {
    return ibSwitchTargets;
  }
  public TargetInstance getExadataGridTarget() {
    return exadataGridTarget;
  }
  public TargetInstance getIbNetworkTarget() {
    return ibNetworkTarget;
  }
  public TargetInstance getDbmTarget() {
    return dbmTarget;
  }
  public String getDiscWarnings() {
    return discWarnings.toString();
  }

  public ArrayList<DiscoveredComputeNodeTarget> getComputeNodes() {
    return computeNodes;
  }
  private ArrayList<String> existingDbmTargets = new ArrayList<String>(0);
  private String existingIbnTarget = null;
  private int numCells;
  private int numIbSwitches;
  private int numComputeNodes;

  /**
   * discover Exadata targets, including existing cell targets,
   * ibSwitch targets and compute nodes.
   * Cells and ibSwitches belong to a cluster. To add more cells/switches,
   * existing cluster target needs to be found. Similarly for other types of targets,
   * existing target instance needs to be found.
   * @param discoverNewDbm true when a new DB machine target is discovered
   * @param ibSwitchHostname IB switch host name
   * @param nm2userPassword password of the nm2user account
   * @throws Exception
   */
  public void discoverTargets(boolean discoverNewDbm, String ibSwitchHostname, 
      String nm2userPassword) throws Exception
      {
    // The flag is stored on the instance because the main pass reads it and so do the membership
    // checks further down.
    this.discoverNewDbm = discoverNewDbm;
    this.ibSwitchHostname = ibSwitchHostname;
    this.nm2userPassword = nm2userPassword;
    // Per-call state is reset so that a second discovery on the same object does not carry over
    // existing names, new system targets or counts from the previous run.
    existingDbmTargets.clear();
    existingIbnTarget = null;
    newSystemTargets.clear();
    newAgentSideSystemTargets.clear();
    numCells = 0;
    numIbSwitches = 0;
    numComputeNodes = 0;
    EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    Vector<TargetInstance> targetList = null;
    // Discovery runs before any result list is rebuilt. If it throws, the lists from the previous
    // call are left unchanged.
    targetList = doDiscoverTargetsNow(false);
    cellTargets = new ArrayList<DiscoveredCellTarget>(0);
    ibSwitchTargets = new ArrayList<DiscoveredIbSwitchTarget>(0);
    discoveredIbSwitchTargets = new ArrayList<DiscoveredIbSwitchTarget>(0);
    ethernetSwitchTargets = new ArrayList<DiscoveredEthernetSwitchTarget>(0);
    kvmTargets = new ArrayList<DiscoveredKvmTarget>(0);
    pduTargets = new ArrayList<DiscoveredPduTarget>(0);
    ilomTargets = new ArrayList<DiscoveredIlomTarget>(0);
    computeNodes = new ArrayList<DiscoveredComputeNodeTarget>(0);

    // Fresh sets are created before they are filled from the repository, so the name lookups in
    // the main pass see only this call's data.
    existingCellTargets = new HashSet<String>(0);
    existingIbSwitchTargets = new HashSet<String>(0);
    existingEthernetSwitchTargets = new HashSet<String>(0);
    existingIlomTargets = new HashSet<String>(0);
    existingPduTargets = new HashSet<String>(0);
    existingKvmTargets = new HashSet<String>(0);
    getExistingTargets(repConn, "oracle_exa_cisco_switch", existingEthernetSwitchTargets);
    getExistingTargets(repConn, "oracle_exa_kvm", existingKvmTargets);
    getExistingTargets(repConn, "oracle_exa_ilom", existingIlomTargets);
    getExistingTargets(repConn, "oracle_exa_pdu", existingPduTargets);
    getExistingTargets(repConn, "oracle_exadata", existingCellTargets);
    getExistingTargets(repConn, "oracle_ibswitch", existingIbSwitchTargets);
    // allComputeNodeMembers is filled but not re-created here. handleDiscoveredComputeNode uses it
    // to skip hosts that are already compute node members.
    getAllComputeNodes(repConn, allComputeNodeMembers);

    // First pass
    for (TargetInstance ti : targetList) {
      if ("oracle_dbmachine".equals(ti.getType())) {
        dbmTarget = ti;
        m_log.fine("dbmTarget is set to "+ti.getName());
        // The IsVirtualExadata property is read only for a local agent. Only the exact value "1"
        // turns the flag on, and this pass never turns it back off.
        if (! useRemoteAgent) {
          String prop = dbmTarget.getProperty("IsVirtualExadata");
          if (prop != null && prop.equals("1")) {
            isVirtualExadata = true;
          }
        }
        m_log.fine("useRemoteAgent="+useRemoteAgent);
        m_log.fine("isVirtualExadata="+isVirtualExadata);
      }
    }

    // Main Pass
    for (TargetInstance ti : targetList) {
      m_log.fine("ti="+ti.getName());
      // Targets from older agents are always auto-selected; otherwise
      // only those flagged as being in the schematic.
      boolean autoSelect = (isOlderThan_12_1_0_4_0 ||
          (ti.getProperty("InSchematic") != null &&
          ti.getProperty("InSchematic").equals("1")));

      // Every cell is offered, including those already in the repository. Existing ones are only
      // marked, not dropped.
      if ("oracle_exadata".equals(ti.getType())) {
        DiscoveredCellTarget dct = new DiscoveredCellTarget(discEmdUrl, ti, locale);
        // Agents older than 13.1.0.0.0 do not get the ILOM SNMP port set.
        if (! isOlderThan_13_1_0_0_0) {
          dct.setILOMSNMPPort();
        }
        if (existingCellTargets.contains(ti.getName())) {
          dct.setIsExistingTarget(true);
        }
        dct.setAutoSelect(autoSelect);
        cellTargets.add(dct);
      } else if ("oracle_ibswitch".equals(ti.getType())) {
        // For a new DB machine, every switch is offered and existing ones are flagged. Any
        // trimming happens later against the IB network members.
        if (this.discoverNewDbm) {
          // Discover new Dbm, add all switches to ibSwitchTargets
          DiscoveredIbSwitchTarget dibst = new DiscoveredIbSwitchTarget(discEmdUrl, ti, locale);
          if (existingIbSwitchTargets.contains(ti.getName())) {
            dibst.setIsExistingTarget(true);
          }
          dibst.setAutoSelect(autoSelect);
          ibSwitchTargets.add(dibst);
          discoveredIbSwitchTargets.add(dibst);
        } else {
          DiscoveredIbSwitchTarget dibst = new DiscoveredIbSwitchTarget(discEmdUrl, ti, locale);
          if (! existingIbSwitchTargets.contains(ti.getName())) {
            dibst.setAutoSelect(autoSelect);
            ibSwitchTargets.add(dibst);
          }
          // Every discovered switch goes to discoveredIbSwitchTargets
          discoveredIbSwitchTargets.add(dibst);          
        }
      } else if ("oracle_exadata_grid".equals(ti.getType())) {
        exadataGridTarget = ti;
      } else if ("oracle_ibnetwork".equals(ti.getType())) {
        ibNetworkTarget = ti;
      } else if ("oracle_exa_cisco_switch".equals(ti.getType())) {
        DiscoveredEthernetSwitchTarget et = new DiscoveredEthernetSwitchTarget(discEmdUrl, ti, locale);
        if (existingEthernetSwitchTargets.contains(ti.getName())) {
          et.setIsExistingTarget(true);
        }
        et.setAutoSelect(autoSelect);
        ethernetSwitchTargets.add(et);
      } else if ("oracle_exa_kvm".equals(ti.getType())) {
        DiscoveredKvmTarget kvm = new DiscoveredKvmTarget(discEmdUrl, ti, locale);
        if (existingKvmTargets.contains(ti.getName())) {
          kvm.setIsExistingTarget(true);
        }
        kvm.setAutoSelect(autoSelect);
        kvmTargets.add(kvm);
      } else if ("oracle_exa_ilom".equals(ti.getType())) {
        DiscoveredIlomTarget ilom = new DiscoveredIlomTarget(discEmdUrl, ti, locale);
        if (existingIlomTargets.contains(ti.getName())) {
          ilom.setIsExistingTarget(true);
        }
        ilom.setAutoSelect(autoSelect);
        ilomTargets.add(ilom);
      } else if ("host".equals(ti.getType())) {
        m_log.fine("isVirtualExadata 2 ="+isVirtualExadata);
        boolean foundCn = handleDiscoveredComputeNode(repConn, ti, "oracle_si_virtual_platform", autoSelect, false);
        if (! foundCn) {
          handleDiscoveredComputeNode(repConn, ti, "host", autoSelect, true);
        } else {
          isVirtualExadata = true;
        }
      } else if ("oracle_exa_pdu".equals(ti.getType())) {
        DiscoveredPduTarget pdu = new DiscoveredPduTarget(discEmdUrl, ti, locale);
        if (existingPduTargets.contains(ti.getName())) {
          pdu.setIsExistingTarget(true);
        }
        pdu.setAutoSelect(autoSelect);
        pduTargets.add(pdu);
      }
    }

    // The member checks below read discGridTarget and discIbnTarget. Those fields are not assigned
    // in this method, so this call has to stay ahead of them.
    prepareSystemTargets(repConn);

    // Remove discovered targets that already are members of the existing
    // DB machine, grid or IB network targets from the selection lists.

    SystemManager sm = SystemManager.getInstance();

    // This step needs dbmTarget from the first pass, and it only runs when extending an existing
    // DB machine.
    if (!this.discoverNewDbm) {
      // Find existing members of the DB machine target
      ManageableEntity[] members = sm.getMembers(repConn,
          dbmTarget.getName(), "oracle_dbmachine", 0L);
      // Each member removes at most one matching discovered entry. The labelled continue then
      // moves straight on to the next member.
      nextTarget : for (ManageableEntity me : members) {
        String memberTargetName = me.getName();
        if (me.getType().equals("oracle_exa_kvm")) {
          Iterator<DiscoveredKvmTarget> iter = kvmTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        } else if (me.getType().equals("oracle_exa_pdu")) {
          Iterator<DiscoveredPduTarget> iter = pduTargets.iterator();
          while (iter.hasNext()) {
           if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        } else if (me.getType().equals("oracle_exa_cisco_switch")) {
          Iterator<DiscoveredEthernetSwitchTarget> iter = ethernetSwitchTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        } else if (me.getType().equals("oracle_exa_ilom")) {
          Iterator<DiscoveredIlomTarget> iter = ilomTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              continue nextTarget;
            }
          }
        }
      }
      // This check is to remove any existing cells belonging to the existing cluster
      if (discGridTarget != null && discGridTarget.isExistingTarget()) {
        members = sm.getMembers(repConn,
            discGridTarget.getTargetName(), "oracle_exadata_grid", 0L);
        for (ManageableEntity me : members) {
          String memberTargetName = me.getName();
          // This counts every grid member, whether or not it was discovered in this run.
          numCells++;
          Iterator<DiscoveredCellTarget> iter = cellTargets.iterator();
          while (iter.hasNext()) {
            if (memberTargetName.equals(iter.next().getTargetName())) {
              iter.remove();
              break;
            }
          }
        }
      }
    }
    // This check is to remove any remaining existing switches belonging to
    // the existing ibnetwork target
    if (discIbnTarget != null && discIbnTarget.isExistingTarget()) {
      ManageableEntity[] members = sm.getMembers(repConn,
          discIbnTarget.getTargetName(), "oracle_ibnetwork", 0L);

      // Member names are collected into a set so that each discovered switch is matched with a
      // single lookup.
      HashSet<String> memberNames = new HashSet<String>();
      // gather the member list
      for (ManageableEntity me : members) {
        String memberTargetName = me.getName();
        memberNames.add(memberTargetName);
        numIbSwitches++;
      }
      // Only when discovering a new dbMachine target, keep just the member switches
      if (this.discoverNewDbm) {
        Iterator<DiscoveredIbSwitchTarget> iter = ibSwitchTargets.iterator();
        while (iter.hasNext()) {
          if (! memberNames.contains(iter.next().getTargetName())) {
            iter.remove();
          }
        }
      }
    }
      }
  /**
   * Adds the discovered compute node as a target of the given type.
   * Returns true if such a target already exists in the repository.
   */
  private boolean handleDiscoveredComputeNode(EMConnection repConn, TargetInstance ti, 
      String targetType, boolean autoSelect, boolean addMissingTarget) throws Exception 
      {
    boolean found = false;
    String clientHostName = ti.getProperty("ClientHostname");
    String mgmtTargetName = getExistingComputeNodeTarget(repConn, ti.getName(), targetType);
    m_log.fine("handleDiscoveredComputeNode targetType "+targetType+" mgmtTargetName "+mgmtTargetName+" clientHostName "+clientHostName);
    String clientTargetName = null;
    // A null or empty client host name skips the second lookup, so only the discovered name is
    // tried.
    if (clientHostName != null && ! clientHostName.equals("")) {
      clientTargetName = getExistingComputeNodeTarget(repConn, clientHostName, targetType);
    }
    m_log.fine("handleDiscoveredComputeNode clientTargetName "+clientTargetName);
    // When no existing target is found, the result is false. The node is then offered as new only
    // when addMissingTarget is true.
    if (mgmtTargetName == null && clientTargetName == null) {
      // Target does not exist on this EM, proceed normally
      m_log.fine("handleDiscoveredComputeNode non-existing " + ti.getName());
      if (addMissingTarget) {
        m_log.fine("handleDiscoveredComputeNode adding non-existing " + ti.getName());
        DiscoveredComputeNodeTarget dt = 
            new DiscoveredComputeNodeTarget(ti.getName(), targetType, locale);
        dt.setAutoSelect(autoSelect);
        computeNodes.add(dt);
      }
    } else {
      // Existing target found by its own or its client host name; it is
      // offered only if it is not already a compute node member.
      String targetName = mgmtTargetName != null ? mgmtTargetName : clientTargetName;
      m_log.fine("handleDiscoveredComputeNode found existing " + targetName);
      found = true;
      if (! allComputeNodeMembers.contains(targetName)) {
        DiscoveredComputeNodeTarget dt = 
            new DiscoveredComputeNodeTarget(targetName, targetType, locale);
        computeNodes.add(dt);
        dt.setAutoSelect(autoSelect);
        dt.setIsExistingTarget(true);
        m_log.fine("handleDiscoveredComputeNode existing 2 " + targetName);
      }
    }
    return found;
      }
      }
