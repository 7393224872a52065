/*
 * Loads the messages bundle once, when the class is first used; getMessage fills {0}-style
 * placeholders through MessageFormat, and a missing key throws MissingResourceException.
 */
package app.crawl;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Texts of messages.properties.
 */
public final class MessageBundle {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

	private MessageBundle() {
	}

	public static String getString(String key) {
		return BUNDLE.getString(key);
	}

	public static String getMessage(String key, Object... args) {
		return MessageFormat.format(BUNDLE.getString(key), args);
	}
}
