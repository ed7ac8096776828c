/*
 * Bundles a flat list of packages with a two-level string-keyed map of packages. Both are stored
 * exactly as passed in and returned by the getters without copying.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackage;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoData;

public class OSPackageRepoDataImpl implements OSPackageRepoData {

    private Map<String, Map<String, OSPackage>> _repoData;
    private List<OSPackage> _allPackages;

    public OSPackageRepoDataImpl(List<OSPackage> allPackages, Map<String, Map<String, OSPackage>> repoData) {
        this._allPackages = allPackages;
        this._repoData = repoData;
    }

    public List<OSPackage> getPackages() {
        return this._allPackages;
    }

    public Map<String, Map<String, OSPackage>> getMap() {
        return _repoData;
    }

    public String toString() {
        // Reports only the size of the flat list, so it throws NullPointerException if the object
        // was built with a null list.
        return "[OSPackageRepoDataImpl Total packages: " + _allPackages.size() + "]";
    }
}
