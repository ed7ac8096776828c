package oracle.sysman.core.common.extensibility.rolemgmt;

public class ExtensibilityReposRolesMgmt
{
}
