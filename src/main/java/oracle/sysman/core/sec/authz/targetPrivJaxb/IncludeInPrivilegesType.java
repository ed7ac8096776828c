package oracle.sysman.core.sec.authz.targetPrivJaxb;

import java.util.List;

/**
 * This interface corresponds to an XSD complexType
 */
public interface IncludeInPrivilegesType
{


    /**
     * Returns the live list of privName children.
     */
    public List getPrivName(); 

}
