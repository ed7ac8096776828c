package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The ArrayOfString complex type: a list of names, such as roles or privileges.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString")
public class ArrayOfString
{
}
