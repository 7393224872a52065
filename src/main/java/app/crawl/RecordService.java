/*
 * Rule-version operations per site: add and rename return an id, listing returns one string, plus
 * name checks, existence checks and bulk delete.
 */
package app.crawl;

/**
 * The rule versions of a site.
 */
public interface RecordService {
	Long addVersion(Long siteId, String name);

	Long updateVersion(Long siteId, Long versionId, String name);

	String listVersions(Long siteId);

	boolean isNameTaken(Long siteId, Long versionId, String name);

	boolean versionExists(Long versionId);

	boolean deleteVersions(Long siteId, Long[] versionIds);
}
