/*
 * Adds nothing to the SDK CommandFactory and inherits all its behavior.
 */
package oracle.sysman.emai.model.exalytics.patching.oplan.cmdtranslator;

import oracle.oplan.sdk.cmdtranslator.CommandFactory;

public class ExalyticsCommandFactory extends CommandFactory {
}
