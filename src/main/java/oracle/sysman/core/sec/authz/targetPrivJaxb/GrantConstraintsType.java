package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * This interface corresponds to an XSD complexType
 */
public interface GrantConstraintsType
{


    /**
     * Both attributes are handled as strings.
     */
    public void setPrivRequiredToGrant(String value); 
  
    public String getPrivRequiredToGrant(); 
  
    public void setIsGrantedToSU(String value); 
  
    public String getIsGrantedToSU(); 

}
