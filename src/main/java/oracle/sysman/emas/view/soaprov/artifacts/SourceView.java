/*
 * Lets the user pick a source WebLogic domain through the shared target selector.
 * launchTargetSelector sets up a single-select search over weblogic_domain targets with a hidden
 * SOA infrastructure filter. returnFromTargetSelector hands the chosen target's name to the source
 * domain page model, which fills in its own details. It then refreshes host and domain credentials
 * and queues the domain name field and both credential regions for partial re-rendering.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.SourceDomainPageModel;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;
import oracle.sysman.emas.view.soaprov.SoaInfraTargetFilter;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class SourceView
{
    /**
     * Resolved from page-flow scope when the view is instantiated. returnFromTargetSelector does
     * its own fresh lookup instead of using this field.
     */
    private SourceDomainPageModel m_pagemodel = (SourceDomainPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_SourceDomainPageModel");
    private ResourceBundle m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class.getName(),
            NLSUtil.getClientLocale());
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.view.soaprov.artifacts",
            "oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg");


    public void launchTargetSelector(ActionEvent ae) throws Exception
    {

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("weblogic_domain");

        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes); //Restrict the User to Chose from Targets of above Type
        // The same list serves as both the allowed types and the initial search types, so the
        // search opens on weblogic_domain.
        targetSelectorSearchBean.setTargetTypes(targetTypes);
        List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
        hiddenFilters.add(new SoaInfraTargetFilter());
        // Hidden filters apply to the search in addition to the type restriction.
        targetSelectorSearchBean.setHiddenFilters(hiddenFilters);

        targetSelectorUIBean.setSingleSelect(true); //Allow Single-Select
        targetSelectorUIBean.setSimpleSearchFilters(3);

        List<AbstractTargetSelectorColumn> columns =
            Arrays.asList(createColumnFromProperty(
                TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));  //Use only Name Column
        targetSelectorUIBean.setColumns(columns);
        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    }


    public void returnFromTargetSelector(ReturnEvent re)
    {

        String targetName = null;
        TargetSelectorTarget target = null;
        // The return value must be a TargetSelectorUIBean, and a null return value throws on the
        // next check.
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
        // Ensure targets were selected
        if (bean.getSelectedTargets() != null && bean.getSelectedTargets().size() > 0)
        {
            /* Traverse the Targets */
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            // Only the last target's name survives the loop. With single select there should be
            // just one.
            for (Iterator iterator = targets.iterator(); iterator.hasNext(); )
            {
                target = (TargetSelectorTarget)iterator.next();
                targetName = target.getTargetName();

            }
        }
        else
        {
            // A null or empty selection returns before the page model or the page is changed.
            return;
        }

        SourceDomainPageModel sourcePageModel = (SourceDomainPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_SourceDomainPageModel");
        // The page model derives the domain details from the target name itself, and this happens
        // before both credential refreshes run.
        sourcePageModel.setInfoOnTargetSelection(targetName);
        sourcePageModel.refreshHostCredential();
        sourcePageModel.refreshWeblogicDomainCredential();

        RequestContext adfContext = RequestContext.getCurrentInstance();
        // The lookup is relative to the event source. A component that is not found yields null
        // and is skipped below.
        RichInputText comp1 =
            (RichInputText)(((javax.faces.component.UIComponent)re.getSource()).findComponent("emT:domainName"));
        RichRegion hostCredRegion =
            (RichRegion)(((javax.faces.component.UIComponent)re.getSource()).findComponent("emT:hosCred"));
        RichRegion domainCredRegion =
            (RichRegion)(((javax.faces.component.UIComponent)re.getSource()).findComponent("emT:domCred"));
        if (comp1 != null)
        {
            // The submitted value makes the field show the chosen target name. addPartialTarget
            // re-renders the field in the partial response.
            comp1.setSubmittedValue(targetName);
            adfContext.addPartialTarget(comp1);
        }
        if (hostCredRegion != null)
            adfContext.addPartialTarget(hostCredRegion);
        if (domainCredRegion != null)
            adfContext.addPartialTarget(domainCredRegion);

    }


    /**
     * Builds a selector column from the enum entry, using the entry's display name as the heading.
     */
    private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col)
    {
        return new TargetSelectorColumn(col.getDisplayName(), col);
    }


}
