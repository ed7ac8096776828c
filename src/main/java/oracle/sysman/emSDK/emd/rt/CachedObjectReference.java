/*
 * Ties one HTTP session to a CachedSharedObject. Constructing it registers the reference itself in
 * the shared object's factory cache manager under the given name. When the cache reports that
 * entry removed, the reference detaches itself from the shared object.
 */
package oracle.sysman.emSDK.emd.rt;

import java.util.Date;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;

class CachedObjectReference implements CacheBindingListener {

    public CachedObjectReference(HttpSession sess,
            CachedSharedObject sharedObject, String cachedName, long timeout) {
        m_session = sess;
        m_sharedObject = sharedObject;
        m_referenceDate = new Date();
        m_cachedName = cachedName;
        // A timeout of 0 is passed to the cache manager as Long.MAX_VALUE, the largest value it
        // can be given; other values pass through unchanged.
        if (timeout == 0) {
            timeout = Long.MAX_VALUE;
        }
        m_sharedObject.getFactory().getCacheManager()
                .setCachedObject(m_session, cachedName, this, timeout);
    }

    public void cacheAdded(CacheBindingEvent cacheBindingevent) {
    }

    /**
     * Removal from the cache is the only event acted on; adding is ignored.
     */
    public void cacheRemoved(CacheBindingEvent cacheBindingevent) {
        m_sharedObject.removeSessionReference(this);
    }

    public HttpSession getSession() {
        return m_session;
    }

    public String getCachedName() {
        return m_cachedName;
    }

    private HttpSession m_session;
    private CachedSharedObject m_sharedObject;
    private Date m_referenceDate;
    private String m_cachedName;
}
