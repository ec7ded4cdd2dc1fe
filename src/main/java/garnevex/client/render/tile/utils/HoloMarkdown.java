package garnevex.client.render.tile.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

/**
 * Tiny markdown-ish parser for holo screen text. Parsed output is cached in a
 * bounded LRU map of 64 entries, keyed by the source string.
 * <p>
 * Supported subset:
 * <ul>
 * <li>**bold**, *italic* / _italic_, __underline__, ~~strike~~, `code`, ||glitch||, \escape</li>
 * <li>Line prefixes (`#`, `##`, `###`, `-`, `*`), alignment (`<-`, `->`, `-> text <-`)
 *     and horizontal rules (`---`, `***`, `___`)</li>
 * <li>&amp;-style formatting codes, read as the matching § codes</li>
 * </ul>
 */
public final class HoloMarkdown
{
    /**
     * A single parsed line: its (bullet-prefixed) body, the heading scale
     * (`#`/`##`/`###`), horizontal alignment and a horizontal-rule flag. A rule
     * line carries an empty body and is drawn as a divider instead of text.
     */
    public record Line(Component text, float scale, Align align, boolean divider)
    {
    }

    public enum Align
    {
        LEFT, CENTER, RIGHT
    }

    // Style for `code` spans: the uniform font.
    private static final Style CODE = Style.f_131099_.m_131150_(new ResourceLocation("uniform"));

    /**
     * At most 64 distinct strings stay cached.
     */
    private static final int CACHE_SIZE = 64;

    /** Bounded recently-used parse cache, keyed by the raw source string. */
    private static final Map<String, List<Line>> CACHED = new LinkedHashMap<>(16, 0.75f, true)
    {
        // Returns true once a 65th entry is in. The access-ordered map (third argument true) then
        // drops the least recently used entry.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<Line>> eldest)
        {
            return size() > CACHE_SIZE;
        }
    };

    private HoloMarkdown()
    {
    }

    /**
     * Parses text into screen lines, cached per distinct string.
     * Synchronized because the access-ordered map mutates on every lookup.
     */
    public static synchronized List<Line> parse(String text)
    {
        // The cached list is shared by every caller with the same text, so it must not be changed.
        // The parse runs while holding the lock.
        return CACHED.computeIfAbsent(text, HoloMarkdown::parseUncached);
    }

    /** The uncached parse — run at most once per distinct source string (see {@link #parse}). */
    private static List<Line> parseUncached(String text)
    {
        // Turn &-style formatting codes into the matching § codes.
        for (ChatFormatting formatting : ChatFormatting.values())
            text = text.replace(formatting.toString().replace('§', '&'), formatting.toString());
        // The &-to-§ replacement covers the whole text before splitting, so matching pairs convert
        // even inside code spans.
        List<Line> out = new ArrayList<>();
        // Limit -1 keeps trailing empty pieces. A trailing newline therefore adds an empty final
        // line, and empty text gives one empty line.
        for (String raw : text.split("\n", -1))
        {
            // Stripping first lets indented markers still apply.
            String line = raw.strip();
            // Markdown horizontal rule: renders a divider line, not text.
            if (line.equals("---") || line.equals("***") || line.equals("___"))
            {
                out.add(new Line(Component.m_237119_(), 1f, Align.CENTER, true));
                continue;
            }
            Align align = Align.CENTER;
            // Alignment is read before headings and bullets, so "-> # Title" works but "# ->
            // Title" does not. With length 4, "-><-" becomes empty centred text.
            if (line.startsWith("->") && line.endsWith("<-") && line.length() >= 4)
            {
                line = line.substring(2, line.length() - 2).strip();
            }
            else if (line.startsWith("<-"))
            {
                align = Align.LEFT;
                line = line.substring(2).strip();
            }
            else if (line.startsWith("->"))
            {
                align = Align.RIGHT;
                line = line.substring(2).strip();
            }

            // Longest prefix first so "### " isn't eaten by the "## " rule.
            float scale = 1f;
            if (line.startsWith("### "))
            {
                // Fewer hashes give a larger scale: # is 2, ## is 1.5 and ### is 1.25. The
                // trailing space is required.
                scale = 1.25f;
                line = line.substring(4);
            }
            else if (line.startsWith("## "))
            {
                scale = 1.5f;
                line = line.substring(3);
            }
            else if (line.startsWith("# "))
            {
                scale = 2f;
                line = line.substring(2);
            }

            String bullet = "";
            // The marker needs a trailing space, so a line starting "*word*" stays italic rather
            // than becoming a bullet.
            if (line.startsWith("- ") || line.startsWith("* "))
            {
                bullet = "  • ";
                line = line.substring(2);
            }

            MutableComponent body = Component.m_237113_(bullet);
            body.m_7220_(inline(line));
            out.add(new Line(body, scale, align, false));
        }
        return out;
    }

    /** Parses the inline bold / italic / code / strikethrough / underline / glitch / escape codes. */
    private static MutableComponent inline(String s)
    {
        MutableComponent root = Component.m_237119_();
        StringBuilder run = new StringBuilder();
        // Colour/decoration § codes still in effect, carried into the next run.
        StringBuilder carry = new StringBuilder();
        boolean bold = false, italic = false, under = false, strike = false, code = false, glitched = false;
        // Records which marker opened italic, so only the same marker can close it.
        char italicChar = 0;

        for (int i = 0; i < s.length(); )
        {
            char c = s.charAt(i);
            // n is 0 at the last character. That also leaves two empty, so pair markers never
            // match there.
            char n = (i + 1 < s.length()) ? s.charAt(i + 1) : 0;

            // Inside a code span everything up to the closing backtick is literal.
            if (code && c != '`')
            {
                run.append(c);
                i++;
                continue;
            }

            // Backslash escape: \X emits X literally.
            if (c == '\\' && n != 0)
            {
                run.append(n);
                i += 2;
                continue;
            }

            // Previous char, ignored when it is the letter of a § code.
            char p = (i > 0 && (i <= 1 || s.charAt(i - 2) != '§')) ? s.charAt(i - 1) : 0;
            // For example, in "§a*hi*" the first '*' has '§' two characters back, so p is 0 and
            // italic can open.
            String two = n == 0 ? "" : "" + c + n;

            // Pair markers advance two characters, and single markers set this to 1.
            int adv = 2;
            boolean handled = true;
            // Pair markers are tested before single ones, so "**" and "__" never read as two
            // italic markers.
            if (two.equals("**"))
            {
                flush(root, run, carry, bold, italic, under, strike, code, glitched);
                bold = !bold;
            }
            else if (two.equals("__"))
            {
                flush(root, run, carry, bold, italic, under, strike, code, glitched);
                under = !under;
            }
            else if (two.equals("~~"))
            {
                flush(root, run, carry, bold, italic, under, strike, code, glitched);
                strike = !strike;
            }
            else if (two.equals("||"))
            {
                flush(root, run, carry, bold, italic, under, strike, code, glitched);
                glitched = !glitched;
            }
            else if (c == '`')
            {
                flush(root, run, carry, bold, italic, under, strike, code, glitched);
                code = !code;
                adv = 1;
            }
            else if (c == '*' || c == '_')
            {
                // Italic opens only when not preceded by a letter or digit and followed
                // by non-whitespace, so math like 5*3*2 stays literal; it closes on the
                // same marker when not followed by a letter or digit.
                boolean open = !italic
                        && !Character.isLetterOrDigit(p) && n != 0 && !Character.isWhitespace(n);
                boolean close = italic && c == italicChar
                        && !Character.isLetterOrDigit(n);
                if (open || close)
                {
                    flush(root, run, carry, bold, italic, under, strike, code, glitched);
                    italic = !italic;
                    italicChar = italic ? c : 0;
                    adv = 1;
                }
                else
                {
                    handled = false;
                }
            }
            else
            {
                handled = false;
            }
            if (handled)
            {
                i += adv;
                continue;
            }
            run.append(c);
            i++;
        }
        // An unclosed marker keeps its style to the end of the line. Markers themselves are never
        // emitted as text.
        flush(root, run, carry, bold, italic, under, strike, code, glitched);
        return root;
    }

    /**
     * Emits the run as a component styled by whichever flags are on and threads the
     * §colour/decoration codes forward into {@code carry} so they tint the next run.
     */
    private static void flush(MutableComponent root, StringBuilder run, StringBuilder carry,
                              boolean bold, boolean italic, boolean under, boolean strike, boolean code, boolean glitched)
    {
        // Empty runs emit nothing and leave carry untouched, so adjacent markers add no empty
        // components.
        if (run.isEmpty())
            return;
        // Carried codes go in front of this run in the emitted text.
        String text = carry + run.toString();
        // Track the codes in effect at the end of the text: a colour (or §r) clears
        // the carry, and colours and the k-o formatting codes are appended to it.
        for (int i = 0; i + 1 < text.length(); i++)
        {
            // The loop bound skips a § in the last position, since it has no letter.
            if (text.charAt(i) != '§')
                continue;
            char letter = Character.toLowerCase(text.charAt(i + 1));
            boolean colour = (letter >= '0' && letter <= '9') || (letter >= 'a' && letter <= 'f');
            // For example, carry "§a§l" with run "x§cy": §c clears the carry and leaves it as
            // "§c". §r clears it without adding anything.
            if (colour || letter == 'r')
                carry.setLength(0);
            if (colour || (letter >= 'k' && letter <= 'o'))
                carry.append('§').append(letter);
            i++;
        }
        run.setLength(0);
        run.append(text);

        // Code spans only change the font. The other flags still apply on top.
        Style style = code ? CODE : Style.f_131099_;
        style = style
                .m_131136_(bold)
                .m_131155_(italic)
                .m_131162_(under)
                .m_178522_(strike)
                .m_178524_(glitched);
        // Each run becomes one sibling of root, in input order.
        root.m_7220_(Component.m_237113_(run.toString()).m_130948_(style));
        run.setLength(0);
    }
}
