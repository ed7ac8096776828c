/*
 * Keeps the DN that identifies an SCA entity and builds it lazily from a dn string. The string can
 * arrive as the soaContext request parameter, marked as this class's key attribute, and getDN
 * turns it into a DN through the subclass's _createDN on first use and caches it.
 * initializeSCAData needs that DN and then hands off to _initializeEntityData.
 */
package oracle.sysman.emai.model.sca.common;

import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

import org.apache.log4j.Logger;

@KeyAttributeList(keyAttributes="soaContext")
public abstract class SCAEntityObject extends SCAObject implements SCAEntity {
    private static final Logger _sLog = Logger.getLogger(SCAEntityObject.class);

    protected SCAEntityDN _dn;
    protected String     _dnString;
        
    public SCAEntityObject()
    {
    }

    /**
     * While _dn is null, getDnString returns the raw _dnString, so the DN is built from it once;
     * with no string either, null is returned and later calls try again.
     */
    @Override
    public final SCAEntityDN getDN() {
        String dnString = null;
        
        if(_dn == null) {
            if((dnString = getDnString()) != null) {
                setDN(_createDN(dnString));
            }
        }
        return(_dn);
    }

    public void setDN(SCAEntityDN dn) {
        _dn = dn;
    }

    public String getDnString() {
        if (_dn == null) { return _dnString; }
        return(_dn.getCommonFormat());
    }

    public ObjectName getMBeanName() {
        return (getMBeanName(getDN()));
    }
    
    /**
     * Null is ignored. A DN already present is compared with the new one, and the entity is
     * reinitialized only when they differ; setting a first DN does not trigger initialization.
     */
    @Deprecated
    public final void setDnString(String commonFormat) {
        if (commonFormat == null) {
            return;
        }
        SCAEntityDN existingDN = getDN();
        setDN(_createDN(commonFormat));

        if ((existingDN != null) && !existingDN.equals(getDN())) {
            _sLog.debug("Reinitializing instance of " + this.getClass() +
                        "as the DN has changed");
            initializeSCAData();
        }
    }
    
    /**
     * A null value keeps the stored string; once a DN is cached, a new string here does not
     * replace it, since getDN and getDnString use the cached DN.
     */
    @KeyAttribute(requestParam="soaContext")
    public void setSoaContext(String dnString) {
        if (dnString != null) _dnString = dnString;
    }
    public String getSoaContext() { return getDnString(); }

    /**
     * _handleDNNotSpecified always throws, so _initializeEntityData runs only when a DN exists.
     */
    protected void initializeSCAData() {
        if(getDN() == null) {
            _handleDNNotSpecified();
        }

        _initializeEntityData();
    }

    protected abstract void _initializeEntityData();
    protected abstract SCAEntityDN _createDN(String commonFormat);

    protected void _handleDNNotSpecified() {
        LocalizedMessage conciseMesage =
            new LocalizedMessage("SOA context not specified.");
        LocalizedMessage detailMesage =
            new LocalizedMessage("The details of the object needs to be specified as part of the SOA context.");

        throw new EMApplicationException(MessageType.ERROR, conciseMesage, detailMesage, null);
    }
}
