package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.List;

import javax.enterprise.deploy.spi.DeploymentManager;

/**
 * Interface that allows implementation to provide a context for servlet deployment, that allows
 * the deployment to get a connected managed object for the specified JSR88 specified target by a context.
 *
 */
public interface DeploymentContext  extends JMXContext
{

  /**
   * Parameter key naming the deployment manager factory class. The key string is identical to the
   * constant's name.
   */
  String DEPLOYMENT_MANAGER_FACTORY_CLASS = "DEPLOYMENT_MANAGER_FACTORY_CLASS";

  /**
   * Get a disconnected deployment manager for the endpoint specified in the deployment context.
   * @return DeploymentManager disconnected deployment manager for the specified target.
   */
  DeploymentManager getDisconnectedDeploymentManager() throws Exception;


  /**
   * Get a connected deployment manager, either from the context, or create manually, depending on the client design.
   * For a server side implementation, the implementation can return null where as the
   * connectivityDeploymentManager can get it from MBeanServer directly.
   * @return DeploymentManager for the connected context.
   */
  DeploymentManager getConnectedDeploymentManager() throws Exception;


  /**
   * Get a set of attributes for the specified application.  For a weblogic appplication, this can be for example, deployment heterogenous targetting
   * name, heterogenous target type, etc.
   * <p>Note that the return object.  For consistency,
   *    it must be an immutable type of string, or implements java.lang.Map or java.util.List as the collection interface.
   * @param targetName  the target JSR88 target that contains the application.
   * @return A set of Collection(es) for the specified targetName and appName. The result could be null is the implementation cannot find the data.
   */
  List getApplicationAttributes( String targetName );


  /**
   * Get the property editor to be used by application editor property controller.
   * @return
   */
  BeanPropertyEditor getGeneralPropertyEditor();


  /**
   * Sometimes, errors coming from server side request call are in nested
   * exceptions that are thrown by either JSR88 or BEA deployment codes.
   * Therefore, the client may not get the useful error message in the exception
   * thrown at the client side.
   *
   * This API allows servlet client to get the original error message that is
   * originated from server side.
   * @param ex
   * @return
  */
  String getNestedMessage(Throwable ex);


  /**
   * Close this context to free up resources.  After close, the context is not usable.
   */
  void close();

}
