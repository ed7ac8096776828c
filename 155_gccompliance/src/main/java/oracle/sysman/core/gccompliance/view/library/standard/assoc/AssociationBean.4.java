package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceRmvAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeTargetRowVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AssociationBean
{
 
  /**
   * This holds the number of rows in the last composite tree selection.
   */
  int selectedRowSize = 0 ;
  // Here we can set the task flow id for anyone of the task flow by default which is used by dynamic region as a initial task flow for it. 
  private String taskFlowId1 = "/WEB-INF/core/gccompliance/library/standard/assoc/csLevelAssocDetail-tfd.xml#csLevelAssocDetail-tfd";
  private String taskFlowId2 = "/WEB-INF/core/gccompliance/library/standard/assoc/rfLevelAssocDetail-tfd.xml#rfLevelAssocDetail-tfd";
  private String taskFlowId3 = "/WEB-INF/core/gccompliance/library/standard/assoc/repRuleLevelAssocDetail-tfd.xml#repRuleLevelAssocDetail-tfd";
  private String taskFlowId4 = "/WEB-INF/core/gccompliance/library/standard/assoc/guardianRuleLevelAssocDetail-tfd.xml#guardianRuleLevelAssocDetail-tfd";
  private String taskFlowId5 = "/WEB-INF/core/gccompliance/library/standard/assoc/cccRuleLevelAssocDetail-tfd.xml#cccRuleLevelAssocDetail-tfd";
  
  /**
   * The dynamic region starts with the CS-level flow until a tree node is selected.
   */
  private String taskFlowId = taskFlowId1;
  
  /**
   * Keys are jbo Number values, so lookups must use the same domain type and not Integer.
   */
  HashMap<oracle.jbo.domain.Number,String> nodeImageMap = new HashMap<oracle.jbo.domain.Number, String>();
  

  
  //This variable holds the type of object whose association is to be made.
  private int object = 1;  

  /**
   * The composite flag is pushed to both AMs in okCancelListener together with the object type.
   */
  private boolean  compositeType = true;
  
  

      
  public void okCancelListener(ActionEvent ae){
    
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
    ArrayList<EmComplianceAssocOp> assocOpList = new ArrayList<EmComplianceAssocOp >();
    Set<String> csTargetList = new HashSet<String>();
    
    try
    {
      // modify the root associations
      getRootAssocAM().processAddRmvAssocLists();
      getRootAssocAM().processEditAssocLists();
      getRootAssocAM().setObjectType(getObject());
      
      assocOpList = getRootAssocAM().getAssocOpList();
    
    
      for(int i=0 ; i<assocOpList.size(); i++){
      
       Object obj = assocOpList.get(i);
      
       if(obj instanceof EmComplianceRmvAssoc){
         EmComplianceRmvAssoc rem = (EmComplianceRmvAssoc)obj;
         // The key repeats the root CS guid in the first three parts and the root target guid in
         // the last two, so the lookup finds the root-level association row for the pair.
         Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(rem.getRootCsGuid()), new Raw(rem.getRootCsGuid()), new Raw(rem.getRootCsGuid()), new Raw(rem.getRootTargetGuid()), new Raw(rem.getRootTargetGuid()));
         
         EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
         EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);
         
         // The "csGuid;targetGuid" key makes sure each pair adds only one lock entry, even when
         // the op list holds several remove or edit ops for it.
         String key = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).toString();
         if(!csTargetList.contains(key)){
           // Each lock entry has the form "csGuid;targetGuid;editVersion;criticalEditVersion", for
           // example "A1;B2;3;0". The versions come from the association row as loaded in this
           // transaction.
           String value = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
           getLockParamList().add(value);
           csTargetList.add(key);
         }
       }else if(obj instanceof EmComplianceEditAssoc){
         EmComplianceEditAssoc edit = (EmComplianceEditAssoc)obj;
         Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(edit.getRootCsGuid()), new Raw(edit.getRootCsGuid()), new Raw(edit.getRootCsGuid()), new Raw(edit.getRootTargetGuid()), new Raw(edit.getRootTargetGuid()));
         
         EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
         EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);
         
         // This dedup uses the same set as the remove branch, so a pair that is both removed and
         // edited is locked once, by whichever op comes first.
         String key = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).toString();
         if(!csTargetList.contains(key)){
           String value = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
           getLockParamList().add(value);
           csTargetList.add(key);
         }
       }
      
      }
    }
    catch (SQLException e)
    {
      
      // The SQLException is wrapped because an action listener cannot throw checked exceptions.
      // Lock entries added before the failure stay in the list.
      throw new RuntimeException(e);
    }
    
    List obj = getLockParamList();
    
    // The lock entries are shared through page flow scope under "assocList". getLockParamList() is
    // only ever added to here, never cleared.
    pfs.put("assocList", obj);

    Map<String, Object> pageFlowScope =
        RequestContext.getCurrentInstance().getPageFlowScope();
    
    String targetName  =  (String)pageFlowScope.get("targetName");
    String targetType  =  (String)pageFlowScope.get("tType");
        
    // Set the context for backing bean.
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    // Setting page context name set and page context type set are required
    pageContext.setName(targetName);
    pageContext.setType(targetType);

    // The object type and composite flag go to both the root and the regular association AM, so
    // the two see the same mode after the dialog closes.
    getRootAssocAM().setObjectType(object);
    getRootAssocAM().setCompositeType(compositeType);
    
    getAssocAM().setObjectType(object);
    getAssocAM().setCompositeType(compositeType);
    
    // The target name and type are passed on as inter-page params under the keys "target" and
    // "type".
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    ipmBean.getParams().put("target", targetName);
    ipmBean.getParams().put("type", targetType);

  }


  public void processCSSelectorSelection(SelectionEvent selectionEvent) {
    FacesContext fc= FacesContext.getCurrentInstance();
    ELContext elctx= fc.getELContext();
    ExpressionFactory elFactory= fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr=null;
    // This forwards the selection to the CS selector binding so its current row matches the
    // clicked row.
    methodExpr= elFactory.createMethodExpression(elctx,"#{bindings.CSSelectorVO1.collectionModel.makeCurrent}", Object.class,new Class[] {selectionEvent.getClass() });
    methodExpr.invoke(elctx, new Object[] {selectionEvent});
    
  }
  
  public void processCompositeTableSelection(SelectionEvent selectionEvent) {

    String status=null;
    RichTreeTable treeTable = (RichTreeTable)selectionEvent.getSource();
    RowKeySet rks = treeTable.getSelectedRowKeys();
    selectedRowSize = rks.size();
    Iterator selectedRowIterator = rks.iterator();
    // Every selected row is visited, but status is overwritten each time, so only the last
    // selected row decides the menu state.
    while(((Iterator)selectedRowIterator).hasNext())
    {
        Object key = ((Iterator)selectedRowIterator).next();
        treeTable.setRowKey(key);
        // Get the current node
        JUCtrlHierNodeBinding rowWrapper = null;
        rowWrapper = (JUCtrlHierNodeBinding)treeTable.getRowData();
        // Access the underlying Row object
        EMViewRowImpl row = (EMViewRowImpl)rowWrapper.getRow();
        
        if (row instanceof CompositeCSRowVORowImpl){
          CompositeCSRowVORowImpl tableRow = (CompositeCSRowVORowImpl)row;
          status = tableRow.getStatus();
        }
        else{
          // Any row that is not a composite CS row is cast to a composite target row. Its status
          // is a domain value and is read through stringValue().
          CompositeTargetRowVORowImpl tableRow = (CompositeTargetRowVORowImpl)row;
          status = tableRow.getStatus().stringValue();
        }
       
    }
    
    if(status != null){
      // Status must be a numeric string, otherwise parseInt throws. Only 1 enables the first menu.
      // Any other number disables it.
      if(Integer.parseInt(status) == 1){
        setEnableMenuOT1(true);
        setDisableMenuOT1(false);
      }
      else
      {
        setEnableMenuOT1(false);
        setDisableMenuOT1(true);
      }
    }
    else{
      // When no row is selected, status stays null and both flags are set to true.
      setEnableMenuOT1(true);
      setDisableMenuOT1(true);
    }

    
    FacesContext fc= FacesContext.getCurrentInstance();
    ELContext elctx= fc.getELContext();
    ExpressionFactory elFactory= fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr=null;
    // This forwards the event to the tree binding's makeCurrent so the model's current row follows
    // the UI selection.
    methodExpr= elFactory.createMethodExpression(elctx,"#{bindings.CompositeCSRowVO1.treeModel.makeCurrent}", Object.class,new Class[] {selectionEvent.getClass() });
    methodExpr.invoke(elctx, new Object[] {selectionEvent});
    
    
  }

  /**
   * Each create/restore pair keeps its own savepoint handle under its own page flow key. A restore
   * only returns to the savepoint made by its matching create.
   */
  public void createSavePoint(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointAssocTable",sph);
  }
  
  public void restoreSavePoint(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointAssocTable");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    // If no savepoint was created under this key, a null handle is passed to restoreSavepoint.
    dcDataControl.restoreSavepoint(sph);
  }

  public void createSavePoint1(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointComposite",sph);
  }
  
  /**
   * This pairs with createSavePoint1 through the "SavePointComposite" key.
   */
  public void restoreSavePoint1(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointComposite");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }

  public void createSavePoint2(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointTargetAssoc",sph);
  }
  
  /**
   * This pairs with createSavePoint2 through the "SavePointTargetAssoc" key.
   */
  public void restoreSavePoint2(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointTargetAssoc");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }


  public void createSavePoint3(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointTargetAssocComposite",sph);
  }
  
  /**
   * This pairs with createSavePoint3 through the "SavePointTargetAssocComposite" key.
   */
  public void restoreSavePoint3(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointTargetAssocComposite");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }


 public Map getNodeImageMap(){
   return nodeImageMap;
 }

 public TaskFlowId getDynamicTaskFlowId() 
 {
   // No need to perform any tranformations, since Id is simple String value
 
  return TaskFlowId.parse(taskFlowId);
 }

 public void handleAddOk(ActionEvent e) {
     
   processTargets( getSelectedTargets() );
    
    // The refresh of "emT:pc:t1" comes after processTargets so the table shows the processed
    // targets.
    doPPR("emT:pc:t1");
   
   addScript( "hideConfirmAddDialog();" );
 }
 
 public void handleAddCancel(ActionEvent e) {
   // Cancel still processes the targets whose prerequisites are met. Only the selected targets
   // that were not confirmed are left out.
   processTargets(getPrereqSatTargets());
   addScript( "hideConfirmAddDialog();" );
     doPPR("emT:pc:t1");
 }


 public void setDynamicTaskFlowId(SelectionEvent evt) 
 {
   FacesContext fc= FacesContext.getCurrentInstance();
   ELContext electx= fc.getELContext();
   ExpressionFactory elFactory= fc.getApplication().getExpressionFactory();
   MethodExpression methodExpr=null;
  
   // The composite target instance 1 is bound as AssocTreeVO11. Every other instance uses
   // AssocTree1.
   if(getCompositeTargetInstance() == 1)
   {
     methodExpr= elFactory.createMethodExpression(electx,"#{bindings.AssocTreeVO11.treeModel.makeCurrent}", Object.class,new Class[] {evt.getClass() });
   }
   else
   {
     methodExpr= elFactory.createMethodExpression(electx,"#{bindings.AssocTree1.treeModel.makeCurrent}", Object.class,new Class[] {evt.getClass() });
   }
   methodExpr.invoke(electx, new Object[] {evt});
   
   ViewObjectImpl treeVO = getAssocAM().getAssocTreeVO3();
   // The current row is read only after makeCurrent has run, so it is the node that was just
   // selected.
   Row r = treeVO.getCurrentRow();
   
   int nodeType = ((AssocTreeVORowImpl)r).getNodeType().intValue();
   int  ruleType = ((AssocTreeVORowImpl)r).getRuleType().intValue();
  
   Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
   
   // Handle objects in the pageFlowScope here, before choosing the task flow.
   eoHandler(pageFlowScope);

   pageFlowScope.put("childGuid", ((AssocTreeVORowImpl)r).getChildGuid());
   pageFlowScope.put("childRqsGuid", ((AssocTreeVORowImpl)r).getChildRqsGuid());
   pageFlowScope.put("rootCsGuid", ((AssocTreeVORowImpl)r).getRootCsGuid());
   pageFlowScope.put("targetGuid", ((AssocTreeVORowImpl)r).getTargetGuid());
   pageFlowScope.put("rootTargetGuid", ((AssocTreeVORowImpl)r).getRootTargetGuid());
   
   // A CS node, or any unknown node type, shows the CS-level flow. A rule whose type matches none
   // of the branches keeps the previously chosen flow.
   if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue())
       taskFlowId = taskFlowId1;
   else if (nodeType == ComplianceUtil.ComplianceEntityType.RF.getValue())
       taskFlowId = taskFlowId2;
   else if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue())
   {
       // Repository, agent-side and manual rules all share one detail flow.
       if (ruleType == ComplianceUtil.RuleType.REP_RULE.getValue()
            || ruleType == ComplianceUtil.RuleType.AGENT_SIDE_RULE.getValue()
            || ruleType == ComplianceUtil.RuleType.MANUAL_RULE.getValue())
                taskFlowId = taskFlowId3;
       else if (ruleType == ComplianceUtil.RuleType.GUARDIAN_RULE.getValue())
                taskFlowId = taskFlowId4;
       else if (ruleType == ComplianceUtil.RuleType.CCC_RULE.getValue())
                taskFlowId = taskFlowId5;
   }
   else
       taskFlowId = taskFlowId1;
   
   // Every guid used here must be non-null, because toString() is called on each one.
   getAssocAM().addTreeVisitedNode(((AssocTreeVORowImpl)r).getRootCsGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getChildRqsGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getChildGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getTargetGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getRootTargetGuid().toString(),
                                   nodeType, ruleType,
                                   Integer.parseInt((String)pageFlowScope.get("objectType")));
 }

}
