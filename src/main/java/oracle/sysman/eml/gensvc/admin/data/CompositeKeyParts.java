/*
 * Holds a target and up to five key parts that together name one metric composite key, and looks
 * up that key's GUID in gc_metric_composite_keys. Parts are filled in order, either from a
 * delimited string or from five separate values; both fill paths, and join, stop at the first
 * missing part. getCompositeKey binds all five slots, with a single space for each absent part, to
 * match the query's NVL(TRIM(...), ' ') comparisons.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CompositeKeyParts
{
	/**
	 * Each column is trimmed and a null or blank column becomes a single space, so an absent part
	 * matches a space bind value.
	 */
	private final static String		GET_COMPOSITE_KEY	=	" SELECT c.metric_key_guid "
															+ " FROM gc_metric_composite_keys "
															+ " c "
															+ " WHERE     (NVL(TRIM(c.key_part_1), ' ') = ?)"
															+ "   AND (NVL(TRIM(c.key_part_2), ' ') = ?)"
															+ "   AND (NVL(TRIM(c.key_part_3), ' ') = ?)"
															+ "   AND (NVL(TRIM(c.key_part_4), ' ') = ?)"
															+ "   AND (NVL(TRIM(c.key_part_5), ' ') = ?)";
	private final static int		MAX_PARTS			= 5;

	private TargetData	m_target;
	private String[]	m_keyParts	= new String[MAX_PARTS];

	/**
	 * Constructor
	 * @param target TargetData
	 * @param keyParts String
	 * @param delim String
	 * @throws NullPointerException
	 */
	public CompositeKeyParts(	TargetData	target,
								String		keyParts,
								String		delim)
	{
		// A null keyParts or delim leaves all five parts null.
		if ( target == null )
			throw new NullPointerException("target is null");

		m_target = target;

		setKeyParts(keyParts, delim);
	}

	/**
	 * Stores the trimmed value and returns true. A null or blank value returns false and leaves
	 * the slot unchanged.
	 */
	private boolean	setKeyPart(	int		i,
								String	value)
	{
		if ( value != null )
		{
			value = value.trim();

			if ( value.length() > 0 )
			{
				m_keyParts[i] = value;

				return true;
			}
		}

		return false;
	}

	public CompositeKeyParts(	String	targetName,
								String	targetType,
								String	keyPart1,
								String	keyPart2,
								String	keyPart3,
								String	keyPart4,
								String	keyPart5)
	{
		m_target	= new TargetData(targetName, targetType);

		// The fill stops at the first null or blank part. Example: ("a", " ", "c", ...) stores
		// only "a", and slots 1 to 4 stay null.
		boolean	valid		= true;

		if ( valid )
			valid = setKeyPart(0, keyPart1);

		if ( valid )
			valid = setKeyPart(1, keyPart2);

		if ( valid )
			valid = setKeyPart(2, keyPart3);

		if ( valid )
			valid = setKeyPart(3, keyPart4);

		if ( valid )
			valid = setKeyPart(4, keyPart5);
	}

	/**
	 * Sets the key parts
	 * @param keyParts String
	 * @param delim String
	 */
	public void setKeyParts(	String	keyParts,
								String	delim)
	{
		// If either argument is null, the call does nothing and the existing parts are kept.
		if	(keyParts==null || delim==null)
		{
			return;
		}

		// StringTokenizer treats each character of delim as a separator and skips empty tokens.
		// Example: "a,,b,c,d,e,f" with "," stores a, b, c, d, e and ignores f. Tokens are not
		// trimmed, and slots past the last token keep their earlier values.
		StringTokenizer	st 	= new StringTokenizer(keyParts,delim);
		int i = 0;
		while(st.hasMoreTokens() && i<MAX_PARTS)
		{
			String key	= st.nextToken();

			if ( key.length() > 0 )
				m_keyParts[i++] = key;

			else
				break;
		}
	}

	public String	getKeyPartsAsString(String delim)
	{
		return join(m_keyParts, delim);

	}

	/**
	 * Joins the trimmed values up to the first null or blank entry. Example: ["a", " b", null,
	 * ...] with "/" gives "a/b".
	 */
	private static String	join(	String[]	array,
									String		delim)
	{
		StringBuffer	buf			= new StringBuffer();
		boolean			appendDelim	= false;

		for ( int i = 0; i < array.length; i++ )
		{
			if ( array[i] == null )
				break;

			String	value	= array[i].trim();

			if ( value.length() == 0 )
				break;

			if ( appendDelim )
				buf.append(delim);

			buf.append(value);

			appendDelim = true;
		}

		return buf.toString();
	}

	public String	getCompositeKey(Connection	conn)
										throws SQLException
	{
		String		result	= null;
		ResultSet	cursor	= null;
		CallableStatement		stmt	= null;

		try
		{
			stmt	=	conn.prepareCall(GET_COMPOSITE_KEY);
			stmt.clearParameters();
			int iBind	= 1;

			// All five placeholders are always bound, in column order.
			for ( int i = 0; i < m_keyParts.length; i++ )
			{
				if ( m_keyParts[i] != null )
					stmt.setString(iBind++, m_keyParts[i]);

				else
					stmt.setString(iBind++, " ");
			}

			long bef = System.currentTimeMillis();
			cursor = stmt.executeQuery();
			Utils.logQueryInfo(m_log, "getCompositeKey", bef);

			// Only the first matching row is read; if no row matches, the result is null.
			if ( cursor != null && cursor.next() )
				result = cursor.getString(1);
		}
		finally
		{
			JDBCUtil.close(cursor);
			JDBCUtil.close(stmt);
		}

		return result;
	}

	private final static Category	m_log	= Category.getInstance(CompositeKeyParts.class);

}// class CompositeKeyParts
