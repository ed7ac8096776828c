/*
 * Reports counts of new problems and incidents (the names ending in 24), known and active problems
 * and incidents, and packages by stage and in total.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagSummary {
    int getNoNewProblems24();

    int getNoNewIncidents24();

    int getNoKnownProblems();

    int getNoKnownIncidents();

    int getNoActiveProblems();

    int getNoActiveIncidents();

    int getNoActivePkgs();

    int getNoFinalizedPkgs();

    int getNoPackagedPkgs();

    int getNoUploadedPkgs();

    int getNoTotalPkgs();
}
