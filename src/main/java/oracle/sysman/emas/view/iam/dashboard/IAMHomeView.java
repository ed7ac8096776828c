/*
 * Tracks the selected dashboard tab. tabSelected stores the short id of the tab that fired a
 * disclosure event and copies the event's expanded state onto it. selectedTab exposes that id to
 * the page. It starts on the summary tab.
 */
package oracle.sysman.emas.view.iam.dashboard;

import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.dashboard.IAMModel;
import oracle.sysman.emas.rsc.iam.IAMMsg;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class IAMHomeView {
    public static final String BEAN_NAME = "viewScope.emas_view_iam_dashboard_IAMHomeView";

    private static Logger s_log = Logger.getLogger(IAMHomeView.class);

    private ResourceBundle m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());

    private String m_currentTab = "iamSummary_tab";
    private IAMModel iamModel = new IAMModel();

    public void tabSelected(DisclosureEvent event) {
        UIXShowDetail comp = (UIXShowDetail) event.getComponent();
        UIComponent src = event.getComponent();
        String srcId = (String) src.getAttributes().get("id");
        Boolean.valueOf(false);
        String currId = comp.getClientId(FacesContext.getCurrentInstance());
        // Keeps what follows the last colon: "r1:0:iamSys_tab" gives "iamSys_tab". An id without a
        // colon stays whole, because lastIndexOf returns -1.
        m_currentTab = currId.substring(currId.lastIndexOf(":") + 1);
        if (m_currentTab.equals("iamSummary_tab") || m_currentTab.equals("iamSys_tab") ||
            m_currentTab.equals("iamPerformance_tab")) {

        }
        // Mirrors the event so the component's disclosed state matches the user's choice.
        if (event.isExpanded())
            comp.setDisclosed(true);
        else
            comp.setDisclosed(false);
    }

    public void setSelectedTab(String m_currentTab) {
        this.m_currentTab = m_currentTab;
    }

    public String getSelectedTab() {
        return m_currentTab;
    }

}
