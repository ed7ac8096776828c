/*
 * JAXB root "emOerIntgStatRequest" wrapping one EmOerIntgStatReqObj. JAXB binds the private field
 * directly, and the no-argument constructor lets it create the object.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "emOerIntgStatRequest", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emOerIntgStatRequest", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")

public class EmOerIntgStatRequest {

   public EmOerIntgStatRequest() {
   }

   public EmOerIntgStatReqObj getEmOerIntgStatReqObj() {
      return emOerIntgStatReqObj;
   }

   public void setEmOerIntgStatReqObj(final EmOerIntgStatReqObj inobj) {
      this.emOerIntgStatReqObj = inobj;
   }

   /**
    * Written as "emOerIntgStatReqObj" with no namespace. It is required and not nillable in the
    * schema, but null until a caller sets it.
    */
   @XmlElement(name = "emOerIntgStatReqObj", namespace = "", nillable = false, required = true)
   private EmOerIntgStatReqObj emOerIntgStatReqObj;
}
