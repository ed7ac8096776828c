package oracle.sysman.apm.ruei.ws.types.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataColumn complex type: one column of a row of layer data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataColumn", namespace = "http://model.apm.sysman.oracle/types")
public class DataColumn {
}
