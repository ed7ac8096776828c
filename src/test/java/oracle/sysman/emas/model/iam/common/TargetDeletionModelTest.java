/*
 * JMockit fakes replace three things: the target manager's member lookup, the connection source
 * and entity deletion. Each faked deletion records the entity's name and its deleteMembers flag in
 * a map, and then deleteTargets runs on a fresh model. Fakes set up inside a test method are
 * removed when that test ends.
 */
package oracle.sysman.emas.model.iam.common;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.testng.annotations.Test;

public class TargetDeletionModelTest
{
  /**
   * Only a directory server group among the members is deleted with its own members; a server
   * listed after it is deleted alone.
   */
  @Test
  public void deletesOnlyTheGroupMemberWithItsMembers()
  {
    // A name that was never deleted gives null, so comparing with TRUE or FALSE also proves that
    // the deletion happened.
    final Map<String, Boolean> deleted = new HashMap<String, Boolean>();
    new MockUp<TargetManager>()
    {
      @Mock
      Collection<TargetInstance> getMembers(String targetName, String targetType)
      {
        // The group comes first and the server second, so the server's flag must not carry over
        // from the group before it.
        return Arrays.asList(new TargetInstance("oracle_dsee_grp", "group1"),
                             new TargetInstance("oracle_dsee", "server1"));
      }
    };
    new MockUp<EMObject>()
    {
      @Mock
      Connection getConnection()
      {
        // A null connection is enough, since the faked deleteEntity never uses it.
        return null;
      }
    };
    new MockUp<EntityManager>()
    {
      @Mock
      void deleteEntity(Connection conn, ManageableEntity entity, boolean deleteMembers)
      {
        // The last call for a name wins, so a second deletion of the same name would overwrite its
        // flag.
        deleted.put(entity.getName(), deleteMembers);
      }
    };

    new TargetDeletionModel().deleteTargets();
    assertEquals(deleted.get("group1"), Boolean.TRUE);
    assertEquals(deleted.get("server1"), Boolean.FALSE);
  }
}
