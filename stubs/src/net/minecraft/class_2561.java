// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A text: a literal with a style and appended texts, which take on what it sets and they don't. */
public class class_2561 {
    private final String literal;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal) { this.literal = literal; }

    /** A literal. */
    public static class_2561 method_43470(String literal) { return new class_2561(literal); }

    /** An empty text. */
    public static class_2561 method_43473() { return new class_2561(""); }

    /** Appends. */
    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Sets the style. */
    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(literal);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /** The parts as rendered, for example "[HT3] " #FF5555 bold, "Alex". */
    @Override
    public String toString() { return String.join(", ", parts(null, false)); }

    private List<String> parts(Integer color, boolean bold) {
        color = style.color() != null ? style.color() : color;
        bold = style.bold() != null ? style.bold() : bold;
        List<String> parts = new ArrayList<>();
        if (!literal.isEmpty()) {
            parts.add("\"" + literal + "\"" + (color != null ? String.format(" #%06X", color) : "") + (bold ? " bold" : ""));
        }
        for (class_2561 sibling : siblings) parts.addAll(sibling.parts(color, bold));
        return parts;
    }
}
