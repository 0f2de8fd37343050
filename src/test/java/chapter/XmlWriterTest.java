/*
 * Checks XmlWriter by writing slides to a temporary file and parsing that file back with the JDK
 * DOM parser. The tests cover chapter order and content, removal of literal "null" from text, an
 * empty root for no slides, an IOException for a missing folder, and that a failed transform
 * leaves no file descriptor open.
 */
package chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class XmlWriterTest {

    /**
     * Each test gets a fresh folder, so the fixed name "slides.xml" in writeAndParse never clashes
     * with another test's file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Element writeAndParse(List<Slide> slides) throws Exception {
        File file = folder.newFile("slides.xml");
        new XmlWriter(slides).writeXml(file.getPath());
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    /**
     * Takes the first no, title and text element inside the chapter at the given index and returns
     * their text in that order.
     */
    private static List<String> chapter(Element root, int index) {
        Element chapter = (Element) root.getElementsByTagName("chapter").item(index);
        return Arrays.asList(chapter.getElementsByTagName("no").item(0).getTextContent(),
                chapter.getElementsByTagName("title").item(0).getTextContent(),
                chapter.getElementsByTagName("text").item(0).getTextContent());
    }

    @Test
    public void writesOneChapterPerSlideInOrder() throws Exception {
        Element root = writeAndParse(Arrays.asList(new Slide(1, "Intro", "Grüße"), new Slide(2, "Plan", "Two parts")));
        assertEquals(2, root.getElementsByTagName("chapter").getLength());
        assertEquals(Arrays.asList("1", "Intro", "Grüße"), chapter(root, 0));
        assertEquals(Arrays.asList("2", "Plan", "Two parts"), chapter(root, 1));
    }

    @Test
    public void dropsLiteralNullFromText() throws Exception {
        // Every "null" is removed and the spaces stay, so "nullA nullB null" becomes "A B ".
        Element root = writeAndParse(Collections.singletonList(new Slide(1, "T", "nullA nullB null")));
        assertEquals(Arrays.asList("1", "T", "A B "), chapter(root, 0));
    }

    @Test
    public void emptyListWritesEmptyRoot() throws Exception {
        Element root = writeAndParse(Collections.emptyList());
        assertEquals("document", root.getTagName());
        // Zero child nodes also means the root holds no whitespace text.
        assertEquals(0, root.getChildNodes().getLength());
    }

    @Test(expected = IOException.class)
    public void pathInMissingFolderThrows() throws Exception {
        new XmlWriter(Collections.emptyList()).writeXml(new File(folder.getRoot(), "missing/slides.xml").getPath());
    }

    @Test
    public void failedTransformStillClosesTheFile() throws Exception {
        // Counts this process's open descriptors through /proc, so the test needs Linux. One
        // stream left open by writeXml would make the later count one higher.
        int open = new File("/proc/self/fd").list().length;
        try {
            // a text cut in the middle of a surrogate pair can't be written as UTF-8
            new XmlWriter(Collections.singletonList(new Slide(1, "T", "cut \uD83D here"))).writeXml(folder.newFile().getPath());
            // This line is reached only if writeXml fails to throw.
            fail();
        } catch (TransformerException expected) {
        }
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
