/*
 * Describes the link between a main package and a remote package, including the remote home,
 * target name and target type, with field name strings and a field-based compare.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagPkgCorr {
    public static final String RELATION_NAME = "ips_remote_package";
    /**
     * F_MAIN_PACKAGE_ID has the same string, package_id, as the other F_PACKAGE_ID constants,
     * while the remote id's name is correlated_id.
     */
    public static final String F_MAIN_PACKAGE_ID = "package_id";
    public static final String F_REMOTE_PACKAGE_ID = "correlated_id";
    public static final String F_REMOTE_HOME = "remote_home";
    public static final String F_REMOTE_TARGET = "remote_target";
    public static final String F_REMOTE_TARGET_TYPE = "target_type";

    long getMainPackageId();

    long getRemotePackageId();

    String getRemoteAdrHome();

    String getRemoteTargetName();

    String getRemoteTargetType();

    int compare(IDiagPkgCorr other, String field);
}
