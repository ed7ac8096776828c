/*
 * JAXB binds the element's width and height attributes straight into the fields through field
 * access. toHwView then copies the two values into a new HwViewDimension.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewDimension;

/**
 * Represents the 'Dimension' element of a component in the template xml file: its width and
 * height in pixels.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlDimension implements HwViewConvertible<HwViewDimension> {

    /**
     * Because the field is a primitive int, a width that unmarshalling never sets stays 0.
     */
    @XmlAttribute(name="width", required = true)
    private int width;

    @XmlAttribute(name="height", required = true)
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public HwViewDimension toHwView(final HwViewContextParameters context) {
        // The context is ignored, and each call returns a fresh object.
        return new HwViewDimension(width, height);
    }
}
