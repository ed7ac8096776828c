/*
 * Models one deployment target, a server or a cluster, as a tree node whose children are the
 * composites deployed on it, and gathers the SOA partitions, target instances and connection
 * details a deploy screen needs. Subclasses decide the target type, the soa-infra target name and
 * how the target and connection lists are fetched; this base class caches each result on first use
 * in its protected fields. Deployed composites come from a lifecycle MBean read through a
 * caller-supplied MBean connection and are filtered by the selected partition. Methods that scan
 * the deployed composites need loadDeployedAppsInfo to have run first.
 */
package oracle.sysman.emai.model.sca.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emai.model.sca.deploy.DeployConstants.DeployTargetType;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public abstract class SOADeployTargetInfo extends AbstractTreeNode {

    /**
     * The order of these steps matters: the target instance is stored before mapType runs, and the
     * mapped type must exist before the display label is derived from it. Both abstract calls run
     * inside this constructor, before any subclass fields are initialised.
     */
    public SOADeployTargetInfo(TargetInstance targetInstance, DeployModel ctxModel) {
        _targetInstance = targetInstance;
        _ctxModel = ctxModel;
        setText(targetInstance.getName());
        _targetType = mapType(targetInstance.getType());
        _typeDisp = _initTypeDisplay(_targetType);
        _initPartitionDN();
    }

    /**
     * A partition is preselected only when the context target is itself a SOA folder, and the
     * PartitionDN is built from that folder's display name. If the lookup fails, the error is
     * logged and no partition is selected.
     */
    private void _initPartitionDN() {
        if (_ctxModel.getTargetType().equals("oracle_soa_folder")) {
                try {
                        //-- we have a folder, use it as the selected partition  --------------------------------
                        TargetInstance partitionInst = TargetUtil.getTargetInstance(_ctxModel.getTargetName(),_ctxModel.getTargetType());
                        _partitionDN = PartitionDN.createFromName(partitionInst.getDisplayName());
                } catch(Exception ex) {
                        _sLog.error("Error retrieving target details for partition " + _ctxModel.getTargetName(), ex);
                }
        }
    }
    public DeployTargetType getTargetType() {
        return _targetType;
    }
    
    public String getTargetDisplayType() {
        return _typeDisp;
    }

    public List<SOADeployedAppInfo> getDeployedAppsInfo() {
        return _deployedAppInfo;
    }
    
    public void setSelectedPartition(PartitionDN partitionDN) {
        _partitionDN=partitionDN;
    }
    
    public PartitionDN getSelectedPartition() {
        return _partitionDN;
    }

    /**
     * The array is built once from getPartitionTargets and then reused, so partitions added later
     * are not shown. Each item carries the PartitionDN as its value and the partition name as its
     * label.
     */
    public SelectItem[] getPartitionItems() {
        if (_availPartitionItems==null) {
            List<PartitionDN> partitionDNs = getPartitionTargets();
            _availPartitionItems = new SelectItem[partitionDNs.size()];
            int cnt=0;
            for (PartitionDN partitionDN : partitionDNs) {
                SelectItem curItem= new SelectItem(partitionDN,partitionDN.getName());
                _availPartitionItems[cnt++]=curItem;
            }
            
        }
        return _availPartitionItems;
    }
    
    public int getPartitionCount() {
        return getPartitionTargets().size();
    }
    
    /**
     * Lists the partitions by reading the members of the soa-infra target and keeping only the SOA
     * folder members, each turned into a PartitionDN from its display name. A folder whose details
     * cannot be fetched is logged and skipped rather than failing the whole list. The list is
     * computed once and cached.
     */
    public List<PartitionDN> getPartitionTargets() {
        if (_availPartitions == null) {
            _availPartitions = new ArrayList<PartitionDN>();
            String soaInfraName = getSOAInfraTarget();
            TargetInstance soaInfraInst = TargetUtil.getTargetInstance(soaInfraName, "oracle_soainfra");
            Vector<Member> zms = soaInfraInst.getMembers();
            for (Member zm : zms) {
                String ztype = zm.getType();
                if ("oracle_soa_folder".equals(ztype)) {
                    TargetManager targetManager = TargetManager.getInstance();
                    try {
                       TargetInstance serverInstance = targetManager.getTargetInstance(zm.getName(),zm.getType());
                       _availPartitions.add(PartitionDN.createFromName(serverInstance.getDisplayName()));
                    } catch (Exception ex) {
                       _sLog.error("Error retrieving target details for partition " + zm.getName(), ex);
                    }
                }                    
            }
            // When exactly one partition exists and the context model reports a created partition,
            // that partition becomes the selection; with two or more, the current selection is
            // left as it is.
            if (_availPartitions.size() == 1 && _ctxModel.partitionCreated()) {
                setSelectedPartition(_availPartitions.get(0));
            }
        }    
        return _availPartitions;
    }
    
    public abstract String getSOAInfraTarget();
    
    protected abstract DeployTargetType mapType(String emType);
    protected abstract List<TargetInstance> retrieveDeployTargetDetails();
    protected abstract List<SOADeployConnectionInfo> retrieveConnectionInfos();
    public abstract String getEMTargetType(DeployTargetType type);

    /**
     * The subclass lookup runs only while the cache is null, so later calls return the same list.
     */
    public List<TargetInstance> getDeployTargetDetails()  {
        if (_deployTargetInstances==null)
            _deployTargetInstances=retrieveDeployTargetDetails();
        return _deployTargetInstances;
    }

    public List<SOADeployConnectionInfo>  getConnectionInfos()  {
        if (_connectionInfos==null)
            _connectionInfos=retrieveConnectionInfos();
        return _connectionInfos;
    }

    /**
     * Only the first call queries the server; later calls return the cached list whatever
     * connection, composite or filter they pass. For each entry in DeployedComposites, the DN is
     * parsed from locator format. The entry is kept when no partition is selected, or when the
     * DN's parent equals the selected partition.
     */
    public List<SOADeployedAppInfo> loadDeployedAppsInfo(MBeanServerConnection con, CompositeDN selectedComposite, boolean filterRetired) throws Exception {
        if (_deployedAppInfo == null ) {
            List<SOADeployedAppInfo> appList = new ArrayList<SOADeployedAppInfo>();
            List<AbstractTreeNode> appTree = new ArrayList<AbstractTreeNode>();
            ObjectName lifeCycleMBean = _getLifeCycleMBean(con);
            CompositeData[] compDNs=null;
            try {
                compDNs = (CompositeData[])con.getAttribute(lifeCycleMBean, "DeployedComposites");
            } catch (Exception ex) {
                _sLog.error("Error getting DNs from composite lifecycle mbean " + lifeCycleMBean, ex);
                // The failure is logged with the MBean name and then passed on, leaving the cache
                // null so that a later call tries again.
                throw ex;
            }
            PartitionDN partitionDN = getSelectedPartition();
            for (CompositeData compDN : compDNs) {
                String compDNStr = (String)compDN.get("DN");
                CompositeDN compositeDN = CompositeDN.parseLocatorFormat(compDNStr);
                
                if (partitionDN == null || partitionDN.equals(compositeDN.getParent())) {
                    // Mode
                    
                    CompositeMode mode =
                       CompositeMode.mapFromMbeanType((String)compDN.get("mode"));
                    // With filterRetired set, composites in retired mode are dropped before a node
                    // is built.
                    if (filterRetired && mode.equals(CompositeMode.RETIRED))
                        continue;
                    
                    // State
                        
                    CompositeState state = CompositeState.mapFromMbeanType((String)compDN.get("state"));
                                                
                    // Create the node
                    
                    boolean isDefault = (Boolean)compDN.get("isDefault");
                    
                    SOADeployedAppInfo node = new SOADeployedAppInfo(this,compositeDN);
                    node.setMode(mode);
                    node.setDefault(isDefault);
                    node.setState(state);
                    node.setExpanded(true);
                    // The node is marked selected only when the caller named a composite and its
                    // DN equals this one.
                    boolean appSelected = selectedComposite != null && selectedComposite.equals(compositeDN);
                        
                    node.setSelected(appSelected);
                    Map<String,Object> nodeData= new HashMap<String,Object>();
                    node.setData(nodeData);
                    appList.add(node);
                    
                    // Add it to the tree
                    
                    appTree.add(node);
                    addChildren(appTree);
                }
            }
            _deployedAppInfo = appList; 
        }
        return _deployedAppInfo;
    }

    /**
     * Matches on name and revision, and also requires the stored DN's parent to equal the
     * currently selected partition; a null argument gives false. It iterates the loaded list, so
     * loadDeployedAppsInfo must have run first.
     */
    public boolean hasComposite(CompositeDN compDN) {
        for (SOADeployedAppInfo currApp : _deployedAppInfo) {
            CompositeDN currDN = currApp.getCompositeDN();
            if (compDN!=null && currDN!=null && currDN.getName().equals(compDN.getName()) && currDN.getRevision().equals(compDN.getRevision()) && currDN.getParent().equals(getSelectedPartition())) 
                return true;
       }
       return false;
    }
    
    /**
     * Returns false as soon as another loaded composite has the same name with a different
     * revision. For example, with OrderFlow [1.0] and OrderFlow [2.0] loaded, passing OrderFlow
     * [1.0] gives false; with only OrderFlow [1.0] loaded, it gives true.
     */
    public boolean isOnlyRevision(SOADeployedAppInfo src) {
        String compositeName = src.getCompositeDN().getName();
        String compositeRevision = src.getCompositeDN().getRevision();
        for (SOADeployedAppInfo currApp : _deployedAppInfo) {
            CompositeDN currDN = currApp.getCompositeDN();
            if (currDN.getName().equals(compositeName) && !currDN.getRevision().equals(compositeRevision))
                return false;
       }   
       return true;
    }
    
    /**
     * Reports zero before loadDeployedAppsInfo has filled the cache, rather than failing.
     */
    public int getDeployedAppCount() {
        if (_deployedAppInfo != null)
            return _deployedAppInfo.size();
        return 0;
    }

    /**
     * The label is the localized name of the EM target type that the subclass maps to; when the
     * subclass maps to none, the label is null.
     */
    private String _initTypeDisplay(DeployTargetType type) {
        String emType= getEMTargetType(type);
        if (emType!=null)
            return TargetMetricUtil.getLocalizedTargetTypeLabel(emType);
        return null;
    }

    /**
     * Walks the soa-infra members. For a SOA folder whose partition equals the selected one, it
     * checks the folder's composite members; composites listed directly under soa-infra are
     * checked with no partition test. The first composite target whose derived DN equals the
     * argument is returned.
     */
    public TargetInstance getEMTargetForComposite(CompositeDN compositeDN) {
        String soaInfraName = getSOAInfraTarget();
        TargetInstance soaInfraInst = TargetUtil.getTargetInstance(soaInfraName, "oracle_soainfra");
        Vector<Member> sms = soaInfraInst.getMembers();
        for(Iterator sIter = sms.iterator(); sIter.hasNext();) {
            Member sm = (Member)sIter.next();
            String sname = sm.getName();
            String stype = sm.getType();
            if (stype.equals("oracle_soa_folder")) {
                // get the children and find the composite
                TargetInstance partitionInst = TargetUtil.getTargetInstance(sname, stype);
                PartitionDN partitionDN = PartitionDN.createFromName(partitionInst.getDisplayName());
                if (partitionDN.equals(getSelectedPartition())) {
                    Vector<Member> zms = partitionInst.getMembers();
                    for (Iterator zIter = zms.iterator(); zIter.hasNext();) {
                        Member zm = (Member)zIter.next();
                        String zname = zm.getName();
                        String ztype = zm.getType();
                        if (ztype.equals("oracle_soa_composite")) {
                            TargetInstance compInst = TargetUtil.getTargetInstance(zname, ztype);
                            CompositeDN deployedCompositeDN = oracle.sysman.emai.model.sca.util.TargetUtil.getCompositeDN(compInst);
                            if (deployedCompositeDN != null && deployedCompositeDN.equals(compositeDN))
                                return compInst;
                        }
                    }
                }
            } else if (stype.equals("oracle_soa_composite")) {
                    TargetInstance compInst = TargetUtil.getTargetInstance(sname, stype);
                    CompositeDN deployedCompositeDN = oracle.sysman.emai.model.sca.util.TargetUtil.getCompositeDN(compInst);
                    if (deployedCompositeDN != null && deployedCompositeDN.equals(compositeDN))
                        return compInst;
            }
        }
        // Reached only when nothing matched; the transient target cache is cleared before
        // returning null.
        WLTransientTargetProvider.clearCache();
        return null;
    }

    /**
     * Returns the first MBean matching the soa-infra CompositeLifecycleConfig pattern, or null
     * when none matches or the query throws. Errors are logged, not propagated.
     */
    private ObjectName _getLifeCycleMBean(MBeanServerConnection con) {
    try {
        ObjectName query = new ObjectName("oracle.soa.config:name=soa-infra,j2eeType=CompositeLifecycleConfig,*");
        Set onameSet =con.queryNames(query, null);
        Iterator iter=onameSet.iterator();
        if (!iter.hasNext())
            return null;
        return (ObjectName)iter.next();
    } catch (Throwable ex) {
        _sLog.error("Error retrieving the lifecycle mbean", ex);
    }
    return null;
    }
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SOADeployTargetInfo.class);

    
    /**
     * Each cache below stays null until its first accessor call fills it.
     */
    protected List<TargetInstance> _deployTargetInstances;
    protected List<SOADeployedAppInfo> _deployedAppInfo;
    protected List<SOADeployConnectionInfo> _connectionInfos;
    protected List<String> _serverNames;
    protected String _typeDisp;
    protected DeployModel _ctxModel;
    protected TargetInstance _targetInstance;
    protected DeployTargetType _targetType;
    protected PartitionDN _partitionDN;
    protected List<PartitionDN> _availPartitions;
    protected SelectItem[] _availPartitionItems;
}
