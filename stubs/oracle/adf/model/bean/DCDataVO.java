/*
 * Stand-in for the application-development framework's oracle.adf.model.bean.DCDataVO: a
 * collection of beans of one class. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.bean;

public class DCDataVO {
  private final String _beanClassName;
  private final Object _dataProvider;

  public DCDataVO(String beanClassName, Object dataProvider) {
    _beanClassName = beanClassName;
    _dataProvider = dataProvider;
  }

  public String getBeanClassName() {
    return _beanClassName;
  }

  public Object getDataProvider() {
    return _dataProvider;
  }
}
