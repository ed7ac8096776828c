/*
 * Lists the six sides from which a hardware view can be shown, each bound in XML to its lowercase
 * name.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The HwViewViewType represents view options.
 *
 */
@XmlEnum
@XmlType
public enum HwViewViewType
{
    @XmlEnumValue("front") FRONT,
    @XmlEnumValue("rear") REAR,
    @XmlEnumValue("top") TOP,
    @XmlEnumValue("bottom") BOTTOM,
    @XmlEnumValue("left") LEFT,
    @XmlEnumValue("right") RIGHT
}
