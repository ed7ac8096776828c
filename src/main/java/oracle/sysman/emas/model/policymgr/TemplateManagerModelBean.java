/*
 * Backs the assertion-template pages by querying and changing templates through the policy
 * manager's query and update services, and it keeps local state for the page. The state is a
 * display list, a name-to-info map and a selected template. fetchTemplates rebuilds the display
 * list from a category and a wildcard search, sorts it and clears the refresh flag, and
 * getTemplateList calls it whenever that flag is "true" or the list is missing. Create, copy,
 * delete and update first call the update service and then adjust the local list and map. Failures
 * are logged with a localized message and rethrown as TemplateMgrException subclasses.
 */
package oracle.sysman.emas.model.policymgr;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.util.PolicyCloneUtil;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policymanager.PolicyManagerException;

public class TemplateManagerModelBean extends ManagerModelBase
{
  /**
   * Bound to the policy-manager error bundle and returned by getLogger, so the fine-level tracing
   * in every method here goes through it.
   */
  static final Logger s_log = Logger.getLogger(TemplateManagerModelBean.class, "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg");
  public static String BEAN_NAME = "viewScope.emas_model_policymgr_TemplateManagerModelBean";
  /**
   * Display list; it is kept in step with m_templateMap only through addTemplate and
   * deleteTemplate, so replacing it with setTemplates leaves the map and name lookups holding the
   * previous entries.
   */
  List<AssertionTemplateInfo> m_templates = null;
  private List m_templateNames = null;
  /**
   * Lazily created by getTemplateMap; keyed by template name, it feeds getTemplateNames and both
   * getAssertionTemplateInfo lookups.
   */
  private Map m_templateMap = null;
  /**
   * Copy, delete and export act on this template; set it through setSelectedTemplate so that
   * setupFields runs.
   */
  private AssertionTemplateInfo m_selectedTemplate = null;
  private String m_saveToFileName = "saveToFileName";
  private String m_loadFromFileName = "loadFromFileName";
  /**
   * Null or "all" makes fetchTemplates query every template instead of one category.
   */
  private String m_categorySearchName = "all";
  private String m_pathSearchString = "";
  /**
   * Passed to fetchTemplates as the wildcard name filter whenever the list is refetched.
   */
  private String m_templateSearchString = "";

  
  @Override
  public void initializeData() {
    super.initializeData();
    if (m_templates != null)
    {
      return;
    }
    
    m_categorySearchName = null;
    m_pathSearchString = "";
    m_templateSearchString = "";
    setTemplates(new ArrayList<AssertionTemplateInfo>());
    checkPMService();
  }
  
  /**
   * getNeedsRefresh must not return null here, because the comparison is made on its result.
   */
  public List<AssertionTemplateInfo> getTemplateList() throws TemplateMgrException
  {
    if(getNeedsRefresh().equalsIgnoreCase("true") || m_templates == null)
    {
      // Emptying the list first means that a search-pattern error, which leaves m_templates
      // untouched, shows an empty list rather than the previous results.
      m_templates = new ArrayList<AssertionTemplateInfo>();
      fetchTemplates(null, m_categorySearchName, m_templateSearchString);
    } 
    
    return m_templates;
  }
  
  /**
   * Fetch assertion templates
   * 
   * @throws TemplateMgrException 
   */
  public void fetchAssertionTemplates() throws TemplateMgrException{
    checkPMService();
    // Both the list and the map are rebuilt from scratch, so entries from an earlier fetch do not
    // linger, and unlike fetchTemplates the result is not sorted.
    m_templates = new ArrayList<AssertionTemplateInfo>();
    
    try {
      m_templateNames = null;
      m_templateMap = new HashMap();
      List templateList = null;
      
      templateList = getQueryService().getAssertionTemplates(null);
      Iterator itr = templateList.iterator();
      while (itr.hasNext()) {
        IAssertionTemplate iat = (IAssertionTemplate)itr.next();
        // A template without a name is skipped, because its name would be the map key.
        if(iat.getName() != null){
          AssertionTemplateInfo ati = new AssertionTemplateInfo(iat);
          addTemplate(ati);
        }
      }
    } catch(Exception exp) {
      // Only the list is emptied, and the map keeps whatever entries were added before the
      // failure.
      setTemplates(new ArrayList<AssertionTemplateInfo>());
      String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_QUERY_SERVER_EXCEPTION");
      errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
      logError(errMsg, exp);
      if(getLogger().isFineEnabled()) {
        getLogger().fine("Failed in fetchTemplates() with error: " + exp.getLocalizedMessage());
      }
      throw new TemplateQueryException(errMsg, exp);
    }    
  }
  
  /**
   * A null or "all" category fetches every template, and any other category is fetched with
   * pathNameStr as the path. A non-blank search string is trimmed and each '*' is replaced by a
   * run of letters, digits, '_', '/' or '\'. The result is compiled case-insensitively and matched
   * with find, so it may match anywhere in the name. For example, "saml*token" becomes
   * "saml[0-9_/a-zA-Z\\]*token" and matches "oracle/wss11_saml_token_client". Characters other
   * than '*' keep their regex meaning, so a lone "(" raises PatternSyntaxException.
   */
  public void fetchTemplates(String pathNameStr, String categoryName, String templateSearchStr) throws TemplateMgrException{
    checkPMService();
    boolean doFiltering = false;
    String _templateSearchStr = null;
	  
    if (templateSearchStr != null && templateSearchStr.trim().length()>0) {
	  _templateSearchStr = templateSearchStr.trim();
	  doFiltering = true;
    }
	  
    List templateList = null;
    List newTemplates = null;
	  
    try {		
      if(categoryName != null && !categoryName.equals("all"))
        templateList = getQueryService().getAssertionTemplatesByCategory(pathNameStr,categoryName);
      else
        templateList = getQueryService().getAssertionTemplates(null);

      Iterator itr = templateList.iterator();
      Matcher matcher = null;
      // A blank or null search string skips this block, and every fetched template is kept.
      if (templateSearchStr != null && templateSearchStr.trim().length()>0) {
        _templateSearchStr = templateSearchStr.trim();
	    StringBuffer buf = new StringBuffer();
	    for (int i=0;i<_templateSearchStr.length();i++) {
	      char c = _templateSearchStr.charAt(i);
	      if (c == '*')
		    buf.append("[0-9_/a-zA-Z\\\\]*");
	      else
		    buf.append(c);
	    }
	    _templateSearchStr = buf.toString();
	    newTemplates = new ArrayList();
	    Pattern pattern = Pattern.compile(_templateSearchStr,Pattern.CASE_INSENSITIVE);
	    while (itr.hasNext()) {
          IAssertionTemplate at = (IAssertionTemplate)itr.next();
          if (pattern != null) {
            matcher = pattern.matcher(at.getName());
	        if (!matcher.find()){
              continue;
            }
	      }          
          newTemplates.add(at);  
        }
	    templateList = newTemplates;
      }
      newTemplates = new ArrayList();
        
      if(templateList.size()>0){
	    itr = templateList.iterator();
	    while (itr.hasNext()) {
	      IAssertionTemplate at = (IAssertionTemplate)itr.next();
	      AssertionTemplateInfo ati = new AssertionTemplateInfo(at);
          newTemplates.add(ati);
	    } 
      }
        
      // Sorting relies on the natural ordering of AssertionTemplateInfo.
      Collections.sort(newTemplates);
      setTemplates(newTemplates); 
      // The flag is cleared on every exit path, so a failing fetch is not retried automatically on
      // the next getTemplateList call.
      setNeedsRefresh("false");
    } catch (oracle.wsm.policymanager.PolicyManagerException exp) {
      // A server-side failure empties the list and resets the service handles before the exception
      // is rethrown.
      setTemplates(new ArrayList<AssertionTemplateInfo>());
      String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_QUERY_SERVER_EXCEPTION");
      errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
      logError(errMsg, exp);
      if(getLogger().isFineEnabled()) {
        getLogger().fine("Failed in fetchTemplates(pathName, categoryName, templateName) method on: [\n\tpathName: " + 
                          pathNameStr + "\tcategoryName: " + categoryName + "\ttemplateName: " + templateSearchStr + 
                          "] with error: " + exp.getLocalizedMessage());
      }
      resetServiceHandles();
      setNeedsRefresh("false");
      throw new TemplateQueryException(errMsg, exp);
    } catch(PatternSyntaxException exp) { 
      String errMsg = null;
      TemplateMgrException tobeThrown = null;
      Throwable cause = exp.getCause();
      String detailMessage = null;
        
      if (cause != null)
        detailMessage = cause.getMessage();
      else {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        detailMessage = sw.toString(); 
      }  
      errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_QUERY_STRING_EXCEPTION");
      errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() );
      tobeThrown =  new TemplateMgrException("TMR_TEMPLATE_QUERY_STRING_EXCEPTION", 
                          "TMR_TEMPLATE_QUERY_STRING_EXCEPTION_DETAIL",
                          errMsg, exp);
        
      logError(errMsg, exp);
      detailMessage = exp.getLocalizedMessage();
      if(getLogger().isFineEnabled()) {
	    getLogger().fine("Failed in fetchTemplates(pathName, categoryName, templateName) method on: [\n\tpathName: " + 
                          pathNameStr + "\tcategoryName: " + categoryName + "\ttemplateName: " + templateSearchStr + 
                          "] with error: " + detailMessage);
	  } 
      setNeedsRefresh("false");
      throw tobeThrown;
    } catch(Exception exp) { 
      setTemplates(new ArrayList<AssertionTemplateInfo>());
      String errMsg = null;
      TemplateMgrException tobeThrown = null;
      // For remote-exception messages the trace shows the cause's message, and it falls back to
      // the exception's own message when that text is null or empty. Both branches still throw
      // TemplateQueryException.
      if (exp.getMessage() != null && exp.getMessage().contains("OracleRemoteException"))
      {
        Throwable cause = exp.getCause();
        String detailMessage = null;
        if (cause != null)
          detailMessage = cause.getMessage();
        else {
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          detailMessage = sw.toString(); 
        }
        errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_QUERY_SERVER_EXCEPTION");
        errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() );
        tobeThrown =  new TemplateQueryException(errMsg, exp);
        logError(errMsg, exp);
        if (detailMessage == null || detailMessage.length() <= 0)
          detailMessage = exp.getLocalizedMessage();
        if(getLogger().isFineEnabled()) {
          getLogger().fine("Failed in fetchTemplates(pathName, categoryName, templateName) method on: [\n\tpathName: " + 
                            pathNameStr + "\tcategoryName: " + categoryName + "\ttemplateName: " + templateSearchStr + 
                            "] with error: " + detailMessage);
        }
      }
      else
      {
        errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_QUERY_SERVER_EXCEPTION");
        errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
        tobeThrown =  new TemplateQueryException(errMsg, exp);
        logError(errMsg, exp);
        if(getLogger().isFineEnabled()) {
          getLogger().fine("Failed in fetchTemplates(pathName, categoryName, templateName) method on: [\n\tpathName: " + 
                            pathNameStr + "\tcategoryName: " + categoryName + "\ttemplateName: " + templateSearchStr + 
                            "] with error: " + exp.getLocalizedMessage());
        } 
      }  
      resetServiceHandles();
      setNeedsRefresh("false");
      throw tobeThrown;
    }
    setNeedsRefresh("false");
  }
  
  /**
   * Indexes into the sorted key list of the map, so 0 is the first name in String order, and an
   * index out of range throws IndexOutOfBoundsException.
   */
  public AssertionTemplateInfo getAssertionTemplateInfo(int templateIndex) {
    String templateName = (String)getTemplateNames().get(templateIndex);
    return getAssertionTemplateInfo(templateName);
  }
  
  /**
   * Returns null when no map entry has that name.
   */
  public AssertionTemplateInfo getAssertionTemplateInfo(String templateName) {
    return (AssertionTemplateInfo)getTemplateMap().get(templateName);
  }
  
  /**
   * The clone returned by PolicyCloneUtil, not the argument, is what gets created on the server,
   * stored and selected. Any failure in these steps surfaces as TemplateCreationException.
   */
  public AssertionTemplateInfo createTemplate(IAssertionTemplate template) throws TemplateMgrException {
    AssertionTemplateInfo ati = null;
    IAssertionTemplate iat = null;
    try {
      iat = PolicyCloneUtil.cloneAssertionTemplate(template);
      getUpdateService().createAssertionTemplate(iat);
      ati = new AssertionTemplateInfo(iat);
      addTemplate(ati);
      setSelectedTemplate(ati);
      List newList = getTemplates();
      // addTemplate appends at the end, so the list is re-sorted to keep the display order.
      Collections.sort(newList);
      setTemplates(newList);
    } catch (Exception exp) {
      String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_CREATION_EXCEPTION");
      errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
      logError(errMsg, exp);
      if(getLogger().isFineEnabled()) {
        getLogger().fine("Failed in creatTemplate(template) method on: [\n\tpolicy: " + 
                         String.valueOf(iat) + "] with error: " + exp.getLocalizedMessage());
      }
      throw new TemplateCreationException(errMsg, exp);
    }
    return ati;
  }
  
  /**
   * The copy gets the suffix on both its name and its id, so "oracle/foo" with "_copy" becomes
   * "oracle/foo_copy". It is only selected, and it is neither sent to the server nor added to the
   * list. Without a selection, the null dereference is caught and rethrown as
   * TemplateCloneException.
   */
  public AssertionTemplateInfo copySelectedTemplateWithSuffix(String suffix) throws TemplateMgrException {
    AssertionTemplateInfo ati = null;
    IAssertionTemplate iat = null;
    IAssertionTemplate copy = null;
    try {
      iat = getSelectedTemplate().getIAssertionTemplate();
      copy = PolicyCloneUtil.cloneAssertionTemplate(iat);
      copy.setName(copy.getName()+suffix);
      copy.setTemplateId(copy.getTemplateId()+suffix);
      ati = new AssertionTemplateInfo(copy);
      ati.setupFields();
      setSelectedTemplate(ati);
    } catch (Exception exp) {
     String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_TEMPLATE_CLONE_EXCEPTION");
      errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
      logError(errMsg, exp);
      if(getLogger().isFineEnabled()) 
         getLogger().fine("Failed in copySelectedTemplate() method with error: " + exp.getLocalizedMessage());
      throw new TemplateCloneException(errMsg, exp);
    }
    return ati;
  }
  
  /**
   * With no selection this returns null and does nothing else. Otherwise the copy is named from
   * the source's category and the given name, so category "security" with name "myTpl" gives
   * "security/myTpl" with id "myTpl". It is created on the server and appended to the list and
   * map, and it is neither sorted into place nor selected.
   */
  public AssertionTemplateInfo copySelectedTemplate(String copyTemplateName, String copyTemplateDesc) throws TemplateMgrException {
    AssertionTemplateInfo ati = null;
    IAssertionTemplate iat = null;
    IAssertionTemplate copy = null;

    if(m_selectedTemplate != null) {
      try {
        iat = m_selectedTemplate.getIAssertionTemplate();
        copy = PolicyCloneUtil.cloneAssertionTemplate(iat); 
        copy.setName(iat.getCategory()+"/"+copyTemplateName);
        copy.setTemplateId(copyTemplateName); 
        copy.setDescription(copyTemplateDesc);
        getUpdateService().createAssertionTemplate(copy);
        ati = new AssertionTemplateInfo(copy);
        addTemplate(ati);
       } catch (Exception exp) {
          String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_TEMPLATE_CLONE_EXCEPTION");
          errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
          logError(errMsg, exp);
          if(getLogger().isFineEnabled()) 
            getLogger().fine("Failed in copySelectedTemplate(templateName, templateDesc) method with: [\n\ttemplateName: " + copyTemplateName + "\t" + "copyTemplateDesc: "
                              + copyTemplateDesc + "] with error: " + exp.getLocalizedMessage());
          throw new TemplateCloneException(errMsg, exp);
      } 
    }
    return ati;
  }
  
  /**
   * The selection is cleared only if the delete succeeds, because a failure propagates first.
   */
  public void deleteSelectedTemplate() throws TemplateMgrException {
    AssertionTemplateInfo ati = getSelectedTemplate();
    if (ati != null) {
      deleteTemplate(ati);
      setSelectedTemplate(null);
    }
  }
  
  /**
   * The entry leaves the local list and the name map only after the server delete succeeds, so on
   * failure it stays in both.
   */
  public void deleteTemplate(AssertionTemplateInfo ati) throws TemplateMgrException{
    IAssertionTemplate iat = null;
    
    if(ati != null) {
      try {
        iat = ati.getIAssertionTemplate();
        getUpdateService().deleteAssertionTemplate(iat);
        // List removal relies on AssertionTemplateInfo equality, and the map entry is removed by
        // name.
        getTemplates().remove(ati);
        getTemplateMap().remove(ati.getName());
      } catch (Exception exp) {
        String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_DELETE_TEMPLATE_EXCEPTION");
        errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
        logError(errMsg, exp);
        if(getLogger().isFineEnabled()) {
          getLogger().fine("Failed in deleteTemplate(AssertionTemplateInfo ati) method with: [\n\ttemplate: " + 
                            iat.toString() + "] with error: " + exp.getLocalizedMessage());
        }
        throw new TemplateDeletionException(errMsg, exp);
      }
    }
  }
  
  /**
   * A page mode of "EDIT" updates the existing template. Any other mode creates the template after
   * setting its id from the leaf of its name. With needsRefresh "true", compared
   * case-insensitively, the list is refetched with the stored filters and the selection is
   * cleared. Otherwise ati takes the server's returned template together with a cloned backup of
   * it. Page mode and needsRefresh must not be null.
   */
  public void updateTemplate(AssertionTemplateInfo ati, String needsRefresh) throws TemplateMgrException {
    IAssertionTemplate iat = null;
    IAssertionTemplate niat = null;
    if (ati != null) {
      iat = ati.getIAssertionTemplate();
      IAssertionTemplate backup = null;
      
      if(ati.getPageMode().equals("EDIT")) {
        try {
          niat = getUpdateService().updateAssertionTemplate(iat);
        } catch (Exception exp) {	        
          String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_UPDATE_TEMPLATE_EXCEPTION");
          errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
          logError(errMsg, exp);
          if(getLogger().isFineEnabled()) 
            getLogger().fine("Failed in updateSelectedTemplate() method with error: " + exp.getLocalizedMessage());
          throw new TemplateUpdateException(errMsg, exp);
        }
      } else {
        try {
          iat.setTemplateId(PolicyMgrUtil.getLeafName(iat.getName()));
          niat = getUpdateService().createAssertionTemplate(iat);
        } catch (Exception exp) {
          String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_CREATION_EXCEPTION");
          errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
          logError(errMsg, exp);
          if(getLogger().isFineEnabled()) 
            getLogger().fine("Failed in updateSelectedTemplate() with error: " + exp.getLocalizedMessage());
          throw new TemplateCreationException(errMsg, exp);
        }
      }
        
      if(needsRefresh.equalsIgnoreCase("true")) {
        // Emptied before the fetch for the same reason as in getTemplateList.
        m_templates = new ArrayList<AssertionTemplateInfo>();
        fetchTemplates(null, m_categorySearchName, m_templateSearchString);
        setSelectedTemplate(null);
      }
      else {
        try {
          // The backup is cloned from the returned template before ati takes it, so that a clone
          // failure leaves ati unchanged.
          backup = PolicyCloneUtil.cloneAssertionTemplate(niat);
        } catch (Exception exp) {
          String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_TEMPLATE_CLONE_EXCEPTION");
          errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
          logError(errMsg, exp);
          if(getLogger().isFineEnabled()) {
            getLogger().fine("Failed in updateTemplate(AssertionTemplateInfo(ati) method on: [\n\ttemplate: " + 
                              iat.toString() + "] with error: " + exp.getLocalizedMessage());
          }
          throw new TemplateCloneException(errMsg, exp);
        }
        ati.setIAssertionTemplate(niat);
        ati.setBackup(backup);
      }
    }
  }
  
  /**
   * Nothing is written when no template is selected.
   */
  public void writeSelectedAssertionTemplate(OutputStream outputStream) throws TemplateMgrException{
    AssertionTemplateInfo ati = getSelectedTemplate();
    if (ati != null) {
      writeAssertionTemplate(ati, outputStream);
    }
  }
  
  public void writeAssertionTemplate(AssertionTemplateInfo ati, OutputStream outputStream) throws TemplateMgrException{
    try {
      // The writer comes from the serializer factory and writes the template straight to the given
      // stream.
      IPolicyWriter policyWriter = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
      policyWriter.writeAssertionTemplate(ati.getIAssertionTemplate(), outputStream);
    } catch (Exception exp) {
      String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMP_TEMPLATE_EXPORT_EXCEPTION");
      errMsg = MessageFormat.format( errMsg, exp.getLocalizedMessage() ); 
      logError(errMsg, exp);
      if(getLogger().isFineEnabled()) {
        getLogger().fine("Failed in writeAssertionTemplate(AssertionTemplateInfo ati, OutputStream os) method on: [\n\ttemplate: " + 
                          ati.getIAssertionTemplate().toString() + "] with error: " + exp.getLocalizedMessage());
      }
      throw new TemplateExportException(errMsg, exp);
    }
  }
  
  /**
   * Lazily creates the list so that callers never receive null.
   */
  public List<AssertionTemplateInfo> getTemplates() {
    if(m_templates == null)
      m_templates = new ArrayList<AssertionTemplateInfo>();
    return m_templates;
  }
  
  /**
   * Appends without sorting or checking for duplicates. The map put replaces an earlier entry with
   * the same name, so a name can appear twice in the list but only once in the map.
   */
  public void addTemplate(AssertionTemplateInfo ati) {
    if(ati != null){
      getTemplates().add(ati);
      String tm = ati.getName();
      getTemplateNames().add(tm);      
      getTemplateMap().put(tm, ati);
    }
  }
  
  public void setTemplates(List<AssertionTemplateInfo> aList) {
    m_templates = aList;
  }
  
  public void setLoadFromFileName(String strValue){
    m_loadFromFileName = strValue;
  }
  
  public String getLoadFromFileName() {
    return m_loadFromFileName;
  }
  
  public void setSaveToFileName(String strValue) {
    m_saveToFileName = strValue;
  }
  
  public String getSaveToFileName() {
    return m_saveToFileName;
  }
  
  public void setCategorySearchName(String strValue) {
    m_categorySearchName = strValue;
  }
  
  public String getCategorySearchName() {
    return m_categorySearchName;
  }
  
  public void setPathSearchString(String strValue) {
    m_pathSearchString = strValue;
  }
  
  public String getPathSearchString() {
    return m_pathSearchString;
  }
  
  public void setTemplateSearchString(String strValue) {
    m_templateSearchString = strValue;
  }
  
  public String getTemplateSearchString() {
    return m_templateSearchString;
  }
  
  public AssertionTemplateInfo getSelectedTemplate() {
    return m_selectedTemplate;
  }
  
  /**
   * Passing null clears the selection, and a non-null template gets setupFields before it is used.
   */
  public void setSelectedTemplate(AssertionTemplateInfo ati) throws TemplateMgrException{
    m_selectedTemplate = ati;
    if (ati != null)
      ati.setupFields();
  }
  
  /**
   * A name that is not in the display list clears the selection.
   */
  public void initializeAssertionTemplateFields(String nameStr) throws TemplateMgrException{
    AssertionTemplateInfo ati = getTemplateByName(nameStr);
    setSelectedTemplate(ati);
  }
    
  public void resetTemplateFields() throws TemplateMgrException{
    setSelectedTemplate(null);
  }

  /**
   * Scans the display list rather than the map and returns the first exact, case-sensitive name
   * match, or null if there is none.
   */
  public AssertionTemplateInfo getTemplateByName(String nameStr) {
    AssertionTemplateInfo ati = null;
    AssertionTemplateInfo ati1 = null;
    Iterator itr = getTemplates().iterator();
    
    while (itr.hasNext()){
      ati1 = (AssertionTemplateInfo)itr.next();
      if(ati1.getName().equals(nameStr)) {
        ati = ati1;
        break;
      }
    }
    return ati;
  }
  
  /**
   * Looks the name up on the server, then appends and selects the result. A query failure is
   * swallowed and the method returns null.
   */
  public AssertionTemplateInfo fetchTemplateByName(String templateName) {
    AssertionTemplateInfo ati = null;
    IAssertionTemplate iat = null;
	
	try {
	  iat = getQueryService().getAssertionTemplate(templateName);
	  if (iat != null) {
	    ati = new AssertionTemplateInfo(iat);
		addTemplate(ati);
	    setSelectedTemplate(ati);
	  }		
      }
	  catch (Exception e) {}
	  return ati;
    }
  
    /**
     * The local list is checked first and the server only on a miss. A server error counts as "not
     * in use".
     */
    public boolean isTemplateNameInUse(String templateName) {
      boolean isUsed;
      isUsed = getTemplateByName(templateName) != null;
      if(!isUsed) {
        try
        {
          IAssertionTemplate t = getQueryService().getAssertionTemplate(templateName);
          isUsed = t != null;
        } catch(Exception e) {}
      }
      return isUsed;
    } 
    
    /**
     * Builds a fresh list from the map keys on each call and sorts it in String order, so "B"
     * comes before "a".
     */
    public List getTemplateNames(){
      List list = new ArrayList();
      Iterator itr = getTemplateMap().keySet().iterator();
      while(itr.hasNext()){
       String name = (String)itr.next();
       list.add(name);
      }
      Collections.sort(list);
      return list;
    }    

    /**
     * Lazily creates the map so that lookups never see null.
     */
    public Map getTemplateMap() {
      if(m_templateMap == null)
       m_templateMap = new HashMap();
      return m_templateMap;
    }

    @Override
    public Logger getLogger() {
      return s_log;
    }
}
