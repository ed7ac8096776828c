/*
 * Holds a template entity's name, target type and description, read through getters; the fields
 * have package access and there are no setters.
 */
package oracle.sysman.core.tc.ui;

public class TemplateEntityData
{
    String name;
    String targetType;
    String description;

    public String getName()
    {
        return name;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public String getDescription()
    {
        return description;
    }
}
