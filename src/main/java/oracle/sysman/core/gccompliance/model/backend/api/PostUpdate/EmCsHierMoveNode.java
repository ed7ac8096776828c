/*
 * Describes moving a hierarchy node from one parent and position to another. getStruct packs the
 * node GUID and type, the old position and parent, and the new position and parent into an
 * EM_CS_HIER_MOVE_NODE database object using the base class helper.
 */
package oracle.sysman.core.gccompliance.model.backend.api.PostUpdate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmCsHierMoveNode extends EmCsHierarchyOp implements Serializable{
	int oldPosition;
	String oldParentGuid;
	int newPosition;
	String newParentGuid;
	
	public EmCsHierMoveNode(String nodeGuid, int nodeType, int oldPosition, String oldParentGuid, int newPosition, String newParentGuid) {
		super(nodeGuid, nodeType);
		this.oldPosition=oldPosition;
		this.oldParentGuid=oldParentGuid;
		this.newPosition=newPosition;
		this.newParentGuid=newParentGuid;
	}
	
	public STRUCT getStruct(Connection conn) {
		 try {
			   // The base helper maps elements by position, so this order must follow the
			   // attributes of EM_CS_HIER_MOVE_NODE.
			   return getStruct(conn, "EM_CS_HIER_MOVE_NODE", 
					   new Object[] {nodeGuid, nodeType, oldPosition, oldParentGuid, newPosition, newParentGuid});   
			  } catch (SQLException sqle) {
			   throw new RuntimeException(sqle);
			  }
	}
	

}
