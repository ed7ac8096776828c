/*
 * Carries the request for one target's configuration. JAXB binds it through its fields rather than
 * its getters, writing the elements in the propOrder sequence with no namespace. Target name and
 * type are marked required in the schema.
 */
package oracle.sysman.core.ecm.ws.browser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestObjectBrowser", namespace="",
         propOrder = {
                      "targetName",
                      "targetType",
                      "disableCCSCollections"})

public class RequestObjectBrowser{

    @XmlElement(name = "targetName", namespace="", required = true)
    private String targetName;
    
    @XmlElement(name = "targetType", namespace="", required = true )
    private String targetType; 
		
		// Optional element, so it is null when absent. getConfigDataForInstance keeps CCS
		// collection on for null or for any value other than yes or true, ignoring case.
		@XmlElement(name = "disableCCSCollections", namespace="", required = false  )
		private String disableCCSCollections;		

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }
		
		public void setDisableCCSCollections(String disableCCSCollections){
				this.disableCCSCollections = disableCCSCollections;
		}
				
		public String getDisableCCSCollections(){
				return disableCCSCollections;
		}

}
