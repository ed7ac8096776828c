/*
 * Supplies the Spanish text for the EM CLI development verbs as key/value pairs, which
 * java.util.ResourceBundle serves when a Spanish locale is asked for. Each verb has a one-line
 * summary and a longer usage block. Error messages follow, and their {0} and {1} slots take a
 * target name and a target type. The keys are the same as in the French and Italian bundles, so
 * one key gives the matching message in whichever language is chosen. A key not found here is
 * looked up in the parent bundle that ResourceBundle.getBundle chains in.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a Spanish locale under the DevCLIMsg base name
 * only because of the _es suffix and the shared package. Renaming the class or moving it would
 * break that match.
 */
public class DevCLIMsg_es extends ListResourceBundle
{
	/**
	 * Each row is a String key followed by its value. ListResourceBundle rejects a null key or
	 * value, and it reads the rows into its own lookup table on the first request. In the
	 * get_metric_values usage, -last takes an integer plus a unit of m, h or d, so
	 * -granularity="day" -last="5d" asks for the last five days of aggregates. CLI-15003 to
	 * CLI-15005 are the messages for a -last value with the wrong shape, one that is not an
	 * integer, and one that is not above zero.
	 */
	static final Object[][] contents = { 
		{  "DEV_HELP_GROUP",  "Verbos de Desarrollo de EM CLI"  }, 

		{  "LOCALPING_SUMMARY", "		  -- Verificar que el cliente de EM CLI está funcionando"  }, 
		{  "LOCALPING_USAGE", 	"  emcli local_ping\n\n  Descripción:\n    Verificar que el cliente de EM CLI está funcionando.\n"  }, 

		{  "REMOTEPING_SUMMARY", "	  -- Verificar que el cliente de EM CLI puede contactar con el servidor de gestión de Enterprise Manager"  }, 
		{  "REMOTEPING_USAGE", 	 "  emcli remote_ping\n\n  Descripción:\n    Verificar que el cliente de EM CLI puede contactar con el servidor de gestión de Enterprise Manager.\n"  }, 

		{  "GET_METRIC_VALUES_SUMMARY", "	  -- consultar los datos de métricas del repositorio"  },
		{  "GET_METRIC_VALUES_USAGE", 	"  emcli get_metric_values\n"
                                                +"        -columns=\"tt;tn;mn;c1;c2;...\"\n"
                                                +"        [-granularity=\"raw,hour,day\" (el valor por defecto es raw)]\n"
                                                +"        [-last=\"#<m|h|d>\" (el valor por defecto es 1 h)]\n\n"
                                                +"  Descripción:\n"
                                                +"    Consultar los datos de métricas del repositorio.\n\n"
                                                +"  Opciones:\n"
                                                +"    -columns\n"
                                                +"        tt es el tipo de objetivo, tn es el nombre del destino, mn es el nombre de la métrica\n"
                                                +"        c1,c2,... son nombres de columna para el nombre de métrica proporcionado.\n"
                                                +"    -granularity\n"
                                                +"        Especifica de qué tabla de acumulación proceden los datos.\n"
                                                +"    -last\n"
                                                +"        Especifica el período de tiempo durante el que consultan los datos.\n"
                                                +"        El último indicador se utiliza junto con el\n"
                                                +"        indicador de granularidad, por lo que -granularity=\"day\" -last=\"5d\"\n"
                                                +"        produciría los últimos 5 días de muestras de agregados.\n"  
		}, 

		{  "GET_CURRENT_USER_SUMMARY", "	  -- obtener el nombre de usuario de EM actual"  }, 
		{  "GET_CURRENT_USER_USAGE", 	"  emcli get_current_user\n\n"
						+"  Descripción:\n"
						+"    Obtener el nombre de usuario de EM actual.\n\n"
						+"  Opciones:\n\n"
						+"  Salida:\n"
						+"      UserName\n"  
		}, 

			{  "GET_CREDENTIAL_SUMMARY", "	  -- obtener credenciales para un usuario especificado"  }, 
		{  "GET_CREDENTIAL_USAGE", 	"  emcli get_credential\n"
						+"        -target_type=\"ttype\"\n"
						+"        [-target_name=\"tname\"]\n"
						+"        -credential_set=\"cred_set\"\n"
						+"        [-user=\"user\"]\n"
						+"        [-udm=\"uname\"]\n\n"
						+"  Descripción:\n"
						+"    Obtener las credenciales preferidas para usuarios determinados.\n\n"
						+"  Opciones:\n"
						+"    -target_type\n"
						+"        Tipo de destino.\n"
						+"    -target_name\n"
						+"        Nombre de destino.  Omitir este argumento para definir las credenciales preferidas de Enterprise.\n"
						+"    -credential_set\n"
						+"        Juego de credenciales afectado.\n"
						+"    -user\n"
						+"        Usuario de Enterprise Manager cuyas credenciales se ven afectadas.\n"
						+"        Si se omite, las credenciales del usuario actual se ven afectadas.\n"
						+"    -udm\n"
						+"        Nombre de Métrica Definida por el Usuario.  Se debe especificar el nombre de destino.\n\n"
						+"  Ejemplo 1:\n\n"
						+"    emcli get_credential\n"
						+"          -target_type=oracle_database\n"
						+"          -target_name=myDB\n"
						+"          -credential_set=DBCredsNormal\n"
						+"          -user=admin1\n"
		}, 

		{  	"DUMMY_USAGE" ,		"uso de verbo ficticio" },
		{  	"DUMMY_USAGE_2" ,	"uso de verbo ficticio 2 " },
		{  	"DUMMY_SUMMARY" ,   " resumen de verbo ficticio. No hace nada. " },
		{  	"DUMMY_SUMMARY_2" , "Sólo se utiliza para pruebas" },
		
	    
	    {   "TARGET_DOES_NOT_EXIST_ERR" ,     "Error: No existe ningún destino denominado \"{0}\" de tipo \"{1}\"" } , 
		{   "OPERATOR_PRIV_ERR" ,     "Error: El usuario debe tener el privilegio OPERATOR en el destino \"{0}\" de tipo \"{1}\"" } ,
		{   "CLI-15001" ,     "Error de sintaxis: La combinación de nombre de destino, tipo de objetivo y nombre de métrica se ha especificado más de una vez: {0}" } ,
		{   "CLI-15002" ,     "Error de sintaxis: No se puede analizar la columna: {0}" } ,
		{   "CLI-15003" ,     "Error de sintaxis: El último debe tener el formato <entero><m|h|d>" } ,
		{   "CLI-15004" ,     "Error de sintaxis: El último debe ser un entero" } ,
		{   "CLI-15005" ,     "Error de sintaxis: El último debe ser un entero mayor que cero" } ,
		{   "CLI-15006" ,     "Error de sintaxis: Granularidad no válida especificada" } ,
		
		 
	
		};


	/**
	 * ListResourceBundle calls this to get its pairs, so the whole table must come back from here.
	 * A key left out is resolved through the parent bundle instead of this Spanish text.
	 */
	@Override
	public Object[][] getContents() 
	{
		// The static array itself is returned, so every instance of this bundle hands the same
		// rows to ListResourceBundle.
		return contents;
	}

}
