/*
 * Validates a request to build a gold image from a reference home, either as a new series or as a
 * new version of an existing series, then records it and launches the provisioning procedure.
 * validate() resolves the server, its GUID and, for client clusters, the client name into fields.
 * Each createGoldImage path then sets the image id, name and series before calling
 * assignDpVariables, which copies those fields and the request input into the procedure's
 * variables. invokeDp runs last, and its result is returned, so the order of validation, field
 * setup, variable assignment and invocation matters.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * OracleDB GoldImage From FPP
 *
 **/

public class CreateDbGoldImageFppHandler extends CreateDbGoldImageHandler {

	/**
	 * Set as procedureName by the constructor, so assignDpVariables loads this procedure's
	 * configuration.
	 */
	protected static final String FPP_PROC_NAME = "FPP_DB_CREATE_IMAGE";

	/**
	 * Keys of procedure variables written in assignDpVariables; VERSION is instead the key read
	 * from targetPropertiesMap.
	 */
	protected static final String IMAGE_TYPE = "IMAGE_TYPE";
	protected static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
	protected static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	protected static final String FPP_OPTIONS = "FPP_OPTIONS";
	protected static final String DB_GI_IMAGE_VERSION = "DB_GI_IMAGE_VERSION";
	protected static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
	protected static final String VERSION = "version";
	protected static final String VERSION_NAME = "VERSION_NAME";
	/**
	 * Credential set name used to find the host's preferred credential when the request gives
	 * none.
	 */
	protected static final String HOST_PREFERRED_CRED = "HostCredsNormal";
	private static final Logger s_log = Logger
			.getLogger(CreateDbGoldImageFppHandler.class);

	/**
	 * Request input; validate() may write a resolved host credential back into it.
	 */
	protected DatabaseGoldImageFppInput input;
	/**
	 * Filled by validate() and, for an existing series, overwritten with the series' own spelling
	 * of the server name.
	 */
	String serverName;
	String fppServerGuid;
	/**
	 * Set only when the reference cluster is a client of another server; otherwise it stays null
	 * and is sent as an empty string.
	 */
	String clientName;
	/**
	 * Value sent as IMAGE_ID: the new image object's id for a new series, or the passed series id
	 * for a new version.
	 */
	String createdImageId;
	String seriesName;
	/**
	 * Becomes true only after validateForCreateGoldImageVersion accepts the series; it is sent as
	 * IS_EXISTING_SERIES.
	 */
	boolean existingSeries = false;

	/**
	 * Fixes the procedure name at construction so later configuration lookup needs no argument.
	 */
	public CreateDbGoldImageFppHandler(DatabaseGoldImageFppInput input) {
		this.input = input;
		this.procedureName = FPP_PROC_NAME;
	}

	@Override
	protected List<String> validate() {
		// Missing mandatory field names are collected first and returned before any lookup runs,
		// so callers must check the list; when lookups run, failures throw instead and an empty
		// list is returned.
		List<String> mandatoryFieldsEmpty = new ArrayList<String>();

		if (ConfigUtil.isNullOrEmpty(input.getVersionName())) {
			mandatoryFieldsEmpty.add("versionName");
		}
		if (ConfigUtil.isNullOrEmpty(input.getWorkingDirectory())) {
			mandatoryFieldsEmpty.add("workingDirectory");
		}
		if (ConfigDataUtil.isNullOrEmpty(input.getReferenceTargetName())) {
			mandatoryFieldsEmpty.add("referenceTargetName");
		}
		if ((mandatoryFieldsEmpty != null) && (!mandatoryFieldsEmpty.isEmpty()))
			return mandatoryFieldsEmpty;

		// The reference target must exist as an "oracle_home" target.
		if (!FPPUtil.validateTarget(input.getReferenceTargetName(),
				"oracle_home", mConnection)) {
			throw new ValidationException(
					GoldImageMsgID.TARGET_NOT_FOUND);
		}

    	// With no credential supplied, the owner of the host's preferred normal credential is
    	// stored into the input, so assignDpVariables later sends it; any lookup failure becomes
    	// INTERNAL_ERROR.
    	if(ConfigDataUtil.isNullOrEmpty(input.getReferenceHostCredential())) {	         
        	try {
				String m_hostName = FPPUtil.getRefTargetHostName(mConnection, input.getReferenceTargetName(), "oracle_home");
				EMCredentialReference ref = FPPUtil.getCredentialReference(null, m_hostName, "host", HOST_PREFERRED_CRED);
				
				String refHostCredentials = FPPUtil.getCredOwner(ref);
				input.setReferenceHostCredential(refHostCredentials);	             
        	}
			catch (Exception e) {
				s_log.severe("Unable to fetch FPP Server Credentials  .\n" + e.getMessage());
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,e.getLocalizedMessage());
			}
    	}

             
		try {
			// Index 0 of the cluster details is used as the GUID and cluster key, index 1 as the
			// name; an empty result means the home is not known to the server.
			List<String> clusterDetails = FPPUtil
					.getClusterNameFromOHTarget(input.getReferenceTargetName());
			List<String> fppServerDetails = new ArrayList();
			boolean fppServer = true;

			if ((clusterDetails == null) || (clusterDetails.isEmpty())
					|| (clusterDetails.size() <= 0)) {
				throw new ValidationException(
						GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP,
						input.getReferenceTargetName());
			}

			fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));

			if (fppServer == false) {
				// For a client cluster the server details give GUID, server name and client name
				// at indexes 0, 1 and 2; for example [g, s, c] yields fppServerGuid g, serverName
				// s, clientName c.
				fppServerDetails = FPPUtil
						.getFPPServerForClientCluster(clusterDetails
								.get(0));
				if ((fppServerDetails == null) || (fppServerDetails.isEmpty())
						|| (fppServerDetails.size() <= 0)) {
					throw new ValidationException(
							GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP,
							clusterDetails.get(1));
				}
				this.serverName = fppServerDetails.get( 1 ) ;
				this.fppServerGuid = fppServerDetails.get( 0 ) ;
				this.clientName = fppServerDetails.get( 2 ) ;
			} else {
				// The cluster is itself the server, so its own GUID and name are used and
				// clientName is left unset.
				this.serverName = clusterDetails.get(1) ;
				this.fppServerGuid = clusterDetails.get( 0 ) ;
			}

		} catch (ProcedureException ex) {
			throw new GoldImageException(
					GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		return mandatoryFieldsEmpty;
	}

	/**
	 * Validation for adding a version to an existing series identified by imageId. The series' own
	 * server must be the one resolved by validate(), and existingSeries becomes true.
	 */
	private List<String> validateForCreateGoldImageVersion() {
		// validate() runs first so serverName is resolved before it is compared with the series'
		// server.
		List<String> mandatoryFieldsEmpty = validate();

		if ((!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty))
				&& (mandatoryFieldsEmpty.size() > 0))
			return mandatoryFieldsEmpty;
		try {
			// Relies on imageId having been set by the caller before this runs; an unknown id is
			// rejected.
			FPPSeriesObject fppObj = FPPUtil
					.getSeries(this.imageId, mConnection);
			if (fppObj == null)
				throw new ValidationException(
						GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS,
						this.imageId);
			// The comparison ignores case and rejects a null server; for example resolved "srvA"
			// matches series server "SRVA", after which the series' spelling replaces it.
			if ((this.serverName == null)
					|| (!this.serverName.equalsIgnoreCase(fppObj.getMServerName())))
				throw new ValidationException(
						GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP,
						input.getReferenceTargetName());
			this.serverName = fppObj.getMServerName();
			this.seriesName = fppObj.getMSeriesName();
			this.existingSeries = true;
			// The version name must not already name an image on that server.
			boolean imageNameExists = FPPUtil.searchImage(
					input.getVersionName(), serverName,
					this.mConnection);
			if (imageNameExists) {
				throw new ValidationException(
						GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP,
						input.getVersionName(), serverName);

			}
		} catch (SQLException ex) {
			s_log.severe("Error occurred while creating gold image version from FPP : "
					+ ex.getMessage(), ex.getLocalizedMessage());
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}
		validateName(input.getVersionName(),
				GoldImageMsgID.IMAGE_NAME_INVALID,
				GoldImageMsgID.IMAGE_NAME_LONG);

		return mandatoryFieldsEmpty;
	}

	private List<String> validateForCreateGoldImage() {
		List<String> mandatoryFieldsEmpty = validate();

        // imageName is checked only on this path, so a missing series name is reported together
        // with whatever validate() found missing.
        if(ConfigUtil.isNullOrEmpty(input.getVersionName())) {
             mandatoryFieldsEmpty.add("versionName");
        }
        if(ConfigUtil.isNullOrEmpty(input.getImageName())) {
             mandatoryFieldsEmpty.add("imageName");
        }                                        
		if ((!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty))
				&& (mandatoryFieldsEmpty.size() > 0))
			return mandatoryFieldsEmpty;
		try {
			// Both the series name and the version name must be unused on the resolved server
			// before anything is created.
			boolean imageSeriesExists = FPPUtil.searchSeries(
					input.getImageName(), serverName,
					this.mConnection);
			if (imageSeriesExists) {
				throw new ValidationException(
						GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP,
						input.getImageName(), serverName);
			}

			boolean imageNameExists = FPPUtil.searchImage(
					input.getVersionName(), serverName,
					this.mConnection);
			if (imageNameExists) {
				throw new ValidationException(
						GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP,
						input.getVersionName(), serverName);

			}

		} catch (SQLException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
		}
		validateName(input.getImageName(),
				GoldImageMsgID.IMAGE_SERIES_NAME_INVALID,
				GoldImageMsgID.IMAGE_SERIES_NAME_LONG);
		validateName(input.getVersionName(),
				GoldImageMsgID.IMAGE_NAME_INVALID,
				GoldImageMsgID.IMAGE_NAME_LONG);

		return mandatoryFieldsEmpty;
	}

	/**
	 * Rejects a name if the invalid-character pattern matches anywhere in it, since find() is
	 * used, or if it is longer than 256 characters: 256 passes, 257 fails. ValidationException
	 * passes through unchanged; any other failure, such as a null name, becomes INTERNAL_ERROR.
	 */
	private void validateName(String name, String NAME_INVALID,
			String NAME_LENGTH_INVALID) {
		boolean isInValid = true;
		try {
			Pattern pattern = Pattern
					.compile(FPPUtil.invalidCharacterList);
			Matcher match = pattern.matcher(name);
			isInValid = match.find();
			if (isInValid) {
				throw new ValidationException(NAME_INVALID, name);
			}
			if (name.length() > 256)
				throw new ValidationException(NAME_LENGTH_INVALID, name);
		} catch (ValidationException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}
	}

	/**
	 * New-series path: validates, stores the series, creates the image object with its properties,
	 * then assigns variables and invokes the procedure.
	 */
	@Override
	public String createGoldImage() {
		try {
			List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();
			if ((mandatoryFieldsEMpty != null)
					&& (!mandatoryFieldsEMpty.isEmpty())) {
				throw new ValidationException(
						GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
						mandatoryFieldsEMpty);
			}
			RAW seriesId;
			try {
				// Target properties and the CRS flag are read here because assignDpVariables
				// chooses the image type from isCrs.
				this.targetPropertiesMap = FPPUtil
						.getTargetProperties(input.getReferenceTargetName());
				this.isCrs = FPPUtil.isCRSHome(
						input.getReferenceTargetName(), this.mConnection);
				FPPSeriesObject fppObj = new FPPSeriesObject("",
						this.fppServerGuid, this.serverName, input.getImageName(),
						1, 0, 0, FPPUtil.getFormattedCurrentDate(), "");
				// upsertSeries stores the series row and returns its id; a null id aborts before
				// any image object is created.
				seriesId = FPPUtil.upsertSeries(fppObj, this.mConnection);

			} catch (Exception ex) {
				throw new GoldImageException(
						GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
			}

			if (seriesId == null) {
				throw new GoldImageException(
						GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
			}
			this.imageId = seriesId.stringValue();
			// Display name joins server and series, for example "srv1" and "base" give
			// "srv1:base".
			this.imageName = this.serverName + ":" + input.getImageName();
			this.type = "FPP";
			this.imageDescription = input.getImageDescription();
			this.seriesName = input.getImageName();
			// The id returned here is the one the properties below and IMAGE_ID refer to.
			this.createdImageId = createImageObject();

			// The IS_FPP_IMAGE property definition is created once, on first use, before values
			// are attached to it.
			if (this.giManager
					.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE
							.getValue()) == null) {
				this.giManager.addImagePropertyDefinition(
						GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
			}
			this.giManager.addImageProperty(this.createdImageId,
					GIPropEnum.IS_FPP_IMAGE, "true");
			this.giManager.addImageProperty(this.createdImageId,
					GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");

			assignDpVariables();

			return invokeDp();
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}

	}

	@Override
	public String createGoldImage(String imageId) {
		// Stored before validation because validateForCreateGoldImageVersion looks the series up
		// by this id.
		this.imageId = imageId;
		List<String> mandatoryFieldsEMpty = validateForCreateGoldImageVersion();
		if ((mandatoryFieldsEMpty != null) && (!mandatoryFieldsEMpty.isEmpty())) {
			throw new ValidationException(
					GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
					mandatoryFieldsEMpty);
		}
		if ((input.getReferenceTargetName() != null)
				&& (!input.getReferenceTargetName().isEmpty())) {
			try {
				this.targetPropertiesMap = FPPUtil
						.getTargetProperties(input.getReferenceTargetName());
				this.isCrs = FPPUtil.isCRSHome(
						input.getReferenceTargetName(), this.mConnection);
			} catch (Exception ex) {
				throw new GoldImageException(
						GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
			}
		}
		// Expected image type derived from whether the reference home is a CRS home.
		String refHomeType = null;
		if (this.isCrs) {
			refHomeType = "ORACLEGISOFTWARE";
		} else {
			refHomeType = "ORACLEDBSOFTWARE";
		}
		try {
			List<String> simages = FPPUtil.getImageTypeAndVersion(
					this.imageId, this.mConnection);
			if ((simages != null) && (simages.size() > 0)) {
				String imageType = simages.get(0);
				int number = simages.get(1).indexOf(":");
				String imageVersion = number != -1 ? simages.get(1)
						.substring(0, number) : simages.get(1);
				if (!refHomeType.equalsIgnoreCase(simages.get(0))) {
					throw new ValidationException(
							GoldImageMsgID.REF_HOME_TARGET_TYPE_NOT_SAME_AS_IMAGE_TYPE,
							refHomeType, imageType);
				}
				// The reference target's "version" property must equal the series version,
				// ignoring case.
				if ((this.targetPropertiesMap != null)
						&& (!this.targetPropertiesMap.get(VERSION)
								.equalsIgnoreCase(imageVersion))) {
					throw new ValidationException(
							GoldImageMsgID.REF_HOME_TARGET_VERSION_NOT_SAME_AS_IMAGE_VERSION,
							this.targetPropertiesMap.get(VERSION), imageVersion);
				}
			}
		} catch (SQLException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
		}
		// seriesName was set during validation, so the name uses the existing series, and IMAGE_ID
		// below carries the passed series id.
		this.imageName = (this.serverName + ":" + this.seriesName);
		this.imageDescription = input.getImageDescription();
		this.createdImageId = imageId;

		assignDpVariables();

		return invokeDp();
	}

	@Override
	protected void assignDpVariables() {

		try {
			this.configuration = ConfigUtil
					.getProfileProcedureConfiguration(this.procedureName);
			if (this.configuration == null) {
				s_log.severe("Procedure configuration cannot be null.");
				throw new GoldImageException(
						GoldImageMsgID.INTERNAL_ERROR);
			}
		} catch (PAFException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}
		this.data = this.configuration.getConfigData();

		try {
			// CRS homes are sent as ORACLEGISOFTWARE and also get REF_GI_CREDENTIALS set to the
			// host credential; other homes are sent as ORACLEDBSOFTWARE.
			if (this.isCrs) {
				GoldImageUtil.setStringValueToDPVariable(this.data,
						IMAGE_TYPE, "ORACLEGISOFTWARE", false);
				GoldImageUtil.setStringValueToDPVariable(this.data,
						"REF_GI_CREDENTIALS", input.getReferenceHostCredential(),
						false);
			} else {
				GoldImageUtil.setStringValueToDPVariable(this.data,
						IMAGE_TYPE, "ORACLEDBSOFTWARE", false);
			}
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"IMAGE_ID", this.createdImageId, false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"FPP_SERVER", this.serverName, false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"FPP_SERVER_GUID", this.fppServerGuid, false);
			// A null clientName, which occurs when the cluster is the server itself, is sent as an
			// empty string.
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"CLIENT_NAME",
					this.clientName != null ? this.clientName : "", false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"IMAGE_NAME", this.seriesName, false);

			GoldImageUtil.setStringValueToDPVariable(this.data,
					REF_HOST_CREDENTIALS, input.getReferenceHostCredential(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"REF_TARGET_NAME", input.getReferenceTargetName(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					WORKING_DIRECTORY, input.getWorkingDirectory(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					VERSION_NAME, input.getVersionName(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					FPP_OPTIONS, input.getFppOptions(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					DB_GI_IMAGE_VERSION, input.getVersion(), false);
			// Sent as "true" or "false" from existingSeries.
			GoldImageUtil.setStringValueToDPVariable(this.data,
					IS_EXISTING_SERIES, String.valueOf(this.existingSeries),
					false);
			GoldImageUtil.setStringValueToDPVariable(this.data,
					"FPP_REST_USER", input.getFppRestUser(), false);
		} catch (LockedVariableException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}
	}
}
