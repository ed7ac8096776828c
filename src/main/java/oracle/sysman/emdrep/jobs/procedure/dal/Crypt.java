package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Encrypts and decrypts data through the repository, retrying once on failure.
 */
final public class Crypt 
{
    /**
     * logger.
     */
    private static final Category LOGGER = Category.getInstance(Crypt.class);
    /**
     * Encrypts <code>data</code> with the metadata associated with the <code>base_guid</code>.
     * An IllegalStateException is thrown if encryption failed
     */
    public String encrypt(String data, final String base_guid) {
        String ret_data;
        ret_data = data;
        try {
            ret_data = PAFDataSource.instance().encrypt(data, base_guid);
        }
        catch (SQLException e) {
            e.printStackTrace();
            LOGGER.warn("Error while trying to encrypt (first try)", e);
            try {
                ret_data = PAFDataSource.instance().encrypt(data, base_guid);
            }
            catch (SQLException ee) {
                ee.printStackTrace();
                LOGGER.warn("Error while trying to encrypt (second try)", ee);
                throw new IllegalStateException("Error while trying to encrypt", ee);
            }
        }
        data = ret_data;
        ret_data = null;
        return data;
    }

    /**
     * Decrypts <code>data</code> with the metadata associated with the <code>base_guid</code>.
     * Data is returned if decryption failed
     */
    public String decrypt(String data, final String base_guid) {
        String ret_data;
        ret_data = data;
        try {
            ret_data = PAFDataSource.instance().decrypt(data, base_guid);
        } catch (SQLException e) {
            LOGGER.warn("Error while trying to decrypt (first try)", e);
            try {
                ret_data = PAFDataSource.instance().decrypt(data, base_guid);
            }
            catch (SQLException ee) {
                LOGGER.warn("Error while trying to decrypt (second try)", ee);
            }
        }
        data = ret_data;
        ret_data = null;
        return data;
    }

    /**
     * Encrypts <code>dataList</code> with the metadata associated with the <code>base_guid</code>.
     * @param  dataList   list of strings to be encrypted.
     * @param  base_guid  encryption metadata. 
     * @return list of encrypted strings
     */
    public List<String> encryptList(List<String> dataList, final String base_guid) {
        List<String> ret_data = dataList;
        try {
            ret_data = PAFDataSource.instance().encryptList(dataList, base_guid);
        }
        catch (SQLException e) {
            e.printStackTrace();
            LOGGER.warn("Error while trying to encrypt (first try)", e);
            try {
                ret_data = PAFDataSource.instance().encryptList(dataList, base_guid);
            }
            catch (SQLException ee) {
                ee.printStackTrace();
                LOGGER.warn("Error while trying to encrypt (second try)", ee);
                throw new IllegalStateException("Error while trying to encrypt", ee);
            }
        }
        dataList = ret_data;
        ret_data = null;
        return dataList;
    }

    /**
     * Decrypts <code>dataList</code>.
     * @param  dataList   list of strings to be decrypted.
     * @return list of decrypted strings
     */
    public List<String> decryptList(List<String> dataList) {
        List<String> ret_data = dataList;
        try {
            ret_data = PAFDataSource.instance().decryptList(dataList);
        } catch (SQLException e) {
            e.printStackTrace();
            LOGGER.warn("Error while trying to encrypt (first try)", e);
            try {
                ret_data = PAFDataSource.instance().decryptList(dataList);
            } catch (SQLException ee) {
                ee.printStackTrace();
                LOGGER.warn("Error while trying to encrypt (second try)", ee);
            }
        }
        dataList = ret_data;
        ret_data = null;
        return dataList;
    }
}
