package app.crawl;

/**
 * The upgrade from version 1.2 to 1.3.
 */
public class VersionStepThree extends VersionStep {
	public VersionStepThree() {
		// Starts at 1.2, where VersionStepTwo ends, and targets 1.3.
		super("1.2", "1.3");
	}
}
