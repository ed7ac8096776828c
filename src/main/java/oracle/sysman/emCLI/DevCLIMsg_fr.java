/*
 * Holds the French wording of the EM CLI development verb texts, served by
 * java.util.ResourceBundle when a French locale is requested. The rows pair each verb's summary
 * and usage text with the error messages for unknown targets, missing OPERATOR privilege and
 * malformed get_metric_values options. The key set mirrors the Spanish and Italian bundles, so
 * callers use the same key whatever the locale. A key missing here falls through to the parent
 * bundle.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is how ResourceBundle.getBundle matches this class to a French locale for the
 * DevCLIMsg base name, so the class name and package must stay as they are.
 */
public class DevCLIMsg_fr extends ListResourceBundle
{
	/**
	 * Keys and values must be non-null, with String keys, for ListResourceBundle to accept the
	 * rows. Some messages write apostrophes as two single quotes, as in "n''existe". In a
	 * java.text.MessageFormat pattern one quote opens a quoted section, so the pair is what prints
	 * a single apostrophe around the {0} and {1} arguments. The get_current_user usage lists no
	 * options and names only the user name as its result. The get_credential example shows one
	 * full call with a target type, target name, credential set and user.
	 */
	static final Object[][] contents = { 
		{  "DEV_HELP_GROUP",  "Verbes de développement EM CLI"  }, 

		{  "LOCALPING_SUMMARY", "		  -- Vérifier que le client EM CLI fonctionne"  }, 
		{  "LOCALPING_USAGE", 	"  emcli local_ping\n\n  Description :\n    Vérifier que le client EM CLI fonctionne.\n"  }, 

		{  "REMOTEPING_SUMMARY", "	  -- vérifier que le client EM CLI peut contacter le serveur Enterprise Manager Management Server"  }, 
		{  "REMOTEPING_USAGE", 	 "  emcli remote_ping\n\n  Description :\n    Vérifier que le client EM CLI peut contacter le serveur Enterprise Manager Management Server.\n"  }, 

		{  "GET_METRIC_VALUES_SUMMARY", "	  -- interroger le référentiel pour trouver des données de mesure"  },
		{  "GET_METRIC_VALUES_USAGE", 	"  emcli get_metric_values\n"
                                                +"        -columns=\"tt;tn;mn;c1;c2;...\"\n"
                                                +"        [-granularity=\"raw,hour,day\" (la valeur par défaut est raw)]\n"
                                                +"        [-last=\"#<m|h|d>\" (la valeur par défaut est 1h)]\n\n"
                                                +"  Description :\n"
                                                +"    Interroger le référentiel pour trouver des données de mesure.\n\n"
                                                +"  Options :\n"
                                                +"    -columns\n"
                                                +"        tt est le type de cible, tn le nom de la cible et mn le nom de la mesure\n"
                                                +"        c1,c2,... sont des noms de colonne pour le nom de mesure indiqué.\n"
                                                +"    -granularity\n"
                                                +"        Indique la table de cumul dont proviennent les données.\n"
                                                +"    -last\n"
                                                +"        Indique la période sur laquelle porte la requête de recherche de données.\n"
                                                +"        Le dernier paramètre est utilisé avec le paramètre\n"
                                                +"        de granularité, ainsi -granularity=\"day\" -last=\"5d\"\n"
                                                +"        permet d'obtenir les 5 derniers jours d'échantillons d'agrégation.\n"  
		}, 

		{  "GET_CURRENT_USER_SUMMARY", "	  -- obtenir le nom utilisateur EM en cours"  }, 
		{  "GET_CURRENT_USER_USAGE", 	"  emcli get_current_user\n\n"
						+"  Description :\n"
						+"    Obtenir le nom utilisateur EM en cours.\n\n"
						+"  Options :\n\n"
						+"  Résultat :\n"
						+"      Nom utilisateur\n"  
		}, 

			{  "GET_CREDENTIAL_SUMMARY", "	  -- obtenir les informations d'identification de l'utilisateur indiqué"  }, 
		{  "GET_CREDENTIAL_USAGE", 	"  emcli get_credential\n"
						+"        -target_type=\"ttype\"\n"
						+"        [-target_name=\"tname\"]\n"
						+"        -credential_set=\"cred_set\"\n"
						+"        [-user=\"user\"]\n"
						+"        [-udm=\"uname\"]\n\n"
						+"  Description :\n"
						+"    Obtenir les infos d'identification enregistrées des utilisateurs indiqués.\n\n"
						+"  Options :\n"
						+"    -target_type\n"
						+"        Type de cible.\n"
						+"    -target_name\n"
						+"        Nom de cible. Omettre cet argument pour définir les infos d'identification enregistrées Enterprise.\n"
						+"    -credential_set\n"
						+"        Ensemble d'informations d'identification affecté.\n"
						+"    -user\n"
						+"        Utilisateur Enterprise Manager dont les informations d'identification sont affectées.\n"
						+"        En cas d'omission, les informations d'identification de l'utilisateur en cours sont affectées.\n"
						+"    -udm\n"
						+"        Nom de mesure définie par l'utilisateur. Le nom de cible doit être spécifié.\n\n"
						+"  Exemple 1 :\n\n"
						+"    emcli get_credential\n"
						+"          -target_type=oracle_database\n"
						+"          -target_name=myDB\n"
						+"          -credential_set=DBCredsNormal\n"
						+"          -user=admin1\n"
		}, 

		{  	"DUMMY_USAGE" ,		"syntaxe de verbes dummy" },
		{  	"DUMMY_USAGE_2" ,	"syntaxe de verbes dummy 2 " },
		{  	"DUMMY_SUMMARY" ,   " Récapitulatif de verbes dummy. Rien ne se produit. " },
		{  	"DUMMY_SUMMARY_2" , "Uniquement destiné à effectuer des tests" },
		
	    
	    {   "TARGET_DOES_NOT_EXIST_ERR" ,     "Erreur : il n''existe aucune cible nommée \"{0}\" de type \"{1}\"" } , 
		{   "OPERATOR_PRIV_ERR" ,     "Erreur : l''utilisateur doit disposer du privilège OPERATOR sur la cible \"{0}\" de type \"{1}\"" } ,
		{   "CLI-15001" ,     "Erreur de syntaxe : une combinaison nom de cible, type de cible, nom de mesure apparaît plusieurs fois : {0}" } ,
		{   "CLI-15002" ,     "Erreur de syntaxe : impossible d''analyser la colonne : {0}" } ,
		{   "CLI-15003" ,     "Erreur de syntaxe : la valeur \"last\" doit avoir le format <integer><m|h|d>" } ,
		{   "CLI-15004" ,     "Erreur de syntaxe : la valeur \"last\" doit être un entier" } ,
		{   "CLI-15005" ,     "Erreur de syntaxe : la valeur \"last\" doit être un entier supérieur à 0." } ,
		{   "CLI-15006" ,     "Erreur de syntaxe : la granularité indiquée n'est pas valide." } ,
		
		 
	
		};


	/**
	 * ListResourceBundle builds its lookup from whatever this returns. Every key the French locale
	 * should answer has to be in the table, or the lookup moves on to the parent bundle.
	 */
	@Override
	public Object[][] getContents() 
	{
		// No copy is made here: every instance of this bundle gives ListResourceBundle the same
		// static array.
		return contents;
	}

}
