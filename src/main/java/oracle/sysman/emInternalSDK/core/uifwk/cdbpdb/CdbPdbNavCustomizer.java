package oracle.sysman.emInternalSDK.core.uifwk.cdbpdb;

import java.util.HashMap;

//
// This api is used to register a callback for selecting Cdb Pdb
// Navigations. If any target type needs customization for getting
// navigations, then an implementation which overrides the method
// transformTargetContext should be designed and registered by that
// product using the registerCdbPdbNavCustomizer method
//
public interface CdbPdbNavCustomizer {
    //This method is used to allow for customizing the target type, so that a
    // single handler can supply navigations for multiple target type.  If
    // customization not needed then  it returns false
    //
    public boolean transformTargetContext(String targetType, HashMap targetContext);
}
