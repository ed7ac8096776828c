package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * This interface corresponds to an XSD complexType
 */
public interface SubTypeType
{


    /**
     * Sets the name attribute.
     */
    public void setName(String value); 
  
    public String getName(); 

}
