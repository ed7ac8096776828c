package oracle.sysman.emInternalSDK.db.gef.pojo.api;

import java.sql.Connection;
import java.util.List;

/**
 * What the data-transfer framework hands a validation module: the analytic and the target whose
 * source it validates, the host the extract runs on, the jars to check and the repository
 * connection.
 */
public interface GEFValidationHelper
{
  String getAnalyticsId();

  String getTargetGuid();

  List<String> getGefJarsToValidate();

  List<String> getServiceJarsToValidate();

  Connection getReposConnection();

  String getHost();

  String getTargetName();

  String getTargetType();

  String getExtracRunsOn();
}
