/*
 * Models a named job variable with a value type, an optional StructuredObject value and encrypt
 * and required flags. Every public constructor funnels into the private one, filling in a default
 * type, a wrapped value or the value's own type. Equality uses name, type and value; hashing uses
 * only the name.
 */
package oracle.sysman.emSDK.job.model;

/**
 * Represents a job variable holding a structured value (e.g. a scalar or vector).
 */
public class JobVariable implements Variable
{
  /**
   * Used by hashCode and equals, so a null name makes both throw NullPointerException.
   */
  private final String                    m_name;
  private final JobEngineConstants.ValueType   m_type;
  private       StructuredObject          m_value;
  private       boolean                   m_encrypt;
  private       boolean                   m_required;

  /**
   * With only a name, the type defaults to LARGE, with no value and no encryption.
   */
  public JobVariable(String name) {
    this(name, JobEngineConstants.ValueType.LARGE);
  }

  public JobVariable(String name, JobEngineConstants.ValueType type) {
    this(name, type, false);
  }

  public JobVariable(String name, JobEngineConstants.ValueType type, boolean encrypt) {
    this(name, type, null, encrypt);
  }

  /**
   * A null scalar keeps the SCALAR type but stores no value, so the declared type is known even
   * when empty.
   */
  public JobVariable(String name, String scalar) {
    this(name, JobEngineConstants.ValueType.SCALAR, (scalar == null) ? null : new ScalarObject(scalar), false);
  }

  public JobVariable(String name, String scalar, boolean encrypt) {
    this(name, JobEngineConstants.ValueType.SCALAR, (scalar == null) ? null : new ScalarObject(scalar), encrypt);
  }

  public JobVariable(String name, String[] vector) {
    this(name, JobEngineConstants.ValueType.LIST, (vector == null) ? null : new VectorObject(vector), false);
  }

  public JobVariable(String name, String[] vector, boolean encrypt) {
    this(name, JobEngineConstants.ValueType.LIST, (vector == null) ? null : new VectorObject(vector), encrypt);
  }

  /**
   * The type comes from value.getType(), so a null value throws NullPointerException here, unlike
   * the String forms.
   */
  public JobVariable(String name, StructuredObject value) {
    this(name, value.getType(), value, false);
  }

  public JobVariable(String name, StructuredObject value, boolean encrypt) {
    this(name, value.getType(),value, encrypt);
  }

  /**
   * m_required always starts false and is set only through setRequired.
   */
  private JobVariable(String name, JobEngineConstants.ValueType type, StructuredObject value, boolean encrypt) {
    m_name    = name;
    m_type    = type;
    m_value   = value;
    m_encrypt = encrypt;
    m_required = false; // By default parameters are not required.
  }

  @Override
  public String getName() {
    return m_name;
  }

  @Override
  public String getClassType() {
    // Falls back to the declared type's toString() when no value is set.
    return (m_value == null) ? m_type.toString() : m_value.getClassName();
  }

  @Override
  public StructuredObject getValue() {
    return m_value;
  }

  @Override
  public void setValue(StructuredObject value) {
    // Replaces the value without touching the final m_type, so the value's type can drift from
    // m_type.
    m_value = value;
  }

  @Override
  public JobEngineConstants.ValueType getType() {
    return m_type;
  }

  @Override
  public boolean isSaveEncrypted() {
      return m_encrypt;
  }

  public void setSaveEncrypted(boolean encrypt) {
    m_encrypt = encrypt;
  }

  @Override
  public int hashCode()
  {
    // Hashing the name alone agrees with equals, since equal variables always share a name.
    return m_name.hashCode();
  }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof JobVariable)
    {
      JobVariable var = (JobVariable) o;
      // A null value matches only a null value; the encrypt and required flags are not compared.
      return m_name.equals(var.m_name) && m_type.equals(var.m_type) && ((m_value == null) ? m_value == var.m_value : m_value.equals(var.m_value));
    }
    return false;
  }

  @Override
  public String toString()
  {
    // For example, a variable named host gives "host[" then the type's toString() then "]".
    return m_name + '[' + m_type + ']';
  }

  /**
   * Checks if the given parameter is required in order to execute the job successfully.
   * @return whether the parameter is required
   */
  @Override
  public boolean isRequired() {
	  return m_required;
  }

  /**
   * Sets whether the parameter is required or not.
   * @param required whether the parameter is required
   */
  @Override
  public void setRequired(boolean required) {
	  m_required = required;
  }

}
