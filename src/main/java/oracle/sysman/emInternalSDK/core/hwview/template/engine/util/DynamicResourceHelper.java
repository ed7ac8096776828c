/*
 * Resolves a dynamic resource string to a text value for a given context. A string without "#"
 * names a property of the repository Target that matches the context's target name and type. A
 * "class#method" string names a provider whose no-argument method is called by reflection, with
 * the instance taken from the per-thread bulk or regular provider cache. Lookup and invocation
 * failures are logged and yield null instead of an exception, while a string with more than one
 * "#" is rejected.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.BulkDataProvider;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongTemplateDefinitionException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.BulkDataProviderCache;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.DataProviderCache;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.InstanceProvider;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class DynamicResourceHelper {
    private static final Logger logger = Logger.getLogger(DynamicResourceHelper.class);

    private DynamicResourceHelper() {
    }

    public static String getDynamicValue(String dynamicResor, HwViewContextParameters context) {
        if (dynamicResor == null) {
            return null;
        }

        // String.split drops trailing empty parts, so "Provider#" gives one part and is treated as
        // a property name, while "a#b#c" gives three parts and reaches the default branch.
        String[] dynamicResorParts = dynamicResor.split(SEPARATOR_CLASS_METHOD);

        switch (dynamicResorParts.length) {
        case 1:
            return getPropertyValue(dynamicResorParts[0], context);
        case 2:
            // The whole string, not just the class part, decides which cache supplies the
            // instance; both caches are fetched for the current thread.
            if (BulkDataProvider.isBulkProvider(dynamicResor)) {
                return execute(BulkDataProviderCache.getInstance(), dynamicResorParts[0], dynamicResorParts[1], context);
            } else {
                return execute(DataProviderCache.getInstance(), dynamicResorParts[0], dynamicResorParts[1], context);
            }
        default:
            throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2509, dynamicResor);
        }
    }

    /**
     * getDeclaredMethod finds only a parameterless method declared on the named class itself; a
     * non-null result is turned into text with String.valueOf.
     */
    private static String execute(InstanceProvider provider, String className, String methodName, HwViewContextParameters context) {
        try {
            Object instance = provider.getClassInstance(className, context);
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName);
            Object result = method.invoke(instance);

            return result == null ? null : String.valueOf(result);
        } catch (ClassNotFoundException ex) {
            String message = String.format("Data provider for class %s cannot be found. Context: %s", className, context);
            logger.log(Level.WARNING, message, ex);
        } catch (InstantiationException ex) {
            String message = String.format("Data provider for class %s cannot be instantiated. Context: %s", className, context);
            logger.log(Level.WARNING, message, ex);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException ex) {
            String message = String.format("Method %s cannot be invoked for data provider %s. Context: %s", methodName, className, context);
            logger.log(Level.WARNING, message, ex);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }

        return null;
    }

    /**
     * Takes the first Target whose name and type equal the context's; a property value that is
     * empty or only whitespace is reported as null.
     */
    private static String getPropertyValue(String propertyName, HwViewContextParameters context) {
        Target target = PersistenceUtil.getFirstResult("SELECT t FROM  Target t WHERE  t.targetName = :name  AND t.targetType = :type",
                context.getTargetName(), context.getTargetType(), Target.class);
        if (target == null) {
            logger.log(Level.WARNING, String.format("Unable to find any Target instance in repository for targetName = '%s' and targetType = '%s'",
                    context.getTargetName(), context.getTargetType()));
            return null;
        }

        String result = target.getPropertyValue(propertyName);

        if(result != null && result.trim().isEmpty()){
            return null;
        }
        return result;
    }

    /**
     * Returns the text before the first "#", or the whole string when it has none, e.g. "a.B#get"
     * gives "a.B".
     */
    public static String getClassFrom(String dynamicResource){
        if(dynamicResource == null){
            return null;
        }

        return dynamicResource.split(SEPARATOR_CLASS_METHOD)[0];
    }

    public static final String SEPARATOR_CLASS_METHOD = "#";
}
