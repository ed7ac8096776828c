/*
 * Declares the repeated privName child list of includedPrivileges.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

public interface IncludedPrivilegesType
{

    public abstract List getPrivName();
}
