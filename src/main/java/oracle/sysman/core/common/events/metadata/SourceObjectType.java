package oracle.sysman.core.common.events.metadata;

public class SourceObjectType
{
}
