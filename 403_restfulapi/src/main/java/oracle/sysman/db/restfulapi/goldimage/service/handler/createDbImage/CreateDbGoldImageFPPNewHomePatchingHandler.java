/*
 * Extends FPP reference-home patching so that the patched home goes to a new location. validate()
 * first marks the destination as different from the source and then runs the parent's checks, and
 * it also requires a destination home location. assignDpVariables() adds the privileged
 * credential, the destination home and the cleanup and active-file flags on top of the parent's
 * procedure variables.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFPPNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDbGoldImageFPPNewHomePatchingHandler extends CreateDbGoldImageFPPReferenceHomePatchingHandler {

	private static final Logger s_log = Logger.getLogger(CreateDbGoldImageFPPNewHomePatchingHandler.class.getName());

	public CreateDbGoldImageFPPNewHomePatchingHandler(DatabaseGoldImageFppInput input) {
		super(input);
	}

	@Override
	protected List<String> validate() {
		DatabaseGoldImageFPPNewHomePatchingInput input = (DatabaseGoldImageFPPNewHomePatchingInput) this.input;
		List<String> mandatoryEmptyFields = new ArrayList<String>();
		// This is set before super.validate() so that the parent's checks run with the destination
		// treated as separate from the source.
		input.setIsDestinationSameAsSource(false);
		mandatoryEmptyFields = super.validate();
		// Mandatory field validations
		if (ConfigUtil.isNullOrEmpty(input.getDestinationOracleHomeLocation())) {
			mandatoryEmptyFields.add("destinationOracleHomeLocation");
		}
		return mandatoryEmptyFields;
	}

	@Override
	protected void assignDpVariables() {
		super.assignDpVariables();
		DatabaseGoldImageFPPNewHomePatchingInput input = (DatabaseGoldImageFPPNewHomePatchingInput) this.input;
		ConfigData data = configuration.getConfigData();
		try {

			GoldImageUtil.setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", input.getReferenceHostPrivilegeCredential(), false);
			//set new home location required variables
			GoldImageUtil.setStringValueToDPVariable(data, "DEST_HOME_LOCATION", input.getDestinationOracleHomeLocation(), false);
			// The literal false matches the flag forced in validate().
			GoldImageUtil.setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC", "false", false);
			// String.valueOf turns the boolean options into the strings "true" or "false".
			GoldImageUtil.setStringValueToDPVariable(data, "CLEANUP_DESTN_HOME", String.valueOf(input.isCleanupDestinationHome()), false);
			GoldImageUtil.setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK",
					String.valueOf(input.isIgnoreActiveFileExececutionCheck()), false);

		} catch (LockedVariableException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}
}
