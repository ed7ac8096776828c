/*
 * Sentry server component; its name starts empty and is set later.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASentryServer extends BDASoftwareComponent {

  public BDASentryServer() {
    super("", "oracle_hadoop_sentry_server");
  }

}
