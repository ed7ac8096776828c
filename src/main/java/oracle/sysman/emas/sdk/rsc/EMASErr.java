package oracle.sysman.emas.sdk.rsc;

import java.util.ListResourceBundle;

/**
 * Base (default-locale) bundle of the application server SDK's error messages that the
 * middleware target pages share.
 */
public class EMASErr extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
      {"OBTAIN_REPOS_CONN_FAILED", "Failed to obtain a connection to the Management Repository."},
      {"GET_REPOS_COLTYPES_FAILED", "Failed to read the metric data of target type {0} from the Management Repository."},
    };
}
