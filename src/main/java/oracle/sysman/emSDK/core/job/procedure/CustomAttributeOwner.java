package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;
import java.util.Map;

/**
 * Implemented by procedure elements that own custom attributes.
 */
public interface CustomAttributeOwner
{

    /**
     * Returns the custom attribute names that have been set on this element
     */
    List<String> getCustomAttributeNames();


    /**
     * Returns the value for a specific custom attribute
     */
    String getCustomAttributeValue(String attributeName);


    /**
     * Returns the entire mapping (name, value) of all custom attributes attached on this element
     *
     * @return
     */
    Map<String, String> getCustomAttributes();
}
