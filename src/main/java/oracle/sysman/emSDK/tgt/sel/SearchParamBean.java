package oracle.sysman.emSDK.tgt.sel;

public class SearchParamBean
{
}
