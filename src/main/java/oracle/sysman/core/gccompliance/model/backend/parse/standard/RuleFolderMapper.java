/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standard;

public class RuleFolderMapper
{
}
