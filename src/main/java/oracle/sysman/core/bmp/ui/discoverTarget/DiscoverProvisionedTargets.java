/*
 * Handles the GET request that reports a newly provisioned host back to the server. It checks the
 * request parameters and authenticates them with the image GUID and registration token. It then
 * looks up the deployed image, records the target according to its target type and commits on its
 * own connection. If the image names a patch group or monitoring template, it waits for the host
 * to pass a readiness check, then moves the host into that group and applies the template over a
 * second connection. Errors other than template errors are logged and rethrown as
 * ServletException; a run that passes authentication without error ends by writing a fixed HTML
 * page.
 */
package oracle.sysman.core.bmp.ui.discoverTarget;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.HostPatchMgr;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchHost;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.patch.DiscoveryServiceAPI;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImage;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageState;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.DiscoverTargetUtil;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.provbmp.bmp.impl.monitoring.MonitoringService;
import oracle.sysman.provbmp.bmp.impl.patch.DiscoveryServiceImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Keeps no per-request state; the only field is the servlet config, which is handed to the
 * connection, authentication, readiness and monitoring helpers.
 */
public class DiscoverProvisionedTargets extends HttpServlet {
    private static Logger s_log = Logger.getLogger(DiscoverProvisionedTargets.class);

    private static final String CONTENT_TYPE = "text/html; charset=UTF-8";
    /**
     * Captured in init; doGet depends on it being set before the first request.
     */
    private ServletConfig m_config = null;

    /**
     * @see javax.servlet.GenericServlet#init(ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException {

        super.init(config);
        m_config = config;

    }


    /**
     * Runs three phases in order: check and authenticate, update the image record and commit, then
     * optional patch and monitoring setup; a later phase never starts if an earlier one throws.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException { 


        String  deployedImageGuid   = "";
        String  hostName            = "";
        String  registrationToken   = "";
        String  targetName          = "";
        boolean isValid             = false;
        DeployedImage deployedImage = null;

        try {
            // getParameter returns null for a missing parameter, replacing the empty defaults
            // above; checking the values is left to isValidReqParams.
            deployedImageGuid  = request.getParameter("deployedImageGuid");
            hostName           = request.getParameter("hostName");
            registrationToken  = request.getParameter("registrationToken");
            targetName         = request.getParameter("targetName");

            // A failure here is logged and wrapped, and the outer catch then logs and wraps that
            // ServletException once more.
            try { 
                isValid = DiscoverTargetUtil.isValidReqParams(deployedImageGuid,
                                                              hostName,
                                                              registrationToken,
                                                              targetName);

                // Rejected parameters end the request without writing any response body.
                if(!isValid) {
                    return;
                }
            } catch (Exception e) { s_log.log(Level.SEVERE,e.getMessage(),e);
                                    throw new ServletException(e.getMessage(), e);
            }

            // Perform the "what you know" authentication
            isValid = DiscoverTargetUtil.processAUTH(deployedImageGuid, registrationToken, m_config);

            // A failed token check likewise returns with nothing written and nothing changed in
            // the database.
            if (!isValid) {
                return;
            }
            
        }  catch (Exception e) { s_log.log(Level.SEVERE,e.getMessage(),e);
                                 throw new ServletException(e.getMessage(), e);
        }
         

        DeployedImageManagerFactory deployedImageManagerFactory =  DeployedImageManagerFactory.getInstance();
        OracleConnection conn = null;

        try {
            conn = DiscoverTargetUtil.getConnection(m_config);

            // Binds the new connection into BMPContext before the manager calls; the finally block
            // removes it whether or not the update succeeds.
            BMPContext.setContext(conn, null, null);

            DeployedImageManager deployedImageManager = deployedImageManagerFactory.getDeployedImageManager();
                     deployedImage  = deployedImageManager.getDeployedImageByGuid(deployedImageGuid);
            // MAC and RE_IMAGE targets both get their status updated under the reported target
            // name, SUBNET targets are added by host name, and any other or missing type changes
            // nothing but is still committed.
            if(null != deployedImage.getTargetType()) {
               if (deployedImage.getTargetType().equals
                                         (TargetType.MAC)) {

                  deployedImageManager.updateMacOrReImagedTargetStatus(deployedImageGuid,targetName);

               } else if (deployedImage.getTargetType().equals
                                                (TargetType.RE_IMAGE)) {

                  deployedImageManager.updateMacOrReImagedTargetStatus(deployedImageGuid,targetName);
               } else if (deployedImage.getTargetType().equals
                                                (TargetType.SUBNET)) {

                  deployedImageManager.addTargetProvisionedInSubnet(deployedImageGuid,hostName);
               }
            }
            
            // Reached only when every call above succeeded; on an exception the connection is
            // closed without this commit.
            conn.commit();
        } catch (BMPException bmpe){ s_log.log(Level.SEVERE,bmpe.getMessage(),bmpe);
                                throw new ServletException(bmpe.getMessage(), bmpe);
        } catch (Exception e) { s_log.log(Level.SEVERE,e.getMessage(),e);
                                throw new ServletException(e.getMessage(), e);
        } finally { JDBCUtil.close(conn);
                    BMPContext.removeContext();
        }

        // The optional setup uses the image object fetched above, so it is skipped when that
        // lookup returned null.
        if(deployedImage != null) {
        	Thread t = Thread.currentThread();
        	boolean hostiSReady = false;
            OracleConnection oconn = null;
            try { 
                BMPContext.setContext(conn, null, null);
                // The patch group calls below all use this second connection, opened after the
                // first one has been closed.
                oconn  = DiscoverTargetUtil.getConnection(m_config);

                String  patchGroup = "";
                String  monTemplate = "";

                DeployedImageState state = deployedImage.getDeployedImageState();
                PropertyGetter   propertyGetter = state.getMiscProperties();
                // These two image properties decide whether any follow-up happens: a named patch
                // group, a non-empty monitoring template, or both.
                patchGroup =  propertyGetter.getAsString("MISC.PATCH_GROUP");
                monTemplate =  propertyGetter.getAsString("MISC.MONITORING_TEMPLATE");
                HostPatchMgr ph = null;

                PatchGroup group = null;
                if(patchGroup != null) {
                    group =  ph.findHostPatchGroup(oconn, patchGroup);
                }
                DiscoveryServiceAPI dService = new DiscoveryServiceImpl();
                // Readiness is only polled when a host name was reported and there is either a
                // patch group found by name or a non-empty template to apply.
                if(hostName  != null  && !"".equals(hostName)) {
                    if(group != null ||
                       (monTemplate != null && !monTemplate.equals(""))) {
                        // Makes at most three checks and sleeps five minutes after each failed
                        // one, including the third, so a host that never answers holds this
                        // request for about 15 minutes (checks at 0, 5 and 10 minutes, return at
                        // 15).
                        for(int ping_counter = 0; ping_counter < 3;ping_counter++) { 
                            if ( dService.verifyHostReadiness(hostName,m_config)) {
                                hostiSReady = true;
                                break;
                            } else {
                                t.sleep(300000); //sleep for 5 min and try again
                            }
                        }
                    }
                }
                
                // When the host never passed the check, no patch or monitoring change is made and
                // the request still ends with the HTML page.
                if(hostiSReady) {
                   String [] hostNameArray  = new String[1];
                   hostNameArray[0] = hostName;
                   PatchHost ph1 = null;

                    // Finds the host's existing patch record so it can be taken out of whatever
                    // group holds it now.
                    ph1 = HostPatchMgr.findHostPatchHost(oconn, hostName);
                    PatchGroup patchg = ph.findHostPatchGroup(oconn, patchGroup);
                    if (ph1 != null) {
                       PatchGroup pg = ph1.getGroup(oconn);
                       if(pg != null) {
                            PatchHost[] hosts = pg.getHosts(oconn);
                            if(hosts != null && hosts.length > 0) {
                                String [] hostNames = new String[hosts.length];
                                // Builds the current group's list without this host, position for
                                // position: hosts [a, h, b] with hostName h give [a, null, b],
                                // which is then written back to that group.
                                for(int i = 0;i < hosts.length;i++) {
                                    String name = hosts[i].getName();
                                    if(hostName != null && !hostName.equals(name)) {
                                        hostNames[i] = name;
                                    }
                                }
                                pg.setHosts(oconn, hostNames, 0, null);
                            }
                       }
                    }
                    // The configured group keeps its members and gets this host appended last:
                    // existing [a, b] becomes [a, b, h].
                    if(patchg != null) {
                        PatchHost[] hosts = patchg.getHosts(oconn);
                        // A configured group with no current hosts gets this host as its only
                        // member.
                        if(hosts == null) {
                            hosts = new PatchHost[0];
                        }
                        String [] hostNames = new String[hosts.length + 1];
                        for(int i = 0;i < hosts.length;i++) {
                            String name = hosts[i].getName();
                            hostNames[i] = name;
                        }
                        hostNames[hosts.length] = hostName;
                        patchg.setHosts(oconn, hostNames, 0, null); 
                    }

                    MonitoringService mService = new MonitoringService();
                    // Template errors are only logged as warnings, so the patch group changes made
                    // above stay in place and the request still succeeds.
                    if(monTemplate != null && !monTemplate.equals("")) {
                        try {
                            mService.applyTemplate(hostName, targetName, "host", m_config,deployedImageGuid);
                        } catch(Exception e) {
                                  s_log.log(Level.WARNING,e.getMessage(),e);
                        }
                    }


                 }
              }  catch (BMPException bmpe){ s_log.log(Level.SEVERE,bmpe.getMessage(),bmpe);
                                throw new ServletException(bmpe.getMessage(), bmpe);
              } catch (Exception e) { s_log.log(Level.SEVERE,e.getMessage(),e);
                                throw new ServletException(e.getMessage(), e);
              } finally {
                         // Clears the context and closes the second connection whatever the
                         // outcome.
                         BMPContext.removeContext();
                         if(conn != null) {JDBCUtil.close(conn);}
                         if(oconn != null) {JDBCUtil.close(oconn);}

               }
          }      
        // The page text is the same for every run that gets here and says nothing about which
        // steps were applied.
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<head><title>DiscoverProvisionedTargets</title></head>");
        out.println("<body>");
        out.println("<p>Bare Metal Provisioing Target Discovery servlet</p>"); 
        out.println("</body></html>");
        out.close();
    }

}
