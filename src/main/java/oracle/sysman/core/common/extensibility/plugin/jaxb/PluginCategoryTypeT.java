package oracle.sysman.core.common.extensibility.plugin.jaxb;

import javax.xml.bind.annotation.XmlEnum;

/**
 * The category of a plug-in, as its descriptor and the repository's plug-in versions record it.
 * The descriptor's schema that lists the categories is not in the project; only the category that
 * the code names is here.
 */
@XmlEnum
public enum PluginCategoryTypeT
{
  OTHERS;

  public String value()
  {
    return name();
  }

  /**
   * The category of that value.
   * @throws IllegalArgumentException when no category has it
   */
  public static PluginCategoryTypeT fromValue(String v)
  {
    for (PluginCategoryTypeT c : values())
      if (c.value().equals(v))
        return c;
    throw new IllegalArgumentException(v);
  }
}
