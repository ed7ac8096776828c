package oracle.sysman.core.ecm.uimodel.search.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

/**
 * Definition class for the SearchAM Application Module
 */
public class SearchAMDefImpl extends EMApplicationModuleDefImpl
{}
