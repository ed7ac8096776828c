/*
 * Adapts the shared general region model to one target, given by name and type at construction.
 * Each value is stored through both pairs of setters that the parent offers. The two overrides
 * supply the region beans by evaluating view-scope expressions, so they return whatever the
 * current view scope holds under those keys.
 */
package oracle.sysman.core.uifwkmobile.ui.model;

import oracle.sysman.core.model.generalRegion.GeneralRegionModel;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class MobileGeneralRegionModel extends GeneralRegionModel {
  
  public MobileGeneralRegionModel(String target, String type) {
    setTargetName(target);
    setTargetType(type);
    setTgtName(target);
    setTgtType(type);
  }
  
  protected GeneralRegionBean getDefaultGeneralRegionBean()
  {
    return (GeneralRegionBean)AdfUtil.evaluateExpression("#{viewScope.core_uifwkmobile_generalInfo}",Object.class);
  }

  protected GeneralRegionBean getEMASGeneralRegionBean()
  {
    return (GeneralRegionBean)AdfUtil.evaluateExpression("#{viewScope.core_uifwkmobile_emas_generalInfo}",Object.class);
  }
}
