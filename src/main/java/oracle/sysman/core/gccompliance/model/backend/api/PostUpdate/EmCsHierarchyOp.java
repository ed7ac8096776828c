package oracle.sysman.core.gccompliance.model.backend.api.PostUpdate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * Base for hierarchy edits that are each turned into an Oracle object STRUCT. Subclasses choose
 * the database type name and the attribute order.
 */
public abstract class EmCsHierarchyOp {
	String nodeGuid;
	int nodeType;
	
	
	public EmCsHierarchyOp() {
	}
	
	public EmCsHierarchyOp(String nodeGuid, int nodeType) {
		this.nodeGuid=nodeGuid;
		this.nodeType=nodeType;
	}

	
	public abstract STRUCT getStruct(Connection conn);
	
/**
 * 
 * @param connection the new connection
 * @param type the type name of the new structure. 
 * @param array data are WYSIWYG mapped in the structure to create
 * @return STRUCT
 * @throws SQLException
 */
protected STRUCT getStruct(Connection connection, String type, Object[] array) throws SQLException{
  //if there is no data, I return null: data not mapped
  if (array == null)
    return null;
  
  //Create the structure descriptor 
  StructDescriptor   structDesc = StructDescriptor.createDescriptor(type, connection);

  //Create the structure
  STRUCT structObject = new STRUCT(structDesc, connection, array);

  // The descriptor is looked up by type name on every call, so the type must exist and be visible
  // to the connection's schema, or SQLException is thrown.
  return structObject;
} 
}
