package oracle.sysman.emdrep.jobs.procedure.ui.types;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.action.ClientAction;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.JobTypeParamData;
import oracle.sysman.emdrep.jobs.procedure.dal.TimeoutParamData;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyBinding;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectAdapterWithLocale;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

import org.apache.log4j.Category;

public class PropertyBindingUI {
  public static final String                 CURRENT_TARGET_EXPRESSION        = "${target.name}";
  private static final Category              LOGGER                           = Category.getInstance(PropertyBindingUI.class);
  private final String                       prefix;
  protected final int                        index;
  private String                             displayNameOrKey;
  private String                             translatedDisplayName;
  private String                             translatedDisplayValue;
  private String                             resourceBundle;
  private String                             descriptionTextOrKey;
  private String                             userOverrideName;
  private String                             translatedDescription;
  private String                             translatedGenericDescription;
  private String                             translatedUserOverrideName;
  private String                             translatedGenericOverrideName;
  private final boolean                      editable;
  private final Boolean                      isSecret;
  protected final String                     paramKey;
  private final String                       targetType;
  private final String                       targetTypeChoice;
  private final ProcedureBean                procedureBean;
  private final Phase                        parentPhase;
  private static final String                ENCRYPTED_STRING                 = "******";
  private final PropertyGetter               propertyGetter;
  protected PropertyBinding                  binding;
  private String                             selectedTargetName               = null;

  /**
   * Form field names are prefix, field kind and row index, e.g. prefix "Timeout" and index 3 give
   * "TimeoutBINDING_TYPE3". Indexes must be unique per prefix.
   */
  public String getBindingTypeKey() {
    return prefix + "BINDING_TYPE" + index;
  }

  public String getDescriptionKey() {
    return prefix + "DESCRIPTION" + index;
  }

  public String getUserOverrideNameKey() {
    return prefix + "OVERRIDE_NAME" + index;
  }

  public String getValueKey() {
    return prefix + ("VALUE" + index);
  }

  public String getKey() {
    return binding.getKey();
  }

  public String getBindingType() {
    return binding.getBindingType().getKey();
  }

  public String getValue() {
    return binding.getValue();
  }

  public boolean getIsReadOnly() {
    return !editable;
  }

  /**
   * Read-only rows pick a tip by source: rows without a property getter are parameters, the others
   * are properties.
   */
  public String getTipKey() {
    if (getIsReadOnly()) {
      if (propertyGetter == null) {
        return "PA_PARAMETER_READ_ONLY_TIP";
      }

      return "PA_PROPERTY_READ_ONLY_TIP";
    }

    return null;
  }

  public int getIndex() {
    return index;
  }

  public String getDisplayName() {
    return displayNameOrKey;
  }

  public void translateDisplayName(Locale locale) {
    if (getResourceBundle() == null)
      translatedDisplayName = PAUtil.translate(locale, getDisplayName());
    else
      translatedDisplayName = PAUtil.translate(locale, getResourceBundle(), getDisplayName());
  }

  public String getTranslatedDisplayName() {
    // Before translateDisplayName runs, the raw name or resource key is shown.
    if (translatedDisplayName == null) {
      return getDisplayName();
    }
    
    return translatedDisplayName;
  }

  public void calculateDisplayValue(Locale locale) {
    if (binding != null) {
      // For any binding type not matched here, translatedDisplayValue keeps its previous value,
      // and it stays null if binding is null.
      if (PropertyBinding.BindingType.BINDING_TYPE_UNBOUND.equals(binding.getBindingType())) {
        translatedDisplayValue = PAUtil.getPAResourceString(locale, "PA_BINDING_TYPE_UNBOUND");
      } else if (PropertyBinding.BindingType.BINDING_TYPE_VARIABLE.equals(binding.getBindingType())) {
        String varStr = PAUtil.getPAResourceString(locale, "PA_PARAMETER_VARIABLE");
        // Shows the variable expression with a localized label, e.g. "${x} (Variable)".
        translatedDisplayValue = binding.getValue() + " ("
            + varStr + ")";
      } else if (PropertyBinding.BindingType.BINDING_TYPE_VALUE.equals(binding.getBindingType())) {
        translatedDisplayValue = getValue();
      }
    }
  }

  public String getTranslatedDisplayValue() {
    return translatedDisplayValue;
  }

  public String getDescription() {
    return descriptionTextOrKey;
  }

  public void translateDescription(Locale locale) {
    translatedDescription = PAUtil.translate(locale, getDescription());

    // The generic description is computed only when the specific one cannot be translated. It is
    // shown only by the non-display getter, so display output never shows the generic text.
    if (translatedDescription == null) {
      String res = "PA_BINDING_DESCRIPTION" + '@' + PAResourceBundle.class.getName();
      translatedGenericDescription = PAUtil.translate(locale, res);
    }
  }

  public String getTranslatedDescription() {
    return getTranslatedDescription(false);
  }

  private String getTranslatedDescription(boolean isForDisplay) {
    if (translatedDescription != null) {
      return translatedDescription;
    }

    if (getDescription() != null) {
      return getDescription();
    }

    // Order of fallback: translated text, then raw text or key, then generic text (not for
    // display), then null.
    if ((translatedGenericDescription != null) && !isForDisplay) {
      return translatedGenericDescription;
    }

    return null;
  }

  public String getTranslatedDescriptionForDisplay() {
    return getTranslatedDescription(true);
  }

  public String getUserOverrideName() {
    return userOverrideName;
  }

  public void translateUserOverrideName(Locale locale) {
    translatedUserOverrideName = PAUtil.translate(locale, userOverrideName);

    // The generic override name is built from the display name, which fills the resource's
    // placeholder.
    if (translatedUserOverrideName == null) {
      String res = "PA_BINDING_DISPLAY_NAME" + '@' + PAResourceBundle.class.getName();
      translatedGenericOverrideName = PAUtil.translate(locale, res, new String[] { getDisplayName() });
    }
  }

  public String getTranslatedUserOverrideName() {
    return getTranslatedUserOverrideName(false);
  }

  private String getTranslatedUserOverrideName(boolean isForDisplay) {
    if (translatedUserOverrideName != null) {
      return translatedUserOverrideName;
    }

    if (getUserOverrideName() != null) {
      return getUserOverrideName();
    }

    // Unlike the description, the final fallback is the plain display name, so this never returns
    // null unless the display name is null.
    if ((translatedGenericOverrideName != null) && !isForDisplay) {
      return translatedGenericOverrideName;
    }

    return getDisplayName();
  }

  public String getTranslatedUserOverrideNameForDisplay() {
    return getTranslatedUserOverrideName(true);
  }

  public String getSelectedTargetName() {
    return selectedTargetName;
  }

  public Boolean getIsSecret() {
    return isSecret;
  }

  public String getTargetType() {
    return targetType;
  }

  public ClientAction getClientAction() {
    FirePartialAction action = new FirePartialAction("bindChoiceChange", true);
    action.setTargets(new String[] { "propertyBindingLayout" });

    return action;
  }

  public boolean getIsValueEditingSupported() {
    // Supported, if editor node exists
    if (propertyGetter != null) {
      // The editor node is built only to test for support and is then thrown away. Parameters
      // without a getter always use the default text input.
      return null != PropertyTypeUI.getValueEditorNode(propertyGetter, getValueKey(), getValue());
    }

    return true;
  }

  public boolean getIsValueEditingNotSupported() {
    return !getIsValueEditingSupported();
  }

  public BaseMutableUINode getValueEditorNode() {
    // Only value bindings get an editor; variable and unbound bindings render no field.
    if (!getRenderValueField()) {
      return null;
    }

    BaseMutableUINode node;

    if (propertyGetter != null) {
      node = PropertyTypeUI.getValueEditorNode(propertyGetter, getValueKey(), getValue());
    } else {
      // A null secret flag is treated as not secret here, unlike in setValue.
      boolean secret = getIsSecret() == null ? false : getIsSecret().booleanValue();
      TextInputBean inputNode = PropertyTypeUI.getDefaultEditorNode(getValueKey(), getValue(), secret);
      node = inputNode;
    }

    // A null node means the property type has no editor, so a translatable notice is shown in its
    // place.
    if (node == null) {
      // Not supported by PropertyType UI. Return a message node
      StyledTextBean message = new StyledTextBean();
      message.setTranslatableText(PAResourceBundle.class.getName(), "PA_PROPERTY_EDITING_NOT_SUPPORTED");

      return message;
    }

    if (node instanceof FormElementBean) {
      ((FormElementBean)node).setDisabled(getIsReadOnly());
    }

    // Use the selected target as the value

    if ((getSelectedTargetName() != null) && (node instanceof TextInputBean)) {
      ((TextInputBean)node).setText(selectedTargetName);
    }

    return node;
  }

  public String getAddButtonOnClick() {
    // The colon-separated string carries target type, choice mode and index to the selection
    // handler. The index ties the result back to this row.
    return TargetSelectionUtil.getOnClick("initializeTargetSelection:" + targetType + ":" + targetTypeChoice + ":"
        + index);
  }

  public boolean getAddBtnRendered() {
    // The add-target button requires a non-empty target type and a value binding.
    return (targetType != null) && getRenderValueField() && !targetType.equals("");
  }

  public boolean getRenderValueField() {
    // Reference comparison is used here, so the binding types are treated as shared constants.
    return binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_VALUE;
  }

  public boolean getRenderVariableField() {
    // Each of these getters rebuilds the full choice list using the default locale, not the
    // request locale, just to test whether it is empty.
    return (binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_VARIABLE)
        && (createVariableBindingChoices(Locale.getDefault()).size() > 0);
  }

  public boolean getRenderNoVariablesMessage() {
    return (binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_VARIABLE)
        && (createVariableBindingChoices(Locale.getDefault()).size() == 0);
  }

  public boolean getHasVariableChoices() {
    return createVariableBindingChoices(Locale.getDefault()).size() > 0;
  }

  public boolean getIsChooseVariableSupported() {

    return createVariableBindingChoices(Locale.getDefault()).size() > 0;
  }

  public boolean getIsChooseVariableNotSupported() {
    return !getIsChooseVariableSupported();
  }

  public DataObject getVariableBindings() {
    return new DataObjectAdapterWithLocale() {
      public Object getValue(Locale locale) {
        return createVariableBindingChoices(locale);
      }
    };
  }

  private Vector createVariableBindingChoices(Locale locale) {
    return createVariableBindingChoices(locale, null);
  }

  /**
   * Without a property getter the field is treated as a string, so the current target and
   * string-convertible variables are offered.
   */
  private Vector createVariableBindingChoices(Locale locale, ValueType valueTypeFilter) {
    TypeCode typeCode;

    if (propertyGetter == null) {
      typeCode = TypeCode.STRING;
    } else {
      typeCode = propertyGetter.getType().getTypeCode();
    }

    Vector result = new Vector();

    // Add the current target, if applicable
    if (!JCLUtil.isEmpty(getTargetType()) && (parentPhase != null) && isIncludedInVariableBindingChoices(String.class, typeCode)) {

      String text = PAUtil.getPAResourceString(
    	  locale,
          "PA_BINDING_TARGET_VARIABLE",
          PAUtil.getPAResourceString(locale, "PA_CURRENT_TGT_VARIABLE"));
        // The label is the translated "current target" text placed inside the target-variable
        // format.
        result.add(createVariableBindingChoice(text, CURRENT_TARGET_EXPRESSION));
    }

    // Procedure variables follow the current-target entry, keeping their order from
    // getAvailableVariables.
    result.addAll(getTargetAndProcedureVariableBindingChoices(locale, procedureBean.getProcedure(), parentPhase, typeCode,
        valueTypeFilter));

    return result;
  }

  public boolean getHasScalarVariableChoices() {
    return createScalarVariableBindingChoices(Locale.getDefault()).size() > 0;
  }

  public boolean getRenderScalarVariableField() {
    return (binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_VARIABLE)
        && (createScalarVariableBindingChoices(Locale.getDefault()).size() > 0);
  }

  public boolean getRenderNoScalarVariablesMessage() {
    return (binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_VARIABLE)
        && (createScalarVariableBindingChoices(Locale.getDefault()).size() == 0);
  }

  public DataObject getScalarVariableBindings() {
    return new DataObjectAdapterWithLocale() {
      public Object getValue(Locale locale) {
        return createScalarVariableBindingChoices(locale);
      }
    };
  }

  private Vector createScalarVariableBindingChoices(Locale locale) {
    // The filter compares ValueType.SCALAR's string form with each variable's type name, so only
    // scalar variables remain.
    return createVariableBindingChoices(locale, ValueType.SCALAR);
  }

  public DataObject getVariableDescriptionBindings() {
    return new DataObjectAdapterWithLocale() {
      public Object getValue(Locale locale) {
        return createVariableDescriptionBindingChoices(locale);
      }
    };
  }

  private Vector createVariableDescriptionBindingChoices(Locale locale) {
    TypeCode typeCode;

    if (propertyGetter == null) {
      typeCode = TypeCode.STRING;
    } else {
      typeCode = propertyGetter.getType().getTypeCode();
    }

    Vector result = new Vector();

    // Add the current target, if applicable
    if (!JCLUtil.isEmpty(getTargetType()) && (parentPhase != null) && isIncludedInVariableBindingChoices(String.class, typeCode)) {
      String text = PAUtil.getPAResourceString(
            locale,
            "PA_CURRENT_TGT_VARIABLE");
      result.add(createVariableBindingChoice(
          text,
          CURRENT_TARGET_EXPRESSION));
    }

    result.addAll(getTargetAndProcedureVariableDescriptionBindingChoices(locale, procedureBean.getProcedure(), parentPhase,
        typeCode));

    return result;
  }

  public void setSelectedTargetName(String name) {
    selectedTargetName = name;
  }

  public void setBindingTypeAndValueFromForm(String bindingTypeStr, String value) {
    // Read-only bindings are never changed from the form; the attempt is only logged.
    if (!editable) {
      LOGGER.error("Attempting to change a read-only property binding! (" + getKey() + " to " + value
          + ")");
    } else {
      PropertyBinding.BindingType bindingType = PropertyBinding.BindingType.getFromKey(bindingTypeStr);

      // A change of binding type discards the submitted value and clears the stored one, since a
      // literal is not a valid variable expression and the reverse. The value is kept only when
      // the type stays the same.
      if (bindingType != binding.getBindingType()) {
        binding.setBindingType(bindingType);
        binding.setValue("");    // Reset the value when the binding type changes.
      } else {
        setValue(value);
      }
    }
  }

  public void setDisplayName(String name) {
    displayNameOrKey = name;
  }

  public void setDescription(String description) {
    // A value equal to the generic translated description is the placeholder echoed back by the
    // form. It is ignored so the placeholder is not saved as a real description. Null always
    // clears the description.
    if ((description == null || ((description != null) && !description.equals(translatedGenericDescription)))) {
      descriptionTextOrKey = description;
      // Clearing the cached translation makes getTranslatedDescription fall back to the new raw
      // text until translateDescription runs again.
      translatedDescription = null;
      binding.setDescription(description);
    }
  }

  public void setUserOverrideName(String name) {
    // Same rule as setDescription: the generic override name echoed back by the form is not
    // stored, while null clears the name.
    if ((name == null || ((name != null) && !name.equals(translatedGenericOverrideName)))) {
      userOverrideName = name;
      translatedUserOverrideName = null;
      binding.setUserOverrideName(name);
    }
  }

  /**
   * Sets the value of the binding. Nothing is set for unbound bindings, nor for a secret value equal to the masked string.
   * @param value 
   */
  protected void setValue(String value) {
    // Variable bindings store the chosen expression as is, with no type conversion, null handling
    // or secret masking.
    if (binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_VARIABLE) {
      binding.setValue(value);

      return;
    } else if (binding.getBindingType() == PropertyBinding.BindingType.BINDING_TYPE_UNBOUND) {
      return;
    }

    // Null becomes "" so the type conversion and mask comparison below can call methods on value.
    if (value == null) {
      value = "";
    }

    if (propertyGetter != null) {
      TypeCode typeCode = propertyGetter.getType().getTypeCode();

      // Type codes are matched by raw number: 2 stores a date as epoch milliseconds, 9 stores a
      // checkbox as "true" only when the form sent "on". Any other code keeps the string as given.
      switch (typeCode.getCode()) {
        case 2: {
          Date date;

          try {
            // An empty or unparsable date does not fail; it falls back to the current time, so
            // saving a blank date field records "now".
            if (JCLUtil.isEmpty(value)) {
              date = new Date();
            } else {
              date = DateFormat.getInstance().parse(value);
            }
          } catch (ParseException e) {
            LOGGER.warn("Illegal String for Date (needs to be parsed by DateFormat.getInstance())="
                + value);
            date = new Date();
          }

          // The date is stored as milliseconds since the epoch, e.g. a parsed instant one second
          // after the epoch becomes "1000".
          value = Long.toString(date.getTime());
          break;
        }

        case 9:
          // Any form value other than exactly "on", including "" from a null input, stores
          // "false".
          value = Boolean.toString("on".equals(value));
          break;

        default:
          break;
      }
    }

    // Keep the stored secret when the masked string comes back
    if (!(value.equals(ENCRYPTED_STRING) && getIsSecret())) {
      binding.setValue(value);
    }
  }

  /**
   * Restores the bindings of the given properties from a step.
   * If a property is not found in the step, it will log an error.
   * @param properties
   * @param step
   */
  public static void restoreBindingValues(Vector properties, BindingStepImpl step) {
    Iterator iter = properties.iterator();

    while (iter.hasNext()) {
      PropertyBindingUI prop = (PropertyBindingUI) iter.next();
      String key = prop.getKey();
      PropertyBinding binding = step.getBinding(key);

      if (binding == null) {
        LOGGER.error("No value for property=" + key + " in the step");

        continue;
      }

      prop.binding = binding;
      prop.descriptionTextOrKey = binding.getDescription();
      prop.userOverrideName = binding.getUserOverrideName();
    }
  }

  /**
   * Restores the values from the step. 
   * Creates a property definition for each of the binding in the step.
   * @param properties
   * @param step
   * @param procedureBean
   * @param parentPhase
   */
  public static void restoreBindingValuesFromStepOnly(Vector properties, BindingStepImpl step,
      ProcedureBean procedureBean, Phase parentPhase) {
    Map restoreFrom = step.getBindings();
    Iterator iter = restoreFrom.keySet().iterator();

    while (iter.hasNext()) {
      String currKey = (String) iter.next();
      PropertyBinding binding = step.getBinding(currKey);
      PropertyBindingUI propertyBinding = new PropertyBindingUI(properties.size(), currKey, binding, procedureBean,
          parentPhase);
      properties.add(propertyBinding);
    }
  }

  /**
   * Stores binding values present in the Vector passed to the step.
   * @param properties
   * @param step
   */
  public static void storeBindings(Vector properties, BindingStepImpl step) {
    Iterator iter = properties.iterator();

    while (iter.hasNext()) {
      PropertyBindingUI prop = (PropertyBindingUI) iter.next();
      step.setBinding(prop.binding);
    }
  }

  private static Vector getTargetAndProcedureVariableBindingChoices(Locale locale, ProcedureImpl procedure, Phase parentPhase,
      TypeCode typeCode, ValueType valueTypeFilter) {
    Vector result = new Vector();
    List<PropertyDefOwner> varDefs = PropertyBinding.getAvailableVariables(procedure, parentPhase);
    Iterator iter = varDefs.iterator();

    while (iter.hasNext()) {
      PropertyDefOwner curr = (PropertyDefOwner)iter.next();

      // A variable is skipped when it fails the value-type filter, if one is given, or when its
      // type can never convert to the field's type.
      if (((valueTypeFilter != null)
          && !valueTypeFilter.toString().equals(curr.getTypeName()))
          || !isIncludedInVariableBindingChoices(curr.getVariableType(), typeCode)) {
        continue;
      }

      String currExpression = curr.getExpression();
      String resourceKey = "PA_BINDING_PROCEDURE_VARIABLE";
      String text = PAUtil.getPAResourceString(locale, "PA_BINDING_PROCEDURE_VARIABLE", curr.getName());
      result.add(createVariableBindingChoice(text, currExpression));
    }

    return result;
  }

  private static Vector getTargetAndProcedureVariableDescriptionBindingChoices(Locale locale, ProcedureImpl procedure,
      Phase parentPhase, TypeCode typeCode) {
    Vector result = new Vector();
    List<PropertyDefOwner> varDefs = PropertyBinding.getAvailableVariables(procedure, parentPhase);
    Iterator iter = varDefs.iterator();

    while (iter.hasNext()) {
      PropertyDefOwner curr = (PropertyDefOwner)iter.next();

      if (!isIncludedInVariableBindingChoices(curr.getVariableType(), typeCode)) {
        continue;
      }

      String currExpression = curr.getExpression();
      // Each entry is labelled with the variable's own name.
      String text = curr.getName();
      result.add(createVariableBindingChoice(text, currExpression));

    }

    return result;
  }

  /**
   * The keys "text" and "optionKey" are the names the choice list reads for the label and the
   * submitted value.
   */
  private static Map createVariableBindingChoice(String text, String key) {
    Map result = new HashMap();

    result.put("text", text);
    result.put("optionKey", key);

    return result;
  }

  /**
   * Determine if a property of one type can be used in a property of another type.
   * 
   * @param from the origin of the property
   * @param to the destination of the property
   * @return true if a property of this type can be used in the destination field
   */
  private static boolean isIncludedInVariableBindingChoices(Class from, TypeCode to) {
    // A failed conversion check is logged and the variable is still offered, so errors widen the
    // list rather than hide entries.
    try {
      return SimpleMapImpl.isSometimesConvertible(from, to);
    } catch (PAFException e) {
      LOGGER.error(e, e);

      return true;
    }
  }

  /**
   * Ctor for PropertyBinding using name of the parameter and the current Binding.
   * @param index index of the property binding
   * @param name name of the property
   * @param binding Binding of the propert
   * @param procedureBean procedure bean holding the procedure
   * @param parentPhase parent phase of the binding
   */
  public PropertyBindingUI(int index, String name, PropertyBinding binding, ProcedureBean procedureBean,
      Phase parentPhase) {
    prefix = "";
    this.index = index;
    this.procedureBean = procedureBean;
    this.parentPhase = parentPhase;
    displayNameOrKey = name;
    descriptionTextOrKey = binding.getDescription();
    this.userOverrideName = binding.getUserOverrideName();
    editable = false;
    isSecret = binding.isSecret();
    targetType = null;
    paramKey = name;
    propertyGetter = null;
    this.binding = binding;
    targetTypeChoice = null;
  }

  /**
   * Constructor PropertyBindingUI that build properties from a 'JobTypeParamData'
   * object.
   * A PropertBindingUI is required to edit the binding of a parameter.
   * @param paramData the object containing the database properties.
   * @param index the index of the property to be used as part of the PID of the fields in the property.
   */
  public PropertyBindingUI(JobTypeParamData paramData, int index, ProcedureBean procedureBean, Phase parentPhase) {
    prefix = "";
    this.index = index;
    this.procedureBean = procedureBean;
    this.parentPhase = parentPhase;

    // The display name prefers the message id, then the name, then the parameter name.
    if (paramData.getNameNlsid() != null) {
      displayNameOrKey = paramData.getNameNlsid();
    } else {
      if (paramData.getName() != null) {
        displayNameOrKey = paramData.getName();
      } else {
        displayNameOrKey = paramData.getParamName();
      }
    }

    resourceBundle = paramData.getResourceBundle();
    descriptionTextOrKey = paramData.getDescription();
    this.userOverrideName = null;
    editable = true;
    isSecret = paramData.isSecret();
    targetType = null;
    paramKey = paramData.getParamName();
    propertyGetter = null;
    String rawValue = null;

    // The binding key is prefix plus parameter name. With the empty prefix it is just the
    // parameter name, and it starts with no value.
    binding = PropertyBinding.getInstance(prefix + paramKey, descriptionTextOrKey, userOverrideName, rawValue, isSecret,
        false, null, false, 
        procedureBean.getProcedure(), parentPhase);

    targetTypeChoice = "SINGLE";
  }

  public PropertyBindingUI(TimeoutParamData paramData, int index, ProcedureBean procedureBean, Phase parentPhase) {
    // The "Timeout" prefix keeps these form field keys and binding keys apart from ordinary
    // parameters with the same name.
    prefix = "Timeout";
    this.index = index;
    this.procedureBean = procedureBean;
    this.parentPhase = parentPhase;

    if (paramData.getNameNlsid() != null) {
      displayNameOrKey = paramData.getNameNlsid();
    } else {
      if (paramData.getName() != null) {
        displayNameOrKey = paramData.getName();
      } else {
        displayNameOrKey = paramData.getParamName();
      }
    }

    paramKey = paramData.getParamName();
    resourceBundle = paramData.getResourceBundle();
    editable = true;
    isSecret = false;
    targetType = null;
    propertyGetter = null;
    binding = PropertyBinding.getInstance(prefix + paramKey, null, null, paramData.getParamValue(), isSecret, false, null, false, 
	                                      procedureBean.getProcedure(), parentPhase);

    targetTypeChoice = "SINGLE";
  }

  /**
   * Creates the propertyBinding.
   * @param prefix The prefix of the fields of property name
   * @param index number of the binding
   * @param name name of the property without the <code>prefix</code>
   * @param propertyGetter object reference that points to the value and definition of the property
   * @param procedureBean procedure bean holding the procedure
   * @param parentPhase parent phase of the binding
   * @throws PropertyException in case of any problem in the definition of the property.
   */
  public PropertyBindingUI(String prefix, int index, String name, PropertyGetter propertyGetter,
      ProcedureBean procedureBean, Phase parentPhase) throws PropertyException {
    this(prefix, index, name, name, propertyGetter, procedureBean, parentPhase);
  }

  /**
   * Creates the propertyBinding.
   * @param prefix The prefix of the fields of property name
   * @param index number of the binding
   * @param name name of the property without the <code>prefix</code>
   * @param displayName name as it will be displayed
   * @param propertyGetter object reference that points to the value and definition of the property
   * @param procedureBean procedure bean holding the procedure
   * @param parentPhase parent phase of the binding
   * @throws PropertyException in case of any problem in the definition of the property.
   */
  public PropertyBindingUI(String prefix, int index, String name, String displayName, PropertyGetter propertyGetter,
      ProcedureBean procedureBean, Phase parentPhase) throws PropertyException {
    this(prefix, index, name, displayName, null, propertyGetter, procedureBean, parentPhase);
  }

  /**
   * Creates the propertyBinding.
   * @param prefix The prefix of the fields of property name
   * @param index number of the binding
   * @param name name of the property without the <code>prefix</code>
   * @param displayName name as it will be displayed
   * @param description description of the property
   * @param propertyGetter object reference that points to the value and definition of the property
   * @param procedureBean procedure bean holding the procedure
   * @param parentPhase parent phase of the binding
   * @throws PropertyException in case of any problem in the definition of the property.
   */
  public PropertyBindingUI(String prefix, int index, String name, String displayName, String description,
      PropertyGetter propertyGetter, ProcedureBean procedureBean, Phase parentPhase) throws PropertyException {
    this(prefix, index, name, displayName, description, null, propertyGetter, procedureBean, parentPhase);
  }

  /**
   * Creates the propertyBinding.
   * @param prefix The prefix of the fields of property name
   * @param index number of the binding
   * @param name name of the property without the <code>prefix</code>
   * @param displayName name as it will be displayed
   * @param description description of the property
   * @param userOverrideName name given by the user
   * @param propertyGetter object reference that points to the value and definition of the property
   * @param procedureBean procedure bean holding the procedure
   * @param parentPhase parent phase of the binding
   * @throws PropertyException in case of any problem in the definition of the property.
   */
  public PropertyBindingUI(String prefix, int index, String name, String displayName, String description,
      String userOverrideName, PropertyGetter propertyGetter, ProcedureBean procedureBean, Phase parentPhase)
      throws PropertyException {
    this.prefix = prefix;
    this.index = index;
    this.procedureBean = procedureBean;
    this.parentPhase = parentPhase;
    displayNameOrKey = displayName;
    descriptionTextOrKey = description;
    this.userOverrideName = userOverrideName;
    editable = true;
    isSecret = propertyGetter.getType().isSecret();
    targetType = null;
    paramKey = name;
    this.propertyGetter = propertyGetter;

    Boolean encrypted = null;

    // Secret values are handed over unencrypted, and non-secret ones likewise get FALSE.
    if (propertyGetter.getType().isSecret()) {
      // Secret values are passed as not encrypted.
      encrypted = Boolean.FALSE;
    }

        // The getter's current value becomes a string here so the binding holds the same text the
        // form posts back.
        String convertedValue = PropertyTypeUI.propertyGetterValueToString(propertyGetter);

    // Create a binding with a raw string value
    binding = PropertyBinding.getInstanceForRawValue(prefix + paramKey, descriptionTextOrKey, userOverrideName, convertedValue,
        isSecret, encrypted == null ? Boolean.FALSE : encrypted, null, false, 
        procedureBean.getProcedure());

    targetTypeChoice = null;
  }

  /**
   * Ctor to create a propertyBinding from a paramKey and a binding.
   * @param prefix prefix of the fields of property name
   * @param paramKey key of the parameter (paramName)
   * @param index index of the property binding
   * @param binding Binding of the propert
   * @param procedureBean procedure bean holding the procedure
   * @param parentPhase parent phase of the binding
   */
  public PropertyBindingUI(String prefix, String paramKey, int index, PropertyBinding binding,
      ProcedureBean procedureBean, Phase parentPhase) {
    // The display name is the binding key with prefix and then paramKey removed. For example, key
    // "TimeoutMax" with prefix "Timeout" and an empty paramKey gives "Max".
    String displayName = binding.getKey();

    // remove the prefix
    if ((prefix != null) && (prefix.length() > 0) && displayName.startsWith(prefix)) {
      displayName = displayName.substring(prefix.length());
    }

    // Remove the paramKey
    if ((paramKey != null) && (paramKey.length() > 0) && displayName.startsWith(paramKey)) {
      displayName = displayName.substring(paramKey.length());
    }

    this.prefix = prefix;
    this.index = index;
    this.procedureBean = procedureBean;
    this.parentPhase = parentPhase;
    this.displayNameOrKey = displayName;
    this.descriptionTextOrKey = binding.getDescription();
    this.userOverrideName = binding.getUserOverrideName();
    editable = true;
    isSecret = binding.isSecret();
    targetType = null;
    // paramKey is rebuilt from the stripped remainder. With a null paramKey this yields "null"
    // followed by the name.
    this.paramKey = paramKey + displayName;
    propertyGetter = null;

    Boolean encrypted = Boolean.valueOf(binding.isEncrypted());
    this.binding = binding;
    targetTypeChoice = null;
  }

  public String getParamKey() {
    return paramKey;
  }

  protected PropertyBinding getBinding() {
    return binding;
  }

  public void setResourceBundle(String resourceBundle) {
    this.resourceBundle = resourceBundle;
  }

  public String getResourceBundle() {
    return resourceBundle;
  }
  
}
