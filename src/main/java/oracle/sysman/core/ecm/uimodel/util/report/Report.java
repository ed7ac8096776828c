/*
 * Declares what a concrete report format must supply: page creation, the assembled output stream,
 * a title, and header and footer templates written to a stream the caller supplies.
 */
package oracle.sysman.core.ecm.uimodel.util.report;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 *  Report abstract class
 * 
 */
public abstract class Report
{
    /**
     * Both fields are package-private and no constructor sets them, so they stay null until code
     * in this package assigns them.
     */
    String             title;              // title used for reports
    List<ReportPage>   pages;              // report pages 

    public abstract ReportPage createPage(String pageTitle);

    public abstract ReportPage createPage(String contentType, int number,
            OutputStream out) throws IOException;

    public abstract OutputStream getContents();

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract void addHeaderTemplate(OutputStream out) throws IOException;

    public abstract void addFooterTemplate(OutputStream out) throws IOException;
}
