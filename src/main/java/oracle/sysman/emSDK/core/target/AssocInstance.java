/*
 * Holds one association between two managed entities: its type, source, destination and optional
 * properties, each filled in through setters. getRepositoryFormat turns it into a repository
 * object. It first converts each property into its own repository object and packs them into a
 * property list. It then builds the association object from the type, the identifying fields of
 * both entities and that list.
 */
package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AssocInstance
{
	private String m_assocType;
	private ManageableEntity m_source;
	private ManageableEntity m_destination;
	private AssocProperty[] m_properties;

	public AssocInstance()
	{
	}

	public void setAssocType(String assocType)
	{
		this.m_assocType = assocType;
	}

	public String getAssocType()
	{
		return m_assocType;
	}

	public void setSource(ManageableEntity source)
	{
		this.m_source = source;
	}

	public ManageableEntity getSource()
	{
		return m_source;
	}

	public void setDestination(ManageableEntity destination)
	{
		this.m_destination = destination;
	}

	public ManageableEntity getDestination()
	{
		return m_destination;
	}

	public void setProperties(AssocProperty[] properties)
	{
		this.m_properties = properties;
	}

	public AssocProperty[] getProperties()
	{
		return m_properties;
	}

	/**
	 * Converts this association instance into its repository object type,
	 * including the list of its properties.
	 * 
	 * @param conn
	 *          repository connection
	 * @return the repository object
	 * @throws SQLException
	 */
	STRUCT getRepositoryFormat(Connection conn) throws SQLException
	{
		String DB_TYPE = "MGMT_ASSOC_INST_OBJ";
		String PROP_ARRAY_TYPE = "MGMT_ASSOC_INST_PROP_LIST";

		// Stays null when no properties were set, so the object gets a null property list; an
		// empty array gives an empty list instead.
		ARRAY propArray = null;

		if (m_properties != null)
		{
			STRUCT[] propStructArray = new STRUCT[m_properties.length];

			for (int i = 0; i < m_properties.length; ++i)
				propStructArray[i] = m_properties[i].getRepositoryFormat(conn);

			propArray = JDBCUtil.getArray(conn, PROP_ARRAY_TYPE, propStructArray);
		}

		// Source and destination must be set before this call, because their name, type, component
		// name and component type are read directly, in that order for each.
		return JDBCUtil.getStruct(conn, DB_TYPE, new Object[] { getAssocType(),
				getSource().getName(), getSource().getType(),
				getSource().getComponentName(), getSource().getComponentType(),
				getDestination().getName(), getDestination().getType(),
				getDestination().getComponentName(),
				getDestination().getComponentType(), propArray });
	}

}
