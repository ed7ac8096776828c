/*
 * Gives the MonitoringTemplate root element a concrete type. Every constructor only delegates to
 * MonitoringTemplateTImpl, and the document-only one names the element MonitoringTemplate in the
 * template namespace, so all attribute and child handling is inherited.
 */
package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * This class is the Jaxb implementation for a Monitoring Template document
 */
public class MonitoringTemplateImpl
    extends MonitoringTemplateTImpl
    implements MonitoringTemplate {

  public MonitoringTemplateImpl(XMLDocument ownerDoc)
  {
    super("MonitoringTemplate", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public MonitoringTemplateImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public MonitoringTemplateImpl(XMLElement node)
  {
    super(node);
  }
}
