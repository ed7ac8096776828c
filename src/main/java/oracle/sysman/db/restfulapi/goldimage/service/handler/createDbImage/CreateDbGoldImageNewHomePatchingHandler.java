/*
 * Adds a separate destination Oracle home to reference-home patching, on top of the parent
 * handler's validation and variable assignment. validate takes the parent's list and also requires
 * destinationOracleHomeLocation. assignDpVariables writes the privileged reference-host
 * credential, the destination location, and the cleanup and active-file check flags. It also fixes
 * DESTN_SAME_AS_SRC to "false", so the destination is always marked as a different home from the
 * source. The createGoldImage methods are inherited unchanged.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDbGoldImageNewHomePatchingHandler extends CreateDbGoldImageReferenceHomePatchingHandler
{
    private static final Logger s_log = Logger.getLogger(CreateDbGoldImageNewHomePatchingHandler.class.getName());

    public CreateDbGoldImageNewHomePatchingHandler(DatabaseGoldImageInput input)
    {
        super(input);
    }
    
    @Override
    protected List<String> validate(){
    	// The input must be a DatabaseGoldImageNewHomePatchingInput, because both overrides cast
    	// to it.
    	DatabaseGoldImageNewHomePatchingInput input = (DatabaseGoldImageNewHomePatchingInput) this.input;
    	List<String> mandatoryEmptyFields = new ArrayList<String>();
    	// The parent's list replaces the empty one, and the destination-location check is appended
    	// even when the parent already reported missing fields.
    	mandatoryEmptyFields = super.validate();
        if(ConfigUtil.isNullOrEmpty(input.getDestinationOracleHomeLocation())){
        	mandatoryEmptyFields.add("destinationOracleHomeLocation");
        }
    	return mandatoryEmptyFields;
    }

    @Override
    protected void assignDpVariables()
    {
        // The parent's variables are written first, so the variables below apply to the
        // configuration it loaded.
        super.assignDpVariables();
        DatabaseGoldImageNewHomePatchingInput input = (DatabaseGoldImageNewHomePatchingInput) this.input;
        ConfigData data = this.configuration.getConfigData();
        try
        {
            GoldImageUtil.setStringValueToDPVariable(data,"REF_HOST_ROOT_CREDENTIALS", input.getReferenceHostPrivilegeCredential(), false);
            GoldImageUtil.setStringValueToDPVariable(data,"DEST_HOME_LOCATION", input.getDestinationOracleHomeLocation(), false);
            // The destination is fixed as different from the source home, in line with requiring a
            // separate destination location.
            GoldImageUtil.setStringValueToDPVariable(data,"DESTN_SAME_AS_SRC", "false", false);
            // The boolean options are passed as the strings "true" or "false" produced by
            // String.valueOf.
            GoldImageUtil.setStringValueToDPVariable(data,"CLEANUP_DESTN_HOME", String.valueOf(input.isCleanupDestinationHome()), false);
            GoldImageUtil.setStringValueToDPVariable(data,"IGNORE_ACTIVFILE_EXECUTABLES_CHECK", String.valueOf(input.isIgnoreActiveFileExececutionCheck()), false);
        }
        catch (LockedVariableException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

}
