package oracle.sysman.core.ecm.uimodel.util.report;

/**
 * A factory to create different types of reports.
 * 
 */

public class ReportFactory
{
    /**
     * Private so that reports are only obtained through createReport.
     */
    private ReportFactory()
    {
    }

    /**
     * Creates report of the correct type.
     * 
     * @param reportType   Report type to create
     * 
     * @return Report       Created Report object, or null if the type is not supported
     */
    public static Report createReport(ReportType reportType)
    {
        Report report = null;
        // A null reportType throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch(reportType)
        {
        case EXCEL: 
            report = new ExcelReport(); 
            break;
        // CSV and PDF fall through to here, so callers must handle a null result for every type
        // except EXCEL.
        default:
            break;
        }
        
        return report;
    }
}
