package oracle.sysman.assistants.rcu.backend.response;

import java.util.List;

import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.response.jaxb.gen.Property;

/**
 * Writes the text of a response file: each property with its help as a comment, then
 * name=value. The value is what the command line gave, or, for a response file made from the
 * current selection, what the run has chosen; else the property's default. Passwords are never
 * written.
 */
public class ResponseDataHandler
{
  private final boolean m_withCurrentSelection;
  private final ResponseFileGenerator m_generator;

  public ResponseDataHandler(boolean withCurrentSelection, ResponseFileGenerator generator)
  {
    m_withCurrentSelection = withCurrentSelection;
    m_generator = generator;
  }

  public String getRCUResponse(List<Property> properties)
  {
    StringBuilder sb = new StringBuilder();
    for (Property property : properties)
    {
      if (property.getHelp() != null)
        sb.append("#").append(property.getHelp().replace("\n", "\n#")).append('\n');
      String value = m_withCurrentSelection ? getSelectedValue(property.getName()) : getGivenValue(property.getName());
      if (value == null)
        value = property.getDefaultValue();
      sb.append(property.getName()).append('=').append(value == null ? "" : value).append("\n\n");
    }
    return sb.toString();
  }

  /* the value given on the command line for the property (the operation, -dbUser, -schemaPrefix), or null */
  private String getGivenValue(String name)
  {
    RCUCommandLineParser parser = SingletonRCUModel.getModel().getCommandLineParser();
    if (name.equalsIgnoreCase("operation"))
      return parser.getAnyValidOperationSpecifiedForRspFile();
    if (name.equalsIgnoreCase("dbUser"))
      return parser.getDBUser();
    if (name.equalsIgnoreCase("schemaPrefix"))
      return parser.getSchemaPrefix();
    return null;
  }

  /* the value the run has chosen for the property, or null */
  private String getSelectedValue(String name)
  {
    RCUModel model = SingletonRCUModel.getModel();
    if (model == null || model.getOptionsModel() == null)
      return null;
    ConnectionModel connection = model.getOptionsModel().getConnectionModel();
    if (name.equalsIgnoreCase("databaseType"))
      return connection.getDatabaseType();
    if (name.equalsIgnoreCase("connectString"))
      return connection.getUseConnectString() ? connection.getConnectString()
                                              : connection.getHostName() + ":" + connection.getPort() + "/" + connection.getServiceName();
    if (name.equalsIgnoreCase("dbUser"))
      return connection.getUsername();
    if (name.equalsIgnoreCase("dbRole"))
      return connection.getRole();
    if (name.equalsIgnoreCase("edition"))
      return connection.getEdition();
    if (name.equalsIgnoreCase("schemaPrefix"))
      return model.getOptionsModel().getPrefixModel().getCurrentPrefix();
    if (name.equalsIgnoreCase("componentList"))
      return String.join(",", model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds());
    if (name.equalsIgnoreCase("createWallet"))
      return String.valueOf(m_generator.isGenerateWallet());
    if (name.equalsIgnoreCase("walletDir"))
      return m_generator.getWalletDir();
    return null;
  }
}
