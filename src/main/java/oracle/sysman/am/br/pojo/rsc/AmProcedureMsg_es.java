/*
 * Supplies the Spanish text for the appliance procedure messages, with the same keys the other
 * locale classes use. ResourceBundle.getBundle chooses this class for a Spanish locale, and
 * ListResourceBundle reads getContents once per instance to fill its lookup map. A key that is not
 * found here resolves through the parent bundle chain. The two AMCT_COMPUTE_OUTPUT_MESSAGE values
 * carry a {0} slot for the protection policy or protected database name and end with a newline.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle and implements AmProcedureMsgID. Its only override is getContents;
 * lookup and fallback behaviour come from the base class.
 */
public class AmProcedureMsg_es extends ListResourceBundle implements AmProcedureMsgID
{
	static final Object[][] contents = new Object[][] 
	{
		    {"AMCT_NAME", "Poner en cola tareas de copia en medios f\u00edsicos"},
		    {"AMCT_DESC", "Poner en cola tareas de copia en medios f\u00edsicos de la aplicaci\u00f3n de recuperaci\u00f3n."},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME", "Poner en cola tarea de copia en medios f\u00edsicos"},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC", "Poner en cola una tarea de copia en medios f\u00edsicos de la aplicaci\u00f3n de recuperaci\u00f3n."},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", "Se ha puesto en cola una tarea de copia en medios f\u00edsicos para la pol\u00edtica de protecci\u00f3n {0}.\n"},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB", "Se ha puesto en cola una tarea de copia en medios f\u00edsicos para la base de datos protegida {0}.\n"},
		    
		    {"AM_ADD_PDB_NAME", "Agregar Base de Datos Protegida"},
		    {"AM_ADD_PDB_DESC", "Agregue una base de datos protegida a la aplicaci\u00f3n de recuperaci\u00f3n."},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME", "Agregar Base de Datos Protegida"},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC", "Agregue una base de datos protegida a la aplicaci\u00f3n de recuperaci\u00f3n."},
		    
		    {"AM_EDIT_PDB_NAME", "Cambiar Propiedades de Base de Datos Protegida"},
		    {"AM_EDIT_PDB_DESC", "Cambie las propiedades de una base de datos protegida."},
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME", "Cambiar Propiedades de Base de Datos Protegida"},
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC", "Cambie las propiedades de una base de datos protegida."},
		    
		    {"AMREP_NAME", "Configurar Replicaci\u00f3n"},
		    {"AMREP_DESC", "Configure la replicaci\u00f3n en una aplicaci\u00f3n de recuperaci\u00f3n de recepci\u00f3n."},
		    
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", "Informaci\u00f3n de Aplicaci\u00f3n de Recuperaci\u00f3n de Recepci\u00f3n"},
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", "Obtenga la informaci\u00f3n de credenciales y conexi\u00f3n para la aplicaci\u00f3n de recuperaci\u00f3n de recepci\u00f3n."},
		    {"AMREP_GET_CONFIGURE_AM_NAME", "Configurar Replicaci\u00f3n"},
		    {"AMREP_GET_CONFIGURE_AM_DESC", "Configure la aplicaci\u00f3n de recuperaci\u00f3n de transmisi\u00f3n para replicar a la aplicaci\u00f3n de recuperaci\u00f3n de recepci\u00f3n."},
		    {"AMREP_GET_CONF_WALLET_NAME", "Configurar Oracle Wallet"},
		    {"AMREP_GET_CONF_WALLET_DESC", "Configure Oracle Wallet para la aplicaci\u00f3n de recuperaci\u00f3n de transmisi\u00f3n con el identificador necesario para conectar a la aplicaci\u00f3n de recuperaci\u00f3n de recepci\u00f3n."},
		    {"AMREP_CONF_REP_SERVER_NAME", "Configurar Par\u00e1metros de Replicaci\u00f3n"},
		    {"AMREP_CONF_REP_SERVER_DESC", "Configure los par\u00e1metros de replicaci\u00f3n en la aplicaci\u00f3n de recuperaci\u00f3n de transmisi\u00f3n."},
		    
		    {"DB_CREDS", "Credenciales de Base de Datos"},
		    {"DB_CREDS_DESC", "Especifique las credenciales de usuario de base de datos que se van a utilizar para conectarse a la base de datos."},
		    {"HOST_CREDS", "Credenciales de Host"},
		    {"HOST_CREDS_DESC", "Especifique las credenciales del sistema operativo para el usuario propietario de la instalaci\u00f3n de la base de datos."},
		    
		    {"AM_REMOVE_PDB_NAME", "Eliminar Base de Datos Protegida"},
		    {"AM_REMOVE_PDB_DESC", "Elimine una base de datos protegida."},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME", "Eliminar Base de Datos Protegida"},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC", "Elimina la base de datos protegida."},
		    
		    {"CREATE_WALLET", "Crear Cartera"},
		    {"CREATE_WALLET_DESC", "Cree una cartera en un host de transmisi\u00f3n."},

		    {"AM", "Aplicaci\u00f3n de Recuperaci\u00f3n"},
		    {"AM_APPLICATION", "Aplicaci\u00f3n de Recuperaci\u00f3n"},
		    {"INVALID_ARGUMENTS_ERROR", "Argumento no v\u00e1lido"}
  
	    };
	
	/**
	 * The base class calls this on the first lookup and caches the rows in a map, so any change to
	 * the array after that is not seen by the instance.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Hands back the shared static array; every instance of this class reads the same table.
		return contents;
	}

}
