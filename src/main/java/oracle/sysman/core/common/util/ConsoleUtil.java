package oracle.sysman.core.common.util;

public class ConsoleUtil
{
}
