/*
 * Supplies Brazilian Portuguese strings; getBundle tries the pt_BR suffix before pt, so a pt_BR
 * locale reaches this class first.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CbaMdsMsg_pt_BR extends ListResourceBundle
{
    static final Object[][] contents = {
				{"cbaMds", "Serviço de Metadados da Cobrança Retroativa"},
                {"registerMetadata", "Registrar Metadados"},
                {"deRegisterMetadata", "Cancelar o Registro dos Metadados"}
                  };
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
