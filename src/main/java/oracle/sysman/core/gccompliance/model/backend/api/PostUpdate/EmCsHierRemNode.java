/*
 * Describes removing a node from a given position under a parent. getStruct packs the node GUID,
 * type, position and parent GUID, in that order, into an EM_CS_HIER_REM_NODE database object.
 */
package oracle.sysman.core.gccompliance.model.backend.api.PostUpdate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmCsHierRemNode extends EmCsHierarchyOp implements Serializable {
	int position;
	String parentGuid;

	public EmCsHierRemNode(String nodeGuid, int nodeType, int position, String parentGuid) {

		super(nodeGuid, nodeType);
		this.position = position;
		this.parentGuid = parentGuid;
	}

	public EmCsHierRemNode() {

	}

	public STRUCT getStruct(Connection conn) {
		try {
			return getStruct(conn, "EM_CS_HIER_REM_NODE", new Object[] { nodeGuid, nodeType, position, parentGuid });
		} catch (SQLException sqle) {
			// An SQLException from building the descriptor or struct is rethrown unchecked, as the
			// abstract signature declares none.
			throw new RuntimeException(sqle);
		}
	}
}
