/*
 * Empty EMASObject subclass that adds no state or behavior of its own.
 */
package oracle.sysman.emai.model.adf;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class AdfPerformanceModel extends EMASObject
{

}
