/*
 * Serves as the entry point for protection policy requests: create, bulk delete, delete by name,
 * edit, details and list. Each public method sets up the request context, names an action on the
 * shared AmOperationFactoryProducer, submits the raw input and returns the result as a JSON
 * string, clearing the context in a finally block. An AmRestException is answered with its own
 * error payload; any other exception goes to computeExceptionResponse. The action strings used
 * here must match those tested in AmProtectionPolicyOperationFactory.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmOperationFactoryProducer;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.service.AmBaseService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides services to perform protection policy CRUD operations on RA connected through database
 * Connections are setup in AmBaseService class.
 */
public class AmProtectionPolicyService extends AmBaseService {
	private static final Logger m_logger = Logger.getLogger(AmProtectionPolicyService.class.getName());
	/**
	 * The bundle is loaded once, when the class loads, using the client locale at that moment.
	 */
	protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",
			NLSUtil.getClientLocale());
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this same object.
	 */
	private static AmProtectionPolicyService m_instance = new AmProtectionPolicyService();

	protected Connection m_repConn = null;
	/**
	 * Stays null until initializeManager runs, so every public method depends on that call having
	 * been made first.
	 */
	protected AmOperationFactoryProducer m_amOpProducer = null;

	/**
	 * Get an instance of AmProtectionPolicyService class
	 * 
	 * @return An instance of AmProtectionPolicyService class.
	 */
	public static AmProtectionPolicyService getInstance() {
		return m_instance;
	}

	/**
	 * input is the raw JSON body; on success the result is written with the default pretty printer
	 * instead of getJsonPayloadResponse.
	 */
	public String createProtectionPolicy(String input){

		AmBaseResponse payload = null;
		String outputJson = null;

		try {
			setContext();
			// This name selects the create branch in the factory, which then reads input as a
			// single-appliance or fleet payload.
			m_amOpProducer.setAction("createProtectionPolicies");
			payload = m_amOpProducer.submitAction(input);
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		} catch (AmRestException e) {
			m_logger.severe("Exception occurred while creating Protection policies in createProtectionPolicy()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while creating Protection policies in createProtectionPolicy()", e);
			return computeExceptionResponse(e);
		} finally {
			// Runs on every path, including the early returns in the catch blocks, so no request
			// leaves its context behind.
			removeContext();
		}
		return outputJson;
	}

	public String deleteProtectionPolicy(String input) {

		AmBaseResponse payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("deleteProtectionPolicies");
			payload = m_amOpProducer.submitAction(input);
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		} catch (AmRestException e) {
			m_logger.severe("Exception occurred while deleting Protection policies in deleteProtectionPolicy()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while deleting Protection policies in deleteProtectionPolicy()", e);
			return computeExceptionResponse(e);
		} finally {
			removeContext();
		}
		return outputJson;
	}

	/**
	 * Submits null input, because the factory parses no body for the deleteProtectionPolicy
	 * action.
	 */
	public String deleteProtectionPolicybyName() {

		AmResponsePayload payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("deleteProtectionPolicy");
			payload = m_amOpProducer.submitAction(null);
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		} catch (AmRestException e) {
			m_logger.severe("Exception occurred while deleting a Protection policy in deleteProtectionPolicybyName()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while deleting a Protection policy in deleteProtectionPolicybyName()", e);
			return computeExceptionResponse(e);
		} finally {
			removeContext();
		}
		return outputJson;
	}

	public String editProtectionPolicy(String input) {

		AmBaseResponse payload = null;
		String outputJson = null;
		try {
			setContext();
			m_amOpProducer.setAction("editProtectionPolicies");
			payload = m_amOpProducer.submitAction(input);
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		} catch (AmRestException e) {
			m_logger.severe("Exception occurred while editing Protection policies in editProtectionPolicy()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while editing Protection policies in editProtectionPolicy()", e);
			return computeExceptionResponse(e);
		} finally {
			removeContext();
		}
		return outputJson;
	}
	
	/**
	 * Unlike the write methods, success is serialized with getJsonPayloadResponse, the same call
	 * used for error payloads.
	 */
	public String getProtectionPolicyDetails() {

		AmResponsePayload payload = null;
		try {
			setContext();
			m_amOpProducer.setAction("protectionPolicyDetails");
			payload = m_amOpProducer.submitAction(null);
			return getJsonPayloadResponse(payload);
		} catch (AmRestException e) {
			m_logger.severe("Exception occurred while fetching Protection policies in getProtectionPolicyDetails()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while fetching Protection policies in getProtectionPolicyDetails()", e);
			return computeExceptionResponse(e);
		} finally {
			removeContext();
		}
	}

	/**
	 * Resolves to the same list operation as getProtectionPolicyDetails; which query runs depends
	 * only on the request URI.
	 */
	public String listProtectionPoliciesbyRa() {

		AmResponsePayload payload = null;
		try {
			setContext();
			m_amOpProducer.setAction("listProtectionPolicies");
			payload = m_amOpProducer.submitAction(null);
			return getJsonPayloadResponse(payload);
		} catch (AmRestException e) {
			m_logger.severe("Exception occurred while fetching Protection policies in listProtectionPoliciesbyRa()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while fetching Protection policies in listProtectionPoliciesbyRa()", e);
			return computeExceptionResponse(e);
		} finally {
			removeContext();
		}
	}

	@Override
	public void initializeManager() throws Exception {
		m_amOpProducer = AmOperationFactoryProducer.getInstance();
		m_amOpProducer.setActionType("protectionPolicy");
	}
}
