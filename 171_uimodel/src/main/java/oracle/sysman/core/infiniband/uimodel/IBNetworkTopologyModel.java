/*
 * Builds the data for a UI topology graph of an InfiniBand network, either as a network-wide view
 * of switches and the hosts, virtualization servers and storage linked to them, or as a view of
 * one switch's ports and what each port connects to. initializeData picks the view from
 * switchName, so setTargetName and setSwitchName must be called before it. Each view opens a root
 * application module, loads the VMs hosted by each server, runs a link query, and creates nodes
 * and links through the UI factory. Nodes are deduplicated by name-and-type keys and placed in
 * folder layers that are created on demand by target type.
 */
package oracle.sysman.core.infiniband.uimodel;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.jbo.domain.Number;
import oracle.sysman.core.infiniband.uimodel.applicationModule.IBTopologyAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.topology.model.adfintg.ContextMenu;
import oracle.sysman.emSDK.core.topology.model.adfintg.FolderSparseGridNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleSparseGridNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.tv.TVTargetGroupNode;
import oracle.sysman.emSDK.tv.TVTextOnlyNodeAttributes;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Topology model whose inputs are the targetName and switchName fields; the switches list is
 * filled only when the network view is built.
 */
public class IBNetworkTopologyModel extends ModelImpl
{

    public static final String BEAN_NAME = "ib_infiniband_topo_model";
    /**
     * Base name of the resource bundle that addSwitchTooltip loads for the current execution
     * context's locale.
     */
    private static final String UI_MSG_BUNDLE = "oracle.sysman.core.infiniband.uimodel.CoreInfinibandUiModelMsg";
    private static Logger s_log = Logger.getLogger(IBNetworkTopologyModel.class);
    /**
     * Target type strings compared against the DestinationType column to choose a folder layer,
     * and whether to attach VMs or a switch menu.
     */
    private static final String ORACLE_IBSWITCH = "oracle_ibswitch";
    private static final String ORACLE_EXADATA = "oracle_exadata";
    private static final String HOST = "host";
    private static final String ORACLE_VM_SERVER = "oracle_vm_server";
    private static final String ORACLE_VIRTUAL_PLATFORM = "oracle_si_virtual_platform";
    private static final String SUN_ZFS_STORAGE = "sun_storage_7000";

    /**
     * Definition name and configuration used by both views to create and release a root
     * application module.
     */
    private static final String AM_DEF = "oracle.sysman.core.infiniband.uimodel.applicationModule.IBTopologyAM";
    private static final String CONFIG = "IBTopologyAMLocal";

    /**
     * View object instance names looked up on the module: network-wide links, per-port links of
     * one switch, and VMs hosted on servers.
     */
    private static final String NETWORK_LINK_VO = "NetworkLink1";
    private static final String SWITCH_LINK_VO = "SwitchLink1";
    private static final String OVM_IN_OVS_VO = "OVMInOVS1";

    /**
     * Bound as the "targetName" parameter of every query and passed to changeTopologyPageVOs.
     */
    private String targetName;
    /**
     * Null selects the network view; any other value is the switch whose ports are drawn.
     */
    private String switchName;

    /**
     * Null until initNetworkTopo runs, and replaced by a new list on each run of it.
     */
    private List<String> switches;

    @Override
    public void initializeData()
    {
        // The base model is initialized before any node is added to it.
        super.initializeData();

        // switchName is null, so display network topology
        if (switchName == null)
            initNetworkTopo();

        // otherwise, display internal switch topology
        else
            initSwitchTopo(switchName);
    }

    /**
     * Draws the network view: one pass over the network link rows, creating each switch and
     * destination node once and one link per distinct switch-to-destination pair.
     */
    private void initNetworkTopo()
    {
        switches = new ArrayList<String>();

        // Keys are "name|type", so a target repeated across rows maps to one node.
        Map<String, TargetNode> nodes = new HashMap<String, TargetNode>();
        Map<String, Link> links = new HashMap<String, Link>();

        // The model's sparse grid layout is set up before any node is given a grid Point.
        initSparseGridLayout();
        UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);

        // Layers stay null until a node needs them, so a layer with no members is never created.
        FolderSparseGridNode host_layer = null;
        FolderSparseGridNode switch_layer = null;
        FolderSparseGridNode cell_layer = null;
        // Declared outside the try so the finally block can release the module.
        IBTopologyAMImpl am = null;

        try {
            am = (IBTopologyAMImpl) Configuration.createRootApplicationModule(
                   AM_DEF, CONFIG);

            // Called before any view object is looked up, with the fixed network target type.
            am.changeTopologyPageVOs(getTargetName(), "oracle_ibnetwork");

            // VM rows are loaded before the link rows so a virtualization server can get its VM
            // children as soon as its node is created; the map may be null.
            Map<String, Set<ManageableEntity>> virtualisedNodesMap = getVMsOnNodesMap(am);

            // iterate our network links and draw them
            ViewObject vo = am.findViewObject(NETWORK_LINK_VO);

            vo.setNamedWhereClauseParam("targetName", getTargetName());

            vo.executeQuery();

            while (vo.hasNext()) {
                Row row = vo.next();

                String srcTarget = (String) row.getAttribute("SwitchName");
                String dstTarget = (String) row.getAttribute("DestinationName");
                String dstTargetType = (String) row.getAttribute("DestinationType");
                Number throughputObj = (Number) row.getAttribute("Throughput");

                // -1 marks a missing throughput, which later yields an empty link label.
                double throughput = -1;
                if (throughputObj != null) {
                    throughput = throughputObj.getValue();
                    // Truncates to two decimals: 12.3456 becomes 1234 after the long cast, then
                    // 12.34.
                    throughput = ((long) (throughput * 100)) / 100.00;
                }

                s_log.info("Network Topo link: " + srcTarget + " --> "
                       + dstTarget + "|" + dstTargetType, new Object[0]);

                String srcNodeKey = srcTarget + "|" + ORACLE_IBSWITCH;
                TargetNode srcNode = nodes.get(srcNodeKey);

                // the switch is not created, create it
                if (srcNode == null) {
                    // The column index is the node count so far, so the third distinct node is
                    // placed at (2, 0).
                    srcNode = uiFactory.createTargetNode(srcTarget,
                           ORACLE_IBSWITCH, null, new Point(nodes.size(), 0));

                    // Switch tooltips are always built with zero degraded and zero error ports
                    // here.
                    addSwitchTooltip(uiFactory, srcNode, 0, 0);
                    addSwitchContextMenu(srcNode);
                    nodes.put(srcNodeKey, srcNode);

                    // Only switches first seen in the SwitchName column are listed; a switch
                    // already created from a DestinationName row is found in the map and not
                    // added.
                    switches.add(srcTarget);

                    // add node to switch folder

                    if (switch_layer == null)
                        switch_layer = createFolderNode(uiFactory, 0, 1, false);

                    srcNode.setParent(switch_layer);
                }

                // The reported type is part of the key, so one name with two types yields two
                // nodes.
                String dstNodeKey = dstTarget + "|" + dstTargetType;
                TargetNode dstNode = nodes.get(dstNodeKey);

                // the destination is not created yet, create it
                if (dstNode == null) {
                    dstNode = uiFactory.createTargetNode(dstTarget,
                           dstTargetType, null, new Point(nodes.size(), 0));
                    nodes.put(dstNodeKey, dstNode);

                    //  if the target is a switch, create switch node and add to switch folder
                    if (ORACLE_IBSWITCH.equals(dstTargetType)) {
                        addSwitchTooltip(uiFactory, dstNode, 0, 0);
                        addSwitchContextMenu(dstNode);

                        if (switch_layer == null) {
                            switch_layer = createFolderNode(uiFactory, 0, 1,
                                   false);
                        }

                        dstNode.setParent(switch_layer);
                    } else if (HOST.equals(dstTargetType)) {
                        if (host_layer == null) {
                            host_layer = createFolderNode(uiFactory, 0, 0,
                                   false);
                        }
                        dstNode.setParent(host_layer);
                    } else if (ORACLE_VIRTUAL_PLATFORM.equals(dstTargetType)
                           || ORACLE_VM_SERVER.equals(dstTargetType)) {
                        if (null == host_layer) {
                            host_layer = createFolderNode(uiFactory, 0, 0,
                                   false);
                        }
                        dstNode.setParent(host_layer);
                        // Adds the server's VMs, if any, as child nodes of the server node.
                        addVMsToVirtualisedNode(uiFactory, virtualisedNodesMap,
                               dstTarget, dstNode);
                    } else if (ORACLE_EXADATA.equals(dstTargetType)
                           || SUN_ZFS_STORAGE.equals(dstTargetType)) {
                        if (cell_layer == null) {
                            cell_layer = createFolderNode(uiFactory, 0, 2,
                                   false);
                        }
                        dstNode.setParent(cell_layer);
                    }
                }

                // Pair key built from both node keys; a repeated pair keeps the first row's link
                // and throughput label.
                String linkKey = srcNodeKey + "|" + dstNodeKey;
                Link link = links.get(linkKey);

                // the link does not exist yet, create it
                if (link == null) {
                    link = uiFactory.createLink(srcNode, dstNode, 1);

                    // A negative throughput, including the -1 marker, shows an empty label.
                    if (throughput < 0) {
                        link.setLabel(uiFactory.createText(""));
                    } else {
                        link.setLabel(uiFactory.createText(throughput + ""));
                    }
                    link.setArrowStyle(0);
                    // Network links are always green; only the switch view colors links by errors.
                    link.setColor(Color.GREEN);
                    links.put(linkKey, link);
                }//end of if(link==null)
            }
        } finally {
            // Runs even when a query throws, so the module is released on every path out of the
            // try.
            Configuration.releaseRootApplicationModule(am, false);
        }
    }

    /**
     * Creates one child target node per VM hosted on the given server, using the server node as
     * parent; a null map or a server with no entry adds nothing.
     */
    private void addVMsToVirtualisedNode(UIFactory uiFactory,
           Map<String, Set<ManageableEntity>> virtualisedNodesMap,
           String dstTarget, TargetNode dstNode)
    {
        if (null != virtualisedNodesMap) {
            Set<ManageableEntity> set = virtualisedNodesMap.get(dstTarget);
            if (null != set) {
                for (final ManageableEntity vm : set) {
                    uiFactory.createTargetNode(
                           vm.getName(), vm.getType(), null, dstNode);
                }
            }
        }
    }

    /**
     * @param am - the topology AM
     * @return - map of destination target names to the VMs they host, or null if there are none
     */
    private Map<String, Set<ManageableEntity>> getVMsOnNodesMap(final IBTopologyAMImpl am)
    {
        ViewObject vo1 = am.findViewObject(OVM_IN_OVS_VO);

        vo1.setNamedWhereClauseParam("targetName", getTargetName());
        vo1.executeQuery();

        // The map is created only when the first row arrives, so a null result means the query
        // returned no rows.
        Map<String, Set<ManageableEntity>> virtualisedNodesMap = null;
        while (vo1.hasNext()) {
            Row row = vo1.next();

            String srcTargetName = (String) row.getAttribute("OVMName");
            String srcTargetType = (String) row.getAttribute("VMType");
            String dstTarget = (String) row.getAttribute("DestinationName");

            if (null == virtualisedNodesMap) {
                virtualisedNodesMap = new HashMap<String, Set<ManageableEntity>>();
            }

            Set<ManageableEntity> vms = virtualisedNodesMap.get(dstTarget);

            if (null == vms) {
                // A TreeSet keeps each server's VMs in ManageableEntity's natural order and drops
                // entries equal under that ordering.
                vms = new TreeSet<ManageableEntity>();
                virtualisedNodesMap.put(dstTarget, vms);
            }

            // The constructor takes the type first, then the name.
            vms.add(new ManageableEntity(srcTargetType, srcTargetName));
        }
        return virtualisedNodesMap;
    }

    /**
     * Draws the switch view: the named switch becomes an expanded node whose children are its
     * ports, with links from each port to the target it connects to.
     */
    private void initSwitchTopo(String switchName)
    {
        // One grid node per port number, even when several rows share a port.
        Map<Integer, SimpleSparseGridNode> srcPorts = new HashMap<Integer, SimpleSparseGridNode>();
        Map<String, TargetNode> dstNodes = new HashMap<String, TargetNode>();

        initSparseGridLayout();
        UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);

        FolderSparseGridNode host_layer = null;
        // Layers run horizontally here: hosts at (0, 0), this switch at (1, 0), storage at (2, 0).
        FolderSparseGridNode switch_layer = createFolderNode(uiFactory, 1, 0, true);
        FolderSparseGridNode cell_layer = null;

        TargetNode srcNode = uiFactory.createTargetNode(switchName,
               ORACLE_IBSWITCH, null, new Point(0, 0));
        // Expanding the switch node and giving it its own sparse grid lets its port nodes be
        // placed inside it by row and column.
        srcNode.setExpanded(true);
        srcNode.setExpandedSubgraph(true);
        srcNode.initSparseGridLayout();

        srcNode.setParent(switch_layer);

        IBTopologyAMImpl am = null;

        try {
            am = (IBTopologyAMImpl) Configuration.createRootApplicationModule(
                   AM_DEF, CONFIG);

            am.changeTopologyPageVOs(getTargetName(), "oracle_ibnetwork");

            Map<String, Set<ManageableEntity>> virtualisedNodesMap = getVMsOnNodesMap(am);

            ViewObject vo = am.findViewObject(SWITCH_LINK_VO);

            vo.setNamedWhereClauseParam("targetName", getTargetName());
            // Both the network target and the switch name are bound, so only this switch's ports
            // are returned.
            vo.setNamedWhereClauseParam("switchTargetName", switchName);

            vo.executeQuery();

            while (vo.hasNext()) {
                Row row = vo.next();

                Integer srcPort = (Integer) row.getAttribute("PortNumber");
                String dstTarget = (String) row.getAttribute("DestinationName");
                String dstTargetType = (String) row.getAttribute("DestinationType");
                Integer dstPort = (Integer) row.getAttribute("DestinationPortNumber");

                Number throughputObj = (Number) row.getAttribute("Throughput");
                double throughput = -1;
                if (throughputObj != null) {
                    throughput = throughputObj.getValue();
                    throughput = ((long) (throughput * 100)) / 100.00;
                }

                Integer degraded = (Integer) row.getAttribute("LinkDegraded");
                Integer totalErrors = (Integer) row.getAttribute("TotalErrors");

                String srcPortRowStr = (String) row.getAttribute("PortRow");
                // Row "A" maps to 0 and "B" to 1; a null or other value keeps 0.
                int srcPortRow = 0;
                if ("A".equals(srcPortRowStr))
                    srcPortRow = 0;
                else if ("B".equals(srcPortRowStr))
                    srcPortRow = 1;

                Integer srcPortCol = (Integer) row.getAttribute("PortCol");

                s_log.info("Switch Topo link: " + switchName + "|" + srcPort
                       + " --> " + dstTarget + "|" + dstTargetType + "|"
                       + dstPort, new Object[0]);

                SimpleSparseGridNode srcPortGridNode = srcPorts.get(srcPort);

                // A port node is created and colored from the first row for that port only; later
                // rows for the same port reuse it.
                if (srcPortGridNode == null) {

                    srcPortGridNode = uiFactory.createSimpleNode(uiFactory.createText(srcPort + ""),
                           srcNode, new Point(srcPortCol, srcPortRow));
                    srcPorts.put(srcPort, srcPortGridNode);
                    // Degraded takes priority over errors: degraded 0 with 3 total errors gives
                    // yellow, degraded 1 gives red whatever the error count.
                    if (degraded != null && degraded == 1) {
                        srcPortGridNode.setTextAttributes(Color.RED,
                               TVTextOnlyNodeAttributes.BackgroundShape.TEXT_BACKROUND_SHAPE_RECT);
                    } else if (totalErrors != null && totalErrors > 0) {
                        srcPortGridNode.setTextAttributes(Color.YELLOW,
                               TVTextOnlyNodeAttributes.BackgroundShape.TEXT_BACKROUND_SHAPE_RECT);
                    } else {
                        srcPortGridNode.setTextAttributes(Color.LIGHT_GRAY,
                               TVTextOnlyNodeAttributes.BackgroundShape.TEXT_BACKROUND_SHAPE_RECT);
                    }
                }

                // A row with no destination still yields a port node, but no destination node or
                // link.
                if (dstTarget != null) {
                    String dstNodeKey = dstTarget + "|" + dstTargetType;
                    TargetNode dstNode = dstNodes.get(dstNodeKey);

                    if (dstNode == null) {
                        // Destinations are stacked by count: the first at (0, 1), the second at
                        // (0, 2).
                        dstNode = uiFactory.createTargetNode(dstTarget,
                               dstTargetType, null, new Point(0,
                                      dstNodes.size() + 1));

                        if (ORACLE_IBSWITCH.equals(dstTargetType)) {
                            dstNode.setParent(switch_layer);
                        } else if (HOST.equals(dstTargetType)) {
                            if (host_layer == null) {
                                host_layer = createFolderNode(uiFactory, 0, 0,
                                       true);
                            }

                            dstNode.setParent(host_layer);
                        } else if (ORACLE_VIRTUAL_PLATFORM.equals(dstTargetType)
                               || ORACLE_VM_SERVER.equals(dstTargetType)) {
                            if (null == host_layer) {
                                host_layer = createFolderNode(uiFactory, 0, 0,
                                       true);
                            }
                            dstNode.setParent(host_layer);
                            addVMsToVirtualisedNode(uiFactory,
                                   virtualisedNodesMap, dstTarget, dstNode);
                        } else if (ORACLE_EXADATA.equals(dstTargetType)
                               || SUN_ZFS_STORAGE.equals(dstTargetType)) {
                            if (cell_layer == null) {
                                cell_layer = createFolderNode(uiFactory, 2, 0,
                                       true);
                            }
                            dstNode.setParent(cell_layer);
                        }

                        dstNodes.put(dstNodeKey, dstNode);
                    }

                    // Unlike the network view, no link key is checked, so a link is created for
                    // every row that has a destination.
                    Link link = uiFactory.createLink((Node) srcPorts.get(srcPort),
                           dstNode, 1);

                    if (throughput < 0) {
                        link.setLabel(uiFactory.createText(""));
                    } else {
                        link.setLabel(uiFactory.createText(throughput + ""));
                    }

                    link.setArrowStyle(0);
                    // Same priority as the port color, with green in place of light gray when
                    // there are no problems.
                    if (degraded != null && degraded == 1) {
                        link.setColor(Color.RED);
                    } else if (totalErrors != null && totalErrors > 0) {
                        link.setColor(Color.YELLOW);
                    } else {
                        link.setColor(Color.GREEN);
                    }
                }//end of if(dstTarget!=null)
            }//end of while(vo.hasNext())
        } finally {
            Configuration.releaseRootApplicationModule(am, false);
        }

    }

    // create folder node
    private FolderSparseGridNode createFolderNode(UIFactory uiFactory, int x,
           int y, boolean isHorizontal)
    {
        FolderSparseGridNode folderNode = uiFactory.createFolderNode(
               uiFactory.createText(), new Point(x, y));

        folderNode.setExpanded(true);
        folderNode.setExpandedSubgraph(true);
        folderNode.setCollapsible(false);

        folderNode.initSparseGridLayout();

        if (isHorizontal)
            folderNode.setFullColumnSpan(true);
        else
            folderNode.setFullRowSpan(true);

        folderNode.setStyles(TVTargetGroupNode.GroupStyle.STYLE_THIN_HEADER,
               TVTargetGroupNode.GroupPrimaryLabelTextPosition.TEXT_POSITION_NORMAL,
               TVTargetGroupNode.GroupMemberIconStyle.ICON_STYLE_NORMAL);

        return folderNode;
    }

    /**
     * Adds degraded-port and error-port label/value pairs, with labels from the message bundle, to
     * the node's existing action tooltip and sets it back on the node.
     */
    private void addSwitchTooltip(final UIFactory uiFactory,
           final TargetNode node, final int degradedPorts, final int errorPorts)
    {
        final TargetActionTooltip tooltip = node.getActionTooltip();

        // The bundle is looked up on every call using the locale of the current execution context.
        final ResourceBundle msgBundle = ResourceBundle.getBundle(
               UI_MSG_BUNDLE,
               EMExecutionContext.getExecutionContext().getLocale());

        final TooltipLabelValue degradedPortsLV = uiFactory.createTooltipLabelValue(
               uiFactory.createText(msgBundle.getString("DEGRADED_PORTS")),
               uiFactory.createText(degradedPorts + ""));

        final TooltipLabelValue errorPortsLV = uiFactory.createTooltipLabelValue(
               uiFactory.createText(msgBundle.getString("ERROR_PORTS")),
               uiFactory.createText(errorPorts + ""));

        tooltip.setLabelValue(degradedPortsLV);
        tooltip.setLabelValue(errorPortsLV);

        node.setActionTooltip(tooltip);
    }

    /**
     * Replaces the node's custom menu ids with the single switch topology menu id.
     */
    private void addSwitchContextMenu(TargetNode node)
    {
        ArrayList<String> listCustMenus = new ArrayList<String>();
        listCustMenus.add("oracle_ibswitch_topo");
        ContextMenu contextMenu = node.getMenu();
        contextMenu.setCustomMenuIds(listCustMenus);
        node.setMenu(contextMenu);
    }

    /**
     * Must be set before initializeData, since every query binds it.
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Must be set before initializeData; leaving it null selects the network view.
     */
    public void setSwitchName(String switchName)
    {
        this.switchName = switchName;
    }

    public String getSwitchName()
    {
        return switchName;
    }

    /**
     * Returns the field itself; it is null if the network view has not been built, and the switch
     * view leaves it unchanged.
     */
    public List<String> getSwitches()
    {
        return switches;
    }

}
