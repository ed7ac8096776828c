/*
 * Validates and prepares a request that deploys a gold image into a new Oracle home and patches
 * it. validate() adds checks for the image id, destination home and host, and the inventory and
 * admin groups to the parent's result, and drops referenceTargetName. It stops there if anything
 * is missing. Otherwise it resolves the Oracle base, reads the platform, version and target type
 * from the stored image, and builds the patch list. assignDpVariables() copies these results,
 * which are held in instance fields, into the procedure configuration, so it relies on validate()
 * having passed first.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageDeployNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDbGoldImageDeployNewHomePatchingHandler extends CreateDbGoldImageNewHomePatchingHandler {

	private static final Logger s_log = Logger.getLogger(CreateDbGoldImageNewHomePatchingHandler.class.getName());
	
	/**
	 * Oracle base path chosen by validate(): the one reported for the destination host, or the
	 * request's value when the host gives null. It stays null until validate() gets past the
	 * mandatory-field check.
	 */
	String oraBaseLoc = null;
	private StringBuffer responseString;

	public CreateDbGoldImageDeployNewHomePatchingHandler(DatabaseGoldImageInput input) {
		super(input);
	}

	@Override
	protected List<String> validate() {
		DatabaseGoldImageDeployNewHomePatchingInput input = (DatabaseGoldImageDeployNewHomePatchingInput) this.input;
		List<String> mandatoryEmptyFields = new ArrayList<String>();
		// The parent's result replaces the empty list, so the checks below add to whatever the
		// parent already reported.
		mandatoryEmptyFields = super.validate();
		
		if (input.getImageId() == null || input.getImageId().isEmpty()) {
			mandatoryEmptyFields.add("imageId");
		}
		// The contains test keeps destinationOracleHomeLocation from being listed twice when the
		// parent has already flagged it.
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
		// The host's value wins, and the request's oracleBaseLocation is used only as a fallback.
		// For example, if the host gives null and the request gives a path, that path is used. If
		// both are null, a ValidationException is thrown.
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
			// The image's platform id and version select the patches. Any failure in the image
			// lookup or in list building becomes INTERNAL_ERROR.
			finalPatchList = super.constructPatchList(input.getPatchList(), targetAruId, targetHomeVersion, imageId, responseString);
		}catch(Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		// The list is empty at this point, which means validation passed.
		return mandatoryEmptyFields;
	}

	@Override
	protected void assignDpVariables() {
		// Parent variables are set first, then the destination and patch values below.
		super.assignDpVariables();
		DatabaseGoldImageDeployNewHomePatchingInput input = (DatabaseGoldImageDeployNewHomePatchingInput) this.input;
		ConfigData data = configuration.getConfigData();
		try {
			
			// A LockedVariableException from any of these setters is rethrown as INTERNAL_ERROR.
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
		} catch (LockedVariableException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}
}
