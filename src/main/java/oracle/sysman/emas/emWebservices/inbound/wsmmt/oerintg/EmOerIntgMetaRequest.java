/*
 * Wraps one EmOerIntgMetaReqObj as the JAXB root element "emOerIntgMetaRequest". Because access is
 * by field, JAXB reads and writes the private field directly, and the getter and setter serve Java
 * callers only.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "emOerIntgMetaRequest", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emOerIntgMetaRequest", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")

public class EmOerIntgMetaRequest {

   public EmOerIntgMetaReqObj getEmOerIntgMetaReqObj() {
      return emOerIntgMetaReqObj;
   }

   public void setEmOerIntgMetaReqObj(final EmOerIntgMetaReqObj inobj) {
      this.emOerIntgMetaReqObj = inobj;
   }

   /**
    * The element is in no namespace, while the root is in the package namespace. It is required
    * and not nillable in the schema, yet the field is null until set.
    */
   @XmlElement(name = "emOerIntgMetaReqObj", namespace = "", nillable = false, required = true)
   private EmOerIntgMetaReqObj emOerIntgMetaReqObj;

}
