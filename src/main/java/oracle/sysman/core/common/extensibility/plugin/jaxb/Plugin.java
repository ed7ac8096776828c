/*
 * Binds the root element of a plug-in's metadata to two fields that JAXB fills directly, since
 * access is by field rather than through the accessors.
 */
package oracle.sysman.core.common.extensibility.plugin.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A plug-in's metadata, the plugin.xml at the root of its home:
 * &lt;Plugin&gt;&lt;PluginAttributes&gt;&lt;DisplayName&gt;..&lt;/DisplayName&gt;&lt;PluginType&gt;MP&lt;/PluginType&gt;&lt;/PluginAttributes&gt;
 * &lt;PluginJ2EEArtifacts&gt;&lt;Artifact type=".."&gt;path&lt;/Artifact&gt;&lt;/PluginJ2EEArtifacts&gt;&lt;/Plugin&gt;
 */
@XmlRootElement(name = "Plugin")
@XmlAccessorType(XmlAccessType.FIELD)
public class Plugin
{
  /**
   * Null when the PluginAttributes element is absent.
   */
  @XmlElement(name = "PluginAttributes")
  protected PluginAttributesT pluginAttributes;

  @XmlElement(name = "PluginJ2EEArtifacts")
  protected PluginJ2EEArtifactsT pluginJ2EEArtifacts;

  public PluginAttributesT getPluginAttributes()
  {
    return pluginAttributes;
  }

  public void setPluginAttributes(PluginAttributesT value)
  {
    pluginAttributes = value;
  }

  /**
   * Null when the document has no PluginJ2EEArtifacts element, so readers must check it before
   * asking for its artifacts.
   */
  public PluginJ2EEArtifactsT getPluginJ2EEArtifacts()
  {
    return pluginJ2EEArtifacts;
  }
}
