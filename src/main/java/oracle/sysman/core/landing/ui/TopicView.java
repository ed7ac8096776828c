/*
 * Wraps one LandingTopic for display. The constructor localizes the title and description and
 * joins the menu paths into strings once, while the URL, instruction and child getters read
 * through to the topic on each call. prepareTargetSelector sets up the target selector, limited to
 * the topic's include types when it has any. returnFromTargetSelector then takes a single picked
 * target, passes its type and name as inter-page parameters, and navigates to the topic's target
 * URL. LandingView uses getChildren to build the nested topic list.
 */
package oracle.sysman.core.landing.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.landing.uimodel.EMURL;
import oracle.sysman.core.landing.uimodel.LandingPageIntegration;
import oracle.sysman.core.landing.uimodel.LandingTopic;
import oracle.sysman.core.landing.uimodel.Message;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class TopicView {
	private static final String LANDING_BUNDLE = "oracle.sysman.core.landing.ui.CoreLandingUiMsg"; 
	
	private String m_title; // The localized title.
	private String m_pageMenu; // The page menu as text.
	private String m_targetPickerMenu; // The target picker menu as text.
	private String m_description; // The localized description.
	private String m_helpID;

	private LandingTopic m_integrationTopic;

	/**
	 * Localized strings are computed here for the client locale current at construction and are
	 * not recomputed afterward.
	 */
	TopicView(LandingTopic integrationTopic) {
		m_integrationTopic = integrationTopic;
		m_title = integrationTopic.getName().getLocalizedValue();
		m_description = integrationTopic.getDescription().getLocalizedValue();
		m_pageMenu = convertToString(integrationTopic.getUrlMenu());
		m_targetPickerMenu = convertToString(integrationTopic.getTargetMenu());
		m_helpID = integrationTopic.getHelpID();
	}

	/*
	 * Joins a list of menu item strings by putting the
	 * separator in between each.
	 */
	private String convertToString(List<Message> menuItems) {
		// A missing menu yields null rather than an empty string.
		if (menuItems == null) {
			return null;
		}
		
		// The separator is localized for the client locale.
		ResourceBundle rb = ResourceBundle.getBundle(LANDING_BUNDLE, NLSUtil.getClientLocale());
		String sep = rb.getString("MENU_ITEM_SEPARATOR");
		
		List<String> localizedMenuItems = new ArrayList<String>();
		// Each item is localized separately and then joined. For example, items First and Second
		// with separator S give First, S, Second in that order.
		for (Message item : menuItems) {
			localizedMenuItems.add(item.getLocalizedValue());
		}

		return SDKUtil.join(localizedMenuItems, sep);
	}

	public String getTitle() {
		return m_title;
	}

	public EMURL getPageURL() {
		return m_integrationTopic.getURL();
	}

	public String getPageMenu() {
		return m_pageMenu;
	}

	public EMURL getTargetPickerURL() {
		return m_integrationTopic.getTargetURL();
	}

	public String getTargetPickerMenu() {
		return m_targetPickerMenu;
	}

	public String getDescription() {
		return m_description;
	}
	
	public EMURL getVideoURL(){
		return m_integrationTopic.getVideoURL();
	}

	public EMURL getDocURL() {
		return m_integrationTopic.getDocumentationURL();
	}

	public Message getInstructions() {
		Message message = m_integrationTopic.getInstructions();

		return message;
	}

	public String getHelpID() {
		return m_helpID;
	}

	public LandingPageIntegration.LandingPageMenuItem getTopicMenu() {
		return m_integrationTopic.getTopicMenu();
	}
	
	public void prepareTargetSelector(ActionEvent ae){
		// Prepare the view selector UIBean
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

        // Prepare simple search filters
        targetSelectorUIBean.setSimpleSearchFilters(3);

        // Prepare the search bean
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
        
        // An empty include set leaves the search bean's target type list unset. Otherwise the set
        // is copied into a new list.
        Set<String> targetsToInclude = m_integrationTopic.getPickerFilter().getIncludeTargets();
        if (!targetsToInclude.isEmpty()) {
           searchBean.setTargetTypesToChooseFrom(new ArrayList<String>(targetsToInclude));
        }
        
        // The search bean has to be attached before the parameters are set, because
        // setTargetSelectorParameters receives only the UI bean.
        targetSelectorUIBean.setSearchBean(searchBean);

        // Set up the parameters to run the search
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	public void returnFromTargetSelector(ReturnEvent re){
		TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

        // With no returned bean there is nothing to read, so no navigation takes place.
        if(bean == null)
        {
            return;
        }
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        // Only exactly one selected target proceeds; an empty selection or several targets are
        // ignored.
        if(targets != null && targets.size() == 1)
        {
            
            InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();

            //Now we need to pass the target type and target name over. We will
            //do that using InterPageParameters
            Map<String, String> params = new HashMap<String, String>(2);

            EMURL targetPickerURL = m_integrationTopic.getTargetURL();

            TargetSelectorTarget selectedTarget = targets.get(0);
            
            // If the team provided us a different type and name parameter
            // then we want to use them otherwise the default
            if (targetPickerURL.getTargetTypeParam() != null) {
                
                params.put(targetPickerURL.getTargetTypeParam(), selectedTarget.getTargetType());
                params.put(targetPickerURL.getTargetNameParam(), selectedTarget.getTargetName());
            } else {
            
               params.put("target", selectedTarget.getTargetName());
               params.put("type",  selectedTarget.getTargetType());
            }
            ipm.setParams(params);
            
            // The navigation outcome is the result of invokeAction on the target URL, passed with
            // a null from-action.
            AdfUtil.facesContext().getApplication().getNavigationHandler().
                            handleNavigation(AdfUtil.facesContext(), null, targetPickerURL
                                            .invokeAction());
            // renderResponse tells JSF to skip the remaining lifecycle phases and go straight to
            // rendering the navigated view.
            AdfUtil.facesContext().renderResponse();
        }
		
	}

	/**
	 * Feeds LandingView's recursive flattening; an empty collection marks a leaf topic.
	 */
	public Collection<LandingTopic> getChildren() {
		return m_integrationTopic.getChildTopics();
	}
}
