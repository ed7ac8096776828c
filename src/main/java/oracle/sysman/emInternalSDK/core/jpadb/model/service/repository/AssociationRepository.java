package oracle.sysman.emInternalSDK.core.jpadb.model.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.jpadb.model.service.exception.NoProperAllowedPairAssocException;
import oracle.sysman.emInternalSDK.core.model.persistence.ConnectionUtils;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.service.exception.UnexpectedEmApiCallException;
import oracle.sysman.emInternalSDK.core.model.target.Association;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Repository used for getting target associations.
 */
public class AssociationRepository
{
  /**
   * Used only by the static JDBC check, which logs a failed lookup instead of throwing it.
   */
  private static final Logger LOGGER = Logger.getLogger(AssociationRepository.class);

  /**
   * JPQL counterpart of the JDBC query below; both must match on the same five fields so the two
   * existence checks agree.
   */
  private static final String QUERY_CHECK_ASSOC_EXISTS = // 
      "select count(a) from Association a where "//
          + "a.source.entityName = :sourceName and a.source.entityType = :sourceType "//
          + "and a.dest.entityName = :destName and a.dest.entityType = :destType "//
          + "and a.assocType = :assocType";

  /**
   * Bind order matters: the five placeholders are filled by position as source name, source type,
   * dest name, dest type, association type.
   */
  private static final String QUERY_CHECK_ASSOC_EXISTS_JDBC = // 
      "select count(a.ASSOC_ALLOWED_PAIR_GUID)" //
          + "from GC_ASSOC_INSTANCES a, GC_MANAGEABLE_ENTITIES s, GC_MANAGEABLE_ENTITIES d "//
          + "where a.SOURCE_ME_GUID=s.ENTITY_GUID and a.DEST_ME_GUID=d.ENTITY_GUID "//
          + "and s.ENTITY_NAME=? and s.ENTITY_TYPE=? "//
          + "and d.ENTITY_NAME=? and d.ENTITY_TYPE=? "//
          + "and a.ASSOC_TYPE=?";
  private final EntityManager em;

  /**
   * Sets EntityManager instance used for querying the database
   *
   * @param em {@link EntityManager} instance
   */
  public AssociationRepository(EntityManager em)
  {
    // Fails at construction rather than on the first query when no entity manager is supplied.
    this.em = Objects.requireNonNull(em);
  }

  /**
   * Get associations which have specified association's source and destination
   *
   * @param sourceAndDestSourceId association source
   * @param sourceAndDestDestId   association destination
   * @return List of associations
   */
  public List<Association> getAssocsBySourceAndDestNameTypeIdent(//
      TargetNameTypeIdentifier sourceAndDestSourceId,//
      TargetNameTypeIdentifier sourceAndDestDestId)
  {
    // Unlike the existence checks, the association type is not a filter here, so every type
    // linking the pair is returned.
    List<Association> result = em.createNamedQuery(//
        "Association.QUERY_GET_ASSOC_BY_SOURCE_AND_DEST_TGT_NAME_AND_TYPE")//
        .setParameter("sourceName", sourceAndDestSourceId.getName())//
        .setParameter("sourceType", sourceAndDestSourceId.getType())//
        .setParameter("destName", sourceAndDestDestId.getName())//
        .setParameter("destType", sourceAndDestDestId.getType())//
        .getResultList();//

    return result;
  }

  /**
   * Check association instance exists for given association type and source->dest pair
   *
   * @param source     Determines source
   * @param dest       Determines destination
   * @param assocType  Association type
   * @return true if such association instance exists
   */
  public boolean checkAssociationExists(TargetNameTypeIdentifier source,//
      TargetNameTypeIdentifier dest,//
      String assocType)
  {
    // JPQL count always yields exactly one row, so getSingleResult does not throw for zero
    // matches; the result is zero instead.
    Long result = (Long) em.createQuery(QUERY_CHECK_ASSOC_EXISTS)//
        .setParameter("sourceName", source.getName())//
        .setParameter("sourceType", source.getType())//
        .setParameter("destName", dest.getName())//
        .setParameter("destType", dest.getType())//
        .setParameter("assocType", assocType)//
        .getSingleResult();
    return result > 0;
  }

  /**
   * Check association instance exists for given association type and source->dest pair
   *
   * @param conn             JDBC connection
   * @param source           Determines source
   * @param dest             Determines destination
   * @param associationType  Association type
   * @return true if such association instance exists, false otherwise or on database error
   */
  public static boolean checkAssociationExistsJdbc(Connection conn, TargetNameTypeIdentifier source,//
      TargetNameTypeIdentifier dest,//
      String associationType)
  {
    // Kept outside the try so the finally block can close whatever was opened, even when preparing
    // or executing fails.
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = conn.prepareStatement(QUERY_CHECK_ASSOC_EXISTS_JDBC);
      ps.setString(1, source.getName());
      ps.setString(2, source.getType());
      ps.setString(3, dest.getName());
      ps.setString(4, dest.getType());
      ps.setString(5, associationType);
      rs = ps.executeQuery();
      // A count query returns one row; the branch only guards against an empty result set.
      if (rs.next()) {
        return rs.getLong(1) > 0;
      }
      return false;
    } catch (java.sql.SQLException e) {
      // Database errors are swallowed and read as "does not exist", so callers cannot tell absence
      // from failure.
      LOGGER.warning("Cannot check if association exists.", e);
      return false;
    } finally {
      // The connection is passed in by the caller and is left open; only the statement and result
      // set are closed here.
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Get associations which have specified destination
   *
   * @param sourceAndDestDestId association destination
   * @return List of associations
   */
  public List<Association> getAssocsByDestNameTypeIdent(TargetNameTypeIdentifier sourceAndDestDestId)
  {
    List<Association> result = em.createNamedQuery(//
        "Association.QUERY_GET_ASSOC_BY_DEST_TGT_NAME_AND_TYPE") //
        .setParameter("destName", sourceAndDestDestId.getName()) //
        .setParameter("destType", sourceAndDestDestId.getType())//
        .getResultList();//

    return result;
  }

  /**
   * Creates association instance for given source and destination
   *
   * @param assocType Type of association
   * @param source    Association source
   * @param dest      Association destination
   */
  public void createAssocInstance(String assocType,//
      TargetNameTypeIdentifier source,//
      TargetNameTypeIdentifier dest)
  {
    // Reuses the connection behind the entity manager, so the insert joins whatever transaction
    // that manager is in.
    Connection conn = ConnectionUtils.getSqlConnection(em);
    createAssocInstance(conn, assocType, source, dest);
  }

  /**
   * Creates association instance for given source and destination
   *
   * @param conn      JDBC connection
   * @param assocType Type of association
   * @param source    Association source
   * @param dest      Association destination
   */
  public static void createAssocInstance(Connection conn, String assocType,//
      TargetNameTypeIdentifier source,//
      TargetNameTypeIdentifier dest)
  {
    try {
      AssocInstance association = new AssocInstance();
      association.setAssocType(assocType);
      association.setSource(new ManageableEntity(source.getType(), source.getName()));
      association.setDestination(new ManageableEntity(dest.getType(), dest.getName()));

      AssociationManager mgr = AssociationManager.instance();
      // The third argument is passed as false; its effect lies inside AssociationManager.
      mgr.saveAssocInstance(conn, association, false);
    } catch (java.sql.SQLException e) {
      // wrapExceptions always throws, so this method never returns normally after a SQL error.
      wrapExceptions(e, assocType, source, dest);
    } catch (AssociationException e) {
      // AssociationException is not mapped by error code; it is always reported as an unexpected
      // API failure.
      throw new UnexpectedEmApiCallException(e);
    }
  }

  /**
   * Deletes association instance defined by its type, source and destination
   *
   * @param assocType Type of association
   * @param source    Association source
   * @param dest      Association destination
   */
  public void deleteAssocInstance(//
      String assocType,//
      TargetNameTypeIdentifier source,//
      TargetNameTypeIdentifier dest)
  {
    // Same connection source as creation, so create and delete share the entity manager's
    // transaction.
    Connection conn = ConnectionUtils.getSqlConnection(em);

    try {
      AssocInstance association = new AssocInstance();
      association.setAssocType(assocType);
      association.setSource(new ManageableEntity(source.getType(), source.getName()));
      association.setDestination(new ManageableEntity(dest.getType(), dest.getName()));

      AssociationManager mgr = AssociationManager.instance();
      mgr.deleteAssocInstance(conn, association);
    } catch (java.sql.SQLException e) {
      wrapExceptions(e, assocType, source, dest);
    } catch (AssociationException e) {
      throw new UnexpectedEmApiCallException(e);
    }
  }

  /**
   * Never returns: every branch throws, which is why callers need no code after the call.
   */
  private static void wrapExceptions(java.sql.SQLException e,//
      String assocType,//
      TargetNameTypeIdentifier source,//
      TargetNameTypeIdentifier dest)
  {
    // Maps database error codes raised by the association save or delete to typed exceptions; any
    // code not listed falls through to the generic wrapper.
    switch (e.getErrorCode()) {
      // no allowed pair for this association type, source and destination
      case 20624:
        // Carries the type, source and destination so the caller learns which pair was refused.
        NoProperAllowedPairAssocException ex = //
            new NoProperAllowedPairAssocException(assocType, source, dest);
        throw ex;

      // any other database error is reported as unexpected
      default:
        UnexpectedEmApiCallException ex2 = new UnexpectedEmApiCallException(e);
        throw ex2;
    }
  }
}
