/*
 * Supplies Italian strings for the three message keys when ResourceBundle resolves an Italian
 * locale.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_it extends ListResourceBundle
{
    /**
     * Key strings must match exactly, since lookups are case-sensitive.
     */
    static final Object[][] contents = {
				{"cbaMds", "Metadata Service di riaddebito"},
                {"registerMetadata", "Registra metadati"},
                {"deRegisterMetadata", "Annulla registrazione dei metadati"}
                  };
	
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
