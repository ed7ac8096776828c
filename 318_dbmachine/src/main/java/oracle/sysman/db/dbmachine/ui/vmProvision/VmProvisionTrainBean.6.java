package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {
    private ResourceBundle msgBundle;
    private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

    private String dbmName;
    private String dbmType = "oracle_dbmachine";
    private InterviewContext intwCtx = null;
    private boolean createCluster = true;
    private boolean superClusterDBM = false;
    private String sampleVmHost = "";
    private List<Server> selectedServers;
    private List selectedServersList;
    private List selectedCellsList;
    private Map<String, Server> selectedServersMap;
    private VmCommonConfig vmCommonConfig = new VmCommonConfig();
    private ArrayList<VirtualMachine> vmList;
    private int minAvailableCPU = Integer.MAX_VALUE;
    private int minAvailableMemory = Integer.MAX_VALUE;
    private String prefix;
    // Name of the procedure instance to submit.
    private String procInstName = null;
    private Schedule m_schedule = new Schedule();
    private String redirectURL = "/em/faces/db-dbmachine-home?target=DB+Machine+dbhost01.example&type=oracle dbmachine";

    /*
    *****************************************************************************************
    *
    * UI event handler methods.
    *
    *****************************************************************************************
     */ 

    public void populateDataCreate() {
        sampleVmHost = findSampleVmHost();
        // IP V6
        checkIPV6();

        populateTz();

        populateDns();

        populateNtp();

        populateNetworkInfo();
    }
    
    public void processSubmit(ActionEvent actionEvent) {
        try {
            ProcedureManagerFactory procManager = getProcedureManagerFactory();

            prepareProcedureInputs();
            // The schedule must be attached before submission, because submitProcedure reads it
            // from the configuration.
            intwCtx.getConfiguration().setSchedule(m_schedule);

            // Submitting the procedure.
            procManager.getExecutionManager().submitProcedure(intwCtx.getConfiguration(), procInstName);

            try {
                // Redirect to the procedure activity page.
                FacesContext.getCurrentInstance().getExternalContext()
                        .redirect(getUIManager().getProcedureActivityURL(getServletContext()));
            } catch (IOException e) {
                mLog.warning("Error redirecting after submit of the procedure.", e);
            }
        } catch (Exception e) {
            mLog.severe("Error submitting the procedure.", e);
        }

    }

    public void populateDataExtend() {
        sampleVmHost = findSampleVmHost();
        // IP V6
        checkIPV6();

        populateTz();

        populateDns();

        populateNtp();

        populateVmSize();

        populateSoftwareInfo();

        populateNetworkInfo();

        populateAgentInfo();
    }

    /**
     * Creating a cluster needs at least one server and three cells. Extending needs at least one
     * server, and cells are not checked.
     */
    public boolean checkClusterStepInput() {
        if (createCluster) {
            if (selectedServersList == null || selectedServersList.size() < 1 || selectedCellsList == null
                    || selectedCellsList.size() < 3) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("CREATE_VM_COMP_ERROR"),
                        null);
                return false;
            }
        } else {
            if (selectedServersList == null || selectedServersList.size() < 1) {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("EXTEND_VM_COMP_ERROR"),
                        null);
                return false;
            }
        }
        return true;
    }

    public boolean checkCredStepInput() {
        // First test the credentials
        if (!testCredsOnAllServers() || (createCluster && !testCredsOnAllCells())) {
            return false;
        }

        return true;
    }

    /**
     * Submission happens in processSubmit, so this returns null to stay on the same page.
     */
    public String doSubmit() {
        return null;
    }

    public void populateServerCapacity() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            if (!superClusterDBM) {
                // Free CPU is cores times threads per core, less the vCPUs given to VMs and to the
                // platform itself. For example, 24 cores * 2 threads - 30 - 4 = 14. Free memory is
                // physical memory less the latest physical_memUsed metric.
                ps = repConn.prepareStatement("select s.CM_TARGET_NAME as server_name, vp.CM_TARGET_NAME as vp_name, "+
                                              "(s.ENABLED_CORES*s.NUM_THREADS_PER_CORE-vp.TOT_VCPU_ALLOC_TO_VMS-vp.ALLOCATED_CPU) "+
                                              " as avail_cpu, (s.MEMORY_SIZE_MB-v.VALUE) as avail_mem_mb from GP_VI_DM_OSP_CFG_DETAILS s, "+
                                              "GP_VI_DM_VP_CFG_DETAILS vp, MGMT$TARGET_FLAT_MEMBERS m, GC$METRIC_VALUES_LATEST v "+
                                              "where m.AGGREGATE_TARGET_NAME=s.CM_TARGET_NAME and m.AGGREGATE_TARGET_GUID=s.CM_TARGET_GUID "+
                                              "and m.MEMBER_TARGET_GUID=vp.CM_TARGET_GUID and v.ENTITY_NAME=vp.CM_TARGET_NAME and "+
                                              "v.ENTITY_TYPE=vp.CM_TARGET_TYPE and v.METRIC_GROUP_NAME='VirtualPlatform_Load' and "+
                                              "v.METRIC_COLUMN_NAME='physical_memUsed'");
            } else {
                // On a SuperCluster the containers are ZONE virtual platforms hosted by the
                // database domains of this machine. Free vCPUs are divided by 8 to report cores,
                // so 52 free vCPUs show as 6 cores (integer part of 6.5, read via getInt).
                ps = repConn.prepareStatement("SELECT assoc.assoc_target_name as host_name, config.cm_target_name as vp_name, "+
                                              "(config.vcpu_free / 8) as avail_cpu, config.memory_free as avail_mem_mb " +
                                              "FROM  mgmt$target_associations assoc, mgmt$si_vplat_config config " +
                                              "WHERE config.virtualization_type = 'ZONE' " +
                                              "and config.cm_target_name IN " +
                                              "      (SELECT t.target_name " +
                                              "       FROM mgmt$target t, mgmt$target_flat_members m " +
                                              "       WHERE m.aggregate_target_name = ? " +
                                              "       AND m.aggregate_target_type = 'oracle_dbmachine' AND m.member_target_guid = t.target_guid) " +
                                              "AND assoc.source_target_name = config.cm_target_name AND " +
                                              "assoc.association_type='hosted_by'");
                ps.setString(1, dbmName);
            }
            rs = ps.executeQuery();
            
            while (rs.next()) {
                String servername = rs.getString(1);
                int availCPU = rs.getInt(3);
                // Memory comes back in MB and is whole-number divided into GB, so 65535 MB becomes
                // 63 GB. The remainder is dropped, which never overstates what is free.
                int availMemory = rs.getInt(4)/1024;
                
                // Rows for servers not chosen in the shuttle are skipped, so the minimums reflect
                // only the selected servers.
                if (selectedServersMap.containsKey(servername)) {
                    Server server = selectedServersMap.get(servername);
                    server.setAvailableCPU(availCPU);
                    server.setAvailableMemory(availMemory);

                    // The minimums start at Integer.MAX_VALUE and only ever go down. A rerun keeps
                    // the old minimum even if capacity has grown, and with no matching rows they
                    // stay at MAX_VALUE.
                    if (availCPU < minAvailableCPU) 
                        minAvailableCPU = availCPU;
                    if (availMemory < minAvailableMemory)
                        minAvailableMemory = availMemory;
                }
            }
            
        } catch (Exception ex) {
            // Any failure, including a missing selectedServersMap, is only logged. Servers keep
            // whatever capacity they had before.
            mLog.severe(ex.getMessage(), new Object[] {});
        }finally {
            JDBCUtil.close(ps, rs);
        }
    }

    public void processTrain(ActionEvent actionEvent) {
        // A null result from doNext stops the train from advancing.
        if (doNext() == null) {
            setStopTrain(true);
        }
    }

    public void processCancel(ActionEvent actionEvent) {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        if (params == null)
            params = new HashMap();

        params.put("target", dbmName);
        params.put("type", dbmType);
        ipmBean.setParams(params);

        // The cancel destination comes from the interview's returnUrl parameter and replaces the
        // default in redirectURL. The target and type are placed in the inter-page params first,
        // so the destination page can read them.
        redirectURL = (String) intwCtx.getInterviewParams().get("returnUrl");

        try
        {
                FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL);
        }
        catch (IOException e) 
        {
            mLog.warning("Error occured while navigating to page.",e);
        	FacesContext.getCurrentInstance().addMessage("",
        			new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
        }
    }

    public String getMinCPUMemoryText() {
        String msg;
        if(superClusterDBM)
        {
            // SuperCluster capacity is in cores only, so just the CPU figure is shown. Otherwise
            // both CPU and memory in GB are shown.
            String[] para = new String[]{Integer.toString(minAvailableCPU)};
            msg = MessageFormat.format(msgBundle.getString("CPU_CORES_NUMBER"), para);
        }else
        {
            String[] para = new String[]{Integer.toString(minAvailableCPU), Integer.toString(minAvailableMemory)};
            msg =  MessageFormat.format(msgBundle.getString("CPU_MEMORY"), para);
        }      
        
        return msg;
    }

    public String getAvailableContainersLabel() {
        return superClusterDBM ? msgBundle.getString("AVAILABLE_DOMAINS") : msgBundle.getString("AVAILABLE_SERVERS");
    }

    public String getSelectedContainersLabel() {
        return superClusterDBM ? msgBundle.getString("SELECTED_DOMAINS") : msgBundle.getString("SELECTED_SERVERS");
    }

    public String getSelectContainersLabel() {
        return superClusterDBM ? msgBundle.getString("VM_SHUTTLE_SUPERCLUSTER_MSG") : msgBundle.getString("VM_SHUTTLE_MSG");
    }

    public String getContainerLabel() {
        return superClusterDBM ? msgBundle.getString("DATABASE_DOMAIN") : msgBundle.getString("SERVER");
    }

    public String getContainerNameLabel() {
        return superClusterDBM ? msgBundle.getString("DATABASE_DOMAIN_HOSTNAME") : msgBundle.getString("SERVER_NAME");
    }

    public String getContainerCredentialLabel() {
        return superClusterDBM ? msgBundle.getString("SET_DATABASE_DOMAIN_CRED") : msgBundle.getString("SET_SERVER_CRED");
    }

    public String getContainerCredentialInstructionLabel() {
        return superClusterDBM ? msgBundle.getString("SET_DATABASE_DOMAIN_CRED_INST") : msgBundle.getString("SET_SERVER_CRED_INST");
    }

    public String getSavedCredentialsLabel() {
        return superClusterDBM ? msgBundle.getString("SAVED_HOST_CRED") : msgBundle.getString("SAVED_SSH_KEY_CRED");
    }
    
    public boolean isSuperClusterDBM() {
        return superClusterDBM;
    }
    
    public void populatePrefix(String adminHostAlias, String clientHostAlias)
    {
        prefix = "";
        String admin = "";
        String client = "";
        // Only the first alias of each comma-separated list is compared. For "dm01vm01,dm01vm02"
        // and "dm01client01", the common prefix is "dm01". If nothing matches, the prefix stays
        // "".
        String[] adminList = adminHostAlias.split(",");
        String[] clientList = clientHostAlias.split(",");
        if (adminList.length > 0)
            admin = adminList[0];
        if (clientList.length > 0)
            client = clientList[0];

        // Find the common prefix for the admin and client lists.
        int idx;
        int minLen = (admin.length() < client.length()) ? admin.length() : client.length();
        for (idx = 0; idx < minLen; idx++) {
            if (admin.charAt(idx) != client.charAt(idx))
                break;
        }
        // idx counts the leading characters that match, so it is 0 when the first characters
        // differ or either alias is empty.
        if (idx > 0)
            prefix = admin.substring(0, idx);

    }
    
    /**
     * Each selected server becomes one target carrying its admin credential. A server with no VM
     * in vmList, or a target type without a vmConfig property, is still added, but without VM
     * settings.
     */
    private void prepareVpTargets(ProcedureConfigurationManager pcm, TargetList tgtList) throws Exception
    {
        // Convert the VM list into a hashmap
        HashMap<String, VirtualMachine> vmMap = new HashMap<String, VirtualMachine>(0);
        for (VirtualMachine vm: vmList) {
            // VMs are keyed by server name. If two VMs share a server, the later one wins.
            vmMap.put(vm.getServerName(), vm);
        }

        for (Server server : selectedServers) 
        {
            Target target = tgtList.createTarget();
            target.setType(getTargetType());
            target.setName(server.getServerName());
            target.addCredential("adminCreds", server.getCredRef());

            MapValue vmConfig = (MapValue)target.getProperty("vmConfig");
            // Prepare the VM config map value.
            if (vmConfig != null) 
            {
                VirtualMachine vm = vmMap.get(server.getServerName());
                // Without a VM entry for the server, the target is added with no VM config.
                if (vm != null)
                {
                // Hostname
                String adminName = vm.getAdminName();
                String vmName = getShortHostname(adminName);

                setMapScalarProperty(pcm, vmConfig, "hostname", vm.getAdminName());
                setMapScalarProperty(pcm, vmConfig, "vmName", vmName);
                // serverVersion is sent only for non-SuperCluster machines, and the same holds for
                // hasPkey "no" below.
                if(!superClusterDBM) {
                    setMapScalarProperty(pcm, vmConfig, "serverVersion", server.getServerVersion());
                }
                setMapScalarProperty(pcm, vmConfig, "gatewayDevice", vmCommonConfig.getGatewayDevice());
                
                // MANAGEMENT NETWORK
                MapValue mgmtNetwork = (MapValue)vmConfig.getProperty("managementNetwork");
                if (mgmtNetwork != null)
                {
                    setMapScalarProperty(pcm, mgmtNetwork, "hostname", adminName);
                    setMapScalarProperty(pcm, mgmtNetwork, "ip", vm.getAdminIP());
                    setMapScalarProperty(pcm, mgmtNetwork, "gateway", vmCommonConfig.getAdminGatewayIP());
                    setMapScalarProperty(pcm, mgmtNetwork, "netmask", vmCommonConfig.getAdminNetmask());
                    setMapScalarProperty(pcm, mgmtNetwork, "interfaceName", vmCommonConfig.getAdminMasterInterface());

                    // A VLAN ID is sent only when VLANs are enabled and an ID was entered. The
                    // client side also adds slave interfaces only in that case.
                    if (vmCommonConfig.isEnableVlan() && !isNullOrEmpty(vmCommonConfig.getAdminVlanID())) 
                    {
                        setMapScalarProperty(pcm, mgmtNetwork, "vlanID", vmCommonConfig.getAdminVlanID());
                    }
                }
                
                // CLIENT NETWORK
                MapValue clientNetwork = (MapValue)vmConfig.getProperty("clientNetwork");
                if (clientNetwork != null)
                {
                    setMapScalarProperty(pcm, clientNetwork, "hostname", vm.getClientName());
                    setMapScalarProperty(pcm, clientNetwork, "ip", vm.getClientIP());
                    setMapScalarProperty(pcm, clientNetwork, "gateway", vmCommonConfig.getClientGatewayIP());
                    setMapScalarProperty(pcm, clientNetwork, "netmask", vmCommonConfig.getClientNetmask());
                    setMapScalarProperty(pcm, clientNetwork, "interfaceName", vmCommonConfig.getClientMasterInterface());

                    if (vmCommonConfig.isEnableVlan() && !isNullOrEmpty(vmCommonConfig.getClientVlanID())) 
                    {
                        setMapScalarProperty(pcm, clientNetwork, "vlanID", vmCommonConfig.getClientVlanID());
                        
                        ListValue slaveInterfaces = (ListValue)clientNetwork.getProperty("slaveInterfaces");

                        String slaveList = populateClientSlaves();
                        String[] slaves;
                        // With no slave list found, the client bond falls back to the pair eth4
                        // and eth5, so the loop below always sees at least two entries.
                        if (isNullOrEmpty(slaveList))
                            slaves = new String[]{"eth4", "eth5"};
                        else
                            slaves = slaveList.split(" ");
                        
                        // Only the first two slaves are used. A non-empty list with a single name,
                        // e.g. "eth4", fails here with ArrayIndexOutOfBoundsException, and any
                        // names past the second are ignored.
                        for (int idx = 0; idx < 2; idx++)
                        {
                            ScalarValue slave = pcm.createScalarValue(slaves[idx]);
                            slaveInterfaces.add(slave);
                        }
                    } 
                }
                
                // PKEY or PRIVATE NETWORKS
                if (vmCommonConfig.isPkeyConfigured())
                {
                    setMapScalarProperty(pcm, vmConfig, "hasPkey", "yes");
                    
                    MapValue pkeyInfo = (MapValue)vmConfig.getProperty("pkeyInfo");
                    if (pkeyInfo != null)
                    {
                        setMapScalarProperty(pcm, pkeyInfo, "clusterPkey", vmCommonConfig.getClusterPkey());
                        setMapScalarProperty(pcm, pkeyInfo, "storagePkey", vmCommonConfig.getStoragePkey());
                        setMapScalarProperty(pcm, pkeyInfo, "clusterNetmask", vmCommonConfig.getClusterNetmask());
                        setMapScalarProperty(pcm, pkeyInfo, "storageNetmask", vmCommonConfig.getStorageNetmask());
                        
                        ListValue clusterNames = (ListValue)pkeyInfo.getProperty("clusterNetNames");
                        // Pkey mode always sends exactly two cluster and two storage names and IPs
                        // per VM, in net1 then net2 order.
                        ScalarValue clusterName1 = pcm.createScalarValue(vm.getClusterNet1Name());
                        ScalarValue clusterName2 = pcm.createScalarValue(vm.getClusterNet2Name());
                        clusterNames.add(clusterName1);
                        clusterNames.add(clusterName2);

                        ListValue clusterIps = (ListValue)pkeyInfo.getProperty("clusterNetIps");
                        ScalarValue clusterIp1 = pcm.createScalarValue(vm.getClusterNet1Ip());
                        ScalarValue clusterIp2 = pcm.createScalarValue(vm.getClusterNet2Ip());
                        clusterIps.add(clusterIp1);
                        clusterIps.add(clusterIp2);

                        ListValue storageNames = (ListValue)pkeyInfo.getProperty("storageNetNames");
                        ScalarValue storageName1 = pcm.createScalarValue(vm.getStorageNet1Name());
                        ScalarValue storageName2 = pcm.createScalarValue(vm.getStorageNet2Name());
                        storageNames.add(storageName1);
                        storageNames.add(storageName2);

                        ListValue storageIps = (ListValue)pkeyInfo.getProperty("storageNetIps");
                        ScalarValue storageIp1 = pcm.createScalarValue(vm.getStorageNet1Ip());
                        ScalarValue storageIp2 = pcm.createScalarValue(vm.getStorageNet2Ip());
                        storageIps.add(storageIp1);
                        storageIps.add(storageIp2);
                    }
                }
                else
                {
                    if(!superClusterDBM) {
                        setMapScalarProperty(pcm, vmConfig, "hasPkey", "no");
                    }
                    MapValue privNetwork = (MapValue)vmConfig.getProperty("privateNetworks");
                    {
                        if (privNetwork != null)
                        {
                            //hostnames, interfacenames
                            ListValue names = (ListValue)privNetwork.getProperty("hostnames");
                            ScalarValue name1 = pcm.createScalarValue(vm.getPrivate1Name());
                            names.add(name1);
                            
                            ListValue ips = (ListValue)privNetwork.getProperty("ips");
                            ScalarValue ip1 = pcm.createScalarValue(vm.getPrivate1Ip());
                            ips.add(ip1);
                                
                            ListValue netmasks = (ListValue)privNetwork.getProperty("netmasks");
                            ScalarValue netmask = pcm.createScalarValue(vmCommonConfig.getPrivateNetmask());
                            netmasks.add(netmask);
                            ListValue interfaceNames = (ListValue)privNetwork.getProperty("interfaceNames");
                            ListValue slaveInterfaces = (ListValue)privNetwork.getProperty("slaveInterfaces");
                            // if Active-active bonding
                            if (vmCommonConfig.isPrivateActiveActiveBonding())
                            {
                                ScalarValue ib0 = pcm.createScalarValue("ib0");
                                ScalarValue ib1 = pcm.createScalarValue("ib1");
                                interfaceNames.add(ib0);
                                interfaceNames.add(ib1);
                                ScalarValue name2 = pcm.createScalarValue(vm.getPrivate2Name());
                                names.add(name2);
                                ScalarValue ip2 = pcm.createScalarValue(vm.getPrivate2Ip());
                                ips.add(ip2);
                                netmasks.add(netmask);
                            } else
                            // If active-backup bonding
                            {
                                ScalarValue interfacename = pcm.createScalarValue("bondib0");
                                interfaceNames.add(interfacename);
                                ScalarValue slaveInterface = pcm.createScalarValue("ib0,ib1");
                                slaveInterfaces.add(slaveInterface);
                            }
                        }
                    }
                }
                
                // VIP
                MapValue vipNetwork = (MapValue)vmConfig.getProperty("vip");
                if (vipNetwork != null) 
                {
                    setMapScalarProperty(pcm, vipNetwork, "hostname", vm.getVipName());
                    setMapScalarProperty(pcm, vipNetwork, "ip", vm.getVipIP());
                }
                }
            }
            tgtList.add(target);
        }
    }
    
	private void getCellPrivateIps(EMConnection repConn, List<Cell> cells) throws SQLException {
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap<String, Cell> cellMap = new HashMap<String, Cell>(0);
		try {
			// An empty or null cell list returns before any statement is prepared. The finally
			// block still runs, and close is given two nulls.
			if (cells == null || cells.size() == 0)
				return;
			
			StringBuilder cellNames = new StringBuilder();
			int idx = 0;
			for (Cell cell: cells) {
				String cellName = cell.getCellName();
				if (idx > 0)
					cellNames.append(",");
				cellNames.append(cellName);
				cellMap.put(cellName, cell);
				idx++;
			}

			// Splits the comma-separated cell list into rows to join against the cell table.
			String sql =
					"WITH cells AS " +
			      "      (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) target_name" +
			      "       FROM dual  " +
			      "       CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
			      "      ) " +
			      "    SELECT x.target_name, x.ip_address_1, x.ip_address_2 " +
			      "    FROM mgmt$xa_cell x, cells c " +
			      "    WHERE x.target_name=c.target_name AND x.target_type='oracle_exadata'";
			
			stmt = (OraclePreparedStatement)repConn.prepareStatement(sql);
			// The single named bind feeds all three :list occurrences in the statement. Cell names
			// must not contain commas, since the list is split on them.
			stmt.setStringAtName("list", cellNames.toString());
			rs = stmt.executeQuery();
			
			while (rs.next()) {
				String cellName = rs.getString(1);
				// Rows whose name matches no requested cell are ignored. A cell with no row keeps
				// its earlier private IPs.
				Cell cell = cellMap.get(cellName);
				if (cell != null) {
					String privIp1 = rs.getString(2);
					String privIp2 = rs.getString(3);
					cell.setPrivIp1(privIp1);
					cell.setPrivIp2(privIp2);
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
}
