package oracle.sysman.emSDK.pagemodel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The class that represents data required to configure the page layout. This
 * class is used as a managed bean referenced via a page definition
 * <code>#{sdk_pagetemplate_model.property}</code>. If you have a
 * requirement for custom page layout or customizing data in the model then use
 * <code>TemplateModelCustomization</code> interface.
 */

public class PageTemplateModel
{
    /**
     * This must match the managed bean name used in page EL, as in
     * #{sdk_pagetemplate_model.property}.
     */
    public static final String       MANAGED_BEAN_NAME               = "sdk_pagetemplate_model";

    private boolean                  customized                      = false;

    private String                   pageTitle;
    private String                   helpTopicID;
    private boolean                  contextPaneRendered             = true;
    /**
     * By default the pane is rendered, expanded, 200 pixels wide and oriented "left".
     */
    private String                   defaultContextPaneOrientation   = "left";
    private int                      contextPaneWidth                = 200;
    private boolean                  contextPaneCollapsed            = false;

    private String                   regionBound;

    /**
     * Each task flow ID is a task flow document path followed by '#' and the task flow id.
     */
    public static final String       GENERAL_REGION_TF_ID                   = "/WEB-INF/config/adfc/emcore-uifwk-generalRegion_task_flow#uifwk-generalRegion_task_flow";
    public static final String       DEFAULT_BLANK_REGION_TF_ID      = "/WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
    public static final String       TARGET_CONNECTION_DETAIL_REGION_TF_ID = "/WEB-INF/core/security/region/targetauth/targetauth-connectiondetails-taskflow#targetauth-connectiondetails-taskflow";

    private ContextHeaderModel       contextHeader                   = null;

    private static final Log4jLogger m_log                           = Log4jLogger
                                                                             .getLogger(PageTemplateModel.class);

    /**
     * Marks whether this model has been customized
     */
    public void setCustomized(boolean param)
    {
        this.customized = param;
    }

    public boolean isCustomized()
    {
        return customized;
    }

    /**
     * Defines the new title of the page
     */
    public void setPageTitle(String pageTitle)
    {
        this.pageTitle = pageTitle;
    }

    /**
     * Fetches the currently-set title of the page
     */
    public String getPageTitle()
    {
        // On the first call without a title, the default is loaded for the client locale and
        // cached through setPageTitle. Later calls return it even if the locale changes, until
        // setPageTitle(null) clears it.
        if(pageTitle == null)
        { // Fall back to the default title when none has been set.
            Locale locale = NLSUtil.getClientLocale();

            ResourceBundle bundle = ProxyUtil.getBundle(
                    SDKUIMsg.class.getName(), locale);
            // The bundle text passes through MessageFormat, so quote characters are processed and
            // apostrophes in it must be doubled. A missing key throws MissingResourceException.
            String defTitle = MessageFormat.format(bundle.getString("DEFAULT_PAGE_TITLE"), 
                    new Object[]
                            {});
            this.setPageTitle(defTitle);
        }
        return pageTitle;
    }

    /**
     * Sets the topic ID for the page. Uses <code>EMHelpUtil</code>.
     */
    public void setHelpTopicID(String topicID)
    {
        this.helpTopicID = topicID;
        EMHelpUtil.setHelpTopic(topicID);
    }

    /**
     * Fetches the currently-set page topic ID
     */
    public String getHelpTopicID()
    {
        return this.helpTopicID;
    }

    /**
     * Sets a boolean indicating whether the context pane should be rendered
     */
    public void setContextPaneRendered(boolean contextPaneRendered)
    {
        this.contextPaneRendered = contextPaneRendered;
    }

    /**
     * Returns true if the context pane should be rendered, otherwise it
     * returns false
     */
    public boolean isContextPaneRendered()
    {
        return contextPaneRendered;
    }

    /**
     * Sets the default orientation of the context pane
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setDefaultContextPaneOrientation(String defaultContextPaneOrientation)
    {
        this.defaultContextPaneOrientation = defaultContextPaneOrientation;
    }

    /**
     * Fetches the default orientation of the context pane.
     * 
     * @return the default orientation, "left" unless set otherwise
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getDefaultContextPaneOrientation()
    {
        return this.defaultContextPaneOrientation;
    }

    /**
     * Ignored.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setMiniPaneRendered(boolean miniPaneRendered)
    {
        // The value is discarded and isMiniPaneRendered always returns false.
        return;
    }

    /**
     * Always returns false
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean isMiniPaneRendered()
    {
        return false;
    }

    /**
     * Always returns false
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean isMinipaneInsideCPRendered()
    {
        return false;
    }

    /**
     * Always returns false
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean isMinipaneOutsideCPRendered()
    {
        return false;
    }

    /**
     * Does nothing.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void refreshContextPane()
    {
    }

    /**
     * Sets a list of menus (buttons) in the context pane. This is now ignored.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setMenus(List<EMMenu> menus)
    {
    }

    /**
     * Returns an empty list of menus.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public List<EMMenu> getMenus()
    {
        // A new list is built on each call, so adding to it has no effect on later calls.
        List<EMMenu> menus = new ArrayList<EMMenu>();
        return menus;
    }

    /**
     * Returns the context header, if one has been set.
     */
    public ContextHeaderModel getContextHeader()
    {
        return contextHeader;
    }

    /**
     * Sets the context header to render in the CP.
     */
    public void setContextHeader(ContextHeaderModel contextHeader)
    {
        this.contextHeader = contextHeader;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setContextPaneHeight(int newcontextPaneHeight)
    {

        // The value is discarded and getContextPaneHeight always returns 0.
        return;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public int getContextPaneHeight()
    {
        return 0;
    }

    /**
     * Sets the preferred width in pixels of the context pane
     */
    public void setContextPaneWidth(int newcontextPaneWidth)
    {
        // No range check is made, so zero or negative widths are stored as given.
        this.contextPaneWidth = newcontextPaneWidth;
    }

    /**
     * Fetches the preferred width in pixels of the context pane
     */
    public int getContextPaneWidth()
    {
        return contextPaneWidth;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setMinipaneHeight(int newminipaneHeight)
    {
        // The value is discarded and getMinipaneHeight always returns 0.
        return;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public int getMinipaneHeight()
    {
        return 0;
    }

    /**
     * Sets the preferred way in which to render the context pane in a
     * collapsed or expanded state.
     */
    public void setContextPaneCollapsed(boolean newcontextPaneCollapsed)
    {
        this.contextPaneCollapsed = newcontextPaneCollapsed;
    }

    /**
     * Fetches the preferred way in which to render the context pane.
     */
    public boolean isContextPaneCollapsed()
    {
        return contextPaneCollapsed;
    }

    public void setRegionBound(String regionBound)
    {
        this.regionBound = regionBound;
    }

    public String getRegionBound()
    {
        // A null falls back to the blank region task flow, so this never returns null. Setting
        // null restores that default.
        if (this.regionBound != null)
        {
            return this.regionBound;
        }
        else
        {
            return DEFAULT_BLANK_REGION_TF_ID;
        }
    }
}
