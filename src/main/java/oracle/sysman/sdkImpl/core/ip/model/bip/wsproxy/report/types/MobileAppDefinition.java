package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The MobileAppDefinition complex type: the definition of a mobile application.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MobileAppDefinition")
public class MobileAppDefinition
{
}
