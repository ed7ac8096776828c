package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonAllColumnResDetailVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonAttrColumnBasicResultVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigResultSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonKeyColumnResultVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultConfigItemsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultNameValueCITypeVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultNameValueMDColsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SysComparisonConfigResultSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SystemRootCompareResultVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.report.Report;
import oracle.sysman.core.ecm.uimodel.util.report.ReportFactory;
import oracle.sysman.core.ecm.uimodel.util.report.ReportPage;
import oracle.sysman.core.ecm.uimodel.util.report.ReportType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application module behind the comparison result pages. Besides its view objects and view links,
 * it keeps the current selection (table name, delta snapshot id, metadata id) for as long as the
 * module instance lives. It also reads comparison data directly over the module's own DB
 * transaction.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM 
{
    private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());
    /**
     * The three selection fields stay null until their setters are called.
     */
    private String selectedTableName = null;
    private oracle.jbo.domain.Number selectedCompDeltaSnapId;
    private oracle.jbo.domain.Raw selectedMetadataId;

    /**
     * Container's getter for SnapshotTablesToSnapshotTableColumnsVL1.
     * @return SnapshotTablesToSnapshotTableColumnsVL1
     */
    public ViewLinkImpl getSnapshotTablesToSnapshotTableColumnsVL1() 
    {
      return (ViewLinkImpl)findViewLink("SnapshotTablesToSnapshotTableColumnsVL1");
    }

    /**
     * Container's getter for ToplevelTableResult1.
     * @return ToplevelTableResult1
     */
    public EMViewObjectImpl getToplevelTableResult1() 
    {
      return (EMViewObjectImpl)findViewObject("ToplevelTableResult1");
    }

    /**
     * Container's getter for ChildTableResult1.
     * @return ChildTableResult1
     */
    public EMViewObjectImpl getChildTableResult1() 
    {
      return (EMViewObjectImpl)findViewObject("ChildTableResult1");
    }

    /**
     * Container's getter for ToplevelTableResultVOToChildTableResult1.
     * @return ToplevelTableResultVOToChildTableResult1
     */
    public ViewLinkImpl getToplevelTableResultVOToChildTableResult1() 
    {
      return (ViewLinkImpl)findViewLink("ToplevelTableResultVOToChildTableResult1");
    }

    /**
     * Container's getter for ChildTableResult2.
     * @return ChildTableResult2
     */
    public EMViewObjectImpl getChildTableResult2() 
    {
      return (EMViewObjectImpl)findViewObject("ChildTableResult2");
    }

    /**
     * Container's getter for ChildTableResultVOToChildTableResult1.
     * @return ChildTableResultVOToChildTableResult1
     */
    public ViewLinkImpl getChildTableResultVOToChildTableResult1() 
    {
      return (ViewLinkImpl)findViewLink("ChildTableResultVOToChildTableResult1");
    }

    /**
     * Container's getter for ComparisonKeyColumnResult1.
     * @return ComparisonKeyColumnResult1
     */
    public ComparisonKeyColumnResultVOImpl getComparisonKeyColumnResult1() 
    {
      return (ComparisonKeyColumnResultVOImpl)findViewObject("ComparisonKeyColumnResult1");
    }

    /**
     * Container's getter for ComparisonAttrColumnBasicResult1.
     * @return ComparisonAttrColumnBasicResult1
     */
    public ComparisonAttrColumnBasicResultVOImpl getComparisonAttrColumnBasicResult1() 
    {
      return (ComparisonAttrColumnBasicResultVOImpl)findViewObject("ComparisonAttrColumnBasicResult1");
    }

    /**
     * Container's getter for ComparisonAllColumnResDetail1.
     * @return ComparisonAllColumnResDetail1
     */
    public ComparisonAllColumnResDetailVOImpl getComparisonAllColumnResDetail1() 
    {
      return (ComparisonAllColumnResDetailVOImpl)findViewObject("ComparisonAllColumnResDetail1");
    }

    /**
     * Container's getter for ComparisonConfigResultSummary1.
     * @return ComparisonConfigResultSummary1
     */
    public ComparisonConfigResultSummaryVOImpl getComparisonConfigResultSummary1() 
    {
      return (ComparisonConfigResultSummaryVOImpl)findViewObject("ComparisonConfigResultSummary1");
    }

    /**
     * Container's getter for SysComparisonConfigResultSummary1.
     * @return SysComparisonConfigResultSummary1
     */
    public SysComparisonConfigResultSummaryVOImpl getSysComparisonConfigResultSummary1() 
    {
      return (SysComparisonConfigResultSummaryVOImpl)findViewObject("SysComparisonConfigResultSummary1");
    }

    /**
     * Container's getter for SystemRootCompareResult1.
     * @return SystemRootCompareResult1
     */
    public SystemRootCompareResultVOImpl getSystemRootCompareResult1() 
    {
      return (SystemRootCompareResultVOImpl)findViewObject("SystemRootCompareResult1");
    }

    /**
     * Container's getter for SystemMemberCompareResult1.
     * @return SystemMemberCompareResult1
     */
    public EMViewObjectImpl getSystemMemberCompareResult1() 
    {
      return (EMViewObjectImpl)findViewObject("SystemMemberCompareResult1");
    }

    /**
     * Container's getter for SysRootCompResVOToSysMemberCompRes1.
     * @return SysRootCompResVOToSysMemberCompRes1
     */
    public ViewLinkImpl getSysRootCompResVOToSysMemberCompRes1() 
    {
      return (ViewLinkImpl)findViewLink("SysRootCompResVOToSysMemberCompRes1");
    }

    /**
     * Container's getter for SystemMemberCompareResult2.
     * @return SystemMemberCompareResult2
     */
    public EMViewObjectImpl getSystemMemberCompareResult2() 
    {
      return (EMViewObjectImpl)findViewObject("SystemMemberCompareResult2");
    }

    /**
     * Container's getter for SysMemberCompResVOToSysMemberCompRes1.
     * @return SysMemberCompResVOToSysMemberCompRes1
     */
    public ViewLinkImpl getSysMemberCompResVOToSysMemberCompRes1() 
    {
      return (ViewLinkImpl)findViewLink("SysMemberCompResVOToSysMemberCompRes1");
    }

    /**
     * Container's getter for ComparisonResultConfigItems.
     * @return ComparisonResultConfigItems
     */
    public ComparisonResultConfigItemsVOImpl getComparisonResultConfigItems() 
    {
      return (ComparisonResultConfigItemsVOImpl)findViewObject("ComparisonResultConfigItems");
    }

    /**
     * gets the content of Compared CCS files
     * @param compDeltaEntryId
     * @return String[][] array of file contents (two elements since it is a comparison result)
     */
    public String[][] getUnparsedCCSContent(long compDeltaEntryId)
    {
        String[][] unparsedContent = null;
        ResultSet result = null;
        PreparedStatement statement = null;
        try
        {
            // The query looks up one comparison delta entry by its id. Only the first returned row
            // is used.
            statement = getDBTransaction().createPreparedStatement("SELECT a.LEFT_CLOB_VALUE, a.RIGHT_CLOB_VALUE " + "FROM   EM_ECM_COMP_CLOB_DELTA a " + "WHERE  A.COMP_DELTA_ENTRY_ID = ?" , -1);
            statement.setLong(1, compDeltaEntryId);
            result = statement.executeQuery();
            // With no matching row, or on an SQLException (which is only logged), the method
            // returns null rather than an empty array. Callers must check for null.
            if (result.next())
            {
                String lhsValue = result.getString(1);
                String[] lhsLines = new String[0];
                if (lhsValue != null)
                {
                    // String.split drops trailing empty strings, so a value ending in "\n" yields
                    // no final empty line. An empty value yields one empty line. A null column
                    // yields a zero-length array.
                    lhsLines = lhsValue.split("\n");
                }
                String rhsValue = result.getString(2);
                String[] rhsLines = new String[0];
                if (rhsValue != null)
                {
                    rhsLines = rhsValue.split("\n");
                }
                // Index 0 holds the left side and index 1 the right side. Either side may have a
                // different length from the other.
                unparsedContent = new String[][]{lhsLines, rhsLines};
            }
        }
        catch (SQLException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error in meth getUnparsedCCSContent : ", e);
            }
        }
        finally
        {
            // Runs on every path, including after a logged SQLException.
            JDBCUtil.close(statement, result);
        }
        return unparsedContent;
    }
    
  /**
   * Returns the database's current UTC offset in milliseconds, taken from SYSTIMESTAMP rather than
   * the JVM clock. For example, +05:30 gives 5 * 3600000 + 30 * 60000 = 19800000.
   */
  public long getDbTimeZoneOffset() {
    String sql =
      "SELECT TO_NUMBER(TO_CHAR(SYSTIMESTAMP,'TZH')) tz_offset_hours, " +
      "       TO_NUMBER(TO_CHAR(SYSTIMESTAMP,'TZM')) tz_offset_minutes FROM dual";
    Statement stmt = null;
    ResultSet rs = null;
    oracle.jbo.domain.Number hours = null;
    oracle.jbo.domain.Number mins = null;

    try {
      DBTransaction dbt = getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(sql);
      // Selecting from dual returns exactly one row, so the result of next() is not checked.
      rs.next();
      hours = new oracle.jbo.domain.Number(rs.getInt(1));
      mins = new oracle.jbo.domain.Number(rs.getInt(2));
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error getting time zone offset: ", e);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    // The sign comes from the hour part only. The minute part is added or subtracted to match it.
    boolean isNegative = (hours.getValue() < 0.0d);
    // milliseconds per hour and per minute
    long hoursMillis = ((long)hours.getValue()) * 3600000L;
    long minsMillis = ((long)mins.getValue()) * 60000L;
    long offset;
    if (isNegative) {
      // Here the minutes move the offset further below zero. For example, -05:30 gives -18000000 -
      // 1800000 = -19800000.
      offset = hoursMillis - minsMillis;
    } else {
      offset = hoursMillis + minsMillis;
    }
    return offset;
  }

    public void setSelectedTableName(String selectedTableName)
    {
        this.selectedTableName = selectedTableName;
    }

    public String getSelectedTableName()
    {
        return selectedTableName;
    }

    public void setSelectedCompDeltaSnapId(oracle.jbo.domain.Number selectedCompDeltaSnapId)
    {
        this.selectedCompDeltaSnapId = selectedCompDeltaSnapId;
    }

    public oracle.jbo.domain.Number getSelectedCompDeltaSnapId()
    {
        return selectedCompDeltaSnapId;
    }
    
    
    public void setSelectedMetadataId(oracle.jbo.domain.Raw selectedMetadataId)
    {
        this.selectedMetadataId = selectedMetadataId;
    }

    public oracle.jbo.domain.Raw getSelectedMetadataId()
    {
        return selectedMetadataId;
    }


    /**
     * Container's getter for ComparisonAllTableColumnVO.
     * @return ComparisonAllTableColumnVO
     */
    public EMViewObjectImpl getComparisonAllTableColumnVO() 
    {
      return (EMViewObjectImpl)findViewObject("ComparisonAllTableColumnVO");
    }

    /**
     * returns the ViewObject of management entity types
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getManagementEntityTypeVO()
    {
        return (EMViewObjectImpl)findViewObject("ManagementEntityTypeVO");
    }

    /**
     * Container's getter for ComparisonResultNameValueCITypeVO.
     * @return ComparisonResultNameValueCITypeVO
     */
    public ComparisonResultNameValueCITypeVOImpl getComparisonResultNameValueCITypeVO() 
    {
      return (ComparisonResultNameValueCITypeVOImpl)findViewObject("ComparisonResultNameValueCITypeVO");
    }

    /**
     * Container's getter for ComparisonResultNameValueMDColsVO.
     * @return ComparisonResultNameValueMDColsVO
     */
    public ComparisonResultNameValueMDColsVOImpl getComparisonResultNameValueMDColsVO() 
    {
      return (ComparisonResultNameValueMDColsVOImpl)findViewObject("ComparisonResultNameValueMDColsVO");
    }
    
    /*
     * Fetches the comparison results of the given job execution id and fills the lists
     * with their comp_result_id and the left and right target names.
     * Returns true when the results are for simple targets (ME class TARGET) rather than systems.
     */
    private boolean populateComparisonJobDetails(String jobExecId,
                                                 List<Integer> compResultIds,
                                                 List<String> lhsTargetNames,
                                                 List<String> rhsTargetNames) throws SQLException
    {
        // this flag checks whether the comparison results are for simple targets or for systems
        boolean isSimpleTargetContext = false;
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // Only top-level results are selected (both parent entity ids are null), and only
            // those whose result STATUS is 'Y'. NVL takes the left config entity, or the right one
            // when the left is absent, to find the target type.
            statement = getDBTransaction().createPreparedStatement("SELECT res.comp_result_id AS comp_result_id,\n " +
                                                                    " (SELECT TARGET_NAME\n" +
                                                                    "  FROM EM_ECM_COMP_CONFIG_ENTITY\n" +
                                                                    "  WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID\n" +
                                                                    "  ) AS lhs_target_name,\n" +
                                                                    "  (SELECT TARGET_NAME\n" +
                                                                    "  FROM EM_ECM_COMP_CONFIG_ENTITY\n" +
                                                                    "  WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID\n" +
                                                                    "  ) AS rhs_target_name,\n " +
                                                                    " targetTypes.ME_CLASS as ME_TYPE\n" +
                                                                    " FROM EM_ECM_COMP_RESULT res,\n" +
                                                                    "  EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                                                                    "  EM_ECM_COMP_CONFIG_RESULT ccres,\n" +
                                                                    "  mgmt_target_types targetTypes\n" +
                                                                    " WHERE res.STATUS                                                   = 'Y'\n" +
                                                                    " AND ccres.comp_result_id                                           = res.comp_result_id\n" +
                                                                    " AND ccres.left_parent_entity_id                                   IS NULL\n" +
                                                                    " AND ccres.right_parent_entity_id                                  IS NULL\n" +
                                                                    " AND NVL(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id\n" +
                                                                    " AND targetTypes.TARGET_TYPE                                        = cce.TARGET_TYPE" +
                                                                    " AND res.job_execution_id = ? " , -1);
            // An SQLException here or during the fetch is not caught in this method. It reaches
            // the caller after the finally block closes the statement.
            statement.setString(1, jobExecId);
            rs = statement.executeQuery();

            if (rs != null)
            {
                int ctr = 1;
                while (rs.next())
                {
                    // The three lists are appended in step, so index i in each one describes the
                    // same row. Existing contents are kept, not cleared.
                    compResultIds.add(rs.getInt("comp_result_id"));
                    lhsTargetNames.add(rs.getString("lhs_target_name"));
                    rhsTargetNames.add(rs.getString("rhs_target_name"));
                    
                    // ctr only marks the first row. Later rows never change the flag, so mixed ME
                    // classes across rows are judged by whichever row comes first. With no rows,
                    // the flag stays false.
                    if(ctr == 1)
                    {
                      // ME_TYPE is TARGET for a simple target; the first row decides the
                      // context for all rows
                      isSimpleTargetContext = "TARGET".equals(rs.getString("ME_TYPE"));
                      ctr++;
                    }
                }
            }
        } finally
        {
            JDBCUtil.close(statement, rs);
        }
        return isSimpleTargetContext;
    }
    
    /*
     * Exports the comparison results of the given job execution id into a zip file.
     * Each comparison result becomes one Excel report entry named
     * "<lhs target> - <rhs target>.xls", holding its flat and CCS diffs.
     * 
     * @param jobExecId
     * @param fileName
     * @throws Exception
     */
    public void exportComparisonResults(String jobExecId, String fileName) throws Exception
    {
        BufferedOutputStream bufStream = null;
        ZipOutputStream zipStream = null;
        List<Integer> compResultIds = new ArrayList<Integer>();
        List<String> lhsTargetNames = new ArrayList<String>();
        List<String> rhsTargetNames = new ArrayList<String>();

        // this flag checks whether the comparison results are for simple targets or for systems
        boolean isSimpleTargetContext = false; 
        try
        {
            // The three lists are filled in parallel. The returned flag applies to every result of
            // the job.
            isSimpleTargetContext = populateComparisonJobDetails(jobExecId, compResultIds, lhsTargetNames, rhsTargetNames);

            // This RuntimeException is not an SQLException, so the catch below lets it pass
            // through unchanged.
            if (compResultIds.isEmpty())
            {
                throw new RuntimeException(EcmModelNLSUtil.getUiModelString("NO_COMP_JOBS_FOUND"));
            }
        } catch (SQLException sqlEx)
        {
            // Any database failure while reading job details is reported as an invalid job
            // execution id. The SQLException itself is not attached.
            throw new RuntimeException(EcmModelNLSUtil.getUiModelString("INVALID_JOB_EXEC_ID"));
        }

        try
        {
            // Creates the file, or truncates it if it already exists, before any entry is written.
            bufStream = new BufferedOutputStream(new FileOutputStream(fileName));
            zipStream = new ZipOutputStream(bufStream);

            // each comprisonResultId will be a separate ZipEntry/Report
            int ctr = 0;
            // ctr is advanced once per result so that the target-name lists are read at the same
            // index as compResultIds.
            for (Integer compResultId : compResultIds)
            {
                // Entry names come only from the two target names. Two results with the same
                // left/right pair would produce the same name, and ZipOutputStream rejects a
                // duplicate entry name with a ZipException.
                ZipEntry zipEntry = 
                new ZipEntry(lhsTargetNames.get(ctr) + " - " + rhsTargetNames.get(ctr) + ".xls");
                zipStream.putNextEntry(zipEntry);

                Report report = ReportFactory.createReport(ReportType.EXCEL);
                // The header, the page and the footer are all written into the current zip entry.
                // They must be written in this order, between putNextEntry and closeEntry.
                report.addHeaderTemplate(zipStream);
                ReportPage reportPage = report.createPage("ComparisonResult", 100, zipStream);

                // populateComparisonJobDetails reports simple-target context, while exportCmpDiffs
                // expects system context, so the flag is negated.
                exportCmpDiffs(reportPage, compResultId, zipStream, (!isSimpleTargetContext));
                report.addFooterTemplate(zipStream);
                // Pushes buffered report output into the current entry before closeEntry finishes
                // it.
                zipStream.flush();
                zipStream.closeEntry();
                ctr++;
            }
        } 
        catch(Throwable t)
        {
          System.out.println("error"+t);
        }        
        finally
        {
          if (zipStream != null)
          {
            // Closing the zip stream writes the archive directory and also closes bufStream and
            // the file. It runs even after a failure partway through, leaving only the entries
            // completed so far.
            zipStream.close();
          }
        }
    }
  
  /**
   * Writes one comparison result onto reportPage: the flat table diffs first, then the CCS diffs,
   * in that order on the same page.
   */
  public void exportCmpDiffs(ReportPage reportPage, Integer compResultId, ZipOutputStream out,
                             boolean isSystemContext) throws IOException
    {      
      // exports flat (table) and CCS Diffs  
      writeComparisonFlatDiffRows(reportPage, compResultId, out, isSystemContext,
                                  false, false);
      writeComparisonCCSDiffData(reportPage, compResultId, out, isSystemContext);
    }

}
