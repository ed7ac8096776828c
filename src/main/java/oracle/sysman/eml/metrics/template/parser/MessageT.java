package oracle.sysman.eml.metrics.template.parser;

// -----------------------------------------------------------------------------
//  Public Interface MessageT
// -----------------------------------------------------------------------------
/**
 * 
 * MessageT interface - getter and setter for a message's text value and
 * its nlsid attribute.
 *
 */
public interface MessageT {

	/** Set method for the text value of the element. */
	public abstract void setValue(String value);

	/** Get method for the text value of the element. */
	public abstract String getValue();

	/** Set method for the nlsid attribute. */
	public abstract void setNlsid(String value);

	/** Get method for the nlsid attribute. */
	public abstract String getNlsid();
}
