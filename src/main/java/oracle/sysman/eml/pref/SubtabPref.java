/*
 * Empty subclass of the core navigation SubtabPref, adding no behavior.
 */
package oracle.sysman.eml.pref;

@Deprecated
public class SubtabPref extends oracle.sysman.emSDK.core.nav.SubtabPref
{
}
