/*
 * Holds the Spanish texts for the base InstallerResourceBundleMsg keys, which
 * ResourceBundle.getBundle selects when the requested locale's language is es. Like the German
 * class, its getResBundle caches in a static field of its own but loads through the base class's
 * name. With a de default locale, calling it here returns the German bundle. Lookups on a Spanish
 * instance fall back to the parent bundle for keys not listed in its table.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Its implicit constructor is public, as getBundle needs in order to create the bundle
 * reflectively.
 */
public class InstallerResourceBundleMsg_es extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array on first lookup and answers later lookups from the map it
   * builds, so changes made to the array after that are not seen.
   */
  protected Object[][] getContents()
  {
    return resources;
  }

  /**
   * Cached result first; on a miss the default locale is tried, then English.
   */
  public static ResourceBundle getResBundle() 
  {
	if(ms_rbBundle != null)
	{
	   return ms_rbBundle;
	  
	}
	else
	{
	    try 
	    {
		// With an es default locale, getBundle returns an instance of this class whose parent is
		// the base English bundle.
		ms_rbBundle = ResourceBundle.getBundle
		    (BASE_RESOURCE_CLASS, Locale.getDefault());
	    } 
	    catch (Exception ignr)
	    {
		try
		{
		    // English retry, reached only after the default-locale lookup has thrown.
		    ms_rbBundle = ResourceBundle.getBundle
			(BASE_RESOURCE_CLASS, Locale.ENGLISH);
		}
		catch (Exception ignr1)
		{
		    // Storing null means no result is kept, so every later call goes through both lookups
		    // again until one succeeds.
		    ms_rbBundle = null;
		}
    }
		return ms_rbBundle;
    }
  }  
  
    /**
     * Separate from the caches in the base and German classes; each class keeps its own bundle
     * reference.
     */
    static ResourceBundle ms_rbBundle = null;
    /**
     * The base class's name, not this one's, so the search starts from the family root and locale
     * suffixes such as _es are added by getBundle.
     */
    private static final String BASE_RESOURCE_CLASS =
      InstallerResourceBundleMsg.class.getName();
    static final Object [][] resources = {  
        
        {"INV_LOC","La ubicaci\u00F3n de inventario transferida por el usuario es \"{0}\"."},  
	{"INV_ERR","ERROR: no se ha creado la ubicaci\u00F3n de inventario: {0}. Compruebe si existe permiso de escritura para el directorio principal."},  
	{"INV_ERR1","ERROR: no se puede escribir en la ubicaci\u00F3n de inventario: {0}."},  
	{"INV_ERR2","ERROR: el archivo de punteros del inventario {0} no tiene permisos de lectura."},  
	{"INV_ERR3","El usuario no ha transferido ninguna ubicaci\u00F3n de inventario o no existe por defecto"},  
	{"INV_ERR4","La ubicaci\u00F3n de inventario: {0} a la que apunta la ubicaci\u00F3n del puntero del inventario: {1} no existe."},  
	{"INV_ERR5","ERROR: no se ha creado la ubicaci\u00F3n de inventario: {0}. Compruebe si existe permiso de escritura para el directorio principal."},  
	{"INV_ERR6","ERROR: no se puede escribir en la ubicaci\u00F3n de inventario: {0} a la que apunta la ubicaci\u00F3n del puntero del inventario: {1}."},   
	{"VALID_OMS","ERROR: OMS_HOST no puede ser nulo."},  
	{"VALID_OMS1","ERROR: EM_UPLOAD_PORT no puede ser nulo."},  
	{"VALID_OMS2","ERROR: EM_UPLOAD_PORT debe ser un valor num\u00E9rico."},
	{"VALID_OMS3","Estado Devuelto: {0}"},
	{"VALID_OMS4","Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
	{"VALID_OMS5","AVISO: forzar la configuraci\u00f3n del agente cuando OMS no est\u00E1 disponible configurar\u00E1 el agente para que utilice comunicaci\u00f3n HTTP (no segura). Para establecer correctamente la comunicaci\u00f3n HTTPS segura entre el agente y OMS, necesita proteger el agente cuando OMS est\u00E9 disponible."},
	{"VALID_OMS6","El valor EM_UPLOAD_PORT transferido es un puerto seguro. Por lo tanto, es necesario transferir AGENT_REGISTRATION_PASSWORD o s_encrSecurePwd"},
	{"VALID_OMS7","Validando el puerto y host de OMS con la URL: {0}"},
	{"VALID_OMS8","Estado devuelto en bloque HTTP: {0}"},
	
	{"GEN_INFO","El directorio base del agente es: {0}"},
	{"GEN_INFO1","El directorio ra\u00EDz del agente es: {0}"},
	{"GEN_INFO2","El directorio ra\u00EDz de sbin es: {0}"},
	{"GEN_INFO3","La ubicaci\u00F3n de los logs es: {0}"},
	{"ORAHOME_ERR","ERROR: el directorio ra\u00EDz de Oracle no es un directorio ra\u00EDz v\u00E1lido. runInstaller no existe"},
	{"GEN_INFO4","\nEjecutando requisitos de instalaci\u00F3n de agente..."},
	{"GEN_INFO5","Ejecutando el comando: {0}"},
	{"INSTALL_ERR","ERROR: fallo de los requisitos de instalaci\u00F3n del agente"},
	{"GEN_INFO6","\nLos requisitos de instalaci\u00F3n del agente se han aplicado correctamente"},
	{"GEN_INFO7","Definiendo propiedad del sistema CUSTOM_INVENTORY en {0}"},
	{"GEN_INFO8","\nClonando el directorio ra\u00EDz del agente..."},
	{"INSTALL_ERR1","ERROR: fallo al clonar el agente"},
	{"GEN_INFO9","La clonaci\u00F3n del directorio ra\u00EDz del agente se ha terminado correctamente"},
	{"GEN_INFO10","\nConectando directorio ra\u00EDz de sbin..."},
	{"INSTALL_ERR2","ERROR: fallo al adjuntar el directorio ra\u00EDz de sbin."},
	{"GEN_INFO11","La agregaci\u00F3n de directorio ra\u00EDz para el directorio ra\u00EDz de sbin se ha realizado correctamente."},
	{"GEN_INFO12","\nActualizando las dependencias del directorio ra\u00EDz..."},
	{"INSTALL_ERR3","ERROR: fallo al actualizar la dependencia del directorio ra\u00EDz."},
	{"GEN_INFO13","La actualizaci\u00F3n de la dependencia del directorio ra\u00EDz se ha realizado correctamente."},
	{"GEN_INFO14","\nAplicando parches puntuales..."},
	{"INSTALL_ERR4","ERROR: fallo de aplicaci\u00F3n de parche puntual"},
	{"GEN_INFO15","La aplicaci\u00F3n del parche puntual se ha realizado correctamente"},
	{"GEN_INFO16","\nRealizando la configuraci\u00F3n de agente..."},
	{"INSTALL_ERR5","ERROR: fallo de configuraci\u00F3n del agente"},
	{"GEN_INFO17","La configuraci\u00F3n del agente se ha realizado correctamente"},
	{"GEN_INFO18","Instalaci\u00F3n del Agente Correcta"},
	{"GEN_INFO19","\nLos siguientes scripts de configuraci\u00F3n se deben ejecutar como usuario \"root\".\n#!/bin/sh\n#Script ra\u00EDz para ejecutar\n {0}\n"},
	{"GEN_INFO20","Para ejecutar los scripts de configuraci\u00F3n:\n1. Abra una nueva ventana de terminal\n2. Con\u00E9ctese como \"root\"\n3. Ejecute los scripts"},
	{"GEN_INFO21","El agente se ha desplegado correctamente."},
	{"INSTALL_ERR6","ERROR: fallo de despliegue del agente"}, 
    };
}
