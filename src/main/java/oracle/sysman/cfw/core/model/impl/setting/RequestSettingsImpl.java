package oracle.sysman.cfw.core.model.impl.setting;

public interface RequestSettingsImpl
{
}
