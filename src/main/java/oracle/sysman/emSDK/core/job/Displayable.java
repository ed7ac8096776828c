package oracle.sysman.emSDK.core.job;

/**
 * An interface for an element that may be associated with an NLS label and description.
 */
public interface Displayable
{
    /**
     * Both values come back as NLSedString, so callers choose the locale when they render them.
     */
    NLSedString getDisplayName();
    NLSedString getDescription();
}
