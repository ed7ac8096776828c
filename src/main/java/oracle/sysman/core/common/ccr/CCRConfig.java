package oracle.sysman.core.common.ccr;

public class CCRConfig
{
}
