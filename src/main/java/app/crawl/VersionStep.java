package app.crawl;

/**
 * One step of the version upgrade: from getVersion() to getTargetVersion().
 */
public abstract class VersionStep {
	private final String version;
	private final String targetVersion;

	protected VersionStep(String version, String targetVersion) {
		this.version = version;
		this.targetVersion = targetVersion;
	}

	public String getVersion() {
		return version;
	}

	public String getTargetVersion() {
		return targetVersion;
	}

	/**
	 * @return what the step did
	 */
	public String upgrade(ServiceLocator context) {
		// The base step changes nothing and only reports the move, for example "Moved from version
		// 1.0 to 1.1."
		return "Moved from version " + version + " to " + targetVersion + ".";
	}
}
