/*
 * Turns the action name chosen by the service into an operation object and, for actions that carry
 * a JSON body, parses that body into the operation's request payload. For create, bulk delete and
 * edit, a zdlraName path parameter selects a single-appliance payload (AmSingleRequestPayload);
 * without it the body is read as a fleet payload (AmFleetRequestPayload). The list, details and
 * single-delete actions parse no body. Parse and I/O failures are reported as RAERR_REST_033 with
 * status 400, and an action that matches no branch yields null.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmOperation;
import oracle.sysman.am.restfulapi.fwk.AmOperationAbstractFactory;
import oracle.sysman.am.restfulapi.payload.AmFleetRequestPayload;
import oracle.sysman.am.restfulapi.payload.AmProtectionPolicyPayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectionPolicyOperationFactory extends AmOperationAbstractFactory {

	/**
	 * The logger name is the package name joined to this class's simple name.
	 */
	private final Logger m_logger = Logger.getLogger("oracle.sysman.am.restfulapi.service.protectionpolicy."
			+ AmProtectionPolicyOperationFactory.class.getSimpleName());

	/**
	 * The superclass holds the action and the raw request body; getAction and getInput return them
	 * later.
	 */
	public AmProtectionPolicyOperationFactory(String action, String input) {
		super(action, input);
	}

	@Override
	/**
	 * <p>
	 * Creates the corresponding operation, depending on the action set by AmProtectionPolicyService 
	 * and initializes the request payload if required. 
	 */
	public AmOperation createOperation() throws Exception {

		// Each action that carries a body replaces this mapper with one from
		// getRequestPayloadMapper before reading the input.
		ObjectMapper oMapper = new ObjectMapper();
		AmOperation amOperation = null;

		try {
			// A null action gives no operation, so the caller receives null.
			if (null == getAction())
				return null;

			if (getAction().equals("createProtectionPolicies")) {

				// The zdlraName path parameter decides the payload shape below: present means one
				// appliance, absent means a fleet.
				String zdlraName = AmRestUtils
						.getPathParamValue(
								"zdlraName",
								AmContext.getContext().getUriInfo());

				// The mapper is requested with the "protectionPolicies" key and
				// AmProtectionPolicyPayload as the item class, and is then used for either payload
				// type.
				oMapper = getRequestPayloadMapper(
						"protectionPolicies",
						AmProtectionPolicyPayload.class);

				if (!AmBrUtil.isEmpty(zdlraName)) {
					m_logger.info(
							"Multiple Protection policies will be created for a given Recovery Appliance",
							new Object[0]);
					AmSingleRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmSingleRequestPayload.class);
					amOperation = new AmProtectionPolicyCreateOperation();
					amOperation.setRequestPayload(requestPayload);
				} else {
					m_logger.info(
							"Multiple Protection policies will be created for Multiple Recovery Appliance",
							new Object[0]);
					AmFleetRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmFleetRequestPayload.class);
					amOperation = new AmProtectionPolicyCreateOperation();
					amOperation.setRequestPayload(requestPayload);
				}

			} else if (getAction().equals(
					"protectionPolicyDetails")) {
				m_logger.info("Lists Protection policies for a given RA",
						new Object[0]);
				amOperation = new AmProtectionPolicyListOperation();

			} else if (getAction().equals(
					"listProtectionPolicies")) {
				m_logger.info("Lists Protection policies for a given RA",
						new Object[0]);
				amOperation = new AmProtectionPolicyListOperation();

			} else if (getAction().equals(
					"deleteProtectionPolicy")) {
				m_logger.info("Delete a Protection policy for a given RA",
						new Object[0]);
				// No body is parsed for a single delete; the service submits null input for this
				// action.
				amOperation = new AmProtectionPolicyDeleteOperation();

			} else if (getAction().equals(
					"deleteProtectionPolicies")) {
				m_logger.info("Delete a list of Protection policies for a given RA",
						new Object[0]);
				String zdlraName = AmRestUtils
						.getPathParamValue(
								"zdlraName",
								AmContext.getContext().getUriInfo());

				oMapper = getRequestPayloadMapper(
						"protectionPolicies",
						AmProtectionPolicyPayload.class);
				// Unlike create, the operation is built before the body is parsed, and the chosen
				// payload type is attached afterwards.
				amOperation = new AmProtectionPolicyDeleteOperation();
				if (!AmBrUtil.isEmpty(zdlraName)) {
					m_logger.info(
							"Multiple Protection policies will be deleted from a given Recovery Appliance",
							new Object[0]);
					AmSingleRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmSingleRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);

				} else {
					m_logger.info(
							"Multiple Protection policies will be deleted from Multiple Recovery Appliance",
							new Object[0]);
					AmFleetRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmFleetRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);
				}

			} else if (getAction().equals("editProtectionPolicies")) {
				m_logger.info("Edit a list of Protection policies for a given RA",
						new Object[0]);
				String zdlraName = AmRestUtils
						.getPathParamValue(
								"zdlraName",
								AmContext.getContext().getUriInfo());

				oMapper = getRequestPayloadMapper(
						"protectionPolicies",
						AmProtectionPolicyPayload.class);
				amOperation = new AmProtectionPolicyEditOperation();
				if (!AmBrUtil.isEmpty(zdlraName)) {
					m_logger.info(
							"Multiple Protection policies will be edited for a given Recovery Appliance",
							new Object[0]);
					AmSingleRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmSingleRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);

				} else {
					m_logger.info(
							"Multiple Protection policies will be edited for Multiple Recovery Appliance",
							new Object[0]);
					AmFleetRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmFleetRequestPayload.class);
					amOperation.setRequestPayload(requestPayload);
				}

			} 

		} catch (JsonMappingException | JsonParseException jpe) {
			AmRestUtils.computeException(
					new Message("RAERR_REST_033",
							mResourceBundle
									.getString("RAERR_REST_033")),
					Response.Status.BAD_REQUEST.getStatusCode());
		} catch (IOException ioe) {
			AmRestUtils.computeException(
					new Message("RAERR_REST_033",
							mResourceBundle
									.getString("RAERR_REST_033")),
					Response.Status.BAD_REQUEST.getStatusCode());
		}

		// Stays null when the action matched no branch.
		return amOperation;
	}

}
