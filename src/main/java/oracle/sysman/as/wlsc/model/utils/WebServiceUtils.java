/*
 * Decides whether a deployed web service uses the JAX-RPC style. The context-based entry first
 * reads the WebLogic webservice descriptor through a deployment configuration helper. If that path
 * throws, it falls back, for JMX handles only, to the runtime MBean, walking up its parents to the
 * web service runtime MBean. Any failure in the fallback, or a handle it can't use, gives false.
 */
package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.WebserviceDescriptionBean;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.WseeBaseRuntimeMBean;
import weblogic.wsee.WebServiceType;

public class WebServiceUtils {
    private static final Logger LOG = Logger.getLogger(WebServiceUtils.class,
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
	
    /**
     * A null handle or missing helper gives false at once; only an exception from the descriptor
     * path leads to the runtime MBean route.
     */
    public static boolean isJaxRPC(WLSModelContext context, Handle handle) throws Exception {
        if (handle == null) {
            return false;
        }

        try {
            DeploymentConfigurationHelper helper = DeploymentConfigurationManager.getInstance()
                .getDeploymentConfiguration(context, handle);
            if (helper == null) {
                return false;
            }
            return isJaxRPC(helper, handle);
        } catch (Exception e) {
            try {
                if (!(handle instanceof JMXHandle)) {
                    return false;
                }
                Object mbean = MBeanUtils.getRuntimeMBean(context, (JMXHandle) handle);
                if (mbean == null || !(mbean instanceof RuntimeMBean)) {
                    return false;
                }
                return isJaxRPC((RuntimeMBean) mbean);
            } catch (Exception e1) {
                return false;
            }
        }
    }

    public static boolean isJaxRPC(RuntimeMBean mbean) throws Exception {
        // Stops at the first WseeBaseRuntimeMBean ancestor, including the MBean itself, and gives
        // false when a parent is null or isn't a RuntimeMBean.
        while (mbean != null) {
            if (mbean instanceof WseeBaseRuntimeMBean) {
                return isJaxRPC((WseeBaseRuntimeMBean) mbean);
            }
            Object parent = mbean.getParent();
            mbean = (parent instanceof RuntimeMBean) ? (RuntimeMBean) parent : null;
        }
        return false;
    }

    public static boolean isJaxRPC(WseeBaseRuntimeMBean mbean) {
        return "JAX-RPC".equals(mbean.getWsType().toString());
    }

    public static boolean isJaxRPC(DeploymentConfigurationHelper helper, Handle handle) throws Exception {
        // A handle that isn't a ModuleHandle fails this cast, which the context overload catches
        // and turns into the runtime MBean fallback.
        WebserviceDescriptionBean bean = helper.getWeblogicWebserviceDescriptionBean((ModuleHandle) handle);
        return isJaxRPC(bean);
    }

    /**
     * A descriptor that gives no web service type, as judged by StringUtils.isEmptyString, counts
     * as JAX-RPC; otherwise the stored name must resolve to WebServiceType.JAXRPC.
     */
    public static boolean isJaxRPC(WebserviceDescriptionBean bean) {
        String webserviceType = bean.getWebserviceType();
        if (StringUtils.isEmptyString(webserviceType)) {
            return true;
        }
        if (WebServiceType.valueOf(webserviceType) == WebServiceType.JAXRPC) {
            return true;
        } else {
            return false;
        }
    }
}
