package oracle.sysman.core.tc.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TCAccessPageViewBean
{
	/** The User Roles Table */
	private RichTable usrRolesTable;

	/**
	 * Set the User Roles Table to this handler.
	 *
	 * @param usrRolesTable - The User Roles Table to be set
	 */
	public void setUsrRolesTable(RichTable usrRolesTable)
	{
		this.usrRolesTable = usrRolesTable;
	}

	/**
	 * Gets the table containing the User Roles Table.
	 *
	 * @return the User Roles Table.
	 */
	public RichTable getUsrRolesTable()
	{
		return usrRolesTable;
	}

	private void removeUserRoles()
	{
		// Each selected row key is cast to an Integer and used as a list position, so the table's
		// row keys must be the indexes into the page model's user role list.
		RowKeySet rows = this.usrRolesTable.getSelectedRowKeys();
		TCAccessPageModelBean pm = getPageModel();

		int[] listIndexes = new int[rows.size()];
		int indexesCount = 0;
		for (Object rowKey : rows)
		{
			listIndexes[indexesCount++] = (Integer) rowKey;
		}
		// Indexes are removed highest first after sorting, so each removal leaves the positions of
		// the lower indexes still to be removed unchanged. Removing rows 1 and 3 from ascending
		// order would shift row 3 to 2 and drop the wrong element.
		Arrays.sort(listIndexes);

		// Iterate from end to start.
		for (int i = listIndexes.length - 1; i >= 0; i--)
		{
			pm.getUsrRoles().remove(listIndexes[i]);
		}

		// Keys of the removed rows would no longer match the list, so the selection is cleared and
		// the table is re-rendered through a partial target.
		this.clearSelection(this.usrRolesTable);
		AdfUtil.addPartialTarget(this.usrRolesTable);
	}

	private void clearSelection(RichTable table)
	{
		if (table != null)
		{
			RowKeySet keySet = table.getSelectedRowKeys();
			if (keySet != null)
			{
				keySet.clear();
			}
		}
	}

	private void updatePrivileges()
	{
		TCAccessPageModelBean pm = getPageModel();
		List<UIUserRole> usrRoles = pm.getUsrRoles();

		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);

		try
		{
			// One policy is built per role currently in the model, and the whole set is sent in a
			// single call for this template collection's GUID.
			EMAccessPolicy[] policies = new EMAccessPolicy[usrRoles.size()];
			int i= 0;
			for (UIUserRole ur : usrRoles)
			{
				policies[i++] = new EMAccessPolicy(
					"TEMPLATECOLLECTION",
					ur.getName(),
					ur.getPrivilege(),
					pm.getTcGuid());
			}

			EMAccessPolicyManager.updatePolicies("TEMPLATECOLLECTION", pm.getTcGuid(), policies);
			AdfUtil.showMessageDialog(
				null,
				AdfUtil.MESSAGE_TYPE.CONFIRMATION,
				null,
				tcMsg.getString("ACCESS_MANAGEMENT_OK"),
				true,
				"emT:inlineMsgParentLayout");
		}
		catch (EMAccessPolicyException e)
		{
			// The error dialog is shown first and then the failure is rethrown as a system
			// exception, so the cause still reaches the log.
			AdfUtil.showMessageDialog(
				null,
				AdfUtil.MESSAGE_TYPE.ERROR,
				null,
				tcMsg.getString("ACCESS_MANAGEMENT_FAIL"),
				true,
				"emT:inlineMsgParentLayout");
			throw new EMSystemException(MessageType.ERROR,
			                            new LocalizedMessage(
				                            "An error encountered while updating the grants on the entity."),
			                            new LocalizedMessage("Please see the log for detail."), e); //$NON-NLS-1$
		}
	}

	/**
	 * Invoked when the update button is pressed.
	 *
	 * @param event
	 */
	public void handleUpdate(ActionEvent event)
	{
		updatePrivileges();
	}

	/**
	 * Invoked when the remove button is pressed.
	 *
	 * @param event
	 */
	public void handleRemove(ActionEvent event)
	{
		removeUserRoles();
	}

	/**
	 * Gets called when a row on the table is selected.
	 *
	 * @param event - The row selection event
	 */
	public void processRowSelection(SelectionEvent event)
	{
	}

	/**
	 * Returns a boolean value indicating whether the Remove Button is disabled or not.
	 *
	 * @return true if the remove button is disabled,
	 *         false otherwise
	 */
	public boolean isRemoveButtonDisabled()
	{
		// The button stays disabled until the table is bound and has at least one selected row.
		boolean result = true;
		if ((this.usrRolesTable != null) && (this.usrRolesTable.getSelectedRowKeys() != null) &&
		    (this.usrRolesTable.getSelectedRowKeys().size() > 0))
		{
			result = false;
		}
		return result;
	}

	/**
	 * Helper to get the Page Model Bean
	 *
	 * @return TCAccessPageModelBean
	 */
	public TCAccessPageModelBean getPageModel()
	{
		String pageModelName = "viewScope.core_tc_tcAccessModelBean";
		return (TCAccessPageModelBean) AdfUtil.resolveVariable(pageModelName);
	}

	/**
	 * Invoked on return from task flow after userRole selector completes.
	 *
	 * @param event
	 */
	public void returnFromSelector(ReturnEvent event)
	{
		TCAccessPageModelBean pm = getPageModel();
		// Roles picked in the selector are read back from the page model. A null list means
		// nothing was chosen, and the model is left unchanged.
		List<UIUserRole> usrRoles = pm.getAddedUserRoles();

		if (usrRoles != null)
			pm.addUsrRoles(usrRoles);
	}
}
