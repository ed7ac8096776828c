/*
 * Declares a deprecated, empty subclass that inherits all its behavior from the SDK AdminData
 * class.
 */
package oracle.sysman.eml.admin.rep;

@Deprecated
public class AdminData extends oracle.sysman.emSDK.core.nav.AdminData
{
}
