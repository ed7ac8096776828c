package oracle.sysman.db.exadatadisc.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.StopWatch;

public class DbmDiscovery
{
  private boolean useRemoteAgent;
  private String nm2userPassword;


  private DiscoveredTarget discDbmTarget; // Machine target
  private DiscoveredTarget discGridTarget;
  private DiscoveredTarget discIbnTarget; // IB fabric target

  // Components as original discovered
  private ArrayList<DiscoveredCellTarget> selectedCells = new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredComputeNodeTarget> selectedComputeNodes =
    new ArrayList<DiscoveredComputeNodeTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedEthernetSwitches =
    new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedKvms = new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedPdus = new ArrayList<DiscoveredPduTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedIloms = new ArrayList<DiscoveredIlomTarget>(0);

  // Newly selected components that are to be created
  private ArrayList<DiscoveredCellTarget> selectedNewCells = new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIbSwitchTarget> selectedNewIbSwitches =
    new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedNewIloms = new ArrayList<DiscoveredIlomTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches =
    new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedNewKvms = new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedNewPdus = new ArrayList<DiscoveredPduTarget>(0);
  private EMCredentialReference commonAgentCredRef;
  private HashMap<String, AgentInfo> agentCredentialMap = new HashMap<String, AgentInfo>(0);
  private String commonCellRootPassword;
  private String commonCellRootUserName;
  private String commonCellAdminUserName;
  private String commonCellAdminPassword;

  private EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean = null;
  private String commonIbSwitchSNMPV1CommStr;
  private String commonIbSwitchNm2userPassword;
  private String commonIbSwitchRootuserPassword;
  private boolean sameIlomCred = true;
  private String commonIlomUser;
  private String commonIlomPassword;
  private boolean discoverNewDbm = false;
  private boolean isDbmPartitioned = false;
  private boolean setupSNMPonCells = true;
  private boolean setupSNMPonIBSwitches = true;
  private boolean m_setupASRSubscription = false;
  private boolean isVirtualExadata = false;

  private TargetPropertiesBean m_targetPropertiesBean;

  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);

  /**
   * Create the discovered Database Machine system in the EM repository.
   * @param repConn Repository connection
   * @param bulkMode Indicate whether the components are created via bulk entity creation or one by one
   * @throws Exception
   */
  public void createDbMachineSystem(EMConnection repConn, boolean bulkMode)
    throws Exception
  {
    // Each TargetProperty is built once from the bean and shared by every entity created below. It
    // is empty when no properties bean or property list is set.
    List<TargetProperty> tgtPropsList = new ArrayList<TargetProperty>();
    TargetProperties props = null;
    if (m_targetPropertiesBean != null)
      props = m_targetPropertiesBean.getTgtProps();

    if (props != null && props.getTargetProperties() != null)
    {
      for (TargetPropertyDef propDef: props.getTargetProperties())
        tgtPropsList.add(new TargetProperty(propDef.getPropertyName(),
                                            propDef.getPropertyValue(),
                                            propDef.getPropertyType()));
    }

    // Stays null outside bulk mode. createManageableEntity is handed null in that case, and the
    // creation loops below depend on that to create each entity individually.
    ArrayList<ManageableEntity> targetsToBeCreated = null;
    if (bulkMode)
      targetsToBeCreated = new ArrayList<ManageableEntity>();

    for (DiscoveredCellTarget dct: selectedNewCells)
    {
      // The ExaCLI credential is saved before the entity is created, so it is in place before the
      // cell is registered.
      if (useExaCLI())
        dct.saveExaCLICredential();

      // New components use their target name as host name. The grid timezone lookup below reads
      // the host name of a cell entity.
      dct.setHostName(dct.getTargetName());
      // The map is rebuilt on every call. It is non-null only when an SNMP monitoring credential
      // is set on the bean.
      if (getCellMonitoringCredsMap() != null)
        dct.getManageableEntity().setMonitoringCredentials(getCellMonitoringCredsMap());

      dct.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create new IB switches, Ethernet switches and KVMs
    for (DiscoveredIbSwitchTarget dibswt: selectedNewIbSwitches)
    {
      dibswt.setHostName(dibswt.getTargetName());
      dibswt.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }
    for (DiscoveredEthernetSwitchTarget et: selectedNewEthernetSwitches)
    {
      et.setHostName(et.getTargetName());
      et.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }
    for (DiscoveredKvmTarget kvm: selectedNewKvms)
    {
      kvm.setHostName(kvm.getTargetName());
      kvm.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    for (DiscoveredIlomTarget ilom: selectedNewIloms)
    {
      // When sameIlomCred is true, the common ILOM user and password overwrite whatever was
      // entered per ILOM. Otherwise each ILOM keeps its own values.
      if (sameIlomCred)
      {
        ilom.setSpUser(commonIlomUser);
        ilom.setSpPassword(commonIlomPassword);
      }
      ilom.setHostName(ilom.getTargetName());
      ilom.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    for (DiscoveredPduTarget pdu: selectedNewPdus)
    {
      pdu.setHostName(pdu.getTargetName());
      pdu.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create Database Machine Grid if they have been discovered and/or selected
    if (discGridTarget != null)
    {
      // Set Grid timezone if cells are selected.
      if (!selectedCells.isEmpty() && !discGridTarget.isExistingTarget())
      {
        // Get timezone from one of the cells
        DiscoveredCellTarget cell = selectedCells.get(0);
        // The timezone defaults to GMT when the first selected cell has no host name. Only a newly
        // created grid gets a timezone; an existing one is left unchanged.
        String hostName = cell.getManageableEntity().getHostName();
        String tzRegion = "GMT";
        if (hostName != null)
          tzRegion = DbMachineUtil.getTargetTimezoneRegion("host", hostName);
        discGridTarget.getTargetInst().setTZRegion(tzRegion);
        m_log.fine("dbmdiscovery: setting target timezone of " + discGridTarget.getTargetName() +
                 " to " + tzRegion);
      }
      if (!discGridTarget.isExistingTarget())
        discGridTarget.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create Ibn only if does not exist already
    if (discIbnTarget != null && !discIbnTarget.isExistingTarget())
    {
      // For virtual Exadata or a remote agent, the fabric target gets a SwitchHost property naming
      // the first new IB switch. If no IB switches are new, the property is not added.
      if ((isVirtualExadata || useRemoteAgent) && selectedNewIbSwitches.size() > 0)
      {
        DiscoveredIbSwitchTarget ibsw = selectedNewIbSwitches.get(0);
        String switchName = ibsw.getTargetName();
        TargetProperty prop = new TargetProperty("SwitchHost", switchName, "INSTANCE");
        discIbnTarget.getTargetInst().addProperty(prop);
      }
      discIbnTarget.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);
    }

    // Create Database Machine only if does not exist already
    if (discDbmTarget != null && !discDbmTarget.isExistingTarget())
      discDbmTarget.createManageableEntity(repConn, tgtPropsList, targetsToBeCreated);

    // Entity creation is batched before any association is built because the associations below
    // need each target's ManageableEntity. In bulk mode nothing exists in the repository until
    // this single createEntities call, so associations must not be queued ahead of it.
    if (bulkMode)
    {
      StopWatch timer = new StopWatch();
      m_log.fine("DBM_DISC_12C: starting bulk createEntities call");
      EntityManager mgr = EntityManager.instance();
      timer.start();
      mgr.createEntities(repConn,
                         targetsToBeCreated.toArray(new ManageableEntity[targetsToBeCreated.size()]),
                         true);
      timer.stop();
      m_log.fine("DBM_DISC_12C: bulk createEntities call finished in " +
               timer.elapsedTimeMillis());
    }



    ArrayList<AssocInstance> assocsToBeCreated = null;
    if (bulkMode)
      assocsToBeCreated = new ArrayList<AssocInstance>(0);

    // Create associations
    AssociationManager am = AssociationManager.instance();

    if (discGridTarget != null)
    {
      // Add Cells to the Grid target
      AssocInstance assoc = null;
      // Every selected cell is linked to the grid, including cells that already existed, not only
      // the new ones.
      for (int idx = 0; idx < selectedCells.size(); idx++)
      {
        DiscoveredCellTarget dct = selectedCells.get(idx);
        assoc = new AssocInstance();
        assoc.setDestination(dct.getManageableEntity());
        assoc.setSource(discGridTarget.getManageableEntity());
        assoc.setAssocType("application_contains");
        addAssoc(repConn, am, dct, assoc, assocsToBeCreated, bulkMode);
      }
    }

    // Add all IB Switches
    if (discIbnTarget != null)
    {
      for (DiscoveredIbSwitchTarget dibswt: selectedNewIbSwitches)
      {
        AssocInstance assoc = new AssocInstance();

        // Set destination target and source target

        if (dibswt.getManageableEntity() != null)
        {
          assoc.setDestination(dibswt.getManageableEntity());
          assoc.setSource(discIbnTarget.getManageableEntity());
          assoc.setAssocType("cluster_contains");
          addAssoc(repConn, am, dibswt, assoc, assocsToBeCreated, bulkMode);
        }

      }
    }

    // Add all system components to Db machine target
    if (discDbmTarget != null)
    {
      if (discIbnTarget != null)
      {
        // Add InfinibandNetwork to DatabaseMachine
        if (discoverNewDbm || !discIbnTarget.isExistingTarget())
        {
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination(discIbnTarget.getManageableEntity());
          assoc.setSource(discDbmTarget.getManageableEntity());
          assoc.setAssocType("app_composite_contains");
          addAssoc(repConn, am, discIbnTarget, assoc, assocsToBeCreated, bulkMode);
        }
      }

      if (discGridTarget != null)
      {
        // Add Grid to DatabaseMachine
        if (discoverNewDbm || !discGridTarget.isExistingTarget())
        {
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination(discGridTarget.getManageableEntity());
          assoc.setSource(discDbmTarget.getManageableEntity());
          assoc.setAssocType("app_composite_contains");
          addAssoc(repConn, am, discGridTarget, assoc, assocsToBeCreated, bulkMode);
        }
      }

      // Add Compute Nodes to DB Machine target
      for (int idx = 0; idx < selectedComputeNodes.size(); idx++)
      {
        DiscoveredComputeNodeTarget computeNodeHost = selectedComputeNodes.get(idx);
        // Only compute nodes that already exist as targets are linked to the machine. Nodes not
        // yet created are skipped.
        if (computeNodeHost.isExistingTarget())
        {
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination(computeNodeHost.getManageableEntity());
          assoc.setSource(discDbmTarget.getManageableEntity());
          assoc.setAssocType("app_composite_contains");
          addAssoc(repConn, am, computeNodeHost, assoc, assocsToBeCreated, bulkMode);
        }
      }

      // Add Ethernet Switches to DB Machine target
      for (int idx = 0; idx < selectedEthernetSwitches.size(); idx++)
      {
        DiscoveredEthernetSwitchTarget es = selectedEthernetSwitches.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(es.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, es, assoc, assocsToBeCreated, bulkMode);
      }

      // Add KVMs to DB Machine target
      for (int idx = 0; idx < selectedKvms.size(); idx++)
      {
        DiscoveredKvmTarget kvm = selectedKvms.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(kvm.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, kvm, assoc, assocsToBeCreated, bulkMode);
      }

      // Add Iloms to DB Machine target
      for (int idx = 0; idx < selectedIloms.size(); idx++)
      {
        DiscoveredIlomTarget ilom = selectedIloms.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(ilom.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, ilom, assoc, assocsToBeCreated, bulkMode);
      }

      // Add Pdus to DB Machine target
      for (int idx = 0; idx < selectedPdus.size(); idx++)
      {
        DiscoveredPduTarget pdu = selectedPdus.get(idx);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(pdu.getManageableEntity());
        assoc.setSource(discDbmTarget.getManageableEntity());
        assoc.setAssocType("app_composite_contains");
        addAssoc(repConn, am, pdu, assoc, assocsToBeCreated, bulkMode);
      }
    }

    if (bulkMode)
      am.saveAssocInstances(repConn,
    		  				assocsToBeCreated.toArray(new AssocInstance[assocsToBeCreated.size()]));

    // The single commit covers both the created entities and the saved associations. In non-bulk
    // mode an association failure is only reported on its target and does not stop the commit of
    // everything else.
    repConn.commit();
  }


  /**
   * Get HashMap object of cell monitoring cred
   * @return the map of monitoring credentials, or null if none is set
   */
  private HashMap<String, EMCredential> getCellMonitoringCredsMap()
  {
    // Returns null rather than an empty map when there is no credential or reading it fails.
    // Callers only apply monitoring credentials when the result is non-null.
    HashMap<String, EMCredential> credMap = null;
    try
    {
      if ((getCellSnmpMonCredsBean() != null) &&
          (getCellSnmpMonCredsBean().getCredential() != null))
      {
        credMap = new HashMap<String, EMCredential>();
        credMap.put("monCredentials", getCellSnmpMonCredsBean().getCredential());
      }

    } catch (EMCredentialException emce)
    {
      m_log.severe("Exception occurred while accessing Cell monitoring SNMP cred",emce);
    }
    return credMap;
  }

  /**
   * Add one AssocInstance: queued in bulk mode, saved right away otherwise.
   * @param am AssociationManager
   * @param assoc AssocInstance
   */
  private static void addAssoc(EMConnection repConn, AssociationManager am, DiscoveredTarget dt,
                               AssocInstance assoc, ArrayList<AssocInstance> assocsToBeCreated,
                               boolean bulkMode)
  {
    // In bulk mode the list must be non-null. The caller creates it only when bulkMode is true, so
    // these two arguments must always agree. Failures in bulk mode surface from
    // saveAssocInstances, not per target.
    if (bulkMode)
      assocsToBeCreated.add(assoc);
    else
    {
      try
      {
        // Any exception is caught and reported on the target under ASSOC_CREATION_STATUS, so one
        // failed association does not abort the remaining ones.
        am.saveAssocInstance(repConn, assoc, true);
        dt.reportSuccess("ASSOC_CREATION_STATUS");
      }
      catch (Exception ex)
      {
        dt.reportException("ASSOC_CREATION_STATUS", ex);
      }
    }
  }

  /**
   * After creation of the database machine system in EM repository,
   * call sync up system so that the machine composite target has the
   * correct member target list.
   * @param repConn
   */
  protected void syncUpSystem(EMConnection repConn)
  {
    if (discDbmTarget != null)
    {
      try
      {
        SystemManager sm = SystemManager.getInstance();
        // The trailing 0L is passed as-is to syncUpSystem. A sync failure is only logged, so
        // discovery still completes.
        sm.syncUpSystem(repConn, discDbmTarget.getTargetName(), discDbmTarget.getTargetType(), 0L);

      } catch (Exception ex)
      {
        m_log.warning(ex.getMessage(), ex);
      }
    }
  }

  public String getComponentSelectionMode()
  {
    // A partitioned machine being discovered as new offers no component selection.
    if (isDbmPartitioned() && discoverNewDbm)
      return "none";

    return "multiple";
  }

  public void setupSNMPSubscription()
  {
    EMCredentialReference agentCredRef = null;
    // A null reference means each agent's own credential from agentCredentialMap is used instead.
    if (isSameAgentCred())
      agentCredRef = commonAgentCredRef;
    if (setupSNMPonCells)
    {
      // The monitoring credential bean is prepared lazily, once, and then shared by all new cells.
      if (m_cellSnmpMonCredsBean == null)
        prepareCellSnmpMonCredsBean();
      for (DiscoveredCellTarget cell: selectedNewCells)
      {
        // CellCLI cells get the root password, either the common one or the cell's own. Otherwise
        // ExaCLI cells get the common admin user and password.
        if (useCellCLI())
        {
          String cellRootPassword =
            isSameCellCred() ? commonCellRootPassword : cell.getRootPassword();
          cell.setRootPassword(cellRootPassword);
        }

        else
        {
          cell.setExacliAdminUser(commonCellAdminUserName);
          cell.setExacliAdminPwd(commonCellAdminPassword);
        }
        cell.setCellSnmpMonCredsBean(m_cellSnmpMonCredsBean);
        // Setup SNMP subscription for the selected cell
        cell.setupSubscription(1, agentCredRef, agentCredentialMap);
        if (m_setupASRSubscription)
          cell.setupSubscription(3, agentCredRef, agentCredentialMap);
      }
    }

    // The root password is resolved for every switch, but it is applied only when SNMP on IB
    // switches is enabled.
    for (DiscoveredIbSwitchTarget ibsw: selectedNewIbSwitches)
    {
      String rootUserPassword =
        isSameIbSwitchRootUsrCred() ? commonIbSwitchRootuserPassword : ibsw.getRootUserPassword();
      if (setupSNMPonIBSwitches)
      {
        ibsw.setSnmpV1CommString(commonIbSwitchSNMPV1CommStr);
        ibsw.setRootUserPassword(rootUserPassword);
        ibsw.setupSNMPSubscription();
      }
    }

  }

  /**
   * Retrieve the SNMP engineId from each cell. The SNMP engineId will be used
   * for sending SNMP alerts to this EM instance.
   * @param repConn
   */
  public void setSNMPEngineId(Connection repConn)
  {
    for (DiscoveredCellTarget cell: selectedNewCells)
    {
      EMCredentialReference agentCredRef = null;
      if (isSameAgentCred())
        agentCredRef = commonAgentCredRef;
      if (useCellCLI())
      {
        String cellRootPassword =
          isSameCellCred() ? commonCellRootPassword : cell.getRootPassword();
        // When per-cell credentials are used, the user name is fixed as root and the password
        // comes from the cell.
        String cellRootUserName = isSameCellCred() ? commonCellRootUserName : "root";
        cell.setSNMPEngineId(cellRootUserName, cellRootPassword, repConn, agentCredRef,
                             agentCredentialMap);
      }
      else if (useExaCLI())
      {
        cell.setSNMPEngineId(cell.getExacliAdminUser(), cell.getExacliAdminPwd(), repConn,
                             agentCredRef, agentCredentialMap);
      }

    }
  }

  public void setupSsh()
  {
    EMCredentialReference agentCredRef = null;
    if (isSameAgentCred())
      agentCredRef = commonAgentCredRef;
    // SSH is set up only for CellCLI cells. ExaCLI cells are skipped here.
    if (useCellCLI())
    {
      for (DiscoveredCellTarget cell: selectedNewCells)
      {
        String cellRootPassword =
          isSameCellCred() ? commonCellRootPassword : cell.getRootPassword();
        String cellRootUserName = isSameCellCred() ? commonCellRootUserName : "root";
        cell.setupSsh(agentCredRef, cell.getMgmtIpAddr(), cellRootUserName, cellRootPassword,
                      "cellmonitor", agentCredentialMap);
      }
    }

    // Setup SSH access info for the IB switches
    for (DiscoveredIbSwitchTarget ibsw: selectedNewIbSwitches)
    {
      String nm2userPassword =
        isSameIbSwitchNm2UsrCred() ? commonIbSwitchNm2userPassword : ibsw.getNm2userPassword();
      ibsw.setupSsh(agentCredRef, ibsw.getHostname(), "nm2user", nm2userPassword, "nm2user",
                    agentCredentialMap);
    }

    // If we have an InfiniBand network target, then set up SSH access on
    // its Agents as well.
    if (discIbnTarget != null)
    {
      for (DiscoveredIbSwitchTarget ibsw: selectedNewIbSwitches)
      {
        String nm2userPassword =
          isSameIbSwitchNm2UsrCred() ? commonIbSwitchNm2userPassword : ibsw.getNm2userPassword();

        String emdUrl = discIbnTarget.getMonitoringAgentUrl();
        // SSH is also set up from the fabric's monitoring and backup agents, but only when that
        // agent differs from both of the switch's own agents. This avoids repeating the setup
        // already done in the loop above.
        if (emdUrl != null && !emdUrl.equals(ibsw.getMonitoringAgentUrl()) &&
            !emdUrl.equals(ibsw.getBackupAgentUrl()))
          ibsw.setupSsh(emdUrl, agentCredRef, ibsw.getHostname(), "nm2user", nm2userPassword,
                        "nm2user", agentCredentialMap);
        emdUrl = discIbnTarget.getBackupAgentUrl();
        if (emdUrl != null && !emdUrl.equals(ibsw.getMonitoringAgentUrl()) &&
            !emdUrl.equals(ibsw.getBackupAgentUrl()))
          ibsw.setupSsh(emdUrl, agentCredRef, ibsw.getHostname(), "nm2user", nm2userPassword,
                        "nm2user", agentCredentialMap);
      }
    }
  }
}
