/*
 * Describes one insertion into a hierarchy: the node, its type, its position, and its parent's
 * GUID and type. getStruct packs these fields into a database object of type EM_CS_HIER_ADD_NODE
 * through the base class.
 */
package oracle.sysman.core.gccompliance.model.backend.api.PostUpdate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmCsHierAddNode extends EmCsHierarchyOp implements Serializable{
	int position;
	String parentGuid;
	int parentType;
	public EmCsHierAddNode(String nodeGuid, int nodeType, int position, String parentGuid, int parentType) {
		super(nodeGuid, nodeType);
		this.position=position;
		this.parentGuid=parentGuid;
		this.parentType=parentType;
	}
	
	public EmCsHierAddNode() {
	}

	public STRUCT getStruct(Connection conn) {
		 try {
			   // The array is mapped by position, so its order must match the attribute order of
			   // the database type.
			   return getStruct(conn, "EM_CS_HIER_ADD_NODE", 
					   new Object[] {nodeGuid, nodeType, position, parentGuid, parentType});   
		  } catch (SQLException sqle) {
		   throw new RuntimeException(sqle);
		  }
	}
	 
}
