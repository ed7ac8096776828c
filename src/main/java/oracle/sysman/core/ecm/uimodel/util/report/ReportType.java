package oracle.sysman.core.ecm.uimodel.util.report;

/**
 * Enumeration of types of reports. (EXCEL, CSV, PDF)
 */
public enum ReportType
{
    /**
     * Only EXCEL has an implementation in ReportFactory; the others produce null.
     */
    EXCEL,
    CSV,
    PDF;
}
