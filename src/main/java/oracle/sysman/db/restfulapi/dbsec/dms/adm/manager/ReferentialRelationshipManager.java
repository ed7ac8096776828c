/*
 * Reads, creates and removes the referential relations of an ADM held in the repository, and
 * submits jobs that discover candidate relations on its source database. All methods share one
 * repository connection, and the readers pick between the dictionary-based relation tables and the
 * tables of discovered, non-dictionary relations. Creation checks the ADM and both objects,
 * resolves their object types on the source database, inserts under a savepoint and then reads the
 * new relation back. The bulk methods first map each relation/dependent ID pair to a foreign key
 * hash, then act per item, collecting outcomes and updating the ADM modified time only when at
 * least one item succeeded.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.manager;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.AppDataModelsAMImpl;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AddNonDictionaryRelationDependentDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateDictionaryRelationDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateNonDictionaryRelationsDiscoveryJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.DeleteReferentialRelationshipDependentDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationship;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationshipDependent;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.RelationDependentDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnNameDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResultDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Manager class for performing actions related to referential relationships.
 * Examples of actions include getting, creating and deleting relations.
 */
public class ReferentialRelationshipManager {
    /**
     * Reads the parent key of one dictionary-based relation: parameter 1 is the ADM ID, parameter
     * 2 the relation's column group ID, and the replace turns the LIKE on grp_id into an equality
     * match. Columns of the group are numbered by col_position and chained with CONNECT BY, so
     * SYS_CONNECT_BY_PATH builds e.g. ',ID,REGION' and SUBSTR from position 2 drops the leading
     * comma, giving 'ID,REGION'. MAX keeps the full path, because each path extends the one before
     * it. Only groups used as a parent column group in the constraint table qualify.
     */
    private static final String GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY = ("WITH mapping AS \n" +
            "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name \n" +
            "     FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \n" +
            "     WHERE c.ddrm_id = ?)\n" +
            "SELECT ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM\n" +
            "(\n" +
            "    SELECT a.ddrm_id, cg.grp_id, cg.as_name, a.appl_name, a.schema_name, cg.table_name, cg.ops_name, cg.col_name, \n" +
            "        row_number() OVER (PARTITION BY grp_id ORDER BY col_position) row#\n" +
            "    FROM (\n" +
            "        SELECT ap.*, mapping.schema_name\n" +
            "        FROM sysman.db_ddrm_appls ap JOIN mapping ON ap.ddrm_id = mapping.ddrm_id AND ap.appl_short_name = mapping.appl_short_name\n" +
            "    ) a JOIN sysman.db_ddrm_col_grp cg ON a.ddrm_id = cg.ddrm_id AND a.appl_short_name = cg.as_name\n" +
            "    WHERE cg.grp_id LIKE ? AND cg.grp_id IN (SELECT DISTINCT pri_cg_id FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = a.ddrm_id)\n" +
            ")\n" +
            "START WITH row#=1 CONNECT BY PRIOR grp_id = grp_id AND PRIOR row# = row#-1 GROUP BY ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, ops_name")
            .replace("LIKE", "=");

    /**
     * Same shape as the dictionary query, but it reads the discovered-relation tables and returns
     * no ops_name column. Application names come from a UNION of the application table and the
     * discovered-tables table, so a relation whose application appears only in discovery output
     * still resolves. Parameters are again the ADM ID and then the column group ID, and the LIKE
     * is again turned into an equality.
     */
    private static final String GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY = ("WITH mapping AS \n" +
            "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name \n" +
            "     FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \n" +
            "     WHERE c.ddrm_id = ?)\n" +
            "SELECT ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM\n" +
            "(\n" +
            "    SELECT a.ddrm_id, cg.grp_id, cg.as_name, a.appl_name, a.schema_name, cg.table_name, cg.col_name, \n" +
            "        row_number() OVER (PARTITION BY grp_id ORDER BY col_position) row#\n" +
            "    FROM (\n" +
            "        SELECT ap.*, mapping.schema_name\n" +
            "        FROM (\n" +
            "            SELECT ddrm_id, appl_name, appl_short_name FROM sysman.db_ddrm_appls\n" +
            "            UNION\n" +
            "            SELECT ddrm_id, appl_name, as_name FROM sysman.db_ddrm_app_ref_disc_tables\n" +
            "        ) ap JOIN mapping ON ap.ddrm_id = mapping.ddrm_id AND ap.appl_short_name = mapping.appl_short_name\n" +
            "    ) a JOIN sysman.db_ddrm_app_ref_disc_col_grp cg ON a.ddrm_id = cg.ddrm_id AND a.appl_short_name = cg.as_name\n" +
            "    WHERE cg.grp_id LIKE ? AND cg.grp_id IN (SELECT DISTINCT pri_cg_id FROM sysman.db_ddrm_app_ref_disc WHERE ddrm_id = a.ddrm_id)\n" +
            ")\n" +
            "START WITH row#=1 CONNECT BY PRIOR grp_id = grp_id AND PRIOR row# = row#-1 GROUP BY ddrm_id, grp_id, as_name, appl_name, schema_name, table_name")
            .replace("LIKE", "=");

    /**
     * Reads one dependent of a dictionary-based relation: parameter 1 is the ADM ID, 2 the parent
     * column group ID (pri_cg_id) and 3 the dependent column group ID (ref_cg_id, made an equality
     * by the replace). The dependent's application and schema come from the mapping joined on
     * ref_as_name. Numbering is partitioned by parent table and dependent group, so each
     * dependent's columns are joined into one comma list in col_position order, as in the relation
     * query.
     */
    private static final String GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY = ("WITH mapping AS \n" +
            "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name, a.appl_name \n" +
            "     FROM sysman.db_ddrm_appls a, sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \n" +
            "     WHERE c.ddrm_id = ? AND c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name)\n" +
            "SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, \n" +
            "    appl_name ref_appl_name, schema_name ref_schema_name, \n" +
            "    ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM\n" +
            "(\n" +
            "    SELECT rc.pri_cg_id, rc.pri_as_name, rc.pri_table_name, \n" +
            "        rc.ref_cg_id, rc.ref_as_name, rc.ref_table_name,\n" +
            "        rc.appl_name, rc.schema_name, cg.ops_name, cg.col_name, \n" +
            "        row_number() OVER (PARTITION BY rc.pri_table_name, rc.ref_cg_id \n" +
            "            order by rc.pri_table_name, rc.ref_cg_id, cg.col_position) row#\n" +
            "    FROM (\n" +
            "        SELECT c.*, mapping.appl_name, mapping.schema_name\n" +
            "        FROM sysman.db_ddrm_ref_constraints c JOIN mapping ON c.ddrm_id = mapping.ddrm_id AND c.ref_as_name = mapping.appl_short_name\n" +
            "    ) rc JOIN sysman.db_ddrm_col_grp cg ON rc.ddrm_id = cg.ddrm_id AND rc.ref_cg_id = cg.grp_id\n" +
            "    WHERE rc.pri_cg_id = ? AND rc.ref_cg_id LIKE ?\n" +
            ")\n" +
            "START WITH row#=1 CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 \n" +
            "GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, appl_name, schema_name, ops_name")
            .replace("LIKE", "=");

    /**
     * Non-dictionary counterpart of the dependent query: it reads discovered relations and their
     * column groups, takes application names from the same UNION as the non-dictionary relation
     * query and has no ops_name column. Parameter order matches the dictionary version: ADM ID,
     * parent group ID, dependent group ID.
     */
    private static final String GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY = ("WITH mapping AS \n" +
            "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name, a.appl_name \n" +
            "     FROM (\n" +
            "         SELECT ddrm_id, appl_short_name, appl_name FROM sysman.db_ddrm_appls\n" +
            "         UNION\n" +
            "         SELECT ddrm_id, as_name, appl_name FROM sysman.db_ddrm_app_ref_disc_tables\n" +
            "     ) a, sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \n" +
            "     WHERE c.ddrm_id = ? AND c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name)\n" +
            "SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, \n" +
            "    appl_name ref_appl_name, schema_name ref_schema_name, \n" +
            "    SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM\n" +
            "(\n" +
            "    SELECT rd.pri_cg_id, rd.pri_as_name, rd.pri_table_name, \n" +
            "        rd.ref_cg_id, rd.ref_as_name, rd.ref_table_name,\n" +
            "        rd.appl_name, rd.schema_name, cg.col_name, \n" +
            "        row_number() OVER (PARTITION BY rd.pri_table_name, rd.ref_cg_id \n" +
            "            order by rd.pri_table_name, rd.ref_cg_id, cg.col_position) row#\n" +
            "    FROM (\n" +
            "        SELECT d.*, mapping.appl_name, mapping.schema_name\n" +
            "        FROM sysman.db_ddrm_app_ref_disc d JOIN mapping ON d.ddrm_id = mapping.ddrm_id AND d.ref_as_name = mapping.appl_short_name\n" +
            "    ) rd JOIN sysman.db_ddrm_app_ref_disc_col_grp cg ON rd.ddrm_id = cg.ddrm_id AND rd.ref_cg_id = cg.grp_id\n" +
            "    WHERE rd.pri_cg_id = ? AND rd.ref_cg_id LIKE ?\n" +
            ")\n" +
            "START WITH row#=1 CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 \n" +
            "GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, appl_name, schema_name")
            .replace("LIKE", "=");

    private final static LoggerWrapper logger = LoggerWrapper.getInstance(ReferentialRelationshipManager.class);
    // Object types stored in the parent/dependent DBTableKeyBean of a dictionary referential relation
    private static final String OBJECT_TYPE_TABLE = "TABLE";
    private static final String OBJECT_TYPE_EDITIONING_VIEW = "EDITIONING_VIEW";

    /**
     * Repository connection used by every method here and by the managers built from it; the
     * create and bulk-add paths switch it to manual commit and take savepoints on it.
     */
    private final Connection repoConn;

    /**
     * Constructor for the ReferentialRelationshipManager.
     */
    public ReferentialRelationshipManager(Connection repoConn) {
        this.repoConn = repoConn;
    }

    /**
     * Returns a Referential Relationship object which contains information about a specific relation.
     * @param shouldGetDictionaryBased true if dictionary-based relationship information is wanted
     */
    public ReferentialRelationship getReferentialRelationship(String admId, String relationId, boolean shouldGetDictionaryBased) throws SQLException {
        // The relation ID must be a non-negative integer string, and this check runs before any
        // database access, so a malformed ID fails without touching the repository.
        DMSUtils.validateParameters(
                new Parameter("relationId", relationId, SpecificType.NON_NEGATIVE_INTEGER)
        );

        final AdmManager admManager = new AdmManager(this.repoConn);
        // The returned Adm is not used; the lookup runs so that the ADM is checked before the
        // relation query.
        admManager.getAdm(admId);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The flag picks the table set; both queries take the same two parameters, so the
            // binding below serves either.
            String query = shouldGetDictionaryBased ? GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY : GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY;

            preparedStatement = this.repoConn.prepareStatement(query);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, relationId);

            resultSet = preparedStatement.executeQuery();
            // An empty result covers both an unknown ADM mapping and an unknown relation, so one
            // not-found error names both IDs.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_RELATION_ID_NOT_FOUND", admId, relationId));
            }

            // The flag is passed on because the two queries return different columns: only the
            // dictionary one has ops_name.
            return ReferentialRelationship.fromResultSet(resultSet, shouldGetDictionaryBased);
        } finally {
            // Statement and result set are closed whether the method returns or throws, including
            // on the not-found path.
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }
    
    /**
     * Returns Referential Relationship dependent information for the given objects.
     * @param shouldGetDictionaryBased true if dictionary-based relationship information is wanted
     */
    public ReferentialRelationshipDependent getReferentialRelationshipDependent(String admId, String relationId, String dependentId, boolean shouldGetDictionaryBased) throws SQLException {
        // Only the dependent ID is validated here; the relation ID is validated by the nested
        // getReferentialRelationship call.
        DMSUtils.validateParameters(
                new Parameter("dependentId", dependentId, SpecificType.NON_NEGATIVE_INTEGER)
        );

        // Internally calls getAdm to ensure ADM exists
        getReferentialRelationship(admId, relationId, shouldGetDictionaryBased);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Dependent queries take three parameters in the order ADM ID, relation ID (parent
            // column group), dependent ID (dependent column group).
            String query = shouldGetDictionaryBased ? GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY : GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY;

            preparedStatement = this.repoConn.prepareStatement(query);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, relationId);
            preparedStatement.setString(3, dependentId);

            resultSet = preparedStatement.executeQuery();
            // The relation was already confirmed above, so reaching this means the relation has no
            // dependent with this ID in the chosen table set.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_RELATION_OR_DEPENDENT_ID_NOT_FOUND", admId, relationId, dependentId));
            }

            return ReferentialRelationshipDependent.fromResultSet(resultSet, shouldGetDictionaryBased);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Populate key object type for the given key object.
     * Determines on the target database whether the key object is a table or an editioning view
     * and sets the object type of the key accordingly (and the table name for tables).
     * @param admId ADM ID
     * @param dbConn Database target connection
     * @param key Key object
     */
    private void populateKeyObjectType(String admId, Connection dbConn, DBTableKeyBean key) throws SQLException, NamingException, ClassNotFoundException, EMCredentialException, oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException {
        String targetDbVersions[] = null;
        String[] editioningViewVersion = { "11.2.0.1.0" };

        // Versions come from the first entry of the list returned for the target, and element 0 of
        // that array is compared with 11.2.0.1.0. Example: a target at 12.1.0.2.0 compares >= 0
        // and takes the object lookup branch; an older target skips the lookup.
        targetDbVersions = (String[])((ArrayList)ADMSQLBean.getTargetDBVersion(dbConn)).get(0);

        // If version >= 11.2.0.1.0, we are checking whether the given object is an editioning view 
        if (ADMSQLBean.compareVersion(targetDbVersions[0], editioningViewVersion[0]) >= 0) {
            // Each row is read as [object type, editioning flag]. A VIEW with flag "Y" is an
            // editioning view. If no row matches either branch, objectType stays unset, and
            // createDictionaryRelation rejects the object.
            ArrayList objectList = ADMSQLBean.fetchObjTypTgt(dbConn, key.getSchemaName(), key.getObjectName());
            // When several rows come back, the last matching row decides the type, because each
            // match overwrites the previous one.
            Iterator oIterator = objectList.iterator();
            while (oIterator.hasNext()) {
                String[] objects = (String[])oIterator.next();
                if (objects[0].equalsIgnoreCase("VIEW") && objects[1].equalsIgnoreCase("Y")) {
                    key.setObjectName(key.getObjectName());
                    key.setObjectType(OBJECT_TYPE_EDITIONING_VIEW);
                } else if (objects[0].equalsIgnoreCase(OBJECT_TYPE_TABLE)) {
                    // Only tables get a table name; an editioning view keeps just its object name.
                    key.setTableName(key.getObjectName());
                    key.setObjectType(OBJECT_TYPE_TABLE);
                }
            }
        } else {
            // Below 11.2.0.1.0 no lookup is made, so the object is taken as a table without
            // querying the target.
            key.setTableName(key.getObjectName());
            key.setObjectType(OBJECT_TYPE_TABLE);
        }
    }

    /**
     * Creates one dictionary based relationship.
     * @param targetCredential target credentials will be used to validate the customer input against the target database
     * @param createDetails POJO bean which contains the relation details needed to persist the relation 
     */
    public ReferentialRelationshipDependent createDictionaryRelation(String admId, Credential targetCredential, CreateDictionaryRelationDetails createDetails) throws SQLException, EMCredentialException, oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException, UnsupportedEncodingException, NoSuchAlgorithmException, InterruptedException {
        // Validation of the request body comes first, so malformed details fail before any ADM,
        // application or target lookup.
        createDetails.validate();
        // Each mapping pairs one parent column with one dependent column, and their order sets the
        // column order of both key groups.
        final CreateDictionaryRelationDetails.ColumnMapping[] columnMappings =  createDetails.getColumnMappings();

        ObjectManager objectManager = new ObjectManager(this.repoConn);
        ApplicationManager applicationManager = new ApplicationManager(this.repoConn);

        // The parent application supplies the application name and schema used for the parent key.
        Application parentApplication = applicationManager.getApplication(admId, createDetails.getParentApplicationShortName(), true);
        // Make sure the parent object can be read from the ADM
        objectManager.getObject(admId, createDetails.getParentApplicationShortName(), createDetails.getParentObjectName());
        
        // Source database connection opened with the caller's credential; it serves only the
        // object type lookups and is closed in the outer finally, including on failure.
        Connection dbc = AdmManager.getSourceDbConnection(this.repoConn, admId, targetCredential);

        try {
            DBTableKeyBean parentKey;
            DBTableKeyBean dependentKey;

            parentKey = new DBTableKeyBean();
            // Type 1 marks the parent key and type 2 the dependent key, the same values the bulk
            // add path sets before re-inserting relations.
            parentKey.setType(1);
            parentKey.setShortName(createDetails.getParentApplicationShortName());
            parentKey.setAppName(parentApplication.getApplicationName());
            parentKey.setSchemaName(parentApplication.getSchemaName());
            parentKey.setObjectName(createDetails.getParentObjectName());

            // Any failure while resolving the type, from the version lookup to the object query,
            // is reported as the object not being found in the target schema.
            try {
                this.populateKeyObjectType(admId, dbc, parentKey);
            } catch (Exception e) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("OBJECT_NOT_FOUND_ON_TARGET", parentApplication.getSchemaName(), createDetails.getParentObjectName()));
            }

            // Make sure the dependent object can be read from the ADM
            objectManager.getObject(admId, createDetails.getDependentApplicationShortName(), createDetails.getDependentObjectName());
            // Dependent checks run only after the parent type is resolved, so a problem with the
            // parent object is reported first.
            Application dependentApplication = applicationManager.getApplication(admId, createDetails.getDependentApplicationShortName());

            dependentKey = new DBTableKeyBean();
            dependentKey.setType(2);
            dependentKey.setShortName(createDetails.getDependentApplicationShortName());
            dependentKey.setAppName(dependentApplication.getApplicationName());
            dependentKey.setSchemaName(dependentApplication.getSchemaName());
            dependentKey.setObjectName(createDetails.getDependentObjectName());

            try {
                this.populateKeyObjectType(admId, dbc, dependentKey);
            } catch (Exception e) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("OBJECT_NOT_FOUND_ON_TARGET", dependentApplication.getSchemaName(), createDetails.getDependentObjectName()));
            }
            // Lists are filled in mapping order: e.g. mappings DEPT_ID to DEPT_ID and LOC to
            // LOC_CODE give parent ['DEPT_ID','LOC'] and dependent ['DEPT_ID','LOC_CODE'], so
            // position i of one list matches position i of the other.
            ArrayList<String> columnGroup = new ArrayList<String>(columnMappings.length);
            ArrayList<String> dependentColumnGroup = new ArrayList<String>(columnMappings.length);
            for (CreateDictionaryRelationDetails.ColumnMapping columnMapping: columnMappings) {
                columnGroup.add(columnMapping.getParentColumnName());
                dependentColumnGroup.add(columnMapping.getDependentColumnName());
            }
            parentKey.setColumnGroup(columnGroup);
            dependentKey.setColumnGroup(dependentColumnGroup);

            // If both key objects are not of the same type, then throw an exception
            if (parentKey.getObjectType() == null || dependentKey.getObjectType() == null || !parentKey.getObjectType().equalsIgnoreCase(dependentKey.getObjectType())) {
                // Reached when either type stayed unset or the two differ, ignoring case: e.g. a
                // TABLE parent with an EDITIONING_VIEW dependent. A type stays unset when no row
                // of the object lookup matched either branch.
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("OBJECT_TYPE_MISMATCH"));
            }

            // The relation is stored as user defined and not denormalized.
            ReferentialRelationBean rr = new ReferentialRelationBean();

            rr.setPKey(parentKey);
            rr.setFKey(dependentKey);
            rr.setSourceOfData("USER_DEFINED");
            rr.setIsDenorm("N");
            Savepoint savepoint = null;

            try {
                // Autocommit is turned off before the savepoint is taken. Rollback goes back to
                // this savepoint.
                this.repoConn.setAutoCommit(false);
                savepoint = this.repoConn.setSavepoint();

                // insertRefRelation reports problems through this buffer, so a non-empty buffer is
                // turned into an InternalServerException, which the catch below rolls back to the
                // savepoint.
                StringBuffer errorStringBuffer = new StringBuffer();
                // Insert the relation into the repository
                ADMUtils.insertRefRelation(this.repoConn, rr, admId, errorStringBuffer, false, false);

                if (errorStringBuffer.length() > 0) {
                    logger.error("Failed to insert referential relation: " + errorStringBuffer);
                    throw new InternalServerException();
                }

                // A failed modified-time update is only logged and does not undo the insert; the
                // relation is still committed.
                try {
                    // Update the ADM modified time
                    ADMSQLBean.setAppDataModelMTime(admId);
                } catch (SQLException e) {
                    logger.error("Failed to update the modified time for ADM: ", e);
                }

                this.repoConn.commit();

                // The new relation is read back through the dictionary queries using the key IDs
                // held on the parent and dependent keys, and that read's result is what the caller
                // receives.
                return getReferentialRelationshipDependent(admId, parentKey.getKeyId(), dependentKey.getKeyId(), true);
            } catch (Exception e) {
                logger.error("Failed to insert referential relation: ", e);
                // Rollback returns to the savepoint taken above, and the original exception is
                // rethrown after logging.
                SQLUtils.rollback(this.repoConn, savepoint);
                throw e;
            }
        } finally {
            // Only the source database connection is closed here; the repository connection stays
            // open for its owner.
            JDBCUtil.close(dbc);
        }
    }

    /**
     * Submit a non-dictionary referential relation discovery job. This job will discover referencial relations and integrate them in an ADM.
     * @param createJobDetails PoJo bean which contain the job details
     */
    public Job submitNonDictionaryRelationDiscoveryJob(Credential sourceDbCredential, String admId, CreateNonDictionaryRelationsDiscoveryJobDetails createJobDetails) throws Exception {

        logger.debug("ReferentialRelationshipManager.submitNonDictionaryRelationDiscoveryJob started");

        // validates job details given by the user
        createJobDetails.validateForSubmitJob();

        // check if ADM exists and the user has provilege to modify it
        Adm adm = new AdmManager(this.repoConn).getAdm(admId);
        // The ADM must exist and be modifiable before any privilege or database check runs.
        AdmManager.validateCanModifyAdm(adm);

        // The job creation privilege is checked before the source database is contacted.
        if (!DMSUtils.hasPrivilege("CREATE_JOB")) {
            throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_CREATE_DISCOVERY_JOB"));
        }

        // The same credential reference opens the privilege-check connection and is handed to the
        // job bean.
        EMCredentialReference dbCredRef = sourceDbCredential.getCredentialReference();

        // validate that the database has required TDM package privileges
        Connection sourceDbConnection = DBConnectionUtil.getConnection(adm.getSourceDatabaseTargetName(), adm.getSourceDatabaseTargetTypeName(), dbCredRef.getCredential());
        try {
            // TDM package privileges are checked for CREATE; the connection is opened only for
            // this check and closed at once, whatever the outcome.
            if (!ADMSQLBean.checkTDMPrivs(sourceDbConnection, "CREATE", false)) {
                throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("TDM_PACKAGE_INSUFF_PRIVS"));
            }
        } finally {
            JDBCUtil.close(sourceDbConnection);
        }

        AppDataModelsAMImpl appDataModel = new AppDataModelsAMImpl();

        // The job bean is keyed to the ADM and its source database target, with name, description,
        // schedule and credential taken from the request.
        ADMJobBean jobBean = new ADMJobBean(false);
        jobBean.setDdrmId(admId);
        jobBean.setTargetGuid(adm.getSourceDatabaseTargetId());
        jobBean.setDiscoverNonDbRef(true);
        jobBean.setJobName(createJobDetails.getJobDetails().getName());
        jobBean.setJobDescription(createJobDetails.getJobDetails().getDescription());
        jobBean.setJobBeanType("SCN");
        jobBean.setApplicationSuite(adm.getApplicationSuite().getValue());
        jobBean.setDbCredRef(dbCredRef);
        jobBean.setSchedule(createJobDetails.getJobDetails().createSchedule());

        SampleColumnNameDetails sampleColumnNameDetails = createJobDetails.getSampleColumnNameDetails();
        // Column name details are optional; when given, the name-match flag is set and their
        // applications and objects are passed on.
        if (sampleColumnNameDetails != null) {
            jobBean.setColoumnNameMatch(true);
            jobBean.setApps(sampleColumnNameDetails.getApplications());
            jobBean.setTables(sampleColumnNameDetails.getObjects());
            String columnNamePatternsString = SampleColumnNameDetails.getPatternStringForJobVariable(sampleColumnNameDetails.getColumnNamePatterns());
            // An empty pattern string leaves the column pattern unset instead of setting an empty
            // value.
            if (!columnNamePatternsString.isEmpty()) {
                jobBean.setColumnPattern(columnNamePatternsString);
            }
        }

        SampleColumnDataDetails sampleColumnDataDetails = createJobDetails.getSampleColumnDataDetails();
        // Column data details are handled the same way, except that the data pattern string is set
        // even when empty.
        if (sampleColumnDataDetails != null) {
            jobBean.setColoumnDataMatch(true);
            jobBean.setAppsForColData(sampleColumnDataDetails.getApplications());
            jobBean.setColumnDataPattern(SampleColumnDataDetails.getPatternStringForJobVariable(sampleColumnDataDetails.getColumnDataPatterns()));
        }

        // The bean is set on the module before submitJob, which submits it under the RefDiscovery
        // name; the created job is returned.
        appDataModel.setJobBean(jobBean);
        Job job = appDataModel.submitJob("RefDiscovery");

        logger.debug("ReferentialRelationshipManager.submitNonDictionaryRelationDiscoveryJob finished");

        return job;
    }

    /**
     * Populates foreign key hashes for the given list of relation-dependent details. The foreign key hashes are populated in the same objects passed in.
     * @param areRelationsDictionaryBased true if the foreign key hashes should be looked for in the dictionary-based referential relations
     */
    private void populateForeignKeyHashes(String admId, boolean areRelationsDictionaryBased, List<RelationDependentDetails> relationDependentList) {
        // One statement is prepared once and reused for every item; the resultSet variable holds
        // only the latest item's result.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // The flag picks the constraint table for dictionary relations or the
            // discovered-relation table otherwise; both are keyed by ADM ID, parent group ID and
            // dependent group ID.
            String query = areRelationsDictionaryBased ? "SELECT ref_cg_hash FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?" : "SELECT ref_cg_hash FROM sysman.db_ddrm_app_ref_disc WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?";
            preparedStatement = this.repoConn.prepareStatement(query);
            // The ADM ID is bound once because parameter 1 is the same for every item; only
            // parameters 2 and 3 change per iteration.
            preparedStatement.setString(1, admId);

            for (RelationDependentDetails relationDependentDetails: relationDependentList) {
                String relationId = relationDependentDetails.getRelationId();
                String dependentId = relationDependentDetails.getDependentId();

                // If any of the relation or dependent IDs are null, then set the FK hashes as null
                if (relationId == null || relationId.trim().isEmpty() || dependentId == null || dependentId.trim().isEmpty()) {
                    relationDependentDetails.setForeignKeyHash(null);
                }

                preparedStatement.setString(2, relationDependentDetails.getRelationId());
                preparedStatement.setString(3, relationDependentDetails.getDependentId());
                try {
                    // A missing row gives a null hash, which the bulk callers report as not found;
                    // e.g. a dependent ID that belongs to a different relation finds no row.
                    resultSet = preparedStatement.executeQuery();
                    if (resultSet.next()) {
                        relationDependentDetails.setForeignKeyHash(resultSet.getString("REF_CG_HASH"));
                    } else {
                        relationDependentDetails.setForeignKeyHash(null);
                    }
                } catch (Exception e) {
                // A failed lookup leaves the foreign key hash as null, which will result in NotAuthorizedOrNotFound
                    relationDependentDetails.setForeignKeyHash(null);
                } finally {
                    // Each item's result set is closed before the next execution reuses the
                    // statement.
                    JDBCUtil.close(resultSet);
                }
            }
        } catch (Exception e) {
            // Failures outside the per-item lookup, such as preparing the statement, abort the
            // whole batch with an internal server error instead of marking single items.
            logger.error("Error occurred while trying to fetch foreign key hashes", e);
            throw new InternalServerException();
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Bulk add non-dictionary referential relations using their ddrm_id and its foreign key's hash.
     */
    public BulkOperationResult bulkAddNonDictionaryRelationDependent(String admId, AddNonDictionaryRelationDependentDetails acceptDetails) throws SQLException {
        // Only the list itself is validated here; malformed IDs inside it are caught per item once
        // their hash lookup fails.
        List<RelationDependentDetails> relationsToAccept = acceptDetails.getRelationsToAdd();
        DMSUtils.validateParameters(
                new Parameter("relationsToAdd", relationsToAccept)
        );
        final AdmManager admManager = new AdmManager(repoConn);

        // The ADM must exist and be modifiable before any item is looked at, and these errors fail
        // the whole request.
        Adm adm = admManager.getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);
        
        // Populate foreign key hashes and use these to accept relations in bulk
        this.populateForeignKeyHashes(admId, false, relationsToAccept);

        // Collects one success or failure entry per item; items are processed independently, so
        // one failure does not stop the rest.
        BulkOperationResult bulkOperationResult = new BulkOperationResult();

        // Parse through the list of relations one by one and accept them based on their foreign key hashes
        for (RelationDependentDetails details: relationsToAccept) {
            // If the hash is not present, it means that either the relation-dependent was not found or the ADM Id was wrong or there was an invalid parameter
            if (details.getForeignKeyHash() == null) {
                // safeValidateParameters returns the validation error instead of throwing, so an
                // invalid ID becomes a per-item failure tagged with the dependent ID; null means
                // both IDs are well formed and the lookup simply found nothing.
                DmsException dmsException = DMSUtils.safeValidateParameters(
                        new Parameter("relationId", details.getRelationId(), SpecificType.NON_NEGATIVE_INTEGER),
                        new Parameter("dependentId", details.getDependentId(), SpecificType.NON_NEGATIVE_INTEGER)
                );

                if (dmsException != null) {
                    bulkOperationResult.addExceptionFailureResult(dmsException, details.getDependentId());
                    continue;
                }
                // Well-formed IDs without a hash are reported with the not-found status, code and
                // message, tagged with the dependent ID.
                bulkOperationResult.addFailureResult(
                        new BulkOperationResultDetails(
                                NotAuthorizedOrNotFoundException.STATUS_CODE,
                                DMSUtils.getStringFromDmsResourceBundle("ADM_OR_RELATION_OR_DEPENDENT_ID_NOT_FOUND", admId, details.getRelationId(), details.getDependentId())
                        ).appendCode("NotAuthorizedOrNotFound").appendId(details.getDependentId())
                );
                continue;
            }

            // A fresh buffer and savepoint per item keep one item's errors and rollback apart from
            // the items already committed.
            Savepoint savepoint = null;
            StringBuffer errorStringBuffer = new StringBuffer();

            try {
                repoConn.setAutoCommit(false);
                // Manual commit is set again for every item, and the savepoint marks where this
                // item's changes begin.
                savepoint = repoConn.setSavepoint();

                // The true flag reads the relation from the discovered set by its foreign key
                // hash, matching the false passed to populateForeignKeyHashes above.
                ReferentialRelationBean referentialRelationBean = ADMUtils.getRefRelation(repoConn, admId, details.getForeignKeyHash(), true);

                // Delete the referential relations which came from discovery
                ADMUtils.deleteRefRelation(repoConn, referentialRelationBean, admId, true);
                
                ApplicationBean applicationBean = null;
                
                // insert parent application and table info, if they do not exist
                applicationBean = ADMUtils.getApplicationDetails(repoConn, admId, referentialRelationBean.getPKey().getShortName());
                // A null application name means the application is not yet in the ADM; it is then
                // created with the key's short name used as name, short name and schema name.
                // Example: short name HR gives an application HR in schema HR.
                if(applicationBean.getAppName() == null) {
                    applicationBean.setAppName(referentialRelationBean.getPKey().getShortName());
                    applicationBean.setShortName(referentialRelationBean.getPKey().getShortName());
                    applicationBean.setSchemaName(referentialRelationBean.getPKey().getShortName());
                    applicationBean.setSourceOfData("USER_DEFINED");

                    // Errors from insertOnlyApplication go into errorStringBuffer, which is
                    // checked after the relation insert, so those errors fail the item.
                    ADMUtils.insertOnlyApplication(repoConn, applicationBean, admId, adm.getSourceDatabaseTargetId(), errorStringBuffer, true);
                }
                
                // Table info for the parent is checked and added whether or not the application
                // was just created.
                ADMUtils.checkAndInsertTableInfo(repoConn, admId, referentialRelationBean.getPKey().getShortName(), referentialRelationBean.getPKey().getTableName());
                
                // insert child application and table info, if they do not exist
                applicationBean = ADMUtils.getApplicationDetails(repoConn, admId, referentialRelationBean.getFKey().getShortName());
                // The dependent side repeats the same steps, reusing the buffer so an insert error
                // there also fails this item.
                if(applicationBean.getAppName() == null) {
                    applicationBean.setAppName(referentialRelationBean.getFKey().getShortName());
                    applicationBean.setShortName(referentialRelationBean.getFKey().getShortName());
                    applicationBean.setSchemaName(referentialRelationBean.getFKey().getShortName());
                    applicationBean.setSourceOfData("USER_DEFINED");

                    ADMUtils.insertOnlyApplication(repoConn, applicationBean, admId, adm.getSourceDatabaseTargetId(), errorStringBuffer, true);
                }
                
                ADMUtils.checkAndInsertTableInfo(repoConn, admId, referentialRelationBean.getFKey().getShortName(), referentialRelationBean.getFKey().getTableName());
                

                // Set the source of data as user defined
                referentialRelationBean.setSourceOfData("USER_DEFINED");
                // Key IDs are cleared before the insert, and types are set to 1 for the parent and
                // 2 for the dependent, the same values createDictionaryRelation uses.
                referentialRelationBean.getPKey().setKeyId(null);
                referentialRelationBean.getPKey().setType(1);
                referentialRelationBean.getFKey().setKeyId(null);
                referentialRelationBean.getFKey().setType(2);

                // Re-insert the relation as a dictionary-based relation
                ADMUtils.insertRefRelation(repoConn, referentialRelationBean, admId, errorStringBuffer, false, false);

                // Errors gathered from either application insert or the relation insert fail the
                // item; the throw lands in the catch below, which rolls back to this item's
                // savepoint.
                if (errorStringBuffer.length() > 0) {
                    throw new Exception(errorStringBuffer.toString());
                }

                // Commit happens per item, so earlier successful items stay committed even if a
                // later one fails.
                repoConn.commit();

                // The success entry links to the relation under the dictionary relations path;
                // e.g. ADM 5, relation 12 and dependent 34 give
                // /em/api/dms/adms/5/dictionaryRelations/12/dependents/34.
                bulkOperationResult.addSuccessResult(
                        new BulkOperationResultDetails(
                                AddNonDictionaryRelationDependentDetails.SUCCESS_RESPONSE_CODE,
                                DMSUtils.getStringFromDmsResourceBundle("NON_DICT_REF_REL_ACCEPTED", details.getRelationId(), details.getDependentId(), admId)
                        ).appendId(details.getDependentId()).appendLink("self", new Link(String.format("/em/api/dms/adms/%s/dictionaryRelations/%s/dependents/%s", admId, details.getRelationId(), details.getDependentId())))
                );
            } catch (Exception e) {
                // If any exception occurs inserting a relation, we would need to revert it back and proceed with the next one.
                // Therefore, commit will never occur and rollback will happen instead.
                logger.error("Failed to add non-dictionary relation dependent due to error", e);
                // Any cause, including buffer errors, is reported as an internal server error for
                // this dependent ID; the details go only to the log.
                bulkOperationResult.addInternalServerErrorFailureResult(details.getDependentId());
                SQLUtils.rollback(repoConn, savepoint);
            }
        }

        // If some of the relations actually would have been added, update the modification time of the ADM
        if (bulkOperationResult.getSuccessful() > 0) {
            // A failed time update is logged and does not change the returned result.
            try {
                ADMSQLBean.setAppDataModelMTime(admId);
            } catch (SQLException e) {
                logger.error("Error occurred while trying to update ADM modified time in bulkDeleteRelations", e);
            }
        }

        return bulkOperationResult;
    }

    /**
     * Delete relations in bulk using their ddrm_id and its foreign key's hash.
     * @param areRelationsDictionaryBased true if the referential relations being deleted in bulk are dictionary-based
     */
    public BulkOperationResult bulkDeleteRelations(String admId, boolean areRelationsDictionaryBased, DeleteReferentialRelationshipDependentDetails deleteDetails) throws SQLException {
        // Only the list is validated up front; each item's IDs are validated only when its hash
        // lookup fails.
        List<RelationDependentDetails> relationsToDelete = deleteDetails.getRelationsToDelete();
        // Check if the list parameter is valid and throw an exception if it is invalid
        DMSUtils.validateParameters(
                new Parameter("relationsToDelete", relationsToDelete)
        );

        final AdmManager admManager = new AdmManager(repoConn);

        // Throw exceptions if the ADM could not be found or is not modifiable
        final Adm adm = admManager.getAdm(admId);
        // ADM existence and modifiability are checked once for the whole batch, and their errors
        // fail the request.
        AdmManager.validateCanModifyAdm(adm);

        // Populate foreign key hashes and use these to delete relations in bulk
        this.populateForeignKeyHashes(admId, areRelationsDictionaryBased, relationsToDelete);

        BulkOperationResult bulkOperationResult = new BulkOperationResult();

        // Parse through the list of relations one by one and delete them based on their foreign key hashes
        for (RelationDependentDetails details: relationsToDelete) {
            // If the hash is not present, it means that either the relation-dependent was not found or the ADM Id was wrong or there was an invalid parameter
            if (details.getForeignKeyHash() == null) {
                // Here validation throws, and the caught exception is added without the dependent
                // ID, unlike the add path.
                try {
                    DMSUtils.validateParameters(
                        new Parameter("relationId", details.getRelationId(), SpecificType.NON_NEGATIVE_INTEGER),
                        new Parameter("dependentId", details.getDependentId(), SpecificType.NON_NEGATIVE_INTEGER)
                    );
                } catch (DmsException e) {
                    bulkOperationResult.addExceptionFailureResult(e);
                    continue;
                }
                // Well-formed IDs with no hash are reported as not found, tagged with the
                // dependent ID.
                bulkOperationResult.addFailureResult(
                        new BulkOperationResultDetails(
                                NotAuthorizedOrNotFoundException.STATUS_CODE,
                                DMSUtils.getStringFromDmsResourceBundle("ADM_OR_RELATION_OR_DEPENDENT_ID_NOT_FOUND", admId, details.getRelationId(), details.getDependentId())
                        ).appendCode("NotAuthorizedOrNotFound").appendId(details.getDependentId())
                );
                continue;
            }

            try {
                // The flag is inverted for the ADMUtils calls: true there selects the
                // discovered-relation tables, as in the add path, so dictionary deletes pass
                // false.
                ReferentialRelationBean referentialRelationBean = ADMUtils.getRefRelation(repoConn, admId, details.getForeignKeyHash(), !areRelationsDictionaryBased);

                // delete the referential relation
                ADMUtils.deleteRefRelation(repoConn, referentialRelationBean, admId, !areRelationsDictionaryBased);
                // Success is recorded only after the delete call returns without throwing.
                bulkOperationResult.addSuccessResult(
                        new BulkOperationResultDetails(
                                DeleteReferentialRelationshipDependentDetails.SUCCESS_RESPONSE_CODE,
                                DMSUtils.getStringFromDmsResourceBundle("REF_REL_DELETE_SUCCESS", details.getRelationId(), details.getDependentId(), admId)
                        ).appendId(details.getDependentId())
                );
            } catch (Exception e) {
                // Any failure in fetching or deleting is recorded with the exception and the
                // dependent ID, and the loop moves on to the next item.
                bulkOperationResult.addExceptionFailureResult(e, details.getDependentId());
            }
        }

        // If some of the relations actually would have been deleted, update the modification time of the ADM
        if (bulkOperationResult.getSuccessful() > 0) {
            // The modified time is updated once per batch and only when at least one delete
            // succeeded; a failure here is only logged.
            try {
                ADMSQLBean.setAppDataModelMTime(admId);
            } catch (SQLException e) {
                logger.error("Error occurred while trying to update ADM modified time in bulkDeleteRelations", e);
            }
        }

        // The result holds exactly one entry per input item, since each branch above adds one
        // success or one failure before moving on.
        return bulkOperationResult;

    }

}
