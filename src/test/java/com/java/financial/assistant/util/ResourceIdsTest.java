/*
 * Collects every message id the application's sources pass to MessageBox.show... or
 * MessagePool.getMessage and asserts MessagePool has a text for each, then asserts every public
 * static Integer field of ScreenDetails has a screen name. A literal id is taken as written, a
 * MessageBox constant is read by reflection, and a variable's ids are taken from every "name =
 * number;" assignment in the same file. The count floor guards against the pattern matching
 * nothing.
 */
package com.java.financial.assistant.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.base.ScreenDetails;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Every message id the sources pass and every screen/table id has a text in the resources. */
class ResourceIdsTest {

	/** Id argument of MessageBox.show...(parent, id ...) and of MessagePool.getMessage(id ...). */
	private static final Pattern CALL = Pattern.compile(
		"MessageBox\\.show\\w*\\(\\s*[\\w.]+(?:\\(\\))?\\s*,\\s*([\\w.]+)\\s*[,)]"
		+ "|MessagePool\\.getMessage\\(\\s*([\\w.]+)\\s*[,)]");

	@Test
	void everyUsedIdHasAText() throws Exception {
		Set<Integer> ids = new TreeSet<>();
		List<Path> files;
		// The path is relative, so the test must run from the project folder.
		try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
			files = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
		for (Path file : files) {
			String src = Files.readString(file);
			Matcher m = CALL.matcher(src);
			while (m.find()) {
				// Only one of the two alternatives matches, so exactly one group is set.
				String arg = m.group(1) != null ? m.group(1) : m.group(2);
				if (arg.matches("\\d+")) {
					ids.add(Integer.valueOf(arg));
				} else if (arg.startsWith("MessageBox.")) {
					// Strips the 11 characters of "MessageBox." and reads that public static
					// field's value.
					ids.add(MessageBox.class.getField(arg.substring(11)).getInt(null));
				} else {
					// An id held in a variable: every number assigned to it in that file.
					Matcher a = Pattern.compile("\\b" + arg + "\\s*=\\s*(\\d+)\\s*;").matcher(src);
					while (a.find()) {
						ids.add(Integer.valueOf(a.group(1)));
					}
				}
			}
		}
		// More than 150 ids expected; fewer means the pattern stopped matching the calls.
		assertTrue(ids.size() > 150, "too few message ids found: " + ids.size());

		Set<Integer> missing = new TreeSet<>();
		for (Integer id : ids) {
			// MessagePool answers an id it has no text for with a text starting "No message
			// found".
			if (MessagePool.getMessage(id.intValue()).startsWith("No message found")) {
				missing.add(id);
			}
		}

		ScreenDetails.init();
		Set<String> missingScreens = new TreeSet<>();
		for (Field f : ScreenDetails.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == Integer.class) {
				Integer id = (Integer) f.get(null);
				// With no name, getScreenName returns the id itself as text, so equality marks a
				// missing entry.
				if (ScreenDetails.getScreenName(id).equals(String.valueOf(id))) {
					missingScreens.add(f.getName() + "=" + id);
				}
			}
		}

		assertEquals(Set.of(), missing, "message ids without a text in Messages.txt");
		assertEquals(Set.of(), missingScreens, "ids without a name in ScreenDetails.properties");
	}
}
