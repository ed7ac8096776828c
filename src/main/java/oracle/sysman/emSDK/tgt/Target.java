package oracle.sysman.emSDK.tgt;

public class Target
{
}
