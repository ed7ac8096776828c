/*
 * Contract for listing monitoring templates and for applying a named template to a host of a given
 * target type.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.monitoring;

import java.util.List;

import javax.servlet.ServletConfig;

public interface MonitoringAPI {
   public List<MonitoringTemplateDAO> fetchAllTemplate();
   public void applyTemplate(String hostName, String targetType, String templateName,ServletConfig servletConfig, String param4BMPFullServiceCompleteURL);
}
