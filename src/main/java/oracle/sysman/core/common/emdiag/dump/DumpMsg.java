package oracle.sysman.core.common.emdiag.dump;

public class DumpMsg
{
}
