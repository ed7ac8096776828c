package oracle.sysman.core.common.extensibility.plugin.util;

public class Predicate
{
}
