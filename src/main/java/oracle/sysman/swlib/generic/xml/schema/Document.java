package oracle.sysman.swlib.generic.xml.schema;

/**
 * <p>Java content class for anonymous complex type.
 */
public interface Document {

	/**
	 * Text content plus two unqualified attributes, "reference" and "name".
	 */
	void setValue(String value);

	java.lang.String getValue();

	void setReference(String value);

	java.lang.String getReference();

	void setName(String value);

	java.lang.String getName();
}
