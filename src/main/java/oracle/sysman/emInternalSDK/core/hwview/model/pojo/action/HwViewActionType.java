package oracle.sysman.emInternalSDK.core.hwview.model.pojo.action;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlEnum
public enum HwViewActionType {

  /**
   * The XML names current-only and propagated are what gets read and written; renaming the
   * constants alone does not change them.
   */
  @XmlEnumValue("current-only") CURRENT_NODE_ONLY, // action for current node only
  @XmlEnumValue("propagated") PROPAGATE_TO_CHILDREN // propagate action to children views
}
