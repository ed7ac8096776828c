package oracle.sysman.core.security.ui;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;

public enum SecurityOverviewMenuItem {

	/**
	 * Enumeration defined specifically to identify menu/tab items on this overview page. 
	 * The actual menu pane in the RHS of the overview page depends on these enumerated item.
	 * This is the place, you need to look into for  
	 *    1. Modifying/adding new menu items on the RHS
	 *    2. Modifying/adding the task flow/bounded layout component associated with the menu item. 
	 *
	 *  `Note`: Order of enumerated items is important here as the items are rendered in view 
	 *           in the order they are defined.
	 */

	//  Enum Type        Menu Name      NLS Key (Default Text Value)          Task Flow
	//  =========        =========      ============================          =========
	OVERVIEW            ("overview",     "OVERVIEW",                                     "/WEB-INF/core/security/region/overview/overview-task-flow.xml", 
	                                   "Overview"), 
	
	CONFIG_AUTH         ("configAuthentication",   "PLUGGABLE_AUTHENTICATION",           "/WEB-INF/core/security/region/overview/config-auth-task-flow.xml#main", 
										          "Pluggable Authentication"), 
	USER_ADMIN          ("userAdmin",      "FINE_ACCESS_CONTROL",       
			"/WEB-INF/core/security/region/overview/overview-users-task-flow.xml#overview-users-task-flow", 
												  "Fine-grained Access Control"), 
	SECURE_COMMUNIICATION ("secureComm", "SECURE_COMMUNICATION",                    "/WEB-INF/core/security/region/overview/secure-comm-task-flow.xml", 
			                                      "Secure Communication"), 
	CREDENTIALS         ("credentials",  "CREDENTIAL_MANAGEMENT",  
			                                               "/WEB-INF/core/security/region/overview/overview-credentials-taskflow.xml#overview-credentials-taskflow", 
												  "Credentials Management"), 
	AUDIT               ("audit",        "COMPREHENSIVE_AUDITING",                      "/WEB-INF/core/security/region/overview/audit-task-flow.xml#main", 
												    "Comprehensive Auditing"),
	ACTIVE_SESSIONS     ("activeSessions", "ACTIVE_SESSIONS",                           "/WEB-INF/core/security/region/overview/overview-active-sessions.xml", 
			                                    "Active User Sessions"),
	BEST_PRACTICES      ("bestPractices", "BEST_PRACTICES",                             "/WEB-INF/core/security/region/overview/best-practices-task-flow.xml",
                                                          "Best Practices");

	private final String  name;
	private final String taskFlowId; 	      /* Task flow id associated with this menu item */
	private final String  nlsKey;
	private final String  defaultTextValue;
	/**
	 * This flag lives on a shared enum constant, not on each page, so it belongs to every view
	 * bean that uses these items at the same time.
	 */
	private boolean      active;

	protected static final String RESOURCE_BUNDLE = "oracle.sysman.core.security.ui.CoreSecurityUiMsg";

	SecurityOverviewMenuItem(String name, String nlsKey, String taskFlowId, String defaultValue) {
		this.name = name;
		this.nlsKey = nlsKey;
		this.taskFlowId = taskFlowId;
		this.defaultTextValue = defaultValue;

	}

	public String getName() {
		return name;
	}

	public String getTaskFlowId() {
		return taskFlowId;
	}

	public String getNlsKey() {
		return nlsKey;
	}	

	/**
	 * Looks up the key in the bundle and falls back to the English default text given in the
	 * constant's definition.
	 */
	public String getTransalatedName() {
		return EMCredentialUtil.getLocalizedString(RESOURCE_BUNDLE, nlsKey, defaultTextValue);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getInlineStyle() {

		// An active item gets bold text and every other item gets an empty style string. Only the
		// item most recently flagged active by the view bean is drawn in bold.
		return this.isActive() ? "font-weight:bold;" : "" ;
	}

	public boolean isActive() {
		return active;
	}


	/**
	 * Method to return the default(initial) menu item on the RHS. 
	 * Task flow referred by this menu item will be loaded on the page initialization. 
	 * 
	 * @return First enumerated item
	 */
	public static SecurityOverviewMenuItem getDefaultMenuItem() {
		// Takes the first declared constant, so reordering the constants changes the page that
		// loads first, which is currently OVERVIEW.
		return values()[0];
	}

	/**
	 * Method to reset all the menu items being 'INACTIVE', which actually has the same effect of 
	 * only ONE menu item being 'ACTIVE' in RHS.
	 *
	 */
	public static void setInactiveAll() {
		// Clears the flag on every constant so the caller can then activate exactly one item.
		for(SecurityOverviewMenuItem item: values()) {
			item.setActive(false);
		}
	}

	/**
	 * Static Factory method to return menu item by menu name. 
	 * @param menuName Menu name to be searched against all the enumeration items
	 * @return Matching SecurityOverviewMenuItem
	 */ 
	public static  SecurityOverviewMenuItem findByMenuName(String menuName) {

		// A null name matches no item, so it returns null without touching equals.
		if(menuName == null) 
			return null;

		for(SecurityOverviewMenuItem item: values()) {
			if(menuName.equals(item.getName())) {
				return item;
			}
		}

		// An unknown name also returns null, so callers must handle a missing match.
		return null;
	}

}
