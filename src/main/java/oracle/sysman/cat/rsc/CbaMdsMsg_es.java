/*
 * Supplies Spanish strings for the same three keys, chosen for locales whose language is es.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_es extends ListResourceBundle
{
    static final Object[][] contents = {
				{"cbaMds", "Servicio de Metadatos de Contracargo"},
                {"registerMetadata", "Registrar Metadatos"},
                {"deRegisterMetadata", "Anular Registro de Metadatos"}
                  };
	
	/**
	 * ListResourceBundle reads this table once, on the first lookup.
	 */
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
