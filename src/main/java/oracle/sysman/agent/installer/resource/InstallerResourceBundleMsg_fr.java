/*
 * French translations of the agent installer's messages, kept as key/text pairs that
 * ResourceBundle returns when the default locale resolves to French. Each value is a message
 * pattern: {0} and {1} mark arguments filled in at format time. getResBundle does not read this
 * table directly. It asks ResourceBundle for the base InstallerResourceBundleMsg family, so the
 * bundle it returns follows the JVM default locale, whichever locale class serves that lookup.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Picked up by ResourceBundle's naming rule: the _fr suffix on the base class name makes it the
 * candidate for French locales. Keys it lacks are looked up in the parent chain that getBundle
 * builds.
 */
public class InstallerResourceBundleMsg_fr extends ListResourceBundle
{
	/**
	 * Per-class cache filled by getResBundle; it stays null until a lookup succeeds, and it is
	 * separate from the same-named field in the other locale classes.
	 */
	static ResourceBundle ms_rbBundle = null;
	
	/**
	 * Taken from the class literal, so the base name passed to getBundle follows the class if it
	 * is renamed or moved.
	 */
	private static final String BASE_RESOURCE_CLASS =
		InstallerResourceBundleMsg.class.getName();
	
	/**
	 * Each row is {key, French text}, with keys shared across the locale classes. Entries with
	 * placeholders write an apostrophe as '' because MessageFormat reads a lone quote as the start
	 * of quoted text. Entries without placeholders keep single apostrophes.
	 */
	static final Object[][] resources = {
		{ "INV_LOC", "L''emplacement de l''inventaire transmis par l''utilisateur est \"{0}\"."},
		{ "INV_ERR", "ERREUR : l''emplacement d''inventaire {0} n''a pas été créé. Vérifiez que le droit d''accès en écriture existe pour le répertoire parent."},
		{ "INV_ERR1", "ERREUR : l''emplacement d''inventaire {0} n''est pas accessible en écriture."},
		{ "INV_ERR2", "ERREUR : le fichier de pointeur d''inventaire {0} ne dispose pas des droits d''accès en lecture."},
		{ "INV_ERR3", "L'emplacement d'inventaire n'est pas transmis par l'utilisateur ou n'existe pas par défaut"},
		{ "INV_ERR4", "L''emplacement d''inventaire {0}, désigné par l''emplacement de pointeur d''inventaire {1}, n''existe pas."},
		{ "INV_ERR5", "ERREUR : l''emplacement d''inventaire {0} n''a pas été créé. Vérifiez que le droit d''accès en écriture existe pour le répertoire parent."},
		{ "INV_ERR6", "ERREUR : l''emplacement d''inventaire {0}, désigné par l''emplacement de pointeur d''inventaire {1}, n''est pas accessible en écriture."},
		{ "VALID_OMS", "ERREUR : OMS_HOST ne peut pas être NULL."},
		{ "VALID_OMS1", "ERREUR : EM_UPLOAD_PORT ne peut pas être NULL."},
		{ "VALID_OMS2", "ERREUR : EM_UPLOAD_PORT doit être une valeur numérique."},
		{ "VALID_OMS3", "Statut renvoyé : {0}"},
		{ "VALID_OMS4", "Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
		{ "VALID_OMS5", "AVERTISSEMENT : si vous forcez la configuration de l'agent lorsque OMS n'est pas disponible, l'agent sera configuré pour utiliser une communication HTTP (non sécurisée). Afin d'établir une communication HTTPS sécurisée entre l'agent et OMS, vous devez sécuriser l'agent une fois qu'OMS est disponible."},
		{ "VALID_OMS6", "Le port EM_UPLOAD_PORT transmis est sécurisé. AGENT_REGISTRATION_PASSWORD ou s_encrSecurePwd doit donc être transmis"},
		{ "VALID_OMS7", "Validation de l''hôte et du port OMS avec l''URL : {0}"},
		{ "VALID_OMS8", "Statut de renvoi dans le bloc HTTP : {0}"},
		{ "GEN_INFO", "Le répertoire de base de l''agent est : {0}"},
		{ "GEN_INFO1", "Le répertoire d''origine Oracle Home de l''agent est : {0}"},
		{ "GEN_INFO2", "Le répertoire d''origine Oracle Home Sbin est : {0}"},
		{ "GEN_INFO3", "L''emplacement des journaux est : {0}"},
		{ "ORAHOME_ERR", "ERREUR : le répertoire d'origine Oracle Home n'est pas un répertoire d'origine valide. runInstaller n'existe pas."},
		{ "GEN_INFO4", "\nExécution des prérequis pour l'installation de l'agent..."},
		{ "GEN_INFO5", "Exécution de la commande : {0}"},
		{ "INSTALL_ERR", "ERREUR : échec des prérequis pour l'installation de l'agent"},
		{ "GEN_INFO6", "\nLes prérequis pour l'installation de l'agent ont été appliqués"},
		{ "GEN_INFO7", "Définition de la propriété système CUSTOM_INVENTORY sur {0}"},
		{ "GEN_INFO8", "\nClonage du répertoire d'origine Oracle Home de l'agent..."},
		{ "INSTALL_ERR1", "ERREUR : échec du clonage de l'agent"},
		{ "GEN_INFO9", "Répertoire de base de l'agent cloné"},
		{ "GEN_INFO10", "\nAttachement du répertoire d'origine Oracle Home sbin..."},
		{ "INSTALL_ERR2", "ERREUR : échec de l'attachement du répertoire de base au répertoire de base sbin."},
		{ "GEN_INFO11", "Répertoire de base attaché au répertoire de base sbin."},
		{ "GEN_INFO12", "\nMise à jour des dépendances du répertoire d'origine Oracle Home..."},
		{ "INSTALL_ERR3", "ERREUR : échec de la mise à jour de la dépendance du répertoire de base."},
		{ "GEN_INFO13", "Dépendance du répertoire de base mise à jour."},
		{ "GEN_INFO14", "\nApplication de patches exceptionnels..."},
		{ "INSTALL_ERR4", "ERREUR : échec de l'application des patches exceptionnels"},
		{ "GEN_INFO15", "Patches exceptionnels appliqués"},
		{ "GEN_INFO16", "\nConfiguration de l'agent en cours..."},
		{ "INSTALL_ERR5", "ERREUR : échec de la configuration de l'agent"},
		{ "GEN_INFO17", "Configuration de l'agent effectuée"},
		{ "GEN_INFO18", "Agent installé"},
				{ "GEN_INFO19", "\nLes scripts de configuration suivants doivent être exécutés en tant qu''utilisateur \"root\".\n#!/bin/sh\n#Script root à exécuter\n {0}\n"},
		{ "GEN_INFO20", "Pour exécuter les scripts de configuration, procédez comme suit :\n1. Ouvrez une fenêtre de terminal\n2. Connectez-vous en tant que \"root\"\n3. Exécutez les scripts"},
			{ "GEN_INFO21", "Agent déployé."},
		{ "INSTALL_ERR6", "ERREUR : échec du déploiement de l'agent"},
	};  
	
	/**
	 * ListResourceBundle builds its key lookup from this array, so duplicate or missing keys show
	 * up here.
	 */
	protected Object[][] getContents()
	{
		return resources;
	}
	
	/**
	 * Returns the cached bundle if one exists. Otherwise it loads the base family for the default
	 * locale and, failing that, for English. For a default locale of fr_FR, getBundle tries the
	 * _fr_FR name, then _fr, and lands on this class.
	 */
	public static ResourceBundle getResBundle()
	{
		// Only a non-null result is cached, so after a failed lookup each later call tries both
		// loads again.
		if(ms_rbBundle != null)
			return ms_rbBundle;
		
		try
		{     
			ms_rbBundle = ResourceBundle.getBundle(BASE_RESOURCE_CLASS, Locale.getDefault());
		}    
		catch(Exception e)
		{     
			// Reached when the default-locale lookup throws; English is tried as a second chance.
			try
			{ms_rbBundle = ResourceBundle.getBundle(BASE_RESOURCE_CLASS, Locale.ENGLISH);}     
			catch(Exception e1)
			{ms_rbBundle = null;}   
		}    
		
		// May be null when both lookups fail, so callers must check before fetching strings.
		return ms_rbBundle;  
	}
}
