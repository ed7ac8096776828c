/*
 * Maps MGMT_PARAMETERS, a name and value table keyed by PARAMETER_NAME, to a mutable entity that
 * has a public constructor and setters. The static getParameterValue(String) reads one value by
 * name without the caller holding an EntityManager. It gets one from PersistenceManager, runs a
 * JPQL query on the name and returns the matching row's value. The named query Parameters.findAll
 * loads every row.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

@Entity
@NamedQueries(
    @NamedQuery(name="Parameters.findAll", query="select o from Parameters o")
)
@Table(name="MGMT_PARAMETERS")
public class Parameters implements Serializable
{
   @Column(name="INTERNAL_FLAG")
   private Long internalFlag;
   @Column(name="PARAMETER_COMMENT",length=256)
   private String parameterComment;
   /**
    * PARAMETER_NAME is the primary key, so the static lookup below can match at most one row.
    */
   @Id
   @Column(name="PARAMETER_NAME",nullable=false,length=32)
   private String parameterName;
   @Column(name="PARAMETER_VALUE",nullable=false,length=256)
   private String parameterValue;

   private static final long serialVersionUID = 1L;

   public Parameters() {
   }

   /**
    * The arguments come in the order flag, comment, name, value. Name and value are both Strings,
    * so swapping them still compiles.
    */
   public Parameters(Long internalFlag,
                     String parameterComment,
                     String parameterName,
                     String parameterValue) {
      this.internalFlag = internalFlag;
      this.parameterComment = parameterComment;
      this.parameterName = parameterName;
      this.parameterValue = parameterValue;
   }

   public Long getInternalFlag() {
      return internalFlag;
   }

   public void setInternalFlag(Long internalFlag) {
      this.internalFlag = internalFlag;
   }

   public String getParameterComment() {
      return parameterComment;
   }

   public void setParameterComment(String parameterComment) {
      this.parameterComment = parameterComment;
   }

   public String getParameterName() {
      return parameterName;
   }

   public void setParameterName(String parameterName) {
      this.parameterName = parameterName;
   }

   public String getParameterValue() {
      return parameterValue;
   }

   public void setParameterValue(String parameterValue) {
      this.parameterValue = parameterValue;
   }
   
   /**
    * This overloads the instance getter by taking a name. getSingleResult throws NoResultException
    * when no row has that name, so callers must handle an unknown name.
    */
   public static String getParameterValue(String parameterName) {
      String queryStr = "select p from Parameters p where p.parameterName = :parameterName";
      EntityManager em = PersistenceManager.getEntityManager();
      // The name is bound as a named parameter instead of being pasted into the query text.
      Query query = em.createQuery(queryStr).setParameter("parameterName", parameterName);
      return ((Parameters)query.getSingleResult()).getParameterValue();
   }
}
