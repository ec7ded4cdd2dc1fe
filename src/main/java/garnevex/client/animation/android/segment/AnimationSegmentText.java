package garnevex.client.animation.android.segment;

/**
 * A line typed out over a stretch of an animation's time: from {@code begin} it shows one more
 * character at a time until the whole line stands at {@code begin + length}.
 */
public class AnimationSegmentText
{
    private final String text;
    private int begin;
    private int length;

    public AnimationSegmentText(String text, int begin, int length)
    {
        this.text = text;
        this.begin = begin;
        this.length = length;
    }

    /** Gives each character that many time units. */
    public AnimationSegmentText setLengthPerCharacter(int perCharacter)
    {
        length = text.length() * perCharacter;
        return this;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public void setBegin(int begin)
    {
        this.begin = begin;
    }

    public int getBegin()
    {
        return begin;
    }

    public int getLength()
    {
        return length;
    }

    /** The part of the line typed by the given time. */
    public String getText(int time)
    {
        if (length <= 0)
            return text;
        long typed = (long) (time - begin) * text.length() / length;
        return text.substring(0, (int) Math.max(0, Math.min(text.length(), typed)));
    }
}
