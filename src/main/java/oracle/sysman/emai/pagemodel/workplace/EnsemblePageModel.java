/*
 * Sets up localized text for a config page using the WORKPLACE_* keys. customizePageTemplateModel
 * fills in the template's title. getPageHeader merges getTargetName() and a localized label into a
 * header pattern. The WorkplaceMsg bundle is resolved for getLocale() on every call. The inherited
 * initializeData is used, as this class does not override it.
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

/**
 * Backing class for the Ensemble config page.
 *
 */
public class EnsemblePageModel extends  EMASObject  implements TemplateModelCustomization
{
    public static final String BEAN_NAME = "viewScope.workplace_ensemble_config_pagemodel";

    private static final Logger s_log = Logger.getLogger(EnsemblePageModel.class, WorkplaceMsg.class.getName());

    /**
     * Reflects only the last header computed by getPageHeader.
     */
    private String pageHeader;

    /** Default constructor
     */
    public EnsemblePageModel()
    {
        super();

    }

    
    @Override
    public PageTemplateModel customizePageTemplateModel(final PageTemplateModel ptm)
    {
        final ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
        // The template argument is changed in place and returned. If the title key is missing,
        // getString throws MissingResourceException instead of returning null.
        ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(rb.getString("WORKPLACE_HOMEPAGE_TITLE")));
        return ptm;
    }

    /**
     * Returns the pageHeader
     */
    public String getPageHeader()
    {
        final ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());

        // The header is rebuilt on every call, so a changed locale or target name shows up at
        // once. For example, "{0} ({1})" with target "t1" and label "L" yields "t1 (L)".
        pageHeader =
                new MessageFormat(rb.getString("WORKPLACE_HOMEPAGE_HEADER"))
                        .format(new Object[] { getTargetName(), rb.getString("WORKPLACE_TARGET_NAME") });
        return pageHeader;
    }
}
