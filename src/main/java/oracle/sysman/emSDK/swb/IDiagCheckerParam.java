/*
 * Describes one checker parameter: its type, default value, and whether it is mandatory.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagCheckerParam
{
   long getID();

   String getName();

   long getCheckerId();

   String getType();

   String getDefaultValue();

   String getDescription();

   boolean isMandatory();
}
