package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.xml.bind.JAXBException;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.ecm.uimodel.compare.CompareConstants;
import oracle.sysman.core.ecm.uimodel.compare.CompareTargetEntity;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonTemplateDelta;
import oracle.sysman.core.ecm.uimodel.compare.Result;
import oracle.sysman.core.ecm.uimodel.compare.TemplateDetailsColumnsInfo;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.compare.template.parser.FileOutputTemplateRenderer;
import oracle.sysman.eml.ecm.compare.template.parser.JdbcOutputTemplateParser;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserDefaultTemplateLoadException;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserException;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserOracleprovidedTemplateLoadException;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.SAXException;

public class ComparisonAMImpl extends EMApplicationModuleImpl implements ComparisonAM, IComparisonAMImpl
{
  private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName()); 



  /**
   * Builds one EM_ECM_COMP_COL_BASED_RULE struct per column per snapshot template id and wraps
   * them all in one EM_ECM_COMP_COL_BASED_RULES array. A null or empty map returns null, so the
   * caller can bind null instead of an empty array. For example, two keys holding 2 and 3 columns
   * give an array of 5 structs, in the map's key iteration order.
   */
  private ARRAY prepareColumnRuleInfo (final Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> map)   throws SQLException
  {

    if (map == null || map.isEmpty())
    {
      return null;
    }

    // Get db connection;
    Connection conn = EcmModelUtil.getRepositoryConnection();
    // Both descriptors are resolved by type name on the repository connection, so these database
    // types must exist in that schema.
    ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("EM_ECM_COMP_COL_BASED_RULES", conn) ;
    StructDescriptor structDesc = StructDescriptor.createDescriptor("EM_ECM_COMP_COL_BASED_RULE", conn);

    ARRAY columnRuleInfoArray = null;
    List<Object> columnBasedRuleInfo = new ArrayList<Object>();

    // Prepare ARRAY of information to be fed to procedure.
    int i = 0;
    for (oracle.jbo.domain.Number snapshotTemplateId : map.keySet())
    {
      Object[] ruleObject = null;
      for (TemplateDetailsColumnsInfo column : map.get(snapshotTemplateId))
      {
        // The field order must match the attribute order of the struct type: template id, column
        // name, rule type.
        ruleObject = new Object[] { snapshotTemplateId,column.getColumnName(),column.getRuleTypeFromUI()};
        STRUCT ruleObjectStruct = new STRUCT(structDesc, conn, ruleObject);
        columnBasedRuleInfo.add(ruleObjectStruct);
        i++;
      }
    }

    columnRuleInfoArray = new ARRAY(descriptor, conn, columnBasedRuleInfo.toArray());

    return columnRuleInfoArray;
  }


  


  public Result submitComparison(String targetType, CompareTargetEntity firstEntity, List<CompareTargetEntity> latestSecEntities,
                                 List<CompareTargetEntity>  savedSecEntities, String templateId, String jobName, String jobDescription, String emailaddrs, 
                                 String mappingDisplay, Schedule schedule, String savemode, Locale clientlocale) throws EMSystemException{
    // Define Entities
    Result result = new Result();
    String firstTargetGuid = null;
    String firstSavedContainerGuid = null;
    String secondSavedContainerGuid = null;
    String errorMsg = null;
    String secondTargetGuid = null;
    HashMap<String,String> secondLatestTargetGuids = new HashMap<String, String>();
    String secondSavedTargetGuid =  null;
    HashMap<String,String[]> secondSavedInfos = new HashMap<String, String[]>();
    CompareTargetEntity secondEntity = null;
    Object[] targetGuidInfo = null;

    // Only "table" (any case) gives 1. Any other value, including null, gives 0.
    int memberViewType = "table".equalsIgnoreCase(mappingDisplay) ? 1 : 0;
    // Only "save_all" (any case) keeps both sames and diffs. Any other value, including null,
    // saves only diffs.
    oracle.jbo.domain.Number save_mode = "save_all".equalsIgnoreCase(savemode) ? CompareConstants.SAVE_MODE_SAMES_AND_DIFFS : CompareConstants.SAVE_MODE_ONLY_DIFFS;

    // Basic Validations
    if( (targetType == null) || (jobName == null) ||
        firstEntity == null  || ((latestSecEntities == null || latestSecEntities.size() == 0) && (savedSecEntities == null || savedSecEntities.size() == 0)))
      throw new IllegalArgumentException("One or few of the mandatory parameters are illegal.");

    // Every check records its error and moves on rather than stopping, so one submission reports
    // all invalid inputs at once.
    try
    {
      // Validate compare job name.

      if(compareJobNameExists(jobName)){
        // Name Exists
        errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "DUPLICATE_COMPARE_NAME",new Object[]{jobName}, clientlocale);
        result.addError(errorMsg);
      }

      // Validate Template/targetType combination.
      if ((templateId != null) && (!checkIfTemplateExists(targetType, templateId)))
      {
        errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_TEMPLATE",new Object[]{templateId, targetType}, clientlocale);
        result.addError(errorMsg);
      }

      // Validate the first target.
      String firstTargetName = firstEntity.getTargetName();
      // A latest config resolves to a target guid by name and type. A saved config resolves to a
      // target guid and a container guid.
      if(firstEntity.isLatestConfig()){
        firstTargetGuid = getTargetGuid(firstTargetName, targetType);
        if(firstTargetGuid == null)
        {
          errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_FIRST_TARGET",new Object[]{firstTargetName}, clientlocale);
          result.addError(errorMsg);
        }
      }
      else{
        String savedConfigName = firstEntity.getSavedConfigName();
        // A saved first entity with a null config name skips the lookup, so both guids stay null
        // and no error is recorded.
        if (savedConfigName != null)
        {
          // Validate the first saved target
          String [] savedInfo = getSavedConfigInfo(firstEntity.getTargetName(), firstEntity.getTargetType(), firstEntity.getSavedTimeId());
          if (savedInfo != null)
          {
            firstTargetGuid = savedInfo[0];
            firstSavedContainerGuid = savedInfo[1];
          } else
          {
            errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_FIRST_SAVED_CONFIG",new Object[]{savedConfigName}, clientlocale);
            result.addError(errorMsg);
          }

        }
      }
      // Validate the second latest targets.
      if(latestSecEntities != null && latestSecEntities.size() > 0){
        // A single entity is looked up directly. Several entities go through the bulk helper,
        // which returns the invalid names at index 0 and a name-to-guid map at index 1.
        if (latestSecEntities.size() == 1){
          // Validate the second latest target
          secondEntity = latestSecEntities.get(0);
          secondTargetGuid = getTargetGuid(secondEntity.getTargetName(), targetType);
          if(secondTargetGuid == null){
            errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_TARGET",new Object[]{secondEntity.getTargetName()}, clientlocale);
            result.addError(errorMsg);
          }
          else{
            secondLatestTargetGuids.put(secondEntity.getTargetName(), secondTargetGuid);
          }
        }
        else{
          targetGuidInfo = validateAndGetTargetGuids(latestSecEntities, targetType);
          // If the helper returns null, the guid map stays empty and no error is added for these
          // targets.
          if(targetGuidInfo != null){
            List<String> invalidtargets = (List<String>)targetGuidInfo[0];
            secondLatestTargetGuids = (HashMap<String, String>)targetGuidInfo[1];
            if(invalidtargets != null && invalidtargets.size() > 0){
              for(int i=0; i< invalidtargets.size(); i++){
                String tgtName = invalidtargets.get(i);
                errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_TARGET",new Object[]{tgtName}, clientlocale);
                result.addError(errorMsg);
              }
            }
          }
        }
      }
      if(savedSecEntities != null && savedSecEntities.size() > 0){
        if (savedSecEntities.size() == 1){
          // Validate the second saved target
          secondEntity = savedSecEntities.get(0);

          String [] savedInfo = getSavedConfigInfo(secondEntity.getTargetName(), secondEntity.getTargetType(), secondEntity.getSavedTimeId());
          // In savedInfo, index 0 is the target guid and index 1 is the container guid. A missing
          // record leaves both null.
          secondSavedTargetGuid = savedInfo != null ? savedInfo[0] : null;
          secondSavedContainerGuid = savedInfo != null ? savedInfo[1] : null;
          if(secondSavedTargetGuid == null){
            errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_SAVED_CONFIG",new Object[]{secondEntity.getSavedConfigName()}, clientlocale);
            result.addError(errorMsg);
          }
          else {
            // Entries are keyed by saved config name, so two configs with the same name keep only
            // the last one.
            secondSavedInfos.put(secondEntity.getSavedConfigName(), savedInfo);
          }
        }
        else {
          // Validate all the saved targets
          Object[] savedConfigInfo = validateAndGetSavedConfigs(savedSecEntities, targetType );
          if(savedConfigInfo != null){
            List<String> invalidscnams = (List<String>) savedConfigInfo[0];
            secondSavedInfos = (HashMap<String, String[]>) savedConfigInfo[1];
            if(invalidscnams != null && invalidscnams.size() > 0){
              for(int i=0; i< invalidscnams.size(); i++){
                String scname = invalidscnams.get(i);
                errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_SAVED_CONFIG",new Object[]{scname}, clientlocale);
                result.addError(errorMsg);
              }
            }
          }
        }
      }
    }catch(SQLException ew){
      s_log.severe("Error occurred while validating the submit compare job parameters."+ew.getMessage());
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "SUBMIT_COMPARE_JOB_EXCEPTION", null, clientlocale));
      throw new EMSystemException(MessageType.ERROR, lmsg,lmsg, ew);
    }

    // Check if validation failed. Process request only if all the validations are passed.
    if(!result.hasErrors()){
      processAndSubmitCmpJob(firstEntity, firstTargetGuid, firstSavedContainerGuid, targetType, templateId, jobName,
                             jobDescription, result, emailaddrs, memberViewType, save_mode, schedule,
                             latestSecEntities, savedSecEntities, secondLatestTargetGuids, secondSavedInfos,
                             clientlocale);
    }
    else{
      result.setResultCode(Result.RESULT_CODE.FAILED);
      result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "COMPARE_JOB_SUBMISSION_FAILED",new Object[] {jobName}, clientlocale));
    }
    return result;
  }

  public void exportComparisonTemplate(File file, Long comparisonTemplateId, Connection conn, Locale locale)
  {
    // Existence is checked before rendering, so an unknown id fails with its own localized message
    // rather than a renderer error.
    boolean isTemplateIDValid = isTemplateIDValid(comparisonTemplateId);

    if (!isTemplateIDValid){
      throw new RuntimeException(EcmModelNLSUtil.getUiModelString("INVALID_TEMPLATE_ID_EXCEPTION"));
    }

    FileOutputTemplateRenderer renderer = new FileOutputTemplateRenderer();
    try
    {
      renderer.render(comparisonTemplateId, file, conn);
    }
    catch (Exception ex)
    {
      s_log.severe("Unexpected error occurred while trying to export the comparison template", ex);

      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "EXPORT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ex);
    }
  }

  private boolean isTemplateIDValid(Long comparisonTemplateId){
    PreparedStatement statement = null;
    ResultSet rs = null;
    boolean isTemplateIDValid = false;
    try{
      statement = getDBTransaction().createPreparedStatement("select 1 from em_ecm_config_template where template_id = ?", -1);
      statement.setLong(1, comparisonTemplateId);
      rs = statement.executeQuery();
      // This is true when at least one row matches. A SQL error is only logged, and the id is then
      // treated as invalid.
      isTemplateIDValid = rs.next();
    }
    catch(SQLException e){
      s_log.severe("Error occured while checking for template id existence", new Object[0]);
    }
    finally{
      JDBCUtil.close(statement, rs);
    }
    return isTemplateIDValid;
  }

  public void importComparisonTemplate(InputStream is, Connection conn, Locale locale) {
    JdbcOutputTemplateParser parser = new JdbcOutputTemplateParser();
    try
    {
      // The two specific template-load exceptions must be caught before the generic Exception. In
      // the reverse order they would be unreachable and fail to compile.
      parser.parse(is, conn, false);
    }
    catch (TemplateParserDefaultTemplateLoadException defaultLoadException)
    {
      s_log.severe("Cannot load default template through emcli", defaultLoadException);
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "IMPORT_DEFAULT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, defaultLoadException);
    }
    catch (TemplateParserOracleprovidedTemplateLoadException oracleProvidedLoadException)
    {
      s_log.severe("Cannot load Oracle provided templates through emcli", oracleProvidedLoadException);
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "IMPORT_ORACLE_PROVIDED_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, oracleProvidedLoadException);
    }
    catch (Exception ex)
    {
      s_log.severe("Unexpected error occurred while trying to import the comparison template", ex);
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "IMPORT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ex);
    }


  }

  public void exportComparisonTemplate(File file, String comparisonTemplateName, Connection conn, Locale locale) {
    FileOutputTemplateRenderer renderer = new FileOutputTemplateRenderer();
    // This stays -1 when no template has the given name, and that -1 is what gets passed to the
    // renderer.
    long templateId = -1;
    try
    {
      templateId = getComparisonTemplateIdFromName(comparisonTemplateName);
      renderer.render(templateId, file, conn);
    }
    catch (SQLException | TemplateParserException | JAXBException | SAXException | IOException ex)
    {
      s_log.severe("Unexpected error occurred while trying to export the comparison template", ex);

      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "EXPORT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ex);
    }
  }

  /**
   * A SQLException is only logged and not rethrown, so the caller gets no signal that the edit
   * event was not queued.
   */
  public void persistTemplateChanges(ComparisonTemplateDelta delta) {
    s_log.info("Entering persistTemplateChanges");
    OraclePreparedStatement statement = null;
    ResultSet rs  = null;
    Connection conn = null;
    try{
      // Binding positions 1 to 6 follow the named parameters in this order and are filled by
      // setInputParams.
      statement =(OraclePreparedStatement) getDBTransaction().createPreparedStatement("begin ECM_CMP_QUEUE.add_template_edit_event(p_template_id => ?, p_target_type => ?, p_changed_cis => ?, p_changed_members => ?, " +
                                                                                      "p_mapping_display => ?, p_save_only_diff => ?); end;", -1);
      conn = statement.getConnection();
      setInputParams(statement, delta);
      statement.execute();
    }
    catch(SQLException e){
      s_log.severe("Error occurred while invoking add_template_edit_event ", e);
    }
    finally{
      JDBCUtil.close(statement);
    }
  }

  private void setInputParams( OraclePreparedStatement statement, ComparisonTemplateDelta delta) throws SQLException {
    ArrayDescriptor memTableDescriptor = null;
    StructDescriptor memObjectDescriptor = null;
    STRUCT[] memObjects = null;
    ArrayDescriptor collectionTypesDescriptor = null;
    ARRAY collectionTypeArray = null;
    ARRAY memTable = null;
    Connection conn = statement.getConnection();
    String[] changedCIs = null;
    // changedCIs stays null when the delta carries no modified collection items.
    if (delta.getModifiedCollectionItems() != null)
    {
      changedCIs = delta.getModifiedCollectionItems().toArray(new String[delta.getModifiedCollectionItems().size()]);
    }


    memTableDescriptor = ArrayDescriptor.createDescriptor("EM_ECM_CMP_TEMPLATE_MEM_TABLE", conn);
    memObjectDescriptor = StructDescriptor.createDescriptor("EM_ECM_CMP_TEMPLATE_MEM_OBJ", conn);
    collectionTypesDescriptor = ArrayDescriptor.createDescriptor("VARCHAR30_TABLE", conn);
    collectionTypeArray = new ARRAY(collectionTypesDescriptor, conn, changedCIs);

    // The template id is bound as an int, so intValue truncates ids beyond the int range.
    statement.setInt(1, delta.getTemplateId().intValue());
    statement.setString(2, delta.getTargetType());

    // Parameter 3 is bound as an array when one exists, otherwise as a typed null of
    // VARCHAR30_TABLE.
    if (collectionTypeArray != null)
    {
      statement.setARRAY(3, collectionTypeArray);
    }
    else
     statement.setNull(3, Types.ARRAY, "VARCHAR30_TABLE");

    // Nulls for the mapping display and save flag are bound as INTEGER nulls rather than left
    // unset.
    if (delta.getMappingDisplay() != null)
     statement.setInt(5, delta.getMappingDisplay());
    else
    statement.setNull(5, Types.INTEGER);

    if (delta.getSaveOnlyDiff() != null)
    statement.setInt(6, delta.getSaveOnlyDiff());
    else
    statement.setNull(6, Types.INTEGER);

    // Without a changed-members list, parameter 4 is bound as a typed null of the member table
    // type.
    if (delta.getChangedMembersList() != null)
    {
      int i = 0;
      memObjects = new STRUCT[delta.getChangedMembersList().size()];

      for (ComparisonTemplateDelta.ChangedMemberDetails member : delta.getChangedMembersList())
      {
        // A null compare flag counts as false and is sent as 0.
        oracle.jbo.domain.Number memberCompareFlag = member.getCompareFlag() != null && member.getCompareFlag() ? new oracle.jbo.domain.Number(1) : new oracle.jbo.domain.Number(0);
        // The attribute order must match EM_ECM_CMP_TEMPLATE_MEM_OBJ: member target type, compare
        // flag, member template id, matching property, old matching property.
        memObjects[i++] = new STRUCT(memObjectDescriptor, conn, new Object[]{
          member.getMemberTargetType(), memberCompareFlag, member.getMemberTemplateId(), member.getMatchingTargetProperty(), member.getOldMatchingProperty()
        });
      }

      memTable = new ARRAY(memTableDescriptor, conn, memObjects);
      statement.setARRAY(4, memTable);
    }
    else
    statement.setNull(4, Types.ARRAY, "EM_ECM_CMP_TEMPLATE_MEM_TABLE");
  }

  /**
   * This returns -1 when no template has the name. If several templates share the name, only the
   * first row read is used.
   */
  private long getComparisonTemplateIdFromName(String comparisonTemplateName) throws SQLException
  {
    OraclePreparedStatement statement = null;
    long templateId = -1;
    ResultSet rs = null;
    try{
      statement = (OraclePreparedStatement) getDBTransaction().createPreparedStatement("select template_id from em_ecm_config_template where template_name = ?", -1);
      statement.setString(1, comparisonTemplateName);
      rs = statement.executeQuery();
      if (rs != null && rs.next()) {
        // The id is read with getInt and widened to long, so ids outside the int range do not come
        // back intact.
        templateId = rs.getInt(1);
      }
    }
    finally{
      JDBCUtil.close(statement, rs);
    }
    return templateId;
  }
}
