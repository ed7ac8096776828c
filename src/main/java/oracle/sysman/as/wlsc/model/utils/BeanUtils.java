package oracle.sysman.as.wlsc.model.utils;

/**
 * The console's bean utilities: a bean's properties by name (describe,
 * getProperty), as Apache Commons BeanUtils reads them.
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {
}
