/*
 * Backing bean for the OAM home pages. Poll listeners re-run initializeData on one of three
 * view-scoped models. A row-selection listener passes the chosen STS partner to the services model
 * and repaints two page regions. A tab disclosure listener records the current tab and, on the
 * cluster home tab, may show a warning. The dataLoaded flag links tab visits: once the database
 * performance tab has been opened, the plugin-version warning is no longer shown.
 */
package oracle.sysman.emas.view.iam.oam;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oam.OAMClusterHomeModel;
import oracle.sysman.emas.model.iam.oam.OAMHomeModel;
import oracle.sysman.emas.model.iam.oam.OAMServicesModel;
import oracle.sysman.emas.model.iam.oam.STSInfo;
import oracle.sysman.emas.rsc.iam.OAMMsg;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class OAMHomeView
{
    public static final String BEAN_NAME = "emas_view_iam_oam_OAMHomeView";

    private static Logger s_log = Logger.getLogger(OAMHomeView.class);
    
    /**
     * Stores the resource bundle
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
    
    /**
     * Stores the currently selected tab Id
     */
    private String m_currentTab = "oamClusterHome_home";
    
    /**
     * Set true the first time the "oamClusterHome_dbPerf" tab is disclosed, and never reset in
     * this class. While it is false, returning to the home tab can show the plugin-version
     * warning.
     */
    private boolean dataLoaded = false;

    public OAMHomeView()
    {
    }

    /**
     * Refresh method on OAMClusterHomeModelBean
     */
    public void refreshClusterHomePage(PollEvent event)
    {
        // The model is resolved by its EL name in view scope, so each refresh reloads the instance
        // tied to the current view.
        OAMClusterHomeModel model = (OAMClusterHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oam_OAMClusterHomeModel");
        model.initializeData();
    }

    /**
     * Refresh method on OAMHomeModelBean
     */
    public void refreshHomePage(PollEvent event)
    {
        OAMHomeModel model = (OAMHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oam_OAMHomeModel");
        model.initializeData();
    }

    /**
     * Refresh method on OAMServicesModelBean
     */
    public void refreshServicesPage(PollEvent event)
    {
        OAMServicesModel model = (OAMServicesModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oam_OAMServicesModel");
        model.initializeData();
    }

    /**
     * Updates the relying partners data for the selected partner row.
     * @param ev the selection event
     */
    public void partnerSelectionListener(SelectionEvent ev)
    {
        // The selected row data is treated as a list of STSInfo, and only its first element is
        // used.
        Object selectedObject = TableUtilBean.getSelectedRowData(ev);
        if (selectedObject != null)
        {
            List<STSInfo> selectedRow = (List<STSInfo>)selectedObject;
            OAMServicesModel model = (OAMServicesModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oam_OAMServicesModel");
            // An empty selection or a missing model leaves the partners data and the page
            // unchanged.
            if (model != null && selectedRow.size() > 0)
            {
                model.updateRelyingPartnersData(selectedRow.get(0));
                FacesContext context = FacesContext.getCurrentInstance();
                // The components are looked up from the view root by id, and a partial target is
                // added only for the ones found. This keeps pages that lack either region from
                // failing.
                RichPanelHeader detailsHeader = (RichPanelHeader)context
                        .getViewRoot().findComponent("emT:sdf3");
                RichPanelGroupLayout detailsPanel = (RichPanelGroupLayout)context
                .getViewRoot().findComponent("emT:STSPartnersPanel");
                if (detailsHeader != null)
                    AdfUtil.addPartialTarget("emT:sdf3");
                if (detailsPanel != null)
                    AdfUtil.addPartialTarget("emT:STSPartnersPanel");
            }
        }
    }
    
    /**
     * Tracks the selected tab and shows warnings for the cluster home tab.
     * @param event the disclosure event
     */
    public void tabSelected(DisclosureEvent event)
    {

        UIXShowDetail comp = (UIXShowDetail) event.getComponent();
        UIComponent src = event.getComponent(); 
        String srcId = (String)src.getAttributes().get("id");
        String currId = comp.getClientId(FacesContext.getCurrentInstance());
        // Keeps only the last segment of the client id, so "emT:x:oamClusterHome_dbPerf" becomes
        // "oamClusterHome_dbPerf". An id with no colon gives lastIndexOf -1, and -1 + 1 = 0 keeps
        // the whole id.
        m_currentTab = currId.substring(currId.lastIndexOf(":")+1);
        if(m_currentTab.equals("oamClusterHome_home")) {
            OAMClusterHomeModel model = (OAMClusterHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oam_OAMClusterHomeModel");
            // The plugin-version warning takes precedence. The missing-properties warning is
            // checked only when that warning is not shown, including every visit after the dbPerf
            // tab has been opened.
            if(!dataLoaded && model.getDbPerfPluginVerError()) {
                String displayMsg = model.getDbPerfPluginErrMsg();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, displayMsg, displayMsg, true, "emT:inlineMsgParentLayout");
            }
            else if(model.getMissingProperties()) {
                String displayMsg = m_bundle.getString("MISSING_PROP_MSG");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, displayMsg, displayMsg, true, "emT:inlineMsgParentLayout");
            }
        }
        else if(m_currentTab.equals("oamClusterHome_dbPerf")) {
            dataLoaded = true;
        }
        
        // Copies the event's expanded state onto the component, so the tab's disclosure follows
        // the user's action.
        if(event.isExpanded())
            comp.setDisclosed(true);
        else
            comp.setDisclosed(false);
    }
    
    /**
     * @param m_currentTab the m_currentTab to set
     */
    public void setSelectedTab(String m_currentTab)
    {
        // Lets the page choose which tab to show; the default is "oamClusterHome_home".
        this.m_currentTab = m_currentTab;
    }

    /**
     * @return the m_currentTab
     */
    public String getSelectedTab()
    {
        return m_currentTab;
    }
}
