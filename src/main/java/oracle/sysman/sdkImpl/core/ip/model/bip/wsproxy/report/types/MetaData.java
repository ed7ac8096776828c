package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The MetaData complex type: one entry of a report's metadata.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaData")
public class MetaData
{
}
