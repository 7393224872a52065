/*
 * Keeps two Properties objects: the merged view that every getter reads, and the file-only set
 * that setProperty writes back, so classpath defaults are never copied into the settings file.
 * Reads are not synchronized but go through Properties, whose methods lock on the object itself.
 */
package app.crawl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings: crawler.properties from the classpath, then the file named by the system
 * property crawler.settings (default crawler.properties in the working directory) over it.
 * setProperty writes the value to that file at once.
 */
public class SettingsStore {
	private final Properties properties = new Properties();
	private final Properties fileProperties = new Properties();
	private final File file;

	public SettingsStore() {
		file = new File(System.getProperty("crawler.settings", "crawler.properties"));
		try {
			InputStream in = SettingsStore.class.getResourceAsStream("/crawler.properties");
			if (in != null) {
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			}
			// A missing settings file is not an error; only the classpath values then apply.
			if (file.isFile()) {
				InputStream fin = new FileInputStream(file);
				try {
					fileProperties.load(fin);
				} finally {
					fin.close();
				}
				properties.putAll(fileProperties);
			}
		} catch (IOException e) {
			// The constructor declares no checked exception, so the failure surfaces as
			// CrawlException.
			throw new CrawlException("Cannot read the settings: " + e.getMessage());
		}
	}

	public Properties getProperties() {
		return properties;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public synchronized void setProperty(String key, String value) {
		properties.setProperty(key, value);
		fileProperties.setProperty(key, value);
		try {
			// FileOutputStream truncates the file first; if writing fails, the new value is still
			// in both Properties objects.
			OutputStream out = new FileOutputStream(file);
			try {
				fileProperties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new CrawlException("Cannot write the settings: " + e.getMessage());
		}
	}

	public String getDatePattern() {
		return getProperty("date.pattern");
	}
}
