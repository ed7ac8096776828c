/*
 * Backing bean for the virtual host list. A table selection stores the chosen host in the
 * view-scoped VhConfigPageModel and sets the configure and delete toolbar buttons to match.
 * Deletion takes two steps: deleteVirtualHost opens a confirmation dialog that calls back
 * handleConfirmation on this bean by its BEAN_NAME. The bean has no fields, and each handler
 * fetches the page model from view scope again, so the host stored at selection time is the one
 * later deleted. Hosts whose admin value is "YES" cannot be configured or deleted.
 */
package oracle.sysman.emas.view.ohs;

import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.ohs.OHSConstants;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.model.ohs.VirtualHost;
import oracle.sysman.emas.pagemodel.ohs.VhConfigPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class VhConfigView implements ConfirmationDlgListener {
	/**
	 * Passed to the confirmation dialog so that it can find this bean as its listener.
	 */
	public static final String BEAN_NAME = "emas_view_ohs_VhConfigView";

	public void processVSSelection(SelectionEvent event)
			throws AbortProcessingException {

		// isadmin stays false when no row is selected, so the admin warning below is shown only
		// for a selected admin host.
		boolean isadmin = false;
		RichTable vhTable = (RichTable) event.getComponent();
		VirtualHost selected = (VirtualHost) vhTable.getSelectedRowData();
		VhConfigPageModel pageModel = null;

		if (selected != null) {
			pageModel = (VhConfigPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_ohs_VhConfigPageModel");
			pageModel.setVirtualHost(selected.getVirtualHostName());
			String admin = selected.getAdmin();
			// Only the exact string "YES" counts as admin; null, lower case or any other value is
			// treated as non-admin.
			if ("YES".equals(admin)) {
				isadmin = true;
			} else {
				isadmin = false;
			}
			pageModel.setSelected(selected);
			pageModel.getRowSelection().clear();

			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent vsConfBtn = context.getViewRoot().findComponent(
					"emT:vsConfBtn");
			if (vsConfBtn != null) {
				RichCommandToolbarButton rcb = (RichCommandToolbarButton) vsConfBtn;
				// The configure button depends only on admin status; for non-admin hosts it is
				// enabled even when editing is not allowed.
				if (isadmin) {
					if (!rcb.isDisabled()) {
						rcb.setDisabled(true);
					}
				} else {
					if (rcb.isDisabled()) {
						rcb.setDisabled(false);
					}
				}
			}
			UIComponent vsRemBtn = context.getViewRoot().findComponent(
					"emT:btnDelete");
			if (vsRemBtn != null) {
				RichCommandToolbarButton rcb = (RichCommandToolbarButton) vsRemBtn;
				if (isadmin) {
					if (!rcb.isDisabled()) {
						rcb.setDisabled(true);
						rcb.setIcon("/images/delete_dis.png");
						rcb.setHoverIcon("/images/delete_dis.png");
						rcb.setDepressedIcon("/images/delete_dis.png");
					}
				} else {
					// Delete is enabled only for a non-admin host when the page allows editing.
					// Here all three icon states use the enabled image, whereas enableDeleteButton
					// uses separate hover and pressed images.
					if (pageModel.isEditEnabled() && rcb.isDisabled()) {
						rcb.setDisabled(false);
						rcb.setIcon("/images/delete_ena.png");
						rcb.setHoverIcon("/images/delete_ena.png");
						rcb.setDepressedIcon("/images/delete_ena.png");
					}
				}
			}

			UIComponent vsToolbar = context.getViewRoot().findComponent(
					"emT:vsToolbar");
			if (vsToolbar != null) {
				// Adding the toolbar as a partial target sends the changed button states to the
				// client without a full page render.
				AdfFacesContext.getCurrentInstance().addPartialTarget(
						vsToolbar);
			}
		}
		if (isadmin) {
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					OHSUtil.getMessage("CANNOT_EDIT_ADMIN_VH_SUMMARY"),
					OHSUtil.getMessage("CANNOT_EDIT_ADMIN_VH_DETAIL"));
		}
		// Skips the remaining lifecycle phases and goes straight to rendering the response.
		FacesContext.getCurrentInstance().renderResponse();

	}

	public void deleteVirtualHost(ActionEvent event) {
		Locale locale = NLSUtil.getClientLocale();
		VhConfigPageModel pageModel = (VhConfigPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_ohs_VhConfigPageModel");
		VirtualHost selected = pageModel.getSelected();
		// With no stored selection, an error dialog is shown and no confirmation is opened.
		if (selected == null) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
					OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
			return;
		}

		String name = selected.getVirtualHostName();
		String text = OHSUtil.getMessage("VH_REMOVE_DIALOG_QUES_TEXT", new Object[]{name});
		ConfirmationData data = new ConfirmationData(
				OHSConstants.RES_BNDLE_CLASS, null, null, locale);
		// The question text, which holds the host name, is set after construction rather than
		// passed to the constructor.
		data.setQuestionText(text);
		// The user's answer arrives later in handleConfirmation on the bean named BEAN_NAME.
		ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
	}

	@Override
	public void handleConfirmation(ActionEvent event) {
		// Only the button with id sdk_cnf_yes_id deletes; any other dialog button leaves
		// everything unchanged.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			VhConfigPageModel pageModel = (VhConfigPageModel) EMObjectUtil
					.getEMObject("viewScope.emas_pagemodel_ohs_VhConfigPageModel");
			// The host to delete is read from the page model, where processVSSelection stored it,
			// not from the table.
			VirtualHost selected = pageModel.getSelected();
			String name = selected.getVirtualHostName();
			pageModel.deleteVirtualHost(name);
			FacesContext context = FacesContext.getCurrentInstance();

			// After deletion no host is selected, so the delete and configure buttons are both
			// disabled until a new row is chosen.
			UIComponent vsRemBtn = context.getViewRoot().findComponent(
					"emT:btnDelete");
			if (vsRemBtn != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) vsRemBtn;
				if (rb.isDisabled() == false) {
					rb.setDisabled(true);
					rb.setIcon("/images/delete_dis.png");
					rb.setHoverIcon("/images/delete_dis.png");
					rb.setDepressedIcon("/images/delete_dis.png");
				}
			}

			UIComponent vsConfBtn = context.getViewRoot().findComponent(
					"emT:vsConfBtn");
			if (vsConfBtn != null) {
				RichCommandToolbarButton rcb = (RichCommandToolbarButton) vsConfBtn;
				if (!rcb.isDisabled()) {
					rcb.setDisabled(true);
				}
			}

			// The emT:vhtblgrp component is refreshed so that the client shows the table and
			// button changes.
			UIComponent rrToolbar = context.getViewRoot().findComponent(
					"emT:vhtblgrp");
			if (rrToolbar != null) {
				AdfFacesContext.getCurrentInstance().addPartialTarget(
						rrToolbar);
			}
			RefreshBean.refreshPage();
		}

	}
}
