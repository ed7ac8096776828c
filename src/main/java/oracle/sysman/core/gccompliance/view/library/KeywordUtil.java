/*
 * Deletes and adds keywords in the Compliance Library and reads the rule selected in the current
 * binding context. doDeleteKeyword takes the rows selected in a keyword table and checks each name
 * through isKeywordReferred (rule, compliance standard and standard group keyword tables, queried
 * over the transaction's JDBC connection) and keywordExists (a scan of a mapping view object).
 * Names still in use are kept and reported together in one warning message. The other selected
 * names are removed through the keyword entity. addKeyword inserts a row into the keyword view
 * object and shows a localized error dialog for an empty or duplicate name.
 */
package oracle.sysman.core.gccompliance.view.library;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.TooManyObjectsException;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordVOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Utility Class for Keyword management in the Compliance Library
 */
public class KeywordUtil
{
	/**
	 * Name of the data control whose application module both getDataControl overloads return.
	 */
	public static final String   DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
	private static final Logger s_log            = Logger.getLogger(KeywordUtil.class);

	/**
	 * Gets the data control from the given binding container, or from the
	 * current one if none is given
	 */
	public static ComplianceLibraryAMImpl getDataControl(DCBindingContainer bc)
	{
		// A null container falls back to the binding container of the current page.
		if (bc == null)
		{
			return getDataControl();
		}

		ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

		return (ComplianceLibraryAMImpl) am;
	}

	public static ComplianceLibraryAMImpl getDataControl()
	{
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

		ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

		return (ComplianceLibraryAMImpl) am;
	}

	/**
	 * The keyword table, its binding container and the Faces context are all used, so the table
	 * and bindings need to be non-null.
	 */
	public static void doDeleteKeyword(RichTable oTable, DCBindingContainer bindings, FacesContext context,EMViewObjectImpl keywordMappingVOImpl)
	{
		ComplianceLibraryAMImpl am = getDataControl(bindings);
		// The statement is only a way to reach the transaction's JDBC connection. It is closed at
		// once, and the connection it returns is then used for every reference query below.
		PreparedStatement st = am.getDBTransaction().createPreparedStatement("commit", 1);
		Connection conn = null;
		try
		{
			conn = st.getConnection();
		}
		catch (SQLException e)
		{

		}
		finally
		{
			JDBCUtil.close(st);
		}
		// Each selected row key is a list whose first element is the ADF Key of a row in
		// EmKeywordVO1Iterator.
		RowKeySet rowKeySet = oTable.getSelectedRowKeys();
		DCIteratorBinding keywordIterator = bindings.findIteratorBinding("EmKeywordVO1Iterator");
		RowSetIterator keywordRowSetIterator = keywordIterator.getRowSetIterator();

		Iterator it = rowKeySet.iterator();

		if (oTable != null)
		{
			// Saved before the loop and restored after it, so the table's current row ends up
			// where it was.
			Object key = oTable.getRowKey();

			// do deletes in model
			StringBuilder kwlist = new StringBuilder();
			while (it.hasNext())
			{
				// get row key first
				Key rowKey = (Key) ((List) it.next()).get(0);
				Row currentRow = keywordRowSetIterator.getRow(rowKey);
				if (currentRow != null)
				{
					String keywordName = (String) currentRow.getAttribute("KeywordName");
					// A keyword is kept if any of the three keyword reference tables names it, or
					// if it appears in the mapping view object when one is given.
					if (isKeywordReferred(keywordName,conn) || (keywordMappingVOImpl != null && keywordExists(keywordName, keywordMappingVOImpl)))
					{
						if (kwlist.length() > 0)
						{
							kwlist.append(",");
						}
						kwlist.append(keywordName);
					}
					else
					{
						Key keyword = EmKeywordEOImpl.createPrimaryKey(keywordName);
						EntityDefImpl keyDef = EmKeywordEOImpl.getDefinitionObject();
						// Looked up by primary key in the current transaction. remove() marks the
						// entity for deletion, and the delete reaches the database only when that
						// transaction commits.
						EmKeywordEOImpl keywordEO = (EmKeywordEOImpl) keyDef.findByPrimaryKey(am.getDBTransaction(), keyword);
						if (keywordEO != null)
						{
							keywordEO.remove();
						}
						else
						{
							s_log.warning("Delete Keyword " + keywordName + " from EmKeyword not found", new Object[0]);
						}
					}
				}
			}
			oTable.setRowKey(key);
			// Clears the selection so that already deleted rows are not offered again.
			oTable.getSelectedRowKeys().clear();
			if (kwlist.length() > 0)
			{
				// The KEYWORD_REF message has its placeholder filled with the comma-joined names,
				// and the result is shown as a page-level warning.
				String msg = MessageFormat.format(CCCUIUtil.getResourceBundle().getString("KEYWORD_REF"), kwlist.toString());
				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, null, msg));
			}
		}
	}

	/**
	 * Checks rules first, then compliance standards, then standard groups, and stops at the first
	 * match. With a rule match, for example, the other two tables are never queried.
	 */
	public static boolean isKeywordReferred(String keyword, Connection conn)
	{
		boolean isKeywordReferred = false;
		if (isKeywordReferredFromRule(keyword, conn))
			isKeywordReferred = true;
		else if (isKeywordReferredFromCS(keyword, conn))
			isKeywordReferred = true;
		else if (isKeywordReferredFromCSG(keyword, conn))
			isKeywordReferred = true;
		return isKeywordReferred;
	}

	/**
	 * True if at least one row in EM_RULE_KEYWORD has this name. An SQLException is printed and
	 * the method returns false, so the keyword counts as unreferenced.
	 */
	private static boolean isKeywordReferredFromRule(String keyword, Connection conn)
	{
		boolean isKeywordReferred = false;
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement("SELECT RULE_GUID FROM EM_RULE_KEYWORD  WHERE KEYWORD_NAME = ? ");
			ps.setString(1, keyword);
			rs = ps.executeQuery();
			if (rs.next())
			{
				isKeywordReferred = true;
			}
			ps.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
		return isKeywordReferred;
	}

	/**
	 * Same check against EM_CS_KEYWORD. An SQL error again yields false.
	 */
	private static boolean isKeywordReferredFromCS(String keyword, Connection conn)
	{
		boolean isKeywordReferred = false;
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement("SELECT CS_GUID FROM EM_CS_KEYWORD  WHERE KEYWORD_NAME = ? ");
			ps.setString(1, keyword);
			rs = ps.executeQuery();
			if (rs.next())
			{
				isKeywordReferred = true;
			}
			ps.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
		return isKeywordReferred;
	}

	/**
	 * Same check against EM_CSG_KEYWORD. An SQL error again yields false.
	 */
	private static boolean isKeywordReferredFromCSG(String keyword, Connection conn)
	{
		boolean isKeywordReferred = false;
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement("SELECT CSG_GUID FROM EM_CSG_KEYWORD  WHERE KEYWORD_NAME = ? ");
			ps.setString(1, keyword);
			rs = ps.executeQuery();
			if (rs.next())
			{
				isKeywordReferred = true;
			}
			ps.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
		return isKeywordReferred;
	}

	/**
	 * A null or empty name shows the missing-keyword dialog and inserts nothing. Any other name
	 * gets a new row with a null NLS id and IsSystem 0.
	 */
	public static void addKeyword(RichTable oTable, DCBindingContainer bindingImpl, String keyword)
	{
		if (keyword != null && !keyword.equals(""))
		{
			try
			{
				ComplianceLibraryAMImpl am = getDataControl();
				EmKeywordVOImpl rep = am.getEmKeywordVO1();
				NameValuePairs nvp = new NameValuePairs();
				nvp.setAttribute("KeywordName", keyword);
				nvp.setAttribute("KeywordNameNlsid", null);
				nvp.setAttribute("IsSystem", new oracle.jbo.domain.Number(0));
				// This lookup's result is unused; a duplicate key found at the insert is
				// reported as a duplicate keyword.
				rep.getRow(EmKeywordEOImpl.createPrimaryKey(keyword));
				// The row is created and inserted but not committed here.
				Row row1 = rep.createAndInitRow(nvp);
				rep.insertRow(row1);
			}
			catch (TooManyObjectsException e)
			{
				FacesContext context = FacesContext.getCurrentInstance();
				HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
				Locale locale = NLSUtil.getClientLocale(request);
				ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
				String errMsg = rb.getString("ERRMSG_DUPLICATE_KEYWORD");
				String errHdr = rb.getString("ERRHDR_DUPLICATE_KEYWORD");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
			}
		}
		else
		{
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
			Locale locale = NLSUtil.getClientLocale(request);
			ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
			String errMsg = rb.getString("ERRMSG_MISSING_KEYWORD");
			String errHdr = rb.getString("ERRHDR_MISSING_KEYWORD");
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
		}
	}

	/**
	 * Walks the view object through a secondary iterator and compares names after trimming both
	 * sides, so " db " matches "db". The keyword must be non-null whenever a row has a non-null
	 * name. Returns false when the view object has no rows.
	 */
	public static boolean keywordExists(String keyword, EMViewObjectImpl vo)
	{
		boolean exists = false;
		RowSetIterator ri = vo.createRowSetIterator(null);
		ri.reset();
		if (ri != null)
		{
			boolean moreRows = true;
			Row row = ri.first();
			while (row != null && moreRows)
			{
				String kw = (String) row.getAttribute("KeywordName");
				if (kw != null && kw.trim().equals(keyword.trim()))
				{
					exists = true;
					break;
				}
				// Moves to the next row only if one exists, so the loop ends after the last row.
				moreRows = ri.hasNext();
				if (moreRows)
				{
					row = ri.next();
				}
			}
		}
		// Closes the secondary iterator so it does not stay registered on the view object.
		ri.closeRowSetIterator();
		return exists;
	}

	/**
	 * Reads the current row of RuleLibraryVO1Iterator in the current binding container, which must
	 * have a current row.
	 */
	public static Raw getRuleGuid()
	{
		DCBindingContainer bindingImpl = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dcIter = bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
		RuleLibraryVORowImpl row = (RuleLibraryVORowImpl) dcIter.getCurrentRow();

		Raw rguid = row.getRuleGuid();
		return rguid;
	}

	/**
	 * Same source row as getRuleGuid. Returns the rule's display name.
	 */
	public static String getRuleName()
	{
		DCBindingContainer bindingImpl = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dcIter = bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
		RuleLibraryVORowImpl row = (RuleLibraryVORowImpl) dcIter.getCurrentRow();

		String rname = row.getRuleDname();
		return rname;
	}

}
