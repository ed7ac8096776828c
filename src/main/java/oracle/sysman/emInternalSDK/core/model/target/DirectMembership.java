/*
 * Maps rows of the MGMT$TARGET_MEMBERS view, each pairing an aggregate entity with one of its
 * members. Both joins together form the key that the nested Keys class mirrors. The entity
 * declares no setters, and its getters return each end cast to Target.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the MGMT$TARGET_MEMBERS database
 * view.
 * 
 */
@Entity
@Table(name = "MGMT$TARGET_MEMBERS")
@IdClass(DirectMembership.Keys.class)
public class DirectMembership implements Serializable

{
    /**
     * Aggregate and member are both key fields and join on ENTITY_GUID. Keys holds them as Strings
     * with the same names.
     */
    @Id
    @ManyToOne
    @JoinColumn(name = "AGGREGATE_TARGET_GUID", referencedColumnName = "ENTITY_GUID")
    private ManageableEntity aggregate;

    @Id
    @ManyToOne
    @JoinColumn(name = "MEMBER_TARGET_GUID", referencedColumnName = "ENTITY_GUID")
    private ManageableEntity member;

    private static final long serialVersionUID = 1L;

    protected DirectMembership () {
    }

    /**
     * Both getters cast their entity to Target, so an end that is not a Target raises
     * ClassCastException.
     */
    public Target getSourceTarget() {
        return (Target)aggregate;
    }

    public Target getAssocTarget() {
        return (Target)member;
    }

    /*
     * Key class describes fields that make up the Composite Unique
     * Key for a group membership
     */
    static class Keys implements Serializable {
        private String aggregate;
        private String member;

        private static final long serialVersionUID = 1L;

        protected Keys() {
        }

        /**
         * equals requires the exact same class, not a subclass. It compares both fields with
         * Objects.equals, so two nulls match.
         */
        @Override
        public boolean equals(Object other) {

            if (other == null) {
                return false;
            }

            if (getClass() != other.getClass()) {
                return false;
            }

            Keys o = (Keys) other;
            return (Objects.equals(aggregate, o.aggregate)
                    && Objects.equals(member, o.member) );

        }

        @Override
        public int hashCode() {
            // The same two fields as equals are hashed, so equal keys share a hash.
            return Objects.hash(aggregate, member);
        }
        public String getAggregate() {
            return aggregate;
        }

        public String getMember() {
            return member;
        }
    }
}
