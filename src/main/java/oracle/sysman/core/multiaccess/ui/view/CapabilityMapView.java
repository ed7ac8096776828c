/*
 * Backs a JSF page showing a capability map: rows and capability names come from a view-scoped
 * model, fetched with a repository connection and the current servlet request, and getMapData
 * narrows the rows by the selected type and name. The selection state lives in the model, and each
 * getter copies it back into this bean's field, so the model is the source of truth. Each setter
 * stores its value in the model and marks the map data as not fetched so the next read reloads it.
 * Some setters also queue partial refreshes of fixed page components. The two date getters bound a
 * window running from 30 days ago up to now.
 */
package oracle.sysman.core.multiaccess.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.multiaccess.model.CapMapRowData;
import oracle.sysman.core.multiaccess.model.CapabilityMapModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
 * Backing bean for the capability map, filtering rows by capability type and name
 */
public class CapabilityMapView {
	
	private CapabilityMapModel model;
	private static Logger m_log = Logger.getLogger(CapabilityMapView.class);

	private List<String> capabilityNames  = new ArrayList<String>();
	private String selCapabilityName = "All";
	private String selCapabilityType = "All";
	private boolean showOnlyBestImp   = false;
	
	
	public void setModel(CapabilityMapModel model){
		this.model = model;
	}
	
	public CapabilityMapModel getModel(){
		if(model == null){
			// Resolved lazily from view scope on first use, so every bean call in the same view
			// reaches one shared model.
			model = (CapabilityMapModel)AdfUtil.resolveVariable("viewScope.core_multiaccess_capmap_model");
		}
		return model;
	}
	
	public List<CapMapRowData> getMapData(){
		List<CapMapRowData> mapData = getModel().getCapabilityMap(getConnection(), getCurrentRequest());
		List<CapMapRowData> mapDataFiltered = new ArrayList<CapMapRowData>();
		
		//No type filter
		if("All".equals(getModel().getSelCapabilityType())){
			if("All".equals(getModel().getSelCapabilityName())){
				// With no filter at all, the model's list is handed back as is rather than copied
				// into mapDataFiltered.
				return mapData;
			}else{
				for(CapMapRowData cmr : mapData){
					if(cmr.getCapabilityName().equals(getModel().getSelCapabilityName())){
						mapDataFiltered.add(cmr);
					}					
				}
			}
		}
		else if("action".equals(getModel().getSelCapabilityType())){
			//filter only on action
			for(CapMapRowData cmr : mapData){
				if(cmr.getCapabilityType() == 2){
					if(!"All".equals(getModel().getSelCapabilityName())){
						if(cmr.getCapabilityName().equals(getModel().getSelCapabilityName())){
							mapDataFiltered.add(cmr);
						}
					}
					else{
						mapDataFiltered.add(cmr);
					}
				}
			}
		}
		else if("collection".equals(getModel().getSelCapabilityType())){
			for(CapMapRowData cmr : mapData){
				if(cmr.getCapabilityType() == 1){
					if(!"All".equals(getModel().getSelCapabilityName())){
						if(cmr.getCapabilityName().equals(getModel().getSelCapabilityName())){
							mapDataFiltered.add(cmr);
						}
					}
					else{
						mapDataFiltered.add(cmr);
					}
				}
			}
		}
		
		// Any type value other than "All", "action" or "collection" matches no branch and yields
		// an empty list.
		return mapDataFiltered;
		
	}
	
	/**
	 * Catches every Throwable, logs a warning and returns null, so callers pass a null connection
	 * on to the model.
	 */
	public static Connection getConnection()
	  {
	    Connection conn = null;
	    try
	    {
	      EMExecutionContext emctx = EMExecutionContext.getExecutionContext();
	      conn = emctx.getConnection();
	    }
	    catch (SQLException se)
	    {
	      m_log.warning("MultiproxyView: Could not get repository connection : " + 
	                    se.getMessage(), new Object[0]);
	    }
	    catch (Throwable e)
	    { 
	      m_log.warning("MultiproxyView: Could not get repository connection : " + 
	                    e.toString(), new Object[0]);
	    }
	    return conn;
	  }
	
	public void setCapabilityNames(List<String> capabilityNames){
		this.capabilityNames = capabilityNames;
	}
	
	public List<String> getCapabilityNames(){
		List<String> capabilityNamesLoc = getModel().getCapabilityNames(getConnection(), getCurrentRequest());
		return capabilityNamesLoc;
	}
	
	/**
	 * Get current request.
	 * @return HttpServletRequest
	 */
	public static HttpServletRequest getCurrentRequest()
	{
		// Precondition: this must run inside a Faces request, because
		// FacesContext.getCurrentInstance() returns null outside one.
		ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request =
			(HttpServletRequest)ectx.getRequest();

		return request;
	}
	
	public void setSelCapabilityType(String selCapabilityType){
		this.selCapabilityType = selCapabilityType;
		getModel().setSelCapabilityType(selCapabilityType);
		// Clearing the fetched flag makes the model reload the map under the new type filter
		// instead of serving its cached rows.
		getModel().setMapDataFetched(false);
		
		AdfUtil.addPartialTarget("emT:co");
		AdfUtil.addPartialTarget("emT:sr3");
	}
	
	
	public String getSelCapabilityType(){
		selCapabilityType = getModel().getSelCapabilityType();
		return selCapabilityType;
	}

	public void setSelCapabilityName(String selCapabilityName){
		this.selCapabilityName = selCapabilityName;
		getModel().setSelCapabilityName(selCapabilityName);
		// Unlike the type setter, this queues no partial refresh; the page must re-render by other
		// means.
		getModel().setMapDataFetched(false);
	}
	
	public String getSelCapabilityName(){
		selCapabilityName = getModel().getSelCapabilityName();
		return selCapabilityName;
	}

	public void setShowOnlyBestImp(boolean showOnlyBestImp){
		this.showOnlyBestImp = showOnlyBestImp;
		getModel().setShowOnlyBestImp(showOnlyBestImp);
		getModel().setMapDataFetched(false);
		
		AdfUtil.addPartialTarget("emT:co");
		AdfUtil.addPartialTarget("emT:bx");		
		AdfUtil.addPartialTarget("emT:sr3");
	}
	
	public boolean isShowOnlyBestImp(){
		showOnlyBestImp = getModel().isShowOnlyBestImp();
		return showOnlyBestImp;
	}	

	public void performSearch(ActionEvent e) {
		getModel().setMapDataFetched(false);
		// Empties the cached rows as well as the flag, so the next getMapData call starts from a
		// fresh load.
		getModel().setCapabilityMap(new ArrayList<CapMapRowData>());
		AdfUtil.addPartialTarget("emT:co");		
	}
	
	public Date getMaxStartDate(){
        Calendar cal = new GregorianCalendar(TimeZone.getDefault(),
                                             NLSUtil.getClientLocale());
        // The zone and locale choose the calendar, but getTime() is still the current instant.
        Date maxStartDate = cal.getTime();
        return maxStartDate;
	}
	
	public Date getMinStartDate(){
        Calendar cal = new GregorianCalendar(TimeZone.getDefault(),
                                             NLSUtil.getClientLocale());
        // Steps back 30 calendar days, so a run at noon gives noon 30 days earlier as the lower
        // bound.
        cal.add(Calendar.DATE, -30);
        Date maxStartDate = cal.getTime();
        return maxStartDate;
	}
}
