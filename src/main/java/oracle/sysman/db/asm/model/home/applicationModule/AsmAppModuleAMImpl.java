/*
 * Prepares the view objects behind the home page sections of an ASM target. Each public execute or
 * initialize method passes the page's target attributes to one or more view objects, which it
 * looks up by instance name. Some methods also run the query and fill in derived row attributes,
 * and every method returns a fixed outcome string. The view objects are held by the module, so a
 * section's method must run before that section's rows are read. In the serviced-database region,
 * the first target row supplies the keys for the disk group, usage, failure group and database
 * views.
 */
package oracle.sysman.db.asm.model.home.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Row;
import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.home.applicationModule.common.AsmAppModuleAM;
import oracle.sysman.db.asm.model.home.view.AsmHomeGeneralSectionVOImpl;
import oracle.sysman.db.asm.model.home.view.ClusterAsmGeneralSectionVOImpl;
import oracle.sysman.db.asm.model.home.view.ClusterAsmOtherVolumesVOImpl;
import oracle.sysman.db.asm.model.home.view.ClusterAsmServicedAcfsVOImpl;
import oracle.sysman.db.asm.model.home.view.OsmSitemapDBVOImpl;
import oracle.sysman.db.asm.model.home.view.OsmSitemapDGUsageVOImpl;
import oracle.sysman.db.asm.model.home.view.OsmSitemapDgInfoVOImpl;
import oracle.sysman.db.asm.model.home.view.OsmSitemapFGVOImpl;
import oracle.sysman.db.asm.model.home.view.OsmSitemapTargetVOImpl;
import oracle.sysman.db.asm.model.home.view.ServicedAcfsVOImpl;
import oracle.sysman.db.asm.model.home.view.ServicedOtherVolumesVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.osm.ofs.OfsInterface;

public class AsmAppModuleAMImpl extends EMApplicationModuleImpl implements AsmAppModuleAM {
    /**
     * Only forwards the page values to the general section view. Status and version are passed to
     * initParameters in swapped order (version before status), so keep that order if either
     * signature changes.
     */
    @Override
    public String executeAsmHomeGeneralSectionQuery(String targetName, String targetType, Integer targetStatus,
                                                    String targetVersion, String instanceName, Timestamp instanceStartTime) {
        getAsmHomeGeneralSection1().initParameters(targetName, targetType, targetVersion, targetStatus, instanceName,
                                                   instanceStartTime);
        return "db-asm-general-section-ok";
    }

    @Override
    public String executeClusterAsmHomeGeneralSectionQuery(String targetName, String targetType, Integer targetStatus,
                                                           String targetVersion) {
        // A cluster has no single instance, so the same single-instance general section view is
        // reused with an empty instance name and a null start time.
        AsmHomeGeneralSectionVOImpl asmGeneralVO = getAsmHomeGeneralSection1();
        asmGeneralVO.initParameters(targetName, targetType, targetVersion, targetStatus, "", null);
        ClusterAsmGeneralSectionVOImpl clusterAsmGeneralVO = getClusterAsmGeneralSection1();
        clusterAsmGeneralVO.initParameters(targetName, targetType);
        getMemberInstances1();
        // The TN bind variable must be set before executeQuery so the member rows are limited to
        // this cluster target.
        getMemberInstances1().setNamedWhereClauseParam("TN", targetName);
        getMemberInstances1().executeQuery();
        return "db-casm-general-section-ok";
    }

    @Override
    public String initializeServicedOtherVolumes(String targetName, String targetType, Integer volumesCount,
                                                 Boolean flexEnabled, String targetOs, String typeMetaVer,
                                                 String hostName, String clusterAsmName) {
        if ("osm_cluster".equals(targetType))
            clusterAsmName = targetName;
        // Views are initialized only when the OS supports ACFS and at least one volume exists.
        // Otherwise nothing is set up, yet the same outcome string is returned. volumesCount must
        // be non-null because it is unboxed for the comparison.
        if (OfsInterface.isPlatformSupportACFS(targetOs) && volumesCount > 0) {
            // Example: on a supported OS, osm_instance with a count of 2 sets up the instance
            // volumes view, and osm_cluster sets up the cluster one. Any other type initializes
            // nothing.
            if ("osm_instance".equals(targetType)) {
                ServicedOtherVolumesVOImpl otherVolVo = getServicedOtherVolumes1();
                // Only the instance variant needs the host name; the cluster view takes just name,
                // type and the flex flag.
                otherVolVo.initParameters(targetName, targetType, hostName, flexEnabled);
            } else if ("osm_cluster".equals(targetType)) {
                ClusterAsmOtherVolumesVOImpl casmOtherVolumes = getClusterAsmOtherVolumes1();
                casmOtherVolumes.initParameters(targetName, targetType, flexEnabled);
            }
        }
        return "db-asm-other-volumes-section-ok";
    }

    @Override
    public String initializeServiceAcfs(String targetName, String targetType, Integer acfsCount, Boolean flexEnabled,
                                        String targetOs, String typeMetaVer, String hostName, String clusterAsmName) {
        if ("osm_cluster".equals(targetType))
            clusterAsmName = targetName;
        // Same gate as the volumes section: the OS must support ACFS and acfsCount must be a
        // non-null value above zero.
        if (OfsInterface.isPlatformSupportACFS(targetOs) && acfsCount > 0) {
            if ("osm_instance".equals(targetType)) {
                ServicedAcfsVOImpl acfsVo = getServicedAcfs1();
                // The instance ACFS view also receives the type meta version and the cluster ASM
                // name supplied by the caller.
                acfsVo.initParameters(targetName, targetType, typeMetaVer, hostName, clusterAsmName, flexEnabled);
            } else if ("osm_cluster".equals(targetType)) {
                ClusterAsmServicedAcfsVOImpl clusterAsmacfsVo = getClusterAsmServicedAcfs1();
                clusterAsmacfsVo.initParameters(targetName, targetType, typeMetaVer, hostName, flexEnabled);
            }
        }
        return "db-asm-serviced-acfs-section-ok";
    }

    /**Container's getter for AsmHomeGeneralSection1
     */
    public AsmHomeGeneralSectionVOImpl getAsmHomeGeneralSection1() {
        // Each getter looks up the view object instance by name and casts it to its implementation
        // class, so the registered instance must be of that class.
        return (AsmHomeGeneralSectionVOImpl) findViewObject("AsmHomeGeneralSection1");
    }

    /**Container's getter for ClusterAsmGeneralSection1
     */
    public ClusterAsmGeneralSectionVOImpl getClusterAsmGeneralSection1() {
        return (ClusterAsmGeneralSectionVOImpl) findViewObject("ClusterAsmGeneralSection1");
    }

    /**Container's getter for MemberInstances1
     */
    public EMViewObjectImpl getMemberInstances1() {
        return (EMViewObjectImpl) findViewObject("MemberInstances1");
    }

    /**
     * If the target view yields no row, tn, tt and targetGuid stay null and the disk group info
     * view is left uninitialized. The usage, failure group and database views are still
     * initialized, with those null values.
     */
    public String executeServicedDatabaseRegionQuery(String targetName, String targetType) {

        String tn = null;
        String tt = null;
        String targetGuid = null;
        OsmSitemapTargetVOImpl targetInfo = getOsmSitemapTarget1();
        targetInfo.initParamValues(targetName, targetType);
        OsmSitemapDgInfoVOImpl dgInfo = getOsmSitemapDgInfo1();
        Row targetInfoRow = null;
        if (targetInfo != null && targetInfo.hasNext()) {
            // Only the first target row is read; any further rows are ignored.
            targetInfoRow = targetInfo.next();
            targetGuid = (String)targetInfoRow.getAttribute("TargetGuid");
            tn = (String)targetInfoRow.getAttribute("TargetName");
            tt = (String)targetInfoRow.getAttribute("TargetType");
            // Disk group info is keyed by the name and type read from the row, not by the method
            // arguments.
            dgInfo.initParamValues(tn, tt);
        }
        OsmSitemapDGUsageVOImpl dgUsage = getOsmSitemapDGUsage1();
        dgUsage.initParams(tn, tt);
        OsmSitemapFGVOImpl fgInfo = getOsmSitemapFG1();
        fgInfo.initParams(targetGuid);
        OsmSitemapDBVOImpl sitemapDBVo = getOsmSitemapDB1();
        // The database view is handed the three other views, so this call must come after each of
        // them has been initialized.
        sitemapDBVo.initParamValue(targetGuid, tn, tt, dgInfo, dgUsage, fgInfo);
        return "serviced-db-ok";
    }

    @Override
    public String executeMemberInstances(String targetName, String targetType) {
        EMViewObjectImpl members = getMemberInstances1();
        members.setNamedWhereClauseParam("TN", targetName);
        members.executeQuery();
        while (members.hasNext()) {
            Row r = members.next();
            // The icon source is written by attribute position 5, so the view must keep its icon
            // attribute at that index.
            r.setAttribute(5,
                           MetricUtil.getAvailClickableShortIconSource((Integer)r.getAttribute("CurrentStatus")));
        }
        return "member-instances-ok";
    }

    public OsmSitemapDBVOImpl getOsmSitemapDB1() {
        return (OsmSitemapDBVOImpl) findViewObject("OsmSitemapDB1");
    }

    public OsmSitemapDgInfoVOImpl getOsmSitemapDgInfo1() {
        return (OsmSitemapDgInfoVOImpl) findViewObject("OsmSitemapDgInfo1");
    }

    public OsmSitemapTargetVOImpl getOsmSitemapTarget1() {
        return (OsmSitemapTargetVOImpl) findViewObject("OsmSitemapTarget1");
    }


    public OsmSitemapDGUsageVOImpl getOsmSitemapDGUsage1() {
        return (OsmSitemapDGUsageVOImpl) findViewObject("OsmSitemapDGUsage1");
    }

    /**Container's getter for ConnectedInstances1
     */
    public EMViewObjectImpl getConnectedInstances1() {
        return (EMViewObjectImpl) findViewObject("ConnectedInstances1");
    }

    /**
     * Queries I/O server instances connected to the target, filtered by TN and TT. For each row,
     * it writes the warning and critical incident counts for that instance name, looked up as
     * osm_ioserver, into positions 3 and 4, and the availability icon into position 5.
     */
    public String executeConnectedIOSInstances(String targetName, String targetType) {
        EMViewObjectImpl connectedIos = getConnectedInstances1();
        connectedIos.setNamedWhereClauseParam("TN", targetName);
        connectedIos.setNamedWhereClauseParam("TT", targetType);
        connectedIos.executeQuery();
        Map<String, Integer> count = new HashMap<String, Integer>();
        PreparedStatement st = null;
        Connection conn = null;
        try {
            // A statement with the text commit is prepared only so its getConnection can supply
            // the transaction's JDBC connection to the incident lookups. It is not executed here.
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            while (connectedIos.hasNext()) {
                Row r = connectedIos.next();

                count = Util.getIncidentCount((String)r.getAttribute("Name"), "osm_ioserver", conn);
                // Map.get gives null when a severity key is absent, so the attribute is then set
                // to null.
                r.setAttribute(3, count.get("Warning"));
                r.setAttribute(4, count.get("Critical"));
                r.setAttribute(5,
                               MetricUtil.getAvailClickableShortIconSource((Integer)r.getAttribute("Status")));
            }
        } catch (Exception e) {
            return "connected-ios-ok";
        } finally {
            // The statement is closed on every path, including the early return from the catch
            // block.
            JDBCUtil.close(st);
        }
        return "connected-ios-ok";
    }

    /**
     * Same enrichment as the I/O server method, but it runs over the second connected-instances
     * view and looks up incident counts under type osm_proxy.
     */
    public String executeConnectedProxyInstances(String targetName, String targetType) {
        EMViewObjectImpl connectedProxy = getConnectedInstances2();
        connectedProxy.setNamedWhereClauseParam("TN", targetName);
        connectedProxy.setNamedWhereClauseParam("TT", targetType);
        connectedProxy.executeQuery();
        Map<String, Integer> count = new HashMap<String, Integer>();
        PreparedStatement st = null;
        Connection conn = null;
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            while (connectedProxy.hasNext()) {
                Row r = connectedProxy.next();

                count = Util.getIncidentCount((String)r.getAttribute("Name"), "osm_proxy", conn);
                // Positions 3, 4 and 5 must match this view's attribute order, as they do for the
                // I/O server view.
                r.setAttribute(3, count.get("Warning"));
                r.setAttribute(4, count.get("Critical"));
                r.setAttribute(5,
                               MetricUtil.getAvailClickableShortIconSource((Integer)r.getAttribute("Status")));
            }
        } catch (Exception e) {
            return "connected-proxy-ok";
        } finally {
            JDBCUtil.close(st);
        }
        return "connected-proxy-ok";
    }

    /**Container's getter for ConnectedInstances2
     */
    public EMViewObjectImpl getConnectedInstances2() {
        return (EMViewObjectImpl) findViewObject("ConnectedInstances2");
    }


    /**Container's getter for ConnectedInstances3
     */
    public EMViewObjectImpl getConnectedInstances3() {
        return (EMViewObjectImpl) findViewObject("ConnectedInstances3");
    }

    /**Container's getter for DiskGroupUsage1
     */
    public EMViewObjectImpl getDiskGroupUsage1() {
        return (EMViewObjectImpl) findViewObject("DiskGroupUsage1");
    }

    /**Container's getter for ServicedAcfs1
     */
    public ServicedAcfsVOImpl getServicedAcfs1() {
        return (ServicedAcfsVOImpl) findViewObject("ServicedAcfs1");
    }

    /**Container's getter for ServicedOtherVolumes1
     */
    public ServicedOtherVolumesVOImpl getServicedOtherVolumes1() {
        return (ServicedOtherVolumesVOImpl) findViewObject("ServicedOtherVolumes1");
    }

    /**Container's getter for ClusterAsmServicedAcfs1
     */
    public ClusterAsmServicedAcfsVOImpl getClusterAsmServicedAcfs1() {
        return (ClusterAsmServicedAcfsVOImpl) findViewObject("ClusterAsmServicedAcfs1");
    }

    /**Container's getter for ClusterAsmOtherVolumes1
     */
    public ClusterAsmOtherVolumesVOImpl getClusterAsmOtherVolumes1() {
        return (ClusterAsmOtherVolumesVOImpl) findViewObject("ClusterAsmOtherVolumes1");
    }

    /**Container's getter for OsmSitemapFG1
     */
    public OsmSitemapFGVOImpl getOsmSitemapFG1() {
        return (OsmSitemapFGVOImpl) findViewObject("OsmSitemapFG1");
    }

    /**Container's getter for SparseDiskGroupUsage1
     */
    public EMViewObjectImpl getSparseDiskGroupUsage1() {
        return (EMViewObjectImpl) findViewObject("SparseDiskGroupUsage1");
    }
}
