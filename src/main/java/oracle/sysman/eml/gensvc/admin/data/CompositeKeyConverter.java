/*
 * Maps between composite key GUID strings and their key parts, keeping a per-instance cache from
 * GUID to CompositeKeyParts. getCompositeKey looks up the GUID for a given set of parts and caches
 * the pair. The two bulk methods answer what they can from that cache and send the remaining keys,
 * as a TARGET_AND_KEY_VALUE_ARRAY, to GENSVC stored procedures that return a cursor of key parts.
 * The cache is a plain HashMap with no synchronization, and nothing in this class removes entries
 * from it.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcDBUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CompositeKeyConverter
{
	/**
	 * Each converter starts with its own empty cache.
	 */
	public CompositeKeyConverter()
	{
		m_compositeKey2KeyParts	= new HashMap<String, CompositeKeyParts>();
	}

	public String	getCompositeKey(	CompositeKeyParts	kp,
										Connection			conn)
						throws SQLException
	{
		// Null parts return null without touching the database.
		if ( kp == null )
			return null;

		String	key	= kp.getCompositeKey(conn);

		// Only successful lookups are cached, so a lookup that finds no key queries again on the
		// next call.
		if ( key != null )
			m_compositeKey2KeyParts.put(key, kp);

		return key;
	}

	/**
	 * Returns a map from GUID string to CompositeKeyParts. Set elements that are not CompositeKey
	 * are skipped.
	 */
	public Map	getCompositeParts(	Set			compositeKeys,
									Connection	conn)
					throws SQLException
	{
		// A null or empty set gives an empty map and no database call.
		if ( compositeKeys == null || compositeKeys.size() == 0 )
			return new HashMap(0);

		Map		result		= new HashMap(compositeKeys.size());
		Set		retrieveKeys	= new HashSet();
		Iterator	itr			= compositeKeys.iterator();

		while ( itr.hasNext() )
		{
			Object	item		= itr.next();

			if ( item instanceof CompositeKey )
			{
				CompositeKey	key		= (CompositeKey) item;
				String			guid	= key.getCompositeKey();

				// Cached GUIDs are answered at once, and only the uncached keys go to the
				// database.
				if ( !m_compositeKey2KeyParts.containsKey(guid) )
					retrieveKeys.add(key);
				else
					result.put(guid, m_compositeKey2KeyParts.get(guid));
			}
		}

		// With a null connection, only the cached entries are returned.
		if ( retrieveKeys.size() > 0 && conn != null )
		{
			ResultSet				cursor		= null;
			OracleCallableStatement	stmt		= null;

			try
			{
				// Bind 1 is the IN array of keys, and bind 2 is the OUT cursor.
				stmt	=	(OracleCallableStatement)
							conn.prepareCall("BEGIN GENSVC.GET_PARTS_FROM_COMPOSITE_KEYS(?, ?); END;");
				stmt.clearParameters();
				int iBind		= 1;
				// The element type name is the one struct type that CompositeKey.getDBStructObj
				// builds.
				ARRAY keyArr	= GenSvcDBUtil.getDBArray(	"TARGET_AND_KEY_VALUE_ARRAY",
															"TARGET_AND_KEY_VALUE",
															retrieveKeys,
															(OracleConnection)conn);
				stmt.setArray(iBind++, keyArr);
				// The OUT index is saved because iBind has already moved past it.
				final int iFirstOut = iBind;
				stmt.registerOutParameter(iBind++ , OracleTypes.CURSOR);
				long bef = System.currentTimeMillis();
				stmt.execute();
				Utils.logQueryInfo(m_log, "getCompositeParts", bef);
				cursor	= stmt.getCursor(iFirstOut);

				if ( cursor != null )
				{
					while ( cursor.next() )
					{
						int i = 1;

						// The cursor columns are expected in this order: GUID, target name, target
						// type, then five key parts. Any change on the database side shifts every
						// field read after it.
						String compositeKey	= cursor.getString(i++);
						String targetName	= cursor.getString(i++);
						String targetType	= cursor.getString(i++);
						String keyPart1		= cursor.getString(i++);
						String keyPart2		= cursor.getString(i++);
						String keyPart3		= cursor.getString(i++);
						String keyPart4		= cursor.getString(i++);
						String keyPart5		= cursor.getString(i++);

						CompositeKeyParts	kps = new CompositeKeyParts(targetName,
																		targetType,
																		keyPart1,
																		keyPart2,
																		keyPart3,
																		keyPart4,
																		keyPart5);
						result.put(compositeKey, kps);
					}// while
				}//if
			}
			finally
			{
				// Closing in finally releases the cursor and statement even when execute or a row
				// read throws.
				JDBCUtil.close(cursor);
				JDBCUtil.close(stmt);
			}
		}

		return result;
	}

	/**
	 * Like getCompositeParts, but for keys of one known target. The cursor carries only the GUID
	 * and five parts, and the name and type come from the target argument. Unlike
	 * getCompositeParts, it returns only the requested keys.
	 */
	public Map<String, CompositeKeyParts>	getCompositePartsForTarget(	Set			compositeKeys,
																		TargetData	target,
																		Connection	conn)
											throws SQLException
	{
		if ( compositeKeys == null || compositeKeys.size() == 0 )
			return new HashMap<String, CompositeKeyParts>(0);

		Set<CompositeKey>	retrieveKeys	= new HashSet<CompositeKey>();
		Iterator			itr				= compositeKeys.iterator();

		while ( itr.hasNext() )
		{
			Object	item	= itr.next();

			if ( item instanceof CompositeKey )
			{
				CompositeKey	key		= (CompositeKey) item;
				String			guid	= key.getCompositeKey();

				// Cached keys are not added to a result here; they are picked up in the final pass
				// after the query.
				if ( !m_compositeKey2KeyParts.containsKey(guid) )
					retrieveKeys.add(key);
			}
		}

		// A null connection skips the query, and the result holds only the requested keys already
		// in the cache.
		if ( retrieveKeys.size() > 0 && conn != null )
		{
			ResultSet				cursor	= null;
			OracleCallableStatement	stmt	= null;

			try
			{
				stmt	=	(OracleCallableStatement)
							conn.prepareCall("BEGIN GENSVC.GET_PARTS_FROM_GC_COMP__KEYS(?, ?); END;");
				stmt.clearParameters();
				int iBind		= 1;
				ARRAY keyArr	= GenSvcDBUtil.getDBArray("TARGET_AND_KEY_VALUE_ARRAY",
															"TARGET_AND_KEY_VALUE",
															retrieveKeys,
															(OracleConnection)conn);
				stmt.setArray(iBind++, keyArr);
				final int iFirstOut = iBind;
				stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
				long bef = System.currentTimeMillis();
				stmt.execute();
				Utils.logQueryInfo(m_log, "getCompositeParts", bef);
				cursor	= stmt.getCursor(iFirstOut);

				if ( cursor != null )
				{
					while ( cursor.next() )
					{
						int i = 1;

						String compositeKey	= cursor.getString(i++);
						// This procedure returns no target columns, so the five key parts follow
						// the GUID directly.
						String keyPart1		= cursor.getString(i++);
						String keyPart2		= cursor.getString(i++);
						String keyPart3		= cursor.getString(i++);
						String keyPart4		= cursor.getString(i++);
						String keyPart5		= cursor.getString(i++);

						// The target must be non-null once any row comes back, or this throws
						// NullPointerException.
						CompositeKeyParts	kps =	new CompositeKeyParts(target.getTargetName(),
																		target.getTargetType(),
																		keyPart1,
																		keyPart2,
																		keyPart3,
																		keyPart4,
																		keyPart5);
						// Unlike getCompositeParts, results go into the shared cache, and only
						// the requested keys are then copied from it into the returned map.
						m_compositeKey2KeyParts.put(compositeKey, kps);
					}
				}
			}// try
			finally
			{
				JDBCUtil.close(cursor);
				JDBCUtil.close(stmt);
			}
		}

		// The returned map is a copy holding only the requested keys found in the cache.
		Map<String, CompositeKeyParts>	result	= new HashMap<String, CompositeKeyParts>(compositeKeys.size());
		itr	= compositeKeys.iterator();

		while ( itr.hasNext() )
		{
			Object	item	= itr.next();

			if ( item instanceof CompositeKey )
			{
				String	guid	= ((CompositeKey) item).getCompositeKey();

				// A requested key that is neither cached nor returned by the procedure is left
				// out. Example: asking for G1 (cached), G2 (returned by the query) and G3 (not
				// returned) yields a map with G1 and G2.
				if ( m_compositeKey2KeyParts.containsKey(guid) )
					result.put(guid, m_compositeKey2KeyParts.get(guid));
			}
		}

		return result;
	}

	/**
	 * This field is package-visible, so other classes in this package can read or change the
	 * cache.
	 */
	Map<String, CompositeKeyParts>	m_compositeKey2KeyParts	= null;

	private final static Category	m_log	= Category.getInstance(CompositeKeyConverter.class);
};
