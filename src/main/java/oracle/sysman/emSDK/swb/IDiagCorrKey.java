/*
 * Exposes one named correlation key value for an incident, plus flags.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagCorrKey
{
   // Accessor
   long getIncidentId();

   int getFlags();

   String getKeyName();

   String getKeyValue();
}
