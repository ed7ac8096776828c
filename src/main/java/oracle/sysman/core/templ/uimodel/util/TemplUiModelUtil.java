package oracle.sysman.core.templ.uimodel.util;

import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;

/**
 * Strings of the monitoring template pages: a bundle key resolved in the named bundle, with its
 * parameters filled in, as the metric extension pages resolve theirs.
 */
public class TemplUiModelUtil extends MextUiModelUtil
{
}
