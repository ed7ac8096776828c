package oracle.sysman.core.common.blackouts.rsc;

public class BlackoutMsg
{
}
