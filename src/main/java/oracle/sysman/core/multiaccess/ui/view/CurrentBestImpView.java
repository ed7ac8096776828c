/*
 * Backs a page that lists the current best implementations of collection or action capabilities as
 * name-value pairs, loaded from a view-scoped model. The selected capability type lives in the
 * model, and getCapabilityType reads it back from there each time. Changing the type empties only
 * the list for that type and marks it unfetched, so the next getCollectionList or getActionList
 * call reloads it through a repository connection. That connection is null if it could not be
 * obtained.
 */
package oracle.sysman.core.multiaccess.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.multiaccess.model.CurrentBestImpModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
 * Backing bean for the current best implementations of collection and action capabilities
 */
public class CurrentBestImpView {
	
	private CurrentBestImpModel model;
	private String capabilityType;
	
	
	private static Logger m_log = Logger.getLogger(CurrentBestImpView.class);
	  
	  public CurrentBestImpModel getModel(){
		  if(model == null){
			  // Lazily resolved from view scope, so later calls within the same view share one
			  // model.
			  model = (CurrentBestImpModel)AdfUtil.resolveVariable("viewScope.core_multiaccess_curbestimp_model");
		  }
		  return model;
	  }
	  
	  public void setCapabilityType(String capabilityType){
		  this.capabilityType = capabilityType;
		  getModel().setCapabilityType(capabilityType);
		  // Reads the type back through the model; any value other than "collection", null
		  // included, resets the action list instead.
		  if("collection".equals(getCapabilityType())){
			  getModel().setCurrentBestImpCollection(new ArrayList<NVPair>());
			  getModel().setCollectionFetched(false);
		  }
		  else{
			  getModel().setCurrentBestImpAction(new ArrayList<NVPair>());
			  getModel().setActionFetched(false);
		  }
		  
		  AdfUtil.addPartialTarget("emT:ki");
		  AdfUtil.addPartialTarget("emT:act");
		  AdfUtil.addPartialTarget("emT:co");
	  }
	  
	  public String getCapabilityType(){
		  capabilityType = getModel().getCapabilityType();
		  return capabilityType;		  
	  }
	  
	  public List<NVPair> getCollectionList(){
		  // The connection may be null here; the model receives it unchecked.
		  List<NVPair> collList = getModel().getCurrentBestImpCollection(getConnection());
		  return collList;
	  }

	  public List<NVPair> getActionList(){
		  List<NVPair> actList = getModel().getCurrentBestImpAction(getConnection());
		  return actList;
	  }
	  
	  public static Connection getConnection()
	  {
	    // Returns null on any failure; the error is logged.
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
}
