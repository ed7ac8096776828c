package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.report.ReportPage;
import oracle.sysman.core.ecm.uimodel.util.report.ReportTableMetadata;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM
{
    private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

    /**
     * Writes one comparison table into the zip stream. isCCSData selects the CCS views over the
     * non-CCS view, and isCCSSumm selects the summary over the parsed diffs. isSystemContext adds
     * the root target type columns and the root target columns.
     */
    private void writeComparisonFlatDiffRows (ReportPage reportPage, Integer compResultId, ZipOutputStream out, boolean isSystemContext, boolean isCCSData, boolean isCCSSumm)
            throws IOException
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        String diff_type = null, rootTargetType = null, rootTgtTypeNlsed = null, targetType = null, tgtTypeNlsed = null;
        String collType = null, snapshotType = null, attr_column_name = null;
        String first_config_type = null, second_config_type = null, first_config_type_nls = null, second_config_type_nls = null;
        String collType_nls = null, collType_def_disp = null, attr_col_name_nls = null, attr_column_name_def_disp = null;
        String ccs_ds = null, path = null;
        String sql = null, key_values = null, attr_diff_type = null;
        boolean noRowsAvailable = true;
        List<List<String>> reportData = new ArrayList<List<String>>();
        ReportTableMetadata rtMetadata = new ReportTableMetadata();
        try
        {
            if (isCCSData)
            {
                // The summary query keeps only rows where both the data-source diff type and the
                // attribute diff type are DIFFERENT, FIRST_ONLY or SECOND_ONLY.
                if (isCCSSumm)
                    sql = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME," +
                          "DISPLAY_ATTR_COL_NAME,FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET," +
                          "SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS," +
                          "DISPLAY_SNAPSHOT,CCS_DS_ATTR_DIFF_TYPE, ATTR_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_ds_dtls " +
                          "WHERE comp_result_id = ? " +
                          " AND CCS_DS_ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') and ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY')" +
                          " ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target,attr_col_name";
                else
                    sql = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME," +
                          " FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET, SECOND_TARGET," +
                          " FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS," +
                          " DISPLAY_SNAPSHOT, PATH, PARSED_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_pd_diffs " +
                          "WHERE comp_result_id = ? " +
                          "ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target, path_order, attr_col_order";
            }

            else
            {
                sql = "SELECT \n diff_type, ROOT_TARGET_TYPE, ROOT_DISPLAY_TYPE, TARGET_TYPE, DISPLAY_TYPE, SNAPSHOT_TYPE, DISPLAY_SNAPSHOT, CONFIG_ITEM, DISPLAY_CONFIG_ITEM, \n" +
                      "ENTRY_ID, KEY_VALUES, ATTR_COL_NAME, DISPLAY_ATTR_COL_NAME, ROOT_FIRST_TARGET, FIRST_TARGET, \n" +
                      "FIRST_CONFIG_TYPE, FIRST_ATTR_VALUE, ROOT_SECOND_TARGET, SECOND_TARGET, SECOND_CONFIG_TYPE, SECOND_ATTR_VALUE \n" +
                      "FROM mgmt$ecm_cmp_rpt_non_ccs_dtls where comp_result_id = ? \n ";
            }
            statement = getDBTransaction().createPreparedStatement(sql, -1);
            // A null id binds SQL NULL, and "comp_result_id = NULL" never matches, so the query
            // returns no rows and the no-differences message is written.
            if (compResultId != null)
                statement.setInt(1, compResultId.intValue());
            else
                statement.setNull(1, java.sql.Types.INTEGER);
            rs = statement.executeQuery();
            //Create Header row of the table
            List<String> columnHeaders = new ArrayList<String>();
            if (rs != null)
            {
                // Headers and row cells must be added in the same order under the same flags,
                // since addTableData is given only columnHeaders.size(). With system context, a
                // non-CCS table has 14 columns; without it, the four root and target type columns
                // drop out, leaving 10.
                if (isCCSData && isCCSSumm)
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_TYPE"));
                else
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("DIFF_TYPE"));

                if (isSystemContext)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("ROOT_TARGET_TYPE"));
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("TARGET_TYPE"));
                }
                if (isCCSData)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("NAME"));
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("CCS_DS"));
                    if (isCCSSumm)
                        columnHeaders.add(EcmModelNLSUtil.getUiModelString("ATTR_DIFF_TYPE"));
                    else
                        columnHeaders.add(EcmModelNLSUtil.getUiModelString("PATH"));
                }
                else
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("CONFIG_ITEM"));
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("KEY_VALUES"));
                }
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("ATTR_COL_NAME"));
                if (isSystemContext)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("ROOT_FIRST_TARGET"));
                }
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("FIRST_TARGET"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("FIRST_CONFIG_TYPE"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("FIRST_ATTR_VALUE"));
                if (isSystemContext)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("ROOT_SECOND_TARGET"));
                }
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("SECOND_TARGET"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("SECOND_CONFIG_TYPE"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("SECOND_ATTR_VALUE"));
                
                rtMetadata.setColumnHeaders(columnHeaders);
                
                String tableTitle = null;
                if (isCCSData)
                {
                    if (isCCSSumm)
                       tableTitle = EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_SUMM");
                    else 
                        tableTitle = EcmModelNLSUtil.getUiModelString("CCS_DS_PARSED_DIFF");
                }
                else
                {
                   tableTitle = EcmModelNLSUtil.getUiModelString("CONFIG_DIFFERENCES");
                   
                }
                
                // The title and column headers are written before any row is read, so an empty
                // result still shows the table header followed by the message.
                reportPage.addTableHeader(tableTitle, rtMetadata, out);
                
                while (rs.next())
                {
                    List<String> row = new ArrayList<String>();
                    noRowsAvailable = false;
                    if (isCCSData && !isCCSSumm)
                        diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("PARSED_DIFF_TYPE"));
                    else if (!isCCSData)
                        diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("DIFF_TYPE"));
                    rootTargetType = rs.getString("ROOT_TARGET_TYPE");
                    targetType = rs.getString("TARGET_TYPE");
                    try
                    {
                        rootTgtTypeNlsed = TargetMetricUtil.getLocalizedTargetTypeLabel(rootTargetType);
                        tgtTypeNlsed = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
                    }
                    catch (NullPointerException e)
                    {
                        rootTgtTypeNlsed = rootTargetType;
                        tgtTypeNlsed = targetType;
                    }
                    collType = rs.getString("CONFIG_ITEM");
                    snapshotType = rs.getString("SNAPSHOT_TYPE");
                    attr_column_name = rs.getString("ATTR_COL_NAME");
                    if (isCCSData)
                    {
                        ccs_ds = rs.getString("CCS_DS");
                        // For CCS rows the NAME column shows DISPLAY_SNAPSHOT, replacing the
                        // CONFIG_ITEM value just read. It is used as is, without translation.
                        collType = rs.getString("DISPLAY_SNAPSHOT");
                        collType_nls = collType;
                        if (isCCSSumm)
                        {
                            diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("CCS_DS_ATTR_DIFF_TYPE"));
                            attr_diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("ATTR_DIFF_TYPE"));
                            attr_col_name_nls = rs.getString("DISPLAY_ATTR_COL_NAME");
                        }
                        else
                        {
                            path = rs.getString("PATH");
                            attr_col_name_nls = attr_column_name;
                        }
                    }
                    else
                    {
                        key_values = rs.getString("KEY_VALUES");
                        collType_def_disp = rs.getString("DISPLAY_CONFIG_ITEM");
                        attr_column_name_def_disp = rs.getString("ATTR_COL_NAME");
                        collType_nls = EcmModelNLSUtil.getTranslatedTableName(this, targetType, snapshotType, collType, collType_def_disp);
                        attr_col_name_nls =
                                EcmModelNLSUtil.getTranslatedColumnName(this, targetType, snapshotType, collType, attr_column_name, attr_column_name_def_disp);
                    }
                    first_config_type = rs.getString("FIRST_CONFIG_TYPE");
                    second_config_type = rs.getString("SECOND_CONFIG_TYPE");
                    // Only the exact string "Latest" maps to the LATEST label. Every other value
                    // is shown as SAVED.
                    first_config_type_nls =
                            first_config_type.equals("Latest") ? EcmModelNLSUtil.getUiModelString("LATEST") : EcmModelNLSUtil.getUiModelString("SAVED");
                    second_config_type_nls =
                            second_config_type.equals("Latest") ? EcmModelNLSUtil.getUiModelString("LATEST") : EcmModelNLSUtil.getUiModelString("SAVED");

                    // In CCS summary mode, diff_type was set from CCS_DS_ATTR_DIFF_TYPE further
                    // up, not by the branch at the top of the loop. Every column used in the
                    // current mode is reassigned on each row, so values from the previous row
                    // never leak through.
                    row.add(diff_type);
                    
                    if (isSystemContext)
                    {
                        row.add(rootTgtTypeNlsed);
                        row.add(tgtTypeNlsed);
                    }
                    row.add(collType_nls);
                    
                    if (isCCSData)
                    {
                        row.add(ccs_ds);
                        if (isCCSSumm)
                            row.add(attr_diff_type);
                        else
                            row.add(path);
                    }
                    else
                        row.add(getDispValue(rs.getString("KEY_VALUES")));
                    
                    row.add(attr_col_name_nls);
                    if (isSystemContext)
                        row.add(rs.getString("ROOT_FIRST_TARGET"));
                    row.add(rs.getString("FIRST_TARGET"));
                    row.add(first_config_type_nls);
                    row.add(getDispValue(rs.getString("FIRST_ATTR_VALUE")));
                    if (isSystemContext)
                        row.add(rs.getString("ROOT_SECOND_TARGET"));
                    row.add(rs.getString("SECOND_TARGET"));
                    row.add(second_config_type_nls);
                    row.add(getDispValue(rs.getString("SECOND_ATTR_VALUE")));
                    reportData.add(row);
                }
                // The message key depends on the mode, so each of the three tables reports its own
                // empty case.
                if (noRowsAvailable)
                {
                    String msgid = "NO_DIFF_FOUND";
                    if (isCCSData)
                    {
                        if (isCCSSumm)
                            msgid = "NO_CCS_DS_SUMM_DATA";
                        else msgid="NO_CCS_DS_PARSED_DIFF";
                    }
                    reportPage.addMessage(
                            out, EcmModelNLSUtil.getUiModelString(msgid));
                }               
                else
                {
                    reportPage.addTableData(reportData, out, columnHeaders.size());
                }
                // The footer follows only the parsed-diff table, even when that table is empty.
                // Because writeComparisonCCSDiffData writes that table last, the footer ends the
                // CCS output.
                if (isCCSData && !isCCSSumm)
                    reportPage.addFooterTemplate(out);
            }
        }
        catch (SQLException e)
        {
            // SQL failures are rethrown as an unchecked EMSystemException carrying a localized
            // export message, with the SQLException kept as the cause.
            LocalizedMessage lmsg =
                    new LocalizedMessage(EcmModelNLSUtil.getUiModelString("EXPORT_COMPARE_RESULT_EXCEPTION"));
            throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, e);
        }
        finally
        {
            // Runs on every path, so the statement and result set are closed even when writing to
            // the stream fails.
            JDBCUtil.close(statement, rs);
        }
    }

    /**
     * The summary table is written before the parsed-diff table, and the parsed-diff footer then
     * closes the section.
     */
    private void writeComparisonCCSDiffData (ReportPage reportPage, Integer compResultId, ZipOutputStream out, boolean isSystemContext) throws IOException
    {
        //CCS Summary Data
        writeComparisonFlatDiffRows(reportPage, compResultId, out, isSystemContext,true, true);
        
        //Parsed Diff Data
        writeComparisonFlatDiffRows(reportPage, compResultId, out, isSystemContext,true, false);
    }

    /**
     * Writes an HTML document that Excel can open as a worksheet: first the non-CCS differences,
     * then the two CCS sections, and finally the closing body and html tags.
     */
    public void writeFlatCmpResults(String compResultId, OutputStreamWriter w, boolean isSystemContext)
            throws IOException
    {
        try
        {
          String excelWorksheetName = EcmModelNLSUtil.getUiModelString("CONFIG_DIFFERENCES");
          // The Office conditional comment names the worksheet after the localized
          // CONFIG_DIFFERENCES string. The meta tag declares UTF-8 for the localized text.
          w.write("<html xmlns:x=\"urn:schemas-microsoft-com:office:excel\" xmlns=\"http://www.w3.org/TR/REC-html40\"><head><!--[if gte mso 9]><xml><x:ExcelWorkbook><x:ExcelWorksheets><x:ExcelWorksheet><x:Name>" + excelWorksheetName + "</x:Name><x:WorksheetOptions><x:Selected/></x:WorksheetOptions></x:ExcelWorksheet></x:ExcelWorksheets></x:ExcelWorkbook></xml><![endif])-->" +
                  "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"/>" +
                  "</head><body>");
            
            w.write("<b>" + EcmModelNLSUtil.getUiModelString("CONFIG_DIFFERENCES") + "</b>");
            
            //Non-CCS collection difference data
            writeFlatDiffRows(compResultId, w, isSystemContext,false, false);
            
            writeCCSDiffData(compResultId, w,isSystemContext);
            
            //Finish the workbook
            w.write("</body></html>");
        }
        catch (IOException e)
        {
            // The exception is logged only at finer level and then rethrown unchanged, so callers
            // still see the IOException.
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error in meth writeFlatCmpResults : ",e);
            }
            throw e;
        }
        finally 
        {
            // Flushes whatever was written, even after a failure, so partial output reaches the
            // underlying stream.
            w.flush();
        }
    }
    
    /**
     * Each CCS section gets a blank-line separator and a bold localized heading before its rows.
     */
    private void writeCCSDiffData (String compResultId, OutputStreamWriter w, boolean isSystemContext) throws IOException
    {
        //Blank line as separator
        w.write("<BR/>\n");
        
        //CCS Summary Data
        w.write("<b>"+EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_SUMM")+"</b>");
        
        writeFlatDiffRows(compResultId, w, isSystemContext,true, true);
        
        //Blank line as separator
        w.write("<BR/>\n");
        w.write("<b>"+EcmModelNLSUtil.getUiModelString("CCS_DS_PARSED_DIFF")+"</b>");
        
        //Parsed Diff Data
        writeFlatDiffRows(compResultId, w, isSystemContext, true,false);
    }
}
