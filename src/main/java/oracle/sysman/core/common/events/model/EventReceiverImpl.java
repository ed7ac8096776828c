package oracle.sysman.core.common.events.model;

public class EventReceiverImpl
{
}
