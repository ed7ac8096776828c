package oracle.sysman.sdkImpl.core.ecm.model.saved;

/**
 * A configuration saved of a target: its name, the target, who saved it, when and why.
 */
public interface ISavedConfig
{
    String getSavedConfigName();

    String getTargetName();

    String getOwner();

    String getSavedTS();

    String getDescription();

    String getTargetType();

    String getTimezone();
}
