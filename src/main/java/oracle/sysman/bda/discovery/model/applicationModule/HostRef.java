/*
 * JAXB maps this to a hostRef element holding one host id; the empty constructor lets JAXB create
 * instances.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "hostRef")
public class HostRef {
    
    String hostId;
    
    public HostRef() {
    }

    public String getHostId(){
        return this.hostId;
    }
    
    public void setHostId(String hostId){
        this.hostId= hostId;
    }
    

}
