package oracle.sysman.core.patch.aru.resource;

public class CoreARUMsg
{
}
