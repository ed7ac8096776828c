package oracle.sysman.core.common.activity;

public class ActivityManagerSvc
{
}
