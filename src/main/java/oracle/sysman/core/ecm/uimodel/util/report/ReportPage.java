package oracle.sysman.core.ecm.uimodel.util.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.List;

/**
 * Abstract class that contains methods to add report elements to pages
 * 
 */
public abstract class ReportPage
{
    protected String name = null;

    /**
     * Stays null until a subclass allocates it; getContents may expose this buffer.
     */
    protected ByteArrayOutputStream contents = null;

    /**
     * Adds a table to the report using the ResultSet
     * 
     * @param tableId ID of the table element on the page
     * @param resultSet Query result set with column headers and values
     */
    public abstract void addTable(String tableId, ResultSet resultSet);
    
    /**
     * Adds a table to the report using the ResultSet
     * 
     * @param tableId ID of the table element on the page
     * @param resultSet Query result set with column headers and values
     * @param metadata Table metadata such as column headers and visibilities
     */
    public abstract void addTable(String tableId, ResultSet resultSet,
            ReportTableMetadata metadata);
    
    /**
     * Adds a table to the report using a table object
     * 
     * @param tableId ID of the table element on the page
     * @param tableNode Object containing the table header and values
     */
    public abstract void addTable(String tableId, Object tableNode);
    
    /**
     * Adds table values to the report
     * 
     * @param values Values to add to the result
     * @param out Stream to write the values to
     * @param columnCount Number of table columns
     */
    public abstract void addTableData(List<List<String>> values, OutputStream out, int columnCount)
            throws IOException;
    
    /**
     * Adds table headers to the report
     * 
     * @param tableId ID of the table element on the page
     * @param metadata Table metadata containing the column headers
     * @param out Stream to write the headers to
     */
    public abstract void addTableHeader(String tableId, ReportTableMetadata metadata, OutputStream out)
            throws IOException;
    
    /**
     * Adds template for report footers.
     * 
     * @param contents Stream to write the footer template to.
     */
    public abstract void addFooterTemplate(OutputStream contents)
            throws IOException;
    
    /**
     * Adds table titles to the report
     * 
     */
    public abstract void addTableTitle(String tableTitle, OutputStream out)
            throws IOException;   
    
    /**
     * Adds several empty lines to the report using the specified number of lines.
     * 
     * @param lines Number of lines to add.
     */
    public abstract void addEmptyLines(int lines);
    
    /**
     * Adds an empty line to the report.
     * 
     */
    public abstract void addEmptyLine();
    
    /**
     * Adds a subtitle to the page.
     * 
     */
    public abstract void addSubTitle(String subTitle);

    /**
     * Adds an error message to the page.
     * 
     */    
    public abstract void addError(String errorMessage);

   /**
    * Adds an error message to the page.
    * 
    */    
   public abstract void addError(OutputStream out, String errorMessage) throws IOException;

    /**
     * The stream holding everything written to the page so far.
     */
    public abstract OutputStream getContents();

    /**
     * Set the name of the page
     * @param name  given name
     */
    public abstract void setName(String name);

    /** 
     * Get the name of the page
     * 
     * @return name of the page
     */
    public abstract String getName();

    /**
     * Writes a plain message to the given stream, as opposed to the error and subtitle variants.
     */
    public abstract void addMessage(OutputStream out, String message)
            throws IOException;
    
    /**
     * Stream-based overload of addSubTitle, for pages written directly to an output stream.
     */
    public abstract void addSubTitle(String subTitle, OutputStream out)
            throws IOException;
}
