package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The ParamNameValue complex type: one parameter of a report, by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParamNameValue")
public class ParamNameValue
{
}
