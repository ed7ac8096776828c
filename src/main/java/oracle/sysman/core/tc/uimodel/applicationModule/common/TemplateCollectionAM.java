/*
 * Declares the operations the template collection application module exports. These cover
 * creating, editing and deleting collections, and validating and associating target GUIDs. They
 * also cover looking up template entities, roles and administrators by a name fragment.
 * TemplateCollectionAMClient implements each one by remote invocation.
 */
package oracle.sysman.core.tc.uimodel.applicationModule.common;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.sysman.core.tc.uimodel.access.UserRole;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;

public interface TemplateCollectionAM extends ApplicationModule {
    void editTC(int tcId, String tcName, String tcDesc, Map assoctns);

    void deleteTC(int tcId);

    Map<Integer, Set<String>> validateEntities(Map tgtGuids);

    Map<Integer, List<TemplateEntity>> getAvailableTemplateEntities();

    Map<String, Integer> associateTCAGList(int tcId, Set tgtGUIDs);

    int createTC(String tcName, String tcDesc, Map assoctns);

    List<UserRole> getRoles(String namePart);

    List<UserRole> getAdministrators(String namePart);

    List<TemplateEntity> getTemplateEntities(int typeId, String tgtType, String entityNamePart,
                                             int maxRowCount);
}
