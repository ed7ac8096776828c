package oracle.sysman.core.common.events.init;

public class EventInitializer
{
}
