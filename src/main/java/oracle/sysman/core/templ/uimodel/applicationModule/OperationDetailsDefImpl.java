/*
 * Declares an empty subclass of EMApplicationModuleDefImpl that adds no members.
 */
package oracle.sysman.core.templ.uimodel.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class OperationDetailsDefImpl extends EMApplicationModuleDefImpl
{
}
