/*
 * Contract for loading customization properties or documents by context and path, and for saving
 * buffered changes.
 */
package oracle.sysman.core.cust;

import java.util.Properties;

import org.w3c.dom.Document;

public interface EMCustomizationPersistence {

	Properties getCustomizer(String context, String pathName);

	Document getCustomDocument(String context, String pathName);

	void write();
}
