/*
 * Tests feed paging against a six-entry stub of its own, and the list's row placement and
 * scrolling.
 */
package com.brinotia.keloglan.izle;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {
    @Test
    public void aFeedOfWholePagesEndsAtItsLastPage() throws Exception {
        Path data = Files.createTempFile("episodes", ".txt");
        // Each line holds a video id and its length in seconds; 65 s is shown as "01:05".
        Files.write(data, "a1 60\na2 61\na3 62\na4 63\na5 64\na6 65\n".getBytes());
        System.setProperty("searchurlprefix", serve(data.toString()) + "/feed?start=");
        startFeed();
        assertEquals(6, main._videoids.getSize());
        assertEquals(4, main._startindex);
        assertEquals("01:05", rowText(5, 2));
    }

    @Test
    public void listSizesItsRowsAndJumpsToAnItem() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        main m = startFeed();
        clock(20);
        assertEquals(7, m._listeekran._getsize());
        assertEquals(0, m._listeekran._getfirstvisibleindex());
        m._listeekran._jumptoitem(2);
        // All rows have one height, so jumping to item 2 scrolls to 2 × _listitemheight, and item
        // 2 is the first whose bottom lies past that offset.
        assertEquals(2, m._listeekran._getfirstvisibleindex());
        assertEquals(2 * main._listitemheight, row(2).getTop());
    }
}
