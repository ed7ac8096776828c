/*
 * Builds the summary in one StringBuilder from the model's connection, operation, schema prefix,
 * selected components and logging folder. Label-and-value lines go through line, which pads each
 * label to 40 columns. Each component row uses fixed column widths and its elapsed time.
 */
package oracle.sysman.assistants.rcu.util;

import oracle.sysman.assistants.rcu.backend.SilentRCUModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;

/**
 * The plain-text summary shown after an operation: the database, the operation, the prefix
 * and each component with its schema owner, its result and how long it took.
 */
public class RCUSummaryGenerator
{
  public static String getPlainTextPostOperationSummary(SilentRCUModel model)
  {
    StringBuilder sb = new StringBuilder();
    ConnectionModel connection = model.getOptionsModel().getConnectionModel();
    sb.append('\n').append(RCUResource.getString("DATABASE_DETAILS")).append('\n');
    // When a connect string is used, it alone is shown; otherwise the host and port are shown, and
    // the service name is shown under a SID label or a service label.
    if (connection.getUseConnectString())
    {
      line(sb, RCUResource.getString("SUMMARY_CONNECT_STRING_LABEL"), connection.getConnectString());
    }
    else
    {
      line(sb, RCUResource.getString("SUMMARY_HOSTNAME_LABEL"), connection.getHostName());
      line(sb, RCUResource.getString("SUMMARY_PORT_LABEL"), connection.getPort());
      line(sb, RCUResource.getString(connection.getUseSid() ? "SUMMARY_CONNECT_USING_SID" : "SUMMARY_CONNECT_USING_SERVICE"),
           connection.getServiceName());
    }
    line(sb, RCUResource.getString("SUMMARY_OPERATION_LABEL"), model.getOperation());
    line(sb, RCUResource.getString("SUMMARY_PREFIX_SCHEMA_NAME"), model.getCommandLineParser().getSchemaPrefix());
    sb.append('\n');

    CompSelectionModel selection = model.getOptionsModel().getCompSelectionModel();
    for (ComponentInfoBean bean : selection.getSelectedComponentInfoBeans())
    {
      // Divides by 1000, rounding down to whole seconds: 3,725,400 gives 3725, shown below as
      // 01:02:05.
      long seconds = selection.getExecTime(bean.getComponentId()) / 1000;
      // Columns are 40, 30 and 10 characters wide, left-aligned; longer values are not cut and
      // push later columns to the right.
      sb.append(String.format("%-40s %-30s %-10s %02d:%02d:%02d%n", bean.getNLSDisplay(), bean.getSchemaUser(),
                              bean.getSuccess() ? "Success" : "Failed", seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }
    sb.append('\n').append(RCUResource.getString("SUMMARY_LOG_VIEWER")).append(model.getLoggingFolder()).append('\n');
    return sb.toString();
  }

  private static void line(StringBuilder sb, String label, String value)
  {
    // A null value prints as empty, leaving just the padded label and colon.
    sb.append(String.format("%-40s : %s%n", label, value == null ? "" : value));
  }
}
