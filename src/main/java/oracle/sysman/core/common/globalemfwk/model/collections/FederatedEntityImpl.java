/*
 * Holds one federated entity's identity, type, change type, dependents, grouping and real-time
 * flags, an optional guid and a typed payload, and exposes them through getters that override the
 * abstract base. Instances come either from the public no-argument constructor plus setters, or
 * from one of two nested builders whose build() passes the builder to a private constructor that
 * copies its fields. EMFederatedEntityBuilder takes id, type and change type up front and chains
 * optional settings, while EMFederatedEntityDependentBuilder records only id and type.
 */
package oracle.sysman.core.common.globalemfwk.model.collections;

import java.io.Serializable;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.AbstractFederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityBuilder;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityId;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.registration.ChangeType;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;

public class FederatedEntityImpl <E extends Serializable> extends AbstractFederatedEntity implements Serializable {

        /**
         * The serialization version id is fixed here rather than computed by the runtime from the
         * class shape.
         */
        private static final long serialVersionUID = 0L;

        private FederatedEntityId entityId = null;

        private FederatedEntityType  federatedEntityType = null;

        private Set<FederatedEntity<? extends Serializable>> dependents = null;

        // This variable is redundant
        private StringBuffer groupName = null;

        /**
         * No code here assigns this after initialization, so getPriority returns 3 for every
         * instance.
         */
        private int priority = 3;

        private ChangeType type;

        private String groupOrderType = null;

        private boolean isRealTime=false;

        private String guid=null;

        private E data;

        @Override
        public void setPayload(Serializable data) {
            // The cast to E is unchecked and erased at runtime, so a payload of another type is
            // stored without error and only fails where a caller uses getPayload's result as E.
            this.data=(E) data;

        }

        @Override
        public E getPayload() {
            return this.data;
        }

        public static class EMFederatedEntityDependentBuilder extends FederatedEntityBuilder
        {


            private FederatedEntityId entityId = null;

            private FederatedEntityType  entityType = null;

            private Set<FederatedEntity<? extends Serializable>> dependents = null;

            private ChangeType type;

            private String groupOrderType = null;

            private boolean isRealTime=false;

            /**
             * Only id and type are kept, so entities built by this builder have null change type,
             * dependents and group order type, and a false real-time flag.
             */
            public EMFederatedEntityDependentBuilder(FederatedEntityId entityId,FederatedEntityType federatedEntityType ) {
                this.entityId=entityId;
                this.entityType=federatedEntityType;
            }

            /**
             * This override and the realtime and dependents overrides below return null and
             * discard their argument, so calls on this builder cannot be chained and those values
             * never reach the built entity.
             */
            @Override
            public FederatedEntityBuilder groupordertype(String groupOrderType) {
                return null;
            }
            @Override
            public FederatedEntityBuilder realtime(boolean realTime ) {
                return null;
            }
            @Override
            public FederatedEntity build() {
                // The private constructor overload taking EMFederatedEntityDependentBuilder is
                // chosen at compile time from the type of this.
                FederatedEntityImpl impl = new FederatedEntityImpl(this);
                return impl;
            }
            @Override
            public FederatedEntityBuilder dependents(Set<FederatedEntity<? extends Serializable>> entities) {
                return null;
            }
        }


        public static class EMFederatedEntityBuilder extends FederatedEntityBuilder
        {


            private FederatedEntityId entityId = null;

            private FederatedEntityType  federatedEntityType = null;

            private Set<FederatedEntity<? extends Serializable>> dependents = null;

            private ChangeType type;

            private String groupOrderType = null;

            private boolean isRealTime=false;

            /**
             * Id, type and change type are fixed here; each optional setter below stores its value
             * and returns this, so the calls can be chained before build().
             */
            public EMFederatedEntityBuilder(FederatedEntityId entityId,FederatedEntityType  federatedEntityType,ChangeType changeType) {
                this.entityId=entityId;
                this.federatedEntityType=federatedEntityType;
                this.type=changeType;
            }


            @Override
            public FederatedEntityBuilder groupordertype(String groupOrderType){
                this.groupOrderType=groupOrderType;
              return this;
            }
            @Override
            public  FederatedEntity build() {
                FederatedEntityImpl entity = new FederatedEntityImpl(this);
                return entity;
            }

            @Override
            public FederatedEntityBuilder dependents(Set<FederatedEntity<? extends Serializable>> entities) {
                // Keeps the caller's Set itself rather than a copy, so later changes to that set
                // show up in entities built from this builder.
                this.dependents=entities;
                return this;
            }

            @Override
            public FederatedEntityBuilder realtime (boolean realTimeValue) {
                this.isRealTime=realTimeValue;
                return this;
            }

        }

    /**
     * Leaves every field at its default (nulls, priority 3, real-time false); callers fill it
     * through the setters, and toString needs type and id set first.
     */
    public FederatedEntityImpl() {

    }

    /**
     * Copies references from the builder, so the dependents set is shared with the builder rather
     * than copied.
     */
    private FederatedEntityImpl(EMFederatedEntityBuilder builder){
        this.entityId=builder.entityId;
        this.dependents=builder.dependents;
        this.isRealTime=builder.isRealTime;
        this.groupOrderType=builder.groupOrderType;
        this.type=builder.type;
        this.federatedEntityType=builder.federatedEntityType;
    }

    private FederatedEntityImpl(EMFederatedEntityDependentBuilder builder){
            this.entityId=builder.entityId;
            this.dependents=builder.dependents;
            this.isRealTime=builder.isRealTime;
            this.groupOrderType=builder.groupOrderType;
            this.type=builder.type;
            this.federatedEntityType=builder.entityType;
        }

        /**
         * Converts the buffer to a String, or returns null when no buffer has been created.
         */
        public String getGroupName() {
            if ( groupName != null )
            {
                return groupName.toString();
            }
            else
            {
                return null;
            }
        }

        @Override
        public FederatedEntityId getFederatedId() {
            return entityId;
        }

        /**
         * @param entityId the entityId to set
         */
        public void setFederatedId(FederatedEntityId entityId) {
            this.entityId = entityId;
        }

        @Override
        public ChangeType getChangeType() {
            return type;
        }

        @Override
        public FederatedEntityType getFederatedEntityType() {
            return federatedEntityType;
        }

        /**
         * @param federatedEntityType the federatedEntityType to set
         */
        public void setFederatedEntityType(FederatedEntityType  federatedEntityType) {
            this.federatedEntityType = federatedEntityType;
        }

        /**
         * @return the dependents
         */
        @Override
        public Set<FederatedEntity<? extends Serializable>> getDependents() {
            return dependents;
        }

        /**
         * @param dependents the dependents to set
         */
        public void setDependents(Set<FederatedEntity<? extends Serializable>> dependents) {
            this.dependents = dependents;
        }

        public int getPriority() {
            return priority;
        }

        @Override
        public String getGroupOrderType() {
            return groupOrderType;
        }

        @Override
        public boolean isRealTime() {
            return isRealTime;
        }

        @Override
        public String toString()
        {
            StringBuffer debugString = new StringBuffer();

            debugString.append("Details of federatedEntity object \n");
            // Throws NullPointerException if the type or the id is null, as after the no-argument
            // constructor.
            debugString.append("FederatedEntityType " + federatedEntityType.getEntityType() + "\n");
            // The entity type is passed to the id so it can compute its unique id for that type.
            debugString.append("FederatedEntityId " + entityId.getUniqueId(federatedEntityType) + "\n");

            return debugString.toString();
        }

        public void setFederatedEntityGuid(String guid){
        	this.guid=guid;
			
        }
        
        
		/**
		 * Returns null until setFederatedEntityGuid is called, because neither builder sets the
		 * guid.
		 */
		public String getFederatedEntityGuid(){
			return this.guid;
		}
}
