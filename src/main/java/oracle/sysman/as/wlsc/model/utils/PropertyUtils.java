package oracle.sysman.as.wlsc.model.utils;

/**
 * The console's property access by name (simple, nested, indexed and mapped properties, and their
 * descriptors), as Apache Commons BeanUtils' PropertyUtils gives it.
 */
public class PropertyUtils extends org.apache.commons.beanutils.PropertyUtils {
}
