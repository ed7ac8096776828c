package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.faces.model.SelectItem;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData{
	private static Logger mLog =   Logger.getLogger(VmProvisionTrainBean.class);
	private String clusterName=null;
	private boolean superClusterDBM=false;
	private String sampleVmHost="";
	private VmCommonConfig vmCommonConfig = new VmCommonConfig();
	private int vmSize=1;
	private String domain;
	private String inventoryLoc = "/u01/app/oraInventory";
	private String dbHome;
	private String agentBase = "/u01/app/oracle/agent";
	private String agentPort = "3872";
	private boolean IPV6DBM=false;
	private String clientDomain;
	private String adminDomain;
	private String privateDomain;
	private List<SelectItem> subnetMaskList;
	private List<SelectItem> privateSubnetMaskList;
	private String gdbName;
	private String dbsidName;
	private String refHostName;
	private boolean clusterWithNoDb=true;

	public void populateNetworkInfo(){
		if(sampleVmHost==null || sampleVmHost.equals("")){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String adminHostAlias="";
		String clientHostAlias="";
		String privateHostAlias="";
		
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

			ps = repConn.prepareStatement(getNetworkInfoSQLtatement());
			ps.setString(1,sampleVmHost);
			rs = ps.executeQuery();

			while (rs.next()) {
				String itfType = rs.getString("INTF_TYPE");
				String netmask =  rs.getString("MASK");
				// Convert an 8-digit hex netmask to dotted decimal form
				if(superClusterDBM && netmask != null && netmask.length()==8){
					StringBuilder sb = new StringBuilder();
					// The lookbehind on \G splits the string into consecutive 2-character chunks,
					// so "FFFFF000" becomes FF, FF, F0, 00 and then 255.255.240.0. Only masks of
					// exactly 8 characters are converted, and only for superClusterDBM; other
					// masks are stored as read.
					String[] hexaValues = netmask.split("(?<=\\G.{2})"); 
					// The index is advanced inside the body so that a dot is appended only between
					// octets and never after the last one.
					for (int i=0, length=hexaValues.length; i<length; ) {
					    sb.append(Integer.parseInt(hexaValues[i++], 16));
					    if (i<length) sb.append((".")); 
					}
					netmask=sb.toString(); 
				}
				switch( itfType )
				{
				case "admin":
					vmCommonConfig.setAdminMasterInterface(rs.getString("INTF_NAME"));
					vmCommonConfig.setAdminNetmask( netmask);
					adminHostAlias=rs.getString("HOST_ALIASES");
					adminDomain=getDomainFromHostAlias(adminHostAlias);
					break;
				case "client":
					vmCommonConfig.setClientMasterInterface(rs.getString("INTF_NAME"));
					vmCommonConfig.setClientNetmask( netmask);
					clientHostAlias=rs.getString("HOST_ALIASES");
					clientDomain=getDomainFromHostAlias(clientHostAlias);
					break;
				case "private":
					vmCommonConfig.setPrivateMasterInterface(rs.getString("INTF_NAME"));
					vmCommonConfig.setPrivateNetmask( netmask);
					privateHostAlias=rs.getString("HOST_ALIASES");
					privateDomain=getDomainFromHostAlias(privateHostAlias);
					break;
				}
			}
			// Host prefixes are derived only when both an admin and a client row were seen; a null
			// HOST_ALIASES from the query would throw here and be logged by the catch.
			if(adminHostAlias.length()>0 && clientHostAlias.length()>0) {
				populatePrefix(adminHostAlias, clientHostAlias);
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally{
			JDBCUtil.close(ps, rs);
		}
		
		// IPv6 overrides any netmask read above with a prefix length of 64, and fills in the admin
		// interface only when the query supplied none.
		if(IPV6DBM){
			if(vmCommonConfig.getAdminMasterInterface()==null){
				vmCommonConfig.setAdminMasterInterface("eth0");
			}
			vmCommonConfig.setAdminNetmask("64");
			vmCommonConfig.setClientNetmask("64");
		}
		
		// A missing client interface defaults to bonded bondeth0. When an interface was found,
		// only "eth1" clears the bonded flag; any other value keeps the current setting.
		if (vmCommonConfig.getClientMasterInterface() == null){
			vmCommonConfig.setClientBonded(true);
			vmCommonConfig.setClientMasterInterface("bondeth0");
		}else{
			if (vmCommonConfig.getClientMasterInterface().equals("eth1"))
				vmCommonConfig.setClientBonded(false);
		}
	}

	public boolean checkRootPassword(){
		if (vmCommonConfig.getRootPassword() != null
				&& vmCommonConfig.getConfirmRootPassword() != null
				&& vmCommonConfig.getRootPassword().equals(vmCommonConfig.getConfirmRootPassword())) {
			return true;
		}
		return false;
	}

	public String getDomainFromHostAlias(String alias){
		// This is a reference comparison, so only the literal "" (or an identical interned string)
		// takes this branch. A null alias reaches split and throws NullPointerException.
		if(alias==""){
			return "";
		}
		String[] aliasList=alias.split(",");
		// The domain comes from the first alias with a dot after its first character: for
		// "db01,db01.example.com" it is "example.com". An alias that starts with a dot is skipped.
		for( String s : aliasList){
			int idx=s.indexOf('.');
			if(idx>0){
				return s.substring(idx + 1);
			}
		}
		return "";
	}
	
	public void populateVmSize(){
		if(sampleVmHost==null || sampleVmHost.equals("")){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			
			if(superClusterDBM){
				int cpu=1, diskSize=50;
				ps=repConn.prepareStatement("SELECT hw.LOGICAL_CPU_COUNT as allocated_cpu, fs.DISK_SPACE_IN_GB as allocated_storage_gb " +
						"FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$MGMT_ECM_HW hw, MGMT$MGMT_ECM_OS_FILESYSTEM fs " +
						"WHERE s.TARGET_NAME = ? " +
                        "AND   s.TARGET_TYPE = 'host' " +
                        "AND   hw.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID " +
                        "AND   fs.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID " +
                        "AND   fs.RESOURCE_NAME = '/u01'");
				ps.setString(1, sampleVmHost);
				rs = ps.executeQuery();
				// Only the first row is used. With no row, the defaults of 1 CPU and 50 GB are
				// kept.
				if (rs.next()) {
					cpu = rs.getInt("allocated_cpu");
					// A VM gets an eighth of the host's logical CPU count
					cpu = cpu/8;
					diskSize = rs.getInt("allocated_storage_gb");
				}
				vmCommonConfig.setNumCpu(cpu);
				vmCommonConfig.setVgExaDbExtraSpace(diskSize);	
			}else{	
				ps=repConn.prepareStatement("SELECT d.CM_TARGET_NAME, d.ALLOCATED_CPU, d.ALLOCATED_MEMORY_MB, d.ALLOCATED_STORAGE_GB FROM MGMT$TARGET_FLAT_MEMBERS m,  "
						+ "MGMT$TARGET_FLAT_MEMBERS m2,GP_VI_DM_OSV_CFG_DETAILS d "
						+ "WHERE m.AGGREGATE_TARGET_TYPE='cluster' AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' "
						+ "AND m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server' AND m2.MEMBER_TARGET_TYPE='host' "
						+ "AND m2.MEMBER_TARGET_NAME=m.MEMBER_TARGET_NAME AND d.CM_TARGET_NAME=m2.AGGREGATE_TARGET_NAME AND d.CM_TARGET_TYPE=m2.AGGREGATE_TARGET_TYPE");
				
				ps.setString(1, clusterName);
				rs = ps.executeQuery();
				// Every row overwrites the previous one, so the last VM server returned decides
				// the values. Memory is floored to whole GB, so 3584 MB becomes 3.
				while (rs.next()) {
					int cpu = rs.getInt("allocated_cpu");
					int memory = rs.getInt("allocated_memory_mb");
					vmCommonConfig.setNumCpu(cpu);
					vmCommonConfig.setMemSizeGb(memory/1024);
					// Here 2 CPUs map to size 1, 4 to size 2, and any other count to size 3.
					vmSize = cpu==2?1:(cpu==4?2:3);
					
				} 
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	public void populateVMDomainName(){
		// This method has no null guard, unlike the other populate methods, so sampleVmHost must
		// be non-null before it is called.
		int idx=sampleVmHost.indexOf('.');
		if(idx>0){
			domain = sampleVmHost.substring(idx + 1);
		}else{
			domain = "";
		}
	}
	
	public void populateClusterDbInfo(){
		if(clusterName==null || clusterName.isEmpty()){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		
			// The first parameter only echoes the cluster name back as parent_name; the second one
			// filters the results.
			ps = repConn.prepareStatement(
					"SELECT DISTINCT ? parent_name," +
					"  'cluster' parent_type," +
					"           deptgts.target_name target_name ,deptgts.target_type target_type," +
					"          hosttgt.host_name host_name, ohtgt.target_name oracle_home_target_name," +
					"          ohinfo.property_value home_location,"+
					"  avail.current_status status," +
					"             hosttgt.target_guid, versionprop.property_value home_version,"+
					"            hosttgt.owner, hosttgt.display_name display_name,"+
					"           deptgts.type_display_name, oraclebaseinfo.property_value oracle_base"+
					"          FROM gc_assoc_instances assocs,"+
					"           gc_assoc_instances assocsoh,"+
					"          mgmt_current_availability avail,"+
					"           mgmt$target_properties versionprop,"+
					"           mgmt$target_properties ohinfo,"+
					"          mgmt$target_properties ohnameinfo,"+
					"          mgmt$target clustertgt,"+
					"          mgmt$target deptgts,"+
					"          mgmt$target hosttgt,"+
					"          mgmt$target ohtgt,"+
					"          mgmt$target_properties oraclebaseinfo"+
					"          WHERE clustertgt.target_name=?"+
					"          AND clustertgt.target_type='cluster'"+
					"           AND assocs.assoc_type='cluster_contains'"+
					"          AND clustertgt.target_guid = assocs.source_me_guid"+
					"          AND assocs.dest_me_guid = hosttgt.target_guid"+
					"          AND deptgts.host_name  = hosttgt.host_name"+
					"          AND deptgts.target_type IN ('has','oracle_listener', 'osm_cluster',"+
					"'osm_instance', 'oracle_database', 'rac_database', 'oracle_emd')"+
					"          AND ohinfo.target_guid = deptgts.target_guid"+
					"          AND ohinfo.property_name='OracleHome'"+
					"                     AND versionprop.property_name='orcl_gtp_target_version'"+
					"           AND versionprop.target_guid=deptgts.target_guid"+
					"          AND avail.target_guid=deptgts.target_guid"+
					"          AND deptgts.host_name  = ohtgt.host_name"+
					"          AND ohnameinfo.target_guid=ohtgt.target_guid"+
					"          AND ohnameinfo.property_name='INSTALL_LOCATION'"+
					"          AND ohnameinfo.property_value=ohinfo.property_value"+
					"          AND oraclebaseinfo.target_name=ohtgt.target_name"+
					"          AND oraclebaseinfo.property_name='ORACLE_BASE'");
			
			ps.setString(1, clusterName);	
			ps.setString(2, clusterName);
			
			rs = ps.executeQuery();
			// This default stays only when no database row overrides it. A database row can still
			// replace it with null when oracle_base is missing.
			vmCommonConfig.setDbBase("/u01/app/oracle");
			// Rows arrive in no set order, so when several databases match, the last one read
			// decides gdbName, the home and the version. refHostName is taken from the last row of
			// any type.
			while (rs.next()) {
				String val = rs.getString("target_type");
				if(val.equalsIgnoreCase("rac_database")){
					gdbName = rs.getString("target_name");
					String version = rs.getString("home_version");
					String dbHome = rs.getString("home_location");
					String dbBase = rs.getString("oracle_base");
					vmCommonConfig.setDbVersion(version);
					vmCommonConfig.setDbHome(dbHome);
					vmCommonConfig.setDbBase(dbBase);
					clusterWithNoDb=false;
				}else if(val.equalsIgnoreCase("oracle_database")){
					String gdbsid = rs.getString("target_name");
					// A target name such as "orcl_orcl1" gives gdbName "orcl" and dbsidName
					// "orcl1". A name without an underscore leaves both fields unchanged.
					String[] dbNames=gdbsid.split("_");
					if(dbNames.length>=2){
						gdbName=dbNames[0];
						dbsidName=dbNames[1];
					}
					String version = rs.getString("home_version");
					String dbHome = rs.getString("home_location");
					String dbBase = rs.getString("oracle_base");
					vmCommonConfig.setDbVersion(version);
					vmCommonConfig.setDbHome(dbHome);
					vmCommonConfig.setDbBase(dbBase);
					clusterWithNoDb=false;
				}else if(val.equalsIgnoreCase("has")){
					String version = rs.getString("home_version");
					String giHome = rs.getString("home_location");
					String giBase = rs.getString("oracle_base");
					vmCommonConfig.setGridVersion(version);
					vmCommonConfig.setGridHome(giHome);
					vmCommonConfig.setGridBase(giBase);
				}
				val = rs.getString("host_name");
				refHostName=val;
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	public void populateAgentInfo(){
		if(sampleVmHost==null || sampleVmHost.isEmpty()){
			return;
		}

		EMConnection repConn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		
			ps = repConn.prepareStatement(" select t.target_name, p.property_name, p.property_value agentbase,"+
		        "  p1.property_value inventoryloc"+
		     "      from mgmt_target_properties p,"+
		          "mgmt_target_properties p1, mgmt_targets t , mgmt$oh_installed_targets oh"+
		     "      where t.target_guid = p.target_guid"+ 
		      "       and oh.oh_target_guid = p1.target_guid"+ 
		       "        and oh.inst_target_name = t.target_name"+
		     "      and p1.target_guid = oh.oh_target_guid" +
		     "      and t.target_name like ?"+
		     "      and t.target_type = 'oracle_emd'" +
		     "       and p.property_name = 'AgentBaseDir'"+
		     "      and p1.property_name = 'INVENTORY'");
			// This is a substring match, so agents on other hosts whose names contain sampleVmHost
			// also match, and the last such row wins.
			ps.setString(1, "%"+sampleVmHost+"%");
			
			rs = ps.executeQuery();
			while (rs.next()) {
				String val = rs.getString("target_name");
				// Agent target names look like "host:port"; a name without a colon falls back to
				// port 50001, not to the 3872 field default.
				String[] strarray=val.split(":");
				if(strarray.length>1) {
					agentPort = strarray[1];
				} else {
					agentPort = "50001";
				}
				agentBase = rs.getString("agentbase");
				vmCommonConfig.setAgentPort(agentPort);
				vmCommonConfig.setAgentBase(agentBase);
				inventoryLoc = rs.getString("inventoryloc");
				vmCommonConfig.setInventoryLoc(inventoryLoc);
			}
		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
		
	public String populateAllDiskInfo(String diskGroup, String targetName){
		if(isNullOrEmpty(diskGroup)){
			return null;
		}
		
		EMConnection repConn;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String val="";
		
		try {
			repConn = (EMConnection) EMExecutionContext.getExecutionContext()
					.getConnection();
			ps = repConn
					.prepareStatement("       select  count(*) count " +
							" from gc_metric_str_values_latest " +
							"               where entity_type='oracle_exadata' " +
							"               and entity_name=? " +
							"               and metric_group_name='Aggregated_Exadata_Diskgroup_Capacity_Metric' " +
							"               and key_part_2=?");
			
			ps.setString(1, targetName);
			ps.setString(2, diskGroup);
			rs = ps.executeQuery();
			// count(*) returns exactly one row, so the loop assigns once. An error returns ""
			// rather than null, which is what callers get for an empty disk group.
			while (rs.next()) {
				val= rs.getString("count");
			}

		} catch (Exception ex) {
			mLog.severe(ex.getMessage());
			return val;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return val;
	}
	
	public void createSubnetMaskList() {
		subnetMaskList = new ArrayList<SelectItem>();
		subnetMaskList.add(new SelectItem("255.0.0.0", "255.0.0.0"));
		subnetMaskList.add(new SelectItem("255.128.0.0", "255.128.0.0"));
		subnetMaskList.add(new SelectItem("255.192.0.0", "255.192.0.0"));
		subnetMaskList.add(new SelectItem("255.224.0.0", "255.224.0.0"));
		subnetMaskList.add(new SelectItem("255.240.0.0", "255.240.0.0"));
		subnetMaskList.add(new SelectItem("255.248.0.0", "255.248.0.0"));
		subnetMaskList.add(new SelectItem("255.252.0.0", "255.252.0.0"));
		subnetMaskList.add(new SelectItem("255.254.0.0", "255.254.0.0"));
		subnetMaskList.add(new SelectItem("255.255.0.0", "255.255.0.0"));
		subnetMaskList.add(new SelectItem("255.255.128.0", "255.255.128.0"));
		subnetMaskList.add(new SelectItem("255.255.192.0", "255.255.192.0"));
		subnetMaskList.add(new SelectItem("255.255.224.0", "255.255.224.0"));
		subnetMaskList.add(new SelectItem("255.255.240.0", "255.255.240.0"));
		subnetMaskList.add(new SelectItem("255.255.248.0", "255.255.248.0"));
		subnetMaskList.add(new SelectItem("255.255.252.0", "255.255.252.0"));
		subnetMaskList.add(new SelectItem("255.255.254.0", "255.255.254.0"));
		subnetMaskList.add(new SelectItem("255.255.255.0", "255.255.255.0"));
		subnetMaskList.add(new SelectItem("255.255.255.128", "255.255.255.128"));
		subnetMaskList.add(new SelectItem("255.255.255.192", "255.255.255.192"));
		subnetMaskList.add(new SelectItem("255.255.255.224", "255.255.255.224"));
		subnetMaskList.add(new SelectItem("255.255.255.240", "255.255.255.240"));
		subnetMaskList.add(new SelectItem("255.255.255.248", "255.255.255.248"));
		subnetMaskList.add(new SelectItem("255.255.255.252", "255.255.255.252"));
		
		// The private network choices are a narrower range, from /20 to /30.
		privateSubnetMaskList = new ArrayList<SelectItem>();
		privateSubnetMaskList.add(new SelectItem("255.255.240.0", "255.255.240.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.248.0", "255.255.248.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.252.0", "255.255.252.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.254.0", "255.255.254.0"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.0", "255.255.255.0"));

		privateSubnetMaskList.add(new SelectItem("255.255.255.128", "255.255.255.128"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.192", "255.255.255.192"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.224", "255.255.255.224"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.240", "255.255.255.240"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.248", "255.255.255.248"));
		privateSubnetMaskList.add(new SelectItem("255.255.255.252", "255.255.255.252"));
	}

}
