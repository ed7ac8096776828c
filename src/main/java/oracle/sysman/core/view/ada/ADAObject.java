/*
 * Managed bean holding a user's accessibility choices: screen reader, high contrast, large font
 * and showing the dialog at login. The choices are stored as one comma-separated list under the
 * customizer property "ADASettings". readProperties parses that list into the boolean fields, and
 * writeProperties builds it back from them. Loading is lazy: a getter called while m_isInited is
 * false runs init, which reads the list and, on success, copies the screen-reader mode into an
 * HTTP session attribute that the static isInAccessibleMode checks on later requests. Action
 * methods save edits made through the setters, or record a revert, and report the outcome to the
 * page flow and to the user.
 */
package oracle.sysman.core.view.ada;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.pagemodel.help.PageHelpUtils;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This is the managed bean that will contain the value of ADA
 * 
 */
public class ADAObject implements Serializable {
    @SuppressWarnings("oracle.jdeveloper.java.serialversionuid-none-declared")
    public ADAObject() {
        super();
    }

    private static Logger   m_log                        = Logger.getLogger(ADAObject.class);

    // UI Control
    private boolean         m_screenReaderEnabled;
    /**
     * These flags, together with m_screenReaderEnabled, mirror the tokens of the stored list; the
     * setters change only these fields, and nothing is stored until apply runs.
     */
    private boolean         m_highContrastEnabled;
    private boolean         m_largeFontEnabled;
    private boolean         m_accPageShown;
    private boolean         m_showDialogWhenLogin;
    /**
     * Becomes true only after a successful read; a failed read leaves it false, so the next getter
     * call tries the read again.
     */
    private boolean         m_isInited                   = false;
    private boolean         m_useParentAction;
    /**
     * When set, a successful apply shows the "set" confirmation instead of the "updated" one.
     */
    private boolean         m_shownPostUserFirstLogin;

    // Customizer
    private static String   CUSTOMIZER                   = "ADASettings";
    /**
     * Tokens written to and matched in the stored list; matching is exact and case-sensitive, so a
     * token with surrounding spaces is ignored.
     */
    private static String   SCREEN_READER_SETTING        = "ScreenReaderSetting";
    private static String   HIGH_CONTRAST_SETTING        = "HighContrastSetting";
    private static String   LARGE_FONT_SETTING           = "LargeFontSetting";
    private static String   DIALOG_SETTING               = "DialogSetting";

    /**
     * Key and values placed in the page-flow-scope map named by ACC_TASKFLOW_SHARED_MAP to record
     * whether the user chose APPLY or REVERT.
     */
    private static String   ACC_DIALOG_RET_VAL           = "accReturnVal";
    private static String   ACC_TASKFLOW_SHARED_MAP      = "accSharedMap";

    private static String   GO_HOME_OUTCOME              = "goto_home";
    /**
     * Session attribute holding the accessibility mode string; setAccessibilityModeIntoSession
     * writes it and isInAccessibleMode reads it.
     */
    private static final String ADF_SCREENREADER_ATTRIBUTE = "EM_ADF_SCREENREADER_ATTRIBUTE";
    private String          taskFlowOutcome;
    private static final String ACCESSIBILITY_HELP_TOPIC_ID = "/pref/adaSetting";

    /**
     * m_isInited is assigned before the session update because that update calls
     * getAccessibilityMode, which would call init again if the flag were still false.
     */
    public void init() {
        m_isInited = readProperties();
        if (m_isInited) {
        	//Set the accessibility mode in session.
        	setAccessibilityModeIntoSession();
        }
    }

    /**
     * Resolves the bean through the EL name adaSetting, so callers get the managed instance rather
     * than a new object.
     */
    public static ADAObject getInstance() {
        return (ADAObject) AdfUtil.evaluateExpression("#{adaSetting}", ADAObject.class);
    }

    /**
     * The page is marked as shown even if the write fails; the session attribute is refreshed only
     * after a successful write, so a failed save keeps the old mode in the session.
     */
    public boolean apply() {
        m_accPageShown = true;
        boolean result = writeProperties();
        if (result)
        	setAccessibilityModeIntoSession();
        return result;
    }

    /**
     * The APPLY marker is stored before saving, so it is set even when the save fails; the
     * confirmation wording depends on m_shownPostUserFirstLogin, and a failed save opens an error
     * dialog instead.
     */
    public void applyWithoutRedirect(ActionEvent actionEvent) {
        // Try to find a taskflow shared map
        Map accSharedMap = (Map) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(ACC_TASKFLOW_SHARED_MAP);
        if (accSharedMap != null) {
            accSharedMap.put(ACC_DIALOG_RET_VAL, "APPLY");
        }
        if (apply()) {
            // For first time login, use another message
            if (m_shownPostUserFirstLogin) {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.eml.pref.PrefMsg",
                        "ACCESSIBILITY_PREFERENCE", "ACCESSIBILITY_PREFERENCE_SET", true);
            }
            else {
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.eml.pref.PrefMsg",
                        "ACCESSIBILITY_PREFERENCE", "ACCESSIBILITY_PREFERENCE_UPDATED", true);
            }
        }
        else
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "oracle.sysman.eml.pref.PrefMsg",
                    "ACCESSIBILITY_PREFERENCE", "ACCESSIBILITY_PREFERENCE_UPDATE_FAIL");
    }

    /**
     * Only records REVERT in the shared map; fields already changed through the setters keep their
     * new values in this bean.
     */
    public void revert(ActionEvent actionEvent) {
        // Try to find a taskflow shared map
        Map accSharedMap = (Map) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(ACC_TASKFLOW_SHARED_MAP);
        if (accSharedMap != null) {
            accSharedMap.put(ACC_DIALOG_RET_VAL, "REVERT");
        }
    }

    // Get accessibility profile from the checkbox status
    public AccessibilityProfile getProfile() {
        // Unlike the getters, this does not trigger init, so it reflects whatever the fields hold
        // now: STANDARD and MEDIUM by default, HIGH and LARGE when the matching flag is set.
        AccessibilityProfile.ColorContrast color = AccessibilityProfile.ColorContrast.STANDARD;
        AccessibilityProfile.FontSize font = AccessibilityProfile.FontSize.MEDIUM;
        if (m_highContrastEnabled)
            color = AccessibilityProfile.ColorContrast.HIGH;
        if (m_largeFontEnabled)
            font = AccessibilityProfile.FontSize.LARGE;
        return AccessibilityProfile.getInstance(color, font);
    }

    // Setter and getter
    public void setScreenReaderEnabled(boolean screenReaderEnabled) {
        m_screenReaderEnabled = screenReaderEnabled;
    }

    /**
     * Each getter below loads stored values on first use; a setter called before any getter is
     * overwritten by that load, since readProperties resets every flag.
     */
    public boolean getScreenReaderEnabled() {
        if (!m_isInited) {
            init();
        }
        return m_screenReaderEnabled;
    }

    public void setHighContrastEnabled(boolean highContrastEnabled) {
        m_highContrastEnabled = highContrastEnabled;
    }

    public boolean getHighContrastEnabled() {
        if (!m_isInited) {
            init();
        }
        return m_highContrastEnabled;
    }

    public void setLargeFontEnabled(boolean largeFontEnabled) {
        m_largeFontEnabled = largeFontEnabled;
    }

    public boolean getLargeFontEnabled() {
        if (!m_isInited) {
            init();
        }
        return m_largeFontEnabled;
    }

    public void setShowDialogWhenLogin(boolean showDialogWhenLogin) {
        m_showDialogWhenLogin = showDialogWhenLogin;
    }

    public boolean getShowDialogWhenLogin() {
        if (!m_isInited) {
            init();
        }
        return m_showDialogWhenLogin;
    }

    /**
     * Returns the toString of SCREEN_READER or DEFAULT; this string goes into the session
     * attribute and is what isInAccessibleMode compares against.
     */
    public String getAccessibilityMode() {
        if (!m_isInited) {
            init();
        }
        return m_screenReaderEnabled?
               RequestContext.Accessibility.SCREEN_READER.toString():RequestContext.Accessibility.DEFAULT.toString();                               
    }

    // "close" button on JSFF
    public String doClose() {
        // Navigation outcome string returned to leave the page for home.
        return GO_HOME_OUTCOME;
    }

    public boolean isEnterpriseMode() {
        return EMServletUtil.isEnterpriseMode();
    }

    // Private methods goes here
    // Read properties from customized mds store
    private boolean readProperties() {
        // Default Values
        m_screenReaderEnabled = false;
        // The flags are reset first, so a failed read or an empty list leaves every choice off.
        m_highContrastEnabled = false;
        m_largeFontEnabled = false;
        m_showDialogWhenLogin = false;

        try {
            // Get value from custom mds
            String adaSetting = "";
            Properties p = EMCustomizationFactory.getFactory().getCustomizer(CUSTOMIZER);
            // For example, "ScreenReaderSetting,LargeFontSetting" turns on screen reader and large
            // font; unknown tokens are skipped.
            adaSetting = p.getProperty(CUSTOMIZER, "");
            if (adaSetting != null && adaSetting.length() > 0) {
                String[] settings = adaSetting.split(",");
                for (String setting : settings) {
                    if (SCREEN_READER_SETTING.equals(setting))
                        m_screenReaderEnabled = true;
                    else if (HIGH_CONTRAST_SETTING.equals(setting))
                        m_highContrastEnabled = true;
                    else if (LARGE_FONT_SETTING.equals(setting))
                        m_largeFontEnabled = true;
                    else if (DIALOG_SETTING.equals(setting))
                        m_showDialogWhenLogin = true;
                }
            }
            return true;
        } catch (Throwable t) {
        	 // Log in warning if this is not during login
        	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        	// With no security context or an empty user name the failure is logged only at finest;
        	// with a signed-in user it is a warning.
        	if(sc==null || sc.getEMUser()==null || sc.getEMUser().length()<=0)
        	   m_log.finest("Cannot read value from MDS. This can be ignored if from login page.");
                   else{
                       m_log.warning("Cannot read value from MDS.", t);
                       }
        	return false;
        }
        
    }

    // Write properties to customized mds store
    private boolean writeProperties() {
        try {
            // For example, screen reader and high contrast on gives
            // "ScreenReaderSetting,HighContrastSetting" once the trailing comma is removed; all
            // flags off stores an empty string.
            StringBuilder sb = new StringBuilder();
            if (m_screenReaderEnabled)
                sb.append(SCREEN_READER_SETTING + ",");
            if (m_highContrastEnabled)
                sb.append(HIGH_CONTRAST_SETTING + ",");
            if (m_largeFontEnabled)
                sb.append(LARGE_FONT_SETTING + ",");
            if (m_showDialogWhenLogin)
                sb.append(DIALOG_SETTING + ",");
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1); // remove the final ","
            Properties p = EMCustomizationFactory.getFactory().getCustomizer(CUSTOMIZER);
            p.setProperty(CUSTOMIZER, sb.toString());
            // The property is set on the customizer's Properties object before
            // EMCustomizationControl.write is called; an exception from any step returns false.
            EMCustomizationControl.write();
            return true;
        } catch (Throwable t) {
            m_log.warning("Cannot write value to MDS :", t);
            return false;
        }
    }

    /**
     * @param accPageShown
     *            the accPageShown to set
     */
    public void setAccPageShown(boolean accPageShown) {
        m_accPageShown = accPageShown;
    }

    /**
     * @return the accPageShown
     */
    public boolean isAccPageShown() {
        return m_accPageShown;
    }
    
    private void setAccessibilityModeIntoSession()
    {
		// Set the EM_ADF_SCREENREADER_ATTRIBUTE into session
		HttpSession session = (HttpSession)FacesContext.getCurrentInstance().getExternalContext().getSession(false);;
	
		// getSession(false) returns null when no session exists, so in that case nothing is
		// written and no session is created.
		if (session != null) {
			session.setAttribute(ADF_SCREENREADER_ATTRIBUTE, getAccessibilityMode());
		}
    }
    
	public static boolean isInAccessibleMode(HttpServletRequest request)
	{
		// getSession() creates a session when the request has none; a missing attribute then reads
		// as not in accessible mode.
		HttpSession session = request.getSession();
		String accessibilityMode = (String)session.getAttribute(ADF_SCREENREADER_ATTRIBUTE);
		if (accessibilityMode != null)
			{
			return (RequestContext.Accessibility.SCREEN_READER.toString().equals(accessibilityMode));
			}
		return false;
	}

    /**
     * @param taskFlowOutcome
     *            the taskFlowOutcome to set
     */
    public void setTaskFlowOutcome(String taskFlowOutcome) {
        this.taskFlowOutcome = taskFlowOutcome;
    }

    /**
     * @return the taskFlowOutcome
     */
    public String getTaskFlowOutcome() {
        return taskFlowOutcome;
    }
    
    /**
     * Action method called to show help topic on accessibility preferences page
     * @param event action event
     */
    public void doHelp(ActionEvent event)
    {
      try
      {
        // Help failures are only logged, so the action never breaks the page.
        PageHelpUtils.showHelpTopic(ACCESSIBILITY_HELP_TOPIC_ID);
      }
      catch (Exception e)
      {
        m_log.warning("Error showing help : "+ACCESSIBILITY_HELP_TOPIC_ID+" : "+e, e);
      }
    }

    /**
     * @param m_isInited
     *            the m_isInited to set
     */
    public void setIsInited(boolean m_isInited) {
        // Setting this to false makes the next getter reread the stored list, discarding setter
        // changes that were not applied.
        this.m_isInited = m_isInited;
    }

    /**
     * @return the m_isInited
     */
    public boolean isIsInited() {
        return m_isInited;
    }

    /**
     * @param m_useParentAction
     *            the m_useParentAction to set
     */
    public void setUseParentAction(boolean m_useParentAction) {
        this.m_useParentAction = m_useParentAction;
    }

    /**
     * @return the m_useParentAction
     */
    public boolean isUseParentAction() {
        return m_useParentAction;
    }

    /**
     * @param m_shownPostUserFirstLogin
     *            the m_shownPostUserFirstLogin to set
     */
    public void setShownPostUserFirstLogin(boolean m_shownPostUserFirstLogin) {
        this.m_shownPostUserFirstLogin = m_shownPostUserFirstLogin;
    }

    /**
     * @return the m_shownPostUserFirstLogin
     */
    public boolean isShownPostUserFirstLogin() {
        return m_shownPostUserFirstLogin;
    }

}
