/*
 * Holds the form for creating a SQL tuning set from the regressed SQL of an analyzer comparison,
 * and carries out save or cancel. onSave opens a connection to the inherited target name and type.
 * It then passes the owner, name, description, source set, and the analyzer task and comparison
 * names to DbService.createStsForRegressedSQLs. onCancel acts only when a back URL was set. It
 * clears the current container in the session's PDB container cache for the request's target and
 * type, then redirects to the back URL and ends the JSF response.
 */
package oracle.sysman.db.spa.ui.oneclick;

import java.io.IOException;
import java.sql.Connection;

import javax.annotation.PostConstruct;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.spa.pojo.dbservice.DbService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class CreateSTSModel extends EMObject {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(CreateSTSModel.class);
    private String                   m_stsName;
    private String                   m_stsDesc;
    private String                   m_spaOwner;
    private String                   m_spaName;
    private String                   m_stsOwner;
    private String                   m_origStsName;
    private String                   m_spaComparisonName;
    private String                   m_backURL;
    /**
     * Kept in step with m_backURL by setBackURL: true exactly when a non-null back URL was set.
     */
    private boolean                  isBackURL;

    public CreateSTSModel()
    {
     
    }
    
    @PostConstruct
    public void initializeData()
    {
        
    }
    
    public void setStsName(String m_stsName) {
        this.m_stsName = m_stsName;
    }

    public String getStsName() {
        return m_stsName;
    }

    public void setStsDesc(String m_stsDesc) {
        this.m_stsDesc = m_stsDesc;
    }

    public String getStsDesc() {
        return m_stsDesc;
    }

    public String onSave() {
        s_log.debug("Enter: save for create STS");
        // Returned only on success; every failure leaves by exception instead.
        String outcome = "navigateToLogicalActivity";

        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());
            Connection conn = (Connection)tc.getConnection();

            // The new set's name is upper-cased before use, so m_stsName must be set before
            // saving; the other values pass through as given.
            DbService.createStsForRegressedSQLs(conn, m_stsOwner, m_stsName.toUpperCase(), m_origStsName, m_stsDesc, m_spaOwner,
                                                m_spaName, m_spaComparisonName);
        } catch (Exception e) {
            s_log.warn("Spa OneClick: Fail to create STS for regresssed sql ", e);

            LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "CREATE_STS_SQL_EXCEPTION");
            // Any exception, whether from getting the connection or from the create call, becomes
            // a warning-level application exception. It carries the CREATE_STS_SQL_EXCEPTION
            // message, with the cause's own message as detail.
            throw new EMApplicationException(MessageType.WARNING, msg, new LocalizedMessage(e.getMessage()), e);
        }

        s_log.debug("Exit: save for create STS");

        return outcome;
    }

    /**
     * Returns null when there is no faces context or no external context.
     */
    public HttpServletRequest getHttpRequest(FacesContext facesContext) {
        HttpServletRequest request = null;

        if (facesContext != null) {
            ExternalContext ec = facesContext.getExternalContext();

            if (ec != null) {
                request = (HttpServletRequest)ec.getRequest();
            }
        }

        return request;
    }

    public void onCancel() {
        // Without a back URL, cancel does nothing and the JSF lifecycle goes on as usual.
        if (isBackURL && (m_backURL != null)) {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletRequest request = getHttpRequest(facesContext);
            HttpServletResponse response = (HttpServletResponse)facesContext.getExternalContext().getResponse();

            if (response != null) {
                try {
                    // Target and type come from the request parameters, not from the model. A
                    // failure here is logged and the redirect still runs.
                    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
                    String type = request.getParameter("type");
                    String target = request.getParameter("target");
                    pdbCache.clearCurrentContainer(target, type);
                } catch (Exception e) {
                    s_log.error("ERROR, StsCreateController.clearPDBCacheAndCheckForSPAURL PDBException, " + e.toString(), e);
                }
                try {
                    // The back URL is encoded by EMEncodeUtil and then by the servlet response.
                    // responseComplete tells JSF to skip rendering, since the redirect is the
                    // reply.
                    response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(m_backURL)));
                    facesContext.responseComplete();
                } catch (IOException e) {
                    // A failed redirect is only logged and responseComplete is skipped, so JSF
                    // goes on to render the current view.
                    s_log.warn("Spa OneClick: Fail to redirect back ", e);
                }
            }
        }
    }

    public void setBackURL(String m_backURL) {
        // Null clears the flag, so the flag and onCancel's null check always agree.
        isBackURL = m_backURL != null;
        this.m_backURL = m_backURL;
    }

    public String getBackURL() {
        return m_backURL;
    }

    public boolean getIsBackURL() {
        return isBackURL;
    }

    public void setSpaOwner(String m_spaOwner) {
        this.m_spaOwner = m_spaOwner;
    }

    public String getSpaOwner() {
        return m_spaOwner;
    }

    public void setSpaName(String m_spaName) {
        this.m_spaName = m_spaName;
    }

    public String getSpaName() {
        return m_spaName;
    }

    public void setStsOwner(String m_stsOwner) {
        this.m_stsOwner = m_stsOwner;
    }

    public String getStsOwner() {
        return m_stsOwner;
    }

    public void setSpaComparisonName(String m_spaComparisonName) {
        this.m_spaComparisonName = m_spaComparisonName;
    }

    public String getSpaComparisonName() {
        return m_spaComparisonName;
    }

    public void setOrigStsName(String m_origStsName) {
        this.m_origStsName = m_origStsName;
    }

    public String getOrigStsName() {
        return m_origStsName;
    }

}
