/*
 * Wraps a list of error message strings so they can be returned as the XML root element
 * CfwErrorMessage.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="CfwErrorMessage")
public class CfwErrorMessage {
    
    /**
     * JAXB needs a no-argument constructor to create instances when unmarshalling, and keeping it
     * private leaves callers only the list constructor.
     */
    private CfwErrorMessage(){
    }
    
    public CfwErrorMessage(List<String> errorMessages){
        this.errorMessages = errorMessages;
    }
    
    private List<String> errorMessages;
    
    @XmlElement ( name="errorMessages", namespace="", required=true)
    public void setErrorMessages(List<String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }
    
    
}
