/*
 * Reads, creates, accepts and deletes referential relationships of an application data model, each
 * linking a parent column group to a dependent column group in the sysman repository tables, all
 * through the one repository connection held by the instance. Lookups choose one of four SQL
 * texts, split by dictionary-based versus discovered relations and by relation versus dependent.
 * Creation resolves both objects, asks the source database for their object types, inserts a
 * USER_DEFINED relation inside a savepoint and reads it back. Bulk add and delete first turn each
 * relation/dependent id pair into a foreign key hash, then handle every item on its own, gathering
 * per-item outcomes and touching the model's modified time only after at least one success.
 * Discovery of non-dictionary relations is submitted as a job once the privilege checks pass.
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
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ObjectSummary;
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
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every method works on the connection given to the constructor; the writing methods switch it to
 * manual commit and leave it that way, so other users of the same connection see auto-commit off
 * after those calls.
 */
public class ReferentialRelationshipManager
{
  /**
   * Parameters are 1 = ADM id and 2 = relation id, which is the parent column group id. The
   * mapping block keeps only application short names tied to the model's source target. Only
   * groups that appear as pri_cg_id in db_ddrm_ref_constraints, meaning parent groups, are
   * returned. Columns are numbered by col_position inside each group, CONNECT BY chains row# 1, 2,
   * 3, and SYS_CONNECT_BY_PATH builds ",A", ",A,B", ",A,B,C"; MAX keeps the longest path because a
   * prefix sorts lower, and SUBSTR(...,2) strips the leading comma to give "A,B,C". The replace
   * turns "LIKE ?" into "= ?", so ids match exactly.
   */
  private static final String GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY = 
    """
    WITH mapping AS \
        (SELECT c.ddrm_id, c.appl_short_name, c.schema_name \
         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \
         WHERE c.ddrm_id = ?) \
    SELECT ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list \
    FROM ( \
        SELECT a.ddrm_id, cg.grp_id, cg.as_name, a.appl_name, a.schema_name, cg.table_name, cg.ops_name, cg.col_name, \
            row_number() OVER (PARTITION BY grp_id ORDER BY col_position) row# \
        FROM ( \
            SELECT ap.*, mapping.schema_name \
            FROM sysman.db_ddrm_appls ap JOIN mapping ON ap.ddrm_id = mapping.ddrm_id AND ap.appl_short_name = mapping.appl_short_name \
        ) a JOIN sysman.db_ddrm_col_grp cg ON a.ddrm_id = cg.ddrm_id AND a.appl_short_name = cg.as_name \
        WHERE cg.grp_id LIKE ? AND cg.grp_id IN (SELECT DISTINCT pri_cg_id FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = a.ddrm_id) \
    ) \
    START WITH row#=1 \
    CONNECT BY PRIOR grp_id = grp_id AND PRIOR row# = row#-1 \
    GROUP BY ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, ops_name
""".replace("LIKE", "=");
  
  /**
   * Parameters are the same as the dictionary query, but applications come from the union of
   * db_ddrm_appls and the discovery tables, and columns come from the discovery column groups. A
   * parent group qualifies only if its hash has at least one discovered relation with no matching
   * row in db_ddrm_ref_constraints, found through the LEFT JOIN ... IS NULL test. Relations
   * already stored as dictionary constraints are therefore hidden here. There is no ops_name
   * column in this result.
   */
  private static final String GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY = 
    """
    WITH mapping AS \
        (SELECT c.ddrm_id, c.appl_short_name, c.schema_name \
         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \
         WHERE c.ddrm_id = ?) \
    SELECT ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list \
    FROM ( \
        SELECT a.ddrm_id, cg.grp_id, cg.as_name, a.appl_name, a.schema_name, cg.table_name, cg.col_name, \
            row_number() OVER (PARTITION BY grp_id ORDER BY col_position) row# \
        FROM ( \
            SELECT ap.*, mapping.schema_name \
            FROM ( \
                SELECT ddrm_id, appl_name, appl_short_name FROM sysman.db_ddrm_appls \
                UNION \
                SELECT ddrm_id, appl_name, as_name FROM sysman.db_ddrm_app_ref_disc_tables \
            ) ap JOIN mapping ON ap.ddrm_id = mapping.ddrm_id AND ap.appl_short_name = mapping.appl_short_name \
        ) a JOIN sysman.db_ddrm_app_ref_disc_col_grp cg ON a.ddrm_id = cg.ddrm_id AND a.appl_short_name = cg.as_name \
        WHERE cg.grp_id LIKE ? AND cg.grp_id IN (SELECT DISTINCT pri_cg_id FROM sysman.db_ddrm_app_ref_disc WHERE ddrm_id = a.ddrm_id) \
        AND cg.hash_value IN ( \
            SELECT DISTINCT rd.pri_cg_hash FROM sysman.db_ddrm_app_ref_disc rd \
                LEFT JOIN sysman.db_ddrm_ref_constraints rc ON rd.ddrm_id = rc.ddrm_id \
                    AND rd.pri_cg_hash = rc.pri_cg_hash AND rd.ref_cg_hash = rc.ref_cg_hash \
            WHERE rd.ddrm_id = a.ddrm_id AND rc.pri_cg_hash IS NULL \
        ) \
    ) \
    START WITH row#=1 \
    CONNECT BY PRIOR grp_id = grp_id AND PRIOR row# = row#-1 \
    GROUP BY ddrm_id, grp_id, as_name, appl_name, schema_name, table_name
""".replace("LIKE", "=");
  
  /**
   * Parameters are 1 = ADM id, 2 = relation (parent group) id and 3 = dependent (referencing
   * group) id. It returns the referencing side of one constraint, with columns taken from the
   * dependent group and joined in col_position order by the same CONNECT BY path technique. The
   * application name and schema name are those of the referencing application, as found through
   * the mapping block.
   */
  private static final String GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY =
    """
    WITH mapping AS \
        (SELECT c.ddrm_id, c.appl_short_name, c.schema_name, a.appl_name \
         FROM sysman.db_ddrm_appls a, sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \
         WHERE c.ddrm_id = ? AND c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name) \
    SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, \
        appl_name ref_appl_name, schema_name ref_schema_name, \
        ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list \
    FROM ( \
        SELECT rc.pri_cg_id, rc.pri_as_name, rc.pri_table_name, \
            rc.ref_cg_id, rc.ref_as_name, rc.ref_table_name, \
            rc.appl_name, rc.schema_name, cg.ops_name, cg.col_name, \
            row_number() OVER (PARTITION BY rc.pri_table_name, rc.ref_cg_id \
                order by rc.pri_table_name, rc.ref_cg_id, cg.col_position) row# \
        FROM ( \
            SELECT c.*, mapping.appl_name, mapping.schema_name \
            FROM sysman.db_ddrm_ref_constraints c JOIN mapping ON c.ddrm_id = mapping.ddrm_id AND c.ref_as_name = mapping.appl_short_name \
        ) rc JOIN sysman.db_ddrm_col_grp cg ON rc.ddrm_id = cg.ddrm_id AND rc.ref_cg_id = cg.grp_id \
        WHERE rc.pri_cg_id = ? AND rc.ref_cg_id LIKE ? \
    ) \
    START WITH row#=1 \
    CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 \
    GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, appl_name, schema_name, ops_name
""".replace("LIKE", "=");
  
  /**
   * Takes the same three parameters as the dictionary dependent query. The mapping block LEFT
   * JOINs the target associations, so an application with no association gets its short name as
   * schema through nvl. NOT EXISTS drops any discovered row whose full seven-column key, made of
   * ids, names, tables and both hashes, already exists in db_ddrm_ref_constraints, so an accepted
   * relation stops appearing as a discovered dependent.
   */
  private static final String GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY =
    """
    WITH mapping AS \
        (SELECT a.ddrm_id, a.appl_short_name, nvl(b.schema_name, a.appl_short_name) schema_name, a.appl_name \
         FROM ( \
            SELECT ddrm_id, appl_short_name, appl_name FROM sysman.db_ddrm_appls \
            UNION \
            SELECT ddrm_id, as_name, appl_name FROM sysman.db_ddrm_app_ref_disc_tables \
        ) a LEFT JOIN ( \
            SELECT c.ddrm_id, c.appl_short_name, c.schema_name FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d \
             ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id \
        ) b ON a.ddrm_id = b.ddrm_id AND a.appl_short_name = b.appl_short_name \
         WHERE a.ddrm_id = ?) \
    SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, \
        appl_name ref_appl_name, schema_name ref_schema_name, \
        SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list \
    FROM ( \
        SELECT rd.pri_cg_id, rd.pri_as_name, rd.pri_table_name, \
            rd.ref_cg_id, rd.ref_as_name, rd.ref_table_name, \
            rd.appl_name, rd.schema_name, cg.col_name, \
            row_number() OVER (PARTITION BY rd.pri_table_name, rd.ref_cg_id \
                order by rd.pri_table_name, rd.ref_cg_id, cg.col_position) row# \
        FROM ( \
            SELECT d.*, mapping.appl_name, mapping.schema_name \
            FROM sysman.db_ddrm_app_ref_disc d JOIN mapping ON d.ddrm_id = mapping.ddrm_id AND d.ref_as_name = mapping.appl_short_name \
        ) rd JOIN sysman.db_ddrm_app_ref_disc_col_grp cg ON rd.ddrm_id = cg.ddrm_id AND rd.ref_cg_id = cg.grp_id \
        WHERE rd.pri_cg_id = ? AND rd.ref_cg_id LIKE ? \
        AND NOT EXISTS ( \
                SELECT * FROM sysman.db_ddrm_ref_constraints c WHERE (c.ddrm_id, c.ref_as_name, c.ref_table_name, c.ref_cg_hash, c.pri_as_name, c.pri_table_name, c.pri_cg_hash) IN  \
                    ((rd.ddrm_id, rd.ref_as_name, rd.ref_table_name, rd.ref_cg_hash, rd.pri_as_name, rd.pri_table_name, rd.pri_cg_hash)) \
        ) \
    ) \
    START WITH row#=1 \
    CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 \
    GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, appl_name, schema_name
""".replace("LIKE", "=");
  
  
  private static final LoggerWrapper logger = LoggerWrapper.getInstance(ReferentialRelationshipManager.class);
  /**
   * populateKeyObjectType stores these two values on the key beans, and createDictionaryRelation
   * compares them case-insensitively between parent and dependent.
   */
  private static final String OBJECT_TYPE_TABLE = "TABLE";
  private static final String OBJECT_TYPE_EDITIONING_VIEW = "EDITIONING_VIEW";

  /**
   * The class never closes this connection; only the source database connections it opens itself
   * are closed.
   */
  private final Connection repoConn;

  public ReferentialRelationshipManager(final Connection repoConn)
  {
    this.repoConn = repoConn;
  }

  /**
   * Validates the relation id before anything else, so a malformed id fails without touching the
   * database. The AdmManager lookup's result is discarded; the call only makes the ADM lookup run
   * before the relation query. An empty result is reported as not-found-or-not-authorized whether
   * the ADM or the relation is missing, or the relation belongs to the other kind.
   */
  public ReferentialRelationship getReferentialRelationship(final String admId, final String relationId, final boolean shouldGetDictionaryBased)
    throws SQLException
  {
    DMSUtils.validateParameters(new Parameter("relationId", relationId, SpecificType.NON_NEGATIVE_INTEGER));

    final AdmManager admManager = new AdmManager(this.repoConn);
    admManager.getAdm(admId);

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      // The flag decides between constraints in db_ddrm_ref_constraints and discovered relations
      // in the discovery tables; the two queries also return different column sets, hence the same
      // flag is passed to fromResultSet.
      final String query = (shouldGetDictionaryBased ? GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY : GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_QUERY);
      preparedStatement = this.repoConn.prepareStatement(query);
      preparedStatement.setString(1, admId);
      preparedStatement.setString(2, relationId);

      resultSet = preparedStatement.executeQuery();

      if (!resultSet.next())
      {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_RELATION_ID_NOT_FOUND", admId, relationId));
      }

      // fromResultSet reads the row the cursor now stands on, so it must run before the finally
      // block closes the result set.
      return ReferentialRelationship.fromResultSet(resultSet, shouldGetDictionaryBased);
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Validation order is dependentId here, then ADM and relationId inside
   * getReferentialRelationship, so a bad dependent id is reported first. The relation lookup is
   * repeated only for its checks; its result is not used.
   */
  public ReferentialRelationshipDependent getReferentialRelationshipDependent(final String admId, final String relationId,
                                                                              final String dependentId, final boolean shouldGetDictionaryBased) throws SQLException
  {
    DMSUtils.validateParameters(new Parameter("dependentId", dependentId, SpecificType.NON_NEGATIVE_INTEGER));

    // Make sure the relation itself exists before looking up the dependent
    getReferentialRelationship(admId, relationId, shouldGetDictionaryBased);

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      final String query = (shouldGetDictionaryBased ? GET_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY : GET_NON_DICTIONARY_REFERENTIAL_RELATIONSHIP_DEPENDENT_QUERY);
      preparedStatement = this.repoConn.prepareStatement(query);
      preparedStatement.setString(1, admId);
      preparedStatement.setString(2, relationId);
      preparedStatement.setString(3, dependentId);

      resultSet = preparedStatement.executeQuery();

      // No row means the dependent doesn't reference this relation, or it doesn't exist for this
      // kind of relation.
      if (!resultSet.next())
      {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_RELATION_OR_DEPENDENT_ID_NOT_FOUND", admId, relationId, dependentId));
      }

      return ReferentialRelationshipDependent.fromResultSet(resultSet, shouldGetDictionaryBased);
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Sets the object type, and for tables also the table name, on a key whose schema and object
   * name are already filled in. On targets at or above the editioning-view version it asks the
   * target which kind the object is: a VIEW row flagged Y becomes EDITIONING_VIEW, a TABLE row
   * becomes TABLE, and any other row is ignored; with several matching rows the last one wins. If
   * no row matches, it throws SQLException, so after a normal return getObjectType() is never
   * null. Older targets are treated as tables without a lookup.
   */
  private void populateKeyObjectType(
          final String admId,
          final Connection targetConnection,
          final DBTableKeyBean key) throws SQLException, NamingException, ClassNotFoundException, EMCredentialException, InvalidArgumentException
  {
    ArrayList targetdb;
    // compareVersion returning 0 or more means the target is at or above this version.
    final String EDITIONING_VIEW_BEGIN_DB_VERSION = "11.2.0.1.0";

    targetdb = ADMSQLBean.getTargetDBVersion(targetConnection);
    // Only the first element of the first row of the version result is used as the version string.
    final String dbVersion[] = (String[]) targetdb.get(0);
    if (ADMSQLBean.compareVersion(dbVersion[0], EDITIONING_VIEW_BEGIN_DB_VERSION) >= 0)
    {
      final ArrayList list = ADMSQLBean.fetchObjTypTgt(targetConnection, key.getSchemaName(), key.getObjectName());

      for (final Object o : list)
      {
        final String row[] = (String[]) o;

        if (row[0].equalsIgnoreCase("VIEW") && row[1].equalsIgnoreCase("Y"))
        {
          key.setObjectName(key.getObjectName());
          key.setObjectType(OBJECT_TYPE_EDITIONING_VIEW);
        }
        else if (row[0].equalsIgnoreCase("TABLE"))
        {
          key.setTableName(key.getObjectName());
          key.setObjectType(OBJECT_TYPE_TABLE);
        }
      }

      if (key.getObjectType() == null)
      {
        throw new SQLException("Object type could not be determined for " + key.getSchemaName() + "." + key.getObjectName());
      }
    }
    else
    {
      key.setTableName(key.getObjectName());
      key.setObjectType(OBJECT_TYPE_TABLE);
    }
  }

  /**
   * Builds and stores a user-defined relation between two existing model objects and returns it
   * read back as a dictionary dependent. Parent and dependent are resolved the same way:
   * application and object from the repository, then object type from the source database. The
   * column mappings pair parent column i with dependent column i. The insert runs inside a
   * savepoint; any failure rolls back to it and is rethrown.
   */
  public ReferentialRelationshipDependent createDictionaryRelation(final String admId, final Credential targetCredential,
                                                                   final CreateDictionaryRelationDetails createDetails)
    throws SQLException, EMCredentialException, InvalidArgumentException, UnsupportedEncodingException, NoSuchAlgorithmException, InterruptedException
  {
    createDetails.validate();

    final CreateDictionaryRelationDetails.ColumnMapping[] columnMappings = createDetails.getColumnMappings();

    final ObjectManager objectManager = new ObjectManager(this.repoConn);
    final ApplicationManager applicationManager = new ApplicationManager(this.repoConn);

    // Parent Object
    final Application parentApplication = applicationManager.getApplication(admId,
                                                                            Application.getIdFromShortName(createDetails.getParentApplicationShortName()), true);
    final ObjectSummary parentObject = objectManager.getObject(admId,
                                                               Application.getIdFromShortName(createDetails.getParentApplicationShortName()),
                                                               ObjectSummary.getIdFromName(createDetails.getParentObjectName()));

    // Source database connection, used for determining the object types
    final Connection targetConnection = AdmManager.getSourceDbConnection(this.repoConn, admId, targetCredential);
    try
    {
      final DBTableKeyBean parentKey = new DBTableKeyBean();
      // The parent key gets type 1 and the dependent key type 2;
      // bulkAddNonDictionaryRelationDependent uses the same values.
      parentKey.setType(1);
      parentKey.setShortName(parentApplication.getApplicationShortName());
      parentKey.setAppName(parentApplication.getApplicationName());
      parentKey.setSchemaName(parentApplication.getSchemaName());
      parentKey.setObjectName(parentObject.getName());

      try
      {
        populateKeyObjectType(admId, targetConnection, parentKey);
      }
      catch (final Exception e)
      {
        throw new NotAuthorizedOrNotFoundException(
          DMSUtils.getStringFromDmsResourceBundle("OBJECT_NOT_FOUND_ON_TARGET", parentApplication.getSchemaName(), createDetails.getParentObjectName()));
      }

      final Application dependentApplication = applicationManager.getApplication(admId,
                                                                                 Application.getIdFromShortName(createDetails.getDependentApplicationShortName()),
                                                                                 true);
      final ObjectSummary dependentObject = objectManager.getObject(admId,
                                                                    Application.getIdFromShortName(createDetails.getDependentApplicationShortName()),
                                                                    ObjectSummary.getIdFromName(createDetails.getDependentObjectName()));
      final DBTableKeyBean dependentKey = new DBTableKeyBean();
      dependentKey.setType(2);
      dependentKey.setShortName(dependentApplication.getApplicationShortName());
      dependentKey.setAppName(dependentApplication.getApplicationName());
      dependentKey.setSchemaName(dependentApplication.getSchemaName());
      dependentKey.setObjectName(dependentObject.getName());

      try
      {
        populateKeyObjectType(admId, targetConnection, dependentKey);
      }
      catch (final Exception e)
      {
        throw new NotAuthorizedOrNotFoundException(
          DMSUtils.getStringFromDmsResourceBundle("OBJECT_NOT_FOUND_ON_TARGET", dependentApplication.getSchemaName(), createDetails.getDependentObjectName()));
      }

      // Lists are filled in mapping order; for example mappings (ID to DEPT_ID) and (CODE to
      // DEPT_CODE) give parent [ID, CODE] and dependent [DEPT_ID, DEPT_CODE].
      final ArrayList<String> parentColumnGroup = new ArrayList<>(columnMappings.length);
      final ArrayList<String> dependentColumnGroup = new ArrayList<>(columnMappings.length);

      for (final CreateDictionaryRelationDetails.ColumnMapping columnMapping : columnMappings)
      {
        parentColumnGroup.add(columnMapping.getParentColumnName());
        dependentColumnGroup.add(columnMapping.getDependentColumnName());
      }

      parentKey.setColumnGroup(parentColumnGroup);
      dependentKey.setColumnGroup(dependentColumnGroup);

      // Both types are non-null at this point because populateKeyObjectType either set them or
      // threw. A TABLE parent with an EDITIONING_VIEW dependent is rejected before any write.
      if (!parentKey.getObjectType().equalsIgnoreCase(dependentKey.getObjectType()))
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("OBJECT_TYPE_MISMATCH"));

      final ReferentialRelationBean referentialRelationBean = new ReferentialRelationBean();
      referentialRelationBean.setPKey(parentKey);
      referentialRelationBean.setFKey(dependentKey);
      referentialRelationBean.setSourceOfData("USER_DEFINED");
      referentialRelationBean.setIsDenorm("N");

      Savepoint savepoint = null;
      try
      {
        this.repoConn.setAutoCommit(false);
        // The savepoint marks where the catch block rolls back to if the insert or the read-back
        // fails.
        savepoint = this.repoConn.setSavepoint();

        final StringBuffer errorStringBuffer = new StringBuffer();
        ADMUtils.insertRefRelation(this.repoConn, referentialRelationBean, admId, errorStringBuffer, false, false);

        // insertRefRelation reports problems by appending to the buffer rather than throwing, so a
        // non-empty buffer is turned into an exception here, which the catch below rolls back.
        if (errorStringBuffer.length() > 0)
        {
          logger.error("Failed to insert referential relation: " + errorStringBuffer);
          throw new InternalServerException();
        }

        try
        {
          // A failed modified-time update is only logged; it doesn't undo the inserted relation.
          ADMSQLBean.setAppDataModelMTime(admId);
        }
        catch (final SQLException sqlException)
        {
          logger.error("Failed to update the modified time for ADM: ", sqlException);
        }

        this.repoConn.commit();

        // The parent and dependent key ids held by the beans after the insert serve as relation id
        // and dependent id for the read-back, which always uses the dictionary queries.
        return this.getReferentialRelationshipDependent(admId, parentKey.getKeyId(), dependentKey.getKeyId(), true);
      }
      catch (final Exception exception)
      {
        logger.error("Failed to insert referential relation: ", exception);
        SQLUtils.rollback(this.repoConn, savepoint);
        // Because the catch parameter is final and not reassigned, Java lets it be rethrown with
        // only the checked types the try body can throw, which the method declares.
        throw exception;
      }
    }
    finally
    {
      JDBCUtil.close(targetConnection);
    }
  }

  /**
   * Checks run in this order: job details, ADM existence and modifiability, the caller's
   * CREATE_JOB privilege, then TDM privileges on the source database. Only after all of them pass
   * is the job bean built and submitted. The source connection exists only inside the
   * try-with-resources block and is closed before the job is built.
   */
  public Job submitNonDictionaryRelationDiscoveryJob(final Credential sourceDbCredential,
                                                     final String admId,
                                                     final CreateNonDictionaryRelationsDiscoveryJobDetails createJobDetails)
    throws Exception
  {
    logger.debug("ReferentialRelationshipManager.submitNonDictionaryRelationDiscoveryJob started");

    createJobDetails.validateForSubmitJob();

    final AdmManager admManager = new AdmManager(this.repoConn);
    final Adm adm = admManager.getAdm(admId);
    AdmManager.validateCanModifyAdm(adm);

    if (!DMSUtils.hasPrivilege("CREATE_JOB"))
    {
      throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_CREATE_DISCOVERY_JOB"));
    }

    final EMCredentialReference dbCredRef = sourceDbCredential.getCredentialReference();
    try (final Connection sourceDbConnection = DMSUtils.getConnectionFromCredentialReference(dbCredRef, adm.getSourceDatabaseTargetTypeName(), adm.getSourceDatabaseTargetName()))
    {
      if (!ADMSQLBean.checkTDMPrivs(sourceDbConnection, "CREATE", false))
      {
        throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("TDM_PACKAGE_INSUFF_PRIVS"));
      }
    }

    final AppDataModelsAMImpl appDataModel = new AppDataModelsAMImpl();
    final ADMJobBean jobBean = new ADMJobBean(false);
    jobBean.setDdrmId(admId);
    jobBean.setTargetGuid(adm.getSourceDatabaseTargetId());
    // This flag is always set, which marks the job as a discovery of relations not defined in the
    // dictionary.
    jobBean.setDiscoverNonDbRef(true);
    jobBean.setJobName(createJobDetails.getJobDetails().getName());
    jobBean.setJobDescription(createJobDetails.getJobDetails().getDescription());
    jobBean.setJobBeanType("SCN");
    jobBean.setApplicationSuite(adm.getApplicationSuite().getInternalValue());
    jobBean.setDbCredRef(dbCredRef);
    jobBean.setSchedule(createJobDetails.getJobDetails().createSchedule());

    final SampleColumnNameDetails sampleColumnNameDetails = createJobDetails.getSampleColumnNameDetails();
    // Column-name matching is enabled only when name details were sent; an empty pattern string
    // leaves the column pattern unset while the apps and tables filters still apply.
    if (sampleColumnNameDetails != null)
    {
      jobBean.setColoumnNameMatch(true);
      jobBean.setApps(sampleColumnNameDetails.getApplications());
      jobBean.setTables(sampleColumnNameDetails.getObjects());

      final String columnNamePatternsString = SampleColumnNameDetails.getPatternStringForJobVariable(sampleColumnNameDetails.getColumnNamePatterns());
      if (!columnNamePatternsString.isEmpty())
      {
        jobBean.setColumnPattern(columnNamePatternsString);
      }
    }

    final SampleColumnDataDetails sampleColumnDataDetails = createJobDetails.getSampleColumnDataDetails();
    // Column-data matching works the same way, except that its pattern string is set even when
    // empty.
    if (sampleColumnDataDetails != null)
    {
      jobBean.setColoumnDataMatch(true);
      jobBean.setAppsForColData(sampleColumnDataDetails.getApplications());
      jobBean.setColumnDataPattern(SampleColumnDataDetails.getPatternStringForJobVariable(sampleColumnDataDetails.getColumnDataPatterns()));
    }

    appDataModel.setJobBean(jobBean);
    final Job job = appDataModel.submitJob("RefDiscovery");
    logger.debug("ReferentialRelationshipManager.submitNonDictionaryRelationDiscoveryJob finished");

    return job;
  }

  /**
   * Fills in the foreign key hash of each item using one prepared statement: parameter 1 (ADM id)
   * is bound once, and parameters 2 and 3 are rebound per item. The dictionary flag picks
   * db_ddrm_ref_constraints or db_ddrm_app_ref_disc. An item gets the first row's REF_CG_HASH, or
   * null when there is no row or its query throws, so one bad item never stops the others. Only a
   * failure outside the per-item block, such as preparing the statement, becomes an
   * InternalServerException. Callers treat a null hash as not found.
   */
  private void populateForeignKeyHashes(final String admId, final boolean areRelationsDictionaryBased, final List<RelationDependentDetails> relationDependentList)
  {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try
    {
      preparedStatement = this.repoConn.prepareStatement(areRelationsDictionaryBased
                                                           ? "SELECT ref_cg_hash FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?"
                                                           : "SELECT ref_cg_hash FROM sysman.db_ddrm_app_ref_disc WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?");
      preparedStatement.setString(1, admId);

      for (final RelationDependentDetails relationDependentDetails : relationDependentList)
      {
        final String relationId = relationDependentDetails.getRelationId();
        final String dependentId = relationDependentDetails.getDependentId();
        if (relationId == null || relationId.trim().isEmpty() || dependentId == null || dependentId.trim().isEmpty())
        {
          relationDependentDetails.setForeignKeyHash(null);
        }

        preparedStatement.setString(2, relationDependentDetails.getRelationId());
        preparedStatement.setString(3, relationDependentDetails.getDependentId());

        try
        {
          resultSet = preparedStatement.executeQuery();

          if (resultSet.next())
          {
            relationDependentDetails.setForeignKeyHash(resultSet.getString("REF_CG_HASH"));
          }
          else
          {
            relationDependentDetails.setForeignKeyHash(null);
          }
        }
        catch (final Exception e)
        {
          relationDependentDetails.setForeignKeyHash(null);
        }
        finally
        {
          // Each item's result set is closed before the next query reuses the statement; the outer
          // finally closes the statement.
          JDBCUtil.close(resultSet);
        }
      }
    }
    catch (final Exception exception)
    {
      logger.error("Error occurred while trying to fetch foreign key hashes", exception);
      throw new InternalServerException();
    }
    finally
    {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Turns discovered relations into user-defined dictionary relations. For each item with a hash
   * it loads the discovered relation, deletes it, makes sure both applications and tables are
   * registered, and inserts the relation again as USER_DEFINED. Each item is committed on its own,
   * so a failure rolls back only that item's work to its savepoint, and earlier items stay
   * committed. Items without a hash are reported as a validation error when their ids are
   * malformed, and as not found otherwise.
   */
  public BulkOperationResult bulkAddNonDictionaryRelationDependent(final String admId, final AddNonDictionaryRelationDependentDetails acceptDetails)
    throws SQLException
  {
    final List<RelationDependentDetails> relationsToAccept = acceptDetails.getRelationsToAdd();
    DMSUtils.validateParameters(new Parameter("relationsToAdd", relationsToAccept));

    final AdmManager admManager = new AdmManager(this.repoConn);
    final Adm adm = admManager.getAdm(admId);
    AdmManager.validateCanModifyAdm(adm);

    populateForeignKeyHashes(admId, false, relationsToAccept);

    final BulkOperationResult bulkOperationResult = new BulkOperationResult();

    for (final RelationDependentDetails details : relationsToAccept)
    {

      if (details.getForeignKeyHash() == null)
      {
        final DmsException dmsException = DMSUtils.safeValidateParameters(
          new Parameter("relationId", details.getRelationId(), SpecificType.NON_NEGATIVE_INTEGER),
          new Parameter("dependentId", details.getDependentId(), SpecificType.NON_NEGATIVE_INTEGER));
        if (dmsException != null)
        {
          bulkOperationResult.addExceptionFailureResult(dmsException, details.getDependentId());
        }
        else
        {
          bulkOperationResult.addFailureResult(new BulkOperationResultDetails(NotAuthorizedOrNotFoundException.STATUS_CODE, DMSUtils
            .getStringFromDmsResourceBundle("ADM_OR_RELATION_OR_DEPENDENT_ID_NOT_FOUND", admId, details.getRelationId(), details.getDependentId()))
                                                 .appendCode("NotAuthorizedOrNotFound").appendId(details.getDependentId()));
        }
        // Skips the database work for this item; its failure result is already recorded.
        continue;
      }

      Savepoint savepoint = null;
      final StringBuffer errorStringBuffer = new StringBuffer();
      try
      {
        this.repoConn.setAutoCommit(false);
        savepoint = this.repoConn.setSavepoint();

        // The flag true selects the discovered relation tables in both getRefRelation and
        // deleteRefRelation, matching bulkDeleteRelations when it is called with
        // areRelationsDictionaryBased false.
        final ReferentialRelationBean referentialRelationBean = ADMUtils.getRefRelation(this.repoConn, admId, details.getForeignKeyHash(), true);

        ADMUtils.deleteRefRelation(this.repoConn, referentialRelationBean, admId, true);

        ApplicationBean applicationBean = ADMUtils.getApplicationDetails(this.repoConn, admId, referentialRelationBean.getPKey().getShortName());
        // A null application name means the short name isn't registered yet, so a USER_DEFINED
        // application is created with the short name as application name, short name and schema
        // name.
        if (applicationBean.getAppName() == null)
        {
          applicationBean.setAppName(referentialRelationBean.getPKey().getShortName());
          applicationBean.setShortName(referentialRelationBean.getPKey().getShortName());
          applicationBean.setSchemaName(referentialRelationBean.getPKey().getShortName());
          applicationBean.setSourceOfData("USER_DEFINED");

          ADMUtils.insertOnlyApplication(this.repoConn, applicationBean, admId, adm.getSourceDatabaseTargetId(), errorStringBuffer, true);
        }

        ADMUtils.checkAndInsertTableInfo(this.repoConn, admId, referentialRelationBean.getPKey().getShortName(),
                                         referentialRelationBean.getPKey().getTableName());

        applicationBean = ADMUtils.getApplicationDetails(this.repoConn, admId, referentialRelationBean.getFKey().getShortName());
        if (applicationBean.getAppName() == null)
        {
          applicationBean.setAppName(referentialRelationBean.getFKey().getShortName());
          applicationBean.setShortName(referentialRelationBean.getFKey().getShortName());
          applicationBean.setSchemaName(referentialRelationBean.getFKey().getShortName());
          applicationBean.setSourceOfData("USER_DEFINED");

          ADMUtils.insertOnlyApplication(this.repoConn, applicationBean, admId, adm.getSourceDatabaseTargetId(), errorStringBuffer, true);
        }

        ADMUtils.checkAndInsertTableInfo(this.repoConn, admId, referentialRelationBean.getFKey().getShortName(),
                                         referentialRelationBean.getFKey().getTableName());

        // Key ids are cleared and the types set to 1 for the parent and 2 for the dependent, the
        // same values createDictionaryRelation uses for new keys.
        referentialRelationBean.setSourceOfData("USER_DEFINED");
        referentialRelationBean.getPKey().setKeyId(null);
        referentialRelationBean.getPKey().setType(1);

        referentialRelationBean.getFKey().setKeyId(null);
        referentialRelationBean.getFKey().setType(2);

        // Clearing drops anything insertOnlyApplication appended above, so only
        // insertRefRelation's errors decide whether this item fails.
        errorStringBuffer.setLength(0);
        ADMUtils.insertRefRelation(this.repoConn, referentialRelationBean, admId, errorStringBuffer, false, false);

        if (errorStringBuffer.length() > 0)
        {
          throw new Exception(errorStringBuffer.toString());
        }

        this.repoConn.commit();

        // The self link points under dictionaryRelations because the accepted relation is now
        // stored as a dictionary relation.
        bulkOperationResult
          .addSuccessResult(new BulkOperationResultDetails(AddNonDictionaryRelationDependentDetails.SUCCESS_RESPONSE_CODE, DMSUtils
            .getStringFromDmsResourceBundle("NON_DICT_REF_REL_ACCEPTED", details.getRelationId(), details.getDependentId(), admId))
                              .appendId(details.getDependentId())
                              .appendLink("self", new Link(String.format("/em/api/dms/adms/%s/dictionaryRelations/%s/dependents/%s", admId,
                                                                         details.getRelationId(), details.getDependentId()))));
      }
      catch (final Exception exception)
      {
        logger.error("Failed to add non-dictionary relation dependent due to error", exception);
        bulkOperationResult.addInternalServerErrorFailureResult(details.getDependentId());
        SQLUtils.rollback(this.repoConn, savepoint);
      }
    }

    // The modified time is updated once after the loop and only if some item succeeded; a failure
    // here is logged and doesn't change the returned results.
    if (bulkOperationResult.getSuccessful() > 0)
    {
      try
      {
        ADMSQLBean.setAppDataModelMTime(admId);
      }
      catch (final SQLException sqlException)
      {
        logger.error("Error occurred while trying to update ADM modified time in bulkDeleteRelations", sqlException);
      }
    }

    return bulkOperationResult;
  }

  /**
   * Deletes relations by hash, one item at a time, adding a success or failure entry for each and
   * carrying on after a failure. The negated flag passed to getRefRelation and deleteRefRelation
   * makes false mean the discovered tables, as in bulkAddNonDictionaryRelationDependent. This
   * method sets no savepoint and never commits or rolls back itself.
   */
  public BulkOperationResult bulkDeleteRelations(final String admId, final boolean areRelationsDictionaryBased,
                                                 final DeleteReferentialRelationshipDependentDetails deleteDetails)
    throws SQLException
  {
    final List<RelationDependentDetails> relationsToDelete = deleteDetails.getRelationsToDelete();
    DMSUtils.validateParameters(new Parameter("relationsToDelete", relationsToDelete));

    final AdmManager admManager = new AdmManager(this.repoConn);
    final Adm adm = admManager.getAdm(admId);
    AdmManager.validateCanModifyAdm(adm);

    populateForeignKeyHashes(admId, areRelationsDictionaryBased, relationsToDelete);

    final BulkOperationResult bulkOperationResult = new BulkOperationResult();
    for (final RelationDependentDetails details : relationsToDelete)
    {

      if (details.getForeignKeyHash() == null)
      {
        // Without a hash, malformed ids are reported as a validation error without the dependent
        // id, and well-formed ids as not found with it.
        try
        {
          DMSUtils.validateParameters(new Parameter("relationId", details.getRelationId(), SpecificType.NON_NEGATIVE_INTEGER),
                                      new Parameter("dependentId", details.getDependentId(), SpecificType.NON_NEGATIVE_INTEGER));
        }
        catch (final DmsException dmsException)
        {
          bulkOperationResult.addExceptionFailureResult(dmsException);
          continue;
        }
        bulkOperationResult.addFailureResult(new BulkOperationResultDetails(NotAuthorizedOrNotFoundException.STATUS_CODE, DMSUtils
          .getStringFromDmsResourceBundle("ADM_OR_RELATION_OR_DEPENDENT_ID_NOT_FOUND", admId, details.getRelationId(), details.getDependentId()))
                                               .appendCode("NotAuthorizedOrNotFound").appendId(details.getDependentId()));
        continue;
      }

      try
      {
        final ReferentialRelationBean referentialRelationBean = ADMUtils.getRefRelation(this.repoConn, admId, details.getForeignKeyHash(),
                                                                                        !areRelationsDictionaryBased);
        ADMUtils.deleteRefRelation(this.repoConn, referentialRelationBean, admId, !areRelationsDictionaryBased);
        bulkOperationResult
          .addSuccessResult(new BulkOperationResultDetails(DeleteReferentialRelationshipDependentDetails.SUCCESS_RESPONSE_CODE, DMSUtils
            .getStringFromDmsResourceBundle("REF_REL_DELETE_SUCCESS", details.getRelationId(), details.getDependentId(), admId))
                              .appendId(details.getDependentId()));
      }
      catch (final Exception exception)
      {
        // Any error from loading or deleting is recorded for this item only; the loop continues
        // with the next one.
        bulkOperationResult.addExceptionFailureResult(exception, details.getDependentId());
      }
    }

    // As in the add path, the modified time is touched only after at least one successful
    // deletion, and a failure is only logged.
    if (bulkOperationResult.getSuccessful() > 0)
    {
      try
      {
        ADMSQLBean.setAppDataModelMTime(admId);
      }
      catch (final SQLException sqlException)
      {
        logger.error("Error occurred while trying to update ADM modified time in bulkDeleteRelations", sqlException);
      }
    }

    return bulkOperationResult;
  }
}
