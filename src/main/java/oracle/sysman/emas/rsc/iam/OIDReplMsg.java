/*
 * Supplies the English text for the directory replication messages as a
 * java.util.ListResourceBundle, keyed by strings of the form OID-JREMTOOL-nnnnn. The single table
 * m_contents holds every key with its text. getContents hands that table to the ListResourceBundle
 * base class, which reads it on the first lookup and answers later getString calls from its own
 * map. Texts carry indexed placeholders such as {0} and {1}, in the manner of
 * java.text.MessageFormat, so the order of the arguments matters.
 */
package oracle.sysman.emas.rsc.iam;

import java.util.ListResourceBundle;

public class OIDReplMsg extends ListResourceBundle {
	
	/**
	 * The base class calls this to build its lookup map. It returns the static table itself, not a
	 * copy, so every instance of the bundle shares the same rows.
	 */
	@Override
	public Object[][] getContents() {
		return m_contents;
	}

	/**
	 * Each row is a {key, text} pair. Keys must be unique, and neither element may be null,
	 * because ListResourceBundle throws a NullPointerException on a null key or value while
	 * building its map. Rows run in key order, so the row at index n holds the key ending in n
	 * padded to five digits. For example, m_contents[1][0] is "OID-JREMTOOL-00001", the
	 * bind-failure text taking host {0}, port {1} and bind DN {2}. Keys must match the
	 * OIDReplMsgID constants exactly, since a key absent here makes getString throw
	 * MissingResourceException.
	 */
	static final Object[][] m_contents = { 
		 { "OID-JREMTOOL-00000", "Success." },
		 { "OID-JREMTOOL-00001", "Connection to directory ldap://{0}:{1} failed. Bind DN : {2}." },
		 { "OID-JREMTOOL-00002", "Enter replica ID." },
		 { "OID-JREMTOOL-00003", "Replica {0} is already present in the multimaster replication agreement." },
		 { "OID-JREMTOOL-00004", "Replica {0} is not present in the multimaster replication agreement." },
		 { "OID-JREMTOOL-00005", "Failed to get attributes list as null OidReplica was selected." },
		 { "OID-JREMTOOL-00006", "Failed to return children of {0} as null DirContext was selected." },
		 { "OID-JREMTOOL-00007", "Error occurred while getting immediate children of {0}." },
		 { "OID-JREMTOOL-00008", "Failed to apply changes of naming context entry {0} at {1}." },
		 { "OID-JREMTOOL-00009", "Failed to apply changes of agreement entry {0} at ldap://{1}:{2}/." },
		 { "OID-JREMTOOL-00010", "Failed to apply changes of agreement entry {0} at {1}." },
		 { "OID-JREMTOOL-00011", "Failed to get replica ID of ldap://{0}:{1}/." },
		 { "OID-JREMTOOL-00012", "Replica \"{0}\" is already part of replication agreement \"{1}\". Hence this replica cannot be added to the replication group." },
		 { "OID-JREMTOOL-00013", "Validation failed. {0}." },
		 { "OID-JREMTOOL-00014", "At least two directories are required to configure multimaster replication." },
		 { "OID-JREMTOOL-00015", "Failed to get attribute \"{0}\" from entry \"{1}\" at ldap://{2}:{3}/." },
		 { "OID-JREMTOOL-00016", "Failed to create replication agreement entry {0} at ldap://{1}:{2}/." },
		 { "OID-JREMTOOL-00017", "Failed to create naming context container entry {0} at ldap://{1}:{2}/." },
		 { "OID-JREMTOOL-00018", "Invalid OidReplNamingContext passed. Attribute orclincludednamingcontexts is null." },
		 { "OID-JREMTOOL-00019", "Search operation failed at ldap://{0}:{1}. Base DN : \"{2}\"." },
		 { "OID-JREMTOOL-00020", "Failed to add entry \"{0}\" at ldap://{1}:{2}." },
		 { "OID-JREMTOOL-00021", "Failed to modify replication agreement entry \"{0}\" to include new multimaster replica \"{1}\"." },
		 { "OID-JREMTOOL-00022", "Failed to modify attribute \"{0}\" of \"{1}\" at ldap://{2}:{3}." },
		 { "OID-JREMTOOL-00023", "Failed to get attribute \"{0}\" of ldap://{0}:{1}." },
		 { "OID-JREMTOOL-00024", "Failed to delete entry \"{0}\" at ldap://{1}:{2}." },
		 { "OID-JREMTOOL-00025", "Failed to rename entry \"{0}\" to {1} at ldap://{2}:{3}." },
		 { "OID-JREMTOOL-00026", "Replica \"{0}\" [ldap://{1}:{2}] is not part of multimaster replication agreement {3}. Hence it cannot be removed from the multimaster replication agreement." },
		 { "OID-JREMTOOL-00027", "To delete primary replica from multimaster replication agreement, alternate primary replica shall be given." },
		 { "OID-JREMTOOL-00028", "Failed to modify entry \"{0}\" at ldap://{1}:{2}." },
		 { "OID-JREMTOOL-00029", "Catalog Synchronization failed for consumer replica \"{0}\"." },
		 { "OID-JREMTOOL-00030", "RootDSE ACIs Synchronization failed for consumer replica \"{0}\"." },
		 { "OID-JREMTOOL-00031", "Schema Synchronization failed for consumer replica \"{0}\"." },
		 { "OID-JREMTOOL-00032", "Invalid OidInstanceName \"{0}\" and OidComponentName \"{1}\" at ldap://{2}:{3}/." },
		 { "OID-JREMTOOL-00033", "Invalid Operation. ReplicaID can be changed only for DB copy based node." },
		 { "OID-JREMTOOL-00034", "New replicaid \"{0}\" is same as old replicaid \"{1}\"." },
		 { "OID-JREMTOOL-00035", "Invalid new replicaid.  Replicaid \"{0}\" already exists in the replication group." },
		 { "OID-JREMTOOL-00036", "Failed to modify replicaid in {0} at ldap://{0}:{1}." },
		 { "OID-JREMTOOL-00037", "Internal Error: This method cannot be called in \"record-change\" mode." },
		 { "OID-JREMTOOL-00038", "Agreement name cannot be null or zero length string." },
		 { "OID-JREMTOOL-00039", "Agreement name \"{0}\" conflicts with name of agreement \"{1}\"." },
		 { "OID-JREMTOOL-00040", "Supplier and consumer have same replica ID {0}. Specify valid supplier and consumer details." },
		 { "OID-JREMTOOL-00041", "Replica ID {0} is specified more than once. Specify valid replica details." },
		 { "OID-JREMTOOL-00042", "Replication agreement \"{0}\" cannot be deleted as replica \"{1}\" has consumer replicas." },
		 { "OID-JREMTOOL-00043", "Values for some of the replica fields are not provided" },
		 { "OID-JREMTOOL-00044", "Details of replica \"{0}\", which is part of replication agreement \"{1}\", are not available as entry \"orclreplicaid={0},cn=replication configuration\" and its children are missing." },
	};

}
