package oracle.sysman.gcagent.common;

/**
 * Where StringUtils.doSubstitute looks up the values of the variables it replaces.
 */
public interface PropertiesSource
{
    /**
     * @return the value of the named variable, or null when it has none
     */
    String getProperty(String name);
}
