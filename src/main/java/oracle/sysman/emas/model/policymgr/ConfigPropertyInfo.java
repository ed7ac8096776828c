package oracle.sysman.emas.model.policymgr;

/**
 * A configuration property of an assertion as the policy pages show it: its property set, name,
 * description, type, value, default value and content type (constant, optional, required).
 */
public class ConfigPropertyInfo
{
  String _propsetName;
  String _propName;
  String _propDesc;
  String _propType;
  String _value;
  String _defaultValue;
  String _contentType;

  public void setPropsetName(String strValue) { _propsetName = strValue; }
  public String getPropsetName() { return _propsetName; }

  public void setPropName(String strValue) { _propName = strValue; }
  public String getPropName() { return _propName; }

  public void setPropDesc(String strValue) { _propDesc = strValue; }
  public String getPropDesc() { return _propDesc; }

  public void setPropType(String strValue) { _propType = strValue; }
  public String getPropType() { return _propType; }

  public void setValue(String strValue) { _value = strValue; }
  public String getValue() { return _value; }

  public void setDefaultValue(String strValue) { _defaultValue = strValue; }
  public String getDefaultValue() { return _defaultValue; }

  public void setContentType(String strValue) { _contentType = strValue; }
  public String getContentType() { return _contentType; }
}
