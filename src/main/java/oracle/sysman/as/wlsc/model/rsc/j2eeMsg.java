package oracle.sysman.as.wlsc.model.rsc;

import java.util.ListResourceBundle;

/**
 * English messages of the application pages, with the keys that the application testing region
 * reads.
 */
public class j2eeMsg extends ListResourceBundle {

	public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"no.test.points.possible", "The application has no test points: it is not running on any server."},
        {"welcome.file.msg", "Tests the welcome file of {0} on server {1}."},
    };
}
