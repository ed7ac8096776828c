/*
 * Serves the application details page: it gets the application business object for the current
 * target, has it load the HTTP session data, then merges cache names from the per-session rows
 * into the aggregated rows and normalizes their count columns. The aggregated list goes back to
 * the page. The cluster name is the target's own name.
 */
package oracle.sysman.as.coherence.model.application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.IApplicationBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class is a generic class for Coherence Application Details page
 */
public class ApplicationModelBean extends GenericCoherenceModel {
  public static final LoggerWrapper m_log = new LoggerWrapper(ApplicationModelBean.class);
  public static final String BEAN_NAME = "viewScope.emas_model_coherence_applicationModel";
  

  public ApplicationModelBean() {
    super();
   }

  public void initializeData() {
    m_log.debug("++++++++++++++ Initialized ApplicationModelBean class +++++++++++++++++");
    super.initializeData();
  }
  public List prepareHttpSessionsTable(){
	    IApplicationBO bo = null;
	    try {

	      TargetInstance target = getTargetInstance();
	      // The BO has to prepare the table before its getters are read, because that call is what
	      // fills the two lists.
	      bo = (IApplicationBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence_application", target);
	      
	    } catch (TargetException e) {
	      m_log.error("Error in fetching application details", e);
	      return new ArrayList();
	    }
	    // If the target or BO lookup threw, an empty table was already returned above.
	    bo.prepareHttpSessionsTable();
		List httpAggSessions=bo.getHttpAggSessions();
		
		List httpSessions = bo.getHttpSessions();
		// The aggregated rows are changed in place, so the list returned below already carries the
		// merged cache names and normalized counts.
		aggregateHttpSessions(httpAggSessions,httpSessions);
	    return (httpAggSessions);
  }
  
  public void aggregateHttpSessions(List httpSessionAgg,List httpSession){
	  
	  // Cache-name columns copied from the per-session row onto the aggregated row with the same
	  // appId.
	  String []caches={"LocalAttributeCacheName",
		     "LocalSessionCacheName",
		     "OverflowCacheName",
		     "ServletContextCacheName",
		     "SessionCacheName"};
	  
	  // Count columns that already sit on the aggregated row and are rewritten there; none of them
	  // comes from a session row.
	  String []cacheCounts={"LocalAttributeCount",
		      "LocalSessionCount",
		      "OverflowUpdates",
		      "SessionUpdates",
		      "SessionUpdatesRate",
		      "OverflowUpdatesRate"};
	  for(int i=0;i<httpSessionAgg.size();i++){
		 Map appRow=(Map) httpSessionAgg.get(i);
		 String appId=(String) appRow.get("appId");
		 for(int j=0;j<httpSession.size();j++){
			 Map sessionRow=(Map) httpSession.get(j);
			 String sessionAppId=(String) sessionRow.get("appId");
			 // Only the first session row with a matching appId is copied, since the break ends
			 // the search. With no match, the aggregated row keeps its own cache columns.
			 if(appId.equals(sessionAppId)){
				 for(int k=0;k<caches.length;k++){
					 appRow.put(caches[k],sessionRow.get(caches[k]));
				 }
				 break;
			 }	 
		 }
		 for(int l=0;l<cacheCounts.length;l++){
			 if(appRow.containsKey(cacheCounts[l]) && appRow.get(cacheCounts[l])!=null){
				// Each value is parsed from its string form, so a stored Integer 12 becomes 12.0;
				// a negative value such as -1 is replaced by an empty string for display.
				Float count=Float.valueOf((appRow.get(cacheCounts[l]).toString()));
				 if(count<0){
					 appRow.put(cacheCounts[l],"");
				 }
				 else{
					 appRow.put(cacheCounts[l],count);
				 }
			 }
		 }
		 
	 }
	 }
  public String getClusterName(){
	  return getTargetName();
  }
  
}
