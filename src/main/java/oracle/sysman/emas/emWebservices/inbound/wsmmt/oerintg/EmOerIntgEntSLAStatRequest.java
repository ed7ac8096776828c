/*
 * JAX-WS request wrapper for the getEntitySLAStatistics operation, holding the one request object
 * that the service passes to its shared statistics query with the SLA group.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="emOerIntgEntSLAStatRequest",namespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="emOerIntgEntSLAStatRequest",namespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
public class EmOerIntgEntSLAStatRequest {
    
    /**
     * Name and empty namespace must match the operation's WebParam. FIELD access binds this
     * private field directly. A missing element leaves it null, which the service rejects with a
     * client SOAP fault.
     */
    @XmlElement(name="emOerIntgEntSLAStatReqObj", namespace="", required=true)
    private EmOerIntgStatReqObj emOerIntgStatReqObj;
    
    public EmOerIntgEntSLAStatRequest() {
                     super();
    }
  
    public EmOerIntgStatReqObj getEmOerIntgStatReqObj() {
                       return emOerIntgStatReqObj;
    }
 
    public void setEmOerIntgStatReqObj(EmOerIntgStatReqObj inobj) {
                        this.emOerIntgStatReqObj = inobj;
    }
}
