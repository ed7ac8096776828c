package oracle.sysman.emai.view.sca.util.cnfdlg;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

/**
 * SOAConfirmationDlgUtil is an util class for showing confirmation dialog, which implements IConfirmationDlgUtil
 * and ConfirmationDlgListener.
 */
public class SOAConfirmationDlgUtil implements IConfirmationDlgUtil,
		ConfirmationDlgListener {
	
	/**
	 * Expression naming this bean in view scope; it is passed to the dialog so the dialog's action
	 * calls back into handleConfirmation on this same instance.
	 */
	public final static String BEAN_NAME="viewScope.soaConfirmationDlgUtil";
	
	private SOAConfirmationDlgListener soaListener=null;

    /**
     * Forwards the dialog's action event to the registered listener, if any.
     */
	public void handleConfirmation(ActionEvent evt)
	{
		// No listener is set until showConfirmationDlg runs, so an action before then is ignored.
		if(soaListener!=null)
			soaListener.handleConfirmation(evt);
	}
	
	/**
	 * Opens confirmation dialog using given SOAConfirmationData and callback.
	 * 
	 * @param cnfData a SOAConfirmationData object.
	 * @param listener expression resolving to the SOAConfirmationDlgListener.
	 */
	@Override
	public void showConfirmationDlg(SOAConfirmationData cnfData, String listener) {
		// The listener is resolved when the dialog opens and replaces any earlier one, so only the
		// most recently opened dialog's listener receives the callback.
		soaListener = (SOAConfirmationDlgListener)AdfUtil.resolveVariable(listener);
		ConfirmationData confirmPurge = new ConfirmationData(
				cnfData.getResourceBundleName(), 
				cnfData.getMessageID(),
				cnfData.getMessageDetailsID(),
				cnfData.getClientLocale());
			
			// Literal text is applied only when present; otherwise the bundle and message IDs
			// passed to the constructor supply the wording.
			if(cnfData.getMessage()!=null)
				confirmPurge.setQuestionText(cnfData.getMessage());
			if(cnfData.getMessageDetails()!=null)
				confirmPurge.setPostQuestionText(cnfData.getMessageDetails());
			confirmPurge.setCompleteId(cnfData.getCompleteId());
			ConfirmationDlgUtil.showConfirmationDlg(confirmPurge, BEAN_NAME);
	}
}
