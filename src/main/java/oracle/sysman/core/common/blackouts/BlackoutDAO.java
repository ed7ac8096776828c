package oracle.sysman.core.common.blackouts;

public class BlackoutDAO
{
}
