/*
 * Backs the policy set pages with component bindings for tables and popups, plus dropdown and
 * list-of-values data. That data is built from the policy set held in page-flow scope through
 * ClusterUiAdfUtil. Selection listeners copy the single selected CrsPolicy into view or page-flow
 * scope and repaint the associated server pool table so it reflects the new selection. Popups are
 * opened or refreshed through their bindings, and the train bean reads this object from the
 * request to show its execution result popup. The finalize methods clear the main-page policy
 * table selection.
 */
package oracle.sysman.crs.cluster.ui.policy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.policy.ServerPool;
import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CrsPolicySetVO 
{
  private static final Logger s_log = Logger.getLogger(CrsPolicySetVO.class.getName());

  /**
   * Component bindings are set by the view through the setters and stay null until bound. Of the
   * methods here, only clearPoliciesTableSelection and the two selection listeners check a table
   * for null before use.
   */
  private RichTable svrpoolNameTable;

  private RichTable allSvrpoolNameTable;

  private RichTable policiesTable;

  private RichPopup addPolicyPopup;

  private RichPopup editPolicyPopup;

  private RichPopup execStatsPopup;

  private RichTable policyAssocSrvpsTable;

  private RichTable policiesSummTable;

  private RichTable policiesMainPageTable;

  /**
   * The list-of-values model is rebuilt on every get. This field holds the last model built, or
   * the one passed to the setter.
   */
  private ListOfValuesModel parentServerPoolLovModel;

  private RichTable addPolicySrvpTable;

  private RichPopup candidateServersPopup;

  private RichTable editPolicySrvpTable;

  private RichPopup activatePolicyPopup;

  private RichPopup evalActivatePolicyPopup;


  public void setSvrpoolNameTable(RichTable svrpoolNameTable)
  {
    this.svrpoolNameTable = svrpoolNameTable;
  }

  public RichTable getSvrpoolNameTable()
  {
    return svrpoolNameTable;
  }

  public void setPoliciesTable(RichTable policiesTable)
  {
    this.policiesTable = policiesTable;
  }

  public RichTable getPoliciesTable()
  {
    return policiesTable;
  }

  public void setAllSvrpoolNameTable(RichTable allSvrpoolNameTable)
  {
    this.allSvrpoolNameTable = allSvrpoolNameTable;
  }

  public RichTable getAllSvrpoolNameTable()
  {
    return allSvrpoolNameTable;
  }

  public void setAddPolicyPopup(RichPopup addPolicyPopup)
  {
    this.addPolicyPopup = addPolicyPopup;
  }

  public RichPopup getAddPolicyPopup()
  {
    return addPolicyPopup;
  }

  public void setExecStatsPopup(RichPopup execStatsPopup)
  {
    this.execStatsPopup = execStatsPopup;
  }

  public RichPopup getExecStatsPopup()
  {
    return execStatsPopup;
  }

  public void setEditPolicyPopup(RichPopup editPolicyPopup)
  {
    this.editPolicyPopup = editPolicyPopup;
  }

  public RichPopup getEditPolicyPopup()
  {
    return editPolicyPopup;
  }

  public void PolicyMainPageSummTableSelectionLsnr(SelectionEvent selectionEvent)
  {
    ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                             NLSUtil.getClientLocale());

    RichTable componentListTable = getPoliciesMainPageTable();
    CrsPolicy selObj = null;
    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      // Acts only when exactly one row key is selected. setRowKey makes that row current so
      // getRowData returns its CrsPolicy. With zero or several rows selected, nothing in scope
      // changes.
      if (rowKeySet != null && rowKeySet.size() == 1)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext(); )
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            componentListTable.setRowKey(rowKey);
            selObj = (CrsPolicy)componentListTable.getRowData();
          }
        }
      }
    }

    if (selObj != null)
    {
      AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
      Map<String, Object> pageParams = adfFacesCtx.getViewScope();
      // The main page keeps the selection in view scope under "crs_cluster_crsPolicy". The
      // associated server pool table is added as a partial target so it re-renders from the new
      // value.
      pageParams.remove("crs_cluster_crsPolicy");
      pageParams.put("crs_cluster_crsPolicy", selObj);
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPolicyAssocSrvpsTable());
    }
  }

  public void PolicySummTableSelectionLsnr(SelectionEvent selectionEvent)
  {
    ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                             NLSUtil.getClientLocale());

    RichTable componentListTable = getPoliciesSummTable();
    CrsPolicy selObj = null;
    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      // Uses the same single-selection rule as the main-page listener, but reads the summary
      // table.
      if (rowKeySet != null && rowKeySet.size() == 1)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext(); )
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            componentListTable.setRowKey(rowKey);
            selObj = (CrsPolicy)componentListTable.getRowData();
          }
        }
      }
    }

    if (selObj != null)
    {
      AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
      Map<String, Object> pageParams = adfFacesCtx.getPageFlowScope();
      // Unlike the main-page listener, this one stores the selection in page-flow scope under
      // "crsPolicy", which lasts across the pages of the flow rather than a single view.
      pageParams.remove("crsPolicy");
      pageParams.put("crsPolicy", selObj);
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPolicyAssocSrvpsTable());
    }
  }

  public void setPolicyAssocSrvpsTable(RichTable policyAssocSrvpsTable)
  {
    this.policyAssocSrvpsTable = policyAssocSrvpsTable;
  }

  public RichTable getPolicyAssocSrvpsTable()
  {
    return policyAssocSrvpsTable;
  }

  public void setPoliciesSummTable(RichTable policiesSummTable)
  {
    this.policiesSummTable = policiesSummTable;
  }

  public RichTable getPoliciesSummTable()
  {
    return policiesSummTable;
  }

  public void setPoliciesMainPageTable(RichTable policiesMainPageTable)
  {
    this.policiesMainPageTable = policiesMainPageTable;
  }
  
  public void clearPoliciesTableSelection() 
  {
    // Clears the table's selected row keys in place. A null table or a null key set is skipped.
    if (policiesMainPageTable != null && policiesMainPageTable.getSelectedRowKeys() != null)
    { 
      policiesMainPageTable.getSelectedRowKeys().clear();
    }      
  }

  public RichTable getPoliciesMainPageTable()
  {
    return policiesMainPageTable;
  }

  public List getServerCategories()
  {
    CrsPolicySet cset = getPolicySetModel();
    List scDropList = new ArrayList();
    // The first entry has an empty value and the label "None". It is followed by one item per
    // server category, using the category name as both value and label.
    scDropList.add(new SelectItem("", "None"));
    Iterator it = cset.getAllServerCategories().iterator();
    while ( it.hasNext() )
    {
      ServerCategory sc = (ServerCategory)it.next();
      SelectItem servercat = new SelectItem(sc.getName(), sc.getName());
      scDropList.add(servercat);        
    }
    return scDropList;
  }
  
  
  public List getCandidateServers()
  {
    CrsPolicySet cset = getPolicySetModel();
    List csDropList = new ArrayList();
    // Here the leading entry has the value "None" and an empty label. It is followed by one item
    // per candidate server name.
    csDropList.add(new SelectItem("None", ""));
    Iterator it = cset.getAllcandidateServers().iterator();
    while ( it.hasNext() )
    {
      String cs = (String)it.next();
      SelectItem candS = new SelectItem(cs, cs);
      csDropList.add(candS);        
    }
    
    return csDropList;
  }
  
  private CrsPolicySet getPolicySetModel()
  {
    CrsPolicySet crsPolicySet = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
    return crsPolicySet;
  }
  
  public void setParentServerPoolLovModel(ListOfValuesModel parentServerPoolLovModel)
  {
    this.parentServerPoolLovModel = parentServerPoolLovModel;
  }

  public ListOfValuesModel getParentServerPoolLovModel()
  {
    List<ColumnDescriptor> serverPoolCols = new ArrayList<ColumnDescriptor>();
    serverPoolCols.add(new EMLovColumnDescriptor("left", "Server Pool", "name"));
    serverPoolCols.add(new EMLovColumnDescriptor("left", "Active Servers", "activeServers"));
    
    try
    { 
      CrsPolicySet cset = getPolicySetModel();
      List<ServerPool> ppList = cset.getAllServerPools();

      // The columns show the pool name and active servers, bound to the properties "name" and
      // "activeServers". If reading the pools throws, the error is logged and the previously held
      // model, possibly null, is returned.
      parentServerPoolLovModel = new EMLovModel(ppList, serverPoolCols);
    }
    catch (Exception e)
    {
      s_log.severe(e.toString(), e);
    }

    return parentServerPoolLovModel;
  }

  public List getServerPooldropdownOptions()
  {
    CrsPolicySet cset = getPolicySetModel();
    Vector<ServerPool> ppList = cset.getAllServerPools();
    List ppDropList = new ArrayList();
    Iterator it = ppList.iterator();
    while ( it.hasNext() )
    {
      ServerPool sc = (ServerPool)it.next();
      // The single-argument SelectItem uses the pool name as the value, and JSF derives the label
      // from it.
      SelectItem spChoice = new SelectItem( sc.getName() );
      ppDropList.add(spChoice);
    }
    
    return ppDropList;
  }

  public void setAddPolicySrvpTable(RichTable addPolicySrvpTable)
  {
    this.addPolicySrvpTable = addPolicySrvpTable;
  }

  public RichTable getAddPolicySrvpTable()
  {
    return addPolicySrvpTable;
  }
  
  public String showCandidateServersPopup()
  {
    RichPopup popup = getCandidateServersPopup();
    FacesContext context = FacesContext.getCurrentInstance();
    final String LINK_TO_CANDIDATE_SERVER_ID = "emT:pc22:ctb5";
    // The launching link is found by its fixed client id. The popup is aligned to that link,
    // launched from it, and opened after the link's end.
    UIComponent source = FacesContext.getCurrentInstance().getViewRoot().findComponent(LINK_TO_CANDIDATE_SERVER_ID);
    source.getClientId(context);
    // Show the popup aligned after the end of the launching link
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source)
    .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source)
    .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END) ;
    popup.show(hints);
    return null;
  }
  
  public void setCandidateServersPopup(RichPopup candidateServersPopup)
  {
    this.candidateServersPopup = candidateServersPopup;
  }

  public RichPopup getCandidateServersPopup()
  {
    return candidateServersPopup;
  }

  public void candidateServerPopupDialogLsnr(DialogEvent dialogEvent)
  {
    // Only an OK outcome adds the add-policy and edit-policy server pool tables as partial
    // targets, so both re-render after the popup closes. Any other outcome leaves them untouched.
    if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok)==0)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPolicySrvpTable());
      AdfFacesContext.getCurrentInstance().addPartialTarget(getEditPolicySrvpTable());
    }
  }

  public void srvpMaxSizeValueChangeLsnr(ValueChangeEvent valueChangeEvent)
  {
    final String ENTIRE_CLUSTER = "Entire Cluster"; 
    RichInputText com = (RichInputText)valueChangeEvent.getComponent();
    String newVal = (String)valueChangeEvent.getNewValue();
    String oldVal = (String)valueChangeEvent.getOldValue();
    
    // A value of -1 is replaced in the field by the text "Entire Cluster", and any other value is
    // kept. The field is a partial target in either case, so it re-renders with what it now holds.
    if(newVal.equalsIgnoreCase("-1"))
    {
      com.setValue(ENTIRE_CLUSTER);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(com);
  }

  public void setEditPolicySrvpTable(RichTable editPolicySrvpTable)
  {
    this.editPolicySrvpTable = editPolicySrvpTable;
  }

  public RichTable getEditPolicySrvpTable()
  {
    return editPolicySrvpTable;
  }

  
  public void setActivatePolicyPopup(RichPopup activatePolicyPopup)
  {
    this.activatePolicyPopup = activatePolicyPopup;
  }

  public RichPopup getActivatePolicyPopup()
  {
    return activatePolicyPopup;
  }

  public void setEvalActivatePolicyPopup(RichPopup evalActivatePolicyPopup)
  {
    this.evalActivatePolicyPopup = evalActivatePolicyPopup;
  }

  public RichPopup getEvalActivatePolicyPopup()
  {
    return evalActivatePolicyPopup;
  }
  
  /**
   * Both finalize methods only clear the main policies table selection. This one takes an
   * ActionEvent for use as an action listener, and the other is a plain call.
   */
  public void finalizeVOActionListener(ActionEvent actionEvent)
  {
    clearPoliciesTableSelection();
  }
  
  public void finalizeVOCleanup()
  {
    clearPoliciesTableSelection();
  }
}
