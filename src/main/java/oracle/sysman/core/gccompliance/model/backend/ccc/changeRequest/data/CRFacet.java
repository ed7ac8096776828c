/*
 * Carries one facet ID to and from the Oracle object type EM_CCC_CR_FACET through JDBC SQLData, so
 * the driver can bind or read it as that object.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data;

import java.io.Serializable;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class CRFacet implements SQLData, Serializable
{
	private static final long serialVersionUID = -8742448824652078965L;
	private String sql_type = "EM_CCC_CR_FACET";
	private Long facet_id = null;
	
	public CRFacet(Long p_facet_id)
	{
		this.facet_id = p_facet_id;
	}

	public Long getFacet_id()
	{
		return facet_id;
	}

	@Override
	public String getSQLTypeName()
	{
		return sql_type;
	}

	@Override
	public void readSQL(SQLInput stream, String string) throws SQLException
	{
		// SQLInput.readLong returns 0 for a SQL NULL, so a null attribute reads back as facet 0.
		facet_id = stream.readLong();
	}

	@Override
	public void writeSQL(SQLOutput stream) throws SQLException
	{
		// The Long is unboxed here, so writing an object built with a null ID throws
		// NullPointerException.
		stream.writeLong(getFacet_id());
	}
}
