/*
 * Backs the group details page, which has a general tab and a membership tab. Both save actions go
 * through _doSave, which asks the model bean to commit the named tab and then shows a localized
 * confirmation. An EMApplicationException passes through untouched. Any other failure is logged
 * and raised again as an EMSystemException that carries a localized summary and the cause's
 * message. The header comes from the model and also initializes the page reference id.
 */
package oracle.sysman.as.wlsc.ui.view.security.users;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.security.users.RealmUserMgmtGroupDetailsModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class RealmUserMgmtGroupDetailsViewBean extends
		RealmUserTabbedPageViewBeanBase {
	private static final Logger LOG = Logger
			.getLogger(RealmUserMgmtGroupDetailsViewBean.class);
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_security_users_RealmUserMgmtGroupDetailsViewBean";

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtGroupDetailsModelBean";
	}
	
	private RealmUserMgmtGroupDetailsModelBean _getModel() {
		return (RealmUserMgmtGroupDetailsModelBean)this.getModel();
	}

	@Override
	public String getDefaultTab() {
		// The general tab always opens first, and its key matches an entry in the help map.
		return "tabgen";
	}
	
	private Map<String, String> _helpIdMap;
	
	@Override
	public Map<String, String> getHelpIdMap() {
		if(_helpIdMap == null) {
			_helpIdMap = new HashMap<String, String>();
			_helpIdMap.put("tabgen","Securitysecurityusersconfiggroupstitle");  
			_helpIdMap.put("tabmembership","Securitysecurityusersgroupmembershiptitle");
		} 
		return _helpIdMap;
	}
	
	/**
	 * Returns the header text for the page
	 */
	@Override
	public String getPageHeader() {
		RealmUserMgmtGroupDetailsModelBean model = _getModel();
		if(model != null) {
			initializePageReferenceId(model);
			return model.getPageHeader();
		} else {
			return "";
		}		
	}
	
	/**
	 * Base method for save operation; commits the changes of the given tab
	 * @param tab
	 */
	public void _doSave(String tab) {
		try {				
			RealmUserMgmtGroupDetailsModelBean model = _getModel();
			// A missing model raises an IllegalArgumentException, which the generic catch below
			// turns into the update-failure system exception.
			if(model == null) {
				throw new IllegalArgumentException(getLocalizedMessage(
						"init.error.no.model.bean"));
			}			
			model.commitSave(tab);
						
			String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.update.suc.msg");
			GeneralViewUtils.showConfirmationMessage(confirmMessage);
		} catch(EMApplicationException e) {
			// Raised again as it is, so its own message reaches the user instead of the generic
			// failure text.
			throw e;
		} catch(Exception e) {
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.update.fail.msg");
			String details = GeneralUtil.getMessage(e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), 
					new LocalizedMessage(details), e);
		}				
	}
	
	public void doSaveGeneral(ActionEvent ev) {
		// The names passed to commitSave are general and groups, not the tab ids tabgen and
		// tabmembership that the help map uses.
		_doSave("general");
	}
	
	public void doSaveGroups(ActionEvent ev) {
		_doSave("groups");
	}
}
