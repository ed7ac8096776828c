/*
 * Backing bean for the add-facets popup, which lets the user find facets either by searching or by
 * browsing a folder tree and then attach them to the current rule. Both routes fill AddFacetsVO1
 * through populateAddFacets, binding the target type and entity type from the page-flow trainBean
 * and a folder iname, where "%" means all folders. The isBrowse flag, set by the disclosure and
 * selection listeners, decides whether handleAddFacets reads the selection from the browse table
 * or the search table. The selected keys go to the application module with the current rule's
 * check guid, the facet counts are updated, and a client script hides the popup.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.TreeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class AddFacetsBacking {

  private String filterNameKwd ;
  private String descKwd ;
  private boolean isBrowse=false;
  private RichQuery _localFacetQuery;
  private RichShowDetailItem firstTab;
  private RichShowDetailItem secondTab;
  private boolean initTab = false ;
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  ResourceBundle rb = CCCUIUtil.getResourceBundle();
  private ComponentReference<RichTreeTable> facetTreeRef;
  // The logger that is used for logging m_messges
  private static final Logger s_log = Logger.getLogger(oracle.sysman.core.gccompliance.view.library.rule.cccRule.AddFacetsBacking.class);




  /**
   * Finds the ComplianceLibraryAMDataControl in the current binding container and casts its
   * application module. Every database step in this bean goes through it.
   */
  public ComplianceLibraryAMImpl  getDataControl() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  public AddFacetsBacking()
  {
    getFacetTree();
  }

  /**
   * On popup fetch, loads facets from every folder by passing the "%" pattern.
   */
  public void initAddFacetsTable(PopupFetchEvent popupFetchEvent) {
    this.populateAddFacets("%");
  }

  /**
   * Reloads the facet list for one folder iname. An exception from the query is only logged as a
   * warning and never reaches the caller.
   */
  private void populateAddFacets(String folderIname)
  {
    ComplianceLibraryAMImpl am = getDataControl();
    ViewObject addfacetsVO = am.getAddFacetsVO1();

    if (addfacetsVO !=null)
		{
    // Bind the target type, entity type and selected folder iname
    // to the named where clause params of the AddFacetsVO.
    addfacetsVO.getQuery();
   
    // The three arrays are parallel: the name at index i goes with the value at index i, and i is
    // also the bind position. For example, folderInameBind is at index 2.
    String[] queryParams  = new String[3];
    String[] paramValues = new String[3];

    RuleTrainBean tb = (RuleTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", Object.class);
    String targetType = tb.getTargetType();
    String entityType = tb.getEntityType();

    queryParams[0] ="ttypeBind";
    paramValues[0]  = targetType ;
    queryParams[1] ="etypeBind";
    paramValues[1]  = entityType ;
    queryParams[2] ="folderInameBind";
    paramValues[2]  = folderIname ;
  
    VariableValueManager vm1 = addfacetsVO.ensureVariableManager();
	// When either type is null, the parameters are not redefined and the query below runs with the
	// view object's existing bind settings.
	if (targetType != null && entityType != null) 
	{
    AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);
      for (int i = 0; i < queryParams.length; i++)
	  {
        addfacetsVO.defineNamedWhereClauseParam(queryParams[i], null, new int[]{i});
      
        VariableImpl var = (VariableImpl)vm1.findVariable(queryParams[i]);
        // Hide the variable in the generated form.
        var.setProperty("DISPLAYHINT", "Hide");
      }
    // Values are applied only after all three parameters are defined, in the same array order.
    addfacetsVO.setNamedWhereClauseParams(attrList);
  }
}

    try {
      addfacetsVO.executeQuery();

      }
    catch ( Exception e ) {
                         e.getMessage();
                     s_log.warning("Failed during populateAddFacets", new Object[0]);
                     s_log.warning("Exception: " + e, new Object[0]);
    }
  }

  /**
   * Browse mode reads the table "baddf", and search mode reads "addf".
   */
  private RichTable whichTable() {
    RichTable table = null;
    if (this.isBrowse)
      table = (RichTable)ADFUtils.findComponentInRoot("baddf");
    else
      table = (RichTable)ADFUtils.findComponentInRoot("addf");
    return table;
  }
  
   public void handleAddFacets(ActionEvent actionEvent) {
    RichTable table = whichTable();
    RowKeySet set = table.getSelectedRowKeys();
    // An empty selection shows an error dialog and leaves the popup open.
    if (set !=null && set.isEmpty()) {
      ResourceBundle rb = CCCUIUtil.getResourceBundle();
      String errHdr = rb.getString("MSGERROR");
      String errMsg = rb.getString("CCC_NOADDSELECTION");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                 errHdr, errMsg, false, null);
    } else {
          
    Iterator it = set.iterator();
    Key[] keyList = new Key[set.getSize()];
 
    int i = 0;
    while (it.hasNext()) {
      // Each entry in the row key set is a list, and only its first element, the row Key, is kept.
      Key  key = (Key)((java.util.List)it.next()).get(0);
      keyList[i++] = key   ;
      }
    if (set.getSize() > 0) {
      
      DCIteratorBinding dcIterrule = ADFUtils.findIterator("RuleLibraryVO1Iterator");
     
      // The facets attach to the rule that is the current row of RuleLibraryVO1Iterator.
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
    Raw checkGuid  = ruleRow.getCheckGuid();
    checkGuid.toString();
      doAddRowsToTable(keyList,checkGuid);
      // Clears the selection after adding.
      set.clear();
    }
    AdfUtil.addScript("hideAddFacetsPopup();");
    }
  }

  /**
   * The application module adds the facet rows for these keys to the rule. Counts are then updated
   * with true only when the page-flow operationType is "CREATE", so operationType must be present
   * in page-flow scope.
   */
  private void doAddRowsToTable(Key[] keyList,Raw checkGuid) {
    ComplianceLibraryAMImpl am = this.getDataControl();
    am.addSelectedRuleFacets(keyList,checkGuid);
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    String operationType = ((String)pfs.get("operationType"));
    am.updateSelectedFacetsCounts(operationType.equals("CREATE"));
      // The "ffacets" component is re-rendered only if it exists in the view.
      UIComponent c = ADFUtils.findComponentInRoot("ffacets");
	  if (c!=null)
	  {
      AdfUtil.addPartialTarget(c);
	  }
  }

  /**
   * Closes the popup on the client without changing any data.
   */
  public void cancelAddFacets(ActionEvent actionEvent) {
    AdfUtil.addScript("hideAddFacetsPopup();");
}

  /**
   * Looks up the query component once by client id and caches it. If the lookup finds nothing, the
   * field stays null and the next call tries again.
   */
  private RichQuery getRichQuery(){
      if(_localFacetQuery == null){
          findRichQueryInView("emT:searchf:sfqry");
      }
      return _localFacetQuery;
  }
  
  private void findRichQueryInView(String id){
      
      FacesContext fctx = FacesContext.getCurrentInstance();
      UIViewRoot root = fctx.getViewRoot();
      root.invokeOnComponent(fctx, id, new ContextCallback(){
          public void invokeContextCallback(FacesContext facesContext,
                                            UIComponent uiComponent) {
              _localFacetQuery = (RichQuery)uiComponent;
            
          }
      });
  }
  
  /**
   * Resets the search query model to its descriptor and redraws the component. It does nothing
   * when the query component cannot be found.
   */
  public void resetTableFilter() {
      RichQuery queryComp      = getRichQuery();
        if(queryComp !=null){
            QueryModel queryModel = queryComp.getModel();
            QueryDescriptor queryDescriptor = (QueryDescriptor)queryComp.getValue();
            queryModel.reset(queryDescriptor);
            queryComp.refresh(FacesContext.getCurrentInstance());
                }
    }

  /**
   * Opening the search panel lists all facets and switches to search mode. Closing it switches to
   * browse mode and clears the search filter.
   */
  public void searchFacetsDisclosed(DisclosureEvent disclosureEvent) {

    if (disclosureEvent.isExpanded()) {
    String folderIdBind = "%";
    this.populateAddFacets(folderIdBind);
    this.isBrowse = false;
    } else {
      this.isBrowse = true;
      resetTableFilter();
     }
 }
 
  public void browseFacetsDisclosed(DisclosureEvent disclosureEvent) {

    if (disclosureEvent.isExpanded()) {
      // Loads the list for the folder currently selected in the tree, or all folders if none is
      // selected.
      this.populateTable();
    }
  }

  public void facetTreeSelectionListener(SelectionEvent selectionEvent) {

    // Makes the clicked node current in the FacetFolderParent binding before the list is reloaded.
    JSFUtils.invokeMethodExpression("#{bindings.FacetFolderParent.treeModel.makeCurrent}", Object.class, SelectionEvent.class,   selectionEvent);
    this.populateTable();
  }
  
  public void browseTableSelectionListener(SelectionEvent selectionEvent) {
      JSFUtils.invokeMethodExpression("#{bindings.AddFacetsVO11.collectionModel.makeCurrent}", Object.class, SelectionEvent.class,   selectionEvent);

    // Records that later selections come from the browse table.
    this.isBrowse = true;
  }

  public void searchTableSelectionListener(SelectionEvent selectionEvent) {
      JSFUtils.invokeMethodExpression("#{bindings.AddFacetsVO11.collectionModel.makeCurrent}", Object.class, SelectionEvent.class,   selectionEvent);
      this.isBrowse = false;
  }


  /**
   * Only the first selected tree key is used. A folder node passes its FfIname, any other node
   * kind passes null, and no selection passes "%". The browse table "baddf" is redrawn afterwards.
   */
  private void populateTable() {

    RichTreeTable treeTable = getFacetTree();
    RowKeySet rks = treeTable.getSelectedRowKeys();
    int selcnt = 0;
    if (rks != null && (rks == null || rks.getSize() != 0)) {
      selcnt = rks.getSize();
      Iterator rksIterator = rks.iterator();

      if (rksIterator.hasNext()) {
        // get the selected key

        List key = (List)rksIterator.next();
        // get the key details
        JUCtrlHierBinding treeTableBinding =
          TreeUtil.getTreeModelBinding(treeTable);

        JUCtrlHierNodeBinding nodeBinding =
          treeTableBinding.findNodeByKeyPath(key);

        String nodeStuctureDefname =
          nodeBinding.getHierTypeBinding().getStructureDefName();
        String ffolderDef =
          "oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderVO";
        String selFolderIname = null;
        String selFolderDname = null;
        boolean selFolderIsSystem = false;
        // Compares the node's structure definition name case-insensitively to find facet-folder
        // nodes.
        if (nodeStuctureDefname.equalsIgnoreCase(ffolderDef)) {
          selFolderIname =
              (String)nodeBinding.getRow().getAttribute("FfIname");
          selFolderDname =
              (String)nodeBinding.getRow().getAttribute("FfDname");
          selFolderIsSystem = 
          ((Integer)nodeBinding.getRow().getAttribute("FfIsSystem"))
          .equals(new Integer(1));
        } else {
          selFolderIname = null;
          selFolderDname = null;
        }         
        this.populateAddFacets(selFolderIname);
      }

    } else {
      this.populateAddFacets("%");
    }
    CCCUIUtil.doRefresh("baddf");
 }

  /**
   * Runs once, on the first tab getter call after the first tab is set. It discloses the search
   * tab and queues a disclosure event, so a disclosure listener bound to it runs as if the user
   * had opened it. initTab blocks any repeat.
   */
  private void discloseSearch() {
    if (!this.initTab && this.firstTab != null) {
      this.firstTab.setDisclosed(true);
      this.firstTab.queueEvent(new DisclosureEvent(this.firstTab, true));
      this.initTab = true;
    }
  }

  
  /**
   * Keeps a ComponentReference instead of the component itself. getFacetTree returns null until
   * this setter has run.
   */
  public void setFacetTree(RichTreeTable facetTree) {
    this.facetTreeRef = ComponentReference.newUIComponentReference(facetTree);
  }

  public RichTreeTable  getFacetTree() { 
    RichTreeTable  facetTree =
      facetTreeRef == null ? null : facetTreeRef.getComponent();
    return facetTree;
  }

  public void setFirstTab(RichShowDetailItem firstTab) {
    this.firstTab = firstTab;
  }

  public RichShowDetailItem getFirstTab() {
    this.discloseSearch();
    return this.firstTab;
  }

  public void setSecondTab(RichShowDetailItem secondTab) {
    this.secondTab = secondTab;
  }

  public RichShowDetailItem getSecondTab() {
    discloseSearch();
    return this.secondTab;
  }

  /**
   * Setting this to false lets the next tab getter call disclose the search tab again.
   */
  public void setInitTab(boolean initTab) {
    this.initTab = initTab;
  }

  public boolean isInitTab() {
    return initTab;
  }

 


}
