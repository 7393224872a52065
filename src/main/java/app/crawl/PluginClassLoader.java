package app.crawl;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads plugin classes from the archives added to it.
 */
public class PluginClassLoader extends URLClassLoader {

	public PluginClassLoader(ClassLoader parent) {
		// Starts with no archives; URLClassLoader asks the parent first, so a class the parent has
		// wins over a plugin's.
		super(new URL[0], parent);
	}

	public void loadArchive(ServiceLocator context, String path) throws MalformedURLException {
		// The path is taken as given; a relative one resolves against the working directory.
		addURL(new File(path).toURI().toURL());
	}
}
