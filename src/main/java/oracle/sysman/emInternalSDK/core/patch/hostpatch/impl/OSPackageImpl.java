/*
 * Describes an OS package by name, version, release, epoch and architecture. Depending on the
 * constructor, it is tied either to a host GUID or to an advisory ID, and each value is fixed at
 * construction.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackage;

public class OSPackageImpl implements OSPackage {

    private String _name;
    private String _version;
    private String _release;
    private String _epoch;
    private String _arch;
    private String _hostGUID;
    private String _advisoryID;

    /**
     * Host-side constructor. It leaves the advisory ID null.
     */
    public OSPackageImpl(String name, String version, String release, String epoch, String arch, String hostTargetGUID) {
        this._name = name;
        this._version = version;
        this._release = release;
        this._epoch = epoch;
        this._arch = arch;
        this._hostGUID = hostTargetGUID;
    }

    /**
     * Advisory-side constructor. It leaves epoch and host GUID null, so those getters return null
     * for packages built this way.
     */
    public OSPackageImpl(String name, String version, String release, String arch, String advisoryID) {
        this._name = name;
        this._version = version;
        this._release = release;
        this._arch = arch;
        this._advisoryID = advisoryID;
    }

    public String getName() {
        return _name;
    }

    public String getVersion() {
        return _version;
    }

    public String getRelease() {
        return _release;
    }

    public String getEpoch() {
        return _epoch;
    }

    public String getArch() {
        return _arch;
    }

    public String getHostGUID() {
        return _hostGUID;
    }

    public String getAdvisoryID() {
        return _advisoryID;
    }

    /**
     * Omits the advisory ID. Null fields print as "null", so an advisory-built package shows
     * "epoch: null hostGUID: null".
     */
    public String toString() {
        return "[OSPackage name: " + _name +
            " version: " + _version +
            " release: " + _release +
            " epoch: " + _epoch +
            " arch: " + _arch +
            " hostGUID: " + _hostGUID +
            "]";
    }
}
