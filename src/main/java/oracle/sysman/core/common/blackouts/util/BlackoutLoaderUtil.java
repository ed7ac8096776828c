package oracle.sysman.core.common.blackouts.util;

public class BlackoutLoaderUtil
{
}
