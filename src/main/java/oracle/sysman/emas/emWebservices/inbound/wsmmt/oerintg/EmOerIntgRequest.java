/*
 * JAXB root "emOerIntgRequest" carrying one EmOerIntgReqObj. With field access JAXB binds the
 * private field, and the accessors are for Java code.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "emOerIntgRequest", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emOerIntgRequest", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")

public class EmOerIntgRequest {

   public EmOerIntgReqObj getEmOerIntgReqObj() {
      return emOerIntgReqObj;
   }

   public void setEmOerIntgReqObj(final EmOerIntgReqObj inobj) {
      this.emOerIntgReqObj = inobj;
   }

   /**
    * Written as "emOerIntgReqObj" in no namespace, though the root is in the package namespace. It
    * is required and not nillable, yet null until set.
    */
   @XmlElement(name = "emOerIntgReqObj", namespace = "", nillable = false, required = true)
   private EmOerIntgReqObj emOerIntgReqObj;

}
