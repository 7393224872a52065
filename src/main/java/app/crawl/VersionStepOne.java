package app.crawl;

/**
 * The upgrade from version 1.0 to 1.1.
 */
public class VersionStepOne extends VersionStep {
	public VersionStepOne() {
		// Its target 1.1 is where VersionStepTwo starts, which chains the steps.
		super("1.0", "1.1");
	}
}
