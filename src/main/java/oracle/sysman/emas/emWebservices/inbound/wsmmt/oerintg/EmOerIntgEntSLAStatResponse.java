/*
 * JAX-WS response wrapper for getEntitySLAStatistics, carrying the result object the service
 * builds, which holds either the entity types found or a no-data message.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="emOerIntgEntSLAStatResponse", namespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="emOerIntgEntSLAStatResponse",namespace="oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg")
public class EmOerIntgEntSLAStatResponse {
    
    /**
     * Name and empty namespace must match the operation's WebResult; FIELD access lets JAXB
     * marshal this private field without going through the accessors.
     */
    @XmlElement(name="entitySLAStatistics", namespace="", required=true)
    private EmOerIntgResObj emOerIntgResObj = null;
    
    public EmOerIntgEntSLAStatResponse(){
    }
    public EmOerIntgResObj getEmOerIntgResObj(){
                return emOerIntgResObj;
    }

    public void setEmOerIntgResObj(EmOerIntgResObj outobj){
               this.emOerIntgResObj = outobj;
    }
}
