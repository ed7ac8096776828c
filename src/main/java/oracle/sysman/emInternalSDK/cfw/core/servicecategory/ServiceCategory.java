package oracle.sysman.emInternalSDK.cfw.core.servicecategory;

public interface ServiceCategory
{
}
