package garnevex.client.animation.android;

import java.util.ArrayList;
import java.util.List;

import garnevex.client.animation.android.segment.AnimationSegmentText;

/**
 * Text typed out segment by segment over an animation of a given length; the time is set from
 * outside and the text of the segment it falls in is shown.
 */
public class AnimationTextTyping
{
    private final boolean loop;
    private final int length;
    private final List<AnimationSegmentText> segments = new ArrayList<>();
    private int time;

    /** loop: the time wraps around the length instead of running past it */
    public AnimationTextTyping(boolean loop, int length)
    {
        this.loop = loop;
        this.length = length;
    }

    /** Adds a segment that starts where the last one ends, after its own begin as a delay. */
    public void addSegmentSequential(AnimationSegmentText segment)
    {
        AnimationSegmentText last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        segment.setBegin(segment.getBegin() + (last == null ? 0 : last.getBegin() + last.getLength()));
        segments.add(segment);
    }

    public void setTime(int time)
    {
        this.time = loop && length > 0 ? Math.floorMod(time, length) : time;
    }

    /** The text of the segment the time falls in; "" between and outside the segments. */
    public String getString()
    {
        for (AnimationSegmentText segment : segments)
            if (time >= segment.getBegin() && time < segment.getBegin() + segment.getLength())
                return segment.getText(time);
        return "";
    }

    /** How far the time is through the animation, 0 to 1. */
    public float getPercent()
    {
        return length <= 0 ? 1 : Math.max(0, Math.min(1, time / (float) length));
    }
}
