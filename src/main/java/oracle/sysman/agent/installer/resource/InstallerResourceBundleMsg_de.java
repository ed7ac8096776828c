/*
 * Holds the German texts for the same message keys as InstallerResourceBundleMsg, which
 * ResourceBundle.getBundle picks when the requested locale's language is de. Its getResBundle
 * keeps its own static cache, apart from the base class's, but resolves the family by the base
 * class's name. What it returns therefore follows the default locale rather than this class's
 * language. With an es default locale it yields the Spanish bundle.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The implicit constructor is public because the class is, which getBundle needs to instantiate it
 * by reflection.
 */
public class InstallerResourceBundleMsg_de extends ListResourceBundle
{
  /**
   * Hands ListResourceBundle the shared static table; a key this table lacks is looked up in the
   * parent bundle when getBundle has set one.
   */
  protected Object[][] getContents()
  {
    return resources;
  }
  
  /**
   * Returns the cached bundle when set; otherwise loads it from the base family name, not this
   * class's own name.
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
		// When the default language is de this yields an instance of this class, with the base
		// English bundle as its parent.
		ms_rbBundle = ResourceBundle.getBundle
		    (BASE_RESOURCE_CLASS, Locale.getDefault());
	    } 
	    catch (Exception ignr)
	    {
		try
		{
		    // Runs only if the default-locale lookup threw an exception.
		    ms_rbBundle = ResourceBundle.getBundle
			(BASE_RESOURCE_CLASS, Locale.ENGLISH);
		}
		catch (Exception ignr1)
		{
		    // Null is cached, so the cache test fails again and the next call retries both
		    // lookups; a null return must be handled by the caller.
		    ms_rbBundle = null;
		}
    }
		return ms_rbBundle;
    }
  }  
  
    /**
     * Distinct from the base class's field of the same name; filling one cache does not fill the
     * other.
     */
    static ResourceBundle ms_rbBundle = null;
    /**
     * Holds the base class's fully qualified name, the family name that getBundle extends with
     * locale suffixes such as _de when searching candidates.
     */
    private static final String BASE_RESOURCE_CLASS =
      InstallerResourceBundleMsg.class.getName();
    static final Object [][] resources = {  
        
        {"INV_LOC","Das vom Benutzer \u00FCbermittelte Bestandsverzeichnis ist \"{0}\"."},  
	{"INV_ERR","FEHLER: Das Bestandsverzeichnis: {0} wurde nicht erstellt. Pr\u00FCfen Sie, ob f\u00FCr das \u00FCbergeordnete Verzeichnis eine Schreibberechtigung vorhanden ist."},  
	{"INV_ERR1","FEHLER: Das Bestandsverzeichnis: {0} ist schreibgesch\u00FCtzt."},  
	{"INV_ERR2","FEHLER: Die Bestandsverzeichnis-Zeigerdatei {0} hat keine Leseberechtigungen."},  
	{"INV_ERR3","Das Bestandsverzeichnis wird nicht vom Benutzer \u00FCbermittelt oder ist standardm\u00E4\u00DFig nicht vorhanden"},  
	{"INV_ERR4","Das Bestandsverzeichnis: {0}, auf das vom Speicherort des Bestandszeigers {1} verwiesen wird, ist nicht vorhanden."},  
	{"INV_ERR5","FEHLER: Das Bestandsverzeichnis: {0} wurde nicht erstellt. Pr\u00FCfen Sie, ob f\u00FCr das \u00FCbergeordnete Verzeichnis eine Schreibberechtigung vorhanden ist."},  
	{"INV_ERR6","FEHLER: Das Bestandsverzeichnis: {0}, auf das vom Speicherort des Bestandszeigers {1} verwiesen wird, ist schreibgesch\u00FCtzt."},  
	{"VALID_OMS","FEHLER: OMS_HOST kann nicht null sein."},  
	{"VALID_OMS1","FEHLER: EM_UPLOAD_PORT kann nicht null sein."},  
	{"VALID_OMS2","FEHLER: EM_UPLOAD_PORT sollte ein numerischer Wert sein."},
	{"VALID_OMS3","R\u00FCckgabestatus: {0}"},
	{"VALID_OMS4","Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
	{"VALID_OMS5","WARNUNG: Durch Erzwingen der Konfiguration des Agenten, wenn der OMS nicht verf\u00FCgbar ist, wird der Agent so konfiguriert, dass er eine HTTP- (nicht sichere) Kommunikation verwendet. Um eine sichere HTTPS-Kommunikation ordnungsgem\u00E4\u00DF zwischen dem Agenten und dem OMS herzustellen, m\u00FCssen Sie den Agenten sichern, sobald der OMS verf\u00FCgbar ist."},
	{"VALID_OMS6","Der \u00FCbermittelte EM_UPLOAD_PORT ist ein sicherer Port. Daher sollte AGENT_REGISTRATION_PASSWORD oder s_encrSecurePwd \u00FCbermittelt werden"},
	{"VALID_OMS7","Validieren von OMS-Host & -Port mit URL: {0}"},
	{"VALID_OMS8","R\u00FCckgabestatus in HTTP-Block: {0}"}, 
	
	{"GEN_INFO","Agentenhauptverzeichnis ist: {0}"},
	{"GEN_INFO1","Agentenstandardverzeichnis ist: {0}"},
	{"GEN_INFO2","SBIN-Standardverzeichnis ist: {0}"},
	{"GEN_INFO3","Logs-Speicherort ist: {0}"},
	{"ORAHOME_ERR","FEHLER: Das Oracle Home ist kein g\u00FCltiges Standardverzeichnis. runInstaller ist nicht vorhanden"},
	{"GEN_INFO4","\nPr\u00FCfung der Voraussetzungen f\u00FCr Agent-Installation wird ausgef\u00FChrt..."},
	{"GEN_INFO5","Ausf\u00FChrung von Befehl: {0}"},
	{"INSTALL_ERR","FEHLER: Pr\u00FCfung der Voraussetzungen f\u00FCr Agent-Installation nicht erfolgreich"},
	{"GEN_INFO6","\nPr\u00FCfung der Voraussetzungen f\u00FCr Agent-Installation erfolgreich abgeschlossen"},
	{"GEN_INFO7","Systemeigenschaft CUSTOM_INVENTORY wird auf {0} gesetzt"},
	{"GEN_INFO8","\nDas Agentenstandardverzeichnis wird geclont..."},
	{"INSTALL_ERR1","FEHLER: Clonen des Agent nicht erfolgreich"},
	{"GEN_INFO9","Clonen des Agent-Standardverzeichnisses erfolgreich abgeschlossen"},
	{"GEN_INFO10","\nSBIN-Standardverzeichnis wird zugeordnet..."},
	{"INSTALL_ERR2","FEHLER: Zuordnung des Standardverzeichnisses f\u00FCr sbin-Standardverzeichnis nicht erfolgreich."},
	{"GEN_INFO11","Zuordnung des sbin-Standardverzeichnisses erfolgreich abgeschlossen."},
	{"GEN_INFO12","\nStandardverzeichnisabh\u00E4ngigkeiten werden aktualisiert..."},
	{"INSTALL_ERR3","FEHLER: Aktualisierung der Standardverzeichnisabh\u00E4ngigkeit nicht erfolgreich."},
	{"GEN_INFO13","Aktualisierung der Standardverzeichnisabh\u00E4ngigkeit erfolgreich abgeschlossen."},
	{"GEN_INFO14","\nOneoff-Patches werden eingespielt..."},
	{"INSTALL_ERR4","FEHLER: Einspielen der One-off-Patches nicht erfolgreich"},
	{"GEN_INFO15","Einspielen des One-off-Patches erfolgreich abgeschlossen"},
	{"GEN_INFO16","\nKonfiguration des Agenten wird durchgef\u00FChrt..."},
	{"INSTALL_ERR5","FEHLER: Agent-Konfiguration nicht erfolgreich"},
	{"GEN_INFO17","Agent-Konfiguration erfolgreich abgeschlossen"},
	{"GEN_INFO18","Agent-Installation erfolgreich"},
	{"GEN_INFO19","\nDie folgenden Konfigurationsskripte m\u00FCssen als Benutzer \"root\" ausgef\u00FChrt werden.\n#!/bin/sh\n#Root script to run\n {0}\n"},
	{"GEN_INFO20","So f\u00FChren Sie Konfigurationsskripte aus:\n1. \u00D6ffnen Sie ein neues Terminalfenster\n 2. Melden Sie sich als \"root\" an\n3. F\u00FChren Sie die Skripte aus"},
	{"GEN_INFO21","Agentenbereitstellung erfolgreich."},
	{"INSTALL_ERR6","FEHLER: Agent-Deployment nicht erfolgreich"}, 
	
    };
}
