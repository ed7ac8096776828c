package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;

/**
 * Defines a step parameter
 */
public class StepParameter {

  /**
   * Name of the parameter
   */
  private String                 m_name;
  
  private String                 m_displayName;

  private String                 m_desc;

  /**
   * ValueType to distinguish between a scalar, a large value and a list
   */
  private JobEngineConstants.ValueType m_valueType;

  /**
   * Wrapped value: a ScalarDataImpl or a ListDataImpl
   */
  private Object                 m_value;

  private boolean                m_isSecret;

  private boolean                m_isBinding;

  private boolean                m_isChanged;

  /**
   * Creates a step parameter
   */
  public StepParameter() {
    setChanged(true);
  }

  /**
   * Creates a step parameter; the value type is derived from the value.
   * 
   * @param name
   * @param displayName
   * @param desc
   * @param value
   * @param isSecret
   * @param isBinding
   */
  public StepParameter(String name, String displayName, String desc, Object value, boolean isSecret, boolean isBinding) {
    // Runs the no-argument constructor first, so every new parameter starts marked as changed.
    this();
    setName(name);
    setDescription(desc);

    // Picks the value type before setValue runs, because setValue wraps the value by that type.
    // Strings up to 4000 characters are SCALAR; a 4001-character string is LARGE.
    if (value instanceof String) {
      int length = ((String) value).length();
      if (length <= 4000) {
        m_valueType = JobEngineConstants.ValueType.SCALAR;
      }
      else {
        m_valueType = JobEngineConstants.ValueType.LARGE;
      }
    }
    else if (value instanceof List) {
      m_valueType = JobEngineConstants.ValueType.LIST;
    }
    else if (value != null && value.getClass().isArray()) {
      m_valueType = JobEngineConstants.ValueType.LARGE;
    }
    else if(value instanceof SimpleMapImpl){
      throw new IllegalStateException("Map parameters not supported as binding value");
    }
    else {
      m_valueType = JobEngineConstants.ValueType.SCALAR;
    }

    // The secret flag must be set before setValue, which copies it into the wrapper it creates.
    setSecret(isSecret);
    setValue(value);

    setBinding(isBinding);

    setDisplayName(displayName);
  }

  /**
   * Uses the name as display name.
   */
  public StepParameter(String name, String desc, Object value, boolean isSecret, boolean isBinding) {
    this(name, name, desc, value, isSecret, isBinding);
  }

  /**
   * Constructs a non secret, non binding parameter without a description.
   * The name is used as display name.
   * 
   * @param name
   *          of the parameter
   * @param value
   *          of the parameter
   */
  public StepParameter(String name, Object value) {
    this(name, null, value, false, false);
  }

  /**
   * These three checks throw a NullPointerException if no value type was derived, as after the
   * no-argument constructor.
   */
  public boolean isScalar() {
    return m_valueType.equals(JobEngineConstants.ValueType.SCALAR);
  }

  public boolean isList() {
    return m_valueType.equals(JobEngineConstants.ValueType.LIST);
  }

  public boolean isLarge() {
    return m_valueType.equals(JobEngineConstants.ValueType.LARGE);
  }

  /**
   * SCALAR and LARGE values unwrap to a single value; LIST values go through
   * ListDataImpl.convertList.
   */
  public Object getActualValue() {
    if (isScalar() || isLarge()) {
      return ((ScalarDataImpl) m_value).getActualValue();
    }
    else if (isList()) {
      ListDataImpl list = ((ListDataImpl) m_value);
      return list.convertList();
    }
    else {
      return null;
    }

  }
  
  /**
   * Sets the name of the parameter
   */
  public void setName(String name) {
    m_name = name;
  }

  /**
   * Gets the name of the parameter
   */
  public String getName() {
    return m_name;
  }

  /**
   * Sets description for the parameter
   */
  public void setDescription(String desc) {
    m_desc = desc;
  }

  /**
   * Gets the description for the parameter
   */
  public String getDescription() {
    return m_desc;
  }

  /**
   * Sets value for the parameter
   */
  public void setValue(Object value) {
    // Every value is converted to a String: SCALAR uses String.valueOf, so a null value becomes
    // "null".
    if (isScalar()) {
      m_value = new ScalarDataImpl(String.valueOf(value));
      ((ScalarDataImpl)m_value).setSecret(isSecret());
    }
    else if (isLarge()) {
      // A LARGE value that is neither an array nor a String leaves the previous wrapper in place.
      if (value.getClass().isArray()) {
        // Only object arrays pass this cast; an empty array fails on index 0.
        Object[] o = (Object[]) value;
        m_value = new ScalarDataImpl(String.valueOf(o[0]));
      }
      else if (value instanceof String) {
        m_value = new ScalarDataImpl((String) value);
      }
      ((ScalarDataImpl)m_value).setSecret(isSecret());
    }
    else if (isList()) {
      m_value = new ListDataImpl(getList(value));
      ((ListDataImpl)m_value).setSecret(isSecret());
    }
    else
      throw new IllegalStateException("Unsupported object type " + value.getClass().getName());
    
    // Replacing the value always marks the parameter as changed.
    setChanged(true);
  }

  /**
   * Converts the value to a list. A String of the form [a, b] is split into
   * scalar items, a List is returned as is.
   * 
   * @param value
   */
  public List getList(Object value) {
    List list = new ArrayList();

    if (value instanceof String) {
      String s = (String) value;
      s = s.substring(1, s.length()- 1); // trim the square brackets
      String[] tokens = s.split(", ");
      for (String token : tokens) {
        list.add(new ScalarDataImpl(token));
      }
    }
    else if (value instanceof List) {
      return (List) value;
    }

    return list;
  }

  /**
   * Gets the value for the parameter
   */
  public Object getValue() {
    return m_value;
  }

  /**
   * Sets the secrecy of a parameter.
   * Should be set before setting the value.
   */
  public void setSecret(boolean isSecret) {
    m_isSecret = isSecret;
  }

  /**
   * Returns true if parameter is secret.
   */
  public boolean isSecret() {
    return m_isSecret;
  }

  public void setBinding(boolean isBinding) {
    m_isBinding = isBinding;
  }

  public boolean isBinding() {
    return m_isBinding;
  }

  /**
   * Sets this parameter as changed. Setting a value automatically marks this as
   * changed.
   */
  public void setChanged(boolean isChanged) {
    m_isChanged = isChanged;
  }

  /**
   * Returns if the parameter has changed.
   */
  public boolean hasChanged() {
    return m_isChanged;
  }

  public void setDisplayName(String displayName) {
    m_displayName = displayName;
  }

  public String getDisplayName() {
    return m_displayName;
  }
}
