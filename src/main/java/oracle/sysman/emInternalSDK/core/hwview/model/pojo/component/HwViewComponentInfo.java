/*
 * Identifies the target behind a component by guid, type and name, along with its position, its
 * position extension and the info box sections shown for it; all values are stored as given.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

public class HwViewComponentInfo {

  private final String                        targetGuid;

  private final String                        targetType;

  private final String                        targetName;

  /**
   * Boxed, unlike the int position of HwViewContextParameters, so it may be null.
   */
  private final Integer                       position;

  private final String                        positionExtension;

  private final List<HwViewInfoBoxSection> infoBoxSections;

  /**
   * Parameter order differs from field order, since the sections come before position and
   * extension.
   */
  public HwViewComponentInfo(String targetGuid, String targetType, String targetName,
                             List<HwViewInfoBoxSection> infoBoxSections, Integer position,
                             String positionExtension) {
    this.targetGuid = targetGuid;
    this.targetType = targetType;
    this.targetName = targetName;
    this.infoBoxSections = infoBoxSections;
    this.position = position;
    this.positionExtension = positionExtension;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public String getTargetType() {
    return targetType;
  }

  public String getTargetName() {
    return targetName;
  }

  public Integer getPosition() {
    return position;
  }

  public String getPositionExtension() {
    return positionExtension;
  }

  /**
   * Returns a read-only view, and mutating calls on it throw UnsupportedOperationException.
   */
  public List<HwViewInfoBoxSection> getInfoBoxSections() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(infoBoxSections));
  }
}
