/*
 * Updates a JVMD pool's monitoring flag and poll interval through a REST GET that returns plain
 * text. The pool name must exist in jam_jvm_pool, and the poll interval is parsed with a default.
 * Then either adminJamJvmPool.savePool stores both settings, or updatePollInterval writes the
 * interval to the pool row and to the pool target's polling_interval property. Bad input comes
 * back as 412 with a message; failures come back as 500 with a RESTfulBasicError built by
 * getErrorResponse.
 */
package oracle.sysman.e2e.ad4j.restful;

import java.sql.Connection;
import java.util.Vector;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.adminJamJvmPool;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

@Path("/extws/oracle.sysman.emas/jvmd/pool/properties")
public class JVMDPoolOperations {

    private static final Logger s_log = Logger.getLogger("JVMDPoolOperations.class") ;

    private static final String UPDATE_POLL_INTERVAL_QRY = "update jam_jvm_pool set description = ?, poll_interval = ? where pool = ?";
    private static final String GET_POOL_NAME_QRY = "select pool from jam_jvm_pool where pool = ?";
     
	/**
	 * Returns 200 with no body on success.
	 */
	@GET
    @Produces("text/plain")
    public Response updateProperties(@QueryParam("poolName") final String poolName, @QueryParam("enableMonitoring") final String enableMonitoring, @QueryParam("pollInterval") final String pollInterval) {
    	
    	Vector dbdata = null;
    	String err = "";
        Connection conn = null;
        dbdata = new Vector();
        
        //validate poolname
        
        try {
        	if(poolName==null || poolName.isEmpty()) {
        		err = "Poll name can not be null or empty";
        		s_log.severe(err, new Exception(err));
        		return Response.status(Response.Status.PRECONDITION_FAILED).entity(err).build();
        	}
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	
        	String[] bindvars = {poolName};
	        // Existence check: any row for the name counts, and no row gives 412 before anything
	        // is written.
	        DbDAL.getDBData("adminDb", GET_POOL_NAME_QRY, dbdata, bindvars);
	        
	        if(dbdata.size()<=0) {
	        	err = "Pool name "+ poolName+" is not found";
        		s_log.severe(err, new Exception(err));
        		return Response.status(Response.Status.PRECONDITION_FAILED).entity(err).build();
	        }
        	
      
	        // Kept when pollInterval is missing or not above zero: "-5" or "0" leave 2000, while
	        // "30" gives 30. A value that is not an integer returns 500 instead.
	        int pollIntervalI = 2000;
	        if(pollInterval!=null && !pollInterval.isEmpty()) {
	          int intVal = 0; 
	        	
	         try{
	        	 intVal = Integer.parseInt(pollInterval);
	          }catch (Exception e) {
	              err = "Non-numeric value for pollInterval is passed i.e."+pollInterval+". Please pass numeric value.";
	              return getErrorResponse(err, e);
	          }
	         if(intVal>0) {
	        	 pollIntervalI = intVal;
	         }
	        }
	          
	         adminJamJvmPool poolObj = new adminJamJvmPool();
	         // Records the raw parameters, so a missing value shows as null and a refused interval
	         // such as -5 still appears.
	         String description = "Pool updated via RESTFul API monitoring:"+enableMonitoring+ " and pollInterval:"+pollInterval;
	         
         	// Y or N in any case saves both settings, using 2000 when no interval was given. Any
         	// other non-null value, such as "yes", falls to the 412 branch even when an interval
         	// is present.
         	if("Y".equalsIgnoreCase(enableMonitoring) ||"N".equalsIgnoreCase(enableMonitoring)) {
         		poolObj.savePool(poolName, description, enableMonitoring, pollIntervalI+"", "");
         	} else if(enableMonitoring == null && pollInterval!=null && !pollInterval.isEmpty()) {
	          return updatePollInterval(conn, description, pollIntervalI+"", poolName);
	        } else {
	        	
	        	err = "Insufficient parameters are passed. Please make sure to pass at least enableMonitoring or pollInterval param";
        		s_log.severe(err, new Exception(err));
        		return Response.status(Response.Status.PRECONDITION_FAILED).entity(err).build();
	        }
        } catch (Exception e) {
            err = "Exception while updating pool properties";
            s_log.severe(err, e);
            return getErrorResponse(err, e);
        }
        return Response.status(Response.Status.OK).build();
    }
	
	
   /**
    * Updates the pool row first and stops with a 500 if DbDAL reports a non-zero result. Only on
    * success is polling_interval saved through EntityManager on the java_virtual_machine_pool
    * target of the same name.
    */
   private Response updatePollInterval(Connection conn, String description, String pollInterval,String poolName) {
	   
	   try {
           String[] bindvars = {description, pollInterval, poolName};
           // One type code per bind variable, in the same order as bindvars.
           String[] desc = {"S","I","S"};
           int result = DbDAL.doDBOperation("adminDb", UPDATE_POLL_INTERVAL_QRY, bindvars, desc);
           if (result != 0){
               return getErrorResponse(DbDAL.getOperationResult(result) + "Error in updaing the pollInterval for the pool " + poolName);
           }
           TargetProperty[] jvmTargetProps = new TargetProperty[1];
           jvmTargetProps[0] = new TargetProperty("polling_interval", pollInterval);

           ManageableEntity jvmEntity = new ManageableEntity("java_virtual_machine_pool", poolName);
           jvmEntity.setProperties(jvmTargetProps);
           EntityManager jvmEntityMgr = EntityManager.instance();
           ManageableEntity[] jvmEntityArr = new ManageableEntity[1];
           jvmEntityArr[0] = jvmEntity;
           jvmEntityMgr.saveProperties(conn, jvmEntityArr);
       } catch (Exception ex) {
           String err = "Exception in updating pollInterval";
           return getErrorResponse(err, ex);
       }
   return Response.status(Response.Status.OK).build();
   }
   
   private Response getErrorResponse(String msg){
       return getErrorResponse(msg, null);
   }
   /**
    * Always answers 500 with a RESTfulBasicError body. The exception's message is appended
    * directly after msg with no separator, so any spacing has to come from msg.
    */
   private Response getErrorResponse(String msg, Exception exception){
       RESTfulBasicError err = new RESTfulBasicError();
       if(exception != null){
           err.setDetail(msg+exception.getMessage());
       } else {
           err.setDetail(msg);
       }
       err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
       return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
   }
   
   
}
