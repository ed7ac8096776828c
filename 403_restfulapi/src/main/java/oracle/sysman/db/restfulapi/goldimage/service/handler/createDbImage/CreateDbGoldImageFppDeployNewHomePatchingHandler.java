/*
 * Validates and prepares an FPP request that deploys a gold image into a new Oracle home and
 * patches it, building on the FPP new-home handler. validate() adds image, destination host, home
 * and group checks to the parent's list, drops referenceTargetName, and returns early if anything
 * is missing. Otherwise it resolves the Oracle base, reads the stored image's platform, version
 * and target type, sets the CRS flag, and builds the patch list. assignDpVariables() writes these
 * instance-held results after the parent's variables and tags the run as FPP, so validate() must
 * pass first.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPDeployNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDbGoldImageFppDeployNewHomePatchingHandler extends CreateDbGoldImageFPPNewHomePatchingHandler {

	private static final Logger s_log = Logger.getLogger(CreateDbGoldImageFppDeployNewHomePatchingHandler.class.getName());
	
	/**
	 * Oracle base path chosen by validate(): the one reported for the destination host, or the
	 * request's value when the host gives null.
	 */
	String oraBaseLoc = null;
	private StringBuffer responseString;
	/**
	 * Patch list built by validate() and read by assignDpVariables(). It stays null if validate()
	 * returns early.
	 */
	private String finalPatchList;



	public CreateDbGoldImageFppDeployNewHomePatchingHandler(DatabaseGoldImageFppInput input) {
		super(input);
	}

	@Override
	protected List<String> validate() {
		DatabaseGoldImageFPPDeployNewHomePatchingInput input = (DatabaseGoldImageFPPDeployNewHomePatchingInput) this.input;
		List<String> mandatoryEmptyFields = new ArrayList<String>();
		// The parent first forces a destination different from the source and checks the
		// destination home, which may already have put destinationOracleHomeLocation in the list.
		mandatoryEmptyFields = super.validate();
		if (input.getImageId() == null || input.getImageId().isEmpty()) {
			mandatoryEmptyFields.add("imageId");
		}
		// The parent may already have listed this field, and the contains test prevents a second
		// entry.
		if (ConfigUtil.isNullOrEmpty(input.getDestinationOracleHomeLocation())
				&& !mandatoryEmptyFields.contains("destinationOracleHomeLocation")) {
			mandatoryEmptyFields.add("destinationOracleHomeLocation");
		}
		if (ConfigUtil.isNullOrEmpty(input.getDestinationHostName())) {
			mandatoryEmptyFields.add("destinationHostName");
		}
		if (ConfigUtil.isNullOrEmpty(input.getInventoryGroup())) {
			mandatoryEmptyFields.add("inventoryGroup");
		}

		if (ConfigUtil.isNullOrEmpty(input.getDatabaseAdminGroup())) {
			mandatoryEmptyFields.add("databaseAdminGroup");
		}
		// referenceTargetName is not required here
		if (mandatoryEmptyFields.contains("referenceTargetName")) {
			mandatoryEmptyFields.remove("referenceTargetName");
		}
		// if anyone of mandatory field missing return back
		if (mandatoryEmptyFields.size() > 0) {
			return mandatoryEmptyFields;
		}
		try {
			// Any exception from the host lookup is logged and rethrown as INTERNAL_ERROR.
			oraBaseLoc = ConfigUtil.getOrabase(input.getDestinationHostName());
		} catch (Exception ex) {
			s_log.severe("Error occurred while creating image version: " + ex.getMessage(), ex);
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		// The request's oracleBaseLocation is used only when the host reports none. If both are
		// null, a ValidationException is thrown.
		if (oraBaseLoc == null) {
			// Error out oracle base location can not be null
			if (input.getOracleBaseLocation() == null) {
				throw new ValidationException(GoldImageMsgID.ORACLE_BASE_LOC_NOT_FOUND);
			} else {
				oraBaseLoc = input.getOracleBaseLocation();
			}
		}

		try {
			GIObject giObj = giManager.getImage(input.getImageId());
			String targetAruId = giObj.getmPlatformId();
			String targetHomeVersion = giObj.getmVersion();
			String targetType = giObj.getmTargetType();
			// based on image type get the exact prov_type
			input.setProvisioningType(targetType);
			//Check if image type is crs or db
			if("oracle_database".equals(targetType)||"rac_database".equals(targetType)) {
				isCrs = false;
			}else {
				isCrs = true;
			}
			// The patch list is built from the image's platform id and version. Any failure in the
			// image lookup or in this step becomes INTERNAL_ERROR.
			finalPatchList = super.constructPatchList(input.getPatchList(), targetAruId, targetHomeVersion, imageId, responseString);
		}catch(Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		// The list is empty at this point, which means validation passed.
		return mandatoryEmptyFields;
	}

	@Override
	protected void assignDpVariables() {
		// The parent's FPP new-home variables, such as the destination home and the cleanup flags,
		// are set first.
		super.assignDpVariables();
		DatabaseGoldImageFPPDeployNewHomePatchingInput input = (DatabaseGoldImageFPPDeployNewHomePatchingInput) this.input;
		ConfigData data = configuration.getConfigData();
		try {
			// A LockedVariableException from any setter in this block is rethrown as
			// INTERNAL_ERROR.
			GoldImageUtil.setStringValueToDPVariable(data, "DESTN_HOST", input.getDestinationHostName(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);

			GoldImageUtil.setStringValueToDPVariable(data, "INVENTORY_GROUP", input.getInventoryGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "ASM_DBA_GROUP", input.getAsmDbaGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", input.getOsBackupDbaGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", input.getDatabaseAdminGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", input.getDatabaseOperGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "OSDG_DBA_GROUP", input.getOsDgDbaGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", input.getOsKeyMgmtGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", input.getAsmInstanceDbaGroup(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "PROV_TYPE", input.getProvisioningType(), false);
			GoldImageUtil.setStringValueToDPVariable(data, "PATCH_LIST", finalPatchList, false);
			GoldImageUtil.setStringValueToDPVariable(data, "VERSION_ID", input.getVersionId(), false);
			// A constant tag, unlike the values above, which come from the request or from
			// validate().
			GoldImageUtil.setStringValueToDPVariable(data, "FLEET_INTG_TYPE", "FPP", false);
		} catch (LockedVariableException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}
}
