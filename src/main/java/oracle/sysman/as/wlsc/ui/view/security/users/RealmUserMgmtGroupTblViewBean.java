/*
 * Backs the realm group table: creating a group through a popup, and confirming and deleting
 * selected rows. Opening the popup starts a create on the model and clears the popup's input
 * fields. doCreate then commits that pending entry, reloads the table data and names the new group
 * in a confirmation. Deletion runs only on an OK dialog outcome, commits the selected rows and
 * resets both the data and the table status. Other failures are logged and raised as localized
 * system exceptions.
 */
package oracle.sysman.as.wlsc.ui.view.security.users;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.security.users.GroupBean;
import oracle.sysman.as.wlsc.model.security.users.RealmUserMgmtGroupTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class RealmUserMgmtGroupTblViewBean extends BaseTableViewBean {
	private static final Logger LOG = Logger.getLogger(RealmUserMgmtGroupTblViewBean.class);
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_security_users_RealmUserMgmtGroupTblViewBean";
	/**
	 * Bound popup component, which doBeginCreate needs in order to reset the input fields.
	 */
	private UIComponent _creationPopupUIComponent;

	public UIComponent getCreationPopupUIComponent() {
		return _creationPopupUIComponent;
	}

	public void setCreationPopupUIComponent(UIComponent _creationPopupUIComponent) {
		this._creationPopupUIComponent = _creationPopupUIComponent;
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtGroupTblModelBean";
	}

	private RealmUserMgmtGroupTblModelBean _getModel() {
		return (RealmUserMgmtGroupTblModelBean)this.getModel();
	}

	public void doBeginCreate(PopupFetchEvent event) {
		RealmUserMgmtGroupTblModelBean model = _getModel();
		// beginCreate prepares the entry that doCreate later commits, so the popup must be fetched
		// before the create action runs.
		model.beginCreate();
		
		GeneralViewUtils.resetInputFields(this.getCreationPopupUIComponent());
	}
	
	/**
	 * Returns the model's pending GroupBean, the same entry whose name doCreate shows in its
	 * confirmation.
	 */
	public GroupBean getNewUserBean() {
		RealmUserMgmtGroupTblModelBean model = _getModel();
		return model.getNewUserEntry();
	}

	public String getDeleteConfirmMsg() {
		@SuppressWarnings("unchecked")
		List<GroupBean> selected = (List) getTable().getSelectedRows(); 
		// This returns fixed English text, not a localized message.
		if((selected == null) || (selected.size() == 0)) {
			//Nothing selected - not a normal situation
			return "No row selected";
		}
		
		// The names are joined with commas, so rows a and b give "a, b". That string fills the
		// placeholder of the delete confirmation message.
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < selected.size(); i++) {
			if(i > 0) {
				buf.append(", ");
			}
			GroupBean bean = selected.get(i);
			buf.append(bean.getName());
		}

		String confirmMessage = MessageUtils.getLocalizedMessage(
		"oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.delete.confirm.msg", new Object[] {buf.toString()});
		return confirmMessage;
	}
	
	
	public void doCreate(ActionEvent event) {
		try {				
			RealmUserMgmtGroupTblModelBean model = _getModel();
			if(model == null) {
				throw new IllegalArgumentException(getLocalizedMessage(
						"init.error.no.model.bean"));
			}
			model.commitCreate();

			// The data is reloaded and the cached collection model cleared so that the new group
			// appears in the table.
			model.resetTableData();
			this.getTable().clearCollectionModel();
			
			// Read after the reset, so the name shown is taken from the model's pending entry.
			GroupBean groupBean = model.getNewUserEntry();
			String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.create.suc.msg", new Object[] {groupBean.getName()});
			GeneralViewUtils.showConfirmationMessage(confirmMessage);
		} catch(EMApplicationException e) {
			// An EMApplicationException propagates unchanged, and every other exception becomes
			// the create-failure message.
			throw e;
		} catch(Exception e) {
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.create.fail.msg");
			String details = GeneralUtil.getMessage(e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), 
				new LocalizedMessage(details), e);
		}		
	}

	public void doDelete(DialogEvent event) {
		try {
			// A cancel or any outcome other than OK leaves the data unchanged and shows no
			// message.
			if(event.getOutcome() != DialogEvent.Outcome.ok) {
				return;
			}
			RealmUserMgmtGroupTblModelBean model = _getModel();
			if(model == null) {
				throw new IllegalArgumentException(getLocalizedMessage(
						"init.error.no.model.bean"));
			}
			@SuppressWarnings("unchecked")
			List<GroupBean> selected = (List) getTable().getSelectedRows(); 

			// The rows deleted are the ones selected when the dialog closed. After the reset, the
			// table status is cleared along with the collection model.
			model.commitDelete(selected);
			model.resetTableData();
			
			//Clear collection model and status
			getTable().clearCollectionModelAndTableStatus();
			
			String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.delete.suc.msg");
			GeneralViewUtils.showConfirmationMessage(confirmMessage);
		} catch (Exception e) {
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.delete.fail.msg");
			String details = GeneralUtil.getMessage(e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), 
					new LocalizedMessage(details), e);
		}
	}
}
