package oracle.sysman.eml.ecm.ccs;

import oracle.sysman.comm.ecm.trk.NLSException;

/**
 * Exception that carries a Kind and an optional details object besides the localized message, so
 * callers can branch on the failure without parsing text.
 */
public class CCSException extends NLSException
{
   /**
	 * Provides a way for the code to determine why some operation failed
	 */
	public static enum Kind { 
		GENERAL, // unknown error kind
		NO_PARSERS_TO_IMPORT, /* CCS XML does not define any parsers when parsers are expected */
		INSERT_PARSER_CONFLICTS, /* CCS XML does not define any parsers that would be imported. */
		PARSER_OWNED_BY_ORACLE, /* Cannot update or delete a parser owned by Oracle */
		PARSER_REFERENCED_BY_CCS, /* Trying to delete a parser that is used in at least one CCS. */
		CCS_MD_ALREADY_EXISTS, /* unique constraint on (TARGET_TYPE, AUTHOR, SNAPSHOT_TYPE, VERSION) is violated */
		CCS_MD_MISSING, /*  Could not get CCS metadata for specified target type, snapshot type, (user) auhor and (CCS) version */
		AUTHOR_TYPE_MISMATCH, /* CCS of one author doesn't match the specification of the other author */
		CCS_VERSION_MISMATCH, /* CCS version in the XML doesn't match the specification of the PL/SQL API */
		CCS_GOAL_VERSION_NOT_GREATER_THAN_CURRENT, // promote, overwrite or delete an uncommitted CCS
		PARSER_MISSING, /* Used parser specification is not in the XML */
		PARSER_DUPLICATE, /* Recreating parser specification that already exists in the database and doesn't match */
		PARSER_ID_NAMING_ERROR, /* invalid parser ID */
		CCS_SNAP_TYPE_NAMING_ERROR, /* invalid CCS snapshot type name */
		SNAPSHOT_DEPLOYMENT_EXISTS_ERROR, /* cannot delete a CCS snapshot which has targets with deployment status */
		INSUFFICIENT_PRIVILEGES, /* Insufficient privileges error */
		INSUFFICIENT_EDITABLE_PRIVILEGES, /*  Insufficient privileges on the edit involves creation of a new snapshot or deletion of an old one */
		FAILED_TO_CHECK_PRIVS, /* Failed to check Target Privileges */
		IMPROPER_TARGET_TYPE, /* Facet chaining can be performed only for a ME for a CCS with 'oracle_db' target type */
		OS_COMMAND_WO_CREDS, /* an attempt to run OS command without credentials */
		DISALLOWED_PROPERTY_USED, /* XML importer will not import CCS with property '_DEREF_VALUE_On_EXPORT_' set to 'false' */
		ALREADY_LOCKED, /* CCS already locked. Occurs when trying to lock or to break a lock on a CCS that is already locked */
		// CCS is not a draft, cannot perform the requested operation like update/delete. Promote only for draft CCS.
		NOT_A_DRAFT_CCS_CANNOT_PROMOTE, 
		/**
		 * The entries from here on carry no explanatory comment; their meaning comes from where
		 * they are thrown.
		 */
		FAILED_TO_ACCESS_MEXT,
		NO_TARGTES_SPECIFIED,
		NO_JOB_NEEDED,
		NO_SUCCESSFUL_TARGET,
		NO_DEPLOYMENT_TARGET_FOUND,
		FAILED_TO_SUBMIT_REDPLOYMENT_JOB,
		FAILED_TO_GET_ME_AM_INSTANCE,
		FAILED_TO_GET_AGENT_DETAILS,
		FAILED_TO_SAVE_ME_ROLLBACK_STATE,
		
		/* db create snapshot exceptions */
		INVALID_DB_URL_DATA, // There are missing or malformed fields in the database URL
		
		/* CCS excption wraps faceted operations exception */
		FACET_EXCEPTION,

		/* FACET exception when the credentials are not enough to create the snapshot */
		FACET_INSUFFICIENT_PRIVILEGES,

		DELETE_CCS_WITH_TEMPLATE_USE, /* Delete CCS error when Temlpate has usage */

		// Credential set name is already used by another credential set
		DUPLICATE_CRED_SET_NAME,

		// An imported non-editable CCS cannot have the same version as
		// an existing editable CCS
		IMPORTED_NON_EDITABLE_CCS_REQUIRES_VERSION_CHANGE,
		
		// thrown per attempt to load a large data source (usually result of a lookup command) via temporary CLOBs
		DATA_SOURCE_TOO_LARGE
	}

	/* ------------------------------------------------------------- */
	private Kind m_kind = Kind.GENERAL;
	/**
	 * Optional payload whose type depends on the kind; for PARSER_MISSING it is a list holding the
	 * missing parser ID.
	 */
	private Object m_details = null;

	public Object getDetails()
	{
		return m_details;
	}

	public Kind getKind()
	{
		return m_kind;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Creates a CCSException. Description of the error is provided by the
	 * String argument.
	 *
	 * @param description
	 */
    public CCSException (String description)
    {
        // Kind defaults to GENERAL with no details, bundle, key, args or cause.
        this (description, Kind.GENERAL, null);
    }

	public CCSException (String description, Kind kind, Object details)
	{
	    // Passes null bundle, key, args and cause, so only the plain description is available as
	    // the message.
	    this(description, kind, details, null, null, null, null);
	}

    public CCSException (String description, Kind kind, Object details,
                         String bundleID, String key, Object [] args,
                         Throwable cause)
	{
		super (description, bundleID, key, args, cause);
		// The kind is stored as given; a null kind is not replaced by GENERAL.
		m_kind = kind;
		m_details = details;
	}
};
