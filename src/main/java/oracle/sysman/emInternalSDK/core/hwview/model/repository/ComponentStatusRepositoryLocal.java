/*
 * Declares lookups that return the current status of managed entities, either as a list or keyed
 * by GUID, along with the immutable holder that carries each result.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.repository;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;

/**
 * Interface used to fetch statuses of managed components
 */
public interface ComponentStatusRepositoryLocal {
    List<ComponentStatus> getStatusesForTargets(List<? extends ManageableEntity> ii_targets);
    Map<String, ComponentStatus> getStatusesForTargetsMappedByGuid(List<? extends ManageableEntity> ii_targets);

    final class ComponentStatus {
        private final String componentName;
        private final String componentType;
        private final String componentGuid;
        /**
         * Null when no status code is recorded for the component; otherwise it is the availability
         * code as read from the repository.
         */
        private final Integer statusCode;
        /**
         * The targetGuid argument is stored as componentGuid, which the map lookup uses as its
         * key.
         */
        public ComponentStatus(String componentName, String componentType, String targetGuid, Integer ii_targetStatusCode) {
            this.componentName = componentName;
            this.componentType = componentType;
            componentGuid = targetGuid;
            statusCode = ii_targetStatusCode;
        }
        public String getComponentName() {
            return componentName;
        }

        public String getComponentType() {
            return componentType;
        }

        public String getComponentGuid() {
            return componentGuid;
        }

        public Integer getStatusCode() {
            return statusCode;
        }
    }
}
