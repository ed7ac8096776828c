package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonTemplate;
import oracle.sysman.core.ecm.uimodel.compare.SnapshotTemplateInfo;
import oracle.sysman.core.ecm.uimodel.compare.TemplateDetailsColumnsInfo;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application Module for Comparison Feature
 */
public class ComparisonAMImpl extends EMApplicationModuleImpl implements ComparisonAM, IComparisonAMImpl
  {
    //Logger instance
    private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName());
    
    /**
     * Returns the root template names, comma-separated and ended with ";", followed by the
     * comparison definition names, comma-separated, for example "T1,T2;D1,D2". When there are no
     * root templates, no ";" is written, so the comparison names then start the string. Returns ""
     * when both lists are empty.
     */
    public String getTemplateDependencies(long templateId)
      {
        OracleCallableStatement statement = null;
        ResultSet result = null;
        StringBuilder statusAndDependencies = new StringBuilder();
        try
          {
            // The three placeholders are bound in order: the template id in, then the root
            // template names out, then the comparison definition names out.
            statement =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(
                    "begin ECM_CMP_TEMPLATE.GET_TEMPLATE_USAGE_INFO(?, ?, ?); end;",
                    -1);
            statement.setLong(1, templateId);
            // The SQL collection type names must match the procedure's declared OUT types, or the
            // call fails with a SQLException.
            statement.registerOutParameter(2, OracleTypes.ARRAY, "VARCHAR2_TABLE");
            statement.registerOutParameter(3, OracleTypes.ARRAY, "VARCHAR_TABLE");
            statement.execute();
            ARRAY outTemplateNames = statement.getARRAY(2);
            ARRAY cmpDefNames = statement.getARRAY(3);
            String[] rootTemplateNames = null;
            // A null or empty collection adds nothing, so no separator is appended for it.
            if (outTemplateNames != null 
                && outTemplateNames.length() > 0)
              {
                rootTemplateNames = (String[]) outTemplateNames.getArray();
                for (String rootTemplateName : rootTemplateNames)
                  {
                    statusAndDependencies.append(rootTemplateName);
                    statusAndDependencies.append(",");
                  }
                //Replace the last trailing "," with semicolon
                statusAndDependencies.replace(statusAndDependencies.length() - 1, statusAndDependencies.length(), ";");
              }
            if (cmpDefNames != null 
                && cmpDefNames.length() > 0)
              {
                for (String cmpDefName : (String[])cmpDefNames.getArray())
                  {
                    statusAndDependencies.append(cmpDefName);
                    statusAndDependencies.append(",");
                  }
                //Remove the last trailing ","
                statusAndDependencies.deleteCharAt(statusAndDependencies.length() - 1);
              }
            return statusAndDependencies.toString();
          }
        catch (SQLException sqlex)
          {
            s_log.severe("Unexpected error occurred while checking for the template's usages.");
            // Any SQL failure is logged and surfaced as a localized EMSystemException that keeps
            // the SQLException as its cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(EcmModelNLSUtil.getUiModelString("TEMPLATE_USAGE_EXCEPTION_MSG")), null, sqlex);
          }
        finally
          {
            JDBCUtil.close(statement, result);
          }
      }
   
    
    
    
    /**
     * Sends the INSERT, UPDATE and DELETE groups of column based rules to the database in a single
     * procedure call. A missing key in operationMap sends that group as a typed NULL.
     */
    public void persistColumnBasedRules(Map<String, Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>>> operationMap)
      {
        Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> insertMap = operationMap.get("INSERT");
        Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> updateMap = operationMap.get("UPDATE");
        Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> deleteMap = operationMap.get("DELETE");

        DBTransaction transaction = this.getDBTransaction();
        // The statement is created before the try block, so a failure while creating it is not
        // wrapped into EMSystemException.
        CallableStatement stmt =
            transaction.createCallableStatement("begin ECM_COMPARISON.PERSIST_COLUMN_BASED_RULES(?, ?, ?); end;",
                -1);
        try
          {
            ARRAY insertArray = prepareColumnRuleInfo(insertMap);
            ARRAY updateArray = prepareColumnRuleInfo(updateMap);
            ARRAY deleteArray = prepareColumnRuleInfo(deleteMap);

            // A NULL must carry the collection type name so the driver can bind it to the
            // procedure's collection parameter.
            if (insertArray != null)
              stmt.setArray(1, insertArray);
            else
              stmt.setNull(1, OracleTypes.ARRAY, "EM_ECM_COMP_COL_BASED_RULES");

            if (updateArray != null)
              stmt.setArray(2, updateArray);
            else
              stmt.setNull(2, OracleTypes.ARRAY, "EM_ECM_COMP_COL_BASED_RULES");

            if (deleteArray != null)
              stmt.setArray(3, deleteArray);
            else
              stmt.setNull(3, OracleTypes.ARRAY, "EM_ECM_COMP_COL_BASED_RULES");

            stmt.execute();
          }
        catch (SQLException sqlex)
          {
            s_log.severe("Error occured while persisting Column based rules", sqlex);
            // Only the localized message is thrown. The SQLException is logged here but not
            // attached as the cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(EcmModelNLSUtil.getUiModelString("COLUMN_BASED_RULES_PERSIST_EXCEPTION")),
                null);
          }
        finally
          {
            JDBCUtil.close(stmt);
          }
      }
    

    /**
     * Inserts new snapshot template rows and updates the IgnoreAll flag of existing ones in one
     * procedure call. Returns a map from each inserted item's snapshot template id to the id the
     * database assigned to it. Returns null when snapshotsToInsert is null.
     */
    public Map<oracle.jbo.domain.Number, oracle.jbo.domain.Number> persistSnapshotTemplateInfo(List<SnapshotTemplateInfo> snapshotsToInsert,
        Map<Integer, Integer> snapshotIdsToUpdatedIgnoreAllMap)
      {
        // A templateId of -1 means no insert list was given. It is then bound as SQL NULL.
        int templateId = -1;
        BigDecimal[] persistedSnapshotTemplateIds = null;

        Map<oracle.jbo.domain.Number, oracle.jbo.domain.Number> oldSnapshotTemplateIdToPersistedIdMap = null;

        String[] snapshotTypes = null;
        String[] collectionTypes = null;
        int[] ignoreAllValues = null;
        int[] notifyAllValues = null;
        Raw[] metadataIds = null;
        Integer[] snapshotIdsToUpdate = null;
        Integer[] updatedIgnoreAllValues = null;

        ARRAY snapshotTypeArray = null;
        ARRAY collectionTypeArray = null;
        ARRAY ignoreAllArray = null;
        ARRAY notifyAllArray = null;
        ARRAY metadataIdArray = null;
        ARRAY snapshotIdsToUpdateArray = null;
        ARRAY updatedIgnoreAllArray = null;

        DBTransaction transaction = this.getDBTransaction();
        OracleCallableStatement stmt =
            (OracleCallableStatement) transaction.createCallableStatement("begin ECM_COMPARISON.PERSIST_SNAPSHOT_TEMPLATE_INFO(?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
                -1);

        //START: Get the list of all IDs for which the 'IgnoreAll' flag needs to be updated
        if (snapshotIdsToUpdatedIgnoreAllMap != null)
          {
            // The keys and values of the same unmodified map iterate in matching order, so entry i
            // of both arrays belongs to the same snapshot.
            snapshotIdsToUpdate = snapshotIdsToUpdatedIgnoreAllMap.keySet().toArray(new Integer[(snapshotIdsToUpdatedIgnoreAllMap.keySet().size())]);
            updatedIgnoreAllValues = snapshotIdsToUpdatedIgnoreAllMap.values().toArray(new Integer[(snapshotIdsToUpdatedIgnoreAllMap.values().size())]);
          }
        //END: Get the list of all IDs for which the 'IgnoreAll' flag needs to be updated

        //START: Prepare set of 'snapshotsToInsert' objects

        if (snapshotsToInsert != null)
          {
            // All inserted rows are taken to belong to the template of the first element. A
            // non-null list must therefore be non-empty, because get(0) throws on an empty list.
            templateId = snapshotsToInsert.get(0).getTemplateId().intValue();

            persistedSnapshotTemplateIds = new BigDecimal[snapshotsToInsert.size()];
            // The load factor of 1 with capacity equal to the list size lets one entry per
            // inserted snapshot fit without a rehash.
            oldSnapshotTemplateIdToPersistedIdMap = new HashMap<oracle.jbo.domain.Number, oracle.jbo.domain.Number>(snapshotsToInsert.size(), 1f);

            snapshotTypes = new String[snapshotsToInsert.size()];
            collectionTypes = new String[snapshotsToInsert.size()];
            ignoreAllValues = new int[snapshotsToInsert.size()];
            notifyAllValues = new int[snapshotsToInsert.size()];
            metadataIds = new Raw[snapshotsToInsert.size()];

            int i = 0;

            // Index i keeps the five parallel arrays aligned with the list order. The procedure
            // reads them position by position.
            for (SnapshotTemplateInfo snapshot : snapshotsToInsert)
              {
                snapshotTypes[i] = snapshot.getSnapshotType();
                collectionTypes[i] = snapshot.getTableName();
                // Booleans are sent as 1 or 0 because the collection type is numeric.
                ignoreAllValues[i] = (snapshot.getIsIgnoreAll() ? 1 : 0);
                notifyAllValues[i] = (snapshot.getIsNotifyAll() ? 1 : 0);
                metadataIds[i] = snapshot.getMetadataId();

                i++;
              }
          }
        //END: Prepare set of 'snapshotsToInsert' objects
        try
          {
            // The array descriptors are resolved on the repository connection, and the collection
            // type names must exist there.
            Connection conn = EcmModelUtil.getRepositoryConnection();
            ArrayDescriptor snapshotTypesDescriptor = ArrayDescriptor.createDescriptor("VARCHAR64_TABLE", conn);
            ArrayDescriptor collectionTypesDescriptor = ArrayDescriptor.createDescriptor("VARCHAR30_TABLE", conn);
            ArrayDescriptor metadataIdsDescriptor = ArrayDescriptor.createDescriptor("RAW16_TABLE", conn);
            // One numeric collection type is shared by the IgnoreAll, NotifyAll and
            // updated-IgnoreAll arrays.
            ArrayDescriptor ingoreNotifyArrayDescriptor = ArrayDescriptor.createDescriptor("ECM_UTIL_NUM_ARRAY", conn);
            ArrayDescriptor snapshotIdsToDeleteArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_INTEGER_TABLE", conn);
            
            snapshotTypeArray = new ARRAY(snapshotTypesDescriptor, conn, snapshotTypes);
            collectionTypeArray = new ARRAY(collectionTypesDescriptor, conn, collectionTypes);
            ignoreAllArray = new ARRAY(ingoreNotifyArrayDescriptor, conn, ignoreAllValues);
            notifyAllArray = new ARRAY(ingoreNotifyArrayDescriptor, conn, notifyAllValues);
            metadataIdArray = new ARRAY(metadataIdsDescriptor, conn, metadataIds);
            snapshotIdsToUpdateArray = new ARRAY(snapshotIdsToDeleteArrayDescriptor, conn, snapshotIdsToUpdate);
            updatedIgnoreAllArray = new ARRAY(ingoreNotifyArrayDescriptor, conn, updatedIgnoreAllValues);

            // Null source arrays are bound as typed NULLs instead of the ARRAY objects built
            // above.
            setBindParamsInPersistSnapshotTemplatesStatement(stmt, templateId, snapshotTypes, collectionTypes, ignoreAllValues, notifyAllValues,
                metadataIds, snapshotIdsToUpdate, updatedIgnoreAllValues, snapshotTypeArray, collectionTypeArray, ignoreAllArray, notifyAllArray,
                metadataIdArray, snapshotIdsToUpdateArray, updatedIgnoreAllArray);

            // Parameter 9 returns the generated ids, in the same order as the input list.
            stmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");

            stmt.execute();

            ARRAY snapshotTemplateIdArray = stmt.getARRAY(9);

            if (snapshotTemplateIdArray != null 
                && snapshotTemplateIdArray.length() > 0)
              {
                persistedSnapshotTemplateIds = (BigDecimal[]) snapshotTemplateIdArray.getArray();

                // The returned id at position i is paired with input element i. This relies on the
                // procedure keeping the input order.
                for (int i = 0; i < persistedSnapshotTemplateIds.length; i++)
                  {
                    oldSnapshotTemplateIdToPersistedIdMap.put(snapshotsToInsert.get(i).getSnapshotTemplateId(),
                        new oracle.jbo.domain.Number(persistedSnapshotTemplateIds[i]));
                  }
              }

            return oldSnapshotTemplateIdToPersistedIdMap;
          }
        catch (SQLException ex)
          {
            s_log.severe("Error occured while persisting snapshot template info", ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(EcmModelNLSUtil.getUiModelString("COLUMN_BASED_RULES_PERSIST_EXCEPTION")),
                null);
          }
        finally
          {
            JDBCUtil.close(stmt);
          }
      }

    
    
    /**
     * Builds the WHERE clause from the non-null filters only, then binds values in the same order.
     * The helpers must add "?" placeholders only for targetTypes (one per entry), templateName and
     * owner, in that order. The two flag filters get no bind here.
     */
    public List<ComparisonTemplate> getConfigTemplates(String[] targetTypes, String templateName, String owner, Boolean isDefault,
        Boolean isOracleProvided, Locale clientLocale) throws EMSystemException
      {
        StringBuilder query = new StringBuilder(
            "SELECT template_id, template_name, target_type, template_owner, description, description_nlsid, nls_bundle, is_default, is_oracle_provided, is_save_only_diff, last_modified_date FROM em_ecm_config_template ");
        ResultSet rs = null;
        List<ComparisonTemplate> templates = new ArrayList<ComparisonTemplate>(1);
        int bindIndex;
        OraclePreparedStatement statement = null;
        StringBuilder whereClause = new StringBuilder();

        try
          {
            if (targetTypes != null)
              {
                processGetTemplatesTargetTypes(targetTypes, whereClause);
              }

            if (templateName != null)
              {
                processGetTemplatesTemplateName(templateName, whereClause);
              }

            if (owner != null)
              {
                processGetTemplatesOwner(owner, whereClause);
              }

            if (isDefault != null)
              {
                processGetTemplatesIsDefault(isDefault, whereClause);
              }

            if (isOracleProvided != null)
              {
                processGetTemplatesIsOracleProvided(isOracleProvided, whereClause);
              }

            // An empty clause leaves the query unfiltered, so every template is returned.
            if (whereClause.length() > 0)
              {
                query.append(whereClause);
              }

            statement =
                (OraclePreparedStatement) this.getDBTransaction().createPreparedStatement(query.toString(), -1);

            // JDBC bind indexes start at 1.
            bindIndex = 1;

            if (targetTypes != null)
              {
                for (String targetType : targetTypes)
                  {
                    statement.setString(bindIndex++, targetType);
                  }
              }

            if (templateName != null)
              {
                statement.setString(bindIndex++, templateName);
              }

            if (owner != null)
              {
                statement.setString(bindIndex++, owner);
              }

            rs = statement.executeQuery();

            // last_modified_date is read as UTC and then formatted as "yyyy/MM/dd HH:mm" with a US
            // locale.
            Calendar calUTC = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

            while (rs.next())
              {
                String nlsBundleName = rs.getString(7);

                int comparisonTemplateId = rs.getInt(1);
                String comparisonTemplateName = rs.getString(2);
                String comparisonTemplateTargetType = rs.getString(3);
                String comparisonTemplateOwner = rs.getString(4);
                String comparisonTemplateDescription = rs.getString(5);
                String comparisonTemplateDescriptionNlsId = rs.getString(6);
                // Any value other than 1, including a SQL NULL read as 0, counts as false.
                boolean isDefaultComparisonTemplate = rs.getInt(8) == 1 ? true : false;
                boolean isOracleProvidedComparisonTemplate = rs.getInt(9) == 1 ? true : false;
                boolean isSaveOnlyDiffComparisonTemplate = rs.getInt(10) == 1 ? true : false;
                java.sql.Timestamp lastModifiedTs = rs.getTimestamp(11, calUTC);
                String lastModifedTimestampAsString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(lastModifiedTs);

                // The NLS id is used as the lookup key when present. Otherwise the stored
                // description itself is passed as the key.
                comparisonTemplateDescription =
                    EcmModelNLSUtil.getString(
                        nlsBundleName,
                        (comparisonTemplateDescriptionNlsId == null
                          ? comparisonTemplateDescription
                          : comparisonTemplateDescriptionNlsId), null, clientLocale);

                // Each flag is shown as one of two localized labels, not as a boolean.
                String defaultTemplateString =
                    EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                        (isDefaultComparisonTemplate ? "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED" : "COMPARISON_TEMPLATE_TYPE_USER"), null,
                        clientLocale);

                String oracleProvidedTemplateString =
                    EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                        (isOracleProvidedComparisonTemplate ? "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED" : "COMPARISON_TEMPLATE_TYPE_USER"), null,
                        clientLocale);

                String saveOnlyDiffTemplateString =
                    EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                        (isSaveOnlyDiffComparisonTemplate ? "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED" : "COMPARISON_TEMPLATE_TYPE_USER"), null,
                        clientLocale);

                ComparisonTemplate template =
                    new ComparisonTemplate(comparisonTemplateId, comparisonTemplateName, comparisonTemplateTargetType, comparisonTemplateOwner,
                        comparisonTemplateDescription, defaultTemplateString, oracleProvidedTemplateString, saveOnlyDiffTemplateString,
                        lastModifedTimestampAsString, NLSUtil.getDefaultTimeZone());

                templates.add(template);
              }
          }
        catch (SQLException ex)
          {
            // The query failure is logged and rethrown in the client's locale, with the
            // SQLException kept as the cause.
            s_log.severe("Error occurred while fetching the comparison templates." + ex.getMessage());

            String errorMsg =
                EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "GET_TEMPLATES_EXCEPTION_MSG_KEY", null, clientLocale);
            LocalizedMessage localizedMsg = new LocalizedMessage(errorMsg);
            throw new EMSystemException(MessageType.ERROR, localizedMsg, localizedMsg, ex);
          }
        finally
          {
            JDBCUtil.close(statement, rs);
          }

        return templates;
      }

    /**
     * Binds parameters 1 to 8 of PERSIST_SNAPSHOT_TEMPLATE_INFO in the procedure's declared order.
     * Each ARRAY is used only when its source Java array is non-null. Otherwise a NULL of the
     * matching collection type is bound.
     */
    private void setBindParamsInPersistSnapshotTemplatesStatement(OracleCallableStatement stmt, int templateId, String[] snapshotTypes,
        String[] collectionTypes, int[] ignoreAllValues, int[] notifyAllValues, Raw[] metadataIds, Integer[] snapshotIdsToUpdate,
        Integer[] updatedIgnoreAllValues, ARRAY snapshotTypeArray, ARRAY collectionTypeArray, ARRAY ignoreAllArray, ARRAY notifyAllArray,
        ARRAY metadataIdArray, ARRAY snapshotIdsToDeleteArray, ARRAY updatedIgnoreAllArray) throws SQLException
      {
        if (templateId != -1)
          stmt.setInt(1, templateId);
        else
          stmt.setNull(1, OracleTypes.INTEGER);

        if (snapshotTypes != null)
          stmt.setArray(2, snapshotTypeArray);
        else
          stmt.setNull(2, OracleTypes.ARRAY, "VARCHAR64_TABLE");

        if (collectionTypes != null)
          stmt.setArray(3, collectionTypeArray);
        else
          stmt.setNull(3, OracleTypes.ARRAY, "VARCHAR30_TABLE");

        if (ignoreAllValues != null)
          stmt.setArray(4, ignoreAllArray);
        else
          stmt.setNull(4, OracleTypes.ARRAY, "ECM_UTIL_NUM_ARRAY");

        if (notifyAllValues != null)
          stmt.setArray(5, notifyAllArray);
        else
          stmt.setNull(5, OracleTypes.ARRAY, "ECM_UTIL_NUM_ARRAY");

        if (metadataIds != null)
          stmt.setArray(6, metadataIdArray);
        else
          stmt.setNull(6, OracleTypes.ARRAY, "RAW16_TABLE");

        // Parameter 7 carries the snapshot ids whose IgnoreAll flag is updated, despite the
        // parameter name.
        if (snapshotIdsToUpdate != null)
          stmt.setArray(7, snapshotIdsToDeleteArray);
        else
          stmt.setNull(7, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");

        if (updatedIgnoreAllValues != null)
          stmt.setArray(8, updatedIgnoreAllArray);
        else
          stmt.setNull(8, OracleTypes.ARRAY, "ECM_UTIL_NUM_ARRAY");
      }
  }
