package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.provisioning.Util;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {


    private ResourceBundle msgBundle;
    private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

    private String dbmName;

    private String dbmType = "oracle_dbmachine";
    private InterviewContext intwCtx = null;

    private boolean createCluster = true;

    private String clusterName = null;

    private boolean displayDBMSelector = true;

    private List<String> dbmClusterList;

    // whether the DB Machine is a SuperCluster
    private boolean superClusterDBM = false;

    private List<String> availableServers;

    private List<String> availableCells;

    private List<SelectItem> availableServersList;

    private List<SelectItem> availableCellsList;

    private List<Server> selectedServers;

    private List<Cell> selectedCells;

    private List selectedServersList;

    private List selectedCellsList;

    private VmCommonConfig vmCommonConfig = new VmCommonConfig();

    // key: server or cell name, value: emdurl
    private HashMap<String, String> emdurlMap;
    private ArrayList<VirtualMachine> vmList;
    private int vmSize = 1;
    private String prefix;
    private boolean IPV6DBM = false;

    private String adminPrefix;
    private String adminStartId;
    private String adminSuffix;
    private String clientPrefix;
    private String clientStartId;
    private String clientSuffix;
    private String privatePrefix;
    private String privateStartId;
    private String privateSuffix;
    private String vipPrefix;
    private String vipStartId;
    private String vipSuffix;
    private String clusterNetPrefix;
    private String clusterNetStartId;
    private String clusterNetSuffix;
    private String storageNetPrefix;
    private String storageNetStartId;
    private String storageNetSuffix;

    private boolean expandOtherVM = false;
    private ArrayList<DiskGroup> dgList;

    public void setAdminSuffix(String adminSuffix) {
        this.adminSuffix = adminSuffix;
    }

    public String getAdminSuffix() {
        return adminSuffix;
    }

    public void setClientPrefix(String clientPrefix) {
        this.clientPrefix = clientPrefix;
    }

    public String getClientPrefix() {
        return clientPrefix;
    }

    public void setClientStartId(String clientStartId) {
        this.clientStartId = clientStartId;
    }

    public String getClientStartId() {
        return clientStartId;
    }

    public void setClientSuffix(String clientSuffix) {
        this.clientSuffix = clientSuffix;
    }

    public String getClientSuffix() {
        return clientSuffix;
    }

    public void setPrivatePrefix(String privatePrefix) {
        this.privatePrefix = privatePrefix;
    }

    public String getPrivatePrefix() {
        return privatePrefix;
    }

    public void setPrivateStartId(String privateStartId) {
        this.privateStartId = privateStartId;
    }

    public String getPrivateStartId() {
        return privateStartId;
    }

    public void setPrivateSuffix(String privateSuffix) {
        this.privateSuffix = privateSuffix;
    }

    public String getPrivateSuffix() {
        return privateSuffix;
    }

    public void setVipPrefix(String vipPrefix) {
        this.vipPrefix = vipPrefix;
    }

    public String getVipPrefix() {
        return vipPrefix;
    }

    public void setVipStartId(String vipStartId) {
        this.vipStartId = vipStartId;
    }

    public String getVipStartId() {
        return vipStartId;
    }

    public void setVipSuffix(String vipSuffix) {
        this.vipSuffix = vipSuffix;
    }

    public String getVipSuffix() {
        return vipSuffix;
    }

    public void setClusterNetPrefix(String clusterNetPrefix) {
        this.clusterNetPrefix = clusterNetPrefix;
    }

    public String getClusterNetPrefix() {
        return clusterNetPrefix;
    }

    public void setClusterNetStartId(String clusterNetStartId) {
        this.clusterNetStartId = clusterNetStartId;
    }

    public String getClusterNetStartId() {
        return clusterNetStartId;
    }

    public void setClusterNetSuffix(String clusterNetSuffix) {
        this.clusterNetSuffix = clusterNetSuffix;
    }

    public String getClusterNetSuffix() {
        return clusterNetSuffix;
    }

    public void setStorageNetPrefix(String storageNetPrefix) {
        this.storageNetPrefix = storageNetPrefix;
    }

    public String getStorageNetPrefix() {
        return storageNetPrefix;
    }

    public void setStorageNetStartId(String storageNetStartId) {
        this.storageNetStartId = storageNetStartId;
    }

    public String getStorageNetStartId() {
        return storageNetStartId;
    }

    public void setStorageNetSuffix(String storageNetSuffix) {
        this.storageNetSuffix = storageNetSuffix;
    }

    public String getStorageNetSuffix() {
        return storageNetSuffix;
    }

    public void setIntwCtx(InterviewContext intwCtx) {
        this.intwCtx = intwCtx;
    }

    public InterviewContext getIntwCtx() {
        return intwCtx;
    }


    /**
     * Returns the start id moved forward by offset as a zero-padded string of the same width.
     */
    public String getCurrentId(String startId, int offset) {
        int newId = Integer.parseInt(startId) + offset;
        String result = Integer.toString(newId);
        // Keeps the width of the start id by left-padding with zeros, so "007" with offset 3 gives
        // "010" and "09" with offset 2 gives "11". A result longer than the start id is not
        // shortened. A non-numeric startId throws NumberFormatException to the caller.
        while (result.length() < startId.length()) {
            result = "0" + result;
        }
        return result;
    }

    public String incrementNumber(String num, int offset, boolean ipv6Mode) {
        try {
            // IPv6 groups are hex, so "ff" plus 1 gives "100", and IPv4 octets are decimal, so "9"
            // plus 2 gives "11". The result is neither range-checked nor padded, so "254" plus 3
            // gives "257" and stays unchecked here.
            int radix = ipv6Mode ? 16 : 10;
            int newNum = Integer.parseInt(num, radix) + offset;
            return Integer.toString(newNum, radix);
        } catch (NumberFormatException nexp) {
            return "";
        }
    }

    public String buildIP(String ip, int offset, boolean ipv6Mode) {
        String exp = ipv6Mode ? ":" : ".";
        int idx = ip.lastIndexOf(exp);
        if (idx == -1) {
            return "";
        }
        String newIP = ip.substring(0, idx + 1);
        newIP += incrementNumber(ip.substring(idx + 1), offset, ipv6Mode);
        return newIP;
    }

    /**
     * Checks the start ids, then fills the names and IPs of all other VMs from the first VM.
     * If the first VM's input is invalid, a warning message is shown instead.
     *
     * @param actionEvent the triggering action
     */
    public void populateNameIPFromFirstVM(ActionEvent actionEvent) {
        try {
            // Every start id used by the current network layout must parse and be non-negative
            // before any VM is touched. With a pkey configured the private id is not checked but
            // the cluster and storage ids are, and without one it is the other way round. A null
            // id also fails parsing and lands in the catch.
            if (Integer.parseInt(adminStartId) < 0 || Integer.parseInt(clientStartId) < 0 ||
                    Integer.parseInt(vipStartId) < 0 || (!vmCommonConfig.isPkeyConfigured() &&
                    Integer.parseInt(privateStartId) < 0) ||
                    (vmCommonConfig.isPkeyConfigured() && (Integer.parseInt(clusterNetStartId) < 0 ||
                            Integer.parseInt(storageNetStartId) < 0))) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msgBundle.getString("NEG_STARTID_WARNING"),
                                          null);
                return;
            }
        } catch (NumberFormatException ex) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING,
                                      msgBundle.getString("INVALID_STARTID_WARNING"), null);
            return;
        }
        // The first VM must be filled and validated before it is copied, because every later VM
        // takes its names and IPs from VM 0. Copying stops if VM 0 has any error.
        prepFirstVmNameIP();
        populateVmNameIP(vmList.get(0));
        String errMsg = checkVMInput(vmList.get(0));
        if (errMsg.length() < 1) {
            for (int i = 1; i < vmList.size(); i++) {
                vmList.get(i).setAdminPrefix(adminPrefix);
                vmList.get(i).setAdminStartId(getCurrentId(adminStartId, i));
                // A null suffix leaves whatever suffix that VM already had.
                if (adminSuffix != null) {
                    vmList.get(i).setAdminSuffix(adminSuffix);
                }
                vmList.get(i).setAdminIP(buildIP(vmList.get(0).getAdminIP(), i, IPV6DBM));
                vmList.get(i).setClientPrefix(clientPrefix);
                vmList.get(i).setClientStartId(getCurrentId(clientStartId, i));
                if (clientSuffix != null) {
                    vmList.get(i).setClientSuffix(clientSuffix);
                }
                vmList.get(i).setClientIP(buildIP(vmList.get(0).getClientIP(), i, IPV6DBM));
                vmList.get(i).setVipPrefix(vipPrefix);
                vmList.get(i).setVipStartId(getCurrentId(vipStartId, i));
                if (vipSuffix != null) {
                    vmList.get(i).setVipSuffix(vipSuffix);
                }
                vmList.get(i).setVipIP(buildIP(vmList.get(0).getVipIP(), i, IPV6DBM));
                if (vmCommonConfig.isPkeyConfigured()) {
                    vmList.get(i).setClusterNetPrefix(clusterNetPrefix);
                    vmList.get(i).setClusterNetStartId(getCurrentId(clusterNetStartId, i));
                    // An empty cluster or storage suffix is changed to "priv" on the bean itself,
                    // so the change outlives this call.
                    if (isNullOrEmpty(clusterNetSuffix)) {
                        clusterNetSuffix = "priv";
                    }
                    vmList.get(i).setClusterNetSuffix(clusterNetSuffix);
                    //increase the 4th byte of the IP address by 2 each time
                    int offset = 2;
                    // Cluster and storage IPs always step by 2 per VM and are always read as IPv4,
                    // even on an IPv6 machine. The first VM at .10 gives .12 and .14.
                    vmList.get(i).setClusterNet1Ip(buildIP(vmList.get(0).getClusterNet1Ip(), offset * i, false));
                    vmList.get(i).setStorageNetPrefix(storageNetPrefix);
                    vmList.get(i).setStorageNetStartId(getCurrentId(storageNetStartId, i));
                    if (isNullOrEmpty(storageNetSuffix)) {
                        storageNetSuffix = "priv";
                    }
                    vmList.get(i).setStorageNetSuffix(storageNetSuffix);
                    vmList.get(i).setStorageNet1Ip(buildIP(vmList.get(0).getStorageNet1Ip(), offset * i, false));
                } else {

                    // With active-active bonding each VM takes two private addresses, so the step
                    // is 2. Otherwise it is 1.
                    if (vmCommonConfig.isPrivateActiveActiveBonding()) {
                        if (privateSuffix == null) {
                            privateSuffix = "priv";
                        }
                        vmList.get(i).setPrivate1Ip(buildIP(vmList.get(0).getPrivate1Ip(), 2 * i, false));
                    } else {
                        vmList.get(i).setPrivate1Ip(buildIP(vmList.get(0).getPrivate1Ip(), i, false));
                    }
                    vmList.get(i).setPrivatePrefix(privatePrefix);
                    vmList.get(i).setPrivateStartId(getCurrentId(privateStartId, i));
                    if (privateSuffix != null) {
                        vmList.get(i).setPrivateSuffix(privateSuffix);
                    }
                }
            }
            // Expands the other VMs' panel and refreshes the component, so the copied values are
            // shown.
            expandOtherVM = true;
            AdfUtil.addPartialTarget("emT:i1");
        } else {
            String headerMsg = vmList.get(0).getHeaderText();
            // The messages are joined with "<br>", so the detail is wrapped as HTML for the
            // warning.
            errMsg = "<html><body>" + errMsg + "</body></html>";
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, headerMsg, errMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Returns an empty string when the VM is valid. Otherwise it returns one localized message per
     * problem, each ending in "<br>". The pkey setting decides whether the cluster and storage
     * networks or the private network are checked.
     */
    public String checkVMInput(VirtualMachine vm) {
        String result = "";
        if (vm.getAdminName() == null || vm.getAdminName().isEmpty()) {
            result += msgBundle.getString("EMPTY_ADMIN_NAME") + "<br>";
        }
        if (vm.getAdminIP() == null || vm.getAdminIP().isEmpty() || !Util.isValidIP(vm.getAdminIP())) {
            result += msgBundle.getString("INVALID_ADMIN_IP") + "<br>";
        }
        if (vm.getClientName() == null || vm.getClientName().isEmpty()) {
            result += msgBundle.getString("EMPTY_CLIENT_NAME") + "<br>";
        }
        if (vm.getClientIP() == null || vm.getClientIP().isEmpty() || !Util.isValidIP(vm.getClientIP())) {
            result += msgBundle.getString("INVALID_CLIENT_IP") + "<br>";
        }
        if (vm.getVipName() == null || vm.getVipName().isEmpty()) {
            result += msgBundle.getString("EMPTY_VIP_NAME") + "<br>";
        }
        if (vm.getVipIP() == null || vm.getVipIP().isEmpty() || !Util.isValidIP(vm.getVipIP())) {
            result += msgBundle.getString("INVALID_VIP") + "<br>";
        }
        if (vmCommonConfig.isPkeyConfigured()) {
            if (vm.getClusterNet1Name() == null || vm.getClusterNet1Name().isEmpty()) {
                result += msgBundle.getString("EMPTY_CLUSTER_NET_NAME") + "<br>";
            }
            if (vm.getClusterNet1Ip() == null || vm.getClusterNet1Ip().isEmpty() ||
                    !Util.isValidIP(vm.getClusterNet1Ip())) {
                result += msgBundle.getString("INVALID_CLUSTER_NET_IP") + "<br>";
            }
            if (vm.getStorageNet1Name() == null || vm.getStorageNet1Name().isEmpty()) {
                result += msgBundle.getString("EMPTY_STORAGE_NET_NAME") + "<br>";
            }
            if (vm.getStorageNet1Ip() == null || vm.getStorageNet1Ip().isEmpty() ||
                    !Util.isValidIP(vm.getStorageNet1Ip())) {
                result += msgBundle.getString("INVALID_STORAGE_NET_IP") + "<br>";
            }
        } else {
            if (vm.getPrivate1Name() == null || vm.getPrivate1Name().isEmpty()) {
                result += msgBundle.getString("EMPTY_PRIVATE_NAME") + "<br>";
            }
            if (vm.getPrivate1Ip() == null || vm.getPrivate1Ip().isEmpty() ||
                    !Util.isValidIP(vm.getPrivate1Ip())) {
                result += msgBundle.getString("INVALID_PRIVATE_IP") + "<br>";
            }
        }
        return result;
    }

    /**
     * Copies the admin start id to every other network's start id, then refreshes the region that
     * shows them. Ids set earlier are overwritten.
     */
    public void populateStartId(ValueChangeEvent valueChangeEvent) {
        clientStartId = (String)valueChangeEvent.getNewValue();
        privateStartId = (String)valueChangeEvent.getNewValue();
        vipStartId = (String)valueChangeEvent.getNewValue();
        clusterNetStartId = (String)valueChangeEvent.getNewValue();
        storageNetStartId = (String)valueChangeEvent.getNewValue();
        AdfUtil.addPartialTarget("emT:sdh1");
    }

    public void setVmSize(int vmSize) {
        this.vmSize = vmSize;
    }

    public int getVmSize() {
        return vmSize;
    }

    public Collection<DiskGroup> getDgList() {
        return dgList;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }


    public void setDbmName(String dbmName) {
        this.dbmName = dbmName;
        // Once a machine name is supplied, the selector is hidden. Later null or empty names do
        // not show it again.
        if (dbmName != null && !dbmName.isEmpty()) {
            displayDBMSelector = false;
        }
    }

    public String getDbmName() {
        return dbmName;
    }

    public void setDbmType(String dbmType) {
        // Null is ignored, so the type keeps its default or its last value.
        if (dbmType != null) {
            this.dbmType = dbmType;
        }
    }

    public String getDbmType() {
        return dbmType;
    }

    /**
     * populate all available servers.
     *
     * When creating a cluster, the servers are read from the DB Machine; otherwise from the selected cluster.
     */
    public void populateAvailableServers() {
        availableServersList = new ArrayList<SelectItem>();
        availableServers = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // With createCluster the query is bound to the machine name and type. Otherwise it is
            // bound only to clusterName. Each query expects "server" and "emdurl" columns.
            if (createCluster) {
                String sqlStatement = getAvalailableServersFromDBMSQLStatement();
                ps = repConn.prepareStatement(sqlStatement);
                ps.setString(1, dbmName);
                ps.setString(2, dbmType);
            } else {
                ps = repConn.prepareStatement(getAvalailableServersFromClusterSQLStatement());
                ps.setString(1, clusterName);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                String server = rs.getString("server");
                String emdurl = rs.getString("emdurl");
                // The host name is replaced before the domain check, so both the list and
                // emdurlMap are keyed by the returned name.
                if (superClusterDBM) {
                    // on a SuperCluster, only 'Database Domains' can be selected
                    server = getVirtualPlatformHostname(server);
                    if (!isSuperClusterDatabaseDomain(server)) { // not a 'Database Domain', skip it
                        mLog.info("Skipping host for DB zones provisioning as it is not a Database Domain : " + server);
                        continue;
                    }
                }
                availableServers.add(server);
                // emdurlMap is never created here and must be set before this runs, or a
                // NullPointerException is thrown, which is not caught as a SQLException. A
                // duplicate name overwrites the earlier URL.
                emdurlMap.put(server, emdurl);
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
        // add available servers to dropdown list
        for (String server : availableServers) {
            String label = server;
            if (superClusterDBM) {
                String parentServer = getParentContainerTargetName(server, "host", "oracle_si_server_map");
                parentServer = getShortServerName(parentServer);
                label = server + " (on " + parentServer + ")"; // display server as 'server (on parentServer)'
            }
            availableServersList.add(new SelectItem(server, label));
        }
    }

    public void populateAvailableCells() {
        availableCellsList = new ArrayList<SelectItem>();
        availableCells = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Cells are the 'oracle_exadata' members of the machine, ordered by name. Their URLs
            // go into the same emdurlMap as the servers.
            ps =
                repConn.prepareStatement("SELECT t.target_name as cell, t.emd_url as emdurl FROM mgmt$target_flat_members m, " +
                                         "mgmt$target t WHERE m.aggregate_target_name=? AND m.aggregate_target_type=? " +
                                         "AND m.member_target_type='oracle_exadata' AND m.member_target_guid = " +
                                         "t.target_guid ORDER BY cell");
            ps.setString(1, dbmName);
            ps.setString(2, dbmType);
            rs = ps.executeQuery();
            while (rs.next()) {
                String cell = rs.getString("cell");
                String emdurl = rs.getString("emdurl");
                availableCells.add(cell);
                emdurlMap.put(cell, emdurl);
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
        for (String cell : availableCells) {
            availableCellsList.add(new SelectItem(cell, cell));
        }
    }

    public List<SelectItem> getAvailableServersList() {
        return availableServersList;
    }

    /**
     * Shows the server shuttle only once the source chosen by createCluster, either the machine or
     * the cluster, is known.
     */
    public boolean isDisplayServerShuttle() {
        if (createCluster)
            return dbmName != null;
        else
            return clusterName != null;
    }

    public void populateDBMClusterList() {
        dbmClusterList = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Lists the distinct clusters that share at least one member target with the named
            // machine.
            ps =
                    repConn.prepareStatement("select distinct(m2.AGGREGATE_TARGET_NAME) from MGMT$TARGET_FLAT_MEMBERS " +
                                             "m1, MGMT$TARGET_FLAT_MEMBERS m2 where " +
                                             "m1.AGGREGATE_TARGET_NAME =? and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
                                             "and m2.AGGREGATE_TARGET_TYPE = 'cluster' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID");
            ps.setString(1, dbmName);
            rs = ps.executeQuery();
            while (rs.next()) {
                String cluster = rs.getString(1);
                dbmClusterList.add(cluster);
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    public List<SelectItem> getAvailableCellsList() {
        return availableCellsList;
    }

    /**
     * Replaces selectedCells with the Exadata cells that back the ASM disk groups of clusterName.
     * On a SQL error the list is left partly filled or empty.
     */
    public void populateClusterCellList() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        selectedCells = new ArrayList<Cell>();
        try {
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Uses the positional bind ":1", which is bound by setString(1, ...).
            ps =
                    repConn.prepareStatement("select distinct(cellsrv.target_name) as cell " + "from gc$assoc_instances asmtoclus, mgmt_targets clus, gc_manageable_entities dskgrp, " +
                                             "gc$assoc_instances dskgrptocell,mgmt_targets cellsrv " +
                                             "where asmtoclus.assoc_type='runs_on_cluster' and asmtoclus.dest_me_guid = clus.target_guid and " +
                                             "clus.target_type = 'cluster' " + "and clus.target_name =:1 " +
                                             "and asmtoclus.source_me_guid = dskgrp.parent_me_guid and " +
                                             "dskgrp.entity_type = 'casm_diskgroup_component' and dskgrp.parent_me_type = 'osm_cluster' " +
                                             "and dskgrptocell.source_me_guid = dskgrp.entity_guid " +
                                             "and dskgrptocell.dest_me_guid = cellsrv.target_guid " +
                                             "and cellsrv.target_type = 'oracle_exadata' ");
            ps.setString(1, clusterName);
            rs = ps.executeQuery();
            while (rs.next()) {
                String cell = rs.getString("cell");
                selectedCells.add(new Cell(cell));
            }
        } catch (SQLException ex) {
            mLog.severe(ex.getMessage());
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    public void setSelectedServers(List selectedServersList) {
        this.selectedServers = selectedServersList;
    }

    public List getSelectedServers() {
        return selectedServers;
    }

    public void setSelectedCells(List selectedCellsList) {
        selectedCells = selectedCellsList;
    }

    public List getSelectedCells() {
        return selectedCells;
    }

    public void setSelectedServersList(List selectedServersList) {
        this.selectedServersList = selectedServersList;
    }

    /**
     * Created lazily, so callers never receive null.
     */
    public List getSelectedServersList() {
        if (selectedServersList == null)
            selectedServersList = new ArrayList<Server>();
        return selectedServersList;
    }

    public void setSelectedCellsList(List selectedCellsList) {
        this.selectedCellsList = selectedCellsList;
    }

}
