/*
 * Groups the application, web-app and connector configuration beans into one form. Each getter
 * creates an empty bean the first time it finds its field null, so readers never get null. A
 * setter may replace a bean or store null, and the next getter call then builds a fresh empty one.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ear.ApplicationConfigurationBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.WebAppConfigurationBean;

public class DeploymentPlanForm extends ConsoleValueObject
{

  /**
   * A fixed serialVersionUID keeps the serialization identity stable when the class is recompiled,
   * so it must not change while older serialized forms need to load.
   */
  private static final long     serialVersionUID      = 1L;

  private ApplicationConfigurationBean applicationConfiguration;
  private WebAppConfigurationBean webAppConfiguration;
  private ConnectorConfigurationBean connectorConfiguration;

  public ApplicationConfigurationBean getApplicationConfiguration()
  {
    // The getter has a side effect: on a fresh form it stores a new bean. A later
    // setApplicationConfiguration(null) followed by a get returns a different empty instance.
    if (this.applicationConfiguration == null)
      this.applicationConfiguration = new ApplicationConfigurationBean();
    return this.applicationConfiguration;
  }

  public void setApplicationConfiguration(
      ApplicationConfigurationBean applicationConfiguration)
  {
    this.applicationConfiguration = applicationConfiguration;
  }
  
  public WebAppConfigurationBean getWebAppConfiguration()
  {
    if (this.webAppConfiguration == null)
      this.webAppConfiguration = new WebAppConfigurationBean();
    return this.webAppConfiguration;
  }

  public void setWebAppConfiguration(
      WebAppConfigurationBean webAppConfiguration)
  {
    this.webAppConfiguration = webAppConfiguration;
  }
  
  /**
   * Passing null does not leave readers without a connector bean, because
   * getConnectorConfiguration replaces it with a new empty one.
   */
  public void setConnectorConfiguration(ConnectorConfigurationBean connectorConfiguration)
  {
    this.connectorConfiguration = connectorConfiguration;
  }

  public ConnectorConfigurationBean getConnectorConfiguration()
  {
    if (this.connectorConfiguration == null)
      this.connectorConfiguration = new ConnectorConfigurationBean();
    return this.connectorConfiguration;
  }
  
}
