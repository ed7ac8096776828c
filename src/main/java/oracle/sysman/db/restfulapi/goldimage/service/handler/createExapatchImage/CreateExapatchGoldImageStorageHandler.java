/*
 * Validates a request to create an Exapatch storage gold image, or a new version in an existing
 * image series, and then launches the EXAPATCH_CREATE_IMAGE deployment procedure. Both public
 * createGoldImage entry points first run a validation chain. It resolves the FPP server, either
 * directly or through the server a client cluster is registered to, and fills shared fields such
 * as serverName, fppServerGuid and clientName. The no-argument path creates a new FPP series plus
 * an image object with its properties, while the imageId path reuses an existing series of the
 * same STORAGE subtype. Each path ends by copying the shared fields and the input into the
 * procedure's variables in assignDpVariables and calling invokeDp.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage.ExapatchGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateExapatchGoldImageStorageHandler extends CreateExapatchGoldImageHandler {

	/**
	 * Procedure name stored by the constructor and used in assignDpVariables to look up the
	 * procedure configuration.
	 */
	private static final String FPP_PROC_NAME = "EXAPATCH_CREATE_IMAGE";

	private static final String IMAGE_TYPE            = "IMAGE_TYPE";
	private static final String REF_HOST_CREDENTIALS= "REF_HOST_CREDENTIALS";
	private static final String WORKING_DIRECTORY= "WORKING_DIRECTORY";
	private static final String FPP_OPTIONS       = "FPP_OPTIONS";
	private static final String DB_GI_IMAGE_VERSION= "DB_GI_IMAGE_VERSION";
	private static final String IS_EXISTING_SERIES  = "IS_EXISTING_SERIES";
	private static final String VERSION  = "version";

    private final static String IMAGE_SUBTYPE = "IMAGE_SUBTYPE";
    private final static String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";
    final private static String IMAGE_NAME = "IMAGE_NAME";
    final private static String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
    final private static String VERSION_NAME = "VERSION_NAME";
    private final static String IMAGE_VERSION = "IMAGE_VERSION";
    private final static String PATH = "PATH";
    private final static String STORAGE_FILE = "STORAGE_FILE";

    final private static Logger s_log = Logger.getLogger(CreateExapatchGoldImageStorageHandler.class);

	private ExapatchGoldImageInput input;

	/**
	 * These are filled during validation and read by assignDpVariables, so they only hold values
	 * after a validate run. clientName stays null when the reference target's cluster is itself
	 * the FPP server.
	 */
	String serverName;
	String fppServerGuid;
	String clientName;
	String createdImageId;
	String imageName;
	String versionName;
	/**
	 * Fixed subtype stamped on every new image, and required of the parent series when adding a
	 * version; the comparison ignores case.
	 */
	private String imageSubtype = "STORAGE";

	/**
	 * Set to true only by validateForCreateGoldVersionName, and passed to the procedure as the
	 * string "true" or "false".
	 */
	boolean existingSeries = false;

	/**
	 * Only stores the request and the procedure name; all lookups wait until a create call.
	 */
	public CreateExapatchGoldImageStorageHandler (ExapatchGoldImageInput input) {
		this.input = input;
		this.procedureName = FPP_PROC_NAME;
	}

	protected List<String> validate() {
		// Missing fields are collected rather than thrown, so callers can add their own and report
		// them all at once. The FPP lookups below run only when nothing is missing.
		List<String> mandatoryFieldsEmpty = validateCommonInputs(this.input);
		if(ConfigDataUtil.isNullOrEmpty(input.getStorageFile()))
		{
			mandatoryFieldsEmpty.add("storageFile");
		}
		if(mandatoryFieldsEmpty != null && !mandatoryFieldsEmpty.isEmpty()) {
			return mandatoryFieldsEmpty;
		}
		try {
			// Index 0 is read as the cluster GUID and index 1 as its name; an empty result means
			// the host is in no FPP cluster.
			final List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget(this.input.getFppServer());
			List<String> fppServerDetails = new ArrayList<String>();
			boolean fppServer = true;
			if((clusterDetails == null || clusterDetails.isEmpty())
					|| (clusterDetails != null && clusterDetails.size() <= 0)) {
				throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, this.input.getFppServer());
			} else {
				fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
				if(!fppServer) { // is a client
					// For a client cluster, the registered server list gives the GUID at index 0,
					// the server name at 1 and the client name at 2.
					fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
					if((fppServerDetails == null || fppServerDetails.isEmpty())
							|| (fppServerDetails != null && fppServerDetails.size() <= 0)) {
						throw new ValidationException(GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP, clusterDetails.get(1));
					}
					serverName = fppServerDetails.get(1);
					fppServerGuid = fppServerDetails.get(0);
					clientName = fppServerDetails.get(2);
				} else {
					serverName = clusterDetails.get(1);
					fppServerGuid = clusterDetails.get(0);
				}
			}
		} catch (final ProcedureException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		// A blank credential falls back to the agent credentials of the resolved server, so
		// fppServerGuid must already be set here. Any failure is reported as the target not being
		// in FPP.
		if(this.input.getReferenceHostCredential() == null || this.input.getReferenceHostCredential().isEmpty()) {
			try {
				this.input.setReferenceHostCredential(FPPUtil.getRefTargetAgentCredentials(this.mConnection, fppServerGuid));
			} catch (final Exception e) {
				s_log.severe("Error occurred while getting reference host credentials : " + e.getMessage(), e.getLocalizedMessage());
				throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, this.input.getFppServer());
			}
		}
		return mandatoryFieldsEmpty;
	}

	@SuppressWarnings("static-method")
	private List<String> validateForCreateGoldVersionName()
	{
		// validate resolves serverName first, and the series lookup below then overwrites it with
		// the series' own server.
		List<String> mandatoryFieldsEmpty = this.validate();

		if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size()>0)
			return mandatoryFieldsEmpty;

		try {
			// The caller must set this.imageId before this runs; it is treated as the series id.
			final FPPSeriesObject fppObj = FPPUtil.getSeries(this.imageId, this.mConnection);
			if(fppObj == null)
				throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, this.imageId);
			else
			{
				this.serverName = fppObj.getMServerName();
				imageName = fppObj.getMSeriesName();
				existingSeries = true;
			}

			// The version name must be new on the series' server; for example, an existing version
			// "v1" on that server rejects "v1".
			final boolean versionNameExists = FPPUtil.searchImage(this.input.getVersionName(), this.serverName, this.mConnection);
			if(versionNameExists) {
				throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP
						, this.input.getVersionName(), this.serverName);
			}
			// The parent subtype must equal STORAGE, ignoring case; a null parent subtype also
			// fails the check.
			final String parentImageSubtype = this.giManager.getImagePropertyValue(this.imageId, GIPropEnum.IMAGE_SUBTYPE);
            if(!this.imageSubtype.equalsIgnoreCase(parentImageSubtype)){
                throw new ValidationException(GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE, this.imageSubtype, parentImageSubtype);
            }
		} catch (final SQLException ex) {
			s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(), ex.getLocalizedMessage());
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}

		validateName ( this.input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);

		return mandatoryFieldsEmpty;
	}

	private List<String> validateForCreateGoldImage() {
		final List<String> mandatoryFieldsEmpty = this.validate();

		// Both names are required only for a new series, and the check below covers fields from
		// validate and these together.
		if(ConfigUtil.isNullOrEmpty( this.input.getImageName()))
			mandatoryFieldsEmpty.add( "imageName");
		if(ConfigUtil.isNullOrEmpty( this.input.getVersionName()))
			mandatoryFieldsEmpty.add( "versionName");
		if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size()>0)
			return mandatoryFieldsEmpty;

		try {

			// The series name and the first version name must both be new on the server that
			// validate resolved.
			final boolean imageSeriesExists = FPPUtil.searchSeries(this.input.getImageName(), this.serverName, this.mConnection);
			if(imageSeriesExists) {
				throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP
						, this.input.getImageName(), this.serverName);
			}

			final boolean versionNameExists = FPPUtil.searchImage(this.input.getVersionName(), this.serverName, this.mConnection);
			if(versionNameExists) {
				throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP
						, this.input.getVersionName(), this.serverName);
			}
		} catch (final SQLException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
		}

		validateName ( this.input.getImageName(), GoldImageMsgID.IMAGE_SERIES_NAME_INVALID, GoldImageMsgID.IMAGE_SERIES_NAME_LONG);

		validateName ( this.input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);

		return mandatoryFieldsEmpty;
	}

	/**
	 * Rejects a name when any match of FPPUtil.invalidCharacterList is found, or when it is longer
	 * than 256 characters. ValidationExceptions thrown here pass through; other exceptions from
	 * this block are rewrapped as an INTERNAL_ERROR GoldImageException.
	 */
	private void validateName(String name, String NAME_INVALID, String NAME_LENGTH_INVALID)
	{
		boolean isInValid = true;

		try {
			final Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
			final Matcher match = pattern.matcher(name);

			isInValid = match.find();
			if(isInValid) {
				throw new ValidationException(NAME_INVALID, name);
			}
			// The length check runs only when no invalid character matched; 256 characters pass
			// and 257 fail.
			if(name.length()> 256) {
				throw new ValidationException(NAME_LENGTH_INVALID, name);
			}
		} catch(final ValidationException ex) {
			throw ex;
		} catch(final Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}

	@Override
	public String createGoldImage() {
		final List<String> mandatoryFieldsEMpty = this.validateForCreateGoldImage();
		if(mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())
			throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,mandatoryFieldsEMpty);

		try {
			RAW seriesId ;
			try
			{
				// The series is written first because its GUID becomes imageId, which the image
				// object and the rollback below rely on.
				final FPPSeriesObject fppObj = new FPPSeriesObject("", this.fppServerGuid, this.serverName, this.input.getImageName(), 1, 0, 0, FPPUtil.getFormattedCurrentDate(), "");
				seriesId = FPPUtil.upsertSeries(fppObj, this.mConnection);
			} catch (final Exception ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
			}

			if(seriesId == null) {
				throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
			}

			this.imageId			  = seriesId.stringValue();
			// For example, server "srv1" and image "img1" give the definition name "srv1:img1".
			this.imageDefinitionsName = this.serverName + ":" + this.input.getImageName();
			this.targetType           = "osm_instance";
			this.type		             = "FPP";
			this.imageVersion		     = this.input.getImageVersion();
			this.imageDescription     = this.input.getImageDescription();

			// createImageObject runs after the fields above are assigned, and its result becomes
			// the id that the image properties and the procedure's DATABASE_SERIES_ID use.
			this.createdImageId = this.createImageObject();
			this.imageName = this.input.getImageName();

			// Each property definition is created only if absent, before any property values are
			// added.
			if (this.giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null)
			{
				this.giManager.addImagePropertyDefinition (GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
			}

			if (this.giManager.getPropertyIDByName(GIPropEnum.IMAGE_SUBTYPE.getValue()) == null)
			{
				this.giManager.addImagePropertyDefinition (GIPropEnum.IMAGE_SUBTYPE.getValue(), "scalar");
			}

			final String isFPPOrCloud = "true";
			this.giManager.addImageProperty(this.createdImageId, GIPropEnum.IS_FPP_IMAGE, isFPPOrCloud);
			this.giManager.addImageProperty(this.createdImageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
            this.giManager.addImageProperty(this.createdImageId, GIPropEnum.IMAGE_SUBTYPE, this.imageSubtype);
			this.assignDpVariables();
			return this.invokeDp();
		} catch (SQLException ex) {
			// Only SQLExceptions trigger this rollback of the series, and of the image object if
			// it was created; other failures leave both in place.
			try {
				// delete the new series and image when adding the image properties fails.
				FPPUtil.deleteFPPSeries(this.imageId);
				if (this.createdImageId != null) {
					this.giManager.deleteFPPImage(this.createdImageId);
				}
			} catch (SQLException e) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		} catch (ValidationException ex) {
			throw ex;
		} catch (GoldImageException ex) {
			throw ex;
		} catch (Exception ex) {

            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}

	@Override
	public String createGoldImage(String imageId) {
		// Assigned before validation because validateForCreateGoldVersionName looks up the series
		// by this field.
		this.imageId = imageId;
		final List<String> mandatoryFieldsEMpty = this.validateForCreateGoldVersionName();
		if(mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())
			throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,mandatoryFieldsEMpty);
		// imageName is now the stored series name, so server "srv1" and series "img1" give
		// "srv1:img1".
		this.versionName = this.serverName + ":" + this.imageName;
		this.imageDescription = this.input.getImageDescription();
		// The existing series id takes the place of a new image id, so the procedure receives it
		// as DATABASE_SERIES_ID.
		this.createdImageId = imageId;
		this.assignDpVariables();
		return this.invokeDp();
	}

	protected void assignDpVariables() {
		try {
			// The configuration is looked up by the procedure name set in the constructor, and its
			// config data is the variable set that the writes below fill.
			this.configuration = ConfigUtil.getProfileProcedureConfiguration(this.procedureName);
			if(this.configuration == null) {
				s_log.severe("Procedure configuration cannot be null.", new Object[]{});
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
			}
		} catch (final PAFException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		} catch(final SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}

		this.data = this.configuration.getConfigData();

		try {
			GoldImageUtil.setStringValueToDPVariable(this.data, IMAGE_TYPE, EXAPATCHSOFTWARE, false);
			GoldImageUtil.setStringValueToDPVariable(this.data, "DATABASE_SERIES_ID", this.createdImageId, false);
			GoldImageUtil.setStringValueToDPVariable(this.data, "FPP_SERVER", this.serverName, false);
			GoldImageUtil.setStringValueToDPVariable(this.data, "FPP_SERVER_GUID", this.fppServerGuid, false);

			// An empty string is sent when no client cluster was involved, since clientName stays
			// null then.
			GoldImageUtil.setStringValueToDPVariable(this.data, "CLIENT_NAME", this.clientName != null ? this.clientName : "", false);
			// This holds the input image name for a new series and the stored series name for a
			// new version.
			GoldImageUtil.setStringValueToDPVariable(this.data, IMAGE_NAME, this.imageName, false);
			GoldImageUtil.setStringValueToDPVariable(this.data, REF_HOST_CREDENTIALS, this.input.getReferenceHostCredential(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data, this.FPP_SERVER_HOST_NAME, this.input.getFppServer(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data, WORKING_DIRECTORY, this.input.getWorkingDirectory(), false);
			// The version name always comes from the request input.
			GoldImageUtil.setStringValueToDPVariable(this.data, this.VERSION_NAME, this.input.getVersionName(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data, IMAGE_VERSION, this.input.getImageVersion(), false);
			GoldImageUtil.setStringValueToDPVariable(this.data, IS_EXISTING_SERIES, String.valueOf(existingSeries), false);
			GoldImageUtil.setStringValueToDPVariable(this.data, PATH, this.input.getPath(), false);
            GoldImageUtil.setStringValueToDPVariable(this.data, IMAGE_SUBTYPE, this.imageSubtype, false);
            GoldImageUtil.setStringValueToDPVariable(this.data, this.STORAGE_FILE, this.input.getStorageFile(), false);
		} catch(final LockedVariableException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}
}
