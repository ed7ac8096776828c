/*
 * Builds the locale-dependent title and header text for a page backed by an EMASObject. The
 * template hook sets the title from the WorkplaceMsg bundle. getPageHeader merges the target name
 * into a bundle pattern. Both reload the bundle for getLocale() on every call, so nothing is
 * cached.
 */
package oracle.sysman.emai.pagemodel.workplace;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ActivityHomePageModel extends EMASObject implements TemplateModelCustomization
{

    public static final String BEAN_NAME = "viewScope.activity_homepage_pagemodel";

    private static final Logger s_log = Logger.getLogger(ActivityHomePageModel.class, WorkplaceMsg.class.getName());

    private String pageHeader;

    public ActivityHomePageModel()
    {
        super();
    }

    /**
     * An empty override means the superclass version never runs for this page.
     */
    @Override
    public void initializeData()
    {
       
    }

    @Override
    public PageTemplateModel customizePageTemplateModel(final PageTemplateModel ptm)
    {
        final ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
        // The passed template is changed in place and that same instance is returned. A key
        // missing from the bundle and its parents makes getString throw MissingResourceException.
        ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(rb.getString("ACTIVITY_HOMEPAGE_TITLE")));
        return ptm;
    }

    public String getPageHeader()
    {
        final ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());

        // {0} takes the target name and {1} the localized label. For example, pattern "{0} ({1})"
        // with target "t1" and label "L" gives "t1 (L)".
        pageHeader =
                new MessageFormat(rb.getString("ACTIVITY_HOMEPAGE_HEADER"))
                        .format(new Object[] { getTargetName(), rb.getString("ACTIVITY_TARGET_NAME") });
        return pageHeader;
    }

}
