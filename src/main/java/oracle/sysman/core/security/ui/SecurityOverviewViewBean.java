/*
 * Backs the security overview page by tracking the selected menu item, keeping it the only active
 * item, and giving the page the task flow id to load. The constructor selects the first enum
 * constant, and menuActionListener switches to the item named by the clicked component's "menu"
 * attribute. The active flag is stored on the enum constants themselves, so every instance of this
 * bean shares it.
 */
package oracle.sysman.core.security.ui;

import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;

public class SecurityOverviewViewBean {

	private SecurityOverviewMenuItem              m_currentMenu;       
	private String                                m_pageTitle;

	/**
	 * Lists the menu in enum declaration order, which is the order the menu is rendered in.
	 */
	private final List<SecurityOverviewMenuItem>  m_menuItems = Arrays.asList(SecurityOverviewMenuItem.values());
	private final String pageHeaderPrefix ;
                                                                           
	private static final String RESOURCE_BUNDLE = "oracle.sysman.core.security.ui.CoreSecurityUiMsg";

	public SecurityOverviewViewBean() {

		pageHeaderPrefix = EMCredentialUtil.getLocalizedString(RESOURCE_BUNDLE, "SECURITY_OVERVIEW",  "Security Overview");
		m_pageTitle = pageHeaderPrefix;

		m_currentMenu = SecurityOverviewMenuItem.getDefaultMenuItem();
		setMenuBasedInfo();

	}
	

	public void menuActionListener(ActionEvent actionEvent) {

		// The attribute must equal a getName value, such as "audit"; otherwise findByMenuName
		// yields null.
		String menuName = (String) actionEvent.getComponent().getAttributes().get("menu");
		SecurityOverviewMenuItem menuItem = SecurityOverviewMenuItem.findByMenuName(menuName);

		m_currentMenu = menuItem;
		setMenuBasedInfo();
	}

	private void setMenuBasedInfo() {

		// Clearing every flag before setting one leaves only the current item active, so only its
		// getInlineStyle returns bold.
		SecurityOverviewMenuItem.setInactiveAll();
		m_pageTitle = pageHeaderPrefix ;
		m_currentMenu.setActive(true);
		
	}

	public TaskFlowId getDynamicTaskFlowId() {
		TaskFlowId tFlowId =   TaskFlowId.parse(m_currentMenu.getTaskFlowId());
		
		return tFlowId;

	}
	
	public SecurityOverviewViewBean getOverviewBean() {
		return this;
		
	}

	public List<SecurityOverviewMenuItem> getAllMenuItems() {

		return m_menuItems;
	}

	public String getPageTitle() {
		return m_pageTitle;
	}
}
