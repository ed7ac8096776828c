package oracle.sysman.emdrep.jobs.defn;

import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.defn.VariableDef;

public class VariableDefImpl implements VariableDef
{
  private String m_name;
  private Type m_type;
  private String m_defaultValue;
  private boolean m_isSecret;
  private boolean m_isRequired;
  private NLSedString m_description;


  /**
   * Short form: no default value or description, and both flags are false.
   */
  public VariableDefImpl( String name, Type type )
  {
    m_name = name;
    m_type = type;
  }


  public VariableDefImpl( String name, Type type, String defaultValue,
                          boolean isSecret, boolean isRequired,
                          NLSedString description )
  {
    m_name = name;
    m_type = type;
    m_defaultValue = defaultValue;
    m_isSecret = isSecret;
    m_isRequired = isRequired;
    m_description = description;
  }

  public String getName()
  {
    return m_name;
  }

  public Type getType()
  {
    return m_type;
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public boolean isSecret()
  {
    return m_isSecret;
  }

  public boolean isRequired()
  {
    return m_isRequired;
  }

  /**
   * Without a description this returns null for every locale.
   */
  public String getDescription( Locale locale )
  {
    if ( null == m_description )
    {
      return null;
    }
    
    return m_description.getString(locale);
  }

  public String getDefaultDescription()
  {
    if ( null == m_description )
    {
      return null;
    }
    
    return m_description.getDefaultString();
  }

  //TODO: not supported for now. doing nothing for now.
  public void setName(String m_name) {

  }

  //TODO: not supported for now. doing nothing for now.
  public void setType(Type m_type) {

  }

  /**
   * The default value is the only property that can change after construction; the other setters
   * leave the object unchanged.
   */
  public void setDefaultValue(String defaultValue) {
    m_defaultValue = defaultValue;
  }

  //TODO: not supported for now. doing nothing for now.
  public void setSecret(boolean m_isSecret) {

  }

  //TODO: not supported for now. doing nothing for now.
  public void setRequired(boolean m_isRequired) {

  }

  //TODO: not supported for now. doing nothing for now.
    public void setDescription(NLSedString m_description) {

  }

}
