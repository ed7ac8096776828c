/*
 * Defines the break marker that the guided resolution turns into newlines.
 */
package oracle.sysman.db.exadata.custmzn;

public interface CustomizationConstants
{
  static String EXADATA_BREAK = "<exadata:br/>";
	
}
