package app.crawl;

/**
 * The rule versions of a site.
 */
public interface RecordService {
	Long resolveId(Long deployId, String name);

	Long createRecord(Long deployId, Long recordId, String name);

	String lookupName(Long deployId);

	boolean checkAccess(Long deployId, Long recordId, String name);

	boolean isActive(Long deployId);

	boolean removeItems(Long deployId, Long[] recordIds);
}
