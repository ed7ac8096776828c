/*
 * JAXB root "emOerIntgMetaResponse" that returns the metadata result. Its EmOerIntgMetaResObj
 * field is written as the element "entityTypesMetadata", so the XML name differs from the Java
 * field name.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "emOerIntgMetaResponse", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emOerIntgMetaResponse", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")

public class EmOerIntgMetaResponse {

   /**
    * The public no-argument constructor lets JAXB create the object when unmarshalling.
    */
   public EmOerIntgMetaResponse() {
   }

   public EmOerIntgMetaResObj getEmOerIntgMetaResObj() {
      return emOerIntgMetaResObj;
   }

   public void setEmOerIntgMetaResObj(final EmOerIntgMetaResObj outobj) {
      this.emOerIntgMetaResObj = outobj;
   }

   /**
    * The schema marks this required and not nillable, but it starts null here. A caller must set
    * it before marshalling, or the element is left out.
    */
   @XmlElement(name = "entityTypesMetadata", namespace = "", nillable = false, required = true)
   private EmOerIntgMetaResObj emOerIntgMetaResObj = null;
}
