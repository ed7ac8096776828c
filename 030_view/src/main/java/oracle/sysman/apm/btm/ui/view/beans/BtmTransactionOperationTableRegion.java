/*
 * Fetches a transaction's logical operations and their metrics from a data broker service and
 * presents them as a sortable two-level tree for a bound tree table. Logical operations form the
 * root level and physical operations are their children. The constructor reads the transaction id,
 * builds the list of metric definitions and fetches the root operations. getTreeModel wraps these
 * lazily, filling children only for rows the table already shows open, and handleRowDisclosure
 * fills other rows on expansion. Sort criteria are kept on the table's faces bean, and the action
 * handlers act on the selected row, reporting failures through errorMsg and an optional popup.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import com.amberpoint.schemas.dbroker.DataBrokerService;
import com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetRequest;
import com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetResponse;
import com.amberpoint.schemas.dbroker.interfaces.GetJVMDDrillDownInfoRequest;
import com.amberpoint.schemas.dbroker.interfaces.GetJVMDDrillDownInfoResponse;
import com.amberpoint.schemas.dbroker.types.CommonObjectType;
import com.amberpoint.schemas.dbroker.types.CommonTreeType;
import com.amberpoint.schemas.dbroker.types.Filter;
import com.amberpoint.schemas.dbroker.types.Filters;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecification;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecifications;
import com.amberpoint.schemas.dbroker.types.JVMDDrillDownInfoRequest;
import com.amberpoint.schemas.dbroker.types.JVMDDrillDownInfoResponse;
import com.amberpoint.schemas.dbroker.types.Operation;
import com.amberpoint.schemas.dbroker.types.Operations;
import com.amberpoint.schemas.dbroker.types.RequestSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;
import oracle.sysman.apm.btm.ui.view.utils.ValDef;
import oracle.sysman.apm.btm.ui.view.utils.ValDefHelper;
import oracle.sysman.apm.btm.ws.OracleDataBrokerService;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class BtmTransactionOperationTableRegion extends BtmRegion
{

  public BtmTransactionOperationTableRegion()
  {
    ADFContext.getCurrent();
    // If the page flow variable cannot be resolved, the NullPointerException is swallowed, and a
    // missing id becomes the empty string so request filters never receive null.
    try {
      txId = (String)AdfUtil.resolveVariable("pageFlowScope.txnID");
    }catch (NullPointerException npe){}
    if(txId == null)
      txId = "";
    valDefHelper = new ValDefHelper();
    // Twelve definitions, with each scalar metric paired with its _series counterpart;
    // fixupSeriesValues relies on both members of each pair being in every row. The order here is
    // also the order of the instrument specifications sent in each request.
    valuesToGet = new ArrayList<ValDef>(Arrays.asList(new ValDef[]{
        (ValDef) valDefHelper.valDefMap.get(ValDef.complianceHistorical),
        (ValDef) valDefHelper.valDefMap.get(ValDef.uptimeIcon),
        (ValDef) valDefHelper.valDefMap.get(ValDef.enfViolationCount),
        (ValDef) valDefHelper.valDefMap.get(ValDef.enfViolationCount_series),
        (ValDef) valDefHelper.valDefMap.get(ValDef.avgRespTime),
        (ValDef) valDefHelper.valDefMap.get(ValDef.avgRespTime_series),
        (ValDef) valDefHelper.valDefMap.get(ValDef.maxRespTime),
        (ValDef) valDefHelper.valDefMap.get(ValDef.maxRespTime_series),
        (ValDef) valDefHelper.valDefMap.get(ValDef.throughput),
        (ValDef) valDefHelper.valDefMap.get(ValDef.throughput_series),
        (ValDef) valDefHelper.valDefMap.get(ValDef.faults),
        (ValDef) valDefHelper.valDefMap.get(ValDef.faults_series)
        }));

    // A null parent asks only for logical operations; on failure this is an empty list and an
    // error message is set.
    operations = getOperations(null);
  }

  /**
   * Built once and cached, so the disclosed rows and sort criteria are read only when the model is
   * first built or after treeModel is reset to null.
   */
  public TreeModel getTreeModel()
  {
    if (treeModel == null)
    {
      if (operations == null)
        operations = getOperations(null);
      treeModel = createNodes(operations);
    }
    return treeModel;
  }
  
  /**
   * Every logical node gets a non-null children list, empty unless its row is already disclosed.
   * handleRowDisclosure later fills that same list object in place, so the model does not need
   * rebuilding.
   */
  private ChildPropertyTreeModel createNodes(List<Operation> operations)
  {
    List<OperationTreeNode> root = new ArrayList<OperationTreeNode>();
    for(Operation logOp : operations)
    {
      OperationTreeNode logicalOpNode = new OperationTreeNode();
      logicalOpNode.setOperation(logOp);
      List<OperationTreeNode> children = new ArrayList<OperationTreeNode>();
      if(isNodeOpenForOperation(logOp))
      {
        createChildNodes(logOp, children);
      }
      logicalOpNode.setChildren(children);
      Map row = valDefHelper.getOperationRow(logOp, valuesToGet);
      fixupSeriesValues(row);
      logicalOpNode.setValues(row);
      root.add(logicalOpNode);
    }
    
    // Build a sortable tree model over the root nodes
    OperationTreeModel opTreeModel = new OperationTreeModel(root, "children");
    opTreeModel.setSortCriteria(getTableSortCriteria());
    return opTreeModel;
  }
  
  /**
   * Links each series definition to its scalar one for the five metric pairs. Each of the ten keys
   * must be present in the row, or the call on a missing series value throws NullPointerException.
   */
  private void fixupSeriesValues(Map row)
  {
    ((ValDef)row.get(ValDef.maxRespTime_series)).setValueValDef((ValDef)row.get(ValDef.maxRespTime));
    ((ValDef)row.get(ValDef.avgRespTime_series)).setValueValDef((ValDef)row.get(ValDef.avgRespTime));
    ((ValDef)row.get(ValDef.throughput_series)).setValueValDef((ValDef)row.get(ValDef.throughput));
    ((ValDef)row.get(ValDef.faults_series)).setValueValDef((ValDef)row.get(ValDef.faults));
    ((ValDef)row.get(ValDef.enfViolationCount_series)).setValueValDef((ValDef)row.get(ValDef.enfViolationCount));
  }

  /**
   * A type derived from the tree component's type, used only to register a key under which sort
   * criteria are stored as a property of the bound table.
   */
  private static final FacesBean.Type TYPE = new FacesBean.Type(UIXTree.TYPE);
  private static final PropertyKey SORT_CRITERIA_KEY = TYPE.registerKey("sortCriteria", List.class);
  public String errorMsg;
  /**
   * Resolves through a node's values map entry "name" to its value, so the default order is by
   * operation name.
   */
  private static final String DEFAULT_SORT_PROPERTY = "values.name.value";

  /**
   * Returns the criteria stored on the table. If no table is bound or nothing is stored yet, it
   * returns a new list holding one ascending criterion on the name.
   */
  private List<SortCriterion> getTableSortCriteria()
  {
    List<SortCriterion> sc = null;
    if(pageTree != null)
    {
      sc = (List<SortCriterion>)pageTree.getFacesBean().getProperty(SORT_CRITERIA_KEY);
    }
    if(sc == null)
    {
      sc = new ArrayList<SortCriterion>();
      sc.add(new SortCriterion(DEFAULT_SORT_PROPERTY, true));
    }
    return sc;
  }

  /**
   * Without a bound table the criteria are not stored, so a later model falls back to the default
   * sort.
   */
  private void setTableSortCriteria(List<SortCriterion> sortCriteria)
  {
    if(pageTree != null)
    {
      pageTree.getFacesBean().setProperty(SORT_CRITERIA_KEY, sortCriteria);
    }
  }

  /**
   * Matches by parent name and name rather than by node identity, so a row disclosed in an earlier
   * model still matches the freshly built node for the same operation. Each setRowKey moves the
   * table's current row, which is left at the last key visited.
   */
  private boolean isNodeOpenForOperation(Operation op)
  {
    RichTreeTable treeTable = pageTree;
    if(treeTable != null)
    {
      RowKeySet openNodeRowKeySet = treeTable.getDisclosedRowKeys();
      Iterator openRowKeys = openNodeRowKeySet.iterator();
      while (openRowKeys.hasNext())
      {
        Object rowKey = openRowKeys.next();
        treeTable.setRowKey(rowKey);
        OperationTreeNode openOpNode = (OperationTreeNode)treeTable.getRowData();
        Operation openOp = openOpNode.getOperation();
        
        // For example, an open row for parent "P" and name "op1" matches a new operation with the
        // same two names, even if its id differs.
        if(op.getParentName().equals(openOp.getParentName()) && op.getName().equals(openOp.getName()))
          return true;
      }
    }
    return false;
  }
  
  /**
   * Does nothing when children already exist, so disclosing a row again does not add duplicate
   * nodes.
   */
  private void createChildNodes(Operation logOp, List<OperationTreeNode> children)
  {
    if (children.size() == 0)
    {
      // Add new nodes for physical operations
      List<Operation> logOpPhysOperations = logOp.getOperation();
      // When the logical operation arrived without physical operations, they are fetched with it
      // as the parent. The result is used only if exactly one logical operation comes back, and it
      // is added to the operation's own list so later calls reuse it.
      if(logOpPhysOperations.size() == 0)
      {
        List<Operation> logOps = getOperations(logOp);
        if(logOps.size() == 1)
        {
          List<Operation> physOps = logOps.get(0).getOperation();
          logOpPhysOperations.addAll(physOps);
        }
      }
      for (Operation physOp : logOpPhysOperations)
      {
        // Physical nodes never get a children list, so the model reports them as leaves.
        OperationTreeNode physicalOpNode = new OperationTreeNode();
        physicalOpNode.setOperation(physOp);
        Map row = valDefHelper.getOperationRow(physOp, valuesToGet);
        fixupSeriesValues(row);
        physicalOpNode.setValues(row);
        children.add(physicalOpNode);
      }
    }
  }

  /**
   * Both the root collection and every child collection are sortable models that share the
   * criteria last passed to setSortCriteria.
   */
  private class OperationTreeModel extends ChildPropertyTreeModel
  {

    private List<SortCriterion> criteria;

    public OperationTreeModel(Object instance, String childProperty)
    {
      setWrappedData(new SortableModel(instance));
      setChildProperty(childProperty);
    }

    /**
     * Reads the child property of the current row without moving the row key. Logical nodes always
     * count as containers, even before their children are fetched, while physical nodes, whose
     * children are null, do not.
     */
    public boolean isContainer()
    {
      if (isRowAvailable())
      {
        // Just get the data, we don't need to call setRowKey again
        Object rowData = getRowData();
        Object value = getChildData(rowData);
        return value != null;
      }
      return false;
    }

    /**
     * Child collections are created with the latest criteria and no current row (index -1).
     */
    protected CollectionModel createChildModel(Object childData)
    {
      SortableModel model = new SortableModel(childData);
      model.setSortCriteria(criteria);
      model.setRowIndex(-1);
      return model;
    }

    /**
     * Records the criteria on the table first, then keeps them for child models and applies them
     * to the root collection.
     */
    @Override
    public void setSortCriteria(List<SortCriterion> criteria)
    {
      BtmTransactionOperationTableRegion.this.setTableSortCriteria(criteria);
      this.criteria = criteria;
      super.setSortCriteria(this.criteria);
    }
  }

  /**
   * One filter selects the transaction, and one instrument specification per entry in valuesToGet
   * requests its interval data with baseline. With a null parent the leaf type is the logical
   * operation, giving the top level only. Otherwise the leaf type is the physical operation, and
   * the request is narrowed to a copy of the parent that carries just its id and name.
   */
  public FetchInstrumentSetRequest getFetchInstrumentSetRequest(Operation parentLogicalOperation)
  {
    Filter filter = new Filter();
    filter.setType(CommonObjectType.TRANSACTION);
    filter.setTransactionId(txId);
    Filters filterArray = new Filters();
    filterArray.getFilter().add(filter);

    InstrumentSpecifications instrArray = new InstrumentSpecifications();
    for (ValDef valDef : valuesToGet)
    {
      InstrumentSpecification instr = new InstrumentSpecification();
      instr.setType(valDef.getInstrument());
      instr.setIntervalCount(valDef.getIntervalCount());
      instr.setIntervalSize(valDef.getIntervalSize());
      instr.setShowBaseline(true);
      instrArray.getInstrument().add(instr);
    }

    RequestSet reqSet = new RequestSet();
    reqSet.setRootNodeType(CommonObjectType.LOGICAL_OPERATION);
    reqSet.setFilters(filterArray);
    reqSet.setTreeType(CommonTreeType.OPERATION);
    if(parentLogicalOperation == null)
    {
      reqSet.setLeafNodeType(CommonObjectType.LOGICAL_OPERATION);
    }
    else
    {
      reqSet.setLeafNodeType(CommonObjectType.PHYSICAL_OPERATION);
      Operation reqLogOp = new Operation();
      reqLogOp.setId(parentLogicalOperation.getId());
      reqLogOp.setName(parentLogicalOperation.getName());
      Operations reqLogOps = new Operations();
      reqLogOps.getOperation().add(reqLogOp);
      reqSet.setLogicalOperations(reqLogOps);
    }
    reqSet.setInstruments(instrArray);

    com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest fi_request =
      new com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest();
    FetchInstrumentSetRequest fi_requestMsg = new FetchInstrumentSetRequest();
    fi_request.getSet().add(reqSet);
    fi_request.setClearOMLCache(false);
    fi_requestMsg.setFetchInstrumentSet(fi_request);
    return fi_requestMsg;
  }

  public List<ValDef> getValuesToGet()
  {
    return valuesToGet;
  }

  /**
   * A row of the tree: the operation, its metric row keyed by definition, and the child nodes
   * (null for physical operations).
   */
  public static class OperationTreeNode
  {
    private List<OperationTreeNode> children;
    private Map values;
    private Operation operation;

    public OperationTreeNode()
    {
    }

    public void setOperation(Operation operation)
    {
      this.operation = operation;
    }

    public Operation getOperation()
    {
      return operation;
    }

    public void setValues(Map values)
    {
      this.values = values;
    }

    public Map getValues()
    {
      return values;
    }

    public void setChildren(List<OperationTreeNode> children)
    {
      this.children = children;
    }

    public List<OperationTreeNode> getChildren()
    {
      return children;
    }
  }

  /**
   * Uses the service for the page's target name when one is set, otherwise the default service.
   * Only the first result set is read. An empty result sets a "no longer exists" message but still
   * returns the empty list. Any exception sets a connection error and returns a new empty list, so
   * callers never receive null.
   */
  private List<Operation> getOperations(Operation parentLogicalOperation) 
  {
    try{
    DataBrokerService proxy = null;
    String baName = (String) AdfUtil.resolveVariable("pageFlowScope.targetName");
    if (baName == null)
      proxy = OracleDataBrokerService.getDatabrokerService();
    else
      proxy = OracleDataBrokerService.getDatabrokerService(baName);

    FetchInstrumentSetRequest fi_requestMsg =
      getFetchInstrumentSetRequest(parentLogicalOperation);

    FetchInstrumentSetResponse fi_responseMsg =
      proxy.fetchInstrumentSet(fi_requestMsg);
    com.amberpoint.schemas.dbroker.types.FetchInstrumentSetResponse fi_result =
      fi_responseMsg.getFetchInstrumentSetResult();
    
    Operations operations = ((RequestSet)fi_result.getSet().get(0)).getLogicalOperations();
    if(operations.getOperation().size() == 0)
    {
      setErrorMessage(MessageBundleUtil.getString("ERROR.TXN.NO.LONGER.EXIST"));
    }
    return operations.getOperation();
    }catch (Exception ex)
    {
      setErrorMessage(MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER"));
      return new ArrayList<Operation>();
    }
  }

  private List<Operation> operations = null;
  /**
   * Transaction ID the operations are fetched for (from pageFlowScope.txnID)
   */
  private String txId = null;
  /**
   * Resetting this to null makes the next getTreeModel call refetch nothing but rebuild the nodes
   * from the cached operations.
   */
  public TreeModel treeModel = null;
  ValDefHelper valDefHelper = null;
  private List<ValDef> valuesToGet;
  public RichTreeTable pageTree;
  
  public String getErrorMsg()
  {
    return errorMsg;
  }

  public void setErrorMsg(String errMsg)
  {
    // The message is held per instance, so each region shows only its own error.
    this.errorMsg = errMsg;
  }
  
  public RichPopup errorMsgPopup;

  /**
   * Only newly disclosed keys are handled, so collapsing a row does nothing. If a key no longer
   * resolves to a node, the whole page is refreshed instead.
   */
  public void handleRowDisclosure(RowDisclosureEvent rowDisclosureEvent)
  {
    RichTreeTable tree = (RichTreeTable)rowDisclosureEvent.getSource();
    RowKeySet rks = rowDisclosureEvent.getAddedSet();
    Iterator openRowKeys = rks.iterator();
    while (openRowKeys.hasNext())
    {
      Object rowKey = openRowKeys.next();
      tree.setRowKey(rowKey);
      OperationTreeNode logicalOpNode = (OperationTreeNode)tree.getRowData();
      if (logicalOpNode != null)
      {
        Operation logOp = logicalOpNode.getOperation();
        List<OperationTreeNode> children = logicalOpNode.getChildren();
        createChildNodes(logOp, children);
      }
      else{
        RefreshBean.refreshPage();
      }
    }
  }

  /**
   * Acts only on the first selected row. An operation without host and port is looked up by
   * service id, any other by endpoint id. When no URL comes back, the popup shows whatever message
   * getJVMDDrilldownUrl left in errorMsg.
   */
  public void handleOpenJVMDiagnostics(ActionEvent actionEvent)
  {
    RichTreeTable tree = pageTree;
    RowKeySet selection = tree.getSelectedRowKeys();
    if (selection.getSize() > 0)
    {
      Object rowKey = selection.iterator().next();
      tree.setRowKey(rowKey);
      OperationTreeNode opNode = (OperationTreeNode)tree.getRowData();
      Operation op = opNode.getOperation();
      boolean isSvcId = ((op.getHostAndPort() == null) || (op.getHostAndPort().length() == 0)) ? true : false;
      String url = getJVMDDrilldownUrl(isSvcId, op.getId());
      if(url != null)
      {
     openUrlInSameWindow(url);
      }else{
         showErrorMsg(null);
      }
    }
  }
  
  /**
   * Always uses the default service, not the one for the page's target name. An exception stores
   * its message and yields null, while a missing service yields null without a message.
   */
  private String getJVMDDrilldownUrl(boolean isSvcId, String id)
  {
    DataBrokerService db = OracleDataBrokerService.getDatabrokerService();
    if(db != null)
    {
      JVMDDrillDownInfoRequest request = new JVMDDrillDownInfoRequest();
      if(isSvcId)
      {
        request.setServiceId(id);
      }
      else
      {
        request.setEndpointId(id);
      }
      GetJVMDDrillDownInfoRequest getRequest = new GetJVMDDrillDownInfoRequest();
      getRequest.setGetJVMDDrillDownInfo(request);

      try
      {
        GetJVMDDrillDownInfoResponse getResponse = db.getJVMDDrillDownInfo(getRequest);
        JVMDDrillDownInfoResponse result = getResponse.getGetJVMDDrillDownInfoResult();
        return result.getJvmdUrl();
      }
      catch (Exception ex)
      {
       setErrorMsg(ex.getMessage());
      } 
    }
    return null;
  }
  
  private void openUrlInSameWindow(String url)
  {
    if(url != null)
    {
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExtendedRenderKitService erks  = (ExtendedRenderKitService) Service.getRenderKitService(fctx, ExtendedRenderKitService.class);

        StringBuilder script = new StringBuilder();
        // Backslashes are escaped before quotes so the added backslashes are not doubled. For
        // example, a"b becomes window.location="a\"b"; in the script.
        script.append("window.location=\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\";");
        erks.addScript(fctx, script.toString());
    }
  }
  private void openUrlInDifferentWindow(String url)
  {
    if(url != null)
    {
      FacesContext fctx = FacesContext.getCurrentInstance();

      ExtendedRenderKitService erks  = (ExtendedRenderKitService) Service.getRenderKitService(
                                                                                  fctx,
                                                                                  ExtendedRenderKitService.class);

      StringBuilder script = new StringBuilder();
      // Uses the same escaping as openUrlInSameWindow, but opens the URL in a new browser window.
      script.append("window.open(\"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\");");

      erks.addScript(fctx, script.toString());
    }
  }

  public void handleOpenBTM(ActionEvent actionEvent)
  {
    RichTreeTable tree = pageTree;
    RowKeySet selection = tree.getSelectedRowKeys();
    if (selection.getSize() > 0)
    {
      Object rowKey = selection.iterator().next();
      tree.setRowKey(rowKey);
      OperationTreeNode opNode = (OperationTreeNode)tree.getRowData();
      // Reads the url entry from the selected node's metric row; the first selected row is the
      // only one used.
      String url = (String) ((ValDef)opNode.getValues().get(ValDef.url)).getValue();
      openUrlInDifferentWindow(url);
    }
  }
  public void setPageTree(RichTreeTable pageTree){this.pageTree = pageTree;}
  public RichTreeTable getPageTree(){return pageTree;}

  public void setErrorMsgPopup(RichPopup errorMsgPopup)
  {
    this.errorMsgPopup = errorMsgPopup;
  }

  public RichPopup getErrorMsgPopup()
  {
    return errorMsgPopup;
  }
  
  /**
   * A null message keeps the current errorMsg. The popup is shown by client script that looks it
   * up by its client id, and with no bound popup only the message is stored.
   */
  public void showErrorMsg(String msg)
  {
    if (msg != null)
    {
      setErrorMsg(msg);
    }
      if (errorMsgPopup != null)
      {
       FacesContext fctx = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();
        String popupId = errorMsgPopup.getClientId(fctx);

        script.append("var popup = AdfPage.PAGE.findComponent(\"").
         append(popupId).append("\");").append("var hints={};").
         append("popup.show(hints);");

        ( (ExtendedRenderKitService) Service.getRenderKitService(fctx,
         ExtendedRenderKitService.class)).addScript(fctx, script.toString());
      }
  }
 
}
