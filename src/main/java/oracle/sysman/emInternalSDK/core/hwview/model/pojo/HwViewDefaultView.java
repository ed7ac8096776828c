/*
 * Pairs a view type with a string of layout parameters; both are stored as given, and the
 * constructor checks neither for null.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;

public class HwViewDefaultView {

  private final HwViewViewType viewType;
  private final String         layoutParams;

  public HwViewDefaultView(final HwViewViewType viewType,
      final String layoutParams) {
    this.viewType = viewType;
    this.layoutParams = layoutParams;
  }

  public HwViewViewType getViewType() {
    return viewType;
  }

  public String getLayoutParams() {
    return layoutParams;
  }

}
