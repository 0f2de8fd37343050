package chapter;

/**
 * One slide: its number, title and text, as XmlWriter writes them into a chapter.
 */
public class Slide {

    int no;
    String title;
    String text;

    Slide(int no, String title, String text) {
        this.no = no;
        this.title = title;
        this.text = text;
    }
}
