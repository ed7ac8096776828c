package oracle.sysman.emInternalSDK.core.model.config.si;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

/**
 * Read-side entity of a target's correlation identifiers: the key and value by which the location
 * rows of a container (their child correlation key and value) name the target. Its identity is
 * the owning target plus the key.
 */
@Entity(name = "Core_CorrelationIdentifier")
@IdClass(CorrelationIdentifier.Keys.class)
@Table(name = "MGMT$SI_TGT_CORREL_ID_CONF")
public class CorrelationIdentifier extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Column(name = "CORREL_KEY")
    @Id
    protected String key = null;

    @Column(name = "CORREL_VALUE")
    protected String value = null;

    protected CorrelationIdentifier()
    {
        super();
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * The identity of a row: the target's GUID and the key.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public String target;
        public String key;

        public Keys()
        {
        }

        @Override
        public boolean equals(Object o)
        {
            if (!(o instanceof Keys))
                return false;
            Keys other = (Keys) o;
            return java.util.Objects.equals(target, other.target) && java.util.Objects.equals(key, other.key);
        }

        @Override
        public int hashCode()
        {
            return java.util.Objects.hash(target, key);
        }
    }
}
