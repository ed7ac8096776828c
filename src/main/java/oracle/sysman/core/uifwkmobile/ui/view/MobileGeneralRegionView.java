/*
 * Wraps a general region model so pages can reach it through getModel. The model sits in this
 * class's own field, which is set once at construction.
 */
package oracle.sysman.core.uifwkmobile.ui.view;

import oracle.sysman.core.model.generalRegion.GeneralRegionModel;
import oracle.sysman.core.view.generalRegion.GeneralRegionView;

public class MobileGeneralRegionView extends GeneralRegionView {
  private GeneralRegionModel m_model;
  
  public MobileGeneralRegionView(GeneralRegionModel model) {
    m_model = model;
  }
  
  public GeneralRegionModel getModel() {
    return m_model;
  }
}
