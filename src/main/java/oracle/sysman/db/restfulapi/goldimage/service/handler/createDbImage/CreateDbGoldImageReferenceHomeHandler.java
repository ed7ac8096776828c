/*
 * Creates a gold image, or a new version of an existing image, from a reference Oracle home
 * target, then launches the deployment procedure that builds it. Both createGoldImage variants
 * follow the same path: set imageName, run validate, look up the target's properties and whether
 * it is a CRS home, set up the image record, fill the procedure variables in assignDpVariables,
 * then call invokeDp. The inherited fields imageName, isCrs, createdImageId and
 * targetPropertiesMap carry state between these steps. So validate must run after imageName is
 * set, and assignDpVariables must run after isCrs and createdImageId are known.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomeInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDbGoldImageReferenceHomeHandler extends CreateDbGoldImageHandler {
	private static final Logger s_log = Logger
			.getLogger("CreateDbGoldImageReferenceHomeHandler.class");
	private static String errorMessage;

	/**
	 * The payload must be a DatabaseGoldImageReferenceHomeInput, because every overridden method
	 * casts this.input to that type.
	 */
	public CreateDbGoldImageReferenceHomeHandler(DatabaseGoldImageInput payload) {
		this.input = payload;
	}

	@Override
	protected void assignDpVariables() {
		// The base class sets its shared variables first, then this method adds the ones specific
		// to a reference home.
		super.assignDpVariables();
		DatabaseGoldImageReferenceHomeInput input = (DatabaseGoldImageReferenceHomeInput) this.input;
		ConfigData data = configuration.getConfigData();
		try {
			// PROFILE_VERSION is only written when a reference target is named, and takes the
			// target's "version" property as read through the execution context's connection.
			if (!ConfigUtil.isNullOrEmpty(input.getReferenceTargetName())) {
				Map targetPropertiesMap = FleetOperationsUtil
						.getTargetProperties(
								input.getReferenceTargetName(),
								EMExecutionContext.getExecutionContext()
										.getConnection());

				GoldImageUtil.setStringValueToDPVariable(data,
						"PROFILE_VERSION",
						(String) targetPropertiesMap.get("version"), false);
			}

			// isCrs is set by createGoldImage before this runs. It selects the GI_-prefixed
			// variables and REQUEST_TYPE "CRS" instead of the DB_-prefixed ones and "DB".
			if (this.isCrs) {
				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"GI_GOLD_IMAGE_TYPE",
								"GOLD_IMAGE",
								false);

				// The entity name joins the image and version names, e.g. image "HomeImg" with
				// version "V2" gives "HomeImg - V2".
				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"GI_GOLD_IMAGE_ENTITY_NAME",
								this.imageName + " - " + input.getVersionName(),
								true);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"GI_GOLD_IMAGE_ID",
								this.createdImageId, true);

				GoldImageUtil.setStringValueToDPVariable(data,
						"REQUEST_TYPE",
						"CRS", false);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"GI_EXCLUDE_FILE_LIST",
								input.getExcludeFileList(), false);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"REF_GI_CREDENTIALS",
								input.getReferenceHostCredential(), false);
			} else {
				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"DATABASE_GOLD_IMAGE_TYPE",
								"GOLD_IMAGE",
								false);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"DB_GOLD_IMAGE_ENTITY_NAME",
								this.imageName + " - " + input.getVersionName(),
								true);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"DB_GOLD_IMAGE_ID",
								this.createdImageId, true);

				GoldImageUtil.setStringValueToDPVariable(data,
						"REQUEST_TYPE",
						"DB", false);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"DB_EXCLUDE_FILE_LIST",
								input.getExcludeFileList(), false);

				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"REF_HOST_CREDENTIALS",
								input.getReferenceHostCredential(), false);
			}

			// The variables from here on are written for both CRS and database homes; the
			// reference type is fixed to "oracle_home".
			GoldImageUtil.setStringValueToDPVariable(data,
					"IMAGE_ID",
					this.createdImageId, false);
			GoldImageUtil.setStringValueToDPVariable(data,
					"REFERENCE_DATABASE",
					input.getReferenceTargetName(), false);
			GoldImageUtil
					.setStringValueToDPVariable(
							data,
							"REFERENCE_DATABASE_TYPE",
							"oracle_home", false);
			GoldImageUtil.setStringValueToDPVariable(data,
					"PROFILE_IMAGE_VERSION",
					input.getVersionName(), true);

			GoldImageUtil.setStringValueToDPVariable(data,
					"WINDOWS_SEC_CREDENTIALS",
					input.getWindowsCredential(), false);

			// The check flag is only written when the input supplies it, so a null value leaves
			// the variable untouched.
			if (input.getIsIgnoreActiveFileExecutionCheck() != null) {
				GoldImageUtil
						.setStringValueToDPVariable(
								data,
								"IGNORE_ACTIVFILE_EXECUTABLES_CHECK",
								String.valueOf(input
										.getIsIgnoreActiveFileExecutionCheck()),
								false);
			}
		} catch (LockedVariableException ex) {
			// A locked procedure variable and any other failure are both reported as an internal
			// error carrying the cause's message.
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					new Object[] { ex.getLocalizedMessage() });
		} catch (Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					new Object[] { ex.getLocalizedMessage() });
		}
	}

	@Override
	protected List<String> validate() {
		// The base list of missing field names is extended here; a non-empty result is turned into
		// a validation error by the callers.
		List<String> mandatoryEmptyFields = super.validate();
		DatabaseGoldImageReferenceHomeInput input = (DatabaseGoldImageReferenceHomeInput) this.input;
		if (ConfigUtil.isNullOrEmpty(input.getVersionName())) {
			mandatoryEmptyFields.add("versionName");
		}
		// A description is only required when the input marks this as image creation.
		if ((input.isImageCreation())
				&& (ConfigUtil.isNullOrEmpty(input.getImageDescription()))) {
			mandatoryEmptyFields.add("imageDescription");
		}

		String referenceTargetName = input.getReferenceTargetName();
		if (ConfigUtil.isNullOrEmpty(referenceTargetName)) {
			mandatoryEmptyFields.add("referenceTargetName");
		}

		if (ConfigUtil.isNullOrEmpty(input.getReferenceHostCredential())) {
			mandatoryEmptyFields.add("referenceHostCredential");
		}

		// Returning early keeps the length and credential checks from running on missing values,
		// e.g. calling length() on a null version name.
		if (mandatoryEmptyFields.size() > 0) {
			return mandatoryEmptyFields;
		}
		// The image and version names together may be at most 60 characters, e.g. a 45-character
		// name plus a 16-character version gives 61 and is rejected.
		int totallength = this.imageName.length()
				+ input.getVersionName().length();
		if (totallength > 60) {
			throw new ValidationException(
					GoldImageMsgID.IMAGE_NAME_VERSION_LENGTH_INVALID,
					new Object[] { this.imageName, input.getVersionName() });
		}
		try {
			// The credential is checked on its own first, so an unusable credential gives
			// INVALID_CREDENTIAL rather than a target mismatch.
			FleetOperationsUtil.validateAndGetCredentials(input
					.getReferenceHostCredential());
		} catch (Exception ex) {
			throw new ValidationException(GoldImageMsgID.INVALID_CREDENTIAL,
					new Object[] { ex.getLocalizedMessage() });
		}

		try {
			// Then the target must exist as an oracle_home and accept the credential; a false
			// result gives INVALID_TARGET_CREDENTIAL.
			if (!FleetOperationsUtil
					.validateTargetAndCredentials(
							referenceTargetName,
							"oracle_home",
							input.getReferenceHostCredential(),
							false,
							EMExecutionContext.getExecutionContext()
									.getConnection())) {
				throw new ValidationException(
						GoldImageMsgID.INVALID_TARGET_CREDENTIAL);
			}
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					new Object[] { ex.getLocalizedMessage() });
		}

		return mandatoryEmptyFields;
	}

	@Override
	public final String createGoldImage() {
		try {
			// imageName has to be set before validate, because the length check reads it.
			this.imageName = this.input.getImageName();

			List mandatoryFieldsEmpty = validate();
			if ((mandatoryFieldsEmpty != null)
					&& (!mandatoryFieldsEmpty.isEmpty())) {
				throw new ValidationException(
						GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
						mandatoryFieldsEmpty);
			}
			try {
				DatabaseGoldImageReferenceHomeInput input = (DatabaseGoldImageReferenceHomeInput) this.input;
				// The target lookups happen after validation has confirmed that a reference target
				// name is present.
				this.targetPropertiesMap = FleetOperationsUtil
						.getTargetProperties(input.getReferenceTargetName(),
								this.mConnection);
				this.isCrs = FleetOperationsUtil.isCRSHome(
						input.getReferenceTargetName(), this.mConnection);
			} catch (Exception ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
						new Object[] { ex.getLocalizedMessage() });
			}
			// An empty imageId with type SWLIB sets up a new software-library image.
			// createImageObject returns its id, which the property calls and the procedure
			// variables then use.
			this.imageId = "";
			this.imageName = this.input.getImageName();
			this.type = "SWLIB";
			this.imageDescription = this.input.getImageDescription();
			this.createdImageId = createImageObject();
			this.giManager.addImageProperty(this.createdImageId,
					GIPropEnum.IMAGE_PROFILE_LOCATION,
					this.input.getImageSoftwareLibraryPath());

			this.giManager.addImageProperty(this.createdImageId,
					GIPropEnum.IMAGE_CREATE_SOURCE,
					"CLOUD");

			// assignDpVariables must follow the settings above, since it reads isCrs and
			// createdImageId.
			assignDpVariables();
			return invokeDp();
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					new Object[] { ex.getLocalizedMessage() });
		}
	}

	@Override
	public final String createGoldImage(String imageId) {
		try {
			try {
				// For a new version, the name, existing version and description come from the
				// stored image rather than the request.
				GIObject giObj = this.giManager.getImage(imageId);
				this.imageName = giObj.getmName();
				this.existingImageVersion = giObj.getmVersion();
				this.imageDescription = giObj.getmDescription();
			} catch (SQLException ex) {
				// A lookup failure is logged with its message and surfaced as an internal error
				// without the cause.
				s_log.severe(
						"Error occurred while creating the image version: "
								+ ex.getMessage(),
						new Object[] { ex.getLocalizedMessage() });

				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
			}

			// validate now checks the length against the stored image name.
			List mandatoryFieldsEmpty = validate();
			if ((mandatoryFieldsEmpty != null)
					&& (!mandatoryFieldsEmpty.isEmpty())) {
				throw new ValidationException(
						GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
						mandatoryFieldsEmpty);
			}

			DatabaseGoldImageReferenceHomeInput input = (DatabaseGoldImageReferenceHomeInput) this.input;
			try {
				if (!ConfigUtil.isNullOrEmpty(input.getReferenceTargetName())) {
					this.targetPropertiesMap = FleetOperationsUtil
							.getTargetProperties(
									input.getReferenceTargetName(),
									this.mConnection);

					this.isCrs = FleetOperationsUtil.isCRSHome(
							input.getReferenceTargetName(), this.mConnection);
				}
			} catch (Exception ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
						new Object[] { ex.getLocalizedMessage() });
			}

			this.imageId = imageId;
			this.type = "SWLIB";
			// createdImageId points at the existing image, so the procedure variables name it
			// rather than a new one.
			this.createdImageId = imageId;

			if (!ConfigUtil.isNullOrEmpty(input.getReferenceTargetName())) {
				// Only the part before the first dot is compared, e.g. target "19.3.0.0.0" and
				// image "19.0.0" both give "19" and match.
				String refHomeVersion = this.targetPropertiesMap
						.get("version").substring(0,
						this.targetPropertiesMap.get("version")
								.indexOf("."));
				String imgVersion = this.existingImageVersion.substring(0,
						this.existingImageVersion.indexOf("."));

				// If version is 12.* then get the major and minor version for
				// compare
				if ("12".equals(refHomeVersion) && "12".equals(imgVersion)) {
					refHomeVersion = this.targetPropertiesMap
							.get("version")
							.substring(0, this.targetPropertiesMap
									.get("version").lastIndexOf("."));
					imgVersion = this.existingImageVersion.substring(0,
							this.existingImageVersion.lastIndexOf("."));
				}
				if (!imgVersion.equals(refHomeVersion)) {
					throw new ValidationException(
							GoldImageMsgID.REF_HOME_TARGET_VERSION_NOT_SAME_AS_IMAGE_VERSION,
							this.targetPropertiesMap.get("version"),
							this.existingImageVersion);
				}
			}

			// Version names are compared case-insensitively, so "v1" clashes with an existing
			// "V1"; a null version list skips the check.
			List<GIVersionObject> giVersionObjs = this.giManager.getVersions(
					imageId, null);
			if (giVersionObjs != null) {
				for (GIVersionObject giVersionObj : giVersionObjs) {
					if (input.getVersionName().equalsIgnoreCase(
							giVersionObj.getmName())) {
						throw new ValidationException(
								GoldImageMsgID.IMAGE_VERSION_ALREADY_EXISTS,
								input.getVersionName());
					}
				}
			}

			// The procedure is only launched once the version match and the duplicate check have
			// passed.
			assignDpVariables();
			return invokeDp();
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					new Object[] { ex.getLocalizedMessage() });
		}
	}
}
