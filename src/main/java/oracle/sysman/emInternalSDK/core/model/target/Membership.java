/*
 * Maps rows of MGMT_FLAT_TARGET_ASSOC, each linking a source entity to a destination entity
 * together with a Long IS_MEMBERSHIP value. All three fields together form the primary key, which
 * is declared through the nested Keys class named by @IdClass. The provider uses Keys instances
 * for lookups and for identity in its cache. Instances are created only by the provider and have
 * getters only.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="MGMT_FLAT_TARGET_ASSOC")
@IdClass(Membership.Keys.class)
public class Membership implements Serializable
{
   @Id
   @ManyToOne
   @JoinColumn(name="SOURCE_TARGET_GUID",referencedColumnName="ENTITY_GUID")
   private ManageableEntity source;
   @Id
   @ManyToOne
   @JoinColumn(name="ASSOC_TARGET_GUID",referencedColumnName="ENTITY_GUID")
   private ManageableEntity dest;

   /**
    * Because IS_MEMBERSHIP is part of the key, the same source and destination pair can appear
    * once for each distinct value.
    */
   @Id
   @Column(name="IS_MEMBERSHIP")
   private Long isMembership;

   private static final long serialVersionUID = 1L;

   protected Membership() {
   }

   public Long getIsMembership() {
      return isMembership;
   }
   
   public ManageableEntity getSource() {
      return source;
   }
   
   public ManageableEntity getDestination() {
      return dest;
   }

   static class Keys implements Serializable
   {
      private String source;
      private String dest;
      private Long isMembership;

      private static final long serialVersionUID = 1L;

      protected Keys() {
      }

      /**
       * Keys are equal only when all three parts match. For example, (A, B, 1) equals (A, B, 1)
       * but not (A, B, 0). hashCode hashes the same three parts, so equal keys always hash alike.
       */
      @Override
      public boolean equals(Object other) {
         if (other instanceof Keys) {
            final Keys otherMembershipPK = (Keys)other;
            return otherMembershipPK.source.equals(this.source) &&
                   otherMembershipPK.dest.equals(this.dest) &&
                   otherMembershipPK.isMembership.equals(this.isMembership);
         }
         return false;
      }

      @Override
      public int hashCode() {
         return Objects.hash(source, dest, isMembership);
      }

      public String getSource() {
         return source;
      }

      public String getDest() {
         return dest;
      }

      public Long getIsMembership() {
         return isMembership;
      }
   }
}
