/*
 * Wraps the package list that OSPatchService.getOSPackageRepoData returns for a host GUID.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

public interface OSPackageRepoData
{
    public List<OSPackage> getPackages();
}
