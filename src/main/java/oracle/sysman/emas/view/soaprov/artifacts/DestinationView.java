/*
 * Lets the user pick a destination WebLogic domain through the shared target selector.
 * launchTargetSelector sets up a single-select search limited to weblogic_domain targets, adds a
 * hidden SOA infrastructure filter, and passes the setup to TargetSelectorUtils.
 * returnFromTargetSelector reads the chosen target and fills the destination domain page model
 * from that domain's details. It then refreshes host and domain credentials and asks for a partial
 * re-render of the domain name field and both credential regions.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.DestinationDomainPageModel;
import oracle.sysman.emas.view.soaprov.SoaInfraTargetFilter;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DestinationView
{

  /**
   * Builds the UI bean and the search bean and passes them to TargetSelectorUtils. The selection
   * comes back to returnFromTargetSelector as the ReturnEvent value, cast to the same bean type.
   */
  public void launchTargetSelector(ActionEvent ae) throws Exception
  {
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("weblogic_domain");

        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
        // Registered as a hidden filter, so it applies to the search together with the
        // weblogic_domain type restriction.
        hiddenFilters.add(new SoaInfraTargetFilter());
        targetSelectorSearchBean.setHiddenFilters(hiddenFilters);

        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);   //Restrict the User to Chose from Targets of above Type
        targetSelectorSearchBean.setTargetTypes(targetTypes);               //Initialize the Search Target Types to Above
        targetSelectorUIBean.setSingleSelect(true);                         //Allow Single-Select
        targetSelectorUIBean.setSimpleSearchFilters(3);

        // Arrays.asList returns a fixed-size list backed by the one-element array.
        List<AbstractTargetSelectorColumn> columns = Arrays.asList(
            createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME)
        ); //Use only Name Column
        targetSelectorUIBean.setColumns(columns);
        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

  }


  public void returnFromTargetSelector(
      ReturnEvent re)
  {

        String targetName = null;
        String hostName = null;
        TargetSelectorTarget target = null;
        // The return value must be a TargetSelectorUIBean, and a null return value would throw on
        // the check that follows.
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        // Ensure targets were selected
        if (bean.getSelectedTargets() != null && bean.getSelectedTargets().size() > 0)
        {
            /* Traverse the Targets */
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            // Single select means one target is expected. If several came back, targetName ends up
            // holding the last one.
            for (Iterator iterator = targets.iterator(); iterator.hasNext();)
            {
                target = (TargetSelectorTarget) iterator.next();
                targetName = target.getTargetName();
                hostName = target.getHostName();
            }
        }
        else
        {
            // A null or empty selection returns before the page model or any component is touched.
            return;
        }

        DestinationDomainPageModel destPageModel = (DestinationDomainPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_DestinationDomainPageModel");

        // A fresh DomainInfo replaces any left from an earlier pick. CommonUtil.getDomainDetails
        // fills it for the chosen target, and then its domain name, admin host and admin port are
        // copied into the model's own fields.
        destPageModel.setDomainInfo(new DomainInfo());
        CommonUtil.getDomainDetails(targetName, destPageModel.getDomainInfo());
        destPageModel.setDestinationDomainName(destPageModel.getDomainInfo().getDomainName());
        destPageModel.setDstHostName(destPageModel.getDomainInfo().getAdminServerHost());
        destPageModel.setDstPort(destPageModel.getDomainInfo().getAdminServerPort());
        destPageModel.refreshHostCredential();
        destPageModel.refreshWeblogicDomainCredential();

        RequestContext adfContext = RequestContext.getCurrentInstance();
        // Components are looked up relative to the event's source component. A lookup that finds
        // nothing returns null, and that component is skipped below.
        RichInputText comp1 = (RichInputText)(((javax.faces.component.UIComponent)re.getSource()).findComponent("emT:domainName"));
        RichRegion hostCredRegion = (RichRegion)(((javax.faces.component.UIComponent)re.getSource()).findComponent("emT:hosCred"));
        RichRegion domainCredRegion = (RichRegion)(((javax.faces.component.UIComponent)re.getSource()).findComponent("emT:domCred"));
        if (comp1 != null)
        {
            // Setting the submitted value makes the input show the selected target name on
            // re-render. addPartialTarget queues it for the partial page refresh.
            comp1.setSubmittedValue(targetName);
            adfContext.addPartialTarget(comp1);
        }
        if (hostCredRegion != null)
            adfContext.addPartialTarget(hostCredRegion);
        if (domainCredRegion != null)
            adfContext.addPartialTarget(domainCredRegion);

    }




  /**
   * Wraps a table column enum in a selector column headed by that column's display name.
   */
  private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col) {
      return new TargetSelectorColumn(col.getDisplayName(), col);
  }


}
