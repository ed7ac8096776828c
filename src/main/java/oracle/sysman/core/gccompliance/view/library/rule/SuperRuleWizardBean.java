/*
 * Backs a rule wizard page in an ADF Faces application, keeping two kinds of rule data in the
 * application module's view objects: target property filters (operating system, lifecycle status,
 * version and platform) and rule keywords. Filter values are held in four lists. In edit mode
 * those lists are filled lazily from the filter view object, and user changes are tracked by four
 * changed flags. The processTargetPropertyFilter* methods then turn the lists into row deletes and
 * inserts, keyed by the rule GUID. Keyword rows are added from a popup table, deleted by primary
 * key, sorted and re-queried. Both kinds of data can also be packed into Oracle ARRAY objects over
 * the transaction's JDBC connection. The mode (create, edit or read-only) comes from the "opType"
 * page-flow-scope value read in the constructor, and setPropertyName must run before
 * setPropertyValues.
 */
package oracle.sysman.core.gccompliance.view.library.rule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleKeywordEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmRuleTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmRuleTargetPropFilterVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.KeywordUtil;
import oracle.sysman.core.gccompliance.view.library.keyword.KeywordBacking;
import oracle.sysman.core.gccompliance.view.library.keyword.KeywordBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Protected fields (operation type, rule GUID, the four value lists and the resource bundle) are
 * visible to subclasses; every data access goes through the application module returned by
 * getDataControl.
 */
public class SuperRuleWizardBean {

  /**
   * Read through getOperationType, which turns null into "READONLY"; isEditOp and isCreateOp
   * compare it against fixed names, and only edit mode lets the value getters load stored filters.
   */
  protected String operationType;
  /**
   * Key for every filter and keyword row read or written here; a null makes
   * isRuleAssociatedWithTarget return false without any database call.
   */
  protected Raw ruleGuid;
  private static final Logger logger = Logger.getLogger(SuperRuleWizardBean.class);
  
  /**
   * Held as a Trinidad ComponentReference rather than the table itself; getRulekeyword returns
   * null until setRulekeyword has been called.
   */
  private ComponentReference<RichTable> rulekeywordRef;
  private String readOnlyProperties = "false";
  private String targetType;
  private boolean isLcsDisabled = false;
  private String propertyName;
  /**
   * Assigned, not copied, by setPropertyValues, and then passed by reference into the matching
   * per-property list, so both fields can point at the same list object and clearing one clears
   * the other.
   */
  private List<String> propertyValues = new ArrayList<String>();
  /**
   * The four value lists double as a load cache: in edit mode an empty list makes its getter query
   * the stored filter values again, so a list is only filled once it has any entry.
   */
  protected List<String> osValues = new ArrayList<String>();
  protected List<String> lcsValues = new ArrayList<String>();
  protected List<String> versionValues = new ArrayList<String>();
  protected List<String> platformValues = new ArrayList<String>();
  /**
   * Set when values are picked or removed for that property and reset by the modification and
   * remove processors as they collect the property, so only changed properties are rewritten.
   */
  private boolean osTpfChanged = false;
  private boolean lcsTpfChanged = false;
  private boolean versionTpfChanged = false;
  private boolean platformTpfChanged = false;
  private int ruleType = 7;
  /**
   * Loaded once in the constructor; supplies the property labels in transTPF and the error dialog
   * texts.
   */
  protected ResourceBundle rb = null;
  /**
   * Snapshot sets built by initializeTargetPropertyFilterValues and the *FromList setters; being
   * HashSets, duplicate values collapse and list order is lost.
   */
  private Set<String> osTpfValues = new HashSet<String>();
  private Set<String> lcsTpfValues = new HashSet<String>();
  private Set<String> platformTpfValues = new HashSet<String>();
  private Set<String> versionTpfValues = new HashSet<String>();
  /**
   * Becomes true on the first initializeTargetPropertyFilterValues call and is never reset in this
   * class.
   */
  private boolean isTpfInitialized;
    /**
     * Component ids handed to CCCUIUtil.doRefresh for the OS, version and platform switchers; the
     * lifecycle switcher is refreshed by the literal "swlcs".
     */
    private static final String switcherOS="swos";
    private static final String switcherV="swv";
    private static final String switcherP="swp";
    /**
     * Navigation outcome returned by handleLCS, handleOS, handlePLATFORM and handleVERSION to open
     * the value picker.
     */
    private static final String navTPF="tpf";
    private static final String propertyNameAttr="propertyName";
    private static final String propertyValuesAttr="propertyValues";
    private static final String FALSE="false";
    private static final String TRUE="true";
	/**
	 * Local flag for keyword adds and deletes; isKeywordsChanged ORs it with the keyword popup
	 * bean's own flag.
	 */
	private boolean keywordsChanged=false;

	public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * Outside a Trinidad request RequestContext is null, so operationType stays null and the bean
   * behaves as read-only until setOperationType is called.
   */
  public SuperRuleWizardBean() {
        super();
      
        rb = CCCUIUtil.getResourceBundle();    
        RequestContext afc = RequestContext.getCurrentInstance();      
        
        if(afc != null)
        {
            Map pfs = afc.getPageFlowScope(); 
            // save the externally set operation type
            this.setOperationType((String)pfs.get("opType")); 
        }
        
  }
  /**
   * Looks the application module up through the current binding container, so it only works while
   * the page's bindings include the data control named by DATA_CONTROLLER; every database method
   * in the class depends on it.
   */
  public ComplianceLibraryAMImpl getDataControl()
    {
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (ComplianceLibraryAMImpl)am;
    }    

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleGuid(Raw ruleGuid) {
        this.ruleGuid = ruleGuid;
    }

    public Raw getRuleGuid()
    {  
        return ruleGuid;
    }

    /**
     * Obtains the transaction's JDBC connection by creating a prepared statement on the ADF
     * transaction and asking it for its connection. Only that statement is closed in finally; the
     * connection stays with the transaction. A SQLException is rethrown wrapped in a
     * RuntimeException.
     */
    protected boolean isRuleAssociatedWithTarget(Raw ruleGuid)
    {
        PreparedStatement st = null;
        Connection        conn = null;
        boolean associated = false;
        if (ruleGuid == null)
            return false;
        try
        {          
            ComplianceLibraryAMImpl am = getDataControl();
            st = am.getDBTransaction().createPreparedStatement("commit",1);
            conn = st.getConnection();
            ruleGuid.toString();
            associated = GCComplianceUtil.ruleAssociatedWithTarget(conn, ruleGuid);
        }
        catch (SQLException e)
        {
           throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(st); 
        }   
        
        return associated;
    }
        
    /**
     * With no operation type set, getOperationType yields "READONLY", so this returns false
     * instead of failing on null.
     */
    protected boolean isEditOp()
    {
        String opType = this.getOperationType();
        return opType.equals("DriftEdit") ||
        opType.equals("DefLibDriftEdit") ||
        opType.equals("ConsistencyEdit") ||
        opType.equals("DefLibConsistencyEdit");

    }

    /**
     * Same null handling as isEditOp; the four create names are a separate set, so read-only mode
     * is neither create nor edit.
     */
    protected boolean isCreateOp()
    {
        String opType = this.getOperationType();
        return opType.equals("DriftCreate") ||
        opType.equals("DefLibDriftCreate") ||
        opType.equals("ConsistencyCreate") ||
        opType.equals("DefLibConsistencyCreate");
    }

    /**
     * The four getters load from the filter view object only when their list is empty and
     * isEditOp() holds; the operation type argument passed along does not change that decision.
     */
    public void initializeTargetPropertyFilterValues(oracle.jbo.domain.Raw ruleGuid)
    {
        DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
        osTpfValues = new HashSet<String>(getOsValues(bc, ruleGuid, getOperationType()));
        lcsTpfValues = new HashSet<String>(getLcsValues(bc, ruleGuid, getOperationType()));
        platformTpfValues = new HashSet<String>(getPlatformValues(bc, ruleGuid, getOperationType()));
        versionTpfValues = new HashSet<String>(getVersionValues(bc, ruleGuid, getOperationType()));
        if(!isTpfInitialized)
            isTpfInitialized = true;

    }
    /**
     * True when any one of the four properties has been picked or removed since its flag was last
     * reset.
     */
    public boolean isTargetPropertyFilterValuesModified()
    {
        return isOsTpfChanged() || isLcsTpfChanged() || isPlatformTpfChanged() || isVersionTpfChanged(); 
    }
    /**
     * Maps an internal property name to its display label from the bundle; any other name returns
     * null, which MessageFormat prints as "null" in the error text.
     */
    private String transTPF (String propertyName)
    {
        String retdname = null;
        if (propertyName.equals("orcl_gtp_operating_system")){
            retdname = rb.getString("OPERATING_SYSTEM");
        } else if (propertyName.equals("orcl_gtp_lifecycle_status")){
            retdname = rb.getString("TARGET_LIFE_STATE");
        } else if (propertyName.equals("orcl_gtp_target_version")){
            retdname = rb.getString("VERSION_TPF");
        } else if (propertyName.equals("orcl_gtp_platform")){
            retdname = rb.getString("PLATFORM_TPF");
        }
        return retdname;
    }
    /**
     * Empty list counts as clear without a message. Otherwise the first null or blank entry shows
     * one error dialog and returns true at once, e.g. ["Linux", " "] gives a dialog and true, so
     * the caller keeps the old values.
     */
    private boolean propertyValIsClear (List<String> propertyValues, String propertyName){
        boolean isClear = propertyValues.size() == 0;  // If no values selected
        if(!isClear){
          for(String pv : propertyValues){
              if(pv == null || pv.trim().length() == 0){
                  isClear = true;
                  final String errHdr = rb.getString("ERRHDR_INVALID_PROPERTY");
                  final String errMsg = MessageFormat.format(rb.getString("ERRMSG_INVALID_PROPERTY"), transTPF(propertyName));
                  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                            errMsg, false, null);
                  return isClear;
              }
          }
        }        
        return isClear;
    }
    public void clearPropertyValues() {
        propertyValues.clear();
    }
    /**
     * getPropertyName must already be non-null or the first equals throws. Valid values replace
     * the matching per-property list and set its changed flag. The switcher is refreshed even when
     * the values are rejected. An unknown property name only stores the list.
     */
    public void setPropertyValues(List<String> propertyValues) {
        this.propertyValues = propertyValues;               
        boolean isClear = propertyValIsClear(propertyValues, this.getPropertyName());
        if(getPropertyName().equals("orcl_gtp_operating_system")){
            if(!isClear){
                setOsValues(getPropertyValues());
                setOsTpfChanged(true);
            }
            CCCUIUtil.doRefresh(switcherOS);                
        } else if(getPropertyName().equals("orcl_gtp_lifecycle_status")){
            if(!isClear){
                setLcsValues(getPropertyValues());
                setLcsTpfChanged(true);
            }     
            CCCUIUtil.doRefresh("swlcs");                
        } else if(getPropertyName().equals("orcl_gtp_target_version")){
            if(!isClear){
                setVersionValues(getPropertyValues());
                setVersionTpfChanged(true);
            }           
            CCCUIUtil.doRefresh(switcherV);
        } else if(getPropertyName().equals("orcl_gtp_platform")){
            if(!isClear){
                setPlatformValues(getPropertyValues());
                setPlatformTpfChanged(true);
            }           
            CCCUIUtil.doRefresh(switcherP);
        }
    }
    public List<String> getPropertyValues() {
        return propertyValues;
    }

    /**
     * Used for a new rule: every property with a non-empty list is inserted, regardless of the
     * changed flags, which are neither read nor reset here. Names are gathered in the order
     * lifecycle, OS, platform, version.
     */
    public void processTargetPropertyFilter(oracle.jbo.domain.Raw ruleguid, String op)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List<String> propertyNames = new ArrayList<String>();
        Map propertyValues = new HashMap();
        List<String> lcsTpf = getLcsValues(bc, ruleguid, op);
        List<String> osTpf = getOsValues(bc, ruleguid, op);
        List<String> platformTpf = getPlatformValues(bc, ruleguid, op);
        List<String> versionTpf = getVersionValues(bc, ruleguid, op);
        if(lcsTpf != null && !lcsTpf.isEmpty()){
          propertyNames.add("orcl_gtp_lifecycle_status");
          propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
        }
        if(osTpf != null && !osTpf.isEmpty()){
          propertyNames.add("orcl_gtp_operating_system");
          propertyValues.put("orcl_gtp_operating_system", osTpf);
        }
        if(platformTpf != null && !platformTpf.isEmpty()){
          propertyNames.add("orcl_gtp_platform");
          propertyValues.put("orcl_gtp_platform", platformTpf);
        }
        if(versionTpf != null && !versionTpf.isEmpty()){
          propertyNames.add("orcl_gtp_target_version");
          propertyValues.put("orcl_gtp_target_version", versionTpf);
        }
        processTargetPropertyFilter_Add(propertyNames, ruleguid, bc, propertyValues, getTargetType());
    }

    /**
     * Collects only properties whose flag is set and hands them to the modify step, which deletes
     * their stored rows and inserts the current list. A flagged property with an empty list is
     * still deleted but nothing is re-added, which is how a cleared filter is removed.
     */
    public void processTargetPropertyFilterModifications(oracle.jbo.domain.Raw ruleguid, String op)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List<String> propertyNames = new ArrayList<String>();
        Map propertyValues = new HashMap();
        List<String> lcsTpf = getLcsValues(bc, ruleguid, op);
        List<String> osTpf = getOsValues(bc, ruleguid, op);
        List<String> platformTpf = getPlatformValues(bc, ruleguid, op);
        List<String> versionTpf = getVersionValues(bc, ruleguid, op);
        // The flag is reset as soon as the property is collected, before any row is deleted or
        // inserted.
        if(lcsTpf != null && isLcsTpfChanged()){
          propertyNames.add("orcl_gtp_lifecycle_status");
          propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
          setLcsTpfChanged(false);
        }
        if(osTpf != null && isOsTpfChanged()){
          propertyNames.add("orcl_gtp_operating_system");
          propertyValues.put("orcl_gtp_operating_system", osTpf);
          setOsTpfChanged(false);
        }
        if(platformTpf != null && isPlatformTpfChanged()){
          propertyNames.add("orcl_gtp_platform");
          propertyValues.put("orcl_gtp_platform", platformTpf);
          setPlatformTpfChanged(false);
        }
        if(versionTpf != null && isVersionTpfChanged()){
          propertyNames.add("orcl_gtp_target_version");
          propertyValues.put("orcl_gtp_target_version", versionTpf);
          setVersionTpfChanged(false);
        }
        processTargetPropertyFilter_Modify(propertyNames, ruleguid, bc, propertyValues, getTargetType());
    }
    
    /**
     * Same flag-driven collection as the modification processor, but only the property names reach
     * the delete step, so every stored row of a changed property is removed.
     */
    public void processTargetPropertyFilterRemove(oracle.jbo.domain.Raw ruleguid, String op)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List<String> propertyNames = new ArrayList<String>();
        Map propertyValues = new HashMap();
        List<String> lcsTpf = getLcsValues(bc, ruleguid, op);
        List<String> osTpf = getOsValues(bc, ruleguid, op);
        List<String> platformTpf = getPlatformValues(bc, ruleguid, op);
        List<String> versionTpf = getVersionValues(bc, ruleguid, op);
        if(lcsTpf != null && isLcsTpfChanged()){
          propertyNames.add("orcl_gtp_lifecycle_status");
          propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
          setLcsTpfChanged(false);
        }
        if(osTpf != null && isOsTpfChanged()){
          propertyNames.add("orcl_gtp_operating_system");
          propertyValues.put("orcl_gtp_operating_system", osTpf);
          setOsTpfChanged(false);
        }
        if(platformTpf != null && isPlatformTpfChanged()){
          propertyNames.add("orcl_gtp_platform");
          propertyValues.put("orcl_gtp_platform", platformTpf);
          setPlatformTpfChanged(false);
        }
        if(versionTpf != null && isVersionTpfChanged()){
          propertyNames.add("orcl_gtp_target_version");
          propertyValues.put("orcl_gtp_target_version", versionTpf);
          setVersionTpfChanged(false);
        }
        processTargetPropertyFilter_Remove(propertyNames, ruleguid, bc);
 
    }
    /**
     * Marks the named property as changed and deletes its stored rows right away; an unrecognised
     * name sets no flag but its delete still runs.
     */
    public void processTPFRemoveProperty (String pname, oracle.jbo.domain.Raw ruleGuid){
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List<String> propertyNames = new ArrayList<String>();
        propertyNames.add(pname);
        if(pname.equals("orcl_gtp_lifecycle_status")){
          setLcsTpfChanged(true);
        } else if (pname.equals("orcl_gtp_operating_system")){
          setOsTpfChanged(true);
        } else if (pname.equals("orcl_gtp_platform")){
          setPlatformTpfChanged(true);
        } else if (pname.equals("orcl_gtp_target_version")){
          setVersionTpfChanged(true);
        }
        processTargetPropertyFilter_Remove(propertyNames, ruleGuid, bc);
    }    

    /**
     * Selects which property the value picker edits and returns the "tpf" outcome; handleOS,
     * handlePLATFORM and handleVERSION follow the same pattern for their properties.
     */
    public String handleLCS() {
        setPropertyName("orcl_gtp_lifecycle_status");
        setTargetType(getTargetType());
        return navTPF;
    }
    public String handleOS() {
        setPropertyName("orcl_gtp_operating_system");
        setTargetType(getTargetType());
        return navTPF;
    }
    public String handlePLATFORM() {
        setPropertyName("orcl_gtp_platform");
        setTargetType(getTargetType());
        return navTPF;
    }
    public String handleVERSION() {
        setPropertyName("orcl_gtp_target_version");
        setTargetType(getTargetType());
        return navTPF;
    }

    /**
     * Takes the size before clearing because, in edit mode, the getter loads stored values when
     * the list is empty; rows are only deleted when there were values. In create mode the list may
     * be empty, so nothing is deleted.
     */
    public void handleRemoveLCS(ActionEvent ae) {
        int currSize = getLcsValues().size();
        setPropertyName("orcl_gtp_lifecycle_status");
        clearLcsValues();
        setLcsTpfChanged(true);
        CCCUIUtil.doRefresh("swlcs");
        if(currSize > 0){
            processTPFRemoveProperty("orcl_gtp_lifecycle_status", getRuleGuid());
        }
        CCCUIUtil.doRefresh("swlcs");
    }
    /**
     * Same sequence as handleRemoveLCS for the operating system filter.
     */
    public void handleRemoveOS(ActionEvent ae) {
        int currSize = getOsValues().size();
        setPropertyName("orcl_gtp_operating_system");
        clearOsValues();
        setOsTpfChanged(true);
        CCCUIUtil.doRefresh(switcherOS);
        if(currSize > 0){
         processTPFRemoveProperty("orcl_gtp_operating_system", getRuleGuid());        
        }
        CCCUIUtil.doRefresh(switcherOS);
    }
    /**
     * Same sequence as handleRemoveLCS for the platform filter.
     */
    public void handleRemovePLATFORM(ActionEvent ae) {
        int currSize = getPlatformValues().size();
        setPropertyName("orcl_gtp_platform");
        clearPlatformValues();
        setPlatformTpfChanged(true);
        CCCUIUtil.doRefresh(switcherP);
        if(currSize > 0){
            processTPFRemoveProperty("orcl_gtp_platform", getRuleGuid());
        }
        CCCUIUtil.doRefresh(switcherP);
    }
    /**
     * Same sequence as handleRemoveLCS for the version filter.
     */
    public void handleRemoveVERSION(ActionEvent ae) {
        int currSize = getVersionValues().size();
        setPropertyName("orcl_gtp_target_version");
        clearVersionValues();
        setVersionTpfChanged(true);
        CCCUIUtil.doRefresh(switcherV);
        if(currSize > 0){
            processTPFRemoveProperty("orcl_gtp_target_version", getRuleGuid());
        }
        CCCUIUtil.doRefresh(switcherV);
    }


    
    /**
     * Reads the picker dialog's "propertyName" and "propertyValues" return parameters; a null or
     * empty value list only updates the property name, leaving the stored lists and flags as they
     * were.
     */
    public void handleTargetPropertyFilterValue(ReturnEvent returnEvent)
    {
        Map params = returnEvent.getReturnParameters();
        String name = (String)params.get(propertyNameAttr);
        List<String> values = (List)params.get(propertyValuesAttr);
        setPropertyName(name);
        if(values != null && !values.isEmpty())
            setPropertyValues(values);
    }

    public boolean getTableRender()
    {
        return true;
    }

    /**
     * Convenience form used by the page: current bindings, this bean's rule GUID and operation
     * type.
     */
    public List<String> getOsValues()
    {
        DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
        return getOsValues(bc, this.getRuleGuid(), this.getOperationType());
    }

    public List<String> getLcsValues()
    {
        DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
        return getLcsValues(bc, this.getRuleGuid(), this.getOperationType());
    }
    public List<String> getPlatformValues()
    {
        DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
        return getPlatformValues(bc, this.getRuleGuid(), this.getOperationType());
    }
    public List<String> getVersionValues()
    {
        DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
        return getVersionValues(bc, this.getRuleGuid(), this.getOperationType());
    }
    public void clearOsValues(){
        osValues.clear();
    }
    public void setOsValues(List<String> oosValues) {
        this.osValues = oosValues;
    }

    /**
     * Lazy load: only when the list is empty and in edit mode, the ";"-joined string from the
     * select is split, e.g. "Linux;Solaris" becomes two entries. A rule with no stored rows yields
     * "", which splits into one empty entry, so the list is no longer empty and is not queried
     * again. A null from a failed select leaves it empty, so the next call retries.
     */
    public List<String> getOsValues(DCBindingContainer bc, oracle.jbo.domain.Raw ruleguid, String op) {
      if(osValues.isEmpty() && isEditOp()){
           String lcs = processTargetPropertyFilter_Select("orcl_gtp_operating_system", ruleguid, bc);
        if(lcs != null)
           osValues.addAll(Arrays.asList(lcs.split(";")));      
      }
        return osValues;
    }
    public void clearLcsValues(){
        lcsValues.clear();
    }

    public void setLcsValues(List<String> llcsValues) {
        this.lcsValues = llcsValues;
    }

    /**
     * Same lazy load as getOsValues, for the lifecycle status property.
     */
    public List<String> getLcsValues(DCBindingContainer bc, oracle.jbo.domain.Raw ruleguid, String op) {
      if(lcsValues.isEmpty() && isEditOp()){
          String lcs = processTargetPropertyFilter_Select("orcl_gtp_lifecycle_status", ruleguid, bc);
          if(lcs != null)
             lcsValues.addAll(Arrays.asList(lcs.split(";")));
      }
        return lcsValues;
    }
    public void clearPlatformValues(){
        platformValues.clear();
    }
    public void setPlatformValues(List<String> pplatformValues) {
        this.platformValues = pplatformValues;
    }


    /**
     * Same lazy load as getOsValues, for the platform property.
     */
    public List<String> getPlatformValues(DCBindingContainer bc, oracle.jbo.domain.Raw ruleguid, String op) {
      if(platformValues.isEmpty() && isEditOp()){
          String platform = processTargetPropertyFilter_Select("orcl_gtp_platform", ruleguid, bc);
          if(platform != null)
           platformValues.addAll(Arrays.asList(platform.split(";")));
      }
        return platformValues;
    }
    public void clearVersionValues(){
        versionValues.clear();
    }

    public void setVersionValues(List<String> vversionValues) {
        this.versionValues = vversionValues;
    }
    /**
     * Same lazy load as getOsValues, for the target version property.
     */
    public List<String> getVersionValues(DCBindingContainer bc, oracle.jbo.domain.Raw ruleguid, String op) {
      if(versionValues.isEmpty() && isEditOp()){
          String version = processTargetPropertyFilter_Select("orcl_gtp_target_version", ruleguid, bc);
          if(version != null)
           versionValues.addAll(Arrays.asList(version.split(";")));
      }
        return versionValues;
    }

    public void setIsLcsDisabled(boolean isLcsDisabled) {
        this.isLcsDisabled = isLcsDisabled;
    }

    /**
     * Stores true and returns true whatever operation type is passed.
     */
    public boolean isIsLcsDisabled(String op) {
        isLcsDisabled=true;
        return isLcsDisabled;
    }
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setOsTpfChanged(boolean osTpfChanged) {
        this.osTpfChanged = osTpfChanged;
    }

    public boolean isOsTpfChanged() {
        return osTpfChanged;
    }

    public void setLcsTpfChanged(boolean lcsTpfChanged) {
        this.lcsTpfChanged = lcsTpfChanged;
    }

    public boolean isLcsTpfChanged() {
        return lcsTpfChanged;
    }
    public void setPlatformTpfChanged(boolean platformTpfChanged) {
        this.platformTpfChanged = platformTpfChanged;
    }

    public boolean isPlatformTpfChanged() {
        return platformTpfChanged;
    }

    public void setVersionTpfChanged(boolean versionTpfChanged) {
        this.versionTpfChanged = versionTpfChanged;
    }

    public boolean isVersionTpfChanged() {
        return versionTpfChanged;
    }
    
    public void setReadOnlyProperties(String readOnlyProperties){
        this.readOnlyProperties = readOnlyProperties;    
    }

    protected void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * A null operation type is reported as "READONLY", which keeps the equals calls in isEditOp
     * and isCreateOp from failing.
     */
    protected String getOperationType() {
        return this.operationType == null ? "READONLY" : this.operationType;
    }
    /**
     * Returns a string for page expressions: "true" when there are two or more entries, or exactly
     * one non-blank entry. The single empty entry left by loading a rule without OS filters gives
     * "false".
     */
    public String getHasos(){
        boolean hasos = !osValues.isEmpty() && ((osValues.size() > 1) ||            
                                                (osValues.size() == 1 && osValues.get(0) != null && osValues.get(0).trim().length() > 0));
        return hasos ? TRUE : FALSE;
    }
    public String getHaslcs(){
        boolean haslcs = !lcsValues.isEmpty() && ((lcsValues.size() > 1) ||            
                                                  (lcsValues.size() == 1 && lcsValues.get(0) != null && lcsValues.get(0).trim().length() > 0));
        return haslcs ? TRUE : FALSE;
    }
    public String getHasversion(){
        boolean hasversion = !versionValues.isEmpty() && ((versionValues.size() > 1) ||            
                                                (versionValues.size() == 1 && versionValues.get(0) != null && versionValues.get(0).trim().length() > 0));
        return hasversion ? TRUE : FALSE;
    }
    public String getHasplatform(){
        boolean hasplatform = !platformValues.isEmpty() && ((platformValues.size() > 1) ||            
                                                            (platformValues.size() == 1 && platformValues.get(0) != null && platformValues.get(0).trim().length() > 0));
        return hasplatform ? TRUE : FALSE;
    }
    /**
     * Each *FromList setter copies into a fresh HashSet, so later changes to the caller's list do
     * not reach the snapshot.
     */
    public void setOsTpfValuesFromList(List<String> osTpfValues) {
        this.osTpfValues = new HashSet<String>(osTpfValues);
    }
    public void setLcsTpfValuesFromList(List<String> lcsTpfValues) {
        this.lcsTpfValues = new HashSet<String>(lcsTpfValues);
    }
    public void setPlatformTpfValuesFromList(List<String> platformTpfValues) {
        this.platformTpfValues = new HashSet<String>(platformTpfValues);
    }
    public void setVersionTpfValuesFromList(List<String> versionTpfValues) {
        this.versionTpfValues = new HashSet<String>(versionTpfValues);
    }
    /**
     * A List value is joined with ";" (["Linux","Windows"] becomes "Linux;Windows") and a String
     * is taken as is; null or "" is skipped. The insert step splits on ";" again, so each value
     * becomes one row and a value that itself contains ";" becomes several rows.
     */
    public void processTargetPropertyFilter_Add(List propertyNames, oracle.jbo.domain.Raw ruleGuid, DCBindingContainer bc, Map propertyValues, String targetType)
    {
        if(propertyNames != null){
            for(int i=0; i < propertyNames.size(); i++)
            {
                Object v = propertyValues.get((String)propertyNames.get(i));
                String pValues = "";
                if(v instanceof List){
                   List<String> retVal = (List<String>)v;
                   pValues = "";
                   for (int j=0, size=retVal.size(); j < size; j++)
                   {
                        pValues = pValues.concat(retVal.get(j));
                        if ( j + 1 < size )
                            pValues = pValues + ";";
                   }
                } else{
                    pValues = (String)v;
                }
                if(pValues != null && !"".equals(pValues))
                  processTargetPropertyFilter_Insert((String)propertyNames.get(i),pValues, ruleGuid, bc, targetType);
                 
            }
        }
    }
    
    /**
     * Deletes every stored row of each named property for the rule; a null list does nothing.
     */
    public void processTargetPropertyFilter_Remove(List propertyNames, oracle.jbo.domain.Raw ruleGuid, DCBindingContainer bc)
    {
        if(propertyNames != null){
            for(int i=0; i < propertyNames.size(); i++)
            {
                    processTargetPropertyFilter_Delete((String)propertyNames.get(i), ruleGuid, bc);
            }
        }
    }
    
    /**
     * Deleting first leaves the rows inserted afterwards as the only ones for those properties; a
     * name whose value is empty ends up with no rows.
     */
    public void processTargetPropertyFilter_Modify(List propertyNames, oracle.jbo.domain.Raw ruleGuid, DCBindingContainer bc, Map propertyValues, String targetType)
    {

        processTargetPropertyFilter_Remove(propertyNames, ruleGuid, bc);
        processTargetPropertyFilter_Add(propertyNames, ruleGuid, bc, propertyValues, targetType);

    }
    
    /**
     * ruleGuid must be non-null: its toString call runs before the try block, so null throws
     * rather than reaching the error path that returns null.
     */
    public String processTargetPropertyFilter_Select(String propertyName, oracle.jbo.domain.Raw ruleGuid, DCBindingContainer bc){
      String propertyValues = "";
      RowSetIterator tpfRowIterator = null;
      ComplianceLibraryAMImpl am = getDataControl();
      EmRuleTargetPropFilterVOImpl tpf = am.getEmRuleTargetPropFilter1();

      tpf.setruleGuid(ruleGuid);
      ruleGuid.toString();
      tpf.setpropertyName(propertyName);

      // The view object is shared, so its bind variables and criteria set here stay in effect
      // until they are removed below. The values come back joined with ";", for example rows
      // "Linux" and "Windows" give "Linux;Windows". With no matching rows the result is "", not
      // null, and on any error null is returned and the criteria are removed.
      tpf.setApplyViewCriteriaName("EmRuleTargetPropFilterVOCriteria");
      try{
          tpf.getQuery();
          tpf.executeQuery();
          // A named secondary iterator walks the result without moving the view object's default
          // row currency.
          tpfRowIterator = tpf.createRowSetIterator("tpfselect");
          while(tpfRowIterator.hasNext()){
                  EmRuleTargetPropFilterVORowImpl tpfRow = (EmRuleTargetPropFilterVORowImpl) tpfRowIterator.next();
                  if(tpfRow != null){
                          propertyValues += tpfRow.getValue();
                          if(tpfRowIterator.hasNext())
                            propertyValues += ";";
                  }
          }
          tpfRowIterator.closeRowSetIterator();
          // Dropping the criteria and re-querying returns the shared view object to all rows,
          // which getRuleTargetPropertyFilters relies on when it scans rows and filters by GUID
          // itself.
          tpf.removeApplyViewCriteriaName("EmRuleTargetPropFilterVOCriteria");
          tpf.executeQuery();
      }catch(Exception e){
          logger.warning("Error during processTargetPropertyFilter_Select" + e.getMessage()); 
          tpf.removeApplyViewCriteriaName("EmRuleTargetPropFilterVOCriteria");
         return null;
      } finally {
          if (tpfRowIterator != null) {
              tpfRowIterator.closeRowSetIterator();
          }
      }
      return propertyValues;
    }




    /**
     * Creates one view-object row per ";"-separated value, with an empty ValueNlsid. Nothing is
     * committed here; the rows stay pending in the application module's transaction.
     */
    private void processTargetPropertyFilter_Insert(String propertyName, String propertyValues, oracle.jbo.domain.Raw ruleGuid, DCBindingContainer bc, String targetType){
      ComplianceLibraryAMImpl am = getDataControl();
      String[] keyColumns = null;
      keyColumns = propertyValues.split(";");
      for (int i=0; i < keyColumns.length; i++) {
          EmRuleTargetPropFilterVOImpl tpf = am.getEmRuleTargetPropFilter1();
          NameValuePairs nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid", ruleGuid); 
          nvp.setAttribute("TargetType", targetType);
          nvp.setAttribute("PropertyName", propertyName);
          nvp.setAttribute("Value", keyColumns[i]);
          nvp.setAttribute("ValueNlsid", "");
          Row row1 = tpf.createAndInitRow(nvp);
          tpf.insertRow(row1);
      }
    }
    /**
     * Filters the shared view object to the rule and property, removes each matching row through a
     * secondary iterator, then drops the criteria and re-queries. There is no exception handling,
     * so a failure propagates with the criteria still applied.
     */
    private void processTargetPropertyFilter_Delete(String propertyName, oracle.jbo.domain.Raw ruleGuid, DCBindingContainer bc){
      ComplianceLibraryAMImpl am = getDataControl();
      EmRuleTargetPropFilterVOImpl tpf = am.getEmRuleTargetPropFilter1();
    
      tpf.setruleGuid(ruleGuid);
      tpf.setpropertyName(propertyName);
      tpf.setApplyViewCriteriaName("EmRuleTargetPropFilterVOCriteria");
      tpf.executeQuery();
      RowSetIterator tpfRowIterator = tpf.createRowSetIterator("tpfdel");
      while(tpfRowIterator.hasNext()){
          EmRuleTargetPropFilterVORowImpl tpfRow = (EmRuleTargetPropFilterVORowImpl) tpfRowIterator.next();
          tpfRow.remove();
      }
      tpfRowIterator.closeRowSetIterator();
      tpf.removeApplyViewCriteriaName("EmRuleTargetPropFilterVOCriteria");
      tpf.executeQuery();
    }

    /**
     * Uses List.toString, so ["Linux", "AIX"] prints as "[Linux, AIX]" and becomes "Linux;AIX".
     * Any ", " or bracket inside a value is rewritten the same way, and a null list throws.
     */
    public String formatTargetPropertyDisplay(List<String> tparray)
    {
        String formattedString = tparray.toString().replace(", ", ";").replace("[","").replace("]","");
        return formattedString;
    }

  /**
   * Scans every row of the filter view object and keeps those whose RuleGuid equals copyruleGuid,
   * which must not be null. Rows are grouped by property name into GC$CS_TARGET_PROP structs, each
   * holding a GC$CS_TARGET_PROP_VAL_ARRAY of (value, nlsid) structs, all wrapped in a
   * GC$CS_TARGET_PROP_ARRAY. Returns null when the rule has no rows.
   */
  protected ARRAY getRuleTargetPropertyFilters(Connection conn, Raw copyruleGuid) throws SQLException {

    ARRAY targetPropArr = null;
    int idx = 0;
    EmRuleTargetPropFilterVOImpl tpfVO = getDataControl().getEmRuleTargetPropFilter1();
    RowSetIterator tpfRI = tpfVO.createRowSetIterator(null);
    Map<String,List> propNameValueMap = null;
    String propName = null;
    List<Row> propValueList = null;
    idx = 0;
    if (tpfRI !=null) {
      propNameValueMap = new HashMap<String,List>();
      while (tpfRI.hasNext()) {
        Row tpf = tpfRI.next();
        String propertyName = (String)tpf.getAttribute("PropertyName");
        String value = (String)tpf.getAttribute("Value");
        Raw rguid = (Raw)tpf.getAttribute("RuleGuid");
        if (copyruleGuid.equals(rguid)) {
          // Only consecutive rows merge: OS:Linux, OS:AIX, LCS:Prod gives {OS:[Linux, AIX],
          // LCS:[Prod]}. OS:Linux, LCS:Prod, OS:AIX starts a new OS list that replaces the first
          // one in the map, leaving OS:[AIX].
          if (idx == 0) {
            propValueList = new ArrayList<Row>();
            propName = (String)tpf.getAttribute("PropertyName");
            propValueList.add(tpf);
            propNameValueMap.put(propName,propValueList);
          } else if (propName != null && propName.equals(propertyName)) {
            propValueList.add(tpf);
          } else {
            propValueList = new ArrayList<Row>();
            propName = (String)tpf.getAttribute("PropertyName");
            propValueList.add(tpf);
            propNameValueMap.put(propName,propValueList);
          }
          idx++;
        }
      }
    }
    tpfRI.closeRowSetIterator();
    if (propNameValueMap != null && !propNameValueMap.isEmpty()) {
      int nameIdx = 0;
      int valueIdx = 0;
      // One slot per distinct property name; the map is a HashMap, so the property order in the
      // array is not fixed.
      Object[] tpfobj = new Object[propNameValueMap.keySet().size()];
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CS_TARGET_PROP_ARRAY", conn);
      

      Iterator it = propNameValueMap.keySet().iterator();
      while (it.hasNext()) {
        String thePropName = (String)it.next();
        List propValues = propNameValueMap.get(thePropName);
        Object[] valObj = new Object[propValues.size()];

        ArrayDescriptor valArrayDesc = ArrayDescriptor.createDescriptor("GC$CS_TARGET_PROP_VAL_ARRAY", conn);
        

        Iterator itv = propValues.iterator();
        while (itv.hasNext()) {
          Row propRow = (Row)itv.next();
          String value = (String)propRow.getAttribute("Value");
          String valNlsid  = (String)propRow.getAttribute("ValueNlsid");
          valObj[valueIdx] = 
              CCCUtil.getStruct(conn,"GC$CS_TARGET_PROP_VAL", new Object[] { value, valNlsid });
          valueIdx++;
        }
        ARRAY valueArr = new ARRAY(valArrayDesc, conn, valObj);
        // valObj is rebuilt for each property, so the value index restarts at zero for the next
        // one.
        valueIdx = 0;
        tpfobj[nameIdx] = CCCUtil.getStruct(conn,"GC$CS_TARGET_PROP", 
                                            new Object[] { thePropName, valueArr });
        nameIdx++;

      }
      targetPropArr = new ARRAY(arrayDesc, conn, tpfobj);
    }
    return targetPropArr;
  }   

  public void setConverter(Converter myConverter) {
    this.converter = myConverter;
  }
    
  public Converter getConverter() {
    return converter;
  }
        
  /**
   * Converts between a ";"-separated string and a list: getAsObject turns "a;b" into [a, b] and ""
   * into [""]. getAsString joins a List with ";" and returns "" for anything else. setConverter
   * can replace this instance.
   */
  public Converter converter =
      new Converter() {
      public Object getAsObject(FacesContext facesContext, UIComponent uiComponent,
                                String string) {
        List<String> ret = new ArrayList<String>();
        ret.addAll(Arrays.asList(string.split(";")));
        return ret;
      }

      public String getAsString(FacesContext facesContext, UIComponent uiComponent,
                                Object object) {
          StringBuffer ret = new StringBuffer();
          if(object instanceof List)
          {
            List<String> retVal = (List<String>)object;
              for (int i=0, size=retVal.size(); i < size; i++)
              {
                   ret.append(retVal.get(i));
                   if ( i + 1 < size )
                      ret.append(";");
              }
        }
        return ret.toString();
      }
    };

    /**
     * Does nothing when no row is selected. The selected keyword and the bean's rule GUID form the
     * RuleKeyword primary key, which is looked up in the current transaction. A found entity is
     * removed (pending until commit), the changed flag is set and the table is refreshed;
     * otherwise a warning is shown and logged. The keyword table must be bound through
     * setRulekeyword.
     */
    public void doDeleteKeyPOJO(ActionEvent ae)
    {
        Object rowData = getRulekeyword().getSelectedRowData();
        
        JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
        if(rwData != null)
        {
            Row rw = rwData.getRow();
            String keyword = (String)rw.getAttribute("KeywordName");
            Raw r = getRuleGuid();
            Key key = RuleKeywordEOImpl.createPrimaryKey(r, keyword
                                                         );
            EntityDefImpl keyDef = RuleKeywordEOImpl.getDefinitionObject();
            RuleKeywordEOImpl keywordEO = (RuleKeywordEOImpl)keyDef.findByPrimaryKey(getDataControl().
                                                                                     getDBTransaction(), key);
            if(keywordEO != null)
            {
            setKeywordsChanged(true);
            keywordEO.remove();
            refreshRuleKeywordMapTable();
            }
            else
            {
              CCCUIUtil.displayWarningMsg(rb, "CCC_MSGDELETEERROR", "KWD_DELETION_FAILURE") ;
              logger.warning("Delete Keyword "+keyword+" from RuleKeywordMap not found");
            }
        }
    }

    /**
     * Only opens the popup through client script; the keywords are added in handleAddKeywordOK.
     */
    public void doAddKeyPOJO(ActionEvent ae)
    {
        AdfUtil.addScript("showAddKeywordPOJODialog();");
    }

    /**
     * Walks the popup table's selected keys. setRowKey moves the table to each key so getRowData
     * returns that KeywordBean. Keywords not yet mapped to the rule become new map rows; failed
     * inserts are logged and skipped. Selecting "A" and "B" when "B" is already mapped inserts "A"
     * and reports "[B]" in two warnings. The keyword table must exist, since its selection is
     * cleared at the end.
     */
    public void handleAddKeywordOK(ActionEvent ae)
    {
        RichTable kwtable = KeywordBacking.getBean().getKeywordTable();
        ComplianceLibraryAMImpl am = getDataControl();
        RuleKeywordMapVOImpl rulekwvo = am.getRuleKeywordMap1();
        boolean dupkwfound = false;
        List<String> dupkw = new ArrayList<String>();

        if (kwtable != null) {
            
            RowKeySet rowKeySet =
                kwtable.getSelectedRowKeys();
            
            KeywordBean row = null;        
            NameValuePairs nvp = null;
            Row row1 = null;
            
            if (rowKeySet != null && !rowKeySet.isEmpty())
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    kwtable.setRowKey(key);
                    row = (KeywordBean)kwtable.getRowData();
                    String keywordName = row.getKeywordName();

                    if ( !KeywordUtil.keywordExists(keywordName, rulekwvo) )
                    {
                        nvp = new NameValuePairs();
                        nvp.setAttribute("RuleGuid", getRuleGuid());
                        nvp.setAttribute("KeywordName", keywordName);
                        try{
                            row1 = rulekwvo.createAndInitRow(nvp);
                            rulekwvo.insertRow(row1);
                            setKeywordsChanged(true);
                        }catch(Exception e){
                            logger.warning("error during insert keyword" +  e.getMessage());
                        }
                    }
                    else{
                        dupkwfound = true;
                        dupkw.add(keywordName);
                    }
                }
            }

        }
        //if there is atleast one duplicate keyword, Display dialog with 2 types of message
        if (dupkwfound) {
            String kwdups = dupkw.toString();             
            CCCUIUtil.displayWarningMsg(rb, "ERRMSG_DUPLICATE_KEYWORD", "ERRMSG_DUPLICATE_KEYWORD"); 
            CCCUIUtil.displayWarningMsg(rb, "ERRMSG_DUPLICATE_KEYWORD","ERRMSG_DUPLICATE_NOTADDED", 
                                                     new Object[] { kwdups });
                
        }
        refreshRuleKeywordMap();
        // Clearing the selection makes the next opening of the popup start with nothing selected.
        kwtable.getSelectedRowKeys().clear();  //clear the selectedrow keys
        AdfUtil.addScript("closeAddKeywordPOJODialog()");
    }  

    /**
     * Builds a GC$COMPLIANCE_KEYWORD_ARRAY from the popup bean's keyword list only when that bean
     * reports changes; otherwise returns null. The connection is borrowed through a prepared
     * statement as in isRuleAssociatedWithTarget. A SQLException is logged and rethrown as the
     * system exception built by ComplianceUtil.
     */
    public ARRAY getAllKeywords()
    {
        ARRAY keywordArr = null;
        Connection        conn = null;
        PreparedStatement st = null;
        
        boolean popupkwChanged = KeywordBacking.getBean().isKeywordsChanged();
        if (popupkwChanged)
        {
            try
            {
                st = getDataControl().getDBTransaction().createPreparedStatement("commit",1);
                conn = st.getConnection();
                List<KeywordBean> kwlist = KeywordBacking.getBean().getKeywordPOJOList();
                
                ArrayDescriptor arrDesc = ArrayDescriptor.createDescriptor("GC$COMPLIANCE_KEYWORD_ARRAY", conn);
                List<Object> kwObj = new ArrayList<Object>();
                
                for(KeywordBean kw : kwlist)
                {
                    String kwName = kw.getKeywordName();
                    kwObj.add(kwName);
                }
                keywordArr = new ARRAY(arrDesc, conn, kwObj.toArray());
            }
            catch(SQLException se){
                logger.warning("SQL Exception ",se);
                throw ComplianceUtil.setSystemException(se);
            }
            finally
            {
                oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(st);
            }
            
        }
        // get only if the rule was modified, otherwise return null
        return keywordArr;
        
    }
   
    /**
     * Walks the RuleKeywordMap1Iterator row set from first(). Each pass reads a row, checks
     * hasNext, then calls next(), so rows A and B give [A, B] and the null from next() after the
     * last row ends the loop. With no rows, first() is null and the result is an empty array.
     */
    public ARRAY getRuleKeywords()
    {
        int idx = 0;
        DCBindingContainer dcBindings =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterkwBind =
            (DCIteratorBinding)dcBindings.get("RuleKeywordMap1Iterator");
        RowSetIterator kwRI =
            iterkwBind.getRowSetIterator();
        StringBuffer keywords = new StringBuffer();
        ARRAY keywordArr = null;
        Connection        conn = null;
        
        PreparedStatement st = null;
        
        try
        {
            st = getDataControl().getDBTransaction().createPreparedStatement("commit",1);
            conn = st.getConnection();
            boolean moreRows = true;

            if (kwRI !=null ) {

                Row row = kwRI.first();
                ArrayDescriptor arrDesc =
                    ArrayDescriptor.createDescriptor("GC$COMPLIANCE_KEYWORD_ARRAY",
                                                     conn);
                List<Object> kwObj = new ArrayList<Object>();

                while (moreRows && row != null) {
                    String kwName = (String)row.getAttribute("KeywordName");
                    kwObj.add(kwName);
                    if (idx == 0) {
                        keywords.append(kwName);
                    } else {
                        keywords.append(", ").append(kwName);
                    }
                    moreRows = kwRI.hasNext();
                    row = kwRI.next();
                }
                keywordArr= new ARRAY(arrDesc, conn, kwObj.toArray());
            }
            
        }
        catch(SQLException se){
            logger.warning("SQL Exception ",se);
            throw ComplianceUtil.setSystemException(se);
        }
        finally
        {
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(st);
        }

        // This is the binding's own iterator, which the walk has moved; reset puts it back before
        // its first row.
        kwRI.reset();
        return keywordArr;
    }
  
    /**
     * Sorts the keyword view object by the first sort criterion only (an empty criteria list
     * throws), using a sort clause such as "KeywordName asc". The query mode is switched to scan
     * both database tables and entity rows for this query, so added or removed keywords still
     * pending in the transaction are reflected. The mode is restored afterwards.
     */
    public void doRuleKeywordMapSort(SortEvent sortEvent)   {
        List sortList = sortEvent.getSortCriteria();
        SortCriterion sc = (SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
    
        StringBuffer prop = new StringBuffer();
        prop.append(sc.getProperty());
        ComplianceLibraryAMImpl am = getDataControl();
        RuleKeywordMapVOImpl keyVO = am.getRuleKeywordMap1();
        keyVO.getQuery();
        int qmode = keyVO.getQueryMode();
        // scan database tables and entity rows while sorting
        keyVO.setQueryMode(1 | 4);
        if (direction)
        {
             prop.append(" asc");            
        }
        else
        {
            prop.append(" desc");            
        }
        keyVO.setSortBy(prop.toString());
        keyVO.executeQuery();
        keyVO.setQueryMode(qmode);
    }

    /**
     * Takes the rule GUID from KeywordUtil, not this bean's ruleGuid. Each keyword is translated
     * through the application module and joined with ", ", so keywords a and b give "A, B" if
     * those are their translations. The order follows the returned set's iteration order.
     */
    public String getKeywordAsString()
    {
        String keywordString = "";
        Raw ruleGuid = KeywordUtil.getRuleGuid();
        ComplianceLibraryAMImpl am = getDataControl();
        String keyword = "";
        Set<String> keywordList = CSRUtil.getRuleKeywordListFromKeywordMapVO(ruleGuid, am);
        if(keywordList != null)
        {
            Iterator rowIter = keywordList.iterator();
            while(rowIter.hasNext())
            {
                String moclKeword = (String)rowIter.next();
                keyword = keyword.concat(am.getKeywordTranslatedValue(moclKeword )) + ", " ;               
            }
        }

        //remove trailing comma and space    
        if(keyword.endsWith(", ")){
                keyword = keyword.substring(0,keyword.length() - 2);
        }
        return keyword;
    }

    /**
     * Number of selected rows in the bound keyword table; 0 when the table is not bound or has no
     * selection set.
     */
    public int getRowSel()
    {
      int selcount = 0;
      RichTable rulekeyword = getRulekeyword();
      if (rulekeyword != null)
          selcount = rulekeyword.getSelectedRowKeys()!= null ? rulekeyword.getSelectedRowKeys().size() : 0;

      return selcount;
    }

    /**
     * Re-applies the GUID criteria and bind variable before querying, so the table shows only this
     * rule's keywords, including rows just inserted. The criteria stay applied afterwards.
     */
    private void refreshRuleKeywordMap(){
      RuleKeywordMapVOImpl ruleKeyVO = getDataControl().getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(this.getRuleGuid());
      ruleKeyVO.executeQuery();
      refreshRuleKeywordMapTable();
    }
    /**
     * Clears the selection before the refresh so the table does not keep row keys of removed or
     * re-queried rows.
     */
    public void refreshRuleKeywordMapTable(){
      RichTable kwtable = getRulekeyword();
      if(kwtable != null && kwtable.getSelectedRowKeys() != null){
          kwtable.getSelectedRowKeys().clear();
      }
      CCCUIUtil.doRefresh(kwtable);      
    }
  
  /**
   * Wraps the component in a ComponentReference; getRulekeyword resolves it back each time it is
   * needed.
   */
  public void setRulekeyword(RichTable rulekeyword) {
        this.rulekeywordRef = ComponentReference.newUIComponentReference(rulekeyword);
  }

  public RichTable getRulekeyword() {
      RichTable rulekeyword =
            rulekeywordRef == null ? null : rulekeywordRef.getComponent();
      return rulekeyword;
    }

    public void setKeywordsChanged(boolean keywordsChanged) {
        this.keywordsChanged = keywordsChanged;
    }

    /**
     * Reports a change if either this bean or the keyword popup bean has one, so a save step can
     * check both in one call.
     */
    public boolean isKeywordsChanged() {
        boolean popupkwChanged = KeywordBacking.getBean().isKeywordsChanged();
        return keywordsChanged || popupkwChanged;
    }
}
