/*
 * Groups a parsed template with the scope and view type it is handled under, as a plain mutable
 * holder whose toString prints all three parts.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.Scope;

/**
 * Holds an {@link XmlTemplate} together with a {@link Scope} and an {@link XmlViewType}.
 */
@XmlTransient
public class XmlTemplateInfo {

    private XmlTemplate xmlTemplate;
    private Scope scope;
    private XmlViewType xmlViewType;

    public XmlTemplateInfo(final XmlTemplate xmlTemplate, final Scope scope, final XmlViewType xmlViewType) {
        this.xmlTemplate = xmlTemplate;
        this.scope = scope;
        this.xmlViewType = xmlViewType;
    }

    public void setXmlTemplate(final XmlTemplate xmlTemplate) {
        this.xmlTemplate = xmlTemplate;
    }

    public XmlTemplate getXmlTemplate() {
        return this.xmlTemplate;
    }

    public void setXmlViewType(final XmlViewType xmlViewType) {
        this.xmlViewType = xmlViewType;
    }

    public XmlViewType getXmlViewType() {
        return this.xmlViewType;
    }

    public void setScope(final Scope scope) {
        this.scope = scope;
    }

    public Scope getScope() {
        return this.scope;
    }

    @Override
    public String toString() {
        // Relies on XmlTemplate.toString and XmlViewType.toString, so it shows the target type,
        // template name and view type rather than full contents; a null part prints as null.
        return String.format("XmlTemplateInfo [%s; %s; %s]", this.xmlTemplate, this.scope, this.xmlViewType);
    }
}
