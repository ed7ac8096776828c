package oracle.sysman.am.br.ui.copyToTape;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * class CopyToTapePopupBean is binding bean to manipulate 
 * the popup lable and the corresponding method to handle popup.
 *
 */
public class CopyToTapePopupBean  {
	/**
	 * Logger instance used to log messages at varying levels.
	 */
	private Logger m_logger = Logger.getLogger(CopyToTapePopupBean.class);

	
	/**
	 * The bundle is resolved once per bean instance, using the client locale at construction time.
	 */
	private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
			"oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

	/**
	 * Instance of RichPopup
	 */
	private RichPopup m_popup;

	/**
	 * Set instance of RichPopup
	 * 
	 * @param popup: popup component
	 */
	public void setPopup(RichPopup popup) {
		m_popup = popup;
	}

	/**
	 * Get instance of RichPopup
	 * 
	 * @return RichPopup object
	 */
	public RichPopup getPopup() {
		
		return m_popup;
	}

	/**
	 * Method to show popup
	 * @param actionEvent
	 */
	public void showPopup(ActionEvent actionEvent) {
		m_logger.finest("showPopup actionEvent: " + actionEvent.toString());
		// The popup opens only when the software library directories are configured; otherwise an
		// info message is queued and nothing is shown.
		if (!AmBrUtil.isSoftwareLibraryDirectoriesConfigured()){
			showMessage();
		}
		else
		{
		// Throws NullPointerException if no popup component has been bound through setPopup.
		m_popup.show(new RichPopup.PopupHints());
		}
	}
	/**
	 * Handle popup for cancel action
	 * @param popupCanceledEvent
	 */
	public void onCancelPopup(PopupCanceledEvent popupCanceledEvent) {
		m_logger.fine("onCancelPopup popupCanceledEvent: "
				+ popupCanceledEvent.toString());
		m_popup.cancel();
	}

	/**
	 * Instance of RichPopup used for confirmation dialog
	 */
	private RichPopup m_popupConfirmation;

	/**
	 * Set instance of RichPopup used for confirmation dailog
	 * 
	 * @param popupConfirmation
	 */
	public void setPopupConfirmation(RichPopup popupConfirmation) {
		m_popupConfirmation = popupConfirmation;
	}

	/**
	 * Get instance of RichPopup used for confirmation dialog
	 * 
	 * @return popup used for confirmation dialog
	 */
	public RichPopup getPopupConfirmation() {
		return m_popupConfirmation;
	}

	/**
	 * Show popup for confirmation dailog
	 * 
	 * @param actionEvent
	 */
	public void showPopupConfirmation(ActionEvent actionEvent) {
		m_logger.fine("showPopupConfirmation actionEvent: "
				+ actionEvent.toString());
		m_popupConfirmation.show(new RichPopup.PopupHints());
	}

	/**
	 Show the Message "Software Library Directories for RMAN copy to tape not configured." 
	 if software Library Directory is not set
	 * 
	 */
	public String showMessage() {
		// Throws MissingResourceException if the bundle lacks this key, so the key must stay in
		// the message bundle.
		String messageText = m_resourceBundle.getString("INV_SOFTWARE_LIBRARY");
		FacesMessage fm = new FacesMessage(messageText);
		fm.setSeverity(FacesMessage.SEVERITY_INFO);
		FacesContext context = FacesContext.getCurrentInstance();
		// A null client id attaches the message to the page as a whole rather than to one
		// component.
		context.addMessage(null, fm);

		// Returns null so that, when used as an action, JSF stays on the current view.
		return null;

	}


}
