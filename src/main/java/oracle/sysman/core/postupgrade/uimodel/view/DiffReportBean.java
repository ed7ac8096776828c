package oracle.sysman.core.postupgrade.uimodel.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.postupgrade.uimodel.DiffReportAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.policy.util.PolicyJspUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.xml.sax.SAXException;

/**
 * Backing bean for the diff report page. State is filled from the selected table row by
 * showReportListener and cleared after each show action, so the buttons and render flags all
 * depend on that selection.
 */
public class DiffReportBean
{
    private String reportURL = null;
    private String rowCompName = null;
    private String compNameForDisplay = null;
    /**
     * Set together with rowCompName on selection but cleared by handleGenReport, so one selection
     * submits at most one generation job.
     */
    private String rCN = null;
    private BigDecimal id;
    private String status = null;
    private String result = null;
    private String reportType = null;
    private String reportName = null;
    private String XmlRepTableName = null;
    private String XmlRepColumnName = null;
    private String XslRepTableName = null;
    private String XslRepColumnName = null;
    private String query = null;
    private String outputFile = null;
    private String convertedString = null;
    private String renderCondition = null;
    private String renderJobSubmitted = null;
    private boolean disableRefresh = true;
    //for setting the outputs of the report files
    private static final String outputXMLFile = "employee.xml";
    private static final String outputTemplateFile = "report_template.xsl";
    //per-request copies of the report files
    private String xmlFile = null;
    private String xslFile = null;

    /*
     * The default blob buffer length.
     */
    private static final int bBufLen = 32*1024;

    private static final Logger s_log = Logger.getLogger("core.postupgrade.uimodel.view.DiffReportBean");
    //set a resource bundle for diff report backing bean
    ResourceBundle mntrBundle = ResourceBundle.getBundle(PostUGCUIMsg.class.getName(),
                                                         NLSUtil.getClientLocale());

    public void setRowCompName(String rowCompName)
    {
        this.rowCompName = rowCompName;
    }

    public String getRowCompName()
    {
        return rowCompName;
    }

    public void setCompNameForDisplay(String compNameForDisplay)
    {
        this.compNameForDisplay = compNameForDisplay;
    }

    public String getCompNameForDisplay()
    {
        return compNameForDisplay;
    }

    /**
     * Returns a string for the page's disabled attribute: enabled only when a row is selected and
     * its status is exactly "Completed" (case-sensitive).
     */
    public String getShowReportDisable()
    {
        if(rowCompName == null)
        {
            return "true";
        }
        if(status == null)
        {
            return "true";
        }
        if(status.equals("Completed"))
        {
            return "false";
        }
        return "true";
    }
    
    /*
     * This function is used to disable/enable the Generate Report button.
     * While the report generation is in progress, the button will be disabled.
     * Otherwise it is always enabled.
     */

    public String getGenReportDisable()
    {
        if(rowCompName == null)
        {
            return "true";
        }
        if(status == null)
        {
            return "false";
        }
        if(status.equals("In-Progress"))
        {
            return "true";
        }
        return "false";
    }

    /**
     * Runs only if a row was selected since the last generation (rCN non-null). The poll is always
     * re-enabled at the end, even when no job was submitted.
     */
    public void handleGenReport(ActionEvent event)
    {
        renderJobSubmitted = "render";
        renderCondition = null;
        if(rCN != null)
        {
            rCN = null;

            try
            {
                //change the status to In Progress
                String preUpdateSql="BEGIN POST_UGC.pre_diffreport_update"+
                    "(" + id +
                    "); END;";
                // The pre-update call runs and the view object is re-queried before generation
                // starts, so the table can show the in-progress status while generate_diffreport
                // runs.
                executeSQL(preUpdateSql);
                executeVO();
                String generateSql="BEGIN POST_UGC.generate_diffreport" +
                                   "("+id+"); END;";
                executeSQL(generateSql);
            }
            catch (SQLException sqle)
            {
                // SQL failures are logged only at finest level and otherwise ignored, so the page
                // still refreshes as if the job had been submitted.
                if(s_log.isFinestEnabled())
                {
                      s_log.finest("Exception in generating report : " + sqle.getMessage(), sqle);
                }
            }
            setReportURL(result);
            try
            {
                executeVO();
                refreshCurrentPage();
            }
            catch (Exception e)
            {
                s_log.log(Level.SEVERE, "Cannot navigate to url page : " + e.getMessage(), e);
            }
        }
        disableRefresh = false;
    }
    
    /**
     * Re-queries ViewObj1 through its application module so rows reflect the latest database
     * state. This relies on the "ViewObj1Iterator" binding existing on the current page.
     */
    public void executeVO()
    {
       //execute the ViewObject to get the updated values.
       DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    //get a handle to the current iterator used by ADF
       DCIteratorBinding dciter =
       (DCIteratorBinding)bindings.get("ViewObj1Iterator");
    //get a handle to the application module
    DiffReportAMImpl am  =
        (DiffReportAMImpl)dciter.getViewObject().getApplicationModule();
    //find the view object that delegates to the iterator used by
    // sometable
       DiffReportVOImpl tarcompVO =
                    (DiffReportVOImpl)am.findViewObject("ViewObj1");
    tarcompVO.executeQuery();
    }
    
    /**
     * Replaces the view root with a freshly created view of the same id, so components are rebuilt
     * from current bean values on the next render.
     */
    public void refreshCurrentPage()
    {
         FacesContext context = FacesContext.getCurrentInstance();
         String  currentView  = context.getViewRoot().getViewId();
         ViewHandler vh = context.getApplication().getViewHandler();
         UIViewRoot x = vh.createView(context, currentView);
         x.setViewId(currentView);
         context.setViewRoot(x);
    }

    /**
     * Runs only after a selection. EM_REPORT_TYPE rows redirect to the non-ADF reports page; every
     * other type is rendered in place from XML and XSL blobs.
     */
    public void handleShowReport(ActionEvent event)
    {
        renderJobSubmitted = null;
        if(rowCompName != null)
        {
            //We need to show the report now.
            //Based on the report content available in the database
            //we decide whether to open an ADF page or nonADF page.
            // This behavior depends on the report type
            setReportURL(result);
            try
            {
                Connection conn = null;
                // get a connection
                conn = EMExecutionContext.getExecutionContext().getConnection();
                //Check if the reportType is nonADF and act accordingly
                if(reportType.equals("EM_REPORT_TYPE"))
                {
                    //nonADF page is to be shown.
                    //get the nls message for REPORTS -> eg. compare report
                    String rsc_message_query =
                        "select nvl(cmm.message, cem.message) as message from " +
                        "(SELECT MESSAGE, MESSAGE_ID " +
                        "FROM MGMT_MESSAGES  " +
                        "WHERE SUBSYSTEM = 'REPORTS' AND " +
                        "LANGUAGE_CODE = ? AND "+
                        "COUNTRY_CODE = ?) CMM, " +
                        "(SELECT MESSAGE, MESSAGE_ID " +
                        "FROM MGMT_MESSAGES " +
                        "WHERE SUBSYSTEM = 'REPORTS' AND " +
                        "LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') CEM " +
                        " where CMM.MESSAGE_ID(+)=CEM.MESSAGE_ID AND CEM.MESSAGE_ID = ?";
                    PreparedStatement stmt = conn.prepareStatement(rsc_message_query);
                    stmt.setString(1, NLSUtil.getClientLocale().getLanguage());
                    stmt.setString(2, PolicyJspUtil.getCountry(NLSUtil.getClientLocale()));
                    stmt.setString(3, reportName);
                    ResultSet resultset = stmt.executeQuery();
                    // Falls back to the raw report name when no message row matches.
                    String rsc_report_name = new String(reportName);
                    if(resultset != null && resultset.next())
                    {
                         rsc_report_name = resultset.getString(1);
                    }
                    stmt.close();
                    result = "/em/faces/sdk/nonFacesWrapper" +
                             "?_em.coBM=/console/reports/admin?title="+
                             rsc_report_name;
                    renderCondition = null; //No need to render the paneltabcollection
                    rowCompName = null;
                    //Navigate to non ADF page
                    NavigationUtil.redirectToPage(result);
                }
                else
                {
                    //HTML report
                    result = "/em/faces/core-upgrade-postugcReport";
                    //Fetch the content from database and populate in
                    //appropriate forms.
                    long wrote1 = 0L;
                    long wrote2 = 0L;
                    // The table and column names come from the selected row and are concatenated
                    // into the SQL, as is the id.
                    if(XmlRepTableName != null &&
                       XmlRepColumnName != null &&
                       XslRepTableName != null &&
                       XslRepColumnName != null)
                    {
                        //write the blob in each of the respective files
                        //for XML
                        query = "select " +
                                XmlRepColumnName +
                                " from " +
                                XmlRepTableName +
                                " where report_id="+id;
                        xmlFile = File.createTempFile("report", outputXMLFile).getPath();
                        outputFile = xmlFile;
                        // getBlob reads the shared query and outputFile fields, so each must be
                        // set just before its call.
                        wrote1 = getBlob(XmlRepColumnName);
                        s_log.fine("\nWrote "+wrote1 + " bytes to file " + outputFile);
                        query = "select " +
                                XslRepColumnName +
                                " from " +
                                XslRepTableName +
                                " where report_id="+id;
                        xslFile = File.createTempFile("report", outputTemplateFile).getPath();
                        outputFile = xslFile;
                        wrote2 = getBlob(XslRepColumnName);
                        s_log.fine("\nWrote "+wrote2 + " bytes to file " + outputFile);
                        //If either of the produced files are empty,
                        //cannot do transformation....
                        if(wrote1 != 0 && wrote2 != 0)
                        {
                            transformXMLToText();
                        }
                        new File(xmlFile).delete();
                        new File(xslFile).delete();
                     }
                     else
                     {
                         // if table or the column of the table revealed null, give the warning.
                         s_log.severe("One or more xml report type parameters are null : ",
                                new Throwable("XML Resources are not present"));
                         convertedString = "<html><body>" +
                                           mntrBundle.getString("REPORT_NOT_PRESENT") +
                                           "</body></html>";
                         renderCondition = "render";
                     }
                     // Only checked when all the names were present, so REPORT_NOT_PRESENT is kept
                     // otherwise.
                     if(XmlRepTableName != null && XmlRepColumnName != null &&
                        XslRepTableName != null && XslRepColumnName != null &&
                        (wrote1 == 0 || wrote2 == 0))
                     {
                         // some of the XML/XSL contents were not available.... throw warning
                        s_log.warning("Either of xml/xsl report content is not available : ",
                                new Throwable("Either xml or xsl column has empty blob"));
                        convertedString = "<html><body>" +
                                          mntrBundle.getString("TARGETS_NOT_ADDED") +
                                          "</body></html>";
                        renderCondition = "render";
                     }
                  }
                 //Navigate to ADF page
                 setReportURL(result);
                 renderCondition = "render";
                 //render the panel tab collection through the
                 //updated result URL
                 rowCompName = null;//clear this for next action
                 //execute the ViewObject to get the updated values.
                 executeVO();
                 refreshCurrentPage();
             }
             catch(Exception e)
             {
                 s_log.severe("Cannot navigate to url page : " + e.getMessage(), e);
             }
        }
    }

    /*
     * This method will retrieve the blob from the database
     * and write it to output file on the disk
     */
    public long getBlob(String column_name) throws SQLException, IOException
    {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        // Auto-commit is turned off and then committed after the read, presumably so the blob
        // locator stays valid while it is streamed.
        conn.setAutoCommit(false);
        Statement stmt = conn.createStatement();
        ResultSet rs = null;

        try
        {
            rs = stmt.executeQuery(query);
            Blob blob = null;

            if (rs.next())
            {
                blob = rs.getBlob(column_name);
            }
            if (blob == null)
            {
                return 0;
            }

            long wrote = 0;
            OutputStream fwriter = new FileOutputStream(new File(outputFile));
            try
            {
                wrote = readFromBlob(blob,fwriter);
            }
            finally
            {
                fwriter.close();
            }
            conn.commit();
            return wrote;
        }
        catch(SQLException e)
        {
            // Throw the exception so that the caller would know something
            // went wrong and, potentially, print a stack trace.
            throw e;
        }
        catch(IOException e)
        {
            // Note that this will be executed before the finally.  If an
            // SQLException was also thrown in the try block, the finally
            // block should not prevent it from being propagated.
            throw e;
        }
        finally
        {
            // The connection is closed before the statement and result set that belong to it.
            conn.close();
            stmt.close();
            if (rs != null)
            {
                rs.close();
            }
        }
    }

    /*
     * This method writes the content of the blob
     * to the given output stream
     */
    public static long readFromBlob(Blob blob, OutputStream out)
      throws SQLException, IOException
    {
      InputStream in = blob.getBinaryStream();
      int length = -1;
      long read = 0;
      byte [] buf = new byte[bBufLen];

      try
      {
        while( (length = in.read(buf)) != -1)
        {
          out.write( buf, 0, length );
          read += length;
        }
      }
      finally
      {
        in.close();
      }
      return read;
    }

    /*
     * This method will transform the XML content to a presentable format
     * Template will be xsl
     */
    public void transformXMLToText() throws ParserConfigurationException,
                                            SAXException, IOException,
                                            TransformerConfigurationException,
                                            TransformerException
    {
        FileInputStream xs = new FileInputStream(xmlFile);
        StreamSource source = new StreamSource(xs);
        StreamResult result = new StreamResult(new StringWriter());

        TransformerFactory tf = TransformerFactory.newInstance();
        //extract template from the stream
        File f = new File(xslFile);
        FileInputStream fs = null;
        try
        {
            fs = new FileInputStream(f);
            Transformer transformer = tf.newTransformer(new StreamSource(fs));

            //now transform
            transformer.transform(source, result);
        }
        finally
        {
            xs.close();
            if (fs != null)
            {
                fs.close();
            }
        }
        convertedString = result.getWriter().toString();
        // This logs the StreamResult object itself, not the transformed text.
        s_log.fine("resulting text = :" + result);
    }

    /*
     * This method executes the sql provided as argument.
     * Errors for missing objects (ORA-00942, ORA-04043) are ignored.
     *
     * @param: sql string to be executed.
     */
    private static void executeSQL(String sql)
          throws SQLException
    {
        Connection conn = null;

        conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = conn.prepareStatement(sql);

        try
        {
            stmt.execute();
        }
        catch (SQLException e)
        {
            if(s_log.isFinestEnabled())
            {
                s_log.finest(e.getMessage());
            }
            switch(e.getErrorCode())
            {
            case 942:
            case 4043:
                break;
            default:
                throw e;
            }
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * Makes the clicked row current and copies its report attributes into the bean. Assumes single
     * selection; with an empty selection, i.next() throws.
     */
    public void showReportListener(SelectionEvent event)
    {
        RichTable _table = (RichTable)event.getSource();
        // get the collection model
        CollectionModel _tableModel = (CollectionModel)_table.getValue();
        // cast the data to JUCtrlHierBinding
        JUCtrlHierBinding _adfTableBinding = (JUCtrlHierBinding)_tableModel.getWrappedData();
        // get DCIteratorBinding
        DCIteratorBinding _tableIteratorBinding =
            _adfTableBinding.getDCIteratorBinding();
        // get currently focused row object
        Object _selectedRowData = _table.getSelectedRowData();
        JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
        // get currently focused row currency
        Key _rwKey = _nodeBinding.getRowKey();
        // set the current row with key from the currency
        _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));
        RichTable richTable = (RichTable)event.getSource();
        
        RowKeySet selectedRowKeys= richTable.getSelectedRowKeys();
        Iterator i = selectedRowKeys.iterator();
        Object rowKey=i.next();
        richTable.setRowKey(rowKey);
        // Index within the table's current range, which is why setCurrentRowIndexInRange is used
        // rather than an absolute index.
        int TargetIndx=richTable.getRowIndex();
        
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding summaryIter =
            (DCIteratorBinding)bindings.get("ViewObj1Iterator");
        summaryIter.setCurrentRowIndexInRange(TargetIndx);
        Row selectedKeyRow = summaryIter.getCurrentRow();
        if (selectedKeyRow != null)
        {
             rowCompName = (String)selectedKeyRow.getAttribute("CompName");
             status = (String)selectedKeyRow.getAttribute("ReportStatus");
             // Re-arms handleGenReport for this selection.
             rCN = rowCompName;
             id = (BigDecimal)selectedKeyRow.getAttribute("ReportId");
             reportType = (String)selectedKeyRow.getAttribute("ReportType");
             reportName = (String)selectedKeyRow.getAttribute("ReportName");
             XmlRepTableName = (String)selectedKeyRow.getAttribute("XmlRepTableName");
             XmlRepColumnName = (String)selectedKeyRow.getAttribute("XmlRepColumnName");
             XslRepTableName = (String)selectedKeyRow.getAttribute("XslRepTableName");
             XslRepColumnName = (String)selectedKeyRow.getAttribute("XslRepColumnName");
             setCompNameForDisplay(rowCompName);
        }
    }
    
    public void setReportURL(String reportURL)
    {
        this.reportURL = reportURL;
    }

    public String getReportURL()
    {
        return reportURL;
    }
    
    public void setConvertedString(String convertedString)
    {
        this.convertedString = convertedString;
    }

    public String getConvertedString()
    {
        return convertedString;
    }
    
    public void setrenderCondition(String renderCondition)
    {
        this.renderCondition = renderCondition;
    }

    public String getRenderCondition()
    {
        return renderCondition;
    }
    
    public void setRenderJobSubmitted(String renderJobSubmitted)
    {
        this.renderJobSubmitted = renderJobSubmitted;
    }

    public String getRenderJobSubmitted()
    {
        return renderJobSubmitted;
    }
    /*
     * This method is used to refresh the diff report table during the
     * report generation.
     */
    
    public void refreshDiffReportTable(PollEvent event)
    {
        //Get a handle to the Diff Report table row
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding summaryIter = bc.findIteratorBinding("ViewObj1Iterator") ;
        Row[] rows = summaryIter.getAllRowsInRange();
        String temp = null;
        int statusFlag = 0;
        for(int i=0;i<rows.length;++i)
        {
            Row row = rows[i];
            temp = (String)row.getAttribute("ReportStatus");
            if(temp != null)
            {
                if(temp.equalsIgnoreCase("In-Progress"))
                {
                    statusFlag = 1;
                    break;
                }
            }
        }
        
        if(statusFlag == 1)
        {
            //The report generation is still in progress...
            //Refresh the table till the Status is completed of all targets taken
            //together.
            executeVO();
            refreshCurrentPage();
        }
        else
        {
            //report generation completed, turn the pollcomponent refresh
            //condition to false.
            disableRefresh = true;
            //Refresh the page
            refreshCurrentPage();
        }
    }

    public void setDisableRefresh(boolean disableRefresh)
    {
        this.disableRefresh = disableRefresh;
    }

    public boolean isDisableRefresh()
    {
        return disableRefresh;
    }
}
