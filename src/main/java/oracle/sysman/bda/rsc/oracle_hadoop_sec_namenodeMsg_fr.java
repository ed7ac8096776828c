/*
 * French strings for the secondary NameNode target's labels, status messages and Cloudera Manager
 * event fields, served through the ListResourceBundle lookup built from getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_fr extends ListResourceBundle {
	/**
	 * Values with placeholders are MessageFormat patterns, where a doubled apostrophe stands for
	 * one literal apostrophe. oracle_hadoop_sec_namenode_response_status formatted with "snn1"
	 * reads "snn1 est inaccessible sur le réseau, est arrêté ou n'existe pas."
	 */
	static final Object[][] contents = {
		{"hadoop_sec_namenode_rolestate", "Etat de rôle"},{"metric_url", "URL de base de fetchlet REST"},{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "Métadonnées de ressource de fetchlet REST"},{"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},{"hadoop_sec_namenode_status", "Statut"},
		{"hadoop_sec_namenode_response", "Réponse"},{"oracle_hadoop_sec_namenode", "Hadoop Secondary NameNode"},{"secnamenodeid", "ID de noeud de nom secondaire"},
		{"oracle_hadoop_sec_namenode_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
		{"oracle_hadoop_sec_namenode_response_status_clear", "{0} est démarré."},{"service_role", "Rôle"},
		{"cloudera_event_id", "ID d'événement"},{"cloudera_event_content", "Contenu d'événement"},{"event_severity", "Gravité"},
		{"event_url", "URL"},{"cmClusterName", "Nom de cluster Hadoop"},{"cloudera_events", "Evénements Cloudera Manager"},
		{"hadoop_service", "Service"},{"cmServiceName", "Nom de service"},{"cmTargetName", "Nom de cible Cloudera Manager"},
        {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
	};

	/**
	 * Returns the same static array on every call.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
