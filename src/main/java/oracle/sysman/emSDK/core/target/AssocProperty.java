package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * A name and value property of an association instance. Its repository form is an element of
 * the MGMT_ASSOC_INST_PROP_LIST collection: name, then value.
 */
public class AssocProperty
{
	private String m_name;
	private String m_value;

	public AssocProperty(String name, String value)
	{
		m_name = name;
		m_value = value;
	}

	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}

	STRUCT getRepositoryFormat(Connection conn) throws SQLException
	{
		String DB_TYPE = "MGMT_ASSOC_INST_PROP_OBJ";
		return new STRUCT(StructDescriptor.createDescriptor(DB_TYPE, conn), conn,
				new Object[] { m_name, m_value });
	}
}
