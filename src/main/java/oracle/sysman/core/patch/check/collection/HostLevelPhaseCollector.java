package oracle.sysman.core.patch.check.collection;

public class HostLevelPhaseCollector
{
}
