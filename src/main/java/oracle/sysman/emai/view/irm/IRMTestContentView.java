/*
 * Backs a page for managing test content, where each entry has a source URI and a list of language
 * labels. Handlers react to table selections and dialog buttons and pass the work to the
 * IRMTestContentModel, which is looked up again from view scope on every call. After that, they
 * reset the selection, hide the New or Edit dialog through a client script, and refresh components
 * by id. The page reads the edit and delete button flags through getters. Selecting a content row
 * turns them on, and every add, update, delete or cancel turns them off. Add and update run
 * isValid before the model is touched.
 */
package oracle.sysman.emai.view.irm;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.irm.IRMTestContentModel;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.Label;
import oracle.sysman.emai.model.irm.pojo.TestContent;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class IRMTestContentView extends IRMGenericView
{
	private RichTable testContentTable;
	private RichTable newLanguageTable;
	private RichTable editLanguageTable;
	private boolean deleteButtonState = false;
	private boolean editButtonState = false;
	private boolean editLanguageButtonState = false;

	private static final Logger LOGGER = Logger.getLogger(IRMTestContentView.class);

	public IRMTestContentView()
	{
		super();
	}


	/**
	 * The model adds a language row to the draft content shown in the New dialog.
	 */
	public void newPopupAddlanguageHandler(ActionEvent actionEvent)
	{
		IRMTestContentModel testContModel = getTestContentModelObject();
		testContModel.addNewlanguage();
		// remove selection from the existing language table
		clearTableRowSelection(getNewLanguageTable());
	}

	public void newPopupDeleteLanguageHandler(ActionEvent actionEvent)
	{
		IRMTestContentModel testContModel = getTestContentModelObject();
		testContModel.deleteNewLanguage();
		// remove selection from the existing language table
		clearTableRowSelection(getNewLanguageTable());
	}

	/**
	 * Stores the clicked label as the model's selected label and turns on the edit-language button
	 * flag.
	 */
	public void languageSelectionListener(SelectionEvent selectionEvent)
	{
		RichTable rTable = (RichTable) selectionEvent.getComponent();
		Label selectedLabel = (Label) rTable.getSelectedRowData();
		IRMTestContentModel testContModel = getTestContentModelObject();
		testContModel.setSelectedLabel(selectedLabel);
		editLanguageButtonState = true;
	}


	/**
	 * The chosen row becomes the model's selected content, which the update and delete handlers
	 * later act on. The icons are refreshed by id so the new button state shows without reloading
	 * the table.
	 */
	public void contentSelectionListener(SelectionEvent selectionEvent)
	{
		RichTable rTable = (RichTable) selectionEvent.getComponent();
		TestContent selectedContent = (TestContent) rTable.getSelectedRowData();
		IRMTestContentModel testContModel = getTestContentModelObject();
		testContModel.setSelectedContentObject(selectedContent);
		// enable the delete/edit buttons
		setButtonsState(true);
		refreshComponent("emT:editContIcon");
		refreshComponent("emT:delContIcon");
	}



	/**
	 * Replacing the draft with an empty TestContent means the next time the New dialog opens it
	 * starts blank.
	 */
	public void addContentCancelHandler(ActionEvent actionEvent)
	{
		IRMTestContentModel testContModel = getTestContentModelObject();
		clearTableRowSelection(getTestContentTable());
		testContModel.setNewContent(new TestContent());
		refreshComponent("emT:testContTable");
		hideDialog("NEW");
		setButtonsState(false);
		refreshComponent("emT:editContIcon");
		refreshComponent("emT:delContIcon");
	}

	/**
	 * The Edit dialog works on the selected object itself, since update validates that object.
	 * Reloading the model here drops any unsaved edits.
	 */
	public void updateContentCancelHandler(ActionEvent actionEvent)
	{
		IRMTestContentModel testContModel = getTestContentModelObject();
		// reload the current test content model information
		testContModel.initializeData();
		clearTableRowSelection(getTestContentTable());
		hideDialog("EDIT");
		setButtonsState(false);
		refreshComponent("emT:testContTable");
		refreshComponent("emT:editContIcon");
		refreshComponent("emT:delContIcon");
	}



	public void editPopupNewlanguageHandler(ActionEvent actionEvent)
	{
		IRMTestContentModel testContModel = getTestContentModelObject();
		testContModel.editNewlanguage();
		// remove selection from the existing language table
		clearTableRowSelection(getEditLanguageTable());
	}


	public void editPopupDeleteLanguageHandler(ActionEvent actionEvent)
	{
		IRMTestContentModel testContModel = getTestContentModelObject();
		testContModel.editDeleteLanguage();
		// remove selection from the existing language table
		clearTableRowSelection(getEditLanguageTable());
	}



	/**
	 * Nothing happens if validation fails, so the dialog stays open with the draft intact for
	 * correction. Once validation passes, the dialog closes and the draft, selection and buttons
	 * are reset whether or not the add succeeded.
	 */
	public void addContentDialogHandler(ActionEvent actionEvent)
	{
		ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
		IRMTestContentModel testContModel = getTestContentModelObject();
		String outcome = "";
		TestContent newContent = testContModel.getNewContent();
		// validate the data
		boolean isValid = isValid(newContent, "NEW");
		if (isValid)
		{
			outcome = testContModel.addTestContent();
			// Only the outcome "success" produces the info message. Any other outcome closes the
			// dialog with no message.
			if (outcome.equals("success"))
			{
				String msg = IrmModelUtil.getMessage(rb, "TESTCONTENT_ADD_SUCCESS");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg.toString(), null);
			}
			testContModel.setNewContent(new TestContent());
			clearTableRowSelection(getTestContentTable());
			hideDialog("NEW");

			// refresh the table
			refreshComponent("emT:testContTable");
			setButtonsState(false);
		}
	}


	/**
	 * The delete and edit buttons always share one state.
	 */
	private void setButtonsState(boolean flag)
	{
		setDeleteButtonState(flag);
		setEditButtonState(flag);
	}

	/**
	 * Checks the URI first and then each label. It shows at most one error dialog and returns
	 * false at the first failure, so newContent must not be null. For example, a source of ""
	 * gives the required-URI error and the labels are never checked. Labels "en" and "a,b" fail on
	 * the second one because of the comma. A null or empty label list fails with the add-language
	 * message.
	 */
	public boolean isValid(TestContent newContent, String actionType)
	{
		ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
		boolean isValid = true;
		StringBuilder msg = new StringBuilder();
		String contentUri = newContent.getSource();
		List<Label> labels = newContent.getLabels();
		String compId = null;
		// The action type picks which URI field the error is attached to. "NEW" gives
		// emT:contentUri, "EDIT" gives emT:editContUri, and anything else gives null, which means
		// no component.
		if (actionType.equals("NEW"))
		{
			compId = "emT:contentUri";
		}
		else if (actionType.equals("EDIT"))
			compId = "emT:editContUri";
		// Content URI validations
		if (contentUri == null || contentUri.length() == 0)
		{
			isValid = false;
			msg.append(IrmModelUtil.getMessage(rb, "TESTCONTENT_URI_REQUIRED_VALUE"));
		}
		else if (!IrmModelUtil.validateURI(contentUri, false))
		{
			isValid = false;
			msg.append(IrmModelUtil.getMessage(rb, "TESTCONTENT_CONTENTURI_IS_INVALID"));
		}

		if (!isValid)
		{
			AdfUtil.showMessageDialog(compId, AdfUtil.MESSAGE_TYPE.ERROR, msg.toString(), null);
			return isValid;
		}

		// Label validations
		if (labels != null && labels.size() > 0)
		{
			// Because the loop returns at the first bad label, msg holds exactly one message when
			// it is shown.
			for (Label label : labels)
			{
				String lblName = label.getName();
				label.getDisplayLocaleName();
				// Label name should not be empty
				if (lblName == null || lblName.length() == 0)
				{
					isValid = false;
					msg.append(IrmModelUtil.getMessage(rb, "TESTCONTENT_LABEL_REQUIRED_VALUE"));
				}
				// no comma is allowed in the label name.
				else if (lblName.indexOf(",") != -1)
				{
					isValid = false;
					msg.append(IrmModelUtil.getMessage(rb, "TESTCONTENT_LABEL_SPECIALCHAR_INVALID"));
				}
				if (!isValid)
				{
					AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg.toString(), null);
					return isValid;
				}
			}
		}
		else
		{
			isValid = false;
			msg.append(IrmModelUtil.getMessage(rb, "TESTCONTENT_ADD_LANGUAGE"));
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg.toString(), null);
		}
		return isValid;
	}

	/**
	 * Validates the selected object in place. If it is valid, the model saves it, and the dialog,
	 * selection and buttons are reset.
	 */
	public void updateContentDialogHandler(ActionEvent actionEvent)
	{
		ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
		String outcome = "";
		IRMTestContentModel testContModel = getTestContentModelObject();
		TestContent selectedContentObject = testContModel.getSelectedContentObject();
		boolean isValid = isValid(selectedContentObject, "EDIT");
		if (isValid)
		{
			// When there is no selection, outcome stays "" and no success message is shown.
			if (selectedContentObject != null)
				outcome = testContModel.updateTestContent();
			if (outcome.equals("success"))
			{
				String msg = IrmModelUtil.getMessage(rb, "TESTCONTENT_UPDATE_SUCCESS");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg.toString(), null);
			}
			// Clearing the selection to an empty object keeps a later update or delete from acting
			// on the old row.
			testContModel.setSelectedContentObject(new TestContent());
			hideDialog("EDIT");
			clearTableRowSelection(getTestContentTable());
			setButtonsState(false);
			refreshComponent("emT:testContTable");
			refreshComponent("emT:editContIcon");
			refreshComponent("emT:delContIcon");
		}
	}

	/**
	 * Deletes only when a content is selected and its source is non-null. Otherwise outcome stays
	 * "" and no message appears. The selection and buttons are reset in every case.
	 */
	public void deleteContentDialogHandler(DialogEvent dialogEvent)
	{
		ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
		String outcome = "";
		IRMTestContentModel testContModel = getTestContentModelObject();
		TestContent selectedContentObject = testContModel.getSelectedContentObject();
		if (selectedContentObject != null)
		{
			String contentUri = selectedContentObject.getSource();
			if (contentUri != null)
			{
				outcome = testContModel.deleteTestContent();
			}
		}

		if (outcome.equals("success"))
		{
			String msg = IrmModelUtil.getMessage(rb, "TESTCONTENT_DELETE_SUCCESS");
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg.toString(), null);
		}
		clearTableRowSelection(getTestContentTable());
		testContModel.setSelectedContentObject(new TestContent());
		setButtonsState(false);

	}

	/**
	 * Adds a client-side script call. An action type other than "NEW" or "EDIT" does nothing.
	 */
	private void hideDialog(String actionType)
	{
		try
		{
			if (actionType.equals("NEW"))
				AdfUtil.addScript("hideNewContentDialog();");
			else if (actionType.equals("EDIT"))
				AdfUtil.addScript("hideEditContentDialog();");
		}
		catch (Exception e)
		{
			// A failure here is only logged at finer level, so the calling handler still goes on
			// to reset state and refresh.
			LOGGER.finer("Error closing pop-up dialog",e);
		}
	}

	/**
	 * A fresh view-scope lookup is done each time. The selection and draft therefore live in the
	 * model for the life of the view, not in this bean.
	 */
	public IRMTestContentModel getTestContentModelObject()
	{
		return (IRMTestContentModel) EMObjectUtil.getEMObject("viewScope.irm_testcontent_settings_model");
	}

	/**
	 * The handlers use these table bindings only to clear row selection.
	 */
	public void setTestContentTable(RichTable testContentTable)
	{
		this.testContentTable = testContentTable;
	}

	public RichTable getTestContentTable()
	{
		return testContentTable;
	}

	public void setNewLanguageTable(RichTable newLanguageTable)
	{
		this.newLanguageTable = newLanguageTable;
	}

	public RichTable getNewLanguageTable()
	{
		return newLanguageTable;
	}

	public void setEditLanguageTable(RichTable editLanguageTable)
	{
		this.editLanguageTable = editLanguageTable;
	}

	public RichTable getEditLanguageTable()
	{
		return editLanguageTable;
	}



	public void setDeleteButtonState(boolean deleteButtonState)
	{
		this.deleteButtonState = deleteButtonState;
	}

	public boolean isDeleteButtonState()
	{
		return deleteButtonState;
	}

	public void setEditButtonState(boolean editButtonState)
	{
		this.editButtonState = editButtonState;
	}

	public boolean isEditButtonState()
	{
		return editButtonState;
	}

	/**
	 * The getter name differs from the field. Pages read this value as editLanguageButtonEnabled.
	 */
	public boolean isEditLanguageButtonEnabled()
	{
		return editLanguageButtonState;
	}



}
