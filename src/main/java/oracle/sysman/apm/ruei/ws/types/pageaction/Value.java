package oracle.sysman.apm.ruei.ws.types.pageaction;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for value complex type: one value of a page action record.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "value", namespace = "http://model.apm.sysman.oracle/types")
public class Value {
}
