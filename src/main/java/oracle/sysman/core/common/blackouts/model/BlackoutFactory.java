package oracle.sysman.core.common.blackouts.model;

public class BlackoutFactory
{
}
