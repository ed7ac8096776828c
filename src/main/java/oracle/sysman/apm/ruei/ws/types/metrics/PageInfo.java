package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for instancePageInfo complex type: one metric instance of an EM GUID, as the metrics service lists them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "instancePageInfo", namespace = "http://model.apm.sysman.oracle/types")
public class PageInfo {
}
