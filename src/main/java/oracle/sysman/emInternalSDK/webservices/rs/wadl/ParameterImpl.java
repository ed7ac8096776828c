/*
 * Holds one WADL parameter as plain mutable fields: the name is fixed at construction and every
 * other property is set afterwards through setters, while clone returns a shallow field-by-field
 * copy.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.Parameter;

/**
 * A parameter of a WADL resource or method, as the WADL document declares it.
 */
public class ParameterImpl implements Parameter, Cloneable
{
  private String id;
  private String name;
  private QName type;
  private String defaultValue;
  private String path;
  /**
   * Booleans default to false until set, so a parameter counts as optional and single-valued
   * unless its setters say otherwise.
   */
  private boolean required;
  private boolean repeating;
  private String fixedValue;

  public ParameterImpl(String name)
  {
    this.name = name;
  }

  @Override
  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public QName getType()
  {
    return type;
  }

  public void setType(QName type)
  {
    this.type = type;
  }

  @Override
  public String getDefaultValue()
  {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  @Override
  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  @Override
  public boolean isRequired()
  {
    return required;
  }

  public void setRequired(boolean required)
  {
    this.required = required;
  }

  @Override
  public boolean isRepeating()
  {
    return repeating;
  }

  public void setRepeating(boolean repeating)
  {
    this.repeating = repeating;
  }

  @Override
  public String getFixedValue()
  {
    return fixedValue;
  }

  public void setFixedValue(String fixedValue)
  {
    this.fixedValue = fixedValue;
  }

  @Override
  public Object clone()
  {
    try
    {
      // Object.clone copies the fields one by one, so the QName and strings are shared with the
      // copy rather than duplicated.
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // This cannot happen because the class implements Cloneable; wrapping it unchecked spares
      // callers a catch.
      throw new IllegalStateException(e);
    }
  }
}
