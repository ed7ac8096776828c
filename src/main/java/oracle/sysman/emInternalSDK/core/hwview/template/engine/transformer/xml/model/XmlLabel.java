/*
 * Holds one Label of a component: an optional text resource, an optional dynamic resource, an
 * optional orientation and a required comma-separated tag string. toHwView resolves the dynamic
 * resource through DynamicResourceHelper and builds a HwViewLabel from the text, the resolved
 * value, the split tag list and the orientation.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewLabel;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewLabel.HwViewLabelOrientation;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.DynamicResourceHelper;

/**
 * Object that represents an individual Label. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlLabel implements HwViewConvertible<HwViewLabel>{

    @XmlAttribute(name = "orientation", required=false)
    private HwViewLabelOrientation orientation;

    @XmlAttribute(name = "textResource", required=false)
    private String textResource;

    @XmlAttribute(name = "dynamicResource", required=false)
    private String dynamicResource;

    @XmlAttribute(name = "tags", required=true)
    private String tags;
    
    public void setOrientation(HwViewLabelOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns HORIZONTAL when no orientation was bound; toString and toHwView both go through this
     * getter, so they see the default as well.
     */
    public HwViewLabelOrientation getOrientation() {
        if (orientation == null) {
            return HwViewLabelOrientation.HORIZONTAL;
        }
        return orientation;
    }

	public void setTextResource(String text) {
		this.textResource = text;
	}

	public String getTextResource() {
		return this.textResource;
	}
    	
	public void setDynamicResource(String dynamicResource) {
        this.dynamicResource = dynamicResource;
    }

    public String getDynamicResource() {
        return this.dynamicResource;
    }
	
	public void setTags(String tags) {
	    this.tags = tags;
	}
	
	public String getTags() {
	    return this.tags;
	}
	
	
	/**
	 * Splits on a comma followed by any number of spaces, so "rack, slot,fan" gives [rack, slot,
	 * fan], while spaces before a comma are kept. The list comes from Arrays.asList and is
	 * fixed-size, and a null tag string gives an empty list.
	 */
	public List<String> getTagsList() {
	    if (tags == null) {
	        return Collections.emptyList();
	    }
	    return Arrays.asList(tags.split(",[ ]*"));
	}

    /**
     * Throws NullPointerException for a null context. Unlike XmlExtensionProperty, the resolved
     * value is passed next to textResource rather than replacing it, and the helper is called
     * whether or not a dynamic resource is set.
     */
    @Override
    public HwViewLabel toHwView(HwViewContextParameters context) {
        Objects.requireNonNull(context, "XmlLabel needs the context to be fully populated.");
        String dynamicResourceValue = DynamicResourceHelper.getDynamicValue(this.dynamicResource, context);
        return new HwViewLabel(textResource, dynamicResourceValue, getTagsList(), getOrientation());
    }
    
    @Override
    public String toString() {
        return String.format("XmlLabel [text = %s; orientation = %s]",
                textResource,
                getOrientation());
    }
}
