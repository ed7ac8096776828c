/*
 * JAXB bean for a content specification: two optional child elements, Content and UsageType, and
 * an actionHandler attribute, each held as is with no validation. The create and edit UI
 * specifications reuse it for their Config, Upload and DirectiveRef steps.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies the content of one step of a subtype's UI: the content, how it is used, and its action handler.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "compSubtypeContentSpecDef")
public class CompSubtypeContentSpecDef {

    @XmlElement(name = "Content")
    protected ContentDef content;
    @XmlElement(name = "UsageType")
    protected UsageTypeDef usageType;
    /**
     * Bound to an attribute rather than an element, so it stays null when the XML omits
     * actionHandler, and the handler string is stored unparsed.
     */
    @XmlAttribute(name = "actionHandler")
    protected String actionHandler;

    public ContentDef getContent() {
        return content;
    }

    public void setContent(ContentDef value) {
        this.content = value;
    }

    public UsageTypeDef getUsageType() {
        return usageType;
    }

    public void setUsageType(UsageTypeDef value) {
        this.usageType = value;
    }

    public String getActionHandler() {
        return actionHandler;
    }

    public void setActionHandler(String value) {
        this.actionHandler = value;
    }
}
