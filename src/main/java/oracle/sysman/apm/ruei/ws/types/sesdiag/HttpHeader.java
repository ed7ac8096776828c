package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for httpHeader complex type: one header of a recorded HTTP message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "httpHeader", namespace = "http://model.apm.sysman.oracle/types")
public class HttpHeader {
}
