/*
 * Wraps an EcmMetaTargetProperty and adds a translated property name supplied by the UI model.
 * Every other getter forwards to the wrapped property, so setEcmMetaTargetProperty must be called
 * first or those calls throw NullPointerException.
 */
package oracle.sysman.core.ecm.uimodel.util;

import oracle.sysman.core.config.ecm.util.EcmMetaTargetProperty;

/**
 * Wrapper around EcmMetaTargetProperty that provides additional hooks and UI model specific information.
 * An instance of EcmMetaTargetProperty needs to be set.
 */
public class MetaTargetProperty
{

  EcmMetaTargetProperty m_ecmTargetProperty;
  String m_translatedName;

  public MetaTargetProperty()
  {
    ;
  }

  public void setEcmMetaTargetProperty(EcmMetaTargetProperty ecmMetaTargetProperty)
  {
    this.m_ecmTargetProperty = ecmMetaTargetProperty;
  }

  public void setTranslatedPropertyName(String translatedPropertyName)
  {
    this.m_translatedName = translatedPropertyName;
  }

  public String getTargetType()
  {
    return m_ecmTargetProperty.getTargetType();
  }
  public String getPropertyName()
  {
    return m_ecmTargetProperty.getPropertyName();
  }

  public String getPropertyType()
  {
    return m_ecmTargetProperty.getPropertyType();
  }

 public String getTranslatedPropertyName()
 {
   // There is no fallback: this returns null until setTranslatedPropertyName is called, unlike
   // MetaTable.getTranslatedName, which falls back to the UI name.
   return this.m_translatedName;
 }

  public String getPropertyDisplayName()
  {
    return m_ecmTargetProperty.getPropertyDisplayName();
  }
  public String getPropertyDisplayNLSID()
  {
    return m_ecmTargetProperty.getPropertyDisplayNLSID();
  }

  public String toString()
  {
    // A null translated name prints as "null".
    return this.m_ecmTargetProperty.toString(1) + " translatedName: "+this.m_translatedName;
  }

}
