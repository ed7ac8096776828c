package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import oracle.sysman.eml.swb.uiProvider.standard.StandardUiProvider;

/**
 * The support workbench's pages of a middleware target: those of any target, with its host login,
 * related links and topology. A middleware product's provider extends it with the login to the
 * WebLogic Server that its target is deployed on (FmwSwbLoginUtil).
 */
public class FmwUiProvider extends StandardUiProvider
{
}
