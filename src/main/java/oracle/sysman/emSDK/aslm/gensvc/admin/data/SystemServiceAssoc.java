/*
 * Wraps a SystemServiceAssoc from the eml data package and forwards every call to it, so all state
 * lives in the wrapped object. The two operations that can fail rethrow the eml GenSvcException as
 * this package's GenSvcException, keeping the message and error code. getSystemServiceAssoc hands
 * out the wrapped object for code that works with the eml classes directly.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;

/**
 * Data class for system- fruref design association
 */
public class SystemServiceAssoc  
{

    private oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc systemServiceAssoc;

    public SystemServiceAssoc()
    {
	// The no-argument form creates its own fresh inner object, so no other holder shares its
	// state.
	this.systemServiceAssoc = new oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc();
    }
    public SystemServiceAssoc(oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc systemServiceAssoc)
    {
	// Wraps the given instance without copying it, so changes made through this wrapper and
	// through the original are shared.
	this.systemServiceAssoc = systemServiceAssoc;
    }
    public void getSystemCompsForAvailSel(OracleConnection conn, String systemName, String systemType) throws GenSvcException, SQLException
    {
	try
	{
	    systemServiceAssoc.getSystemCompsForAvailSel(conn, systemName, systemType);
	    return;
	}catch (oracle.sysman.eml.gensvc.GenSvcException e)
	{
	    // Only the exception type changes: message and error code carry over. An SQLException is
	    // not caught here and reaches the caller unchanged.
	    throw new GenSvcException(e.getMessage(), e.getErrorCode());
	}
    }
    
    public void validateKeyComponents() throws GenSvcException
    {
	try
	{
	    systemServiceAssoc.validateKeyComponents();
	    return;
	}catch (oracle.sysman.eml.gensvc.GenSvcException e)
	{
	    throw new GenSvcException(e.getMessage(), e.getErrorCode());
	}
    }
    
    public String getTargetName()
    {
	return(systemServiceAssoc.getTargetName());
    }
    public String getTargetType()
    {
	return(systemServiceAssoc.getTargetType());
    }
    
    public Version getTypeMetaVer()
    {
	return(systemServiceAssoc.getTypeMetaVer());
    }
    public String getTimeZone()
    {
	return(systemServiceAssoc.getTimeZone());
    }
    
    public void setTargetName(String name)
    {
	systemServiceAssoc.setTargetName(name);
    }
    public void setTargetType(String type)
    {
	systemServiceAssoc.setTargetType(type);
    }
    
    public void setTypeMetaVer(Version typeMetaVer)
    {
	systemServiceAssoc.setTypeMetaVer(typeMetaVer);	
    }
    public void setTimeZone(String timeZone)
    {
	systemServiceAssoc.setTimeZone(timeZone);
    }
    
    public oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc getSystemServiceAssoc()
    {
	// Returns the live inner object, so changes through it are visible through this wrapper.
	return this.systemServiceAssoc;
    }
    
    public void setMemberTargets(ArrayList memberTgtList)
    {
	systemServiceAssoc.setMemberTargets(memberTgtList);
    }
    
    public ArrayList getMemberTargets()
    {
	return(systemServiceAssoc.getMemberTargets());
    }
    
    public ArrayList getKeyTargets()
    {
	return(systemServiceAssoc.getKeyTargets());
    }

}
