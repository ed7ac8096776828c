package oracle.sysman.connector.registry.model;

import java.util.List;

/**
 * A URL pattern plus user and substitution variable lists. The lists have no setters.
 */
public interface ExternalURL {

	/**
	 * Gets the "Pattern" property.
	 * 
	 * @return 	returns a string
	 */
	String getPattern();

	/**
	 * Sets the "Pattern" property.
	 * 
	 * @param Pattern
	 *     allowed object is
	 *     String
	 */
	void setPattern(String value);

	
	   List getUserVariable();
	
	   List getSubstitutionVariable();

	
}
