package oracle.sysman.core.common.extensibility.metadata;

public class EMMetadataServiceUtil
{
}
