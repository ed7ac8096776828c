/*
 * Turns an action name and a raw request body into the AmOperation that serves an archival-backup
 * request. The two create actions need a non-empty zdlraName path parameter read from the URI info
 * in AmContext, so the context must already be set. Their body is parsed into an
 * AmSingleRequestPayload by a mapper whose custom deserializer is registered with archivalBackups
 * and AmCreateArchivalBackupPayload. Both list actions take no body and yield an
 * AmArchivalBackupsListOperation. A null or unknown action, or an empty zdlraName, yields null.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmContext;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmArchivalBackupPayloadDeserializer;
import oracle.sysman.am.restfulapi.fwk.AmOperation;
import oracle.sysman.am.restfulapi.fwk.AmOperationAbstractFactory;
import oracle.sysman.am.restfulapi.payload.AmCreateArchivalBackupPayload;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmArchivalBackupOperationFactory extends
		AmOperationAbstractFactory {
	private final Logger m_logger = Logger.getLogger("oracle.sysman.am.restfulapi.service.AmArchivalBackupOperationFactory");

	/**
	 * The action selects the operation in createOperation; input is the unparsed JSON request
	 * body.
	 */
	public AmArchivalBackupOperationFactory(String action, String input) {
		super(action, input);
	}

	@Override
	public AmOperation createOperation() throws Exception {
		// The create branches replace this instance with the configured mapper; this plain
		// instance parses nothing.
		ObjectMapper oMapper = new ObjectMapper();
		AmOperation amOperation = null;
		try {
			// Checked first so that the equals calls below cannot throw on a null action.
			if (null == getAction())
				return null;
			// Request payload deserializer for POST requests
			if (getAction().equals("createArchivalBackups")) {
				String zdlraName = AmRestUtils.getPathParamValue("zdlraName",
						AmContext.getContext().getUriInfo());

				// An empty or missing RA name skips the branch and leaves amOperation null.
				if ((!AmBrUtil.isEmpty(zdlraName))) {
					m_logger.info("Create Archival Backup for a protected database on a Recovery Appliance.");
					oMapper = getRequestPayloadMapper("archivalBackups", AmCreateArchivalBackupPayload.class);
					// A body the deserializer rejects raises one of the Jackson exceptions caught
					// below.
					AmSingleRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmSingleRequestPayload.class);
					amOperation = new AmCreateArchivalBackupsDatabase();
					amOperation.setRequestPayload(requestPayload);
				}

			} else if (getAction()
					.equals("createArchivalBackupsPolicy")) {
				String zdlraName = AmRestUtils.getPathParamValue("zdlraName",
						AmContext.getContext().getUriInfo());

				if ((!AmBrUtil.isEmpty(zdlraName))) {
					m_logger.info("Create Archival Backups for proected databased in a protection policy on a Recovery Appliance.");
					// Policy requests use the same array name and item class as single-database
					// requests; only the operation class differs.
					oMapper = getRequestPayloadMapper("archivalBackups", 
							AmCreateArchivalBackupPayload.class);
					AmSingleRequestPayload requestPayload = oMapper.readValue(
							getInput(), AmSingleRequestPayload.class);
					amOperation = new AmCreateArchivalBackupsPolicy();
					amOperation.setRequestPayload(requestPayload);
				}
			}else if (getAction()
					.equals("archivalBackups")) {
				m_logger.info("Lists archival backups on a given protected databases on a given RA");
				amOperation = new AmArchivalBackupsListOperation();
			}
			else if (getAction()
					.equals("attributeSets")) {
				m_logger.info("Lists attribute set names on a given RA");
				// Same operation class as the archivalBackups action.
				amOperation = new AmArchivalBackupsListOperation();
			}
		} catch (JsonMappingException | JsonParseException e) {
			// A malformed body maps to RAERR_REST_033 with status 400. amOperation is assigned
			// only after readValue succeeds, so if computeException returns, the method returns
			// null.
			AmRestUtils.computeException(
					new Message("RAERR_REST_033", mResourceBundle
							.getString("RAERR_REST_033")),
					Response.Status.BAD_REQUEST.getStatusCode());
		} catch (IOException e) {
			// Any other read failure gets the same 400 handling as a Jackson parse or mapping
			// error.
			AmRestUtils.computeException(
					new Message("RAERR_REST_033", mResourceBundle
							.getString("RAERR_REST_033")),
					Response.Status.BAD_REQUEST.getStatusCode());
		}
		return amOperation;
	}

	@Override
	protected ObjectMapper getRequestPayloadMapper(String itemArrayName, Class<? extends AmItem> amItemClass) {
		// A fresh mapper, module and deserializer on each call mean the registration made for one
		// call never affects another.
		ObjectMapper mapper = new ObjectMapper();
		SimpleModule module = new SimpleModule("AmArchivalBackupPayloadDeserializer",
				new Version(0, 1, 1, "FINAL"));
		AmArchivalBackupPayloadDeserializer payloadDeseriazer = new AmArchivalBackupPayloadDeserializer();
		// Hands the deserializer the array name and item class, for example archivalBackups and
		// AmCreateArchivalBackupPayload.
		payloadDeseriazer.registerValues(itemArrayName, amItemClass);
		// Only AmSingleRequestPayload goes through the custom deserializer; other types keep
		// Jackson's default binding.
		module.addDeserializer(AmSingleRequestPayload.class,
				payloadDeseriazer);
		mapper.registerModule(module);
		return mapper;
	}

}
