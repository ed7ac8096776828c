/*
 * Writes changes to an existing compliance facet definition into the database. updateFacetDef is
 * the entry point: it looks up the facet id through a stored function, then runs one update step
 * for each operation flagged in the compare result, in a fixed order: attributes, target property
 * filter, patterns, parameters, time window. The pattern, parameter and time window steps read the
 * facet's time-window flag, so general patterns and parameters are written only for
 * non-time-window facets and the schedule only for time-window facets. The author set through
 * setAuthor is shared state that is bound into the pattern and parameter procedure calls. Change
 * codes gathered during the run go to a post-update procedure when the update is a transfer.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.facet;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.TargetPropertyFilterDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString1024Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetGeneralPatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSchedulePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSourcePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TWDurationT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TWRecurrencePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TWRecurrenceT;

/**
 * This class is used to update facet definitions in database.
 * 
 */
public class FacetDAO extends BaseDAO
{

  /**
   * Shared by every instance; the isFineEnabled guards around info calls keep message strings from
   * being built when fine logging is off.
   */
  private static Logger         log            = Logger.getLogger(FacetDAO.class);
  /**
   * Null until setAuthor is called; createFacetPatterns and the private updateFacetParams bind it
   * as-is, so callers set it before updating patterns or parameters.
   */
  private String                author         = null;                            // author recorded with patterns and parameters
  /**
   * Parses recurrence start and end dates in updateTimeWindow; SimpleDateFormat is not
   * thread-safe, so each parse holds a lock on this shared instance.
   */
  private static DateFormat     dateFormat     = new SimpleDateFormat(
                                                   "yyyy-MM-dd");


  /**
   * Only insertEmCsCcFacetMap uses this connection, through the conn field inherited from BaseDAO;
   * every other method takes its connection as an argument.
   */
  public FacetDAO(Connection conn)
  {
    super(conn);
  }


  /**
   * Update a facet definition in database
   * 
   * @param conn
   *          database connection, its caller's responsibility to release the connection
   * @param CCCFacetT
   *          facetT facet defintion wants to update
   * @param FacetCompareResult
   *          compResult a instance of FacetCompareResult
   * @throws ParseException
   */
  public void updateFacetDef(Connection conn, CCCFacetT facetT,
      FacetCompareResult compResult, boolean isSystem, boolean isTransfer, String defaultFolder)
      throws ParseException
  {
    // A null or empty operation set means the comparison found nothing to change, so the method
    // returns before the facet id lookup and issues no SQL.
    Set<FacetOperationEnum> operationEnums = compResult.getOperationEnums();
    // Collects one change code per step that needs post-processing; the attribute and time window
    // steps add none, so a run that changes only those sends facetPostUpdate an empty list.
    List<Integer> facetPostList = new ArrayList<Integer>();
    if (operationEnums == null || operationEnums.isEmpty())
    {
      if(log.isFineEnabled())
      {
        log.info(
            "FacetDAO.updateFacetDef(...), No operation found against facet name="
                + facetT.getName(), new Object[0]);
      }
      return;
    }

    try
    {
      String facetIName = facetT.getName();
      String facetTargetType = facetT.getTargetType();
      String facetEType = facetT.getEntityType();
      // Resolves the id from the target type, entity type and internal name triple; every later
      // step keys on this id, and each update helper throws ParseException when it comes back
      // null.
      Integer facetId = (Integer) callStoredFunction(conn, Types.INTEGER,
          "EM_CCC_FACET_OP.get_facet_id(?,?,?)", new Object[]
          { facetTargetType, facetEType, facetIName });

      // Each branch below is independent, so any mix of operations runs, always in this order. The
      // helpers turn their own SQL errors into ParseException, so the catch at the end mostly sees
      // failures from the id lookup, the filter DAO and facetPostUpdate.
      if (operationEnums.contains(FacetOperationEnum.CCC_FACET_ATTR))
      {
        if(log.isFineEnabled())
        {
          log
              .info(
                  "FacetDAO.updateFacetDef(...), Updating facet attributes against facet name="
                      + facetT.getName(), new Object[0]);
        }
        updateFacetAttr(conn, facetId, facetT, isSystem, defaultFolder);
      }

      if (operationEnums
          .contains(FacetOperationEnum.CRITICAL_TGT_PROP_FILTER))
      {
        if(log.isFineEnabled())
        {
          log
              .info(
                  "FacetDAO.updateFacetDef(...), Updating target property filter against facet name="
                      + facetT.getName(), new Object[0]);
        }
        // The code is added before the filter is rewritten, so it stays in the list even if the
        // delete or insert below fails, though the method then exits without the post-update call.
        facetPostList.add(CCCUtil.FACET_TARGET_PROP_CHGED);
        TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(
            CSRUtil.TpfType.FACET, conn);
        // Delete-then-insert replaces the whole filter set; without the delete, old filters would
        // remain alongside the new ones.
        t.delete(facetId);
        t.insert(facetId, facetT.getTargetPropertyFilter());
      }

      if (operationEnums.contains(FacetOperationEnum.CCC_FACET_PATTERN))
      {
        if(log.isFineEnabled())
        {
          log.info(
              "FacetDAO.updateFacetDef(...), Updating facet patterns against facet name="
                  + facetT.getName(), new Object[0]);
        }
        facetPostList.add(CCCUtil.FACET_PATTERN_CHGED);
        updateFacetPatterns(conn, facetId, facetT);
      }

      if (operationEnums.contains(FacetOperationEnum.CCC_FACET_PARAMETER))
      {
        if(log.isFineEnabled())
        {
          log
              .info(
                  "FacetDAO.updateFacetDef(...), Updating facet parameters against facet name="
                      + facetT.getName(), new Object[0]);
        }
        facetPostList.add(CCCUtil.FACET_PARAMETER_CHGED);
        updateFacetParams(conn, facetId, facetT);
      }

      if (operationEnums.contains(FacetOperationEnum.CCC_FACET_TIMEWINDOW))
      {
        if(log.isFineEnabled())
        {
          log.info(
                      "FacetDAO.updateFacetDef(...), Updating time window against facet name="
                          + facetT.getName(), new Object[0]);
        }
        updateTimeWindow(conn, facetId, facetT);
      }
      // Only transfers trigger post-processing. The id is widened to Long for facetPostUpdate, and
      // 2 is passed through unchanged as its operation type.
      if(isTransfer)
        facetPostUpdate(conn, new Long(facetId.intValue()), 2,
          facetPostList);
    }
    catch (SQLException se)
    {
      log
          .severe(
              "FacetDAO.updateFacetDef(...), SQLException: Error Updating facet details against facet name="
                  + facetT.getName(), se);
      // The original SQLException is logged above but not chained into the ParseException, so the
      // log is the only place its details survive.
      throw new ParseException(ErrorConstants.SQLEXCEPTION_UPDATE);
    }

  }


  /**
   * Update the attributes of a facet in database
   * 
   * @param conn
   *          Database Connection
   * @param facetId
   *          id of the facet
   * @param CCCFacetT
   *          facetT facet defintion wants to update
   * @throws SQLException, ParseException
   */
  public void updateFacetAttr(Connection conn, Integer facetId, CCCFacetT facetT,
      boolean isSystem, String defaultFolder) throws SQLException,
      ParseException
  {
    OraclePreparedStatement ps = null;
    String facetFolder = null;
    // Checked before anything is bound, because the id fills the last bind and a null would reach
    // setInt.
    if (facetId == null)
    {
      log.severe(
          "FacetDAO.updateFacetAttr(...), facet Id is null.",
          new Object[0]);
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getName());
    }
    try
    {
      // The facet counts as system-defined when its isSystem text is "true" in any letter case or
      // "1"; any other value, or none, gives 0.
      int isSystemFlag = 0;
      if (facetT.getIsSystem()!=null)
      {
        if (facetT.getIsSystem().toLowerCase().equals("true")
            || facetT.getIsSystem().equals("1"))
          isSystemFlag = 1;
      }
      // When the caller requires a system-defined facet, a definition that is not marked system is
      // rejected before the statement is prepared. This ParseException is not a SQLException, so
      // it passes out of the catch below unchanged.
      if (isSystem && isSystemFlag == 0)
        throw new ParseException(ErrorConstants.SYSTEM_DEFINED_ENTITY,
            facetT.getName());

      ps = (OraclePreparedStatement) conn.prepareStatement(CCCUtil.SQL_UPDATE_FACET_ATTR);

      // Binds 1 to 4 take display name and description as value/NLS id pairs, bound as SQL NULL
      // pairs when the element is absent.
      if (facetT.getDisplayName()!=null)
      {
        ps.setString(1, facetT.getDisplayName().getValue());
        ps.setString(2, facetT.getDisplayName().getNlsid());
      }
      else
      {
        ps.setNull(1, Types.VARCHAR);
        ps.setNull(2, Types.VARCHAR);
      }

      if (facetT.getDescription()!=null)
      {
        ps.setString(3, facetT.getDescription().getValue());
        ps.setString(4, facetT.getDescription().getNlsid());
      }
      else
      {
        ps.setNull(3, Types.VARCHAR);
        ps.setNull(4, Types.VARCHAR);
      }

      // The author is bound to two positions, 5 and 6, and both get the same value or both get
      // NULL.
      if (facetT.getAuthor() != null)
      {
        ps.setString(5, facetT.getAuthor());
        ps.setString(6, facetT.getAuthor());
      }
      else
      {
        ps.setNull(5, Types.VARCHAR);
        ps.setNull(6, Types.VARCHAR);
      }
      
      // Folder choice: the facet's own folder if it is non-empty and exists in the database, else
      // "orcl_unfiled". The default folder is tried only when the facet names no folder at all.
      // For example, facet folder absent and default folder existing gives the default folder,
      // while a facet folder that does not exist gives "orcl_unfiled" even if the default exists.
      if ((facetT.getFacetFolder() != null) && (!("").equals(facetT.getFacetFolder())))
      {
        // The existence check goes through callStoredFunction with Types.BIT, so the result
        // arrives as a Boolean.
        Boolean folderExists = (Boolean) callStoredFunction (conn, Types.BIT, "EM_CCC_FACET_OP.facet_folder_exists(?)",
            new Object[]
            { facetT.getFacetFolder() });
        if (folderExists)
          facetFolder = facetT.getFacetFolder();
        else
          facetFolder = "orcl_unfiled";
      }
      else if (defaultFolder != null && !("").equals(defaultFolder))
      {
        Boolean folderExists = (Boolean) callStoredFunction (conn, Types.BIT, "EM_CCC_FACET_OP.facet_folder_exists(?)",
            new Object[]
            { defaultFolder });
        if (folderExists)
          facetFolder = defaultFolder;
        else
          facetFolder = "orcl_unfiled";
      }
      else
        facetFolder = "orcl_unfiled";
      
      ps.setString(7, facetFolder);
      
      ps.setInt(8, isSystemFlag);

      // The facet id is the final bind, after the folder (7) and system flag (8).
      ps.setInt(9, facetId);

      ps.execute();
      if(log.isFineEnabled())
      {
        log.info(
                "FacetDAO.updateFacetAttr(...),  Update facet attribute aginst FACET_DNAME="
                    + (facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : null) + " & FACET_INAME="
                    + facetT.getName() + "successfully.", new Object[0]);
      }
    }
    catch (SQLException e)
    {
      log.severe(
          "FacetDAO.updateFacetAttr(...), SQLException: Error updating facet attribute against FACET_DNAME="
              + (facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : null) + " & FACET_INAME="
              + facetT.getName(), e);
      // The error names the facet by display value when there is one, falling back to the internal
      // name.
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : facetT.getName());
    }
    finally{
      // Runs on success, SQL failure and the system-flag rejection alike, so the statement never
      // outlives the call.
      JDBCUtil.close(ps);
    }

  }


  /**
   * Update facet patterns for a facet.
   * 
   * @param conn
   *          database connection
   * @param facetId
   *          facet unique id
   * @param facetT
   * @throws SQLException, ParseException
   */
  public void updateFacetPatterns(Connection conn, Integer facetId,
      CCCFacetT facetT) throws SQLException, ParseException
  {
    boolean isTW = false;
    if (facetId == null)
    {
      log.severe(
          "FacetDAO.updateFacetPatterns(...), facet Id is null.",
          new Object[0]);
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getName());
    }
    try
    {
      // Same time-window rule as isSystem uses for the system flag: "1" or case-insensitive
      // "true". Only non-time-window facets with a general pattern section get patterns written;
      // otherwise nothing is touched.
      String sIsTW = facetT.getIsTimeWindow();
      if (sIsTW != null
          && ("1".equals(sIsTW) || "true".equalsIgnoreCase(sIsTW)))
      {
        isTW = true;
      }
      else
      {
        isTW = false;
      }
      FacetSourcePatternT sourcePatt = facetT.getSourcePattern();
      if (!isTW && sourcePatt.getGeneralPattern()!=null)
      {
        FacetGeneralPatternT generalPatt = sourcePatt.getGeneralPattern();
        // Delete must precede create so the stored list is replaced, not appended to. If the new
        // list is null or empty, createFacetPatterns returns at once, so the facet is left with no
        // patterns.
        delFacetPatterns(conn, facetId);
        // delFacetPatterns reports its own failures as ParseException, while createFacetPatterns
        // throws SQLException, which the catch below turns into FACET_UPDATION_FAILURE.
        createFacetPatterns(conn, facetId, generalPatt.getPatterns());
      }
    }
    catch (SQLException se)
    {
      log
          .severe(
              "FacetDAO.updateFacetPatterns(...), SQLException: Error updating facet patterns against FACET_DNAME="
                  + (facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : null) + " & FACET_INAME="
                  + facetT.getName(), se);
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : facetT.getName());
    }

  }


  /**
   * Update facet parameters.
   * 
   * @param conn
   *          database connection
   * @param facetId
   *          facet unique id
   * @param facetT
   * @throws SQLException, ParseException
   */
  public void updateFacetParams(Connection conn, Integer facetId,
      CCCFacetT facetT) throws SQLException, ParseException
  {
    boolean isTW = false;
    if (facetId == null)
    {
      log.severe(
          "FacetDAO.updateFacetParams(...), facet Id is null.",
          new Object[0]);
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getName());
    }
    try
    {
      String sIsTW = facetT.getIsTimeWindow();
      if (sIsTW != null
          && ("1".equals(sIsTW) || "true".equalsIgnoreCase(sIsTW)))
      {
        isTW = true;
      }
      else
      {
        isTW = false;
      }
      FacetSourcePatternT sourcePatt = facetT.getSourcePattern();
      // Same gate as updateFacetPatterns. No delete is issued here; the whole parameter array goes
      // to one procedure call in the private overload.
      if (!isTW && sourcePatt.getGeneralPattern() != null)
      {
        FacetGeneralPatternT generalPatt = sourcePatt.getGeneralPattern();
        updateFacetParams(conn, facetId, generalPatt.getParameters());
      }
    }
    catch (SQLException se)
    {
      log
          .severe(
              "FacetDAO.updateFacetParams(...), SQLException: Error updating facet params against FACET_DNAME="
                  + (facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : null) + " & FACET_INAME="
                  + facetT.getName(), se);
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : facetT.getName());
    }

  }


  /**
   * Update time window for a facet.
   * 
   * @param conn
   *          database connection
   * @param facetId
   *          facet unique id
   * @param facetT
   * @throws SQLException, ParseException
   */
  public void updateTimeWindow(Connection conn, Integer facetId,
      CCCFacetT facetT) throws SQLException, ParseException
  {
    OraclePreparedStatement call = null;

    boolean isTW = false;
    if (facetId == null)
    {
      log.severe(
          "FacetDAO.updateTimeWindow(...), facet Id is null.",
          new Object[0]);
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE,
          facetT.getName());
    }
    try
    {
      String sIsTW = facetT.getIsTimeWindow();
      if (sIsTW != null
          && ("1".equals(sIsTW) || "true".equalsIgnoreCase(sIsTW)))
      {
        isTW = true;
      }
      else
      {
        isTW = false;
      }
      FacetSourcePatternT sourcePatt = facetT.getSourcePattern();
      // Only time-window facets with a schedule section are written. The duration, recurrence and
      // recurrence pattern elements are dereferenced directly, so the schedule must carry all
      // three.
      if (isTW && sourcePatt.getSchedulePattern()!=null)
      {
        // The statement has 17 binds: time zone (1-3), duration minutes (4-6), recurrence dates
        // and count (7-9), recurrence pattern fields (10-16) and the facet id (17).
        call = (OraclePreparedStatement) conn.prepareStatement(CCCUtil.SQL_UPDATE_TW);
        FacetSchedulePatternT schedulePatt = sourcePatt.getSchedulePattern();
        DisplayString128Def facetTZDNameDisp = schedulePatt.getTZDisplayName();
        TWDurationT duration = schedulePatt.getDuration();
        TWRecurrenceT recur = schedulePatt.getRecurrence();
        TWRecurrencePatternT recurPatt = recur.getRecurrencePattern();
        // Each optional field is bound as a typed SQL NULL when absent, so the update writes NULL
        // over an older value and does not keep it.
        if (schedulePatt.getTZInternalName()!=null)
        {
          call.setString(1, schedulePatt.getTZInternalName());
        }
        else
        {
          call.setNull(1, Types.VARCHAR);
        }
        if (facetTZDNameDisp!=null && facetTZDNameDisp.getValue()!=null)
        {
          call.setString(2, facetTZDNameDisp.getValue());
        }
        else
        {
          call.setNull(2, Types.VARCHAR);
        }
        if (facetTZDNameDisp!=null && facetTZDNameDisp.getNlsid()!=null)
        {
          call.setString(3, facetTZDNameDisp.getNlsid());
        }
        else
        {
          call.setNull(3, Types.VARCHAR);
        }
        
        if (duration.getDurStartMinute()!=null)
        {
          call.setInt(4, duration.getDurStartMinute().intValue());
        }
        else
        {
          call.setNull(4, Types.INTEGER);
        }
        
        if (duration.getDurEndMinute()!=null)
        {
          call.setInt(5, duration.getDurEndMinute().intValue());
        }
        else
        {
          call.setNull(5, Types.INTEGER);
        }
        
        if (duration.getDurMinute()!=null)
        {
          call.setInt(6, duration.getDurMinute().intValue());
        }
        else
        {
          call.setNull(6, Types.INTEGER);
        }
        
        if (recur.getRecStartDate()!=null)
        {
          try
          {
            // Dates must be in yyyy-MM-dd form. An unparseable value becomes a NULL date, as on
            // insert. The shared static SimpleDateFormat is not thread-safe, so parses
            // synchronize on it.
            java.sql.Date startDt;
            synchronized (dateFormat)
            {
              startDt = new java.sql.Date(dateFormat.parse(recur
                  .getRecStartDate()).getTime());
            }
            call.setDate(7, startDt);
          }
          catch (java.text.ParseException pe)
          {
            call.setNull(7, Types.DATE);
          }
        }
        else
        {
          call.setNull(7, Types.DATE);
        }
        if (recur.getRecEndDate()!=null)
        {
          try
          {
            // Same handling as the start date: a missing or unparseable end date becomes a NULL
            // DATE, not an error.
            java.sql.Date endDt;
            synchronized (dateFormat)
            {
              endDt = new java.sql.Date(dateFormat.parse(recur
                  .getRecEndDate()).getTime());
            }
            call.setDate(8, endDt);
          }
          catch (java.text.ParseException pe)
          {
            call.setNull(8, Types.DATE);
          }
        }
        else
        {
          call.setNull(8, Types.DATE);
        }
        
        if (recur.getRecNumber()!=null)
        {
          call.setInt(9, recur.getRecNumber().intValue());
        }
        else
        {
          call.setNull(9, Types.INTEGER);
        }
        
        // The pattern text and day list are bound with setString without a null check, unlike the
        // numeric fields that follow.
        call.setString(10, recurPatt.getRecPattern());
        call.setString(11, recurPatt.getRecPatternDays());
        
        if (recurPatt.getRecPatternFrequency()!=null)
        {
          call.setInt(12, recurPatt.getRecPatternFrequency().intValue());
        }
        else
        {
          call.setNull(12, Types.INTEGER);
        }
        
        if (recurPatt.getRecPatternAdverb()!=null)
        {
          call.setInt(13, recurPatt.getRecPatternAdverb().intValue());
        }
        else
        {
          call.setNull(13, Types.INTEGER);
        }
        
        if (recurPatt.getRecPatternMonth()!=null)
        {
          call.setInt(14, recurPatt.getRecPatternMonth().intValue());
        }
        else
        {
          call.setNull(14, Types.INTEGER);
        }
        
        if (recurPatt.getRecPatternDayOfMonth()!=null)
        {
          call.setInt(15, recurPatt.getRecPatternDayOfMonth().intValue());
        }
        else
        {
          call.setNull(15, Types.INTEGER);
        }
        
        if (recurPatt.getRecPatternNumOfDays()!=null)
        {
          call.setInt(16, recurPatt.getRecPatternNumOfDays().intValue());
        }
        else
        {
          call.setNull(16, Types.INTEGER);
        }

        call.setInt(17, facetId);

        call.execute();

      }
    }
    catch (SQLException se)
    {
      log
          .severe(
              "FacetDAO.updateTimeWindow(...), SQLException: Error updating time window against FACET_DNAME="
                  + (facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : null) + " & FACET_INAME="
                  + facetT.getName(), se);
      throw new ParseException(ErrorConstants.TIMEWINDOW_UPDATION_FAILURE,
          facetT.getDisplayName() != null ? facetT.getDisplayName().getValue() : facetT.getName());
    }
    finally
    {
      // Call stays null for non-time-window facets, since the statement is prepared only inside
      // the gate.
      JDBCUtil.close(call);
    }
  }


  /**
   * Delete existing general pattern list for a facet.
   * 
   * @param conn
   *          database connection
   * @param facetId
   *          facet unique id
   * @throws SQLException, ParseException
   */
  public void delFacetPatterns(Connection conn, Integer facetId)
      throws SQLException, ParseException
  {
    CallableStatement call = null;
    try
    {
      // Callers check facetId for null first, because intValue would otherwise throw before any
      // SQL runs.
      call = conn.prepareCall(CCCUtil.SQL_DEL_FACET_PATTERNS);
      call.setInt(1, facetId.intValue());

      call.executeUpdate();

    }
    catch (SQLException se)
    {
      log.severe(
          "FacetDAO.delFacetPatterns(...), SQLException: Error deleting facet patterns.",
          se);
      // The ParseException carries no facet name, unlike the other update failures, because only
      // the id is known here.
      throw new ParseException(ErrorConstants.FACET_UPDATION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(call);
    }

  }


  /**
   * Create facet general patteren list.
   * 
   * @param conn
   *          database connection
   * @param patternListT
   *          pattern JAXBElement
   * @param facetId
   *          inserted facet's id
   */
  private void createFacetPatterns(Connection conn, Integer facetId,
      FacetPatternListT patternListT) throws SQLException
  {
    CallableStatement call = null;

    int state = -1;
    String patternStr = null;
    String patternInclude = null;
    DisplayString1024Def patternDesc = null;
    Integer patternId = null;
    // Returns without calling the procedure when there is nothing to insert, so the array branch
    // below always sees at least one pattern.
    if (patternListT == null || patternListT.getPattern().isEmpty())
      return;
    try
    {
      call = conn.prepareCall(CCCUtil.SQL_CREATE_FACET_PATTERNS);
      call.setInt(1, facetId.intValue());
      // Bound from the author field, which stays null unless setAuthor was called.
      call.setString(2, getAuthor());
      List<FacetPatternT> patterns = patternListT.getPattern();
      if (patterns != null && !patterns.isEmpty())
      {
        // The descriptor names the database collection type, and each element must match the
        // GC$CCC_FACET_PATT object type built by getStruct.
        ArrayDescriptor arrayDesc = ArrayDescriptor
            .createDescriptor("GC$CCC_FACET_PATT_ARRAY",
                conn);
        java.util.List objList = new ArrayList();
        for (int i = 0; i < patterns.size(); i++)
        {
          FacetPatternT pattern = patterns.get(i);
          patternStr = pattern.getValue();
          patternInclude = pattern.getIsIncluded();
          patternDesc = pattern.getDescription();
          // Every new pattern goes in with a null id and state 1, one struct per pattern in list
          // order; the description must be present and the include flag must be numeric text,
          // because Integer.parseInt throws NumberFormatException otherwise, which is not a
          // SQLException and is not caught by the callers' handlers.
          state = 1;
          patternId = null;
          objList.add(getStruct(conn, "GC$CCC_FACET_PATT", new Object[]
          { patternId, patternStr,
              Integer.parseInt(patternInclude), patternDesc.getValue(),
              patternDesc.getNlsid(), state }));
        }
        // All patterns go to the procedure in one array bind, so they are written in a single
        // call.
        ARRAY patternArr = new ARRAY(arrayDesc, conn, objList.toArray());
        call.setArray(3, patternArr);

      }
      else
      {
        call.setNull(3, Types.ARRAY, "GC$CCC_FACET_PATT_ARRAY");
      }

      call.executeUpdate();

    }
    finally
    {
      JDBCUtil.close(call);
    }

  }


  /**
   * Update facet parameters.
   * 
   * @param conn
   *          database connection
   * @param paramListT
   *          the JAXBElement that contains parameters
   * @param facetId
   *          inserted facet's id
   */
  private void updateFacetParams(Connection conn, Integer facetId,
      FacetParameterListT paramListT) throws SQLException
  {
    CallableStatement call = null;

    String paramName = null;
    DisplayString1024Def paramDesc = null;
    // An empty or missing parameter list skips the procedure call, so the stored parameters stay
    // as they were.
    if (paramListT == null || paramListT.getParameter().isEmpty())
      return;
    try
    {
      call = conn.prepareCall(CCCUtil.SQL_UPDATE_FACET_PARAMS);
      call.setInt(1, facetId.intValue());
      call.setString(2, getAuthor());
      List<FacetParameterT> params = paramListT.getParameter();
      if (params != null && !params.isEmpty())
      {
        ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
            "GC$CCC_FACET_PARAM_ARRAY", conn);
        Object obj[] = new Object[params.size()];
        for (int i = 0; i < params.size(); i++)
        {
          FacetParameterT param = params.get(i);
          paramName = param.getName();
          paramDesc = param.getDescription();

          // Struct fields in order: name, value, description value, NLS id, and the active flag
          // parsed from text; a non-numeric flag throws NumberFormatException, and a missing
          // description fails on the dereference.
          obj[i] = getStruct(conn, "GC$CCC_FACET_PARAM", new Object[]
          { paramName, param.getValue(),
              paramDesc.getValue(), paramDesc.getNlsid(), Integer.parseInt(param.getIsActive()) });
        }
        // The whole parameter set is sent as one array in a single procedure call, built from a
        // plain array sized to the list.
        ARRAY paramArr = new ARRAY(arrayDesc, conn, obj);
        call.setArray(3, paramArr);
      }
      else
      {
        call.setNull(3, Types.ARRAY, "GC$CCC_FACET_PARAM_ARRAY");
      }
      call.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(call);
    }

  }


  /**
   * Insert new entity details in EM_CS_CC_FACET_MAP Table
   * 
   * @param name
   *          facet name
   * @param facetIname
   *          facet's internal name
   * @param targetType
   *          target type
   * @param entityType
   */
  public void insertEmCsCcFacetMap(String name, String facetIname,
      String targetType, String entityType)
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    boolean isExist = false;
    try
    {
      // Counts existing rows for the internal name, target type and entity type triple, so a
      // second call with the same triple inserts nothing.
      stmt = (OraclePreparedStatement) conn
          .prepareStatement("select COUNT(NAME) FROM EM_CS_CC_FACET_MAP where FACET_INAME = ? and FACET_TARGET_TYPE = ? and FACET_ETYPE_INAME = ?");
      stmt.setString(1, facetIname);
      stmt.setString(2, targetType);
      stmt.setString(3, entityType);
      rs = (OracleResultSet)stmt.executeQuery();
      if (rs.next())
      {
        // A count of 0 leaves isExist false, and any count of 1 or more sets it, so duplicates
        // already present are tolerated.
        if (rs.getInt(1) == 0)
          isExist = false;
        else if (rs.getInt(1) >= 1)
          isExist = true;
      }
      if(log.isFineEnabled())
      {
        log.info("FacetDAO.insertEmCsCcFacetMap(...), Check specified data exists="
                + (isExist ? "true" : "false") + " against facet name="
                + facetIname, new Object[0]);
      }

      if (!isExist)
      {
        // The count statement is closed before the variable is reused; otherwise only the insert
        // statement would be closed in finally.
        JDBCUtil.close(stmt);
        // The insert relies on the table's column order: name, internal name, entity type, then
        // target type. The last two are bound in the reverse of the parameter order.
        stmt = (OraclePreparedStatement) conn
            .prepareStatement("INSERT INTO EM_CS_CC_FACET_MAP VALUES(?,?,?,?)");
        stmt.setString(1, name);
        stmt.setString(2, facetIname);
        stmt.setString(3, entityType);
        stmt.setString(4, targetType);
        stmt.execute();
      }
    }
    catch (SQLException e)
    {
      // Failures are only logged, at info level, and not rethrown, so callers cannot tell whether
      // the mapping row was written.
      log.info("FacetDAO.insertEmCsCcFacetMap(...), SQLException : Unable to insert data in EM_CS_CC_FACET_MAP for FacetIname="
          + facetIname + " & targetType=" + targetType + " & Exception Trace : " + e, new Object[0]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }


  /**
   * Check if the facet is system defined
   * 
   * @param facetT
   *          serialization object of the facet
   */
  public boolean isSystem(CCCFacetT facetT)
  {
    // Same rule updateFacetAttr uses for its system flag: "1" or case-insensitive "true" is true,
    // and null or any other text is false.
    String isSystem = facetT.getIsSystem();
    if (isSystem == null)
    {
      return false;
    }
    else if ("1".equals(isSystem) || "true".equalsIgnoreCase(isSystem))
    {
      return true;
    }
    return false;
  }


  /**
   * Util method, for post operation like create/update/copy etc. for any facet
   * 
   * @param conn
   *          database connection
   * @param facetId
   *          Facet Id
   * @param operationType
   * @throws SQLException
   */
  private void facetPostUpdate(Connection conn, Long facetId,
      int operationType, List<Integer> opList) throws SQLException
  {
    CallableStatement call = null;
    try
    {
      // Binds the operation type (1), the facet id as a long (2), and the change codes as a
      // database array (3).
      call = conn.prepareCall(CCCUtil.SQL_FACET_POST_UPDATE);
      call.setInt(1, operationType);
      call.setLong(2, facetId.longValue());

      // With no change codes a typed NULL array is bound, so the procedure is still called. For
      // example, a run that changed the filter and patterns sends [FACET_TARGET_PROP_CHGED,
      // FACET_PATTERN_CHGED] in that order.
      if (opList != null && !opList.isEmpty())
      {
        ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
            "EM_POST_UPDATE_LIST", conn);

        Object[] obj = new Object[opList.size()];
        for (int i = 0; i < opList.size(); i++)
        {
          obj[i] = opList.get(i);
        }

        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
        call.setArray(3, arr);
      }
      else
        call.setNull(3, Types.ARRAY, "EM_POST_UPDATE_LIST");
      call.execute();
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }


  /**
   * get a database value object by an object arrary
   * 
   * @param conn
   * @param type
   *          table structrue type name
   * @param array
   *          object array
   * @return database struct object
   * @throws SQLException
   *           if a database error occurs
   */
  protected STRUCT getStruct(Connection conn, String type, Object[] array)
      throws SQLException
  {
    // A null attribute array gives a null struct and skips the descriptor lookup; otherwise the
    // array's order must match the attribute order of the named object type.
    if (array == null)
    {
      return null;
    }
    // The descriptor is looked up by type name on every call, once per pattern or parameter
    // element.
    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
    STRUCT structObject = new STRUCT(structDesc, conn, array);
    return structObject;
  }


  /**
   * call a formated database stored function and return its return parameter
   * 
   * @param conn
   * @param sqlReturnType
   *          predefined SQL type
   * @param stmt
   *          the statement of stored function, for example "functionname(?,?)"
   * @param bindVars
   *          binding parameters
   * @return the value of the return parameter
   * @throws SQLException
   *           if a database error occurs
   */
  protected static Object callStoredFunction(Connection conn,
      int sqlReturnType, String stmt, Object[] bindVars) throws SQLException
  {
    CallableStatement st = null;
    Object ret = null;
    try
    {
      // Wraps the call in an anonymous PL/SQL block whose first placeholder receives the return
      // value. For "EM_CCC_FACET_OP.get_facet_id(?,?,?)" with three bind values, the result is
      // read from index 1 and the values fill indexes 2, 3 and 4.
      st = conn.prepareCall("begin ? := " + stmt + "; end;");
      st.registerOutParameter(1, sqlReturnType);
      if (bindVars != null)
      {
        for (int i = 0; i < bindVars.length; i++)
        {
          st.setObject(i + 2, bindVars[i]);
        }
      }
      st.execute();
      // Returns the raw JDBC object; callers cast it, e.g. to Integer for Types.INTEGER or Boolean
      // for Types.BIT.
      ret = st.getObject(1);
    }
    finally
    {
      JDBCUtil.close(st);
    }
    return ret;
  }


  /**
   * Must be called before updating patterns or parameters, or null is bound as their author.
   */
  public void setAuthor(String author)
  {
    this.author = author;
  }


  public String getAuthor()
  {
    return this.author;
  }
}
