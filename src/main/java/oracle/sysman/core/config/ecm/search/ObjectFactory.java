package oracle.sysman.core.config.ecm.search;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The JAXB registry of the configuration search definitions' package.
 */
@XmlRegistry
public class ObjectFactory
{
  public ConfigurationSearch createConfigurationSearch()
  {
    return new ConfigurationSearch();
  }
}
