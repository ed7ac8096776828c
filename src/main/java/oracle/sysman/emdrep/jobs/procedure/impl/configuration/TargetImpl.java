/*
 * Represents one target in a procedure configuration: a SimpleMapImpl whose name, type and lock
 * flag are string attributes, plus a TargetCredentials object for its credentials. The owning
 * TargetListImpl, linked through setTargetList, supplies a default type and the definitions for
 * nested target lists that getProperty returns. unmarshall and marshall move the name, type, lock
 * flag and credentials between this object and a TargetTypeImpl JAXB element around the
 * superclass's own handling. The credential methods delegate to TargetCredentials, and equality
 * and hashing use the "name|type" string.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetTypeImpl;

public class TargetImpl extends SimpleMapImpl implements Target, Cloneable
{
    /**
     * Type returned when neither the target's own attribute nor its list's definition gives one.
     */
    private static final String HOST = "host";
    public static final String LOCKED = "locked";
    public static final String TARGET_NAME = "targetName";
    public static final String TARGET_TYPE = "targetType";
    public static final String NORMAL_CRED_USAGE = TargetCredentials.getNormalUsageName();


    protected static final long serialVersionUID = 235913903297102944L;
    /**
     * Owning list, used for the default type and nested definitions; the copy constructor does not
     * carry it over, so it stays null until setTargetList is called.
     */
    private TargetListImpl m_targetList;

    private TargetCredentials m_credentials = null;


    public TargetImpl() {
        super();
        m_credentials = new TargetCredentials();
    }

    /**
     * Credentials are copied into a new TargetCredentials, so a clone never shares its credential
     * map with the source.
     */
    public TargetImpl(TargetImpl base) {
        super(base);
        m_credentials = new TargetCredentials(base.m_credentials);
    }

    @Override
    public Object clone()
    {
        return new TargetImpl(this);
    }

    @Override
    public String getName()
    {
        return (String)getAttributeValue(TARGET_NAME);
    }

    @Override
    public void setName(String n)
    {
        setAttributeValue(TARGET_NAME, n);

    }

    @Override
    public String getType()
    {

        // Lookup order: the own attribute, then the list definition's type, then "host". For
        // example, with no attribute and a definition of type "t" this returns "t", and with no
        // list it returns "host"; the result is never null.
        String targetType = (String)getAttributeValue(TARGET_TYPE);
        if (targetType == null && m_targetList != null) {
            if (m_targetList.getDef() != null) {
                targetType = m_targetList.getDef().getType();
            }
        }
        return targetType == null ? HOST : targetType;
    }

    @Override
    public void setType(String n)
    {
        setAttributeValue(TARGET_TYPE, n);
    }

    public TargetCredentials getTargetCredentialsObject() {
        return m_credentials;
    }

    public void setLocked(boolean locked)
    {
        String value = Boolean.toString(locked);
        setAttributeValue(LOCKED, value);
    }

    @Override
    public boolean isLocked()
    {
        // Boolean.valueOf treats a missing attribute (null) as false, so a target counts as
        // unlocked until the flag is set.
        String value = (String)getAttributeValue(LOCKED);
        return Boolean.valueOf(value);
    }

    /**
     * A nested target list with no definition is given the matching child definition from the
     * owning list's definition, looked up by p_key. The definition is set on the nested list
     * itself, so later calls return it at once. All other values are returned unchanged.
     */
    @Override
    public ValueObject getProperty(String p_key)
    {

        ValueObject valObj = super.getProperty(p_key);
        if (!(valObj instanceof TargetListImpl)) {
            return valObj;
        }

        TargetListImpl tlImpl = (TargetListImpl)valObj;

        if (tlImpl.getDef() != null) {
            return valObj;
        }

        if (m_targetList != null) {

            TargetListDef childTListDef = m_targetList.findTargetListDef(p_key);
            if (childTListDef != null) {
                tlImpl.setDef(childTListDef);
            }

        }

        return valObj;
    }

    @Override
    public void unmarshall(Object jaxb, String key)
    {
        super.unmarshall(jaxb, key);

        if (jaxb instanceof TargetTypeImpl) {
            TargetTypeImpl impl = (TargetTypeImpl)jaxb;
            // The name and type are overwritten only when the element carries them;
            // Boolean.parseBoolean on a missing locked value gives false.
            if (impl.getTargetName() != null) {
                setName(impl.getTargetName());
            }

            if (impl.getTargetType() != null) {
                setType(impl.getTargetType());
            }
            setLocked(Boolean.parseBoolean(impl.getLocked()));

            // The credential map is replaced only when the element carries at least one credential
            // record.
            m_credentials.unmarshall(impl.getCredential());

        }

    }

    @Override
    public Object marshall(Object doc, Object jaxb, String key)
    {

        TargetTypeImpl impl;
        // When no element is passed, a new one is created for doc; the filled element is then
        // passed on to the superclass marshall.
        if (jaxb == null)
            impl = (TargetTypeImpl)createJaxbObject(TargetTypeImpl.class, doc);
        else
            impl = (TargetTypeImpl)jaxb;

        impl.setLocked(Boolean.toString(isLocked()));
        if (getName() != null) {
            impl.setTargetName(getName());
        }
        // Because getType falls back to a default, a type is always written, even when the target
        // only inherits it.
        if (getType() != null) {
            impl.setTargetType(getType());
        }

        m_credentials.marshall(doc, impl.getCredential());

        return super.marshall(doc, impl, key);
    }

    /**
     * Also makes the list this target's parent graph node.
     */
    public void setTargetList(TargetListImpl targetList)
    {
        m_targetList = targetList;
        setParentGraphNode(m_targetList);
    }

    public void addCredential(String usage, EMCredentialReference ref) throws CredentialException {
        m_credentials.addCredential(usage, ref);
    }

    public EMCredentialReference removeCredential(String usage) {
        return m_credentials.removeCredential(usage);
    }

    @Override
    public Map<String, EMCredentialReference> getCredentials() {
        return m_credentials.getCredentials();
    }

    @Deprecated
    public void addNormalCredential(JobCredRecord rec) throws CredentialException {
        m_credentials.addNormalCredential(rec);
    }

    public JobCredRecord getNormalJobCredential() throws CredentialException {
        return m_credentials.getNormalJobCredential(getName(), getType());
    }

    public EMCredentialReference getNormalCredential() {
        return m_credentials.getNormalCredential();
    }

    @Override
    public String toString()
    {
        // Gives, for example, "db1|host" when no type is set; hashCode and equals rely on it, so
        // changing the name or type changes the hash of a target already held in a hash-based
        // collection.
        return getName() + "|" + getType();
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality compares the name and type string, consistent with hashCode; objects that
        // are not targets are never equal.
        if (!(o instanceof TargetImpl)) {
            return false;
        }
        return toString().equals(((TargetImpl)o).toString());
    }

}
