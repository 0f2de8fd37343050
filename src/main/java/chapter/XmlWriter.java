/*
 * Builds an XML document from the slides list and saves it to a file. writeXml creates a root
 * element "document" with one "chapter" per slide, in list order, each holding "no", "title" and
 * "text" children. It then hands the finished tree to write, which serializes it as indented UTF-8
 * text.
 */
package chapter;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlWriter {

    /**
     * The constructor replaces this list with the caller's list, and its order sets the order of
     * the chapter elements.
     */
    private List<Slide> slides = new ArrayList<>();

    XmlWriter(List<Slide> slides) {
        this.slides = slides;
    }

    /**
     * The tree is built entirely in memory first, so the file is opened only after every chapter
     * exists.
     */
    public void writeXml(String file) throws IOException, TransformerException {
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document document = documentBuilder.newDocument();
        Element root = document.createElement("document");
        document.appendChild(root);

        for (Slide slide : slides) {
            Element chapter = document.createElement("chapter");
            root.appendChild(chapter);

            Element noElement = document.createElement("no");
            // String.valueOf turns the number into text, so a slide numbered 3 gives <no>3</no>.
            noElement.appendChild(document.createTextNode(String.valueOf(slide.no)));
            chapter.appendChild(noElement);

            Element titleElement = document.createElement("title");
            titleElement.appendChild(document.createTextNode(slide.title));
            chapter.appendChild(titleElement);

            Element textElement = document.createElement("text");
            // drop every literal "null" from the slide text
            textElement.appendChild(document.createTextNode(slide.text.replace("null", "")));
            chapter.appendChild(textElement);
        }
        // Text nodes are escaped when serialized, so a title containing "<" or "&" still yields
        // well-formed XML.
        write(document, file);

    }

    private void write(Document document, String file) throws IOException, TransformerException {
        // FileOutputStream creates or truncates the file, and the explicit UTF-8 writer makes the
        // bytes match the encoding declared by the transformer.
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file),"UTF-8");
        PrintWriter pw = new PrintWriter(new BufferedWriter(osw));

        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();

            // INDENT puts nested elements on separate lines, and the indentation width is the
            // transformer's default.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            transformer.transform(new DOMSource(document), new StreamResult(pw));
        } finally {
            // Closing flushes the buffered writer and closes the file stream beneath it, also when
            // the transform fails; without it the end of the document may never reach the file.
            pw.close();
        }

    }
}
