/*
 * Spanish text for the same twenty CAT- error codes, used when ResourceBundle.getBundle resolves
 * the es locale. Each row pairs a code with its message, and getContents hands the table to
 * ListResourceBundle, which serves lookups by code from it.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * This is the CatADRMsg file for Spanish
 **/
public class CatADRMsg_es extends ListResourceBundle
{
    /**
     * Accented letters use Unicode escapes so the source stays ASCII; CAT-20500 keeps {0} and {1}
     * in the same order as the other languages, with the operation first and then what it was for.
     */
    static final Object[][] contents = {
	{"CAT-20001",   "Error interno del sistema"},
	{"CAT-20500",   "Fallo de operaci\u00f3n de metadatos {0} para {1}"},
        //-- ChargePlan
        {"CAT-22002",   "El plan de carga asociado ha caducado"},
        {"CAT-22003",   "No se ha definido el plan universal" },
        {"CAT-22004",   "No hay ning\u00fan juego de elementos aplicables en el plan"},
        {"CAT-22005",   "Plan de cargo no v\u00e1lido"},
        {"CAT-22006",   "Versi\u00f3n duplicada del plan de cargo"},
        {"CAT-22007",   "Error de datos del plan de cargo"},
	//-- Chargeable Item
	{"CAT-22008",   "F\u00f3rmula de cargo no soportada"},
	{"CAT-22009",   "F\u00f3rmula de cargo no v\u00e1lida"},
	{"CAT-22010",   "Condici\u00f3n de elemento de cargo no v\u00e1lida"},
        {"CAT-22011",   "Ratio universal no definido"},
        {"CAT-22012",   "El atributo de destino del cargo no est\u00e1 disponible"},
	{"CAT-22013",   "El host del destino no est\u00e1 disponible"},
	{"CAT-22014",   "Error de plan de cargo y de asociaci\u00f3n de destino"},
	{"CAT-22015",   "Error de datos de cargo de actualizaci\u00f3n"},
        {"CAT-22016",   "Diferente uso en el mismo destino"},
	//-- Cost Centre
        {"CAT-23003",   "El usuario consumidor no tiene un centro de costo"},
        {"CAT-23004",   "Usuario consumidor o centro de costo no v\u00e1lido"},
        {"CAT-23005",   "No se ha encontrado el centro de costo principal"}
    };

    /**
     * Widens the protected ListResourceBundle hook to public, which an override may do.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
