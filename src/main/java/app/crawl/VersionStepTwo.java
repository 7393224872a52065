package app.crawl;

/**
 * The upgrade from version 1.1 to 1.2.
 */
public class VersionStepTwo extends VersionStep {
	public VersionStepTwo() {
		// Starts where VersionStepOne ends and ends where VersionStepThree starts.
		super("1.1", "1.2");
	}
}
