package oracle.sysman.core.gccompliance.model.library.applicationModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierarchyOp;
import oracle.sysman.core.gccompliance.model.backend.parse.ExportHandler;
import oracle.sysman.core.gccompliance.model.backend.parse.ImportHandler;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.OperatingSystemVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleParameterPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.EmCsrPolicyAssocParamsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.EmCsrPolicyAssocParamsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordTableVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{

  private static final Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);

  //Standard Group
  @Persistable
  private String csgOperationType;
  @Persistable
  private List<Raw> deletedEntities;

  //Compliance Standard
  @Persistable
  private String csGuid;
  @Persistable
  private String csOperationType;
  @Persistable
  private List<EmCsHierarchyOp> operationNodes;
  @Persistable
  private List<Integer> ruleOpList;

  //Rule
  @Persistable
  private String csgGuid;
  @Persistable
  private String ruleGuid;
  @Persistable
  private String repositoryMetricKeyColumns;
  @Persistable
  private String ruleOperationType;
  @Persistable
  private int ruleType;
  @Persistable
  private String repositorySqlSource;
  @Persistable
  private Raw draftRuleGuid;
  @Persistable
  private Raw productionRuleGuid;
  @Persistable
  private List<Integer> initialize;
  @Persistable
  private int ruleTPFmodified;
  @Persistable
  private int csTPFModified;
  @Persistable
  private List<Key> addedRuleFacetList;
  @Persistable
  private List<NameValuePairs> removedRuleFacetList;
  @Persistable
  private List<Key> addedRuleFilterList;
  @Persistable
  private List<NameValuePairs> removedRuleFilterList;
  @Persistable
  private List<Key> addedRuleObsTypeList;
  @Persistable
  private List<NameValuePairs> removedRuleObsTypeList;
  @Persistable
  private Map<String, NameValuePairs> removedRuleMap;
  @Persistable
  private boolean needPostUpdate;

  @Persistable
  private ViewObjectImpl obsTypesQueryVO;

  @Persistable
  private Map<String, String> keywordNameNlsidMap;

  @Persistable
  private Map<Raw, String> ruleKeywordCsvList;
  @Persistable
  private Map<Raw, String> csKeywordCsvList;
  @Persistable
  private Map<Raw, String> csgKeywordCsvList;

  /**
   * Container's getter for OperatingSystem1.
   * @return OperatingSystem1
   */
  public OperatingSystemVOImpl getOperatingSystem1()
  {
    return (OperatingSystemVOImpl) findViewObject("OperatingSystem1");
  }

  public void setObsTypesQueryVO(ViewObjectImpl obsTypesQueryVO)
  {
    this.obsTypesQueryVO = obsTypesQueryVO;
  }

  public ViewObjectImpl getObsTypesQueryVO()
  {
    return obsTypesQueryVO;
  }

  /**
   * Container's getter for RuleFacet1.
   * @return RuleFacet1
   */
  public RuleFacetVOImpl getRuleFacet1()
  {
    return (RuleFacetVOImpl) findViewObject("RuleFacet1");
  }

  /**
   * Container's getter for FacetFolderParent.
   * @return FacetFolderParent
   */
  public FacetFolderVOImpl getFacetFolderParent()
  {
    return (FacetFolderVOImpl) findViewObject("FacetFolderParent");
  }

  /**
   * Container's getter for FacetFolderChild.
   * @return FacetFolderChild
   */
  public FacetFolderVOImpl getFacetFolderChild()
  {
    return (FacetFolderVOImpl) findViewObject("FacetFolderChild");
  }

  /**
   * Container's getter for FacetFolderParentVOToChildVOLink1.
   * @return FacetFolderParentVOToChildVOLink1
   */
  public ViewLinkImpl getFacetFolderParentVOToChildVOLink1()
  {
    return (ViewLinkImpl) findViewLink("FacetFolderParentVOToChildVOLink1");
  }

  /**
   * Container's getter for CCCRuleAuditStatusVO1.
   * @return CCCRuleAuditStatusVO1
   */
  public CCCRuleAuditStatusVOImpl getCCCRuleAuditStatusVO1()
  {
    return (CCCRuleAuditStatusVOImpl) findViewObject("CCCRuleAuditStatusVO1");
  }

  public void setRuleTPFmodified(int ruleTPFmodified)
  {
    this.ruleTPFmodified = ruleTPFmodified;
  }

  public int getRuleTPFmodified()
  {
    return ruleTPFmodified;
  }

  public void setCsTPFModified(int csTPFModified)
  {
    this.csTPFModified = csTPFModified;
  }

  public int getCsTPFModified()
  {
    return csTPFModified;
  }

  /**
   * Restores the fields written by passivateState. Each child of the first COMPLIANCELIBRARY
   * element must be an element carrying KEY and VALUE attributes. The KEY is a field name of this
   * class and the VALUE is decoded by CSRUtil.stringToObject. If one entry fails to decode or set,
   * the error is printed and the remaining entries are still processed. Without the element,
   * nothing is restored here.
   */
  protected void activateState(Element parent) {
    if (parent != null) {
        NodeList nl = parent.getElementsByTagName("COMPLIANCELIBRARY");
        if (nl.getLength() > 0) {
            Node n = nl.item(0);
            NodeList nl2 = n.getChildNodes();
            for (int i = 0; i < nl2.getLength(); i++) {
                Element e = (Element)nl2.item(i);
                String key = e.getAttribute("KEY");
                String value = e.getAttribute("VALUE");
                try{
                    setValue(key, CSRUtil.stringToObject(value));
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    // The superclass restores its own state after the fields of this class, whether or not any
    // entries were found.
    super.activateState(parent);
  }

  protected void passivateState(Document doc, Element parent)
  {
    // checkValues runs before the fields are read. When initialize is null, it replaces the
    // persisted fields with their defaults, so those defaults are what gets written.
    this.checkValues();
    Map<String, String> fieldMap = this.getFieldsMap();
    Node nodeUserData = doc.createElement("COMPLIANCELIBRARY");
    for(String key: fieldMap.keySet()){
        System.out.println("Key: "+key+"; Value: "+fieldMap.get(key));
        Element elem = doc.createElement("AM_OBJECT");
        elem.setAttribute("KEY", key);
        elem.setAttribute("VALUE", fieldMap.get(key));
        elem.setAttribute("TYPE", "java.lang.Object");
        nodeUserData.appendChild(elem);
    }
    // The custom node is appended before the superclass adds its own state to the same parent.
    parent.appendChild(nodeUserData);
    super.passivateState(doc, parent);
  }

  private Map<String, String> getFieldsMap(){
      Field[] fields = this.getClass().getDeclaredFields();
      HashMap<String, String> map = new HashMap<String, String>();

      for(Field field: fields){
          System.out.println("field " + field.getAnnotation(Persistable.class));
          int modifier = field.getModifiers();
          if (Modifier.isFinal(modifier) && Modifier.isStatic(modifier))
              continue;
          if (Modifier.isTransient(modifier))
              continue;
          if (field.getAnnotation(Persistable.class) == null)
              continue;

          try {
              // Needed because the persisted fields are private.
              field.setAccessible(true);
              Object value = field.get(this);
              map.put(field.getName(), CSRUtil.MaptoString(value));
          } catch (Exception ex) {
              ex.printStackTrace();
          }
      }
      return map;
  }

  /**
   * Sets a declared field by name through reflection. An unknown name, or a value of the wrong
   * type, prints the exception and leaves the field unchanged. Callers get no signal of the
   * failure.
   */
  public void setValue(String fieldName, Object value){
      try {
          Field field = this.getClass().getDeclaredField(fieldName);
          field.setAccessible(true);
          field.set(this, value);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }

  /**
   * Resets the persisted state to defaults, but only when initialize is null. initialize is given
   * an empty list here, so a later call does nothing unless initialize is set back to null.
   */
  private void checkValues()
  {
    // List object initialization
    if(initialize == null)
    {
        initialize = new ArrayList();

        //Standard Group
        csgOperationType = null;
        deletedEntities = new ArrayList();

        //Compliance Standard
        csGuid = null;
        csOperationType = null;
        operationNodes = new ArrayList();
        ruleOpList = new ArrayList();

        //RULE
        csgGuid = null;
        ruleGuid = null;
        repositoryMetricKeyColumns = null;
        ruleOperationType = null;
        ruleType = 0;
        repositorySqlSource = null;
        draftRuleGuid = null;
        productionRuleGuid = null;

        //CCCRule
        ruleTPFmodified = 0;
        csTPFModified = 0;
        // Each of these getters creates an empty collection when the field is null. This keeps
        // existing lists and creates missing ones instead of clearing them, unlike the fields
        // reset above. obsTypesQueryVO and the keyword maps are not touched by this reset.
        addedRuleFacetList = getAddedRuleFacetList();
        removedRuleFacetList = getRemovedRuleFacetList();
        addedRuleFilterList = getAddedRuleFilterList();
        removedRuleFilterList = getRemovedRuleFilterList();
        addedRuleObsTypeList = getAddedRuleObsTypeList();
        removedRuleObsTypeList = getRemovedRuleObsTypeList();
        removedRuleMap = getRemovedRuleMap();
        needPostUpdate = false;
    }
  }


  public void setAddedRuleFacetList(List<Key> addedRuleFacetList)
  {
    this.addedRuleFacetList = addedRuleFacetList;
  }

  public List<Key> getAddedRuleFacetList()
  {
    // Lazily creates the list, so this getter never returns null. The same applies to the other
    // removed/added rule getters and to getRemovedRuleMap.
    if (addedRuleFacetList == null)
    {
      addedRuleFacetList = new ArrayList<Key>();
    }
    return addedRuleFacetList;
  }

  public void setRemovedRuleFacetList(List<NameValuePairs> removedRuleFacetList)
  {
    this.removedRuleFacetList = removedRuleFacetList;
  }

  public List<NameValuePairs> getRemovedRuleFacetList()
  {
    if (removedRuleFacetList == null)
    {
      removedRuleFacetList = new ArrayList<NameValuePairs>();

    }
    return removedRuleFacetList;
  }

  public void setAddedRuleFilterList(List<Key> addedRuleFilterList)
  {
    this.addedRuleFilterList = addedRuleFilterList;
  }

  public List<Key> getAddedRuleFilterList()
  {
    if (addedRuleFilterList == null)
    {
      addedRuleFilterList = new ArrayList<Key>();

    }
    return addedRuleFilterList;
  }

  public void setRemovedRuleFilterList(List<NameValuePairs> removedRuleFilterList)
  {
    this.removedRuleFilterList = removedRuleFilterList;
  }

  public List<NameValuePairs> getRemovedRuleFilterList()
  {
    if (removedRuleFilterList == null)
    {
      removedRuleFilterList = new ArrayList<NameValuePairs>();
    }
    return removedRuleFilterList;
  }

  public void setAddedRuleObsTypeList(List<Key> addedRuleObsTypeList)
  {
    this.addedRuleObsTypeList = addedRuleObsTypeList;
  }

  public List<Key> getAddedRuleObsTypeList()
  {
    if (addedRuleObsTypeList == null)
    {
      addedRuleObsTypeList = new ArrayList<Key>();
    }
    return addedRuleObsTypeList;
  }

  public void setRemovedRuleObsTypeList(List<NameValuePairs> removedRuleObsTypeList)
  {
    this.removedRuleObsTypeList = removedRuleObsTypeList;
  }

  public List<NameValuePairs> getRemovedRuleObsTypeList()
  {
    if (removedRuleObsTypeList == null)
    {
      removedRuleObsTypeList = new ArrayList<NameValuePairs>();
    }
    return removedRuleObsTypeList;
  }

  public void setRemovedRuleMap(Map<String, NameValuePairs> removedRuleMap)
  {
    this.removedRuleMap = removedRuleMap;
  }

  public Map<String, NameValuePairs> getRemovedRuleMap()
  {
    if (removedRuleMap == null)
    {
      removedRuleMap = new HashMap<String, NameValuePairs>();
    }
    return removedRuleMap;
  }

  /**
   * API to populate all the parameters of a dynamic repository rule with the values set during association of
   * this rule with some policy.
   *
   * @param policyGuid GUID of the policy for which the dynamic repository rules are to be fetched.
   * @param ruleGuid GUID of the rule whose parameters are to be fetched.
   * @param rootCsGuid GUID of root node of Compliance Framework for which the dynamic repository rule is to be fetched.
   * @param rqsGuid GUID of the REQUIREMENT where this rule is associated.
   *
   * @return List<RepositoryRuleParameterPOJO> List of paramers of a dynamic repository rule.
   */
  public List<RepositoryRuleParameterPOJO>  populateDynamicRepositoryRuleParams(Raw policyGuid, Raw ruleGuid, Raw rootCsGuid, Raw rqsGuid)
  {
    s_log.entering(
        "ComplianceLibraryAMImpl",
        "populateDynamicRepositoryRuleParams",
        new Object[] { policyGuid, ruleGuid, rootCsGuid, rqsGuid });

    //populate all the repository rule parameters for a dynamic repository rule
    RepositoryRuleParametersVOImpl repoRuleParamsVO = getRepositoryRuleParametersVO2();

    // set the value of policy guid for which the repository rule is associated
    repoRuleParamsVO.setpolicyGuid(policyGuid);

    // set row match to get only those rows which are associated with the given policy guid
    repoRuleParamsVO.setRowMatch(new RowMatch("PolicyGuid = :policyGuid"));

    // The timestamp suffix keeps this iterator's name distinct from other named iterators on the
    // same view object, such as the fixed name "first" used for the inner query below.
    String rowSetName = "first" + System.currentTimeMillis();
    repoRuleParamsVO.executeQuery();
    s_log.fine("Number of rows for RepositoryRuleParametersVO after applying row match for policy guid is: "
                  + repoRuleParamsVO.getEstimatedRowCount());
    List<RepositoryRuleParameterPOJO> paramList = new ArrayList<RepositoryRuleParameterPOJO>();
    RowSetIterator repoRuleParamsIter = repoRuleParamsVO.createRowSetIterator(rowSetName); // iterate over each repository rule parameter row

    s_log.fine("Iterating over each row of RepositoryRuleParametersVO and adding rows to List<RepositoryRuleParameterPOJO> after fetching param value from EmCsrPolicyAssoc");
    while (repoRuleParamsIter.hasNext()) {
      RepositoryRuleParametersVORowImpl repoRuleParamsRow = (RepositoryRuleParametersVORowImpl)repoRuleParamsIter.next();
      String paramName = repoRuleParamsRow.getParamName();

      s_log.fine("paramName to fetch EmCsrPolicyAssocParamsVO: " +paramName);

      // Fetch the values of parameter from EM_CSR_POLICY_ASSOC_PARAMS table
      EmCsrPolicyAssocParamsVOImpl assocParamsVOs = getEmCsrPolicyAssocParamsVO2();
      //calling setApplyViewCriteriaName() will set the ApplyViewCriteria for EmCsrPolicyAssocParamsVO
      assocParamsVOs.setApplyViewCriteriaName("EmCsrPolicyAssocParamsVOCriteria");

      //set the current value of paramName
      assocParamsVOs.setparamName(paramName);

      //set the value of the corresponding root cs guid of Compliance Framework
      assocParamsVOs.setrootCsGuid(rootCsGuid);
      //set the value of the rqs guid
      assocParamsVOs.setrqsGuid(rqsGuid);
      //set the value of rule guid
      assocParamsVOs.setruleGuid(ruleGuid);

      s_log.fine("Applying EmCsrPolicyAssocParamsVOCriteria on EmCsrPolicyAssocParamsVO on paramName, policyGuid, ruleGuid and rqsGuid ");

      assocParamsVOs.executeQuery();
      s_log.fine("Number of rows for EmCsrPolicyAssocParamsVO after applying view criteria: " +assocParamsVOs.getEstimatedRowCount());

      // This iterator is closed at the end of every outer pass, so reusing the fixed name "first"
      // for each parameter does not leave open iterators behind.
      RowSetIterator assocParamsIter = assocParamsVOs.createRowSetIterator("first");

      // add each row to List<RepositoryRuleParameterPOJO>
      while(assocParamsIter.hasNext()) {
        EmCsrPolicyAssocParamsVORowImpl assocParamsVO =
          (EmCsrPolicyAssocParamsVORowImpl) assocParamsIter.next();
        // The type comes from the outer parameter-definition row, and the value comes from the
        // association row. Each association row found for a parameter adds one entry, so a
        // parameter with no association rows adds nothing to the result.
        oracle.jbo.domain.Number paramType = repoRuleParamsRow.getParamType();
        String paramValue = assocParamsVO.getValue();
        RepositoryRuleParameterPOJO param = new RepositoryRuleParameterPOJO(paramName, paramType, paramValue);
        paramList.add(param);

        s_log.fine("Row inserted to List<RepositoryRuleParameterPOJO> with: " +
                      "[ParamName=" + paramName +
                      "] [ParamType=" + paramType +
                      "] [ParamValue=" + paramValue + "]");
      }
      assocParamsIter.closeRowSetIterator();
      //detach the view criteria
      assocParamsVOs.removeApplyViewCriteriaName("EmCsrPolicyAssocParamsVOCriteria");
      assocParamsVOs.executeQuery();
    }
    repoRuleParamsIter.closeRowSetIterator();
    // This re-executes after the iterator is closed. The row match and policy guid set above are
    // still in place on the view object afterwards.
    repoRuleParamsVO.executeQuery();
    s_log.exiting("ComplianceLibraryAMImpl",
                  "getDynamicRepositoryRuleParams");
    return paramList;

  }

  /**
   * Container's getter for RepositoryRuleParametersVO2.
   * @return RepositoryRuleParametersVO2
   */
  public RepositoryRuleParametersVOImpl getRepositoryRuleParametersVO2() {
    return (RepositoryRuleParametersVOImpl)findViewObject("RepositoryRuleParametersVO2");
  }

  /**
   * Container's getter for EmCsrPolicyAssocParamsVO2.
   * @return EmCsrPolicyAssocParamsVO2
   */
  public EmCsrPolicyAssocParamsVOImpl getEmCsrPolicyAssocParamsVO2() {
    return (EmCsrPolicyAssocParamsVOImpl)findViewObject("EmCsrPolicyAssocParamsVO2");
  }

  /**
   * Container's getter for RuleDefinitionType1.
   * @return RuleDefinitionType1
   */
  public EMViewObjectImpl getRuleDefinitionType1() {
    return (EMViewObjectImpl)findViewObject("RuleDefinitionType1");
  }

  /**
   * Container's getter for CSDefinitionType1.
   * @return CSDefinitionType1
   */
  public EMViewObjectImpl getCSDefinitionType1() {
    return (EMViewObjectImpl)findViewObject("CSDefinitionType1");
  }

  public EmKeywordTableVOImpl getEmKeywordTable1()
  {
    return (EmKeywordTableVOImpl)findViewObject("EmKeywordTable1");
  }

  public void setKeywordNameNlsidMap(Map<String, String> keywordNameNlsidMap)
  {
    this.keywordNameNlsidMap = keywordNameNlsidMap;
  }

  public Map<String, String> getKeywordNameNlsidMap()
  {
    return keywordNameNlsidMap;
  }

  public void setRuleKeywordCsvList(Map<Raw,String> ruleKeywordCsvList)
  {
    this.ruleKeywordCsvList = ruleKeywordCsvList;
  }

  public Map<Raw,String> getRuleKeywordCsvList()
  {
    return ruleKeywordCsvList;
  }

  public void setCsKeywordCsvList(Map<Raw,String> csKeywordCsvList)
  {
    this.csKeywordCsvList = csKeywordCsvList;
  }

  public Map<Raw,String> getCsKeywordCsvList()
  {
    return csKeywordCsvList;
  }

  public void setCsgKeywordCsvList(Map<Raw,String> csgKeywordCsvList)
  {
    this.csgKeywordCsvList = csgKeywordCsvList;
  }

  public Map<Raw,String> getCsgKeywordCsvList()
  {
    return csgKeywordCsvList;
  }


  /**
   * Container's getter for CsgKeywordMap1.
   * @return CsgKeywordMap1
   */
  public CsgKeywordMapVOImpl getCsgKeywordMap1() {
    return (CsgKeywordMapVOImpl)findViewObject("CsgKeywordMap1");
  }

  /**
   * Container's getter for CsKeywordMap1.
   * @return CsKeywordMap1
   */
  public CsKeywordMapVOImpl getCsKeywordMap1() {
    return (CsKeywordMapVOImpl)findViewObject("CsKeywordMap1");
  }

  /**
   * Container's getter for RuleKeywordMap1.
   * @return RuleKeywordMap1
   */
  public RuleKeywordMapVOImpl getRuleKeywordMap1() {
    return (RuleKeywordMapVOImpl)findViewObject("RuleKeywordMap1");
  }

  /**
   * Each export call creates a new handler on the caller's connection and writes to the caller's
   * stream. Neither the connection nor the stream is closed here.
   */
  public void exportComplianceContent(Connection conn, OutputStream out, String name, String version, String siteID) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processComplianceContent(out, name, version, siteID);
  }

  public void exportRuleContent(Connection conn, OutputStream out, RAW... rguid) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processRules(out, rguid);
  }

  public void exportStandardContent(Connection conn, OutputStream out, RAW sguid) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processStandard(out, sguid);
  }

  public void exportFramework(Connection conn, OutputStream out, RAW fguid) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processFramework(out, fguid);
  }

  /**
   * Parse and I/O failures are passed straight to the caller.
   */
  public void importComplianceContent(Connection conn, boolean overwrite, InputStream is, boolean isSystem, String pluginID, boolean isSelfUpdate) throws IOException, ParseException, Exception {
      new ImportHandler(conn).process(overwrite, is, isSystem, pluginID, isSelfUpdate);
  }

}
