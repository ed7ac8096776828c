package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Denotes the actual content for a component instance along with
 *          	the usage type description
 * 				<p>usageType - Usage types for Content items.
 *
 * 				"none" denotes a generic content that does not have any action
 *  	        associated with it.
 *
 * 				"default" denotes that this is the default CS action handler for
 * 				the component/entity that is associated with a usage type.
 *  	        For InstallContent, the default may be omitted and in such case
 * 				installation will be performed if there is at least one primary
 * 				component (content with non-none usage type).
 * 				For UpgradeContent, the default may be omitted and then the upgrade
 * 				action applies to all primary components (content of non-none usage type)
 * 				for which there is also a newer version of the component in repository
 *  	        (as determined by the version number in the extended Metadata
 *     			properties)
 * 				Each "default" UsageType requires a "default" mode attribute.
 *
 * 				"custom" denotes a set of user-defined tasks.
 *
 * 	actionHandlerType   - set to either "default" or "custom" depending on
 * 						  whether a custom action handler is used or a
 * 						  default handler.
 * 	actionHandler	- In case actionHandlerType is "custom" and FileTemplate
 * 					  is used, this optional attribute contains the customized
 * 					  content file. For "default" handler type this value should
 * 					  be empty or not be set.
 * 					  If _CONTENT_ is used, the displayed value will be the component
 * 					  filename.
 *
 *          
 * 
 * <p>Java class for qcContentSpecDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="qcContentSpecDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}Content" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="usageType" use="required" type="{http://www.oracle.com/sysman/emgc/10gR2Library}usageTypeDef" /&gt;
 *       &lt;attribute name="actionHandlerType" use="required" type="{http://www.oracle.com/sysman/emgc/10gR2Library}usageTypeDef" /&gt;
 *       &lt;attribute name="actionHandler" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "qcContentSpecDef", propOrder = {
    "content"
})
public class QcContentSpecDef {

    // Content is optional, so this field may be null even when the usage type is not NONE.
    @XmlElement(name = "Content")
    protected ContentDef content;
    // The XML value must be exactly "none", "default" or "custom". JAXB maps any other string to
    // null instead of failing.
    @XmlAttribute(name = "usageType", required = true)
    protected UsageTypeDef usageType;
    // This uses the same enum as usageType, so NONE is also accepted here even though the type
    // comment only names "default" and "custom".
    @XmlAttribute(name = "actionHandlerType", required = true)
    protected UsageTypeDef actionHandlerType;
    // This attribute is optional and is meant to be empty when actionHandlerType is DEFAULT. That
    // rule is not enforced here.
    @XmlAttribute(name = "actionHandler")
    protected String actionHandler;

    /**
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     {@link ContentDef }
     *     
     */
    public ContentDef getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContentDef }
     *     
     */
    public void setContent(ContentDef value) {
        this.content = value;
    }

    /**
     * Gets the value of the usageType property.
     * 
     * @return
     *     possible object is
     *     {@link UsageTypeDef }
     *     
     */
    public UsageTypeDef getUsageType() {
        return usageType;
    }

    /**
     * Sets the value of the usageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsageTypeDef }
     *     
     */
    public void setUsageType(UsageTypeDef value) {
        this.usageType = value;
    }

    /**
     * Gets the value of the actionHandlerType property.
     * 
     * @return
     *     possible object is
     *     {@link UsageTypeDef }
     *     
     */
    public UsageTypeDef getActionHandlerType() {
        return actionHandlerType;
    }

    /**
     * Sets the value of the actionHandlerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsageTypeDef }
     *     
     */
    public void setActionHandlerType(UsageTypeDef value) {
        this.actionHandlerType = value;
    }

    /**
     * Gets the value of the actionHandler property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActionHandler() {
        return actionHandler;
    }

    /**
     * Sets the value of the actionHandler property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActionHandler(String value) {
        this.actionHandler = value;
    }

}
