package oracle.sysman.core.common.events.model.util;

public class LocalizedLabel
{
}
