/*
 * Backing bean for the rule result pages. The constructor reads the page context and writes
 * target, group and system names into the page flow scope. A group or generic system target is
 * moved into the group slot and a stencil system into the system slot, and then target filtering
 * runs. The disclosure handlers read the current row of a result tree view object and run the
 * violation query, taking the group values back from the page flow scope the constructor filled.
 * The selection listeners make the chosen incident row current and publish its event sequence id.
 * showRuleDifferences hands values to the next page through the inter-page message bean.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.dss.graph.DataErrorTextCallback;
import oracle.dss.graph.NotEnoughData;
import oracle.jbo.ApplicationModule;
import oracle.jbo.SortCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleResultByTargetVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.TargetFilterBean;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * Bean to process Drill Down and other information that comes to rule results summary.
 */
public class RuleResultDetailsBean
{
  /**
   * Name of the standard data control. getDataControl looks up the same name as a literal.
   */
  public final static String DATA_CONTROLLER = "CentralStandardAMDataControl";
  public final static String CSG_DATA_CONTROLLER = "CentralCSGAMDataControl";

  /**
   * Bound drift violation tables. Their getters clear the row selection each time the page reads
   * them.
   */
  private RichTable violTable;
  private RichTable csgViolTable;

  /**
   * Runs only when an EM context exists. Without one, the page flow scope is left untouched.
   */
  public RuleResultDetailsBean()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    
    if (emContext !=null)
    {
      ContextObject pageContext = emContext.getPageContext();
      Map<String, Object> ctxParamMap = pageContext.getParamMap();
      
      String targetName = pageContext.getName();
      String targetType = pageContext.getType();
  
      // A target type without a name is dropped. For example, name "" with type "host" makes the
      // type null, so the all-null test below can still match.
      if (targetName == null || "".equals(targetName))
        targetType = null;
      
      // These context parameters may be absent, in which case they are null.
      String groupTargetName = (String)ctxParamMap.get("groupTargetName");
      String groupTargetType = (String)ctxParamMap.get("groupTargetType");
     
      String systemTargetName = (String) ctxParamMap.get("systemTargetName");
      String systemTargetType = (String) ctxParamMap.get("systemTargetType");
      
      // These four keys are written before any reclassification. Later, targetName and targetType
      // keep their original values even after the locals are blanked below.
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      pageFlowScope.put("targetName", targetName);
      pageFlowScope.put("targetType", targetType);
      pageFlowScope.put("groupTargetName", groupTargetName);
      pageFlowScope.put("groupTargetType", groupTargetType);
      
      TargetFilterBean tfb = new TargetFilterBean();
        
      // The group or generic system target takes the group slot. The target locals become ""
      // rather than null, so the all-null branch below cannot follow.
      if (targetType != null && GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType))
      {
        groupTargetName = targetName;
        groupTargetType = targetType;
        targetName = "";
        targetType = "";
        pageFlowScope.put("groupTargetName", groupTargetName);
        pageFlowScope.put("groupTargetType", groupTargetType);
      }
      else if ((targetType != null && 
               GCComplianceUtil.isStencilSystemTarget(targetType, getDataControl().getDBTransaction())))
      {
        
          // The stencil check queries the database through the standard data control's
          // transaction. A match moves the target into the system slot and blanks the target
          // locals to "".
          systemTargetName = targetName;
          systemTargetType = targetType;
          
          targetName = "";
          targetType ="";
          
          pageFlowScope.put("systemTargetName", systemTargetName);
          pageFlowScope.put("systemTargetType", systemTargetType);
      }
      
      // Only when no target of any kind was supplied are both guid keys cleared to null instead of
      // filtering.
      if( targetName  == null && 
          targetType  == null && 
          groupTargetName == null && 
          groupTargetType == null &&
          systemTargetName == null && 
          systemTargetType == null)
      {
          pageFlowScope.put("group_target_guid", null);
          pageFlowScope.put("target_guid", null);
      }
      else
      {
           // The arguments follow the filter bean's order: group name, system name, system type,
           // then group type.
           tfb.performTargetFiltering(targetName, targetType, 
                                                groupTargetName, systemTargetName,systemTargetType, groupTargetType, getDataControl());
      }
    }
    
  }

  /**Method returns an instance of an Application Module.
   @return An instance of an Application Module */
  public CentralStandardAMImpl getDataControl() {
    // Resolves the current binding container on every call, so it needs an active ADF binding
    // context. The cast fails if the data control's module is a different class.
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl("CentralStandardAMDataControl").getApplicationModule();
    return ((CentralStandardAMImpl)am);
  }

  /**
   * Method returns an instance of an Composite Standard Group Application Module.
   *
   * @return An instance of an Application Module
   */
  public CentralCSGAMImpl getCSGDataControl() {
    // Same lookup as getDataControl, but against the composite standard group data control.
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl("CentralCSGAMDataControl").getApplicationModule();
    return ((CentralCSGAMImpl)am);
  }

  /**
   * Method called on expansion of drift SI Table rows. Executes the VO to get the drift results.
   *
   * @param e Disclosure Event
   */
  public void executeRuleViolVO(DisclosureEvent e) {
    // Only expansion runs the query. A collapse skips it but still resets the sort below.
    if (e.isExpanded()) {
      CentralStandardAMImpl am = getDataControl();
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

      // All three guids come from the current row of CSResultTreeVO3, so that row must be the
      // disclosed one. The group name and type are the values the constructor stored.
      am.executeRuleViolVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                           ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                           ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid(),
                           (String)pageFlowScope.get("groupTargetName"), (String)pageFlowScope.get("groupTargetType"));
      // Clearing the keys stops a selection from earlier results from carrying over to the new
      // rows.
      if (violTable != null && violTable.getSelectedRowKeys() != null)
        violTable.getSelectedRowKeys().clear();

    }
    // Queues a sort event with an empty list, then applies an empty criteria array and
    // re-executes. Together these drop any user sort and requery the table.
    if (violTable != null) {
      violTable.queueEvent(new SortEvent(violTable, new ArrayList()));
      SortCriteria[] sc = new SortCriteria[]{
      };
      CollectionModel model = (CollectionModel)violTable.getValue();
      // Expects the table value to be a CollectionModel wrapping a JUCtrlHierBinding; any other
      // value makes the cast throw.
      JUCtrlHierBinding treeBinding = (JUCtrlHierBinding)model.getWrappedData();
      DCIteratorBinding iteratorbinding = treeBinding.getDCIteratorBinding();
      if (iteratorbinding != null) {
        iteratorbinding.applySortCriteria(sc);
        iteratorbinding.executeQuery();
      }
    }
  }

  /**
   * Method called on expansion of drift SI Table rows. Executes the VO to get the drift results.
   * @param e Disclosure Event
   */
  public void executeCSGRuleViolVO(DisclosureEvent e) {
    // Group variant: it passes no group parameters and does not reset the sort.
    if (e.isExpanded()) {
      CentralCSGAMImpl am = getCSGDataControl();
      am.executeRuleViolVO(((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getChildGuid(),
                           ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getChildRqsGuid(),
                           ((CSGResultTreeVORowImpl)am.getCSGResultTree2().getCurrentRow()).getRootCsGuid());
      if (csgViolTable != null && csgViolTable.getSelectedRowKeys() != null)
        csgViolTable.getSelectedRowKeys().clear();
    }
  }


  /**
   * Selection listener for the incident table.
   * <p/>
   * Makes the selected row current and stores its event sequence id in the page flow scope.
   *
   * @param evt
   */
  public void processEventRowSelection(SelectionEvent evt) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
    // Calls makeCurrent on the IncidentTable1 collection model through EL, so the iterator's
    // current row matches the selection before it is read below.
    methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.IncidentTable1.collectionModel.makeCurrent}",
                                                  Object.class, new Class[]{evt.getClass()
    });

    methodExpr.invoke(elctx, new Object[]{evt
    });

    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = bc.findIteratorBinding("IncidentTable1Iterator");
    // Reads the row made current above. The cast assumes that row is an IncidentTableVORowImpl.
    pageFlowScope.put("eventSeqId", ((IncidentTableVORowImpl)dcIter.getCurrentRow()).geteventSeqId());

    // Refreshes the events panel so it shows the event for the new eventSeqId.
    ConsoleUtil.refreshEventsPanel();
    return;
  }

  /**
   * Method even handler for Table Selection.
   *
   * @param evt
   */
  public void processCsgEventRowSelection(SelectionEvent evt) {

    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
    // Repeats the steps of processEventRowSelection against the same IncidentTable1 binding and
    // iterator.
    methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.IncidentTable1.collectionModel.makeCurrent}",
                                                  Object.class, new Class[]{evt.getClass()
    });

    methodExpr.invoke(elctx, new Object[]{evt
    });

    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = bc.findIteratorBinding("IncidentTable1Iterator");
    pageFlowScope.put("eventSeqId", ((IncidentTableVORowImpl)dcIter.getCurrentRow()).geteventSeqId());

    ConsoleUtil.refreshEventsPanel();
    return;

  }


  /**
   * Method returns an Error Callback. This is present to handle the no data display.
   * @return An instance of Error Callback.
   */
  public DataErrorTextCallback getErrorTextCallback() {
    // Builds a new callback on every call. The graph uses it to show the no-data message.
    ErrorTextCallback e = new ErrorTextCallback();
    return e;
  }

  /**
   * Method to return the facet name based on the current CS type. Currently only
   * ICS drift and ACS drift are supported.
   *
   * @return facetName name of the facet to display showing the drift compliance standard.
   */
  public String getCsTypeFacet() {
    // Stays "nonDrift" when the current row has no root standard guid.
    String facetName = "nonDrift";

    Raw csGuid =
        ((CSResultTreeVORowImpl)getDataControl().getCSResultTreeVO3().getCurrentRow()).getRootCsGuid();
    if (csGuid != null) {
      // The type code is read from the database. Only 7 or 8 selects "drift": for example, type 7
      // gives "drift" and type 3 gives "nonDrift".
      int csType = GCComplianceUtil.getCsType(csGuid, getDataControl().getDBTransaction());
      if (csType == 7 || csType == 8)
        facetName = "drift";
    }
    return facetName;
  }

  /**
   * Action for comparing rule results. It reads the root standard guid from the current result
   * tree row and looks up its cmpDefId. It also reads the guid and type of the current target row,
   * then places all three in the inter-page parameters for the next page.
   */
  public void showRuleDifferences(ActionEvent e) {

    //get cs guid
    Raw csGuid =
      ((CSResultTreeVORowImpl)getDataControl().getCSResultTreeVO3().getCurrentRow()).getRootCsGuid();

    //get compdef id
    DBTransaction txn = getDataControl().getDBTransaction();
    Long cmpDefId = GCComplianceUtil.getCmpDefId(csGuid, txn);

    Raw destTgtGuid =
      ((RuleResultByTargetVORowImpl)getDataControl().getRuleResultByTargetVO1().getCurrentRow()).getTargetGuid();
    String targetType =
      ((RuleResultByTargetVORowImpl)getDataControl().getRuleResultByTargetVO1().getCurrentRow()).getTargetType();
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    // The entries go straight into the map returned by getParams; no setter is called afterwards.
    Map map = ipmbean.getParams();
    map.put("targetType", targetType);
    map.put("cmpDefId", cmpDefId);
    // The target guid is passed as its string form.
    map.put("destTargetGuid", destTgtGuid.toString());
  }


  public void setViolTable(RichTable violTable) {
    this.violTable = violTable;
  }

  /**
   * Clears the selection on every read, so the table renders with no row selected whenever the
   * page asks for it.
   */
  public RichTable getViolTable() {
    if (violTable != null && violTable.getSelectedRowKeys() != null)
      violTable.getSelectedRowKeys().clear();
    return violTable;
  }

  /**
   * Accessor to set the Drift SI Table.
   * @param csgViolTable drift table.
   */
  public void setCsgViolTable(RichTable csgViolTable) {
    this.csgViolTable = csgViolTable;
  }

  /**
   * Accessor to get the Drift SI Table. Clears its row selection.
   */
  public RichTable getCsgViolTable() {
    // Like getViolTable, this clears the row selection before returning the table.
    if (csgViolTable != null && csgViolTable.getSelectedRowKeys() != null)
      csgViolTable.getSelectedRowKeys().clear();
    return csgViolTable;
  }

  /**
   * Class that implements the error handling for no data.
   **/
  public static class ErrorTextCallback implements DataErrorTextCallback, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Ignores both arguments. It returns one message loaded from the bundle in Locale.US, whatever
     * the user's locale; a missing key makes getString throw MissingResourceException.
     */
    public String[] getDataErrorText(String[] strings, NotEnoughData notEnoughData) {
      ResourceBundle viewResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", Locale.US);
      return new String[]{viewResourceBundle.getString("MSG_NO_DATA_DISPLAY")
      };
    }

  }

}
