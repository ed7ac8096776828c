/*
 * Supplies the notes page header after registering three help topic ids as page defaults, and
 * names the view-scoped model bean this page reads through its scoped expression name.
 */
package oracle.sysman.as.wlsc.ui.view.notes;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class NotesPageViewBean extends BaseViewBean {

	private static final Logger LOG = Logger.getLogger(NotesPageViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_notes_NotesPageViewBean";

	@Override
	public String getPageHeader()
	{
		setDefaultPageReferenceHelpId("Corecoredomaindomainnotestitle",
				"Corecoreclusterclusternotestitle", "Corecoreserverservernotestitle");
		return getLocalizedMessage("notes.page.header"); //$NON-NLS-1$
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_notes_NotesPageModelBean";
	}
}
