/*
 * Base for views that list SOA composites and navigate from a selected row to that composite's
 * home page. Subclasses supply the model and the navigation outcome, while the page sets the
 * selected composite by its DN string and binds the table component. On navigation, the
 * composite's EM target is looked up. Then either an error popup is shown or the target details
 * are handed to the next page through the inter-page message bean.
 */
package oracle.sysman.emai.view.sca.common;

import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public abstract class CompositeListView
{
  public abstract SCAObject getModel();
  protected abstract String getCompositeNavRule();

  protected String          _sourceID = null;
  protected CompositeDN     _selectedComposite;
  protected UIComponent     _compositeTable = null;

  public CompositeListView() 
  {
  }
  
  public String getSourceID()
  {
    return _sourceID;
  }
  
  public void setSourceID(String sourceID)
  {
    this._sourceID = sourceID;
  }

  /**
   * Must be called before goToCompositeHome, which dereferences the parsed composite for the
   * target lookup, the error message and the sca_dn parameter.
   */
  public void setSelectedComposite(String selectedCompositeDN)
  {
    this._selectedComposite = new CompositeDN(selectedCompositeDN);
  }
  
  public void setCompositeTable(UIComponent compositeTable)
  {
    this._compositeTable = compositeTable;
  }
  
  public UIComponent getCompositeTable()
  {
    return this._compositeTable;
  }

  /**
   * Returns null to stay on the current page when no EM target matches the selected composite,
   * after showing a localized error naming the composite; otherwise returns the subclass's
   * navigation outcome.
   */
  public String goToCompositeHome()
  {
    SCAObject model = getModel();

    String[] appTargetDetails = _getAppTargetName();
    if(appTargetDetails[0] == null)
    {
      String comName = _selectedComposite.getName();
      String warningMess = ResourceUtils.getAppMessage( "ERROR_COMPOSITE_EM_TARGET_NOT_FOUND",
                                                        new String[]{comName},
                                                        model.getLocale());
      ErrorPopupData errorData = EMResourceUtils.getErrorData( "ERROR_SOA_COMPOSITE_LOAD_TITLE",
                                                                warningMess, "",
                                                                model.getTargetName(),
                                                                model.getTargetType(),
                                                                model.getLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
      return null;
    }

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The existing parameter map is extended rather than replaced, so entries already present
    // stay, and target, type and sca_dn overwrite earlier values under those keys.
    Map params = ipmBean.getParams();

    params.put("target", appTargetDetails[0]);
    params.put("type", appTargetDetails[1]);
    params.put("sca_dn", _selectedComposite.getCommonFormat());
    ipmBean.setParams(params);

    return getCompositeNavRule();
  }
  
  /**
   * Returns the EM target name and target type of the selected composite.
   */
  private String[] _getAppTargetName()
  {
    SCAObject model = getModel();
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String appTargetName = targetUtil.getCompositeTargetName(model,this._selectedComposite);
    String targetType    = "oracle_soa_composite";

    // Index 0 is the target name resolved through TargetUtil and may be null; index 1 is always
    // the fixed composite target type.
    return new String[]{appTargetName, targetType};
  }
}
