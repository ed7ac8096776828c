/*
 * Runs JPQL queries through the persistence manager's EntityManager, binding the named parameters
 * :name and :type to a target name and type. Each public method picks a QueryExecutor strategy
 * from ExecutorFactory, and that strategy decides the shape of the result: the raw row list, a
 * list typed by the caller, or only the first result cast to a class.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

public class PersistenceUtil {
    private PersistenceUtil() {
    }

    /**
     * Returns null for a null or empty result list; otherwise it returns the first element cast
     * with classType.cast, which throws ClassCastException on a mismatch.
     */
    public static <T> T getFirstResult(Query query, Class<T> classType) {
        List<Object[]> result = query.getResultList();
        if(result == null || result.isEmpty()){
            return null;
        }

        return classType.cast(result.get(0));
    }

    public static List<Object[]> getResultList(String jpqlQuery, String targetName, String targetType) {
        return execute(jpqlQuery, targetName, targetType, ExecutorFactory.getMultiRowListExecutor());
    }

    public static <T> List<T> getResultList(String jpqlQuery, String targetName, String targetType, Class<T> classType) {
        return execute(jpqlQuery, targetName, targetType, ExecutorFactory.getTypedListExecutor(classType));
    }

    public static <T> T getFirstResult(String jpqlQuery, String targetName, String targetType, Class<T> classType) {
        return execute(jpqlQuery, targetName, targetType, ExecutorFactory.getSingleEntityExecutor(classType));
    }

    private static <T> T execute(String jpqlQuery, String targetName, String targetType, QueryExecutor<T> queryExecutor) {
        EntityManager em = PersistenceManager.getEntityManager();

        Query query = em.createQuery(jpqlQuery);
        // Both parameters are always bound, so every query passed in must declare :name and :type,
        // because JPA rejects binding a parameter the query lacks.
        query.setParameter("name", targetName);
        query.setParameter("type", targetType);

        return queryExecutor.execute(query);
    }

    /**
     * Strategy that turns a prepared query into the result shape the caller asked for.
     */
    private interface QueryExecutor<T> {
        T execute(Query query);
    }

    private static class ExecutorFactory {
        public static QueryExecutor<List<Object[]>> getMultiRowListExecutor() {
            return new QueryExecutor<List<Object[]>>() {
                @Override
                public List<Object[]> execute(Query query) {
                    return query.getResultList();
                }
            };
        }

        /**
         * classType only fixes the element type at compile time; the list is returned exactly as
         * the query produced it.
         */
        public static <T> QueryExecutor<List<T>> getTypedListExecutor(final Class<T> classType) {
            return new QueryExecutor<List<T>>() {
                @Override
                public List<T> execute(Query query) {
                    return query.getResultList();
                }
            };
        }

        public static <T> QueryExecutor<T> getSingleEntityExecutor(final Class<T> classType) {
            return new QueryExecutor<T>() {
                @Override
                public T execute(Query query) {
                    return getFirstResult(query, classType);
                }
            };
        }
    }
}
