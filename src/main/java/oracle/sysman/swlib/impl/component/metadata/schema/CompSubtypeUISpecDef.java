/*
 * JAXB bean for the edit or view UI specification of a subtype: the Config, Upload and
 * DirectiveRef steps, each an optional content spec, plus a blocked attribute. Its members match
 * the create-mode specification without QuickCreate.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The UI specification of a subtype in the edit or view mode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "compSubtypeUISpecDef")
public class CompSubtypeUISpecDef {

    /**
     * Each of the three step fields stays null when its element is absent, so callers must check
     * before reading the content or the handler.
     */
    @XmlElement(name = "Config")
    protected CompSubtypeContentSpecDef config;
    @XmlElement(name = "Upload")
    protected CompSubtypeContentSpecDef upload;
    @XmlElement(name = "DirectiveRef")
    protected CompSubtypeContentSpecDef directiveRef;
    /**
     * Raw attribute text, not a boolean; it stays null when the attribute is missing.
     */
    @XmlAttribute(name = "blocked")
    protected String blocked;

    public CompSubtypeContentSpecDef getConfig() {
        return config;
    }

    public void setConfig(CompSubtypeContentSpecDef value) {
        this.config = value;
    }

    public CompSubtypeContentSpecDef getUpload() {
        return upload;
    }

    public void setUpload(CompSubtypeContentSpecDef value) {
        this.upload = value;
    }

    public CompSubtypeContentSpecDef getDirectiveRef() {
        return directiveRef;
    }

    public void setDirectiveRef(CompSubtypeContentSpecDef value) {
        this.directiveRef = value;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String value) {
        this.blocked = value;
    }
}
