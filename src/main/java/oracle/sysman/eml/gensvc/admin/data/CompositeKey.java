/*
 * Pairs a target with a composite key string and can render the pair as a database STRUCT of type
 * TARGET_AND_KEY_VALUE, so that sets of these keys can be passed to stored procedures as array
 * elements.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class CompositeKey implements DBStructable
{
	/**
	 * Constructor
	 * @param target TargetData
	 * @param key String
	 * @throws NullPointerException
	 */
	public CompositeKey( TargetData	target, String key)
	{
		if ( target == null )
			throw new NullPointerException("target is null");

		m_target = target;
		m_key	 = key;
	}

	public String  getCompositeKey()
	{ return m_key; }

	public TargetData getTargetData()
	{ return m_target; }

	public STRUCT  getDBStructObj(	String				structType,
									OracleConnection	conn)
						throws SQLException
	{
		STRUCT	result = null;

		// Only this struct type is built; any other type name returns null rather than throwing.
		if ( "TARGET_AND_KEY_VALUE".equals(structType) )
		{
			StructDescriptor	structDesc	= StructDescriptor.createDescriptor(structType, conn);
			Object[]			structObj	= new Object[3];

			// The attribute order must match the struct definition: target name, target type, then
			// the key.
			structObj[0] = m_target.getTargetName();
			structObj[1] = m_target.getTargetType();
			structObj[2] = m_key;

			result = new STRUCT(structDesc, conn, structObj);
		}

		return result;
	}

	private TargetData		m_target;
	private String			m_key;
};
