package oracle.sysman.core.patch.time;

public class TimeEstimateHelperImpl
{
}
