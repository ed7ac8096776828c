/*
 * Backs the resource group template details page by supplying its header and template bean from a
 * view-scoped model, a help topic for each tab id and the parent-to-children tab tree that the
 * base class walks. RT_JMS sits under RT_S, so expanding RT_S can select down two levels to a JMS
 * leaf. After each expanding disclosure, the joined selected-tab set is stored as the model's
 * breadcrumb parameter.
 */
package oracle.sysman.as.wlsc.ui.view.env.rt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.env.rt.ResourceGroupTemplateBean;
import oracle.sysman.as.wlsc.model.env.rt.ResGroupTemplateDetailsModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * The Java class, that parts Resource group template details page visualization - contains methods
 * that prepares data for DataControls and Events for different actions.
 */
public class ResGroupTemplateDetailsViewBean extends ResGroupTemplateDetailsViewBeanBase
{

    private static final Logger LOG = Logger.getLogger(ResGroupTemplateDetailsViewBean.class);

    /** Default constructor **/
    public ResGroupTemplateDetailsViewBean()
    {
        super();
    }

    @Override
    public String getPageHeader()
    {
        // Falls back to an empty header when the model cannot be resolved.
        ResGroupTemplateDetailsModelBean model = _getModel();
        if (model != null)
        {
            return model.getPageHeader();
        }
        return "";
    }

    @Override
    public String getModelBeanName()
    {
        return "viewScope.as_wlsc_model_env_rt_ResGroupTemplateDetailsModelBean";
    }

    private ResGroupTemplateDetailsModelBean _getModel()
    {
        return (ResGroupTemplateDetailsModelBean) getModel();
    }

    public ResourceGroupTemplateBean getTemplateBean()
    {
        ResGroupTemplateDetailsModelBean model = _getModel();
        return model.getTemplateBean();
    }

    private Map<String, String> _helpIdMap;

    @Override
    protected Map<String, String> getHelpIdMap()
    {
        getPageHeader();
        // Built once per bean instance, then the same map is returned on every later call.
        if (_helpIdMap == null)
        {
            _helpIdMap = new HashMap<String, String>();
            // The base lookup tries the whole joined selection string first, so the empty key
            // matches an empty selection, and a set of only {"RT_G"} hits the next entry directly.
            _helpIdMap.put("", "Corecoreresourcetemplateresourcetemplateconfiggeneraltitle");
            _helpIdMap.put("RT_G", "Corecoreresourcetemplateresourcetemplateconfiggeneraltitle");
            _helpIdMap.put("RT_D", "CorecoreresourcetemplateRGTemplatedeploymentstabletitle");

            // service
            _helpIdMap.put("RT_S", "Corecoreresourcetemplateresourcegrouptemplatesservicesjdbctitle");
            // RT_S and RT_JDBC share a topic because expanding RT_S with no child selected picks
            // RT_JDBC, the first entry in its child list.
            _helpIdMap.put("RT_JDBC", "Corecoreresourcetemplateresourcegrouptemplatesservicesjdbctitle");
            _helpIdMap.put("RT_JMS", "Corecoreresourcetemplateresourcegrouptemplatesservicesjmstitle");
            
            // RT_JSVR is the first JMS child, so it is auto-selected when RT_JMS opens and shares
            // the JMS topic.
            _helpIdMap.put("RT_JSVR", "Corecoreresourcetemplateresourcegrouptemplatesservicesjmstitle");
            _helpIdMap.put("RT_SAF", "Corecoreresourcetemplatergtservicesafagentstitle");
            _helpIdMap.put("RT_JRES", "Corecoreresourcetemplateresourcegrouptemplatesservicesjmsresourcestitle");
            _helpIdMap.put("RT_JMOD", "Corecoreresourcetemplateresourcegrouptemplatesservicesjmsmodulestitle");
            _helpIdMap.put("RT_BRG", "Corecoreresourcetemplateresourcegrouptemplatesservicesmessagingbridgestitle");
            _helpIdMap.put("RT_BRGDST", "Corecoreresourcetemplateresourcegrouptemplatesservicesjmsbridgedestinationtitle");
            _helpIdMap.put("RT_PHS", "Corecoreresourcegrouptemplatepathservicetitle");

            _helpIdMap.put("RT_MAIL", "Corecoreresourcetemplateresourcegrouptemplatesservicesmailsessionstitle");
            _helpIdMap.put("RT_PS", "Corecoreresourcetemplateresourcegrouptemplatesservicesjmsstoretabletitle");
            _helpIdMap.put("RT_FJS", "Corecoreresourcetemplateresourcetemplateforeignjndiprovidertabletitle");
            _helpIdMap.put("RT_WLDF", "Corecoreresourcetemplateresourcetemplatemoduletabletitle");
            
            _helpIdMap.put("RT_N", "Corecoreresourcetemplateresourcetemplatenotestitle");
        }
        return _helpIdMap;
    }

    private Map<String, List<String>> _tabsMap;

    @Override
    public Map<String, List<String>> getTabsMap()
    {
        // Lazily built once and reused; the base class reads it on every expand and help lookup.
        if (_tabsMap == null)
        {
            _tabsMap = new HashMap<String, List<String>>();
            List<String> childTabs = new ArrayList<String>();
            childTabs.add("RT_JDBC");
            childTabs.add("RT_JMS");
            childTabs.add("RT_MAIL");
            childTabs.add("RT_PS");
            childTabs.add("RT_FJS");
            childTabs.add("RT_WLDF");
            // RT_COH has no help entry, so when it is the shown leaf (RT_S selected) the help
            // lookup returns null.
            childTabs.add("RT_COH");            

            // List order matters: when a parent expands with none of its children selected, the
            // first child is added, e.g. RT_S adds RT_JDBC.
            _tabsMap.put("RT_S", childTabs);
            
            // for JMS subnodes
            childTabs = new ArrayList<String>();
            childTabs.add("RT_JSVR");
            childTabs.add("RT_SAF");
            childTabs.add("RT_JRES");
            childTabs.add("RT_JMOD");
            childTabs.add("RT_BRG");
            childTabs.add("RT_BRGDST");
            childTabs.add("RT_PHS");
            _tabsMap.put("RT_JMS", childTabs);
        }

        return _tabsMap;
    }

    @Override
    public String getDefaultSelectedTabs()
    {
        // Used when no selectedTab page parameter or a null string is given, giving an initial set
        // of {"RT_G"}.
        return "RT_G";
    }


    @Override
    public void goTabSelected(DisclosureEvent event)
    {
        // The base call must run first so the set already holds the new tab and its auto-selected
        // leaf before it is joined.
        super.goTabSelected(event);
        // reinitialise breadcrumb parameters
        if (event.isExpanded())
        {
            // The set is a HashSet, so the comma order of the joined tabs is not fixed.
            String selectedTabString = constrcutSelectedTabString();
            ResGroupTemplateDetailsModelBean model = (ResGroupTemplateDetailsModelBean) getModel();
            if (model != null)
            {
                model.setBreadcrumbParam("selectedTab", selectedTabString);
            }
        }
    }

}
