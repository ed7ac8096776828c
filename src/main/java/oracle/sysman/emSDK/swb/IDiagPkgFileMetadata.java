/*
 * Reads a package file's id, full path, source, flags and the incident id it is linked to.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagPkgFileMetadata {
    long getFileId();

    String getFullPath();

    int getSource();

    int getFlags();

    long getIncidentId();
}
