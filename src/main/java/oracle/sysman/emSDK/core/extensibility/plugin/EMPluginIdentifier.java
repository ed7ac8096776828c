/*
 * Holds a plugin's id, version and revision, plus an optional type, and renders the first three as
 * "id:version:revision". Instances come from the Jackson creator constructor, the two- or
 * three-argument constructors, the Builder, or valueOf, which parses the colon form and fills
 * absent parts with the wildcard version and revision. The type can be set only through the
 * Builder, because its setter is private. equals lets a wildcard version and revision match any
 * value for the same id, which is why hashCode hashes the id alone.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Identifies a plugin by id, version and revision; the string form is "id:version:revision", used
 * for JSON output and exact equality.
 */
public class EMPluginIdentifier implements Serializable {
    private static final long serialVersionUID = 4815162342L;

    /**
     * Version string that equals treats as matching any version; valueOf substitutes it when the
     * text has no version part.
     */
    private static final String WILD_CARD_VERSION = "1.0.0.0.0";

    /**
     * Revision string that equals treats as matching any revision; the two-argument constructor
     * and valueOf fill it in when no revision is given.
     */
    private static final String WILD_CARD_REVISION = "19700101";

    private EMPluginId m_pluginId;

    private EMPluginVersion m_pluginVersion;

    private EMPluginRevision m_pluginRevision;
    
    /**
     * Not used by toString, equals or hashCode, so identifiers that differ only by type are equal;
     * it stays null unless Builder.build sets it.
     */
    private EMPluginType m_pluginType;

    /**
     * Jackson builds instances from the pluginId, pluginVersion and pluginRevision properties; the
     * type stays null on this path.
     */
    @JsonCreator
    public EMPluginIdentifier(@JsonProperty("pluginId") EMPluginId pluginId, @JsonProperty("pluginVersion") EMPluginVersion pluginVersion, @JsonProperty("pluginRevision") EMPluginRevision pluginRevision)
    {
        m_pluginId = pluginId;
        m_pluginVersion = pluginVersion;
        m_pluginRevision = pluginRevision;
    }

    /**
     * Sets the revision to the wildcard revision.
     */
    public EMPluginIdentifier(EMPluginId pluginId, EMPluginVersion pluginVersion)
    {
        m_pluginId = pluginId;
        m_pluginVersion = pluginVersion;
        m_pluginRevision = new EMPluginRevision(WILD_CARD_REVISION);
    }
    
    /**
     * Each string passes through its wrapper's constructor, so a non-numeric or null revision
     * raises NumberFormatException and a null version raises NullPointerException.
     */
    public EMPluginIdentifier(String pluginId, String pluginVersion, String pluginRevision)
    {
        m_pluginId = new EMPluginId(pluginId);
        m_pluginVersion = new EMPluginVersion(pluginVersion);
        m_pluginRevision = new EMPluginRevision(pluginRevision);       
    }
    
    private void setPluginType(EMPluginType pluginType)
    {
      m_pluginType = pluginType;
    }
    
    @JsonIgnore
    public EMPluginType getPluginType()
    {
      return m_pluginType;
    }
    
    /**
     * Revision and type are optional; if revision() is never called, build passes a null revision
     * rather than the wildcard that the two-argument constructor supplies.
     */
    public static class Builder {
        private EMPluginId pluginId;
        private EMPluginVersion pluginVersion;
        private EMPluginRevision pluginRevision;
        private EMPluginType pluginType;
        
        public Builder(EMPluginId pluginId, EMPluginVersion pluginVersion) {
          this.pluginId = pluginId;
          this.pluginVersion = pluginVersion;  
        }
        
        public Builder revision(EMPluginRevision revision) {
          this.pluginRevision = revision;  
          return this;
        }
        
        public Builder type(EMPluginType pluginType) {
          this.pluginType = pluginType;  
          return this;
        }

        public EMPluginIdentifier build() {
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

    /**
     * Changing the revision changes toString and equals results but not hashCode, since only the
     * id is hashed.
     */
    public void setPluginRevision(EMPluginRevision m_pluginRevision) {
        this.m_pluginRevision = m_pluginRevision;
    }

    public EMPluginRevision getPluginRevision() {
        return m_pluginRevision;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (!(object instanceof EMPluginIdentifier)) {
            return false;
        }

        EMPluginIdentifier other = (EMPluginIdentifier) object;

        boolean versionWildCardExists = (m_pluginVersion.getVersion().equals(WILD_CARD_VERSION) 
                                            || other.m_pluginVersion.getVersion().equals(WILD_CARD_VERSION));
        // Example: "a:1.0.0.0.0:19700101" equals "a:13.1.0.1.0:5" because each flag is set by one
        // side, but "a:1.0.0.0.0:5" does not equal "a:2.0.0.0.0:5" because neither revision is the
        // wildcard.
        boolean revisionWildCardExists = (WILD_CARD_REVISION.equals(m_pluginRevision.getRevision()) 
                                            || WILD_CARD_REVISION.equals(other.m_pluginRevision.getRevision()));
        // Matches when the full strings are equal, or when the ids are equal and both version and
        // revision carry a wildcard on at least one side. hashCode uses the id alone, so such
        // matches hash the same.
        return (toString().equals(other.toString()) || (m_pluginId.getId().equals(other.m_pluginId.getId()))
                    && versionWildCardExists && revisionWildCardExists);
    }

    @Override
    public int hashCode()
    {
        return m_pluginId.getId().hashCode();
    }

    @JsonValue
    @Override
    public String toString()
    {
        return m_pluginId.getId() + ":" + m_pluginVersion.getVersion() + ":" + m_pluginRevision.getRevision();
    }
    
    /**
     * Splits on ":" and ignores parts after the third; "foo" becomes foo:1.0.0.0.0:19700101, and
     * "foo:13.1.0.1.0" keeps the wildcard revision.
     */
    public static EMPluginIdentifier valueOf(String id) {
        String[] parts = id.split(":");
        EMPluginId pluginId = new EMPluginId(parts[0]);
        EMPluginVersion pluginVer = new EMPluginVersion(WILD_CARD_VERSION);
        EMPluginRevision pluginRev = new EMPluginRevision(WILD_CARD_REVISION);
        if (parts.length > 1)
          pluginVer = new EMPluginVersion(parts[1]);
        if(parts.length > 2)
          pluginRev = new EMPluginRevision(parts[2]);
        // Goes through the Builder without type(), so the result has a null type.
        return new Builder(pluginId, pluginVer).revision(pluginRev).build();
    }

}
