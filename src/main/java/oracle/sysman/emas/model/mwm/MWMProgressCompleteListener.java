package oracle.sysman.emas.model.mwm;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;

/**
 * Clears the cached targets menu so it is rebuilt with any target changes.
 */
public class MWMProgressCompleteListener implements ProgressCompleteListener {
  public void progressComplete() {
    // refresh the targets menu once the request has completed
    EMMenuUtil.invalidateMenuItem("targets", null);
  }
}
