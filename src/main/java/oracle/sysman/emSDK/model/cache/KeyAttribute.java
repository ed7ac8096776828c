package oracle.sysman.emSDK.model.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to identify that this is one of the parameters used to
 * uniquely identify a model.
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface KeyAttribute
{
    /**
     * name of the request param from which the value for this
     * Annotation should be retrieved.
     * @return requestParamName
     */
    public String requestParam() default "";


    /**
     * name of the oracle.sysman.eml.ipmb map param from which the value for this
     * Annotation should be retrieved.
     * @return ipmbParamName
     */
    public String ipmbParam() default "";

}
