/*
 * Serves the protected-database REST calls through one shared instance, and every public method
 * follows the same path: setContext, pick an action name on the shared operation producer, submit
 * the input (or null), and turn the resulting payload into JSON. An AmRestException returns the
 * error payload it carries, and any other exception is passed to computeExceptionResponse.
 * removeContext runs in finally on every path. m_amOpProducer starts as null and is only assigned
 * in initializeManager, so that method must run before any call here, and setAction must precede
 * submitAction because the action name is held on the producer.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmOperationFactoryProducer;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.service.AmBaseService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectedDatabaseService extends AmBaseService{
	private static final Logger m_logger = Logger
		      		.getLogger(AmProtectedDatabaseService.class.getName());
	protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg"
		        , NLSUtil.getClientLocale());
	/**
	 * Created eagerly when the class loads; getInstance hands every caller this same object, so
	 * the instance fields below are shared by all calls.
	 */
	private static AmProtectedDatabaseService m_instance = new AmProtectedDatabaseService(); 
	/* Connection for repository DB access */
	protected Connection m_repConn = null;
	/**
	 * Assigned by initializeManager to the producer singleton with action type
	 * "ProtectedDatabase"; each public method only changes the action name on it.
	 */
	protected AmOperationFactoryProducer m_amOpProducer = null;
	
	public static AmProtectedDatabaseService getInstance() {
		return m_instance;
	}
	
	/**
	 * Sends the raw request body under the plural action "addProtectedDatabases". On success the
	 * payload is pretty-printed with oMapper, while the error paths build their JSON with
	 * getJsonPayloadResponse instead.
	 */
	public String addProtectedDatabase(String input) {
		
		AmBaseResponse payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("addProtectedDatabases");
			payload = m_amOpProducer.submitAction(input);		
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while adding Protected Databases in addProtectedDatabase()"
					, e);
			// The exception already holds a ready error payload, so that payload is returned
			// rather than a generic error built by computeExceptionResponse.
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while adding Protected Databases in addProtectedDatabase()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			// Runs after both early returns in the catch blocks as well as after a normal return,
			// so the context set at the start is always cleared.
			removeContext();
		}
		
		return outputJson;
	}
	
	/**
	 * Same flow as addProtectedDatabase, but with the bulk action "removeProtectedDatabases" and
	 * the request body as input.
	 */
	public String removeProtectedDatabase(String input){
		AmBaseResponse payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("removeProtectedDatabases");
			payload = m_amOpProducer.submitAction(input);		
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while deleting Protected Databases in removeProtectedDatabase()"
					, e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while deleting Protected Databases in removeProtectedDatabase()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			removeContext();
		}
		
		return outputJson;		
	}

	/**
	 * Takes no body and submits null under the singular action "removeProtectedDatabase", which is
	 * a different action name from the bulk removal above.
	 */
	public String removeProtectedDatabasebyName(){
		AmResponsePayload payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("removeProtectedDatabase");
			payload = m_amOpProducer.submitAction(null);		
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while deleting Protected Database in removeProtectedDatabasebyName()"
					, e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while deleting Protected Database in removeProtectedDatabasebyName()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			removeContext();
		}
		
		return outputJson;						
	}
	
	/**
	 * Same flow as addProtectedDatabase, with the action "updateProtectedDatabases"; that action
	 * is the one that validates the items and then loads the procedure parameters.
	 */
	public String updateProtectedDatabase(String input){
		AmBaseResponse payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("updateProtectedDatabases");
			payload = m_amOpProducer.submitAction(input);		
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while editing Protected Databases in updateProtectedDatabase()"
					, e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while editing Protected Databases in updateProtectedDatabase()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			removeContext();
		}
		
		return outputJson;				
		
	}

	/**
	 * Read methods return getJsonPayloadResponse straight from the try block and do not
	 * pretty-print with oMapper. The finally block still runs after the return value has been
	 * computed.
	 */
	public String getProtectedDatabaseDetails(){
		AmResponsePayload payload = null;
		try {
			setContext();
			m_amOpProducer.setAction("protectedDatabaseDetails");
			payload = m_amOpProducer.submitAction(null);		
			return getJsonPayloadResponse(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while fetching Protected Databases in getProtectedDatabaseDetails()"
					, e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while fetching Protected Databases in getProtectedDatabaseDetails()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			removeContext();
		}		
		
	}

	/**
	 * Same read flow as getProtectedDatabaseDetails, with the action "listProtectedDatabases" and
	 * no input.
	 */
	public String listProtectedDatabasesbyRa(){
		AmResponsePayload payload = null;
		try {
			setContext();
			m_amOpProducer.setAction("listProtectedDatabases");
			payload = m_amOpProducer.submitAction(null);		
			return getJsonPayloadResponse(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while fetching Protected Databases in listProtectedDatabasesbyRa()"
					, e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while fetching Protected Databases in listProtectedDatabasesbyRa()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			removeContext();
		}		
		
	}
	
	/**
	 * Same read flow as getProtectedDatabaseDetails, with the action "restoreInfo" and no input.
	 */
	public String getProtectedDatabaseRestoreInfo(){
		AmResponsePayload payload = null;
		try {
			setContext();
			m_amOpProducer.setAction("restoreInfo");
			payload = m_amOpProducer.submitAction(null);		
			return getJsonPayloadResponse(payload);
		}catch(AmRestException e) {
			m_logger.severe("Exception occurred while fetching protected database restore info in getProtectedDatabaseRestoreInfo()"
					, e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}catch(Exception e) {
			m_logger.severe("Exception occurred while fetching protected database restore info in getProtectedDatabaseRestoreInfo()"
					, e);
			return computeExceptionResponse(e);
		}finally {
			removeContext();
		}		
		
	}
		
	/**
	 * Binds the shared producer and sets its action type, so that later action names resolve
	 * within "ProtectedDatabase".
	 */
	@Override
	public void initializeManager() throws Exception{
		m_amOpProducer = AmOperationFactoryProducer.getInstance();
		m_amOpProducer.setActionType("ProtectedDatabase");
	}
}
