/*
 * Carries a status word and message for REST resources; the code here builds it with READY or
 * DELETED and an empty message.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResourceState {
    @XmlElement
    String status;
    @XmlElement
    String message;
        
    public String getStatus() {
        return status;
    }
        
    public String getMessage() {
        return message;
    }
        
    /**
     * JAXB needs this no-argument constructor to create instances when unmarshalling.
     */
    public ResourceState() {}
        
    public ResourceState(String status, String message) {
        this.status = status;
        this.message = message;
    }
}
