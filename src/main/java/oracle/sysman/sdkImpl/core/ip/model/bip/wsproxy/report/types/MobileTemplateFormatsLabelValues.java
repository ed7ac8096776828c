package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The MobileTemplateFormatsLabelValues complex type: the output formats of a mobile layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MobileTemplateFormatsLabelValues")
public class MobileTemplateFormatsLabelValues
{
}
