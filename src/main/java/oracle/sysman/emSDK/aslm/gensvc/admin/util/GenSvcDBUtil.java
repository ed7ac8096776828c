package oracle.sysman.emSDK.aslm.gensvc.admin.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.eml.gensvc.admin.data.DBStructable;

/**
 * Helpers that turn DBStructable objects into Oracle ARRAY values and commit connections.
 */
public class GenSvcDBUtil{

	  /**
	   * Builds a database array of the given type from the DBStructable entries of the list.
	   */
	  public static ARRAY getDBArray(String myArrayType, String myStructType, ArrayList myObjectList,  OracleConnection conn) 
	  throws SQLException{
		  // Elements that are not DBStructable are skipped silently, so the array can be shorter
		  // than the list, or empty when none qualify.
		  ArrayDescriptor arrayDesc  =  ArrayDescriptor.createDescriptor(myArrayType, conn) ;
		  ArrayList output = new ArrayList() ; 
		  
		  for (int i = 0 ; i < myObjectList.size(); i++) {
			  Object object = myObjectList.get(i) ;
			  if (object instanceof DBStructable) {
				  DBStructable dbObject = (DBStructable) object;
				  STRUCT struct = dbObject.getDBStructObj(myStructType , conn);
				  output.add(struct) ; 
			  }
		  }
		  
		  return new ARRAY(arrayDesc , conn , output.toArray()) ; 

	}

	  
  /**
   * Same as the list version but walks any Collection, so element order follows the collection's
   * iterator.
   */
  public static ARRAY getDBArray(String myArrayType, String myStructType, Collection myObjects,  OracleConnection conn) 
  throws SQLException{
	  ArrayDescriptor arrayDesc  =  ArrayDescriptor.createDescriptor(myArrayType, conn) ;
	  ArrayList output = new ArrayList() ; 
	  Iterator itr = myObjects.iterator() ; 
	  while(itr.hasNext()) {
		  Object obj = itr.next() ; 
		  if (obj instanceof DBStructable) {
			  DBStructable dbObject = (DBStructable) obj;
			  STRUCT struct = dbObject.getDBStructObj(myStructType , conn);
			  output.add(struct) ; 
		  }
	  }
	  return new ARRAY(arrayDesc , conn , output.toArray()) ; 

}  
  
  
  /**
   * A null connection is ignored and a failed commit is rethrown as an unchecked exception, so
   * callers can tell that the commit did not happen.
   */
  public static void commit(Connection conn){
	  if (conn != null) {
		  try {
			conn.commit();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	  }
  }
  
}
