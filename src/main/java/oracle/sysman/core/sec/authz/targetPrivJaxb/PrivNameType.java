package oracle.sysman.core.sec.authz.targetPrivJaxb;

/**
 * A Java content interface.
 */
public interface PrivNameType
{

	// ----------------------------------------------------------------------------
	/**
	 * Set the name attribute.
	 *
	 * @param name the name attribute.
	 */
	void setName(String name);

	// ----------------------------------------------------------------------------
	/**
	 * Get the name attribute.
	 *
	 * @return   the name attribute.
	 */
	String getName();
}
