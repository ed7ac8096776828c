package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

/**
 * This interface defines the elements in a content model
 */
public interface ObjectIdentityColumnsType
{
    /**
     * Lists of IDcolumn elements.
     */
    List getIDcolumn();
}
