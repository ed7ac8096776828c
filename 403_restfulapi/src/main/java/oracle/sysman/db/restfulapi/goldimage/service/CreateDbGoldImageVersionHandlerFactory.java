/*
 * Picks and builds the handler for creating a new version of a gold image, working like the image
 * factory but with DbGoldImageVersionCreationTypes. getGoldImageCreator parses the body, derives a
 * type name with creationtype, validates it against the enum and forwards the body and imageId to
 * getCreator. creationtype also reads an imageId field from the body, and its presence selects the
 * deploy variants. getCreator strips the routing keys and maps the body into the matching input
 * class. For non-FPP types it also marks the input with imageCreation false. A JSON read error
 * while deriving the type becomes a GoldImageException rather than a null result.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageDeployNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPDeployNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPReferenceHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomeInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageDeployNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFPPNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFPPReferenceHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFppDeployNewHomePatchingHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageFppHandler;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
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
public class CreateDbGoldImageVersionHandlerFactory {

	private static final Logger s_log = Logger
			.getLogger(CreateDbGoldImageVersionHandlerFactory.class.getName());
	/**
	 * Static field; getGoldImageCreator keeps the creation type in a local variable of the same
	 * name.
	 */
	private static String type = null;

	/**
	 * Determines the version creation type from the payload and returns the
	 * matching handler.
	 */
	public static CreateDbGoldImageHandler getGoldImageCreator(String payload,
			String imageId) {
		JSONObject payloadJson;
		// Declared final and assigned once so the filter lambda below can capture it.
		final String type;
		try {
			payloadJson = new JSONObject(payload);
			type = creationtype(payloadJson);
			if (type.isEmpty()) {
				throw new ValidationException(
						GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY,
						Arrays.toString(GoldImageUtil
								.getNames(DbGoldImageVersionCreationTypes.class)));
			}
		} catch (JSONException ex) {
			throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD,
					ex.getLocalizedMessage());
		}
		// Exact, case-sensitive match against the version enum names; a name creationtype can
		// produce, such as IMPORT, passes only if this enum declares it, and otherwise the
		// invalid-type error lists the accepted names.
		Optional<DbGoldImageVersionCreationTypes> creationType = Stream
				.of(DbGoldImageVersionCreationTypes.values())
				.filter(enumType -> type.equals(enumType.name())).findFirst();
		if (!creationType.isPresent()) {
			throw new ValidationException(
					GoldImageMsgID.IMAGE_CREATION_TYPE_INVALID,
					Arrays.toString(GoldImageUtil
							.getNames(DbGoldImageVersionCreationTypes.class)));
		}
		return getCreator(creationType.get(), payload, imageId);
	}

	/**
	 * This method handles only the create GoldImageVersion operations. Each
	 * operation execution require different implementation. Which will be
	 * returned by this method.
	 * 
	 * @param creationType
	 *            type of creation flow
	 * @param inputPayload
	 *            payload to be processed under the creationflow type
	 * @return instance of {@link CreateDbGoldImageHandler}
	 */
	public static CreateDbGoldImageHandler getCreator(
			DbGoldImageVersionCreationTypes creationType, String inputPayload,
			String imageId) {
		ObjectMapper oMapper = new ObjectMapper();
		DatabaseGoldImageInput input = null;
		DatabaseGoldImageFppInput fppInput = null;
		try {

			JSONObject obj = new JSONObject(inputPayload);

			// isNull is true for a missing key or a JSON null, so get is only reached for keys
			// that exist.
			if ((!obj.isNull("creationType"))
					&& (obj.get("creationType") != null)) {

				obj.remove("creationType");
			}
			if ((!obj.isNull("storageDestination"))
					&& (obj.get("storageDestination") != null)) {

				// Routing keys are removed before Jackson mapping, because a default ObjectMapper
				// rejects properties its target class does not declare.
				obj.remove("storageDestination");
			}
			obj.remove("creationType");
			String payload = obj.toString();

			// Every non-FPP case sets imageCreation to false on the mapped input before building
			// its handler; the FPP cases hand the mapped input over without touching that flag.
			switch (creationType) {
			case REFERENCE_HOME:
				input = oMapper.readValue(payload,
						DatabaseGoldImageReferenceHomeInput.class);
				input.setImageCreation(false);
				return new CreateDbGoldImageReferenceHomeHandler(input);

			case REFERENCE_HOME_PATCHING:
				input = oMapper.readValue(payload,
						DatabaseGoldImageReferenceHomePatchingInput.class);
				input.setImageCreation(false);
				return new CreateDbGoldImageReferenceHomePatchingHandler(input);

			case NEW_REFERENCE_HOME_PATCHING:
				input = oMapper.readValue(payload,
						DatabaseGoldImageNewHomePatchingInput.class);
				input.setImageCreation(false);
				return new CreateDbGoldImageNewHomePatchingHandler(input);

			// creationtype selects this case on the non-FPP path whenever the body carries a
			// non-empty imageId and no imageBundleName.
			case DEPLOY_NEW_HOME_PATCHING:
				input = oMapper.readValue(payload,
						DatabaseGoldImageDeployNewHomePatchingInput.class);
				input.setImageCreation(false);
				return new CreateDbGoldImageDeployNewHomePatchingHandler(input);

			case FPP_IMAGE:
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

			case FPP_DEPLOY_NEW_REFERENCE_HOME_PATCHING:
				fppInput = oMapper.readValue(payload,
						DatabaseGoldImageFPPDeployNewHomePatchingInput.class);
				return new CreateDbGoldImageFppDeployNewHomePatchingHandler(
						fppInput);

			default:
				// A version enum constant without a case here yields null rather than an
				// exception.
				return null;
			}
		} catch (IOException ex) {
			// Jackson mapping failures arrive as IOException subclasses and become
			// INVALID_PAYLOAD; jettison syntax errors become INVALID_JSON_PAYLOAD.
			throw new ValidationException(GoldImageMsgID.INVALID_PAYLOAD,
					ex.getLocalizedMessage());
		} catch (JSONException ex) {
			throw new ValidationException(GoldImageMsgID.INVALID_JSON_PAYLOAD,
					ex.getLocalizedMessage());
		}
	}

	/**
	 * Derives the version creation type name from field presence, checking the fields in a fixed
	 * order that decides overlaps. Example: a non-FPP body with only imageId "img1" gives
	 * DEPLOY_NEW_HOME_PATCHING, one with only patchList "123" gives REFERENCE_HOME_PATCHING, and
	 * adding destinationOracleHomeLocation to that gives NEW_REFERENCE_HOME_PATCHING.
	 */
	private static String creationtype(JSONObject payloadJson) {
		String creationType = null;
		String destinationOracleHomeLocation = null;
		String patchList = null;
		String imageBundleName = null;
		String type = null;
		String imageId = null;
		try {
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
			if ((!payloadJson.isNull("imageId"))
					&& (payloadJson.get("imageId") != null)) {
				imageId = (String) payloadJson.get("imageId");
			}
			// A null or absent storageDestination fails this case-insensitive test and takes the
			// non-FPP branch.
			if ("FPP_SERVER".equalsIgnoreCase(type)) {

				// Order matters here: an empty patchList gives FPP_IMAGE even when imageId is set,
				// and imageId is tested before the location, so patchList plus imageId is always
				// the deploy variant.
				if (isNullOrEmpty(patchList)) {
					creationType = "FPP_IMAGE";
				} else if (!isNullOrEmpty(imageId))
					creationType = "FPP_DEPLOY_NEW_REFERENCE_HOME_PATCHING";
				else if (!isNullOrEmpty(patchList)
						&& !isNullOrEmpty(destinationOracleHomeLocation)) {
					creationType = "FPP_NEW_REFERENCE_HOME_PATCHING";
				} else {
					creationType = "FPP_REFERENCE_HOME_PATCHING";
				}

			} else {
				// imageBundleName wins first. REFERENCE_HOME needs both patchList and imageId
				// empty, and imageId alone, even without patchList, gives
				// DEPLOY_NEW_HOME_PATCHING.
				if (!isNullOrEmpty(imageBundleName)) {
					creationType = "IMPORT";
				} else if (isNullOrEmpty(patchList) && isNullOrEmpty(imageId)) {
					creationType = "REFERENCE_HOME";
				} else if (!isNullOrEmpty(imageId)) {
					creationType = "DEPLOY_NEW_HOME_PATCHING";
				} else if (!isNullOrEmpty(patchList)
						&& !isNullOrEmpty(destinationOracleHomeLocation)) {
					creationType = "NEW_REFERENCE_HOME_PATCHING";
				} else {
					creationType = "REFERENCE_HOME_PATCHING";
				}
			}

		} catch (JSONException e) {
			// After logging, the failure is rethrown as INTERNAL_ERROR, so a failed read aborts
			// the request instead of returning a partial result.
			s_log.fine("Exception occurred while setting creationType "
					+ e.getMessage());
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					e.getLocalizedMessage());
		}

		return creationType;
	}

	/**
	 * Whitespace-only strings count as empty, so "  " behaves like an absent field.
	 */
	public static boolean isNullOrEmpty(String value) {
		if ((value == null) || (value.trim().equals(""))) {
			return true;
		}
		return false;
	}
}
