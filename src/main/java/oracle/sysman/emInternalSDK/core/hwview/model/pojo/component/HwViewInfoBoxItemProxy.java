/*
 * Produces HwViewInfoBoxItem instances whose value is resolved lazily. A JDK dynamic proxy routes
 * every call to invoke, which on the first call asks DynamicResourceHelper for the value of the
 * dynamic resource in the given context and caches an item holding it. Later calls go to that
 * cached item, so the lookup runs once per proxy once it succeeds.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.DynamicResourceHelper;

public class HwViewInfoBoxItemProxy implements InvocationHandler {

  private final String                  labelTextResource;
  private final String                  dynamicResource;
  private final HwViewContextParameters context;
  /**
   * Null until the first proxied call; it is not final because invoke fills it in.
   */
  private HwViewInfoBoxItem             item;

  /**
   * Creates instance of proxy for HwViewInfoBoxItem interface
   * @param labelTextResource label text resource for property
   * @param dynamicResource dynamic resource
   * @param context context parameters for dynamic property
   * @return instance of proxy
   */
  public static HwViewInfoBoxItem newInstance(final String labelTextResource,
      final String dynamicResource, final HwViewContextParameters context) {
    // The proxy class is defined in the current thread's context class loader.
    return (HwViewInfoBoxItem) Proxy.newProxyInstance(
        Thread.currentThread().getContextClassLoader(),
        new Class[] { HwViewInfoBoxItem.class },
        new HwViewInfoBoxItemProxy(labelTextResource, dynamicResource, context));
  }

  private HwViewInfoBoxItemProxy(final String labelTextResource, final String dynamicResource,
      final HwViewContextParameters context) {
    this.labelTextResource = labelTextResource;
    this.dynamicResource = dynamicResource;
    this.context = context;
  }

  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args)
      throws Throwable {
    // If getDynamicValue throws, item stays null and the next call tries again; toString, equals
    // and hashCode on the proxy also pass through here and trigger the lookup.
    if (item == null) {
      final String value = DynamicResourceHelper.getDynamicValue(dynamicResource, context);
      item = new HwViewInfoBoxItemImpl(labelTextResource, value);
    }
    // Calls are passed on with their arguments.
    return method.invoke(item, args);
  }

  /**
   * Plain value holder, created only by invoke.
   */
  private final static class HwViewInfoBoxItemImpl implements HwViewInfoBoxItem {

    private final String labelTextResource;
    private final String value;

    public HwViewInfoBoxItemImpl(final String labelTextResource, final String value) {
      this.labelTextResource = labelTextResource;
      this.value = value;
    }

    @Override
    public String getLabelTextResource() {
      return labelTextResource;
    }

    @Override
    public String getValue() {
      return value;
    }

  }

}
