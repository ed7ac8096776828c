package oracle.sysman.swlib.impl.component.metadata;

/**
 *  Time zone properties for English
 */
public class TimeZoneProperties_en extends TimeZoneProperties
{
}
