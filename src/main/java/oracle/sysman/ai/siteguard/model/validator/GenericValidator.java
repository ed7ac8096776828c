/*
 * Base class sharing the newline appended to subclass validation messages.
 */
package oracle.sysman.ai.siteguard.model.validator;

public class GenericValidator
{
	protected static final String NEWLINE = "\n";
}
