/*
 * Immutable description of an action offered on a view. It holds a label resource, an icon URL, a
 * validity flag, the task flow it opens and an optional window size. Its type says whether it
 * applies to the current node only or propagates to children views.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.action;

public class HwViewAction {

  private final String              labelTextResource;
  private final String              iconImageUrl;
  private final boolean             isValid;
  private final HwViewTaskFlowInfo  taskFlowInfo;
  /**
   * Boxed so that width and height can be left null; nothing here checks their range.
   */
  private final Integer             windowWidth;
  private final Integer             windowHeight;
  private final HwViewActionType    type;

  public HwViewAction(final String labelTextResource, final String iconImageUrl,
      final boolean isValid,
      final HwViewTaskFlowInfo taskFlowInfo, final Integer windowWidth, final Integer windowHeight,
      final HwViewActionType type) {

    this.labelTextResource = labelTextResource;
    this.iconImageUrl = iconImageUrl;
    this.taskFlowInfo = taskFlowInfo;
    this.isValid = isValid;
    this.windowHeight = windowHeight;
    this.windowWidth = windowWidth;
    this.type = type;
  }

  public String getLabelTextResource() {
    return labelTextResource;
  }

  public HwViewTaskFlowInfo getTaskFlowInfo() {
    return taskFlowInfo;
  }

  public String getIconImageUrl() {
    return iconImageUrl;
  }

  public boolean isValid() {
    return isValid;
  }

  public Integer getWindowWidth() {
    return windowWidth;
  }

  public Integer getWindowHeight() {
    return windowHeight;
  }

  public HwViewActionType getType() {
    return type;
  }

}
