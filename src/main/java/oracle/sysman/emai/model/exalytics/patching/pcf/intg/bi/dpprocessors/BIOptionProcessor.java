/*
 * Adds nothing to OptionProcessorImpl, so every option-processing behavior is inherited unchanged.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.dpprocessors;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.OptionProcessorImpl;

public class BIOptionProcessor extends OptionProcessorImpl
{
  
}
