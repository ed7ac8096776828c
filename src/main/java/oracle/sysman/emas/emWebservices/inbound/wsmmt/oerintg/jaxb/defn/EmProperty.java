package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One property of an entity type definition (EntityDefType). Nothing reads its content, so it
 * carries none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmProperty")
public class EmProperty {

}
