package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The header of a runbook's display metadata (DisplayMetadata).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Header {
    public Header() {}
}
