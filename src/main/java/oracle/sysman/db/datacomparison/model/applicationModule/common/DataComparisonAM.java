/*
 * Declares the operations that the data comparison application module exports to clients. They
 * start processing of a comparison, record its job and job execution ids as Raw values, delete it,
 * and report which connections a delete needs.
 */
package oracle.sysman.db.datacomparison.model.applicationModule.common;

public interface DataComparisonAM extends oracle.jbo.ApplicationModule {
    void processDataComparison(oracle.jbo.domain.Number comparisonId);

    void setDataComparisonJobId(oracle.jbo.domain.Number comparisonId, oracle.jbo.domain.Raw jobId);

    void setDataComparisonJobExecutionId(oracle.jbo.domain.Number comparisonId, oracle.jbo.domain.Raw jobExecutionId);

    void deleteComparison(oracle.jbo.domain.Number comparisonId, java.lang.Boolean dropTargetObjects, java.util.Locale userLocale);

    boolean needReferenceConnectionForDelete(oracle.jbo.domain.Number comparisonId);

    boolean needCandidateConnectionForDelete(oracle.jbo.domain.Number comparisonId);
}
