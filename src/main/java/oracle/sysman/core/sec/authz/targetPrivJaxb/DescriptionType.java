package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * This interface corresponds to an XSD complexType
 */
public interface DescriptionType
{


    /**
     * The text content of the element.
     */
    public void setValue(String value); 
  
    public String getValue(); 
  
    public void setNlsid(String value); 
  
    public String getNlsid(); 

}
