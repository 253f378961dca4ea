/*
 * Runs aapt on the manifest and resources to write a text symbol table, then checks that each
 * public field of R's nested classes, except styleable, appears there with the same id.
 */
package com.miratix.bubblecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesTheIdsOfR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target", "--output-text-symbols", "target")
                .inheritIO().start();
        // A nonzero exit fails the test here, before a missing or stale R.txt is read.
        assertEquals(0, aapt.waitFor());
        List<String> symbols = Files.readAllLines(Path.of("target/R.txt"));
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                // A field x in R.string holding 0x7f040001 gives "int string x 0x7f040001",
                // matching R.txt's format with eight zero-padded hex digits.
                String line = String.format("int %s %s 0x%08x", type.getSimpleName(), field.getName(), field.getInt(null));
                assertTrue(line, symbols.contains(line));
            }
        }
    }
}
