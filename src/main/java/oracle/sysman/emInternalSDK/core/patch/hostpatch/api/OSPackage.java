/*
 * Read-only view of one package: name, version, release, epoch and arch strings, with a host GUID
 * and advisory ID.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public interface OSPackage
{
    public String getName();
    public String getVersion();
    public String getRelease();
    public String getEpoch();
    public String getArch();
    public String getHostGUID();
    public String getAdvisoryID();
}
