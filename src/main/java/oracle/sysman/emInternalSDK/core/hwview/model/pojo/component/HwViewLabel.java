/*
 * Holds the immutable data needed to draw one label: a text resource, a dynamic value appended to
 * it, a list of tags and an orientation. The constructor sets every field once and the getters
 * read them back; only the tag getter alters what it returns.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

import java.util.List;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

/**
 * The HwViewLabel represents information that is used to render a label.
 */
public class HwViewLabel
{
    /** The text. */
    private final String textResource;

    /** The dynamic value appended to text. */
    private final String dynamicResourceValue;

    /** The tags. */
    private final List<String> tags;

    /** The label orientation within the overlay element. */
    private final HwViewLabelOrientation orientation;

    /**
     * XML binding maps each orientation to a lowercase string, so "vertical" in XML reads back as
     * VERTICAL.
     */
    @XmlType
    @XmlEnum
    public static enum HwViewLabelOrientation
    {
        @XmlEnumValue("horizontal") HORIZONTAL,
        @XmlEnumValue("vertical") VERTICAL
    }

    public HwViewLabel(
            String textResource,
            String dynamicResourceValue,
            List<String> tags,
            HwViewLabelOrientation orientation)
    {
        this.textResource = textResource;
        this.dynamicResourceValue = dynamicResourceValue;
        this.tags = tags;
        this.orientation = orientation;
    }

    public String getTextResource()
    {
        return textResource;
    }

    public String getDynamicResourceValue()
    {
        return dynamicResourceValue;
    }

    public HwViewLabelOrientation getOrientation()
    {
        return orientation;
    }

    public List<String> getTags()
    {
        // Passes the stored list through CollectionsUtil.toNullSafeList instead of returning the
        // field bare; unlike the overlay getter of HwViewFacet, no read-only wrapper is added.
        return CollectionsUtil.toNullSafeList(this.tags);
    }
}
