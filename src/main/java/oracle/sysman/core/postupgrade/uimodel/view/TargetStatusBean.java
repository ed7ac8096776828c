/*
 * Backs the target status page: it holds the status, sub-status and target-type filters, pushes
 * them into the TargetStatusVO1 view object and reruns its query, and builds a per-target-type
 * count list for the page's facet links. The constructor and each executeVO call run
 * processTgtTypes, which queries matching targets over JDBC and groups them by type, then adds an
 * all-types entry. handleFacetLink reads the type chosen on the clicked component, reruns the
 * query and rebuilds the view so the page shows the new rows.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.sysman.core.postupgrade.uimodel.TargetStatusAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

// ---------------------------------------------------------------------
/**
 * Represents the Bean for Target Status Page
 */
public class TargetStatusBean {
	/**
	 * Default type filter; executeVO falls back to the same "%" value, and the all-types facet
	 * entry carries it too.
	 */
	String bindTgtType = "%";
	/**
	 * Status and sub-status default to the under-migration availability codes, and both queries
	 * bind them.
	 */
	int bindSubStatus = AvailState.AVAIL_UNDER_MIGRATION.getSubStatusCode();
	int bindStatus = AvailState.AVAIL_UNDER_MIGRATION.getStatusCode();

	private static final Logger s_log = Logger.getLogger(
	"core.postupgrade.uimodel.view.TargetStatusBean");
	private Collection<TgtTypeModel> tgtTypeFacet = new ArrayList<TgtTypeModel>();
	ResourceBundle mntrBundle = ResourceBundle.getBundle(PostUGCUIMsg.class.getName(),
            NLSUtil.getClientLocale());

	/**
	 * Builds the facet list at construction, so the page has counts before any query is run
	 * through executeVO.
	 */
	public TargetStatusBean() {
		processTgtTypes();
	}
	
	public void executeVO() {
		DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dciter = (DCIteratorBinding)bindings.get("TargetStatusVO1Iterator");
		TargetStatusAMImpl am = (TargetStatusAMImpl)dciter.getViewObject().getApplicationModule();
		// A null or blank type, such as from a link with no bookmarkParam, is replaced by "%"
		// before binding.
		if (getBindTgtType() == null || getBindTgtType().trim().isEmpty()) {
			setBindTgtType("%");
		}
		TargetStatusVOImpl targetstatusVO = (TargetStatusVOImpl)am.findViewObject("TargetStatusVO1");
		// All three bind values are set before executeQuery; the recount that follows uses only
		// status and sub-status, not the type filter.
		targetstatusVO.setbindTargetType(getBindTgtType());
		targetstatusVO.setbindSubStatus(getBindSubStatus());
		targetstatusVO.setbindStatus(getBindStatus());
		targetstatusVO.executeQuery();
		processTgtTypes();
	}


	public void processTgtTypes() {
		int noOfTargets = 0;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		HashMap<String, TgtTypeModel> tgtTypeMap = new HashMap<String, TgtTypeModel>();
		// Counts targets by the status pair alone and leaves out the oracle_emd type, so the facet
		// counts cover all other types whatever type filter is set.
		String getTargetsQuery = "select mt.target_name,mt.target_type,eca.current_status,eca.current_sub_status from mgmt_targets mt,em_current_availability eca\n" +
		"where mt.target_guid = eca.target_guid and eca.current_status = ? and eca.current_sub_status = ? and mt.target_type != 'oracle_emd'";
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(getTargetsQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setInt(1, getBindStatus());
			stmt.setInt(2, getBindSubStatus());
			resultSet=stmt.executeQuery();
			// Each row bumps its type's count, creating the entry on first sight; for example,
			// types A, A, B give A=2, B=1 and noOfTargets=3.
			while(resultSet.next()) {
				String tgtTypeName = resultSet.getString("target_type");
				String displayTgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtTypeName);
				if (!tgtTypeMap.containsKey(tgtTypeName)) {
					TgtTypeModel tgtType = new TgtTypeModel();
					tgtType.setTargetType(tgtTypeName);
					tgtType.setDisplayName(displayTgtType);
					tgtType.setCount(1);
					tgtTypeMap.put(tgtTypeName, tgtType);
				} else {
					TgtTypeModel tgtType = tgtTypeMap.get(tgtTypeName);
					tgtType.setCount(tgtType.getCount()+1);
				}
				noOfTargets+=1; 
			}

		} catch(SQLException sqle) {
			// On failure the map keeps whatever rows were read, so the facet list may be partial
			// but still gets built.
			s_log.warning("Sql Exception in querying inactive targets in post upgrade",sqle);
		}finally{
			try{
				if(stmt!=null){
					stmt.close();

				}  
				if(resultSet!=null){
					resultSet.close();
				}
			}catch(SQLException sqle) {
				s_log.warning("Sql Exception in closing sql statement or result set",sqle);
			}
		}

		TgtTypeModel allTargetTypes = new TgtTypeModel(); 
		// The all-types entry's count is the total number of rows read, which equals the sum of
		// the per-type counts.
		allTargetTypes.setCount(noOfTargets); 
		allTargetTypes.setTargetType("%");
		allTargetTypes.setDisplayName(mntrBundle.getString("ALL"));

		// Type entries come out in HashMap order, so they have no fixed order; the all-types entry
		// is always added last.
		List<Object> tgtTypeObjectList = Arrays.asList(tgtTypeMap.values().toArray());
		List<TgtTypeModel> tgtTypeModelList = new ArrayList<TgtTypeModel>();
		for (Object obj : tgtTypeObjectList) {
			tgtTypeModelList.add((TgtTypeModel)obj);
		}

		tgtTypeModelList.add(allTargetTypes);
		setTgtTypeFacet(tgtTypeModelList);

		return;
	}

	public void handleFacetLink(ActionEvent ae) {
		UIComponent component = ae.getComponent() ;
		// The clicked link's bookmarkParam holds the target type to filter on, for example "%" for
		// the all-types entry.
		String bookmarkParam = (String) component.getAttributes().get("bookmarkParam");
		setBindTgtType(bookmarkParam);
		executeVO();
		refreshCurrentPage();
	}
    
    public void setBindTgtType(String bindTgtType) {
        this.bindTgtType = bindTgtType;
    }

    public String getBindTgtType() {
        return bindTgtType;
    }
    
    public void refreshCurrentPage(){
    	FacesContext context = FacesContext.getCurrentInstance();
    	// Swaps in a newly created view root for the same view id, so the page components are
    	// rebuilt against the requeried data.
    	String currentView = context.getViewRoot().getViewId();
    	ViewHandler vh = context.getApplication().getViewHandler();
    	UIViewRoot x = vh.createView(context, currentView);
    	x.setViewId(currentView);
    	context.setViewRoot(x);
    } 

	public void setTgtTypeFacet(Collection<TgtTypeModel> tgtTypeFacet) {
		this.tgtTypeFacet = tgtTypeFacet;
	}

	public Collection<TgtTypeModel> getTgtTypeFacet() {
		return tgtTypeFacet;
	}
	
	public void setBindSubStatus(int bindSubStatus) {
		this.bindSubStatus = bindSubStatus;
	}

	public int getBindSubStatus() {
		return bindSubStatus;
	}
	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}

	public int getBindStatus() {
		return bindStatus;
	}
    
}
