/*
 * Stand-in for the application server's deployment API: DeployableObjectInfo, an application
 * with its deployment plan and the path of its source. The server's library is not served by a
 * registry; only the constructor and the members that the callers use.
 */
package weblogic.deploy.api.tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;

public class DeployableObjectInfo implements ModuleInfo
{
  private final WebLogicDeployableObject deployableObject;
  private final WebLogicDeploymentConfiguration deploymentConfiguration;
  private final String sourcePath;

  public DeployableObjectInfo(WebLogicDeployableObject deployableObject,
                              WebLogicDeploymentConfiguration deploymentConfiguration,
                              String sourcePath) throws IOException, ConfigurationException
  {
    this.deployableObject = deployableObject;
    this.deploymentConfiguration = deploymentConfiguration;
    this.sourcePath = sourcePath;
  }

  /** The module's name: the last part of its path. */
  public String getName()
  {
    if (sourcePath == null)
      return null;
    String path = sourcePath.replace('\\', '/');
    if (path.endsWith("/"))
      path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public String getType()
  {
    ModuleType type = deployableObject.getType();
    return type == null ? null : type.toString();
  }

  /** The names of the enterprise beans of an EJB module, from its ejb-jar.xml. */
  public String[] getBeans()
  {
    List<String> beans = new ArrayList<String>();
    for (String kind : new String[] { "session", "entity", "message-driven" })
      add(beans, text(deployableObject.getDDBeanRoot(), "ejb-jar/enterprise-beans/" + kind + "/ejb-name"));
    return beans.toArray(new String[beans.size()]);
  }

  public boolean isWebService()
  {
    return getWebServices().length > 0;
  }

  /** The web service descriptions of the module, from its webservices.xml. */
  public String[] getWebServices()
  {
    String entry = ModuleType.WAR.equals(deployableObject.getType()) ? "WEB-INF/webservices.xml" : "META-INF/webservices.xml";
    try
    {
      if (deployableObject.getEntry(entry) == null)
        return new String[0];
      return text(deployableObject.getDDBeanRoot(entry), "webservices/webservice-description/webservice-description-name");
    }
    catch (Exception e)
    {
      return new String[0];
    }
  }

  /** The context roots of the web modules of an application, from its application.xml. */
  public String[] getContextRoots()
  {
    return text(deployableObject.getDDBeanRoot(), "application/module/web/context-root");
  }

  public boolean hasDataSource()
  {
    return getDataSources().length > 0;
  }

  /** The names of the data sources that the module's standard descriptor defines (its data-source elements). */
  public String[] getDataSources()
  {
    List<String> names = new ArrayList<String>();
    for (String root : new String[] { "application", "web-app", "ejb-jar" })
      add(names, text(deployableObject.getDDBeanRoot(), root + "/data-source/name"));
    return names.toArray(new String[names.size()]);
  }

  /** The modules of an application, each known by its URI. */
  public ModuleInfo[] getSubModules()
  {
    List<ModuleInfo> modules = new ArrayList<ModuleInfo>();
    if (deployableObject instanceof J2eeApplicationObject)
    {
      J2eeApplicationObject application = (J2eeApplicationObject) deployableObject;
      for (String uri : application.getModuleUris())
      {
        DeployableObject module = application.getDeployableObject(uri);
        if (module instanceof WebLogicDeployableObject)
        {
          try
          {
            modules.add(new DeployableObjectInfo((WebLogicDeployableObject) module, deploymentConfiguration, uri));
          }
          catch (IOException | ConfigurationException e)
          {
            // a module that can't be read is left out
          }
        }
      }
    }
    return modules.toArray(new ModuleInfo[modules.size()]);
  }

  private static String[] text(DDBeanRoot root, String xpath)
  {
    String[] text = root == null ? null : root.getText(xpath);
    return text == null ? new String[0] : text;
  }

  private static void add(List<String> list, String[] values)
  {
    for (String value : values)
      list.add(value);
  }
}
