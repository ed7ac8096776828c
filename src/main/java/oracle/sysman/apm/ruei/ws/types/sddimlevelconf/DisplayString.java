package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for displayString complex type: a configuration value with its display text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "displayString", namespace = "http://model.apm.sysman.oracle/types")
public class DisplayString {
}
