/*
 * Lets the user pick one container database target in a target selector dialog, then sends the
 * browser to a configuration page to add a pluggable database under it. launchCdbTargetSelector
 * configures the selector bean before the dialog opens. returnCdbTargetSelector copies the first
 * chosen target's name, type and emd URL into three string fields. continueAction passes those
 * fields, with fixed event, mode and type values and a return URL, as parameters of a redirect to
 * the configuration page. cancelAction redirects back to the add-targets page. The fields start as
 * "" and are never reset, so continuing without a selection sends empty values.
 */
package oracle.sysman.db.disc;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.sysman.db.system.model.utils.CdbTargetFilter;
import oracle.sysman.db.system.model.utils.RacInsFilter;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CdbSelectorPageBean {
  /**
   * Created once in the constructor and configured by launchCdbTargetSelector; the dialog's
   * selection comes back through the ReturnEvent value, not through this field.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean;

  /**
   * Selection state read by continueAction; it starts as "" and returnCdbTargetSelector turns
   * nulls into "", so only the public setters can store null here.
   */
  private String selectedCdbTargetName = "";
  private String selectedCdbTargetType = "";
  private String selectedCdbTargetEmdUrl = "";

  /**
   * EVENT through RETURN_URL are the parameter names continueAction sends, and CONFIG_PAGE is the
   * page path under the console servlet.
   */
  private String EVENT = "event";
  private String MODE = "mode";
  private String TARGET_TYPE = "type";
  private String CDB_TGT_NAME = "cdbTgtName";
  private String CDB_TGT_TYPE = "cdbTgtType";
  private String EMD_URL = "emdUrl";
  private String RETURN_URL = "returnUrl";
  private String CONFIG_PAGE = "database/config";
  /**
   * Target property names the selector fetches for each listed target.
   */
  private String RAC_OPTION_PROP = "RACOption";
  private String RAC_INST_NUM_PROP = "RACInstNum";
  private String CDB_PROP = "CDB";
  private String FULL_TARGET = "MGMT_USER.FULL_TARGET";
  /**
   * Page id used as the destination of cancelAction and as the return URL handed to the
   * configuration page.
   */
  private String returnPageId = "core-discovery-home-addTargetsManually";

  public CdbSelectorPageBean() {
    m_targetSelectorUIBean = new TargetSelectorUIBean();
  }

  /**
   * Restricts the dialog to single selection over the two database types, with three extra
   * properties and two hidden filters; setTargetSelectorParameters must come last, after the
   * search bean is fully configured.
   */
  public void launchCdbTargetSelector(ActionEvent ae) {
    String[] searchTypes = new String[] {
        "oracle_database",
        "rac_database"
    };
    // The same fixed-size list serves as both the searched types and the types offered on the
    // first tab.
    List<String> searchTypeList = Arrays.asList(searchTypes);

    m_targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
    m_targetSelectorUIBean.setSingleSelect(true);

    // Setting targetTypesToChooseFrom list makes the first tab to appear.
    // If not set, then it would be the "Static Search Tab".
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);

    String[] propsToFetch = {
        RAC_OPTION_PROP,
        RAC_INST_NUM_PROP,
        CDB_PROP
    };
    List<String> props = Arrays.asList(propsToFetch);
    m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(props);

    // Setting the hidden filter. This will make the filter to be applied(but not visible)
    // during the first load of the target selector dialog. If not set, then all the targets
    // would be displayed.
    // So, RacInsFilter is required to remove the RAC instances from display in targetSelector
    LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
    fgList.add(new CdbTargetFilter());
    fgList.add(new RacInsFilter());
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);

    // If it required to search with custom search filters, then use .setFilterGroups(filterGrps) method
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    // An empty list leaves the dialog with no user-visible filter groups.
    m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    //Unless the parameters are set, targetSelector dialog can't be launched.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Only the first selected target is used; a null or empty selection leaves the previous values
   * in place. The cast expects the dialog to return its TargetSelectorUIBean.
   */
  public void returnCdbTargetSelector(ReturnEvent re) {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets != null && selTargets.size() > 0) {
      String targetName = selTargets.get(0).getTargetName();
      String targetType = selTargets.get(0).getTargetType();
      String emdUrl = selTargets.get(0).getEmdUrl();
      selectedCdbTargetName = (targetName != null ? targetName : "");
      selectedCdbTargetType = (targetType != null ? targetType : "");
      selectedCdbTargetEmdUrl = (emdUrl != null ? emdUrl : "");
    }
  }

  public void cancelAction(ActionEvent ae) {
    // redirect the call back page to return to the home page
    FacesContext fc = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext) fc.getExternalContext().getContext();

    // The cancel URL is the faces servlet path plus "/" plus returnPageId, with no parameters.
    final String cancelUrl = URLUtil.getURL(
        EMServletUtil.getFacesServletPath(context) + "/" + returnPageId,
        null);
    try {
      fc.getExternalContext().redirect(cancelUrl);
    } catch (IOException e) {
      // A failed redirect is only printed, and the action returns normally.
      e.printStackTrace();
    }
  }

  public void continueAction(ActionEvent ae) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext) fc.getExternalContext().getContext();

    // Each entry becomes a parameter of continueUrl; for example, picking a target named X adds
    // cdbTgtName=X.
    Map properties = new HashMap();
    properties.put(EVENT, "pdb_manual_conf");
    properties.put(MODE, "add");
    properties.put(TARGET_TYPE, "oracle_pdb");
    properties.put(CDB_TGT_NAME, selectedCdbTargetName);
    properties.put(CDB_TGT_TYPE, selectedCdbTargetType);
    properties.put(EMD_URL, selectedCdbTargetEmdUrl);

    // Same destination as cancelAction, passed along so the configuration page can lead back to
    // the add-targets page.
    String returnUrl = URLUtil.getURL(
        EMServletUtil.getFacesServletPath(context) + "/" + returnPageId,
        null);
    properties.put(RETURN_URL, returnUrl);
    // redirect to the configuration page for setting all the required properties
    final String continueUrl = URLUtil.getURL(
        EMServletUtil.getConsoleServletPath(context) + "/" + CONFIG_PAGE,
        properties,
        null,
        true);
    try {
      fc.getExternalContext().redirect(continueUrl);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Accessors let the page read or override the selection; a null set here is put into the
   * redirect parameters unchanged.
   */
  public void setSelectedCdbTargetName(String selectedCdbTargetName) {
    this.selectedCdbTargetName = selectedCdbTargetName;
  }

  public String getSelectedCdbTargetName() {
    return selectedCdbTargetName;
  }

  public void setSelectedCdbTargetType(String selectedCdbTargetType) {
    this.selectedCdbTargetType = selectedCdbTargetType;
  }

  public String getSelectedCdbTargetType() {
    return selectedCdbTargetType;
  }

  public void setSelectedCdbTargetEmdUrl(String selectedCdbTargetEmdUrl) {
    this.selectedCdbTargetEmdUrl = selectedCdbTargetEmdUrl;
  }

  public String getSelectedCdbTargetEmdUrl() {
    return selectedCdbTargetEmdUrl;
  }
}
