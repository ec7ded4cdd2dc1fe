// Stand-in for Minecraft (net.minecraft): a line of styled characters in display order.
package net.minecraft.util;

public interface FormattedCharSequence {
    /** EMPTY */
    FormattedCharSequence f_13691_ = () -> "";

    /** The plain text of the line. */
    String text();
}
