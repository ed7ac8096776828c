/*
 * Declares the entry point for finding, creating, changing and deleting diagnostic packages. It
 * also covers work that centres on one package: correlation with remote packages, building and
 * uploading physical packages, and reading file lists, copy logs and history. Several operations
 * come in pairs that take either a numeric package id or an IDiagPackage object, while the
 * deprecated generatePhysicalPackage and getPackageHistory take only an id. Every method is
 * declared to throw DiagException.
 */
package oracle.sysman.emSDK.swb;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public interface IDiagPackageManager {
    List<IDiagPackage> getPackages(Collection<Long> packageIds) throws DiagException;

    IDiagPackage getPackage(long packageId) throws DiagException;

    IDiagPackage getPackage(String packageName) throws DiagException;

    /**
     * One createPackage overload takes a single boxed Long problem id and the other takes a list
     * of ids, each with a name and description.
     */
    IDiagPackage createPackage(Long problemId, String name, String description) throws DiagException;

    IDiagPackage createPackage(List<Long> problemIds, String name, String description) throws DiagException;

    void deletePackage(long packageId) throws DiagException;

    void deletePackage(IDiagPackage pkg) throws DiagException;

    /**
     * Both methods take IDiagProblem objects rather than ids and return a long. Only the add takes
     * a correlate flag, as IDiagPackage.addIncidents does.
     */
    long removeProblemsFromPackage(long packageId, List<IDiagProblem> problems) throws DiagException;

    long addProblemsToPackage(long packageId, List<IDiagProblem> problems, boolean correlate) throws DiagException;

    void registerRemoteCorrPackage(IDiagPkgCorr correlation) throws DiagException;

    void deregisterRemotePackage(IDiagPkgCorr correlation) throws DiagException;

    long getPackageSize(long packageId, boolean incremental) throws DiagException;

    List<IDiagPkgCorr> getPackageCorrelations(long packageId) throws DiagException;

    /**
     * Correlation keys travel as one String. getRemoteCorrKeys returns it for a package id, and
     * checkRemoteCorrKeysFromPackage, createCorrelatedPackage and applyCorrelationKeys each take
     * it and return a boolean.
     */
    String getRemoteCorrKeys(long packageId) throws DiagException;

    boolean checkRemoteCorrKeysFromPackage(String corrKeys) throws DiagException;

    boolean createCorrelatedPackage(IDiagPkgCorr correlation, String corrKeys, String description) throws DiagException;

    boolean applyCorrelationKeys(long packageId, String corrKeys) throws DiagException;

    /**
     * This id-based overload is deprecated, and the one below takes an IDiagPackage instead. Both
     * return IDiagPkgHistory lists of the type that uploadPhysicalPackages accepts.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    List<IDiagPkgHistory> generatePhysicalPackage(long packageId, int mode) throws DiagException;

    List<IDiagPkgHistory> generatePhysicalPackage(IDiagPackage pkg, int mode) throws DiagException;

    /**
     * uploadPhysicalPackages takes a list of history entries, while uploadPhysicalPackage takes
     * one path with its sequence number. Username, password, service request and upload URL are
     * passed on every call.
     */
    void uploadPhysicalPackages(long packageId, String username, String password, String serviceRequest, String uploadUrl, List<IDiagPkgHistory> physicalPackages) throws DiagException;

    void uploadPhysicalPackages(IDiagPackage pkg, String username, String password, String serviceRequest, String uploadUrl, List<IDiagPkgHistory> physicalPackages) throws DiagException;

    void uploadPhysicalPackage(long packageId, String username, String password, String serviceRequest, String uploadUrl, String physicalPackagePath, int sequence) throws DiagException;

    void uploadPhysicalPackage(IDiagPackage pkg, String username, String password, String serviceRequest, String uploadUrl, String physicalPackagePath, int sequence) throws DiagException;

    /**
     * Takes a caller-built IDiagPredicate, a sort column and direction, a maxRows cap and a
     * List<Long> rowCount.
     */
    List<IDiagPackage> queryPackages(IDiagPredicate predicate, String sortColumn, boolean ascending, int maxRows, List<Long> rowCount) throws DiagException;

    String getDefaultPackageName(List<Long> problemIds) throws DiagException;

    List<IDiagPkgFile> getPackageFiles(long packageId, List<Long> incidentIds) throws DiagException;

    List<IDiagPkgFileCopyLog> getPackageFileCopyLog(long packageId) throws DiagException;

    /**
     * The overload for many ids returns a Map keyed by package id with one String each, while the
     * single-id overload returns a List of Strings.
     */
    Map<Long, String> getMainProblemKeys(List<Long> packageIds) throws DiagException;

    List<String> getMainProblemKeys(long packageId) throws DiagException;

    /**
     * getPhysicalPackages below has the same parameter and return types as this deprecated method.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    List<IDiagPkgHistory> getPackageHistory(long packageId) throws DiagException;

    List<IDiagPkgHistory> getPhysicalPackages(long packageId) throws DiagException;
}
