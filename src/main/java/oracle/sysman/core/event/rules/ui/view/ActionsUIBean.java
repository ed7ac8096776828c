/*
 * Backs the table of a rule's condition/action rows. The constructor queries the rows with query
 * mode 4. The selection handlers track whether a row is selected and make the selected row
 * current, which the move handlers then act on. Add and edit record the mode in page flow scope as
 * condActMode, which ActionCondsUIBean reads to decide whether to load the current row. Delete
 * runs the Delete binding after a yes answer, and the two validators check for broken entries and
 * for more than 20 rows.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVOImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ActionsUIBean
{
	boolean  rowSelected = false;
    private List reOrderList = null;
    private List<SelectItem> shuttleOptions = null;
	/**
	 * Delete refreshes this parent component of the table, while the move handlers refresh the
	 * table "actsTbl" itself.
	 */
	final static String tblParentId = "pc1";
	/**
	 * validate fails only above this count, so 20 rows pass and 21 fail.
	 */
	final static int  MAX_ACTS_ALLOWED = 20;
	
	public ActionsUIBean()
    {
        EmRuleCondActionsVOImpl vo = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
        // Query all associated Conditions/Actions 
        vo.setQueryMode(4);
        vo.executeQuery();
    }

	public void setRowSelected(boolean  rowSelected)
	{
		this.rowSelected = rowSelected;
	}

	/**
	 * Recomputes the flag from the table's current selection on each call, so any value stored by
	 * setRowSelected is overwritten.
	 */
	public boolean isRowSelected()
	{			
		RichTable table = (RichTable) RulesUtil.findComponentInRoot("actsTbl");
		RowKeySet rks = table.getSelectedRowKeys();
		
		Iterator rksIterator = rks.iterator();
		if (rksIterator.hasNext())
			rowSelected = true;
		else
			rowSelected = false;
		
		return rowSelected;
	}
	
	public void onRowSelect(SelectionEvent selectionEvent)
	{	
		// Automatically navigate to the current row.
		String exp = "#{bindings.EmRuleCondActions.collectionModel.makeCurrent}";
		// Makes the clicked row current first, so onMoveUp and the other move handlers act on the
		// row the user selected.
		RulesUtil.resloveMethodExpression(exp, null, new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

		RichTable table = (RichTable) selectionEvent.getSource();
		// Only rows added by this event are checked, so an event that only removes selections sets
		// the flag false.
		RowKeySet rks = selectionEvent.getAddedSet();

		Iterator rksIterator = rks.iterator();
		if (rksIterator.hasNext())
			rowSelected = true;
		else
			rowSelected = false;

	}
	
	// called when the delete button is pressed
	public void onDeleteRow(DialogEvent dialogEvent)
	{
		// Any outcome other than yes leaves the rows untouched.
		if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {

			AdfUtil.invokeEL("#{bindings.Delete.execute}");
			RulesUtil.refreshUIById(tblParentId);
		}
	}

    // called when the edit button is pressed
	public void onEdit(ActionEvent actionEvent)
	{
		final RequestContext requestContext = RequestContext.getCurrentInstance();
		requestContext.getPageFlowScope().put("condActMode", "edit");
	}

	// called when the Add button is pressed
	public void onAdd(ActionEvent actionEvent)
	{
		final RequestContext requestContext = RequestContext.getCurrentInstance();
		requestContext.getPageFlowScope().put("condActMode", "add");

	}

	public void onMoveUp(ActionEvent actionEvent)
	{
		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		view.moveUpCurrentRow();
		RulesUtil.refreshUIById("actsTbl");
		
	}
	
	public void onMoveDown(ActionEvent actionEvent)
	{
		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		view.moveDownCurrentRow();
		RulesUtil.refreshUIById("actsTbl");
	}
	
	public void onMoveToBottom(ActionEvent actionEvent)
	{
		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		view.moveToBottom();
		RulesUtil.refreshUIById("actsTbl");
	}
	
	public void onMoveToTop(ActionEvent actionEvent)
	{
		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		view.moveToTop();		
		RulesUtil.refreshUIById("actsTbl");
	}
	
	public boolean validateActions()
	{
		boolean valid = true;
		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();		
		// Reports a single error for the whole list when any entry is broken.
		if(view.existsBrokenCondActions())
		{
			valid = false;
			RulesUtil.showMsg("RULE_BROKEN_CA_EXISTS", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
		}

		return valid;
	}
	
	public boolean validate()
	{
		boolean valid = true;
		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		if(view.getRowCount() > MAX_ACTS_ALLOWED)
		{
			RulesUtil.showMsg("TOO_MANY_CONDACTS", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
			valid = false;
		
		}
		return valid;
	}
	
}
