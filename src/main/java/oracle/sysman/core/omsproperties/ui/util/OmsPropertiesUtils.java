package oracle.sysman.core.omsproperties.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.omsproperties.ui.model.OmsPropertiesModel;
import oracle.sysman.core.omsproperties.ui.model.SetPropertyModel;
import oracle.sysman.core.omsproperties.ui.pagemodel.MgmtServerInfo;
import oracle.sysman.core.omsproperties.ui.pagemodel.OmsPropertiesPageModel;
import oracle.sysman.core.omsproperties.ui.pagemodel.OmsProperty;
import oracle.sysman.core.omsproperties.ui.pagemodel.PropertyValue;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.omsproperties.CategoryType;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyDefinitionException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * This class provides the various utility methods to work with View Layer
 *
 */
public class OmsPropertiesUtils
{

  private static final Logger s_log = Logger.getLogger(OmsPropertiesUtils.class);

  /**
   * Filled once, when the class is loaded, from the execution context's connection, and never
   * refreshed afterwards. If that query fails, the map stays empty, and no property is then shown
   * as a list of values. SQL_POSSIBLE_VALUES is a compile-time constant, so it is ready here even
   * though it is declared below.
   */
  private static Map<String, List<String>> m_possibleValuesMap = fetchAllPossibleValues();

  public static final String SQL_POSSIBLE_VALUES     = "SELECT property_id, value FROM mgmt_oms_property_enum ORDER BY property_id";

  public static final String SQL_PROP_LIST           =
      "SELECT * FROM em_oms_property WHERE is_hidden = 0 AND category = 2 "
          +
          "UNION SELECT * FROM em_oms_property WHERE is_hidden = 0 AND category = 1 AND property_value is not null";

  public static final String SQL_OMS_INFO_LIST     =
      "SELECT omsid, host_url FROM mgmt_oms_states WHERE application_type='console'";

  /**
   * Finds, per OMS, the restart-required properties changed after that OMS last started. A history
   * row with curr_oms_id -9999 is a global change and so matches every OMS. The property id is
   * returned as hex text so it can be looked up in the map built by getPropertyList.
   */
  public static final String SQL_PROP_VALUE_NOT_IN_EFFECT     =
      "WITH start_details as "
          +
          "(SELECT a.value oms_id, to_date(b.value, 'dd-MM-yyyy hh24:mi:ss') restart_time "
          +
          "  FROM mgmt_oms_parameters a , mgmt_oms_parameters b "
          +
          " WHERE b.name = 'TIMESTAMP' "
          +
          "   AND a.name = 'OMS_ID' "
          +
          "   AND a.host_url = b.host_url ) "
          +
          "SELECT start_details.oms_id, rawtohex(hist.property_id) prop_id "
          +
          " FROM em_oms_property_hist hist, mgmt_oms_property_def def, start_details "
          +
          "WHERE hist.changed_on >= start_details.restart_time " +
          "  AND def.property_id = hist.property_id " +
          "  AND def.category in (1,2) " +
          "  AND is_hidden = 0 " +
          "  AND def.require_restart = 1 " +
          "   AND (hist.curr_oms_id = start_details.oms_id " +
          " OR hist.curr_oms_id = -9999)";
  
  
  /**
   * Bind order is OMS id first, then the hex property id. The inner query sorts changes made at or
   * before the OMS restart, newest first, and rownum < 2 keeps only the newest one: the value the
   * running OMS actually loaded.
   */
  public static final String SQL_CURRENT_VALUES_IN_EFFECT     =
      "SELECT new_value current_value_in_effect " +
           " FROM   (WITH start_details as " +
          "   (SELECT a.value oms_id, to_date(b.value, 'dd-MM-yyyy hh24:mi:ss') restart_time " +
          "      FROM mgmt_oms_parameters a , mgmt_oms_parameters b " +
          "     WHERE b.name = 'TIMESTAMP' " +
          "       AND a.name = 'OMS_ID' " +
          "       AND a.host_url = b.host_url " +
          "       AND a.VALUE = ?) " +
          "  SELECT start_details.oms_id, hist.new_value " +
          "    FROM em_oms_property_hist hist, mgmt_oms_property_def def, start_details " +
          "   WHERE hist.changed_on <= start_details.restart_time " +
          "     AND def.property_id = hist.property_id " +
          "     AND def.require_restart = 1 " +
          "     AND (hist.curr_oms_id = start_details.oms_id " +
          " OR hist.curr_oms_id = -9999) " +
          "     AND def.property_id = hextoraw(?) " +
          "     ORDER BY hist.changed_on desc " +
          "  ) WHERE rownum < 2";

  public static void refreshUIComponent(UIComponent component)
  {
    if (component != null) {
      RequestContext.getCurrentInstance().addPartialTarget(component);
    }
  }

  /**
   * Utility method to find an UIComponent from the Component Tree
   * 
   * @param compId The UIComponent ID
   * @return Component with the specified ID
   */
  public static UIComponent findUIComponent(String compId)
  {
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    return viewRoot.findComponent(compId);
  }

  /**
   * Utility method to push the java script to browser.
   * 
   * @param script java script to execute
   */
  public static void pushJavaScript(String script)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =
        (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    service.addScript(fc, script);
  }

  /**
   * Utility method to launch the target popup dialog.
   * 
   * @param componentId Popup dialog to be launched
   */
  public static void launchPopupDialog(String componentId)
  {
    StringBuilder jsResponse = new StringBuilder();
    jsResponse.append("AdfPage.PAGE.findComponent('");
    jsResponse.append(componentId);
    jsResponse.append("').show();");
    pushJavaScript(jsResponse.toString());
  }

  /**
   * Utility method to close the target popup dialog.
   * 
   * @param componentId Popup dialog to be closed
   */
  public static void closePopupDialog(String componentId)
  {
    StringBuilder jsResponse = new StringBuilder();
    jsResponse.append("AdfPage.PAGE.findComponent('");
    jsResponse.append(componentId);
    jsResponse.append("').hide();");
    pushJavaScript(jsResponse.toString());
  }

  /**
   * Utility method to set the given value to the scope variable.
   * 
   * @param key Variable name
   * @param value Variable value
   */
  public static void setPageFlowScopeValue(String key, Object value)
  {
    RequestContext.getCurrentInstance().getPageFlowScope().put(key, value);
  }

  /**
   * Utility method to get the given value from the scope variable.
   * 
   * @param key Variable name
   * @return Variable value
   */
  public static Object getPageFlowScopeValue(String key)
  {
    return RequestContext.getCurrentInstance().getPageFlowScope().get(key);
  }

  /**
   * Utility method to remove given scope variable.
   * 
   * @param key Variable name
   * @return Variable value
   */
  public static Object removePageFlowScopeKey(String key)
  {
    return RequestContext.getCurrentInstance().getPageFlowScope().remove(key);
  }

  /**
   * Utility method to give given value from the given expression, using JSF expression.Evaluate the
   * expression to give the value.
   * 
   * @param expr Expression string
   * @param classType Expression class type
   * @return Variable value
   */
  public static Object getValueFromExpression(String expr, Class classType)
  {
    ValueExpression valueExpr = getValueExpression(expr, classType);
    return valueExpr.getValue(FacesContext.getCurrentInstance().getELContext());
  }

  /**
   * Utility method to give given value to the given expression, using JSF expression.Evaluate the
   * expression to set the value.
   * 
   * @param expr Expression string
   * @param classType Expression class type
   * @param param Value to be set
   */
  public static void setValueToExpression(String expr, Class classType, Object param)
  {
    ValueExpression valueExpr = getValueExpression(expr, classType);
    valueExpr.setValue(FacesContext.getCurrentInstance().getELContext(), param);
  }

  /**
   * Utility method to give given value from the given expression, using JSF expression.Evaluate the
   * expression to give the value.
   * 
   * @param el Expression use "${getter}"
   * @param classType Expression class type
   * @return Expression
   */
  public static ValueExpression getValueExpression(String el, Class classType)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ExpressionFactory factory = context.getApplication().getExpressionFactory();
    ELContext elContext = context.getELContext();
    return factory.createValueExpression(elContext, el, classType); // Construct Expression
  }

  /**
   * Utility method to set the error message for the given component.
   * 
   * @param componentId UI component id
   * @param message Message to be set
   */
  public static void setMessageOnComponent(String componentId, String message)
  {
    UIComponent comp = findUIComponent(componentId);
    setMessageOnComponent(comp, message);
  }

  /**
   * Utility method to set the error message for the given component.
   * 
   * @param comp UI component
   * @param message Message to be set
   */
  public static void setMessageOnComponent(UIComponent comp, String message)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    FacesMessage facesMsg = new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null);
    facesContext.addMessage(comp.getClientId(facesContext), facesMsg);
  }

  /**
   * Utility method to get the current selected row in table.
   * 
   * @param richTable Table
   * @return Selected The data of selected row
   */
  public static Object getSelectedTableData(RichTable richTable)
  {
    Object selected = null;
    if (richTable != null) {
      RowKeySet rowKeySet = richTable.getSelectedRowKeys();
      int size = rowKeySet != null ? rowKeySet.getSize() : 0;
      if (size > 0) {
        selected = richTable.getSelectedRowData();
      }
    }
    return selected;
  }

  /**
   * Returns the model associated with View layer
   * 
   * @return Model
   */
  public static OmsPropertiesModel getModel()
  {
    OmsPropertiesModel model =
        (OmsPropertiesModel) EMObjectUtil.getEMObject("viewScope.core_omsproperties_omsprop_model");
    return model;
  }

  /**
   * Returns the set property model associated with View layer
   * 
   * @return Model
   */
  public static SetPropertyModel getSetPropertyModel()
  {
    SetPropertyModel model =
        (SetPropertyModel) EMObjectUtil.getEMObject("viewScope.core_omsproperties_setprop_model");
    return model;
  }

  /**
   * Returns the page model associated with the OMS Properties page
   * 
   * @return Model
   */
  public static OmsPropertiesPageModel getPageModel()
  {
    OmsPropertiesPageModel model =
        (OmsPropertiesPageModel) EMObjectUtil.getEMObject("viewScope.core_omsproperties_omsprop_pagemodel");
    return model;
  }
  

  
  /**
   * Returns the list of OMS Properties and its current values
   * 
   * @param conn DB Connection
   * @param sqlQuery Query to fetch the property list
   * @return Property List
   */
  public static List<OmsProperty> getPropertyList(Connection conn, String sqlQuery)
  {
    List<OmsProperty> propList = new ArrayList<OmsProperty>();
    Map<String, OmsProperty> propMap = new HashMap<String, OmsProperty>();
    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sqlQuery);

      // One property can come back in several rows, one for each stored value. The first row for
      // an id builds the OmsProperty; every row, including that first one, then adds its own
      // value.
      while (rs.next()) {
        String propId = rs.getString("property_id");
        OmsProperty prop = propMap.get(propId);

        // If prop object is null, then fetch the data for prop details and create the object
        if (prop == null) {
          String propName = rs.getString("property_name");
          String propDisplayName =
              rs.getString("property_display_name");
          String propDispNameNlsId = null;
          String resourceBundle = null;
          if (propDispNameNlsId != null && resourceBundle != null) {
            propDisplayName = getResourceStringFromBundle(resourceBundle, propDispNameNlsId);
          }
          String propDefaultValue =
              rs.getString("default_value");

          String pluginId = rs.getString("plugin_id");
          String pluginName = rs.getString("plugin_name");
          // A missing or empty plugin name falls back to the plugin id. The core plugin is always
          // shown as "EM Platform", whatever name the row carries.
          if (pluginName == null || ("").equals(pluginName)) {
            pluginName = pluginId;
          }
          if ("oracle.sysman.core".equals(pluginId)) {
            pluginName = "EM Platform";
          }
          String funcAreaId = rs.getString("FUNCTIONAL_CATEGORY_ID");
          String funcArea = rs.getString("FUNCTIONAL_CATEGORY");
          String funcAreaNlsId = rs.getString("FUNC_CATEGORY_DISP_NAME_NLSID");

          String funcAreaName = getNonNullResourceString(funcArea, funcAreaNlsId, resourceBundle);

          String description = rs.getString("description");
          String descNlsId = rs.getString("description_nlsid");
          String descStr = getNonNullResourceString(description, descNlsId, resourceBundle);

          boolean restartedRequired = rs.getBoolean("require_restart");

          int scopeInt = rs.getInt("scope");
          OmsPropertiesConstants.Scope scope = OmsPropertiesConstants.Scope.getScope(scopeInt);

          int type = rs.getInt("data_type");

          OmsPropertiesConstants.DataType dataType = OmsPropertiesConstants.DataType.getDataType(type);
          List<String> possibleValues = getPossibleValues(propId);
          // Any property with enumerated values is shown as a list of values, whatever its
          // declared data type.
          if (possibleValues != null && possibleValues.size() > 0) {
            dataType = OmsPropertiesConstants.DataType.LIST_OF_VALUES;
          }
          
          int category = rs.getInt("category");
          CategoryType catType = null;
          // An unknown category is only logged, and the property is still built with a null
          // category type.
          try {
            catType = CategoryType.getCategoryType(category);
          }
          catch (InvalidPropertyDefinitionException e) {
            s_log.log(Level.SEVERE, "Invalid Category Type", e);
          }

          prop =
              new OmsProperty(propName, propId, propName, propDisplayName, propDispNameNlsId,
                  resourceBundle, propDefaultValue, pluginId, pluginName, funcAreaId, funcAreaName,
                  descStr, restartedRequired, scope, catType, dataType);

          String lrs = rs.getString("lower_range");
          String urs = rs.getString("upper_range");

          // Blank bounds leave the range unset. A non-numeric bound throws NumberFormatException,
          // which this method does not catch.
          if (lrs != null && !lrs.trim().isEmpty()) {
            prop.setLowerRange(Double.valueOf(Double.parseDouble(lrs)));
          }

          if (urs != null && !urs.trim().isEmpty()) {
            prop.setUpperRange(Double.valueOf(Double.parseDouble(urs)));
          }

          boolean isModifiable = rs.getBoolean("is_modifiable");
          prop.setModifiable(isModifiable);
          if (!isModifiable) {
            prop.setIcon("/images/omsprop_uneditable.png");
          }

          // Support and internal-support properties always carry a warning shown to the user
          // before a change.
          if (CategoryType.SUPPORT == catType || CategoryType.INTERNAL_SUPPORT == catType) {
            prop.addWarningMessage(getResourceString("MSG_SUPPORT_CHANGE"));
          }
          
          prop.setPossibleValues(possibleValues);

          // Add the property to the list(PropId is used only to have unique property)
          propList.add(prop);
          propMap.put(propId, prop);
        }

        // Now adds the current values in DB
        String value = rs.getString("property_value");
        // Blank stored values are skipped, so the OMS falls back to the global or default value.
        // Boolean values are lowercased with Locale.US, so "TRUE" becomes "true" no matter what
        // the server locale is.
        if (value != null && !("".equals(value.trim()))) {
          if (OmsPropertiesConstants.DataType.BOOLEAN == prop.getDataType()) {
            value = value.toLowerCase(Locale.US);
          }

          int omsId = rs.getInt("oms_id");
          // OMS ID = -9999, then the value is treated as global value
          if (-9999 != omsId) {
            String omsName = rs.getString("oms_name");
            MgmtServerInfo omsInfo = new MgmtServerInfo(omsId, omsName);
            PropertyValue propValue = new PropertyValue(value, omsInfo, true,
                OmsPropertiesConstants.PropertyValueState.USER_SET);
            prop.addPropertyValue(propValue);
          }
          // Global Value for All OMS
          else {
            prop.addPropertyGlobalValue(value);
          }
        }

      }
      // Runs only after every row has been read, so propMap holds all listed properties before the
      // not-yet-applied changes are matched against it.
      updateNotYetAppliedProps(conn, propMap);
    }
    catch (SQLException e) {
      s_log.log(Level.SEVERE, "Unable to fetch OMS Property List", e);
      propList.clear();

    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return propList;
  }

  /**
   * Returns true if both strings are equal or both are null, returns false otherwise
   * 
   * @param str1
   * @param str2
   * @return result
   */
  public static boolean checkStringEquals(String str1, String str2)
  {
    // Two nulls count as equal. A null and a non-null string never do, in either order.
    boolean isEqual = false;
    if (str1 == null && str2 == null) {
      isEqual = true;
    }
    else if (str1 != null) {
      isEqual = str1.equals(str2);
    }
    return isEqual;
  }

  /**
   * Returns displayable string for the given key, get the string from the specified resource bundle
   * 
   * @param bundleName
   * @param key
   * @return String
   */
  public static String getResourceStringFromBundle(String bundleName, String key)
  {
    // The key itself is returned when the bundle or the key is missing, so callers always get a
    // non-null string for a non-null key.
    String value = key;
    try {
      ResourceBundle resBundle = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
      value = resBundle.getString(key);
    }
    catch (MissingResourceException e) {
      s_log.fine("Unable to fetch resource string for key-" + key + ", from bundle-" + bundleName);
    }
    return value;
  }

  /**
   * Returns displayable string for the given key, get the string from the OMS properties UI
   * resource bundle
   * 
   * @param key
   * @return String
   */
  public static String getResourceString(String key)
  {
    return getResourceStringFromBundle("oracle.sysman.core.omsproperties.ui.CoreOmspropertiesUiMsg", key);
  }

  /**
   * Returns displayable string for the given key, get the string from the OMS properties UI
   * resource bundle and substitute the arguments using Message Format
   * 
   * @param key
   * @param arguments
   * @return String
   */
  public static String getResourceString(String key, Object... arguments)
  {
    String value = getResourceString(key);
    // MessageFormat treats single quotes and braces in the bundle text specially. For example,
    // "{0} OMS" with argument 2 gives "2 OMS".
    return MessageFormat.format(value, arguments);
  }

  public static MgmtServerInfo getOmsInfo(int omsId)
  {
    // Returns null when the OMS id is not in the model's OMS list.
    MgmtServerInfo omsInfo = null;
    List<MgmtServerInfo> omsInfoList = getModel().getOmsInfoList();
    for (MgmtServerInfo serverInfo : omsInfoList) {
      if (serverInfo.getOmsId() == omsId) {
        omsInfo = serverInfo;
        break;
      }
    }
    return omsInfo;
  }

  public static void addDefaultPropertyValues(OmsProperty prop)
  {
    // Adds an entry only for an OMS that has no value yet, so user-set values read from the
    // database are kept.
    List<MgmtServerInfo> omsInfoList = getModel().getOmsInfoList();
    for (MgmtServerInfo omsInfo : omsInfoList) {
      if (prop.getPropertyValue(omsInfo.getOmsId()) == null) {
        addDefaultPropertyValueForOms(prop, omsInfo);
      }
    }
  }

  public static PropertyValue addDefaultPropertyValueForOms(OmsProperty prop, MgmtServerInfo omsInfo)
  {
    boolean isDefault = false;
    String value = prop.getPropertyGlobalValue();

    // Global value is null, add the default value
    if (value == null || ("".equals(value))) {
      value = prop.getPropertyDefaultValue();
      isDefault = true;
    }

    OmsPropertiesConstants.PropertyValueState state =
        isDefault ? OmsPropertiesConstants.PropertyValueState.DEFAULT
            : OmsPropertiesConstants.PropertyValueState.GLOBAL;

    PropertyValue propValue = new PropertyValue(value, omsInfo, false, state);
    prop.addPropertyValue(propValue);
    return propValue;
  }

  public static void setPropertyValueForAllOms(OmsProperty prop, String value,
      OmsPropertiesConstants.PropertyValueState state)
  {
    // Every entry is overwritten, including overridden ones, and all entries get the same state.
    List<PropertyValue> propValues = prop.getPropertyValues();
    if (propValues != null && propValues.size() > 0) {
      for (PropertyValue propValue : propValues) {
        propValue.setValue(value);
        propValue.setPropertyValueState(prop.isRestartRequired(), value);
        propValue.setState(state);
      }
    }
  }

  public static void setGlobalValueForAllOms(OmsProperty prop, String value)
  {
    List<PropertyValue> propValues = prop.getPropertyValues();
    if (propValues != null && propValues.size() > 0) {
      for (PropertyValue propValue : propValues) {
        // An OMS with its own override keeps its value; only the entries that follow the global
        // value are changed.
        if (!propValue.isOverridden()) {
          propValue.setValue(value);
          propValue.setPropertyValueState(prop.isRestartRequired(), value);
          propValue.setState(OmsPropertiesConstants.PropertyValueState.GLOBAL);
        }
      }
    }
  }

  public static void restoreGlobalValueForAllOms(OmsProperty prop)
  {
    List<PropertyValue> propValues = prop.getPropertyValues();
    if (propValues != null && propValues.size() > 0) {
      String defaultValue = prop.getPropertyDefaultValue();
      for (PropertyValue propValue : propValues) {
        // Only entries that currently follow the global value go back to the default. Overridden
        // and DEFAULT entries are left as they are.
        if (OmsPropertiesConstants.PropertyValueState.GLOBAL == propValue.getState()
            && !propValue.isOverridden()) {
          propValue.setValue(defaultValue);
          propValue.setPropertyValueState(prop.isRestartRequired(), defaultValue);

          propValue.setState(OmsPropertiesConstants.PropertyValueState.DEFAULT);
        }
      }
    }

  }
  
  public static void updateNotYetAppliedProps(Connection conn, Map<String, OmsProperty> propMap)
  {
    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(SQL_PROP_VALUE_NOT_IN_EFFECT);

      while (rs.next()) {
        String propId = rs.getString("prop_id");
        OmsProperty prop = propMap.get(propId);

        if (prop != null) {
          // Fetch the OMS Info and also get the property value object
          int omsId = rs.getInt("oms_id");
          // omsInfo can be null when the OMS appears in the history but not in the model's OMS
          // list. The new entry is then created with a null server.
          MgmtServerInfo omsInfo = getOmsInfo(omsId);
          PropertyValue propValue = prop.getPropertyValue(omsId);
          // A pending change for an OMS with no stored value still needs an entry, so one is
          // created from the global or default value.
          if (propValue == null) {
            propValue = addDefaultPropertyValueForOms(prop, omsInfo);
          }
          // One query runs for each pending property and OMS pair.
          updateCurrentValuesInEffect(conn, prop, omsId, propValue);
        }

      }

    }
    catch (SQLException sqle) {
      s_log.log(Level.SEVERE, "Unable to fetch prop details,", sqle);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Fetch the current values in effect for property value which yet to be applied
   * 
   * @param conn
   * @param prop
   * @param omsId
   * @param propValue
   */
  public static void updateCurrentValuesInEffect(Connection conn, OmsProperty prop, int omsId,
      PropertyValue propValue)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(SQL_CURRENT_VALUES_IN_EFFECT);
      // Clearing the parameters first means values bound earlier are never reused.
      stmt.clearParameters();
      stmt.setInt(1, omsId);
      stmt.setString(2, prop.getPropertyId());
      rs = stmt.executeQuery();
      String currValue = null;
      if (rs.next()) {
        currValue = rs.getString("current_value_in_effect");
      }
      
      // When no change predates the restart, or the latest such change is blank, the OMS is
      // running on the property default.
      if (currValue == null || ("".equals(currValue.trim()))) {
        currValue = prop.getPropertyDefaultValue();
      }
      
      propValue.setValueInEffect(currValue);
    }
    catch (SQLException sqle) {
      s_log.log(Level.SEVERE, "Unable to fetch current values in effect,", sqle);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns the resource string for the given NLS id if one is found in the bundle, otherwise
   * returns the given default name
   * 
   * @param defaultName
   * @param nlsId
   * @param resourceBundle
   * @return Display name
   */
  public static String getNonNullResourceString(String defaultName, String nlsId,
      String resourceBundle)
  {
    String name = defaultName;
    // With no NLS id or no bundle, the database text is used unchanged.
    if (nlsId != null && resourceBundle != null) {
      String str = getResourceStringFromBundle(resourceBundle, nlsId);
      // The lookup returns the key itself when nothing is found, so an echoed key is treated as a
      // miss. An empty string is treated the same way.
      if (str != null && !("".equals(str)) && !str.equals(nlsId)) {
        name = str;
      }
    }
    return name;
  }

  /**
   * Returns the list of possible property values for the given property 
   * @param propId
   * @return Possible values, or null if none are defined
   */
  public static List<String> getPossibleValues(String propId)
  {
    // Returns null, not an empty list, for a property with no enumerated values.
    return m_possibleValuesMap.get(propId);
  }

  /**
   * Fetch all the possible values for OMS properties
   * @return Map of property id to its possible values
   */
  private static Map<String, List<String>> fetchAllPossibleValues()
  {
    Map<String, List<String>> pvMap = new HashMap<String, List<String>>();
    Statement stmt = null;
    ResultSet rs = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(SQL_POSSIBLE_VALUES);
      while (rs.next()) {
        String propId = rs.getString("property_id");
        String value = rs.getString("value");
        // Groups the rows by property id; each property's list keeps the order in which the rows
        // were read.
        List<String> possibleValues = pvMap.get(propId);
        if (possibleValues == null) {
          possibleValues = new ArrayList<String>();
          pvMap.put(propId, possibleValues);
        }
        possibleValues.add(value);
      }
      
    }
    catch (SQLException sqle) {
      // On failure the map keeps the entries read so far and is still used, since it is built only
      // once.
      s_log.log(Level.SEVERE, "Unable to fetch possible values,", sqle);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return pvMap;
  }
  
  
}
