/*
 * Supplies German strings for three message keys, chosen by ResourceBundle.getBundle through the
 * _de class-name suffix.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

//
// German Translations for Metadata Service for message bundles
//
public class CbaMdsMsg_de extends ListResourceBundle
{
	/**
	 * Each row is a key followed by its text; a null key or value makes the lookup throw.
	 */
	static final Object[][] contents = {
				{"cbaMds", "Metadatenservice für Ausgleichsbuchung"},
                {"registerMetadata", "Metadaten registrieren"},
                {"deRegisterMetadata", "Registrierung von Metadaten aufheben"}
                  };
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
