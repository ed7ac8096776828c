/*
 * Stand-in for the application server's deployment API: WebLogicDeployableObject, an
 * application archive or folder that the server deploys. The server's library is not served by
 * a registry; its callers here only hand it on.
 */
package weblogic.deploy.api.model;

import java.util.Enumeration;

import javax.enterprise.deploy.model.DeployableObject;

import weblogic.descriptor.DescriptorBean;

public abstract class WebLogicDeployableObject implements DeployableObject
{
  public abstract DescriptorBean getDescriptorBean() throws java.io.IOException;

  public abstract Enumeration getDDResourceEntries(String name);

  public abstract java.io.File getArchive();

  public abstract javax.enterprise.deploy.model.DDBeanRoot[] getDDBeanRoots();

  public abstract void close();
}
