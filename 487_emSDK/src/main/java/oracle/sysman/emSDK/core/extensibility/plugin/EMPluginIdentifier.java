/*
 * Names a plugin by id, version and revision, where the fixed WILD_CARD_VERSION and
 * WILD_CARD_REVISION values act as wildcards in equals. Instances come from the constructors, from
 * the Builder (the only way to set the plugin type) or from valueOf. valueOf parses the
 * colon-joined text that toString produces, and that same text is the Jackson JSON value, so the
 * type never reaches JSON.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class EMPluginIdentifier implements Serializable
{
  private static final long serialVersionUID = 4815162342L;
  
  private EMPluginId        m_pluginId;
  private EMPluginVersion   m_pluginVersion;
  private EMPluginRevision   m_pluginRevision;
  
  /**
   * Version and revision values that equals lets match any other value; the two-argument
   * constructor and valueOf fill them in when no value is given.
   */
  private static final String WILD_CARD_VERSION = "1.0.0.0.0";
  private static final String WILD_CARD_REVISION = "19700101";
  
  private EMPluginType m_pluginType;

  @JsonCreator
  public EMPluginIdentifier( @JsonProperty("pluginId")
  EMPluginId pluginId, @JsonProperty("pluginVersion")
  EMPluginVersion pluginVersion, @JsonProperty("pluginRevision")
  EMPluginRevision pluginRevision)
  {
    m_pluginId = pluginId;
    m_pluginVersion = pluginVersion;
    m_pluginRevision = pluginRevision;
  }
  public EMPluginIdentifier(EMPluginId pluginId, EMPluginVersion pluginVersion)
  {
	m_pluginId = pluginId;
	m_pluginVersion = pluginVersion;   
	// The revision gets the wildcard value instead of staying null, so toString and equals can
	// read it.
	m_pluginRevision = new EMPluginRevision(WILD_CARD_REVISION);
  }


  public EMPluginIdentifier(String pluginId, String pluginVersion, String pluginRevision)
  {
    m_pluginId = new EMPluginId(pluginId);
    m_pluginVersion = new EMPluginVersion(pluginVersion);    
    m_pluginRevision = new EMPluginRevision(pluginRevision);
  }
  
  /**
   * Private, so the type can only be set through Builder.build().
   */
  private void setPluginType(EMPluginType m_pluginType)
  {
    this.m_pluginType = m_pluginType;
  }
  
  @JsonIgnore
  public EMPluginType getPluginType()
  {
    return m_pluginType;
  }

  public static class Builder
  {
    private EMPluginId pluginId;
    private EMPluginVersion pluginVersion;
    private EMPluginRevision pluginRevision;
    private EMPluginType pluginType;
    
    public Builder(final EMPluginId pluginId, final EMPluginVersion pluginVersion)
    {
        this.pluginId = pluginId;
        this.pluginVersion = pluginVersion;
    }
    
    public Builder revision(EMPluginRevision revision)
    {
        this.pluginRevision = revision;
        return this;
    }
    
    public Builder type(EMPluginType pluginType)
    {
        this.pluginType = pluginType;
        return this;
    }
    
    /**
     * Goes through the three-argument constructor, so a revision never set on the builder stays
     * null; the type is applied afterwards.
     */
    public EMPluginIdentifier build()
    {
        EMPluginIdentifier pluginId = new EMPluginIdentifier(this.pluginId, this.pluginVersion, this.pluginRevision);
        pluginId.setPluginType(pluginType);
        return pluginId;
    }
    
  }
  
  public EMPluginId getPluginId()
  {
    return m_pluginId;
  }

  public EMPluginVersion getPluginVersion()
  {
    return m_pluginVersion;
  }
  
  public void setPluginRevision(EMPluginRevision m_pluginRevision)
  {
	 this.m_pluginRevision = m_pluginRevision;
  }

  public EMPluginRevision getPluginRevision()
  {
	return m_pluginRevision;
  }

  @Override
  public boolean equals(Object object)
  {
	  
	    if (this == object)
	    {
	      return true;
	    }
	    
	    if (!(object instanceof EMPluginIdentifier))
	    {
	      return false;
	    }
	    EMPluginIdentifier other = (EMPluginIdentifier)object;
	    
	    
 	    // For each flag, either side holding the wildcard is enough; when the full strings differ,
 	    // equality needs the same id plus both flags. Example: valueOf("p") holds both wildcards
 	    // and equals any "p:V:R", while "p:V:R" and "p:W:R" with non-wildcard values are not
 	    // equal.
 	    boolean versionWildCardExists = (this.m_pluginVersion.getVersion()).equals(WILD_CARD_VERSION) || (other.m_pluginVersion.getVersion()).equals(WILD_CARD_VERSION);
	    boolean revisionWildCardExists = WILD_CARD_REVISION.equals(this.m_pluginRevision.getRevision()) || WILD_CARD_REVISION.equals(other.m_pluginRevision.getRevision());

	    return (this.toString().equals(other.toString())) || 
		       (this.m_pluginId.getId().equals(other.m_pluginId.getId()) && versionWildCardExists && revisionWildCardExists);

  }

  @Override
  public int hashCode()
  {
    // Hashes the id alone because wildcard matches make identifiers with different versions or
    // revisions equal, and equal objects must share a hash.
    return m_pluginId.getId().hashCode();
  }
  
  @JsonValue
  public String toString()
  {
    // Gives id:version:revision, which valueOf parses back; as the @JsonValue it is also the JSON
    // form.
    return m_pluginId.getId() + ":" + m_pluginVersion.getVersion() + ":" + m_pluginRevision.getRevision();
  }
  
  public static EMPluginIdentifier valueOf(String id)
  {
      // Missing pieces keep the wildcards, e.g. "p:2.1" gives version 2.1 with the wildcard
      // revision; the plugin type stays null.
      String[] parts = id.split(":");
      EMPluginId  pluginId = new EMPluginId(parts[0]);
      EMPluginVersion pluginVer = new EMPluginVersion(WILD_CARD_VERSION);
      EMPluginRevision pluginRev = new EMPluginRevision(WILD_CARD_REVISION);
      if (parts.length>1) pluginVer = new EMPluginVersion(parts[1]);
      if (parts.length>2) pluginRev = new EMPluginRevision(parts[2]);
      return new Builder(pluginId, pluginVer).revision(pluginRev).build();
  }
  
}
