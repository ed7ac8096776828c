/*
 * Holds an error message and the popup component that displays it, and lets any code fetch the
 * instance registered under one EL name so it can raise the error dialog.
 */
package oracle.sysman.emas.view.iam.oid;

import javax.el.ELResolver;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;

/***
 * Error View for OID Provisioning Dialogs
 * 
 * 
 */
public class OIDErrorView {
	public OIDErrorView() {
	}

	/**
	 * Resolves the name "emas_view_error_dialog" through the application's ELResolver with a null
	 * base, then casts the result, so that name must map to an OIDErrorView.
	 */
	public static OIDErrorView getCurrentInstance() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		ELResolver elr = ctx.getApplication().getELResolver();
		Object ctrl = elr.getValue(ctx.getELContext(), null, "emas_view_error_dialog");
		return (OIDErrorView) ctrl;
	}

	/**
	 * Sends the showErrorDialog() script call first, then refreshes the popup bound through
	 * setErrorPopupUI.
	 */
	public void launchErrorDialog() {
		ReplUtils.pushJavaScript("showErrorDialog();");
		ReplUtils.refreshUIComponent(errorPopupUI);
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public RichPopup getErrorPopupUI() {
		return errorPopupUI;
	}

	public void setErrorPopupUI(RichPopup errorPopupUI) {
		this.errorPopupUI = errorPopupUI;
	}

	private String errorMessage;
	private RichPopup errorPopupUI;

}
