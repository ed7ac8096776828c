package oracle.sysman.core.common.events.model.parser;

public class EventInfo
{
}
