/*
 * Supplies the French texts for the consolidation planner's scenario-analysis job, keyed
 * identically to the German and Spanish classes so the same lookups work in each of these
 * languages. ResourceBundle.getBundle chooses it for a French locale through the _fr suffix, with
 * missing keys resolved through the parent chain up to the base bundle CpaPlanAnalysisJobMsg. The
 * texts cover analysis step names, log lines for placing source servers onto existing or new
 * target servers, and labels for job parameters and consolidation results.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle leaves only the table to supply; getString and fallback come from
 * the superclass.
 */
public class CpaPlanAnalysisJobMsg_fr extends ListResourceBundle
{
     /**
      * Each row is a key and its French text, copied into a lookup map on first use, so a
      * duplicated key keeps its last row and a null entry throws NullPointerException then. Texts
      * that carry placeholders write each apostrophe twice, as java.text.MessageFormat requires,
      * since it treats a single one as opening a quoted span that would hide the following
      * placeholders. Texts without placeholders, such as prepareForAnalysis, keep a single
      * apostrophe. Accented letters are literal, so the file must be compiled with its own source
      * encoding.
      */
     static final Object[][] contents= 
     {
      {"CpaScenarioAnalysis","Analyse du scénario du planificateur de consolidation"},
      {"doAnalysis","Analyse du scénario"},
      {"prepareForAnalysis","Préparer l'analyse"},
      {"evalDatabaseRules","Evaluer des règles de base de données"},
      {"evalOneDatabaseRules","Evaluer des règles pour la base de données"},
      {"evalOneDatabasePlanRules","Evaluer des règles pour la base de données dans le contexte de scénario"},
      {"evalPlanRules","Evaluer des règles de scénario"},
      {"calcSrcResReq","Calculer les exigences en ressources pour les serveurs source"},
      {"calcDestResReq","Calculer l'utilisation des ressources pour les serveurs de destination"},
      {"doScenarioAnalysis","Effectuer l'analyse du scénario"},
      {"AnalysisCompleted","Terminer l'analyse"},
      {"AnalysisFailed","Gérer l'échec de l'analyse"},
      {"planID","Numéro d'identification du scénario"},
      {"returnValue","Valeur renvoyée : {0}"},
      {"consideredResource","Ressource prise en compte {0} : {1}"},
      {"mappedResource","Ressource prise en compte mise en correspondance {0} : {1}"},
      {"updateRscReq","Mettre à jour {0} avec les exigences en ressources totales {1}"},
      {"totalRscReq","Les exigences totales pour la ressource {0} sont {1}"},
      {"totalRscUsage","Les utilisations totales pour la ressource {0} sont {1}"},
      {"consideredRscReqCap","Ressource prise en compte {0} : {1}, capacité requise : {2}"},
      {"consideredRscReqMax","Ressource prise en compte {0} : {1}, capacité maximale de niveau serveur par heure requise : {2}"},
      {"forResource","Pour la ressource {0}"},
      {"upcateCapacity","Mettre à jour {0} avec la capacité trouvée {1}"},
      {"sourceServerProcessed","Le serveur source {0} a été traité pour le nom {2} de l''index {1} du serveur cible."},
      {"skipServer","Déjà traité, ignorer le serveur source {0}"},
      {"consolidateServer","Consolider le serveur source {0}"},
      {"indexFittingTarget","Index de la cible pertinente trouvée : {0}"},
      {"fitUpdateTarget","Ajuster et mettre à jour les utilisations projetées du serveur cible"},
      {"addSourceInTarget","Ajouter le serveur source dans la liste de correspondance du serveur cible"},
      {"noFittingFound","Aucune cible pertinente trouvée"},
      {"addNewServer","Ajouter un nouveau serveur"},
      {"addNewSharedServer","Ajouter un nouveau serveur partagé"},
      {"fitSourceInNewTarget","Ajuster le serveur source au nouveau serveur"},
      {"rscReqExceedLimit","L''exigence en ressources dépasse la limite pour l''heure {0}"},
      {"rscReqWithinLimit","L''exigence en ressources est inférieure à la limite pour l''élément {0}"},
      {"cannotConsolidateSource","Impossible de consolider le serveur source {0}"},
      {"insertRecord","Enregistrement inséré dans {0} pour {1}"},
      {"fitInNewServer","Ajusté au nouveau serveur"},
      {"finishConsolidation","Consolidation des serveurs source terminée"},
      {"updateAnalysisStatus","Mettre le statut d''analyse à jour sur : {0}"},
      {"p_item_id","Paramètre d''ID de ressource : {0}"},
      {"p_mapping_item_id","Paramètre d''ID de ressource mis en correspondance : {0}"},
      {"p_plan_id","Paramètre d''ID de scénario : {0}"},
      {"project_id","Paramètre d''ID de projet : {0}"},
      {"p_job_id","ID de tâche : {0}"},
      {"p_job_name","Nom du travail : {0}"},
      {"p_job_execution_id","Paramètre d''ID d''exécution de travail : {0}"},
      {"p_job_step_id","Paramètre d''ID d''étape de travail : {0}"},
      {"usage_measurement","Paramètre de mesure de l''utilisation : {0}"},
      {"applicable_dates","Paramètre des dates applicables : {0}"},
      {"aggregation_method","Paramètre de méthode d''agrégation : {0}"},
      {"start_date","Paramètre de date de début : {0}"},
      {"end_date","Paramètre de date de fin : {0}"},
      {"l_plan_type","Paramètre de type de scénario : {0}"},
      {"l_use_template_flag","Paramètre d''utilisation de l''indicateur de modèle : {0}"},
      {"l_template_type","Paramètre de type de modèle : {0}"},
      {"l_use_new_server_flag","Paramètre d''utilisation de l''indicateur de nouveau serveur : {0}"},
      {"l_targets","Nombre de serveurs de destination : {0}"},
      {"l_sources","Nombre de serveurs source : {0}"},
      {"l_ratio","Ratio de consolidation : {0}"},
      {"l_total_points","Nombre total de points vérifiés : {0}"},
      {"l_not_ok_points","Points de violation : {0}"},
      {"l_confidence","Confiance de consolidation : {0}"},
      {"l_violation","Violations : {0}"},
      {"l_exception","Exceptions : {0}"},
      {"l_manual_mappings","Mises en correspondance manuelles : {0}"},
      {"l_cat_target_guid","GUID de la cible : {0}"},
      {"l_target_server_name","Nom du serveur de destination : {0}"},
      {"l_use_all_targets_flag","Paramètre d''utilisation de tous les indicateurs cible : {0}"},
      {"l_targets_shared","Paramètre partagé des cibles : {0}"},
      {"l_reason","Raison de l''exception de consolidation : {0}"}
     };
     /**
      * Returns the static table as is; the superclass reads it once to build its map. Arguments
      * are picked by index, so the French order may differ from the German and Spanish ones:
      * sourceServerProcessed formatted with "src1", 4 and "tgt2" gives "Le serveur source src1 a
      * été traité pour le nom tgt2 de l'index 4 du serveur cible.", with the doubled apostrophe
      * printed once.
      */
     public Object[][] getContents() 
     { 
   	 return contents; 
     }  
}
