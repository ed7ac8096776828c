/*
 * Runs one of five encryption operations chosen on the page: set or unset encryption parameters,
 * enable or disable encryption, or rekey a volume. The page model's flags pick the operation.
 * generateCommand builds that operation's command text through SecEncrService, and executeCommand
 * runs it and turns the exit code into a localized success or failure message. Both models are
 * looked up from view scope on every call rather than held in fields. validatePage rejects a rekey
 * that keeps the same key length, and validateCommit passes only when the root credentials check
 * passes.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.encryption;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption.EncryptionActionsPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EncryptionActionsViewBean extends SecEncrBaseViewBean
{

	/**
	 * These EL expressions are evaluated on every getModel and getPageModel call, so the state
	 * always comes from view scope and this bean keeps no copy of it.
	 */
	protected static String   ENCR_ACTIONS_MODEL      = "#{viewScope.db_asmacfssecencr_encr_actions_model}";
	protected static String   ENCR_ACTIONS_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_encr_actions_page_model}";
	
	private final String      OK_ACTION               = "goto_db-asm-acfs-secencr-encrOverview";
	private final String      SHOW_HOST_CREDS_DIALOG_ACTION = "dialog:launchHostCredsRegion_encractions";

	@Override
	public SecEncrModel getModel()
	{
		return (SecEncrModel) AdfUtil.evaluateExpression(ENCR_ACTIONS_MODEL,
				                                         SecEncrModel.class);
	}

	@Override
	public EncryptionActionsPageModel getPageModel()
	{
		return (EncryptionActionsPageModel) AdfUtil.evaluateExpression(ENCR_ACTIONS_PAGE_MODEL,
				                                                       EncryptionActionsPageModel.class);
	}

	@Override
	public void generateCommand()
	{
		EncryptionActionsPageModel pageModel = getPageModel();
		
		// The flags are tested in a fixed order and the first one that is true wins. If none is
		// true, setCommand is not called at all.
		if (pageModel.isSetEncryptionParameters())
		{
			setCommand(SecEncrService.generateSetEncrParamsCommand(getModel()));
		} else if (pageModel.isUnsetEncryptionParameters())
		{
			setCommand(SecEncrService.generateUnsetEncrParamsCommand(getModel()));
		} else if (pageModel.isEnableEncryption())
		{
			setCommand(SecEncrService.generateEnableEncryptionCommand(getModel()));
		} else if (pageModel.isDisableEncryption())
		{
			setCommand(SecEncrService.generateDisableEncryptionCommand(getModel()));
		} else if (pageModel.isVolumeRekey())
		{
			setCommand(SecEncrService.generateVolumeRekeyCommand(getModel()));
		}
	}

	@Override
	public void executeCommand()
	{
		EncryptionActionsPageModel pageModel = getPageModel();
		RemoteCommandResult result = null;
		// This uses the same flag order as generateCommand, so the operation that runs is the one
		// whose command was built.
		if (pageModel.isSetEncryptionParameters())
		{
			result = SecEncrService.setEncryptionParameters(getModel());
		} else if (pageModel.isUnsetEncryptionParameters())
		{
			result = SecEncrService.unsetEncryptionParameters(getModel());
		} else if (pageModel.isEnableEncryption())
		{
			result = SecEncrService.enableEncryption(getModel());
		} else if (pageModel.isDisableEncryption())
		{
			result = SecEncrService.disableEncryption(getModel());
		} else if (pageModel.isVolumeRekey())
		{
			result = SecEncrService.rekeyVolume(getModel());
		}
      
		ResourceBundle bundle = pageModel.getUIBundle();
		String message = null;
		// Only an exit code of zero counts as success. Any other code, for example 1, takes the
		// failure branch.
		boolean success = result.getExitCode() == 0;
		
		if(success)
		{
			if (pageModel.isSetEncryptionParameters())
			{
				message = bundle.getString("SET_ENCR_SUCCESS_MSG");
			} else if (pageModel.isUnsetEncryptionParameters())
			{
				message = bundle.getString("UNSET_ENCR_SUCCESS_MSG");
			} else if (pageModel.isEnableEncryption())
			{
				message = bundle.getString("ENABLE_ENCR_SUCCESS_MSG");
			} else if (pageModel.isDisableEncryption())
			{
				message = bundle.getString("DISABLE_ENCR_SUCCESS_MSG");
			} else if (pageModel.isVolumeRekey())
			{
				message = bundle.getString("VOLUME_REKEY_SUCCESS_MSG");
			}
		}
		else
		{
			// Each failure text is a MessageFormat pattern, and its {0} is filled with the
			// printable output of the remote command.
			if (pageModel.isSetEncryptionParameters())
			{
				message = MessageFormat.format(bundle.getString("SET_ENCR_FAILURE_MSG"), result.getPrintableCommandOutput());
			} else if (pageModel.isUnsetEncryptionParameters())
			{
				message = MessageFormat.format(bundle.getString("UNSET_ENCR_FAILURE_MSG"), result.getPrintableCommandOutput());
			} else if (pageModel.isEnableEncryption())
			{
				message = MessageFormat.format(bundle.getString("ENABLE_ENCR_FAILURE_MSG"), result.getPrintableCommandOutput());
			} else if (pageModel.isDisableEncryption())
			{
				message = MessageFormat.format(bundle.getString("DISABLE_ENCR_FAILURE_MSG"), result.getPrintableCommandOutput());
			} else if (pageModel.isVolumeRekey())
			{
				message = MessageFormat.format(bundle.getString("VOLUME_REKEY_FAILURE_MSG"), result.getPrintableCommandOutput());
			}
		}

		// The outcome flag and the message are both handed to the base class through its setters.
		setSuccess(success);
		setMessage(message);
	}

	@Override
	protected boolean validatePage()
	{
		EncryptionActionsPageModel pageModel = getPageModel();
		// The original and the chosen key lengths are compared with equals, so choosing the same
		// length again counts as no change and blocks the rekey.
		if (pageModel.isVolumeRekey() && pageModel.getOriginalKeyLength().equals(pageModel.getKeyLength()))
		{
			setMessage(pageModel.getUIBundle().getString("VOLUME_REKEY_NO_CHANGE_KL"));
			return false;
		}
		return true;
	}

	@Override
	protected boolean validateCommit()
	{
		// Commit depends only on the root credentials check in the base class.
		return validateRootCreds();
	}
	
	@Override
	public String getDefaultOkAction()
	{
		// This navigation outcome takes the user back to the encryption overview after OK.
		return OK_ACTION;
	}
	
	@Override
	public String getShowHostCredsDialogAction()
	{
	    return SHOW_HOST_CREDS_DIALOG_ACTION;
	}

}
