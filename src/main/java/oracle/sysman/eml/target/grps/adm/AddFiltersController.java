/*
 * Drives the page where group members are chosen by filter criteria, for static groups (only the
 * previewed rows the user checks are sent) and dynamic groups (every previewed row is sent).
 * prepareData keeps an AddFiltersSegmentBean in a page cache across requests, seeds it from the
 * session's GroupAdminObject and puts the filter rows on the request. handleEvent reads the posted
 * form back into that bean and routes to the target-type, property and property-value pages or
 * back to membership. getQuery turns the filters into SQL whose guids a stored procedure narrows
 * to the member list. Instance fields carry state between calls: dynamicGroup is set in
 * filterPageProperties and read later, and valSize and propValsSize are set by getQuery and
 * reported by prepareData.
 */
package oracle.sysman.eml.target.grps.adm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emdrep.target.NameArrValPair;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

/**
 * Overrides the PageHandler hooks prepareData and handleEvent; both usually end by calling the
 * superclass version so the page still renders.
 */
public class AddFiltersController extends PageHandler
{
  private static final Logger m_log = Logger.getLogger(AddFiltersController.class);
  /**
   * Set by updateFiltersFromRequest when a dynamic group has no host, no target type and no other
   * property value. The submit branch checks it to show DEFINE_CRITERIA_MSG instead of leaving the
   * page. It lives on the handler, so it carries the result of the last form read to the submit
   * check.
   */
  private boolean m_criteriaNotSelected = false;
  /**
   * Maps each lifecycle status value chosen on the page to the value getQuery writes into the SQL.
   * It is loaded in prepareData only for dynamic groups.
   */
  private HashMap<String,String> lifeCycleStatusInternal;
  private static NVPair blankNvpair = null;
  /**
   * Maps each site value chosen on the page to the value getQuery writes into the SQL. Like the
   * lifecycle table, it is loaded in prepareData only for dynamic groups.
   */
  private HashMap<String,String> sitesInternal;
  /**
   * Holds the string "true" or "false" taken from the page properties. When it is non-empty,
   * getFilterCriteriaList and prepareData use it to switch the GroupAdminObject between
   * dynamic-group and static-group mode.
   */
  private String dynamicGroup = "";
  private static String returnUrlDyn = "";
  /**
   * Number of values in the last property that had more than 1000 values while getQuery built the
   * query. prepareData shows NOT_ALL_VALUES_DISPLAYED when it is above 1000 and then resets it to
   * zero.
   */
  private int valSize = 0;
  /**
   * Comma-separated display names of the properties whose value lists getQuery cut to 1000
   * entries. getQuery clears it at the start of each call, and prepareData formats it into the
   * warning.
   */
  private String propValsSize = "";
  /**
   * Prefix for the per-row parameter that names a filter's condition; row i posts under the prefix
   * followed by i. getFilterCriteriaList and updateFiltersFromRequest must therefore see the rows
   * in the same order.
   */
  private static final String FILTER_CONDITION_NAME = "filterCondName";
  /**
   * Same indexed scheme for a row's value field, so the third row posts its value as
   * filterPropertyName2.
   */
  private static final String FILTER_PROPERTY_NAME = "filterPropertyName";
  /**
   * Wraps each literal that getQuery and getTargetVersions place into SQL text.
   */
  private static final String QUOTE = "'";
  private static final String UPPER_START = "";
  private static final String UPPER_END = "";
  /**
   * Key under which GroupAdminUtil keeps this page's cache map between requests. That map holds
   * the segment bean under the key on the next line.
   */
  public static final String PAGE_CACHE_NAME = "add_filter_page_cache_name";
  private static final String PAGE_SEGMENT_BEAN_CACHE_NAME = "add_filter_segment_bean_cache_name";
  public static final String HOST_NAME = "host_name";
  public static final String TARGET_NAME = "target_name";
  public static final String TARGET_TYPE = "target_type";
  /**
   * Availability code that getTargetsTable shows as not-applicable text with no status icon.
   */
  private static final int STATUS_NOT_APPLICABLE = -9;
  /**
   * Cap on previewed targets. handleSearchFilters trims and flags longer lists, and prepareData
   * puts this number into the NOT_ALL_ITEMS_DISPLAYED warning.
   */
  private static final int MAX_FETCH_COUNT = 10000;

  /**
   * This method will remove unwanted parameters
   */
  @Override
  public Map filterPageProperties(String path, Map candidates) throws IllegalArgumentException
  {
    // The base filtering runs first. dynamicGroup is then read from the raw candidates rather than
    // from the filtered map, and it stays on the instance for later calls.
    Map newProps = super.filterPageProperties(path, candidates);
    dynamicGroup = (String)candidates.get("dynamicGroup");
    Object[] keepKeys ={"target","type"};    
    keepSpecificPageProperties(candidates, newProps, keepKeys, false);
    return newProps;
  }
  

  /**
   * @param request
   * @return Add Filters Page Url
   */
  public static String getAddFiltersPageUrl(HttpServletRequest request, String target, String type) {

    // Builds the link back to this page from the type, an optional target and the session's group
    // mode.
    Hashtable params = new Hashtable();

    // dynamicGroup is written from the session admin object, so the next filterPageProperties call
    // restores the same mode; a dynamic group yields dynamicGroup=true on the URL.
    GroupAdminObject grpAdmn = GroupAdminUtil.getGrpAdmObj(request);
    // type must not be null here, because Hashtable rejects null values; target is put only when
    // known.
    params.put("type", type);
    if (target != null) {
      params.put("target", target);
    }
    
    if (grpAdmn.isDynamicGroup()) {
    params.put("dynamicGroup", "true");
    }
    else {
      params.put("dynamicGroup", "false");
    }
    // The membership return URL is built from params before returnUrl is added. It therefore
    // carries type, target and dynamicGroup but never a nested copy of itself.
    final String returnUrl = 
      URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/admin/membership",
                     params);
    
    params.put("returnUrl", returnUrl);
    
    String pageUrl =
      URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/addFilters",
                     params);
    return pageUrl;
  }

  /**
   * @param request
   * @param targetType
   * @param nlsId
   * @param defaultvalue
   * @return String
   */
  private static String getDisplayName(final HttpServletRequest request, final String targetType, final String nlsId,
                                       final String defaultvalue) {

    // Produces the label shown for a filter, which also serves as that filter's event name.
    String nlsedMsg = null;
    // With no target type, the id is looked up in the EMSysMsg bundle; any lookup failure falls
    // back to defaultvalue.
    if (targetType == null) {
      final ResourceBundle sysMsg = NLSUtil.getBundle(EMSysMsg.class.getName(), request);
      try {
        nlsedMsg = sysMsg.getString(nlsId);
        
      } catch (Exception ex) {
        // No translation found, fall back to the default value
        nlsedMsg = defaultvalue;
      }


    } else {
      // With a type, the label is localized for that type and the type's own localized label is
      // appended in parentheses, so Version on a type labelled Host reads "Version(Host)".
      // getFilterCriteriaList sends these strings as events, and handleEvent and
      // isPropertyfromFilterCriteria match events against them, so the format must stay the same
      // across all of these calls.
      nlsedMsg = TargetMetricUtil.getLocalizedLabel(request, targetType, defaultvalue, nlsId);

    nlsedMsg =
            nlsedMsg + "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType) + ")";
    }
    if (m_log.isDebugEnabled()) {

      m_log.debug("targetType=" + targetType + ", default Value=" + defaultvalue + ", nlsId=" +
                  nlsId + ", " + "returned value=" + nlsedMsg);
    }
    return nlsedMsg;

  }

  /**
   * @param request
   * @return GenDataObjectList
   */
  private GenDataObjectList getConditionList(final HttpServletRequest request) {
    // Lists the eight match conditions. Each entry's value is the key that getQuery and the UI
    // compare against, and its text is the GroupsMsg translation of that same key.
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    final GenDataObjectList conditions = new GenDataObjectList();

    conditions.setShowAll(true); // Display everything at once.....
    DictionaryData elem = new DictionaryData();
    elem.put("text", grb.getString("EQUALS_TO"));
    elem.put("value", "EQUALS_TO");
    conditions.addItem(elem);

    elem = new DictionaryData();
    elem.put("text", grb.getString("NOT_EQUALS_TO"));
    elem.put("value", "NOT_EQUALS_TO");
    conditions.addItem(elem);
    
    elem = new DictionaryData();
    elem.put("text", grb.getString("CONTAINS"));
    elem.put("value", "CONTAINS");
    conditions.addItem(elem);
    
    elem = new DictionaryData();
    elem.put("text", grb.getString("NOT_CONTAINS"));
    elem.put("value", "NOT_CONTAINS");
    conditions.addItem(elem);
    
    elem = new DictionaryData();
    elem.put("text", grb.getString("START_WITH"));
    elem.put("value", "START_WITH");
    conditions.addItem(elem);
    
    elem = new DictionaryData();
    elem.put("text", grb.getString("END_WITH"));
    elem.put("value", "END_WITH");
    conditions.addItem(elem);

    elem = new DictionaryData();
    elem.put("text", grb.getString("IN"));
    elem.put("value", "IN");
    conditions.addItem(elem);

    elem = new DictionaryData();
    elem.put("text", grb.getString("NOT_IN"));
    elem.put("value", "NOT_IN");
    conditions.addItem(elem);

    conditions.setShowAll(true); // Display everything at once.....
    ColumnInfo[] columnInfo = new ColumnInfo[1];

    // A single sortable column on the text field, followed by sort(0), orders the choices by their
    // localized text instead of the order they were added.
    columnInfo[0] =
            new ColumnInfo(grb.getString("PROPERTY_NAME"), new NamedStringComparator("text"),
                           true);
    conditions.setColumnInfo(columnInfo);
    conditions.sort(0);
    return conditions;
  }

  /**
   * @param request
   * @return NVPair
   */
  private static NVPair getBlankLineForChoiceField(HttpServletRequest request) {
    // Builds the extra choice appended to every enum list: the localized NONE text paired with an
    // empty value.
    ResourceBundle r =
            ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale(request));
    String none = r.getString("NONE");
    return new NVPair(none, "");
  }

  /**
   * Turns each filter into a map of render flags and values, which the template shows as one row.
   * The row index i ties the row to its form field names, its remove event and its position flags.
   */
  private List getFilterCriteriaList(HttpServletRequest request, List filterCriteria) throws ServletException
  {

    // A null or empty filter list yields null rather than an empty list.
    if (filterCriteria == null || filterCriteria.size() == 0) {
      return null;
    }
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    GroupAdminObject grpAdmin = GroupAdminUtil.getGrpAdmObj(request);
    // Applies the mode carried in dynamicGroup to the session admin object before any flag depends
    // on it. A null or empty value leaves the current mode unchanged.
    if (dynamicGroup != null && !"".equals(dynamicGroup)) {
    if ("true".equals(dynamicGroup)) {
      grpAdmin.setDynamicGroup(true);
      grpAdmin.setGroup(false);
    } else {
      grpAdmin.setDynamicGroup(false);
      grpAdmin.setGroup(true);
    }
    }
    List list = new ArrayList();
    Connection conn = null;
    try {
      for (int i = 0; i < filterCriteria.size(); i++) {
        TgtProperty prop = (TgtProperty)filterCriteria.get(i);
        Map<String, Object> elem = new HashMap<String, Object>();

        if (i == 0) {
          elem.put("renderMatchCondition", Boolean.TRUE);
        } else {
          elem.put("renderMatchCondition", Boolean.FALSE);
        }
        // Base flags depend on mode and property. A static target_type row shows text with an
        // IN/NOT IN label, other static rows a text input with the condition combo, a dynamic
        // target_type row the target-type text, and other dynamic rows property text. Later blocks
        // override some of these; for a static target_type row, the non-target_name block below
        // turns the combo back on and the IN/NOT IN label off.
        if (prop.getPropertyName().equals("target_type") && !grpAdmin.isDynamicGroup()) {

          elem.put("renderFilterPropertyAsText", Boolean.TRUE);
          elem.put("renderFilterPropertyAsTextInput", Boolean.FALSE);
          elem.put("renderFilterCondAsInNotIn", Boolean.TRUE);
          elem.put("renderFilterCondCombo", Boolean.FALSE);
          // In this static branch the condition is shown through its GroupsMsg translation, while
          // the dynamic branches show the raw condition key.
          elem.put("filterCondDisplayText", grb.getString(prop.getSelectedFilterCondition()));
          elem.put("renderFilterPropertyAsTextProp", Boolean.FALSE);
          elem.put("renderFilterPropertyAsTextPropTarget", Boolean.FALSE);
        } else if (!grpAdmin.isDynamicGroup() && !prop.getPropertyName().equals(TARGET_TYPE)) {
          elem.put("renderFilterPropertyAsText", Boolean.FALSE);
          elem.put("renderFilterPropertyAsTextInput", Boolean.TRUE);
          elem.put("renderFilterCondAsInNotIn", Boolean.FALSE);
          elem.put("renderFilterCondCombo", Boolean.TRUE);
          elem.put("renderFilterPropertyAsChoice", Boolean.FALSE);
          elem.put("renderFilterPropertyAsTextProp", Boolean.FALSE);
          elem.put("renderFilterPropertyAsTextPropTarget", Boolean.FALSE);
        } else if (prop.getPropertyName().equals(TARGET_TYPE)) {
          elem.put("renderFilterPropertyAsTextPropTarget", Boolean.TRUE);
          elem.put("renderFilterPropertyAsText", Boolean.FALSE);
          elem.put("renderFilterPropertyAsTextInput", Boolean.FALSE);
          elem.put("renderFilterCondAsInNotIn", Boolean.TRUE);
          elem.put("renderFilterCondCombo", Boolean.FALSE);
          elem.put("filterCondDisplayText", prop.getSelectedFilterCondition());
          elem.put("renderFilterPropertyAsTextProp", Boolean.FALSE);
        } else {
          elem.put("renderFilterPropertyAsText", Boolean.FALSE);
          elem.put("renderFilterPropertyAsTextInput", Boolean.FALSE);
          elem.put("renderFilterCondAsInNotIn", Boolean.TRUE);
          elem.put("renderFilterCondCombo", Boolean.FALSE);
          elem.put("filterCondDisplayText", prop.getSelectedFilterCondition());
          elem.put("renderFilterPropertyAsTextProp", Boolean.TRUE);
          elem.put("renderFilterPropertyAsTextPropTarget", Boolean.FALSE);
        }
        // The connection is opened on the first row and reused for the rest; the finally block
        // closes it once after the loop.
        conn = (conn == null) ? ConnectionService.getInstance().getConnection(request) : conn;
        // The master list of enumerated property values is fetched again for every row. A property
        // found in it gets its value list attached to the row.
        HashMap<String, List<NVPair>> enumMap =
                TargetUtil.getMasterListPropertyValues(conn, NLSUtil.getClientLocale(request));
        List<NVPair> enumList = enumMap.get(prop.getPropertyName());
        if (enumList != null) {
          // The blank NONE choice is appended so a choice field can be set back to no value.
          enumList.add(getBlankLineForChoiceField(request));
          elem.put("enumList", enumList);
        }
        // Target name rows lose both condition controls and show a spacer instead.
        if (prop.getPropertyName().equals(TARGET_NAME)) {
          elem.put("renderFilterCondAsInNotIn", Boolean.FALSE);
          elem.put("renderFilterCondCombo", Boolean.FALSE);
          elem.put("renderSpacer", Boolean.TRUE);
          if (prop.getPropertyName().equals(HOST_NAME)) {
            elem.put("renderEmptyLine", Boolean.TRUE);
          } else {
            elem.put("renderEmptyLine", Boolean.FALSE);
          }
        } else {
          // For static groups, every row other than target name gets the condition combo, which
          // overrides the branch choices made above.
          if (!grpAdmin.isDynamicGroup()) {
            elem.put("renderFilterCondAsInNotIn", Boolean.FALSE);
            elem.put("renderFilterCondCombo", Boolean.TRUE);
            elem.put("renderSpacer", Boolean.FALSE);
            elem.put("renderEmptyLine", Boolean.FALSE);
          }
        }
        // A property with enumerated values is rendered as a choice only for static groups, and
        // the choice then replaces the text input.
        if ((enumMap.containsKey(prop.getPropertyName())) && !grpAdmin.isDynamicGroup()) {
          elem.put("renderFilterPropertyAsChoice", Boolean.TRUE);
          elem.put("renderFilterPropertyAsTextInput", Boolean.FALSE);
        } else {

          elem.put("renderFilterPropertyAsChoice", Boolean.FALSE);
        }
        // Target name, type and host rows get no remove button; every other row gets one, whose
        // event carries the row index.
        if (!(HOST_NAME.equals(prop.getPropertyName())) &&
            !((TARGET_NAME.equals(prop.getPropertyName())) |
             TARGET_TYPE.equals(prop.getPropertyName()))) {
          elem.put("renderRemoveButton", Boolean.TRUE);
        } else {
          elem.put("renderRemoveButton", Boolean.FALSE);
        }


        // Only a static group's target_type row offers the add-targets button, while every row of
        // a dynamic group offers the button for picking property values.
        if (TARGET_TYPE.equals(prop.getPropertyName()) && !grpAdmin.isDynamicGroup()) {
          elem.put("renderAddTargetsButton", Boolean.TRUE);
        } else {
          elem.put("renderAddTargetsButton", Boolean.FALSE);
        }      
        
        
        if (grpAdmin.isDynamicGroup()) {
        elem.put("renderAddPropertyValuesButton", Boolean.TRUE);
        } else {
          elem.put("renderAddPropertyValuesButton", Boolean.FALSE);
        }
        
        // Marks the last row; the preview button further down is set on the same row.
        if (i == (filterCriteria.size() - 1)) {
          elem.put("renderLastRow", Boolean.TRUE);
        } else {
          elem.put("renderLastRow", Boolean.FALSE);
        }
        
        // Flags the row at index 1 as the target-type row.
        if (i == 1) {
          elem.put("renderTargetTypeRow", Boolean.TRUE);
        } else {
          elem.put("renderTargetTypeRow", Boolean.FALSE);
        }
        
        
        // Field names carry the row index, so row 2 posts filterCondName2 and filterPropertyName2,
        // which updateFiltersFromRequest reads back by the same index.
        elem.put(FILTER_CONDITION_NAME, FILTER_CONDITION_NAME + i); 
        String filterCond = prop.getSelectedFilterCondition();
        if (filterCond == null) {
          filterCond = "";
        }
        elem.put("filterCondValue", filterCond);
        elem.put(FILTER_PROPERTY_NAME, FILTER_PROPERTY_NAME + i);
        String filterPropV = prop.getPropertyValue();
        String filterPropDisplayHint = "";
        // For dynamic groups the stored value is a semicolon list, shown comma-joined; the hint
        // keeps the first three values plus an ellipsis when there are more than three. For
        // example, "a;b;c;d" gives value "a,b,c,d" and hint "a,b,c...", while "a;b" gives "a,b"
        // for both.
        if (filterPropV != null && grpAdmin.isDynamicGroup()) {
          String[] filterPropsNew = filterPropV.split(";");
          String filterProps = "";
          if (!filterPropsNew[0].equals("")) {
            filterProps = filterPropsNew[0];
          }
          String filterPropDisplay = filterProps;
          if (filterPropsNew.length > 1) {
            for (int k = 1; k < (filterPropsNew.length); k++) {
              filterProps = filterProps + "," + filterPropsNew[k];
            }
          }
          
          if (filterPropsNew.length > 3) {
            for (int j = 1; j < 3; j++) {
              filterPropDisplay = filterPropDisplay + "," + filterPropsNew[j];
            }
            filterPropDisplay = filterPropDisplay + "...";
          } else {
            filterPropDisplay = filterProps;
          }
          filterPropV = filterProps;
          filterPropDisplayHint = filterPropDisplay;
        }
        // An absent value is sent as an empty string, and any empty value shows the MATCH_ANY
        // hint.
        if (filterPropV == null) {
          filterPropV = "";
          if (grpAdmin.isDynamicGroup()) {
            filterPropDisplayHint = grb.getString("MATCH_ANY");
          }
        }
        if (filterPropV.equals("")) {
          filterPropDisplayHint = grb.getString("MATCH_ANY");
        }
        elem.put("filterPropertyValue", filterPropV);
        elem.put("filterPropDisplayHint", filterPropDisplayHint);
        elem.put("removeEventValue", "removeEventValue" + i);
        elem.put("filterDisplayName",
          getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),
                         prop.getPropertyDispName()));
        // The same display name becomes the event fired by the row's link, and handleEvent matches
        // it back to the property.
        String destination =
          getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),
                         prop.getPropertyDispName());

        // type comes straight from the request and must be non-null for the Hashtable.
        Hashtable params = new Hashtable();
        final String target = request.getParameter("target");
        final String type = request.getParameter("type");

        params.put("type", type);
        if (target != null) {
          params.put("target", target);
        }

        // The return URL is built before event and returnUrl are added, so it carries only type
        // and target.
        final String returnUrl =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/admin/membership",
                         params);
        // The target_type row links to the addTargetTypes event. Every other row uses its display
        // name as the event, which handleEvent routes to the property-values page.
        if (TARGET_TYPE.equals(prop.getPropertyName())) {
          params.put("event", "addTargetTypes");
        } else {
          params.put("event", destination);
        }

        params.put("returnUrl", returnUrl);
        final String pageUrl =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/addFilters",
                         params);
        elem.put("destination", pageUrl);

        if (i == (filterCriteria.size() - 1)) {
          elem.put("renderPreviewButton", Boolean.TRUE);
        } else {
          elem.put("renderPreviewButton", Boolean.FALSE);
        }

        list.add(elem);
      }
    } catch (SQLException e) {
      // A failure while fetching enum values is logged and rethrown as a ServletException that
      // keeps the cause.
      m_log.error("Error in fetching enum values for property. ", e);
      throw new ServletException(e.getMessage(), e);
    } finally {
      JDBCUtil.close(conn);
    }
    return list;
  }

  /**
   * Copies the posted form back into the filters and checks that a dynamic group has some
   * criteria. handleEvent runs it before most events, so later steps see what the user entered.
   */
  private void updateFiltersFromRequest(HttpServletRequest request,
                                        AddFiltersSegmentBean addFiltersSegmentBean)
  {

    GroupAdminObject grpAdmin = GroupAdminUtil.getGrpAdmObj(request);

    final List origList = addFiltersSegmentBean.getFilterCritera();
    String onHosts = "";
    String targetTypes = "";
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);

    
    // The first pass counts rows, other than target_type and host_name, whose name and value are
    // both non-empty. That count sizes targetProps for the second pass, which fills the same rows.
    int size = 0;
    for (int count = 0; count < origList.size(); count++) {
      TgtProperty prop = (TgtProperty)origList.get(count);
      String name = null;
      String value = null;
      if (!TARGET_TYPE.equals(prop.getPropertyName()) && !HOST_NAME.equals(prop.getPropertyName())) {
        name = prop.getPropertyName();
        value = prop.getPropertyValue();
        if (name != null && value != null && !name.equals("") && !value.equals("")) {
          ++size;
        }
      }
    }
    NameArrValPair[] targetProps = new NameArrValPair[size];
    int propCount = 0;
    
    try {
      for (int count = 0; count < origList.size(); count++) {
      TgtProperty prop = (TgtProperty)origList.get(count);

      String filterConditionName = FILTER_CONDITION_NAME + count;
      String filterPropertyName = FILTER_PROPERTY_NAME + count;

      // Parameters are read by row index, so the filters must be in the order they were rendered.
      String filterConditionValue = request.getParameter(filterConditionName);
      String filterPropertyValue = request.getParameter(filterPropertyName);
      if (!TARGET_TYPE.equals(prop.getPropertyName()) &&
          !HOST_NAME.equals(prop.getPropertyName())) {
        // Static groups take the condition from the form. Dynamic groups are set to IN, and
        // getQuery then lists each of their semicolon-separated values in an IN clause.
        if (!grpAdmin.isDynamicGroup()) {
          prop.setSelectedFilterCondition(filterConditionValue);
        } else {
          prop.setSelectedFilterCondition("IN");
        }
      
        String name = prop.getPropertyName();
        String value = prop.getPropertyValue();
        // The value checked here is the one the filter held when the request came in; the form
        // value is applied only afterwards.
        if (value != null && !value.equals("")) {
        String[] splitVals = value.split(";");
        targetProps[propCount++] = new NameArrValPair(name, splitVals);
      }
    }
      // Static groups take every value except target_type from the form, host_name included.
      // Dynamic-group values change only in the sub-page return branches of handleEvent.
      if (!TARGET_TYPE.equals(prop.getPropertyName()) &&
          !grpAdmin.isDynamicGroup()) {
        prop.setPropertyValue(filterPropertyValue);
      }
    
     
      if (TARGET_TYPE.equals(prop.getPropertyName())) {
        targetTypes = prop.getPropertyValue();
      }
    if (HOST_NAME.equals(prop.getPropertyName())) {
      onHosts = prop.getPropertyValue();
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug("Read from Req " + FILTER_PROPERTY_NAME + count + " =" + filterConditionName +
                  ", Condition Val ="+ filterConditionValue + ", FilterpropertyName="+
                  filterPropertyName + ", filterPropertyValue=" + filterPropertyValue);
    }
    }
    // A dynamic group with no property value, no host and no target type fails this check: the
    // flag is set and the error is put on the request for this render. A later submit shows the
    // same message while the flag stays true.
    if ((targetProps.length == 0) && (onHosts== null ||onHosts.equals("")) && grpAdmin.isDynamicGroup() &&(targetTypes == null || targetTypes.equals(""))) {
      setCriteriaNotSelected(true);
        String message = grb.getString("DEFINE_CRITERIA_MSG");
        DictionaryData errorData =
          MsgUtil.getErrorData(new ErrorData[]{new ErrorData(false, "", message,
                                                             null, null,
                                                             null, null,
                                                             null)},
                               null, null);
        
        errorData.put("messageType", "error");
        request.setAttribute("errors", errorData);
    } else {
      setCriteriaNotSelected(false);
    }
    } catch (Exception e) {
       // Any exception in this block, including a missing bundle key, is only logged at debug
       // level. The filters keep whatever was applied before the failure.
       m_log.debug("Exception is "+e.getMessage());
    }
  }
   
  /**
   * Keeps, in their original order, the filters whose isEmpty reports false. getQuery builds
   * conditions only from these, and prepareData starts a search only when at least one exists.
   */
  private List getUsableFilterList(List filters) {
    List usedFilters = new ArrayList();

    for (int i = 0; i < filters.size(); i++) {
      TgtProperty prop = (TgtProperty)filters.get(i);
      if (!prop.isEmpty())
        usedFilters.add(prop);
    }
    return usedFilters;
  }

  
  /*
   * Builds the query returning the guids of the targets matching the filters.
   * Target name, type and host filters are checked against MGMT_TARGETS, all other
   * properties against mgmt_target_properties. The two parts are combined with
   * INTERSECT when the match condition is "and", otherwise with UNION.
   */
  private String getQuery(final HttpServletRequest request,
                          final AddFiltersSegmentBean addFiltersSegmentBean,
                          final String matchCondition)
  {

    // Suffix used for an AND match: grouping the matched property rows by target and requiring a
    // count equal to the number of property filters keeps only targets that match every one of
    // them.
    String grpByCls = " group by tp.target_guid having count(*) = "; 
    int propsCount = 0;
    // Reset on each call, so the warning names only the properties cut by this query.
    propValsSize = "";
    GroupAdminObject grpAdmin = GroupAdminUtil.getGrpAdmObj(request);
    List filters = addFiltersSegmentBean.getFilterCritera();
    List usedFilters = getUsableFilterList(filters);
    StringBuffer mgmtTargetsQuery = new StringBuffer();
    StringBuffer mgmtTargetsQueryPre = new StringBuffer();
    StringBuffer targetPropsQuery = new StringBuffer();
    StringBuffer targetPropsQueryPre = new StringBuffer();
    targetPropsQueryPre.append("Select distinct tp.target_guid from mgmt_target_properties tp Where ");
    String finalQuery = null;
    // Static groups get the MGMT_TARGETS select even with no usable filters; in that case it is
    // the whole query.
    if (grpAdmin.isGroup()) {
      mgmtTargetsQueryPre.append("SELECT TARGET_GUID FROM MGMT_TARGETS ");
    }
    if (usedFilters.size() > 0) {
    // Dynamic groups always need the MGMT_TARGETS part to exclude composite targets
      if (grpAdmin.isDynamicGroup()) {
           mgmtTargetsQueryPre.append("SELECT TARGET_GUID FROM MGMT_TARGETS ");
      }
      for (int i = 0; i < usedFilters.size(); i++) {
        TgtProperty prop = (TgtProperty)usedFilters.get(i);

        String value = prop.getPropertyValue();
        // For dynamic groups, each semicolon-separated lifecycle status value is replaced by its
        // entry in lifeCycleStatusInternal, and the list is rejoined with semicolons, so "x;y"
        // becomes map(x);map(y).
        if ("orcl_gtp_lifecycle_status".equals(prop.getPropertyName()) && grpAdmin.isDynamicGroup()) {
        String[] values1 = value.split(";");
        value = lifeCycleStatusInternal.get(values1[0]);
        if (values1.length > 1) {
            for (int k = 1; k < (values1.length); k++) {
              values1[k] = lifeCycleStatusInternal.get(values1[k]);
              value = value + ";" + values1[k];
        }
      }
        }
        // Site values of dynamic groups go through the same per-value translation, using
        // sitesInternal.
        if ("orcl_gtp_site".equals(prop.getPropertyName()) && grpAdmin.isDynamicGroup()) {
          String[] values1 = value.split(";");
          value = sitesInternal.get(values1[0]);
          if (values1.length > 1) {
              for (int k = 1; k < (values1.length); k++) {
                values1[k] = sitesInternal.get(values1[k]);
                value = value + ";" + values1[k];
          }
        } 
        }
        StringBuffer propertyValue = new StringBuffer();
        // A star typed by the user becomes the SQL LIKE wildcard, and each single quote is doubled
        // so the value stays inside one literal; O'Brien* becomes O''Brien%.
        value = value.replace('*', '%');
        // Escape quotes as the values are put into SQL string literals
        value = value.replace("'", "''");
        String[] names = value.split(";");        
        int size = names.length;
        
        // At most 1000 values per filter are used, which is also the most expressions Oracle
        // accepts in an IN list. The full count and the property's display name are kept for the
        // warning. For example, 1500 host names use the first 1000, set valSize to 1500 and add
        // the host label to propValsSize.
        if (size > 1000) {
          
          valSize = size;
          String propertyVals[] = propValsSize.split(",");
          if (propValsSize.length() > 0) {
          propValsSize =
            propValsSize + ", " + getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),
                                prop.getPropertyDispName());
          } else {
           propValsSize = getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),
           prop.getPropertyDispName()); 
          }
          size = 1000;
        }
        // IN and NOT IN get a parenthesized list of quoted literals, one per value, so "a;b" gives
        // ( 'a','b' ); the trailing comma is removed before the list is closed.
        if ((prop.getSelectedFilterCondition().equals("IN")) ||
            (prop.getSelectedFilterCondition().equals("NOT_IN"))) {
          propertyValue.append(" ( ");
          for (int k = 0; k < size; k++) {
            propertyValue.append(UPPER_START).append(QUOTE).append(names[k]).append(QUOTE).append(UPPER_END).append(",");
          }
          propertyValue.deleteCharAt(propertyValue.length() - 1);
          propertyValue.append(" ) ");
        } else {

          // Other conditions rejoin the values with semicolons into a single pattern, so CONTAINS
          // with "a;b" gives '%a;b%'.
          value = names[0];
          for (int p = 1; p <size; p++) {
            value = value + ";" + names[p];
          }
          String likeCond = prop.getSelectedFilterCondition();
          // A value that already holds % is used as given, whatever the condition. EQUALS_TO and
          // NOT_EQUALS_TO also use it bare, START_WITH adds a trailing %, END_WITH a leading one,
          // and CONTAINS and NOT_CONTAINS add both.
          if (value.indexOf("%") >= 0 || "EQUALS_TO".equals(likeCond) || "NOT_EQUALS_TO".equals(likeCond)) {
            propertyValue.append(QUOTE).append(value).append(QUOTE);
          } else if ("START_WITH".equals(likeCond)) {
            propertyValue.append(QUOTE).append(value).append("%").append(QUOTE);
          } else if ("END_WITH".equals(likeCond)) {
            propertyValue.append(QUOTE).append("%").append(value).append(QUOTE);
          } else {
            propertyValue.append(QUOTE).append("%").append(value).append("%").append(QUOTE);
          }
        }
        String operator = null;
        String filterCond = prop.getSelectedFilterCondition();
        // Every condition except IN, NOT IN and the two negated ones compares with LIKE, so
        // EQUALS_TO is a LIKE without wildcards.
        operator = " LIKE ";
        if ("IN".equals(filterCond)) {
          operator = " IN ";
        } else if ("NOT_IN".equals(filterCond)) {
          operator = " NOT IN ";
        } else if ("NOT_EQUALS_TO".equals(filterCond) || "NOT_CONTAINS".equals(filterCond)) {
          operator = " NOT LIKE ";
        }
        // Target name, type and host are columns of MGMT_TARGETS and are joined to each other with
        // the match condition. Every other property becomes a row test on mgmt_target_properties.
        if (TARGET_NAME.equals(prop.getPropertyName()) || TARGET_TYPE.equals(prop.getPropertyName()) ||
            HOST_NAME.equals(prop.getPropertyName())) {

          // The separator is added only once a condition is already present.
          if (mgmtTargetsQuery.length() > 1) {
            mgmtTargetsQuery.append(" ").append(matchCondition).append(" ");
          }
          mgmtTargetsQuery.append(UPPER_START).append(prop.getPropertyName()).append(UPPER_END).append(" ");
          mgmtTargetsQuery.append(operator).append(" ");
          mgmtTargetsQuery.append(propertyValue);

        } else {
          // Property tests are ORed inside one query because each mgmt_target_properties row holds
          // a single property. For an AND match, the having clause then requires one matching row
          // per filter.
          if (targetPropsQuery.length() > 1) {
            targetPropsQuery.append(" ").append(" OR ").append(" ");
          }
          // The property name is quote-doubled as well, since it also goes into a literal.
          targetPropsQuery.append("( tp.PROPERTY_NAME =").append(QUOTE).append(prop.getPropertyName().replace("'", "''")).append(QUOTE).append(" AND ").append(UPPER_START).append("tp.PROPERTY_VALUE ").append(UPPER_END);
          targetPropsQuery.append(operator).append(" ");
          targetPropsQuery.append(propertyValue).append(" )");
          // This count becomes the number in the having clause.
          propsCount++;
        }
      }
      String query1 = mgmtTargetsQueryPre.toString();

      if (mgmtTargetsQuery.length() > 0) {
        // Dynamic groups exclude composite targets, whether or not there are name, type or host
        // conditions.
        if (grpAdmin.isDynamicGroup()) {
        query1 = mgmtTargetsQueryPre.append(" WHERE ").append("target_type != 'composite' and ").append(mgmtTargetsQuery.toString()).toString();
        } else {
          query1 = mgmtTargetsQueryPre.append(" WHERE ").append(mgmtTargetsQuery.toString()).toString();
        }
      } else {
        if (grpAdmin.isDynamicGroup()) {
          query1 = mgmtTargetsQueryPre.toString() + " where target_type != 'composite' ";
        } else {
        query1 = mgmtTargetsQueryPre.toString();
      }
      }
      String query2 = null;
      if (targetPropsQuery.length() > 0) {
        query2 = targetPropsQueryPre.append(" ").append(" ").append(targetPropsQuery.toString()).toString();
      }

      finalQuery = query1;
      if (query2 != null) {
        // Joins the two parts with INTERSECT plus the having clause when the match condition is
        // "and", and with UNION otherwise. For example, in a dynamic group, target_type IN host
        // and CONTAINS fin on a property dept give, spacing aside: SELECT TARGET_GUID FROM
        // MGMT_TARGETS WHERE target_type != 'composite' and target_type IN ( 'host' ) INTERSECT
        // Select distinct tp.target_guid ... ( tp.PROPERTY_NAME ='dept' AND tp.PROPERTY_VALUE LIKE
        // '%fin%' ) group by tp.target_guid having count(*) = 1.
        finalQuery =
                query1 + ((matchCondition.equals("and")) ? " INTERSECT " + query2 + grpByCls + propsCount
                                                         : " UNION " + query2);
      }
    } else {
      // With no usable filters only the prefix remains, which is empty unless the isGroup check
      // added the MGMT_TARGETS select. getFilterCriteriaTargets checks the query with
      // LangUtil.isEmpty before searching.
      finalQuery = mgmtTargetsQueryPre.toString();
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug(" QUERY PASSED " + "$" + finalQuery + "$");
    }
    return finalQuery;
  }
  
  /**
   * 
   * @param request
   * @param targetName
   * @param targetType
   * @param query
   * @param privCheckEnabled
   * @param mode
   * @return
   * @throws SQLException
   */
   private List
                  getFilterCriteriaTargets(HttpServletRequest request, String targetName, String targetType,
                                           String query, boolean privCheckEnabled,
                                           int mode) throws SQLException {
    if (m_log.isDebugEnabled()) {
      m_log.debug("target Name =" + targetName + " targetType=" + targetType + " privChecked=" +
                  privCheckEnabled + " mode=" + mode);
    }

    // An empty query yields null rather than an empty list; handleSearchFilters and
    // getTargetsTable both accept null.
    if (LangUtil.isEmpty(query))
      return null; // We need at leat 1 property filter

    SelectedTarget selectedTarget = null;

    Connection conn = null;
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    List list = new ArrayList();
    
    try {

         // The connection, statement and cursor are all closed in the finally block.
         conn = GroupAdminUtil.getConnection(request);
         String procedureQuery = "BEGIN em_groups_ui.get_dynamic_members(?,?,?,?,?); END;";
         cstmt = (OracleCallableStatement)conn.prepareCall(procedureQuery);
         // Mode 1 passes the group's own name; every other mode sends a SQL NULL for it.
         if (mode == 1) { // The target name is only passed in mode 1
                cstmt.setString(1, targetName);
         } else {
                cstmt.setNull(1, Types.VARCHAR);
         }
        cstmt.setString(2, targetType);
        // The guids come from running the built query on the same connection and are bound as a
        // MGMT_USER_GUID_ARRAY collection.
        String[] guids = getInitialTargetGuids(conn, query);
        JDBCUtil.setArray(conn, cstmt, 3, "MGMT_USER_GUID_ARRAY", guids);
        // The privilege-propagation setting is sent as 1 or 0.
        cstmt.setInt(4, (privCheckEnabled)?1:0);
        cstmt.registerOutParameter(5, OracleTypes.CURSOR);
        cstmt.execute();
        rs = cstmt.getCursor(5);
        // Column indexes are looked up by name once, before the loop, so the cursor's column order
        // does not matter here.
        int targetNameIdx = rs.findColumn("target_name");
        int targetTypesIdx = rs.findColumn("target_type");
        int targetGuidIdx = rs.findColumn("target_guid");
        int hostNameIdx = rs.findColumn("host_name");
        int typeDNameIdx = rs.findColumn("type_display_name");
        int tzIdx = rs.findColumn("timezone_region");
        int emdUrlIdx = rs.findColumn("emd_url");
        int availablityStatus = rs.findColumn("cur_status");

        while (rs.next()) {
          String tType = rs.getString(targetTypesIdx);
          String tName = rs.getString(targetNameIdx);
          String tGuid = rs.getString(targetGuidIdx);
          String tHost = rs.getString(hostNameIdx);
          String tz = rs.getString(tzIdx);
          String displayName = rs.getString(typeDNameIdx);
          String emdUrl = rs.getString(emdUrlIdx);
          int currentAvailablity = rs.getInt(availablityStatus);

          selectedTarget = new SelectedTarget();
          selectedTarget.setTargetGUID(tGuid);
          selectedTarget.setTargetName(tName);
          selectedTarget.setTargetType(tType);
          selectedTarget.setHostName(tHost);
          selectedTarget.setTimeZone(tz);
          selectedTarget.setTypeDisplayName(displayName);
          // The target name also serves as the display name.
          selectedTarget.setDisplayName(tName);
          selectedTarget.setEmdUrl(emdUrl);
          selectedTarget.setCurrentStatus(currentAvailablity);
          list.add(selectedTarget);
          
        }
    } catch (SQLException sqle) {
      // SQL errors are logged and rethrown; the callers turn them into page errors.
      m_log.error("Error While fetching targets " + sqle.getMessage());
      throw sqle;
    } finally {
      JDBCUtil.close(cstmt);
      JDBCUtil.close(rs);
      JDBCUtil.close(conn);
    }

    return list;
  }


  /**
   * Applies one posted event to the cached bean. Returning a PageForward leaves for another page;
   * falling through to the end saves the bean back to the page cache and lets the superclass
   * render this page again.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException {
    HttpServletRequest request = pageInfo.getServletRequest();    
    String eventName = request.getParameter("event");
    String propertyName = "";
    String propName = request.getParameter("propertyName");
    if (m_log.isDebugEnabled()) {
      m_log.debug("Enter handleEvent " + '$' + eventName);
    }

    GroupAdminObject grpAdmin = GroupAdminUtil.getGrpAdmObj(request);
    pageInfo.getServletContext();
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);   
    // A request with no event only resets valSize and returns null; nothing else is read or
    // cached.
    if ((eventName == null || "".equals(eventName.trim()))) {
    	valSize=0;
    	return null;
    }
      ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
      // The page cache map holds the segment bean between requests; prepareData creates it and
      // stores it there.
      Map cache = (Map)GroupAdminUtil.getPageCache(request, PAGE_CACHE_NAME);
      if (cache == null) {
        cache = new HashMap();
      }
      AddFiltersSegmentBean addFiltersSegmentBean = 
        (AddFiltersSegmentBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);
      // Without a cached bean there is nothing to update, so the event is dropped and the
      // superclass renders. prepareData then builds a new bean from defaults.
      if (addFiltersSegmentBean == null) {
         
         m_log.info(PAGE_SEGMENT_BEAN_CACHE_NAME+ " cache expired, initializing object with default filter values");
         return super.handleEvent(pageInfo);
      }
      
      // Returning from or cancelling a sub-page discards the previewed targets, their table and
      // the over-limit flag.
      if ((addFiltersSegmentBean != null) &&
          (("submitFromAddTargets".equals(eventName)) || ("cancelFromAddTargets".equals(eventName)) || 
           ("cancelFromFilterCriteria".equals(eventName)) || ("submitFromAddPropertyValues".equals(eventName)) || ("cancelFromAddPropertyValues".equals(eventName)) || 
           "backFromFilterCriteria".equals(eventName))) {
        addFiltersSegmentBean.setSelectedTargetList(null);
        addFiltersSegmentBean.setTargetsTable(null);
        addFiltersSegmentBean.setShowMaxCountExceededMessage(false);
      }
      
      // When the event equals a filter's display name, that filter's property name is kept for the
      // property-values branch below; the first match wins.
      if (isPropertyfromFilterCriteria(request, eventName, addFiltersSegmentBean)) {
        List filters = addFiltersSegmentBean.getFilterCritera();
      for (int i = 0; i < filters.size(); i++) {
        TgtProperty tgt = (TgtProperty)filters.get(i);

      if ((getDisplayName(request, tgt.getTargetType(), tgt.getPropertyDispNlsId(), tgt.getPropertyDispName())).equals(eventName)) {
      propertyName = tgt.getPropertyName();
      break;
      }
      }}
      
      
      // The form is read back for every event except the sub-page return and cancel events, which
      // change filters only through their own branches.
      if ((!"backFromFilterCriteria".equals(eventName)) && !"submitFromAddTargets".equals(eventName) &&
          !("cancelFromAddTargets".equals(eventName)) && !("cancelFromFilterCriteria".equals(eventName)) && !("submitFromAddPropertyValues".equals(eventName))
          && !("cancelFromAddPropertyValues".equals(eventName))) {
        updateFiltersFromRequest(request, addFiltersSegmentBean);
      }

      // Table selection is copied from the form for goto, sort, submit, addFilters and
      // addTargetTypes, and also for a property event, so checkbox changes survive leaving the
      // page.
      if (updateSelection(eventName)){
        updateSelection(request, addFiltersSegmentBean);
      }

      if (isPropertyfromFilterCriteria(request, eventName, addFiltersSegmentBean)) {

        updateSelection(request, addFiltersSegmentBean);
      } 

      // The filters are matched to the list in the message. Filters missing from it are dropped,
      // except name, type and host, which keepFilter always keeps, and new ones are appended at
      // the end. The previewed members are then cleared.
      if(eventName != null && "backFromFilterCriteria".equals(eventName)){
         // Sync the filter list with the filters sent back in the message.
          InterPageMessage ipm = MessageManager.consumeMessage(request);
          if(ipm != null){
            Object body = ipm.getBody();
            if(body instanceof List){
              List filters = (List)body;
              List list = addFiltersSegmentBean.getFilterCritera();
              if(list == null){
                list = new ArrayList();
              }
              
              // Removal runs from the end so the indexes of entries not yet visited stay valid.
              for(int i= list.size() - 1; i>=0; i--){
                TgtProperty tgt = (TgtProperty)list.get(i);
                if(!keepFilter(tgt, filters)){
                  list.remove(i);
                }
              }
              
              for(int i=0; i<filters.size(); i++){
                TgtProperty tgt = (TgtProperty)filters.get(i);
                if(!keepFilter(tgt, list)){
                  list.add(tgt);
                }
              }                         
              addFiltersSegmentBean.setFilterCritera(list);
              List members = addFiltersSegmentBean.getSelectedTargetList();              
              if(members != null){
                members.clear();
                addFiltersSegmentBean.setTargetsTable(null);
              }              
            }                    
          }  
      }else{
      
 
      // Cancel leaves without saving the bean back and turns off the define-criteria state on the
      // admin object.
      if ("cancel".equals(eventName)) {
        PageForward pf = new PageForward(addFiltersSegmentBean.getReturnUrl(), true);

        grpAdmin.setDefineCriteria(false);
        return pf;
      }

      else if ("goto".equals(eventName)) {

        addFiltersSegmentBean.doGoto(request);

      } else if ("sort".equals(eventName)) {

        addFiltersSegmentBean.doSort(request);

      } else if (eventName != null && eventName.startsWith("removeEventValue")) {

        // The row index follows the event prefix, so removeEventValue2 removes the third filter,
        // matching the index getFilterCriteriaList gave that row.
        String removeLoc = eventName.substring("removeEventValue".length());
        int no = (new Integer(removeLoc)).intValue();
        addFiltersSegmentBean.getFilterCritera().remove(no);

      }

      else if ("addFilters".equals(eventName)) {

        // Forwards to the property picker with the current filters and a URL back to this page,
        // both carried in an inter-page message.
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        String retUrl = AddFiltersController.getAddFiltersPageUrl(request, target, type);

        MessageManager mm = MessageManager.getInstance(request.getSession());
        InterPageMessage ipm = new InterPageMessage();
        Hashtable params = new Hashtable();
        if (target != null) {
          params.put("target", target);
        }

        params.put("type", type);
        final String pageUrl =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/targetProps",
                         params);
        Map map1 = new HashMap();
        map1.put("searchPageFilters", addFiltersSegmentBean.getFilterCritera());
        map1.put("retUrl", retUrl);
        ipm.setBody(map1);
        String propsPageUrl = mm.appendToURL(pageUrl, ipm);
        PageForward pf = new PageForward(propsPageUrl, true);
        return pf;
      }


      else if ("addTargetTypes".equals(eventName)) {

        // Forwards to the target-type picker with the current target_type value (null when there
        // is no such filter) and the way back to this page.
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        String retUrl = AddFiltersController.getAddFiltersPageUrl(request, target, type);

        MessageManager mm = MessageManager.getInstance(request.getSession());
        InterPageMessage ipm = new InterPageMessage();
        Map map = new HashMap();
        map.put("returnUrl", retUrl);
        String targetTypes = null;
        List localFilters = addFiltersSegmentBean.getFilterCritera();

        for (int i = 0; i < localFilters.size(); i++) {
          TgtProperty prop = (TgtProperty)localFilters.get(i);
          if (TARGET_TYPE.equals(prop.getPropertyName())) {
            targetTypes = prop.getPropertyValue();
            break;
          }
        }
        map.put("selectedTargets", targetTypes);
        ipm.setBody(map);
        Hashtable params = new Hashtable();
        if (target != null) {
          params.put("target", target);
        }
        params.put("type", type);

        final String pageUrl =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/addTargetTypes",
                         params);
        String propsPageUrl = mm.appendToURL(pageUrl, ipm);
        PageForward pf = new PageForward(propsPageUrl, true);
        return pf;

      } else if ("submitFromAddTargets".equals(eventName)) {

        // The picker returns types as one semicolon string, and a leading empty entry is dropped
        // before rejoining, so ";host;db" becomes "host;db" and an empty string clears the
        // selection. The new value goes on every target_type filter, and the previewed members are
        // cleared.
        InterPageMessage ipm = MessageManager.consumeMessage(request);
        if (ipm != null) {

          Object body = ipm.getBody();
          if (body instanceof String) {
            String types = (String)body;
            String[] pvals = types.split(";");
            List pvalsFinal = new ArrayList();
            List pvalsFinal1 = new ArrayList();
            String propVal = "";
            if (pvals.length == 1 && pvals[0].equals("")) {
              pvalsFinal.add("");  
            } else if (pvals.length > 0) {
              if (pvals[0].equals("")) {
                for (int u = 1; u < pvals.length; u++) {
                  pvalsFinal.add(pvals[u]);
                }
              } else {
                for (int u = 0; u < pvals.length; u++) {
                  pvalsFinal.add(pvals[u]);
                }
              }
            } 
            if (pvalsFinal.size() == 1 && pvalsFinal.get(0).equals("")) {
                propVal = "";
              } else {
  
              propVal = (String)pvalsFinal.get(0);

              for (int p = 1; p < pvalsFinal.size(); p++) {
                propVal = propVal + ";" + pvalsFinal.get(p);
              }
            }
            addFiltersSegmentBean.setSelectedTargetTypes(propVal);
            List filters = addFiltersSegmentBean.getFilterCritera();
            for (int i = 0; i < filters.size(); i++) {
              TgtProperty tgt = (TgtProperty)filters.get(i);
              if (tgt.getPropertyName().equals("target_type")) {
                tgt.setPropertyValue(propVal);
              }
            }
          }
          List members = addFiltersSegmentBean.getSelectedTargetList();
          if (members != null) {
            members.clear();
            addFiltersSegmentBean.setTargetsTable(null);
          }


        }
      } else if ((isPropertyfromFilterCriteria(request, eventName, addFiltersSegmentBean))) {

        // A filter's display name used as the event opens the property-values page. Candidate
        // values come from the host list, from the versions of the chosen target types, or from
        // the cached list of all property values. They travel in the propertiesGroup page cache
        // together with the current selection and the admin object.
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        String retUrl = AddFiltersController.getAddFiltersPageUrl(request, target, type);

        String propertyValues = null;
        List localFilters = addFiltersSegmentBean.getFilterCritera();
        String dispName = "";
        for (int i = 0; i < localFilters.size(); i++) {
          TgtProperty prop = (TgtProperty)localFilters.get(i);

          dispName =
            getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),
                           prop.getPropertyDispName());
          if (eventName.equals(dispName)) {
            propertyValues = prop.getPropertyValue();
            break;
          }
        }
        String propertyNameValues = "";
        // propertyName was found from the matching filter earlier in this method, and it selects
        // the value source.
        if (propertyName.equals(HOST_NAME)) {
          propertyNameValues = getOnHosts(addFiltersSegmentBean,request);
        } else if (propertyName.equals("orcl_gtp_target_version")) {
          propertyNameValues = getTargetVersions(addFiltersSegmentBean,request);
        } else {
        propertyNameValues = getPropertyValues(addFiltersSegmentBean,propertyName);
        }
        Hashtable params = new Hashtable();
        Map propMap = new HashMap();
        if (target != null) {
          params.put("target", target);
        }
        params.put("type", type);
        params.put("propertyName", propertyName);
        params.put("propertyDisplayName",dispName);
        
        if (propertyValues != null) {
          propMap.put("selectedPropertyValues", propertyValues);
        } else {
          propMap.put("selectedPropertyValues", "");
        }
        
        params.put("returnUrl", retUrl);
        propMap.put("propertyNameValues", propertyNameValues);
        propMap.put("adminObject", grpAdmin);
       

        GroupAdminUtil.savePageCache(request, propMap, "propertiesGroup");
        String pageUrl =
          URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/addPropertyValues",
                         params);
        PageForward pf = new PageForward(pageUrl, true);
        return pf;


      } else if ("submitFromAddPropertyValues".equals(eventName)) {

        // The chosen values arrive as a semicolon string and are normalized as for target types.
        // They are written to the filter whose property name equals the propertyName request
        // parameter. The propertiesGroup cache is removed before the message is examined.
        InterPageMessage ipm = MessageManager.consumeMessage(request);
        GroupAdminUtil.removePageCache(request, "propertiesGroup");
        if (ipm != null) {

          Object body = ipm.getBody();
          if (body instanceof String) {
            String types = (String)body;
            String[] pvals = types.split(";");
            List pvalsFinal = new ArrayList();
            List pvalsFinal1 = new ArrayList();
            String propVal = "";
            if (pvals.length == 1 && pvals[0].equals("")) {
              pvalsFinal.add("");  
            } else if (pvals.length > 0) {
              if (pvals[0].equals("")) {
                for (int u = 1; u < pvals.length; u++) {
                  pvalsFinal.add(pvals[u]);
                }
              } else {
                for (int u = 0; u < pvals.length; u++) {
                  pvalsFinal.add(pvals[u]);
                }
              }
            } 
            if (pvalsFinal.size() == 1 && pvalsFinal.get(0).equals("")) {
                propVal = "";
              } else {
                // A string made only of separators, such as ";", splits into no entries and leaves
                // the value empty.
                if (pvalsFinal.size()!= 0 ) {
              propVal = (String)pvalsFinal.get(0);
                }
              for (int p = 1; p < pvalsFinal.size(); p++) {
                propVal = propVal + ";" + pvalsFinal.get(p);
              }
            }
            addFiltersSegmentBean.setSelectedPropertyValues(propVal);
            List filters = addFiltersSegmentBean.getFilterCritera();
            for (int i = 0; i < filters.size(); i++) {
              TgtProperty tgt = (TgtProperty)filters.get(i);
              if (tgt.getPropertyName().equals(propName)) {
                tgt.setPropertyValue(propVal);
              }
            }
          }
          List members = addFiltersSegmentBean.getSelectedTargetList();
          if (members != null) {
            members.clear();
            addFiltersSegmentBean.setTargetsTable(null);
          }


        }
      }
      

      else if ("previewMembers".equals(eventName)) {
        // Preview builds the query, stores it as the previous query for the submit check, and runs
        // the search. On a SQL error the message is shown on this page and the method returns
        // before the bean is cached again.
        String query =
          getQuery(request, addFiltersSegmentBean, addFiltersSegmentBean.getMatchCondition());
        addFiltersSegmentBean.setPreviousQuery(query);
        addFiltersSegmentBean.setShowMaxCountExceededMessage(false);
        try{
        request.setAttribute("propertyName",propName);
        handleSearchFilters(request,addFiltersSegmentBean);
        } catch (SQLException sqle) {
        List errorDataList = new ArrayList();
          errorDataList.add(new ErrorData(false, "", sqle.getMessage(), null, null,
                                          null, null, null));
          if (errorDataList.size() > 0) {
            ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
            errorDataObj =
(ErrorData[])errorDataList.toArray(errorDataObj);
            DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
            errorData.put("messageType", "error");
            request.setAttribute("errors", errorData);
            return super.handleEvent(pageInfo);
          }
        }
      } else if ("submit".equals(eventName)) {
        // The flag was just set by updateFiltersFromRequest, which already ran for this event.
        if (isCriteriaNotSelected()) {
          String message = grb.getString("DEFINE_CRITERIA_MSG");
          List errorDataList = new ArrayList();
          errorDataList.add(new ErrorData(false, "", message, null, null, null, null, null));

          if (errorDataList.size() > 0) {
            ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
            errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
            DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
            errorData.put("messageType", "error");
            request.setAttribute("errors", errorData);
            return super.handleEvent(pageInfo);
          }
        }
        // Dynamic groups are searched again at submit, and the table is rebuilt here if needed
        // because the members sent below are read from it.
        if (grpAdmin.isDynamicGroup()) {
        String query = getQuery(request,addFiltersSegmentBean, addFiltersSegmentBean.getMatchCondition());
        addFiltersSegmentBean.setPreviousQuery(query);
          try {
              request.setAttribute("propertyName",propName);
              handleSearchFilters(request,addFiltersSegmentBean);
              if ((addFiltersSegmentBean.getTargetsTable() == null) && (request.getAttribute("errors")) == null) {
              GenDataObjectList targetsTable = getTargetsTable(request, addFiltersSegmentBean.getSelectedTargetList());
              addFiltersSegmentBean.setTargetsTable(targetsTable);
              }
          } catch (SQLException sqle) {
            List errorDataList = new ArrayList();
            errorDataList.add(new ErrorData(false, "", sqle.getMessage(), null, null, null, null,
                                            null));
            if (errorDataList.size() > 0) {
              ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
              errorDataObj =
(ErrorData[])errorDataList.toArray(errorDataObj);
              DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
              errorData.put("messageType", "error");
              request.setAttribute("errors", errorData);
              return super.handleEvent(pageInfo);
            }
          }
        }
        // Builds the criteria summary for the admin object: one pair per filter with a value,
        // holding the display name and the values joined with ", ". Target types are replaced by
        // their localized labels; host;oracle_database gives the two type labels separated by ",
        // ", and a single value has its semicolons removed.
        if (grpAdmin.isDynamicGroup()) {
          List filters = addFiltersSegmentBean.getFilterCritera();
            // The first pass sizes the array, and the second fills it for the same filters.
            int size = 0;
            for (int i = 0; i < filters.size(); i++) {
              TgtProperty prop = (TgtProperty)filters.get(i);
              String value = prop.getPropertyValue();
              if (value != null && !value.equals("")) {
              ++size;
              }
            }
            NVPair[] selectedCriteria = new NVPair[size]; 
            int count = 0;
          for (int i = 0; i < filters.size(); i++) {
            TgtProperty prop = (TgtProperty)filters.get(i);
            String value = prop.getPropertyValue();
            
            
            
            if (value != null && !value.equals("")) {
              
              String[] values = value.split(";");
              if (TARGET_TYPE.equals(prop.getPropertyName())) {
                
                for (int y = 0; y < values.length; y++) {
                  values[y] =  TargetMetricUtil.getLocalizedTargetTypeLabel(request, values[y]);
                }
              } 
              
              if (values.length > 1) {
                
                value = values[0];
                for (int o=1; o<values.length; o++) {
                  if (!values[o].equals("")) {
                    value = value+", "+values[o];
                  }
                }
              } else {
                value = value.replace(";","");               
                if (prop.getPropertyName().equals("target_type")) {
                value =  TargetMetricUtil.getLocalizedTargetTypeLabel(request, value);
              }
            }
            String displayName = getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),prop.getPropertyDispName());
            selectedCriteria[count++] = new NVPair(displayName,value);
          }
        }
          grpAdmin.setSelectedCriteria(selectedCriteria);
        }
        // For dynamic groups previousQuery was just set, so the no-search error can only reach
        // static groups.
        String oldQuery = addFiltersSegmentBean.getPreviousQuery();
        String errorMsg = null;
        if (oldQuery == null) {
          errorMsg = rb.getString("NO_SEARCH_PERFORMED_ERROR");
        }

        String currentQuery =
          getQuery(request, addFiltersSegmentBean, addFiltersSegmentBean.getMatchCondition());
        // A static group whose criteria changed since the preview must preview again, so the old
        // results are dropped.
        if (oldQuery != null && !currentQuery.equals(oldQuery) && !grpAdmin.isDynamicGroup()) {
          errorMsg = rb.getString("QUERY_CRITERIA_CHANGED_ERROR");
          addFiltersSegmentBean.setSelectedTargetList(null);
          addFiltersSegmentBean.setTargetsTable(null);
        }
        if (errorMsg != null) {
          List errorDataList = new ArrayList();
          errorDataList.add(new ErrorData(false, "", errorMsg, null, null, null, null, null));
          if (errorDataList.size() > 0) {
            ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
            errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
            DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
            errorData.put("messageType", "error");
            request.setAttribute("errors", errorData);
            return super.handleEvent(pageInfo);
          }
        }
        GenDataObjectList tgtList = addFiltersSegmentBean.getTargetsTable();
        if (tgtList == null) {
          tgtList = new GenDataObjectList();
        }

        // Targets are keyed by name plus "$$$" plus type, so table rows, which hold only name and
        // type, can be mapped back to full SelectedTarget objects.
        Map allTgts = new HashMap();
        List allTgtList = addFiltersSegmentBean.getSelectedTargetList();
        for (int i = 0; allTgtList != null && i < allTgtList.size(); i++) {
          SelectedTarget tgt = (SelectedTarget)allTgtList.get(i);
          allTgts.put(tgt.getTargetName() + "$$$" + tgt.getTargetType(), tgt);
        }

        List tgtToSend = new ArrayList();
        // Static groups send only the rows checked in the table; dynamic groups send every row.
        for (int i = 0; i < tgtList.getMax(); i++) {
          DictionaryData elem = (DictionaryData)tgtList.getActualItem(i);
          if (!grpAdmin.isDynamicGroup()) {
            Boolean isSelected = (Boolean)elem.selectValue(null, "selected");
            if (isSelected != null && isSelected.booleanValue()) {
              final String tgtName = (String)elem.selectValue(null, "targetName");
              final String tgtType = (String)elem.selectValue(null, "type");
              final String key = tgtName + "$$$" + tgtType;
              final SelectedTarget tgt = (SelectedTarget)allTgts.get(key);
              tgtToSend.add(tgt);
            }
          } else {
              final String tgtName = (String)elem.selectValue(null, "targetName");
              final String tgtType = (String)elem.selectValue(null, "type");
              final String key = tgtName + "$$$" + tgtType;
              final SelectedTarget tgt = (SelectedTarget)allTgts.get(key);
              tgtToSend.add(tgt);
          }
        }
        /* Check if no target is selected */
        if (tgtToSend.size() == 0 && !grpAdmin.isDynamicGroup()) {
          List errorDataList = new ArrayList();
          errorDataList.add(new ErrorData(false, "", grb.getString("NO_TARGET_SELECTED_ERROR"),
                                          null, null, null, null, null));
          if (errorDataList.size() > 0) {
            ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
            errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
            DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
            errorData.put("messageType", "error");
            request.setAttribute("errors", errorData);
            return super.handleEvent(pageInfo);
          }

        }
        // The edited filters reach the admin object only here, since prepareData works on clones
        // of its list.
        addFiltersSegmentBean.getGroupAdminObject().setFilterCriteria(addFiltersSegmentBean.getFilterCritera());

        MessageManager mm = MessageManager.getInstance(request.getSession());
        final InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(tgtToSend);

        String retUrl = addFiltersSegmentBean.getReturnUrl();

        if (retUrl == null) {

          Hashtable params = new Hashtable();

          final String target = request.getParameter("target");
          final String type = request.getParameter("type");

          if (type != null) {
            params.put("type", type);
          }
          if (target != null) {
            params.put("target", target);
          }

          retUrl =
            URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/admin/membership",
                           params);
        }

        // The selected targets travel in an inter-page message to the return URL, which carries
        // the filterBasedTargetsSelected event.
        retUrl = URLUtil.appendEvent(retUrl, "filterBasedTargetsSelected");

        String propsPageUrl = mm.appendToURL(retUrl, ipm);
        PageForward pf = new PageForward(propsPageUrl, true);
        return pf;
      }
    }
    
      // Events that stay on this page save the bean back before rendering.
      cache.put(PAGE_SEGMENT_BEAN_CACHE_NAME, addFiltersSegmentBean);
      GroupAdminUtil.savePageCache(request, cache, PAGE_CACHE_NAME);
      if (m_log.isDebugEnabled()) {
        m_log.debug("Exit handleEvent");
      }
      return super.handleEvent(pageInfo);
    

  }

  /**
   * Runs the current query and stores the resulting targets on the bean. The table is cleared so
   * that prepareData or submit rebuilds it from the new list.
   */
  private void handleSearchFilters(HttpServletRequest request, AddFiltersSegmentBean addFiltersSegmentBean) throws SQLException {

    String query =
      getQuery(request, addFiltersSegmentBean, addFiltersSegmentBean.getMatchCondition());
      List targets =
        getFilterCriteriaTargets(request, addFiltersSegmentBean.getTargetName(),
                                 addFiltersSegmentBean.getTargetType(), query,
                                 addFiltersSegmentBean.getGroupAdminObject().isPrivPropagationEnabled(),
                                 addFiltersSegmentBean.getGroupAdminObject().getMode());
      
      // Above MAX_FETCH_COUNT the last row is dropped and the warning flag set, so 10001 rows keep
      // 10000. The trimmed size is also recorded on the admin object.
      if (targets != null && targets.size() > MAX_FETCH_COUNT) {
        targets.remove(targets.size() - 1);
        addFiltersSegmentBean.setShowMaxCountExceededMessage(true);
        addFiltersSegmentBean.getGroupAdminObject().setDynamicMembersSize(targets.size());
      } else {
        addFiltersSegmentBean.setShowMaxCountExceededMessage(false);
      }
      addFiltersSegmentBean.setSelectedTargetList(targets);
      addFiltersSegmentBean.setTargetsTable(null);
    
  }

  /**
   * Builds the bean on the first visit and loads dynamic-group lookups once. It then puts the
   * rows, conditions, target-type and property-value summaries and any warnings on the request for
   * the template, and saves the bean.
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Enter PrepareData");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);   
    String eventName = request.getParameter("event");    
    String propertyName = request.getParameter("propertyName");
    pageInfo.getServletContext();
    Map cache = (Map)GroupAdminUtil.getPageCache(request, PAGE_CACHE_NAME);
    if (cache == null) {
      cache = new HashMap();
    }
    AddFiltersSegmentBean addFiltersSegmentBean = 
      (AddFiltersSegmentBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);
    // A propertyName parameter selects whose values the dynamic-group summary further down shows.
    if (addFiltersSegmentBean != null && propertyName != null) {
       addFiltersSegmentBean.setPropertyName(propertyName);
    }
    
    // On a first visit or an expired cache, the bean is built from the request and the admin
    // object.
    if (addFiltersSegmentBean == null) {
      addFiltersSegmentBean = new AddFiltersSegmentBean();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      addFiltersSegmentBean.setTargetName(targetName);
      
      addFiltersSegmentBean.setTargetType(targetType);
      
      if (propertyName != null) {
        addFiltersSegmentBean.setPropertyName(propertyName);
      }

      GroupAdminObject grpAdmin = GroupAdminUtil.getGrpAdmObj(request);
      if (grpAdmin.isDynamicGroup()) {
        // Dynamic groups need the value translation tables that getQuery uses for lifecycle status
        // and site.
        setLifeCycleStatusInternal(GroupUtil.getLifecycleStatusInternalVals());
        setSitesInternal(GroupUtil.getSiteInternalVals(false));
      }

      if (dynamicGroup != null && !"".equals(dynamicGroup)) {
      if ("true".equals(dynamicGroup)) {
        grpAdmin.setDynamicGroup(true);
        grpAdmin.setGroup(false);
      } else {
        grpAdmin.setDynamicGroup(false);
        grpAdmin.setGroup(true);
      }
      }
      
      addFiltersSegmentBean.setMatchCondition(grpAdmin.getMatchCondition());
      
      // The admin object's filters are cloned, so edits on this page reach it only through
      // setFilterCriteria on submit.
      List filterCriteria = new ArrayList();
      final List origList = grpAdmin.getFilterCriteria();
      for(int i=0; i<origList.size(); i++){
        TgtProperty prop = (TgtProperty)origList.get(i);
        TgtProperty prop1 = (TgtProperty)prop.clone();
        filterCriteria.add(prop1);
      }
      
      // A list of two or three filters is extended with property filters from
      // GroupPropertyPickerController. A dynamic group being created gets up to four, a dynamic
      // group being edited none, and a static group up to five. With two property filters
      // available, filtersToFetch becomes 1 and both are added.
      if ((filterCriteria.size() == 3 || filterCriteria.size() == 2)) {
        Connection conn = null;
        try {
          conn = GroupAdminUtil.getConnection(request);
          List propFilters = GroupPropertyPickerController.getUDPFilters(conn, null, grpAdmin.isDynamicGroup());

          if (propFilters != null) {
        // Add up to four property filters when creating a dynamic group, up to five for a static group
          if (grpAdmin.isDynamicGroup()) {
            if (grpAdmin.isCreating()) {
              int filtersToFetch = 3;
              if (propFilters.size() < 4) {
                filtersToFetch = (propFilters.size() - 1);
              }
                for (int i = 0; i <= filtersToFetch; i++) {
                filterCriteria.add(propFilters.get(i));
              }
                
            }  
          } else {
            int filtersToFetch = 4;
          if (propFilters.size() < 5) {
            filtersToFetch = (propFilters.size() - 1); 
          } 
              for (int i = 0; i<=filtersToFetch; i++) {
              
                filterCriteria.add(propFilters.get(i));
          }
          }
      }
        } catch (SQLException sqle) {
          // A database error here is shown on the page; the bean is still built, just without the
          // extra filters.
          List errorDataList = new ArrayList();
          errorDataList.add(new ErrorData(false, "", sqle.getMessage(), null, null, null, null, null));
          if (errorDataList.size() > 0) {
            ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
            errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
            DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
            errorData.put("messageType", "error");
            request.setAttribute("errors", errorData);
          }
        } finally {
          JDBCUtil.close(conn);
        }
      }
      addFiltersSegmentBean.setFilterCritera(filterCriteria);
      addFiltersSegmentBean.setGroupAdminObject(grpAdmin);
      
      // A message from the calling page may carry the return URL; when it lacks one, the
      // membership page for this target and type is used. With no message at all, returnUrl stays
      // unset and submit builds the membership URL itself.
      InterPageMessage ipm = MessageManager.consumeMessage(request);
      if (ipm != null) {

        Object body = ipm.getBody();
        if (body instanceof Map) {
          Map map = (Map)body;
          String returnUrl = (String)map.get("returnUrl");
          if (returnUrl != null) {
            addFiltersSegmentBean.setReturnUrl(returnUrl);
          } else {
            Hashtable params = new Hashtable();
            final String target = request.getParameter("target");
            final String type = request.getParameter("type");

            if (type != null) {
              params.put("type", type);
            }
            if (target != null) {
              params.put("target", target);
            }

            final String returnUrl1 =
              URLUtil.getURL(EMServletUtil.getConsoleServletPath(request.getSession().getServletContext())+ "/" + "target/groups/admin/membership",
                             params);
            addFiltersSegmentBean.setReturnUrl(returnUrl1);

          }
        }

      }

      // When filters already hold values, the preview search runs at once, and its query becomes
      // the previous query for the submit check.
      List usableFilters = getUsableFilterList(filterCriteria);
      if (usableFilters.size() > 0) {
        addFiltersSegmentBean.setPreviousQuery(getQuery(request, addFiltersSegmentBean,
                                                        addFiltersSegmentBean.getMatchCondition()));
        try {
          handleSearchFilters(request, addFiltersSegmentBean);

        } catch (SQLException sqle) {
          List errorDataList = new ArrayList();
          errorDataList.add(new ErrorData(false, "", sqle.getMessage(), null, null, null, null,
                                          null));
          if (errorDataList.size() > 0) {
            ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
            errorDataObj =
(ErrorData[])errorDataList.toArray(errorDataObj);
            DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
            errorData.put("messageType", "error");
            request.setAttribute("errors", errorData);
          }
        }
      } 
    }   
    GroupAdminObject grpAdmin= GroupAdminUtil.getGrpAdmObj(request);
    // For dynamic groups, all selectable property values are loaded once per bean, each under its
    // property name. These are enumerated values for properties with lov_type above 0, distinct
    // values in use for lov_type 0, and target types that have targets.
    if (addFiltersSegmentBean.getAllPropertiesAndValues()==null && grpAdmin.isDynamicGroup()) {
      Connection conn = null;
      Statement stmt = null;
      ResultSet rs= null;
      HashMap<String,ArrayList<String>> m_allPropertiesAndValuesLocal = new HashMap<String,ArrayList<String>>();
      try {
      conn= GroupAdminUtil.getConnection(request);

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT props.property_name, enum.property_value, enum.PROPERTY_VALUE_NLSID, matp.lov_type\n");
        sb.append("\t  FROM mgmt_all_target_props props , em_property_enum enum , mgmt_all_target_props matp\n");
        sb.append("\t  WHERE enum.property_name(+) = props.property_name \n");
        sb.append("\t  AND matp.property_name = props.property_name                                                   \n");
        sb.append("\t  AND matp.lov_type  > 0                                                                         \n");
        sb.append("\t  AND props.hidden_flag = 0                                                                      \n");
        sb.append("\t  AND props.property_name !='orcl_gtp_target_version'                                  UNION     \n");
        sb.append("\t  SELECT distinct tprops.property_name, tprops.property_value,NULL as   PROPERTY_VALUE_NLSID, matp.lov_type \n");
        sb.append("\t  FROM mgmt_all_target_props props,mgmt_target_properties tprops, mgmt_all_target_props matp \n");
        sb.append("\t  WHERE props.property_name = tprops.property_name                                                 \n");
        sb.append("\t  AND matp.property_name = props.property_name                                                   \n");
        sb.append("\t  AND matp.lov_type = 0                                                                          \n");
        sb.append("\t  AND props.hidden_flag = 0                 \n");
        sb.append("\t  AND props.property_name !='orcl_gtp_target_version'\n");
        sb.append("\t  AND tprops.property_value is NOT NULL\n");
        sb.append("\t  UNION                                                                                          \n");
        sb.append("\t  SELECT 'target_type' as property_name, target_type,NULL as  PROPERTY_VALUE_NLSID, -1 as lov_type  \n");
        sb.append("         FROM em_target_types ett  where exists (select 1 from mgmt_targets mt where ett.target_type= mt.target_type)");

          String sql = sb.toString();
          stmt = conn.createStatement();
          rs = stmt.executeQuery(sql);
        HashMap<String, Integer>lovTypeMap = new  HashMap<String, Integer>();
          ResourceBundle emsysBundle =
             ResourceBundle.getBundle(EMSysMsg.class.getName(),
                                      EMExecutionContext.getExecutionContext().getLocale());
            while (rs.next()) {
                 String propertyNameLocal = rs.getString(1);
                 String propertyValue = rs.getString(2);
                 String propValueNLSId = rs.getString(3);
              int lovType =  rs.getInt(4);
              // lov types above 0 are recorded per property and later stored under lovtypemap in
              // the propertiesGroup cache, which is created if missing.
              if (lovType>0) {
                lovTypeMap.put(propertyNameLocal, lovType);
              }
                 ArrayList<String> al;
                 if (m_allPropertiesAndValuesLocal.containsKey(propertyNameLocal)) {
                     al = m_allPropertiesAndValuesLocal.get(propertyNameLocal);
                 } else {
                     al = new ArrayList<String>();
                     m_allPropertiesAndValuesLocal.put(propertyNameLocal, al);
                 }
                 String translatedPropValue = propertyValue;
                 // Values with an NLS id are translated through EMSysMsg in the execution
                 // context's locale, falling back to the raw value when the key is missing.
                 if (propValueNLSId != null) {
                     try {
                         translatedPropValue = emsysBundle.getString(propValueNLSId);
                     } catch (MissingResourceException mre) {
                         translatedPropValue = propertyValue;
                     }
                 }               
                 al.add(translatedPropValue);
             }
          Map propCache = (Map)GroupAdminUtil.getPageCache(request,
                "propertiesGroup");
             if (propCache == null) {
                  propCache = new HashMap();
            GroupAdminUtil.savePageCache(request, propCache,
                "propertiesGroup");

        }
       propCache.put("lovtypemap",lovTypeMap);
          // The map is stored only after every row is read, so a SQL failure leaves it null and
          // the next render loads it again.
          addFiltersSegmentBean.setAllPropertiesAndValues(m_allPropertiesAndValuesLocal);
          } catch (SQLException se) {
      
    // The lookup failure is only logged
            m_log.debug("Dynamic Groups AddFiltersController: Exception while initializing data: " + se.getMessage());
      } finally 
      { 
        JDBCUtil.close(conn, stmt, rs);
    }
     
    }
    // The table is rebuilt whenever it was cleared and no error is pending. With no target list,
    // getTargetsTable returns null and the table stays unset.
    if (addFiltersSegmentBean.getTargetsTable() == null && (request.getAttribute("errors")) == null) {
      GenDataObjectList targetsTable = getTargetsTable(request, addFiltersSegmentBean.getSelectedTargetList());
      addFiltersSegmentBean.setTargetsTable(targetsTable);
    }
    // Added errors for Max Count exceeded
    if (addFiltersSegmentBean.isShowMaxCountExceededMessage()) {
      // Over the fetch cap, the warning shows MAX_FETCH_COUNT. If a property was also cut to 1000
      // values, the message naming those properties is appended, and valSize is reset so the note
      // shows once.
      List errorDataList = new ArrayList();
      String msgFmt = grb.getString("NOT_ALL_ITEMS_DISPLAYED_TIP_FMT");
      String message =
                      MessageFormat.format(msgFmt, new String[] { Integer.toString(MAX_FETCH_COUNT) });
      if (valSize > 1000) {
        msgFmt = grb.getString("NOT_ALL_VALUES_DISPLAYED");
        message = message+" "+
                        MessageFormat.format(msgFmt, new String[] { propValsSize });
        
      }
      errorDataList.add(new ErrorData(false, "", message, null, null, null, null, null));
      ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
      errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
      DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
      errorData.put("messageType", "warn");
      request.setAttribute("errors", errorData);
      valSize=0;
    } else if (valSize > 1000) {
      List errorDataList = new ArrayList();
      String msgFmt = grb.getString("NOT_ALL_VALUES_DISPLAYED");
      String message = MessageFormat.format(msgFmt, new String[] { propValsSize });
      errorDataList.add(new ErrorData(false, "", message, null, null, null, null, null));
      ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
      errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
      DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
      errorData.put("messageType", "warning");
      request.setAttribute("errors", errorData);
      valSize=0;
      propValsSize ="";
    }
    GroupAdminObject grpAdmObj = addFiltersSegmentBean.getGroupAdminObject();
    List filterCriteria = getFilterCriteriaList(request, addFiltersSegmentBean.getFilterCritera());
    request.setAttribute("filterSelCriteria", filterCriteria);
    request.setAttribute("filterConditions", getConditionList(request));
    String targetTypes = null;
    List localFilters = addFiltersSegmentBean.getFilterCritera();
    // Find the selected target types
    for (int i = 0; i < localFilters.size(); i++) {
       TgtProperty prop = (TgtProperty)localFilters.get(i);
       if (TARGET_TYPE.equals(prop.getPropertyName())) {
         targetTypes = prop.getPropertyValue();
         break;
       }
    }
    
    
    // With no types chosen, the summary reads MATCH_ANY for dynamic groups and ALL for static
    // ones.
    if (targetTypes == null || "".equals(targetTypes.trim())) {
       if (grpAdmObj.isDynamicGroup()) {
       request.setAttribute("targetTypeDisplay", grb.getString("MATCH_ANY"));
       request.setAttribute("targetTypeDisplayHint", grb.getString("ANY_TARGET_TYPES"));
       } else {
        request.setAttribute("targetTypeDisplay", grb.getString("ALL"));
        request.setAttribute("targetTypeDisplayHint", grb.getString("ALL_TARGET_TYPES"));
      }
    } else {
       // Chosen types are shown by localized label, or by raw name when there is no label, sorted.
       // More than three show the first three plus an ellipsis while the hint lists all; four
       // types labelled A, B, C, D give "A,B,C..." and hint "A,B,C,D".
       String[] taregtTypesArr = targetTypes.split(";");
       GenDataObjectList sortedTargetList = new GenDataObjectList();
       for (int i = 0; i < taregtTypesArr.length; i++) {
          DictionaryData data = new DictionaryData();
          data.put("value", taregtTypesArr[i]);
          String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, taregtTypesArr[i]);
          if (nlsType == null || nlsType.trim().length() == 0) {
            nlsType = taregtTypesArr[i];
          }
          data.put("text", nlsType);
          sortedTargetList.addItem(data);
       }
       ColumnInfo[] columnInfo = new ColumnInfo[1];
       columnInfo[0] = new ColumnInfo("text", new NamedStringComparator("text"), true);
       sortedTargetList.setColumnInfo(columnInfo);
       sortedTargetList.sort(0);
       sortedTargetList.setShowAll(true);
       StringBuffer sb = new StringBuffer();
       for (int i = 0; i < sortedTargetList.getMax(); i++) {
           DictionaryData elem = (DictionaryData)sortedTargetList.getActualItem(i);
           sb.append((String)elem.selectValue(null, "text")).append(",");
       }
       sb.deleteCharAt(sb.length() - 1);
       if (taregtTypesArr != null && taregtTypesArr.length > 3) {
        DictionaryData elem1 = (DictionaryData)sortedTargetList.getActualItem(0);
        DictionaryData elem2 = (DictionaryData)sortedTargetList.getActualItem(1);
        DictionaryData elem3 = (DictionaryData)sortedTargetList.getActualItem(2);
        String typeDisplay =
          (String)elem1.selectValue(null, "text") + "," + (String)elem2.selectValue(null, "text") +
          "," + (String)elem3.selectValue(null, "text") + "...";
        request.setAttribute("targetTypeDisplay", typeDisplay);
        request.setAttribute("targetTypeDisplayHint", sb.toString());
       } else {
        request.setAttribute("targetTypeDisplay", sb.toString());
        request.setAttribute("targetTypeDisplayHint", sb.toString());
       }
    }
    
    // For dynamic groups the same kind of summary is built for the values of the property named on
    // the bean, shown as stored and sorted.
    if (grpAdmObj.isDynamicGroup()) { 
    String propertyValues = null;
      String propName  = addFiltersSegmentBean.getPropertyName();
      for (int i = 0; i < localFilters.size(); i++) {
      TgtProperty prop = (TgtProperty)localFilters.get(i); 
      if (propName != null&&propName.equals(prop.getPropertyName())){
      propertyValues = prop.getPropertyValue();
      break;
      }
    } 
    if (propertyValues == null || "".equals(propertyValues.trim())) {
      request.setAttribute("propertyValueDisplay", grb.getString("MATCH_ANY"));
      request.setAttribute("propertyValueDisplayHint", grb.getString("ANY_PROPERTY_VALUES"));
    } else {
      String[] propertyValuesArr = propertyValues.split(";");
      GenDataObjectList sortedPropertyValuesList = new GenDataObjectList();
      for (int i = 0; i < propertyValuesArr.length; i++) {
      DictionaryData data = new DictionaryData();
      data.put("value", propertyValuesArr[i]);
      data.put("text", propertyValuesArr[i]);
        sortedPropertyValuesList.addItem(data);
      }
      ColumnInfo[] columnInfo = new ColumnInfo[1];
      columnInfo[0] = new ColumnInfo("text", new NamedStringComparator("text"), true);
      sortedPropertyValuesList.setColumnInfo(columnInfo);
      sortedPropertyValuesList.sort(0);
      sortedPropertyValuesList.setShowAll(true);
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < sortedPropertyValuesList.getMax(); i++) {
          DictionaryData elem = (DictionaryData)sortedPropertyValuesList.getActualItem(i);
          sb.append((String)elem.selectValue(null, "text")).append(",");
       }
      sb.deleteCharAt(sb.length() - 1);
      if (propertyValuesArr != null && propertyValuesArr.length > 3) {
        DictionaryData elem1 = (DictionaryData)sortedPropertyValuesList.getActualItem(0);
        DictionaryData elem2 = (DictionaryData)sortedPropertyValuesList.getActualItem(1);
        DictionaryData elem3 = (DictionaryData)sortedPropertyValuesList.getActualItem(2);
        String propertyDisplay = (String)elem1.selectValue(null, "text") + "," + (String)elem2.selectValue(null, "text") +
          "," + (String)elem3.selectValue(null, "text") + "...";
        request.setAttribute("propertyValueDisplay", propertyDisplay);
        request.setAttribute("propertyValueDisplayHint", sb.toString());
       } else {
        request.setAttribute("propertyValueDisplay", sb.toString());
        request.setAttribute("propertyValueDisplayHint", sb.toString());
       }
    }
    }
    
    // The bean is saved back so the next event finds it.
    cache.put(PAGE_SEGMENT_BEAN_CACHE_NAME, addFiltersSegmentBean);
    GroupAdminUtil.savePageCache(request, cache, PAGE_CACHE_NAME);

    AddFiltersViewBean addtgtVb = new AddFiltersViewBean(addFiltersSegmentBean,request);
    request.setAttribute("pageBean", addtgtVb);

    if (m_log.isDebugEnabled()) {
      m_log.debug("exit AddTargetTypeController PrepareData");
    }
    return super.prepareData(pageInfo);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {

    // Builds four breadcrumb links: targets, the context type or Groups, the group admin page
    // labelled by mode, and this page.
    Link[] links = new Link[4];
    links[0] = new SelectionLink("targets");

    HttpServletRequest request = pageInfo.getServletRequest();
    String ctxType = request.getParameter("ctxType");
    Map cache = (Map)GroupAdminUtil.getPageCache(request, PAGE_CACHE_NAME);
    AddFiltersSegmentBean addFiltersSegmentBean = (AddFiltersSegmentBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);
    ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    ResourceBundle sdkMsg = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    if (ctxType != null) {
      links[1] = new SelectionLink(ctxType);
    } else {
      links[1] = new SelectionLink("Groups");
    }

    String textFmt = null;

    String typeDisplayString = null;
    // The privilege-propagating label takes precedence; otherwise the group kind picks the label.
    if (GroupAdminUtil.getGrpAdmObj(request).isPrivPropagationEnabled()) {
      typeDisplayString = rb.getString("PRIV_PROPAGATING_GROUP");
    }

    // Creating uses CREATE_BREADCRUMB with the action and kind. Create-like and editing use
    // EDIT_BREADCRUMB, which also takes the group name from the bean. In none of these modes the
    // link text stays null.
    if (GroupAdminUtil.getGrpAdmObj(request).isCreating()) {

      if (typeDisplayString == null) {
      if (GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()) {
        typeDisplayString = rb.getString("DYNAMIC_GROUP");
        } else  {
          typeDisplayString = sdkMsg.getString("GROUP");
        }

    }

      textFmt = rb.getString("CREATE_BREADCRUMB");
      textFmt =
              MessageFormat.format(textFmt, new String[] { sdkMsg.getString("CREATE"), typeDisplayString });
    } else if (GroupAdminUtil.getGrpAdmObj(request).isCreateLikeMode()) {

      if (typeDisplayString == null) {
      if (GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()) {
        typeDisplayString = rb.getString("DYNAMIC_GROUP");
        } else  {
          typeDisplayString = sdkMsg.getString("GROUP");
        }

    }

      textFmt = rb.getString("EDIT_BREADCRUMB");
      textFmt =
              MessageFormat.format(textFmt, new String[] { sdkMsg.getString("CREATE_LIKE"), typeDisplayString,
                                                           addFiltersSegmentBean.getTargetName() });
    } else if (GroupAdminUtil.getGrpAdmObj(request).isEditing()) {

      if (typeDisplayString == null) {
      if (GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()) {
        typeDisplayString = rb.getString("DYNAMIC_GROUP");
        } else  {
          typeDisplayString = sdkMsg.getString("GROUP");
        }

    }

      textFmt = rb.getString("EDIT_BREADCRUMB");
      textFmt =
              MessageFormat.format(textFmt, new String[] { sdkMsg.getString("EDIT"), typeDisplayString,
                                                           addFiltersSegmentBean.getTargetName() });
    }
    String pageUrl =
      MemberSegmentController.getAdminPageUrl(request, addFiltersSegmentBean.getTargetName(),
                                              addFiltersSegmentBean.getTargetType());
    links[2] = new Link();
    links[2].setName("1");
    links[2].setDestination(pageUrl);
    links[2].setText(textFmt);

    links[3] = new Link();
    links[3].setName("2");
    links[3].setDestination(AddFiltersController.getAddFiltersPageUrl(request,
                                                                      addFiltersSegmentBean.getTargetName(),
                                                                      addFiltersSegmentBean.getTargetType()));


    if (GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()) {
      links[3].setText(rb.getString("ADD_TARGETS_BY_FILTERS_DYNAMIC"));
    } else {
      links[3].setText(rb.getString("ADD_TARGETS_BY_FILTERS"));
    }
    return links;

  }

  /**
   * Picks the dynamic or static header text and also stores it on the request as pageHeader.
   */
  @Override
  public String getPageHeader(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    String header;
    if (GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()) {
      header = rb.getString("ADD_TARGETS_BY_FILTERS_DYNAMIC");
    } else {
      header = rb.getString("ADD_TARGETS_BY_FILTERS");
    }
    request.setAttribute("pageHeader", header);
    return header;
  }


  /**
   * @param request
   * @param targets
   * @return GenDataObjectList
   */
  private GenDataObjectList getTargetsTable(final HttpServletRequest request, final List targets) {
    // Turns the targets into table rows, all initially selected and sorted by name. A null list
    // yields null.
    if (targets == null) {
      return null;
    }
    GenDataObjectList targetsTable = new GenDataObjectList();
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    String hostNA = grb.getString("NOT_APPLICABLE");
    String groupNA = grb.getString("NOT_APPLICABLE");
    for (int i = 0; i < targets.size(); i++) {
      final DictionaryData elem = new DictionaryData();
      final SelectedTarget target = (SelectedTarget) targets.get(i);
      elem.put("targetName", target.getTargetName());     
      elem.put("type", target.getTargetType());
      String typeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(request,target.getTargetType());
      if(typeNls == null || typeNls.trim().length() == 0){
        typeNls = target.getTargetType();
      }
      elem.put("typeNls", typeNls);      
      // Targets without a host show the NOT_APPLICABLE text.
      elem.put("host_name", target.getHostName() == null ? hostNA : target.getHostName());
      // STATUS_NOT_APPLICABLE shows text and a description with the image turned off. Any other
      // code gets its icon (or the not-applicable text if there is none) and its label as the
      // tooltip.
      if ((target.getCurrentStatus() == STATUS_NOT_APPLICABLE)) {
          elem.put("renderImage", Boolean.FALSE);
          elem.put("avail_status",groupNA);
          elem.put("avail_status_tip", grb.getString("NOT_APPLICABLE_DESC"));
      } else {                
              String statusImage = MetricUtil.getAvailShortIconDest(request, target.getCurrentStatus());   
              elem.put("avail_status_image", (statusImage == null ? groupNA : statusImage));          
          String statusLabel = MetricUtil.getAvailabilityLabel(request, target.getCurrentStatus());
          elem.put("avail_status_tip", statusLabel);
      }
      // The raw status is kept for the availability comparator of the status column.
      elem.put("status", new Integer(target.getCurrentStatus()));
      elem.put("selected", Boolean.TRUE);
      targetsTable.addItem(elem);
    }
    
    // Four sortable columns: name, localized type, host and status. The initial sort is by name.
    ColumnInfo[] columnInfo = new ColumnInfo[4];
    columnInfo[0] = new ColumnInfo(grb.getString("TARGET_NAME"), new TargetNameComparator(), true);
    columnInfo[1] = new ColumnInfo(grb.getString("TARGET_TYPE"), new NamedStringComparator("typeNls"), true);    
    columnInfo[2] = new ColumnInfo(grb.getString("HOST"), new NamedStringComparator("host_name"), true);        
    columnInfo[3] = new ColumnInfo(grb.getString("STATUS"), new AvailabilityComparator("status"), true);
    
    targetsTable.setColumnInfo(columnInfo);
    targetsTable.sort(0);
    
    return targetsTable;
  }
  

  /**
   * @param prop
   * @param currentSelectedFilters
   * @return boolean
   */
  private boolean keepFilter(TgtProperty prop, List currentSelectedFilters){
   
    // Name, type and host filters are always kept; any other filter is kept only if the list has
    // one with the same property name. handleEvent uses this both ways, to drop filters and to add
    // missing ones.
    if(TARGET_NAME.equals(prop.getPropertyName()) || 
       TARGET_TYPE.equals(prop.getPropertyName()) ||
       HOST_NAME.equals(prop.getPropertyName()))
    {
      return true;
    }else if(currentSelectedFilters != null){
      for(int i=0; i<currentSelectedFilters.size(); i++){
        TgtProperty fil = (TgtProperty)currentSelectedFilters.get(i);
        if(prop.getPropertyName().equals(fil.getPropertyName())){
          return true;
        }
      }          
    }
    return false;
  }
    
  /**
   * @param eventName
   * @return boolean
   */
  private boolean updateSelection(String eventName){
    // Selects the events for which the table's checkbox state must be read from the form before
    // anything else happens.
    boolean handleEvent = false;
    if(eventName != null && ("goto".equals(eventName) ||
                             "sort".equals(eventName) ||
                             "submit".equals(eventName)) || "addFilters".equals(eventName) || "addTargetTypes".equals(eventName)){
      handleEvent = true;
    } 
    return handleEvent;
  }
  
  /**
   * @param request
   * @param segmentBean
   */
  private void updateSelection(final HttpServletRequest request,
                               final AddFiltersSegmentBean segmentBean)
  {
    // Copies the checkbox state of the tpt table into the rows. Every row is cleared first and
    // then the selected indexes are set, so an unchecked row ends up unchecked. When there is no
    // table, nothing changes.
    String tableLengthStr = request.getParameter("tpt:length");
    int[] tgtTableSelectedIndices = null;
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "tpt");   
    tgtTableSelectedIndices = MultipleSelectionBean.getSelectedIndices(dataSet);
    int tableLength = 0;        
    if (tableLengthStr != null) {
        tableLength = (new Integer(tableLengthStr)).intValue();          
    }      
    GenDataObjectList objList = segmentBean.getTargetsTable();   
    if(objList == null){
      return;
    }
    for (int k = 0; k < objList.getLength(); k++) {
        DictionaryData obj = (DictionaryData)objList.getItem(k);
        obj.put("selected", new Boolean(false));
    }
    if (tgtTableSelectedIndices != null) {
        for (int i = 0; i < tgtTableSelectedIndices.length; i++) {
            DictionaryData obj = (DictionaryData)objList.getItem(tgtTableSelectedIndices[i]);
            obj.put("selected", new Boolean(true));
        }
    }
    
  }

  
  /**
   * @param conn
   * @param query
   * @return an array of target guids
   * @throws SQLException
   */
  private String[] getInitialTargetGuids(final Connection conn, final String query)
          throws SQLException
  {
    // Runs the built query and returns the guids from its first column, or null when it returns no
    // rows.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String[] objs = null;
    try {
      pstmt = conn.prepareStatement(query);
      rs = pstmt.executeQuery();
      List allGuids = new ArrayList();
      while (rs.next()) {
        final String guid = rs.getString(1);
        allGuids.add(guid);
      }
      
      ARRAY ary = null;
      if (allGuids.size() > 0) {
        objs = new String[allGuids.size()];
        objs = (String[] )allGuids.toArray(objs);
      }
    } finally{
      JDBCUtil.close(pstmt, rs); 
    }
    return objs;
  }

  /**
   * Tells whether an event name equals some filter's display name. A display name of exactly
   * "Target Type" never counts as a match.
   */
  public boolean isPropertyfromFilterCriteria(HttpServletRequest request, String propertyName, AddFiltersSegmentBean addFiltersSegmentBean){
    List localFilters = addFiltersSegmentBean.getFilterCritera();
    for (int i = 0; i < localFilters.size(); i++) {
     TgtProperty prop = (TgtProperty)localFilters.get(i);
     String displayName = getDisplayName(request, prop.getTargetType(), prop.getPropertyDispNlsId(),prop.getPropertyDispName());
      if (propertyName.equals(displayName)&&(!displayName.equals("Target Type"))) {   
       return true;
      } 
    }
    return false;
    }
    
    
    /**
     * Joins the cached values of a property with semicolons, skipping null entries and the text
     * "null" after the first; [a, null, b] gives "a;b". A result that is just "null" becomes an
     * empty string, and a property with no cached list gives an empty string.
     */
    public String getPropertyValues(AddFiltersSegmentBean addFiltersSegmentBean, String propertyName) {
      HashMap<String,ArrayList<String>> propsValues = addFiltersSegmentBean.getAllPropertiesAndValues();
      ArrayList list = (propsValues == null) ? null : (ArrayList)propsValues.get(propertyName);
      String values = "";
      
      if (list != null) {
         values = values+list.get(0);
      }
      
      if (list != null && list.size() > 1) {
        for (int i = 1; i < list.size();i++) {
          if (list.get(i) != null &&!list.get(i).equals("null"))
          values = values+";"+list.get(i);
        }
      }
      if (values.equals("null")) {
        values = "";  
      }
      return values;  
    }
    
    /**
     * Lists every host target name joined by semicolons. On a SQL error the error is logged and
     * the names read so far are returned.
     */
    public String getOnHosts (AddFiltersSegmentBean addFiltersSegmentBean, HttpServletRequest request) {
      Connection conn = null;
      PreparedStatement cstmt = null;
      ResultSet rs = null;
      String onHosts = "";
      List propertyValues = new ArrayList();
      try {
      conn = GroupAdminUtil.getConnection(request);
      String query = "select target_name from mgmt_targets where target_type = 'host'";        
        cstmt = conn.prepareCall(query);
        String[] objs = null;
        rs = cstmt.executeQuery();
        int propsIdx = rs.findColumn("target_name");
        while (rs.next()) {
           final String pv = rs.getString(propsIdx);
           if (pv != null) {
              propertyValues.add(pv);
           }
           
           
        }
      } catch (SQLException sqle) {
        m_log.error("Error in gettting on Hosts" + sqle.getMessage());
      }
      finally {
         JDBCUtil.close(cstmt);
         JDBCUtil.close(rs);
         JDBCUtil.close(conn);
      }

      if (propertyValues != null && propertyValues.size() > 0) {
       
          onHosts = (String)propertyValues.get(0);
          if (propertyValues.size() > 1 ) { 
            for (int i = 1; i < propertyValues.size(); i++) { 
              onHosts = onHosts+";"+propertyValues.get(i);
            }
          }
          
      }
      return onHosts;
    }
    
    /**
     * Lists the distinct target versions joined by semicolons, limited to the chosen target types
     * when there are any. The last target_type filter in the list supplies the types.
     */
    public String getTargetVersions(AddFiltersSegmentBean addFiltersSegmentBean, HttpServletRequest request) {
      List filters = addFiltersSegmentBean.getFilterCritera();
      String targetTypes = "";
      for (int i=0;i< filters.size(); i++) {
        TgtProperty tgt = (TgtProperty)filters.get(i);
        if (tgt.getPropertyName().equals("target_type")) {
          targetTypes = tgt.getPropertyValue();
        }
      }
        StringBuffer targetType = new StringBuffer();
      if (targetTypes != null && !targetTypes.equals("")) {
        // The types are quoted as in getQuery, so "host;oracle_database" gives (
        // 'host','oracle_database' ).
        targetTypes = targetTypes.replace('*', '%');
        // Escape quotes as the types are put into SQL string literals
        targetTypes = targetTypes.replace("'", "''");
        String[] names = targetTypes.split(";");
        targetType.append(" ( ");
        for (int k = 0; k < names.length; k++) {
          targetType.append(UPPER_START).append(QUOTE).append(names[k]).append(QUOTE).append(UPPER_END).append(",");
        }
        targetType.deleteCharAt(targetType.length() - 1);
        targetType.append(" ) ");
      }
      
      Connection conn = null;
        PreparedStatement cstmt = null;
        ResultSet rs = null;
        String targetVersions = "";
        List propertyValues = new ArrayList();
        try {
        conn = GroupAdminUtil.getConnection(request);
        String query = "select distinct target_version from em_global_target_properties"; 
        // targetType is never null; an empty buffer means no types were chosen, and then every
        // version is listed.
        if (targetType !=null && targetType.length() != 0) { 
        query = query + " where target_guid IN(select target_guid from mgmt_targets where target_type "+"IN"+ targetType +")";
        }      
        cstmt = conn.prepareCall(query);     
          rs = cstmt.executeQuery();
          int propsIdx = rs.findColumn("target_version");
          while (rs.next()) {
             final String pv = rs.getString(propsIdx);
             if (pv != null) {
               propertyValues.add(pv);
             }             
          }
        } catch (SQLException sqle) {
          m_log.error("Error in gettting target versions" + sqle.getMessage());
        }
        finally {
           JDBCUtil.close(rs);
           JDBCUtil.close(cstmt);
           JDBCUtil.close(conn);
        }

        if (propertyValues != null && propertyValues.size() > 0) {
         
            targetVersions = (String)propertyValues.get(0);
            if (propertyValues.size() > 1 ) { 
              for (int i = 1; i < propertyValues.size(); i++) { 
                targetVersions = targetVersions+";"+propertyValues.get(i);
              }
            }
            
        }
        return targetVersions;
      }
    
  /**
   * @param criteriaNotSelected the m_criteriaNotSelected to set
   */
  public void setCriteriaNotSelected(boolean criteriaNotSelected)
  {
    // Written by updateFiltersFromRequest after each form read.
    m_criteriaNotSelected = criteriaNotSelected;
  }

  /**
   * @return the m_criteriaNotSelected
   */
  public boolean isCriteriaNotSelected()
  {
    return m_criteriaNotSelected;
  }

  /**
   * @param lifeCycleStatusInternal the lifeCycleStatusInternal to set
   */
  public void setLifeCycleStatusInternal(HashMap<String,String> lifeCycleStatusInternal)
  {
    // prepareData sets it for dynamic groups before getQuery reads it.
    this.lifeCycleStatusInternal = lifeCycleStatusInternal;
  }

  /**
   * @return the lifeCycleStatusInternal
   */
  public HashMap<String,String> getLifeCycleStatusInternal()
  {
    return lifeCycleStatusInternal;
  }

  /**
   * @param sitesInternal the sitesInternal to set
   */
  public void setSitesInternal(HashMap<String,String> sitesInternal)
  {
    // prepareData sets it for dynamic groups before getQuery reads it.
    this.sitesInternal = sitesInternal;
  }

  /**
   * @return the sitesInternal
   */
  public HashMap<String,String> getSitesInternal()
  {
    return sitesInternal;
  }
  
}
