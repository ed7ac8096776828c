/*
 * Binds the repeated Artifact elements into one list that JAXB fills through the field.
 */
package oracle.sysman.core.common.extensibility.plugin.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The artifacts a plug-in deploys into the management server's application.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginJ2EEArtifactsT
{
  @XmlElement(name = "Artifact")
  protected List<ArtifactT> artifact;

  /**
   * Creates the list when absent, so callers get an empty live list instead of null.
   */
  public List<ArtifactT> getArtifact()
  {
    if (artifact == null)
      artifact = new ArrayList<ArtifactT>();
    return artifact;
  }
}
