package oracle.sysman.as.wlsc.model.utils.security;

import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

/**
 * The security realm of a domain, read through its MBeans.
 */
public class JMXSecurityUtils {

    private JMXSecurityUtils() {
    }

    /** The domain's default realm, from its configuration in the edit tree. */
    public static WLSMBeanWrapper getDefaultRealm(WLSModelContext context) throws Exception {
        return getDefaultRealm(context, true);
    }

    /**
     * The domain's default realm: from the configuration in the edit tree, or (fromEditTree
     * false) from the domain runtime service's configuration.
     */
    public static WLSMBeanWrapper getDefaultRealm(WLSModelContext context, boolean fromEditTree) throws Exception {
        WLSMBeanWrapper domain = fromEditTree ? JMXMBeanUtils.getDomainMBean(context)
            : JMXMBeanUtils.getDomainRuntimeServiceMBean(context).getAttributeMBean("DomainConfiguration");
        return domain.getAttributeMBean("SecurityConfiguration").getAttributeMBean("DefaultRealm");
    }

    public static WLSMBeanWrapper[] getAuthenticationProviders(WLSMBeanWrapper realm) throws Exception {
        return realm.getAttributeMBeanArray("AuthenticationProviders");
    }

    public static WLSMBeanWrapper[] getCredentialMappers(WLSMBeanWrapper realm) throws Exception {
        return realm.getAttributeMBeanArray("CredentialMappers");
    }

    /** True when one of the realm's authentication providers is a SAML 2.0 identity asserter. */
    public static boolean haveSAML2IdentityAsserter(WLSMBeanWrapper realm, MBeanServerConnection conn,
                                                    Map<ObjectName, MBeanInfo> mbeanInfoCache) throws Exception {
        return haveInstanceOf(getAuthenticationProviders(realm),
                              "weblogic.security.providers.saml.SAML2IdentityAsserterMBean", conn, mbeanInfoCache);
    }

    /** True when one of the realm's credential mappers is a SAML 2.0 credential mapper. */
    public static boolean haveSAML2CredentialMapper(WLSMBeanWrapper realm, MBeanServerConnection conn,
                                                    Map<ObjectName, MBeanInfo> mbeanInfoCache) throws Exception {
        return haveInstanceOf(getCredentialMappers(realm),
                              "weblogic.security.providers.saml.SAML2CredentialMapperMBean", conn, mbeanInfoCache);
    }

    private static boolean haveInstanceOf(WLSMBeanWrapper[] providers, String interfaceName, MBeanServerConnection conn,
                                          Map<ObjectName, MBeanInfo> mbeanInfoCache) throws Exception {
        for (WLSMBeanWrapper provider : providers) {
            if (JMXMBeanUtils.isInstanceOf(provider, interfaceName, conn, mbeanInfoCache))
                return true;
        }
        return false;
    }
}
