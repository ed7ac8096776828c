/*
 * Initializes encryption from an InitEncryptionModel held in view scope. generateCommand produces
 * the command text, and executeCommand runs it through SecEncrService.initEncryption. A zero exit
 * code gives an empty message, and any other code gives a localized failure text that includes the
 * command output. When PDP is used and a password-protected wallet is requested, validatePage
 * requires a wallet password and a confirmation that both pass SecEncrUtil.isValidString and are
 * equal. Commit is gated on the root credentials check.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.encryption;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.encryption.InitEncryptionModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption.EncryptionInitPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EncryptionInitViewBean extends SecEncrBaseViewBean
{

	private static String   INIT_ENCR_MODEL      = "#{viewScope.db_asmacfssecencr_encr_init_model}";
	private static String   INIT_ENCR_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_encr_init_page_model}";
	

	/**
	 * This outcome is returned as the default OK navigation.
	 */
	private final String    OK_ACTION            = "navigateToLogicalActivity";
	private final String    SHOW_HOST_CREDS_DIALOG_ACTION = "dialog:launchHostCredsRegion_encrinit";

	@Override
	public InitEncryptionModel getModel()
	{
		return (InitEncryptionModel) AdfUtil.evaluateExpression(INIT_ENCR_MODEL,
			                                         InitEncryptionModel.class);
	}

	@Override
	public EncryptionInitPageModel getPageModel()
	{
		return (EncryptionInitPageModel) AdfUtil.evaluateExpression(INIT_ENCR_PAGE_MODEL,
			                                                       EncryptionInitPageModel.class);
	}

	@Override
	public void generateCommand()
	{
		InitEncryptionModel model = getModel();
		setCommand(SecEncrService.generateInitEncryptionCommand(model));
	}

	@Override
	public void executeCommand()
	{
		InitEncryptionModel model = getModel();
		EncryptionInitPageModel pageModel = getPageModel();
		RemoteCommandResult result = null;
		result = SecEncrService.initEncryption(model);
      
		ResourceBundle bundle = pageModel.getUIBundle();
		String message = null;
		boolean success = result.getExitCode() == 0;
		
		// On success the message is set to an empty string rather than to a success text.
		if(success)
		{
			message = "";
		}
		else
		{
			// The {0} in the failure pattern receives the printable command output.
			message = MessageFormat.format(bundle.getString("INIT_ENCR_FAILURE_MSG"), result.getPrintableCommandOutput());
		}

		setSuccess(success);
		setMessage(message);
	}

	@Override
	protected boolean validatePage()
	{
		InitEncryptionModel model = getModel();
		// The passwords are inspected only when both flags are true. Otherwise validation passes
		// without looking at them.
		if(model.isPdpUsed() && model.isCreatePasswordProtectedWallet())
		{
			if(!SecEncrUtil.isValidString(model.getWalletPassword()))
			{
				setMessage(getPageModel().getUIBundle().getString("SPECIFY_WALLET_PWD"));
				return false;
			}
			
			// The checks run in order (password, then confirmation, then match), so only the first
			// problem found is reported.
			if(!SecEncrUtil.isValidString(model.getConfirmPassword()))
			{
				setMessage(getPageModel().getUIBundle().getString("SPECIFY_CONFIRM_PWD"));
				return false;
			}
			
			// This is reached only after both strings passed isValidString, and String.equals
			// makes the comparison case-sensitive.
			if(!model.getWalletPassword().equals(model.getConfirmPassword()))
			{
				setMessage(getPageModel().getUIBundle().getString("INIT_ENCR_PWD_MISMATCH"));
				return false;
			}
		}
		return true;
	}

	@Override
	protected boolean validateCommit()
	{
		// Commit depends only on the root credentials check.
		return validateRootCreds();
	}
	
	@Override
	public String getDefaultOkAction()
	{
		return OK_ACTION;
	}
	
	@Override
	public String getShowHostCredsDialogAction()
	{
	    return SHOW_HOST_CREDS_DIALOG_ACTION;
	}
}
