/*
 * JAX-WS request wrapper for the getEntityPolicyStatistics operation, holding the one request
 * object that the service passes to its shared statistics query with the policy group.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="emOerIntgEntPolStatRequest",namespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="emOerIntgEntPolStatRequest",namespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
public class EmOerIntgEntPolStatRequest {
    
    /**
     * Name and empty namespace must match the operation's WebParam. FIELD access binds this
     * private field directly. A missing element leaves it null, which the service rejects with a
     * client SOAP fault.
     */
    @XmlElement(name="emOerIntgEntPolStatReqObj", namespace="", required=true)
    private EmOerIntgStatReqObj emOerIntgStatReqObj;
    
    public EmOerIntgEntPolStatRequest() {
                     super();
    }
  
    public EmOerIntgStatReqObj getEmOerIntgStatReqObj() {
                       return emOerIntgStatReqObj;
    }
 
    public void setEmOerIntgStatReqObj(EmOerIntgStatReqObj inobj) {
                        this.emOerIntgStatReqObj = inobj;
    }
}
