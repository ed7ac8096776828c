/*
 * Extends TypedElementType with a secret string value and getters for the customAttribute and
 * property lists.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public interface BasePropertyType extends TypedElementType
{
  public void setSecret(String value);

  public String getSecret();

  public List getCustomAttribute();

  public List getProperty();
}
