/*
 * Relays user actions from the error hospital region to the ErrorHospitalPageModel kept in page
 * flow scope, and navigates to the bulk recovery options and instance tracing pages. Before asking
 * the JSF NavigationHandler for an outcome, navigation puts target name and type, plus options or
 * a NavigationParams object, into the InterPageMessageBean parameter map. Four flags, set as bean
 * properties by the page, choose the recovery state that onNavLinkClick opens instance tracing
 * with.
 */
package oracle.sysman.emai.view.soa.regions;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.FaultGroup;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.pagemodel.soa.regions.ErrorHospitalPageModel;
import oracle.sysman.emai.view.soa.NavigationParams;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ErrorHospitalView {
    /**
     * Only stored; navigation reads the filter criteria from the page model, not from this field.
     */
    private String filterCriteria;
    public static final String BEAN_NAME = "pageFlowScope.emai_view_soa_regions_ErrorHospitalView";
    private boolean nonRecSelected;
    private boolean recSelected;
    private boolean recReqSelected;
    private boolean autoRetriesSelected;
            
    /**
     * Same page-model name that the other handlers obtain through resolveVariable, reached here
     * through an EL expression.
     */
    private ErrorHospitalPageModel getModel(){
	return (ErrorHospitalPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel}",ErrorHospitalPageModel.class);
    }
    
    public void changeFilterCondition(ActionEvent clickEvent)
	throws Exception
    {
	ErrorHospitalPageModel model = getModel();
        // Always passes the fixed value dev, ignoring the event and this bean's filterCriteria.
        model.handleChangeFilter("dev");
    }

    public void setFilterCriteria(String filterCriteria) {
	this.filterCriteria = filterCriteria;
    }

    public void handleSearch (SearchParameters params) throws Exception{
	ErrorHospitalPageModel pageModel = (ErrorHospitalPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel");
	pageModel.handleSearch(params);
    }
    
    public void closeCredPopup(ActionEvent event) {
	ErrorHospitalPageModel pageModel = (ErrorHospitalPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel");	
	pageModel.closeCredPopup();
    } 
 
    public void goQueryApplied(QueryEvent event) throws Exception {
	 ErrorHospitalPageModel pageModel = (ErrorHospitalPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel");
	pageModel.goQueryApplied(); 
    }
    
    public void bulkRecoverClick(ActionEvent event) {	
	ErrorHospitalPageModel pageModel = (ErrorHospitalPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel");
	// Navigates only when bulkRecoverClick returns true; otherwise the handler does nothing more.
	if ( pageModel.bulkRecoverClick()) {
	    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	    ipmBean.getParams().put("target", pageModel.getModel().getTargetName());
	    ipmBean.getParams().put("type", pageModel.getModel().getTargetType());
	    ipmBean.getParams().put("options", pageModel.getOptions());
	    FacesContext facesContext = FacesContext.getCurrentInstance();
	    NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
	    navHandler.handleNavigation(facesContext, null,"goto_bulkRecoveryOptions");    
	}
    } 
    
      public String navigateToInstTrc ( RecoveryState state) {
	ErrorHospitalPageModel pageModel = (ErrorHospitalPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel");
	// Called first, so the page model has the clicked state before its filter criteria and search
	// parameters are read into the navigation parameters.
	pageModel.navigationLinkClicked(state);
	NavigationParams navParams = new NavigationParams();
	// Enum.valueOf needs the filter criteria to be the exact name of a FaultGroup constant; any
	// other string throws IllegalArgumentException, and null throws NullPointerException.
	navParams.setGroupingParam(FaultGroup.valueOf(pageModel.getFilterCriteria()));
	navParams.setNavigationSource("ERROR_HOSPITAL");
	navParams.setSearchParam(pageModel.getSearchParams());

	InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	ipmBean.getParams().put("target", pageModel.getModel().getTargetName());
	ipmBean.getParams().put("type", pageModel.getModel().getTargetType());
	ipmBean.getParams().put("navParam", navParams);
	FacesContext facesContext = FacesContext.getCurrentInstance();
	NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
	// Navigation happens here through the handler, and the same outcome is also returned for
	// callers that use it as an action result.
	navHandler.handleNavigation(facesContext, null,"goto_instanceTracing");
	return "goto_instanceTracing";
    }
      
    public void rowClicked ( SelectionEvent event) {    	
	ErrorHospitalPageModel pageModel = ( ErrorHospitalPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_ErrorHospitalPageModel");
	// Lets the page model update its bulk-recover state after each row selection; the event itself
	// is not read.
	pageModel.adjustBulkRecoverClick();	
    } 
    
        public void filterCriteriaChange(ValueChangeEvent evt) throws Exception {
	   	// The new value is cast to String, so the bound component has to supply a String or the
	   	// cast throws.
	   	String value = (String)evt.getNewValue();	      
		getModel().filterCriteriaChanged(value);

        }
	   
    public void setNonRecSelected(boolean nonRecSelected) {
        this.nonRecSelected = nonRecSelected;
    }

    public boolean getNonRecSelected() {
        return nonRecSelected;
    }

    public void setRecSelected(boolean recSelected) {
        this.recSelected = recSelected;
    }

    public boolean getRecSelected() {
        return recSelected;
    }

    public void setRecReqSelected(boolean recReqSelected) {
        this.recReqSelected = recReqSelected;
    }

    public boolean getRecReqSelected() {
        return recReqSelected;
    }

    public void setAutoRetriesSelected(boolean autoRetriesSelected) {
        this.autoRetriesSelected = autoRetriesSelected;
    }

    public boolean getAutoRetriesSelected() {
        return autoRetriesSelected;
    }

    public void onNavLinkClick(DialogEvent event) {
	// Checked in a fixed order, so if several flags are set, auto retries wins, then recovery
	// required, recovered and not recoverable; with none set, ALL is used.
	if(autoRetriesSelected)
	    navigateToInstTrc(RecoveryState.SYSTEM_AUTO_RETRIES);
	else if(this.getRecReqSelected())
	    navigateToInstTrc(RecoveryState.RECOVERY_REQUIRED);
	else if(this.getRecSelected())
	    navigateToInstTrc(RecoveryState.RECOVERED);
	else if(this.getNonRecSelected())
	    navigateToInstTrc(RecoveryState.NOT_RECOVERABLE);
	else
	    navigateToInstTrc(RecoveryState.ALL);

    }

    
}
