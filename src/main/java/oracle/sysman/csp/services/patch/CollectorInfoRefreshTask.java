package oracle.sysman.csp.services.patch;

import java.io.IOException;
import java.util.List;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.csp.services.exception.CSPBusinessException;

import org.xml.sax.SAXException;

/**
 * Timer task that refreshes stale collector info and, when preloading is enabled, fills the file
 * cache.
 */
public class CollectorInfoRefreshTask extends TimerTask{
	
	private static Logger LOGGER = Logger.getLogger(CollectorInfoRefreshTask.class.getName());
	private static final String PARAM_NAME_ARU_COLL_PATCH_PRELOAD = "aru_collectorPatch_download_preload";
	private CollectorInfoServiceImpl collectorInfoService;
	
	public CollectorInfoRefreshTask(CollectorInfoServiceImpl collectorInfoService) {	
		this.collectorInfoService = collectorInfoService;
	}
	
	@Override
	public void run() {
		LOGGER.info("Running CollectorInfo Refresh Task.");
		if (collectorInfoService.isCachedDataStale()) {
			String collectorInfoXML;
			try {
				collectorInfoXML = collectorInfoService
						.getCollectorInfo(true);
			} catch (CSPBusinessException e) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
				// On a refresh failure no download is tried and the completion flag is left
				// unchanged.
				return;
			}
			downloadCollectorFiles(collectorInfoXML);
		}
	}

	/**
	 * When preloading is enabled, triggers downloading and caching the collector files listed in collectorInfoXML.
	 * Marks the file download as complete if all configured Collector Files were downloaded successfully,
	 * and as incomplete if even one of them failed to download.
	 * @param collectorInfoXML Collector Info XML which specifies the collector files to be downloaded
	 */
	protected void downloadCollectorFiles(String collectorInfoXML) {
		// The flag is cleared first, so it stays false when preloading is off or parsing fails.
		collectorInfoService.setFileDownloadComplete(false);
		String preLoadCollectorFiles = System
				.getProperty(PARAM_NAME_ARU_COLL_PATCH_PRELOAD);
		if (Boolean.parseBoolean(preLoadCollectorFiles)) {
			List collectorList;
			try {
				collectorList = parseCollectorInfoXML(collectorInfoXML);
			} catch (SAXException e) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
				return;
			} catch (IOException e) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
				return;
			}
			boolean fileDownloadFailed = false;
			// A failed file does not stop the loop; one failure marks the whole download
			// incomplete.
			for (int i = 0; i < collectorList.size(); i++) {
				Collector collector = (Collector) collectorList.get(i);
				try {
					CollectorFileCache.getInstance().getFile(
							collector.getAruId(), collector.getFileName());
				} catch (IOException e) {
					fileDownloadFailed = true;
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
				}
			}
			collectorInfoService.setFileDownloadComplete(!fileDownloadFailed);
		}
	}

	protected List parseCollectorInfoXML(String collectorInfoXML) throws SAXException, IOException {
		CollectorInfoXMLParser parser = new CollectorInfoXMLParser();
		List fileNameList = parser.parseCollectorInfoXML(collectorInfoXML);
		 
		return fileNameList;
	}
}
