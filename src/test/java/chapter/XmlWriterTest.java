package chapter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Element writeAndParse(List<Slide> slides) throws Exception {
        File file = folder.newFile("slides.xml");
        new XmlWriter(slides).writeXml(file.getPath());
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    private static String child(Element chapter, String name) {
        return chapter.getElementsByTagName(name).item(0).getTextContent();
    }

    @Test
    public void writesOneChapterPerSlideInOrder() throws Exception {
        Element root = writeAndParse(Arrays.asList(new Slide(1, "Intro", "Grüße"), new Slide(2, "Plan", "Two parts")));
        NodeList chapters = root.getElementsByTagName("chapter");
        assertEquals(2, chapters.getLength());
        Element first = (Element) chapters.item(0);
        Element second = (Element) chapters.item(1);
        assertEquals(Arrays.asList("1", "Intro", "Grüße"), Arrays.asList(child(first, "no"), child(first, "title"), child(first, "text")));
        assertEquals(Arrays.asList("2", "Plan", "Two parts"), Arrays.asList(child(second, "no"), child(second, "title"), child(second, "text")));
    }

    @Test
    public void dropsLiteralNullFromText() throws Exception {
        Element root = writeAndParse(Collections.singletonList(new Slide(1, "T", "nullA nullB null")));
        assertEquals("A B ", child((Element) root.getElementsByTagName("chapter").item(0), "text"));
    }

    @Test
    public void emptyListWritesEmptyRoot() throws Exception {
        Element root = writeAndParse(Collections.emptyList());
        assertEquals("document", root.getTagName());
        assertEquals(0, root.getChildNodes().getLength());
    }

    @Test(expected = IOException.class)
    public void pathInMissingFolderThrows() throws Exception {
        new XmlWriter(Collections.emptyList()).writeXml(new File(folder.getRoot(), "missing/slides.xml").getPath());
    }
}
