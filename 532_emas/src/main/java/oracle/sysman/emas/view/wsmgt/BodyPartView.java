/*
 * Backs the dialog in which a user builds one multipart request body part. It holds the BodyPart
 * being edited, adds and removes its headers through the header table, takes an uploaded file as
 * the part's content, validates the part name and media type, and on confirm adds the part to the
 * view-scoped WSTestModel. The inline and file labels in inputModes come from the localized bundle
 * and are compared by index with the mode choice held by BodyPartBinding. editInProgress marks a
 * part handed in for editing, so confirming does not add it to the model twice.
 */
package oracle.sysman.emas.view.wsmgt;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.sysman.emInternalSDK.webservices.BodyPart;
import oracle.sysman.emInternalSDK.webservices.PartHeader;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.WSTestModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

//**********************************************************************************
/**
 * This backing bean is used for a popup dialog to create an MPart request body
 * part (BodyPart).
 */
// **********************************************************************************

public class BodyPartView {

	/**
	 * Index 0 holds the inline label and index 1 the file label; BodyPartBinding and isInlineInput
	 * read them by index, so this order must stay fixed.
	 */
	public final String[] inputModes = new String[2];
	private static final String WS_BUNDLE = "oracle.sysman.emas.rsc.wsmgt.WSTestMsg";

	private String selectedInputMode;
	private BodyPart bodyPart;
	private RichTable headerTable;
	/**
	 * True while an existing part is being edited, which makes handleCreatePart skip adding it to
	 * the model again.
	 */
	private boolean editInProgress;

	public static final String BEAN_NAME = "viewScope.emas_view_wsmgt_bodypart";

	public BodyPartView() {
		Locale loc = NLSUtil.getClientLocale();
		ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
		inputModes[0] = rb.getString("PART_INPUT_MODE_INLINE");
		inputModes[1] = rb.getString("PART_INPUT_MODE_FILE");
		// The labels must be loaded before init, because init selects inputModes[0] as the default
		// mode.
		init();
	}

	public void init() {
		selectedInputMode = inputModes[0];
		// Each call starts a fresh part, so any edits to the previous one are dropped from this
		// bean.
		bodyPart = new BodyPart();
	}

	public void handleAddPartHeader(ActionEvent evt) {
		// Adds a blank header row for the user to fill in, then refreshes the table through
		// partial page rendering so the new row shows.
		PartHeader hdr = new PartHeader("", "");
		bodyPart.addPartHeader(hdr);

		RichTable rt = (RichTable) AdfUtil.findComponent("pc01:tbl1");
		if (rt != null) {
			AdfUtil.addPartialTarget(rt);
		}
	}

	public void handleRemovePartHeader(ActionEvent evt) {
		// Without a bound table there is no selection to read, so nothing is removed.
		if (headerTable != null) {
			PartHeader selectedHeader = getSelectedRowData();
			// selectedHeader is null when no row is selected, and that null is passed on as is.
			bodyPart.removePartHeader(selectedHeader);
			RichTable rt = (RichTable) AdfUtil.findComponent("pc01:tbl1");
			if (rt != null) {
				AdfUtil.addPartialTarget(rt);
			}
		}
	}

	private PartHeader getSelectedRowData() {

		PartHeader retVal = null;

		RowKeySet rkSet = headerTable != null ? headerTable
				.getSelectedRowKeys() : null;
		Iterator iKeySet = rkSet != null ? rkSet.iterator() : null;
		Object rowKey = null;

		// Only the first selected key is used, so a multi-row selection removes one header;
		// setRowKey makes that row current so getRowData returns its PartHeader.
		if (iKeySet != null && iKeySet.hasNext()) {
			rowKey = iKeySet.next();
			headerTable.setRowKey(rowKey);
			retVal = (PartHeader) headerTable.getRowData();
		}

		return (retVal);
	}

	public void handleContentLoadChanged(ValueChangeEvent evt) {
		WSTestModel bean = getTestModel();
		UploadedFile file = null;
		String fileName = null;
		InputStream is = null;

		try {
			file = (UploadedFile) evt.getNewValue();
			// A null new value means the upload was cleared, and the part is then left unchanged.
			if (file != null) {
				fileName = file.getFilename();
				is = file.getInputStream();
				// The stream, file flag and name go on the part, and the upload is also stored in
				// the model keyed by this part so getUploadedFile can return it later.
				bodyPart.setIsContent(is);
				bodyPart.setFileContent(true);
				bodyPart.setFileName(fileName);
				bean.setUploadedFile(bodyPart, file);
			}
		} catch (Exception ex) {
			// Any failure while reading the upload is reported through the localized error popup
			// instead of being thrown to the page.
			Locale loc = NLSUtil.getClientLocale();
			ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
			String tmp = rb.getString("MPART_FILE_LOAD_FAILED_SHORT");
			MessageFormat
					.format(tmp, new String[] { fileName });
			ex.printStackTrace();
			ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
					"MPART_FILE_LOAD_FAILED_TITLE",
					"MPART_FILE_LOAD_FAILED_SHORT",
					"MPART_FILE_LOAD_FAILED_LONG", ex, loc);
			ErrorPopupUtil.showErrorPopup(error);
		}
	}

	public UploadedFile getUploadedFile() {
		WSTestModel bean = getTestModel();
		// The upload is kept in the model rather than in this bean, looked up by the current part.
		return (bean.getUploadedFile(bodyPart));
	}

	public void setUploadedFile(UploadedFile file) {
		WSTestModel bean = getTestModel();
		bean.setUploadedFile(bodyPart, file);
	}

	public void validatePartName(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {
		String strVal = null;
		boolean valid = false;
		FacesMessage msg;
		WSTestModel bean = getTestModel();

		// A null value stays invalid, as does any value when the model bean cannot be found, so
		// both raise the warning.
		if (value != null) {
			strVal = (String) value;

			if (bean != null) {
				valid = bean.isValidJavaIdentifier(strVal);
			}
		}

		if (valid == false) {
			LocalizedMessage badPartName = new LocalizedMessage(WS_BUNDLE,
					"INVALID_MPART_NAME", null);
			msg = new FacesMessage(FacesMessage.SEVERITY_WARN, "",
					badPartName.toString());
			// Throwing makes JSF reject the entry and show the warning against the field.
			throw new ValidatorException(msg);

		}
	}

	public void validatePartMediaType(FacesContext context,
			UIComponent component, Object value) throws ValidatorException {
		String strVal = null;
		boolean valid = false;
		FacesMessage msg;
		String type = null;
		String subType = null;
		String parameters[] = null;
		String keyVal[] = null;
		int paramLen = 0;
		int indexOfSlash = 0;
		int indexOfSemicolon = 0;

		WSTestModel bean = getTestModel();

		if (value != null) {
			strVal = (String) value;
			// Parses type/subtype;key=value pairs. For "text/plain;charset=utf-8" the slash is at
			// 4 and the semicolon at 10, giving type "text", subtype "plain" and one parameter
			// whose key "charset" is checked as an identifier; without a slash, or with a leading
			// one, valid stays false.
			indexOfSlash = strVal.indexOf("/");
			indexOfSemicolon = strVal.indexOf(";");
			if (indexOfSlash > 0) {
				type = strVal.substring(0, indexOfSlash);
				if (strVal.length() > indexOfSlash) {
					if (indexOfSemicolon > indexOfSlash)
						subType = strVal.substring(indexOfSlash + 1,
								indexOfSemicolon);
					else
						subType = strVal.substring(indexOfSlash + 1);
					valid = (bean.isValidJavaIdentifier(type) || "*"
							.equals(type));
					// An empty subtype, as in "text/", is not checked, so the type alone decides.
					if ((subType != null) && (!subType.isEmpty()))
						valid &= (bean.isValidJavaIdentifier(subType) || "*"
								.equals(subType));
					if ((strVal.length() > indexOfSemicolon)
							&& (indexOfSemicolon > 0)) {
						// For "text/plain;" this leaves an empty string, which splits into one
						// key-only piece and so fails below.
						strVal = strVal.substring(indexOfSemicolon + 1);
						parameters = strVal.split(";");
						paramLen = parameters.length;
						for (int i = 0; i < paramLen; i++) {
							keyVal = parameters[i].split("=");
							// Each parameter must split into exactly one key and one value, so "a"
							// or "a=b=c" rejects the whole type; only the key is checked and the
							// value is accepted as is.
							if (keyVal.length != 2) {
								valid = false;
								break;
							}

							valid &= (bean.isValidJavaIdentifier(keyVal[0]));
						}
					}
				}
			}
		}

		if (valid == false) {
			LocalizedMessage badMediaType = new LocalizedMessage(WS_BUNDLE,
					"INVALID_MPART_MEDIA_TYPE", null);
			msg = new FacesMessage(FacesMessage.SEVERITY_WARN, "",
					badMediaType.toString());
			throw new ValidatorException(msg);
		}
	}

	public void handleCreatePart(ActionEvent evt) {
		WSTestModel model = getTestModel();
		if (model != null) {
			// A part being edited is already in the model, so it is added only when new.
			if (editInProgress == false) {
				model.addBodyPart(bodyPart);
			}

			RichPanelCollection partsTbl = (RichPanelCollection) AdfUtil
					.findComponent("emT:pcl01");

			if (partsTbl != null) {
				AdfUtil.addPartialTarget(partsTbl);
			}
		}

		// bodyPart still refers to the part just saved; only the cancel handler calls init here.
		editInProgress = false;
		cancelDlg();
	}

	public void handleCancelCreatePartDialog(ActionEvent evt) {
		editInProgress = false;
		init();
		cancelDlg();
	}

	private void cancelDlg() {
		// Closes the popup by queuing a call to the page's hideCreateBodyPartPopup script.
		AdfUtil.addScript("hideCreateBodyPartPopup();");
	}

	public void setSelectedInputMode(String selectedInputMode) {
		this.selectedInputMode = selectedInputMode;

		// Set this value on the BodyPart model object as well
		bodyPart.setContentDisposition(selectedInputMode);
	}

	public String getSelectedInputMode() {
		return selectedInputMode;
	}

	/**
	 * Opens the dialog on an existing part, and moves the mode choice in BodyPartBinding to file
	 * or inline to match it.
	 */
	public void setBodyPart(BodyPart bodyPart) {
		this.bodyPart = bodyPart;

		BodyPartBinding binding = getPartBinding();

		if (binding != null) {
			binding.setPartModeForEdit(bodyPart.isFileContent());
		}
	}

	public BodyPart getBodyPart() {
		return bodyPart;
	}

	public boolean isInlineInput() {
		// A null selection counts as not inline.
		return (selectedInputMode != null && selectedInputMode
				.equals(inputModes[0]));
	}

	public void setEditInProgress(boolean editInProgress) {
		this.editInProgress = editInProgress;
	}

	public boolean isEditInProgress() {
		return (editInProgress);
	}

	public void setHeaderTable(RichTable headerTable) {
		this.headerTable = headerTable;
	}

	public RichTable getHeaderTable() {
		return (headerTable);
	}

	private WSTestModel getTestModel() {
		// Resolved by name on every call rather than cached in a field.
		WSTestModel model = (WSTestModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");

		return (model);
	}

	private BodyPartBinding getPartBinding() {
		BodyPartBinding bind = (BodyPartBinding) EMObjectUtil
				.getEMObject(BodyPartBinding.BEAN_NAME);
		return (bind);
	}

	public String[] getInputModes() {
		return inputModes;
	}

}
