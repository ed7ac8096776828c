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
 * DbmImpactAdvisorViewBean class.
 * 
 * Jet based impact advisor viewbean
 * 
 */
public class DbmImpactAdvisorViewBean {

	/**
	 * The html page url
	 */
	public static final String DB_IMPACTANALYSIS_HOME_JET_PAGE = "/xa/common/impactAdvisor/impact_advisor_home.html";

	/**
	 * Message bundle name
	 */
	public static final String DB_IMPACTANALYSIS_MESSAGE_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

	/**
	 * The logger.
	 */
	private static final Logger mLog = Logger
			.getLogger(DbmImpactAdvisorViewBean.class);

	/**
	 * The target name.
	 */
	private String m_targetName = null;

	/**
	 * The target type.
	 */
	private String m_targetType = null;

	/**
	 * The currently logged in user name.
	 */
	private String m_userName = null;

	/**
	 * The jet url
	 */
	private String m_jetUrl = null;

	private Locale m_locale;
	private ResourceBundle m_msgBundle;

	/**
	 * The constructor.
	 */
	public DbmImpactAdvisorViewBean() {
		// The constructor reads the current page and security context once, so a bean built
		// outside a page request has no context to read from.
		EMContext emContext = EMContext.getCurrentEMContext();
		m_locale = EMExecutionContext.getExecutionContext().getLocale();
		m_msgBundle = ResourceBundle.getBundle(
				DB_IMPACTANALYSIS_MESSAGE_BUNDLE, m_locale);
		// Target type, name and user must all be set before buildJetUrl runs, because the URL
		// copies their values at that moment.
		ContextObject pageContext = emContext.getPageContext();
		setTargetType(pageContext.getType());
		setTargetName(pageContext.getName());
		setUserName(EMSecurityContext.getSecurityContext().getEMUser());
		// Later calls to the setters do not rebuild the URL; getJetUrl keeps returning the one
		// built here unless setJetUrl replaces it.
		buildJetUrl();
	}

	/**
	 * Sets the target name
	 * 
	 * @param targetName
	 *            The target name
	 */
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	/**
	 * Returns the target name
	 * 
	 * @return The target name
	 */
	public String getTargetName() {
		return this.m_targetName;
	}

	/**
	 * Sets the target type
	 * 
	 * @param targetType
	 *            The target type
	 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	/**
	 * Returns the target type
	 * 
	 * @return The target type
	 */
	public String getTargetType() {
		return this.m_targetType;
	}

	/**
	 * Sets the url
	 * 
	 * @param url
	 *            The url
	 */
	public void setJetUrl(String url) {
		this.m_jetUrl = url;
	}

	/**
	 * Returns the url
	 * 
	 * @return The url
	 */
	public String getJetUrl() {
		return this.m_jetUrl;
	}

	/**
	 * Form the URL with query parameters.
	 * 
	 */
	private void buildJetUrl() {
		// Each field becomes one query parameter on the home page, for example target, type and
		// user for the current page target and signed-in user.
		HashMap<String, String> props = new HashMap<>();
		props.put("target", this.m_targetName);
		props.put("type", this.m_targetType);
		props.put("user", this.m_userName);
		this.m_jetUrl = URLUtil.appendQueryParams(
				DbmImpactAdvisorViewBean.DB_IMPACTANALYSIS_HOME_JET_PAGE,
				props);
	}

	/**
	 * Method to set the user name
	 * 
	 * @param userName
	 *            The user name.
	 */
	public void setUserName(String userName) {
		this.m_userName = userName;
	}

	/**
	 * Method to get the user name
	 * 
	 * @return The user name
	 */
	public String getUserName() {
		return this.m_userName;
	}
}
