package oracle.sysman.provbmp.bmp.impl.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.monitoring.MonitoringTemplateDAO;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;

/**
 * Applies the monitoring template of a deployed image to a newly provisioned target. The
 * template's settings are set on the target by the agent that monitors it; the agents run on
 * other machines and their protocol is not part of this server, so the application fails with a
 * CommException that says so.
 */
public class MonitoringService {

    private static Logger logger = Logger.getLogger(MonitoringService.class.getName());

    private static final String HOST_TEMPLATES =
        "SELECT template_name, RAWTOHEX(template_guid), target_type FROM mgmt_templates "
      + "WHERE target_type = 'host' ORDER BY template_name";

    /**
     * The monitoring templates of hosts, which a deployed image can apply to the hosts it
     * provisions; empty when they can't be read.
     */
    public static List<MonitoringTemplateDAO> getMTemplates() {
        List<MonitoringTemplateDAO> templates = new ArrayList<MonitoringTemplateDAO>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The connection is the execution context's, which stays open.
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(HOST_TEMPLATES);
            rs = stmt.executeQuery();
            while (rs.next()) {
                MonitoringTemplateDAO template = new MonitoringTemplateDAO();
                template.setTemplateName(rs.getString(1));
                template.setTemplateGuid(rs.getString(2));
                template.setTargetType(rs.getString(3));
                templates.add(template);
            }
        } catch (SQLException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return templates;
    }

    public void applyTemplate(String hostName, String targetName, String targetType,
                              ServletConfig servletConfig, String deployedImageGuid) throws CommException {
        throw new CommException(3, "Monitoring template of deployed image " + deployedImageGuid + " for " +
                                targetName + ":" + targetType + " on " + hostName +
                                ": applying it needs the agent's protocol, which this server does not have");
    }
}
