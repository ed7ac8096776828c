package oracle.sysman.emas.view.iam.oim;

import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oim.OIMClusterHomeModel;
import oracle.sysman.emas.rsc.iam.OIMMsg;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Backing bean for cluster home page
 */
public class OIMClusterHomeView
{
	public static final String BEAN_NAME = "emas_view_iam_oim_OIMClusterHomeView";
	/**
	 * Backing bean for the cluster home page, tracking the selected tab.
	 */
	private static Logger s_log = Logger.getLogger(OIMClusterHomeView.class);
	private ResourceBundle m_bundle = ResourceBundle.getBundle(
			OIMMsg.class.getName(), NLSUtil.getClientLocale());

	/**
	 * Holds the currently selected tab id.
	 */
	private String m_currentTab;

	/**
	 * Set once the database performance tab has been selected.
	 */	
	private boolean dataLoaded = false;

	public OIMClusterHomeView()
	{
		super();
		// The home tab is shown first, so it is the current tab until a disclosure event changes
		// it.
		m_currentTab = "oimClusterHome_home"; //OIM home tab is loaded by default into current tab.
	}
	
	public void refreshClusterHomePage(PollEvent event)
	{
		OIMClusterHomeModel model = (OIMClusterHomeModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oim_OIMClusterHomeModel");

		model.initializeData(); // Reloads the model data.
	}

	/**
	 * Function used to disclose tab and stores the tabId of the currently
	 * selected tab.
	 * 
	 * @param event
	 */
	public void tabSelected(DisclosureEvent event)
	{
		UIXShowDetail comp = (UIXShowDetail) event.getComponent();
		UIComponent src = event.getComponent();
		String srcId = (String) src.getAttributes().get("id");
		String currId = comp.getClientId(FacesContext.getCurrentInstance());
		// Keeps only the last segment of the client id; for example, "emT:oimClusterHome_dbPerf"
		// becomes "oimClusterHome_dbPerf", which the checks below compare against.
		m_currentTab = currId.substring(currId.lastIndexOf(":") + 1);

		if (m_currentTab.equals("oimClusterHome_home"))
		{
			OIMClusterHomeModel model = (OIMClusterHomeModel) EMObjectUtil
					.getEMObject("viewScope.emas_model_iam_oim_OIMClusterHomeModel");

			// Each time the home tab is selected, the user is warned when required properties are
			// missing.
			if (model.getMissingProperties())
			{
				String displayMsg = m_bundle.getString("MISSING_PROP_MSG");

				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.WARNING, displayMsg, displayMsg,
						true, "emT:inlineMsgParentLayout");
			}

		}
		else if (m_currentTab.equals("oimClusterHome_dbPerf"))
		{
			dataLoaded = true;
		}

		// Discloses or hides the selected tab.
		if (event.isExpanded())
		{
			comp.setDisclosed(true);
			// The selected tab is overwritten with the raw "id" attribute instead of the client-id
			// suffix taken above.
			setSelectedTab(srcId);

		}
		else
		{
			comp.setDisclosed(false);
		}
	}

	public void setSelectedTab(String m_currentTab)
	{
		this.m_currentTab = m_currentTab;
	}

	public String getSelectedTab()
	{
		return m_currentTab;
	}

}
