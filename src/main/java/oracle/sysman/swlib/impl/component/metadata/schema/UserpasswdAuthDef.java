package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the userpasswdAuthDef complex type: the Authentication element of an external
 * HTTP file set's configuration. Nothing reads its content, so it binds the element alone.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userpasswdAuthDef")
public class UserpasswdAuthDef {
}
