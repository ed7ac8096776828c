/*
 * Backing bean for a compliance results page that shows a table of standards and a table of
 * standard groups. The constructor reads the page's target context and applies one of two view
 * criteria to the standards result view object before the first render. The selection getters
 * count the selected rows in each table and derive from that count whether buttons are disabled.
 * The popup fetch listeners copy a target name and type onto a popup view object and run its
 * query. The query listeners check that any score criterion is between 0 and 100 before passing
 * the event on to the binding's own processQuery. The two tables are held through component
 * references, and targetTypeSearch is filled by the constructor, by processSearchQuery, or lazily
 * from inter-page parameters.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCompliantTargetEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritTargetEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnTargetEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.PopupSummaryCritViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.PopupSummaryMWarnViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.PopupSummaryWarnViolationsVOImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class ComplianceCentralViewBean {
  /**
   * Resolved through getCsTable. It stays null until setCsTable runs, and every selection getter
   * treats a null table as "nothing selected".
   */
  private ComponentReference<RichTable> csTableRef;
  private ComponentReference<RichTable> csgTableRef;
  /**
   * These four cache fields are overwritten each time their is-getters run, so they only hold the
   * result of the most recent call.
   */
  private boolean isMultiSelectCSG;
  private boolean isMultiSelectCS;
  private boolean noSelectionCSG;
  private boolean noSelectionCS;
  private boolean showCSDisable = false;
  private boolean showCSGDisable = false;
  private boolean headerRendered = true;
  private boolean csSearchDisclosed = false;
  /**
   * Stays "1" when the page context has no target name. The constructor switches it to "2" when a
   * target name is present.
   */
  private String csSearchFromTarget = "1";
  private boolean showCSManualViolDisable = false;
  /**
   * Holds "0" or "1" after processSearchQuery sees a TargetType criterion, or a raw inter-page
   * parameter value. Null makes getTargetTypeSearch look the parameter up.
   */
  private String targetTypeSearch;
  /**
   * The constructor applies exactly one of these two named view criteria to the standards result
   * view object: the first when there is no target name, the second when there is one.
   */
  private static final String ALL_TGT_VIEW_CR = "CSResultLibraryVOCriteria";
  private static final String TGT_VIEW_CR = "CSResultLibraryVOCriteria2";
  /**
   * Names of the data controls looked up in the current binding container. Each must be backed by
   * the application module class its getter casts to.
   */
  public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";
  public static final String CSG_DATA_CONTROLLER = "CentralCSGAMDataControl";

  /**
   * Looks the data control up in the current bindings entry on every call, so it only works while
   * an ADF binding context is active for the page.
   */
  public CentralStandardAMImpl getDataControl() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CentralStandardAMImpl)am;
  }

  public CentralCSGAMImpl getCSGDataControl() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(CSG_DATA_CONTROLLER).getApplicationModule();
    return (CentralCSGAMImpl)am;
  }

  /**
   * Runs when the bean is created. It chooses the view criteria and performs the first query so
   * the standards table is already filtered for the page context.
   */
  public ComplianceCentralViewBean() {
    super();
    EMContext emContext = EMContext.getCurrentEMContext();
    String targetName = null;
    // With no EM context nothing is queried, and every field keeps its declared default.
    if (emContext != null) {
      ContextObject pageContext = emContext.getPageContext();
      ViewObjectImpl csRLibVO = null;
      targetName = pageContext.getName();
      // A non-empty target name means the page is scoped to one target. The search panel is shown
      // disclosed, and the target-scoped criteria are applied.
      if ((targetName != null) && !(targetName.equals(""))) {
        this.setCsSearchDisclosed(true);
        this.setCsSearchFromTarget("2");
        /*
         *Apply the TGT_VIEW_CR on the VO and execute Query
         */
        csRLibVO = this.getDataControl().getCSResultLibraryVO1();
        if (csRLibVO != null) {
          ViewCriteriaManager vcm = csRLibVO.getViewCriteriaManager();
          // The other criteria is removed before the chosen one is applied, so the query filters
          // by one criterion and not both. The query then runs at once.
          vcm.removeApplyViewCriteriaName(ALL_TGT_VIEW_CR);
          csRLibVO.setApplyViewCriteriaName(TGT_VIEW_CR);
          csRLibVO.executeQuery();
        }
      } else {
        /*
         *Apply the ALL_TGT_VIEW_CR and execute Query
         */
        csRLibVO = this.getDataControl().getCSResultLibraryVO1();
        // Mirror of the branch above: it removes the target-scoped criteria and applies the
        // all-targets criteria.
        if (csRLibVO != null) {
            ViewCriteriaManager vcm = csRLibVO.getViewCriteriaManager();
            vcm.removeApplyViewCriteriaName(TGT_VIEW_CR);
            csRLibVO.setApplyViewCriteriaName(ALL_TGT_VIEW_CR);
          csRLibVO.executeQuery();
        }
      }


      String ttSearch = null;

      // Copies targetTypeSearch from the inter-page parameters unless it is null or "0". When the
      // field stays null, getTargetTypeSearch later reads the same parameter again and keeps
      // whatever value it finds, "0" included.
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      if (ipmBean != null) {
        Map params = ipmBean.getParams();
        ttSearch = (String)params.get("targetTypeSearch");
        if (ttSearch != null && !"0".equals(ttSearch)) {
          this.setTargetTypeSearch(ttSearch);
        }
      }
    }
  }
  public void clearIpmValues() {
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map ipmMap = ipmbean.getParams();
}

  /**
   * Makes the binding iterator's current row follow the table's selection. It builds a
   * SelectionEvent and invokes the given makeCurrent method expression with it. For example, the
   * standards table uses "#{bindings.CSResultLibraryVO11.collectionModel.makeCurrent}".
   */
  private void makeSelectionCurrentRow(RichTable table, String binding){
    // Make the selected row of the table the current row
    RowKeySet rowKeySet = table.getSelectedRowKeys();

    String tableId = table.getId();
    // The event lists the current selected keys as added and an empty set as removed, so
    // makeCurrent sees the whole selection as new.
    SelectionEvent selectionEvent =
      new SelectionEvent(table, (new RowKeySetImpl()), rowKeySet);
                            FacesContext fc = FacesContext.getCurrentInstance();
                            ELContext elctx = fc.getELContext();
                            ExpressionFactory elFactory =
                              fc.getApplication().getExpressionFactory();
                            // The method signature is built from the event's runtime class so that
                            // it matches the single argument passed to invoke.
                            MethodExpression methodExpr =
                              elFactory.createMethodExpression(elctx,
                                                               binding,
                                                               Object.class,
                                                               new Class[] {
                                                               selectionEvent.getClass() });
                            methodExpr.invoke(elctx,
                                              new Object[] { selectionEvent });
    }

  /**
   * Ignores the incoming event and rebuilds one from the table's current selection.
   */
  public void processCSTableSelection(SelectionEvent selectionEvent)  {
      RichTable etbl = getCsTable();
      makeSelectionCurrentRow(etbl, "#{bindings.CSResultLibraryVO11.collectionModel.makeCurrent}");
    }

  public void processCSGTableSelection(SelectionEvent selectionEvent)  {
      RichTable etbl = getCsgTable();
      makeSelectionCurrentRow(etbl, "#{bindings.CSGResultLibrary1.collectionModel.makeCurrent}");
    }
    /**
     * Returns 0 when the table is unbound or has no rows; otherwise it returns the number of
     * selected row keys. For example, 3 selected rows give 3, and an empty table with leftover
     * keys gives 0.
     */
    public int getRowSelCS(){
        int selcount = 0;
        if (getCsTable() != null){
        selcount = (getCsTable().getRowCount() != 0)?(getCsTable().getSelectedRowKeys().size()):0;
        } return selcount;
    }

    public int getRowSelCSG(){
        int selcount = 0;
        if (getCsgTable() != null){
        selcount = (getCsgTable().getRowCount() != 0)?(getCsgTable().getSelectedRowKeys().size()):0;
        } return selcount;
    }

    /**
     * Closes whichever popup encloses the component that fired the action.
     */
    public void closePopup(ActionEvent e) {
        hideParentPopup(e.getComponent());
    }

    /**
     * Returns false, and hides nothing, when the component has no enclosing popup.
     */
    public static boolean hideParentPopup(UIComponent component) {
        RichPopup parentPopup = retrieveParentPopup(component);
        if (parentPopup == null) {
            return false;
        }
        parentPopup.hide();
        return true;
    }

    /**
     * Walks up the parent chain recursively. It returns the component itself if it is a popup, and
     * returns null once it passes the view root.
     */
    public static RichPopup retrieveParentPopup(UIComponent component) {
        if (component == null) {
            return null;
        }
        if (component instanceof RichPopup) {
            return (RichPopup)component;
      } else {
            return retrieveParentPopup(component.getParent());
      } }

    /**
     * True only when two or more rows are selected. For example, 1 gives false and 2 gives true.
     */
    public boolean isIsMultiSelectCS(){
      isMultiSelectCS = getRowSelCS() > 1;
      return isMultiSelectCS;
    }

    public boolean isIsMultiSelectCSG(){
      isMultiSelectCSG = getRowSelCSG() > 1;
      return isMultiSelectCSG;
    }

    /**
     * True when getRowSelCS returns 0, which includes an unbound or empty table.
     */
    public boolean isNoSelectionCS(){
    if(getRowSelCS()>0)
      {
      noSelectionCS = false;
      }
    else {
      noSelectionCS = true;
        }
        return noSelectionCS;
    }

    public boolean isNoSelectionCSG() {
    if(getRowSelCSG()>0)
      {
      noSelectionCSG = false;
      }
    else {
      noSelectionCSG = true;
        }
        return noSelectionCSG;
    }

    public void setShowCSDisable(boolean showCSDisable) {
       this.showCSDisable = showCSDisable;
    }

    /**
     * The result is computed from the current selection on every call: disabled with 0 rows
     * selected or with 2 or more, enabled only with exactly 1.
     */
    public boolean isShowCSDisable() {
        return (isNoSelectionCS() || isIsMultiSelectCS());
    }

    public void setShowCSGDisable(boolean showCSGDisable) {
        this.showCSGDisable = showCSGDisable;
    }

    /**
     * Same rule as for the standards table, applied to the standard-groups table.
     */
    public boolean isShowCSGDisable() {
         return    (isNoSelectionCSG() || isIsMultiSelectCSG());
        }

    public void setCsSearchDisclosed(boolean csSearchDisclosed) {
        this.csSearchDisclosed = csSearchDisclosed;
    }

    public boolean isCsSearchDisclosed() {
        return csSearchDisclosed;
    }

    public void setHeaderRendered(boolean headerRendered) {
        this.headerRendered = headerRendered;
    }

    public boolean isHeaderRendered() {
        return headerRendered;
    }

    public void setCsSearchFromTarget(String csSearchFromTarget) {
        this.csSearchFromTarget = csSearchFromTarget;
    }

    public String getCsSearchFromTarget() {
            return csSearchFromTarget;
    }




   /**
    * This method is responsible to fetch data for Popup.
    * Whenever this Popup opens, a call to backing Bean will be made.
    * @param popupFetchEvent
    */

   public void popupSummaryCompliantTargetEvals(PopupFetchEvent popupFetchEvent)  {
     // Popup fetch listener. It reads the target name and type from the standards result view
     // object and reruns the compliant-evaluations popup query with them.
     CentralStandardAMImpl am = this.getDataControl();
     CSResultLibraryVOImpl csvo =(CSResultLibraryVOImpl) am.getCSResultLibraryVO1();
     String name=csvo.gettargetName();
     String type=csvo.gettargetType();
       PopupCompliantTargetEvalVOImpl comVO =(PopupCompliantTargetEvalVOImpl)am.getPopupCompliantTargetEvalVO1();
     // For these two target types the popup view object gets a null name, and for its type the
     // TypeDisplayName of the EL variable row, which is only set when the popup is fetched from
     // within a table row.
     if("oracle_dbmachine".equals(type) ||"oracle_exadata_infrastructure".equals(type)){
       name=null;
       type=(String)AdfUtil.evaluateExpression("#{row.TypeDisplayName}", String.class);
     }
     // Both bind values are set before executeQuery so that the query runs with them.
     comVO.settargetName(name);
     comVO.settargetType(type);
     comVO.executeQuery();
  }

  /**
   * Same flow as popupSummaryCompliantTargetEvals, feeding the critical target-evaluation popup
   * view object.
   */
  public void popupCritTargetEval(PopupFetchEvent popupFetchEvent)  {
    CentralStandardAMImpl am = this.getDataControl();
    CSResultLibraryVOImpl csvo =(CSResultLibraryVOImpl) am.getCSResultLibraryVO1();
      PopupCritTargetEvalVOImpl comVO =(PopupCritTargetEvalVOImpl)am.getPopupCritTargetEvalVO1();
    String name=csvo.gettargetName();
    String type=csvo.gettargetType();
    if("oracle_dbmachine".equals(type) ||"oracle_exadata_infrastructure".equals(type)){
      name=null;
      type=(String)AdfUtil.evaluateExpression("#{row.TypeDisplayName}", String.class);
    }
    comVO.settargetName(name);
    comVO.settargetType(type);
    comVO.executeQuery();
 }

  /**
   * Same flow as popupSummaryCompliantTargetEvals, feeding the warning target-evaluation popup
   * view object.
   */
  public void popupWarnTargetEval(PopupFetchEvent popupFetchEvent)  {
    CentralStandardAMImpl am = this.getDataControl();
    CSResultLibraryVOImpl csvo =(CSResultLibraryVOImpl) am.getCSResultLibraryVO1();
    String name=csvo.gettargetName();
    String type=csvo.gettargetType();
      PopupWarnTargetEvalVOImpl comVO =(PopupWarnTargetEvalVOImpl)am.getPopupWarnTargetEvalVO1();
    if("oracle_dbmachine".equals(type) ||"oracle_exadata_infrastructure".equals(type)){
      name=null;
      type=(String)AdfUtil.evaluateExpression("#{row.TypeDisplayName}", String.class);
    }
    comVO.settargetName(name);
    comVO.settargetType(type);
    comVO.executeQuery();
 }

  public void popupCritViol(PopupFetchEvent popupFetchEvent)  {
      // Puts refreshPopup="true" into ADF request scope for the rest of this request, then runs
      // the same name and type flow as the evaluation popups.
      Map requestScope = ADFContext.getCurrent().getRequestScope();
      requestScope.put("refreshPopup", "true");
      CentralStandardAMImpl am = this.getDataControl();
      CSResultLibraryVOImpl csvo =(CSResultLibraryVOImpl) am.getCSResultLibraryVO1();
      String name=csvo.gettargetName();
      String type=csvo.gettargetType();
      PopupCritViolVOImpl comVO =(PopupCritViolVOImpl)am.getPopupCritViolVO1();
      if("oracle_dbmachine".equals(type) ||"oracle_exadata_infrastructure".equals(type)){
        name=null;
        type=(String)AdfUtil.evaluateExpression("#{row.TypeDisplayName}", String.class);
      }
      comVO.settargetName(name);
      comVO.settargetType(type);
      comVO.executeQuery();
 }

  /**
   * Sets the same request-scope flag, then loads the warning-violation popup view object.
   */
  public void popupWarnViol(PopupFetchEvent popupFetchEvent)  {
      Map requestScope = ADFContext.getCurrent().getRequestScope();
      requestScope.put("refreshPopup", "true");
    CentralStandardAMImpl am = this.getDataControl();
    CSResultLibraryVOImpl csvo =(CSResultLibraryVOImpl) am.getCSResultLibraryVO1();
    String name=csvo.gettargetName();
    String type=csvo.gettargetType();
      PopupWarnViolVOImpl comVO =(PopupWarnViolVOImpl)am.getPopupWarnViolVO1();
    if("oracle_dbmachine".equals(type) ||"oracle_exadata_infrastructure".equals(type)){
        name=null;
        type=(String)AdfUtil.evaluateExpression("#{row.TypeDisplayName}", String.class);
    }
    comVO.settargetName(name);
    comVO.settargetType(type);
    comVO.executeQuery();
 }

  /**
   * Sets the same request-scope flag, then loads the popup view object held by
   * getPopupMWarnViolVO1.
   */
  public void popupMWarnViol(PopupFetchEvent popupFetchEvent)  {
      Map requestScope = ADFContext.getCurrent().getRequestScope();
      requestScope.put("refreshPopup", "true");
      CentralStandardAMImpl am = this.getDataControl();
      CSResultLibraryVOImpl csvo =(CSResultLibraryVOImpl) am.getCSResultLibraryVO1();
      String name=csvo.gettargetName();
      String type=csvo.gettargetType();
      PopupMWarnViolVOImpl comVO =(PopupMWarnViolVOImpl)am.getPopupMWarnViolVO1();
      if("oracle_dbmachine".equals(type) ||"oracle_exadata_infrastructure".equals(type)){
          name=null;
          type=(String)AdfUtil.evaluateExpression("#{row.TypeDisplayName}", String.class);
      }
      comVO.settargetName(name);
      comVO.settargetType(type);
      comVO.executeQuery();
 }
    /**
     * Unlike the standards popups, the standard-group popups take the target name and type from
     * attributes of the event's source component, resolved through #{source.attributes...}. They
     * do not read them from a view object.
     */
    public void popupCsgWarnViol(PopupFetchEvent popupFetchEvent)  {
        Map requestScope = ADFContext.getCurrent().getRequestScope();
        requestScope.put("refreshPopup", "true"); 
      CentralCSGAMImpl am = getCSGDataControl();
      String targetName = (String) JSFUtils.resolveExpression("#{source.attributes.targetName}");
      String targetType = (String) JSFUtils.resolveExpression("#{source.attributes.targetType}");
        PopupSummaryWarnViolationsVOImpl pswVO = (PopupSummaryWarnViolationsVOImpl)am.getPopupSummaryWarnViolationsVO1();
        pswVO.settgtName(targetName);
        pswVO.settgtType(targetType);
        pswVO.executeQuery();
 }
    
    /**
     * Same flow as popupCsgWarnViol, feeding the popup view object held by
     * getPopupSummaryMWarnViolationsVO1.
     */
    public void popupCsgMWarnViol(PopupFetchEvent popupFetchEvent)  {
        Map requestScope = ADFContext.getCurrent().getRequestScope();
        requestScope.put("refreshPopup", "true");
     
       CentralCSGAMImpl am = this.getCSGDataControl();
       String targetName = (String) JSFUtils.resolveExpression("#{source.attributes.targetName}");
      String targetType = (String) JSFUtils.resolveExpression("#{source.attributes.targetType}");
       
       PopupSummaryMWarnViolationsVOImpl psmwVO = (PopupSummaryMWarnViolationsVOImpl)am.getPopupSummaryMWarnViolationsVO1();
       psmwVO.settgtName(targetName);
       psmwVO.settgtType(targetType);
       psmwVO.executeQuery();
 }

    /**
     * Same flow as popupCsgWarnViol, feeding the critical-violations summary popup view object.
     */
    public void popupCsgCritViol(PopupFetchEvent popupFetchEvent)  {
        Map requestScope = ADFContext.getCurrent().getRequestScope();
        requestScope.put("refreshPopup", "true");
      CentralCSGAMImpl am = this.getCSGDataControl();
      String targetName = (String) JSFUtils.resolveExpression("#{source.attributes.targetName}");
     String targetType = (String) JSFUtils.resolveExpression("#{source.attributes.targetType}");
      PopupSummaryCritViolationsVOImpl pscVO = (PopupSummaryCritViolationsVOImpl)am.getPopupSummaryCritViolationsVO1();
      pscVO.settgtName(targetName);
      pscVO.settgtType(targetType);
      pscVO.executeQuery();
}

    public void setShowCSManualViolDisable(boolean showCSManualViolDisable) {
        this.showCSManualViolDisable = showCSManualViolDisable;
    }

    /**
     * Returns false, which enables the control, only when exactly one row is selected, its row
     * data yields a model row, and getCsType for that row's CsGuid returns 1. Every other path
     * returns true.
     */
    public boolean isShowCSManualViolDisable() {
        if (!isNoSelectionCS() && !isIsMultiSelectCS()) {
            Object rowData = null;
            if (getCsTable() != null){
                rowData = getCsTable().getSelectedRowData();
                // The selected row data of a bound table is a hierarchy node binding; getRow
                // unwraps the model row behind it.
                JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
              if (rowData != null){
                  Row row = rwData.getRow();
                  Raw csGuid = null;
                  if (row !=null){
                      csGuid = (Raw)row.getAttribute("CsGuid");
                      // The standard's type is looked up through the standards application
                      // module's database transaction, using the CsGuid attribute.
                      if (GCComplianceUtil.getCsType(csGuid, this.getDataControl().getDBTransaction()) == 1){
                          return false;
                      }else{
                          return true;
                      }
                  }
              }
            }
            return true;
        }else{
          return true;
        }
  }


    /**
     * Query listener for the standards search. It records whether a TargetType value was entered
     * and validates any ComplianceScore value. If validation fails it returns before the query
     * binding runs, so the table keeps its previous results.
     */
    public void processSearchQuery(QueryEvent queryEvent) {
        QueryDescriptor qd = queryEvent.getDescriptor();
        ConjunctionCriterion cc = qd.getConjunctionCriterion();
        List<Criterion> criterionList = cc.getCriterionList();
        for(Criterion c : criterionList){
            if(c instanceof AttributeCriterion){
                AttributeCriterion ac = (AttributeCriterion)c;
                AttributeDescriptor ad = ac.getAttribute();
                if("TargetType".equals(ad.getName())){
                    List values = ac.getValues();
                    // Only the first value of the criterion is checked. For example, a null or ""
                    // first value gives "0", and any other value gives "1".
                    if(values.get(0) ==null || "".equals(values.get(0))){
                        targetTypeSearch = "0";
                    }else{
                        targetTypeSearch = "1";
                    }
                }else if("ComplianceScore".equals(ad.getName())){
                    List values = ac.getValues();
                    if(values.get(0) !=null && !"".equals(values.get(0))){
                        // The range is inclusive: 0 and 100 pass, while -1 or 101 show the error
                        // dialog and return.
                        Integer score = (Integer)values.get(0);
                        if(score < 0 || score > 100){
                            FacesContext context = FacesContext.getCurrentInstance();
                            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
                            // The client locale from the servlet request selects the message
                            // bundle used for the dialog text.
                            Locale locale = NLSUtil.getClientLocale(request);
                            ResourceBundle rb =
                          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                   locale);
                          String errMsg = rb.getString("ERRMSG_INVALID_COMPIANCE_SCORE");
                          
                          String errHdr = rb.getString("ERRMSG_INVALID_COMPIANCE_SCORE");
                          
                          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR,errHdr,errMsg,false,null);
                          return; 
                        }
                    }

                }
            }
        }
                            // Once validation passes, the event is handed to the query binding's
                            // processQuery through a method expression, which runs the actual
                            // search.
                            FacesContext fc = FacesContext.getCurrentInstance();
                            ELContext elctx = fc.getELContext();
                            ExpressionFactory elFactory =
                              fc.getApplication().getExpressionFactory();
                            MethodExpression methodExpr =
                              null;
                            methodExpr =
                                    elFactory.createMethodExpression(elctx,
                                                                     "#{bindings.CSResultLibraryVOCriteriaQuery.processQuery}",
                                                                     Object.class,
                                                                     new Class[] {
                                                                     queryEvent.getClass() });
                            methodExpr.invoke(elctx,
                                              new Object[] { queryEvent });
    }

  /**
   * Same score validation as processSearchQuery, without TargetType tracking, delegating to the
   * same CSResultLibraryVOCriteriaQuery binding.
   */
  public void processSearchQuery2(QueryEvent queryEvent) {
          QueryDescriptor qd = queryEvent.getDescriptor();
          ConjunctionCriterion cc = qd.getConjunctionCriterion();
        List<Criterion> criterionList = cc.getCriterionList();
        for(Criterion c : criterionList){
            if(c instanceof AttributeCriterion){
                AttributeCriterion ac = (AttributeCriterion)c;
                AttributeDescriptor ad = ac.getAttribute();
                if("ComplianceScore".equals(ad.getName())){
                        List values = ac.getValues();
                        if(values.get(0) !=null && !"".equals(values.get(0))){
                            Integer score = (Integer)values.get(0);
                            if(score < 0 || score > 100){
                                FacesContext context = FacesContext.getCurrentInstance();
                                HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
                                Locale locale = NLSUtil.getClientLocale(request);
                                ResourceBundle rb =
                              ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                       locale);
                              String errMsg = rb.getString("ERRMSG_INVALID_COMPIANCE_SCORE");
                              
                              String errHdr = rb.getString("ERRMSG_INVALID_COMPIANCE_SCORE");
                              
                              AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR,errHdr,errMsg,false,null);
                              return;
                            }
                        }

                }
            }
        }
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elctx = fc.getELContext();
          ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
          MethodExpression methodExpr =
            null;
          methodExpr =
                  elFactory.createMethodExpression(elctx,
                                                   "#{bindings.CSResultLibraryVOCriteriaQuery.processQuery}",
                                                   Object.class,
                                                   new Class[] {
                                                   queryEvent.getClass() });
          methodExpr.invoke(elctx,
                            new Object[] { queryEvent });
  }    
  
  /**
   * Score validation for the standard-groups search, delegating to the
   * CSGResultLibraryVOCriteriaQuery binding instead.
   */
  public void processCSGSearchQuery(QueryEvent queryEvent) {
          QueryDescriptor qd = queryEvent.getDescriptor();
          ConjunctionCriterion cc = qd.getConjunctionCriterion();
        List<Criterion> criterionList = cc.getCriterionList();
        for(Criterion c : criterionList){
            if(c instanceof AttributeCriterion){
                AttributeCriterion ac = (AttributeCriterion)c;
                AttributeDescriptor ad = ac.getAttribute();
                if("ComplianceScore".equals(ad.getName())){
                        List values = ac.getValues();
                        if(values.get(0) !=null && !"".equals(values.get(0))){
                            Integer score = (Integer)values.get(0);
                            if(score < 0 || score > 100){
                                FacesContext context = FacesContext.getCurrentInstance();
                                HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
                                Locale locale = NLSUtil.getClientLocale(request);
                                ResourceBundle rb =
                              ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                       locale);
                              String errMsg = rb.getString("ERRMSG_INVALID_COMPIANCE_SCORE");
                              
                              String errHdr = rb.getString("ERRMSG_INVALID_COMPIANCE_SCORE");
                              
                              AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR,errHdr,errMsg,false,null);
                              return;
                            }
                        }

                }
            }
        }
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elctx = fc.getELContext();
          ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
          MethodExpression methodExpr =
            null;
          methodExpr =
                  elFactory.createMethodExpression(elctx,
                                                   "#{bindings.CSGResultLibraryVOCriteriaQuery.processQuery}",
                                                   Object.class,
                                                   new Class[] {
                                                   queryEvent.getClass() });
          methodExpr.invoke(elctx,
                            new Object[] { queryEvent });
  }  
    public void setTargetTypeSearch(String targetTypeSearch) {
        this.targetTypeSearch = targetTypeSearch;
    }

    /**
     * Loads lazily: the inter-page parameter is read only while the field is null, and the result
     * may itself be null. Once a value is set, later changes to the parameter are not seen.
     */
    public String getTargetTypeSearch() {
        if(targetTypeSearch==null){
            InterPageMessageBean ipmBean =
                InterPageMessageBean.getCurrentInstance();

            if(ipmBean != null){
                Map params = ipmBean.getParams();
                targetTypeSearch = (String)params.get("targetTypeSearch");
            }

        }
        return targetTypeSearch;
    }

    /**
     * Wraps the table in a ComponentReference so that getCsTable can resolve it again later.
     */
    public void setCsTable(RichTable csTable) {
        this.csTableRef = ComponentReference.newUIComponentReference(csTable);
    }

    /**
     * Returns null until setCsTable has been called.
     */
    public RichTable getCsTable() {
        RichTable csTable = (csTableRef == null) ? null : csTableRef.getComponent();
        return csTable;
    }

    /**
     * Same wrapping as setCsTable, applied to the standard-groups table.
     */
    public void setCsgTable(RichTable csgTable) {
        this.csgTableRef = ComponentReference.newUIComponentReference(csgTable);
    }

    public RichTable getCsgTable() {
        RichTable csgTable = (csgTableRef == null) ? null : csgTableRef.getComponent();
        return csgTable;
    }

}
