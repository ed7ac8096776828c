/*
 * Handles a PUT that, after a PDB is renamed in a CDB, moves the PDBaaS services listed for the
 * old PDB name over to the new one. The request needs the repository connection obtained in
 * initializeManager. MoveDepPDBUtil lists the affected services, and each one is then moved
 * through its own DBServiceManager. The reply is 200 with the moved count, 404 when nothing
 * matches, 400 for missing parameters, or 500 for a missing connection or any exception.
 */
package oracle.sysman.db.restfulapi.pdbaas;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.dbsvc.pdbaas.move.MoveDepPDBUtil;
import oracle.sysman.dbsvc.pdbaas.move.PDBaaSDetails;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Restful API for PDBaaS actions
 * 
 * Base URL for APIs: <EMWS URL>/emws/oracle.sysman.db/(version)/pdbaas
 * 
 */
@Path("/emws/oracle.sysman.db/{version}/pdbaas")
public class PDBaaSApi extends DbAbstractRestAPI{
	
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(PDBaaSApi.class);
	
	/**
	 * Null until initializeManager succeeds; service2put checks it before use and answers 500 when
	 * it is null.
	 */
	private Connection m_repConn= null;
	
	public PDBaaSApi(){
	    super();
	}
	
    @Override
    public void initializeManager() {
        try {
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            s_log.error( "Error while initializing connection to repos: " + e.getMessage(), e);
        }
    }

    /**
	 * Move the PDBaaS services of a PDB to the new PDB name after the PDB was renamed
	 * Incoming PUT request: <EMWS URL>/emws/oracle.sysman.db/(version)/pdbaas/renamePdb?fromPdbName=from_pdb_name&toPdbName=to_pdb_name&cdbUniqueName=cdb_unique_name&opAt=op_at 
	 * 
	 * @param p_version REST service version
	 * @param p_fromPdbName From PDB name
	 * @param p_toPdbName To PDB name
	 * @param p_cdbUniqueName CDB unique name
	 * @param p_opAt not used
	 * @return response
	 */
	@SuppressWarnings("unchecked")
    @PUT
	@Path("/renamePdb")
	public Response service2put(@PathParam("version") String p_version, @QueryParam("fromPdbName") String p_fromPdbName, 
			@QueryParam("toPdbName") String p_toPdbName, @QueryParam("cdbUniqueName") String p_cdbUniqueName, @QueryParam("opAt") String p_opAt){
	    
	    Response res = null;

	    // setContext runs before validation, so the finally block calls removeContext on every
	    // path, including the early return for a missing connection.
	    try{
            setContext();
		    
		    // Null and empty strings are both rejected for the three names; p_opAt and p_version
		    // are not checked.
		    if(p_fromPdbName!=null && !"".equals(p_fromPdbName) && p_toPdbName!=null && !"".equals(p_toPdbName)
		            && p_cdbUniqueName!=null && !"".equals(p_cdbUniqueName)){
		    	if(m_repConn == null){
		    		String error = "Repository connection is not available";
		    		s_log.error(error);
		    		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(error).build();
		    	}
		    	MoveDepPDBUtil l_movUtil = new MoveDepPDBUtil(m_repConn, p_fromPdbName, p_toPdbName, p_cdbUniqueName);
		    	List<PDBaaSDetails> l_svcDetList = l_movUtil.getMovePDBaaSList();
		    	if(l_svcDetList!=null && l_svcDetList.size()>0)
		    	{
		    		for(PDBaaSDetails l_svcDet : l_svcDetList){
		    			// Each service is handled as an OPC PDBaaS, with fixed types oracle_dbsys
		    			// for the system and oracle_pdb for the critical PDB target, and with its
		    			// service type and parent CDB taken from the listed details.
		    			DBServiceManager l_dbSvMgr = new DBServiceManager(m_repConn, l_svcDet.getSvcTgtName(), null, 
		    					l_svcDet.getDbSysName(), "oracle_dbsys", l_svcDet.getSvcTgtProps(), l_svcDet.getCritPdbTgtName(), "oracle_pdb", true);
		    			l_dbSvMgr.setIsOPC(true);
		    			l_dbSvMgr.setIsPDBaaS(true);
		    			String l_chSvcType = l_svcDet.getSvcTgtType();
		    			l_dbSvMgr.setServiceType(l_chSvcType);
		    			l_dbSvMgr.setPdbParentDbTargetName(l_svcDet.getCdbTargetName());
		    			l_dbSvMgr.setPdbParentDbTargetType(l_svcDet.getCdbTargetType());
		    			// Moves are applied one at a time. If one throws, the loop stops, services
		    			// moved before it stay moved, and the catch turns the exception into a
		    			// 500.
		    			l_dbSvMgr.movePDB(p_toPdbName);
		    		}
		    		// Example: three listed services give the body Moved PDBaaS count=3.
		    		String success = "Moved PDBaaS count=" + l_svcDetList.size();
		    		s_log.info(success);
		    		res = Response.ok(success).build();
		    	}
		    	else
		    	{
		    		String error = "Didn't find any PDBaaS's to move for input fromPdbName=" + p_fromPdbName + ", toPdbName=" + p_toPdbName + ", cdbUniqueName=" + p_cdbUniqueName;
		    		s_log.error(error);
		    		res = Response.status(Status.NOT_FOUND).entity(error).build();
		    	}
		    }
		    else{
		    	String error = "Missing required parameter fromPdbName=" + p_fromPdbName + ", toPdbName=" + p_toPdbName + ", cdbUniqueName=" + p_cdbUniqueName;
		    	s_log.error(error);
		        res = Response.status(Status.BAD_REQUEST).entity(error).build();
		    }
	    }
        catch(Exception e){
            s_log.error( "Exception : " + e);
            res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
        }finally{
            removeContext();
        }
	    return res;
	}

}
