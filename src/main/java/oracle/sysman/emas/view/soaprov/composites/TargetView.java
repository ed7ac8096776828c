/*
 * Backs the destination page. It opens a single-select target selector limited to WebLogic domains
 * that pass SoaInfraTargetFilter, and when the selector returns it loads the chosen domain into
 * the page-flow TargetPageModel. The return handler populates domain data, replaces and fills the
 * model's DomainInfo, refreshes the host and domain credentials, then redraws the destination-name
 * field and both credential regions. setOverrideFlag and setPreferredFlag keep the model's two
 * flags opposite whenever either one is switched on.
 */
package oracle.sysman.emas.view.soaprov.composites;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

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
import oracle.sysman.emas.pagemodel.soaprov.composites.TargetPageModel;
import oracle.sysman.emas.view.soaprov.SoaInfraTargetFilter;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class TargetView
{
  public static final String BEAN_NAME = "emas_view_soaprov_composites_TargetView";

  public void launchTargetSelector(ActionEvent ae) throws Exception
  {
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    //Set Domain Target Type
    List<String> targetTypes = new ArrayList<String>();
    // The same single-type list is used both for what the user may choose and for what is
    // searched.
    targetTypes.add("weblogic_domain");

    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);
    targetSelectorSearchBean.setTargetTypes(targetTypes);
    // Set Custom Filter to display only domains which have SOA Infra
    List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
    // A hidden filter is applied to the search without being shown to the user as a removable
    // criterion.
    hiddenFilters.add(new SoaInfraTargetFilter());
    targetSelectorSearchBean.setHiddenFilters(hiddenFilters);

    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.setSimpleSearchFilters(3);

    // The result table shows only the target name column.
    List<AbstractTargetSelectorColumn> columns = Arrays.asList(createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
    targetSelectorUIBean.setColumns(columns);

    targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    // Launch the target selector with the specified parameters
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  public void returnFromTargetSelector(ReturnEvent re)
  {
    String targetName = null;
    TargetSelectorTarget target = null;
    // Get return value from pop-up
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

    // Take the name of the last target selected in the pop-up
    if (bean.getSelectedTargets() != null && bean.getSelectedTargets().size() > 0)
    {
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      Iterator it = targets.iterator();

      while (it.hasNext())
      {
        target = (TargetSelectorTarget) it.next();
        targetName = target.getTargetName();
      }
    }
    // If nothing was selected, targetName stays null and is still passed to the model and to
    // getDomainDetails.
    TargetPageModel targetPageModel = getTargetPageModel();
    targetPageModel.populateDomainData(targetName);
    //Get domain details
    targetPageModel.setDomainInfo(new DomainInfo());
    CommonUtil.getDomainDetails(targetName, targetPageModel.getDomainInfo());
    //renew credentials
    targetPageModel.refreshHostCredential();
    targetPageModel.refreshWeblogicDomainCredential();

    RequestContext adfContext = RequestContext.getCurrentInstance();

    // Components are looked up relative to the event source, and any that are not found are
    // skipped below.
    RichInputText comp1 = (RichInputText)((UIComponent)re.getSource()).findComponent("emT:destName");
    RichRegion hostCredRegion = (RichRegion)((UIComponent)re.getSource()).findComponent("emT:hosCred");
    RichRegion domainCredRegion = (RichRegion)((UIComponent)re.getSource()).findComponent("emT:domCred");

    if(comp1 != null)
    {
      // Setting the submitted value makes the field show the chosen name when it is partially
      // redrawn.
      comp1.setSubmittedValue(targetName);
      adfContext.addPartialTarget(comp1);
    }

    if(hostCredRegion != null)
    {
      adfContext.addPartialTarget(hostCredRegion);
    }

    if(domainCredRegion != null)
    {
      adfContext.addPartialTarget(domainCredRegion);
    }
  }
  
  private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col)
  {
    return new TargetSelectorColumn(col.getDisplayName(), col);
  }

  public void setOverrideFlag(ValueChangeEvent event)
  {
    TargetPageModel pageModel = getTargetPageModel();

    // Only a change to true acts; unchecking leaves both flags as they were.
    if(Boolean.TRUE.equals(event.getNewValue()))
    {
      pageModel.setPreferredFlag(false);
      pageModel.setOverrideFlag(true);
    }

    // renderResponse skips the remaining JSF lifecycle phases and goes straight to rendering the
    // page.
    FacesContext.getCurrentInstance().renderResponse();
  }

  public void setPreferredFlag(ValueChangeEvent event)
  {
    TargetPageModel pageModel = getTargetPageModel();

    if(Boolean.TRUE.equals(event.getNewValue()))
    {
      pageModel.setPreferredFlag(true);
      pageModel.setOverrideFlag(false);
    }

    FacesContext.getCurrentInstance().renderResponse();
  }

  private TargetPageModel getTargetPageModel()
  {
    TargetPageModel targetPageModel = (TargetPageModel)EMObjectUtil
            .getEMObject("pageFlowScope.emas_pagemodel_soaprov_composites_TargetPageModel");
    return targetPageModel;
  }
}
