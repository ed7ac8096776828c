package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import java.util.List;

/**
 * <b>*** Internal SSA Cloud API Object ***</b>
 * <br>
 * This object interface accommodates serialization and de-serialization to Json format.
 */
public interface Jsonable 
{
	 /**
	* This method returns a List of strings that are names of attributes that are present and valid in the object. 
	* Used by serialization routine to JSON.
	* @return List<String> - the list of names of present attributes.
	*/
	 public List<String> presentAttributes(); 
	 
	 /**
	 * This method takes the name of an attribute and returns the value of that attribute in the object.  
	 * The method will return as appropriate for the object.
	 * Used by serialization routine to JSON.
	 * @param attrName_in - name of attribute to get the value of.
	 * @return value of the attribute as an object.
	 */
	 public Object getAttributeValue(String attrName_in);  
	 
	 
}
