package oracle.sysman.swlib.generic.xml.schema;

/**
 * <p>Java content class for anonymous complex type.
 */
public interface Binary {

	/**
	 * The element text and the "type" attribute are separate: setting one never changes the other.
	 */
	void setValue(String value);

	java.lang.String getValue();

	void setType(String value);

	java.lang.String getType();
}
