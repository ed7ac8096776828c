package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for columnInfo complex type: one column of a search descriptor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnInfo", namespace = "http://model.apm.sysman.oracle/types")
public class ColumnInfo {
}
