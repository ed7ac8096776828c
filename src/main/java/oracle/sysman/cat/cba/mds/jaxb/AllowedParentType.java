/*
 * Accessor pair for the chargebackEntityType attribute of an AllowedParent element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface AllowedParentType {

    public void setChargebackEntityType(String value); 
    public String getChargebackEntityType(); 

}
