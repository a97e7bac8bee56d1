/*
 * Runs Main.main with five arguments (ROM list, ROM path prefix, core path, core name, database
 * name) and checks the playlist text it writes to output.txt, which all three tests share.
 */
package com.jalbelor.retro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

// Surefire runs these in target/, so output.txt never lands in the checkout.
public class MainTest {

    /**
     * Relative, so it resolves against the working directory; the whole-file assertEquals below
     * needs each run to replace the file.
     */
    private final Path output = Paths.get("output.txt");

    @Test
    public void writesOneEntryPerNameUntilTheFirstEmptyLine() throws Exception {
        Path list = Files.createTempFile("roms", ".txt");
        Files.writeString(list, "a.v1.zip\nplain\n\nafter.zip\n");

        Main.main(new String[] {list.toString(), "/roms/", "/cores/x.so", "X", "X.lpl"});

        String entry = "{\n\t\"path\": \"/roms/%s\",\n\t\"label\": \"%s\",\n\t\"core_path\": \"/cores/x.so\",\n"
                + "\t\"core_name\": \"X\",\n\t\"crc32\": \"DETECT\",\n\t\"db_name\": \"X.lpl\"\n},\n";
        // The blank third line ends the list, so after.zip is skipped; labels drop only the last
        // extension (a.v1.zip gives a.v1, plain stays plain), and every entry ends in "},".
        assertEquals(String.format(entry, "a.v1.zip", "a.v1") + String.format(entry, "plain", "plain"),
                Files.readString(output));
    }

    @Test
    public void escapesBackslashesAndQuotes() throws Exception {
        Path list = Files.createTempFile("roms", ".txt");
        Files.writeString(list, "a \"b\".gb\n");

        Main.main(new String[] {list.toString(), "C:\\roms\\", "x", "X", "X.lpl"});

        // In the file this reads C:\\roms\\a \"b\".gb and a \"b\": each backslash and quote is
        // escaped.
        assertTrue(Files.readString(output).contains("\t\"path\": \"C:\\\\roms\\\\a \\\"b\\\".gb\",\n\t\"label\": \"a \\\"b\\\"\",\n"));
    }

    @Test
    public void fewerThanFiveArgumentsPrintUsageAndWriteNothing() throws Exception {
        // Deleted first so a file left by another test cannot fail the final check.
        Files.deleteIfExists(output);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[] {"a", "b", "c", "d"});
        } finally {
            System.setOut(out);
        }
        assertEquals("Usage: [ROM List] [ROM Path with ending slash] [Core Path] [Core Name] [Database Name]"
                + System.lineSeparator(), printed.toString());
        assertFalse(Files.exists(output));
    }
}
