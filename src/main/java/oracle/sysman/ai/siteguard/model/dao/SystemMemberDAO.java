/*
 * Stores, changes, deletes and reads rows of the "SystemMember1" view object, each linking a
 * system target and a member target to a credential type and either a stored credential GUID or a
 * preferred-credentials flag. Each write method gets an application module and its transaction
 * from BaseDAO, builds a row or a criteria filter, and then commits that transaction. The two read
 * methods turn matching rows into CredentialAssociation objects. They resolve targets through
 * TargetDAO and credential types through CredentialTypeDAO, and they skip rows whose target cannot
 * be resolved.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.targets.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class SystemMemberDAO extends BaseDAO
{
  private static Logger LOGGER = Logger.getLogger(SystemMemberDAO.class);

	public SystemMemberDAO()
	{

	}
  /**
   * Inserts one association row and commits it. When prefCreds is true the row gets 'Y' and no
   * CredentialGuid, so credentialGuid may be null; otherwise it gets 'N' plus the given GUID,
   * which must be present.
   */
  public void saveSystemMember(String systemGuid, String memberGuid, long credentialTypeId,String credentialGuid, boolean prefCreds) throws DataAccessException 
  {
    if (null != systemGuid && null != memberGuid) 
    {
      // This check runs before any application module is obtained, so a missing credential fails
      // without touching the transaction.
      if(!prefCreds && null == credentialGuid)
        throw new DataAccessException("Unable to save credential association. Cannot identify credentials.");
      
      ApplicationModule am = null;

      am = getApplicationModule();
 
      Transaction txn = getTransaction(am);

      NameValuePairs nm = new NameValuePairs();

      nm.setAttribute("SystemGuid", systemGuid);
      nm.setAttribute("MemberGuid", memberGuid);
      nm.setAttribute("CredTypeId", credentialTypeId);
      if(prefCreds)
        nm.setAttribute("PrefCreds", 'Y');
      else
      {
        nm.setAttribute("PrefCreds", 'N');
        nm.setAttribute("CredentialGuid", credentialGuid);
      }
      
      // If the view object is not found, no row is inserted, but the commit below still runs.
      ViewObject vo = findViewObject(am,  "SystemMember1");

      if (vo != null) 
      {
        Row row = vo.createAndInitRow(nm);

        vo.insertRow(row);
      }
      
      txn.commit();
    }
    else
    {
      throw new DataAccessException("Unable to save credential association. Cannot identify one or more targets.");
    }
  }
  
  /**
   * Rewrites PrefCreds and CredentialGuid on every row matching the system, member and credential
   * type, then commits. Unlike saveSystemMember, a null GUID here returns silently instead of
   * throwing.
   */
  public void updateSystemMember(String systemGuid, String memberGuid, long credentialTypeId, String credentialGuid,boolean prefCreds) throws DataAccessException
  {
    if (null != systemGuid && null != memberGuid) 
    {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn =  getTransaction(am);
      String [] param = null;
      String [] value = null;

      if(null != systemGuid && null != memberGuid)
      {
        param = new String[]{"SystemGuid", "MemberGuid", "CredTypeId"};
        // Criteria values are strings, so the numeric credential type id is passed in its decimal
        // text form.
        value = new String[]{systemGuid, memberGuid, String.valueOf(credentialTypeId)};
      }
      else
      {
        param = new String[]{"SystemGuid", "CredTypeId"};
        value = new String[]{systemGuid, String.valueOf(credentialTypeId)};
      }
      ViewObject vo = findViewObject(am,  "SystemMember1");
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();

      while (vo.hasNext()) 
      {
        Row row = vo.next();
        
        // Switching a row to preferred credentials clears its stored GUID; the read path then
        // looks up the preferred credential instead of using this column.
        if(prefCreds)
        {
          row.setAttribute("PrefCreds", 'Y');
          row.setAttribute("CredentialGuid", null);
        }
        else
        {
          row.setAttribute("PrefCreds", 'N');
          row.setAttribute("CredentialGuid", credentialGuid);
        }
      }
      
      txn.commit();
    }
  }
  
  /**
   * Deletes every association row of the system, whatever its member or credential type, and
   * commits. A null GUID does nothing.
   */
  public void removeSystemMember(String systemGuid) throws DataAccessException
  {
    if(null != systemGuid)
    {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn =  getTransaction(am);
      String [] param = null;
      String [] value = null;
      param = new String[]{"SystemGuid"};
      value = new String[]{systemGuid};
      
      ViewObject vo = findViewObject(am,  "SystemMember1");
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();

      while(vo.hasNext()) 
      {
        Row row = vo.next();
        
        row.remove();
      }
            
      txn.commit();
    }
  }
  
  /**
   * Deletes rows by system and credential type, narrowed to one member when memberGuid is given.
   * For example, ("S1", null, 3) removes every row of S1 whose CredTypeId is 3.
   */
  public void removeSystemMember(String systemGuid, String memberGuid, long credentialTypeId) throws DataAccessException
  {
    if(null != systemGuid)
    {
      ApplicationModule am = null;
      am = getApplicationModule();
      Transaction txn =  getTransaction(am);
      String [] param = null;
      String [] value = null;
      
      if(null != systemGuid && null != memberGuid)
      {
        param = new String[]{"SystemGuid", "MemberGuid", "CredTypeId"};
        value = new String[]{systemGuid, memberGuid,String.valueOf(credentialTypeId)};
      }
      else
      {
        param = new String[]{"SystemGuid", "CredTypeId"};
        value = new String[]{systemGuid, String.valueOf(credentialTypeId)};
      }
      
      ViewObject vo = findViewObject(am,  "SystemMember1");
      // Without the view object nothing is removed and no commit is made.
      if(null != vo)
      {
        vo = createViewCriteria(vo, param, value);
        vo.executeQuery();

        while(vo.hasNext()) 
        {
          Row row = vo.next();
          
          row.remove();
        }
            
        txn.commit();
      }
    }
  }
  
  /**
   * Read-only check with no commit: returns true as soon as the filtered query yields at least one
   * row. A null targetGuid widens the check to any member of the system.
   */
  public boolean doesCredentialAssociationExist(String systemGuid, String targetGuid,
                                                long credentialTypeId) throws DataAccessException 
  {
    boolean exist = false;
    String [] param  = null;
    String [] value = null;
    
    if(null != systemGuid && null != targetGuid)
    {
      param = new String[]{"SystemGuid", "MemberGuid", "CredTypeId"};
      value = new String[]{systemGuid, targetGuid, String.valueOf(credentialTypeId)};
    } 
    else
    {
      param = new String[]{"SystemGuid", "CredTypeId"};
      value = new String[]{systemGuid, String.valueOf(credentialTypeId)};
    }
    
    ApplicationModule am = null;

      am = getApplicationModule();

    ViewObject vo = findViewObject(am,  "SystemMember1");

    vo = createViewCriteria(vo, param, value);
    vo.executeQuery();

    if (vo.hasNext()) 
    {
      exist = true;
    }

    return exist;
  }
  
  // prefCreds = 'N' or 'Y'; null, like a missing memberGuid or a non-positive credentialTypeId, leaves that filter out
  public ArrayList<CredentialAssociation> getSystemMembers(String systemGuid, String memberGuid, long credentialTypeId, String prefCreds) throws Exception
  {
    // The filter arrays are sized before they are filled. The count starts at 1 for SystemGuid and
    // grows by one for each optional filter in use. With memberGuid "M", credentialTypeId 0 and
    // prefCreds "Y", size is 3 and param becomes {SystemGuid, MemberGuid, PrefCreds}.
    ArrayList<CredentialAssociation> credentialAssociations = new ArrayList<CredentialAssociation>();
    int size = 1;
    if(null != memberGuid)
      size++;
    if(credentialTypeId > 0)
      size++;
    if(null != prefCreds)
      size++;
    
    String[] param = new String[size];
    String[] value = new String[size];
    
    param[0] = "SystemGuid";
    value[0] = systemGuid;
    // index marks the next free slot. The conditions below must match the counting above, or a
    // slot stays null or the array overflows.
    int index = 1;
    if(null != memberGuid)
    {
      param[index] = "MemberGuid";
      value[index] = memberGuid;
      index++;
    }
    if(credentialTypeId > 0)
    {
      param[index] = "CredTypeId";
      value[index] = String.valueOf(credentialTypeId);
      index++;
    }
    if(null != prefCreds)
    {
      param[index] = "PrefCreds";
      value[index] = prefCreds;
    }
    ApplicationModule am = null;

    am = getApplicationModule();

    ViewObject vo = findViewObject(am,  "SystemMember1");

    vo = createViewCriteria(vo, param, value);
    vo.executeQuery();
    
    // Fresh DAO instances are made per call; TargetDAO still serves repeat lookups from its shared
    // cache.
    CredentialTypeDAO credentialTypeDao = new CredentialTypeDAO();
    TargetDAO targetDao = new TargetDAO();

    while (vo.hasNext()) 
    {
      Row row = vo.next();
      String memberTargetGuid = row.getAttribute("MemberGuid").toString();
      Target memberTarget = targetDao.getTarget(memberTargetGuid);
      
      // Rows whose member target no longer resolves are left out of the result instead of failing
      // the whole list.
      if(null == memberTarget)
        continue;
      
      String memberTargetName = memberTarget.getName();
      String credentialTypeIdStr = row.getAttribute("CredTypeId").toString();
      long credTypeId = Long.parseLong(credentialTypeIdStr);
      CredentialType credentialType = CredentialType.fromValue(credentialTypeDao.getCredentialType(credTypeId));
      String credentialGuid = null;
      
      String prefCredsStr = row.getAttribute("PrefCreds").toString();
      // For 'Y', the GUID comes from CredentialUtil's preferred-credential lookup, keyed by member
      // name, member type and credential type value, not from the row.
      if(prefCredsStr != null && prefCredsStr.equalsIgnoreCase("Y"))
      {
        credentialGuid = CredentialUtil.getPreferredCredentialGuid(memberTargetName, memberTarget.getType(), credentialType.value());
        LOGGER.info("preferredcredentialGuid "+ credentialGuid);
      }
      else
      {
        credentialGuid = row.getAttribute("CredentialGuid").toString();
        LOGGER.info("credentialGuid "+ credentialGuid);
      }
      
      // Both branches produce a GUID, so the credential name is resolved the same way for
      // preferred and explicit credentials.
      String credentialName = CredentialUtil.getCredName(credentialGuid);
      // Set the data into Credential Association object.
      CredentialAssociation credentialAssociation = new CredentialAssociation();
      credentialAssociation.setCredentialName(credentialName);
      credentialAssociation.setTargetName(memberTargetName);
      credentialAssociation.setCredentialType(credentialType);
      // The raw flag text is kept on the result alongside the resolved GUID.
      credentialAssociation.setPreferredCredentialsStr(prefCredsStr);
      credentialAssociation.setCredentialGuid(credentialGuid);
      
      credentialAssociations.add(credentialAssociation);
    }
    
    return credentialAssociations;
  }
  
  /**
   * Lists the associations that use one credential GUID, adding owner (CreatedBy), system name and
   * the member's display names. Unlike the other overload it sets no credential name or GUID.
   */
  public ArrayList<CredentialAssociation> getSystemMembers(String credentialGuid) throws Exception
  {
    String[] param = new String[1];
    String[] value = new String[1];
    
    if(null != credentialGuid)
    {
      param[0] = "CredentialGuid";
      value[0] = String.valueOf(credentialGuid);
    }
    
    ArrayList<CredentialAssociation> credentialAssociations = new ArrayList<CredentialAssociation>();
    ApplicationModule am = null;

    am = getApplicationModule();

    ViewObject vo = findViewObject(am,  "SystemMember1");

    vo = createViewCriteria(vo, param, value);
    vo.executeQuery();
    
    CredentialTypeDAO credentialTypeDao = new CredentialTypeDAO();
    TargetDAO targetDao = new TargetDAO();

    while (vo.hasNext()) 
    {
      Row row = vo.next();
      String memberTargetGuid = row.getAttribute("MemberGuid").toString();
      Target memberTarget = targetDao.getTarget(memberTargetGuid);
      
      if(null == memberTarget)
        continue;
      
      String systemGuid = row.getAttribute("SystemGuid").toString();
      String owner = row.getAttribute("CreatedBy").toString();
      long credTypeId = Long.parseLong(row.getAttribute("CredTypeId").toString());
      CredentialType credentialType = CredentialType.fromValue(credentialTypeDao.getCredentialType(credTypeId));
      
      // Set the data into CredentialAssociation Bean.
      CredentialAssociation credentialAssociation = new CredentialAssociation();
      credentialAssociation.setOwner(owner);
      // The system target is looked up by the row's SystemGuid and, like the member, the row is
      // skipped when it cannot be resolved.
      Target systemTarget = targetDao.getTarget(systemGuid);
      if(null == systemTarget)
        continue;
      credentialAssociation.setSystem(systemTarget.getName());
      // Display names are used here, while the other overload reports the member's plain name.
      credentialAssociation.setTargetName(memberTarget.getDisplayName());
      credentialAssociation.setTargetType(memberTarget.getTypeDisplayName());
      credentialAssociation.setCredentialType(credentialType);
      
      credentialAssociations.add(credentialAssociation);
    }
    
    return credentialAssociations;
  }

}
