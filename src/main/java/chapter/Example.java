package chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the slides given as title/text pairs after the output file name, numbered 1, 2, ...
 */
public class Example {

    public static void main(String[] args) throws Exception {
        List<Slide> slides = new ArrayList<>();
        for (int i = 1; i + 1 < args.length; i += 2) {
            slides.add(new Slide(slides.size() + 1, args[i], args[i + 1]));
        }
        new XmlWriter(slides).writeXml(args[0]);
    }
}
