package oracle.sysman.emas.pagemodel.policymgr;

import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Trivial Model for Policy Statistics Page.
 */

public class PolicyStatsPageModel extends PageModelBase implements
		TemplateModelCustomization {

	/** The log instance for this class */
	private static Logger s_log = Logger
			.getLogger(PolicyStatsPageModel.class);

	/** The page model bean name */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_PolicyStatsPageModel";

	/**
	 * The title is localized and given page context, unlike the fixed-text titles of the other
	 * policy pages.
	 */
	@Override
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTempl) {
		pageTempl.setPageTitle(PageUtil
				.getFormattedPageTitleWithContext(getLocalizedMessage("HEADER_POLICY_STATISTICS")));

		return pageTempl;
	}

}
