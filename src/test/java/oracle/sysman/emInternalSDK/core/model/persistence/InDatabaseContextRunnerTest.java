/*
 * Drives InDatabaseContextRunner with a proxy EntityManager whose only answer is a proxy
 * transaction that tracks whether it is active. The transaction's commit clears that flag and
 * throws a prepared RollbackException, and its rollback throws IllegalStateException when nothing
 * is active. The test expects the runner to surface the commit's own exception instance, not the
 * exception from a rollback attempted after the commit.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

import static org.testng.Assert.assertSame;
import static org.testng.Assert.fail;

import java.lang.reflect.Proxy;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.RollbackException;

import org.testng.annotations.Test;

/**
 * A unit of work run in a transaction that the runner begins, commits or rolls back.
 */
public class InDatabaseContextRunnerTest {
  @Test
  public void failedCommitIsReportedAsItself() {
    // A one-element array lets the lambda change the flag, since a captured local must be
    // effectively final.
    final boolean[] active = { false };
    final RollbackException commitFailure = new RollbackException("unique constraint violated");
    final EntityTransaction tx = (EntityTransaction) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { EntityTransaction.class }, (proxy, method, args) -> {
          switch (method.getName()) {
            case "begin":
              active[0] = true;
              return null;
            case "commit":
              // as a provider does: a failed commit leaves no active transaction
              active[0] = false;
              throw commitFailure;
            case "rollback":
              if (!active[0])
                throw new IllegalStateException("no active transaction");
              active[0] = false;
              return null;
            case "isActive":
              return active[0];
            default:
              return null;
          }
        });
    // Only getTransaction gives an answer; every other method of this proxy returns null.
    final EntityManager em = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { EntityManager.class },
        (proxy, method, args) -> "getTransaction".equals(method.getName()) ? tx : null);
    InDatabaseContextRunner runner = new InDatabaseContextRunner(new EmEntityManagerFactory() {
      public EntityManager getEntityManager() { return em; }
      // The factory hands out the proxy manager with START_COMMIT_ROLLBACK, under which the runner
      // itself is expected to begin and commit the transaction.
      public TransactionGovernment getTransactionGovernemt() { return TransactionGovernment.START_COMMIT_ROLLBACK; }
      public EntityManagerClosing getEntityManagerClosing() { return EntityManagerClosing.CLOSE_ENTITY_MANAGER; }
    });

    try {
      // The work itself succeeds, so the only failure comes from the commit.
      runner.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<String, String>() {
        public String createBean(EntityManager manager) { return "bean"; }
        public String execute(String bean) { return "stored " + bean; }
      });
      fail("the failed commit was not reported");
    } catch (RollbackException e) {
      // assertSame checks identity, so a wrapped or replacement exception fails the test.
      assertSame(e, commitFailure);
    }
  }
}
