/*
 * Moves the recorded system version forward through three ordered VersionStep objects. It logs
 * each step's upgrade output and saves the new version in the settings store after every step. The
 * version is read from the resource properties but written to the settings store.
 */
package app.crawl;

import java.util.ArrayList;
import java.util.List;

public class VersionUpgrader {

	private List<VersionStep> versions;
	private ServiceLocator context;

	public VersionUpgrader(ServiceLocator context){
		this.context = context;
		this.versions = new ArrayList<VersionStep>();
		this.versions.add(new VersionStepOne());
		this.versions.add(new VersionStepTwo());
		this.versions.add(new VersionStepThree());
	}

	public String upgradeVersion(){
		String version = context.getResources().getProperties().getProperty("system.property.version");
		SettingsStore store = context.getSettings();
		if (version != null) {
			// Steps are tried in list order and version changes inside the loop, so one call can
			// chain steps. If step one upgrades A to B and step two starts at B, both run, while a
			// step listed before the current version's step is passed over.
			for (VersionStep step : this.versions) {
				if (version.equals(step.getVersion())) {
					CrawlLog.info(step.upgrade(context));
					version = step.getTargetVersion();
					store.setProperty("system.property.version", version);
				}
			}
		} else {
			// With no recorded version no step runs, nothing is written to settings, and the last
			// step's target is reported.
			version = this.latestVersion();
		}

		return version;
	}

	public String latestVersion(){
		// The newest version is taken as the target of the last step added in the constructor.
		return this.versions.get(this.versions.size() - 1).getTargetVersion();
	}

}
