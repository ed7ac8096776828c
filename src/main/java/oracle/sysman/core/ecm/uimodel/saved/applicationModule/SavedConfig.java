/*
 * Holds one saved configuration's details as plain strings and exposes them through ISavedConfig;
 * the eight-argument constructor fills every field, the no-argument one leaves all of them null,
 * and the name is the only field that can change afterwards, through setName, which
 * getSavedConfigName also reflects.
 */
package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

import oracle.sysman.sdkImpl.core.ecm.model.saved.ISavedConfig;

/**
 * Saved Configuration implementation
 */
public class SavedConfig implements ISavedConfig
{
    private String m_targetName        =  null;
    private String m_targetType        =  null;
    private String m_owner             =  null;
    private String m_savedTS           =  null;
    private String m_description       =  null;
    private String m_timeZone          =  null;
    private String m_saved_time_id     =  null;
    private String m_name              = null;


    /**
     * Argument order differs from field order: description comes before savedTS, so callers must
     * pass the description fourth and the timestamp fifth.
     */
    public SavedConfig(String targetName, String targetType, String owner, String description, String savedTS, String timezone, String saved_time_id, String name)
    {
        m_targetName      =  targetName;
        m_targetType      =  targetType;
        m_owner           =  owner;
        m_savedTS         =  savedTS;
        m_description     =  description;
        m_timeZone        =  timezone;
        m_saved_time_id   =  saved_time_id;
        m_name            =  name;

   }

    public SavedConfig()
    {
    }

    /**
     * Delegates to getName, so both return the same value.
     */
    @Override
    public String getSavedConfigName()
    {
        return getName();
    }

    @Override
    public String getTargetName()
    {
        return m_targetName;
    }

    @Override
    public String getOwner()
    {
        return m_owner;
    }

    @Override
    public String getSavedTS()
    {
        return m_savedTS;
    }

    @Override
    public String getDescription()
    {
        return m_description;
    }

    @Override
    public String getTargetType()
    {
        return m_targetType;
    }

    @Override
    public String getTimezone()
    {
        return m_timeZone;
    }
    
    public void setName(String m_name)
    {
        this.m_name = m_name;
    }

    public String getName()
    {
        return m_name;
    }   
    
}
