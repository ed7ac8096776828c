package oracle.sysman.core.common.extensibility.plugin.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * An artifact of a plug-in: its type, and its path relative to the plug-in's root.
 * &lt;Artifact type="EMCLI_SERVERSIDE"&gt;jlib/verbs.jar&lt;/Artifact&gt;
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ArtifactT
{
  @XmlAttribute(name = "type", required = true)
  protected ArtifactTypeT type;

  @XmlValue
  protected String path;

  public ArtifactTypeT getType()
  {
    return type;
  }

  public String getPath()
  {
    return path;
  }
}
