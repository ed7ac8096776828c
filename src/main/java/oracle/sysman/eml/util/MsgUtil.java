package oracle.sysman.eml.util;

public class MsgUtil
{
}
