/*
 * JAXB root "emOerIntgResponse" that returns an EmOerIntgResObj under the element
 * "entityInstances".
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "emOerIntgResponse", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emOerIntgResponse", namespace = "oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")

public class EmOerIntgResponse {

   /**
    * The no-argument constructor lets JAXB instantiate the class when unmarshalling.
    */
   public EmOerIntgResponse() {
   }

   public EmOerIntgResObj getEmOerIntgResObj() {
      return emOerIntgResObj;
   }

   public void setEmOerIntgResObj(final EmOerIntgResObj outobj) {
      this.emOerIntgResObj = outobj;
   }

   /**
    * Starts null. EmOerIntgStatResponse wraps the same EmOerIntgResObj type under
    * "entityStatistics", so only the element name tells the two apart in XML.
    */
   @XmlElement(name = "entityInstances", namespace = "", nillable = false, required = true)
   private EmOerIntgResObj emOerIntgResObj = null;
}
