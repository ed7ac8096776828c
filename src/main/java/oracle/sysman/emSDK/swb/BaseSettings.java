/*
 * Abstract base for IDiagSettings that adds no members of its own.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseSettings implements IDiagSettings
{
}
