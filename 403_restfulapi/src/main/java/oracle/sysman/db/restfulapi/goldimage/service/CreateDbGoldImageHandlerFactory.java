/*
 * Picks and builds the handler for a gold image creation request from its raw JSON body.
 * getGoldImageCreator parses the body and derives a creation type name with creationtype, based on
 * which fields are present. It checks that name against DbGoldImageCreationTypes and passes the
 * enum value, together with the unchanged body, to getCreator. getCreator strips the routing keys,
 * maps the rest with Jackson into the input class for that type and wraps it in the matching
 * handler. Parse and mapping failures surface as ValidationException, with message IDs that tell
 * JSON syntax errors apart from mapping errors.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPReferenceHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageImportInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomeInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFPPNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFPPReferenceHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFppHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageImportHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageReferenceHomeHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageReferenceHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This factory returns {@link CreateDbGoldImageHandler} implementation based on
 * the input payload.
 */
public class CreateDbGoldImageHandlerFactory {

	private static final Logger s_log = Logger
			.getLogger(CreateDbGoldImageHandlerFactory.class.getName());

	/**
	 * Shared static field; getGoldImageCreator keeps the creation type in a local variable of
	 * the same name, so concurrent calls do not see each other's value.
	 */
	private static String type = null;

	/**
	 * Determines the creation type from the payload and returns the matching
	 * handler.
	 */
	public static CreateDbGoldImageHandler getGoldImageCreator(String payload) {
		JSONObject payloadJson;
		// Assigned exactly once inside the try, so it stays effectively final and can be captured
		// by the lambda in the stream filter below.
		String type;
		try {
			payloadJson = new JSONObject(payload);
			type = creationtype(payloadJson);
			if (type.isEmpty()) {
				throw new ValidationException(
						GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY,
						Arrays.toString(GoldImageUtil
								.getNames(DbGoldImageCreationTypes.class)));
			}
		} catch (JSONException ex) {
			// A body that is not valid JSON object syntax ends here and is reported with the
			// parser's message.
			throw new ValidationException(
					GoldImageMsgID.INVALID_JSON_PAYLOAD,
					ex.getLocalizedMessage());
		}
		// Exact, case-sensitive match against the enum constant names; a derived name that no
		// constant carries leaves the Optional empty.
		Optional<DbGoldImageCreationTypes> creationType = Stream
				.of(DbGoldImageCreationTypes.values())
				.filter(enumType -> type.equals(enumType.name())).findFirst();

		if (!creationType.isPresent()) {
			// The error text lists every accepted name, built from the enum by
			// GoldImageUtil.getNames.
			throw new ValidationException(
					GoldImageMsgID.IMAGE_CREATION_TYPE_INVALID,
					Arrays.toString(GoldImageUtil
							.getNames(DbGoldImageCreationTypes.class)));
		}
		return getCreator(creationType.get(), payload);
	}

	/**
	 * This method handles only the create GoldImage operations. Each operation
	 * execution require different implementation. Which will be returned by this
	 * method.
	 * 
	 * @param creationType
	 *            type of creation flow
	 * @param inputPayload
	 *            payload to be processed under the creationflow type
	 * @return instance of {@link CreateDbGoldImageHandler}
	 */
	public static CreateDbGoldImageHandler getCreator(
			DbGoldImageCreationTypes creationType, String inputPayload) {
		ObjectMapper oMapper = new ObjectMapper();
		DatabaseGoldImageInput input = null;
		DatabaseGoldImageFppInput fppInput = null;
		try {

			JSONObject obj = new JSONObject(inputPayload);

			// Jettison's isNull is true both for a missing key and for an explicit JSON null, so
			// get runs only on keys that exist and never throws for their absence.
			if ((!obj.isNull("creationType"))
					&& (obj.get("creationType") != null)) {

				// Routing keys are dropped so the mapped input gets only request fields; a default
				// ObjectMapper fails on properties its target class does not declare, and the next
				// line re-serializes the trimmed object.
				obj.remove("creationType");
			}
			if ((!obj.isNull("storageDestination"))
					&& (obj.get("storageDestination") != null)) {

				obj.remove("storageDestination");
			}
			String payload = obj.toString();

			switch (creationType) {
			case REFERENCE_HOME:
				input = oMapper.readValue(payload,
						DatabaseGoldImageReferenceHomeInput.class);
				return new CreateDbGoldImageReferenceHomeHandler(input);

			case REFERENCE_HOME_PATCHING:
				input = oMapper.readValue(payload,
						DatabaseGoldImageReferenceHomePatchingInput.class);
				return new CreateDbGoldImageReferenceHomePatchingHandler(input);

			case NEW_REFERENCE_HOME_PATCHING:
				input = oMapper.readValue(payload,
						DatabaseGoldImageNewHomePatchingInput.class);
				return new CreateDbGoldImageNewHomePatchingHandler(input);

			case IMPORT:
				input = oMapper.readValue(payload,
						DatabaseGoldImageImportInput.class);
				return new CreateDbGoldImageImportHandler(input);

			case FPP_IMAGE_SERIES:
				fppInput = oMapper.readValue(payload,
						DatabaseGoldImageFppInput.class);
				return new CreateDbGoldImageFppHandler(fppInput);

			case FPP_REFERENCE_HOME_PATCHING:
				fppInput = oMapper.readValue(payload,
						DatabaseGoldImageFPPReferenceHomePatchingInput.class);
				return new CreateDbGoldImageFPPReferenceHomePatchingHandler(
						fppInput);

			case FPP_NEW_REFERENCE_HOME_PATCHING:
				fppInput = oMapper.readValue(payload,
						DatabaseGoldImageFPPNewHomePatchingInput.class);
				return new CreateDbGoldImageFPPNewHomePatchingHandler(fppInput);

			default:
				// An enum constant with no case here makes the factory return null instead of
				// throwing, so callers see null if the enum grows without this switch.
				return null;

			}
		} catch (IOException ex) {
			// Jackson reports malformed or unmappable content as IOException subclasses, which
			// become INVALID_PAYLOAD; jettison syntax errors become INVALID_JSON_PAYLOAD below.
			throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD,
					ex.getLocalizedMessage());
		} catch (JSONException ex) {
			throw new ValidationException(
					GoldImageMsgID.INVALID_JSON_PAYLOAD,
					ex.getLocalizedMessage());
		}
	}

	/**
	 * Derives the creation type name from which fields are present. A storageDestination of
	 * FPP_SERVER, in any letter case, selects the FPP branch, where imageBundleName is ignored.
	 * Otherwise a non-empty imageBundleName gives IMPORT before patchList is looked at. In both
	 * branches an empty patchList means a plain image, and with a patchList a non-empty
	 * destinationOracleHomeLocation picks the new-home variant. Example: storageDestination
	 * "fpp_server", patchList "123", destinationOracleHomeLocation "h1" gives
	 * FPP_NEW_REFERENCE_HOME_PATCHING; without the location it gives FPP_REFERENCE_HOME_PATCHING.
	 */
	private static String creationtype(JSONObject payloadJson) {
		String creationType = null;
		String destinationOracleHomeLocation = null;
		String patchList = null;
		String imageBundleName = null;
		String type = null;
		try {
			// Each value is cast to String, so these fields are expected as JSON strings.
			if ((!payloadJson.isNull("storageDestination"))
					&& (payloadJson.get("storageDestination") != null)) {
				type = (String) payloadJson.get("storageDestination");
			}
			if ((!payloadJson.isNull("destinationOracleHomeLocation"))
					&& (payloadJson.get("destinationOracleHomeLocation") != null)) {
				destinationOracleHomeLocation = (String) payloadJson
						.get("destinationOracleHomeLocation");
			}
			if ((!payloadJson.isNull("imageBundleName"))
					&& (payloadJson.get("imageBundleName") != null)) {
				imageBundleName = (String) payloadJson.get("imageBundleName");
			}
			if ((!payloadJson.isNull("patchList"))
					&& (payloadJson.get("patchList") != null)) {
				patchList = (String) payloadJson.get("patchList");
			}
			// Calling equalsIgnoreCase on the constant accepts a null type, which falls through to
			// the non-FPP branch.
			if ("FPP_SERVER".equalsIgnoreCase(type)) {

				if (isNullOrEmpty(patchList)) {
					creationType = "FPP_IMAGE_SERIES";
				} else if (!isNullOrEmpty(patchList)
						&& !isNullOrEmpty(destinationOracleHomeLocation)) {
					creationType = "FPP_NEW_REFERENCE_HOME_PATCHING";
				} else {
					creationType = "FPP_REFERENCE_HOME_PATCHING";
				}

			} else {
				if (!isNullOrEmpty(imageBundleName)) {
					creationType = "IMPORT";
				} else if (isNullOrEmpty(patchList)) {
					creationType = "REFERENCE_HOME";
				} else if (!isNullOrEmpty(patchList)
						&& !isNullOrEmpty(destinationOracleHomeLocation)) {
					creationType = "NEW_REFERENCE_HOME_PATCHING";
				} else {
					creationType = "REFERENCE_HOME_PATCHING";
				}
			}

		} catch (JSONException e) {
			// A JSON read error is only logged at fine level; creationType is set only after all
			// reads, so the method then returns null.
			s_log.fine("Exception occurred while setting creationType "
					+ e.getMessage());

		}
		return creationType;
	}

	/**
	 * Whitespace-only strings count as empty, so "  " is treated like a missing field.
	 */
	public static boolean isNullOrEmpty(String value) {
		if ((value == null) || (value.trim().equals(""))) {
			return true;
		}
		return false;
	}
}
