package oracle.sysman.core.patch.check;

public class CoreCheckResultBuilder
{
}
