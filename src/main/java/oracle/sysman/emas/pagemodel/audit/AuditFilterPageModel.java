/*
 * Backs an audit filter settings page for the current target. initializeData loads the localized
 * bundle and the view-scoped AuditFilterModel, then requires the Admin role on the target. When
 * the model is initialized, it loads the component and event definitions and selects the first
 * component. Later actions (submit, import, revert) save through the model, reload both definition
 * lists with loadComponents, and re-point m_selectedComponent at the fresh instance of the same
 * type. A criteria dialog builds a filter expression clause by clause and validates it through the
 * model: setEventName loads the attributes, addCondition appends clauses, and dialogSubmit checks
 * the result.
 */
package oracle.sysman.emas.pagemodel.audit;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.audit.AuditFilterModel;
import oracle.sysman.emas.model.audit.AuditServiceException;
import oracle.sysman.emas.model.audit.AuditUtil;
import oracle.sysman.emas.model.audit.CategoryDefinition;
import oracle.sysman.emas.model.audit.ComponentDefinition;
import oracle.sysman.emas.model.audit.ComponentEventDefinition;
import oracle.sysman.emas.model.audit.LabelValue;

public class AuditFilterPageModel extends EMASObject implements TemplateModelCustomization {
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(AuditFilterPageModel.class);
  /**
   * View-scope key for this bean, in the same "viewScope." form that initializeData uses to look
   * up the filter model.
   */
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_audit_AuditFilterPageModel";

  private ResourceBundle m_bundle;

  /**
   * Looked up again on every initializeData; every save, validate, import and export call goes
   * through it.
   */
  private AuditFilterModel m_filterModel;

  // Selected filter preset for the system wide
  private String m_filterPreset;
  /**
   * Type string of the selected component; initializeData, submitComponentAuditPolicy and the
   * import methods set it together with m_selectedComponent.
   */
  private String m_filterComponent;
  /**
   * setFilterPreset sets this to the same raw value as m_filterPreset; getFilterPresetDisplayName
   * hands both to AuditUtil.getDisplayName.
   */
  private String m_filterPresetDisplayName;
  private List<LabelValue> m_filterPresets;

  private List<ComponentDefinition> m_components;
  /**
   * Stays null until initializeData runs against an initialized model. Most actions dereference it
   * directly, so they need that to have happened first.
   */
  private ComponentDefinition m_selectedComponent;
  private CategoryDefinition m_selectedCategory;
  /**
   * Only clearCriteria changes it apart from its setter, resetting it to "".
   */
  private String m_editFilterCriteria;


  /**
   * Defaults to the one-character strings "(" and ")"; calling toString on a String literal
   * returns the same text.
   */
  private String m_openBrace = "(".toString();
  private String m_closeBrace = ")".toString();

  // Form Field for show criteria
  private String m_filterCriteria = "";

  /**
   * Pending clause being built in the criteria dialog; addCondition and validateFilterCriteria
   * both reset these three to "".
   */
  private String m_attribute = "";
  private String m_operator = "";
  private String m_value = "";
  /**
   * Filterable attributes of the current event, rebuilt by loadAttributes. clearCriteria nulls it,
   * and getAttributeType then answers "string" for any name.
   */
  private List<CompositeData> m_attributeList;

  private String m_criteria;
  /**
   * Filled by validateFilterCriteria after a parse failure: the parser message, plus the criteria
   * split at the error offset into the parsed and unparsed parts.
   */
  private String m_warnings = "";
  private String m_correctString = "";
  private String m_wrongString = "";
  private String m_eventName;
  private String m_eventDisplayName;
  private String m_eventStatusName;
  private String m_compoName;
  private String m_adminUsers;
  private String m_editCriteriaDialogTitle;
  private String m_viewCriteriaDialogTitle;

  /**
   * Event definitions for every component, refreshed by loadComponents and searched by component
   * type in the preset, attribute and filter-option lookups.
   */
  private List<ComponentEventDefinition>  m_allEventsDefList;

  private String m_customEvents;
  private boolean m_auditEnabled;
  private CompositeData m_auditConfig;
  private String m_importedAuditConfig;

  /**
   * True only when the target is neither CAM-integrated nor a domain and is reported down.
   * initializeData then returns before the role check and component loading.
   */
  private boolean isDown = false;
  /**
   * Starts false, and only isCamIntegrated sets it, for oracle_apache targets; once true it is
   * never reset.
   */
  private boolean isCamIntegrated = false;
  /**
   * Result of checkInFilterExpr, read by determineFilterOption.
   */
  private boolean filterExpr = false;
  private boolean filterOptionEnabled = false;

  private boolean m_userInAdminRole = false;

  /**
   * The bundle is loaded before the down check, so localized strings stay available even on the
   * early return.
   */
  @Override
  public void initializeData() {
    s_log.debug("Entering initializeData()");

    try {
      super.initializeData();
      // Reset first so that a failure before the role check leaves the flag false.
      m_userInAdminRole = false;
      //load bundle

      m_filterModel = (AuditFilterModel) EMObjectUtil.getEMObject("viewScope.emas_model_audit_AuditFilterModel");
      m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.audit.AuditMsg", getLocale());

      // The down check applies only to non-CAM targets that are not a WebLogic domain. Returning
      // early leaves the component lists unloaded.
      if (!isCamIntegrated()) {
        if (!isDomain() && TargetUtil.currentTargetIsDown()) {
          isDown = true;
          return;
        }
        else {
          isDown = false;
        }
      }
      else {
        isDown = false;
      }
      
     // Any exception from the role lookup counts as not being an admin.
     try { 
       m_userInAdminRole = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(),
          "Admin");
     } catch (Exception e) {
       m_userInAdminRole = false;
      }
     
      // Access denied is raised as an EMSystemException, which the catch below rewraps with its
      // concise message.
      if(!m_userInAdminRole){
        LocalizedMessage msg =
          new LocalizedMessage(m_bundle.getString("ACCESS_PERMISSION_DENIED"));
        throw new EMSystemException(MessageType.ERROR, msg, null);
      }

      // Component data is loaded only once the model reports itself initialized; otherwise
      // m_selectedComponent stays as it was, possibly null.
      if (m_filterModel.m_initialized) {
        loadComponents();

        // A selection kept in this view-scoped bean survives re-initialization. Only when there is
        // none is the first component chosen, and an empty list makes get(0) throw.
        if (m_selectedComponent == null) {
          m_selectedComponent = m_components.get(0);
          m_filterComponent = m_selectedComponent.getType();
          m_filterPresets = m_selectedComponent.getComponentFilterPresets();
          m_filterPreset = m_selectedComponent.getSelectedFilterPreset().getValue();
        }
      }

    }
    catch (AuditServiceException ex) {
      // Service failures surface as page errors that carry the service's concise message and keep
      // the original as the cause.
      throw new EMSystemException(MessageType.ERROR,
                                  ex.getConciseMessage(),
                                  new LocalizedMessage(""), ex);
    }
    catch (EMSystemException ex) {
      throw new EMSystemException(MessageType.ERROR,
                                  ex.getConciseMessage(),
                                  new LocalizedMessage(""), ex);
    }
  }

  public boolean isDown() {
    return this.isDown;
  }

  /**
   * Reports true for oracle_apache targets and also records it in the field, so the result sticks
   * for later calls.
   */
  public boolean isCamIntegrated() {
    // Apache targets are treated as CAM integrated
    if (getTargetType().equalsIgnoreCase("oracle_apache")) {
      this.isCamIntegrated = true;
    }
    return this.isCamIntegrated;
  }

  /**
   * Only the page title is customized, taken from FILTER_PAGE_TITLE in the bundle.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel) {

    pageTemplateModel.setPageTitle(m_bundle.getString("FILTER_PAGE_TITLE"));
    return pageTemplateModel;

  }
  //Gets the events of a filter preset for a given component
  public Map<String, CompositeData> getFilterPresetEvents(String componentType,
                                                         String preset) {
    // Scans every definition without breaking, so the last one with a matching type wins. An
    // unknown type or preset yields a new empty map instead of null.
    Map<String, CompositeData> map = null;
    for (int itr0 = 0; itr0 < this.m_allEventsDefList.size(); itr0++) {
      if (componentType.equals(this.m_allEventsDefList.get(itr0).getType())) {
        map = this.m_allEventsDefList.get(itr0).getFilterPresets().get(preset);
      }
    }
    return (map == null ? new HashMap<String, CompositeData>() : map);
  }


  public List<ComponentEventDefinition> getAllEventsDefList() {
    return m_allEventsDefList;
  }

  /**
   * Replaces both lists with the model's current ones. Callers that keep m_selectedComponent must
   * look it up again by type afterwards.
   */
  private void loadComponents() throws AuditServiceException {
    m_components = m_filterModel.getComponentList();
    m_allEventsDefList = m_filterModel.getAllEventsDefList();
  }

  public void setFilterPreset(String filterPreset) {
    this.m_filterPreset = filterPreset;
    this.m_filterPresetDisplayName = filterPreset;
  }

  public String getFilterPreset() {
    return this.m_filterPreset;
  }

  public void setFilterComponent(String filterComponent) {
    this.m_filterComponent = filterComponent;
  }

  public String getFilterComponent() {
    return m_filterComponent;
  }

  /**
   * Puts the chosen preset's event map under the "Custom" key for every component, and uses an
   * empty map for components that lack that preset. Example: choosing a preset that only component
   * A defines gives A its events under "Custom" and gives every other component an empty map.
   */
  public String customize(String filterPreset) {
    //Walk through all components and update their config
    this.m_filterPreset = filterPreset;
    Map<String, CompositeData> map;
    for (ComponentEventDefinition compEvtDef : this.m_allEventsDefList) {
      map = compEvtDef.getFilterPresets().get(filterPreset);
      if (map == null) {
        map = new HashMap<String, CompositeData>();
      }
      compEvtDef.getFilterPresets().put("Custom", map);
    }
    return "goto_as_audit_auditFilter";
  }

  /**
   * Re-applies whatever preset is currently selected.
   */
  public String customize() {
    customize(getFilterPreset());
    return "goto_as_audit_auditFilter";
  }

  /**
   * Saves the preset and admin users held by the selected component, not the m_filterPreset and
   * m_adminUsers fields, along with the custom events string.
   */
  public String submit() {
    try {
      this.m_filterModel.save(m_selectedComponent.getSelectedFilterPreset().getValue(), m_selectedComponent.getAdminUsers(), this.m_customEvents);
      return "goto_as_audit_auditFilter";
    }
    catch (AuditServiceException ex) {
      throw new EMSystemException(MessageType.ERROR,
                                  ex.getConciseMessage(),
                                  new LocalizedMessage(""), ex);
    }
  }

  /**
   * Packs the selected component's preset, admin users and custom events into a five-item
   * CompositeData and saves it under the component's type. The two size items are passed as null.
   * It then reloads and re-selects the component.
   */
  public void submitComponentAuditPolicy() throws OpenDataException{
    try{
        String[] itemNames={"audit.filterPreset","audit.specialUsers","audit.customEvents","audit.maxFileSize","audit.maxDirSize"};
        Object[] itemValues={ m_selectedComponent.getSelectedFilterPreset().getValue(),
                        m_selectedComponent.getAdminUsers(), this.m_customEvents,null,null };
        OpenType[] itemTypes = {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING};
        // The item names double as the item descriptions. An inconsistent names, values or types
        // array raises the declared OpenDataException.
        CompositeType compType = new CompositeType("ComponentAuditPolicy", "ComponentAuditPolicy", itemNames, itemNames, itemTypes);
        CompositeData cData = new CompositeDataSupport(compType, itemNames,itemValues);

        this.m_filterModel.save(m_selectedComponent.getType(), cData);

        // Reload all component. Then check the earlier component
        loadComponents();
        ComponentDefinition component;
        // No break here, so if several components share the type, the last one is selected; only
        // the old type is trimmed before comparing.
        for(int itr0=0;itr0<m_components.size();itr0++) {
          component = m_components.get(itr0);
          if(m_selectedComponent.getType().trim().equals(component.getType())) {
            m_selectedComponent = component;
            m_filterComponent = m_selectedComponent.getType();
          }
        }
    } catch (AuditServiceException ex) {
      s_log.error("Error while calling submitComponentAuditPolicy() method ", ex);
      throw new EMSystemException(MessageType.ERROR,
                                  ex.getConciseMessage(),
                                  new LocalizedMessage(""), ex);
    }
  }

  /**
   * Reloads the saved state and copies the matching category's event list and
   * all-success/all-failure flags into the existing m_selectedCategory object, matched by label
   * ignoring case. The object the page holds stays the same.
   */
  public void revert () {
    try {

        // Reload the component
        loadComponents();
        ComponentDefinition component;
        for(int itr0=0;itr0<m_components.size();itr0++) {
          component = m_components.get(itr0);
          if(m_selectedComponent.getType().trim().equals(component.getType())) {
            m_selectedComponent = component;
            List<CategoryDefinition> categories = m_selectedComponent.getCategoryList();
            if(m_selectedCategory !=null) {
              for (int itr1=0;itr1<categories.size();itr1++) {
                if(m_selectedCategory.getLabel().equalsIgnoreCase(categories.get(itr1).getLabel())) {
                  m_selectedCategory.setEventList(categories.get(itr1).getEventList());
                  m_selectedCategory.setAllSuccessChecked(categories.get(itr1).isAllSuccessChecked());
                  m_selectedCategory.setAllFailureChecked(categories.get(itr1).isAllFailureChecked());
                  return;
                }
              }
            }
            // Stops after the first component of the selected type, whether or not a category
            // matched.
            return;
          }
        }
      } catch(AuditServiceException ex) {
        throw new EMSystemException(MessageType.ERROR,ex.getConciseMessage(),new LocalizedMessage(""),ex);
      }

  }

  /**
   * The Admin role is checked only when the preset is "Custom", ignoring case, because &&
   * short-circuits. Any exception from the check yields false.
   */
  public boolean isEditCriteria() {
    boolean editCriteria = false;
    try {
      editCriteria = ("Custom".equalsIgnoreCase(m_filterPreset)) &&
                      (WLSCheckRoleUtil.checkTargetRole(getTargetName(),
                                                        getTargetType(),
                                                        "Admin"));
      return editCriteria;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Resets the dialog's clause, event and warning fields; m_filterCriteria, m_compoName and the
   * dialog titles are left as they are.
   */
  public void clearCriteria() {
    m_warnings = "";
    m_eventName = "";
    m_eventStatusName = "";
    m_attribute = "";
    m_attributeList = null;
    m_operator = "";
    m_value = "";
    m_editFilterCriteria = "";
  }

  public List<LabelValue> getFilterPresets() {
    return m_filterPresets;
  }

  public void setFilterPresets(List<LabelValue> m_filterPresets) {
    this.m_filterPresets = m_filterPresets;
  }

  public String getFilterPresetDisplayName() {
    return AuditUtil.getDisplayName(m_filterPreset, m_filterPresetDisplayName);
  }

  public void setAdminUsers(String adminUsers) {
    this.m_adminUsers = adminUsers;
  }

  public String getAdminUsers() {
    return m_adminUsers;
  }

  public void setEventStatusName(String eventStatusName) {
    this.m_eventStatusName = eventStatusName;
  }

  public String getEventStatusName() {
    return m_eventStatusName;
  }

  /**
   * Loading attributes right away means m_compoName and m_allEventsDefList must already be set
   * when the event name arrives.
   */
  public void setEventName(String eventName) {
    this.m_eventName = eventName;
    loadAttributes();
  }

  public String getEventName() {
    return m_eventName;
  }

  public void setEventDisplayName(String eventDisplayName) {
    this.m_eventDisplayName = eventDisplayName;
  }

  public String getEventDisplayName() {
    return m_eventDisplayName;
  }

  /**
   * Fills {0} with the event display name and {1} with the localized outcome. "Failure", in any
   * case, picks FAILURE and every other status picks SUCCESS; a null status is not handled.
   */
  public void setEditCriteriaDialogTitle() {
    String message = m_bundle.getString("EDIT_CRITERIA_TITLE");
    String outcome = null;
    if (getEventStatusName().equalsIgnoreCase("Failure")) {
      outcome = m_bundle.getString("FAILURE");
    } else {
      outcome = m_bundle.getString("SUCCESS");
    }

    message = MessageFormat.format(message, getEventDisplayName(), outcome);
    setEditCriteriaDialogTitle(message);
  }

  /**
   * Same outcome choice as the edit title, applied to VIEW_CRITERIA_TITLE.
   */
  public void setViewCriteriaDialogTitle() {
    String message = m_bundle.getString("VIEW_CRITERIA_TITLE");
    String outcome = null;
    if (getEventStatusName().equalsIgnoreCase("Failure")) {
      outcome = m_bundle.getString("FAILURE");
    } else {
      outcome = m_bundle.getString("SUCCESS");
    }


    message = MessageFormat.format(message, getEventDisplayName(), outcome);
    setViewCriteriaDialogTitle(message);
  }

  public void setEditCriteriaDialogTitle(String editCriteriaDialogTitle) {
    this.m_editCriteriaDialogTitle = editCriteriaDialogTitle;
  }

  public String getEditCriteriaDialogTitle() {
    return m_editCriteriaDialogTitle;
  }

  public void setCompoName(String compoName) {
    this.m_compoName = compoName;
  }

  public String getCompoName() {
    return m_compoName;
  }

  public void setFilterCriteria(String filterCriteria) {
    // Null and empty are both stored as "", which is what dialogSubmit tests to skip validation.
    this.m_filterCriteria = AuditUtil.isNullOrEmpty(filterCriteria) ? "" : filterCriteria;
  }

  public String getFilterCriteria() {
    return this.m_filterCriteria;
  }

  /**
   * Empty criteria are returned as "" without validation. A parse failure returns null and leaves
   * the warning and split strings for the page. Otherwise the map carries the criteria, component,
   * event name and status under fixed keys.
   */
  public Map<String, String> dialogSubmit() {
    Map<String, String> criteria = new HashMap();
    if (m_filterCriteria.equals("")) {
      criteria.put("CRITERIA", "");
    } else {
      String validatedString = validateFilterCriteria();
      if (validatedString == null) {
        return null;
      } else {
        criteria.put("CRITERIA", validatedString);
      }
    }

    criteria.put("COMPONENT_NAME", m_compoName);
    criteria.put("EVENT_NAME", m_eventName);
    criteria.put("NAME", m_eventStatusName);
    return criteria;
  }

  /**
   * Only a ParseException wrapped in an MBeanException cause counts as user input error. Example:
   * criteria "a == b" with error offset 2 gives correct part "a " and wrong part "== b".
   */
  private String validateFilterCriteria() {
    m_warnings = "";
    m_correctString = "";
    m_wrongString = "";
    try {
      this.m_filterModel.validateExpression(m_compoName, m_eventName, m_filterCriteria);
    } catch (Exception e) {
      if (e.getCause() instanceof MBeanException) {
        MBeanException me = (MBeanException)e.getCause();

        if (me.getTargetException() instanceof ParseException) {
          ParseException ex = (ParseException)me.getTargetException();
          this.m_warnings = ex.getMessage();
          this.m_correctString = m_filterCriteria.substring(0, ex.getErrorOffset());
          this.m_wrongString = m_filterCriteria.substring(ex.getErrorOffset());
          return null;
        }

        // Any other MBean failure, and any exception of another kind, becomes a generic localized
        // validation error that keeps the original cause.
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage(m_bundle.getString("VALIDATE_EXP_ERROR_MSG")), new LocalizedMessage(""),
                                    e);
      }
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(m_bundle.getString("VALIDATE_EXP_ERROR_MSG")), new LocalizedMessage(""), e);
    }
    finally {
      // Runs on every outcome, so the pending clause is cleared even when validation throws.
      m_attribute = "";
      m_operator = "";
      m_value = "";
    }
    return  m_filterCriteria;
  }

  public void setOpenBrace(String openBrace) {
    this.m_openBrace = openBrace;
  }

  public String getOpenBrace() {
    return m_openBrace;
  }

  public void setCloseBrace(String closeBrace) {
    this.m_closeBrace = closeBrace;
  }

  public String getCloseBrace() {
    return m_closeBrace;
  }

  public void setAttribute(String attribute) {
    this.m_attribute = attribute;
  }

  public String getAttribute() {
    return m_attribute;
  }

  public void setOperator(String operator) {
    this.m_operator = operator;
  }

  public String getOperator() {
    return m_operator;
  }

  public void setValue(String value) {
    this.m_value = value;
  }

  public String getValue() {
    return m_value;
  }

  /**
   * Returns true when the last validation left a warning, that is, when the expression did not
   * parse.
   */
  public boolean isValidExpression() {
    return !AuditUtil.isNullOrEmpty(m_warnings);
  }

  public void setWarnings(String warnings) {
    this.m_warnings = warnings;
  }

  public String getWarnings() {
    return m_warnings;
  }

  public void setCorrectString(String correctString) {
    this.m_correctString = correctString;
  }

  public String getCorrectString() {
    return m_correctString;
  }

  public void setWrongString(String wrongString) {
    this.m_wrongString = wrongString;
  }

  public String getWrongString() {
    return m_wrongString;
  }

  public String getCriteria() {
    return this.m_criteria;
  }

  public void setCriteria(String criteria) {
    this.m_criteria = criteria;
  }

  public void addCondition() {
    // A non-empty attribute always gets a type here, since unknown names default to "string"; only
    // an empty attribute yields null and the error below.
    final String type = getAttributeType(m_attribute);
    if (null != type) {
      // String and dateTime values are wrapped in double quotes and others are appended bare.
      // Example: attribute A, operator =, value x of type string appends A = "x" followed by a
      // space.
      if (("string".equals(type)) || ("dateTime".equals(type)))
        m_filterCriteria =
            m_filterCriteria + m_attribute + " " + m_operator + " " + "\"" + m_value + "\"" + " ";
      else
        m_filterCriteria = m_filterCriteria + m_attribute + " " + m_operator + " " + m_value + " ";

      // Clearing the inputs lets the next clause start fresh.
      setAttribute("");
      setOperator("");
      setValue("");
    } else {
      String conciseMessage = m_bundle.getString("ADD_DETAILED_ERROR_MESSAGE");
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(conciseMessage), new LocalizedMessage(""),
                                  null);
    }
  }

  /**
   * For the definitions of component m_compoName, reads the event's "attributes" item as an array
   * of attribute names. It keeps those whose inFilterExpr item is Boolean true, in the order the
   * array lists them.
   */
  private void loadAttributes() {
    // Equals Boolean.TRUE by value, so only a Boolean true item matches, not the string "true".
    Boolean TRUE = new Boolean("true");
    String[] eventAttributes;
    CompositeData attribute;
    List<CompositeData> attributes = new ArrayList();
    for (ComponentEventDefinition compEvtDef : this.m_allEventsDefList) {
      if (!compEvtDef.getType().equals(this.m_compoName)) {
        continue;
      }
      eventAttributes =
          (String[])compEvtDef.getEvents().get(this.m_eventName).get("attributes");
      for (int itr0 = 0; itr0 < eventAttributes.length; itr0++) {
        attribute = compEvtDef.getAttributes().get(eventAttributes[itr0]);
        if (TRUE.equals(attribute.get("inFilterExpr"))) {
          attributes.add(attribute);
        }
      }
    }
    m_attributeList = attributes;
  }

  /**
   * Looks only at the first event that the selected component's event map iterator returns.
   * filterExpr becomes true if any of that event's attributes is filterable. With no matching
   * definition, the previous value stays.
   */
  private void checkInFilterExpr() {
    Boolean TRUE = new Boolean("true");
    String compoName = m_selectedComponent.getType();
    for (ComponentEventDefinition compEvtDef : this.m_allEventsDefList) {
      if (!compEvtDef.getType().equals(compoName)) {
        continue;
      }
      if (filterExpr) {
        filterExpr = false;
      }
      String[] eventAttributes;
      CompositeData attribute;
      Map.Entry<String, CompositeData> entry = compEvtDef.getEvents().entrySet().iterator().next();
      String eventName = entry.getKey();
      eventAttributes =
          (String[])compEvtDef.getEvents().get(eventName).get("attributes");
      for (int itr0 = 0; itr0 < eventAttributes.length; itr0++) {
        attribute = compEvtDef.getAttributes().get(eventAttributes[itr0]);
        if (TRUE.equals(attribute.get("inFilterExpr"))) {
          // Auto-unboxing stores the primitive true.
          filterExpr = TRUE;
          break;
        }
      }
    }
  }

  /**
   * Must run before isFilterOptionEnabled is read. The preset must equal "Custom" exactly, with
   * case mattering here, unlike isEditCriteria.
   */
  public void determineFilterOption() {
    checkInFilterExpr();
    filterOptionEnabled =
        getSelectedComponent().getSelectedFilterPreset().getValue().equals("Custom") &&
        filterExpr;
  }

  public boolean isFilterOptionEnabled() {
    return filterOptionEnabled;
  }

  public List<CompositeData> getAttributeList() {
    return this.m_attributeList;
  }

  /**
   * An empty argument falls back to m_attribute, and a name that is still empty gives null. A name
   * missing from m_attributeList, or a null or empty list, gives "string".
   */
  public String getAttributeType(String value) {
    if (AuditUtil.isNullOrEmpty(value)) {
      value = m_attribute;
    }
    if (AuditUtil.isNullOrEmpty(value)) {
      return null;
    }
    if (!AuditUtil.isListEmpty(m_attributeList)) {
      for (CompositeData attribute : m_attributeList) {
        if (value.equals(attribute.get("name"))) {
          return (String)attribute.get("type");
        }
      }
    }
    return "string";
  }

  public void setCustomEvents(String m_customEvents) {
    this.m_customEvents = m_customEvents;
  }

  public String getCustomEvents() {
    return m_customEvents;
  }

  public void setAuditEnabled(boolean auditEnabled) {
    m_auditEnabled = auditEnabled;
  }

  public boolean isAuditEnabled() {
    return m_auditEnabled;
  }

  public boolean isDomain() {
    // Matches the target type string exactly.
    return "weblogic_domain".equals(getTargetType());
  }

  public String getComponentPageText() {
    String message = m_bundle.getString("ENABLE_GENERAL_INFO_FOR_COMPONENT");
    // The message's placeholder is filled with the localized label of the current target type.
    message =
        MessageFormat.format(message, TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
    return message;
  }

  /**
   * Both exports delegate directly to the model and return its text unchanged.
   */
  public String exportAuditConfig(final String filterPreset, final String specialUsers,
                                  final String customEvents) throws IOException {
    return m_filterModel.exportAuditConfig(filterPreset, specialUsers, customEvents);
  }

  public String exportComponentAuditConfig(final String componentType) throws IOException {
    return m_filterModel.exportComponentAuditConfig(componentType);
  }

  /**
   * Imports the text for the selected component's type, then reloads and re-selects that type,
   * stopping at the first match.
   */
  public void importAuditConfig() throws IOException, AuditServiceException {
    m_filterModel.importAuditConfig(m_importedAuditConfig, m_selectedComponent.getType());
    loadComponents();
    ComponentDefinition component;
    for(int itr0=0;itr0<m_components.size();itr0++) {
      component = m_components.get(itr0);
      if(m_selectedComponent.getType().trim().equals(component.getType())) {
        m_selectedComponent = component;
        m_filterComponent = m_selectedComponent.getType();
        break;
      }
    }
  }

  /**
   * Passes only the imported text, with no component type. The re-select loop has no break, so the
   * last matching type wins.
   */
  public void importComponentAuditConfig() throws IOException, AuditServiceException {
    m_filterModel.importComponentAuditConfig(m_importedAuditConfig);
    loadComponents();
    ComponentDefinition component;
    for(int itr0=0;itr0<m_components.size();itr0++) {
      component = m_components.get(itr0);
      if(m_selectedComponent.getType().trim().equals(component.getType())) {
        m_selectedComponent = component;
        m_filterComponent = m_selectedComponent.getType();
      }
    }
  }

  /**
   * Fixed download name, regardless of target or component.
   */
  public String getExportFileName() {
    return "AuditConfiguration.txt";
  }

  public void setImportedAuditConfig(String importedAuditConfig) {
    // Null is stored as "" so that imports never receive null text.
    if (importedAuditConfig != null)
      m_importedAuditConfig = importedAuditConfig;
    else
      m_importedAuditConfig = "";
  }

  public String getImportedAuditConfig() {
    return this.m_importedAuditConfig;
  }

  /**
   * Returns the strings "false" or "true", not a boolean. Only the three listed target types
   * answer "false".
   */
  public String getIsRestartRequired() {
    if( getTargetType().equals("oracle_webcache") || getTargetType().equals("oracle_ldap") ||
        getTargetType().equals("oracle_ovd"))
      return "false";
    else
      return "true";
  }

  public boolean isTargetTypeOVD() {
    if(getTargetType().equals("oracle_ovd"))
      return true;
    else
      return false;
  }

  public void setSelectedComponent(ComponentDefinition selectedComponent) {
    this.m_selectedComponent = selectedComponent;
  }

  public ComponentDefinition getSelectedComponent() {
    return m_selectedComponent;
  }

  public void setComponents(List<ComponentDefinition> components) {
    this.m_components = components;
  }

  public List<ComponentDefinition> getComponents() {
    return m_components;
  }

  public void setSelectedCategory(CategoryDefinition selectedCategory) {
    this.m_selectedCategory = selectedCategory;
  }

  public CategoryDefinition getSelectedCategory() {
    return m_selectedCategory;
  }

  public void setEditFilterCriteria(String editFilterCriteria) {
    this.m_editFilterCriteria = editFilterCriteria;
  }

  public String getEditFilterCriteria() {
    return m_editFilterCriteria;
  }

  public void setViewCriteriaDialogTitle(String viewCriteriaDialogTitle) {
    this.m_viewCriteriaDialogTitle = viewCriteriaDialogTitle;
  }

  public String getViewCriteriaDialogTitle() {
    return m_viewCriteriaDialogTitle;
  }

  /**
   * initializeData overwrites this flag with the result of its own role check.
   */
  public void setUserInAdminRole(boolean p_userInAdminRole) {
    m_userInAdminRole = p_userInAdminRole;
  }

  public boolean isUserInAdminRole() {
    return m_userInAdminRole;
  }
}
