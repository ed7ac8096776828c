package oracle.sysman.emSDK.tgt.sel;

public class TargetTypesOption
{
}
