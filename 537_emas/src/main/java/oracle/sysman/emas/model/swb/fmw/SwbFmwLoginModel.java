/*
 * Builds a login helper for an FMW domain target and forwards every query and the login action to
 * it. The helper is built from the current target, the request parameters target1 and type1, and
 * whether the session already holds host credentials for this target. initializeData must run
 * before any other method, because m_loginUtil is only assigned there.
 */
package oracle.sysman.emas.model.swb.fmw;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;

/**
 * This is the model class used to login to a FMW domain.
 * <p/>
 * It uses the common login library in internal SDK to implement
 * the common login code.
 * <p/>
 */
public class SwbFmwLoginModel extends EMObject {

    public static final String BEAN_NAME = "viewScope.emas_model_swb_fmw_SwbFmwLoginModel";

    /**
     * Null until initializeData runs, so every delegating method below depends on that call having
     * happened first.
     */
    private FmwSwbLoginUtil m_loginUtil;

    public SwbFmwLoginModel() {
    }

    @Override
    public void initializeData() {
        String passedTargetName = getTargetName();
        String passedTargetType = getTargetType();

        String serverTargetName = null;
        String serverTargetType = null;
        HttpServletRequest request = null;
        FacesContext context = FacesContext.getCurrentInstance();
        // Without a FacesContext, request stays null and the server target name and type stay
        // null, and all three nulls are passed on as they are.
        if (context != null) {
            request = (HttpServletRequest) context.getExternalContext().getRequest();
            serverTargetName = request.getParameter("target1");
            serverTargetType = request.getParameter("type1");
        }

        // hostLogin stays true unless the session already holds a host credential GUID for this
        // target name and type.
        boolean hostLogin = true;
        String hostCredGuid = FmwSwbLoginUtil.getHostCredGuidFromSession(request, passedTargetType, passedTargetName);
        if (hostCredGuid != null) {
            hostLogin = false;
        }

        m_loginUtil = new FmwSwbLoginUtil(passedTargetName,
                passedTargetType,
                serverTargetName,
                serverTargetType,
                hostLogin,
                getConnection());
    }

    public boolean isServerAvailable() {
        return m_loginUtil.isServerAvailable();
    }

    public boolean isHostLogin() {
        return m_loginUtil.isHostLogin();
    }

    public boolean isAgentHostLogin() {
        return m_loginUtil.isAgentHostLogin();
    }

    public boolean isRemoteHost() {
        return m_loginUtil.isRemoteHost();
    }

    public String doLogin() {
        // The connection is fetched again at login time rather than reused from initializeData.
        return m_loginUtil.doLogin(getConnection());
    }

    public EMCredsSegmentBean getHostCredsSegmentBean() {
        return m_loginUtil.getHostCredsSegmentBean();
    }

    public EMCredsSegmentBean getAgentHostCredsSegmentBean() {
        return m_loginUtil.getAgentHostCredsSegmentBean();
    }

    public EMCredsSegmentBean getWlsCredsSegmentBean() {
        return m_loginUtil.getWlsCredsSegmentBean();
    }
}
