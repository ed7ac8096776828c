package oracle.sysman.db.dbmachine.ui;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View Bean for AHF Install View for Fleet applications
 */
public class AHFInstallViewBean {
	public static final String DB_IMPACTANALYSIS_MESSAGE_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

	public static final String AHDINSTALL_HOME_JET_PAGE = "/xa/ahfInstall/index.html";

	private final static Logger mLog = Logger.getLogger(DbmImpactAdvisorViewBean.class);

	private Locale m_locale;

	private ResourceBundle m_msgBundle;

	private String m_targetName = null; // name of target whose home we want to
										// render

	private String m_targetType = null; // Type of target whose home we want to
										// render

	private String m_userName = null; // username of currently logged user.

	private String m_jetUrl = null; // url of jet page

	/**
	 * default constructor
	 */
	public AHFInstallViewBean() {

		// em Context 
		EMContext localCtx = EMContext.getCurrentEMContext();

		// Locale and bundle are resolved once per bean instance, so a locale change in the session
		// is not seen by an existing bean.
		m_locale = EMExecutionContext.getExecutionContext().getLocale();
		m_msgBundle = ResourceBundle.getBundle(DB_IMPACTANALYSIS_MESSAGE_BUNDLE, m_locale);

		//Get the PageContext
		ContextObject localCtxt = localCtx.getPageContext();

		// User, type and name must all be set before buildJetUrl runs, because the URL is built
		// from the field values at that moment.
		setUserName(EMSecurityContext.getSecurityContext().getEMUser());
		// Set the type
		setTargetType(localCtxt.getType());
		// Set the Name
		setTargetName(localCtxt.getName());
		// Build the JET URL	
		buildJetUrl();
	}

	/**
	 * Set Target Name
	 * 
	 * @param targetName
	 */
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	/**
	 * Get Target Name
	 * 
	 * @return targetName Name of Target
	 */
	public String getTargetName() {
		return m_targetName;
	}

	/**
	 * Set Target Type
	 * 
	 * @param targetType
	 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	/**
	 * Get Target Type
	 * 
	 * @return targetType.
	 */
	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * Set url to JET Page
	 * 
	 * @param jetUrl
	 */
	public void setJetUrl(String jetUrl) {
		// Replacing the URL here does not update the target, type or user fields; the two can
		// disagree after this call.
		this.m_jetUrl = jetUrl;
	}

	/**
	 * Get url to JET Page
	 * 
	 * @return String JET URL
	 */
	public String getJetUrl() {
		return m_jetUrl;
	}

	/**
	 * build the Jet Url for AHF Install Home
	 */
	private void buildJetUrl() {
		// Any of the three values may be null when the page context or security context lacks
		// them; what the query string then holds depends on URLUtil.appendQueryParams.
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("target", m_targetName);
		props.put("type", m_targetType);
		props.put("user", m_userName);
		// This will Append the JET URL
		m_jetUrl = URLUtil.appendQueryParams(AHDINSTALL_HOME_JET_PAGE, props);

	}

	/**
	 * Set the User Name
	 * 
	 * @param m_userName
	 *            the UserName to set
	 */
	public void setUserName(String m_userName) {
		// Changing the user after construction does not rebuild the JET URL; call buildJetUrl
		// again for the new user to reach the page.
		this.m_userName = m_userName;
	}

	/**
	 * Get the User Name
	 * 
	 * @return UserName
	 */
	public String getUserName() {
		return m_userName;
	}

}
