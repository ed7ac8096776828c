package oracle.sysman.emSDK.core.paf;

import java.io.Serializable;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents a loosely-typed map containing values of primitive types and; as
 * such, the values it can hold are of type long, double, boolean, java.lang.String,
 * and SimpleMap.
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface SimpleMap extends Serializable {


	/**
	 * <p>Returns the object associated with the supplied name.  If the object being
	 * fetched is encrypted, this method will decrypt the data before returning -
	 * this will be transparent to the caller.
     *
	 * @param key the name of the object to be fetched
     *
	 * @return the object associated with the supplied name
	 */
	 public Object get(String key);


	/**
	 * <p>Adds a new entry to the map and returns the previous mapping of the
	 * specified name, or null if there wasn't one.
     *
	 * @param name the name of the mapping
	 * @param value the value to map the specified name
     *
	 * @return the previous mapping of the specified name
	 */
	 public Object set(String name, Object value);
	
	/**
	 * <p>Adds a new entry that should be encrypted into the map.  Replaces any 
	 * previous values for the given name.
	 * 
	 * @param key the name of the mapping
	 * @param value the value to be encrypted
	 */
	 public void setEncrypted (String key, Object value);

	/**
	 * <p>Returns the object associated with the supplied name if the name belongs
	 * to the node.
     *
	 * @param name owner node name with which the key value (the second argument)
	 *   is associated
	 *
	 * @return the object associated with the supplied name
	 */
	 public SimpleMap getMap(String name);
}
