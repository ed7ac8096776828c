/*
 * Stores, removes and rebuilds the violation context column list of one rule, keyed by a rule
 * GUID, using SQL text taken from DBConstants with named bind parameters. insert writes one
 * batched row per column, select turns the rows back into JAXB column objects, and delete removes
 * the rows for a GUID. The connection, locale and object FACTORY come from BaseDAO. Every
 * SQLException is logged and rethrown as a ParseException that carries only an error code.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ColumnT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.EncodeEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.LinkTemplateT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationContextListT;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * DAO for {@link ViolationContextListT}
 * Performs Insertion/Deletion/Retrieval of {@link ViolationContextListT} information
 * into/from SM_VIOLATION_CONTEXTS
 */
public class ViolationContextListDAO extends BaseDAO
{
  /**
   * Constructor
   * 
   * @param connection
   * @throws ParseException
   */
  public ViolationContextListDAO(Connection connection) throws ParseException
  {
    super(connection);
  }

  private static Logger log = Logger.getLogger(ViolationContextListDAO.class);
  /**
   * Bind name for the rule GUID, used by the delete, insert and select statements.
   */
  private static final String P_RULE_GUID = "P_RULE_GUID";
  /**
   * First value written to P_COLUMN_POSITION, so a three-column list is stored with positions 2, 3
   * and 4.
   */
  private static final int COLUMN_POSITION_STARTING_INDEX = 2;

  /**
   * Deletion of {@link ViolationContextListT} information from SM_VIOLATION_CONTEXTS
   * 
   * @param pk
   *          rule_guid primary key
   * @throws SQLException
   * @throws ParseException
   */
  public void delete(RAW pk) throws SQLException, ParseException
  {
    OraclePreparedStatement stmt = null;

    try
    {
      // Removes whatever rows VC_DELETE matches for this GUID; no rows matching is not treated as
      // an error.
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.VC_DELETE);
      stmt.setRAWAtName(P_RULE_GUID, pk);
      stmt.execute();
    }
    catch (SQLException e)
    {
      log.severe("ViolationContextListDAO.delete(...), SQLException : Error deleting against RULE_GUID=" + pk, e);
      // The caller receives only the error code; the SQLException itself is only logged.
      throw new ParseException(ErrorConstants.VIOL_CTXT_DELETION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * XMLObject to be inserted in SM_VIOLATION_CONTEXTS
   * 
   * @param pk
   * @param xml
   * @param isSystem
   *          true if system compliance standard, false if user complinace standard
   * @throws SQLException
   * @throws ParseException
   */
  public void insert(RAW pk, ViolationContextListT xml, boolean isSystem) throws SQLException, ParseException
  {
    // A null list writes nothing and prepares no statement.
    if (xml != null)
    {
      OraclePreparedStatement stmt = null;
      try
      {
        // Column positioning starts from 2; positions are assigned in list order.
        int cpos = COLUMN_POSITION_STARTING_INDEX;
        stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.VC_INSERT);
        // This ParseException is not a SQLException, so it passes by the catch block, but the
        // finally block still closes the statement.
        if (null == xml.getColumn() || 0 == xml.getColumn().size())
        {
          log.severe("ViolationContextListDAO.insert(...), Violation context is not defined as the Column list is null or no columns present.", new Object[] {});
          throw new ParseException(ErrorConstants.VIOLATION_CONTEXT_NOT_DEFINED);
        }
        int colListLength = xml.getColumn().size();

        for (ColumnT col : xml.getColumn())
        {
          // Defaults used when a column has no link template: an EM page flag of true, an empty
          // template string and JSP encoding.
          LinkTemplateT linkTemplate = null;
          boolean isEMPage = true;
          String linkTemplateValue = "";
          UrlType urlType = UrlType.JSP;
          EncodeEnumDef encodeEnum = null;
          // Every batch entry needs its full set of binds, so the rule GUID is bound again for
          // each column.
          stmt.setRAWAtName(P_RULE_GUID, pk);
          stmt.setStringAtName("P_COLUMN_DNAME", col.getDisplayLabel().getValue());
          stmt.setStringAtName("P_COLUMN_DNAME_NLSID", col.getDisplayLabel().getNlsid());

          // A TARGET_GUID column is not allowed in the violation context column list
          if (null != col.getName() && "target_guid".equalsIgnoreCase(col.getName()))
          {
            // Throwing here, before executeBatch, means no row of the list is written, even for
            // columns earlier in the loop.
            log.severe("ViolationContextListDAO.insert(...), TARGET_GUID column present in Violation context column list.", new Object[] {});
            throw new ParseException(ErrorConstants.TARGET_GUID_COLUMN_EXCEPTION);
          }

          stmt.setStringAtName("P_COLUMN_INAME", col.getName());

          // column positions set to db are serialized in list order
          stmt.setIntAtName("P_COLUMN_POSITION", cpos++);

          // type
          NumberOrString numberOrString = col.getType();
          // NumberOrStringType converts the XML type into the integer stored in COLUMN_TYPE.
          NumberOrStringType nsType = NumberOrStringType.fromXmlValue(numberOrString);
          stmt.setIntAtName("P_COLUMN_TYPE", nsType.getDBConstantValue());

          // is_hidden
          stmt.setIntAtName("P_IS_HIDDEN", Boolean.parseBoolean(col.getIsHidden()) ? 1 : 0);

          // is_key
          stmt.setIntAtName("P_IS_KEY", Boolean.parseBoolean(col.getIsKey()) ? 1 : 0);
          if (Boolean.parseBoolean(col.getIsKey()))
            colListLength--; // Don't count the key here

          // link template
          linkTemplate = col.getLinkTemplate();
          if (linkTemplate != null)
          {
            isEMPage = Boolean.parseBoolean(linkTemplate.getIsEMPage());
            linkTemplateValue = linkTemplate.getValue();
            encodeEnum = linkTemplate.getEncode();
            // The encode enum is mapped to UrlType by constant name, so the name must match a
            // UrlType constant or valueOf throws IllegalArgumentException.
            urlType = UrlType.valueOf(encodeEnum.name());
          }
          stmt.setIntAtName("P_IS_LINK_EM_PAGE", (isEMPage ? 1 : 0));
          stmt.setIntAtName("P_LINK_ENCODE", urlType.getDBConstantValue());
          stmt.setStringAtName("P_LINK_TEMPLATE", linkTemplateValue);
          stmt.addBatch();
        }

        // All rows go to the database in one batch, only after every column has been checked.
        stmt.executeBatch();
      }
      catch (SQLException e)
      {
        log.severe("ViolationContextListDAO.insert(...), SQLException : Violation Context Insertion failed against RULE_GUID=" + pk, e);
        throw new ParseException(ErrorConstants.VIOL_CTXT_INSERTION_FAILURE);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }

  /**
   * For XMLObject corresponding to primary key, from SM_VIOLATION_CONTEXTS
   * 
   * @param pk
   * @return ViolationContextListT Corresponding to a rule_guid
   * @throws SQLException
   * @throws ParseException
   */
  public ViolationContextListT select(RAW pk) throws SQLException, ParseException
  {
    // With no matching rows, an empty list is returned, never null.
    ViolationContextListT vlist = FACTORY.createViolationContextListT();
    List<ColumnT> list = vlist.getColumn();

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.VC_SELECT);
      stmt.setRAWAtName(P_RULE_GUID, pk);
      // Language and country of the inherited locale are bound so that VC_SELECT can use them.
      stmt.setStringAtName("P_LANG", locale.getLanguage());
      stmt.setStringAtName("P_COUNTRY", locale.getCountry());

      ColumnT col = null;
      DisplayString128Def dname = null;
      LinkTemplateT linkTemplate = null;
      UrlType urlType = null;
      EncodeEnumDef encode = null;
      int linkEncode = 0;
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next())
      {
        // The match is on the display name and is case-sensitive, while insert rejects the
        // internal name case-insensitively.
        if (rs.getString("COLUMN_DNAME").equals("TARGET_GUID"))
        {
          // don't process the TARGET_GUID column
          continue;
        }
        col = FACTORY.createColumnT();
        dname = FACTORY.createDisplayString128Def();
        dname.setValue(rs.getString("COLUMN_DNAME"));
        dname.setNlsid(rs.getString("COLUMN_DNAME_NLSID"));

        // displaylabel
        col.setDisplayLabel(dname);
        col.setName(rs.getString("COLUMN_INAME"));

        // COLUMN_TYPE 0 maps to Number, anything else to String
        col.setType((rs.getInt("COLUMN_TYPE") == 0 ? NumberOrString.NUMBER : NumberOrString.STRING));

        // ishidden
        col.setIsHidden((rs.getInt("IS_HIDDEN") == 0 ? Boolean.FALSE.toString() : Boolean.TRUE.toString()));

        // iskey
        col.setIsKey((rs.getInt("IS_KEY") == 0 ? Boolean.FALSE.toString() : Boolean.TRUE.toString()));

        // link template
        linkTemplate = FACTORY.createLinkTemplateT();

        linkEncode = rs.getInt("LINK_ENCODE");
        // Only UrlType.JSP maps back to JSP encoding; every other stored value becomes UIX.
        urlType = UrlType.fromDBConstantValue(linkEncode);
        encode = (UrlType.JSP.equals(urlType) ? EncodeEnumDef.JSP : EncodeEnumDef.UIX);
        linkTemplate.setEncode(encode);

        linkTemplate.setIsEMPage((rs.getInt("IS_LINK_EM_PAGE") == 0 ? Boolean.FALSE.toString() : Boolean.TRUE.toString()));
        linkTemplate.setValue(rs.getString("LINK_TEMPLATE"));
        // insert stores an empty string for a column without a template, so such a column reads
        // back with no link template. For example, a column saved with no template comes back from
        // select with getLinkTemplate() still unset.
        if (linkTemplate.getValue() != null && !linkTemplate.getValue().equals(""))
          col.setLinkTemplate(linkTemplate);

        // add column def to collection
        list.add(col);
      }
    }
    catch (SQLException e)
    {
      log.severe("ViolationContextListDAO.select(...), SQLException : ", e);
      throw new ParseException(ErrorConstants.VIOL_CTXT_FETCH_FAILURE);
    }
    finally
    {
      // The result set is closed before the statement that produced it.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return vlist;
  }

}
