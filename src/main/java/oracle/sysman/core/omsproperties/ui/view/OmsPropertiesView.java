/*
 * Backs the OMS property page: it finds a property by name, saves its global and per-OMS values,
 * restores its global value, and exposes the outcome as a message and message type the page can
 * read. Properties come from page models fetched through OmsPropertiesUtils, and every write or
 * delete goes through ManagePropertyInstance on the model's connection. The private
 * setProperty(OmsProperty) picks the path from the property's scope, gathers failures as error
 * messages on the property, and then turns them into one error message or a confirmation.
 */
package oracle.sysman.core.omsproperties.ui.view;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.omsproperties.ui.pagemodel.OmsProperty;
import oracle.sysman.core.omsproperties.ui.pagemodel.PropertyValue;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.PropertyValueState;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.Scope;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesUtils;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;

public class OmsPropertiesView {

  /**
   * Last outcome text for the page: joined error messages, an exception message, or a confirmation
   * built from resource strings; m_messageType pairs it with "error" or "confirmation".
   */
  private String m_message;
  private String m_messageType;

  public OmsPropertiesView() {
    super();
  }

  /**
   * Reads whichever row is selected in the page model's property table and casts it to
   * OmsProperty.
   */
  public OmsProperty getSelectedProperty() {
    RichTable table = OmsPropertiesUtils.getPageModel().getPropertyTable();
    return (OmsProperty)OmsPropertiesUtils.getSelectedTableData(table);
  }

  /**
   * Saves the property found by the set-property model's search; setSearchedProperty does the same
   * for the page model's searched property, and both share the private setProperty.
   */
  public void setProperty(ActionEvent evt) {
    OmsProperty prop = OmsPropertiesUtils.getSetPropertyModel().getSearchedProp();
    setProperty(prop);
  }
  
  public void setSearchedProperty(ActionEvent evt) {
    OmsProperty prop = OmsPropertiesUtils.getPageModel().getSearchedProp();
    setProperty(prop);
  }

  /**
   * The popup is closed whatever the outcome, because restoreGlobalValue catches its own exception
   * and records it as the page message.
   */
  public void restoreSearchedPropGlobalValue(ActionEvent evt) {
    OmsProperty prop = OmsPropertiesUtils.getSetPropertyModel().getSearchedProp();
    restoreGlobalValue(prop);
    RichPopup popup = OmsPropertiesUtils.getSetPropertyModel().getPopup();
    OmsPropertiesUtils.closePopupDialog(popup.getId());
  }

  public void searchProperty(ActionEvent evt) {
    String propName = OmsPropertiesUtils.getSetPropertyModel().getSearchPropName();
    RichInputText searchPropTextComp= OmsPropertiesUtils.getSetPropertyModel().getSearchPropTextComp();
    // A null or blank name only flags the input and returns, leaving any earlier searched property
    // in place.
    if (propName == null || "".equals(propName.trim())) {
      OmsPropertiesUtils.setMessageOnComponent(searchPropTextComp,OmsPropertiesUtils.getResourceString("MSG_PROP_REQUIRED"));
      return;
    }
    OmsProperty searchedProp = null;
    List<OmsProperty> propList = OmsPropertiesUtils.getSetPropertyModel().getPropList();
    if (propList != null && propList.size() > 0) {
      // An exact, case-sensitive match in the already loaded list wins over a fresh search.
      for (OmsProperty prop : propList) {
        if (prop.getName().equals(propName)) {
          searchedProp = prop;
          break;
        }
      }
    }
    if (searchedProp == null) {
      List<OmsProperty> searchList =
        OmsPropertiesUtils.getSetPropertyModel().searchPropertyName(propName);
      // When several properties match the search, only the first is kept.
      if (searchList.size() > 0)
        searchedProp = searchList.get(0);
    }
    // Stored even when null, so a failed search clears the previous result before the not-found
    // message is shown.
    OmsPropertiesUtils.getSetPropertyModel().setSearchedProp(searchedProp);
    if (searchedProp == null) {
      OmsPropertiesUtils.setMessageOnComponent(searchPropTextComp,OmsPropertiesUtils.getResourceString("MSG_PROP_NOT_FOUND"));
    }
  }

  public void setMessage(String m_message) {
    this.m_message = m_message;
  }

  public String getMessage() {
    return m_message;
  }

  public void setMessageType(String m_messageType) {
    this.m_messageType = m_messageType;
  }

  public String getMessageType() {
    return m_messageType;
  }

  //====== Private Methods =================

  private void setProperty(OmsProperty prop) {
    boolean isGlobalValueChanged = false;
    boolean isLocalValueChanged = false;
    try {
      Scope scope = prop.getScope();
      // GLOBAL scope: setGlobalValue reports an unchanged value as an error, and only a successful
      // write copies the new value into every OMS entry with state GLOBAL.
      if (Scope.GLOBAL == scope) {
        isGlobalValueChanged = setGlobalValue(prop);
        if (isGlobalValueChanged) {
          OmsPropertiesUtils.setPropertyValueForAllOms(prop,
                                                       prop.getPropertyGlobalValue(),
                                                       PropertyValueState.GLOBAL);
        }
      } else if (Scope.LOCAL == scope) {
        setInstanceValue(prop);
      } else if (Scope.LOCAL_OVR_GLOBAL == scope) {
        // LOCAL_OVR_GLOBAL: an unchanged global value is not an error here, and local values are
        // written only if some OMS entry changed.
        isGlobalValueChanged = setGlobalValueForOverrides(prop);
        if (prop.isPropValueChangedOnAnyOms()) {
          setInstanceValue(prop);
          // hasErrorMessages covers the whole property, so a failed global write also makes this
          // false even when the local writes succeed.
          isLocalValueChanged = prop.hasErrorMessages() ?  false : true;
        }
        // The global value is copied into the OMS entries only when no local change succeeded.
        if (isGlobalValueChanged && !isLocalValueChanged) {
          OmsPropertiesUtils.setGlobalValueForAllOms(prop, prop.getPropertyGlobalValue());
        }
        if (!isGlobalValueChanged && !isLocalValueChanged) {
            prop.addErrorMessage(OmsPropertiesUtils.getResourceString("MSG_NOT_CHANGED_LOG_VAL"));
        } 
      }
      // Errors are shown and then cleared, so the next save starts with an empty list.
      if (prop.hasErrorMessages()) {
        // Set the Error message on Page
        setMessage(prop.getErrorMessagesAsString());
        setMessageType("error");
        prop.clearErrorMessages();
      } else {
        // Handling success msg
        String statusMsg = OmsPropertiesUtils.getResourceString("STATUS_SAVE_SUCCESS", prop.getName());
        setMessageType("confirmation");
        // Clearing the history list
        prop.setPropHistoryList(null);   
        if(prop.isRestartRequired())
          {
            statusMsg += OmsPropertiesUtils.getResourceString("REQUIRES_OMS_RESTART");
          }
        

        // Check if rootcategory is set to debug
        if ("log4j.rootCategory".equals(prop.getName()) && prop.getPropertyValues()!=null) {
            ArrayList<String> warnMsgList = null;
            for (PropertyValue propValue : prop.getPropertyValues()) {
              if (propValue.getValue() != null && propValue.getValue().contains("DEBUG")) {
                 warnMsgList = new ArrayList<String>();
                 warnMsgList.add(OmsPropertiesUtils.getResourceString("LOG4J_ROOT_CATEGORY_WARN_MSG"));
                 break;
              }              
            }
            prop.setWarningMessages(warnMsgList);
        }
        setMessage(statusMsg);
      }
    } catch (InvalidPropertyInstanceException e) {
      setMessage(e.getMessage());
      setMessageType("error");
    }
  }

  /**
   * Differs from setGlobalValueForOverrides only in adding a "not changed" error when the global
   * value is untouched.
   */
  private boolean setGlobalValue(OmsProperty prop) throws InvalidPropertyInstanceException {
    boolean isGlobalValueChanged = false;
    if (prop.isGlobalValueChanged()) {
      isGlobalValueChanged = setPropertyGlobalValue(prop);
    } else
        prop.addErrorMessage(OmsPropertiesUtils.getResourceString("MSG_NOT_CHANGED_GLOBAL_VAL"));
    return isGlobalValueChanged;
  }

  private boolean setGlobalValueForOverrides(OmsProperty prop) throws InvalidPropertyInstanceException
  {
    boolean isGlobalValueChanged = false;
    if (prop.isGlobalValueChanged()) {
      isGlobalValueChanged = setPropertyGlobalValue(prop);
    }
    return isGlobalValueChanged;
  }

  private void setInstanceValue(OmsProperty prop)
                        throws InvalidPropertyInstanceException
  {
    boolean isLocalValueChanged = false;
    // Only entries whose state changed are handled. A changed, overridden value is written, and a
    // value whose override was switched off is deleted. The two tests need opposite isOverridden
    // results, so at most one runs for each entry.
    for (PropertyValue propValue : prop.getPropertyValues()) {
        if (propValue.isPropertyValueStateChanged()) {
            if (propValue.isValueChanged() && propValue.isOverridden()) {
              boolean  isValueChanged = setPropertyValueForOms(prop, propValue);
              if(!isLocalValueChanged && isValueChanged) {
                isLocalValueChanged = true;
              }
              propValue.setState(PropertyValueState.USER_SET);
            }
            if (propValue.isOverriddenChanged() && !propValue.isOverridden()) {
              boolean  isValueChanged = deletePropertyValueForOms(prop, propValue);
              if(!isLocalValueChanged && isValueChanged) {
                isLocalValueChanged = true;
              }
              propValue.setState(PropertyValueState.USER_SET);
            }
        }
    }
    // The "not changed" error is added only when nothing was written and no other error exists, so
    // it never hides a real failure.
    if(!isLocalValueChanged && !prop.hasErrorMessages()) {
        prop.addErrorMessage(OmsPropertiesUtils.getResourceString("MSG_NOT_CHANGED_LOCAL_VAL"));
    }
  }

  /**
   * Deletes the stored global value, which uses the same -9999 id as global writes, then clears
   * the in-memory global value and builds the confirmation. OMS entries are updated last. If that
   * final step throws, the confirmation is replaced by the error.
   */
  private void restoreGlobalValue(OmsProperty prop)
  {
    try {
      Connection conn = OmsPropertiesUtils.getModel().getConnection();
      ManagePropertyInstance.getInstance().deleteProperty(conn, prop.getPropertyName(), -9999);
      prop.addPropertyGlobalValue(null);
      String statusMsg =
        OmsPropertiesUtils.getResourceString("STATUS_RESTORE_SUCCESS_GLOBAL", prop.getName());
      setMessageType("confirmation");
      // Clearing the history list
      prop.setPropHistoryList(null);      
      if(prop.isRestartRequired())
        {
          statusMsg += OmsPropertiesUtils.getResourceString("REQUIRES_OMS_RESTART");
        }
      setMessage(statusMsg);
      OmsPropertiesUtils.restoreGlobalValueForAllOms(prop);
    } catch (InvalidPropertyInstanceException e) {
      setMessage(e.getMessage());
      setMessageType("error");
    }
  }


  private boolean setPropertyGlobalValue(OmsProperty prop) {
    boolean isGlobalValueChanged = false;
    String globalValue = prop.getPropertyGlobalValue();
    // A null or empty value puts back the old global value and reports that a value is required. A
    // successful write records the value as the old global value.
    if (globalValue != null && !"".equals(globalValue)) {
      try {
        Connection conn = OmsPropertiesUtils.getModel().getConnection();
        ManagePropertyInstance.getInstance().setProperty(conn, prop.getPropertyName(),
                                                         globalValue,
                                                         -9999);
        prop.setOldGlobalValue(globalValue);
        isGlobalValueChanged = true;
      } catch (InvalidPropertyInstanceException e) {
        prop.addErrorMessage(getCustomErrorMessage(prop, e));
      }
    } else {
      prop.setPropertyGlobalValue(prop.getOldGlobalValue());
      prop.addErrorMessage(OmsPropertiesUtils.getResourceString("MSG_REQ_GLOBAL_VAL"));
    }
    return isGlobalValueChanged;
  }

  /**
   * Maps error code 13, marked in the code as out of range, to a message built from the property's
   * configured bounds. Any other code uses the exception's own text. If reading the code or
   * building the text throws, that message goes straight to the page and null is returned.
   */
  private String getCustomErrorMessage(OmsProperty prop,
                                       InvalidPropertyInstanceException e)
  {
      String message = null;

      try
      {
          int errCode = e.getErrCode();
          switch(errCode)
          {
              // value out of range
              case 13:
              message = getRangeErrorMessage(prop);
              break;

              default: message = e.getMessage();
          }
      }
      catch (Exception ex)
      {
          setMessage(ex.getMessage());
          setMessageType("error");
      }
      return message;
  }

  private String getRangeErrorMessage(OmsProperty prop)
  {
    StringBuilder sb = new StringBuilder();

    // Example: with both bounds set, the result is the out-of-range text, a space, then the
    // between-range text filled with lower and upper bounds. With no bounds configured, only the
    // first text and its trailing space remain.
    sb.append(OmsPropertiesUtils.getResourceString("ERROR_PROP_VALUE_OUT_OF_RANGE") + " ");

    if (prop.isRangeConfigured()) {
        sb.append(OmsPropertiesUtils.getResourceString("ERROR_PROP_VALUE_BETWEEN_RANGE",prop.getLowerRange(),
                            prop.getUpperRange()));
    } else if (prop.isLowerRangeConfigured()) {
        sb.append(OmsPropertiesUtils.getResourceString("ERROR_PROP_VALUE_MORE_THAN_LOWER_RANGE",prop.getLowerRange()));
    } else if (prop.isUpperRangeConfigured()) {
        sb.append(OmsPropertiesUtils.getResourceString("ERROR_PROP_VALUE_LESS_THAN_UPPER_RANGE",prop.getUpperRange()));
    }

    return sb.toString();
  }

  /**
   * Writes a single OMS's value, keyed by that OMS's id. A blank value adds an error naming that
   * OMS. On success, the entry's state is updated from the restart flag and the new value.
   */
  private boolean setPropertyValueForOms(OmsProperty prop, PropertyValue propValue) {
    boolean isValueChanged = false;
    String value = propValue.getValue();
    if (value != null && !"".equals(value)) {
      try {
        Connection conn = OmsPropertiesUtils.getModel().getConnection();
        ManagePropertyInstance.getInstance().setProperty(conn, prop.getPropertyName(), value,
                                                         propValue.getOmsInfo().getOmsId());
        propValue.setPropertyValueState(prop.isRestartRequired(), value);
        isValueChanged = true;
      } catch (InvalidPropertyInstanceException e) {
        prop.addErrorMessage(getCustomErrorMessage(prop, e));
      }
    } else {
      prop.addErrorMessage(OmsPropertiesUtils.getResourceString("MSG_REQ_LOCAL_VAL", propValue.getOmsInfo().getOmsName()));
    }
    return isValueChanged;
  }

  /**
   * On success the property updates that entry through setPropertyValueAfterDelete. A failure adds
   * the exception's raw message, without the range mapping used for writes.
   */
  private boolean deletePropertyValueForOms(OmsProperty prop, PropertyValue propValue) {
    boolean isValueChanged = false;
    try {
      Connection conn = OmsPropertiesUtils.getModel().getConnection();
      ManagePropertyInstance.getInstance().deleteProperty(conn, prop.getName(),
                                                          propValue.getOmsInfo().getOmsId());
      prop.setPropertyValueAfterDelete(propValue);
      isValueChanged = true;
    } catch (InvalidPropertyInstanceException e) {
      prop.addErrorMessage(e.getMessage());
    }
    return isValueChanged;
  }

}
