/*
 * String property pairs for an entity callback: callback procedure, entity type, description, type
 * and callback order index, the last one also kept as a string.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface EntityCallbackType {
	void setCallbackProc(String callbackProc);
	String getCallbackProc();

	void setEntityType(String entityType);
	String getEntityType();

	void setDescription(String description);
	String getDescription();

	void setType(String type);
	String getType();

	void setCallbackOrderIndex(String callbackOrderIndex);
	String getCallbackOrderIndex();
}
