/*
 * Supplies French strings for the three message keys, which ResourceBundle looks up for French
 * locales.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_fr extends ListResourceBundle
{
    /**
     * A later duplicate key would replace an earlier one in the lookup map built from this table.
     */
    static final Object[][] contents = {
				{"cbaMds", "Service de métadonnées de refacturation"},
                {"registerMetadata", "Inscrire les métadonnées"},
                {"deRegisterMetadata", "Supprimer l'inscription des métadonnées"}
                  };
	
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
