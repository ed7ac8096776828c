/*
 * Supplies French display text for an Oracle HTTP Server monitoring target as a standard Java
 * list-based resource bundle: names of target properties, metric tables, columns, units,
 * credential sets and alert messages. All text sits in one static two-column array of key and
 * value rows, and the bundle hands it to the ListResourceBundle base through getContents. The base
 * class reads that array the first time a key is looked up and builds its own key-to-value table
 * from it, so no ordering among rows matters. Keys missing here are resolved through the normal
 * parent-bundle chain of java.util.ResourceBundle.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _fr suffix on the class name is what ResourceBundle.getBundle matches when the requested
 * locale has French as its language. getBundle builds the class by reflection, so it relies on the
 * implicit public no-argument constructor; adding a constructor that takes arguments without
 * keeping a no-argument one would stop the bundle from loading.
 */
public class oracle_apacheMsg_fr extends ListResourceBundle
{
    static final Object[][] contents =
    {
        {
            "EMAGENT_DEFAULT_MESSAGE",
            "La valeur de {0} est {1}"
        }, {
            "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
            "La valeur de {0} pour {1} est {2}"
        }, {
            "oracle_apache_name",
            "Oracle HTTP Server"
        }, {
            "HTTPMachine_iprop",
            "Nom d'ordinateur"
        }, {
            "OHSProtocol_prop",
            "Protocole OHS"
        }, {
            "HTTPPort_iprop",
            "Num\u00E9ro de port"
        }, {
            "oracle_apache_useProxy_iprop",
            "Utiliser le proxy par d\u00E9faut ?"
        }, {
            "oracle_apache_proxyHost_iprop",
            "Remplacement de l'h\u00F4te proxy"
        }, {
            "oracle_apache_proxyPort_iprop",
            "Remplacement du port proxy"
        }, {
            "oracle_apache_version_iprop",
            "Version d'Oracle HTTP Server"
        }, {
            "dms_OracleHome_iprop",
            "Chemin du r\u00E9pertoire de base Oracle"
        }, {
            "OracleBinaryHome_iprop",
            "R\u00E9pertoire de base Oracle des fichiers binaires"
        }, {
            "dms_OPMNPort",
            "Num\u00E9ro de port OPMN"
        }, {
            "dms_authRealm_iprop",
            "Domaine pour l'autorisation de base"
        }, {
            "dms_authUser_iprop",
            "Nom utilisateur pour l'autorisation de base"
        }, {
            "dms_authPasswd_iprop",
            "Mot de passe pour l'autorisation de base"
        }, {
            "oracle_apache_logFileDir_iprop",
            "R\u00E9pertoire de fichiers journaux (pour EUM)"
        }, {
            "oracle_apache_logFileName_iprop",
            "Nom de fichier journal (pour EUM)"
        }, {
            "oracle_apache_pageidparams_iprop",
            "Param\u00E8tres d'identification de la page (pour EUM)"
        }, {
            "oracle_apache_optionalProps_iprop",
            "Autres propri\u00E9t\u00E9s facultatives (pour EUM)"
        }, {
            "oracle_apache_iasComponentId_iprop",
            "Nom de composant IAS de l'instance du serveur Apache dans OPMN"
        }, {
            "resource_memoryPercentage_free",
            "M\u00E9moire libre (%)"
        }, {
            "resource_memory_free",
            "M\u00E9moire libre (Mo)"
        }, {
            "ResourceUsage",
            "Utilisation des ressources"
        }, {
            "resource_cpu_other",
            "Autres utilisations de l'UC (%)"
        }, {
            "resource_memoryPercentage_component",
            "Utilisation de la m\u00E9moire (%)"
        }, {
            "resource_memory_component",
            "Utilisation de la m\u00E9moire (Mo)"
        }, {
            "resource_cpu_component",
            "Utilisation de l'UC (%)"
        }, {
            "resource_startTime",
            "Heure de d\u00E9but (ms depuis la p\u00E9riode)"
        }, {
            "resource_memory_total",
            "M\u00E9moire totale (Mo)"
        }, {
            "resource_memory_other",
            "Autres utilisations de la m\u00E9moire (Mo)"
        }, {
            "resource_memoryPercentage_other",
            "Autres utilisations de la m\u00E9moire (%)"
        }, {
            "resource_cpu_idle",
            "Temps d'inactivit\u00E9 UC (%)"
        }, {
            "Response",
            "R\u00E9ponse"
        }, {
            "Response_Status",
            "R\u00E9ponse - Statut"
        }, {
            "Apache_response",
            "R\u00E9ponse"
        }, {
            "apache_resp_stat",
            "Statut Arr\u00EAt\u00E9/D\u00E9marr\u00E9"
        }, {
            "ohs_overview_table",
            "Mesures d'aper\u00E7u OHS"
        }, {
            "startTime_value_col_label",
            "Heure de d\u00E9but (ms depuis la p\u00E9riode)"
        }, {
            "heapMB_value_col_label",
            "Utilisation de la portion de m\u00E9moire (Mo)"
        }, {
            "lastConfigChange_value_col_label",
            "Heure de derni\u00E8re modification du fichier de configuration (ms depuis la p\u00E9riode)"
        }, {
            "error_currentPercentage_col_label",
            "Taux d'erreur (%)"
        }, {
            "connection_active_col_label",
            "Connexions HTTP actives"
        }, {
            "connection_currentTime_col_label",
            "Dur\u00E9e de connexion (secondes)"
        }, {
            "request_active_col_label",
            "Demandes HTTP actives"
        }, {
            "request_currentProcessingTime_col_label",
            "Dur\u00E9e de traitement des demandes (secondes)"
        }, {
            "request_currentThroughput_col_label",
            "D\u00E9bit des demandes (demandes par seconde)"
        }, {
            "responseData_currentSize_col_label",
            "Donn\u00E9es de r\u00E9ponse trait\u00E9es (ko par r\u00E9ponse)"
        }, {
            "responseData_currentThroughput_col_label",
            "D\u00E9bit des donn\u00E9es de r\u00E9ponse (ko par seconde)"
        }, {
            "ohs_resource_cpu_component",
            "Utilisation de l'UC (%)"
        }, {
            "ohs_resource_memory_component",
            "Utilisation de la m\u00E9moire (Mo)"
        }, {
            "ohs_ResourceUsage",
            "Utilisation des ressources"
        }, {
            "ohs_resource_cpu_other",
            "Autres utilisations de l'UC (%)"
        }, {
            "ohs_resource_cpu_idle",
            "Temps d'inactivit\u00E9 UC (%)"
        }, {
            "ohs_resource_memoryPercentage_component",
            "Utilisation de la m\u00E9moire (%)"
        }, {
            "ohs_resource_memory_other",
            "Autres utilisations de la m\u00E9moire (Mo)"
        }, {
            "ohs_resource_memory_free",
            "M\u00E9moire libre (Mo)"
        }, {
            "ohs_resource_memory_total",
            "M\u00E9moire totale (Mo)"
        }, {
            "ohs_resource_memoryPercentage_other",
            "Autres utilisations de la m\u00E9moire (%)"
        }, {
            "ohs_resource_memoryPercentage_free",
            "M\u00E9moire libre (%)"
        }, {
            "apache_ohs_general",
            "Mesures g\u00E9n\u00E9rales OHS"
        }, {
            "ohs_general_startTime_value",
            "Heure de d\u00E9but (ms depuis la p\u00E9riode)"
        }, {
            "ohs_module_table",
            "Mesures de module OHS"
        }, {
            "module_name_col_label",
            "Nom de module"
        }, {
            "name_col_sname",
            "Nom"
        }, {
            "name_col_desc",
            "Nom d'instance"
        }, {
            "handle_active_col_label",
            "Demandes actives d'un module"
        }, {
            "handle_active_col_sname",
            "handle.active"
        }, {
            "handle_active_col_desc",
            "le gestionnaire de ce module a \u00E9t\u00E9 appel\u00E9"
        }, {
            "threads",
            "threads"
        }, {
            "handle_currentThroughput_col_label",
            "D\u00E9bit de gestion des demandes pour un module (demandes par seconde)"
        }, {
            "handle_currentThroughput_col_sname",
            "handle.currentThroughput"
        }, {
            "handle_currentThroughput_col_desc",
            "Nombre de demandes g\u00E9r\u00E9es par seconde au cours du dernier intervalle"
        }, {
            "handle_currentProcessingTime_col_label",
            "Dur\u00E9e de gestion des demandes pour un module (secondes)"
        }, {
            "handle_currentProcessingTime_col_sname",
            "handle.currentProcessingTime, secondes"
        }, {
            "handle_currentProcessingTime_col_desc",
            "Dur\u00E9e moyenne de gestion d'une demande au cours du dernier intervalle"
        }, {
            "ohs_responses_table",
            "OHS - Mesures de code de r\u00E9ponse"
        }, {
            "Info_Continue_100_count_col_label",
            "R\u00E9ponses Continuer re\u00E7ues"
        }, {
            "Info_Continue_100_count_col_sname",
            "Info_Continue_100.count"
        }, {
            "Info_Continue_100_count_col_desc",
            "100 Continuer"
        }, {
            "ops",
            "ops"
        }, {
            "Info_ProtoSwitch_101_count_col_label",
            "R\u00E9ponses Permutation de protocoles re\u00E7ues"
        }, {
            "Info_ProtoSwitch_101_count_col_sname",
            "Info_ProtoSwitch_101.count"
        }, {
            "Info_ProtoSwitch_101_count_col_desc",
            "101 Permutation de protocoles"
        }, {
            "Info_Processing_102_count_col_label",
            "R\u00E9ponses Traitement re\u00E7ues"
        }, {
            "Info_Processing_102_count_col_sname",
            "Info_Processing_102.count"
        }, {
            "Info_Processing_102_count_col_desc",
            "102 Traitement"
        }, {
            "Success_OK_200_count_col_label",
            "R\u00E9ponses OK re\u00E7ues"
        }, {
            "Success_OK_200_count_col_sname",
            "Success_OK_200.count"
        }, {
            "Success_OK_200_count_col_desc",
            "200 OK"
        }, {
            "Success_Created_201_count_col_label",
            "R\u00E9ponses de cr\u00E9ation de la ressource re\u00E7ues"
        }, {
            "Success_Created_201_count_col_sname",
            "Success_Created_201.count"
        }, {
            "Success_Created_201_count_col_desc",
            "201 Cr\u00E9\u00E9"
        }, {
            "Success_Accepted_202_count_col_label",
            "R\u00E9ponses Accept\u00E9 re\u00E7ues"
        }, {
            "Success_Accepted_202_count_col_sname",
            "Success_Accepted_202.count"
        }, {
            "Success_Accepted_202_count_col_desc",
            "202 Accept\u00E9"
        }, {
            "Success_NonAuthInfo_203_count_col_label",
            "R\u00E9ponses Informations non fiables re\u00E7ues"
        }, {
            "Success_NonAuthInfo_203_count_col_sname",
            "Success_NonAuthInfo_203.count"
        }, {
            "Success_NonAuthInfo_203_count_col_desc",
            "203 Informations non fiables"
        }, {
            "Success_NoContent_204_count_col_label",
            "R\u00E9ponses Pas de contenu re\u00E7ues"
        }, {
            "Success_NoContent_204_count_col_sname",
            "Success_NoContent_204.count"
        }, {
            "Success_NoContent_204_count_col_desc",
            "204 Pas de contenu"
        }, {
            "Success_ResetContent_205_count_col_label",
            "R\u00E9ponses R\u00E9initialiser le contenu re\u00E7ues"
        }, {
            "Success_ResetContent_205_count_col_sname",
            "Success_ResetContent_205.count"
        }, {
            "Success_ResetContent_205_count_col_desc",
            "205 R\u00E9initialiser le contenu"
        }, {
            "Success_PartialContent_206_count_col_label",
            "R\u00E9ponses Contenu partiel re\u00E7ues"
        }, {
            "Success_PartialContent_206_count_col_sname",
            "Success_PartialContent_206.count"
        }, {
            "Success_PartialContent_206_count_col_desc",
            "206 Contenu partiel"
        }, {
            "Success_Multi_Status_207_count_col_label",
            "R\u00E9ponses Statuts multiples re\u00E7ues"
        }, {
            "Success_Multi_Status_207_count_col_sname",
            "Success_Multi-Status_207.count"
        }, {
            "Success_Multi_Status_207_count_col_desc",
            "207 Statuts multiples"
        }, {
            "Redirect_MultiChoice_300_count_col_label",
            "R\u00E9ponses Choix multiples re\u00E7ues"
        }, {
            "Redirect_MultiChoice_300_count_col_sname",
            "Redirect_MultiChoice_300.count"
        }, {
            "Redirect_MultiChoice_300_count_col_desc",
            "300 Choix multiples"
        }, {
            "Redirect_Moved_301_count_col_label",
            "R\u00E9ponses D\u00E9plac\u00E9 d\u00E9finitivement re\u00E7ues"
        }, {
            "Redirect_Moved_301_count_col_sname",
            "Redirect_Moved_301.count"
        }, {
            "Redirect_Moved_301_count_col_desc",
            "301 D\u00E9plac\u00E9 d\u00E9finitivement"
        }, {
            "Redirect_Found_302_count_col_label",
            "R\u00E9ponses Trouv\u00E9 re\u00E7ues"
        }, {
            "Redirect_Found_302_count_col_sname",
            "Redirect_Found_302.count"
        }, {
            "Redirect_Found_302_count_col_desc",
            "302 Trouv\u00E9"
        }, {
            "Redirect_SeeOther_303_count_col_label",
            "R\u00E9ponses Voir Autre re\u00E7ues"
        }, {
            "Redirect_SeeOther_303_count_col_sname",
            "Redirect_SeeOther_303.count"
        }, {
            "Redirect_SeeOther_303_count_col_desc",
            "303 Voir Autre"
        }, {
            "Redirect_NotModified_304_count_col_label",
            "R\u00E9ponses Non modifi\u00E9 re\u00E7ues"
        }, {
            "Redirect_NotModified_304_count_col_sname",
            "Redirect_NotModified_304.count"
        }, {
            "Redirect_NotModified_304_count_col_desc",
            "304 Non modifi\u00E9"
        }, {
            "Redirect_UseProxy_305_count_col_label",
            "R\u00E9ponses Utiliser proxy re\u00E7ues"
        }, {
            "Redirect_UseProxy_305_count_col_sname",
            "Redirect_UseProxy_305.count"
        }, {
            "Redirect_UseProxy_305_count_col_desc",
            "305 Utiliser proxy"
        }, {
            "Redirect_Temporary_307_count_col_label",
            "R\u00E9ponses Rediriger temporairement re\u00E7ues"
        }, {
            "Redirect_Temporary_307_count_col_sname",
            "Redirect_Temporary_307.count"
        }, {
            "Redirect_Temporary_307_count_col_desc",
            "307 Rediriger temporairement"
        }, {
            "CltErr_Bad_Request_400_count_col_label",
            "R\u00E9ponses Demande incorrecte re\u00E7ues"
        }, {
            "CltErr_Bad_Request_400_count_col_sname",
            "CltErr_Bad_Request_400.count"
        }, {
            "CltErr_Bad_Request_400_count_col_desc",
            "400 Demande incorrecte"
        }, {
            "CltErr_Authorization_Required_401_count_col_label",
            "R\u00E9ponses Autorisation obligatoire re\u00E7ues"
        }, {
            "CltErr_Authorization_Required_401_count_col_sname",
            "CltErr_Authorization_Required_401.count"
        }, {
            "CltErr_Authorization_Required_401_count_col_desc",
            "401 Autorisation obligatoire"
        }, {
            "CltErr_Payment_Required_402_count_col_label",
            "R\u00E9ponses R\u00E8glement obligatoire re\u00E7ues"
        }, {
            "CltErr_Payment_Required_402_count_col_sname",
            "CltErr_Payment_Required_402.count"
        }, {
            "CltErr_Payment_Required_402_count_col_desc",
            "402 R\u00E8glement obligatoire"
        }, {
            "CltErr_Forbidden_403_count_col_label",
            "R\u00E9ponses Interdit re\u00E7ues"
        }, {
            "CltErr_Forbidden_403_count_col_sname",
            "CltErr_Forbidden_403.count"
        }, {
            "CltErr_Forbidden_403_count_col_desc",
            "403 Interdit"
        }, {
            "CltErr_Not_Found_404_count_col_label",
            "R\u00E9ponses Introuvable re\u00E7ues"
        }, {
            "CltErr_Not_Found_404_count_col_sname",
            "CltErr_Not_Found_404.count"
        }, {
            "CltErr_Not_Found_404_count_col_desc",
            "404 Introuvable"
        }, {
            "CltErr_Method_Not_Allowed_405_count_col_label",
            "R\u00E9ponses M\u00E9thode interdite re\u00E7ues"
        }, {
            "CltErr_Method_Not_Allowed_405_count_col_sname",
            "CltErr_Method_Not_Allowed_405.count"
        }, {
            "CltErr_Method_Not_Allowed_405_count_col_desc",
            "405 M\u00E9thode interdite"
        }, {
            "CltErr_Not_Acceptable_406_count_col_label",
            "R\u00E9ponses Inacceptable re\u00E7ues"
        }, {
            "CltErr_Not_Acceptable_406_count_col_sname",
            "CltErr_Not_Acceptable_406.count"
        }, {
            "CltErr_Not_Acceptable_406_count_col_desc",
            "406 Inacceptable"
        }, {
            "CltErr_ProxyAuthReq_407_count_col_label",
            "R\u00E9ponses Authentification par proxy obligatoire re\u00E7ues"
        }, {
            "CltErr_ProxyAuthReq_407_count_col_sname",
            "CltErr_ProxyAuthReq_407.count"
        }, {
            "CltErr_ProxyAuthReq_407_count_col_desc",
            "407 Authentification par proxy obligatoire"
        }, {
            "CltErr_Timeout_408_count_col_label",
            "R\u00E9ponses La demande a expir\u00E9 re\u00E7ues"
        }, {
            "CltErr_Timeout_408_count_col_sname",
            "CltErr_Timeout_408.count"
        }, {
            "CltErr_Timeout_408_count_col_desc",
            "408 La demande a expir\u00E9"
        }, {
            "CltErr_Conflict_409_count_col_label",
            "R\u00E9ponses Conflit re\u00E7ues"
        }, {
            "CltErr_Conflict_409_count_col_sname",
            "CltErr_Conflict_409.count"
        }, {
            "CltErr_Conflict_409_count_col_desc",
            "409 Conflit"
        }, {
            "CltErr_Gone_410_count_col_label",
            "R\u00E9ponses La ressource n'est plus disponible re\u00E7ues"
        }, {
            "CltErr_Gone_410_count_col_sname",
            "CltErr_Gone_410.count"
        }, {
            "CltErr_Gone_410_count_col_desc",
            "410 La ressource n'est plus disponible"
        }, {
            "CltErr_LengthRequired_411_count_col_label",
            "R\u00E9ponses Longueur obligatoire re\u00E7ues"
        }, {
            "CltErr_LengthRequired_411_count_col_sname",
            "CltErr_LengthRequired_411.count"
        }, {
            "CltErr_LengthRequired_411_count_col_desc",
            "411 Longueur obligatoire"
        }, {
            "CltErr_PreCondFail_412_count_col_label",
            "R\u00E9ponses Echec de la pr\u00E9condition re\u00E7ues"
        }, {
            "CltErr_PreCondFail_412_count_col_sname",
            "CltErr_PreCondFail_412.count"
        }, {
            "CltErr_PreCondFail_412_count_col_desc",
            "412 Echec de la pr\u00E9condition"
        }, {
            "CltErr_ReqEntityTooLarge_413_count_col_label",
            "R\u00E9ponses Entit\u00E9 de demande trop volimineuse re\u00E7ues"
        }, {
            "CltErr_ReqEntityTooLarge_413_count_col_sname",
            "CltErr_ReqEntityTooLarge_413.count"
        }, {
            "CltErr_ReqEntityTooLarge_413_count_col_desc",
            "413 Entit\u00E9 de demande trop volumineuse"
        }, {
            "CltErr_URITooLarge_414_count_col_label",
            "R\u00E9ponses URI de demande trop grand re\u00E7ues"
        }, {
            "CltErr_URITooLarge_414_count_col_sname",
            "CltErr_URITooLarge_414.count"
        }, {
            "CltErr_URITooLarge_414_count_col_desc",
            "414 URI de demande trop grand"
        }, {
            "CltErr_UnsuppMediaType_415_count_col_label",
            "R\u00E9ponses Type de support non pris en charge re\u00E7ues"
        }, {
            "CltErr_UnsuppMediaType_415_count_col_sname",
            "CltErr_UnsuppMediaType_415.count"
        }, {
            "CltErr_UnsuppMediaType_415_count_col_desc",
            "415 Type de support non pris en charge"
        }, {
            "CltErr_BadRange_416_count_col_label",
            "R\u00E9ponses Plage demand\u00E9e impossible \u00E0 satisfaire re\u00E7ues"
        }, {
            "CltErr_BadRange_416_count_col_sname",
            "CltErr_BadRange_416.count"
        }, {
            "CltErr_BadRange_416_count_col_desc",
            "416 Plage demand\u00E9e impossible \u00E0 satisfaire"
        }, {
            "CltErr_ExpectFailed_417_count_col_label",
            "R\u00E9ponses Echec de l'attente re\u00E7ues"
        }, {
            "CltErr_ExpectFailed_417_count_col_sname",
            "CltErr_ExpectFailed_417.count"
        }, {
            "CltErr_ExpectFailed_417_count_col_desc",
            "417 Echec de l'attente"
        }, {
            "CltErr_Unprocessable_Entity_422_count_col_label",
            "R\u00E9ponses Entit\u00E9 non traitable re\u00E7ues"
        }, {
            "CltErr_Unprocessable_Entity_422_count_col_sname",
            "CltErr_Unprocessable_Entity_422.count"
        }, {
            "CltErr_Unprocessable_Entity_422_count_col_desc",
            "422 Entit\u00E9 non traitable"
        }, {
            "CltErr_Locked_423_count_col_label",
            "R\u00E9ponses Verrouill\u00E9 re\u00E7ues"
        }, {
            "CltErr_Locked_423_count_col_sname",
            "CltErr_Locked_423.count"
        }, {
            "CltErr_Locked_423_count_col_desc",
            "423 Verrouill\u00E9"
        }, {
            "CltErr_Failed_Dependency_424_count_col_label",
            "R\u00E9ponses Echec de la d\u00E9pendance re\u00E7ues"
        }, {
            "CltErr_Failed_Dependency_424_count_col_sname",
            "CltErr_Failed_Dependency_424.count"
        }, {
            "CltErr_Failed_Dependency_424_count_col_desc",
            "424 Echec de la d\u00E9pendance"
        }, {
            "SvrErr_InternalError_500_count_col_label",
            "R\u00E9ponses Erreur interne du serveur re\u00E7ues"
        }, {
            "SvrErr_InternalError_500_count_col_sname",
            "SvrErr_InternalError_500.count"
        }, {
            "SvrErr_InternalError_500_count_col_desc",
            "500 Erreur interne du serveur"
        }, {
            "SvrErr_NotImplemented_501_count_col_label",
            "R\u00E9ponses M\u00E9thode non mise en oeuvre re\u00E7ues"
        }, {
            "SvrErr_NotImplemented_501_count_col_sname",
            "SvrErr_NotImplemented_501.count"
        }, {
            "SvrErr_NotImplemented_501_count_col_desc",
            "501 M\u00E9thode non mise en oeuvre"
        }, {
            "SvrErr_BadGateway_502_count_col_label",
            "R\u00E9ponses Passerelle incorrecte re\u00E7ues"
        }, {
            "SvrErr_BadGateway_502_count_col_sname",
            "SvrErr_BadGateway_502.count"
        }, {
            "SvrErr_BadGateway_502_count_col_desc",
            "502 Passerelle incorrecte"
        }, {
            "SvrErr_SvcUnavail_503_count_col_label",
            "R\u00E9ponses Service temporairement non disponible re\u00E7ues"
        }, {
            "SvrErr_SvcUnavail_503_count_col_sname",
            "SvrErr_SvcUnavail_503.count"
        }, {
            "SvrErr_SvcUnavail_503_count_col_desc",
            "503 Service temporairement non disponible"
        }, {
            "SvrErr_GtwyTimeout_504_count_col_label",
            "R\u00E9ponses La passerelle a expir\u00E9 re\u00E7ues"
        }, {
            "SvrErr_GtwyTimeout_504_count_col_sname",
            "SvrErr_GtwyTimeout_504.count"
        }, {
            "SvrErr_GtwyTimeout_504_count_col_desc",
            "504 La passerelle a expir\u00E9"
        }, {
            "SvrErr_VersionNotSupp_505_count_col_label",
            "R\u00E9ponses Version HTTP non prise en charge re\u00E7ues"
        }, {
            "SvrErr_VersionNotSupp_505_count_col_sname",
            "SvrErr_VersionNotSupp_505.count"
        }, {
            "SvrErr_VersionNotSupp_505_count_col_desc",
            "505 Version HTTP non prise en charge"
        }, {
            "SvrErr_Variant_Also_Negotiates_506_count_col_label",
            "R\u00E9ponses La variante n\u00E9gocie \u00E9galement re\u00E7ues"
        }, {
            "SvrErr_Variant_Also_Negotiates_506_count_col_sname",
            "SvrErr_Variant_Also_Negotiates_506.count"
        }, {
            "SvrErr_Variant_Also_Negotiates_506_count_col_desc",
            "506 La variante n\u00E9gocie \u00E9galement"
        }, {
            "SvrErr_Insufficient_Storage_507_count_col_label",
            "R\u00E9ponses M\u00E9moire insuffisante re\u00E7ues"
        }, {
            "SvrErr_Insufficient_Storage_507_count_col_sname",
            "SvrErr_Insufficient_Storage_507.count"
        }, {
            "SvrErr_Insufficient_Storage_507_count_col_desc",
            "507 M\u00E9moire insuffisante"
        }, {
            "SvrErr_Not_Extended_510_count_col_label",
            "R\u00E9ponses Non \u00E9tendu re\u00E7ues"
        }, {
            "SvrErr_Not_Extended_510_count_col_sname",
            "SvrErr_Not_Extended_510.count"
        }, {
            "SvrErr_Not_Extended_510_count_col_desc",
            "510 Non \u00E9tendu"
        }, {
            "HTTP4xx_count_col_label",
            "Erreurs 4xx HTTP"
        }, {
            "HTTP4xx_count_col_sname",
            "HTTP4xx.count"
        }, {
            "HTTP4xx_count_col_desc",
            "Nombre d'erreurs 4xx HTTP renvoy\u00E9es par OHS au cours du dernier intervalle"
        }, {
            "HTTP5xx_count_col_label",
            "Erreurs 5xx HTTP"
        }, {
            "HTTP5xx_count_col_sname",
            "HTTP5xx.count"
        }, {
            "HTTP5xx_count_col_desc",
            "Nombre d'erreurs 5xx HTTP renvoy\u00E9es par Oracle HTTP Server (OHS) au cours du dernier intervalle"
        }, {
            "ohs_server_col_label",
            "ohs_server"
        }, {
            "ohs_server_col_sname",
            "ohs_server"
        }, {
            "ohs_server_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "ohs_virtualHost_table",
            "OHS - Mesures d'h\u00F4te virtuel"
        }, {
            "name_col_label",
            "Nom"
        }, {
            "vhost_request_active_col_label",
            "Demandes actives d'un h\u00F4te virtuel"
        }, {
            "request_active_col_sname",
            "Demandes actives"
        }, {
            "request_active_col_desc",
            "nombre de demandes actuellement trait\u00E9es par cet h\u00F4te"
        }, {
            "vhost_request_currentThroughput_col_label",
            "D\u00E9bit des demandes pour un h\u00F4te virtuel (demandes par seconde)"
        }, {
            "request_currentThroughput_col_sname",
            "Demandes par seconde"
        }, {
            "request_currentThroughput_col_desc",
            "Nombre de demandes par seconde trait\u00E9es au cours du dernier intervalle"
        }, {
            "vhost_request_currentProcessingTime_col_label",
            "Dur\u00E9e de traitement des demandes pour un h\u00F4te virtuel (secondes)"
        }, {
            "request_currentProcessingTime_col_sname",
            "Dur\u00E9e des demandes (s)"
        }, {
            "request_currentProcessingTime_col_desc",
            "Dur\u00E9e moyenne de traitement d'une demande au cours du dernier intervalle"
        }, {
            "vhost_responseData_currentSize_col_label",
            "Donn\u00E9es de r\u00E9ponse trait\u00E9es pour un h\u00F4te virtuel (ko par demande)"
        }, {
            "responseData_currentSize_col_sname",
            "responseData.currentSize"
        }, {
            "responseData_currentSize_col_desc",
            "Taille moyenne d'une r\u00E9ponse (en ko) au cours du dernier intervalle"
        }, {
            "vhost_responseData_currentThroughput_col_label",
            "D\u00E9bit des donn\u00E9es de r\u00E9ponse pour un h\u00F4te virtuel (ko par seconde)"
        }, {
            "responseData_currentThroughput_col_sname",
            "responseData.currentThroughput"
        }, {
            "responseData_currentThroughput_col_desc",
            "Quantit\u00E9 de donn\u00E9es de r\u00E9ponse (ko/seconde) trait\u00E9es par Apache au cours du dernier intervalle"
        }, {
            "vhostType_value_col_label",
            "Type d'h\u00F4te virtuel"
        }, {
            "vhostType_value_col_sname",
            "vhostType.value"
        }, {
            "vhostType_value_col_desc",
            "type d'h\u00F4te virtuel"
        }, {
            "ohs_server_table",
            "Mesures de serveur OHS"
        }, {
            "busyThreads_curPer_col_label",
            "Threads occup\u00E9s (%)"
        }, {
            "readyChildren_value_col_label",
            "Processus inactifs"
        }, {
            "readyChildren_value_col_sname",
            "readyChildren.value"
        }, {
            "readyChildren_value_col_desc",
            "nombre de serveurs enfant pr\u00EAts"
        }, {
            "processes",
            "processus"
        }, {
            "busyChildren_value_col_label",
            "Processus occup\u00E9s"
        }, {
            "busyChildren_value_col_sname",
            "busyChildren.value"
        }, {
            "busyChildren_value_col_desc",
            "nombre de serveurs enfant occup\u00E9s"
        }, {
            "connection_active_col_sname",
            "Connexions actives"
        }, {
            "connection_active_col_desc",
            "une connexion HTTP a \u00E9t\u00E9 \u00E9tablie"
        }, {
            "error_currentPercentage_col_sname",
            "error.currentPercentage"
        }, {
            "error_currentPercentage_col_desc",
            "Pourcentage de demandes ayant subi des erreurs au cours du dernier intervalle"
        }, {
            "connection_currentTime_col_sname",
            "connection.currentTime, secondes"
        }, {
            "connection_currentTime_col_desc",
            "Dur\u00E9e moyenne d'\u00E9tablissement d'une connexion au cours du dernier intervalle"
        }, {
            "busyProcesses_currentPercentage_col_label",
            "Pourcentage de processus occup\u00E9s"
        }, {
            "busyProcesses_currentPercentage_col_sname",
            "busyProcesses.currentPercentage"
        }, {
            "busyProcesses_currentPercentage_col_desc",
            "Pourcentage de processus enfant Apache qui traitent actuellement des demandes"
        }, {
            "ohs_server_delta_table",
            "Mesures delta de serveur OHS"
        }, {
            "request_currentProcessingTime_delta_col_label",
            "Dur\u00E9e de traitement des demandes (secondes)"
        }, {
            "responseData_currentSize_delta_col_label",
            "Donn\u00E9es de r\u00E9ponse trait\u00E9es (octets par r\u00E9ponse)"
        }, {
            "request_count_col_label",
            "Nombre de demandes HTTP trait\u00E9es par OHS"
        }, {
            "dms_cProcessInfo_table",
            "Mesures de processus OHS"
        }, {
            "dms_cProcessInfo_from_dms_table",
            "Mesures de processus OHS du serveur DMS"
        }, {
            "fullname_col_label",
            "Nom complet"
        }, {
            "fullname_col_sname",
            "Nom complet"
        }, {
            "fullname_col_desc",
            "Nom d'instance complet"
        }, {
            "ohs_child_table",
            "OHS - Mesures de processus enfant"
        }, {
            "child_pid_value_col_label",
            "ID de processus"
        }, {
            "pid_value_col_sname",
            "pid.value"
        }, {
            "child_pid_value_col_desc",
            "identificateur de processus de l'enfant"
        }, {
            "slot_value_col_label",
            "ID d'emplacement"
        }, {
            "slot_value_col_sname",
            "slot.value"
        }, {
            "slot_value_col_desc",
            "identificateur d'emplacement de l'enfant"
        }, {
            "status_value_col_label",
            "Statut"
        }, {
            "status_value_col_sname",
            "status.value"
        }, {
            "status_value_col_desc",
            "statut en cours de l'enfant"
        }, {
            "time_value_col_label",
            "Temps de traitement (s)"
        }, {
            "time_value_col_sname",
            "time.value"
        }, {
            "time_value_col_desc",
            "temps pass\u00E9 par cet enfant \u00E0 traiter la demande la plus r\u00E9cente"
        }, {
            "usecs",
            "\u00B5s"
        }, {
            "url_value_col_label",
            "url.value"
        }, {
            "url_value_col_sname",
            "URL"
        }, {
            "url_value_col_desc",
            "URL de la demande la plus r\u00E9cente"
        }, {
            "timeMS_value_col_label",
            "Dur\u00E9e de traitement (ms)"
        }, {
            "timeMS_value_col_desc",
            "temps pass\u00E9 par cet enfant \u00E0 traiter la demande la plus r\u00E9cente (en millisecondes)"
        }, {
            "msecs",
            "ms"
        }, {
            "modplsql_HTTPResponseCodes_table",
            "Mesures modplsql_HTTPResponseCodes"
        }, {
            "modplsql_HTTPResponseCodes_total_col_label",
            "Nombre total de r\u00E9ponses HTTP"
        }, {
            "modplsql_HTTPResponseCodes_total_col_sname",
            "Nombre total de r\u00E9ponses HTTP"
        }, {
            "modplsql_HTTPResponseCodes_total_col_desc",
            "Nombre total de r\u00E9ponses HTTP renvoy\u00E9es par mod_plsql"
        }, {
            "HTTP200s_col_label",
            "HTTP 200s"
        }, {
            "HTTP200s_col_sname",
            "Nombre total de codes de r\u00E9ponse HTTP 200"
        }, {
            "HTTP200s_col_desc",
            "Nombre total de codes de r\u00E9ponse HTTP 200 renvoy\u00E9s par mod_plsql"
        }, {
            "HTTP300sResolved_col_label",
            "Codes de r\u00E9ponse HTTP 300 r\u00E9solus"
        }, {
            "HTTP300sResolved_col_sname",
            "R\u00E9acheminements r\u00E9ussis des codes de r\u00E9ponse HTTP 300"
        }, {
            "HTTP300sResolved_col_desc",
            "Nombre total de r\u00E9acheminements HTTP r\u00E9ussis g\u00E9r\u00E9s par mod_plsql"
        }, {
            "HTTP400s_col_label",
            "HTTP 400s"
        }, {
            "HTTP400s_col_sname",
            "Nombre total de codes de r\u00E9ponse HTTP 400"
        }, {
            "HTTP400s_col_desc",
            "Nombre total de codes de r\u00E9ponse HTTP 400 renvoy\u00E9s par mod_plsql"
        }, {
            "HTTP500s_col_label",
            "HTTP 500s"
        }, {
            "HTTP500s_col_sname",
            "Nombre total de codes de r\u00E9ponse HTTP 500"
        }, {
            "HTTP500s_col_desc",
            "Nombre total de codes de r\u00E9ponse HTTP 500 renvoy\u00E9s par mod_plsql"
        }, {
            "_200sPercentage_col_label",
            "Pourcentage de codes de r\u00E9ponse HTTP 200"
        }, {
            "_200sPercentage_col_sname",
            "Pourcentage de codes de r\u00E9ponse HTTP 200"
        }, {
            "_200sPercentage_col_desc",
            "Pourcentage de codes de r\u00E9ponse HTTP 200 renvoy\u00E9s par mod_plsql"
        }, {
            "_300sPercentageResolved_col_label",
            "Pourcentage de codes de r\u00E9ponse HTTP 300 r\u00E9solus"
        }, {
            "_300sPercentageResolved_col_sname",
            "Pourcentage de codes de r\u00E9ponse HTTP 300 r\u00E9solus"
        }, {
            "_300sPercentageResolved_col_desc",
            "Pourcentage de r\u00E9acheminements HTTP r\u00E9ussis g\u00E9r\u00E9s par mod_plsql"
        }, {
            "_400sPercentage_col_label",
            "Pourcentage de codes de r\u00E9ponse HTTP 400"
        }, {
            "_400sPercentage_col_sname",
            "Pourcentage de codes de r\u00E9ponse HTTP 400"
        }, {
            "_400sPercentage_col_desc",
            "Pourcentage de codes de r\u00E9ponse HTTP 400 renvoy\u00E9s par mod_plsql"
        }, {
            "_500sPercentage_col_label",
            "Pourcentage de codes de r\u00E9ponse HTTP 500"
        }, {
            "_500sPercentage_col_sname",
            "Pourcentage de codes de r\u00E9ponse HTTP 500"
        }, {
            "_500sPercentage_col_desc",
            "Pourcentage de codes de r\u00E9ponse HTTP 500 renvoy\u00E9s par mod_plsql"
        }, {
            "modplsql_RequestGroupingSQLErrorList_table",
            "Mesures modplsql_RequestGroupingSQLErrorList"
        }, {
            "lastErrorText_value_col_label",
            "lastErrorText.value"
        }, {
            "lastErrorText_value_col_sname",
            "lastErrorText.value"
        }, {
            "lastErrorText_value_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "errorCount_count_col_label",
            "errorCount.count"
        }, {
            "errorCount_count_col_sname",
            "errorCount.count"
        }, {
            "errorCount_count_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "lastErrorDate_value_col_label",
            "lastErrorDate.value"
        }, {
            "lastErrorDate_value_col_sname",
            "lastErrorDate.value"
        }, {
            "lastErrorDate_value_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "lastErrorRequest_value_col_label",
            "lastErrorRequest.value"
        }, {
            "lastErrorRequest_value_col_sname",
            "lastErrorRequest.value"
        }, {
            "lastErrorRequest_value_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "modplsql_RequestLast10SQLErrorList_table",
            "Mesures modplsql_RequestLast10SQLErrorList"
        }, {
            "errorRequest_value_col_label",
            "errorRequest.value"
        }, {
            "errorRequest_value_col_sname",
            "errorRequest.value"
        }, {
            "errorRequest_value_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "errorText_value_col_label",
            "errorText.value"
        }, {
            "errorText_value_col_sname",
            "errorText.value"
        }, {
            "errorText_value_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "errorDate_value_col_label",
            "errorDate.value"
        }, {
            "errorDate_value_col_sname",
            "errorDate.value"
        }, {
            "errorDate_value_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "modplsql_Cache_table",
            "Mesures modplsql_Cache"
        }, {
            "staleMisses_count_col_label",
            "staleMisses.count, ops"
        }, {
            "staleMisses_count_col_sname",
            "staleMisses.count"
        }, {
            "staleMisses_count_col_desc",
            "Nombre d'acc\u00E8s non r\u00E9ussis obsol\u00E8tes au cache de sessions"
        }, {
            "requests_count_col_label",
            "requests.count"
        }, {
            "requests_count_col_sname",
            "requests.count"
        }, {
            "requests_count_col_desc",
            "Nombre de demandes pour les sessions pouvant \u00EAtre mises en m\u00E9moire cache"
        }, {
            "newMisses_count_col_label",
            "newMisses.count, ops"
        }, {
            "newMisses_count_col_sname",
            "newMisses.count"
        }, {
            "newMisses_count_col_desc",
            "Nombre de nouveaux acc\u00E8s non r\u00E9ussis au cache de sessions"
        }, {
            "modplsql_col_label",
            "modplsql"
        }, {
            "modplsql_col_sname",
            "modplsql"
        }, {
            "modplsql_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "hits_count_col_label",
            "hits.count, ops"
        }, {
            "hits_count_col_sname",
            "hits.count"
        }, {
            "hits_count_col_desc",
            "Nombre d'acc\u00E8s r\u00E9ussis au cache de sessions"
        }, {
            "cacheStatus_value_col_label",
            "cacheStatus.value"
        }, {
            "cacheStatus_value_col_sname",
            "cacheStatus.value"
        }, {
            "cacheStatus_value_col_desc",
            "Statut de la m\u00E9moire cache"
        }, {
            "hits_percentage_value_col_label",
            "hits.percentage"
        }, {
            "hits_percentage_value_col_sname",
            "hits.percentage"
        }, {
            "hits_percentage_value_col_desc",
            "Pourcentage de succ\u00E8s"
        }, {
            "newMisses_percentage_value_col_label",
            "newMisses.percentage"
        }, {
            "newMisses_percentage_value_col_sname",
            "newMisses.percentage"
        }, {
            "newMisses_percentage_value_col_desc",
            "Pourcentage de nouveaux \u00E9checs"
        }, {
            "staleMisses_percentage_value_col_label",
            "staleMisses.percentage"
        }, {
            "staleMisses_percentage_value_col_sname",
            "staleMisses.percentage"
        }, {
            "staleMisses_percentage_value_col_desc",
            "Pourcentage d'\u00E9checs obsol\u00E8tes"
        }, {
            "decline_count_col_label",
            "Nombre total de demandes refus\u00E9es pour un module"
        }, {
            "decline_count_col_sname",
            "decline.count"
        }, {
            "decline_count_col_desc",
            "le gestionnaire de ce module a refus\u00E9 de g\u00E9rer une demande"
        }, {
            "handle_completed_col_label",
            "Nombre total de demandes g\u00E9r\u00E9es pour un module"
        }, {
            "handle_completed_col_sname",
            "handle.completed"
        }, {
            "handle_completed_col_desc",
            "le gestionnaire de ce module a \u00E9t\u00E9 appel\u00E9"
        }, {
            "handle_time_col_label",
            "Dur\u00E9e totale de gestion des demandes pour un module (secondes)"
        }, {
            "handle_time_col_sname",
            "handle.time"
        }, {
            "handle_time_col_desc",
            "le gestionnaire de ce module a \u00E9t\u00E9 appel\u00E9"
        }, {
            "Host_table",
            "Mesures d'h\u00F4te"
        }, {
            "Process_table",
            "Mesures de processus"
        }, {
            "Host_col_label",
            "H\u00F4te"
        }, {
            "Host_col_sname",
            "H\u00F4te"
        }, {
            "Host_col_desc",
            "Nom d'anc\u00EAtre"
        }, {
            "pid_value_col_label",
            "pid.value"
        }, {
            "pid_value_col_desc",
            "identificateur de processus"
        }, {
            "upTime_value_col_label",
            "upTime.value, ms"
        }, {
            "upTime_value_col_sname",
            "upTime.value"
        }, {
            "upTime_value_col_desc",
            "temps \u00E9coul\u00E9 depuis le d\u00E9but du processus"
        }, {
            "cpuTime_value_col_label",
            "cpuTime.value, ms"
        }, {
            "cpuTime_value_col_sname",
            "cpuTime.value"
        }, {
            "cpuTime_value_col_desc",
            "temps UC utilis\u00E9 par le processus"
        }, {
            "heapSize_value_col_label",
            "heapSize.value, ko"
        }, {
            "heapSize_value_col_sname",
            "heapSize.value"
        }, {
            "heapSize_value_col_desc",
            "taille de portion de m\u00E9moire du processus"
        }, {
            "kilobytes",
            "ko"
        }, {
            "host_value_col_label",
            "host.value"
        }, {
            "host_value_col_sname",
            "host.value"
        }, {
            "host_value_col_desc",
            "description non disponible"
        }, {
            "totMem_value_col_label",
            "totMem.value"
        }, {
            "totMem_value_col_sname",
            "totMem.value"
        }, {
            "totMem_value_col_desc",
            "description non disponible"
        }, {
            "apache_ESM",
            "Informations sur la s\u00E9curit\u00E9 pour Oracle HTTP Server"
        }, {
            "mod_oc4j_destination_metrics_table",
            "mod_oc4j - Mesures de destination"
        }, {
            "Failover_count_col_label",
            "Failover.count, ops"
        }, {
            "Failover_count_col_sname",
            "Failover.count"
        }, {
            "Failover_count_col_desc",
            "Nombre total de changements de serveur pour cette destination"
        }, {
            "Name_value_col_label",
            "Nom(s) d'instance OC4J"
        }, {
            "Name_value_col_sname",
            "Name.value"
        }, {
            "Name_value_col_desc",
            "Nom(s) d'instance OC4J"
        }, {
            "Req_count_col_label",
            "Demandes par seconde achemin\u00E9es vers la destination"
        }, {
            "Req_count_col_sname",
            "request.currentThroughput"
        }, {
            "Req_count_col_desc",
            "Nombre de demandes par seconde achemin\u00E9es vers la destination au cours du dernier intervalle"
        }, {
            "ErrReq_percentage_col_label",
            "Pourcentage de demandes ayant \u00E9chou\u00E9"
        }, {
            "ErrReq_percentage_col_sname",
            "error.currentPercentage"
        }, {
            "ErrReq_percentage_col_desc",
            "Pourcentage de demandes ayant \u00E9chou\u00E9 au cours du dernier intervalle"
        }, {
            "ReqSess_percentage_col_label",
            "Pourcentage de demandes qui \u00E9taient des demandes de session"
        }, {
            "ReqSess_percentage_col_sname",
            "session.currentPercentage"
        }, {
            "ReqSess_percentage_col_desc",
            "Pourcentage de demandes qui \u00E9taient des demandes de session au cours du dernier intervalle"
        }, {
            "dest_SucReq_count_col_label",
            "Nombre total de demandes dont l'acheminement vers la destination a r\u00E9ussi"
        }, {
            "dest_SucReq_count_col_sname",
            "sucReq.currentThroughput"
        }, {
            "dest_SucReq_count_col_desc",
            "Nombre total de demandes ayant r\u00E9ussi au cours du dernier intervalle"
        }, {
            "dest_ErrReq_count_col_label",
            "Nombre total de demandes dont l'acheminement vers la destination a \u00E9chou\u00E9"
        }, {
            "dest_ErrReq_count_col_sname",
            "errReq.currentThroughput"
        }, {
            "dest_ErrReq_count_col_desc",
            "Nombre total de demandes ayant \u00E9chou\u00E9 au cours du dernier intervalle"
        }, {
            "mod_oc4j_mount_pt_metrics_table",
            "mod_oc4j - Mesures de point de montage"
        }, {
            "Destination_value_col_label",
            "Nom(s) d'instance OC4J"
        }, {
            "Destination_value_col_sname",
            "Destination.value"
        }, {
            "Destination_value_col_desc",
            "Nom(s) d'instance OC4J"
        }, {
            "Failover_count_col_mp_desc",
            "Nombre total de changements de serveur pour ce point de montage"
        }, {
            "mt_pt_SucReq_count_col_label",
            "Nombre total de demandes r\u00E9ussies destin\u00E9es au point de montage"
        }, {
            "mt_pt_SucReq_count_col_sname",
            "sucReq.currentThroughput"
        }, {
            "mt_pt_SucReq_count_col_desc",
            "Nombre total de demandes ayant r\u00E9ussi au cours du dernier intervalle"
        }, {
            "mt_pt_ErrReq_count_col_label",
            "Nombre total d'\u00E9checs de demandes destin\u00E9es au point de montage"
        }, {
            "mt_pt_ErrReq_count_col_sname",
            "errReq.currentThroughput"
        }, {
            "mt_pt_ErrReq_count_col_desc",
            "Nombre total de demandes ayant \u00E9chou\u00E9 au cours du dernier intervalle"
        }, {
            "mod_oc4j_request_failure_causes_table",
            "mod_oc4j - Mesures de cause de l'\u00E9chec de la demande"
        }, {
            "host_col_label",
            "H\u00F4te"
        }, {
            "host_col_sname",
            "H\u00F4te"
        }, {
            "host_col_desc",
            "Nom d'h\u00F4te"
        }, {
            "process_col_label",
            "Processus"
        }, {
            "process_col_sname",
            "Processus"
        }, {
            "process_col_desc",
            "Nom de processus"
        }, {
            "IncorrectReqInit_count_col_label",
            "IncorrectReqInit.count, ops"
        }, {
            "IncorrectReqInit_count_col_sname",
            "IncorrectReqInit.count"
        }, {
            "IncorrectReqInit_count_col_desc",
            "Nombre total de demandes ayant renvoy\u00E9 une erreur de serveur interne car mod_oc4j ne pouvait pas initialiser des structures de donn\u00E9es internes"
        }, {
            "Oc4jUnavailable_count_col_label",
            "Oc4jUnavailable.count, ops"
        }, {
            "Oc4jUnavailable_count_col_sname",
            "Oc4jUnavailable.count"
        }, {
            "Oc4jUnavailable_count_col_desc",
            "Nombre total de demandes ayant renvoy\u00E9 une erreur de serveur interne car la JVM n'\u00E9tait pas disponible"
        }, {
            "UnableToHandleReq_count_col_label",
            "UnableToHandleReq.count, ops"
        }, {
            "UnableToHandleReq_count_col_sname",
            "UnableToHandleReq.count"
        }, {
            "UnableToHandleReq_count_col_desc",
            "Nombre total de demandes ayant renvoy\u00E9 une erreur de serveur interne \u00E0 cause d'erreurs de r\u00E9seau, etc."
        }, {
            "timeStamp_ts_col_label",
            "timeStamp.ts, millisecondes"
        }, {
            "timeStamp_ts_col_sname",
            "timeStamp.ts"
        }, {
            "timeStamp_ts_col_desc",
            "Horodatage"
        }, {
            "milliseconds",
            "millisecondes"
        }, {
            "iasInstance_col_label",
            "Instance iAS"
        }, {
            "iasInstance_col_sname",
            "Instance iAS"
        }, {
            "modoc4j_col_label",
            "modoc4j"
        }, {
            "modoc4j_col_sname",
            "modoc4j"
        }, {
            "uid_col_label",
            "uid"
        }, {
            "uid_col_sname",
            "uid"
        }, {
            "IntErr_count_col_label",
            "Erreurs internes par seconde"
        }, {
            "IntErr_count_col_sname",
            "internalError.currentThroughput"
        }, {
            "IntErr_count_col_desc",
            "Nombre d'erreurs internes par seconde au cours du dernier intervalle"
        }, {
            "mnt_pt_Name_value_col_label",
            "Point de montage"
        }, {
            "mnt_pt_Name_value_col_sname",
            "Name.value"
        }, {
            "mnt_pt_Name_value_col_desc",
            "Point de montage"
        }, {
            "mnt_pt_Req_count_col_label",
            "Demandes par seconde achemin\u00E9es vers ce point de montage"
        }, {
            "mnt_pt_Req_count_col_desc",
            "Nombre de demandes par seconde achemin\u00E9es vers ce point de montage au cours du dernier intervalle"
        }, {
            "mod_oc4j_general",
            "mod_oc4j - Mesures g\u00E9n\u00E9rales"
        }, {
            "general_Req_count_col_label",
            "Demandes par seconde achemin\u00E9es vers les instances OC4J"
        }, {
            "IntErr_percentage_col_label",
            "Pourcentage de demandes ayant g\u00E9n\u00E9r\u00E9 des erreurs internes"
        }, {
            "chronos_collection",
            "Collecte de la fonction Chronos"
        }, {
            "chronos_run",
            "D\u00E9tails des performances Data Mining d'APM"
        }, {
            "oracle_webcache_NO_LOG_LINES",
            "Nombre de lignes de journal trait\u00E9es"
        }, {
            "oracle_webcache_NO_INVALID_LOG_LINES",
            "Nombre de lignes de journal non valides"
        }, {
            "oracle_webcache_NO_BEACON_LINES",
            "Nombre de lignes de demande d'indicateur"
        }, {
            "oracle_webcache_NO_COMPLETED_PAGES",
            "Sortie - Pages termin\u00E9es"
        }, {
            "oracle_webcache_NO_INCOMPLETED_PAGES",
            "Sortie - Pages non termin\u00E9es"
        }, {
            "oracle_webcache_NO_REQUESTS_OUTPUT",
            "Sortie - Nombre total de demandes de page"
        }, {
            "oracle_webcache_TOTAL_GIF_REQUESTS",
            "Demandes GIF EUM - Total"
        }, {
            "oracle_webcache_TOTAL_GIFS_IGNORE",
            "Demandes GIF EUM - Aucune sortie attendue"
        }, {
            "oracle_webcache_TOTAL_GIFS_NOPAGE",
            "Demandes GIF EUM - Pages mises en m\u00E9moire cache par le navigateur Web"
        }, {
            "oracle_webcache_TOTAL_GIFS_UNACCOUNTED",
            "Demandes GIF EUM - Autre/Non comptabilis\u00E9"
        }, {
            "oracle_webcache_START_RUN_TIME",
            "Heure de d\u00E9but de l'ex\u00E9cution"
        }, {
            "oracle_webcache_START_LOG_TIME",
            "Heure de d\u00E9but du journal"
        }, {
            "oracle_webcache_END_LOG_TIME",
            "Heure de fin du journal"
        }, {
            "oracle_webcache_CPU_USAGE_TIME",
            "Temps d'utilisation de l'UC"
        }, {
            "oracle_webcache_TOTAL_RUN_TIME",
            "Temps total d'ex\u00E9cution (s)"
        }, {
            "oracle_webcache_AVG_CPU_UTILIZATION",
            "Utilisation moyenne de l'UC (%)"
        }, {
            "oracle_webcache_NO_OUTPUT_LINES",
            "obsol\u00E8te"
        }, {
            "oracle_webcache_NO_OUTPUT_PAGES",
            "obsol\u00E8te"
        }, {
            "oracle_webcache_TOTAL_NO_PAGES",
            "obsol\u00E8te"
        }, {
            "oracle_webcache_END_RUN_TIME",
            "obsol\u00E8te"
        }, {
            "Response_Status_down",
            "L'instance Oracle HTTP Server est arr\u00EAt\u00E9e"
        }, {
            "Response_Status_down_clear",
            "CLEARED - L'instance Oracle HTTP Server est d\u00E9marr\u00E9e"
        }, {
            "ResourceUsage_cpu_component",
            "Utilisation de l''UC : {0} %"
        }, {
            "ResourceUsage_cpu_component_clear",
            "CLEARED - Utilisation de l''UC : {0} %"
        }, {
            "ResourceUsage_memory_component",
            "Utilisation de la m\u00E9moire : {0} Mo"
        }, {
            "ResourceUsage_memoryPercentage_component",
            "Utilisation de la m\u00E9moire : {0} %"
        }, {
            "ResourceUsage_memoryPercentage_component_clear",
            "CLEARED - Utilisation de la m\u00E9moire : {0} %"
        }, {
            "ohs_server_busyProcesses_currentPercentage",
            "Pourcentage de processus occup\u00E9s \u00E0 traiter des demandes : {0} %"
        }, {
            "ohs_server_busyProcesses_currentPercentage_clear",
            "CLEARED - Pourcentage de processus occup\u00E9s \u00E0 traiter des demandes : {0} %"
        }, {
            "ohs_server_connection_active",
            "Nombre de connexions actives : {0}"
        }, {
            "ohs_server_connection_active_clear",
            "CLEARED - Nombre de connexions actives : {0}"
        }, {
            "ohs_server_error_currentPercentage",
            "Pourcentage de demandes ayant g\u00E9n\u00E9r\u00E9 des erreurs : {0} %"
        }, {
            "ohs_server_error_currentPercentage_clear",
            "CLEARED - Pourcentage de demandes ayant g\u00E9n\u00E9r\u00E9 des erreurs : {0} %"
        }, {
            "ohs_server_request_active",
            "Nombre de demandes actives : {0}"
        }, {
            "ohs_server_request_active_clear",
            "CLEARED - Nombre de demandes actives : {0}"
        }, {
            "ohs_server_request_currentProcessingTime",
            "Dur\u00E9e moyenne de traitement d''une demande : {0} secondes"
        }, {
            "ohs_server_request_currentProcessingTime_clear",
            "CLEARED - Dur\u00E9e moyenne de traitement d''une demande : {0} secondes"
        }, {
            "ohs_server_responseData_currentSize",
            "Taille moyenne d''une demande : {0} ko"
        }, {
            "ohs_server_responseData_currentSize_clear",
            "CLEARED - Taille moyenne d''une demande : {0} ko"
        }, {
            "ohs_server_dms_cProcessInfo",
            "Utilisation de la portion de m\u00E9moire : {0} Mo"
        }, {
            "ohs_server_dms_cProcessInfo_clear",
            "CLEARED - Utilisation de la portion de m\u00E9moire : {0} Mo"
        }, {
            "busyThreads_currentPercentage_col_label",
            "Pourcentage de threads occup\u00E9s"
        }, {
            "busyThreads_currentPercentage_col_sname",
            "busyThreads.currentPercentage"
        }, {
            "busyThreads_currentPercentage_col_desc",
            "Pourcentage de threads Apache qui traitent actuellement des demandes"
        }, {
            "busyThreads_currentPercentage_alert_msg",
            "Le pourcentage de threads Apache traitant actuellement des demandes est de {0} %"
        }, {
            "busyThreads_value_col_label",
            "Threads occup\u00E9s"
        }, {
            "busyThreads_value_col_sname",
            "busyThreads.value"
        }, {
            "readyThreads_value_col_label",
            "Threads inactifs"
        }, {
            "readyThreads_value_col_sname",
            "readyThreads.value"
        }, {
            "readyThreads_value_col_desc",
            "Nombre de threads pr\u00EAts"
        }, {
            "numThreads_value_col_label",
            "Nombre de threads"
        }, {
            "numThreads_value_col_sname",
            "numThreads.value"
        }, {
            "numThreads_value_col_desc",
            "Nombre de threads"
        }, {
            "CREDS_OHS",
            "Informations d'identification OHS"
        }, {
            "CREDS_OHS_AUTHUSER",
            "Nom utilisateur d'administration"
        }, {
            "CREDS_OHS_AUTHPWD",
            "Mot de passe d'administration"
        }, {
            "CREDS_OHS_REALM",
            "Domaine d'administration"
        }, {
            "CREDS_OHS_MON",
            "Informations d'identification OHS de surveillance"
        }, {
            "ohs_virtualHost_request_active",
            "Nombre de demandes actives pour l''h\u00F4te virtuel {0} : {1}"
        }, {
            "ohs_virtualHost_request_active_clear",
            "CLEARED - Nombre de demandes actives pour l''h\u00F4te virtuel {0} : {1}"
        }, {
            "ohs_virtualHost_request_currentProcessingTime",
            "Dur\u00E9e moyenne de traitement d''une demande pour l''h\u00F4te virtuel {0} : {1} secondes"
        }, {
            "ohs_virtualHost_request_currentProcessingTime_clear",
            "CLEARED - Dur\u00E9e moyenne de traitement d''une demande pour l''h\u00F4te virtuel {0} : {1} secondes"
        }, {
            "ohs_virtualHost_responseData_currentSize",
            "Taille moyenne d''une demande pour l''h\u00F4te virtuel {0} : {1} ko"
        }, {
            "ohs_virtualHost_responseData_currentSize_clear",
            "CLEARED - Taille moyenne d''une demande pour l''h\u00F4te virtuel {0} : {1} ko"
        }, {
            "ohs_virtualHost_400sPercentage",
            "Codes de r\u00E9ponse HTTP 400 : {0} %"
        }, {
            "ohs_virtualHost_400sPercentage_clear",
            "CLEARED - Codes de r\u00E9ponse HTTP 400 : {0} %"
        }, {
            "ohs_virtualHOST_500sPercentage",
            "Codes de r\u00E9ponse HTTP 500 : {0} %"
        }, {
            "ohs_virtualHOST_500sPercentage_clear",
            "CLEARED - Codes de r\u00E9ponse HTTP 500 : {0} %"
        }, {
            "mod_oc4j_errreq_percentage",
            "Pourcentage de demandes ayant \u00E9chou\u00E9 : {0} %"
        }, {
            "mod_oc4j_errreq_percentage_clear",
            "CLEARED - Pourcentage de demandes ayant \u00E9chou\u00E9 : {0} %"
        }, {
            "mod_oc4j_interr_percentage",
            "Pourcentage de demandes ayant g\u00E9n\u00E9r\u00E9 des erreurs internes : {0} %"
        }, {
            "mod_oc4j_interr_percentage_clear",
            "CLEARED - Pourcentage de demandes ayant g\u00E9n\u00E9r\u00E9 des erreurs internes : {0} %"
        }, {
            "request_currentProcessingTimeInMilliSec_col_label",
            "Dur\u00E9e de traitement des demandes (millisecondes)"
        }, {
            "request_currentProcessingTimeInMilliSec_col_sname",
            "Dur\u00E9e des demandes (ms)"
        }, {
            "request_currentProcessingTimeInMilliSec_col_desc",
            "Dur\u00E9e moyenne de traitement d'une demande au cours du dernier intervalle"
        }, {
            "ohs_vhostPort_value_col_label",
            "Port de l'h\u00F4te virtuel"
        }, {
            "ohs_vhostPort_value_col_sname",
            "vhostPort.value"
        }, {
            "proxymbean_objectname_prop",
            "Nom d'objet de MBean proxy"
        }, {
            "server_name_prop",
            "Nom de serveur"
        }, {
            "canonical_path_prop",
            "Chemin canonique"
        }, {
            "object_name_prop",
            "Nom d'objet"
        }, {
            "version_cat_iprop",
            "Cat\u00E9gorie de version"
        }, {
            "internalversion_cat_iprop",
            "Cat\u00E9gorie interne"
        }, {
            "EMTargetType_prop",
            "Type de cible EM"
        }, {
            "OracleInstance_prop",
            "Instance Oracle"
        }, {
            "compVersion_prop",
            "Version du composant"
        }, {
            "OPMNMBeanName_prop",
            "Nom de MBean OPMN"
        }, {
            "LifeCycleMBeanName_prop",
            "Nom de MBean du cycle de vie"
        }, {
            "monMode_prop",
            "Mode de surveillance"
        }, {
            "Host_table_desc",
            "Table de mesures"
        }, {
            "dms_cProcessInfo_stable",
            "dms_cProcessInfo"
        }, {
            "ohs_server_stable",
            "ohs_server"
        }, {
            "busyThreads_curPer_col_sname",
            "busyThreads.currentPercentage"
        }, {
            "modplsql_RequestLast10SQLErrorList_table_desc",
            "Table de mesures modplsql_RequestLast10SQLErrorList"
        }, {
            "Process_table_desc",
            "Table de mesures"
        }, {
            "busyThreads_value_col_desc",
            "Nombre de threads occup\u00E9s"
        }, {
            "mod_oc4j_request_failure_causes_stable",
            "mod_oc4j_request_failure_causes"
        }, {
            "modplsql_RequestLast10SQLErrorList_stable",
            "modplsql_RequestLast10SQLErrorList"
        }, {
            "modplsql_Cache_table_desc",
            "Table de mesures"
        }, {
            "Host_stable",
            "H\u00F4te"
        }, {
            "modplsql_HTTPResponseCodes_stable",
            "modplsql_HTTPResponseCodes"
        }, {
            "ohs_responses_stable",
            "Codes de r\u00E9ponse OHS"
        }, {
            "Process_stable",
            "Processus"
        }, {
            "ohs_responses_table_desc",
            "Table de mesures"
        }, {
            "mod_oc4j_mount_pt_metrics_stable",
            "mod_oc4j_mount_pt_metrics"
        }, {
            "ohs_virtualHost_stable",
            "ohs_virtualHost"
        }, {
            "mod_oc4j_destination_metrics_stable",
            "mod_oc4j_destination_metrics"
        }, {
            "modplsql_Cache_stable",
            "modplsql_Cache"
        }, {
            "ohs_module_table_desc",
            "Table de mesures"
        }, {
            "dms_cProcessInfo_table_desc",
            "Table de mesures"
        }, {
            "modplsql_RequestGroupingSQLErrorList_table_desc",
            "Table de mesures"
        }, {
            "ohs_server_table_desc",
            "Table de mesures"
        }, {
            "modplsql_HTTPResponseCodes_table_desc",
            "Table de mesures"
        }, {
            "ohs_module_stable",
            "ohs_module"
        }, {
            "busyThreads_curPer_col_desc",
            "Pourcentage de threads occup\u00E9s"
        }, {
            "oracle_apache_desc",
            "Description du serveur Oracle HTTP Server"
        }, {
            "CONFIG_FILES_LOCATION",
            "Emplacement des fichiers de configuration"
        }, {
            "DOMAIN_HOME",
            "R\u00E9pertoire de base de domaine"
        }, {
            "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_NAME_ID",
            "Mod\u00E8le OHS par d\u00E9faut"
        }, {
            "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_DESC_ID",
            "Mod\u00E8le de comparaison de configuration par d\u00E9faut pour les cibles de type Oracle HTTP Server"
        }, {
            "CONFIG_PATH",
            "Chemin de configuration"
        }, {
            "NM_CREDS",
            "Informations d'identification du gestionnaire de noeud"
        }, {
            "NM_USER",
            "Nom utilisateur du gestionnaire de noeud"
        }, {
            "NM_PWD",
            "Mot de passe du gestionnaire de noeud"
        }, {
            "areFilesDumped",
            "Fichiers de configuration disponibles"
        }, {
            "MIDDLEWARE_HOME",
            "R\u00E9pertoire de base Middleware"
        }, {
            "COMPONENT_NAME",
            "Nom de composant"
        }, {
            "http4xx_error_currentThroughput",
            "Erreurs HTTP 4xx par seconde pour le dernier intervalle : {0}"
        }, {
            "http5xx_error_currentThroughput",
            "Erreurs HTTP 5xx par seconde pour le dernier intervalle : {0}"
        }, {
            "request_handling_time_for_module",
            "La dur\u00E9e de gestion des demandes pour le module {0} est de {1} secondes"
        }, {
            "HTTP4xx_currentThroughput_col_label",
            "D\u00E9bit d'erreurs HTTP 4xx (erreurs par seconde)"
        }, {
            "HTTP5xx_currentThroughput_col_label",
            "D\u00E9bit d'erreurs HTTP 5xx (erreurs par seconde)"
        }, {
            "OHS_HOST_CREDS",
            "Informations d'identification de propri\u00E9taire de processus OHS"
        }, {
            "CREDS_OHS_HOSTCREDS_TYPE",
            "Informations d'identification de l'h\u00F4te Oracle HTTP Server"
        }, {
            "CREDS_OHS_SSH_HOSTCREDS_TYPE",
            "Informations d'identification SSH de l'h\u00F4te Oracle HTTP Server"
        }, {
            "virtual_host_summary",
            "R\u00E9capitulatif d'h\u00F4te virtuel"
        }, {
            "num_of_virtual_hosts",
            "Nombre d'h\u00F4tes virtuels"
        }, {
            "VIRTUAL_HOST_ALERT_MSG",
            "Nombre d''h\u00F4tes virtuels : {0}"
        }, {
            "oracle_ohs_SharedMemoryUtilization",
            "Utilisation de la m\u00E9moire partag\u00E9e DMS"
        }, {
            "oracle_ohs_SharedMemoryKBTotal",
            "M\u00E9moire partag\u00E9e DMS totale (ko)"
        }, {
            "oracle_ohs_SharedMemoryKBFree",
            "M\u00E9moire partag\u00E9e DMS disponible (ko)"
        }, {
            "oracle_ohs_SharedMemoryKBUsed",
            "M\u00E9moire partag\u00E9e DMS utilis\u00E9e (ko)"
        }, {
            "oracle_ohs_SharedMemoryUsedPercentage",
            "Utilisation de la m\u00E9moire partag\u00E9e DMS (%)"
        }, {
            "oracle_ohs_SharedMemoryUsedThroughput",
            "Utilisation de la m\u00E9moire partag\u00E9e DMS (ko/s)"
        }, {
            "oracle_ohs_SharedMemoryUsedPercentage_MSG",
            "Utilisation de la m\u00E9moire partag\u00E9e DMS (%) : {0}, seuil d''avertissement ({1}) ou critique ({2}) d\u00E9pass\u00E9"
        }, {
            "oracle_ohs_SharedMemoryUsedThroughput_MSG",
            "Utilisation de la m\u00E9moire partag\u00E9e DMS (ko/s) : {0}, seuil d''avertissement ({1}) ou critique ({2}) d\u00E9pass\u00E9"
        }, {
            "certificate_monitoring",
            "Surveillance de certificat"
        }, {
            "certificate_monitoring_desc",
            "Mesures de surveillance pour les certificats num\u00E9riques"
        }, {
            "KeyStorePath",
            "Chemin de fichier de cl\u00E9s d'acc\u00E8s"
        }, {
            "KeyStorePath_desc",
            "Emplacement du fichier de cl\u00E9s. Exemple : /u01/certs/abc.jks, /u01/certs/*.sso, etc."
        }, {
            "CertAliasOrSubject",
            "Alias ou sujet de certificat"
        }, {
            "CertBinary",
            "Chemin de l'outil d'analyse de certificat"
        }, {
            "CertBinary_desc",
            "Chemin absolu pour l'outil d'analyse de certificat"
        }, {
            "Issuer",
            "Emetteur"
        }, {
            "Issuer_desc",
            "Emetteur de certificat"
        }, {
            "MD5_FP",
            "Empreinte MD5"
        }, {
            "CertExpiry",
            "Nombre de jours restants avant l'expiration du certificat"
        }, {
            "ohs_wlsplugin_table",
            "Mesures de module d'extension WLS OHS"
        }, {
            "ohs_wlsplugin_Requests",
            "Demandes WLS (par seconde)"
        }, {
            "ohs_wlsplugin_DeclinedRequests",
            "Demandes WLS refus\u00E9es (par seconde)"
        }, {
            "ohs_wlsplugin_HandledRequests",
            "Demandes WLS g\u00E9r\u00E9es (par seconde)"
        }, {
            "ohs_wlsplugin_SuccessRequests",
            "Succ\u00E8s de demande WLS (par seconde)"
        }, {
            "ohs_wlsplugin_ErrorsRequests",
            "Demandes WLS en erreur (par seconde)"
        }, {
            "ohs_wlsplugin_table_desc",
            "Statistiques pour les demandes re\u00E7ues et g\u00E9r\u00E9es par mod_wl_ohs"
        }, {
            "ohs_wlsplugin_Requests_desc",
            "Nombre de demandes re\u00E7ues par mod_wl_ohs par seconde"
        }, {
            "ohs_wlsplugin_DeclinedRequests_desc",
            "Nombre de demandes refus\u00E9es par mod_wl_ohs par seconde"
        }, {
            "ohs_wlsplugin_HandledRequests_desc",
            "Nombre de demandes g\u00E9r\u00E9es par mod_wl_ohs par seconde"
        }, {
            "ohs_wlsplugin_SuccessRequests_desc",
            "Nombre de demandes trait\u00E9es par mod_wl_ohs par seconde"
        }, {
            "ohs_wlsplugin_ErrorsRequests_desc",
            "Nombre de demandes ayant g\u00E9n\u00E9r\u00E9 une erreur par seconde"
        }, {
            "oracle_ohs_wlsrequest_throughput_MSG",
            "Le nombre de demandes WLS est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "oracle_ohs_wls_declined_request_throughput_MSG",
            "Le nombre de demandes WLS refus\u00E9es est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "oracle_ohs_wls_error_request_throughput_MSG",
            "Le nombre de demandes WLS en erreur est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "ohs_wlsplugin_websocket_table",
            "Mesures de socket Web de module d'extension WLS OHS"
        }, {
            "ohs_wlsplugin_websocket_Requests",
            "Demandes de socket Web (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_SuccessRequests",
            "Succ\u00E8s de demande de socket Web (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_ActiveRequests",
            "Demandes de socket Web actives (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_DeclinedRequests",
            "Demandes de socket Web refus\u00E9es (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_ClosedRequests",
            "Demandes de socket Web ferm\u00E9es (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_ServerClosedRequests",
            "Demandes de socket Web ferm\u00E9es par serveur (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_ClientClosedRequests",
            "Demandes de socket Web ferm\u00E9es par client (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_ErrorClosedRequests",
            "Demandes de socket Web ferm\u00E9es par autre erreur (par seconde)"
        }, {
            "ohs_wlsplugin_websocket_table_desc",
            "Statistiques pour les demandes de mise \u00E0 niveau de socket Web"
        }, {
            "ohs_wlsplugin_websocket_Requests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web r\u00E9alis\u00E9es par seconde"
        }, {
            "ohs_wlsplugin_websocket_SuccessRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web mises \u00E0 niveau par seconde"
        }, {
            "ohs_wlsplugin_websocket_ActiveRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web actives par seconde"
        }, {
            "ohs_wlsplugin_websocket_DeclinedRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web refus\u00E9es par seconde"
        }, {
            "ohs_wlsplugin_websocket_ClosedRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web ferm\u00E9es par seconde"
        }, {
            "ohs_wlsplugin_websocket_ServerClosedRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web ferm\u00E9es par serveur et par seconde"
        }, {
            "ohs_wlsplugin_websocket_ClientClosedRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web ferm\u00E9es par client et par seconde"
        }, {
            "ohs_wlsplugin_websocket_ErrorClosedRequests_desc",
            "Nombre de demandes de mise \u00E0 niveau de socket Web ferm\u00E9es par autre erreur et par seconde"
        }, {
            "oracle_ohs_wsRequest_throughput_MSG",
            "Le nombre de demandes de socket Web est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "oracle_ohs_wsNoUpgrade_throughput_MSG",
            "Le nombre de demandes de socket Web refus\u00E9es est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "oracle_ohs_wsClose_throughput_MSG",
            "Le nombre de demandes de socket Web ferm\u00E9es est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "oracle_ohs_wsServerClose_throughput_MSG",
            "Le nombre de demandes de socket Web ferm\u00E9es par serveur est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }, {
            "oracle_ohs_wsErrorClose_throughput_MSG",
            "Le nombre de demandes de socket Web ferm\u00E9es par autre erreur est de {0} et a franchi le seuil d''avertissement ({1}) ou critique ({2})"
        }
    };

    /**
     * ListResourceBundle calls this once per bundle instance, on the first lookup, and copies the
     * rows into its own lookup table, so later lookups do not call it again.
     */
    public Object[][] getContents()
    {
        // Hands back the same static array on every call rather than a new one, so every instance
        // of this bundle reads the one shared table of rows.
        return contents;
    }
}
