/*
 * Stand-in for the business rules engine's oracle.rules.rl.extensions.pool.PoolableObject, an
 * object that a pool of the engine lends out. The rules engine is not served by any registry and is
 * not rebuilt: the project's code only names the type.
 */
package oracle.rules.rl.extensions.pool;

public interface PoolableObject<T>
{
}
