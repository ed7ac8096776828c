package oracle.sysman.core.patch.fu;

public class FeatureUsageHelperImpl
{
}
