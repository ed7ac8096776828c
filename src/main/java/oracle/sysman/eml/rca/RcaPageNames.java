/*
 * Page names of the RCA UI as "rca/"-prefixed paths. RCA_SERVICE_IMPACTED_PAGE is joined to the
 * context and servlet path to build the services-impacted link.
 */
package oracle.sysman.eml.rca;

/**
 * Keeps all page names of pages in RCA UI
 */
public interface RcaPageNames
{
  public static final String RCA_FAULT_TEST_DEF_PAGE  = "rca/defineFaultTests";
  public static final String RCA_SELECT_METRIC_PAGE   = "rca/selectMetric";
  public static final String RCA_METRIC_PAGE          = "rca/rcaMetric";
  public static final String RCA_SEARCH_METRIC_KEY_PAGE = "rca/keySearchWindow";
  public static final String RCA_ERRORS_PAGE          = "rca/rcaErrorPage";
  public static final String RCA_DETAILS_PAGE         = "rca/rcaDetails";
  public static final String RCA_HISTORY_PAGE         = "rca/rcaHistory";
  public static final String RCA_SERVICE_IMPACTED_PAGE = "rca/rcaServicesImpacted";
}
