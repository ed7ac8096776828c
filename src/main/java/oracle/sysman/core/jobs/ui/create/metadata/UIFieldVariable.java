package oracle.sysman.core.jobs.ui.create.metadata;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXIterator;

/**
 * This class represents a field variable bean used for UI.
 *
 */
public class UIFieldVariable
{
  /**
   * Parameter Name
   */
  private String m_parameterName;

  /**
   * Parameter Label
   */
  private String m_parameterLabel;

  /**
   * Variable Type
   */
  private String m_type;

  /**
   * Secure/Insecure Text
   */
  private boolean m_isSecret;

  /**
   * Required or not
   */
  private boolean m_isRequired;

  /**
   * Parameter Description
   */
  private String m_parameterDescription;

  /**
   * Parameter Hint
   */
  private String m_parameterHint;

  /** 
   * Display Component Type 
   */
  private String m_displayComponentType;

  /**
   * Readonly or not
   */
  private boolean m_isReadonly;

  /**
   * Value for primitive type variables
   */
  private String m_value;

  /**
   * Values for Vector type variables
   */
  private List<String> m_valueList;

  /**
   * Option List for select component
   */
  private List<SelectItem> m_optionList;

  /**
   * User Selected Option
   */
  private String m_selectedOption;

  /**
   * Current UI Binding Component
   */
  private UIComponent m_currentUIBindingComponent;

  /**
   * Parent UI Binding Component
   */
  private UIComponent m_parentUIBindingComponent;

  /**
   * Variable Group List
   */
  private List<UIFieldVariable> m_variableGroupList;

  /**
   * Set the parameter name
   * @param parameterName
   */
  public void setParameterName(String parameterName)
  {
    m_parameterName = parameterName;
  }

  /**
   * Get the parameter name
   * @return parameterName
   */
  public String getParameterName()
  {
    return m_parameterName;
  }

  /**
   * Set the parameter label
   * @param parameterLabel
   */
  public void setParameterLabel(String parameterLabel)
  {
    m_parameterLabel = parameterLabel;
  }

  /**
   * Get the parameter label
   * @return parameterLabel
   */
  public String getParameterLabel()
  {
    return m_parameterLabel;
  }

  /**
   * Set the parameter type
   * @param type
   */
  public void setType(String type)
  {
    m_type = type;
  }

  /**
   * Get the parameter type
   * @return type
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * Set the secure variable
   * @param isSecret
   */
  public void setSecret(boolean isSecret)
  {
    m_isSecret = isSecret;
  }

  /**
   * Check if the variable is secret or not
   * @return isSecret
   */
  public boolean isSecret()
  {
    return m_isSecret;
  }

  /**
   * Set the parameter is mandatory or not
   * @param isRequired
   */
  public void setRequired(boolean isRequired)
  {
    m_isRequired = isRequired;
  }

  /**
   * Check if the variable is mandatory or not
   * @return isRequired
   */
  public boolean isRequired()
  {
    return m_isRequired;
  }

  /**
   * Set the description for the parameter
   * @param parameterDescription
   */
  public void setParameterDescription(String parameterDescription)
  {
    m_parameterDescription = parameterDescription;
  }

  /**
   * Get the description for the parameter
   * @return the parameterDescription
   */
  public String getParameterDescription()
  {
    return m_parameterDescription;
  }

  /**
   * Set the parameter hint
   * @param parameterHint
   */
  public void setParameterHint(String parameterHint)
  {
    m_parameterHint = parameterHint;
  }

  /**
   * Get the parameter hint
   * @return the m_parameterHint
   */
  public String getParameterHint()
  {
    return m_parameterHint;
  }

  /**
   * Set the display component type
   * @param displayComponentType
   *           the m_displayComponentType to set
   */
  public void setDisplayComponentType(String displayComponentType)
  {
    m_displayComponentType = displayComponentType;
  }

  /**
   * Get the display component type
   * @return the m_displayComponentType
   */
  public String getDisplayComponentType()
  {
    return m_displayComponentType;
  }

  /**
   * Set the parameter readonly or not
   * @param isReadonly
   */
  public void setReadonly(boolean isReadonly)
  {
    m_isReadonly = isReadonly;
  }

  /**
   * Check if the parameter is readonly or not
   * @return isReadonly
   */
  public boolean isReadonly()
  {
    return m_isReadonly;
  }

  /**
   * Set the parameter value
   * @param value
   */
  public void setValue(String value)
  {
    m_value = value;
  }

  /**
   * Get the parameter value
   * @return value
   */
  public String getValue()
  {
    return m_value;
  }

  /**
   * Set the value list
   * @param valueList
   *             the m_valueList to set
   */
  public void setValueList(List<String> valueList)
  {
    m_valueList = valueList;
  }

  /**
   * Get the value list
   * @return the valueList
   */
  public List<String> getValueList()
  {
    return m_valueList;
  }

  /**
   * Set the option list
   * @param optionList
   */
  public void setOptionList(List<SelectItem> optionList)
  {
    m_optionList = optionList;
  }

  /**
   * Get the option list
   * @return optionList
   */
  public List<SelectItem> getOptionList()
  {
    return m_optionList;
  }

  /**
   * Set the current UI Binding Component
   * @param currentUIBindingComponent
   *           the m_currentUIBindingComponent to set
   */
  public void setCurrentUIBindingComponent(UIComponent currentUIBindingComponent)
  {
    m_currentUIBindingComponent = currentUIBindingComponent;
  }

  /**
   * Get the current UI Binding Component
   * @return the m_currentUIBindingComponent
   */
  public UIComponent getCurrentUIBindingComponent()
  {
    return m_currentUIBindingComponent;
  }

  /**
   * Set the Parent UI Binding Component
   * @param parentUIBindingComponent
   *           the m_parentUIBindingComponent to set
   */
  public void setParentUIBindingComponent(UIComponent parentUIBindingComponent)
  {
    m_parentUIBindingComponent = parentUIBindingComponent;
  }

  /**
   * Get the Parent UI BindingComponent
   * @return the m_parentUIBindingComponent
   */
  public UIComponent getParentUIBindingComponent()
  {
    return m_parentUIBindingComponent;
  }

  /**
   * @param variableGroupList the m_variableGroupList to set
   */
  public void setVariableGroupList(List<UIFieldVariable> variableGroupList)
  {
    m_variableGroupList = variableGroupList;
  }

  /**
   * @return the m_variableGroupList
   */
  public List<UIFieldVariable> getVariableGroupList()
  {
    return m_variableGroupList;
  }
  
  /**
   * Appends an empty entry to the list held in the button's "index" attribute
   * and refreshes the parent component.
   */
  public void addValues(ActionEvent actionEvent)
  {
    // Assumes the event source is a RichCommandButton; any other component type fails this cast
    // with a ClassCastException.
    RichCommandButton btn = (RichCommandButton) actionEvent.getComponent();
    Map<String, Object> attrs = btn.getAttributes();
    // The button's "index" attribute is expected to hold the live list behind this vector field,
    // so adding to it here changes the bound data directly.
    List<String> vectorData = (List<String>) attrs.get("index");
    
    // With no "index" attribute nothing is appended, but the parent is still refreshed below.
    if (vectorData != null)
    {
      // An empty string gives the user a new blank row to fill in; the list grows by one entry on
      // each click.
      vectorData.add("");
    }
     
    // Only the parent component is re-rendered by partial page rendering, so it must enclose the
    // iterator that shows the list.
    AdfUtil.addPartialTarget(getParentUIBindingComponent());
  }

  /**
   * Replaces the old value with the new one in the list backing the enclosing iterator.
   */
  public void updateVectorValue(ValueChangeEvent valueChangeEvent)
  {
    Object oldVal = valueChangeEvent.getOldValue();
    Object anotherVal = valueChangeEvent.getNewValue();
    UIXIterator iterator = null;
    // The input is expected to sit directly inside the iterator; if it is nested one level deeper,
    // the parent is not a UIXIterator and no update happens.
    UIComponent root = valueChangeEvent.getComponent().getParent();
       
    if(root instanceof UIXIterator)
    {
      iterator = (UIXIterator)root;
      Object obj = iterator.getValue();

      if(obj instanceof List)
      {
        List vectorValues = (List)obj;
        // The iterator's current row index identifies the row that was edited, so duplicate
        // values (for example two empty rows) do not cause the wrong entry to be replaced.
        int i = iterator.getRowIndex();
        // If no row is current, i is -1 and set throws IndexOutOfBoundsException.
        vectorValues.set(i,(String)anotherVal);
      }
    }
  }
  
  /**
   * Bound as a JSF validator; because the body is empty, every submitted value is accepted.
   */
  public void validateInputText(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
   
  }

  /**
   * @param selectedOption the m_selectedOption to set
   */
  public void setSelectedOption(String selectedOption)
  {
    m_selectedOption = selectedOption;
  }

  /**
   * @return the m_selectedOption
   */
  public String getSelectedOption()
  {
    return m_selectedOption;
  }
}
