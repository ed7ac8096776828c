package oracle.sysman.apm.ruei.ws.types.credential;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for credential complex type: the stored credential of a RUEI database connection, as the credential service returns it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "credential", namespace = "http://model.apm.sysman.oracle/types")
public class Credential {
}
