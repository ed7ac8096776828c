package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

/**
 * Each constant name is also used as the query template name, so renaming one breaks its template
 * lookup and the page tokens built from it.
 */
public enum AddmQueryType {
    ADDM_DBS,   // return db with ADDMS data
	ADDM_DB_FINDINGS_TIME_SERIES,  // return findings counts for an ADDM ready db, with time series data
    ADDM_DB_FINDINGS,  // return findings for an ADDM ready db in a time span
    ADDM_DB_FINDING_RECOMS,
    ADDM_DB_RECOMS_SQL_STMTS_TIME_SERIES,
    ADDM_DB_RECOMS_SCHEMA_OBJECTS_TIME_SERIES,
    ADDM_DB_RECOMS_DB_PARAMETERS_TIME_SERIES,
    ADDM_DB_RECOMS_SQL_STMTS,
    ADDM_DB_RECOMS_SCHEMA_OBJECTS,
    ADDM_DB_RECOMS_DB_PARAMETERS,
    ADDM_DB_SQL_STMTS,
    ADDM_DB_PARAMS,
    ADDM_DB_PARAM_CHANGES,
    ADDM_DB_FINDING_CATEGORIES,
    ADDM_DB_RECOM_CATEGORIES;
}
