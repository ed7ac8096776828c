package oracle.sysman.core.sec.authz.targetPrivJaxb;

import java.util.List;

/**
 * A Java content interface.
 */
public interface IncludedPrivilegesType
{

	// ----------------------------------------------------------------------------
	/**
	 * Get the PrivName property.
	 *
	 * @return   a List of PrivName objects.
	 */
	List getPrivName();
}
