package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.rb;

//English
public class SelComponentRB_en extends SelComponentRB
{
  //keys in this class are inherited from the SelComponentRB class 
  // Do not put anything here. 
}
