package oracle.sysman.emSDK.agent.channel;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.agent.sql.SqlConnection;

/**
 * <p>SqlChannel is for Metric fetchlets to use for connecting to 3rd party data source databases
 * connection to operate specific JDBC SQL statements</p>
 *
 */
public interface SqlChannel {

  /**
   * creates a new ChannelInstance
   * @return the new SqlChannel
   */
  public abstract SqlChannel newSqlChannel();

  /**
   * Opens the channel over the given connection and returns the cache bound to it.
   */
  public abstract SqlConnectionCache openChannel(SqlConnection con) throws SQLException; 
  
  /**
   * Releases the channel opened by openChannel.
   */
  public abstract void closeChannel() throws SQLException;
  
  /**
   * Each array is one row of statistics; the row layout is set by the implementation.
   */
  public abstract List<Object[]> getStatistics();

  /**
   * reset the cache content associated with this SqlChannel
   * @param key Key to lookup the cache entry for resetting
   * if key is null then all cache objects are reset else only
   * cache objects associated with the key are reset
   */
  public abstract void resetCache(String key) throws SQLException;

  /**
   * drop the cache associated with this SqlChannel
   * @param key Key to lookup the cache entry to drop.
   * If key is null all cache objects will be dropped else
   * cache objects associated with the key are dropped.
   */
  public abstract void dropCache(String key) throws SQLException;
}
