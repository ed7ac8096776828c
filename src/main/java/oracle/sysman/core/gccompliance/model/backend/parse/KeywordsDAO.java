/*
 * Reads and writes the keyword rows attached to one owner key given as a RAW, with the three SQL
 * statements chosen once in the constructor from the keyword type, so one class serves three kinds
 * of owner. insert batches one row per non-empty keyword, first making sure each keyword has a row
 * in EM_KEYWORD; update deletes and then inserts; select rebuilds a KeywordListT from the rows.
 * SQL failures are logged and rethrown as a ParseException holding an ErrorConstants value, except
 * in the existence check, and each method closes its statements in a finally block.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;

//--
// DAO to move Keywords in DB to Agent and back.
// Same DAO is used to deal with Rule Keywords, CS Keywords and CSG Keywords
//--
public class KeywordsDAO extends BaseDAO
{
	private static Logger log = Logger.getLogger(KeywordsDAO.class);
	
	/**
	 * Chosen at construction and never changed, so each instance works on only one kind of owner.
	 */
	private CSRUtil.KeywordType keyType;
	
	public KeywordsDAO(CSRUtil.KeywordType keywordType, Connection connection)
	{
		super(connection);
		keyType = keywordType;
		
		// A null keywordType makes this switch throw a NullPointerException.
		switch (keyType)
		{
			case RULE:
			{
				sqlInsert = DBConstants.KEYWORD_INSERT_FOR_RULE;
				sqlDelete = DBConstants.KEYWORD_DELETE_FOR_RULE;
				sqlSelect = DBConstants.KEYWORD_SELECT_FOR_RULE;
				break;
			}
			case CS:
			{
				sqlInsert = DBConstants.KEYWORD_INSERT_FOR_CS;
				sqlDelete = DBConstants.KEYWORD_DELETE_FOR_CS;
				sqlSelect = DBConstants.KEYWORD_SELECT_FOR_CS;
				break;
			}
			case CSG:
			{
				sqlInsert = DBConstants.KEYWORD_INSERT_FOR_CSG;
				sqlDelete = DBConstants.KEYWORD_DELETE_FOR_CSG;
				sqlSelect = DBConstants.KEYWORD_SELECT_FOR_CSG;
				break;
			}
		}
	}
	/**
	 * Field initialisers run before the constructor body, whatever their position, so these RULE
	 * statements are defaults that the switch then overwrites.
	 */
	private String sqlInsert = DBConstants.KEYWORD_INSERT_FOR_RULE;
	private String sqlDelete = DBConstants.KEYWORD_DELETE_FOR_RULE;
	private String sqlSelect = DBConstants.KEYWORD_SELECT_FOR_RULE;
	
	
	/**
	 * Removes every keyword row for pk in the table picked by the keyword type; EM_KEYWORD is not
	 * touched.
	 */
	public void delete(RAW pk) throws SQLException, ParseException
	{
		OraclePreparedStatement stmt = null;

		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(sqlDelete);
			stmt.setRAW(1, pk);
			stmt.execute();
		}
		catch (SQLException e)
		{
			log.severe("KeywordsDAO.delete(...), SQLException : Keyword Deletion failure against GUID=" + pk, e);
			// The ParseException carries only the error constant; the SQLException is logged here,
			// not attached as its cause.
			throw new ParseException(ErrorConstants.KWD_DELETION_FAILURE);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

	}

	public void insert(RAW pk, KeywordListT xml) throws SQLException, ParseException
	{
		// A null list writes nothing and prepares no statement.
		if (xml != null)
		{

			OraclePreparedStatement stmt = null;
			try
			{
				stmt = (OraclePreparedStatement)conn.prepareStatement(sqlInsert);
				for (KeywordDef keywordDef : xml.getKeyword())
				{
					String keywordVal = keywordDef.getValue();
					// Null and empty values are skipped, so a list holding only blanks runs an
					// empty batch.
					if (keywordVal != null && !"".equals (keywordVal))
					{
						// Runs on the same connection before the batch executes, so the EM_KEYWORD
						// row is written ahead of the owner rows. The ParseException it throws is
						// not caught below, but the finally block still closes stmt.
						insertEmKeyWord(keywordDef);
						stmt.setRAW(1, pk);
						stmt.setString(2, keywordVal);
						stmt.addBatch();
					}
				}
				// All rows go to the database in this one batch call.
				stmt.executeBatch();
			}
			catch (SQLException e)
			{
				log.severe("KeywordsDAO.insert(...), SQLException : Keyword insertion failure against GUID=" + pk, e);
				throw new ParseException(ErrorConstants.KWD_INSERTION_FAILURE);
			}
			finally
			{
				JDBCUtil.close(stmt);
			}
		}
	}


	/**
	 * Replaces the owner's keywords with the given list; with a null list the owner is left with
	 * no keywords.
	 */
	public void update(RAW pk, KeywordListT xml) throws SQLException, ParseException
	{
		delete(pk);
		insert(pk, xml);
	}

	public KeywordListT select(RAW pk) throws SQLException, ParseException
	{
		// With no matching rows the result is an empty list, never null.
		KeywordListT klist = FACTORY.createKeywordListT();
		List<KeywordDef> list = klist.getKeyword();
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(sqlSelect);
			stmt.setRAW(1, pk);
			rs = (OracleResultSet)stmt.executeQuery();
			while (rs.next())
			{
			KeywordDef k = FACTORY.createKeywordDef();
			k.setValue(rs.getString("KEYWORD_NAME"));
			k.setNlsid(rs.getString("KEYWORD_NAME_NLSID"));
			list.add(k);
			}
		}
		catch (SQLException e)
		{
			log.severe("KeywordsDAO.select(...), SQLException : Error while fetching keywords against guid="+pk, e);
			throw new ParseException(ErrorConstants.KWD_LIST_FETCH_FAILURE);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		return klist;
	}
	
	/**
   * Inserts Em Keyword if not existing on the system
   *
   * @param keywordDef
   * @throws SQLException
   * @throws ParseException
   */
  public void insertEmKeyWord(KeywordDef keywordDef) throws SQLException, ParseException
  {
    String keyword = keywordDef.getValue();
    // A null NLS id is stored as an empty string.
    String keywordNlsid = (keywordDef.getNlsid() == null) ? "" : keywordDef.getNlsid();
    
    // Null keywords and keywords already in EM_KEYWORD are skipped, so repeated values in one list
    // are inserted only once.
    if (keyword != null && !isEmKeyWordExist(keyword))
    {
      OraclePreparedStatement ps = null;
      try
      {
        String insertStmt =  "INSERT INTO EM_KEYWORD (KEYWORD_NAME, KEYWORD_NAME_NLSID) VALUES(?,?)";
        ps = (OraclePreparedStatement) conn.prepareStatement(insertStmt);

        ps.setString(1, keyword);
        ps.setString(2, keywordNlsid);

        ps.execute();
      }
      catch (SQLException e)
      {
        log.severe("KeywordsDAO.insertEmKeyWord(...), SQLException : keyword insertion failure for keyword="+keyword, e);
        throw new ParseException(ErrorConstants.KWD_INSERTION_FAILURE, keyword);
      }
      finally
      {
        JDBCUtil.close(ps);
      }
    }
  }
 /**
   * checks if keyword exists on the system
   *
   * @param keyword
   * @return true if the keyword exists, false otherwise or if the check failed
   * @throws ParseException
   */
  private boolean isEmKeyWordExist(String keyword) throws ParseException
  {
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    boolean isKeyWordExist = false;
    try
    {
      String emKeyWordQuery = "SELECT KEYWORD_NAME FROM EM_KEYWORD  WHERE KEYWORD_NAME = ? ";
      ps = (OraclePreparedStatement) conn.prepareStatement(emKeyWordQuery);
      ps.setString(1, keyword);
      rs = ps.executeQuery();
      if (rs.next())
      {
        isKeyWordExist = true;
      }
    }
    catch (SQLException e)
    {
      log.severe("KeywordsDAO.isEmKeyWordExist(...), SQLException : Keyword existence check failed for keyword="+keyword, e);
      // A failed lookup counts as absent, so insertEmKeyWord goes on to try the insert.
      return false;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return isKeyWordExist;
  }


}
