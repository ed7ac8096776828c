/*
 * Declares the management operations on a key-value property configuration, implemented by
 * PropertyConfig. Each Description annotation names a resource key in the
 * oracle.sysman.emdrep.mbeans.Messages bundle, so the text shown to management clients comes from
 * that bundle.
 */
package oracle.sysman.emdrep.mbeans;

import java.util.Map;
import java.util.Set;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.ImmutableInfo;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.Since;
import oracle.as.jmx.framework.annotations.Visibility;
import oracle.as.jmx.framework.annotations.VisibilityLevel;

/**
 * ImmutableInfo true marks the bean's metadata as fixed for its lifetime.
 */
@Description(resourceKey="PropertyConfigMXBean.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
@Since("1.0")
@ImmutableInfo("true")
public abstract interface PropertyConfigMXBean
{
  /**
   * Impact 1 matches the JMX ACTION code for operations that change state; setProperty and
   * deleteProperty both carry it and return the value that was replaced or removed.
   */
  @Description(resourceKey="PropertyConfigMXBean.setProperty.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract String setProperty(@Name("key") @Description(resourceKey="PropertyConfigMXBean.key.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages") String key, @Name("value") @Description(resourceKey="PropertyConfigMXBean.value.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages") String value);

  /**
   * Impact 0 matches the JMX INFO code for read-only operations.
   */
  @Description(resourceKey="PropertyConfigMXBean.getProperty.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
  @Impact(0)
  @Visibility(VisibilityLevel.Basic)
  public abstract String getProperty(@Name("key") @Description(resourceKey="PropertyConfigMXBean.key.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages") String key);

  @Description(resourceKey="PropertyConfigMXBean.deleteProperty.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract String deleteProperty(@Name("key") @Description(resourceKey="PropertyConfigMXBean.key.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages") String key);

  /**
   * getKeys and getValues carry no Impact annotation, unlike getProperty and getProperties.
   */
  @Description(resourceKey="PropertyConfigMXBean.getKeys.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
  @Visibility(VisibilityLevel.Basic)
  public abstract Set<String> getKeys();

  @Description(resourceKey="PropertyConfigMXBean.getValues.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
  @Visibility(VisibilityLevel.Basic)
  public abstract Set<String> getValues();

  @Description(resourceKey="PropertyConfigMXBean.getProperties.description", resourceBundleBaseName="oracle.sysman.emdrep.mbeans.Messages")
  @Impact(0)
  @Visibility(VisibilityLevel.Basic)
  public abstract Map<String, String> getProperties();
}
