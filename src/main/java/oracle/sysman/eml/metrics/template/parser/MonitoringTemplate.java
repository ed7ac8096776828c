package oracle.sysman.eml.metrics.template.parser;

import javax.xml.bind.Element;

/**
 * This class defines the root element for a Monitoring Template
 */
public interface MonitoringTemplate
    extends MonitoringTemplateT, Element {
}
