/*
 * Builds a diagram of one business transaction by asking a data broker service for the
 * transaction's services, operations, links and metrics, then turning each operation into a node
 * and each link between two known operations into an arrow. initializeData must run first: it
 * reads the transaction id from the custom parameters, creates the UI factory every later step
 * uses, and does the first load through fetchInstrumentSet and loadBasicTransaction.
 * updateNodeLinkData fetches again, rebuilds the same three maps, then fills node tooltips, metric
 * rows, link labels and throughput-scaled link widths. The maps are keyed by
 * "serviceId.operationName" for operations and "from-to" pairs of those keys for links. Failures
 * are stored as a message read through getErrorMsg and are not thrown.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import com.amberpoint.schemas.dbroker.DataBrokerService;
import com.amberpoint.schemas.dbroker.interfaces.GetJVMDDrillDownInfoRequest;
import com.amberpoint.schemas.dbroker.interfaces.GetJVMDDrillDownInfoResponse;
import com.amberpoint.schemas.dbroker.types.AdjustmentSpecification;
import com.amberpoint.schemas.dbroker.types.CommonObjectType;
import com.amberpoint.schemas.dbroker.types.CommonTreeType;
import com.amberpoint.schemas.dbroker.types.ConnectionGroupType;
import com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest;
import com.amberpoint.schemas.dbroker.types.FetchInstrumentSetResponse;
import com.amberpoint.schemas.dbroker.types.Filter;
import com.amberpoint.schemas.dbroker.types.Filters;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecification;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecifications;
import com.amberpoint.schemas.dbroker.types.JVMDDrillDownInfoRequest;
import com.amberpoint.schemas.dbroker.types.JVMDDrillDownInfoResponse;
import com.amberpoint.schemas.dbroker.types.LayoutType;
import com.amberpoint.schemas.dbroker.types.Link;
import com.amberpoint.schemas.dbroker.types.Operation;
import com.amberpoint.schemas.dbroker.types.RequestSet;
import com.amberpoint.schemas.dbroker.types.Service;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;
import oracle.sysman.apm.btm.ui.view.utils.ValDef;
import oracle.sysman.apm.btm.ui.view.utils.ValDefHelper;
import oracle.sysman.apm.btm.ws.OracleDataBrokerService;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleManagedNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.tv.TVStyledText;
import oracle.sysman.emSDK.tv.TVTargetGroupNode;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model for the BTM transaction topology.
 */
public class BtmTransactionTopologyModel extends ModelImpl {
    /**
     * Transaction id read from the "txnID" custom parameter; it stays null until initializeData
     * runs, so updateNodeLinkData does nothing before then, and only values starting with "uuid:"
     * trigger a fetch.
     */
    private String txnId = null;

    /** Tag to note the type of nodes we create */
    public static final String NODE_TYPE_PREFIX = "apm_btm_";
    
    /**
     * Joined with GENRE_WEB_SERVICE it forms a genre id whose third ':' field is "WEB_SERVICE",
     * which is the field createBTMNode reads to pick the node type.
     */
    public static final String GENRE_ID_PREFIX = "urn:com.amberpoint.servicegenres:";
    /**
     * Fallback genre when a genre id is null or has fewer than three ':' fields; it yields node
     * type "apm_btm_WEB_SERVICE".
     */
    public static final String GENRE_WEB_SERVICE = "WEB_SERVICE";
    /** String to store the operation view URL */
    public static final String NODE_PROPERTY_OP_VIEW_URL = "opViewUrl";
    /** String to store the JVMD page URL */
    public static final String NODE_PROPERTY_JVMD_URL = "jdvmUrl";
    /** Common error for data broker URL exceptions */
    public static final String ERROR_GETTING_URL = "ERROR GETTING URL: ";

    /**
     * Services keyed by service id; replaced on every load and read by updateNodeLinkData for link
     * tooltip names and for creating operations not yet in operationHash.
     */
    HashMap servicesHash = new HashMap();
    /**
     * Operations keyed by serviceId + "." + operationName, the same key OperationInfo.getHashKey
     * builds and the key link ends are looked up with.
     */
    HashMap operationHash = new HashMap();
    /**
     * Link arrows keyed by "fromId.fromName-toId.toName"; an entry exists only when both ends were
     * found in operationHash during loadBasicTransaction.
     */
    HashMap linksHash = new HashMap();
    /**
     * Set in initializeData; node, link, text and tooltip creation all go through it, so no
     * loading can happen before initializeData.
     */
    private UIFactory uiFactory;
    /**
     * Last message passed to showError; empty means no error, and updateNodeLinkData resets it to
     * empty at the start of each refresh.
     */
    private String errorMsg = "";
    
    /**
     * Static, but reassigned by every constructor call; it records exceptions caught in
     * loadBasicTransaction.
     */
    private static Logger logger;
    /**
     * Static helper, recreated by every constructor call, that builds the operation view URL from
     * service id, service name and operation name.
     */
    private static ValDefHelper valDefHelper;

    /**
     * Broker for this model instance; null means "resolve on next use", which initializeData
     * forces before each first fetch.
     */
    private DataBrokerService cachedDBS;

    /**
     * Class ctor. Acquires the logger object and creates the ValDef helper.
     */
    public BtmTransactionTopologyModel() {
        super();
        logger = Logger.getLogger("oracle.sysman.btm.ui");
        valDefHelper = new ValDefHelper();      
    }

    /**
     * Returns the cached broker, resolving it on first use; callers check the result for null and
     * report a connection error in that case.
     */
    private DataBrokerService getDatabrokerService() {
        // The broker service is cached in an instance field, so each model keeps its own.
        // It is chosen by the view-scope target name when one is present.
        if (cachedDBS == null) {
            // Target name taken from the ADF view scope; it is read only when the cache is empty,
            // so a later change of target needs cachedDBS cleared to take effect.
            String baName = (String) AdfUtil.resolveVariable("viewScope.keyAttrs.targetName");
            if (baName == null) {
                cachedDBS = OracleDataBrokerService.getDatabrokerService();
            } else {
                cachedDBS = OracleDataBrokerService.getDatabrokerService(baName);
            }
        }
        return cachedDBS;
    }

    /*
     * 
     *  (non-Javadoc)
     * @see oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl#initializeData()
     */
    public void initializeData() {
        // The inherited initialization runs first, before this model sets its own toolbar, label
        // and layout options.
        super.initializeData();

        // Reset so an id from an earlier initialization is not reused when the parameters no
        // longer carry one.
        txnId = null;
        // The value under "txnID" must be a String; a null parameter map or a missing key leaves
        // txnId null, so nothing is fetched and no error is set.
        HashMap<String,Object> customParams = (HashMap<String,Object>) getCustomParameters();

        if (customParams != null) {
            txnId = (String) customParams.get("txnID");
        }

        //setup the model
        setRenderFindToolbar(false);
        // Link labels are shown because updateNodeLinkData writes each link's average response
        // time as its label.
        setShowLinkLabels(true);

        // Obtained before any load, since loadBasicTransaction and createBTMNode create nodes and
        // links through it.
        uiFactory= UIFactoryImpl.getUIFactory(this);
        initHierarchicalLayout(false,2);
      
        // Only ids with the "uuid:" prefix are fetched; any other value leaves the diagram empty
        // without an error message.
        if (txnId != null && txnId.startsWith("uuid:")) {
            // The cache is cleared so the broker is resolved again for the current target
            // before fetching.
            cachedDBS = null;
            FetchInstrumentSetResponse fetchResult = fetchInstrumentSet(txnId);
            // A null result means the broker was unreachable or the call failed; any message
            // fetchInstrumentSet already set is replaced by the no-longer-exists message.
            if (fetchResult == null) {

                showError(MessageBundleUtil.getString("ERROR.TXN.NO.LONGER.EXIST"));
                return;
            } else {
                loadBasicTransaction(fetchResult);
            }
        } 


    }

    /**
     * Rebuilds the three maps from the first set in the response, creating one node per operation
     * and one arrow per link whose two ends are both known operations. Any exception, such as an
     * empty set list, is logged and ends the load with the maps only partly filled; the error
     * message is left unchanged.
     */
    private void loadBasicTransaction(FetchInstrumentSetResponse fetchResult) {
        try {
            // Fetched once and handed to createServiceInfo, so every service's JVMD lookup uses
            // the same broker.
            DataBrokerService db = getDatabrokerService();        

            // New maps rather than cleared ones, so lookups below never find nodes or arrows from
            // an earlier load.
            servicesHash = new HashMap();
            operationHash = new HashMap();
            linksHash = new HashMap();            

            //process the services
            List<Service> services = fetchResult.getSet().get(0).getServices().getService();
            OperationInfo opInfo;

            for (int svcIndex=0; svcIndex<services.size(); svcIndex++) {
                //pull the service fields out
                Service svc = services.get(svcIndex);
                // Each service costs one JVMD drill-down call to the broker.
                ServiceInfo svcInfo = createServiceInfo(svc,db);

                //register the service
                servicesHash.put(svcInfo.getId(),svcInfo); 

                //process the operations
                List<Operation> operations = svc.getOperation();

                for (int opIndex=0;opIndex<operations.size(); opIndex++) {
                    Operation op = operations.get(opIndex);

                    // Creating the OperationInfo also creates its diagram node and applies the
                    // operation's metric values to it.
                    opInfo = createOperationInfo(op, svcInfo);

                    //save it
                    operationHash.put(opInfo.getHashKey(),opInfo); 
                }

            }

            //process the links
            List<Link> links = fetchResult.getSet().get(0).getLinks().getLink();

            // Links are processed only after every service's operations are in operationHash,
            // since both ends must be looked up there.
            for (int linkIndex=0;linkIndex<links.size(); linkIndex++) {
                Link link = links.get(linkIndex);

                String fromId = link.getFromId();
                String fromName = link.getFromName();
                String toId = link.getToId();
                String toName = link.getToName();

                //get the info records for the operations
                oracle.sysman.emSDK.core.topology.model.adfintg.Link linkArrow;
                // Ends are matched by "serviceId.operationName"; for example a link from service
                // "s1" operation "op" looks up "s1.op".
                OperationInfo fromNode =(OperationInfo) operationHash.get(fromId+"."+fromName);
                OperationInfo toNode = (OperationInfo) operationHash.get(toId+"."+toName);

                // A link with an end that is not an operation of this set gets no arrow and is
                // skipped silently, here and in updateNodeLinkData.
                if ((fromNode!=null)&&(toNode!=null)) {

                    //create the link                   
                    linkArrow = uiFactory.createLink(fromNode.getOpNode(),toNode.getOpNode());
                    //make it an arrow
                    linkArrow.setArrowStyle(1);                      
                    //save it
                    linksHash.put(fromId+"."+fromName+"-"+toId+"."+toName,linkArrow);
                } 
            }

        } catch (Exception ex) {
            // Only logged; the message returned by getErrorMsg stays as it was.
            logger.severe(MessageBundleUtil.getString("ERROR.EXCEPTION.IN.UPDATENODELINKEDATA") +ex.toString());
        }


    }
    
    /**
     * Copies the service fields from the broker response and adds the service's JVMD URL.
     */
    private ServiceInfo createServiceInfo(Service svc, DataBrokerService db) {
        String svcId = svc.getId();
        ServiceInfo svcInfo = new ServiceInfo();
        svcInfo.setId(svcId);
        svcInfo.setName(svc.getName());
        svcInfo.setGenreName(svc.getGenreName());
        svcInfo.setGenreId(svc.getGenreId());
        // No endpoint id is passed, so the drill-down request names only the service; on failure
        // the stored value is an error string beginning with ERROR_GETTING_URL.
        svcInfo.setJVMDURL(getJVMDUrl(svcId, null, db));
        return svcInfo;
    }

    /**
     * Applies the operation's comma-separated values to the node, read in the same order as the
     * four instruments requested in fetchInstrumentSet: compliance, violation count, uptime,
     * management mask.
     */
    private void updateOperationInfo(OperationInfo opInfo, Operation op, ServiceInfo svcInfo) {
        String values = op.getValues();
        // For example "131845,3,98,1" splits into four fields; because split drops trailing empty
        // strings, "1,2,3," gives only three, and then no metric is touched and only the URLs
        // below are set.
        String[] valuesArray = values.split(",");

        if (valuesArray.length>3)
        {
            // Health is applied only when both the compliance and mask fields are non-empty;
            // otherwise the node keeps its earlier incident counts.
            if (valuesArray[0]!=null&&valuesArray[0].length()>0&&valuesArray[3]!=null&&valuesArray[3].length()>0)
            {
                opInfo.setNodeHealth(valuesArray[0],valuesArray[3]);
            }
            try
            {
                // A non-numeric field falls back to 0 instead of failing the whole operation.
                opInfo.setViolationCount(new Integer(valuesArray[1]));
            }
            catch (Exception violationEx)
            {
                opInfo.setViolationCount(0);
            }
            try
            {
                // A non-numeric uptime becomes 0, which also sets the node status to 0 through
                // setUptimePercentage.
                opInfo.setUptimePercentage(new Integer(valuesArray[2]));
            }
            catch (Exception uptimeEx)
            {
                opInfo.setUptimePercentage(0);
            }
        }

        //add the operation view url to the node.
        if (opInfo.getOpViewUrl() != null) {
            // The URL is copied onto the node itself under a fixed property name, since the
            // OperationInfo holding it is private to this model.
            opInfo.getOpNode().setProperty(NODE_PROPERTY_OP_VIEW_URL, opInfo.getOpViewUrl());
        }

        // The JVMD URL belongs to the service, so every operation of one service gets the same
        // value.
        if (svcInfo.getJVMDURL() != null) {
            opInfo.getOpNode().setProperty(NODE_PROPERTY_JVMD_URL, svcInfo.getJVMDURL());
        }

    }

    /**
     * Creates the OperationInfo and its node for one operation; the node is created before
     * updateOperationInfo runs because setUptimePercentage and the URL properties write to it.
     */
    private OperationInfo createOperationInfo(Operation op, ServiceInfo svcInfo)
    {
        //set operation type
        Integer opType = op.getOperationType();
        // Operation type 2 selects the one-way label; null or any other value keeps the
        // request-response label.
        String opTypeString = MessageBundleUtil.getString("OPERATION_TYPE_REQUEST_RESPONSE");

        if (opType != null && opType.intValue() == 2) {

            opTypeString = MessageBundleUtil.getString("OPERATION_TYPE_ONE_WAY");
        }          

        //create the new operation
        OperationInfo opInfo = new OperationInfo();

        opInfo.setName(op.getName());
        opInfo.setSvcId(svcInfo.getId());
        // The "service.operation" label is split again at its first '.' by createBTMNode to form
        // the two node labels.
        opInfo.setLabel(svcInfo.getName()+"."+op.getName());
        opInfo.setOpViewUrl(valDefHelper.getOpViewUrl(svcInfo.getId(), svcInfo.getName(), op.getName()));
        opInfo.setOpType(opTypeString);
        // Layout coordinates come straight from the broker response.
        opInfo.setX(op.getX());
        opInfo.setY(op.getY());
        // The type text shown on the node is the genre name followed by the operation type in
        // parentheses, e.g. genre "G" and type "T" give "G (T)".
        opInfo.setOpNode(createBTMNode(opInfo.getLabel(),svcInfo.getGenreId(),svcInfo.getGenreName()+" "+"("+opInfo.getOpType()+")"));
        updateOperationInfo(opInfo,op,svcInfo);
        return opInfo;
    }

    /**
     * Formats a metric for display; counts, throughput and uptime are passed with isAverage false,
     * response times with isAverage true. For example 42 gives "42" in both modes.
     */
    private String getNonNullDisplayString(Integer value, boolean isAverage) {
        String valueString = "";

        if (value !=null)
        {
            if (isAverage)
            {
                // For averages, 0 is shown as "&lt;1", a negative value as empty, and null as
                // empty. For other values, null is shown as "0".
                if (value > 0)
                {
                    valueString = ""+value;
                }
                else if (value == 0)
                {
                    // The string holds the HTML-escaped form of "<1".
                    valueString = "&lt;1";
                }
            }
            else
            {
                valueString = ""+value;
            }
        }
        else if (!isAverage)
        {
            valueString = "0";
        }
        return valueString;
    }

    private SimpleManagedNode createBTMNode(String nodeLabel) {
        return createBTMNode(nodeLabel, GENRE_ID_PREFIX+GENRE_WEB_SERVICE, nodeLabel);

    }

    /**
     * Factory method to create an operation node. Separate service
     * and operation by a '.'.
     * @param nodeLabel The label for the node.
     * @param genreId The genre id of the service; its third ':' part selects the node type.
     * @param nodeTypeDisplay The type of the node to display.
     * @return The node.
     */
    private SimpleManagedNode createBTMNode(String nodeLabel, String genreId, String nodeTypeDisplay) {
        // A null label becomes empty, which leaves both the service and operation labels empty.
        if (nodeLabel == null) {
            nodeLabel = "";
        }

        String opNameLabel = "";
        String svcNameLabel = "";
        // Split at the first '.', so "svc.op.sub" gives service "svc" and operation "op.sub"; a
        // label with no dot, or a dot at position 0, leaves both parts empty.
        int dotIndex = nodeLabel.indexOf(".");

        if (dotIndex > 0) {
            opNameLabel = nodeLabel.substring(dotIndex+1);
            svcNameLabel = nodeLabel.substring(0,dotIndex);
        }

        String genre = GENRE_WEB_SERVICE;
        try {
            // The third ':' field is the genre, e.g. "a:b:c:d" gives "c"; a null genre id or one
            // with fewer than three fields throws and falls back to WEB_SERVICE.
            String [] values = genreId.split(":");
            genre = values[2];
        } catch (Exception ex) {
            genre = GENRE_WEB_SERVICE;
        }

        // The node type is "apm_btm_" plus the genre, e.g. "apm_btm_WEB_SERVICE"; the full label
        // is passed as the first argument.
        SimpleManagedNode btmNode = uiFactory.createSimpleManagedNode(nodeLabel, NODE_TYPE_PREFIX+genre,nodeTypeDisplay, null);
        
        ((TVTargetGroupNode)(TVTargetGroupNode)btmNode.getTVObject()).setStyledPrimaryLabel(new TVStyledText(svcNameLabel)); 
        // The operation part is shown as the secondary label at point size 10 under the service
        // name.
        TVStyledText tvStyledText = new TVStyledText(opNameLabel);
        tvStyledText.setPointSize(10);
        ((TVTargetGroupNode)(TVTargetGroupNode)btmNode.getTVObject()).setStyledSecondaryLabel(tvStyledText); 
        ((TVTargetNode)btmNode.getTVObject()).setTextOnly(false);

        // Every node built here gets the same context menu id.
        btmNode.setMenuId("apm_ba_transaction_topology");

        return btmNode;
    }

    /**
     * Update all the node and link data fields.
     */
    public void updateNodeLinkData() {
        // Nothing happens until initializeData has stored an id starting with "uuid:"; each call
        // then does a fresh broker fetch and rebuilds every node and arrow.
        if (txnId != null && txnId.startsWith("uuid:")) {
            try {

                // Cleared first, so a refresh that succeeds leaves no stale message behind.
                showError("");
                // The inherited clear runs before the reload, which then creates every node and
                // arrow anew.
                clearNodeLinkData();

                FetchInstrumentSetResponse fetchResult = fetchInstrumentSet(txnId);
                if (fetchResult == null) {

                    showError(MessageBundleUtil.getString("ERROR.TXN.NO.LONGER.EXIST"));
                    return;
                } else {
                    loadBasicTransaction(fetchResult);
                }

                long endTime = (new Date()).getTime();
                List<AdjustmentSpecification> adjustments = fetchResult.getAdjustment();
                if (adjustments != null && adjustments.size() > 0) {
                    endTime = adjustments.get(0).getAdjustedEndTime();
                }
                
                int maxX = 0;
                int maxY = 0;

                //process the services
                List<Service> services = fetchResult.getSet().get(0).getServices().getService();
                OperationInfo opInfo;
                SimpleManagedNode opNode;
                SimpleActionTooltip actionTooltipLink;
                Operation op;
                TooltipLabelValue tooltipLabelValue;

                for (int svcIndex=0; svcIndex<services.size(); svcIndex++) {
                    //pull the service fields out
                    Service svc = services.get(svcIndex);
                    String svcName = svc.getName();
                    String svcId = svc.getId();

                    // Service record built by loadBasicTransaction from the same response; it is
                    // needed only when an operation is missing from operationHash.
                    ServiceInfo svcInfo = (ServiceInfo)servicesHash.get(svcId);
                    
                    //process the operations
                    List<Operation> operations = svc.getOperation();

                    for (int opIndex=0;opIndex<operations.size(); opIndex++) {
                        op = operations.get(opIndex);
                        String opName = op.getName();

                        //check if it exists already, if so, update nodeinfo. if not, create new node.
                        String hashKey = svcId+"."+opName;
                        // After loadBasicTransaction on the same response the operation is
                        // normally already present, so the update branch applies its values again
                        // to the existing node.
                        opInfo = (OperationInfo) operationHash.get(hashKey);
                        if (opInfo == null) {
                            opInfo = createOperationInfo(op, svcInfo);
                            operationHash.put(hashKey,opInfo);
                        }                            
                        else {
                            //pull out the values
                            updateOperationInfo(opInfo,op,svcInfo);
                        }
                        
                        //record the max x and y
                        if (opInfo.getX()>maxX) maxX = opInfo.getX();
                        if (opInfo.getY()>maxY) maxY = opInfo.getY();

                        opNode = opInfo.getOpNode();
                        // Set actionTooltip
                        actionTooltipLink = opNode.getActionTooltip();
                        // Old tooltip entries are removed so repeated refreshes do not add
                        // duplicate rows.
                        if (actionTooltipLink.getLabelValues()!=null && actionTooltipLink.getLabelValues().size()>0) {
                            actionTooltipLink.removeLabelValues();
                        }

                        //Violation Alerts
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_VIOLATION_ALERTS")),
                                uiFactory.createText(getNonNullDisplayString(opInfo.getViolationCount(),false))
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);

                        //Uptime
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_UPTIME")),
                                uiFactory.createText(getNonNullDisplayString(opInfo.getUptimePercentage(),false))
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);

                        // Data Table
                        opNode.setMetricLabelValue(new Integer(1), MessageBundleUtil.getString("TTTL_THROUGHPUT"), 
                                                                getNonNullDisplayString(op.getTp(),false));
                        opNode.setMetricLabelValue(new Integer(2), MessageBundleUtil.getString("TTTL_FAULTS"), 
                                                                getNonNullDisplayString(op.getFc(),false));
                        opNode.setMetricLabelValue(new Integer(3), MessageBundleUtil.getString("TTTL_AVG_RESPONSE_TIME"), 
                                                                getNonNullDisplayString(op.getArt(),true));
                        opNode.setMetricLabelValue(new Integer(4), MessageBundleUtil.getString("TTTL_MAX_RESPONSE_TIME"), 
                                                                getNonNullDisplayString(op.getMrt(),true));
                        // The edited tooltip is set back on the node after its rows are rebuilt.
                        opNode.setActionTooltip(actionTooltipLink);                        
                    }
                }

                //process the links
                List<Link> links = fetchResult.getSet().get(0).getLinks().getLink();
                String fromId;
                String fromName;
                String toId;
                String toName;
                oracle.sysman.emSDK.core.topology.model.adfintg.Link linkArrow;
                OperationInfo fromNode;
                OperationInfo toNode;
                Link link;
                // Starts at the largest int so the first link's throughput lowers it; maxTp starts
                // at 0.
                int minTp=Integer.MAX_VALUE;
                int maxTp=0;
                // Upper bound of the scaled link width; the smallest throughput maps to 1.
                Float maxWidth = new Float(5);

                int linkThroughput;
                for (int linkIndex=0;linkIndex<links.size(); linkIndex++) {
                    link = links.get(linkIndex);

                    fromId = link.getFromId();
                    fromName = link.getFromName();
                    toId = link.getToId();
                    toName = link.getToName();

                    //look up the link arrow
                    linkArrow = (oracle.sysman.emSDK.core.topology.model.adfintg.Link)linksHash.get(fromId+"."+fromName+"-"+toId+"."+toName);
                    // Links without an arrow are skipped and do not count toward minTp or maxTp.
                    if (linkArrow != null) {                        
                        //update the link
                        fromNode = (OperationInfo) operationHash.get(fromId+"."+fromName);
                        toNode = (OperationInfo) operationHash.get(toId+"."+toName);
                        
                        if (toNode!=null) {
                            SimpleManagedNode tNode = toNode.getOpNode();
                            // An arrow is highlighted exactly when the node it points to is
                            // highlighted.
                            linkArrow.setHilite(tNode!=null&&tNode.isHilited());
                        } 

                        // A null average gives an empty string, so no unit is appended and the
                        // label stays empty; e.g. 12 gives "12" plus a space and the milliseconds
                        // label.
                        String linkavgNumber = getNonNullDisplayString(link.getArt(),true);
                        if((linkavgNumber!=null)&&(linkavgNumber.length()>0))
                            linkavgNumber=linkavgNumber+" "+MessageBundleUtil.getString("TTTL_MILLI_SEC_LABEL");
                        linkArrow.setLabel(uiFactory.createText(linkavgNumber));
                        linkThroughput = link.getTp();
                        if (linkThroughput>maxTp) maxTp=linkThroughput;
                        if (linkThroughput<minTp) minTp=linkThroughput;
                        // The raw throughput is stored as the width for now; the next loop
                        // rescales it into the range 1 to maxWidth.
                        linkArrow.setWidth(linkThroughput);

                        // set action tool tip
                        actionTooltipLink = linkArrow.getActionTooltip();
                        if (actionTooltipLink.getLabelValues()!=null && actionTooltipLink.getLabelValues().size()>0) {
                            actionTooltipLink.removeLabelValues();
                        }
                        // from 
                        ServiceInfo svcInfo = (ServiceInfo) servicesHash.get(fromId);
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_FROM")),
                                uiFactory.createText(svcInfo.getName()+"."+fromName)
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);
                        // to 
                        svcInfo = (ServiceInfo) servicesHash.get(toId);
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_TO")),
                                uiFactory.createText(svcInfo.getName()+"."+toName)
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);
                        // Type
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_TYPE")),
                                uiFactory.createText(toNode.getOpType())
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);
                        // Throughput
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_LINK_THROUGHPUT")),
                                uiFactory.createText(getNonNullDisplayString(link.getTp(),false))
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);
                        // Faults
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_LINK_FAULTS")),
                                uiFactory.createText(getNonNullDisplayString(link.getFc(),false))
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);
                        // Average Response Time
                        tooltipLabelValue = uiFactory.createTooltipLabelValue(
                                uiFactory.createText(MessageBundleUtil.getString("TTTL_LINK_AVG_RESPONSE_TIME")),
                                uiFactory.createText(getNonNullDisplayString(link.getArt(),true))
                        );
                        actionTooltipLink.setLabelValue(tooltipLabelValue);

                        linkArrow.setActionTooltip(actionTooltipLink);
                    }
                }
                
                //scale the link widths between 1 and maxWidth
                for (int linkIndex=0;linkIndex<links.size(); linkIndex++) {
                    link = links.get(linkIndex);

                    fromId = link.getFromId();
                    fromName = link.getFromName();
                    toId = link.getToId();
                    toName = link.getToName();

                    //look up the link arrow
                    linkArrow = (oracle.sysman.emSDK.core.topology.model.adfintg.Link)linksHash.get(fromId+"."+fromName+"-"+toId+"."+toName);

                    if (linkArrow != null) {
                        // Link widths are rescaled from raw throughput into the range 1 to
                        // maxWidth. The widths were set to the raw throughput in the loop above,
                        // so that loop must run first. For example, with minTp 10 and maxTp 50, a
                        // width of 30 becomes 1+(5-1)*(30-10)/(50-10) = 3. When every link has the
                        // same throughput, the first branch catches all of them, so the division
                        // is never reached with maxTp equal to minTp.
                        if (linkArrow.getWidth()==minTp)
                            linkArrow.setWidth(1);
                        else if (linkArrow.getWidth()==maxTp)
                            linkArrow.setWidth(maxWidth);
                        else
                            linkArrow.setWidth(1+(maxWidth-1)*(linkArrow.getWidth()-minTp)/(maxTp-minTp));
                    }
                }

            } catch (Exception ex) {
                // Any exception ends the refresh, and the message includes the exception's text.
                showError(MessageBundleUtil.getString("ERROR.EXCEPTION.IN.UPDATENODELINKEDATA",ex.getMessage()));
            }
        }
    }

    /**
     * Requests one set with services at the root and logical operations at the leaves, filtered to
     * this transaction, with four metrics. Returns null, after setting an error message, when no
     * broker is available or the call fails.
     */
    private FetchInstrumentSetResponse fetchInstrumentSet(String txnId) {
        FetchInstrumentSetResponse result = null;
        DataBrokerService db = getDatabrokerService();
        if (db != null) {
            RequestSet requestSet = new RequestSet();

            //setup the filter and request
            requestSet.setRootNodeType(CommonObjectType.SERVICE);
            requestSet.setLeafNodeType(CommonObjectType.LOGICAL_OPERATION);
            requestSet.setTreeType(CommonTreeType.OPERATION); 

            Filter filter = new Filter();
            // The query is empty; the transaction id set on the filter below is what limits the
            // result.
            filter.setQuery("");
            filter.setType(CommonObjectType.LOGICAL_OPERATION);
            filter.setConnectionGroup(ConnectionGroupType.TRANSACTION);
            filter.setLayoutDepth(1);
            filter.setLayout(LayoutType.FLOW_RIGHT);
            // Interval size and count come from ValDef defaults, the same for the three timed
            // metrics.
            filter.setMeasurementIntervalSize(ValDef.default_intervalSize);
            filter.setId(txnId);

            Filters filters = new Filters();
            filters.getFilter().add(filter);
            requestSet.setFilters(filters);

            //setup the metrics to retrieve
            InstrumentSpecifications instruments = new InstrumentSpecifications();
            InstrumentSpecification instSpec = new InstrumentSpecification();           

            // Instruments are added in the order compliance, violation count, uptime, management
            // mask, the field order updateOperationInfo reads from each operation's values string.
            instSpec.setType("#Compliance");
            instSpec.setIntervalCount(ValDef.default_intervalCount);
            instSpec.setIntervalSize(ValDef.default_intervalSize);
            instruments.getInstrument().add(instSpec);
            instSpec = new InstrumentSpecification();
            instSpec.setType("#EnfViolationCount");
            instSpec.setIntervalCount(ValDef.default_intervalCount);
            instSpec.setIntervalSize(ValDef.default_intervalSize);
            instruments.getInstrument().add(instSpec);
            instSpec = new InstrumentSpecification();
            instSpec.setType("#Uptime");
            instSpec.setIntervalCount(ValDef.default_intervalCount);
            instSpec.setIntervalSize(ValDef.default_intervalSize);
            instruments.getInstrument().add(instSpec);
            instSpec = new InstrumentSpecification();
            // The management mask is requested with a minimum of 0.0 and no interval count or
            // size.
            instSpec.setType("#ManagementMask");
            instSpec.setMin(0.0);
            instruments.getInstrument().add(instSpec);

            requestSet.setInstruments(instruments);

            //fetch the set from the broker
            try {
                FetchInstrumentSetRequest fetchRequest = new FetchInstrumentSetRequest();
                com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetRequest fetchRequestMsg = new com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetRequest();

                // The set is wrapped in the request type and then in the service message type
                // expected by the broker call.
                fetchRequest.getSet().add(requestSet);
                fetchRequestMsg.setFetchInstrumentSet(fetchRequest);

                com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetResponse fetchResponseMsg
                = db.fetchInstrumentSet(fetchRequestMsg);
                // The result may still be null here if the response carries none, and callers
                // treat that like a failed fetch.
                result = fetchResponseMsg.getFetchInstrumentSetResult();
            } catch (Exception ex) {
                showError(MessageBundleUtil.getString("ERROR.GETTING.DATA.FROM.DBROKER",ex.getMessage()));
                result = null;
            }
            
        } else {
            showError(MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER"));
        }
        
        return result;
    }

    /**
     * Asks the broker for the JVMD drill-down URL of a service or endpoint; failures are not
     * thrown but returned as a string beginning with ERROR_GETTING_URL.
     */
    private String getJVMDUrl(String svcId, String epId, DataBrokerService db) {

        if (db != null) {
            JVMDDrillDownInfoRequest request = new JVMDDrillDownInfoRequest();

            // Ids are set only when given, so a null id is left out of the request.
            if (svcId != null) {
                request.setServiceId(svcId);
            }

            if (epId != null) {
                request.setEndpointId(epId);
            }

            GetJVMDDrillDownInfoRequest getRequest = new GetJVMDDrillDownInfoRequest();            
            getRequest.setGetJVMDDrillDownInfo(request);

            try {
                GetJVMDDrillDownInfoResponse getResponse = db.getJVMDDrillDownInfo(getRequest);

                JVMDDrillDownInfoResponse result = getResponse.getGetJVMDDrillDownInfoResult();

                return result.getJvmdUrl();
            } catch (Exception ex) {
                return ERROR_GETTING_URL+ex.getMessage();
            }
        } else {
            return ERROR_GETTING_URL+MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER");
        }
    }

    /**
     * Only stores the message; a later call overwrites it, so the last error wins.
     */
    private void showError(String msg) {

        errorMsg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Class used to encapsulate all info on an operation.
     */
    private class OperationInfo {
        /**
         * The "service.operation" text, used both as the node label and as the source of its two
         * labels.
         */
        private String label;
        private String name;
        private String svcId;
        private String svcName;
        private String opType;
        private SimpleManagedNode opNode;
        /**
         * Layout coordinates from the broker, kept for the max-x/max-y scan in updateNodeLinkData.
         */
        private int x;
        private int y;
        /**
         * Parsed from the values string; 0 when the field is not a number.
         */
        private int violationCount;
        private int uptimePercentage;
        private String opViewUrl;

        /**
         * Same key format as operationHash and the link-end lookups, so both must change together.
         */
        public String getHashKey() {
            return svcId + "." + name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSvcId(String svcId) {
            this.svcId = svcId;
        }

        public String getSvcId() {
            return svcId;
        }

        public void setOpNode(SimpleManagedNode opNode) {
            this.opNode = opNode;
        }

        public SimpleManagedNode getOpNode() {
            return opNode;
        }


        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setSvcName(String svcName) {
            this.svcName = svcName;
        }

        public String getSvcName() {
            return svcName;
        }

        public void setOpType(String opType) {
            this.opType = opType;
        }

        public String getOpType() {
            return opType;
        }    

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }

        /**
         * All four incident counts are reset to 0 first, so a refresh with lower values clears
         * those from the previous load.
         */
        public void setNodeHealth(String compliance, String managementMask) {
            char lastByte = managementMask.charAt(managementMask.length()-1);
            boolean isManaged = ((lastByte & 0x1)!=0);
            if (opNode != null) {
                opNode.setIncidentsCritical(0);
                opNode.setIncidentsEscalated(0);
                opNode.setIncidentsFatal(0);
                opNode.setIncidentsWarning(0);            
            }
            // A non-numeric compliance value is ignored, leaving every incident count at 0 from
            // the reset above.
            try {
                // compliance packs failure, warning and compliance percentages into separate bytes
                int compliancePct = new Integer(compliance);
                // For example compliance 131845 (0x020305) gives failure 2, warning 3 and
                // compliance 5.
                int failurePercent = (compliancePct&0xff0000)>>16;
                int warningPercent = (compliancePct&0x00ff00)>>8;
                int compliancePercent = compliancePct&0x0000ff;
                if (opNode != null) {
                    // Only positive percentages are applied; escalated and fatal counts always
                    // stay 0.
                    if (failurePercent>0)
                        opNode.setIncidentsCritical(failurePercent);
                    if (warningPercent>0)
                        opNode.setIncidentsWarning(warningPercent);
                }
            } catch (Exception compliancePctEx) {

            }
        }

        public void setViolationCount(int violationCount) {
            this.violationCount = violationCount;
        }

        public int getViolationCount() {
            return violationCount;
        }

        /**
         * Writes the node status as well, so opNode must be set before this is called; uptime
         * below 50 gives status 0, 50 or more gives 1.
         */
        public void setUptimePercentage(int uptimePercentage) {
            this.uptimePercentage = uptimePercentage;
            if (uptimePercentage<50)
                opNode.setStatus(0);
            else
                opNode.setStatus(1);
        }

        public int getUptimePercentage() {
            return uptimePercentage;
        }

        public void setOpViewUrl(String opViewUrl) {
            this.opViewUrl = opViewUrl;
        }

        public String getOpViewUrl() {
            return opViewUrl;
        }

        public static final String NH_HEALTHY = "";
        public static final String NH_LOOK_AT_ME_FAIL = "_fail";
        public static final String NH_LOOK_AT_ME_WARN = "_warn";
    }

    /**
     * Holds one service's fields copied from the broker response plus its JVMD URL; stored in
     * servicesHash by service id.
     */
    private class ServiceInfo {
        private String name;
        private String id;
        private String genreId;
        private String genreName;
        /**
         * Holds either the drill-down URL or an error string beginning with ERROR_GETTING_URL.
         */
        private String JVMDURL;                    

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Set genre name.
         * @param genreName
         */
        public void setGenreName(String genreName) {
            this.genreName = genreName;
        }

        /**
         * Get genre name.
         * @return
         */
        public String getGenreName() {
            return genreName;
        }

        /**
         * Set genre ID.
         * @param genreId
         */
        public void setGenreId(String genreId) {
            this.genreId = genreId;
        }
        /**
         * Get genre ID.
         * @return
         */
        public String getGenreId() {
            return genreId;
        }

        /**
         * Set the JVMD server url.
         * @param JVMDURL
         */
        public void setJVMDURL(String JVMDURL) {
            this.JVMDURL = JVMDURL;
        }

        /**
         * Get the JVMD server url.
         * @return
         */
        public String getJVMDURL() {
            return JVMDURL;
        }
    }

}
