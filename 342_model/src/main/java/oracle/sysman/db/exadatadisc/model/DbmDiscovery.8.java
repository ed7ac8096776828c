package oracle.sysman.db.exadatadisc.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.model.SelectItem;
import oracle.sysman.db.dbmachine.model.DbmRack;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbmDiscovery
{
 
  private ResourceBundle msgBundle;
  /**
   * Contains list of ethernet switch targets discovered during the session.
   */
  private ArrayList<DiscoveredEthernetSwitchTarget> ethernetSwitchTargets;
  private ArrayList<DiscoveredKvmTarget> kvmTargets;
  private ArrayList<DiscoveredPduTarget> pduTargets;
  private ArrayList<DiscoveredIlomTarget> ilomTargets;

  // track what targets already exist in the repository
  private HashSet<String> existingCellTargets = new HashSet<String>(0);
  private HashSet<String> existingIbSwitchTargets = new HashSet<String>(0);

  private int numCells;
  private int numIbSwitches;
  private int numComputeNodes;

  private ArrayList<DiscoveredCellTarget> selectedCells =
    new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIbSwitchTarget> selectedIbSwitches =
    new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredComputeNodeTarget> selectedComputeNodes =
    new ArrayList<DiscoveredComputeNodeTarget>(0);

  private ArrayList<DiscoveredEthernetSwitchTarget> selectedEthernetSwitches =
    new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedKvms =
    new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedPdus =
    new ArrayList<DiscoveredPduTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedIloms =
    new ArrayList<DiscoveredIlomTarget>(0);

  // this is the list of em agents from which the user can choose to monitor the discovered targets
  private ArrayList<SelectItem> monAgentChoices = new ArrayList<SelectItem>(0);

  // track what targets were discovered by this discovery session but do not yet exist in repository
  private ArrayList<DiscoveredCellTarget> selectedNewCells =
    new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIbSwitchTarget> selectedNewIbSwitches =
    new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedNewIloms =
    new ArrayList<DiscoveredIlomTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches =
    new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget> selectedNewKvms =
    new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedNewPdus =
    new ArrayList<DiscoveredPduTarget>(0);

  // agent credential options
  private boolean sameAgentCred = true;
  private boolean diffAgentCred = false;

  // agent credential data
  private HashMap<String, AgentInfo> agentCredentialMap =
    new HashMap<String, AgentInfo>(0);

  // cell credential options
  private boolean sameCellCred = true;
  private boolean diffCellCred = false;

  // cell credential data
  private String commonCellRootPassword;
  private EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean = null;

  // IB switch SNMP data
  private String commonIbSwitchSNMPV1CommStr;

  // IB switch nm2user credential options
  private boolean sameIbSwitchNm2UsrCred = true;
  private boolean diffIbSwitchNm2UsrCred = false;

  // IB switch nm2user credential data
  private String commonIbSwitchNm2userPassword;

  // IB switch root credential options
  private boolean sameIbSwitchRootUsrCred = true;
  private boolean diffIbSwitchRootUsrCred = false;

  // IB switch root credential data
  private String commonIbSwitchRootuserPassword;

  // discover a new DBM, or reload data of an existing DBM
  private boolean discoverNewDbm = false;
  private boolean reloadSchematic = false;

  // currently used target GUID.
  private String dbmTargetGuid;

  private ArrayList<DbmRack> racks;

  // setup cell and IB switch snmp
  private boolean setupSNMPonCells = true;
  private boolean setupSNMPonIBSwitches = true;

  private boolean simpleSummary = true;

  // error message
  private String globalErrMsg = null;

  // DBMachine promotion success or failure
  private boolean dbmachinePromotionSuccess = false;

  // List of schematic files
  private ArrayList<SchematicFile> schematicFiles = new ArrayList<SchematicFile>(0);

  /**
   * instance of logger
   */
  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);
  
  /**
   * Writes the rack schematic for dbmTargetGuid in one transaction. On any failure it rolls back
   * and sets globalErrMsg instead of throwing. It always closes repConn, so callers must not reuse
   * the connection afterwards.
   */
  private void storeDbmSchematicNew(EMConnection repConn)
  {

    Boolean old_ac = null;
    PreparedStatement delStmt = null;
    PreparedStatement ibStmt = null;
    PreparedStatement rackCountStmt = null;
    ResultSet ibRs = null;
    ResultSet rackCountRs = null;

    try
    {

      // Autocommit is switched off so the optional delete and every rack's store commit or roll
      // back as one unit; the finally block restores the saved mode only when it was read, since
      // old_ac stays null if getAutoCommit threw.
      old_ac = repConn.getAutoCommit();
      repConn.setAutoCommit(false);

      // delete existing entry only when we are reloading the schematic for 
      // an already discovered DBM target
      if (reloadSchematic)
      {
        delStmt =
            repConn.prepareStatement("DELETE FROM em_dbm_racks WHERE dbm_target_guid=?");

        delStmt.setString(1, dbmTargetGuid);

        delStmt.execute();
      }
      
      ArrayList<String> ibList = new ArrayList<String>();

      int rackNum = 0;

      // For an existing DBM, collect its IB switches so that racks already
      // stored can be recognized; new racks are numbered after the stored ones.
      if (!discoverNewDbm)
      {
        // Placeholder rows whose component name contains EMPTY are left out, so they never count
        // as stored switches when matching racks.
        ibStmt =
            repConn.prepareStatement("select component_name from em_dbm_rack_components where target_type = 'oracle_ibswitch' and dbm_target_guid=? and component_name not like '%EMPTY%' ");

        ibStmt.setString(1, dbmTargetGuid);

        ibRs = ibStmt.executeQuery();

        while (ibRs.next())
        {
          ibList.add(ibRs.getString(1));
        }

        // A failure to count stored racks is logged and recorded in globalErrMsg but does not
        // abort; rackNum then stays 0 and new racks are numbered from 1, which may clash with
        // stored ids.
        try
        {
          rackCountStmt =
              repConn.prepareStatement("select count(*) from em_dbm_racks where dbm_target_guid=?");

          rackCountStmt.setString(1, dbmTargetGuid);

          rackCountRs = rackCountStmt.executeQuery();

          if (rackCountRs.next())
          {
            rackNum = rackCountRs.getInt(1);
          }
        }
        catch (Exception e)
        {
          m_log.severe(e.getMessage(), e);

          String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");
  
          globalErrMsg = errMsg + ": " + e.toString() + "<p>";
        }
        finally
        {
          JDBCUtil.close(rackCountRs);
        }
        
        // Racks matched to IB switches already stored keep their rack id and are stored with true;
        // unmatched racks get ids after the stored count. For example, with 2 stored racks, two
        // new racks become 3 and 4.
        for (DbmRack rack : racks)
        {
          if (isExistingRack(rack, ibList))
          {
            rack.storeDbmSchematic(repConn, true);
            // Any rack that matches an existing one turns off the simple summary for the rest of
            // the session; nothing here sets it back to true.
            simpleSummary = false;
          }
          else
          {
            rackNum++;
            rack.setRackId(rackNum);
            rack.storeDbmSchematic(repConn, false);
          }
        }
      }
      else
      {
        // For a new DBM ibList is always empty, so isExistingRack sees no stored switches and
        // racks are numbered 1, 2, 3... in list order.
        rackNum = 1;
        for (DbmRack rack : racks)
        {
          if (isExistingRack(rack, ibList))
          {
            rack.storeDbmSchematic(repConn, true);
            simpleSummary = false;
          }
          else
          {
            rack.setRackId(rackNum);
            rack.storeDbmSchematic(repConn, false);
            rackNum++;
          }
        } 
      }
      repConn.commit();
    }
    catch (Exception e)
    {
      try
      {
        m_log.severe(e.getMessage(), e);
        // rollback
        repConn.rollback();
 
        String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");
  
        globalErrMsg = errMsg + ": " + e.toString() + "<p>";
      }
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      }
    }
    finally
    {
      try
      {
        if (old_ac != null)
        {
          repConn.setAutoCommit(old_ac);
        }
        if (delStmt != null)
        {
          delStmt.close();
        }
        JDBCUtil.close(ibStmt, ibRs);
        
        if (rackCountStmt != null)
        {
          rackCountStmt.close();
        }
        // The connection is closed here even on success, and after the rollback on failure.
        repConn.close();
      }
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      }
    }
  }

  /**
   * Sets dbmachinePromotionSuccess only when the DBM target row exists with promote_status of 1 or
   * more. A missing row or a SQL error leaves the flag unchanged and only logs; it is never reset
   * to false here.
   */
  private void validateDbmPromotion(EMConnection repConn)
  {

    int promoteStatus = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps =
          repConn.prepareStatement("SELECT promote_status FROM mgmt_targets where target_guid=? and target_type='oracle_dbmachine' ");

      ps.setString(1, dbmTargetGuid);

      rs = ps.executeQuery();

      if (rs.next())
      {
        promoteStatus = rs.getInt(1);
      }
      if (promoteStatus >= 1)
      {
        dbmachinePromotionSuccess = true;
      }
    }
    catch (SQLException sqle)
    {
      m_log.severe("Exception occured while verifying the DBM target promotion status",
                   sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

  }

  public void addSelectedCell(DiscoveredCellTarget cell)
  {
    selectedCells.add(cell);
  }

  public void addSelectedNewCell(DiscoveredCellTarget cell)
  {
    selectedNewCells.add(cell);
  }

  public void addSelectedIbSwitch(DiscoveredIbSwitchTarget ibSwitch)
  {
    selectedIbSwitches.add(ibSwitch);
  }

  public void addSelectedNewIbSwitch(DiscoveredIbSwitchTarget ibSwitch)
  {
    selectedNewIbSwitches.add(ibSwitch);
  }

  public void addSelectedComputeNode(DiscoveredComputeNodeTarget computeNode)
  {
    selectedComputeNodes.add(computeNode);
  }

  public void addSelectedEthernetSwitch(DiscoveredEthernetSwitchTarget ethernetSwitch)
  {
    selectedEthernetSwitches.add(ethernetSwitch);
  }

  public void addSelectedNewEthernetSwitch(DiscoveredEthernetSwitchTarget ethernetSwitch)
  {
    selectedNewEthernetSwitches.add(ethernetSwitch);
  }

  public void addSelectedKvm(DiscoveredKvmTarget kvm)
  {
    selectedKvms.add(kvm);
  }

  public void addSelectedNewKvm(DiscoveredKvmTarget kvm)
  {
    selectedNewKvms.add(kvm);
  }

  public void addSelectedIlom(DiscoveredIlomTarget ilom)
  {
    selectedIloms.add(ilom);
  }

  public void addSelectedNewIlom(DiscoveredIlomTarget ilom)
  {
    selectedNewIloms.add(ilom);
  }

  public void addSelectedPdu(DiscoveredPduTarget pdu)
  {
    selectedPdus.add(pdu);
  }

  public void addSelectedNewPdu(DiscoveredPduTarget pdu)
  {
    selectedNewPdus.add(pdu);
  }

  /**
   * Returns the live set rather than a copy, so callers fill or change it in place; the same holds
   * for the selected-target list getters.
   */
  public HashSet<String> getExistingCellTargets()
  {
    return existingCellTargets;
  }

  public HashSet<String> getExistingIbSwitchTargets()
  {
    return existingIbSwitchTargets;
  }

  public int getNumCells()
  {
    return numCells;
  }

  public int getNumIbSwitches()
  {
    return numIbSwitches;
  }

  public int getNumComputeNodes()
  {
    return numComputeNodes;
  }

  public ArrayList<DiscoveredCellTarget> getSelectedCells()
  {
    return selectedCells;
  }

  public ArrayList<DiscoveredIbSwitchTarget> getSelectedIbSwitches()
  {
    return selectedIbSwitches;
  }

  public ArrayList<DiscoveredComputeNodeTarget> getSelectedComputeNodes()
  {
    return selectedComputeNodes;
  }

  public void setMonAgentChoices(ArrayList<SelectItem> monAgentChoices)
  {
    this.monAgentChoices = monAgentChoices;
  }

  /*
   * User can decide whether they want to choose a different credential for each em agent
   */
  public void setSameAgentCred(boolean sameAgentCred)
  {
    this.sameAgentCred = sameAgentCred;

    diffAgentCred = !sameAgentCred;
  }

  public boolean isSameAgentCred()
  {
    return sameAgentCred;
  }

  public void setDiffAgentCred(boolean diffAgentCred)
  {
    this.diffAgentCred = diffAgentCred;

    sameAgentCred = !diffAgentCred;
  }

  public boolean isDiffAgentCred()
  {
    return diffAgentCred;
  }

  /*
   * User can decide whether they want to choose a different cell server common root password
   */
  public void setDiffCellCred(boolean diffCellCred)
  {
    this.diffCellCred = diffCellCred;

    sameCellCred = !diffCellCred;
  }

  public boolean isDiffCellCred()
  {
    return diffCellCred;
  }

  /*
   * User can decide whether they want to choose a different IB Switch common nm2user password
   */
  public void setDiffIbSwitchNm2UsrCred(boolean diffIbSwitchNm2UsrCred)
  {
    this.diffIbSwitchNm2UsrCred = diffIbSwitchNm2UsrCred;

    sameIbSwitchNm2UsrCred = !diffIbSwitchNm2UsrCred;
  }

  /*
   * User can decide whether they want to choose a different IB Switch common root password
   */
  public void setDiffIbSwitchRootUsrCred(boolean diffIbSwitchRootUsrCred)
  {
    this.diffIbSwitchRootUsrCred = diffIbSwitchRootUsrCred;

    sameIbSwitchRootUsrCred = !diffIbSwitchRootUsrCred;
  }

  public boolean isDiffIbSwitchNm2UsrCred()
  {
    return diffIbSwitchNm2UsrCred;
  }

  public boolean isDiffIbSwitchRootUsrCred()
  {
    return diffIbSwitchRootUsrCred;
  }

  /*
   * map from em agent to the credential options that the user selects for that agent.
   */
  public void setAgentCredentialMap(HashMap<String, AgentInfo> agentCredentials)
  {
    this.agentCredentialMap = agentCredentials;
  }

  public HashMap<String, AgentInfo> getAgentCredentialMap()
  {
    return agentCredentialMap;
  }

  public Collection<AgentInfo> getAgentCredentials()
  {
    // Returns a new list of the map's values, so adding to or removing from it does not change
    // agentCredentialMap. The order follows HashMap iteration and is not fixed.
    ArrayList<AgentInfo> aiList = new ArrayList<AgentInfo>(agentCredentialMap.size());

    for (Map.Entry<String, AgentInfo> entry : agentCredentialMap.entrySet())
    {
      aiList.add(entry.getValue());
    }

    return aiList;
  }

  public Collection<SchematicFile> getSchematicFiles()
  {
    return schematicFiles;
  }

  /*
   * User can decide whether they want to choose a different cell server common root password
   */
  public void setSameCellCred(boolean sameCellCred)
  {
    this.sameCellCred = sameCellCred;

    diffCellCred = !sameCellCred;
  }

  public boolean isSameCellCred()
  {
    return sameCellCred;
  }

  public void setCommonCellRootPassword(String commonCellRootPassword)
  {
    this.commonCellRootPassword = commonCellRootPassword;
  }

  public String getCommonCellRootPassword()
  {
    return commonCellRootPassword;
  }

  /*
   * Does the user want to setup snmp on cells?
   */
  public void setSetupSNMPonCells(boolean setupSNMP)
  {
    this.setupSNMPonCells = setupSNMP;
  }

  public boolean getSetupSNMPonCells()
  {
    return setupSNMPonCells;
  }

  /*
   * Does the user want to setup snmp on ib switches?
   */
  public void setSetupSNMPonIBSwitches(boolean setupSNMP)
  {
    this.setupSNMPonIBSwitches = setupSNMP;
  }

  public boolean getSetupSNMPonIBSwitches()
  {
    return setupSNMPonIBSwitches;
  }

  /*
   * User can decide whether they want to choose a different ib switch common nm2user password
   */
  public void setSameIbSwitchNm2UsrCred(boolean sameIbSwitchNm2UsrCred)
  {
    this.sameIbSwitchNm2UsrCred = sameIbSwitchNm2UsrCred;

    diffIbSwitchNm2UsrCred = !sameIbSwitchNm2UsrCred;
  }

  /*
   * User can decide whether they want to choose a different ib switch common root password
   */
  public void setSameIbSwitchRootUsrCred(boolean sameIbSwitchRootUsrCred)
  {
    this.sameIbSwitchRootUsrCred = sameIbSwitchRootUsrCred;

    diffIbSwitchRootUsrCred = !sameIbSwitchRootUsrCred;
  }

  public boolean isSameIbSwitchNm2UsrCred()
  {
    return sameIbSwitchNm2UsrCred;
  }

  public boolean isSameIbSwitchRootUsrCred()
  {
    return sameIbSwitchRootUsrCred;
  }

  public void setCommonIbSwitchNm2userPassword(String commonIbSwitchNm2userPassword)
  {
    this.commonIbSwitchNm2userPassword = commonIbSwitchNm2userPassword;
  }

  public String getCommonIbSwitchNm2userPassword()
  {
    return commonIbSwitchNm2userPassword;
  }

  public void setCommonIbSwitchRootuserPassword(String commonIbSwitchRootuserPassword)
  {
    this.commonIbSwitchRootuserPassword = commonIbSwitchRootuserPassword;
  }

  public String getCommonIbSwitchRootuserPassword()
  {
    return commonIbSwitchRootuserPassword;
  }

  public void setCellSnmpMonCredsBean(EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean)
  {
    this.m_cellSnmpMonCredsBean = m_cellSnmpMonCredsBean;
  }

  /**
   * Always replaces any existing bean. It reads the currently selected cells, so it should run
   * only after cells are selected.
   */
  private void prepareCellSnmpMonCredsBean()
  {
    // the credential type of the creds UI bean depends on the management IP
    // address of the cell servers: IPV6 uses SNMP V3 credentials, otherwise
    // the default monitoring credentials are used.
    boolean isMgmtIPV6Address = isCellMgmtIPV6Address();
    m_cellSnmpMonCredsBean = EMCredentialObjectFactory.createMonitoringCredsRegionBean();
    if (isMgmtIPV6Address)
    {
      m_cellSnmpMonCredsBean.setCredentialDetails("", "oracle_exadata",
                                                  "snmp_v3", null);
    }
    else
    {
      m_cellSnmpMonCredsBean.setCredentialDetails("", "oracle_exadata",
                                                  "monCredentials", null);
    }
  }


  /**
   * Method to be used to find out whether the Management IP address of the cell is of 
   * type IPV6. 
   * @return true if any selected cell has an IPV6 management address
   */
  public boolean isCellMgmtIPV6Address()
  {
    // Returns false for no cells or an empty selection, so the default monitoring credential type
    // is used then.
    if (selectedCells != null)
    {
      for (DiscoveredCellTarget cell : selectedCells)
      {
        if (cell.isMgmtIPV6Address())
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * The bean is built lazily on first access; once set, later changes to the cell selection do not
   * change its credential type unless the bean is set back to null.
   */
  public EMMonitoringCredsRegionBean getCellSnmpMonCredsBean()
  {
    if (m_cellSnmpMonCredsBean == null)
    {
      prepareCellSnmpMonCredsBean();
    }

    return m_cellSnmpMonCredsBean;
  }

  /**
   * @param commonIbSwitchSNMPV1CommStr community string for ib switch
   */
  public void setCommonIbSwitchSNMPV1CommStr(String commonIbSwitchSNMPV1CommStr)
  {
    this.commonIbSwitchSNMPV1CommStr = commonIbSwitchSNMPV1CommStr;
  }

  /**
   * @return community string for ib switch
   */
  public String getCommonIbSwitchSNMPV1CommStr()
  {
    return commonIbSwitchSNMPV1CommStr;
  }

  public void setEthernetSwitchTargets(ArrayList<DiscoveredEthernetSwitchTarget> ethernetSwitchTargets)
  {
    this.ethernetSwitchTargets = ethernetSwitchTargets;
  }

  public ArrayList<DiscoveredEthernetSwitchTarget> getEthernetSwitchTargets()
  {
    return ethernetSwitchTargets;
  }

  public void setKvmTargets(ArrayList<DiscoveredKvmTarget> kvmTargets)
  {
    this.kvmTargets = kvmTargets;
  }

  public ArrayList<DiscoveredKvmTarget> getKvmTargets()
  {
    return kvmTargets;
  }

  public void setPduTargets(ArrayList<DiscoveredPduTarget> pduTargets)
  {
    this.pduTargets = pduTargets;
  }

  public ArrayList<DiscoveredPduTarget> getPduTargets()
  {
    return pduTargets;
  }

  public void setIlomTargets(ArrayList<DiscoveredIlomTarget> ilomTargets)
  {
    this.ilomTargets = ilomTargets;
  }

  public ArrayList<DiscoveredIlomTarget> getIlomTargets()
  {
    return ilomTargets;
  }
}
