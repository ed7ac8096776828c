/*
 * Copies the user's choices on the encryption page into its view-scoped page model and can preview
 * the init-encryption command. Each value-change listener casts the new value to String and stores
 * it as the selected encryption or file operation. showInitEncryptionCommand reads the init model
 * from view scope, using the same expression as EncryptionInitViewBean, generates the command and
 * queues it as an informational message.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.encryption;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.encryption.InitEncryptionModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption.EncryptionPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EncryptionViewBean
{
	private static String  SECENCR_PAGE_MODEL  = "#{viewScope.db_asmacfssecencr_encr_page_model}";

	public EncryptionPageModel getPageModel()
	{
		EncryptionPageModel pageModel =
			(EncryptionPageModel) AdfUtil.evaluateExpression(SECENCR_PAGE_MODEL,
			                                                 EncryptionPageModel.class);
		return pageModel;
	}

	public void updateSelectedEncrOp(ValueChangeEvent event)
	{
		// The cast assumes the component submits a String value.
		String newValue = (String) event.getNewValue();

		getPageModel().setSelectedEncrOp(newValue);
	}

	public void updateSelectedFileOp(ValueChangeEvent event)
	{
		String newValue = (String) event.getNewValue();
		getPageModel().setSelectedFileOp(newValue);
	}
	
	public void showInitEncryptionCommand(ActionEvent actionEvent)
	{
		InitEncryptionModel initEncryptionModel = (InitEncryptionModel) AdfUtil.evaluateExpression("#{viewScope.db_asmacfssecencr_encr_init_model}",
		                                                                                                               InitEncryptionModel.class);
		String command = SecEncrService.generateInitEncryptionCommand(initEncryptionModel);
		// The summary is null and the detail carries the command text. Adding the message with a
		// null client id makes it a page-level message.
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, command);
		FacesContext.getCurrentInstance().addMessage(null, message);
	}
}
