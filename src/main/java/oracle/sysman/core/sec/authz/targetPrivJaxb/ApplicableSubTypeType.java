package oracle.sysman.core.sec.authz.targetPrivJaxb;

import java.util.List;

/**
 * This interface corresponds to an XSD complexType
 */
public interface ApplicableSubTypeType
{


    /**
     * Returns the live list of subType children.
     */
    public List getSubType(); 

}
