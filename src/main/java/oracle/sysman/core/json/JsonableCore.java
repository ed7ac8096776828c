/*
 * Lets an object name its present attributes and return a value for each name.
 */
package oracle.sysman.core.json;

import java.util.List;

public interface JsonableCore
{
	List<String> presentAttributes();

	Object getAttributeValue(String name);
}
