/*
 * Stand-in for the application-development framework's oracle.adf.model.bean.DataControlFactoryImpl,
 * the factory of the data controls over JavaBeans. Not served by any registry: only the members
 * that this project's code calls or overrides, written from the callers.
 */
package oracle.adf.model.bean;

public class DataControlFactoryImpl {
  public DataControlFactoryImpl() {
  }

  /** Makes the data control of a bean; a subclass makes its own kind. */
  protected DCBeanDataControl createBeanDataControl(String name, String beanClass, Object beanInstance, boolean isRoot) {
    return new DCBeanDataControl(name, beanClass, beanInstance, isRoot);
  }
}
