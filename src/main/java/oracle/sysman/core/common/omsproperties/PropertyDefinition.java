package oracle.sysman.core.common.omsproperties;

public class PropertyDefinition
{
}
